/*
 * Holds the display settings of one column of a customizable table view: code, name, data type,
 * width and units, alignment, link settings, sort type, order, totals and remark. It also holds a
 * back-reference to the owning table view. Data moves in and out only through the constructors and
 * the getter/setter pairs, with no checks or derived values. Yes/no settings such as link, new
 * line, filterable and totals are kept as strings, and numeric settings as nullable Integer
 * objects, so callers must handle null for anything left unset.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;

/**
 * CustomTableViewColumn entity. 客户表列信息实体类
 * 
 */

public class CustomTableViewColumn implements Serializable {

	// Fields 属性定义

	private String resourceId;//列流水号
	/**
	 * The owning table is held twice, as this id and as parentTableView; the setters do not sync
	 * one with the other, so a caller changing the parent should set both.
	 */
	private String tableViewId;//表ID
	private String columnCode;//列的代码
	private String columnName;//列的名称
	private String columnDataType;//列的数据类型
	private String dataTypeExpression;//数据类型取值表达式
	private String dictCode;//字典码值
	/**
	 * Read together with widthUnits: the number alone does not say whether it is pixels or another
	 * unit.
	 */
	private Integer columnWidth;//列宽
	private String alignment;//对齐方式
	private String isLink;//是否链接
	private String linkUrl;//链接地址，可尾带上参数
	private String linkTarget;//链接访问的窗口链接方式
	private String parameters;//列参数
	private String sortType;//排序类型
	private String columnFilterable;//列是否可进行过滤
	/**
	 * A nullable Integer, so sorting columns by this value must handle columns built without an
	 * order.
	 */
	private Integer showOrder;//列顺序
	private Integer showLength;//显示长度
	private String widthUnits;//列宽度单位
	private String isNewline;//是否换行
	private String pageTotal;//是否本页合计
	private String allTotal;//是否所有页合计
	private String remark;//列备注
	/**
	 * Object reference to the owning view, kept apart from the string tableViewId; neither
	 * constructor sets it.
	 */
	private CustomTableView parentTableView;

	// Constructors

	/** default constructor */
	public CustomTableViewColumn() {
	}

	/** minimal constructor */
	public CustomTableViewColumn(String tableViewId, String columnAlias,
			String columnName, String columnDataType, String isLink,
			Integer showOrder) {
		// The columnAlias argument is stored as columnCode, so a column's code and alias are the
		// same value here; every field not passed in stays null.
		super();
		this.tableViewId = tableViewId;
		this.columnCode = columnAlias;
		this.columnName = columnName;
		this.columnDataType = columnDataType;
		this.isLink = isLink;
		this.showOrder = showOrder;
	}

	/** full constructor */
	public CustomTableViewColumn(String tableViewId, String columnAlias,
			String columnName, String columnDataType, String isLink,
			String linkUrl, String sortType,
			Integer showOrder, Integer showLength, String isNewline,
			String pageTotal, String remark) {
		// Despite being the fullest constructor, it leaves resourceId, dataTypeExpression,
		// dictCode, columnWidth, alignment, linkTarget, parameters, columnFilterable, widthUnits,
		// allTotal and parentTableView null, so these need their setters.
		super();
		this.tableViewId = tableViewId;
		this.columnCode = columnAlias;
		this.columnName = columnName;
		this.columnDataType = columnDataType;
		this.isLink = isLink;
		this.linkUrl = linkUrl;
		this.sortType = sortType;
		this.showOrder = showOrder;
		this.showLength = showLength;
		this.isNewline = isNewline;
		this.pageTotal = pageTotal;
		this.remark = remark;
	}

	// Property accessors

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTableViewId() {
		return this.tableViewId;
	}

	public void setTableViewId(String tableViewId) {
		this.tableViewId = tableViewId;
	}

	public String getColumnCode() {
		return this.columnCode;
	}

	/**
	 * Also the field the constructors fill from their columnAlias parameter.
	 */
	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public String getColumnName() {
		return this.columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnDataType() {
		return this.columnDataType;
	}

	public void setColumnDataType(String columnDataType) {
		this.columnDataType = columnDataType;
	}

	public String getIsLink() {
		return this.isLink;
	}

	public void setIsLink(String isLink) {
		this.isLink = isLink;
	}

	public String getLinkUrl() {
		return this.linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getSortType() {
		return this.sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public Integer getShowOrder() {
		return this.showOrder;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public Integer getShowLength() {
		return this.showLength;
	}

	public void setShowLength(Integer showLength) {
		this.showLength = showLength;
	}

	public String getIsNewline() {
		return this.isNewline;
	}

	public void setIsNewline(String isNewline) {
		this.isNewline = isNewline;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAllTotal() {
		return allTotal;
	}

	public void setAllTotal(String allTotal) {
		this.allTotal = allTotal;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public Integer getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(Integer columnWidth) {
		this.columnWidth = columnWidth;
	}

	public String getDataTypeExpression() {
		return this.dataTypeExpression;
	}

	public void setDataTypeExpression(String dataTypeExpression) {
		this.dataTypeExpression = dataTypeExpression;
	}

	public CustomTableView getParentTableView() {
		return this.parentTableView;
	}

	/**
	 * Sets only the reference; tableViewId is left as it was.
	 */
	public void setParentTableView(CustomTableView parentCustomTableView) {
		this.parentTableView = parentCustomTableView;
	}

	public String getWidthUnits() {
		return widthUnits;
	}

	public void setWidthUnits(String widthUnits) {
		this.widthUnits = widthUnits;
	}
	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getColumnFilterable() {
		return columnFilterable;
	}

	public void setColumnFilterable(String columnFilterable) {
		this.columnFilterable = columnFilterable;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	
}
