/*
 * Renders a multi-select list as the parent's tag markup followed by a deferred loadCheckList call
 * with the query, control id, row count and translator.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   多选列表设计器
 */
public class HtmCheckList extends HtmServImpl implements HtmlService,Attribute{
	public String composeTag(){	
		StringBuffer script =new StringBuffer(100);
		String sql  =map.get("sql");
		// Absent sql or translator become empty strings, so the script arguments stay quoted
		// strings.
		sql=sql==null?"":sql;
		String translator  =map.get("translator");
		translator=translator==null?"":translator;
	    script.append("<script language=\"javascript\" defer> ");
		script.append("loadCheckList(\"").append(sql);
		script.append("\",\"").append(map.get("id"));
		script.append("\",").append(map.get("rows"));
		script.append(",\"").append(translator).append("\"");
		script.append("); ");
		script.append("</script>");
		// rows and sql are dropped after the script is built, so the parent works from a map
		// without them.
		map.remove("rows");
		map.remove("sql");
		StringBuffer buf =new StringBuffer(super.composeTag());
		if(script.length() >0)buf.append(script );
		return buf.toString();
	 
	}
}
