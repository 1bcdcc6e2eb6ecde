/*
 * Describes a lock held on an application record: who holds it, when it began and when it ends. It
 * is a serializable bean with plain accessors.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 *锁定信息
 *
 */
public class WfLockInfo implements Serializable { 

	private static final long serialVersionUID = 10013018L;
	private String appid;
	private String lockerid;
	private String lockername;
	/**
	 * Set by the constructor and afterwards changed only through setLockstartdate.
	 */
	private Calendar lockstartdate;
	private Calendar lockenddate;

	/**
	 * This is the only constructor. lockstartdate is always the moment of construction, while
	 * lockenddate keeps the caller's own Calendar object, so later changes to that object show
	 * through here.
	 */
	public WfLockInfo(String appid, String lockerid, String lockername,
			Calendar lockenddate) {
		super();
		this.appid = appid;
		this.lockerid = lockerid;
		this.lockername = lockername;
		this.lockstartdate = Calendar.getInstance();
		this.lockenddate = lockenddate;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public Calendar getLockenddate() {
		return lockenddate;
	}

	public void setLockenddate(Calendar lockenddate) {
		this.lockenddate = lockenddate;
	}

	public String getLockerid() {
		return lockerid;
	}

	public void setLockerid(String lockerid) {
		this.lockerid = lockerid;
	}

	public String getLockername() {
		return lockername;
	}

	public void setLockername(String lockername) {
		this.lockername = lockername;
	}

	public Calendar getLockstartdate() {
		return lockstartdate;
	}

	public void setLockstartdate(Calendar lockstartdate) {
		this.lockstartdate = lockstartdate;
	}
}
