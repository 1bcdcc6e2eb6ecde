/*
 * Carries four string fields about a report through plain getters and setters, with no validation
 * and no logic linking them. Every field is null until it is set, and the fixed serialVersionUID
 * keeps serialized instances compatible while the fields stay the same.
 */
package com.torbedex.esb.report.model;

import java.io.Serializable;

/**
 * <p>
 * Description:领导报表关系Bean
 * </p>
 */
public class Report implements Serializable {
	

	private static final long serialVersionUID = 6653320983949173628L;

	// Fields

	private String activeid;
	
	private String reportid;
	
	private String reportmode;
	
	private String status;

			
	public String getActiveid() {
		return activeid;
	}


	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}


	/** default constructor */
	public Report() {
	}


	public String getReportid() {
		return reportid;
	}


	public void setReportid(String reportid) {
		this.reportid = reportid;
	}


	public String getReportmode() {
		return reportmode;
	}


	public void setReportmode(String reportmode) {
		this.reportmode = reportmode;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
