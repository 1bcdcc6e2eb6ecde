package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/*********************************************************
 * Mark the patch information of processed
 ***********************************************************/
public class UmPatch implements Serializable {

	/**
	 * Changing this serialVersionUID stops previously serialized UmPatch objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = 7942666800978358372L;
	/**
	 * Every field may be null. This class fills in no defaults and checks no values.
	 */
	private String patchid;                //patchid
	private String version;               //patch version
	private String systemcode;            // The patch applied to system code
	private String systemname;            // The patch applied to system name
	private String patchname;             //    patch name  
	private String memo;                  //memo
	private Calendar createdate;          //createdate
	/**
	 * @return the patchid
	 */
	public String getPatchid() {
		return patchid;
	}
	/**
	 * @param patchid the patchid to set
	 */
	public void setPatchid(String patchid) {
		this.patchid = patchid;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the systemcode
	 */
	public String getSystemcode() {
		return systemcode;
	}
	/**
	 * @param systemcode the systemcode to set
	 */
	public void setSystemcode(String systemcode) {
		this.systemcode = systemcode;
	}
	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return the createdate
	 */
	public Calendar getCreatedate() {
		// Returns the stored Calendar itself, so a caller that edits it changes this patch's
		// createdate.
		return createdate;
	}
	/**
	 * @param createdate the createdate to set
	 */
	public void setCreatedate(Calendar createdate) {
		// Keeps the caller's Calendar instance, so later edits to that object show through
		// getCreatedate.
		this.createdate = createdate;
	}
	/**
	 * @return the patchname
	 */
	public String getPatchname() {
		return patchname;
	}
	/**
	 * @param patchname the patchname to set
	 */
	public void setPatchname(String patchname) {
		this.patchname = patchname;
	}
	/**
	 * @return the systemname
	 */
	public String getSystemname() {
		return systemname;
	}
	/**
	 * @param systemname the systemname to set
	 */
	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

}
