/*
 * Struts action for a user's personal pages: listing and exporting the address book, changing
 * passwords, and viewing or saving personal settings. Every handler reads and writes records
 * through the injected urmsAdaptor. Handlers branch on LogonVO.isSpuser() between UmSpuser and
 * UmUser records. The listing handlers put userList or orgList, pageSize and totalRecord on the
 * request and forward to a view. The export and forced-password handlers write straight to the
 * response and return null. Passwords are stored as MD5Helper hashes, and GrinfoForm.GRSW_PASSWORD
 * is the form value that means "password unchanged".
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.GrinfoForm;
import com.torbedex.bpaf.urms.web.form.PasswordForm;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUser;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Each public method is a separate action entry point and returns a named forward, or null when it
 * has already written the response itself.
 */
public class GrswAction extends BaseStrutsAction {

	/** 注入UrmsAdaptor **/
	UrmsAdaptor urmsAdaptor;

	/**
	 * Setter injection: every action dereferences urmsAdaptor, so it must be set before the first
	 * request is handled.
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * Lists address-book users, either for one user id or for a paged search on the form's login
	 * id and user name.
	 */
	public ActionForward listAddresses(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);

		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();

		UserForm userRightsForm = (UserForm) form;
		String username = userRightsForm.getUsername();
		// Trimming is skipped for null, so a missing filter stays null rather than becoming an
		// empty string.
		username = (username == null) ? username : username.trim();
		String logonid = userRightsForm.getLogonid();
		logonid = (logonid == null) ? logonid : logonid.trim();

		Pagelet pageUser = null;
		// A non-empty userid parameter wins and ignores the form filters. Otherwise the search
		// uses the base class's page index and page size.
		if (request.getParameter("userid") != null
				&& !"".equals(request.getParameter("userid"))) {
			pageUser = urmsAdaptor.queryUsers(request.getParameter("userid"));
		} else {
			pageUser = urmsAdaptor.queryUsers(null, logonid, username,
					getPageIndex(request), getPageSize(request));
		}
		List userList = null;
		// The page list may be null. It is replaced with an empty list so the view always receives
		// a list.
		Object[] obj = pageUser.getPageList();
		if (obj != null) {
			userList = Arrays.asList(obj);
		}
		if (userList == null) {
			userList = new ArrayList();
		}
		request.setAttribute("userList", userList);

		// Stored as strings, so the view gets, for example, "20" and "135" rather than numbers.
		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");

		return mapping.findForward("txl_list_child");
	}

	/**
	 * <p>
	 * 按部门查询通讯录
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward listPartAddresses(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();

		UserForm userRightsForm = (UserForm) form;
		userRightsForm.getUsername();
		userRightsForm.getLogonid();
		logonVO.getUserid();
		// The orgid parameter is passed on unchecked, null included.
		String orgId = request.getParameter("orgid");

		Pagelet pageUser = urmsAdaptor.queryOrgUsers(orgId,
				getPageIndex(request), getPageSize(request));
		List userList = null;
		Object[] obj = pageUser.getPageList();
		if (obj != null) {
			userList = Arrays.asList(obj);
		}
		if (userList == null) {
			userList = new ArrayList();
		}
		request.setAttribute("userList", userList);

		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");

		return mapping.findForward("txl_list_child");
	}

	/**
	 * <p>
	 * 初始化导出通讯录页面
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward initExpAddress(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);

		String pageIndex = request.getParameter("pageIndex");
		pageIndex = (pageIndex == null) ? "1" : pageIndex.trim();

		UserForm userRightsForm = (UserForm) form;
		userRightsForm.getUsername();
		userRightsForm.getLogonid();
		logonVO.getUserid();
		// Fetches every organisation for the export form's choice list. No paging arguments are
		// given, yet totalRecord is still read from the same Pagelet.
		Pagelet pageUser = urmsAdaptor.listAllOrgs();
		
		List orgList = null;
		Object[] obj = pageUser.getPageList();
		if (obj != null) {
			orgList = Arrays.asList(obj);
		}
		if (orgList == null) {
			orgList = new ArrayList();
		}
		request.setAttribute("orgList", orgList);

		request.setAttribute("pageSize", getPageSize(request) + "");
		request.setAttribute("totalRecord", pageUser.getTotalRecord() + "");
		return mapping.findForward("txl_exp_form");	
	}
	/**
	 * <p>
	 * 导出通讯录
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward exportAddress(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// 设置响应的文件格式为EXCEL
		String contentType = "application/vnd.ms-excel;charset=GBK";
		// Headers are set before the output stream is taken, so the browser receives the body as a
		// GBK-charset Excel download named txl.xls.
		response.setContentType(contentType);
		response.setHeader("Content-disposition", "attachment; filename="
				+ URLEncoder.encode("txl.xls", "UTF-8"));
		OutputStream fos = response.getOutputStream();
		String orgId = request.getParameter("orgid");
		String userId = request.getParameter("userid");
		List userList = new ArrayList();
		// orgid takes precedence over userid. With neither, or with an unknown userid, the list
		// stays empty and the sheet holds only the header row.
		if (orgId != null) {
			genUserList(orgId, userList);
		} else if (userId != null) {
			UmUser umUser = urmsAdaptor.findUserById(userId);
			if (umUser != null) {
				userList.add(umUser);
			}
		}
		int userSize = userList.size();
		WritableWorkbook wwb = null;

		// If workbook creation throws, wwb stays null, no sheet is written and the method still
		// returns null, leaving an empty download.
		try {
			wwb = Workbook.createWorkbook(fos);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Row 0 holds the header, so data starts at row 1. The counter grows only for non-null
		// users, so [u1, null, u2] fills rows 1 and 2 with no gap.
		int indexaddress = 1;
		if (wwb != null) {
			WritableFont font = new WritableFont(WritableFont.createFont("GBK"),
					10, WritableFont.BOLD);
			WritableCellFormat format = new WritableCellFormat(font);
			// 水平对齐格式
			format.setAlignment(Alignment.CENTRE);

			// Single sheet at index 0. The header cells below fill columns 0 to 4 of row 0.
			WritableSheet wsAddress = wwb.createSheet("通讯录", 0);
			String[] wsAddCellHeader = { "员工姓名", "办公电话", "手机号码", "电子邮件",
					"部门名称" };

			for (int i = 0; i < wsAddCellHeader.length; i++) {
				Label labeladdresss = new Label(i, 0, wsAddCellHeader[i]);
				try {
					wsAddress.addCell(labeladdresss);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (userSize >= 0) {
				for (int i = 0; i < userSize; i++) {
					UmUser user = (UmUser) userList.get(i);
					if (user != null) {
						// The array order must match the header columns. The user's parentnames
						// value goes under the department-name column.
						String[] addreses = new String[5];
						addreses[0] = user.getUsername();
						addreses[1] = user.getOfficephone();
						addreses[2] = user.getMobile();
						addreses[3] = user.getEmail();
						addreses[4] = user.getParentnames();

						for (int k = 0; k < addreses.length; k++) {
							Label labeladds = new Label(k, indexaddress,
									addreses[k]);
							try {
								wsAddress.addCell(labeladds);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						indexaddress++;
					}
				}
			}

			// The workbook must be written before the stream is flushed. close() runs in finally
			// even when writing fails, and the failure is then rethrown to the caller.
			try {
				wwb.write();
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				wwb.close();
			}
		}
		// Null tells Struts not to forward, because the response body is already the spreadsheet.
		return null;
	}
	
	/**
	 * Appends the users of orgId, then recurses depth-first into each child organisation, filling
	 * the caller's list in place. For org A with children B and C, the order is A's users, then
	 * B's subtree, then C's subtree.
	 */
	private void genUserList(String orgId, List userList) throws Exception {
		
		Pagelet userPagelet = urmsAdaptor.queryOrgUsers(orgId);
		if (userPagelet != null && userPagelet.getPageList() != null) {
			Object[] userObjs = userPagelet.getPageList();
			if (userObjs != null) {
				userList.addAll(Arrays.asList(userObjs));
			}
		}

		Pagelet orgPagelet = urmsAdaptor.queryOrgChildrens(orgId);
		if (orgPagelet != null && orgPagelet.getPageList() != null) {
			Object[] orgObjs = orgPagelet.getPageList();
			if (orgObjs != null) {
				for (int i = 0; i < orgObjs.length; i++) {
					// Assumes every child entry is a UmOrg; any other element type throws
					// ClassCastException.
					UmOrg umOrg = (UmOrg) orgObjs[i];
					genUserList(umOrg.getOrgid(), userList);
				}
			}
		}
	}


	/**
	 * <p>
	 * 保存修改密码
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward savePassword(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Unlike the other handlers, the logon is read from the request rather than the session.
		LogonVO logonVO = WebHelper.getLogon(request);

		String userid = StringHelper.convertStringNull(request
				.getParameter("userid"));
		// An empty userid falls back to the logged-in user's own id.
		if (userid.length() == 0) {
			userid = logonVO.getUserid();
		}

		PasswordForm passwordForm = (PasswordForm) form;
		String oldPassword = passwordForm.getOldPassword();
		String newPassword = passwordForm.getNewPassword();
		String confirmPassword = passwordForm.getConfirmPassword();
		if (logonVO.isSpuser()) {
			UmSpuser umSpuser = urmsAdaptor.findSpuserById(userid);

			// The entered old password is hashed and compared with the stored hash. Only a match
			// leads to storing the new password's hash.
			if (MD5Helper.MD5Encode(oldPassword).equals(umSpuser.getPassword())) {
				umSpuser.setPassword(MD5Helper.MD5Encode(newPassword));

				urmsAdaptor.updateSpuser(umSpuser);
				request.setAttribute("tip", "密码修改成功!");
			} else {
				request.setAttribute("tip", "修改失败，旧密码输入错误!");
				passwordForm.setOldPassword(oldPassword);
				passwordForm.setNewPassword(newPassword);
				passwordForm.setConfirmPassword(confirmPassword);
				request.setAttribute("passwordForm", passwordForm);
			}
		} else {
			UmUser user = urmsAdaptor.findUserById(userid);

			if (MD5Helper.MD5Encode(oldPassword).equals(user.getPassword())) {
				// Only ordinary users get the password-change time stamped; the spuser branch does
				// not set it.
				user.setPwdupdate(Calendar.getInstance());
				user.setPassword(MD5Helper.MD5Encode(newPassword));

				urmsAdaptor.updateUser(user);
				request.setAttribute("tip", "密码修改成功!");
			} else {
				request.setAttribute("tip", "修改失败，旧密码输入错误!");
			}
		}
		// The form is refilled with the submitted values in every case, so the redisplayed page
		// shows what was entered.
		passwordForm.setOldPassword(oldPassword);
		passwordForm.setNewPassword(newPassword);
		passwordForm.setConfirmPassword(confirmPassword);
		request.setAttribute("passwordForm", passwordForm);

		String foremodpwd = request.getParameter("foremodpwd");
		// A foremodpwd value of exactly "Y" selects the forced-change view; any other value, or
		// none, selects the normal password form.
		if ("Y".equals(foremodpwd)) {
			return mapping.findForward("foremodpwd");
		} else {
			return mapping.findForward("passwrod_form_child");
		}
	}

	/**
	 * 强制保存修改密码
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward saveInitPassword(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Answers an asynchronous call with script text. Every outcome writes one alert statement
		// and returns null instead of forwarding.
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();

		String userid = StringHelper.convertStringNull(request
				.getParameter("userid"));
		// Each value is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b" before
		// hashing and comparison.
		userid = URLDecoder.decode(userid, "UTF-8");

		PasswordForm passwordForm = (PasswordForm) form;
		String oldPassword = passwordForm.getOldPassword();
		oldPassword = URLDecoder.decode(oldPassword, "UTF-8");
		String newPassword = passwordForm.getNewPassword();
		newPassword = URLDecoder.decode(newPassword, "UTF-8");
		String confirmPassword = passwordForm.getConfirmPassword();
		confirmPassword = URLDecoder.decode(confirmPassword, "UTF-8");

		// Checks run in this order: the user exists, the old password matches, the new one differs
		// from the old, and the new one equals the confirmation. The first failure writes its
		// message and stops.
		UmUser user = urmsAdaptor.findUserById(userid);
		//查询用户出错，或者已经被删除
		if (user == null) {
			out.write("alert('修改失败，用户信息丢失，请联系管理员确认！');");
			return null;
		}

		String oldPasswordMd5 = MD5Helper.MD5Encode(oldPassword);
		if (!oldPasswordMd5.equals(user.getPassword())) {
			out.write("alert('修改失败，旧密码不正确，请重新输入！');");
			return null;
		}
		// Compared as decoded plain text, before any hashing.
		if (oldPassword.equals(newPassword)) {
			out.write("alert('修改失败，新密码不能和旧密码一致！');");
			return null;
		}
		if (!newPassword.equals(confirmPassword)) {
			out.write("alert('修改失败，两次输入的密码不一致！');");
			return null;
		}
		try {
			user.setPwdupdate(Calendar.getInstance());
			user.setPassword(MD5Helper.MD5Encode(newPassword));
			// The login counter is reset to 0 together with the new hash and the change time.
			user.setLogintimes(0);

			urmsAdaptor.updateUser(user);
			//使用js转向登陆页面
			out.write("alert('修改成功，请重新登录！');"
					+ "window.location = baseURL;");
		} catch (Exception ex) {
			// An update failure is reported to the browser and logged through the inherited logger
			// instead of propagating.
			out.write("alert('修改失败，请联系管理员查明原因！');");
			logger.error("强制修改密码失败：", ex);
		}
		return null;
	}
	/**
	 * <p>
	 * 个人设置 显示
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward showgrinfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);

		String userid = logonVO.getUserid();
		GrinfoForm grinfoForm = (GrinfoForm) form;
		// For a spuser, only the name, login id and age are filled; the contact fields stay as the
		// form had them.
		if (logonVO.isSpuser()) {
			UmSpuser umSpuser = urmsAdaptor.findSpuserById(userid);
			grinfoForm.setUsername(umSpuser.getSpusername());
			grinfoForm.setLogonid(umSpuser.getLogonid());

			Calendar cal = umSpuser.getAge();
			// The age is turned into a string and parsed by java.sql.Date.valueOf. That call
			// throws IllegalArgumentException unless the string has the yyyy-[m]m-[d]d form.
			String dateStr = DateHelper.convertCalToStr(cal);
			grinfoForm.setAge(Date.valueOf(dateStr));
			// The form gets the placeholder instead of the stored hash. savegrinfo treats this
			// same value as "keep the current password".
			grinfoForm.setPassword(GrinfoForm.GRSW_PASSWORD);
		} else {
			UmUser umUser = urmsAdaptor.findUserById(userid);
			grinfoForm.setUsername(umUser.getUsername());
			grinfoForm.setLogonid(umUser.getLogonid());

			grinfoForm.setEmail(umUser.getEmail());
			grinfoForm.setFullname(umUser.getFullname());
			grinfoForm.setMobile(umUser.getMobile());
			grinfoForm.setOfficephone(umUser.getOfficephone());
			grinfoForm.setParentnames(umUser.getParentnames());
			grinfoForm.setTitle(umUser.getTitle());
			
			// A null or empty stored login type is shown as "illocal_ip_login".
			if(umUser.getLogintype()!=null && !"".equals(umUser.getLogintype())){
				grinfoForm.setLogintype(umUser.getLogintype());
			}else{
				grinfoForm.setLogintype("illocal_ip_login");
			}
			
			grinfoForm.setPassword(GrinfoForm.GRSW_PASSWORD);
		}
		return mapping.findForward("grinfo_form_child");
	}

	/**
	 * <p>
	 * 个人设置 保存
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转发路径
	 * @throws Exception
	 */
	public ActionForward savegrinfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		GrinfoForm grinfoForm = (GrinfoForm) form;
		HttpSession session = request.getSession();
		LogonVO logonVO = WebHelper.getLogon(session);
		String userid = logonVO.getUserid();

		boolean isSuperUser = logonVO.isSpuser();
		if (isSuperUser) {
			UmSpuser umSpuser = urmsAdaptor.findSpuserById(userid);
			// The password is re-hashed only when the submitted value differs from the
			// placeholder. It is trimmed first, so "abc " stores the hash of "abc".
			if (!grinfoForm.getPassword().equals(GrinfoForm.GRSW_PASSWORD)) {
				umSpuser.setPassword(MD5Helper.MD5Encode(grinfoForm
						.getPassword().trim()));
			}
			// For a spuser, the password is the only field this save can change. The name and age
			// are then reloaded from the record.
			urmsAdaptor.updateSpuser(umSpuser);
			grinfoForm.setUsername(umSpuser.getSpusername());
			Calendar cal = umSpuser.getAge();
			String dateStr = DateHelper.convertCalToStr(cal);
			grinfoForm.setAge(Date.valueOf(dateStr));
			grinfoForm.setPassword(GrinfoForm.GRSW_PASSWORD);
		} else {
			UmUser umUser = urmsAdaptor.findUserById(userid);
			umUser.setFullname(grinfoForm.getFullname());
			umUser.setEmail(grinfoForm.getEmail());
			umUser.setOfficephone(grinfoForm.getOfficephone());
			umUser.setMobile(grinfoForm.getMobile());
			
			// The login type is copied as submitted, with no default applied here.
			umUser.setLogintype(grinfoForm.getLogintype());
			
			if (!grinfoForm.getPassword().equals(GrinfoForm.GRSW_PASSWORD)) {
				umUser.setPassword(MD5Helper.MD5Encode(grinfoForm
						.getPassword().trim()));
			}
			
			urmsAdaptor.updateUser(umUser);
			// The form is repopulated from the saved entity, and the password field is reset to
			// the placeholder, so the page shows stored values only.
			grinfoForm.setUsername(umUser.getUsername());
			grinfoForm.setLogonid(umUser.getLogonid());

			grinfoForm.setEmail(umUser.getEmail());
			grinfoForm.setFullname(umUser.getFullname());
			grinfoForm.setMobile(umUser.getMobile());
			grinfoForm.setOfficephone(umUser.getOfficephone());
			grinfoForm.setParentnames(umUser.getParentnames());
			grinfoForm.setTitle(umUser.getTitle());
			grinfoForm.setPassword(GrinfoForm.GRSW_PASSWORD);
			grinfoForm.setLogintype(umUser.getLogintype());
			
		}
		// The view uses this flag to tell a completed save from a first display.
		request.setAttribute("actionInfo", "succeed");
		return mapping.findForward("grinfo_form_child");
	}
}
