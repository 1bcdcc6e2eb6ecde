/*
 * Checked exception of the ESB service; EsbServiceSoapBindingStub rethrows it unchanged when an
 * Axis fault carries one as its detail.
 */
package com.torbedex.esb.common.exception;

/**
 * ESB服务异常
 * 
 */
public class EsbException extends Exception {

	private static final long serialVersionUID = 1L;

	public EsbException() {
		super();
	}

	public EsbException(String message) {
		super(message);
	}

	public EsbException(String message, Throwable cause) {
		super(message, cause);
	}

	public EsbException(Throwable cause) {
		super(cause);
	}
}
