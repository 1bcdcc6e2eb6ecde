/*
 * Holds one member entry of an application team under a given role. It carries ids and display
 * names for both the team and the role, optional object links to each parent, the role's status,
 * who added the member, and a managing department. Equality and hashing use six fields: appRoleId,
 * appTeamId, memberId, memberType, resourceid and roleStatus. Because resourceid and roleStatus
 * are included, this differs from AppRoleMember: two rows for the same member and role with
 * different resourceid values stay distinct. Changing any of those six fields on an entry already
 * held in a HashSet, such as AppTeam's member set, makes later contains or remove calls miss it.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;

/**
 * 应用组成员
 */
public class AppTeamMember implements Serializable {

	private String resourceid;
	private String appTeamId; // 要素组id
	private String appTeamName; // 要素组名称
	private String memberId;
	private String appRoleId; // 角色组id
	private String appRoleName; // 角色组名称
	private String memberType;
	private String memberName;
	private String memberFullName;
	/**
	 * Kept independently of appTeamId, and no setter syncs the reference with the id.
	 */
	private AppTeam parentAppTeam;
	/**
	 * Likewise independent of appRoleId and appRoleName.
	 */
	private AppRole parentAppRole;
	private String appTypeCode;
	private String roleStatus; // 所属要素组角色的状态
	private String addMemberName;
	private String addMemberId;
	private String managerDeptId;
	private String managerDeptName;

	public AppTeamMember() {
	}

	/**
	 * Leaves appTeamId and memberId null. Two entries built here with the same resourceid, role
	 * and type are equal even when the names differ.
	 */
	public AppTeamMember(String resourceid, String appRoleId, String memberType, String memberName) {
		this.resourceid = resourceid;
		this.appRoleId = appRoleId;
		this.memberType = memberType;
		this.memberName = memberName;
	}

	/**
	 * Sets appTeamId, but memberId and roleStatus stay null until their setters run.
	 */
	public AppTeamMember(String resourceid, String appTeamId, String appRoleId, String memberType, String memberName,
			String memberFullName) {
		this.resourceid = resourceid;
		this.appTeamId = appTeamId;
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

	public String getAppTeamId() {
		return this.appTeamId;
	}

	public void setAppTeamId(String appTeamId) {
		this.appTeamId = appTeamId;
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

	public AppTeam getParentAppTeam() {
		return parentAppTeam;
	}

	public void setParentAppTeam(AppTeam parentAppTeam) {
		this.parentAppTeam = parentAppTeam;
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

	public String getAppRoleName() {
		return appRoleName;
	}

	public void setAppRoleName(String appRoleName) {
		this.appRoleName = appRoleName;
	}

	public String getAppTeamName() {
		return appTeamName;
	}

	public void setAppTeamName(String appTeamName) {
		this.appTeamName = appTeamName;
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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With all six key fields null, the result runs 31, 961, 29791, 923521, 28629151,
		// 887503681. That is 31 to the sixth power, still inside the int range.
		result = prime * result + ((appRoleId == null) ? 0 : appRoleId.hashCode());
		result = prime * result + ((appTeamId == null) ? 0 : appTeamId.hashCode());
		result = prime * result + ((memberId == null) ? 0 : memberId.hashCode());
		result = prime * result + ((memberType == null) ? 0 : memberType.hashCode());
		result = prime * result + ((resourceid == null) ? 0 : resourceid.hashCode());
		result = prime * result + ((roleStatus == null) ? 0 : roleStatus.hashCode());
		return result;
	}

	/**
	 * Uses getClass, so subclass instances never match. Names, parent references, adder details
	 * and manager department do not affect equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppTeamMember other = (AppTeamMember) obj;
		if (appRoleId == null) {
			if (other.appRoleId != null)
				return false;
		} else if (!appRoleId.equals(other.appRoleId))
			return false;
		if (appTeamId == null) {
			if (other.appTeamId != null)
				return false;
		} else if (!appTeamId.equals(other.appTeamId))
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
		// Comparing resourceid makes otherwise identical entries unequal when the resourceid
		// values differ, including when one is still null and the other has been assigned.
		if (resourceid == null) {
			if (other.resourceid != null)
				return false;
		} else if (!resourceid.equals(other.resourceid))
			return false;
		// Comparing roleStatus means updating a member's status changes both its equality and its
		// hash.
		if (roleStatus == null) {
			if (other.roleStatus != null)
				return false;
		} else if (!roleStatus.equals(other.roleStatus))
			return false;
		return true;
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
