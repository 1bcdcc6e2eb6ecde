/*
 * Adds a page display value to the fields it inherits from BaseForm.
 */
package com.torbedex.components.appauth.model;

/**
 * 扩展功能
 */
public class ExtFunc extends BaseForm {
	
	/**
	 * 页面展示值
	 */
	private String viewValue;

	public String getViewValue() {
		return viewValue;
	}

	public void setViewValue(String viewValue) {
		this.viewValue = viewValue;
	}
	
}
