/*
 * JAX-RPC service that reports its endpoint address and returns UrmsService proxies for that
 * address or for a given URL.
 */
package com.torbedex.urms.core.service;

public interface UrmsServiceService extends javax.xml.rpc.Service {
    public java.lang.String getUrmsServiceAddress();

    public UrmsService getUrmsService() throws javax.xml.rpc.ServiceException;

    public UrmsService getUrmsService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
