/*
 * Represents one running process instance: its identity and parent link, process and system names,
 * application reference, title, urgency, dates, status and summary texts. The filled constructor
 * generates the instance id, stamps the creation date and puts the instance in the LZ status.
 * Completion date, memo, docstatus, creator, executors and curnodes are left for later setters.
 * addMemo appends notes after a full-width comma, clone copies through BeanUtil, and all other
 * members store or return fields as given.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.GuidHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 流程实例
 */
public class WfProcessInstance implements Serializable {

	private static final long serialVersionUID = 10005018L;
	/**
	 * Status codes held in status; the constructor sets only LZ, and JS is the one code declared
	 * final.
	 */
	public final static String WFPROCESS_STATUS_JS = "JS";
	public static String WFPROCESS_STATUS_XJ = "XJ"; // 新建状态
	public static String WFPROCESS_STATUS_LZ = "LZ"; // 流转状态
	public static String WFPROCESS_STATUS_ZZ = "ZZ"; // 终止状态
	public static String WFPROCESS_STATUS_SC = "SC";// 删除状态
	public static String WFPROCESS_STATUS_GQ = "GQ";// 过期

	private String processinstanceid;// 流程实例ID
	private String parentprocessinstid;// 上级流程实例ID
	private String processid;// 流程ID
	private String processname;// 流程名称
	private String systemcode;// 系统编码
	private String systemname;// 系统名称
	private String apptype;// 应用类型
	private String appid;// 应用ID
	private String title;// 标题
	private String urgency;// 紧急程度
	private String memo;// 备注
	private Calendar createdate;// 创建日期
	private Calendar completedate;// 完成日期
	private String status;// 状态
	private String creatorid;// 创建人
	/**
	 * creator and creatorid are separate fields; the constructor fills only creatorid.
	 */
	private String docstatus;// 应用状态
	private String creator;// 创建人
	private String executors;// 经办人

	private String curnodes;// 当前步骤

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getExecutors() {
		return executors;
	}

	/**
	 * Replaces the stored text outright; the de-duplicating, length-capped append is in
	 * WfContext.setExecutors, not here, and setCurnodes below behaves the same way.
	 */
	public void setExecutors(String executors) {
		this.executors = executors;
	}

	public String getCurnodes() {
		return curnodes;
	}

	public void setCurnodes(String curnodes) {
		this.curnodes = curnodes;
	}

	/**
	 * Leaves every field null; clone starts from this instance.
	 */
	public WfProcessInstance() {
		super();
	}

	/**
	 * 
	 * @param creatorid
	 *            创建人
	 * @param processId
	 *            流程ID
	 * @param parentProcessInstanceId
	 * @param processName
	 *            流程名称
	 * @param appId
	 *            应用ID
	 * @param appType
	 *            应用类型
	 * @param title
	 *            标题
	 * @param systemCode
	 * @param systemName
	 * @param urgency
	 */
	public WfProcessInstance(String creatorid, String processId,
			String parentProcessInstanceId, String processName, String appId,
			String appType, String title, String systemCode,
			String systemName, String urgency) {
		this.creatorid = creatorid;
		// The id is generated here, so each constructed instance gets a fresh one whatever the
		// arguments.
		this.processinstanceid = GuidHelper.genRandomGUID(true);
		this.processid = processId;
		this.processname = processName;
		this.parentprocessinstid = parentProcessInstanceId;
		this.appid = appId;
		this.apptype = appType;
		this.title = title;
		this.systemcode = systemCode;
		this.systemname = systemName;
		this.urgency = urgency;
		// Creation time is the moment of construction, and the constructor starts status at LZ,
		// never at XJ.
		this.createdate = Calendar.getInstance();
		this.status = WFPROCESS_STATUS_LZ;
	}

	@Override
	public Object clone() {
		// Builds an empty instance and has BeanUtil.copyProperties fill it from this one; the
		// clone holds whatever that helper copies.
		WfProcessInstance instance = new WfProcessInstance();
		BeanUtil.copyProperties(instance, this);
		return instance;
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

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * A null or empty msg is ignored. The first note replaces an empty memo, and later notes
	 * follow a full-width comma: memo "a" plus msg "b" becomes "a，b".
	 */
	public void addMemo(String msg) {
		if (msg == null || msg.length() == 0) {
			return;
		}
		if (memo == null || memo.length() == 0) {
			memo = msg;
		} else {
			memo = memo + "，" + msg;
		}
	}

	public String getParentprocessinstid() {
		return parentprocessinstid;
	}

	public void setParentprocessinstid(String parentprocessinstid) {
		this.parentprocessinstid = parentprocessinstid;
	}

	public String getProcessid() {
		return processid;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSystemcode() {
		return systemcode;
	}

	public void setSystemcode(String systemcode) {
		this.systemcode = systemcode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getSystemname() {
		return systemname;
	}

	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

	public String getDocstatus() {
		return docstatus;
	}

	public void setDocstatus(String docstatus) {
		this.docstatus = docstatus;
	}
}
