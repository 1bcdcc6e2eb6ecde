/*
 * Renders the opinion view as an opinionView tag inside a div with the fixed id webform_wfopinion
 * and the configured style.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   意见框组件设计器
 * 
 */
public class HtmOpinion extends HtmServImpl implements HtmlService,Attribute{
	
	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		buf.append("<div id=\"webform_wfopinion\" style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:opinionView/>");
		buf.append("</div>\n");
		return buf.toString();	
		
	}

}
