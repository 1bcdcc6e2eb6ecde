/*
 * Serves a work-item management screen through Struts dispatch handlers. Most handlers write a
 * short text, option-markup or object-literal body straight to the response and return null, so
 * Struts performs no forward; workItemPage is the one handler that forwards to a view. Listing
 * goes from listItems to either queryItems or exportItems, then through WorkItemService.listItems
 * and hqlQuerySet2WorkItem, and ends in getJsonString or a jxl spreadsheet. Operations such as
 * delete, transfer, recede, owner change and suspend/resume/terminate wrap the user's opinion
 * under "_PROCESSMSG" and hand it to WorkItemService. Users are converted to workflow Org objects
 * by user2WfOrg before the service sees them.
 */
package com.torbedex.bpaf.wfe.process.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.process.service.WorkItemService;
import com.torbedex.bpaf.wfe.process.web.form.WorkItem;
import com.torbedex.urms.core.model.UmOpinion;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserRole;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Every handler reads the three injected collaborators without checking them, so all setters must
 * have run before the first request reaches this action.
 */
public class WorkItemManageAction extends BaseStrutsAction {

	/**
	 * Supplies users, user roles, organisations, business types and the saved common opinions.
	 */
	private UrmsAdaptor urmsAdaptor;
	/**
	 * Carries out the state-changing operations and runs the paged work-item query.
	 */
	private WorkItemService workItemService;
	/**
	 * Looks up workflow definitions and instances, and runs the raw HQL built in this class
	 * through doFind.
	 */
	private WfeAdaptor wfeAdaptor;


	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setWorkItemService(WorkItemService workItemService) {
		this.workItemService = workItemService;
	}


	/**
	 * 根据页面查询条件查询待办，已办文档
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward listItems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// These headers are set before the branch, and exportItems replaces the content type with
		// the Excel type when it writes the file.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		//判断是否为导出操作
		String isexport=request.getParameter("isexport");
		// Only the exact string "true" starts an export; a missing or different value falls
		// through to the grid query.
		if("true".equals(isexport)){
			exportItems(request, response);			
		}else{
			// queryItems builds the whole object-literal text first and prints it only after that,
			// so the response body stays empty if the query throws.
			String dataForGrid = queryItems(mapping, form, request, response);
			PrintWriter out = response.getWriter();
			out.print(dataForGrid);			
		}

		return null;
	}

	/**
	 * 删除消息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deleteItem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 得到要删除的消息的主键
		String workitemids = request.getParameter("workitemids");
		// 得到要添加的意见
		String opinion = request.getParameter("opinion");
		// The opinion is stored even when it is null, because HashMap accepts null values.
		HashMap map = new HashMap();
		map.put("_PROCESSMSG", opinion);
		// String.split drops trailing empty strings, so "w1,w2," yields two ids, while ",w1"
		// yields an empty first id.
		String[] delWorkItemArray = workitemids.split(",");
		// The client tells the outcome apart by the literal bodies "Exception" and "Success"; the
		// exception itself is not logged.
		try {
			workItemService.deleteItem(delWorkItemArray, map);
		} catch (Exception e) {
			System.out.println("删除消息不成功！");
			PrintWriter out = response.getWriter();
			out.print("Exception");
			return null;
		}
		PrintWriter out = response.getWriter();
		out.print("Success");
		return null;

	}

	/**
	 * 删除流程实例
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delProcessInst(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 得到要删除的消息的流程实例主键
		String appid = request.getParameter("appid");
		// 得到要添加的意见
		String opinion = request.getParameter("opinion");
		// Same opinion-map convention as deleteItem; the whole process instance is addressed by
		// its appid instead of by work-item ids.
		HashMap map = new HashMap();
		map.put("_PROCESSMSG", opinion);
		try {
			workItemService.delProcessInst(appid, map);
		} catch (Exception e) {
			System.out.println("删除消息不成功！");
			PrintWriter out = response.getWriter();
			out.print("Exception");
			return null;
		}
		PrintWriter out = response.getWriter();
		out.print("Success");
		return null;

	}

	/**
	 * 实现流程的跳转
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward transferItem(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 获得登陆操作人的主键
		LogonVO logon = WebHelper.getLogon(request);
		String operatorId = logon.getUserid();
		// 得到要跳转的消息的主键
		String fromWorkitemId = request.getParameter("fromWorkitemId");
		// 得到跳转到的目标环节的主键
		String toActivityId = request.getParameter("toActivityId");
		// 得到跳转到的目标者--可能是多个
		String ownersId = request.getParameter("ownersId");
		// 得到操作人
		UmUser umOperator = urmsAdaptor.findUserById(operatorId);
		// When findUserById returns null, user2WfOrg returns null and that null is passed to the
		// service as the operator.
		Org operator = user2WfOrg(umOperator);
		// 得到意见
		String opinion = request.getParameter("opinion");
		HashMap map = new HashMap();
		map.put("_PROCESSMSG", opinion);

		// Owners are looked up one by one in the order given; an id that finds no user adds a null
		// entry to orglist.
		String[] ownersList = ownersId.split(",");
		List orglist = new ArrayList();
		for (int i = 0; i < ownersList.length; i++) {
			Org target = user2WfOrg(urmsAdaptor.findUserById(ownersList[i]));
			orglist.add(target);
		}
		// A successful transfer writes nothing, so the client gets an empty body; only a failure
		// writes "Exception".
		try {
			workItemService.transferItem(operator, fromWorkitemId,
					toActivityId, orglist, map);
		} catch (Exception e) {
			System.out.println("文档跳转不成功！");
			PrintWriter out = response.getWriter()
					;
			out.print("Exception");
		}
		return null;
	}
	
	/**
	 * 判断此环节是否为创建人或者执行人，返回用户名、ID
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward isActivityOperator(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// 获得环节id
		String activityId = request.getParameter("activity");
		String processInstanceId = request.getParameter("processinstanceid");
		WfActivity activity=null;
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		// A failed lookup is logged and swallowed, which leaves activity null and sends the
		// "Exception" answer below.
		try {
			activity=wfeAdaptor.findWfActivityById(activityId);			
		} catch (Exception e) {
			logger.error("文档管理——查询活动定义出错！", e);
		}
		if(activity!=null){
			//环节操作者为执行者
			if("EXECUTOR".equals(activity.getSelectorgtype())){
				//得到依赖环节ID
				String dependActivityId=activity.getSelectorgstrategy();
				// Both values are quoted HQL constants passed through escapeHql; ordering by
				// createdate descending puts the newest work item of that activity first.
				String hql = "select a.ownerid,a.ownername from WfWorkitemo a where a.processinstanceid='"+escapeHql(processInstanceId)+"' and a.activityid='"+escapeHql(dependActivityId)+"' order by a.createdate desc";
				// Each row is an Object[] of {ownerid, ownername}, matching the two selected
				// columns.
				List activitylist = Arrays.asList(wfeAdaptor.doFind(hql).getPageList());
				if(activitylist.size()==0){
					
					// Reply formats: "notexit,<activity>" when no prior work item exists,
					// "true,<activity>,<id>,<name>" when one does, for example "true,A2,u01,name",
					// "false" for other selector types, and "Exception" when the activity was not
					// found.
					out.print("notexit,"+activity.getSelectorgstrategy());
				}else{
					Object[] operator=(Object[])activitylist.get(0);
					out.print("true,"+activity.getSelectorgstrategy()+","+operator[0]+","+operator[1]);
				}
			}else if("CREATOR".equals(activity.getSelectorgtype())){
				//环节操作者为创建者
				WfProcessInstance p=wfeAdaptor.findWfProcessInstanceById(processInstanceId);
				UmUser user=urmsAdaptor.findUserById(p.getCreatorid());
				if(user==null){
					out.print("notexit,"+activity.getSelectorgstrategy());
				}else{
					out.print("true,"+activity.getSelectorgstrategy()+","+user.getUserid()+","+user.getUsername());
				}
			}else{
				out.print("false");
			}
		}else{
			out.print("Exception");
		}
		return null;
		
	}

	/**
	 * 待办回退
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward recedeDB(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 获得登陆操作人的主键
		LogonVO logon = WebHelper.getLogon(request);
		String senderId = logon.getUserid();
		// 得到要回退的消息的主键
		String workitemId = request.getParameter("workitemId");
		// 得到发送人
		Org sender = user2WfOrg(urmsAdaptor.findUserById(senderId));
		// 得到意见
		String opinion = request.getParameter("opinion");
		HashMap map = new HashMap();
		map.put("_PROCESSMSG", opinion);
		try {
			workItemService.recedeDB(sender, workitemId, map);
		} catch (Exception e) {
			System.out.println("待办回退不成功！");
			PrintWriter out = response.getWriter();
			out.print("Exception");
			return null;
		}
		PrintWriter out = response.getWriter();
		out.print("Success");
		return null;
	}

	/**
	 * 变更待办者
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward changeDBsOperator(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获得登陆操作人的主键--即是发送人
		LogonVO logon = WebHelper.getLogon(request);
		String senderId = logon.getUserid();
		// 得到要变更的环节待办的主键
		String fromWorkitemId = request.getParameter("fromWorkitemId");
		// 得到跳转到的目标者--可能是多个 --这里是单个
		String ownersId = request.getParameter("ownersId");
		// Only one trailing comma is removed, for example "u1," becomes "u1"; a list such as
		// "u1,u2" stays whole and goes to findUserById as a single id.
		if (ownersId.lastIndexOf(",") == ownersId.length() - 1) {
			ownersId = ownersId.substring(0, ownersId.length() - 1);
		}
		// 得到操作人
		UmUser umOperator = urmsAdaptor.findUserById(senderId);
		// operator here is the new owner taken from ownersId, while umOperator is the logged-in
		// user who makes the change.
		Org operator = user2WfOrg(urmsAdaptor.findUserById(ownersId));
		// 得到意见
		String opinion = request.getParameter("opinion");
		String oldoperator = "";
		// The current owner's name is read before the change so the memo can show both sides; it
		// stays empty if the work item is not found.
		WfWorkitem dbwork = wfeAdaptor.findWfWorkitemById(fromWorkitemId);

		if (dbwork != null) {
			oldoperator = dbwork.getOwnername();
		}

		// Memo layout is marker, changer name, the word for change, old owner, "-->", new owner;
		// with changer A, old B and new C it reads "...A...：B-->C".
		String memoInfo = "(变更处理人)" + umOperator.getUsername() + "进行变更："
				+ oldoperator + "-->" + operator.getOrgname();
		// As in transferItem, success writes no body and only failure writes "Exception".
		try {
			workItemService
					.alterOperator(fromWorkitemId, operator, opinion, memoInfo);
		} catch (Exception e) {
			System.out.println("变更操作人不成功！");
			PrintWriter out = response.getWriter();
			out.print("Exception");
		}
		return null;
	}

	/**
	 * 实现对某一个流程的终止、恢复、挂起
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward manageProcessInst(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获得登陆操作人的主键
		LogonVO logon = WebHelper.getLogon(request);
		String operatorId = logon.getUserid();
		String processInstanceId = request.getParameter("processInstanceId");
		String apptype = request.getParameter("appType");
		// 得到意见
		String opinion = request.getParameter("opinion");
		String operateType = request.getParameter("operateType");
		// operateType and appType are passed through unchanged; the service decides from them
		// which of terminate, resume or suspend to apply.
		Org operator = user2WfOrg(urmsAdaptor.findUserById(operatorId));
		HashMap map = new HashMap();
		map.put("_PROCESSMSG", opinion);
		try {
			workItemService.manageProcessInst(processInstanceId, operator, map,
					operateType, apptype);
		} catch (Exception e) {
			System.out.println("文档终止、恢复、挂起不成功！");
			PrintWriter out = response.getWriter();
			out.print("Exception");
			return null;
		}
		PrintWriter out = response.getWriter();
		out.print("Success");
		return null;
	}

	/**
	 * 跳转到工作事务中心
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward workItemPage(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 获得登陆操作人的主键
		LogonVO logon = WebHelper.getLogon(request);
		
		// A null role and a role without orgrange both forward to "noManageOrg" with a message for
		// the view.
		UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());		
		
		if(userRole==null) {
			request.setAttribute("errorMsg", "Sorry,超级管理员不能使用此功能！");
			return mapping.findForward("noManageOrg");
		}
		if(userRole.getOrgrange()==null) {
			request.setAttribute("errorMsg", "Sorry,你没有管理组织，请到<br><br> <font color='blue' >角色权限-授权管理</font> <br><br> 中分配管理组织！");
			return mapping.findForward("noManageOrg");
		}
		
		List manageOrgIdList = new ArrayList();
		// 存在多管理组织
		if(userRole.getIncludeorg()!=null&&!"".equals(userRole.getIncludeorg().trim())){
			String orgs=userRole.getIncludeorg();
			String[] tempArray=orgs.split(",");
			for(int i=0;i<tempArray.length;i++){
				UmOrg orgObj=urmsAdaptor.findOrgById(tempArray[i]);
				manageOrgIdList.add(orgObj);
			}			
		}else{
			UmOrg orgObj=urmsAdaptor.findOrgById(userRole.getOrgrange());
			manageOrgIdList.add(orgObj);
		}

		request.setAttribute("manageOrgList", manageOrgIdList);
		
		//查询所有业务类型
		request.setAttribute("apptypeList", Arrays.asList(urmsAdaptor.getAllApptypes().getPageList()));
		
		// Only handler here that forwards instead of writing the response itself.
		return mapping.findForward("workitem_center");

	}
	
	/**
	 * 根据流程定义的ID得到环节节点的列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getActivityList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		String processid=request.getParameter("processid");
		
		List activitylist=null;
		StringBuffer options = new StringBuffer(100);
		// A blank-value placeholder always comes first, so a null or empty processid returns just
		// this one option.
		options.append("<option value=''>环节选择</option>");

		if(!"".equals(processid)&&processid!=null){
			// The correlated subquery counts routes with ispointtoend 'Y' or 'S' that lead into
			// each activity; only non-deleted activities of the process with a count of zero are
			// kept, in showorder.
			String hql="from WfActivity a where (select count(r.routeid) from WfRoute r where r.toactivityid=a.activityid and (r.ispointtoend='Y' or r.ispointtoend='S'))=0 and a.isdeleted='N' and a.processid='"+escapeHql(processid)+"' order by a.showorder";
			activitylist = Arrays.asList(wfeAdaptor.doFind(hql).getPageList());
			
			for (int i = 0; i < activitylist.size(); i++) {			
				WfActivity activity=(WfActivity)activitylist.get(i);
				options.append("<option value='" + activity.getActivityid() + "'>"+ activity.getActivityname() +  "</option>");
			}
		}	

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		out.print(options.toString());		
		return null;
		
	}

	/**
	 * 根据流程实例的ID得到流程的列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getProcessList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// The parameter name must be spelled as here ("processinstenceid") for the client's value
		// to be read.
		String processInstenceId=request.getParameter("processinstenceid");
		
		List processlist=null;
		StringBuffer options = new StringBuffer(100);

		if(!"".equals(processInstenceId)&&processInstenceId!=null){
			// Yields one option per distinct (processid, processname) pair among the activity
			// instances of this process instance; unlike getActivityList, no placeholder option is
			// added.
			String hql="select distinct a.processid,w.processname from WfActivityInstance a,WfProcess w where w.processid=a.processid and a.processinstanceid='"+escapeHql(processInstenceId)+"'";
			processlist = Arrays.asList(wfeAdaptor.doFind(hql).getPageList());
			
			for (int i = 0; i < processlist.size(); i++) {			
				Object[] processinfo=(Object[])processlist.get(i);
				options.append("<option value='" + processinfo[0] + "'>"+ processinfo[1] +  "</option>");
			}
		}	

		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		out.print(options.toString());		
		return null;
		
	}
	
	/**
	 *  返回父环节的名称
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getParentActivity(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		String returnValue="";
		String parentactivityinstid=request.getParameter("parentactivityinstid");
		// A null or empty id gives an empty body, without any lookup.
		if(parentactivityinstid!=null&&!"".equals(parentactivityinstid)){
			WfActivityInstance parentactivityinst=wfeAdaptor.findWfActivityInstanceById(parentactivityinstid);
			returnValue=parentactivityinst.getActivityname();
		}
		
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		out.print(returnValue);		
		return null;
		
	}
	
	
	
	/**
	 * 获取常用意见的列表，返回内容为OPTION
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getOpinionList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		LogonVO logon = WebHelper.getLogon(request);
		// Only opinions owned by the logged-in user are listed, and each one's content serves as
		// both the option value and its label.
		List opinionlist = Arrays.asList(urmsAdaptor.queryOpinionByUserId(logon.getUserid()).getPageList());
		
		StringBuffer options = new StringBuffer(100);
		options.append("<option value=''>常用意见选择</option>");
		for (int index = 0; index < opinionlist.size(); index++) {
			UmOpinion opinion = (UmOpinion) opinionlist.get(index);
			options.append("<option value='" + opinion.getOpinioncontent() + "'>"
					+ opinion.getOpinioncontent() + "</option>");
		}
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		out.print(options.toString());		
		return null;
		
	}
	
	/**
	 * 增加常用意见
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward workItemAddCommonOpinion(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Setting the request encoding must come before the first getParameter call to affect how
		// the opinion is decoded.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		PrintWriter out = response.getWriter();
		// 得到要添加的意见
		String opinion = request.getParameter("opinion");
		String responseText = "";

		LogonVO logon = WebHelper.getLogon(request);
		UmOpinion umOpinion = new UmOpinion();
		umOpinion.setOpinioncontent(opinion);
		umOpinion.setOwner(logon.getUserid());

		try {
			// The existence check per user keeps duplicate opinions out; any exception, from the
			// check or from createOpinion, yields the failure text.
			boolean isExist = urmsAdaptor.isExistOpinion(opinion, logon
					.getUserid());
			if (!isExist) {
				urmsAdaptor.createOpinion(umOpinion);
				responseText = "增加意见成功";
			} else {
				responseText = "意见已经存在";
			}
		} catch (Exception e) {
			responseText = "增加意见失败";
		}

		// println adds a line terminator after the text, unlike the print calls in the other
		// handlers.
		out.println(responseText);
		return null;
	}
	
	/**
	 * 获得流程列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getFlowList(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");

		String apptype=request.getParameter("apptype");
		
		//如果业务类型为空，则返回空的数据
		if("".equals(apptype)){
			PrintWriter out = response.getWriter();
			out.print("");
			return null;
		}
		// 管理组织
		String orgid = request.getParameter("orgid");

		// 获取管理的组织Id，可能是单个，也可能是多个
		List manageOrgIdList = new ArrayList();
		// 存在多管理组织
		if (orgid == "" || orgid == null || "".equals(orgid)) {
			LogonVO logon=WebHelper.getLogon(request);
			UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());

			if(userRole.getIncludeorg()!=null&&!"".equals(userRole.getIncludeorg().trim())){
				String orgs=userRole.getIncludeorg();
				String[] tempArray=orgs.split(",");
				for(int i=0;i<tempArray.length;i++){
					manageOrgIdList.add(tempArray[i]);
				}			
			}else{
				manageOrgIdList.add(userRole.getOrgrange());
			}
		} else {
			manageOrgIdList.add(orgid);
		}
		
		List processlist=new ArrayList();
		for(int index=0;index<manageOrgIdList.size();index++){
			String temporgid=(String)manageOrgIdList.get(index);
			// Results for every org are appended with no de-duplication, so a process returned for
			// two orgs appears twice in the options.
			List process=Arrays.asList(wfeAdaptor.queryProcessNotDeleteBySystem(temporgid,null,apptype,"Y",1,100).getPageList());
			processlist.addAll(process);
		}
		
		StringBuffer options = new StringBuffer(100);
		options.append("<option value=''>&nbsp;</option>");
		for (int i = 0; i < processlist.size(); i++) {			
			// Each row is a List whose first element is the WfProcess; the remaining elements are
			// not used here.
			List processAndApptype=(List)processlist.get(i);
			WfProcess processobj=(WfProcess)processAndApptype.get(0);
			options.append("<option value='" + processobj.getProcessid() + "'>");
			options.append(processobj.getProcessname() + "</option>");
		}	
		
		PrintWriter out = response.getWriter();
		out.print(options.toString());	

		return null;
	}
	
	/**
	 * 返回待办、已办列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	private String queryItems(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{

		String corpId = request.getParameter("corpId");
		
		// 获取页面的组织Id
		if (corpId == "" || corpId == null || "".equals(corpId)) {
			LogonVO logon=WebHelper.getLogon(request);
			UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());
			if(userRole.getIncludeorg()!=null&&!"".equals(userRole.getIncludeorg().trim())){
				corpId=userRole.getIncludeorg();
			}else{
				corpId=userRole.getOrgrange();
			}
		}
		
		String processId = request.getParameter("processId");
		String appType = request.getParameter("appType");
		String activityId = request.getParameter("activityId");
		String creatorid = request.getParameter("creatorId");
		String executorid = request.getParameter("executorId");
		// The title is URL-decoded as UTF-8 on top of the container's own decoding, so the client
		// must send it encoded.
		String title = URLDecoder.decode(request.getParameter("title"),"UTF-8");
		String status=request.getParameter("status");
		// limit must be a positive number; the grid sends a row offset, so start 40 with limit 20
		// gives page 40/20+1 = 3.
		int pageSize = Integer.parseInt(request.getParameter("limit"));
		int pageIndex = (Integer.parseInt(request.getParameter("start")) / pageSize) + 1;
		//挂起项目（是否只查询到挂起项目）
		String isSuspend=request.getParameter("issuspend");

		// The keys are read by WorkItemService.listItems; a missing request parameter is stored as
		// a null value.
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("processid", processId);
		paraMap.put("apptype", appType);
		paraMap.put("activityid", activityId);
		paraMap.put("creatorid", creatorid);
		paraMap.put("executorid", executorid);
		paraMap.put("title", title);
		paraMap.put("corpid", corpId);
		paraMap.put("issuspend", isSuspend);
		
		List itemLists = null; 
		StringBuffer buf = new StringBuffer(500);//作为返回表格的值。
		// Produces an object literal with unquoted keys, for example
		// {totalrecord:2,records:[{...},{...}]}, not strict JSON.
		buf.append("{");
		try {
			//查询本页的记录内容
			Pagelet pagelet = workItemService.listItems(paraMap, status,
					pageIndex, pageSize);
			long count = pagelet.getTotalRecord();	
			
			buf.append("totalrecord:" + count + ",records:[");			
			
			Object[] objs = pagelet.getPageList();
			itemLists = hqlQuerySet2WorkItem(objs);
			for (int i = 0; i < itemLists.size(); i++) {
				Object itemObj = itemLists.get(i);
				buf.append(getJsonString(itemObj));//输出json格式
				// A comma goes between records but not after the last one.
				if (itemLists.size() - 1 != i) {
					buf.append(",");
				}
			}
			buf.append("]");
		} catch (Exception e) {
			logger.error("多条件查询待办、已办文档出错！", e);
			throw e;
		}
		buf.append("}");
		return buf.toString();
	}
	
	/**
	 * 导出列表
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	private String exportItems(HttpServletRequest request, HttpServletResponse response) throws Exception{

		// Export reads the search form's field names instead of the grid's parameters, and sends
		// no activityid key to the service.
		String corpId = request.getParameter("manageOrgId_text");
		
		// 获取页面的组织Id
		if (corpId == "" || corpId == null || "".equals(corpId)) {
			LogonVO logon=WebHelper.getLogon(request);
			UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());
			if(userRole.getIncludeorg()!=null&&!"".equals(userRole.getIncludeorg().trim())){
				corpId=userRole.getIncludeorg();
			}else{
				corpId=userRole.getOrgrange();
			}
		}
		
		String processId = request.getParameter("flowname_cb");
		String appType = request.getParameter("apptype_cb");
		String creatorid=request.getParameter("creatorid_text");
		String executorid=request.getParameter("ownerid_text");
		// Unlike queryItems, the title is used exactly as received, with no URL decoding.
		String title=request.getParameter("doctitle_text");;
		String status=request.getParameter("doctype_radio");
		// The single page of ten million rows makes page 1 hold every matching record.
		int pageSize = 10000000;//一页导出全部记录
		int pageIndex = 1;
		//挂起项目（是否只查询到挂起项目）
		String isSuspend=request.getParameter("issuspend");

		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("processid", processId);
		paraMap.put("apptype", appType);
		paraMap.put("creatorid", creatorid);
		paraMap.put("executorid", executorid);
		paraMap.put("title", title);
		paraMap.put("corpid", corpId);
		paraMap.put("issuspend", isSuspend);
		
		List itemLists = null; 
		
		try {
			//查询本页的记录内容
			Pagelet pagelet = workItemService.listItems(paraMap, status,
					pageIndex, pageSize);
			pagelet.getTotalRecord();
			
			Object[] objs = pagelet.getPageList();
			itemLists = hqlQuerySet2WorkItem(objs);
			
			String sheetname="";
			// Status "DB" names the sheet and file for pending items; any other status names them
			// for completed items.
			if ("DB".equals(status)) {
				sheetname = "待办数据导出";
			} else {
				sheetname = "已办数据导出";
			}
			String contentType="application/vnd.ms-excel;charset=GBK";
			
			response.setContentType(contentType);
			// URL-encoding the file name keeps the non-ASCII sheet name usable inside the header
			// value.
			response.setHeader("Content-disposition", "attachment; filename="+  URLEncoder.encode(sheetname+".xls","UTF-8") );
			
			OutputStream fos = response.getOutputStream();		
			WritableWorkbook wwb = null;
		    // The workbook writes directly to the servlet output stream, so nothing else may be
		    // written to the response afterwards.
		    wwb = Workbook.createWorkbook(fos);
		    if (wwb != null) {
		    	WritableSheet datasheet = wwb.createSheet(sheetname, 0);
		    	
		    	//添加标题
				String[] sheetCellHeader ={"文档名称", "业务类型", "流程名称", "当前环节", "拟稿人", "发单人", "处理人", "通知时间", "超时时间", "完成时间", "用时" };
		    	// Row 0 holds the 11 headers in columns 0 to 10; data rows start at row 1, and
		    	// each data array uses the same column order.
		    	for (int i = 0; i < sheetCellHeader.length; i++)
				{
					Label orgLabel = new Label(i, 0, sheetCellHeader[i]);
					try
					{
						datasheet.addCell(orgLabel);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
		    	
				//填充数据
				int rownum = 1;
				SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for(int i = 0; i < itemLists.size(); i++){
					WorkItem workitem = (WorkItem) itemLists.get(i);
					
					String[] sheetCesllData = new String[sheetCellHeader.length];
									
					sheetCesllData[0] = workitem.get_title();
					sheetCesllData[1] = workitem.getAppTypeName();
					sheetCesllData[2] = workitem.getProcessName();
					sheetCesllData[3] = workitem.getActivityName();
					sheetCesllData[4] = workitem.getCreatorName();
					sheetCesllData[5] = workitem.getSenderName();
					sheetCesllData[6] = workitem.getOwnerName();
					sheetCesllData[7] = sdf.format(workitem.getCreateDate());
					sheetCesllData[8] = workitem.getOverTime() == null ? "":sdf.format(workitem.getOverTime());
					// hqlQuerySet2WorkItem passes the current time as completion date when the
					// work item has none, so pending items also get a completion time and an
					// elapsed duration here.
					sheetCesllData[9] = workitem.getCompleteDate() == null ? "" : sdf.format(workitem.getCompleteDate());
					if(workitem.getCompleteDate() != null){
						long t = workitem.getCompleteDate().getTime()
								- workitem.getCreateDate().getTime();
						// Duration is the completion time minus the creation time in milliseconds,
						// formatted by computeTime.
						sheetCesllData[10] = computeTime(t);
					}
					
					// 填充这一行的数据
					for (int j = 0; j < sheetCesllData.length; j++) {
						Label	label = new Label(j, rownum, sheetCesllData[j]);
						datasheet.addCell(label);
					}
					rownum++;
					
				}
				
				// write must come before close for the cells to reach the stream; the stream is
				// flushed between the two calls.
				wwb.write();
				fos.flush();
				wwb.close();
				
		    }
		} catch (Exception e) {
			logger.error("导出待办、已办文档出错！", e);
			throw e;
		}
		return null;
	}
	
	
	/**
	 * Splits milliseconds into hours, minutes and seconds and drops any remainder below one
	 * second; hours are not capped at 24. For example, 3,725,000 ms gives 1 hour, 2 minutes, 5
	 * seconds. Exactly 0 returns an empty string, but 500 returns zero hours, zero minutes and
	 * zero seconds.
	 */
	public  String computeTime(long t) {
		if (t == 0) {
			return "";
		}
		long sec1 = 1000;
		long min1 = 60 * sec1;
		long hour1 = 60 * min1;

		long hour = t / hour1;
		long more1 = t % hour1;
		long min = more1 / min1;
		long more2 = more1 % min1;
		long sec = more2 / sec1;

		StringBuffer sb = new StringBuffer();
		sb.append(hour).append("小时");
		sb.append(min).append("分钟");
		sb.append(sec).append("秒");

		return sb.toString();
	}
	
	
	/**
	 * 返回json数据结构
	 * 
	 * @param obj
	 * @return
	 */
	private String getJsonString(Object obj) {
		StringBuffer buf = new StringBuffer(500);
		// Only fields declared on the runtime class itself are read; inherited fields are not
		// included.
		Class myclass = obj.getClass();
		Field[] props = myclass.getDeclaredFields();
		Field myfield = null;
		Method mymethod = null;
		String methodName = "";
		String fieldName = "";
		String fieldTypeName = "";
		buf.append("{");
		for (int i = 0; i < props.length; i++) {
			myfield = props[i];
			fieldTypeName = myfield.getType().getName();
			// Fields of any type other than Integer, String, Date or int are skipped without
			// emitting a key.
			if (!"java.lang.Integer".equals(fieldTypeName)
					&& !"java.lang.String".equals(fieldTypeName)
					&& !"java.util.Date".equals(fieldTypeName)
					&& !"int".equals(fieldTypeName)) {
				continue;
			}
			fieldName = myfield.getName();
			// The key is the lowercased field name, and the getter is "get" plus the name with its
			// first letter uppercased; for example, processName becomes key processname and method
			// getProcessName, and _title maps to get_title because "_" has no uppercase form.
			buf.append(myfield.getName().toLowerCase()).append(":");
			methodName = "get" + fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
			// A missing getter is only printed to the console; the loop keeps going.
			try {
				mymethod = myclass.getMethod(methodName);
			} catch (Exception e) {
				System.out.println("无法获取方法" + methodName);
			}
			try {
				// Integers and ints are written bare, while Strings and Dates are written inside
				// double quotes; String values are not escaped, which is why hqlQuerySet2WorkItem
				// turns quotes in titles into &quot; first.
				if ("java.lang.Integer".equals(fieldTypeName)) {
					buf.append(((Integer) mymethod.invoke(obj)).intValue());
				} else if ("java.lang.String".equals(fieldTypeName)) {
					Object returnObj = mymethod.invoke(obj);
					buf.append("\"").append(
							returnObj == null ? "" : returnObj.toString())
							.append("\"");
				} else if ("java.util.Date".equals(fieldTypeName)) {
					Date mydate = (Date) mymethod.invoke(obj);
					buf.append("\"").append(
							mydate == null ? "" : (new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss")).format(mydate))
							.append("\"");
				} else {
					buf.append(mymethod.invoke(obj));
				}
			} catch (Exception e) {
				// An invocation error leaves the key with no value before the comma is appended.
				System.out.println("执行方法" + methodName + "错误");
				System.out.println(e.getMessage());
			}

			buf.append(",");
		}
		// Removes the comma left after the last field; an object with no qualifying fields comes
		// out as "{}".
		if (buf.lastIndexOf(",") == (buf.length() - 1)) {
			buf.deleteCharAt(buf.lastIndexOf(","));
		}
		buf.append("}");
		return buf.toString();
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 * 
	 * @param value
	 * @return
	 */
	private String escapeHql(String value) {
		// Doubles each single quote so the value stays inside an HQL string constant: a'b becomes
		// a''b. A null passes through and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * User 到 工作流 的Org
	 * 
	 * @param user
	 * @return
	 */
	private Org user2WfOrg(UmUser user) {
		// A missing user yields a null Org, which callers pass on without checking.
		if (user == null) {
			return null;
		}
		// The user's id and name become the org id and name, with the fixed org type "YG" and the
		// user's parent ids and names copied over.
		Org org = new Org();
		org.setOrgid(user.getUserid());
		org.setOrgname(user.getUsername());
		org.setOrgtype("YG");
		org.setParentid(user.getParentids());
		org.setParentnames(user.getParentnames());
		return org;
	}
	
	/**
	 * 将 hql查询到的对象转化为 工作项对象
	 * 
	 * @param objsArray
	 * @return
	 */
	private List hqlQuerySet2WorkItem(Object[] objsArray) {
		List workItemList = new ArrayList();
		try {
			// A null array returns an empty list instead of throwing.
			if (objsArray != null) {
				int objsLength = objsArray.length;
				for (int i = 0; i < objsLength; i++) {
					List objs = null;
					// Each row is a List holding the WfWorkitem, the WfProcessInstance and the
					// WfActivityInstance at positions 0, 1 and 2; the casts depend on that order.
					objs = (List) objsArray[i];
					WfWorkitem wfWorkitem = (WfWorkitem) objs.get(0);
					WfProcessInstance wfProcessInstance = (WfProcessInstance) objs
							.get(1);
					WfActivityInstance wfActivityInstance = (WfActivityInstance)objs.get(2);
					Calendar c = wfWorkitem.getCreatedate();
					Date createdate = null;
					// Calendar fields are converted to Date; a null creation or overtime value
					// stays null.
					if (c != null) {
						createdate = c.getTime();
					}

					c = wfWorkitem.getCompletedate();
					Date completedate = null;
					if (c != null) {
						completedate = c.getTime();
					}else{
						// A work item with no completion time gets the current time, which
						// exportItems then shows as its completion time and uses to compute
						// elapsed time.
						completedate = new Date();
					}
					
					c = wfActivityInstance.getOvertime();
					Date overtime = null;
					if (c != null) {
						overtime = c.getTime();
					}

					WorkItem workitem = new WorkItem(wfWorkitem.getApptype(),
							wfWorkitem.getApptypename(), wfWorkitem
									.getActivityname(), wfWorkitem
									.getActivityid(), wfWorkitem
									.getSendername(), wfWorkitem.getOwnername(),
							createdate, completedate,overtime, wfWorkitem
									.getWorkitemid(), wfWorkitem
									.getProcessinstanceid(), wfWorkitem
									.getAppid(), wfProcessInstance
									.getProcessname(), wfProcessInstance.getTitle() == null ? null : wfProcessInstance
									.getTitle().replaceAll("\"", "&quot;"),wfProcessInstance
									.getCreatorid(), wfProcessInstance
									.getCreator(), wfWorkitem.getParentactivityinstid(),
									wfProcessInstance.getProcessid(),wfProcessInstance.getStatus(),wfWorkitem.getActivityinstanceid(),
									wfWorkitem.getOwnerid(),wfWorkitem.getSenderid());
					workItemList.add(workitem);
				}
				return workItemList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during conversion is printed and rethrown unchecked, so the calling
			// query or export aborts.
			throw new RuntimeException(e);
		}
		return workItemList;
	}
}
