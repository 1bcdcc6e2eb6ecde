/*
 * Holds the form fields for one column of a custom table as a Struts ActionForm bean, with a
 * getter and setter for each field and no validation or reset logic of its own. The two
 * convenience constructors cover a short and a full set of column attributes. Neither constructor
 * sets resourceId or parentTable, so both stay null until their setters are called.
 */
package com.torbedex.components.customtable.SSHConfig.web.form;

import com.torbedex.components.customtable.model.CustomTable;

import org.apache.struts.action.ActionForm;

public class CustomTableColumnForm extends ActionForm {

	/**
	 * Not set by either convenience constructor; only setResourceId assigns it.
	 */
	private String resourceId;
	private String tableName;
	private String tableId;
	private String columnName;
	private String columnCode;
	/**
	 * Stored separately from columnDataType, and both are kept as plain strings without any check
	 * of their content.
	 */
	private String dataTypeExpression;
	private String columnDataType;
	private String linkUrl;
	private String parameters;
	private String linkTarget;
	private String remark;
	/**
	 * The only field that is not a String, so it holds an object reference rather than a text
	 * value; it is null until setParentTable is called.
	 */
	private CustomTable parentTable;

	/**
	 * Struts creates form beans through a public no-argument constructor, so removing this one
	 * would stop the framework from instantiating the form.
	 */
	public CustomTableColumnForm() {
	}

	/**
	 * Leaves dataTypeExpression, linkUrl, parameters, linkTarget and remark null, so code reading
	 * those fields must expect null after this constructor.
	 */
	public CustomTableColumnForm(String tableName, String tableId, String columnName, String columnCode,
			String columnDataType) {
		this.tableName = tableName;
		this.tableId = tableId;
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.columnDataType = columnDataType;
	}

	/**
	 * Argument order matters here: dataTypeExpression comes before columnDataType, and swapping
	 * two adjacent String arguments compiles without error.
	 */
	public CustomTableColumnForm(String tableName, String tableId, String columnName, String columnCode,
			String dataTypeExpression, String columnDataType, String linkUrl, String parameters, String linkTarget,
			String remark) {
		this.tableName = tableName;
		this.tableId = tableId;
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.dataTypeExpression = dataTypeExpression;
		this.columnDataType = columnDataType;
		this.linkUrl = linkUrl;
		this.parameters = parameters;
		this.linkTarget = linkTarget;
		this.remark = remark;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnCode() {
		return columnCode;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public String getDataTypeExpression() {
		return dataTypeExpression;
	}

	public void setDataTypeExpression(String dataTypeExpression) {
		this.dataTypeExpression = dataTypeExpression;
	}

	public String getColumnDataType() {
		return columnDataType;
	}

	public void setColumnDataType(String columnDataType) {
		this.columnDataType = columnDataType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public CustomTable getParentTable() {
		return parentTable;
	}

	public void setParentTable(CustomTable parentTable) {
		this.parentTable = parentTable;
	}

}
