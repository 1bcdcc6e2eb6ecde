/*
 * Reads one property through the source getter, turns it into a String and passes it to the
 * destination setter. Calendar and date-like values go to CalendarUtil, which applies the
 * precision given in format. Any other type uses its own toString().
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 向String转化的Converter
 *
 */
class StringConverter implements Converter{
	/**
	 * 当将java.sql.Date、java.util.Date、java.sql.Timestamp、java.util.Calendar这几个类或
	 * 其子类实例转化为String时，直接使用各自类中默认的toString()方法是不能保留指定的时间精度，
	 * 因此在这里特别对这几个类进行判断，并且分别调用CalendarUtil.ConvertDateToStr或
	 * CalendarUtil.ConvertTimestampToStr和CalendarUtil.ConvertCalendarToStr转化为字符串，并
	 * 且自动按照默认的时间精度或者按format参数指定的时间精度转化为字符串。
	 * 
	 * @param scrOb 从scrOb的Get方法获得属性值
	 * @param desOb 将属性值调用desOb的Set方法调入desOb中
	 * @param getMethod scrOb中用来获取属性值的方法句柄
	 * @param setMethod desOb中用来填入属性值的方法句柄
	 * @param format 属性精度信息
	 */
	public void convert(Object scrOb, Object desOb, Method getMethod,
			Method setMethod, String format) throws ConvertException {
		try {
			Object returnObject = getMethod.invoke(scrOb, null);//源对象调用get方法返回函数的返回值
			if(ObjectConvertUtil.isEmptyObject(returnObject)){
				return;
			}
			String convertResult = null;
			// These are instanceof checks, so subclasses match here too.
			if(returnObject instanceof Calendar){
				convertResult = CalendarUtil.ConvertCalendarToStr((Calendar)returnObject, format);
			}else if(returnObject instanceof Timestamp){
				// Timestamp is tested before the Date branches because it extends java.util.Date
				// and would otherwise take the plain date path.
				convertResult = CalendarUtil.ConvertTimestampToStr((Timestamp)returnObject, format);
			}else if((returnObject instanceof Date) && !(returnObject instanceof Timestamp)){
				// A java.sql.Date is copied into a java.util.Date by its millisecond value, so
				// ConvertDateToStr receives the type it declares.
				convertResult = CalendarUtil.ConvertDateToStr(new java.util.Date(((Date)returnObject).getTime()), format);
			}else if((returnObject instanceof java.util.Date)){
				convertResult = CalendarUtil.ConvertDateToStr((java.util.Date)returnObject, format);
			}else{
				// Any other value, such as a number, becomes a string through its own toString()
				// without using format.
				convertResult = returnObject.toString();
			}
			setMethod.invoke(desOb, convertResult);
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}
}
