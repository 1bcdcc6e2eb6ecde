/*
 * Stores the cell's colSpan on the builder for the next layout() call, using 1 when the value is
 * missing or not an integer; no markup is returned.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapTd extends MapServImpl implements Attribute {
	@Override
	public String composeTag(){
		String colspan = map.get("colSpan");		
		if(colspan == null || colspan.length()==0) 
			colspan = "1";
		try{
			mb.setColspan(Integer.parseInt(colspan));
		}catch(Exception e){
			e.printStackTrace();
			mb.setColspan(1);
		}
		return "";
	}
}
