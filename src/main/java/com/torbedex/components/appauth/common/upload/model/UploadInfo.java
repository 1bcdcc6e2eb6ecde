/*
 * Plain serializable entity for one uploaded file's metadata, with a plain getter and setter per
 * field and no logic, so every field starts null. Apart from the upload time, every value is text
 * and nothing here checks it.
 */
package com.torbedex.components.appauth.common.upload.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 附件上传信息表 UploadInfo entity (与 UploadInfoForm 的属性相同, 不含文件本身)
 */
public class UploadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resourceid;     /*主键*/
	private String desResourceid;  /*关联id*/
	/**
	 * Stored as a string, so sorting by it is textual: "10" sorts before "9" unless the values are
	 * padded.
	 */
	private String serialno;       /*序号*/
	private String type;           /*类型*/
	private String filename;       /*文件名称*/
	/**
	 * Text with no unit or numeric check, so sums or comparisons need parsing first.
	 */
	private String filesize;       /*文件大小*/
	private String filedescribe;   /*文件描述*/
	private String filepath;       /*文件路径*/
	private String uploadunit;     /*上传单位*/
	private String uploadperson;   /*上传人*/
	/**
	 * The only Date field; the setter keeps the caller's Date object itself, so later changes to
	 * that object show here.
	 */
	private Date uploadtime;       /*上传时间*/
	/**
	 * Since the field is a String, its bean property through getIsShow is named isShow, and its
	 * allowed values are not enforced here.
	 */
	private String isShow;         /*是否显示*/

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getDesResourceid() {
		return desResourceid;
	}

	public void setDesResourceid(String desResourceid) {
		this.desResourceid = desResourceid;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFiledescribe() {
		return filedescribe;
	}

	public void setFiledescribe(String filedescribe) {
		this.filedescribe = filedescribe;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getUploadunit() {
		return uploadunit;
	}

	public void setUploadunit(String uploadunit) {
		this.uploadunit = uploadunit;
	}

	public String getUploadperson() {
		return uploadperson;
	}

	public void setUploadperson(String uploadperson) {
		this.uploadperson = uploadperson;
	}

	public Date getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(Date uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
