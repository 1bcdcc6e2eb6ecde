/*
 * Carries the values a report data source form submits as plain properties behind getters and
 * setters: connection type and string, user name, password, source name, last-modified date, memo,
 * IP address and database name. It extends BaseStrutsForm and is Serializable.
 */
package com.torbedex.reportserver.datasource.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 报表数据源表单
 */
public class DataSourceForm extends BaseStrutsForm implements Serializable {

	/**
	 * This is a fixed serialisation ID. Changing it makes forms serialised under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = -170925684311049209L;

	/* 数据库连接类型 */
	private String connectType;

	/* 连接字符串 */
	private String connectString;

	/* 用户名 */
	private String userName;

	/* 连接密码 */
	private String password;

	/* 数据源名称 */
	private String dataSourceName;

	/* 最后修改日期 */
	private Date lastmodifyDate;

	/* 描述 */
	private String memo;

	/* IP地址 */
	private String ipAddress;

	/* 数据库名称 */
	private String databaseName;

	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public String getConnectString() {
		return connectString;
	}

	public void setConnectString(String connectString) {
		this.connectString = connectString;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this form.
	 */
	public Date getLastmodifyDate() {
		return lastmodifyDate;
	}

	/**
	 * Keeps the caller's Date by reference, so later changes to that object show through this
	 * form.
	 */
	public void setLastmodifyDate(Date lastmodifyDate) {
		this.lastmodifyDate = lastmodifyDate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * The IP address and database name are stored apart from connectString, and nothing in this
	 * class keeps them consistent with it.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
}
