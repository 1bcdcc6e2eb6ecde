/*
 * Maps an intercepted workflow call, known by its method name and arguments, to the set of
 * process-instance IDs it affects. getProcessInstanceIds picks a handler by name. Each handler
 * either reads an ID from a fixed argument position or resolves one through the injected
 * WfeAdaptor: by workitem, activity instance, to-read item, app ID or granted-workitem query.
 * setWfeAdaptor must be called before any handler that queries. A handler exception is logged, and
 * the caller then gets an empty set, never null.
 */
package com.torbedex.components.eiacunify.service.impl;

import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.components.eiacunify.service.GetProcessInstance;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.service.WfeException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 流程实例预处理<br>
 * 获取流程实例ID
 * 
 */
public class GetProcessInstanceImpl implements GetProcessInstance {

	/**
	 * Messages are logged under the WFOperator category rather than this class's name.
	 */
	private static Logger logger = Logger.getLogger(WFOperator.class);

	/**
	 * Injected through setWfeAdaptor; every lookup by workitem, activity, to-read, app ID or
	 * accredit goes through it.
	 */
	private WfeAdaptor wfeAdaptor;
	
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * Handlers are chosen by method name alone, so overloads sharing a name must agree on argument
	 * positions; a name not listed falls through to an empty set.
	 */
	public Set<String> getProcessInstanceIds(Object returnValue, Method method,
			Object[] args, Object target) {

		Set<String> instanceSet = null;

		try {
			/** 流程终止 */
			if (method.getName().equals("abortProcessInstance")) {
				instanceSet = afterAbortProcessInstance(args);
			}
			/** 重新分派任务 */
			else if (method.getName().equals("alterOperator")) {
				instanceSet = afterAlterOperator(args);
			}
			/** 转换操作员组 */
			else if (method.getName().equals("assign")
					|| method.getName().equals("assist")) {
				instanceSet = afterAssignOrAssist(args);
			}
			/** 获取替代待办 */
			else if (method.getName().equals("bacthToRead")) {
				instanceSet = afterBacthToRead(args);
			}
			/** 批量删除待阅 */
			else if (method.getName().equals("batchUpdateToreadDel")) {
				instanceSet = afterBatchUpdateToreadDel(args);
			}
			/** 复制流程实例 */
			else if (method.getName().equals("cloneWorkflowInstance")) {
				instanceSet = afterCloneWorkflowInstance(args);
			}
			/** 创建授权 */
			else if (method.getName().equals("createWfAccredit")) {
				instanceSet = afterCreateWfAccredit(args);
			}
			/** 删除授权 */
			else if (method.getName().equals("deleteWfAccredits")) {
				instanceSet = afterDeleteWfAccredits(args);
			}
			/** 删除流程实例 */
			else if (method.getName().equals("deleteWorkflowInfo")) {
				instanceSet = afterDeleteWorkflowInfo(args);
			}
			/** 删除待办 */
			else if (method.getName().equals("deleteWorkitem")) {
				instanceSet = afterDeleteWorkitem(args);
			}
			/** 跳转到指定的活动实例 */
			else if (method.getName().equals("jumptoActivity")) {
				instanceSet = afterJumptoActivity(args);
			}
			/** 退回发起人 */
			else if (method.getName().equals("jumptoCreator")) {
				instanceSet = afterJumptoCreator(args);
			}
			/** 唤醒流程实例 */
			else if (method.getName().equals("resumeProcessInst")) {
				instanceSet = afterResumeProcessInst(args);
			}
			/** 行执到下一节点 */
			else if (method.getName().equals("run")) {
				instanceSet = afterRun(args);
			}
			/** 驳回上一节点 */
			else if (method.getName().equals("sendback")) {
				instanceSet = afterSendback(args);
			}
			/** 触发活动实例 */
			else if (method.getName().equals("startActivity")) {
				instanceSet = afterStartActivity(args);
			}
			/** 启动流程实例 */
			else if (method.getName().equals("startup")) {
				instanceSet = afterStartup(args);
			}
			/** 冻结流程实例 */
			else if (method.getName().equals("suspendProcessInst")) {
				instanceSet = afterSuspendProcessInst(args);
			}
			/** 终止流程实例 */
			else if (method.getName().equals("terminateProcessInstance")) {
				instanceSet = afterTerminateProcessInstance(args);
			}
			/** 个人授权 */
			else if (method.getName().equals("updateWfAccredit")) {
				instanceSet = afterUpdateWfAccredit(args);
			}
			/** 个人取回 */
			else if (method.getName().equals("updateWorkitem")) {
				instanceSet = afterUpdateWorkitem(args);
			}
			/** 取回上一级 */
			else if (method.getName().equals("withdraw")) {
				instanceSet = afterWithdraw(args);
			}
		} catch (Exception e) {
			// A failed cast, a too-short args array or a workflow-engine error inside a handler
			// ends here and is not rethrown, so this method still returns normally.
			logger.error("拦截方法" + method.getName() + "，获取流程实例出错，"
					+ e.toString());
		}
		/** 如果实例为空 */
		if (instanceSet == null) {
			// Covers the catch above, unmatched names and afterStartup's null return.
			instanceSet = getHashSet();
		}
		return instanceSet;
	}

	/**
	 * 取回上一级
	 */
	private Set<String> afterWithdraw(Object[] args) throws WfeException,
			RemoteException {
		// Withdraw carries its workitem ID in the same first position as updateWorkitem.
		return afterUpdateWorkitem(args);
	}
	
	/**
	 * 个人取回
	 */
	private Set<String> afterUpdateWorkitem(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();
		/** 获取流程实例ID，依据workitemID */
		String instanceId = findWfWorkitemById((String) args[0]);
		if (instanceId != null) {
			instanceSet.add(instanceId);
		}
		return instanceSet;
	}

	/**
	 * 个人授权
	 */
	private Set<String> afterUpdateWfAccredit(Object[] args)
			throws WfeException, RemoteException {
		// Updating an accredit is resolved the same way as creating one, from the WfAccredit in
		// args[0].
		return afterCreateWfAccredit(args);
	}

	/**
	 * 终止流程实例
	 */
	private Set<String> afterTerminateProcessInstance(Object[] args) {

		Set<String> instanceSet = getHashSet();

		/** 获取流程实例ID直接 */
		instanceSet.add((String) args[1]);
		// Here the second argument is already the instance ID, so no lookup is needed.
		return instanceSet;
	}

	/**
	 * 冻结流程实例
	 */
	private Set<String> afterSuspendProcessInst(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// The first argument's type picks the call shape: an Org first argument puts the workitem
		// ID in args[1], while a String first argument is the instance ID itself.
		if (args[0] != null) {
			/** 流程实例为org，依据workitemID获取 */
			if (args[0] instanceof Org) {
				if (args[1] != null) {
					String instanceId = findWfWorkitemById((String) args[1]);
					if (instanceId != null) {
						instanceSet.add(instanceId);
					}
				}
			}
			/** 流程实例为String，直接获取 */
			else if (args[0] instanceof String) {
				instanceSet.add((String) args[0]);
			}
		}
		return instanceSet;
	}

	/**
	 * 启动流程实例
	 */
	private Set<String> afterStartup(Object[] args)
			throws WfeException, RemoteException {

		String appid = null;

		// As with suspend, an Org first argument moves the app ID to args[1]; if args[0] is
		// neither Org nor String, appid stays null and is still passed to the app-ID lookup.
		if (args[0] != null) {
			/** 流程实例为org直接获取appid，重新设定参数为String */
			if (args[0] instanceof Org) {
				if (args[1] != null) {
					appid = (String) args[1];
				}
			}
			/** 流程实例为String，直接设定 */
			else if (args[0] instanceof String) {
				appid = (String) args[0];
			}
			/** 设置appid为参数 */
			return findWfProcessInstanceByAppId(appid);
		}
		return null;
	}

	/**
	 * 触发活动实例
	 */
	private Set<String> afterStartActivity(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// args[0] is the activity instance ID; its owning process instance is read from the
		// activity record.
		if (args[0] != null) {
			/** 获取活动实例（动态） */
			WfActivityInstance wai = wfeAdaptor
					.findWfActivityInstanceById((String) args[0]);
			if (wai != null) {
				/** 获取流程实例ID */
				instanceSet.add(wai.getProcessinstanceid());
			}
		}
		return instanceSet;
	}

	/**
	 * 退回上一节点
	 */
	private Set<String> afterSendback(Object[] args) throws WfeException,
			RemoteException {

		Set<String> instanceSet = getHashSet();
		/** 获取流程实例，依据workitemID获取 */
		String instanceId = findWfWorkitemById((String) args[1]);
		if (instanceId != null) {
			instanceSet.add(instanceId);
		}
		return instanceSet;
	}

	/**
	 * 运行到下一节点
	 */
	private Set<String> afterRun(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();
		/** 获取流程实例，依据workitemID获取 */
		String instanceId = findWfWorkitemById((String) args[0]);
		if (instanceId != null) {
			instanceSet.add(instanceId);
		}
		return instanceSet;
	}

	/**
	 * 唤醒流程实例
	 */
	private Set<String> afterResumeProcessInst(Object[] args) {
		// Resuming takes the instance ID in args[0], the same shape as jumptoCreator.
		return afterJumptoCreator(args);
	}

	/**
	 * 退回发起人
	 */
	private Set<String> afterJumptoCreator(Object[] args) {

		Set<String> instanceSet = getHashSet();

		if (args[0] != null) {
			/** 直接获取流程实例 */
			instanceSet.add((String) args[0]);

		}
		return instanceSet;
	}

	/**
	 * 跳转到对应活动
	 */
	private Set<String> afterJumptoActivity(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// A String first argument is the instance ID; otherwise a String second argument is looked
		// up as a workitem ID, and if neither holds the set stays empty.
		if (args[0] != null && args[0] instanceof String) {
			instanceSet.add((String) args[0]);

		} else if (args[1] != null && args[1] instanceof String) {
			/** 获取流程实例 */
			String instanceId = findWfWorkitemById((String) args[1]);
			if (instanceId != null) {
				instanceSet.add(instanceId);
			}

		}
		return instanceSet;
	}

	/**
	 * 删除待办
	 */
	private Set<String> afterDeleteWorkitem(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		if (args[0] != null) {
			// args[0] must be a String array of workitem IDs; each is resolved separately and the
			// set collapses repeats, so three items from one instance give one ID.
			String[] workitemids = (String[]) args[0];
			for (int i = 0; i < workitemids.length; i++) {
				String instanceId = findWfWorkitemById(workitemids[i]);
				if (instanceId != null) {
					instanceSet.add(instanceId);
				}
			}
		}
		return instanceSet;
	}

	/**
	 * 删除流程实例
	 */
	private Set<String> afterDeleteWorkflowInfo(Object[] args)
			throws WfeException, RemoteException {

		if (args[0] != null) {
			// args[0] is the business app ID, resolved to at most one process instance.
			return findWfProcessInstanceByAppId((String) args[0]);
		}
		return getHashSet();
	}

	/**
	 * 删除授权
	 */
	private Set<String> afterDeleteWfAccredits(Object[] args) {

		// Deleting accredits yields no instance IDs, so the caller gets an empty set.
		return getHashSet();
	}

	/**
	 * 创建授权
	 */
	private Set<String> afterCreateWfAccredit(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		if (args[0] != null) {
			/** 获取授权实体 */
			WfAccredit accredit = (WfAccredit) args[0];
			/** 获取已授权的流程列表 */
			Pagelet pagelet = wfeAdaptor.queryGrantedWorkitemList(accredit
					.getGrantorid(), accredit.getAcceptorid(),
					"DB", 1, 1000000);
			/** 编辑附加对象，获取返回结果 */
			Object[] objs = pagelet.getPageList();
			/** 从编辑附加对象中获取流程实例 */
			WfProcessInstance[] wpi = (WfProcessInstance[]) objs[1];
			/** 获取流程实例ID */
			for (int i = 0; i < wpi.length; i++) {
				instanceSet.add(wpi[i].getProcessinstanceid());
			}
			return instanceSet;
		}
		return instanceSet;
	}

	/**
	 * 复制流程实例 没有提供流程实例ID，返回空集合
	 */
	private Set<String> afterCloneWorkflowInstance(Object[] args) {

		return getHashSet();

	}

	/**
	 * 批量删除待阅
	 */
	private Set<String> afterBatchUpdateToreadDel(Object[] args)
			throws WfeException, RemoteException {

		// Batch deletion of to-read items yields an empty set without reading its arguments.
		return getHashSet();
	}

	/**
	 * 获取替代待办
	 */
	private Set<String> afterBacthToRead(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		if (args[0] != null) {
			String[] toReadIds = (String[]) args[0];
			for (int i = 0; i < toReadIds.length; i++) {
				/** 获取待阅（静态） */
				WfToread toread = wfeAdaptor.findWfToreadById(toReadIds[i]);
				if (toread != null) {
					/** 获取流程实例ID */
					instanceSet.add(toread.getProcessinstid());
				}
			}
			return instanceSet;
		}
		return instanceSet;
	}

	/**
	 * 流程程序终止
	 */
	private Set<String> afterAbortProcessInstance(Object[] args) throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// With exactly two arguments, args[1] is the instance ID. With three or more, args[1] and
		// args[2] are the app ID and app type, and only the first matching instance is used. One
		// argument, or a null second of two, gives an empty set.
		if (args.length == 2 && args[1] != null) {
			/** 获取流程实例ID */
			instanceSet.add((String) args[1]);
		}
		/** 参数包含appId和appType时 */
		else if (args.length > 2) {
			String appid = (String) args[1];
			String apptype = (String) args[2];
			/** 通过appId和appType获取流程实例 */
			List list = wfeAdaptor.findWfProcessInstanceByAppIdAppType(appid,
					apptype);
			if (list != null && list.size() > 0) {
				/** 设定为流程实例ID */
				WfProcessInstance processInstance = (WfProcessInstance) list
						.get(0);
				instanceSet.add(processInstance.getProcessinstanceid());
			}
		}
		return instanceSet;
	}

	/**
	 * 重新分派任务
	 */
	private Set<String> afterAlterOperator(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// The workitem being reassigned is identified by args[0].
		if (args[0] != null) {
			/** 依据workitemID获取流程实例 */
			String instanceId = findWfWorkitemById((String) args[0]);
			if (instanceId != null) {
				instanceSet.add(instanceId);
			}
		}
		return instanceSet;
	}

	/**
	 * 转换操作员组
	 */
	private Set<String> afterAssignOrAssist(Object[] args)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// assign and assist both carry the workitem ID at args[2]; fewer than three arguments
		// throws, and the dispatcher logs it.
		if (args[2] != null) {
			String instanceId = findWfWorkitemById((String) args[2]);
			if (instanceId != null) {
				instanceSet.add(instanceId);
			}
		}
		return instanceSet;
	}

	/**
	 * 根据工作项ID从表中获取实例ID
	 */
	private String findWfWorkitemById(String workitemId)
			throws WfeException, RemoteException {

		String instanceId = null;

		// A missing workitem is logged at debug level and returns null; callers check for null
		// before adding.
		WfWorkitem workitem = wfeAdaptor.findWfWorkitemById(workitemId);
		if (workitem != null) {
			instanceId = workitem.getProcessinstanceid();
		} else {
			logger.debug("获取待办为空，workitemId=" + workitemId);
		}
		return instanceId;
	}

	/**
	 * 根据委托业务ID获取流程实例ID
	 */
	private Set<String> findWfProcessInstanceByAppId(String appid)
			throws WfeException, RemoteException {

		Set<String> instanceSet = getHashSet();

		// The adaptor returns a single instance for an app ID; null gives an empty set.
		WfProcessInstance processInstance = wfeAdaptor
				.findWfProcessInstanceByAppId(appid);
		if (processInstance != null) {
			instanceSet.add(processInstance.getProcessinstanceid());
		}
		return instanceSet;
	}

	/**
	 * 新建HashSet
	 */
	private HashSet<String> getHashSet() {
		// Each call returns a fresh mutable set, so handlers add to and return their own set
		// without sharing state.
		return new HashSet<String>();
	}
}
