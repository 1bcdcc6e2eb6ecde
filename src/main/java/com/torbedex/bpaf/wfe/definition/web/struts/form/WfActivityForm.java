package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.HashSet;
import java.util.Set;

/**
 * 流程节点
 */
public class WfActivityForm extends BaseStrutsForm {
	/**
	 * Changing this value makes previously serialized instances of this form fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	private String activityid;
	private String activityname;
	private String processid;
	/**
	 * The three modes start as "XOR", so a new form that never sets them still carries XOR. The
	 * setters accept any string, and passing null replaces the default with null.
	 */
	private String splitmode ="XOR";
	private String joinmode ="XOR";
	private String operatemode ="XOR";	
	/**
	 * String flag defaulting to "N". Nothing here limits it to "Y" or "N".
	 */
	private String isfirstnode ="N";
	private String joinstrategy;
	private String splitstrategy;
	private String operation;
	private String operatestrategy;
	private String activityalias;
	
	/**
	 * Defaults to "DEFAULT" until a setter replaces it. Any string, including null, is accepted.
	 */
	private String selectorgtype ="DEFAULT";
	private String selectorgstrategy;
	private String onstartevent;
	private String oncompleteevent;
	private String memo;
	/**
	 * Null until set. Code that unboxes it to an int must check for null first.
	 */
	private Integer showorder;
	/**
	 * Defaults to "N", so a new activity form starts as not deleted unless a value is bound.
	 */
	private String isdeleted ="N";
	private String disposeperson;
	private String userdefine;
	/**
	 * Starts at 1 as a fresh Integer object. Compare it with equals, because == against another
	 * Integer holding 1 can be false.
	 */
	private Integer instancenum=new Integer(1);
	private String timelimittype;
	/**
	 * The limit value is kept as text with no numeric check. Any parsing happens wherever it is
	 * read.
	 */
	private String timelimitvalue;
	/**
	 * 限制时间规则-全天小时
	 */
	private String timelimit_wholedayhours;
	/**
	 * 限制时间规则-月度名
	 */
	private String timelimit_namemonth;
	/**
	 * 限制时间规则-日名
	 */
	private String timelimit_nameday;
	/**
	 * 限制时间规则-时名
	 */
	private String timelimit_namehour;
	/**
	 * 限制时间规则-分名
	 */
	private String timelimit_nameminute;
	/**
	 * 限制时间规则
	 */
	private String timelimit_rule;
	/**
	 * 限制小时规则
	 */
	private String timelimit_rulehours;
	/**
	 * Each field list below pairs a value field with a *name field and a pre*name field. The
	 * setters never keep these in step, so whoever fills one must fill the others.
	 */
	private String editfields;
	private String notnullfields;
	private String handleorg;
	private String handlegroup;
	private String handlerole;
	private String handlewg;
	private String splitid;
	private String joinid;
	private String apptype;
	private String filterselector;
	private String otherfiltervalue;
	private String esignfields;
	private String orgparentnames;
	private String operationname;
	private String preoperationname;
	private String editfieldsname;
	private String preeditfieldsname;
	private String notnullfieldsname;
	private String prenotnullfieldsname;
	private String esignfieldsname;
	private String preesignfieldsname;
	//待办事宜的后续环节
	private String extendwork;
	//屏蔽字段
	private String maskfieldsname;
	private String premaskfieldsname;
	private String maskfields;
	/**
	 * Null until set. Any code that unboxes it must handle the null case.
	 */
	private Integer alarmtime;//报警时间（提前几天）
	private String orglevel;//待办事宜处理人层次
	private String note;//待办事宜标题
	/**
	 * Starts as an empty raw HashSet, so getRoutes returns a non-null set until setRoutes(null) is
	 * called.
	 */
	private Set routes=new HashSet();
	private String workdayid;//工作日ID
	private String routepriority;//后续环节优先级
	
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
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
	 * Returns the form's own set, so a caller that adds or removes routes changes this form.
	 */
	public Set getRoutes() {
		return routes;
	}
	/**
	 * Stores the given set itself rather than a copy. Later changes to the caller's set show up
	 * here, and null is accepted.
	 */
	public void setRoutes(Set routes) {
		this.routes = routes;
	}
	/**
	 * @return Returns the showorder.
	 */
	public Integer getShoworder() {
		return showorder;
	}
	/**
	 * @param showorder The showorder to set.
	 */
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
	/**
	 * @return Returns the activityalias.
	 */
	public String getActivityalias() {
		return activityalias;
	}
	/**
	 * @param activityalias The activityalias to set.
	 */
	public void setActivityalias(String activityalias) {
		this.activityalias = activityalias;
	}
	/**
	 * @return Returns the activityid.
	 */
	public String getActivityid() {
		return activityid;
	}
	/**
	 * @param activityid The activityid to set.
	 */
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	/**
	 * @return Returns the activityname.
	 */
	public String getActivityname() {
		return activityname;
	}
	/**
	 * @param activityname The activityname to set.
	 */
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}
	/**
	 * @return Returns the isdeleted.
	 */
	public String getIsdeleted() {
		return isdeleted;
	}
	/**
	 * @param isdeleted The isdeleted to set.
	 */
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
	/**
	 * @return Returns the isfirstnode.
	 */
	public String getIsfirstnode() {
		return isfirstnode;
	}
	/**
	 * @param isfirstnode The isfirstnode to set.
	 */
	public void setIsfirstnode(String isfirstnode) {
		this.isfirstnode = isfirstnode;
	}
	/**
	 * @return Returns the joinstrategy.
	 */
	public String getJoinstrategy() {
		return joinstrategy;
	}
	/**
	 * @param joinstrategy The joinstrategy to set.
	 */
	public void setJoinstrategy(String joinstrategy) {
		this.joinstrategy = joinstrategy;
	}
	/**
	 * @return Returns the joinmode.
	 */
	public String getJoinmode(){
		return joinmode;
	}
	/**
	 * Null or any other string replaces the "XOR" default. No check is made here.
	 */
	public void setJoinmode(String joinmode){
		this.joinmode=joinmode;
	}
	/**
	 * @return Returns the memo.
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo The memo to set.
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return Returns the oncompleteevent.
	 */
	public String getOncompleteevent() {
		return oncompleteevent;
	}
	/**
	 * @param oncompleteevent The oncompleteevent to set.
	 */
	public void setOncompleteevent(String oncompleteevent) {
		this.oncompleteevent = oncompleteevent;
	}
	/**
	 * @return Returns the onstartevent.
	 */
	public String getOnstartevent() {
		return onstartevent;
	}
	/**
	 * @param onstartevent The onstartevent to set.
	 */
	public void setOnstartevent(String onstartevent) {
		this.onstartevent = onstartevent;
	}
	/**
	 * @return Returns the operatestrategy.
	 */
	public String getOperatestrategy() {
		return operatestrategy;
	}
	/**
	 * @param operatestrategy The operatestrategy to set.
	 */
	public void setOperatestrategy(String operatestrategy) {
		this.operatestrategy = operatestrategy;
	}
	/**
	 * @return operatemode
	 */
	public String getOperatemode() {
		return operatemode;
	}
	/**
	 * @param operatemode The operatemode to set.
	 */
	public void setOperatemode(String operatemode) {
		this.operatemode = operatemode;
	}
	/**
	 * @return Returns the operation.
	 */
	public String getOperation() {
		return operation;
	}
	/**
	 * @param operation The operation to set.
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * @return Returns the selectorgstrategy.
	 */
	public String getSelectorgstrategy() {
		return selectorgstrategy;
	}
	/**
	 * @param selectorgstrategy The selectorgstrategy to set.
	 */
	public void setSelectorgstrategy(String selectorgstrategy) {
		this.selectorgstrategy = selectorgstrategy;
	}
	/**
	 * @return Returns the selectorgtype.
	 */
	public String getSelectorgtype() {
		return selectorgtype;
	}
	/**
	 * @param selectorgtype The selectorgtype to set.
	 */
	public void setSelectorgtype(String selectorgtype) {
		this.selectorgtype = selectorgtype;
	}
	/**
	 * @return Returns the splitstrategy.
	 */
	public String getSplitstrategy() {
		return splitstrategy;
	}
	/**
	 * @param splitstrategy The splitstrategy to set.
	 */
	public void setSplitstrategy(String splitstrategy) {
		this.splitstrategy = splitstrategy;
	}
	/**
	 * @return Returns the splitmode.
	 */
	public String getSplitmode(){
		return splitmode;
	}
	/**
	 * @param splitmode The splitmode to set.
	 */
	public void setSplitmode(String splitmode){
		// Like setJoinmode, this overwrites the "XOR" default with whatever is passed, including
		// null.
		this.splitmode=splitmode;
	}
	/**
	 * @return Returns the processid.
	 */
	public String getProcessid() {
		return processid;
	}
	/**
	 * @param processid The processid to set.
	 */
	public void setProcessid(String processid) {
		this.processid = processid;
	}
	/**
	 * @return Returns the disposeperson
	 */
	public String getDisposeperson() {
		return disposeperson;
	}
	/**
	 * @param disposeperson The disposeperson to set
	 */
	public void setDisposeperson(String disposeperson) {
		this.disposeperson = disposeperson;
	}
	/**
	 * @return Returns the userdefine
	 */
	public String getUserdefine() {
		return userdefine;
	}
	/**
	 * @param userdefine The userdefine to set
	 */
	public void setUserdefine(String userdefine) {
		this.userdefine = userdefine;
	}
	/**
	 * @return the instancenum
	 */
	public Integer getInstancenum() {
		return instancenum;
	}
	/**
	 * @param instancenum the instancenum to set
	 */
	public void setInstancenum(Integer instancenum) {
		// Null replaces the default of 1, so readers cannot assume a value is present after
		// binding.
		this.instancenum = instancenum;
	}
	/**
	 * @return the timelimittype
	 */
	public String getTimelimittype() {
		return timelimittype;
	}
	/**
	 * @param timelimittype the timelimittype to set
	 */
	public void setTimelimittype(String timelimittype) {
		this.timelimittype = timelimittype;
	}
	/**
	 * @return the timelimitvalue
	 */
	public String getTimelimitvalue() {
		return timelimitvalue;
	}
	/**
	 * @param timelimitvalue the timelimitvalue to set
	 */
	public void setTimelimitvalue(String timelimitvalue) {
		this.timelimitvalue = timelimitvalue;
	}
	/**
	 * @return the timelimit_nameday
	 */
	public String getTimelimit_nameday() {
		return timelimit_nameday;
	}
	/**
	 * @param timelimit_nameday the timelimit_nameday to set
	 */
	public void setTimelimit_nameday(String timelimit_nameday) {
		this.timelimit_nameday = timelimit_nameday;
	}
	/**
	 * @return the timelimit_namemonth
	 */
	public String getTimelimit_namemonth() {
		return timelimit_namemonth;
	}
	/**
	 * @param timelimit_namemonth the timelimit_namemonth to set
	 */
	public void setTimelimit_namemonth(String timelimit_namemonth) {
		this.timelimit_namemonth = timelimit_namemonth;
	}
	/**
	 * @return the timelimit_rule
	 */
	public String getTimelimit_rule() {
		return timelimit_rule;
	}
	/**
	 * @param timelimit_rule the timelimit_rule to set
	 */
	public void setTimelimit_rule(String timelimit_rule) {
		this.timelimit_rule = timelimit_rule;
	}
	/**
	 * @return the timelimit_rulehours
	 */
	public String getTimelimit_rulehours() {
		return timelimit_rulehours;
	}
	/**
	 * @param timelimit_rulehours the timelimit_rulehours to set
	 */
	public void setTimelimit_rulehours(String timelimit_rulehours) {
		this.timelimit_rulehours = timelimit_rulehours;
	}
	/**
	 * @return the timelimit_wholedayhours
	 */
	public String getTimelimit_wholedayhours() {
		return timelimit_wholedayhours;
	}
	/**
	 * @param timelimit_wholedayhours the timelimit_wholedayhours to set
	 */
	public void setTimelimit_wholedayhours(String timelimit_wholedayhours) {
		this.timelimit_wholedayhours = timelimit_wholedayhours;
	}
	/**
	 * @return the editfields
	 */
	public String getEditfields() {
		return editfields;
	}
	/**
	 * @param editfields the editfields to set
	 */
	public void setEditfields(String editfields) {
		this.editfields = editfields;
	}
	/**
	 * @return the notnullfields
	 */
	public String getNotnullfields() {
		return notnullfields;
	}
	/**
	 * @param notnulfields the notnullfields to set
	 */
	public void setNotnullfields(String notnulfields) {
		// The parameter name differs from the field, but the bean property is still
		// "notnullfields", because it comes from the method name.
		this.notnullfields = notnulfields;
	}
	/**
	 * @return the handlegroup
	 */
	public String getHandlegroup() {
		return handlegroup;
	}
	/**
	 * @param handlegroup the handlegroup to set
	 */
	public void setHandlegroup(String handlegroup) {
		this.handlegroup = handlegroup;
	}
	/**
	 * @return the handleorg
	 */
	public String getHandleorg() {
		return handleorg;
	}
	/**
	 * @param handleorg the handleorg to set
	 */
	public void setHandleorg(String handleorg) {
		this.handleorg = handleorg;
	}
	/**
	 * @return the handlerole
	 */
	public String getHandlerole() {
		return handlerole;
	}
	/**
	 * @param handlerole the handlerole to set
	 */
	public void setHandlerole(String handlerole) {
		this.handlerole = handlerole;
	}
	/**
	 * @return the joinid
	 */
	public String getJoinid() {
		return joinid;
	}
	/**
	 * @param joinid the joinid to set
	 */
	public void setJoinid(String joinid) {
		this.joinid = joinid;
	}
	/**
	 * @return the splitid
	 */
	public String getSplitid() {
		return splitid;
	}
	/**
	 * @param splitid the splitid to set
	 */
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
	 * @return the filterselector
	 */
	public String getFilterselector() {
		return filterselector;
	}
	/**
	 * @param filterselector the filterselector to set
	 */
	public void setFilterselector(String filterselector) {
		this.filterselector = filterselector;
	}
	/**
	 * @return the otherfiltervalue
	 */
	public String getOtherfiltervalue() {
		return otherfiltervalue;
	}
	/**
	 * @param otherfiltervalue the otherfiltervalue to set
	 */
	public void setOtherfiltervalue(String otherfiltervalue) {
		this.otherfiltervalue = otherfiltervalue;
	}
	/**
	 * @return the handlewg
	 */
	public String getHandlewg() {
		return handlewg;
	}
	/**
	 * @param handlewg the handlewg to set
	 */
	public void setHandlewg(String handlewg) {
		this.handlewg = handlewg;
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
	 * @return the orgparentnames
	 */
	public String getOrgparentnames() {
		return orgparentnames;
	}
	/**
	 * @param orgparentnames the orgparentnames to set
	 */
	public void setOrgparentnames(String orgparentnames) {
		this.orgparentnames = orgparentnames;
	}
	/**
	 * @return the editfieldsname
	 */
	public String getEditfieldsname() {
		return editfieldsname;
	}
	/**
	 * @param editfieldsname the editfieldsname to set
	 */
	public void setEditfieldsname(String editfieldsname) {
		this.editfieldsname = editfieldsname;
	}
	/**
	 * @return the esignfieldsname
	 */
	public String getEsignfieldsname() {
		return esignfieldsname;
	}
	/**
	 * @param esignfieldsname the esignfieldsname to set
	 */
	public void setEsignfieldsname(String esignfieldsname) {
		this.esignfieldsname = esignfieldsname;
	}
	/**
	 * @return the notnullfieldsname
	 */
	public String getNotnullfieldsname() {
		return notnullfieldsname;
	}
	/**
	 * @param notnullfieldsname the notnullfieldsname to set
	 */
	public void setNotnullfieldsname(String notnullfieldsname) {
		this.notnullfieldsname = notnullfieldsname;
	}
	/**
	 * @return the operationname
	 */
	public String getOperationname() {
		return operationname;
	}
	/**
	 * @param operationname the operationname to set
	 */
	public void setOperationname(String operationname) {
		this.operationname = operationname;
	}
	/**
	 * @return the preeditfieldsname
	 */
	public String getPreeditfieldsname() {
		return preeditfieldsname;
	}
	/**
	 * @param preeditfieldsname the preeditfieldsname to set
	 */
	public void setPreeditfieldsname(String preeditfieldsname) {
		this.preeditfieldsname = preeditfieldsname;
	}
	/**
	 * @return the preesignfieldsname
	 */
	public String getPreesignfieldsname() {
		return preesignfieldsname;
	}
	/**
	 * @param preesignfieldsname the preesignfieldsname to set
	 */
	public void setPreesignfieldsname(String preesignfieldsname) {
		this.preesignfieldsname = preesignfieldsname;
	}
	/**
	 * @return the prenotnullfieldsname
	 */
	public String getPrenotnullfieldsname() {
		return prenotnullfieldsname;
	}
	/**
	 * @param prenotnullfieldsname the prenotnullfieldsname to set
	 */
	public void setPrenotnullfieldsname(String prenotnullfieldsname) {
		this.prenotnullfieldsname = prenotnullfieldsname;
	}
	/**
	 * @return the preoperationname
	 */
	public String getPreoperationname() {
		return preoperationname;
	}
	/**
	 * @param preoperationname the preoperationname to set
	 */
	public void setPreoperationname(String preoperationname) {
		this.preoperationname = preoperationname;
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
	 * @return the workdayid
	 */
	public String getWorkdayid() {
		return workdayid;
	}
	/**
	 * @param workdayid the workdayid to set
	 */
	public void setWorkdayid(String workdayid) {
		this.workdayid = workdayid;
	}
	/**
	 * @return the routepriority
	 */
	public String getRoutepriority() {
		return routepriority;
	}
	/**
	 * @param routepriority the routepriority to set
	 */
	public void setRoutepriority(String routepriority) {
		this.routepriority = routepriority;
	}
	/**
	 * The underscore is part of the property name, so bound parameters must be named
	 * timelimit_namehour and timelimit_nameminute exactly.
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
