/*
 * Writes a title bar showing the current process name and its current activity when the JSP tag
 * ends. WFWebHelper wraps the request to tell the page mode, and WFOperator, built from that
 * helper, supplies the process, instance, activity and workitem for the same request. In list mode
 * the instance status, the newest workitem or the active activity instances decide the activity
 * text. In other modes the text comes from the first activity for new pages, or from the status or
 * workitem otherwise. The whole bar is built in one buffer and printed once, and errors never stop
 * the page.
 */
package com.torbedex.bpaf.common.taglib.wf;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class WfTitleView extends BodyTagSupport {

    private static final long serialVersionUID = 2019724604021417936L;

    private Logger logger = Logger.getLogger(WfTitleView.class);

    /**
     * Only switches the outer div between display block and none; the markup is still written when
     * false.
     */
    private boolean visible = true;

    /**
     * These three values go into HTML attributes unchanged; contentStyle is also placed after a
     * fixed font-size in list mode, so a font-size inside it overrides the 12px.
     */
    private String align = "right";
    private String lableStyle = "font-size:12px";
    private String contentStyle = "font-size:12px";

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    /**
     * 标签的结束方法
     */

    public int doEndTag() throws JspException {
        try {
            JspWriter out = this.pageContext.getOut();
            StringBuffer sb = new StringBuffer();
            HttpServletRequest request = (HttpServletRequest) this.pageContext
                    .getRequest();
            WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
            WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
            // Only the new, DB, YB, WD and list modes get a title; any other mode returns before
            // anything is written.
            if (!wfWebHelper.isNew() && !wfWebHelper.isDB()
                    && !wfWebHelper.isYB() && !wfWebHelper.isWD()
                    && !wfWebHelper.isList())
                return EVAL_PAGE;

            WfProcess process = wfOperator.getCurrentProcess();

            // The exception is built only to be logged, never thrown, so a missing process leaves
            // the page without a title bar.
            if (process == null) {
                JspException ex = new JspException("无法获取流程，请检查流程配置。");
                logger.error(ex);
                return EVAL_PAGE;
            }

            // Opened here and closed just before printing; every branch below appends inside this
            // div.
            sb
                    .append("\n <div id='DIV_title' style='display:"
                            + (this.visible ? "block" : "none")
                            + "' align='" + this.align + "' width='100%'>");

            sb.append("<font style='" + this.lableStyle + "'>当前流程：</font>")
                    .append("<font style='" + this.contentStyle + "'>").append(
                            process.getProcessname()).append("</font>");

            // Shared label prefix; the list-mode status notices below leave it out and show only
            // their red text.
            String currentActStr = "&nbsp;&nbsp;<font style='"
                    + this.lableStyle + "'>当前环节：</font>";

            if (wfWebHelper.isList()) {

                WfProcessInstance processInstance = wfOperator
                        .getCurrentProcessInstance();

                if (processInstance != null) {

                    String prossStatus = processInstance.getStatus();
                    String activityName = "";
                    // The three recognised status codes each give a fixed red notice; any other
                    // status, including null, falls through to the workitem query.
                    if ("ZZ".equals(prossStatus)) {

                        activityName = "&nbsp;&nbsp;&nbsp;<font color='red' style='font-size:12px'>本流程已经被终止</font>";

                    } else if ("GQ".equals(prossStatus)) {
                        activityName = "&nbsp;&nbsp;&nbsp;<font color='red' style='font-size:12px'>本流程已经被挂起</font>";
                    } else if ("JS".equals(prossStatus)) {

                        activityName = "&nbsp;&nbsp;&nbsp;<font color='red' style='font-size:12px'>本流程已经结束</font>";

                    } else {

                        // 取最近创建的工作项的环节名称
                        Pagelet let = SpringHelper
                                .getWfeAdaptor()
                                .doFind(
                                        "select activityname from WfWorkitemn where processinstanceid = '"
                                                + String.valueOf(wfWebHelper
                                                        .getProcessInstanceId()).replace("'", "''")
                                                + "' order by createdate desc",
                                        1, 1);

                        // An empty result leaves activityName empty, so only the process name is
                        // shown; the single selected column is cast straight to String.
                        if (let != null && let.getPageList() != null
                                && let.getPageList().length > 0)
                            activityName = currentActStr
                                    + "<font style='font-size:12px;"
                                    + this.contentStyle + "'>"
                                    + ((String) let.getPageList()[0])
                                    + "</font>";

                    }

                    sb.append(activityName);

                } else {

                    // With no process instance, list mode falls back to the active activity
                    // instances of the process.
                    List actInstList = wfOperator.getListActivityInstance();

                    if (actInstList == null || actInstList.size() == 0) {

                        sb
                                .append("&nbsp;&nbsp;&nbsp;<font color='red' style='font-size:12px'>本流程已经结束</font>");

                    } else {

                        sb.append(currentActStr).append(
                                "<font style='" + this.contentStyle + "'>");

                        // Names are joined with no separator, so activities "A" and "B" render as
                        // "AB".
                        for (Iterator iterator = actInstList.iterator(); iterator
                                .hasNext();) {
                            WfActivityInstance actInst = (WfActivityInstance) iterator
                                    .next();

                            sb.append(actInst.getActivityname());

                        }

                        sb.append("</font>");
                    }
                }
            } else {

                // This font tag is always closed below, even when no activity name is appended.
                sb.append(currentActStr).append(
                        "<font style='" + this.contentStyle + "'>");

                if (wfWebHelper.isNew()) {

                    // A new page has no instance yet, so the activity comes from the process
                    // definition; null is only logged.
                    WfActivity activity = wfOperator.getCurrentActivity();

                    if (activity != null)
                        sb.append(activity.getActivityname());

                    else {
                        JspException ex = new JspException(
                                "新建状态下无法获取首环节，请检查。");
                        logger.error(ex);
                    }

                } else {
                    WfProcessInstance processInstance = wfOperator
                            .getCurrentProcessInstance();

                    if (processInstance != null) {
                        String prossStatus = processInstance.getStatus();
                        String activityName = "";
                        if ("ZZ".equals(prossStatus)) {
                            activityName = "<font color='red'>终止</font>";
                        } else if ("GQ".equals(prossStatus)) {
                            activityName = "<font color='red'>挂起</font>";
                        } else if ("JS".equals(prossStatus)) {
                            activityName = "<font color='red'>结束</font>";
                        } else {

                            // YB pages read the newest workitem by query; the remaining modes take
                            // the name from the current workitem.
                            if (wfWebHelper.isYB()) {

                                Pagelet let = SpringHelper
                                        .getWfeAdaptor()
                                        .doFind(
                                                "select activityname from WfWorkitemn where processinstanceid = '"
                                                        + String.valueOf(wfWebHelper
                                                                .getProcessInstanceId()).replace("'", "''")
                                                        + "' order by createdate desc",
                                                1, 1);

                                if (let != null && let.getPageList() != null
                                        && let.getPageList().length > 0)
                                    activityName = ((String) let.getPageList()[0]);

                            } else
                                activityName = wfOperator.getCurrentWorkitem()
                                        .getActivityname();

                        }
                        sb.append(activityName);
                    } else {
                        JspException ex = new JspException("无法获取流程实例，请检查。");
                        logger.error(ex);
                    }
                }
                sb.append("</font>");
            }
            sb.append("\n </div>");
            // Output is buffered until here, so an exception earlier in the method writes nothing
            // partial to the page.
            out.println(sb.toString());
        } catch (Exception ex) {
            // Errors go to standard error rather than the logger, and the page keeps rendering.
            ex.printStackTrace();
        }
        return EVAL_PAGE;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getLableStyle() {
        return lableStyle;
    }

    public void setLableStyle(String lableStyle) {
        this.lableStyle = lableStyle;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

}
