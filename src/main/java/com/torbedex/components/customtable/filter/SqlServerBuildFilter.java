/*
 * Turns date filter text into a quoted SQL Server timestamp literal, padding a 10-character date
 * to midnight and a 16-character date and minute with zero seconds; other lengths give null.
 */
package com.torbedex.components.customtable.filter;

import java.sql.Timestamp;
import java.util.Map;

/**
 * SqlServer转换sql类
 */
public class SqlServerBuildFilter extends BuildFilter {

	/**
	 * @param filterPropertyMap
	 */
	public SqlServerBuildFilter(Map filterPropertyMap) {
		super(filterPropertyMap);
	}

	@Override
	public String convertSqlDate(String strDate) {
		String rs = null;
		try {
			if (strDate != null && strDate.trim().length() == 10) {
				rs = "'" + Timestamp.valueOf(strDate + " 00:00:00.000") + "'";
			} else if (strDate != null && strDate.trim().length() == 16) {
				rs = "'" + Timestamp.valueOf(strDate + ":00.000") + "'";
			} else {
				rs = null;
			}
		} catch (IllegalArgumentException e) {
			rs = null;
		}
		return rs;
	}

}
