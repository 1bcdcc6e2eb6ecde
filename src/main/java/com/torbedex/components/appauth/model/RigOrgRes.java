/*
 * A serializable record linking an organisation to an application with a rights code. It also
 * carries type fields, a corporation id, a system code and a creation date. It is a plain bean
 * with getters and setters only: nothing is checked, derived or kept in sync between fields.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.Date;

/***
 * 权限资源
 *  Title: 实体类RigOrgRes.java 
 *
 */

public class RigOrgRes  implements Serializable {
	
	/**
	 * A fixed value, so serialized instances stay readable as long as this number and the field
	 * layout are unchanged.
	 */
	private static final long serialVersionUID = 1143961130813706702L;
	private String orgresid;
	private String orgid;
	private String orgname;
	private String appid;//英文应用名
	private String orgtype;
	private String apptype;
	private String viewtype;
	private String resright;//权限代码编码
	/**
	 * Takes the time at which each instance is built; setCreatedate replaces it.
	 */
	private Date createdate=new Date();
	private String corpid;
	private String syscode;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}


	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this record's
	 * creation date.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgresid() {
		return orgresid;
	}

	public void setOrgresid(String orgresid) {
		this.orgresid = orgresid;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getResright() {
		return resright;
	}

	public void setResright(String resright) {
		this.resright = resright;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getViewtype() {
		return viewtype;
	}

	public void setViewtype(String viewtype) {
		this.viewtype = viewtype;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	
	

}
