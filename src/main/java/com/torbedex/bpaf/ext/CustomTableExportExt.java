/*
 * Abstract column-customisation extension for Excel export. It unpacks positional arguments into a
 * cell value, row, column, jxl cell format and result map, then delegates to exportExt.
 */
package com.torbedex.bpaf.ext;

import java.util.HashMap;

import jxl.write.WritableCellFormat;

public abstract class CustomTableExportExt extends Ext {
	/**
	 * 表单数据输出扩展
	 */
	public static final String EXT_CUSTOMTABLE_EXCEL_EXPORT = "EXT_CUSTOMTABLE_EXCEL_EXPORT";

	/**
	 * Returns a fixed label with no extType, unlike the other extension bases.
	 */
	public String getMemo() {
		StringBuffer memo = new StringBuffer("列定制扩展-");
		return memo.toString();
	}

	/**
	 * Argument order is value, row, column, format, map; positions beyond the array length stay
	 * null, and a wrong type at any position throws ClassCastException.
	 */
	public int ext(Object... objects) throws Exception {
		int len = objects.length;
		String value = null;
		WritableCellFormat styleModifier = null;
		HashMap rsmap = null;
		Integer rownum = null;
		Integer colnum = null;
		if (len > 0) {
			value = (String) objects[0];
		}
		if (len > 1) {
			rownum = (Integer) objects[1];
		}
		if (len > 2) {
			colnum = (Integer) objects[2];
		}
		if (len > 3) {
			styleModifier = (WritableCellFormat) objects[3];
		}
		if (len > 4) {
			rsmap = (HashMap) objects[4];
		}
		return exportExt(value, rownum, colnum, styleModifier, rsmap);
	}

	abstract protected int exportExt(String value, Integer rownum,
			Integer colnum, WritableCellFormat styleModifier, HashMap rsmap)
			throws Exception;

}
