/*
 * Struts form base that carries the record id, workflow state and audit fields, which BaseAction
 * reads and writes by property name. getResid reads resourceId through PropertyUtils, and
 * initBaseForm fills the creator, updater, time, operator and flag properties. BeanUtil copies
 * values between this form and the entity, so these names and types must stay aligned with
 * BaseModel.
 */
package com.torbedex.bpaf.common.base02;

import java.util.Date;

import org.apache.struts.action.ActionForm;

/**
 * ActionForm的基类 
 */
public class BaseForm extends ActionForm {
	
	
	/**
	 * A null or blank value sends BaseAction's save and edit down the new-record path; a value
	 * selects update or load.
	 */
	private String resourceId;
	private String wfStatus;
	private String creator;				//录单人
	private String creatorIndexid;	//录单人id
	/**
	 * Date-typed because initBaseForm sets it with a Date object; since it is set first, a type
	 * mismatch here would stop every later stamped field.
	 */
	private Date createTime;		//录单时间
	private String updater;
	private Date updateTime;
	private String updaterIndexid;
	/**
	 * Set to N by initBaseForm for new records, as is isMaintain.
	 */
	private String flgDeleted;			//删除标志 
	private String curActivityName;		//当前流程环节
	/**
	 * initBaseForm puts the user name here and the user id in operatorIds when a record is
	 * created.
	 */
	private String curOperator;			//当前处理人
	private String operatorIds;			//当前处理人ID	
	private String operatorTypes;	
	private String curActivityAlias;	//当前环节别名	
	private String isMaintain;
	private String approveStatus;

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatorIndexid() {
		return creatorIndexid;
	}

	public void setCreatorIndexid(String creatorIndexid) {
		this.creatorIndexid = creatorIndexid;
	}

	public String getCurActivityAlias() {
		return curActivityAlias;
	}

	public void setCurActivityAlias(String curActivityAlias) {
		this.curActivityAlias = curActivityAlias;
	}

	public String getCurActivityName() {
		return curActivityName;
	}

	public void setCurActivityName(String curActivityName) {
		this.curActivityName = curActivityName;
	}

	public String getCurOperator() {
		return curOperator;
	}

	public void setCurOperator(String curOperator) {
		this.curOperator = curOperator;
	}

	public String getFlgDeleted() {
		return flgDeleted;
	}

	public void setFlgDeleted(String flgDeleted) {
		this.flgDeleted = flgDeleted;
	}

	public String getIsMaintain() {
		return isMaintain;
	}

	public void setIsMaintain(String isMaintain) {
		this.isMaintain = isMaintain;
	}

	public String getOperatorIds() {
		return operatorIds;
	}

	public void setOperatorIds(String operatorIds) {
		this.operatorIds = operatorIds;
	}

	public String getOperatorTypes() {
		return operatorTypes;
	}

	public void setOperatorTypes(String operatorTypes) {
		this.operatorTypes = operatorTypes;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getUpdaterIndexid() {
		return updaterIndexid;
	}

	public void setUpdaterIndexid(String updaterIndexid) {
		this.updaterIndexid = updaterIndexid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getWfStatus() {
		return wfStatus;
	}

	public void setWfStatus(String wfStatus) {
		this.wfStatus = wfStatus;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}	
	

	

	
}
