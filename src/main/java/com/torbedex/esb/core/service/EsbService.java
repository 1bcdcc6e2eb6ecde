/*
 * Remote contract for the ESB web service that extends EsbBase with domain operations. It groups
 * create, modify, delete and lookup calls for Advice, Activity, Adparticipant and Nonadparticipant
 * records, keyed by advice id, process id, active id or system code. It also covers Report
 * configuration, sending messages to the ESB, and reading and writing server configuration items.
 * Every method declares EsbException and RemoteException, so callers must handle both. Many
 * lookups return Object[] rather than typed arrays, leaving each element to be cast by the caller.
 */
package com.torbedex.esb.core.service;

import com.torbedex.esb.advice.model.Activity;
import com.torbedex.esb.advice.model.Adparticipant;
import com.torbedex.esb.advice.model.Advice;
import com.torbedex.esb.advice.model.Nonadparticipant;
import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;
import com.torbedex.esb.report.model.Report;

import java.rmi.RemoteException;

//调用esb的客户端接口
public interface EsbService extends EsbBase
{
       //发文信息
       public Object[] listAdvicedProcess( int pageNo, int pageSize) throws EsbException, RemoteException;
       /**
        * Paged listing whose result arrives as a Pagelet, while listAdvicedProcess above takes the
        * same pageNo and pageSize but returns a plain Object[].
        */
       public Pagelet listAdvices( int pageNo, int pageSize) throws EsbException, RemoteException;
       public Advice getAdviceById( String id ) throws EsbException, RemoteException;     
       public void modAdvice( Advice advice ) throws EsbException, RemoteException;   
       /**
        * The create, modify and delete calls return void, so a caller learns of success only by
        * the absence of an exception.
        */
       public void createAdvice( Advice advice ) throws EsbException, RemoteException; 
       public Object[] getAdviceByProcessId(String s) throws EsbException, RemoteException;         
       /*
        * 根据发送系统编号查询相关的活动信息
        */
       public Object[] findAdvicesBySysCode ( String sysCode ) throws EsbException, RemoteException;
       public void delAdvice( Advice advice ) throws EsbException, RemoteException;
       /*
        * 取得活动信息
        */       
       public Activity findActivitysByAdviceId(String s) throws EsbException, RemoteException;
       /**
        * Process-id lookups sit alongside the advice-id lookups for activities, participants and
        * non-participants, so callers can start from either key.
        */
       public Object[] findActivitysByProcessId(String s) throws EsbException, RemoteException;
       public Object[] findAdparticipantsByAdviceId( String adviceId) throws EsbException, RemoteException;
       public Object[] findAdparticipantsByProcessId(String isProcessId) throws EsbException, RemoteException ;
       public void createAdparticipant( Adparticipant adparticipant )throws EsbException, RemoteException ;    
       public void delActivity( Activity activity) throws EsbException, RemoteException;
       public void modActivity( Activity activity) throws EsbException, RemoteException;
       /**
        * The ByAdviceId delete variants take only the id string, whereas the plain delete methods
        * take the full record.
        */
       public void delActivityByAdviceId(String s) throws EsbException, RemoteException;
       public void delAdparticipant( Adparticipant adparticipants ) throws EsbException, RemoteException;
       public void modAdparticipant( Adparticipant adparticipants ) throws EsbException, RemoteException; 
       public void delAdparticipantByAdviceId( String s) throws EsbException, RemoteException;
       /**
        * Takes an array of ids, so several advices can be removed in one remote call.
        */
       public void delAdvicesByIds( String[] id ) throws EsbException, RemoteException;
       public void createActivity(Activity activity)  throws EsbException, RemoteException ;   
       /**
        * Returns one Advice for an active id, whereas findAdviceByActiveId further down returns an
        * Object[] for the same kind of key.
        */
       public Advice getAdviceByActiveId( String activeId )  throws EsbException, RemoteException ;
       /**
        * Overload of listAdvices that adds three string conditions to the same paging arguments.
        */
       public Pagelet listAdvices(int pageNo, int pageSize,String condition1,String condition2,String condition3) throws EsbException, RemoteException;

       /**
        * 往esb发送报文
        * @param senderid：  发送者id
        * @param messageIdentification: 接收service
        * @param messages：报文内容
        * @throws EsbException
        * @throws RemoteException
        */
       public void sendToEsb(String senderid, String messageIdentification, Object[] messages) throws EsbException, RemoteException;
       
       /**
        * 获取当前esb的版本
        * @return
        * @throws EsbException
        * @throws RemoteException
        */
        public String getEsbVersion()throws EsbException, RemoteException;
        
        //非参与人发文经办信息
        public Object[] findNonAdparticipantsByAdviceId( String adviceId) throws EsbException, RemoteException;
        /**
         * The Nonadparticipant calls mirror the Adparticipant ones above: lookups by advice or
         * process id, create, delete, modify, and delete by advice id.
         */
        public Object[] findNonAdparticipantsByProcessId(String isProcessId) throws EsbException, RemoteException ;
        public void createNonAdparticipant( Nonadparticipant nonadparticipant )throws EsbException, RemoteException ;    
        public void delNonAdparticipant( Nonadparticipant nonadparticipant) throws EsbException, RemoteException;
        public void modNonAdparticipant( Nonadparticipant nonadparticipant) throws EsbException, RemoteException;
        public void delNonAdparticipantByAdviceId( String adviceid) throws EsbException, RemoteException;
        /**
         * This name has two overloads: one takes a system code with an Advice, the other a new
         * system code with a process id.
         */
        public void cfgAdviceBySysCode(String syscode,Advice advice)throws EsbException, RemoteException;
        public void cfgAdviceBySysCode(String newSyscode,String processid)throws EsbException, RemoteException;
        /**
         * Takes the advice ids as an Object[], unlike delAdvicesByIds, which takes a String[].
         */
        public void cfgAdviceByAdviceId(Object[] adviceid,Advice advice)throws EsbException, RemoteException;
        /*
         * 根据包含主线id查找活动信息
         */
        public Object[] findAdviceByActiveId( String activeId )  throws EsbException, RemoteException ;
        
        /*
         * 通过数据活动id查找领导批阅信息
         */
        public Report queryReportByActiveId(String activeId)throws EsbException, RemoteException;
        /*
         * 通过id查找领导的批阅信息
         */
        public Object[] queryLeaderByReportId(String id)throws EsbException, RemoteException;
        /*
         * 创建批阅信息
         */
        public void createReportCfg(Report report,Object[] obj)throws EsbException, RemoteException;
        /*
         * 修改批阅的信息
         */
        public void modReportCfg(Report report,Object[] obj)throws EsbException, RemoteException;
        /*
         * 查询批阅的信息
         */
        public Object[] getAllContentCfg()throws EsbException, RemoteException;
        /*
         * 修改多个批阅信息
         */
        public void updateContentCfgs(Object[] cfs)throws EsbException, RemoteException;
        
        /**
         * 根据来文的处理编号删除和urms有关的来文信息
         * @param processId
         */
        public void delRelatedDataByChangedUrmsId(String processId)throws EsbException, RemoteException;
        
        /**
         * 获取esb web服务端的配置信息
         * @param itemName
         * @return
         * @throws EsbException
         * @throws RemoteException
         */
        public Object[] getEsbWebConfigProperties(Object[] itemName)throws EsbException, RemoteException;
        
        /**
         * 设置esb web服务端的配置文件
         * @param items
         * @throws EsbException
         * @throws RemoteException
         */
        public void setEsbWebConfigProperties(Object[] items)throws EsbException, RemoteException;
}
