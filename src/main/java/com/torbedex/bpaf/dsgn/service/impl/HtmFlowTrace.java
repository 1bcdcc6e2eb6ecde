/*
 * Renders the process-trace view as a processTraceView tag inside a styled div whose fixed id
 * DIV_processTrace matches the tag's divId.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   流程跟踪设计类
 * 
 */
public class HtmFlowTrace extends HtmServImpl implements HtmlService,Attribute {
	
	public String composeTag(){
		WebPage epage=pb.getEpage();
		String strUseesign="";
		// traceUseEsign="Y" is added only when the page has e-signing enabled.
		if(epage.isUseesign()) strUseesign = "traceUseEsign=\"Y\"" ;
		StringBuffer buf =new StringBuffer() ;
		buf.append("<div id='DIV_processTrace' style=\"").append(map.get("style")).append("\">");
		buf.append("<gdcn:processTraceView divId=\"DIV_processTrace\" ").append(strUseesign+"/>");
		buf.append("</div>\n");
		return buf.toString();
	}
}
