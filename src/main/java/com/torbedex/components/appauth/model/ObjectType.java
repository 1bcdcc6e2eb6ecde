/*
 * A serializable bean for one object type under an application type. It holds the object's id,
 * name, code, remark, a link to a parent AppTypeInfo, and a raw set of related object data.
 * Construction and all later changes go through the three constructors and the plain accessors,
 * with no validation or syncing between fields.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ObjectType implements Serializable {

	// Fields

	private String resourceid;
	/**
	 * Set by both argument constructors. setParentAppTypeInfo does not change it, so this id and
	 * the parent object are kept separately.
	 */
	private String appTypeId;
	private String objectName;
	private String objectCode;
	private String remark;
	
	private AppTypeInfo parentAppTypeInfo; 
	
	/**
	 * Starts as an empty set, so getObjectDatas returns a non-null set until setObjectDatas
	 * replaces it. Its elements are untyped.
	 */
	private Set objectDatas = new HashSet(0);

	// Constructors

	/** default constructor */
	public ObjectType() {
	}

	/** minimal constructor */
	public ObjectType(String appTypeId, String objectName, String objectCode) {
		// Leaves resourceid, remark and parentAppTypeInfo null. The full constructor differs only
		// by also setting remark.
		this.appTypeId = appTypeId;
		this.objectName = objectName;
		this.objectCode = objectCode;
	}

	/** full constructor */
	public ObjectType(String appTypeId, String objectName, String objectCode,
			String remark) {
		this.appTypeId = appTypeId;
		this.objectName = objectName;
		this.objectCode = objectCode;
		this.remark = remark;
	}

	// Property accessors

	public String getResourceid() {
		return this.resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}
	
	
	public String getAppTypeId() {
		return this.appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getObjectName() {
		return this.objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectCode() {
		return this.objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public AppTypeInfo getParentAppTypeInfo() {
		return parentAppTypeInfo;
	}

	public void setParentAppTypeInfo(AppTypeInfo parentAppTypeInfo) {
		this.parentAppTypeInfo = parentAppTypeInfo;
	}

	/**
	 * Returns the stored set itself, so changes made by the caller change this object.
	 */
	public Set getObjectDatas() {
		return objectDatas;
	}

	public void setObjectDatas(Set objectDatas) {
		this.objectDatas = objectDatas;
	}
	
	

}
