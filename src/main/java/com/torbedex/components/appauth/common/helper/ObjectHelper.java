/*
 * Creates an object of a class named at run time, loaded by this class's loader and built through
 * its no-argument constructor, then copies matching properties from the source into it.
 */
package com.torbedex.components.appauth.common.helper;

/**
 * 对象之间的转换(如ActionForm与实体类)
 */
public class ObjectHelper {

	/**
	 * 按类名生成目标对象, 并把源对象中同名同类型的属性复制过去
	 * @param srcObject 源对象
	 * @param targetClassName 目标类的全名
	 * @return 目标对象
	 */
	public static Object objectCopy(Object srcObject, String targetClassName) {
		Object target;
		try {
			target = ObjectHelper.class.getClassLoader().loadClass(targetClassName).newInstance();
		} catch (Exception e) {
			// Any failure to load or instantiate the class becomes an unchecked exception that
			// keeps the original cause.
			throw new IllegalArgumentException("cannot create " + targetClassName, e);
		}
		// A null source yields a fresh object with only its default values.
		if (srcObject != null) {
			BeanUtil.copyProperties(target, srcObject);
		}
		return target;
	}
}
