/*
 * Mutable bean for one filter condition: six String properties and one boolean flag, with plain
 * accessors. No method here combines, checks or quotes the values.
 */
package com.torbedex.components.customtable.filter;

/**
 * 一个过滤条件:字段、比较符、值,以及与相邻条件组成括号组时的逻辑关系
 */
public class CriteriaEntity {
	/** 字段名 */
	private String fieldName;
	/** 比较符,如 =、like、>=、is */
	private String criteria;
	/** 已转换为HQL文字的值 */
	private String fieldValue;
	/** 数据类型 */
	private String dataType;
	/** 组内与前一条件的逻辑关系(or/and) */
	private String logicalRelation;
	/** 是否括号组的开始或结束 */
	private boolean addBrackets;
	/** "(" 或 ")" */
	private String brackets;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getLogicalRelation() {
		return logicalRelation;
	}

	public void setLogicalRelation(String logicalRelation) {
		this.logicalRelation = logicalRelation;
	}

	/**
	 * Because the boolean getter has the is prefix, bean tools see a property named addBrackets;
	 * it defaults to false.
	 */
	public boolean isAddBrackets() {
		return addBrackets;
	}

	public void setAddBrackets(boolean addBrackets) {
		this.addBrackets = addBrackets;
	}

	public String getBrackets() {
		return brackets;
	}

	/**
	 * Setting brackets leaves addBrackets unchanged; callers have to set the two separately.
	 */
	public void setBrackets(String brackets) {
		this.brackets = brackets;
	}
}
