/*
 * Decides, after a credential check, whether a login needs an extra step; it takes a Boolean check
 * result, the request and the response. It reads the LogonVO stored on the request and returns 0
 * early when the check failed, the response is committed, a userid is posted or the mode is
 * already IDENTITY. COMMON-mode users with the key flag are forwarded back to index.jsp in UKEY
 * mode. When linked account ids resolve to more than one user, it stores them and forwards to the
 * identity page.
 */
package com.torbedex.bpaf.security.yale.extUrlogin;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.ext.Ext;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IdentityExt extends Ext{
	private static final String IDENTITY="/identity.do";
	private static final String LOGIN_URL="index.jsp";
	@Override
	public String getMemo() {

		return "多重身份的判断";
	}

	@Override
	public int ext(Object... objects) throws Exception {
		// The argument order is fixed: Boolean result, request, response; the casts fail on any
		// other order.
		boolean checkOK=(Boolean)objects[0];
		HttpServletRequest request = (HttpServletRequest)objects[1];
		HttpServletResponse response = (HttpServletResponse)objects[2];

		if(!checkOK) return 0;
		// A committed response can no longer be forwarded.
		if(response.isCommitted()) return 0;

		LogonVO vo=(LogonVO)request.getAttribute("LOGONVO");
		String userid=StringHelper.convertStringNull(request.getParameter("userid"));
		if(userid.length()>0 || "IDENTITY".equals(vo.getLoginMode())) return 0;
		if("COMMON".equals(vo.getLoginMode()) && "Y".equals(vo.getUkeyenabled())){
			request.setAttribute("loginMode", "UKEY");
			request.getRequestDispatcher(LOGIN_URL).forward(request, response);
			return 0;
		}
		String mulriple=vo.getMulriple();
		if(vo.isSpuser()||mulriple==null || mulriple.trim().length()==0) return 1;

		// The primary id is added so the query covers it as well, e.g. "a,b" for user u1 becomes
		// "a,b,u1".
		mulriple=mulriple+","+vo.getUserid();
        UrmsAdaptor urmsAdaptor=SpringHelper.getUrmsAdaptor();
        Object[] users=urmsAdaptor.queryUsers(mulriple).getPageList();
        // With one match or none there is no identity to choose from.
        if(users==null||users.length==0||users.length==1) return 1;

		request.setAttribute("userlist", users);
		// The combined id list is kept in the session so it is still there when the chooser posts
		// back to /urlogin.
		request.getSession().setAttribute("MULRIPLE_USERS", mulriple);
		request.setAttribute("primaryUserid",vo.getUserid());
		request.setAttribute("action", new StringBuilder(request.getContextPath()).append("/urlogin").toString());
		request.setAttribute("loginMode", "IDENTITY");
		request.getRequestDispatcher(IDENTITY).forward(request, response);

		return 1;
	}

}
