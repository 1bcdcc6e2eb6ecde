/*
 * Contract for getting a WfService endpoint, either at the configured address or at a caller-given
 * URL.
 */
package com.torbedex.wfengine.process.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WfServiceService extends Service {
    public String getWfServiceAddress();

    public WfService getWfService() throws ServiceException;

    public WfService getWfService(URL portAddress) throws ServiceException;
}
