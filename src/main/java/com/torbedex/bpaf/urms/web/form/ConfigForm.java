/*
 * Carries one configuration entry (code, name, value, editable flag, display order, memo) as plain
 * properties on a BaseStrutsForm subclass, and gives each new instance a configid from
 * GuidHelper.genRandomGUID() in its constructor.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

public class ConfigForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 3596135564200787125L;
	private String configid;
	private String cfgcode;
	private String cfgname;
	private String cfgvalue;
	private String editable;
	/**
	 * Boxed Float, so an unset order stays null rather than 0, and callers unboxing it into a
	 * float must handle null.
	 */
	private Float showorder;
	private String memo;

	public ConfigForm(){
		this.configid=GuidHelper.genRandomGUID();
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
	public String getConfigid() {
		return configid;
	}
	public void setConfigid(String configid) {
		this.configid = configid;
	}
	/**
	 * No default is applied here: editable comes back exactly as set, including null.
	 */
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
