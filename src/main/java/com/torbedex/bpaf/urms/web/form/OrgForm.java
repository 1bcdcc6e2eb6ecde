/*
 * Carries one organisation record: its id, code and names, its place in the tree (parent id,
 * joined parent ids, names and types, and a leaf flag), and the people tied to it. Accessors store
 * or return fields with no checks or conversion, so validation and consistency between related
 * fields are left to callers. Only orgid gets a value at construction.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

import java.util.Calendar;
import java.util.Date;

//UmOrg
public class OrgForm extends BaseStrutsForm
{
	/**
	 * Fixed id for Java serialization; changing it stops previously serialized forms from loading.
	 */
	private static final long serialVersionUID = 7671003329273123437L;
	public String getOrgattribute()
	{
	    return orgattribute;
	}

	public void setOrgattribute( String orgattribute )
	{
	    this.orgattribute = orgattribute;
	}

	public String getLeader()
	{
	    return leader;
	}

	public void setLeader( String leader )
	{
	    this.leader = leader;
	}

	public String getPrincipal()
	{
	    return principal;
	}

	public void setPrincipal( String principal )
	{
	    this.principal = principal;
	}

	public String getLeaf()
	{
	    return leaf;
	}

	public void setLeaf( String leaf )
	{
	    this.leaf = leaf;
	}

	/**
	 * Starts from GuidHelper.genRandomGUID() for each new form; editing an existing organisation
	 * needs setOrgid, or the form keeps that generated value.
	 */
	private String orgid = GuidHelper.genRandomGUID(); // 机构Id

	private String orgcode; // 机构编号

	private String orgname; // 机构名称

	private String shortname; // 机构简称

	private String parentid; // 父机构

	private String memo; // 描述

	private String orgtype; // 机构类型

	private String sapid; // SAPID

	private String deleted; // 状态

	/**
	 * Boxed Float, so an unset order stays null rather than 0; check for null before unboxing.
	 */
	private Float showorder; // 排序

	/**
	 * createdate and createdate1 have separate accessors; setting one never updates the other.
	 */
	private Calendar createdate; // 创建日期

	private Date createdate1; // 创建日期2

	/**
	 * The whole parent chain is one string; nothing here splits it or checks it against parentid.
	 */
	private String parentids; // 父机构IDS

	private String parentnames; // 父机构名称

	private String parenttypes; // 父机构类型
	
	/**
	 * A String, not a boolean, so whatever flag value is set comes back as given.
	 */
	private String leaf; //叶节点
	
	//新增分管领导、经信部门负责人、行政主管
	private String leader;
	
	private String principal;
	
	private String orgattribute;
	
	//关联机构id
	private String reforgid;
	//关联机构名字
	private String reforgname;
	//生产用地管理 秘书
	private String secretary;
	
	/**
	 * reforgid/reforgname, secretary/secretaryname and incomeman/incomemanname each pair an id
	 * with a separately set name. Nothing derives one from the other, so changing an id alone
	 * leaves the pair out of step.
	 */
	private String secretaryname;
	//工业收入录入员
	private String incomeman;
	
	private String incomemanname;

	/**
	 * Returns the stored Calendar itself, so a caller that changes it also changes this form's
	 * date.
	 */
	public Calendar getCreatedate()
	{
		return createdate;
	}

	public void setCreatedate(Calendar createdate)
	{
		this.createdate = createdate;
	}

	public String getDeleted()
	{
		return deleted;
	}

	public void setDeleted(String deleted)
	{
		this.deleted = deleted;
	}


	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public String getOrgid()
	{
		return orgid;
	}

	public void setOrgid(String orgid)
	{
		this.orgid = orgid;
	}

	public String getOrgname()
	{
		return orgname;
	}

	public void setOrgname(String orgname)
	{
		this.orgname = orgname;
	}



	public String getOrgtype()
	{
		return orgtype;
	}

	public void setOrgtype(String orgtype)
	{
		this.orgtype = orgtype;
	}

	public String getParentid()
	{
		return parentid;
	}

	public void setParentid(String parentid)
	{
		this.parentid = parentid;
	}

	public String getParentids()
	{
		return parentids;
	}

	public void setParentids(String parentids)
	{
		this.parentids = parentids;
	}

	public String getParentnames()
	{
		return parentnames;
	}

	public void setParentnames(String parentnames)
	{
		this.parentnames = parentnames;
	}

	public String getSapid()
	{
		return sapid;
	}

	public void setSapid(String sapid)
	{
		this.sapid = sapid;
	}

	public String getShortname()
	{
		return shortname;
	}

	public void setShortname(String shortname)
	{
		this.shortname = shortname;
	}

	public Float getShoworder() 
	{
		return showorder;
	}

	public void setShoworder(Float showorder) 
	{
		this.showorder = showorder;
	}

	public Date getCreatedate1()
	{
		return createdate1;
	}

	public void setCreatedate1(Date createdate1)
	{
		this.createdate1 = createdate1;
	}

	public String getOrgcode()
	{
		return orgcode;
	}

	public void setOrgcode(String orgcode)
	{
		this.orgcode = orgcode;
	}

	public String getParenttypes()
	{
		return parenttypes;
	}

	public void setParenttypes(String parenttypes)
	{
		this.parenttypes = parenttypes;
	}

	public String getReforgid() {
		return reforgid;
	}

	public void setReforgid(String reforgid) {
		this.reforgid = reforgid;
	}

	public String getReforgname() {
		return reforgname;
	}

	public void setReforgname(String reforgname) {
		this.reforgname = reforgname;
	}

	public String getSecretary() {
		return secretary;
	}

	public void setSecretary(String secretary) {
		this.secretary = secretary;
	}

	public String getSecretaryname() {
		return secretaryname;
	}

	public void setSecretaryname(String secretaryname) {
		this.secretaryname = secretaryname;
	}

	public String getIncomeman() {
		return incomeman;
	}

	public void setIncomeman(String incomeman) {
		this.incomeman = incomeman;
	}

	public String getIncomemanname() {
		return incomemanname;
	}

	public void setIncomemanname(String incomemanname) {
		this.incomemanname = incomemanname;
	}

}
