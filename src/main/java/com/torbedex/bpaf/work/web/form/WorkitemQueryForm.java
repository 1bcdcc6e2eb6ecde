/*
 * Struts form bean that only carries query criteria: free-text filters such as system, type, title
 * and activity, ids for the owner, sender, department and current processor, and from/to Date
 * pairs for creation, sending and execution times. Every member is a plain getter or setter, so no
 * defaults, checks or conversions apply here, and every field starts out null.
 */
package com.torbedex.bpaf.work.web.form;

import java.util.Date;

import org.apache.struts.action.ActionForm;

public class WorkitemQueryForm extends ActionForm {
	/**
	 * ActionForm is Serializable, so this id is kept fixed so that serialized forms stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7186878607517459441L;

	/**
	 * A free string with no check on its value here.
	 */
	private String querytype;
	
	/**
	 * A Boolean wrapper, so it can be null as well as true or false; unboxing a null value throws.
	 */
	private Boolean savecond;
	
	// 系统
	private String system;

	// 类型
	private String apptype;

	// 标题
	private String title;

	// 当前处理人
	private String ownername;

	// 发起时间从
	private Date createfromtime;

	// 发起时间到
	private Date createendtime;

	// 上一处理人
	private String sendername;

	// 送达时间从
	private Date sendfromtime;

	// 送达时间到
	private Date sendendtime;

	// 当前处理人ID
	private String ownerid;

	// 上一处理人ID
	private String senderid;

	// 所属部门
	private String ownerdeptid;

	// 流程
	private String process;

	// 执行活动
	private String doactivity;

	// 执行时间从
	private Date dofromtime;

	// 执行时间到
	private Date doendtime;

	// 当前环节
	private String currentactivity;

	// 当前处理人
	private String currprocessorname;

	// 当前处理人Id
	private String currprocessorid;

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public String getOwnerdeptid() {
		return ownerdeptid;
	}

	public void setOwnerdeptid(String ownerdeptid) {
		this.ownerdeptid = ownerdeptid;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getDoactivity() {
		return doactivity;
	}

	public void setDoactivity(String doactivity) {
		this.doactivity = doactivity;
	}

	public Date getCreatefromtime() {
		return createfromtime;
	}

	public void setCreatefromtime(Date createfromtime) {
		this.createfromtime = createfromtime;
	}

	public Date getCreateendtime() {
		return createendtime;
	}

	public void setCreateendtime(Date createendtime) {
		this.createendtime = createendtime;
	}

	public Date getSendfromtime() {
		return sendfromtime;
	}

	public void setSendfromtime(Date sendfromtime) {
		this.sendfromtime = sendfromtime;
	}

	public Date getSendendtime() {
		return sendendtime;
	}

	public void setSendendtime(Date sendendtime) {
		this.sendendtime = sendendtime;
	}

	public Date getDofromtime() {
		return dofromtime;
	}

	public void setDofromtime(Date dofromtime) {
		this.dofromtime = dofromtime;
	}

	public Date getDoendtime() {
		return doendtime;
	}

	public void setDoendtime(Date doendtime) {
		this.doendtime = doendtime;
	}

	public String getCurrentactivity() {
		return currentactivity;
	}

	public void setCurrentactivity(String currentactivity) {
		this.currentactivity = currentactivity;
	}

	public String getCurrprocessorname() {
		return currprocessorname;
	}

	public void setCurrprocessorname(String currprocessorname) {
		this.currprocessorname = currprocessorname;
	}

	public String getCurrprocessorid() {
		return currprocessorid;
	}

	public void setCurrprocessorid(String currprocessorid) {
		this.currprocessorid = currprocessorid;
	}

	public String getQuerytype() {
		return querytype;
	}

	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}

	/**
	 * Returns null when the criterion was never set, so callers must check it before treating it
	 * as a boolean.
	 */
	public Boolean getSavecond() {
		return savecond;
	}

	public void setSavecond(Boolean savecond) {
		this.savecond = savecond;
	}
}
