/*
 * Serializable bean for one form field's configuration: code, name, validation type, tip texts and
 * their on/off flags, prefix and signing flags, status and extra attributes. Several fields carry
 * initializers, so a freshly constructed bean already has info tips off, error tips on, empty tip
 * texts, prefix and signing off, status "enable" and order 10. Setters overwrite these without
 * checks.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmField implements Serializable {
	private static final long serialVersionUID = 30007016L;
	private String fieldid;
	private String fieldcode;
	private String fieldname;
	/**
	 * Held as a plain string; this class applies no validation rule itself.
	 */
	private String validatetype;
	private String enableinfotip = "N";// 是否启用显示区域描述信息 Y启用
										// N不启动
	private String infotip = "";// 显示区域描述信息
	private String enableerrortip = "Y";// 是否启用显示区域错误描述信息
										// Y启用 N不启动
	private String errortip = "";// 显示区域错误描述信息
	private String prefix = "N";// 是否前缀
	private String status = "enable";// 启用或禁用
	/**
	 * For example, "maxlen:20;readonly:true" holds two name:value pairs in the stated format. The
	 * bean stores the raw string and parses nothing.
	 */
	private String attributes;// 附属性,格式[propName1:propvalue1;propName2:propvalue2]
	private String signed = "N";// 需要签章。Y是 N不需要
	private String apptype;
	private String syscode;
	/**
	 * A boxed Float starting at 10.0, so unlike showorder in the other beans it is not null unless
	 * a setter passes null.
	 */
	private Float showorder = new Float(10);
	/**
	 * Has no initializer, so it stays null until set, unlike the other flags, which default to Y
	 * or N.
	 */
	private String isautoadd;

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getValidatetype() {
		return validatetype;
	}

	public void setValidatetype(String validatetype) {
		this.validatetype = validatetype;
	}

	public String getEnableinfotip() {
		return enableinfotip;
	}

	public void setEnableinfotip(String enableinfotip) {
		this.enableinfotip = enableinfotip;
	}

	public String getInfotip() {
		return infotip;
	}

	public void setInfotip(String infotip) {
		this.infotip = infotip;
	}

	public String getEnableerrortip() {
		return enableerrortip;
	}

	public void setEnableerrortip(String enableerrortip) {
		this.enableerrortip = enableerrortip;
	}

	public String getErrortip() {
		return errortip;
	}

	public void setErrortip(String errortip) {
		this.errortip = errortip;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getFieldcode() {
		return fieldcode;
	}

	public void setFieldcode(String fieldcode) {
		this.fieldcode = fieldcode;
	}

	public String getIsautoadd() {
		return isautoadd;
	}

	public void setIsautoadd(String isautoadd) {
		this.isautoadd = isautoadd;
	}
}
