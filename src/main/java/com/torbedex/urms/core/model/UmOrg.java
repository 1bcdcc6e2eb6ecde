package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 组织机构对象. <br/>
 */
public class UmOrg implements Serializable {
	/**
	 * Keep this value fixed so serialized organization records stay readable.
	 */
	private static final long serialVersionUID = 30019016L;

	// 组织机构id
	private String orgid;

	// 组织名称
	private String orgname;

	// 叶子节点
	private String leaf;

	// 简称
	private String shortname;

	// 父类组织ID
	private String parentid;

	// 备注
	private String memo;

	// 组织类型
	private String orgtype;

	// SAPID
	private String sapid;

	// 组织编码
	private String orgcode;

	// 级别
	private Integer orglevel;

	// 显示顺序
	private Float showorder;

	// 创建时间
	private Calendar createdate;

	// 父组织IDS
	private String parentids;

	// 父组织名称
	private String parentnames;

	// 父组织类型
	private String parenttypes;

	// 上级领导
	private String leader;

	// 负责人
	private String principal;

	// 组织属性
	private String orgattribute;

	// 关联组织ID
	private String reforgid;

	// 秘书
	private String secretary;

	//收案员
	private String incomeman;

	public String getSecretary() {
		return secretary;
	}

	public void setSecretary(String secretary) {
		this.secretary = secretary;
	}

	public String getReforgid() {
		return reforgid;
	}

	public void setReforgid(String reforgid) {
		this.reforgid = reforgid;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	/**
	 * @return the orgid
	 */
	public String getOrgid() {
		return orgid;
	}

	/**
	 * @param groupid
	 *            the orgid to set
	 */
	public void setOrgid(String groupid) {
		// This writes orgid; the parameter name differs from the field.
		this.orgid = groupid;
	}

	/**
	 * @return the orgname
	 */
	public String getOrgname() {
		return orgname;
	}

	/**
	 * @param groupname
	 *            the orgname to set
	 */
	public void setOrgname(String groupname) {
		this.orgname = groupname;
	}

	/**
	 * @return the shortname
	 */
	public String getShortname() {
		return shortname;
	}

	/**
	 * @param shortname
	 *            the shortname to set
	 */
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	/**
	 * @return the parentid
	 */
	public String getParentid() {
		return parentid;
	}

	/**
	 * @param parentid
	 *            the parentid to set
	 */
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 获取组织类型.
	 * 
	 * @return 组织类型
	 */
	public String getOrgtype() {
		return orgtype;
	}

	/**
	 * 设置组织类型.
	 * 
	 * @param orgType
	 *            the orgType to set
	 */
	public void setOrgtype(String orgType) {
		this.orgtype = orgType;
	}

	/**
	 * 获取SAPID.
	 * 
	 * @return sAPID
	 */
	public String getSapid() {
		return sapid;
	}

	/**
	 * 设置SAPID.
	 * 
	 * @param sAPID
	 *            the sAPID to set
	 */
	public void setSapid(String sAPID) {
		this.sapid = sAPID;
	}

	/**
	 * 获取组织编码.
	 * 
	 * @return orgCode
	 */
	public String getOrgcode() {
		return orgcode;
	}

	/**
	 * 设置组织编码.
	 * 
	 * @param orgCode
	 *            the orgcode to set
	 */
	public void setOrgcode(String orgCode) {
		this.orgcode = orgCode;
	}

	/**
	 * 获取组织级别.
	 * 
	 * @return orgLevel
	 */
	public Integer getOrglevel() {
		// The level may be null, and unboxing it into an int throws NullPointerException.
		return orglevel;
	}

	/**
	 * 设置组织级别.
	 * 
	 * @param orgLevel
	 *            the orgLevel to set
	 */
	public void setOrglevel(Integer orgLevel) {
		this.orglevel = orgLevel;
	}

	/**
	 * 获取显示顺序.
	 * 
	 * @return showOrder
	 */
	public Float getShoworder() {
		// The display order may be null; unboxing it throws NullPointerException.
		return showorder;
	}

	/**
	 * 设置显示顺序.
	 * 
	 * @param showOrder
	 *            the showOrder to set
	 */
	public void setShoworder(Float showOrder) {
		this.showorder = showOrder;
	}

	/**
	 * 获取父组织ID.
	 * 
	 * @return parentids
	 */
	public String getParentids() {
		return parentids;
	}

	/**
	 * 设置父组织ID.
	 * 
	 * @param parentid
	 *            the parentids to set
	 */
	public void setParentids(String parentid) {
		// This writes parentids, the list field, not the single parentid.
		this.parentids = parentid;
	}

	/**
	 * 获取父组织名称.
	 * 
	 * @return parentnames
	 */
	public String getParentnames() {
		return parentnames;
	}

	/**
	 * 设置父组织名称.
	 * 
	 * @param parentname
	 *            the parentnames to set
	 */
	public void setParentnames(String parentname) {
		// This writes parentnames, the list of names, despite the singular parameter name.
		this.parentnames = parentname;
	}

	/**
	 * 获取叶子.
	 * 
	 * @return leaf
	 */
	public String getLeaf() {
		return leaf;
	}

	/**
	 * 设置叶子.
	 * 
	 * @param leaf
	 *            the leaf to set
	 */
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	/**
	 * 获取负责人.
	 * 
	 * @return principal
	 */
	public String getPrincipal() {
		return principal;
	}

	/**
	 * 设置负责人.
	 * 
	 * @param principal
	 *            the principal to set
	 */
	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	/**
	 * 获取组织属性.
	 * 
	 * @return orgattribute
	 */
	public String getOrgattribute() {
		return orgattribute;
	}

	/**
	 * 设置组织属性.
	 * 
	 * @param orgattribute
	 *            the orgattribute to set
	 */
	public void setOrgattribute(String orgattribute) {
		this.orgattribute = orgattribute;
	}

	/**
	 * 获取父组织类型.
	 * 
	 * @return parenttypes
	 */
	public String getParenttypes() {
		return parenttypes;
	}

	/**
	 * 设置父组织类型.
	 * 
	 * @param parenttypes
	 *            the parenttypes to set
	 */
	public void setParenttypes(String parenttypes) {
		this.parenttypes = parenttypes;
	}

	/**
	 * 设置创建时间.
	 * 
	 * @param createdate
	 *            the createdate to set
	 */
	public void setCreatedate(Calendar createdate) {
		// The caller's Calendar object itself is stored, so later changes to it also change this
		// organization's createdate.
		this.createdate = createdate;
	}

	/**
	 * 获取创建时间.
	 * 
	 * @return createdate
	 */
	public Calendar getCreatedate() {
		return createdate;
	}

	/**
	 * @return the incomeman
	 */
	public String getIncomeman() {
		return incomeman;
	}

	/**
	 * @param incomeman the incomeman to set
	 */
	public void setIncomeman(String incomeman) {
		this.incomeman = incomeman;
	}
}
