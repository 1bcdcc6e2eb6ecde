/*
 * Builds Hessian client proxies for four remote services from base URLs read once from BPAFConfig,
 * appending "/hessian" to each. Each getter makes a new HessianProxyFactoryBean on every call,
 * sets the interface, URL and overload support, then calls afterPropertiesSet before getObject.
 * The workflow, ESB and BPSE getters return null when their address was never set.
 */
package com.torbedex.bpaf.service.remote;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpse.core.service.BpseService;
import com.torbedex.esb.core.service.EsbService;
import com.torbedex.urms.core.service.UrmsService;
import com.torbedex.wfengine.process.service.WfService;

import java.net.MalformedURLException;

import org.springframework.remoting.caucho.HessianProxyFactoryBean;

/**
 * 接口定位访问的实现类 
 * 
 */
public class HessianServiceLocator {
	
	/**
	 * Full Hessian endpoints, fixed at class load; a null value means the matching property was
	 * absent.
	 */
	static String hessianEsbAddress=null;
	
	static String hessianUrmsAddress=null;
	
	static String hessianWfeAddress=null;
	
	static String hessianBpseAddress=null;
	
	
	static{
	  String url=BPAFConfig.getProperty("URMS_SERVICE_URL");
	  // Unlike the three below, this is built without a null check, so the field is never null
	  // after class initialization.
	  hessianUrmsAddress=url+"/hessian";
	  
	  url=BPAFConfig.getProperty("WORKFLOW_SERVICE_URL");
	  if(url!=null){
	  		// A base URL of X becomes X/hessian.
	  		hessianWfeAddress=url+"/hessian";
	  }
	  
	  //ESB服务的远程访问地址
	  url=BPAFConfig.getProperty("ESB_SERVICE_URL");
	  if(url!=null){
	  		hessianEsbAddress=url+"/hessian";
	  }
	  
	  //BPSE服务的远程访问地址
	  url=BPAFConfig.getProperty("BPSE_SERVICE_URL");
	  if(url!=null){
	  		hessianBpseAddress=url+"/hessian";
	  }
	  
	}		
	
	public  UrmsService getUrmsService() 
										throws MalformedURLException {
		HessianProxyFactoryBean hessianProxyFactory = new HessianProxyFactoryBean();
		hessianProxyFactory.setServiceInterface(UrmsService.class);
		hessianProxyFactory.setServiceUrl(hessianUrmsAddress);
		// Lets Hessian tell overloaded methods of the service interface apart in remote calls.
		hessianProxyFactory.setOverloadEnabled(true);
		// Must run after the setters, since it prepares the proxy from the interface and URL that
		// getObject then returns.
		hessianProxyFactory.afterPropertiesSet();
		return (UrmsService) hessianProxyFactory.getObject();
	}
	
	public  WfService getWfService() throws MalformedURLException {
		// Callers must handle a null result when WORKFLOW_SERVICE_URL is unset.
		if(hessianWfeAddress==null)
			return null;
		HessianProxyFactoryBean hessianProxyFactory = new HessianProxyFactoryBean();
		hessianProxyFactory.setServiceInterface(WfService.class);
		hessianProxyFactory.setServiceUrl(hessianWfeAddress);
		hessianProxyFactory.setOverloadEnabled(true);
		hessianProxyFactory.afterPropertiesSet();
		return (WfService) hessianProxyFactory.getObject();
	}
	
	/**
	 * 
	 * Esb访问Hessian定位方式
	 * @return Esb服务代理,未配置地址时为null
	 * @throws MalformedURLException
	 */
	public EsbService getEsbService() throws MalformedURLException {
		if(hessianEsbAddress==null)
			return null;
		HessianProxyFactoryBean hessianProxyFactory = new HessianProxyFactoryBean();
		hessianProxyFactory.setServiceInterface(EsbService.class);
		hessianProxyFactory.setServiceUrl(hessianEsbAddress);
		hessianProxyFactory.setOverloadEnabled(true);
		hessianProxyFactory.afterPropertiesSet();
		return (EsbService) hessianProxyFactory.getObject();
	}
	
	public BpseService getBpseService() throws MalformedURLException {
		// A null return here means BPSE_SERVICE_URL was absent from the configuration.
		if(hessianBpseAddress==null)
			return null;
		HessianProxyFactoryBean hessianProxyFactory = new HessianProxyFactoryBean();
		hessianProxyFactory.setServiceInterface(BpseService.class);
		hessianProxyFactory.setServiceUrl(hessianBpseAddress);
		hessianProxyFactory.setOverloadEnabled(true);
		hessianProxyFactory.afterPropertiesSet();
		return (BpseService) hessianProxyFactory.getObject();
	}
	
}
