/*
 * Builds report-page HTML and inline JavaScript as strings. splitPage makes a toolbar with refresh
 * and Excel links, plus a pager with a page-jump script, all pointing back at the caller's report
 * URL. getShowParameter turns report parameter definitions into form cells and an ev_search
 * script. That script checks the inputs, packs their values into one string and points the frame
 * named subFrame at the ReportServer URL. URLs placed in href attributes go through escapeHtml,
 * and text placed inside single-quoted script literals goes through escapeJs.
 */
package com.torbedex.reportserver.common;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.model.ReportParameterDetail;
import com.torbedex.reportserver.reportmanage.service.IReportManageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and the class declares no fields, so calls share no state.
 */
public class ReportHelper {

	/**
	 * 根据传进来的定义构造分页信息
	 * 
	 * @param pageIndex
	 *            当前页码
	 * @param lastPageIndex
	 *            总页数-1
	 * @param localUrl
	 *            报表链接
	 * @param backUrl
	 *            未使用
	 * @return String[0]刷新及EX导出按钮，String[1]分页按钮，
	 */
	public static String[] splitPage(int pageIndex, int lastPageIndex,
			String localUrl, String backUrl) {
		// Adding "?1=1" when there is no query string gives every later "&name=value" suffix a '?'
		// before it; "/ReportServer" becomes "/ReportServer?1=1".
		if (localUrl.indexOf("?") < 0) {
			localUrl += "?1=1";
		}
		// The suffixes are joined straight onto the URL's end, and the Excel URL is taken before
		// "html" is added. So "/r?1=1" gives "/r?1=1excel" for Excel and "/r?1=1html" for the
		// refresh and pager links.
		String excelUrl = localUrl + "excel";
		localUrl += "html";
		// Both escaped forms are made after the suffix is added, so every link below shares the
		// same target.
		String localHref = escapeHtml(localUrl);
		String excelHref = escapeHtml(excelUrl);
		// This copy lands inside a single-quoted string in onloadData, where HTML entities would
		// not be decoded, so it is escaped for JavaScript instead.
		String localScriptUrl = escapeJs(localUrl);
		StringBuffer spHead = new StringBuffer(
				"<table style='width:100%;background:url(reportserver/image/gdcn/Popups_06.gif) repeat-x; "
						+ "height:26px; text-align:center; padding:2px 7px; line-height:22px;color:#15428B;"
						+ " display:block;'><tr><td>");
		// spHead holds the toolbar and sp holds the pager; they are returned separately so the
		// caller can place them apart.
		StringBuffer sp = new StringBuffer();
		spHead.append("<table width='98%' border='0' cellspacing='0' cellpadding='0'>");
		spHead.append("<tr>");
		// 刷新
		spHead.append("<td style='background:url(reportserver/image/gdcn/icon_renew.gif) left 20% no-repeat; "
				+ "height:14px; text-align:left; text-indent:20px;width:60px;'>"
				+ "<a href='"
				+ localHref
				+ "&reload=true'>刷新</a></td>");
		// Excel
		spHead.append("<td style='background:url(reportserver/image/gdcn/icon_excel.gif) left 40% no-repeat; text-align:left; text-indent:17px;width:60px;'>"
				+ "<a href='" + excelHref + "'>Excel</a></td>");
		spHead.append("<td>&nbsp;</td>");
		spHead.append("</tr>");
		spHead.append("</table>");
		spHead.append("</td></tr></table>");

		// The pager table floats right and puts the navigation links, the jump box and a status
		// line on two rows.
		sp.append("<table border='0' cellspacing='0' cellpadding='0' style='float:right;text-align:right;'>");
		sp.append("<tr>");
		sp.append("<td style='font-size:12px;'>");
		// Page indices are zero-based. On page 0, first and previous are plain text; otherwise
		// they link to page=0 and page=pageIndex-1.
		if (pageIndex > 0){
			sp.append("<a href='"+localHref+"&page=0' class='gdcn-link-Turnspage'> 首页</a> &nbsp;");
			sp.append("<a href='"+localHref+"&page="+(pageIndex-1)+"' class='gdcn-link-Turnspage'>上页</a> &nbsp;");	
		}else{		
			sp.append("首页&nbsp;");
			sp.append("上页&nbsp;");		
		}	
		// With pageIndex 2 and lastPageIndex 4, next links to page=3 and last to page=4. Once
		// pageIndex reaches lastPageIndex, both become plain text.
		if(pageIndex<lastPageIndex){	
			sp.append("<a href='"+localHref+"&page="+(pageIndex+1)+"' class='gdcn-link-Turnspage'>下页</a>&nbsp;");
			sp.append("<a href='"+localHref+"&page="+(lastPageIndex)+"' class='gdcn-link-Turnspage'>尾页</a>&nbsp;");
		}else {
			sp.append(" 下页&nbsp;");
			sp.append("尾页&nbsp;");
		}
		sp.append("页码：");	
		// The box shows a one-based number (pageIndex+1), and onloadData subtracts 1 before
		// building the URL, so typing 5 requests page=4.
		sp.append("<input type='text' name='num'  id='num' size='2' maxlength='5' class='editline' value='"+ (pageIndex+1)+"' onblur='controlNUM(this);' />");
		sp.append("<a href='#' class='gdcn-link-Turnspage' onclick='javascript:onloadData(this);'>跳转</a></td>");                           
		sp.append("</tr>");
		
		sp.append("<tr>");
		// The total is lastPageIndex+1, so lastPageIndex 4 displays 共5页.
		sp.append("<td style='font-size:12px;'> 状态说明：当前在第" + (pageIndex + 1) + "页,共" + (lastPageIndex + 1) + "页");
		sp.append("<script>\t\t\t\t\t\t\t\t\t\t\t\t");
		//检查输入框里填写的页码是否是整数
		sp.append("\t\tfunction controlNUM(obj){\t\t\t\t\t\t\t\t\tisInteger(obj);\t\t\t\t\t\t\t\t\t\t}");
		// The regular expression accepts an optional leading minus followed by digits. Any other
		// entry triggers an alert and resets the box to 1.
		sp.append("function isInteger( strobj ){\t\t\t\t\t\t\t"+
				"var str = strobj.value;\t\t\t\t\t\t\t\t"+
				"var regu = /^[-]{0,1}[0-9]{1,}$/;\t\t\t\t\t"+
				"if(!regu.test(str)){\t\t"+
				"alert('请输入整数!');\t\t\t\t\t\t\t\t"+
				"strobj.value=1;\t\t\t\t\t\t\t\t\t\t"+
				"return false;\t\t\t\t\t\t\t\t\t"+
				"}else if(str==0){\t\t\t\t\t\t\t\t\t\t"+
				"alert(页码不能为0);\t\t\t\t\t\t\t\t\t"+
				"return false;\t\t\t\t\t\t\t\t\t"+
				"}}");
		//点击分页中的跳转执行该方法
		sp.append("function onloadData(obj){"+
				"\t\tvar num = document.getElementById('num').value;"+
				"\t       num=num-1;"+
				//分页按钮提交路径
				"\t\tvar url = '"+localScriptUrl+"&page='+num;\t"+
				//报表链接
				"\t    obj.href = url;"+
				"}");
		// onloadData, closed here, sets the clicked link's href from the box value just before the
		// browser follows it.
		sp.append("</script>\t\t\t\t\t\t\t\t\t\t\t");
		
		// Index 0 is the toolbar and index 1 is the pager, matching the Javadoc order.
		String[] returnStr = new String[2];
		returnStr[0] = spHead.toString();
		returnStr[1] = sp.toString();
		return returnStr;
	}
	
	/**
	 * 获得参数html,js等
	 * @param parameterSet 后台返回的参数集
	 * @return 参数html及js
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static StringBuffer getShowParameter(Set<ReportParameter> parameterSet,String reportid) throws Exception{
		// Counts only the parameters actually rendered; every second one emits a "<tr>".
		int i=0;
		StringBuffer tableBuffer=new StringBuffer();
		StringBuffer jsBuffer=new StringBuffer();
		// Collects the "var parameter=..." expression for text, date and select fields, which is
		// trimmed and closed once the loop ends.
		StringBuffer parameterBuffer=new StringBuffer();
		StringBuffer returnBuffer=new StringBuffer();
		// These lists keep parameter names in iteration order by control kind, because checkboxes
		// are read as groups and packed differently from single-value fields.
		List<String> checkBoxList=new ArrayList<String>();
		List<String> textAndSelectBoxList=new ArrayList<String>();
		jsBuffer.append("<script>");
		jsBuffer.append("function ev_search(){");
		// With a null or empty set there is no form markup at all, and ev_search just loads the
		// report by reportid.
		if(parameterSet==null||parameterSet.size()==0){
			jsBuffer.append("subFrame.location.href=basicPath+'/ReportServer?reportid="+escapeJs(reportid)+"';");
			jsBuffer.append("}");
			jsBuffer.append("</script>");
			returnBuffer.append(tableBuffer.toString());
			System.out.println("jsBuffer.toString()->"+jsBuffer.toString());
			returnBuffer.append(jsBuffer.toString());
			return returnBuffer;
		}
		tableBuffer.append("<div style='height:23px; text-align:left; color:#000; line-height:21px;'>");
		tableBuffer.append("<a onclick='ev_search()' href='#'><h3 style='font-size:14px; font-weight:bold; background:url(reportserver/image/gdcn/icon2.gif)  12px 7px no-repeat; padding-left:30px;'>报表查询</h3>");
		tableBuffer.append("</a>");
		tableBuffer.append("</div>");
		// Order follows the Set's iterator. Parameters flagged inner or hidden with "Y" get
		// neither markup nor script, so they never enter the packed string.
		for(ReportParameter reportParameter:parameterSet){
			//参数不是内部或者隐藏才处理
            if ("Y".equals(reportParameter.getIsInner())) {
               //系统内置参数
              continue;
            } 
            else if ("Y".equals(reportParameter.getIsHide())) {
              //隐藏参数
              continue;
            }
        
			// Each visible parameter takes two cells, a right-aligned label from getShowView and a
			// control cell.
			tableBuffer.append("<td width='15%' height='30' align='center'  class='FormEditTableHead' style='background:#f7f7f7;color:black; text-align:right; padding-right:7px; padding-left:7px;'>");
			tableBuffer.append(reportParameter.getShowView());
			tableBuffer.append("</td>");
			tableBuffer.append("<td width='35%' class='FormEditTableBody'  >");
			
			// Control types match exactly and by case. Any other type leaves the control cell
			// empty but still gets script below.
			if("input".equals(reportParameter.getControlType())){
				//输入框
				tableBuffer.append("<input style='width:90%' name='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("' id='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("'");
			
				//输入框默认值
				tableBuffer.append(" value='");
				 //有默认值
                if ("Y".equals(reportParameter.getDefaultType())) {
                  // The default value is written only when defaultType is "Y"; otherwise the field
                  // starts with value=''.
                  tableBuffer.append(reportParameter.getDefaultValue());
                }
				tableBuffer.append("'  styleClass='FormText'");
				//输入框定义
				tableBuffer.append("/>");
				
			}else if("date".equals(reportParameter.getControlType())){
				//日期
				
				tableBuffer.append("<input style='width:90%' name='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("' id='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("'");
			
				//输入框默认值
				tableBuffer.append(" value='");
				 //有默认值
                if ("Y".equals(reportParameter.getDefaultType())) {
                  tableBuffer.append(reportParameter.getDefaultValue());
                }				
				tableBuffer.append("' styleClass='FormText'");
				//输入框定义
				tableBuffer.append(" readonly ");
				tableBuffer.append(" title='单击选择日期'");
				tableBuffer.append(" onclick='setday(this,document.all."  +reportParameter.getParameter() + ",false);'");
				tableBuffer.append("/>");
				
				//输入框后边的按钮
				tableBuffer.append("<a href='#'  ><img onclick='setday(this,document.all."  +reportParameter.getParameter() + ",false);' src='reportserver/image/gdcn/icon_time.gif'  width='14' height='14' /></a>");

				
			}else if("selectBox".equals(reportParameter.getControlType())){
				//下拉框
				tableBuffer.append("<select style='width:90%' name='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("' id='");
				tableBuffer.append(reportParameter.getParameter());
				tableBuffer.append("'>");
				tableBuffer.append("<option value=''>请选择</option>");
				// isSql "N" lists the stored detail children. "Y" runs the parameter's SQL through
				// the ReportManageService bean with the report's resource id and key/value column
				// names. Any other value leaves only the 请选择 option.
				if("N".equals(reportParameter.getIsSql())){
					//参数封装成的set
					Set<ReportParameterDetail> pdset=reportParameter.getParameterChild();
					for(ReportParameterDetail detail:pdset){
						//参数value
						tableBuffer.append("<option value='"+detail.getKeys()+"'>");
						//参数show
					tableBuffer.append(detail.getValuess());
						tableBuffer.append("</option>");
					}
				} else if("Y".equals(reportParameter.getIsSql())){
					//执行sql语句
					IReportManageService reportManageService = (IReportManageService) SpringHelper
							.getBean("ReportManageService");
			    Map<String,String> sqlMap = reportManageService.getSqlResult(reportParameter.getSqlString(),reportParameter.getReportInfo().getResourceId(),
			    		reportParameter.getSqlKeyColumn(),reportParameter.getSqlValueColumn());
			 // A null or empty map leaves just the placeholder. Options follow the map's key-set
			 // order, keys as values and mapped text as labels.
			 if(sqlMap!=null&&sqlMap.size() >0){
			 	Set<String> keySet = sqlMap.keySet();
			 	for(String key :keySet){
			 		//参数value
					tableBuffer.append("<option value='"+key+"'>");
					//参数show
				tableBuffer.append(sqlMap.get(key));
					tableBuffer.append("</option>");
			 	}
			 }
				}
				tableBuffer.append("</select>");
				
			}else if("checkBox".equals(reportParameter.getControlType())){
				//复选
				if("N".equals(reportParameter.getIsSql())){
					// Every checkbox starts ticked, and all boxes share the parameter name as id
					// and name; that is why the script reads them with getElementsByName.
					Set<ReportParameterDetail> pdset=reportParameter.getParameterChild();
					for(ReportParameterDetail detail:pdset){
						//复选框value
						tableBuffer.append("<input type='checkbox' checked='true' value='"+detail.getKeys()+"' id='"+reportParameter.getParameter()+"' name='"+reportParameter.getParameter()+"'>");
						//复选框show
						tableBuffer.append(detail.getValuess());						
					}
				} else if("Y".equals(reportParameter.getIsSql())){
					IReportManageService reportManageService = (IReportManageService) SpringHelper
							.getBean("ReportManageService");
			    Map<String,String> sqlMap = reportManageService.getSqlResult(reportParameter.getSqlString(),reportParameter.getReportInfo().getResourceId(),
			    		reportParameter.getSqlKeyColumn(),reportParameter.getSqlValueColumn());
			           // Same SQL lookup as the select box; a null or empty result renders no
			           // checkboxes.
			           if(sqlMap!=null&&sqlMap.size() >0){
						 	Set<String> keySet = sqlMap.keySet();
						 	for(String key :keySet){
						 		//复选框value
								tableBuffer.append("<input type='checkbox' checked='true' value='"+key+"' id='"+reportParameter.getParameter()+"' name='"+reportParameter.getParameter()+"'>");
								//复选框show
								tableBuffer.append(sqlMap.get(key));	
						 	}
						 } 
				}
			}
			
			tableBuffer.append("</td>");
			i++;
			// After the second visible parameter i is 2 and a "<tr>" is emitted, so rows hold two
			// label/control pairs.
			if(i%2==0){
				tableBuffer.append("<tr>");
			}
			
			// Each visible parameter becomes a script variable named after it, so parameter names
			// must be valid JavaScript identifiers.
			jsBuffer.append("var "+reportParameter.getParameter()+"=document.");			
			 if("checkBox".equals(reportParameter.getControlType())){
				//复选
				jsBuffer.append("getElementsByName");
				checkBoxList.add(reportParameter.getParameter());
            } else{
            	//其他
            	jsBuffer.append("getElementById");
            	textAndSelectBoxList.add(reportParameter.getParameter());
            }
			jsBuffer.append("('"+reportParameter.getParameter()+"');");
			
			
			//null judge javascript
			if("N".equals(reportParameter.getIsNulls())){
				//不允许为空
				//checkBox
				 if("checkBox".equals(reportParameter.getControlType())){
				jsBuffer.append("var selectCount=0;var selectValues='';");
				jsBuffer.append("for(var i=0;i<"+reportParameter.getParameter()+".length;i++){");
				jsBuffer.append("var ele="+reportParameter.getParameter()+"[i];");
				jsBuffer.append("if(ele.checked==true){");
				jsBuffer.append("selectCount++;");
				jsBuffer.append("selectValues+=ele.value+',';");		
				jsBuffer.append("}");
				jsBuffer.append("}");
				jsBuffer.append("if (selectCount==0){");
				jsBuffer.append("alert('请选择"+reportParameter.getShowView()+"');");
				jsBuffer.append("return;");
				jsBuffer.append("}");
				             					
				}else{
				 //输入框判断				 
				jsBuffer.append("if("+reportParameter.getParameter()+".value==''){");
				jsBuffer.append("alert('"+reportParameter.getShowView()+"不允许为空值!');");
				//js添加光标
				jsBuffer.append(reportParameter.getParameter()+".focus();");
				jsBuffer.append("return ;");
				jsBuffer.append("}");
				}
			}
			
			// Applies only to non-checkbox Float parameters. isNaN('') is false in JavaScript, so
			// an empty value passes this check.
			if("Float".equals(reportParameter.getParameterType())&&
					!"checkBox".equals(reportParameter.getControlType())){
				//浮点型
				jsBuffer.append("if(isNaN("+reportParameter.getParameter()+".value)){");
				jsBuffer.append("alert('"+reportParameter.getShowView()+"请输入数字');");
				//js添加光标
				jsBuffer.append(reportParameter.getParameter()+".focus();");
				jsBuffer.append("return ;");
				jsBuffer.append("}");
			}
		}		
		// Values are packed as name@value pairs joined by ':'.
		if(textAndSelectBoxList.size()>0){
			parameterBuffer.append("var parameter='");
		}
		
		// For fields a and b the buffer reads "var parameter='a@'+a.value+':b@'+b.value+':".
		// Cutting the last three characters removes the trailing "+':", so at run time a=1, b=2
		// yields "a@1:b@2".
		for(String parameter:textAndSelectBoxList){
			//所有parameter放置在一起
			parameterBuffer.append(parameter+"@'+"+parameter+".value"+"+':");
		}		
		//checkBox判断
		if(checkBoxList.size()>0){
			jsBuffer.append("var checkParameter='CkBs';");
		}
		// Checkbox groups are packed into one string that starts with the marker CkBs.
		jsBuffer.append("var checkParameter='CkBs';");
		// Per group, ticked values are comma-joined and the trailing comma trimmed. Group c with x
		// and y ticked adds "c@x,y:", making "CkBsc@x,y:".
		for(String parameter:checkBoxList){
			jsBuffer.append("var selectValues='';");
			jsBuffer.append("for(var i=0;i<"+parameter+".length;i++){");
			jsBuffer.append("var ele="+parameter+"[i];");
			jsBuffer.append("if(ele.checked==true){");
			jsBuffer.append("selectValues+=ele.value+',';");		
			jsBuffer.append(" }");
			jsBuffer.append("}");
			jsBuffer.append("if (selectValues.length>0)selectValues=selectValues.substring(0,selectValues.length-1);");
			jsBuffer.append("checkParameter+='"+parameter+"@'+selectValues+':';");
		}
		if(parameterBuffer.toString().length()>0||checkBoxList.size()>0){
			if(checkBoxList.size()>0){
				// The trailing ':' is dropped. With fields present, the result becomes
				// "a@1:b@2:CkBsc@x,y".
				jsBuffer.append("checkParameter=checkParameter.substring(0,checkParameter.length-1);");
				if(parameterBuffer.length()>0){
					jsBuffer.append(parameterBuffer.toString().substring(0, parameterBuffer.toString().length()-3)+"+':'+checkParameter;");
				}else{
					// With only checkboxes, the packed string is just the checkbox part, e.g.
					// "CkBsc@x,y".
					jsBuffer.append("var parameter=checkParameter;");
				}
								
			}else{
				jsBuffer.append(parameterBuffer.toString().substring(0, parameterBuffer.toString().length()-3)+";");	
			}		
			
		}else{
			// No visible parameters: navigate without a parameter and return, so the statement
			// below never runs in that case.
			jsBuffer.append("subFrame.location.href=basicPath+'/ReportServer?reportid="+escapeJs(reportid)+"';return;");
		}
		
		// The packed string follows "&parameter=" as it stands, after the escaped reportid.
		jsBuffer.append("subFrame.location.href=basicPath+'/ReportServer?reportid="+escapeJs(reportid)+"&parameter='+parameter;");
		jsBuffer.append("}");
		jsBuffer.append("</script>");
		// The form markup comes first, then the script, in one buffer.
		returnBuffer.append(tableBuffer.toString());
		returnBuffer.append(jsBuffer.toString());
		return returnBuffer;
	}

	/**
	 * Replaces the five HTML-special characters with entities and returns null for null.
	 * "a?x=1&b=2" becomes "a?x=1&amp;b=2", which the browser decodes back inside href.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '<': out.append("\\u003c"); break;
			case '>': out.append("\\u003e"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\u2028': out.append("\\u2028"); break;
			case '\u2029': out.append("\\u2029"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
