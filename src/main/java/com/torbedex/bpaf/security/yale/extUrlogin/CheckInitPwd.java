/*
 * Forces a first-time common-mode user to the password change page: a login count of -1 marks the
 * first login, and the request is forwarded to forcemodpwd.jsp.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckInitPwd extends Ext {
	private static final String FORCEMODPW_URL="forcemodpwd.jsp";
	@Override
	public String getMemo() {

		return "检查是否初始化密码登录，其实是根据登录次数来判断，如果-1则表示初次登录，初次登录时强制修改密码.";
	}

	@Override
	public int ext(Object... objects) throws Exception {
		boolean checkOK=(Boolean)objects[0];
		HttpServletRequest request = (HttpServletRequest)objects[1];
		HttpServletResponse response= (HttpServletResponse)objects[2];
		if(!checkOK) return 0;
		if(response.isCommitted()) return 0;

		LogonVO logon=(LogonVO)request.getAttribute("LOGONVO");
		if(!"COMMON".equals(logon.getLoginMode())) return 0;

		Integer logintimes=logon.getLogintimes();
		// A null count is treated as 0, so only an explicit -1 triggers the forward; the method
		// returns 1 either way.
		if(logintimes==null) logintimes=0;
		if(-1==logintimes){
			//初次登录，要修改密码
			request.getRequestDispatcher(FORCEMODPW_URL).forward(request, response);
		}
		return 1;
	}

}
