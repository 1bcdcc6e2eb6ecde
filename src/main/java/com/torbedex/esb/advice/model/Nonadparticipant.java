package com.torbedex.esb.advice.model;

import java.io.Serializable;

/**
 * Same shape as Adparticipant, but without actorType and with nonParticipantId as the identity
 * field. Copying between the two must map participantId to nonParticipantId and drop actorType.
 */
public class Nonadparticipant implements Serializable{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2551244361774316877L;

	// 参与者id(唯一标识)
	private String nonParticipantId;

	// 流程ID
	private String processId;

	// 消息提醒申请ID
	private String adviceId;

	// 参与者Id
	private String actorId;

	// 参与者名称
	private String actorName;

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
	 * 设置消息提醒申请ID
	 * 
	 * @param adviceId
	 *            the adviceId to set
	 */
	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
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
		// showOrder is a primitive long and reads as 0 when never set.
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
	 * 获取消息提醒申请ID
	 * 
	 * @return the adviceId
	 */
	public String getAdviceId() {
		return adviceId;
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
	
	/**
	 *获取非参与者Id
	 * 
	 * @return the nonParticipantId
	 */
	public String getNonParticipantId() {
		return nonParticipantId;
	}

	/**
	 *设置非参与者Id
	 * 
	 * @param nonParticipantId the nonParticipantId to set
	 */
	public void setNonParticipantId(String nonParticipantId) {
		this.nonParticipantId = nonParticipantId;
	}
	
}
