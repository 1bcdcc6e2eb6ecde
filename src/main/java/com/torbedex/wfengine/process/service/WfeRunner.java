/*
 * Declares, on top of WfeBase, a remote contract with no state of its own. Its methods take plain
 * id strings, Org values, WfClientData or loosely typed Object[] arguments, and return a model
 * object, an id String, a Pagelet page, a boolean or count, or a raw Object[]. Every method throws
 * java.rmi.RemoteException next to WfeException, so each call can fail in transport as well as
 * inside the engine. Most operations come as overload families in which a shorter form drops a
 * trailing Object[] (actorInfo, resetInfo, parameters, condition, args) or the int paging pair.
 */
package com.torbedex.wfengine.process.service;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfClientData;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessPath;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * An implementation must also supply the methods inherited from WfeBase. Interface members are
 * implicitly public and abstract, so the explicit public on a few declarations below changes
 * nothing.
 */
public interface WfeRunner extends WfeBase {

	/**
	 * This form takes appType as an Object[] and adds an orderby string, while the next overload
	 * takes appType as a single String. The two have different arities, so a null appType never
	 * makes either call ambiguous.
	 */
	Pagelet getProcessDefineList(String processName, String orderby,
			Object[] appType) throws RemoteException, WfeException;

	Pagelet getProcessDefineList(String processName, String appType)
			throws RemoteException, WfeException;

	WfProcessPath getProcessPath(String processInstanceId)
			throws RemoteException, WfeException;

	WfActivity getFirstActivity(String definitionId) throws RemoteException,
			WfeException;

	/**
	 * The condition array is the only difference from the one-argument overload that follows.
	 */
	Pagelet getRouteList(String processInstanceId, Object[] condition)
			throws RemoteException, WfeException;

	Pagelet getRouteList(String processInstanceId) throws RemoteException,
			WfeException;

	Pagelet findProcessCreator(String processInstanceId) throws RemoteException,
			WfeException;


	/**
	 * All four overloads start with activityId. In the two-argument pair the second parameter is
	 * either an Object[] or a participantId String, so getActivityParticipants(id, null) matches
	 * both and does not compile without a cast.
	 */
	WfActorProperty getActivityParticipants(String activityId,
			Object[] parameters) throws RemoteException, WfeException;


	WfActorProperty getActivityParticipants(String activityId)
			throws RemoteException, WfeException;

	WfActorProperty getActivityParticipants(String activityId,
			String participantId, Object[] parameters) throws RemoteException,
			WfeException;

	WfActorProperty getActivityParticipants(String activityId,
			String participantId) throws RemoteException, WfeException;

	/**
	 * The startup family splits by where Org sits: with Org fourth the result is a String, and
	 * with Org first it is a WfWorkitem. Take startup(String,String,String,Org) and
	 * startup(Org,String,String,String): a call with null as both first and fourth argument fits
	 * both and needs a cast. The same holds for the five-argument pair.
	 */
	String startup(String definitionId, String appType, String appId, Org org,
			Object[] actorInfo) throws RemoteException, WfeException;


	/**
	 * Has the same arity as no other startup overload, so a null WfClientData argument resolves
	 * here without a cast.
	 */
	String startup(WfClientData clientData) throws RemoteException,
			WfeException;

	String startup(String definitionId, String appType, String appId, Org org)
			throws RemoteException, WfeException;

	WfWorkitem startup(Org org, String definitionId, String appType,
			String appId, Object[] actorInfo) throws RemoteException,
			WfeException;

	WfWorkitem startup(Org org, String definitionId, String appType,
			String appId) throws RemoteException, WfeException;


	/**
	 * run comes in six overloads. run(String) and run(WfClientData) both take one argument, and
	 * String is final, so run(null) is ambiguous between them.
	 */
	void run(String workitemId, Object[] actorInfo) throws RemoteException,
			WfeException;

	void run(String workitemId) throws RemoteException, WfeException;

	/**
	 * Differs from the five-argument overload below only by the trailing resetInfo array. The
	 * four-argument form further down keeps Org, actorInfo and resetInfo but drops the entityType
	 * and entityCode pair.
	 */
	void run(String workitemId, String entityType, String entityCode,
			Org org, Object[] actorInfo, Object[] resetInfo)
			throws RemoteException, WfeException;


	void run(WfClientData clientData) throws RemoteException, WfeException;

	void run(String workitemId, String entityType, String entityCode,
			Org org, Object[] actorInfo) throws RemoteException,
			WfeException;

	void run(String workitemId, Org org, Object[] actorInfo, Object[] resetInfo)
			throws RemoteException, WfeException;


	/**
	 * The optional actorInfo array is all that separates this from the one-argument overload.
	 * Neither form returns a value.
	 */
	void executeActivity(String actInstId, Object[] actorInfo)
			throws RemoteException, WfeException;


	void executeActivity(String actInstId) throws RemoteException,
			WfeException;


	/**
	 * Paged work item queries take the index pair as int and return a Pagelet. The five-argument
	 * overload below puts definitionId before userId, so switching forms needs reordering, not
	 * just one more argument.
	 */
	Pagelet getWorkitemList(String userId, String sortBy, int startIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet getWorkitemList(String definitionId, String userId, String sortBy,
			int startIndex, int endIndex) throws RemoteException, WfeException;

	/**
	 * userId, user, sortBy and condition are four adjacent Strings told apart only by position, so
	 * a swapped argument still compiles.
	 */
	Pagelet getWorkitemList(String userId, String user, String sortBy,
			String condition, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	/**
	 * Same parameter shape as the five-argument getWorkitemList above; only the method name tells
	 * the two apart.
	 */
	Pagelet getWorkitemListByApptype(String userId, String definitionId,
			String sortBy, int startIndex, int endIndex) throws RemoteException,
			WfeException;


	WfWorkitem findWfWorkitemById(String workitemId) throws RemoteException,
			WfeException;


	WfActivityInstance findWfActivityInstanceById(String activityInstanceId)
			throws RemoteException, WfeException;


	WfProcessInstance findWfProcessInstanceById(String processInstanceId)
			throws RemoteException, WfeException;

	WfProcessTrace findWfProcessTraceById(String processInstanceId)
			throws RemoteException, WfeException;


	WfProcessTrace findWfProcessTraceByAppId(String appId)
			throws RemoteException, WfeException;

	WfProcessTrace findWfProcessTrace(String processInstanceId, String appId)
			throws RemoteException, WfeException;


	WfRouteInstance findWfRouteInstanceById(String routeInstanceId)
			throws RemoteException, WfeException;


	WfActivity findWfActivityById(String activityInstanceId)
			throws RemoteException, WfeException;

	WfProcess findWfProcessById(String activityInstanceId)
			throws RemoteException, WfeException;


	Pagelet queryWorkitemListByFlow(String userId, String definitionId,
			String title, int startIndex, int endIndex) throws RemoteException,
			WfeException;


	Pagelet queryWorkitemListByNode(String userId, String definitionId,
			String activityDefinitionId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	/**
	 * unlockResource is keyed by user alone and returns an int. lockResource takes the resource,
	 * the user and a date-time passed as a String, and returns a String.
	 */
	int unlockResource(String userId) throws RemoteException, WfeException;


	String lockResource(String resourceId, String userId, String datetime)
			throws RemoteException, WfeException;

	/**
	 * The only difference from the one-argument startActivity is the resetInfo array.
	 */
	void startActivity(String activityInstanceId, Object[] resetInfo)
			throws RemoteException, WfeException;

	void startActivity(String activityInstanceId) throws RemoteException,
			WfeException;

	Pagelet queryActivityInstances(String processInstanceId)
			throws RemoteException, WfeException;

	Pagelet queryRouteInstances(String processInstanceId,
			String activityInstanceId) throws RemoteException, WfeException;

	Pagelet queryRouteInstances(String processInstanceId)
			throws RemoteException, WfeException;

	/**
	 * This queryWorkitems starts with userId and takes actorInfo as a String. The three-argument
	 * overload further down starts with processInstanceId and takes actorId last, so arguments
	 * must be rearranged when switching between them.
	 */
	Pagelet queryWorkitems(String userId, String activityInstanceId,
			String actorInfo, String processInstanceId) throws RemoteException,
			WfeException;

	WfExpression findWfExpressionById(String expressionId)
			throws RemoteException, WfeException;

	WfRoute findWfRouteById(String routeId) throws RemoteException,
			WfeException;

	WfParticipant findWfParticipantById(String participantId)
			throws RemoteException, WfeException;

	Pagelet queryNotifyOrgs(String processInstanceId) throws RemoteException,
			WfeException;

	/**
	 * Both queryGrantedWorkitemList overloads end with the int paging pair but differ by one
	 * leading String. Their first Strings mean different things (processInstanceId here, grantorId
	 * in the next), so a positional mix-up compiles.
	 */
	Pagelet queryGrantedWorkitemList(String processInstanceId,
			String activityInstanceId, String userId, int startIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet queryGrantedWorkitemList(String grantorId, String sortBy,
			String userId, String definitionId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	/**
	 * Adds a leading requestId to the six-argument queryGrantedWorkitemList shape, so the user and
	 * definition ids shift right by one position.
	 */
	Pagelet queryGrantedWorkitemListByApptype(String requestId, String grantorId, String sortBy,
			String userId, String definitionId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	WfToread findWfToreadById(String toreadId) throws RemoteException,
			WfeException;

	/**
	 * Paired with a String[] overload. String and String[] are unrelated types, so
	 * deleteWfToread(null) is a compile-time ambiguity and needs a cast.
	 */
	void deleteWfToread(String toreadId) throws RemoteException, WfeException;

	void deleteWfToread(String[] toreadId) throws RemoteException, WfeException;


	/**
	 * isToreadSender, isToreadOwner and isToreadExist share the (toreadId, userId) shape.
	 * isToReadExist further down differs only by a capital R and takes three Strings; Java names
	 * are case-sensitive, so these are distinct methods.
	 */
	boolean isToreadSender(String toreadId, String userId)
			throws RemoteException, WfeException;

	boolean isToreadOwner(String toreadId, String userId)
			throws RemoteException, WfeException;

	boolean isToreadExist(String toreadId, String userId)
			throws RemoteException, WfeException;

	Pagelet queryAllToread(String receiverId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryAllToread(String receiverId, String definitionId,
			int startIndex, int endIndex) throws RemoteException, WfeException;

	Pagelet queryAllSendto(String receiverId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryPendingToread(String receiverId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	/**
	 * The trailing int model is kept in both queryWfToreads overloads, and only the paging pair is
	 * optional.
	 */
	Pagelet queryWfToreads(String receiverId, String definitionId,
			int startIndex, int endIndex, int model) throws RemoteException,
			WfeException;

	Pagelet queryWfToreads(String receiverId, String definitionId,
			int model) throws RemoteException, WfeException;

	Pagelet queryWfSendto(String senderId, String definitionId)
			throws RemoteException, WfeException;


	/**
	 * The index pair is the only difference from the two-argument queryWfSendto above.
	 */
	Pagelet queryWfSendto(String senderId, String definitionId, int startIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet queryOverToread(String senderId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryToreadBySys(String receiverId, String appHost, int startIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet querySendtoBySys(String senderId, String appHost, int startIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet queryPendingToreadBySys(String receiverId, String appHost,
			int startIndex, int endIndex) throws RemoteException, WfeException;


	/**
	 * resetInfo is an Object[] here, while batchUpdateToreadMsg further down takes its resetInfo
	 * as a single String.
	 */
	void updateToreadMsg(String toreadId, String reason, Object[] resetInfo)
			throws RemoteException, WfeException;


	void updateToreadMsg(String toreadId, String reason) throws RemoteException, WfeException;


	/**
	 * The other updateProcessTitle overload, without condition, follows createLatelyActors rather
	 * than sitting next to this one.
	 */
	void updateProcessTitle(String processInstanceId, String title,
			Object[] condition) throws RemoteException, WfeException;

	void createLatelyActors(WfClientData theClientData)
			throws RemoteException, WfeException;


	void updateProcessTitle(String processInstanceId, String title)
			throws RemoteException, WfeException;


	/**
	 * There are five createWfToread overloads. This one and
	 * createWfToread(Org,Object[],String,Object[]) both accept null as the second argument, since
	 * Org and Object[] are unrelated. Such a call needs a cast to pick one.
	 */
	void createWfToread(Org org, Org org2, String theMemo, Object[] parameters)
			throws RemoteException, WfeException;

	/**
	 * Starts with a String appId rather than an Org, so a call whose first argument is typed as
	 * Org never resolves here.
	 */
	void createWfToread(String appId, Org receiver, Org fancierInfo,
			Object[] theFancierList) throws RemoteException, WfeException;

	void createWfToread(WfClientData clientData) throws RemoteException,
			WfeException;

	void createWfToread(Org sender, Object[] receivers, String memo,
			Object[] params) throws RemoteException, WfeException;

	void createWfToread(Org sender, Object[] receivers, String memo)
			throws RemoteException, WfeException;


	/**
	 * Returns one WfProcessInstance per appId. findWfProcessInstanceByAppIdAppType further down
	 * returns an Object[] for an appId and appType pair.
	 */
	WfProcessInstance findWfProcessInstanceByAppId(String appId)
			throws RemoteException, WfeException;

	Pagelet queryDocToread(String actorId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryWorkitems(String processInstanceId,
			String activityInstanceId, String actorId)
			throws RemoteException, WfeException;


	/**
	 * In the five-argument overload activityInstanceId sits between processInstanceId and actorId.
	 */
	Pagelet queryAllWorkitemsByProcess(String processInstanceId,
			String actorId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryAllWorkitemsByProcess(String processInstanceId,
			String activityInstanceId, String actorId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	/**
	 * In this four-argument form activityInstanceId comes first, while the five-argument overload
	 * below starts with processInstanceId. The leading String changes meaning between the two.
	 */
	Pagelet queryAllWorkitemsByActivity(String activityInstanceId,
			String actorId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryAllWorkitemsByActivity(String processInstanceId,
			String activityInstanceId, String actorId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet queryWorkitemsByAppId(String activityInstanceId,
			String actorId, String appid)
			throws RemoteException, WfeException;

	Pagelet queryAllWorkitemsByTitle(String actorId, String titlePattern,
			int beginIndex, int endIndex) throws RemoteException, WfeException;


	/**
	 * Unlike most paged queries, this family takes startIndex and endIndex as Strings.
	 * queryWorkitemGroup(String,boolean) below is a separate overload chosen by the boolean.
	 */
	Pagelet queryWorkitemGroup(String actorId, String startIndex, String endIndex)
			throws RemoteException, WfeException;


	Pagelet queryWorkitemGroupBySystem(String activityInstanceId,
			String actorId, boolean isgroupbyreceiptasc) throws RemoteException,
			WfeException;

	/**
	 * Also takes its index pair as Strings, with a boolean controlling grouping order.
	 */
	Pagelet queryWorkitemGroupByApptype(String startIndex, String endIndex,
			boolean isgroupbyreceiptasc) throws RemoteException, WfeException;


	Pagelet queryWorkitemGroup(String activityInstanceId, boolean isgroupby)
			throws RemoteException, WfeException;


	Pagelet queryWorkitemnApptype(String activityInstanceId) throws RemoteException,
			WfeException;


	Pagelet queryWorkitemoApptype(String activityInstanceId) throws RemoteException,
			WfeException;

	Pagelet queryToreadGroup(String actorId, String startIndex, int endIndex)
			throws RemoteException, WfeException;

	Pagelet querySendtoGroup(String senderId, String definitionId)
			throws RemoteException, WfeException;


	Pagelet querySendtoGroup(String receiverId, String definitionId,
			int modelasctorde) throws RemoteException, WfeException;

	/**
	 * There are four cloneWorkflowInstance overloads. This one and
	 * cloneWorkflowInstance(String,String,String) both accept null as the third argument, so such
	 * a call is ambiguous until cast to Object[] or String.
	 */
	String cloneWorkflowInstance(String instanceId, String parentProcessId,
			Object[] userId) throws RemoteException, WfeException;

	String cloneWorkflowInstance(String instanceId, String parentProcessId)
			throws RemoteException, WfeException;

	/**
	 * Two computeOvertime forms work on definition ids and return a String. The Calendar overload
	 * below instead takes a start Calendar and a WfActivity and returns a Calendar.
	 */
	String computeOvertime(String definitionId, String activityDefinitionId)
			throws RemoteException, WfeException;

	java.util.Calendar computeOvertime(java.util.Calendar processStartTime,
			WfActivity activity) throws RemoteException, WfeException;

	String computeOvertime(String definitionId, String activityDefinitionId,
			String participantDefinitionId) throws RemoteException, WfeException;

	String cloneWorkflowInstance(String instanceId, String parentProcessId,
			String sortBy, Object[] userId) throws RemoteException, WfeException;

	String cloneWorkflowInstance(String instanceId, String parentProcessId,
			String sortBy) throws RemoteException, WfeException;


	Pagelet getGrantedApptypeGroup(String actorId, String sortBy)
			throws RemoteException, WfeException;

	Pagelet getGrantedWorkitemByApptype(String grantorId, String sortBy,
			String userId, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	void deleteLatelyActors(String actorId, String definitionId, String sortBy)
			throws RemoteException, WfeException;

	/**
	 * Takes an int paging pair but returns a raw Object[], not a Pagelet, so callers cast each
	 * element themselves.
	 */
	Object[] getWorkitemByApptypeGroup(String requestId, String userId,
			int startIndex, int endIndex) throws RemoteException, WfeException;

	Object[] getGrantWorkitemByApptypeGroup(String requestId, String userId,
			int startIndex, int endIndex) throws RemoteException, WfeException;

	void updateToreadStatus(String toreadname)
			throws RemoteException, WfeException;

	/**
	 * resetInfo here is a single String, unlike the Object[] resetInfo of updateToreadMsg.
	 */
	public void batchUpdateToreadMsg(String fancierId, String userId,
			String reason, String resetInfo) throws RemoteException,
			WfeException;

	public boolean isToReadExist(String toreadId, String isHasLeaveMsg,
			String receiverId) throws RemoteException, WfeException;


	Pagelet queryDocToread(String receiverId, String definitionId,
			int startIndex, int endIndex) throws RemoteException, WfeException;

	/**
	 * Returns an Object[] for the same process and activity instance pair that queryRouteInstances
	 * returns as a Pagelet.
	 */
	Object[] queryToRouteInstances(String processInstanceId,
			String activityInstanceId) throws RemoteException, WfeException;

	Object[] queryFromRouteInstances(String processInstanceId,
			String activityInstanceId) throws RemoteException, WfeException;

	public Pagelet queryWorkitemListOverTime(String userId, String definitionId,
			String titile, int startIndex, int endIndex)
			throws RemoteException, WfeException;

	public void batchUpdateToreadDel(String fancierId, String sendToId)
			throws RemoteException, WfeException;

	/**
	 * Returns a boolean and takes its extra data as an untyped Object[] named pad.
	 */
	boolean updateActivityExemsg(String userId, String clientId, Object[] pad)
			throws RemoteException, WfeException;


	Object[] findWfProcessInstanceByAppIdAppType(String appId, String appType)
			throws RemoteException, WfeException;

	Pagelet queryWorkitemsByAppIdAppType(String activityInstanceId,
			String actorId, String appType, String appId)
			throws RemoteException, WfeException;

	Pagelet queryToreads(String ownerId, String activityInstanceId,
			String processInstanceId, int groupbyasc, int beginIndex,
			int endIndex) throws RemoteException, WfeException;

	Pagelet querySendtos(String senderId, String ownerId,
			String processInstanceId, int groupbyasc, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	void updateUrgeTimes(String toreadId, String actorId)
			throws RemoteException, WfeException;

	/**
	 * The return type depends on the overload: with the paging pair the result is a Pagelet, and
	 * without it (next declaration) an Object[].
	 */
	Pagelet queryOverTimeByCondition(Object[] conditions, String userId,
			int beginIndex, int endIndex) throws RemoteException,
			WfeException;

	Object[] queryOverTimeByCondition(Object[] conditions, String actorId)
			throws RemoteException, WfeException;

	/**
	 * The overload below adds a trailing Object[] args and otherwise matches this parameter list.
	 */
	Pagelet queryWorkitemList(String definitionId, String activityInstanceId,
			String titile, String userId, int beginIndex, int endIndex)
			throws RemoteException, WfeException;

	boolean isOpenedWorkitem(String processInstanceId)
			throws RemoteException, WfeException;

	/**
	 * Takes two java.util.Calendar values and a work calendar id, and returns a long.
	 */
	long calculateWorktime(Calendar calendar1, Calendar calendar2,
			String workcalendarid) throws RemoteException, WfeException;

	Pagelet queryWorkitemsByCondition(Object[] conditions, String actorId,
			int beginIndex, int endIndex) throws RemoteException,
			WfeException;

	/**
	 * Takes a start Calendar and an untyped Object[] of path points, and returns a Calendar.
	 */
	Calendar calPathCost(Calendar started, Object[] pathPoints)
			throws RemoteException, WfeException;

	Pagelet queryWorkitemList(String definitionId, String activityInstanceId,
			String titile, String userId, int beginIndex, int endIndex,
			Object[] args) throws RemoteException, WfeException;

	/**
	 * Keyed only by process instance id and returns a Pagelet without a paging pair.
	 */
	Pagelet queryWorkitemOwnerIds(String processInstanceId)
			throws RemoteException, WfeException;
}
