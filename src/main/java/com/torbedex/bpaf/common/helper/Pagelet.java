package com.torbedex.bpaf.common.helper;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：当前页记录与总记录数。
 */
public class Pagelet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List pageList;

	private long totalRecord;

	private String pageName;

	public List getPageList() {
		return pageList;
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}

	public long getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(long totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
