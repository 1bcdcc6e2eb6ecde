/*
 * Serializable bean for one dictionary entry under a type: type id, entry code, value, display
 * name, validity and default flags kept as strings, a sort position and a filter string. It has
 * only getters and setters, with no checks. DictionaryTypeAction's save step builds a list of
 * these from page rows and attaches it to a BPAFDictionaryType as its child list.
 */
package com.torbedex.components.appauth.common.dictionary.model;

import java.io.Serializable;

/**
 * 字典表
 * 
 */
public class BPAFDictionary implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized entries readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 3482008891440867514L;

	// Fields

	// 字典类型
	private String dictionaryTypeId;

	// 字典编码
	private String dictionaryId;

	// 字典值
	private String dictionaryValue;

	// 字典值描述
	private String dictionaryName;

	// 是否有效
	private String isUseing;

	// 是否默认
	private String isDefault;

	// 排序
	private int orderIndex;

	private String filterString;

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public String getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(String dictionaryId) {
		this.dictionaryId = dictionaryId;
	}

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}

	public String getDictionaryTypeId() {
		return dictionaryTypeId;
	}

	public void setDictionaryTypeId(String dictionaryTypeId) {
		this.dictionaryTypeId = dictionaryTypeId;
	}

	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		this.dictionaryValue = dictionaryValue;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsUseing() {
		return isUseing;
	}

	public void setIsUseing(String isUseing) {
		this.isUseing = isUseing;
	}

	/**
	 * orderIndex is a primitive int, so an entry whose order was never set reports 0 rather than
	 * null.
	 */
	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

}
