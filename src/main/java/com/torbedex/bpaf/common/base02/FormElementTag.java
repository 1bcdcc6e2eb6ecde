package com.torbedex.bpaf.common.base02;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标明表单元素的注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormElementTag {
	/**
	 * 表单元素名称
	 * @return
	 */
	String name();
}
