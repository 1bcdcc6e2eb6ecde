/*
 * Adapts the ESB remote service to the EsbAdaptor interface: each public operation first calls
 * getService, which lazily obtains and caches a stub, then forwards its arguments. The transport
 * is chosen once per class load from the SERVICE_TYPE property, with "rmi" and "hessian" matched
 * ignoring case and any other value falling back to the web service locator. Remote arrays are
 * turned into lists, leader lists into arrays, and configuration arrays into maps through
 * MapItemHelper. The cached stub lives in one instance field, so every call on the same adaptor
 * shares it until setEsbService replaces it.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.MapItemHelper;
import com.torbedex.bpaf.service.EsbAdaptor;
import com.torbedex.bpaf.service.remote.HessianServiceLocator;
import com.torbedex.bpaf.service.remote.RmiServiceLocator;
import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.esb.bpaf.model.EsbMapItem;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;
import com.torbedex.esb.core.service.EsbService;
import com.torbedex.esb.core.service.EsbServiceServiceLocator;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class EsbAdaptorImpl implements EsbAdaptor {

	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * Read once in the static block and shared by all instances; when the property is absent it is
	 * null, and since "rmi".equalsIgnoreCase(null) is false that selects the web service branch.
	 */
	private static String serviceType = null;  //rmi, hessian or other
	/**
	 * Pause passed to Thread.sleep after a failed attempt, so it is in milliseconds; the initial 5
	 * is replaced by the configured value in the static block.
	 */
	private static long sleeptime = 5 ;

	static {
		serviceType = BPAFConfig.getProperty("SERVICE_TYPE");
		sleeptime = BPAFConfig.getServiceSleepTime();
		System.out.println("serviceType :"+serviceType);
	}

	/**
	 * Cached stub; null means not yet connected or reset, and getService builds a new one on its
	 * next call.
	 */
	protected EsbService esbService = null;

	public EsbAdaptorImpl() {

	}

	/* (non-Javadoc)
	 * @see com.torbedex.bpaf.service.EsbAdaptor#getService()
	 */
	public EsbService getService() throws RemoteException, EsbException {

		// Once a stub is cached it is returned with no check or retry, so it stays in use until
		// setEsbService replaces it.
		if (esbService == null) {
			
			// j++ in the condition makes j equal 1, 2 and 3 inside the body, giving at most three
			// attempts; that count appears in the log message.
			for(int j=0;j++<3;){
				try {
					if ("rmi".equalsIgnoreCase(serviceType)) {
						esbService = new RmiServiceLocator().getEsbService();

					}else if("hessian".equalsIgnoreCase(serviceType)){
						esbService = new HessianServiceLocator().getEsbService();

					}else{
						//other service types use the web service locator
						esbService = new EsbServiceServiceLocator().getEsbService();

					}

					// A false check is not an exception, so no pause follows and the next attempt
					// starts at once; if the third attempt also returns false, the loop ends with
					// that stub still cached and returned.
					if ( esbService.checkService() ) {
						break;
					}
					
				} catch (Exception e) {
					// Cleared so a stub from a failed attempt is never cached or returned.
					esbService = null;
					String msg = serviceType + "第"+j+"次连接失败，无法获取服务连接:"+BPAFConfig.getProperty("ESB_SERVICE_URL");
					logger.error(msg,e);
					// Sleeping inside this block holds the adaptor's monitor, so other threads
					// entering a block synchronized on this adaptor wait out the pause too.
					synchronized (this) {
						try {
							Thread.sleep(sleeptime);
						} catch (InterruptedException e1) {
							logger.debug(e1);
							Thread.currentThread().interrupt();
							// Leaves the retry loop with esbService null, so the RemoteException
							// below is thrown; the interrupt flag is set again so callers can
							// still see it.
							break;
						}
					}					
				}
			
			}
		}

		// After three failed attempts the connection error is reported to the caller here.
		if (esbService == null)
			throw new RemoteException(serviceType + "无法获取服务连接:"
					+ BPAFConfig.getProperty("ESB_SERVICE_URL"));
		return esbService;
	}


	/**
	 * Passing null drops the cached stub and forces a fresh connection on the next getService
	 * call; a non-null stub is used as given, without checkService.
	 */
	public void setEsbService(EsbService esbService) throws RemoteException, EsbException {
		this.esbService = esbService;
	}


	public Pagelet listAdvices(int pageIndex, int pageSize) throws RemoteException, EsbException {
		
		return getService().listAdvices(pageIndex, pageSize);
	}


	public void createActivity(Activity activity) throws RemoteException, EsbException {
		getService().createActivity(activity);
	}


	public void createAdparticipant(Adparticipant adparticipant) throws RemoteException, EsbException {
		getService().createAdparticipant(adparticipant);
	}


	public void createAdvice(Advice advice) throws RemoteException, EsbException {
		getService().createAdvice(advice);
	}


	public void delActivityByAdviceId(String adviceId) throws RemoteException, EsbException {
		getService().delActivityByAdviceId(adviceId);
	}


	public void delAdparticipantByAdviceId(String adviceId) throws RemoteException, EsbException {
		getService().delAdparticipantByAdviceId(adviceId);
	}


	public Activity findActivitysByAdviceId(String adviceId) throws RemoteException, EsbException {
		return getService().findActivitysByAdviceId(adviceId);
	}


	public List findAdparticipantsByAdviceId(String adviceId) throws RemoteException, EsbException {
		// A null array from the service yields a null list, not an empty one; otherwise
		// Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
		// UnsupportedOperationException.
		Object[] objs = getService().findAdparticipantsByAdviceId(adviceId);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}


	public Advice findAdviceById(String adviceId) throws RemoteException, EsbException {
		// Forwards to the remote getAdviceById, the same call that getAdviceById below makes.
		return this.getService().getAdviceById(adviceId);
	}


	public List findAdvicesBySysCode(String syscode) throws RemoteException, EsbException {
		// Same conversion as findAdparticipantsByAdviceId: null stays null, and a non-null array
		// becomes a fixed-size list.
		Object[] objs = getService().findAdvicesBySysCode(syscode);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}

	public List getAdviceByProcessId(String processid) throws RemoteException, EsbException {
		Object[] objs = getService().getAdviceByProcessId(processid);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}


	/**
	 * Filter values are passed through unchanged; how null or empty filters are treated is decided
	 * by the remote service.
	 */
	public Pagelet listAdvices(int currPage, int pageSize, String syscode, String processId, String activeName) throws RemoteException, EsbException {
		return getService().listAdvices(currPage, pageSize, syscode, processId, activeName);
	}


	public void modAdvice(Advice advice) throws RemoteException, EsbException {
		getService().modAdvice(advice);
	}


	public Advice findAdviceByActivityId(String activityId) throws RemoteException, EsbException {
		// Uses the same remote call as getAdviceByActiveId, so both methods return the same result
		// for one id.
		return getService().getAdviceByActiveId(activityId);
	}


	public void deleteAdvicesByIds(String[] ids) throws RemoteException, EsbException {
		getService().delAdvicesByIds(ids);
	}


	public void sendToEsb(String senderId, String msgType, Object[] esbMapItemObjs) throws RemoteException, EsbException {
		getService().sendToEsb(senderId, msgType, esbMapItemObjs);
	}


	public String getEsbVersion() throws RemoteException, EsbException {
		return getService().getEsbVersion();
	}


	public void createNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException {
		getService().createNonAdparticipant(nonadparticipant);
	}


	public void delNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException {
		getService().delNonAdparticipant(nonadparticipant);
	}


	public void delNonAdparticipantByAdviceId(String adviceId) throws RemoteException, EsbException {
		getService().delNonAdparticipantByAdviceId(adviceId);
	}


	public List findNonAdparticipantsByAdviceId(String adviceId) throws RemoteException, EsbException {
		Object[] objs = getService().findNonAdparticipantsByAdviceId(adviceId);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}


	public List findNonAdparticipantsByProcessId(String processId) throws RemoteException, EsbException {
		Object[] objs = getService().findNonAdparticipantsByProcessId(processId);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}

	public void modNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException {
		getService().modNonAdparticipant(nonadparticipant);
	}


	public void cfgAdviceBySysCode(String sysCode, Advice advice) throws RemoteException, EsbException {
		getService().cfgAdviceBySysCode(sysCode, advice);
	}
	
	/**
	 * Overload that sends a status string instead of a full Advice; both forward to the remote
	 * method of the same name.
	 */
	public void cfgAdviceBySysCode(String sysCode, String status) throws RemoteException, EsbException {
		getService().cfgAdviceBySysCode(sysCode ,status);
	}


	public List findAdviceByActiveId(String activeId) throws RemoteException, EsbException {
		// Returns every match as a list, unlike getAdviceByActiveId, which returns one Advice.
		Object[] objs = getService().findAdviceByActiveId(activeId);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}


	public Advice getAdviceByActiveId(String activeId) throws RemoteException, EsbException {
		return getService().getAdviceByActiveId(activeId);
	}


	public Advice getAdviceById(String id) throws RemoteException, EsbException {
		return getService().getAdviceById(id);
	}


	public List queryLeaderByReportId(String reportid) throws RemoteException, EsbException {
		Object[] objs = getService().queryLeaderByReportId(reportid);
		List list = null;
		if(objs != null)
			list = Arrays.asList(objs);
		return list;
	}


	public Report queryReportByActiveId(String activeid) throws RemoteException, EsbException {
		return getService().queryReportByActiveId(activeid);
	}


	public void createReportCfg(Report report, List<Leader> leaders) throws RemoteException, EsbException {
		// A null leader list skips the remote call entirely, so the report is not sent either; an
		// empty list still sends the report with a zero-length array. For example, two leaders
		// give objs of length 2, filled in list order.
		if(leaders != null){
			Object[] objs = new Object[leaders.size()];
			for(int i=0;i<leaders.size();i++){
				objs[i] = leaders.get(i);
			}
			getService().createReportCfg(report, objs);
		}
	}


	public void modReportCfg(Report report, List<Leader> leaders) throws RemoteException, EsbException {
		// Same null rule as createReportCfg: with no leader list the remote modReportCfg is never
		// called.
		if(leaders != null){
			Object[] objs = new Object[leaders.size()];
			for(int i=0;i<leaders.size();i++){
				objs[i] = leaders.get(i);
			}
			getService().modReportCfg(report, objs);
		}
	}
	/* (non-Javadoc)

	 * @see com.torbedex.bpaf.service.EsbAdaptor#getAllContentCfg()

	 */

	public HashMap getAllContentCfg() throws RemoteException, EsbException {
		Object[] objs=getService().getAllContentCfg();
		// The remote result must be an EsbMapItem[] at runtime or the cast throws
		// ClassCastException; the map from toMap is then cast to HashMap.
		return (HashMap) MapItemHelper.toMap((EsbMapItem[])objs);
	}

	/* (non-Javadoc)

	 * @see com.torbedex.bpaf.service.EsbAdaptor#updateContentCfgs(java.lang.Object[])

	 */

	public void updateContentCfgs(Object[] contentCfgArray) throws RemoteException, EsbException {
		getService().updateContentCfgs(contentCfgArray);
	}


	public void delRelatedDataByChangedUrmsId(String dataid) throws RemoteException, EsbException{
		getService().delRelatedDataByChangedUrmsId(dataid);
	}

	

	/* (non-Javadoc)

	 * @see com.torbedex.bpaf.service.EsbAdaptor#getEsbWebConfigProperties(java.util.HashMap)

	 */

	public HashMap getEsbWebConfigProperties(HashMap map) throws RemoteException, EsbException {
		// The request map is converted to EsbMapItem form for transport, and the reply is
		// converted back the same way as in getAllContentCfg.
		Object[] objs=getService().getEsbWebConfigProperties(MapItemHelper.toEsbMapItem(map));
		return (HashMap) MapItemHelper.toMap((EsbMapItem[])objs);
	}

	/* (non-Javadoc)

	 * @see com.torbedex.bpaf.service.EsbAdaptor#setEsbWebConfigProperties(java.util.HashMap)

	 */

	public void setEsbWebConfigProperties(HashMap map) throws RemoteException, EsbException {
		// The map is sent in the same EsbMapItem form as getEsbWebConfigProperties, but nothing is
		// returned.
		getService().setEsbWebConfigProperties(MapItemHelper.toEsbMapItem(map));
	}

}
