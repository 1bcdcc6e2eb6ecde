/*
 * Generates a radiogroup element named by id, with action and href taken from fc_onclick and a
 * value bound to the dataset by datatype. It is then filled with option elements written by a JSP
 * scriptlet. Options come from up to three sources, each in its own always-true block and in this
 * order: fixed text and value lists, an SQL query run through mapformService.queryPage, and a
 * translator fetched by name from BPAFConfig. The sources add up, so setting more than one lists
 * all their options.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

public class MapRadioGroup extends MapServImpl implements Attribute {

  public MapRadioGroup() {
    super();
  }
    /**
         * 解析标签并拼装生成相应标签
         * @return String
    */

    public String   composeTag() {
        StringBuffer buf = new StringBuffer(100);
        buf.append("<radiogroup name=\"").append(map.get("id")).append("\" ");
        String action = map.get("fc_onclick");
        if (action != null && action.length()>0){
          // E.g. "go('x.jsp')" gives action "go" and href "x.jsp". With no '(' past index 0, the
          // whole text is the action and href is empty.
          int ips = action.indexOf("(");
          String params = "";
          if (ips>0){
            params = action.substring(ips+1,action.indexOf(")"));
            action = action.substring(0,ips);
          }
          params = params.replaceAll("\'", "");
          buf.append(" action=\"").append(action).append("\" ");
          buf.append(" href=\"").append(params).append("\"");
        }
        String datatype = map.get("datatype");
        String dataset = map.get("dataset");
        String field = map.get("field");
        if (datatype != null && datatype.length() > 0 && field != null) {
          // As with inputs, "0" or "1" bind to dataset.getContent(field) at page run time, and "2"
          // writes the field name itself.
          if ("0.1".indexOf(datatype) != -1)
            buf.append(" value=\"<%=").append(dataset).
              append(".getContent(\"")
              .append(field).append("\")%>\"");
              else if ("2"
                        .equals(datatype))
                buf.append(" value=\"").append(field).append("\"");
              }
          else {
            String value = map.get("value");
            if (value != null)
              buf.append(" value=\"").append(value).append("\"");
          }

        buf.append(layout()).append(">");
        // 加入<option> ...
        buf.append("\n<%");
        String tmptext = map.get("temptext");
        String tmpvalue = map.get("tempvalue");
        if (tmptext!=null && tmptext.length()>0){
          // Texts and values are split on the encoded line break "&#13;&#10;" and paired by index;
          // extras in the longer list are dropped. Without tempvalue, each text is also its value.
          String[] atext = tmptext.split("&#13;&#10;");
          String[] avalue = null;
          if (tmpvalue==null || tmpvalue.length()==0)
             avalue = atext;
          else
            avalue = tmpvalue.split("&#13;&#10;");
          // ilen takes the shorter length, e.g. 3 texts and 2 values give 2 options.
          int ilen = atext.length;
          if (avalue.length<atext.length)ilen=avalue.length;
          buf.append("\nif (1==1){");
          // Each pair is written as a fixed out.write literal, so these options are fixed when the
          // page is generated, not when it runs.
          for(int i=0;i<ilen;i++){
            buf.append("\n \t\tout.write(\"<option value=\\\"\");");
            buf.append("\n \t\tout.write(\"").append(avalue[i]).append("\");");
            buf.append("\n \t\tout.write(\"\\\">\");");
            buf.append("\n \t\tout.write(\"").append(atext[i]).append("\");");
            buf.append("\n \t\tout.write(\"</option>\");");
          }
          buf.append("\n}");
        }
        String sql = map.get("sql");
        // The sql text is pasted into a Java string literal on the page. Only the first page of 50
        // rows is read; column 0 gives each option value and column 1 its label.
        if (sql!=null && sql.length()>0){
          buf.append("\nif (1==1){");
          buf.append("\n String sql =\"").append(sql).append("\";");
          buf.append("\n Table tb = new Table(); ");
          buf.append("\n tb.setOpensql(sql);");
          buf.append("\n tb.setPagestart(0);");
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
        String translator = map.get("translator");
        // Options follow the translator's "_showorder" entry split on ';', with each key's label
        // looked up in its key map.
        if (translator!=null && translator.length()>0){
          buf.append("\nif (1==1){");
          buf.append("\n Translator trans = BPAFConfig.getTranslator(\"")
              .append(translator).append("\");");
          buf.append("\n HashMap keymap = trans.getKeymap();");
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

        // The scriptlet closes before the end tag, so all options end up inside the radiogroup.
        buf.append("\n%>");
        buf.append("\n</radiogroup>");
        return buf.toString();
      }



}
