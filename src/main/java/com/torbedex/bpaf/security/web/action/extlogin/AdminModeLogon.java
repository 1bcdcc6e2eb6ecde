/*
 * Handles an admin-mode login request. When the admin parameter is yes, it checks the submitted
 * credentials through the URMS adaptor and wraps the result in a LogonVO stored in the session
 * under LOGONVO. It then forwards to the admin frame page. runNext applies the same admin test
 * with the opposite answer, so it returns false exactly when ext has taken over the request.
 */
package com.torbedex.bpaf.security.web.action.extlogin;

import com.torbedex.bpaf.common.helper.FramesetHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.urms.core.model.UmLogon;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * [方法场景]：管理员交互登录方法，此方法在用户已经输入用户名和密码后，使用改方法进行管理模式登录
 */
public class AdminModeLogon extends Ext {
	private static final String LOGIN_URL = "/index.jsp";

	private static String ADMIN_TEMPLATEFRAME_JSP = "/frame/bpaf/admin_templateFrame.jsp";

	@Override
	public String getMemo() {
		return "用户登陆之后进行的操作，更新用户此次登录时间和登录次数";
	}

	@Override
	public int ext(Object... args) throws Exception {
		HttpServletRequest request = (HttpServletRequest) args[0];
		HttpServletResponse response = (HttpServletResponse) args[1];

		// 如果admin的值不为yes，则说明不是管理员交互登录，则直接返回
		String admin = request.getParameter("admin");
		// equalsIgnoreCase on the literal also covers a missing parameter: null gives false, so
		// the request is left to the other handlers.
		if (!"yes".equalsIgnoreCase(admin))
			return 1;

		String username = request.getParameter("username");
		String password = request.getParameter("password");

		// Throws only when both fields are blank; if either one has text, the pair still goes to
		// getLogonInfo.
		if ((username == null || username.trim().length() == 0)
				&& (password == null || password.trim().length() == 0))
			throw new Exception("用户名和密码为空，不可使用管理模式登录。");

		UmLogon logon = SpringHelper.getUrmsAdaptor().getLogonInfo(username,
				password);
		if (logon == null)
			throw new Exception("用户名或者密码错误，请重新输入。");

		LogonVO logonB = new LogonVO(logon);
		logonB.setRequestValue(request);

		HttpSession session = request.getSession();
		session.setAttribute("LOGONVO", logonB);

		String srcURL = FramesetHelper.getFrameURL(request, logonB,
				ADMIN_TEMPLATEFRAME_JSP);
		RequestDispatcher requestDispatcher = request
				.getRequestDispatcher(srcURL);
		requestDispatcher.forward(request, response);

		return 1;
	}

	public boolean runNext(Object... args) {

		HttpServletRequest request = (HttpServletRequest) args[0];

		String admin = request.getParameter("admin");
		if (!"yes".equalsIgnoreCase(admin))
			return true;
		else
			return false;
	}
}
