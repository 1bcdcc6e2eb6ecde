package com.torbedex.bpaf.common.exception;

public class WebServiceException extends RuntimeException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5449829952186707255L;

	/**
	 * 构造函数
	 * 
	 */
	public WebServiceException() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * 
	 */
	public WebServiceException(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * 
	 * @param ex
	 *            异常
	 * 
	 */
	public WebServiceException(Exception ex) {
		super(ex);
	}
}
