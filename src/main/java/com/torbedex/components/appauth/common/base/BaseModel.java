/*
 * Abstract serializable entity base that holds the columns every table shares. These are the
 * primary key, status, creator person, post, department and organisation, the create and
 * last-modified times and persons, a logical-delete flag and an audit state. Property names match
 * BaseForm's, and auditState exists only here.
 */
package com.torbedex.components.appauth.common.base;

import java.io.Serializable;

/**
 * 
 * 各个表通用基类的实体类
 * 
 */
public abstract class BaseModel implements Serializable {

	private String resourceid;    //主键
	
	private String status;          //状态
	
	private String createPersonId;    //创建人ID
	
	private String createPerson;      //创建人姓名
	
	private String createIndexId;      //创建人岗位
	
	private String createIndexName;   //创建人岗位名称
	
	private String createDeptId;      //创建人部门
	
	private String createDept;        //创建人部门名称
	
	private String createCom;         //创建人机构
	
	private String createComId;       //创建人机构ID
	
	/**
	 * Both timestamps are java.util.Date objects held by reference, so getters return and setters
	 * keep the caller's object, and mutating it changes the entity.
	 */
	private java.util.Date createTime; //创建时间
	
	private java.util.Date lastModTime; //最后修改时间
	
	private String lastModPerson;       //最后修改人
	
	private String lastModPersonId;      //最后修改人ID
	
	/**
	 * Defaults to "N", so a freshly constructed entity is not marked deleted until set otherwise.
	 */
	private String flgDeleted = "N";       //逻辑删除标志,默认N
	
	/**
	 * BaseForm has no matching property for this one.
	 */
	private String auditState;       //审计状态
	
	/**
	 * Accessors are plain field reads and writes with no checks, and null is accepted for every
	 * property.
	 */
	public String getCreateCom() {
		return createCom;
	}

	public void setCreateCom(String createCom) {
		this.createCom = createCom;
	}

	public String getCreateComId() {
		return createComId;
	}

	public void setCreateComId(String createComId) {
		this.createComId = createComId;
	}

	public String getCreateDept() {
		return createDept;
	}

	public void setCreateDept(String createDept) {
		this.createDept = createDept;
	}

	public String getCreateDeptId() {
		return createDeptId;
	}

	public void setCreateDeptId(String createDeptId) {
		this.createDeptId = createDeptId;
	}

	public String getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public String getCreatePersonId() {
		return createPersonId;
	}

	public void setCreatePersonId(String createPersonId) {
		this.createPersonId = createPersonId;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

	public String getFlgDeleted() {
		return flgDeleted;
	}

	/**
	 * No check restricts the flag to "N", and a null passed here replaces the default.
	 */
	public void setFlgDeleted(String flgDeleted) {
		this.flgDeleted = flgDeleted;
	}

	public String getLastModPerson() {
		return lastModPerson;
	}

	public void setLastModPerson(String lastModPerson) {
		this.lastModPerson = lastModPerson;
	}

	public String getLastModPersonId() {
		return lastModPersonId;
	}

	public void setLastModPersonId(String lastModPersonId) {
		this.lastModPersonId = lastModPersonId;
	}

	public java.util.Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(java.util.Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateIndexId() {
		return createIndexId;
	}

	public void setCreateIndexId(String createIndexId) {
		this.createIndexId = createIndexId;
	}

	public String getCreateIndexName() {
		return createIndexName;
	}

	public void setCreateIndexName(String createIndexName) {
		this.createIndexName = createIndexName;
	}

	public String getAuditState() {
		return auditState;
	}

	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}

}
