package com.torbedex.bpaf.common.base;

import com.torbedex.bpaf.common.helper.DateHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * commons-beanutils的字符串到java.util.Date转换器（BaseStrutsAction注册），空串转为null。
 */
public class DateConvert implements Converter {

	public Object convert(Class type, Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return value;
		}
		if (value instanceof Calendar) {
			return ((Calendar) value).getTime();
		}
		String s = value.toString().trim();
		if (s.length() == 0) {
			return null;
		}
		try {
			return DateHelper.convertStrToDate(s);
		} catch (ParseException e) {
			throw new ConversionException("not a date: " + s, e);
		}
	}
}
