/*
 * Serializable record of one logged operation, holding user, logon, department, unit and
 * proxy-user details, host and IP, log type, operation, title, extra info and creation time. The
 * class holds data only; two constants supply the login and logout type values, and every setter
 * stores its argument unchecked.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

public class UmDolog implements Serializable {

	/**
	 * An explicit id keeps serialized logs readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 30006016L;

	/**
	 * These are constants for logtype and are uppercase, so comparisons must match case. For
	 * example, "LOGIN".equals(getLogtype()) is false when the stored value is "login".
	 */
	public static final String UMDOLOG_LOGTYPE_LOGIN = "LOGIN";
	public static final String UMDOLOG_LOGTYPE_LOGOUT = "LOGOUT";

	private String syscode; // 系统编码
	private String appid;
	private String logid; // PK 日志ID
	private String userid; // 用户id
	private String logonid; // 登录id
	private String username; // 用户名
	private String deptname; // 部门名称
	private String corpname;// 单位名称
	private String logtype; // 日志类型 ： login 登录 logout 登出
	private String spuser; // 代理用户
	private String doctitle; // 文号/标题
	private String host; // 域名
	private String ipaddr; // ip地址
	/**
	 * Free-form text; the bean imposes no format or length.
	 */
	private String extinfo;
	private String operate;// 操作
	/**
	 * A mutable Calendar kept by reference. The setter does not copy it, so a caller that later
	 * changes it also changes the log time here.
	 */
	private Calendar createdate;// 创建日期

	public String getCorpname() {
		return corpname;
	}

	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDoctitle() {
		return doctitle;
	}

	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}

	public String getExtinfo() {
		return extinfo;
	}

	public void setExtinfo(String extinfo) {
		this.extinfo = extinfo;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getLogid() {
		return logid;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getSpuser() {
		return spuser;
	}

	public void setSpuser(String spuser) {
		this.spuser = spuser;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogtype() {
		return logtype;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}
}
