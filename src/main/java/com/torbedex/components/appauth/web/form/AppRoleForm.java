/*
 * Form bean for one application role, adding role fields to the common.base BaseForm it extends,
 * which is a different class from the model BaseForm of the same simple name. Each field has a
 * plain getter and setter with no validation.
 */
package com.torbedex.components.appauth.web.form;

import com.torbedex.components.appauth.common.base.BaseForm;

import java.util.Date;

/**
 * 应用角色表单 (resourceid、flgDeleted 来自 BaseForm)
 */
@SuppressWarnings("serial")
public class AppRoleForm extends BaseForm {

	private String roleName;   //应用角色名称
	private String roleCode;   //应用角色编码
	private String appTypeCode;//业务编码
	/**
	 * The status and fixed type are kept as text; their allowed values are not checked here.
	 */
	private String roleStatus; //状态
	private String fixedType;  //固化类型
	/**
	 * Unlike the string fields, this one needs a conversion step whenever it is filled from text
	 * input.
	 */
	private Date createDate;   //生成日期
	private String remark;     //备注

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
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

	public String getFixedType() {
		return fixedType;
	}

	public void setFixedType(String fixedType) {
		this.fixedType = fixedType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		// Keeps the caller's Date object, not a copy, so later changes to that object show here.
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
