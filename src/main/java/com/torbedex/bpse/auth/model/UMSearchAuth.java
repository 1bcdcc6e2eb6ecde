/*
 * Entity for one person's search authorisation record. It stores the person, their roles and
 * departments as comma-separated strings, the app types, an organisation type with related office
 * ids, and creation and modification times. The service fills orgIdState from orgType on every
 * save and update. The DAO's organisation filter matches on orgIdState, and its unfiltered listing
 * sorts by lastmodified.
 */
package com.torbedex.bpse.auth.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.util.Date;

public class UMSearchAuth extends BaseModel {
	
	private String personId;//用户ID
	private String personName;//用户名
	/**
	 * The DAO's role filter matches a substring of this string, so a search for one id also
	 * matches any longer id that contains it.
	 */
	private String roleIds;//角色ID(多个用逗号隔开)
	private String roleNames;//角色名(多个用逗号隔开)
	/**
	 * Copied into orgIdState when orgType is "3".
	 */
	private String orgIds;//部门ID(多个用逗号隔开)
	private String orgNames;//部门名(多个用逗号隔开)
	/**
	 * Each comma-separated app type in the search form is matched as a substring of this value.
	 */
	private String appTypes;//办件类型
	private String orgType;//部门/课室类型
	private String appChTypes;//办件名称
	private Date lastmodified;//最后修改时间
	private Date createtime;//创建时间
	/**
	 * Copied into orgIdState when orgType is "1".
	 */
	private String myManigerOrgId;
	/**
	 * Copied into orgIdState when orgType is "2".
	 */
	private String myselfOrgId;//本课室ID
	private String myselfOrgName;//本课室名
	private String myManigerOrgShow;//下属课室机构名称转字段
	/**
	 * Set only by the service's setOrgIdState; if orgType is not "1", "2" or "3", this keeps its
	 * earlier value.
	 */
	private String orgIdState;//查询时用的机构ID
	
	
	
	public String getOrgIdState() {
		return orgIdState;
	}
	public void setOrgIdState(String orgIdState) {
		this.orgIdState = orgIdState;
	}
	public String getMyManigerOrgShow() {
		return myManigerOrgShow;
	}
	public void setMyManigerOrgShow(String myManigerOrgShow) {
		this.myManigerOrgShow = myManigerOrgShow;
	}
	public String getMyManigerOrgId() {
		return myManigerOrgId;
	}
	public void setMyManigerOrgId(String myManigerOrgId) {
		this.myManigerOrgId = myManigerOrgId;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getRoleIds() {
		return roleIds;
	}
	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}
	public String getRoleNames() {
		return roleNames;
	}
	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}
	public String getOrgIds() {
		return orgIds;
	}
	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}
	public String getOrgNames() {
		return orgNames;
	}
	public void setOrgNames(String orgNames) {
		this.orgNames = orgNames;
	}
	public String getAppTypes() {
		return appTypes;
	}
	public void setAppTypes(String appTypes) {
		this.appTypes = appTypes;
	}
	public Date getLastmodified() {
		return lastmodified;
	}
	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public String getAppChTypes() {
		return appChTypes;
	}
	public void setAppChTypes(String appChTypes) {
		this.appChTypes = appChTypes;
	}
	public String getOrgType() {
		return orgType;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public String getMyselfOrgId() {
		return myselfOrgId;
	}
	public void setMyselfOrgId(String myselfOrgId) {
		this.myselfOrgId = myselfOrgId;
	}
	public String getMyselfOrgName() {
		return myselfOrgName;
	}
	public void setMyselfOrgName(String myselfOrgName) {
		this.myselfOrgName = myselfOrgName;
	}
	
	

}
