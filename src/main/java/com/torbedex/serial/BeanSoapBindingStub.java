/*
 * Base for Axis SOAP client stubs. A subclass passes an operation name, parameter types, arguments
 * and return class to call(). call() builds a new Axis Call from the stub's cached settings,
 * registers the type mappings, and invokes it. Namespaces are formed by reversing the package
 * names of the service interface and of each bean class. Model classes use Axis bean serializers,
 * and Calendar types use this package's factories.
 */
package com.torbedex.serial;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;

/**
 * 远程服务SOAP客户端的公共部分（WfServiceSoapBindingStub、EsbServiceSoapBindingStub）：
 * 每个操作以操作名和参数交给同一个invoke，由Axis Call发往定位器给出的地址；
 * 模型类按JavaBean注册序列化，Calendar用本包的工厂。
 */
public abstract class BeanSoapBindingStub extends Stub {

	// 服务接口，其包名给出操作的命名空间
	private final Class serviceInterface;

	// 在线传递的模型类，按JavaBean方式序列化
	private final Class[] beanClasses;

	/**
	 * A null service makes the stub create its own Axis Service. The endpoint URL is cached here
	 * and applied to each Call in createCall.
	 */
	protected BeanSoapBindingStub(Class serviceInterface, Class[] beanClasses, URL endpointURL, javax.xml.rpc.Service service) {
		this.serviceInterface = serviceInterface;
		this.beanClasses = beanClasses;
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * 由包名倒序得到XML命名空间，如 com.torbedex.wfengine.process.model 为
	 * http://model.process.wfengine.torbedex.com
	 */
	private static String namespace(Class cls) {
		// The class must be inside a package. With no dot, lastIndexOf gives -1 and substring
		// throws.
		String[] parts = cls.getName().substring(0, cls.getName().lastIndexOf('.')).split("\\.");
		StringBuffer ns = new StringBuffer("http://");
		for (int i = parts.length - 1; i >= 0; i--) {
			ns.append(parts[i]);
			if (i > 0) {
				ns.append('.');
			}
		}
		return ns.toString();
	}

	/**
	 * 按本存根的设置(地址、超时、端口、会话、用户)建立Call并注册类型映射
	 */
	private Call createCall() throws RemoteException {
		Call call;
		try {
			// A failure to create the Call is rethrown as AxisFault, so callers only handle
			// RemoteException.
			call = super._createCall();
		} catch (javax.xml.rpc.ServiceException e) {
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		// Each cached setting is copied onto the Call only when it was set on the stub; otherwise
		// the Axis default stays.
		if (super.maintainSessionSet) {
			call.setMaintainSession(super.maintainSession);
		}
		if (super.cachedUsername != null) {
			call.setUsername(super.cachedUsername);
		}
		if (super.cachedPassword != null) {
			call.setPassword(super.cachedPassword);
		}
		if (super.cachedEndpoint != null) {
			call.setTargetEndpointAddress(super.cachedEndpoint);
		}
		if (super.cachedTimeout != null) {
			call.setTimeout(super.cachedTimeout);
		}
		if (super.cachedPortName != null) {
			call.setPortName(super.cachedPortName);
		}
		Enumeration keys = super.cachedProperties.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			call.setProperty(key, super.cachedProperties.get(key));
		}
		// Every call uses SOAP 1.1 with SOAP encoding.
		call.setEncodingStyle(Constants.URI_SOAP11_ENC);
		call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		for (int i = 0; i < beanClasses.length; i++) {
			Class cls = beanClasses[i];
			String name = cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
			call.registerTypeMapping(cls, new QName(namespace(cls), name),
					BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
		}
		// Calendar and GregorianCalendar are registered separately, so values whose runtime class
		// is GregorianCalendar also use these factories.
		call.registerTypeMapping(Calendar.class, Constants.XSD_DATETIME,
				CalendarSerializerFactory.class, CalendarDeserializerFactory.class, true);
		call.registerTypeMapping(GregorianCalendar.class, Constants.XSD_DATETIME,
				CalendarSerializerFactory.class, CalendarDeserializerFactory.class, true);
		return call;
	}

	/**
	 * 调用远程操作：操作名和按argTypes声明的参数按顺序发出，返回值按returnClass读取(为null时无返回值)；
	 * 出错时抛出AxisFault，服务端的异常在其detail中
	 */
	protected Object call(String operation, Class[] argTypes, Object[] args, Class returnClass) throws RemoteException {
		// A new Call is built on every invocation, so parameters and return types set for one
		// operation never carry over to the next.
		Call call = createCall();
		call.setOperationName(new QName(namespace(serviceInterface), operation));
		TypeMapping types = call.getTypeMapping();
		for (int i = 0; i < argTypes.length; i++) {
			// Parameters are named arg0, arg1 and so on in order, with XML types taken from the
			// mappings registered in createCall. args must match argTypes in length and order.
			call.addParameter(new QName("", "arg" + i), types.getTypeQName(argTypes[i]), argTypes[i], ParameterMode.IN);
		}
		// A null returnClass declares a void return.
		if (returnClass != null) {
			call.setReturnType(types.getTypeQName(returnClass), returnClass);
		} else {
			call.setReturnType(XMLType.AXIS_VOID);
		}
		Object result = call.invoke(args);
		// Attachments from the response are moved from the Call onto the stub before the result is
		// returned.
		super.extractAttachments(call);
		return result;
	}
}
