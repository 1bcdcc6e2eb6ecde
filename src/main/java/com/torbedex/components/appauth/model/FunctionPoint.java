/*
 * Entity for one function point of an application type. Its scalar codes sit alongside a reference
 * to the parent AppTypeInfo and a set of the AppRole objects that hold the point, linking the
 * point both to its type and to its roles.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用功能点 FunctionPoint entity.
 */
public class FunctionPoint implements Serializable {

	private static final long serialVersionUID = 6051846127733904117L;

	private String resourceid;   //资源id
	private String pointName;    //功能点名称
	private String pointCode;    //功能点编码
	/**
	 * Held separately from parent; the two are set independently, and nothing here keeps them in
	 * step.
	 */
	private String appTypeCode;  //业务编码
	private String pointType;    //功能点类型
	private String remark;       //备注
	private AppTypeInfo parent;  //所属应用类型
	/**
	 * Starts as an empty set rather than null, so callers can iterate or add at once. setAppRoles
	 * replaces the set reference itself.
	 */
	private Set<AppRole> appRoles = new HashSet<AppRole>(0); //拥有该功能点的角色

	/**
	 * Every field except appRoles starts null.
	 */
	public FunctionPoint() {
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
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

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getPointType() {
		return pointType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public AppTypeInfo getParent() {
		return parent;
	}

	public void setParent(AppTypeInfo parent) {
		this.parent = parent;
	}

	public Set<AppRole> getAppRoles() {
		return appRoles;
	}

	public void setAppRoles(Set<AppRole> appRoles) {
		this.appRoles = appRoles;
	}
}
