/*
 * Turns date filter text into Oracle SQL: a yyyy-MM-dd date or a yyyy-MM-dd HH:mm date and minute
 * becomes a to_date call with a matching mask, and any other input gives null.
 */
package com.torbedex.components.customtable.filter;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Oracle转换sql类
 */
public class OracleBuildFilter extends BuildFilter {

	private static final Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

	private static final Pattern DATE_TIME_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}");

	/**
	 * @param filterPropertyMap
	 */
	public OracleBuildFilter(Map filterPropertyMap) {
		super(filterPropertyMap);
	}

	@Override
	public String convertSqlDate(String strDate) {
		String rs = null;
		if (strDate != null && strDate.trim().length() == 10 && DATE_PATTERN.matcher(strDate.trim()).matches()) {
			rs = "to_date('" + strDate + "','yyyy-MM-dd')";
		} else if (strDate != null && strDate.trim().length() == 16 && DATE_TIME_PATTERN.matcher(strDate.trim()).matches()) {
			// Zero seconds are appended so the minute-precision value fits the HH24:mi:ss mask.
			rs = "to_date('" + strDate + ":00" + "','yyyy-MM-dd HH24:mi:ss')";
		} else {
			rs = null;
		}
		return rs;
	}

}
