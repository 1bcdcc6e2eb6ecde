/*
 * Records one change to a team's role membership. It holds which team and role were changed, who
 * made the change and when, and the added and removed members, each described by name, id and
 * type. The class has only the implicit no-argument constructor, so every field starts null and is
 * filled through setters. It declares no equals or hashCode, so two log objects are equal only
 * when they are the same instance.
 */
package com.torbedex.components.appauth.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 要素组增减日志
 */
public class AppTeamChangeLog implements Serializable {

	private String resourceid;
	private String appTeamId;
	private String appTeamName;
	private String appRoleId;
	private String appRoleName;
	private String modifiedPersonName;
	private String modifiedPersonId;
	/**
	 * Getter and setter pass the same Date object through, so mutating the returned Date alters
	 * this record.
	 */
	private Date modifiedDate;
	/**
	 * The add fields and the del fields each hold a single String despite their plural names.
	 * Nothing here splits, joins or validates them, so any multi-member format is set by the code
	 * that fills them.
	 */
	private String addMembersName;
	private String addMembersId;
	private String addMembersType;
	private String delMembersName;
	private String delMembersId;
	private String delMembersType;

	public String getAddMembersId() {
		return addMembersId;
	}

	public void setAddMembersId(String addMembersId) {
		this.addMembersId = addMembersId;
	}

	public String getAddMembersName() {
		return addMembersName;
	}

	public void setAddMembersName(String addMembersName) {
		this.addMembersName = addMembersName;
	}

	public String getAddMembersType() {
		return addMembersType;
	}

	public void setAddMembersType(String addMembersType) {
		this.addMembersType = addMembersType;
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

	public String getAppTeamId() {
		return appTeamId;
	}

	public void setAppTeamId(String appTeamId) {
		this.appTeamId = appTeamId;
	}

	public String getAppTeamName() {
		return appTeamName;
	}

	public void setAppTeamName(String appTeamName) {
		this.appTeamName = appTeamName;
	}

	public String getDelMembersId() {
		return delMembersId;
	}

	public void setDelMembersId(String delMembersId) {
		this.delMembersId = delMembersId;
	}

	public String getDelMembersName() {
		return delMembersName;
	}

	public void setDelMembersName(String delMembersName) {
		this.delMembersName = delMembersName;
	}

	public String getDelMembersType() {
		return delMembersType;
	}

	public void setDelMembersType(String delMembersType) {
		this.delMembersType = delMembersType;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getModifiedPersonId() {
		return modifiedPersonId;
	}

	public void setModifiedPersonId(String modifiedPersonId) {
		this.modifiedPersonId = modifiedPersonId;
	}

	public String getModifiedPersonName() {
		return modifiedPersonName;
	}

	public void setModifiedPersonName(String modifiedPersonName) {
		this.modifiedPersonName = modifiedPersonName;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

}
