/*
 * Turns a form design held as HTML-like text into a MapPage model and generated page text by
 * scanning its characters by hand. buildEpage first runs buildDataSet, which creates a Table for
 * each dataset img tag and fills its fields from the table rows in its formatxml attribute. It
 * then rescans the text up to the last </DIV>, parsing each opening tag into an attribute map with
 * parseAttribute. handleAttribute records which control is bound to which dataset field and,
 * unless nojsp is set, asks a MapService to compose that tag's text into bodytext; the service is
 * picked from the static typemap by controltype or tag name, and script bodies go to initext
 * instead. Services receive this builder through setContext and can read or move curpos, which the
 * scan resumes from.
 */
package com.torbedex.bpaf.dsgn.service.mapimpl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.MapPage;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.Attribute;
import com.torbedex.bpaf.dsgn.service.MapFormService;
import com.torbedex.bpaf.dsgn.service.MapService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Each build replaces epage, initext and bodytext and moves curpos, so results must be read before
 * the next build on the same instance.
 */
public class MapBuilder implements Attribute
{
    /**
     * Shared by every instance: maps a controltype value, or a lowercased tag name, to the
     * MapService class instantiated once per tag in getMapService. Each constructor call rebuilds
     * it, so a map installed with setTypemap lasts only until the next MapBuilder is created.
     */
    private static HashMap<String, Class> typemap;

    private MapFormService mapformService;

    /**
     * Design text that buildDataSet and buildEpage scan and that buildMobileScript searches; this
     * class only reads it.
     */
    private StringBuffer djtext;

    /**
     * Generated page text: buildEpage resets it and appends each tag's composed output, and
     * parseAttribute appends the plain text that precedes a tag whenever this buffer is non-null.
     */
    private StringBuffer bodytext;

    /**
     * Script text: buildEpage resets it, appends each beautified script body and, in JSP mode,
     * prefixes it with the lines that load the MapPage by form code.
     */
    private StringBuffer initext;

    /**
     * Created on first use by getMenutext; getHeadtext and getFoottext do the same for their
     * buffers, and nothing in this class writes to any of the three.
     */
    private StringBuffer menutext;

    private StringBuffer headtext;

    private StringBuffer foottext;

    private String savepath;

    /**
     * Page model of the current build; buildDataSet replaces it with a new MapPage, and parseTable
     * and saveFieldCtrlmsg require it to be set.
     */
    private MapPage epage;

    /**
     * When true, handleAttribute only records field bindings and composes nothing, and buildEpage
     * returns before adding the mobile script or the form-code prefix.
     */
    private boolean nojsp;

    private String javalib;

    private String otherlib;

    /**
     * Scan index into djtext shared with the services: buildEpage stores the position after the
     * current tag here before handleAttribute and continues from whatever value it holds
     * afterwards.
     */
    private int curpos;

    private boolean newline;

    private int colspan;

    public boolean isNewline()
    {
        return newline;
    }

    public void setNewline(boolean newline)
    {
        this.newline = newline;
    }

    public int getColspan()
    {
        return colspan;
    }

    public void setColspan(int colspan)
    {
        this.colspan = colspan;
    }

    public boolean isNojsp()
    {
        return nojsp;
    }

    public void setNojsp(boolean nojsp)
    {
        this.nojsp = nojsp;
    }

    public StringBuffer getDjtext()
    {
        return djtext;
    }

    public void setDjtext(StringBuffer djtext)
    {
        this.djtext = djtext;
    }

    public MapBuilder(StringBuffer dftext, MapFormService mapformService)
    {
        // Runs the no-argument constructor first so typemap exists before any parse.
        this();
        this.mapformService = mapformService;
        djtext = dftext;
    }

    public MapBuilder()
    {
        initTypeMap();
    }

    public void writeFile(String path, String content)
    {
        // Writes content to path, creating the file when absent and otherwise replacing its
        // contents, since FileWriter opens without append and uses the platform default charset.
        // Nothing is thrown: a failed creation prints a message and returns, and any other
        // exception is printed.
        try
        {
            File f = new File(path);
            if (!f.exists())
            {
                if (!f.createNewFile())
                {
                    System.out.println(path + "文件创建失败！");
                    return;
                }
            }
            BufferedWriter output = new BufferedWriter(new FileWriter(f));
            try
            {
                output.write(content);
            }
            finally
            {
                // Closing here flushes the buffered text and releases the file even when write
                // throws.
                output.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initTypeMap()
    {
        // Keys are matched exactly: getMapService lowercases tag names but not controltype, so the
        // mixed-case SKbillsheet entry can only be reached through a controltype attribute.
        typemap = new HashMap<String, Class>();
        typemap.put("SKbillsheet", MapSheet.class);
        typemap.put("dataset", MapDataset.class);
        typemap.put("td", MapTd.class);
        typemap.put("tr", MapTr.class);
        typemap.put("font", MapFont.class);
        typemap.put("text", MapInput.class);
        typemap.put("textarea", MapText.class);
        typemap.put("checkbox", MapCheckBox.class);
        typemap.put("menu", MapMenu.class);
        typemap.put("combobox", MapComboBox.class);
        typemap.put("xmldata", MapXmldata.class);
        typemap.put("custom", MapCustom.class);
        typemap.put("button", MapButton.class);
        typemap.put("a", MapHref.class);
        typemap.put("upload", MapAttach.class);
        typemap.put("img", MapImg.class);
        typemap.put("view", MapView.class);
        typemap.put("formview", MapFormView.class);
        typemap.put("route", MapRoute.class);
        typemap.put("grid", MapGrid.class);
        typemap.put("hr", MapHr.class);
        typemap.put("bigtext", MapBigText.class);
        typemap.put("radiogroup", MapRadioGroup.class);
    }

    protected Field buildField(String trstr)
    {
        // Reads one table row into a Field by taking each literal <td>...</td> cell in turn; i is
        // the 1-based column number and advances for every cell, empty or not, so a value's
        // meaning comes from its position. Example: <td>age</td><td></td><td>n</td> sets fieldname
        // age from column 1, skips column 2 and hands n to column 3 (zhType). Cells written with
        // attributes, such as <td class=x>, are not found by the search.
        Field field = new Field();
        int i, ib, ie;
        i = 1;
        ib = 0;
        ie = 0;
        while (ib != -1 && ie != -1)
        {
            ib = trstr.indexOf("<td>", ie);
            ie = trstr.indexOf("</td>", ib);
            // ib + 4 < ie holds only when the cell has at least one character, so setFieldProperty
            // never receives an empty string from here.
            if (ib != -1 && ib + 4 < ie)
            {
                String val = trstr.substring(ib + 4, ie);
                setFieldProperty(field, i, val);
            }
            i++;
        }
        return field;
    }

    protected FieldSet buildFieldSet(Table table, String fmtxml)
    {
        // Makes sure table has a FieldSet, then turns each <tr ...</tr> block of fmtxml into a
        // Field tagged with the table name. A field whose name the table already holds is updated
        // in place, so existing Field objects keep their identity; a new name is appended. A null
        // fmtxml just returns the set, which may be new and empty.
        FieldSet fieldset = table.getFields();
        if (fieldset == null)
        {
            fieldset = new FieldSet();
            table.setFields(fieldset);
        }
        if (fmtxml == null)
        {
            return fieldset;
        }
        int ib, ie;
        ib = 0;
        ie = 0;
        while (ib != -1 && ie != -1)
        {
            ib = fmtxml.indexOf("<tr", ie);
            ie = fmtxml.indexOf("</tr" + ">", ib);
            if (ib + 4 < ie)
            {
                // ib + 4 skips <tr and the one character after it, which for a plain <tr> is the
                // closing bracket.
                String trstr = fmtxml.substring(ib + 4, ie);
                Field field = buildField(trstr);
                field.setTablename(table.getTablename());
                Field field1 = table.getField(field.getFieldname());
                if (field1 != null)
                {
                    // The binding already saved on the existing field is copied onto the parsed
                    // one first, because copyProperties then writes every readable property of the
                    // parsed field onto the existing one and would otherwise overwrite ctrlname
                    // and ctrltype with the parsed field's values; a copy failure is only printed.
                    field.setCtrlname(field1.getCtrlname());
                    field.setCtrltype(field1.getCtrltype());
                    try
                    {
                        PropertyUtils.copyProperties(field1, field);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    fieldset.addField(field);
                }
            }
        }
        return fieldset;
    }

    protected void setFieldProperty(Field field, int idx, String val)
    {
        // Stores one cell value by its column number: 1 name, 2 label, 3 zhType, 4 length, 5
        // dotlength and so on; columns 11, 13, 16 and any above 32 are ignored. Columns 4 and 5 go
        // through Integer.parseInt, so a non-numeric length throws NumberFormatException out
        // through buildField, buildFieldSet and parseTable. Flag columns compare against fixed
        // literals, mostly 是 or 否; columns 10 and 12 set hidden and nullable to true exactly when
        // the cell holds 否.
        switch (idx)
        {
        case 1:
            field.setFieldname(val);
            break;
        case 2:
            field.setFieldlabel(val);
            break;
        case 3:
            field.setZhType(val);
            break;
        case 4:
            field.setLength(Integer.parseInt(val));
            break;
        case 5:
            field.setDotlength(Integer.parseInt(val));
            break;
        case 6:
            // Only the exact literal 数据项 yields fieldtype 0; any other text gives 1.
            if ("数据项".equals(val))
            {
                field.setFieldtype(0);
            }
            else
            {
                field.setFieldtype(1);
            }
            break;
        case 7:
            field.setDefaultvalue(val);
            break;
        case 8:
            field.setDisplayformat(val);
            break;
        case 9:
            // A value matching none of the seven literals leaves edittype as it was.
            if ("否".equals(val))
            {
                field.setEdittype(1);
            }
            else if ("是".equals(val))
            {
                field.setEdittype(0);
            }
            else if ("勾".equals(val))
            {
                field.setEdittype(2);
            }
            else if ("选".equals(val))
            {
                field.setEdittype(3);
            }
            else if ("弹".equals(val))
            {
                field.setEdittype(4);
            }
            else if ("自".equals(val))
            {
                field.setEdittype(5);
            }
            else if ("多".equals(val))
            {
                field.setEdittype(6);
            }
            break;
        case 10:
            field.setHidden("否".equals(val));
            break;
        case 12:
            field.setNullable("否".equals(val));
            break;
        case 14:
            // The literal 否 is stored as an empty dictionary code; any other text is kept as the
            // code.
            val = val.equals("否") ? "" : val;
            field.setDictcode(val);
            break;
        case 15:
            field.setKey("是".equals(val));
            break;
        case 17:
            field.setHref(val);
            break;
        case 18:
            field.setOnpop(val);
            break;
        case 19:
            // Anything other than center or right, including a different letter case, falls back
            // to align 0.
            if ("center".equals(val))
            {
                field.setAlign(1);
            }
            else if ("right".equals(val))
            {
                field.setAlign(2);
            }
            else
            {
                field.setAlign(0);
            }
            break;
        case 20:
            field.setWidth(val);
            break;
        case 21:
            String stated = "";
            String jsgs = "";
            String statformat = "";
            // The value is split on # into stated, calexpr and statformat, and missing parts
            // become empty. Example: sum#a+b gives stated sum, calexpr a+b and an empty
            // statformat. A lone # goes to the else branch because splitting it yields no
            // elements, so [0] could not be read.
            if (val != null && !"".equals(val) && !"#".equals(val))
            {
                stated = val.split("#")[0];
                if (val.split("#").length > 1)
                {
                    jsgs = val.split("#")[1];
                }
                else
                {
                    jsgs = "";
                }
                if (val.split("#").length > 2)
                {
                    statformat = val.split("#")[2];
                }
                else
                {
                    statformat = "";
                }
            }
            else
            {
                stated = "";
                jsgs = "";
                statformat = "";
            }
            field.setStated(stated);
            field.setCalexpr(jsgs);
            field.setStatformat(statformat);
            break;
        case 22:
            field.setTranslator(BPAFConfig.getTranslator(val));
            break;
        case 23:
            field.setValidate(val);
            break;
        case 24:
            // Unknown access strings fall back to 2, the same as rw; r gives 0 and w gives 1.
            int op = 2;
            if ("rw".equals(val))
            {
                op = 2;
            }
            else if ("r".equals(val))
            {
                op = 0;
            }
            else if ("w".equals(val))
            {
                op = 1;
            }
            field.setOperate(op);
            break;
        case 25:
            field.setFilter("是".equals(val));
            break;

        case 26:
            field.setTabalias(val);
            break;
        case 27:
            // Here the flag test is the digit 1, not the 是 literal used by the neighbouring
            // columns.
            field.setMultiselect("1".equals(val));
            break;
        case 28:
            field.setOnselect(val);
            break;
        case 29:
            field.setViewtip("是".equals(val));
            break;
        case 30:
            field.setTipinfo(val);
            break;
        case 31:
            field.setShortexplain("是".equals(val));
            break;
        case 32:
            field.setIndexcontent("是".equals(val));
            break;
        }
    }

    protected Table parseTable(HashMap<String, String> map)
    {
        // Finds the Table with the tag's id in epage, creating and registering one if absent, so a
        // dataset seen twice updates the same Table. pubpara 是 only ever turns readonly on, and
        // opensortno 1 sets deltype 1; saveastable and opensql overwrite the table name and SQL
        // even when missing, leaving them null. Requires epage, which buildDataSet sets.
        String tableid = map.get("id");
        Table table = epage.getTableById(tableid);
        if (table == null)
        {
            table = new Table();
            table.setDsid(map.get("id"));
            epage.addTable(table);
        }
        if ("是".equals(map.get("pubpara")))
        {
            table.setReadonly(true);
        }
        table.setTablename(map.get("saveastable"));
        table.setOpensql(map.get("opensql"));
        if ("1".equals(map.get("opensortno")))
        {
            table.setDeltype(1);
        }
        buildFieldSet(table, map.get("formatxml"));
        return table;
    }

    /**
     * 产生java代码
     * @param map
     * @return
     */
    protected String composeTag(HashMap<String, String> map)
    {
        // Returns the composed text from the service chosen for the map, or an empty string for an
        // empty map or an unregistered type. The empty check comes first because getMapService
        // calls toLowerCase on the _tag_name entry.
        if (map.isEmpty())
        {
            return "";
        }
        MapService ser = getMapService(map);
        if (ser != null)
        {
            return ser.composeTag();
        }
        return "";
    }

    /**
     * 把属性名，属性值加入到map中去
     * @param map
     * @param attname
     * @param attval
     */
    private void putAttribute(HashMap<String, String> map, String attname, String attval)
    {
        // Drops attributes without a name. A bare or empty disabled becomes true, selected always
        // becomes true whatever it held, and a repeated name overwrites the earlier value.
        if (attname == null || attname.length() == 0)
        {
            return;
        }
        else if ("disabled".equalsIgnoreCase(attname))
        {
            if (attval == null || "".equalsIgnoreCase(attval))
            {
                attval = "true";
            }
        }
        else if ("selected".equalsIgnoreCase(attname))
        {
            attval = "true";
        }
        map.put(attname, attval);
    }

    /**
     * 把标签字符串分析成一个map属性集合
     * @param src
     * @return
     */
    protected HashMap<String, String> parseAttribute(StringBuffer src)
    {
        // Splits one tag into a map holding _tag_name plus each attribute, tracking position in
        // pre: -1 before the opening <, 0 tag name, 2 between attributes or reading a name, 1
        // unquoted value, 3 inside single quotes, 4 inside double quotes, 9 after >. Example:
        // <input id=a1 type="t x" disabled> gives _tag_name input, id a1, type t x and disabled
        // true. Line breaks are dropped everywhere, even inside quotes, and outside quotes and the
        // leading text a / is discarded, which removes the slash of />.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuffer buf = new StringBuffer();
        char c;
        int i = 0;
        int pre = -1;
        String attrname = null;
        String attrvalue = null;
        while (i < src.length())
        {
            c = src.charAt(i++);
            switch (c)
            {
            case '\r':
            case '\n':
                break;
            case ' ':
                // Spaces are literal inside quotes and in the text before the tag; elsewhere a
                // space ends the token collected so far, and repeated spaces do nothing because
                // the buffer is then empty.
                if (pre == 3 || pre == 4 || pre == -1)
                {
                    buf.append(c);
                }
                else
                {
                    if (buf.length() == 0)
                        break;
                    if (pre == 0)
                    {
                        putAttribute(map, "_tag_name", buf.toString());
                        buf = new StringBuffer();
                        pre = 2;
                    }
                    else if (pre == 1)
                    {
                        attrvalue = buf.toString();
                        putAttribute(map, attrname, attrvalue);
                        buf = new StringBuffer();
                        pre = 2;
                    }
                    else if (pre == 2)
                    {
                        // Looks past further spaces: if the next real character is =, the name
                        // stays in buf for the = case to pick up, as in name = v; anything else
                        // makes the name a bare attribute with no value.
                        attrname = buf.toString();
                        int j = i;
                        char cc;
                        while (j < src.length())
                        {
                            cc = src.charAt(j);
                            if (cc == ' ')
                            {
                                j++;
                                continue;
                            }
                            else if (cc == '=')
                            {
                                break;
                            }
                            else
                            {
                                putAttribute(map, attrname, null);
                                buf = new StringBuffer();
                                break;
                            }
                        }
                    }
                    pre = 2;
                }
                break;
            case '<':
                if (pre == 3 || pre == 4)
                {
                    buf.append(c);
                }
                else
                {
                    // Text gathered before the tag is flushed to bodytext here; in buildEpage that
                    // is the plain text since the previous tag, so it lands ahead of this tag's
                    // composed output.
                    if (bodytext != null)
                    {
                        bodytext.append(buf);
                        buf = new StringBuffer();
                    }
                    pre = 0;
                }
                break;
            case '>':
                if (pre == 3 || pre == 4 || pre == -1)
                {
                    buf.append(c);
                }
                else
                {
                    if (pre == 1)
                    {
                        attrvalue = buf.toString();
                        putAttribute(map, attrname, attrvalue);
                        buf = new StringBuffer();
                    }
                    else if (pre == 2)
                    {
                        attrname = buf.toString();
                        putAttribute(map, attrname, null);
                        buf = new StringBuffer();
                    }
                    else if (pre == 0)
                    {
                        putAttribute(map, "_tag_name", buf.toString());
                        buf = new StringBuffer();
                    }
                    pre = 9;
                }
                break;
            case '=':
                if (pre == 3 || pre == 4 || pre == -1)
                {
                    buf.append(c);
                }
                else
                {
                    attrname = buf.toString();
                    buf = new StringBuffer();
                    pre = 1;
                }
                break;
            case '\'':
                // A quote of the other kind inside a quoted value is kept as text; otherwise a
                // quote either opens a value or closes it and stores it under the last attribute
                // name.
                if (pre == 4)
                {
                    buf.append(c);
                }
                else if (pre == 3)
                {
                    attrvalue = buf.toString();
                    putAttribute(map, attrname, attrvalue);
                    buf = new StringBuffer();
                    pre = 2;
                }
                else
                {
                    pre = 3;
                }
                break;
            case '"':
                if (pre == 3)
                {
                    buf.append(c);
                }
                else if (pre == 4)
                {
                    attrvalue = buf.toString();
                    putAttribute(map, attrname, attrvalue);
                    buf = new StringBuffer();
                    pre = 2;
                }
                else
                {
                    pre = 4;
                }
                break;
            case '/':
                if (pre == 3 || pre == 4 || pre == -1)
                {
                    buf.append(c);
                }
                break;
            default:
                buf.append(c);
                break;
            }
        }
        return map;
    }

    /**
     * 把带字符实体的字符串处理成正常的字符
     * 
     * @param src
     * @return
     */
    public StringBuffer clearEncape(String src)
    {
        // Returns src with entities decoded, preceded by a carriage return and newline: &#10;
        // becomes a newline, &#13; is dropped and &nbsp plus the next character becomes a space.
        // An entity is only checked when more than five characters follow the &, so x&#10;yz
        // becomes x, newline, yz while x&#10;y stays as written. Quoted runs are copied untouched,
        // so entities inside quotes stay encoded.
        StringBuffer buf = new StringBuffer("\r\n");
        int i = 0;
        char c, c1;
        String s;
        while (i < src.length())
        {
            c = src.charAt(i++);
            switch (c)
            {
            case '&':
                if (i < src.length() - 5)
                {
                    s = src.substring(i - 1, i + 4);
                    if ("&#10;".equals(s))
                    {
                        buf.append("\n");
                        i += 4;
                    }
                    else if ("&#13;".equals(s))
                    {
                        i += 4;
                    }
                    else if ("&nbsp".equals(s))
                    {
                        // i += 5 skips nbsp and the character after it, which in &nbsp; is the
                        // semicolon.
                        i += 5;
                        buf.append(' ');
                    }
                    else
                    {
                        buf.append(c);
                    }
                }
                else
                {
                    buf.append(c);
                }
                break;
            case '"':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '"')
                        break;
                }
                break;
            case '\'':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '\'')
                        break;
                }
                break;
            default:
                buf.append(c);
                break;
            }
        }
        return buf;
    }

    /**
     * 把脚本的代码美化一下
     * @param txt
     * @param buf
     * @param idx
     * @return
     */
    protected int beautifyScript(StringBuffer txt, StringBuffer buf, int idx)
    {
        // Copies a script body starting at idx into buf after two newlines, decoding entities by
        // the same rules as clearEncape, and stops at </script> in any letter case. Returns the
        // index just past that closing tag, or txt.length() if none is found. Quoted strings are
        // copied whole, so a </script> inside quotes does not end the body. Example: with idx at
        // the a of a</script>x, buf gains a and the result points at x.
        buf.append("\n\n");
        int i = idx;
        char c, c1;
        String s;
        while (i < txt.length())
        {
            c = txt.charAt(i++);
            switch (c)
            {
            case '<':
                int endpos = i + 8;
                if (endpos > txt.length() - 1)
                {
                    endpos = txt.length() - 1;
                }
                String tag = txt.substring(i, endpos);
                if ("/script>".equalsIgnoreCase(tag))
                {
                    i += 8;
                    return i;
                }
                else
                {
                    buf.append(c);
                }
                break;
            case '&':
                if (i < txt.length() - 5)
                {
                    s = txt.substring(i - 1, i + 4);
                    if ("&#10;".equals(s))
                    {
                        buf.append("\n");
                        i += 4;
                    }
                    else if ("&#13;".equals(s))
                    {
                        i += 4;
                    }
                    else if ("&nbsp".equals(s))
                    {
                        i += 5;
                        buf.append(' ');
                    }
                    else
                    {
                        buf.append(c);
                    }
                }
                else
                {
                    buf.append(c);
                }
                break;
            case '"':
                buf.append(c);
                while (i < txt.length() - 1)
                {
                    c1 = txt.charAt(i++);
                    buf.append(c1);
                    if (c1 == '"')
                        break;
                }
                break;
            case '\'':
                buf.append(c);
                while (i < txt.length() - 1)
                {
                    c1 = txt.charAt(i++);
                    buf.append(c1);
                    if (c1 == '\'')
                        break;
                }
                break;
            default:
                buf.append(c);
            }
        }
        return i;
    }

    /**
     * 根据设计文本区的代码分析出数据集对象和各种语句
     * 
     * @return MapPage
     */
    public MapPage buildDataSet()
    {
        // First pass over djtext: starts a fresh MapPage, creates a Table for every img tag whose
        // controltype is dataset in any case, and runs composeTag for every div whose controltype
        // is exactly SKbillsheet. pre is 0 while the tag name after < is read, 6 for a closing
        // tag, 2 once a space ends the name and 9 after >. Tag names are compared in lower case.
        // Quoted runs are copied whole, so a > inside an attribute value does not end the tag.
        epage = new MapPage();
        StringBuffer src = djtext;
        StringBuffer buf = new StringBuffer();
        StringBuffer tag = new StringBuffer();
        int i = 0;
        int pre = 0;
        char c, c1;
        String s;
        while (i < src.length())
        {
            c = src.charAt(i++);
            switch (c)
            {
            case '\r':
            case '\n':
                break;
            case '<':
                tag = new StringBuffer();
                pre = 0;
                buf.append(c);
                break;
            case '/':
                // A / right after < marks a closing tag; nothing is parsed for it at the >.
                if (src.charAt(i - 2) == '<')
                {
                    pre = 6;
                    tag = new StringBuffer();
                }
                buf.append(c);
                break;
            case '>':
                buf.append(c);
                if (pre != 6)
                {
                    s = tag.toString().toLowerCase();
                    if ("img".equals(s))
                    {
                        HashMap<String, String> map = parseAttribute(buf);
                        if ("dataset".equalsIgnoreCase(map.get("controltype")))
                        {
                            parseTable(map);
                        }
                    }
                    else if ("div".equals(s))
                    {
                        HashMap<String, String> map = parseAttribute(buf);
                        if ("SKbillsheet".equals(map.get("controltype")))
                        {
                            composeTag(map);
                        }
                    }
                }
                // buf restarts after each tag, so the next parseAttribute sees only the text since
                // this > followed by the next tag.
                buf = new StringBuffer();
                pre = 9;
                break;
            case ' ':
                buf.append(c);
                if (pre == 9)
                    break;
                pre = 2;
                break;
            case '\'':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '\'')
                        break;
                }
                break;
            case '"':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '"')
                        break;
                }
                break;
            default:
                buf.append(c);
                if (pre == 0 || pre == 6)
                {
                    tag.append(c);
                }
                break;
            }
        }
        return epage;
    }

    protected int parseInt(String str)
    {
        // Lenient integer parse: null, empty or non-numeric input gives 0, with a printed message
        // for the last case, so 12a and an absent value both return 0.
        if (str == null || str.length() == 0)
            return 0;
        int result = 0;
        try
        {
            result = Integer.parseInt(str);
        }
        catch (Exception e)
        {
            System.out.println("parse int error: " + e.getMessage());
        }
        return result;
    }

    protected String parseNull(Object str)
    {
        // Null becomes an empty string; anything else is converted with toString.
        if (str == null)
            return "";
        return str.toString();

    }

    public MapPage buildEpage(boolean nojsp)
    {
        // buildDataSet runs first so that every dataset Table exists before saveFieldCtrlmsg looks
        // tables up by id; djtext is then rescanned into freshly reset initext and bodytext, up to
        // but not including the last </DIV>, matched case-sensitively. With no </DIV> the loop is
        // skipped. Unlike buildDataSet, this pass keeps line breaks in the buffered text and
        // decodes &nbsp;.
        this.nojsp = nojsp;
        initext = new StringBuffer();
        buildDataSet();
        StringBuffer buf;
        bodytext = new StringBuffer(1000).append("\n\n");
        StringBuffer src = djtext;
        int i = 0;
        int pre = 0;
        char c, c1;
        StringBuffer tag = new StringBuffer();
        int ipEnd = src.lastIndexOf("</DIV>");
        buf = new StringBuffer();
        while (i < ipEnd)
        {
            c = src.charAt(i++);
            switch (c)
            {
            case '\r':
            case '\n':
                buf.append(c);
                break;
            case '<':
                buf.append(c);
                // A <% block is copied verbatim through its %> and the scan jumps past it, so its
                // content is never parsed as a tag.
                if (src.charAt(i) == '%')
                {
                    int ix = src.indexOf("%>", i);
                    buf.append(src.substring(i, ix + 2));
                    i = ix + 2;
                }
                else
                {
                    tag = new StringBuffer();
                    pre = 0;
                }
                break;
            case '/':
                if (src.charAt(i - 2) == '<')
                {
                    pre = 6;
                    tag = new StringBuffer();
                }
                buf.append(c);
                break;
            case '>':
                buf.append(c);
                if (pre != 6)
                {
                    // A script tag's body goes, beautified, to initext instead of bodytext, and i
                    // jumps past its </script>.
                    if ("script".equalsIgnoreCase(tag.toString()))
                    {
                        buf = new StringBuffer();
                        i = beautifyScript(src, buf, i);
                        initext.append(buf);
                    }
                    else
                    {
                        HashMap<String, String> map = parseAttribute(buf);
                        // curpos hands the position after this tag to the service; reading it back
                        // afterwards lets a service that moved it make the scan skip the input it
                        // consumed.
                        curpos = i;
                        String ss = handleAttribute(map);
                        bodytext.append(ss);
                        i = curpos;
                    }
                }
                // Closing tags reach this reset without being parsed, so their buffered characters
                // are discarded.
                buf = new StringBuffer();
                pre = 9;
                break;
            case ' ':
                buf.append(c);
                if (pre == 9)
                    break;
                pre = 2;
                break;
            case '\'':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '\'')
                        break;
                }
                break;
            case '"':
                buf.append(c);
                while (i < src.length() - 1)
                {
                    c1 = src.charAt(i++);
                    buf.append(c1);
                    if (c1 == '"')
                        break;
                }
                break;
            case '&':

                // Only &nbsp; is decoded in this pass, to a single space; any other & stays as
                // text.
                String s = src.substring(i, i + 5);
                if (s.equals("nbsp;"))
                {
                    buf.append(" ");
                    i += 5;
                }
                else
                {
                    buf.append(c);
                    if (pre == 0 || pre == 6)
                    {
                        tag.append(c);
                    }
                }
                break;
            default:
                buf.append(c);
                if (pre == 0 || pre == 6)
                {
                    tag.append(c);
                }
                break;
            }
        }
        // In nojsp mode the page model is the only result, so the mobile script and the form-code
        // prefix are skipped.
        if (nojsp)
        {
            return epage;
        }
        buildMobileScript();
        // Inserting at the front puts the declarations of _formcode and epage ahead of every
        // script body; epage is loaded by form code through mapformService.
        buf = new StringBuffer("\n\nString _formcode = \"").append(epage.getFormcode()).append("\";\nMapPage epage = mapformService.getMapPage(_formcode);");
        initext.insert(0, buf);
        return epage;
    }

    private void buildMobileScript()
    {
        // Wraps in a CDATA script block everything in djtext after the first /> that follows the
        // first splitaddhtml. The ix > 0 test means a marker at index 0 is ignored, and with no
        // marker the block is empty.
        bodytext.append("\n<script>\n<![CDATA[");
        int ix = djtext.indexOf("splitaddhtml");
        if (ix > 0)
        {
            ix = djtext.indexOf("/>", ix);
            bodytext.append(djtext.substring(ix + 2));
        }
        bodytext.append("]]>\n</script>");
    }

    protected void saveFieldCtrlmsg(HashMap<String, String> map)
    {
        // Records which control edits which dataset field. A formview bound to a dataset names
        // every non-hidden field of that table as tableid plus fieldname, so ds1 and age give
        // ds1age. Other controls need dataset, field, id and controltype all present and datatype
        // exactly 0; the field then gets the control's id and type. A dataset or field missing
        // from epage throws WebFormException naming the control, which aborts buildEpage.
        String datatype = map.get("datatype");
        String tableid = map.get("dataset");
        String fieldname = map.get("field");
        String ctrlname = map.get("id");
        String ctrltype = map.get("controltype");
        if (tableid == null)
            return;
        if ("formview".equalsIgnoreCase(ctrltype))
        {
            Table formtable = epage.getTableById(tableid);
            if (formtable == null)
            {
                throw new WebFormException("【" + ctrlname + "】控件绑定的数据集【" + tableid + "】不存在!");
            }
            FieldSet fields = formtable.getFields();
            Field field;
            for (int i = 0; i < fields.size(); i++)
            {
                field = fields.getField(i);
                if (!field.isHidden())
                {
                    field.setCtrlname(tableid + field.getFieldname());
                }
            }
            return;
        }
        else if (fieldname == null || ctrlname == null || ctrltype == null)
            return;
        else if (!"0".equals(datatype))
        {
            return;
        }
        Table table = epage.getTableById(tableid);
        if (table == null)
        {
            throw new WebFormException("【" + ctrlname + "】控件绑定的数据集【" + tableid + "】不存在!");
        }
        Field field = table.getField(fieldname);
        if (field == null)
        {
            throw new WebFormException("【" + ctrlname + "】控件绑定的数据集字段【" + fieldname + "】不存在!");
        }
        field.setCtrlname(ctrlname);
        field.setCtrltype(ctrltype);
    }

    /**
     * 根据属性map中的键值判断控件的类型，生成对应的java 代码
     * @param map
     * @return
     */
    protected String handleAttribute(HashMap<String, String> map)
    {
        String ss;
        // saveFieldCtrlmsg runs before the nojsp check, so field bindings are recorded in both
        // modes.
        saveFieldCtrlmsg(map);
        if (nojsp)
        {
            return null;
        }
        ss = composeTag(map);
        return ss;
    }

    public HashMap<String, String> style2Map(String style)
    {
        // Parses a CSS-like style into a map. Every space is removed, values included; keys are
        // lowercased and values are not, and a later duplicate key wins. The last pair needs no
        // closing semicolon. Example: Width: 10px;HEIGHT:20px gives width=10px and height=20px,
        // while a segment without a colon, as in abc;, is stored under the empty key.
        HashMap<String, String> map = new HashMap<String, String>();
        int i = 0;
        char c;
        String key = "";
        StringBuffer buf = new StringBuffer();
        while (i < style.length())
        {
            c = style.charAt(i++);
            switch (c)
            {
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
            }
        }
        if (key.length() > 0)
        {
            map.put(key, buf.toString());
        }
        return map;
    }

    public String map2Style(HashMap<String, String> map)
    {
        // Renders the map as style="key:value;..." in HashMap iteration order, which is
        // unspecified; null or empty input gives an empty string rather than an empty style
        // attribute. Example: width=10px becomes style="width:10px;".
        if (map == null || map.size() == 0)
        {
            return "";
        }
        StringBuffer buf = new StringBuffer(100);
        Iterator<String> it;
        buf.append("style=\"");
        it = map.keySet().iterator();
        String key;
        String val;
        while (it.hasNext())
        {
            key = it.next();
            val = map.get(key);
            buf.append(key).append(":").append(val).append(";");
        }
        buf.append("\"");
        return buf.toString();
    }

    public String getStyleHW(String style)
    {
        // Keeps only the height and width declarations, in input order and with their names as
        // written. Example: color:red;width:10px;height:5px gives width:10px;height:5px, the last
        // pair being added after the loop because it has no closing semicolon.
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        char c;
        String s;
        int pre = 0;
        int i = 0;
        while (i < style.length())
        {
            c = style.charAt(i++);
            switch (c)
            {
            case ';':
                if (pre == 1)
                {
                    txt.append(buf).append(c);
                }
                buf = new StringBuffer();
                break;
            case ':':
                s = buf.toString().trim();
                if ("height".equalsIgnoreCase(s) || "width".equalsIgnoreCase(s))
                {
                    pre = 1;
                    txt.append(buf).append(c);
                }
                else
                {
                    pre = 0;
                }
                buf = new StringBuffer();
                break;
            default:
                buf.append(c);
            }
        }
        if (pre == 1)
        {
            txt.append(buf);
        }
        return txt.toString();
    }

    public String getStyleAttribut(String style, String attribute)
    {
        // Same scan as getStyleHW for one attribute, matched ignoring case and surrounding spaces;
        // the result is the whole declaration, not just the value. Example: width:10px;color:red
        // with color gives color:red, and an absent attribute gives an empty string.
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        char c;
        String s;
        int pre = 0;
        int i = 0;
        while (i < style.length())
        {
            c = style.charAt(i++);
            switch (c)
            {
            case ';':
                if (pre == 1)
                {
                    txt.append(buf).append(c);
                }
                buf = new StringBuffer();
                break;
            case ':':
                s = buf.toString().trim();
                if (attribute.equalsIgnoreCase(s))
                {
                    pre = 1;
                    txt.append(buf).append(c);
                }
                else
                {
                    pre = 0;
                }
                buf = new StringBuffer();
                break;
            default:
                buf.append(c);
            }
        }
        if (pre == 1)
        {
            txt.append(buf);
        }
        return txt.toString();
    }

    public String removeStyleAttribute(String style, String attribute)
    {
        // Keeps every declaration except the named one. Example: width:10px;color:red;height:5px
        // without color gives width:10px;height:5px.
        StringBuffer buf = new StringBuffer();
        StringBuffer txt = new StringBuffer();
        char c;
        String s;
        int pre = 0;
        int i = 0;
        while (i < style.length())
        {
            c = style.charAt(i++);
            switch (c)
            {
            case ';':
                if (pre == 1)
                {
                    txt.append(buf).append(c);
                }
                buf = new StringBuffer();
                break;
            case ':':
                s = buf.toString().trim();
                if (!attribute.equalsIgnoreCase(s))
                {
                    pre = 1;
                    txt.append(buf).append(c);
                }
                else
                {
                    pre = 0;
                }
                buf = new StringBuffer();
                break;
            default:
                buf.append(c);
            }
        }
        if (pre == 1)
        {
            txt.append(buf);
        }
        return txt.toString();
    }

    private MapService getMapService(HashMap<String, String> map)
    {
        // A non-empty controltype wins over the tag name, so a div with controltype grid uses
        // MapGrid. Each call creates a new service through the class's no-argument constructor and
        // hands it this builder and the map. An unregistered type returns null, and an error while
        // instantiating is printed and also gives null.
        String ctrltype = map.get("controltype");
        String tag = map.get("_tag_name").toLowerCase();
        if (ctrltype == null || ctrltype.length() == 0)
        {
            ctrltype = tag;
        }
        MapService msi = null;
        try
        {
            if (typemap.containsKey(ctrltype))
            {
                msi = (MapService) typemap.get(ctrltype).newInstance();
                msi.setContext(this, map);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return msi;
    }

    public static HashMap<String, Class> getTypemap()
    {
        return typemap;
    }

    public static void setTypemap(HashMap<String, Class> typemap)
    {
        // Replaces the map for every instance, but the next constructor call overwrites it through
        // initTypeMap.
        MapBuilder.typemap = typemap;
    }

    public MapPage getEpage()
    {
        return epage;
    }

    public void setEpage(MapPage epage)
    {
        this.epage = epage;
    }

    public String getSavepath()
    {
        return savepath;
    }

    public void setSavepath(String savepath)
    {
        this.savepath = savepath;
    }

    public StringBuffer getInitext()
    {
        return initext;
    }

    public String getJavalib()
    {
        return javalib;
    }

    public void setJavalib(String javalib)
    {
        this.javalib = javalib;
    }

    public String getOtherlib()
    {
        return otherlib;
    }

    public void setOtherlib(String otherlib)
    {
        this.otherlib = otherlib;
    }

    public StringBuffer getMenutext()
    {
        if (menutext == null)
            menutext = new StringBuffer();
        return menutext;
    }

    public void setMenutext(StringBuffer menutext)
    {
        this.menutext = menutext;
    }

    public void setInitext(StringBuffer initext)
    {
        this.initext = initext;
    }

    public StringBuffer getBodytext()
    {
        return bodytext;
    }

    public void setBodytext(StringBuffer bodytext)
    {
        this.bodytext = bodytext;
    }

    public StringBuffer getHeadtext()
    {
        if (headtext == null)
            headtext = new StringBuffer();
        return headtext;
    }

    public void setHeadtext(StringBuffer headtext)
    {
        this.headtext = headtext;
    }

    public StringBuffer getFoottext()
    {
        if (foottext == null)
            foottext = new StringBuffer();
        return foottext;
    }

    public void setFoottext(StringBuffer foottext)
    {
        this.foottext = foottext;
    }

    public int getCurpos()
    {
        return curpos;
    }

    public void setCurpos(int curpos)
    {
        // A service calling this during handleAttribute changes where buildEpage resumes scanning.
        this.curpos = curpos;
    }

    public MapFormService getMapformService()
    {
        return mapformService;
    }

    public void setMapformService(MapFormService mapformService)
    {
        this.mapformService = mapformService;
    }

}
