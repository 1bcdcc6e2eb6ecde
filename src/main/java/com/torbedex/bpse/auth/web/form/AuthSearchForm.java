/*
 * Holds the four filter values of a permission search as a mutable bean with one plain getter and
 * setter each. Nothing here parses or validates them, so the comma-separated application types
 * stay one raw string and every unset filter is null.
 */
package com.torbedex.bpse.auth.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;

/**
 * 搜索权限列表的查询条件
 */
public class AuthSearchForm extends BaseStrutsForm implements Serializable {

	private static final long serialVersionUID = 1L;

	/* 应用类型（逗号分隔） */
	private String apptype;

	/* 角色 */
	private String roleId;

	/* 组织 */
	private String orgId;

	/* 人员姓名 */
	private String personName;

	public String getApptype() {
		return apptype;
	}

	/**
	 * Stored as given; splitting the list on commas is left to whoever reads it.
	 */
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
