/*
 * Backs a role-rights screen. editRoleRights fills request attributes with the systems and roles
 * the logged-on user may edit, and preselects that user's current system on the form.
 * saveRoleRights passes the posted menu, menu-item, operation and admin selections for one system
 * and role to the adaptor in a single call. getMenuitemList supplies the menu-item list view.
 * saveRoleRights also forwards to that same view.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.RoleRightForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleRightAction extends BaseStrutsAction {

	//操作源
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	/**
	 * Every action method calls the adaptor without a null check, so it must be injected before
	 * requests arrive.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 展示角色维护窗口
	 */
	public ActionForward editRoleRights(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The form's syscode is set near the end of the method so the page opens with the user's
		// current system selected.
		RoleRightForm roleRightsForm = (RoleRightForm) form;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		//当前用户维护的系统列表
		Object[] obj = urmsAdaptor.queryEditRoleSystems(logonVO.getUserid())
				.getPageList();
		// A null page array becomes an empty list, so the view always finds a non-null
		// "systemList".
		List systemList = null;
		if (obj != null) {
			systemList = Arrays.asList(obj);
		}
		if (systemList == null) {
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);

		//当前用户维护的角色列表
		Object[] objs = urmsAdaptor.queryEditRoles(logonVO.getUserid())
				.getPageList();
		// The same null-to-empty rule applies to the editable roles.
		List roleList = null;
		if (objs != null) {
			roleList = Arrays.asList(objs);
		}
		if (roleList == null) {
			roleList = new ArrayList();
		}
		request.setAttribute("roleList", roleList);

		//设置选定的系统代码
		roleRightsForm.setSyscode(logonVO.getCurrsys());

		return mapping.findForward("roleright_form_child");
	}

	/**
	 * 保存角色用户权限窗口
	 */
	public ActionForward saveRoleRights(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		RoleRightForm roleRightsForm = (RoleRightForm) form;
		// syscode and roleid come from raw request parameters, while the selections come from the
		// bound form.
		String syscode = request.getParameter("syscode");
		String roleid = request.getParameter("roleid");
		String menuids = roleRightsForm.getMenuids();
		String operates = roleRightsForm.getOperates();
		String delmenuids = roleRightsForm.getMenuids1();
		String menuitemids = roleRightsForm.getMenuitemids();
		String admins = roleRightsForm.getAdmins();

		// The argument order is positional: menuids1 goes in as the menus to delete, ahead of the
		// menus to keep.
		urmsAdaptor.createRoleRights(syscode, roleid, delmenuids, menuids,
				menuitemids, operates, admins);
		// The view reads this flag to show a save result, then renders the menu-item list rather
		// than the form.
		request.setAttribute("savaUmRoleRight", "savaSucceed");
		return mapping.findForward("roleright_menuitem_list");
	}

	public ActionForward getMenuitemList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String menuid = request.getParameter("menuid");
		String roleid = request.getParameter("roleid");
		String syscode = request.getParameter("syscode");
		List menuList = null;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		
		Object[] menuObj = null;
		// A non-empty menuid takes precedence over syscode. For example, menuid="" and
		// syscode="S1" selects the system-wide query. If both are empty, no query runs and the
		// list stays empty.
		if (menuid != null && !menuid.equals("")) {
			//menuid非空，列出某菜单节点下的所有操作项
			menuObj = urmsAdaptor.queryAllAdminMenuitems(
					logonVO.getUserid(), roleid, menuid).getPageList();
		} else if (syscode != null && !syscode.equals("")) {
			//查询角色拥有的系统管理权限下的所有操作项
			menuObj = urmsAdaptor.querySystemAdminMenuitems(
					logonVO.getUserid(), roleid, syscode).getPageList();
		}

		if (menuObj != null) {
			menuList = Arrays.asList(menuObj);
		}
		// Whichever branch ran, the view gets a non-null "menuList".
		if (menuList == null) {
			menuList = new ArrayList();
		}
		request.setAttribute("menuList", menuList);
		return mapping.findForward("roleright_menuitem_list");
	}

}
