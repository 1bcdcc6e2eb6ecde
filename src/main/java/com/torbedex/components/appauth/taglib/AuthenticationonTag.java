/*
 * Decides whether a JSP custom tag renders its body: doStartTag reads the logged-in user from the
 * request and then always includes the body, so any request with a logged-in user sees the
 * content. The container fills the team, module type and function point attributes through the
 * setters, but the result does not depend on them.
 */
package com.torbedex.components.appauth.taglib;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AuthenticationonTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 1L;

	private String appTeamId;
	
	private String appTypeCode;
	
	private String functionPointCode;
	
	public int doStartTag() {
		
		pageContext.getSession();
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		boolean isPass = false;
		LogonVO logon = WebHelper.getLogon(request);
		// Calling a method on logon means a request with no logon record ends in a
		// NullPointerException rather than skipping the body.
		logon.getUserid();
		
		//不校验权限点，登录用户均可通过
		isPass = true;
			
		if(isPass){
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		}else{
			return BodyTagSupport.SKIP_BODY;
		}
	}
	
	public int doEndTag() throws JspException {		return BodyTagSupport.EVAL_PAGE;
}
	
	/**
	 * 释放标签对象，请尽量不要自行调用该函数。
	 */
	public void release() {
		super.release();
	}

	public String getAppTeamId() {
		return appTeamId;
	}

	public void setAppTeamId(String appTeamId) {
		this.appTeamId = appTeamId;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getFunctionPointCode() {
		return functionPointCode;
	}

	public void setFunctionPointCode(String functionPointCode) {
		this.functionPointCode = functionPointCode;
	}

}
