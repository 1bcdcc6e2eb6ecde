/*
 * Entity base holding the resource id, workflow state and audit columns shared by business
 * entities. Its property names and types match BaseForm, so BaseAction can copy values between
 * form and entity by name in both directions and look records up by resourceId through
 * BaseService.
 */
package com.torbedex.bpaf.common.base02;

import java.util.Date;

/**
 * 备注：Entity的基类 说明：1、本系统所采用的流程加线的方式，
 * 有部分表单主表，加线配置是放在子表中，该字段字段不应再放置在主表的实体中。 
 * 默认有以下实现方式： a) 步骤1中，定义了通用实体 b)步骤2中，在具体的业务中对主子表具体实现。 
 * 普通表单：
 * 
 *  普通业务实体(Model,由orm映射(hbm而来))直接继承BaseModel
 * 
 * 子表单：
 * 
 *  Entity子表直接承BaseModel 
 *  普通VO其他业务实体(Model,由orm映射(hbm而来))继承子表的实体，
 *  页面表单ActionForm也继承子表单(SubGridActionForm)。 
 *   
 */

public class BaseModel{
	
	 /**
	  * Identifier that BaseAction reads from the form and passes as a String to getEntityById,
	  * remove and the workflow adaptor's delete.
	  */
	 private String resourceId;
	 private String wfStatus;	 
	 private String creator;				//录单人
	 private String creatorIndexid;	//录单人id
	 /**
	  * Both timestamps are Date, the same type as in BaseForm, so a same-named copy from a form
	  * stamped by initBaseForm needs no conversion.
	  */
	 private Date createTime;		//录单时间
	 private String updater;
	 private Date updateTime;
	 private String updaterIndexid;
	 /**
	  * New records get N here through the form that BaseAction.initBaseForm stamps.
	  */
	 private String flgDeleted;			//删除标志 
	 private String curActivityName;		//当前流程环节
	 private String curOperator;			//当前处理人
	 /**
	  * For a new record, BaseAction stamps the creating user's id on the form under this name, and
	  * the user name under curOperator.
	  */
	 private String operatorIds;			//当前处理人ID
	 private String operatorTypes;			//当前处理人类型
	 private String curActivityAlias;   //当前环节别名
	 /**
	  * Also N for new records, set through the same stamping in initBaseForm.
	  */
	 private String isMaintain;
	 private String approveStatus; //审批状态

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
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

	public String getWfStatus() {
		return wfStatus;
	}

	public void setWfStatus(String wfStatus) {
		this.wfStatus = wfStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	 
	
	 
}
