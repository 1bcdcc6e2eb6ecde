/*
 * Plain bean of six String properties for one account, each behind a getter and setter with no
 * logic.
 */
package com.torbedex.components.pluging.model;

/**
 * 插件安装工具的帐号：登录名、MD5密码、姓名、邮箱和首次登录的验证码
 */
public class UmPlugingUser {

	private String resourceid;
	private String logonid;
	/**
	 * Stored exactly as set; no hashing or check happens in this class, so callers decide what
	 * form it takes.
	 */
	private String password;
	private String username;
	private String email;
	/**
	 * A plain String; no expiry or comparison is applied here.
	 */
	private String logonvalid;

	public String getResourceid() {
		return resourceid;
	}
	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}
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
	public String getLogonvalid() {
		return logonvalid;
	}
	public void setLogonvalid(String logonvalid) {
		this.logonvalid = logonvalid;
	}
}
