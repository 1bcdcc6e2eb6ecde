/*
 * Records one submission by an owner on a process instance, application and workitem, together
 * with a generated id and the creation time. It is a serializable bean with plain accessors and a
 * clone that copies properties.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.GuidHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 提交记录
 * 
 */
public class WfLastSubmitLog implements Serializable {

	private static final long serialVersionUID = 10005018L;
	private String logid; // 日志ID
	private String processinstanceid; // 流程实例ID
	private String ownerid; // 操作人ID
	private String appid; // 应用ID
	private Calendar createdate;
	private String workitemid;

	/**
	 * Leaves every field null; clone starts from this before copying properties.
	 */
	public WfLastSubmitLog() {

	}

	/**
	 * Generates a random GUID for logid and stamps createdate with the current time, so two logs
	 * built from the same arguments still differ in id.
	 */
	public WfLastSubmitLog(String processInstanceId, String ownerId,
			String appId, String workitemid) {
		this.logid = GuidHelper.genRandomGUID();
		this.processinstanceid = processInstanceId;
		this.ownerid = ownerId;
		this.appid = appId;
		this.workitemid = workitemid;
		this.createdate = Calendar.getInstance();
	}

	@Override
	public Object clone() {
		// Builds an empty log and lets BeanUtil.copyProperties fill it from this object; the clone
		// holds whatever that helper copies.
		WfLastSubmitLog log = new WfLastSubmitLog();
		BeanUtil.copyProperties(log, this);
		return log;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getLogid() {
		return logid;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	public String getWorkitemid() {
		return workitemid;
	}

	public void setWorkitemid(String workitemid) {
		this.workitemid = workitemid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

}
