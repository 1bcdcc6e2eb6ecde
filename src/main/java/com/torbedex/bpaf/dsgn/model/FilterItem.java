package com.torbedex.bpaf.dsgn.model;

import java.io.Serializable;

/**
 * 页面过滤器的过滤项(UMFILTERITEM)
 */
public class FilterItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filteritemid;
	private String filterid;
	private String fieldname;
	private String fieldtitle;
	private String datatype;
	private String dictcode;
	private String dispformat;
	private String comparetype;
	private String jsfunction;
	private String value1;
	private String value2;
	private String memo;
	private Integer showorder;

	public String getFilteritemid() {
		return filteritemid;
	}

	public void setFilteritemid(String filteritemid) {
		this.filteritemid = filteritemid;
	}

	public String getFilterid() {
		return filterid;
	}

	public void setFilterid(String filterid) {
		this.filterid = filterid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getFieldtitle() {
		return fieldtitle;
	}

	public void setFieldtitle(String fieldtitle) {
		this.fieldtitle = fieldtitle;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getDictcode() {
		return dictcode;
	}

	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}

	public String getDispformat() {
		return dispformat;
	}

	public void setDispformat(String dispformat) {
		this.dispformat = dispformat;
	}

	public String getComparetype() {
		return comparetype;
	}

	public void setComparetype(String comparetype) {
		this.comparetype = comparetype;
	}

	public String getJsfunction() {
		return jsfunction;
	}

	public void setJsfunction(String jsfunction) {
		this.jsfunction = jsfunction;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getShoworder() {
		return showorder;
	}

	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
}
