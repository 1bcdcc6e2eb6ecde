/*
 * Serializable bean holding one saved filter's settings: owner, form code, name, default flag,
 * and/or mode, memo and display order; every accessor reads or writes its field directly, with no
 * checks or conversion.
 */
package com.torbedex.bpaf.dsgn.model;

import java.io.Serializable;

public class Filter implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay readable as long as this value is
	 * unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = -8722784529403378474L;
	private String filterid;
	private String userid;
	private String formcode;
	private String filtername;
	private String defaulted;
	private String andor;
	private String memo;
	/**
	 * Boxed, so unlike an int it can be null when no order was given.
	 */
	private Integer showorder;

	public String getAndor() {
		return andor;
	}

	public void setAndor(String andor) {
		this.andor = andor;
	}

	public String getDefaulted() {
		return defaulted;
	}

	public void setDefaulted(String defaulted) {
		this.defaulted = defaulted;
	}

	public String getFilterid() {
		return filterid;
	}

	public void setFilterid(String filterid) {
		this.filterid = filterid;
	}

	public String getFiltername() {
		return filtername;
	}

	public void setFiltername(String filtername) {
		this.filtername = filtername;
	}

	public String getFormcode() {
		return formcode;
	}

	public void setFormcode(String formcode) {
		this.formcode = formcode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}



}
