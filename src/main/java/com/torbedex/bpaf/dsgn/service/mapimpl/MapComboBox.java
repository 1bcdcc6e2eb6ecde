/*
 * Generates a JSP select element whose options come from up to three sources, in this order: fixed
 * texts and values typed at design time, rows of a SQL query run when the page executes, and
 * entries of a named Translator. Attributes from map fill the tag head. Option markup is emitted
 * as out.write calls inside one scriptlet that opens after the head and closes before </select>.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 *<SELECT id="" textdataset="" textfield="" textformat="" tempcode="" tempvalue=""
 *     datatype="" dataset="" field="" defaultvalue="" style=""/>
 *
 *</TEMPLATE>
 */
public class MapComboBox extends MapServImpl implements Attribute {
	public String composeTag(){
		StringBuffer buf = new StringBuffer("\r\n");
        buf.append("<select name=\"").append(map.get("id")).append("\" style=\"").append(map.get("style")).append("\" ");
        String readonly = map.get("readOnly");
        if(readonly!=null&&readonly.length()>0){
        	buf.append(" readonly=\"").append(readonly).append("\" ");
        }
        
        String action = map.get("fc_onclick");
	    if(action!=null&&action.length()>0){
	    	// An onclick such as "doSave('a','b')" becomes action "doSave" and href "a,b". Without
	    	// a '(' after the first character, the whole text is the action and href is empty.
	    	int ips =action.indexOf("(");
		    String params ="";
		    if(ips>0){
		    	 params = action.substring(ips+1, action.indexOf(")"));
		    	 action =action.substring(0,ips);
		    }
		    params = params.replaceAll("'", "");
		    buf.append(" action=\"").append(action).append("\" ");
		    buf.append(" href=\"").append(params).append("\"");
	    }
         
        String datatype = map.get("datatype");
        String dataset = map.get("dataset");
        String field =map.get("field");
        //用于判断页面字典默认选中的值
	    if(datatype!=null&&datatype.length()>0&&field!=null&&field.length()>0){
			// Same substring test as the checkbox: "0" or "1" binds the selected value to a
			// dataset field when the page runs, while "2" uses the field text directly.
			if ("0.1".indexOf(datatype)!=-1 ){//来源于表
				buf.append(" value=\"<%=").append(dataset).append(".getContent(\"").append(field).append("\")%>\"");
			}
			else if ("2".equals(datatype)){//来源于工作流
				buf.append(" value=\"").append(field).append("\"");
			}
		}
		else{
			// Unbound selects fall back to defaultvalue and emit no value attribute when it is
			// absent.
			String value = map.get("defaultvalue");
	        if(value!=null){
	        	  buf.append(" value=\"").append(value).append("\"");
	        }
		}
       
	    buf.append(layout()).append(">");
		buf.append("\n<%");
		String tmptext = map.get("temptext");
		String tmpvalue = map.get("tempvalue");
		if(tmptext != null && tmptext.length()>0){
			// Design-time lists are separated by the encoded CR LF "&#13;&#10;", for example
			// "Yes&#13;&#10;No".
			String[] atext =tmptext.split("&#13;&#10;");
			String[] avalue= null;
			// Without option values each option's text is its value.
			if(tmpvalue==null || tmpvalue.length()==0)
			{
				avalue= atext;
			}
			else{
				avalue =tmpvalue.split("&#13;&#10;");
			}
			int ilen = atext.length;
			// Only as many options as the shorter list are emitted: three texts with two values
			// give two options.
			if(avalue.length<atext.length){
				ilen = avalue.length;
			}
			// The braces keep variables declared in each generated block local to that block.
			buf.append("\nif (1==1){");
			for(int i = 0;i<ilen;i++){
				buf.append("\n \t\tout.write(\"<option value=\\\"\");");
				buf.append("\n \t\tout.write(\"");buf.append(avalue[i]);buf.append("\");");
				buf.append("\n \t\tout.write(\"\\\">\");");
				buf.append("\n \t\tout.write(\"");buf.append(atext[i]);buf.append("\");");
				buf.append("\n \t\tout.write(\"</option>\");");
			
			}
			buf.append("\n}");
		}
		//------------------ SQL --------------->
		String sql = map.get("sql");
		if(sql!=null && sql.length()>0){
			buf.append("\nif (1==1){");
			
			// The SQL text is pasted as it stands into a Java string literal of the generated
			// page.
			buf.append("\n String sql =\"").append(sql).append("\";");
			buf.append("\n Table tb = new Table(); ");
			buf.append("\n tb.setOpensql(sql);");
			buf.append("\n tb.setPagestart(0);");
			// The generated code asks for a page starting at row 0 with size 50, and uses column 0
			// as each option value and column 1 as its text.
			buf.append("\n tb.setPagesize(50);");
			buf.append("\n mapformService.queryPage(tb);");
			buf.append("\n FieldSet fs = tb.getFields();");
			buf.append("\n for (int j = 0; j < fs.rownum(); j++) {");
			buf.append("\n \t\tField key = fs.getField(0);");
			buf.append("\n \t\tField val = fs.getField(1);");
			buf.append("\n \t\tout.write(\"<option value=\\\"\");");
			buf.append("\n \t\tout.write(key.getValueStr(j));");
			buf.append("\n \t\tout.write(\"\\\">\");");
			buf.append("\n \t\tout.write(val.getValueStr(j));");
			buf.append("\n \t\tout.write(\"</option>\");");
			buf.append("\n }");
			
			buf.append("\n}");
		}
		
		//---------------------Translator--------------->
		String translator = map.get("translator");
		if(translator!=null && translator.length()>0){
			buf.append("\nif (1==1){");
			
			buf.append("\n Translator trans = BPAFConfig.getTranslator(\"").append(translator).append("\");");
			buf.append("\n HashMap keymap = trans.getKeymap();");
			// Relies on the "_showorder" entry written by Translator.load(): "A;B;" splits into
			// "A" and "B", since split drops the trailing empty part, so options follow the load
			// order.
			buf.append("\n String showorder = (String)keymap.get(\"_showorder\");");
			buf.append("\n String[] strTemp = showorder.split(\";\");");
			buf.append("\n for (int i = 0; i < strTemp.length; i++) {");
			buf.append("\n \t\tString key = (String)strTemp[i];");
			buf.append("\n \t\tString val = (String)keymap.get(key);");
			buf.append("\n \t\tout.write(\"<option value=\\\"\");");
			buf.append("\n \t\tout.write(key);");
			buf.append("\n \t\tout.write(\"\\\">\");");
			buf.append("\n \t\tout.write(val);");
			buf.append("\n \t\tout.write(\"</option>\");");
			buf.append("\n }");
			
			buf.append("\n}");
		}
		// Closes the scriptlet opened after the tag head.
		buf.append("\n%>");
		buf.append("\n</select>");
		
		return buf.toString();
	}
}
