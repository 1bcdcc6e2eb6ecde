/*
 * Serializable description of one secondary-development class: its class name, description, memo
 * and an untyped List of WfProperty entries describing its properties.
 */
package com.torbedex.bpaf.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * 二次开发对象说明(work/wfdevelop.xml). <br/>
 */
public class WfDevelop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className; // 类名

	private String desc; // 说明

	private String memo; // 备注

	/**
	 * Unlike the lists in WfQuery, this list starts null and stays null until set, so code that
	 * reads it must check for null before iterating.
	 */
	private List wfProertyList; // 属性说明(WfProperty)

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List getWfProertyList() {
		return wfProertyList;
	}

	public void setWfProertyList(List wfProertyList) {
		this.wfProertyList = wfProertyList;
	}

}
