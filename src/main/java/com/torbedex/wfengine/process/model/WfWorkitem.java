/*
 * Holds one work item of a workflow process instance as a serializable bean: links to the process,
 * the activity instance and the business record, plus sender, owner, status, type, read flag, urge
 * count and timestamps. The status and type fields hold the short string codes given by the public
 * constants. The full constructor builds a fresh item in status DB, and the copy constructor
 * derives a new item in status DD from an existing one. clone, toWfWorkitemo and toWfWorkitemn
 * copy the bean through BeanUtil.copyProperties, and toString prints a short summary of its keys.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.GuidHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 流程实例工作项
 */
public class WfWorkitem implements Serializable {
	/**
	 * Fixed explicitly so that serialized instances stay readable after recompiling; changing the
	 * value makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 10010018;

	/**
	 * 工作项状态：未签收
	 */
	public static final String WFWORKITEM_STATUS_GQ = "GQ";
	
	/**
	 * 工作项状态：待办
	 */
	public static final String WFWORKITEM_STATUS_DB = "DB";
	
	/**
	 * 工作项状态：已办
	 */
	public static final String WFWORKITEM_STATUS_YB = "YB";
	
	/**
	 * 工作项状态：收藏
	 */
	public static final String WFWORKITEM_STATUS_SC = "SC";
	
	/**
	 * 工作项状态：打毁
	 */
	public static final String WFWORKITEM_STATUS_DD = "DD";
	
	/**
	 * 工作项状态：挂起状态
	 */
	public static final String WFWORKITEM_STATUS_WT = "WT";
	
	/**
	 * 工作项类型：普通工作项
	 */
	public static final String WFWORKITEM_TYPE_PT = "PT";
	
	/**
	 * 工作项类型：抄送工作项
	 */
	public static final String WFWORKITEM_TYPE_CB = "CB";
	
	/**
	 * 工作项主键id
	 */
	private String workitemid;
	
	/**
	 * 流程实例id
	 */
	private String processinstanceid;
	
	/**
	 * 环节实例id
	 */
	private String activityinstanceid;
	
	/**
	 * 父环节实例id
	 */
	private String parentactivityinstid;
	
	/**
	 * 环节id
	 */
	private String activityid;
	
	/**
	 * 环节名称
	 */
	private String activityname;
	
	/**
	 * 业务系统
	 */
	private String apptype;
	
	/**
	 * 业务系统名称
	 */
	private String apptypename;
	
	/**
	 * 相关业务主键id
	 */
	private String appid;
	
	/**
	 * 工作项类型，取值见 WFWORKITEM_TYPE_* 常量
	 */
	private String workitemtype;
	
	/**
	 * 流程提示信息
	 */
	private String hintinfo;
	
	/**
	 * 发送人id
	 */
	private String senderid;
	
	/**
	 * 发送人名称
	 */
	private String sendername;
	
	/**
	 * 发送人部门id
	 */
	private String senderdept;
	
	/**
	 * 待办/已办人部门id
	 */
	private String ownerdept;
	
	/**
	 * 待办/已办人id
	 */
	private String ownerid;
	
	/**
	 * 待办/已办人名称
	 */
	private String ownername;
	
	/**
	 * 创建时间
	 */
	private Calendar createdate;
	
	/**
	 * 完成时间
	 */
	private Calendar completedate;
	
	/**
	 * 工作项状态，取值见 WFWORKITEM_STATUS_* 常量
	 */
	private String status;
	
	/**
	 * 是否阅读
	 */
	private String isread;
	
	/**
	 * 催单次数
	 */
	private Integer urgetimes;
	
	/**
	 * 最后催单类型
	 */
	private String urgetype;
	
	
	
	/**
	 * lately is declared below its accessors and neither constructor sets it, so it stays null
	 * until setLately is called.
	 */
	public Integer getLately() {
		return lately;
	}

	public void setLately(Integer lately) {
		this.lately = lately;
	}

	/**
	 * 最近事项
	 */
	private Integer lately;

	/**
	 * 默认构造函数
	 */
	public WfWorkitem() {
		// Every field, workitemid included, stays null here; callers such as clone and the
		// conversion methods fill them afterwards.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param parentActivityInstanceId
	 *            String 父环节实例id
	 * @param processInstanceId
	 *            String 流程实例id
	 * @param activityInstanceId
	 *            String 环节实例id
	 * @param activityId
	 *            String 环节id
	 * @param activityName
	 *            String 环节名称
	 * @param appType
	 *            String 业务系统
	 * @param appTypeName
	 *            String 业务系统名称
	 * @param appId
	 *            String 相关业务主键id
	 * @param senderId
	 *            String 发送人id
	 * @param senderName
	 *            String 发送人名称
	 * @param ownerId
	 *            String 待办人id
	 * @param ownerName
	 *            String 待办人名称
	 */
	public WfWorkitem(String parentActivityInstanceId, String processInstanceId, String activityInstanceId,
			String activityId, String activityName, String appType, String appTypeName,
			String appId, String senderId, String senderName,
			String ownerId, String ownerName) {
		// The id is generated here rather than taken from the caller, so each construction yields
		// a new workitemid; setWorkitemid can still overwrite it.
		this.workitemid = GuidHelper.genRandomGUID();
		this.parentactivityinstid = parentActivityInstanceId;
		this.processinstanceid = processInstanceId;
		this.activityinstanceid = activityInstanceId;
		this.activityid = activityId;
		this.activityname = activityName;
		this.apptype = appType;
		this.apptypename = appTypeName;
		this.appid = appId;
		this.senderid = senderId;
		this.sendername = senderName;
		this.ownerid = ownerId;
		this.ownername = ownerName;
		// Calendar.getInstance gives the current moment in the default time zone and locale, so
		// createdate records when the object was built, not when it is stored.
		this.createdate = Calendar.getInstance();
		// New items start with status WFWORKITEM_STATUS_DB and type WFWORKITEM_TYPE_PT whatever
		// the arguments; ownerdept, senderdept, hintinfo and completedate remain null.
		this.status = WFWORKITEM_STATUS_DB;
		this.workitemtype = WFWORKITEM_TYPE_PT;
		// Read flag is a string code, starting as "N"; nothing in this class ever changes it.
		this.isread = "N";
		// The urge counter starts at 0 rather than null, so code that adds to it does not have to
		// check for null.
		this.urgetimes = new Integer(0);
	}

	/**
	 * 构造函数
	 * 
	 * @param workitem
	 *            WfWorkitem 待办工作项实体
	 */
	public WfWorkitem(WfWorkitem workitem) {
		// A null workitem argument throws NullPointerException at the first getter below, after
		// the new id has been generated.
		this.workitemid = GuidHelper.genRandomGUID();
		this.activityid = workitem.getActivityid();
		this.activityname = workitem.getActivityname();
		// The source item's own activityinstanceid, not its parent id, becomes this item's parent;
		// this item's activityinstanceid stays null.
		this.parentactivityinstid = workitem.getActivityinstanceid();
		this.processinstanceid = workitem.getProcessinstanceid();
		this.apptype = workitem.getApptype();
		this.apptypename = workitem.getApptypename();
		this.appid = workitem.getAppid();
		this.ownerid = workitem.getOwnerid();
		this.ownername = workitem.getOwnername();
		this.senderid = workitem.getSenderid();
		this.sendername = workitem.getSendername();
		this.createdate = Calendar.getInstance();
		// Unlike the other constructor, the derived item starts in status DD; ownerdept,
		// senderdept, hintinfo, completedate, urgetype and lately are not taken from the source
		// and stay null.
		this.status = WFWORKITEM_STATUS_DD;
		this.workitemtype = WFWORKITEM_TYPE_PT;
		this.isread = "N";
		this.urgetimes = new Integer(0);
	}

	/**
	 * 克隆当前工作项实体
	 */
	public Object clone() {
		// The copy starts from the no-argument constructor, so no new workitemid is generated;
		// whatever id it ends with comes from the copy step below.
		WfWorkitem obj = new WfWorkitem();
		// The new object is passed first and this second; which properties are carried over, and
		// how deeply the Calendar fields are copied, depends on BeanUtil.copyProperties.
		BeanUtil.copyProperties(obj, this);
		return obj;
	}

	/**
	 * 将当前实体工作项转换为已办工作项
	 * 
	 * @return WfWorkitemo
	 */
	public WfWorkitemo toWfWorkitemo(){
		// An object that already is a WfWorkitemo is returned as the same instance, so later
		// changes to the result also change this object.
		if(this instanceof WfWorkitemo){
			return (WfWorkitemo)this;
		}
		// Otherwise a new WfWorkitemo is filled from this object's properties through
		// BeanUtil.copyProperties, leaving this object untouched.
		WfWorkitemo wfWorkitemo = new WfWorkitemo();
		BeanUtil.copyProperties(wfWorkitemo, this);
		return wfWorkitemo;
	}
	
	/**
	 * 将当前实体工作项转换为打毁工作项
	 * 
	 * @return WfWorkitemn
	 */
	public WfWorkitemn toWfWorkitemn(){
		// An object that already is a WfWorkitemn is returned as the same instance with no copy
		// made.
		if(this instanceof WfWorkitemn){
			return (WfWorkitemn)this;
		}
		// Otherwise a new WfWorkitemn is built from the no-argument constructor and filled from
		// this object through BeanUtil.copyProperties.
		WfWorkitemn wfWorkitemn = new WfWorkitemn();
		BeanUtil.copyProperties(wfWorkitemn, this);
		return wfWorkitemn;
	}
	
	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getActivityinstanceid() {
		return activityinstanceid;
	}

	public void setActivityinstanceid(String activityinstanceid) {
		this.activityinstanceid = activityinstanceid;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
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

	public String getApptypename() {
		return apptypename;
	}

	public void setApptypename(String apptypename) {
		this.apptypename = apptypename;
	}

	public Calendar getCompletedate() {
		return completedate;
	}

	public void setCompletedate(Calendar completedate) {
		this.completedate = completedate;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getHintinfo() {
		return hintinfo;
	}

	public void setHintinfo(String hintinfo) {
		this.hintinfo = hintinfo;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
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

	public String getParentactivityinstid() {
		return parentactivityinstid;
	}

	public void setParentactivityinstid(String parentactivityinstid) {
		this.parentactivityinstid = parentactivityinstid;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWorkitemid() {
		return workitemid;
	}

	public void setWorkitemid(String workitemid) {
		this.workitemid = workitemid;
	}

	public String getWorkitemtype() {
		return workitemtype;
	}

	public void setWorkitemtype(String workitemtype) {
		this.workitemtype = workitemtype;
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

	public Integer getUrgetimes() {
		return urgetimes;
	}

	public void setUrgetimes(Integer urgetimes) {
		this.urgetimes = urgetimes;
	}

	public String getUrgetype() {
		return urgetype;
	}

	public void setUrgetype(String urgetype) {
		this.urgetype = urgetype;
	}

	public String toString(){
		// The capacity of 100 is only the starting size; the buffer grows when longer ids and
		// names are appended.
		StringBuffer buf = new StringBuffer(100);
		buf.append("{");
		// Only six of the fields are printed, and a null field appears as the text null, for
		// example {workitemid:null,appid:null,...} for an object built by the no-argument
		// constructor.
		buf.append("workitemid:").append(this.workitemid)
			.append(",appid:").append(this.appid)
			.append(",ownerid:").append(this.ownerid)
			.append(",ownername:").append(this.ownername)
			.append(",activityinstanceid:").append(this.activityinstanceid)
			.append(",processinstanceid:").append(this.processinstanceid)
			.append("}");
		return buf.toString();
	}
	
}
