/*
 * Builds Axis SOAP client stubs for the single WfService port of the WfServiceService service. The
 * endpoint address starts from BPAFConfig when an instance is created and can be replaced through
 * setWfServiceEndpointAddress or setEndpointAddress, so later calls to getWfService() or getPort
 * build stubs against the new address. Each stub gets the current WfServiceWSDDServiceName as its
 * port name, and stubs from getWfService(URL) also get the configured web service timeout.
 */
package com.torbedex.wfengine.process.service;

import com.torbedex.bpaf.common.config.BPAFConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class WfServiceServiceLocator extends Service implements WfServiceService {

    public WfServiceServiceLocator() {
    }


    public WfServiceServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public WfServiceServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }


    /**
     * As a field initializer this reads the configured address once per locator instance; stubs
     * already built keep the URL they were given, so changing this string later does not redirect
     * them.
     */
    private String WfService_address = BPAFConfig.getWfServiceAddr();


    public String getWfServiceAddress() {
        return WfService_address;
    }


    private String WfServiceWSDDServiceName = "WfService";


    public String getWfServiceWSDDServiceName() {
        return WfServiceWSDDServiceName;
    }



    public void setWfServiceWSDDServiceName(String name) {
        WfServiceWSDDServiceName = name;
    }

    /**
     * A malformed address fails here as a ServiceException wrapping the MalformedURLException,
     * before any stub is built.
     */
    public WfService getWfService() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(WfService_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getWfService(endpoint);
    }


    public WfService getWfService(URL portAddress) throws ServiceException {
        try {
            WfServiceSoapBindingStub _stub = new WfServiceSoapBindingStub(portAddress, this);
            // getPort(Class) builds its stub without this call, so only stubs from this method
            // carry the configured timeout.
            _stub.setTimeout(BPAFConfig.getWebServiceTimeOut());
            _stub.setPortName(getWfServiceWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
        }
        return null;
    }

    public void setWfServiceEndpointAddress(String address) {
        WfService_address = address;
    }




    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches when the argument is WfService itself or a subtype of it; a null argument
            // throws NullPointerException here, which the catch below wraps.
            if (WfService.class.isAssignableFrom(serviceEndpointInterface)) {
                WfServiceSoapBindingStub _stub = new WfServiceSoapBindingStub(new URL(WfService_address), this);
                _stub.setPortName(getWfServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure, including a malformed address or a null class, surfaces as a
            // ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local part "WfService"
        // takes this branch; any other name gets a stub from getPort(Class) renamed to the
        // requested QName.
        if ("WfService".equals(inputPortName)) {
            return getWfService();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://service.process.wfengine.torbedex.com", "WfServiceService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Built lazily on the first call and reused afterwards; the set holds exactly one QName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://service.process.wfengine.torbedex.com", "WfService"));
        }
        return ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Only "WfService" is accepted; for example "Other" throws with the name appended directly
        // after "Port".
        if ("WfService".equals(portName)) {
            setWfServiceEndpointAddress(address);
        }
        else
        { // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // The namespace is ignored, and a null portName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
