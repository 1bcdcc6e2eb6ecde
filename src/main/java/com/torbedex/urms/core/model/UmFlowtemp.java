/*
 * Serializable bean with ids for an application, an activity and an owner, strings of route and
 * operator ids, an execution message and a Calendar deadline. Accessors store and return values
 * unchanged.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

public class UmFlowtemp implements Serializable {
	private static final long serialVersionUID = 30008016L;
	// Fields
	private String flowtempid; // PK ID
	private String appid;
	private String activityid;
	private String owner;
	/**
	 * A single String; splitting it into parts, if needed, is up to the callers.
	 */
	private String routeids;
	private String operatorids;
	private String execmsg;
	/**
	 * The Calendar is stored by reference, not copied, and is null until set.
	 */
	private Calendar deadline;

	public String getFlowtempid() {
		return flowtempid;
	}

	public void setFlowtempid(String flowtempid) {
		this.flowtempid = flowtempid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getRouteids() {
		return routeids;
	}

	public void setRouteids(String routeids) {
		this.routeids = routeids;
	}

	public String getOperatorids() {
		return operatorids;
	}

	public void setOperatorids(String operatorids) {
		this.operatorids = operatorids;
	}

	public String getExecmsg() {
		return execmsg;
	}

	public void setExecmsg(String execmsg) {
		this.execmsg = execmsg;
	}

	public Calendar getDeadline() {
		return deadline;
	}

	/**
	 * The caller's object is stored as is, so mutating it afterwards moves this deadline too.
	 */
	public void setDeadline(Calendar deadline) {
		this.deadline = deadline;
	}
}
