package com.torbedex.bpaf.common.base02;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取得类声明父类时给出的泛型参数类型，如class FooDAO extends BaseHibernateDAOImpl&lt;Foo&gt;中的Foo。
 */
public class GenericsUtils {

	/**
	 * 父类的第一个泛型参数；取不到时返回Object.class
	 */
	public static Class getGenericClass(Class clazz) {
		return getGenericClass(clazz, 0);
	}

	/**
	 * 父类的第index个泛型参数（从0起）；取不到时返回Object.class
	 */
	public static Class getGenericClass(Class clazz, int index) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index < 0 || index >= params.length || !(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}
}
