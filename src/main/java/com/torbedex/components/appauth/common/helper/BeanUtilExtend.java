/*
 * Wraps Commons BeanUtils property copying and, when the class is first initialized, registers
 * global converters for dates, timestamps and doubles, so every later ConvertUtils-based
 * conversion in the same class loader uses them.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.components.appauth.common.conveter.CurrencyConvert;
import com.torbedex.components.appauth.common.conveter.DateConvert;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对BeanUtils类的扩展类
 * 
 */
public final class BeanUtilExtend extends BeanUtils {

	/**
	 * 用于存放所有的需要初始化的property信息
	 */
	private static Map cache = new HashMap();

	private static Log logger = LogFactory.getFactory().getInstance(BeanUtilExtend.class);
	static {
		// Register date, timestamp and currency converters
		ConvertUtils.register(new SqlDateConverter(), java.util.Date.class);
		ConvertUtils.register(new SqlTimestampConverter(), java.sql.Timestamp.class);
		// Registering for java.util.Date again replaces the SqlDateConverter registered above,
		// because ConvertUtils keeps one converter per target class, so DateConvert is the one in
		// effect.
		ConvertUtils.register(new DateConvert(), java.util.Date.class);
		ConvertUtils.register(new CurrencyConvert(), java.lang.Double.class);
	}

	/**
	 * 私有的构造方法（因为是一个静态类）
	 */
	private BeanUtilExtend() {
	}
	
	

	/**
	 * 提供一个公开的函数，用于复制一个对象的属性到另外一个对象
	 * 
	 * @param dest
	 *            目标对象
	 * @param orig
	 *            源对象
	 * @throws java.lang.reflect.InvocationTargetException
	 * @throws IllegalAccessException
	 */
	public static void copyProperties(Object dest, Object orig)
			throws InvocationTargetException, IllegalAccessException {

		// Copies each readable property of orig into the same-named writable property of dest,
		// converting values through the converters registered above.
		BeanUtils.copyProperties(dest, orig);

	}
}
