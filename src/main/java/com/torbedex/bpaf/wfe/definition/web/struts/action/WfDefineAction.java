/*
 * Drives a browser-based workflow designer as a Struts dispatch action: it lists, loads, saves and
 * deletes process definitions and answers the designer's small Ajax lookups. Loading turns a
 * stored process, its activities, routes and participants into a JavaScript program that draws
 * vertices and edges on a client-side graph and feeds each bean to wfFlow. Saving goes the other
 * way, parsing URL-encoded JSON arrays back into beans and handing them to the workflow adaptor in
 * one call. Data comes from two adaptors, one for the workflow engine and one for users, roles,
 * orgs and systems, which must be set through their setters before the actions that use them run.
 * escapeJs, jsIdent and escapeHtml turn stored text into quoted-string, identifier or HTML form
 * before it is spliced into that output.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.config.WFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.definition.model.WfWorkday;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.service.WfeException;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WfDefineAction extends BaseStrutsAction{
	
	private OrgtreeService orgtreeService = null;

	private RoleService roleService = null;

	/**
	 * Workflow-engine gateway: used for processes, activities, routes, participants, operations,
	 * control fields and workdays, and for saving and deleting definitions.
	 */
	private WfeAdaptor wfeAdaptor = null;

	/**
	 * Gateway for org roots and children, login systems, users, roles, orgs, system codes and app
	 * types.
	 */
	private UrmsAdaptor urmsAdaptor = null;

	/**
	 * @param orgtreeService
	 *            the orgtreeService to set
	 */
	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	/**
	 * @param roleService
	 *            the roleService to set
	 */
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * @param wfeAdaptor
	 *            the wfeAdaptor to set
	 */
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * @param urmsAdaptor
	 *            the urmsAdaptor to set
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * Writes a script that rebuilds one process in the designer graph; vertex statements come
	 * first, then edge statements, the process JSON, and last the per-activity and per-route
	 * wfFlow calls.
	 */
	public ActionForward wfDefineProcess(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String processId = request.getParameter("processId");
		// With no processId there is nothing to draw, so the empty designer form is shown instead
		// of a script.
		if (processId == null || "".equals(processId)) {
			return mapping.findForward("wfdefineprocess_form");
		}
		String type = request.getParameter("type");
		response.setHeader("Cache-Control", "no-cache");
		String contentType = "text/html;charset=GBK";
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		String firstactivityid = "";
		String jsonProcess = "";
		// If the process is not found, jsonProcess stays empty and firstactivityid stays "", so no
		// vertex gets the ellipse style.
		WfProcess process = wfeAdaptor.findProcessById(processId);
		if (process != null) {
			firstactivityid = process.getFirstactivityid();
			jsonProcess = "jsonProcess="
					+ JsonUtil.getJsonString4JavaPOJO(process) + ";";
		}
		Pagelet nodesPageLet = wfeAdaptor.getAllActivityByProcessid(processId);
		Object[] nodes = nodesPageLet.getPageList();
		List nodeList = null;
		// An empty or null page list leaves the loops below with nothing to emit rather than
		// failing.
		if (nodes != null) {
			nodeList = Arrays.asList(nodes);
		}
		if (nodeList == null) {
			nodeList = new ArrayList();
		}
		Object[] objRoute = wfeAdaptor.queryWfRouteByProcess(processId)
				.getPageList();
		List routeList = null;
		if (objRoute != null) {
			routeList = Arrays.asList(objRoute);
		}
		if (routeList == null) {
			routeList = new ArrayList();
		}
		// Start geometry; it is only overwritten by a bound with 2 or 4 parts, so an activity with
		// any other bound reuses the values of the activity drawn before it.
		double left = 40.0D;
		double top = 40.0D;
		double width = 80.0D;
		double height = 40.0D;
		String strActivitys = "";
		String sActivity = "";
		String strRoutes = "";
		String sRoute = "";
		if ((nodeList != null) && (nodeList.size() > 0)) {
			for (int i = 0; i < nodeList.size(); i++) {
				WfActivity activity = (WfActivity) nodeList.get(i);
				if (activity != null) {
					String bound = activity.getBound();
					// Bound has the form "left,top[,width,height][|style]"; a null bound is
					// treated as "".
					bound = bound == null ? "" : bound.trim();
					String[] arrBound = bound.split("\\|");
					// Example: "120,60,100,50|ellipse" gives arrBound ["120,60,100,50","ellipse"]
					// and bounds of length 4; an empty bound gives bounds [""] of length 1, which
					// matches neither branch.
					String[] bounds = arrBound[0].split(",");
					String style = "";
					if (arrBound.length > 1) {
						style = escapeJs(arrBound[1]);
					}
					// Two parts set only the position and keep the previous size; four parts set
					// position and size. A part that is not a number makes parseDouble throw and
					// aborts the whole response.
					if (bounds.length == 2) {
						left = Double.parseDouble(bounds[0].toString());
						top = Double.parseDouble(bounds[1].toString());
					} else if (bounds.length == 4) {
						width = Double.parseDouble(bounds[2].toString());
						height = Double.parseDouble(bounds[3].toString());
						left = Double.parseDouble(bounds[0].toString());
						top = Double.parseDouble(bounds[1].toString());
					}
					String activityid = activity.getActivityid();
					String activityname = activity.getActivityname();
					String memo = activity.getMemo();
					memo = memo == null ? "NULL" : memo;
					int ishoworder = activity.getShoworder();
					String showorder = String.valueOf(ishoworder);
					showorder = showorder == null ? "0" : showorder;
					// With no stored style, activities get rounded boxes except the process's
					// first activity, which is drawn as an ellipse.
					if ("".equals(style)) {
						style = "rounded\\=1";
						if ((firstactivityid != null)
								&& (firstactivityid.equals(activityid))) {
							style = "ellipse";
						}
					}
					// Each vertex is bound to a JavaScript variable named "a" plus the
					// identifier-safe id, e.g. id "act-01" gives "var aact01
					// =graph.insertVertex(parent,'act-01','name',120.0,60.0,100.0,50.0,'ellipse');".
					strActivitys = strActivitys
							+ "var a"
							+ jsIdent(activityid)
							+ " ="
							+ "graph.insertVertex(parent,'"
							+ escapeJs(activityid)
							+ "','"
							+ escapeJs(activityname)
							+ "',"
							+ left
							+ ","
							+ top
							+ ","
							+ width
							+ ","
							+ height
							+ ",'"
							+ style
							+ "');";
					// Kept in a separate buffer so these calls are printed after all vertices and
					// routes exist.
					sActivity = sActivity
							+ initActivity(activity, firstactivityid);
				}
			}
		}
		if ((routeList != null) && (routeList.size() > 0)) {
			for (int i = 0; i < routeList.size(); i++) {
				WfRoute wfroute = (WfRoute) routeList.get(i);
				String routeid = wfroute.getRouteid();
				String activityfrom = wfroute.getFromactivityid();
				String activityto = wfroute.getToactivityid();
				String routename = wfroute.getRoutename();
				String bound = wfroute.getBound();
				bound = bound == null ? "" : bound.trim();
				// Each edge refers to its endpoint vertices through the same "a"+jsIdent
				// variables, which is why every activity statement must be printed before any
				// route statement; the route bound is passed through as an escaped string.
				strRoutes = strRoutes + "var r" + jsIdent(routeid) + " =" + "graph.insertRoute(parent,'" + escapeJs(routeid) + "','"
						+ escapeJs(routename) + "',a" + jsIdent(activityfrom) + ",a" + jsIdent(activityto) + ",'" + escapeJs(bound) + "');";
				sRoute = sRoute + initRoute(wfroute);
			}
		}
		// Order matters: vertices, then edges that reference them, then jsonProcess, then wfFlow
		// registration of activities and routes.
		out.print(strActivitys + strRoutes + jsonProcess + sActivity + sRoute);
		// Returning null tells Struts not to forward; the printed script is the whole response.
		return null;
	}

	/**
	 * Emits "var activityObj=<json>;", then one participantObj/editParticipants pair per
	 * participant of this activity, and ends with wfFlow.editActivitys(activityObj).
	 */
	private String initActivity(WfActivity activity,
			String firstactivityid) throws WfeException, RemoteException {
		String strActivity = "var activityObj="
				+ JsonUtil.getJsonString4JavaPOJO(activity) + ";";
		// Participants are fetched by activity id and filtered again by comparing their activityid
		// field, so only entries belonging to this activity are emitted.
		Object[] list = wfeAdaptor.queryWfParticipants(activity.getActivityid())
				.getPageList();
		if ((list != null) && (list.length > 0)) {
			for (int i = 0; i < list.length; i++) {
				WfParticipant participant = (WfParticipant) list[i];
				String orgname = participant.getOrgname();
				orgname = orgname == null ? "" : orgname.trim();
				String parentnames = participant.getParentnames();
				parentnames = parentnames == null ? "" : parentnames.trim();
				String participantShoworder = String.valueOf(participant
						.getShoworder());
				participantShoworder = participantShoworder == null ? "0"
						: participantShoworder.trim();
				if (activity.getActivityid()
						.equals(participant.getActivityid())) {
					String strParticipant = "var participantObj="
							+ JsonUtil.getJsonString4JavaPOJO(participant) + ";";
					strParticipant = strParticipant
							+ "wfFlow.editParticipants(participantObj);";
					strActivity = strActivity + strParticipant;
				}
			}
		}
		// editActivitys runs after the participant calls, so the client sees participants before
		// the activity they belong to.
		strActivity = strActivity + "wfFlow.editActivitys(activityObj);";
		return strActivity;
	}

	/**
	 * Same pattern as initActivity, but for a route: routeObj JSON, matching participants, then
	 * wfFlow.editRoutes(routeObj).
	 */
	private String initRoute(WfRoute route)
			throws WfeException, RemoteException {
		String strRoute = "var routeObj="
				+ JsonUtil.getJsonString4JavaPOJO(route) + ";";
		// Participants are looked up by route id and kept when their activityid field equals that
		// route id.
		Object[] list = wfeAdaptor.queryWfParticipants(route.getRouteid())
				.getPageList();
		if ((list != null) && (list.length > 0)) {
			for (int i = 0; i < list.length; i++) {
				WfParticipant participant = (WfParticipant) list[i];
				String orgname = participant.getOrgname();
				orgname = orgname == null ? "" : orgname.trim();
				String parentnames = participant.getParentnames();
				parentnames = parentnames == null ? "" : parentnames.trim();
				String participantShoworder = String.valueOf(participant
						.getShoworder());
				participantShoworder = participantShoworder == null ? "0"
						: participantShoworder.trim();
				if (route.getRouteid()
						.equals(participant.getActivityid())) {
					String strParticipant = "var participantObj="
							+ JsonUtil.getJsonString4JavaPOJO(participant) + ";";
					strParticipant = strParticipant
							+ "wfFlow.editParticipants(participantObj);";
					strRoute = strRoute + strParticipant;
				}
			}
		}
		strRoute = strRoute + "wfFlow.editRoutes(routeObj);";
		return strRoute;
	}

	private static String escapeJs(String value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Keeps only ASCII letters, digits, '_' and '$' so the value can be appended to a JavaScript
	 * variable name, e.g. "act-01" becomes "act01"; null becomes "null".
	 */
	private static String jsIdent(String value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == '_' || c == '$') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities for use in element text and single-
	 * or double-quoted attributes; null becomes "null".
	 */
	private static String escapeHtml(String value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 列出所有流程
	 */
	public ActionForward listWfdefineProcess(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Chooses one of eight query variants from three inputs: whether the user is a superuser,
		// whether processname is non-blank, and whether syscode is non-blank; each variant also
		// loads the app types shown in the filter list.
		String syscode = request.getParameter("syscode");
		String processname = request.getParameter("processname");
		String apptype = request.getParameter("apptype");
		// The flag is normalised to "true" only when some earlier step already set it; otherwise
		// it stays absent.
		if (request.getAttribute("treeflush") != null) {
			request.setAttribute("treeflush", "true");
		}
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		// Page defaults to 1; the literal text "null" is treated as absent, while non-numeric text
		// makes parseInt throw.
		String currPage = request.getParameter("intCurrPage");
		if ((currPage != null) && (!currPage.equals("null"))) {
			iCurrPage = Integer.parseInt(currPage);
		}
		Pagelet wfprocessList = new Pagelet();

		List apptypelist=null;
		String corpid = "";
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// Non-superusers see only processes of their corporation: the first org root returned for
		// the user plus all its child orgs.
		if (!logonVO.isSpuser()) {// 非超级用户
			String userId = logonVO.getUserid();
			com.torbedex.urms.common.helper.Pagelet orgPagelet = this.urmsAdaptor
					.getOrgRoot(userId);
			if (orgPagelet != null) {
				Object orgList[] = orgPagelet.getPageList();
				if ((orgList != null) && (orgList.length > 0)) {
					// Only the first root is used even when the user has several.
					UmOrg org = (UmOrg) orgList[0];
					corpid = org.getOrgid();
				}
			}
			// Example: root "C1" with children "C2" and "C3" gives corpid "C1,C2,C3".
			if ((corpid != null) && (corpid.trim().length() > 0)) {
				corpid = queryOrgChildrenStr(corpid);
			}
			if ((processname != null)
					&& (processname.trim().length() != 0)) {
				processname = processname.trim();
				if ((syscode != null) && (syscode.trim().length() > 0)) {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(
							corpid, syscode, apptype, processname, iCurrPage,
							iPageSize);
					
					Pagelet  pagelet=this.urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				} else {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(
							corpid, apptype, processname, iCurrPage, iPageSize);
					
					Pagelet  pagelet=this.urmsAdaptor.getAllApptypes();
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				}
			} else {
				// The by-system query also needs a corpid; with a syscode but no corpid the
				// unscoped-by-system listing below is used.
				if ((syscode != null) && (syscode.trim().length() > 0)&&(corpid!=null)&&(corpid.trim().length()>0)) {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(
							corpid, syscode, apptype, iCurrPage, iPageSize);
					Pagelet  pagelet=this.urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				} else {
					wfprocessList = wfeAdaptor.listNotDelWfProcesses(corpid,
							apptype, iCurrPage, iPageSize);
					
					Pagelet  pagelet=this.urmsAdaptor.getAllApptypes();
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				}
			}
		} else {
			// Superusers get the same four branches without any corporation filter.
			if ((processname != null)
					&& (processname.trim().length() != 0)) {
				processname = processname.trim();
				if ((syscode != null) && (syscode.trim().length() > 0)) {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(
							syscode, apptype, processname, iCurrPage,
							iPageSize);
					Pagelet  pagelet=this.urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				} else {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(
							apptype, processname, iCurrPage, iPageSize);
					
					Pagelet  pagelet=this.urmsAdaptor.getAllApptypes();
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				}
			} else {
				if ((syscode != null) && (syscode.trim().length() > 0)) {
					wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(
							syscode, apptype, iCurrPage, iPageSize);
					Pagelet  pagelet=this.urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				} else {
					wfprocessList = wfeAdaptor.listNotDelWfProcesses(apptype,
							iCurrPage, iPageSize);
					
					Pagelet  pagelet=this.urmsAdaptor.getAllApptypes();
					if(pagelet!=null&&pagelet.getPageList()!=null){
						 	apptypelist=Arrays.asList(pagelet.getPageList());
					}
				}
			}
		}
		// A blank first entry with empty apptype lets the view offer "no app type selected"; it is
		// prepended even when no app types were loaded.
		WfApptype listhead=new WfApptype();
		listhead.setAppname("--请选择--");
		listhead.setApptype("");
		List templist=new ArrayList();
		templist.add(listhead);
		if(apptypelist!=null){
			templist.addAll(apptypelist);
		}
		apptypelist=templist;
		// The trimmed processname is passed back so the search form redisplays what was queried.
		request.setAttribute("syscode", syscode);
		request.setAttribute("processname", processname);
		request.setAttribute("wfprocesss", wfprocessList);
		request.setAttribute("apptypelist", apptypelist);
	    request.setAttribute("apptype", apptype);
		return mapping.findForward("wfdefineprocess_list");
	}

	/**
	 * Returns the given org id followed by the ids of the orgs returned by queryOrgChildrens,
	 * joined by commas, in the order they come back.
	 */
	private String queryOrgChildrenStr(String corpid) throws Exception {
		String corpidsStr = corpid;
		com.torbedex.urms.common.helper.Pagelet pagelet = this.urmsAdaptor
				.queryOrgChildrens(corpid);
		if ((pagelet != null) && (pagelet.getPageList() != null)) {
			Object[] corpids = pagelet.getPageList();
			for (int i = 0; i < corpids.length; i++) {
				UmOrg umorg = (UmOrg) corpids[i];
				corpidsStr = corpidsStr + "," + umorg.getOrgid();
			}
			return corpidsStr;
		}
		return corpidsStr;
	}

	/**
	 * Builds tree script for the designer's side menu from the systems the logged-in user may log
	 * into; type "system" returns the system nodes, any other type returns the process entries.
	 */
	public ActionForward getWfdefineMenu(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userId = logonVO.getUserid();
		String type = request.getParameter("type");
		response.setHeader("Cache-Control", "no-cache");
		String contentType = "text/html;charset=GBK";
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		com.torbedex.urms.common.helper.Pagelet pagelet = this.urmsAdaptor
				.queryLoginSystems(userId);
		String strSystems = "";
		String strWfProcess = "";
		StringBuffer strInitWfDefine = new StringBuffer();
		if (pagelet != null) {
			Object[] obj = pagelet.getPageList();
			List list = null;
			if (obj != null) {
				list = Arrays.asList(obj);
			}
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					UmSystem sys = (UmSystem) list.get(i);
					if (sys != null) {
						String syscode = sys.getSyscode();
						// syscode is used unescaped as a property name on "this" and later on
						// "library", so it must already be a valid JavaScript identifier; only the
						// node id and text are escaped.
						strSystems = strSystems + "this." + syscode
								+ " = this.root.appendChild(new Ext.tree.TreeNode("
								+ "{id:'sys" + escapeJs(syscode) + "',text:'" + escapeJs(sys.getSysname())
								+ "', cls:'feeds-node',  expanded:true }) );";
						Pagelet pageletWfProcess = this.wfeAdaptor
								.queryProcessNotDeleteBySystem(syscode);
						List processlist = null;
						if ((pageletWfProcess != null)
								&& (pageletWfProcess.getPageList() != null)) {
							processlist = Arrays.asList(pageletWfProcess
									.getPageList());
						}
						for (int j = 0; processlist != null && j < processlist.size(); j++) {
							WfProcess wfProcess = (WfProcess) processlist.get(j);
							if (sys != null) {
								// Each process is inserted under the library node whose property
								// name is its system's syscode.
								strWfProcess = strWfProcess
										+ "insertSysWfProcess(library, graph, '"
										+ escapeJs(wfProcess.getProcessid()) + "','"
										+ escapeJs(wfProcess.getProcessname()) + "',library."
										+ syscode + ");";
								strInitWfDefine.append("");
							}
						}
					}
				}
			}
		}
		if ("system".equals(type)) {
			out.print(strSystems);
		} else {
			out.print(strWfProcess);
		}
		return null;
	}

	/**
	 * 编辑流程
	 */
	public ActionForward editFlowProcess(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The placeholder entry with an empty syscode is always the first option, ahead of every
		// configured system code.
		List syscodes = new ArrayList();
		WfSyscode syshead = new WfSyscode();
		syshead.setSyscode("");
		syshead.setSysname("--请选择--");
		syscodes.add(syshead);
		Object[] wfsyscodeList = this.urmsAdaptor
				.listAllWfSyscodes().getPageList();
		if ((wfsyscodeList != null) && (wfsyscodeList.length > 0)) {
			for (int i = 0; i < wfsyscodeList.length; i++) {
				WfSyscode wfSyscode = (WfSyscode) wfsyscodeList[i];
				syscodes.add(wfSyscode);
			}
		}
		request.setAttribute("syscodes", syscodes);

		return mapping.findForward("wfprocess_form");
	}

	/**
	 * 保存流程
	 */
	public ActionForward saveFlowProcess(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Receives the whole designer state as four URL-encoded JSON parameters and stores
		// process, activities, routes and participants in one adaptor call, then prints true.
		response.setHeader("Cache-Control", "no-cache");
		String contentType = "text/html;charset=GBK";
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		String processValue = request.getParameter("processValue");
		processValue = URLDecoder.decode(processValue, "UTF-8");
		String activityValue = request.getParameter("activityValue");
		activityValue = URLDecoder.decode(activityValue, "UTF-8");
		String routeValue = request.getParameter("routeValue");
		routeValue = URLDecoder.decode(routeValue, "UTF-8");
		String participantValue = request.getParameter("participantValue");
		// Only participantValue is defaulted to ""; the other three parameters are decoded as
		// received.
		participantValue = participantValue == null ? "" : participantValue;
		participantValue = URLDecoder.decode(participantValue, "UTF-8");
		Object wfActivityList[] = null;
		Object wfRouteList[] = null;
		Object participantList[] = null;
		WfProcess process = (WfProcess) JsonUtil.getObject4JsonString(
				processValue, WfProcess.class);
		Object jsonActivitys[] = JsonUtil.getObjectArray4Json(activityValue);
		// Arrays keep the JSON length; a JSON null entry leaves a null slot at the same index
		// instead of shifting later items.
		wfActivityList = new Object[jsonActivitys.length];
		for (int i = 0; i < jsonActivitys.length; i++) {
			JSONObject json = (JSONObject) jsonActivitys[i];
			if (!json.isNullObject()) {
				WfActivity wfActivity = (WfActivity) JSONObject.toBean(json,
						WfActivity.class);
				wfActivityList[i] = wfActivity;
			}
		}
		Object jsonRoutes[] = JsonUtil.getObjectArray4Json(routeValue);
		wfRouteList = new Object[jsonRoutes.length];
		for (int i = 0; i < jsonRoutes.length; i++) {
			JSONObject json = (JSONObject) jsonRoutes[i];
			if (!json.isNullObject()) {
				WfRoute wfRoute = (WfRoute) JSONObject.toBean(json,
						WfRoute.class);
				wfRouteList[i] = wfRoute;
			}
		}
		// With no participant data participantList remains null rather than an empty array.
		if (!"".equals(participantValue)) {
			Object jsonParticipants[] = JsonUtil
					.getObjectArray4Json(participantValue);
			participantList = new Object[jsonParticipants.length];
			for (int i = 0; i < jsonParticipants.length; i++) {
				JSONObject json = (JSONObject) jsonParticipants[i];
				if (!json.isNullObject()) {
					WfParticipant wfParticipant = (WfParticipant) JSONObject
							.toBean(json, WfParticipant.class);
					participantList[i] = wfParticipant;
				}
			}
		}
		this.wfeAdaptor.uploadProcessForDesigner(process, wfActivityList,
				wfRouteList, participantList);
		// Reached only if the upload did not throw; any exception leaves "true" unprinted.
		out.print(true);
		return null;
	}

	/**
	 * 删除流程定义
	 */
	public ActionForward deleteFlowProcess(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Deletes only when the id resolves to a process; an unknown id is silently ignored and
		// nothing is written to the response.
		String processid = request.getParameter("processid");
		WfProcess wfprocess = this.wfeAdaptor
				.findWfProcessById(processid);
		if (wfprocess != null) {
			this.wfeAdaptor.deleteWfProcess(wfprocess);
		}
		return null;
	}

	public ActionForward getFlowInfoByAjax(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Dispatches small designer lookups on the type parameter; each branch writes a
		// plain-text, script or HTML fragment and returns, and an unknown type yields an empty
		// body.
		String type = request.getParameter("type");
		response.setHeader("Cache-Control", "no-cache");
		String contentType = "text/html;charset=GBK";
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		if ("getApptypeOption".equals(type)) {
			String syscode = request.getParameter("syscode");
			WfSyscode wfsys = null;
			// The two fixed options come first: empty for no choice and ALLAPP for all business
			// types.
			String apptypeOption = "<option value=''>--请选择--</option>"+
			"<option value='ALLAPP'>全部业务</option>";
			if (syscode != null) {
				wfsys = this.urmsAdaptor
						.findWfSyscodeByCode(syscode);
			}
			// App types are listed only when the syscode resolves to a record with a syscodeid;
			// otherwise just the two fixed options are returned.
			if ((wfsys != null) && (wfsys.getSyscodeid() != null)) {
				List appList = new ArrayList();
				Pagelet pagelet = this.urmsAdaptor
						.findWfApptypeBySyscodeid(wfsys.getSyscodeid());
				if ((pagelet != null) && (pagelet.getPageList() != null)) {
					appList = Arrays.asList(pagelet.getPageList());
				}
				for (int i = 0; i < appList.size(); i++) {
					WfApptype afApptype = (WfApptype) appList.get(i);
					if (afApptype != null) {
						apptypeOption = apptypeOption + "<option value='"
								+ escapeHtml(afApptype.getApptype()) + "'>"
								+ escapeHtml(afApptype.getAppname()) + "</option>";
					}
				}
			}
			out.print(apptypeOption);
			return null;
		}
		if ("isNormaldFliter".equals(type)) {
			String filter = request.getParameter("filter");
			boolean flag = false;
			Object preList[] = WFConfig
					.getParticipantFilterList();
			if (preList != null) {
				for (int i = 0; i < preList.length; i++) {
					WfMapItem data = (WfMapItem) preList[i];
					// Prints true when filter equals the value of any configured participant
					// filter item.
					if (data.getValue().equals(filter)) {
						flag = true;
						break;
					}
				}
			}
			out.print(flag);
			return null;
		}
		if ("addParticipants".equals(type)) {
			String orgid = request.getParameter("orgid");
			String orgtype = request.getParameter("orgtype");
			String strParticipant = "";
			// Returns JavaScript assignments onto a client-side participant object: YG looks up a
			// user, JS a role, WG returns nothing, and any other orgtype looks up an org and
			// copies its own orgtype.
			if ("YG".equals(orgtype)) {
				UmUser user = this.urmsAdaptor.findUserById(orgid);
				if (user != null) {
					strParticipant = strParticipant + "participant.orgtype='YG';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(user.getUsername()) + "';";
					strParticipant = strParticipant + "participant.parentnames='"
							+ escapeJs(user.getParentnames()) + "';";
				}
			} else if ("JS".equals(orgtype)) {
				UmRole role = this.urmsAdaptor.findRoleById(orgid);
				if (role != null) {
					strParticipant = strParticipant + "participant.orgtype='JS';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(role.getRolename()) + "';";
				}
			} else if (!"WG".equals(orgtype)) {
				UmOrg org = this.urmsAdaptor.findOrgById(orgid);
				if (org != null) {
					strParticipant = strParticipant + "participant.orgtype='"
							+ escapeJs(org.getOrgtype()) + "';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(org.getOrgname()) + "';";
					strParticipant = strParticipant + "participant.parentnames='"
							+ escapeJs(org.getParentnames()) + "';";
				}
			}
			out.print(strParticipant);
			return null;
		}
		if ("getOrgName".equals(type)) {
			String orgid = request.getParameter("orgid");
			UmOrg org = this.urmsAdaptor.findOrgById(orgid);
			String orgname = "";
			if (org != null) {
				orgname = escapeHtml(org.getOrgname());
			}
			out.print(orgname);
			return null;
		}
		if ("getRandomGUID".equals(type)) {
			String randomGUID = GuidHelper.genRandomGUID();
			out.print(randomGUID);
			return null;
		}
		// The three getJson branches return the JSON of freshly constructed beans, giving the
		// client templates with default field values.
		if ("getJsonProcess".equals(type)) {
			String jsonProcess = JsonUtil
					.getJsonString4JavaPOJO(new WfProcess());
			out.print(jsonProcess);
			return null;
		}
		if ("getJsonActivity".equals(type)) {
			String jsonActivity = JsonUtil
					.getJsonString4JavaPOJO(new WfActivity());
			out.print(jsonActivity);
			return null;
		}
		if ("getJsonRoute".equals(type)) {
			String jsonRoute = JsonUtil.getJsonString4JavaPOJO(new WfRoute());
			out.print(jsonRoute);
			return null;
		}
		if ("getOperationname".equals(type)) {
			String operation = request.getParameter("operation");
			Object operationlist[] = this.wfeAdaptor
					.getOperations();
			// operation is a ';'-separated list of codes; unknown codes are dropped from the
			// returned names.
			String operationname = coverOperationCode2Name(operation,
					operationlist);
			out.print(operationname);
			return null;
		}
		if ("getRouteOperationname".equals(type)) {
			String operation = request.getParameter("operation");
			Object operationlist[] = this.wfeAdaptor
					.getRouteOperations();
			String operationname = coverOperationCode2Name(operation,
					operationlist);
			out.print(operationname);
			return null;
		}
		if ("getFieldsname".equals(type)) {
			String apptype = request.getParameter("apptype");
			String editfields = request.getParameter("editfields");
			String notnullfields = request.getParameter("notnullfields");
			Pagelet fieldPage = this.wfeAdaptor
					.getAllControllFields(apptype);
			Object fieldlist[] = null;
			if ((fieldPage != null) && (fieldPage.getPageList() != null)) {
				fieldlist = fieldPage.getPageList();
			}
			String editfieldsname = covertFieldCode2Name(editfields, fieldlist);
			String notnullfieldsname = covertFieldCode2Name(notnullfields,
					fieldlist);
			// Both name lists go into one response separated by "##::##" so the client can split
			// them.
			out.print(editfieldsname + "##::##" + notnullfieldsname);
			return null;
		}
		if ("getEsignfieldsname".equals(type)) {
			String apptype = request.getParameter("apptype");
			String esignfields = request.getParameter("esignfields");
			Object esignfieldlist[] = this.wfeAdaptor
					.getEsignControllFields(apptype);
			String esignfieldsname = covertFieldCode2Name(esignfields,
					esignfieldlist);
			out.print(esignfieldsname);
			return null;
		}
		if ("findWfProcessById".equals(type)) {
			String processid = request.getParameter("processid");
			WfProcess wfprocess = this.wfeAdaptor
					.findWfProcessById(processid);
			if (wfprocess != null) {
				out.print(true);
			} else {
				out.print(false);
			}
		} else if ("queryWfProcessByApptype".equals(type)) {
			String apptype = request.getParameter("apptype");
			String syscode = request.getParameter("syscode");
			Object[] obj = this.wfeAdaptor.queryProcessNotDeleteByApptype(syscode,apptype);
			StringBuffer strProcess = new StringBuffer();
			// Exactly one match returns the bare process id; several matches return HTML table
			// rows; none returns an empty body.
			if ((obj != null) && (obj.length == 1)) {
				WfProcess wfprocess = (WfProcess) obj[0];
				if (wfprocess != null) {
					String wfprocessid = wfprocess.getProcessid();
					strProcess.append(wfprocessid);
				}
			}
			if ((obj != null) && (obj.length > 1)) {
				for (int i = 0; i < obj.length; i++) {
					strProcess.append("<tr>");
					WfProcess wfprocess = (WfProcess) obj[i];
					if (wfprocess != null) {
						String wfprocessid = wfprocess.getProcessid();
						String wfprocessname = wfprocess.getProcessname();
						String processSyscode = wfprocess.getSystemcode();
						UmSystem sys = URMSConfig.getUmSystem(processSyscode);
						String sysname = "";
						if (sys != null) {
							sysname = sys.getSysname();
						}
						// The id is JavaScript-escaped first and then HTML-escaped, because the
						// browser decodes the attribute before running the onclick script.
						strProcess.append("<td class='FormListTableBody' " +
								"align='center'  height='25'>")
								.append("<a href='#' onclick='ev_view(\"")
								.append(escapeHtml(escapeJs(wfprocessid)))
								.append("\")' title='查看流程'>").append(escapeHtml(sysname))
								.append("</a></td>");
						strProcess.append("<td class='FormListTableBody' " +
								"align='center' height='25'>")
							.append(escapeHtml(wfprocessname)).append("</td>");
					}
					strProcess.append("</tr>");
				}
			}
			out.print(strProcess);
		}
		return null;
	}

	/**
	 * 编辑活动节点初始化
	 */
	public ActionForward editFlowActivity(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Puts month, day and workday choice lists on the request for the activity form.
		List namemonth = new ArrayList();
		WfMapItem data = new WfMapItem();
		data.setKey("本");
		data.setValue("THISMONTH");
		namemonth.add(data);
		data = new WfMapItem();
		data.setKey("下");
		data.setValue("NEXTMONTH");
		namemonth.add(data);
		List nameday = new ArrayList();
		// Day choices run from 1 to 31 with identical key and value.
		for (int i = 1; i < 32; i++) {
			WfMapItem datanameday = new WfMapItem();
			datanameday.setKey(i + "");
			datanameday.setValue(i + "");
			nameday.add(datanameday);
		}
		List wfworkday = new ArrayList();
		// A placeholder workday with only a short name is always first in the list.
		WfWorkday tmp = new WfWorkday();
		tmp.setShortname("--请选择--");
		wfworkday.add(tmp);
		Object workday[] = this.wfeAdaptor.listAllWfWorkdays()
				.getPageList();
		if ((workday != null) && (workday.length > 0)) {
			for (int i = 0; i < workday.length; i++) {
				WfWorkday datawfworkday = (WfWorkday) workday[i];
				wfworkday.add(datawfworkday);
			}
		}
		request.setAttribute("wfworkday", wfworkday);
		request.setAttribute("namemonth", namemonth);
		request.setAttribute("nameday", nameday);
		return mapping.findForward("wfactivity_form");
	}

	/**
	 * Maps a ';'-separated list of codes to their display keys. Example: items {key "Add", value
	 * "A"} and {key "Back", value "B"} turn "A;B;Z" into "Add;Back".
	 */
	private String coverOperationCode2Name(String operationStr,
			Object[] operationList) {
		String name = "";
		if ((operationStr != null) && (operationStr.trim().length() > 0)
				&& (operationList != null) && (operationList.length > 0)) {
			String[] opers = operationStr.split(";");
			for (int i = 0; i < opers.length; i++) {
				String opertmp = opers[i];
				for (int j = 0; j < operationList.length; j++) {
					WfMapItem basedata = (WfMapItem) operationList[j];
					// Separators are added only once name already holds text, and the output
					// follows the order of the input codes.
					if (basedata.getValue().equals(opertmp)) {
						if (name.length() > 0) {
							name = name + ";";
						}
						name = name + basedata.getKey();
					}
				}
			}
			return name;
		}
		return name;
	}

	/**
	 * Reverse of coverOperationCode2Name: maps ';'-separated display keys back to their values,
	 * e.g. "Add;Back" to "A;B".
	 */
	private String coverOperationName2Code(String operationStr,
			Object[] operationList) {
		String code = "";
		if ((operationStr != null) && (operationStr.trim().length() > 0)
				&& (operationList != null) && (operationList.length > 0)) {
			String[] opers = operationStr.split(";");
			for (int i = 0; i < opers.length; i++) {
				String opertmp = opers[i];
				for (int j = 0; j < operationList.length; j++) {
					WfMapItem basedata = (WfMapItem) operationList[j];
					if (basedata.getKey().equals(opertmp)) {
						if (code.length() > 0) {
							code = code + ";";
						}
						code = code + basedata.getValue();
					}
				}
			}
			return code;
		}
		return code;
	}

	/**
	 * Maps ';'-separated field codes to field names by matching each code against item values.
	 */
	private String covertFieldCode2Name(String str, Object[] list) {
		String name = "";
		if ((str != null) && (str.trim().length() > 0) && (list != null)
				&& (list.length > 0)) {
			String[] opers = str.split(";");
			for (int i = 0; i < opers.length; i++) {
				String opertmp = opers[i];
				if ((list != null) && (list.length > 0)) {
					for (int j = 0; j < list.length; j++) {
						WfMapItem fieldinfo = (WfMapItem) list[j];
						if (fieldinfo.getValue().equals(opertmp)) {
							// The separator depends on the position i of the code in the input,
							// not on whether name is still empty, so "Z;B" with no match for Z
							// gives ";Back".
							if (i > 0) {
								name = name + ";";
							}
							name = name + fieldinfo.getKey();
						}
					}
				}
			}
			return name;
		}
		return name;
	}

	/**
	 * Reverse of covertFieldCode2Name, matching on keys and emitting values with the same
	 * position-based separator.
	 */
	private String covertFieldName2Code(String str, Object[] list) {
		String code = "";
		if ((str != null) && (str.trim().length() > 0) && (list != null)
				&& (list.length > 0)) {
			String[] opers = str.split(";");
			for (int i = 0; i < opers.length; i++) {
				String opertmp = opers[i];
				if ((list != null) && (list.length > 0)) {
					for (int j = 0; j < list.length; j++) {
						WfMapItem fieldinfo = (WfMapItem) list[j];
						if (fieldinfo.getKey().equals(opertmp)) {
							if (i > 0) {
								code = code + ";";
							}
							code = code + fieldinfo.getValue();
						}
					}
				}
			}
			return code;
		}
		return code;
	}

	/**
	 * Keeps operations that apply to an app type. Values with a ':' after the first character are
	 * kept only when they start with apptype, and then rewritten in place to the text after the
	 * first ':'; all other items pass through unchanged.
	 */
	private List filterAppOperation(List opertmplist, String apptype) {
		List operlist = new ArrayList();
		if ((opertmplist == null) || (opertmplist.size() <= 0)) {
			return operlist;
		}
		for (int i = 0; i < opertmplist.size(); i++) {
			WfMapItem item = (WfMapItem) opertmplist.get(i);
			String operCode = (String) item.getValue();
			// Example: "LEAVE:approve" with apptype "LEAVE" is kept as "approve"; with apptype
			// "TRIP" it is dropped; with an empty apptype it is kept unchanged.
			if ((operCode != null) && (operCode.indexOf(":") > 0)
					&& (apptype.length() > 0)) {
				if (operCode.indexOf(apptype) == 0) {
					String tmpstr[] = operCode.split(":");
					item.setValue(tmpstr[1]);
					operlist.add(item);
				}
			} else {
				operlist.add(item);
			}
		}
		return operlist;
	}

	/**
	 * 编辑路由初始化
	 */
	public ActionForward editFlowRoute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Serves the route editor: three Ajax lookups answered directly, otherwise the same month,
		// day and workday lists as editFlowActivity before forwarding to the route form.
		String type = request.getParameter("type");
		response.setHeader("Cache-Control", "no-cache");
		String contentType = "text/html;charset=GBK";
		response.setContentType(contentType);
		PrintWriter out = response.getWriter();
		// Returns HTML options for every not-deleted process of a system, after an empty
		// placeholder option.
		if ("getProcessOption".equals(type)) {
			String syscode=request.getParameter("syscode");
			String processOption="<option value=''>--请选择--</option>";
			List processList = new ArrayList();
			Pagelet pagelet = this.wfeAdaptor.queryProcessNotDeleteBySystem(syscode);
			if ((pagelet != null) && (pagelet.getPageList() != null)) {
				processList = Arrays.asList(pagelet.getPageList());
			}
			for (int i = 0; i < processList.size(); i++) {
				WfProcess wfProcess = (WfProcess) processList.get(i);
				if (wfProcess != null) {
					processOption = processOption + "<option value='"
							+ escapeHtml(wfProcess.getProcessid()) + "'>"
							+ escapeHtml(wfProcess.getProcessname()) + "</option>";
				}
			}
			out.print(processOption);
			return null;
		}
		if ("isNormaldFliter".equals(type)) {
			String filter = request.getParameter("filter");
			boolean flag = false;
			Object preList[] = WFConfig
					.getParticipantFilterList();
			if (preList != null) {
				for (int i = 0; i < preList.length; i++) {
					WfMapItem data = (WfMapItem) preList[i];
					if (data.getValue().equals(filter)) {
						flag = true;
						break;
					}
				}
			}
			out.print(flag);
			return null;
		}
		if ("addParticipants".equals(type)) {
			String orgid = request.getParameter("orgid");
			String orgtype = request.getParameter("orgtype");
			String strParticipant = "";
			if ("YG".equals(orgtype)) {
				UmUser user = this.urmsAdaptor.findUserById(orgid);
				if (user != null) {
					strParticipant = strParticipant + "participant.orgtype='YG';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(user.getUsername()) + "';";
					strParticipant = strParticipant + "participant.parentnames='"
							+ escapeJs(user.getParentnames()) + "';";
				}
			} else if ("JS".equals(orgtype)) {
				UmRole role = this.urmsAdaptor.findRoleById(orgid);
				if (role != null) {
					strParticipant = strParticipant + "participant.orgtype='JS';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(role.getRolename()) + "';";
				}
			} else if (!"WG".equals(orgtype)) {
				UmOrg org = this.urmsAdaptor.findOrgById(orgid);
				if (org != null) {
					strParticipant = strParticipant + "participant.orgtype='"
							+ escapeJs(org.getOrgtype()) + "';";
					strParticipant = strParticipant + "participant.orgname='"
							+ escapeJs(org.getOrgname()) + "';";
					strParticipant = strParticipant + "participant.parentnames='"
							+ escapeJs(org.getParentnames()) + "';";
				}
			}
			out.print(strParticipant);
			return null;
		}
		// Reached for any type not handled above, including a missing type.
		List namemonth = new ArrayList();
		WfMapItem data = new WfMapItem();
		data.setKey("本");
		data.setValue("THISMONTH");
		namemonth.add(data);
		data = new WfMapItem();
		data.setKey("下");
		data.setValue("NEXTMONTH");
		namemonth.add(data);
		List nameday = new ArrayList();
		for (int i = 1; i < 32; i++) {
			WfMapItem datanameday = new WfMapItem();
			datanameday.setKey(i + "");
			datanameday.setValue(i + "");
			nameday.add(datanameday);
		}
		List wfworkday = new ArrayList();
		WfWorkday tmp = new WfWorkday();
		tmp.setShortname("--请选择--");
		wfworkday.add(tmp);
		Object workday[] = this.wfeAdaptor.listAllWfWorkdays()
				.getPageList();
		if ((workday != null) && (workday.length > 0)) {
			for (int i = 0; i < workday.length; i++) {
				WfWorkday datawfworkday = (WfWorkday) workday[i];
				wfworkday.add(datawfworkday);
			}
		}
		request.setAttribute("wfworkday", wfworkday);
		request.setAttribute("namemonth", namemonth);
		request.setAttribute("nameday", nameday);
		return mapping.findForward("wfroute_form");
	}

}
