/*
 * Axis-based locator that builds EsbServiceSoapBindingStub proxies for the single EsbService port.
 * The endpoint address is taken from BPAFConfig.getEsbServiceAddr() when the locator is created
 * and can later be replaced with setEsbServiceEndpointAddress or setEndpointAddress.
 * getEsbService() parses that address into a URL and delegates to getEsbService(URL), which
 * applies the configured web-service timeout. The generic JAX-RPC getPort and getPorts calls route
 * to the same stub for the EsbService port.
 */
package com.torbedex.esb.core.service;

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

public class EsbServiceServiceLocator extends Service implements EsbServiceService
{
	public EsbServiceServiceLocator() 
	{
	}
	 
	@SuppressWarnings("deprecation")
	public EsbServiceServiceLocator(EngineConfiguration config) 
	{super(config);}

	@SuppressWarnings("deprecation")
	public EsbServiceServiceLocator(String wsdlLoc, QName sName) throws ServiceException 
	{super(wsdlLoc, sName);}

	/**
	 * Field initializers run after super() in every constructor, so each instance reads the
	 * configured address once, at creation, and later config changes are not seen.
	 */
	private String EsbService_address = BPAFConfig.getEsbServiceAddr();
	public String getEsbServiceAddress() 
	{return EsbService_address;}

	private String EsbServiceWSDDServiceName = "EsbService";
	public String getEsbServiceWSDDServiceName() 
	{return EsbServiceWSDDServiceName;}

	public void setEsbServiceWSDDServiceName(String name) 
	{EsbServiceWSDDServiceName = name;}

	public EsbService getEsbService() throws ServiceException 
	{
		URL endpoint;
		try 
		{
			endpoint = new URL(EsbService_address);
		} 
		catch (MalformedURLException e) 
		{
			// A malformed address surfaces as a ServiceException wrapping the
			// MalformedURLException.
			throw new ServiceException(e);
		}
		return getEsbService(endpoint);
	}

	public EsbService getEsbService(URL portAddress) throws ServiceException 
	{
		try 
		{
			EsbServiceSoapBindingStub stub = new EsbServiceSoapBindingStub(portAddress, this);
			// The timeout is read from BPAFConfig on each call, so every new stub gets the current
			// setting.
			stub.setTimeout(BPAFConfig.getWebServiceTimeOut());
			stub.setPortName(getEsbServiceWSDDServiceName());
			return stub;
		} 
		catch (AxisFault e) 
		{
			// If creating the stub raises AxisFault, the caller receives null instead of an
			// exception and must check for it.
			return null; 
		}
	}

	public void setEsbServiceEndpointAddress(String address) 
	{
		EsbService_address = address;
	}


	@SuppressWarnings("unchecked")
  public Remote getPort(Class serviceEndpointInterface) throws ServiceException 
	{
		// Any failure here, including a malformed address, is rethrown wrapped in
		// ServiceException; a null class makes isAssignableFrom throw NullPointerException, which
		// is wrapped the same way.
		try 
		{
			// isAssignableFrom accepts EsbService itself or any of its supertypes, such as EsbBase
			// or Remote.
			if (EsbService.class.isAssignableFrom(serviceEndpointInterface)) 
			{
				EsbServiceSoapBindingStub stub = new EsbServiceSoapBindingStub(new URL(EsbService_address), this);
				stub.setPortName(getEsbServiceWSDDServiceName());
				return stub;
			}
		}
		catch (Throwable t) 
		{throw new ServiceException(t);}
		throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	@SuppressWarnings("unchecked")
  public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException 
	{
		// Without a port name, the lookup falls back to the class-based getPort.
		if (portName == null) 
		{return getPort(serviceEndpointInterface);}
		String inputPortName = portName.getLocalPart();
		// The EsbService port goes through getEsbService(), so it gets the timeout and may come
		// back null.
		if ("EsbService".equals(inputPortName)) 
		{return getEsbService();}
		// Other port names still get an EsbService stub if the class allows it, relabelled with
		// the requested port name; getPort(Class) either returns an EsbServiceSoapBindingStub or
		// throws, so the cast always applies to that stub.
		Remote stub = getPort(serviceEndpointInterface);
		((Stub) stub).setPortName(portName);
		return stub;
	}

	public QName getServiceName() 
	{
		return new QName("http://service.core.esb.torbedex.com", "EsbServiceService");
	}

	/**
	 * Built lazily on the first getPorts call, and holds the one EsbService port QName.
	 */
	private HashSet ports = null;
	public Iterator getPorts() 
	{
		if (ports == null) 
		{
			ports = new HashSet();
			ports.add(new QName("http://service.core.esb.torbedex.com", "EsbService"));
		}
		return ports.iterator();
	}
	
	public void setEndpointAddress(String portName, String address) throws ServiceException 
	{
		// Only the name EsbService is recognised; for example, setEndpointAddress("EsbService",
		// addr) changes the address used by later getEsbService() and getPort calls, while stubs
		// already returned keep the URL they were built with.
		if ("EsbService".equals(portName)) 
		{
			setEsbServiceEndpointAddress(address);
		}
		else 
		{ 
			throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

	public void setEndpointAddress(QName portName, String address) throws ServiceException 
	{
		// Only the local part is compared, so the namespace of portName is ignored, and a null
		// portName throws NullPointerException.
		setEndpointAddress(portName.getLocalPart(), address);
	}
}
