/*
 * Entity for one workflow-form attachment; getFilename is its only derived value, and the rest are
 * plain accessors. The stored file name comes from attachid and extname, never from attachname, so
 * the stored name and the displayed name differ.
 */
package com.torbedex.components.attach.model;

import java.util.Date;

/**
 * 流程表单的附件：属于一个申请单（appid），按附件代码（attachcode）分组，按showorder排序。
 * 文件存放在ATTACH_PATH下的filepath子目录中，文件名见getFilename()。
 */
public class WfAttach {

	private String attachid;
	private String appid;
	private String apptype;
	private String attachcode;
	private String attachtype;
	private String attachname;
	/**
	 * Stored without the dot, because getFilename adds one; a value with a leading dot would
	 * produce two.
	 */
	private String extname;
	/**
	 * An Integer, so it is null when unset; no unit is fixed here.
	 */
	private Integer attachsize;
	private String filepath;
	private Date createdate;
	private String userid;
	private String username;
	/**
	 * An Integer, so ordering by it is numeric, and unset entries hold null.
	 */
	private Integer showorder;

	/**
	 * 存储的文件名：attachid加扩展名，没有扩展名时为attachid
	 */
	public String getFilename() {
		// Example: attachid "a1" with extname "pdf" gives "a1.pdf", and with a null or empty
		// extname gives "a1". A null attachid is concatenated as the text "null".
		if (extname != null && extname.length() > 0)
			return attachid + "." + extname;
		else
			return attachid;
	}

	public String getAttachid() {
		return attachid;
	}
	public void setAttachid(String attachid) {
		this.attachid = attachid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getAttachcode() {
		return attachcode;
	}
	public void setAttachcode(String attachcode) {
		this.attachcode = attachcode;
	}
	public String getAttachtype() {
		return attachtype;
	}
	public void setAttachtype(String attachtype) {
		this.attachtype = attachtype;
	}
	public String getAttachname() {
		return attachname;
	}
	public void setAttachname(String attachname) {
		this.attachname = attachname;
	}
	public String getExtname() {
		return extname;
	}
	public void setExtname(String extname) {
		this.extname = extname;
	}
	public Integer getAttachsize() {
		return attachsize;
	}
	public void setAttachsize(Integer attachsize) {
		this.attachsize = attachsize;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public Integer getShoworder() {
		return showorder;
	}
	public void setShoworder(Integer showorder) {
		this.showorder = showorder;
	}
}
