/*
 * Serves the workflow process-definition pages through Struts dispatch actions. It lists processes
 * with paging and filters, edits and saves them, deletes them, imports and exports them as txt,
 * xls or xpdl, copies them, and stores process attachments on disk. Each action reads request
 * parameters or its ActionForm and calls the injected services: wfeAdaptor for engine data,
 * urmsAdaptor for system codes, app types and orgs, orgtreeService for org lookup, and wfIOService
 * for file formats. It then either puts results into request attributes and forwards to a named
 * view, or writes the response itself and returns null. All four services come in through the
 * setters and must be set before any action runs, and attachment paths are checked with isWithin
 * before any file is read, written or deleted.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.BeanUtil;
import com.torbedex.bpaf.wfe.common.helper.DateHelper;
import com.torbedex.bpaf.wfe.common.helper.FileUtil;
import com.torbedex.bpaf.wfe.definition.service.WfIOService;
import com.torbedex.bpaf.wfe.definition.web.struts.form.ImportForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfProcessAttachForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfProcessForm;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.urms.core.model.UmConfig;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfProcessAttach;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.process.service.WfeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Struts Action类：流程信息
 */
public class WfProcessAction extends BaseStrutsAction {

	
	/**
	 * 统一流程引擎适配器
	 */
	private WfeAdaptor wfeAdaptor = null;	
	/**
	 * 设置WfeAdaptor
	 */
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	
	/**
	 * Handles the file formats for import and export. It turns an uploaded txt, xls or xpdl file
	 * into one string for importFlw and importFlwCheck, and produces the export content for
	 * exportFlw.
	 */
	private WfIOService wfIOService = null;
	
	public void setWfIOService(WfIOService wfIOService) {
		this.wfIOService = wfIOService;
	}
	
	/**
	 * 组织树服务
	 */
	private OrgtreeService orgtreeService = null;	
	/**
	 * 设置OrgtreeService
	 */
	public void setOrgtreeService(OrgtreeService orgtreeService) {
		this.orgtreeService = orgtreeService;
	}

	
	/**
	 * 统一安全配置适配器
	 */
	private UrmsAdaptor urmsAdaptor = null;
	/**
	 * 设置UrmsAdaptor
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	 /**
     * @MethodInfo 获取所有关联字段
     * @Return ActionForward
     */
	public ActionForward getAllFields(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Returns null so Struts does no forward, because the body is written straight to the
		// response. The body is the JSON text built from the page list of fields for the requested
		// apptype.
		response.setHeader("Cache-Control", "no-cache");   //设置不使用缓存，直接读
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		String apptype = request.getParameter("apptype");
		Object objs = urmsAdaptor.queryFieldsByApptype(apptype).getPageList();
		String json = JsonUtil.getJsonString4JavaPOJO(objs);
		out.print(json);
		return null;
	}
	
	/**
	 * @MethodInfo 根据条件查询流程信息列表
	 * @Return ActionForward
	 */
	public ActionForward listWfProcesss(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Picks one of several engine queries from three inputs: whether the user is a super user,
		// whether processname is non-blank, and whether syscode is non-blank. The app type list
		// for the filter dropdown is chosen alongside each query.
		String syscode = request.getParameter("syscode");
		String processname = request.getParameter("processname");
		String apptype = request.getParameter("apptype");
		// The flag is only set again when an earlier action in the same request already set it, so
		// a bare list request does not trigger a tree refresh.
		if(request.getAttribute("treeflush") != null){
			request.setAttribute("treeflush","true");
		}
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		
		String currPage = request.getParameter("intCurrPage");
		// The literal text "null" counts as no page given, so the page stays 1. For example,
		// intCurrPage=3 asks for page 3 at the configured page size. A non-numeric value throws
		// NumberFormatException out of the action.
		if (currPage != null && !currPage.equals("null")) iCurrPage = Integer.parseInt(currPage);
		// Starts as an empty Pagelet so the view always gets a non-null list, even on the branch
		// below that runs no query.
		Pagelet wfprocessList = new Pagelet();
		List apptypelist = null;
		String corpid = "";
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);

		// A non-super user is limited to the corp returned by getManagecorpid. A super user's
		// queries take no corp argument at all.
		if(!logonVO.isSpuser()){
			corpid = WebHelper.getManagecorpid(request);
			// A non-blank process name wins over the other filters and is trimmed before the
			// query. This branch runs even when corpid is empty, because the empty-corp check
			// below is only reached when no name is given.
			if(processname != null && processname.trim().length() != 0 ){//) get processname
				processname = processname.trim();
				if(syscode != null && syscode.trim().length() > 0 ){
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(corpid,syscode,apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByCorp(corpid,apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}else if(corpid == null || corpid.trim().length() == 0){//) not get corpid
				apptypelist = new ArrayList();
			}//end if
			else{
				// A system code narrows both the process query and the app type dropdown to that
				// system. Without one, the query spans all systems and every app type is offered.
				if(syscode != null && syscode.trim().length() > 0 && corpid != null && corpid.trim().length() > 0){//) get syscode corpid
					wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(corpid,syscode,apptype,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					wfprocessList = wfeAdaptor.listNotDelWfProcesses(corpid,apptype,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}//end else	
		}else{
			// Super-user branch. It follows the same name, then syscode, then all order as above,
			// using the query variants that take no corp.
			if(processname != null && processname.trim().length() != 0 ){
				processname = processname.trim();
				if(syscode != null && syscode.trim().length() > 0 ){
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(syscode,apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}else if(syscode != null && syscode.trim().length() > 0 ){
				wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(syscode,apptype,iCurrPage,iPageSize);
				Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
				if(pagelet != null && pagelet.getPageList() != null){
					apptypelist = Arrays.asList(pagelet.getPageList());
				}
			}else{
				wfprocessList = wfeAdaptor.listNotDelWfProcesses(apptype,iCurrPage,iPageSize);
				Pagelet pagelet = urmsAdaptor.getAllApptypes();
				if(pagelet != null && pagelet.getPageList() != null){
					apptypelist = Arrays.asList(pagelet.getPageList());
				}
			}//end else
		}
		// Puts a placeholder with an empty apptype at the top of the dropdown, so the first option
		// means no app type filter. If no app type list was loaded, the placeholder is the only
		// entry.
		WfApptype listhead = new WfApptype();
		listhead.setAppname("--请选择--");
		listhead.setApptype("");
		List templist = new ArrayList();
		templist.add(listhead);
		if(apptypelist != null){
			templist.addAll(apptypelist);
		}
		apptypelist = templist;
		// The filter values are echoed back so the list page can redisplay them. processname holds
		// the trimmed value when one was given.
		request.setAttribute("syscode", syscode);
		request.setAttribute("processname", processname);
		request.setAttribute("wfprocesss", wfprocessList);
		request.setAttribute("apptypelist", apptypelist);
		request.setAttribute("apptype", apptype);
		
		return mapping.findForward("wfprocess_list");
	}
	
	/**
	 * @MethodInfo 根据ID查询流程信息
	 * @Return ActionForward
	 */
	public ActionForward editWfProcess(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();
		List wfexpress = new ArrayList();
		List syscodes = new ArrayList();
		List apptypes = new ArrayList();
		String managecorpid = "";

		if ("update".equals(todo) || "delete".equals(todo)) {
			String id = wfprocessForm.getProcessid();

			WfProcess wfprocess = wfeAdaptor.findWfProcessById(id);
			//复制对象到wfprocessForm中
			BeanUtil.copyProperties(wfprocessForm, wfprocess);
			// A delete request is shown as an update, so the edit page always opens in update mode
			// for an existing process.
			wfprocessForm.setTodo("update");
			List attachList = wfeAdaptor.listWfProcessAttachByAttactivityid(wfprocessForm.getProcessid(),wfprocessForm.getProcessid());
			request.setAttribute("attachList", attachList);
		}
		// The system dropdown always starts with a placeholder whose code is empty, followed by
		// every system code returned by the security adaptor.
		WfSyscode syshead = new WfSyscode();
		syshead.setSyscode("");
		syshead.setSysname("--请选择--");
		syscodes.add(syshead);
		
		WfApptype apphead = new WfApptype();
		apphead.setApptype("");
		apphead.setAppname("--请选择--");
		apptypes.add(apphead);

		Object[] wfsyscodeList = urmsAdaptor.listAllWfSyscodes().getPageList();
		if (wfsyscodeList != null && wfsyscodeList.length > 0) {
			for (int i = 0; i < wfsyscodeList.length; i++) {
				WfSyscode wfSyscode = (WfSyscode) wfsyscodeList[i];
				syscodes.add(wfSyscode);
			}
		}

		// App types are only loaded for the form's system code. If systemcode is null, or the
		// lookup gives no syscodeid, the app type dropdown holds only its placeholder.
		WfSyscode wfsyscodetmp = null;
		if(wfprocessForm.getSystemcode() != null){
			wfsyscodetmp = urmsAdaptor.findWfSyscodeByCode(wfprocessForm.getSystemcode());
		}

		if (wfsyscodetmp  != null && wfsyscodetmp.getSyscodeid() != null ) {
			Object[] appList = urmsAdaptor.findWfApptypeBySyscodeid(wfsyscodetmp.getSyscodeid()).getPageList();
			if (appList!= null && appList.length> 0) {
				for (int i = 0; i < appList.length; i++) {
					WfApptype wfApptype = (WfApptype) appList[i];
					apptypes.add(wfApptype);
				}
			}
		}

		// The expression dropdown starts with a placeholder. When the form has no apptype, the
		// fallback reads apptypes.get(0), which is always the placeholder added above, so the
		// query then runs with an empty apptype.
		Object[] expression = (Object[]) null;//declare express
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");//point out
		wfexpress.add(tmpaf);
		if (wfprocessForm.getApptype() != null) {
			expression = wfeAdaptor.queryExprByApptype(wfprocessForm.getApptype()).getPageList();
		}
		else if(apptypes != null && apptypes.size() > 0){
			WfApptype TmpForm = (WfApptype) apptypes.get(0);
		    if(TmpForm != null) {
				expression = wfeAdaptor.queryExprByApptype(TmpForm.getApptype()).getPageList();
		    }
		}

		if (expression != null && expression.length > 0) {
			for (int i = 0; i < expression.length; i++) {
				WfExpression wfexpression = (WfExpression) expression[i];				
				wfexpress.add(wfexpression);
			}
		}
		String flowmapUrl = "";
		// A flow map link is built only when both processid and flowmap are non-blank: the
		// configured address, "/", then the engine's relative URL. Only this page also passes the
		// result through StringHelper.getIP.
		if(wfprocessForm.getProcessid() != null && wfprocessForm.getProcessid().trim().length() > 0 && wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			flowmapUrl = BPAFConfig.getWflow_IpAddress() + "/"+wfeAdaptor.getFlowMapURL(wfprocessForm.getProcessid());
			flowmapUrl = StringHelper.getIP(flowmapUrl); 
			request.setAttribute("flowmapUrl", flowmapUrl);
		}
		/*
		 * 如果是上级编码机构状态为“GS”，
		 * 如果是下级编码机构状态为"BM"
		 * 然后将机构名称传入
		 */
		if(wfprocessForm.getCorpid() != null){			
			// corpid may be stored as a comma-separated chain, as saveWfProcess writes it. Only
			// the last element is kept for display; for example "A,B,C" becomes "C". The check is
			// indexOf > 0, so a value that starts with a comma is left whole.
			String corpid =wfprocessForm.getCorpid();
			if(corpid.indexOf(",")>0){
               String[] corpides = corpid.split(",");
               corpid = corpides[corpides.length-1];
               wfprocessForm.setCorpid(corpid);
			}
			// Looks up the org with type "GS" first and falls back to "BM". wfOrg is set only when
			// one of the two lookups finds an org.
			Org org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"GS");
			if(org == null){
				org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"BM");
			}
			if(org != null){
				request.setAttribute("wfOrg", org);
			}
		}
		
		List attachList = wfeAdaptor.listWfProcessAttachByAttactivityid(wfprocessForm.getProcessid(),wfprocessForm.getProcessid());
		request.setAttribute("attachList", attachList);
		// The activity dropdown has a placeholder at index 0 and the process's activities inserted
		// from index 1. When the engine returns none, only the placeholder remains.
		Pagelet activitiesTmp = wfeAdaptor.findWfActivityByprocessid(wfprocessForm.getProcessid());
		List activities = new ArrayList();
		WfActivity tmp = new WfActivity();
		tmp.setActivityname("--请选择--");
		activities.add(tmp);
		if(activitiesTmp.getPageList() != null && activitiesTmp.getPageList().length > 0){
			activities.addAll(1,Arrays.asList(activitiesTmp.getPageList()));
		}
		// Gives the page the managed corp id so it can scope its org tree.
		managecorpid = WebHelper.getManagecorpid(request);

		request.setAttribute("managecorpid", managecorpid);
		request.setAttribute("syscodes", syscodes);
		request.setAttribute("treeflush","true");
		request.setAttribute("wfexpression", wfexpress);
		request.setAttribute("apptypes", apptypes);
		request.setAttribute("wfprocess", wfprocessForm);
		request.setAttribute("activities", activities);
		if(wfprocessForm.getFlowmap() != null){
			request.setAttribute("flowmap", wfprocessForm.getFlowmap());
		}
		if(wfprocessForm.getSystemcode() != null){
			request.setAttribute("syscode", wfprocessForm.getSystemcode());
		}
		return mapping.findForward("wfprocess_edit");
	}	

	/**
	 * @MethodInfo 保存流程信息
	 * @Return ActionForward
	 */
	public ActionForward saveWfProcess(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();
		List syscodes = new ArrayList();
		List apptypes = new ArrayList();
		List wfexpress = new ArrayList();
		List activities = new ArrayList();
		WfActivity tmp = new WfActivity();
		tmp.setActivityname("--请选择--");
		activities.add(tmp);
		String managecorpid = "";
		if ("update".equals(todo)) {
			// Loads the stored process, then copies the form fields onto it, the opposite
			// direction from editWfProcess, so posted values overwrite the stored ones before the
			// update.
			String id = wfprocessForm.getProcessid();
			WfProcess wfprocess = wfeAdaptor.findWfProcessById(id);
			//复制对象到wfprocess中
			BeanUtil.copyProperties(wfprocess,wfprocessForm );
			
			String corpid = wfprocessForm.getCorpid();
			// Replaces the corp with a chain that ends in the selected corp. If getParentStr
			// returns "P1,P2" for corp "C", the process stores "P1,P2,C". If it returns just "C",
			// it stays "C". If it returns null or empty, the corpid copied from the form is kept.
			String parentides = orgtreeService.getParentStr(corpid,"GS");
			if(parentides != null && parentides.length() > 0){
				if(!parentides.equals(corpid)){
					parentides += ","+corpid;
				}
				wfprocess.setCorpid(parentides);
			}
			wfeAdaptor.updateWfProcess(wfprocess);
			
			// Only the update path loads activities. A newly created process gets a dropdown
			// holding only the placeholder.
			Pagelet activitiesTmp = wfeAdaptor.findWfActivityByprocessid(wfprocessForm.getProcessid());
			if(activitiesTmp.getPageList() != null && activitiesTmp.getPageList().length > 0){
				activities.addAll(1,Arrays.asList(activitiesTmp.getPageList()));
			}
		}else{
			WfProcess wfprocess = new WfProcess();
			BeanUtil.copyProperties(wfprocess,wfprocessForm );	
			
			String corpid = wfprocessForm.getCorpid();
			String parentides = orgtreeService.getParentStr(corpid,"GS");
			if(parentides != null && parentides.length() > 0){
				if(!parentides.equals(corpid)){
					parentides += ","+corpid;
				}
				wfprocess.setCorpid(parentides);
			}
			
			wfprocess = wfeAdaptor.createWfProcess(wfprocess);
			BeanUtil.copyProperties(wfprocessForm,wfprocess);
			wfprocessForm.setTodo("update");
		}
		if(wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			//若流程定义图不为空
			String upoadDir = getServlet().getServletContext().getRealPath("/WEB-INF/wfupload");
			String attrPath = upoadDir + File.separator + wfprocessForm.getSystemcode();
			// The flow map must already be in WEB-INF/wfupload/<systemcode>/<flowmap>. It is sent
			// only if that file exists, the system folder resolves inside the upload folder, and
			// the file resolves inside the system folder, all judged on canonical paths.
			if(FileUtil.isFileExist(attrPath,wfprocessForm.getFlowmap().trim())
					&& isWithin(new File(upoadDir), new File(attrPath))
					&& isWithin(new File(attrPath), new File(attrPath + File.separator+ wfprocessForm.getFlowmap().trim()))){
				File uploadfile = new File(attrPath + File.separator+ wfprocessForm.getFlowmap().trim());
				// Reads the whole file into one array. Each read may return fewer bytes than asked
				// for, so the loop advances by what was read until flength bytes are in; a
				// 5000-byte file might arrive as 4096 and then 904.
				int flength = (int) uploadfile.length();
				byte[] bytes = (byte[]) null;
				bytes = new byte[flength];

				FileInputStream fin = new FileInputStream(uploadfile);
				int i=0;
				for (int itotal=0;itotal<flength;itotal+=i) {
					i = fin.read(bytes, itotal, flength-itotal);
				}
				fin.close();
				// The bytes go to the engine under the system code and flow map name. The local
				// copy is deleted afterwards, and the result of delete is not checked.
				wfeAdaptor.uploadFlowMap(wfprocessForm.getSystemcode(),
						wfprocessForm.getFlowmap(), bytes);
				uploadfile.delete();
			}//endif
		}//endif	

		// Rebuilds the same dropdowns as editWfProcess so the page can show the saved process: a
		// placeholder first, then data.
		WfSyscode syshead = new WfSyscode();//point out
		syshead.setSyscode("");
		syshead.setSysname("--请选择--");
		syscodes.add(syshead);//Insert into

		WfApptype apphead = new WfApptype();//point out
		apphead.setApptype("");
		apphead.setAppname("--请选择--");
		apptypes.add(apphead);//Insert into

		Object[] wfsyscodeList = urmsAdaptor.listAllWfSyscodes().getPageList();
		if (wfsyscodeList != null && wfsyscodeList.length > 0) {
			for (int i = 0; i < wfsyscodeList.length; i++) {
				WfSyscode wfSyscode = (WfSyscode) wfsyscodeList[i];
				syscodes.add(wfSyscode);
			}
		}	

		WfSyscode wfsyscodetmp = null;
		if(wfprocessForm.getSystemcode() != null){
			wfsyscodetmp = urmsAdaptor.findWfSyscodeByCode(wfprocessForm.getSystemcode());
		}

		if (wfsyscodetmp  != null && wfsyscodetmp.getSyscodeid() != null ) {
			Object[] appList = urmsAdaptor.findWfApptypeBySyscodeid(wfsyscodetmp.getSyscodeid()).getPageList();
			if (appList!= null && appList.length> 0) {
				for (int i = 0; i < appList.length; i++) {
					WfApptype wfApptype = (WfApptype) appList[i];
					apptypes.add(wfApptype);//insert into
				}
			}
		}

		Object[] expression = (Object[]) null;//declare expression
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");//point out
		wfexpress.add(tmpaf);
		if (wfprocessForm.getApptype() != null) {
			expression = wfeAdaptor.queryExprByApptype(wfprocessForm.getApptype()).getPageList();
		}
		else if(apptypes != null && apptypes.size() > 0){
			WfApptype TmpForm = (WfApptype) apptypes.get(0);
		    if(TmpForm != null) {
				expression = wfeAdaptor.queryExprByApptype(TmpForm.getApptype()).getPageList();
		    }
		}	
	
		if (expression != null && expression.length > 0) {
			 for (int i = 0; i < expression.length; i++) {
				WfExpression wfexpression = (WfExpression) expression[i];
				wfexpress.add(wfexpression);//insert into
			}
		}	
		
		/**
		* 如果是上级编码机构状态为“GS”，
		* 如果是下级编码机构状态为"BM"
		* 然后将机构名称传入
		*/
		if(wfprocessForm.getCorpid() != null){
			String corpid =wfprocessForm.getCorpid();
			if(corpid.indexOf(",")>0){
               String[] corpides = corpid.split(",");
               corpid = corpides[corpides.length-1];
               wfprocessForm.setCorpid(corpid);
			}
			Org org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"GS");
			if(org == null){
				org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"BM");
			}
			if(org != null){
				request.setAttribute("wfOrg", org);
			}
		}
		// The flow map link is built as in editWfProcess, but without the StringHelper.getIP step.
		String flowmapUrl = "";
		if(wfprocessForm.getProcessid() != null && wfprocessForm.getProcessid().trim().length() > 0 && wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			flowmapUrl = BPAFConfig.getWflow_IpAddress() + "/"+wfeAdaptor.getFlowMapURL(wfprocessForm.getProcessid());
			request.setAttribute("flowmapUrl", flowmapUrl);
		}
		List attachList = wfeAdaptor.listWfProcessAttachByAttactivityid(wfprocessForm.getProcessid(),wfprocessForm.getProcessid());
		request.setAttribute("attachList", attachList);
		
		managecorpid = WebHelper.getManagecorpid(request);
		// saveflag tells the page the save completed. The forward goes to "wfprocess", not to the
		// edit view.
		request.setAttribute("saveflag", "success");
		request.setAttribute("managecorpid", managecorpid);
		request.setAttribute("syscodes", syscodes);
		request.setAttribute("wfprocess", wfprocessForm);
		request.setAttribute("treeflush","true");
		request.setAttribute("wfexpression", wfexpress);
		request.setAttribute("apptypes", apptypes);
		request.setAttribute("activities", activities);
		if(wfprocessForm.getFlowmap() != null){
			request.setAttribute("flowmap", wfprocessForm.getFlowmap());
		}
		if(wfprocessForm.getSystemcode() != null){
			request.setAttribute("syscode", wfprocessForm.getSystemcode());
		}
		
		return mapping.findForward("wfprocess");
	}

	/**
	 * @MethodInfo 删除流程信息
	 * @Return ActionForward
	 */
	public ActionForward deleteWfProcess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Takes the id from getId, not getProcessid as the other actions do. It then forwards to
		// the list view without running the list query in this action.
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String id = wfprocessForm.getId();

		WfProcess wfprocess = wfeAdaptor.findWfProcessById(id);
		wfeAdaptor.deleteWfProcess(wfprocess);
		
		return mapping.findForward("wfprocess_list");
	}

	/**
	 * @MethodInfo 根据ID查询流程信息
	 * @Return ActionForward
	 */
	public ActionForward flwdefine(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();
        List wfexpress = new ArrayList();
		List syscodes = new ArrayList();
		List apptypes = new ArrayList();
        String managecorpid = "";

		if ("update".equals(todo) ) {
			String id = wfprocessForm.getProcessid();
			WfProcess wfProcess = wfeAdaptor.findWfProcessById(id);
			
			BeanUtil.copyProperties(wfprocessForm,wfProcess);
		}
		WfSyscode syshead = new WfSyscode();//point out
		syshead.setSyscode("");
		syshead.setSysname("--请选择--");
		syscodes.add(syshead);//Insert into

		WfApptype apphead = new WfApptype();//point out
		apphead.setApptype("");
		apphead.setAppname("--请选择--");
		apptypes.add(apphead);//insert into

		Object[] wfsyscodeList = urmsAdaptor.listAllWfSyscodes().getPageList();
		if (wfsyscodeList != null && wfsyscodeList.length > 0) {
			for (int i = 0; i < wfsyscodeList.length; i++) {
				WfSyscode wfSyscode = (WfSyscode) wfsyscodeList[i];
				syscodes.add(wfSyscode);//insert into
			}
		}

		WfSyscode wfsyscodetmp = null;
		if(wfprocessForm.getSystemcode() != null){
			wfsyscodetmp = urmsAdaptor.findWfSyscodeByCode(wfprocessForm.getSystemcode());
		}

		if (wfsyscodetmp  != null && wfsyscodetmp.getSyscodeid() != null ) {
			
			Object[] appList = urmsAdaptor.findWfApptypeBySyscodeid(wfsyscodetmp.getSyscodeid()).getPageList();
			
			if (appList!= null && appList.length> 0) {
				for (int i = 0; i < appList.length; i++) {
					WfApptype wfApptype = (WfApptype) appList[i];
					apptypes.add(wfApptype);//Insert into
				}
			}
		}

		Object[] expression = (Object[]) null;//declare expression
		WfExpression tmpaf = new WfExpression();
		tmpaf.setExpressionname("--请选择--");//point out
		wfexpress.add(tmpaf);
		if (wfprocessForm.getApptype() != null) {
			expression = wfeAdaptor.queryExprByApptype(wfprocessForm.getApptype()).getPageList();
		}
		else if(apptypes != null && apptypes.size() > 0){
			WfApptype TmpForm = (WfApptype) apptypes.get(0);
		    if(TmpForm != null) {
				expression = wfeAdaptor.queryExprByApptype(TmpForm.getApptype()).getPageList();
		    }
		}

		 if (expression != null && expression.length > 0) {
			 for (int i = 0; i < expression.length; i++) {
				WfExpression wfexpression = (WfExpression) expression[i];//Insert into
				wfexpress.add(wfexpression);
			}
		}
		if(wfprocessForm.getCorpid() != null){
			String corpid =wfprocessForm.getCorpid();
			if(corpid.indexOf(",")>0){
               String[] corpides = corpid.split(",");
               corpid = corpides[corpides.length-1];
               wfprocessForm.setCorpid(corpid);
			}
			Org org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"GS");
			if(org == null){
				org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"BM");
			}
			if(org != null){
				request.setAttribute("wfOrg", org);
			}
		}
		String flowmapUrl = "";
		if(wfprocessForm.getProcessid() != null && wfprocessForm.getProcessid().trim().length() > 0 && wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			flowmapUrl = BPAFConfig.getWflow_IpAddress() + "/"+wfeAdaptor.getFlowMapURL(wfprocessForm.getProcessid());
			request.setAttribute("flowmapUrl", flowmapUrl);
		}
		Pagelet activitiesTmp = wfeAdaptor.findWfActivityByprocessid(wfprocessForm.getProcessid());
		List activities = new ArrayList();
		WfActivity tmp = new WfActivity();
		tmp.setActivityname("--请选择--");
		activities.add(tmp);
		if(activitiesTmp.getPageList() != null && activitiesTmp.getPageList().length > 0){
			activities.addAll(1,Arrays.asList(activitiesTmp.getPageList()));
		}
		managecorpid = WebHelper.getManagecorpid(request);
		
		request.setAttribute("managecorpid", managecorpid);
		request.setAttribute("syscodes", syscodes);
		request.setAttribute("wfprocess", wfprocessForm);
		request.setAttribute("wfexpression", wfexpress);
		request.setAttribute("apptypes", apptypes);
		request.setAttribute("activities", activities);
		List attachList = wfeAdaptor.listWfProcessAttachByAttactivityid(wfprocessForm.getProcessid(),wfprocessForm.getProcessid());
		request.setAttribute("attachList", attachList);
		if(wfprocessForm.getFlowmap() != null){
			request.setAttribute("flowmap", wfprocessForm.getFlowmap());
		}
		if(wfprocessForm.getSystemcode() != null){
			request.setAttribute("syscode", wfprocessForm.getSystemcode());
		}
		
		return mapping.findForward("wfprocess_define");
	}

	/**
	 * @MethodInfo 根据ID查询流程信息
	 * @Return ActionForward
	 */
	public ActionForward flwtree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
			// For "update" or "delete", the entity itself, not the form, is exposed as wfprocess
			// for the tree view.
			WfProcessForm wfprocessForm = (WfProcessForm) form;
	        String todo = wfprocessForm.getTodo();

			if ("update".equals(todo) || "delete".equals(todo)) {
				String id = wfprocessForm.getProcessid();
				WfProcess wfProcess = wfeAdaptor.findWfProcessById(id);
				
				BeanUtil.copyProperties(wfprocessForm,wfProcess);
				request.setAttribute("wfprocess", wfProcess);
		}
		
		return mapping.findForward("wfprocess_tree");
	}

	/**
	 * @MethodInfo 删除流程机构信息
	 * @Return ActionForward
	 */
	public ActionForward delFlgWfProcesss(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Takes the selected row ids from the list page's checkboxes. With no ids selected, the
		// engine is not called and the list view is shown unchanged.
		String[] id = request.getParameterValues("selectedRow");
		if (id != null) wfeAdaptor.delFlgWfProcess(id);


		StringBuffer sb = new StringBuffer();
		for (int i=0;id != null && i<id.length;i++) {
			sb.append(id[i]+",");
		}
		// Asks the page to refresh its tree after the change.
		request.setAttribute("treeflush","true");
		//选中的信息列表
		return mapping.findForward("wfprocess_list");
	}
	
	/**
	 * 导入流程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward importFlw(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The flag starts as success and changes only when an exception is caught. An unknown file
		// type therefore imports nothing and still reports importSuccess, while a null file type
		// throws inside the try and reports importError.
		String flag = "importSuccess";							//保存成功的标志
		ImportForm theForm = (ImportForm) form;
		FormFile file = theForm.getTheFile();					//导入文件
		String filetype = theForm.getFileType();				//导入文件类型
		try{
			// txt and xls files both become the same string format for importProcess. xpdl goes
			// through its own reader and importXpdlProcess.
			if (filetype.equals("txt")) {
				String flwstr = wfIOService.readTxt(file);			//读取导入的文件字符串
				wfeAdaptor.importProcess(flwstr);
			}else if(filetype.equals("xls")){
				String flwstr = wfIOService.readExcel(file);			//读取导入的文件字符串
				wfeAdaptor.importProcess(flwstr);
			}
			else if(filetype.equals("xpdl")){
				String flwstr = wfIOService.readXpdl(file);			//读取导入的文件字符串
				wfeAdaptor.importXpdlProcess(flwstr);
			}
		}catch (Exception e) {
			e.printStackTrace();
			flag = "importError";
		}
		request.setAttribute("flag", flag);
		return mapping.findForward("wfprocess_import");
	}
	
	/**
	 * 导出流程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward exportFlw(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String menuItem = request.getParameter("menuItem");			//获取菜单项
		String[] id = request.getParameterValues("selectedRow"); 	//获取ID
		String flag = "exportSuccess";								//保存成功的标志
        String contentType = "";									//文件类型
        WfProcess wfprocess = null;
        String filename = "导出流程";
    	// The download is named after the process only when exactly one row is selected; otherwise
    	// the default name is used. A timestamp of date and time digits is appended, and the whole
    	// name is URL-encoded as UTF-8 for the header.
    	if ((id != null)&&(id.length==1)) {
    		wfprocess = wfeAdaptor.findWfProcessById(id[0]);
    		filename = wfprocess.getProcessname();
    	}
    	filename = new String(URLEncoder.encode(filename+DateHelper.getCurrentDateStrNoDiv()+DateHelper.getCurrentTimeStrNoDiv(),"utf-8"));
		// A null menuItem throws inside the try and sets exportError. An unknown value writes
		// nothing.
		try{
			if (menuItem.equals("txt")) {	//按Text格式文档导出
				String outputStr = wfIOService.exportTxt(id);
				contentType = "text/plain;charset=GBK"; 		//得到文件类型
				response.setContentType(contentType);
				response.addHeader("Content-disposition", "attachment; filename="+filename+".txt");
				OutputStream out = response.getOutputStream();
				// Copies the exported text to the servlet stream in 1024-byte chunks, then flushes
				// and closes it.
				ByteArrayInputStream in = new ByteArrayInputStream(outputStr.getBytes());
			    byte[] buf = new byte[1024];
			    int len;
			    while ((len = in.read(buf)) != -1) {
			    	out.write(buf, 0, len);
			    }
			    out.flush();
				out.close();
			}else if(menuItem.equals("excel")){
				contentType = "application/vnd.ms-excel;charset=GBK";
				response.setContentType(contentType);
				response.addHeader("Content-disposition", "attachment; filename="+filename+".xls");
				OutputStream fos = response.getOutputStream();  
		        // The jxl workbook writes directly onto the servlet stream. exportExcel fills it,
		        // write serialises it, and close releases it after the flush.
		        WritableWorkbook book = Workbook.createWorkbook(fos);
		        wfIOService.exportExcel(id,book);
		        book.write();
		        fos.flush();
		        book.close();
			}else if(menuItem.equals("xpdl")){
		        contentType = "txt/xml;charset=GBK";
		        response.setContentType(contentType);
		        response.addHeader("Content-disposition", "attachment; filename="+filename+".xpdl");
		        // The XPDL document is written with pretty formatting and GBK encoding declared,
		        // matching the content type header.
		        Document Doc = wfIOService.exportXpdl(id);
		        Format format = Format.getPrettyFormat();
		        format.setEncoding("GBK");
		        OutputStream out = response.getOutputStream();
		        XMLOutputter XMLOut = new XMLOutputter(format);
		        XMLOut.output(Doc,out);
		        XMLOut.output(Doc,System.out);
			}
		}catch (Exception e) {
			e.printStackTrace();
			flag = "exportError";
		}
		// The flag goes into the session rather than the request, because this action returns null
		// and no view is forwarded that could read a request attribute.
		HttpSession session = request.getSession();
		session.setAttribute("flag", flag);
		return null;
	}
	
	/**
	 * 复制单个流程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward copyFlw(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Copies each selected process through the engine. The ids array is passed as is,
		// including null when nothing was selected, and any exception becomes copyError for the
		// list page.
		String flag = "copySuccess";								//保存成功的标志
		String[] id = request.getParameterValues("selectedRow"); 	//获取ID
		try{
			wfeAdaptor.copyProcess(id);
		}catch (Exception e) {	
			e.printStackTrace();
			flag = "copyError";
		}
		request.setAttribute("flag", flag);
		return mapping.findForward("wfprocess_list");
	}
	
	/**
	 * 复制流程及其所有定义
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward copyFullFlw(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Same flow as copyFlw, but calls copyFullProcess, which per its Javadoc copies the
		// process together with all of its definitions.
		String flag = "copySuccess";								//保存成功的标志
		String[] id = request.getParameterValues("selectedRow"); 	//获取ID
		try{
			wfeAdaptor.copyFullProcess(id);
		}catch (Exception e) {	
			e.printStackTrace();
			flag = "copyError";
		}
		request.setAttribute("flag", flag);
		return mapping.findForward("wfprocess_list");
	}
	
	/**
	 * 获取机构及其下级机构的ID串，以逗号分隔
	 */
	private String queryOrgChildrenStr(String corpid) throws Exception{
		// Returns the given corp followed by each child org id, comma-separated; for "C" with
		// children X and Y the result is "C,X,Y". With no children, or a null page list, only the
		// corp id is returned.
		String corpidsStr = corpid;
		com.torbedex.urms.common.helper.Pagelet pagelet = urmsAdaptor.queryOrgChildrens(corpid);
		if(pagelet != null && pagelet.getPageList() != null){
			Object[] corpids = pagelet.getPageList();
			for(int i = 0; i < corpids.length;i++){
				UmOrg umorg = (UmOrg)corpids[i];
				corpidsStr += ","+umorg.getOrgid();
			}
			return corpidsStr;
		}
		return corpidsStr;
	}
	/**
	 * @MethodInfo 根据ID查询流程信息
	 * @Return ActionForward
	 */
	public ActionForward editReadWfProcess(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Read-only edit view. It loads the process for "update" or "delete" but, unlike
		// editWfProcess, builds no dropdowns and keeps corpid unsplit for the org lookup.
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();

		if ("update".equals(todo) || "delete".equals(todo)) {
			String id = wfprocessForm.getProcessid();

			WfProcess wfprocess = wfeAdaptor.findWfProcessById(id);
			//复制对象到wfprocessForm中
			BeanUtil.copyProperties(wfprocessForm, wfprocess);
		}
		String flowmapUrl = "";
		if(wfprocessForm.getProcessid() != null && wfprocessForm.getProcessid().trim().length() > 0 && wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			flowmapUrl = BPAFConfig.getWflow_IpAddress() + "/"+wfeAdaptor.getFlowMapURL(wfprocessForm.getProcessid());
			request.setAttribute("flowmapUrl", flowmapUrl);
		}
		if(wfprocessForm.getCorpid() != null){
			Org org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"GS");
			if(org == null){
				org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"BM");
			}
			if(org != null){
				request.setAttribute("wfOrg", org);
			}
		}
		request.setAttribute("treeflush","true");
		request.setAttribute("wfprocess", wfprocessForm);
		if(wfprocessForm.getFlowmap() != null){
			request.setAttribute("flowmap", wfprocessForm.getFlowmap());
		}
		if(wfprocessForm.getSystemcode() != null){
			request.setAttribute("syscode", wfprocessForm.getSystemcode());
		}
		return mapping.findForward("readprocess_edit");
	}	

	/**
	 * @MethodInfo 保存流程信息
	 * @Return ActionForward
	 */
	public ActionForward saveReadWfProcess(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();
		// Changes only the stored process's corpid. All other posted fields are ignored, and the
		// stored name is copied back into the form for display. The corp is saved as given, with
		// no parent chain added.
		if ("update".equals(todo)) {
			String id = wfprocessForm.getProcessid();
			WfProcess wfprocess = wfeAdaptor.findWfProcessById(id);
			wfprocess.setCorpid(wfprocessForm.getCorpid());
			wfprocessForm.setProcessname(wfprocess.getProcessname());
			wfeAdaptor.updateWfProcess(wfprocess);
	
		}
		if(wfprocessForm.getCorpid() != null){
			Org org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"GS");
			if(org == null){
				org = orgtreeService.getOrg(wfprocessForm.getCorpid(),"BM");
			}
			if(org != null){
				request.setAttribute("wfOrg", org);
			}
		}

		String flowmapUrl = "";
		if(wfprocessForm.getProcessid() != null && wfprocessForm.getProcessid().trim().length() > 0 && wfprocessForm.getFlowmap() != null && wfprocessForm.getFlowmap().trim().length() > 0){
			flowmapUrl = BPAFConfig.getWflow_IpAddress() + "/"+wfeAdaptor.getFlowMapURL(wfprocessForm.getProcessid());
			request.setAttribute("flowmapUrl", flowmapUrl);
		}
		
		request.setAttribute("wfprocess", wfprocessForm);
		request.setAttribute("treeflush","true");
		if(wfprocessForm.getFlowmap() != null){
			request.setAttribute("flowmap", wfprocessForm.getFlowmap());
		}
		if(wfprocessForm.getSystemcode() != null){
			request.setAttribute("syscode", wfprocessForm.getSystemcode());
		}
		return mapping.findForward("readprocess");
	}
	
	/**
	 * @MethodInfo 根据条件查询流程信息列表
	 * @Return ActionForward
	 */
	public ActionForward listReadWfProcesss(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String syscode = request.getParameter("syscode");
		String processname = request.getParameter("processname");
		String apptype = request.getParameter("apptype");
		// The ConfigOperator setting decides org scoping for non-super users. Only the value "Y"
		// passes the managed corp to the queries; any other value, or a missing config, passes
		// null so processes of every corp are listed. The extra "N" argument is passed to every
		// non-super-user query.
		UmConfig umconfig = urmsAdaptor.findConfigsByCfgcode("ConfigOperator");
		String workflowconfig = "";
		if(umconfig != null){
			workflowconfig = umconfig.getCfgvalue();
		}
		String corpid = "";
		if(request.getAttribute("treeflush") != null){
			request.setAttribute("treeflush","true");
		}
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		
		String currPage = request.getParameter("intCurrPage");
		if (currPage != null && !currPage.equals("null")) iCurrPage = Integer.parseInt(currPage);
		Pagelet wfprocessList = new Pagelet();
		HttpSession session = request.getSession();
		List apptypelist = null;
		LogonVO logonVO = WebHelper.getLogon(session);
		// Unlike listWfProcesss, there is no early exit when the managed corp is empty. Non-super
		// users always get a query.
		if(!logonVO.isSpuser()){
			corpid = WebHelper.getManagecorpid(request);
			if(processname != null && processname.trim().length() != 0 ){
				processname = processname.trim();
				if(syscode != null && syscode.trim().length() > 0 ){
					if("Y".equals(workflowconfig)){
						wfprocessList = wfeAdaptor.queryNotDeleteProcessByCorp(corpid,syscode,apptype,processname,"N",iCurrPage,iPageSize);							
					}else{
						wfprocessList = wfeAdaptor.queryNotDeleteProcessByCorp(null,syscode,apptype,processname,"N",iCurrPage,iPageSize);							
					}	
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					if("Y".equals(workflowconfig)){
						wfprocessList = wfeAdaptor.queryNotDeleteProcessByCorp(corpid,null,apptype,processname,"N",iCurrPage,iPageSize);
					}else{
						wfprocessList = wfeAdaptor.queryNotDeleteProcessByCorp(null,null,apptype,processname,"N",iCurrPage,iPageSize);
					}
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}
			else{
				if(syscode != null && syscode.trim().length() > 0 ){
					if("Y".equals(workflowconfig)){
						wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(corpid,syscode,apptype,"N",iCurrPage,iPageSize);
					}else{
						wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(null,syscode,apptype,"N",iCurrPage,iPageSize);
					}
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					if("Y".equals(workflowconfig)){
						wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(corpid,null,apptype,"N",iCurrPage,iPageSize);
					}
					else{
						wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(null,null,apptype,"N",iCurrPage,iPageSize);
					}
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}		
		}else{
			// Super users follow the same queries as in listWfProcesss, without the ConfigOperator
			// switch.
			if(processname != null && processname.trim().length() != 0 ){
				processname = processname.trim();
				if(syscode != null && syscode.trim().length() > 0 ){
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(syscode,apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}else{
					wfprocessList = wfeAdaptor.queryProcessNotDeleteByName(apptype,processname,iCurrPage,iPageSize);
					Pagelet pagelet = urmsAdaptor.getAllApptypes();
					if(pagelet != null && pagelet.getPageList() != null){
						apptypelist = Arrays.asList(pagelet.getPageList());
					}
				}
			}else if(syscode != null && syscode.trim().length() > 0 ){
				wfprocessList = wfeAdaptor.queryProcessNotDeleteBySystem(syscode,apptype,iCurrPage,iPageSize);
				Pagelet pagelet = urmsAdaptor.findWfApptypeBySyscode(syscode);
				if(pagelet != null && pagelet.getPageList() != null){
					apptypelist = Arrays.asList(pagelet.getPageList());
				}
			}else{
				wfprocessList = wfeAdaptor.listNotDelWfProcesses(apptype,iCurrPage,iPageSize);
				Pagelet pagelet = urmsAdaptor.getAllApptypes();
				if(pagelet != null && pagelet.getPageList() != null){
					apptypelist = Arrays.asList(pagelet.getPageList());
				}
			}
		}
		// Same placeholder-first dropdown as in listWfProcesss, so the page always receives a list
		// with at least one entry.
		WfApptype listhead = new WfApptype();
		listhead.setAppname("--请选择--");
		listhead.setApptype("");
		List templist = new ArrayList();
		templist.add(listhead);
		if(apptypelist != null){
			templist.addAll(apptypelist);
		}
		apptypelist = templist;
		request.setAttribute("syscode", syscode);
		request.setAttribute("processname", processname);
		request.setAttribute("wfprocesss", wfprocessList);
		request.setAttribute("apptypelist", apptypelist);
		request.setAttribute("apptype", apptype);
		return mapping.findForward("readprocess_list");
	}
	
	/**
	 * @MethodInfo 根据ID查询流程信息
	 * @Return ActionForward
	 */
	public ActionForward readflwtree(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Matches flwtree and forwards to the same tree view.
		WfProcessForm wfprocessForm = (WfProcessForm) form;
		String todo = wfprocessForm.getTodo();

			if ("update".equals(todo) || "delete".equals(todo)) {
				String id = wfprocessForm.getProcessid();
				WfProcess wfProcess = wfeAdaptor.findWfProcessById(id);
				
				BeanUtil.copyProperties(wfprocessForm,wfProcess);
				request.setAttribute("wfprocess", wfProcess);
		}
		
		return mapping.findForward("wfprocess_tree");
	}

	private String getParentOrgidStr(String corpid) throws Exception{

		// A blank or null corpid returns "".
		String parentidStr = "";

		if(corpid != null && corpid.trim().length() > 0){
			com.torbedex.urms.common.helper.Pagelet pagelet = urmsAdaptor.getOrgRoot();
			// The root is taken as the first org from getOrgRoot. With no root it stays "", so it
			// cannot match a non-blank corpid.
			String rootid = "";
			if(pagelet != null){
				Object[] orgList = pagelet.getPageList();
				if(orgList != null && orgList.length > 0){
					UmOrg org = (UmOrg)orgList[0];
					rootid = org.getOrgid();
				}
			}
			// For the root corp the result is built from an empty string, so it starts with a
			// comma: children X and Y give ",X,Y". If the root has no children, the method falls
			// through and returns "".
			if(rootid.equals(corpid)){
				com.torbedex.urms.common.helper.Pagelet orgPage = urmsAdaptor.queryOrgChildrens(corpid);
				if(orgPage != null && orgPage.getPageList() != null && orgPage.getPageList().length > 0){
					Object[] objs = orgPage.getPageList();
					for(int i = 0; i < objs.length;i++){
						UmOrg umorg = (UmOrg)objs[i];
						if(umorg != null){
							parentidStr += ","+ umorg.getOrgid();
						}
					}
					return parentidStr;
				}
			}else{
				// For any other corp the result is the corp followed by its stored parent ids, for
				// example "C,P1,P2". If no org or no parent ids are found, it is just "C".
				UmOrg umorg = urmsAdaptor.findOrgById(corpid);
				if(umorg != null && umorg.getParentids() != null){
					parentidStr = corpid + "," + umorg.getParentids();
				}else{
					parentidStr = corpid;
				}
			}
		}
		return parentidStr;
	}
	
	/**
	 * 导入检查流程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward importFlwCheck(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String flag = "checkSuccess";							//保存成功的标志
		ImportForm theForm = (ImportForm) form;
		FormFile file = theForm.getTheFile();					//导入文件
		String filetype = theForm.getFileType();				//导入文件类型
		// Stays null for an unknown file type. getExistProcess then throws on the null string, and
		// the catch reports checkfailure.
		String flwstr = null;
		try{
			// Uses the same readers as importFlw, but only checks which processes already exist;
			// nothing is imported.
			if (filetype.equals("txt")) {
				flwstr = wfIOService.readTxt(file);			//读取导入的文件字符串
			}else if(filetype.equals("xls")){
				flwstr = wfIOService.readExcel(file);			//读取导入的文件字符串
			}
			else if(filetype.equals("xpdl")){
				flwstr = wfIOService.readXpdl(file);			//读取导入的文件字符串
			}
			
			//判断流程是否存在
			List<WfProcess> existprocess = getExistProcess(flwstr);
			request.setAttribute("existprocess", existprocess);
		}catch (Exception e) {
			e.printStackTrace();
			flag = "checkfailure";
		}
		request.setAttribute("flag", flag);
		return mapping.findForward("wfprocess_check");
	}
	
	/**
	 * 检查流程是否存在
	 * @param flwstr
	 * @return
	 */
	private List<WfProcess> getExistProcess(String flwstr) throws WfeException, RemoteException{
		List<WfProcess> processlist = new ArrayList<WfProcess>();
		// Each non-blank line of the import string is one record, with fields separated by the
		// full-width bar character.
		String[] item = flwstr.split("\n");				//根据文件流进行切割
		for (int i = 0; i<item.length; i++) {			//循环流程文件的每个定义			
			if((item[i] != null)&&(item[i].trim().length()>0)){
				String[] itemStr = item[i].split("｜");
				// A record with a blank first field ends the scan, and the processes found so far
				// are returned.
				if((itemStr[0]== null)||(itemStr[0].trim().equals(""))) 
				{
					return processlist;
				}
				//***流程部分
				if (itemStr[0].trim().equals("process")){
					// In a "process" record the id is the seventh field, index 6. For
					// "process｜a｜b｜c｜d｜e｜P1" the lookup uses "P1". A record with fewer fields
					// throws ArrayIndexOutOfBoundsException to the caller, which reports
					// checkfailure.
					String processid = itemStr[6].trim();
					//判断流程是否存在
					WfProcess process = wfeAdaptor.findProcessById(processid);
					// Whatever findProcessById returns is added, so the list has one entry per
					// process record in file order.
					processlist.add(process);
				}
			}
		}
		return processlist;
	}
	
	//***************************流程附件处理 Begin **********************************//      
	
	public ActionForward addProcessAttach(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// The encoding is set before getWriter so the alert scripts are written as GBK. Every
		// outcome is a script run by the parent page, and the action always returns null.
		response.setCharacterEncoding("GBK");
		WfProcessAttachForm attachForm = (WfProcessAttachForm) form;
        WfProcessAttach attach = new WfProcessAttach();
        BeanUtils.copyProperties(attach, attachForm);
        FormFile formFile = attachForm.getAttachfile();
        PrintWriter out = response.getWriter();
        if(formFile != null){
        	// Names longer than 100 characters are rejected before anything touches the disk.
        	if(formFile.getFileName().length()>100){
        		out.write("<script type=\"text/javascript\">alert('附件名称不能超过100个字符，请修改！');parent.disableButton2(false);</script>");
        		return null;
        	}
        	//处理附件存放路径
    		String path = BPAFConfig.getProperty("ATTACH_PATH");
        	// Attachments go under ATTACH_PATH/wfprocessattach/<process name>, so the process must
        	// exist for its name to be read.
        	WfProcess process = wfeAdaptor.findProcessById(attachForm.getProcessid());
    		//以流程名称命名附件存放路径
    		path += File.separator+"wfprocessattach"+File.separator+process.getProcessname();
    		// The folder is created with its parents when missing. Only an exception here produces
    		// the error script, which includes the configured path.
    		File fileDirectory = new File(path);
            try{
        		if( !fileDirectory.exists()){
        			fileDirectory.mkdirs();
        		}
    		}catch(Exception e){
    			logger.error("错误：附件配置路径"+path+"无法创建，请联系管理员！");
    			out.write("<script type=\"text/javascript\">alert('错误：附件配置路径"+path+"无法创建，请联系管理员！');parent.disableButton2(false);</script>");
        		return null;
    		}
            
            // Compares canonical paths so that a name such as "../x.doc", which would resolve
            // outside the process folder, is refused before a stream is opened.
            if(!isWithin(fileDirectory, new File(path+File.separator+formFile.getFileName()))){
            	out.write("<script type=\"text/javascript\">alert('附件名称不合法，请修改！');parent.disableButton2(false);</script>");
            	return null;
            }
            // Copies the upload in 1024-byte chunks. An existing file of the same name in the
            // folder is overwritten, because FileOutputStream truncates it.
            InputStream is = formFile.getInputStream();
    		String filename = path+File.separator+formFile.getFileName();
    		FileOutputStream fos = new FileOutputStream(filename);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            int length = 0;
            byte[] bytes = new byte[1024];
            while((length=is.read(bytes,0,1024))!= -1){
            	bos.write(bytes,0,length);
            }
            bos.flush();
            is.close();
            fos.close();
            // The record is created only after the file is written, with a new random GUID as its
            // resource id. The id and file name are escaped with jsEscape before they go into the
            // script.
            attach.setResourceid(GuidHelper.genRandomGUID());
            attach.setAttachname(formFile.getFileName());
            wfeAdaptor.createWfProcessAttach(attach);
            out.write("<script type=\"text/javascript\">alert('上传成功');parent.insertProcessAttach('"+jsEscape(attach.getResourceid())+"','"+jsEscape(attach.getAttachname())+"')</script>");
        	return null;
        }
        // Reached when the form carries no file.
        out.write("<script type=\"text/javascript\">alert('请选择附件');parent.disableButton2(false);</script>");
        return null;
	}
	
	public ActionForward deleteProcessAttach(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Writes "1" whenever a resid is given, even if no record was found, and "0" when resid is
		// missing or empty.
		String resid = request.getParameter("resid");
		WfProcessAttach attach = null;
		PrintWriter out = response.getWriter();
		if(resid != null && !"".equals(resid)){
			// The record is fetched before it is deleted, because its processid and attachname are
			// still needed afterwards to locate the file.
			attach = wfeAdaptor.findWfProcessAttachById(resid);
			wfeAdaptor.deleteWfProcessAttach(resid);
			if(attach != null){
			//处理附件存放路径
    		String path = BPAFConfig.getProperty("ATTACH_PATH");
        	WfProcess process = wfeAdaptor.findProcessById(attach.getProcessid());
    		//以流程名称命名附件存放路径
    		String attachDir = path + File.separator+"wfprocessattach"+File.separator+process.getProcessname();
    		path = attachDir+File.separator+attach.getAttachname();
    		// The file is removed only when it exists and its canonical path lies inside the
    		// process's attachment folder.
    		File file = new File(path);
    		if(file.exists() && isWithin(new File(attachDir), file)){
    			file.delete();
    		}
			}
    		out.write("1");
		}else{
			out.write("0");
		}
		return null;
	}
	
	public ActionForward listProcessAttach(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Empty parameters become null. showall=true drops the activity filter, so every
		// attachment of the process is listed.
		String processid = request.getParameter("processid");
		String activityid = request.getParameter("activityid");
		String showall = request.getParameter("showall");
		processid = (processid == null || processid.length()==0) ? null : processid;
		activityid = (activityid == null || activityid.length()==0) ? null : activityid;
		activityid = "true".equals(showall) ? null : activityid;
		// With neither id there is nothing to filter on, so the page gets an error message and an
		// empty result.
		if(processid == null && activityid == null){
			request.setAttribute("result","流程ID不能为空");
			return mapping.findForward("attach_list");
		}
		
		List attachList = wfeAdaptor.listWfProcessAttachByAttactivityid(processid,activityid);
		// A process name is shown only when processid was given.
		WfProcess wfprocess = processid == null ? null : wfeAdaptor.findProcessById(processid);
		// Caches activity id to activity name for this request. It is seeded with processid mapped
		// to "", so attachments whose activity id equals the process id, as the edit pages create,
		// get an empty activity name without a lookup.
		Map<String,String> map = new HashMap<String,String>();
		List<WfProcessAttachForm> attachFormList = new ArrayList<WfProcessAttachForm>();
		if(processid != null)
			map.put(processid, "");
			
		// A new formatter per call gives dates such as 2000-01-31. The creation date must be
		// non-null for every attachment.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		for(Object o : attachList){
			WfProcessAttach attach = (WfProcessAttach)o;
			WfProcessAttachForm a = new WfProcessAttachForm();
//			处理此附件所属信息
			BeanUtils.copyProperties(a, attach);
			// The form is added to the list before its date and activity name are filled in. The
			// list holds the same object, so those later setters still appear in the view.
			attachFormList.add(a);
			a.setCtime(sdf.format(attach.getCreatedate().getTime()));
			String aid = attach.getActivityid();
			if(aid != null && !"".equals(aid)){
//				如果map中已存在，记用map中的信息，不再查库
				if(map.get(aid) != null){
					// On a cache hit the name is reused and the lookup below is skipped. For two
					// attachments on activity A1, only the first one queries the engine.
					a.setActivityname(map.get(aid));
					continue;
				}
				
				WfActivity activity = wfeAdaptor.findWfActivityById(aid);
				// Only activities that are found get cached, so an id that finds no activity is
				// looked up again for each attachment carrying it.
				if(activity != null){
					map.put(aid, activity.getActivityname());
					a.setActivityname(activity.getActivityname());
				}
			}
		}
		
		// Uses the PROTAL_ADDRESS property as the link base, but falls back to the request's
		// context path when it is unset, empty, or contains "localhost".
		String portalAddress = BPAFConfig.getProperty("PROTAL_ADDRESS");
		if(portalAddress == null || "".equals(portalAddress) || portalAddress.indexOf("localhost") != -1){
			portalAddress = request.getContextPath();
		}
		//去掉最后的一个“/”
		if(portalAddress.endsWith("/")){
			// Drops one trailing slash so the page can append its own paths, for example
			// "/portal/" becomes "/portal".
			portalAddress = portalAddress.substring(0, portalAddress.length()-1);
		}
		
		request.setAttribute("portaladdress",portalAddress);
		request.setAttribute("processname",wfprocess == null ? null : wfprocess.getProcessname());
		request.setAttribute("attachList",attachFormList);
		return mapping.findForward("attach_list");
	}
	
	public ActionForward getProcessAttach(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String resid = request.getParameter("resid");
		WfProcessAttach attach = null;
		if(resid != null && !"".equals(resid)){
			attach = wfeAdaptor.findWfProcessAttachById(resid);
		}
		// When resid is missing or no record is found, the action returns null and the response
		// body stays empty.
		if(attach == null) {
			//附件找不到
			return null;
		}
		//处理附件存放路径
		String path = BPAFConfig.getProperty("ATTACH_PATH");
    	WfProcess process = wfeAdaptor.findProcessById(attach.getProcessid());
		//以流程名称命名附件存放路径
		String attachDir = path + File.separator+"wfprocessattach"+File.separator+process.getProcessname();
		path = attachDir+File.separator+attach.getAttachname();
		File file = new File(path);
		// The stream is opened only when the file exists and its canonical path lies inside the
		// process's attachment folder; any other case falls to the not-found script.
		if(file.exists() && isWithin(new File(attachDir), file)){
			// The name is encoded as GBK bytes and carried as ISO-8859-1 characters, so the header
			// passes the GBK bytes through unchanged.
			String filename = new String(attach.getAttachname().getBytes("GBK"),"iso8859-1");
			response.addHeader("Content-Disposition", "attachment;filename=\""+filename+"\"");
			FileInputStream fis = new FileInputStream(path);
			BufferedInputStream bis = new BufferedInputStream( fis );
			try {
				// Content-Length comes from the file size on disk. The body is copied in 1024-byte
				// chunks, and the finally block closes both streams even if the copy fails.
				response.addHeader("Content-Length", file.length()+"");
				OutputStream out = response.getOutputStream();
				int length = 0;
				long l = 0;
				byte[] buffer = new byte[1024];
				while( ( length = bis.read(buffer, 0, 1024)) != -1 ){
					out.write( buffer, 0, length );
					l += length;
				}
				out.flush();
			} finally {
				bis.close();
				fis.close();
			}
			return null;
		}else {
			//附件找不到
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			out.write("<script type=\"text/javascript\">alert('找不到附件');</script>");
			return null;
		}
	}
	
	//***************************流程附件处理 End **********************************//  
	
	/**
	 * 判断文件是否位于指定目录之下
	 */
	private static boolean isWithin(File dir, File file) throws IOException {
		// Canonical paths resolve "." and ".." and, where the file system allows, symbolic links,
		// so the comparison is made on real locations. Canonicalization can throw IOException,
		// which propagates to the calling action.
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Adding a trailing separator stops a sibling that shares the name prefix from matching:
		// with dir "/a/b", the file "/a/bc/x" is rejected and "/a/b/x" is accepted. A file equal
		// to dir is also rejected.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.startsWith(prefix);
	}
	
	/**
	 * 转义字符串，使其可安全放入脚本块中的字符串字面量
	 */
	private static String jsEscape(String s) {
		// Null becomes an empty string, so callers can embed the result without a null check.
		if (s == null) return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
