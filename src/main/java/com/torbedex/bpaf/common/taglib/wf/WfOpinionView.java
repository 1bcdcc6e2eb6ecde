/*
 * A JSP body tag that, at its end, writes a page-load hook that calls overwrite_submit(). It then
 * adds workflow output unless WFWebHelper.isOther() is true. The hidden workflow fields go out
 * once per request, guarded by a request attribute. On isDB or isNew pages it also writes the
 * current activity's split mode, any no-route markers, and the opinion panel from getOpinion. That
 * panel joins the owner's saved opinions from URMSConfig, inline scripts that fill the wf_opinion
 * textarea or post a new common opinion, and a draft read back from WFTempInfoHelper.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFTempInfoHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.urms.core.model.UmOpinion;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.process.model.WfActivityInstance;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

/**
 * 显示办理意见
 */
public class WfOpinionView extends BodyTagSupport {

    private static final long serialVersionUID = 7300747235138828870L;

    private Logger logger = org.apache.log4j.Logger
            .getLogger(WfOpinionView.class);

    /**
     * Text height and width of the wf_opinion textarea. Both are copied into its rows and cols
     * attributes as given.
     */
    private String rows = "5";

    private String cols = "90";

    /**
     * Combined with the activity's operation flags to choose display block or none. A hidden panel
     * is still rendered, so scripts that look up wf_opinion still find it.
     */
    private boolean visible = true;

    /**
     * Only consulted when the current activity has no routes; with routes the opinion panel is
     * always built.
     */
    private boolean assign = true;

    /**
     * The body is written straight through; all of this tag's own output is produced in doEndTag.
     */
    public int doStartTag() {
        return BodyTag.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
        WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);

        JspWriter out = pageContext.getOut();

        // 处理Validator提交检查扩展
        StringBuffer js = new StringBuffer();
        // Written before the isOther check, so every use of the tag emits this load hook. _isIE
        // chooses between attachEvent and addEventListener.
        js.append("\n<script type=\"text/javascript\" language=\"javascript\">");
        js.append("\nif(_isIE)");
        js
                .append("\n\twindow.attachEvent('onload',new Function('overwrite_submit();'));");
        js.append("\nelse");
        js
                .append("\n\twindow.addEventListener('load',new Function('overwrite_submit();'),false);");
        js.append("\n</script>\n");
        try {
            out.println(js.toString());
        } catch (IOException e) {
            // A write failure is only logged, and the tag still returns EVAL_PAGE so the rest of
            // the page renders.
            logger.error(e);
        }

        // isOther pages get only the script above: no hidden fields and no opinion panel.
        if (wfWebHelper.isOther()) {
            return BodyTag.EVAL_PAGE;
        }
        StringBuffer sb = new StringBuffer();

        // 流程隐藏信息每个请求只输出一次
        String hasWfInfoHidden = StringHelper.doWithNull(request.getAttribute("hasWfInfoHidden"));
        // The request attribute is shared by every tag in the request. After the first tag sets it
        // to "Y", later tags skip getHiddenHtml.
        if (!"Y".equals(hasWfInfoHidden)) {
            sb.append(wfWebHelper.getHiddenHtml());
            request.setAttribute("hasWfInfoHidden", "Y");
        }

        if (wfWebHelper.isDB() || wfWebHelper.isNew()) {
            WfActivity wfActivity = wfOperator.getCurrentActivity();
            String splitMode = wfActivity.getSplitmode();
            String operation = wfActivity.getOperation();
            sb.append("\n <input type='hidden' name='splitMode' id='splitMode' value='"
                            + splitMode
                            + "' desc='当前环节的路由选择模式(XOR单选/AND全选)'>\n");
            // The operation list is wrapped in ';' so only a whole entry matches. For example,
            // "A;BV_HIDECLYJ" becomes ";A;BV_HIDECLYJ;" and hides the panel, while "BV_HIDECLYJX"
            // does not.
            boolean vis = visible
                    && (operation == null || (";" + operation + ";")
                    .indexOf(";BV_HIDECLYJ;") == -1);

            List routeList = wfOperator.getCurrentRoutes();
            WfActivityInstance wfaInstance = wfOperator.getCurrentActivityInstance();

            // With no routes, the markers are written when the operate mode is AND or LOOP, or
            // else when the instance reports isAssign1 (recorded as ASSIGN1). Otherwise neither
            // marker field is written.
            if (routeList == null || routeList.size() == 0) {
                if (wfActivity != null
                        && ("AND".equals(wfActivity.getOperatemode()) || "LOOP"
                        .equals(wfActivity.getOperatemode()))) {
                    sb.append("<input type='hidden' id='NO_ROUTE_WFC' name='NO_ROUTE_WFC' value='Y' desc='可以没有路由的标志'>\n");
                    sb.append("<input type='hidden' id='NO_ROUTE_OPERATE' name='NO_ROUTE_OPERATE' value='"
                                    + wfActivity.getOperatemode() + "'  desc='路由选择模式'>\n");
                } else {
                    if (wfaInstance != null && wfaInstance.isAssign1()) {
                        sb.append("<input type='hidden' id='NO_ROUTE_WFC' name='NO_ROUTE_WFC' value='Y'  desc='可以没有路由的标志'>\n");
                        sb.append("<input type='hidden' id='NO_ROUTE_OPERATE' name='NO_ROUTE_OPERATE' value='ASSIGN1'  desc='路由选择模式'>\n");
                    }
                }
                if (assign) {
                    sb.append(getOpinion(request, vis));
                }
            } else {
                sb.append(getOpinion(request, vis));
            }
        }
        // sb can be empty here, when the hidden info was already written and the page is neither
        // isDB nor isNew; println then writes only a line break.
        try {
            out.println(sb.toString());
        } catch (IOException e) {
            logger.error(e);
        }
        return BodyTag.EVAL_PAGE;
    }

    public void release() {
        super.release();
    }

    /**
     * Builds a two-row table. The first row holds the heading cell spanning both rows, the
     * saved-opinion select, the add link and its scripts; the second row holds the textarea. vis
     * only sets the div's display style.
     */
    private String getOpinion(HttpServletRequest request, boolean vis) {
        StringBuffer sb = new StringBuffer();
        sb.append("\n <div id='DIV_opinion' style='display:"
                        + (vis ? "block" : "none") + "' width='100%'>");
        sb
                .append("\n<table id='TABLE_opinion' width='98%' align='center' bordercolorlight='#95A4B2' bordercolordark='#FFFFFF'  border='1' cellspacing='0'>\n");
        sb.append("\n <tr  style='background-color:#F5F8F9'>");
        sb
                .append("\n <td align='center' width='20%' class='FormEditTableHead' rowspan='2'>");
        sb.append("处理意见");
        sb.append("\n </td>");

        sb
                .append("\n <td  align='left' nowarp class='FormEditTableBody' alt='常用意见'>");
        sb
                .append("\n <select class='FormSelect' onChange='opinionChange();' name='common_opinion' id='common_opinion' style='width:200px'>");
        sb.append("\n <option value=''>常用意见选择</option>");
        WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
        WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
        // The owner's user id selects the saved opinion list. The same user also keys the draft
        // read further down.
        UmUser user = wfOperator.getOwner();
        List opinionList = URMSConfig.getUserOpinions(user
                .getUserid());
        // Each saved opinion is escaped and used as both value and label. opinionChange copies the
        // chosen value into wf_opinion, and the empty placeholder value leaves the textarea
        // unchanged.
        for (int i = 0; i < opinionList.size(); i++) {
            UmOpinion opinion = (UmOpinion) opinionList.get(i);
            sb.append("\n <option value='" + escapeHtml(opinion.getOpinioncontent())
                    + "'>" + escapeHtml(opinion.getOpinioncontent()) + "</option>");
        }
        sb.append("\n </select>");
        sb
                .append("\n <a href='javascript:void(0);' onClick='addCommonOpinion();return true;'>增加到常用意见</a>");
        sb.append("\n<script>");
        sb.append("\n function opinionChange() {");
        sb
                .append("\n var opinion = document.getElementById('common_opinion').options[document.getElementById('common_opinion').selectedIndex].value;");
        sb.append("\n if(opinion!='')document.getElementById('wf_opinion').value=opinion;");
        sb.append("\n }");
        // addCommonOpinion rejects a blank text or one exactly equal to an existing option value
        // before sending anything to the server.
        sb.append("\n function addCommonOpinion() {");
        sb.append("\n var wf_opinion = document.getElementById('wf_opinion').value;");
        sb.append("\n if(wf_opinion==null||wf_opinion.trim()==''){");
        sb.append("\n alert('请输入意见！');");
        sb.append("\n document.getElementById('wf_opinion').focus();return 0;");
        sb.append("\n }else{");
        sb
                .append("\n var common_opinion = document.getElementById('common_opinion');");
        sb.append("\n for(var i=0;i<common_opinion.options.length;i++){");
        sb
                .append("\n var opt_value=common_opinion.options[i].value; ");
        sb.append("\n if(opt_value==wf_opinion){");
        sb.append("\n alert('意见已存在！');");
        sb
                .append("\n document.getElementById('wf_opinion').focus();return 0;");
        sb.append("\n }");
        sb.append("\n }");
        // % is encoded first so the escapes added afterwards are not encoded again; for example
        // "50%+" is sent as "50%25%2B". Other characters go as typed, and the helper's mapping URL
        // follows after &.
        sb
                .append("\n var loader = new AjaxLoader('GET','"
                        + request.getContextPath()
                        + "/addCommonOpinion.do?opinion='+wf_opinion.replace(/%/g,'%25').replace(/&/g,'%26').replace(/#/g,'%23').replace(/\\+/g,'%2B')+'&"
                        + wfWebHelper.getMappingURL() + "');");
        sb.append("\n var returnText = loader.getReturnText();");
        sb.append("\n alert(returnText);");
        // The new option is added only when the returned text contains 成功 at an index greater than
        // 0; the reply is shown by alert either way.
        sb.append("\n if(returnText.indexOf('成功')>0){");
        sb
                .append("\n common_opinion.add(new Option(wf_opinion,wf_opinion)); }");
        sb.append("\n }");
        sb.append("\n }");

        // dealWebForm's load handler is emitted inside this same script element.
        sb.append(dealWebForm());

        sb.append("\n</script>");

        sb.append("\n </td>");
        sb.append("\n </tr>");
        sb.append("\n <tr align='left' style='background-color:#F5F8F9'>");
        sb.append("\n <td nowarp class='FormEditTableBody'  alt='处理意见'>");
        String opinion = "";
        // Any exception, including a null map from read, leaves the textarea empty instead of
        // failing the tag.
        try {
            Map map = WFTempInfoHelper.read(user, wfWebHelper
                    .getWorkitemId());
            opinion = StringHelper.convertStringNull((String) map
                    .get("Current_Opinion"));
        } catch (Exception ex) {
            opinion = "";
        }
        // The draft opinion is escaped because it sits in the textarea body; rows and cols are
        // inserted unchanged.
        sb
                .append("\n <textarea class='FormTextArea' name='wf_opinion' id='wf_opinion' rows='"
                        + rows
                        + "' cols='"
                        + cols
                        + "'>" + escapeHtml(opinion) + "</textarea>");
        sb.append("\n </td>");
        sb.append("\n </tr>");
        sb.append("\n </table>");
        sb.append("\n </div>");
        return sb.toString();
    }

    /**
     * Replaces the five characters that end a quoted attribute or start markup. For example,
     * "a<b's" becomes "a&lt;b&#39;s". null in gives null out.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // Sized to the input length; the buffer grows when entities lengthen the text.
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * 意见区放在webform_wfopinion容器中时，让意见表格撑满宽度
     */
    private String dealWebForm() {
        StringBuffer sb = new StringBuffer();
        // Runs on load, when DIV_opinion and TABLE_opinion both exist. The table's width changes
        // from 98% to 100% only when its direct parent is a DIV with id webform_wfopinion.
        sb.append("\nValidator.addEvent(window,'load',function(){").append(
                "var _div_op = document.getElementById('DIV_opinion'),"
                        + "_table_op=document.getElementById('TABLE_opinion');").append(
                "if(_div_op.parentNode.tagName=='DIV'&&_div_op.parentNode.id=='webform_wfopinion')").append(
                "_table_op.style.width='100%';").append("});");
        return sb.toString();
    }

    public void setId(String id) {
        super.setId(id);
    }

    /**
     * Stored unparsed and written verbatim into the textarea's cols attribute.
     */
    public void setCols(String cols) {
        this.cols = cols;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }
}
