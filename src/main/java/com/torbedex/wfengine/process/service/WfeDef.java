/*
 * Declares the remote contract for maintaining workflow definitions: processes, activities,
 * routes, participants, route strategies, business types, system codes, workdays, accredits,
 * activity notes, attachments and recycle data. Every method declares both WfeException and
 * RemoteException, so each call can fail with a service error or a transport error, and callers
 * must handle both. Lists come back either as a Pagelet or as an untyped Object[] whose element
 * type the signature leaves open. Many queries come in overloads that add filters or a start and
 * limit pair, and parameter order is not the same across overloads.
 */
package com.torbedex.wfengine.process.service;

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

import java.rmi.RemoteException;

/**
 * Extends WfeBase, so an implementation must also provide whatever WfeBase declares alongside the
 * definition operations below.
 */
public interface WfeDef extends WfeBase { 

	
	/**
	 * Takes only a system id; getAppProcessList below takes the same system id plus an apptype
	 * string, and both return a Pagelet.
	 */
	public Pagelet getSystemProcessList(String systemid) throws WfeException,
			RemoteException;

	public Pagelet getAppProcessList(String systemid, String apptype)
			throws WfeException, RemoteException;

	/**
	 * This, getNotDelWfProcessById and findWfProcessById all map one id string to a WfProcess with
	 * the same shape of signature, so only the method name distinguishes them to a caller.
	 */
	public WfProcess findProcessById(String processid) throws WfeException,
			RemoteException;

	/**
	 * findWfActivityByprocessid further down has the same parameter and return type.
	 */
	public Pagelet getAllActivityByProcessid(String processid)
			throws WfeException, RemoteException;

	/** 操作流程定义 */
	public WfProcess createWfProcess(WfProcess process) throws WfeException,
			RemoteException;

	/**
	 * Needs both ids; delWfParticipantProcessActivityId pairs the activity id with a process id
	 * instead of a participant id.
	 */
	public void deleteWfParticipant(String participantId, String activityId)
			throws WfeException, RemoteException;

	/**
	 * Returns nothing, so a caller that needs the stored state afterwards has to read it back
	 * through one of the process lookups.
	 */
	public void updateWfProcess(WfProcess process) throws WfeException,
			RemoteException;

	public void deleteWfProcess(WfProcess process) throws WfeException,
			RemoteException;

	/**
	 * Has two more overloads below: one taking isStartup with start and limit, and one that adds a
	 * processorId in front of those three.
	 */
	public Pagelet listNotDelWfProcesses() throws WfeException, RemoteException;

	/**
	 * Takes an array of ids so several processes go in one remote call; delflagActivity and
	 * delflagRoute follow the same batch shape and also have single-id overloads.
	 */
	public void delFlgWfProcess(String[] processIds) throws WfeException,
			RemoteException;

	public WfProcess getNotDelWfProcessById(String processId)
			throws WfeException, RemoteException;

	/**
	 * 操作活动定义
	 */
	public WfActivity findNotDelWfActivityById(String activityId)
			throws WfeException, RemoteException;

	/**
	 * Returns a WfActivity, as createWfRoute returns a WfRoute, so callers should use the returned
	 * object when they need what the service produced.
	 */
	public WfActivity createWfActivity(WfActivity activity)
			throws WfeException, RemoteException;

	public void updateWfActivity(WfActivity activity) throws WfeException,
			RemoteException;

	public void deleteWfActivity(WfActivity activity) throws WfeException,
			RemoteException;

	public void delflagActivity(String[] activityIds) throws WfeException,
			RemoteException;

	/**
	 * 操作路由定义
	 */
	public WfRoute findNotDelWfRouteById(String routeId) throws WfeException,
			RemoteException;

	public WfRoute createWfRoute(WfRoute route) throws WfeException,
			RemoteException;

	public void updateWfRoute(WfRoute route) throws WfeException,
			RemoteException;

	/**
	 * Takes an Org rather than a WfParticipant, unlike the other participant methods in this
	 * interface.
	 */
	public void updateWfParticipant(Org org) throws WfeException,
			RemoteException;

	public void deleteWfRoute(WfRoute route) throws WfeException,
			RemoteException;

	public void delflagRoute(String[] routeIds) throws WfeException,
			RemoteException;

	public Pagelet queryRoutesByActivityId(String activityId)
					throws WfeException, RemoteException;

	/**
	 * This and the three methods after it each take a single id string and return a single String.
	 */
	public String getFlowMapURL(String apptypeId) throws WfeException,
					RemoteException;

	public String getFieldsInfo(String apptypeId) throws WfeException,
					RemoteException;

	public String getUrlByApptype(String apptypeId) throws WfeException,
					RemoteException;

	public String getApptypeName(String oid) throws WfeException,
					RemoteException;

	/**
	 * The systemId-only overload below returns the whole Pagelet with no paging arguments; the
	 * other overloads add description and apptype filters ahead of start and limit.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String systemId,
					String isStartup, int start, int limit) throws WfeException,
					RemoteException;

	public Pagelet queryProcessNotDeleteBySystem(String systemId,
					String isStartup, String description, int start, int limit)
					throws WfeException, RemoteException;

	public Pagelet queryProcessNotDeleteBySystem(String systemId)
					throws WfeException, RemoteException;

	public Pagelet queryProcessNotDeleteByName(String systemId,
					String isStartup, int start, int limit) throws WfeException,
					RemoteException;

	/**
	 * Here systemId comes before isStartup; the six-argument overload below puts isStartup before
	 * systemId. Both are Strings, so swapping them still compiles.
	 */
	public Pagelet queryProcessNotDeleteByCorp(String processorId,
					String systemId, String isStartup,
					int start, int limit) throws WfeException, RemoteException;

	public Pagelet queryProcessNotDeleteByName(String systemId,
					String isStartup, String description, int start, int limit)
					throws WfeException, RemoteException;

	public Pagelet queryProcessNotDeleteByCorp(String processorId,
					String isStartup, String systemId, String description,
					int start, int limit) throws WfeException, RemoteException;

	/**
	 * Unlike the other process queries, this one returns an Object[] rather than a Pagelet.
	 */
	public Object[] queryProcessNotDeleteByApptype(String systemId,
					String apptypeid) throws WfeException, RemoteException;

	/**
	 * 流程管理
	 */
	public Pagelet listNotDelWfProcesses(String isStartup, int start, int limit)
					throws WfeException, RemoteException;

	public Pagelet listNotDelWfProcesses(String processorId,
					String isStartup, int start, int limit) throws WfeException,
					RemoteException;

	public WfProcess findWfProcessById(String oid) throws WfeException,
					RemoteException;

	/**
	 * System codes can be looked up by code, by name, or by id with findWfSyscodeById.
	 */
	public WfSyscode findWfSyscodeByCode(String syscode) throws WfeException,
					RemoteException;

	public WfSyscode findWfSyscodeByName(String syscodename)
					throws WfeException, RemoteException;

	public Pagelet queryExprByApptype(String apptypeId) throws WfeException,
					RemoteException;

	/**
	 * The paged overload listAllWfSyscodes(int, int) takes start and limit; listAllWfWorkdays has
	 * the same pair of forms.
	 */
	public Pagelet listAllWfSyscodes() throws WfeException, RemoteException;

	public WfActivity findWfActivityById(String oid) throws WfeException,
					RemoteException;

	public Pagelet queryWfParticipants(String activityId) throws WfeException,
					RemoteException;

	public Object[] queryProcessParticipants(String processId)
					throws WfeException, RemoteException;

	public Pagelet findWfActivityByprocessid(String processid)
					throws WfeException, RemoteException;

	public Pagelet listAllWfWorkdays() throws WfeException, RemoteException;

	public Pagelet getAllApptypes() throws WfeException, RemoteException;

	public void delWfParticipantProcessActivityId(String processId,
					String activityId) throws WfeException, RemoteException;

	/**
	 * final on an interface parameter is not part of the contract, so implementations may drop it;
	 * this holds for every final parameter in this interface.
	 */
	public void createWfParticipant(final WfParticipant participant)
					throws WfeException, RemoteException;

	/**
	 * Batch form of createWfParticipant; the array is typed Object[], so the element type is not
	 * checked at compile time.
	 */
	public void createWfParticipants(final Object[] participants)
					throws WfeException, RemoteException;

	/**
	 * Single-id overload of the array form above; delflagActivity has the same pair.
	 */
	public void delflagRoute(String oid) throws WfeException, RemoteException;

	public void delflagActivity(String oid) throws WfeException, RemoteException;

	public WfRoute findWfRouteById(String oid) throws WfeException,
					RemoteException;

	/**
	 * One lookup takes a system code id, the next the system code itself.
	 */
	public Pagelet findWfApptypeBySyscodeid(String syscodeid)
					throws WfeException, RemoteException;

	public Pagelet findWfApptypeBySyscode(String syscode) throws WfeException,
					RemoteException;

	public Pagelet getAllControllFields(String apptypeId) throws WfeException,
					RemoteException;

	/**
	 * start and limit select the page of workdays returned in the Pagelet.
	 */
	public Pagelet listAllWfWorkdays(int start, int limit) throws WfeException,
					RemoteException;

	public WfWorkday findWfWorkdayById(String oid) throws WfeException,
					RemoteException;

	public void updateWfWorkday(WfWorkday instance) throws WfeException,
					RemoteException;

	public WfWorkday createWfWorkday(WfWorkday view) throws WfeException,
					RemoteException;

	/**
	 * Deletes by an array of ids and returns nothing, whereas deleteWfSyscodes returns a String.
	 */
	public void deleteWfWorkdays(String[] ids) throws WfeException,
					RemoteException;

	public Pagelet listAllWfSyscodes(int start, int limit) throws WfeException,
					RemoteException;

	public WfSyscode findWfSyscodeById(String oid) throws WfeException,
					RemoteException;

	public void updateWfSyscode(WfSyscode instance) throws WfeException,
					RemoteException;

	public WfSyscode createWfSyscode(WfSyscode syscode) throws WfeException,
					RemoteException;

	public String deleteWfSyscodes(String[] ids) throws WfeException,
					RemoteException;

	public WfApptype findWfApptypeById(String oid) throws WfeException,
					RemoteException;

	/**
	 * Takes the previous control file name alongside the updated instance.
	 */
	public void updateWfApptype(WfApptype instance, String oldControlfilename)
					throws WfeException, RemoteException;

	public WfApptype createWfApptype(WfApptype type) throws WfeException,
					RemoteException;

	/**
	 * Deletes a single type by id, unlike the array-based deletes for workdays and system codes.
	 */
	public void deleteWfApptype(String id) throws WfeException,
					RemoteException;

	public WfExpression findWfExpressionById(String oid) throws WfeException,
					RemoteException;

	public void updateWfExpression(WfExpression instance) throws WfeException,
					RemoteException;

	public WfExpression createWfExpression(WfExpression expression)
					throws WfeException, RemoteException;

	public void delflagExpression(String oid) throws WfeException,
					RemoteException;

	/**
	 * Has the same signature shape as queryExprByApptype above; only the name differs.
	 */
	public Pagelet queryExprByApptypeId(String apptypeid) throws WfeException,
					RemoteException;

	/**
	 * Takes an array of process ids and returns the exported data as one String;
	 * getExpProcessXPDLInfo has the same shape.
	 */
	public String getExpProcessInfo(String[] oids) throws WfeException,
					RemoteException;

	/**
	 * Takes the whole import document as a single xml String; importXpdlProcess has the same
	 * shape.
	 */
	public void importProcess(String xml) throws WfeException, RemoteException;

	public void importXpdlProcess(String xml) throws WfeException,
					RemoteException;

	public String getExpProcessXPDLInfo(String[] oids) throws WfeException,
					RemoteException;

	/**
	 * The file content travels as a byte array, so the whole file is held in memory and sent in
	 * one remote call.
	 */
	public void uploadControlFile(String apptypeid, String filename,
					byte[] content) throws WfeException, RemoteException;

	public boolean isControlFileExist(String apptypeid, String controlfilename)
					throws WfeException, RemoteException;

	/**
	 * Takes a fieldName, a fileName and the bytes; isFlowMapExist checks by processId and
	 * fileName.
	 */
	public void uploadFlowMap(String fieldName, String fileName, byte[] content)
					throws WfeException, RemoteException;

	public boolean isFlowMapExist(String processId, String fileName)
					throws WfeException, RemoteException;

	/**
	 * Copying takes an array of process ids here and in copyFullProcess, but copyXpdlProcess takes
	 * a single id.
	 */
	public void copyProcess(String[] processId) throws WfeException,
					RemoteException;

	public void copyFullProcess(String[] processId) throws WfeException,
					RemoteException;

	public void copyXpdlProcess(String processId) throws WfeException,
					RemoteException;

	/**
	 * The three-argument overload adds an apptypeId filter; queryAcceptAccredits has the same pair
	 * of forms.
	 */
	public Pagelet queryAccreditsByIsStartup(String partId, String isStartup)
					throws WfeException, RemoteException;

	public Pagelet queryAccreditsByIsStartup(String partId, String isStartup,
					String apptypeId) throws WfeException, RemoteException;

	/**
	 * start and limit select the page returned.
	 */
	public Pagelet queryAllAccredits(int start, int limit) throws WfeException,
					RemoteException;

	public Pagelet queryAcceptAccredits(String partId) throws WfeException,
					RemoteException;

	public Pagelet queryAcceptAccredits(String partId, String apptypeId)
					throws WfeException, RemoteException;

	public WfAccredit findWfAccreditById(String oid) throws WfeException,
					RemoteException;

	public void updateWfAccredit(WfAccredit instance) throws WfeException,
					RemoteException;

	public WfAccredit createWfAccredit(WfAccredit accredit)
					throws WfeException, RemoteException;

	public void deleteWfAccredits(String[] oids) throws WfeException,
					RemoteException;

	/**
	 * Applies one state string to every id in the array.
	 */
	public void updateWfAccredits(String[] ids, String state)
					throws WfeException, RemoteException;

	/**
	 * Three overloads: by partId, by partId and apptypeId, or with no owner filter, each paged by
	 * start and limit.
	 */
	public Pagelet queryAccreditsLog(String partId, int start, int limit)
					throws WfeException, RemoteException;

	public Pagelet queryAccreditsLog(String partId, String apptypeId,
					int start, int limit) throws WfeException, RemoteException;

	public Pagelet queryAccreditsLog(int start, int limit) throws WfeException,
					RemoteException;

	public String getSyscodeByApptype(String apptypeId) throws WfeException,
					RemoteException;

	public Pagelet queryAccreditGrantor(String partId) throws WfeException,
					RemoteException;

	/**
	 * The second parameter, ids, is a single String rather than an array.
	 */
	public Pagelet queryAccreditGrantor(String partId, String ids)
					throws WfeException, RemoteException;

	public Pagelet queryAccreditApptype(String partId, String ownerId)
					throws WfeException, RemoteException;

	/**
	 * Adds an accApptypeId filter to the two-argument form.
	 */
	public Pagelet queryAccreditApptype(String partId, String ownerId,
					String accApptypeId) throws WfeException, RemoteException;

	public Object[] queryWfApptypeByType(String type) throws WfeException,
					RemoteException;

	// 添加参与者时,获取可供选择的参与者类型;
	public Object[] getParticipantFilterList() throws WfeException,
					RemoteException;

	/**
	 * Returns a boolean result, unlike the other update-style methods, which return nothing.
	 */
	public boolean flushActivitesApptype(String apptypeId, String processId)
					throws WfeException, RemoteException;

	public Object[] getOperations() throws WfeException, RemoteException;

	public Object[] getRouteOperations() throws WfeException, RemoteException;

	public Object[] getLevelChildrenOrgs(String partId, String orgLevel)
					throws WfeException, RemoteException;

	public Object[] queryAllCorpByProcess() throws WfeException,
					RemoteException;

	public Object[] queryApptypeByCorp(String corpid) throws WfeException,
					RemoteException;

	/**
	 * Adds a systemId filter to the corpid-only form.
	 */
	public Object[] queryApptypeByCorp(String corpid, String systemId)
					throws WfeException, RemoteException;

	public Object[] queryProcessByApptype(String apptypeid)
					throws WfeException, RemoteException;

	public Object[] getEsignControllFields(String apptypeId)
					throws WfeException, RemoteException;

	public Object[] queryProcess(String systemId, String isStartup)
					throws WfeException, RemoteException;

	/**
	 * Returns the version as a plain String.
	 */
	public String getWfeVersion() throws WfeException, RemoteException;

	public Object[] queryProcessByAlias(String alias) throws WfeException,
					RemoteException;

	/**
	 * Activity and route queries by org return a Pagelet, while the process query by org returns
	 * an Object[].
	 */
	public Pagelet queryWfActivityByOrg(String processdName, String systemId)
					throws WfeException, RemoteException;

	public Pagelet queryWfRouteByOrg(String processdName, String systemId)
					throws WfeException, RemoteException;

	public Object[] queryWfProcessByOrg(String processdName, String systemId)
					throws WfeException, RemoteException;

	public Object[] listAllWfActivitys() throws WfeException, RemoteException;

	public Object[] listAllWfRoutes() throws WfeException, RemoteException;

	public Pagelet queryWfRouteByProcess(String oid) throws WfeException,
					RemoteException;

	/**
	 * Sends a process together with its activities, routes and participants in one remote call;
	 * the three arrays are untyped Object[].
	 */
	public void uploadProcessForDesigner(final WfProcess process,
					final Object[] activity, final Object[] route,
					final Object[] participant) throws WfeException,
					RemoteException;

	// ////////////////备注
	public void createWfActivityNote(final WfActivityNote note)
					throws WfeException, RemoteException;

	/**
	 * Notes are looked up and deleted by activity id rather than by their own id.
	 */
	public void updateWfActivityNote(final WfActivityNote instance)
					throws WfeException, RemoteException;

	public WfActivityNote findWfActivityNoteByActivityid(String activityId)
					throws WfeException, RemoteException;

	public void deleteWfactivityNoteByActivityid(String activityId)
					throws WfeException, RemoteException;

	/**
	 * Takes an array of process ids for a bulk delete of notes.
	 */
	public void deleteWfactivityNoteByProcessid(String[] PrcessIds)
					throws WfeException, RemoteException;

	/**
	 * The broadest process query, adding an apptype filter to systemId, isStartup and description.
	 */
	public Pagelet queryProcessNotDeleteBySystem(String systemId,
					String isStartup, String description, String apptype,
					int start, int limit) throws WfeException, RemoteException;

	/**
	 * Named queryNotDeleteProcessByCorp, not queryProcessNotDeleteByCorp, and adds apptype to the
	 * corp query's filters.
	 */
	public Pagelet queryNotDeleteProcessByCorp(String processorId,
					String systemId, String isStartup, String description,
					String apptype, int start, int limit)
					throws WfeException, RemoteException;

	/**
	 * Show, org and select strategies share one set of operations: single and batch create, delete
	 * by instance or route id, find by id and query by route id.
	 */
	public void createWfShowStrategy(final WfShowStrategy strategy)
					throws WfeException, RemoteException;

	public void createWfShowStrategys(final Object[] strategies)
					throws WfeException, RemoteException;

	public void deleteWfShowStrategy(final WfShowStrategy strategy)
					throws WfeException, RemoteException;

	public void deleteWfShowStrategyByRouteid(String routeId)
					throws WfeException, RemoteException;

	public WfShowStrategy findWfShowStrategyById(String oid)
					throws WfeException, RemoteException;

	public Object[] queryWfShowStrategyByRouteid(String routeid)
					throws WfeException, RemoteException;

	/**
	 * JS and EXP strategies have no batch create, but add find and delete by route id plus name.
	 */
	public WfJSStrategy findWfJSStrategyById(String oid) throws WfeException,
					RemoteException;

	public WfJSStrategy findWfJSStrategy(String routeId, String name)
					throws WfeException, RemoteException;

	public Object[] queryWfJSStrategyByRouteid(final String routeid)
					throws WfeException, RemoteException;

	public void createWfJSStrategy(final WfJSStrategy strategy)
					throws WfeException, RemoteException;

	public void deleteWfJSStrategy(final WfJSStrategy strategy)
					throws WfeException, RemoteException;

	public void deleteWfJSStrategyByRouteid(String routeId)
					throws WfeException, RemoteException;

	public void deleteWfJSStrategy(String routeId, String name)
					throws WfeException, RemoteException;

	public WfEXPStrategy findWfEXPStrategyById(String oid)
					throws WfeException, RemoteException;

	public WfEXPStrategy findWfEXPStrategy(String routeId, String name)
					throws WfeException, RemoteException;

	public Object[] queryWfEXPStrategyByRouteid(final String routeid)
					throws WfeException, RemoteException;

	public void createWfEXPStrategy(final WfEXPStrategy instance)
					throws WfeException, RemoteException;

	public void deleteWfEXPStrategy(final WfEXPStrategy instance)
					throws WfeException, RemoteException;

	public void deleteWfEXPStrategyByRouteid(String routeId)
					throws WfeException, RemoteException;

	public void deleteWfEXPStrategy(String routeId, String name)
					throws WfeException, RemoteException;

	public void createWfOrgStrategy(final WfOrgStrategy strategy)
					throws WfeException, RemoteException;

	public void createWfOrgStrategys(final Object[] strategy)
					throws WfeException, RemoteException;

	public void deleteWfOrgStrategy(final WfOrgStrategy strategy)
					throws WfeException, RemoteException;

	public void deleteWfOrgStrategyByRouteid(String routeId)
					throws WfeException, RemoteException;

	public WfOrgStrategy findWfOrgStrategyById(String oid)
					throws WfeException, RemoteException;

	public Object[] queryWfOrgStrategyByRouteid(final String routeid)
					throws WfeException, RemoteException;

	public void createWfSelectStrategy(final WfSelectStrategy strategy)
					throws WfeException, RemoteException;

	public void createWfSelectStrategys(final Object[] strategies)
					throws WfeException, RemoteException;

	public void deleteWfSelectStrategy(final WfSelectStrategy strategy)
					throws WfeException, RemoteException;

	public void deleteWfSelectStrategyByRouteid(String routeId)
					throws WfeException, RemoteException;

	public WfSelectStrategy findWfSelectStrategyById(String oid)
					throws WfeException, RemoteException;

	public Object[] queryWfSelectStrategyByRouteid(final String routeid)
					throws WfeException, RemoteException;

	/**
	 * Takes a table name alongside the id and returns an int.
	 */
	public int deleteActorInfo(String oid, String table)
					throws WfeException, RemoteException;

	/**
	 * The time range is passed as two Strings, so their format is set by the implementation.
	 */
	public Object[] listRubbTablesByIdType(String startTime, String endTime)
					throws WfeException, RemoteException;

	/**
	 * Paged by start and limit but returns an Object[] rather than a Pagelet.
	 */
	public Object[] queryLatelyActors(int start, int limit)
					throws WfeException, RemoteException;

	public void deleteReycle(final String[] childOids) throws WfeException,
					RemoteException;

	/**
	 * Takes a date range plus org and user ids and returns a String.
	 */
	public String deleteDateToRecycle(String startDate, String endDate,
					String orgId, String userId) throws WfeException,
					RemoteException;

	/**
	 * Recycle ids are a String array while process ids come as an untyped Object[].
	 */
	public String revertRecycle(String[] recycleIds, Object[] processIds)
					throws WfeException, RemoteException;

	public void deleteAllRouteInstances(final String processId)
					throws WfeException, RemoteException;

	public void createWfProcessAttach(WfProcessAttach attach)
					throws WfeException, RemoteException;

	public void deleteWfProcessAttach(String attachid) throws WfeException,
					RemoteException;

	/**
	 * Lists attachments for one activity within a process.
	 */
	public Object[] listWfProcessAttachByAttactivityid(String processid,
					String activityid) throws WfeException, RemoteException;

	public WfProcessAttach findWfProcessAttachById(String attachid)
					throws WfeException, RemoteException;

}
