/*
 * Stores one to-read notice sent to an owner about a workflow step. It carries business keys,
 * sender and owner identity, hint text, a read flag and several timestamps. There is no
 * constructor logic, so every field, including isdeleted, isread and createdate, starts null until
 * a setter or BeanUtil fills it. parenttype says which kind of record parentid points at, using
 * the PARENT_TYPE_* codes. clone creates an empty instance and passes it, together with this one,
 * to BeanUtil.copyProperties.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 待阅事项
 */
public class WfToread implements Serializable {

	/**
	 * 流程定义类型：Activity实例
	 */
	public static final String PARENT_TYPE_A = "A";
	
	/**
	 * 流程定义类型：工作项
	 */
	public static final String PARENT_TYPE_W = "W";
	
	/**
	 * 流程定义类型：工作待阅项 
	 */
	public static final String PARENT_TYPE_T = "T";
	
	/**
	 * 流程定义类型：实例待阅项
	 */
	public static final String PARENT_TYPE_R = "R";
	
	/**
	 * Fixed serialVersionUID; changing it stops previously serialized notices from deserializing.
	 */
	private static final long serialVersionUID = 10008018;
	
	/**
	 * 待阅事项-主键
	 */
	private String toreadid;

	/**
	 * 流程实例-主键
	 */
	private String processinstid;
	
	/**
	 * 流程实例工作项-主键
	 */
	private String activityinstid;
	
	/**
	 * 流程环节id
	 */
	private String activityid;
	
	/**
	 * 流程工作项名称
	 */
	private String activityname;
	
	/**
	 * 业务系统编码
	 */
	private String syscode;
	
	/**
	 * 业务类型
	 */
	private String apptype;
	
	/**
	 * 相关业务id
	 */
	private String appid ;
	
	/**
	 * 相关事项名称
	 */
	private String title;
	
	/**
	 * 发送人id
	 */
	private String senderid;
	
	/**
	 * 发送人名称
	 */
	private String sendername;
	
	/**
	 * 发送人部门
	 */
	private String senderdept;
	
	/**
	 * 当前处理人id
	 */
	private String ownerid;
	
	/**
	 * 当前处理人名称
	 */
	private String ownername;
	
	/**
	 * 当前处理人部门
	 */
	private String ownerdept;
	
	/**
	 * 流程提示信息
	 */
	private String hintinfo;
	
	/**
	 * 是否已阅
	 */
	private String isread;
	
	/**
	 * 办毕信息
	 */
	private String executemsg;
	
	/**
	 * 发送时间
	 */
	private Calendar createdate;
	
	/**
	 * 截止日期
	 */
	private Calendar overtime;
	
	/**
	 * 告警时间
	 */
	private Calendar alarmtime;
	
	/**
	 * 办毕时间
	 */
	private Calendar completedate;
	
	/**
	 * 紧急程度
	 */
	private Long urgency;
	
	/**
	 * 是否被删除
	 */
	private String isdeleted;
	
	/**
	 * 所关联的流程实例主键id或环节实例主键id
	 */
	private String parentid;
	
	/**
	 * 所关联的类型，取值见 PARENT_TYPE_* 常量
	 */
	private String parenttype;
	
	/**
	 * The class does not implement Cloneable and this method does not call super.clone, so copying
	 * relies entirely on BeanUtil rather than Object.clone.
	 */
	public Object clone() {
		// With no declared constructor, the new notice has every field null before the copy step
		// runs, and it is always a plain WfToread.
		WfToread obj = new WfToread();
		BeanUtil.copyProperties(obj, this);
		return obj;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getActivityinstid() {
		return activityinstid;
	}

	public void setActivityinstid(String activityinstid) {
		this.activityinstid = activityinstid;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	/**
	 * Returns the stored Calendar object itself, so a caller that modifies it also changes this
	 * notice's alarm time.
	 */
	public Calendar getAlarmtime() {
		return alarmtime;
	}

	public void setAlarmtime(Calendar alarmtime) {
		this.alarmtime = alarmtime;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public Calendar getCompletedate() {
		return completedate;
	}

	public void setCompletedate(Calendar completedate) {
		this.completedate = completedate;
	}

	/**
	 * Null until set, because unlike WfRouteInstance nothing here stamps the creation time
	 * automatically.
	 */
	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getExecutemsg() {
		return executemsg;
	}

	public void setExecutemsg(String executemsg) {
		this.executemsg = executemsg;
	}

	public String getHintinfo() {
		return hintinfo;
	}

	public void setHintinfo(String hintinfo) {
		this.hintinfo = hintinfo;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	/**
	 * Null until set; no constructor defaults the read flag.
	 */
	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public Calendar getOvertime() {
		return overtime;
	}

	public void setOvertime(Calendar overtime) {
		this.overtime = overtime;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getProcessinstid() {
		return processinstid;
	}

	public void setProcessinstid(String processinstid) {
		this.processinstid = processinstid;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToreadid() {
		return toreadid;
	}

	public void setToreadid(String toreadid) {
		this.toreadid = toreadid;
	}

	/**
	 * The boxed Long may be null, so unboxing the result directly into a long throws a
	 * NullPointerException.
	 */
	public Long getUrgency() {
		return urgency;
	}

	public void setUrgency(Long urgency) {
		this.urgency = urgency;
	}
	
	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParenttype() {
		return parenttype;
	}

	/**
	 * Accepts any string; nothing here checks that the value is one of the PARENT_TYPE_* codes.
	 */
	public void setParenttype(String parenttype) {
		this.parenttype = parenttype;
	}

	public String getOwnerdept() {
		return ownerdept;
	}

	public void setOwnerdept(String ownerdept) {
		this.ownerdept = ownerdept;
	}

	public String getSenderdept() {
		return senderdept;
	}

	public void setSenderdept(String senderdept) {
		this.senderdept = senderdept;
	}
	
	
}
