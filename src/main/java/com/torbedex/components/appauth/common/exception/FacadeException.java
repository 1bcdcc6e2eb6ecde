/*
 * Unchecked exception thrown between layers, so callers need no throws clause; the third
 * constructor keeps the given exception as its cause.
 */
package com.torbedex.components.appauth.common.exception;

/**
 * 层之间传递的异常，action或before.action,service,filter,delegate会抛出
 * 
 */
public class FacadeException extends RuntimeException {

	private static final long serialVersionUID = 1555798545608308918L;

	public FacadeException() {
		super();
	}

	public FacadeException(String s) {
		super(s);
	}

	public FacadeException(Exception ex) {
		super(ex);
	}
}
