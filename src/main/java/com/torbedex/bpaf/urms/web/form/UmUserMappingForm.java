/*
 * Serializable bean holding one user's mapping record for one business subsystem: the system code
 * and its display name, the user id, the mapping record id and the logon id. Each property is a
 * plain field with a getter and setter, and nothing is validated or derived.
 */
package com.torbedex.bpaf.urms.web.form;

import java.io.Serializable;

/**
 * 存储BPAF系统里各个业务子系统的用户ID和logonID
 */
public class UmUserMappingForm implements Serializable{

	private String syscode;
	private String sysShowName;
	private String userid;
	private String usermappingid;
	private String logonid;
	public String getSyscode() {
		return syscode;
	}
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
	public String getSysShowName() {
		return sysShowName;
	}
	public void setSysShowName(String sysShowName) {
		this.sysShowName = sysShowName;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsermappingid() {
		return usermappingid;
	}
	public void setUsermappingid(String usermappingid) {
		this.usermappingid = usermappingid;
	}
	public String getLogonid() {
		return logonid;
	}
	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}
	
	
}
