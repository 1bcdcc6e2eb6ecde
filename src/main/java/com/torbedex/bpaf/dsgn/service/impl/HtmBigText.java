/*
 * Prepares a large text field by copying the dataset entry to dsid and field to fieldname and
 * adding the page's form code, then lets the parent compose the tag.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc   大文本输入设计器
 */
public class HtmBigText extends HtmServImpl implements HtmlService,Attribute{
	public String composeTag(){
		String dataset =map.get("dataset"); 
		String fieldname =map.get("field");
		String formcode =pb.getEpage().getFormcode();
		map.put("dsid", dataset);   
		map.put("fieldname", fieldname);   
		map.put("formcode", formcode);   
		return super.composeTag();
	 
	}

}
