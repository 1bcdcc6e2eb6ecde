package com.torbedex.bpaf.common.helper;

import com.torbedex.bpaf.common.base.Eval;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WFException;
import com.torbedex.bpaf.ext.ActorExt;
import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.web.form.WorkGroupForm;
import com.torbedex.bpaf.work.web.form.WorkitemForm;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmMessage;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;
import com.torbedex.wfengine.process.service.WfeException;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 提供流程操作接口
 */
public class WFOperator implements Serializable {
	
	private static final long serialVersionUID = 7103907935142101560L;

	private static Logger logger = Logger.getLogger(WFOperator.class);
	
	/**
	 * Request-attribute keys; the lazy getters store their results under these names so a non-null
	 * value found once is reused by later calls in the same request.
	 */
	public static final String Current_WFWebHelper = "CurrentWFWebHelper";
    public static final String Current_Status = "CurrentStatus";
    public static final String Current_Mode = "CurrentMode";
    public static final String Current_Type = "CurrentType";
    
    public static final String Current_Workitem = "CurrentWorkitem";
    public static final String Current_Process = "CurrentProcess";
    public static final String Current_Process_Instance = "CurrentProcessInstance";
    public static final String Current_Activity = "CurrentActivity";
    public static final String Current_FirstActivity = "CurrentFirstActivity";
    public static final String Current_Activity_Note = "CurrentActivityNote";
    public static final String Current_Activity_Instance = "CurrentActivityInstance";
    public static final String List_Activity_Instance = "ListActivityInstance";
    public static final String List_YBActivity_Instance = "ListYBActivityInstance";
    public static final String Current_Route_List = "CurrentRouteList";
    public static final String Current_ProcessTrace = "CurrentProcessTrace";
    public static final String Current_ProcessCreator = "CurrentProcessCreator";
    
    
	
    /**
     * Actors handed to the engine by submit; filled by addSelectedActors and by submit and
     * saveTempInfo appending the parsed WFRouteContainer selection. Nothing in this class clears
     * it, so each append adds to what this instance already holds.
     */
    private List<WfActorProperty> actorList = new ArrayList<WfActorProperty>();
    
    /**
     * Cache for getCurrentSelectedActors: null until the first parse, then the same list is
     * returned on every later call on this instance.
     */
    private List<WfActorProperty> _actorList = null;
    
    /**
     * Cache for getCurrentSelectedRoutes, with the same null-until-parsed rule as _actorList.
     */
    private List<WfRoute> routeList = null;
    
    /**
     * Gives the current request plus the workitem, process, instance, activity and resource ids
     * and the open-source flags that every lookup starts from; several getters write resolved ids
     * back into it so later steps can read them directly.
     */
    private WFWebHelper wfWebHelper;
    /**
     * Both adaptors are fetched from SpringHelper by initAdaptor when the constructor runs.
     */
    private UrmsAdaptor urmsAdaptor;
    private WfeAdaptor wfeAdaptor;
    
	public WFWebHelper getWfWebHelper() {
		return wfWebHelper;
	}
	public void setWfWebHelper(WFWebHelper wfWebHelper) {
		this.wfWebHelper = wfWebHelper;
	}
	
	
	/**
	 * Private, so instances come only from getInstance; adaptors are requested immediately.
	 */
	private WFOperator() {
		initAdaptor();
	}
	
	/**
	 * Creates a fresh operator on each call, so the per-instance caches (_actorList, routeList,
	 * actorList) never carry over between callers. A null helper is only logged, not rejected, and
	 * every request-based method dereferences it.
	 */
	public static WFOperator getInstance(WFWebHelper wfWebHelper) {
		if (wfWebHelper == null) {
			logger.error("WFWebHelper == null");
		}
		WFOperator wfOperator = new WFOperator();
		wfOperator.setWfWebHelper(wfWebHelper);
		return wfOperator;
	}
	
	
	/**
	 * 获取当前流程文档对应的处理人
	 */
    public UmUser getOwner() throws WFException{
    	// Resolves the acting user. New, logon and SQ opens use the logged-on user. DB and YB
    	// opens look up an owner id, taken from the helper or else from the current workitem,
    	// among the logon's identities. Any other open source, or an id with no identity, falls
    	// back to the logged-on user.
    	UmUser user = null;
    	LogonVO logon = WebHelper.getLogon(wfWebHelper.getRequest());
        if (wfWebHelper.isNew() || wfWebHelper.isLogon() || wfWebHelper.isSQ()){
        	user = logon.toUmUser();
        } else {
        	if (wfWebHelper.isDB() || wfWebHelper.isYB()) {
        		//首先从request中获取，其次从workitem中获取
        		String ownerId = wfWebHelper.getOwnerId();
        		
        		// A blank owner id in the helper means the workitem's owner is used, which runs
        		// the cached workitem lookup.
        		if (ownerId == null || ownerId.trim().length() == 0) {
        			WfWorkitem workitem = this.getCurrentWorkitem();
        			ownerId = workitem.getOwnerid();
        		}
        		
        		try {
        			// getAllIdentity() maps identity ids to UmUser; an id missing from the map
        			// yields null and falls through to the logon user below, while an exception is
        			// logged with the open source and the id, then rethrown as WFException.
        			user = logon.getAllIdentity().get(ownerId);
                } catch (Exception e) {
                	logger.error(
                			"openSrc=" + wfWebHelper.getOpenSrc() + 
                			" 状态下获取当前流程文档的处理人错误：" + 
                			"logon.getAllIdentity().get(" + ownerId + ")");
                    throw (new WFException(getClass().getName() + ".getOwner()"));
                }
        	}
        }
        // This fallback keeps the result non-null as long as a logon exists.
        if (user == null) {
        	user = logon.toUmUser();
        }
        return user;
    }

	/**
	 * 获取当前流程
	 */
    public List getProcesses() throws WFException{
    	// DB and YB opens give a single entry, the definition named by the helper's processId. New
    	// opens list every definition the engine returns for the app type and user id. Any other
    	// open source returns an empty list. Engine errors are logged and rethrown as WFException.
    	List processList = new ArrayList();
    	LogonVO logon = WebHelper.getLogon(wfWebHelper.getRequest());
        try {
        	if (wfWebHelper.isDB() || wfWebHelper.isYB()) {
        		String processId = wfWebHelper.getProcessId();
        		WfProcess process = wfeAdaptor.findWfProcessById(processId);
        		processList.add(process);
        	} else if (wfWebHelper.isNew()) {
        		Pagelet pagelet = wfeAdaptor.getProcessDefineList(wfWebHelper.getAppType(), logon.getUserid());
	            // A null pagelet or an empty page list leaves the result empty instead of failing.
	            if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
	            	Object[] processes = pagelet.getPageList();	            	
	                for (int i = 0; i < processes.length; i++) {
	                	WfProcess process = (WfProcess) processes[i];
	                	processList.add(process);
	                }
	            }
        	}
        }
        catch (Exception e) {
            logger.error("getProcesses():无法获取当前流程", e);
            throw (new WFException(getClass().getName() + ".getProcesses()"));
        }
        return processList;
    }
    
	/**
	 * 获取当前流程/业务类型的所有环节
	 */
    public List getAllActivities() throws WFException{
    	// Takes the processId from the helper, otherwise from the current process. With neither it
    	// logs and returns null rather than an empty list, so callers must handle both null and
    	// empty.
    	List activityList = new ArrayList();
    	String processId = wfWebHelper.getProcessId();
    	if (processId == null || "".equals(processId)) {
        	WfProcess process = this.getCurrentProcess();
        	if (process != null) {
        		processId = process.getProcessid();
            }
    	}	
        if (processId == null || "".equals(processId)) {
	        logger.error("getAllActivities():无法获取当前流程的所有环节,processId=" + processId);
        	return null;
        }
    	
        try {
        	// Page-list elements are copied as the engine returns them, without conversion.
        	Pagelet pagelet = wfeAdaptor.getAllActivityByProcessid(processId);
            if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
            	activityList.addAll(Arrays.asList(pagelet.getPageList()));
            }
        }
        catch (Exception e) {
            logger.error("getAllActivities():无法获取当前流程的所有环节,processId=" + processId, e);
            throw (new WFException(getClass().getName() + ".getAllActivities()"));
        }
        return activityList;
    }

    
    /**
     * 获取当前状态，流程结束时为END（从待阅打开仍为CY），否则为打开来源
     */
    public String getCurrentStatus() {
    	// Cached under Current_Status. Example: an ended process opened with openSrc CY stays CY,
    	// while the same process opened as YB yields END. A null openSrc becomes the empty string,
    	// so the stored value is never null and the check above hits on the next call.
    	String status = (String) getRequestAttribute(Current_Status);
        if (status == null) {
        	if (this.wfWebHelper.isEnd() && !this.wfWebHelper.isCY()) {
        		status = "END";
            } else {
            	status = this.wfWebHelper.getOpenSrc();
            }
            if (status == null) {
            	status = "";
            }
            setRequestAttribute(Current_Status, status);
        }
        return status;
    }

    /**
     * 获取当前环节实例的操作模式
     */
    public String getCurrentMode() {	
    	// Comes from the current activity instance's operate mode. An open source with no
    	// instance, or an instance with no mode, gives the empty string, and that value is cached
    	// so the lookup runs once per request.
    	String mode = (String) getRequestAttribute(Current_Mode);
        if (mode == null) {
        	WfActivityInstance wfaInstance = this.getCurrentActivityInstance();
        	if (wfaInstance != null) {
        		mode = wfaInstance.getOperateMode();
            }
            if (mode == null) {
            	mode = "";
            }
            setRequestAttribute(Current_Mode, mode);
        }
        return mode;
    }
    
    /**
     * 获取当前弹出页面的类型，FA-首环节，NS-内审，BNSDB-待办补内审，BNSYB-已办补内审，GP-改派，GB-回退，多个以逗号分隔
     */
    public String getCurrentType() {
    	// The result is a comma-joined string of codes. Example: when the current activity is the
    	// process's first activity and the instance is an assign, the buffer becomes "FA,GP," and
    	// the returned type is "FA,GP".
    	String type = (String) getRequestAttribute(Current_Type);
        if (type == null) {
        	StringBuffer sb = new StringBuffer("");
        	WfProcess process = this.getCurrentProcess();
        	if (process != null) {
        		WfActivity activity = this.getCurrentActivity();
        		// FA is added by comparing ids with equals on the process's first activity id,
        		// which therefore must be non-null whenever a current activity exists.
        		if (activity != null && process.getFirstactivityid().equals(activity.getActivityid())) {
        			sb.append("FA,");
                }
            }
        	
        	WfActivityInstance wfaInstance = this.getCurrentActivityInstance();
        	if (wfaInstance != null) {
        		// At most one instance code is added, and isAssist is tested before isAssign and
        		// isGoback. Inside the assist branch, isAssist1 gives NS, an assist message that
        		// does not start with SY gives BNSDB, and a null or SY-prefixed message gives
        		// BNSYB.
        		if (wfaInstance.isAssist()) {
        			if (wfaInstance.isAssist1()) {
        				sb.append("NS,");
        			} else if (wfaInstance.getAssistMsg() != null && !wfaInstance.getAssistMsg().startsWith("SY")){
        				sb.append("BNSDB,");
        			} else {
        				sb.append("BNSYB,");
        			}
        		} else if (wfaInstance.isAssign()) {
        			sb.append("GP,");
        		} else if (wfaInstance.isGoback()) {
        			sb.append("GB,");
        		}
        	}
        	// Drops the trailing comma: "FA,NS," becomes "FA,NS", and an empty buffer stays empty,
        	// so type is "" when no code applies.
        	if (sb.length() > 0) {
        		sb.deleteCharAt(sb.length() - 1);
        	}
        	type = sb.toString();
            setRequestAttribute(Current_Type, type);
        }
        return type;
    }
    
    /**
     * 获取当前环节的分支列表
     */
    @SuppressWarnings("all")
	public List<WfRoute> getCurrentRoutes() {
    	// Cached under Current_Route_List. DB opens ask the engine for the routes of the current
    	// workitem, new opens for those of the current activity. Any other open source gets an
    	// empty list. WFException is thrown here without being declared, so it is unchecked.
    	List lst = (List) getRequestAttribute(Current_Route_List);
        if (lst != null) {
        	return lst;
        }
        // Starting from an empty Pagelet lets open sources other than DB and new reach the copy
        // below and return no routes.
        Pagelet routePagelet = new Pagelet();
        if (this.wfWebHelper.isDB()) {
            String workitemId = this.wfWebHelper.getWorkitemId();
            try {
            	routePagelet = wfeAdaptor.getRouteList(workitemId, null);
            }
            catch (Exception e) {
            	logger.error("getCurrentRoutes():无法获取当前环节的路由", e);
            	throw new WFException(e);
            }
        } else if (this.wfWebHelper.isNew()) {
            try {
            	WfActivity activity = this.getCurrentActivity();
            	// For a new open, getCurrentActivity resolves to the process's first activity, so
            	// these are the routes leaving it.
            	routePagelet = wfeAdaptor.getRouteList(activity.getActivityid());
            }
            catch (Exception e) {
            	logger.error("getCurrentRoutes():无法获取当前环节的路由", e);
            	throw new WFException(e);
            }
        }
        
        List routeList = new ArrayList();
        if (routePagelet != null && routePagelet.getPageList() != null && routePagelet.getPageList().length > 0) {
        	routeList.addAll(Arrays.asList(routePagelet.getPageList()));
        }
        setRequestAttribute(Current_Route_List, routeList);
        return routeList;
    }
    
    /**
     * 检查上下文，检查表单中是否已经覆盖form的submit方法
     */
    public boolean checkContext() {
    	// WFRouteContainer carries the form's route and actor selection as JSON. A missing or
    	// blank value throws WFException, so save and submit stop before any engine call.
    	// Otherwise the method returns true.
    	String WFRouteContainer = getRequestParam("WFRouteContainer");
        if (WFRouteContainer == null || WFRouteContainer.trim().length() == 0) {
        	throw new WFException("检查上下文时发现缺少必要参数WFRouteContainer，请开发人员检查流程表单中是否已经覆盖form的submit方法。");
        } else {
        	return true;
        }
	}
    
    /**
     * 提交，保存时获取环节选择的处理人
     */
    public List<WfActorProperty> getCurrentSelectedActors() throws WFException {
    	// Parses WFRouteContainer once per operator and caches the rows in _actorList, so later
    	// calls return the same list even if the request changes in between. The list is assigned
    	// before parsing starts.
    	if (_actorList == null) {
    		_actorList = new ArrayList<WfActorProperty>();
    		checkContext();
    		String WFRouteContainer = getRequestParam("WFRouteContainer");
	    	JSONObject json = null;
			try {
				json = JSONObject.fromObject(WFRouteContainer);
			} catch (Exception ex) {
				throw (new WFException("JSONObject.fromObject(WFRouteContainer) 错误："+ex.getMessage()));
			}
	        // isNullObject is true for a JSON null payload; that case is rejected rather than
	        // treated as having no routes.
	        if (json.isNullObject()) {
	            throw (new WFException("json.isNullObject() 为空对象！"));
	        } else {
	        	// Expected shape: {rowInfos:[{overTime, route:{routeid, routename, overtime?},
	        	// seltedActors:[{orgId, orgName, orgType, parentName?, isZBan?}]}]}. A missing
	        	// required key makes the json-lib getter throw, and that exception leaves this
	        	// method as it is.
	        	JSONArray jsonArray = json.getJSONArray("rowInfos");
        		for (int j = 0; j < jsonArray.size(); j++) {
        			JSONObject row = (JSONObject) jsonArray.get(j);
        			String overTime = row.getString("overTime");
        			JSONObject route = row.getJSONObject("route");
        			String routeId = route.getString("routeid");
        			String routeName = route.getString("routename");
        			//获取环节或分支默认计时
        			String _overTime = null;
        		    if (route.containsKey("overtime")){
        		    	_overTime = route.getString("overtime");
        		    }
        			// The row's overTime wins. The route's default is used only when the row value
        			// is blank and the default is non-empty and not "0". Example: row "" with
        			// route "3" gives "3"; row "" with route "0" stays "".
        			if((overTime == null || overTime.trim().length() == 0) && (_overTime != null && _overTime.length() > 0 && !_overTime.equals("0"))){
        		        overTime = _overTime;
        		    }
        	    	JSONArray actorArray = row.getJSONArray("seltedActors");
		            List keyActorList = new ArrayList();
		            List commonActorList = new ArrayList();
		            for (int k = 0; k < actorArray.size(); k++) {
		            	JSONObject actor = (JSONObject) actorArray.get(k);
        				String actorId = actor.getString("orgId");
        				String actorName = actor.getString("orgName");
        				String actorType = actor.getString("orgType");
        			    String parentNames = null;
        			    if (actor.containsKey("parentName")) {
        			    	parentNames = actor.getString("parentName");
        			    }
        			    
        			    // A YG actor with no parent names gets them from its user record. A failed
        			    // lookup or a missing user aborts the whole parse with WFException naming
        			    // the user id.
        			    if ("YG".equals(actorType) && (parentNames == null || parentNames.trim().length() == 0)) {
        			    	UmUser user = null;
        			    	try { 
        			    		user = urmsAdaptor.findUserById(actorId);
        			        } catch (Exception e) {
        			        	throw new WFException("提交流程时查找操作人异常：userid=" + actorId);
        		            }
        			        if (user == null) {
        			        	throw new WFException("提交流程时所选择的操作人不存在：userid=" + actorId);
        			        }
        			        parentNames = user.getParentnames();
        			    }
        			    
        				boolean isZBan = false;
        			    // isZBan is optional; a missing or non-boolean value is swallowed and the
        			    // actor is treated as common.
        			    try {
        			    	isZBan = actor.getBoolean("isZBan");
        			    } catch (Exception e) {
        			    }
        				
        				Org org = new Org();
        				org.setOrgid(actorId);
        				org.setOrgname(actorName);
        				org.setOrgtype(actorType);
        				org.setParentnames(parentNames);
        				
        				// Actors flagged isZBan go to keyOrgs, the rest to ownerOrgs; each actor
        				// lands in exactly one of the two.
        				if (isZBan) {
        					keyActorList.add(org);
        				} else {
        					commonActorList.add(org);
        				}
        			}
        			// One WfActorProperty per route row, carrying the route id and name, both
        			// actor arrays and the resolved overtime.
        			WfActorProperty actor = new WfActorProperty();
        			actor.setRouteId(routeId);
        			actor.setRouteName(routeName);
        			actor.setOwnerOrgs(commonActorList.toArray());
        			actor.setKeyOrgs(keyActorList.toArray());
        			actor.setOvertime(overTime);

        			_actorList.add(actor);
        		}
	        }
	        return _actorList;
    	} else {
    		return _actorList;
    	}
	}
    
    /**
     * 提交，保存时获取被选则的路由
     */
    public List<WfRoute> getCurrentSelectedRoutes() throws WFException {
    	// Uses the same check, parse and per-instance caching as getCurrentSelectedActors, but
    	// turns each row's route object into a WfRoute through json-lib's JSONObject.toBean.
    	if (routeList == null) {
    		routeList = new ArrayList<WfRoute>();
    		checkContext();
    		String WFRouteContainer = getRequestParam("WFRouteContainer");
	    	JSONObject json = null;
			try {
				json = JSONObject.fromObject(WFRouteContainer);
			} catch (Exception ex) {
				throw (new WFException("JSONObject.fromObject(WFRouteContainer) 错误："+ex.getMessage()));
			}
	        if (json.isNullObject()) {
	            throw (new WFException("json.isNullObject() 为空对象！"));
	        } else {
	        	JSONArray jsonArray = json.getJSONArray("rowInfos");
        		for (int j = 0; j < jsonArray.size(); j++) {
        			JSONObject row = (JSONObject) jsonArray.get(j);
        			row.getString("overTime");
        			JSONObject route = row.getJSONObject("route");
        			Object obj = JSONObject.toBean(route, WfRoute.class);
                	routeList.add((WfRoute) obj);
        		}
	        }
	        return routeList;
    	} else {
    		return routeList;
    	}
	}

	/**
     * 获取当前环节的意见
     */
    public String getCurrentOpinion() {
    	// Raw wf_opinion request parameter; null when the form did not send it.
    	return this.getRequestParam("wf_opinion");
    }
    
    /**
     * 获取当前环节的提示性信息
     */
    public String getCurrentHintInfo() {
    	return this.getRequestParam("wf_hintInfo");
    }

    /**
     * 获取当前工作表单
     */
    public WfWorkitem getCurrentWorkitem(){
    	// Fetches by the helper's workitem id and caches the result. Storing null removes the
    	// attribute (servlet setAttribute semantics), so a blank id or a missing workitem is
    	// looked up again on the next call. Lookup errors are only logged and give null, so
    	// callers that dereference the result must expect that.
    	WfWorkitem workitem = (WfWorkitem) getRequestAttribute(Current_Workitem);

    	if (workitem == null) {
	    	String workitemId = "";
			try {
				workitemId = wfWebHelper.getWorkitemId();
				if (workitemId != null && workitemId.trim().length() > 0) {
					workitem = wfeAdaptor.findWfWorkitemById(workitemId);
                }
				setRequestAttribute(Current_Workitem, workitem);
	        } catch (Exception e) {
	        	logger.error("getCurrentWorkitem():无法获取当前工作表单:workitemId = " + workitemId, e);
	        }
    	}

        return workitem;
    }

    /**
     * 获取当前流程
     */
    public WfProcess getCurrentProcess() {
    	// Takes the helper's processId, otherwise derives it from the current process instance and
    	// writes it back to the helper so later lookups skip that step. A null result is logged
    	// together with a WFException for its stack; any exception is logged and null is returned.
    	WfProcess process = (WfProcess) getRequestAttribute(Current_Process);
        if (process == null) {   
        	String processId = null;
            try {
                processId = wfWebHelper.getProcessId();
                if (processId == null || "".equals(processId)) {
                	// If no process instance resolves, the dereference throws inside the try and
                	// the method ends in the catch, returning null.
                	WfProcessInstance processInstance = this.getCurrentProcessInstance();
	                processId = processInstance.getProcessid();
	                wfWebHelper.setProcessId(processId);
                }
                process = wfeAdaptor.findWfProcessById(processId);
                if(process==null){
                	String message = "getCurrentProcess():无法获取当前流程:processId =" + processId;
    				WFException ex = new WFException(message);
    				logger.error(message, ex);
                }
                setRequestAttribute(Current_Process, process);
            } catch (Exception e) {
            	logger.error("getCurrentProcess():无法获取当前流程:processId = " + processId, e);
            }
        }
        return process;
    }
    
    
    /**
     * 获取当前流程实例
     */
    public WfProcessInstance getCurrentProcessInstance() {        
    	// Resolution order: cached attribute, then the helper's processInstanceId, then for DB,
    	// YB, SQ and WD opens the workitem's instance id, or for list opens a search by resource
    	// id, plus app type when one is set. Only a non-null instance re-read by id is written
    	// back to the helper and cached. Failures are logged together with the open source and
    	// ids.
    	WfProcessInstance processInstance = (WfProcessInstance) getRequestAttribute(Current_Process_Instance);
    	
        if (processInstance == null) {
            try {                
                String processInstanceId = wfWebHelper.getProcessInstanceId();
                
                if (processInstanceId == null || processInstanceId.trim().length() == 0) {
                	if (wfWebHelper.isDB() || wfWebHelper.isYB() || wfWebHelper.isSQ() || wfWebHelper.isWD()) {
                		WfWorkitem workitem = this.getCurrentWorkitem();
                		processInstanceId = workitem.getProcessinstanceid();
                	} else if (wfWebHelper.isList()) {
	                	String resourceId = wfWebHelper.getResourceId();
	                	String appType = wfWebHelper.getAppType();
	                	if (appType != null && appType.trim().length() > 0) {
	                		// With an app type, the first instance matching both resource id and
	                		// type is used; an empty result leaves processInstance null.
	                		List<WfProcessInstance> list = wfeAdaptor.findWfProcessInstanceByAppIdAppType(resourceId, appType);
		                	if (list != null && list.size() > 0) {
		                		processInstance = list.get(0);
	                		}
                		} else {
                			processInstance = wfeAdaptor.findWfProcessInstanceByAppId(resourceId);
                		}
	                    processInstanceId = processInstance.getProcessinstanceid();
                	}
                }
                
                // Even an instance already found by the list search is fetched again by its id
                // here.
                if(processInstanceId!=null && processInstanceId.trim().length() >0){
            	    processInstance = wfeAdaptor.findWfProcessInstanceById(processInstanceId);
            	    
            	    if (processInstance != null) {
            	    	wfWebHelper.setProcessInstanceId(processInstanceId);
            	    	setRequestAttribute(Current_Process_Instance, processInstance);
            	    }
                }
                
            } catch (Exception e) {
            	logger.error("getCurrentProcessInstance():无法获取当前流程实例:openSrc="+wfWebHelper.getOpenSrc()+
            			",processInstanceId = " + wfWebHelper.getProcessInstanceId()+
            			",resourceId=" + wfWebHelper.getResourceId() , e);
            }
        }
        return processInstance;
    }
    
    /**
     * 获取当前流程的首环节
     */
    public WfActivity getCurrentFirstActivity(){
        // First activity of the current process, cached. Errors, including the case where no
        // current process resolves, are logged and null is returned.
        WfActivity activity = (WfActivity) getRequestAttribute(Current_FirstActivity);
        if (activity == null) {
	        try {
	        	WfProcess process = this.getCurrentProcess();
	        	activity = wfeAdaptor.getFirstActivity(process.getProcessid());
	        	setRequestAttribute(Current_FirstActivity, activity);
	        } catch (Exception e) {
	        	logger.error("getCurrentFirstActivity():无法获取当前流程的首环节", e);
	        }
        }
        return activity;
    }

    /**
     * 获取当前环节
     */
    public WfActivity getCurrentActivity(){
        // For new opens the current activity is the process's first activity. Otherwise it is
        // taken from the helper's activity id, or from the workitem's when the helper has none.
        // Both branches write the resolved id back to the helper.
        WfActivity activity = (WfActivity) this.getRequestAttribute(Current_Activity);
        if (activity == null) {
	        try {
	        	if (wfWebHelper.isNew()) {
	        		WfProcess process = getCurrentProcess();
	        		activity = wfeAdaptor.getFirstActivity(process.getProcessid());
		            if (activity != null) {
		            	wfWebHelper.setActivityId(activity.getActivityid());
		            }
	        	} else {
	        		String activityId = wfWebHelper.getActivityId();
		        	if (activityId == null || "".equals(activityId)) {
		        		WfWorkitem workitem = this.getCurrentWorkitem();
		        		if (workitem != null) {
		        			activityId = workitem.getActivityid();
		                }
		        		// Written back even when it is still null, replacing the helper's blank
		        		// value.
		        		wfWebHelper.setActivityId(activityId);
                    }
		        	// Without an id no engine call is made; activity stays null, and storing null
		        	// leaves nothing cached.
		        	if (activityId != null){
		        		activity = wfeAdaptor.findWfActivityById(activityId);
		        	}
	        	}
	        	setRequestAttribute(Current_Activity, activity);
	        } catch (Exception e) {
	        	logger.error("getCurrentActivity():无法获取当前环节", e);
	        }
        }
        return activity;
    }
    
    /**
     * 获取当前环节注释
     */
    public WfActivityNote getCurrentActivityNote(){
        // Looked up by the current activity's id; when there is no activity nothing is fetched or
        // cached and null is returned.
        WfActivityNote activityNote = (WfActivityNote) this.getRequestAttribute(Current_Activity_Note);
        if (activityNote == null) {
	        try {
	        	WfActivity activity = this.getCurrentActivity();
	        	if (activity != null) {
	        		activityNote = wfeAdaptor.findWfActivityNoteByActivityid(activity.getActivityid());
	        		setRequestAttribute(Current_Activity_Note, activityNote);
	            }
	        } catch (Exception e) {
	        	logger.error("getCurrentActivityNote():无法获取当前环节注释", e);
	        }
        }
        return activityNote;
    }
    
    /**
     * 获取当前环节实例
     */
    public WfActivityInstance getCurrentActivityInstance() {
    	// Only DB and YB opens resolve an activity instance; other open sources return null, which
    	// makes getCurrentMode empty and getCurrentType skip its instance codes.
    	WfActivityInstance wfaInstance = (WfActivityInstance) this.getRequestAttribute(Current_Activity_Instance);
        if (wfaInstance != null) {
        	return wfaInstance;
        }
    	
    	if (this.wfWebHelper.isDB() || this.wfWebHelper.isYB()) {
	        try {	   
	        	String activityInstanceId = wfWebHelper.getActivityInstanceId();
	        	if (activityInstanceId == null || "".equals(activityInstanceId)) {
	        		// Falls back to the workitem's activity instance id and stores it in the
	        		// helper.
	        		WfWorkitem workitem = this.getCurrentWorkitem();	  
	        		activityInstanceId = workitem.getActivityinstanceid();
	        		wfWebHelper.setActivityInstanceId(activityInstanceId);
				}
	    		wfaInstance = wfeAdaptor.findWfActivityInstanceById(activityInstanceId);
	    		setRequestAttribute(Current_Activity_Instance, wfaInstance);
	        } catch (Exception e) {
	        	logger.error("getCurrentActivityInstance():无法获取环节实例", e);
	        }
    	}
        return wfaInstance;
    }
    
    /**
     * 获取流程跟踪中状态为DB的环节实例
     */
    @SuppressWarnings("all")
	public List getListActivityInstance() {
    	// List opens keep only the process trace's activity instances whose status is DB; other
    	// open sources get an empty list. The list is cached even when empty, so the check above
    	// returns it on the next call.
    	List wfaInstanceList = (List) this.getRequestAttribute(List_Activity_Instance);
        if (wfaInstanceList != null) {
        	return wfaInstanceList;
        }
        wfaInstanceList = new ArrayList();
        if (this.wfWebHelper.isList()) {
	        WfProcessTrace processTrace = this.getCurrentWfProcessTrace();
	    	try {
				Object[] actInstArr = processTrace.getActivityInstanceList();
				WfActivityInstance actInst = null;
				String status = null;
				// The null test on the array is part of the loop condition, so a trace without
				// instances yields an empty list.
				for(int i = 0; actInstArr != null && i<actInstArr.length; i++){
					actInst = (WfActivityInstance) actInstArr[i];
					status =  actInst.getStatus();
					if("DB".equals(status)){
						wfaInstanceList.add(actInst);
					}
				}
	        } catch (Exception e) {
	        	logger.error("getListActivityInstance()出错："+e.getMessage(), e);
	        	throw new WFException(e);
	        }
        }
        setRequestAttribute(List_Activity_Instance, wfaInstanceList);
        return wfaInstanceList;
    }
    
    /**
     * 获取已办环节实例
     */
    @SuppressWarnings("all")
	public List getYBActivity() {
    	// Queries the engine with HQL for the YB activity instances of the current process
    	// instance, ordered by creation date, and caches the list. Engine and remote errors are
    	// logged and rethrown as WFException.
    	List dwfaInstanceList = (List) this.getRequestAttribute(List_YBActivity_Instance);
        if (dwfaInstanceList != null) {
        	return dwfaInstanceList;
        }
    	// Holds the helper's process instance id, the query's first parameter. Without it the
    	// method returns the variable as read above, which is null at that point.
    	String curWfactivityIntanceId = wfWebHelper.getProcessInstanceId();
        String hql = "";
        Object[] values;
        Pagelet pageLet= new Pagelet();
        if(null == curWfactivityIntanceId || "".equals(curWfactivityIntanceId)){
        	return dwfaInstanceList;
        }else{
        	hql = "from WfActivityInstance t where t.processinstanceid=?" +
        	" and t.status=? order by t.createdate";
            // Positional parameters bind in order: the instance id, then the status YB.
            values = new Object[] {curWfactivityIntanceId, "YB"};
            dwfaInstanceList = new ArrayList();
            try {
            	pageLet = wfeAdaptor.doFind(hql, values, 1, 300);
            	Object[] objs = pageLet.getPageList();
                if(objs!=null && objs.length>0){
	                for(int i=0;i<objs.length;i++){
	                	dwfaInstanceList.add(objs[i]);
	                }
                }
                setRequestAttribute(List_YBActivity_Instance, dwfaInstanceList);
                return dwfaInstanceList;
            } catch (WfeException wfce) {
            	logger.error("getYBActivity() wfcsvc出错："+wfce.getMessage(), wfce);
            	throw new WFException(wfce);
			} catch (RemoteException w) {
				logger.error("getYBActivity() remote出错："+w.getMessage(), w);
				throw new WFException(w);
			}
        }
    }
    
	/**
     * 应用流程监控
     */
    public String getCurrentFlowMapURL() {
        // Builds the monitoring URL from the configured workflow address, then "/" and the
        // engine's flow-map path for the process. A missing processId is resolved from the
        // resource id through the process instance, using app type when set, and stored in the
        // helper. A blank path gives null. Every failure, including the explicit checks, is
        // rethrown wrapped in WFException.
        String mapUrl = "";
        try {
        	mapUrl = BPAFConfig.getWflow_IpAddress();
        	
        	String processId = wfWebHelper.getProcessId();
    		if (processId == null || processId.trim().length() == 0) {
    			String resourceId = wfWebHelper.getResourceId();
    			if (resourceId == null || resourceId.trim().length() == 0) {
    				throw new WFException("processId=null的时候resourceId也=null.");
        		}
    			String appType = wfWebHelper.getAppType();
                if (appType != null && appType.trim().length() != 0){
                	List<WfProcessInstance> list = wfeAdaptor.findWfProcessInstanceByAppIdAppType(resourceId, appType);
                    if (list != null && list.size() > 0)
                        processId = list.get(0).getProcessid();
                } else {
                	WfProcessInstance p = wfeAdaptor.findWfProcessInstanceByAppId(resourceId);
                	if(p != null)
	                    processId = p.getProcessid();
                }
                if (processId != null && processId.trim().length() > 0) {
                	wfWebHelper.setProcessId(processId);
                } else {
                    throw new WFException("无法根据resourceId查找到流程定义，请检查此表单是否已经绑定流程.");
                }
    		}
    		
            String contextPath = wfeAdaptor.getFlowMapURL(processId);
            if(contextPath == null || "".equals(contextPath.trim())){
            	return null;
            } else {
            	mapUrl += "/" + contextPath;
            }
            mapUrl = StringHelper.getIP(mapUrl);
            return mapUrl;
        } catch (Exception e) {
        	logger.error("getCurrentFlowMapURL()出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    }
    
	/**
	 * 获取路由可选择的参与者
	 */
    public WfActorProperty getCurrentWfActors(String routeId, HashMap refData) {
    	// Returns a route's selectable participants. With no refData, or with any of the keys
    	// _NotFilter, _FILTERDEP or _LATELYUSE, the engine's result is returned as is. Otherwise a
    	// filter strategy and level come from the route, or from its target activity for NOASSIGN
    	// routes. When a strategy is set, YG participants are narrowed through filterBelongGroup
    	// and other org types pass through unchanged.
    	String processInstanceId = wfWebHelper.getProcessInstanceId();
    	
    	WfActorProperty wfActorProperty = null;
    	
        try {
        	if (refData == null || 
        			refData.containsKey("_NotFilter") || 
        			refData.containsKey("_FILTERDEP") || 
        			refData.containsKey("_LATELYUSE")){
        		wfActorProperty = wfeAdaptor.getActivityParticipants(processInstanceId, routeId, refData);
        	} else {
        		//针对活动、环节配置的过滤策略和级次数，重新生成程应可以选择的参与者
	        	WfRoute route = wfeAdaptor.findWfRouteById(routeId);
	        	
				String filterCode = "";
				String filterLevel = "";
				
	        	// NOASSIGN routes defer to the target activity, loaded by id if the route does not
	        	// carry it, and use its settings only when that activity's type is FILTER. FILTER
	        	// and FILTERACTIVITY routes use their own strategy and level.
	        	if ("NOASSIGN".equals(route.getSelectorgtype())) {
	        		WfActivity towfactivity = route.getToActivity();
	        		if (towfactivity == null) {
	        			towfactivity = wfeAdaptor.findWfActivityById(route.getToactivityid());
					}
	        		if ("FILTER".equals(towfactivity.getSelectorgtype())){
				      filterCode = towfactivity.getSelectorgstrategy();
				      filterLevel = towfactivity.getOrglevel();
		        	}
	        	} else if ("FILTER".equals(route.getSelectorgtype()) || "FILTERACTIVITY".equals(route.getSelectorgtype())) {
			      filterCode = route.getSelectorgstrategy();
			      filterLevel = route.getOrglevel();
			      
	        	}
	        		        	
	        	filterCode = StringHelper.convertStringNull(filterCode);
	        	filterLevel = StringHelper.convertStringNull(filterLevel);
	        	
        		wfActorProperty = wfeAdaptor.getActivityParticipants(processInstanceId, routeId, refData);

        		// An empty strategy, or an engine result with no owner orgs, leaves the unfiltered
        		// property to be returned at the end.
        		if (filterCode.length() > 0){
	        		Object[] orgs = wfActorProperty.getOwnerOrgs();
	        		if (orgs != null && orgs.length > 0) {
	        			List list = new ArrayList();
	        			List<String> users = new ArrayList<String>();
	        			for (Object obj : orgs) {
	        				Org org = (Org) obj;
	        				if ("YG".equals(org.getOrgtype())) {
	        					// Users are passed to filterBelongGroup as "id#YG" strings; for
	        					// example user u1 becomes "u1#YG".
	        					users.add(new StringBuffer(org.getOrgid()).append("#").append("YG").toString());
	        				} else {
	        					list.add(org);
	        				}
	        			}
		        		if(users.size() > 0){
	                        LogonVO logon = WebHelper.getLogon(this.wfWebHelper.getRequest());
	                        // A missing or non-numeric level falls back to 1: "" or "x" gives 1,
	                        // "2" gives 2.
	                        int level = 1;
	                        try{
	                            level = Integer.parseInt(filterLevel);
	                        } catch(Exception e){
	                            level = 1;
	                        }
	                        Object[] umUsers = urmsAdaptor.filterBelongGroup(users.toArray(), 
	                        		logon.getUserid(), filterCode, level);
	                        // Filtered users are converted back to Org and appended after the
	                        // non-user orgs, so the returned order puts non-user orgs first.
	                        for (Object object : umUsers) {
	                            Org org = getWfOrg((UmUser)object);
	                            list.add(org);
	                        }
	        			}
			        	wfActorProperty.setOwnerOrgs(list.toArray());
			        	return wfActorProperty;
	        		}
        		}
        	}
	    } catch (Exception e) {
	    	logger.error("getCurrentWfActors()出错："+e.getMessage(), e);
	        throw new WFException(e);
	    }	    
	    return wfActorProperty;
	}


    /*
	 * 获取路由最近使用的参与者
	 */
    public Org[] getCurrentWfLatelyAactors(WfRoute route) {
        // Uses the route's stored recent actors; when there are none it asks getCurrentWfActors
        // with _LATELYUSE set to the owner's user id, which takes the unfiltered engine path. A
        // null route or no actors gives an empty array. Each element is cast to Org.
        if(route == null){
            return new Org[0];
        }
		Object[] it = route.getLatelyActors();
        if (it == null) {
            UmUser user = getOwner();
            HashMap refData = new HashMap();
            refData.put("_LATELYUSE", user.getUserid());
            WfActorProperty latelyAactorProperty = this.getCurrentWfActors(route.getRouteid(),
                    refData);
            it = latelyAactorProperty.getOwnerOrgs();
        }
        if(it == null){
            return new Org[0];
        }

        Org[] orgs = new Org[it.length];
        for(int i =0; i < it.length; i++){
            orgs[i] = (Org)it[i];
        }
        return orgs;
    }
		
	//获取流程日志
    public WfProcessTrace getCurrentWfProcessTrace(){
    	// Cached; the instance id comes from the helper, otherwise from the current process
    	// instance. Unlike most getters here, failures are rethrown as WFException instead of
    	// returning null.
    	WfProcessTrace wfProcessTrace = (WfProcessTrace) this.getRequestAttribute(Current_ProcessTrace);
        if (wfProcessTrace != null) {
        	return wfProcessTrace;
        }
        String processInstanceId = wfWebHelper.getProcessInstanceId();
        try {
            if (processInstanceId == null || processInstanceId.equals("")){
            	WfProcessInstance wfProcessInstance = getCurrentProcessInstance(); 
            	processInstanceId = wfProcessInstance.getProcessinstanceid();       
            }
            wfProcessTrace = wfeAdaptor.findWfProcessTraceById(processInstanceId);
            setRequestAttribute(Current_ProcessTrace, wfProcessTrace);
        } catch (Exception e) {
        	logger.error("getCurrentWfProcessTrace()出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
        return wfProcessTrace;
    }
    
    /**
     * 获取启动者
     */
    public Pagelet getCurrentProcessCreator(){
    	// Only DB and YB opens query the creator; other open sources return null. The instance id
    	// falls back to the current process instance, and the resulting Pagelet is cached.
    	Pagelet pagelet = (Pagelet) this.getRequestAttribute(Current_ProcessCreator);
        if (pagelet != null) {
        	return pagelet;
        }
        
    	if (this.wfWebHelper.isDB() || this.wfWebHelper.isYB()) {
    		String processInstanceId = wfWebHelper.getProcessInstanceId();
	        try {  		        	
	        	if (processInstanceId == null || processInstanceId.equals("")) {
	        		WfProcessInstance process = this.getCurrentProcessInstance();
	        		processInstanceId = process.getProcessinstanceid();
				}
	        	pagelet = wfeAdaptor.findProcessCreator(processInstanceId);
	        	setRequestAttribute(Current_ProcessCreator, pagelet);
	        } catch (Exception e) {
	        	logger.error("getCurrentProcessCreator()出错："+e.getMessage(), e);
	        	throw new WFException(e);
	        }
        }
        return pagelet;
    }
    
    
    /**
     * 新建流程、保存待办状态流程
     */
    public HashMap save(Map map) throws WFException{
    	// Requires WFRouteContainer. New opens check resource id, process id and title, start the
    	// process, and point the helper at the new workitem with open source DB. DB opens whose
    	// title changed update the instance title. Every path then saves temporary data for the
    	// workitem and returns its id under _WORKITEM_ID.
    	checkContext();
    	
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        // The operator passed to the engine is the resolved owner, not necessarily the logon user.
        Org operator = getWfOrg(user);
    	String _workitemId = this.wfWebHelper.getWorkitemId();
    	
    	String title = (String)map.get("_TITLE");
    	String appId = (String)map.get("resourceId");
    	if (this.wfWebHelper.isNew()) {
        	try {
        		String processId = this.wfWebHelper.getProcessId();
        		if (appId == null || appId.trim().length() == 0){
                	throw new WFException("缺少表单ID，请检查：appId=" + appId);
                }
                if (processId == null || processId.trim().length() == 0){
                	throw new WFException("缺少流程ID，请检查：processId=" + processId);
                }
                if (title == null || title.trim().length() == 0){
                	throw new WFException("缺少流程标题，请检查：title=" + title);
                }
	            // startup returns the workitem id used for the rest of this call and stored in the
	            // helper.
	            _workitemId = wfeAdaptor.startup(appId, processId, title, operator, (HashMap)map);
	            this.setNewData(_workitemId, appId, title);
	        } catch (Exception e) {
	        	logger.error("新建流程保存时出错："+e.getMessage(), e);
	        	throw new WFException(e);
	        }
        } else if (this.wfWebHelper.isDB() && title != null) {
        	try {
        		// The title is updated only when its trimmed value differs from the instance's
        		// title; for example "abc " against a stored "abc" counts as unchanged.
        		if (!title.trim().equals("") && !title.trim().equals((this.getCurrentProcessInstance().getTitle()))){
	        		String processInstanceId = wfWebHelper.getProcessInstanceId();
	                if (processInstanceId == null || processInstanceId.trim().length() == 0){
                    	throw new WFException("缺少流程实例ID，请检查：processInstanceId=" + processInstanceId);
	                }
	                wfeAdaptor.updateProcessTitle(processInstanceId, title, (HashMap)map);
	                // The map's resourceId also overwrites the helper's resource id on this path.
	                this.setNewData(_workitemId, appId, title);
        		}
	        } catch (Exception e) {
	        	logger.error("待办状态保存更新流程标题时出错："+e.getMessage(), e);
	        	throw new WFException(e);
	        }
        }
        
        // Runs outside the try blocks, and its own errors are only logged, so they never fail a
        // save.
        this.saveTempInfo(_workitemId);

        returnMap.put("_WORKITEM_ID", _workitemId);
        return returnMap;
    }
    
	/**
     * 提交流程
     */
    public HashMap submit(Map map) throws WFException {
    	// Requires WFRouteContainer. DB opens submit the helper's workitem; new opens first check
    	// the inputs and start the process to get a workitem id. The parsed selections are added
    	// to actorList, the optional ActorExt runs over them, and the engine runs the workitem
    	// with opinion, hint and actors. After that the helper is switched to the workitem with
    	// open source YB, and Wfe_Submit runs.
    	checkContext();
    	
    	HashMap returnMap = new HashMap();
        String title = (String)map.get("_TITLE");
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
		String _workitemId = "";
        if (this.wfWebHelper.isDB()) {
        	_workitemId = wfWebHelper.getWorkitemId();
        } else if (this.wfWebHelper.isNew()) {
        	try {
        		String appId = (String)map.get("resourceId");
        		String processId = this.wfWebHelper.getProcessId();
        		if (appId == null || appId.trim().length() == 0){
                	throw new WFException("缺少表单ID，请检查：appId=" + appId);
                }
                if (processId == null || processId.trim().length() == 0){
                	throw new WFException("缺少流程ID，请检查：processId=" + processId);
                }
                if (title == null || title.trim().length() == 0){
                	throw new WFException("缺少流程标题，请检查：title=" + title);
                }
	            _workitemId = wfeAdaptor.startup(appId, processId, title, operator, (HashMap)map);
	        } catch (Exception e) {
	        	logger.error("新建流程启动时出错："+e.getMessage(), e);
	        	throw new WFException(e);
	        }
        }
          
        String wfOpinion = this.getCurrentOpinion();
        String wfHintInfo = this.getCurrentHintInfo();
        
        // Appends to actorList, which may already hold actors added through addSelectedActors or
        // by an earlier save on this instance.
        actorList.addAll(getCurrentSelectedActors());
        
        try{
        	actorExt();
        } catch (Exception e) {		
    		logger.error("执行路由操作对象扩展时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
        
        try {			
			// Open sources other than DB and new leave the id blank, so they fail here after the
			// actor extension has already run.
			if (_workitemId == null || _workitemId.trim().length() == 0){
            	throw new WFException("缺少待办消息ID，请检查：workitemId=" + _workitemId);
            }
			
			//提交流程
        	wfeAdaptor.run(_workitemId, wfOpinion, wfHintInfo, operator, actorList, (HashMap)map);
        	
            //设置数据提供给业务系统
        	this.setNewData(_workitemId, "YB");
            
        	//执行Ext
        	this.ext(map, "Wfe_Submit");
        } catch (Exception ex) {
        	logger.error("提交流程时出错："+ex.getMessage(), ex);
        	throw new WFException(ex);
        }

        returnMap.put("_WORKITEM_ID", _workitemId);
        return returnMap;
    }

    
    /**
     * Optional hook applied to every selected actor before submit; when it is null the hook step
     * is skipped.
     */
    private ActorExt actorExt;

	public void setActorExt(ActorExt actorExt) {
		this.actorExt = actorExt;
	}
    
	/**
	 * For each actor it resolves the route by id and the route's target activity, loading the
	 * activity by id when the route does not carry it, then hands all three to the hook. Route and
	 * activity may be null. Exceptions propagate, and submit wraps them.
	 */
	private void actorExt() throws Exception {
    	if (actorExt == null) {
    		return;
    	}
    	for (WfActorProperty actor : this.actorList) {
			WfRoute route =
				this.wfeAdaptor.findWfRouteById(actor.getRouteId());
			WfActivity activity = null;				
			if (route != null) {
				activity = route.getToActivity();
				if (activity == null) {
					if (route.getToactivityid() != null
						&& route.getToactivityid().trim().length() > 0) {
						activity =
							this.wfeAdaptor.findWfActivityById(
								route.getToactivityid());
					}
				}
			}
			actorExt.ext(actor, route, activity);
	    }
    }
        
    /**
     * 保存临时数据到待办表单
     */
    private void saveTempInfo(String workitemId) throws WFException{
    	// Stores owner, opinion and actor list for the workitem through WFTempInfoHelper. Any
    	// exception, including a parse or owner lookup error, is logged and swallowed.
    	try {
	    	UmUser user = getOwner();
	        String opinion = getCurrentOpinion();
	        this.actorList.addAll(this.getCurrentSelectedActors());
	        WFTempInfoHelper.save(user, workitemId, opinion, actorList);
    	} catch (Exception e) {
    		logger.error("保存流程临时信息时出错："+e.getMessage(), e);
    	}
    }
    
    /**
     * 跳转到处理下一条待办的提示页面
     */
    public void toNext(HttpServletResponse response) throws WFException{
    	// Uses the default next-item page under the web app's context path.
    	String path = "/bpaf/work/to_next.jsp";
    	this.toNext(path, response);
    }
    
    /**
     * 跳转到处理下一条待办的提示页面
     */
    public void toNext(String path, HttpServletResponse response) throws WFException{
    	try {
    		// Appends the helper's mapping URL as a query, joining with & when the path already
    		// has one: "/a.jsp?x=1" gains "&" plus the mapping, while "/a.jsp" gains "?" plus the
    		// mapping.
    		if (path.indexOf("?") > -1) {
    			path += '&' + this.wfWebHelper.getMappingURL();
    		} else {
    			path += '?' + this.wfWebHelper.getMappingURL();
    		}
			// Prefixes the context path so the redirect stays inside the web application; IO
			// failures become WFException.
			response.sendRedirect(this.wfWebHelper.getRequest().getContextPath() + path);
		} catch (IOException e) {
			logger.error("跳转到处理下一条待办的提示页面时出错："+e.getMessage(), e);
			throw new WFException(e);
		}
    }
    
    /**
     * 改派
     */
    public HashMap assign(Map map) throws WFException {
    	// Requires a non-empty owners list in the map; refData is optional. Reassigns the current
    	// workitem to the owners, then runs Wfe_Assign. The returned map stays empty.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        List owners = (List) map.get("owners");
        HashMap refData = (HashMap) map.get("refData");
        if(owners == null || owners.size() == 0){
        	String message = "改派缺少接收人，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
    	try {        	
        	wfeAdaptor.assign(operator, owners, this.wfWebHelper.getWorkitemId(), refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_Assign");
        } catch (Exception e) {		
    		logger.error("改派时出错："+e.getMessage(), e);
        	throw new WFException(e);
        } 
    	return returnMap;
    }
    
    /**
     * 任意跳转
     */
    public HashMap jump(Map map) throws WFException {
    	// Requires toActivityId and a non-empty owners list. When the helper has a process
    	// instance id, the instance form of jumptoActivity is used; otherwise the workitem form.
    	// Wfe_Jump runs after the engine call.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        String toActivityId = (String) map.get("toActivityId");
        List owners = (List) map.get("owners");
        HashMap refData = (HashMap) map.get("refData");
        if (toActivityId == null || toActivityId.trim().equals("")) {
        	String message = "缺少跳转的环节ID，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        if(owners == null || owners.size() == 0){
        	String message = "跳转缺少接收人，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        try {
        	String processInstanceId = wfWebHelper.getProcessInstanceId();
        	String workitemId = wfWebHelper.getWorkitemId();
        	if (processInstanceId != null && !processInstanceId.equals("")) {
        		wfeAdaptor.jumptoActivity(processInstanceId, operator, 
            			toActivityId, owners, refData);
			} else {
				wfeAdaptor.jumptoActivity(operator, workitemId, 
						toActivityId, owners, refData);
			}
            
            //执行Ext
        	this.ext(map, "Wfe_Jump");
        } catch (Exception e) {
        	logger.error("跳转时出错："+e.getMessage(), e);
        	throw new WFException(e);
        } 
    	return returnMap;
    }
    
    /**
     * 内审
     */
    public HashMap assist(Map map) throws WFException {
    	// Requires a non-empty owners list for the current workitem.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        List owners = (List) map.get("owners");
        String synFlag = (String) map.get("synFlag");
        HashMap refData = (HashMap) map.get("refData");
        if (owners == null || owners.size() == 0) {
        	String message = "内审缺少接收人，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        // synFlag is parsed as an int; a missing or non-numeric value becomes 0, so "1" gives 1
        // and "y" gives 0.
        int intSynFlag = 0;
        try{
        	intSynFlag = Integer.parseInt(synFlag);
        }catch(NumberFormatException ex){
            intSynFlag = 0;
        }
        try {
        	String workitemId = wfWebHelper.getWorkitemId();
        	
        	wfeAdaptor.assist(operator, owners, workitemId, intSynFlag, refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_Assist");
        } catch (Exception e) {
        	logger.error("内审时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 传阅
     */
    public HashMap toread(Map map) throws WFException {
    	// Requires fromId and a non-empty owners list; creates read entries from fromId for those
    	// owners, then runs Wfe_Toread.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        List owners = (List) map.get("owners");
        String fromId = (String) map.get("fromId");
        HashMap refData = (HashMap) map.get("refData");
        if (fromId == null || fromId.trim().equals("")) {
        	String message = "缺少传阅来源ID，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        if (owners == null || owners.size() == 0) {
        	String message = "传阅缺少接收人，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        try {
            
        	wfeAdaptor.createWfToread(operator, owners, fromId, refData);

        	//执行Ext
        	this.ext(map, "Wfe_Toread");
        } catch (Exception e) {
        	logger.error("传阅时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 回退
     */
    public HashMap goBack(Map map) throws WFException {
    	// Requires a single Org owner and a target activity id; sends the current workitem back to
    	// that activity for that owner, then runs Wfe_GoBack.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        Org owner = (Org) map.get("owner");
        String toActivityId = (String) map.get("toActivityId");
        HashMap refData = (HashMap) map.get("refData");
        if (owner == null) {
        	String message = "缺少接收人，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        if (toActivityId == null || toActivityId.trim().length() == 0) {
        	String message = "缺少接收环节id，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        try {
        	String workitemId = wfWebHelper.getWorkitemId();
        	
        	wfeAdaptor.goback(operator, owner, workitemId, toActivityId, refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_GoBack");
        } catch (Exception e) {
        	logger.error("回退时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }

    /**
     * 退回
     */
    public HashMap sendBack(Map map) throws WFException {
    	// Checks no inputs; sends the current workitem back with only refData, then runs
    	// Wfe_SendBack.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        HashMap refData = (HashMap) map.get("refData");
        try {
        	String workitemId = wfWebHelper.getWorkitemId();
        	
        	wfeAdaptor.sendback(operator, workitemId, refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_SendBack");
        } catch (Exception e) {
        	logger.error("回退时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 直接驳回拟稿人
     */
    public HashMap toCreator(Map map) throws WFException {
    	// Passes both the helper's process instance id and its workitem id to the engine without
    	// checking either, then runs Wfe_ToCreator.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        HashMap refData = (HashMap) map.get("refData");
        try {
        	String processInstanceId = wfWebHelper.getProcessInstanceId();
        	String workitemId = wfWebHelper.getWorkitemId();
        	
        	wfeAdaptor.jumptoCreator(processInstanceId, workitemId, operator, refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_ToCreator");
        } catch (Exception e) {
        	logger.error("驳回拟稿人时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 流程克隆
     */
    public HashMap clone(Map map) throws WFException {
    	// Requires the new resource id and copies the current process instance to it. No extension
    	// runs here; _cloneExt runs Wfe_Clone as a separate call.
    	HashMap returnMap = new HashMap();
    	String resourceId = (String) map.get("resourceId");
        HashMap refData = (HashMap) map.get("refData");
        if (resourceId == null || resourceId.equals("")) {
        	String message = "克隆缺少新表单ID，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        try{
        	String processInstanceId = wfWebHelper.getProcessInstanceId();
        	wfeAdaptor.cloneWorkflowInstance(processInstanceId, resourceId, refData);
        } catch (Exception e) {
        	logger.error("流程克隆时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 流程克隆扩展
     */
    public HashMap _cloneExt(Map map) throws WFException {
    	// Only runs the Wfe_Clone extension, with the caller's map; any failure becomes
    	// WFException.
    	HashMap returnMap = new HashMap();
        try{
        	//执行Ext
        	this.ext(map, "Wfe_Clone");
        } catch (Exception e) {
        	logger.error("流程克隆时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    
    /**
     * 流程终止
     */
    public HashMap abortProcess(Map map) throws WFException {
    	// Falls back to the workitem's instance id and stores it in the helper before aborting, so
    	// the extension sees the resolved id.
    	HashMap returnMap = new HashMap();
        UmUser user = getOwner();
        Org operator = getWfOrg(user);
        try {
        	String processInstanceId = wfWebHelper.getProcessInstanceId();
        	if (processInstanceId == null || processInstanceId.trim().length() == 0){
        		processInstanceId = this.getCurrentWorkitem().getProcessinstanceid();
        		wfWebHelper.setProcessInstanceId(processInstanceId);
            }
        	
            wfeAdaptor.abortProcessInstance(operator, processInstanceId);
       		
        	//执行Ext
        	this.ext(map, "Wfe_AbortProcess");
        } catch (Exception e) {
        	logger.error("流程终止时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    
    
    /**
     * 变更处理人
     */
    public HashMap alterOperator(HashMap map) {
    	// Both executeMsg and memoInfo receive the same note built from the owner's user name and
    	// the new operator's org name; for owner A and org B it is ",(变更处理人)A-->B". WFException
    	// thrown here is unchecked, which is why no throws clause is needed.
    	UmUser user = getOwner();
    	HashMap returnMap = new HashMap();
    	String workitemId = (String) map.get("workitemId");
    	Org newOperator = (Org) map.get("newOperator");
    	String executeMsg = (String) map.get("executeMsg");
    	executeMsg += ",(变更处理人)" + user.getUsername() + "-->" + newOperator.getOrgname();
    	String memoInfo = ",(变更处理人)" + user.getUsername() + "-->" + newOperator.getOrgname();
	    try {
	        wfeAdaptor.alterOperator(workitemId, newOperator, executeMsg, memoInfo);
	        
	        //执行Ext
        	this.ext(map, "Wfe_AlterOperator");
	    } catch (Exception e) {
	       	logger.error("变更处理人时出错："+e.getMessage(), e);
	       	throw new WFException(e);
	    }
    	return returnMap;
    }
    
    /**
     * 重新处理
     */
    public HashMap withdraw(Map map) throws WFException {
    	// The engine's integer result is returned as a string under "state"; Wfe_Withdraw runs
    	// afterwards.
    	HashMap returnMap = new HashMap();        
    	UmUser user = getOwner();
        Org operator = getWfOrg(user);
        HashMap refData = (HashMap) map.get("refData");
        try {
        	String workitemId = wfWebHelper.getWorkitemId();
        	int state = wfeAdaptor.withdraw(workitemId, operator, refData);
        	
        	returnMap.put("state", String.valueOf(state));
        	
            //执行Ext
        	this.ext(map, "Wfe_Withdraw");
        } catch (Exception e) {
        	logger.error("重处理时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    
    /**
     * 已阅
     */
    public HashMap reading(Map map) throws WFException {
        // Requires toReadId; stores readMsg on that read entry, then runs Wfe_Reading.
        HashMap returnMap = new HashMap();
        String toReadId = (String) map.get("toReadId");
        HashMap refData = (HashMap) map.get("refData");     
        String readMsg = (String) map.get("readMsg");
        if (toReadId == null || toReadId.equals("")) {
        	String message = "缺少待阅ID，请检查！";
        	WFException wfe = new WFException(message);
        	logger.error(message);
            throw wfe;
        }
        try {
        	wfeAdaptor.updateToreadMsg(toReadId, readMsg, refData);
        	
        	//执行Ext
        	this.ext(map, "Wfe_Reading");
        } catch (Exception e) {
        	logger.error("重处理时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
       
    /**
     * 创建我的提醒
     */
    public HashMap message(UmMessage message) throws WFException {
    	// Creates one reminder through the user service; the returned map stays empty and errors
    	// become WFException.
    	HashMap returnMap = new HashMap();
        try {

            urmsAdaptor.createMessage(message);
        } catch (Exception e) {
        	logger.error("创建我的提醒时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }
    /**
     * 新建我的提醒
     */
    private HashMap message(List owners, String linkUrl, String title, String appType, String appId) throws WFException {
    	// Builds one unread reminder per owner Org, with status "new" and the same sender (the
    	// logged-on user), timestamp, link, title and app ids for all. A null or empty owner list
    	// returns at once. Each element must be an Org.
    	HashMap returnMap = new HashMap();
    	if(owners == null || owners.size() == 0){
            return returnMap;
        }
        try {
        	String status = "new";
            String memo = "您有一条新待办";
            LogonVO logon = WebHelper.getLogon(this.wfWebHelper.getRequest());
            String senderId = logon.getUserid();
            String senderName = logon.getUsername();
            Calendar createDate = Calendar.getInstance();
            for (int i = 0; i < owners.size(); i++) {
            	Org owner = (Org) owners.get(i);
                String ownerId = owner.getOrgid();
                String ownerName = owner.getOrgname();
                String ownerType = owner.getOrgtype();
                
                UmMessage message = new UmMessage();
            	message.setAppid(appId);
            	message.setApptype(appType);
            	message.setCreatedate(createDate);
            	message.setIsread("N");
            	message.setMemo(memo);
            	message.setLinkurl(linkUrl);
            	message.setOwnerid(ownerId);
            	message.setOwnername(ownerName);
            	message.setOwnertype(ownerType);
            	message.setRemark("");
            	message.setStatus(status);
            	message.setTitle(title);
            	message.setSenderid(senderId);
            	message.setSendername(senderName);
                this.message(message);
            }
        } catch (Exception e) {
        	logger.error("创建我的提醒时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return returnMap;
    }


    /**
     * 获取工作表单
     */
    public Pagelet getWorkitemFormList(String sysCode, int pageIndex, int pageSize) throws WFException {
    	// Lists work entries for all identity ids of the logon, choosing the query by open source.
    	// CS and CY pass the cs or cy parameter as a flag; DB and YB use the configured sort, and
    	// YB also the flag parameter; SQ queries by the user's own id. Each row becomes a
    	// WorkitemForm. A row is a WfToread, or a List or Object[] holding workitem, process
    	// instance, activity instance and, for YB, an optional second workitem.
    	LogonVO logon = WebHelper.getLogon(this.wfWebHelper.getRequest());
    	Pagelet returnPagelet = new Pagelet();
    	String orgId = logon.getAllIdentityIds();
    	// No identities gives an empty page without any query.
    	if(orgId == null || orgId.trim().length() == 0){
    		logger.warn("身份id orgId 为空");
    		returnPagelet.setPageList(new Object[0]);
    		return returnPagelet;
    	}
    	String appType = wfWebHelper.getAppType();
   
    	Pagelet pagelet = new Pagelet();
    	
    	WorkitemForm[] workitems = new WorkitemForm[0];

        try {
        	if (wfWebHelper.isCS()) {
            	String cs = getRequestParam("cs");
            	int flag = 2;
        		// A parse failure, including a missing parameter, keeps the default flag 2.
        		try{flag = Integer.parseInt(cs);}catch(Exception ex){flag=2;}
                pagelet = wfeAdaptor.querySendtos(sysCode, appType, orgId, flag, pageIndex, pageSize);
            } else if (wfWebHelper.isCY()) {
            	String cs = getRequestParam("cy");
            	int flag = 2;
            	try{flag = Integer.parseInt(cs);}catch(Exception ex){flag=2;}
            	pagelet = wfeAdaptor.queryToreads(sysCode, appType, orgId, flag, pageIndex, pageSize);
            } else if (wfWebHelper.isDB()) {
            	HashMap<String, String> othersMap = new HashMap<String, String>();
            	String sort = URMSConfig.getWorkItemCfgSort("DB");
            	if(sort!=null && sort.trim().length()>0)
            		othersMap.put("_ORDERBY", sort);
            	pagelet = wfeAdaptor.queryWorkitemList(sysCode, appType, orgId, "DB", pageIndex, pageSize, othersMap);
            } else if (wfWebHelper.isYB()) {
            	HashMap<String, String> othersMap = new HashMap<String, String>();
            	String sort = URMSConfig.getWorkItemCfgSort("YB");
            	if(sort!=null && sort.trim().length()>0){
            		othersMap.put("_ORDERBY", sort);
                }
            	String flag = this.wfWebHelper.getRequest().getParameter("flag");
            	if(flag!=null && flag.trim().length()>0){
            		othersMap.put("OVER_FLAG", flag);
                }
            	pagelet = wfeAdaptor.queryWorkitemList(sysCode, appType, orgId, "YB", pageIndex, pageSize, othersMap);
            } else if (wfWebHelper.isSQ()) {
            	  // SQ swaps the identity list for the user's own id before querying.
            	  orgId = logon.getUserid();
            	  pagelet = wfeAdaptor.queryGrantedWorkitemListByApptype(sysCode, appType, null, orgId, "DB", pageIndex, pageSize);
            }
            
            if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
            	Object[] objs = pagelet.getPageList();            	
            	// One slot per row; a row of any other type leaves its slot null.
            	workitems = new WorkitemForm[objs.length];
            	for (int i = 0; i < objs.length; i++) {
            		Object obj = objs[i];
            		if (obj instanceof WfToread) {
            			WfToread read = (WfToread) obj;
	                	workitems[i] = new WorkitemForm(read, wfWebHelper.getOpenSrc());
            		} else if (obj instanceof List) {
	            		List lst = (List) obj;
	            		WfWorkitem workitemo = (WfWorkitem) lst.get(0);
	            		WfProcessInstance wfProcessInstance = (WfProcessInstance) lst.get(1);
	            		WfActivityInstance wfActivityInstance = (WfActivityInstance) lst.get(2);
	            		if (wfWebHelper.isYB()) {
	            			WfWorkitem workitemn = null;
	            			// The fourth element is optional; when it is absent or null, the form
	            			// gets a null second workitem.
	            			if (lst.size() > 3) {
	            				Object o = lst.get(3);
	            				if (o != null) {
		            				workitemn = (WfWorkitem) o;
	                            }
	            			}
		                	workitems[i] = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, workitemn, wfWebHelper.getOpenSrc());
                        } else {
		                	workitems[i] = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, wfWebHelper.getOpenSrc());
                        }
	            	} else if (obj instanceof Object[]) {
	            		Object[] lst = (Object[]) obj;
	            		WfWorkitem workitemo = (WfWorkitem) lst[0];
	            		WfProcessInstance wfProcessInstance = (WfProcessInstance) lst[1];
	            		WfActivityInstance wfActivityInstance = (WfActivityInstance) lst[2];
	            		if (wfWebHelper.isYB()) {
	            			WfWorkitem workitemn = null;
	            			if (lst.length > 3) {
	            				Object o = lst[3];
	            				if (o != null) {
		            				workitemn = (WfWorkitem) o;
	                            }
	            			}
		                	workitems[i] = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, workitemn, wfWebHelper.getOpenSrc());
                        } else {
		                	workitems[i] = new WorkitemForm(workitemo, wfProcessInstance, wfActivityInstance, wfWebHelper.getOpenSrc());
                        }
	            	}
            	}
            }
            
            returnPagelet.setPageList(workitems);
            // The total comes from the engine's page, not from the converted array. When no
            // open-source branch matched, the empty Pagelet created above supplies it.
            returnPagelet.setTotalRecord(pagelet.getTotalRecord());
            returnPagelet.setPageName("获取待办/已办/授权待办/传阅/抄送信息");
        } catch (Exception e) {
        	logger.error("获取待办/已办/传阅/抄送 时出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
        
    	return returnPagelet;
    }

    /**
     * 获取当前组信息列表
     */
    @SuppressWarnings("all")
	public List getWorkGroupFormList(String sysCode) throws WFException {
    	// Builds group summaries by open source. CS, CY and SQ use the engine's group queries, and
    	// every other open source uses queryWorkitemGroup with the flag parameter. Any row that is
    	// neither a WfToreadGroup nor a WfWorkitemGroup adds a null entry.
    	LogonVO logon = WebHelper.getLogon(this.wfWebHelper.getRequest());
    	String orgId = logon.getAllIdentityIds();
    	wfWebHelper.getAppType();
   	  
    	Pagelet pagelet = new Pagelet();
    	List groupList = new ArrayList();
    	
        try {
	    	if (wfWebHelper.isCS()) {
	        	String cs = getRequestParam("cs");
	        	int flag = 2;
        		try{flag = Integer.parseInt(cs);}catch(Exception ex){flag=2;}
        		pagelet = wfeAdaptor.querySendtoGroup(orgId, sysCode, flag);
	        } else if (wfWebHelper.isCY()) {
	        	String cs = getRequestParam("cy");
	        	int flag = 2;
	        	try{flag = Integer.parseInt(cs);}catch(Exception ex){flag=2;}
	        	pagelet = wfeAdaptor.queryToreadGroup(orgId, sysCode, flag);
	        } else if (wfWebHelper.isSQ()) {
            	pagelet = wfeAdaptor.getGrantedApptypeGroup(orgId, "DB");
            } else {
            	String flag = this.wfWebHelper.getRequest().getParameter("flag");
            	pagelet = queryWorkitemGroup(orgId, sysCode, flag);
            }
	        
	        if (pagelet != null && pagelet.getPageList() != null && pagelet.getPageList().length > 0) {
	        	Object[] objs = pagelet.getPageList();
	            for (int i = 0; i < objs.length; i++) {
	        		Object obj = objs[i];
	        		WorkGroupForm form = null;
	        		if (obj instanceof WfToreadGroup) {
	        			WfToreadGroup group = (WfToreadGroup) obj;
	                	form = new WorkGroupForm(group, wfWebHelper.getOpenSrc());
	        		} else if (obj instanceof WfWorkitemGroup) {
	        			WfWorkitemGroup group = (WfWorkitemGroup) obj;
	                	form = new WorkGroupForm(group, wfWebHelper.getOpenSrc());
	        		}
	        		groupList.add(form);
	            }
	        }
	    } catch (Exception e) {
	    	logger.error("获取待办/已办/传阅/抄送 组信息时出错："+e.getMessage(), e);
	    	throw new WFException(e);
	    }
	    return groupList;
    }

	/**
	 * Counts workitems grouped by app type and system code through HQL: DB items for DB opens, YB
	 * items for any other open source. An optional system code and an optional creator filter
	 * narrow the count, and each group gets display names for its system and app type. A blank
	 * orgId throws.
	 */
	@SuppressWarnings("all")
	private Pagelet queryWorkitemGroup(String orgId, String sysCode, String flag) throws Exception {
		if(orgId == null || orgId.trim().length() == 0){
			throw new Exception("查询待办已办分组中orgId参数不可为空！");
		}
		Pagelet pagelet = new Pagelet();
		StringBuffer hql = new StringBuffer();
		List params = new ArrayList();
		hql.append("select a.apptype,b.systemcode, count(*) from  WfProcessInstance b ,");
		if (wfWebHelper.isDB()) {
			hql.append("WfWorkitemn a where a.status='DB'");
		} else {
			hql.append("WfWorkitemo a where a.status='YB'");
		}
		
		if(sysCode!=null && sysCode.trim().length()>0){
			hql.append("and b.systemcode=? ");
			params.add(sysCode);
		}
		// A comma after the first character switches to list matching. The list is wrapped in
		// commas and each owner id is tested as a whole element: "a,b" becomes ",a,b,", which
		// matches owner b through like '%,b,%' but not owner ab.
		boolean multi = orgId.indexOf(",") > 0;
		if(multi){
			orgId = "," + orgId + ",";
			hql.append(" and ? like '%,'||a.ownerid||',%'");
		}else{
			hql.append(" and a.ownerid=?");
		}
		params.add(orgId);

		// Flag "1" keeps instances created by one of the identities, flag "2" those created by
		// someone else, and any other value applies no creator filter. The creator test binds the
		// same orgId value a second time.
		if ("1".equals(flag)) {
			hql.append(multi ? " and ? like '%,'||b.creatorid||',%' " : " and b.creatorid=? ");
			params.add(orgId);
		} else if ("2".equals(flag)) {
			hql.append(multi ? " and ? not like '%,'||b.creatorid||',%' " : " and b.creatorid<>? ");
			params.add(orgId);
		}
		
		hql.append(" and a.processinstanceid=b.processinstanceid group by a.apptype, b.systemcode");
		Pagelet let = wfeAdaptor.doFind(hql.toString(), params.toArray());
		Object[] groups = let.getPageList();
		List list = new ArrayList();
		Map<String, String> systemMap = new HashMap<String, String>();
		Map<String, String> apptypeMap = new HashMap<String, String>();
		if (groups != null && groups.length > 0) {
			for (int i = 0; i < groups.length; i++) {
				// Each row holds apptype, systemcode and count, in select order.
				Object[] objs = (Object[]) groups[i];
				WfWorkitemGroup group = new WfWorkitemGroup();
				group.setApptype((String) objs[0]);
				group.setSyscode((String) objs[1]);
				group.setTotal((Integer) objs[2]);

				// System and app-type names are kept in local maps for this call, so each code is
				// looked up in URMSConfig once. An unknown code gets a placeholder name that
				// contains the code.
				String sysname = systemMap.get(group.getSyscode());
				if (sysname == null) {
					UmSystem system = URMSConfig.getUmSystem(group
							.getSyscode());
					if (system == null) {
						sysname = "无法找到系统[" + group.getSyscode() + "]";
					} else {
						sysname = system.getSysname();
					}
					systemMap.put(group.getSyscode(), sysname);
				}
				group.setSysname(sysname);

				String apptypename = apptypeMap.get(group.getApptype());
				if (apptypename == null) {
					UmApptype apptype = URMSConfig.getUmApptype(group
							.getApptype());
					if (apptype == null) {
						apptypename = "无法找到业务类型["
								+ group.getApptype() + "]";
					} else {
						apptypename = apptype.getApptypename();
					}
					apptypeMap.put(group.getApptype(), apptypename);
				}
				group.setApptypename(apptypename);

				list.add(group);
			}
		}
		pagelet.setPageList(list.toArray());
		pagelet.setPageName("待办/已办分组信息");
		// The total is the number of groups, not the sum of their counts.
		pagelet.setTotalRecord(list.size());

		return pagelet;
	}
    
    
    
    /**
     * 计算表达式的值
     */
    private Eval wfEval = new Eval() {
    	
    	// Expression evaluator used by eval(). The operand names status, mode and type are
    	// replaced by the current values before comparing; every other operand is taken literally.
    	private static final String STATUS = "status";
    	private static final String MODE = "mode";
    	private static final String TYPE = "type";
    	
    	
    	// True only for a non-empty string made entirely of digits: "12" is true, while "", "-1"
    	// and "1.5" are false.
    	private boolean isDigit(String s) {
    		if (s.length() == 0) {
    			return false;
    		}
    		for (int i = 0; i < s.length(); i++) {
    			if (!Character.isDigit(s.charAt(i))) {
        			return false;
        		}
    		}
    		return true;
    	}
    	
    	// Maps status, mode and type to getCurrentStatus, getCurrentMode and getCurrentType; any
    	// other text is returned unchanged.
    	private String val(String n1) {
    		if (STATUS.equals(n1)) {
    			return WFOperator.this.getCurrentStatus();
    		} else if (MODE.equals(n1)) {
    			return WFOperator.this.getCurrentMode();
    		} else if (TYPE.equals(n1)) {
    			return WFOperator.this.getCurrentType();
    		}
    		return n1;
    	}
    	
		@Override
		public Object doOperate(String n1, String n2, String op) {
			// Only the left operand goes through val; the right one is used literally. For = and
			// !=, both sides are compared as numbers when both are all digits, otherwise as exact
			// strings: "01" = "1" is true, "a" = "A" is false.
			n1 = val(n1);
			if ("=".equals(op) || "!=".equals(op)) {
				if (isDigit(n1) && isDigit(n2)) {
					double d1 = Double.parseDouble(n1);
					double d2 = Double.parseDouble(n2);
					if ("=".equals(op)) {
						if (d1 == d2) {
							return true;
						} else {
							return false;
						}
					} else {
						if (d1 != d2) {
							return true;
						} else {
							return false;
						}
					}
				} else if ("=".equals(op)) {
					return n1.equals(n2);
				} else {
					return !n1.equals(n2);
				}
			} else if (">".equals(op) || ">=".equals(op) || "<".equals(op) || "<=".equals(op)) {
				// The ordering operators always parse both sides as doubles, so a non-numeric
				// operand throws; eval() reports that as a strategy error.
				double d1 = Double.parseDouble(n1);
				double d2 = Double.parseDouble(n2);
				if (">".equals(op)) {
					if (d1 > d2) {
						return true;
					} else {
						return false;
					}
				} else if (">=".equals(op)) {
					if (d1 >= d2) {
						return true;
					} else {
						return false;
					}
				} else if ("<".equals(op)) {
					if (d1 < d2) {
						return true;
					} else {
						return false;
					}
				} else {
					if (d1 <= d2) {
						return true;
					} else {
						return false;
					}
				}
			} else if ("~".equals(op)) {
				// ~ is true when the two comma-separated lists share any element. Example: with
				// type "FA,GP", the expression type~GP,GB is true because GP is in both.
				Map map = new HashMap();
				String[] temps = n1.split(",");
				for (String temp : temps) {
					map.put(temp, true);
				}
				temps = n2.split(",");
				for (String temp : temps) {
					if(map.containsKey(temp)){
						return true;
					}
				}
				return false;
			} else if ("!~".equals(op)) {
				// !~ is the negation of ~: it is true only when no element of the right list
				// appears in the left list.
				Map map = new HashMap();
				String[] temps = n1.split(",");
				for (String temp : temps) {
					map.put(temp, true);
				}
				temps = n2.split(",");
				for (String temp : temps) {
					if(map.containsKey(temp)){
						return false;
					}
				}
				return true;
			} else {
				// Any remaining operator is treated as logical: || gives OR and anything else
				// gives AND. Operands go through Boolean.parseBoolean, so only "true", in any
				// letter case, counts as true.
				boolean b1 = Boolean.parseBoolean(n1);
				boolean b2 = Boolean.parseBoolean(n2);
				if ("||".equals(op)) {
					if (b1 || b2) {
						return true;
					} else {
						return false;
					}
				} else {
					if (b1 && b2) {
						return true;
					} else {
						return false;
					}
				}
			}
		}

		@Override
		public boolean isOperator(char ch) {
			// Declares which characters may form operator tokens for the Eval parser; all of the
			// operators handled in doOperate are built only from these characters.
			if (ch == '!' || ch == '=' || ch == '|'
					|| ch == '&' || ch == '<' || ch == '>' || ch == '~' ) {
				return true;
			} else {
				return false;
			}
		}
    	
		@Override
		public int priority(String op) {
			if ("||".equals(op) || "&&".equals(op)) {
				return 0;
			} else {
				return 1;
			}
		}
    };
    
    
    /**
     * Evaluates a strategy expression on this operator's single wfEval, setting the expression
     * before each run, and reads the result through toString and Boolean.parseBoolean. Any failure
     * is logged and rethrown as WFException carrying the expression.
     */
    public boolean eval(String exp) throws WFException {
    	try {
			wfEval.setExp(exp);
	    	Object o = wfEval.eval();
	    	return Boolean.parseBoolean(o.toString());
		} catch (Exception e) {
			String msg = "策略计算错误,策略表达式为：" + exp;
			logger.error(msg, e);
			throw new WFException(msg, e);
		}
    }
    
    
    
    /*
     * 获取Org对象数据
     */
    public synchronized static Org getWfOrg(String orgId, String orgType){
		// A blank id or type gives null. YG looks up a user, JS a role, and any other type an org,
		// each converted by the matching overload. Lookup failures become WFException. Being
		// static, it takes the user-service adaptor from SpringHelper rather than an instance
		// field. All getWfOrg overloads are static synchronized, so they serialize on the class
		// across threads.
		Org org = null;
		if(orgId == null || "".equals(orgId.trim()) || orgType == null || "".equals(orgType.trim())){
			return org;
		}
    	
    	try {
    		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
	        if ("YG".equals(orgType)) {
	            UmUser user = urmsAdaptor.findUserById(orgId);
	            org = getWfOrg(user);
	        } else if ("JS".equals(orgType)) {
	            UmRole role = urmsAdaptor.findRoleById(orgId);
	            org = getWfOrg(role);
	        } else {
	            UmOrg umOrg = urmsAdaptor.findOrgById(orgId);
	            org = getWfOrg(umOrg);
	        } 
	    } catch (Exception e) {
        	logger.error("getWfOrg("+orgId+","+orgType+")出错："+e.getMessage(), e);
        	throw new WFException(e);
        }
    	return org;
    }
    
    /*
     * 获取Org对象数据
     */
	public synchronized static Org getWfOrg(UmRole role) {
		// A role with a blank id gives null; otherwise an Org of type JS with the role's id and
		// name.
		if (role == null || role.getRoleid() == null
				|| "".equals(role.getRoleid().trim())) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(role.getRoleid());
		org.setOrgname(role.getRolename());
		org.setOrgtype("JS");
		return org;
	}
	
	/*
     * 获取Org对象数据
     */
	public synchronized static Org getWfOrg(UmUser user) {
		// A user with a blank id gives null; otherwise an Org of type YG that also carries the
		// user's parent ids and names.
		if (user == null || user.getUserid() == null
				|| "".equals(user.getUserid().trim())) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(user.getUserid());
		org.setOrgname(user.getUsername());
		org.setOrgtype("YG");
		org.setParentid(user.getParentids());
		org.setParentnames(user.getParentnames());
		return org;
	}

	public synchronized static Org getWfOrg(LogonVO logon) {
		// Same mapping as the user overload, built from the logon record's id, name and parents.
		if (logon == null || logon.getUserid() == null
				|| "".equals(logon.getUserid().trim())) {
			return null;
		}
		Org org = new Org();
		org.setOrgid(logon.getUserid());
		org.setOrgname(logon.getUsername());
		org.setOrgtype("YG");
		org.setParentid(logon.getParentids());
		org.setParentnames(logon.getParentnames());
		return org;
	}
	
	/*
     * 获取Org对象数据
     */
    public synchronized static Org getWfOrg(UmOrg umOrg){
    	// Unlike the user and role overloads, the Org keeps the source record's own org type.
    	if (umOrg == null || umOrg.getOrgid() == null
				|| "".equals(umOrg.getOrgid().trim())) {
			return null;
		}
		Org org = new Org();

		org.setOrgid(umOrg.getOrgid());
		org.setOrgname(umOrg.getOrgname());
		org.setOrgtype(umOrg.getOrgtype());
		org.setParentid(umOrg.getParentids());
		org.setParentnames(umOrg.getParentnames());
		return org;
    }
    
    /*
     * 获取Org对象数据
     */
    public synchronized static List getWfOrg(String orgIds, String orgNames, String orgTypes){
    	// Splits comma lists positionally, so ids, names and types must line up index by index.
    	// With no names, each Org is loaded by id and type and null results are skipped; with
    	// names, Orgs are built directly without any lookup. Example: "u1,r1", "", "YG,JS" loads a
    	// user and a role. A length mismatch throws and is wrapped as WFException.
    	List orgList = new ArrayList();
		if (orgIds == null || "".equals(orgIds.trim())) {
			return orgList;
		}
    	
    	try {
	    	String[] ids = orgIds.trim().split(",");
	        String[] types = orgTypes.trim().split(",");
	        if(orgNames == null || orgNames.trim().length() == 0){
	            if(ids != null && ids.length > 0){
		        	for(int i = 0; i < ids.length; i++){
			        	String id = ids[i];
			        	String type = types[i];
			            Org org = getWfOrg(id, type);
			            if(org != null){
			                orgList.add(getWfOrg(id, type));
			            }
			        }
	            }
	        }else{
	            String[] names = orgNames.trim().split(",");
	            if(ids != null && ids.length > 0){
		        	for(int i = 0; i < ids.length; i++){
			        	String id = ids[i];
			        	String name = names[i];
			        	String type = types[i];
			            Org org = new Org();
			            org.setOrgid(id);
			            org.setOrgname(name);
			            org.setOrgtype(type);
			            orgList.add(org);
			        }
	            }
	        }
    	} catch (Exception e) {
    		logger.error("getWfOrg("+orgIds+","+orgNames+","+orgTypes+")出错："+e.getMessage(), e);
        	throw new WFException(e);
    	}
        return orgList;
    }
    
    public String getRequestParam(String key) {
    	return wfWebHelper.getRequest().getParameter(key);
    }
    
    public String[] getRequestParamValues(String key) {
    	return wfWebHelper.getRequest().getParameterValues(key);
    }
    
    /**
     * The attribute pair is the per-request cache behind every lazy getter in this class.
     */
    public Object getRequestAttribute(String key) {
    	return wfWebHelper.getRequest().getAttribute(key);
    }
    
    public void setRequestAttribute(String key, Object value) {
    	wfWebHelper.getRequest().setAttribute(key, value);
    }
    
    /*
     * 添加选择的处理人
     */
    public void addSelectedActors(WfActorProperty actor) throws WFException{
    	// Adds an actor for the next submit. It must be non-null with a non-blank route id,
    	// otherwise a WFException is logged and thrown.
    	if (actor == null) {
    		WFException e = new WFException("WfActorProperty 对象为空！");
    		logger.error(e);
    		throw e;
    	}
        if(actor.getRouteId() == null || actor.getRouteId().trim().equals("")){
        	WFException e = new WFException("WfActorProperty.getRouteId() 为空！");
    		logger.error(e);
    		throw e;
        }
        actorList.add(actor);
    }
    
    /**
     * 设置流程所需数据
     */
    private void setNewData(String workitemId, String openSrc) throws Exception{
        this.wfWebHelper.setWorkitemId(workitemId);
        this.wfWebHelper.setTodo("update");
        this.wfWebHelper.setOpenSrc(openSrc);
    }
    /**
     * 设置流程所需数据
     */
    private void setNewData(String workitemId) throws Exception{
        // Same as above with the open source fixed to DB and the resource id left untouched.
        this.wfWebHelper.setWorkitemId(workitemId);
        this.wfWebHelper.setTodo("update");
        this.wfWebHelper.setOpenSrc("DB");
    }
    /**
     * 设置流程所需数据提供给业务系统
     * @param workitemId
     * @param appId
     * @param title
     * @throws Exception
     */
    private void setNewData(String workitemId, String appId, String title) throws Exception{
    	// Also stores the resource id, so the helper reflects a started or renamed process; save
    	// uses this after startup and after a title update.
    	this.wfWebHelper.setResourceId(appId);
        this.wfWebHelper.setWorkitemId(workitemId);
        this.wfWebHelper.setTodo("update");
        this.wfWebHelper.setOpenSrc("DB");
    }
    
    /**
     * 执行Ext
     */
    @SuppressWarnings("all")
	private void ext(Map map, String wfeOperator) throws Exception {
    	// Dispatches to the WFOperatorExt extension point with the operation name, the helper,
    	// this operator and the caller's map. Exceptions propagate to the calling action, which
    	// wraps them in WFException.
    	ExtManager.execute("WFOperatorExt", wfeOperator, this.wfWebHelper, this, map);
    }
    
    /**
     * 初始化
     */
    private void initAdaptor() {
        // Requests the engine and user-service adaptors from SpringHelper only when they are not
        // already set; the constructor calls this, so it runs before any other method.
        if (wfeAdaptor == null) {
			wfeAdaptor = SpringHelper.getWfeAdaptor();
		}
        if (urmsAdaptor == null) {
			urmsAdaptor = SpringHelper.getUrmsAdaptor();
		}
    }
}
