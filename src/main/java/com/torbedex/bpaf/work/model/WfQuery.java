/*
 * Serializable query configuration for one business type, built from a query element: the business
 * table, its key column, the database type and the list of query fields.
 */
package com.torbedex.bpaf.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按业务类型的待办/已办查询配置（work/wfquery.xml的一个query元素）：业务表、主键、数据库类型及查询字段
 */
public class WfQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appType; // 业务类型

	private String tableName; // 业务表名

	private String primaryKey; // 业务表中与流程实例appid对应的字段

	private String databaseType; // 数据库类型

	/**
	 * The list starts empty so that a parser can add to it directly. The getter returns this same
	 * list, so sorting it or adding to it through the getter changes this object; WfQueryAction
	 * sorts it in place.
	 */
	private List wfQueryFieldDetails = new ArrayList(); // 查询字段(WfQueryFieldDetail)

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}

	public List getWfQueryFieldDetails() {
		return wfQueryFieldDetails;
	}

	public void setWfQueryFieldDetails(List wfQueryFieldDetails) {
		this.wfQueryFieldDetails = wfQueryFieldDetails;
	}
}
