/*
 * Subclass of Axis's CalendarSerializer with no overrides, so its output matches the base
 * serializer.
 */
package com.torbedex.serial;

import org.apache.axis.encoding.ser.CalendarSerializer;

@SuppressWarnings({ "deprecation" })
public class MyCalendarSerializer extends CalendarSerializer {

	private static final long serialVersionUID = 1L;
	
}
