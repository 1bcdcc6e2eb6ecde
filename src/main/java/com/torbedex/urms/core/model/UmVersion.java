/*
 * A release version: its version string, notes, and creation date as a Calendar.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 版本对象. <br/>
 */
public class UmVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The version is a string, so text comparison puts "10" before "9".
	 */
	private String version; // 版本号
	private String memo; // 说明
	private Calendar createdate; // 发布日期

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

}
