/*
 * Bean for one column setting of a search field, made of an owning field id, a table and column
 * name, a display flag, the word to show and a form parameter, each a String with plain getters
 * and setters.
 */
package com.torbedex.bpse.field.model;

import com.torbedex.bpaf.common.base.BaseModel;

public class UMSearchFieldSetting extends BaseModel {

	private String fieldId;
	private String tableName;
	private String fieldName;
	/**
	 * flgshow is a free String; no allowed value is enforced in this class.
	 */
	private String flgshow;
	private String showWord;
	private String formParameter;
	
	public String getFormParameter() {
		return formParameter;
	}
	public void setFormParameter(String formParameter) {
		this.formParameter = formParameter;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFlgshow() {
		return flgshow;
	}
	public void setFlgshow(String flgshow) {
		this.flgshow = flgshow;
	}
	public String getShowWord() {
		return showWord;
	}
	public void setShowWord(String showWord) {
		this.showWord = showWord;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getFieldId() {
		return fieldId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
	
}
