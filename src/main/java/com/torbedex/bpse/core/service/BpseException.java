/*
 * Checked exception carrying only a message, declared by BpseService.submit.
 */
package com.torbedex.bpse.core.service;

public class BpseException extends Exception {

	/** identifier field */
	private static final long serialVersionUID = 2;

	public BpseException(String err) {
		super(err);
	}
}
