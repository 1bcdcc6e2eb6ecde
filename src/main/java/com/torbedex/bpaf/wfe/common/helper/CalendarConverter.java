/*
 * Copies a date-like value from a source getter to a destination setter as a Calendar: Calendars
 * pass through, java.sql Timestamp and Date values are rebuilt from their millis, anything else is
 * parsed from its string form, and empty values are skipped.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;

class CalendarConverter implements Converter{

	public void convert(Object scrOb, Object desOb, Method getMethod,
			Method setMethod, String format) throws ConvertException {
		try {
			Object returnObject = getMethod.invoke(scrOb,null);
			if(ObjectConvertUtil.isEmptyObject(returnObject))
				return;
			if(returnObject instanceof Calendar){
				setMethod.invoke(desOb,returnObject);
			}else if(returnObject.getClass().equals(Timestamp.class)){
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(((Timestamp)returnObject).getTime());
				setMethod.invoke(desOb,cal);
			}else if(returnObject.getClass().equals(Date.class)){
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(((Date)returnObject).getTime());
				setMethod.invoke(desOb,cal);
			}else{
				setMethod.invoke(desOb,CalendarUtil.ConvertStrToCalendar(returnObject.toString()));
			}
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}
	

	
}
