package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

import java.sql.Date;

/**
 * Form bean of the personal information page (GrswAction.showgrinfo, savegrinfo): the user's own
 * account and contact details. The page shows GRSW_PASSWORD in place of the stored password; a
 * password field sent back unchanged keeps the stored one.
 */
public class GrinfoForm extends BaseStrutsForm {

	private static final long serialVersionUID = 7313580960424735119L;

	/**
	 * Stands in for the password on the page.
	 */
	public static final String GRSW_PASSWORD = GuidHelper.genRandomGUID();

	private String username; // 用户名

	private String logonid; // 登录帐号

	private String password; // 密码

	private Date age; // 使用期限

	private String email; // 电子邮件

	private String fullname; // 全名

	private String mobile; // 手机

	private String officephone; // 办公电话

	private String parentnames; // 所属组织

	private String title; // 职务

	private String logintype; // 登录方式

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public Date getAge() {
		return age;
	}

	public void setAge(Date age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOfficephone() {
		return officephone;
	}

	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}

	public String getParentnames() {
		return parentnames;
	}

	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
}
