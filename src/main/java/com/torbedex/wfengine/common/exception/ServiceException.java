/*
 * Checked exception carrying an optional message and cause, with each constructor passing its
 * arguments straight to Exception, so callers must declare or catch it.
 */
package com.torbedex.wfengine.common.exception;

/**
 * 工作流引擎服务异常的基类，WfeException由此派生
 * 
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
