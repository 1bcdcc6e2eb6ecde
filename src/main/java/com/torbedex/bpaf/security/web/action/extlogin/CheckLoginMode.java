/*
 * Decides what to do when the logged-in user already has other online sessions, using the LogonVO
 * from the request attribute LOGONVO and the session list from Online.getByUserid. The login mode
 * picks the action: COMMON either sends a UKEY prompt or reports a conflict, QJ removes the
 * conflicting sessions, and UKEY and IDENTITY report a conflict. A conflict is reported by setting
 * userid, loginMode=QJ and primaryUserid on the request and forwarding to the login page.
 */
package com.torbedex.bpaf.security.web.action.extlogin;

import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.security.online.Online;

import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * [方法场景]：登录模式方法：检查、处理登录重复异常
 */
public class CheckLoginMode extends Ext {
	private static final String LOGIN_URL = "/index.jsp";

	public String getMemo() {
		return "检查登录模式";
	}

	public int ext(Object... args) throws Exception {
		HttpServletRequest request = (HttpServletRequest) args[0];
		HttpServletResponse response = (HttpServletResponse) args[1];

		// The logon is read from the request, not the session; without it the user is forwarded
		// back to the login page and 0 is returned, the only path that returns 0.
		LogonVO logonB = (LogonVO) request.getAttribute("LOGONVO");
		if (logonB == null) {
			RequestDispatcher dispatcher = request
					.getRequestDispatcher(LOGIN_URL);
			dispatcher.forward(request, response);
			return 0;
		}

		// 代理用户忽略
		if (logonB.isSpuser())
			return 1;

		String loginType = logonB.getLogintype();
		String loginMode = logonB.getLoginMode();
		List userList = Online.getByUserid(logonB.getUserid());
		// this login's own session is not a conflict
		for (Iterator it = userList.iterator(); it.hasNext();) {
			if (((LogonVO) it.next()).getSessionid().equals(logonB.getSessionid()))
				it.remove();
		}

		// 普通登录模式
		if ("COMMON".equals(loginMode)) {
			// UKEY提示
			if ("Y".equals(logonB.getUkeyenabled())) {
				// With the UKEY flag set to Y, the prompt is sent whether or not other sessions
				// exist.
				request.setAttribute("loginMode", "UKEY");
				RequestDispatcher dispatcher = request
						.getRequestDispatcher(LOGIN_URL);
				dispatcher.forward(request, response);
				return 1;

			} else {
				// This conflict test is used in every branch. Logintype "2" treats any remaining
				// session as a conflict, "1" only a session whose login IP differs from this
				// login's, and any other logintype never conflicts; the first match forwards and
				// returns.
				for (Iterator it = userList.iterator(); it.hasNext();) {
					LogonVO temp = (LogonVO) it.next();
					if ("2".equals(loginType)
							|| ("1".equals(loginType) && !temp.getLoginip()
									.equals(logonB.getLoginip()))) {
						request.setAttribute("userid", logonB.getUserid());
						request.setAttribute("loginMode", "QJ");
						request.setAttribute("primaryUserid", logonB
								.getPrimaryUserid());
						RequestDispatcher dispatcher = request
								.getRequestDispatcher(LOGIN_URL);
						dispatcher.forward(request, response);
						return 1;
					}
				}
			}
		}
		else if ("QJ".equals(loginMode)) {
			for (Iterator it = userList.iterator(); it.hasNext();) {
				LogonVO temp = (LogonVO) it.next();
				if ("2".equals(loginType)
						|| ("1".equals(loginType) && !temp.getLoginip().equals(
								logonB.getLoginip()))) {
					// Ends each conflicting session by its session id, then lets the login go on
					// by returning 1 without forwarding.
					Online.remove(temp.getSessionid());
				}
			}
			return 1;
		} else if ("UKEY".equals(loginMode)) {
			for (Iterator it = userList.iterator(); it.hasNext();) {
				LogonVO temp = (LogonVO) it.next();
				if ("2".equals(loginType)
						|| ("1".equals(loginType) && !temp.getLoginip().equals(
								logonB.getLoginip()))) {
					request.setAttribute("userid", logonB.getUserid());
					request.setAttribute("loginMode", "QJ");
					request.setAttribute("primaryUserid", logonB
							.getPrimaryUserid());
					RequestDispatcher dispatcher = request
							.getRequestDispatcher(LOGIN_URL);
					dispatcher.forward(request, response);
					return 1;
				}
			}
		} else if ("IDENTITY".equals(loginMode)) {
			for (Iterator it = userList.iterator(); it.hasNext();) {
				LogonVO temp = (LogonVO) it.next();
				if ("2".equals(loginType)
						|| ("1".equals(loginType) && !temp.getLoginip().equals(
								logonB.getLoginip()))) {
					request.setAttribute("userid", logonB.getUserid());
					request.setAttribute("loginMode", "QJ");
					request.setAttribute("primaryUserid", logonB
							.getPrimaryUserid());
					RequestDispatcher dispatcher = request
							.getRequestDispatcher(LOGIN_URL);
					dispatcher.forward(request, response);
					return 1;
				}
			}
		}

		// Reached when no conflict is found or the mode matches none of the branches.
		return 1;
	}
}
