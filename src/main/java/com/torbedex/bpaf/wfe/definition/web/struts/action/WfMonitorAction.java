/*
 * Serves two workflow-monitoring pages as Struts handlers. editWfmonitorProcess loads a process
 * instance's definition (activities and routes) and its trace, then puts them in the request for a
 * diagram form; the trace is split into activity instances keyed by activity id and route
 * instances. listWfmonitorProcess lists non-deleted process definitions one page at a time,
 * filtered by system code, app type and process name, and builds an app-type drop-down. For users
 * who are not superusers, the list is also limited to a comma-joined string of organisation ids
 * built by queryOrgChildrenStr. The services are injected through setters and must be set before a
 * request arrives.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 流程监控Action
 */
public class WfMonitorAction extends BaseStrutsAction {

    private OrgtreeService orgtreeService = null;

    private RoleService roleService = null;

    /**
     * Workflow engine gateway; both handlers use it for definitions, traces and paged process
     * queries.
     */
    private WfeAdaptor wfeAdaptor = null;

    /**
     * User and organisation gateway; supplies the user's root organisation, its child
     * organisations and the app types per system code.
     */
    private UrmsAdaptor urmsAdaptor = null;

    public void setOrgtreeService(OrgtreeService orgtreeService) {
        this.orgtreeService = orgtreeService;
    }

    public void setRoleService(RoleService roleService) {
        this.roleService = roleService;
    }

    public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
        this.wfeAdaptor = wfeAdaptor;
    }

    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
        this.urmsAdaptor = urmsAdaptor;
    }

    /**
     * 流程图设置
     */
    public ActionForward editWfmonitorProcess(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws Exception {
        String processInstanceId = request.getParameter("processInstanceId");
        // The same request id is used again below to fetch the trace, so instance and trace always
        // describe one run.
        WfProcessInstance processInstance = wfeAdaptor.findWfProcessInstanceById(processInstanceId);

        String processId = processInstance.getProcessid();

        WfProcess process = wfeAdaptor.findProcessById(processId);
        if (process != null) {
            String processName = process.getProcessname();
            String system = process.getSystemname();
            request.setAttribute("processName", processName);
            request.setAttribute("system", system);
        }

        //得到环节
        Pagelet nodesPageLet = wfeAdaptor.getAllActivityByProcessid(processId);
        // A Pagelet's page list may be null, so each list below is turned into an empty ArrayList
        // in that case; the view always receives a non-null list. Arrays.asList gives a fixed-size
        // list backed by the array.
        Object[] nodes = nodesPageLet.getPageList();
        List nodeList = null;
        if (nodes != null) {
            nodeList = Arrays.asList(nodes);
        }
        if (nodeList == null) {
            nodeList = new ArrayList();
        }
        request.setAttribute("nodeList", nodeList);
        //取得路由
        Object[] objRoute = wfeAdaptor.queryWfRouteByProcess(processId).getPageList();
        List routeList = null;
        if (objRoute != null) {
            routeList = Arrays.asList(objRoute);
        }
        if (routeList == null) {
            routeList = new ArrayList();
        }
        request.setAttribute("routeList", routeList);

        // The trace holds what actually ran in this instance, as opposed to the definition-level
        // nodes and routes loaded above.
        WfProcessTrace wfProcessTrace = wfeAdaptor.findWfProcessTraceById(processInstanceId);
        Object[] objActivityInstance = wfProcessTrace.getActivityInstanceList();
        List activityInstanceList = null;
        // Keyed by activity id so the view can look up, for each definition node, whether it has
        // an instance. If one activity has several instances, later array entries overwrite
        // earlier ones, so the map keeps the last one in trace order.
        HashMap activityInstanceHashMap = new HashMap();
        if (objActivityInstance != null) {
            activityInstanceList = Arrays.asList(objActivityInstance);
            if (activityInstanceList != null && activityInstanceList.size() > 0) {
                for (int i = 0; i < activityInstanceList.size(); i++) {
                    WfActivityInstance activityInstance = (WfActivityInstance) activityInstanceList.get(i);
                    String activityid = activityInstance.getActivityid();
                    activityInstanceHashMap.put(activityid, activityInstance);
                }
            }
        }
        request.setAttribute("activityInstanceHashMap", activityInstanceHashMap);

        Object[] objRouteInstance = wfProcessTrace.getRouteInstanceList();
        // Same null-to-empty rule as for nodes and routes, written as a ternary.
        List routeInstanceList = objRouteInstance != null ? Arrays.asList(objRouteInstance) : new ArrayList();
        request.setAttribute("routeInstanceList", routeInstanceList);

        return mapping.findForward("wfmonitorprocess_form");
    }

    /**
     * 流程设置
     */
    public ActionForward listWfmonitorProcess(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws Exception {
        String syscode = request.getParameter("syscode");

        String processname = request.getParameter("processname");
        String apptype = request.getParameter("apptype");

        // Any existing treeflush attribute, whatever its value, is reset to "true"; when it is
        // absent nothing is set.
        if (request.getAttribute("treeflush") != null)
            request.setAttribute("treeflush", "true");

        int iCurrPage = 1;
        // Paging defaults to page 1 with the configured page size.
        int iPageSize = BPAFConfig.getPageSize();
        String currPage = request.getParameter("intCurrPage");

        // The literal text "null" is treated like a missing parameter; a non-numeric value makes
        // parseInt throw NumberFormatException.
        if ((currPage != null) && !currPage.equals("null")) {
            iCurrPage = Integer.parseInt(currPage);
        }

        // An empty default; each branch below replaces it with a query result.
        Pagelet wfprocessList = new Pagelet();
        List apptypelist = null;

        // Stays empty if the user has no root organisation, which affects which query branch is
        // chosen below.
        String corpid = "";
        HttpSession session = request.getSession();
        LogonVO logonVO = WebHelper.getLogon(session);
        // Superusers skip the organisation restriction and use the by-name, by-system or list-all
        // queries in the else branch.
        if (!logonVO.isSpuser()) {
            String userId = logonVO.getUserid();

            com.torbedex.urms.common.helper.Pagelet rootPagelet = urmsAdaptor.getOrgRoot(userId);
            if (rootPagelet != null) {
                Object[] orgList = rootPagelet.getPageList();
                if (orgList != null && orgList.length > 0) {
                    // Only the first root organisation returned is used.
                    UmOrg org = (UmOrg) orgList[0];
                    corpid = org.getOrgid();
                }
            }
            // Widens the single root id into the id string of the root and its children, e.g. root
            // "A" with children "B" and "C" becomes "A,B,C".
            if (corpid != null && corpid.trim().length() > 0) {
                corpid = this.queryOrgChildrenStr(corpid);
            }

            // A non-blank name selects the name queries, split by whether a system code is given.
            // With no name, the system query needs both syscode and corpid to be non-blank;
            // otherwise all processes for corpid are listed, even when corpid is empty.
            if (processname != null && processname.trim().length() != 0) {
                processname = processname.trim();
                if (syscode != null && syscode.trim().length() > 0) {
                    wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(corpid,
                                                                           syscode,
                                                                           apptype,
                                                                           processname,
                                                                           iCurrPage,
                                                                           iPageSize);

                    // The drop-down lists only that system's app types when a system code is
                    // present, and every app type otherwise; the same rule is repeated in each
                    // branch.
                    Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
                else {
                    wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(corpid,
                                                                           apptype,
                                                                           processname,
                                                                           iCurrPage,
                                                                           iPageSize);

                    Pagelet pagelet = urmsAdaptor.getAllApptypes();
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
            }
            else if (syscode != null && syscode.trim().length() > 0 && corpid != null
                    && corpid.trim().length() > 0) {
                wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(corpid,
                                                                         syscode,
                                                                         apptype,
                                                                         iCurrPage,
                                                                         iPageSize);
                Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
                if (pagelet != null && pagelet.getPageList() != null) {
                    apptypelist = Arrays.asList(pagelet.getPageList());
                }
            }
            else {
                wfprocessList = wfeAdaptor.listNotDelWfProcesses(corpid,
                                                                 apptype,
                                                                 iCurrPage,
                                                                 iPageSize);

                Pagelet pagelet = urmsAdaptor.getAllApptypes();
                if (pagelet != null && pagelet.getPageList() != null) {
                    apptypelist = Arrays.asList(pagelet.getPageList());
                }
            }
        }
        else {
            if (processname != null && processname.trim().length() != 0) {
                processname = processname.trim();
                if (syscode != null && syscode.trim().length() > 0) {
                    wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(syscode,
                                                                           apptype,
                                                                           processname,
                                                                           iCurrPage,
                                                                           iPageSize);
                    Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
                else {
                    wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(apptype,
                                                                           processname,
                                                                           iCurrPage,
                                                                           iPageSize);
                    Pagelet pagelet = urmsAdaptor.getAllApptypes();
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
            }
            else {
                if (syscode != null && syscode.trim().length() > 0) {
                    wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(syscode,
                                                                             apptype,
                                                                             iCurrPage,
                                                                             iPageSize);
                    Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
                else {
                    wfprocessList = wfeAdaptor.listNotDelWfProcesses(apptype,
                                                                     iCurrPage,
                                                                     iPageSize);
                    Pagelet pagelet = urmsAdaptor.getAllApptypes();
                    if (pagelet != null && pagelet.getPageList() != null) {
                        apptypelist = Arrays.asList(pagelet.getPageList());
                    }
                }
            }
        }
        // A head entry with an empty apptype is placed first, so the drop-down always has at least
        // one option even if no app types were found.
        WfApptype listhead = new WfApptype();
        listhead.setAppname("--\u8bf7\u9009\u62e9--");
        listhead.setApptype("");
        List templist = new ArrayList();
        templist.add(listhead);
        if (apptypelist != null) {
            templist.addAll(apptypelist);
        }
        apptypelist = templist;
        // The filter values are sent back so the page can refill its form; processname is the
        // trimmed value when one was given.
        request.setAttribute("syscode", syscode);
        request.setAttribute("processname", processname);
        request.setAttribute("wfprocesss", wfprocessList);
        request.setAttribute("apptypelist", apptypelist);
        request.setAttribute("apptype", apptype);
        return mapping.findForward("wfmonitorprocess_list");
    }

    /**
     * 取得所有以某个单位为根的所有子单位信息，以逗号分隔的单位ID串返回
     */
    private String queryOrgChildrenStr(String corpid) throws Exception {
        // The result starts with the root id, and each returned child's orgid is appended after a
        // comma. If the pagelet or its page list is null, the root id is returned alone. No check
        // is made for duplicate ids.
        String corpidsStr = corpid;
        com.torbedex.urms.common.helper.Pagelet pagelet = urmsAdaptor.queryOrgChildrens(corpid);
        if (pagelet != null && pagelet.getPageList() != null) {
            Object[] corpids = pagelet.getPageList();
            for (int i = 0; i < corpids.length; i++) {
                UmOrg umorg = (UmOrg) corpids[i];
                corpidsStr += "," + umorg.getOrgid();
            }
            return corpidsStr;
        }
        else
            return corpidsStr;
    }

}
