/*
 * Renders the control as a div with class xpSpin, dropping src and closing the tag itself.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmSpin extends HtmServImpl implements HtmlService{
	
	public String composeTag() {
		
		map.put("_tag_name","div");
		map.put("class", "xpSpin");  //spin
		map.remove("src");
		
		StringBuffer buf=new StringBuffer("\n").append(super.composeTag());
		buf.append("</div>");
		return buf.toString();
	}
	
}
