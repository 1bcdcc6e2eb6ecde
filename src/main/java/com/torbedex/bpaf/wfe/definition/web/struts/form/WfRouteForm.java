/*
 * Collects the settings of one route from a source process and activity to a target process and
 * activity, together with handler-selection, filter and operation settings, as flat string
 * properties. All state sits in private fields behind plain getters and setters that store and
 * return values unchanged. Nothing here enforces the Y/N flag values or ties related fields
 * together. Five fields start with non-null defaults (ispointtoend "N", isdefaultroute "Y",
 * isdeleted "N", toactivitytype "ACTIVITY", selectorgtype "DEFAULT"), so a form built without
 * setting them still reports those values; every other field starts null.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class WfRouteForm extends BaseStrutsForm{
	
	private static final long serialVersionUID = 5L;
    private String routeid;
    private String fromprocessid;
    private String fromactivityid;
    private String routename;
    private String memo;
    private String toprocessid;
    private String toactivityid;
    /**
     * The getter and setter keep this same spelling, so by JavaBean naming the property is
     * "fliterexpr", and any binding by property name must use that spelling.
     */
    private String fliterexpr;
    private String ispointtoend="N";				//是否流程结束，默认N
    private String isdefaultroute="Y";				//是否默认转移，默认为Y
    private String isdeleted = "N"; //是否假删除
    private Integer showorder;
    private String routealias;
    private String isrejectroute;
    private String onexecuteevent;			//本次路由转移后是否继续向下路由
    /**
     * A single string kept apart from andRouteSet; setting either one never updates the other, and
     * the same holds for xorRoute and xorRouteSet.
     */
    private String andRoute;	
    private String xorRoute;
    private String disposeperson;			//操作人
    private String toactivitytype="ACTIVITY";		//跳转节点类型 :[can be "ACTIVITY"一般,"SUBPROCESS"子流程]
    /**
     * Both route-set arrays start null, not empty, so callers must check for null before iterating
     * or reading length.
     */
    private String[] andRouteSet;				
    private String[] xorRouteSet;
    /**
     * The only handler-selection field with a default; selectorgstrategy and the handle* fields
     * start null.
     */
    private String selectorgtype="DEFAULT";
    private String selectorgstrategy;
    private String handleorg;
    private String handlegroup;
    private String handlerole;
    private String handlewg;
    private String userdefine;
    private String filterselector;
    private String otherfiltervalue;
    private String isshoworgtree;
    private String routefilterselector;
    private String routeotherfilter;
    private String orgparentnames;			//所属上级节点
    private String routetype;				//转移条件
    private String orgrootid;
    private String orgrootname;
    private String operation;				//功能id和用逗号分开的
    private String operationname;			//功能名字和\r\n分开的
    private String preoperationname;		//功能名字和\r\n分开的
    private String extendwork;
    /**
     * Kept as text, so a caller that needs a number must parse it, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric input.
     */
    private String orglevel;				//层次数量
    private String showstrategytype;
    private String isshow;
    private String orgstrategytype;
    private String selectstrategytype;
    
    public String getOrgstrategytype() {
		return orgstrategytype;
	}
	public void setOrgstrategytype(String orgstrategytype) {
		this.orgstrategytype = orgstrategytype;
	}
	public String getShowstrategytype() {
		return showstrategytype;
	}

	public void setShowstrategytype(String showstrategytype) {
		this.showstrategytype = showstrategytype;
	}

	public String getOrglevel() {
		return orglevel;
	}
	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}


	public void setOrglevel(String orglevel) {
		this.orglevel = orglevel;
	}


	public String getOperationname() {
		return operationname;
	}

	public void setOperationname(String operationname) {
		this.operationname = operationname;
	}
	
	
	public String getPreoperationname() {
		return preoperationname;
	}

	public void setPreoperationname(String preoperationname) {
		this.preoperationname = preoperationname;
	}

	/**
	 * Returns the joined string as stored. Splitting it on commas is the caller's job; for
	 * example, "".split(",") yields one empty element, not zero.
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOrgrootid() {
		return orgrootid;
	}

	public void setOrgrootid(String orgrootid) {
		this.orgrootid = orgrootid;
	}

	public String getOrgparentnames() {
		return orgparentnames;
	}

	public void setOrgparentnames(String orgparentnames) {
		this.orgparentnames = orgparentnames;
	}

	public String getOtherfiltervalue() {
		return otherfiltervalue;
	}

	public void setOtherfiltervalue(String otherfiltervalue) {
		this.otherfiltervalue = otherfiltervalue;
	}

	public String getFilterselector() {
		return filterselector;
	}

	public void setFilterselector(String filterselector) {
		this.filterselector = filterselector;
	}

	public String getUserdefine() {
		return userdefine;
	}

	public void setUserdefine(String userdefine) {
		this.userdefine = userdefine;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into an element changes this form's
	 * route set.
	 */
	public String[] getAndRouteSet() {
		return andRouteSet;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through
	 * getAndRouteSet.
	 */
	public void setAndRouteSet(String[] andRouteSet) {
		this.andRouteSet = andRouteSet;
	}

	/**
	 * Shares the stored array just as getAndRouteSet does.
	 */
	public String[] getXorRouteSet() {
		return xorRouteSet;
	}

	public void setXorRouteSet(String[] xorRouteSet) {
		this.xorRouteSet = xorRouteSet;
	}

	public String getOnexecuteevent() {
		return onexecuteevent;
	}

	public void setOnexecuteevent(String onexecuteevent) {
		this.onexecuteevent = onexecuteevent;
	}

	public String getIsrejectroute() {
		return isrejectroute;
	}

	public void setIsrejectroute(String isrejectroute) {
		this.isrejectroute = isrejectroute;
	}

	public String getFliterexpr() {
		return fliterexpr;
	}

	public void setFliterexpr(String fliterexpr) {
		this.fliterexpr = fliterexpr;
	}

	/**
	 * Returns "Y" on a new form until it is changed; the setter accepts any string, including
	 * null, without checking.
	 */
	public String getIsdefaultroute() {
		return isdefaultroute;
	}

	public void setIsdefaultroute(String isdefaultroute) {
		this.isdefaultroute = isdefaultroute;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	/**
	 * Defaults to "N", but the setter may store null, so a comparison written as
	 * "Y".equals(getIspointtoend()) avoids a NullPointerException.
	 */
	public String getIspointtoend() {
		return ispointtoend;
	}

	public void setIspointtoend(String ispointtoend) {
		this.ispointtoend = ispointtoend;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getToactivityid() {
		return toactivityid;
	}

	/**
	 * The parameter is named activityid, but the value goes into toactivityid, never
	 * fromactivityid.
	 */
	public void setToactivityid(String activityid) {
		this.toactivityid = activityid;
	}

	public String getToprocessid() {
		return toprocessid;
	}

	/**
	 * Writes toprocessid; the parameter name processid does not show which end of the route it
	 * belongs to.
	 */
	public void setToprocessid(String processid) {
		this.toprocessid = processid;
	}

	public String getFromprocessid() {
		return fromprocessid;
	}

	/**
	 * Takes the same parameter name as setToprocessid, but this setter writes fromprocessid.
	 */
	public void setFromprocessid(String processid) {
		this.fromprocessid = processid;
	}

	public String getRoutealias() {
		return routealias;
	}

	public void setRoutealias(String routealias) {
		this.routealias = routealias;
	}

	public String getRouteid() {
		return routeid;
	}

	public void setRouteid(String routeid) {
		this.routeid = routeid;
	}

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	/**
	 * Boxed and null until set, so unboxing without a null check throws NullPointerException.
	 */
	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}

	public String getFromactivityid() {
		return fromactivityid;
	}

	public void setFromactivityid(String fromactivityid) {
		this.fromactivityid = fromactivityid;
	}

	public String getDisposeperson() {
		return disposeperson;
	}

	public void setDisposeperson(String disposeperson) {
		this.disposeperson = disposeperson;
	}

	public String getAndRoute() {
		return andRoute;
	}

	public void setAndRoute(String andRoute) {
		this.andRoute = andRoute;
	}

	public String getXorRoute() {
		return xorRoute;
	}

	public void setXorRoute(String xorRoute) {
		this.xorRoute = xorRoute;
	}

	/**
	 * Returns "ACTIVITY" until changed; the setter takes any string, so values outside the ones
	 * listed beside the field can be stored.
	 */
	public String getToactivitytype() {
		return toactivitytype;
	}

	public void setToactivitytype(String toactivitytype) {
		this.toactivitytype = toactivitytype;
	}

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

	public String getSelectorgstrategy() {
		return selectorgstrategy;
	}

	public void setSelectorgstrategy(String selectorgstrategy) {
		this.selectorgstrategy = selectorgstrategy;
	}

	/**
	 * Returns "DEFAULT" on a fresh form until a caller sets another value.
	 */
	public String getSelectorgtype() {
		return selectorgtype;
	}

	public void setSelectorgtype(String selectorgtype) {
		this.selectorgtype = selectorgtype;
	}

	public String getHandlewg() {
		return handlewg;
	}

	public void setHandlewg(String handlewg) {
		this.handlewg = handlewg;
	}

	public String getIsshoworgtree() {
		return isshoworgtree;
	}

	public void setIsshoworgtree(String isshoworgtree) {
		this.isshoworgtree = isshoworgtree;
	}

	public String getRouteotherfilter() {
		return routeotherfilter;
	}

	public void setRouteotherfilter(String routeotherfilter) {
		this.routeotherfilter = routeotherfilter;
	}

	public String getRoutefilterselector() {
		return routefilterselector;
	}

	public void setRoutefilterselector(String routefilterselector) {
		this.routefilterselector = routefilterselector;
	}

	public String getRoutetype() {
		return routetype;
	}

	public void setRoutetype(String routetype) {
		this.routetype = routetype;
	}

	public String getOrgrootname() {
		return orgrootname;
	}

	public void setOrgrootname(String orgrootname) {
		this.orgrootname = orgrootname;
	}
	
	public String getExtendwork() {
		return extendwork;
	}

	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}
	public String getSelectstrategytype() {
		return selectstrategytype;
	}

	public void setSelectstrategytype(String selectstrategytype) {
		this.selectstrategytype = selectstrategytype;
	}
}
