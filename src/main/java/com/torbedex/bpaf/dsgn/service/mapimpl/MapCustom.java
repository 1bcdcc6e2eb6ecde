/*
 * Emits the customxml text after a line break, with encoded CR LF sequences removed; a missing
 * value yields just the line break.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 *<div id="customeditor" layout="xxxxx" chinash="" engnamesh="" propertysh=""></div>
 *
 *</TEMPLATE>
 */
public class MapCustom extends MapServImpl implements Attribute {
	public String composeTag(){
		
		String str = map.get("customxml");
		if(str==null) str="";
		else str = str.replaceAll("&#13;&#10;", ""); 
		return "\r\n"+str;
		
	}
}
