/*
 * Holds one supervision setting tied to a process instance. It records the responsible bureau and
 * its principal (each as id and name), the expected finish time, the message content and type, a
 * trigger time and its type, a count of notices sent and a finished flag. Accessors store and
 * return fields unchanged, and no field has a default.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class SuperviseCfgForm extends BaseStrutsForm {
	
	/**
	 * 督办流程实例配置登记
	 */
	private static final long serialVersionUID = -2148105988509538860L;
	
	private String umsvid; //督办流程实例ID
	
	private String processinstanceid; //流程实例ID
	
	private String mandatorid; //委办局ID
	
	private String mandatorname; //委办局ID名字
	
	private String principalid; //委办局负责人ID
	
	private String principalname; //委办局负责人名字
	
	/**
	 * Kept as a String, so no date parsing or format check happens here; the format is whatever
	 * the caller supplies.
	 */
	private String anticipanttime; //预期完成时间
	
	private String msgcontent; //督办内容
	
	private String msgtype; //督办类型
	
	/**
	 * pointtime and pointtimetype are stored separately; this class does not decide how the type
	 * governs reading the time.
	 */
	private String pointtime; //触发时间
	
	private String pointtimetype; //触发时间类型
	
	/**
	 * Boxed Integer, so an unset count is null rather than 0; a caller incrementing it must handle
	 * null before unboxing.
	 */
	private Integer svnum; //已通知次数
	
	private String isover; //是否完成

	public String getUmsvid() {
		return umsvid;
	}

	public void setUmsvid(String umsvid) {
		this.umsvid = umsvid;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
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

	public String getAnticipanttime() {
		return anticipanttime;
	}

	public void setAnticipanttime(String anticipanttime) {
		this.anticipanttime = anticipanttime;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getPointtime() {
		return pointtime;
	}

	public void setPointtime(String pointtime) {
		this.pointtime = pointtime;
	}

	public String getPointtimetype() {
		return pointtimetype;
	}

	public void setPointtimetype(String pointtimetype) {
		this.pointtimetype = pointtimetype;
	}

	public Integer getSvnum() {
		return svnum;
	}

	public void setSvnum(Integer svnum) {
		this.svnum = svnum;
	}

	public String getIsover() {
		return isover;
	}

	public void setIsover(String isover) {
		this.isover = isover;
	}

}
