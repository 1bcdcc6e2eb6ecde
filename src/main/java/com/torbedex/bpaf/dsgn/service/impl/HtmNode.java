/*
 * Renders a title node as a titleView tag inside a div with the configured style.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   标题节点设计器
 */
public class HtmNode extends HtmServImpl implements HtmlService,Attribute{
	
	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:titleView");
		String  style=map.get("lableStyle");
		// lableStyle and contentStyle are each written as a tag attribute only when present and
		// non-empty; otherwise that attribute is left out.
		if(style!=null&&style.length() >0)  buf.append(" lableStyle=\"").append(style).append("\"");
		style=map.get("contentStyle");
		if(style!=null&&style.length() >0)  buf.append(" contentStyle=\"").append(style).append("\"");
		buf.append("/> ");
		buf.append("</div>\n");
	    return buf.toString();	
		
	}
}
