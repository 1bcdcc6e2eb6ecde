/*
 * Carries one index record as plain strings: identity, title, summary, content, URL, menu and
 * system codes, secrecy flag, sender and owner, access-control id lists and a control flag.
 * BpseService.submit takes it as its only argument, and BasicClient fills it through setters and
 * sends it through a Hessian proxy, which is why it implements Serializable. Every accessor reads
 * or writes its field directly with no checks, so null or empty values pass through unchanged.
 */
package com.torbedex.bpse.core.model;

import java.io.Serializable;

public class BsCommonVO implements Serializable{
	
	/** identifier field */
	private static final long serialVersionUID = 3276641446246663L;

	/** 资源ID*/
	public String resourceid; 
	
	/** 主题*/
	public String indexTitle; 
	
	/** 摘要*/
	public String shortExplain;
	
	/** 索引内容*/
	public String indexContent;
	
	/** 最后修改时间*/
	public String lastmodified;
	
	/** 请求地址*/
	public String url; 
	
		/** 菜单编码*/
	public String menucode; 

	/** 菜单名称*/
	public String menuname; 
	
	/** 业务系统编码*/
	public String syscode; 

	/** 扩展编码(预留使用)*/
	public String extendcode; 
	
	/** 是否是机密文件*/
	public String isSecret; 
	
	/** WFC服务标示*/
	public String wfcsvcflag; 
	
	/** 发布人*/
	public String sendername;
	
	/** 发布人ID*/
	public String senderId;
	
	/**作者名称*/
	public String ownername; 
	
	/**作者ID*/
	public String ownerId; 
	
	/**附件*/
	public String filename; 
	
    /** 数据控制标志(CreatIndex：创建 AddIndex:增加 ModifyIndex  ReleaseIndex: 移出 DeleteIndex: 删除)*/
	public String controlFlag;

	/**数据类型NormalForm:平面文件等其他       IndexFile:索引附件文件*/ 
	public String dataType;
	
	/**创建时间是数据的创建和修改时间*/
	public String timestamp;
	
	/**personIds*/
	public String personIds;
	/**orgIds*/
	public String orgIds;
	/**groupIds*/
	public String groupIds;
	/**roleIds*/
	public String roleIds;
	
	/**来自哪个系统（登录系统）的内容*/
	public String appType;
	
	
	/**
	 * Accessors use getX/setX naming over the same public fields, so reading through a getter or
	 * the field gives the same value.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getControlFlag() {
		return controlFlag;
	}

	public void setControlFlag(String controlFlag) {
		this.controlFlag = controlFlag;
	}

	public String getExtendcode() {
		return extendcode;
	}

	public void setExtendcode(String extendcode) {
		this.extendcode = extendcode;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getIndexContent() {
		return indexContent;
	}

	public void setIndexContent(String indexContent) {
		this.indexContent = indexContent;
	}

	/**
	 * The flag is text such as "false", not a boolean, so callers compare strings rather than test
	 * a truth value.
	 */
	public String getIsSecret() {
		return isSecret;
	}

	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
	}

	public String getLastmodified() {
		return lastmodified;
	}

	public void setLastmodified(String lastmodified) {
		this.lastmodified = lastmodified;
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

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getShortExplain() {
		return shortExplain;
	}

	public void setShortExplain(String shortExplain) {
		this.shortExplain = shortExplain;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
	public String getIndexTitle() {
		return indexTitle;
	}

	public void setIndexTitle(String indexTitle) {
		this.indexTitle = indexTitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWfcsvcflag() {
		return wfcsvcflag;
	}

	public void setWfcsvcflag(String wfcsvcflag) {
		this.wfcsvcflag = wfcsvcflag;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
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
