/*
 * Part of the stand-in for the workflow engine server (the maker's WfService), which cannot be
 * had: one row the engine moved into its recycle bin, kept as XML under the bin entry's id.
 */
package com.torbedex.wfengine.stub;

import java.io.Serializable;

public class WfRecycleData implements Serializable {

	private static final long serialVersionUID = 1L;

	// 主键
	private String resourceid;

	// 回收站条目id
	private String binid;

	// 关联表代码
	private String tablename;

	// 数据(XML)
	private String reldata;

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getBinid() {
		return binid;
	}

	public void setBinid(String binid) {
		this.binid = binid;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getReldata() {
		return reldata;
	}

	public void setReldata(String reldata) {
		this.reldata = reldata;
	}
}
