/*
 * Serializable bean for one configuration entry: a code, a display name and a string value, plus
 * an editable flag, display order and memo. All accessors pass values straight through, with no
 * defaults or validation.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmConfig implements Serializable {
	private static final long serialVersionUID = 30002016L;

	private String configid;// PK
	private String cfgcode;// 配置编码
	private String cfgname;// 配置名称
	/**
	 * The value is held as a String, and no conversion happens in this class.
	 */
	private String cfgvalue;// 配置值
	private String editable;// 可编辑
	/**
	 * This is boxed, so it can be null when unset, and any code that sorts by it must handle that.
	 */
	private Float showorder;// 显示顺序
	private String memo;// 备注

	public String getConfigid() {
		return configid;
	}

	public void setConfigid(String configid) {
		this.configid = configid;
	}

	public String getCfgcode() {
		return cfgcode;
	}

	public void setCfgcode(String cfgcode) {
		this.cfgcode = cfgcode;
	}

	public String getCfgname() {
		return cfgname;
	}

	public void setCfgname(String cfgname) {
		this.cfgname = cfgname;
	}

	public String getCfgvalue() {
		return cfgvalue;
	}

	public void setCfgvalue(String cfgvalue) {
		this.cfgvalue = cfgvalue;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
