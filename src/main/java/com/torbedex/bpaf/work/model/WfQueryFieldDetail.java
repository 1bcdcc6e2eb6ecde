/*
 * One query field, or one option of a select field; both kinds share this class. Fields use
 * column, name, aliasName, type and number, while options use only name as the value and aliasName
 * as the text shown.
 */
package com.torbedex.bpaf.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询字段配置：业务表字段、显示名、输入类型(text/select/date)、显示顺序；
 * select类型的可选项也以本类表示(name为取值，aliasName为显示文字)
 */
public class WfQueryFieldDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String column; // 业务表字段

	private String name; // 名称(下拉选项的取值)

	private String aliasName; // 显示名

	private String type; // 输入类型

	/**
	 * A plain int, so an unset order is 0.
	 */
	private int number; // 显示顺序

	/**
	 * Starts as an empty list and is returned as the same list, so options are added to it
	 * directly. It stays empty for fields that are not of the select type.
	 */
	private List otherFields = new ArrayList(); // 下拉选项(WfQueryFieldDetail)

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List getOtherFields() {
		return otherFields;
	}

	public void setOtherFields(List otherFields) {
		this.otherFields = otherFields;
	}
}
