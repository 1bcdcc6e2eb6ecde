/*
 * Describes one field of a log record: its name, shown text, translator name, and two flags. Both
 * flags are primitive booleans, so a new field is neither primary nor recorded until set. The
 * translator is kept by name only, as a string.
 */
package com.torbedex.bpaf.log.model;

import java.io.Serializable;

/**
 * 日志记录的字段：名称、显示文字、翻译器，是否主键、是否记录.
 */
public class FieldVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name; // 字段名

	private String text; // 显示文字

	private String translate; // 翻译器名

	private boolean primary; // 是否主键

	private boolean record; // 是否记录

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

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean isRecord() {
		return record;
	}

	public void setRecord(boolean record) {
		this.record = record;
	}

}
