/*
 * Authenticates a login request for a CAS password handler by resolving a UmLogon through the
 * UrmsAdaptor and storing a LogonVO built from it as the request attribute "LOGONVO". A LogonVO
 * already on the request means success straight away. A request with a userid parameter switches
 * identity within the session. Without a userid, the loginMode parameter picks the check: UKEY,
 * OTHER, or the default path using AD or a password lookup. Failures set the "err" request
 * attribute and return false.
 */
package com.torbedex.bpaf.security.yale;

import com.torbedex.bpaf.common.config.ADConfig;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.security.web.action.LogonAction;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmLogon;

import edu.yale.its.tp.cas.auth.provider.WatchfulPasswordHandler;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.netca.util.encoders.Base64;

import org.apache.log4j.Logger;

public class UrmsPasswordHandler extends WatchfulPasswordHandler {

	Logger logger = Logger.getLogger(UrmsPasswordHandler.class);

	UrmsAdaptor urmsAdaptor;

	public UrmsPasswordHandler() {
		super();

		// The adaptor is fetched once at construction, and every account lookup below goes through
		// it.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
	}

	public boolean authenticate(ServletRequest request, String username, String password) {

		String err = null;

		LogonVO logonVO = (LogonVO) request.getAttribute("LOGONVO");

		// The LogonVO is refreshed with this request's values and set again, and every check below
		// is skipped.
		if (logonVO != null) {
			logonVO.setRequestValue(request);
			request.setAttribute("LOGONVO", logonVO);
			return true;
		}

		String logonid = StringHelper.convertStringNull(request.getParameter("logonid"));

		//如果什么参数都没有输入，则不进行验证
		//直接传userid参数时按用户id取得登录信息（只限本会话中选择身份时给出的或已登录的userid）
		String userid = StringHelper.convertStringNull(request.getParameter("userid"));
		// Returns false with no "err" attribute only when all four inputs are empty.
		if (userid.length() == 0 && username.length() == 0 && password.length() == 0 && logonid.length() == 0)
			return false;

		String loginMode = StringHelper.convertStringNull(request.getParameter("loginMode"));

		if (loginMode.length() == 0)
			loginMode = "COMMON";

		UmLogon logon = null;

		try {
			//如果没有提交userid，则按登录方式验证，如果是AD登录，再判断密码
			if (userid.length() == 0) {
				if ("UKEY".equals(loginMode)) {
					String logintype = StringHelper.convertStringNull(request.getParameter("logintype"));//UKEY登录判断登录类型，0为证书登录，其它为密码登录
					String md5id = StringHelper.convertStringNull(request.getParameter("md5id"));
					String md5id_ = MD5Helper.MD5Encode(logonid);

					//用md5值校验logonid，logonid须是本会话中密钥验证(secuLogin)给出的
					if (md5id.equals(md5id_) && logonid.equals(((HttpServletRequest) request).getSession().getAttribute("UKEY_LOGONID"))) {
						logonid = new String(Base64.decode(new String(logonid)));
						if ("0".equals(logintype)) {//证书登录没有输入密码
							logon = urmsAdaptor.getLogonInfo(logonid);
						} else {
							logon = urmsAdaptor.getLogonInfo(logonid, password);//解析logonid来取得登录信息，进行登录验证
						}
					}
					
					// A failed UKEY check returns here with its own message, so the shared
					// fallback below never runs for this mode.
					if(logon == null){
						request.setAttribute("err", "\u5bc6\u94a5\u9a8c\u8bc1\u4e0d\u6b63\u786e\uff01");
						return false;
					}
				} else if ("OTHER".equals(loginMode)) {

					String md5id = StringHelper.convertStringNull(request.getParameter("md5id"));
					String md5id_ = MD5Helper.MD5Encode(username);

					// Here the lookup is by username alone, gated only by md5id matching the MD5
					// of username.
					if (md5id.equals(md5id_)) {
						//直接传username进去，不进行密码验证
						logon = urmsAdaptor.getLogonInfo(username);
					}
				} else {

					String ad = ADConfig.getProperty("AD");

					// With the AD property "Y" (any case), a nonzero VerifyPassword result
					// rejects. A zero result fetches the account by username without a password.
					if ("Y".equalsIgnoreCase(ad)) {
						//AD验证
						int l = ADMisUtil.VerifyPassword(username, password);
						if (l != 0) {
							logger.error("AD login info error:username=" + username + ",password=***");
							request.setAttribute("err", "\u7528\u6237AD\u9a8c\u8bc1\u5931\u8d25\uff01");
							return false;
						}

						logon = urmsAdaptor.getLogonInfo(username);
					} else {
						logon = urmsAdaptor.getLogonInfo(username, password);
					}
				}

				// The account is fetched again by name only to choose the message: frozen (special
				// users get a separate text) or generic. logon is then cleared so it can't be
				// used.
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
			} else {
				HttpSession session = ((HttpServletRequest) request).getSession();
				String allowedUsers = (String) session.getAttribute("MULRIPLE_USERS");
				LogonVO current = (LogonVO) session.getAttribute("LOGONVO");
				// The userid is accepted only if LogonAction.containsId finds it in the session's
				// "MULRIPLE_USERS", or it equals the current session LogonVO's userid.
				if (LogonAction.containsId(allowedUsers, userid)
						|| (current != null && userid.equals(current.getUserid())))
					logon = urmsAdaptor.getLogonInfo(userid, false);

				if (logon == null) {
					request.setAttribute("err", "\u6ca1\u6709\u8fd9\u4e2a\u7528\u6237\uff0c\u8bf7\u68c0\u67e5\u3002");
					logger.error("login info error:userid=" + userid);
					return false;
				}
			}

			// Both branches reach here only with a non-null logon.
			logonVO = new LogonVO(logon);

			logonVO.setRequestValue(request);

			request.setAttribute("LOGONVO", logonVO);
			return true;//成功了
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
}
