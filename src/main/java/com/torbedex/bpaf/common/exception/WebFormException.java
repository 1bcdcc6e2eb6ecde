package com.torbedex.bpaf.common.exception;

/**
 * 异常
 * 
 */
public class WebFormException extends RuntimeException {

	private int errcode;

	private String errmsg;

	private static final long serialVersionUID = 50020005;

	/**
	 * 构造函数
	 * 
	 * 
	 */
	public WebFormException() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param errcode
	 *            返回码
	 * 
	 */
	public WebFormException(int errcode) {
		super("错误码：" + errcode);
		this.errmsg = "错误码：" + errcode;
		this.errcode = errcode;
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * 
	 */
	public WebFormException(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * @param ex
	 *            异常
	 */
	public WebFormException(String message, Exception ex) {
		super(message, ex);
	}

	/**
	 * 构造函数
	 * 
	 * @param ex
	 *            异常
	 */
	public WebFormException(Exception ex) {
		super(ex);
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
