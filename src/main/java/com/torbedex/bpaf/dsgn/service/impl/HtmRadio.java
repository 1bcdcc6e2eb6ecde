/*
 * Renders one radio option through the parent after renaming it to its group.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc    单选框选项设计器
 * 
 */
public class HtmRadio extends HtmServImpl implements HtmlService,Attribute {
	
	public String composeTag(){
		String name  =map.get("name");
		String value =map.get("value");
		String checked =map.get("checked");
		// An RG prefix is stripped, so RGsex becomes sex; then the sex.value entry and the id are
		// removed.
		if(name!= null &&name.startsWith("RG")) name=name.substring(2);
		map.remove(name +".value");
		map.remove("id");
		map.put("name",  name);
        return super.composeTag();	 
		
	}

}
