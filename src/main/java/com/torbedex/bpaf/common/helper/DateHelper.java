package com.torbedex.bpaf.common.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期辅助类：日期、Calendar与字符串之间的转换。字符串按"yyyy-MM-dd HH:mm:ss"的各前缀解析
 * （yyyy-MM-dd、yyyy-MM-dd HH:mm、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm:ss.SSS，"/"视同"-"）。
 */
public class DateHelper {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 日期转为"yyyy-MM-dd HH:mm:ss"，取前len位（16到分钟，19到秒，超过长度取全部）
	 */
	public static String converDateToLongStr(Date date, int len) {
		if (date == null) {
			return "";
		}
		String s = converDateToStr(date, DATETIME_FORMAT);
		return len < s.length() ? s.substring(0, len) : s;
	}

	public static String converDateToLongStr(Calendar cal, int len) {
		if (cal == null) {
			return "";
		}
		return converDateToLongStr(cal.getTime(), len);
	}

	public static String converDateToStr(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		if (pattern == null || pattern.length() == 0) {
			pattern = DATETIME_FORMAT;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String converCalendarToStr(Calendar cal, String pattern) {
		if (cal == null) {
			return "";
		}
		return converDateToStr(cal.getTime(), pattern);
	}

	/**
	 * Calendar转为"yyyy-MM-dd"
	 */
	public static String convertCalToStr(Calendar cal) {
		return converCalendarToStr(cal, DATE_FORMAT);
	}

	/**
	 * 日期转字符串，format为空时用"yyyy-MM-dd HH:mm:ss"，date为null时返回nullValue
	 */
	public static String toString(Date date, String format, String nullValue) {
		if (date == null) {
			return nullValue;
		}
		return converDateToStr(date, format);
	}

	/**
	 * 字符串转日期
	 * 
	 * @throws ParseException 不是可识别的日期格式
	 */
	public static Date convertStrToDate(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		String s = str.trim().replace('/', '-');
		String pattern;
		if (s.length() <= 10) {
			pattern = DATE_FORMAT;
		} else if (s.length() <= 16) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (s.length() <= 19) {
			pattern = DATETIME_FORMAT;
		} else {
			pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		return sdf.parse(s);
	}

	/**
	 * 字符串转Calendar，格式不对时返回null
	 */
	public static Calendar converStrToCalendar(String str) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(convertStrToDate(str));
			return cal;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 两个时间字符串相差的毫秒数（d1-d2），小于0表示d1早于d2
	 */
	public static long computeInterval(String d1, String d2) throws ParseException {
		return convertStrToDate(d1).getTime() - convertStrToDate(d2).getTime();
	}

	/**
	 * 把日期时间串的前start位去掉（如5去掉"yyyy-"只留月日时间）
	 */
	public static String customDateTimeStr(String str, int start) {
		if (str == null || str.length() <= start) {
			return str;
		}
		return str.substring(start);
	}

	public static String dateToSecstr(Date date) {
		return converDateToStr(date, DATETIME_FORMAT);
	}

	public static String dateToMinstr(Date date) {
		return converDateToStr(date, "yyyy-MM-dd HH:mm");
	}

	public static String getCurrentDateTimeStr() {
		return converDateToStr(new Date(), DATETIME_FORMAT);
	}

	public static String getCurrentTimeStr() {
		return converDateToStr(new Date(), "HH:mm:ss");
	}

	public static String getCurrentDateStrNoDiv() {
		return converDateToStr(new Date(), "yyyyMMdd");
	}

	public static String getCurrentTimeStrNoDiv() {
		return converDateToStr(new Date(), "HHmmss");
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * @return 当前月份，1到12
	 */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * @return 当月的第几天
	 */
	public static String getCurrentDay() {
		return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}
}
