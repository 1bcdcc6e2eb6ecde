/*
 * Serializable bean for a page layout: id, name, column count, column width text, picture path and
 * an editable flag, all through plain accessors.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and that value
 * changes when fields or methods change.
 */
public class UmLayout implements Serializable {
	private String layid; // 布局id
	private String layname; // 布局名称
	private Integer laycolumn; // 布局列数
	private String colwidth; // 列宽
	private String layimg; // 布局图
	/**
	 * This flag is an Integer here, while the other beans use String Y/N flags, and it is null
	 * until set.
	 */
	private Integer editable; // 可编辑

	public String getLayid() {
		return layid;
	}

	public void setLayid(String layid) {
		this.layid = layid;
	}

	public String getLayname() {
		return layname;
	}

	public void setLayname(String layname) {
		this.layname = layname;
	}

	public Integer getLaycolumn() {
		return laycolumn;
	}

	public void setLaycolumn(Integer laycolumn) {
		this.laycolumn = laycolumn;
	}

	public String getColwidth() {
		return colwidth;
	}

	public void setColwidth(String colwidth) {
		this.colwidth = colwidth;
	}

	public String getLayimg() {
		return layimg;
	}

	public void setLayimg(String layimg) {
		this.layimg = layimg;
	}

	public Integer getEditable() {
		return editable;
	}

	public void setEditable(Integer editable) {
		this.editable = editable;
	}
}
