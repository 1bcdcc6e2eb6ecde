/*
 * Renders the route view as a routesView tag inside a div with the configured style.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  流程过程 设计器
 *
 */
public class HtmRoute extends HtmServImpl implements HtmlService,Attribute{

	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:routesView/>");
		buf.append("</div>\n");
		return buf.toString();	
		
	}
	
}
