/*
 * Part of the stand-in for the ESB server (the maker's EsbService), which cannot be had: one
 * message the bus took in through sendToEsb, for the service it names, with its items as XML.
 */
package com.torbedex.esb.stub;

import java.io.Serializable;
import java.util.Calendar;

public class EsbMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	// 主键
	private String messageid;

	// 发送者id
	private String senderid;

	// 接收服务(报文标识)
	private String service;

	// 报文内容(XML)
	private String content;

	// 接收时间
	private Calendar createdate;

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}
}
