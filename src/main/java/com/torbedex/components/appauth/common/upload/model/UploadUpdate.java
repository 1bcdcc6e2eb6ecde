/*
 * A serializable bean of three string ids that UploadUpdateServiceImpl stores; whether that save
 * adds or modifies a row depends on resourceid.
 */
package com.torbedex.components.appauth.common.upload.model;

import java.io.Serializable;

public class UploadUpdate implements Serializable {
	
	/**
	 * 序列化处理
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Save modifies the stored row when this is non-empty and adds a new row when it is null or
	 * empty.
	 */
	private String resourceid;
	private String fileid;
	private String updateid;
	
	public String getResourceid() {
		return this.resourceid;
	}
	public void setResourceid(String v) {
		this.resourceid=v;
	}
	public String getFileid() {
		return this.fileid;
	}
	public void setFileid(String v) {
		this.fileid=v;
	}
	public String getUpdateid() {
		return this.updateid;
	}
	public void setUpdateid(String v) {
		this.updateid=v;
	}
}
