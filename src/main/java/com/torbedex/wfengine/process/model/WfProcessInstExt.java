/*
 * Links a started child process instance to its parent. It records the parent instance and the
 * activity instance it came from, the route, the child's starting activity instance, a sync flag
 * and an over flag. The filled constructor marks the link as not over, clone copies it through
 * BeanUtil, and the other members are plain accessors.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;

import java.io.Serializable;

/**
 * @Description: 子流程启动日志
 */
public class WfProcessInstExt implements Serializable {

	private static final long serialVersionUID = 10015018L;
	/**
	 * 流程实例ID
	 */
	private String processinstanceid;
	/**
	 * 上级流程实例ID
	 */
	private String parentprocessinstid;
	/**
	 * 子流程
	 */
	private String routeid;
	/**
	 * 上级环节实例ID
	 */
	private String fromactinstid;
	/**
	 * 子流程启动环节实例id
	 */
	private String toactinstid;
	/**
	 * 是否同步
	 */
	private String synflag;
	/**
	 * 是否结束
	 */
	private String isover;

	/**
	 * Leaves all fields null, isover included; clone starts from this instance.
	 */
	public WfProcessInstExt() {

	}

	/**
	 * 
	 * @param processinstanceid
	 *            流程实例ID
	 * @param parentprocessinstid
	 *            上级流程实例ID
	 * @param routeid
	 *            子流程ID
	 * @param fromactinstid
	 *            上级环节实例ID
	 * @param toactinstid
	 *            子流程启动环节实例id
	 * @param synflag
	 *            是否同步
	 */
	public WfProcessInstExt(String processinstanceid,
			String parentprocessinstid, String routeid, String fromactinstid,
			String toactinstid, String synflag) {
		// Stores each argument unchanged; synflag is kept as the string given, and its value is
		// not checked.
		this.processinstanceid = processinstanceid;
		this.parentprocessinstid = parentprocessinstid;
		this.routeid = routeid;
		this.fromactinstid = fromactinstid;
		this.toactinstid = toactinstid;
		this.synflag = synflag;
		// A new link always starts with isover "N"; no other value is assigned anywhere in this
		// class.
		this.isover = "N";
	}

	/**
	 * Creates an empty instance and has BeanUtil.copyProperties fill it from this one, so the
	 * result holds whatever that helper copies.
	 */
	@Override
	public Object clone() {
		WfProcessInstExt processinstext = new WfProcessInstExt();
		BeanUtil.copyProperties(processinstext, this);
		return processinstext;
	}

	public String getFromactinstid() {
		return fromactinstid;
	}

	public void setFromactinstid(String fromactinstid) {
		this.fromactinstid = fromactinstid;
	}

	public String getIsover() {
		return isover;
	}

	public void setIsover(String isover) {
		this.isover = isover;
	}

	public String getParentprocessinstid() {
		return parentprocessinstid;
	}

	public void setParentprocessinstid(String parentprocessinstid) {
		this.parentprocessinstid = parentprocessinstid;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	public String getRouteid() {
		return routeid;
	}

	public void setRouteid(String routeid) {
		this.routeid = routeid;
	}

	public String getSynflag() {
		return synflag;
	}

	public void setSynflag(String synflag) {
		this.synflag = synflag;
	}

	public String getToactinstid() {
		return toactinstid;
	}

	public void setToactinstid(String toactinstid) {
		this.toactinstid = toactinstid;
	}
}
