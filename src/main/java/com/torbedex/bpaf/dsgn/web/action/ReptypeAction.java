/*
 * Struts dispatch action for report type maintenance with the same request flow as the form type
 * actions: list, tree, edit, save, delete and a code check, all through the injected UrmsAdaptor.
 * Unlike form types, the list, tree and query calls take no map flag; isMap only sets the isrepap
 * column on save. Edit and save fill a ReptypeForm and resolve the parent type's name, the
 * parent's org id and the org name into request attributes. The delete and code-check actions may
 * write a plain-text answer and return null, so no view is rendered.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.dsgn.web.form.ReptypeForm;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmReptype;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReptypeAction extends BaseStrutsAction{

	/**
	 * Forward name for the list view, used by listReptypes and by the delete path of
	 * deleteReptypes.
	 */
	public static final String F_List="reptype_list_child";
	
	
	/**
	 * Service gateway for every report type operation; it must be injected through the setter
	 * before use.
	 */
	UrmsAdaptor urmsAdaptor;
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 *@logic 分页查询列表
	 */
	public ActionForward listReptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		String pageIndex=request.getParameter("pageIndex");
		pageIndex=(pageIndex==null)?"1":pageIndex.trim();
		Pagelet reptypePagelet=null;
		LogonVO logon=WebHelper.getLogon(request);
		String userId=logon.getUserid();
		// Visibility is narrowed by user id alone; no map flag is passed for report types.
		reptypePagelet = urmsAdaptor.listAllReptype(userId);
		// A null page list becomes an empty list, so the view always receives a non-null
		// "reptypes" attribute.
		Object[] obj=reptypePagelet.getPageList();
		List reptypes=null;
		if(obj!=null){
			reptypes=Arrays.asList(obj);
		}
		if(reptypes==null) reptypes=new ArrayList();
		request.setAttribute("reptypes", reptypes);
		return mapping.findForward(F_List);
	}
	/**
	 * @logic 编辑/浏览报表类型信息
	 */
	public ActionForward editReptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		ReptypeForm reptypesForm = (ReptypeForm) form;
		//判定修改还是新增
		String reptypeid=request.getParameter("reptypeid");
		//如果参数存在则显示更新，不存在显示添加
		if(reptypeid!=null && !reptypeid.equals("")){
			UmReptype umReptype = urmsAdaptor.findReptypeById(reptypeid);
			BeanUtil.copyProperties(reptypesForm, umReptype);
		}
		else{
			String parentType=request.getParameter("parentTypeId");
			reptypesForm.setParentsid(parentType);
		}
		LogonVO logon=WebHelper.getLogon(request);
		request.setAttribute("umReptype", reptypesForm);
		
		String parentsname="";
		String parentorgid="";
		String parentsid=reptypesForm.getParentsid();
		// The parent lookup follows the form fill, so it uses the stored parent when editing and
		// the requested one when adding.
		if(parentsid != null){
			UmReptype umReptype=urmsAdaptor.findReptypeById(parentsid);
			if(umReptype != null){
				//获得父节点的名称
				parentsname=umReptype.getReptypename();
				parentsname=(parentsname==null)?"":parentsname.trim();
				//获得父节点的单位ID
				parentorgid=umReptype.getOrgid();
				parentorgid=(parentorgid==null)?"":parentorgid.trim();
				//如果不是超级用户，默认单位和父单位相同
				if(!logon.isSpuser()&&(reptypeid == null || reptypeid.equals(""))){
					reptypesForm.setOrgid(parentorgid);
				}
			}
		}
		//查找单位的名称
		String orgid=reptypesForm.getOrgid();
		String orgname="";
		if(orgid!=null){
			UmOrg umorg=urmsAdaptor.findOrgById(orgid);
			if(umorg!=null){
				orgname=umorg.getOrgname();
				orgname=(orgname==null)?"":orgname.trim();
			}
		}
		request.setAttribute("orgname", orgname);
		request.setAttribute("parentsname", parentsname);
		//给隐藏域用的，提交时带到后台
		request.setAttribute("parentorgid", parentorgid);
		
		//可选的上级报表类型，显示字典数据
		List reptypes=BPAFConfig.getReptypes();
		request.setAttribute("reptypeForParentName",reptypes);
		return mapping.findForward("reptype_form_child");
	}

	/**
	 * @logic 添加/更新报表类型信息
	 */
	public ActionForward saveReptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		ReptypeForm reptypesForm = (ReptypeForm) form;
		UmReptype umReptype=null;
		String isMap=request.getParameter("isMap");
		//更新：根据ID查到已有对象，用FORM属性覆盖，确保其他属性值不丢失
		if(this.isUpdate(request)){
			String formtypeid=reptypesForm.getReptypeid();
			umReptype=urmsAdaptor.findReptypeById(formtypeid);
			if(umReptype!=null){
				// Copying the form onto the loaded record keeps columns the form does not carry.
				BeanUtil.copyProperties(umReptype,reptypesForm);
				// The isrepap flag is "Y" only when isMap is exactly "true", and an empty string
				// otherwise.
				if("true".equals(isMap)){
					umReptype.setIsrepap("Y");
				}else{
					umReptype.setIsrepap("");
				}
				
				String orgid = umReptype.getOrgid();
				// Only the org id is turned from blank into null here; parentsid is saved as the
				// form gives it, and the tree builder treats both null and "" as a root.
				if(orgid==null || orgid.length()==0){
					umReptype.setOrgid(null);
				}
				urmsAdaptor.updateReptype(umReptype);
			}
		}
		//添加：实例化、赋值后持久化
		else{
			umReptype=new UmReptype();
			BeanUtil.copyProperties(umReptype, reptypesForm);
			if("true".equals(isMap)){
				umReptype.setIsrepap("Y");
			}else{
				umReptype.setIsrepap("");
			}
			String orgid = umReptype.getOrgid();
			if(orgid==null || orgid.length()==0){
				umReptype.setOrgid(null);
			}
			// The new record's id is read from the bean after createReptype and stored in the
			// form, which is also switched to the update state.
			urmsAdaptor.createReptype(umReptype);
			//更新状态
			reptypesForm.setTodo("update");
			//最新创建的主ID更新
			reptypesForm.setReptypeid(umReptype.getReptypeid());
		}
		//返回更新success状态标志-重新加载树
		request.setAttribute("savaUmReptype", "savaSucceed");
		request.setAttribute("umReptype", reptypesForm);
		//可选的上级报表类型
		Pagelet reptypePagelet=null;
		// The parent choices are refreshed with the unfiltered queryReptypes rather than the
		// per-user list.
		reptypePagelet=urmsAdaptor.queryReptypes();
		Object[] obj=reptypePagelet.getPageList();
		List reptypes=null;
		if(obj!=null){
			reptypes=Arrays.asList(obj);
		}
		if(reptypes==null){
			reptypes=new ArrayList();
		}
		request.setAttribute("reptypeForParentName", reptypes);
		String parentsname="";
		String parentorgid="";
		String parentsid=reptypesForm.getParentsid();
		// Parent name and org id are resolved as in editReptypes, without the org inheritance
		// step.
		if(parentsid != null){
			UmReptype umReptype1=urmsAdaptor.findReptypeById(parentsid);
			if(umReptype1 != null){
				//获得父节点的名称
				parentsname=umReptype1.getReptypename();
				parentsname=(parentsname==null)?"":parentsname.trim();
				//获得父节点的单位ID
				parentorgid=umReptype1.getOrgid();
				parentorgid=(parentorgid==null)?"":parentorgid.trim();
			}
		}
		//查找单位的名称
		String orgid=reptypesForm.getOrgid();
		String orgname="";
		if(orgid!=null){
			UmOrg umorg=urmsAdaptor.findOrgById(orgid);
			if(umorg!=null){
				orgname=umorg.getOrgname();
				orgname=(orgname==null)?"":orgname.trim();
			}
		}
		request.setAttribute("orgname", orgname);
		request.setAttribute("parentsname", parentsname);
		//给隐藏域用的，提交时带到后台
		request.setAttribute("parentorgid", parentorgid);
		return mapping.findForward("reptype_form_child");
	}

	/**
	 * @logic 删除报表类型信息, 根据reptypeids
	 */
	public ActionForward deleteReptypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		//判断该报表类型是否能被删除-规则：若仍有下级报表类型或者被已经生成的报表引用，则不能删除
		String reptypeid=request.getParameter("reptypeid");
		String reptypecode=request.getParameter("reptypecode");
		// A non-empty reptypeid makes this a deletability check with a one-character answer: "1"
		// when child types exist, "2" when reports use the code, "0" otherwise. Child types are
		// checked first.
		if(reptypeid!=null&&reptypeid.length()>0){
			PrintWriter out=response.getWriter();
			Pagelet reptypePagelet=urmsAdaptor.queryReptypes(reptypeid,null);
			Object[] obj=reptypePagelet.getPageList();
			if(obj.length>0){
				out.print("1");
			}else{
				// Reports are looked up by reptypecode, not by id; any non-empty page is enough
				// for "2".
				Pagelet repPagelet=urmsAdaptor.queryUserRepsByReptype(reptypecode,null,1,10);
				Object[] objrep=repPagelet.getPageList();
				if(objrep.length>0){
					out.print("2");
				}else{
					out.print("0");
				}
				
			}
			return  null;
		}
		ReptypeForm reptypesForm = (ReptypeForm) form;
		// Each id in the form's array is deleted with a separate call, in array order; a null
		// array skips deletion.
		String[] ids=reptypesForm.getIdArray(); 

		if(ids != null){
			for (int i = 0; i < ids.length; i++) {
				urmsAdaptor.deleteReptype(ids[i]);
			}
		}
		String pageIndex=request.getParameter("pageIndex");
		pageIndex=(pageIndex==null)?"1":pageIndex.trim();
		Pagelet reptypePagelet=null;
		// The list is rebuilt from queryReptypes, not from the per-user list that listReptypes
		// shows.
		reptypePagelet=urmsAdaptor.queryReptypes();
		Object[] obj=reptypePagelet.getPageList();
		List reptypes=null;
		if(obj!=null){
			reptypes=Arrays.asList(obj);
		}
		if(reptypes==null) reptypes=new ArrayList();
		request.setAttribute("reptypes", reptypes);
		return mapping.findForward(F_List);
	}
	
	/*报表类型JSTREE*/
	public ActionForward reptypeTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		ArrayList tree=new ArrayList();
		Pagelet reptypeP=null;
		LogonVO logon=WebHelper.getLogon(request);
		String userId=logon.getUserid();
		reptypeP=urmsAdaptor.listAllReptype(userId);
		// The empty parent id starts the builder at the root types; the result is a flat list in
		// which each type comes before its descendants.
		newCreatTree(tree,Arrays.asList(reptypeP.getPageList()),"");
		//设置request
		request.setAttribute("reptypeList", tree);
		return mapping.findForward("reptype_tree");
	}
	
	/**
	 * 递归方法 构造报表类型树结构
	 * @param tree 最终返回List
	 * @param original 原始数据List
	 * @param parentid 父ID
	 */
	void newCreatTree(ArrayList tree,List original,String parentid){
		UmReptype reptype=null;
		// Roots are types with a null or empty parentsid. Each root is added and then its subtree,
		// recursively. Example: X root, Y under X, Z under Y gives [X, Y, Z].
		if("".equals(parentid)){
			for(int i=0;i<original.size();i++){
				reptype=(UmReptype)original.get(i);
				if(reptype.getParentsid()==null||"".equals(reptype.getParentsid())){
					tree.add(reptype);
					newCreatTree(tree,original,reptype.getReptypeid());
				}
			}
			return;
		}
		for(int j=0;j<original.size();j++){
			reptype=(UmReptype)original.get(j);
			// Children match by exact string equality and keep their original list order; each
			// recursion level scans the full list again.
			if(parentid.equals(reptype.getParentsid())){
				tree.add(reptype);
				newCreatTree(tree,original,reptype.getReptypeid());
			}
		}
	}

	/**
	 * @logic 获得唯一代号标志
	 */
	public ActionForward getReptypeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		PrintWriter out=response.getWriter();
		String str="";
		String reptypecode=request.getParameter("reptypecode");
		// The response body is "exist" when a type with this code is found and "notexist"
		// otherwise; returning null means no view is rendered.
		UmReptype umReptype=urmsAdaptor.findReptypesByCode(reptypecode);
		if(umReptype==null){
			str="notexist";
		}else{
			str="exist";
		}
		out.print(str);
		return null;
	}
}
