/*
 * Writes an HTML table head and data rows for a list of work items when the tag starts, before its
 * body is included. Column definitions come from URMSConfig.getUmWorkItemCfgs for the tag's status
 * and "Y". The rows come from a List stored in a request attribute named by listName. Each cell
 * value is read from a WorkitemForm by reflection when its column's fieldtype is "0", then passed
 * through an optional WkTranslate class named in the column config. It is HTML-escaped unless a
 * translator produced it, and any error while building is logged with nothing printed.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.work.translate.WkTranslate;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmWorkItemCfg;

import java.lang.reflect.Field;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class WfWorkItemDefined extends BodyTagSupport {

	private static final long serialVersionUID = -1570669558176858438L;
	
	protected Logger logger = Logger.getLogger(this.getClass());
	
	//工作项集合在request中的属性名
	private String listName;
	
	/**
	 * Defaults to "DB"; used both as the config lookup key and as the status passed to
	 * translators.
	 */
	private String status = "DB";
	public int doStartTag() {
		JspWriter out = pageContext.getOut();
		StringBuffer buf = new StringBuffer();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// A null or blank listName writes nothing and only includes the body.
		if(listName == null || "".equals(listName.trim())){
			return EVAL_BODY_INCLUDE;
		}
		try{
			List showlist = (List)request.getAttribute(listName);
			List<UmWorkItemCfg> list = URMSConfig.getUmWorkItemCfgs(status, "Y");
			// Head, rows and foot are concatenated in this order, and the buffer is printed only
			// if all three succeed.
			buf.append(createTableHead(list)) ;
			buf.append(createTableData(list,showlist));
			buf.append(createTableFoot(list,showlist));
			out.println(buf.toString());
			
		}catch(Exception e){
			logger.error("工作文档列表自定义错误："+e.getMessage(),e);
		}
		return EVAL_BODY_INCLUDE;
	}


	public int doEndTag() {
		return EVAL_PAGE;
	}



	public String getListName() {
		return listName;
	}



	public void setListName(String listName) {
		this.listName = listName;
	}
	
	/**
	 * 根据属性名获取属性值
	 * */
    private Object getValueByField(Object o, String fieldName) throws IllegalArgumentException, IllegalAccessException {
        // Tries a field declared directly on the object's class first, then a public get-accessor,
        // then an is-accessor with the first letter capitalised; e.g. 'title' tries field title,
        // getTitle() and isTitle(). Returns null if none is found.
        Class clz = o.getClass();
        Field field=null;
        try{
            field = clz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(o);
        }catch(NoSuchFieldException e){
        	//尝试get方法获取
        	try{
        		java.lang.reflect.Method m = clz.getMethod("get"+fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1));
        		return m.invoke(o);
        	}catch (Exception ex) {
			//再尝试is方法获取
			try{
        		java.lang.reflect.Method m = clz.getMethod("is"+fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1));
        		return m.invoke(o);
        	}catch (Exception exe) {}
        	}
        }
        return null;
    }
	/**
	 * 动态生成表头
	 * <li>可自行扩展,如:排序设置
	 * @param cfglist 工作项设定集合
	 * */
	private String createTableHead(List cfglist) throws Exception{
		if(cfglist == null)
			return null;
		StringBuffer head = new StringBuffer();
		head.append("\n <thead>");
		head.append("\n <tr align=\"center\">");
		for(int i=0;i<cfglist.size();i++){
			UmWorkItemCfg cfg = (UmWorkItemCfg) cfglist.get(i);
			// Columns with no configured width get 15%.
			String wid="15%";
			if(cfg.getWidth()!=null){
				wid=cfg.getWidth();
			}
			head.append("\n <td width='").append(wid).append("' nowrap class=FormListTableHead style='cursor:hand'>").append(cfg.getTitle()).append("</td>");
		}
		head.append("\n </tr>");
		head.append("\n </thead>");
		return head.toString();
	}
	
	/**
	 * 动态生成列表数据
	 * <li>可自行扩展,复选框
	 * @param cfglist 工作项设定集合
	 * @param showlist 需要显示在列表里的工作项实例集合数据
	 * */
	@SuppressWarnings("unchecked")
	private String createTableData(List cfglist,List showlist)throws Exception{
		StringBuffer data = new StringBuffer();
		for (int i = 0; i < showlist.size(); i++) {
			WorkitemForm form = (WorkitemForm) showlist.get(i);
			data.append("\n	<tr align=\"center\" height=\"25px\">");
			for(int j=0;j<cfglist.size();j++){
				UmWorkItemCfg cfg = (UmWorkItemCfg) cfglist.get(j);
				String value="";
				// Only fieldtype "0" columns read a value from the form; other columns start
				// empty, so any content they show comes from a translator.
				if("0".equals(cfg.getFieldtype())){
					value = String.valueOf(this.getValueByField(form,cfg.getFieldname()));
				}
				String trans = cfg.getTranslate();
				boolean translated = trans!=null&&trans.trim().length()>0;
				value=translate(value,form,cfg,this.status);
				// String.valueOf turns a null value into the text "null", so that text, in any
				// letter case, is blanked here.
				if(value == null|| "null".equals(value.trim().toLowerCase())){
					value = "";
				}
				// Translator output is inserted without escaping so it can carry markup; the title
				// attribute always gets the escaped value.
				String text = translated?value:escapeHtml(value);
				data.append("\n <td class=\"FormListTableBody\" title=\"").append(escapeHtml(value)).append("\">");
				// Link cells call the page's showWorkitem with the form's URL parameter.
				if("Y".equals(cfg.getIslink())){
					data.append("<a class='FormLink' onclick=\"showWorkitem('")
						.append(form.getUrlParam())
						.append("')\">")
						.append(text)
						.append("</a>");
				}else{
					data.append(text);
				}
				data.append("&nbsp;</td>");
 			}
			data.append("\n </tr>");
		}
		return data.toString();
	}
	
	/**
	 * Replaces the five HTML-significant characters, e.g. a<b & 'c' becomes a&lt;b &amp;
	 * &#39;c&#39;.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 动态生成表尾
	 * <li>可自行扩展,如:动态设置,分页块(分页设置)
	 * @param cfglist 工作项设定集合
	 * @param showlist 需要显示在列表里的工作项实例集合数据
	 * */
	public String createTableFoot(List cfglist,List showlist)throws Exception{
		// Produces no markup; it always returns an empty string.
		StringBuffer foot = new StringBuffer();
		return foot.toString();
	}
	
	/**
	 * A blank translator name returns the value unchanged; otherwise a new instance of the named
	 * class is created on every call through its no-argument constructor. A class that is not a
	 * WkTranslate, or a translator that throws, is logged and rethrown as a plain Exception, so
	 * doStartTag prints no table.
	 */
	public String translate(String value,WorkitemForm workitemform,UmWorkItemCfg cfg,String status)throws Exception{
		String trans = cfg.getTranslate();
		if(trans==null||trans.trim().length()==0)return value;
		Object o = Class.forName(trans).newInstance();
		if(o instanceof WkTranslate){
			try{
				return ((WkTranslate)o).translate(value,workitemform,cfg,status);
			}catch(Exception e){
				String msg = cfg.getFieldname()+"的解析器("+trans+")定义解析出错！";
				logger.error(msg);
				throw new Exception(msg);
			}
		}else{
			String msg = cfg.getFieldname()+"的解析器("+trans+")定义错误:必须是"+WkTranslate.class.getName()+"类型!";
			logger.error(msg);
			throw new Exception(msg);
		}
	}


	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}


	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
