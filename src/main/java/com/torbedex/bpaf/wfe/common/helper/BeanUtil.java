/*
 * Copies properties by reflection. For each public one-argument setter on dest, it looks up a
 * public no-argument getter with the same suffix on src and passes the source, the getter, dest
 * and the setter to ObjectConvertUtil.findConverter.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.Method;

/**
 * 工作流的表单与模型之间复制同名属性：目标对象的每个set方法找源对象同名的get方法，由
 * ObjectConvertUtil.findConverter 按set方法的参数类型转换（String、Integer、Calendar等之间），空值不复制。
 */
public class BeanUtil {

	public static void copyProperties(Object dest, Object src) {
		Method[] setMethods = dest.getClass().getMethods();
		for (int i = 0; i < setMethods.length; i++) {
			String name = setMethods[i].getName();
			// getMethods includes inherited public setters. Setters taking no argument or several
			// arguments are skipped.
			if (!name.startsWith("set") || setMethods[i].getParameterTypes().length != 1) {
				continue;
			}
			Method getMethod;
			try {
				// Only the get prefix is tried, so a property exposed through an is-getter is not
				// found.
				getMethod = src.getClass().getMethod("get" + name.substring(3), (Class[]) null);
			} catch (NoSuchMethodException e) {
				// A setter with no matching getter on src is skipped, and that dest property keeps
				// its value.
				continue;
			}
			ObjectConvertUtil.findConverter(src, getMethod, dest, setMethods[i], null);
		}
	}
}
