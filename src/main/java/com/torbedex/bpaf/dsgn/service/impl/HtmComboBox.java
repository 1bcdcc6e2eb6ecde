/*
 * Renders a drop-down list: the parent composes the select with class FormSelect, and deferred
 * scripts fill its options when the page loads.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   下拉框设计器
 * 
 */
public class HtmComboBox extends HtmServImpl implements  HtmlService,Attribute{
	public String composeTag(){
		StringBuffer buf =new StringBuffer() ;
		StringBuffer script =new StringBuffer(100);
		
		String sql   =map.get("sql");
		String translator  =map.get("translator");
		String defaultvalue = map.get("defaultvalue");
		// A non-empty translator adds a loadSelectByTranslator call, and a non-empty sql adds a
		// loadSelect call after it, so both can be emitted; each passes the control id and
		// defaultvalue.
		if(translator!=null &&translator.length() >0){
			script.append("<script language=\"javascript\" defer> ");
			script.append("loadSelectByTranslator(\"").append(translator);	
			script.append("\",\"").append(map.get("id")).append("\",");
			script.append("\"").append(defaultvalue);
			script.append("\"); </script>");
		}

		if(sql !=null&&sql.length() >0){			
			script.append("<script language=\"javascript\" defer > ");
			script.append("loadSelect(\"").append(sql);
			script.append("\",\"").append(map.get("id")).append("\",");
			script.append("\"").append(defaultvalue);
			script.append("\"); </script>");	
		}
		// The check, tempvalue, temptext and sql entries are removed and class is forced to
		// FormSelect before the parent builds the tag from the altered map.
		map.remove("check");
		map.remove("tempvalue");
		map.remove("temptext");
		map.remove("sql");

		map.put("class", "FormSelect");

		buf.append(super.composeTag());
		if(script.length() >0)buf.append(script );
	 
		return buf.toString();		
	}
	
}
