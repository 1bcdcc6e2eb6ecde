package com.torbedex.bpaf.service;

import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;
import com.torbedex.esb.core.service.EsbService;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

//EsbAdaptor is a Java interface that defines service call method
//wrapper.
//提供EsbService远程服务接口方法的包装
public interface EsbAdaptor {
	
	/**
	 * Returns the remote EsbService that every other method delegates to. RemoteException covers
	 * transport failures and EsbException comes from the service. In EsbAdaptorImpl the
	 * List-returning methods wrap the arrays the service returns, and they give null rather than
	 * an empty List when the service returns null.
	 */
	public EsbService getService() throws RemoteException, EsbException;
	/**
	 * Unfiltered page listing. The five-argument overload takes the same paging values plus the
	 * syscode, processId and activeName filters.
	 */
	public Pagelet listAdvices(int pageIndex, int pageSize) throws RemoteException, EsbException;

	/**
	 * @param activity
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void createActivity(Activity activity) throws RemoteException, EsbException;

	/**
	 * @param adparticipant
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void createAdparticipant(Adparticipant adparticipant) throws RemoteException, EsbException;

	/**
	 * @param advice
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void createAdvice(Advice advice) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void delActivityByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void delAdparticipantByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Activity findActivitysByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List findAdparticipantsByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Advice findAdviceById(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param syscode
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List findAdvicesBySysCode(String syscode) throws RemoteException, EsbException;

	/**
	 * @param processid
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List getAdviceByProcessId(String processid) throws RemoteException, EsbException;

	/**
	 * @param currPage
	 * @param pageSize
	 * @param syscode
	 * @param processId
	 * @param activeName
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Pagelet listAdvices(int currPage, int pageSize, String syscode, String processId, String activeName) throws RemoteException, EsbException;

	/**
	 * @param advice
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void modAdvice(Advice advice) throws RemoteException, EsbException;

	/**
	 * @param activityId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Advice findAdviceByActivityId(String activityId) throws RemoteException, EsbException;

	/**
	 * @param ids
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void deleteAdvicesByIds(String[] ids) throws RemoteException, EsbException;

	/**
	 * @param senderId
	 * @param msgType
	 * @param esbMapItemObjs
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void sendToEsb(String senderId, String msgType, Object[] esbMapItemObjs) throws RemoteException, EsbException;

	/**
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public String getEsbVersion() throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List findNonAdparticipantsByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param processId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List findNonAdparticipantsByProcessId(String processId) throws RemoteException, EsbException;

	/**
	 * @param nonadparticipant
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void createNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException;

	/**
	 * @param nonadparticipant
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void delNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException;

	/**
	 * @param nonadparticipant
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void modNonAdparticipant(Nonadparticipant nonadparticipant) throws RemoteException, EsbException;

	/**
	 * @param adviceId
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void delNonAdparticipantByAdviceId(String adviceId) throws RemoteException, EsbException;

	/**
	 * @param activeId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Advice getAdviceByActiveId(String activeId) throws RemoteException, EsbException;

	/**
	 * @param sysCode
	 * @param status
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void cfgAdviceBySysCode(String sysCode, String status) throws RemoteException, EsbException;
	
	/**
	 * @param sysCode
	 * @param newAdvice
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void cfgAdviceBySysCode(String sysCode, Advice newAdvice) throws RemoteException, EsbException;

	/**
	 * @param activeId
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List findAdviceByActiveId(String activeId) throws RemoteException, EsbException;

	/**
	 * @param id
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Advice getAdviceById(String id) throws RemoteException, EsbException;

	/**
	 * @param reportid
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public List queryLeaderByReportId(String reportid) throws RemoteException, EsbException;

	/**
	 * @param activeid
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public Report queryReportByActiveId(String activeid) throws RemoteException, EsbException;

	/**
	 * @param report
	 * @param leaders
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void createReportCfg(Report report, List<Leader> leaders) throws RemoteException, EsbException;

	/**
	 * @param report
	 * @param leaders
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void modReportCfg(Report report, List<Leader> leaders) throws RemoteException, EsbException;
	/**
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public HashMap getAllContentCfg() throws RemoteException, EsbException;
	
	/**
	 * @param contentCfgArray
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void updateContentCfgs(Object[] contentCfgArray) throws RemoteException, EsbException ;
	
	/**
	 * @param dataid
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void delRelatedDataByChangedUrmsId(String dataid) throws RemoteException, EsbException ;

	/**
	 * @param map
	 * @return
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public HashMap getEsbWebConfigProperties(HashMap map) throws RemoteException, EsbException ;
	
	/**
	 * @param map
	 * @throws RemoteException
	 * @throws EsbException
	 */
	public void setEsbWebConfigProperties(HashMap map) throws RemoteException, EsbException ;

	
}
