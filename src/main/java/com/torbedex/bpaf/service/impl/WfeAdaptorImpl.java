package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.MapItemHelper;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.service.remote.HessianServiceLocator;
import com.torbedex.bpaf.service.remote.RmiServiceLocator;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfOrgStrategy;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfProcessAttach;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSelectStrategy;
import com.torbedex.wfengine.definition.model.WfShowStrategy;
import com.torbedex.wfengine.definition.model.WfSyscode;
import com.torbedex.wfengine.definition.model.WfWorkday;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessPath;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.service.WfService;
import com.torbedex.wfengine.process.service.WfServiceServiceLocator;
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adaptor that forwards each WfeAdaptor call to the WfService returned by getService(), so every
 * call performs a lookup first if nothing is cached. Only the lookup is retried; a RemoteException
 * or WfeException from the forwarded call itself goes straight to the caller. Arguments are
 * converted at the boundary: a List becomes Object[] via toArray, HashMap reference data becomes
 * WfMapItem[] via MapItemHelper.toWfMapItem, and a few Object[] results are wrapped back into a
 * List.
 */
public class WfeAdaptorImpl implements WfeAdaptor {

	/**
	 * getClass() names the logger after the runtime class, so a subclass logs under its own name
	 * rather than WfeAdaptorImpl.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	/** 远程调用对象 **/
	protected WfService wfService = null;

	/**
	 * Static, so it is shared by every adaptor instance and set once when the class is loaded.
	 */
	private static String serviceType = null;

	/**
	 * 5 holds only until the static block runs, which replaces it with
	 * BPAFConfig.getServiceSleepTime().
	 */
	private static long sleeptime = 5;
	
	static {
		// Both values are read once at class load. A later change to SERVICE_TYPE or the sleep
		// time in configuration has no effect on an already loaded class.
		serviceType = BPAFConfig.getProperty("SERVICE_TYPE");
		sleeptime = BPAFConfig.getServiceSleepTime();
	}

	/**
	 * 通过定位器获取服务对象，最多尝试连接3次
	 * 
	 * @return WfService
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfService getService() throws RemoteException, WfeException {
		// A lookup happens only while the cached reference is null. Once a service is cached,
		// later calls reuse it and checkService is not called again.
		if (wfService == null) {
			int n = 0;
			// The post-increment means the test sees 0, 1 and 2, so the body runs at most three
			// times. Inside the body n is already 1, 2 or 3, which is the attempt number written
			// to the log.
			while (n++ < 3) {
				try {
					// "rmi".equalsIgnoreCase(serviceType) is false when SERVICE_TYPE is missing.
					// So a null, empty or unrecognised type falls through to
					// WfServiceServiceLocator, as does any value other than rmi or hessian in any
					// letter case.
					if ("rmi".equalsIgnoreCase(serviceType))
						wfService = new RmiServiceLocator().getWfService();
					else if ("hessian".equalsIgnoreCase(serviceType))
						wfService = new HessianServiceLocator().getWfService();
					else
						wfService = new WfServiceServiceLocator()
								.getWfService();
					// A false check neither clears wfService nor sleeps; the loop goes straight to
					// the next attempt with a new locator. If the third check also reports false,
					// the object from that attempt stays cached and is returned.
					if (wfService.checkService()) {
						break;
					} else {
						continue;
					}
				} catch (Exception e) {
					// Clearing the field keeps an object whose lookup or check threw from being
					// cached. The next attempt, or the next call to getService, then starts from
					// scratch.
					wfService=null;
					// The message carries the attempt number (1 to 3) and WORKFLOW_SERVICE_URL,
					// which is read from configuration at the moment of failure.
					String msg=serviceType+"第" + n
					+ "次连接失败，无法获取服务连接:"
					+ BPAFConfig.getProperty("WORKFLOW_SERVICE_URL");
					logger.error(msg, e);
					// Thread.sleep takes milliseconds, so sleeptime is the pause in ms after each
					// failed attempt. The pause is also taken after the third failure, just before
					// the method returns.
					synchronized (this) {
						try {
							Thread.sleep(sleeptime);
						} catch (InterruptedException ie) {
							logger.debug(ie);
							Thread.currentThread().interrupt();
							break;
						}
					}
				}
			}
		}
		// When all three attempts threw, the connection error is reported to the caller here
		// instead of returning null to the delegating methods below.
		if (wfService == null)
			throw new RemoteException(serviceType + "无法获取服务连接:"
					+ BPAFConfig.getProperty("WORKFLOW_SERVICE_URL"));
		return wfService;
	}

	/**
	 * Injecting a service skips the locator and the retry loop, because getService looks up only
	 * while the field is null. Passing null makes the next call look the service up again.
	 */
	public void setWfService(WfService wfService) {
		this.wfService = wfService;
	}

	/**
	 * 中止流程实例，一般用于对无效或错误流程的手工清除
	 * 
	 * @param operator
	 *            流程操作员信息
	 * @param processInstanceId
	 *            流程实例id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void abortProcessInstance(Org operator, String processInstanceId)
			throws WfeException, RemoteException {

		// Aborts by process instance id. The three-String overload identifies the instance by
		// appid and apptype instead, and the four-argument one also sends executeMsg.
		getService().abortProcessInstance(operator, processInstanceId);
	}
    
	/**
	 * 中止流程实例，一般用于对无效或错误流程的手工清除
	 * 
	 * @param processInstanceId
	 * @throws WfeException
	 */
	public void terminateProcessInstance(Org operator, String processInstanceId)
			throws WfeException, RemoteException {
		// This calls the engine's terminateProcessInstance, a separate remote operation from
		// abortProcessInstance even though both carry the same description.
		this.getService().terminateProcessInstance(operator, processInstanceId);
	}
	
	
	/**
	 * 根据业务标识中止流程实例，一般用于对无效或错误流程的手工清除
	 * 
	 * @param operator
	 *            操作员
	 * @param appid
	 *            业务标识
	 * @param apptype
	 *            业务类别
	 * @throws WfeException
	 * @throws RemoteException
	 * 
	 */
	public void abortProcessInstance(Org operator, String appid, String apptype)
			throws WfeException, RemoteException {
		// Identifies the process instance by appid plus apptype rather than by instance id.
		getService().abortProcessInstance(operator, appid, apptype);
	}

	/**
	 * 变更工作项操作人，只能由系统管理员或工作项所归属角色具备管理员功能的人操作
	 * 
	 * @param workitemId
	 *            工作项id
	 * @param newOperator
	 *            新的操作者
	 * @param executeMsg
	 *            处理意见
	 * @param memoInfo
	 *            后台日志
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void alterOperator(String workitemId, Org newOperator,
			String executeMsg, String memoInfo) throws WfeException,
			RemoteException {
		getService().alterOperator(workitemId, newOperator, executeMsg,
				memoInfo);
	}

	/**
	 * 将具有共享性质的工作项指定给某些人继续处理。
	 * 
	 * @param owners
	 *            工作项新的所有者
	 * @param workitemId
	 *            工作项id
	 * @param sender
	 *            操作者
	 * @throws WfeException
	 */
	public void assign(Org sender, List owners, String workitemId,
			HashMap refData) throws WfeException, RemoteException {
		// owners must not be null because toArray is called on it. The array keeps the list's
		// order and its elements are sent as they are, without being checked as Org.
		getService().assign(sender, owners.toArray(), workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 将具有共享性质的工作项指定给某个人继续处理。
	 * 
	 * @param owner
	 *            工作项新的所有者
	 * @param workitemId
	 *            工作项id
	 * @param sender
	 *            操作者
	 * @throws WfeException
	 */
	public void assign(Org sender, Org owner, String workitemId, HashMap refData)
			throws WfeException, RemoteException {
		// Single-owner form; the Org is sent without being wrapped in an array.
		getService().assign(sender, owner, workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 创建一个同级工作项，供某个角色或个人共同办理
	 * 
	 * @throws WfeException
	 */
	public void assist(Org sender, Org owner, String workitemId, int synflag,
			HashMap refData) throws WfeException, RemoteException {
		// synflag is forwarded unchanged; its meaning is defined by the engine.
		getService().assist(sender, owner, workitemId, synflag,
				MapItemHelper.toWfMapItem(refData));

	}

	/**
	 * 创建一个同级工作项，供某些人或角色共同办理
	 * 
	 * @param owners
	 *            创建的同级工作项的所有者
	 * @param sender
	 *            操作者
	 * @param workitemId
	 *            工作项id
	 * @param synflag
	 *            同步标志
	 * @throws WfeException
	 */
	public void assist(Org sender, List owners, String workitemId, int synflag,
			HashMap refData) throws WfeException, RemoteException {
		// owners must not be null; it is converted with toArray in list order.
		getService().assist(sender, owners.toArray(), workitemId, synflag,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 根据业务标识删除与流程相关的数据
	 * 
	 * @param appid字符串
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void deleteWorkflowInfo(String appid, HashMap refData)
			throws WfeException, RemoteException {
		getService()
				.deleteWorkflowInfo(appid, MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 根据流程业务标识、业务类别删除与流程相关的数据
	 * 
	 * @param appid字符串
	 * @param apptype类型
	 * @param refData
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void deleteWorkflowInfo(String appid, String apptype, HashMap refData)
			throws WfeException, RemoteException {
		getService().deleteWorkflowInfo(appid, apptype,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 删除工作项
	 * 
	 * @param workitemids
	 *            字符串数组
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void deleteWorkitem(String[] workitemids, HashMap refData)
			throws WfeException, RemoteException {
		// The id array is forwarded as is; the adaptor does not check for null, empty or duplicate
		// ids.
		getService().deleteWorkitem(workitemids,
				MapItemHelper.toWfMapItem(refData));

	}

	/**
	 * 手工跳到某个活动环节执行
	 * 
	 * @param processInstanceId
	 * @param operator
	 * @param activityId
	 * @param owners
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void jumptoActivity(String processInstanceId, Org operator,
			String activityId, List owners, HashMap refData)
			throws WfeException, RemoteException {
		// The two jumptoActivity overloads differ only in where the Org comes: (String, Org, ...)
		// jumps from a process instance, while (Org, String, ...) jumps from a workitem. owners
		// must not be null because toArray is called on it.
		getService().jumptoActivity(processInstanceId, operator, activityId,
				owners.toArray(), MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 手工从当前活动环节跳到另一活动环节执行
	 * 
	 * @param operator
	 *            操作者
	 * @param fromWorkitemId
	 *            源workitem id
	 * @param toActivityId
	 *            目标活动环节id
	 * @param owners
	 *            目标活动环节工作项所有者
	 * @param refData
	 *            列表数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void jumptoActivity(Org operator, String fromWorkitemId,
			String toActivityId, List owners, HashMap refData)
			throws WfeException, RemoteException {
		// fromWorkitemId and toActivityId are both Strings, so swapping them still compiles. Only
		// the argument order tells the engine which is the source.
		getService().jumptoActivity(operator, fromWorkitemId, toActivityId,
				owners.toArray(), MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 手工将流程实例回逆到流程创建者进行重新处理的起始环节
	 * 
	 * 
	 * @param refData
	 *            列表数据
	 * @param operator
	 *            操作者信息
	 * @param processInstanceId
	 *            流程实例id
	 * @param workitemId
	 *            待办id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void jumptoCreator(String processInstanceId, String workitemId,
			Org operator, HashMap refData) throws WfeException, RemoteException {
		getService().jumptoCreator(processInstanceId, workitemId, operator,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 恢复流程实例的执行
	 * 
	 * @param operator
	 *            操作者
	 * @param processInstanceId流程实例
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void resumeProcessInst(String processInstanceId, Org operator,
			HashMap refData) throws WfeException, RemoteException {
		getService().resumeProcessInst(processInstanceId, operator,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 将工作项发回给指定的人重新办理
	 * 
	 * @param sender
	 *            流程执行员
	 * @param workitemId
	 *            工作项的id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void goback(Org sender, Org owner, String workitemId,
			String toActivityId, HashMap refData) throws WfeException,
			RemoteException {
		getService().goback(sender, owner, workitemId, toActivityId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 将工作项发回给给指定的人重新办理
	 * 
	 * @param sender
	 *            操作员信息
	 * @param workitemId
	 *            workitemId
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void sendback(Org sender, String workitemId, HashMap refData)
			throws WfeException, RemoteException {
		getService().sendback(sender, workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 暂停流程实例的执行
	 * 
	 * @param operator
	 *            操作者
	 * @param processInstanceId流程实例
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void suspendProcessInst(String processInstanceId, Org operator,
			HashMap refData) throws WfeException, RemoteException {
		getService().suspendProcessInst(processInstanceId, operator,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 暂停流程实例的执行
	 * 
	 * @param operator操作员
	 * @param workitemId工作项id
	 * @param refData列表数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void suspendProcessInst(Org operator, String workitemId,
			HashMap refData) throws WfeException, RemoteException {
		getService().suspendProcessInst(operator, workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 撤回
	 * 
	 * @param workitemid待撤回的待办id
	 * @return刷新的表的行数
	 * @param operator操作员信息
	 * @param refDatamap
	 *            信息
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public int withdraw(String workitemId, Org operator, HashMap refData)
			throws WfeException, RemoteException {
		// The int result comes from the engine and is documented as the number of rows refreshed.
		return getService().withdraw(workitemId, operator,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 流程全拷贝
	 * 
	 * @param flwids
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void copyFullProcess(String[] flwids) throws WfeException,
			RemoteException {
		getService().copyFullProcess(flwids);
	}

	/**
	 * 流程拷贝窗口下的流程拷贝
	 * 
	 * @param flwid
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void copyProcess(String[] flwid) throws WfeException,
			RemoteException {
		getService().copyProcess(flwid);
	}

	/**
	 * 拷贝XPDL流程
	 * 
	 * @param processXml
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void copyXpdlProcess(String processXml) throws WfeException,
			RemoteException {
		getService().copyXpdlProcess(processXml);
	}

	/**
	 * 新建授权委托界面
	 * 
	 * @param accredit
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfAccredit createWfAccredit(WfAccredit accredit)
			throws WfeException, RemoteException {
		return getService().createWfAccredit(accredit);
	}

	/**
	 * 新建活动环节
	 * 
	 * @param WfActivity
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActivity createWfActivity(WfActivity WfActivity)
			throws WfeException, RemoteException {
		return getService().createWfActivity(WfActivity);
	}

	/**
	 * 设置界面新建table数据
	 * 
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfApptype createWfApptype(WfApptype apptype) throws WfeException,
			RemoteException {
		return getService().createWfApptype(apptype);
	}

	/**
	 * 新建系统设置中的可控属性界面
	 * 
	 * @param expression
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfExpression createWfExpression(WfExpression expression)
			throws WfeException, RemoteException {
		return getService().createWfExpression(expression);
	}

	/**
	 * 创建一个指定(或更新)的参与者信息(详细)
	 * 
	 * @param participant
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void createWfParticipant(WfParticipant participant)
			throws WfeException, RemoteException {
		getService().createWfParticipant(participant);
	}

	/**
	 * 上传流程参与者信息
	 * 
	 * @param participants
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void createWfParticipants(Object[] participants)
			throws WfeException, RemoteException {
		// All participants go to the engine in one remote call.
		getService().createWfParticipants(participants);
	}

	/**
	 * 上传主流程
	 * 
	 * @param WfProcess
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfProcess createWfProcess(WfProcess WfProcess) throws WfeException,
			RemoteException {
		return getService().createWfProcess(WfProcess);
	}

	/**
	 * 新建流程连接
	 * 
	 * @param WfRoute
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfRoute createWfRoute(WfRoute WfRoute) throws WfeException,
			RemoteException {
		return getService().createWfRoute(WfRoute);
	}

	/**
	 * 系统编码-插入
	 * 
	 * @param syscode
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfSyscode createWfSyscode(WfSyscode syscode) throws WfeException,
			RemoteException {
		return getService().createWfSyscode(syscode);
	}

	/**
	 * 工作日定义-添加
	 * 
	 * @param workday
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfWorkday createWfWorkday(WfWorkday workday) throws WfeException,
			RemoteException {
		return getService().createWfWorkday(workday);
	}

	/**
	 * 逻辑删除流程
	 * 
	 * @param id
	 *            流程id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delFlgWfProcess(String[] id) throws WfeException,
			RemoteException {
		getService().delFlgWfProcess(id);
	}

	/**
	 * 删除参与者信息(根据流程id活动环节id)
	 * 
	 * @param processid流程id
	 * @param activityid
	 *            活动id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delWfParticipantProcessActivityId(String processid,
			String activityid) throws WfeException, RemoteException {
		getService().delWfParticipantProcessActivityId(processid, activityid);
	}

	/**
	 * 删除授权记录
	 * 
	 * @param ids
	 *            授权id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfAccredits(String[] ids) throws WfeException,
			RemoteException {
		getService().deleteWfAccredits(ids);
	}

	/**
	 * 删除活动环节
	 * 
	 * @param WfActivity
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfActivity(WfActivity WfActivity) throws WfeException,
			RemoteException {
		getService().deleteWfActivity(WfActivity);
	}

	/**
	 * 业务类型表中记录删除
	 * 
	 * @param id
	 *            业务id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfApptype(String id) throws WfeException, RemoteException {
		getService().deleteWfApptype(id);
	}

	/**
	 * 参数设置界面删除流程信息
	 * 
	 * @param WfProcess
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfProcess(WfProcess WfProcess) throws WfeException,
			RemoteException {
		getService().deleteWfProcess(WfProcess);
	}

	/**
	 * wfengine-路由连接删除
	 * 
	 * @param WfRoute
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfRoute(WfRoute WfRoute) throws WfeException,
			RemoteException {
		getService().deleteWfRoute(WfRoute);
	}

	/**
	 * 系统编码-删除
	 * 
	 * @param ids
	 *            系统编码id数组
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String deleteWfSyscodes(String[] ids) throws WfeException,
			RemoteException {
		// Unlike the other delete methods this returns the engine's String result to the caller.
		return getService().deleteWfSyscodes(ids);
	}

	/**
	 * 工作日定义-删除
	 * 
	 * @param ids
	 *            工作日id数组
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfWorkdays(String[] ids) throws WfeException,
			RemoteException {
		getService().deleteWfWorkdays(ids);
	}

	/**
	 * 逻辑删除活动环节
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delflagActivity(String[] id) throws WfeException,
			RemoteException {
		getService().delflagActivity(id);
	}

	/**
	 * 逻辑删除活动环节
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delflagActivity(String id) throws WfeException,
			RemoteException {
		// Single-id form; the array overload sends all ids in one call.
		getService().delflagActivity(id);
	}

	/**
	 * 逻辑删除可控属性表达式
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delflagExpression(String id) throws WfeException,
			RemoteException {
		getService().delflagExpression(id);
	}

	/**
	 * 逻辑删除流程连接
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delflagRoute(String[] id) throws WfeException, RemoteException {
		getService().delflagRoute(id);
	}

	/**
	 * 逻辑删除流程连接
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void delflagRoute(String id) throws WfeException, RemoteException {
		// Single-id form; the array overload sends all ids in one call.
		getService().delflagRoute(id);
	}

	/**
	 * 根据活动环节ID,查找非删除的活动环节
	 * 
	 * @param id
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActivity findNotDelWfActivityById(String id) throws WfeException,
			RemoteException {
		return getService().findNotDelWfActivityById(id);
	}

	/**
	 * 根据流程连接ID,查找不是删除的连接
	 *
	 * @param id
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfRoute findNotDelWfRouteById(String id) throws WfeException,
			RemoteException {
		return getService().findNotDelWfRouteById(id);
	}

	/**
	 * 根据流程id获取流程对象
	 * 
	 * @param processid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfProcess findProcessById(String processid) throws WfeException,
			RemoteException {
		return getService().findProcessById(processid);
	}

	/**
	 * 授权配置
	 * 
	 * @param id
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfAccredit findWfAccreditById(String id) throws WfeException,
			RemoteException {
		return getService().findWfAccreditById(id);
	}

	/**
	 * page
	 * 
	 * @param processid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet findWfActivityByprocessid(String processid)
			throws WfeException, RemoteException {
		return getService().findWfActivityByprocessid(processid);
	}

	/**
	 * 根据工作日id查询工作日信息
	 * 
	 * @param id
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfWorkday findWfWorkdayById(String id) throws WfeException,
			RemoteException {
		return getService().findWfWorkdayById(id);
	}

	/**
	 * 根据业务类别变更流程所关联的业务类别字段
	 * 
	 * @param processid
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean flushActivitesApptype(String processid, String apptype)
			throws WfeException, RemoteException {
		// Returns the engine's boolean result unchanged.
		return getService().flushActivitesApptype(processid, apptype);
	}

	/**
	 * page
	 * 
	 * @param processid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getAllActivityByProcessid(String processid)
			throws WfeException, RemoteException {
		return getService().getAllActivityByProcessid(processid);
	}

	/**
	 * 获取指定业务类别的所有可控属性列表
	 * 
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getAllControllFields(String apptype) throws WfeException,
			RemoteException {
		return getService().getAllControllFields(apptype);
	}

	/**
	 * 按业务类别汇总获得指定应用子系统的流程清单
	 * 
	 * @param systemCode
	 *            子系统代码
	 * @return 业务类别清单
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getAppProcessList(String systemCode, String apptype)
			throws WfeException, RemoteException {
		return getService().getAppProcessList(systemCode, apptype);
	}

	/**
	 * 获取指定业务类标的可控属性字段清单
	 * 
	 * @param apptype
	 *            业务类别
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] getEsignControllFields(String apptype) throws WfeException,
			RemoteException {
		return getService().getEsignControllFields(apptype);
	}

	/**
	 * 从当前流程表中提取流程相关信息
	 * 
	 * @param processids
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String getExpProcessInfo(String[] processids) throws WfeException,
			RemoteException {
		return getService().getExpProcessInfo(processids);
	}

	/**
	 * 导出需要导出到XPDL中的数据信息
	 * 
	 * @param processids
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String getExpProcessXPDLInfo(String[] processids)
			throws WfeException, RemoteException {
		return getService().getExpProcessXPDLInfo(processids);
	}

	/**
	 * 获取指定业务类别的可控字段集合。
	 * 
	 * @param apptype
	 *            可控字段信息的类别
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String getFieldsInfo(String apptype) throws WfeException,
			RemoteException {
		return getService().getFieldsInfo(apptype);
	}

	/**
	 * 获取流程图的映射链接路径
	 * 
	 * @param processId
	 *            流程ID
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String getFlowMapURL(String processId) throws WfeException,
			RemoteException {
		return getService().getFlowMapURL(processId);
	}

	/**
	 * tree获取下级组织结构(按不同的传递参数获取)
	 * 
	 * @param orgid
	 * @param orgtype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] getLevelChildrenOrgs(String orgid, String orgtype)
			throws WfeException, RemoteException {
		return getService().getLevelChildrenOrgs(orgid, orgtype);
	}

	/**
	 * 根据流程id获取未被删除的流程对象
	 * 
	 * @param processid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfProcess getNotDelWfProcessById(String processid)
			throws WfeException, RemoteException {
		return getService().getNotDelWfProcessById(processid);
	}

	/**
	 * 获取授权配置可设定的流程操作
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] getOperations() throws WfeException, RemoteException {
		return getService().getOperations();
	}

	/**
	 * 获取参与者过滤器列表
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] getParticipantFilterList() throws WfeException,
			RemoteException {
		return getService().getParticipantFilterList();
	}

	/**
	 * 获取路由上可选择的流程操作
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] getRouteOperations() throws WfeException, RemoteException {
		return getService().getRouteOperations();
	}

	/**
	 * 按业务类别汇总获得指定应用子系统的流程清单
	 * 
	 * @param systemCode
	 *            子系统代码
	 * @return 业务类别清单
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getSystemProcessList(String systemCode)
			throws WfeException, RemoteException {
		return getService().getSystemProcessList(systemCode);
	}

	/**
	 * 向数据表导入流程相关数据。
	 * 
	 * @param flwstr
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void importProcess(String flwstr) throws WfeException,
			RemoteException {
		getService().importProcess(flwstr);
	}

	/**
	 * 导入XPDL对应的流程数据
	 * 
	 * @param processXml
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void importXpdlProcess(String processXml) throws WfeException,
			RemoteException {
		getService().importXpdlProcess(processXml);
	}

	/**
	 * 判断可控属性配置文件是否存在
	 * 
	 * @param syscode
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean isControlFileExist(String syscode, String apptype)
			throws WfeException, RemoteException {
		// Returns the engine's boolean result unchanged.
		return getService().isControlFileExist(syscode, apptype);
	}

	/**
	 * 检测流程图文件是否存在
	 * 
	 * @param syscode
	 * @param filename
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean isFlowMapExist(String syscode, String filename)
			throws WfeException, RemoteException {
		// Returns the engine's boolean result unchanged.
		return getService().isFlowMapExist(syscode, filename);
	}

	/**
	 * 取得所有系统编码
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listAllWfSyscodes(int iCurrPage, int iPageSize)
			throws WfeException, RemoteException {
		// Paged form; the unpaged listAllWfSyscodes() is a separate remote call.
		return getService().listAllWfSyscodes(iCurrPage, iPageSize);
	}

	/**
	 * 获取所有的工作日对象
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listAllWfWorkdays() throws WfeException, RemoteException {
		// Unpaged form of listAllWfWorkdays.
		return getService().listAllWfWorkdays();
	}

	/**
	 * 获取所有的工作日对象
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listAllWfWorkdays(int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		// Paged form; pageIndex and pageSize are forwarded without checks.
		return getService().listAllWfWorkdays(pageIndex, pageSize);
	}

	/**
	 * 获取用于设置的流程(不包括删除的流程)
	 *
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listNotDelWfProcesses() throws WfeException, RemoteException {
		// Unfiltered form; the other overloads add apptype, corpid and paging.
		return getService().listNotDelWfProcesses();
	}

	/**
	 * page
	 * 
	 * @param apptype
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listNotDelWfProcesses(String apptype, int pageIndex,
			int pageSize) throws WfeException, RemoteException {
		// Filters by apptype with paging.
		return getService().listNotDelWfProcesses(apptype, pageIndex, pageSize);
	}

	/**
	 * page
	 * 
	 * @param corpid
	 * @param apptype
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet listNotDelWfProcesses(String corpid, String apptype,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		// Adds corpid in front of apptype.
		return getService().listNotDelWfProcesses(corpid, apptype, pageIndex,
				pageSize);
	}

	/**
	 * 查询某个人被授权的授权对象
	 * 
	 * @param acceptorid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAcceptAccredits(String acceptorid) throws WfeException,
			RemoteException {
		return getService().queryAcceptAccredits(acceptorid);
	}

	/**
	 * page
	 * 
	 * @param acceptorid
	 * @param syscode
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAcceptAccredits(String acceptorid, String syscode)
			throws WfeException, RemoteException {
		return getService().queryAcceptAccredits(acceptorid, syscode);
	}

	/**
	 * 查询授权的业务类别
	 * 
	 * @param grantorid
	 * @param acceptorid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditApptype(String grantorid, String acceptorid)
			throws WfeException, RemoteException {
		return getService().queryAccreditApptype(grantorid, acceptorid);
	}

	/**
	 * page
	 * 
	 * @param grantid
	 * @param acceptorid
	 * @param syscode
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditApptype(String grantid, String acceptorid,
			String syscode) throws WfeException, RemoteException {
		return getService().queryAccreditApptype(grantid, acceptorid, syscode);
	}

	/**
	 * 得到所有授权者信息
	 * 
	 * @param acceptorid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditGrantor(String acceptorid) throws WfeException,
			RemoteException {
		return getService().queryAccreditGrantor(acceptorid);
	}

	/**
	 * page
	 * 
	 * @param acceptorid
	 * @param syscode
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditGrantor(String acceptorid, String syscode)
			throws WfeException, RemoteException {
		return getService().queryAccreditGrantor(acceptorid, syscode);
	}

	/**
	 * 查询某个人授权并且是待生效或者生效的数据
	 * 
	 * @param orgid
	 * @param status
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditsByIsStartup(String orgid, String status)
			throws WfeException, RemoteException {
		return getService().queryAccreditsByIsStartup(orgid, status);
	}

	/**
	 * page
	 * 
	 * @param grantor
	 * @param syscode
	 * @param status
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditsByIsStartup(String grantor, String syscode,
			String status) throws WfeException, RemoteException {
		return getService()
				.queryAccreditsByIsStartup(grantor, syscode, status);
	}

	/**
	 * 查询某个人授权
	 * 
	 * @param grantor
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditsLog(String grantor, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAccreditsLog(grantor, pageIndex, pageSize);
	}

	/**
	 * page
	 * 
	 * @param grantor
	 * @param syscode
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditsLog(String grantor, String syscode,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().queryAccreditsLog(grantor, syscode, pageIndex,
				pageSize);
	}

	/**
	 * 查询所有签追授权对象(删除的除外)
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAccreditsLog(int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAccreditsLog(pageIndex, pageSize);
	}

	/**
	 * 获取所有的授权信息
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllAccredits(int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAllAccredits(pageIndex, pageSize);
	}

	/**
	 * 查询拥有流程的所有公司
	 * 
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryAllCorpByProcess() throws WfeException,
			RemoteException {
		return getService().queryAllCorpByProcess();
	}

	/**
	 * 根据公司查找所有的业务类别
	 * 
	 * @param corpid
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryApptypeByCorp(String corpid) throws WfeException,
			RemoteException {
		return getService().queryApptypeByCorp(corpid);
	}

	/**
	 * 根据公司和应用系统查找所有的业务类别
	 * 
	 * @param corpid
	 * @param syscode
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryApptypeByCorp(String corpid, String syscode)
			throws WfeException, RemoteException {
		return getService().queryApptypeByCorp(corpid, syscode);
	}

	/**
	 * 根据业务类别获取可控属性表达式列表
	 * 
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryExprByApptype(String apptype) throws WfeException,
			RemoteException {
		return getService().queryExprByApptype(apptype);
	}

	/**
	 * 根据id查询和所选业务业务相同的可控表达式
	 * 
	 * @param id
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryExprByApptypeId(String id) throws WfeException,
			RemoteException {
		return getService().queryExprByApptypeId(id);
	}

	/**
	 * 查询应该已有的流程
	 * 
	 * @param apptype
	 * @param corpid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryProcess(String apptype, String corpid)
			throws WfeException, RemoteException {
		return getService().queryProcess(apptype, corpid);
	}

	/**
	 * 获取指定业务下的所有流程
	 * 
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryProcessByApptype(String apptype) throws WfeException,
			RemoteException {
		return getService().queryProcessByApptype(apptype);
	}

	/**
	 * 根据业务类型查找所有未被删除的流程
	 * 
	 * @param systemCode
	 * @param apptype
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryProcessNotDeleteByApptype(String systemCode,
			String apptype) throws WfeException, RemoteException {
		return getService().queryProcessNotDeleteByApptype(systemCode, apptype);
	}

	/**
	 * 根据单位 业务名称查找所有的未被删除的流程
	 * 
	 * @param corpid
	 * @param apptype
	 * @param processname
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteByCorp(String corpid, String apptype,
			String processname, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryProcessNotDeleteByCorp(corpid, apptype,
				processname, pageIndex, pageSize);
	}

	/**
	 * page
	 * 
	 * @param corpid
	 * @param systemCode
	 * @param apptype
	 * @param processname
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteByCorp(String corpid,
			String systemCode, String apptype, String processname,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().queryProcessNotDeleteByCorp(corpid, systemCode,
				apptype, processname, pageIndex, pageSize);
	}

	/**
	 * 根据业务类型和流程名称获取为被删除的流程
	 * 
	 * @param apptype
	 * @param processname
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteByName(String apptype,
			String processname, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryProcessNotDeleteByName(apptype, processname,
				pageIndex, pageSize);
	}

	/**
	 * page
	 * 
	 * @param systemCode
	 * @param apptype
	 * @param processname
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteByName(String systemCode,
			String apptype, String processname, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryProcessNotDeleteByName(systemCode, apptype,
				processname, pageIndex, pageSize);
	}

	/**
	 * 根据系统编码查找所有的未被删除的流程 在待办模块调用
	 * 
	 * @param systemCode
	 * @param apptype
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteBySystem(String systemCode,
			String apptype, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		// The queryProcessNotDeleteBySystem overloads differ by how many Strings come before the
		// paging ints: two, three, or four with isshow. The argument count decides which filters
		// apply.
		return getService().queryProcessNotDeleteBySystem(systemCode,
				apptype, pageIndex, pageSize);
	}

	/**
	 * page
	 * 
	 * @param corpid
	 * @param systemCode
	 * @param apptype
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteBySystem(String corpid,
			String systemCode, String apptype, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		// Three Strings before paging: corpid, systemCode, apptype.
		return getService().queryProcessNotDeleteBySystem(corpid, systemCode,
				apptype, pageIndex, pageSize);
	}

	/**
	 * 根据系统编码查找所有的流程
	 * 
	 * @param systemCode
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryProcessNotDeleteBySystem(String systemCode)
			throws WfeException, RemoteException {
		// Single-argument form with no paging.
		return getService().queryProcessNotDeleteBySystem(systemCode);
	}

	/**
	 * 根据活动环节id获取所有的连接线
	 * 
	 * @param activityid
	 * @return Routes List
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryRoutesByActivityId(String activityid)
			throws WfeException, RemoteException {
		return getService().queryRoutesByActivityId(activityid);
	}

	/**
	 * 根据活动环节id获取所有参与者
	 * 
	 * @param activityid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWfParticipants(String activityid) throws WfeException,
			RemoteException {
		return getService().queryWfParticipants(activityid);
	}

	/**
	 * 更新委托信息
	 * 
	 * @param accredit
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfAccredit(WfAccredit accredit) throws WfeException,
			RemoteException {
		getService().updateWfAccredit(accredit);
	}

	/**
	 * 更新选择数据
	 * 
	 * @param ids
	 * @param isstartup
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfAccredits(String[] ids, String isstartup)
			throws WfeException, RemoteException {
		// isstartup is applied to every id in the array by the engine in one call.
		getService().updateWfAccredits(ids, isstartup);
	}

	/**
	 * 更新WfActivity信息
	 * 
	 * @param WfActivity
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfActivity(WfActivity WfActivity) throws WfeException,
			RemoteException {
		getService().updateWfActivity(WfActivity);
	}

	/**
	 * 信息更新设值界面
	 * 
	 * @param apptype
	 * @param preapptype
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfApptype(WfApptype apptype, String preapptype)
			throws WfeException, RemoteException {
		// preapptype is forwarded alongside the new WfApptype object.
		getService().updateWfApptype(apptype, preapptype);
	}

	/**
	 * 信息更新可控属性
	 * 
	 * @param expression
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfExpression(WfExpression expression)
			throws WfeException, RemoteException {
		getService().updateWfExpression(expression);
	}

	/**
	 * 更新流程信息
	 * 
	 * @param WfProcess
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfProcess(WfProcess WfProcess) throws WfeException,
			RemoteException {
		getService().updateWfProcess(WfProcess);
	}

	/**
	 * 更新连接线
	 * 
	 * @param WfRoute
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfRoute(WfRoute WfRoute) throws WfeException,
			RemoteException {
		getService().updateWfRoute(WfRoute);
	}

	/**
	 * 更新系统编码
	 * 
	 * @param syscode
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfSyscode(WfSyscode syscode) throws WfeException,
			RemoteException {
		getService().updateWfSyscode(syscode);
	}

	/**
	 * 更新工作日信息
	 * 
	 * @param workday
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateWfWorkday(WfWorkday workday) throws WfeException,
			RemoteException {
		getService().updateWfWorkday(workday);
	}

	/**
	 * 上传可控属性配置文件
	 * 
	 * @param syscode
	 * @param apptype
	 * @param bytes
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void uploadControlFile(String syscode, String apptype, byte[] bytes)
			throws WfeException, RemoteException {
		// The whole file travels as one byte[] in a single remote call, so its full size is held
		// in memory on both sides.
		getService().uploadControlFile(syscode, apptype, bytes);
	}

	/**
	 * 上传流程图文件
	 * 
	 * @param syscode
	 * @param filename
	 * @param bytes
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void uploadFlowMap(String syscode, String filename, byte[] bytes)
			throws WfeException, RemoteException {
		// The whole flow-map file travels as one byte[] in a single remote call.
		getService().uploadFlowMap(syscode, filename, bytes);
	}

	/**
	 * 返回wfengine 版本号 (用于监控)
	 * 
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public String getWfeVersion() throws WfeException, RemoteException {
		return getService().getWfeVersion();
	}

	/**
	 * 通过流程别名来查询流程
	 * 
	 * @param alias别名
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Object[] queryProcessByAlias(String alias) throws WfeException,
			RemoteException {
		return this.getService().queryProcessByAlias(alias);
	}

	/**
	 * 
	 * @param process
	 * 
	 * @param wfActivityList
	 * 
	 * @param wfRouteList
	 * 
	 * @param participantList
	 * 
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void uploadProcessForDesigner(WfProcess process,
			Object[] wfActivityList, Object[] wfRouteList,
			Object[] participantList) throws WfeException, RemoteException {
		// The process and its three arrays are sent together in one remote call.
		this.getService().uploadProcessForDesigner(process, wfActivityList,
				wfRouteList, participantList);
	}

	/**
	 * 克隆流程
	 * 
	 * @param processInstanceId被克隆的流程
	 * @param appId新业务标识
	 * @param refData刷新表的数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String cloneWorkflowInstance(String processInstanceId, String appId,
			HashMap refData) throws WfeException, RemoteException {
		// Both two-id cloneWorkflowInstance overloads start from a process instance id. The
		// three-String and four-argument forms start from the old app id plus its app type.
		// Because every id is a String, the argument count alone decides which meaning applies.
		return getService().cloneWorkflowInstance(processInstanceId, appId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 克隆流程
	 * 
	 * @param processInstanceId被克隆的流程
	 * @param appId新业务标识
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String cloneWorkflowInstance(String processInstanceId, String appId)
			throws WfeException, RemoteException {
		return getService().cloneWorkflowInstance(processInstanceId, appId);
	}

	/**
	 * 克隆流程
	 * 
	 * @param oldAppId被克隆流程的业务标识
	 * @param appType业务类别
	 * @param appId新业务标识
	 * @param refData刷新表的数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String cloneWorkflowInstance(String oldAppId, String appType,
			String appId, HashMap refData) throws WfeException,
			RemoteException {
		// oldAppId identifies the instance to clone and appId becomes the new business id. Passing
		// them in the other order still compiles.
		return getService().cloneWorkflowInstance(oldAppId, appType,
				appId, MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 克隆流程
	 * 
	 * @param oldAppId
	 *            被克隆流程的业务标识
	 * @param appType
	 *            业务类别
	 * @param appId
	 *            新业务标识
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String cloneWorkflowInstance(String oldAppId, String appType,
			String appId) throws WfeException, RemoteException {
		return getService().cloneWorkflowInstance(oldAppId, appType,
				appId);
	}

	/**
	 * 会签(对待办进行分发)，原待办保留
	 * 
	 * @param sender操作员
	 * @param workitemId工作项
	 * @param owner工作项所有者
	 * @param refData
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void createWfToread(Org sender, Org owner, String workitemId,
			HashMap refData) throws WfeException, RemoteException {
		getService().createWfToread(sender, owner, workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 会签(对待办进行分发)，原待办保留
	 * 
	 * @param workitemId工作项ID
	 * @param sender会签人
	 * @param owner会签对象
	 * @param refData会签数据绑定
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void createWfToread(String workitemId, Org sender, Org owner,
			WfMapItem[] refData) throws WfeException, RemoteException {
		// The WfMapItem[] is passed straight through without MapItemHelper, and the workitem id
		// comes first in this overload.
		getService().createWfToread(workitemId, sender, owner, refData);
	}

	/**
	 * 会签(对待办进行分发)，原待办保留
	 * 
	 * @param sender操作员
	 * @param workitemId工作项
	 * @param owners工作项所有者列表
	 * @param refData绑定的数据
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void createWfToread(Org sender, List owners, String workitemId,
			HashMap refData) throws WfeException, RemoteException {
		// owners must not be null. Each element of the list becomes one entry of the Object[] sent
		// to the engine.
		getService().createWfToread(sender, owners.toArray(), workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 会签(对待办进行分发)，原待办保留
	 * 
	 * @param sender操作员
	 * @param workitemId工作项
	 * @param owners工作项所有者列表
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void createWfToread(Org sender, List owners, String workitemId)
			throws WfeException, RemoteException {
		// Same distribution without reference data; owners must still be non-null.
		getService().createWfToread(sender, owners.toArray(), workitemId);
	}

	/**
	 * 删除联系人
	 * 
	 * @param activityIds
	 * @param ownerId
	 * @param latelyActorIds
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteLatelyActors(String activityIds, String ownerId,
			String latelyActorIds) throws WfeException, RemoteException {
		getService().deleteLatelyActors(activityIds, ownerId, latelyActorIds);
	}

	/**
	 * 将待翻信息删除
	 * 
	 * @param toreadId
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfToread(String toreadId) throws WfeException,
			RemoteException {
		// Single-id form.
		getService().deleteWfToread(toreadId);
	}

	/**
	 * 将待翻信息删除
	 * 
	 * @param toreadIds
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void deleteWfToread(String[] toreadIds) throws WfeException,
			RemoteException {
		// Array form, forwarded as a single call.
		getService().deleteWfToread(toreadIds);
	}

	/**
	 * 执行工作项
	 * 
	 * @param workitemId工作项ID
	 * @param refData绑定的数据
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void executeActivity(String workitemId, HashMap refData)
			throws WfeException, RemoteException {
		// Executes the workitem with converted reference data.
		getService().executeActivity(workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 执行工作项
	 * 
	 * @param workitemId工作项ID
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void executeActivity(String workitemId) throws WfeException,
			RemoteException {
		// Executes the workitem with no reference data.
		getService().executeActivity(workitemId);

	}

	/**
	 * 查询流程创建人
	 * 
	 * @param processInstanceId流程实例ID
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet findProcessCreator(String processInstanceId)
			throws WfeException, RemoteException {
		return getService().findProcessCreator(processInstanceId);
	}

	/**
	 * 根据活动环节定义ID查询活动环节定义
	 * 
	 * @param activityId
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfActivity findWfActivityById(String activityId)
			throws WfeException, RemoteException {
		return getService().findWfActivityById(activityId);
	}

	/**
	 * 根据活动环节实例ID查询活动环节实例对象
	 * 
	 * @param activityInstanceId
	 *            活动环节实例ID
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfActivityInstance findWfActivityInstanceById(
			String activityInstanceId) throws WfeException, RemoteException {
		return getService().findWfActivityInstanceById(activityInstanceId);
	}

	/**
	 * 查询可控属性类
	 * 
	 * @param expressionId
	 * @return WfExpression
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfExpression findWfExpressionById(String expressionId)
			throws WfeException, RemoteException {
		return getService().findWfExpressionById(expressionId);
	}

	/**
	 * 查询指定的参与者信息(详细)
	 * 
	 * @param participantId
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfParticipant findWfParticipantById(String participantId)
			throws WfeException, RemoteException {
		return getService().findWfParticipantById(participantId);
	}

	/**
	 * 根据ID查询流程
	 * 
	 * @param processId
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcess findWfProcessById(String processId) throws WfeException,
			RemoteException {
		return getService().findWfProcessById(processId);
	}

	/**
	 * 根据业务ID查询流程实例对象
	 * 
	 * @param appid
	 *            业务标识
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcessInstance findWfProcessInstanceByAppId(String appid)
			throws WfeException, RemoteException {
		return getService().findWfProcessInstanceByAppId(appid);
	}

	/**
	 * 根据流程实例ID查询流程实例对象
	 * 
	 * @param processInstanceId流程实例ID
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcessInstance findWfProcessInstanceById(String processInstanceId)
			throws WfeException, RemoteException {
		return getService().findWfProcessInstanceById(processInstanceId);
	}

	/**
	 * 根据应用标识Id和应用类别查询流程执行轨迹
	 * 
	 * @param appId应用标识Id值
	 * @param appType应用类别值
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcessTrace findWfProcessTrace(String appId, String appType)
			throws WfeException, RemoteException {
		return getService().findWfProcessTrace(appId, appType);
	}

	/**
	 * 根据业务编号查询流程当前状态信息
	 * 
	 * @param appId业务编号
	 * @return 返回流程当前执行状态
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcessTrace findWfProcessTraceByAppId(String appId)
			throws WfeException, RemoteException {
		return getService().findWfProcessTraceByAppId(appId);
	}

	/**
	 * 根据流程实例ID查询流程执行轨迹
	 * 
	 * @param processInstanceId
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfProcessTrace findWfProcessTraceById(String processInstanceId)
			throws WfeException, RemoteException {
		return getService().findWfProcessTraceById(processInstanceId);
	}

	/**
	 * 查询流程路由
	 * 
	 * @param routeId
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfRoute findWfRouteById(String routeId) throws WfeException,
			RemoteException {
		return getService().findWfRouteById(routeId);
	}

	/**
	 * 获取流程实例的路由对象
	 * 
	 * @param routeInstanceId
	 *            路由实例ID
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfRouteInstance findWfRouteInstanceById(String routeInstanceId)
			throws WfeException, RemoteException {
		return getService().findWfRouteInstanceById(routeInstanceId);
	}

	/**
	 * 查找待翻信息
	 * 
	 * @param id待翻内容
	 * @return Toread
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfToread findWfToreadById(String id) throws WfeException,
			RemoteException {
		return getService().findWfToreadById(id);
	}

	/**
	 * 根据工作项ID查找工作项对象
	 * 
	 * @param workitemId
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfWorkitem findWfWorkitemById(String workitemId) throws WfeException,
			RemoteException {
		return getService().findWfWorkitemById(workitemId);
	}

	/**
	 * 获取某个活动环节的参与者
	 * 
	 * @param acitivtyId活动ID
	 * @param refData数据绑定
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActorProperty getActivityParticipants(String acitivtyId,
			HashMap refData) throws WfeException, RemoteException {
		// With one String plus refData the String is an activity id.
		return getService().getActivityParticipants(acitivtyId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 获取某个活动环节的参与者
	 * 
	 * @param activityId活动ID
	 * @return 参与者
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActorProperty getActivityParticipants(String activityId)
			throws WfeException, RemoteException {
		return getService().getActivityParticipants(activityId);
	}

	/**
	 * 获取流程实例的参与者
	 * 
	 * @param processInstanceId
	 *            流程实例ID
	 * @param routeId路由ID
	 * @param refData数据绑定
	 * @return 参与者
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActorProperty getActivityParticipants(String processInstanceId,
			String routeId, HashMap refData) throws WfeException,
			RemoteException {
		// With two Strings the first is a process instance id and the second a route id. Both
		// signatures are all-String, so the argument count alone decides which meaning applies.
		return getService().getActivityParticipants(processInstanceId, routeId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 获取流程应该由谁参与者进行活动
	 * 
	 * @param processInstanceId
	 *            流程实例ID
	 * @param routeId路由ID
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActorProperty getActivityParticipants(String processInstanceId,
			String routeId) throws WfeException, RemoteException {
		// This is the instance-plus-route lookup, not an activity lookup with an extra argument.
		return getService().getActivityParticipants(processInstanceId, routeId);
	}

	/**
	 * 获取某个流程的第一个活动环节
	 * 
	 * @param processId流程ID
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public WfActivity getFirstActivity(String processId) throws WfeException,
			RemoteException {
		return getService().getFirstActivity(processId);
	}

	/**
	 * 列出我所授权的待办的业务类别群组(组）
	 * 
	 * @param orgid
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return 结果为空时返回null
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public List getGrantWorkitemByApptypeGroup(String orgid, String status,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		// A null result from the engine is returned as null, not as an empty list. Otherwise
		// Arrays.asList gives a fixed-size list backed by the engine's array, so add and remove
		// throw UnsupportedOperationException.
		Object[] objs = getService().getGrantWorkitemByApptypeGroup(orgid,
				status, pageIndex, pageSize);
		if (objs != null) {
			return Arrays.asList(objs);
		} else {
			return null;
		}

	}

	/**
	 * 获取被授权人的业务类别
	 * 
	 * @param orgId
	 * @param status
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getGrantedApptypeGroup(String orgId, String status)
			throws WfeException, RemoteException {
		return getService().getGrantedApptypeGroup(orgId, status);
	}

	/**
	 * 获取被授权人的工作项
	 * 
	 * @param apptype
	 * @param orgId
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getGrantedWorkitemByApptype(String apptype, String orgId,
			String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		return getService().getGrantedWorkitemByApptype(apptype, orgId, status,
				pageIndex, pageSize);
	}

	/**
	 * 获取流程定义列表
	 * 
	 * @param appType
	 * @param orgId
	 * @param refData绑定数据
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getProcessDefineList(String appType, String orgId,
			HashMap refData) throws WfeException, RemoteException {
		return getService().getProcessDefineList(appType, orgId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 获取流程定义列表
	 * 
	 * @param appType业务类别
	 * @param orgId
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getProcessDefineList(String appType, String orgId)
			throws WfeException, RemoteException {
		return getService().getProcessDefineList(appType, orgId);
	}

	/**
	 * 获取工作项的路由列表
	 * 
	 * @param workitemId工作项ID
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getRouteList(String workitemId, HashMap refData)
			throws WfeException, RemoteException {
		return getService().getRouteList(workitemId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 获取工作项的路由列表
	 * 
	 * @param workitemId工作项ID
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getRouteList(String workitemId) throws WfeException,
			RemoteException {
		return this.getService().getRouteList(workitemId);
	}

	/**
	 * 统计待办的所有业务类别
	 * 
	 * @param orgId
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @return 结果为空时返回空列表
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public List getWorkitemByApptypeGroup(String orgId, String isRead,
			int pageIndex, int pageSize) throws WfeException, RemoteException {

		// The two cases behave differently here. A null result becomes a new empty, modifiable
		// ArrayList. Any other result is a fixed-size list backed by the returned array, which
		// rejects add and remove.
		Object[] objs = getService().getWorkitemByApptypeGroup(orgId, isRead,pageIndex,pageSize);
		if (objs != null)
			return Arrays.asList(objs);
		else
			return new ArrayList();
	}

	/**
	 * 列出当前用户的待办列表
	 * 
	 * @param orgId
	 * @param isTread
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getWorkitemList(String orgId, String isTread, int pageIndex,
			int pageSize) throws WfeException, RemoteException {
		return getService().getWorkitemList(orgId, isTread, pageIndex,
				pageSize);
	}

	/**
	 * 列出当前用户指定应用子系统的待办列表
	 * 
	 * @param systemCode
	 * @param orgId
	 * @param isTread
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getWorkitemList(String systemCode, String orgId, String isTread,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().getWorkitemList(systemCode, orgId, isTread, pageIndex,
				pageSize);
	}

	/**
	 * 得到当前用戶指定业务類別的待辦
	 * 
	 * @param systemCode
	 * @param appType 
	 * @param orgId 
	 * @param status
	 * @param pageIndex  
	 * @param pageSize 
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet getWorkitemList(String systemCode, String appType,
			String orgId, String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().getWorkitemList(systemCode, appType, orgId, status, pageIndex, pageSize);
	}

	/**
	 * 当前用户指定业务类别待辦列表
	 * 
	 * @param appType
	 * @param orgId
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet getWorkitemListByApptype(String appType, String orgId,
			String isRead, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		return getService().getWorkitemListByApptype(appType, orgId, isRead,
				pageIndex, pageSize);
	}

	/**
	 * 判断是否存在待翻
	 * 
	 * @param appid
	 * @param ownerid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean isToreadExist(String appid, String ownerid)
			throws WfeException, RemoteException {
		// Returns the engine's boolean result unchanged.
		return getService().isToreadExist(appid, ownerid);
	}

	/**
	 * 判断是否为待翻对象
	 * 
	 * @param activityInstanceId
	 * @param ownerId
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean isToreadOwner(String activityInstanceId, String ownerId)
			throws WfeException, RemoteException {
		return getService().isToreadOwner(activityInstanceId, ownerId);
	}

	/**
	 * 判断是否为待翻发送者
	 * 
	 * @param activityInstanceId
	 * @param senderId
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public boolean isToreadSender(String activityInstanceId, String senderId)
			throws WfeException, RemoteException {
		return getService().isToreadSender(activityInstanceId, senderId);
	}

	/**
	 * 给某一业务添加锁定信息
	 * 
	 * @param appid
	 * @param lockerid
	 * @param lockername
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String lockResource(String appid, String lockerid,
			String lockername) throws WfeException, RemoteException {
		// Returns the engine's String result unchanged.
		return getService().lockResource(appid, lockerid, lockername);
	}

	/**
	 * 获取流程实例的活动环节实例
	 * 
	 * @param processInstanceId
	 *            流程实例ID
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryActivityInstances(String processInstanceId)
			throws WfeException, RemoteException {
		return getService().queryActivityInstances(processInstanceId);
	}

	/**
	 * 得到所有的已發待辦
	 * 
	 * @param orgId
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryAllSendto(String orgId, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAllSendto(orgId, pageIndex, pageSize);
	}

	/**
	 * 得到所有的待翻
	 * 
	 * @param OrgId
	 * @param pageindex
	 * @param pageSize
	 * @return pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryAllToread(String OrgId, int pageindex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAllToread(OrgId, pageindex, pageSize);
	}

	/**
	 * 得到所有的待翻 包括过翻
	 * 
	 * @param OrgId
	 * @param isRead
	 * @param pageindex
	 * @param pageSize
	 * @return pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryAllToread(String OrgId, String isRead, int pageindex,
			int pageSize) throws WfeException, RemoteException {
		return getService().queryAllToread(OrgId, isRead, pageindex, pageSize);
	}

	/**
	 * 通过活动id查找所有工作项
	 * 
	 * @param activityid
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllWorkitemsByActivity(String activityid,
			String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		return getService().queryAllWorkitemsByActivity(activityid, status,
				pageIndex, pageSize);
	}

	/**
	 * 带公司信息
	 * 
	 * @param corpId
	 * @param activityid
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllWorkitemsByActivity(String corpId,
			String activityid, String status, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryAllWorkitemsByActivity(corpId, activityid,
				status, pageIndex, pageSize);
	}

	/**
	 * 通过流程id查找所有工作项
	 * 
	 * @param processid
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllWorkitemsByProcess(String processid, String isRead,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().queryAllWorkitemsByProcess(processid, isRead,
				pageIndex, pageSize);
	}

	/**
	 * 带公司信息
	 * 
	 * @param corpId
	 * @param processid
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllWorkitemsByProcess(String corpId, String processid,
			String status, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		return getService().queryAllWorkitemsByProcess(corpId, processid,
				status, pageIndex, pageSize);
	}

	/**
	 * 通过流程实例描述模糊搜索该待办
	 * 
	 * @param title
	 * @param status
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryAllWorkitemsByTitle(String title, String status,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().queryAllWorkitemsByTitle(title, status, pageIndex,
				pageSize);
	}

	/**
	 * 根据业务标识Id查询抄送文档
	 * 
	 * @param appId应用标识Id值
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryDocToread(String appId, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryDocToread(appId, pageIndex, pageSize);
	}

	/**
	 * 根据业务标识Id和应用类别查询抄送文档
	 * 
	 * @param appId应用标识Id值
	 * @param appType应用类别值
	 * @return
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryDocToread(String appId, String appType, int pageIndex,
			int pageSize) throws WfeException, RemoteException {
		return getService().queryDocToread(appId, appType, pageIndex, pageSize);
	}

	/**
	 * 列出当前用户被授权的待办列表
	 * 
	 * @param grantorid授权人
	 * @param acceptorid接受委托人
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryGrantedWorkitemList(String grantorid, String acceptorid,
			String isRead, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		return getService().queryGrantedWorkitemList(grantorid, acceptorid,
				isRead, pageIndex, pageSize);
	}

	/**
	 * 列出当前用户指定应用子系统被授权的待办列表
	 * 
	 * @param syscode
	 * @param grantorid
	 * @param acceptorid
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryGrantedWorkitemList(String syscode, String grantorid,
			String acceptorid, String isRead, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryGrantedWorkitemList(syscode, grantorid,
				acceptorid, isRead, pageIndex, pageSize);
	}

	/**
	 * 按业务类别列出指定授权人授权给当前用户的待办列表
	 * 
	 * @param systemCode
	 * @param appType
	 * @param grantorId
	 * @param acceptorId
	 * @param isRead
	 * @param pageIndex
	 * @param pageSize
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryGrantedWorkitemListByApptype(String systemCode,
			String appType, String grantorId, String acceptorId, String isRead,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		return getService().queryGrantedWorkitemListByApptype(systemCode,
				appType, grantorId, acceptorId, isRead, pageIndex, pageSize);
	}

	/**
	 * 查询该流程被提醒的机构（不重复）
	 * 
	 * @param processInstanceId
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryNotifyOrgs(String processInstanceId)
			throws WfeException, RemoteException {
		return getService().queryNotifyOrgs(processInstanceId);
	}

	/**
	 * 得到所有的过翻
	 * 
	 * @param orgId
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryOverToread(String orgId, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryOverToread(orgId, pageIndex, pageSize);
	}

	/**
	 * 得到所有的待翻 不包括过翻
	 * 
	 * @param OrgId
	 * @param pageindex
	 * @param pageSize
	 * @return pagelet
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public Pagelet queryPendingToread(String OrgId, int pageindex, int pageSize)
			throws WfeException, RemoteException {
		return getService().queryPendingToread(OrgId, pageindex, pageSize);
	}

	/**
	 * 派送应用子系统的未过翻文档
	 * 
	 * @param systemCode
	 * @param OrgId
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryPendingToreadBySys(String systemCode, String OrgId,
			int pageindex, int pageSize) throws WfeException, RemoteException {
		return getService().queryPendingToreadBySys(systemCode, OrgId,
				pageindex, pageSize);
	}

	/**
	 * 查询流程路由实例
	 * 
	 * @param processInstanceId流程实例ID
	 * @param routeId
	 *            路由ID
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryRouteInstances(String processInstanceId,
			String routeId) throws WfeException, RemoteException {
		return getService().queryRouteInstances(processInstanceId,
				routeId);
	}

	/**
	 * 查询流程路由实例
	 * 
	 * @param fromActivityInstanceId流程起始活动环节实例ID
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryRouteInstances(String fromActivityInstanceId)
			throws WfeException, RemoteException {
		return getService().queryRouteInstances(fromActivityInstanceId);
	}

	/**
	 * 派送应用子系统的已发文档
	 * 
	 * @param systemCode
	 * @param OrgId
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet querySendtoBySys(String systemCode, String OrgId,
			int pageindex, int pageSize) throws WfeException, RemoteException {
		return getService().querySendtoBySys(systemCode, OrgId, pageindex,
				pageSize);
	}

	/**
	 * 查询用户已发的待办按分类分组
	 * 
	 * @param OrgId
	 * @param syscode
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet querySendtoGroup(String OrgId, String syscode)
			throws WfeException, RemoteException {
		return getService().querySendtoGroup(OrgId, syscode);
	}

	/**
	 * 派送应用子系统的待翻文档
	 * 
	 * @param systemCode
	 * @param OrgId
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryToreadBySys(String systemCode, String OrgId,
			int pageindex, int pageSize) throws WfeException, RemoteException {
		return getService().queryToreadBySys(systemCode, OrgId, pageindex,
				pageSize);
	}

	/**
	 * 查询个人待翻的按业务类别分组
	 * 
	 * @param OrgId
	 * @param syscode
	 * @param readOver
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryToreadGroup(String OrgId, String syscode, int readOver)
			throws WfeException, RemoteException {
		// readOver is forwarded as an int; its values are defined by the engine.
		return getService().queryToreadGroup(OrgId, syscode, readOver);
	}

	/**
	 * 查询已发
	 * 
	 * @param orgId
	 * @param appType
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWfSendto(String orgId, String appType, int pageIndex,
			int pageSize) throws WfeException, RemoteException {
		return getService().queryWfSendto(orgId, appType, pageIndex, pageSize);
	}

	/**
	 * 查询已发
	 * 
	 * @param orgId
	 * @param appType
	 */
	public Pagelet queryWfSendto(String orgId, String appType)
			throws RemoteException, WfeException {
		// Unpaged form of queryWfSendto.
		return getService().queryWfSendto(orgId, appType);
	}

	/**
	 * 根据用户、业务类别和过翻标记查询待翻
	 * 
	 * @param orgId
	 * @param appType
	 * @param flag
	 * @param pageIndex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWfToreads(String orgId, String appType, int flag,
			int pageIndex, int pageSize) throws WfeException, RemoteException {
		// Paged form of queryWfToreads.
		return getService().queryWfToreads(orgId, appType, flag,
				pageIndex, pageSize);
	}

	/**
	 * 根据用户、业务类别和过翻标记查询待翻
	 * 
	 * @param orgId
	 * @param appType
	 * @param flag
	 *            过翻标志
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWfToreads(String orgId, String appType, int flag)
			throws WfeException, RemoteException {
		// flag is forwarded unchanged; the paged overload adds pageIndex and pageSize.
		return getService().queryWfToreads(orgId, appType, flag);
	}

	/**
	 * 查询待办分类群组(业务名称和业务个数)
	 * 
	 * @param orgId
	 * @param syscode
	 * @param apptype
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemGroup(String orgId, String syscode,
			String apptype) throws WfeException, RemoteException {
		return getService().queryWorkitemGroup(orgId, syscode, apptype);
	}

	/**
	 * 查询某个流程的所有待办
	 * 
	 * @param processId
	 * @param orgId
	 * @param isRead
	 * @param pageindex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemListByFlow(String processId, String orgId,
			String isRead, int pageindex, int pageSize) throws WfeException,
			RemoteException {
		return getService().queryWorkitemListByFlow(processId, orgId, isRead,
				pageindex, pageSize);
	}

	/**
	 * 获取活动环节的工作项
	 * 
	 * @param activityId
	 * @param orgId
	 * @param isRead
	 * @param pageindex
	 * @param pageSize
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemListByNode(String activityId, String orgId,
			String isRead, int pageindex, int pageSize) throws WfeException,
			RemoteException {
		return getService().queryWorkitemListByNode(activityId, orgId, isRead,
				pageindex, pageSize);
	}

	/**
	 * 查询待办分类群组(业务名称和业务个数)
	 * 
	 * @param userId
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemnApptype(String userId) throws WfeException,
			RemoteException {
		return getService().queryWorkitemnApptype(userId);
	}

	/**
	 * 查询待办公共业务名称
	 * 
	 * @param userId
	 * @return pagelet
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemoApptype(String userId) throws WfeException,
			RemoteException {
		return getService().queryWorkitemoApptype(userId);
	}

	/**
	 * 查询活动对应的工作项
	 * 
	 * @param processInstanceId
	 *            流程实例id
	 * @param activityId
	 *            活动环节id
	 * @param orgId
	 *            流程执行人机构id
	 * @param status
	 *            状态
	 */
	public Pagelet queryWorkitems(String processInstanceId, String activityId,
			String orgId, String status) throws WfeException, RemoteException {
		return getService().queryWorkitems(processInstanceId, activityId, orgId, status);
	}

	/**
	 * 查询活动对应的工作项
	 * 
	 * @param processInstanceId
	 *            流程实例id
	 * @param activityId
	 *            活动环节id
	 * @param status
	 *            状态
	 */
	public Pagelet queryWorkitems(String processInstanceId, String activityId,
			String status) throws WfeException, RemoteException {
		return getService().queryWorkitems(processInstanceId, activityId, status);
	}

	/**
	 * 查找处于某一状态的所有工作项
	 * 
	 * @param appId
	 * @param OrgId
	 * @param status
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public Pagelet queryWorkitemsByAppId(String appId, String OrgId,
			String status) throws WfeException, RemoteException {
		return getService().queryWorkitemsByAppId(appId, OrgId, status);
	}

	/**
	 * 执行活动环节
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID）
	 * @param refData
	 *            活动环节执行后刷新主应用数据表的数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void run(String workitemId, HashMap refData) throws WfeException,
			RemoteException {
		// Runs the workitem with reference data only; no operator or routes are given, so the
		// engine chooses them.
		getService().run(workitemId, MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 执行活动环节
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID）
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void run(String workitemId) throws WfeException, RemoteException {
		// Same with no reference data.
		getService().run(workitemId);

	}

	/**
	 * 执行活动环节,指明下一步操作和参与者
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID)
	 * @param processMsg书写的意见信息
	 * @param hintInfo
	 *            后台日志信息
	 * @param operator
	 *            活动环节执行者的信息
	 * @param selectedRoutes
	 *            选择的下一步路由的描述信息 （主要是其中包括了活动环节中间件的描述信息）
	 * @param refData
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void run(String workitemId, String processMsg, String hintInfo,
			Org operator, List selectedRoutes, HashMap refData)
			throws WfeException, RemoteException {
		// selectedRoutes must not be null; its elements are sent in list order as Object[].
		getService().run(workitemId, processMsg, hintInfo, operator,
				selectedRoutes.toArray(), MapItemHelper.toWfMapItem(refData));

	}

	/**
	 * 执行活动环节,指明下一步操作和参与者
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID)
	 * @param processMsg
	 *            书写的意见信息
	 * @param hintInfo
	 *            后台日志信息
	 * @param operator
	 *            活动环节执行者的信息
	 * @param selectedRoutes
	 *            选择的下一步路由的描述信息 （主要是其中包括了活动环节中间件的描述信息）
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void run(String workitemId, String processMsg, String hintInfo,
			Org operator, List selectedRoutes) throws WfeException,
			RemoteException {
		// Same as above without reference data; selectedRoutes must still be non-null.
		getService().run(workitemId, processMsg, hintInfo, operator,
				selectedRoutes.toArray());
	}

	/**
	 * 执行活动环节
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID）
	 * @param operator
	 *            操作员
	 * @param selectedRoutes
	 *            选择的下一步路由的描述信息 （主要是其中包括了活动环节中间件的描述信息）
	 * @param refData
	 *            活动环节执行后刷新主应用数据表的数据
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void run(String workitemId, Org operator, List selectedRoutes,
			HashMap refData) throws WfeException, RemoteException {
		// Operator-first form with HashMap reference data, which is converted by MapItemHelper.
		getService().run(workitemId, operator, selectedRoutes.toArray(),
				MapItemHelper.toWfMapItem(refData));

	}

	/**
	 * 执行活动环节
	 * 
	 * @param workitemId
	 *            工作项ID（此处应为工作项记录ID）
	 * @param operator
	 *            操作员
	 * @param selectedRoutes
	 *            选择的下一步路由的描述信息 （主要是其中包括了活动环节中间件的描述信息）
	 * @param refData
	 *            活动环节执行后刷新主应用数据表的数据：WfMapItem[]
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void run(String workitemId, Org operator, List selectedRoutes,
			WfMapItem[] refData) throws WfeException, RemoteException {
		// Here refData is already a WfMapItem[] and is forwarded unchanged. selectedRoutes is
		// still converted with toArray.
		getService().run(workitemId, operator, selectedRoutes.toArray(),
				refData);
	}

	/**
	 * 启动指定的活动环节，开始执行
	 * 
	 * @param activityInstanceId流程活动环节实例id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void startActivity(String activityInstanceId, HashMap refData)
			throws WfeException, RemoteException {
		// Starts the activity instance with converted reference data.
		getService().startActivity(activityInstanceId,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 启动指定的活动环节，开始执行
	 * 
	 * @param activityInstanceId流程活动环节实例id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void startActivity(String activityInstanceId) throws WfeException,
			RemoteException {
		// Starts the activity instance without reference data.
		getService().startActivity(activityInstanceId);

	}

	/**
	 * 启动流程，可指定途中参数
	 * 
	 * @param appId业务标识
	 * @param flowId流程定义
	 * @param processMsg实例的名称
	 * @param sender流程启动者
	 * @param refData列表数据
	 * @return processInstanceId流程实例id；
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public String startup(String appId, String flowId, String processMsg,
			Org sender, HashMap refData) throws WfeException, RemoteException {
		// This startup, with sender last, returns the engine's String result, documented as the
		// process instance id. The overloads with the operator first return the first WfWorkitem
		// instead.
		return getService().startup(appId, flowId, processMsg, sender,
				MapItemHelper.toWfMapItem(refData));

	}

	public String startup(String appId, String flowId, String processMsg,
			Org sender) throws WfeException, RemoteException {
		// Same as above but without reference data; the engine receives no WfMapItem array at all.
		return getService().startup(appId, flowId, processMsg, sender);

	}

	/**
	 * 启动流程实例，可传递参数
	 * 
	 * @param operator操作员
	 * @param appId业务标识
	 * @param processId流程定义Id
	 * @param processMsg实例的名称
	 * @param refData列表数据目的为流程连接刷新
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public WfWorkitem startup(Org operator, String appId, String processId,
			String processMsg, HashMap refData) throws WfeException,
			RemoteException {
		// The operator comes first here and the result is a WfWorkitem. This is the only
		// difference in signature from the String-returning startup with the same argument types.
		return getService().startup(operator, appId, processId, processMsg,
				MapItemHelper.toWfMapItem(refData));
	}

	public WfWorkitem startup(Org operator, String appId, String processId,
			String processMsg) throws WfeException, RemoteException {
		// The operator-first form without reference data, again returning a WfWorkitem.
		return getService().startup(operator, appId, processId, processMsg);
	}

	/**
	 * 对上次锁的业务进行解锁
	 * 
	 * @param appid
	 * @return
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public int unlockResource(String appid) throws WfeException,
			RemoteException {
		// Returns the engine's int result unchanged.
		return getService().unlockResource(appid);
	}

	/**
	 * 刷新流程描述信息
	 * 
	 * @param processInstanceId流程实例id
	 * @param title流程新描述
	 * @param refData列表数据
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateProcessTitle(String processInstanceId, String title,
			HashMap refData) throws WfeException, RemoteException {
		// Converts the reference data before updating the title.
		getService().updateProcessTitle(processInstanceId, title,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 刷新流程描述信息
	 * 
	 * @param processInstanceId流程实例id
	 * @param title流程新描述
	 * @throws RemoteException
	 * @throws WfeException
	 */
	public void updateProcessTitle(String processInstanceId, String title)
			throws WfeException, RemoteException {
		// Updates the title without reference data.
		getService().updateProcessTitle(processInstanceId, title);

	}

	/**
	 * 已阅
	 * 
	 * @param id
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateToreadStatus(String id) throws WfeException,
			RemoteException {
		// A separate engine call from updateToreadMsg; this one sends only the id.
		this.getService().updateToreadStatus(id);
	}

	/**
	 * 更新过翻意见
	 * 
	 * @param toreadId
	 * @param msg
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateToreadMsg(String toreadId, String msg, HashMap refData)
			throws WfeException, RemoteException {
		// Converts the reference data before updating the message.
		getService().updateToreadMsg(toreadId, msg,
				MapItemHelper.toWfMapItem(refData));
	}

	/**
	 * 更新过翻意见
	 * 
	 * @param toreadId
	 * @param msg
	 * @throws WfeException
	 * @throws RemoteException
	 */
	public void updateToreadMsg(String toreadId, String msg)
			throws WfeException, RemoteException {
		// Updates the message without reference data; bacthToRead uses this form.
		getService().updateToreadMsg(toreadId, msg);
	}

	/**
	 * Marks each to-read item in turn. A null or empty array makes no remote call.
	 */
	public void bacthToRead(String[] toreadIds) throws WfeException,
			RemoteException {
		// Each id is a separate remote call, made in array order. If one throws, the items before
		// it stay updated and the rest are not attempted.
		if (toreadIds != null && toreadIds.length > 0) {
			for (int i = 0; i < toreadIds.length; i++) {
				// The fixed text "已阅" is written as the message through the two-argument
				// updateToreadMsg, so no reference data is sent.
				this.updateToreadMsg(toreadIds[i], "已阅");
			}
		}
	}

	public Pagelet queryWorkitemGroup(String userId, boolean ispending)
			throws WfeException, RemoteException {
		// The boolean overload groups by user and a pending flag. The three-String overload
		// filters by org, syscode and apptype instead.
		return getService().queryWorkitemGroup(userId, ispending);
	}

	/**
	 * The query text goes to the engine unchanged; this adaptor neither builds nor inspects it.
	 */
	public Pagelet doFind(String hql) throws RemoteException, WfeException {
		return getService().doFind(hql);
	}

	/**
	 * values are forwarded as an Object[] together with the query text.
	 */
	public Pagelet doFind(String hql, Object[] values) throws RemoteException,
			WfeException {
		return getService().doFind(hql, values);
	}

	public Pagelet doFind(String hql, int pageIndex, int pageSize)
			throws WfeException, RemoteException {
		// pageIndex and pageSize are forwarded without range checks.
		return getService().doFind(hql, pageIndex, pageSize);
	}

	public Pagelet doFind(String hql, Object[] values, int pageIndex,
			int pageSize) throws WfeException, RemoteException {
		// Query text, values and paging are all forwarded unchanged.
		return getService().doFind(hql, values, pageIndex, pageSize);
	}

	public int executeUpdate(String updateHql) throws RemoteException,
			WfeException {
		// Returns the engine's int result for the update statement.
		return getService().executeUpdate(updateHql);
	}

	public int executeUpdate(String updateHql, Object[] values)
			throws RemoteException, WfeException {
		// The update statement and its values are forwarded unchanged.
		return getService().executeUpdate(updateHql, values);
	}

	public Pagelet queryWfActivityByOrg(String orgid, String orgtype)
			throws WfeException, RemoteException {
		return getService().queryWfActivityByOrg(orgid, orgtype);
	}

	public Pagelet queryWfRouteByOrg(String orgid, String orgtype)
			throws WfeException, RemoteException {
		return getService().queryWfRouteByOrg(orgid, orgtype);
	}

	public Object[] queryWfProcessByOrg(String orgid, String orgtype)
			throws WfeException, RemoteException {
		return getService().queryWfProcessByOrg(orgid, orgtype);
	}

	public Pagelet listAllWfSyscodes() throws WfeException, RemoteException {
		// Unpaged form; the engine returns all system codes in one Pagelet.
		return getService().listAllWfSyscodes();
	}

	public List findWfProcessInstanceByAppIdAppType(String appId,
			String appType) throws WfeException, RemoteException {
		// Both a null array and a zero-length array from the engine give null. This method never
		// returns an empty list.
		Object[] processinstance = getService()
				.findWfProcessInstanceByAppIdAppType(appId, appType);
		// The length test guards only the null return; a non-empty result is wrapped as a
		// fixed-size list.
		if (processinstance != null && processinstance.length > 0) {
			return Arrays.asList(getService()
					.findWfProcessInstanceByAppIdAppType(appId, appType));
		} else {
			return null;
		}

	}

	public Pagelet queryWorkitemsByAppIdAppType(String appId, String apptype,
			String OrgId, String status) throws WfeException, RemoteException {
		return getService().queryWorkitemsByAppIdAppType(appId, apptype, OrgId,
				status);
	}

	public Pagelet queryWfRouteByProcess(String processid) throws WfeException,
			RemoteException {
		return getService().queryWfRouteByProcess(processid);

	}

	public Pagelet querySendtos(String syscode, String appType, String orgId,
			int flag, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		// flag is forwarded unchanged together with the paging values.
		return getService().querySendtos(syscode, appType, orgId, flag,
				pageIndex, pageSize);
	}

	public Pagelet queryToreads(String syscode, String appType, String orgId,
			int flag, int pageIndex, int pageSize) throws WfeException,
			RemoteException {
		// flag is forwarded unchanged together with the paging values.
		return getService().queryToreads(syscode, appType, orgId, flag,
				pageIndex, pageSize);
	}

	public Pagelet querySendtoGroup(String orgId, String syscode, int readOver)
			throws WfeException, RemoteException {
		// The int overload adds a readOver flag to querySendtoGroup(String, String).
		return getService().querySendtoGroup(orgId, syscode, readOver);
	}

	public Pagelet queryWorkitemGroupBySystem(String orgId, String syscode,
			boolean ispending) throws WfeException, RemoteException {
		// Like queryWorkitemGroup(String, boolean) but also filtered by syscode.
		return getService().queryWorkitemGroupBySystem(orgId, syscode, ispending);

	}

	public Pagelet queryOverTimeByCondition(HashMap itemMap, String status,
			int iCurrPage, int iPageSize) throws RemoteException, WfeException {
		// Paged form returning a Pagelet. The unpaged form returns Object[] instead.
		return getService().queryOverTimeByCondition(
				MapItemHelper.toWfMapItem(itemMap), status, iCurrPage,
				iPageSize);
	}

	public Object[] queryOverTimeByCondition(HashMap itemMap, String status)
			throws RemoteException, WfeException {
		// Unpaged form; the condition map is converted the same way as in the paged form.
		return getService().queryOverTimeByCondition(
				MapItemHelper.toWfMapItem(itemMap), status);
	}

	public Pagelet queryWorkitemList(String systemCode, String appType,
			String orgId, String status, int iCurrPage, int iPageSize)
			throws RemoteException, WfeException {
		// Like queryWorkitemList but without the extra othersMap filter.
		return getService().queryWorkitemList(systemCode, appType, orgId, status,
				iCurrPage, iPageSize);
	}

	public boolean isOpenedWorkitem(String processInstanceId) throws RemoteException,
			WfeException {
		// Returns the engine's boolean result for this process instance.
		return getService().isOpenedWorkitem(processInstanceId);
	}

	public void createWfActivityNote(WfActivityNote wfactivitynote)
			throws RemoteException, WfeException {
		getService().createWfActivityNote(wfactivitynote);

	}

	public void updateWfActivityNote(WfActivityNote wfactivitynote)
			throws RemoteException, WfeException {
		getService().updateWfActivityNote(wfactivitynote);
	}

	public WfActivityNote findWfActivityNoteByActivityid(String activityid)
			throws RemoteException, WfeException {
		return getService().findWfActivityNoteByActivityid(activityid);
	}

	public void deleteWfactivityNoteByActivityid(String activityid)
			throws RemoteException, WfeException {
		getService().deleteWfactivityNoteByActivityid(activityid);
	}

	public void deleteWfactivityNoteByProcessid(String[] processid)
			throws RemoteException, WfeException {
		getService().deleteWfactivityNoteByProcessid(processid);
	}

	public Pagelet queryProcessNotDeleteBySystem(String corpid, String syscode,
			String apptype, String isshow, int iCurrPage, int iPageSize)
			throws RemoteException, WfeException {
		// Four Strings before paging; the fourth is isshow.
		return getService().queryProcessNotDeleteBySystem(corpid, syscode,
				apptype, isshow, iCurrPage, iPageSize);
	}

	public Pagelet queryNotDeleteProcessByCorp(String corpid, String syscode,
			String apptype, String processname, String isshow,
			int iCurrPage, int iPageSize) throws RemoteException, WfeException {
		// Like queryProcessNotDeleteByCorp but with an extra isshow filter.
		return getService().queryNotDeleteProcessByCorp(corpid, syscode,
				apptype, processname, isshow, iCurrPage, iPageSize);
	}

	public void abortProcessInstance(Org operator, String appid, String apptype,
			String executeMsg) throws RemoteException, WfeException {
		// Like the appid/apptype abort, but also forwards executeMsg to the engine.
		getService().abortProcessInstance(operator, appid, apptype, executeMsg);
	}

	public int updateActivityInstance(String activityInstanceId, HashMap map)
			throws RemoteException, WfeException {
		// Returns the engine's int result. The HashMap is converted before sending.
		return getService().updateActivityInstance(activityInstanceId,
				MapItemHelper.toWfMapItem(map));
	}

	public int updateProcessInstance(String processInstanceId, HashMap map)
			throws RemoteException, WfeException {
		// Returns the engine's int result. The HashMap is converted before sending.
		return getService().updateProcessInstance(processInstanceId,
				MapItemHelper.toWfMapItem(map));
	}

	public int updateWorkitem(String workitemId, String strUpdateStatus, HashMap map)
			throws RemoteException, WfeException {
		// strUpdateStatus is forwarded unchanged together with the converted map.
		return getService().updateWorkitem(workitemId, strUpdateStatus,
				MapItemHelper.toWfMapItem(map));
	}

	public Pagelet queryWorkitemsByCondition(HashMap itemMap, String status,
			int iCurrPage, int iPageSize) throws WfeException, RemoteException {
		// The condition map is converted with MapItemHelper before the call.
		return getService().queryWorkitemsByCondition(
				MapItemHelper.toWfMapItem(itemMap), status, iCurrPage,
				iPageSize);
	}

	public void batchUpdateToreadDel(String appid, String createDate)
			throws WfeException, RemoteException {

		// createDate is sent as a String; the adaptor does no date parsing or formatting.
		this.getService().batchUpdateToreadDel(appid, createDate);
	}

	public int countRows(String hql) throws WfeException, RemoteException {

		// Counts with no parameters.
		return this.getService().countRows(hql);
	}

	public int countRows(String hql, Object param) throws WfeException,
			RemoteException {

		// The single-parameter overload sends one Object.
		return this.getService().countRows(hql, param);
	}

	public int countRows(String hql, Object[] params) throws WfeException,
			RemoteException {

		// The array overload sends all parameters in one Object[]. A lone Object[] argument
		// resolves to this overload, not the single-Object one.
		return this.getService().countRows(hql, params);
	}

	/**
	 * 系统编码获取
	 */

	public Pagelet findWfApptypeBySyscode(String Syscode) throws WfeException,
			RemoteException {
		return getService().findWfApptypeBySyscode(Syscode);
	}

	public WfSyscode findWfSyscodeByCode(String Syscode) throws WfeException,
			RemoteException {
		return getService().findWfSyscodeByCode(Syscode);
	}

	/**
	 * 可见性策略
	 */

	public void createWfShowStrategy(WfShowStrategy wfShowStrategy)
			throws WfeException, RemoteException {
		getService().createWfShowStrategy(wfShowStrategy);
	}

	/**
	 * The batch form sends the whole Object[] in one remote call.
	 */
	public void createWfShowStrategys(Object[] strategies) throws WfeException,
			RemoteException {
		getService().createWfShowStrategys(strategies);
	}

	public void deleteWfShowStrategy(WfShowStrategy wfShowStrategy)
			throws WfeException, RemoteException {
		getService().deleteWfShowStrategy(wfShowStrategy);
	}

	public void deleteWfShowStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		getService().deleteWfShowStrategyByRouteid(routeid);
	}

	public WfShowStrategy findWfShowStrategyById(String id)
			throws WfeException, RemoteException {
		return getService().findWfShowStrategyById(id);

	}

	public Object[] queryWfShowStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		return getService().queryWfShowStrategyByRouteid(routeid);

	}

	/**
	 * 人员范围策略
	 */

	public void createWfJSStrategy(WfJSStrategy WfJSStrategy)
			throws WfeException, RemoteException {
		getService().createWfJSStrategy(WfJSStrategy);
	}

	public void deleteWfJSStrategy(WfJSStrategy WfJSStrategy)
			throws WfeException, RemoteException {
		getService().deleteWfJSStrategy(WfJSStrategy);
	}

	/**
	 * This overload deletes by route id plus strategy type; the one-object overload deletes a
	 * given WfJSStrategy.
	 */
	public void deleteWfJSStrategy(String routeid, String strategytype)
			throws WfeException, RemoteException {
		getService().deleteWfJSStrategy(routeid, strategytype);
	}

	public void deleteWfJSStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		getService().deleteWfJSStrategyByRouteid(routeid);
	}

	public WfJSStrategy findWfJSStrategy(String routeid, String strategytype)
			throws WfeException, RemoteException {
		return getService().findWfJSStrategy(routeid, strategytype);

	}

	public WfJSStrategy findWfJSStrategyById(String id) throws WfeException,
			RemoteException {
		return getService().findWfJSStrategyById(id);

	}

	public Object[] queryWfJSStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		return getService().queryWfJSStrategyByRouteid(routeid);

	}

	/**
	 * 排他策略
	 */

	public void createWfEXPStrategy(WfEXPStrategy WfEXPStrategy)
			throws WfeException, RemoteException {
		getService().createWfEXPStrategy(WfEXPStrategy);
	}

	public void deleteWfEXPStrategy(WfEXPStrategy WfEXPStrategy)
			throws WfeException, RemoteException {
		getService().deleteWfEXPStrategy(WfEXPStrategy);
	}

	/**
	 * This overload deletes by route id plus strategy type; the one-object overload deletes a
	 * given WfEXPStrategy.
	 */
	public void deleteWfEXPStrategy(String routeid, String strategytype)
			throws WfeException, RemoteException {
		getService().deleteWfEXPStrategy(routeid, strategytype);
	}

	public void deleteWfEXPStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		getService().deleteWfEXPStrategyByRouteid(routeid);
	}

	public WfEXPStrategy findWfEXPStrategy(String routeid, String strategytype)
			throws WfeException, RemoteException {
		return getService().findWfEXPStrategy(routeid, strategytype);

	}

	public WfEXPStrategy findWfEXPStrategyById(String id) throws WfeException,
			RemoteException {
		return getService().findWfEXPStrategyById(id);

	}

	public Object[] queryWfEXPStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		return getService().queryWfEXPStrategyByRouteid(routeid);

	}

	/**
	 * 组织范围策略
	 */

	public void createWfOrgStrategy(WfOrgStrategy wfOrgStrategy)
			throws WfeException, RemoteException {
		getService().createWfOrgStrategy(wfOrgStrategy);
	}

	public void createWfOrgStrategys(Object[] strategies) throws WfeException,
			RemoteException {
		// The batch form sends the whole Object[] in one remote call.
		getService().createWfOrgStrategys(strategies);
	}

	public void deleteWfOrgStrategy(WfOrgStrategy wfOrgStrategy)
			throws WfeException, RemoteException {
		getService().deleteWfOrgStrategy(wfOrgStrategy);
	}

	public void deleteWfOrgStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		getService().deleteWfOrgStrategyByRouteid(routeid);
	}

	public WfOrgStrategy findWfOrgStrategyById(String id) throws WfeException,
			RemoteException {
		return getService().findWfOrgStrategyById(id);

	}

	public Object[] queryWfOrgStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		return getService().queryWfOrgStrategyByRouteid(routeid);

	}

	/**
	 * 活动人员选择策略
	 */

	public void createWfSelectStrategy(WfSelectStrategy wfSelectStrategy)
			throws WfeException, RemoteException {
		getService().createWfSelectStrategy(wfSelectStrategy);
	}

	public void createWfSelectStrategys(Object[] strategies)
			throws WfeException, RemoteException {
		// The batch form sends the whole Object[] in one remote call.
		getService().createWfSelectStrategys(strategies);
	}

	public void deleteWfSelectStrategy(WfSelectStrategy wfSelectStrategy)
			throws WfeException, RemoteException {
		getService().deleteWfSelectStrategy(wfSelectStrategy);
	}

	public void deleteWfSelectStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		getService().deleteWfSelectStrategyByRouteid(routeid);
	}

	public WfSelectStrategy findWfSelectStrategyById(String id)
			throws WfeException, RemoteException {
		return getService().findWfSelectStrategyById(id);

	}

	public Object[] queryWfSelectStrategyByRouteid(String routeid)
			throws WfeException, RemoteException {
		return getService().queryWfSelectStrategyByRouteid(routeid);

	}

	/**
	 * 根据当前时间和时限计算超时时间
	 */
	public String computeOvertime(String tmltype, String tmlvalue)
			throws WfeException, RemoteException {
		// This overload takes only the time-limit type and value, so the start time is not passed
		// by the adaptor.
		return getService().computeOvertime(tmltype, tmlvalue);

	}

	/**
	 * 根据起始时间和时限计算超时时间
	 */

	public String computeOvertime(String startCal, String tmltype,
			String tmlvalue) throws WfeException, RemoteException {

		// This overload passes the start time as a String; the adaptor does no parsing.
		return getService().computeOvertime(startCal, tmltype, tmlvalue);
	}

	/**
	 * 将数据彻底删除
	 */
	public void deleteRecycle(String[] idArray) throws WfeException,
			RemoteException {

		this.getService().deleteReycle(idArray);

	}

	/**
	 * 根据来源id和type查找所有回收站的数据
	 */
	public List listRubbTablesByIdType(String fromid, String type)
			throws WfeException, RemoteException {
		// The list is fixed-size and backed by the engine's array; add and remove throw
		// UnsupportedOperationException.
		return Arrays.asList(this.getService().listRubbTablesByIdType(fromid,
				type));
	}

	/**
	 * 将回收站中的数据恢复
	 */
	public String revertRecycle(String[] binid, HashMap map)
			throws WfeException, RemoteException {

		return this.getService().revertRecycle(binid,
				MapItemHelper.toWfMapItem(map));
	}

	/**
	 * 将相关联的数据放入回收站
	 */
	public String deleteDateToRecycle(String binid, String dataid,
			String type, String tables) throws WfeException,
			RemoteException {

		return this.getService().deleteDateToRecycle(binid, dataid,
				type, tables);
	}
	
	/**
	 * Converts both Dates to Calendars and returns the engine's long result unchanged.
	 */
	public long calculateWorktime(Date startDate, Date endDate, String workdayId) throws WfeException, RemoteException {
		// Calendar.getInstance uses the JVM's default time zone and locale, and those settings
		// travel to the engine with the times. Calendar.setTime throws NullPointerException on a
		// null Date, so both dates are required.
		Calendar startCal=Calendar.getInstance();
		startCal.setTime(startDate);
		Calendar endCal=Calendar.getInstance();
		endCal.setTime(endDate);
		// Returns the engine's long result without conversion.
		return getService().calculateWorktime(startCal, endCal, workdayId);
	}

	public WfProcessPath getProcessPath(String processDefineId) throws WfeException, RemoteException {
		return this.getService().getProcessPath(processDefineId);
	}

	public Calendar calPathCost(Calendar startTime, String[] activityIds)
			throws WfeException, RemoteException {
		// The Calendar and the activity-id array are forwarded unchanged; the engine's Calendar is
		// returned.
		return this.getService().calPathCost(startTime, activityIds);
	}
	
	/**
	 * This overload takes a Calendar start and a WfActivity and returns a Calendar. The two
	 * String-based computeOvertime overloads return a String instead.
	 */
	public Calendar computeOvertime(Calendar startTime, WfActivity act) throws WfeException, RemoteException{
		return this.getService().computeOvertime(startTime, act);
	}

	public void createWfProcessAttach(WfProcessAttach attach)
			throws WfeException, RemoteException {
		this.getService().createWfProcessAttach(attach);
	}

	public void deleteWfProcessAttach(String resourceid) throws WfeException,
			RemoteException {
		this.getService().deleteWfProcessAttach(resourceid);
	}

	public WfProcessAttach findWfProcessAttachById(String resourceid)
			throws WfeException, RemoteException {
		return this.getService().findWfProcessAttachById(resourceid);
	}

	public List listWfProcessAttachByAttactivityid(String processid,
			String activityid) throws WfeException, RemoteException {
		// The list is fixed-size and backed by the engine's array, so callers cannot add or remove
		// entries.
		return Arrays.asList(this.getService()
				.listWfProcessAttachByAttactivityid(processid, activityid));
	}
	
	public Pagelet queryWorkitemList(String systemCode, String appType,
			String orgId, String status, int iCurrPage, int iPageSize, HashMap othersMap)
			throws WfeException, RemoteException {
		// The extra filter map is converted with MapItemHelper like the other reference data.
		return getService().queryWorkitemList(systemCode, appType, orgId, status,
				iCurrPage, iPageSize, MapItemHelper.toWfMapItem(othersMap));
	}

	public Pagelet queryWorkitemOwnerIds(String appId) throws WfeException,
			RemoteException {
		return getService().queryWorkitemOwnerIds(appId);
	}

	public String getWfcsvcDDL(String ddl, String type) throws RemoteException, WfeException {
		return getService().getWfcsvcDDL(ddl, type);
	}

}
