/*
 * Renders a label by delegating unchanged to the parent's tag composition.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  Label标签设计器
 */
public class HtmLabel extends HtmServImpl implements HtmlService,Attribute{
	public String composeTag(){
		return super.composeTag();
	 
	}


}
