/*
 * Holds the settings of one route, with source and target process and activity ids, for a Struts
 * form. Each field sits behind a plain getter and setter that touches only that field. The
 * end-pointing, default, deleted, reject and show-org-tree flags and the route type start as N.
 * The target activity type starts as ACTIVITY, isshow as Y, the three strategy types as 0, and
 * filteractor as OWNER. Two fields hold objects rather than text: the target WfActivity and an
 * array of recent actors. Both are stored and returned by reference.
 */
package com.torbedex.bpaf.wfe.definition.web.struts.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.wfengine.definition.model.WfActivity;

public class WfDefRouteForm extends BaseStrutsForm {

	/**
	 * Fixed serial version. Changing it makes previously serialized instances of this form fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5L;
	
	/**
	 * 路由Id
	 */
	private String routeid;
	
	/**
	 * 来自流程Id
	 */
	private String fromprocessid;
	
	/**
	 * 来自活动Id
	 */
	private String fromactivityid;

	/**
	 * 路由名字
	 */
	private String routename;
	
	/**
	 * 备注
	 */
	private String memo;
	
	/**
	 * 到流程Id
	 */
	private String toprocessid;
	
	/**
	 * 到活动Id
	 */
	private String toactivityid;
	
	/**
	 * 过滤表达式
	 */
	private String fliterexpr;
	
	/**
	 * 是否到结束节点 否
	 */
	private String ispointtoend="N";
	
	/**
	 * 是否默认路由 否
	 */
	private String isdefaultroute="N";
	
	/**
	 * 是否删除 否
	 */
	private String isdeleted="N";
	
	/**
	 * 显示顺序号
	 */
	private Integer showorder;
	
	/**
	 * 路由别名
	 */
	private String routealias;
	
	/**
	 * 是否驳回路由 否
	 */
	private String isrejectroute="N";
	
	/**
	 * 路由触发应用工程
	 */
	private String onexecuteevent;
	
	/**
	 * 并行路由名称
	 */
	private String andRoute;
	
	/**
	 * 异或路由名称
	 */
	private String xorRoute;
	
	/**
	 * 到活动类型
	 */
	private String toactivitytype="ACTIVITY";
	
	/**
	 * 处理人类型
	 */
	private String selectorgtype;
	
	/**
	 * 处理动作
	 */
	private String operation;
	/**
	 * 选人策略
	 */
	private String selectorgstrategy;
	
	/**
	 * 绑定
	 */
	private String bound;
	
	/**
	 * 是否显示机构树
	 */
	private String isshoworgtree="N";
	
	/**
	 * 路由类型
	 */
	private String routetype = "N";
	
	/**
	 * 根节点
	 */
	private String orgrootid;
	
	/**
	 * 扩展属性
	 */
	private String extendwork;
	
	/**
	 * 目标节点
	 */
	private WfActivity toActivity;
	
	/**
	 * 最近处理人
	 */
	private Object[] latelyActors; 
	
	/**
	 * 选人类型
	 */
	private String orglevel;
	/**
	 * 流程超时时间
	 * */
	private String overtime;

	/**
	 * showstrategytype, orgstrategytype and selectstrategytype start as the string 0, not a
	 * number, so a test against 0 has to compare strings.
	 */
	private String showstrategytype="0";	
	
	/**
	 * Starts as Y, unlike the other yes/no fields of this form, which start as N.
	 */
	private String isshow="Y";
	
	private String orgstrategytype="0";
	
	private String selectstrategytype="0";
	
	/**
	 * Starts as OWNER. The setter stores any string in its place without checking it.
	 */
	private String filteractor = "OWNER";
		
	public String getRouteid() {
		return routeid;
	}
	public void setRouteid(String routeid) {
		this.routeid = routeid;
	}
	public String getFromprocessid() {
		return fromprocessid;
	}
	public void setFromprocessid(String fromprocessid) {
		this.fromprocessid = fromprocessid;
	}
	public String getFromactivityid() {
		return fromactivityid;
	}
	public void setFromactivityid(String fromactivityid) {
		this.fromactivityid = fromactivityid;
	}
	public String getRoutename() {
		return routename;
	}
	public void setRoutename(String routename) {
		this.routename = routename;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getToprocessid() {
		return toprocessid;
	}
	public void setToprocessid(String toprocessid) {
		this.toprocessid = toprocessid;
	}
	public String getToactivityid() {
		return toactivityid;
	}
	public void setToactivityid(String toactivityid) {
		this.toactivityid = toactivityid;
	}
	/**
	 * The property is spelled fliterexpr in both accessors, so a form field or caller must use
	 * that spelling. A property named filterexpr would not match.
	 */
	public String getFliterexpr() {
		return fliterexpr;
	}
	public void setFliterexpr(String fliterexpr) {
		this.fliterexpr = fliterexpr;
	}
	public String getIspointtoend() {
		return ispointtoend;
	}
	public void setIspointtoend(String ispointtoend) {
		this.ispointtoend = ispointtoend;
	}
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
	public Integer getShoworder() {
		return showorder;
	}
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
	public String getRoutealias() {
		return routealias;
	}
	public void setRoutealias(String routealias) {
		this.routealias = routealias;
	}
	public String getIsrejectroute() {
		return isrejectroute;
	}
	public void setIsrejectroute(String isrejectroute) {
		this.isrejectroute = isrejectroute;
	}
	public String getOnexecuteevent() {
		return onexecuteevent;
	}
	public void setOnexecuteevent(String onexecuteevent) {
		this.onexecuteevent = onexecuteevent;
	}
	/**
	 * Property names follow the method names: getAndRoute and getXorRoute give properties andRoute
	 * and xorRoute, and getToActivity gives toActivity.
	 */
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
	 * Starts as ACTIVITY. The setter replaces it with any string, null included.
	 */
	public String getToactivitytype() {
		return toactivitytype;
	}
	public void setToactivitytype(String toactivitytype) {
		this.toactivitytype = toactivitytype;
	}
	public String getSelectorgtype() {
		return selectorgtype;
	}
	public void setSelectorgtype(String selectorgtype) {
		this.selectorgtype = selectorgtype;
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
	public String getBound() {
		return bound;
	}
	public void setBound(String bound) {
		this.bound = bound;
	}
	public String getIsshoworgtree() {
		return isshoworgtree;
	}
	public void setIsshoworgtree(String isshoworgtree) {
		this.isshoworgtree = isshoworgtree;
	}
	public String getRoutetype() {
		return routetype;
	}
	public void setRoutetype(String routetype) {
		this.routetype = routetype;
	}
	public String getOrgrootid() {
		return orgrootid;
	}
	public void setOrgrootid(String orgrootid) {
		this.orgrootid = orgrootid;
	}
	public String getExtendwork() {
		return extendwork;
	}
	public void setExtendwork(String extendwork) {
		this.extendwork = extendwork;
	}
	/**
	 * Returns the stored WfActivity reference, so changes made through it reach the same object
	 * the setter was given. It starts null.
	 */
	public WfActivity getToActivity() {
		return toActivity;
	}
	public void setToActivity(WfActivity toActivity) {
		this.toActivity = toActivity;
	}
	/**
	 * Returns the array itself, so writing into an element changes the form's actors. Elements are
	 * typed Object, so readers must cast each entry, and the field is null until set.
	 */
	public Object[] getLatelyActors() {
		return latelyActors;
	}
	public void setLatelyActors(Object[] latelyActors) {
		this.latelyActors = latelyActors;
	}
	public String getOrglevel() {
		return orglevel;
	}
	public void setOrglevel(String orglevel) {
		this.orglevel = orglevel;
	}
	/**
	 * The process timeout is kept as text with no format check, so parsing it is left to the
	 * reader.
	 */
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getShowstrategytype() {
		return showstrategytype;
	}
	public void setShowstrategytype(String showstrategytype) {
		this.showstrategytype = showstrategytype;
	}
	public String getIsshow() {
		return isshow;
	}
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	public String getOrgstrategytype() {
		return orgstrategytype;
	}
	public void setOrgstrategytype(String orgstrategytype) {
		this.orgstrategytype = orgstrategytype;
	}
	public String getSelectstrategytype() {
		return selectstrategytype;
	}
	public void setSelectstrategytype(String selectstrategytype) {
		this.selectstrategytype = selectstrategytype;
	}
	public String getFilteractor() {
		return filteractor;
	}
	public void setFilteractor(String filteractor) {
		this.filteractor = filteractor;
	}		
}
