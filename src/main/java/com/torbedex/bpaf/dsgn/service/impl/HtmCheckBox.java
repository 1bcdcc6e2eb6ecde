/*
 * Builds one checkbox field as HTML: a div styled from map, wrapping a FormCheckBox input with
 * getAttribute values and any event handlers present in map.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   复选框设计器
 * 
 */
public class HtmCheckBox extends HtmServImpl implements HtmlService,Attribute{
	public String composeTag(){	
		StringBuffer buf =new StringBuffer(200) ;
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<input type=\"checkbox\" class=\"FormCheckBox\" ").append(getAttribute("id")).append(getAttribute("truevalue")).append(getAttribute("falsevalue")).append(getAttribute("text"));
		// Each handler is written only when map has its key, so missing events add no empty
		// attribute.
		if(map.containsKey("onclick"))buf.append(" onclick=\"").append(map.get("onclick")).append("\" ");
		if(map.containsKey("onblur"))buf.append(" onblur=\"").append(map.get("onblur")).append("\" ");
		if(map.containsKey("onfocus"))buf.append(" onfocus=\"").append(map.get("onfocus")).append("\" ");
		if(map.containsKey("ondblclick"))buf.append(" ondblclick=\"").append(map.get("ondblclick")).append("\" ");
	    // Closes the input tag and the div, ending with a newline.
	    buf.append("></div>\n");		
	    return buf.toString();
	}

}
