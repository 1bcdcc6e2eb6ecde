package com.torbedex.esb.advice.model;

import java.io.Serializable;

/**
 * Serializable bean that ties an advice request to one process activity. It does no validation, so
 * every String may be null.
 */
public class Activity implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7143857575290058383L;

	// 活动唯一标识符
	private String actId;

	// 消息提醒申请唯一标识
	private String adviceId;

	// 服务对应的流程ID
	private String processId;

	// 流程环节ID
	private String activityId;

	// 显示次序
	private long showOrder;

	/**
	 * 获取活动唯一标识符
	 * 
	 * @return 活动唯一标识符
	 */
	public String getActId() {
		return actId;
	}

	/**
	 * 设置活动唯一标识符
	 * 
	 * @param actId
	 *            活动唯一标识符
	 */
	public void setActId(String actId) {
		this.actId = actId;
	}

	/**
	 * 获取流程环节ID
	 * 
	 * @return 流程环节ID
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * 设置流程环节ID
	 * 
	 * @param activityId
	 *            流程环节ID
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * 获取消息提醒申请唯一标识
	 * 
	 * @return 消息提醒申请唯一标识
	 */
	public String getAdviceId() {
		return adviceId;
	}

	/**
	 * 设置消息提醒申请唯一标识
	 * 
	 * @param adviceId
	 *            消息提醒申请唯一标识
	 */
	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}

	/**
	 * 获取服务对应的流程ID
	 * 
	 * @return服务对应的流程ID
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * 设置服务对应的流程ID
	 * 
	 * @param processId
	 *            服务对应的流程ID
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * 获取显示次序
	 * 
	 * @return显示次序
	 */
	public long getShowOrder() {
		return showOrder;
	}

	/**
	 * 设置显示次序
	 * 
	 * @param showOrder
	 *            显示次序
	 */
	public void setShowOrder(long showOrder) {
		// showOrder is a primitive long, so an unset order reads as 0 and cannot be told apart
		// from an explicit 0.
		this.showOrder = showOrder;
	}

}
