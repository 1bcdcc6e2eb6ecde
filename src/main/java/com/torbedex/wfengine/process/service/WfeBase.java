package com.torbedex.wfengine.process.service;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.definition.model.WfAccreditLog;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSelectStrategy;
import com.torbedex.wfengine.definition.model.WfShowStrategy;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.definition.model.WfWorkday;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfClientData;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessPath;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 流程引擎的基础操作
 * 
 */
public interface WfeBase extends Remote {
	/**
	 * 检查服务
	 * 
	 */
	public boolean checkService() throws RemoteException, WfeException;

	public void genSerialModel(Org operator, Pagelet pagelet, WfProcess process, WfActivity activity, WfRoute route,
			WfExpression expression, WfActivityInstance activityInstance, WfProcessInstance processInstance,
			WfRouteInstance routeInstance, WfWorkitem workitem, WfProcessTrace trace,
			WfActorProperty actorProperty, WfParticipant participant, WfWorkday workday, WfSyscode syscode,
			WfApptype apptype, WfAccredit accredit, WfAccreditLog accreditlog, WfToreadGroup wfToread,
			WfWorkitemGroup wfWorkGroup, WfMapItem mapItem, WfClientData wfClientData, WfActivityNote actNote,
			WfShowStrategy p_form, WfJSStrategy p_js, WfEXPStrategy p_exp, WfSelectStrategy p_sel, WfProcessPath pp)
			throws RemoteException, WfeException, WfeException;

	/**
	 * 
	 * @param sql String
	 * @param keys String[]
	 * @param params Object[]
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFindObjectListByParams(String sql, String[] keys, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 分页列表查询
	 * 
	 * @param sql String
	 * @param params Object[]
	 * @param pageNo int
	 * @param pageSize int
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFind(String sql, Object[] params, int pageNo, int pageSize) throws RemoteException, WfeException;

	/**
	 * 
	 * @param sql String
	 * @param key String
	 * @param param Object
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFindObjectListByParam(String sql, String key, Object param) throws RemoteException,
			WfeException;

	/**
	 * 列表查询
	 * 
	 * @param sql String
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFind(String sql) throws RemoteException, WfeException;

	/**
	 * 
	 * @param sql String
	 * @param param Object
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFind(String sql, Object param) throws RemoteException, WfeException;

	/**
	 * 
	 * @param sql String
	 * @param params Object[]
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFind(String sql, Object[] params) throws RemoteException, WfeException;

	/**
	 * 分页列表查询
	 * 
	 * @param sql String
	 * @param pageNo int
	 * @param pageSize int
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet doFind(String sql, int pageNo, int pageSize) throws RemoteException, WfeException;

	/**
	 * 查询记录数
	 * 
	 * @param sql String
	 * @return int
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public int countRows(String sql) throws RemoteException, WfeException;

	public int countRows(String sql, Object param) throws RemoteException, WfeException;

	public int countRows(String sql, Object[] params) throws RemoteException, WfeException;

	/**
	 * 执行更新
	 * 
	 * @param sql String
	 * @return int
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public int executeUpdate(String sql) throws RemoteException, WfeException;

	public int executeUpdate(String sql, Object[] params) throws RemoteException, WfeException;

}
