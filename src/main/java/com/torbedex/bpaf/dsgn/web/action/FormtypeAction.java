/*
 * Struts dispatch action behind the form type maintenance screens; every lookup and write goes
 * through the injected UrmsAdaptor. The list and tree actions load the types visible to the
 * logged-on user, narrowed by the isMap request flag, and put them into request attributes before
 * forwarding to a view. The edit and save actions fill a FormtypeForm and then resolve the parent
 * type's name, the parent's org id and the org name for the page. The delete and code-check
 * actions can instead write a short text answer to the response and return null, so no view is
 * rendered. The adaptor must be set through its setter before any action runs, since no method
 * checks it for null.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.dsgn.web.form.FormtypeForm;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmFormtype;
import com.torbedex.urms.core.model.UmOrg;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FormtypeAction extends BaseStrutsAction{

	/**
	 * Forward name shared by listFormtypes and the delete path of deleteFormtypes, so both render
	 * the same list view.
	 */
	public static final String F_List="formtype_list_child";
	
	
	/**
	 * Service gateway for every lookup, create, update and delete in this class; injected, never
	 * constructed here.
	 */
	UrmsAdaptor urmsAdaptor;
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 *@logic 分页查询列表
	 */
	public ActionForward listFormtypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		String pageIndex=request.getParameter("pageIndex");
		pageIndex=(pageIndex==null)?"1":pageIndex.trim();
		String isMap=request.getParameter("isMap");
		Pagelet formtypePagelet=null;
		LogonVO logon=WebHelper.getLogon(request);
		String userId=logon.getUserid();
		// Only the exact string "true" picks the map variant; a missing parameter or any other
		// value, "TRUE" included, passes false.
		if("true".equals(isMap)){
			formtypePagelet = urmsAdaptor.listAllFormtype(userId,true);
		}else{
			formtypePagelet = urmsAdaptor.listAllFormtype(userId,false);
		}
		// The page list may be null, and the next steps turn that into an empty list so the view
		// always gets a non-null List under "formtypes".
		Object[] obj=formtypePagelet.getPageList();
		List formtypes=null;
		if(obj!=null){
			formtypes=Arrays.asList(obj);
		}
		if(formtypes==null) formtypes=new ArrayList();
		request.setAttribute("formtypes", formtypes);
		return mapping.findForward(F_List);
	}
	/**
	 * @logic 编辑/浏览表单类型信息
	 */
	public ActionForward editFormtypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		FormtypeForm formtypesForm = (FormtypeForm) form;
		String formtypeid=request.getParameter("formtypeid");
		//如果参数存在则显示更新，不存在显示添加
		if(formtypeid!=null && !formtypeid.equals("")){
			UmFormtype umFormtype = urmsAdaptor.findFormtypeById(formtypeid);
			// The argument order here is the reverse of saveFormtypes, because the form is being
			// filled from the stored record.
			BeanUtil.copyProperties(formtypesForm, umFormtype);
		}
		else{
			String parentType=request.getParameter("parentTypeId");
			formtypesForm.setParentsid(parentType);
		}
		LogonVO logon=WebHelper.getLogon(request);
		request.setAttribute("umFormtype", formtypesForm);
		
		String parentsname="";
		String parentorgid="";
		String parentsid=formtypesForm.getParentsid();
		// The parent lookup runs after the form is filled, so it covers both an edited record's
		// stored parent and a new child's requested parent.
		if(parentsid != null){
			UmFormtype umFormtype=urmsAdaptor.findFormtypeById(parentsid);
			if(umFormtype != null){
				//获得父节点的名称
				parentsname=umFormtype.getFormtypename();
				parentsname=(parentsname==null)?"":parentsname.trim();
				//获得父节点的单位ID
				parentorgid=umFormtype.getOrgid();
				parentorgid=(parentorgid==null)?"":parentorgid.trim();
				//如果不是超级用户，默认单位和父单位相同
				if(!logon.isSpuser()&&(formtypeid == null || formtypeid.equals(""))){
					formtypesForm.setOrgid(parentorgid);
				}
			}
		}
		//查找单位的名称
		String orgid=formtypesForm.getOrgid();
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
		
		//可选的上级表单类型，显示字典数据
		List formtypes=BPAFConfig.getFormtypes();
		request.setAttribute("formtypeForParentName",formtypes);
		return mapping.findForward("formtype_form_child");
	}

	/**
	 * @logic 添加/更新表单类型信息
	 */
	public ActionForward saveFormtypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		FormtypeForm formtypesForm = (FormtypeForm) form;
		UmFormtype umFormtype=null;
		String isMap=request.getParameter("isMap");
		//更新：根据ID查到已有对象，用FORM属性覆盖，确保其他属性值不丢失
		if(this.isUpdate(request)){
			String formtypeid=formtypesForm.getFormtypeid();
			umFormtype=urmsAdaptor.findFormtypeById(formtypeid);
			if(umFormtype!=null){
				// The record is loaded first and the form copied over it, so columns the form does
				// not carry keep their stored values.
				BeanUtil.copyProperties(umFormtype,formtypesForm);
				// The isformap flag comes from the isMap request parameter, not from the form: "Y"
				// for exactly "true", otherwise an empty string.
				if("true".equals(isMap)){
					umFormtype.setIsformap("Y");
				}else{
					umFormtype.setIsformap("");
				}
				
				String orgid = umFormtype.getOrgid();
				// Blank org and parent ids are stored as null rather than "".
				if(orgid==null || orgid.length()==0){
					umFormtype.setOrgid(null);
				}
				
				String parentsid=umFormtype.getParentsid();
				if(parentsid==null||parentsid.length()==0){
					umFormtype.setParentsid(null);
				}
				urmsAdaptor.updateFormtype(umFormtype);
			}
		}
		//添加：实例化、赋值后持久化
		else{
			umFormtype=new UmFormtype();
			BeanUtil.copyProperties(umFormtype, formtypesForm);
			if("true".equals(isMap)){
				umFormtype.setIsformap("Y");
			}else{
				umFormtype.setIsformap("");
			}
			String orgid = umFormtype.getOrgid();
			if(orgid==null || orgid.length()==0){
				umFormtype.setOrgid(null);
			}
			String parentsid=umFormtype.getParentsid();
			if(parentsid==null||parentsid.length()==0){
				umFormtype.setParentsid(null);
			}
			// The new id is read back from the bean after createFormtype, so the form's id is only
			// as good as what that call fills in.
			urmsAdaptor.createFormtype(umFormtype);
			//更新状态
			formtypesForm.setTodo("update");
			//最新创建的主ID更新
			formtypesForm.setFormtypeid(umFormtype.getFormtypeid());
		}
		//返回更新success状态标志-重新加载树
		request.setAttribute("savaUmFormtype", "savaSucceed");
		request.setAttribute("umFormtype", formtypesForm);
		//可选的上级表单类型
		Pagelet formtypePagelet=null;
		// This query takes no user id, unlike listAllFormtype in the list and tree actions.
		if("true".equals(isMap)){
			formtypePagelet=urmsAdaptor.queryFormtypes(true);
		}else{
			formtypePagelet=urmsAdaptor.queryFormtypes(false);
		}
		Object[] obj=formtypePagelet.getPageList();
		List formtypes=null;
		if(obj!=null){
			formtypes=Arrays.asList(obj);
		}
		if(formtypes==null){
			formtypes=new ArrayList();
		}
		request.setAttribute("formtypeForParentName", formtypes);
		String parentsname="";
		String parentorgid="";
		// This is the same parent and org lookup as in editFormtypes, minus the non-super-user org
		// inheritance.
		String parentsid=formtypesForm.getParentsid();
		if(parentsid != null){
			UmFormtype umFormtype1=urmsAdaptor.findFormtypeById(parentsid);
			if(umFormtype1 != null){
				//获得父节点的名称
				parentsname=umFormtype1.getFormtypename();
				parentsname=(parentsname==null)?"":parentsname.trim();
				//获得父节点的单位ID
				parentorgid=umFormtype1.getOrgid();
				parentorgid=(parentorgid==null)?"":parentorgid.trim();
			}
		}
		//查找单位的名称
		String orgid=formtypesForm.getOrgid();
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
		return mapping.findForward("formtype_form_child");
	}

	/**
	 * @logic 删除表单类型信息, 根据formtypeids
	 */
	public ActionForward deleteFormtypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		//判断该表单类型是否能被删除-规则：若仍有下级表单类型或者被已经生成的表单引用，则不能删除
		String formtypeid=request.getParameter("formtypeid");
		String formtypecode=request.getParameter("formtypecode");
		// A non-empty id turns the request into a deletability check with a one-character body:
		// "1" for child types, "2" for forms using the code, "0" for neither. Children are checked
		// first, so a type with both answers "1". Returning null means no view is rendered.
		if(formtypeid!=null&&formtypeid.length()>0){
			PrintWriter out=response.getWriter();
			Pagelet formtypePagelet=urmsAdaptor.queryFormtypes(formtypeid,null);
			Object[] obj=formtypePagelet.getPageList();
			if(obj!=null&&obj.length>0){
				out.print("1");
			}else{
				// The lookup is by formtypecode, not by id; only whether the returned page is
				// empty matters.
				Pagelet formPagelet=urmsAdaptor.queryUserFormsByFormtype(formtypecode,null,1,10);
				Object[] objform=formPagelet.getPageList();
				if(objform!=null&&objform.length>0){
					out.print("2");
				}else{
					out.print("0");
				}
				
			}
			return  null;
		}
		FormtypeForm formtypesForm = (FormtypeForm) form;
		// Each id in the form's array is deleted with its own adaptor call; a null array deletes
		// nothing before the list is rebuilt.
		String[] ids=formtypesForm.getIdArray(); 
		String isMap=request.getParameter("isMap");
		if(ids != null){
			for (int i = 0; i < ids.length; i++) {
				urmsAdaptor.deleteFormtype(ids[i]);
			}
		}
		String pageIndex=request.getParameter("pageIndex");
		pageIndex=(pageIndex==null)?"1":pageIndex.trim();
		Pagelet formtypePagelet=null;
		// The rebuilt list uses queryFormtypes(isMap) rather than the per-user listAllFormtype
		// used by listFormtypes.
		if("true".equals(isMap)){
			formtypePagelet=urmsAdaptor.queryFormtypes(true);
		}else{
			formtypePagelet=urmsAdaptor.queryFormtypes(false);
		}
		Object[] obj=formtypePagelet.getPageList();
		List formtypes=null;
		if(obj!=null){
			formtypes=Arrays.asList(obj);
		}
		if(formtypes==null) formtypes=new ArrayList();
		request.setAttribute("formtypes", formtypes);
		return mapping.findForward(F_List);
	}
	
	/*表单名称JSTREE*/
	public ActionForward formtypeTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		ArrayList tree=new ArrayList();
		String isMap=request.getParameter("isMap");
		Pagelet formtypeP=null;
		LogonVO logon=WebHelper.getLogon(request);
		String userId=logon.getUserid();
		if("true".equals(isMap)){
			formtypeP=urmsAdaptor.listAllFormtype(userId,true);
		}else{
			formtypeP=urmsAdaptor.listAllFormtype(userId,false);
		}
		String orgpids=logon.getParentids();
		logon.isSpuser();
		Object[] typeList=formtypeP.getPageList();
		// A null page list yields an empty tree; the empty parent id makes the builder start from
		// root types.
		newCreatTree(tree,(typeList==null)?new ArrayList():Arrays.asList(typeList),"",orgpids);
		//设置request
		request.setAttribute("formtypeList", tree);
		return mapping.findForward("formtype_tree");
	}
	
	/**
	 * 递归方法 构造表单类型树结构
	 * @param tree 最终返回List
	 * @param original 原始数据List
	 * @param parentid 父ID
	 * @param orgpids 上级单位IDS
	 */
	void newCreatTree(ArrayList tree,List original,String parentid,String orgpids){
		// A null orgpids is replaced by "" and passed down unchanged through every recursive call.
		orgpids=(orgpids==null)?"":orgpids;
		UmFormtype formtype=null;
		// With parent "", the builder adds each root (a null or empty parentsid) and then recurses
		// into its subtree, so the result is a flat pre-order list. Example: A root, B with parent
		// A, C root gives [A, B, C].
		if("".equals(parentid)){
			for(int i=0;i<original.size();i++){
				formtype=(UmFormtype)original.get(i);
				if(formtype.getParentsid()==null||"".equals(formtype.getParentsid())){
					tree.add(formtype);
					newCreatTree(tree,original,formtype.getFormtypeid(),orgpids);
				}
			}
			return;
		}
		for(int j=0;j<original.size();j++){
			formtype=(UmFormtype)original.get(j);
			// Children match by exact string equality with the parent id and keep their order from
			// the original list; each level rescans the whole list.
			if(parentid.equals(formtype.getParentsid())){
				tree.add(formtype);
				newCreatTree(tree,original,formtype.getFormtypeid(),orgpids);
			}
		}
	}

	/**
	 * @logic 获得唯一代号标志
	 */
	public ActionForward getFormtypeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		PrintWriter out=response.getWriter();
		String str="";
		String formtypecode=request.getParameter("formtypecode");
		// The body is "exist" or "notexist", depending on whether a type with this code is found.
		UmFormtype umFormtype=urmsAdaptor.findFormtypesByCode(formtypecode);
		if(umFormtype==null){
			str="notexist";
		}else{
			str="exist";
		}
		out.print(str);
		return null;
	}
}
