/*
 * Each method forwards to the method of the same name on the common DateHelper. Workflow code
 * therefore keeps its own class name while the time formats are defined in that one class.
 */
package com.torbedex.bpaf.wfe.common.helper;

/**
 * 工作流界面用的当前时间字符串；交给bpaf.common.helper.DateHelper。
 */
public class DateHelper {

	/**
	 * @return 当前时间"yyyy-MM-dd HH:mm:ss"
	 */
	public static String getCurrentDateTimeStr() {
		return com.torbedex.bpaf.common.helper.DateHelper.getCurrentDateTimeStr();
	}

	/**
	 * @return 当前日期"yyyyMMdd"
	 */
	public static String getCurrentDateStrNoDiv() {
		return com.torbedex.bpaf.common.helper.DateHelper.getCurrentDateStrNoDiv();
	}

	/**
	 * @return 当前时间"HHmmss"
	 */
	public static String getCurrentTimeStrNoDiv() {
		return com.torbedex.bpaf.common.helper.DateHelper.getCurrentTimeStrNoDiv();
	}
}
