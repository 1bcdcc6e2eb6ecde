/*
 * Serializable holder for one page of query results: the records of the current page, the total
 * record count across all pages, and a name for the result set.
 */
package com.torbedex.wfengine.common.helper;

import java.io.Serializable;

/**
 * 分页查询结果：当前页的记录(pageList)、总记录数(totalRecord)及结果名称(pageName)
 * 
 */
public class Pagelet implements Serializable {

	private static final long serialVersionUID = 1L;

	// 当前页记录
	private Object[] pageList;

	// 总记录数
	private long totalRecord;

	// 结果名称
	private String pageName;

	public Pagelet() {
	}

	/**
	 * Leaves pageName null; set it separately with setPageName.
	 */
	public Pagelet(Object[] pageList, long totalRecord) {
		this.pageList = pageList;
		this.totalRecord = totalRecord;
	}

	public Object[] getPageList() {
		return pageList;
	}

	public void setPageList(Object[] pageList) {
		this.pageList = pageList;
	}

	public long getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(long totalRecord) {
		this.totalRecord = totalRecord;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
