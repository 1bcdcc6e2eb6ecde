package com.torbedex.urms.common.exception;

/**
 * 服务端异常的基类. <br/>
 * A checked exception carried back to the client with its message.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

}
