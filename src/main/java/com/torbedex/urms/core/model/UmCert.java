/*
 * Serializable bean for a user's certificate record: identity fields, the thumbprint, a validity
 * window from fromdate to todate, binding status and creation time. Each accessor is a plain read
 * or write with no checks, so how the dates relate to each other is not enforced here.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

public class UmCert implements Serializable {
	/**
	 * A fixed id keeps serialized forms readable across recompiles as long as it stays unchanged
	 * and the fields stay compatible.
	 */
	private static final long serialVersionUID = -7874413111367652107L;
	private String certid;
	private String userid;
	private String logonid;
	private String username;//用户名
	private String certthumbprint;//证书印
	/**
	 * Calendar is mutable and the setter keeps the caller's reference, so later changes to that
	 * object show through the getter.
	 */
	private Calendar fromdate;//开始时间
	private Calendar todate;//结束时间
	private String certtitle;//证书标题
	private String memo;
	private String bindstatus;//绑定状态
	private String loginmode;
	private Calendar createdate;

	public String getCertid() {
		return certid;
	}

	public void setCertid(String certid) {
		this.certid = certid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCertthumbprint() {
		return certthumbprint;
	}

	public void setCertthumbprint(String certthumbprint) {
		this.certthumbprint = certthumbprint;
	}

	public String getCerttitle() {
		return certtitle;
	}

	public void setCerttitle(String certtitle) {
		this.certtitle = certtitle;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLoginmode() {
		return loginmode;
	}

	public void setLoginmode(String loginmode) {
		this.loginmode = loginmode;
	}

	/**
	 * Returns the stored Calendar itself, so modifying the result alters this bean.
	 */
	public Calendar getFromdate() {
		return fromdate;
	}

	public void setFromdate(Calendar fromdate) {
		this.fromdate = fromdate;
	}

	public Calendar getTodate() {
		return todate;
	}

	public void setTodate(Calendar todate) {
		this.todate = todate;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getBindstatus() {
		return bindstatus;
	}

	public void setBindstatus(String bindstatus) {
		this.bindstatus = bindstatus;
	}
}
