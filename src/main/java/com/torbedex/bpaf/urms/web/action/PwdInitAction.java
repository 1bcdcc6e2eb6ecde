/*
 * Backs the password-reset screens: it builds the organisation-tree heading, carries the chosen
 * target to the reset form, and performs the reset. initOrgTree loads either the children of a
 * given org or the root org(s), and publishes the first root as the tree heading. showInit passes
 * the selected orgid, orgname and updatetype to the showinit view. initUsersPwd then MD5-hashes
 * the submitted password and either resets every user under an org or resets one user, reporting
 * the outcome in the operatResult request attribute. urmsAdaptor is injected through the setter
 * and must be set before initOrgTree or initUsersPwd runs.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 用户密码初始化
 * 
 */
public class PwdInitAction extends BaseStrutsAction {
	private final static String CONTENT_TYPE = "text/xml;charset=UTF-8";
	private final static String Forward_OrgTree = "initorgtree";
	private final static String Forward_ORGCERTI = "orgTreeCerti";
	private final static String Forward_AddressList = "addressList";
	private final static String Forward_UserPower = "userPower";
	/**
	 * Both initUsersPwd and showInit forward to this view name.
	 */
	private final static String Forward_ShowInit = "showinit";

	/**
	 * initOrgTree and initUsersPwd dereference this without a null check.
	 */
	private UrmsAdaptor urmsAdaptor;

	/**
	 * Two cases decide the result. When orgid is given, it queries that org's children and keeps
	 * the default heading values. Otherwise it queries the root orgs and takes the first one as
	 * the heading.
	 */
	public ActionForward initOrgTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String orgid = request.getParameter("orgid");
		String flgShow = request.getParameter("flgShow");
		// A missing flgShow becomes "all"; a present one is only trimmed.
		flgShow = (flgShow == null) ? "all" : flgShow.trim();
		
		// The txlExp parameter is published under the name "falg". It is separate from the raw
		// "falg" request parameter tested further down.
		String falg = request.getParameter("txlExp");
		falg = (falg == null) ? "" : falg.trim();
		String orgHead = "全部组织";
		String orgHeadId = "FULLORG";
		String orgHeadType ="GS";
		
		List orgList = new ArrayList();
		// This assumes a logged-in session, because logonVO is dereferenced straight away.
		LogonVO logonVO = WebHelper.getLogon(request);
		String userId = logonVO.getUserid();
		Object[] objs = (Object[]) null;
		if (orgid != null && !orgid.equals("")) {
			objs = urmsAdaptor.queryOrgChildrens(orgid).getPageList();
			orgList = (objs != null && objs.length > 0) ? Arrays.asList(objs) : new ArrayList();
		} else {
			// This tests the raw, untrimmed parameters. For example, flgShow=" orguser" does not
			// match, and the user-scoped getOrgRoot(userId) is used instead.
			if (("address".equals(request.getParameter("falg"))) && 
					("orguser".equals(request.getParameter("flgShow")))) {
				objs = urmsAdaptor.getOrgRoot().getPageList();
			} else {
				objs = urmsAdaptor.getOrgRoot(userId).getPageList();
			}
			orgList = (objs != null && objs.length > 0) ? Arrays.asList(objs) : new ArrayList();
			// When no root is found, the heading id becomes "" rather than the "FULLORG" default.
			// That default survives only in the orgid branch.
			if (!orgList.isEmpty()) {
				UmOrg org1 = (UmOrg) orgList.get(0);
				orgHead = org1.getOrgname();
				orgHeadId = org1.getOrgid();
				orgHeadType = org1.getOrgtype();
			}else{
				orgHead = "全部组织";
				orgHeadId = "";
				orgHeadType ="GS";
			}
		}
		request.setAttribute("orgHead", orgHead);
		request.setAttribute("orgHeadId", orgHeadId);
		request.setAttribute("orgHeadType", orgHeadType);
		request.setAttribute("flgShow", flgShow);
		request.setAttribute("falg", falg);

		return mapping.findForward(Forward_OrgTree);
	}

	public ActionForward iorgTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		return null;
	}

	/**
	 * For updatetype "org", orgId is an organisation id; for "yg", it is a user id. With any other
	 * updatetype, or a null orgId, nothing is changed and no message is set.
	 */
	public ActionForward initUsersPwd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String orgId = request.getParameter("orgId");
		String password = request.getParameter("password");// 密码
		String orgName = request.getParameter("orgName");// 组织名称
		String updatetype = request.getParameter("updatetype");// 类型
		// The password is hashed once, before the branch, so both the org-wide and the single-user
		// paths store the same MD5 value.
		password = MD5Helper.MD5Encode(password);// MD5加密密码

		String operatResult = "";
		boolean bl = false;
		if (orgId != null && "org".equals(updatetype)) {
			UmOrg org1 = null;
			try {
				Pagelet pagelet = urmsAdaptor.getOrgRoot();
				Object[] tmpobjs = pagelet.getPageList();
				// An empty root list makes this index throw. The catch below turns that into the
				// failure message.
				org1 = (UmOrg) tmpobjs[0];
				// Choosing the root org passes null to initUmUserPassword, which the success text
				// describes as resetting all users. Any other org resets that org and its
				// subordinate orgs.
				if (org1.getOrgid().equals(orgId)) {
					bl = urmsAdaptor.initUmUserPassword(null, password);
					operatResult = "初始化所有用户密码成功！";
				} else {
					bl = urmsAdaptor.initUmUserPassword(orgId, password);
					operatResult = "初始化组织 " + orgName + " 及其下属组织下的所有用户密码成功！";
				}
			} catch (Exception ex) {
				operatResult = "初始化用户密码失败！";
				bl = false;
				request.setAttribute("operatResult", operatResult);
				ex.printStackTrace();
			}
		} else if (orgId != null && "yg".equals(updatetype)) {
			try {
				UmUser umuser = urmsAdaptor.findUserById(orgId);
				urmsAdaptor.queryUsers(orgId);
				// If no user matches the id, bl stays false and no message attribute is set.
				if (umuser != null) {
					umuser.setPassword(password);
					umuser.setLogintimes(-1);
					urmsAdaptor.updateUser(umuser);
					bl = true;
					operatResult = "初始化用户 " + orgName + " 的密码成功! ";
				}
			} catch (Exception ex) {
				operatResult = "初始化用户密码失败！";
				bl = false;
				request.setAttribute("operatResult", operatResult);
				ex.printStackTrace();
			}
		}
		// The success text is published only when bl is true. The catch blocks publish the failure
		// text themselves. If initUmUserPassword returns false, no message is set at all.
		if (bl) {
			request.setAttribute("operatResult", operatResult);
		}
		return mapping.findForward(Forward_ShowInit);
	}

	/**
	 * It republishes orgid, orgname and updatetype as orgId, orgName and updatetype, but only when
	 * orgid is present. These are the names initUsersPwd reads back.
	 */
	public ActionForward showInit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String orgId = request.getParameter("orgid");
		String orgName = request.getParameter("orgname");// 组织名称
		String updatetype = request.getParameter("updatetype");// 类型

		if (orgId != null) {
			request.setAttribute("orgId", orgId);
			request.setAttribute("orgName", orgName);
			request.setAttribute("updatetype", updatetype);
		}
		return mapping.findForward(Forward_ShowInit);
	}
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
}
