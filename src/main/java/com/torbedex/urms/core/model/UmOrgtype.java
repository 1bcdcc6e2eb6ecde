/*
 * Describes an organisation type: its ID, code and name, small and large icons, flow mapping, and
 * display order.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 机构类型对象. <br/>
 */
public class UmOrgtype implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ID and the code are separate fields, so code that looks up a type must know which of the
	 * two it holds.
	 */
	private String typeid; // 机构类型ID
	private String typecode; // 机构类型编号
	private String typename; // 机构类型名称
	private String smallicon; // 小图标
	private String largeicon; // 大图标
	private String mapflow; // 流程映射
	/**
	 * The order is a boxed Float, so it is null until set and can take fractional values between
	 * other entries.
	 */
	private Float showorder; // 显示顺序

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getSmallicon() {
		return smallicon;
	}

	public void setSmallicon(String smallicon) {
		this.smallicon = smallicon;
	}

	public String getLargeicon() {
		return largeicon;
	}

	public void setLargeicon(String largeicon) {
		this.largeicon = largeicon;
	}

	public String getMapflow() {
		return mapflow;
	}

	public void setMapflow(String mapflow) {
		this.mapflow = mapflow;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

}
