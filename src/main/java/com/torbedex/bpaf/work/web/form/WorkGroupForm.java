package com.torbedex.bpaf.work.web.form;

import java.io.Serializable;

import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

/**
 * 待办/已办/传阅分组. <br/>
 * One group of the work lists (an application type of a system with its count), and the page
 * that opens its items.
 */
public class WorkGroupForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appType; // 业务类型

	private String appName; // 业务类型名称

	private String sysCode; // 系统编码

	private String sysName; // 系统名称

	private Integer total; // 数量

	private String openSrc; // 打开地址

	public WorkGroupForm(WfWorkitemGroup group, String openSrc) {
		this.appType = group.getApptype();
		this.appName = group.getApptypename();
		this.sysCode = group.getSyscode();
		this.sysName = group.getSysname();
		this.total = group.getTotal();
		this.openSrc = openSrc;
	}

	public WorkGroupForm(WfToreadGroup group, String openSrc) {
		this.appType = group.getApptype();
		this.appName = group.getApptypename();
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
