/*
 * Row value that combines a work item with its process instance and activity instance. All
 * twenty-two values are set once by the constructor and are only read back through getters; there
 * are no setters. Sender, owner and creator each come as an id and a name pair, and the row
 * carries three dates: creation, completion and overtime.
 */
package com.torbedex.bpaf.wfe.process.web.form;

import java.util.Date;

/**
 * 工作事务中心列表中的一条待办/已办：工作项、所在流程实例和环节实例的信息合在一起。
 * 表格的 JSON 以各字段名的小写为键（WorkItemManageAction.getJsonString），XLS 导出读其取值方法。
 */
public class WorkItem {
	private String appType;

	private String appTypeName;

	private String activityName;

	private String activityId;

	private String senderName;

	private String ownerName;

	private Date createDate;

	private Date completeDate;

	private Date overTime;

	private String workitemId;

	private String processInstanceId;

	private String appId;

	private String processName;

	/**
	 * The leading underscore carries into the getter get_title, so reflection-based readers see
	 * the property as _title.
	 */
	private String _title;

	private String creatorId;

	private String creatorName;

	private String parentActivityInstId;

	private String processId;

	private String processStatus;

	private String activityInstanceId;

	private String ownerId;

	private String senderId;

	/**
	 * Every value is passed by position, and most neighbouring parameters are Strings. Swapping
	 * two of them still compiles and silently mixes fields up. The three Dates come between
	 * ownerName and workitemId, and the ids senderId and ownerId come last, apart from their
	 * names.
	 */
	public WorkItem(String appType,
			String appTypeName,
			String activityName,
			String activityId,
			String senderName,
			String ownerName,
			Date createDate,
			Date completeDate,
			Date overTime,
			String workitemId,
			String processInstanceId,
			String appId,
			String processName,
			String _title,
			String creatorId,
			String creatorName,
			String parentActivityInstId,
			String processId,
			String processStatus,
			String activityInstanceId,
			String ownerId,
			String senderId) {
		this.appType = appType;
		this.appTypeName = appTypeName;
		this.activityName = activityName;
		this.activityId = activityId;
		this.senderName = senderName;
		this.ownerName = ownerName;
		// The Date objects are stored as passed, not copied, so changing one of them after
		// construction also changes this item.
		this.createDate = createDate;
		this.completeDate = completeDate;
		this.overTime = overTime;
		this.workitemId = workitemId;
		this.processInstanceId = processInstanceId;
		this.appId = appId;
		this.processName = processName;
		this._title = _title;
		this.creatorId = creatorId;
		this.creatorName = creatorName;
		this.parentActivityInstId = parentActivityInstId;
		this.processId = processId;
		this.processStatus = processStatus;
		this.activityInstanceId = activityInstanceId;
		this.ownerId = ownerId;
		this.senderId = senderId;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getCompleteDate() {
		return completeDate;
	}

	public Date getOverTime() {
		return overTime;
	}

	public String getWorkitemId() {
		return workitemId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public String getAppId() {
		return appId;
	}

	public String getProcessName() {
		return processName;
	}

	public String get_title() {
		return _title;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getParentActivityInstId() {
		return parentActivityInstId;
	}

	public String getProcessId() {
		return processId;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public String getActivityInstanceId() {
		return activityInstanceId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getSenderId() {
		return senderId;
	}
}
