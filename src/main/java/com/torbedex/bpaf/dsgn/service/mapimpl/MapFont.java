/*
 * Copies the design text from the builder's cursor up to the next closing FONT tag into a styled
 * font element.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 * 字体
 */
public class MapFont extends MapServImpl implements  Attribute{
	@Override
	public String composeTag() {
		StringBuffer buf=new StringBuffer("<font style=\"")
		.append(map.get("style"))
		.append("\" ")
		.append(layout())
		.append(">");
		StringBuffer djtext=mb.getDjtext();
		int end=djtext.indexOf("</FONT>", mb.getCurpos());
		buf.append(mb.getDjtext().substring(mb.getCurpos(),end))
		.append("</font>");
		// Adding 7, the length of "</FONT>", puts the cursor just past the closing tag.
		mb.setCurpos(end+7);
		return buf.toString();
	}
	
}
