/*
 * Serializable bean for a form type with an organization id, code, name, parent id, path, a map
 * flag and display order. It holds values only, and the explicit no-argument constructor is the
 * only one declared.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmFormtype implements Serializable {

	// Fields

	private static final long serialVersionUID = 30032016L;
	private String formtypeid;
	private String orgid;
	private String formtypecode;
	private String formtypename;
	private String parentsid;
	/**
	 * A primitive float, unlike the Float used in the other beans: it defaults to 0.0, can never
	 * be null, and a form type whose order was never set reads as 0.0.
	 */
	private float showorder;
	private String isformap;
	private String formpath;
	

	// Constructors

	/** default constructor */
	public UmFormtype() {
	}

	// Property accessors
	public String getFormtypeid() {
		return this.formtypeid;
	}

	public void setFormtypeid(String formtypeid) {
		this.formtypeid = formtypeid;
	}

	public String getFormpath() {
		return this.formpath;
	}

	public void setFormpath(String formpath) {
		this.formpath = formpath;
	}

	public String getFormtypecode() {
		return this.formtypecode;
	}

	public void setFormtypecode(String formtypecode) {
		this.formtypecode = formtypecode;
	}

	public String getFormtypename() {
		return this.formtypename;
	}

	public void setFormtypename(String formtypename) {
		this.formtypename = formtypename;
	}

	public String getParentsid() {
		return this.parentsid;
	}

	public void setParentsid(String parentsid) {
		this.parentsid = parentsid;
	}

	public float getShoworder() {
		return this.showorder;
	}

	/**
	 * Passing a null Float here throws NullPointerException on unboxing.
	 */
	public void setShoworder(float showorder) {
		this.showorder = showorder;
	}

	public String getIsformap() {
		return isformap;
	}

	public void setIsformap(String isformap) {
		this.isformap = isformap;
	}
	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

}
