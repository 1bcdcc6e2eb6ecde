package com.torbedex.bpaf.wfe.common.helper;

/**
 * 工作流的表单与模型之间复制同名属性；交给bpaf.common.helper.BeanUtil。
 */
public class BeanUtil {

	public static void copyProperties(Object dest, Object src) {
		com.torbedex.bpaf.common.helper.BeanUtil.copyProperties(dest, src);
	}
}
