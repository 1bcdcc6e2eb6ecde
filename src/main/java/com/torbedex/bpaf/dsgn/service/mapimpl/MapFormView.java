/*
 * Generates JSP source for a form view bound to a named dataset. composeTag emits a scriptlet that
 * loops over the dataset's fields at page run time, skips hidden ones, and for each field writes a
 * caption followed by one control chosen by data type and edit type. The private build helpers
 * return markup fragments whose JSP expressions name page variables (name, value, onpop, readonly,
 * validate, field). The scriptlet declares those variables before each fragment is inserted, so
 * the helpers only work inside the loop composeTag opens. Empty text is returned when no dataset
 * is set.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 * <p>
 * Description: 映射标签formview
 * </p>
 */

public class MapFormView extends MapServImpl implements Attribute{
    /**
     * Inline style shared by every generated caption, select and input.
     */
    public static final String STYLE_TABLE_BODY=" style=\"color: #000000;font-size: 9pt;\" ";
    public MapFormView() {
        super();
    }

    /**
     * 解析标签并拼装生成相应标签
     * @return String
     */
    public String composeTag() {
        StringBuffer buf = new StringBuffer(100);
        // The dataset value is pasted verbatim as a Java expression, so it must name a variable in
        // scope on the page that has getFields().
        String dataset = map.get("dataset");
        String oncreate = map.get("oncreate");
        // A null oncreate becomes empty because escapeJavaString reads its length first; the page
        // then searches an empty string and finds no handler.
        if (oncreate==null)oncreate="";
        if (dataset == null || dataset.length() == 0)
          return "";
        // The always-true if opens a block so fsForm, _oncreate and the per-field variables get
        // their own scope; its closing brace comes in the last append.
        buf.append("<% if (1==1){\n");
        buf.append("FieldSet fsForm = ").append(dataset).append(
            ".getFields(); \n");
        buf.append("String _oncreate=\"").append(escapeJavaString(oncreate)).append("\"; \n");
        buf.append("for (int i=0; i<fsForm.size(); i++){ \n");
        buf.append("\tField field = fsForm.getField(i); \n");
        buf.append("\tif (field.isHidden()) continue; \n");
        // The page-side name is the dataset followed by the field name, e.g. dataset "ds1" and
        // field "AMT" give "ds1AMT".
        buf.append("\tString name = \"").append(dataset).append(
            "\"+field.getFieldname(); \n");
        // Pulls this field's handler out of oncreate: for "ds1AMT.onchange=calc();x=1", ie is the
        // next ';', ix moves to the '=', and onchange becomes "calc()". Without a ';' the rest of
        // the string is taken.
        buf.append("int ix = _oncreate.indexOf(name+\".onchange\");\n");
        buf.append("String onchange = \"\";\n");
        buf.append("if (ix >=0){\n");
        buf.append("\tint ie = _oncreate.indexOf(\";\",ix);\n");
        buf.append("\tix = _oncreate.indexOf(\"=\",ix);\n");
        buf.append("\tif (ie==-1)\n");
        buf.append("\t\tie = _oncreate.length();\n");
        buf.append("\tonchange = _oncreate.substring(ix+1,ie);\n");
        buf.append("\t}\n");
        buf.append(" String href = \"\";\n");
        buf.append("\tString caption = field.getFieldlabel(); \n");
        buf.append("\tString value = field.getValueStr(); \n");
        buf.append(" String readonly = \"false\"; \n");
        buf.append(" String validate = field.getValidate(); if (validate==null)validate=\"\";\n");
        buf.append("\t String onpop = field.getOnpop(); if (onpop==null) onpop=\"\";\n");
        // Edit type 0 or operate 0 makes the field read-only for every control that reads the
        // readonly variable.
        buf.append(
            " if (field.getEdittype() == 0 || field.getOperate() == 0)  \n");
        buf.append("\t readonly=\"true\";  \n");
        buf.append(" %> \n");
        buf.append(buildFont("caption"));
        buf.append("<% \n");
        // Time, timestamp and date fields are forced read-only. They get the date picker only when
        // onpop is a substring of the three picker calls; an empty onpop also matches, since
        // indexOf of an empty string is 0.
        buf.append(
            "if (field.getDatatype()==java.sql.Types.TIME || field.getDatatype()==java.sql.Types.TIMESTAMP || field.getDatatype()==java.sql.Types.DATE){ \n");
        buf.append("\treadonly=\"true\"; \n");

        buf.append(
            "\tif (\"pickdatetime() pickdate() picktime()\".indexOf(onpop) != -1){ \n");
        buf.append("%> \n");
        buf.append(this.buildDatetime("name", "value", "onpop"));
        buf.append("<% }else{ %>\n");
        buf.append(this.buildInput("name", "value", "", null, null));
        // Edit type 3 renders a select that passes on the onchange handler extracted above.
        buf.append("<%} }else if (field.getEdittype() == 3){ %>\n");
        buf.append(this.buildSelect("name", "value", "onchange"));

        // Edit type 4 is a lookup. For onpop "selectdata('tb1','a,b')", href becomes "tb1,a,b"
        // with quotes stripped and dsid becomes "tb1". The table with that id on epage supplies
        // the field names in fieldstr.
        buf.append("<% }else if (field.getEdittype() == 4){ \n");
        buf.append(" String dsid = \"\";readonly=\"true\";\n");
        buf.append(" int ip = onpop.indexOf(\"selectdata(\");\n");
        buf.append(" if (ip>=0){\n");
        buf.append(" \tip = onpop.indexOf(\"(\");\n");
        buf.append(" \tint ipe = onpop.indexOf(\")\",ip);\n");
        buf.append(" \tif (ipe>0){\n");
        buf.append(
            " \t\thref=onpop.substring(ip+1,ipe).replaceAll(\"\'\",\"\");\n dsid = href.split(\",\")[0]; \n");
        buf.append(" }\n");
        buf.append(" }\n");
        buf.append(" String fieldstr = \"\";\n");
        buf.append(" Table  table = epage.getTableById(dsid);\n");
        buf.append(" if (table != null)\n");
        buf.append("   fieldstr = table.getAllFieldname();\n");
        // With a translator, a visible input named "_"+name shows the translated text, and a
        // hidden element keeps the raw value under the field's own name. Otherwise a non-empty
        // onpop gives a read-only lookup input, and with neither no control is written.
        buf.append(" if (field.getTranslator()!=null ) {");
        buf.append("   String transstr = field.getTransStr();\n");
        buf.append("   String name1 = \"_\"+name;\n");
        buf.append(" %>");
        buf.append(this.buildInput("name1", "transstr", "onpop", "dsid",
                                   "fieldstr"));
        buf.append(this.buildHidden("name", "value"));
        buf.append(" <%  }else if (onpop != null && onpop.length()>0){readonly=\"true\"; %> \n");
        buf.append(this.buildInput("name", "value", "onpop", "dsid",
                                   "fieldstr"));
        // Every other edit type falls through to a plain input. The final three braces close this
        // else, the field loop and the scope block opened at the start.
        buf.append("<%}} else {%>\n");
        buf.append(this.buildInput("name", "value", "", null, null));
        buf.append("<%}}}%> \n");
        return buf.toString();
    }

    /**
     * The argument is the name of a page variable, written as a JSP expression inside the font
     * tag, not literal text.
     */
    private String buildFont(String value){
      StringBuffer buf = new StringBuffer();
      buf.append(" <font nl=\"1\" ").append(STYLE_TABLE_BODY).append("><%=")
          .append(value)
          .append("%></font> \n");
      return buf.toString();
    }

    /**
     * Options are built at page run time from the field's translator, in the order of its
     * "_showorder" entry split on ';'. Each label is looked up in the key map, and the option
     * equal to value is marked selected; without a translator the select stays empty. composeTag
     * passes the name "onchange", so the parseAction expression is always emitted and may receive
     * an empty string.
     */
    private String buildSelect(String name,String value,String onchange){
      StringBuffer buf = new StringBuffer();
      buf.append("  <select ").append(STYLE_TABLE_BODY).append(" name=\"<%=").append(name).append(
          "%>\" value=\"<%=").append(value).append(
              "%>\"  readonly=\"<%=readonly%>\"");
      if (onchange != null && onchange.length() >0)
        buf.append(" <%=mapformService.parseAction(").append(onchange).append(")%> ");
      buf.append(" validate=\"<%=validate%>\">\n");
      buf.append("<%\nTranslator trans = field.getTranslator();\n");
      buf.append("if (trans != null){\n");
      buf.append("\tHashMap keymap = trans.getKeymap();\n");
      buf.append(
          "\tString showorder=(String)keymap.get(\"_showorder\");\n");
      // This buf belongs to the generated page, not to this method.
      buf.append("\tStringBuffer buf = new StringBuffer();\n String[] ss=showorder.split(\";\");\n");
      buf.append("\tfor(int k=0;k<ss.length;k++) {\n");
      buf.append("\t\tString val = ss[k];\n");
      buf.append("\t\tString txt = (String)keymap.get(val);\n");
      buf.append("\t\tbuf.append(\"<option value=\\\"\").append(val).append(\"\\\"\"); \n");
      buf.append("\t\tif (value!=null && value.equals(val))\n");
      buf.append("\t\t\tbuf.append(\" selected=\\\"true\\\" \");\n");
      buf.append("\t\tbuf.append(\">\").append(txt).append(\"</option>\");\n");
      buf.append("\t}\n");
      buf.append(" out.println(buf);\n");
      buf.append("}\n %>");
      buf.append("  </select>\n");
      return buf.toString();
    }

    /**
     * The input is always read-only whatever the page's readonly variable holds; the picker action
     * comes only from the event variable.
     */
    private String buildDatetime(String name,String value,String event){
      StringBuffer buf = new StringBuffer();
      buf.append("   <input ").append(STYLE_TABLE_BODY).append(" name=\"<%=").append(name).append("%>\" value=\"<%=")
          .append(value).append("%>\"  validate=\"<%=validate%>\" ");
      buf.append("  readonly=\"true\" ");
      if (event!=null && event.length()>0)
        buf.append(" <%=mapformService.parseAction(").append(event).append(
            ")%> ");
      buf.append("></input> \n");
      return buf.toString();
    }
    /**
     * All arguments are names of page variables, not values. A null or empty event, dataset or
     * fieldstr drops that attribute, so passing "" and null gives a plain input; size comes from
     * field.getWidth() at page run time.
     */
    private String buildInput(String name,String value,String event,String dataset,String fieldstr){
        StringBuffer buf = new StringBuffer();
        buf.append("  <input ").append(STYLE_TABLE_BODY).append(" name=\"<%=").append(name).append(
            "%>\" value=\"<%=").append(value).append(
                "%>\"  validate=\"<%=validate%>\" ")
            .append("size=\"<%=field.getWidth()%>\"");
        if (event!=null && event.length()>0)
          buf.append(" <%=mapformService.parseAction(").append(event).append(
              ")%> ");
        if (dataset!=null && dataset.length()>0)
          buf.append(" dataset=\"<%=").append(dataset).append("%>\" ");
        if (fieldstr!=null && fieldstr.length()>0)
          buf.append(" fieldstr=\"<%=").append(fieldstr).append("%>\" ");
        buf.append(" readonly=\"<%=readonly%>\"");
        buf.append("></input>");
        return buf.toString();
      }
      /**
       * Writes a hidden element pairing the page variables name and value, used to carry the raw
       * value beside a translated input.
       */
      private String buildHidden(String name,String value){
        StringBuffer buf = new StringBuffer();
        buf.append("<hidden name=\"<%=").append(name).append("%>\" value=\"<%=")
            .append(value).append("%>\"></hidden>\n");
        return buf.toString();
      }

      /**
       * Escapes text for use inside a Java string literal of the generated page.
       */
      private static String escapeJavaString(String s){
        // Other control characters such as tab pass through unchanged, and s must not be null
        // because its length is read first.
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          if (c == '\\') buf.append("\\\\");
          else if (c == '"') buf.append("\\\"");
          else if (c == '\n') buf.append("\\n");
          else if (c == '\r') buf.append("\\r");
          else buf.append(c);
        }
        return buf.toString();
      }

}
