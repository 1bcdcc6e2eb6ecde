/*
 * Logs a user in from remembered cookies when the login form arrives empty in the common login
 * mode. It checks the OPEN_AUTO_LOGIN setting and the autoLogin cookie, then Base64-decodes the
 * umUser and umPwd cookies and asks the UrmsAdaptor for matching logon data. On a match it stores
 * a LogonVO under the LOGONVO request attribute, which the other handlers in this package read.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.Base64Helper;
import com.torbedex.bpaf.common.helper.CookieHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.core.model.UmLogon;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AutoLoginExt extends Ext{
	@Override
	public String getMemo() {

		return "自动登录扩展，从cookie中取用户名和密码进行登录";
	}

	@Override
	public int ext(Object...objects) throws Exception {
		// The arguments are positional, with the request first and the response second; any other
		// order fails with a ClassCastException.
		HttpServletRequest request=(HttpServletRequest)objects[0];
		HttpServletResponse response=(HttpServletResponse)objects[1];
		
		String loginMode=StringHelper.convertStringNull(request.getParameter("loginMode"));
		// A missing or empty loginMode counts as COMMON, so a plain form post takes this path; any
		// other mode returns 0 at once.
		if(loginMode.length()==0) loginMode="COMMON";
		if(!"COMMON".equals(loginMode)) return 0;
		
		String openAutoLogin=URMSConfig.getCfgdbValue("OPEN_AUTO_LOGIN");	//是否开启记住我登录
		String autoLogin=CookieHelper.getCookie(request, "autoLogin");
		String password=StringHelper.convertStringNull(request.getParameter("password"));
		String username=StringHelper.convertStringNull(request.getParameter("username"));
		String userid=StringHelper.convertStringNull(request.getParameter("userid"));
		// Any filled username, password or userid field, or either flag not exactly Y, returns 1
		// without touching the request, so typed credentials always win over cookies.
		if(!"Y".equals(openAutoLogin)||!"Y".equals(autoLogin)||
			username.length()!=0||password.length()!=0||userid.length()!=0) return 1;
			
		//当登录页面用户名和密码都为空，而且没有带参数userid是，直接取cookie中的用户名和密码进行登录
		username=StringHelper.convertStringNull(CookieHelper.getCookie(request, "umUser"));
		password=StringHelper.convertStringNull(CookieHelper.getCookie(request, "umPwd"));
		if(username.length()>0 && password.length()>0) {
			username=Base64Helper.decodeBase64(username);
			password=Base64Helper.decodeBase64(password);
			
			UrmsAdaptor urmsAdaptor=SpringHelper.getUrmsAdaptor();
			UmLogon logon=urmsAdaptor.getLogonInfo(username, password);
			if(logon!=null){
				LogonVO logonVO=new LogonVO(logon);
				logonVO.setRequestValue(request);
				request.setAttribute("LOGONVO", logonVO);
			}
		}
		return 1;
	}

}
