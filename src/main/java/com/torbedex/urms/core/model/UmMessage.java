/*
 * A message to a recipient. It holds the business ID and type it relates to, the recipient and
 * sender IDs and names, a title, link, content and remark, a status, a read flag and a creation
 * time, all as serialisable properties.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 消息对象. <br/>
 */
public class UmMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageid; // 消息ID
	private String appid; // 业务ID
	private String apptype; // 业务类型
	private String ownerid; // 接收者ID
	private String ownername; // 接收者名称
	/**
	 * The recipient type is stored next to the ID, so the same ownerid value can mean different
	 * things for different types.
	 */
	private String ownertype; // 接收者类型
	private String senderid; // 发送者ID
	private String sendername; // 发送者名称
	private String title; // 标题
	private String linkurl; // 链接地址
	private String memo; // 内容
	private String remark; // 备注
	private String status; // 状态
	/**
	 * The read flag is a Y/N string rather than a boolean, so callers compare text and must allow
	 * for null.
	 */
	private String isread; // 是否已读 Y/N
	private Calendar createdate; // 创建时间

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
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

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getOwnertype() {
		return ownertype;
	}

	public void setOwnertype(String ownertype) {
		this.ownertype = ownertype;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	/**
	 * Returns the stored Calendar itself, and Calendar is mutable, so changing the returned object
	 * changes this message.
	 */
	public Calendar getCreatedate() {
		return createdate;
	}

	/**
	 * Keeps the caller's Calendar by reference, so later changes to that object show through here.
	 */
	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

}
