/*
 * Serializable bean for one activity of a workflow process definition: identity and owning
 * process, split, join and operate modes with their strategies, participant selection settings,
 * events, time limits and alarm, field lists and routing options. The public constants name string
 * codes for the modes, the trace setting and participant selection, yet every setter stores
 * whatever string it receives, and nothing here rejects other values. The OR, XOR and AND codes
 * are identical across the operate, split and join families, so a stored value does not reveal
 * which family it came from; LOOP exists only as an operate mode. getAlarmtimeValue is the only
 * method with logic.
 */
package com.torbedex.wfengine.definition.model;

import java.io.Serializable;

/**
 * 流程活动存取类
 */
public class WfActivity implements Serializable{
	/**
	 * OrSplit/Join（或发或并）
	 */
	public static final String ACTIVITY_OPERATEMODE_OR="OR";
	/**
	 * XorSplit/Join（异或分合）
	 */
	public static final String ACTIVITY_OPERATEMODE_XOR="XOR";
	/**
	 * AndSplit/Join（并发合并）
	 */
	public static final String ACTIVITY_OPERATEMODE_AND="AND";
	/**
	 * No-Split-Join（补偿回退）
	 */
	public static final String ACTIVITY_OPERATEMODE_LOOP="LOOP";
	/**
	 * OrSplit/Join（或发或并）
	 */
	public static final String ACTIVITY_SPLITMODE_OR="OR";
	/**
	 * XorSplit/Join（异或分合）
	 */
	public static final String ACTIVITY_SPLITMODE_XOR="XOR";
	/**
	 * AndSplit/Join（并发合并）
	 */
	public static final String ACTIVITY_SPLITMODE_AND="AND";
	/**
	 * OrSplit/Join（或发或并）
	 */
	public static final String ACTIVITY_JOINMODE_OR="OR";
	/**
	 * XorSplit/Join（异或分合）
	 */
	public static final String ACTIVITY_JOINMODE_XOR="XOR";
	/**
	 * AndSplit/Join（并发合并）
	 */
	public static final String ACTIVITY_JOINMODE_AND="AND";
	/**
	 * 获取新生成文号
	 */
	public static final String ACTIVITY_TRACE_ADD="A";
	/**
	 * 检索历史文号
	 */
	public static final String ACTIVITY_TRACE_UPDATE="U";
	/**
	 * 不获取文号(BPAF缺省)
	 */
	public static final String ACTIVITY_TRACE_NO="N";
	/**
	 * 无需指定组织获取参与者
	 */
	public static final String ACTIVITY_SELORG_NOASSIGN="NOASSIGN";
	/**
	 * 流程创建者指定参与者
	 */
	public static final String ACTIVITY_SELORG_CREATOR="CREATOR";
	/**
	 * 流程执行者指定参与者
	 */
	public static final String ACTIVITY_SELORG_EXECUTOR="EXECUTOR";
	/**
	 * 用户自定义查询条件
	 */
	public static final String ACTIVITY_SELORG_USERDEFINE="USERDEFINE";
	/**
	 * 过滤器方式
	 */
	public static final String ACTIVITY_SELORG_FILTER="FILTER";
	/**
	 * 过滤具体任务
	 */
	public static final String ACTIVITY_SELORG_FILTERACT="FILTERACTIVITY";

	/**
	 * Fixed serialization id; keep it unchanged so stored or transmitted activities stay readable.
	 */
	private static final long serialVersionUID = 10024018L;
	
    private String activityid ;

    private String activityname ;

    private String processid  ;

    /**
     * The mode fields start as null, so a new activity has no split, join or operate mode until a
     * setter runs.
     */
    private String splitmode;

    private String joinmode;

    private String operatemode;

    /**
     * Strategy fields are free text with no format enforced by this class.
     */
    private String joinstrategy ;

    private String splitstrategy ;

    private String operation  ;

    private String operatestrategy ;

    private String activityalias ;

    private String selectorgtype  ;

    private String selectorgstrategy ;

    private String bound ;

    private String onstartevent  ;

    private String oncompleteevent ;

    private String memo ;

    /**
     * showorder, instancenum and alarmtime are Integer wrappers, so null means unset and callers
     * must not unbox them blindly; only alarmtime has a null-safe accessor.
     */
    private Integer showorder ;

    private String isdeleted ;

    private Integer instancenum ;

    private String timelimittype ;

    /**
     * The time limit value is kept as text beside its type; nothing here parses it or checks it
     * against timelimittype.
     */
    private String timelimitvalue ;

    /**
     * editfields, notnullfields, esignfields and maskfields are each held as one String; this
     * class defines no separator or format inside them.
     */
    private String editfields ;

    private String notnullfields  ;

    /**
     * splitid and joinid are plain strings; nothing here checks that they name activities of the
     * same process.
     */
    private String splitid  ;

    private String joinid  ;

    private String apptype ;

    private String esignfields  ;

    private String extendwork  ;

    private String maskfields  ;

    private Integer alarmtime  ;
    
    private String orglevel;
    
    private String isfieldout;
    
    private String workdayid;
    
    private String routepriority;
    
    private String filteractor;

	/**
	 * Accessors are plain field reads and writes with no validation; setters accept any string,
	 * including codes outside the constants above.
	 */
	public String getWorkdayid() {
		return workdayid;
	}

	public void setWorkdayid(String workdayid) {
		this.workdayid = workdayid;
	}

	public String getIsfieldout() {
		return isfieldout;
	}

	public void setIsfieldout(String isfieldout) {
		this.isfieldout = isfieldout;
	}

	public String getOrglevel() {
		return orglevel;
	}

	public void setOrglevel(String orglevel) {
		this.orglevel = orglevel;
	}

	public Integer getAlarmtime() {
		return alarmtime;
	}

	public void setAlarmtime(Integer alarmtime) {
		this.alarmtime = alarmtime;
	}

	public String getEditfields() {
		return editfields;
	}

	public void setEditfields(String editfields) {
		this.editfields = editfields;
	}

	public String getNotnullfields() {
		return notnullfields;
	}

	public void setNotnullfields(String notnullfields) {
		this.notnullfields = notnullfields;
	}

	public String getTimelimittype() {
		return timelimittype;
	}

	public void setTimelimittype(String timelimittype) {
		this.timelimittype = timelimittype;
	}

	public String getTimelimitvalue() {
		return timelimitvalue;
	}

	public void setTimelimitvalue(String timelimitvalue) {
		this.timelimitvalue = timelimitvalue;
	}

	public Integer getInstancenum() {
		return instancenum;
	}

	public void setInstancenum(Integer instancenum) {
		this.instancenum = instancenum;
	}
	
	/**
	 * Returns the wrapper as stored, possibly null; unlike Org.showorder there is no zero default.
	 */
	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	public String getActivityalias() {
		return activityalias;
	}

	public void setActivityalias(String activityalias) {
		this.activityalias = activityalias;
	}

	/**
	 * @return 活动ID
	 */
	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	
	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	/**
	 * The deletion flag is a String, not a boolean, and this class gives it no default.
	 */
	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	/**
	 * @return 是否边界任务
	 */
	public String getBound() {
		// bound is a String; nothing here limits it to a yes/no value.
		return bound;
	}

	public void setBound(String bound) {
		this.bound = bound;
	}

	/**
	 * @return 命名规则
	 */
	public String getJoinstrategy() {
		return joinstrategy;
	}

	public void setJoinstrategy(String joinstrategy) {
		this.joinstrategy = joinstrategy;
	}

	/**
	 * @return joinmode
	 */
	public String getJoinmode() {
		return joinmode;
	}

	public void setJoinmode(String joinmode) {
		this.joinmode = joinmode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOncompleteevent() {
		return oncompleteevent;
	}

	public void setOncompleteevent(String oncompleteevent) {
		this.oncompleteevent = oncompleteevent;
	}

	public String getOnstartevent() {
		return onstartevent;
	}

	public void setOnstartevent(String onstartevent) {
		this.onstartevent = onstartevent;
	}

	/**
	 * @return 删除规则
	 */
	public String getOperatestrategy() {
		return operatestrategy;
	}

	public void setOperatestrategy(String operatestrategy) {
		this.operatestrategy = operatestrategy;
	}
	/**
	 * @return 合并规则
	 */
	public String getOperatemode() {
		return operatemode;
	}

	/**
	 * Any string is stored; ACTIVITY_OPERATEMODE_LOOP is the only operate code with no split or
	 * join counterpart.
	 */
	public void setOperatemode(String operatemode) {
		this.operatemode = operatemode;
	}

	/**
	 * @return 汇合方式
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * @return  发送参与者选择策略
	 */
	public String getSelectorgstrategy() {
		return selectorgstrategy;
	}

	public void setSelectorgstrategy(String selectorgstrategy) {
		this.selectorgstrategy = selectorgstrategy;
	}

	/**
	 * @return selectorgtype
	 */
	public String getSelectorgtype() {
		return selectorgtype;
	}

	public void setSelectorgtype(String selectorgtype) {
		this.selectorgtype = selectorgtype;
	}

	/**
	 * @return 匹配规则
	 */
	public String getSplitstrategy() {
		return splitstrategy;
	}

	public void setSplitstrategy(String splitstrategy) {
		this.splitstrategy = splitstrategy;
	}

	/**
	 * @return Split/Join
	 */
	public String getSplitmode() {
		return splitmode;
	}

	/**
	 * The ACTIVITY_SPLITMODE_* codes are not enforced; any string is kept.
	 */
	public void setSplitmode(String splitmode) {
		this.splitmode = splitmode;
	}

	public String getProcessid() {
		return processid;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}

	public String getJoinid() {
		return joinid;
	}

	public void setJoinid(String joinid) {
		this.joinid = joinid;
	}

	/**
	 * @return 拆分活动编号
	 */
	public String getSplitid() {
		return splitid;
	}

	public void setSplitid(String splitid) {
		this.splitid = splitid;
	}

	/**
	 * @return the apptype
	 */
	public String getApptype() {
		return apptype;
	}

	/**
	 * @param apptype the apptype to set
	 */
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	/**
	 * @return the esignfields
	 */
	public String getEsignfields() {
		return esignfields;
	}

	/**
	 * @param esignfields the esignfields to set
	 */
	public void setEsignfields(String esignfields) {
		this.esignfields = esignfields;
	}

	/**
	 * @return the extendwork
	 */
	public String getExtendwork() {
		return extendwork;
	}

	/**
	 * @param extendwork the extendwork to set
	 */
	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}

	/**
	 * @return the maskfields
	 */
	public String getMaskfields() {
		return maskfields;
	}

	/**
	 * @param maskfields the maskfields to set
	 */
	public void setMaskfields(String maskfields) {
		this.maskfields = maskfields;
	}
	/**
	 * Null-safe read of alarmtime: a null field gives 0 and any other value is unboxed, so null
	 * gives 0 and 15 gives 15, and callers cannot tell unset from an explicit 0.
	 */
	public int getAlarmtimeValue(){
		if (this.alarmtime==null) return 0;
		else return this.alarmtime;
	}

	/**
	 * Route priority is held as text; no ordering between routes is computed here.
	 */
	public String getRoutepriority() {
		return routepriority;
	}

	public void setRoutepriority(String routepriority) {
		this.routepriority = routepriority;
	}

	public String getFilteractor() {
		return filteractor;
	}

	public void setFilteractor(String filteractor) {
		this.filteractor = filteractor;
	}
	
}
