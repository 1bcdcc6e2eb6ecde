/*
 * Follows the same pattern as the deserializer factory, but the serializer class handed to Axis is
 * MyCalendarSerializer.
 */
package com.torbedex.serial;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BaseSerializerFactory;

@SuppressWarnings({ "rawtypes", "deprecation" })
public class CalendarSerializerFactory extends BaseSerializerFactory {
	private static final long serialVersionUID = 1L;

	public CalendarSerializerFactory(Class javaType, QName xmlType) {
		// Axis builds each serializer from MyCalendarSerializer.class, and the parameters are
		// reordered to match the base signature.
		super(MyCalendarSerializer.class, xmlType, javaType);
	}

	public static CalendarSerializerFactory create(Class javaType, QName xmlType) {
		return new CalendarSerializerFactory(javaType, xmlType);
	}
	
}
