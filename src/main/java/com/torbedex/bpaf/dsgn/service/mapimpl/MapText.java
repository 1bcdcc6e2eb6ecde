/*
 * Renders a textarea named by the element id, with layout attributes, readonly when a readOnly key
 * exists, style, and content inside CDATA.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapText extends MapServImpl implements Attribute {
	@Override
	public String composeTag() {
		String value = map.get("value");
		if(value==null) value="";
		String datatype = map.get("datatype");
		String dataset = map.get("dataset"); 
		String field = map.get("field");
		StringBuffer buf = new StringBuffer("<textarea name=\"")
			.append(map.get("id")).append("\" ")
			.append(layout());
		if(map.containsKey("readOnly")) buf.append(" readonly=\"true\" ");
		buf.append(" style=\"").append(map.get("style")).append("\">");
		buf.append("<![CDATA[");
		// Datatypes 0 and 1 emit a JSP expression such as <%=ds.getContent("name")%>. Datatype 2
		// writes the field text as it is. Any other datatype writes nothing, and without a
		// datatype and field the literal value is used.
		if(datatype!=null && datatype.length()>0 && field != null){
			if("0".equals(datatype) || "1".equals(datatype))
				buf.append("<%=").append(dataset).append(".getContent(\"")
				   .append(field).append("\")%>");
			else
			if("2".equals(datatype))			
				buf.append(field);				
		}else{
			buf.append(value);		
		}		
		buf.append("]]></textarea>");
		return buf.toString();
	}
}
