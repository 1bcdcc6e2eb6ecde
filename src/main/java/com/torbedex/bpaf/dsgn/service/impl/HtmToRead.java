/*
 * Emits the custom toRead tag inside a div carrying only the designed style; all other attributes
 * are ignored.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmToRead extends HtmServImpl implements HtmlService,Attribute{//<gdcn:toRead/>
	
	public String composeTag() {
		StringBuffer buf=new StringBuffer();	
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:toRead/></div>\n");
		return buf.toString();
	}
}
