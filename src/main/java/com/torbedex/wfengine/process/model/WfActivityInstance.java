/*
 * Models one activity instance inside a running workflow process. It holds the instance's
 * identifiers, routing strings, executor, status, timing and a comma-separated control string,
 * ctrlmsg. That string packs five positional segments: ready flag, operate mode, assign, cancel
 * and assist. Most non-trivial methods either read one segment through getControlMsg or rewrite
 * one through setControlMsg. The derived getters recompute from ctrlmsg on every call, so any
 * change to ctrlmsg is seen at once. Both the definition constructor and the copy constructor give
 * the instance a fresh GUID, status DD and handleorder 0.
 */
package com.torbedex.wfengine.process.model;

import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.GuidHelper;

import java.io.Serializable;
import java.util.Calendar;

public class WfActivityInstance implements Serializable{
	private boolean SNAssist;
	private boolean SYAssist;
	private boolean assist;
	private boolean assist1;
	private boolean assign;
	private boolean assign1;
	private String  operateMode;
	private String  assistMsg;
	private String  assignMsg;
	private boolean canceled;
	private String  isReady;

	/*
	 * 定义活动实例状态常量
	 */
	/**
	 * 待提交状态
	 */
	public final static String WFACTIVITY_STATUS_DB="DB";
	/**
	 * 已接状态
	 */
	public final static String WFACTIVITY_STATUS_YB="YB";
	/**
	 * 正在执行状态
	 */
	public final static String WFACTIVITY_STATUS_SC="SC";
	/**
	 * 等待其它活动执行完成状态
	 */
	public final static String WFACTIVITY_STATUS_DD="DD";
	/**
	 * 挂起，暂缓执行状态
	 */
	public final static String WFACTIVITY_STATUS_GQ="GQ";
	
	/**
	 * IsReady就绪标志，就绪可提交
	 */
	public final static String WFACTIVITY_READY_Y="Y";
	/**
	 * 未就绪，还可通告
	 */
	public final static String WFACTIVITY_READY_N="N";
	/**
	 * 未就绪，还有正在执行的子流程尚未完成
	 */
	public final static String WFACTIVITY_READY_S="S";
	/**
	 * 未就绪.结果不满足未满足条件
	 */
	public final static String WFACTIVITY_READY_Z="Z";

	/**
	 * 同逻辑上无指定人和顺逻辑上无指定人且顺逻辑无退回的异逻辑行为
	 */
	public final static String WFACTIVITY_ASSIGN_0N="0.N";	
	/**
	 * 同逻辑上无指定人和顺逻辑上无指定人且顺逻辑有退回的异逻辑行为
	 */
	public final static String WFACTIVITY_ASSIGN_0Y="0.Y";	
	/**
	 * 同逻辑上有指定人和顺逻辑上无指定人且顺逻辑无退回的异逻辑行为
	 */
	public final static String WFACTIVITY_ASSIGN_1N="1.N";	
	/**
	 * 同逻辑上有指定人和顺逻辑上无指定人且顺逻辑有退回的异逻辑行为
	 */
	public final static String WFACTIVITY_ASSIGN_1Y="1.Y";

	/**
	 * 异逻辑辅逻辑子流程未处理完成的标记
	 */
	public final static String WFACTIVITY_ASSIST_SN1="SN1"; // 1：同时只能处理一个辅逻辑子流程 								
	public final static String WFACTIVITY_ASSIST_SN0="SN0"; // 0:可以处理多个辅逻辑子流程
	public final static String WFACTIVITY_ASSIST_SY0="SY0"; // 同步发送多个待阅
	public final static String WFACTIVITY_ASSIST_SY1="SY1"; // 同步发送单个待阅，处理完返回当前待办
	public final static String WFACTIVITY_ASSIST_AS0="AS0"; // 异步发送多个待阅
	public final static String WFACTIVITY_ASSIST_AS1="AS1"; // 异步发送单个待阅，处理后返回当前待办
	
	/**
	 * A fixed serialVersionUID means recompiling alone does not break reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 10001018L;
	
	/**
	 * 活动实例编号（PK）
	 */
	private String activityinstanceid; 

	/**
	 * 流程实例编号
	 */
	private String processinstanceid; 

	/**
	 * 流程编号
	 */
	private String processid;

	/**
	 * 活动编号
	 */
	private String activityid; 

	/**
	 * 活动名称
	 */
	private String activityname; 
	
	/**
	 * 应用编号
	 */
	private String appid;

	/**
	 * 活动实例创建日期
	 */
	private Calendar createdate; 
	
	/**
	 * 办理步骤之间、节点之间全路由信息
	 */
	private String notifyorgids; 

	/**
	 * 某简单办理步骤下全部有权限人员,或活动项可通告集合
	 */
	private String notifyorgnames; 

	/**
	 * 执行人编号
	 */
	private String executorid; 

	/**
	 * 执行人名称
	 */
	private String executorname; 
	
	/**
	 * 执行效果说明
	 */
	private String executemsg;

	/**
	 * 活动的状态，"DD"表示等待其它活动执行完成（或者正在转向下一活动），"DB"表示待提交，"YB"表示已接，"SC"表示活动正在执行
	 */
	private String status; 
	
	/**
	 * 父活动编号，或是所在节点名称
	 */
	private String parentactivityinstid; 
	
	/**
	 * 完成时间
	 */
	private Calendar completedate; 

	/**
	 * 已处理的步骤排序，或是所在活动实例办理步骤数
	 */
	private Integer handleorder; 

	/**
	 * 流程控制信息，格式："IsReady,Operate,Assign,Cancel,Assist,"
	 */
	private String ctrlmsg; 
	
	/**
	 * 活动备注信息
	 */
	private String memo;

	/**
	 * 当前拆分分支标志
	 */
	private String splitmsg;
	
	/**
	 * 警告时间
	 */
	private Calendar alarmtime;
	
	/**
	 * 超时时间
	 */
	private Calendar overtime;
	
	/**
	 * 紧急程度
	 */
	private Integer urgentgrade;
	
	/**
	 * 操作名称
	 */
	private String operate;
	
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 停留时限
	 */
	private Integer duration;
	/**
	 * 超时长度
	 */
	private Integer overlen;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Creates a blank instance with the no-arg constructor and passes it and this to
	 * BeanUtil.copyProperties. Unlike the copy constructor, it generates no new activityinstanceid
	 * and does not reset the status or dates itself.
	 */
	public Object clone(){
		WfActivityInstance activityInstance = new WfActivityInstance();
		BeanUtil.copyProperties(activityInstance, this);
		
		return activityInstance;
	}
	
	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public Integer getUrgentgrade() {
		return urgentgrade;
	}

	public void setUrgentgrade(Integer urgentgrade) {
		this.urgentgrade = urgentgrade;
	}

	public Calendar getAlarmtime() {
		return alarmtime;
	}

	public void setAlarmtime(Calendar alarmtime) {
		this.alarmtime = alarmtime;
	}

	public Calendar getOvertime() {
		return overtime;
	}

	public void setOvertime(Calendar overtime) {
		this.overtime = overtime;
	}

	/**
	 * Leaves ctrlmsg null, so every control-segment reader returns null or false until ctrlmsg is
	 * set.
	 */
	public WfActivityInstance() {
	}
	/**
     * 克隆，生成新的活动实例编号
     * @param wfActivityInstance
     */
    public WfActivityInstance(WfActivityInstance wfActivityInstance) {
    	// Keeps process, activity, routing, parent and ctrlmsg from the source, but takes a new
    	// GUID, status DD, the current time and handleorder 0. Executor, memo, messages,
    	// completion, deadline, title and duration fields start null rather than copied.
    	this.activityinstanceid = GuidHelper.genRandomGUID();
 		this.processinstanceid = wfActivityInstance.getProcessinstanceid();
 		this.processid = wfActivityInstance.getProcessid();
 		this.activityid = wfActivityInstance.getActivityid();
 		this.activityname = wfActivityInstance.getActivityname();
 		this.appid = wfActivityInstance.getAppid();
 		this.notifyorgids = wfActivityInstance.getNotifyorgids();
 		this.notifyorgnames = wfActivityInstance.getNotifyorgnames();
 		this.parentactivityinstid = wfActivityInstance.getParentactivityinstid();
 		this.status = WFACTIVITY_STATUS_DD;	
 		this.createdate = Calendar.getInstance();
 		this.handleorder = new Integer((0));
 		this.ctrlmsg = wfActivityInstance.getCtrlmsg();
    }
    
    /**
	 * 从活动定义生成活动实例时调用此构造，来初始化一个活动实例对象
	 */
	public WfActivityInstance(String processInstanceId,
							  String processId,
							  String activityId,
							  String activityName,
							  String appId,
							  String notifyOrgIds,
							  String notifyOrgNames,
							  String parentActivityInstanceId) {
		this.activityinstanceid = GuidHelper.genRandomGUID();
		this.processinstanceid = processInstanceId;
		this.processid = processId;
		this.activityid = activityId;
		this.activityname = activityName;
		this.appid = appId;
		this.notifyorgids = notifyOrgIds;
		this.notifyorgnames = notifyOrgNames;
		this.parentactivityinstid = parentActivityInstanceId;
		this.status = WFACTIVITY_STATUS_DD;
		this.createdate = Calendar.getInstance();
		this.handleorder = new Integer(0);
		// Only the ready segment is filled, with N. String.split drops trailing empty strings, so
		// "N,,,,,," splits to one element and every later control segment reads as null rather
		// than empty.
		this.ctrlmsg = "N,,,,,,";
	}

	/**
	 * @return activityid
	 */
	public String getActivityid() {
		return activityid;
	}

	/**
	 * @param activityid
	 */
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	/**
	 * @return activityinstanceid
	 */
	public String getActivityinstanceid() {
		return activityinstanceid;
	}

	/**
	 * @param activityinstanceid
	 */
	public void setActivityinstanceid(String activityinstanceid) {
		this.activityinstanceid = activityinstanceid;
	}

	/**
	 * @return activityname
	 */
	public String getActivityname() {
		return activityname;
	}

	/**
	 * @param activityname
	 */
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	/**
	 * @return appid
	 */
	public String getAppid() {
		return appid;
	}

	/**
	 * @param appid
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * @return completedate
	 */
	public Calendar getCompletedate() {
		return completedate;
	}

	/**
	 * @param completedate
	 */
	public void setCompletedate(Calendar completedate) {
		this.completedate = completedate;
	}

	/**
	 * @return createdate
	 */
	public Calendar getCreatedate() {
		return createdate;
	}

	/**
	 * @param createdate
	 */
	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	/**
	 * @return executemsg
	 */
	public String getExecutemsg() {
		return executemsg;
	}

	/**
	 * @param executemsg
	 */
	public void setExecutemsg(String executemsg) {
		this.executemsg = executemsg;
	}
	
	/**
	 * Joins messages with a full-width comma, so "a" then "b" gives "a，b". Unlike addMemo, msg
	 * itself is not checked, so a null msg appended to existing text becomes the text null.
	 */
	public void addExecutemsg(String msg){
		if(this.executemsg == null || this.executemsg.length() == 0)
			this.executemsg = msg;
		else
			this.executemsg += "，" + msg;
	}
	
	/**
	 * A null or empty msg is ignored, so no empty segments are added. Otherwise text is joined
	 * with the same full-width comma as addExecutemsg.
	 */
	public void addMemo(String msg){
		if(msg==null || msg.length()==0)
			return;
		if(this.memo== null || this.memo.length() == 0)
			this.memo = msg;
		else
			this.memo += "，" + msg;
	}
	
	/**
	 * @return executorid
	 */
	public String getExecutorid() {
		return executorid;
	}

	/**
	 * @param executorid
	 */
	public void setExecutorid(String executorid) {
		this.executorid = executorid;
	}

	/**
	 * @return executorname
	 */
	public String getExecutorname() {
		return executorname;
	}

	/**
	 * @param executorname
	 */
	public void setExecutorname(String executorname) {
		this.executorname = executorname;
	}

	/**
	 * @return handleorder
	 */
	public Integer getHandleorder() {
		return handleorder;
	}

	/**
	 * @param handleorder
	 */
	public void setHandleorder(Integer handleorder) {
		this.handleorder = handleorder;
	}

	/**
	 * @return ctrlmsg,//IsReady,Operate,Assign,Cancel,Assist,
	 */
	public String getCtrlmsg() {
		return ctrlmsg;
	}

	/**
	 * @param ctrlmsg,//IsReady,Operate,Assign,Cancel,Assist,
	 */
	public void setCtrlmsg(String ctrlmsg) {
		this.ctrlmsg = ctrlmsg;
	}

	/**
	 * @return memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return notifyorgids
	 */
	public String getNotifyorgids() {
		return notifyorgids;
	}

	/**
	 * @param notifyorgids
	 */
	public void setNotifyorgids(String notifyorgids) {
		this.notifyorgids = notifyorgids;
	}

	/**
	 * @return notifyorgnames
	 */
	public String getNotifyorgnames() {
		return notifyorgnames;
	}

	/**
	 * @param notifyorgnames
	 */
	public void setNotifyorgnames(String notifyorgnames) {
		this.notifyorgnames = notifyorgnames;
	}

	/**
	 * @return parentactivityinstid
	 */
	public String getParentactivityinstid() {
		return parentactivityinstid;
	}

	/**
	 * @param parentactivityinstid
	 */
	public void setParentactivityinstid(String parentactivityinstid) {
		this.parentactivityinstid = parentactivityinstid;
	}

	/**
	 * @return processid
	 */
	public String getProcessid() {
		return processid;
	}

	/**
	 * @param processid
	 */
	public void setProcessid(String processid) {
		this.processid = processid;
	}

	/**
	 * @return processinstanceid
	 */
	public String getProcessinstanceid() {
		return processinstanceid;
	}

	/**
	 * @param processinstanceid
	 */
	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	/**
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * @return splitmsg
	 */
	public String getSplitmsg() {
		return splitmsg;
	}

	/**
	 * @param splitmsg
	 */
	public void setSplitmsg(String splitmsg) {
		this.splitmsg = splitmsg;
	}
	
	/*
	 * 控制消息解析函数
	 */
	private String getControlMsg(int flag){
		String result = null;
		if(this.ctrlmsg == null || this.ctrlmsg.length() == 0)
			return result;
		String[] arr = this.ctrlmsg.split(",");
		if(arr.length > flag)
			result = arr[flag];
		
		return result;
		
	}
/**
	 * 获得是否就绪控制信息
	 * @return 
	 */
	public String getIsReady() {
		isReady = this.getControlMsg(0);
		return isReady;
	}

	/**
	 * 获得操作模式控制信息
	 * @return 
	 */
	public String getOperateMode() {
		operateMode = this.getControlMsg(1);
		return operateMode;
	}

	/**
	 * 获得指派信息
	 * @return 
	 */
	public String getAssignMsg() {
		assignMsg = this.getControlMsg(2);
		return assignMsg;
	}
	
	/**
	 * 获得取消标识信息
	 * @return 
	 */
	public boolean isCanceled(){
		// Only an exact "Y" in segment 3 counts as cancelled; null, empty or any other text gives
		// false.
		canceled = "Y".equals(this.getControlMsg(3));
		return canceled;
	}


	/**
	 * 外逻辑控制信息
	 * 
	 * @return String
	 */
	public String getAssistMsg() {
		assistMsg = this.getControlMsg(4);
		return assistMsg;
	}

	/**
	 * 获得就绪标记
	 */
	public  String getAssistReadyFlag(int synflag){
		// With no assist segment, the result depends on synflag: 0 gives AS1 and any other value
		// gives SY1. Otherwise an SN1 prefix maps to SY1 and SN0 to SY0. Every other segment, SY*,
		// AS* and GB included, maps to AS1.
		String result = null;
		String msg = this.getAssistMsg();
		if(msg == null || msg.length() == 0){ //顺逻辑提交时无同逻辑信息
			if(synflag == 0){
				result = WFACTIVITY_ASSIST_AS1;
			}else{
				result = WFACTIVITY_ASSIST_SY1;
			}
		}else if(msg.startsWith(WFACTIVITY_ASSIST_SN1)){
			result = WFACTIVITY_ASSIST_SY1;
		}else if(msg.startsWith(WFACTIVITY_ASSIST_SN0)){
			result = WFACTIVITY_ASSIST_SY0;
		}else{
			result = WFACTIVITY_ASSIST_AS1;
		}
		return result;
	}

	/**
	 * 获得等待标识
	 */
	public  String getAssistWaitFlag(int synflag){
		// Maps the other way. An empty segment gives AS0 when synflag is 0 and SN0 otherwise. SY0
		// becomes SN0, SY1 becomes SN1 and AS0 becomes AS1; anything else, such as "AS1" or "SN1",
		// is returned unchanged.
		String result = null;
		String msg = this.getAssistMsg();		
		if(msg == null || msg.length() == 0){ //顺逻辑提交时无同逻辑信息
			if(synflag == 0){
				result = WFACTIVITY_ASSIST_AS0;
			}else{
				result = WFACTIVITY_ASSIST_SN0;
			}
		}else if(msg.startsWith(WFACTIVITY_ASSIST_SY0)){
			result = WFACTIVITY_ASSIST_SN0;
		}else if(msg.startsWith(WFACTIVITY_ASSIST_SY1)){
			result = WFACTIVITY_ASSIST_SN1;
		}else if(msg.startsWith(WFACTIVITY_ASSIST_AS0)){
			result = WFACTIVITY_ASSIST_AS1;
		}else{
			result = msg;
		}
		return result;
	}	
	
	    /**
	 * 同逻辑前驱先前生成子流程（管理类子流程）
	 * 
	 * @return boolean
	 */
	public boolean isSYAssist() {
		// A prefix test only, so both "SY0" and "SY1" give true.
		String assistMsg = this.getAssistMsg();
		if (assistMsg == null || assistMsg.length() == 0)
			SYAssist = false;
		else
			SYAssist = assistMsg.startsWith("SY");
		return SYAssist;
	}

	/**
	 * 同逻辑前驱后继生成子流程，子流程尚未处理完成
	 * @return
	 */
	public boolean isSNAssist() {
		String assistMsg = this.getAssistMsg();
		if (assistMsg == null || assistMsg.length() == 0)
			SNAssist = false;
		else
			SNAssist = assistMsg.startsWith("SN");
		return SNAssist;
	}

	/**
	 * 同逻辑前驱前驱或后继生成子流程（管理类子流程）
	 * 
	 * @return
	 */
	public boolean isAssist1() {
		// True only for SY1 or AS1 prefixes; SN1, SY0 and AS0 give false.
		String assistMsg = this.getAssistMsg();
		if (assistMsg == null || assistMsg.length() == 0)
			assist1 = false;
		else
			assist1 = assistMsg.startsWith(WFACTIVITY_ASSIST_SY1)
					|| assistMsg.startsWith(WFACTIVITY_ASSIST_AS1);
		return assist1;
	}
	
	/**
	 * Looks for a "GB" prefix in the assist segment; a missing or empty segment gives false.
	 */
	public boolean isGoback(){
		boolean isgoback = false;
		String assistMsg = this.getAssistMsg();
		if (assistMsg == null || assistMsg.length() == 0)
			isgoback = false;
		else
			isgoback = assistMsg.startsWith("GB");
		return isgoback;
	}
	/**
	 * 有同逻辑前驱前驱或后继生成子流程（管理类或分发类子流程）
	 * 
	 * @return
	 */
	public boolean isAssist() {
		// Any assist segment starting with S or A counts, so every SN*, SY* and AS* code gives
		// true while GB gives false.
		String assistMsg = this.getAssistMsg();
		if (assistMsg == null || assistMsg.length() == 0)
			assist = false;
		else
			assist = assistMsg.startsWith("S") || assistMsg.startsWith("A");
		return assist;
	}

	/**
	 * The 1.N and 1.Y assign codes start with 1 and give true; 0.N and 0.Y give false.
	 */
	public boolean isAssign1() {
		String msg = this.getAssignMsg();
		if (msg == null || msg.length() == 0)
			assign1 = false;
		else
			assign1 = msg.startsWith("1");
		return assign1;
	}

	/**
	 * Any non-empty assign segment, 0.* codes included, counts as assigned.
	 */
	public boolean isAssign() {
		String msg = this.getAssignMsg();
		assign = msg != null && msg.length() > 0;
		return assign;
	}
	
	/**
	 * Copies the existing segments into a ten-slot array, replaces position flag, then writes out
	 * only positions 0 to 4, each followed by a comma, with null written as empty. For example
	 * ctrlmsg "N,,,,,," splits to ["N"], so setControlMsg("SN1", 4) gives "N,,,,SN1,". Segments
	 * past the fifth are dropped, and a flag from 5 to 9 is stored in the array but never written
	 * out.
	 */
	public void setControlMsg(String msg,int flag){
		String[] arr = new String[10];
		if(ctrlmsg != null){
			String[] ss = this.ctrlmsg.split(",");
			for (int i = 0; i < ss.length; i++) {
				arr[i] = ss[i];
			}
		}
		if (arr.length > flag) {
			arr[flag] = msg;			
		}
		//只保留前5段
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < 5; i++) {
			String s = arr[i];
			if(s == null) s = "";
			buf.append(s).append(",");			
			
		}
		this.ctrlmsg = buf.toString();

	}

	/**
	 * Each wrapper fixes one segment position, matching the readers above: 0 ready, 1 operate
	 * mode, 2 assign, 3 cancel, 4 assist.
	 */
	public void setCancel(String msg){
		setControlMsg(msg,3);
	}
	
	public void setAssist(String msg){
		setControlMsg(msg,4);
	}
	
	public void setAssign(String msg){
		setControlMsg(msg,2);
	}

	public void setOperateMode(String operateMode){
		setControlMsg(operateMode,1);
	}
	
	public void setReady(String msg){
		setControlMsg(msg,0);
	}
	
	/**
	 * Prints only identifiers and names; status and ctrlmsg are left out.
	 */
	public String toString() {		
		StringBuffer buf = new StringBuffer(100);
		buf.append("WfActivityInstance {");
		buf.append("activityinstanceid:").append(this.activityinstanceid)
		   .append(",activityname:").append(this.activityname)
		   .append(",appid:").append(this.appid)
		   .append(",processid:").append(this.processid)
		   .append(",processinstanceid:").append(this.processinstanceid);
		buf.append("}");
		return buf.toString();
	}
	/**
	 * 获取停留时限
	 */
	public Integer getDuration() {
		return duration;
	}
	/**
	 * 设置停留时限
	 * @param duration
	 */
	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Integer getOverlen() {
		return overlen;
	}

	public void setOverlen(Integer overlen) {
		this.overlen = overlen;
	}
}
