/*
 * Serves a workflow debugging page from the workflow state of the current request. developTree
 * emits JavaScript that builds a navigation tree of process objects, routes and trace records.
 * developContent and developMemo take a node id from that tree as the code parameter and render
 * either a property table or a configured memo. developSearch runs a find or get method on the
 * workflow adaptor by reflection and renders the result. Every handler rebuilds WFWebHelper and
 * WFOperator from the request, stores its HTML or script in a request attribute and forwards to
 * one of the three named views.
 */
package com.torbedex.bpaf.work.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.model.WfDevelop;
import com.torbedex.bpaf.work.model.WfProperty;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 该类的主要功能:
 * 1、获取当前流程数据(流程，流程实例，活动，活动实例，工作项，用户，路由...)
 * 2、提供develop树母版
 * 3、提供develop内容母版
 * 4、调试代码
 * 5、查询流程对象或数据
 *
 */
public class WfDevelopAction extends BaseStrutsAction {
	/**
	 * Forward names returned to Struts; each must match a forward declared for this action in the
	 * mapping configuration, or findForward yields no view.
	 */
	public static final String F_DevelopTree = "develop_tree";
	public static final String F_DevelopContent = "develop_content";
	public static final String F_DevelopMemo = "develop_memo";
	
	private UrmsAdaptor urmsAdaptor;
	/**
	 * Used by developContent for id lookups and by developSearch for reflective calls, so it must
	 * be injected before those handlers run.
	 */
	private WfeAdaptor wfeAdaptor;
	
	 /**
	  * Setter injection; the container must call these before the action serves requests.
	  */
	 public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	 public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	 
	//显示流程调试树
	public ActionForward developTree(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)throws Exception {
		// Helpers are derived from the request on every call, so the action itself holds no
		// per-request workflow state between calls.
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		// Routes are fetched in every state, including new documents, so the route folder is
		// always filled from the current activity.
		List routeList = wfOperator.getCurrentRoutes();
		WfProcessTrace processTrace = null;
		// The trace is loaded only in the DB and YB states; elsewhere it stays null and the trace
		// branch below emits placeholder nodes instead.
		if(wfWebHelper.isDB()||wfWebHelper.isYB()){//在打开已办件，待办件时显示流程过程数据
			processTrace = wfOperator.getCurrentWfProcessTrace();
		}
		StringBuffer treeStr = new StringBuffer("");
		String baseURL = request.getContextPath();
		// Each appended string is one client-side _tree.addNode call. The index names the node in
		// the tree, and the id becomes the code that developContent and developMemo receive when
		// the node is clicked. Nodes without an id are folders or placeholders.
		treeStr.append("\n _tree.addNode({index:'0_CurrentWFWebHelper',text:'流程状态',id:'CurrentWFWebHelper',isLeaf:true});");
		treeStr.append("\n _tree.addNode({index:'0_CurrentProcess',text:'流程对象',id:'CurrentProcess',isLeaf:true});");
		// A new document has no instance yet, so red placeholders without ids are shown; a state
		// that is neither new nor DB/YB gets no instance nodes at all.
		if(wfWebHelper.isNew()){//新建流程时尚无实例数据，显示占位节点
			treeStr.append("\n _tree.addNode({index:'0_CurrentProcessInstance',text:'<font color=\"red\">当前状态无流程实例对象</font>',isLeaf:true});");
			treeStr.append("\n _tree.addNode({index:'0_CurrentActivityInstance',text:'<font color=\"red\">当前状态无活动(环节)实例对象</font>',isLeaf:true});");
			treeStr.append("\n _tree.addNode({index:'0_CurrentWorkitem',text:'<font color=\"red\">当前状态无工作消息对象</font>',isLeaf:true});");
		}else if(wfWebHelper.isDB()||wfWebHelper.isYB()){
			treeStr.append("\n _tree.addNode({index:'0_CurrentProcessInstance',text:'流程实例对象',id:'CurrentProcessInstance',isLeaf:true});");
			treeStr.append("\n _tree.addNode({index:'0_CurrentActivityInstance',text:'活动(环节)实例对象',id:'CurrentActivityInstance',isLeaf:true});");
			treeStr.append("\n _tree.addNode({index:'0_CurrentWorkitem',text:'工作消息对象',id:'CurrentWorkitem',isLeaf:true});");
		}
		treeStr.append("\n _tree.addNode({index:'0_CurrentRouteList',text:'路由集合'});");
		if(routeList!=null&&routeList.size()>0){
			for(int i=0;i<routeList.size();i++){
				WfRoute route = (WfRoute)routeList.get(i);
				// Example: route R1 pointing to activity A1 yields a node with id
				// CurrentRouteList@R1 and a child with id CurrentRouteList@R1@A1. developContent
				// splits these into two and three parts to load the route or the activity.
				treeStr.append("\n _tree.addNode({index:'").append("CurrentRouteList_").append(route.getRouteid()).append("',")
					  .append("text:'").append(route.getRoutename()).append("',")
					  .append("id:'").append("CurrentRouteList").append("@").append(route.getRouteid()).append("',")
					  .append("openIcon:'").append(baseURL).append("/bpaf/js/gdcn/images/tree/default/leaf-icon.gif',")
					  .append("closeIcon:'").append(baseURL).append("/bpaf/js/gdcn/images/tree/default/leaf-icon.gif'});");
				// A route with no target activity gets a red leaf without an id, so clicking it
				// sends no lookup code.
				WfActivity activity = route.getToActivity();
				if(activity!=null){
					treeStr.append("\n _tree.addNode({index:'").append(route.getRouteid()).append("_").append(activity.getActivityid()).append("',")
					 	  .append("text:'指向-->").append(activity.getActivityname()).append("',")
					 	  .append("id:'").append("CurrentRouteList").append("@").append(route.getRouteid()).append("@").append(activity.getActivityid()).append("',")
					 	  .append("isLeaf:true});");
				}else{
					treeStr.append("\n _tree.addNode({index:'").append(route.getRouteid()).append("_null',")
				 	   	   .append("text:'<font color=\"red\">此路由未指向活动(环节)</font>',")
				 	   	   .append("isLeaf:true});");
				}
			}
		}else{
			treeStr.append("\n _tree.addNode({index:'0_CurrentRouteList',text:'<font color=\"red\">当前环节无路由</font>',isLeaf:true});");
		}
		// The trace folder is added in every state; its children depend on whether a trace was
		// loaded above.
		treeStr.append("\n _tree.addNode({index:'0_CurrentProcessTrace',text:'流程跟踪对象'});");
		
		//如果有流程跟踪数据，则显示之
		if(processTrace!=null){
			// The trace exposes plain Object arrays, and the casts in the loops require the
			// elements to be activity instances, route instances and workitems respectively.
			Object[] actInstArr = processTrace.getActivityInstanceList();
			Object[] routeInstArr = processTrace.getRouteInstanceList();
			Object[] workitemArr = processTrace.getWorkitemnList();
			if(actInstArr!=null&&actInstArr.length>0){
				treeStr.append("_tree.addNode({index:'CurrentProcessTrace_activity',text:'活动(环节)实例对象'});");
				for(int i=0;i<actInstArr.length;i++){
					WfActivityInstance actInst = (WfActivityInstance)actInstArr[i];
					// Trace node ids take the form CurrentProcessTrace@activity@<id>, matching the
					// three-part form parsed in developContent.
					treeStr.append(" _tree.addNode({").append("index:'activity_").append(actInst.getActivityinstanceid()).append("',")
						   .append("text:'").append(actInst.getActivityname()).append("',")
						   .append("id:'").append("CurrentProcessTrace").append("@").append("activity").append("@").append(actInst.getActivityinstanceid()).append("',")
						   .append("isLeaf:true});");
				}
			}else{
				treeStr.append(" _tree.addNode({index:'activity_null',text:'<font color=\"red\">当前流程尚未流经活动(环节)</font>',isLeaf:true});");
			}
			if(routeInstArr!=null&&routeInstArr.length>0){
				treeStr.append(" _tree.addNode({index:'CurrentProcessTrace_route',text:'路由实例对象'});");
				for(int i=0;i<routeInstArr.length;i++){
					WfRouteInstance routeInst = (WfRouteInstance)routeInstArr[i];
					treeStr.append(" _tree.addNode({").append("index:'route_").append(routeInst.getRouteinstanceid()).append("',")
						   .append("text:'").append(routeInst.getRoutename()).append("',")
						   .append("id:'").append("CurrentProcessTrace").append("@").append("route").append("@").append(routeInst.getRouteinstanceid()).append("',")
						   .append("isLeaf:true});");

				}
			}else{
				treeStr.append(" _tree.addNode({index:'route_null',text:'<font color=\"red\">当前流程尚未提交路由</font>',isLeaf:true});");
			}
			if(workitemArr!=null&&workitemArr.length>0){
				treeStr.append(" _tree.addNode({index:'CurrentProcessTrace_workitem',text:'消息实例对象'});");
				for(int i=0;i<workitemArr.length;i++){
					WfWorkitem workitem = (WfWorkitem)workitemArr[i];
					treeStr.append(" _tree.addNode({").append("index:'workitem_").append(workitem.getWorkitemid()).append("',")
						   .append("text:'").append(workitem.getActivityname()).append("',")
						   .append("id:'").append("CurrentProcessTrace").append("@").append("workitem").append("@").append(workitem.getWorkitemid()).append("',")
						   .append("isLeaf:true});");
				}
			}else{
				treeStr.append(" _tree.addNode({index:'workitem_null',text:'<font color=\"red\">当前流程没有消息</font>',isLeaf:true});");
			}
		}else{
			// With no trace, three red placeholder leaves stand in for the activity, route and
			// workitem folders.
			treeStr.append(" _tree.addNode({index:'CurrentProcessTrace_activity',text:'<font color=\"red\">当前流程尚未流经活动(环节)</font>',isLeaf:true});");
			treeStr.append(" _tree.addNode({index:'CurrentProcessTrace_route',text:'<font color=\"red\">当前流程尚未提交路由</font>',isLeaf:true});");
			treeStr.append(" _tree.addNode({index:'CurrentProcessTrace_workitem',text:'<font color=\"red\">当前流程没有消息</font>',isLeaf:true});");
		}
		
		// The whole script goes to the tree view as one string under treeStr.
		request.setAttribute("treeStr", treeStr.toString());
		return mapping.findForward(F_DevelopTree);
	}
	
	//显示流程调试内容
	public ActionForward developContent(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)throws Exception {
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		// The indexOf calls further down need a non-null code, so the parameter is normalised here
		// first.
		String code = StringHelper.convertStringNull(request.getParameter("code"));
		StringBuffer sb = new StringBuffer("");
		// init is the code requested for the page's first display and yields the summary table
		// rather than a property table.
		if("init".equals(code)){//显示初始化内容
			sb.append(compInitContent(request));
		}else if("CurrentWFWebHelper".equals(code)){//流程状态
			sb.append(compContent(wfWebHelper));
		}else if("CurrentProcess".equals(code)){
			WfProcess process = wfOperator.getCurrentProcess();
			sb.append(compContent(process));
		}else if("CurrentProcessInstance".equals(code)){
			WfProcessInstance processInstance = wfOperator.getCurrentProcessInstance();
			sb.append(compContent(processInstance));
		}else if("CurrentActivity".equals(code)){
			WfActivity activity = wfOperator.getCurrentActivity();
			sb.append(compContent(activity));
		}else if("CurrentActivityInstance".equals(code)){
			WfActivityInstance activityInstance = wfOperator.getCurrentActivityInstance();
			sb.append(compContent(activityInstance));
		}else if("CurrentWorkitem".equals(code)){
			WfWorkitem workitem = wfOperator.getCurrentWorkitem();
			sb.append(compContent(workitem));
		}else if(code.indexOf("CurrentRouteList"+"@")>-1){//当前的路由或路由集合
			// Example: CurrentRouteList@ splits to one part because trailing empty strings are
			// dropped, showing a blank WfRoute; CurrentRouteList@R1 gives two parts (a route
			// lookup); CurrentRouteList@R1@A1 gives three parts (an activity lookup).
			String[] codeArr = code.split("@");
			if(codeArr.length==1){
				WfRoute route = new WfRoute();
				sb.append(compContent(route));
			}else if(codeArr.length==2){
				String routeId = codeArr[1];
				WfRoute route = wfeAdaptor.findWfRouteById(routeId);
				sb.append(compContent(route));
			}else if(codeArr.length==3){
				String activityId = codeArr[2];
				WfActivity activity = wfeAdaptor.findWfActivityById(activityId);
				sb.append(compContent(activity));
			}
		}else if(code.indexOf("CurrentProcessTrace"+"@")>-1){//当前流程经历数据（活动，路由，消息...）
			// Expects the three-part id built in developTree, with the record kind at index 1 and
			// the instance id at index 2.
			String[] codeArr = code.split("@");
			String flag = codeArr[1];
			String id = codeArr[2];
			if("activity".equals(flag)){
				WfActivityInstance activityInstance = wfeAdaptor.findWfActivityInstanceById(id);
				sb.append(compContent(activityInstance));
			}else if("route".equals(flag)){
				WfRouteInstance routeInstance = wfeAdaptor.findWfRouteInstanceById(id);
				sb.append(compContent(routeInstance));
			}else if("workitem".equals(flag)){
				WfWorkitem workitem = wfeAdaptor.findWfWorkitemById(id);
				sb.append(compContent(workitem));
			}
		}
		// An unrecognised code, or a lookup that returns null, leaves content as an empty string.
		request.setAttribute("content", sb.toString());
		return mapping.findForward(F_DevelopContent);
	}
	
	
	/**
	 * 组装:流程调试,初始化信息(用户和流程)
	 * @param request 当前请求
	 * @return
	 * @throws Exception
	 */
	private String compInitContent(HttpServletRequest request) throws Exception {
		// The configured init string is the opening of the table; this method appends only rows
		// and the closing tag.
		String init = URMSConfig.getWfDevelopInit();
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		
		String activityName = "";
		// Assumes a current process and owner exist in every state that reaches this page.
		String processName = wfOperator.getCurrentProcess().getProcessname();
		UmUser owner = wfOperator.getOwner();
		if(wfWebHelper.isNew()){
			activityName = wfOperator.getCurrentActivity().getActivityname();
		}else{
			WfProcessInstance processInstance = wfOperator.getCurrentProcessInstance();
			// The status codes ZZ, GQ and JS swap the activity name for red labels meaning
			// terminated, suspended and ended. Any other status shows the current activity's name.
			String prossStatus = processInstance.getStatus();
			if("ZZ".equals(prossStatus)){
				activityName = "<font color='red'>终止</font>";
			}else if("GQ".equals(prossStatus)){
				activityName = "<font color='red'>挂起</font>";
			}else if("JS".equals(prossStatus)){
				activityName = "<font color='red'>结束</font>";
			}else{
				activityName = wfOperator.getCurrentActivity().getActivityname();
			}
		}
		StringBuffer sb = new StringBuffer(init);
		sb.append("\n<Tr align='left'>");
		sb.append("\n<td width='20%'  class='FormEditTableHead'>当前流程</td>");
		sb.append("\n<td class='FormEditTableBody'>").append(processName).append("</td>");
		sb.append("\n</Tr>");
		sb.append("\n<Tr align='left'>");
		sb.append("\n<td width='20%'  class='FormEditTableHead'>当前环节</td>");
		sb.append("\n<td class='FormEditTableBody'>").append(activityName).append("</td>");
		sb.append("\n</Tr>");
		sb.append("\n<Tr align='left'>");
		sb.append("\n<td width='20%'  class='FormEditTableHead'>当前状态</td>");
		// Shows how the document was opened, as described by the helper.
		sb.append("\n<td class='FormEditTableBody'>").append(wfWebHelper.getOpenSrcDesc()).append("</td>");
		sb.append("\n</Tr>");
		sb.append("\n<Tr align='left'>");
		sb.append("\n<td width='20%'  class='FormEditTableHead'>当前处理人</td>");
		// The owner row shows the user name followed by the parent names in brackets.
		sb.append("\n<td class='FormEditTableBody'>").append(owner.getUsername()).append("(").append(owner.getParentnames()).append(")").append("</td>");
		sb.append("\n</Tr>");
		sb.append("\n<Tr align='left'>");
		sb.append("\n<td width='20%'  class='FormEditTableHead'>是否为登录者</td>");
		sb.append("\n<td class='FormEditTableBody'>").append(wfWebHelper.isLogon()).append("</td>");
		sb.append("\n</Tr>");
		sb.append("\n</table>");
		return sb.toString();
	}
	
	
	/**
	 * 组装:流程调试域内容
	 * @param obj 当前流程的相应对象
	 * @return
	 * @throws Exception
	 */
	private String compContent(Object obj) throws Exception {
		// Returns an empty string when obj is null or its class has no debug configuration;
		// developSearch relies on that empty result to show its not-found message.
		StringBuffer sb = new StringBuffer("");
		if(obj==null)
			return sb.toString();
		// Configuration is looked up by the object's runtime class and lists which properties to
		// show, with their types and descriptions.
		WfDevelop develop = URMSConfig.getWfDevelop(obj.getClass());
		if(develop!=null){
			sb.append("<br>");
			sb.append("\n<h3 align='center'>").append(develop.getClassName()).append("</h3>");
			sb.append("\n<h3 align='center'>").append(develop.getDesc()).append("</h3>");
			sb.append("\n<table width='100%' cellpadding='2' cellspacing='2' class='FormListTable'>");
			sb.append("\n<Tr align='left'>");
			sb.append("\n<td width='10%'  class='FormListTableHead'>属性</td>");
			sb.append("\n<td width='20%'  class='FormListTableHead'>值</td>");
			sb.append("\n<td width='20%'  class='FormListTableHead'>类型</td>");
			sb.append("\n<td   class='FormListTableHead'>描述</td>");
			sb.append("\n</Tr>");
			List propertyList = develop.getWfProertyList();
			Iterator iterator = propertyList.iterator();
			while(iterator.hasNext()){
				WfProperty property = (WfProperty)iterator.next();
				String name = property.getName();
				String className = property.getClassName();
				String desc = property.getDesc();
				// Each configured property is read through its getter, called by name via
				// BeanUtil.
				Object value = BeanUtil.invokeGetMethod(obj, name);
				if(value==null){
					// A null value becomes a non-breaking space so that the table cell still
					// renders.
					value = "&nbsp;";
				}else{
					// The date branch is selected by the configured class name, not by the runtime
					// type of the value. It formats the Calendar's time in a 19-character
					// date-time form.
					if("java.util.Calendar".equals(className)){
						value = DateHelper.converDateToLongStr(((Calendar)value).getTime(), 19);
					}
					// Every non-null value, dates included, is passed through htmlEncode before it
					// is put into the cell.
					value = StringHelper.htmlEncode(String.valueOf(value));
				}
				sb.append("\n<Tr align='left'>");
				sb.append("\n<td class='FormListTableBody'>").append(name).append("</td>");
				sb.append("\n<td class='FormListTableBody'>").append(value).append("</td>");
				sb.append("\n<td class='FormListTableBody'>").append(className).append("</td>");
				sb.append("\n<td class='FormListTableBody'>").append(desc).append("</td>");
				sb.append("\n</Tr>");
			}
			sb.append("\n</table>");
		}
		return sb.toString();
	}
	
	//显示流程代码备忘录
	public ActionForward developMemo(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)throws Exception {
		WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
		WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
		String code = StringHelper.convertStringNull(request.getParameter("code"));
		// The memo stays empty when no object matches the code or its class has no configuration.
		String memo = "";
		Object obj = null;
		if("CurrentWFWebHelper".equals(code)){//流程状态
			obj = wfWebHelper;
		}else if("CurrentProcess".equals(code)){
			obj = wfOperator.getCurrentProcess();
		}else if("CurrentProcessInstance".equals(code)){
			obj = wfOperator.getCurrentProcessInstance();
		}else if("CurrentActivity".equals(code)){
			obj = wfOperator.getCurrentActivity();
		}else if("CurrentActivityInstance".equals(code)){
			obj = wfOperator.getCurrentActivityInstance();
		}else if("CurrentWorkitem".equals(code)){
			obj = wfOperator.getCurrentWorkitem();
		}else if(code.indexOf("CurrentRouteList"+"@")>-1){//当前的路由或路由集合
			// Route and trace codes map to the whole route list or trace object, not the clicked
			// item, so the memo comes from the configuration for that collection's class.
			obj = wfOperator.getCurrentRoutes();
		}else if(code.indexOf("CurrentProcessTrace"+"@")>-1){//当前流程经历数据（活动，路由，消息...）
			obj = wfOperator.getCurrentWfProcessTrace();
		}
		
		if(obj!=null){
			WfDevelop develop = URMSConfig.getWfDevelop(obj.getClass());
			if(develop!=null)
				memo = develop.getMemo();
		}
		StringBuffer sb = new StringBuffer("");
		sb.append("<br>");
		// The memo text is inserted unchanged inside the pre element.
		sb.append("\n<pre name='code' class='js'>").append(memo).append("</pre>");

		request.setAttribute("memo", sb.toString());
		return mapping.findForward(F_DevelopMemo);
	}
	
	/**
	 * 根据传过来的参数利用反射查询数据
	 */
	public ActionForward developSearch(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)throws Exception {
		String method = request.getParameter("method");
		String id = request.getParameter("id");
		Object obj = null;
		// Only method names starting with find or get are invoked, each with the id as its single
		// argument; any other or missing name leaves obj null.
		if(method!=null&&(method.startsWith("find")||method.startsWith("get"))){//只允许查询方法
			obj = BeanUtil.invokeMethod(wfeAdaptor, method, new Object[]{id});
		}
		// An empty table means nothing was found, so the fallback message is shown through the
		// memo view instead.
		String memo = compContent(obj);
		if(memo==null||"".equals(memo)){
			memo = "<br><h3 align='center'>未找到此对象。</h3>";
		}
		request.setAttribute("memo",memo);
		return mapping.findForward(F_DevelopMemo);
	}

}
