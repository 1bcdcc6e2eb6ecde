/*
 * Serves the Struts screens for defining workflows. It builds a three-level tree of login systems,
 * business types and processes, a paged and filtered process list, and a per-process tree of
 * activities and routes. It also loads and saves processes, activities and routes. Visibility is
 * limited by the org ids from getRootIds, unless the logged-on user's getSpuser flag is true.
 * Saves turn the JSON request parameters into participant and strategy rows through getActorMap
 * and getStrategyMap. On update, a save deletes the existing rows and then recreates them from the
 * request. The four services are injected through setters and must all be set before any action
 * method runs.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.BeanUtil;
import com.torbedex.bpaf.wfe.common.helper.FileUploadHelper;
import com.torbedex.bpaf.wfe.definition.service.WfIOService;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfDefActivityForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfDefProcessForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfDefRouteForm;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUserRole;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfOrgStrategy;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSelectStrategy;
import com.torbedex.wfengine.definition.model.WfShowStrategy;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action methods share the Struts signature and return the named forward for their JSP, passing
 * data through request attributes.
 */
public class WfDefAction extends BaseStrutsAction {
	/**
	 * Injected services stay null until their setters run, and every action method dereferences at
	 * least one of them.
	 */
	private WfeAdaptor wfeAdaptor = null;
	private WfIOService wfIOService = null;
	private OrgtreeService orgtreeService = null;
	private UrmsAdaptor urmsAdaptor = null;

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}


	public void setWfIOService(WfIOService wfIOService) {
		this.wfIOService = wfIOService;
	}


	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}


	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	/**
	 * Returns the comma-separated org ids that bound a non-special user's view. It returns "" when
	 * there is no role or when orgrange is blank. includeorg wins over orgrange when it is
	 * non-blank, but it is consulted only when orgrange itself is non-blank. Example: orgrange
	 * "A,B" with includeorg "" gives "A,B", and with includeorg "C" it gives "C".
	 */
	private String getRootIds(LogonVO logon) throws RemoteException, UrmsException{
		UmUserRole userRole = urmsAdaptor.findUserRoleById(logon.getUserid());
		String rootIds = "";
		if(userRole != null && userRole.getOrgrange() != null && userRole.getOrgrange().trim().length() > 0){
			String orgrange = userRole.getOrgrange();
			String includeorg = userRole.getIncludeorg();
			if(includeorg != null && includeorg.trim().length() != 0){
				rootIds = includeorg;
			}else{
				rootIds = orgrange;
			}
		}	
		return rootIds;
	}
	
	private String jsText(String s){
		if(s == null){
			return s;
		}
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029){
				// Every matched character is below 0x10000, so four lowercase hex digits always
				// hold it.
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 流程总树，第一级为系统，第二级为业务类型，第三级为流程
	 */
	public ActionForward wfeAllTree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Each entry is a JavaScript object-literal string, not a map; the whole list is
		// serialized for the page at the end.
		List treeNodes = new ArrayList(); // 树节点
		LogonVO logon = WebHelper.getLogon(request);
		// Only systems the user may log into are shown. With none, the forward happens without a
		// treeNodes attribute.
		com.torbedex.urms.common.helper.Pagelet umPagelet = urmsAdaptor.queryLoginSystems(logon.getUserid());
		Object[] systems = umPagelet.getPageList();
		if(systems.length>0){
			// Builds an OR of systemcode equalities and keeps syscode-to-system in temp, so
			// business types can later be attached to their system node.
			StringBuffer systemHQL = new StringBuffer("( ");
			Map<String,UmSystem> temp = new HashMap<String,UmSystem>();
			for(int i=0;i<systems.length;i++){
				UmSystem system = (UmSystem)systems[i];
				systemHQL.append(" a.systemcode='"+system.getSyscode()+"' ");
				if(i<systems.length-1){
					systemHQL.append(" or ");
				}
				temp.put(system.getSyscode(), system);
			}
			systemHQL.append(" ) ");
			StringBuffer orgIdHQL = new StringBuffer("");
			// A non-special user with no root ids gets an early forward with no tree. Otherwise
			// processes are kept whose corpid contains any root id.
			if(logon.getSpuser()==false){
				String rootIds = this.getRootIds(logon);
				if(rootIds == null || rootIds.trim().length() == 0){
					return mapping.findForward("wfe_all_tree");
				}
				String[] _rootIds = rootIds.split(",");
				for(int i=0;i<_rootIds.length;i++){
					// The match is a substring LIKE, so id "12" also matches corpid "123".
					orgIdHQL.append(" a.corpid like '%"+_rootIds[i]+"%' ");
					if(i<_rootIds.length-1){
						orgIdHQL.append(" or ");
					}
				}
			}else{
				orgIdHQL.append("1=1");
			}
			
			// Rows with status 'SC' are left out. The ordering makes each per-apptype list in
			// processTemp follow showorder, then processname.
			String hql = "from WfProcess a " +
					" where ( "+orgIdHQL+" ) and "+systemHQL+" and a.status <> 'SC' order by a.systemcode,a.apptype,a.showorder,a.processname";
			Pagelet pagelet = wfeAdaptor.doFind(hql);
			Object[] ps = pagelet.getPageList();
			
			if(ps.length<=0){
				return mapping.findForward("wfe_all_tree");
			}
			// apptypeHQL repeats an apptype once per process, and the duplicates only widen the OR
			// harmlessly. processTemp groups the processes by apptype.
			StringBuffer apptypeHQL = new StringBuffer();
			Map<String,List<WfProcess>> processTemp = new HashMap<String,List<WfProcess>>();
			for(int i=0;i<ps.length;i++){
				WfProcess p = (WfProcess)ps[i];
				String apptype = p.getApptype();
				apptypeHQL.append(" a.apptype = '"+apptype+"'");
				if(i<ps.length-1){
					apptypeHQL.append(" or ");
				}
				List list = processTemp.get(apptype);
				if(list==null){
					list = new ArrayList();
				}
				list.add(p);
				processTemp.put(apptype, list);
			}
			// Only business types that actually own a visible process are loaded, ordered by their
			// showorder.
			hql = "from UmApptype a where "+apptypeHQL.toString()+" order by a.showorder";
			umPagelet = urmsAdaptor.doFind(hql);
			ps = umPagelet.getPageList();
			if(ps.length<=0){
				return mapping.findForward("wfe_all_tree");
			}
			// Types whose syscode is not among the login systems are skipped. Each index is
			// "parent_child": "0_systemid" for a system, "systemid_apptypeid" for a type and
			// "apptypeid_processid" for a process, which the page uses to nest nodes.
			for(int i=0;i<ps.length;i++){
				UmApptype umApptype = (UmApptype)ps[i];
				String syscode = umApptype.getSyscode();
				UmSystem system = temp.get(syscode);
				if(system != null){
					String apptype = umApptype.getApptype();
					//系统
					String systemNode = "{index:'0_"+system.getSystemid()+"',text:'"+jsText(system.getSysname())+"',syscode:'"+syscode+"'}";
					// The same system always yields an identical literal, so this string
					// comparison adds each system node once even when it has several types.
					if(!treeNodes.contains(systemNode)){
						treeNodes.add(systemNode);
					}
					//业务类型
					treeNodes.add("{index:'"+system.getSystemid()+"_"+umApptype.getApptypeid()+"',text:'"+jsText(umApptype.getApptypename())+"',syscode:'"+syscode+"',apptype:'"+apptype+"'}");
					//流程
					List<WfProcess> list = processTemp.get(apptype);
					for(int j=0;j<list.size();j++){
						WfProcess p = list.get(j);
						treeNodes.add("{index:'"+umApptype.getApptypeid()+"_"+p.getProcessid()+"',text:'"+jsText(p.getProcessname())+"',syscode:'"+syscode+"',apptype:'"+apptype+"'" +
								",processid:'"+p.getProcessid()+"'}");
					}
				}
			}
		}
		// Set only when a tree was built, since every early return above skips it.
		request.setAttribute("treeNodes", JsonUtil.getJsonString4JavaPOJO(treeNodes));
		return mapping.findForward("wfe_all_tree");
	}
	
	/**
	 * 流程信息列表
	 */
	public ActionForward listWfProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Optional filters, read from the request and echoed back to the page at the end.
		String syscode = StringHelper.convertStringNull(request.getParameter("syscode"));
		String apptype = StringHelper.convertStringNull(request.getParameter("apptype"));
		String processname = StringHelper.convertStringNull(request.getParameter("processname"));
		
		StringBuffer systemHQL = new StringBuffer("");
		if(syscode!=null && syscode.trim().length()>0){
			// Doubling single quotes keeps the value inside the HQL literal: O'Neil becomes
			// O''Neil.
			systemHQL.append(" and a.systemcode='"+syscode.replace("'", "''")+"' ");
		}
		
		StringBuffer apptypeHQL = new StringBuffer("");
		if(apptype!=null && apptype.trim().length()>0){
			// The apptype condition is appended to systemHQL, so apptypeHQL stays empty here and
			// is later reused to build the business-type lookup.
			systemHQL.append(" and a.apptype='"+apptype.replace("'", "''")+"' ");
		}
		
		StringBuffer processnameHQL = new StringBuffer("");
		if(processname!=null && processname.trim().length()>0){
			processnameHQL.append(" and a.processname like '%"+processname.replace("'", "''")+"%' ");
		}
		
		LogonVO logon = WebHelper.getLogon(request);
		StringBuffer orgIdHQL = new StringBuffer("");
		// A non-special user without root ids gets "1=0", so both queries return nothing. rootIds
		// is reset to "" so the split below produces no terms.
		if(logon.getSpuser()==false){
			String rootIds = this.getRootIds(logon);
			if(rootIds == null || rootIds.trim().length() == 0){
				orgIdHQL.append("1=0");
				rootIds = "";
			}
			String[] _rootIds = rootIds.length() == 0 ? new String[0] : rootIds.split(",");
			for(int i=0;i<_rootIds.length;i++){
				orgIdHQL.append(" a.corpid like '%"+_rootIds[i]+"%' ");
				if(i<_rootIds.length-1){
					orgIdHQL.append(" or ");
				}
			}
		}else{
			orgIdHQL.append("1=1");
		}
		// Only the requested page is fetched, using the page index and size from the base action;
		// the total count feeds the pager.
		String hql = "from WfProcess a " +
				" where ( "+orgIdHQL.toString()+" ) "+processnameHQL.toString()+systemHQL.toString()+apptypeHQL.toString()+" and a.status <> 'SC' order by a.systemcode,a.apptype,a.showorder,a.processname";
		Pagelet let = wfeAdaptor.doFind(hql,this.getPageIndex(request),this.getPageSize(request));
		
		// Distinct apptypes are taken from the whole visible set, ignoring the name, system and
		// type filters, so the type list does not shrink as the user filters.
		hql = "select distinct apptype from WfProcess a " +
				" where ( "+orgIdHQL.toString()+" )  and a.status <> 'SC'";
		Object[] ps = wfeAdaptor.doFind(hql).getPageList();
		apptypeHQL = new StringBuffer();
		for(int i=0;i<ps.length;i++){
			String _apptype = (String)ps[i];
			apptypeHQL.append(" a.apptype = '"+_apptype+"'");
			if(i<ps.length-1){
				apptypeHQL.append(" or ");
			}
		}
		// With no apptypes found, no WHERE clause is added, so every UmApptype row is loaded.
		if(apptypeHQL.length()>0){
			apptypeHQL.insert(0, " where ");
		}
		hql = "from UmApptype a "+apptypeHQL.toString()+" order by a.showorder";
		Object[] apptypes = urmsAdaptor.doFind(hql).getPageList();
		// Maps apptype code to display name for rendering the list rows.
		Map<String,String> apptypeMap = new HashMap<String,String>();
		for(int i=0;i<apptypes.length;i++){
			UmApptype p = (UmApptype)apptypes[i];
			String _apptype = p.getApptype();
			apptypeMap.put(_apptype, p.getApptypename());
		}
		
		SplitPage.setTotalRecord(request, let.getTotalRecord());
		request.setAttribute("processList", let.getPageList());
		request.setAttribute("apptypes", apptypes);
		request.setAttribute("apptypeMap", apptypeMap);

		request.setAttribute("apptype", apptype);
		request.setAttribute("syscode", syscode);
		request.setAttribute("processname", processname);
		return mapping.findForward("wfe_all_process");
	}

	/**
	 * 流程树
	 */
	public ActionForward wfeProcessTree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// With a processid, the tree is the process node, its undeleted activities by showorder,
		// then its undeleted routes grouped by source activity. Without one, it is a single
		// placeholder node for a new process.
		List treeNodes = new ArrayList(); // 树节点
		String processid = StringHelper.convertStringNull(request.getParameter("processid"));
		if(processid.trim().length()>0){
			WfProcess p = wfeAdaptor.findProcessById(processid);
			//流程信息
			treeNodes.add("{index:'0_"+p.getProcessid()+"',text:'"+jsText(p.getProcessname())+"',processid:'"+p.getProcessid()+"'}");
			String hql = "select a.activityid,a.activityname from WfActivity a where a.processid =? and a.isdeleted = 'N' order by a.showorder";
			Pagelet let = wfeAdaptor.doFind(hql, new Object[]{processid});
			Object[] objs = let.getPageList();
			for(int i=0;i<objs.length;i++){
				Object obj = objs[i];
				String activityid = null;
				String activityname = null;
				// A projected row may arrive as a List or as an Object[]; both are read by
				// position in the select order.
				if(obj instanceof java.util.List){
					List temps = (List)obj;
					activityid = (String)temps.get(0);
					activityname = (String)temps.get(1);
				}else{
					Object[] temps = (Object[])obj;
					activityid = (String)temps[0];
					activityname = (String)temps[1];
				}
				
				// Index "processid_activityid" hangs each activity under the process node.
				treeNodes.add("{index:'"+p.getProcessid()+"_"+activityid+"',text:'"+jsText(activityname)+"',activityid:'"+activityid+"'}");
			}
			hql = "select r.fromactivityid,r.routeid,r.routename from WfRoute r where r.fromprocessid =? and r.isdeleted = 'N' order by r.fromactivityid,r.showorder";
			let = wfeAdaptor.doFind(hql, new Object[]{processid});
			objs = let.getPageList();
			for(int i=0;i<objs.length;i++){
				Object obj = objs[i];
				String activityid = null;
				String routeid = null;
				String routename = null;
				if(obj instanceof java.util.List){
					List temps = (List)obj;
					activityid = (String)temps.get(0);
					routeid = (String)temps.get(1);
					routename = (String)temps.get(2);
				}else{
					Object[] temps = (Object[])obj;
					activityid = (String)temps[0];
					routeid = (String)temps[1];
					routename = (String)temps[2];
				}
				
				// Index "fromactivityid_routeid" hangs each route under its source activity;
				// routes are marked as leaves.
				treeNodes.add("{index:'"+activityid+"_"+routeid+"',text:'"+jsText(routename)+"',routeid:'"+routeid+"',isLeaf:true}");
			}
		}else{
			//新流程
			treeNodes.add("{index:'0_new',text:'新建流程',processid:''}");
		}
		
		request.setAttribute("treeNodes", JsonUtil.getJsonString4JavaPOJO(treeNodes));
		return mapping.findForward("wfe_process_tree");
	}	
	
	/**
	 * 编辑流程
	 */
	public ActionForward editWfProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// With a processid, the stored process is copied into the form; otherwise the form is
		// shown as posted, for a new process.
		WfDefProcessForm processForm = (WfDefProcessForm)form;
		String processid = StringHelper.convertStringNull(request.getParameter("processid"));
		WfProcess process = null;
		if(processid.trim().length()>0){
			process = wfeAdaptor.findWfProcessById(processid);
			BeanUtil.copyProperties(processForm, process);
		}
		request.setAttribute("processForm", processForm);
		return mapping.findForward("wfe_process_edit");
	}
	
	/**
	 * 保存流程
	 */
	public ActionForward saveWfProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// A non-blank processid means update; a blank one means create under a fresh GUID.
		// processid must be non-null, since trim is called on it.
		WfDefProcessForm processForm = (WfDefProcessForm)form;
		String processid = processForm.getProcessid();
		
		WfProcess process = new WfProcess();
		BeanUtil.copyProperties(process, processForm);
		String id=processid;
		if(id.trim().length()==0){
			id = GuidHelper.genRandomGUID();
		}
		if(processid.trim().length()>0){
			wfeAdaptor.updateWfProcess(process);
		}else{
			//新增
			process.setProcessid(id);
			wfeAdaptor.createWfProcess(process);
		}
		// The flow image upload runs only after the process row has been written.
		FileUploadHelper.uploadFlowImg(form,request);
		// Copying back puts a newly generated id into the form, so the next save from this page
		// updates instead of creating again.
		BeanUtil.copyProperties(processForm, process);
		request.setAttribute("processForm", processForm);
		
		request.setAttribute("info", "保存成功");
		return mapping.findForward("wfe_process_edit");
	}
	
	/**
	 * 编辑环节
	 */
	public ActionForward editWfActivity(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// For a new activity, only processid is preset so the later save links it to its process.
		WfDefActivityForm activityForm = (WfDefActivityForm)form;
		String activityid = StringHelper.convertStringNull(request.getParameter("activityid"));
		String processid = StringHelper.convertStringNull(request.getParameter("processid"));
		WfActivity activity = null;
		if(activityid.trim().length()>0){
			activity = wfeAdaptor.findWfActivityById(activityid);
			BeanUtil.copyProperties(activityForm, activity);
		}else{
			activityForm.setProcessid(processid);
		}
		request.setAttribute("activityForm", activityForm);
		return mapping.findForward("wfe_activity_edit");
	}
	
	/**
	 * 保存环节
	 */
	public ActionForward saveWfActivity(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Saves an activity: it copies the form, builds participants, writes the activity,
		// replaces its participants and note, and then keeps the process's first-activity pointer
		// in step with the isfirstnode flag.
		WfDefActivityForm activityForm = (WfDefActivityForm)form;
		String activityid = activityForm.getActivityid();
		
		WfActivity activity = new WfActivity();
		BeanUtil.copyProperties(activity, activityForm);
		String id=activityid;
		if(id.trim().length()==0){
			id = GuidHelper.genRandomGUID();
		}
		
		String processid = activity.getProcessid();
		// The id is decided before the actors are built, so new participants already carry the
		// activity id the row is about to receive.
		Map map = this.getActorMap(request, processid, id);
		String selectorgtype = (String)map.get("selectorgtype");
		String selectorgstrategy = (String)map.get("selectorgstrategy");
		String orglevel = (String)map.get("orglevel");
		String filteractor = (String)map.get("filteractor");
		
		activity.setSelectorgtype(selectorgtype);
		activity.setSelectorgstrategy(selectorgstrategy);
		activity.setOrglevel(orglevel);
		activity.setFilteractor(filteractor);
		String note = request.getParameter("note");
		
		if(activityid.trim().length()>0){
			wfeAdaptor.updateWfActivity(activity);
			// Participants and notes are replaced rather than merged: the old ones are deleted,
			// then the posted ones are recreated. An empty actor list therefore clears them.
			wfeAdaptor.delWfParticipantProcessActivityId(processid, id);
			wfeAdaptor.deleteWfactivityNoteByActivityid(id);
		}else{
			//新增
			activity.setActivityid(id);
			wfeAdaptor.createWfActivity(activity);
		}
		List actors = (List)map.get("actors");
		if(actors.size()>0){
			wfeAdaptor.createWfParticipants(actors.toArray());
		}
		
		// A blank note stores nothing; on update this means the previous note stays deleted.
		if(note!=null && note.trim().length()>0){
			WfActivityNote wfActivityNote = new WfActivityNote();
			wfActivityNote.setNoteid(GuidHelper.genRandomGUID());
			wfActivityNote.setActivityid(id);
			wfActivityNote.setProcessid(processid);
			wfActivityNote.setNote(note);
			wfeAdaptor.createWfActivityNote(wfActivityNote);
		}
		
		// Example: with first activity A, saving B with isfirstnode "Y" makes B first. Saving A
		// with any other value clears the pointer to null. Other cases leave the process
		// untouched.
		WfProcess process = wfeAdaptor.findProcessById(activity.getProcessid());
		String firstactivityid = process.getFirstactivityid();
		if("Y".equalsIgnoreCase(activityForm.getIsfirstnode())){
			if(!activity.getActivityid().equals(firstactivityid)){
				process.setFirstactivityid(activity.getActivityid());
				wfeAdaptor.updateWfProcess(process);
			}
		}else if(activity.getActivityid().equals(firstactivityid)){
			process.setFirstactivityid(null);
			wfeAdaptor.updateWfProcess(process);
		}
		
		BeanUtil.copyProperties(activityForm, activity);
		request.setAttribute("activityForm", activityForm);
		
		request.setAttribute("info", "保存成功");
		return mapping.findForward("wfe_activity_edit");
	}
	
	
	/**
	 * 编辑路由
	 */
	public ActionForward editWfRoute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// For a new route, the source activity and process come from the request so the save
		// attaches it correctly.
		WfDefRouteForm routeForm = (WfDefRouteForm)form;
		String routeid = StringHelper.convertStringNull(request.getParameter("routeid"));
		String activityid = StringHelper.convertStringNull(request.getParameter("activityid"));
		String processid = StringHelper.convertStringNull(request.getParameter("processid"));
		WfRoute route = null;
		if(routeid.trim().length()>0){
			route = wfeAdaptor.findWfRouteById(routeid);
			BeanUtil.copyProperties(routeForm, route);
		}else{
			routeForm.setFromactivityid(activityid);
			routeForm.setFromprocessid(processid);
		}
		request.setAttribute("routeForm", routeForm);
		return mapping.findForward("wfe_route_edit");
	}
	
	/**
	 * 保存路由
	 */
	public ActionForward saveWfRoute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Saves a route: participants go through getActorMap and the show, org and select
		// strategies through getStrategyMap. On update, all rows keyed by the route id are deleted
		// before the posted ones are recreated.
		WfDefRouteForm routeForm = (WfDefRouteForm)form;
		String routeid = routeForm.getRouteid();
		
		WfRoute route = new WfRoute();
		BeanUtil.copyProperties(route, routeForm);
		String id=routeid;
		if(id.trim().length()==0){
			id = GuidHelper.genRandomGUID();
		}
		String processid = route.getFromprocessid();
		//参与者和策略
		Map map = this.getActorMap(request, processid, id);
		String selectorgtype = (String)map.get("selectorgtype");
		String selectorgstrategy = (String)map.get("selectorgstrategy");
		String orglevel = (String)map.get("orglevel");
		String filteractor = (String)map.get("filteractor");
		
		route.setSelectorgtype(selectorgtype);
		route.setSelectorgstrategy(selectorgstrategy);
		route.setOrglevel(orglevel);
		route.setFilteractor(filteractor);
		List actors = (List)map.get("actors");
		
		//策略
		map = this.getStrategyMap(request, id);
		
		Map temp = (Map)map.get("showStrategy");
		String isshow = (String)temp.get("isshow");
		String showType = (String)temp.get("type");
		route.setIsshow(isshow);
		route.setShowstrategytype(showType);
		Object showValue = temp.get("value");
		
		temp = (Map)map.get("orgStrategy");
		String orgType = (String)temp.get("type");
		route.setOrgstrategytype(orgType);
		Object orgValue = temp.get("value");
		
		temp = (Map)map.get("selectStrategy");
		String selectType = (String)temp.get("type");
		route.setSelectstrategytype(selectType);
		Object selectValue = temp.get("value");
		
		// All five strategy kinds are cleared on update whatever the new types are, so switching a
		// type does not leave stale rows behind.
		if(routeid.trim().length()>0){
			wfeAdaptor.updateWfRoute(route);
			wfeAdaptor.delWfParticipantProcessActivityId(processid, id);
			wfeAdaptor.deleteWfShowStrategyByRouteid(id);
			wfeAdaptor.deleteWfJSStrategyByRouteid(id);
			wfeAdaptor.deleteWfEXPStrategyByRouteid(id);
			wfeAdaptor.deleteWfOrgStrategyByRouteid(id);
			wfeAdaptor.deleteWfSelectStrategyByRouteid(id);
		}else{
			//新增
			route.setRouteid(id);
			wfeAdaptor.createWfRoute(route);
		}
		if(actors.size()>0){
			wfeAdaptor.createWfParticipants(actors.toArray());
		}
		// Show type "1" stores a list of field conditions, "2" a script and "3" an expression. Any
		// other value stores nothing. Org and select accept only "1" and "2".
		if("1".equals(showType)){
			List list = (List)showValue;
			wfeAdaptor.createWfShowStrategys(list.toArray());
		}else if("2".equals(showType)){
			WfJSStrategy strategy = (WfJSStrategy)showValue;
			wfeAdaptor.createWfJSStrategy(strategy);
		}else if("3".equals(showType)){
			WfEXPStrategy strategy = (WfEXPStrategy)showValue;
			wfeAdaptor.createWfEXPStrategy(strategy);
		}	
		if("1".equals(orgType)){
			List list = (List)orgValue;
			wfeAdaptor.createWfOrgStrategys(list.toArray());
		}else if("2".equals(orgType)){
			WfJSStrategy strategy = (WfJSStrategy)orgValue;
			wfeAdaptor.createWfJSStrategy(strategy);
		}
		if("1".equals(selectType)){
			List list = (List)selectValue;
			wfeAdaptor.createWfSelectStrategys(list.toArray());
		}else if("2".equals(selectType)){
			WfJSStrategy strategy = (WfJSStrategy)selectValue;
			wfeAdaptor.createWfJSStrategy(strategy);
		}
		
		BeanUtil.copyProperties(routeForm, route);
		request.setAttribute("routeForm", routeForm);
		
		request.setAttribute("info", "保存成功");
		return mapping.findForward("wfe_route_edit");
	}
	
	/**
	 * Reads the actorMap JSON parameter. DEFAULT and FILTER turn its "actor" array into
	 * WfParticipant rows, and FILTER also copies filterCode, filterLevel and filterActor. EXECUTOR
	 * stores the key "acitivityid" as selectorgstrategy. FILTERACTIVITY copies the filter fields
	 * only when "filter" is non-blank. NOASSIGN, CREATOR and any other type keep the blank
	 * defaults.
	 */
	private Map getActorMap(HttpServletRequest request, String processid, String activityid) throws Exception{
		// The defaults mean callers can read every key without null checks whatever selectorgtype
		// is.
		Map map = new HashMap();
		map.put("selectorgstrategy", "");
		map.put("orglevel", "");
		map.put("filteractor", "");
		map.put("actors", new ArrayList());
		
		String actorMap = request.getParameter("actorMap");
		JSONObject json = JSONObject.fromObject(actorMap);
		String selectorgtype = json.getString("selectorgtype");
		map.put("selectorgtype", selectorgtype);
		
		if("DEFAULT".equals(selectorgtype) || "FILTER".equals(selectorgtype)){
			if("FILTER".equals(selectorgtype)){
				JSONObject filter = json.getJSONObject("filter");
				map.put("selectorgstrategy", filter.getString("filterCode"));
				map.put("orglevel", filter.getString("filterLevel"));
				map.put("filteractor", filter.getString("filterActor"));
			}
			
			JSONArray actors = json.getJSONArray("actor");
			List list = new ArrayList();
			for(int i=0;i<actors.size();i++){
				JSONObject actor = (JSONObject)actors.get(i);
				String actorId = actor.getString("actorId");
				String actorName = actor.getString("actorName");
				String actorType = actor.getString("actorType");
				// parentNames is optional and defaults to "".
				String parentNames = actor.containsKey("parentNames")?actor.getString("parentNames"):"";
				WfParticipant p = new WfParticipant();
				p.setProcessid(processid);
				p.setActivityid(activityid);
				p.setOrgid(actorId);
				p.setOrgname(actorName);
				p.setOrgtype(actorType);
				// showorder is the position in the posted array, so the third actor gets 2 and the
				// submitted order is kept.
				p.setShoworder(new Integer(i));
				p.setParentnames(parentNames);
				list.add(p);
			}
			map.put("actors", list);
			return map;
		}
		if("NOASSIGN".equals(selectorgtype) || "CREATOR".equals(selectorgtype)){
			// 无需指定参与者策略
		}else if("EXECUTOR".equals(selectorgtype)){
			map.put("selectorgstrategy", json.getString("acitivityid"));
		}else if("FILTERACTIVITY".equals(selectorgtype)){
			// "filter" is first read as a string so that an empty value skips parsing it as an
			// object.
			String s = json.getString("filter");
			if(s.trim().length()>0){
				JSONObject filter = json.getJSONObject("filter");
				map.put("selectorgstrategy", filter.getString("filterCode"));
				map.put("orglevel", filter.getString("filterLevel"));
				map.put("filteractor", filter.getString("filterActor"));
			}
		}
		return map;
	}
	
	/**
	 * Parses the showStrategy, orgStrategy and selectStrategy JSON parameters for one route. Each
	 * strategy row gets a fresh GUID, the route id and, for list types, its array position as
	 * showorder.
	 */
	private Map getStrategyMap(HttpServletRequest request, String routeid) throws Exception{
		Map map = new HashMap();
		map.put("selectorgstrategy", "");
		map.put("orglevel", "");
		map.put("filteractor", "");
		map.put("actors", new ArrayList());
		
		Map temp = new HashMap();
		String showStrategy = request.getParameter("showStrategy");
		JSONObject json = JSONObject.fromObject(showStrategy);
		String isshow = json.getString("isshow");
		String type = json.getString("type");
		temp.put("isshow", isshow);
		temp.put("type", type);
		if("1".equals(type)){
			List list = new ArrayList();
			JSONArray array = json.getJSONArray("value");
			for(int i=0;i<array.size();i++){
				JSONObject a = (JSONObject)array.get(i);
				String showfield = a.getString("showfield");
				String showname = a.getString("showname");
				String showopt = a.getString("showopt");
				String showvalue = a.getString("showvalue");
				String showvtype = a.getString("showvtype");
				WfShowStrategy strategy = new WfShowStrategy();
				strategy.setStrategyid(GuidHelper.genRandomGUID());
				strategy.setRouteid(routeid);
				strategy.setShowfield(showfield);
				strategy.setShowname(showname);
				strategy.setShowopt(showopt);
				strategy.setShowvalue(showvalue);
				strategy.setShowvtype(showvtype);
				strategy.setShoworder(i);
				list.add(strategy);
			}
			temp.put("value", list);
		}else if("2".equals(type)){
			String value  = json.getString("value");
			WfJSStrategy strategy = new WfJSStrategy();
			strategy.setStrategyid(GuidHelper.genRandomGUID());
			strategy.setRouteid(routeid);
			// Script strategies from all three sections share one table, so strategytype "0", "1"
			// and "2" mark them as show, org and select scripts respectively.
			strategy.setStrategytype("0");
			strategy.setJs(value);
			temp.put("value", strategy);
		}else if("3".equals(type)){
			String value  = json.getString("value");
			WfEXPStrategy strategy = new WfEXPStrategy();
			strategy.setStrategyid(GuidHelper.genRandomGUID());
			strategy.setRouteid(routeid);
			strategy.setStrategytype("0");
			strategy.setExpression(value);
			temp.put("value", strategy);
		}
		map.put("showStrategy", temp);
		
		// A fresh map per section keeps each section's type and value separate.
		temp = new HashMap();
		String orgStrategy = request.getParameter("orgStrategy");
		json = JSONObject.fromObject(orgStrategy);
		type = json.getString("type");
		temp.put("type", type);
		if("1".equals(type)){
			List list = new ArrayList();
			JSONArray array = json.getJSONArray("value");
			for(int i=0;i<array.size();i++){
				JSONObject a = (JSONObject)array.get(i);
				String orgfield = a.getString("orgfield");
				String orgname = a.getString("orgname");
				String orgtype = a.getString("orgtype");
				String orgvtype = a.getString("orgvtype");
				WfOrgStrategy strategy = new WfOrgStrategy();
				strategy.setStrategyid(GuidHelper.genRandomGUID());
				strategy.setRouteid(routeid);
				strategy.setOrgfield(orgfield);
				strategy.setOrgname(orgname);
				strategy.setOrgtype(orgtype);
				strategy.setOrgvtype(orgvtype);
				strategy.setShoworder(i);
				list.add(strategy);
			}
			temp.put("value", list);
		}else if("2".equals(type)){
			String value  = json.getString("value");
			WfJSStrategy strategy = new WfJSStrategy();
			strategy.setStrategyid(GuidHelper.genRandomGUID());
			strategy.setRouteid(routeid);
			// "1" marks this script as the org strategy.
			strategy.setStrategytype("1");
			strategy.setJs(value);
			temp.put("value", strategy);
		}
		map.put("orgStrategy", temp);
		
		temp = new HashMap();
		String selectStrategy = request.getParameter("selectStrategy");
		json = JSONObject.fromObject(selectStrategy);
		type = json.getString("type");
		temp.put("type", type);
		if("1".equals(type)){
			List list = new ArrayList();
			JSONArray array = json.getJSONArray("value");
			for(int i=0;i<array.size();i++){
				JSONObject a = (JSONObject)array.get(i);
				String selectfield = a.getString("selectfield");
				String selectname = a.getString("selectname");
				String selectopt = a.getString("selectopt");
				String selectvalue = a.getString("selectvalue");
				String selectvtype = a.getString("selectvtype");
				WfSelectStrategy strategy = new WfSelectStrategy();
				strategy.setStrategyid(GuidHelper.genRandomGUID());
				strategy.setRouteid(routeid);
				strategy.setSelectfield(selectfield);
				strategy.setSelectname(selectname);
				strategy.setSelectopt(selectopt);
				strategy.setSelectvalue(selectvalue);
				strategy.setSelectvtype(selectvtype);
				strategy.setShoworder(i);
				list.add(strategy);
			}
			temp.put("value", list);
		}else if("2".equals(type)){
			String value  = json.getString("value");
			WfJSStrategy strategy = new WfJSStrategy();
			strategy.setStrategyid(GuidHelper.genRandomGUID());
			strategy.setRouteid(routeid);
			// "2" marks this script as the select strategy.
			strategy.setStrategytype("2");
			strategy.setJs(value);
			temp.put("value", strategy);
		}
		map.put("selectStrategy", temp);
		return map;
	}
}
