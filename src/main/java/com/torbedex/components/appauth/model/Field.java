package com.torbedex.components.appauth.model;

/**
 * 字段类
 */
public class Field extends BaseForm{
	
	private String dataType;
	
	private String childTableType;
	
	/**
	 * The flag is a String, not a boolean. No value is checked or limited here.
	 */
	private String childTableFlag;

	/**
	 * 页面展示值
	 */
	private String viewValue;
	
	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * @return the childTableType
	 */
	public String getChildTableType() {
		return childTableType;
	}

	/**
	 * @param childTableType the childTableType to set
	 */
	public void setChildTableType(String childTableType) {
		this.childTableType = childTableType;
	}

	/**
	 * @return the childTableFlag
	 */
	public String getChildTableFlag() {
		return childTableFlag;
	}

	/**
	 * @param childTableFlag the childTableFlag to set
	 */
	public void setChildTableFlag(String childTableFlag) {
		this.childTableFlag = childTableFlag;
	}

	/**
	 * The display value is stored as given. Nothing here derives it from dataType.
	 */
	public String getViewValue() {
		return viewValue;
	}

	public void setViewValue(String viewValue) {
		this.viewValue = viewValue;
	}

}
