/*
 * Serializable bean holding one application type's codes, names, paths and display order as plain
 * fields read and written through getters and setters. Only the hidden flag has logic: it is
 * normalised to "N" when null.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmApptype implements Serializable {
	private static final long serialVersionUID = 30001016L;

	private String apptypeid; // PK	类型ID
	private String syscode; // 系统编码
	private String apptype; // 类型
	private String apptypename; // 类型名
	private String url; // 文件路径
	private String docurl;
	private String mobileurl;
	private String memo; // 备注
	/**
	 * This is a boxed Float, so null means no order was set.
	 */
	private Float showorder; // 显示顺序
	private String hidden;// 不可选

	public String getApptypeid() {
		return apptypeid;
	}
	public void setApptypeid(String apptypeid) {
		this.apptypeid = apptypeid;
	}
	public String getSyscode() {
		return syscode;
	}
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getApptypename() {
		return apptypename;
	}
	public void setApptypename(String apptypename) {
		this.apptypename = apptypename;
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
	public String getDocurl() {
		return docurl;
	}
	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Returns "N" when the field is null, which is the case on a fresh bean before any setter
	 * call, since the field has no initializer.
	 */
	public String getHidden() {
		return hidden==null?"N":hidden;
	}
	/**
	 * Null maps to "N"; any other value, for example "Y" or "", is stored unchanged.
	 */
	public void setHidden(String hidden) {
		if(hidden==null)this.hidden = "N";
		else this.hidden = hidden;
	}
	public String getMobileurl() {
		return mobileurl;
	}
	public void setMobileurl(String mobileurl) {
		this.mobileurl = mobileurl;
	}
}
