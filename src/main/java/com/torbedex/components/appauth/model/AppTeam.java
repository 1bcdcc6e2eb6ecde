/*
 * Describes an application team with its application type, its creator, its creation time and a
 * managing department. The team owns a mutable set of AppTeamMember entries. It declares no equals
 * or hashCode, so two team objects are equal only when they are the same instance.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用组
 */
public class AppTeam implements Serializable {

	private String resourceid;
	private String appTypeCode;
	private String appTypeName;
	private String createPerson;
	private String createPersonId;
	private Date createTime;
	private String appTeamName;
	private String managerDeptId;
	private String managerDeptName;
	/**
	 * Starts as an empty set rather than null, so getAppTeamMembers returns a usable set unless
	 * setAppTeamMembers is later passed null. Membership follows AppTeamMember equality, so
	 * entries that differ only in resourceid or roleStatus count as separate members.
	 */
	private Set<AppTeamMember> appTeamMembers = new HashSet<AppTeamMember>(0);

	public AppTeam() {
	}

	/**
	 * Leaves appTypeName, createPerson, createTime, appTeamName and both manager department fields
	 * null.
	 */
	public AppTeam(String resourceid, String appTypeCode, String createPersonId) {
		this.resourceid = resourceid;
		this.appTypeCode = appTypeCode;
		this.createPersonId = createPersonId;
	}

	/**
	 * No constructor sets appTeamName or the manager department, so those always need their
	 * setters.
	 */
	public AppTeam(String resourceid, String appTypeCode, String appTypeName, String createPerson,
			String createPersonId, Date createTime) {
		this.resourceid = resourceid;
		this.appTypeCode = appTypeCode;
		this.appTypeName = appTypeName;
		this.createPerson = createPerson;
		this.createPersonId = createPersonId;
		this.createTime = createTime;
	}

	public String getResourceid() {
		return this.resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getAppTypeCode() {
		return this.appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getAppTypeName() {
		return this.appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getCreatePerson() {
		return this.createPerson;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public String getCreatePersonId() {
		return this.createPersonId;
	}

	public void setCreatePersonId(String createPersonId) {
		this.createPersonId = createPersonId;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored set itself, so a caller adding or removing entries changes this team
	 * directly.
	 */
	public Set<AppTeamMember> getAppTeamMembers() {
		return appTeamMembers;
	}

	public void setAppTeamMembers(Set<AppTeamMember> appTeamMembers) {
		this.appTeamMembers = appTeamMembers;
	}

	public String getAppTeamName() {
		return appTeamName;
	}

	public void setAppTeamName(String appTeamName) {
		this.appTeamName = appTeamName;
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
