/*
 * Holds one supervision message: its id and title, the bureau and principal it is addressed to,
 * the person who actually handled it, an expected finish time and two status values. Each id comes
 * with a separately set name, and every accessor stores or returns its field unchanged, so keeping
 * ids and names in step is up to callers.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class SuperviseMsgForm extends BaseStrutsForm {

	/**
	 * 督办消息任务登记表
	 */
	private static final long serialVersionUID = -2984819804775770512L;
	
	private String umsvmsgid; //督办消息ID
	
	private String title; //督办消息标题
	
	private String mandatorid; //委办局ID
	
	private String mandatorname; //委办局名字
	
	private String principalid; //负责人ID
	
	private String principalname; //负责人名字
	
	/**
	 * handlerid can differ from principalid; they are independent fields with no link between them
	 * here.
	 */
	private String handlerid; //实际处理人ID
	
	private String handlername; //实际处理人名字
	
	/**
	 * A String, not a date type, so no parsing or check happens when it is set.
	 */
	private String anticipanttime; //预期完成时间
	
	/**
	 * workitemstatus and umsvmsgstatus are two separate strings; nothing here derives one from the
	 * other or limits their values.
	 */
	private String workitemstatus; //是否处理
	
	private String umsvmsgstatus; //督办消息状态

	public String getUmsvmsgid() {
		return umsvmsgid;
	}

	public void setUmsvmsgid(String umsvmsgid) {
		this.umsvmsgid = umsvmsgid;
	}

	public String getMandatorid() {
		return mandatorid;
	}

	public void setMandatorid(String mandatorid) {
		this.mandatorid = mandatorid;
	}

	public String getMandatorname() {
		return mandatorname;
	}

	public void setMandatorname(String mandatorname) {
		this.mandatorname = mandatorname;
	}

	public String getPrincipalid() {
		return principalid;
	}

	public void setPrincipalid(String principalid) {
		this.principalid = principalid;
	}

	public String getPrincipalname() {
		return principalname;
	}

	public void setPrincipalname(String principalname) {
		this.principalname = principalname;
	}

	public String getHandlerid() {
		return handlerid;
	}

	public void setHandlerid(String handlerid) {
		this.handlerid = handlerid;
	}

	public String getHandlername() {
		return handlername;
	}

	public void setHandlername(String handlername) {
		this.handlername = handlername;
	}

	public String getAnticipanttime() {
		return anticipanttime;
	}

	public void setAnticipanttime(String anticipanttime) {
		this.anticipanttime = anticipanttime;
	}

	public String getWorkitemstatus() {
		return workitemstatus;
	}

	public void setWorkitemstatus(String workitemstatus) {
		this.workitemstatus = workitemstatus;
	}

	public String getUmsvmsgstatus() {
		return umsvmsgstatus;
	}

	public void setUmsvmsgstatus(String umsvmsgstatus) {
		this.umsvmsgstatus = umsvmsgstatus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
