/*
 * Holds a role's id, code, name, system, creator, scope, parent ids and parent objects, memo and
 * order, together with userIds, one string for the users tied to that role. Accessors only store
 * and return fields, and none of them supplies a default.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.urms.core.model.UmRole;

//UmRole
public class RoleUserForm extends BaseStrutsForm {
	private static final long serialVersionUID = 1964707193653884583L;

	/**
	 * Starts from GuidHelper.genRandomGUID(), so a form bound to an existing role needs setRoleid,
	 * or the generated value is kept.
	 */
	private String roleid = GuidHelper.genRandomGUID(); // 角色Id

	private String rolecode; // 角色编号

	private String rolename; // 角色名称

	private String syscode; // 所属系统

	private String creator; // 创建人

	private String orgrange; // 组织范围

	private String parentids; // 父角色ids

	private String memo; // 描述

	private Float showorder; // 显示顺序

	private UmRole[] parents; // 父角色

	/**
	 * One String, not a list. No splitting happens here, and getUserIds returns null until
	 * setUserIds is called.
	 */
	private String userIds;

	public String getCreator() {
		return creator;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrgrange() {
		return orgrange;
	}

	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}

	public String getParentids() {
		return parentids;
	}

	public void setParentids(String parentids) {
		this.parentids = parentids;
	}

	public UmRole[] getParents() {
		return parents;
	}

	public void setParents(UmRole[] parents) {
		this.parents = parents;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getUserIds() {
		return userIds;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

}
