/*
 * Struts form carrying a grant of rights to one user: role ids as one string, organisation type
 * and range, an include-organisation value, three admin scope values and an array of system ids.
 * All members are plain fields with getters and setters; nothing is checked or derived here.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class WarrantForm extends BaseStrutsForm {
	private static final long serialVersionUID = 7671003329273123437L;

	private String userid;
	private String roleids;
	private String orgtype;
	private String orgrange;
	private String admself;
	private String admglobal;
	private String admsystem;
	
	public String getUserid() {
		return userid;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getAdmglobal() {
		return admglobal;
	}

	
	public void setAdmglobal(String admglobal) {
		this.admglobal = admglobal;
	}

	
	public String getAdmsystem() {
		return admsystem;
	}

	
	public void setAdmsystem(String admsystem) {
		this.admsystem = admsystem;
	}

	/**
	 * An ordinary private field like the others, despite being declared between methods.
	 */
	private String includeorg;

	/**
	 * The array reference is stored and returned as given, without copying, so the caller and this
	 * form share it.
	 */
	private String[] systemidArray;
	
	
	public String getOrgtype() {
		return orgtype;
	}

	
	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	
	public String getRoleids() {
		return roleids;
	}

	
	public void setRoleids(String roleids) {
		this.roleids = roleids;
	}


	
	public String[] getSystemidArray() {
		return systemidArray;
	}


	
	public void setSystemidArray(String[] systemidArray) {
		this.systemidArray = systemidArray;
	}

	public String getOrgrange() {
		return orgrange;
	}

	
	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}
	
	public String getAdmself() {
		return admself;
	}

	
	public void setAdmself(String admself) {
		this.admself = admself;
	}

	
	public String getIncludeorg() {
		return includeorg;
	}

	
	public void setIncludeorg(String includeorg) {
		this.includeorg = includeorg;
	}

}
