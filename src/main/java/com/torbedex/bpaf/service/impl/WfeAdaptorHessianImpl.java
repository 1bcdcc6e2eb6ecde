/*
 * Subclass of WfeAdaptorImpl that overrides the adaptor's list-returning queries so that rows
 * arriving as nested arrays come back as List objects. Each override calls the same-named method
 * on super.getService() with the same arguments. When a Pagelet comes back with a non-null page
 * list, the page list is swapped for a copy made by innerArray2List and the same Pagelet is
 * returned. Two methods get a bare Object[] instead of a Pagelet: getWorkitemByApptypeGroup
 * returns it as a List, and queryWfProcessByOrg returns it as an array. WfeException and
 * RemoteException from the service propagate unchanged, and null results are returned as null
 * except in getWorkitemByApptypeGroup.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.helper.MapItemHelper;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 重写Adaptor中返回列表数据的方法，将服务返回结果中的数组元素重新转换为List
 * 
 */
public class WfeAdaptorHessianImpl extends WfeAdaptorImpl{
	/**
	 * 将数组中的数组元素转为List
	 * 
	 * @param objs
	 * @return
	 */
	private Object[] innerArray2List(Object[] objs) {

		// The copy has the same length as the input and the input array is left untouched. A null
		// argument would throw NullPointerException, so every caller checks for null first; an
		// empty array yields an empty array.
		Object[] newObjs = new Object[objs.length];

		for (int i = 0; i < objs.length; i++) {
			Object obj = objs[i];
			// Only top-level Object[] elements are converted, so arrays nested inside them stay
			// arrays. Primitive arrays such as int[] are not instances of Object[] and are copied
			// unchanged, and so are null elements. For example, {"a", {1, 2}, null} becomes {"a",
			// [1, 2], null}.
			if (obj instanceof Object[]) {
				// Arrays.asList gives a fixed-size list backed by the element array: set writes
				// through to that array, while add or remove throw UnsupportedOperationException.
				newObjs[i] = Arrays.asList((Object[]) obj);
			} else {
				newObjs[i] = obj;
			}
		}
		return newObjs;

	}

	/**
	 * Overload without a system code; it otherwise follows the same pattern as the six-argument
	 * version below.
	 */
	public Pagelet queryProcessNotDeleteByCorp(java.lang.String corpid,
			java.lang.String apptype, java.lang.String processname, int iCurrPage, int iPageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryProcessNotDeleteByCorp(corpid, apptype, processname, iCurrPage, iPageSize);
		// Both checks are needed: the service may return no Pagelet, or a Pagelet whose page list
		// is null, and innerArray2List cannot take null.
		if(let!=null && let.getPageList()!=null){
			// The Pagelet returned by the service is changed in place, so the caller receives the
			// same instance with its page list replaced.
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param corpid
	 *            机构id
	 * @param syscode
	 *            系统代码
	 * @param apptype
	 *            流程类型
	 * @param processname
	 *            名称
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 */
	public Pagelet queryProcessNotDeleteByCorp(java.lang.String corpid,
			java.lang.String syscode, java.lang.String apptype, java.lang.String processname,
			int iCurrPage, int iPageSize) throws WfeException,
			RemoteException {

		// Same as the five-argument overload, with syscode passed through as an extra filter
		// argument.
		Pagelet let = super.getService().queryProcessNotDeleteByCorp(corpid, syscode, apptype, processname, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public List getWorkitemByApptypeGroup(java.lang.String orgid,
			java.lang.String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {

		// This service call returns a bare array rather than a Pagelet, so there is no page list
		// to replace.
		Object[] objs = super.getService().getWorkitemByApptypeGroup(orgid, status, pageIndex, pageSize);
		if(objs!=null){
			// The result is a fixed-size list over the converted array: callers can read it and
			// set elements but cannot add or remove rows.
			return Arrays.asList(innerArray2List(objs));
		}
		// A null service result becomes a new, mutable, empty ArrayList, so this method never
		// returns null, unlike the Pagelet-returning methods.
		return new ArrayList();

	}

	/**
	 * The three getWorkitemList overloads differ only in which of systemCode and appType they
	 * forward. Each converts the page list in the same way.
	 */
	public Pagelet getWorkitemList(String orgId, String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().getWorkitemList( orgId, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet getWorkitemList(String systemCode, String orgId, String status, int pageIndex,
			int pageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().getWorkitemList( systemCode, orgId, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet getWorkitemList(String systemCode, String appType, String orgId, String status,
			int pageIndex, int pageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().getWorkitemList( systemCode, appType, orgId, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * Forwards appType, orgId, status and paging arguments unchanged; conversion happens only when
	 * both the Pagelet and its page list are non-null.
	 */
	public Pagelet getWorkitemListByApptype(java.lang.String appType,
			java.lang.String orgId, java.lang.String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().getWorkitemListByApptype( appType, orgId, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param systemCode
	 *            系统代码
	 * @param appType
	 *            应用代码
	 * @param orgId
	 *            机构id
	 * @param status
	 *            状态
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryWorkitemList(java.lang.String systemCode, java.lang.String appType,
			java.lang.String orgId, java.lang.String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {

		// The service call declares RemoteException before WfeException, which has no effect on
		// behaviour; either exception propagates to the caller.
		Pagelet let = super.getService().queryWorkitemList( systemCode, appType, orgId, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 *
	 * @param apptype
	 *            流程类型
	 * @param processname
	 *            名称
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 */
	public Pagelet queryProcessNotDeleteByName(java.lang.String apptype,
			java.lang.String processname, int iCurrPage, int iPageSize) throws WfeException,
			RemoteException {

		// Both queryProcessNotDeleteByName overloads forward their arguments in the order received
		// and post-process the page list identically.
		Pagelet let = super.getService().queryProcessNotDeleteByName( apptype, processname, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param syscode
	 *            系统代码
	 * @param apptype
	 *            流程类型
	 * @param processname
	 *            名称
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 */
	public Pagelet queryProcessNotDeleteByName(java.lang.String syscode,
			java.lang.String apptype, java.lang.String processname, int iCurrPage, int iPageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryProcessNotDeleteByName( syscode, apptype, processname, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param corpid
	 *            机构id
	 * @param syscode
	 *            系统代码
	 * @param apptype
	 *            流程类型
	 * @param isshow
	 *            是否显示
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryProcessNotDeleteBySystem(java.lang.String corpid,
			java.lang.String syscode, java.lang.String apptype, java.lang.String isshow,
			int iCurrPage, int iPageSize) throws RemoteException, WfeException {

		// Of the four queryProcessNotDeleteBySystem overloads, this is the only one that also
		// forwards the isshow argument to the service.
		Pagelet let = super.getService().queryProcessNotDeleteBySystem( corpid, syscode, apptype, isshow, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param syscode
	 *            系统代码
	 * @param apptype
	 *            流程类型
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 */
	public Pagelet queryProcessNotDeleteBySystem(java.lang.String syscode,
			java.lang.String apptype, int iCurrPage, int iPageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryProcessNotDeleteBySystem(syscode, apptype, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * 
	 * @param corpid
	 *            机构id
	 * @param syscode
	 *            系统代码
	 * @param apptype
	 *            流程类型
	 * @param iCurrPage
	 * @param iPageSize
	 * @return
	 */
	public Pagelet queryProcessNotDeleteBySystem(java.lang.String corpid,
			java.lang.String syscode, java.lang.String apptype, int iCurrPage,
			int iPageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().queryProcessNotDeleteBySystem(corpid, syscode, apptype, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * Takes no page number or size; paging of the result, if any, is decided by the service.
	 */
	public Pagelet queryProcessNotDeleteBySystem(java.lang.String syscode)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryProcessNotDeleteBySystem(syscode);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	/**
	 * No-argument variant; the conversion still applies to whatever page list the service returns.
	 */
	public Pagelet listNotDelWfProcesses() throws WfeException,
			RemoteException {

		Pagelet let = super.getService().listNotDelWfProcesses();
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet listNotDelWfProcesses(String apptype, int iCurrPage,
			int iPageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().listNotDelWfProcesses(apptype, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet listNotDelWfProcesses(String corpid, java.lang.String apptype, int iCurrPage,
			int iPageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().listNotDelWfProcesses(corpid, apptype, iCurrPage, iPageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAllWorkitemsByActivity(java.lang.String activityid,
			java.lang.String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {

		// The two queryAllWorkitemsByActivity overloads differ only in the optional leading corpid
		// argument.
		Pagelet let = super.getService().queryAllWorkitemsByActivity( activityid, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAllWorkitemsByActivity(String corpid, String activityid, String status,
			int pageIndex, int pageSize) throws WfeException, RemoteException {

		Pagelet let = super.getService().queryAllWorkitemsByActivity(corpid, activityid, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAllWorkitemsByProcess(java.lang.String processid,
			java.lang.String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {

		// Workitems are queried by process id and status; the page list is converted the same way
		// as for the activity query.
		Pagelet let = super.getService().queryAllWorkitemsByProcess(processid, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAllWorkitemsByProcess(java.lang.String corpid,
			java.lang.String processid, java.lang.String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryAllWorkitemsByProcess(corpid, processid, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAllWorkitemsByTitle(String title, String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {

		// Title-based workitem query with the same null guard and in-place page list replacement.
		Pagelet let = super.getService().queryAllWorkitemsByTitle(title, status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAcceptAccredits(String orgid, java.lang.String syscode)
			throws WfeException, RemoteException {

		// Has no paging arguments; the same null guard and conversion apply to the returned page
		// list.
		Pagelet let = super.getService().queryAcceptAccredits( orgid, syscode);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAcceptAccredits(java.lang.String orgid) throws WfeException,
			RemoteException {

		Pagelet let = super.getService().queryAcceptAccredits(orgid);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAccreditsByIsStartup(String orgid, String syscode, String status)
			throws WfeException, RemoteException {

		// The two queryAccreditsByIsStartup overloads differ only in whether syscode is forwarded.
		Pagelet let = super.getService().queryAccreditsByIsStartup(orgid, syscode, status);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryAccreditsByIsStartup(java.lang.String orgid, String status)
			throws WfeException, RemoteException {

		Pagelet let = super.getService().queryAccreditsByIsStartup(orgid, status);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryWorkitemsByCondition(HashMap paraMap,
			java.lang.String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {

		// The HashMap parameter is first converted by MapItemHelper.toWfMapItem, because the
		// service call takes that converted form rather than the map itself.
		Pagelet let = super.getService().queryWorkitemsByCondition(MapItemHelper.toWfMapItem(paraMap),status, pageIndex, pageSize);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryWfActivityByOrg(String orgid, java.lang.String orgtype)
			throws WfeException, RemoteException {

		// Activity and route queries by organisation share this shape: orgid and orgtype are
		// passed through and the page list is converted.
		Pagelet let = super.getService().queryWfActivityByOrg(orgid, orgtype);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Pagelet queryWfRouteByOrg(String orgid,
			java.lang.String orgtype) throws WfeException, RemoteException {

		Pagelet let = super.getService().queryWfRouteByOrg( orgid, orgtype);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

	public Object[] queryWfProcessByOrg(java.lang.String orgid,
			java.lang.String orgtype) throws WfeException, RemoteException {

		// Unlike getWorkitemByApptypeGroup, this method keeps the array return type and returns
		// null when the service returns null.
		Object[] objs = super.getService().queryWfProcessByOrg(orgid, orgtype);
		if(objs != null){
			// Reassigning the local variable replaces the service's array with the converted copy;
			// the original array is not modified.
			objs = innerArray2List(objs);
		}
		return objs;

	}

	public Pagelet findWfApptypeBySyscode(String Syscode) throws WfeException,
			RemoteException {

		// The parameter is forwarded unchanged; the Pagelet's page list goes through the same
		// conversion.
		Pagelet let = super.getService().findWfApptypeBySyscode(Syscode);
		if(let!=null && let.getPageList()!=null){
			let.setPageList(innerArray2List(let.getPageList()));
		}
		return let;

	}

}
