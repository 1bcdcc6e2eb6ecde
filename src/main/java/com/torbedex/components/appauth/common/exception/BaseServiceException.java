/*
 * Checked exception with no message-taking constructor: getMessage returns its own field, which
 * stays null until setMessage is called.
 */
package com.torbedex.components.appauth.common.exception;

/**
 * 业务层异常, 消息由 setMessage 设置
 */
public class BaseServiceException extends Exception {

	private static final long serialVersionUID = 7413020416384958839L;

	private String message;

	public BaseServiceException() {
		super();
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
