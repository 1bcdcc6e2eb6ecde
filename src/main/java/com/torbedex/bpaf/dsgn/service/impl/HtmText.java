/*
 * Marks the control as a FormTextArea and, for the _TITLE and resourceId ids only, names it after
 * its id, then serializes the map generically.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

public class HtmText extends HtmServImpl implements HtmlService,Attribute{
	
	public String composeTag() {
		String id=map.get("id");
		if( "_TITLE".equals(id) || "resourceId".equals(id) ){
			map.put("name",id);
		}	
		
		map.put("class","FormTextArea");
		return super.composeTag();
	}
}
