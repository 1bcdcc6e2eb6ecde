/*
 * Carries one attachment upload between a Struts page and its action: the uploaded file part
 * together with its descriptive fields, such as the related record id, purpose, file name, size,
 * description, storage path, uploading unit and person, upload time and a show flag. Struts fills
 * it through the setters from request parameters of the same property names, and the action reads
 * it back through the getters. Every field except the upload time and the file is held as a plain
 * string. Nothing here validates, converts or defaults any value.
 */
package com.torbedex.components.appauth.common.upload.web.form;

import java.util.Date;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 附件上传信息表单
 */
public class UploadInfoForm extends ActionForm{
	private static final long serialVersionUID = 1L;
	/**
	 *  主键
	 */
	private String resourceid;
	/**
	 *  关联id
	 */
	private String desResourceid;
	/**
	 * 序号(自动生成)
	 */
	private String serialno;
	/**
	 *  附件用途
	 */
	private String type;
	/**
	 *  文件名
	 */
	private String filename;
	/**
	 *  文件大小
	 */
	private String filesize;
	/**
	 *  文件描述
	 */
	private String filedescribe;
	/**
	 *  文件路径
	 */
	private String filepath;
	/**
	 *  上传单位
	 */
	private String uploadunit;
	/**
	 *  上传人
	 */
	private String uploadperson;
	/**
	 *  上传时间
	 */
	private Date uploadtime;
	/**
	 * 附件
	 */
	protected FormFile theFile;
	
	/**
	 * 是否显示
	 */
	private String isShow;
	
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
	/**
	 * The size is stored as text, so any arithmetic or comparison on it needs parsing by the
	 * caller.
	 */
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getFiledescribe() {
		return filedescribe;
	}
	public void setFiledescribe(String filedescribe) {
		this.filedescribe = filedescribe;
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
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this form's
	 * upload time.
	 */
	public Date getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(Date uploadtime) {
		this.uploadtime = uploadtime;
	}
	public FormFile getTheFile() {
		return theFile;
	}
	/**
	 * Struts binds the multipart file part named theFile here; the field is protected so
	 * subclasses can read it directly.
	 */
	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
