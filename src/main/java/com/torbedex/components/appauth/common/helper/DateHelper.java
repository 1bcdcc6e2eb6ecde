/*
 * Converts between yyyy-MM-dd style strings and Calendar or Date values, and formats dates back
 * into strings; each method works on its own.
 */
package com.torbedex.components.appauth.common.helper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期辅助类,完成字符串和Calendar之间的转换.
 * 
 */
public class DateHelper {
	// 需要做的工作
	/* 1：参数类型除判断是否为空或是不是全为空格 */
	/* 2：返回参数类型还需要做处理，不能够为空 */

	/**
	 * 把字符串转换为Calendar对象.
	 * 
	 * @param time
	 *            字符串类型time,字符串格式'2006-04-22'或者是null.
	 * @return 返回Calendar对象
	 */
	public static Calendar ConvertStrToCalendar(String time) {

		int year = 0;
		int month = 0;
		int date = 0;
		// Null or blank input yields 1 January 1900 instead of failing.
		if (time == null || time.trim().length() == 0) {
			year = 1900;
			month = 0;
			date = 1;
		} else {
			year = Integer.parseInt(time.substring(0, 4));
			// The month is shifted to Calendar's zero-based numbering, so 2006-04-22 gives year
			// 2006, month 3, day 22.
			month = Integer.parseInt(time.substring(5, 7)) - 1;
			date = Integer.parseInt(time.substring(8));

		}
		return new GregorianCalendar(year, month, date);
	}

	/**
	 * 把字符串转换为Date对象时、分、秒都为0.
	 * 
	 * @param strDate
	 *            字符串类型日期,字符串格式'2006-04-22'或者是null.
	 * @return 返回 Date对象
	 */
	public static Date ConvertStrToDate(String strDate) {

		// A 10-character date gets midnight appended and a 16-character date-and-minute string
		// gets zero seconds; any other length returns null.
		if (strDate != null && strDate.trim().length() == 10) {
			return Timestamp.valueOf(strDate + " 00:00:00.000");
		} else if (strDate != null && strDate.trim().length() == 16) {
			return Timestamp.valueOf(strDate + ":00.000");

		}
		return null;
	}

	/**
	 * 把Date类型日期转换为字符串.
	 * 
	 * @param d
	 *            Date类型日期
	 * @param format
	 *            转化的日期格式
	 * @return 返回转化为字符串的指定日期
	 */
	public static String ConvertDateToStr(Date d, String format) {

		// A null date gives an empty string and a null pattern falls back to yyyy-MM-dd.
		if (d == null)
			return "";
		if (format == null)
			format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.format(d);
		} catch (Exception e) {
			System.out.println("日期时间格式化错误");
			return "";
		}
	}
	

	/**
	 * 将日期按指定格式转成字符串
	 * @param date
	 * @param formatStr
	 * @return
	 */
	public static String dateToStringByFormat(Date date,String formatStr){
		// The pattern is compiled before the null check, so formatStr must be valid even when date
		// is null.
		SimpleDateFormat sf = new SimpleDateFormat(formatStr);
		if (date != null)
			return sf.format(date);
		return "";
	}
}
