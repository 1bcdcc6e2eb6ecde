/*
 * Holds one organisation type: its id, code, name, two icon values, a flow mapping and a display
 * order. Each is reached through a plain getter and setter that stores or returns the field
 * unchanged.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

//UmOrgtype
public class OrgtypeForm extends BaseStrutsForm
{
	private static final long serialVersionUID = 3596135564200787125L;

	/**
	 * Starts from GuidHelper.genRandomGUID() at construction, so an edit must call setTypeid or
	 * the form keeps that value.
	 */
	private String typeid = GuidHelper.genRandomGUID(); // 机构类型ID

	private String typecode; // 机构类型编号

	private String typename; // 机构类型名称

	private String smallicon; // 小图标

	private String largeicon; // 大图标

	private String mapflow; // 流程映射

	/**
	 * Boxed, so an unset order stays null, not 0.
	 */
	private Float showorder; // 显示顺序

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

	public String getSmallicon() {
		return smallicon;
	}

	public void setSmallicon(String smallicon) {
		this.smallicon = smallicon;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

}
