/*
 * Struts dispatch actions that maintain employee records and answer a few AJAX calls. Each handler
 * reads request parameters and calls the injected UrmsAdaptor. It then either sets request
 * attributes and forwards to a page, or writes plain text to the response and returns null.
 * editUsers, saveUsers and checkUsers share one password rule: the form's password fields carry
 * UserForm.USER_PASSWORD, and sending that value back means the stored hash is kept. saveUsers and
 * deleteUsers call updateOrgRefData for every organisation whose members changed.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.UserForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 员工维护
 */

public class UserAction extends BaseStrutsAction {

	/**
	 * Service facade used by every handler; it is only set through setUrmsAdaptor and is null
	 * until then.
	 */
	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/** 返回用户列表页面JSP */
	public ActionForward listUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("user_list_child");
	}

	/** 人员编辑 */
	public ActionForward editUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		UserForm usersForm = (UserForm) form;

		String userid = request.getParameter("userid");
		// Registered before it is filled in; the attribute is the same form object, so every
		// setter called below is still seen by the page.
		request.setAttribute("umUser", usersForm);

		UmUser umUser = null;
		String leaderName = "";
		String mulripleNames = "";
		String mulripleid = "";
		// A non-empty userid means an existing user is being edited; otherwise defaults for a new
		// employee are filled in.
		if (userid != null && !userid.equals("")) {
			umUser = urmsAdaptor.findUserById(userid);
			BeanUtil.copyProperties(usersForm, umUser);

			UmLogon umLogon = urmsAdaptor.getLogonInfo(umUser.getUserid(),
					false);

			// The frameset comes only from the logon record; a blank id or an unknown frameset
			// leaves the form's frameset fields as they were.
			String framesetid = umLogon.getFramesetid();
			if (framesetid != null && framesetid.trim().length() > 0) {
				UmFrameset framset = urmsAdaptor.findFramesetById(framesetid);
				if (framset != null) {
					usersForm.setFramesetid(framset.getFramesetid());
					usersForm.setFramesetname(framset.getFramesetname());
				}
			}
			// The password fields get the fixed USER_PASSWORD value, not the stored hash;
			// saveUsers and checkUsers read that value as "password not changed".
			usersForm.setPassword(UserForm.USER_PASSWORD);
			usersForm.setAgainpassword(UserForm.USER_PASSWORD);
			
			// The entity keeps age and createdate as Calendars, while the page edits the Date
			// fields age1 and createdate1.
			if (usersForm.getAge() != null){
				usersForm.setAge1(usersForm.getAge().getTime());
			}
			if (usersForm.getCreatedate() !=null){
				usersForm.setCreatedate1(usersForm.getCreatedate().getTime());
			}
			if (usersForm.getLeader() != null && !usersForm.getLeader().equals("")) {
				// leader holds comma-separated user ids; empty entries and ids with no user are
				// skipped and the trailing comma is dropped, so "u1,,u9" with u9 unknown gives
				// only u1's name.
				String[] leaders = usersForm.getLeader().split(",");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < leaders.length; i++) {
					if (!leaders[i].equals("")) {
						UmUser u = urmsAdaptor.findUserById(leaders[i]);
						if (u != null) {
							sb.append(u.getUsername()).append(",");
						}
					}
				}
				
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				leaderName = sb.toString();
			} else {
				leaderName = "";
			}
			
			if (usersForm.getMulriple() != null && !usersForm.getMulriple().equals("")) {
				// Unlike leaders, the form's mulriple list is rewritten with only the ids that
				// resolved, so "a,b,c" with b unknown becomes "a,c", with the names in the same
				// order.
				String[] mulriple = usersForm.getMulriple().split(",");
				for(int i = 0; i < mulriple.length; i++) {
					UmUser umUserTemp = urmsAdaptor.findUserById(mulriple[i]);
					if(umUserTemp != null) {
						mulripleNames = mulripleNames + umUserTemp.getUsername() + ",";
						mulripleid = mulripleid + umUserTemp.getUserid() + ",";
					}
				}
				if (mulripleid.length() > 0) {
					mulripleid = mulripleid.substring(0, mulripleid.length() - 1);
					mulripleNames = mulripleNames.substring(0, mulripleNames.length() - 1);
				}
				usersForm.setMulriple(mulripleid);
			} else {
				mulripleNames = "";
			}
		} else {
			String orgid = request.getParameter("orgid");
			umUser = new UmUser();
			usersForm.setOrgid(orgid);
			
			Date date = new Date();
			usersForm.setCreatedate1(date);
			// Date.getYear counts from 1900, so adding 50 while keeping month and day gives the
			// same date fifty years later.
			usersForm.setAge1(new Date(date.getYear() + 50, date.getMonth(), date.getDate()));//默认为当前日期增加50年;
			usersForm.setDeleted("N");
			
			usersForm.setShoworder(new Float(1000));
			
		}

		String orgName = "";
		if (usersForm.getOrgid() != null && !usersForm.getOrgid().equals("")) {
			UmOrg umOrgTemp = urmsAdaptor.findOrgById(usersForm.getOrgid());
			if(umOrgTemp != null) {
				orgName = umOrgTemp.getOrgname();
			}
		} else {
			// With no org id the default label is shown, but it is replaced by the first root org
			// visible to the logged-in user, whose id also goes into the form.
			orgName = "全部组织";
			HttpSession session = request.getSession();
			LogonVO logonVO = WebHelper.getLogon(session);
			String userId = logonVO.getUserid();
			Object[] objs = urmsAdaptor.getOrgRoot(userId).getPageList();
			List orgList = null;
			if (objs != null){
				orgList = Arrays.asList(objs);
			} 
			// A null page list becomes an empty list, which leaves the default label and no org
			// id.
			if (orgList == null){
				orgList = new ArrayList();
			}
			if (orgList != null && orgList.size() > 0){
				UmOrg org = (UmOrg) orgList.get(0);
				orgName = org.getOrgname();
				usersForm.setOrgid(org.getOrgid());
			}
		}

		request.setAttribute("orgName", orgName);
		request.setAttribute("leaderName", leaderName);
		request.setAttribute("mulripleNames", mulripleNames);
		// For a new employee umUser is blank, so the heading falls back to the new-employee text.
		String username = umUser.getUsername();
		if(username == null || username.equals("")) {
			username = "新建员工";
		}
		request.setAttribute("username", username);
		return mapping.findForward("user_form_child");
	}

	/** 保存人员 */
	public ActionForward saveUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		UserForm usersForm = (UserForm) form;

		UmUser umUser = null;
		// isUpdate from the base class chooses between loading the stored user and starting a
		// blank one; the same test is repeated for each later branch.
		if (isUpdate(request)) {
			umUser = urmsAdaptor.findUserById(usersForm.getUserid());
		} else {
			umUser = new UmUser();
		}

		umUser.getPassword();
		String leaderName = "";
		String mulripleNames = "";
		String mulripleid = "";
		String unencpassword = usersForm.getPassword();
		// On update the USER_PASSWORD value keeps the stored hash; any other value, and every
		// value on create, is MD5-hashed. The result replaces the form password so copyProperties
		// carries it onto the entity.
		String password = isUpdate(request)
				&& UserForm.USER_PASSWORD.equals(usersForm.getPassword()) ? umUser
				.getPassword() : MD5Helper.MD5Encode(usersForm.getPassword());
		usersForm.setPassword(password);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(usersForm.getAge1());
		// Runs before copyProperties, so umUser.getAge() is still the stored date; moving it later
		// stamps lastlogin with the current time.
		if (isUpdate(request) && umUser.getAge() !=null && cal.after(umUser.getAge())){
			umUser.setLastlogin(Calendar.getInstance());//推迟年龄更新最后登陆时间;
		}
		
		BeanUtil.copyProperties(umUser, usersForm);

		// New users start with logintimes -1 and record the plain password and its change time;
		// updates record these only when the password was actually changed.
		if (!isUpdate(request)) {
			umUser.setLastlogin(Calendar.getInstance());
			umUser.setLogintimes(new Integer(-1));
			umUser.setUnencpassword(unencpassword);
			umUser.setPwdupdate(Calendar.getInstance());
		} else {
			if (umUser.getLogintimes() == null){
				umUser.setLogintimes(new Integer(0));
			}
			if (!UserForm.USER_PASSWORD.equals(unencpassword)){
				umUser.setUnencpassword(unencpassword);
				umUser.setPwdupdate(Calendar.getInstance());
			}
		}

		// Set after copyProperties so that createdate and age are taken from the page's
		// createdate1 and age1 Dates.
		cal = Calendar.getInstance();
		cal.setTime(usersForm.getCreatedate1());
		umUser.setCreatedate(cal);
		cal = Calendar.getInstance();
		cal.setTime(usersForm.getAge1());
		umUser.setAge(cal);
		
		// The freeze time is cleared for any status other than "3"; a null status leaves it
		// unchanged.
		if (umUser.getStatus() != null && !"3".equals(umUser.getStatus())){
			umUser.setFreezetime(null);
		}
		
		// Same id resolution as in editUsers; the cleaned list goes to both the entity and the
		// form before saving.
		if (umUser.getMulriple() != null && !umUser.getMulriple().equals("")) {
			String[] mulriple = umUser.getMulriple().split(",");
			for(int i = 0; i < mulriple.length; i++) {
				UmUser umUserTemp = urmsAdaptor.findUserById(mulriple[i]);
				if(umUserTemp != null) {
					mulripleNames = mulripleNames + umUserTemp.getUsername() + ",";
					mulripleid = mulripleid + umUserTemp.getUserid() + ",";
				}
			}
			if (mulripleid.length() > 0) {
				mulripleid = mulripleid.substring(0, mulripleid.length() - 1);
				mulripleNames = mulripleNames.substring(0, mulripleNames.length() - 1);
			}
			umUser.setMulriple(mulripleid);
			usersForm.setMulriple(mulripleid);
		} else {
			mulripleNames = "";
		}
		
		String orgid = usersForm.getOrgid();
		// When the org changed, both the new org and the one in the oldOrgid parameter are
		// refreshed; a new user only refreshes its own org.
		if (isUpdate(request)) {
			urmsAdaptor.updateUser(umUser);
			
			String oldOrgid = request.getParameter("oldOrgid");
			if(!orgid.equals(oldOrgid)){
				urmsAdaptor.updateOrgRefData(orgid);
				urmsAdaptor.updateOrgRefData(oldOrgid);
			}
		} else {
			urmsAdaptor.createUser(umUser);
			urmsAdaptor.updateOrgRefData(orgid);
		}

		// Read after saving, using the userid that umUser holds at that point.
		UmLogon umLogon = urmsAdaptor.getLogonInfo(umUser.getUserid(), false);

		String framesetid = umLogon.getFramesetid();
		if (framesetid != null && framesetid.trim().length() > 0) {
			UmFrameset framset = urmsAdaptor.findFramesetById(framesetid);
			if (framset != null) {
				usersForm.setFramesetid(framset.getFramesetid());
				usersForm.setFramesetname(framset.getFramesetname());
			}
		}
		// Switches the form to update mode with the USER_PASSWORD value, so the redisplayed page
		// edits the saved user.
		usersForm.setTodo("update");
		usersForm.setUserid(umUser.getUserid());
		usersForm.setPassword(UserForm.USER_PASSWORD);
		usersForm.setAgainpassword(UserForm.USER_PASSWORD);

		String orgName = urmsAdaptor.findOrgById(orgid).getOrgname();

		request.setAttribute("orgName", orgName);
		String username = umUser.getUsername();
		if(username == null || username.equals("")) {
			username = "新建员工";
		}
		request.setAttribute("username", username);
		// Leader names are not looked up again; they are taken from the leadername request
		// parameter whenever the user has leaders.
		if (umUser.getLeader() != null && !umUser.getLeader().equals("")) {
			leaderName = request.getParameter("leadername") == null ? "" : request.getParameter("leadername");
		} else {
			leaderName = "";
		}
		
		request.setAttribute("savaUmUser", "savaSucceed");
		request.setAttribute("leaderName", leaderName);
		request.setAttribute("mulripleNames", mulripleNames);
    request.setAttribute("umUser", usersForm);
		return mapping.findForward("user_form_child");
	}

	/** 删除人员 */
	public ActionForward deleteUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String userid = request.getParameter("userid");
		UmUser umUser = urmsAdaptor.findUserById(userid);
		if(umUser != null){
			// The org id is read before deletion so that org can be refreshed afterwards; an
			// unknown userid changes nothing and still forwards to the org page.
			String parentid = umUser.getOrgid();
			urmsAdaptor.deleteUser(umUser);			
			urmsAdaptor.updateOrgRefData(parentid);
		}

		return mapping.findForward("orgs");
	}
	
	/**
	 * 检查员工登陆名和密码是否存在
	 */
	public ActionForward checkUsers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Writes one word instead of forwarding: isSpuser, isUser when a different regular user
		// has the same logonid and hash, or notUser.
		PrintWriter out = response.getWriter();
		String str = "notUser";
		String userid = request.getParameter("userid");
		String logonid = request.getParameter("logonid");
		String password = request.getParameter("password");
		
		// Hashed the same way as in saveUsers: an existing user who sends the USER_PASSWORD value
		// is checked with its stored hash.
		UmUser user2 = urmsAdaptor.findUserById(userid);
		if(user2 == null){
			password = MD5Helper.MD5Encode(password);
		}else {
			password = UserForm.USER_PASSWORD.equals(password) ? user2.getPassword() : MD5Helper.MD5Encode(password);
		}
		
		
		UmSpuser umSpuser = urmsAdaptor.findSpusers(logonid, password);
		
		if(umSpuser != null) {
			str = "isSpuser";
		}else {
			UmUser user = urmsAdaptor.findUser(logonid, password);
			// A match on the very user being edited counts as notUser.
			if(user != null &&  !user.getUserid().equals(userid)) {
				str = "isUser";
			}else {
				str = "notUser";
			}
		}
		

		out.print(str);
		return null;
	}
	
	/**
	 * 显示员工的直接领导信息.
	 */
	public ActionForward showUsersLeader(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		String userids = StringHelper.objectToString(request.getParameter("userids"));
		
		Pagelet pagelet = urmsAdaptor.queryUsers(userids);
		Object[] objs = pagelet.getPageList();
		
		StringBuffer sb = new StringBuffer();
		
		// Builds a JSON array with one object per user, escaped by jsonText; leader ids are turned
		// into comma-joined names, and a null title or postid becomes an empty string.
		sb.append("[");
		
		for(int i = 0; i < objs.length; i++) {
			UmUser user = (UmUser)objs[i];
			if(i > 0) {
				sb.append(",");
			}
			sb.append("{\"username\":\"").append(jsonText(user.getUsername())).append("\"").append(",");
			sb.append("\"id\":\"").append(jsonText(user.getUserid())).append("\"").append(",");
			sb.append("\"logonid\":\"").append(jsonText(user.getLogonid())).append("\"").append(",");
			sb.append("\"leader\":\"").append(jsonText(getLeaderText(user.getLeader()))).append("\"").append(",");
			sb.append("\"title\":\"").append(jsonText(user.getTitle() == null?"":user.getTitle())).append("\"").append(",");
			sb.append("\"postid\":\"").append(jsonText(user.getPostid()==null?"":user.getPostid())).append("\"").append("}");
		}
		
		sb.append("]");
		
		out.write(sb.toString());
		return null ;
	}
	
	/**
	 * 保存员工的直接领导信息.
	 */
	public ActionForward saveUsersLeader(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		request.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("text/xml;charset=GBK");
		PrintWriter out = response.getWriter();
		
		String userids = StringHelper.objectToString(request.getParameter("userids"));
		// With no ids, writes "false" and changes nothing.
		if("".equals(userids)) {
			out.write("false");
			return null;
		}
		
		String leader = request.getParameter("leader");
		String post = request.getParameter("post");
		String title = request.getParameter("title"); 
		
		Pagelet pagelet = urmsAdaptor.queryUsers(userids);
		Object[] objs = pagelet.getPageList();
		
		// Each parameter that is present is URL-decoded as UTF-8 and applied to every listed user,
		// while absent ones leave that field alone; users are updated one by one, so a failure
		// partway leaves the earlier ones saved.
		for(int i = 0; i < objs.length; i++) {
			UmUser user = (UmUser)objs[i];
			
			if(leader != null) {
				user.setLeader(URLDecoder.decode(leader, "UTF-8"));
			}
			if(post != null) {
				user.setPostid(URLDecoder.decode(post, "UTF-8"));
			}
			if(title != null) {
				user.setTitle(URLDecoder.decode(title, "UTF-8"));
			}
			
			urmsAdaptor.updateUser(user);
		}
		
		out.write("true");
		return null;
	}
	
	/**
	 * Escapes a value for a double-quoted JSON string, and null becomes the text "null" through
	 * String.valueOf. Quotes and backslashes get a backslash in front; control characters and < >
	 * & ' become a backslash-u escape with four hex digits, for example '<' is 3c, padded to 003c.
	 */
	private static String jsonText(Object value) {
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\'') {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					out.append('0');
				}
				out.append(hex);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Turns comma-separated user ids into usernames joined by commas, in the order queryUsers
	 * returns them; null or empty input gives "".
	 */
	private String getLeaderText(String leaders) throws UrmsException, RemoteException {
		String leadername = "";
		if(leaders == null || "".equals(leaders)) {
			return leadername;
		}
		Pagelet pagelet = urmsAdaptor.queryUsers(leaders);
		Object[] objs = pagelet.getPageList();
		for(int i = 0; i < objs.length; i++) {
			UmUser user = (UmUser)objs[i];
			if(i > 0) {
				leadername += ",";
			}
			leadername += user.getUsername();
		}
		return leadername;
	}

}
