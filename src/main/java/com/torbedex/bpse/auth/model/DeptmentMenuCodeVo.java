/*
 * Plain holder for a department code and an app type code, with a getter and setter for each.
 */
package com.torbedex.bpse.auth.model;

public class DeptmentMenuCodeVo {
	private String deptCode;
	private String appTypeCode;
	public String getAppTypeCode() {
		return appTypeCode;
	}
	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	
}
