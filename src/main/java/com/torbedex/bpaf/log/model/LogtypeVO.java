/*
 * Holds one log type as a name and the text shown for it. Both are plain strings that are stored
 * without checks.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;

/**
 * 日志类型：名称及显示文字.
 */
public class LogtypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // 类型名

	private String text; // 显示文字

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
