/*
 * Converts between date strings and Timestamp, Calendar or Date. The parse path is chosen by the
 * length of the trimmed string, and the short forms and all output formatting go to appauth's
 * DateHelper.
 */
package com.torbedex.bpaf.wfe.common.helper;

import com.torbedex.components.appauth.common.helper.DateHelper;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期、Calendar、Timestamp与字符串之间的转换（日期部分交给appauth的DateHelper）。
 * 字符串按"yyyy-MM-dd HH:mm:ss.SSS"的前缀理解，缺的时间部分补零；format为null时输出"yyyy-MM-dd"。
 */
public class CalendarUtil {

	/**
	 * 字符串转Timestamp。format给出所需精度，较短的字符串（yyyy-MM-dd、yyyy-MM-dd HH:mm、
	 * yyyy-MM-dd HH:mm:ss）补零后解析；null时返回null
	 */
	public static Timestamp ConvertStrToTimestamp(String str, String format) {
		if (str == null) {
			return null;
		}
		String s = str.trim();
		// Length 10 is yyyy-MM-dd and length 16 is yyyy-MM-dd HH:mm; both are parsed by
		// DateHelper.
		if (s.length() == 10 || s.length() == 16) {
			return (Timestamp) DateHelper.ConvertStrToDate(s);
		}
		if (s.length() == 19) {
			// A 19-character yyyy-MM-dd HH:mm:ss value gets .000 appended. Other lengths reach
			// Timestamp.valueOf unchanged, which throws IllegalArgumentException when the text is
			// not in its format.
			s = s + ".000";
		}
		return Timestamp.valueOf(s);
	}

	/**
	 * 字符串转Calendar；空串为1900-01-01，null时返回null
	 */
	public static Calendar ConvertStrToCalendar(String str) {
		if (str == null) {
			return null;
		}
		// Ten characters or fewer after trimming, the empty string included, go to DateHelper.
		// Longer strings go through ConvertStrToTimestamp and are set into a Calendar for the
		// default time zone.
		if (str.trim().length() <= 10) {
			return DateHelper.ConvertStrToCalendar(str.trim());
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(ConvertStrToTimestamp(str, null).getTime());
		return cal;
	}

	public static String ConvertDateToStr(Date date, String format) {
		return DateHelper.ConvertDateToStr(date, format);
	}

	public static String ConvertTimestampToStr(Timestamp ts, String format) {
		return DateHelper.ConvertDateToStr(ts, format);
	}

	public static String ConvertCalendarToStr(Calendar cal, String format) {
		if (cal == null) {
			// A null Calendar yields an empty string without calling DateHelper.
			return "";
		}
		return DateHelper.ConvertDateToStr(cal.getTime(), format);
	}
}
