/*
 * Prepares a database image control by mapping dataset to dsid and field to fieldname and adding
 * the page's form code, then defers to the parent.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  数据库图片组件设计类
 */
public class HtmDbImg  extends HtmServImpl implements HtmlService{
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
