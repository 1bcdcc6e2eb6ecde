/*
 * Handles role management requests for the logged-in user. It lists roles the user may view,
 * decides whether a non-super user may edit a base role, loads and saves the role form, and
 * deletes roles in batches with a permission check per role. It also answers existence and
 * permission checks and builds an XML tree of roles grouped by system. Each action reads the logon
 * from the session via WebHelper and calls UrmsAdaptor. Results reach views as request attributes.
 * The check actions instead write plain text to the response and return a null forward. editRoles
 * and saveRoles fill the same attribute set for role_form_child.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.RoleForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUserRole;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 角色管理控制层</p>
 *
 */

public class RoleAction extends BaseStrutsAction {

	/**
	 * This is package-private and set through setUrmsAdaptor; every action except escapeXml
	 * dereferences it.
	 */
	UrmsAdaptor urmsAdaptor;
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * It publishes the systems the user may edit and one page of viewable roles, filtered by
	 * syscode and trimmed rolename. Paging comes from the inherited getPageIndex/getPageSize. The
	 * view is chosen in a fixed order: from=right first, then flag values many, onlyone and
	 * roleuser, otherwise role_list_child. For example, from=right&flag=many goes to
	 * role_rightlist_child.
	 */
	public ActionForward listRoles(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

		RoleForm rolesForm = (RoleForm) form;
		
		String syscode = rolesForm.getSyscode();
		
		String rolename = rolesForm.getRolename();
		rolename = (rolename != null) ? rolename.trim() : rolename;

		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();
		
		String flag = request.getParameter("flag");
		String from = request.getParameter("from");
		
		List rolesList = null;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userId = logonVO.getUserid();

	    // 获取当前用户拥有编辑权限的系统列表
		Object[] obj = urmsAdaptor.queryEditRoleSystems(logonVO.getUserid())
				.getPageList();
		List systemList = null;
		// A null page list is replaced by an empty list, so the view never receives null.
		// Arrays.asList yields a fixed-size list.
		if (obj != null) {
			systemList = Arrays.asList(obj);
		}
		if (systemList == null) {
			systemList = new ArrayList();
		}

		Pagelet rolePagelet = urmsAdaptor.queryViewRoles(userId, syscode, rolename,
				getPageIndex(request), getPageSize(request));
		
		Object[] objs = rolePagelet.getPageList();
		if (objs != null) {
			rolesList = Arrays.asList(objs);
		}
		if (rolesList == null) {
			rolesList = new ArrayList();
		}
		
		// 将角色列表的信息封装成List对象传递给前台页面.
		request.setAttribute("rolesList", rolesList);
		// Both values are sent as strings for the pager: the page size, and the total across all
		// pages rather than this page's count.
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", rolePagelet.getTotalRecord() + "");
		
		if (systemList == null) {
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);
		
		// 角色树上带进来列表
		if (from != null && from.equals("right")) {
			request.setAttribute("from", from);
			return mapping.findForward("role_rightlist_child");
		}
		
		// 选择多个角色
		if (flag != null && flag.equals("many")) {
			return mapping.findForward("role_list_select_many");
		}
		// 选择一个角色
		if (flag != null && flag.equals("onlyone")) {
			return mapping.findForward("role_list_select_onlyone");
		}
		
		if (flag != null && flag.equals("roleuser")) {
			return mapping.findForward("roleuser_list_child");
		}
		return mapping.findForward("role_list_child");
		
	}

	/**
	 * editFalg is set only for an existing roleid. It stays "true" for super users and for roles
	 * whose baserole is not "Y". For a base role, the user needs a UmUserRole record with an
	 * orgrange, the role's range must fall within that orgrange, and the system rules below must
	 * hold.
	 */
	public ActionForward editRolesForm(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String roleid = request.getParameter("roleid");
			roleid = (roleid == null) ? "" : roleid.trim();
			UmRole umRole = null;
			
			String parentids = "";
			HttpSession session = request.getSession();
			LogonVO logonVO = WebHelper.getLogon(session);
			String userid = logonVO.getUserid();
			String rolename = "新建角色";
			
			if (roleid != null && !roleid.equals("")) {
				// An unknown roleid gives null here, and the next line then throws.
				umRole = urmsAdaptor.findRoleById(roleid);
				parentids = umRole.getParentids();
				rolename = umRole.getRolename();
				
				String editFalg = "true";
				// 管理员判断
				if (!logonVO.isSpuser()) {
					// 表示基准角色不可以被修改权限块
					if ("Y".equals(umRole.getBaserole())) {
						String admself = "00000";
						String admglobal = "00000";
						String admsystem = "000000";
						String systems = "";
						
						UmUserRole userRole = urmsAdaptor.findUserRoleById(userid);
						String orgname = "";
						if (userRole != null) {
							admself = userRole.getAdmself();
							admglobal = userRole.getAdmglobal();
							admsystem = userRole.getAdmsystem();
							systems = userRole.getSystems();
							systems = (systems == null) ? "" : systems;
							// 当前登录用户的授权范围
							String orgrange = userRole.getOrgrange();
							// A user record with no orgrange cannot edit base roles.
							if (orgrange == null || "".equals(orgrange)) {
								editFalg = "false";
							}else{
								// 当前编辑角色的授权范围
								String orgid = umRole.getOrgrange();
								// When the ranges differ and the role's org is not found, editFalg
								// stays "true". Otherwise, the user's orgrange must occur as a
								// substring of the org's parentids.
								if (!orgrange.equals(orgid)) {
									UmOrg org = urmsAdaptor.findOrgById(orgid);
									if(org != null){
										String orgParentids = org.getParentids();
										orgParentids = (orgParentids == null) ? "" : orgParentids;
										if (orgParentids.equals("")) {
											if (!orgid.equals(orgrange)) {
												editFalg = "false";
											}
										}else {
											if (orgParentids.indexOf(orgrange) == -1) {
												editFalg = "false";
											}else{
												
												// These system rules appear twice. admsystem
												// "000000" denies the edit. A role without syscode
												// needs systems empty and admsystem ending in "1". A
												// role with syscode needs systems empty or equal to
												// it. For example, systems "" with admsystem
												// "000001" allows a role without syscode; systems
												// "A" denies a role with syscode "B".
												if ("000000".equals(admsystem)) {
													editFalg = "false";
												}else{
													
													if (umRole.getSyscode() == null || "".equals(umRole.getSyscode())) {
														if (!"".equals(systems) || !admsystem.substring(admsystem.length() - 1).equals("1")) {
															editFalg = "false";
														}
													}else{
														if (!"".equals(systems) && !systems.equals(umRole.getSyscode())) {
															editFalg = "false";
														}
													}
													
												}
											}
										}
									}
								}else{
									
									if ("000000".equals(admsystem)) {
										editFalg = "false";
									}else{
										
										if (umRole.getSyscode() == null || "".equals(umRole.getSyscode())) {
											if (!"".equals(systems) || !admsystem.substring(admsystem.length() - 1).equals("1")) {
												editFalg = "false";
											}
										}else{
											if (!"".equals(systems) && !systems.equals(umRole.getSyscode())) {
												editFalg = "false";
											}
										}
										
									}
								}
							}
						} else {
							// With no UmUserRole for the user, base roles cannot be edited.
							editFalg = "false";
						}
					}
				}
				// 标志，true能编辑角色
				request.setAttribute("editFalg", editFalg);
			}
			
	    return mapping.findForward("role_form");
	      
	}

	public ActionForward editRoles(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		RoleForm rolesForm = (RoleForm) form;
		
		String roleid = request.getParameter("roleid");
		roleid = (roleid == null) ? "" : roleid.trim();
			UmRole umRole = null;
			
			String parentids = "";
			HttpSession session = request.getSession();
			LogonVO logonVO = WebHelper.getLogon(session);
			String rolename = "新建角色";
			
			if (roleid != null && !roleid.equals("")) {
				umRole = urmsAdaptor.findRoleById(roleid);
				
				// The argument order is the reverse of saveRoles, which passes the entity first
				// and the form second.
				BeanUtil.copyProperties(rolesForm, umRole);
				if (isView(request)) {
					rolesForm.setTodo("view");
				}else{
					rolesForm.setTodo("update");
				}
				
				parentids = umRole.getParentids();
				rolename = umRole.getRolename();
			}else{
				umRole = new UmRole();
				if (rolesForm.getRoleid() == null || rolesForm.getRoleid().equals("")) {
					rolesForm.setRoleid(GuidHelper.genRandomGUID());
				}
				rolesForm.setCreator(logonVO.getUserid());
			}
			request.setAttribute("umRole", rolesForm);
			
			Object[] obj = urmsAdaptor.queryAddRoleSystems(logonVO.getUserid())
					.getPageList();
				List systemList = null;
				if (obj != null) {
					systemList = Arrays.asList(obj);
				}
				if (systemList == null) {
					systemList = new ArrayList();
				}
				// 封装角色所属系统列表.
				request.setAttribute("systemList", systemList);
			
				if (parentids == null){
					parentids = "";
				}
				request.setAttribute("parentids", parentids);
			
			String orgrangename = "";
			// A null or empty orgrange, or an org id that cannot be found, leaves the displayed
			// range name empty.
			if (umRole.getOrgrange() == null || umRole.getOrgrange().equals("")) {
				orgrangename = "";
			}else{
				UmOrg umOrgTemp = urmsAdaptor.findOrgById(umRole.getOrgrange());
				if (umOrgTemp != null) {
					orgrangename = umOrgTemp.getOrgname();
				}
			}
			
				// 角色当前名称
				request.setAttribute("rolename", rolename);
				// 组织范围名称
				request.setAttribute("orgrangename", orgrangename);
				
				Object[] objFrameset = urmsAdaptor.listAllFramesets().getPageList();
				List framesetList = null;
				if (objFrameset != null) {
					framesetList = Arrays.asList(objFrameset);
				}
				if (framesetList == null) {
					framesetList = new ArrayList();
				}
				
				request.setAttribute("framesetList", framesetList);
				
				return mapping.findForward("role_form_child");
	   
			
	}

	/**
	 * In update mode it reloads the role by the form's roleid, copies the form over it and updates
	 * it. Otherwise it creates a new role, switches the form to "update" and takes the roleid from
	 * the entity, so the next submit updates rather than inserts. The form attributes are then
	 * rebuilt, plus savaUmRole="savaSucceed".
	 */
	public ActionForward saveRoles(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		RoleForm rolesForm = (RoleForm) form;
		
		UmRole umRole = null;
		
		HttpSession session = request.getSession();
		
	    LogonVO logonVO = WebHelper.getLogon(session);

		if (isUpdate(request)) {
			String roleid = rolesForm.getRoleid();
			
			umRole = urmsAdaptor.findRoleById(roleid);
			
			BeanUtil.copyProperties(umRole, rolesForm);
			urmsAdaptor.updateRole(umRole);
		}else{
			umRole = new UmRole();
			BeanUtil.copyProperties(umRole, rolesForm);
			urmsAdaptor.createRole(umRole);
			
			rolesForm.setTodo("update");
			rolesForm.setRoleid(umRole.getRoleid());
		}
	
		String parentids = umRole.getParentids();
		if (parentids == null){
			parentids = "";
		}
		request.setAttribute("parentids", parentids);
		// This runs after the role was stored. It only normalises the redisplayed form's isdefault
		// to "N" and does not change the saved entity.
		if (!"Y".equals(rolesForm.getIsdefault())) {
			rolesForm.setIsdefault("N");
		}
		// Unlike editRoles, this uses the edit-rights system list, not the add-rights one.
		Object[] obj = urmsAdaptor.queryEditRoleSystems(logonVO.getUserid())
				.getPageList();
		// 封装角色所属系统列表.
		List systemList = null;
		if (obj != null) {
			systemList = Arrays.asList(obj);
		}
		if (systemList == null) {
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);
		
		String orgrangename = "";
		if (umRole.getOrgrange() == null || umRole.getOrgrange().equals("")) {
			orgrangename = "";
		}else{
			UmOrg umOrgTemp = urmsAdaptor.findOrgById(umRole.getOrgrange());
			if (umOrgTemp != null) {
				orgrangename = umOrgTemp.getOrgname();
			}
		}
		
		request.setAttribute("orgrangename", orgrangename);

		String rolename = umRole.getRolename();
		request.setAttribute("rolename", rolename);
		Object[] objFrameset = urmsAdaptor.listAllFramesets().getPageList();
		List framesetList = null;
		if (objFrameset != null) {
			framesetList = Arrays.asList(objFrameset);
		}
		if (framesetList == null) {
			framesetList = new ArrayList();
		}
		
		request.setAttribute("framesetList", framesetList);
		request.setAttribute("savaUmRole", "savaSucceed");
		return mapping.findForward("role_form_child");
	}

	/**
	 * Each id must look like "roleid:rolename"; an entry without a colon throws at roleArr[1].
	 * Allowed roles are deleted together in a single deleteRoles call, and names are split into
	 * success and failure text. For example, "r1:A" allowed and "r2:B" denied deletes [r1] and
	 * reports both names.
	 */
	public ActionForward deleteRoles(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userId = logonVO.getUserid();
		
		StringBuilder whichSuccess = new StringBuilder("");
		StringBuilder whichFail = new StringBuilder("");
		StringBuilder returnStr = new StringBuilder("");
		RoleForm rolesForm = (RoleForm) form;
		String[] ids = rolesForm.getIdArray();
		// A null id array returns at once without setting delResult.
		if (ids == null) {
			return mapping.findForward("role_list_child");
		}
		
		StringBuilder buf = new StringBuilder();

		for (int i = 0; i < ids.length; i++) {
			String[] roleArr = ids[i].split(":");
			if (urmsAdaptor.checkDelRole(userId, roleArr[0])) {
				buf.append(roleArr[0]).append(",");
				if (whichSuccess.length() > 0) {
					whichSuccess.append(",");
				}
				whichSuccess.append(roleArr[1]);
			}else{
				if (whichFail.length() > 0) {
					whichFail.append(",");
				}
				whichFail.append(roleArr[1]);
			}
		}
		if (buf.length() > 0) {
			// split drops the trailing comma's empty element, so "r1,r3," becomes ["r1","r3"].
			ids = buf.toString().split(",");
			urmsAdaptor.deleteRoles(ids);
			returnStr.append("删除角色").append(whichSuccess).append("成功");
		}
		if (whichFail.length() > 0) {
			if (returnStr.length() > 0) {
				returnStr.append("；");
			}
			returnStr.append("您无权删除角色").append(whichFail);
		}
		request.setAttribute("delResult", returnStr.toString());
		return mapping.findForward("role_list_child");
	}

	/**
	 * Blank or missing parentids gives an empty rolesList without querying.
	 */
	public ActionForward getParentRoleList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		List rolesList = null;
		String parentids = request.getParameter("parentids");
		parentids = (parentids == null) ? "" : parentids.trim();
		if (parentids != null && !parentids.equals("")) {
			Object[] obj = urmsAdaptor.queryRoles(parentids).getPageList();
			if (obj != null) {
				rolesList = Arrays.asList(obj);
			}
		}
		if (rolesList == null) {
			rolesList = new ArrayList();
		}
		request.setAttribute("rolesList", rolesList);
		return mapping.findForward("role_list_frame");
	}

	/**
	 * It writes "exist" or "notexist" straight to the response and returns null, so Struts
	 * forwards nowhere.
	 */
	public ActionForward getRolecodeFlag(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		PrintWriter out = response.getWriter();
        String str = "";
        UmRole umRole = urmsAdaptor.findRoleByRolecode(request.getParameter("rolecode"));
        
        if (umRole == null) {
            str = "notexist";
        } else {
            str = "exist";
        }
        out.print(str);
        return null;
	}

	public ActionForward checkEditRole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
	    LogonVO logonVO = WebHelper.getLogon(session);
	    
		PrintWriter out = response.getWriter();
        String str = "";
        // It prints "true" or "false" from the adaptor's permission check for this user and role.
        boolean valid = urmsAdaptor.checkEditRole(
                        logonVO.getUserid(), 
                        request.getParameter("roleid"));
        if (valid) {
            str = "true";
        } else {
            str = "false";
        }
        out.print(str);
        return null;
	}

	public ActionForward checkCreateRole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
	    LogonVO logonVO = WebHelper.getLogon(session);
		PrintWriter out = response.getWriter();
        String str = "";
        // It prints "true" or "false" depending on whether this user may create roles.
        boolean valid = urmsAdaptor.checkCreateRole(logonVO.getUserid());
        if (valid) {
            str = "true";
        } else {
            str = "false";
        }
        out.print(str);
        return null;
	}
	
	/**
	 * The XML is built as a string: one root item, a nested item for each system that has at least
	 * one role, and an item per role carrying roleid and rolename userdata. Systems with no roles
	 * are omitted. The string goes to the role_tree view as treeXML and is also printed to
	 * standard output.
	 */
	public ActionForward roleTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		sb.append("<tree id=\"tree\">");
		sb.append("<item text=\"全部角色\" id=\"全部角色\" >");
		// 查询所有系统
		Pagelet sysPagelet  = urmsAdaptor.queryAllSystems();
		// A null pagelet leaves this empty array, so the loop adds no systems.
		Object[] sysObjs = new Object[0];
		if (sysPagelet != null) {
			sysObjs = sysPagelet.getPageList();
		}
		
		for (int i = 0; i < sysObjs.length; i++) {
			UmSystem system = (UmSystem)sysObjs[i];
			
			List list = urmsAdaptor.queryRolesBySyscode(system.getSyscode());
			if (list != null && list.size() > 0) {
				sb.append("<item text=\"" + escapeXml(system.getSysname()) +  "\" id=\"" + escapeXml(system.getSyscode()) + "\" >");
				for (int j = 0; j < list.size(); j++) {
					UmRole role = (UmRole)list.get(j);
					sb.append("<item text=\"" + escapeXml(role.getRolename()) +  "\" id=\"" + escapeXml(role.getRoleid()) + "\" >");
					sb.append("<userdata name=\"roleid\">");
					sb.append(escapeXml(role.getRoleid()));
					sb.append("</userdata>");
					sb.append("<userdata name=\"rolename\">");
					sb.append(escapeXml(role.getRolename()));
					sb.append("</userdata>");
					sb.append("</item>");
				}
				sb.append("</item>");
			}
		}
		sb.append("</item>");
		sb.append("</tree>");
		
		
		request.setAttribute("treeXML", sb.toString());
		String str = sb.toString();
		System.out.println(str);
		return mapping.findForward("role_tree");
	}

	// 转义XML特殊字符，null原样返回
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
