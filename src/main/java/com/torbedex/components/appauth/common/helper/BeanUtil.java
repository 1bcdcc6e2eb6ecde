package com.torbedex.components.appauth.common.helper;

/**
 * JavaBean属性复制, 即 bpaf 的 BeanUtil (同名同类型的属性逐个复制, 出错时不抛出受检异常).
 */
public class BeanUtil extends com.torbedex.bpaf.common.helper.BeanUtil {

	/**
	 * 把orig中与dest同名同类型的属性复制到dest
	 * @param dest 目标对象
	 * @param orig 源对象
	 */
	public static void copyBeanProperties(Object dest, Object orig) {
		copyProperties(dest, orig);
	}
}
