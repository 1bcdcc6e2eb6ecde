/*
 * A serializable bean that describes one function point granted to an application role. It holds
 * the point's name, code and type, the operation, input and data types, and flags for child-table
 * permissions. It links to its role in two ways, by the appRoleId string and by the parentAppRole
 * object. The class only stores values: its getters and setters do no checking and no conversion.
 */
package com.torbedex.components.appauth.model;

public class AppRoleFunctionPoint implements java.io.Serializable {
	private String resourceid;  //资源id
	private String appRoleId;   //应用角色id
	private String appTypeCode; //业务编码
	private String pointName;   //功能点名称
	private String pointCode;   //功能点编码
	private String pointType;   //功能点类型
	private String operType;    //操作类型
	/**
	 * The role is held both as this object and as the appRoleId string. Each has its own setter,
	 * and nothing in this class keeps the two in agreement.
	 */
	private AppRole parentAppRole; //所属角色
	private String inputType;   //输入类型
	private String dataType;    //数据类型
	private String extCode;
	private String childTableType;//子表权限
	private String childTableFlag;//是否为子表

	/**
	 * The no-argument constructor leaves every field null until a setter is called.
	 */
	public AppRoleFunctionPoint() {		
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getAppRoleId() {
		return appRoleId;
	}

	public void setAppRoleId(String appRoleId) {
		this.appRoleId = appRoleId;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getPointCode() {
		return pointCode;
	}

	public void setPointCode(String pointCode) {
		this.pointCode = pointCode;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public AppRole getParentAppRole() {
		return parentAppRole;
	}

	/**
	 * Setting the parent role does not update appRoleId, so a caller that changes one must set the
	 * other as well.
	 */
	public void setParentAppRole(AppRole parentAppRole) {
		this.parentAppRole = parentAppRole;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getChildTableType() {
		return childTableType;
	}

	public void setChildTableType(String childTableType) {
		this.childTableType = childTableType;
	}

	public String getChildTableFlag() {
		return childTableFlag;
	}

	public void setChildTableFlag(String childTableFlag) {
		this.childTableFlag = childTableFlag;
	}

	public String getPointType() {
		return pointType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
	}

	public String getExtCode() {
		return extCode;
	}

	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}
	
}
