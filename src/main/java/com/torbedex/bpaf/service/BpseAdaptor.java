/*
 * Declares the calls to the BPSE service: getting the service handle and submitting a BsCommonVO
 * to it.
 */
package com.torbedex.bpaf.service;

import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.core.service.BpseService;

import java.rmi.RemoteException;

public interface BpseAdaptor {
	public BpseService getService() throws RemoteException, BpseException;
	public void submit(BsCommonVO common)throws RemoteException, BpseException;
}
