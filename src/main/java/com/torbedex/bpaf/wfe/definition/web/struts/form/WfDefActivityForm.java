/*
 * Carries the settings of one activity in a process definition for a Struts form, as a JavaBean
 * whose private fields each have a plain getter and setter. No method reads or changes any field
 * but its own, so the fields are independent and no call order is needed. Several fields start
 * with defaults: XOR for the split, join and operate modes, N for the first-node and deleted
 * flags, DEFAULT for the handler type, 1 for the handler count, 0 for route priority, and an empty
 * set of routes. Each default holds until a setter replaces it.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.HashSet;
import java.util.Set;

public class WfDefActivityForm extends BaseStrutsForm {

	/**
	 * Fixed serial version for this form. Java serialization compares it when reading, so changing
	 * it makes instances written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * 活动ID
	 */
	private String activityid;

	/**
	 * 活动名称
	 */
	private String activityname;

	/**
	 * 活动关联流程ID
	 */
	private String processid;

	/**
	 * 发散模式
	 */
	private String splitmode = "XOR";
	
	/**
	 * 合并模式
	 */
	private String joinmode = "XOR";
	
	/**
	 * 中间活动处理模式
	 */
	private String operatemode = "XOR";
	
	/**
	 * 是否为开始节点
	 */
	private String isfirstnode = "N";
	
	/**
	 * 合并策略
	 */
	private String joinstrategy;
	
	/**
	 * 发散策略
	 */
	private String splitstrategy;
	
	/**
	 * 分发动作标识
	 */
	private String operation;
	
	/**
	 * 分发动作策略
	 */
	private String operatestrategy;
	
	/**
	 * 活动别名
	 */
	private String activityalias;
	
	/**
	 * 处理人类型
	 */
	private String selectorgtype="DEFAULT";
	
	/**
	 * 活动选人策略类
	 */
	private String selectorgstrategy;
	
	/**
	 * 活动起始时间触发执行应用工程
	 */
	private String onstartevent;
	
	/**	
	 * 活动完成时触发执行工程
	 */
	private String oncompleteevent;
	
	/**
	 * 备注
	 */
	private String memo;
	
	/**
	 * 显示顺序号
	 */
	private Integer showorder;
	
	/**
	 * 是否逻辑删除
	 */
	private String isdeleted="N";
	
	/**
	 * 指定处理人
	 */
	private String disposeperson;
	/**
	 * 自定义内容
	 */
	private String userdefine;
	
	/**
	 * 处理人员个数 
	 */
	private Integer instancenum=new Integer(1);
	
	/**
	 * 时限类型
	 */
	private String timelimittype;
	
	/**
	 * 时限值
	 */
	private String timelimitvalue;
	
	/**
	 * 时限名称天-日
	 */
	private String timelimit_nameday;
	
	/**
	 * 时限名称月-自然月
	 */
	private String timelimit_namemonth;
	
	/**
	 * 时限名称时
	 */
	private String timelimit_namehour;
	
	/**
	 * 时限名称分
	 */
	private String timelimit_nameminute;
	
	/**
	 * 超时后的处理规则
	 */
	private String timelimit_rule;
	
	/**
	 * 超时处理规则小时数
	 */
	private String timelimit_rulehours;
	
	/**
	 * 限时按照全天工作
	 */
	private String timelimit_wholedayhours;
	
	/**
	 * 可编辑字段
	 */
	private String editfields;
	
	/**
	 * 必填字段
	 */
	private String notnullfields;
	
	/**
	 * 处理组织或机构
	 */
	private String handleorg;
	
	/**
	 * 处理工作组
	 */
	private String handlegroup;
	/**
	 * 处理角色
	 */
	private String handlerole;
	/**
	 * 待处理工作组
	 */
	private String handlewg;
	/**
	 * 发散节点
	 */
	private String splitid;
	/**
	 * 合并节点
	 */
	private String joinid;
	/**
	 * 应用程序类型
	 */
	private String apptype;
	
	/**
	 * 人员过滤规则
	 */
	private String filterselector;
	
	/**
	 * 其他过滤所需要用的参数、非使用表达式的名字
	 */
	private String otherfiltervalue;
	/**
	 * 必须电子签名字段名称
	 */
	private String esignfields;
	/**
	 * 得到指定机构或组织名称
	 */
	private String orgparentnames;
	/**
	 * 当前路由名称
	 */
	private String operationname;
	/**
	 * 前置路由名称
	 */
	private String preoperationname;
	
	/**
	 * 当前可编辑字段名称
	 */
	private String editfieldsname;
	
	/**
	 * 前置可编辑字段名称
	 */
	private String preeditfieldsname;
	
	/**
	 * 当前必填字段名称
	 */
	private String notnullfieldsname;
	
	/**
	 * 前置必填字段名称
	 */
	private String prenotnullfieldsname;
	
	/**
	 * 当前要电子签名字段名称
	 */
	private String esignfieldsname;
	
	/**
	 * 前置要电子签名字段名称
	 */
	private String preesignfieldsname;
	
	/**
	 * 拓展属性
	 */
	private String extendwork;
	
	/**
	 * 脱敏字段名称
	 */
	private String maskfieldsname;
	
	/**
	 * 前置脱敏字段名称
	 */
	private String premaskfieldsname;
	
	/**
	 * 脱敏字段值
	 */
	private String maskfields;
	
	/**
	 * 到期提醒时间值
	 */
	private Integer alarmtime;
	
	/**
	 * 选人类型
	 */
	private String orglevel;
	
	/**
	 * 备注
	 */
	private String note;
	
	/**
	 * 路由
	 */
	private Set routes=new HashSet();
	
	/**
	 * 上班日
	 */
	private String workdayid;
	
	/**
	 * 路由优先级
	 */
	private String routepriority="0";
	
	/**
	 * note and memo are two separate remark fields. Writing one leaves the other unchanged, and
	 * nothing here copies between them, so a caller must read the one it set.
	 */
	public String getNote(){
		return note;
	}
	public void setNote(String note){
		this.note=note;
	}
	public String getOrglevel() {
		return orglevel;
	}
	public void setOrglevel(String orglevel) {
		this.orglevel = orglevel;
	}
	/**
	 * Returns null until set, because the field has no default, so unboxing the result into an int
	 * without a null check throws NullPointerException. The setter accepts any Integer, including
	 * zero or negative values.
	 */
	public Integer getAlarmtime() {
		return alarmtime;
	}
	public void setAlarmtime(Integer alarmtime) {
		this.alarmtime = alarmtime;
	}
	/**
	 * maskfields holds values, while maskfieldsname and premaskfieldsname hold names. The three
	 * are set independently, and nothing here derives one from another or checks that they agree.
	 */
	public String getMaskfields() {
		return maskfields;
	}
	public void setMaskfields(String maskfields) {
		this.maskfields = maskfields;
	}
	public String getMaskfieldsname() {
		return maskfieldsname;
	}
	public void setMaskfieldsname(String maskfieldsname) {
		this.maskfieldsname = maskfieldsname;
	}
	public String getPremaskfieldsname() {
		return premaskfieldsname;
	}
	public void setPremaskfieldsname(String premaskfieldsname) {
		this.premaskfieldsname = premaskfieldsname;
	}
	/**
	 * Returns the stored set itself, not a copy, so adding to or removing from the result changes
	 * this form's routes. The set is raw, so it accepts any element type, and readers must cast
	 * each element.
	 */
	public Set getRoutes() {
		return routes;
	}
	/**
	 * Keeps the passed reference. After setRoutes(null), getRoutes returns null instead of the
	 * initial empty HashSet, so code iterating it must check for null.
	 */
	public void setRoutes(Set routes) {
		this.routes = routes;
	}
	/**
	 * Display order starts null, so sorting or unboxing it needs a null check. No range is
	 * enforced, so duplicates and negatives are stored as given.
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
	 * Starts as N. The setter stores any string, null included, without restricting it to a set of
	 * flag values.
	 */
	public String getIsdeleted() {
		return isdeleted;
	}
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
	/**
	 * Starts as N and keeps that value until setIsfirstnode is called with another string.
	 */
	public String getIsfirstnode() {
		return isfirstnode;
	}
	public void setIsfirstnode(String isfirstnode) {
		this.isfirstnode = isfirstnode;
	}
	public String getJoinstrategy() {
		return joinstrategy;
	}
	public void setJoinstrategy(String joinstrategy) {
		this.joinstrategy = joinstrategy;
	}
	/**
	 * joinmode, splitmode and operatemode each start as XOR. A setter call replaces that with
	 * whatever string is given, null included, so after setJoinmode(null) the getter no longer
	 * returns XOR.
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
	public String getOperatestrategy() {
		return operatestrategy;
	}
	public void setOperatestrategy(String operatestrategy) {
		this.operatestrategy = operatestrategy;
	}
	public String getOperatemode() {
		return operatemode;
	}
	public void setOperatemode(String operatemode) {
		this.operatemode = operatemode;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getSelectorgstrategy() {
		return selectorgstrategy;
	}
	public void setSelectorgstrategy(String selectorgstrategy) {
		this.selectorgstrategy = selectorgstrategy;
	}
	/**
	 * Handler type starts as DEFAULT. The setter replaces it with any string, null included.
	 */
	public String getSelectorgtype() {
		return selectorgtype;
	}
	public void setSelectorgtype(String selectorgtype) {
		this.selectorgtype = selectorgtype;
	}
	public String getSplitstrategy() {
		return splitstrategy;
	}
	public void setSplitstrategy(String splitstrategy) {
		this.splitstrategy = splitstrategy;
	}
	public String getSplitmode() {
		return splitmode;
	}
	public void setSplitmode(String splitmode) {
		this.splitmode = splitmode;
	}
	public String getProcessid() {
		return processid;
	}
	public void setProcessid(String processid) {
		this.processid = processid;
	}
	public String getDisposeperson() {
		return disposeperson;
	}
	public void setDisposeperson(String disposeperson) {
		this.disposeperson = disposeperson;
	}
	public String getUserdefine() {
		return userdefine;
	}
	public void setUserdefine(String userdefine) {
		this.userdefine = userdefine;
	}
	/**
	 * Starts at 1, so a form on which setInstancenum is never called reports one handler. The
	 * setter stores null, 0 or negative values exactly as given.
	 */
	public Integer getInstancenum() {
		return instancenum;
	}
	public void setInstancenum(Integer instancenum) {
		this.instancenum = instancenum;
	}
	public String getTimelimittype() {
		return timelimittype;
	}
	public void setTimelimittype(String timelimittype) {
		this.timelimittype = timelimittype;
	}
	/**
	 * The time-limit value is kept as text, with no parsing or range check here, so a value such
	 * as 3 and a value that is not a number are stored alike.
	 */
	public String getTimelimitvalue() {
		return timelimitvalue;
	}
	public void setTimelimitvalue(String timelimitvalue) {
		this.timelimitvalue = timelimitvalue;
	}
	/**
	 * An underscore in the method name carries into the JavaBeans property name.
	 * getTimelimit_nameday and setTimelimit_nameday give a property named timelimit_nameday, and
	 * the same holds for every other timelimit_ accessor.
	 */
	public String getTimelimit_nameday() {
		return timelimit_nameday;
	}
	public void setTimelimit_nameday(String timelimit_nameday) {
		this.timelimit_nameday = timelimit_nameday;
	}
	public String getTimelimit_namemonth() {
		return timelimit_namemonth;
	}
	public void setTimelimit_namemonth(String timelimit_namemonth) {
		this.timelimit_namemonth = timelimit_namemonth;
	}
	public String getTimelimit_rule() {
		return timelimit_rule;
	}
	public void setTimelimit_rule(String timelimit_rule) {
		this.timelimit_rule = timelimit_rule;
	}
	/**
	 * Overtime-rule hours and the whole-day setting are also strings. A value like 8 is stored as
	 * the text 8 and has to be parsed before any arithmetic.
	 */
	public String getTimelimit_rulehours() {
		return timelimit_rulehours;
	}
	public void setTimelimit_rulehours(String timelimit_rulehours) {
		this.timelimit_rulehours = timelimit_rulehours;
	}
	public String getTimelimit_wholedayhours() {
		return timelimit_wholedayhours;
	}
	public void setTimelimit_wholedayhours(String timelimit_wholedayhours) {
		this.timelimit_wholedayhours = timelimit_wholedayhours;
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
	/**
	 * The parameter is spelled notnulfields, but the JavaBeans property takes its name from the
	 * method, so it is notnullfields, matching getNotnullfields.
	 */
	public void setNotnullfields(String notnulfields) {
		this.notnullfields = notnulfields;
	}

	/**
	 * The organization, group, role and workgroup handlers are four independent strings. Setting
	 * one does not clear the others, so several can be filled at once.
	 */
	public String getHandlegroup() {
		return handlegroup;
	}
	public void setHandlegroup(String handlegroup) {
		this.handlegroup = handlegroup;
	}
	public String getHandleorg() {
		return handleorg;
	}
	public void setHandleorg(String handleorg) {
		this.handleorg = handleorg;
	}
	public String getHandlerole() {
		return handlerole;
	}
	public void setHandlerole(String handlerole) {
		this.handlerole = handlerole;
	}
	public String getJoinid() {
		return joinid;
	}
	public void setJoinid(String joinid) {
		this.joinid = joinid;
	}
	public String getSplitid() {
		return splitid;
	}
	public void setSplitid(String splitid) {
		this.splitid = splitid;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getFilterselector() {
		return filterselector;
	}
	public void setFilterselector(String filterselector) {
		this.filterselector = filterselector;
	}
	public String getOtherfiltervalue() {
		return otherfiltervalue;
	}
	public void setOtherfiltervalue(String otherfiltervalue) {
		this.otherfiltervalue = otherfiltervalue;
	}
	public String getHandlewg() {
		return handlewg;
	}
	public void setHandlewg(String handlewg) {
		this.handlewg = handlewg;
	}
	public String getEsignfields() {
		return esignfields;
	}
	public void setEsignfields(String esignfields) {
		this.esignfields = esignfields;
	}
	public String getOrgparentnames() {
		return orgparentnames;
	}
	public void setOrgparentnames(String orgparentnames) {
		this.orgparentnames = orgparentnames;
	}
	/**
	 * Each field-name string (edit, not-null, e-sign, mask, operation) has a current variant and a
	 * pre- variant, and each variant is its own field. The form never copies the current value
	 * into the pre- value.
	 */
	public String getEditfieldsname() {
		return editfieldsname;
	}
	public void setEditfieldsname(String editfieldsname) {
		this.editfieldsname = editfieldsname;
	}
	public String getEsignfieldsname() {
		return esignfieldsname;
	}
	public void setEsignfieldsname(String esignfieldsname) {
		this.esignfieldsname = esignfieldsname;
	}
	public String getNotnullfieldsname() {
		return notnullfieldsname;
	}
	public void setNotnullfieldsname(String notnullfieldsname) {
		this.notnullfieldsname = notnullfieldsname;
	}
	public String getOperationname() {
		return operationname;
	}
	public void setOperationname(String operationname) {
		this.operationname = operationname;
	}
	public String getPreeditfieldsname() {
		return preeditfieldsname;
	}
	public void setPreeditfieldsname(String preeditfieldsname) {
		this.preeditfieldsname = preeditfieldsname;
	}
	public String getPreesignfieldsname() {
		return preesignfieldsname;
	}
	public void setPreesignfieldsname(String preesignfieldsname) {
		this.preesignfieldsname = preesignfieldsname;
	}
	public String getPrenotnullfieldsname() {
		return prenotnullfieldsname;
	}
	public void setPrenotnullfieldsname(String prenotnullfieldsname) {
		this.prenotnullfieldsname = prenotnullfieldsname;
	}
	public String getPreoperationname() {
		return preoperationname;
	}
	public void setPreoperationname(String preoperationname) {
		this.preoperationname = preoperationname;
	}
	public String getExtendwork() {
		return extendwork;
	}
	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}
	public String getWorkdayid() {
		return workdayid;
	}
	public void setWorkdayid(String workdayid) {
		this.workdayid = workdayid;
	}
	/**
	 * Route priority starts as the string 0 and stays a string. Compared as strings, 10 sorts
	 * before 9 because the character 1 precedes 9, so the values must be parsed before any numeric
	 * ordering.
	 */
	public String getRoutepriority() {
		return routepriority;
	}
	public void setRoutepriority(String routepriority) {
		this.routepriority = routepriority;
	}
	/**
	 * The hour and minute name fields, like the day and month ones, start null. No code here
	 * combines them with timelimittype or timelimitvalue.
	 */
	public String getTimelimit_namehour() {
		return timelimit_namehour;
	}
	public void setTimelimit_namehour(String timelimit_namehour) {
		this.timelimit_namehour = timelimit_namehour;
	}
	public String getTimelimit_nameminute() {
		return timelimit_nameminute;
	}
	public void setTimelimit_nameminute(String timelimit_nameminute) {
		this.timelimit_nameminute = timelimit_nameminute;
	}
}
