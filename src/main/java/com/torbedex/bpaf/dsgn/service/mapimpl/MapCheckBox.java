/*
 * Builds a checkbox tag from the attribute map, carrying its true and false values, its current
 * value and its text as CDATA, then moves mb's cursor past the matching closing DIV.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 *<DIV id="isalert" layout="xxxxx" truevalue="1" falsevalue="0" dataset="" field="" defaultvalue="">
 *
 *</TEMPLATE>
 */
public class MapCheckBox extends MapServImpl implements Attribute {
	public String composeTag(){
		StringBuffer buf = new StringBuffer(200);
		String tvalue = map.get("truevalue") ;
		String fvalue = map.get("falsevalue") ;
		String value = null;
		//判预填还是绑定
		String datatype = map.get("datatype");
		String dataset = map.get("dataset");
		String field = map.get("field");
		if(datatype!=null&&datatype.length()>0&&field!=null){
			// "0.1".indexOf(datatype) is a substring test, so "0" and "1" both match and produce a
			// JSP expression such as <%=ds.getContent("name")%> that is evaluated when the page
			// runs.
			if ("0.1".indexOf(datatype)!=-1 ){//来源于表
				value = new StringBuffer().append("<%=")
						.append(dataset).append(".getContent(\"")
						.append(field).append("\")%>").toString();
			}
			else if ("2".equals(datatype)){//来源于工作流
				// Datatype "2" uses the field text itself as the value; any other datatype leaves
				// value null, so it becomes empty below.
				value = field;
			}
		}
		else{
			value = map.get("value");
		}
		if(value==null) value="";
		if(tvalue==null) tvalue = "";
		if(fvalue==null) fvalue = "";
		buf.append("<checkbox name=\"").append(map.get("id"))
		   .append("\" tvalue=\"").append(tvalue)
		   .append("\" fvalue=\"").append(fvalue)
		   .append("\" value=\"").append(value);
		   
		buf.append("\" ").append(layout()).append("style=\"").append(map.get("style"))
			.append("\" ><![CDATA[");
		buf.append(map.get("text"));
		buf.append("]]></checkbox>");
		
		StringBuffer dj = mb.getDjtext();
		int ix = dj.indexOf("</DIV>",mb.getCurpos());
		// Adds 6, the length of "</DIV>", so the cursor lands just after the closing tag found
		// from the current position.
		mb.setCurpos(ix+6);
		
		return buf.toString();
	}
}
