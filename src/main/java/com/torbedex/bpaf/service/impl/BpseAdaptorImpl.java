package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.service.BpseAdaptor;
import com.torbedex.bpaf.service.remote.HessianServiceLocator;
import com.torbedex.bpaf.unitTest.run.impl.CczTest;
import com.torbedex.bpaf.unitTest.run.interfaces.UnitTest;
import com.torbedex.bpse.core.model.BsCommonVO;
import com.torbedex.bpse.core.service.BpseException;
import com.torbedex.bpse.core.service.BpseService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassDescription: bpse服务
 */
public class BpseAdaptorImpl implements BpseAdaptor{

	/**
	 * Read once at class load. In this class it only labels the retry log message, because
	 * getService always uses HessianServiceLocator.
	 */
	private static String serviceType = null; //rmi or hessian

	protected Logger logger = Logger.getLogger(getClass());

	protected BpseService bpseService = null;
	
	//重试等待时间
	private static long sleeptime = 5 ;

	static 
	{
		serviceType = BPAFConfig.getProperty("SERVICE_TYPE");
		// Passed to Thread.sleep, so the value is in milliseconds. The default of 5 holds only
		// until this assignment.
		sleeptime = BPAFConfig.getServiceSleepTime();
	}

	
	public BpseAdaptorImpl() {

	}
	public BpseService getService() throws RemoteException, BpseException {

		// The stub is cached after the first success. The loop makes up to three attempts, with j
		// equal to 1, 2 and 3 inside the body, and pauses after each failure. If all three fail,
		// a RemoteException reports the connection error.
		if (bpseService == null) {			
			//try 3 time to get bpse service!
			for(int j=0;j++<3;){
			try {
				bpseService = new HessianServiceLocator().getBpseService();
				break;
			} catch (Exception e) {
				bpseService = null;
				String msg = serviceType + "第"+j+"次连接失败，无法获取服务连接:"+BPAFConfig.getProperty("BPSE_SERVICE_URL");
				
				logger.error(msg,e);

				// The pause holds this adaptor's monitor, so other code synchronized on the same
				// instance waits as well.
				synchronized (this) {
					try {
						Thread.sleep(sleeptime);
					} catch (InterruptedException ie) {
						// An interrupt ends the attempts and keeps the interrupt flag set.
						logger.debug(ie);
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
			}
			
		}

		if (bpseService == null)
			throw new RemoteException(serviceType + "无法获取服务连接:"
					+ BPAFConfig.getProperty("BPSE_SERVICE_URL"));
		return bpseService;
	}
	
	/**
	 * Always replaces the cached stub, unlike getService. Locator exceptions propagate here
	 * instead of being retried.
	 */
	public boolean connect() throws Exception {
		
		bpseService = new HessianServiceLocator().getBpseService();
		if (bpseService != null) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * @return Returns the bpseService.
	 */
	public BpseService getBpseService() {
		return bpseService;
	}

	/**
	 * @param bpseService
	 *            The bpseService to set.
	 */
	public void setBpseService(BpseService bpseService) {
		this.bpseService = bpseService;
	}
	/**
	 * 提交到bpse运行引擎
	 */
	public void submit(BsCommonVO common) throws RemoteException, BpseException {
		getService().submit(common);
	}
	
	public static void main(String[] args) throws Exception {
		UnitTest test = new CczTest() ;
		test.run("001","getInplment");
	}
}
