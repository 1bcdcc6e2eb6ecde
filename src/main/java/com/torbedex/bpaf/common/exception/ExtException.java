/*
 * Unchecked exception that can carry an integer error code and a matching message besides the
 * usual message or cause.
 */
package com.torbedex.bpaf.common.exception;

public class ExtException extends RuntimeException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6110801828754008825L;


	private int errcode;
	
	private String errmsg;

	/**
	 * 构造函数
	 * 
	 * @param errcode
	 *            返回码
	 * 
	 */
	public ExtException(int errcode) {
		// super() leaves getMessage() null; the text goes into errmsg instead, so code 1005 yields
		// errmsg 错误码：1005.
		super();
		this.errmsg = "错误码："+errcode;
		this.errcode = errcode;
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * 
	 */
	public ExtException(String message) {
		// With this constructor and the one taking a cause, errcode stays 0 and errmsg stays null.
		super(message);
	}

	/**
	 * 构造函数
	 * 
	 * @param ex
	 *            异常
	 * 
	 */
	public ExtException(Exception ex) {
		super(ex);
	}

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

}
