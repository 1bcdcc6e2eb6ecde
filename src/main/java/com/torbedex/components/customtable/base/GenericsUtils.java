/*
 * Static reflection helper; getGenericClass looks only at the direct superclass.
 */
package com.torbedex.components.customtable.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class GenericsUtils {

	private GenericsUtils() {
	}

	/**
	 * 取得类声明的父类的第一个泛型参数类型, 如 AppRoleDAOImpl extends
	 * CustomBaseHibernateDAOImpl&lt;AppRole&gt; 得到 AppRole.class. 父类无泛型参数时返回 Object.class.
	 */
	public static Class getGenericClass(Class clazz) {
		// A class that extends a subclass of the generic base sees a non-parameterized superclass
		// here and gets Object.class.
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		// An argument that is itself parameterized, such as List<String>, or a type variable is
		// not a Class, so Object.class is returned.
		if (params.length == 0 || !(params[0] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[0];
	}
}
