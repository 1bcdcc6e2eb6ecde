/*
 * Holds one workflow process definition's attributes as mutable properties behind plain getters
 * and setters, with no validation or trimming. Its fields match WfMonitorForm's, but the
 * constructor seeds processid from GuidHelper, so a newly built form already carries an id. A
 * later setProcessid call can overwrite that id. The activity set starts empty and is shared by
 * reference with callers of getActivity.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

import java.util.HashSet;
import java.util.Set;

public class WfProcessForm extends BaseStrutsForm{
	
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
     * Raw-typed set that starts empty, so getActivity returns a non-null set until setActivity
     * replaces it. Its elements are untyped and must be cast when read.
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
	 * Hands out the live set, so callers that add or remove elements change this form directly.
	 */
	public Set getActivity(){
		return activity;
	}
	
	/**
	 * Stores the caller's set itself, so later changes the caller makes to that set show up here;
	 * null is accepted.
	 */
	public void setActivity(Set activity){
		this.activity=activity;
	}

	/**
	 * Runs super() first and then assigns the generated id, so the id is in place before any
	 * setter runs. Calling setProcessid(null) afterwards clears it.
	 */
	public WfProcessForm() {
		super();
		this.processid=GuidHelper.genRandomGUID();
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
	 * Boxed and may be null, so unboxing without a check throws NullPointerException.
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
