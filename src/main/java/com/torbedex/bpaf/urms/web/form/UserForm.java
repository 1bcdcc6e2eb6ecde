/*
 * Struts form carrying one employee's account data: identity (generated user id, logon id,
 * password and repeated password), contact details, organisation, post and parent links, display
 * order, and Calendar/Date pairs for creation date and age. Apart from the generated user id and
 * e-mail trimming, every property is a plain field with a getter and setter, with no validation or
 * cross-field checks. Its matching getX/setX pairs let reflection-based copying such as
 * ObjectConvertUtil.ob2ob fill it or read it.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

import java.util.Calendar;
import java.util.Date;

public class UserForm extends BaseStrutsForm{
	private static final long serialVersionUID = 7671003329273123437L;
	/**
	 * Generated once when the class is loaded, so every UserForm in the same class loader sees the
	 * same random GUID until restart; nothing in this class assigns it to the password field.
	 */
	public static final String USER_PASSWORD = GuidHelper.genRandomGUID();

	//员工类型（YG：员工）
	public static final String USER_FLAG = "YG";

	/**
	 * Each new form starts with a fresh random GUID as its user id, so a form is never without an
	 * id; calling setUserid replaces it.
	 */
	private String userid = GuidHelper.genRandomGUID();

	private String username;

	private String logonid;

	private String password;

	private String emploeeid;

	private String enname;

	private String fullname;

	private String title;

	private String email;

	private String officephone;

	private String mobile;

	private String fax;

	private String memo;

	private Calendar createdate;

	/**
	 * Date counterpart of createdate; the two are independent fields and neither setter updates
	 * the other.
	 */
	private Date createdate1;
	
	private Calendar age;
	
	/**
	 * Likewise a Date counterpart of the Calendar age field, stored separately with no syncing.
	 */
	private Date age1;

	private String deleted;

	private String postid;

	/**
	 * parentids, parentnames and parenttypes are each held as a single String; this form neither
	 * splits them nor checks that they line up.
	 */
	private String parentids;

	private String parentnames;
	
	private String parenttypes;
	
	private String orgid;

	/**
	 * Boxed Float, so an unset display order is null rather than 0.
	 */
	private Float showorder;
	
	/**
	 * Second password entry kept beside password; the form itself never compares the two.
	 */
	private String againpassword;
	
	private String leader;
	
	private String names;
	
	private String mulriple;
	
	private String sapid;

    private String framesetid;

    private String framesetname;

    private String status;
    
    private String logintype;
    
    private String ukeyenabled;

    public String getUkeyenabled() {
		return ukeyenabled;
	}


	public void setUkeyenabled(String ukeyenabled) {
		this.ukeyenabled = ukeyenabled;
	}


	public String getStatus()
    {
        return status;
    }


    public void setStatus(String status)
    {
        this.status = status;
    }
    
    


    public String getFramesetid()
    {
        return framesetid;
    }


    public void setFramesetid(String framesetid)
    {
        this.framesetid = framesetid;
    }


    public String getFramesetname()
    {
        return framesetname;
    }


    public void setFramesetname(String framesetname)
    {
        this.framesetname = framesetname;
    }


    public String getMulriple() {
		return mulriple;
	}


	public void setMulriple(String mulriple) {
		this.mulriple = mulriple;
	}


	public String getNames() {
		return names;
	}


	public void setNames(String names) {
		this.names = names;
	}


	public String getLeader() {
		return leader;
	}


	public void setLeader(String leader) {
		this.leader = leader;
	}


	public String getDeleted() {
		return deleted;
	}


	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}


	public String getEmail() {
		// Trimming on read as well as on write means the getter never returns surrounding blanks;
		// null passes through unchanged.
		if(this.email != null) return this.email.trim();
		return email;
	}


	public void setEmail(String email) {
		if(email != null) email = email.trim();
		this.email = email;
	}

	

	public String getEmploeeid() {
		return emploeeid;
	}


	public void setEmploeeid(String emploeeid) {
		this.emploeeid = emploeeid;
	}


	public String getEnname() {
		return enname;
	}


	public void setEnname(String enname) {
		this.enname = enname;
	}


	public String getFax() {
		return fax;
	}


	public void setFax(String fax) {
		this.fax = fax;
	}


	public String getFullname() {
		return fullname;
	}


	public void setFullname(String fullname) {
		this.fullname = fullname;
	}


	public String getLogonid() {
		return logonid;
	}


	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}


	public String getMemo() {
		return memo;
	}


	public void setMemo(String memo) {
		this.memo = memo;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getOfficephone() {
		return officephone;
	}


	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}


	public String getOrgid() {
		return orgid;
	}


	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}


	public String getParentids() {
		return parentids;
	}


	public void setParentids(String parentids) {
		this.parentids = parentids;
	}


	public String getParentnames() {
		return parentnames;
	}


	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}


	public String getPassword() {
		return password;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public String getPostid() {
		return postid;
	}


	public void setPostid(String postid) {
		this.postid = postid;
	}


	public Float getShoworder() {
		return showorder;
	}


	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getUserid() {
		return userid;
	}


	/**
	 * Overwrites the GUID assigned at construction.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getAgainpassword() {
		return againpassword;
	}


	public void setAgainpassword(String againpassword) {
		this.againpassword = againpassword;
	}


	public Calendar getAge() {
		return age;
	}


	public void setAge(Calendar age) {
		this.age = age;
	}


	public Date getAge1() {
		return age1;
	}


	public void setAge1(Date age1) {
		this.age1 = age1;
	}


	public Calendar getCreatedate() {
		return createdate;
	}


	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}


	public Date getCreatedate1() {
		return createdate1;
	}


	public void setCreatedate1(Date createdate1) {
		this.createdate1 = createdate1;
	}


	public String getParenttypes() {
		return parenttypes;
	}


	public void setParenttypes(String parenttypes) {
		this.parenttypes = parenttypes;
	}


	public String getSapid() {
		return sapid;
	}


	public void setSapid(String sapid) {
		this.sapid = sapid;
	}


	public String getLogintype() {
		return logintype;
	}


	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
	
}
