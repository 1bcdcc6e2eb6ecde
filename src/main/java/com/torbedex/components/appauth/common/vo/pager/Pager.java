package com.torbedex.components.appauth.common.vo.pager;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息: 当前页从1开始, 起始行从0开始
 */
public class Pager implements Serializable {

	private static final long serialVersionUID = 2913370563380214551L;

	private int totalRows;       // 总行数
	private int pageSize = 20;   // 每页行数
	private int currentPage = 1; // 当前页
	private int totalPages;      // 总页数
	private int startRow;        // 当前页第一行的序号
	private List pageList;       // 当前页记录

	public int getTotalRows() {
		return totalRows;
	}

	/**
	 * 设置总行数, 同时算出总页数并把当前页限制在其中
	 */
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
		this.totalPages = (totalRows + pageSize - 1) / pageSize;
		setCurrentPage(currentPage);
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize > 0 ? pageSize : 1;
		setTotalRows(totalRows);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置当前页(1到总页数之间), 同时算出起始行
	 */
	public void setCurrentPage(int currentPage) {
		if (currentPage > totalPages) {
			currentPage = totalPages;
		}
		if (currentPage < 1) {
			currentPage = 1;
		}
		this.currentPage = currentPage;
		this.startRow = (currentPage - 1) * pageSize;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getStartRow() {
		return startRow;
	}

	public List getPageList() {
		return pageList;
	}

	public void setPageList(List pageList) {
		this.pageList = pageList;
	}
}
