package com.torbedex.bpse.auth.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;
import java.util.Date;

public class UMSearchAuthForm extends BaseStrutsForm implements Serializable {
	private String personId;
	private String personName;
	private String roleIds;
	private String roleNames;
	private String orgIds;
	private String orgNames;
	private String appTypes;
	private String appChTypes;
	private String orgType;
	private String myManigerOrgId;
	private String myManigerOrgShow;
	private String myselfOrgId;
	private String myselfOrgName;
	private Date lastmodified;
	private Date createtime;
	private String orgIdState;
	/**
	 * @return the personId
	 */
	public String getPersonId() {
		return personId;
	}
	/**
	 * @param personId the personId to set
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	/**
	 * @return the personName
	 */
	public String getPersonName() {
		return personName;
	}
	/**
	 * @param personName the personName to set
	 */
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	/**
	 * @return the roleIds
	 */
	public String getRoleIds() {
		return roleIds;
	}
	/**
	 * @param roleIds the roleIds to set
	 */
	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}
	/**
	 * @return the roleNames
	 */
	public String getRoleNames() {
		return roleNames;
	}
	/**
	 * @param roleNames the roleNames to set
	 */
	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}
	/**
	 * @return the orgIds
	 */
	public String getOrgIds() {
		return orgIds;
	}
	/**
	 * @param orgIds the orgIds to set
	 */
	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}
	/**
	 * @return the orgNames
	 */
	public String getOrgNames() {
		return orgNames;
	}
	/**
	 * @param orgNames the orgNames to set
	 */
	public void setOrgNames(String orgNames) {
		this.orgNames = orgNames;
	}
	/**
	 * @return the appTypes
	 */
	public String getAppTypes() {
		return appTypes;
	}
	/**
	 * @param appTypes the appTypes to set
	 */
	public void setAppTypes(String appTypes) {
		this.appTypes = appTypes;
	}
	/**
	 * @return the lastmodified
	 */
	public Date getLastmodified() {
		return lastmodified;
	}
	/**
	 * @param lastmodified the lastmodified to set
	 */
	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}
	/**
	 * @return the createtime
	 */
	public Date getCreatetime() {
		return createtime;
	}
	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	/**
	 * Method getAppChTypes.
	 * @return String
	 */
	public String getAppChTypes() {
		return appChTypes;
	}
	/**
	 * Method setAppChTypes.
	 * @param appChTypes String
	 */
	public void setAppChTypes(String appChTypes) {
		this.appChTypes = appChTypes;
	}
	/**
	 * Method getOrgType.
	 * @return String
	 */
	public String getOrgType() {
		return orgType;
	}
	/**
	 * Method setOrgType.
	 * @param orgType String
	 */
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	/**
	 * Method getMyManigerOrgId.
	 * @return String
	 */
	public String getMyManigerOrgId() {
		return myManigerOrgId;
	}
	/**
	 * Method setMyManigerOrgId.
	 * @param myManigerOrgId String
	 */
	public void setMyManigerOrgId(String myManigerOrgId) {
		this.myManigerOrgId = myManigerOrgId;
	}
	/**
	 * Method getMyselfOrgId.
	 * @return String
	 */
	public String getMyselfOrgId() {
		return myselfOrgId;
	}
	/**
	 * Method setMyselfOrgId.
	 * @param myselfOrgId String
	 */
	public void setMyselfOrgId(String myselfOrgId) {
		this.myselfOrgId = myselfOrgId;
	}
	/**
	 * Method getMyselfOrgName.
	 * @return String
	 */
	public String getMyselfOrgName() {
		return myselfOrgName;
	}
	/**
	 * Method setMyselfOrgName.
	 * @param myselfOrgName String
	 */
	public void setMyselfOrgName(String myselfOrgName) {
		this.myselfOrgName = myselfOrgName;
	}
	/**
	 * Method getMyManigerOrgShow.
	 * @return String
	 */
	public String getMyManigerOrgShow() {
		return myManigerOrgShow;
	}
	/**
	 * Method setMyManigerOrgShow.
	 * @param myManigerOrgShow String
	 */
	public void setMyManigerOrgShow(String myManigerOrgShow) {
		this.myManigerOrgShow = myManigerOrgShow;
	}
	
	public String getOrgIdState() {
		return orgIdState;
	}
	public void setOrgIdState(String orgIdState) {
		this.orgIdState = orgIdState;
	}
}
