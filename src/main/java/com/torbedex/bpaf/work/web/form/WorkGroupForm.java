/*
 * Wraps either a to-read group or a workitem group as one serializable row holding type code, type
 * name, count and a caller-supplied opening source. The two constructors differ only in the system
 * fields, which are filled only from a WfWorkitemGroup.
 */
package com.torbedex.bpaf.work.web.form;

import java.io.Serializable;

import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

/**
 * 待办/已办/传阅/抄送的分组（业务类型、系统、条数）, 供分组树与移动端使用
 */
public class WorkGroupForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appType;

	private String appName;

	private String sysCode;

	private String sysName;

	private Integer total;

	/**
	 * Passed through from the caller unchanged; neither constructor derives it from the group.
	 */
	private String openSrc;

	/**
	 * The system fields are not read in this constructor, so sysCode and sysName stay null and any
	 * display of them must allow for null.
	 */
	public WorkGroupForm(WfToreadGroup group, String openSrc) {
		this.appType = group.getApptype();
		this.appName = group.getApptypename();
		this.total = group.getTotal();
		this.openSrc = openSrc;
	}

	public WorkGroupForm(WfWorkitemGroup group, String openSrc) {
		this.appType = group.getApptype();
		this.appName = group.getApptypename();
		this.sysCode = group.getSyscode();
		this.sysName = group.getSysname();
		this.total = group.getTotal();
		this.openSrc = openSrc;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppName() {
		return appName;
	}

	public String getSysCode() {
		return sysCode;
	}

	public String getSysName() {
		return sysName;
	}

	public Integer getTotal() {
		return total;
	}

	public String getOpenSrc() {
		return openSrc;
	}
}
