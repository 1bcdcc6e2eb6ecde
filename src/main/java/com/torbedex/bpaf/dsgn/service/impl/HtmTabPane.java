/*
 * Opens a tab-pane div with the control's id and style, followed by a script that binds a
 * WebFXTabPane to that element in a variable named after the id. The div is not closed here, and
 * the map is read but not stripped.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmTabPane extends HtmServImpl implements HtmlService,Attribute{	
	
	public String composeTag() {
		String id=map.get("id");
		StringBuffer buf=new StringBuffer(500);
		
		String style=map.get("style");
		String position=pb.getStyleAttribut(style==null?"":style, "position");
		if( position!=null && position.indexOf("static")!=-1){//static
			style=pb.removeStyleAttribute(style, "height");
		}
		buf.append("<div class=\"tab-pane\" id=\"").append(id).append("\" style=\"").append(style).append("\"> \n")
			.append("<script type=\"text/javascript\">var ").append(id)
			.append(" = new WebFXTabPane(document.getElementById(\"").append(id).append("\"));</script> \n");		
		
		return buf.toString();
	}
}
