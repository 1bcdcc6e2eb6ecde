/*
 * Serves the workflow work pages: pending, done, to-read, sent and granted item lists, the list of
 * processes a user may start, messages, an app-type selector, the user's systems as JSON, and a
 * filtered pending/done query. Most actions follow one path. WFWebHelper reads the open source
 * (DB, YB, CS, CY, SQ or NEW) from the request. Then a WFOperator or one of the two
 * setter-injected adaptors fetches a Pagelet, the results go into the totalRecord and workitemList
 * request attributes, and a forward comes from WFWork configuration or falls back to the Struts
 * mapping. The session entries dbqueryform and ybqueryform hold saved query conditions:
 * queryWorkitem writes and reads them, and workitem checks them to send the user straight to the
 * query view.
 */
package com.torbedex.bpaf.work.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.MenuTreeHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFTempInfoHelper;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.vo.WFWork;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.web.form.MessageForm;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.bpaf.work.web.form.WorkitemQueryForm;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmMessage;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemn;
import com.torbedex.wfengine.process.service.WfeException;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action类
 */
public class WorkAction extends BaseStrutsAction  {

	/**
	 * Forward names, resolved either through WFWork.getForward or the Struts mapping; the
	 * workitem_* names serve the paged lists in workitem, and the work_* names serve work, which
	 * defaults to 6 items per page.
	 */
	public static final String F_WorkitemTop   = "workitem_top";
	public static final String F_WorkitemTree = "workitem_tree";
	public static final String F_WorkitemPend = "workitem_pend";
	public static final String F_WorkitemOver = "workitem_over";
	public static final String F_WorkitemRead = "workitem_read";
	public static final String F_WorkitemSend = "workitem_send";
	public static final String F_WorkitemGrant = "workitem_grant";

	public static final String F_NewWorkitemPend = "new_workitem_pend";
	public static final String F_NewWorkitemOver = "new_workitem_over";

	public static final String F_WorkPend = "work_pend";
	public static final String F_WorkOver = "work_over";
	public static final String F_WorkRead = "work_read";
	public static final String F_WorkSend = "work_send";
	public static final String F_WorkMessage = "work_message";
	public static final String F_WorkGrant = "work_grant";
	public static final String F_WorkTop   = "work_top";
	public static final String F_WorkQueryApp  = "work_queryapp";
	public static final String F_WorkQueryForm = "work_queryform";

	public static final String F_WFTempInfo = "wf_temp_info";

	/**
	 * Session keys for saved query conditions, one for pending (DB) and one for done (YB) queries;
	 * queryWorkitem and its helper store and remove them, and workitem checks them.
	 */
	private final String DB_QUERYFORM = "dbqueryform";
	private final String YB_QUERYFORM = "ybqueryform";

	/**
	 * Both adaptors are injected through the setters below and must be set before workTop,
	 * message, queryApptypeSelect, getViewSysOfUser or queryWorkitem run.
	 */
	private WfeAdaptor wfeAdaptor;
	private UrmsAdaptor urmsAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * 待办工作流树节点
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward workitemTop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		/*工作流树结构*/
		ActionForward forward = WFWork.getForward(request, F_WorkitemTop);
		// A forward configured through WFWork takes precedence; the mapping entry of the same name
		// is used only when none is configured.
		if (forward == null) {
			forward = mapping.findForward(F_WorkitemTop);
		}

		return forward;
	}

	/**
	 * 流程树节点
	 */
	public ActionForward workitemTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		/*工作流树结构*/
		ActionForward forward = WFWork.getForward(request, F_WorkitemTree);
		if (forward == null) {
			forward = mapping.findForward(F_WorkitemTree);
		}

		return forward;
	}

	/**
	 * request参数
	 * ytime:年
	 * sysCode:系统代码
	 * openSrc
	 */
	public ActionForward workitem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		//是否按年查询
		String ytime = request.getParameter("ytime");
		// With a year given, no list is fetched. Instead a fresh query form is built whose
		// creation-date lower bound is midnight on January 1 of that year, and the request goes to
		// the query view. Calendar.set leaves the milliseconds from getInstance untouched, and a
		// non-numeric ytime makes parseInt throw NumberFormatException.
		if(ytime != null & !"".equals(ytime)){
			WorkitemQueryForm queryForm = new WorkitemQueryForm();

			//由年度跳转过来的查询
			Calendar begintime = Calendar.getInstance();
			begintime.set(Integer.parseInt(ytime), Calendar.JANUARY, 1, 0, 0, 0);
			queryForm.setCreatefromtime(begintime.getTime());
			String sysCode = request.getParameter("sysCode");
			String openSrc = request.getParameter("openSrc");

			if(sysCode!=null && sysCode.trim().length()>0){
				queryForm.setSystem(sysCode);
			}
			// Only DB and YB set a query type; any other openSrc leaves it unset, and the query
			// helper then treats the form as a pending (non-YB) query.
			if(openSrc.equals("DB")){
				queryForm.setQuerytype("DB");
			}else if(openSrc.equals("YB")){
				queryForm.setQuerytype("YB");
			}
			// queryWorkitem reads this queryForm attribute whenever the ytime parameter is
			// present, and stores it in the session.
			request.setAttribute("queryForm", queryForm);
			request.setAttribute("ytime", ytime);
			return mapping.findForward("workitem_query");
		}

		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		//1. 工作展示适配器
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		HttpSession session = request.getSession();
		// When conditions were saved for the current tab (done for YB, pending for DB), the plain
		// list is skipped so the saved filter stays in effect on the query view.
		if(wfWebHelper.isYB()){
			Object o = session.getAttribute(YB_QUERYFORM);
			if(o!=null){
				return mapping.findForward("workitem_query");
			}
		}else if(wfWebHelper.isDB()){
			Object o = session.getAttribute(DB_QUERYFORM);
			if(o!=null){
				return mapping.findForward("workitem_query");
			}
		}

		/*3. 获取工作流展示页面，确定页面跳转地址 */
		ActionForward forward = WFWork.getForward(request, "workitem_content");
		// Without a configured workitem_content forward, the open source picks the page: CS goes
		// to send, YB to over, CY to read, SQ to grant, and anything else to pend. Because the
		// checks run in this order, the first flag that matches wins.
		if(forward==null){
			if(wfWebHelper.isCS()){
				forward = mapping.findForward("workitem_send");
			}else if(wfWebHelper.isYB()){
				forward = mapping.findForward("workitem_over");
			}else if(wfWebHelper.isCY()){
				forward = mapping.findForward("workitem_read");
			}else if(wfWebHelper.isSQ()){
				forward = mapping.findForward("workitem_grant");
			}else{
				forward = mapping.findForward("workitem_pend");
			}
		}

		//2. 从页面获取翻页参数，实现工作流展示
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);

		String sysCode = request.getParameter("sysCode");
		// The process tree passes the system code as "system" instead of "sysCode", so a blank
		// sysCode falls back to it.
		if(sysCode==null || sysCode.trim().length()==0){
			//流程tree的request参数为system
			sysCode = request.getParameter("system");
		}

		/*调用工作展示适配器*/
		Pagelet pagelet = wfOperator.getWorkitemFormList(sysCode,pageIndex,pageSize);

		// totalRecord is stored as a String, and the page array is wrapped by Arrays.asList, which
		// gives a fixed-size list view of that array.
		request.setAttribute("totalRecord", String.valueOf(pagelet.getTotalRecord()));
		request.setAttribute("workitemList", Arrays.asList(pagelet.getPageList()));

		return forward;
	}

	/**
	 * 工作流树节点
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward workTop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		WebHelper.getLogon(request);
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		// The open source is set to NEW before the operator is built, so the operator is created
		// from a helper already in new-work mode when getProcesses runs.
		wfWebHelper.setOpenSrc("NEW");
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		List canUseProcessList = wfOperator.getProcesses();

		List processList = new ArrayList();
		// Each startable process becomes an Object[]{url, process} pair, whose url is the
		// apptype's URL or an empty string when URMS has no record for that apptype.
		if(canUseProcessList != null && canUseProcessList.size()>0){
			for(int i=0;i<canUseProcessList.size();i++){
				WfProcess process = (WfProcess)canUseProcessList.get(i);
				process.getProcessid();
				String appType = process.getApptype();
				UmApptype umApptype = urmsAdaptor.findApptypeByApptype(appType);
				String url = "";
				if(umApptype!=null) url = umApptype.getUrl();

				processList.add(new Object[]{url,process});
			}
		}
		request.setAttribute("processList", processList);
		return mapping.findForward(F_WorkTop);
	}

	/**
	 * 工作流树节点
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward work(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		//1. 工作展示适配器
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		// The "/work" WFWork entry, when present, supplies page index, page size and forward
		// paths; without it the first page of 6 items is shown.
		WFWork work = URMSConfig.getWFWork("/work");

		int pageIndex = 1;
		int pageSize = 6;
		String forward = F_WorkPend;
		ActionForward actForward = null;

		// Unlike workitem, there is no SQ branch here, so granted and any other sources fall
		// through to the pending forward.
		if(wfWebHelper.isCS()){
			forward = F_WorkSend;
		}else if(wfWebHelper.isYB()){
			forward = F_WorkOver;
		}else if(wfWebHelper.isCY()){
			forward = F_WorkRead;
		}else{
			forward = F_WorkPend;
		}

		if(work!=null){
			pageIndex = work.getPageIndex();
			pageSize = work.getPageSize();
			// A configured path string is wrapped in a new ActionForward; if the configuration has
			// no path for this name, the mapping entry is used.
			String workForward = work.getForward(forward);
			if(workForward==null){
				actForward = mapping.findForward(forward);
			}else{
				actForward = new ActionForward(workForward);
			}
		}else{
			actForward = mapping.findForward(forward);
		}
		// Only sysCode is read here; there is no fallback to the "system" parameter as in
		// workitem.
		String sysCode = request.getParameter("sysCode");
		/*调用工作展示适配器*/
		Pagelet pagelet = wfOperator.getWorkitemFormList(sysCode,pageIndex,pageSize);

		request.setAttribute("totalRecord", String.valueOf(pagelet.getTotalRecord()));
		request.setAttribute("workitemList", Arrays.asList(pagelet.getPageList()));

		return actForward;
	}

	public ActionForward delWfTempInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String ids =  request.getParameter("ids");
		// ids is a comma-separated list, and each piece is deleted in turn. For example, "a,b,"
		// splits into "a" and "b", because split drops trailing empty strings, while "a,,b" also
		// passes an empty id.
		String[] idArr = ids.split(",");
		for(int i=0;i<idArr.length;i++){
			WFTempInfoHelper.delete(idArr[i]);
		}
		return mapping.findForward(F_WFTempInfo);
	}

	public ActionForward message(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		LogonVO logon = WebHelper.getLogon(request);
		// The user id is passed as the message owner. Only the first page of 6 messages is
		// fetched, and request paging parameters are not read.
		String orgId = logon.getUserid();
		WFWebHelper.getInstance(request);
		int pageIndex = 1;
		int pageSize = 6;
		String forward = F_WorkMessage;

		com.torbedex.urms.common.helper.Pagelet pagelet = urmsAdaptor.queryMessages(orgId,pageIndex,pageSize);

		Object[] objs = null;
		List workitemList = new ArrayList();
		// A null or empty pagelet leaves the list empty, and the next statement reports a total of
		// "0" in that case.
		if(pagelet != null && pagelet.getPageList().length > 0){
			objs = pagelet.getPageList();
			for (int i = 0; i < objs.length; i++) {
				UmMessage message = (UmMessage) objs[i];
				MessageForm _form = new MessageForm(message);
				workitemList.add(_form);
			}
		}

		request.setAttribute("totalRecord", pagelet != null ? String.valueOf(pagelet.getTotalRecord()) : "0");
		request.setAttribute("workitemList", workitemList);
		return mapping.findForward(forward);
	}

	/**流程类型选择页面*/
	public ActionForward queryApptypeSelect(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		LogonVO logon = WebHelper.getLogon(request);

		String forward = F_WorkQueryApp;

		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);

		Pagelet pagelet = null;
		request.getContextPath();

		// The open source picks the grouping query: DB and YB query the user's workitem groups
		// with true and false respectively, SQ the granted apptype groups for DB, CS the sent-to
		// groups and CY the to-read groups. Any other source leaves pagelet null, and selectStr
		// stays empty.
		if(wfWebHelper.isDB()){
			pagelet = wfeAdaptor.queryWorkitemGroup(logon.getUserid(),true);
		}else if(wfWebHelper.isYB()){
			pagelet = wfeAdaptor.queryWorkitemGroup(logon.getUserid(),false);
		}else if(wfWebHelper.isSQ()){
			pagelet = wfeAdaptor.getGrantedApptypeGroup(logon.getUserid(),"DB");
		}else if(wfWebHelper.isCS()){
			pagelet = wfeAdaptor.querySendtoGroup(logon.getUserid(),null);
		}else if(wfWebHelper.isCY()){
			pagelet = wfeAdaptor.queryToreadGroup(logon.getUserid(),null, 0);
		}

		Object[] objArr = pagelet != null ? pagelet.getPageList() : null;
		//树形选择控件
		MenuTreeHelper menuHelper = new MenuTreeHelper(request, "xtree");
		String selectStr = "";
		if(objArr!=null && objArr.length > 0){
			selectStr = menuHelper.createAppSelector(Arrays.asList(objArr), wfWebHelper.getAppType(), wfWebHelper.getOpenSrc());
		}
		request.setAttribute("selectStr", selectStr);
		request.setAttribute("status", wfWebHelper.getOpenSrc());
		return mapping.findForward(forward);
	}

	/**查询用户授权系统*/
	public ActionForward getViewSysOfUser(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		// The encoding is set before getWriter is called, because the writer's charset is fixed
		// when it is obtained.
		response.setCharacterEncoding("GBK");
		List apptypelist = new ArrayList();
		LogonVO logon = WebHelper.getLogon(request.getSession());

		com.torbedex.urms.common.helper.Pagelet pagelet = urmsAdaptor.queryLoginSystems(logon.getUserid());
		if(pagelet!=null && pagelet.getPageList()!=null){
			apptypelist = Arrays.asList(pagelet.getPageList());
		}

		PrintWriter out = response.getWriter();
		StringBuilder sb = new StringBuilder();
		// Builds a single-quoted JSON-like array of systems, e.g.
		// [{'sysCode':'A','sysName':'X'},{'sysCode':'B','sysName':'Y'}]. The trailing comma is
		// removed only when at least one system was written, so no systems gives []. Returning
		// null tells Struts the response is already written.
		sb.append("[");
		for(int i = 0; i<apptypelist.size(); i++){
			UmSystem sys = (UmSystem) apptypelist.get(i);
			sb.append("{'sysCode':'").append(sys.getSyscode()).append("','sysName':'").append(sys.getSysname()).append("'},");
		}
		if(apptypelist.size()>0){
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]");
		out.print(sb.toString());
		return null;
	}

	/**
	 * 查询待办/已办
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryWorkitem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{

		//做查询条件再次处理,将查询条件放置到session
		WorkitemQueryForm queryForm = (WorkitemQueryForm)form;
		// The form has three sources. With ytime, it is the request attribute set by workitem,
		// saved in the session under the DB key for querytype DB and otherwise the YB key. Without
		// fromquery=true, it is the saved session form for openSrc. Otherwise it is the submitted
		// form.
		if(request.getParameter("ytime")!=null){
			queryForm = (WorkitemQueryForm)request.getAttribute("queryForm");
			if(queryForm.getQuerytype()!=null&&queryForm.getQuerytype().equals("DB")){
				request.getSession().setAttribute(DB_QUERYFORM, queryForm);
			}else{
				request.getSession().setAttribute(YB_QUERYFORM, queryForm);
			}
		}else if(!"true".equals(request.getParameter("fromquery"))){
			//由待办/已办列表转来时按session中保存的查询条件查询
			queryForm = (WorkitemQueryForm)request.getSession().getAttribute("YB".equals(request.getParameter("openSrc"))?YB_QUERYFORM:DB_QUERYFORM);
		}

		// The helper receives the submitted form and resolves session conditions itself; the local
		// queryForm here only decides which page to forward to.
		Pagelet pagelet = queryWorkitem(form, request);
		request.setAttribute("totalRecord", String.valueOf(pagelet.getTotalRecord()));
		request.setAttribute("workitemList", Arrays.asList(pagelet.getPageList()));

			ActionForward forward = WFWork.getForward(request, "workitem_content");
			if(forward==null){
				// A configured workitem_content forward wins. Otherwise a querytype of DB in any
				// letter case goes to querypend, and everything else goes to queryover.
				if("DB".equalsIgnoreCase(queryForm.getQuerytype())){
					return mapping.findForward("querypend");
				}else{
					return mapping.findForward("queryover");
				}
			}else{
				return forward;
			}

	}

	/**
	 * Resolves the query conditions, turns any creator criteria into user ids through URMS, and
	 * builds an HQL query over workitem, process instance and activity instance for the logged-in
	 * owner. It then fetches the page and the total count, and for done items attaches each
	 * process's current pending item. The result is a Pagelet of WorkitemForm objects.
	 */
	private Pagelet queryWorkitem(ActionForm form,HttpServletRequest request) throws UrmsException, RemoteException, WfeException{
		WorkitemQueryForm queryForm = (WorkitemQueryForm)form;
		LogonVO logon = WebHelper.getLogon(request);
		Pagelet returnPagelet = new Pagelet();

		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);

		HttpSession session = request.getSession();
		String oname = DB_QUERYFORM;
		String fromquery = request.getParameter("fromquery");
		// On a submitted query, the form is kept in the session under the DB or YB key (chosen by
		// querytype) only when savecond is true, and that key is removed otherwise. Every other
		// call takes its conditions from the session entry picked by openSrc.
		if("true".equals(fromquery)){
			if("YB".equals(queryForm.getQuerytype())){
				oname = YB_QUERYFORM;
			}

			if(queryForm.getSavecond()!=null && queryForm.getSavecond()){
				session.setAttribute(oname, queryForm);
			}else{
				session.removeAttribute(oname);
			}

		}else{
			String openSrc = request.getParameter("openSrc");
			if("YB".equals(openSrc)){
				oname = YB_QUERYFORM;
			}
			queryForm = (WorkitemQueryForm)session.getAttribute(oname);
		}

		StringBuilder urmshql = new StringBuilder("select a.userid from UmUser a where 1=1");
		boolean fromcreator = false;
		List params = new ArrayList();

		// An exact owner id overrides the other creator criteria. Otherwise the department id
		// (matched as a substring of parentids) and the user-name pattern combine with AND.
		// fromcreator records whether any creator criterion was given.
		if(queryForm.getOwnerid()!=null && !"".equals(queryForm.getOwnerid())){
			urmshql.append(" and a.userid=?");
			params.add(queryForm.getOwnerid());
			fromcreator = true;
		}else{
			if(queryForm.getOwnerdeptid()!=null && !"".equals(queryForm.getOwnerdeptid())){
				urmshql.append(" and a.parentids like ?");
				params.add("%"+queryForm.getOwnerdeptid()+"%");
				fromcreator = true;
			}
			if(queryForm.getOwnername()!=null && !"".equals(queryForm.getOwnername())){
				urmshql.append(" and a.username like ?");
				params.add("%"+queryForm.getOwnername()+"%");
				fromcreator = true;
			}
		}

		com.torbedex.urms.common.helper.Pagelet creatorPagelet = null;
		List<StringBuilder> sbList = new ArrayList<StringBuilder>();
		if(fromcreator){
			creatorPagelet = urmsAdaptor.doFind(urmshql.toString(), params.toArray());
		}
		// Matching user ids are chunked into comma-terminated groups of 50; for example, 120 ids
		// give groups of 50, 50 and 20. When the count is an exact multiple of 50, a new group is
		// started after the last id and stays empty.
		if(fromcreator && creatorPagelet!=null && creatorPagelet.getPageList()!=null
				&& creatorPagelet.getPageList().length>0){
			StringBuilder creatorSb = new StringBuilder();
			sbList.add(creatorSb);

			Object[] o = creatorPagelet.getPageList();
			for(int i=0;i<o.length;i++){
				creatorSb.append((String)o[i]).append(",");
				//每50个id分一组
				if((i+1)%50==0){
					creatorSb = new StringBuilder();
					sbList.add(creatorSb);
				}
			}
		}

		// The parameter list is reused for the workflow query once the URMS lookup has consumed
		// it.
		params.clear();
		StringBuilder wfchql = new StringBuilder();
		String aim1 = "select a,b,c";
		// Done queries read WfWorkitemo rows marked YB with lately=1, and pending queries read
		// WfWorkitemn rows marked DB; both are limited to items owned by the logged-in user.
		if("YB".equals(queryForm.getQuerytype())){
			wfchql.append(" from WfWorkitemo a,WfProcessInstance b,WfActivityInstance c where a.status='YB' and a.lately=1");
		}else{
			wfchql.append(" from WfWorkitemn a,WfProcessInstance b,WfActivityInstance c where a.status='DB'");
		}

		wfchql.append(" and b.processinstanceid=a.processinstanceid and c.activityinstanceid=a.activityinstanceid and a.ownerid=?");
		params.add(logon.getUserid());

		// 流程类型
		if(queryForm.getApptype()!=null && !"".equals(queryForm.getApptype())){
			wfchql.append(" and b.apptype=?");
			params.add(queryForm.getApptype());
		}
		// 标题
		if(queryForm.getTitle()!=null && !"".equals(queryForm.getTitle())){
			wfchql.append(" and b.title like ?");
			params.add("%"+queryForm.getTitle()+"%");
		}
		// 时间段
		Date createfromtime = queryForm.getCreatefromtime();
		Date createendtime = queryForm.getCreateendtime();
		// For a range, when from is not before end (including from equal to end), only the lower
		// bound applies; otherwise both bounds apply with between. A single bound gives a
		// one-sided condition. The send-date and completion-date ranges below follow the same
		// rule.
		if(createfromtime!=null&&createendtime!=null){
			if(createfromtime.getTime() >= createendtime.getTime()){
				wfchql.append(" and b.createdate>=?");
				params.add(createfromtime);
			}else{
				wfchql.append(" and b.createdate between ? and ?");
				params.add(createfromtime);
				params.add(createendtime);
			}
		}else if(createfromtime!=null){
			wfchql.append(" and b.createdate>=?");
			params.add(createfromtime);
		}else if(createendtime!=null){
			wfchql.append(" and b.createdate<=?");
			params.add(createendtime);
		}
		// 系统
		if(queryForm.getSystem()!=null && !"".equals(queryForm.getSystem())){
			wfchql.append(" and b.systemcode=?");
			params.add(queryForm.getSystem());
		}
		//发送者
		if(queryForm.getSenderid()!=null && !"".equals(queryForm.getSenderid())){
			wfchql.append(" and a.senderid=?");
			params.add(queryForm.getSenderid());
		}else if(queryForm.getSendername()!=null && !"".equals(queryForm.getSendername().trim())){
			wfchql.append(" and a.sendername like ?");
			params.add("%"+queryForm.getSendername()+"%");
		}

		Date sendfromtime = queryForm.getSendfromtime();
		Date sendendtime = queryForm.getSendendtime();
		//时间段
		if(sendfromtime!=null && sendendtime!=null){
			if(sendfromtime.getTime() >= sendendtime.getTime()){
				wfchql.append(" and a.createdate>=?");
				params.add(sendfromtime);
			}else{
				wfchql.append(" and a.createdate between ? and ?");
				params.add(sendfromtime);
				params.add(sendendtime);
			}
		}else if(sendfromtime!=null){
			wfchql.append(" and a.createdate>=?");
			params.add(sendfromtime);
		}else if(sendendtime!=null){
			wfchql.append(" and a.createdate<=?");
			params.add(sendendtime);
		}

		// Process, handling-activity and completion-date filters only apply to done (YB) queries,
		// since completedate belongs to finished work.
		if("YB".equals(queryForm.getQuerytype())){
			// 流程
			if(queryForm.getProcess()!=null && !"".equals(queryForm.getProcess())){
				wfchql.append(" and b.processid=?");
				params.add(queryForm.getProcess());
			}
			// 办理环节
			if(queryForm.getDoactivity()!=null && !"".equals(queryForm.getDoactivity())){
				wfchql.append(" and a.activityid=?");
				params.add(queryForm.getDoactivity());
			}

			Date dofromtime = queryForm.getDofromtime();
			Date doendtime = queryForm.getDoendtime();
			if(dofromtime!=null && doendtime!=null){
				if(dofromtime.getTime() >= doendtime.getTime()){
					wfchql.append(" and a.completedate>=?");
					params.add(dofromtime);
				}else{
					wfchql.append(" and a.completedate between ? and ?");
					params.add(dofromtime);
					params.add(doendtime);
				}
			}else if(dofromtime!=null){
				wfchql.append(" and a.completedate>=?");
				params.add(dofromtime);
			}else if(doendtime!=null){
				wfchql.append(" and a.completedate<=?");
				params.add(doendtime);
			}
		}

		// 按起草人过滤
		if(fromcreator){
			wfchql.append(" and (1=2");
			if(sbList.size()>0){

				for(int i=0;i<sbList.size();i++){
					StringBuilder sb=sbList.get(i);
					// Each group is sent as a comma-wrapped list, e.g. ",u1,u2,", and a row
					// matches when ",u1,u2," like '%,u2,%' holds for its creatorid. An empty group
					// becomes "," and matches no creator.
					wfchql.append(" or ? like '%,'||b.creatorid||',%'");
					params.add(","+sb.toString());
				}
				wfchql.append(" )");
			}else{
				wfchql.append(" )");
			}
		}

		String ordersql = "DB".equals(queryForm.getQuerytype())?" order by a.createdate desc":" order by a.createdate desc";
		// The page query prepends select a,b,c and appends the ordering, while the count uses the
		// bare from/where clause with the same parameters; either query type sorts by a.createdate
		// descending.
		Pagelet pagelet = wfeAdaptor.doFind(aim1+wfchql.toString()+ordersql,params.toArray(),pageIndex,pageSize);

		pagelet.setTotalRecord(wfeAdaptor.countRows(wfchql.toString(), params.toArray()));

		// 已办按环节进行查询
		if("YB".equals(queryForm.getQuerytype())&&pagelet!=null&&pagelet.getTotalRecord()>0){
			List params2 = new ArrayList();
			StringBuilder conditionsql = new StringBuilder();
			// 补充当前工作查询条件
			String curractivity = queryForm.getCurrentactivity();
			String currprcessorid = queryForm.getCurrprocessorid();
			String currprcessorname = queryForm.getCurrprocessorname();
			if(curractivity!=null&&curractivity.length()>0){
				conditionsql.append(" and a.activityid=?");
				params2.add(curractivity);
			}
			if(currprcessorid!=null&&currprcessorid.length()>0){
				conditionsql.append(" and a.ownerid=?");
				params2.add(currprcessorid);
			}else if(currprcessorname!=null&&currprcessorname.length()>0){
				conditionsql.append(" and a.ownername like ?");
				params2.add("%"+currprcessorname+"%");
			}
			List alllist = new ArrayList();
			Object[] ybArray = pagelet.getPageList();
			Object[] objs = null;
			String processinstanceid = "";
			long total = pagelet.getTotalRecord();
			if(ybArray!=null){
				for(int i=0;i<ybArray.length;i++){
					StringBuilder queryWorkitemHql = new StringBuilder("from WfWorkitemn a where processinstanceid=?");
					objs = (Object[])ybArray[i];
					Object[] objs2 = new Object[4];
					List tempParam = new ArrayList();
					WfProcessInstance processinstance = (WfProcessInstance)objs[1];
					processinstanceid = processinstance.getProcessinstanceid();
					tempParam.add(processinstanceid);
					tempParam.addAll(params2);
					queryWorkitemHql.append(conditionsql.toString()).append(" and a.status='DB' order by createdate desc");
					Pagelet xp = wfeAdaptor.doFind(queryWorkitemHql.toString(),tempParam.toArray(),1,10000);
					Object[] workitems = xp.getPageList();
					WfWorkitemn workitem = null;
					if(workitems!=null&&workitems.length>0){
						workitem = (WfWorkitemn)workitems[0];
					}
					objs2[0] = objs[0];
					objs2[1] = objs[1];
					objs2[2] = objs[2];
					objs2[3] = workitem;
					alllist.add(objs2);
				}
			}
			pagelet.setPageList(alllist.toArray());
			pagelet.setTotalRecord(total);
		}

		// Starts as an empty array so the page still gets a list when nothing matched.
		WorkitemForm[] workitems = new WorkitemForm[0];

		if(pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length>0){
			Object[] objs = pagelet.getPageList();
			workitems = new WorkitemForm[objs.length];
			for (int i = 0; i < objs.length; i++) {
				Object[] lst = (Object[])objs[i];
				WfWorkitem workitemo = (WfWorkitem)lst[0];
				WfProcessInstance wfProcessInstance = (WfProcessInstance)lst[1];
				WfActivityInstance wfActivityInstance = (WfActivityInstance)lst[2];

				if("YB".equals(queryForm.getQuerytype())){
					WfWorkitem workitemn = null;
					Object o = null;
					// Only done rows can carry a fourth element, the current pending item, which
					// is passed to WorkitemForm when present.
					if(lst.length>3){
						o = lst[3];
					}
					if(o!=null){
						workitemn = (WfWorkitem)o;
					}
					workitems[i] = new WorkitemForm(workitemo, wfProcessInstance,wfActivityInstance,workitemn,queryForm.getQuerytype());
				}else{
					workitems[i] = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance,queryForm.getQuerytype());
				}
			}
		}

		// The effective conditions are serialized as JSON, without serialVersionUID and with dates
		// in yyyy-MM-dd HH-mm-ss form, and exposed as querypara alongside a querying flag set to
		// true.
		String parameter = JsonUtil.getJsonString4JavaPOJO(queryForm, new String[] { "serialVersionUID"}, "yyyy-MM-dd HH-mm-ss");
		returnPagelet.setPageList(workitems);
		returnPagelet.setTotalRecord(pagelet.getTotalRecord());
		returnPagelet.setPageName("查询待办/已办信息");

		request.setAttribute("querypara", parameter);
		request.setAttribute("querying", true);

		return returnPagelet;
	}
}
