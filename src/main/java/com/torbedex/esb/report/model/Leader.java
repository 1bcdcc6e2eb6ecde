/*
 * Holds one leader record as a plain serializable bean: string identifiers and flags, two float
 * values and two int counters. Each field is read and written only through its own getter and
 * setter, with no validation, conversion or derived state between fields. The fixed
 * serialVersionUID keeps serialized instances readable while the field layout stays compatible.
 */
package com.torbedex.esb.report.model;

import java.io.Serializable;

/**
 * <p>
 * Description:系统领导Bean
 * </p>
 */

public class Leader implements Serializable {

	// Fields
			
	private static final long serialVersionUID = 3704540592281656542L;

	private String leaderid;
	
	private String reportid;
	
	//获取机构下的用户
	private String userids;
	
	/**
	 * Float fields default to 0.0f and int fields to 0, so a Leader whose numbers were never set
	 * reports zero, which looks the same as an explicit zero.
	 */
	private float leaderalarmtime;
	
	private String isownleader;
	
	private float stoptime;
	
	private int reportnum;
	
	//机构级别
	private String orglevel;
	
	private int showorder;

	public String getIsownleader() {
			return isownleader;
	}

	/**
	 * The flag is stored exactly as given; nothing restricts it to particular values, so any
	 * string, including null, is accepted.
	 */
	public void setIsownleader(String isownleader) {
	 	this.isownleader = isownleader;
	}
	/** default constructor */
	public Leader() {
	}

	public float getLeaderalarmtime() {
		return leaderalarmtime;
	}
	public void setLeaderalarmtime(float leaderalarmtime) {
		this.leaderalarmtime = leaderalarmtime;
	}
	public String getLeaderid() {
		return leaderid;
	}
	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}
	public String getReportid() {
		return reportid;
	}
	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	public int getReportnum() {
		return reportnum;
	}
	public void setReportnum(int reportnum) {
		this.reportnum = reportnum;
	}
	public float getStoptime() {
		return stoptime;
	}
	public void setStoptime(float stoptime) {
		this.stoptime = stoptime;
	}

	 /**
     * 
     * <p>
     * 获取userids
     * </p>
     * 
     * @return userids
     */
	public String getUserids() {
		return userids;
	}

	 /**
     * 
     * <p>
     * 设置userids
     * </p>
     * 
     * @param userids
     */
	public void setUserids(String userids) {
		this.userids = userids;
	}
	public String getOrglevel() {
		return orglevel;
	}
	public void setOrglevel(String orglevel) {
		this.orglevel = orglevel;
	}
	public int getShoworder() {
		return showorder;
	}
	public void setShoworder(int showorder) {
		this.showorder = showorder;
	}

}
