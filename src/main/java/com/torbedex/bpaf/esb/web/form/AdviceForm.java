/*
 * Carries one remind-and-alarm strategy for a step of a process. It holds the ids and shown names
 * of the process, system and step, the strategy text, two per-time counts, the mode, status, order
 * and free text. Every property is a plain getter and setter pair with no checks or conversion of
 * its own.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.config.BPAFConfig;

/**
 * 环节的催办、告警策略表单，与 esb.advice.model.Advice 的属性一一对应（BeanUtil 双向复制）
 */
public class AdviceForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	/** 列表每页显示条数 */
	public static int PAGE_SIZE = BPAFConfig.PAGE_SIZE;

	private String adviceId;

	private String processId;

	private String processName;

	private String sysCode;

	private String sysName;

	private String activeId;

	private String activeName;

	private String strategy;

	/**
	 * Integer wrappers, so alarmPerTime and overPerTime stay null when never set. Code reading
	 * them must allow for null before unboxing.
	 */
	private Integer alarmPerTime;

	private Integer overPerTime;

	private String adviceMode;

	private String status;

	/**
	 * A primitive long, so it starts at 0 and can never be null, unlike the two Integer counts.
	 */
	private long showOrder;

	private String memo;

	private String userDefineStrategy;

	private String message;

	private String reportisuse;

	public String getAdviceId() {
		return adviceId;
	}

	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getActiveName() {
		return activeName;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public Integer getAlarmPerTime() {
		return alarmPerTime;
	}

	public void setAlarmPerTime(Integer alarmPerTime) {
		this.alarmPerTime = alarmPerTime;
	}

	public Integer getOverPerTime() {
		return overPerTime;
	}

	public void setOverPerTime(Integer overPerTime) {
		this.overPerTime = overPerTime;
	}

	public String getAdviceMode() {
		return adviceMode;
	}

	public void setAdviceMode(String adviceMode) {
		this.adviceMode = adviceMode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns 0 when no order was ever set, which cannot be told apart from an explicit 0.
	 */
	public long getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(long showOrder) {
		this.showOrder = showOrder;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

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

	public String getReportisuse() {
		return reportisuse;
	}

	public void setReportisuse(String reportisuse) {
		this.reportisuse = reportisuse;
	}
}
