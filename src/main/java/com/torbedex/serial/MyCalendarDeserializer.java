package com.torbedex.serial;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.CalendarDeserializer;

/**
 * Calendar deserializer that maps blank values to null before the inherited parsing runs.
 */
@SuppressWarnings({ "rawtypes", "deprecation" })
public class MyCalendarDeserializer extends CalendarDeserializer {

	private static final long serialVersionUID = 1L;

	public MyCalendarDeserializer(Class javaType, QName xmlType) {
		super(javaType, xmlType);
	}

	/**
	 * Pull the Calendar instance out of the string value in the source
	 * parameter.
	 * 
	 * @param source
	 *            is the string value
	 * @return Object is a Calendar instance, or null for an empty or "T" value
	 */
	@Override
	public Object makeValue(String source) {
		// Printed on every call, before the blank check, so it also prints for values that return
		// null.
		System.out.println("========= This is the Customized Calendar Deserializer =========");
		// A lone "T" counts as blank here, so null, "" and "T" never reach the base parser.
		if (source == null || source.length() == 0 || "T".equals(source)) {
			return null;
		}
		return super.makeValue(source);
	}

}
