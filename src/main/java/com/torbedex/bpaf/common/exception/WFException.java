package com.torbedex.bpaf.common.exception;

/**
 * 工作流操作（WFOperator）的异常。
 */
public class WFException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WFException(String message) {
		super(message);
	}

	public WFException(Throwable cause) {
		super(cause);
	}

	public WFException(String message, Throwable cause) {
		super(message, cause);
	}
}
