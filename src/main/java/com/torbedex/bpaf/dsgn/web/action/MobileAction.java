package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.MapPage;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.MapFormService;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.engine.Explain;
import com.torbedex.bpaf.work.web.form.ProcessTraceForm;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;

/**
 * Every public action returns void and writes its own output, so a Struts forward is never
 * produced from here; a client tells success from failure by the "go" header.
 */
public class MobileAction extends BaseStrutsAction {
    /**
     * Request parameter names read by saveAppData and the save and open actions.
     */
    public static String F_FORMCODE = "formcode";
    public static String F_TODO = "todo";
    /**
     * Configuration key whose database value names the menu system used by queryDesktop.
     */
    public static String MOBILE_SYSTEM = "MOBILE_SYSTEM";
    private Logger logger = Logger.getLogger(MobileAction.class);
    private MapFormService mapformService;
    /**
     * Set only through setExplain; showProcessTrace and filterParticipants call it and fail with a
     * NullPointerException if it was never set.
     */
    private Explain explain;
    /**
     * Both adaptors are taken from the MapFormService in setMapformService and are never assigned
     * anywhere else.
     */
    private WfeAdaptor wfeAdaptor;
    private UrmsAdaptor urmsAdaptor;

    public MobileAction() {
    }

    /**
     * Must be called before any action. Passing null throws a NullPointerException here, because
     * both adaptors are read from the service at once.
     */
    public void setMapformService(MapFormService service) {
        this.mapformService = service;
        this.urmsAdaptor = service.getUrmsAdaptor();
        this.wfeAdaptor = service.getWfeAdaptor();
    }

    /**
     * 保存Android系统填写表单的数据
     * 注意：Android表单对数据库NULL值是不兼容的，如果传过来的表单某字段为null，则去掉该字段的更新，即该字段保持原来的值
     * 调用方必须传递formcode参数及todo（如果是新增，递传create,add,如果是更新传递update,删除传delete)
     * @param request
     * @throws com.torbedex.bpaf.common.exception.WebFormException
     */
    private void saveAppData(HttpServletRequest request) throws WebFormException {
        String todo = request.getParameter(F_TODO);
        String formcode = request.getParameter(F_FORMCODE);

        int status = 0;
        if ("add".equals(todo) || "create".equals(todo)) {
            status = 1;
        } else if ("update".equals(todo)) {
            status = 2;
        } else if ("delete".equals(todo)) {
            status = 4;
        }

        // This lookup sits outside the try, so its exceptions are not wrapped in WebFormException.
        // A null page fails later inside the try and is wrapped there.
        MapPage epage = mapformService.getMapPage(formcode);
        try {
            for (int j = 0; j < epage.tbsize(); j++) {
                Table table = epage.getTable(j);
                // Read-only tables are neither cleared nor filled from the request.
                if (table.isReadonly()) { continue; }
                // Clears earlier data before the status code is applied through setStatus(0,
                // status) and the fields are filled from this request.
                table.clearData();
                FieldSet fields = table.getFields();
                fields.setStatus(0, status);
                for (int k = 0; k < fields.size(); k++) {
                    Field field = fields.getField(k);
                    // Only fields with fieldtype 0 are filled from the request.
                    if (field.getFieldtype() != 0) { continue; } //字段不更新
                    String key = field.getCtrlname();
                    // A field without a control name has no request parameter to read, so it is
                    // logged and skipped rather than aborting the save.
                    if (key == null || key.length() == 0) {
                        logger.error("主键没定义。");
                        continue;
                    }
                    String str = request.getParameter(key);
                    // A missing parameter leaves the field untouched, which keeps its stored
                    // value. A missing key field is only logged, and the save still goes on.
                    if (str == null) {
                        if (field.isKey()) {
                            logger.error("主键字段(" + field.getFieldname() + ")为空。");
                        }
                        continue;
                    }
                    // Values arrive URL-encoded and are decoded as UTF-8; for example "a%20b"
                    // becomes "a b", and a '+' also becomes a space.
                    field.setValueStr(URLDecoder.decode(str, "UTF-8"));
                }
            }
            // All tables of the page are written in one call after every field has been filled.
            mapformService.updateTables(epage.getTables());
        } catch (Exception e) {
            String errmsg = "saveAppData error:" + e.getMessage();
            logger.error(errmsg, e);
            throw new WebFormException(errmsg);
        }
    }

    /**
     * 保存表单数据，新增时启动流程，然后转到手机表单
     */
    public void saveMapForm(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) {
        try {
            // The form data is saved first, so the workflow start or lookup below runs after the
            // update. A failed save skips both and goes straight to handleError.
            this.saveAppData(request);

            WfWorkitem workitem = null;
            String todo = request.getParameter(F_TODO);
            if ("add".equals(todo)) {  //启动流程
                // startup returns null when processId is missing or shorter than 10 characters,
                // and the code then falls back to the non-workflow URL below.
                workitem = this.startup(request, response);
            } else {
                String workitemId = request.getParameter("workitemId");
                if (workitemId != null && workitemId.length() > 0) {
                	workitem = wfeAdaptor.findWfWorkitemById(workitemId);
                }
            }
            StringBuffer buf = new StringBuffer();
            if (workitem != null) {
            	String url = mapformService.getMobileFormURL(workitem.getApptype());
                buf.append(url);
                buf.append("?resourceId=").append(workitem.getAppid());
                buf.append("&workitemId=").append(workitem.getWorkitemid());
                buf.append("&processInstanceId=").append(workitem.getProcessinstanceid());
                buf.append("&activityId=").append(workitem.getActivityid());
                buf.append("&todo=update");
            } else {
                // Without a work item, a non-empty formcode takes precedence over apptype when
                // choosing the form URL.
                String apptype = request.getParameter("apptype");
                String appId = request.getParameter("resourceId");
                String formcode = request.getParameter("formcode");
                String url = null;
                if (formcode != null && formcode.length() > 0) {
                    url = this.mapformService.formCode2URL(formcode);
                } else {
                    url = mapformService.getMobileFormURL(apptype);
                }
                buf.append(url);
                buf.append("?resourceId=").append(appId);
                buf.append("&todo=update");
            }
            // A server-side forward, so the mobile form is rendered in this same request. Any
            // exception above ends in handleError with its message.
            request.getRequestDispatcher(buf.toString()).forward(request, response);
        } catch (Exception e) {
            this.handleError(response, e.getMessage());
        }
    }

    /**
     * 提交表单，先保存表单数据，然后提交申请
     */
    public void submitMapForm(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        String todo = request.getParameter(F_TODO);
        try {
            this.saveAppData(request);
            WfWorkitem item = null;
            if ("add".equals(todo)) { //启动工作流
                item = this.startup(request, response);
            }
            // run returns an error text, for example when there is neither a workitemId parameter
            // nor a newly started item, or null on success. Its exceptions reach the catch below.
            String err = this.run(request, response, item);
            if (err != null) {
                handleError(response, err);
                return;
            }

            // nextView, when given, is forwarded to. Otherwise the body stays empty and only the
            // header go=pending tells the client that submission succeeded.
            String nextView = request.getParameter("nextView");
            if (nextView != null && nextView.length() > 0) {
                request.getRequestDispatcher(nextView).forward(request, response);
            } else {
                response.setHeader("go", "pending");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handleError(response, e.getMessage());
        }
    }

    /**
     * 在线阅读表单:
     * 传递表单编码，如果存在流程则传递流程实例id,流程节点id，工作流id
     * 只读表单不需要传递todo,
     */
    public void editMapForm(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) {
        // A non-empty workitemId opens a form inside a process; without it a form is opened for a
        // new record.
        String workitemid = request.getParameter("workitemId");
        try {
            StringBuffer buf = new StringBuffer();
            if (workitemid != null && workitemid.length() != 0) { //流程中的表单
                // An unknown work item surfaces as an exception and ends in the generic message
                // below.
                WfWorkitem workitem = this.wfeAdaptor.findWfWorkitemById(workitemid);
                String url = mapformService.getMobileFormURL(workitem.getApptype());
                buf.append(url);
                // Joins with '&' when the form URL already carries a query after its first
                // character, otherwise with '?'; for example "/f.jsp?x=1" gets "&resourceId=...".
                if (url.indexOf("?") > 0) {
                    buf.append('&');
                } else {
                    buf.append('?');
                }
                buf.append("resourceId=").append(workitem.getAppid());
                buf.append("&workitemId=").append(workitemid);
                buf.append("&processInstanceId=").append(workitem.getProcessinstanceid());
                buf.append("&activityId=").append(workitem.getActivityid());
                buf.append("&todo=update");
            } else { //非流程中的表单
                String apptype = request.getParameter("apptype");
                String formcode = request.getParameter("formcode");
                // A fresh random GUID becomes the resourceId, so each open outside a process
                // targets a new record.
                String appid = GuidHelper.genRandomGUID();
                String url = null;
                if (formcode != null && formcode.length() > 0) {
                    url = this.mapformService.formCode2URL(formcode);
                } else {
                    url = mapformService.getMobileFormURL(apptype);
                }
                buf.append(url);
                if (url.indexOf("?") > 0) {
                    buf.append('&');
                } else {
                    buf.append('?');
                }
                // The caller's whole query string is passed on after resourceId; for example
                // "formcode=F1&apptype=A" gives "url?resourceId=G&formcode=F1&apptype=A".
                buf.append("resourceId=").append(appid).append("&").append(request.getQueryString());
            }
            request.getRequestDispatcher(buf.toString()).forward(request, response);
        } catch (Exception e) {
            // Every failure here produces the same fixed message; the exception itself is not
            // logged.
            this.handleError(response, "打开表单错误。");
        }
    }

    /**
     * Common error path. The go=error header lets the client spot a failure, and the message is
     * written as the raw body under a GBK content type.
     */
    private void handleError(HttpServletResponse response, String msg) {
        response.setHeader("go", "error");
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType("text/xml;charset=GBK");
        try {
            PrintWriter out = response.getWriter();
            out.write(msg);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 查询可以在手机显示的待办类型（设置了手机表单地址）
     * @throws Exception
     */
    private Set getFilterApptype() throws Exception {
        // Collects the apptype codes whose mobile URL is non-empty; queryPendingGroup uses the set
        // to drop work that has no mobile form.
        UmApptype t = null;
        Object[] list = urmsAdaptor.listAllApptypes().getPageList();
        Set set = new HashSet();
        for (int i = 0; i < list.length; i++) {
            t = (UmApptype)list[i];
            if (t.getMobileurl() == null || t.getMobileurl().length() == 0) { continue; }
            set.add(t.getApptype());
        }
        return set;
    }

    public void queryPendingGroup(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) {
        try {
        	// format=xml selects XML through obj2xml; any other value, or none, selects JSON.
        	String format = request.getParameter("format");
            // A missing LOGONVO session attribute fails on getUserid inside the try and produces
            // the error message below.
            LogonVO logonVO = (LogonVO)request.getSession().getAttribute("LOGONVO");
            Object[] groups = this.wfeAdaptor.queryWorkitemGroup(logonVO.getUserid(), true).getPageList();
            List list = new ArrayList();
            Set set = getFilterApptype();
            // Keeps only groups whose apptype has a mobile form; for example groups of types A and
            // B with the set {A} leave only A.
            for (int i = 0; i < groups.length; i++) {
                WfWorkitemGroup g = (WfWorkitemGroup)groups[i];
                if (set.contains(g.getApptype())) {
                    list.add(g);
                }
            }
            groups = list.toArray();
            String str = null;
            if ("xml".equals(format)) {
                str = this.mapformService.obj2xml(groups);
            } else {
                str = JsonUtil.getJsonString4JavaPOJO(groups);
            }
            response.setHeader("Cache-Control", "no-cache");
            // The content type stays text/xml with GBK even when the body is JSON.
            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = response.getWriter();
            out.write(str);
        } catch (Exception e) {
        	this.handleError(response, "查询待办信息错误。");
        }
    }

    /**
     * 流程跟踪记录,返回xml格式
     * <browser version="1.0" type="response" cache="0" title="流程跟踪">
     *  <body>
     *     <datagrid title="流程跟踪">
     *       <header>
     *          <col>栏目</col>
     *          <col>栏目</col>
     *          ...
     *       </header>
     *       <data>
     *          <row>
     *             <col>工作流环节</col>
     *             <col>人员</col>
     *             ...
     *          </row>
     *       </data>
     *     </datagrid>
     *  </body>
     * </browser>
     */
    public void showProcessTrace(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        String processInstanceId = request.getParameter("processInstanceId");
        try {
            // Ids shorter than 10 characters are rejected, the same length rule that startup
            // applies to processId.
            if (processInstanceId == null || processInstanceId.length() < 10) {
                throw new WebFormException("流程实例ID不能为空。");
            }
            // Fixed header with six columns: activity, handler, arrival time, completion time,
            // status and opinion. Each row below must emit the same six columns in the same order.
            StringBuffer buf = new StringBuffer();
            buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            buf.append("<browser version=\"1.0\" type=\"response\"  cache=\"0\" title=\"流程跟踪\">");
            buf.append("<body>");
            buf.append("<datagrid title=\"流程跟踪\">")
               .append(" <header>");
            buf.append("<col>环节</col><col>处理人</col><col>到达时间</col><col>完成时间</col><col>状态</col><col>意见</col>");
            buf.append("</header>");
            buf.append("<data>");
            List traceList = explain.getProcessTrace(processInstanceId);
            if (traceList != null && traceList.size() > 0) {
                for (int i = 0; i < traceList.size(); i++) {
                    ProcessTraceForm trace = (ProcessTraceForm)traceList.get(i);
                    // Null trace entries are skipped, so the row count can be lower than the list
                    // size.
                    if (trace == null) { continue; }
                    buf.append("<row>");
                    // Every value passes through xmlEsc. The first three columns are not wrapped
                    // in nvl, so a null there prints as the text "null", while the last three
                    // print as empty.
                    buf.append("<col>").append(xmlEsc(trace.getActivityname())).append("</col>");
                    buf.append("<col>").append(xmlEsc(trace.getExecutorname())).append("</col>");
                    buf.append("<col>").append(xmlEsc(trace.getCreatedate())).append("</col>");
                    buf.append("<col>").append(xmlEsc(nvl(trace.getCompletedate()))).append("</col>");
                    buf.append("<col>").append(xmlEsc(nvl(trace.getStatus()))).append("</col>");
                    buf.append("<col>").append(xmlEsc(nvl(trace.getExecutemsg()))).append("</col>");
                    buf.append("</row>");
                }
            }
            buf.append("</data>")
               .append("</datagrid>")
               .append("</body>")
               .append("</browser>");
            response.setHeader("Cache-Control", "no-cache");
            // UTF-8 here matches the XML declaration above; the other responses of this class use
            // GBK.
            response.setContentType("text/xml;charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.write(buf.toString());
        } catch (Exception e) {
            this.handleError(response, "查询流程跟踪错误:" + e.getMessage());
        }
    }

    /**
     * 查询待办，返回json
     * @param request
     */
    public void queryPendingMsg(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        LogonVO logonVO = (LogonVO)request.getSession().
                          getAttribute("LOGONVO");
        String apptype = request.getParameter("apptype");
        String syscode = request.getParameter("syscode");
        try {
            // Fetches only the first page of up to 100 items. Each element is a list holding the
            // work item at index 0 and its process instance at index 1.
            Object[] list = wfeAdaptor.
                            queryWorkitemList(syscode, apptype,
                                                                 logonVO.
                                                                 getUserid(), "DB", 1, 100).
                            getPageList();
            StringBuffer buf = new StringBuffer();
            buf.append("[");
            // Creation time is printed to the minute, in the pattern yyyy-MM-dd HH:mm.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = 0; i < list.length; i++) {
                List objs = (List)list[i];
                if (i > 0) {
                    buf.append(",");
                }
                WfProcessInstance pin = (WfProcessInstance)objs.get(1);
                WfWorkitem item = (WfWorkitem)objs.get(0);
                // Emits a JavaScript object literal with unquoted keys and single-quoted values,
                // not strict JSON. Values pass through jsEsc, and the activity name and creation
                // time share one value separated by a space.
                buf.append("{workitemid:'").append(jsEsc(item.getWorkitemid())).append("',");
                buf.append("title:'").append(jsEsc(pin.getTitle())).append("',");
                buf.append("activityname:'").append(jsEsc(item.getActivityname())).append(" ");
                buf.append(df.format(item.getCreatedate().getTime())).append("'}");
            }
            buf.append("]");
            response.setHeader("Cache-Control", "no-cache");
            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = response.getWriter();
            out.write(buf.toString());
        } catch (Exception e) {
            this.handleError(response, "查询代办错误。");
        }
    }

    /**
    *
    * 启动流程
    * @param request
    * @param response
    */
   protected WfWorkitem startup(HttpServletRequest request, HttpServletResponse response)
           throws Exception {

       // Returns null instead of failing when processId is missing or shorter than 10 characters;
       // both callers treat null as no work item.
       String processId = request.getParameter("processId"); //流程ID
       if (processId == null || processId.length() < 10) {
            return null;
       }

       LogonVO logonVO = (LogonVO)request.getSession().
                         getAttribute("LOGONVO");

       // The acting Org is built from the logon data with type "YG" and carries the parent ids and
       // names, the same way run builds it.
       Org operator = new Org(logonVO.getOrgid(), logonVO.getUsername(),
                              "YG", logonVO.getLogonid());
       operator.setParentid(logonVO.getParentids());
       operator.setParentnames(logonVO.getParentnames());

       // Optional extension hook, run with the live request and response before the process is
       // started.
       String ext = request.getParameter("EXT_BINDFLOW_BEFORE");
       if (ext != null && ext.length() > 0) {
           com.torbedex.bpaf.ext.ExtManager.runExts(ext, request, response);
       }

       /*
        * 应用资源ID
        */
       String appId = request.getParameter("resourceId");

       /*
        * 标题字段名
        */
       String titlefield = request.getParameter("title");

       /*
        * 标题
        */
       String title = null;
       // The title parameter names another parameter that holds the title; for example
       // title=subject with subject=Trip%20plan gives "Trip plan". If either is missing, the title
       // becomes "（无标题）" plus the current time in the pattern yyyy-MM-dd HH:mm:ss.
       SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       if (titlefield == null) {
           title = "（无标题）" +  df.format(new java.util.Date());
       } else {
           String tmp = request.getParameter(titlefield);
           if (tmp != null) {
               title = URLDecoder.decode(tmp, "UTF-8");
           } else {
              title = "（无标题）" + df.format(new java.util.Date());
           }
       }
       // appId comes straight from resourceId and may be null if the client omitted it.
       return this.wfeAdaptor.startup(operator, appId, processId, title);
   }

   /**
    *
    * 提交申请
    * @param request
    * @param response
    * @param workitem
    * @throws Exception
    */
   protected String run(HttpServletRequest request,
                                 HttpServletResponse response,
                                 WfWorkitem workitem) throws Exception {
       LogonVO logonVO = (LogonVO)request.getSession().
                         getAttribute("LOGONVO");

       Org operator = new Org(logonVO.getOrgid(), logonVO.getUsername(), "YG",
                              logonVO.getLogonid());
       operator.setParentid(logonVO.getParentids());
       operator.setParentnames(logonVO.getParentnames());

       // An explicit workitemId parameter wins over the item passed in. Only when it is blank does
       // the passed item supply the id, and with neither an error text is returned.
       String workitemId = request.getParameter("workitemId");
       if (workitemId == null ||workitemId.trim().length() == 0) {
           if (workitem == null) {
               return "没有待办，不能提交。";
           }
           workitemId = workitem.getWorkitemid();
       }
       // routes and processMessage are URL-decoded, and a missing message becomes an empty string
       // through nvl; hintInfo is passed on as received.
       String routeIds = request.getParameter("routes");
       if (routeIds != null) {
           routeIds = URLDecoder.decode(routeIds, "UTF-8");
       }
       String processMsg = URLDecoder.decode(this.nvl(request.getParameter("processMessage")), "UTF-8");
       String hintInfo = request.getParameter("hintInfo");

       List selectedRoutes = new ArrayList();
       // routes holds '$'-separated route ids; for example "R1$R2" yields two WfActorProperty
       // entries in that order.
       if (routeIds != null && routeIds.length() > 0) {
           String[] routes = routeIds.split("\\$");
           for (int i = 0; i < routes.length; i++) {
               String routeId = routes[i];
               WfActorProperty actor = new WfActorProperty();
               actor.setRouteId(routeId);
               // Participants for a route come in the parameter "_" plus the route id. Without it
               // the route is still selected, with no owners set.
               String orgstr = request.getParameter("_" + routeId);
               if (orgstr == null || orgstr.length() == 0) {
                   selectedRoutes.add(actor);
                   continue;
               }
               orgstr = URLDecoder.decode(orgstr, "UTF-8");
               // Entries are ';'-separated and each one is '$'-separated. Index 1 is the org id, 2
               // the name and 3 the parent names, and index 0 is not used; "x$U1$Name1$Dept" gives
               // orgid U1.
               String[] ss = orgstr.split(";");

               List orglist = new ArrayList();
               for (int j = 0; j < ss.length; j++) {
                   String s = ss[j];
                   if (s == null || s.length() == 0) { continue; }
                   String[] ss1 = s.split("\\$");
                   Org org = new Org();
                   // Every participant chosen here is typed "YG", whatever it was on the client.
                   org.setOrgtype("YG");
                   if (ss1.length > 1) {
                       org.setOrgid(ss1[1]);
                   }
                   if (ss1.length > 2) {
                      org.setOrgname(ss1[2]);
                   }
                   if (ss1.length > 3) {
                      org.setParentnames(ss1[3]);
                   }
                   orglist.add(org);
               }
               actor.setOwnerOrgs(orglist.toArray());
               selectedRoutes.add(actor);
           }
       }
       // Advances the work item along the chosen routes. Exceptions propagate to the caller, and
       // null is returned only on success.
       wfeAdaptor.run(workitemId, processMsg, hintInfo, operator,
               selectedRoutes, null);
       return null;
   }

  /**
    * 选择其它人员，返回json格式<br>
    * xml=xml，返回xml
    * flag=0,多人路由选择,返回路由的参与者
    * flag=BM,选择部门和人员,返回部门组织树，每层返回部门
    * flag=ORG,选择组织（部门）和人员，每层返回组织及人员
    * flag=JS,按角色选择，返回角色下的人员
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @throws Exception
    */
   public void queryMoreParticipants(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception  {
       String flag = request.getParameter("flag");
       LogonVO logonVO = (LogonVO)request.getSession().getAttribute("LOGONVO");
       String routeId = request.getParameter("routeId");
       String processInstanceId = request.getParameter("processInstanceId");
       String orgId = request.getParameter("orgId");
       Object[] orgs = null;

       // No flag, or "0", takes the participants configured for the route in that process
       // instance.
       if (flag == null || "0".equals(flag)) {   //多人路由，根基路由ID,返回部门或人员
           WfActorProperty actorprop = wfeAdaptor.getActivityParticipants(processInstanceId, routeId);
           orgs = actorprop.getOwnerOrgs();
       } else if ("BM".equals(flag)) { //选择部门，每层返回部门
           // Without orgId the first entry of the organisation root list is used as the starting
           // node. The BM and ORG branches do this the same way.
           if (orgId == null || orgId.length() == 0) {
               Object[] obj = urmsAdaptor.getOrgRoot().getPageList();
               UmOrg org = (UmOrg)obj[0];
               orgId = org.getOrgid();
           }
           UmOrg uo = null;
           Object[] orgArr = urmsAdaptor.queryOrgChildrens(orgId).getPageList();
           List orglist = new ArrayList();
           if (orgArr != null && orgArr.length > 0) {
               for (int i = 0; i < orgArr.length; i++) {
                   uo = (UmOrg)orgArr[i];
                   // Child organisations are wrapped as Org with their own type and a null fourth
                   // argument.
                   Org org = new Org(uo.getOrgid(), uo.getOrgname(), uo.getOrgtype(), null);
                   org.setParentnames(uo.getParentnames());
                   orglist.add(org);
               }
           }
           orgs = orglist.toArray();
       } else if ("ORG".equals(flag)) { //选择部门人员，返回部门或人员
           if (orgId == null || orgId.length() == 0) {
               Object[] obj = urmsAdaptor.getOrgRoot().getPageList();
               UmOrg org = (UmOrg)obj[0];
               orgId = org.getOrgid();
           }
           Object[] orgArr = urmsAdaptor.queryOrgChildrens(orgId).getPageList();
           List orglist = new ArrayList();
           if (orgArr != null && orgArr.length > 0) {
               for (int i = 0; i < orgArr.length; i++) {
                   UmOrg uo = (UmOrg)orgArr[i];
                   Org org = new Org(uo.getOrgid(), uo.getOrgname(), uo.getOrgtype(), null);
                   org.setParentnames(uo.getParentnames());
                   orglist.add(org);
               }
           }
           // The ORG flag adds the organisation's users after its child organisations, each typed
           // "YG" with its logon id.
           Object[] userArr = urmsAdaptor.queryOrgUsers(orgId).getPageList();
           if (userArr != null && userArr.length > 0) {
               for (int i = 0; i < userArr.length; i++) {
                   UmUser uo = (UmUser)userArr[i];
                   Org org = new Org(uo.getUserid(), uo.getUsername(), "YG", uo.getLogonid());
                   org.setParentnames(uo.getParentnames());
                   orglist.add(org);
               }
           }
           orgs = orglist.toArray();;
       } else if ("JS".equals(flag)) {
           List orglist = new ArrayList();
           // For the JS flag, orgId is read as the role id whose users are listed.
           Object[] userArr = urmsAdaptor.queryRoleUsers(orgId).getPageList();
           if (userArr != null && userArr.length > 0) {
               for (int i = 0; i < userArr.length; i++) {
                   UmUser uo = (UmUser)userArr[i];
                   Org org = new Org(uo.getUserid(), uo.getUsername(), "YG", uo.getLogonid());
                   orglist.add(org);
               }
           }
           orgs = orglist.toArray();;
       }
       // Any flag is narrowed by the route's filter strategy when routeId is given. An unknown
       // flag leaves orgs null, and the output is then an empty string.
       if (routeId != null && routeId.length() > 0) {
           orgs = filterParticipants(orgs,logonVO, processInstanceId, routeId);
       }
       response.setHeader("Cache-Control", "no-cache");
       response.setContentType("text/xml;charset=GBK");
       PrintWriter out = response.getWriter();
       String orgstr = "";
       // xml=xml selects XML; any other value selects the JSON-like form. Unlike most actions
       // here, exceptions leave this method instead of reaching handleError.
       if ("xml".equals(request.getParameter("xml"))) {
           orgstr = org2Xml(orgs);
       } else {
           orgstr = org2Json(orgs);
       }
       out.write(orgstr);
   }

   /**
    * Returns an empty string, not "[]", for null or empty input. Entries typed "YG" or untyped are
    * collected apart and placed after the others; for example [U1(YG), D1(BM), U2(YG)] gives [D1,
    * U1, U2].
    */
   private String org2Json(Object[] orgs) {
      if (orgs == null || orgs.length == 0) {
          return "";
      }
      StringBuffer buf = new StringBuffer();
      StringBuffer buf1 = new StringBuffer();
      buf.append("[");

      // sep1 and sep2 record whether each buffer already holds an entry, so commas are written
      // only between entries.
      boolean sep2 = false;
      boolean sep1 = false;
      for (int i = 0; i < orgs.length; i++) {
          Org org = (Org)orgs[i];
          if (org == null) {
              continue;
          }

          if (org.getOrgtype() == null || "YG".equals(org.getOrgtype())) {
              if (sep1) { buf1.append(",");  }
              buf1.append("{orgid:'").append(org.getOrgid()).append("',");
              buf1.append("orgname:'").append(nvl(org.getOrgname())).append("',");
              buf1.append("orgtype:'").append(nvl(org.getOrgtype())).append("',");
              buf1.append("parentnames:'").append(nvl(org.getParentnames())).append("'}");
              sep1 = true;
          } else {
              if (sep2) { buf.append(","); }
              buf.append("{orgid:'").append(org.getOrgid()).append("',");
              buf.append("orgname:'").append(nvl(org.getOrgname())).append("',");
              buf.append("orgtype:'").append(nvl(org.getOrgtype())).append("',");
              buf.append("parentnames:'").append(nvl(org.getParentnames())).append("'}");
              sep2 = true;
          }
      }
      // The comma between the two groups is needed only when both groups are non-empty; if every
      // entry was null the result is "[]".
      if (sep1 && sep2) {
          buf.append(",").append(buf1);
      } else if (sep1) {
          buf.append(buf1);
      }

      buf.append("]");
      return buf.toString();
  }

  /**
   * Emits one org element per non-null entry under a root element, in input order, with a gb2312
   * declaration; null or empty input gives an empty string.
   */
  private String org2Xml(Object[] orgs) {
      if (orgs == null || orgs.length == 0) {
          return "";
      }
      StringBuffer buf = new StringBuffer(100);
      buf.append("<?xml version=\"1.0\" encoding=\"gb2312\" ?>\n<root>\n");
      for (int i = 0; i < orgs.length; i++) {
          Org org = (Org)orgs[i];
          if (org == null) { continue; }
          buf.append("<org>");
          buf.append("<orgid>").append(org.getOrgid()).append("</orgid>");
          buf.append("<orgname>").append(nvl(org.getOrgname())).append("</orgname>");
          buf.append("<orgtype>").append(nvl(org.getOrgtype())).append("</orgtype>");
          buf.append("<parentnames>").append(nvl(org.getParentnames())).append("</parentnames>");
          buf.append("</org>");
      }
      buf.append("</root>");
      return buf.toString();
  }

  /**
   * '&' is replaced first so the entities added afterwards are not escaped again; for example
   * "a<b&c" becomes "a&lt;b&amp;c". A null argument becomes the text "null".
   */
  private String xmlEsc(Object o) {
      return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;")
              .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  /**
   * Backslashes are doubled first so the escapes added for quotes and line breaks stay single; for
   * example it's becomes it\'s.
   */
  private String jsEsc(Object o) {
      return String.valueOf(o).replace("\\", "\\\\").replace("'", "\\'")
              .replace("\r", "\\r").replace("\n", "\\n");
  }

  private String nvl(String o) {
      if (o == null) {
          return "";
      } else {
          return o;
      }
  }

   /**
    * Finds the filter strategy for a route and applies it through explain. With no strategy the
    * owners are returned unchanged. A route id that is not found fails with an exception to the
    * caller.
    */
   protected Object[] filterParticipants(Object[] owners,LogonVO logonVO, String processInstanceId,String routeId) throws Exception{
	   WfRoute route = wfeAdaptor.findWfRouteById(routeId);

      String filterCode = "";
      String filterLevel = "";
      String filterActor = "";
      // For NOASSIGN the strategy comes from the target activity, and only if that activity is of
      // type FILTER. FILTER and FILTERACTIVITY routes use their own settings.
      if ("NOASSIGN".equals(route.getSelectorgtype())) { //如果是"NOASSIGN(不在画面选择)",则取下一环节的路由策略
    	  WfActivity towfactivity = route.getToActivity();
          if (towfactivity == null) {
              // The target activity is loaded by id when the route object does not carry it.
              towfactivity = wfeAdaptor.findWfActivityById(route.getToactivityid());
          }
          if ("FILTER".equals(towfactivity.getSelectorgtype())) {
              filterCode = towfactivity.getSelectorgstrategy();
              filterLevel = towfactivity.getOrglevel();
              filterActor = towfactivity.getFilteractor();
          }
      } else if ("FILTER".equals(route.getSelectorgtype()) ||
                 "FILTERACTIVITY".equals(route.getSelectorgtype())) {
          filterCode = route.getSelectorgstrategy();
          filterLevel = route.getOrglevel();
          filterActor = route.getFilteractor();
      }

      if (filterCode == null || filterCode.length() == 0) {
          return owners;
      }
      String userid = logonVO.getUserid();
      // With filter actor CREATOR, filtering is relative to the process creator instead of the
      // logged-in user. This is skipped when the instance id is blank or the literal text "null",
      // or when the instance has no creator id.
      if ("CREATOR".equals(filterActor) && processInstanceId != null && processInstanceId.trim().length() > 0 && !processInstanceId.trim().equals("null")) {
          WfProcessInstance pInst = this.wfeAdaptor.findWfProcessInstanceById(processInstanceId);
          if (pInst != null && pInst.getCreatorid() != null && pInst.getCreatorid().trim().length() > 0) {
              userid = pInst.getCreatorid().trim();
          }
      }
      owners = explain.filter(owners, userid, filterCode, filterLevel,null);
      return owners;
  }

  public void setExplain(Explain explain) {
      this.explain = explain;
  }

    /**
     * 首页桌面应用显示
     * @param mapping
     * @param form
     * @param request
     * @param response
     */
    public void queryDesktop(ActionMapping mapping,
                             ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response) {
        LogonVO logonVO = (LogonVO)request.getSession().getAttribute("LOGONVO");
        try {
        	// A missing system code is only logged; the menu query still runs with that value.
        	String mobilesys = URMSConfig.getCfgdbValue(MOBILE_SYSTEM);
        	if (mobilesys == null || mobilesys.length() == 0) {
        		logger.error("未定义手机系统，参数编码:"+MOBILE_SYSTEM);
        	}
            // The fixed argument "3" is passed to the menu query as it stands.
            Object[] list = urmsAdaptor.queryUserMenus(mobilesys,logonVO.getUserid(), "3").getPageList();
            StringBuffer buf = new StringBuffer();
            UmMenu item = null;
            // No menus yields an empty body, not "[]".
            if (list != null && list.length > 0) {
                buf.append("[");
                for (int i = 0; i < list.length; i++) {
                    if (i > 0) { buf.append(","); }
                    item = (UmMenu)list[i];
                    // Each menu object carries five keys, all null-safe through nvl, and then a
                    // children array holding the same five keys per child.
                    buf.append("{apptype:'").append(this.nvl(item.getApptype())).append("',");
                    buf.append("title:'").append(this.nvl(item.getMenuname())).append("',");
                    buf.append("icon:'").append(this.nvl(item.getBigicon())).append("',");
                    buf.append("processid:'").append(this.nvl(item.getProcessid())).append("',");
                    buf.append("url:'").append(this.nvl(item.getRefurl())).append("'");
                    UmMenu[] listchild = item.getChildren();
                    // Menus without children still get an empty children array, so the client
                    // always finds the key.
                    if (listchild == null || listchild.length == 0) {
                        buf.append(",children:[]}");
                        continue;
                    }
                    buf.append(",children:[");
                    for (int j = 0; j < listchild.length; j++) {
                        UmMenu child = listchild[j];
                        // Null children are skipped, and the comma before a child is decided by
                        // its index alone.
                        if (child == null) {
                            continue;
                        }
                        if (j > 0) { buf.append(","); }
                        buf.append("{apptype:'").append(this.nvl(child.getApptype())).append("',");
                        buf.append("title:'").append(this.nvl(child.getMenuname())).append("',");
                        buf.append("icon:'").append(this.nvl(child.getBigicon())).append("',");
                        buf.append("processid:'").append(this.nvl(child.getProcessid())).append("',");
                        buf.append("url:'").append(this.nvl(child.getRefurl())).append("'}");
                    }
                    buf.append("]}");
                }
                buf.append("]");
            }
            response.setHeader("Cache-Control", "no-cache");
            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = response.getWriter();
            out.write(buf.toString());
        } catch (Exception e) {
        	e.printStackTrace();
            this.handleError(response, "查询桌面菜单错误。");
        }
    }

    /**
     * 下拉选择扩展
     * @param mapping
     * @param form
     * @param request
     * @param response
     */
    public void loadSelectExtend(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        try {
            // The extension is expected to leave its output in the request attribute "jsonstr"; if
            // it is absent the body is empty.
            String ext = request.getParameter("EXT_LOADSELECT_BEFORE");
            if (ext != null && ext.length() > 0) {
                com.torbedex.bpaf.ext.ExtManager.exeExts(ext, request, response);
            }
            response.setHeader("Cache-Control", "no-cache");
            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = response.getWriter();
            String jsonstr = (String)request.getAttribute("jsonstr");
            if (jsonstr == null) { jsonstr = ""; }
            out.print(jsonstr);
        } catch (Exception e) {
            this.handleError(response, "加载扩展程序错误。");
        }
    }

    /**
     * 查询表单数据，默认Json格式
     * @param mapping
     * @param form
     * @param request
     * @param response
     */
    public void queryDataset(ActionMapping mapping,
                             ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response) {
       try {
           // dataset names the table or view inside the page.
           String id = request.getParameter("dataset");  //表或视图ID
           String ext = request.getParameter("EXT_QUERYDATA_BEFORE");
           if (ext != null && ext.length() > 0) {
                // When an extension runs, its request attribute replaces the dataset id, and a
                // null attribute ends the request with no output.
                com.torbedex.bpaf.ext.ExtManager.exeExts(ext, request, response);
                id = (String)request.getAttribute("dataset");
           }
           //isxml=Y返回xml格式，默认返回json格式
           String start = request.getParameter("start");
           String limit = request.getParameter("limit");
           String where = request.getParameter("where");  //实际执行的where语句

           /*
            * ###后面是逗号分隔、经过URLEncode编码的参数值，
            * 依次替换where语句中的[1]、[2]...
            */
           if (where != null && where.indexOf("###") >= 0) {
               int ip = where.indexOf("###");
               String param = where.substring(ip + 3);
               where = where.substring(0, ip);

               String[] ss = param.split(",");
               for (int i = 0; i < ss.length; i++) {
                   String de = URLDecoder.decode(ss[i], "UTF-8");
                   where = where.replaceAll("\\[" + (i+1) + "\\]", Matcher.quoteReplacement(de));
               }
           }
           String formcode = request.getParameter("formcode");
           String isxml = request.getParameter("isxml");
           // Missing dataset or unknown table returns with an empty body and no error header.
           if (id == null) { return; }

           MapPage epage = this.mapformService.getMapPage(formcode);
           Table tb = epage.getTableById(id);
           if (tb == null) { return; }
           String data = null;

           // Clears data and then either sets or clears the where clause before formatSql, so the
           // SQL is built from this request's where alone.
           tb.clearData();
           if (where != null && where.length() > 0) {
               tb.addWhere(where);
           } else {
               tb.clearWhere();
           }
           tb.formatSql();

           // Paging is used only when both start and limit are all digits; otherwise the whole
           // table is queried. A value too large for int fails in parseInt and reaches the error
           // message.
           if (isNum(start) && isNum(limit)) {
               int istart = Integer.parseInt(start);
               int ilimit = Integer.parseInt(limit);
               tb.setPagestart(istart);
               tb.setPagesize(ilimit);
               if ("Y".equals(isxml)) {
                   data = mapformService.queryPagex(tb);
               } else {
                   data = this.mapformService.queryPageJson(tb);
               }
           } else {
               if ("Y".equals(isxml)) {
                   data = mapformService.queryTablex(tb);
               } else {
                   data = mapformService.queryTableJson(tb);
               }
           }
           response.setHeader("Cache-Control", "no-cache");
           response.setContentType("text/xml;charset=GBK");
           PrintWriter out = response.getWriter();
           data = (data == null ? "" : data);
           out.write(data);
       } catch (Exception e) {
           this.handleError(response, "查询数据错误。");
       }
   }

   /**
    * Accepts only non-empty strings made of ASCII digits; "-1", "1.5" and "" all return false.
    */
   protected boolean isNum(String str) {
       if (str == null || str.length() == 0) {return false; }
       for (int i = 0; i < str.length(); i++) {
           char c = str.charAt(i);
           if ("0123456789".indexOf(c) == -1) {
               return false;
           }
       }
       return true;
   }

   /**
    * 下载客户端程序
    * @param mapping
    * @param form
    * @param request
    * @param response
    * @throws java.lang.Exception
    */
   public void downTermFile(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception {
       // attachid is used as a file name under /components/term, and a missing one returns with no
       // response.
       String filename = request.getParameter("attachid");
       if (filename == null) { return; }
       String direcotry =FileHelper.getFileRealPath("/components/term/"+filename);
       File termDir = new File(FileHelper.getFileRealPath("/components/term/"));
       // Names whose canonical path falls outside the term directory, such as "../x", return with
       // no output.
       if (!isInsideDirectory(termDir, new File(direcotry))) { return; }
       OutputStream opStream = null;
       InputStream bis = null;
       String mime = null;
       try {
           bis = new FileInputStream(new File(direcotry));
           if (bis != null) {
               int bytesRead = 0;
               // available() gives both the buffer size and the Content-Length; the loop below
               // copies the file in chunks of that size.
               int bytesA = bis.available();
               byte[] attachByte = new byte[bytesA];
               response.setContentType(mime);
               response.setContentLength(bytesA);
               opStream = response.getOutputStream();
               // The name is turned into GBK bytes read as ISO-8859-1 so that the header carries
               // those raw bytes.
               String titleName = new String(filename.getBytes("GBK"),
                                             "iso8859-1");
               response.setHeader("Content-Disposition",
                                  "attachment;filename=\"" + titleName + "\"");
               while (true) {
                   bytesRead = bis.read(attachByte, 0, attachByte.length);
                   if (bytesRead <= 0) {
                       break;
                   }
                   opStream.write(attachByte, 0, bytesRead);
               }
               opStream.flush();
               opStream.close();
               // The download is logged only after the file was fully written. A failure in
               // logging is caught below like a failed download.
               this.saveDownLog(request);
           }
       } catch (Exception e) {
           // Errors are logged and not rethrown, so the client gets no error header; the stream is
           // closed in the finally block.
           logger.error("程序下载错误：" + e.getMessage(), e);
           if (bis != null) {
               bis.close();
           }
           bis = null;
       } finally {
           if (bis != null) {
               bis.close();
           }
           bis = null;
       }
   }

   /**
    * A separator is appended to the directory path so that a sibling such as /a/termX/f does not
    * pass for /a/term/f.
    */
   private boolean isInsideDirectory(File dir, File file) throws IOException {
       String dirPath = dir.getCanonicalPath();
       if (!dirPath.endsWith(File.separator)) {
           dirPath = dirPath + File.separator;
       }
       return file.getCanonicalPath().startsWith(dirPath);
   }

   /**
    * 记录下载日志
    * @param request
    * @throws Exception
    */
   private void saveDownLog(HttpServletRequest request) throws Exception {
       // Client details arrive as request parameters, and only username is URL-decoded. A null
       // value other than username is written as the text 'null' through String.valueOf in sqlStr.
       String logonid = request.getParameter("logonid");
       String username = request.getParameter("username");
       if (username == null) {
           username = "";
       } else {
           username = URLDecoder.decode(username, "UTF-8");
       }
       String systype = request.getParameter("sys");
       String imei = request.getParameter("imei");
       String version = request.getParameter("ver");
       SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

       // Builds the insert text with each value quoted through sqlStr, a fresh GUID as resourceid
       // and the current time in the pattern yyyy-MM-dd HH:mm.
       StringBuffer buf = new StringBuffer("insert into UMTermLog" +
                                           "(resourceid,imei,systype,logonid,username,version,lastupdate)" +
                                           "values(");
       buf.append("'").append(GuidHelper.genRandomGUID()).append("',");
       buf.append("'").append(sqlStr(imei)).append("',");
       buf.append("'").append(sqlStr(systype)).append("',");
       buf.append("'").append(sqlStr(logonid)).append("',");
       buf.append("'").append(sqlStr(username)).append("',");
       buf.append("'").append(sqlStr(version)).append("',");
       buf.append("'").append(sf.format(new Date())).append("')");

       this.mapformService.executeDDL(buf.toString());

   }

   /**
    * 转义SQL字符串常量中的单引号
    */
   private String sqlStr(String s) {
       // Doubles each single quote so a value stays inside its quoted constant; for example a'b
       // becomes a''b.
       return String.valueOf(s).replace("'", "''");
   }

    /**
     * APP程序版本校验
     * 读取配置文件：/components/term/version.xml
     * @param mapping
     * @param form
     * @param request
     * @param response
     */
   public void checkVersion(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) {
       String systype = request.getParameter("sys");
       String version = request.getParameter("ver");
       String xmlFile = FileHelper.getFileRealPath("/components/term/version.xml");
       try {
           String xmlstr = FileHelper.readFile(xmlFile);
           Document doc = mapformService.buildDocument(xmlstr);
           // Reads the version and file name at the paths /<sys>/ver and /<sys>/file of
           // version.xml; for example sys=android reads /android/ver.
           String newversion = mapformService.getContent(doc,"/"+systype+"/ver");
           String filename = mapformService.getContent(doc,"/"+systype+"/file");
           // Plain string comparison; for example "1.2" against "1.1" is positive. When no newer
           // version exists the body is empty, and a missing ver parameter fails and reaches the
           // error message.
           if (newversion.compareTo(version) > 0) {
               // The size reported to the client is that of the named file, or 0 when it does not
               // exist.
               File file = new File(FileHelper.getFileRealPath("/components/term/"+filename));
               long filesize = this.getFileSize(file);
               StringBuffer buf = new StringBuffer();
               buf.append("{version:'").append(newversion).append("',filesize:").append(filesize);
               buf.append(",filename:'").append(filename).append("'}");
               response.setHeader("Cache-Control", "no-cache");
               response.setContentType("text/xml;charset=GBK");
               PrintWriter out = response.getWriter();
               out.write(buf.toString());
           }
       } catch (Exception e) {
           e.printStackTrace();
           this.handleError(response, "检查新版本错误。");
       }

   }

   /**
    * Returns 0 for a missing file; otherwise it returns the size given by available() on a freshly
    * opened stream, which is always closed.
    */
   private long getFileSize(File f) throws Exception {
       long s = 0;
       if (f.exists()) {
           FileInputStream fis = null;
           fis = new FileInputStream(f);
           try {
               s = fis.available();
           } finally {
               fis.close();
           }
       } else {
           s = 0;
       }
       return s;
   }

}
