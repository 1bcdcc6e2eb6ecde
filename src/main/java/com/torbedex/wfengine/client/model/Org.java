/*
 * Serializable value object for one organization unit on the workflow client: ids, name, type
 * code, login id, parent id, parent chain text, application id, title and display order. It can be
 * filled field by field, from four core values, or from a WfParticipant. The ORG_TYPE constants
 * are type codes, but no setter checks orgtype against them.
 */
package com.torbedex.wfengine.client.model;

import com.torbedex.wfengine.definition.model.WfParticipant;

import java.io.Serializable;

public class Org implements Serializable {

	private static final long serialVersionUID = 166831642464143361L;
	/**
	 * 组织缺省类型：员工
	 */
	public static final String ORG_TYPE_YG = "YG";

	/**
	 * 组织缺省类型：职位
	 */
	public static final String ORG_TYPE_ZZ = "ZZ";

	/**
	 * 组织缺省类型：部门
	 */
	public static final String ORG_TYPE_BM = "BM";

	/**
	 * 组织缺省类型：岗位
	 */
	public static final String ORG_TYPE_GW = "GW";

	/**
	 * 组织缺省类型：公司
	 */
	public static final String ORG_TYPE_GS = "GS";

	/**
	 * 组织缺省类型：角色
	 */
	public static final String ORG_TYPE_JS = "JS";

	/**
	 * 组织缺省类型：外部组织
	 */
	public static final String ORG_TYPE_WG = "WG";

	/*
	 * 组织显示标题
	 */
	private String title;

	/**
	 * 组织ID
	 */
	private String orgid;

	/**
	 * 组织名称
	 */
	private String orgname;

	/**
	 * 组织类型
	 */
	private String orgtype;

	/**
	 * 登录ID
	 */
	private String logonid;

	/**
	 * 上级组织ID
	 */
	private String parentid;

	/**
	 * 应用ID
	 */
	private String appid;

	/**
	 * 上级组织链，从所属公司至上成立机构
	 */
	private String parentnames;
	
	/**
	 * 组织显示次序
	 */
	private int showorder;
	
	/**
	 * showorder is a primitive int, so an Org that never had it set reports 0.
	 */
	public int getShoworder() {
		return showorder;
	}

	public void setShoworder(int showorder) {
		this.showorder = showorder;
	}

	public String getParentnames() {
		return parentnames;
	}

	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public Org() {
	}

	/**
	 * Sets only id, name, type and login id; parentid, appid, title and parentnames stay null and
	 * showorder stays 0.
	 */
	public Org(String orgId, String orgName, String orgType, String logonId) {
		this.orgid = orgId;
		this.orgname = orgName;
		this.orgtype = orgType;
		this.logonid = logonId;
	}

	/**
	 * Copies id, name, type, display order and parent chain from the participant; logonid becomes
	 * an empty string rather than null, and parentid, appid and title stay null.
	 */
	public Org(WfParticipant wfParticipant) {
		this.orgid = wfParticipant.getOrgid();
		this.orgname = wfParticipant.getOrgname();
		this.orgtype = wfParticipant.getOrgtype();
		this.logonid = "";
		// The participant's order is a nullable wrapper, and unboxing null into the int field
		// would throw NullPointerException, so a null order leaves showorder at 0.
		if (wfParticipant.getShoworder() != null)
			this.showorder=wfParticipant.getShoworder();
		this.parentnames = wfParticipant.getParentnames();
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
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

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Prints five fields only, e.g. orgname=X,orgid=1,orgtype=BM,appid=null,parentid=null; title,
	 * logonid, parentnames and showorder are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(100);
		buf.append("orgname=").append(orgname);
		buf.append(",orgid=").append(orgid);
		buf.append(",orgtype=").append(orgtype);
		buf.append(",appid=").append(appid);
		buf.append(",parentid=").append(parentid);
		return buf.toString();
	}
	
}
