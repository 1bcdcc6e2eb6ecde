/*
 * Represents one object instance under an object type, identified by name and code with an
 * optional remark. It holds both the objectTypeId string and a parentObjectType reference, and
 * nothing here keeps the two consistent. The class declares no equals or hashCode, so instances
 * compare by identity in sets and maps.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;

/**
 * 对象实例
 */
public class ObjectData implements Serializable {

	private String resourceid;
	private String objectTypeId;
	private String objectDataName;
	private String objectDataCode;
	private String remark;
	private ObjectType parentObjectType;

	public ObjectData() {
	}

	/**
	 * Leaves resourceid, objectTypeId, remark and parentObjectType null.
	 */
	public ObjectData(String objectDataName, String objectDataCode) {
		this.objectDataName = objectDataName;
		this.objectDataCode = objectDataCode;
	}

	/**
	 * Sets the type only by id, while parentObjectType stays null until setParentObjectType is
	 * called.
	 */
	public ObjectData(String objectTypeId, String objectDataName, String objectDataCode, String remark) {
		this.objectTypeId = objectTypeId;
		this.objectDataName = objectDataName;
		this.objectDataCode = objectDataCode;
		this.remark = remark;
	}

	public String getResourceid() {
		return this.resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getObjectTypeId() {
		return this.objectTypeId;
	}

	public void setObjectTypeId(String objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

	public String getObjectDataName() {
		return this.objectDataName;
	}

	public void setObjectDataName(String objectDataName) {
		this.objectDataName = objectDataName;
	}

	public String getObjectDataCode() {
		return this.objectDataCode;
	}

	public void setObjectDataCode(String objectDataCode) {
		this.objectDataCode = objectDataCode;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Can return null even when objectTypeId is set, since the two are filled separately.
	 */
	public ObjectType getParentObjectType() {
		return parentObjectType;
	}

	public void setParentObjectType(ObjectType parentObjectType) {
		this.parentObjectType = parentObjectType;
	}
}
