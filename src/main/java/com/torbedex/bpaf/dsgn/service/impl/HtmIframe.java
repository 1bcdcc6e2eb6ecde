/*
 * Renders a borderless iframe at 100% width and height inside a styled div, taking its name/id and
 * src/href attribute text from getAttribute.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   Iframe 设计器
 * 
 */
public class HtmIframe extends HtmServImpl implements HtmlService{
	
	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<iframe FRAMEBORDER=0 height=\"100%\" width=\"100%\" ").append(getAttribute("name","id"));
		buf.append(getAttribute("src","href")).append("/></iframe>");
		buf.append("</div>");
		return buf.toString();	
		
	}

}
