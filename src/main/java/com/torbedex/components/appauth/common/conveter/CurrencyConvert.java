/*
 * Converts money amounts for Commons BeanUtils. A Double becomes a grouped two-decimal string when
 * a String is requested, and a non-empty string is parsed back into a Double.
 */
package com.torbedex.components.appauth.common.conveter;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * 用于金额的类型转换
 */
public class CurrencyConvert implements Converter {
	/**
	 * Groups thousands and always prints two decimals, so 1234.5 formats as 1,234.50.
	 */
	protected final DecimalFormat formatter = new DecimalFormat("###,###.00");

	@SuppressWarnings("unchecked")
	public final Object convert(final Class type, final Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof Double) {
			if (type.getName().equals("java.lang.String")) {
				return formatter.format(value);
			}
			return value;
		} else if (value instanceof String) {
			try {
				if (StringUtils.isEmpty(String.valueOf(value))) {
					return null;
				} else if (type.getName().equals("java.lang.String")) {
					return value;
				}
				final Number num = formatter.parse(String.valueOf(value));
				return new Double(num.doubleValue());
			} catch (final ParseException pe) {
				pe.printStackTrace();
			}
		}
		// Reached for any value that is neither a Double nor a String, and after a failed parse.
		throw new ConversionException("无法转换值: " + value + " to "
				+ type.getName() + "!");
	}
}
