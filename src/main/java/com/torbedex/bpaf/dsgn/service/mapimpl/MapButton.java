/*
 * Emits a button whose caption is the designer text from the current parse position up to the next
 * "</BUTTON>", then moves the shared parse position past that tag.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 *<MAPREG id="CreateWorkItem" layout="xxxxx" fc_onclick="createWorkItem($formcode,$mapcode)" class="MapButton" style="ButtonStyle2">
 *    xxxxxxx
 *</MAPREG>
 *
 */
public class MapButton extends MapServImpl implements Attribute {
	public String composeTag(){
		StringBuffer buf = new StringBuffer("\r\n<button ");
		buf.append(_attr("style"))
			.append(parseAction(map.get("fc_onclick")))
			.append(_attr("target"));
		buf.append(layout()).append(" name=\"").append(map.get("id")).append("\">");
			
		StringBuffer dj = mb.getDjtext();
		// The closing tag must follow in exactly this case, or ix is -1 and substring throws; 9 is
		// the length of "</BUTTON>".
		int ix = dj.indexOf("</BUTTON>",mb.getCurpos());
		String caption = mb.getDjtext().substring(mb.getCurpos(),ix);
		
		buf.append(caption).append("</button>");
		mb.setCurpos(ix+9);
		
		return buf.toString();
	}

}
