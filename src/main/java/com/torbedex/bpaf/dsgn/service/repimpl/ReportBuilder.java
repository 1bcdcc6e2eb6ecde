/*
 * Turns the report-template markup held in djtext into a RepPage. buildEpage walks the text
 * character by character, cuts out each opening tag, turns it into a name-to-value map with
 * parseAttribute, and hands TABLE, COLGROUP, TR and TD tags to their parse methods. The TABLE
 * handler copies page settings and dataset rows into the page. Each TR starts a new CellSet that
 * later TD cells join, and each TD's inner text becomes a cell expression that may name a dataset
 * field, a session value or a chart. The handlers share the fields epage, currentcs, row, col and
 * cssmap, and the TD and COLGROUP handlers return the position where the scan resumes, past the
 * content they consumed. Inline cell styles are pooled into generated class names and written out
 * as one style block after the scan ends; the remaining public methods are standalone helpers for
 * reading and editing CSS declaration strings, and buildFieldSet fills a Table's fields from an
 * XML description.
 */
package com.torbedex.bpaf.dsgn.service.repimpl;

import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.Escape;
import com.torbedex.bpaf.dsgn.model.Cell;
import com.torbedex.bpaf.dsgn.model.CellSet;
import com.torbedex.bpaf.dsgn.model.Chart;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.RepPage;
import com.torbedex.bpaf.dsgn.model.Table;

import java.awt.Color;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Parsing state lives in instance fields (position counters, current row, style pool), so the
 * parse methods depend on the order in which buildEpage calls them.
 */
public class ReportBuilder {

    protected Logger logger = Logger.getLogger(getClass());

    /**
     * Map key under which parseAttribute stores the tag name next to the tag's attributes;
     * buildEpage reads it to pick a handler.
     */
    private static String F_TAG_NAME = "_tag_name";

    /**
     * Pool from inline style text to generated class name, filled by parseTd so that equal styles
     * share one class; buildStyle inverts it and then clears the field, so it must run after all
     * cells are read.
     */
    private HashMap<String,String> cssmap = new HashMap<String,String>();

    /**
     * Number of TR tags seen so far; it is incremented before any cell of the row is read, so the
     * first row's classes use 1.
     */
    private int row = 0;

    /**
     * Counts new style classes within the current row and is reset by parseTr; it is not the
     * cell's column position, because cells whose style is already pooled or absent do not advance
     * it.
     */
    private int col = 0;

    /**
     * Template text; parseTd and parseColgroup search it with positions taken from the copy
     * scanned in buildEpage, so both must hold the same characters.
     */
    private StringBuffer djtext;

    /**
     * Page under construction; buildEpage creates a new one on each call, and all parse methods
     * write into it.
     */
    private RepPage epage;

    /**
     * CellSet of the most recent TR, which parseTd appends cells to; a TD seen before any TR has
     * no row to join.
     */
    private CellSet currentcs;

    /**
     * Constructor for ReportBuilder.
     */
    public ReportBuilder() {
        // Leaves djtext null; buildFieldSet and the style helpers do not use djtext, so they work
        // on an instance made here.
        super();
    }

    /**
     * build a data table object from document of djform
     * template converted from rpt file.
     * @param djtext is a html document
     */
    public ReportBuilder(StringBuffer djtext) {
        // Keeps the given buffer itself, not a copy; buildEpage copies it before scanning, but
        // parseTd and parseColgroup read this reference.
        this.djtext = djtext;
    }

    /**
     * Reuses the table's FieldSet when it has one, otherwise creates and attaches an empty one,
     * then appends one Field per field element of the XML; a null xmlstr returns the set
     * unchanged.
     */
    protected FieldSet buildFieldSet(Table table, String xmlstr) {
        FieldSet fieldset = table.getFields();
        if (fieldset == null) {
            fieldset = new FieldSet();
            table.setFields(fieldset);
        }
        if (xmlstr == null) return fieldset;
        SAXBuilder PrintSaxBuilder = new SAXBuilder(); // 生成JDOM树的工具
        // do not resolve external entities or DTDs
        PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        PrintSaxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        PrintSaxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            Document xmldoc = PrintSaxBuilder.build(new StringReader(xmlstr));

            // Only direct children of the root element named field are read; other elements are
            // ignored.
            List list = xmldoc.getRootElement().getChildren("field");
            for (int i = 0; i < list.size(); i++) {
                Element elt = (Element) list.get(i);
                Field field = new Field();
                field.setTablename(table.getTablename());
                field.setFieldname(elt.getChildText("fieldname"));
                field.setZhType(elt.getChildText("datatype"));
                field.setFieldlabel(elt.getChildText("displaylabel"));
                // Size and precision go through parseInt, so a missing or non-numeric value
                // becomes 0.
                field.setLength(parseInt(elt.getChildText("size")));
                field.setDotlength(parseInt(elt.getChildText("precision")));
                String str = elt.getChildText("fieldkind");
                // Only this exact fieldkind text gives type 11; any other text, or a missing
                // element, gives 10.
                if ("数据项".equals(str))
                    field.setFieldtype(11);
                else
                    field.setFieldtype(10);
                field.setDefaultvalue(elt.getChildText("defaultvalue"));
                // The display format is read from a child element literally named
                // setDisplayformat.
                field.setDisplayformat(
                    elt.getChildText("setDisplayformat"));
                // Nullable, key and hidden are true only on an exact match of the compared marker
                // text, so a missing element leaves a field non-nullable, not a key, and visible.
                field.setNullable("是".equals(elt.getChildText("isnull")));
                field.setKey("是".equals(elt.getChildText("iskey")));
                field.setHidden("否".equals(elt.getChildText("visible")));
                field.setHref(elt.getChildText("href"));
                fieldset.addField(field);
            }
            return fieldset;

        } catch (Exception ex) {
            // Any failure, parse errors included, is printed and rethrown as WebFormException
            // carrying only the message text of the cause.
            ex.printStackTrace();
            throw new WebFormException("构件数据集字段错误：" + ex.getMessage());

        }
    }

    /**
     * Copies page settings from the TABLE tag's attributes into epage; numeric ones go through
     * parseInt, so a missing attribute sets 0, while a missing text attribute sets null. Keys such
     * as pape_style are matched exactly as written.
     */
    private void setReportProperties(HashMap<String,String> attr) {
        epage.setHfsetup(parseInt(attr.get("header_footer_setup")));
        epage.setOrientation(parseInt(attr.get("page_orientation")));
        epage.setMarginleft(parseInt(attr.get("paper_margin_left")));
        epage.setMarginright(parseInt(attr.get("paper_margin_right")));
        epage.setMargintop(parseInt(attr.get("paper_margin_top")));
        epage.setMarginbottom(parseInt(attr.get("paper_margin_bottom")));
        epage.setSizeunit(parseInt(attr.get("size_unit")));
        epage.setPagetype(parseInt(attr.get("page_size")));
        epage.setPagestyle(parseInt(attr.get("pape_style")));
        epage.setPagerows(parseInt(attr.get("rows_per_page")));
        epage.setPagecols(parseInt(attr.get("cols")));
        epage.setReptype(attr.get("reporttype"));
        epage.setPrintbg(parseInt(attr.get("print_bg")));
        epage.setBgimg(attr.get("background_image"));
        epage.setPrinter(attr.get("e_printer_name"));
        epage.setPdfallow(parseInt(attr.get("pdf_allow")));
    }

    /**
     * Handles a TABLE tag: sets the page properties, then reads the unescaped dataset attribute,
     * an HTML-like table whose rows each describe one dataset as id, display name and open SQL.
     */
    protected void parseTable(HashMap<String,String> attr)
        throws Exception {
        setReportProperties(attr);
        String fmtxml = Escape.unescape(attr.get("dataset"));
        // A missing or empty dataset attribute adds no tables.
        if (fmtxml == null || fmtxml.length() == 0)
            return;

        // Runs once from position 0 and once more for each "<tr" after it; each pass adds one
        // Table to the page.
        for (int itr = 0; itr > -1; itr = fmtxml.indexOf("<tr", itr+1)) {
            Table table = new Table();
            int i=1,ib=0,ie=itr;
            // Scans every following "<td" to the end of the string, not only those of the current
            // row; only the first three non-empty cells found are stored, and later ones fall past
            // case 3.
            while((ib= fmtxml.indexOf("<td", ie))!= -1) {
                if ((ie=fmtxml.indexOf("</td>",ib))==-1) break;
                // Text starts four characters after "<td", so the tag is expected to be a bare
                // <td>. Empty cells are skipped without advancing i, so the next value takes their
                // slot. Example: <tr><td>ds1</td><td>Orders</td><td>select 1</td></tr> gives ib=4
                // and ie=11, so ds1 becomes the id, then Orders the name, then the SQL.
                if (ib+4<ie) {
                    String tdstr = fmtxml.substring(ib+4,ie);
                    switch (i) {
                        case 1:
                            table.setDsid(tdstr);
                            break;
                        case 2:
                            table.setTablechname(tdstr);
                            break;
                        case 3:
                            table.setOpensql(tdstr);
                        default:
                    }
                    i++;
                }
            }
            epage.addTable(table);
        }
    }

    /**
     * Skips null or empty names, which parseAttribute produces when a tag ends with nothing
     * pending. A bare or empty disabled attribute is stored as true, and a repeated name keeps its
     * last value.
     */
    private void putAttribute(HashMap<String,String> attr, String attname, String attval) {
        if (attname == null || attname.length()==0)
            return;
        if ("disabled".equalsIgnoreCase(attname) && ( attval == null || "".equalsIgnoreCase(attval)))
            attval = "true";
        attr.put(attname, attval);
    }

    /**
     * Character state machine that splits one tag's text into a map. pre is -1 before the first
     * '<', 0 while reading the tag name, 1 in an unquoted value, 2 between or inside attribute
     * names, 3 inside single quotes, 4 inside double quotes and 9 after '>'. Example: <td
     * colSpan=2 style="color:red"> yields _tag_name=td, colSpan=2 and style=color:red.
     */
    protected HashMap<String,String> parseAttribute(StringBuffer src) {
        HashMap<String,String> attr = new HashMap<String,String>();
        StringBuffer buf = new StringBuffer();
        String attrname = null, attrvalue = null;
        int i=0;
        int pre=-1;
        while(i<src.length()) {
            char c = src.charAt(i++);
            switch(c) {
                // Line breaks are dropped in every state, inside quoted values too.
                case '\r':
                case '\n':
                    break;
                case '<':
                    if (pre == 3 || pre == 4)
                        buf.append(c);
                    else
                        pre = 0;
                    break;
                // Outside quotes, a slash is dropped after the first '<', so it never reaches a
                // tag name or an unquoted value.
                case '/':
                    if (pre != 3 && pre !=4 && pre != -1)
                        break;
                    buf.append(c);
                    break;
                case '>':
                    if (pre == 3 || pre == 4 || pre == -1) {
                        buf.append(c);
                        break;
                    }
                    // At the end of the tag, whatever text is pending is stored according to
                    // state: as a value, as a name with no value, or as the tag name itself.
                    if (pre == 1) {
                        attrvalue = buf.toString();
                        putAttribute(attr, attrname, attrvalue);
                        buf = new StringBuffer();
                    } else if (pre == 2) {
                        attrname = buf.toString();
                        putAttribute(attr, attrname, null);
                        buf = new StringBuffer();
                    } else if (pre == 0) {
                        putAttribute(attr, F_TAG_NAME, buf.toString());
                        buf = new StringBuffer();
                    }
                    pre = 9;
                    break;
                case ' ':
                    if (pre == 3 || pre == 4)
                        buf.append(c);
                    else {
                        // Runs of spaces collapse, because an empty buffer means nothing is
                        // pending.
                        if (buf.length() == 0) break;
                        if (pre == 0) {
                            putAttribute(attr, F_TAG_NAME, buf.toString());
                            buf = new StringBuffer();
                            pre = 2;
                        } else if (pre == 1) {
                            attrvalue = buf.toString();
                            putAttribute(attr, attrname, attrvalue);
                            buf = new StringBuffer();
                            pre = 2;
                        } else if (pre == 2) {
                            // A name followed by spaces: look ahead past them. If the next
                            // character is not '=', the name is stored with no value; otherwise
                            // the buffer keeps the name for the '=' case to pick up.
                            attrname = buf.toString();
                            int j = i;
                            while(j<src.length()) {
                                char cc = src.charAt(j);
                                if (cc == ' ') {j++;continue;}
                                if (cc == '=') break;
                                putAttribute(attr, attrname, null);
                                buf = new StringBuffer();
                                break;
                            }
                        }
                        pre = 2;
                    }
                    break;
                // Outside quotes, the pending text is the attribute name and what follows is its
                // value; inside quotes or before the tag it is ordinary text.
                case '=':
                    if (pre == 3 || pre == 4 || pre == -1)
                        buf.append(c);
                    else {
                        attrname = buf.toString();
                        buf = new StringBuffer();
                        pre = 1;
                    }
                    break;
                // A double quote opens a value, closes one opened by a double quote, or is plain
                // text inside single quotes; the single-quote case below mirrors this.
                case '\"':
                    if (pre == 3)
                        buf.append(c);
                    else if (pre == 4) {
                        attrvalue = buf.toString();
                        putAttribute(attr, attrname, attrvalue);
                        buf = new StringBuffer();
                        pre = 2;
                    } else
                        pre = 4;
                    break;
                case '\'':
                    if (pre == 4)
                        buf.append(c);
                    else if (pre == 3) {
                        attrvalue = buf.toString();
                        putAttribute(attr, attrname, attrvalue);
                        buf = new StringBuffer();
                        pre = 2;
                    } else
                        pre = 3;
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        return attr;
    }

    /**
     * Null or empty input gives 0; text that is not a plain decimal int, such as 12px, prints a
     * message and also gives 0.
     */
    protected int parseInt(String str) {
        if (str == null || str.length()==0)
            return 0;
        try {
            return Integer.parseInt(str);
        } catch(Exception e) {
            System.out.println("parse int error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Writes one CSS rule per pooled style, so a style color:red pooled as rep_1_0 becomes
     * .rep_1_0 {color:red}, and gives the page the reverse map from class name to style. Rule
     * order follows HashMap iteration.
     */
    private void buildStyle() {
        StringBuffer buf = new StringBuffer("<style>\n");
        Map<String, String> cssmaptemp = new HashMap<String, String>();

        Iterator it = cssmap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
            String value = cssmap.get(key);
            cssmaptemp.put(value, key);
            buf.append(".").append(value).append(" {").append(key).append("}\n");
        }
        buf.append("</style>\n");
        epage.setCss(buf.toString());
        epage.setCssmap(cssmaptemp);
        cssmap = null;
    }

    /**
     * Turns null into an empty string and anything else into its toString text.
     */
    protected String null2str(Object str) {
        if (str == null) return "";
        return str.toString();
    }

    /**
     * Scans a copy of djtext, collecting in buf every character since the last '>' so that each
     * '>' hands the whole tag text to parseAttribute; handlers may move i forward past content
     * they consume.
     */
    public RepPage buildEpage() throws Exception {
        epage = new RepPage();
        StringBuffer src = new StringBuffer(djtext);
        StringBuffer buf = new StringBuffer();
        StringBuffer tag = new StringBuffer();
        int i=0;
        int pre=0;
        while(i<src.length()) {
            char c = src.charAt(i++);
            if (c == '\r' || c == '\n')
                buf.append(c);
            else {
                buf.append(c);
                switch(c) {
                    case ' ':
                        if (pre != 9) pre = 2;
                        break;
                    // Copies a quoted run unchanged up to its closing quote, so a '>' inside an
                    // attribute value does not end the tag; the loop stops one character short of
                    // the end of the text.
                    case '\'':
                        while(i < src.length()-1) {
                            char c1=src.charAt(i++);
                            buf.append(c1);
                            if (c1 == '\'') break;
                        }
                        break;
                    case '"':
                        while(i < src.length()-1) {
                            char c1=src.charAt(i++);
                            buf.append(c1);
                            if (c1 == '"') break;
                        }
                        break;
                    // A slash right after '<' marks a closing tag, whose '>' is not parsed.
                    case '/':
                        if (src.charAt(i-2) == '<') {
                            pre = 6;
                            tag = new StringBuffer();
                        }
                        break;
                    case '<':
                        tag = new StringBuffer();
                        pre = 0;
                        break;
                    case '>':
                        // Only opening tags are dispatched. TABLE and TR leave i where it is,
                        // while COLGROUP and TD return a position past their content and closing
                        // tag.
                        if (pre != 6) {
                            HashMap<String, String> attr = parseAttribute(buf);
                            if ("TABLE".equalsIgnoreCase(attr.get(F_TAG_NAME)))
                                parseTable(attr);
                            else if ("COLGROUP".equalsIgnoreCase(attr.get(F_TAG_NAME)))
                                i = parseColgroup(attr, i);
                            else if ("TR".equalsIgnoreCase(attr.get(F_TAG_NAME)))
                                i = parseTr(attr, i);
                            else if ("TD".equalsIgnoreCase(attr.get(F_TAG_NAME)))
                                i = parseTd(attr, i);
                        }
                        // Reset after every tag, closing ones included, so the next tag's text
                        // starts fresh.
                        buf = new StringBuffer();
                        pre = 9;
                        break;
                    default:
                        if (pre == 0 || pre == 6) tag.append(c);
                        break;
                }
            }
        }
        // Styles are written only after the scan, once every cell has added to the pool.
        buildStyle();
        return epage;
    }

    /**
     * Classifies a cell's text. Text not starting with '=' is a literal value (type 0); otherwise
     * it is a session value (4), a chart (5), a dataset field read with .get( (1), or a plain
     * dataset or bare field reference (2). For every '=' form, the dataset id, if any, is looked
     * up among the page's tables, and the text after '=' is kept as the expression.
     */
    private void handleExpr(String expr, Cell cell) {
        if(expr.startsWith("=")) {
            String dsid = null, fieldname = null;
            int ix = expr.indexOf('.');
            if(expr.startsWith("=session")) {
                cell.setType(4);
                // The field name is the text after the first '.', so =session.userid gives userid;
                // with no '.', ix is -1 and the whole text is taken.
                fieldname = expr.substring(ix+1, expr.length());
            } else if(expr.startsWith("=chart(")) {
                cell.setType(5);
                parseChart(cell, expr);
                // The full chart text is parsed above, and only the short form is kept as the
                // expression.
                expr = "=chart";
            } else if(expr.indexOf(".get(")>0) {
                cell.setType(1);
                // Example: =ds1.get(name) has '.' at 4, so the id is ds1 and the field name runs
                // from index 9 up to the last character (13), giving name; with =ds1.get(name,2),
                // the first comma ends it at the same place. The .get( is assumed to follow the
                // first '.'.
                dsid = expr.substring(1, ix);
                int ie = expr.indexOf(",");
                if (ie == -1) ie = expr.length()-1;
                fieldname = expr.substring(ix+5, ie);
            } else {
                cell.setType(2);
                // Example: =ds1.amount gives dataset ds1 and field amount; =total has no '.', so
                // the dataset is null and the field is total.
                dsid = ix == -1 ? null : expr.substring(1, ix);
                fieldname = expr.substring(ix == -1 ? 1 : ix+1, expr.length());
            }
            cell.setTable(epage.getTableById(dsid));
            cell.setFieldname(fieldname);
            cell.setExpress(expr.substring(1));
        } else {
            cell.setType(0);
            cell.setValue(expr);
        }
    }

    /**
     * Handles a TD tag: the text from i up to the next "</" becomes the cell's expression, and the
     * cell joins the current row. The returned position skips five characters past that "</",
     * which assumes the closing tag is </td>. Example: with abc</td> at i, the expression is abc
     * and the scan resumes at i+8.
     */
    private int parseTd(HashMap<String, String> attr, int i) {
        Cell cell = new Cell();
        int ix = djtext.indexOf("</", i);
        // When "</" starts right at i, the cell gets no expression and handleExpr is not called.
        if (ix > i) {
            String exp = djtext.substring(i, ix);
            handleExpr(exp, cell);
        }
        currentcs.addCell(cell);

        // The cell is visible unless rep_visible is present with any value other than 1.
        if (attr.containsKey("rep_visible"))
            cell.setVisible("1".equals(attr.get("rep_visible")));
        else
            cell.setVisible(true);

        // Missing numeric attributes become 0 through parseInt.
        cell.setExttype(parseInt(attr.get("extensible")));
        cell.setColspan(parseInt(attr.get("colSpan")));
        cell.setRowspan(parseInt(attr.get("rowSpan")));
        cell.setXlink(attr.get("x_link"));
        cell.setTarget(attr.get("link_target"));

        String style = attr.get("style");
        if (style == null || style.length() == 0)
            return ix+5;

        // Cells with identical style text share one class; a new style gets rep_<row>_<col>, so
        // the second new style in row 3 is rep_3_1.
        if (cssmap.containsKey(style))
            cell.setCss(cssmap.get(style));
        else {
            StringBuffer css = new StringBuffer("rep_").append(row).append("_").append(col++);
            cssmap.put(style, css.toString());
            cell.setCss(css.toString());
        }
        return ix+5;
    }

    /**
     * Reads chart settings from text of the form =chart("k=v&k=v"). The part between the
     * 8-character opening =chart(" and the last ") is split on '&', and each piece on '='; pieces
     * without exactly one '=' are dropped. Example: =chart("chart=bar&chartTitle=Sales") gives
     * chart=bar and chartTitle=Sales.
     */
    private void parseChart(Cell cell, String expr) {
        int ib,ie;
        ib = expr.indexOf("=chart(");
        if (ib == -1) return;
        ie = expr.lastIndexOf("\")");
        if (ie == -1) return;
        HashMap<String, String> attr = new HashMap<String, String>();
        String s = expr.substring(ib+8, ie);
        String[] ss = s.split("&");
        for (int i=0;i<ss.length;i++) {
            String[] si = ss[i].split("=");
            if (si.length == 2) {
                attr.put(si[0], si[1]);
            }
        }
        Chart chart = new Chart();
        List cslist = epage.getCslist();
        // Uses the last row added to the page. parseTd calls this before appending the cell, so
        // cs.size() is the number of cells before it; the third row with two cells already gives
        // the id 3_2.
        CellSet cs = (CellSet)cslist.get(cslist.size()-1);
        chart.setId(new StringBuilder(String.valueOf(cslist.size())).append("_").append(cs.size()).toString());
        cell.setChart(chart);
        // Missing keys fall back to empty text, 0, a null colour or false through the helpers
        // below. Some keys differ from their setter, such as maxcols for the row limit and Font
        // for the x label font.
        chart.setChart(getStringProperty("chart", attr));
        chart.setTitle(getStringProperty("chartTitle", attr));
        chart.setMaxrows(getIntProperty("maxcols", attr));
        chart.setXtitle(getStringProperty("sampleAxisLabel", attr));
        chart.setYtitle(getStringProperty("rangeAxisLabel", attr));
        chart.setXlab(getStringProperty("sampleLabels", attr));
        chart.setYlab(getStringProperty("sampleValues", attr));
        chart.setTitlefont(getStringProperty("titleFont", attr));
        chart.setXfont(getStringProperty("sampleAxisLabelFont", attr));
        chart.setYfont(getStringProperty("rangeAxisLabelFont", attr));
        chart.setXlabfont(getStringProperty("Font", attr));
        chart.setYlabfont(getStringProperty("rangeLabelFont", attr));
        chart.setLegendfont(getStringProperty("legendFont", attr));
        chart.setFloatlabfont(getStringProperty("valueLabelFont", attr));
        chart.setForegroundcolor(getColorProperty("foreground", attr));
        chart.setBackgroundcolor(getColorProperty("background", attr));
        chart.setChartforecolor(getColorProperty("chartForeground", attr));
        chart.setChartbackcolor(getColorProperty("chartBackground", attr));
        chart.setVlinecolor(getColorProperty("defaultGridLinesColor", attr));
        chart.setHlinecolor(getColorProperty("valueLinesColor", attr));
        chart.setView3D(getBoolProperty("3dModeOn", attr));
        chart.setViewlegend(getBoolProperty("legendOn", attr));
        chart.setViewhgrid(getBoolProperty("valueLinesOn", attr));
        chart.setViewvgrid(getBoolProperty("defaultGridLinesOn", attr));
        chart.setViewbarlab(getBoolProperty("barLabelsOn", attr));
        chart.setViewstackbar(getBoolProperty("barType", attr));
        chart.setViewstackline(getBoolProperty("stackedOn", attr));
        chart.setViewlaboncyln(getBoolProperty("valueLabelsOn", attr));
        // Horizontal only when barAlignment is exactly horizontal.
        chart.setViewbarhor("horizontal".equals(getStringProperty("barAlignment", attr)));
        chart.setViewlinelab(getBoolProperty("sampleLabelsOn", attr));
        chart.setViewmulticolor(getBoolProperty("multiColorOn", attr));
        epage.putChart(chart);
    }

    /**
     * Missing or empty text gives 0; a non-numeric value is logged and also gives 0.
     */
    private int getIntProperty(String property, Map<String, String> attr) {
        String s = attr.get(property);
        if (s != null && s.length() != 0) {
            int result = 0;
            try {
                result = Integer.parseInt(s);
            } catch (Exception e) {
                logger.error(new StringBuilder("parse chart property error,").append("property name:").append(property).append(",require int type.").toString());
                }
            return result;
            }
        return 0;
    }

    /**
     * Missing or empty text gives null without logging; text that cannot be decoded is logged.
     */
    private Color getColorProperty(String property, Map<String, String> attr) {
        String s = attr.get(property);
        if (s != null && s.length() != 0)
        {
            Color result = null;
            try
            {
                // Color.decode reads s as a number (decimal, "0x" or "#" hex); when it is not one
                // the result stays null.
                result = Color.decode(s);
            }
            catch (Exception e)
            {
                logger.error(new StringBuilder("parse chart property error,").append("property name:").append(property).append(",require int type.").toString());
            }
            return result;
        }
        return null;
    }

    /**
     * True only for the exact lowercase text true; TRUE, 1 or a missing value give false.
     */
    private boolean getBoolProperty(String property, Map<String, String> attr)
    {
        String s = attr.get(property);
        if (s != null && s.length() != 0) {
            return "true".equals(s);
        }
        return false;
    }

    /**
     * A missing key gives an empty string; an empty value is returned as it is.
     */
    private String getStringProperty(String property, Map<String, String> attr)
    {
        String s = attr.get(property);
        if (s == null)
            return "";
        return s;
    }

    /**
     * Handles a TR tag: appends a new CellSet to the page, makes it the row that later TD cells
     * join, and advances row while resetting col for the class names. Returns i unchanged, so the
     * scan goes on into the row's cells.
     */
    private int parseTr(HashMap<String, String> attr, int i) {
        CellSet cs = new CellSet();
        epage.addCellSet(cs);

        cs.setStyle(attr.get("style"));
        // Type 10 when row_type is absent; a present but non-numeric value gives 0 through
        // parseInt.
        if (attr.containsKey("row_type"))
            cs.setType(parseInt(attr.get("row_type")));
        else
            cs.setType(10);

        cs.setHidden(parseInt(attr.get("hide_row")));
        cs.setPagebreak(parseInt(attr.get("page_break_row")));

        currentcs = cs;
        row++;
        col = 0;
        return i;
    }

    /**
     * Handles a COLGROUP tag: the text from pos to the uppercase "</COLGROUP>" is split into one
     * string per tag by marking every "><" boundary with '@', and the list goes to the page.
     * Example: <COL width=10><COL width=20> gives two entries. Tags separated by whitespace stay
     * in one entry, and the return skips the 11 characters of the closing tag.
     */
    private int parseColgroup(HashMap<String, String> attr, int pos) {
        int idx = djtext.indexOf("</COLGROUP>",pos);
        String str = djtext.substring(pos,idx);
        str = str.replaceAll("><", ">@<");
        String[] ss = str.split("@");
        List list = new ArrayList();
        for (int i=0;i<ss.length;i++){
            list.add(ss[i]);
        }
        epage.setCollist(list);
        return idx + 11;
    }

    /**
     * Splits CSS declarations into a map keyed by lowercased property name; spaces are ignored,
     * and a final declaration without ';' is still kept. Example: Color: red;width:10px gives
     * color=red and width=10px.
     */
    public HashMap<String, String> style2Map(String style) {
        HashMap<String, String> map = new HashMap<String, String>();
        int i=0;
        String key = "";
        StringBuffer buf = new StringBuffer();
        while(i<style.length()) {
            char c = style.charAt(i++);
            switch(c) {
                case ' ':
                    break;
                case ':':
                    key = buf.toString().toLowerCase();
                    buf = new StringBuffer();
                    break;
                case ';':
                    map.put(key, buf.toString());
                    key = "";
                    buf = new StringBuffer();
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        if (key.length() > 0)
            map.put(key, buf.toString());
        return map;
    }

    /**
     * Writes the map back as a style="k:v;..." attribute in HashMap iteration order; null or empty
     * gives an empty string rather than an empty attribute.
     */
    public String map2Style(HashMap<String, String> map) {
        if (map == null || map.size() == 0)
            return "";
        StringBuffer buf = new StringBuffer(100);
        buf.append("style=\"");
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String val = map.get(key);
            buf.append(key).append(":").append(val).append(";");
        }
        buf.append("\"");
        return buf.toString();
    }

    /**
     * get style attributes height and width.
     * @param style
     * @return
     */
    public String getStyleHW(String style) {
        // Keeps only height and width declarations, matched case-insensitively with surrounding
        // spaces ignored, in their original order and spelling. Example:
        // width:10px;color:red;height:5px gives width:10px;height:5px, the last one without ';'
        // because the input had none.
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        int pre = 0;
        for (int i = 0; i < style.length(); ) {
            char c = style.charAt(i++);
            switch (c) {
                case ':': {
                    String s = buf.toString().trim();
                    if ("height".equalsIgnoreCase(s) || "width".equalsIgnoreCase(s)) {
                        pre = 1;
                        txt.append(buf).append(c);
                    } else
                        pre = 0;
                    buf = new StringBuffer();
                    break;
                }
                case ';':
                    if (pre == 1) txt.append(buf).append(c);
                    buf = new StringBuffer();
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        // A last declaration with no closing ';' is added here.
        if (pre == 1) txt.append(buf);
        return txt.toString();
    }

    /**
     * get the given style attribute.
     * @param style
     * @return
     */
    public String getStyleAttribut(String style, String attribute) {
        // Same walk as getStyleHW for the single name given by attribute: declarations whose name
        // equals it, ignoring case, are kept with their values.
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        int pre = 0;
        for (int i = 0; i < style.length(); ) {
            char c = style.charAt(i++);
            switch (c) {
                case ':': {
                    String s = buf.toString().trim();
                    if (attribute.equalsIgnoreCase(s)) {
                        pre = 1;
                        txt.append(buf).append(c);
                    } else
                        pre = 0;
                    buf = new StringBuffer();
                    break;
                }
                case ';':
                    if (pre == 1) txt.append(buf).append(c);
                    buf = new StringBuffer();
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        if (pre == 1) txt.append(buf);
        return txt.toString();
    }

    /**
     * Inverse of getStyleAttribut: keeps every declaration except those named attribute. Example:
     * removing color from color:red;width:10px gives width:10px.
     */
    public String removeStyleAttribute(String style, String attribute) {
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        int pre = 0;
        for (int i = 0; i < style.length(); ) {
            char c = style.charAt(i++);
            switch (c) {
                case ':': {
                    String s = buf.toString().trim();
                    if (!attribute.equalsIgnoreCase(s)) {
                        pre = 1;
                        txt.append(buf).append(c);
                    } else
                        pre = 0;
                    buf = new StringBuffer();
                    break;
                }
                case ';':
                    if (pre == 1) txt.append(buf).append(c);
                    buf = new StringBuffer();
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }
        if (pre == 1) txt.append(buf);
        return txt.toString();
    }

}
