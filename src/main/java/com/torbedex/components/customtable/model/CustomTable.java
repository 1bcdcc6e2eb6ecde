/*
 * Serializable bean for one table definition: eight String properties plus its set of
 * CustomTableColumn entries, with plain accessors and no logic. CustomTableForm declares the same
 * property names, with the column set as a raw Set and an extra hbmFile upload. Copying by
 * property name therefore matches every field except hbmFile.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;
import java.util.Set;

/**
 * 列定制表定义:一个列表的栏目目录及其缺省链接设置
 */
public class CustomTable implements Serializable {
	/**
	 * 编号
	 **/
	private String resourceId;
	/**
	 * 表名
	 **/
	private String tableName;
	/**
	 * 表代码
	 **/
	private String tableCode;
	/**
	 * 缺省链接地址
	 **/
	private String linkUrl;
	/**
	 * 缺省链接窗口
	 **/
	private String linkTarget;
	/**
	 * 缺省链接参数
	 **/
	private String parameters;
	/**
	 * 逻辑删除标志(Y/N)
	 **/
	private String logicDeleted;
	/**
	 * 备注
	 **/
	private String remark;

	/**
	 * Starts null and no empty set is created, so code that iterates the columns has to check for
	 * null first.
	 */
	private Set<CustomTableColumn> customTableColumns;

	/**
	 * Explicit public no-arg constructor, which reflection-based tools use to instantiate the
	 * bean.
	 */
	public CustomTable() {
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableCode() {
		return this.tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getLinkUrl() {
		return this.linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkTarget() {
		return this.linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getParameters() {
		return this.parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getLogicDeleted() {
		return this.logicDeleted;
	}

	/**
	 * Held as a String flag rather than a boolean; nothing here restricts it to Y or N.
	 */
	public void setLogicDeleted(String logicDeleted) {
		this.logicDeleted = logicDeleted;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored set itself, so changes made through it change this table's columns.
	 */
	public Set<CustomTableColumn> getCustomTableColumns() {
		return this.customTableColumns;
	}

	public void setCustomTableColumns(Set<CustomTableColumn> customTableColumns) {
		this.customTableColumns = customTableColumns;
	}
}
