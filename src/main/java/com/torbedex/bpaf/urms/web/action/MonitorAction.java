/*
 * Serves a monitoring page for overdue workflow items and an Excel export of the same query. Both
 * actions read the same request filters and widen a bare date into a whole-day range. They turn
 * the handler-type filter into a comma-separated list of user ids, then pass everything to the
 * workflow side in one criteria map. The list action also loads the systems from
 * queryEditRoleSystems, the processes of the chosen system and the activities of the chosen
 * process, so the page can refill its drop-downs, and it pages results by the dtype value. The
 * export action hands the map to the IO service, which fills a workbook that is written straight
 * into the response stream.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.definition.service.WfIOService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MonitorAction extends BaseStrutsAction {

    /**
     * These collaborators are null until the setters inject them, and the actions call them with
     * no null check, so they must be set before any request is handled.
     */
    private WfeAdaptor wfeAdaptor = null;
    private UrmsAdaptor urmsAdaptor = null;
    private WfIOService wfIOService = null;

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
        this.wfeAdaptor = wfeAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    public void setWfIOService(WfIOService wfIOService) {
        this.wfIOService = wfIOService;
    }

    public ActionForward listMonitor(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        LogonVO logon = WebHelper.getLogon(request);
        String pageIndex = request.getParameter("pageIndex");
        pageIndex = pageIndex == null ? "1" : pageIndex.trim();

        // 时间段
        String fromtime = request.getParameter("fromtime");
        // A value of fewer than 19 characters is taken as a date with no time part, and a
        // start-of-day time is appended to it. Longer values pass unchanged, and null or empty
        // values stay as they are.
        if (fromtime != null && fromtime.length() < 19 && !"".equals(fromtime)) {
            fromtime += " 00:00:00.001";
        }
        String endtime = request.getParameter("endtime");
        // The end bound gets the last millisecond of the day, so items from the whole final day
        // fall inside the range.
        if (endtime != null && endtime.length() < 19 && !"".equals(endtime)) {
            endtime += " 23:59:59.999";
        }

        // 经办人
        String orgid = request.getParameter("orgid");

        // 办理类型
        String etype = request.getParameter("etype");

        // 文档类型
        String processid = request.getParameter("processid");

        // 待办 or 已办
        String dtype = request.getParameter("dtype");

        // 经办人类型
        String orgname = request.getParameter("orgname");// 名称
        String orgtype = request.getParameter("orgtype");// 类型
        String syscode = request.getParameter("systemcode");// 应用编号
        // 根据经办人类型，查询相应的用户
        String userid = "";

        // 经办名称
        String activityid = request.getParameter("activityid");

        // 获取Systems集合
        Object[] systems = urmsAdaptor.queryEditRoleSystems(logon.getUserid())
                .getPageList();
        // systemlist stays null when the adaptor returns no array, so the page must accept a null
        // list.
        List systemlist = null;
        if (systems != null) {
            systemlist = Arrays.asList(systems);
        }

        Object[] processobj = (Object[]) null;
        List processlist = null;

        Object[] actobj = (Object[]) null;
        List actlist = null;
        // Ordinary users start from queryWfProcessByOrg for their own user id with type YG, while
        // users for whom isSpuser is true get every process of the system from
        // queryProcessNotDeleteBySystem. Both branches keep only processes whose systemcode equals
        // syscode and whose status is SY. processlist stays null when syscode is blank or nothing
        // comes back, and it is an empty list when nothing passes the filter.
        if (!logon.isSpuser()) {
            if (syscode != null && !"".equals(syscode.trim())) {
                processobj = this.wfeAdaptor.queryWfProcessByOrg(logon.getUserid(),
                        "YG");
                if (processobj != null && processobj.length > 0) {
                    processlist = new ArrayList();
                    for (int i = 0; i < processobj.length; i++)
                        if (((WfProcess) processobj[i]).getSystemcode().equals(syscode)
                                && ((WfProcess) processobj[i]).getStatus().equals("SY")) {
                            processlist.add(processobj[i]);
                        }
                }
            }
        } else {
            if (!StringHelper.isNull(syscode)) {
                processobj = this.wfeAdaptor.queryProcessNotDeleteBySystem(syscode)
                        .getPageList();
                if (processobj != null && processobj.length > 0) {
                    processlist = new ArrayList();
                    for (int i = 0; i < processobj.length; i++)
                        if (((WfProcess) processobj[i]).getSystemcode().equals(syscode)
                                && ((WfProcess) processobj[i]).getStatus().equals("SY")) {
                            processlist.add(processobj[i]);
                        }
                }
            }
        }
        // Only the null check guards this lookup, and actlist stays null when the process has no
        // activities.
        if (processid != null) {
            actobj = this.wfeAdaptor.findWfActivityByprocessid(processid).getPageList();
            if (actobj != null && actobj.length > 0) {
                actlist = new ArrayList();
                for (int i = 0; i < actobj.length; i++)
                    actlist.add((WfActivity) actobj[i]);
            }
        }

        // 查询相关人员信息
        if (orgtype != null && !"".equals(orgtype) && !"YG".equals(orgtype)) {
            // For any orgtype other than YG, orgid is passed to queryAllUsers and the returned
            // user ids are joined with commas, so users u1 and u2 give "u1,u2". For YG, orgid
            // itself is the user id. With no orgtype the criterion stays the empty string.
            Pagelet pagelet = urmsAdaptor.queryAllUsers(orgid);
            if (pagelet.getPageList() != null && !"".equals(pagelet.getPageList())) {
                Object[] list = pagelet.getPageList();
                for (int i = 0; i < list.length; i++) {
                    UmUser umuser = (UmUser) list[i];
                    userid += umuser.getUserid() + ",";
                }
                if (userid != null && !"".equals(userid)) {
                    // This strips the trailing comma. It is skipped when no user was added, so
                    // userid then stays "".
                    userid = userid.substring(0, userid.length() - 1);
                }
            }
        } else if ("YG".equals(orgtype)) {
            userid += orgid;
        }

        // Under the key orgid, the map carries the resolved user-id list, not the raw orgid
        // parameter.
        HashMap hm = new HashMap();
        hm.put("fromtime", fromtime);
        hm.put("endtime", endtime);
        hm.put("orgid", userid);
        hm.put("processid", processid);
        hm.put("etype", etype);
        hm.put("activityid", activityid);
        hm.put("syscode", syscode);

        // 查询获取结果集
        Object[] objs = (Object[]) null;
        List workitemlist = new ArrayList();
        List workitemlist2 = new ArrayList();
        ArrayList list = new ArrayList();

        long total = 0;
        // DB and YB each run one paged query and take the total from the pagelet. ALL runs the
        // unpaged overload for both kinds, so every row goes to the page and the total is just the
        // merged size. Any other dtype sets no workitemlist and leaves total at 0.
        if ("DB".equals(dtype)) {
            com.torbedex.wfengine.common.helper.Pagelet pgl = wfeAdaptor
                    .queryOverTimeByCondition(hm, "DB", getPageIndex(request),
                            getPageSize(request));
            objs = pgl.getPageList();
            total = pgl.getTotalRecord();

            // 将执行对象转成List，存放入request
            if (objs != null && objs.length > 0) {
                // Arrays.asList gives a fixed-size view of the array. When nothing is found, the
                // empty ArrayList is kept, so the page gets a list rather than null.
                workitemlist = Arrays.asList(objs);
            }
            request.setAttribute("workitemlist", workitemlist);

        } else if ("YB".equals(dtype)) {
            com.torbedex.wfengine.common.helper.Pagelet pgl = wfeAdaptor
                    .queryOverTimeByCondition(hm, "YB", getPageIndex(request),
                            getPageSize(request));
            objs = pgl.getPageList();
            total = pgl.getTotalRecord();

            // 将执行对象转成List，存放入request
            if (objs != null && objs.length > 0) {
                workitemlist = Arrays.asList(objs);
            }
            request.setAttribute("workitemlist", workitemlist);

        } else if ("ALL".equals(dtype)) {
            Object[] listdb = wfeAdaptor.queryOverTimeByCondition(hm, "DB");
            if (listdb != null && listdb.length > 0) {
                workitemlist = Arrays.asList(listdb);
            }

            Object[] listyb = wfeAdaptor.queryOverTimeByCondition(hm, "YB");
            if (listyb != null && listyb.length > 0) {
                workitemlist2 = Arrays.asList(listyb);
            }

            // Items from the DB query come first, followed by those from YB.
            list.addAll(workitemlist);
            list.addAll(workitemlist2);
            total = list.size();
            request.setAttribute("workitemlist", list);
        }

        // 页面参数 request.setAttribute
        request.setAttribute("pageSize", getPageSize(request));
        request.setAttribute("totalRecord", total + "");
        request.setAttribute("fromtime", fromtime);
        request.setAttribute("endtime", endtime);
        // The raw orgid goes back to the page, not the resolved user list, so the form shows what
        // the user picked.
        request.setAttribute("orgid", orgid);
        request.setAttribute("etype", etype);
        request.setAttribute("processid", processid);
        request.setAttribute("dtype", dtype);
        request.setAttribute("orgname", orgname);
        request.setAttribute("orgtype", orgtype);
        request.setAttribute("syscode", syscode);
        request.setAttribute("processlist", processlist);
        request.setAttribute("systemlist", systemlist);
        request.setAttribute("actlist", actlist);
        request.setAttribute("activityid", activityid);
        return mapping.findForward("list_Monitor");
    }

    /**
     * Builds the same criteria as listMonitor, with no drop-down data, and streams an .xls file
     * instead of forwarding to a page.
     */
    public ActionForward exportMonitor(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // 时间段
        String fromtime = request.getParameter("fromtime");
        if (fromtime != null && fromtime.length() < 19 && !"".equals(fromtime)) {
            fromtime += " 00:00:00.001";
        }
        String endtime = request.getParameter("endtime");
        if (endtime != null && endtime.length() < 19 && !"".equals(endtime)) {
            endtime += " 23:59:59.999";
        }

        // 经办人
        String orgid = request.getParameter("orgid");

        // 办理类型
        String etype = request.getParameter("etype");

        // 文档类型
        String processid = request.getParameter("processid");

        // 待办 or 已办
        String dtype = request.getParameter("dtype");

        // 经办人类型
        String orgname = request.getParameter("orgname");// 名称
        String orgtype = request.getParameter("orgtype");// 类型
        String syscode = request.getParameter("systemcode");// 应用编号
        // 根据经办人类型，查询相应的用户
        String userid = "";

        // 经办名称
        String activityid = request.getParameter("activityid");

        // 查询相关人员信息
        if (orgtype != null && !"".equals(orgtype) && !"YG".equals(orgtype)) {
            // The user-id resolution here repeats the one in listMonitor, so the export filters on
            // the same set of handlers.
            Pagelet pagelet = urmsAdaptor.queryAllUsers(orgid);
            if (pagelet.getPageList() != null && !"".equals(pagelet.getPageList())) {
                Object[] list = pagelet.getPageList();
                for (int i = 0; i < list.length; i++) {
                    UmUser umuser = (UmUser) list[i];
                    userid += umuser.getUserid() + ",";
                }
                if (userid != null && !"".equals(userid)) {
                    userid = userid.substring(0, userid.length() - 1);
                }
            }
        } else if ("YG".equals(orgtype)) {
            userid += orgid;
        }

        HashMap hm = new HashMap();
        hm.put("fromtime", fromtime);
        hm.put("endtime", endtime);
        hm.put("orgid", userid);
        hm.put("processid", processid);
        hm.put("etype", etype);
        hm.put("activityid", activityid);
        hm.put("syscode", syscode);

        // Paging values travel inside the map itself, because exportMonitor is given the map,
        // dtype and workbook only.
        hm.put("pageindex", getPageIndex(request));
        hm.put("pagesize", getPageSize(request));

        // 查询获取结果集
        String contentType = "";
        String filename = "";
        // The base file name depends on dtype. Any value other than DB or YB, including ALL or a
        // missing value, gets the third name.
        if ("DB".equals(dtype)) {
            filename = "超时待办统计";
        } else if ("YB".equals(dtype)) {
            filename = "超时已办统计";
        } else {
            filename = "超时文档统计";
        }
        // The current date and time are appended with no separators, and the whole name is
        // URL-encoded as UTF-8 so that its non-ASCII characters can go into the header.
        filename = new String(URLEncoder.encode(filename + DateHelper.getCurrentDateStrNoDiv()
                + DateHelper.getCurrentTimeStrNoDiv(), "utf-8"));

        try {
            contentType = "application/vnd.ms-excel;charset=GBK";
            response.setContentType(contentType);
            // The headers are set before the output stream is taken, because the body that follows
            // is written straight to the client.
            response.addHeader("Content-disposition", "attachment; filename=" + filename
                    + ".xls");

            OutputStream fos = response.getOutputStream();
            // The workbook wraps the response stream. The service fills it, write() serialises it
            // into the stream, and only after that is the stream flushed and the book closed.
            WritableWorkbook book = Workbook.createWorkbook(fos);
            this.wfIOService.exportMonitorExcel(hm, dtype, book);
            book.write();
            fos.flush();
            book.close();

        } catch (Exception ex) {
            // The trace is logged and the exception rethrown, so the caller still sees the
            // failure.
            ex.printStackTrace();
            throw ex;
        }
        // Returns null because the response body is already written and no page forward is wanted.
        return null;
    }
}
