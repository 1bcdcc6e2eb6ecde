/*
 * Renders a form input from design attributes: the tag comes from _tag_name in lower case, and a
 * style containing "DISPLAY: non" turns it into a hidden element. The value is bound to the
 * dataset according to datatype, and fc_onclick is split into an action name and a quote-stripped
 * href. For a selectdata call, a scriptlet is emitted before the element to set fieldstr from the
 * table named by the first href entry. The scriptlet and the element share one always-true block.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 * <p>
 * Description: 映射标签 INPUT
 * </p>
 */

public class MapInput extends MapServImpl implements Attribute {

    public MapInput() {
        super();
    }


    public String composeTag() {
         String datatype = map.get("datatype");
         String dataset = map.get("dataset");
         String field = map.get("field");
         // _tag_name must be present, since toLowerCase is called on it directly.
         String tag =map.get("_tag_name").toLowerCase();
         StringBuffer buf = new StringBuffer(100);
         StringBuffer jlet =new StringBuffer(100);
         String style = map.get("style");
         buf.append("<");
         // Hidden elements skip type, style and layout and get cl="0" instead.
         if (style!=null && style.indexOf("DISPLAY: non")!=-1){
        	tag="hidden";
        	buf.append(tag).append(" cl=\"0\"");
         }else	
        	buf.append(tag).append(" type=\"text\" style=\"").append(style).append("\" ").append(this.layout());
         buf.append(" name=\"").append(map.get("id")).append("\"");
         if (datatype != null && datatype.length() > 0 && field != null) {
             // "0.1".indexOf(datatype) matches any substring, so "0" and "1" both bind to
             // dataset.getContent(field) at page run time. "2" writes the field name itself as the
             // value, and other datatypes add no value.
             if ("0.1".indexOf(datatype) != -1)
                 buf.append(" value=\"<%=").append(dataset).append(".getContent(\"")
                         .append(field).append("\")%>\"");
                  else if ("2"
                                    .equals(datatype))
                            buf.append(" value=\"").append(field).append("\"");
         } else {
             String value = map.get("value");
             if (value != null)
                 buf.append(" value=\"").append(value).append("\"");
         }
         String action = map.get("fc_onclick");
         if (action != null && action.length() != 0) {
           // E.g. "selectdata('tb1','a,b')" gives action "selectdata", href "tb1,a,b" and _dsid
           // "tb1". The '(' always lies past index 0 here, so params are always cut out.
           if (action.indexOf("selectdata(") != -1) {
             int ips = action.indexOf("(");
             String params = "";
             if (ips > 0) {
               params = action.substring(ips + 1, action.indexOf(")"));
               action = action.substring(0, ips);
             }
             params = params.replaceAll("\'", "");
             String[] ss = params.split(",");
             buf.append(" action=\"").append(action).append("\"");
             jlet.append("<% if (1==1){ String fieldstr = \"\";\n");
             jlet.append(" String _dsid =\"").append(ss[0]).append("\";");
             jlet.append(" Table  table = epage.getTableById(_dsid);\n");
             jlet.append(" if (table != null)\n");
             jlet.append("   fieldstr = table.getAllFieldname();\n%>\n");

             buf.append(" fieldstr=\"<%=fieldstr%>\"");
             buf.append(" href=\"").append(params).append("\"");
           }
           else {
             // E.g. "go('a.jsp')" gives action "go" and href "a.jsp". If there is no '(' past
             // index 0, the whole text is the action and href is empty.
             int ips = action.indexOf("(");
             String params = "";
             if (ips > 0) {
               params = action.substring(ips + 1, action.indexOf(")"));
               action = action.substring(0, ips);
             }
             params = params.replaceAll("'", "");
             buf.append(" action=\"").append(action).append("\" ");
             buf.append(" href=\"").append(params).append("\"");
           }
         }
         else
         	buf.append(" action=\"\"");
         // Only the presence of the readOnly key counts, not its value.
         if (map.containsKey("readOnly")) {
             buf.append(" readonly=\"true\" ");
         }

         buf.append(">");
         buf.append("</").append(tag).append(">");
         // The scriptlet comes first so fieldstr is declared before the element reads it, and the
         // appended brace closes the block the scriptlet opened.
         if (jlet.length()>0)
           jlet.append(buf).append("\n<%}%>");
         else
        	 jlet.append(buf);
         return jlet.toString();
     }
    }
