/*
 * Renders a custom-query panel: a fieldset titled by cqtitle that holds a filter drop-down, a
 * query button and an advanced-query button, followed by a deferred script. The script fills the
 * drop-down with the saved filters for the current form and user, then preselects a default filter
 * if one exists. Element ids come from the configured id, so id q1 gives cb_Filter_q1,
 * query_Page_q1 and but_Filter_q1.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   自定义查询设计器
 */
public class HtmCustomQuery extends HtmServImpl implements HtmlService,Attribute{
	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		String dataset = map.get("dataset");  
		String grid    = map.get("grid"); 	
		String id      = map.get("id");
		String title   = map.get("cqtitle");
		title=title==null?"":title;
		// Both dataset and grid are required; a null or empty value throws WebFormException naming
		// the control id before any markup is built.
		if(dataset==null||"".equals(dataset))throw new WebFormException("自定义查询控件【"+id+"】未绑定数据集！"); 		 		
		if(grid==null||"".equals(grid))throw new WebFormException("自定义查询控件【"+id+"】未绑定GRID表格！"); 
		buf.append("<FIELDSET id=fieldset_Filter_").append(id).append("  style=\"").append(map.get("style")).append("\">");
		buf.append("<LEGEND>").append(title).append("</LEGEND>");
		buf.append("<TABLE id=table1   style=\"FONT-SIZE: 12px\" ");
		buf.append("   width=\"100%\" > ");
		buf.append("<TR>");
		buf.append("<TD style=\"COLOR: red;\"   nowrap>&nbsp;&nbsp;&nbsp;&nbsp;请选择查询过滤器&nbsp;");
		buf.append("<SELECT id=cb_Filter_").append(id).append(" style=\"WIDTH: 120px\" >");
		buf.append("<OPTION  value='' >自定义查询</OPTION></SELECT>");
		buf.append("</TD>");
		// The query button passes the drop-down id, dataset and grid to queryPage, while the
		// advanced button passes only the drop-down id to filterDesigner.
		buf.append("<TD   align=middle><BUTTON type=button class=gdcn-form-button-D id=query_Page_").append(id).append(" style=\"WIDTH: 75px;\" onclick=\"queryPage('cb_Filter_").append(id).append("','").append(dataset).append("','").append(grid).append("')\"  >查询</BUTTON>");
		buf.append("&nbsp;&nbsp;<BUTTON type=button class=gdcn-form-button-D id=but_Filter_").append(id).append(" style=\"WIDTH: 75px;\" onclick=\"filterDesigner('cb_Filter_").append(id).append("')\">高级查询</BUTTON></TD>");
		buf.append("</TR>"); 
		buf.append("</TABLE>");
		buf.append("</FIELDSET>\n");
		buf.append("<script language=\"javascript\" defer>");
		// The query text is completed in the browser from the _formcode and _logonUser.userid
		// globals, and it matches filters that have no user or belong to the current user.
		buf.append("loadSelect(\"select filterid,filtername from umfilter where formcode='\"+_formcode+\"'  ");
		buf.append(" and (userid is null or userid='' or userid='\"+_logonUser.userid+\"') ");
		buf.append("\",\"cb_Filter_").append(id).append("\");");

		// Ordering by userid and taking the first row picks the default, and the option is
		// selected only when a filterid came back.
		buf.append("var jsonObj=loadJsonData(\"select filterid from umfilter where formcode='\"+_formcode+\"' ");
		buf.append("and defaulted='Y'  ");
		buf.append(" and (userid is null or userid='' or userid='\"+_logonUser.userid+\"') order by userid ");
		buf.append(" \"); ");
		buf.append("var filterid='';" );
		buf.append("if(jsonObj)filterid=jsonObj[0].filterid;");
		buf.append("if(filterid){");      
		buf.append("selectOption('cb_Filter_").append(id).append("',filterid);}</script>");
		
		return buf.toString();	
		

	}
}
