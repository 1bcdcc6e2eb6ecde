/*
 * Renders a view element whose items come from hand-parsing the viewxml attribute. parseView scans
 * that string character by character into attribute maps, and composeTag writes each map as an
 * item tag.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MapView extends MapServImpl implements Attribute {
	@Override
	public String composeTag() {
		List items =  parseView(map.get("viewxml"));
		StringBuffer buf = new StringBuffer(100);
		buf.append("<view name=\"").append(map.get("id")).append("\" ")
			.append(" icon_width=\"").append(map.get("iconwidth")).append("\" ")
			.append(" icon_height=\"").append(map.get("iconheight")).append("\" ")
			.append(" style=\"").append(map.get("style")).append("\"")
			.append(">");
		// Each map becomes <item key="val" .../>, and null values are skipped. The loop's local
		// map hides the context field.
		for(int i=0; i<items.size();i++){
			buf.append("\n\t");
			HashMap map = (HashMap)items.get(i);
			buf.append("<item ");
			Iterator it = map.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				String val = (String)map.get(key);
				if(val == null) continue;
				buf.append(key).append("=\"").append(val).append("\" ");
			}
			buf.append("/>");
		}
		buf.append("\n </view> \n");
		return buf.toString();
	}
	/**
	 * pre is 1 just after '<', so the tag name is skipped, 2 after a space, so characters build an
	 * attribute name, and 9 after '>'. For example, <v><item a="1"/></v> gives one map {a=1}.
	 */
	protected List parseView(String xmlstr){
		List items = new ArrayList();
		if(xmlstr==null||xmlstr.length()<10) return items; 
		HashMap map = new HashMap();
		StringBuffer buf = new StringBuffer(); 	
		String tag = null;
		int i = 0,pre=0;
		while(true){
			if(i<xmlstr.length())
				; //continue process
			else
				break; 	//return result
			char c = xmlstr.charAt(i++);
			switch(c){
			case '<':
				c = xmlstr.charAt(i);
				// A <% ... %> block is copied whole into the buffer, so it stays inside the value
				// being collected.
				if(c=='%'){
					// 保留 <% ... %> 脚本片段
					int ix = xmlstr.indexOf("%>",i);
					buf.append(xmlstr.substring(i-1, ix+2));					
					i = ix+2;
				}else{
					buf = new StringBuffer();
					tag = null;
					pre = 1;
				}
				break;
			case '\'':
				buf.append(c);
				char c1;
				while(i<xmlstr.length()-1){
					c1=xmlstr.charAt(i++);
					buf.append(c1);	
					if(c1=='\'') break;
				}
			break;
			case '"':			 
				while(i<xmlstr.length()-1){
					c=xmlstr.charAt(i++);
					if(c!='"'){ 
						buf.append(c);	
					}else{
						// The closing quote stores the collected text under the name read before
						// '='.
						map.put(tag,buf.toString());
						buf = new StringBuffer();
						tag = null;
						break;
				    }
				}
				break;
			case ' ':	//2: tagname
				pre = 2;
				break;
			case '=':
				tag = buf.toString();
				buf = new StringBuffer();
				break;
			case '>':
				// A '>' that follows a space closes a tag with attributes, so its map is saved,
				// while a bare tag such as <v> adds nothing.
				if(pre != 1){
					items.add(map);
					map = new HashMap();
				}
				pre = 9;	
				break;
			case '/':
				break;
			default:
				if(pre==2){
					buf.append(c);
				}
			}
		}
		return items;
	}
}
