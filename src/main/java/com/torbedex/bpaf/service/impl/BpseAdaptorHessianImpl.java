/*
 * Inherits all of BpseAdaptorImpl's behaviour unchanged.
 */
package com.torbedex.bpaf.service.impl;

/**
 * 
 * @ClassDescription: bpse服务
 */
public class BpseAdaptorHessianImpl extends BpseAdaptorImpl {

	public BpseAdaptorHessianImpl() {
	}
}
