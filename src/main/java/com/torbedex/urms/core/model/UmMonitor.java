/*
 * Records one monitored request: who made it (user ID, name, logon ID and department), from which
 * IP address, the requested address, and when.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 请求监控对象. <br/>
 */
public class UmMonitor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String monitorid; // 监控ID
	private String userid; // 用户ID
	private String username; // 用户名
	private String logonid; // 登录ID
	private String dept; // 部门
	private String ip; // IP地址
	private String request; // 请求地址
	/**
	 * The request time is a Calendar.
	 */
	private Calendar createdate; // 请求时间

	public String getMonitorid() {
		return monitorid;
	}

	public void setMonitorid(String monitorid) {
		this.monitorid = monitorid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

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

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	/**
	 * Keeps the caller's Calendar by reference, and Calendar is mutable, so later changes show
	 * through this record.
	 */
	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

}
