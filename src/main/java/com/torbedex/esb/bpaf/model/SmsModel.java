/*
 * Carries three strings for a text message, content, reserveId and sendNum, through plain getters
 * and setters that store whatever they get, including null, with no checks.
 */
package com.torbedex.esb.bpaf.model;

import java.io.Serializable;

/**
 * sms实体
 * 
 */
public class SmsModel implements Serializable{
	
	/**
	 * Fixed so serialized copies stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 76554234526L;
	
	/**
	 * 短信内容
	 */
	private String content;
	
	/**
	 * 提醒时间
	 */
	private String reserveId;
	
	/**
	 * 手机号码
	 */
	private String sendNum;

	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReserveId() {
		return reserveId;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

	public String getSendNum() {
		return sendNum;
	}

	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}

}
