/*
 * Serializable bean for one grant of authority from a grantor to an acceptor, each stored as an id
 * and a name, with grant and recede times, subsystem code, application type, creation time and a
 * validity flag. It has no logic: each getter returns its field as stored and each setter
 * overwrites it without checks, so the Calendar getters hand out the object's own mutable
 * instances.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;
import java.util.Calendar;

public class WfAccredit implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 10022018L;

	/**
	 * 授权ID
	 */
	private String accreditid;
	/**
	 * 授权人ID
	 */
	private String grantorid;
	/**
	 * 授权人名称
	 */
	private String grantorname;
	/**
	 * 被授权人ID
	 */
	private String acceptorid;
	/**
	 * 被授权人名称
	 */
	private String acceptorname;
	/**
	 * 授权开始时间
	 */
	private Calendar grantdate;
	/**
	 * 授权收回时间
	 */
	private Calendar recededate;
	/**
	 * 子系统拼音码
	 */
	private String syscode;
	/**
	 * 应用类型
	 */
	private String apptype;
	/**
	 * 创建时间
	 */
	private Calendar createdate;
	/**
	 * 是否有效
	 */
	private String isstartup;

	public String getAcceptorid() {
		return acceptorid;
	}

	public void setAcceptorid(String acceptorid) {
		this.acceptorid = acceptorid;
	}

	public String getAcceptorname() {
		return acceptorname;
	}

	public void setAcceptorname(String acceptorname) {
		this.acceptorname = acceptorname;
	}

	public String getAccreditid() {
		return accreditid;
	}

	public void setAccreditid(String accreditid) {
		this.accreditid = accreditid;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public Calendar getGrantdate() {
		return grantdate;
	}

	public void setGrantdate(Calendar grantdate) {
		this.grantdate = grantdate;
	}

	public String getGrantorid() {
		return grantorid;
	}

	public void setGrantorid(String grantorid) {
		this.grantorid = grantorid;
	}

	public String getGrantorname() {
		return grantorname;
	}

	public void setGrantorname(String grantorname) {
		this.grantorname = grantorname;
	}

	/**
	 * The validity flag is a String, not a boolean; no value is checked or normalized here.
	 */
	public String getIsstartup() {
		return isstartup;
	}

	public void setIsstartup(String isstartup) {
		this.isstartup = isstartup;
	}

	/**
	 * Nothing ties recededate to grantdate: either may be null or come before the other.
	 */
	public Calendar getRecededate() {
		return recededate;
	}

	public void setRecededate(Calendar recededate) {
		this.recededate = recededate;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
}
