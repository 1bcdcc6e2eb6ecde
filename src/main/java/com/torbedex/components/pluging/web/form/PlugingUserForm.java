/*
 * Struts form bean for account registration, with seven String properties bound by name.
 * USER_PASSWORD is a random GUID generated once when the class loads. Because it is regenerated on
 * every JVM start, a page rendered before a restart carries a value that no longer equals it.
 */
package com.torbedex.components.pluging.web.form;

import com.torbedex.bpaf.common.helper.GuidHelper;

import org.apache.struts.action.ActionForm;

/**
 * 插件安装工具帐号的注册表单
 */
public class PlugingUserForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	/**
	 * 修改帐号时页面上显示的占位密码，表示密码未修改
	 */
	public static final String USER_PASSWORD = GuidHelper.genRandomGUID();

	private String logonid;
	private String password;
	/**
	 * Repeat entry of the password; this form does not compare it with password.
	 */
	private String againpassword;
	private String username;
	private String email;
	private String parentnames;
	private String logonvalid;

	public String getLogonid() {
		return logonid;
	}
	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAgainpassword() {
		return againpassword;
	}
	public void setAgainpassword(String againpassword) {
		this.againpassword = againpassword;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getParentnames() {
		return parentnames;
	}
	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}
	public String getLogonvalid() {
		return logonvalid;
	}
	public void setLogonvalid(String logonvalid) {
		this.logonvalid = logonvalid;
	}
}
