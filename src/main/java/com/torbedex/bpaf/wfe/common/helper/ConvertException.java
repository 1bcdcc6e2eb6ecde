/*
 * Checked exception signalling that converting a property value failed. It adds no fields or
 * constructors of its own.
 */
package com.torbedex.bpaf.wfe.common.helper;

/**
 * 属性值转换（Converter）失败。
 */
public class ConvertException extends Exception {

	private static final long serialVersionUID = 1L;
}
