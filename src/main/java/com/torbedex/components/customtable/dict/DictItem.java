/*
 * Mutable pair of a code string and a display string, with plain accessors and no equals, hashCode
 * or validation.
 */
package com.torbedex.components.customtable.dict;

/**
 * 字典项:代码及显示值
 */
public class DictItem {
	/**
	 * 字典项代码
	 */
	private String itemCode;
	/**
	 * 字典项值
	 */
	private String itemValue;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
}
