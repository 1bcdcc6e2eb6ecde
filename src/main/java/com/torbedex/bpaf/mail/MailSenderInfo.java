/*
 * Carries everything needed to send one mail. This covers the SMTP host and port, whether to log
 * in and with what credentials, the sender, recipients, subject, body and attachment paths.
 * getProperties turns the server part into the properties that SimpleMailSender hands to JavaMail.
 * The other values are read one by one while the message is built.
 */
package com.torbedex.bpaf.mail;

import java.io.Serializable;
import java.util.Properties;

/**
 * 要发送的邮件：SMTP服务器与登录信息、收发地址、主题、内容和附件文件名。
 */
public class MailSenderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mailServerHost;

	/**
	 * Defaults to the string "25" and is kept as text because it goes straight into the
	 * Properties.
	 */
	private String mailServerPort = "25";

	/**
	 * 是否需要身份验证
	 */
	private boolean validate = false;

	/**
	 * userName and password are only used when validate is true, through the authenticator the
	 * sender builds.
	 */
	private String userName;

	private String password;

	private String fromAddress;

	/**
	 * 收件人，多个以","或";"隔开
	 */
	private String toAddress;

	private String subject;

	private String content;

	/**
	 * File system paths. Each one becomes one attachment named after its last path part, and null
	 * means no attachments.
	 */
	private String[] attachFileNames;

	/**
	 * 连接SMTP服务器用的属性
	 */
	public Properties getProperties() {
		// A new Properties object is built on each call, so field changes made after one call show
		// up in the next.
		Properties p = new Properties();
		// Properties is a Hashtable, so a null host makes put throw NullPointerException. The host
		// must be set before this is called.
		p.put("mail.smtp.host", this.mailServerHost);
		p.put("mail.smtp.port", this.mailServerPort);
		// Stored as the text "true" or "false", the form JavaMail reads for this key.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public String getMailServerHost() {
		return mailServerHost;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public String getMailServerPort() {
		return mailServerPort;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getAttachFileNames() {
		return attachFileNames;
	}

	public void setAttachFileNames(String[] attachFileNames) {
		this.attachFileNames = attachFileNames;
	}
}
