/*
 * Declares the remote administrative operations the engine adds on top of the WfeBase queries.
 * These cover returning, reassigning or sharing work items, moving a process to another activity,
 * withdrawing, suspending and resuming, stopping instances, and deleting or updating stored
 * records. Each method declares RemoteException and WfeException. Most end with an Object[] params
 * array whose contents the interface leaves to the implementation. Assign and assist are each
 * overloaded: one form works on one work item with an explicit target Org, the other on an array
 * of work item ids with a memo.
 */
package com.torbedex.wfengine.process.service;

import com.torbedex.wfengine.client.model.Org;

import java.rmi.RemoteException;

/**
 * 流程引擎扩充的流程管理操作
 * 
 */
public interface WfeAdmin extends WfeBase {
	/**
	 * 退回到上一级操作员
	 * 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void sendback(Org user, String workitemId, Object[] params) throws RemoteException, WfeException;

	/**
	 * 退回到历史指定操作员
	 * 
	 */
	public void goback(Org org, Org targetOrg, String workitemId, String reasonMemo, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 指派
	 * 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void assign(Org org, Object[] workitemIds, String memo, Object[] params) throws RemoteException, WfeException;

	/**
	 * 指派
	 */
	public void assign(Org org, Org target, String workitemId, Object[] params) throws RemoteException, WfeException;

	/**
	 * 协助
	 * 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void assist(Org org, Org target, String workitemId, int mode, Object[] params) throws RemoteException, WfeException;

	/**
	 * 协助
	 */
	public void assist(Org org, Object[] workitemIds, String memo, int mode, Object[] params) throws RemoteException, WfeException;

	/**
	 * 流程终止
	 * 
	 * @param processInstId String
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void abortProcessInstance(Org org, String processInstId) throws RemoteException, WfeException;

	/**
	 * 
	 * @param org Org
	 * @param processInstId String
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void terminateProcessInstance(Org org, String processInstId) throws RemoteException, WfeException;
    /**
     * This is the middle of three abortProcessInstance overloads: it adds a reason string, and the
     * four-argument form further down adds autoprune as well. All three take the Org first and the
     * process instance id second.
     */
    public void abortProcessInstance(Org org, String processInstId,String reason) throws RemoteException, WfeException;

	/**
	 * 跳转
	 * 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void jumptoActivity(String workitemId, Org user, String targetId, Object[] specifieds, Object[] creatorIds)
			throws RemoteException, WfeException;

	/**
	 * 跳转至当前活动的创建者
	 */
	public void jumptoCreator(String workitemId, String routeId, Org user, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 管理员跳转
	 * 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void jumptoActivity(Org org, String workitemId, String target,  Object[] specifieds,
			Object[] params) throws RemoteException, WfeException;

	/**
	 * 改变流程的处理人
	 */
	public void alterOperator(String workitemId, Org target, String memo, String corgType) throws RemoteException,
			WfeException;

	/**
	 * 撤回
	 */
	public int withdraw(String workitemId, Org operator, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 挂起流程
	 */
	public void suspendProcessInst(String processInstId, Org org, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * Takes the same three parameter types as the suspendProcessInst declared just above, but with
	 * the Org and the instance id swapped. The static types of the first two arguments therefore
	 * decide which overload a call binds to.
	 */
	public void suspendProcessInst(Org org, String processInstId, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 激活流程
	 */
	public void resumeProcessInst(String processInstId, Org org, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 删除流程相关所有信息定义
	 */
	public void deleteWorkflowInfo(String processId, Object[] params) throws RemoteException, WfeException;

	/**
	 * 删除流程相关所有信息定义
	 */
	public void deleteWorkflowInfo(String processId, String version, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 删除工作项
	 */

	public void deleteWorkitem(String[] workitemIds, Object[] params) throws RemoteException, WfeException;

	/**
	 * 修改活动实例
	 */
	public int updateActivityInstance(String activityInstId, Object[] params) throws RemoteException, WfeException;

	/**
	 * 修改工作项
	 */
	public int updateWorkitem(String processInstId, String actorId, Object[] params) throws RemoteException,
			WfeException;

	/**
	 * 修改流程实例
	 */
	public int updateProcessInstance(String processInstId, Object[] params) throws RemoteException, WfeException;

	/**
	 * 流程终止
	 * 
	 * @param processInstId String
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void abortProcessInstance(Org org, String processInstId, String reason, String autoprune)
			throws RemoteException, WfeException;

	/**
	 * 获取DDL
	 */
	public String getWfcsvcDDL(String produceType, String vendorName) throws RemoteException, WfeException;
}
