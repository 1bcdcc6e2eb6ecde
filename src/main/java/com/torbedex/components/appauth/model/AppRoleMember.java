/*
 * Holds one member entry of an application role, meaning a member identified by id, type and name,
 * plus who added it and an optional structured scope. Equality and hashing use only appRoleId,
 * memberId, memberType and scopeType. Two entries that agree on those four are interchangeable in
 * hash-based collections even when names, scope details or status differ. None of those four
 * fields should be changed on an entry that already sits in a HashSet or is a HashMap key, or it
 * will no longer be found.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;

/**
 * 角色成员 AppRoleMember entity.
 */
public class AppRoleMember implements Serializable {

	private String resourceid;
	private String appRoleId;
	private String memberId;
	private String memberType;
	private String memberName;
	private String memberFullName;
	/**
	 * Stored separately from appRoleId, and neither setter updates the other, so callers must keep
	 * the reference and the id consistent.
	 */
	private AppRole parentAppRole; // 父角色
	private String appTypeCode;
	private String roleStatus;
	private String addMemberId;
	private String addMemberName;
	/**
	 * Part of equality, unlike scopeInfo1 and scopeInfo2, so the same member may appear once per
	 * scope type but not twice with the same type and different scope details.
	 */
	private String scopeType; // 结构化授权范围类型
	private String scopeInfo1;
	private String scopeInfo2;
	
	public AppRoleMember() {
	}

	/**
	 * Leaves memberId and scopeType null. Two entries built here with the same role and type but
	 * different names are therefore equal, since the differing name is not compared.
	 */
	public AppRoleMember(String appRoleId, String memberType, String memberName) {
		this.appRoleId = appRoleId;
		this.memberType = memberType;
		this.memberName = memberName;
	}

	/**
	 * The full name is not compared either, so it does not separate otherwise equal entries.
	 */
	public AppRoleMember(String appRoleId, String memberType, String memberName, String memberFullName) {
		this.appRoleId = appRoleId;
		this.memberType = memberType;
		this.memberName = memberName;
		this.memberFullName = memberFullName;
	}

	public String getResourceid() {
		return this.resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getAppRoleId() {
		return this.appRoleId;
	}

	public void setAppRoleId(String appRoleId) {
		this.appRoleId = appRoleId;
	}

	public String getMemberType() {
		return this.memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getMemberName() {
		return this.memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberFullName() {
		return memberFullName;
	}

	public void setMemberFullName(String memberFullName) {
		this.memberFullName = memberFullName;
	}

	public AppRole getParentAppRole() {
		return parentAppRole;
	}

	public void setParentAppRole(AppRole parentAppRole) {
		this.parentAppRole = parentAppRole;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getAppTypeCode() {
		return appTypeCode;
	}

	public void setAppTypeCode(String appTypeCode) {
		this.appTypeCode = appTypeCode;
	}

	public String getRoleStatus() {
		return roleStatus;
	}

	public void setRoleStatus(String roleStatus) {
		this.roleStatus = roleStatus;
	}

	public String getAddMemberId() {
		return addMemberId;
	}

	public void setAddMemberId(String addMemberId) {
		this.addMemberId = addMemberId;
	}

	public String getAddMemberName() {
		return addMemberName;
	}

	public void setAddMemberName(String addMemberName) {
		this.addMemberName = addMemberName;
	}

	public String getScopeType() {
		return scopeType;
	}

	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	public String getScopeInfo1() {
		return scopeInfo1;
	}

	public void setScopeInfo1(String scopeInfo1) {
		this.scopeInfo1 = scopeInfo1;
	}

	public String getScopeInfo2() {
		return scopeInfo2;
	}

	public void setScopeInfo2(String scopeInfo2) {
		this.scopeInfo2 = scopeInfo2;
	}

	@Override
	public int hashCode() {
		// With all four key fields null, the result steps 1 to 31, 961, 29791 and then 923521,
		// because each null contributes 0 before the next multiply by 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appRoleId == null) ? 0 : appRoleId.hashCode());
		result = prime * result + ((memberId == null) ? 0 : memberId.hashCode());
		result = prime * result + ((memberType == null) ? 0 : memberType.hashCode());
		result = prime * result + ((scopeType == null) ? 0 : scopeType.hashCode());
		return result;
	}

	/**
	 * Uses getClass rather than instanceof, so an instance of a subclass never equals an
	 * AppRoleMember even with identical key fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppRoleMember other = (AppRoleMember) obj;
		// Each field check treats two nulls as a match and a null against a non-null as a
		// mismatch, which is the same null handling hashCode uses.
		if (appRoleId == null) {
			if (other.appRoleId != null)
				return false;
		} else if (!appRoleId.equals(other.appRoleId))
			return false;
		if (memberId == null) {
			if (other.memberId != null)
				return false;
		} else if (!memberId.equals(other.memberId))
			return false;
		if (memberType == null) {
			if (other.memberType != null)
				return false;
		} else if (!memberType.equals(other.memberType))
			return false;
		if (scopeType == null) {
			if (other.scopeType != null)
				return false;
		} else if (!scopeType.equals(other.scopeType))
			return false;
		return true;
	}
	
}
