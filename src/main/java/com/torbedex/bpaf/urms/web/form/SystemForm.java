/*
 * Struts form bean that holds the properties of one subsystem as edited on its page. All values
 * are strings except the Float display order. The form does no splitting or joining between host
 * and address1 to address5: they are independent properties here, and each setter changes only its
 * own field.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * Form bean of a subsystem: the UmSystem properties, with the host column split into the five
 * addresses address1 to address5 of the edit page.
 */
public class SystemForm extends BaseStrutsForm {

	/**
	 * Fixed serial version for the serializable form; changing it breaks reading forms serialized
	 * before.
	 */
	private static final long serialVersionUID = 6129815402937661207L;
	private String systemid;
	private String sysname;
	private String syscode;
	private String cosys;
	private String status;
	private String framesetcode;
	/**
	 * Holds the whole host value. Setting it leaves address1 to address5 unchanged, and setting
	 * those leaves host unchanged.
	 */
	private String host;
	private String context;
	private String ssopage;
	private String extprop;
	private String serviceaddr;
	private String memo;
	/**
	 * The display order is a boxed Float and stays null until set, so code that reads it must
	 * check for null before unboxing or comparing it as a number.
	 */
	private Float showorder;
	/**
	 * address1 to address5 are five separate slots with no count or order enforced here. An empty
	 * slot is simply null.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String address5;

	public String getSystemid() {
		return systemid;
	}
	public void setSystemid(String systemid) {
		this.systemid = systemid;
	}
	public String getSysname() {
		return sysname;
	}
	public void setSysname(String sysname) {
		this.sysname = sysname;
	}
	public String getSyscode() {
		return syscode;
	}
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}
	public String getCosys() {
		return cosys;
	}
	public void setCosys(String cosys) {
		this.cosys = cosys;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFramesetcode() {
		return framesetcode;
	}
	public void setFramesetcode(String framesetcode) {
		this.framesetcode = framesetcode;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getSsopage() {
		return ssopage;
	}
	public void setSsopage(String ssopage) {
		this.ssopage = ssopage;
	}
	public String getExtprop() {
		return extprop;
	}
	public void setExtprop(String extprop) {
		this.extprop = extprop;
	}
	public String getServiceaddr() {
		return serviceaddr;
	}
	public void setServiceaddr(String serviceaddr) {
		this.serviceaddr = serviceaddr;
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
		// Stores the Float as given, including null.
		this.showorder = showorder;
	}
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public String getAddress3() {
		return address3;
	}
	public void setAddress3(String address3) {
		this.address3 = address3;
	}
	public String getAddress4() {
		return address4;
	}
	public void setAddress4(String address4) {
		this.address4 = address4;
	}
	public String getAddress5() {
		return address5;
	}
	public void setAddress5(String address5) {
		this.address5 = address5;
	}
}
