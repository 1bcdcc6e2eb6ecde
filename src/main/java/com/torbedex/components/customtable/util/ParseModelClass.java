/*
 * Instantiates a model class by name and describes its declared fields as table columns. The
 * public constructor must succeed first, since getClassName and getPropertys both read the
 * instance it stores.
 */
package com.torbedex.components.customtable.util;

import com.torbedex.components.customtable.model.CustomTableColumn;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParseModelClass implements Parse {
	private static final Log log = LogFactory.getLog(ParseModelClass.class);
	/**
	 * Instance created by the public constructor; only its runtime class is read, never its field
	 * values.
	 */
	private Object object;

	private ParseModelClass() {

	}

	/**
	 * 加载Model类
	 * 
	 * @param fullClassName
	 *            完整类名
	 */
	public ParseModelClass(String fullClassName) {
		try {
			// The class needs a public no-argument constructor. If loading or instantiation fails,
			// the error is logged and an IllegalArgumentException is thrown.
			Class<?> cls = Class.forName(fullClassName);
			object = cls.newInstance();
		} catch (Exception ex) {
			log.info("加装类失败");
			throw new IllegalArgumentException("Cannot instantiate class: " + fullClassName, ex);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torbedex.components.customtable.util.Parse#getClassName()
	 */
	public String getClassName() {
		String className = object.getClass().getName();
		// Strips the package, so a.b.Model gives Model, and a.b.Outer$Inner gives Outer$Inner; a
		// default-package name has no dot and is returned as is.
		if (className.lastIndexOf(".") > -1) {
			className = className.substring(className.lastIndexOf(".") + 1,
					className.length());
		}
		return className;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torbedex.components.customtable.util.Parse#getPropertys()
	 */
	public Set getPropertys() {
		Set<CustomTableColumn> ses = new LinkedHashSet<CustomTableColumn>();
		// getDeclaredFields covers this class only, not inherited fields, and includes private and
		// static ones; the LinkedHashSet keeps the order the JVM returns, which reflection does
		// not promise to match source order.
		Field[] fs = object.getClass().getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			CustomTableColumn ptm = new CustomTableColumn();
			// Code and display name both start as the field name.
			ptm.setColumnCode(fs[i].getName());
			ptm.setColumnName(fs[i].getName());
			Class<?> classType = fs[i].getType();
			// Only the wrapper types Integer, Float and Double count as numbers; primitives such
			// as int and any unlisted type leave the data type unset.
			if (classType.equals(String.class)) {
				ptm.setColumnDataType("string");
			} else if (classType.equals(Integer.class)
					|| classType.equals(Float.class)
					|| classType.equals(Double.class)) {
				ptm.setColumnDataType("number");
			} else if (classType.equals(Date.class)) {
				ptm.setColumnDataType("date");
				// Dates also carry a yyyy-MM-dd pattern as their type expression.
				ptm.setDataTypeExpression("yyyy-MM-dd");
			}
			ses.add(ptm);
		}
		return ses;
	}

}
