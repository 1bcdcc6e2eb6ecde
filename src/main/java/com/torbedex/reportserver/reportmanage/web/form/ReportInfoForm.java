/*
 * Holds report data as a mutable bean whose fields are set and read only through matching get and
 * set pairs, with no validation. Values are stored as given, so a later getter returns exactly
 * what the last setter passed, including null.
 */
package com.torbedex.reportserver.reportmanage.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ReportInfoForm extends BaseStrutsForm implements
		Serializable {

	// Fields

	private static final long serialVersionUID = -170925684311049209L;
	private String reportDataSourceCode;
	private String dataSourceName;
	private String reportName;
	private String memo;
	/**
	 * The Date is kept by reference, so changing the caller's Date object also changes the value
	 * this form returns.
	 */
	private Date lastmodifyDate;
	private String directoryCode;
	/**
	 * Starts as an empty HashSet of zero initial capacity, so it is non-null until setAttachChild
	 * stores another reference. The raw type accepts any element.
	 */
	private Set attachChild = new HashSet(0);
	private String reporturl;
	private String reportShowUrl;

	public String getReportShowUrl() {
		return reportShowUrl;
	}

	public void setReportShowUrl(String reportShowUrl) {
		this.reportShowUrl = reportShowUrl;
	}

	/**
	 * The accessor names follow the field names exactly, so bean introspection sees a property
	 * spelled reporturl, in lower case, beside reportShowUrl. Code that binds to this bean by name
	 * must use that spelling.
	 */
	public String getReporturl() {
		return reporturl;
	}

	public void setReporturl(String reporturl) {
		this.reporturl = reporturl;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReportDataSourceCode() {
		return reportDataSourceCode;
	}

	public void setReportDataSourceCode(String reportDataSourceCode) {
		this.reportDataSourceCode = reportDataSourceCode;
	}

	public String getDirectoryCode() {
		return directoryCode;
	}

	public void setDirectoryCode(String directoryCode) {
		this.directoryCode = directoryCode;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public Date getLastmodifyDate() {
		return lastmodifyDate;
	}

	public void setLastmodifyDate(Date lastmodifyDate) {
		this.lastmodifyDate = lastmodifyDate;
	}

	/**
	 * Returns the stored set itself rather than a copy, so changes made through it show up in this
	 * form.
	 */
	public Set getAttachChild() {
		return attachChild;
	}

	public void setAttachChild(Set attachChild) {
		this.attachChild = attachChild;
	}

}
