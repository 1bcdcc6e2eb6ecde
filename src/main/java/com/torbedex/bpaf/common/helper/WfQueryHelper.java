/*
 * Builds the HTML form control for one configured query field, refilled with the value the
 * same-named request parameter carried last time, and orders field configs by their number. The
 * field's type chooses a select, a pair of date inputs or a plain input. Text placed in value
 * attributes passes through escapeHtml first.
 */
package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.work.model.WfQueryFieldDetail;

import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class WfQueryHelper implements Comparator{
	
	/**
	 * 根据字段配置动态生成html元素 ，并填入请求中同名参数的上次操作值
	 * 
	 * @param wfQueryFieldDetail
	 * @param request
	 * @param style
	 * @return
	 */
	public static String createHtmlElement(WfQueryFieldDetail wfQueryFieldDetail,HttpServletRequest request,String style){
		
		String type = StringHelper.convertStringNull(wfQueryFieldDetail.getType());
		
		String colum = StringHelper.convertStringNull(wfQueryFieldDetail.getColumn());
		// The request parameter named after the column supplies the previous value.
		String value = StringHelper.convertStringNull(request.getParameter(colum));
		
		StringBuffer html = new StringBuffer();
		if(type.equals("select")){
			html.append("<select name=\""+colum+"\" style=\""+style+"\" class='FormSelect'>");
			List others = wfQueryFieldDetail.getOtherFields();
			for(int i=0;i<others.size() ;i++){
				WfQueryFieldDetail tempwfQueryFieldDetail =(WfQueryFieldDetail)others.get(i);
				String is ="" ;
				// The option whose name equals the previous value is marked selected; with no
				// match, none is marked.
				if(value.equals(tempwfQueryFieldDetail.getName())){
					is="selected";
				}
				html.append("<option value=\""+tempwfQueryFieldDetail.getName()+"\" "
						+is+">"+tempwfQueryFieldDetail.getAliasName()+"</option>");
			}
			html.append("</select>");
		}else if(type.equals("date")){
			html.append("<span class=\"STYLE5\">");
			// Dates produce two read-only inputs, start_<column> and end_<column>, each refilled
			// from its own parameter; clicking either calls the page's setday function.
			html.append("&nbsp;从&nbsp;<input name=\"start_"+ colum
					+ "\" type=\"text\" class='FormText' readonly=\"true\" size=\"15\" onclick='setday(this,document.all."
					+ "start_" +colum + ",true);'" +" value=\""+
					escapeHtml(StringHelper.convertStringNull(request.getParameter("start_"+colum)))+"\" />&nbsp;<br>");
			html.append("&nbsp;到&nbsp;<input name=\"end_"+ colum
					+ "\" type=\"text\" class='FormText' readonly=\"true\" size=\"15\" onclick='setday(this,document.all."
					+ "end_" +colum + ",true);'" +" value=\""+
					escapeHtml(StringHelper.convertStringNull(request.getParameter("end_"+colum)))+"\" />&nbsp;");
			html.append("</span>");
		}else{
			// Any other type string is written as the input's type attribute.
			html.append("<input name=\""+colum+"\" type=\""+type+"\" style=\""+style+"\" value=\""+escapeHtml(value)+"\" size='31' class='FormText'/>");
		}
		
		return html.toString();
	}

	// 请求参数回填到属性值前做HTML转义
	private static String escapeHtml(String text) {
		// null is returned unchanged; otherwise the five markup characters become entities, so
		// a<"b becomes a&lt;&quot;b.
		if (text == null) return text;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

	public int compare(Object o1, Object o2) {
		WfQueryFieldDetail p1 = (WfQueryFieldDetail)o1;
		WfQueryFieldDetail p2 = (WfQueryFieldDetail)o2;
		// Compares with < and > rather than subtraction, so extreme numbers cannot overflow; equal
		// numbers give 0, and sorting with this comparator orders fields by ascending number.
		if (p1.getNumber()<p2.getNumber()) return -1;
		else if (p1.getNumber()>p2.getNumber()) return 1;
		else return 0;
	}

}
