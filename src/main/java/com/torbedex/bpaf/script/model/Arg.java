/*
 * Holds one value together with a type tag and turns it into a typed object. getObject parses a
 * String into a Date or Calendar with a date pattern, or casts the value to a Map, and then stores
 * the result back in arg. getObjectClass maps the same tag to a Class, and falls back to the
 * value's runtime class when the tag is not recognised.
 */
package com.torbedex.bpaf.script.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Arg {
    /**
     * Pattern that getObject uses when the caller passes a null or blank pattern.
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";
    
    private Object arg;
    /**
     * Matched either against a full class name or, case-insensitively, against short names such as
     * "date", "calendar", "map" or "hashmap".
     */
    private String argType;

    public Object getArg() {
        return arg;
    }

    public void setArg(Object arg) {
        this.arg = arg;
    }

    public String getArgType() {
        return argType;
    }

    public void setArgType(String argType) {
        this.argType = argType;
    }
    
    /**
     * For a date or calendar tag, arg must be a String, and a parse failure propagates as a
     * ParseException. The converted value replaces arg, so getArg afterwards returns the Date or
     * Calendar rather than the text. Any other tag returns arg unchanged.
     */
    public Object getObject(String df) throws Exception {
        if (Date.class.getName().equals(argType) || "date".equalsIgnoreCase(argType) ||
                Calendar.class.getName().equals(argType) || "calendar".equalsIgnoreCase(argType)) {
            if (df == null || df.trim().length() == 0) {
                df = DEFAULT_DATE_PATTERN;
            }
            DateFormat dateFormat = new SimpleDateFormat(df);
            Date date = dateFormat.parse((String)arg);
            // A calendar tag keeps the parsed instant but wraps it in the default-zone Calendar
            // from getInstance.
            if (Calendar.class.getName().equals(argType) || "calendar".equalsIgnoreCase(argType)) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                arg = cal;
            } else {
                arg = date;
            }
        } else if ("map".equalsIgnoreCase(argType) || "hashmap".equalsIgnoreCase(argType) ||
                HashMap.class.getName().equals(argType)) {
            // The cast throws ClassCastException when a map-tagged arg is not a Map. Otherwise the
            // value is kept as it is.
            Map mdb = (Map)arg;
            arg = mdb;
        }
        return arg;
    }
    
    /**
     * Primitive tags match only the exact primitive names, for example "int". Date and Calendar
     * match only their short names here, so a tag such as java.util.Date reaches the fallback.
     */
    public Class getObjectClass()
    throws Exception {
        if (int.class.getName().equals(argType)) {
            return int.class;
        } else if (float.class.getName().equals(argType)) {
            return float.class;
        } else if (double.class.getName().equals(argType)) {
            return double.class;
        } else if (boolean.class.getName().equals(argType)) {
            return boolean.class;
        } else if ("string".equalsIgnoreCase(argType)) {
            return String.class;
        } else if ("date".equalsIgnoreCase(argType)) {
            return Date.class;
        } else if ("calendar".equalsIgnoreCase(argType)) {
            return Calendar.class;
        } else if ("map".equalsIgnoreCase(argType) || "hashmap".equalsIgnoreCase(argType) ||
                HashMap.class.getName().equals(argType)) {
            return HashMap.class;
        }
        // The fallback dereferences arg, so a null arg with an unrecognised tag throws
        // NullPointerException.
        return arg.getClass();
    }
}
