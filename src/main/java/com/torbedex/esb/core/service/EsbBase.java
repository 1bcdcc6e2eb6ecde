/*
 * Base remote contract for the ESB web service, in which every method declares both EsbException
 * and RemoteException. It offers a service check and a family of query methods returning a
 * Pagelet. Those take a query string alone, with one value or an array of values, with named
 * parameters, or with an int pair. Row counting and update execution complete it, and EsbService
 * extends it with the domain operations.
 */
package com.torbedex.esb.core.service;

import com.torbedex.esb.common.exception.EsbException;
import com.torbedex.esb.common.helper.Pagelet;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EsbBase extends Remote
{   

     /**
      * 检测webservice是否在嘈杂状态
      * @return
      * @throws EsbException
      * @throws RemoteException
      */
     public boolean checkService() throws EsbException,RemoteException;  
     //分页查询
     public Pagelet doFindObjectListByParams ( String hql,String[] paramNames, Object[] paramValues ) throws EsbException,RemoteException;        
     public Pagelet doFind(String s, Object obj, int i, int j)throws EsbException,RemoteException;
     public Pagelet doFind(String s, Object aobj[], int i, int j)throws EsbException,RemoteException;
     public Pagelet doFindObjectListByParam( String hql,String paramName, Object paramValue ) throws EsbException,RemoteException;  
     public Pagelet doFind(String s) throws EsbException,RemoteException;
     public Pagelet doFind(String s, Object obj )throws EsbException,RemoteException;
     public Pagelet doFind(String s, Object aobj[]) throws EsbException,RemoteException;
     public Pagelet doFind(String s, int i, int j)throws EsbException,RemoteException;
   
     /**
      * countRows and executeUpdate mirror the doFind overloads by taking the query string alone,
      * with one value, or with an array of values, and each returns an int.
      */
     public int countRows(String s)throws EsbException,RemoteException;
     public int countRows(String s, Object obj)throws EsbException,RemoteException;
     public int countRows(String s, Object aobj[])throws EsbException,RemoteException;
     public int executeUpdate(String s)throws EsbException,RemoteException;
     public int executeUpdate(String s, Object aobj[])throws EsbException,RemoteException;

}
