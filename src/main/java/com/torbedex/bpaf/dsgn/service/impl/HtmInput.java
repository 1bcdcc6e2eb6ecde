/*
 * Renders a text or password input through the parent after adjusting the map, and appends a
 * hidden companion input when needed.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc    Input 文本框、密码框设计器
 * 
 */
public class HtmInput extends HtmServImpl implements HtmlService,Attribute {
	public String composeTag(){
		String id  =map.get("id");
		String classname =map.get("class");
		// Only ids _TITLE and resourceId get a name equal to the id; a class containing password,
		// such as FormInput password, switches type to password.
		if("_TITLE".equals(id)||"resourceId".equals(id)) map.put("name", id);
		if(classname!=null&&classname.indexOf("password")!=-1) map.put("type", "password");
		Field field=getField();
		StringBuffer buf =new StringBuffer(super.composeTag());
		// A translator on the bound field adds a hidden input whose id is _ plus the control id.
		if(field!=null&&field.getTranslator()!=null)
			buf.append("<input type=\"hidden\" id=\"_").append(map.get("id")).append("\">");
		return buf.toString();		
	}
}
