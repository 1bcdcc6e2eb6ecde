/*
 * Turns one UmMessage into a read-only reminder row of strings. The constructor copies every value
 * once, and only getters follow, so the row never changes after construction. The create date is
 * the one derived value: it is formatted by DateHelper with 19 as its length argument.
 */
package com.torbedex.bpaf.work.web.form;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.urms.core.model.UmMessage;

import java.io.Serializable;

/**
 * 我的提醒列表的一行（由UmMessage构造，供提醒页面显示）
 */
public class MessageForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageId;

	private String title;

	private String senderName;

	/**
	 * Starts as an empty string, so a message with no create date shows "" rather than null.
	 */
	private String createDate = "";

	private String linkUrl;

	private String isRead;

	private String memo;

	/**
	 * The message must be non-null, because each of its getters is called directly and the first
	 * one would throw NullPointerException.
	 */
	public MessageForm(UmMessage message) {
		this.messageId = message.getMessageid();
		this.title = message.getTitle();
		this.senderName = message.getSendername();
		// The formatter is called only when a date exists; otherwise createDate keeps its ""
		// default.
		if (message.getCreatedate() != null) {
			this.createDate = DateHelper.converDateToLongStr(message.getCreatedate(), 19);
		}
		this.linkUrl = message.getLinkurl();
		this.isRead = message.getIsread();
		this.memo = message.getMemo();
	}

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getMemo() {
		return memo;
	}
}
