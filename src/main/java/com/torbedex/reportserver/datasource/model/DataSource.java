/*
 * Holds one data source's connection settings (type, connect string, user, password, host address,
 * database name) plus a name, memo and modification time, as a plain bean of getters and setters.
 * The class and field metadata annotations describe it to the Bpse framework: an edit-page URL
 * template filled from ${resourceId}, connectType as index title, and lastmodifyDate as the
 * modification field. DataSourceAction fills these fields from forms and request parameters and
 * stamps lastmodifyDate before each create or update.
 */
package com.torbedex.reportserver.datasource.model;

import com.torbedex.bpaf.common.base.BaseModel;
import com.torbedex.bpse.common.metadata.BpseFieldMetaData;
import com.torbedex.bpse.common.metadata.BpseTableMetaData;

import java.io.Serializable;
import java.util.Date;

@BpseTableMetaData(url = "/reportserver/datasource/datasource_edit.jsp?openSrc=LIST&todo=update&resourceId=${resourceId}", indexTitle = "connectType", menucode = "datasource", menuname = "数据源管理", syscode = "URMS", lastmodified = "lastmodifyDate")
public class DataSource extends BaseModel implements Serializable {
	private static final long serialVersionUID = -6453819668438793303L;

	/**
	 * connectType, dataSourceName, ipAddress and databaseName are marked both isShortExplain and
	 * isIndexContent; connectString and memo carry only isIndexContent, and userName and password
	 * carry no field metadata.
	 */
	@BpseFieldMetaData(isShortExplain = "true",isIndexContent = "true")
	private String connectType; // 数据库连接类型

	@BpseFieldMetaData(isIndexContent = "true")
	private String connectString; //连接字符串

	private String userName; //用户名

	private String password; //连接密码

	@BpseFieldMetaData(isShortExplain = "true",isIndexContent = "true")
	private String dataSourceName; //数据源名称

	/**
	 * DataSourceAction overwrites this with the current time on every save and edit, after the
	 * form values are copied in.
	 */
	private Date lastmodifyDate;

	@BpseFieldMetaData(isIndexContent = "true")
	private String memo;

	@BpseFieldMetaData(isShortExplain = "true",isIndexContent = "true")
	private String ipAddress;

	@BpseFieldMetaData(isShortExplain = "true",isIndexContent = "true")
	private String databaseName;

	public DataSource() {
		super();
	}


	public String getConnectString() {
		return connectString;
	}

	public void setConnectString(String connectString) {
		this.connectString = connectString;
	}

	public String getConnectType() {
		return connectType;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getLastmodifyDate() {
		return lastmodifyDate;
	}

	public void setLastmodifyDate(Date lastmodifyDate) {
		this.lastmodifyDate = lastmodifyDate;
	}


	public String getDatabaseName() {
		return databaseName;
	}


	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}


	public String getIpAddress() {
		return ipAddress;
	}


	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	

}
