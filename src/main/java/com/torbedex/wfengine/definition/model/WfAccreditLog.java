/*
 * Serializable log record of an authority grant, with the same fields as WfAccredit except that
 * its id is accreditlogid instead of accreditid. Getters return fields as stored and setters
 * overwrite them unchecked. The two classes share no type, so a field added to one does not appear
 * in the other.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;
import java.util.Calendar;

public class WfAccreditLog implements Serializable {

	/**
	 * Fixed serialization id, distinct from WfAccredit's; changing it breaks reading previously
	 * serialized log records.
	 */
	private static final long serialVersionUID = 10023018L;

	/**
	 * 授权日志ID
	 */
	private String accreditlogid;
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

	/**
	 * Identifies the log entry itself; nothing here links it to a WfAccredit id.
	 */
	public String getAccreditlogid() {
		return accreditlogid;
	}

	public void setAccreditlogid(String accreditlogid) {
		this.accreditlogid = accreditlogid;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	/**
	 * Calendar getters return the stored instance, so changing the returned Calendar changes this
	 * record.
	 */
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
	 * Flag kept as free text, as in WfAccredit.
	 */
	public String getIsstartup() {
		return isstartup;
	}

	public void setIsstartup(String isstartup) {
		this.isstartup = isstartup;
	}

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
