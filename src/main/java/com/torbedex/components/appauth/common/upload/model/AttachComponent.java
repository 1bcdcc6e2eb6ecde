/*
 * A serializable bean for one attachment record's metadata: name, extension, size, upload time,
 * owning form and attachment type, plus organisation and department names and a log text. It has
 * no logic: each field has a plain getter and setter, can be set in any order and stays null until
 * set.
 */
package com.torbedex.components.appauth.common.upload.model;

import java.io.Serializable;

public class AttachComponent implements Serializable {
	
	/**
	 * 序列化处理
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Key of the record; it is the id that IAttachComponentService.findAttachComponentById looks
	 * up.
	 */
	private String resourceid;
	private String attachid; 		/*来源表的主键id*/
	private String businesstype;	/*字典类型*/
	/**
	 * Together with attachtype, this is the key that the service's by-form queries and deletes
	 * filter on.
	 */
	private String formid;
	private String filename; 		/*附件名称*/
	private String extendname;	/*附件扩展名*/
    /**
     * Boxed Double, so an unset size reads as null rather than 0; a caller that unboxes it must
     * check for null first.
     */
    private Double filesize;	/*附件文件大小*/
    /**
     * Kept as a String, so nothing here checks or converts its format.
     */
    private String uploadtime; 	/*上传时间*/
	private String orgname;		/*组织机构名称*/
	private String depname;		/*综合窗口名称*/
	private String flglog;			/*日志记录*/
	private String nodecode;		/*所属材料id*/
	private String attachtype;		/*上传件类型*/
	
	
	public String getResourceid() {
		return resourceid;
	}
	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}
	public String getAttachid() {
		return attachid;
	}
	public void setAttachid(String attachid) {
		this.attachid = attachid;
	}
	public String getBusinesstype() {
		return businesstype;
	}
	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}
	public String getFormid() {
		return formid;
	}
	public void setFormid(String formid) {
		this.formid = formid;
	}
	
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getExtendname() {
		return extendname;
	}
	public void setExtendname(String extendname) {
		this.extendname = extendname;
	}
	public Double getFilesize() {
		return filesize;
	}
	public void setFilesize(Double filesize) {
		this.filesize = filesize;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public String getDepname() {
		return depname;
	}
	public void setDepname(String depname) {
		this.depname = depname;
	}
	
	public String getFlglog() {
		return flglog;
	}
	public void setFlglog(String flglog) {
		this.flglog = flglog;
	}
	
	public String getNodecode() {
		return nodecode;
	}
	public void setNodecode(String nodecode) {
		this.nodecode = nodecode;
	}
	public String getAttachtype() {
		return attachtype;
	}
	public void setAttachtype(String attachtype) {
		this.attachtype = attachtype;
	}
	
}
