package com.torbedex.bpaf.frame.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 客户端门户处理类
 */
public class ClientPortalAction extends BaseStrutsAction {
    
    public static final String CONTENT_TYPE = "text/xml;charset=GBK";

    private UrmsAdaptor urmsAdaptor;

    private WfeAdaptor wfeAdaptor;


    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor)
    {
        this.wfeAdaptor = wfeAdaptor;
    }

    /**
     * 根据不同的操作请求调用不同的处理函数
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */

    public ActionForward querydata(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 操作
        String action = StringHelper.convertStringNull(request.getParameter("action"));

        if (action.length() == 0) {
            return null;
        }

        if ("pendingmsg".equals(action)) {
            // 查询待办事宜
            this.queryPendingMessage(mapping, form, request, response);
        } else if ("toreadmsg".equals(action)) {
            // 查询已阅事宜
            this.queryToreadMessage(mapping, form, request, response);
        } else if ("outlinePendingMsg".equals(action)) {
            // 查询待办大纲信息
            this.queryOutlinePendingMessage(mapping, form, request, response);
        } else if ("outlineOverMsg".equals(action)) {
            // 查询完成事宜大纲信息
            this.queryOutlineWorkover(mapping, form, request, response);
        } else if ("outlineToread".equals(action)) {
            // 查询已阅大纲信息
            this.queryOutlineToread(mapping, form, request, response);
        } else if ("outlineSendto".equals(action)) {
            // 查询发出事宜大纲信息
            this.queryOutlineSendto(mapping, form, request, response);
        } else if ("search".equals(action)) {
            // 查询
        }

        return null;
    }


    /**
     * 根据待办分组创建返回给客户端的事宜信息
     * 
     * @param datas
     *        元素List中String0为应用类型编号，String1为应用类型名称，String2为应用类型待办数量，String3为应用类型消息明细连接
     * @return
     */

    protected String createDetailMsg(List<String[]> datas) {
        if (datas == null) {
            return "";
        }

        // 根节点
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
        sb.append("<document>");

        for (String[] data : datas) {
            sb.append("<apptype code=\"").append(data[0]);
            sb.append("\" title=\"").append(data[1]);
            sb.append("\" total=\"").append(data[2]);
            sb.append("\" reflink=\"").append(data[3]).append("\"/>");
        }

        sb.append("</document>");

        return sb.toString();
    }


    /**
     * 根据请求获得流程系统的路径
     *
     * @param request
     * @return
     */

    protected String getSystemUrl(HttpServletRequest request) {
        StringBuffer url = new StringBuffer("http://").append(request.getServerName()).append(":").append(
                request.getLocalPort()).append(request.getContextPath());

        return url.toString();
    }


    /**
     * 查询待办事宜
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryPendingMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置contentType
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType(CONTENT_TYPE);

        // 输出流
        PrintWriter out = response.getWriter();

        // 请求用户id
        String uid = StringHelper.convertStringNull(request.getParameter("uid"));
        if (uid.length() == 0) {
            logger.warn("uid 为空！");
            return;
        }

        String syscode = StringHelper.convertStringNull(request.getParameter("syscode"));

        Pagelet let = wfeAdaptor.queryWorkitemGroupBySystem(uid, syscode, true);
        if (let == null || let.getPageList() == null || let.getPageList().length == 0) {
            return;
        }
        // 根节点
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
        sb.append("<document>");

        String systemUrl = this.getSystemUrl(request);

        // 查询结果数组
        Object[] objs = let.getPageList();
        // 应用类型列表
        StringBuffer apptypes = new StringBuffer();

        for (int i = 0; i < objs.length; i++) {
            WfWorkitemGroup group = (WfWorkitemGroup) objs[i];
            String apptype = group.getApptype();

            apptypes.append(apptype);
            if (i < objs.length - 1) {
                apptypes.append(",");
            }
        }

        List<WorkitemForm> workList = null;
        // 用于存放工作项列表，key为应用类型，value为工作项列表
        Map<String, List<WorkitemForm>> workListMap = new HashMap<String, List<WorkitemForm>>();

        Pagelet pagelet = wfeAdaptor.getWorkitemListByApptype(apptypes.toString(), uid, "DB", 1, 200);
        if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
            Object[] workitems = pagelet.getPageList();
            for (int k = 0; k < workitems.length; k++) {
                Object obj = workitems[k];
                WorkitemForm workitemForm = null;
                if (obj instanceof List) {
                    List lst = (List) obj;
                    WfWorkitem workitemo = (WfWorkitem) lst.get(0);
                    WfProcessInstance wfProcessInstance = (WfProcessInstance) lst.get(1);
                    WfActivityInstance wfActivityInstance = (WfActivityInstance) lst.get(2);
                    workitemForm = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, "DB");
                } else if (obj instanceof Object[]) {
                    Object[] lst = (Object[]) obj;
                    WfWorkitem workitemo = (WfWorkitem) lst[0];
                    WfProcessInstance wfProcessInstance = (WfProcessInstance) lst[1];
                    WfActivityInstance wfActivityInstance = (WfActivityInstance) lst[2];
                    workitemForm = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, "DB");
                }
                if (workitemForm != null) {
                    // 应用类型
                    String apptype = workitemForm.getAppType();
                    if (workListMap.containsKey(apptype)) {
                        workList = workListMap.get(apptype);
                        workList.add(workitemForm);
                    } else {
                        workList = new ArrayList<WorkitemForm>();
                        workList.add(workitemForm);
                        workListMap.put(apptype, workList);
                    }
                }

            }
        }

        for (int i = 0; i < objs.length; i++) {
            WfWorkitemGroup group = (WfWorkitemGroup) objs[i];
            // 应用类型
            String apptype = group.getApptype();

            // 应用类型信息:名称，代码，数量，列表
            sb.append("<apptype code=\"").append(apptype);
            sb.append("\" title=\"").append(group.getApptypename());
            sb.append("\" total=\"").append(group.getTotal()).append("\">");
            sb.append("<fieldtitle>");
            sb.append("<title>批注</title>");
            sb.append("<title>标题</title>");
            sb.append("<title>当前环节</title>");
            sb.append("<title>发送人</title>");
            sb.append("<title>到达时间</title>");
            sb.append("<title>要求处理时间</title>");
            sb.append("<title>拟稿人</title>");
            sb.append("</fieldtitle>");

            UmApptype umApptype = URMSConfig.getUmApptype(apptype);
            StringBuffer url = new StringBuffer(systemUrl);
            if (umApptype != null) {
                url.append(StringHelper.convertStringNull(umApptype.getUrl()));
            }
            if (url.indexOf("?") > -1) {
                url.append("&");
            } else {
                url.append("?");
            }

            workList = workListMap.get(apptype);
            if (workList != null) {
                // 生成每个工作项信息
                for (WorkitemForm workitemForm : workList) {

                    sb.append("<row>");
                    sb.append("<field reflink=\"\"></field>");
                    sb.append("<field reflink=\"").append((url.toString() + workitemForm.getUrlParam()).replaceAll(
                            "&", "&amp;")).append("\">");
                    sb.append(workitemForm.getTitle().replaceAll("\\<", "&lt;").replaceAll("\\>", "&gt;")).append(
                            "</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getActivityName()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getSenderName()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getCreateDate()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getOverTime()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getCreatorName()).append("</field>");
                    sb.append("</row>");

                }
            }

            sb.append("</apptype>");

        }

        sb.append("</document>");

        out.print(sb.toString());

    }


    /**
     * 已阅信息查询
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryToreadMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置contentType
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType(CONTENT_TYPE);

        // 输出流
        PrintWriter out = response.getWriter();

        // 请求用户id
        String uid = StringHelper.convertStringNull(request.getParameter("uid"));
        if (uid.length() == 0) {
            logger.warn("uid 为空！");
            return;
        }

        String syscode = StringHelper.convertStringNull(request.getParameter("syscode"));
        Pagelet let = wfeAdaptor.queryToreadGroup(uid, syscode, 0);
        if (let == null || let.getPageList() == null || let.getPageList().length == 0) {
            return;
        }
        // 根节点
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
        sb.append("<document>");

        String systemUrl = this.getSystemUrl(request);

        // 查询结果数组
        Object[] objs = let.getPageList();

        // 应用类型列表
        StringBuffer apptypes = new StringBuffer();

        for (int i = 0; i < objs.length; i++) {
            WfToreadGroup group = (WfToreadGroup) objs[i];
            String apptype = group.getApptype();

            apptypes.append(apptype);
            if (i < objs.length - 1) {
                apptypes.append(",");
            }
        }

        List<WorkitemForm> workList = null;
        // 用于存放工作项列表，key为应用类型，value为工作项列表
        Map<String, List<WorkitemForm>> workListMap = new HashMap<String, List<WorkitemForm>>();

        Pagelet pagelet = wfeAdaptor.queryToreads(syscode, apptypes.toString(), uid, 0, 1, 300);
        if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
            Object[] workitems = pagelet.getPageList();
            for (int k = 0; k < workitems.length; k++) {
                WfToread read = (WfToread) workitems[k];

                WorkitemForm workitemForm = new WorkitemForm(read, "CY");
                // 应用类型
                String apptype = workitemForm.getAppType();
                if (workListMap.containsKey(apptype)) {
                    workList = workListMap.get(apptype);
                    workList.add(workitemForm);
                } else {
                    workList = new ArrayList<WorkitemForm>();
                    workList.add(workitemForm);
                    workListMap.put(apptype, workList);
                }
            }
        }

        for (int i = 0; i < objs.length; i++) {
            WfToreadGroup group = (WfToreadGroup) objs[i];
            // 应用类型
            String apptype = group.getApptype();

            // 应用类型信息:名称，代码，数量，列表
            sb.append("<apptype code=\"").append(apptype);
            sb.append("\" title=\"").append(group.getApptypename());
            sb.append("\" total=\"").append(group.getTotal()).append("\">");
            sb.append("<fieldtitle>");
            sb.append("<title>标题</title>");
            sb.append("<title>抄送人</title>");
            sb.append("<title>当前环节</title>");
            sb.append("<title>紧急程度</title>");
            sb.append("<title>状态</title>");
            sb.append("<title>日期</title>");
            sb.append("</fieldtitle>");

            UmApptype umApptype = URMSConfig.getUmApptype(apptype);
            StringBuffer url = new StringBuffer(systemUrl);
            if (umApptype != null) {
                url.append(StringHelper.convertStringNull(umApptype.getUrl()));
            }
            if (url.indexOf("?") > -1) {
                url.append("&");
            } else {
                url.append("?");
            }

            workList = workListMap.get(apptype);
            if (workList != null) {
                // 生成每个工作项信息
                for (WorkitemForm workitemForm : workList) {

                    sb.append("<row>");
                    sb.append("<field reflink=\"").append((url.toString() + workitemForm.getUrlParam()).replaceAll(
                            "&", "&amp;")).append("\">");
                    sb.append(workitemForm.getTitle().replaceAll("\\<", "&lt;").replaceAll("\\>", "&gt;")).append(
                            "</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getSenderName()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getActivityName()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getUrgency()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getIsRead()).append("</field>");
                    sb.append("<field reflink=\"\">").append(workitemForm.getCreateDate()).append("</field>");
                    sb.append("</row>");

                }
            }

            sb.append("</apptype>");

        }

        sb.append("</document>");

        out.print(sb.toString());

    }


    /**
     * 根据分组创建返回给客户端的事宜基本信息
     * 
     * @param datas
     *        元素List中String0为应用类型编号，String1为应用类型名称，String2为应用类型待办数量，String3为应用类型消息明细连接
     * @return
     */

    protected String createOutlineMsg(List<String[]> datas) {
        if (datas == null) {
            return "";
        }

        // 根节点
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"GBK\"?>");
        sb.append("<document>");

        for (String[] data : datas) {
            sb.append("<apptype code=\"").append(data[0]);
            sb.append("\" title=\"").append(data[1]);
            sb.append("\" total=\"").append(data[2]);
            sb.append("\" reflink=\"").append(data[3]).append("\"/>");

        }

        sb.append("</document>");

        return sb.toString();
    }


    /**
     * 待办大纲信息查询 应用中心-待办大纲信息显示
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryOutlinePendingMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置contentType
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType(CONTENT_TYPE);

        // 输出流
        PrintWriter out = response.getWriter();

        // 请求用户id
        String uid = StringHelper.convertStringNull(request.getParameter("uid"));
        if (uid.length() == 0) {
            logger.warn("uid 为空！");
            return;
        }

        String syscode = StringHelper.convertStringNull(request.getParameter("syscode"));

        Pagelet let = wfeAdaptor.queryWorkitemGroupBySystem(uid, syscode, true);
        if (let == null || let.getPageList() == null || let.getPageList().length == 0) {
            return;
        }
        // 查询结果数组
        Object[] objs = let.getPageList();

        List<String[]> datas = new ArrayList<String[]>();
        WfWorkitemGroup group = null;
        String[] data = null;
        for (int i = 0; i < objs.length; i++) {
            group = (WfWorkitemGroup) objs[i];
            data = new String[4];
            data[0] = group.getApptype();
            data[1] = group.getApptypename();
            data[2] = String.valueOf(group.getTotal());
            data[3] = "/queryPendingMessage.do";

            datas.add(data);
        }

        out.print(createOutlineMsg(datas));
    }


    /**
     * 査询完成事宜的大纲信息
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryOutlineWorkover(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
    }


    /**
     * 查询已阅大纲信息
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryOutlineToread(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置contentType
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType(CONTENT_TYPE);

        // 输出流
        PrintWriter out = response.getWriter();

        // 请求用户id
        String uid = StringHelper.convertStringNull(request.getParameter("uid"));
        if (uid.length() == 0) {
            logger.warn("uid 为空！");
            return;
        }

        String syscode = StringHelper.convertStringNull(request.getParameter("syscode"));

        Pagelet let = wfeAdaptor.queryToreadGroup(uid, syscode, 0);
        if (let == null || let.getPageList() == null || let.getPageList().length == 0) {
            return;
        }
        // 查询结果数组
        Object[] objs = let.getPageList();

        List<String[]> datas = new ArrayList<String[]>();
        WfToreadGroup group = null;
        String[] data = null;
        for (int i = 0; i < objs.length; i++) {
            group = (WfToreadGroup) objs[i];
            data = new String[4];
            data[0] = group.getApptype();
            data[1] = group.getApptypename();
            data[2] = String.valueOf(group.getTotal());
            data[3] = "/queryToreadMessage.do";

            datas.add(data);
        }

        out.print(createOutlineMsg(datas));

    }


    /**
     * 查询发出事宜
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */

    protected void queryOutlineSendto(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
    }

}
