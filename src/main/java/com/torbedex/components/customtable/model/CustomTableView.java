/*
 * Describes a saved table view: its name, code and type, owning table and user, toolbar, print and
 * export settings, size, page size and list order, and a set of view columns. getId and getType
 * expose resourceId and viewType through CustomBase.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;
import java.util.Set;

public class CustomTableView implements Serializable, CustomBase {
	/**
	 * 编号
	 **/
	private String resourceId;
	/**
	 * 查看名称
	 **/
	private String viewName;
	/**
	 * 查看类型编号
	 **/
	private String viewCode;
	/**
	 * 查看类型
	 **/
	private String viewType;
	/**
	 * 宽度单位
	 **/
	private String widthUnits;
	/**
	 * 所属表编号
	 **/
	private String tableCode;
	/**
	 * 工具条位置
	 **/
	private String toolbarLocation;
	/**
	 * 是否显示打印按钮
	 **/
	private String showPrint;
	/**
	 * 是否可导出文件
	 **/
	private String exportFile;
	/**
	 * 用户ID
	 **/
	private String userId;
	/**
	 * 备注
	 **/
	private String remark;
	/**
	 * 排列顺序
	 **/
	private Integer listOrder;
	/**
	 * 表宽
	 **/
	private Integer tableWidth;
	/**
	 * 表高
	 **/
	private Integer tableHeight;
	/**
	 * 页大小
	 **/
	private Integer pageSize;

	/**
	 * A raw Set, so its element type is not fixed here; it stays null until set.
	 */
	private Set customTableViewColumns;

	/**
	 * Leaves every field null.
	 */
	public CustomTableView() {
	}

	/**
	 * The tableName argument is stored in tableCode. viewCode, sizes, page size and the toolbar,
	 * print and export settings stay null.
	 */
	public CustomTableView(String viewName, String viewType, String tableName, String userId) {
		this.viewName = viewName;
		this.viewType = viewType;
		this.tableCode = tableName;
		this.userId = userId;
	}

	/**
	 * Same as the four-argument form plus remark.
	 */
	public CustomTableView(String viewName, String viewType, String tableName, String userId, String remark) {
		this.viewName = viewName;
		this.viewType = viewType;
		this.tableCode = tableName;
		this.userId = userId;
		this.remark = remark;
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getViewName() {
		return this.viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getViewType() {
		return this.viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getTableCode() {
		return this.tableCode;
	}

	/**
	 * The parameter is named tableName but writes tableCode, the same as the constructors.
	 */
	public void setTableCode(String tableName) {
		this.tableCode = tableName;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Set getCustomTableViewColumns() {
		return this.customTableViewColumns;
	}

	/**
	 * Stores the given set reference without copying it.
	 */
	public void setCustomTableViewColumns(Set customTableViewColumns) {
		this.customTableViewColumns = customTableViewColumns;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public String getWidthUnits() {
		return widthUnits;
	}

	public void setWidthUnits(String widthUnits) {
		this.widthUnits = widthUnits;
	}

	/**
	 * Satisfies CustomBase by returning resourceId.
	 */
	public String getId() {
		return this.getResourceId();
	}

	/**
	 * Satisfies CustomBase by returning viewType.
	 */
	public String getType() {
		return this.getViewType();
	}

	public String getExportFile() {
		return exportFile;
	}

	/**
	 * Kept as a String rather than a boolean; this class fixes no allowed values, and the same
	 * holds for showPrint.
	 */
	public void setExportFile(String exportFile) {
		this.exportFile = exportFile;
	}

	public String getShowPrint() {
		return showPrint;
	}

	public void setShowPrint(String showPrint) {
		this.showPrint = showPrint;
	}

	public String getToolbarLocation() {
		return toolbarLocation;
	}

	public void setToolbarLocation(String toolbarLocation) {
		this.toolbarLocation = toolbarLocation;
	}

	/**
	 * This lower-case-l accessor pair shares the listOrder field with getListOrder/setListOrder,
	 * so both pairs read and write the same value.
	 */
	public Integer getlistOrder() {
		return listOrder;
	}

	public void setlistOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public Integer getTableWidth() {
		return tableWidth;
	}

	/**
	 * Stored apart from widthUnits; nothing here combines the two.
	 */
	public void setTableWidth(Integer tableWidth) {
		this.tableWidth = tableWidth;
	}

	public Integer getTableHeight() {
		return tableHeight;
	}

	public void setTableHeight(Integer tableHeight) {
		this.tableHeight = tableHeight;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	/**
	 * Null when unset; this class applies no default or range check.
	 */
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
