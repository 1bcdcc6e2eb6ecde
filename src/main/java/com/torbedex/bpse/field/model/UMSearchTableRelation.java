/*
 * Bean linking a column of one table to a column of another for a field id, with tablenameA and
 * fieldnameA on one side and tablenameB and fieldnameB on the other, each set and read with no
 * validation.
 */
package com.torbedex.bpse.field.model;

import com.torbedex.bpaf.common.base.BaseModel;

public class UMSearchTableRelation extends BaseModel {

	private String fieldId;
	private String tablenameA;
	private String fieldnameA;
	private String tablenameB;
	private String fieldnameB;
	
	/**
	 * The A and B pairs are separate fields, so setting a table name never clears or checks its
	 * column name.
	 */
	public String getFieldnameA() {
		return fieldnameA;
	}
	public void setFieldnameA(String fieldnameA) {
		this.fieldnameA = fieldnameA;
	}
	public String getFieldnameB() {
		return fieldnameB;
	}
	public void setFieldnameB(String fieldnameB) {
		this.fieldnameB = fieldnameB;
	}
	public String getTablenameA() {
		return tablenameA;
	}
	public void setTablenameA(String tablenameA) {
		this.tablenameA = tablenameA;
	}
	public String getTablenameB() {
		return tablenameB;
	}
	public void setTablenameB(String tablenameB) {
		this.tablenameB = tablenameB;
	}
	public String getFieldId() {
		return fieldId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
