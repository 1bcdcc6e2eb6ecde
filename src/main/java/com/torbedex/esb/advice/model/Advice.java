package com.torbedex.esb.advice.model;

import java.io.Serializable;

/**
 * Serializable bean for one advice request. It mixes primitives and wrappers: showOrder is always
 * present as a long, while alarmPerTime and overPerTime may be null.
 */
public class Advice implements Serializable{
	private static final long serialVersionUID = 6865404472480593065L;

	// 消息提醒申请唯一标识
	private String adviceId;

	// 服务对应的流程ID
	private String processId;
	
	// 流程名称
	private String processName;
	
	// 机构编号
	private String sysCode;
	
	/**
	 * activeName, activeId and sysName are stored independently. Nothing here keeps a name in step
	 * with its id or code.
	 */
	private String activeName;
	
	private String activeId;
	
	private String sysName;

	// 提醒策略
	private String strategy;
	
	// alarmPerTime	最对告警次数
	private Integer alarmPerTime;
	
	//维度最大超时次数
	private Integer overPerTime;	

	// 提醒方式
	private String adviceMode;

	// 状态
	private String status;

	// 显示次序
	private long showOrder;

	// 备注
	private String memo;
	
	//用户自定义策略
	private String userDefineStrategy;
	
	//告警信息
	private String message;
	
	/**
	 * reportisuse is a free String with no allowed values enforced here.
	 */
	private String reportisuse;

	
	/**
	 * userDefineStrategy is kept apart from strategy. Setting one never changes or clears the
	 * other.
	 */
	public String getUserDefineStrategy() {
		return userDefineStrategy;
	}

	public void setUserDefineStrategy(String userDefineStrategy) {
		this.userDefineStrategy = userDefineStrategy;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置消息提醒申请唯一标识
	 * 
	 * @param adviceId
	 *            the adviceId to set
	 */
	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}

	/**
	 * 设置提醒方式
	 * 
	 * @param adviceMode
	 *            the adviceMode to set
	 */
	public void setAdviceMode(String adviceMode) {
		this.adviceMode = adviceMode;
	}

	/**
	 * 设置备注
	 * 
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 设置服务对应的流程ID
	 * 
	 * @param processId
	 *            the processId to set
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * 设置流程名称
	 * 
	 * @param processName
	 *            the processName to set
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * 设置显示次序
	 * 
	 * @param showOrder
	 *            the showOrder to set
	 */
	public void setShowOrder(long showOrder) {
		// showOrder defaults to 0 when never set, since it is a primitive.
		this.showOrder = showOrder;
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 设置提醒策略
	 * 
	 * @param strategy
	 *            the strategy to set
	 */
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	/**
	 * 获取消息提醒申请唯一标识
	 * 
	 * @return the adviceId
	 */
	public String getAdviceId() {
		return adviceId;
	}

	/**
	 * 获取提醒方式
	 * 
	 * @return the adviceMode
	 */
	public String getAdviceMode() {
		return adviceMode;
	}

	/**
	 * 获取备注
	 * 
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * 获取服务对应的流程ID
	 * 
	 * @return the processId
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * 获取流程名称
	 * 
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * 获取显示次序
	 * 
	 * @return the showOrder
	 */
	public long getShowOrder() {
		return showOrder;
	}

	/**
	 * 获取状态
	 * 
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 获取提醒策略
	 * 
	 * @return the strategy
	 */
	public String getStrategy() {
		return strategy;
	}

	/**
	 * @return the sysCode
	 */
	public String getSysCode() {
		return sysCode;
	}

	/**
	 * @param sysCode the sysCode to set
	 */
	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	/**
	 * @return the activeName
	 */
	public String getActiveName() {
		return activeName;
	}

	/**
	 * @param activeName the activeName to set
	 */
	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	/**
	 * @return the activeId
	 */
	public String getActiveId() {
		return activeId;
	}

	/**
	 * @param activeId the activeId to set
	 */
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	/**
	 * @return the sysName
	 */
	public String getSysName() {
		return sysName;
	}

	/**
	 * @param sysName the sysName to set
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	/**
	 * @return the alarmPerTime
	 */
	public Integer getAlarmPerTime() {
		// alarmPerTime is an Integer, so it is null until set, and unboxing it into an int throws
		// NullPointerException.
		return alarmPerTime;
	}

	/**
	 * @param alarmPerTime the alarmPerTime to set
	 */
	public void setAlarmPerTime(Integer alarmPerTime) {
		this.alarmPerTime = alarmPerTime;
	}
	
	/**
	 * @return the overPerTime
	 */
	public Integer getOverPerTime() {
		// overPerTime is likewise an Integer that may be null. Callers comparing it with a count
		// must check for null before unboxing.
		return overPerTime;
	}

	/**
	 * @param overPerTime the overPerTime to set
	 */
	public void setOverPerTime(Integer overPerTime) {
		this.overPerTime = overPerTime;
	}

	public String getReportisuse() {
		return reportisuse;
	}

	public void setReportisuse(String reportisuse) {
		this.reportisuse = reportisuse;
	}


}
