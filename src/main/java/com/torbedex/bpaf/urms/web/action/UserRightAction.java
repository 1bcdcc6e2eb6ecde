/*
 * Serves the user-rights screens of a Struts dispatch action, and exports a user's rights to
 * Excel. Most handlers follow one pattern: read request parameters, call the injected UrmsAdaptor,
 * turn the returned Pagelet's page array into a List, store it as a request attribute and forward
 * to a named view. When the page array is null, an empty ArrayList is stored instead, so views
 * always get a list. The adaptor must be injected through its setter before any handler runs. The
 * export handler writes the workbook straight to the response and returns no forward.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.bpaf.urms.web.form.UserRightForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmUserRole;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.tree.DefaultElement;

public class UserRightAction extends BaseStrutsAction {

	/**
	 * Every handler calls this service without a null check, so it must be set before any request
	 * arrives.
	 */
	UrmsAdaptor urmsAdaptor;
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}


	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}


	/**
	 * 初始化用户权限列表
	 */
	public ActionForward listUserRights(ActionMapping mapping,
		          ActionForm form,
		          HttpServletRequest request,
		          HttpServletResponse response) throws Exception {
		
		HttpSession session = request.getSession();
		// The logged-in operator's id, not the edited user's, scopes the user query below.
		LogonVO logonVO = WebHelper.getLogon(session);
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = pageIndex == null ? "1" : pageIndex.trim();
		
		// Both filters are trimmed when present, and a missing filter stays null.
		UserForm userRightsForm = (UserForm)form;
		String username = userRightsForm.getUsername();
		if(username != null){
			username = username.trim();
		}
		String logonid = userRightsForm.getLogonid();
		if(logonid != null){
			logonid = logonid.trim();
		}
		
		String userid = logonVO.getUserid();
		
		// Paging comes from the base class helpers, which read the request.
		Pagelet pageUser = this.urmsAdaptor.queryUsers(userid, logonid, username, getPageIndex(request),getPageSize(request));
		
		Object[] obj = pageUser.getPageList();
		List userList = null;
		if(obj != null){
			// Arrays.asList wraps the page array as a fixed-size list view.
			userList = Arrays.asList(obj);
		}
		if(userList == null){
			userList = new ArrayList();
		}
		request.setAttribute("userList", userList);
		// Page size and total count go to the view as strings for the pager.
		request.setAttribute("pageSize", getPageSize(request)+ "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord()+ "");
		return mapping.findForward("userright_list_child");
	}
	
	
	/**
	 * 编辑用户权限
	 */
	public ActionForward editUserRights(ActionMapping mapping,
		          ActionForm form,
		          HttpServletRequest request,
		          HttpServletResponse response) throws Exception {
		
		List menuitemsList = null;
		String userid = request.getParameter("userid");
		// A missing userid becomes empty, which skips the query and leaves an empty list.
		userid = userid == null ? "" : userid.trim();
		if(userid != null && !userid.equals("")){
			
			//查询所有控件权限
			Object[] obj = this.urmsAdaptor.queryUserRights(userid).getPageList();
			if(obj != null){
				menuitemsList = Arrays.asList(obj);
			}
		}
		if(menuitemsList == null){
			menuitemsList = new ArrayList();
		}
		
		request.setAttribute("menuitemsList", menuitemsList);
		
		return mapping.findForward("userright_form_child");
	}
	
	/**
	 * 保存用户权限
	 */
	public ActionForward saveUserRights(ActionMapping mapping,
		          ActionForm form,
		          HttpServletRequest request,
		          HttpServletResponse response) throws Exception {
		
		UserRightForm userRightsForm = (UserRightForm)form;
		String userid = userRightsForm.getUserid(); 					// 修改权限的用户编号（主用户）
		UmUserRole userRole = null; 									// 用户角色
		// The role record is looked up by the target user's id, and a missing one is created
		// before roles are linked.
		userRole = urmsAdaptor.findUserRoleById(userid);
		if(userRole == null){
			// The new record uses the user id as orgid, org type "YG" and all-zero admin flag
			// strings, and is stored at once.
			userRole = new UmUserRole();
			userRole.setOrgid(userid);
			userRole.setAdmself("00000");
			userRole.setOrgtype("YG");
			userRole.setAdmglobal("00000");
			userRole.setAdmsystem("000000");
			this.urmsAdaptor.createUserRole(userRole);
			userRightsForm.setUserid(userid);
		}
		
		String userId = userRole.getOrgid();							// 被赋权用户编号
		String roleids = userRightsForm.getRoleids();					// 主用户的角色编号
		
		String[] userArr  = null; // 赋权用户数组
		// Appending a comma and splitting gives a one-element array: "U01" becomes "U01," and then
		// ["U01"], because split drops trailing empty strings.
		if(userId != null){
			userId += ",";
			userArr = userId.split(",");
		}
		
		// Role links are only rewritten when the form carries role ids, so a null leaves existing
		// links alone.
		if(roleids != null){
			urmsAdaptor.updateRoleUsers(roleids, userArr); 				// 更新主用户角色与被赋权用户关系
		}
		
		// The admin and operate selections come as raw request parameters, while the item ids come
		// from the form.
		String admins = request.getParameter("admins");
		String operates = request.getParameter("operates");
		String[] itemArray = userRightsForm.getItemIdArray();
		
		urmsAdaptor.createUserRights(userid, itemArray, admins, operates);
		 
		List menuitemsList = null;
		if(userid != null && !userid.equals("")){
			
			//查询所有控件权限
			Object[] obj = this.urmsAdaptor.queryUserRights(userid).getPageList();
			if(obj != null){
				menuitemsList = Arrays.asList(obj);
			}
		}
		if(menuitemsList == null){
			menuitemsList = new ArrayList();
		}
		
		request.setAttribute("menuitemsList", menuitemsList);
		
		// The view checks this flag to show that the save succeeded.
		request.setAttribute("savaUmUserRight", "savaSucceed");
		
		return mapping.findForward("userright_form_child");
	}
	
	
	/**
	 * 获取当前用户所拥有“系统管理”-"角色分配"中的角色
	 */
	public ActionForward getRoleList(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		
		// The list stays empty when the userid is blank or the user has no role record.
		List rolesList = new ArrayList();
		String userid = request.getParameter("userid");
		userid = userid == null ? "" : userid.trim();
		
		if(userid != null && !userid.equals("")){
			UmUserRole ur = this.urmsAdaptor.findUserRoleById(userid);
			if(ur != null){
				String roleids = ur.getRoleids();
				// Only the roles named in the target user's role record are queried.
				Object[] obj = this.urmsAdaptor.queryRoles(roleids).getPageList();
				if(obj != null){
					rolesList = Arrays.asList(obj);
				}
				if(rolesList == null){
					rolesList = new ArrayList();
				}
			}
		}
		
		request.setAttribute("rolesList", rolesList);
		
		return mapping.findForward("role_list_frame");
	}
	
	
	/**
	 * 获取用户编号，得到已有用户权限，所属系统列表
	 */
	public ActionForward getMenuitem(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		List menuitemsList = null;
		String userid = request.getParameter("userid");
		userid = userid == null ? "" : userid.trim();
		HttpSession session=request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		List systemList = null;
		
		if(userid != null && !userid.equals("")){
			
			//查询所有控件权限
			Object[] obj = this.urmsAdaptor.queryUserRights(userid).getPageList();
			if(obj != null){
				menuitemsList = Arrays.asList(obj);
			}
		}
		if(menuitemsList == null){
			menuitemsList = new ArrayList();
		}
		
		request.setAttribute("menuitemsList", menuitemsList);
		/////取出系统列表
		Object[] systems = this.urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		if(systems != null){
			systemList=Arrays.asList(systems);
		}
		if(systemList == null){
			systemList = new ArrayList();
		}
		
		request.setAttribute("systemList", systemList);
		return mapping.findForward("menuitem_list_frame");
	}
	
	
	/**
	 * 打开选择用户权限页面
	 */
	public ActionForward openMenuitems(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		String userid = request.getParameter("userid");
		userid = userid == null ? "" : userid.trim();
		HttpSession session=request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		// The picker page lists the operator's systems, and preselects the operator's current
		// system through syscode.
		Object[] obj = this.urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
		List systemList = null;
		if(obj != null){
			systemList = Arrays.asList(obj);
		}
		if(systemList == null){
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);
		request.setAttribute("userid", userid);
		request.setAttribute("syscode", logonVO.getCurrsys());
		
		return mapping.findForward("open_menuitem");
	}
	
	/**
	 * 用户权限页面列表显示停靠层
	 */
	public ActionForward getUserRightMenuitemList(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		//菜单编号
		String menuid = request.getParameter("menuid");
		//用户主编号
		String userid = request.getParameter("userid");
		
		List menuitemList = null;
		// Only menuid is checked, and userid is passed on exactly as received, which may be null.
		if(menuid != null && !menuid.equals("")){
			
			Object[] obj = this.urmsAdaptor.queryUserMenuitems(userid,menuid).getPageList();
			if(obj != null){
				menuitemList = Arrays.asList(obj);
			}
		}
		if(menuitemList == null){
			menuitemList = new ArrayList();
		}
		
		request.setAttribute("menuitemList", menuitemList);
		
		return mapping.findForward("userright_menuitem_list");
	}
	
	
	/**
	 * 查看当前用户所有菜单权限信息
	 */
	public ActionForward viewUserAllRights(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		//用户主编号
		String userid = request.getParameter("userid");
		userid = userid == null ? "" : userid.trim();
		
		List list = null;
		if(userid != null && !userid.equals("")){
			
			// This query returns every menu with its items for the user, which the view shows
			// without paging.
			Object[] obj = this.urmsAdaptor.queryUserAllRights(userid).getPageList();
			if(obj != null){
				list = Arrays.asList(obj);
			}
		}
		if(list == null){
			list = new ArrayList();
		}
		request.setAttribute("list", list);
		
		return mapping.findForward("view_user_allright");
	}
	
	/**
	 * 导出用户权限列表
	 */
	public ActionForward exportUserAllRights(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		
		UserForm userForm = (UserForm)form;
		//用户主编号
		String userid = request.getParameter("userid");
		userid = userid == null ? "" : userid.trim();
		
		String username = request.getParameter("username");
		username = username == null ? "" : username;
		
		String[] ids = null;
		String[] names = null;
		
		// With a userid parameter, ids and names are parallel comma lists, such as "U1,U2" with
		// "N1,N2"; otherwise they come from the form. Names must have at least as many entries as
		// ids, or names[v] throws.
		if(!userid.equals("")){
			ids = userid.split(",");
			names = username.split(",");
		}else{
			ids = userForm.getIdArray();
			names = userForm.getNames().split(",");
		}
		
		// With no ids, nothing is written and the response stays empty.
		if(ids != null){
			String contentType = "application/vnd.ms-excel;charset=GBK";
			response.setContentType(contentType);
			// The attachment filename is URL-encoded so that the non-ASCII name survives the
			// header.
			response.setHeader("Content-disposition", "attachment; filename=" + URLEncoder.encode("用户权限.xls","UTF-8"));
			
			OutputStream fos = response.getOutputStream();
			WritableWorkbook wwb = null ; //创建工作簿 
			
			// The header cells use a bold 12-point font; the body cells use a 10-point font
			// centred both ways.
			WritableFont fontHead = new WritableFont(WritableFont.createFont("GBK") , 12 , WritableFont.BOLD);//设置字体
			WritableCellFormat formatHead = new WritableCellFormat(fontHead);
			formatHead.setAlignment(Alignment.CENTRE);
			WritableFont fontBody = new WritableFont(WritableFont.createFont("GBK") , 10);//设置字体
			WritableCellFormat formatBody = new WritableCellFormat(fontBody);
			formatBody.setAlignment(Alignment.CENTRE);
			formatBody.setVerticalAlignment(VerticalAlignment.CENTRE);
			try {
				// A failure to open the workbook on the response stream is printed and then
				// rethrown, ending the export.
				wwb = Workbook.createWorkbook(fos);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			
			if(wwb != null){
				for(int v = 0;v<ids.length;v++){
					// Index 0 inserts each new sheet first, so the last user ends up first. The
					// counter suffix keeps names distinct when users share a name, for example
					// "N1(0)".
					WritableSheet wsUserRight = wwb.createSheet(names[v] + "(" + v + ")", 0);//创建sheet
					
					// 给sheet添加标题
					String[] wsUserRightCellHeader = {"菜单名称", "功能点", "是否管理" , "操作" };
					// The header goes in row 0; a cell that fails to add is printed and skipped,
					// not fatal.
					for (int i = 0; i < wsUserRightCellHeader.length; i++) {
						Label labelwsUserRights = new Label(i, 0, wsUserRightCellHeader[i],formatHead);
						try {
							wsUserRight.addCell(labelwsUserRights);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Column widths are set in characters: menu, function point, admin flag, and
					// the wider operations column.
					wsUserRight.setColumnView(0, 20);
					wsUserRight.setColumnView(1, 20);
					wsUserRight.setColumnView(2, 10);
					wsUserRight.setColumnView(3, 35);
					Object[] obj = this.urmsAdaptor.queryUserAllRights(ids[v]).getPageList();
					List list = null;
					if(obj != null){
						list = Arrays.asList(obj);
					}
					
					// index is the next free row, starting under the header; num counts rows
					// written for the current menu.
					int index = 1;
					int num = 0;
					if(list != null){
						UmMenu menu = null;
						for(int n = 0;n < list.size();n++){
							menu = (UmMenu)list.get(n);
							if(menu != null){
								UmMenuitem[] menuitem = menu.getMenuitems();
								if(menuitem != null){
									for(int i = 0;i < menuitem.length;i++){
										if(menuitem[i] != null){
											num ++;
											String[] menuitems=new String[wsUserRightCellHeader.length];
											
											String admin = menuitem[i].getAdmin();
											// Only "Y" is shown as yes; null and any other value
											// are shown as no.
											if(admin != null && admin.equals("Y")){
												admin = "是";
											}else{
												admin = "否";
												
											}
											
											String operates = menuitem[i].getOperate();
											String operatename = "";
											if(operates !=null){
												// Operation codes are separated by semicolons and
												// resolved through the configured operate map. Known
												// codes' names are joined with commas, so "a;b"
												// gives "nameA,nameB"; unknown codes are dropped.
												String[] operatecode = operates.split(";");
												for(int j = 0;j < operatecode.length;j++){

													DefaultElement eField=(DefaultElement)URMSConfig.getOperateMap(operatecode[j]);
													//初始化该菜单所拥有的权限代码
													if(eField != null){
														String name = eField.attributeValue("name");
														if(operatename.equals("")){
															operatename = name;
														}else{
															operatename += "," + name;
														}
													}
												}
											}
											
											menuitems[0] = menu.getMenuname();
											menuitems[1] = menuitem[i].getCaption();
											menuitems[2] = admin;
											menuitems[3] = operatename;
											
											for(int k= 0;k < menuitems.length;k ++){
												Label labeluserrights = new Label(k , index,menuitems[k],formatBody);
												try {
													wsUserRight.addCell(labeluserrights);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											index ++;
										}
									}
									// Column 0 is merged over this menu's rows so that the menu
									// name appears once. For example, starting at index 1 with
									// three items, index becomes 4 and rows 1 to 3 are merged. num
									// is then reset for the next menu.
									wsUserRight.mergeCells(0, index - num , 0, index - 1);
									num = 0;
								}
							}
						}
					}
				}
				try {
					// All sheets are written in one go after the loop, and the workbook is closed
					// even if writing fails.
					wwb.write();
					fos.flush();
				} finally {
					wwb.close();
				} 
			}
		}
		
		// Returning null tells Struts that the response is already complete and no view should be
		// forwarded.
		return null;
	}
	
}
