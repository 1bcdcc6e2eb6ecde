/*
 * Counts how often an org has been used, optionally per sender and activity. It keeps a generated
 * resource id, the org id and type, a use count and the time of creation. Both filled constructors
 * start the count at 1, addTimes raises it, and the remaining members are plain accessors.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.GuidHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 最近访问表
 *
 */
public class WfLatelyActor implements Serializable {

	private static final long serialVersionUID = 10015018L;
	private String resourceid; // 资源ID
	private String activityid; // 环节ID
	private String ownerid;// 用户ID
	private String orgid; // 组织ID
	private String orgtype; // 组织类型
	/**
	 * Use count; it stays 0 with the no-argument constructor until it is set.
	 */
	private long times;
	private Calendar lastupdate;

	public WfLatelyActor() {

	}

	public WfLatelyActor(String activityId, String senderId, String orgId,
			String orgType) {
		// A new random id for each object, so each construction yields a distinct record.
		this.resourceid = GuidHelper.genRandomGUID();
		this.activityid = activityId;
		this.ownerid = senderId;
		this.orgid = orgId;
		this.orgtype = orgType;
		this.lastupdate = Calendar.getInstance();
		times = 1;
	}

	/**
	 * Takes only the org's id and type; activityid and ownerid stay null, so a record made this
	 * way is not tied to a sender or an activity.
	 */
	public WfLatelyActor(Org org) {
		this.resourceid = GuidHelper.genRandomGUID();
		this.orgid = org.getOrgid();
		this.orgtype = org.getOrgtype();
		this.lastupdate = Calendar.getInstance();
		times = 1;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public Calendar getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(Calendar lastupdate) {
		this.lastupdate = lastupdate;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public long getTimes() {
		return times;
	}

	public void setTimes(long times) {
		this.times = times;
	}

	/**
	 * Adds one to the count but leaves lastupdate as it was; callers that track recency must set
	 * that separately.
	 */
	public void addTimes() {
		this.times += 1;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(100);
		buf.append("{ownerid:").append(ownerid).append(",activityid:")
				.append(activityid).append(",orgid:").append(orgid)
				.append("}");
		return buf.toString();
	}

}
