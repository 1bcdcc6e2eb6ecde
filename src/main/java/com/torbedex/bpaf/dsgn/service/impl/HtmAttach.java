/*
 * Renders an attachment control as a wfAttach tag inside a div that carries the configured style,
 * taking the attachment code from the id entry.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  附件设计类
 */
public class HtmAttach extends HtmServImpl implements HtmlService,Attribute {
	
	public String composeTag(){
		StringBuffer buf =new StringBuffer(100) ;
		// Missing entries fall back to defaults: no attachtype gives an empty value, no uploadtype
		// gives batch, and no savetype gives def.
		String attachtype   =map.get("attachtype") ==null?"":map.get("attachtype");		
		String uploadtype   =map.get("uploadtype") ==null?"batch":map.get("uploadtype");
		String savetype     =map.get("savetype") ==null?"def":map.get("savetype");
		
		buf.append("<div style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:wfAttach attachcode='"+map.get("id")+"' attachtype='"+attachtype+"' uploadtype='"+uploadtype+"' savetype='"+savetype+"'/>");
		buf.append("</div>\n");
		return buf.toString();
	}
}
