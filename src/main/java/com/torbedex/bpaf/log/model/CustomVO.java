/*
 * Holds the class name of a custom translator as a serializable value with one property. The name
 * is only stored here, never loaded or checked.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;

/**
 * 自定义翻译器的类名.
 */
public class CustomVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className; // 实现LogTranslate的类名

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
