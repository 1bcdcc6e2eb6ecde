/*
 * Plain bean for a table or column name with its Chinese name, or for a column setting that adds
 * the bound form parameter and resource id. Which fields are filled depends on the constructor
 * used.
 */
package com.torbedex.bpse.field.web.form;

/**
 * 数据源中的表或字段（名称与中文名），或栏目的一个字段设置（显示字段、对应的表单参数及设置的资源id）
 */
public class FieldVo {

	/* 表名或字段名 */
	private String fieldName;

	/* 中文名（注释） */
	private String fieldChName;

	/* 对应的表单参数 */
	private String formParameter;

	/* 字段设置的资源id */
	private String resourceId;

	/**
	 * Used when listing tables or columns; the name and Chinese name are then filled through the
	 * setters.
	 */
	public FieldVo() {
	}

	/**
	 * Used for column settings; fieldChName is not set here and stays null until setFieldChName is
	 * called.
	 */
	public FieldVo(String fieldName, String formParameter, String resourceId) {
		this.fieldName = fieldName;
		this.formParameter = formParameter;
		this.resourceId = resourceId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldChName() {
		return fieldChName;
	}

	public void setFieldChName(String fieldChName) {
		this.fieldChName = fieldChName;
	}

	public String getFormParameter() {
		return formParameter;
	}

	public void setFormParameter(String formParameter) {
		this.formParameter = formParameter;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
