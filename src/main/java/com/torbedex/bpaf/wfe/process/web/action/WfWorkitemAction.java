/*
 * Serves a Struts screen for managing workflow documents and workitems. One handler fills the
 * company and application-type drop-downs for the query page. One builds the URL that opens a
 * single workitem's document. Two page through workitem lists, by company/process/activity or by
 * title. The rest pass admin operations to the workflow adaptor: suspend, resume, abort, delete,
 * jump, change operator, send back and copy for reading. The injected services must be set through
 * the setters before any handler runs, and the acting user always comes from the session logon
 * through logonvo2Org.
 */
package com.torbedex.bpaf.wfe.process.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.DateHelper;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WfWorkitemAction extends BaseStrutsAction {
	/**
	 * Service references start null and are filled by the setter injection below; a handler that
	 * uses one before injection fails with a NullPointerException.
	 */
	private OrgtreeService orgtreeService = null;
	private RoleService roleService = null;
	private UrmsAdaptor urmsAdaptor = null;
	private WfeAdaptor wfeAdaptor = null;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setOrgtreeService(OrgtreeService orgtreeService) {

		this.orgtreeService = orgtreeService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * Puts two selection lists on the request, each headed by a placeholder entry, and forwards to
	 * "document_top".
	 */
	public ActionForward showDocTop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		List corplist = new ArrayList();
		Org firstorg = new Org();
		firstorg.setOrgname("--全部公司--");
		// The empty orgid marks the leading "all companies" entry so the page can send a blank
		// corpid, which the list handler treats as no company filter.
		firstorg.setOrgid("");
		corplist.add(firstorg);

		Object[] corpids = wfeAdaptor.queryAllCorpByProcess();
		if (corpids != null && corpids.length > 0) {
			for (int i = 0; i < corpids.length; i++) {
				// Each corp id from the process table is looked up first as org type "GS" and then
				// as "BM"; an id that matches neither is left out of the list without error.
				Org tempOrg = orgtreeService.getOrg((String) corpids[i], "GS");
				if (tempOrg == null) {
					tempOrg = orgtreeService
							.getOrg((String) corpids[i], "BM");
				}
				if (tempOrg != null) {
					corplist.add(tempOrg);
				}
			}
		}

		List apptypelist = new ArrayList();
		WfApptype wfapptype = new WfApptype();
		wfapptype.setAppname("--请选择--");
		// "NONE_SELECT" is the sentinel value of the placeholder application type, so a real type
		// is never confused with "nothing chosen".
		wfapptype.setApptype("NONE_SELECT");
		apptypelist.add(wfapptype);

		Object[] apptypes = urmsAdaptor.getAllApptypes().getPageList();
		if (apptypes != null && apptypes.length > 0) {
			for (int i = 0; i < apptypes.length; i++) {
				WfApptype apptype = (WfApptype) apptypes[i];
				apptypelist.add(apptype);
			}
		}
		request.setAttribute("corps", corplist);
		request.setAttribute("apptypes", apptypelist);
		return mapping.findForward("document_top");
	}

	public ActionForward showDocDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String workitemid = StringHelper.convertStringNull(request
				.getParameter("workitemid"));
		String appid = StringHelper.convertStringNull(request
				.getParameter("appid"));
		String activityid = StringHelper.convertStringNull(request
				.getParameter("activityid"));
		String opensrc = StringHelper.convertStringNull(request
				.getParameter("opensrc"));
		String appType = StringHelper.convertStringNull(request
				.getParameter("appType"));
		String processid = StringHelper.convertStringNull(request
				.getParameter("processid"));
		String processinstid = StringHelper.convertStringNull(request
				.getParameter("processinstid"));
		String activityinstid = StringHelper.convertStringNull(request
				.getParameter("activityinstid"));

		// 通过应用类型获得文档连接地址
		String address = "";
		WfApptype wfapptype = null;
		// Only the first application type returned for appType is used; with a blank appType no
		// lookup happens and address stays empty.
		if (appType != null && appType.trim().length() > 0) {
			Object[] list = urmsAdaptor.queryWfApptypeByType(appType);
			if (list != null && list.length > 0) {
				wfapptype = (WfApptype) list[0];
			}
		}
		if (wfapptype != null && wfapptype.getDocurl() != null
				&& wfapptype.getDocurl().trim().length() > 0) {
			address = wfapptype.getDocurl();
		}

		// The login host depends on both the system code of the application type and where the
		// user logged in from; with no configured host the link is relative to this web
		// application's context path.
		LogonVO logon = WebHelper.getLogon(request);
		String syscode = this.urmsAdaptor.getSyscodeByApptype(appType);
		String addresshead = URMSConfig.getLoginHost(syscode,
				logon.getLoginfrom());
		if (addresshead == null || "".equals(addresshead)) {
			addresshead = request.getContextPath();
		}

		// Builds the document link from the request ids; for example head "/bpaf", address
		// "doc/view.jsp", workitemid "W1" gives "/bpaf/doc/view.jsp?workitemId=W1&resourceId=...".
		// With no docurl the path is just "/bpaf/?workitemId=...". openSrc is always sent as "WD".
		String resultaddress = addresshead + "/" + address + "?workitemId="
				+ workitemid + "&resourceId=" + appid + "&resourceid="
				+ "&processId=" + processid + "&processInstanceId="
				+ processinstid + "&activityInstanceId=" + activityinstid
				+ "&activityId=" + activityid + "&openSrc=" + "WD"
				+ "&appType=" + appType;

		String flowmapURL = "";
		String flowUrl = BPAFConfig.getWflow_IpAddress();
		// The flow map is only looked up when an activity id was given; the activity is resolved
		// to its process, whose flow map path is prefixed with the configured workflow host, e.g.
		// host "H" and path "map/p1" give "H/map/p1". A blank path or missing host leaves an empty
		// string.
		if (activityid.trim().length() > 0) {
			WfActivity wfactivity = null;
			wfactivity = wfeAdaptor.findWfActivityById(activityid);
			if (wfactivity != null) {
				flowmapURL = wfeAdaptor.getFlowMapURL(wfactivity
						.getProcessid());
			}
			if (flowmapURL != null && flowmapURL.trim().length() != 0
					&& flowUrl != null)
				flowmapURL = flowUrl + "/" + flowmapURL;
			else {
				flowmapURL = "";
			}
		}

		request.setAttribute("flowmapURL", flowmapURL);
		request.setAttribute("resultaddress", resultaddress);
		request.setAttribute("workitemid", workitemid);
		return mapping.findForward("document_showdetail");
	}

	/**
	 * Lists workitems one page at a time for the chosen process or activity, optionally limited to
	 * a company.
	 */
	public ActionForward showDocWorkitemList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String corpid = request.getParameter("corpid");
		String status = request.getParameter("status");
		String processid = request.getParameter("processid");
		String activityid = request.getParameter("activityid");

		Pagelet result = new Pagelet();

		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		// The page number defaults to 1; the literal text "null" counts as absent, but any other
		// non-numeric value makes Integer.parseInt throw NumberFormatException.
		String currPage = request.getParameter("intCurrPage");
		if (currPage != null && !currPage.equals("null")) {
			iCurrPage = Integer.parseInt(currPage);
		}
		if (corpid != null && corpid.trim().length() > 0) {
			if (processid != null && processid.trim().length() > 0) {
				result = wfeAdaptor.queryAllWorkitemsByProcess(corpid,
						processid, status, iCurrPage, iPageSize);
			}
			// The activity query runs after the process query, so when both ids are given the
			// activity result replaces the process result; with neither, an empty Pagelet is
			// shown.
			if (activityid != null && activityid.trim().length() > 0) {
				result = wfeAdaptor.queryAllWorkitemsByActivity(corpid,
						activityid, status, iCurrPage, iPageSize);
			}
		} else {
			if (processid != null && processid.trim().length() > 0) {
				result = wfeAdaptor.queryAllWorkitemsByProcess(processid,
						status, iCurrPage, iPageSize);
			}
			if (activityid != null && activityid.trim().length() > 0) {
				result = wfeAdaptor.queryAllWorkitemsByActivity(activityid,
						status, iCurrPage, iPageSize);
			}
		}

		request.setAttribute("workitems", result);

		return mapping.findForward("document_list");
	}

	/**
	 * Title search over all workitems, paged the same way as showDocWorkitemList and shown with
	 * the same "document_list" view.
	 */
	public ActionForward queryDocWorkitemList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String title = request.getParameter("title");
		String corpid = request.getParameter("corpid");
		String status = request.getParameter("status");

		Pagelet result = new Pagelet();
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		String currPage = request.getParameter("intCurrPage");
		if (currPage != null && !currPage.equals("null")) {
			iCurrPage = Integer.parseInt(currPage);
		}

		result = wfeAdaptor.queryAllWorkitemsByTitle(title, status, iCurrPage,
				iPageSize);

		request.setAttribute("workitems", result);
		return mapping.findForward("document_list");
	}

	/**
	 * oper must be present, since oper.equals on null throws; a value other than suspend, restore
	 * or terminate changes nothing and only forwards.
	 */
	public ActionForward handleProcessInst(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String forward = "document_list";
		String oper = request.getParameter("oper");
		String instid = request.getParameter("instid");
		String title = request.getParameter("title");
		String exemsg = request.getParameter("exemsg");

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		Org operator = this.logonvo2Org(logonVO);
		if (oper.equals("suspend")) {
			java.util.HashMap map = new java.util.HashMap();
			map.put("_HINTINFO", exemsg);
			// The audit text is username + "在" + the first 19 characters of the current date-time
			// string + the action; the date string must be at least 19 characters or substring
			// throws.
			map.put("_PROCESSMSG", logonVO.getUsername() + "在"
					+ DateHelper.getCurrentDateTimeStr().substring(0, 19)
					+ " 将流程挂起");
			wfeAdaptor.suspendProcessInst(instid, operator, map);
		} else if (oper.equals("restore")) {
			java.util.HashMap map = new java.util.HashMap();
			map.put("_HINTINFO", exemsg);
			map.put("_PROCESSMSG", logonVO.getUsername() + "在"
					+ DateHelper.getCurrentDateTimeStr().substring(0, 19)
					+ " 将流程恢复");
			wfeAdaptor.resumeProcessInst(instid, operator, map);
		} else if (oper.equals("terminate")) {
			// Termination passes no hint or audit map, unlike suspend and resume.
			wfeAdaptor.abortProcessInstance(operator, instid);
		}

		// A non-blank title means the request came from the title search, so the user is sent back
		// to "querydoc_list" instead of the company/process list; the other update handlers follow
		// the same rule.
		if (title != null && title.trim().length() > 0) {
			forward = "querydoc_list";
		}
		return mapping.findForward(forward);
	}

	public ActionForward deleteWorkflowInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String forward = "document_list";
		String appid = request.getParameter("appid");
		String title = request.getParameter("title");
		// Removes the workflow data tied to one application id; the second argument is passed as
		// null.
		wfeAdaptor.deleteWorkflowInfo(appid, null);

		if (title != null && title.trim().length() > 0) {
			forward = "querydoc_list";
		}
		return mapping.findForward(forward);
	}

	/**
	 * Moves a process instance to a chosen activity and hands it to the selected employees, then
	 * returns to "activity_list" in every case.
	 */
	public ActionForward activityJump(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String processinstid = request.getParameter("processinstid");
		String[] activityids = request.getParameterValues("selectNode");
		String[] operators = request.getParameterValues("selectOperator");

		HttpSession session = request.getSession();
		LogonVO currentUser = WebHelper.getLogon(session);
		Org currOperator = this.logonvo2Org(currentUser);

		List orglist = new ArrayList();
		if (operators != null && operators.length > 0) {
			for (int i = 0; i < operators.length; i++) {
				String operatorTmpid = operators[i];
				Org operatorOrg = null;
				// Each selected operator id is looked up as an employee ("YG"); ids that do not
				// resolve are dropped rather than reported.
				operatorOrg = orgtreeService.getOrg(operatorTmpid, "YG");
				if (operatorOrg != null) {
					orglist.add(operatorOrg);
				}
			}
		}
		java.util.HashMap map = new java.util.HashMap();

		map.put("_PROCESSMSG", currentUser.getUsername() + "在"
				+ DateHelper.getCurrentDateTimeStr().substring(0, 19) + " 跳转流程");
		// The jump runs only with an instance id, at least one resolved operator and at least one
		// selected node; only the first selected node is used, and otherwise nothing is called.
		if (processinstid != null && orglist.size() > 0
				&& activityids != null && activityids.length > 0) {
			wfeAdaptor.jumptoActivity(processinstid, currOperator,
					activityids[0], orglist, map);
		}

		return mapping.findForward("activity_list");
	}

	/**
	 * Reassigns one workitem to the person given in the request; the new operator Org is built
	 * from the submitted code, name and type without looking it up in the org tree.
	 */
	public ActionForward changeOperator(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "document_list";
		String orgtype = request.getParameter("orgtype");
		String title = request.getParameter("title");
		String prompt = request.getParameter("prompt");
		String personcode = request.getParameter("personcode");
		String personname = request.getParameter("personname");
		String workitemid = request.getParameter("workitemid");
		HttpSession session = request.getSession();
		LogonVO currentUser = WebHelper.getLogon(session);
		Org newOperator = new Org();
		newOperator.setOrgid(personcode);
		newOperator.setOrgname(personname);
		newOperator.setOrgtype(orgtype);

		// The audit line and "\n\r" are put before the user's prompt; if no prompt was sent, Java
		// string concatenation appends the text "null".
		prompt = currentUser.getUsername() + "在"
				+ DateHelper.getCurrentDateTimeStr().substring(0, 19)
				+ " 变更处理人" + "\n\r" + prompt;
		if (workitemid != null) {
			wfeAdaptor.alterOperator(workitemid, newOperator, prompt, null);
		}

		if (title != null && title.trim().length() > 0) {
			forward = "querydoc_list";
		}

		return mapping.findForward(forward);
	}

	public ActionForward deleteWorkitem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "document_list";

		String[] id = request.getParameterValues("selectedRow");
		String title = request.getParameter("title");

		if (id != null && id.length > 0) {
			// All checked rows are deleted in a single adaptor call.
			wfeAdaptor.deleteWorkitem(id, null);
		}

		if (title != null && title.trim().length() > 0) {
			forward = "querydoc_list";
		}
		return mapping.findForward(forward);
	}

	/**
	 * Sends a workitem back and tells the page whether it worked through the "withdrawflag"
	 * request attribute.
	 */
	public ActionForward withdrawFlw(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "document_list";
		String workitemid = request.getParameter("workitemid");
		String title = request.getParameter("title");

		HttpSession session = request.getSession();

		LogonVO currentUser = WebHelper.getLogon(session);
		Org sender = this.logonvo2Org(currentUser);

		java.util.HashMap map = new java.util.HashMap();
		String withdrawflag = "failure";
		map.put("_PROCESSMSG", currentUser.getUsername() + "在"
				+ DateHelper.getCurrentDateTimeStr().substring(0, 19) + " 将流程回退");
		// Any exception from sendback is caught and printed, so the page gets "failure" instead of
		// an error page; "success" is set only when a workitemid was sent and sendback returned
		// normally.
		try {
			if (workitemid != null) {
				wfeAdaptor.sendback(sender, workitemid, map);
				withdrawflag = "success";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setAttribute("withdrawflag", withdrawflag);

		if (title != null && title.trim().length() > 0) {
			forward = "querydoc_list";
		}
		return mapping.findForward(forward);
	}

	public ActionForward sendToOther(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// GBK must be set before the first getParameter call, or the parameters are already
		// decoded with another charset; no-cache keeps the browser from reusing the response.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");

		String id = request.getParameter("resourceID");
		String resourceIdType = StringHelper.convertStringNull(request
				.getParameter("resourceIdType"));
		String msg = request.getParameter("msg");
		String urgency = request.getParameter("urgency");
		String opCode = request.getParameter("opCode");

		String[] personIdList = request.getParameterValues("person");

		HashMap hashMap = new HashMap();
		Org senderOrg = null;
		Org acceptorOrg = null;
		List acceptors = new ArrayList();

		HttpSession session = request.getSession();
		LogonVO currentUser = WebHelper.getLogon(session);
		String orgCode = currentUser.getUserid();
		String orgName = currentUser.getUsername();

		if (personIdList != null && personIdList.length > 0) {
			senderOrg = new Org();
			senderOrg.setOrgid(orgCode);
			senderOrg.setOrgname(orgName);
			senderOrg.setOrgtype("YG");

			for (int i = 0; i < personIdList.length; ++i) {
				// Each person value is "code|name", split on a literal pipe (escaped because split
				// takes a regex); for example "E01|Clerk" gives code "E01" and name "Clerk", while
				// a value without a pipe is skipped.
				String[] temp = personIdList[i].split("\\|");
				String personCode = "";
				String personName = "";
				if (temp != null && temp.length > 1) {
					personCode = temp[0];
					personName = temp[1];
					// The map is cleared and refilled with the same three request values on each
					// valid entry, so after the loop it holds one set of them; if no entry is
					// valid it stays empty.
					hashMap.clear();
					hashMap.put("_TOREADFROM", resourceIdType);
					hashMap.put("_URGENTGRADE", urgency);
					hashMap.put("_HINTINFO", msg);
					acceptorOrg = new Org();
					acceptorOrg.setOrgid(personCode);
					acceptorOrg.setOrgname(personName);
					acceptorOrg.setOrgtype("YG");
					acceptors.add(acceptorOrg);
				}

			}

			// One call creates the to-read records for all acceptors of the resource; it runs
			// whenever any person values were sent, even if none of them parsed.
			wfeAdaptor.createWfToread(senderOrg, acceptors, id, hashMap);
		}
		// Redirects (the true flag) to the "sendToOther" path with haveSend=Y and the opCode, so a
		// browser refresh does not send the copies again.
		String path = mapping.findForward("sendToOther").getPath()
				+ "?haveSend=Y&opCode=" + opCode;
		return new ActionForward(path, true);
	}

	/**
	 * Turns the logged-in user into an employee ("YG") Org for adaptor calls; a null logon yields
	 * an Org whose id, name and type are never set.
	 */
	private Org logonvo2Org(LogonVO logonvo) {
		Org org = new Org();
		if (logonvo != null) {
			org.setOrgid(logonvo.getUserid());
			org.setOrgname(logonvo.getUsername());
			org.setOrgtype("YG");
		}
		return org;
	}
}
