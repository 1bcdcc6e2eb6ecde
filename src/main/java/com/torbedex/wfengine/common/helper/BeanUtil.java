package com.torbedex.wfengine.common.helper;

/**
 * 工作流模型使用的JavaBean属性复制，委托给bpaf.common.helper.BeanUtil
 * 
 */
public class BeanUtil {

	/**
	 * 复制两个javabean的同名同类型属性
	 * 
	 * @param dest
	 *            目标对象
	 * @param src
	 *            源对象
	 */
	public static void copyProperties(Object dest, Object src) {
		com.torbedex.bpaf.common.helper.BeanUtil.copyProperties(dest, src);
	}
}
