/*
 * One member of a group, tied by groupid to its group. It holds the member's ID, the member's own
 * ID, name and type, and a display order.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 群组成员对象. <br/>
 */
public class UmGroupitem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupitemid; // 成员ID
	private String groupid; // 群组ID
	/**
	 * One field serves both organisations and people, so orgtype must be read to know which kind
	 * of ID this is.
	 */
	private String orgid; // 机构/人员ID
	private String orgname; // 机构/人员名称
	private String orgtype; // 机构类型
	/**
	 * The order is a boxed Float and is null until set.
	 */
	private Float showorder; // 显示顺序

	public String getGroupitemid() {
		return groupitemid;
	}

	public void setGroupitemid(String groupitemid) {
		this.groupitemid = groupitemid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

}
