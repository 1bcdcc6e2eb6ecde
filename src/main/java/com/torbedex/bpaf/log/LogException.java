/*
 * Checked throwable for logging failures; it extends Throwable directly, so a catch block written
 * for Exception does not catch it.
 */
package com.torbedex.bpaf.log;

public class LogException extends Throwable {
	private static final long serialVersionUID = -5144427891058016973L;

	public LogException() {
		super();
	}

	public LogException(String msg) {
		super(msg);
	}

	public LogException(Throwable cause) {
		super(cause);
	}

	public LogException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
