/*
 * Renders an image by moving the srcsk entry to src and letting the parent compose the tag.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.dsgn.service.HtmlService;

/**
 * @desc  图片 设计类
 * 
 */
public class HtmImg extends HtmServImpl implements HtmlService {
	public String composeTag() {
		String srcsk = map.get("srcsk");
		map.put("src", srcsk);
		map.remove("srcsk");
		return super.composeTag();
	}

}
