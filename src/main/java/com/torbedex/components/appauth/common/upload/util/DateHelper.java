/*
 * Formats the current moment on each call by passing a fresh Date to the appauth DateHelper's
 * dateToStringByFormat.
 */
package com.torbedex.components.appauth.common.upload.util;

import java.util.Date;

/**
 * 附件用的日期处理
 */
public class DateHelper {

	/**
	 * @return 当前时间, 格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateTimeStr() {
		return com.torbedex.components.appauth.common.helper.DateHelper.dateToStringByFormat(new Date(),
				"yyyy-MM-dd HH:mm:ss");
	}
}
