/*
 * A group record: its ID and name, the parent group ID that places it in a hierarchy, its owner
 * and system code, and its display order.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 群组对象. <br/>
 */
public class UmGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupid; // 群组ID
	private String groupname; // 群组名称
	private String parentid; // 上级群组ID
	private String owner; // 拥有者
	private String syscode; // 系统编码
	/**
	 * The display order is a boxed Float, so it can be null and can fall between whole numbers, as
	 * 1.5 does between 1 and 2.
	 */
	private Float showorder; // 显示顺序

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

}
