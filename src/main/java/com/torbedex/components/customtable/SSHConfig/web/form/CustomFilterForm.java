/*
 * Struts form bean holding a saved filter's ten properties, each behind a plain getter and setter
 * with no validation or other logic. Request parameters therefore bind to it by property name.
 */
package com.torbedex.components.customtable.SSHConfig.web.form;

import java.util.Set;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for a saved filter. Its properties mirror CustomFilter with the same types, so
 * PropertyUtils.copyProperties works in both directions.
 */
public class CustomFilterForm extends ActionForm {
	private String resourceId;
	private String filterName;
	private String filterCode;
	private String filterType;
	private String tableCode;
	private String userId;
	private String combiningCriteria;
	private String remark;
	/**
	 * Declared as Integer rather than int, so a missing order stays null instead of reading 0.
	 */
	private Integer listOrder;
	/**
	 * A raw Set with no element type. The setter keeps the caller's set itself, so later changes
	 * to that set show through the form.
	 */
	private Set customFilterPropertys;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterCode() {
		return filterCode;
	}

	public void setFilterCode(String filterCode) {
		this.filterCode = filterCode;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCombiningCriteria() {
		return combiningCriteria;
	}

	public void setCombiningCriteria(String combiningCriteria) {
		this.combiningCriteria = combiningCriteria;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public Set getCustomFilterPropertys() {
		return customFilterPropertys;
	}

	public void setCustomFilterPropertys(Set customFilterPropertys) {
		this.customFilterPropertys = customFilterPropertys;
	}
}
