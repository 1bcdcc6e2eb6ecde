/*
 * Carries an optional integer error code and message on top of ServiceException for WfeDef
 * failures.
 */
package com.torbedex.wfengine.process.service;

import com.torbedex.wfengine.common.exception.ServiceException;

public class WfeException extends ServiceException {
 
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0, with errmsg null, when the single-string constructor is used.
	 */
	private int errcode;
	private String errmsg;
	

	public WfeException(String err){
		super(err);
	}
	
	public WfeException(int errcode, String errmsg) {
		super(errmsg);
		this.errcode = errcode;
		this.errmsg = errmsg;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

}
