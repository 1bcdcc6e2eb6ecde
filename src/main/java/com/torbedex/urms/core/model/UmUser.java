/*
 * Holds one user account record as a serializable bean whose only logic is isValid, which compares
 * the age field with the current time. Every field starts null, including the boxed Float and
 * Integer values, so callers must check them before unboxing. Each accessor reads or writes its
 * field directly. The Calendar fields are stored and returned as the same instances, so a caller
 * that changes a returned Calendar changes this user.
 */
package com.torbedex.urms.core.model;

import java.util.Calendar;

public class UmUser  implements java.io.Serializable {

	public final static String USER_FLAG = "YG";

    /**
     * Fixed stream identity for Java serialization; changing it makes UmUser objects serialized
     * earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 30028016L;
	// Fields
    private String userid;
    
    private String username;
     
    private String logonid;
     
    /**
     * Kept as a plain string with no processing; setPassword and setUnencpassword are independent,
     * so setting one never updates the other.
     */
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
     * A Calendar moment, not a number; isValid reads it as a cutoff, and a null value means the
     * user has no cutoff at all.
     */
    private Calendar age;
     
    private String postid;
     
    private String parentids;
     
    private String parentnames;
     
    private String parenttypes;
     
    private String orgid;
     
    private String mulriple;
     
    /**
     * Boxed, so it stays null until set; sorting or arithmetic on it must handle null first.
     */
    private Float showorder;
     
    private String leader;
     
    private String sapid;
     
    private String logintype;
     
    private String status;
     
    private String ukeyenabled;
    
    private Calendar freezetime;
     
    private Calendar lastlogin;
     
    private Calendar pwdupdate;
     
    /**
     * Null until set; auto-unboxing a null value into an int throws NullPointerException, so read
     * it through a null check.
     */
    private Integer logintimes;
    
    private String unencpassword;
    
    private String shortcuttype;
    
    private Integer shortcutviewnum;
    
    public String getShortcuttype() {
		return shortcuttype;
	}

	public void setShortcuttype(String shortcuttype) {
		this.shortcuttype = shortcuttype;
	}

	public Integer getShortcutviewnum() {
		return shortcutviewnum;
	}

	public void setShortcutviewnum(Integer shortcutviewnum) {
		this.shortcutviewnum = shortcutviewnum;
	}

    /** default constructor */
    public UmUser() {
    }

    // Property accessors

   
    public String getUserid() {
        return this.userid;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOfficephone() {
		return officephone;
	}

	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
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

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public boolean isValid() {
		// A null age counts as valid. Otherwise the user is valid only while age is strictly later
		// than the current instant. For example, age set to tomorrow gives true, and age set to
		// yesterday or to this exact millisecond gives false. Calendar.after compares millisecond
		// times, so time zones do not change the answer.
		return getAge() != null ? getAge().after(Calendar.getInstance()) : true;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getMulriple() {
		return mulriple;
	}

	public void setMulriple(String mulriple) {
		this.mulriple = mulriple;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public Calendar getAge() {
		// Returns the stored instance itself; calling add() or set() on it moves the cutoff that
		// isValid checks.
		return age;
	}

	public void setAge(Calendar age) {
		this.age = age;
	}

	public Calendar getFreezetime() {
		return freezetime;
	}

	public void setFreezetime(Calendar freezetime) {
		this.freezetime = freezetime;
	}

	public Calendar getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(Calendar lastlogin) {
		this.lastlogin = lastlogin;
	}

	public Calendar getPwdupdate() {
		return pwdupdate;
	}

	public void setPwdupdate(Calendar pwdupdate) {
		this.pwdupdate = pwdupdate;
	}

	public Integer getLogintimes() {
		return logintimes;
	}

	public void setLogintimes(Integer logintimes) {
		this.logintimes = logintimes;
	}

	public String getUnencpassword() {
		return unencpassword;
	}

	public void setUnencpassword(String unencpassword) {
		// Stored separately from password; nothing in this class derives one value from the other.
		this.unencpassword = unencpassword;
	}

	public String getUkeyenabled() {
		return ukeyenabled;
	}

	public void setUkeyenabled(String ukeyenabled) {
		this.ukeyenabled = ukeyenabled;
	}

	
}
