/*
 * Holds a flattened query result: the column count, the column names, and every cell as a string
 * in one row-major list.
 */
package com.torbedex.reportserver.reportmanage.web.dto;

import java.util.List;

/**
 * SQL语句的执行结果：列数、列名及按行依次排列的数据
 */
public class SqlList {

	/* 列数 */
	private int columnSize;

	/* 列名 */
	private List<String> columnName;

	/* 数据，按行依次排列，每行columnSize个 */
	private List<String> dataList;

	public int getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	public List<String> getColumnName() {
		return columnName;
	}

	public void setColumnName(List<String> columnName) {
		this.columnName = columnName;
	}

	/**
	 * Cell (r, c) sits at index r * columnSize + c. With 3 columns, row 2 column 1 is at index 7.
	 */
	public List<String> getDataList() {
		return dataList;
	}

	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
	}
}
