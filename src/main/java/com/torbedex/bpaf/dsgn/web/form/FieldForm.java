package com.torbedex.bpaf.dsgn.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * 用户表字段的编辑表单(与 dsgn.model.Field 同名属性互相复制;字段长度用 fieldlength)
 */
public class FieldForm extends BaseStrutsForm {

	private static final long serialVersionUID = 1L;

	private String tablename;
	private String fieldname;
	private String fieldlabel;
	private int datatype;
	private int fieldlength;
	private int dotlength;
	private boolean nullable;
	private boolean key;
	private String defaultvalue;
	private String displayformat;

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getFieldlabel() {
		return fieldlabel;
	}

	public void setFieldlabel(String fieldlabel) {
		this.fieldlabel = fieldlabel;
	}

	public int getDatatype() {
		return datatype;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}

	public int getFieldlength() {
		return fieldlength;
	}

	public void setFieldlength(int fieldlength) {
		this.fieldlength = fieldlength;
	}

	public int getDotlength() {
		return dotlength;
	}

	public void setDotlength(int dotlength) {
		this.dotlength = dotlength;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public boolean isKey() {
		return key;
	}

	public void setKey(boolean key) {
		this.key = key;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getDisplayformat() {
		return displayformat;
	}

	public void setDisplayformat(String displayformat) {
		this.displayformat = displayformat;
	}
}
