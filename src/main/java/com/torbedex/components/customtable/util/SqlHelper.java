/*
 * Builds an Oracle to_date SQL fragment from a date or date-time string.
 */
package com.torbedex.components.customtable.util;

import java.sql.Timestamp;

public class SqlHelper {

	/**
	 * 把字符串时间转换为Oracle的to_date表达式
	 * 
	 * @param strDate
	 * @return to_date('...','yyyy-MM-dd HH24:mi:ss')，strDate为空或长度不符时返回null
	 */
	public static String convertToOracleSqlDate(String strDate) {

		// A trimmed length up to 10 is taken as a bare date and gets midnight appended; 16 or more
		// is parsed as given; 11 to 15, blank or null gives null, and text Timestamp.valueOf
		// cannot parse throws IllegalArgumentException.
		if (strDate == null) {
			return null;
		} else if (strDate.trim().length() <= 10) {
			if (strDate.trim().length() == 0) {
				return null;
			}
			strDate = new StringBuilder("to_date('")
					.append(Timestamp.valueOf(strDate.trim() + " 00:00:00").toString().substring(0, 19))
					.append("','yyyy-MM-dd HH24:mi:ss')").toString();
			return strDate;
		} else if (strDate.trim().length() >= 16) {
			strDate = new StringBuilder("to_date('")
					.append(Timestamp.valueOf(strDate).toString().substring(0, 19))
					.append("','yyyy-MM-dd HH24:mi:ss')").toString();
			return strDate;
		}
		return null;
	}
}
