/*
 * Holds one condition of a filter: the property it tests, that property's data type and criterion,
 * up to two values, and dictionary, script and display settings. CustomFilter groups these objects
 * by lower-cased propertyDataType and exact filterCriteria. Each may point back to its owner
 * through parentCustomFilter.
 */
package com.torbedex.components.customtable.model;

import java.io.Serializable;

public class CustomFilterProperty implements Serializable {
	/**
	 * Identifier of this condition, kept apart from filterId.
	 */
	private String resourceId;
	/**
	 * 筛选器编号
	 **/
	private String filterId;
	/**
	 * 属性编号
	 **/
	private String propertyCode;
	/**
	 * 属性名称
	 **/
	private String propertyName;
	/**
	 * 属性数据类型(字符，数字，日期)
	 **/
	private String propertyDataType;
	/**
	 * 属性数据类型表达式
	 **/
	private String dataTypeExpression;

	/**
	 * 过滤处理方式
	 */
	private String filterProcessingMode;
	/**
	 * 字典编号
	 */
	private String dictCode;
	/**
	 * 筛选条件
	 **/
	private String filterCriteria;
	/**
	 * 筛选的客户化脚本
	 **/
	private String jsFunction;
	/**
	 * 筛选的扩展属性
	 **/
	private String extFields;
	/**
	 * 属性值
	 **/
	private String propertyValue1;
	/**
	 * 备注
	 **/
	private String remark;

	/**
	 * Second value, set only through setPropertyValue2; neither constructor fills it.
	 */
	private String propertyValue2;

	/**
	 * Back reference to the owning filter. Nothing here keeps it in step with that filter's
	 * property set, so callers set both sides separately.
	 */
	private CustomFilter parentCustomFilter;

	/**
	 * 显示顺序
	 **/
	private Integer showOrder;

	/**
	 * Leaves every field null.
	 */
	public CustomFilterProperty() {
	}

	/**
	 * Stores the single value as propertyValue1; propertyName, dataTypeExpression, propertyValue2
	 * and the display fields stay null.
	 */
	public CustomFilterProperty(String filterId, String propertyCode, String propertyDataType, String filterCriteria, String propertyValue) {
		this.filterId = filterId;
		this.propertyCode = propertyCode;
		this.propertyDataType = propertyDataType;
		this.filterCriteria = filterCriteria;
		this.propertyValue1 = propertyValue;
	}

	/**
	 * Same as the five-argument form plus propertyName and dataTypeExpression; the value again
	 * goes to propertyValue1.
	 */
	public CustomFilterProperty(String filterId, String propertyCode, String propertyName, String propertyDataType, String dataTypeExpression, String filterCriteria, String propertyValue) {
		this.filterId = filterId;
		this.propertyCode = propertyCode;
		this.propertyName = propertyName;
		this.propertyDataType = propertyDataType;
		this.dataTypeExpression = dataTypeExpression;
		this.filterCriteria = filterCriteria;
		this.propertyValue1 = propertyValue;
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 筛选器编号
	 * 
	 */
	public String getFilterId() {
		return this.filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	/**
	 * 属性编号
	 * 
	 */
	public String getPropertyCode() {
		return this.propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	/**
	 * 属性名称
	 * 
	 */
	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * 属性数据类型(字符，数字，日期)
	 * 
	 */
	public String getPropertyDataType() {
		return this.propertyDataType;
	}

	/**
	 * CustomFilter compares this, lower-cased, with string, date and number. Other values fall out
	 * of both grouping modes, and null makes its grouping methods throw.
	 */
	public void setPropertyDataType(String propertyDataType) {
		this.propertyDataType = propertyDataType;
	}

	/**
	 * 属性数据类型表达式
	 * 
	 */
	public String getDataTypeExpression() {
		return this.dataTypeExpression;
	}

	public void setDataTypeExpression(String dataTypeExpression) {
		this.dataTypeExpression = dataTypeExpression;
	}

	/**
	 * 筛选条件
	 * 
	 */
	public String getFilterCriteria() {
		return this.filterCriteria;
	}

	/**
	 * CustomFilter compares this exactly, case included, with span, numberspan and
	 * _DICT_MultiSelect to choose between its two grouping modes.
	 */
	public void setFilterCriteria(String filterCriteria) {
		this.filterCriteria = filterCriteria;
	}

	/**
	 * 属性值
	 * 
	 */
	public String getPropertyValue1() {
		return this.propertyValue1;
	}

	/**
	 * The parameter name differs from the field, but this sets propertyValue1.
	 */
	public void setPropertyValue1(String propertyValue) {
		this.propertyValue1 = propertyValue;
	}

	public String getPropertyValue2() {
		return propertyValue2;
	}

	public void setPropertyValue2(String propertyValue2) {
		this.propertyValue2 = propertyValue2;
	}

	public CustomFilter getParentCustomFilter() {
		return this.parentCustomFilter;
	}

	/**
	 * Only stores the reference; it does not add this object to the filter's property set.
	 */
	public void setParentCustomFilter(CustomFilter parentCustomFilter) {
		this.parentCustomFilter = parentCustomFilter;
	}

	public Integer getShowOrder() {
		return showOrder;
	}

	/**
	 * Stored as given; nothing here sorts by it, and it is null when unset.
	 */
	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	/**
	 * 备注
	 * 
	 */
	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getJsFunction() {
		return jsFunction;
	}

	public void setJsFunction(String jsFunction) {
		this.jsFunction = jsFunction;
	}

	public String getDictCode() {
		return dictCode;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public String getFilterProcessingMode() {
		return filterProcessingMode;
	}

	public void setFilterProcessingMode(String filterProcessingMode) {
		this.filterProcessingMode = filterProcessingMode;
	}

	public String getExtFields() {
		return extFields;
	}

	public void setExtFields(String extFields) {
		this.extFields = extFields;
	}

}
