/*
 * Moves resource records such as users, organizations, systems, roles, business types, menus, menu
 * items and workflow processes into a recycle bin, lists bin contents as hand-built JSON, restores
 * entries and purges them. Each delete goes through processDeleteDataToXml per id: it validates
 * the record, builds a readable summary with getOtherdata, stores a bin entry listing the workflow
 * tables to remove with it, then repeats the logical delete in the workflow engine and ESB when
 * their config flags allow. Restoring calls the workflow engine first and the URMS adaptor second,
 * then merges both XML replies by data id into one results document. Workflow and ESB side effects
 * are wrapped so that their failures are only logged.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.cache.FixEhCacheManager;
import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.ActionException;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.recycle.RecycleHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRecycleBin;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.service.WfeException;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Public methods with the Struts action signature are request entry points; those that write
 * straight to the response return null, so no forward follows.
 */
public class RecycleAction extends BaseStrutsAction {
	/**
	 * Injected through the setter and used by almost every handler, so it must be set before any
	 * request is served.
	 */
	private UrmsAdaptor urmsAdaptor;
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 把要删除的数据的信息(json)插入服务器Xml
	 */
	public ActionForward deleteDataToXml(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// dataid may hold several comma-separated ids; type selects both the resource table and
		// the forward returned at the end.
		String dataids = request.getParameter("dataid");
		String type = request.getParameter("type");

		if (dataids == null || "".equals(dataids)) {
			throw new ActionException("缺少删除记录ID，dataids："+dataids);
		}
		// Ids are processed one by one; an exception from any id stops the loop, and ids handled
		// before it stay in the bin.
		String[] dataArray = dataids.split(",");
		for (String dataid : dataArray) {
			this.processDeleteDataToXml(dataid, mapping, form, request, response);
		}
		
		// Runs once for the whole batch, after every id has been recycled.
		this.afterDeleteToRecycle(type);

		// The forwards returned by processDeleteDataToXml are discarded, so the mapping needs a
		// forward named after each type.
		return mapping.findForward(type);
	}
	
	/**
	 * 获取回收站里的类型
	 */
	public ActionForward listTypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		PrintWriter out = response.getWriter();
		response.setContentType("text/html");
		
		Object[] objs = urmsAdaptor.listTypes();
		String module = request.getParameter("module");
		// The raw type list from URMS is filtered against the module parameter before being
		// written out as a JSON array of strings.
		objs = RecycleHelper.getInstance().getTypes(objs, module);
		
		out.write(this.convertTypeToJSON(objs));
		return null;
	}
	
	/**
	 * 回收站列表
	 */
	public ActionForward listRecycles(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		
		//分页
        int pageIndex = this.getPageIndex(request);
        int pageSize = this.getPageSize(request);
        
        String type = StringHelper.objectToString(request.getParameter("type"));
        PrintWriter out = response.getWriter();
        // The error text reaches the client before the exception propagates.
        if(type==null){
        	out.print("找不到TYPE对象");
        	throw new Exception("找不到TYPE对象");
        }
        
        String condition = StringHelper.objectToString(request.getParameter("condition"));
        
        Pagelet pagelet = urmsAdaptor.queryRecyclesByType(type, condition, pageIndex, pageSize);
        // Stays empty when no page comes back, so the client receives an empty body.
        String result = "";
        if(pagelet!= null && pagelet.getPageList()!= null){
	        // Ceiling division with integer truncation: 25 records at size 10 gives 24/10+1 = 3
	        // pages, and 0 records gives -1/10+1 = 1 page.
	        long totalpage = (pagelet.getTotalRecord() - 1) / pageSize + 1;
	        // The clamp runs after the query, so it only changes the page number and row order
	        // reported in the JSON.
	        if (pageIndex > totalpage) {
	            pageIndex = (int) totalpage;
	        }
        	result = this.convertRecycleToJSON(type,condition,pageIndex,pageSize,totalpage,pagelet.getPageList());
        }
        out.write(result);
		return null;
	}
	
	/**
	 * 还原
	 */
	@SuppressWarnings("unchecked")
	public ActionForward revertRecycles(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		try {
			String dataids = StringHelper.objectToString(request.getParameter("dataids"));
			boolean override = false;
			String overrideStr = request.getParameter("override");
			// override stays false unless the parameter is given; Boolean.valueOf yields true only
			// for "true" in any case.
			if(overrideStr!= null && !"".equals(overrideStr)){
				override = Boolean.valueOf(overrideStr);
			}
			if (dataids.length() == 0) {
				out.write("没有获取到还原数据");
				return null;
			}
			
			String[] idArray = dataids.split(",");
			// One map is passed to both engines: it carries the override flag plus the per-id
			// error markers added below.
			HashMap paraMap = new HashMap();
			paraMap.put("override", override);
			
			//调用wfe还原数据
			String result1 = SpringHelper.getWfeAdaptor().revertRecycle(
					idArray, paraMap);
			// Ids the workflow engine reports as already existing get an "<id>_error" entry, so
			// the URMS revert that follows sees them; the match is a plain substring search over
			// the existdata text.
			String existids = this.getExistidFromXml(result1);
			if (existids != null) {
				for (String id : idArray) {
					if (existids.indexOf(id) > -1) {
						paraMap.put(id + "_error", "error");
					}
				}
			}
			
			// The workflow reply holds TITLE_<id> placeholders; each is replaced with the bin
			// entry's stored summary in brackets, before the reply is parsed.
			for (String id : idArray) {
				String titleid = "TITLE_" + id;
				if (result1.indexOf(titleid) > -1) {
					UmRecycleBin bin = urmsAdaptor.findRecycleById(id);
					result1 = result1.replace(titleid, "【"+bin.getOtherdata()+"】");
				}
			}
			
			//调用urms还原数据
			String result2 = urmsAdaptor.revertRecycles(idArray, paraMap);
			HashMap<String,Element> errorMap = new HashMap<String,Element>();
			Set<String> existidSet = new LinkedHashSet<String>();
			// The URMS reply is parsed first, so its error elements become the base and workflow
			// messages for the same id are appended into them; the LinkedHashSet drops duplicate
			// ids and keeps first-seen order.
			this.parseRecyle(result2, errorMap, existidSet);
			this.parseRecyle(result1, errorMap, existidSet);
			String resXml = this.getResultString(errorMap, existidSet);
			
			//还原后操作
			this.afterRevert();
			
			out.write(resXml);
		} catch (Exception e) {
			// Whatever was already written stays in the body; the exception is then rethrown to
			// the framework.
			out.write("还原失败!");
			throw e;
		}
		return null;
	}
	
	/**
	 * 彻底删除
	 */
	public ActionForward deleteRecycles(ActionMapping mapping,ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/html;charset=GBK");
		
		String dataids = StringHelper.objectToString(request.getParameter("dataids"));
		String type = StringHelper.objectToString(request.getParameter("type"));
		
		PrintWriter out = response.getWriter();
		
		// Missing ids or type produce a plain-text message and no exception.
		if(dataids.equals("")){
			out.write("请选择一条记录!");
			return null;
		}
		if(type.equals("")){
			out.write("未知类型!");
			return null;
		}
		// The logon is used without a null check, so the request must come from a logged-on
		// session.
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		String[] idArr = dataids.split(",");
		// Each record is keyed by resourceid, the bin entry id, not by the original data id;
		// tablename carries the type and memo names the user purging.
		UmRecycleBin[] recArr = new UmRecycleBin[idArr.length];
		for(int i=0;i<idArr.length;i++){
			UmRecycleBin temp = new UmRecycleBin();
			temp.setResourceid(idArr[i]);
			temp.setTablename(type);
			temp.setMemo(",【"+logonVO.getUsername()+"】执行彻底删除");
			recArr[i] = temp;
		}
		// URMS is purged first; the workflow purge below only logs its failures, so URMS removal
		// stands even if it fails.
		urmsAdaptor.deleteRecycles(recArr);
		//同时删除工作流回收站中的关联数据
		this.deleteWfeRecycleData(idArr);
		
		out.write("删除成功!");
		return null;
	}
	
	//彻底删除wfe回收站内的内容
	private void deleteWfeRecycleData(String[] idArr){
		try {
			String openwfc = URMSConfig.getCfgdbValue("OPEN_WFCSVC").trim();
			// Any value other than "N" after trimming counts as enabled.
			if(!"N".equals(openwfc)){
				SpringHelper.getWfeAdaptor().deleteRecycle(idArr);
				logger.debug("物理删除工作流关联数据成功!");
			}
		} catch (Exception e) {
			logger.error("物理删除工作流关联数据失败,"+e.getMessage());
		}
	}
	
	//列举可以删除的关联表.
	@Deprecated
	public ActionForward listDataRubbTables(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		String dataid = request.getParameter("dataid");
		String type = StringHelper.objectToString(request.getParameter("type"));
		
		List list = new ArrayList(); 
		List um_list=null,wfe_list=null;
		// Without a dataid, the page is forwarded with no attributes set.
		if(dataid!= null){
			
			um_list = urmsAdaptor.listRubbTablesByIdType(dataid,type);
			String openwfc = URMSConfig.getCfgdbValue("OPEN_WFCSVC").trim();
			
			list.addAll(um_list);
			if(!"N".equals(openwfc)){
				wfe_list = SpringHelper.getWfeAdaptor().listRubbTablesByIdType(dataid,type);
				list.addAll(wfe_list);
			}
			// Related tables from URMS, plus the workflow engine when enabled, are converted by
			// RecycleHelper into a map placed on the request for the listrubblish page.
			HashMap rubbMap = RecycleHelper.getInstance().convert(list);
			request.setAttribute("rubbTables", rubbMap);
			request.setAttribute("typename", RecycleHelper.getInstance().getTitle(type));
			
			String refdata = this.getOtherdata(dataid, type);
			if(refdata!= null){
				request.setAttribute("refdata", refdata);
			}
		}
		return mapping.findForward("listrubblish");
	}
	
	/**
	 * Clears every cache entry, not only those of the restored ids.
	 */
	private void afterRevert(){
		//清除被还原的资源缓存
		FixEhCacheManager.removeAll();
	}
	
	/**
	 * 获取资源显示信息
	 * @param id
	 * @param type
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 * @throws WfeException
	 */
	private String getOtherdata(String id,String type) throws UrmsException,RemoteException,WfeException{
		// Returns null only when id or type is null; an unknown type or a missing record gives an
		// empty string.
		if(id== null || type== null){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if(type.equals("UM_USER")){
			UmUser umuser = urmsAdaptor.findUserById(id);
			if(umuser!= null){
				sb.append("用户名：").append(umuser.getUsername()).append("，登录ID：").append(umuser.getLogonid());
			}
		}else if(type.equals("UM_ORG")){
			UmOrg umorg = urmsAdaptor.findOrgById(id);
			if(umorg!= null){
				sb.append("组织名称：").append(umorg.getOrgname()).append("，上级组织：").append(umorg.getParentnames());
			}
		}else if(type.equals("UM_SYS")){
			UmSystem system = urmsAdaptor.findSystemById(id);
			if(system!= null){
				sb.append("系统名称：").append(system.getSysname()).append("，编码：").append(system.getSyscode());
			}
		}else if(type.equals("UM_ROLE")){
			UmRole role = urmsAdaptor.findRoleById(id);
			if(role!= null){
				sb.append("角色名称：").append(role.getRolename()).append("，编码：").append(role.getRolecode());
			}
		}else if(type.equals("UM_APP")){
			UmApptype apptype = urmsAdaptor.findApptypeById(id);
			if(apptype!= null){
				sb.append("业务名称：").append(apptype.getApptypename()).append("，编码：").append(apptype.getApptype()).append("，所属系统：").append(apptype.getSyscode());
			}
		}else if(type.equals("UM_MENU")){
			UmMenu menu = urmsAdaptor.findMenuById(id);
			if(menu!= null){
				sb.append("菜单名称：").append(menu.getMenuname()).append("，编码：").append(menu.getMenucode()).append("，所属系统：").append(menu.getSyscode());
			}
		}else if(type.equals("UM_MITEM")){
			UmMenuitem mitem = urmsAdaptor.findMenuitemById(id);
			if(mitem!= null){
				UmMenu menu = urmsAdaptor.findMenuById(mitem.getMenuid());
				// The system is found through the menu's syscode; a missing menu or system leaves
				// that name empty.
				UmSystem system = (menu != null ? urmsAdaptor.findSystemsBySyscode(menu.getSyscode()) : null);
				sb.append("功能点名称：").append(mitem.getCaption()).append("，页面类型：").append(mitem.getPagetype())
				.append("，所属系统：").append((system!= null ? system.getSysname() : "")).append("，所属菜单：").append((menu!= null ? menu.getMenuname() : ""));
			}
		}else if(type.equals("WF_PRO")){
			// Process summaries come from the workflow adaptor without checking the OPEN_WFCSVC
			// flag.
			WfProcess process = SpringHelper.getWfeAdaptor().findProcessById(id);
			if(process!= null){
				sb.append("流程名称：").append(process.getProcessname()).append("，所属系统：").append(process.getSystemname())
				.append("，业务编码：").append(process.getApptype());
			}
		}
		return sb.toString();
	}

	// 获取json 删除表
	public ActionForward processDeleteDataToXml(String dataid, ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// type and delsyscode come from the request, so every id in one batch shares them.
		String type = request.getParameter("type");
		String delsyscode = request.getParameter("delsyscode");
		
		// Records that fail validation are skipped; the batch caller ignores this forward.
		if(!this.beforeDelete(dataid, type)){
			return mapping.findForward(type);
		}
		String otherdata = this.getOtherdata(dataid, type);
		// Only null is rejected; an empty summary for an unknown type is still stored.
		if(otherdata== null){
			return mapping.findForward("orgs");
		}
		LogonVO logonVO = WebHelper.getLogon(request.getSession());
		
		UmRecycleBin recycle = new UmRecycleBin();
		// A fresh UUID identifies the bin entry; this same id is later passed to both engines by
		// revert and purge.
		recycle.setResourceid(GuidHelper.getUuidStr());
		recycle.setDataid(dataid);//主键
		recycle.setTablename(type);//所在表
		recycle.setDeleterid(logonVO.getUserid());//删除人
		recycle.setDeletername(logonVO.getUsername());//删除人
		// 根据 dataid(id) 获取 用户名 和 登录ID,获取上级组织,模块名称等操作
		recycle.setOtherdata(otherdata);//其他数据
		recycle.setDeletetime(Calendar.getInstance());//删除时间
		recycle.setMemo("【"+logonVO.getUsername()+"】执行删除");// 注释,备注,说明
		
		String openwfc = URMSConfig.getCfgdbValue("OPEN_WFCSVC").trim();
		
		//记录工作流中需要一并删除的关联表
		if(!"N".equals(openwfc)){
			List list = null;
			// Systems and business types are matched in the workflow engine by code, not by id:
			// delsyscode comes from the request or, when blank, from a lookup, and for UM_APP it
			// holds the business type code.
			if(type.equals("UM_SYS")){//系统
				if(delsyscode== null || "".equals(delsyscode)){
					UmSystem system = urmsAdaptor.findSystemById(dataid);
					if(system== null){
						// Thrown when the system is gone, which aborts the rest of the batch.
						throw new ActionException("删除系统不存在,systemid="+dataid);
					}
					delsyscode = system.getSyscode();
				}
				list = SpringHelper.getWfeAdaptor().listRubbTablesByIdType(delsyscode, type);
			}else if(type.equals("UM_APP")){
				if(delsyscode== null || "".equals(delsyscode)){
					UmApptype apptype = urmsAdaptor.findApptypeById(dataid);
					if(apptype== null){
						throw new ActionException("删除业务类型不存在,apptypeid="+dataid);
					}
					delsyscode = apptype.getApptype();
				}
				list = SpringHelper.getWfeAdaptor().listRubbTablesByIdType(delsyscode, type);
			}else{
				list = SpringHelper.getWfeAdaptor().listRubbTablesByIdType(dataid,type);
			}
			// Table names are joined with commas, for example "A,B"; convertRecycleToJSON later
			// splits them to build the children list.
			if(list!= null && list.size()>0){
				StringBuffer sb = new StringBuffer();
				for(Object o:list){
					String table = (String)o;
					if(sb.length()>0){
						sb.append(",");
					}
					sb.append(table);
				}
				recycle.setDeletetables(sb.toString());
			}
		}
		// The URMS bin entry is written before the workflow logical delete, which reuses its
		// resourceid.
		urmsAdaptor.deleteDataToXml(recycle);
		// A workflow failure is only logged, so the URMS entry can exist without a workflow
		// counterpart.
		try {
			if(!"N".equals(openwfc)){
				if(type.equals("UM_SYS")){
					SpringHelper.getWfeAdaptor().deleteDateToRecycle(recycle.getResourceid(), delsyscode, type, null);
				}else if(type.equals("UM_APP")){
					SpringHelper.getWfeAdaptor().deleteDateToRecycle(recycle.getResourceid(), delsyscode, type, null);
				}else{
					SpringHelper.getWfeAdaptor().deleteDateToRecycle(recycle.getResourceid(), dataid,type,null);
				}
				logger.debug("逻辑删除工作流关联数据成功!");
			}
		} catch (Exception e) {
			logger.error("逻辑删除工作流关联数据失败,"+e.getMessage());
		}

		this.deleteEsbData(dataid);

		// Returns the "orgs" forward whatever the type.
		return mapping.findForward("orgs");
	}

	private void deleteEsbData(String dataid){
		try {
			// ESB handling runs only when the flag is exactly "Y", unlike the workflow check,
			// which treats anything but "N" as enabled.
			String openesb = URMSConfig.getCfgdbValue("OPEN_ESB").trim();
			if("Y".equals(openesb)){
				SpringHelper.getEsbAdaptor().delRelatedDataByChangedUrmsId(dataid);
				logger.debug("逻辑删除ESB关联数据成功!");
			}
		} catch (Exception e) {
			logger.error("逻辑删除ESB关联数据失败,"+e.getMessage());
		}
	}
	
	///数据有效性校验
	private boolean beforeDelete(String id,String type) throws Exception{
		// Users, organizations and systems must exist, and a system whose code is URMS in any case
		// may not be deleted; other types pass without a lookup.
		if(id== null || type== null){
			return false;
		}
		if("UM_USER".equals(type)){//用户
			UmUser user = urmsAdaptor.findUserById(id);
			if(user== null){
				return false;
			}
		}else if("UM_ORG".equals(type)){//组织
			UmOrg org = urmsAdaptor.findOrgById(id);
			if(org== null){
				return false;
			}
		}else if("UM_SYS".equals(type)){//系统
			UmSystem system = urmsAdaptor.findSystemById(id);
			if(system== null || system.getSyscode().equalsIgnoreCase("URMS")){
				return false;
			}
		}
		return true;
	}
	
	private void afterDeleteToRecycle(String type){
		// Only system deletes drop the cached results of URMSConfig.getSystem.
		if(type.equals("UM_SYS")){//系统
			FixEhCacheManager.removeCacheByMethod(
					URMSConfig.class, "getSystem");
		}
	}
	
	/**还原验证
	 */
	public ActionForward validateRevert(ActionMapping mapping, ActionForm form,HttpServletRequest request, 
			HttpServletResponse response) throws Exception{
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		
		PrintWriter out = response.getWriter();
		
		String result = "";
		String dataids = StringHelper.objectToString(request.getParameter("dataids"));
		// Non-empty ids are sent for validation and the adaptor's XML is passed through unchanged;
		// empty ids get a fixed failure document.
		if(!"".equals(dataids)){
			result = urmsAdaptor.validateRevertData(dataids.split(","));
			out.write(result);
		}else{
			out.write("<results><failure>请选择要还原的记录</failure></results>");
		}
		return null;
	}
	
	/**
	 * Builds {title, tablename, condition, page, totalpage, data:[{id, content, order,
	 * children:[{value, text}]}]} by hand; the title and ids are appended unescaped.
	 */
	private String convertRecycleToJSON(String type,String condition,int pageIndex,int pageSize,long totalpage,Object[] recycle) throws UnsupportedEncodingException{
		StringBuffer sb = new StringBuffer();
		String quote = "\"",colon=":",comma=",";
		sb.append("{");
		sb.append(quote).append("title").append(quote);
		sb.append(colon);
		sb.append(quote).append(RecycleHelper.getInstance().getTitle(type)).append(quote);
		sb.append(comma);
		sb.append(quote).append("tablename").append(quote);
		sb.append(colon);
		sb.append(quote).append(escapeJsonValue(type)).append(quote);
		sb.append(comma);
		sb.append(quote).append("condition").append(quote);
		sb.append(colon);
		sb.append(quote).append(escapeJsonValue(condition)).append(quote);
		sb.append(comma);
		sb.append(quote).append("page").append(quote);
		sb.append(colon);
		sb.append(pageIndex);
		sb.append(comma);
		sb.append(quote).append("totalpage").append(quote);
		sb.append(colon);
		sb.append(totalpage);
		sb.append(comma);
		// Running row number across pages: page 3 at size 10 starts at 21.
		int order = (pageIndex-1)*pageSize+1;
		sb.append(quote).append("data").append(quote);
		sb.append(colon).append("[");
		for(int i=0;i<recycle.length;i++){
			UmRecycleBin res = (UmRecycleBin)recycle[i];
			if(i>0){
				sb.append(comma);
			}
			sb.append("{");
			sb.append(quote).append("id").append(quote);
			sb.append(colon);
			sb.append(quote).append(res.getResourceid()).append(quote);
			sb.append(comma);
			sb.append(quote).append("content").append(quote);
			sb.append(colon);
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again.
			sb.append(quote).append(res.getOtherdata().replace("\\", "\\\\").replace(quote, "\\\"")).append(quote);
			sb.append(comma);
			sb.append(quote).append("order").append(quote);
			sb.append(colon);
			sb.append(order+i);
			sb.append(comma);
			sb.append(quote).append("children").append(quote);
			sb.append(colon).append("[");
			// Stored table names are mapped by RecycleHelper to value/text pairs; the trailing
			// comma is removed only when at least one pair was written.
			if(res.getDeletetables()!= null && res.getDeletetables().length()>0){
				HashMap<String,String> hm = RecycleHelper.getInstance().convert(
						Arrays.asList(res.getDeletetables().split(",")));
				for(String key:hm.keySet()){
					sb.append("{");
					sb.append(quote).append("value").append(quote);
					sb.append(colon);
					sb.append(quote).append(key).append(quote);
					sb.append(comma);
					sb.append(quote).append("text").append(quote);
					sb.append(colon);
					sb.append(quote).append(hm.get(key)).append(quote);
					sb.append("}");
					sb.append(comma);
				}
				if(hm.size()>0) sb.deleteCharAt(sb.length()-1);
			}
			sb.append("]")
			.append("}");
		}
		sb.append("]")
		.append("}");
		return sb.toString();
	}
	
	private String escapeJsonValue(String s){
		if(s == null){
			return s;
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c")
				.replace(">", "\\u003e").replace("&", "\\u0026");
	}
	
	/**
	 * Each element is cast to String and quoted without escaping; for ["A","B"] the trailing comma
	 * after "B" is removed, giving ["A","B"].
	 */
	private String convertTypeToJSON(Object[] objs){
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for(Object obj:objs){
			sb.append("\"");
			sb.append((String)obj);
			sb.append("\"");
			sb.append(",");
		}
		if(objs!= null && objs.length> 0){
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("]");
		return sb.toString();
	}
	
	@SuppressWarnings("unchecked")
	private String getResultString(HashMap<String,Element> errorMap, Set<String> existidSet){
		// The results document carries the merged error elements, followed by one existdata
		// element.
		Document doc = DocumentHelper.createDocument();
		doc.setXMLEncoding("GBK");
		Element root = doc.addElement("results");
		Collection<Element> col = errorMap.values();
		Iterator<Element> it = col.iterator();
		// Each element is cloned because it still belongs to the parsed reply's document; HashMap
		// iteration means error order is not request order.
		while(it.hasNext()){
			root.add((Element)it.next().clone());
		}
		Element existElement = DocumentHelper.createElement("existdata");
		Iterator<String> it2 = existidSet.iterator();
		StringBuffer sb = new StringBuffer();
		while(it2.hasNext()){
			// Every id is followed by a comma, so ids a and b give "a,b,".
			sb.append(it2.next()).append(",");
		}
		existElement.addText(sb.toString());
		root.add(existElement);
		return doc.asXML();
	}
	
	@SuppressWarnings("unchecked")
	private void parseRecyle(String result,HashMap<String,Element> errorMap, Set<String> existidSet){
		// Errors are merged first, then the existing ids are collected from the same reply.
		this.putElementIntoMap(result,errorMap);
		this.putExistidIntoSet(result,existidSet);
	}
	
	private void putExistidIntoSet(String result,Set<String> set){
		String existdata1 = this.getExistidFromXml(result);
		if(existdata1!= null && existdata1.length()>0){
			// Empty pieces are skipped, so "a,,b," adds only a and b.
			String[] dataArray = existdata1.split(",");
			for(int i=0;i<dataArray.length;i++){
				if(dataArray[i].length()>0){
					set.add(dataArray[i]);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void putElementIntoMap(String result,HashMap<String,Element> errorMap){
		Document doc1;
		try {
			doc1 = this.parseXml(result);
			List<Element> errorList = doc1.getRootElement().elements("error");
			String dataid = null;
			for(int i = 0; i < errorList.size(); i++){
				Element el1 = errorList.get(i);
				dataid = ((Element)el1.elements("dataid").get(0)).getText();
				if(errorMap.get(dataid) != null){
					Element el2 = errorMap.get(dataid);
					List<Element> messagesList = ((Element)el1.elements("messages").get(0)).elements("message");
					Element messagesEl = (Element)el2.elements("messages").get(0);
					for(int j=0;j<messagesList.size();j++){
						messagesEl.add((Element)messagesList.get(j).clone());
					}
				}else{
					errorMap.put(dataid, el1);
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the text of the root's first existdata child, or null when there is none or the text
	 * does not parse.
	 */
	public String getExistidFromXml(String result){
		Document doc1;
		String existdata1=null;
		try {
			doc1 = this.parseXml(result);
			List<Element> existList = doc1.getRootElement().elements("existdata");
			if(existList != null && existList.size() > 0){
				existdata1 = existList.get(0).getText();
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return existdata1;
	}
	
	//解析XML,不加载外部实体和外部DTD
	private Document parseXml(String text) throws DocumentException{
		// External general and parameter entities and external DTD loading are switched off; if
		// the parser rejects a feature, the failure is logged and parsing goes on.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			logger.error("设置XML解析器属性失败,"+e.getMessage());
		}
		return reader.read(new StringReader(text));
	}
}
