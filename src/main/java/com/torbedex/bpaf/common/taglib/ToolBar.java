/*
 * Renders, at the end of a JSP tag, a toolbar of the menu items the logged-in user may use for one
 * menu code and one or more page types. doEndTag gathers the items through URMSConfig and drops
 * any whose objectid is listed in filterCode. It then writes them either as a table of
 * "coolButton" cells (writeCoolButton) or as anchors (writeReflink). Both outputs embed the same
 * generated JavaScript helpers. In those helpers, _execute_object_action sends an action name
 * without "/" to _execute_click_action and a URL to _execute_ref_link. The parameter strings come
 * from each item's paramap plus an optional "operate=" pair, and the helpers parse them at click
 * time.
 */
package com.torbedex.bpaf.common.taglib;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmMenuitem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class ToolBar extends BodyTagSupport {

    /**
     * The Java literal holds a backslash before "$", so when used as a regular expression it
     * matches the literal text "$OPERATE" rather than an end-of-input anchor; the next two
     * constants follow the same pattern.
     */
    public static final String _OPERATE = "\\$OPERATE";
    public static final String _APPTYPE = "\\$APPTYPE";
    public static final String _PROCESSID = "\\$PROCESSID";

    //显示菜单项样式
    public static final String _COOLBUTTON = "COOLBUTTON";
    public static final String _BUTTON = "BUTTON";
    /**
     * showType is compared with these names ignoring case in doEndTag.
     */
    public static final String _REFLINK = "REFLINK";

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    protected Logger logger = Logger.getLogger(this.getClass());
    private static final long serialVersionUID = 1L;
    /**
     * 文档页类型,多个以","隔开
     */
    private String pageType;
    /**
     * 当前操作页面访问的菜单编号
     */
    private String menuCode;
    /**
     * Null, empty or "COOLBUTTON" (any case) renders buttons, "REFLINK" renders links, and any
     * other value writes only the debug comment.
     */
    private String showType;
    /**
     * Read by isFiltered only when non-blank; codes are compared after trimming.
     */
    private String filterCode;

    /**
     * @param filterCode 需要过滤操作的菜单code,多个code以","隔开
     */
    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    /**
     * @return 当前操作页面访问的菜单编号
     */
    public String getMenuCode() {
        return menuCode;
    }

    /**
     * @param menuCode 当前操作页面访问的菜单编号
     */
    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    /**
     * @return 文档页类型
     */
    public String getPageType() {
        return pageType;
    }

    /**
     * @param pageType 文档页类型,多个以","隔开
     */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public int doStartTag() {
        // The tag body is written unchanged, and all toolbar output follows it from doEndTag.
        return EVAL_BODY_INCLUDE;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * 创建执行方法
     */
    protected String createExecuteAction() {
        // In the generated function an empty procname shows an alert and stops. A name without "/"
        // runs through _execute_click_action with the toolbar cells disabled, and they are
        // re-enabled afterwards even when the call throws, because the catch re-enables them and
        // rethrows. A name containing "/" is handed to _execute_ref_link.
        StringBuffer refa = new StringBuffer();

        refa.append("\n\n function  _execute_object_action(procname,para,target){ \n")
                .append("//合法性检查\n")
                .append("if (procname == ''){\n")
                .append("   alert(\"没有设置执行方法或者链接的URL地址。\");\n")
                .append("   return;\n")
                .append("}\n")
                .append("if (procname.indexOf(\"/\") == -1){\n")
                .append("disableToolBar(true);\n")
                .append("try{\n")
                .append("   _execute_click_action(procname,para);\n")
                .append("   disableToolBar(false);\n")
                .append("return; \n")
                .append("}catch(ex){\n disableToolBar(false);\n throw ex;\n}\n")
                .append("}else{\n")
                .append("   return _execute_ref_link(procname,para,target);\n")
                .append("}\n")
                .append("}\n");


        return refa.toString();
    }

    /**
     * 创建访问URL方法
     */
    protected String createUrlAction() {
        StringBuffer refa = new StringBuffer();
        // The generated function turns para into a query string. For para "a:=f1,b=2,c", with
        // element f1 holding "x" and element c holding "y", it builds "a=x&b=2&c=y&". Elements
        // that are not found are skipped. The string is joined with "?" or, if the URL already has
        // one, "&". Target '' navigates the current window, 'open' opens a new one, and any other
        // value is evaluated as an expression whose location is set.
        refa.append("\n\n function  _execute_ref_link(url,para,target){ \n")
                .append("  var paras = \"\";\n")
                .append("  var parr = para.split(\",\");\n")
                .append("  for (i = 0; i < parr.length; i++)  {\n")
                .append("     pa = parr[i];\n")
                .append("      \n")
                .append("     if (pa.indexOf(\":=\")>0){\n")
                .append("        var par = pa.split(\":=\");\n")
                .append("        if (document.all(par[1]) !=null)\n")
                .append("           paras = paras + par[0] + \"=\" + document.all(par[1]).value + \"&\";\n")
                .append("     }else if (pa.indexOf(\"=\")>0) {\n")
                .append("        paras = paras + pa + \"&\";\n")
                .append("     }else{\n")
                .append("        if (document.all(pa) !=null)\n")
                .append("           paras = paras + pa + \"=\" + document.all(pa).value + \"&\";\n")
                .append("     }\n")
                .append("   }\n")
                .append("  //alert(url + \"?\" + paras)\n")
                .append("  if (url.indexOf(\"?\")==-1)\n")
                .append("     url = url + \"?\" + paras;\n")
                .append("  else\n")
                .append("     url = url + \"&\" + paras;\n")
                .append("  if (target == '') \n")
                .append("     window.location = url; \n")
                .append("  else if (target == 'open') \n")
                .append("     window.open(url) \n")
                .append("  else{ \n")
                .append("     var tar = eval(target); \n")
                .append("     tar.location=url;\n")
                .append("  } \n")
                .append(" }\n\n\n");

        return refa.toString();
    }

    /**
     * 创建click方法
     */
    protected String createClickAction() {
        StringBuffer refa = new StringBuffer();
        // The generated function refuses names containing "/". It shows an alert when the name
        // does not evaluate to an existing value, and it cuts the name at its first "(". With an
        // empty para it calls the function with no arguments. Otherwise it builds quoted
        // arguments: "x:=f1" takes the value of element f1, "x=v" takes the literal v, and a bare
        // id takes that element's value. Backslashes and single quotes in element values are
        // escaped. For example "id:=f1,mode=edit" with f1 holding O'B calls save('O\'B','edit').
        refa.append("\n \n function  _execute_click_action(procname,para){  \n")
                .append("//合法性检查 \n")
                .append("if (procname.indexOf(\"/\") != -1){ \n")
                .append("   alert(\"不能执行链接地址。\"); \n")
                .append("   return; \n")
                .append("} \n")
                .append("try{var m=eval(\"(\"+procname+\")\");if(!m)throw new Error(\"Method is not exist!\")}catch(e){alert(\"方法未定义\");return;} \n")
                .append("var ix = procname.indexOf(\"(\"); \n")
                .append("if (ix > 0){ \n")
                .append("  procname = procname.substr(0,ix); \n")
                .append("} \n")
                .append("\n")
                .append("if (para == ''){ \n")
                .append("  return eval(procname+\"()\"); \n")
                .append("} \n\n")
                .append("var paras = \"\"; \n")
                .append("var parr = para.split(\",\"); \n")
                .append("for (i = 0; i < parr.length; i++)  { \n")
                .append("   pa = parr[i]; \n")
                .append("   var par; \n\n")
                .append("   if (pa.indexOf(\":=\")>0){ \n")
                .append("      par = pa.split(\":=\"); \n")
                .append("      if (document.all(par[1]) !=null) \n")
                .append("         paras = paras + \"'\" + document.all(par[1]).value.replace(/\\\\/g,\"\\\\\\\\\").replace(/'/g,\"\\\\'\") + \"',\"; \n")
                .append("   }else if (pa.indexOf(\"=\")>0) { \n")
                .append("      par = pa.split(\"=\"); \n")
                .append("      paras = paras + \"'\" + par[1] + \"',\"; \n")
                .append("   }else{ \n")
                .append("      if (document.all(pa) !=null) \n")
                .append("         paras = paras + \"'\" + document.all(pa).value.replace(/\\\\/g,\"\\\\\\\\\").replace(/'/g,\"\\\\'\") + \"',\"; \n")
                .append("   } \n")
                .append(" } \n\n")
                .append(" paras = paras.substr(0,paras.length-1); \n")
                .append(" //alert(procname+\"(\"+paras+\")\"); \n")
                .append(" return eval(procname+\"(\"+paras+\")\"); \n")
                .append("} \n\n");


        return refa.toString();
    }

    /**
     * 创建coolButton
     */
    protected void writeCoolButton(Object[] buttons) throws IOException {
        // The page gets the cb2.js script, then a table with id "toolBar" whose first cell is a
        // decorative image, then one cell per item. It ends with a script that converts the cells
        // on load and defines the action helpers, so the cells' onaction attributes refer to
        // functions defined in the same output.
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String baseURL = request.getContextPath();
        StringBuffer buf = new StringBuffer();

        buf.append("\n<script type=\"text/javascript\" src=\"").append(baseURL).append("/bpaf/js/toolbar/cb2.js\"></script>");

        buf.append("\n<table cellpadding=0 cellspacing=0 width=\"100%\" border=\"0\"  class=\"toolBar\">");
        buf.append("\n<tr>");
        buf.append("\n  <td>");
        buf.append("\n    <table id=\"toolBar\" border=\"0\">");
        buf.append("\n      <tr>");

        buf.append("\n        <td class='coolButton' align='left' width='3'><img src='").append(baseURL).append("/bpaf/js/toolbar/css/toolbar.gif'></td>");

        for (int i = 0; i < buttons.length; i++) {
            UmMenuitem item = (UmMenuitem) buttons[i];
            String operate = StringHelper.convertStringNull(item.getOperate());
            String target = StringHelper.convertStringNull(item.getTarget());

            // An empty target becomes "this", which _execute_ref_link evaluates to find the object
            // whose location it sets.
            if (target.length() == 0) {
                target = "this";
            }
            
            String func = checkJSFunction(baseURL, item.getJsfunction());
            String paras = checkParams(item.getParamap());
            
            // For example paras "id:=f1" with operate "save" becomes "id:=f1,operate=save", which
            // both helpers treat as a literal name=value pair.
            if (operate != null && operate.length() > 0) {
                if (paras.length() == 0) {
                    paras = "operate=" + operate;
                } else {
                    paras = paras + ",operate=" + operate;
                }
            }

            String id = StringHelper.convertStringNull(item.getObjectid());
            String caption = StringHelper.convertStringNull(item.getCaption());
            String icon = StringHelper.convertStringNull(item.getIconfile());
            String style = "";
            // The icon path is appended to the context path and drawn at the left, with the
            // caption indented 17px to clear it.
            if (icon != null && !"".equals(icon)) {
                style = "background:url(" + baseURL + icon + ") left 40% no-repeat; text-align:left; text-indent:17px; ";
            }
            buf.append("\n<td class=\"coolButton\" ");
            buf.append(" pageType=\"").append(StringHelper.convertStringNull(item.getPagetype())).append("\" ");
            // Without a function the cell is still rendered but carries no action.
            if (func != null && func.length() > 0) {
                buf.append(" onaction=\"javascript:_execute_object_action('").append(func).append("','").append(paras).append("','").append(target).append("')\" ");
            }
            buf.append(" id=\"id_").append(id).append("\"  name=\"").append(id).append("\">");
            buf.append("<div style='" + style + "'>");

            buf.append(caption).append("</div> </td>");
        }
        buf.append("\n            </tr>");
        buf.append("\n         </table>");
        buf.append("\n      </td>");
        buf.append("\n   </tr>");
        buf.append("\n</table>");
        buf.append("\n<script>");
        buf.append("\ndocument.body.className='toolBarBody';");
        buf.append("\nfunction onload_createButton(){");
        buf.append("\n  var cells = document.getElementById(\"toolBar\").rows[0].cells;");
        // Starts at 1 to skip the image cell in column 0, matching disableToolBar.
        buf.append("\n  for (var i = 1; i < cells.length; i++){");
        buf.append("\n        createButton(cells[i]);");
        buf.append("\n  }");

        buf.append("\n}");

        // disableToolBar is emitted here because the generated _execute_object_action calls it.
        buf.append(createDisableButton());
        buf.append(createUrlAction()).append(createClickAction()).append(createExecuteAction());


        // Hooks onload_createButton to window load with attachEvent when _isIE is truthy,
        // otherwise with addEventListener, so conversion runs after the cells exist.
        buf.append("\n if(_isIE)window.attachEvent('onload',onload_createButton);");
        buf.append("\n else window.addEventListener('load',onload_createButton,false);");





        buf.append("\n</script>");

        out.println(buf.toString());
    }

    protected void writeButton(Object[] buttons) throws IOException {
    }

    protected void writeHidden(Object[] buttons) throws IOException {
    }

    /**
     * 将双引号或单引号过滤
     */
    protected String checkParams(String paras) {
        // Quotes are removed because paras is placed inside quoted JavaScript string literals
        // within HTML attributes. For example a="x" becomes a=x, and null or blank input becomes
        // "".
        if (paras == null || paras.trim().length() == 0) {
            paras = "";
        } else {
            paras = paras.replaceAll("\"", "");
            paras = paras.replaceAll("'", "");
        }
        return paras;
    }

    /**
     * 将js Function名称标准化
     */
    protected String checkJSFunction(String baseURL, String func) {
        // Null or blank yields "", which the writers treat as an item without an action.
        if (func == null || func.trim().length() == 0) {
            func = "";
        } else {
            // A "/" in a value not starting with "http" marks a path in this application, so the context path is
            // prefixed, e.g. "/x.do" with "/ctx" becomes "/ctx/x.do". Otherwise the argument list
            // is cut, e.g. "save(1)" becomes "save". A leading "(" is kept because ix must be > 0.
            if (func.indexOf("/") >= 0 && !func.trim().startsWith("http")) {
                func = baseURL + func;
            } else {
                int ix = func.indexOf("(");
                if (ix > 0) {
                    func = func.substring(0, ix);
                }
            }
        }
        return func;
    }

    protected void writeReflink(Object[] buttons) throws IOException {
        // A script block with the three helpers is written first, then one anchor per item. The
        // href is the target when it starts with "#" and "#" otherwise. The onclick returns false
        // so that href is not followed after the action runs.
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String baseURL = request.getContextPath();
        StringBuffer refa = new StringBuffer();
        refa.append("\n<script language=\"javascript\">").append(createUrlAction()).append(createClickAction()).append(createExecuteAction()).append("\n</script>");
        for (int i = 0; i < buttons.length; i++) {
            UmMenuitem item = (UmMenuitem) buttons[i];
            String caption = StringHelper.convertStringNull(item.getCaption());
            String objectId = StringHelper.convertStringNull(item.getObjectid());
            String target = StringHelper.convertStringNull(item.getTarget());
            String operate = StringHelper.convertStringNull(item.getOperate());
            if (target == null) {
                target = "this";
            }

            // Items without a caption are skipped, because the caption is the anchor's only
            // visible content.
            if (caption == null || caption.length() == 0) {
                continue;
            }
            String func = checkJSFunction(baseURL, item.getJsfunction());
            String paras = checkParams(item.getParamap());

            if (operate != null && operate.length() > 0) {
                if (paras.length() == 0) {
                    paras = "operate=" + operate;
                } else {
                    paras = paras + ",operate=" + operate;
                }
            }
            refa.append("<a id=\"").append(objectId).append("\" ");

            if (target != null && target.startsWith("#")) {
                refa.append("href='").append(target).append("' ");
            } else {
                refa.append("href='#' ");
            }

            if (func == null || func.length() == 0) {
                refa.append(">");
            } else {
                // The arguments use double quotes because the onclick attribute itself is
                // single-quoted.
                refa.append(" onclick='javascript:_execute_object_action(\"").append(func).append("\",\"").append(paras).append("\",\"").append(target).append("\");return false;'>");
            }

            refa.append(caption).append("</a> ");
        }
        out.println(refa.toString());

    }

    @Override
    public int doEndTag() {
        // The logon is read from the session, and its userid selects which menu items URMSConfig
        // returns.
        HttpSession session = pageContext.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        try {
            // A null pageType becomes "", so split still yields one element and one lookup
            // happens. Parts are not trimmed: "A, B" looks up "A" and " B".
            pageType = pageType == null ? "" : pageType.trim();
            // Writes an HTML comment with the inputs, visible in the page source, before any
            // toolbar markup.
            pageContext.getOut().println(new StringBuilder("<!-- menuCode=").append(menuCode).append("  pageType=").append(pageType).append("  -->").toString());
            String[] pageTypes = pageType.split(",");
            List<UmMenuitem> temp = new ArrayList<UmMenuitem>();
            for (int i = 0; i < pageTypes.length; i++) {
                // Items from each page type are appended in order, and no duplicates are removed
                // here.
                temp.addAll(URMSConfig.getUserMenuitems(logonVO.getUserid(), menuCode, pageTypes[i]));
            }
            if (filterCode != null && !filterCode.trim().equals("")) {
                //有过滤
                Iterator<UmMenuitem> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    UmMenuitem item = iterator.next();
                    // filterCode is split on "," and an item whose objectid equals one of the
                    // codes is dropped.
                    if (isFiltered(item.getObjectid())) {
                        iterator.remove();
                    }
                }
            }
            Object[] buttons = temp.toArray();
            // Null or empty showType defaults to coolButton rendering.
            if (showType == null || showType.length() == 0||_COOLBUTTON.equalsIgnoreCase(showType)) {
                //提供 coolButton样式
                writeCoolButton(buttons);
            } else if (_REFLINK.equalsIgnoreCase(showType)) {
                writeReflink(buttons);
            }
        } catch (Exception e) {
            // Any exception is only logged, and output already written stays on the page.
            // EVAL_PAGE is still returned, so the rest of the page renders.
            logger.error("toolbar标签错误：" + e.getMessage(), e);

        }

        return EVAL_PAGE;
    }

    private boolean isFiltered(String id) {
        // A blank id is never filtered. For example, filterCode "del, save" and id "save" returns
        // true because both sides are trimmed.
        if (id == null || id.trim().length() == 0) {
            return false;
        }
        for (String code : filterCode.split(",")) {
            if (code.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    private String createDisableButton() {
        StringBuffer sb = new StringBuffer();
        // The generated function sets disabled on each toolbar cell from index 1 and ignores any
        // error, such as a page with no "toolBar" table.
        sb.append("\nfunction disableToolBar(status){\n")
                .append("\ttry{\n\t\tvar cells = document.getElementById(\"toolBar\").rows[0].cells;\n")
                .append("\t\tfor (var i = 1; i < cells.length; i++) {\n")
                .append("\t\t\tcells[i].disabled=status;\n")
                .append("\t\t}\n")
                .append("\t}catch(ex){}\n")
                .append("}\n");
        return sb.toString();
    }
}
