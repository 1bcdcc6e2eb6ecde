package com.torbedex.bpse.field.model;

import com.torbedex.bpaf.common.base.BaseModel;

/**
 * One table a search field reads its index data from. The service loads these by fieldId.
 */
public class UMSearchFieldTable extends BaseModel {

	private String fieldId;

	private String tableName;

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
