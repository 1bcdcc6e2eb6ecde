/*
 * Formats date values for json-lib with one pattern fixed at construction. Array elements and
 * object properties both go through the same process method. Values that are neither dates nor
 * calendars fall back to text.
 */
package com.torbedex.bpaf.script.json;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * json-lib的日期值处理器：java.util.Date（含java.sql.Date、Timestamp）和Calendar按给定格式输出为字符串。
 */
public class DateJsonValueProcessor implements JsonValueProcessor {

	private String format;

	public DateJsonValueProcessor(String format) {
		this.format = format;
	}

	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	private Object process(Object value) {
		if (value instanceof Date) {
			// A new SimpleDateFormat is made on each call, since that class keeps state while
			// formatting. The instanceof test also covers subclasses of Date such as java.sql.Date
			// and Timestamp.
			return new SimpleDateFormat(format).format((Date) value);
		}
		if (value instanceof Calendar) {
			return new SimpleDateFormat(format).format(((Calendar) value).getTime());
		}
		// null becomes an empty string, and any other value becomes its toString.
		return value == null ? "" : value.toString();
	}
}
