/*
 * Struts dispatch actions that let the logged-in user choose which menu items appear in their
 * personal navigation for each system. The edit action lists the systems the user may view and
 * preselects the session's current system. getNavMenuitemList and saveStNavs both load the user's
 * menus for one system together with the ids already chosen. They hand the chosen ids to the view
 * as one comma-terminated string. Save replaces the user's entries for a system by deleting them
 * all and creating one entry per submitted id.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.StNavForm;
import com.torbedex.urms.core.model.UmStNav;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StNavAction extends BaseStrutsAction {
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}	
	
	/**
	 * 编辑用户主菜单
	 */
	public ActionForward editStNavs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		StNavForm stNavForm = (StNavForm) form;
		Object[] items = urmsAdaptor.queryViewRoleSystems(userid).getPageList();
		List systemList = null;
		if (items != null) {
			systemList = Arrays.asList(items);
		}
		if (systemList == null)	systemList = new ArrayList();
		request.setAttribute("systemList", systemList);
		// The system selector starts on the system stored as current in the session's logon
		// record.
		stNavForm.setSyscode(logonVO.getCurrsys());
		return mapping.findForward("stnav_form_child");
	}
	
	/**
	 * 取得用户权限菜单信息
	 */
	public ActionForward getNavMenuitemList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String syscode = request.getParameter("syscode");
		List menuList = null;
		List stnavList = null;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// With no syscode, neither query runs, so the view gets a null menuList and an empty
		// stnavList string.
		if (syscode != null && !syscode.equals("")) {
			Object[] items = urmsAdaptor.queryUserMenus(syscode, logonVO.getUserid()).getPageList();
			if (items != null)
				menuList = Arrays.asList(items);
			stnavList = urmsAdaptor.getUmStnavs(syscode, logonVO.getUserid());
		}
		
		String navids = "";
		// Entries with blank menu ids are skipped and each kept id is followed by a comma, so ids
		// A and B give "A,B,".
		if (stnavList != null && stnavList.size() > 0) {
			for (int i = 0; i < stnavList.size(); i++) {
				UmStNav umstnav = (UmStNav) stnavList.get(i);
				if (umstnav.getMenuid() != null && umstnav.getMenuid().trim().length() > 0) {
					navids = navids + umstnav.getMenuid() + ",";
				}
			}
		}
		request.setAttribute("stnavList", navids);
		request.setAttribute("menuList", menuList);
		request.setAttribute("syscode", syscode);
		return mapping.findForward("stnav_menuitem_list");
	}
	
	/**
	 * 保存用户权限菜单设置
	 */
	public ActionForward saveStNavs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		StNavForm stnavForm = (StNavForm) form;
		UmStNav usn = new UmStNav();
		String operator = "";
		String syscode = request.getParameter("syscode");
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();
		
		// Deletion runs before the submitted ids are checked, so submitting no menu ids clears
		// every entry for the system and leaves operator empty.
		urmsAdaptor.deleteUmStNavs(syscode, userid);
		
		String menuids = stnavForm.getMenuids();
		if (menuids != null && menuids.length() > 0) {
			// String.split drops trailing empty strings, so a comma-terminated value such as
			// "A,B," yields exactly two ids.
			String[] menuid = menuids.split(",");
			for (int i = 0; i < menuid.length; i++) {
				// One UmStNav object is refilled for every id, each time with a fresh GUID as its
				// navid.
				usn.setNavid(GuidHelper.genRandomGUID());
				usn.setMenuid(menuid[i]);
				usn.setSyscode(syscode);
				usn.setUserid(userid);
				urmsAdaptor.createStNav(usn);
			}
			operator = "success";
		}
		List menuList = null;
		List stnavList = null;
		// The menus and chosen ids are reloaded after the save, so the view shows what is stored
		// now and not the submitted text.
		if (syscode != null && !syscode.equals("")) {
			Object[] items = urmsAdaptor.queryUserMenus(syscode, userid).getPageList();
			if (items != null)
				menuList = Arrays.asList(items);
			stnavList = urmsAdaptor.getUmStnavs(syscode, logonVO.getUserid());
		}
		
		String navids = "";
		if (stnavList != null && stnavList.size() > 0) {
			for (int i = 0; i < stnavList.size(); i++) {
				UmStNav umstnav = (UmStNav) stnavList.get(i);
				if (umstnav.getMenuid() != null && umstnav.getMenuid().trim().length() > 0) {
					navids = navids + umstnav.getMenuid() + ",";
				}
			}
		}
		request.setAttribute("menuList", menuList);
		request.setAttribute("stnavList", navids);
		request.setAttribute("syscode", syscode);
		request.setAttribute("operator", operator);
		return mapping.findForward("stnav_menuitem_list");
	}
	
	/**
	 * 取得用户主菜单所有菜单项目
	 */
	public ActionForward queryStNavList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		List stnavList = null;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// A missing logon leaves stnavList null, and the view then gets a null "stnavlist"
		// attribute.
		if (logonVO != null) {
			stnavList = urmsAdaptor.queryStNavList(logonVO.getUserid());
		}
		request.setAttribute("stnavlist", stnavList);
		return mapping.findForward("stnav_list");
	}
	
	
}
