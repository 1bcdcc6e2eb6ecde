/*
 * Mutable form bean holding one index entry entirely as strings, with a plain getter and setter
 * for each field. Nothing is parsed or validated, so dates, timestamps and flags stay raw text and
 * every unset field is null rather than empty. The four id fields use the same property names as
 * the scope fields of AuthVo. Property names mix lowercase and camel case, so any name-based
 * copying must use them exactly as spelled.
 */
package com.torbedex.bpse.index.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.io.Serializable;

/**
 * 索引条目表单，属性与BsCommonVO一一对应
 */
public class IndexForm extends BaseStrutsForm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A string key; no format is imposed here.
	 */
	private String resourceid;
	private String indexTitle;
	private String shortExplain;
	private String indexContent;
	/**
	 * Kept as text, so whatever date format the caller writes passes through unchanged and is
	 * never checked.
	 */
	private String lastmodified;
	private String url;
	private String menucode;
	private String menuname;
	/**
	 * Lowercase syscode, menucode and menuname, unlike appType below, so bean property names
	 * differ in case pattern.
	 */
	private String syscode;
	private String extendcode;
	/**
	 * A flag held as text rather than a boolean, so tests on it must compare its string value.
	 */
	private String isSecret;
	private String wfcsvcflag;
	/**
	 * The lowercase sendername sits beside the camel-case senderId; the two property names must be
	 * matched as spelled.
	 */
	private String sendername;
	private String senderId;
	private String ownername;
	private String ownerId;
	private String filename;
	private String controlFlag;
	private String dataType;
	/**
	 * Text again, like lastmodified; no ordering or parsing is applied here.
	 */
	private String timestamp;
	/**
	 * The person, organization, group and role scope lists are each one string whose property name
	 * matches the same field in AuthVo.
	 */
	private String personIds;
	private String orgIds;
	private String groupIds;
	private String roleIds;
	/**
	 * Capital T here, so a source property named apptype in lowercase would not match it by name.
	 */
	private String appType;

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getIndexTitle() {
		return indexTitle;
	}

	public void setIndexTitle(String indexTitle) {
		this.indexTitle = indexTitle;
	}

	public String getShortExplain() {
		return shortExplain;
	}

	public void setShortExplain(String shortExplain) {
		this.shortExplain = shortExplain;
	}

	public String getIndexContent() {
		return indexContent;
	}

	public void setIndexContent(String indexContent) {
		this.indexContent = indexContent;
	}

	public String getLastmodified() {
		return lastmodified;
	}

	public void setLastmodified(String lastmodified) {
		this.lastmodified = lastmodified;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getExtendcode() {
		return extendcode;
	}

	public void setExtendcode(String extendcode) {
		this.extendcode = extendcode;
	}

	/**
	 * Because the field is a String rather than a boolean, the JavaBeans property read through
	 * this getter is named isSecret, not secret.
	 */
	public String getIsSecret() {
		return isSecret;
	}

	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
	}

	public String getWfcsvcflag() {
		return wfcsvcflag;
	}

	public void setWfcsvcflag(String wfcsvcflag) {
		this.wfcsvcflag = wfcsvcflag;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getControlFlag() {
		return controlFlag;
	}

	public void setControlFlag(String controlFlag) {
		this.controlFlag = controlFlag;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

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

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
}
