/*
 * Generates JSP source for a data grid over a named dataset. At page run time the scriptlet builds
 * a header with one caption per visible field, then one row per record with each visible value in
 * CDATA. Cells of fields that have an href also carry the parsed action and a params attribute.
 * Header and data are printed together as one datagrid element. When pagination equals "是",
 * buildPagetool stores a pagetool element through mb.setFoottext rather than adding it to the
 * returned text.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.dsgn.service.Attribute;

/**
 * <p>
 * Description: 映射标签datagrid
 * </p>
 */

public class MapGrid extends MapServImpl implements Attribute{

    public MapGrid() {
        super();
    }

    /**
     * 分析数据视图并拼装生成相应标签
     * @return String
     */
    public String composeTag() {
        StringBuffer buf = new StringBuffer(100);
        String dataset = map.get("dataset");
        // The bare braces give the page variables header, data and fsGrid their own scope.
        buf.append("<% {\n").append(
                     "StringBuffer header = new StringBuffer(\"<datagrid nl=\\\"1\\\"");
        // A colspan above 1 adds a cl attribute. The quotes are escaped because the attribute sits
        // inside a string literal of the page.
        if (mb.getColspan() > 1)
          buf.append(" cl=\\\"").append(mb.getColspan()).append("\\\"");
        // params collects the values of every field in the row, hidden ones included, because it
        // is appended before the hidden check. For values 7, A, B with the second field hidden, a
        // linked first cell gets params "7" and a linked third cell gets "7,A,B".
        buf.append("><header>\"); ").
            append("StringBuffer data = new StringBuffer(\"<data>\"); ").
            append("FieldSet fsGrid = ").append(dataset).append(".getFields();\n").
            append("for (int i=0; i<fsGrid.size(); i++){\n").
            append("\tField field = fsGrid.getField(i);\n").
            append("\tif (field.isHidden()) continue;\n").
            append("\tString caption = field.getFieldlabel();\n").
            append("\theader.append(\"<col><![CDATA[\").append(caption).append(\"]]></col>\");\n").
            append("\t};\n").
            append("\t\tfor (int j = 0; j < fsGrid.rownum(); j++) {\n").
            append("\tStringBuffer params = new StringBuffer();").
            append("\tdata.append(\"<row>\");").
            append("for (int i=0; i<fsGrid.size(); i++){\n").
            append("\tField field = fsGrid.getField(i);\n").
            append("\tString value = field.getValueStr(j);\n").
            append(" if (i>0) params.append(\",\");\n").
            append(" params.append(value);\n").
            append("\tif (field.isHidden()) continue;\n").
            append(" \tString href = field.getHref(); \n").
            append(" String action = mapformService.parseAction(href); ").
            append(" data.append(\"<col \");").
            append(" if (href != null && href.length()>0) data.append(action).append(\" params=\\\"\").append(params).append(\"\\\"\");").
            append(" data.append(\"><![CDATA[\").append(value).append(\"]]></col>\");\n;").
            append("} \tdata.append(\"</row>\");").
            append("} header.append(\"</header>\"); data.append(\"</data></datagrid>\"); out.println(header.append(data)); }%>\n");
        //判断分页设置
        if ("是".equals(map.get("pagination")))
            buildPagetool();
        return buf.toString();
    }

    /**
     * Page index, size and total come from the dataset's getters at page run time. href is the
     * servlet path, and querystring reads a page variable _querystring that must exist on the
     * page.
     */
    protected void buildPagetool(){
      StringBuffer buf = new StringBuffer();
      String dataset = map.get("dataset");

      buf.append("<%\n")
          .append(" String path = request.getServletPath(); ")
          .append("%>");
      buf.append("<pagetool action=\"go\" href=\"<%=path%>\" querystring=\"<%=_querystring%>\" pageindex=\"<%=")
          .append(dataset)
          .append(".getPageindex()%>\"")
          .append(" pagesize=\"<%=").append(dataset)
          .append(".getPagesize() %>\"  totalrecord=\"<%=")
          .append(dataset)
          .append(".getTotal()%>\"> </pagetool>");
        mb.setFoottext(buf);
    }

}
