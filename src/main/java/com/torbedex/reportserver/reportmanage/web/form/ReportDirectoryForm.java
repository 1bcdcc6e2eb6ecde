/*
 * Carries the data for one report directory as a mutable bean. Each private field is read and
 * written only through its own get and set pair, with no checks, conversions or logic between
 * them. A later getter therefore returns exactly what the last setter stored. The two Set fields
 * start out as empty sets, while the string and date fields stay null until they are set.
 */
package com.torbedex.reportserver.reportmanage.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ReportDirectoryForm extends BaseStrutsForm implements
		Serializable {

	// Fields

	private static final long serialVersionUID = -170925684311049209L;
	private String entityName;
	private String memo;
	private String indexCode;
	private String indexName;
	/**
	 * Date objects are stored and returned by reference, so a caller that changes a Date it passed
	 * in or got back also changes the value this form holds.
	 */
	private Date lastmodifyDate;
	private Date createDate;
	private String directoryDataSourceCode;
	private String dataSourceName;
	/**
	 * Starts as an empty HashSet with zero initial capacity, so getDirectoryChild returns an empty
	 * set rather than null until a setter replaces it. The raw Set type puts no check on element
	 * types.
	 */
	private Set directoryChild = new HashSet(0);
	private Set reportChild = new HashSet(0);

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public Set getDirectoryChild() {
		return directoryChild;
	}

	/**
	 * Replaces the set reference itself, not its contents; passing null makes getDirectoryChild
	 * return null from then on.
	 */
	public void setDirectoryChild(Set directoryChild) {
		this.directoryChild = directoryChild;
	}

	public String getDirectoryDataSourceCode() {
		return directoryDataSourceCode;
	}

	public void setDirectoryDataSourceCode(String directoryDataSourceCode) {
		this.directoryDataSourceCode = directoryDataSourceCode;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public Date getLastmodifyDate() {
		return lastmodifyDate;
	}

	public void setLastmodifyDate(Date lastmodifyDate) {
		this.lastmodifyDate = lastmodifyDate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Returns the live set rather than a copy, so elements a caller adds or removes change this
	 * form's own reportChild.
	 */
	public Set getReportChild() {
		return reportChild;
	}

	public void setReportChild(Set reportChild) {
		this.reportChild = reportChild;
	}

}
