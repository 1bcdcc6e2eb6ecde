/*
 * Describes one column of a configurable table: its table and code, data types, link settings,
 * dictionary and filter options, display order, totalling mode and an HTML fragment. It only
 * stores values and checks or converts none of them. The parentTable reference is kept apart from
 * the tableId and tableName strings.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;

public class CustomTableColumn implements Serializable {
	/**
	 * 编号
	 **/
	private String resourceId;
	/**
	 * 表名
	 **/
	private String tableName;
	/**
	 * 所属表编号
	 **/
	private String tableId;
	/**
	 * 列名
	 **/
	private String columnName;
	/**
	 * 表列编号
	 **/
	private String columnCode;
	/**
	 * 列类型
	 **/
	private String columnType;
	/**
	 * 数据类型表达式
	 **/
	private String dataTypeExpression;
	/**
	 * 列数据类型
	 **/
	private String columnDataType;
	/**
	 * 超链接
	 **/
	private String linkUrl;
	/**
	 * 所取参数
	 */
	private String parameters;
	/**
	 * 链接目标
	 **/
	private String linkTarget;
	/**
	 * 自定义超链接JSFunction名称
	 **/
	private String jsFunction;
	/**
	 * 自定义扩展字段
	 **/
	private String extFields;
	/**
	 * 过滤处理方式
	 */
	private String filterProcessingMode;
	/**
	 * 字典编号
	 */
	private String dictCode;
	/**
	 * Setting kept as a plain string with no default.
	 */
	private String supportType;
	/**
	 * 显示顺序
	 **/
	private Integer showOrder;
	/**
	 * 列过滤器
	 **/
	private String columnFilterable;
	/**
	 * 合计方式
	 **/
	private String allTotalType;
	/**
	 * 备注
	 **/
	private String remark;

	/**
	 * Owning table object. Setting it does not change tableId or tableName, and setting those does
	 * not change it.
	 */
	private CustomTable parentTable;

	/**
	 * String held for the caller; this class neither builds nor reads it.
	 */
	private String htmlCode;

	/**
	 * Leaves every field null.
	 */
	public CustomTableColumn() {
	}

	/**
	 * Fills only the identifying fields and columnDataType; dataTypeExpression, link fields,
	 * remark and all display settings stay null. The super() call only runs Object's constructor.
	 */
	public CustomTableColumn(String tableName, String tableId, String columnName, String columnCode, String columnDataType) {
		super();
		this.tableName = tableName;
		this.tableId = tableId;
		this.columnName = columnName;
		this.columnCode = columnCode;

		this.columnDataType = columnDataType;
	}

	/**
	 * Fills the descriptive and link fields. resourceId, columnType, jsFunction, extFields,
	 * filterProcessingMode, dictCode, supportType, showOrder, columnFilterable, allTotalType,
	 * parentTable and htmlCode stay null.
	 */
	public CustomTableColumn(String tableName, String tableId, String columnName, String columnCode, String dataTypeExpression, String columnDataType, String linkUrl, String parameters, String linkTarget,
			String remark) {
		super();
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

	/**
	 * 编号
	 * 
	 */
	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 表名
	 * 
	 */
	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * 所属表编号
	 * 
	 */
	public String getTableId() {
		return this.tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	/**
	 * 列名
	 * 
	 */
	public String getColumnName() {
		return this.columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * 表列编号
	 * 
	 */
	public String getColumnCode() {
		return this.columnCode;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	/**
	 * 数据类型表达式
	 * 
	 */
	public String getDataTypeExpression() {
		return this.dataTypeExpression;
	}

	public void setDataTypeExpression(String dataTypeExpression) {
		this.dataTypeExpression = dataTypeExpression;
	}

	/**
	 * 列数据类型
	 * 
	 */
	public String getColumnDataType() {
		return this.columnDataType;
	}

	/**
	 * Kept separate from columnType and dataTypeExpression; all three are free strings that
	 * nothing here checks against each other.
	 */
	public void setColumnDataType(String columnDataType) {
		this.columnDataType = columnDataType;
	}

	public String getLinkUrl() {
		return this.linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getParameters() {
		return parameters;
	}

	/**
	 * Stored alongside linkUrl; this class does not join them into a link.
	 */
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	/**
	 * 链接目标
	 * 
	 */
	public String getLinkTarget() {
		return this.linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	/**
	 * 备注
	 * 
	 */
	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * May be null, since neither constructor sets it.
	 */
	public CustomTable getParentTable() {
		return parentTable;
	}

	public void setParentTable(CustomTable parentTable) {
		this.parentTable = parentTable;
	}

	public String getJsFunction() {
		return jsFunction;
	}

	public void setJsFunction(String jsFunction) {
		this.jsFunction = jsFunction;
	}

	/**
	 * An Integer, so an unset order is null rather than zero; anyone sorting by it has to allow
	 * for that.
	 */
	public Integer getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getFilterProcessingMode() {
		return filterProcessingMode;
	}

	public void setFilterProcessingMode(String filterProcessingMode) {
		this.filterProcessingMode = filterProcessingMode;
	}

	public String getHtmlCode() {
		return htmlCode;
	}

	public void setHtmlCode(String htmlCode) {
		this.htmlCode = htmlCode;
	}

	public String getSupportType() {
		return supportType;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}

	public String getColumnFilterable() {
		return columnFilterable;
	}

	/**
	 * Held as a String rather than a boolean, so this class fixes no set of allowed values.
	 */
	public void setColumnFilterable(String columnFilterable) {
		this.columnFilterable = columnFilterable;
	}

	public String getAllTotalType() {
		return allTotalType;
	}

	/**
	 * A plain string; this class computes no totals from it.
	 */
	public void setAllTotalType(String allTotalType) {
		this.allTotalType = allTotalType;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getExtFields() {
		return extFields;
	}

	public void setExtFields(String extFields) {
		this.extFields = extFields;
	}
}
