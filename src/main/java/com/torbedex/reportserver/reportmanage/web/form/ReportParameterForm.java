/*
 * Holds one parameter's settings as a mutable bean: strings for its names, types and options,
 * SQL-related text, a ReportInfo reference, an Integer for orders and a set of child items. Every
 * field is reached only through its own get and set pair, which store and return values as given
 * without checks.
 */
package com.torbedex.reportserver.reportmanage.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ReportParameterForm extends BaseStrutsForm implements
		Serializable {

	// Fields

	private static final long serialVersionUID = -6453819668438793303L;
	private String parameter;
	private String parameterType;
	private String showView;
	/**
	 * The fields with an is prefix are held as String, not boolean, so this class enforces no
	 * fixed set of values for them, and any of them may be null.
	 */
	private String isHide;
	private String isInner;
	private String isNulls;
	private String isBlank;
	private String controlType;
	private String isSql;
	private String memo;
	/**
	 * sqlString, sqlKeyColumn and sqlValueColumn are kept as plain text; nothing in this class
	 * parses, runs or checks them.
	 */
	private String sqlString;
	private String defaultType;
	private String defaultValue;
	private String sqlKeyColumn;
	private String sqlValueColumn;
	/**
	 * Holds the ReportInfo object the caller passed, not a copy, so the form and the caller share
	 * that one instance.
	 */
	private ReportInfo reportInfo;
	/**
	 * orders is an Integer rather than an int, so it stays null until set. Unboxing a null from
	 * getOrders into an int throws NullPointerException.
	 */
	private Integer orders;
	/**
	 * Starts as an empty HashSet with zero initial capacity, so getParameterChild returns an empty
	 * set rather than null until a setter replaces it.
	 */
	private Set parameterChild = new HashSet(0);
	
	
	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

	public String getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Because this getter is named getIsBlank, bean introspection sees a String property named
	 * isBlank, not a boolean named blank; the other is-prefixed accessors map the same way.
	 */
	public String getIsBlank() {
		return isBlank;
	}

	public void setIsBlank(String isBlank) {
		this.isBlank = isBlank;
	}

	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public String getIsInner() {
		return isInner;
	}

	public void setIsInner(String isInner) {
		this.isInner = isInner;
	}

	public String getIsNulls() {
		return isNulls;
	}

	public void setIsNulls(String isNulls) {
		this.isNulls = isNulls;
	}

	public String getIsSql() {
		return isSql;
	}

	public void setIsSql(String isSql) {
		this.isSql = isSql;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * Returns the live set, so elements added or removed through the result change this form's
	 * parameterChild.
	 */
	public Set getParameterChild() {
		return parameterChild;
	}

	/**
	 * Replaces the set reference itself; passing null makes getParameterChild return null
	 * afterwards instead of an empty set.
	 */
	public void setParameterChild(Set parameterChild) {
		this.parameterChild = parameterChild;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public ReportInfo getReportInfo() {
		return reportInfo;
	}

	public void setReportInfo(ReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}

	public String getShowView() {
		return showView;
	}

	public void setShowView(String showView) {
		this.showView = showView;
	}

	public String getSqlKeyColumn() {
		return sqlKeyColumn;
	}

	public void setSqlKeyColumn(String sqlKeyColumn) {
		this.sqlKeyColumn = sqlKeyColumn;
	}

	public String getSqlString() {
		return sqlString;
	}

	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}

	public String getSqlValueColumn() {
		return sqlValueColumn;
	}

	public void setSqlValueColumn(String sqlValueColumn) {
		this.sqlValueColumn = sqlValueColumn;
	}

	public Integer getOrders() {
		return orders;
	}

	public void setOrders(Integer orders) {
		this.orders = orders;
	}

}
