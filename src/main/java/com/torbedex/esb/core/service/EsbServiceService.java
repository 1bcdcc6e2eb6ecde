/*
 * JAX-RPC service contract that supplies the ESB endpoint address and EsbService proxies for it or
 * for a given URL.
 */
package com.torbedex.esb.core.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface EsbServiceService extends Service 
{
	public String getEsbServiceAddress();
	public EsbService getEsbService() throws ServiceException;
	public EsbService getEsbService(URL portAddress) throws ServiceException;
}
