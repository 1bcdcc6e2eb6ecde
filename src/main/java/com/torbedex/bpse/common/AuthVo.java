/*
 * Carries the four visibility scopes of an indexed item as raw id-list strings, each with a plain
 * getter and setter. The class does no splitting, trimming or defaulting, so every field is null
 * until set.
 */
package com.torbedex.bpse.common;

/**
 * 索引的权限范围：可查看的人员、组织、群组、角色（各为逗号分隔的id）
 */
public class AuthVo {

	private String personIds;

	private String orgIds;

	private String groupIds;

	private String roleIds;

	public String getPersonIds() {
		return personIds;
	}

	public void setPersonIds(String personIds) {
		this.personIds = personIds;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public String getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}
}
