/*
 * Thin static wrapper that hands date and pattern unchanged to DateHelper.dateToStringByFormat.
 */
package com.torbedex.components.appauth.common.upload.util;

import com.torbedex.components.appauth.common.helper.DateHelper;

import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

	public static String format(Date date, String pattern) {
		return DateHelper.dateToStringByFormat(date, pattern);
	}
}
