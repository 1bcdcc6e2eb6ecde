/*
 * Holds one traversal of a route from one activity instance to another inside a process instance,
 * as a serializable bean. Both constructors set createdate to the current time and isdeleted to
 * "N". Only the five-argument constructor sets routetype, and neither constructor sets
 * routeinstanceid, so the caller must assign that key through its setter. clone builds a default
 * instance and passes it, together with this one, to BeanUtil.copyProperties.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;

import java.io.Serializable;
import java.util.Calendar;

public class WfRouteInstance implements Serializable{

	/**
	 * Fixed serialVersionUID; changing it stops previously serialized route instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 10007018;

	/**
	 * 流程路由实例主键id
	 */
	private String routeinstanceid;
	
	/**
	 * 流程实例主键id
	 */
	private String processinstanceid;

	/**
	 * 起始环节实例主键id
	 */
	private String fromactivityinstid;

	/**
	 * 目的环节实例主键id
	 */
	private String toactivityinstid;

	/**
	 * 路由id
	 */
	private String routeid;

	/**
	 * 路由名称
	 */
	private String routename;

	/**
	 * 路由类型
	 */
	private String routetype;

	/**
	 * 删除标示
	 */
	private String isdeleted = "N";
	
	private Calendar createdate ;
	
	
	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	/**
	 * 默认构造函数
	 */
	public WfRouteInstance(){
		// Repeats the field initializer; on this path routetype stays null and routeinstanceid
		// stays null until set.
		this.isdeleted = "N";
		this.createdate = Calendar.getInstance();
	}
	
	/**
	 * 构造函数
	 * @param processInstanceId String 流程实例主键id
	 * @param fromActivityInstanceId String 起始环节实例主键id
	 * @param toActivityInstanceId String 目的环节实例主键id
	 * @param routeId String 路由id
	 * @param routeName String 路由名称
	 */
	public WfRouteInstance(String processInstanceId,
						   String fromActivityInstanceId,
						   String toActivityInstanceId,
						   String routeId,
						   String routeName){
		this.processinstanceid = processInstanceId;
		this.fromactivityinstid = fromActivityInstanceId;
		this.toactivityinstid = toActivityInstanceId;
		this.routeid = routeId;
		this.routename = routeName;
		this.isdeleted = "N";
		// Only this constructor gives routetype a value ("N"); the no-argument constructor leaves
		// it null.
		this.routetype = "N";
		this.createdate = Calendar.getInstance();
	}

	/**
	 * 克隆当前对象
	 */
	public Object clone(){
		// The copy starts from the default constructor, so any property BeanUtil leaves alone
		// keeps a fresh createdate, isdeleted "N" and null elsewhere.
		WfRouteInstance obj = new WfRouteInstance();
		BeanUtil.copyProperties(obj, this);
		return obj ;
	}
	
	public String getFromactivityinstid() {
		return fromactivityinstid;
	}

	public void setFromactivityinstid(String fromactivityinstid) {
		this.fromactivityinstid = fromactivityinstid;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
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

	public String getRouteinstanceid() {
		return routeinstanceid;
	}

	public void setRouteinstanceid(String routeinstanceid) {
		this.routeinstanceid = routeinstanceid;
	}

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	public String getToactivityinstid() {
		return toactivityinstid;
	}

	public void setToactivityinstid(String toactivityinstid) {
		this.toactivityinstid = toactivityinstid;
	}

	public String getRoutetype() {
		return routetype;
	}

	public void setRoutetype(String routetype) {
		this.routetype = routetype;
	}
}
