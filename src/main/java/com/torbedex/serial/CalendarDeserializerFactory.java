package com.torbedex.serial;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BaseDeserializerFactory;

/**
 * Builds MyCalendarDeserializer instances for one Java type and XML type pair, given through the
 * constructor or create.
 */
@SuppressWarnings({ "rawtypes", "deprecation" })
public class CalendarDeserializerFactory extends BaseDeserializerFactory {
	private static final long serialVersionUID = 1L;

	public CalendarDeserializerFactory(Class javaType, QName xmlType) {
		// The base constructor takes the XML type before the Java type, the reverse of this
		// constructor's order.
		super(MyCalendarDeserializer.class, xmlType, javaType);
	}

	// Static factory with the same arguments as the constructor.
	public static CalendarDeserializerFactory create(Class javaType, QName xmlType) {
		return new CalendarDeserializerFactory(javaType, xmlType);
	}
	
}
