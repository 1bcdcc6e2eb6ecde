package com.torbedex.bpaf.common.exception;

public class ActionException extends RuntimeException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6110801828754008825L;

	/**
	 * 构造函数
	 * 
	 */
	public ActionException() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * 
	 */
	public ActionException(String message) {
		super(message);
	}

	/**
	 * 构造函数
	 * 
	 * @param ex
	 *            异常
	 * 
	 */
	public ActionException(Exception ex) {
		super(ex);
	}


}
