package com.torbedex.urms.common.helper;

import java.io.Serializable;

/**
 * 分页结果对象. <br/>
 * One page of query results (pageList) and the number of rows the whole query gives (totalRecord).
 */
public class Pagelet implements Serializable {

	private static final long serialVersionUID = 1L;

	// 当前页记录
	private Object[] pageList;

	// 总记录数
	private int totalRecord;

	public Pagelet() {
	}

	public Object[] getPageList() {
		return pageList;
	}

	public void setPageList(Object[] pageList) {
		this.pageList = pageList;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

}
