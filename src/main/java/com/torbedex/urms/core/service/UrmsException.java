/*
 * Service error that carries either a message or a numeric code, in which case the message reads
 * "errcode: " plus the code; an instance built from a message reports code 0.
 */
package com.torbedex.urms.core.service;

import com.torbedex.urms.common.exception.ServiceException;

public class UrmsException extends ServiceException {

	private static final long serialVersionUID = 1L;
	
	private int errcode=0;

	public UrmsException(String err) {
		super(err);
	}
	
	public UrmsException(int errcode) {
		super("errcode: "+errcode);
		this.errcode=errcode;
	}

	public int getErrcode() {
		return errcode;
	}

}
