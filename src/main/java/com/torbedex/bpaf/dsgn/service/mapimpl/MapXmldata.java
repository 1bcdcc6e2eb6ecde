/*
 * Runs the element's iniscript through the builder's clearEncape and appends it, followed by CRLF,
 * to the shared init text; a missing or empty script adds nothing, and no markup is returned.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapXmldata extends MapServImpl implements Attribute {
	
	@Override
	public String composeTag(){
		StringBuffer initext = mb.getInitext();
		StringBuffer buf = new StringBuffer();		
		String iniscript = map.get("iniscript");
		if(iniscript!=null && iniscript.length()>0){
			StringBuffer script = mb.clearEncape(iniscript);
			buf.append(script).append("\r\n");
		}
		initext.append(buf);
		return "";
	}	
}
