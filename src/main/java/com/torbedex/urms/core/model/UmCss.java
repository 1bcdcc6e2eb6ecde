/*
 * Serializable bean describing one style: id, code, name, description, file and image paths, an
 * editable flag and display order. Only editable carries a default.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmCss implements Serializable {
	private static final long serialVersionUID = 30003016L;

	private String cssid;// PK
	private String cssname;// 样式名
	private String csscode;// 样式编码
	private String cssdesc;// 描述
	/**
	 * Paths are plain strings, and nothing here checks that the file exists.
	 */
	private String cssfilepath; // 样式文件路径
	private String cssimgpath; // 样式图片路径
	/**
	 * Fresh beans start as "Y"; setEditable can overwrite this with any string, including null,
	 * because the setter does no check.
	 */
	private String editable = "Y";// 可编辑
	/**
	 * Null until set, because it is a boxed Float with no initializer.
	 */
	private Float showorder;// 显示顺序

	public String getCsscode() {
		return csscode;
	}

	public void setCsscode(String csscode) {
		this.csscode = csscode;
	}

	public String getCssdesc() {
		return cssdesc;
	}

	public void setCssdesc(String cssdesc) {
		this.cssdesc = cssdesc;
	}

	public String getCssfilepath() {
		return cssfilepath;
	}

	public void setCssfilepath(String cssfilepath) {
		this.cssfilepath = cssfilepath;
	}

	public String getCssid() {
		return cssid;
	}

	public void setCssid(String cssid) {
		this.cssid = cssid;
	}

	public String getCssimgpath() {
		return cssimgpath;
	}

	public void setCssimgpath(String cssimgpath) {
		this.cssimgpath = cssimgpath;
	}

	public String getCssname() {
		return cssname;
	}

	public void setCssname(String cssname) {
		this.cssname = cssname;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}
}
