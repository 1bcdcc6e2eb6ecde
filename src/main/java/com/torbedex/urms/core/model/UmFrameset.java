/*
 * Serializable bean describing a frame layout: code, name, template, style, organization scope,
 * row and column specs, size, scale and display order, plus a layout mode and layout id declared
 * near the end. Accessors are plain except getLayoutmod, which stores 0 when the mode is unset, so
 * reading the mode can change the bean's state.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

public class UmFrameset implements Serializable {
	private static final long serialVersionUID = 30009016L;

	private String framesetid; // PK
	private String framesetcode; // 框架编码
	private String framesetname; // 框架名称
	private String template; // 模板
	private String stylecode; // 样式编码
	private String stylename; // 样式名称
	private String orgrange; // 机构范围
	private String orgname; // 机构名称
	private String orgtype; // 机构类型
	private String memo; // 备注
	/**
	 * Row and column specs are opaque strings, and nothing here parses or checks them.
	 */
	private String framesetrows; // 框架row
	private String framesetcols; // 框架col
	private Float showorder; // 显示顺序
	/**
	 * Width and height are strings, so values with units can be stored; no parsing happens here.
	 */
	private String width;// 宽度
	private String height;

	/**
	 * Stored as text, and its format is not checked.
	 */
	private String scale;

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getFramesetcode() {
		return framesetcode;
	}

	public void setFramesetcode(String framesetcode) {
		this.framesetcode = framesetcode;
	}

	public String getFramesetid() {
		return framesetid;
	}

	public void setFramesetid(String framesetid) {
		this.framesetid = framesetid;
	}

	public String getFramesetname() {
		return framesetname;
	}

	public void setFramesetname(String framesetname) {
		this.framesetname = framesetname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrgrange() {
		return orgrange;
	}

	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getStylecode() {
		return stylecode;
	}

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getStylename() {
		return stylename;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getFramesetcols() {
		return framesetcols;
	}

	public void setFramesetcols(String framesetcols) {
		this.framesetcols = framesetcols;
	}

	public String getFramesetrows() {
		return framesetrows;
	}

	public void setFramesetrows(String framesetrows) {
		this.framesetrows = framesetrows;
	}

	// 窗口布局模式
	private Integer layoutmod;

	/**
	 * A lazy default: a null mode is replaced by 0 in the field itself. After one call, a fresh
	 * bean reports 0 and later serializes 0, not null.
	 */
	public Integer getLayoutmod() {
		if (layoutmod == null)
			layoutmod = 0;
		return layoutmod;
	}

	/**
	 * Accepts null, which the next getLayoutmod call turns back into 0.
	 */
	public void setLayoutmod(Integer layoutmod) {
		this.layoutmod = layoutmod;
	}

	/**
	 * Has no default and stays null until set.
	 */
	private String layoutid;

	public String getLayoutid() {
		return layoutid;
	}

	public void setLayoutid(String layoutid) {
		this.layoutid = layoutid;
	}
}
