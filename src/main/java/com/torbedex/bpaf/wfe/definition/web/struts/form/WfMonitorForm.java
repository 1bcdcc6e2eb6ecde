/*
 * Holds one workflow process definition's attributes as plain mutable properties, each with a
 * getter and setter that store and return values unchanged, with no validation, trimming or
 * defaults except for the activity set. Whatever a caller stores comes back as is, including null.
 * Nothing here adds behaviour to BaseStrutsForm beyond these properties, and processid stays null
 * until a caller sets it.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

import java.util.HashSet;
import java.util.Set;

public class WfMonitorForm extends BaseStrutsForm{
	
	private static final long serialVersionUID = 3L;
    private String processid;
    private String processname;
    private String apptype;
    private String processalias;
    private String onstartevent;
    private String oncompleteevent;
    private String systemcode;
    private String memo;
    private Integer showorder;
    private String status;
    private String version;
    /**
     * Starts as an empty HashSet, so a fresh form never returns null from getActivity. The raw Set
     * type admits elements of any type, so readers must cast each element.
     */
    private Set activity=new HashSet();
    private String flowmap;
    private String firstactivityid;//首节点ID
    private String corpid;//公司ID     
    private String systemname;
    private String extendwork;
    
	public String getSystemname() {
		return systemname;
	}

	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

	public String getFlowmap() {
		return flowmap;
	}

	public void setFlowmap(String flowmap) {
		this.flowmap = flowmap;
	}

	/**
	 * Returns the live set, not a copy, so adding to or clearing the result changes this form's
	 * state directly.
	 */
	public Set getActivity(){
		return activity;
	}
	
	/**
	 * Replaces the set outright; passing null makes every later getActivity call return null until
	 * another set is stored.
	 */
	public void setActivity(Set activity){
		this.activity=activity;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOnstartevent() {
		return onstartevent;
	}

	public void setOnstartevent(String onstartevent) {
		this.onstartevent = onstartevent;
	}

	public String getProcessalias() {
		return processalias;
	}

	public void setProcessalias(String processalias) {
		this.processalias = processalias;
	}

	public String getProcessid() {
		return processid;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public String getOncompleteevent() {
		return oncompleteevent;
	}

	public void setOncompleteevent(String oncompleteevent) {
		this.oncompleteevent = oncompleteevent;
	}

	public String getSystemcode() {
		return systemcode;
	}

	public void setSystemcode(String systemcode) {
		this.systemcode = systemcode;
	}

	/**
	 * Boxed and null until set, so unboxing the result into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFirstactivityid() {
		return firstactivityid;
	}

	public void setFirstactivityid(String firstactivityid) {
		this.firstactivityid = firstactivityid;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}
	
	public String getExtendwork() {
		return extendwork;
	}

	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}
}
