/*
 * Serializable bean for a dictionary header with code, name, memo and order, carrying its entries
 * as an array of UmDictitem.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmDict implements Serializable {
	private static final long serialVersionUID = 30004016L;

	private String dictid;// PK
	private String dictcode;
	private String dictname;
	private String memo;
	private Float showorder;

	/**
	 * Null until set. Serializing this bean also serializes the array elements, which works
	 * because UmDictitem implements Serializable.
	 */
	private UmDictitem[] dictitems;

	public String getDictid() {
		return dictid;
	}

	public void setDictid(String dictid) {
		this.dictid = dictid;
	}

	public String getDictcode() {
		return dictcode;
	}

	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}

	public String getDictname() {
		return dictname;
	}

	public void setDictname(String dictname) {
		this.dictname = dictname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public UmDictitem[] getDictitems() {
		return dictitems;
	}

	/**
	 * Keeps the given array itself, not a copy, so later changes to its elements are visible here.
	 */
	public void setDictitems(UmDictitem[] dictitems) {
		this.dictitems = dictitems;
	}
}
