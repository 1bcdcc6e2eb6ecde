/*
 * Authenticates a CAS login. A LogonVO already on the request is accepted as it is. A default-mode
 * login with both username and password is checked against AD and then against the account record
 * from the URMS adaptor. Blank credentials or any other loginMode go to a lazily created
 * UrmsPasswordHandler. Success stores a LogonVO under the LOGONVO request attribute, while failure
 * puts a message in the err attribute and returns false.
 */
package com.torbedex.bpaf.security.yale;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmLogon;

import edu.yale.its.tp.cas.auth.PasswordHandler;
import edu.yale.its.tp.cas.auth.provider.WatchfulPasswordHandler;

import javax.servlet.ServletRequest;

import org.apache.log4j.Logger;

/**
 * 
 * 密码验证处理类，普通方式走AD验证，其它方式交给UrmsPasswordHandler验证
 * 
 */
public class ADPasswordHandler extends WatchfulPasswordHandler {

	Logger logger = Logger.getLogger(ADPasswordHandler.class);

	UrmsAdaptor urmsAdaptor;

	private PasswordHandler handler;

	public ADPasswordHandler() {
		super();

		// The adaptor is fetched once from the Spring context when the handler is built and is
		// shared by every later call.
		urmsAdaptor = (UrmsAdaptor) SpringHelper.getBean("urmsAdaptor");
	}

	private void initHandler() {
		// Created on first use and then reused for every delegated request.
		if (handler == null)
		handler = new UrmsPasswordHandler();
	}

	public boolean authenticate(ServletRequest request, String username, String password) {

		String err = null;

		LogonVO logonVO = (LogonVO) request.getAttribute("LOGONVO");

		// A request that already carries a LogonVO skips all credential checks; only its request
		// values are refreshed.
		if (logonVO != null) {
			logonVO.setRequestValue(request);
			request.setAttribute("LOGONVO", logonVO);
			return true;
		}

		// username and password must be non-null, since length() is called on them directly below.
		initHandler();

		//如果没有输入用户名和密码，则不进行验证，到约定的类里进行验证
		if (username.length() == 0 || password.length() == 0) {
			return handler.authenticate(request, username, password);
		}

		String loginMode = StringHelper.convertStringNull(request.getParameter("loginMode"));

		// A missing or empty loginMode counts as COMMON; any other value is delegated, and the
		// comparison is case-sensitive.
		if (loginMode.length() == 0)
			loginMode = "COMMON";

		//非普通方式登录,交给约定的handler进行验证
		if (!"COMMON".equals(loginMode))
			return handler.authenticate(request, username, password);
		else {

			UmLogon logon = null;

			try {

				//AD验证
				int l = ADMisUtil.VerifyPassword(username, password);
				// A nonzero result from VerifyPassword means AD rejected the credentials.
				if (l != 0) {
					logger.error("AD login info error:username=" + username + ",password=***");
					request.setAttribute("err", "\u7528\u6237AD\u9a8c\u8bc1\u5931\u8d25\uff01");
					return false;
				}

				logon = urmsAdaptor.getLogonInfo(username);

				// With no account record, the lookup is repeated only to pick the message: a
				// frozen account gets one of two messages by isSpuser, anything else the generic
				// credentials message; logon is then cleared so no LogonVO is built.
				if (logon == null) {
					logon = urmsAdaptor.getLogonInfo(username);
					if (logon != null && logon.isFrozen()) {
						err = logon.isSpuser() ? "\u5e10\u53f7\u5df2\u505c\u7528!" : "\u60a8\u7684\u5e10\u53f7\u5df2\u88ab\u51bb\u7ed3\uff0c\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb!";
					} else {
						err = "\u7528\u6237\u540d\u6216\u8005\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002";
					}

					logon = null;
				} else if (logon.isFrozen()) {
					err = "\u60a8\u7684\u5e10\u53f7\u5df2\u88ab\u51bb\u7ed3\uff0c\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb!";
				}

				if (err != null) {
					request.setAttribute("err", err);

					logger.error("login info error:username=" + username + ",password=***");
					return false;
				}

				logonVO = new LogonVO(logon);

				logonVO.setRequestValue(request);

				request.setAttribute("LOGONVO", logonVO);
				return true;// 成功了
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				return false;
			}
		}
	}
}
