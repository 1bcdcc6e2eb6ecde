/*
 * Represents an application type as a node in a tree. Its ITreeNode methods expose appTypeCode and
 * appTypeName as the node code and name, functionPoints as the directly attached nodes, and
 * childAppTypeInfo as the child nodes. The parent is held twice, once as the parentId string and
 * once as the parent reference, and nothing here keeps the two in step. The sets are raw types,
 * hence the rawtypes suppression, so their element types are not checked by the compiler.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用系统表 AppTypeInfo entity.
 */
@SuppressWarnings("rawtypes")
public class AppTypeInfo implements Serializable, ITreeNode {

	private String resourceid;
	private String appTypeName;
	private String appTypeCode;
	private String parentId;
	private String remark;
	/**
	 * Starts empty rather than null. The same set object is what getDirectNodes hands to tree
	 * code.
	 */
	private Set functionPoints = new HashSet(0);

	/**
	 * Also the set returned by getChildNodes. The class declares no equals or hashCode, so
	 * children are distinguished by identity.
	 */
	private Set childAppTypeInfo = new HashSet(0);
	
	private AppTypeInfo parent;
	
	/**
	 * Not exposed through ITreeNode, so tree traversal through the interface does not see object
	 * types.
	 */
	private Set objectTypes = new HashSet(0);

	public AppTypeInfo() {
	}

	public AppTypeInfo(String appTypeName, String appTypeCode) {
		this.appTypeName = appTypeName;
		this.appTypeCode = appTypeCode;
	}

	public AppTypeInfo(String appTypeName, String appTypeCode, String parentId, String remark) {
		this.appTypeName = appTypeName;
		this.appTypeCode = appTypeCode;
		this.parentId = parentId;
		this.remark = remark;
	}

	public String getResourceid() {
		return this.resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getAppTypeName() {
		return this.appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getAppTypeCode() {
		return this.appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Set getFunctionPoints() {
		return functionPoints;
	}

	public void setFunctionPoints(Set functionPoints) {
		this.functionPoints = functionPoints;
	}

	public Set getChildAppTypeInfo() {
		return childAppTypeInfo;
	}

	public void setChildAppTypeInfo(Set childAppTypeInfo) {
		this.childAppTypeInfo = childAppTypeInfo;
	}
	
	public Set getObjectTypes() {
		return objectTypes;
	}

	public void setObjectTypes(Set objectTypes) {
		this.objectTypes = objectTypes;
	}

	public AppTypeInfo getParent() {
		return parent;
	}

	public void setParent(AppTypeInfo parent) {
		this.parent = parent;
	}

	/**
	 * @see com.torbedex.components.appauth.model.ITreeNode#getNodeCode()
	 */
	public String getNodeCode() {
		return appTypeCode;
	}

	/**
	 * @see com.torbedex.components.appauth.model.ITreeNode#getNodeName()
	 */
	public String getNodeName() {
		return appTypeName;
	}

	/**
	 * @see com.torbedex.components.appauth.model.ITreeNode#getDirectNodes()
	 */
	public Set getDirectNodes() {
		// Returns the live set, so replacing it with setFunctionPoints changes what later tree
		// reads see.
		return functionPoints;
	}

	/**
	 * @see com.torbedex.components.appauth.model.ITreeNode#getChildNodes()
	 */
	public Set getChildNodes() {
		// Returns the live child set, the same one getChildAppTypeInfo returns.
		return childAppTypeInfo;
	}

}
