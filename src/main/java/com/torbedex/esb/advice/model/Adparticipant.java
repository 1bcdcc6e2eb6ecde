package com.torbedex.esb.advice.model;

import java.io.Serializable;

/**
 * participantId identifies this record, while actorId refers to the actor taking part. The two are
 * separate values and neither is derived from the other.
 */
public class Adparticipant implements Serializable{
	/**
	 * Changing this value breaks deserialization of instances written with the old one.
	 */
	private static final long serialVersionUID = 2551277361774318644L;

	// 参与者id(唯一标识)
	private String participantId;

	// 流程ID
	private String processId;

	// 消息提醒申请ID
	private String adviceId;

	// 参与者Id
	private String actorId;

	// 参与者名称
	private String actorName;

	// 参与者类别
	private String actorType;

	// 显示排序
	private long showOrder;

	/**
	 * 设置参与者Id
	 * 
	 * @param actorId
	 *            the actorId to set
	 */
	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	/**
	 * 设置参与者名称
	 * 
	 * @param actorName
	 *            the actorName to set
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	/**
	 * 设置参与者类别
	 * 
	 * @param actorType
	 *            the actorType to set
	 */
	public void setActorType(String actorType) {
		// actorType is stored as given. No set of allowed types is enforced here.
		this.actorType = actorType;
	}

	/**
	 * 设置消息提醒申请ID
	 * 
	 * @param adviceId
	 *            the adviceId to set
	 */
	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}

	/**
	 * 设置参与者id(唯一标识)
	 * 
	 * @param participantId
	 *            the participantId to set
	 */
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	/**
	 * 设置流程ID
	 * 
	 * @param processId
	 *            the processId to set
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * 设置显示排序
	 * 
	 * @param showOrder
	 *            the showOrder to set
	 */
	public void setShowOrder(long showOrder) {
		// showOrder is a primitive long, so an unset value reads as 0 rather than null. Sorting by
		// it will put unset rows first when the rest are positive.
		this.showOrder = showOrder;
	}

	/**
	 * 获取参与者Id
	 * 
	 * @return the actorId
	 */
	public String getActorId() {
		return actorId;
	}

	/**
	 * 获取参与者名称
	 * 
	 * @return the actorName
	 */
	public String getActorName() {
		return actorName;
	}

	/**
	 * 获取参与者类别
	 * 
	 * @return the actorType
	 */
	public String getActorType() {
		return actorType;
	}

	/**
	 * 获取消息提醒申请ID
	 * 
	 * @return the adviceId
	 */
	public String getAdviceId() {
		return adviceId;
	}

	/**
	 * 获取参与者id(唯一标识)
	 * 
	 * @return the participantId
	 */
	public String getParticipantId() {
		return participantId;
	}

	/**
	 * 获取流程ID
	 * 
	 * @return the processId
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * 获取显示排序
	 * 
	 * @return the showOrder
	 */
	public long getShowOrder() {
		return showOrder;
	}

}
