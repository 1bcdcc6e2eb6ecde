/*
 * Returns only an opening JavaScript script tag preceded by two blank lines, and reads nothing
 * from the map.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  HTML脚本设计类 
 *
 */
public class HtmScript extends HtmServImpl implements HtmlService{

	public String composeTag(){
		StringBuffer buf=new StringBuffer(200);
		buf.append("\n\n<script language=\"javascript\">\n");
		return buf.toString();
	}
}
