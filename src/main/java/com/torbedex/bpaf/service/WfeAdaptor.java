/*
 * Declares the full set of calls a caller makes into a workflow engine. They cover editing process
 * definitions (processes, activities, routes, participants, strategies, codes, workdays), runtime
 * actions on process instances and work items, to-read notices, delegation records, recycle
 * handling, and raw statement queries. Every method declares both WfeException and
 * java.rmi.RemoteException, so each call site must handle both checked exceptions. Results come
 * back as Pagelet, Object[], List or single model objects, and paging arguments vary by method:
 * start/limit, start/count, startIndex/pageSize or pageIndex/pageSize. The interface holds no
 * fields, and its signatures impose no order of calls.
 */
package com.torbedex.bpaf.service;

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
import com.torbedex.wfengine.process.service.WfeException;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every method here is abstract, so adding or changing a signature breaks every implementing class
 * until each one is updated to match.
 */
public interface WfeAdaptor {

    /**
     * Hands back a WfService from the engine's process.service package. Like every other method it
     * declares RemoteException, so even this accessor needs remote-failure handling.
     */
    public WfService getService() throws java.rmi.RemoteException,
            WfeException;

    ////////////////////设计器


    public Pagelet getSystemProcessList(String systemId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Adds an application type to the system listing. Both arguments are Strings, so a call with
     * them swapped still compiles and gives no warning.
     */
    public Pagelet getAppProcessList(String systemId, String appType) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Returns a single WfProcess by id. The signature has no Optional and no dedicated not-found
     * exception, so how an unknown id is reported is up to the implementation.
     */
    public WfProcess findProcessById(String processId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Returns a Pagelet instead of a typed collection, so callers must know which element type the
     * implementation puts inside it.
     */
    public Pagelet getAllActivityByProcessid(String processId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Creation returns a WfProcess while update and delete return void. The returned object is
     * therefore the only way the created process comes back through this interface.
     */
    public WfProcess createWfProcess(WfProcess wfProcess) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Takes the whole WfProcess rather than an id plus changed fields.
     */
    public void updateWfProcess(WfProcess wfProcess) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Takes the full WfProcess object, whereas delFlgWfProcess works from an array of id strings.
     */
    public void deleteWfProcess(WfProcess wfProcess) throws
            WfeException, java.rmi.RemoteException;

    /**
     * This no-argument form has two overloads: one takes unitId/typeId with start/limit, the other
     * systemId with pageIndex/pageSize.
     */
    public Pagelet listNotDelWfProcesses() throws
            WfeException, java.rmi.RemoteException;

    /**
     * Only an array form is declared for processes, while delflagActivity and delflagRoute each
     * have both a String[] and a single-String overload.
     */
    public void delFlgWfProcess(String strProcessId[]) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Takes a bare id string and returns one WfProcess. Its signature matches findProcessById and
     * findWfProcessById, so the name alone tells the three apart.
     */
    public WfProcess getNotDelWfProcessById(String processId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Has the same parameter and return types as findWfActivityById, and the two are separate
     * methods that implementations may answer differently.
     */
    public WfActivity findNotDelWfActivityById(String wfactivityid) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Returns the created WfActivity, matching the create/update/delete shape used for processes
     * and routes.
     */
    public WfActivity createWfActivity(WfActivity wfActivity) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Like updateWfProcess, takes the whole object and returns nothing.
     */
    public void updateWfActivity(WfActivity wfActivity) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Deletes by object. The delflagActivity overloads work from id strings instead.
     */
    public void deleteWfActivity(WfActivity wfActivity) throws
            WfeException, java.rmi.RemoteException;

    /**
     * The array overload. A single-String overload with the same name takes one id.
     */
    public void delflagActivity(String[] activityId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Same shape as findWfRouteById: an id string in, one WfRoute out.
     */
    public WfRoute findNotDelWfRouteById(String wfrouteid) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Returns the created route, as the process and activity create methods do.
     */
    public WfRoute createWfRoute(WfRoute wfRoute) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Whole-object update with no return value.
     */
    public void updateWfRoute(WfRoute wfRoute) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Object-based delete. delflagRoute works from ids, either as an array or as one string.
     */
    public void deleteWfRoute(WfRoute wfRoute) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Array form. A one-id overload of delflagRoute is declared further down.
     */
    public void delflagRoute(String[] routeId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Lists routes for one activity id as a Pagelet, with no paging arguments.
     */
    public Pagelet queryRoutesByActivityId(
            String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a String for one process id. Its format is not fixed by the signature.
     */
    public String getFlowMapURL(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns process field information as one String rather than a structured type, so callers
     * must parse it themselves.
     */
    public String getFieldsInfo(String processId) throws WfeException, java.rmi.RemoteException;



    ////////////////////设计器

    /**
     *
     * @param systemId String the caller's systemId
     * @param apptypeId String
     * @return Pagelet
     * @throws WfeException
     */
    public Pagelet queryProcessNotDeleteBySystem(String systemId, String apptypeId, int start, int limit) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Adds processname between apptypeId and the paging pair. The three leading Strings share a
     * type, so their order must be kept by hand.
     */
    public Pagelet queryProcessNotDeleteBySystem(String systemId, String apptypeId, String processname, int start,
                                                 int limit) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Single-argument overload with no paging, unlike the start/limit forms above it.
     */
    public Pagelet queryProcessNotDeleteBySystem(String systemId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Searches by name and application type with start/limit. A five-argument overload below also
     * takes a system id.
     */
    public Pagelet queryProcessNotDeleteByName(String processname, String apptypeId, int start, int limit) throws
            WfeException, java.rmi.RemoteException;

    /**
     * The String order is corpCode, apptypeId, processname. The six-argument overload further down
     * uses corpCode, processname, systemid, apptypeId, so porting a call between the two needs the
     * arguments reordered.
     */
    public Pagelet queryProcessNotDeleteByCorp(String corpCode, String apptypeId, String processname, int start,
                                               int limit) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Argument order here is processname, systemid, apptypeId. Because all three are Strings,
     * mixing them up compiles without complaint.
     */
    public Pagelet queryProcessNotDeleteByName(String processname, String systemid, String apptypeId, int start,
                                               int limit) throws WfeException, java.rmi.RemoteException;

    /**
     * Overload taking a system id as well, with apptypeId last among the Strings, which differs
     * from the five-argument corp search.
     */
    public Pagelet queryProcessNotDeleteByCorp(String corpCode, String processname, String systemid, String apptypeId,
                                               int start, int limit) throws WfeException, java.rmi.RemoteException;


    /**
     * Returns Object[] rather than Pagelet and takes no paging arguments.
     */
    public Object[] queryProcessNotDeleteByApptype(String processname, String apptypeId) throws
            WfeException, java.rmi.RemoteException;

    /**
     * Uses start/limit, while the systemId overload just below uses pageIndex/pageSize. Callers
     * must pass the values each one expects.
     */
    public Pagelet listNotDelWfProcesses(String unitId, String typeId, int start, int limit) throws WfeException, java.rmi.RemoteException;

    //后台接口
    public Pagelet listNotDelWfProcesses(String systemId, int pageIndex,int pageSize) throws WfeException, java.rmi.RemoteException;

    /**
     * Same parameter and return types as queryExprByApptypeId, which appears later as a separate
     * method.
     */
    public Pagelet queryExprByApptype(String apptypeId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns participants for one activity id as an unpaged Pagelet.
     */
    public Pagelet queryWfParticipants(String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * 通过流程得到节点
     * @param processId
     * @return Pagelet
     */
    public Pagelet findWfActivityByprocessid(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Unpaged form. A later overload takes pageIndex and pageSize.
     */
    public Pagelet listAllWfWorkdays(
    ) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a process id and an activity id, both Strings, so their order matters.
     */
    public void delWfParticipantProcessActivityId(String processId,
                                                  String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * Single-object create. createWfParticipants takes an untyped Object[] for several at once.
     */
    public void createWfParticipant(
            WfParticipant wfParticipant) throws WfeException, java.rmi.RemoteException;

    /**
     * The array is Object[], so the compiler does not check that its elements are WfParticipant
     * instances.
     */
    public void createWfParticipants(Object[] partis) throws WfeException,
            java.rmi.RemoteException;

    /**
     * One-id overload. The String[] form of delflagRoute appears earlier.
     */
    public void delflagRoute(String routeId) throws WfeException, java.rmi.RemoteException;

    /**
     * One-id overload matching the String[] form of delflagActivity.
     */
    public void delflagActivity(String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a Pagelet, while getEsignControllFields returns Object[] for the same kind of
     * process id input.
     */
    public Pagelet getAllControllFields(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Paged overload of listAllWfWorkdays, using pageIndex/pageSize.
     */
    public Pagelet listAllWfWorkdays(int pageIndex,int pageSize) throws WfeException, java.rmi.RemoteException;
    /**
     * Looks up one workday by id.
     */
    public WfWorkday findWfWorkdayById(String workdayid) throws WfeException, java.rmi.RemoteException;
     /**
      * Whole-object update with no return value.
      */
     public void updateWfWorkday(WfWorkday wfWorkday) throws WfeException, java.rmi.RemoteException;
     /**
      * Returns the created WfWorkday.
      */
     public WfWorkday createWfWorkday(WfWorkday wfWorkday) throws WfeException, java.rmi.RemoteException;
     /**
      * Deletes several workdays by id array in one call.
      */
     public void deleteWfWorkdays(String[] wfWorkdayIds) throws WfeException, java.rmi.RemoteException;

    /**
     * Paged listing. An unpaged listAllWfSyscodes overload appears later.
     */
    public Pagelet listAllWfSyscodes(int pageIndex,int pageSize) throws WfeException, java.rmi.RemoteException;
    /**
     * Whole-object update with no return value.
     */
    public void updateWfSyscode(WfSyscode wfSyscode) throws WfeException, java.rmi.RemoteException;
    /**
     * Returns the created WfSyscode.
     */
    public WfSyscode createWfSyscode(WfSyscode wfSyscode) throws WfeException, java.rmi.RemoteException;
    /**
     * Unlike most delete methods here, which return void, this one returns a String.
     */
    public String deleteWfSyscodes(String[] syscodes) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes the apptype object and, separately, an apptypeId string, so callers supply the id
     * explicitly rather than only inside the object.
     */
    public void updateWfApptype(WfApptype wfApptype, String apptypeId) throws WfeException, java.rmi.RemoteException;
    /**
     * Returns the created WfApptype.
     */
    public WfApptype createWfApptype(WfApptype apptype) throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes a single apptype by id.
     */
    public void deleteWfApptype(String apptypeId) throws WfeException, java.rmi.RemoteException;
    /**
     * Looks up one expression by id.
     */
    public WfExpression findWfExpressionById(String expressionId) throws WfeException, java.rmi.RemoteException;
    /**
     * Whole-object update with no return value.
     */
    public void updateWfExpression(WfExpression wfExpresson) throws WfeException, java.rmi.RemoteException;
   /**
    * Returns the created WfExpression.
    */
   public WfExpression createWfExpression(WfExpression wfExpression) throws WfeException, java.rmi.RemoteException;
    /**
     * Only a single-id form is declared for expressions.
     */
    public void delflagExpression(String expressionId) throws WfeException, java.rmi.RemoteException;
    /**
     * Shares its signature shape with queryExprByApptype, declared earlier.
     */
    public Pagelet queryExprByApptypeId(String apptypeId) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes several process ids and returns one String result.
     */
    public String getExpProcessInfo(String[] processIds) throws WfeException, java.rmi.RemoteException;
    /**
     * Takes file content or a path as a plain String; the signature does not say which.
     */
    public void importProcess(String xmlFile) throws WfeException, java.rmi.RemoteException;
     /**
      * The XPDL import takes a single String, like importProcess.
      */
     public void importXpdlProcess(String xPDLFile) throws WfeException, java.rmi.RemoteException;
    /**
     * The XPDL export counterpart to getExpProcessInfo, with the same String[] input and String
     * output.
     */
    public String getExpProcessXPDLInfo(String[] processIds) throws WfeException, java.rmi.RemoteException;
    /**
     * The file travels as one byte array, so its whole content must be in memory before the call.
     */
    public void uploadControlFile(
             String processId, String fileName, byte[] fileContent) throws WfeException, java.rmi.RemoteException;
     /**
      * Checks a control file by process id and file name before or instead of uploading it.
      */
     public boolean isControlFileExist(
             String processId,String fileName) throws WfeException, java.rmi.RemoteException;
    /**
     * Same parameter shape as uploadControlFile: process id, file name and the full byte content.
     */
    public void uploadFlowMap(
             String processId, String fileName, byte[] fileContent) throws WfeException, java.rmi.RemoteException;
     /**
      * Returns a boolean for one process id and file name, mirroring isControlFileExist.
      */
     public boolean isFlowMapExist(
             String processId, String fileName) throws WfeException, java.rmi.RemoteException;
    /**
     * Takes an array of source process ids and returns nothing, so ids of any copies are not
     * returned here.
     */
    public void copyProcess(String[] srcProcId) throws WfeException, java.rmi.RemoteException;
    /**
     * Same String[] input and void result as copyProcess.
     */
    public void copyFullProcess(String[] srcProcId) throws WfeException, java.rmi.RemoteException;
    /**
     * Unlike the other copy methods, this takes a single process id.
     */
    public void copyXpdlProcess(
             String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Two-argument form. The next overload adds an apptype in front of acceptId.
     */
    public Pagelet queryAccreditsByIsStartup(String acceptId,  String startup) throws WfeException, java.rmi.RemoteException;
      /**
       * All three parameters are Strings, so apptype must come first to reach this overload
       * correctly.
       */
      public Pagelet queryAccreditsByIsStartup(String apptype, String acceptId,  String startup) throws WfeException, java.rmi.RemoteException;
    /**
     * Unfiltered paged listing using pageindex/pagesize.
     */
    public Pagelet queryAllAccredits(int pageindex, int pagesize) throws WfeException, java.rmi.RemoteException;
     /**
      * One-argument form. An overload with a leading apptype follows.
      */
     public Pagelet queryAcceptAccredits(String acceptId) throws WfeException, java.rmi.RemoteException;
      /**
       * Adds a leading apptype to the acceptId filter.
       */
      public Pagelet queryAcceptAccredits(String apptype, String acceptId) throws WfeException, java.rmi.RemoteException;
     /**
      * Looks up one delegation record by id.
      */
     public WfAccredit findWfAccreditById(String accreditId) throws WfeException, java.rmi.RemoteException;
     /**
      * Whole-object update with no return value.
      */
     public void updateWfAccredit(WfAccredit wfAccredit) throws WfeException, java.rmi.RemoteException;
     /**
      * Returns the created WfAccredit.
      */
     public WfAccredit createWfAccredit(WfAccredit wfAccredit) throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes several records by id in one call.
     */
    public void deleteWfAccredits(String[] accreditIds) throws WfeException, java.rmi.RemoteException;
     /**
      * Applies one status string to every id in the array.
      */
     public void updateWfAccredits(String[] accredits, String status) throws WfeException, java.rmi.RemoteException;
    /**
     * Paged by page and pagesize, filtered by acceptId.
     */
    public Pagelet queryAccreditsLog(String acceptId, int page, int pagesize) throws WfeException, java.rmi.RemoteException;
    /**
     * Adds a leading apptype to the acceptId filter.
     */
    public Pagelet queryAccreditsLog(String apptype,String acceptId, int page, int pagesize) throws WfeException, java.rmi.RemoteException;
      /**
       * Unfiltered paged form of the log query.
       */
      public Pagelet queryAccreditsLog(int page, int pagesize)  throws WfeException, java.rmi.RemoteException;
      /**
       * One-argument form. The next overload adds apptype.
       */
      public Pagelet queryAccreditGrantor(String acceptId)  throws WfeException, java.rmi.RemoteException;
      /**
       * Adds a leading apptype, with acceptId second.
       */
      public Pagelet queryAccreditGrantor(String apptype,String acceptId)  throws WfeException, java.rmi.RemoteException;
       /**
        * Takes acceptId and a type string. The next overload prefixes an apptype.
        */
       public Pagelet queryAccreditApptype(String acceptId, String type)  throws WfeException, java.rmi.RemoteException;
      /**
       * Three String arguments in the order apptype, acceptId, type.
       */
      public Pagelet queryAccreditApptype(String apptype,String acceptId, String type)  throws WfeException, java.rmi.RemoteException;
     /**
      * Takes no arguments and returns an untyped Object[].
      */
     public Object[] getParticipantFilterList()  throws WfeException, java.rmi.RemoteException;
     /**
      * Returns a boolean for one apptype and process pair. Both arguments are Strings, in the
      * order apptypeId then processId.
      */
     public boolean flushActivitesApptype(String apptypeId,String processId)  throws WfeException, java.rmi.RemoteException;
    /**
     * Both operation lists come back as untyped Object[], and neither takes an argument.
     */
    public  Object[] getOperations()  throws WfeException, java.rmi.RemoteException;
    public  Object[] getRouteOperations()  throws WfeException, java.rmi.RemoteException;
    /**
     * The level is passed as a String, not a number.
     */
    public Object[] getLevelChildrenOrgs(String unitid, String level)  throws WfeException, java.rmi.RemoteException;
    /**
     * Takes no arguments and returns Object[].
     */
    public Object[] queryAllCorpByProcess()  throws WfeException, java.rmi.RemoteException;
    /**
     * One-argument form. The next overload adds an apptype id.
     */
    public Object[] queryApptypeByCorp(String corpCode)  throws WfeException, java.rmi.RemoteException;
    /**
     * Narrows the corp query by an apptype id.
     */
    public Object[] queryApptypeByCorp(String corpCode, String apptypeId)  throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[] for one apptype id.
     */
    public Object[] queryProcessByApptype(String apptypeId) throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[], whereas getAllControllFields returns a Pagelet.
     */
    public Object[] getEsignControllFields(String processId) throws WfeException, java.rmi.RemoteException;

     /**
      *
      * 根据systemID和apptypeID获取流程基本信息
      * @param systemID
      * @param apptypeId
      * @return Object[] 第一个值为apptype代码，第二个值为提取的图片名，第三个值为apptype简称
      * @throws WfeException
      */
     public Object[] queryProcess(String systemID,String apptypeId) throws WfeException, java.rmi.RemoteException;

     /**
      * Returns a String for the engine version and takes no arguments.
      */
     public String  getWfeVersion() throws WfeException, java.rmi.RemoteException;
     /**
      * Takes a parameter named apptypeId and returns Object[].
      */
     public Object[] queryProcessByAlias(String apptypeId) throws WfeException, java.rmi.RemoteException ;

    ////////////////////end 设计器

    /*********************************************************************
     *
     * @param operator Org
     * @param target Org
     * @param activityId String
     * @param processInstanceId String
     * @param variables HashMap
     */
    public void goback(Org operator,Org target,String activityId,String processInstanceId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes the operator as an Org and the activity as a String id, plus a variables map.
     */
    public void sendback(Org operator,String activityId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * theTargetList is a raw List, so nothing at compile time checks that its elements are Org
     * objects. The next overload takes a single Org instead.
     */
    public void assign(Org operator,List theTargetList,String workitemId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Single-target form. Overload resolution picks it when the second argument is an Org rather
     * than a List.
     */
    public void assign(Org operator,Org theTarget,String workitemId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * assistMode is a plain int; the values it accepts are not declared in this interface.
     */
    public void assist(Org operator,Org theTarget,String workitemId,int assistMode,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * List form of assist. It has the same raw-List caveat as the list form of assign.
     */
    public void assist(Org operator,List theTargetList,String workitemId,int assistMode,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Two-argument form. Further overloads add a reason, or a note plus typeName.
     */
    public void abortProcessInstance(Org operator,String processInstanceId) throws WfeException, java.rmi.RemoteException;
    /**
     * Has the same parameters as the two-argument abortProcessInstance but is a separate method.
     */
    public void terminateProcessInstance(Org operator,String processInstanceId) throws WfeException, java.rmi.RemoteException;
     /**
      * Adds a reason String to the abort call.
      */
     public void abortProcessInstance(Org operator,String processInstanceId,String reason) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a workitem id first and then an Org. The other jumptoActivity starts with Org, so
     * which overload runs depends on where the Org argument sits.
     */
    public void jumptoActivity(String workitemId,Org operator, String newCurrentActivityId,List newCurrentUserList,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes the activity and process instance ids as Strings before the Org, plus a variables map.
     */
    public void jumptoCreator(String activityI,String processInstanceId,Org operator,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Starts with the Org operator and then a process instance id and activity id. That differs
     * from the workitem-based overload, whose first argument is a String.
     */
    public void jumptoActivity(Org operator,String processInstanceId,String activityId,List newCurrentUserList,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * The operator is an Org, but the new user is passed as a String.
     */
    public void alterOperator(String activityId,Org operator,String newUser, String processInstanceId) throws WfeException, java.rmi.RemoteException;


    /**
     * Unlike most runtime actions, which return void, this one returns an int.
     */
    public int withdraw(String processInstanceId,Org operator,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Order is String, Org, HashMap. The next overload reverses the first two, so the argument
     * types choose between them.
     */
    public void suspendProcessInst(String activityId,Org operator,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Order is Org, String, HashMap, the mirror of the activity-based form.
     */
    public void suspendProcessInst(Org operator, String processId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Only the activity-id form is declared for resume, unlike suspend, which has two.
     */
    public void resumeProcessInst(String activityId,Org operator,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Two-argument form. An overload inserts a status String before the map.
     */
    public void deleteWorkflowInfo(String processInstanceId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a status String between the instance id and the variables.
     */
    public void deleteWorkflowInfo(String processInstanceId, String status,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes an array of workitem ids and one shared variables map.
     */
    public void deleteWorkitem(String[] workitemId,HashMap variables) throws WfeException, java.rmi.RemoteException;


    /***********************************************************************
     *
     * @param operator String
     * @param systemId String
     * @param variables HashMap
     * @return Pagelet
     */
    public Pagelet getProcessDefineList(String operator,String systemId,HashMap variables) throws WfeException, java.rmi.RemoteException;
    /**
     * Overload without the variables map. The operator here is a String, not an Org as in the
     * runtime actions.
     */
    public Pagelet getProcessDefineList(String operator,String systemId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns the first activity of a process definition by process id.
     */
    public WfActivity getFirstActivity(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Variant with a variables map. The next overload omits it.
     */
    public Pagelet getRouteList(String processInstanceId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Single-argument overload of getRouteList.
     */
    public Pagelet getRouteList(String processInstanceId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a Pagelet rather than a single Org, so callers must read whatever elements it holds.
     */
    public Pagelet findProcessCreator(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes an activity id and variables. Overloads add a process id, drop the map, or both.
     */
    public WfActorProperty getActivityParticipants(String activityId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a single String. A call passing only a process id would bind here as if it were an
     * activity id.
     */
    public WfActorProperty getActivityParticipants(String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes the process id first and the activity id second. Both are Strings, so swapping them
     * compiles.
     */
    public WfActorProperty getActivityParticipants(String processId,String activityId,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Two-String form. Its first argument is the process id, unlike the one-String form, where the
     * sole String is the activity id.
     */
    public WfActorProperty getActivityParticipants(String processId,String activityId) throws WfeException, java.rmi.RemoteException;


    /**
     * Returns a String from startup. Its parameters begin with three Strings followed by the Org.
     */
    public String startup(String processId,String caseId,String apptype,Org operator,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Same as the form above without variables.
     */
    public String startup(String processId,String caseId,String apptype,Org operator) throws WfeException, java.rmi.RemoteException;

    /**
     * Starts with the Org and returns a WfWorkitem, so whether the String-returning or
     * WfWorkitem-returning startup runs depends on whether the Org comes first or fourth.
     */
    public WfWorkitem startup(Org operator, String aliasid, String processInstanceName,
                  String apptype, HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Same as the WfWorkitem form above without variables.
     */
    public WfWorkitem startup(Org operator, String aliasid, String processInstanceName,
                  String apptype) throws WfeException, java.rmi.RemoteException;

    /**
     * The simplest run overloads take only the workitem id, with or without a variables map.
     */
    public void run(String workitemId, HashMap variables) throws WfeException, java.rmi.RemoteException;

    public void run(String workitemID) throws WfeException, java.rmi.RemoteException;

    /**
     * Also takes a title, a route condition string, the operator, a raw List of users and a map
     * named fTableMap.
     */
    public void run(String workitem_id, String fTitle, String routeWhere, Org optUser, List users, HashMap fTableMap) throws WfeException, java.rmi.RemoteException;

    /**
     * Same as above without the map.
     */
    public void run(String workitem_id, String fTitle, String routeWhere, Org optUser, List users) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes the operator and a raw user List plus variables, with no title or route string.
     */
    public void run(String workitem_id, Org optUser, List users,HashMap variables) throws WfeException, java.rmi.RemoteException;

    /**
     * Same as the previous overload, but with a typed WfMapItem[] in place of the HashMap, so the
     * last argument's type selects between them.
     */
    public void run(String workitem_id, Org optUser, List users,WfMapItem[] fTableItems) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a workitem id and a params map. The next overload omits the map.
     */
    public void executeActivity(String workitemId,HashMap params)throws WfeException, java.rmi.RemoteException ;

    /**
     * Single-argument form.
     */
    public void executeActivity(String workitemId) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes two Strings before startIndex and pageSize. The next overload adds a leading apptype.
     */
    public Pagelet getWorkitemList(String typeName,String acceptId,int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;

    /**
     * Three leading Strings: apptype, typeName, acceptId. Calling the two-String form with the
     * wrong count would shift the meaning of every argument.
     */
    public Pagelet getWorkitemList(String apptype, String typeName,String acceptId,int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a processId after acceptId.
     */
    public Pagelet getWorkitemList(String apptype, String typeName,String acceptId,String processId, int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;

   /**
    * Takes isStartup as a String, not a boolean.
    */
   public Pagelet getWorkitemListByApptype(String apptype,String acceptId,String isStartup,int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;

    /**
     * Each of the following finders takes one id String and returns one model object.
     */
    public WfWorkitem findWfWorkitemById(String workitemId) throws WfeException, java.rmi.RemoteException;

    public WfActivityInstance findWfActivityInstanceById(String activityInstanceId) throws WfeException, java.rmi.RemoteException;

    public WfProcessInstance findWfProcessInstanceById(String processInstanceId) throws WfeException, java.rmi.RemoteException;

    public WfProcessTrace findWfProcessTraceById(String processInstanceId) throws WfeException, java.rmi.RemoteException;

    /**
     * Looks up by application id rather than process instance id. The next overload adds a user
     * id.
     */
    public WfProcessTrace findWfProcessTraceByAppId(String appid) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes an application id and a user id, both Strings.
     */
    public WfProcessTrace findWfProcessTrace(String appid,String usrId) throws WfeException, java.rmi.RemoteException;

    public WfRouteInstance findWfRouteInstanceById(String routeInstanceId) throws WfeException, java.rmi.RemoteException;

    public WfActivity findWfActivityById(String activityId) throws WfeException, java.rmi.RemoteException;

    /**
     * Has the same signature as findProcessById but is a distinct method.
     */
    public WfProcess findWfProcessById(String processId) throws WfeException, java.rmi.RemoteException;

    /**
     * Uses start and count for paging, not startIndex and pageSize.
     */
    public Pagelet queryWorkitemListByFlow(String apptype, String typeName,
                                                String processId, int start, int count) throws WfeException, java.rmi.RemoteException;

    /**
     * Same shape as queryWorkitemListByFlow, but the third argument is an activity id.
     */
    public Pagelet queryWorkitemListByNode(String apptype, String typeName,
                                                    String activityId, int start, int count) throws WfeException, java.rmi.RemoteException;

     /**
      * Takes only the application id and returns an int, while lockResource takes three Strings
      * and returns a String.
      */
     public int unlockResource(String applicationId) throws WfeException, java.rmi.RemoteException;
    /**
     * All three arguments are Strings: application id, lock type, lock org.
     */
    public String lockResource(String applicationId, String lockType,String lockOrg) throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a workitem id and a params map. The next overload omits the map.
     */
    public void startActivity(String workitemId,HashMap params) throws WfeException, java.rmi.RemoteException;
    public void startActivity(String workitemId) throws WfeException, java.rmi.RemoteException;
     /**
      * Returns a Pagelet for one process application id, with no paging.
      */
     public Pagelet queryActivityInstances(
            String processAppid)throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a workitem user filter to the route instance query.
     */
    public Pagelet queryRouteInstances(
            String processAppid,String workitemUser)throws WfeException, java.rmi.RemoteException;
     /**
      * One-argument form, with no user filter.
      */
     public Pagelet queryRouteInstances(
            String processAppid)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes four Strings: apptype, routeId, userId, processappid. A later three-String overload
     * reads its second argument as a process id instead.
     */
    public Pagelet queryWorkitems(String apptype,
                     String routeId,String userId,String processappid)throws WfeException, java.rmi.RemoteException;

    public WfRoute findWfRouteById(String routeId)throws WfeException, java.rmi.RemoteException;

    public WfParticipant findWfParticipantById(String participantId)throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a Pagelet for one process application id.
     */
    public Pagelet queryNotifyOrgs(String processAppid)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes isStartup as a String and pages by startIndex and pagersize.
     */
    public Pagelet queryGrantedWorkitemList(String acceptId,String typeName,
                                          String isStartup,
                                          int startIndex, int pagersize)throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a leading apptype. Because the first three are all Strings, the overloads differ only
     * by count.
     */
    public Pagelet queryGrantedWorkitemList(String apptype,String acceptId,String typeName,
                                          String isStartup,
                                          int startIndex, int pagersize)throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a processId after isStartup.
     */
    public Pagelet queryGrantedWorkitemListByApptype(String apptype,String acceptId,String typeName,
                                          String isStartup,String processId,
                                          int startIndex, int pagersize)throws WfeException, java.rmi.RemoteException;
    public WfToread findWfToreadById(String toreadId)throws WfeException, java.rmi.RemoteException;

   /**
    * Single group-id form. The next overload takes an array.
    */
   public void deleteWfToread(String _groupid)throws WfeException, java.rmi.RemoteException;
    public void deleteWfToread(String[] _groupid)throws WfeException, java.rmi.RemoteException;
     /**
      * These three checks each take a group id and an org string and return a boolean.
      */
     public boolean isToreadSender(String groupid,String org)throws WfeException, java.rmi.RemoteException;
     public boolean isToreadOwner(String groupid,String org)throws WfeException, java.rmi.RemoteException;
     public boolean isToreadExist(String groupid,String org)throws WfeException, java.rmi.RemoteException;
     /**
      * Pages by startIndex and pagesize. The next overload filters by apptype as well.
      */
     public Pagelet queryAllToread(String org,int startIndex, int pagesize)throws WfeException, java.rmi.RemoteException;
     public Pagelet queryAllToread(String org,String apptype,int startIndex, int pagesize)throws WfeException, java.rmi.RemoteException;
     public Pagelet queryAllSendto(String org,int startIndex, int pagesize)throws WfeException, java.rmi.RemoteException;
     /**
      * Same paging arguments as queryAllToread.
      */
     public Pagelet queryPendingToread(String org,int startIndex, int pagesize)throws WfeException, java.rmi.RemoteException;
     /**
      * Takes a sort int after the paging pair.
      */
     public Pagelet queryWfToreads(String org,String apptype,int startIndex, int pagesize,int sort)throws WfeException, java.rmi.RemoteException;
     /**
      * Takes only startIndex, with no page size.
      */
     public Pagelet queryWfToreads(String org,String apptype,int startIndex)throws WfeException, java.rmi.RemoteException;

    /**
     * Unpaged form. The next overload pages with startIndex and pagesize.
     */
    public Pagelet queryWfSendto(String org,String apptype)throws WfeException, java.rmi.RemoteException;
     public Pagelet queryWfSendto(String org,String apptype,int startIndex, int pagesize)throws WfeException, java.rmi.RemoteException;
     /**
      * Pages by startIndex and pagesize for one org.
      */
     public Pagelet queryOverToread(String org, int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;
     /**
      * The system id comes first, then the org, in each of the three BySys queries.
      */
     public Pagelet queryToreadBySys( String systemId,String org, int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;
     public Pagelet querySendtoBySys( String systemId,String org, int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;
     public Pagelet queryPendingToreadBySys( String systemId,String org, int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;

     /**
      * Takes a message id, a process name and variables. A later overload drops the map.
      */
     public void updateToreadMsg(String msgid,String processName,HashMap variables)throws WfeException, java.rmi.RemoteException;
   	/**
   	 * Takes only a group id.
   	 */
   	public void updateToreadStatus(String groupid)throws WfeException, java.rmi.RemoteException;

					/**
					 * Two-String overload without variables.
					 */
					public  void updateToreadMsg(String msgid,String processName)throws WfeException, java.rmi.RemoteException;

     /**
      * Takes an array of ids and returns nothing.
      */
     public void bacthToRead(String[] ids)throws WfeException, java.rmi.RemoteException;
     /**
      * Variant with a variables map. The next overload drops it.
      */
     public  void updateProcessTitle(String processInstanceId,String newtitle,HashMap variables)throws WfeException, java.rmi.RemoteException;

    public  void updateProcessTitle(String processInstanceId,String newtitle)throws WfeException, java.rmi.RemoteException;
    /**
     * Takes two Orgs, a group id and variables.
     */
    public  void createWfToread( Org org1, Org org2, String groupId, HashMap variables)throws WfeException, java.rmi.RemoteException;
    /**
     * The apptype comes first and item data arrives as WfMapItem[] rather than a HashMap.
     */
    public  void createWfToread( String apptype,Org org1, Org org2,WfMapItem[] fTableItems)throws WfeException, java.rmi.RemoteException;
     /**
      * Takes one Org plus a raw List of orgs, so element types are not checked at compile time.
      */
     public  void createWfToread(Org org2,List orgs, String groupId, HashMap variables)throws WfeException, java.rmi.RemoteException;
    /**
     * Same as the List form above without variables.
     */
    public  void createWfToread( Org org2,List orgs, String groupId)throws WfeException, java.rmi.RemoteException;

   /**
    * Returns a single instance for an application id. findWfProcessInstanceByAppIdAppType returns
    * a List.
    */
   public WfProcessInstance findWfProcessInstanceByAppId(String appId)throws  WfeException, java.rmi.RemoteException;
   /**
    * Takes apptype with paging. The next overload takes systemId and org instead.
    */
   public  Pagelet queryDocToread(String apptype,int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;
    public Pagelet queryDocToread( String systemId,String org, int startIndex, int pagesize) throws WfeException, java.rmi.RemoteException;

    /**
     * Three-String form: apptype, processId, userId.
     */
    public Pagelet queryWorkitems(String apptype,String processId,String userId)throws WfeException, java.rmi.RemoteException;
    /**
     * Paged by startIndex and pageSize, with apptype first. The next overload drops it.
     */
    public Pagelet queryAllWorkitemsByProcess(String apptype, String processId,String userId,int startIndex,int pageSize) throws WfeException, java.rmi.RemoteException;
    public Pagelet queryAllWorkitemsByProcess( String processId,String userId,int startIndex,int pageSize) throws WfeException, java.rmi.RemoteException;
   /**
    * Takes an activity id and user id with paging. The next overload adds a leading apptype.
    */
   public Pagelet queryAllWorkitemsByActivity( String activityId,String userId,int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;
     public Pagelet queryAllWorkitemsByActivity(String apptype, String activityId,String userId,int startIndex, int pageSize) throws WfeException, java.rmi.RemoteException;
     /**
      * All three Strings are in the order apptype, userId, appId.
      */
     public Pagelet queryWorkitemsByAppId(String apptype,String userId,String appId)throws WfeException, java.rmi.RemoteException;
    /**
     * Paged by startIndex and pageSize, filtered by title and user.
     */
    public Pagelet queryAllWorkitemsByTitle( String processTitle,String userId,int startIndex,int pageSize) throws WfeException, java.rmi.RemoteException;


    /**
     * Three-String form. Later overloads take (String, String, boolean) or (String, boolean).
     */
    public Pagelet queryWorkitemGroup(String apptype,String acceptId,String isStartup)throws WfeException, java.rmi.RemoteException;
    /**
     * Takes isFlow as a boolean.
     */
    public  Pagelet queryWorkitemGroupBySystem(String apptype, String userId,boolean isFlow) throws WfeException ,java.rmi.RemoteException;

   /**
    * The two methods below have the same signature and differ only by name.
    */
   public  Pagelet queryWorkitemnApptype(String apptypeId)throws WfeException, java.rmi.RemoteException;

   public  Pagelet queryWorkitemoApptype(String apptypeId)throws WfeException, java.rmi.RemoteException;




    /**
     * The type is a String, and the paging offers a start index only.
     */
    public Pagelet queryToreadGroup(String org,String type,int startIndex)throws WfeException, java.rmi.RemoteException;

    /**
     * Two-String form. The next overload adds an int flag.
     */
    public Pagelet querySendtoGroup(String org,String apptypeId)throws WfeException, java.rmi.RemoteException;
    public Pagelet querySendtoGroup(String org,String apptypeId,int istardted)throws WfeException, java.rmi.RemoteException;
    /**
     * Takes lastCaseId, newCaseId and a map. The four-argument overload inserts a workitem id
     * before them.
     */
    public String cloneWorkflowInstance(String lastCaseId,String newCaseId,HashMap variables)throws WfeException, java.rmi.RemoteException;

   /**
    * Two-String form without a map.
    */
   public String cloneWorkflowInstance(String lastCaseId,String newCaseId)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes workitemId, lastCaseId, newCaseId and a map.
     */
    public String cloneWorkflowInstance(String workitemId, String lastCaseId,String newCaseId,HashMap variables)throws WfeException, java.rmi.RemoteException;

    /**
     * Three-String form: workitemId, lastCaseId, newCaseId. The first String is the workitem id
     * here, not lastCaseId as in the two-String form.
     */
    public String cloneWorkflowInstance(String workitemId, String lastCaseId,String newCaseId)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes typeName then acceptId, both Strings.
     */
    public Pagelet getGrantedApptypeGroup(String typeName, String acceptId)throws WfeException, java.rmi.RemoteException;

    /**
     * Pages by start and count.
     */
    public Pagelet getGrantedWorkitemByApptype(String apptypeId, String typeName, String acceptId, int start, int count)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes three Strings: accept id, activity id, process type id.
     */
    public void deleteLatelyActors(String acceptId, String activityId, String processTypeId)throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a raw List, with started and active flags passed as ints.
     */
    public List getWorkitemByApptypeGroup(String acceptId, String typeName, int istarted, int active)throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a raw List, with start and granted flags passed as ints.
     */
    public List getGrantWorkitemByApptypeGroup(String acceptId, String typeId, int isStart, int granted)throws WfeException, java.rmi.RemoteException;

   /**
    * Takes (String, boolean), which resolves apart from the three-String queryWorkitemGroup.
    */
   public  Pagelet queryWorkitemGroup(String apptypeId,boolean isFlow)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes a statement string. Overloads add an Object[] of parameters, paging, or both.
     */
    public Pagelet doFind(String statement)throws RemoteException,WfeException;
     /**
      * The params array is Object[], so the number and types of its values are not checked against
      * the statement at compile time.
      */
     public Pagelet doFind(String statement,Object[] params)throws RemoteException,WfeException;
       /**
        * Paged by startIndex and pageSize, with no parameters.
        */
       public Pagelet doFind(String statement,int startIndex,int pageSize)throws WfeException, java.rmi.RemoteException;
       /**
        * Combines parameters and paging.
        */
       public Pagelet doFind(String statement,Object[] params,int startIndex,int pageSize)throws WfeException, java.rmi.RemoteException;
     /**
      * Returns an int from the update.
      */
     public int executeUpdate(String statement)throws RemoteException,WfeException;
       /**
        * Same as above with an Object[] of parameters.
        */
       public int executeUpdate(String statement,Object[] params)throws RemoteException,WfeException;


     /**
      * Takes an accept id and a system id, both Strings.
      */
     public Pagelet queryWfActivityByOrg(String acceptId,String systemId) throws WfeException, java.rmi.RemoteException;
     public Pagelet queryWfRouteByOrg(String acceptId,String systemId) throws WfeException, java.rmi.RemoteException;
   /**
    * Returns Object[] where the activity and route variants return Pagelet.
    */
   public  Object[]   queryWfProcessByOrg(String acceptId,String systemId) throws WfeException, java.rmi.RemoteException;
     /**
      * Unpaged overload of listAllWfSyscodes.
      */
     public Pagelet listAllWfSyscodes() throws WfeException, java.rmi.RemoteException;
    /**
     * Takes a single String named acceptId.
     */
    public Pagelet queryWfRouteByProcess(String acceptId) throws WfeException, java.rmi.RemoteException;
      /**
       * Returns a raw List, unlike findWfProcessInstanceByAppId, which returns one instance.
       */
      public List findWfProcessInstanceByAppIdAppType(String appId,String apptypeId)throws  WfeException, java.rmi.RemoteException;
      /**
       * Four Strings in the order apptype, processId, userId, appId.
       */
      public Pagelet queryWorkitemsByAppIdAppType(String apptype,String processId,String userId,String appId)throws WfeException, java.rmi.RemoteException;
        /**
         * Paged, with a sort int last.
         */
        public Pagelet queryToreads(String org,String apptype,String systemId,int startIndex, int pagesize,int sort)throws WfeException, java.rmi.RemoteException;
        /**
         * Same argument layout as queryToreads.
         */
        public Pagelet querySendtos(String org,String apptype,String systemId,int startIndex, int pagesize,int sort)throws WfeException, java.rmi.RemoteException;
  /**
   * Paged form returning Pagelet. The next overload returns Object[] with no paging.
   */
  public Pagelet queryOverTimeByCondition(HashMap fTableMap, String opinion,int startIndex, int pageSize)throws RemoteException ,WfeException;
  public Object[] queryOverTimeByCondition(HashMap fTableMap, String opinion)throws RemoteException ,WfeException;

     /**
      * Takes user credentials, apptype and activity, plus pageIndex and pageSize. A later overload
      * appends a variables map.
      */
     public Pagelet queryWorkitemList(String userId,String passwd, String apptype,String activity,int pageIndex, int pageSize) throws RemoteException ,WfeException;


     /**
      * Returns a boolean for one workitem id.
      */
     public boolean isOpenedWorkitem(String workitemId)throws RemoteException ,WfeException;

    /**
     * Whole-object create, returning nothing.
     */
    public void createWfActivityNote(WfActivityNote wfActivityNote)throws RemoteException ,WfeException;
    /**
     * Whole-object update, returning nothing.
     */
    public void updateWfActivityNote(WfActivityNote wfActivityNote)throws RemoteException ,WfeException;
    /**
     * Looks up a note by activity id rather than by its own id.
     */
    public WfActivityNote findWfActivityNoteByActivityid(String activityid)throws RemoteException ,WfeException;
    /**
     * The parameter named activityIds is a single String, while the process-based delete takes a
     * String[].
     */
    public void deleteWfactivityNoteByActivityid(String activityIds)throws RemoteException ,WfeException;
    /**
     * Takes an array of process ids.
     */
    public void deleteWfactivityNoteByProcessid(String[] processIds)throws RemoteException ,WfeException;
    /**
     * Adds a userId and pages by startRow and pageSize.
     */
    public Pagelet queryProcessNotDeleteBySystem(String systemid, String apptypeid,String processname,String userId, int startRow,int pageSize) throws RemoteException ,WfeException;

    /**
     * Five leading Strings: corpCode, typeId, systemid, processname, userId.
     */
    public Pagelet queryNotDeleteProcessByCorp(String corpCode,String typeId,String systemid,String processname,String userId, int startRow,int pageSize) throws RemoteException ,WfeException;

    /**
     * Returns an int.
     */
    public int  updateActivityInstance(String activityInstanceId,HashMap variables)throws RemoteException ,WfeException;

    /**
     * Takes the status as a String and returns an int.
     */
    public int   updateWorkitem(String workitemId, String status,HashMap variables) throws  RemoteException,WfeException;
    /**
     * Returns an int, like updateActivityInstance.
     */
    public int  updateProcessInstance(String processInstanceId,HashMap variables)throws RemoteException ,WfeException;

    /**
     * Adds both a note and a typeName String to the abort call.
     */
    public void abortProcessInstance(Org operator,String processInstanceId,String note,String typeName) throws RemoteException, WfeException;
    /**
     * Nodes, routes and actors come as untyped Object[] arrays, so their element types are not
     * checked at compile time.
     */
    public void uploadProcessForDesigner(WfProcess theProcess, Object[] theNodes,Object[] theRoutes,Object[] theActors) throws RemoteException, WfeException;

    /**
     * Takes a map of workitem variables and a condition field name, with paging.
     */
    public Pagelet queryWorkitemsByCondition(HashMap workitemVariables, String conditionField,int startIndex, int pageSize) throws WfeException,java.rmi.RemoteException;

    /**
     * Takes an org and a label, both Strings.
     */
    public void batchUpdateToreadDel(String org,String label) throws java.rmi.RemoteException, WfeException;

    /**
     * Returns an int count for a statement. The overloads add a single Object or an Object[].
     */
    public int countRows(String statement)throws RemoteException,WfeException;
    /**
     * Because an Object[] is itself an Object, a call passing an array picks the Object[] overload
     * under Java's most-specific-method rule. To bind one array as a single parameter, cast it to
     * Object.
     */
    public int countRows(String statement,Object param)throws RemoteException,WfeException;
      public int countRows(String statement,Object[] params)throws RemoteException,WfeException;





     /**
      * 根据wfSyscode.syscode属性查找
      *
      * @param syscode String
      * @return WfSyscode已持久化的WfSyscode
      */
     public WfSyscode findWfSyscodeByCode(String syscode) throws WfeException, java.rmi.RemoteException;

     /**
      * 根据wfApptype.syscode查找
      * @param syscode
      * @return Pagelet
     */

  public Pagelet findWfApptypeBySyscode(String syscode) throws WfeException, java.rmi.RemoteException;

    /**
     * Show, Org and Select strategies each declare a single create, an Object[] batch create, an
     * object delete, a by-route delete, a find by id and a by-route query.
     */
    public void createWfShowStrategy(WfShowStrategy wfShowStrategy)throws WfeException, java.rmi.RemoteException;
    /**
     * Takes Object[], so the compiler does not check that each element is a WfShowStrategy.
     */
    public void createWfShowStrategys(Object[] wfShowStrategy)throws WfeException, java.rmi.RemoteException;
    public void deleteWfShowStrategy(WfShowStrategy wfShowStrategy)throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes by route id.
     */
    public void deleteWfShowStrategyByRouteid(String routeid)throws WfeException, java.rmi.RemoteException;
    public WfShowStrategy findWfShowStrategyById(String wfShowStrategyid)throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[] for a route.
     */
    public Object[] queryWfShowStrategyByRouteid( String routeid)throws WfeException, java.rmi.RemoteException;

       //WfJSStrategy
    public WfJSStrategy findWfJSStrategyById(String wfJSid)throws WfeException, java.rmi.RemoteException;
    /**
     * Looks up by route id and strategy name. JS and EXP strategies declare this, while the other
     * strategy types do not.
     */
    public WfJSStrategy findWfJSStrategy(String routeid, String strategyName)throws WfeException, java.rmi.RemoteException;
    /**
     * Returns the route's JS strategies as Object[].
     */
    public Object[] queryWfJSStrategyByRouteid(String routeid)throws WfeException, java.rmi.RemoteException;

    /**
     * JS and EXP strategies have only the single-object create, with no Object[] batch form.
     */
    public void createWfJSStrategy(WfJSStrategy strategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfJSStrategy(WfJSStrategy strategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfJSStrategyByRouteid(String routeid) throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes by route id plus strategy name, matching findWfJSStrategy.
     */
    public void deleteWfJSStrategy( String routeid, String strategyName) throws WfeException, java.rmi.RemoteException ;

    //WfEXPStrategy
    public WfEXPStrategy findWfEXPStrategyById(String wfEXPid)throws WfeException, java.rmi.RemoteException;
    /**
     * Same (routeid, strategyName) lookup as for JS strategies.
     */
    public WfEXPStrategy findWfEXPStrategy(String routeid, String strategyName)throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[] for a route.
     */
    public Object[] queryWfEXPStrategyByRouteid(String routeid)throws WfeException, java.rmi.RemoteException;

    /**
     * Single-object create, with no batch form.
     */
    public void createWfEXPStrategy(WfEXPStrategy wfEXPStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfEXPStrategy(WfEXPStrategy wfEXPStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfEXPStrategyByRouteid(String routeid) throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes by route id plus strategy name.
     */
    public void deleteWfEXPStrategy( String routeid, String strategyName) throws WfeException, java.rmi.RemoteException;

    //WfOrgStrategy
    public void createWfOrgStrategy(WfOrgStrategy wfOrgStrategy) throws WfeException, java.rmi.RemoteException;
    /**
     * Elements of the Object[] are not type-checked at compile time.
     */
    public void createWfOrgStrategys(Object[] wfOrgStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfOrgStrategy(WfOrgStrategy wfOrgStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfOrgStrategyByRouteid(String routeid) throws WfeException, java.rmi.RemoteException;
    public WfOrgStrategy findWfOrgStrategyById(String wfOrgid) throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[] for a route.
     */
    public Object[] queryWfOrgStrategyByRouteid( String routeid) throws WfeException, java.rmi.RemoteException ;

 //WfSelectStrategy
    public void createWfSelectStrategy(WfSelectStrategy wfSelectStrategy) throws WfeException, java.rmi.RemoteException;
    /**
     * Elements of the Object[] are not type-checked at compile time.
     */
    public void createWfSelectStrategys(Object[] wfSelectStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfSelectStrategy(WfSelectStrategy wfSelectStrategy) throws WfeException, java.rmi.RemoteException;
    public void deleteWfSelectStrategyByRouteid(String routeid) throws WfeException, java.rmi.RemoteException;
    public WfSelectStrategy findWfSelectStrategyById(String wfSelectid) throws WfeException, java.rmi.RemoteException;
    /**
     * Returns Object[] for a route.
     */
    public Object[] queryWfSelectStrategyByRouteid( String routeid) throws WfeException, java.rmi.RemoteException ;

  /**
     * 计算超时时间
     *
     * @param startTimer String 流程开始时间
     * @param periodParams String 时间周期表达式
     * @return String
     */

    public String computeOvertime(String startTimer, String periodParams) throws WfeException, java.rmi.RemoteException;

    /**
     * Adds a caseId to the String-based overtime computation.
     */
    public String computeOvertime(String startTimer, String periodParams, String caseId) throws WfeException, java.rmi.RemoteException;

    /**
     * Returns a raw List, filtered by an id and a type string.
     */
    public List listRubbTablesByIdType(String id, String rubbType) throws WfeException, java.rmi.RemoteException;


    /**
     * Takes an array of recycle entry ids.
     */
    public void deleteRecycle(String[] rubbtableids)throws WfeException, java.rmi.RemoteException;

    /**
     * Dates are passed as Strings, so their format is not fixed by the signature. Returns a
     * String.
     */
    public String deleteDateToRecycle(String startDate, String endDate,
                                      String apptype,String userId) throws WfeException, java.rmi.RemoteException;

   /**
    * Takes an array of ids plus variables and returns a String.
    */
   public String revertRecycle(String[] rubbtableids,HashMap variables)throws WfeException, java.rmi.RemoteException;

    /**
     * Takes Date start and end values and returns a long, with an opt String as the third
     * argument.
     */
    public long calculateWorktime(Date startTime, Date endTime, String opt) throws WfeException, java.rmi.RemoteException;
    /**
     * 获取流程各条路径
     * @return WfProcessPath
     * @param processId String
     */
    public WfProcessPath getProcessPath(String processId)throws WfeException, java.rmi.RemoteException;

    /**
     * 计算流程路径花费工作时间
     * @param startTime Calendar
     * @param activityIds String[]
     * @return Calendar
     */
    public Calendar calPathCost(Calendar startTime, String[] activityIds)throws WfeException, java.rmi.RemoteException;
    /**
     * 计算节点花费时间
     * @param wfActivity com.torbedex.wfengine.definition.model.WfActivity
     * @param startTime Calendar
     * @return Calendar
     */

    public Calendar computeOvertime(Calendar startTime, WfActivity wfActivity)throws WfeException, java.rmi.RemoteException;
    /**
     * Whole-object create, returning nothing.
     */
    public void createWfProcessAttach(WfProcessAttach wfProcessAttach) throws WfeException, java.rmi.RemoteException;
    /**
     * Deletes one attachment by id.
     */
    public void deleteWfProcessAttach(String attachid) throws WfeException, java.rmi.RemoteException;
      /**
       * Returns a raw List filtered by an activity id and an application id.
       */
      public List listWfProcessAttachByAttactivityid( String attactivityid,String appid)throws WfeException, java.rmi.RemoteException;
    /**
     * Looks up one attachment by id.
     */
    public WfProcessAttach findWfProcessAttachById(String attachid)throws WfeException, java.rmi.RemoteException;


    /**
     * Same as the earlier credential-based queryWorkitemList with a variables map appended.
     */
    public Pagelet queryWorkitemList(String userId, String passwd, String apptype, String activity, int pageIndex, int pageSize,HashMap variables) throws WfeException, java.rmi.RemoteException;
     /**
      * Returns a Pagelet for one workitem id.
      */
     public Pagelet queryWorkitemOwnerIds(String workitemId) throws WfeException, java.rmi.RemoteException;
     /**
      * Takes a user id and password and returns a String.
      */
     public String getWfcsvcDDL(String userId, String passwd) throws java.rmi.RemoteException, WfeException;
}
