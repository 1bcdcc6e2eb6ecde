/*
 * Struts dispatch actions that list users and then edit and save each user's role record, which
 * holds flag strings, an org range, included orgs and a system list. All lookups and writes go
 * through the injected UrmsAdaptor. listWarrants fills a paged user list for the
 * warrant_list_child page. editWarrants loads one user's role record, resolves org ids into
 * display names and forwards to warrant_form_child. saveWarrants writes the submitted form back as
 * an update or a create. It then rebuilds the same request attributes as editWarrants so the form
 * page shows the saved state.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.bpaf.urms.web.form.WarrantForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WarrantAction extends BaseStrutsAction {
	
	/**
	 * Set through the setter below; every method dereferences it without a null check, so it must
	 * be set before any action runs.
	 */
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	
	/**
	 * 列出账号
	 */
	public ActionForward listWarrants(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception{
		
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null ? "1" : pageIndex.trim());	
		
		UserForm userRightsForm = (UserForm)form;
		// 用户名
		String username = userRightsForm.getUsername();
		if (username != null) username=username.trim();
		// 登录帐号
		String logonid = userRightsForm.getLogonid();	
		if (logonid != null) logonid=logonid.trim();
		// Users are queried on behalf of the logged-in user's id, with paging taken from the base
		// class helpers rather than from the pageIndex string above.
		String userid = logonVO.getUserid();
		Pagelet pageUser = urmsAdaptor.queryUsers(userid, logonid, username, getPageIndex(request), getPageSize(request));
		
		// A null page array becomes an empty list, so the page always gets a non-null userList.
		Object[] obj = pageUser.getPageList();
		List userList = null;
		if(obj != null){
			userList = Arrays.asList(pageUser.getPageList());
		}
		if(userList == null){
			userList = new ArrayList();
		}
		request.setAttribute("userList" , userList);	
		// Both values are stored as strings by appending an empty string to the number.
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");
		return mapping.findForward("warrant_list_child");
	}
	/**
	 * 修改权限
	 */
	
	public ActionForward editWarrants(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request,HttpServletResponse response) throws Exception{
		WarrantForm warrantsForm = (WarrantForm)form;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = request.getParameter("userid");	
		List systemList = null;
		// The system list is loaded only when a userid parameter is present, and it holds the
		// systems visible to the logged-in user, not to the user being edited.
		if(userid != null && !userid.equals("")){
			Object[] obj = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
			if(obj != null){
				systemList = Arrays.asList(obj);
			}
			if(systemList == null){
				systemList = new ArrayList();
			}
			
		}
		// Defaults used when no role record exists for the user; the null and empty checks further
		// down reuse the same values.
		String admself = "00000";
		String admglobal = "00000";
		String admsystem = "000000";
		String systems = "";
		UmUserRole userRole = urmsAdaptor.findUserRoleById(userid);
		String orgname = "";
		String includeorgname = "";
		if(userRole != null){
			admself = userRole.getAdmself();
			admglobal = userRole.getAdmglobal();
			admsystem = userRole.getAdmsystem();
			systems = userRole.getSystems();
			// 辖区
			if(userRole.getOrgrange() != null && userRole.getOrgrange().equals("FULLORG")){
				orgname = "全部组织";
			} else if(userRole.getOrgrange() != null && !userRole.getOrgrange().equals("")){
				UmOrg umOrgTemp = urmsAdaptor.findOrgById(userRole.getOrgrange());
				if(umOrgTemp != null){
					orgname = umOrgTemp.getOrgname();
				}
			} else {
				orgname = "";
			}
			// 归辖组织
			if(userRole.getIncludeorg() != null){
				// includeorg is a comma-separated list of org ids, and ids with no matching org
				// are skipped; for example "A,B" with only A found gives "NameA,".
				String[] orgs = (userRole.getIncludeorg()).split(",");
				for(int i = 0; i < orgs.length; i++){
					UmOrg umOrgTemp = urmsAdaptor.findOrgById(orgs[i]);
					if(umOrgTemp != null){
						includeorgname += umOrgTemp.getOrgname() + ",";
					}
				}
			}
			// Drops the trailing comma, so "NameA,NameB," becomes "NameA,NameB".
			if(includeorgname != null && !"".equals(includeorgname)){
				includeorgname = includeorgname.substring(0, includeorgname.length()-1);
			}
			// Copies the stored role fields into the form so the edit page opens pre-filled.
			BeanUtil.copyProperties(warrantsForm, userRole);
		}
		
		// A role record whose flag strings are null or empty falls back to the same defaults as a
		// missing record.
		if(admself == null || admself.equals("")){
			admself = "00000";
		}
		if(admglobal == null || admglobal.equals("")){
			admglobal = "00000";
		}
		if(admsystem == null || admsystem.equals("")){
			admsystem = "000000";
		}
		request.setAttribute("admself", admself);
		request.setAttribute("admglobal", admglobal);
		request.setAttribute("admsystem", admsystem);
		request.setAttribute("systems", systems);
		if(systemList == null){
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);
		
		request.setAttribute("orgname", orgname);
		request.setAttribute("includeorgname", includeorgname);
		
		// Super users get only the userType marker; other users also get their own admsystem
		// string, which defaults when they have no role record.
		if(logonVO.isSpuser()){
			request.setAttribute("userType", "spuser");
		} else {
			request.setAttribute("userType", "user");
			UmUserRole userRole1 = urmsAdaptor.findUserRoleById(logonVO.getUserid());
			String userAdmsystem = "000000";
			if(userRole1 != null){
				userAdmsystem = userRole1.getAdmsystem();
			}
			request.setAttribute("userAdmsystem", userAdmsystem);
		}
		// 外挂所属单位
		String managecorpid = WebHelper.getManagecorpid(request);
		request.setAttribute("managecorpid", managecorpid);
		
		return mapping.findForward("warrant_form_child");
		
	}
	
	/**
	 * 保存数据
	 */
	public ActionForward saveWarrants(ActionMapping mapping, ActionForm form, 
		HttpServletRequest request,HttpServletResponse response) throws Exception{
		WarrantForm warrantsForm = (WarrantForm)form;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
	
		String orgrange = warrantsForm.getOrgrange();
		String includeorg = warrantsForm.getIncludeorg();
		String userid = warrantsForm.getUserid();
	
		String admself = warrantsForm.getAdmself();
		String admglobal = warrantsForm.getAdmglobal();
		String admsystem = warrantsForm.getAdmsystem();
		String systems = "";
		String[] systemids = warrantsForm.getSystemidArray();

		// orgrange is kept only if it resolves to an org or equals FULLORG; any other value is
		// saved as null.
		UmOrg orgRange = urmsAdaptor.findOrgById(orgrange);
		if(orgRange == null && !"FULLORG".equals(orgrange)){
			orgrange = null;
		}
		
		// Joins the selected system ids with commas, so ["S1","S2"] becomes "S1,S2"; a null array
		// leaves systems empty.
		if(systemids != null){
			for(int i = 0; i < systemids.length; i++){
				if(systems.equals("")){
					systems = systemids[i];
				} else {
					systems = systems + "," + systemids[i];
				}
			}
		}
		
		UmUserRole userRole = null;
		// 判断该用户是否已授权拥有数据权限，如有则直接update，无则将授权信息保存
		userRole = urmsAdaptor.findUserRoleById(userid);
		// An existing record is updated in place; otherwise a new record is created, keyed by
		// putting the user id into orgid.
		if(userRole != null){
			userRole.setOrgrange(orgrange);
			userRole.setAdmself(admself);
			userRole.setAdmglobal(admglobal);
			userRole.setAdmsystem(admsystem);
			userRole.setSystems(systems);
			userRole.setIncludeorg(includeorg);
			urmsAdaptor.updateUserRole(userRole);
		} else {
			userRole = new UmUserRole();
			userRole.setOrgid(userid);
			userRole.setOrgrange(orgrange); // 用户辖区
			userRole.setAdmself(admself);
			// Every record created here gets the fixed org type YG.
			userRole.setOrgtype("YG");
			userRole.setAdmglobal(admglobal);
			userRole.setAdmsystem(admsystem);
			userRole.setSystems(systems);
			userRole.setIncludeorg(includeorg);
			urmsAdaptor.createUserRole(userRole);
			warrantsForm.setUserid(userid);
		}
		
		String orgname = "";
		// Unlike editWarrants there is no FULLORG branch, so a FULLORG range goes through
		// findOrgById and yields a name only if that lookup returns an org.
		if(userRole.getOrgrange() != null && !userRole.getOrgrange().equals("")){
			UmOrg umOrgTemp = urmsAdaptor.findOrgById(userRole.getOrgrange());
			if(umOrgTemp != null){
				orgname = umOrgTemp.getOrgname();
			}
		} else {
			orgname = "";
		}
		request.setAttribute("orgname", orgname);
		String includeorgname = "";
		// Builds the included org names the same way as editWarrants: unknown ids are skipped and
		// the trailing comma is cut off.
		if(userRole.getIncludeorg() != null){
			String[] orgs = (userRole.getIncludeorg()).split(",");
			for(int i = 0; i < orgs.length; i++){
				UmOrg umOrgTemp = urmsAdaptor.findOrgById(orgs[i]);
				if(umOrgTemp != null){
					includeorgname += umOrgTemp.getOrgname() + ",";
				}
			}
		}
		if(includeorgname != null && !"".equals(includeorgname)){
			includeorgname = includeorgname.substring(0, includeorgname.length()-1);
		}
		request.setAttribute("includeorgname", includeorgname);
		
		List systemList = null;
		// The system list again comes from the logged-in user's view, loaded only when the form
		// carries a non-empty userid.
		if(userid != null && !userid.equals("")){
			Object[] obj = urmsAdaptor.queryViewRoleSystems(logonVO.getUserid()).getPageList();
			if(obj != null){
				systemList = Arrays.asList(obj);
			}
		}
		// The flag values are echoed exactly as submitted, with no defaults applied, unlike
		// editWarrants.
		request.setAttribute("admself", admself);
		request.setAttribute("admglobal", admglobal);
		request.setAttribute("admsystem", admsystem);
		request.setAttribute("systems", systems);
		if(systemList == null){
			systemList = new ArrayList();
		}
		request.setAttribute("systemList", systemList);
		
		// Same userType and userAdmsystem handling as editWarrants.
		if(logonVO.isSpuser()){
			request.setAttribute("userType", "spuser");
		} else {
			request.setAttribute("userType", "user");
			UmUserRole userRole1 = urmsAdaptor.findUserRoleById(logonVO.getUserid());
			String userAdmsystem = "000000";
			if(userRole1 != null){
				userAdmsystem = userRole1.getAdmsystem();
			}
			request.setAttribute("userAdmsystem", userAdmsystem);
		}
		// 外挂所属单位
		String managecorpid = WebHelper.getManagecorpid(request);
		request.setAttribute("managecorpid", managecorpid);
		// Tells the returned form page that the save completed.
		request.setAttribute("savaUmWarrant", "savaSucceed");

		// Returns to the same form page as editWarrants, so it re-renders with the stored values.
		return mapping.findForward("warrant_form_child");
	}
}
