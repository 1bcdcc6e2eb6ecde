/*
 * Axis client service that creates UrmsServiceSoapBindingStub proxies for UrmsService. The
 * endpoint address is read from BPAFConfig when the locator is constructed and can be replaced
 * through setUrmsServiceEndpointAddress or setEndpointAddress. getUrmsService() turns that address
 * into a URL and delegates to the URL overload, which applies the BPAFConfig timeout and the WSDD
 * port name. The getPort methods answer generic JAX-RPC lookups by interface or by port QName. The
 * address and the port name are plain mutable fields read each time a stub is built, so a change
 * reaches only stubs created after it.
 */
package com.torbedex.urms.core.service;

import com.torbedex.bpaf.common.config.BPAFConfig;

public class UrmsServiceServiceLocator extends org.apache.axis.client.Service implements
		UrmsServiceService {

	public UrmsServiceServiceLocator() {
	}

	public UrmsServiceServiceLocator(org.apache.axis.EngineConfiguration config) {
		super(config);
	}

	public UrmsServiceServiceLocator(java.lang.String wsdlLoc,
			javax.xml.namespace.QName sName)
			throws javax.xml.rpc.ServiceException {
		super(wsdlLoc, sName);
	}

	// Use to get a proxy class for UrmsService
	private java.lang.String UrmsService_address = BPAFConfig
			.getUrmsServiceAddr();

	public java.lang.String getUrmsServiceAddress() {
		return UrmsService_address;
	}

	// The WSDD service name defaults to the port name.
	private java.lang.String UrmsServiceWSDDServiceName = "UrmsService";

	public java.lang.String getUrmsServiceWSDDServiceName() {
		return UrmsServiceWSDDServiceName;
	}

	public void setUrmsServiceWSDDServiceName(java.lang.String name) {
		UrmsServiceWSDDServiceName = name;
	}

	/**
	 * A malformed configured address fails here as javax.xml.rpc.ServiceException, before any stub
	 * exists.
	 */
	public UrmsService getUrmsService() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(UrmsService_address);
		} catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getUrmsService(endpoint);
	}

	/**
	 * If building the stub raises AxisFault, this returns null instead of throwing, so callers of
	 * either getUrmsService overload must check for null.
	 */
	public UrmsService getUrmsService(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException {
		try {
			UrmsServiceSoapBindingStub _stub = new UrmsServiceSoapBindingStub(
					portAddress, this);
			// The timeout is read from BPAFConfig at the moment each stub is created.
			_stub.setTimeout(BPAFConfig.getWebServiceTimeOut());
			_stub.setPortName(getUrmsServiceWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}

	public void setUrmsServiceEndpointAddress(java.lang.String address) {
		UrmsService_address = address;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 * 
	 * @throws ServiceException
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface)
			throws javax.xml.rpc.ServiceException {
		try {
			// isAssignableFrom accepts UrmsService itself or any subtype of it; other interfaces
			// fall through to the exception below.
			if (UrmsService.class.isAssignableFrom(serviceEndpointInterface)) {
				UrmsServiceSoapBindingStub _stub = new UrmsServiceSoapBindingStub(
						new java.net.URL(UrmsService_address), this);
				_stub.setPortName(getUrmsServiceWSDDServiceName());
				return _stub;
			}
		} catch (java.lang.Throwable t) {
			// Any failure while building the stub, including a bad address URL, is rethrown
			// wrapped in ServiceException.
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException(
				"There is no stub implementation for the interface:  "
						+ (serviceEndpointInterface == null ? "null"
								: serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 * 
	 * @throws ServiceException
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
			Class serviceEndpointInterface)
			throws javax.xml.rpc.ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		// Only the exact local part UrmsService routes to getUrmsService; any other name builds a
		// stub by interface and then renames its port to the given QName.
		if ("UrmsService".equals(inputPortName)) {
			return getUrmsService();
		} else {
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName(
				"http://service.core.urms.torbedex.com", "UrmsServiceService");
	}

	private java.util.HashSet ports = null;

	/**
	 * The set is built on the first call and always holds the single UrmsService port QName.
	 */
	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName(
					"http://service.core.urms.torbedex.com", "UrmsService"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(java.lang.String portName,
			java.lang.String address) throws javax.xml.rpc.ServiceException {

		// Port names are matched exactly and case-sensitively; any other name is rejected.
		if ("UrmsService".equals(portName)) {
			setUrmsServiceEndpointAddress(address);
		} else { // Unknown Port Name
			throw new javax.xml.rpc.ServiceException(
					" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

	public void setEndpointAddress(javax.xml.namespace.QName portName,
			java.lang.String address) throws javax.xml.rpc.ServiceException {
		// Only the local part is matched, so the QName's namespace plays no part.
		setEndpointAddress(portName.getLocalPart(), address);
	}

}
