/*
 * Serializable data holder for one person's assignment to an application role on a document
 * resource, along with who added it, when, and display details such as names and the managing
 * department. It has no behaviour beyond its constructors and accessors. The six-argument
 * constructor fills only the resource, person, application and role ids plus the person and role
 * names. The eighteen-argument constructor fills every field.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.Date;

public class AppAuthOrgRes implements Serializable {
	
//文档资源Id
	private String resourceid;
//人员Id
	private String orgId;
//人员名称
	private String orgName;
//人员全名
	private String orgFullName;
//应用Id
	private String appId;
//人员类型
	private String orgType;
//增加类型
	private String addType;
//增加日期
	private Date createDate;
//主体Id
	private String corpid;
//系统编码
	private String syscode;	
//角色id
	private String appRoleId;
//角色名称
	private String appRoleName;
//添加人员名称(替)
	private String addMemberName;
//添加人员ID(替)
	private String addMemberId;
//人员角色状态(替)
	private String roleStatus;
//应用类型(替)
	private String appTypeCode;
//管理员部门(替)
	private String managerDeptId;
//管理员部门名称(替)
	private String managerDeptName;
	
	/**
	 * Every field stays null, so the object can be created empty and filled through the setters.
	 */
	public AppAuthOrgRes(){		
	}
	
	/**
	 * Fields outside these six, such as orgFullName, createDate, syscode and the department
	 * fields, stay null after this constructor.
	 */
	public AppAuthOrgRes(String resourceid, String orgId, String orgName,
			String appId, String appRoleId, String appRoleName) {
		super();
		this.resourceid = resourceid;
		this.orgId = orgId;
		this.orgName = orgName;
		this.appId = appId;
		this.appRoleId = appRoleId;
		this.appRoleName = appRoleName;
	}

	/**
	 * Arguments are positional and mostly Strings, so swapping two of them still compiles; callers
	 * must follow exactly this order. For example, orgFullName comes fourth, right after orgName,
	 * and createDate is the only Date, in eighth place.
	 */
	public AppAuthOrgRes(String resourceid,String orgId,String orgName,String orgFullName,String appId,String orgType,String addType,
			  Date createDate,String corpid,String syscode,String appRoleId,String appRoleName,String addMemberName,String addMemberId,
			  String roleStatus,String appTypeCode,String managerDeptId,String managerDeptName){
		this.resourceid = resourceid;
		this.orgId = orgId;
		this.orgName = orgName;
		this.orgFullName = orgFullName;
		this.appId = appId;
		this.orgType = orgType;
		this.addType = addType;
		this.createDate = createDate;
		this.corpid = corpid;
		this.syscode = syscode;
		this.appRoleId = appRoleId;
		this.appRoleName = appRoleName;
		this.addMemberName = addMemberName;
		this.addMemberId = addMemberId;
		this.roleStatus = roleStatus;
		this.appTypeCode =appTypeCode;
		this.managerDeptId = managerDeptId;
		this.managerDeptName = managerDeptName;
	}
	
	public String getResourceid() {
		return resourceid;
	}
	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgFullName() {
		return orgFullName;
	}
	public void setOrgFullName(String orgFullName) {
		this.orgFullName = orgFullName;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getOrgType() {
		return orgType;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public String getAddType() {
		return addType;
	}
	public void setAddType(String addType) {
		this.addType = addType;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * instance.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Stores the caller's Date reference as it is.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getAppRoleId() {
		return appRoleId;
	}

	public void setAppRoleId(String appRoleId) {
		this.appRoleId = appRoleId;
	}

	public String getAppRoleName() {
		return appRoleName;
	}

	public void setAppRoleName(String appRoleName) {
		this.appRoleName = appRoleName;
	}

	public String getAddMemberName() {
		return addMemberName;
	}

	public void setAddMemberName(String addMemberName) {
		this.addMemberName = addMemberName;
	}

	public String getAddMemberId() {
		return addMemberId;
	}

	public void setAddMemberId(String addMemberId) {
		this.addMemberId = addMemberId;
	}

	public String getRoleStatus() {
		return roleStatus;
	}

	public void setRoleStatus(String roleStatus) {
		this.roleStatus = roleStatus;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	/**
	 * When the six-argument constructor was used, this setter is the only way to fill appTypeCode,
	 * like the other fields that constructor leaves null.
	 */
	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getManagerDeptId() {
		return managerDeptId;
	}

	public void setManagerDeptId(String managerDeptId) {
		this.managerDeptId = managerDeptId;
	}

	public String getManagerDeptName() {
		return managerDeptName;
	}

	public void setManagerDeptName(String managerDeptName) {
		this.managerDeptName = managerDeptName;
	}
}
