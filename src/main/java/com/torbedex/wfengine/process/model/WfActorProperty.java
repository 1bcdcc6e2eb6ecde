/*
 * Holds one route choice for those who will handle the next step: the route id and name, the
 * organisations assigned to it, and mode and display settings. It only stores values through its
 * constructors and setters. The arrays are kept by reference, so later changes to a passed array
 * show through the getters.
 */
package com.torbedex.wfengine.process.model;

import java.io.Serializable;

/**
 * 办理参与者属性
 */
public class WfActorProperty implements Serializable{
	private static final long serialVersionUID = 10002018L;

	private String routeId;// 去向编号
	private String routeName;// 去向名称
	/**
	 * Plain Object arrays; the element type is neither checked nor used here.
	 */
	private Object[] ownerOrgs;// 指派用户
	//特殊情况下指定主办(已安排)
	private Object[] keyOrgs;// 指派用户
	private String operateMode;//多人处理方式
	private String selectOrgType;//选择候选人移动模式
	private String overtime;
	private String appid;    //关联的外部系统的ID 
	private String showOrgtree;
	private String title;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public WfActorProperty() {
	}

	/**
	 * Sets only the assigned orgs, route id and route name; every other field stays null.
	 */
	public WfActorProperty(Object[] orgs, String routeid,//去向
			String name) {
		ownerOrgs = orgs;
		routeId = routeid;
		routeName = name;
	}

	/**
	 * @return Returns the ownusers.
	 */
	public Object[] getOwnerOrgs() {
		return ownerOrgs;
	}

	/**
	 * @param ownusers
	 *            The ownusers to set.
	 */
	public void setOwnerOrgs(Object[] ownusers) {
		this.ownerOrgs = ownusers;
	}

	/**
	 * @return Returns the routeid.
	 */
	public String getRouteId() {
		return routeId;
	}

	/**
	 * @param routeid
	 *            The routeid to set.
	 */
	public void setRouteId(String routeid) {
		this.routeId = routeid;
	}

	/**
	 * @return Returns the routename.
	 */
	public String getRouteName() {
		return routeName;
	}

	/**
	 * @param routename
	 *            The routename to set.
	 */
	public void setRouteName(String routename) {
		this.routeName = routename;
	}

	public String getOperateMode() {
		return operateMode;
	}

	public void setOperateMode(String operateMode) {
		this.operateMode = operateMode;
	}

	public String getSelectOrgType() {
		return selectOrgType;
	}

	public void setSelectOrgType(String selectOrgType) {
		this.selectOrgType = selectOrgType;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getShowOrgtree() {
		return showOrgtree;
	}

	public void setShowOrgtree(String showOrgtree) {
		this.showOrgtree = showOrgtree;
	}
	public Object[] getKeyOrgs() {
		return keyOrgs;
	}

	public void setKeyOrgs(Object[] keyOrgs) {
		this.keyOrgs = keyOrgs;
	}
	
	/**
	 * Prints the route, app id and title only; the org arrays and mode settings are left out.
	 */
	public String toString() {		
		StringBuffer buf = new StringBuffer(100);
		buf.append("WfActorProperty {");
		buf.append("routeid:").append(this.routeId)
		   .append(",routeName:").append(this.routeName)
		   .append(",appid:").append(this.appid)
		   .append(",title:").append(this.title);
		buf.append("}");
		return buf.toString();
	}
	
}
