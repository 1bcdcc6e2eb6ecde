/*
 * Reads one property from a source object through its getter and writes it to a destination
 * through a setter as a java.sql.Date, choosing the conversion by the value's runtime type.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 向java.sql.Date转化的Converter
 *
 */
class SqlDateConverter implements Converter{
	/**
	 * 由于Date、TimeStamp默认的toString()方法生成的String符合String到Date、TimeStamp的转换规则，
	 * 因此实现此Converter并不复杂。
	 */
	public void convert(Object scrOb,Object desOb,Method getMethod,Method setMethod,String format) throws ConvertException{
		try {
			// Passing null as the argument array invokes the getter with no arguments.
			Object returnObject = getMethod.invoke(scrOb, null);
			if(ObjectConvertUtil.isEmptyObject(returnObject)){
				// An empty value returns before the setter runs, so the destination keeps whatever
				// it already held.
				return;
			}
			// Exact class match for Timestamp and Date, so their subclasses fall through to the string parse below.
			if(returnObject.getClass().equals(Timestamp.class)){
				setMethod.invoke(desOb, new Date(((Timestamp)returnObject).getTime()));	//对于Timestamp转换后返回
			}else if(returnObject instanceof Calendar){
				setMethod.invoke(desOb, new Date(((Calendar)returnObject).getTimeInMillis()));
			}else if(returnObject.getClass().equals(Date.class)){
				// A new Date is built rather than passing the source's own instance, so the two
				// objects never share one mutable Date.
				setMethod.invoke(desOb, new Date(((Date)returnObject).getTime()));
			}else{
				/*其他类型转化为String以后尝试采用默认的字符串转换方法，转化为java.sql.Date*/
				setMethod.invoke(desOb, new Date(CalendarUtil.ConvertStrToTimestamp(returnObject.toString(), null).getTime()));
			}
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}
}
