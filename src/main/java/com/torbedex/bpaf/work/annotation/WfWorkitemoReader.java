/*
 * Annotation kept at runtime for reflection, placed on fields or methods to carry display
 * settings: title, memo, link and show flags as "Y"/"N" strings, a numeric display order, a sort
 * flag, order-by text and a translate key.
 */
package com.torbedex.bpaf.work.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface WfWorkitemoReader {
	public String memo()		default "";

	public String title()		default "";

	public String islink()		default "N";

	public String isshow()		default "Y";

	public int	showorder()	default 0;

	public String sort()		default "N";

	public String orderby()		default "";

	public String translate()	default "";
}
