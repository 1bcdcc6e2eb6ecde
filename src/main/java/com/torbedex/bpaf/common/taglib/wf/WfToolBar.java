/*
 * Emits a script that, after page load, adds one button cell per configured workflow operation to
 * the table whose id is toolBarID. Operations from URMSConfig are filtered in turn. A
 * workflow-bound one needs its code inside the current activity's operation string. A non-empty
 * visible expression must evaluate true through WFOperator, and a set filterCode must contain the
 * code. Each cell goes before the cell named by before, or at the row's end. Finally
 * wf_buttonControl, if the page defines it, receives all codes and the operation string.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.vo.WFOperation;
import com.torbedex.wfengine.definition.model.WfActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 工作流按钮根据权限配置文件排列一个工具条
 * 
 */

public class WfToolBar extends BodyTagSupport {

	private static final long serialVersionUID = 2007468792897633224L;

	private Logger logger = Logger.getLogger(WfToolBar.class);

	/**
	 * 插入位置之前的按钮ID.
	 */
	private String before;

	private String toolBarID = "toolBar";

	private String filterCode;

	public void setFilterCode(String filterCode) {
		this.filterCode = filterCode;
	}
	
	/**
	 * 标签开始方法
	 */
	public int doStartTag() {
		// The tag body is written straight to the page before doEndTag adds the script.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * 标签的结束方法
	 */

	public int doEndTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) this.pageContext
				.getRequest();
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		if (wfWebHelper.isOther())
			return EVAL_PAGE;
		// 获取按钮集合
		List<WFOperation> wfOperationList = URMSConfig.getWFOperations();
		JspWriter out = this.pageContext.getOut();

		StringBuffer buf = new StringBuffer();
		buf.append("\n <script language='javascript'>");
		String operation = "";
		String buttonIds = "";

		Map buttonMap = new HashMap();
		// On an ended process operation stays empty, so workflow-bound buttons are dropped while
		// the other buttons can still appear.
		boolean isEnd = wfWebHelper.isEnd();
		if (!isEnd) {
			WfActivity activity = wfOperator.getCurrentActivity();
			if (activity != null)
				operation = StringHelper.convertStringNull(activity
						.getOperation());
		}
		if (wfOperationList != null && operation != null) {
			buf.append("\n function btn_error(){alert('该按钮不可用！');}");
			buf.append("\n function onload_wfButton(){");
			for (WFOperation wfOperation : wfOperationList) {
				if (wfOperation != null) {
					// 获取按钮属性
					String name = wfOperation.getName();
					String function = wfOperation.getFunction();
					String code = wfOperation.getCode();
					String title = wfOperation.getTitle();
					String icon = wfOperation.getIcon();
					String visible = wfOperation.getVisible();
					// Codes are collected before filtering, so wf_buttonControl also receives
					// codes of buttons that were not drawn.
					buttonIds += code + ";";
					boolean bywf = wfOperation.isBywf();
					// 判断是否该按钮能够显示
					if (bywf && operation.indexOf(code) <= -1) {
						continue;
					}
					if(visible != null && visible.trim().length() > 0 && !wfOperator.eval(visible)){
						continue;
					}
					if(this.filterCode  != null && !this.filterCode.trim().equals("")){
						// filterCode is matched the same way, as a substring of one string of
						// codes.
						if(this.filterCode.indexOf(code) <= -1) {
							continue;
						}
					}
					
					
					String style = "";
					// 如果是显示图片的话
					if (icon != null && !"".equals(icon.trim()))
						style = "background:url(" + request.getContextPath()
								+ icon + ") left 40% no-repeat;"
								+ " text-align:left; text-indent:17px;"
								+ " ";
					String div = "<div style=\"" + style + "\">" + name
							+ "</div>";
					// 拼接界面js函数
					buf.append("\n var _tb = document.getElementById('"+toolBarID+"');");
					buf.append("\n if(_tb&&_tb.tagName=='TABLE'){");
					buf.append("\n var _row = _tb.rows[0];");
					buf.append("\n var _cells = _row.cells;");
					buf.append("\n var _index = -1;");
					buf.append("\n var _bis = false;");
					if(before!=null&&!before.trim().equals("")){
						buf.append("\n _bis = true;");
					}
					buf.append("\n if(_cells.length==0)_bis=false;");
					buf.append("\n for(var i=0;i<_cells.length;i++){");
					buf.append("\n \t\tvar _cell=_cells[i];");
					buf.append("\n \t\tif(_cell.getAttribute('name')=='"+before+"'){");
					buf.append("\n \t\t\t_index=i;break;");
					buf.append("\n \t\t}");
					buf.append("\n }");
					// Insertion before a cell happens only when before is set, the row has cells
					// and some cell's name attribute equals before; otherwise the cell is
					// appended.
					buf.append("\n if(_index==-1)_bis=false;");
					buf.append("\n var _newCell;");
					buf.append("\n if(_bis){");
					// The named cell shifts right after each insertion and is found again at its
					// new index, so several buttons keep their configured order ahead of it.
					buf.append("\n \t\t_newCell = _row.insertCell(_index);");
					buf.append("\n }else{");
					buf.append("\n \t\t_newCell = _row.insertCell();");
					buf.append("\n }");
					buf.append("\n _newCell.id='id_"+code+"';");
					buf.append("\n _newCell.name='"+code+"';");
					buf.append("\n _newCell.title='"+title+"';");
					buf.append("\n _newCell.className='coolButton';");
					buf.append("\n _newCell.innerHTML='"+div+"';");
					buf.append("\n try{");
					// The configured function text becomes the body of the click handler.
					buf.append("\n _newCell.onclick=function(){"+function+";};");
					buf.append("\n }catch(Exception){_newCell.onclick=btn_error;}createButton(_newCell);");
					buf.append("\n }");
				}
			}
			// Drops the trailing separator: codes "a" and "b" give "a;b".
			if (buttonIds.length() > 0)
				buttonIds = buttonIds
						.substring(0, buttonIds.length() - 1);
			buf.append("\n if(typeof wf_buttonControl == 'function') wf_buttonControl('"
							+ buttonIds + "','" + operation + "');");
			buf.append("\n }");
			// The button builder runs 10 ms after window load, using the page's _isIE flag to
			// choose the event API.
			buf.append("\n if(_isIE) window.attachEvent('onload',function(){setTimeout(onload_wfButton,10);});");
			buf.append("\n else window.addEventListener('load',function(){setTimeout(onload_wfButton,10);},false);");
		}
		// Written even when no operations are configured, giving an empty script block.
		buf.append("\n \n </script>");
		try {
			out.println(buf.toString());
		} catch (IOException e) {
			// A write failure is only logged; the tag still returns EVAL_PAGE.
			logger.error(e);
		}

		return EVAL_PAGE;
	}

	public void release() {
		super.release();
	}

	/**
	 * Sets the inherited tag id; the target table is chosen by toolBarID, not by this value.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public String getBefore() {
		return before;
	}

	public String getToolBarID() {
		return toolBarID;
	}

	public void setToolBarID(String toolBarID) {
		this.toolBarID = toolBarID;
	}

}
