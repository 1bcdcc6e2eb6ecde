/*
 * Serializable bean for one dictionary entry: an item code and value with memo and display order,
 * plus a dictid field.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmDictitem implements Serializable {
	private static final long serialVersionUID = 30005016L;

	private String dictitemid;// PK
	/**
	 * No reference to a UmDict object is kept; only this string is stored, and nothing here checks
	 * it.
	 */
	private String dictid;
	private String itemcode;
	private String itemvalue;
	private String memo;
	/**
	 * A boxed Float, so an unset order stays null rather than reading as 0.
	 */
	private Float showorder;

	public String getDictitemid() {
		return dictitemid;
	}

	public void setDictitemid(String dictitemid) {
		this.dictitemid = dictitemid;
	}

	public String getDictid() {
		return dictid;
	}

	public void setDictid(String dictid) {
		this.dictid = dictid;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public String getItemvalue() {
		return itemvalue;
	}

	public void setItemvalue(String itemvalue) {
		this.itemvalue = itemvalue;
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
}
