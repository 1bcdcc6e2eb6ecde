/*
 * Renders a report viewer: a styled div holding a hidden rep_toolbar flag and an iframe that loads
 * runReport.do for the configured report code.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  报表引擎 设计器类
 * 
 * 
 */
public class HtmRep extends HtmServImpl implements HtmlService {
	public String composeTag(){
		StringBuffer buf =new StringBuffer(); 
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		// Only a chkToolbar of 否 sets the flag to false; any other value, including none, gives
		// true.
		if("否".equalsIgnoreCase(map.get("chkToolbar"))){
			buf.append("<input type='hidden' id='rep_toolbar' name='rep_toolbar' value='false'/>");
		}else{
			buf.append("<input type='hidden' id='rep_toolbar' name='rep_toolbar' value='true'/>");
		}
		buf.append("<iframe FRAMEBORDER=0 height=\"100%\" width=\"100%\" ").append(getAttribute("name","id"));
		// Without a non-empty repcode, the iframe gets no src.
		if(map.get("repcode")!=null&&map.get("repcode").length()>0)
			buf.append(" src='<%=baseURL%>/runReport.do?reportcode="+map.get("repcode")+"'");
		buf.append("/></iframe></div>");	
		return buf.toString();
	}

}
