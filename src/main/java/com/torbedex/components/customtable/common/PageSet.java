/*
 * Mutable holder for one page of query results, with plain accessors and no logic.
 */
package com.torbedex.components.customtable.common;

import java.util.List;
import java.util.Map;

/**
 * 分页查询结果:当页记录、总行数及合计值
 */
public class PageSet {
	/**
	 * 当页记录
	 */
	private List pageList;
	/**
	 * 总行数
	 */
	private int totalRecord;
	/**
	 * 合计字段及其合计值
	 */
	private Map sumMap;

	public List getPageList() {
		return pageList;
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}

	/**
	 * totalRecord is a primitive int, so an unset count reads 0, the same as an empty result.
	 */
	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public Map getSumMap() {
		return sumMap;
	}

	public void setSumMap(Map sumMap) {
		this.sumMap = sumMap;
	}
}
