/*
 * Serialises a radio group's map with map2xml instead of composing a tag, after removing legend,
 * tempvalue, temptext and aspect.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc    单选框设计器
 * 
 */
public class HtmRadioGroup extends HtmServImpl implements HtmlService,Attribute {  
	public String composeTag(){
		
		map.remove("legend");
		map.remove("tempvalue");
		map.remove("temptext");

		// The id gets a prefix, so abc becomes frm_abc.
		map.put("id", "frm_"+map.get("id"))  ;
		map.put("ctrltype", map.get("controltype"))  ;
		map.remove("aspect");
		 
		return map2xml();		
		
	}

}
