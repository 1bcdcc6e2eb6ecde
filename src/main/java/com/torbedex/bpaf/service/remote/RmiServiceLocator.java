package com.torbedex.bpaf.service.remote;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpse.core.service.BpseService;
import com.torbedex.esb.core.service.EsbService;
import com.torbedex.urms.core.service.UrmsService;
import com.torbedex.wfengine.process.service.WfService;

import java.rmi.Naming;

import org.apache.log4j.Logger;

/**
 * 通过RMI定位远程服务(Urms、工作流、Esb和BPSE)
 */
public class RmiServiceLocator {
	protected Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * These fields are public, static and non-final, so any code can replace an address after the
	 * static block has set it.
	 */
	public static String rmiEsbAddress=null;
	
	public static String rmiUrmsAddress=null;
	
	public static String rmiWfeAddress=null;
	
	public static String rmiBpseAddress=null;
	
	static{
	  String url=BPAFConfig.getProperty("URMS_SERVICE_URL");
	  
	  String port=BPAFConfig.getProperty("RMI_URMS_PORT");
	  // A missing or empty port property falls back to a per-service default: 1200 for URMS, 1201
	  // for workflow, 1202 for ESB and 1204 for BPSE.
	  if(port==null || port.length()==0){
	  	port="1200";//如果未配置,读取默认值
	  }
	  //格式类似,http://127.0.0.1:8080/urms
	  String tmp=url.substring("http://".length(),url.lastIndexOf("/"));
	  rmiUrmsAddress="rmi://"+tmp.split(":")[0]+":"+port+"/UrmsService";
	  System.out.println("rmiUrmsAddress :"+rmiUrmsAddress);
	  
	  url=BPAFConfig.getProperty("WORKFLOW_SERVICE_URL");
	  port=BPAFConfig.getProperty("RMI_WFE_PORT");
	  if(port==null || port.length()==0){
	  	port="1201";//如果未配置,读取默认值
	  }
	  // A missing or empty URL leaves the address null, and the getter later returns null.
	  if(url!=null && url.length()>0){
	  	tmp=url.substring("http://".length(),url.lastIndexOf("/"));
	  	rmiWfeAddress="rmi://"+tmp.split(":")[0]+":"+port+"/WfService";
	  }
	  System.out.println("rmiWfeAddress :"+rmiWfeAddress);
	  
	  //Esb服务,生成远程访问地址
	  url=BPAFConfig.getProperty("ESB_SERVICE_URL");
	  port=BPAFConfig.getProperty("RMI_ESB_PORT");
	  if(port==null || port.length()==0){
	  	port="1202";//如果未配置,读取默认值
	  }
	  if(url!=null && url.length()>0){
	  	tmp=url.substring("http://".length(),url.lastIndexOf("/"));
	  	rmiEsbAddress="rmi://"+tmp.split(":")[0]+":"+port+"/EsbService";
	  }
	  System.out.println("rmiEsbAddress :"+rmiEsbAddress);
	  
	  //Bpse服务,生成远程访问地址(主机取自ESB服务地址)
	  url=BPAFConfig.getProperty("ESB_SERVICE_URL");
	  port=BPAFConfig.getProperty("RMI_BPSE_PORT");
	  if(port==null || port.length()==0){
	  	port="1204";//如果未配置,读取默认值
	  }
	  if(url!=null && url.length()>0){
	  	tmp=url.substring("http://".length(),url.lastIndexOf("/"));
	  	rmiBpseAddress="rmi://"+tmp.split(":")[0]+":"+port+"/BpseService";
	  }
	  System.out.println("rmiBpseAddress :"+rmiBpseAddress);
	}		
	
	public  UrmsService getUrmsService() throws Exception {
		// Every call queries the registry again; if the bound object does not implement the
		// interface, the cast throws ClassCastException.
		return (UrmsService)Naming.lookup(rmiUrmsAddress);
	}
	
	public  WfService getWfService() throws Exception {
		// Makes no lookup and returns null when no workflow URL was configured.
		if(rmiWfeAddress==null)
			return null;
		return (WfService)Naming.lookup(rmiWfeAddress);
	}
	
	/**
	 * Esb远程服务获得方式
	 * 
	 **/
	public  EsbService getEsbService() throws Exception {
		if(rmiEsbAddress==null)
			return null;
		return (EsbService)Naming.lookup(rmiEsbAddress);
	}
	
	public  BpseService getBpseService() throws Exception {
		if(rmiBpseAddress==null)
			return null;
		return (BpseService)Naming.lookup(rmiBpseAddress);
	}
	
}
