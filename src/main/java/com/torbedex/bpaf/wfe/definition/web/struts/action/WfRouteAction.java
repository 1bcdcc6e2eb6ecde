package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.WFConfig;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.BeanUtil;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfActivityForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfProcessForm;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfRouteForm;
import com.torbedex.bpaf.wfe.orgtree.service.OrgtreeService;
import com.torbedex.bpaf.wfe.orgtree.service.RoleService;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfEXPStrategy;
import com.torbedex.wfengine.definition.model.WfExpression;
import com.torbedex.wfengine.definition.model.WfJSStrategy;
import com.torbedex.wfengine.definition.model.WfOrgStrategy;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.definition.model.WfSelectStrategy;
import com.torbedex.wfengine.definition.model.WfShowStrategy;
import com.torbedex.wfengine.process.model.WfMapItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Keeps no per-request state: the four fields are shared collaborators, and every handler works
 * only on local lists and on the request, form and session it is given.
 */
public class WfRouteAction extends BaseStrutsAction{
	/**
	 * Resolves org ids by type, work groups and corp membership; supplied through
	 * setOrgtreeService.
	 */
	private OrgtreeService orgtreeService = null;
	/**
	 * Resolves role ids to Org values when role participants are saved.
	 */
	private RoleService roleService = null;
	/**
	 * Gateway for every read and write of processes, activities, routes, participants,
	 * expressions, operations and strategies in this class.
	 */
	private WfeAdaptor wfeAdaptor = null;
	/**
	 * Used only by the read editor, to find the org root of the logged-in user when it resolves
	 * corpid.
	 */
	private UrmsAdaptor urmsAdaptor = null;


    public void setOrgtreeService(OrgtreeService orgtreeService) {
        this.orgtreeService = orgtreeService;
    }
    public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}
	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
    
    public ActionForward editWfRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        WfRouteForm wfrouteForm = (WfRouteForm) form; 
        String todo = wfrouteForm.getTodo();
        List processes = new ArrayList();
        List activities = new ArrayList();
        List wfexpress = new ArrayList();
        List wfOrgList = new ArrayList(),wfGroupList = new ArrayList(),wfRoleList = new ArrayList(), wfWorkGroupList = new ArrayList();
        String managecorpid = "";
        
        // A missing target defaults to the source, so a new route starts as a link inside the same
        // process and from the same activity, and the target lookups below always receive an id.
        if(wfrouteForm.getToprocessid()==null){
        	wfrouteForm.setToprocessid(wfrouteForm.getFromprocessid());
        }
        if(wfrouteForm.getToactivityid()==null){
        	wfrouteForm.setToactivityid(wfrouteForm.getFromactivityid());
        }
        if("update".equals(todo)) { 
        	String id = wfrouteForm.getRouteid();
            WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
            
            // Copies the stored route into the form, so the form shows every stored value,
            // including the packed selectorgstrategy that is unpacked further down.
            BeanUtil.copyProperties(wfrouteForm, wfroute);
            
            // Participants are loaded only for the DEFAULT and FILTER selection types, the same
            // types the save handlers write them for.
            if(wfroute.getSelectorgtype() != null && (wfroute.getSelectorgtype().equals("DEFAULT") || wfroute.getSelectorgtype().equals("FILTER"))){
   	            // The route id is the key here, matching the activityid field the save handlers
   	            // fill with the route id.
   	            Object[] list = wfeAdaptor.queryWfParticipants(id).getPageList();
   	            if(list!=null && list.length>0){
   	            	for(int i=0; i<list.length; i++) {
   	        	        WfParticipant wfParticipant = (WfParticipant)list[i];
   	        	        // Sorts participants by orgtype: "YG" to the org list, "JS" to roles, "WG"
   	        	        // to work groups, and every other code to the group list. Example:
   	        	        // participants of types YG, ZZ and JS give one entry each in the org,
   	        	        // group and role lists.
   	        	        if(wfParticipant.getOrgtype().equals("YG")){
   	        	           wfOrgList.add(wfParticipant);
   	        	        }else if(wfParticipant.getOrgtype().equals("JS")){
   	        	        	wfRoleList.add(wfParticipant);
   	        	        }else if(wfParticipant.getOrgtype().equals("WG")){
   	        	        	wfWorkGroupList.add(wfParticipant);
   	        	        }else{
   	        	        	wfGroupList.add(wfParticipant);
   	        	        }   
   	            	}
   	            }
            }
            
            // Strategy type "1" means a list of field rules sent to the page as JSON, "2" a script
            // and "3" an expression. The second argument to findWfJSStrategy and findWfEXPStrategy
            // ("0" here, "1" for org, "2" for select) is the strategytype saveWfRoute writes for
            // that section. Any other type, such as "0", adds no attribute.
            String showstrategytype = wfroute.getShowstrategytype();
        	if("1".equals(showstrategytype)){
        		Object[] strategys = wfeAdaptor.queryWfShowStrategyByRouteid(id);
                if(strategys != null && strategys.length > 0){  
                	request.setAttribute("showfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategys));
                }
        	}else if("2".equals(showstrategytype)){
        		WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(wfroute.getRouteid(), "0");
        		if(wfJSStrategy != null){  
                	request.setAttribute("showjsStrategy", wfJSStrategy.getJs());
                }
        	}else if("3".equals(showstrategytype)){
        		WfEXPStrategy wfEXPStrategy = wfeAdaptor.findWfEXPStrategy(wfroute.getRouteid(), "0");
        		if(wfEXPStrategy != null){  
                	request.setAttribute("showexpressionStrategy", wfEXPStrategy.getExpression());
                }
        	}
            
        	// Org strategy uses the same scheme with only field rules ("1") and a script ("2"),
        	// looked up under strategy kind "1".
        	String orgstrategytype = wfroute.getOrgstrategytype();
        	if("1".equals(orgstrategytype)){
        		Object[] strategys = wfeAdaptor.queryWfOrgStrategyByRouteid(id);
                if(strategys != null && strategys.length > 0){  
                	request.setAttribute("orgfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategys));
                }
        	}else if("2".equals(orgstrategytype)){
        		WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(wfroute.getRouteid(), "1");
        		if(wfJSStrategy != null){  
                	request.setAttribute("orgjsStrategy", wfJSStrategy.getJs());
                }
        	}
        	
        	// Select strategy uses the same scheme, with its script stored under strategy kind
        	// "2".
        	String selectstrategytype = wfroute.getSelectstrategytype();
        	if("1".equals(selectstrategytype)){
        		Object[] strategys = wfeAdaptor.queryWfSelectStrategyByRouteid(id);
                if(strategys != null && strategys.length > 0){  
                	request.setAttribute("selectfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategys));
                }
        	}else if("2".equals(selectstrategytype)){
        		WfJSStrategy wfJSStrategy = wfeAdaptor.findWfJSStrategy(wfroute.getRouteid(), "2");
        		if(wfJSStrategy != null){  
                	request.setAttribute("selectjsStrategy", wfJSStrategy.getJs());
                }
        	}
            
        }else{
        	// Defaults for a new route: not a reject route, not the default route, no operator
        	// assigned and no org tree shown.
        	wfrouteForm.setIsrejectroute("N");
        	wfrouteForm.setIsdefaultroute("N");
        	wfrouteForm.setSelectorgtype("NOASSIGN");
        	wfrouteForm.setIsshoworgtree("N");
        }
 
        // The source process supplies the system code for the process list and the app type for
        // expressions; the target process supplies the corpid attribute set at the end.
        WfProcess processTmp = 	wfeAdaptor.findWfProcessById(wfrouteForm.getFromprocessid());
        WfProcess processTo = 	wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
        String syscode = processTmp.getSystemcode();
        // Only processes of the same system as the source that are not deleted are offered as
        // targets.
        Object[] wfprocessList  = wfeAdaptor.queryProcessNotDeleteBySystem(syscode).getPageList();
        // Same id as processTo; its activities fill the target activity dropdown.
        WfProcess process = wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
        
        // Each dropdown list starts with a placeholder entry whose id is empty, so the page can
        // show no choice selected.
        WfProcessForm processhead=new WfProcessForm();
        processhead.setProcessname("--请选择--");
        processhead.setProcessid("");
        processes.add(processhead);
        WfActivityForm activityHead=new WfActivityForm();
        activityHead.setActivityid("");
        activityHead.setActivityname("--请选择--");
        activities.add(activityHead);
        // managecorpid is a comma-separated set of corp ids that limits which processes an
        // ordinary user may target.
        managecorpid = WebHelper.getManagecorpid(request);
        if(wfprocessList!=null && wfprocessList.length>0){
        	
        	LogonVO logonVO = WebHelper.getLogon(request.getSession());
        	
           	for(int i=0; i<wfprocessList.length; i++ ) {
           	   WfProcess wfProcess = (WfProcess)wfprocessList[i];
           	   WfProcessForm af = new WfProcessForm();
               BeanUtil.copyProperties(af, wfProcess);
               String corpid = af.getCorpid();
               // A null corpid becomes the text "null", so indexOf is never called on null below.
               corpid = corpid==null?"null":corpid.trim();
               boolean isAdd = false;
               // Super users see every process. Otherwise a process is kept when its corpid
               // contains the whole managecorpid string, or failing that any one comma-separated
               // part of it. Example: managecorpid "A1,B2" and corpid "B2": the whole string is
               // not found, the split gives "A1" and "B2", and "B2" matches, so the process is
               // added. Matching is by substring, and an empty managecorpid matches every corpid
               // because indexOf("") is 0.
               if( logonVO.isSpuser() ) {
            	   isAdd = true;
               }else if( corpid.indexOf(managecorpid) == -1 ) {
            	   String[] strArr = managecorpid.split(",");
            	   for ( String managecorp : strArr ) {
            		   if( corpid.indexOf(managecorp) != -1 ){
            			   isAdd = true;
            			   break;
            		   }
            	   }
               }else {
            	   
            	   isAdd = true;
               }
               
               if( isAdd ) {
            	   
            	   processes.add(af);
               }
               
           	}
        }
        // Activities come from the target process, so a different toprocessid on the form gives a
        // different activity list on the next load.
        Object[] actiList = wfeAdaptor.findWfActivityByprocessid(process.getProcessid()).getPageList();
        if(actiList!=null && actiList.length>0){
        	for(int i=0; i<actiList.length; i++ ) {
        		WfActivity wfActivity = (WfActivity)actiList[i];
        	    WfActivityForm af = new WfActivityForm();
                BeanUtil.copyProperties(af, wfActivity);
        	    activities.add(af);
        	}
        }
        
        // Expressions are offered by the source process's app type, after a placeholder entry that
        // has only a name.
        WfExpression tmpaf = new WfExpression();
	    tmpaf.setExpressionname("--请选择--");
	    wfexpress.add(tmpaf);
        Object[] expression = wfeAdaptor.queryExprByApptype(processTmp.getApptype()).getPageList();
        if(expression!=null && expression.length>0){
        	for(int i=0; i<expression.length; i++ ) {
        		WfExpression wfexpression = (WfExpression)expression[i];
        	    wfexpress.add(wfexpression);
        	}
        }
        
        // USERDEFINE keeps its value in selectorgstrategy while the page edits it in userdefine,
        // so the value moves there and the shared field is cleared.
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("USERDEFINE")){
        	wfrouteForm.setUserdefine(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setSelectorgstrategy(null);
        }
        // A FILTER route is shown as DEFAULT with a filter selector. The raw value is kept in
        // otherfiltervalue, and if it is not one of the configured filter values the selector
        // shows "QT". Example: stored "x1" that is not in WFConfig's list gives filterselector
        // "QT" and otherfiltervalue "x1"; saveWfRoute reverses this.
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTER")){
        	wfrouteForm.setFilterselector(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setOtherfiltervalue(wfrouteForm.getFilterselector());
        	if(!isNormaldFliter(wfrouteForm.getFilterselector())) {
        		wfrouteForm.setFilterselector("QT");
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        	wfrouteForm.setSelectorgtype("DEFAULT");
        }
        // FILTERACTIVITY uses its own pair, routefilterselector and routeotherfilter, with the
        // same "QT" rule; a blank strategy leaves routeotherfilter untouched. The trim call needs
        // selectorgstrategy to be non-null for this type.
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTERACTIVITY")){
        	wfrouteForm.setRoutefilterselector(wfrouteForm.getSelectorgstrategy());
        	if(wfrouteForm.getRoutefilterselector().trim().length()>0) {
        		wfrouteForm.setRouteotherfilter(wfrouteForm.getRoutefilterselector());
        	   	if(!isNormaldFliter(wfrouteForm.getRoutefilterselector())) {
        	   		wfrouteForm.setRoutefilterselector("QT");
        	   	}
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        }
    	// Lists sibling routes from the same source activity that carry a non-empty alias, leaving
    	// out the route being edited. On a new route the route id is null, equals(null) is false,
    	// and so no route is left out.
    	List routeList = new ArrayList();
    	//获取当前活动的所有正常路由
        Object[] routetmp = wfeAdaptor.queryRoutesByActivityId(wfrouteForm.getFromactivityid()).getPageList();
        if(routetmp!=null && routetmp.length>0){
        	for(int i=0; i<routetmp.length; i++ ) {
        		WfRoute route = (WfRoute)routetmp[i];
        	    if(route.getRoutealias()!=null && route.getRoutealias().length()>0 && !route.getRouteid().equals(wfrouteForm.getRouteid())){
        	        routeList.add(route);
        	    }
        	}
        }
        // The org root name is resolved only for display; an unknown id shows an empty name
        // instead of failing.
        if(wfrouteForm.getOrgrootid()==null || "".equals(wfrouteForm.getOrgrootid())) {
            wfrouteForm.setOrgrootname("");
        }else{
        	Org org1 = orgtreeService.getOrg(wfrouteForm.getOrgrootid());
        	if(org1!=null) {
        		wfrouteForm.setOrgrootname(org1.getOrgname());
        	}else {
        		wfrouteForm.setOrgrootname("");
        	}
        }
        // 将运算符转为中文显示        
        Object[] operationlist = wfeAdaptor.getRouteOperations();  
        // The stored operation is a ";"-joined code list. Its display names go into operationname,
        // and a copy goes into preoperationname, which saveWfRoute compares against to detect
        // whether the user changed the names.
        wfrouteForm.setOperationname(coverOperationCode2Name(wfrouteForm.getOperation(), operationlist));
        wfrouteForm.setPreoperationname(wfrouteForm.getOperationname());
        // The selection type and route type options are fixed lists built in code, not read from
        // storage.
        List selectorgtypes = getSelectorgtype();
        List routetypes = getRoutetype();
        // Blank flags fall back to defaults: shown, and strategy type "0", which matches none of
        // the strategy branches in either handler.
        if(wfrouteForm.getIsshow() == null || wfrouteForm.getIsshow().trim().length() == 0) {
    	   wfrouteForm.setIsshow("Y");
        } 
        if(wfrouteForm.getShowstrategytype() == null || wfrouteForm.getShowstrategytype().trim().length() == 0) {
     	   wfrouteForm.setShowstrategytype("0");
        }
        if(wfrouteForm.getOrgstrategytype() == null || wfrouteForm.getOrgstrategytype().trim().length() == 0) {
      	   wfrouteForm.setOrgstrategytype("0");
        }
        if(wfrouteForm.getSelectstrategytype() == null || wfrouteForm.getSelectstrategytype().trim().length() == 0) {
       	   wfrouteForm.setSelectstrategytype("0");
        }
        request.setAttribute("managecorpid",managecorpid);
	    request.setAttribute("wfroute", wfrouteForm);
        request.setAttribute("processes",processes);
        request.setAttribute("activities",activities);
        request.setAttribute("wfexpression",wfexpress);
        request.setAttribute("routeList", routeList);
        request.setAttribute("wfOrgList",wfOrgList);
        request.setAttribute("wfGroupList",wfGroupList);
        request.setAttribute("wfRoleList",wfRoleList);
        request.setAttribute("wfWorkGroupList",wfWorkGroupList);
        // handleFlag is set only when at least one participant list is non-empty.
        if((wfOrgList!= null && wfOrgList.size()>0) || (wfGroupList != null && wfGroupList.size()>0)
        	|| (wfRoleList != null && wfRoleList.size()>0) || (wfWorkGroupList!= null && wfWorkGroupList.size()>0) ){
        	 request.setAttribute("handleFlag","true");
        	}
        // filterselectors carries the same configured filter list that isNormaldFliter checks
        // values against.
        request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
        request.setAttribute("syscode", syscode);
        request.setAttribute("selectorgtypes",selectorgtypes);
        request.setAttribute("routetypes",routetypes);
        request.setAttribute("corpid",processTo.getCorpid());
        return mapping.findForward("wfroute_edit");
    }
    /**
     * Saves the full editor. It packs the selection fields back into selectorgstrategy, updates or
     * creates the route, rebuilds its participants and replaces all its strategies from request
     * parameters. It then rebuilds the same page data as editWfRoute and forwards to "wfroute"
     * with saveflag and treeflush set. Requires selectorgtype and operationname to be present in
     * the submission, and filterselector as well when the type is DEFAULT.
     */
    public ActionForward saveWfRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        WfRouteForm wfrouteForm = (WfRouteForm) form; 
        String todo = wfrouteForm.getTodo();
        List processes = new ArrayList();
        List activities = new ArrayList();
        List wfexpress = new ArrayList();
        List wfOrgList = new ArrayList(),wfGroupList = new ArrayList(),wfRoleList = new ArrayList(), wfWorkGroupList = new ArrayList();

        String managecorpid = "";
        // Reverses the display mapping of editWfRoute: a DEFAULT route with a chosen filter
        // selector is stored as FILTER.
        if(wfrouteForm.getSelectorgtype().equals("DEFAULT") && wfrouteForm.getFilterselector().trim().length()>0) {
     	   wfrouteForm.setSelectorgtype("FILTER");
        }        
        WfProcess processTmp = 	wfeAdaptor.findWfProcessById(wfrouteForm.getFromprocessid());
        WfProcess processTo = 	wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
        String syscode = processTmp.getSystemcode();
        // Packs each editor field back into selectorgstrategy: userdefine for USERDEFINE, the
        // filter selector for FILTER (whose "QT" choice means the free-text otherfiltervalue), and
        // the route filter selector for FILTERACTIVITY (with routeotherfilter for "QT").
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("USERDEFINE")){
        	wfrouteForm.setSelectorgstrategy(wfrouteForm.getUserdefine());
        	wfrouteForm.setUserdefine(null);
        }
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTER")){
        	if( wfrouteForm.getFilterselector().equals("QT")) {
        		wfrouteForm.setFilterselector(wfrouteForm.getOtherfiltervalue());
        	}
        	wfrouteForm.setSelectorgstrategy(wfrouteForm.getFilterselector());
        	wfrouteForm.setUserdefine(null);
        }
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTERACTIVITY")){
        	if( wfrouteForm.getRoutefilterselector().equals("QT") ) {
        		wfrouteForm.setRoutefilterselector(wfrouteForm.getRouteotherfilter());
        	}
        	wfrouteForm.setSelectorgstrategy(wfrouteForm.getRoutefilterselector());
        	wfrouteForm.setUserdefine(null);
        }
        // Only USERDEFINE, EXECUTOR, FILTER and FILTERACTIVITY keep a strategy value; any other
        // type, such as NOASSIGN or DEFAULT, stores null. EXECUTOR keeps whatever
        // selectorgstrategy the form submitted.
        if(wfrouteForm.getSelectorgtype()!=null && !wfrouteForm.getSelectorgtype().equals("USERDEFINE") && !wfrouteForm.getSelectorgtype().equals("EXECUTOR") && !wfrouteForm.getSelectorgtype().equals("FILTER") && !wfrouteForm.getSelectorgtype().equals("FILTERACTIVITY")){
        	wfrouteForm.setSelectorgstrategy(null);
        }
        Object[] operationlist = wfeAdaptor.getRouteOperations();
        // Names are converted back to codes only when they differ from the names shown at load
        // time, so an unchanged name leaves the submitted operation value as it is.
        if(!wfrouteForm.getOperationname().equals(wfrouteForm.getPreoperationname())) {
        	wfrouteForm.setOperation(coverOperationName2Code(wfrouteForm.getOperationname(),operationlist));
        	wfrouteForm.setPreoperationname(wfrouteForm.getOperationname());
        }

        if("update".equals(todo)) { 
            String id = wfrouteForm.getRouteid();
            WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
            // Here the form is the source: the submitted values overwrite the loaded route before
            // it is updated.
            BeanUtil.copyProperties(wfroute, wfrouteForm);
 	        String particStr = wfrouteForm.getHandleorg();
 	        // handleorg is a comma-separated list of org ids; handlegroup, handlerole and handlewg
 	        // below use the same format.
 	        String[] partic =  StringHelper.split(particStr,",");
            
            wfeAdaptor.updateWfRoute(wfroute);
            // All participants of the route are deleted before the submitted ones are recreated,
            // so a resave replaces the set instead of adding to it. The delete runs even when the
            // new type stores no participants.
            wfeAdaptor.delWfParticipantProcessActivityId(wfroute.getFromprocessid(),wfroute.getRouteid());
            // Four passes follow, one per kind: orgs of type "YG", orgs of type "ZZ", roles and
            // work groups. Ids that do not resolve are skipped, and showorder is the id's index in
            // its submitted list, so gaps can occur: for "a,b,c" with b unknown, the orders are 0
            // and 2.
            if(wfroute.getSelectorgtype() != null && (wfroute.getSelectorgtype().equals("DEFAULT") || wfroute.getSelectorgtype().equals("FILTER"))){
                for(int i=0 ; i<partic.length ; i++){
	     	        Org org1 = orgtreeService.getOrg(partic[i],"YG");
	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	       	particVO.setProcessid(wfroute.getFromprocessid());
		     	       	// Participants are keyed by the route id in the activityid field, together
		     	       	// with the source process id.
		     	       	particVO.setActivityid(wfroute.getRouteid());
		     	      	particVO.setOrgid(org1.getOrgid());  	      	
		     	       	particVO.setOrgname(org1.getOrgname());
		     	       	// In the update path each kind stores a fixed orgtype code; the create
		     	       	// path below stores the type reported by the resolved Org.
		     	       	particVO.setOrgtype("YG");
		     	       	particVO.setShoworder(new Integer(i));
		           	    wfeAdaptor.createWfParticipant(particVO);
		     	        wfOrgList.add(particVO);
	     	        }
                }
                String particStr2 = wfrouteForm.getHandlegroup();
                String[] partic2 =  StringHelper.split(particStr2,",");
                for(int i=0 ; i<partic2.length ; i++){
   	     	        Org org1 = orgtreeService.getOrg(partic2[i],"ZZ");
   	     	        if(org1 != null) {
   		     	        WfParticipant particVO = new WfParticipant();
   		     	        // Group, role and work group participants take their ids from the form,
   		     	        // which after the copy into wfroute holds the same process and route ids.
   		     	        particVO.setProcessid(wfrouteForm.getFromprocessid());
   		     	        particVO.setActivityid(wfrouteForm.getRouteid());
   		     	        particVO.setOrgid(org1.getOrgid());
   		     	        particVO.setOrgname(org1.getOrgname());
   		     	        particVO.setOrgtype("ZZ");
   		     	        particVO.setShoworder(new Integer(i));
   		                wfeAdaptor.createWfParticipant(particVO);
   		     	        wfGroupList.add(particVO);
   	     	        }
                }
                String particStr3 = wfrouteForm.getHandlerole();
                String[] partic3 =  StringHelper.split(particStr3,",");
                
                for(int i=0 ; i<partic3.length ; i++){
 	     	        Org org1 = roleService.getRole(partic3[i]);
 	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	        particVO.setProcessid(wfrouteForm.getFromprocessid());
		     	        particVO.setActivityid(wfrouteForm.getRouteid());
		     	        particVO.setOrgid(org1.getOrgid());
		     	        particVO.setOrgname(org1.getOrgname());
		     	        particVO.setOrgtype("JS");
		     	        particVO.setShoworder(new Integer(i));
		                wfeAdaptor.createWfParticipant(particVO);
		     	        wfRoleList.add(particVO);
 	     	        }
                }
                String particStr4 = wfrouteForm.getHandlewg();
                String[] partic4 =  StringHelper.split(particStr4,",");
                
                for(int i=0 ; i<partic4.length ; i++){
  	     	        Org org1 = orgtreeService.getWorkGroup(partic4[i]);
  	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	       	particVO.setProcessid(wfrouteForm.getFromprocessid());
		     	     	particVO.setActivityid(wfrouteForm.getRouteid());
		     	        particVO.setOrgid(org1.getOrgid());
		     	        particVO.setOrgname(org1.getOrgname());
		     	        particVO.setOrgtype("WG");
		     	        particVO.setShoworder(new Integer(i));
		    	        wfeAdaptor.createWfParticipant(particVO);
		     	        wfWorkGroupList.add(particVO);
  	     	        }
                }
            }
            
        }else{
        	// New route: the created route is copied back into the form so the form carries the id
        	// it was given. Later steps read the route id from the form or from the created route,
        	// and the two now agree.
        	WfRoute wfroute = new WfRoute();
            BeanUtil.copyProperties(wfroute, wfrouteForm);
            wfroute = wfeAdaptor.createWfRoute(wfroute);
        	BeanUtil.copyProperties(wfrouteForm, wfroute);
            // As in the update path, participants are written only for DEFAULT and FILTER.
            if(wfroute.getSelectorgtype() != null && (wfroute.getSelectorgtype().equals("DEFAULT") || wfroute.getSelectorgtype().equals("FILTER"))){
            	String particStr = wfrouteForm.getHandleorg();
        	    String[] partic =  StringHelper.split(particStr,",");
        	    
 	            for(int i=0; i<partic.length; i++) {
 	                Org org1 = orgtreeService.getOrg(partic[i],"YG");
 	                if(org1 != null) {
 	    	            WfParticipant particVO = new WfParticipant();

 	    	            particVO.setProcessid(wfroute.getFromprocessid());
 	    	            particVO.setActivityid(wfroute.getRouteid());
 	    	            particVO.setOrgid(org1.getOrgid());
 	    	            particVO.setOrgname(org1.getOrgname());
 	    	            particVO.setOrgtype(org1.getOrgtype());
 	    	            particVO.setShoworder(new Integer(i));
 	    	            wfeAdaptor.createWfParticipant(particVO);
 	    	            wfOrgList.add(particVO);
 	                }
 	            }

 	            String particStr2 = wfrouteForm.getHandlegroup();
 	        	String[] partic2 =  StringHelper.split(particStr2,",");
 	        
 	            for(int i=0; i<partic2.length; i++) {
 	                Org org1 = orgtreeService.getOrg(partic2[i],"ZZ");
 	                if(org1 != null) {
 	    	            WfParticipant particVO = new WfParticipant();
 	    	            particVO.setProcessid(wfrouteForm.getFromprocessid());
 	    	            particVO.setActivityid(wfrouteForm.getRouteid());
 	    	            particVO.setOrgid(org1.getOrgid());
 	    	            particVO.setOrgname(org1.getOrgname());
 	    	            particVO.setOrgtype(org1.getOrgtype());
 	    	            particVO.setShoworder(new Integer(i));
 	    	            wfeAdaptor.createWfParticipant(particVO);
 	    	            wfGroupList.add(particVO);
 	                }
 	            }
 	            
 	            String particStr3 = wfrouteForm.getHandlerole();
 	        	String[] partic3 =  StringHelper.split(particStr3,",");
 	            for(int i=0; i<partic3.length; i++) {
 	                Org org1 = roleService.getRole(partic3[i]);
 	                if(org1 != null) {
 	    	            WfParticipant particVO = new WfParticipant();
 	    	            particVO.setProcessid(wfrouteForm.getFromprocessid());
 	    	            particVO.setActivityid(wfrouteForm.getRouteid());
 	    	            particVO.setOrgid(org1.getOrgid());
 	    	            particVO.setOrgname(org1.getOrgname());
 	    	            particVO.setOrgtype(org1.getOrgtype());
 	    	            particVO.setShoworder(new Integer(i));
 	    	            wfeAdaptor.createWfParticipant(particVO);
 	         	        wfRoleList.add(particVO);
 	                }
 	            }
 	            
 	           String particStr4 = wfrouteForm.getHandlewg();
 	        	String[] partic4 =  StringHelper.split(particStr4,",");
 	            
 	            for(int i=0; i<partic4.length; i++) {
 	                Org org1 = orgtreeService.getWorkGroup(partic4[i]);
 	                if(org1 != null) {
 	    	            WfParticipant particVO = new WfParticipant();
 	    	            particVO.setProcessid(wfrouteForm.getFromprocessid());
 	    	            particVO.setActivityid(wfrouteForm.getRouteid());
 	    	            particVO.setOrgid(org1.getOrgid());
 	    	            particVO.setOrgname(org1.getOrgname());
 	    	            particVO.setOrgtype(org1.getOrgtype());
 	    	            particVO.setShoworder(new Integer(i));
 	    	            wfeAdaptor.createWfParticipant(particVO);
 	         	        wfWorkGroupList.add(particVO);
 	                }
 	            }
            }
            
            // After a create the form switches to update, so the next submit of the returned page
            // updates this route instead of creating another.
            wfrouteForm.setTodo("update");
        }
        // From here the page lists are rebuilt as in editWfRoute, so the returned page matches the
        // editor.
        WfProcessForm processhead=new WfProcessForm();
        processhead.setProcessname("--请选择--");
        processhead.setProcessid("");
        processes.add(processhead);

        WfActivityForm activityHead=new WfActivityForm();
        activityHead.setActivityid("");
        activityHead.setActivityname("--请选择--");
        activities.add(activityHead);
        
        // Same visibility rule as in editWfRoute: super users see every process, and others see
        // those whose corpid contains managecorpid or one of its comma-separated parts.
        Object[] wfprocessList  = wfeAdaptor.queryProcessNotDeleteBySystem(syscode).getPageList();
        WfProcess process = wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
        managecorpid =  WebHelper.getManagecorpid(request);
        if(wfprocessList!=null && wfprocessList.length>0){
           	LogonVO logonVO = WebHelper.getLogon(request.getSession()) ;
        	
           	for(int i=0; i<wfprocessList.length; i++ ) {
           	   WfProcess wfProcess = (WfProcess)wfprocessList[i];
           	   WfProcessForm af = new WfProcessForm();
               BeanUtil.copyProperties(af, wfProcess);
        	   String corpid = af.getCorpid();
               corpid = corpid==null?"null":corpid.trim();
               boolean isAdd = false;
               if( logonVO.isSpuser() ) {
            	   isAdd = true;
               }else if( corpid.indexOf(managecorpid) == -1 ) {
            	   String[] strArr = managecorpid.split(",");
            	   for ( String managecorp : strArr ) {
            		   if( corpid.indexOf(managecorp) != -1 ){
            			   isAdd = true;
            			   break;
            		   }
            	   }
               }else {
               	   isAdd = true;
               }
               
               if( isAdd ) {
            	   processes.add(af);

               }
        	}
        }
        // Activities again come from the target process.
        Object[] actiList = wfeAdaptor.findWfActivityByprocessid(process.getProcessid()).getPageList();
        if(actiList!=null && actiList.length>0){
        	for(int i=0; i<actiList.length; i++ ) {
        		WfActivity wfActivity = (WfActivity)actiList[i];
        	    WfActivityForm af = new WfActivityForm();
                BeanUtil.copyProperties(af, wfActivity);
        	    activities.add(af);
        	}
        }
        WfExpression tmpaf = new WfExpression();
	    tmpaf.setExpressionname("--请选择--");
	    wfexpress.add(tmpaf);
        Object[] expression = wfeAdaptor.queryExprByApptype(processTmp.getApptype()).getPageList();
        if(expression!=null && expression.length>0){
        	for(int i=0; i<expression.length; i++ ) {
        		WfExpression wfexpression = (WfExpression)expression[i];
         	    wfexpress.add(wfexpression);
        	}
        }
        
        // Unpacks selectorgstrategy into the editor fields again, matching editWfRoute, so a saved
        // FILTER route reappears as DEFAULT with a selector.
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("USERDEFINE")){
        	wfrouteForm.setUserdefine(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setSelectorgstrategy(null);
        }
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTER")){
        	wfrouteForm.setFilterselector(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setOtherfiltervalue(wfrouteForm.getFilterselector());
        	if(!isNormaldFliter(wfrouteForm.getFilterselector())) {
        		wfrouteForm.setFilterselector("QT");
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        	wfrouteForm.setSelectorgtype("DEFAULT");
        }
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTERACTIVITY")){
        	wfrouteForm.setRoutefilterselector(wfrouteForm.getSelectorgstrategy());
        	if(wfrouteForm.getRoutefilterselector().trim().length()>0) {
        		wfrouteForm.setRouteotherfilter(wfrouteForm.getRoutefilterselector());
        	   	if(!isNormaldFliter(wfrouteForm.getRoutefilterselector())) {
        	   		wfrouteForm.setRoutefilterselector("QT");
        	   	}
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        }
    	// Sibling routes are listed as in editWfRoute, leaving out the route just saved.
    	List routeList = new ArrayList();
    	//获取前活动的所有正常路由
        Object[] routetmp = wfeAdaptor.queryRoutesByActivityId(wfrouteForm.getFromactivityid()).getPageList();
        if(routetmp!=null && routetmp.length>0){
        	for(int i=0; i<routetmp.length; i++ ) {
        		WfRoute route = (WfRoute)routetmp[i];
        	    if(route.getRoutealias()!=null && route.getRoutealias().length()>0 && !route.getRouteid().equals(wfrouteForm.getRouteid())){
        	        routeList.add(route);
        	    }
        	}
        }
        if(wfrouteForm.getOrgrootid()==null || "".equals(wfrouteForm.getOrgrootid())) {
            wfrouteForm.setOrgrootname("");
        }else{
        	Org org1 = orgtreeService.getOrg(wfrouteForm.getOrgrootid());
        	if(org1!=null) {
        		wfrouteForm.setOrgrootname(org1.getOrgname());
        	}else {
        		wfrouteForm.setOrgrootname("");
        	}
        }
        List selectorgtypes = getSelectorgtype();
        
        List routetypes = getRoutetype();

		//清除已不使用的策略
		wfeAdaptor.deleteWfJSStrategyByRouteid(wfrouteForm.getRouteid());
		wfeAdaptor.deleteWfEXPStrategyByRouteid(wfrouteForm.getRouteid());
    	//设置节点显示策略
    	String showstrategytype = wfrouteForm.getShowstrategytype();
    	// Each section deletes its own rows and then writes the chosen kind. For "1" the JSON
    	// parameter is parsed into strategy objects, each stamped with the route id and created,
    	// and the list is written back as JSON for the page; an empty parameter writes nothing.
    	// For "2" one script row of kind "0" is created, and for "3" one expression row.
    	wfeAdaptor.deleteWfShowStrategyByRouteid(wfrouteForm.getRouteid());
    	if("1".equals(showstrategytype)){
    		String showfieldStrategy = StringHelper.convertStringNull(request.getParameter("showfieldStrategy"));
    		if(showfieldStrategy.length() > 0){
    			List<WfShowStrategy> strategyList = JsonUtil.getList4Json(showfieldStrategy, WfShowStrategy.class);
    			for(WfShowStrategy strategy: strategyList){
    				strategy.setRouteid(wfrouteForm.getRouteid());
    				wfeAdaptor.createWfShowStrategy(strategy);
    			}
    			request.setAttribute("showfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategyList));
    		}
    	}else if("2".equals(showstrategytype)){
    		WfJSStrategy wfJSStrategy = new WfJSStrategy();
    		wfJSStrategy.setRouteid(wfrouteForm.getRouteid());
    		wfJSStrategy.setStrategytype("0");
    		wfJSStrategy.setJs(StringHelper.convertStringNull(request.getParameter("showjsStrategy")));
    		wfeAdaptor.createWfJSStrategy(wfJSStrategy);
    		request.setAttribute("showjsStrategy", wfJSStrategy.getJs());
    	}else if("3".equals(showstrategytype)){
    		WfEXPStrategy wfEXPStrategy = new WfEXPStrategy();
    		wfEXPStrategy.setRouteid(wfrouteForm.getRouteid());
    		wfEXPStrategy.setStrategytype("0");
    		wfEXPStrategy.setExpression(StringHelper.convertStringNull(request.getParameter("showexpressionStrategy")));
    		wfeAdaptor.createWfEXPStrategy(wfEXPStrategy);
    		request.setAttribute("showexpressionStrategy", wfEXPStrategy.getExpression());
    	}
    	
    	//设置节点机构范围策略
    	String orgstrategytype = wfrouteForm.getOrgstrategytype();
    	// Org range section: field rules for "1", or one script row of kind "1" for "2".
    	wfeAdaptor.deleteWfOrgStrategyByRouteid(wfrouteForm.getRouteid());
    	if("1".equals(orgstrategytype)){
    		String orgfieldStrategy = StringHelper.convertStringNull(request.getParameter("orgfieldStrategy"));
    		if(orgfieldStrategy.length() > 0){
    			List<WfOrgStrategy> strategyList = JsonUtil.getList4Json(orgfieldStrategy, WfOrgStrategy.class);
    			for(WfOrgStrategy strategy: strategyList){
    				strategy.setRouteid(wfrouteForm.getRouteid());
    				wfeAdaptor.createWfOrgStrategy(strategy);
    			}
    			request.setAttribute("orgfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategyList));
    		}
    	}else if("2".equals(orgstrategytype)){
    		WfJSStrategy wfJSStrategy = new WfJSStrategy();
    		wfJSStrategy.setRouteid(wfrouteForm.getRouteid());
    		wfJSStrategy.setStrategytype("1");
    		wfJSStrategy.setJs(StringHelper.convertStringNull(request.getParameter("orgjsStrategy")));
    		wfeAdaptor.createWfJSStrategy(wfJSStrategy);
    		request.setAttribute("orgjsStrategy", wfJSStrategy.getJs());
    	}
    	
    	//设置节点表格选项策略
    	String selectstrategytype = wfrouteForm.getSelectstrategytype();
    	// Select section: field rules for "1", or one script row of kind "2" for "2".
    	wfeAdaptor.deleteWfSelectStrategyByRouteid(wfrouteForm.getRouteid());
    	if("1".equals(selectstrategytype)){
    		String selectfieldStrategy = StringHelper.convertStringNull(request.getParameter("selectfieldStrategy"));
    		if(selectfieldStrategy.length() > 0){
    			List<WfSelectStrategy> strategyList = JsonUtil.getList4Json(selectfieldStrategy, WfSelectStrategy.class);
    			for(WfSelectStrategy strategy: strategyList){
    				strategy.setRouteid(wfrouteForm.getRouteid());
    				wfeAdaptor.createWfSelectStrategy(strategy);
    			}
    			request.setAttribute("selectfieldStrategy", JsonUtil.getJsonString4JavaPOJO(strategyList));
    		}
    	}else if("2".equals(selectstrategytype)){
    		WfJSStrategy wfJSStrategy = new WfJSStrategy();
    		wfJSStrategy.setRouteid(wfrouteForm.getRouteid());
    		wfJSStrategy.setStrategytype("2");
    		wfJSStrategy.setJs(StringHelper.convertStringNull(request.getParameter("selectjsStrategy")));
    		wfeAdaptor.createWfJSStrategy(wfJSStrategy);
    		request.setAttribute("selectjsStrategy", wfJSStrategy.getJs());
    	}

    	// These defaults are applied after saving, so they change only the redisplayed form, not
    	// the stored route.
    	if(wfrouteForm.getIsshow() == null || wfrouteForm.getIsshow().trim().length() == 0) {
      	   wfrouteForm.setIsshow("Y");
         } 
    	if(wfrouteForm.getShowstrategytype() == null || wfrouteForm.getShowstrategytype().trim().length() == 0) {
       	   wfrouteForm.setShowstrategytype("0");
         }
         if(wfrouteForm.getOrgstrategytype() == null || wfrouteForm.getOrgstrategytype().trim().length() == 0) {
       	   wfrouteForm.setOrgstrategytype("0");
         }
         if(wfrouteForm.getSelectstrategytype() == null || wfrouteForm.getSelectstrategytype().trim().length() == 0) {
        	   wfrouteForm.setSelectstrategytype("0");
         }
         // saveflag and treeflush tell the returned page that the save went through; the other
         // attributes match editWfRoute.
         request.setAttribute("saveflag","success");
         request.setAttribute("managecorpid",managecorpid);
         request.setAttribute("processes",processes);
 	     request.setAttribute("wfroute", wfrouteForm);
         request.setAttribute("activities",activities);
         request.setAttribute("wfexpression",wfexpress);
         request.setAttribute("routeList", routeList);
         request.setAttribute("treeflush", "true");
         request.setAttribute("wfOrgList",wfOrgList);
         request.setAttribute("wfGroupList",wfGroupList);
         request.setAttribute("wfRoleList",wfRoleList);
         request.setAttribute("wfWorkGroupList",wfWorkGroupList);
         if((wfOrgList!= null && wfOrgList.size()>0) || (wfGroupList != null && wfGroupList.size()>0)
          	|| (wfRoleList != null && wfRoleList.size()>0) || (wfWorkGroupList!= null && wfWorkGroupList.size()>0) ){
          	 request.setAttribute("handleFlag","true");
          	}
          request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
          request.setAttribute("syscode", syscode);
          request.setAttribute("selectorgtypes",selectorgtypes);
          request.setAttribute("routetypes",routetypes);
          request.setAttribute("corpid",processTo.getCorpid());
	      return mapping.findForward("wfroute"); 
    }
    
    /**
     * Deletes the route named by the form's id field, not routeid, and forwards to the route list.
     */
    public ActionForward deleteWfRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        WfRouteForm wfrouteForm = (WfRouteForm) form;
        String id = wfrouteForm.getId();

        WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
        wfeAdaptor.deleteWfRoute(wfroute);
        wfeAdaptor.findWfProcessById(wfrouteForm.getFromprocessid());
        
        return mapping.findForward("wfroute_list");
    }
    /**
     * Takes the route id from the routeid request parameter and passes it to delflagRoute, then
     * forwards to the process page. The route must exist, because its source process is read
     * through it first.
     */
    public ActionForward delflagRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
    	String id = request.getParameter("routeid");

        WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
        wfeAdaptor.findWfProcessById(wfroute.getFromprocessid());
        wfeAdaptor.delflagRoute(id);

        return mapping.findForward("wfprocess");
    }

    /**
     * Publishes the operations usable with a process's app type for the "wfoperations" view. An
     * unknown process id gives an empty app type, which filterAppOperation treats as no filter;
     * any exception while loading or filtering leaves an empty list.
     */
    public ActionForward getRouteOperations(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
       
        List operlist = new ArrayList();
        String processid = StringHelper.convertStringNull(request.getParameter("processid")).trim(); 
        WfProcess wfprocess = wfeAdaptor.findWfProcessById(processid);
        String apptype ="";
        if(wfprocess != null){
        	apptype = wfprocess.getApptype(); 
        }
        try{
        	// Arrays.asList wraps the returned array in a fixed-size list backed by that array.
        	List opertmplist = Arrays.asList(wfeAdaptor.getRouteOperations());
        	operlist = filterAppOperation(opertmplist, apptype);
        }catch(Exception e){
          e.printStackTrace();
          operlist = new ArrayList();
        }
        if(operlist != null){
            request.setAttribute("operations",operlist);
        }     
        return mapping.findForward("wfoperations");
    }
    
    /**
     * True only when the value equals the value of one of the participant filters configured in
     * WFConfig; a null config list gives false. Decides whether a stored filter shows as a listed
     * choice or as "QT".
     */
    private boolean isNormaldFliter(String filter) {
    	boolean flag = false;
    	Object[] preList = WFConfig.getParticipantFilterList();
        if(preList != null) { 
        	for(int i=0; i<preList.length; i++) {
        		WfMapItem data = (WfMapItem)preList[i];
     	        if(data.getValue().equals(filter)){
     		       flag = true;
                   break;
     	        } 	        	
        	}
    	}
    	return flag;
    }
    
    /**
     * Builds the six selection types offered on the page, each with a display label as key and the
     * stored code as value, in the order NOASSIGN, DEFAULT, CREATOR, EXECUTOR, USERDEFINE,
     * FILTERACTIVITY. FILTER is not listed because the editors show it as DEFAULT with a selector.
     */
    private List getSelectorgtype() {
    	List list = new ArrayList();
    	WfMapItem basedata = new WfMapItem();
    	basedata.setKey("不指定");
       	basedata.setValue("NOASSIGN");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("指定操作人");
       	basedata.setValue("DEFAULT");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("发起人");
       	basedata.setValue("CREATOR");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("活动执行人");
       	basedata.setValue("EXECUTOR");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("用户自定义");
       	basedata.setValue("USERDEFINE");
       	list.add(basedata);
       	
    	basedata = new WfMapItem();
       	basedata.setKey("指定活动过滤策略");
       	basedata.setValue("FILTERACTIVITY");
       	list.add(basedata);
       	
       	return list;
    }
    
    /**
     * Builds the three route types, with codes N, A and S, each paired with a display label.
     */
    private List getRoutetype() {
    	List list = new ArrayList();
    	WfMapItem basedata = new WfMapItem();
    	basedata.setKey("普通路由");
       	basedata.setValue("N");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("异步子流程");
       	basedata.setValue("A");
       	list.add(basedata);
       	basedata = new WfMapItem();
       	basedata.setKey("同步子流程");
       	basedata.setValue("S");
       	list.add(basedata);
       	return list;
    }
    
	/**
	 * Maps a ";"-separated code list to the matching names, joined by ";" in input order. Each
	 * code is checked against every item, so a code with no item is dropped and a code shared by
	 * two items yields two names. Example: items with values a and b and keys A and B turn "a;x;b"
	 * into "A;B". A blank input or an empty list gives "".
	 */
	private String coverOperationCode2Name(String operationStr, Object[] operationList) {
		String name = "";
	    if((operationStr != null && operationStr.trim().length()>0) && (operationList != null && operationList.length>0)) {
	    	String[] opers = operationStr.split(";");
	    	for(int i=0; i<opers.length; i++){
	    		String opertmp = opers[i];
	    		for(int j=0; j<operationList.length; j++) {
	    			WfMapItem basedata = (WfMapItem)operationList[j];
	    			if(basedata.getValue().equals(opertmp)){
	    				if(name.length() > 0){
	    					name += ";";
	    				}
	    				name += basedata.getKey();
	    			}
	    		}
	    	}
	    }
	    return name;
	}
	
	/**
	 * Inverse of coverOperationCode2Name: each name is matched against item keys and the values
	 * are joined. Example: items with keys A and B and values a and b turn "A;B" into "a;b";
	 * unknown names are dropped.
	 */
	private String coverOperationName2Code(String operationStr, Object[] operationList) {
		String code = "";
	    if((operationStr != null && operationStr.trim().length()>0) && (operationList != null && operationList.length>0)) {
	    	String[] opers = operationStr.split(";");
	    	for(int i=0; i<opers.length; i++){
	    		String opertmp = opers[i];
	    		for(int j=0; j<operationList.length; j++) {
	    			WfMapItem basedata = (WfMapItem)operationList[j];
	    			if(basedata.getKey().equals(opertmp)){
	    				if(code.length() > 0){
	    					code += ";";
	    				}
	    				code += basedata.getValue();
	    			}
	    		}
	    	}
	    }
	    return code;
	}
	  
	/**
	 * Keeps the operations for one app type. A value with a colon after its first character is
	 * app-specific: with a non-empty apptype it is kept only when it starts with apptype, and its
	 * value becomes the text after the first colon up to any second one. Example: apptype "P"
	 * keeps "P:eq" as "eq" and drops "Q:eq". Other values, and every value when apptype is empty,
	 * pass unchanged. The test is a prefix match, so "PX:eq" also passes for "P".
	 */
	private List filterAppOperation(List opertmplist, String apptype) {
		List operlist = new ArrayList();
		if(opertmplist != null && opertmplist.size() > 0){
			String[] tmpstr = null;
			for(int i=0; i<opertmplist.size(); i++){
 				WfMapItem item = (WfMapItem)opertmplist.get(i);
				String operCode = (String)item.getValue();
				if(operCode!=null && operCode.indexOf(":")>0 && apptype.length()>0){
					if(operCode.indexOf(apptype) == 0){
				    	tmpstr = operCode.split(":");
					    item.setValue(tmpstr[1]);
					    operlist.add(item);
					}
				}else {
					operlist.add(item);
				}
			}
		}
	    return operlist;
	}
	
    
    /**
     * Prepares the participant-only editor and forwards to "readroute_edit". For an existing route
     * it resolves a corpid for the user and shows only the "YG" participants that belong to it;
     * other kinds are shown in full. No process, activity, expression or operation lists are
     * built.
     */
    public ActionForward editReadWfRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        WfRouteForm wfrouteForm = (WfRouteForm) form;       
        String todo = wfrouteForm.getTodo();
        List wfOrgList = new ArrayList(),wfGroupList = new ArrayList(),wfRoleList = new ArrayList(), wfWorkGroupList = new ArrayList();
        if(wfrouteForm.getToprocessid()==null){
        	wfrouteForm.setToprocessid(wfrouteForm.getFromprocessid());
        }
        if(wfrouteForm.getToactivityid()==null){
        	wfrouteForm.setToactivityid(wfrouteForm.getFromactivityid());
        }
        String corpid = "";
        if("update".equals(todo)) { 
        	String id = wfrouteForm.getRouteid();
            WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
            BeanUtil.copyProperties(wfrouteForm, wfroute);
           
   	        WfProcess processTo = wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
   	        HttpSession session = request.getSession();
            LogonVO logonVO = WebHelper.getLogon(session);
	        // For an ordinary user, corpid is the id of the first org returned for that user's org
	        // root, and it stays empty if none is found. For a super user it is the target process
	        // corpid, or the first org of the global org root when that corpid is blank.
	        if( ! logonVO.isSpuser() ) {
	    	   String userId = logonVO.getUserid();
	    	   Pagelet pagelet1 = urmsAdaptor.getOrgRoot(userId);	    	   
	    	   if ( pagelet1 != null ) {
       		       Object[] orgList = pagelet1.getPageList();
       		       if( orgList != null && orgList.length > 0 ){
       			       UmOrg org1 = (UmOrg)orgList[0];
       			       corpid = org1.getOrgid();
       		       }
       	       }
	        }else {	        	
	            if(processTo!=null) {
	        	   corpid = processTo.getCorpid();
	            }
	            if(corpid==null || corpid.trim().length() == 0) {
	        	   Pagelet pagelet1 = urmsAdaptor.getOrgRoot();
   		  	       if ( pagelet1 != null ) {
   		  		       Object[] orgList = pagelet1.getPageList();
   		  		       if( orgList != null && orgList.length > 0 ){
   			  			       UmOrg org1 = (UmOrg)orgList[0];
   			  			       corpid = org1.getOrgid();
   		  		       }
   		  	       }
            }
	    }       
            if(wfroute.getSelectorgtype() != null && (wfroute.getSelectorgtype().equals("DEFAULT") || wfroute.getSelectorgtype().equals("FILTER"))){
	            Object[] list = wfeAdaptor.queryWfParticipants(id).getPageList();
	            if(list!=null && list.length>0){
	            	for(int i=0; i<list.length; i++) {
	        	        WfParticipant wfParticipant = (WfParticipant)list[i];
	        	        if(wfParticipant.getOrgtype().equals("YG")){
	        	           // A "YG" participant is listed only when corpid is known and orgFilter
	        	           // says the org belongs to it, so people outside the resolved corp are
	        	           // hidden here; saveReadWfRoute puts them back when it saves.
	        	           if(corpid.trim().length()>0 &&  orgFilter(wfParticipant.getOrgid(),wfParticipant.getOrgtype(),corpid)){
	        	              wfOrgList.add(wfParticipant);
	        	           }
	        	        }else if(wfParticipant.getOrgtype().equals("JS")){
	        	        	wfRoleList.add(wfParticipant);
	        	        }else if(wfParticipant.getOrgtype().equals("WG")){
	        	        	wfWorkGroupList.add(wfParticipant);
	        	        }else{
	        	        	wfGroupList.add(wfParticipant);
	        	        } 	
	            	}
	            }
            }
        }
        WfProcess processTmp = 	wfeAdaptor.findWfProcessById(wfrouteForm.getFromprocessid());
        String syscode = processTmp.getSystemcode();
        // Unpacks selectorgstrategy exactly as editWfRoute does, so both editors present the same
        // fields.
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("USERDEFINE")){
        	wfrouteForm.setUserdefine(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setSelectorgstrategy(null);
        }
        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTER")){
        	wfrouteForm.setFilterselector(wfrouteForm.getSelectorgstrategy());
        	wfrouteForm.setOtherfiltervalue(wfrouteForm.getFilterselector());
        	if(!isNormaldFliter(wfrouteForm.getFilterselector())) {
        		wfrouteForm.setFilterselector("QT");
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        	wfrouteForm.setSelectorgtype("DEFAULT");
        }

        if(wfrouteForm.getSelectorgtype()!=null && wfrouteForm.getSelectorgtype().equals("FILTERACTIVITY")){
        	wfrouteForm.setRoutefilterselector(wfrouteForm.getSelectorgstrategy());
        	if(wfrouteForm.getRoutefilterselector().trim().length()>0) {
        		wfrouteForm.setRouteotherfilter(wfrouteForm.getRoutefilterselector());
        	   	if(!isNormaldFliter(wfrouteForm.getRoutefilterselector())) {
        	   		wfrouteForm.setRoutefilterselector("QT");
        	   	}
        	}
        	wfrouteForm.setSelectorgstrategy(null);
        }

        if(wfrouteForm.getOrgrootid()==null || "".equals(wfrouteForm.getOrgrootid())) {
            wfrouteForm.setOrgrootname("");
        }else{
        	// The org root is looked up as type "GS" first and then as "BM"; when found, the Org
        	// itself is also exposed as wfOrg.
        	Org org1 = orgtreeService.getOrg(wfrouteForm.getOrgrootid(),"GS");
        	if(org1 == null) {
        		org1 = orgtreeService.getOrg(wfrouteForm.getOrgrootid(),"BM");
        	}
        	if(org1!=null) {
        		request.setAttribute("wfOrg", org1); 
        		wfrouteForm.setOrgrootname(org1.getOrgname());
        	}else {
        		wfrouteForm.setOrgrootname("");
        	}
        }
        List selectorgtypes = getSelectorgtype();
        // Unlike the full editor, corpid here is the resolved one, not the target process corpid.
        request.setAttribute("corpid",corpid);
	    request.setAttribute("wfroute", wfrouteForm);
        request.setAttribute("wfOrgList",wfOrgList);
        request.setAttribute("wfGroupList",wfGroupList);
        request.setAttribute("wfRoleList",wfRoleList);
        request.setAttribute("wfWorkGroupList",wfWorkGroupList);
        if((wfOrgList!= null && wfOrgList.size()>0) || (wfGroupList != null && wfGroupList.size()>0)
          	|| (wfRoleList != null && wfRoleList.size()>0) || (wfWorkGroupList!= null && wfWorkGroupList.size()>0)) {
          	 request.setAttribute("handleFlag","true");
          	}
        request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
          request.setAttribute("syscode", syscode);
          request.setAttribute("selectorgtypes",selectorgtypes);
	      return mapping.findForward("readroute_edit"); 
    }
    
    public ActionForward saveReadWfRoute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        WfRouteForm wfrouteForm = (WfRouteForm) form; 
        String todo = wfrouteForm.getTodo();
        List wfOrgList = new ArrayList(),wfGroupList = new ArrayList(),wfRoleList = new ArrayList(), wfWorkGroupList = new ArrayList();
     
        String corpid = "";
        WfProcess processTmp = 	wfeAdaptor.findWfProcessById(wfrouteForm.getFromprocessid());
        WfProcess processTo = 	wfeAdaptor.findWfProcessById(wfrouteForm.getToprocessid());
        String syscode = processTmp.getSystemcode();       
        if("update".equals(todo)) { 
            String id = wfrouteForm.getRouteid();
            WfRoute wfroute = wfeAdaptor.findWfRouteById(id);
            BeanUtil.copyProperties(wfroute, wfrouteForm);

 	        String particStr = wfrouteForm.getHandleorg();
 	        String[] partic =  StringHelper.split(particStr,",");
 	        // The existing participants are read before they are deleted, so the merge at the end
 	        // can restore the ones the user could not see.
 	        Object[] list = wfeAdaptor.queryWfParticipants(id).getPageList();
 	        wfeAdaptor.delWfParticipantProcessActivityId(wfroute.getFromprocessid(),wfroute.getRouteid());
            if(wfroute.getSelectorgtype() != null && (wfroute.getSelectorgtype().equals("DEFAULT")|| wfroute.getSelectorgtype().equals("FILTER"))){
                // Recreates the submitted participants as saveWfRoute does, but each one takes the
                // orgtype reported by the resolved Org or role.
                for(int i=0 ; i<partic.length ; i++){
	     	        Org org1 = orgtreeService.getOrg(partic[i],"YG");
	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	       	particVO.setProcessid(wfroute.getFromprocessid());
		     	       	particVO.setActivityid(wfroute.getRouteid());
		     	      	particVO.setOrgid(org1.getOrgid());  	      	
		     	       	particVO.setOrgname(org1.getOrgname());
		     	       	particVO.setOrgtype(org1.getOrgtype());
		     	       	particVO.setShoworder(new Integer(i));
		           	    wfeAdaptor.createWfParticipant(particVO);
		     	        wfOrgList.add(particVO);
	     	        }
                }
                String particStr2 = wfrouteForm.getHandlegroup();
                String[] partic2 =  StringHelper.split(particStr2,",");
                for(int i=0 ; i<partic2.length ; i++){
   	     	        Org org1 = orgtreeService.getOrg(partic2[i],"ZZ");
   	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	        particVO.setProcessid(wfrouteForm.getFromprocessid());
		     	        particVO.setActivityid(wfrouteForm.getRouteid());
		     	        particVO.setOrgid(org1.getOrgid());
		     	        particVO.setOrgname(org1.getOrgname());
		     	        particVO.setOrgtype(org1.getOrgtype());
		     	        particVO.setShoworder(new Integer(i));
		                wfeAdaptor.createWfParticipant(particVO);
		     	        wfGroupList.add(particVO);
   	     	        }
                }
                String particStr3 = wfrouteForm.getHandlerole();
                String[] partic3 =  StringHelper.split(particStr3,",");
                
                for(int i=0 ; i<partic3.length ; i++){
 	     	        Org org1 = roleService.getRole(partic3[i]);
 	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	        particVO.setProcessid(wfrouteForm.getFromprocessid());
		     	        particVO.setActivityid(wfrouteForm.getRouteid());
		     	        particVO.setOrgid(org1.getOrgid());
		     	        particVO.setOrgname(org1.getOrgname());
		     	        particVO.setOrgtype(org1.getOrgtype());
		     	        particVO.setShoworder(new Integer(i));
		                wfeAdaptor.createWfParticipant(particVO);
		     	        wfRoleList.add(particVO);
 	     	        }
                }
                
                //工作组
                String particStr4 = wfrouteForm.getHandlewg();
                String[] partic4 =  StringHelper.split(particStr4,",");
                
                for(int i=0 ; i<partic4.length ; i++){
  	     	        Org org1 = orgtreeService.getWorkGroup(partic4[i]);
  	     	        if(org1 != null) {
		     	        WfParticipant particVO = new WfParticipant();
		     	       	particVO.setProcessid(wfrouteForm.getFromprocessid());
		     	     	particVO.setActivityid(wfrouteForm.getRouteid());
		     	        particVO.setOrgid(org1.getOrgid());
		     	        particVO.setOrgname(org1.getOrgname());
		     	        particVO.setOrgtype(org1.getOrgtype());
		     	        particVO.setShoworder(new Integer(i));
		    	        wfeAdaptor.createWfParticipant(particVO);
		     	        wfWorkGroupList.add(particVO);
  	     	        }
                }
                // corpid is resolved exactly as in editReadWfRoute, so the participants that were
                // hidden there are recognised here.
                HttpSession session = request.getSession();
                LogonVO logonVO = WebHelper.getLogon(session);    	  
     	        if( ! logonVO.isSpuser() ) {
     	        	String userId = logonVO.getUserid();
     	    	    Pagelet pagelet1 = urmsAdaptor.getOrgRoot(userId);	    	    	   
     	    	    if ( pagelet1 != null ) {
        		        Object[] orgList = pagelet1.getPageList();
        		        if( orgList != null && orgList.length > 0 ){
        			         UmOrg org1 = (UmOrg)orgList[0];
        			         corpid = org1.getOrgid();
        		        }
        	        }
     	        }else {
     		        if(processTo!=null) {
     			       corpid = processTo.getCorpid();
     		        }
     	            if(corpid==null || corpid.trim().length() == 0) {
     		           Pagelet pagelet1 = urmsAdaptor.getOrgRoot();
   		  	           if ( pagelet1 != null ) {
   	       		           Object[] orgList = pagelet1.getPageList();
   	       		           if( orgList != null && orgList.length > 0 ){
   		       			       UmOrg org1 = (UmOrg)orgList[0];
   		       			       corpid = org1.getOrgid();
   	       		           }
   	       	           }
                    }
     	        }
 	   	        // Merge of earlier participants: an old entry is dropped when its id was
 	   	        // resubmitted under its kind (YG for people, BM or GS for groups, JS for roles, WG
 	   	        // for work groups). Example: an old YG p1 inside corpid that was not resubmitted
 	   	        // is dropped, while an old YG p2 outside corpid is recreated.
 	   	        for(int i=0; list != null && i<list.length; i++) {
 	 	        boolean flag = true;
 	       	    WfParticipant tmpParticVO = (WfParticipant)list[i];
		        for(int j=0 ; j<partic.length ; j++){
	 		        String personid = partic[j];
	 		        if(tmpParticVO.getOrgid().equals(personid) && tmpParticVO.getOrgtype().equals("YG")){
	 			        flag = false;
			            break;
			        }
		        }
		        if(flag){
                    for(int k=0; k<partic2.length; k++) {
                    	String personid = partic2[k];
    	  	            if(tmpParticVO.getOrgid().equals(personid) && (tmpParticVO.getOrgtype().equals("BM")||tmpParticVO.getOrgtype().equals("GS"))){
    	  		           flag = false;
    	                   break;
    	  	            }
  	                }
		        }
		        if(flag){
                    for(int k=0; k<partic3.length; k++) {
                    	String personid = partic3[k];
    	  	            if(tmpParticVO.getOrgid().equals(personid) && tmpParticVO.getOrgtype().equals("JS")){
    	  		           flag = false;
    	                   break;
    	  	            }
  	                }
		        }
		        
		        if(flag){
                    for(int k=0; k<partic4.length; k++) {
                    	String personid = partic4[k];
    	  	            if(tmpParticVO.getOrgid().equals(personid) && tmpParticVO.getOrgtype().equals("WG")){
    	  		           flag = false;
    	                   break;
    	  	            }
  	                }
		        }
		        
		        // An entry with a null orgtype is never restored.
		        if(tmpParticVO.getOrgtype() != null) {
			        if(flag){
			        	// Remaining JS and WG entries are recreated whatever corpid is, since the
			        	// editor shows those kinds in full.
			        	if(tmpParticVO.getOrgtype().equals("WG") || tmpParticVO.getOrgtype().equals("JS")) {
			        		wfeAdaptor.createWfParticipant(tmpParticVO);
			        		continue;
			        	}
			        	// 不属于当前单位的原有参与者予以保留
			        	if(! orgFilter(tmpParticVO.getOrgid(),tmpParticVO.getOrgtype(),corpid)) {
	                    	wfeAdaptor.createWfParticipant(tmpParticVO);
	                    }
			        }
		        }
		  	   }			        
            }
            
        }
       
        // The page data are the same set editReadWfRoute publishes, plus saveflag.
        List selectorgtypes = getSelectorgtype();
        request.setAttribute("saveflag","success");
        request.setAttribute("corpid",corpid);
 	    request.setAttribute("wfroute", wfrouteForm);
        request.setAttribute("wfOrgList",wfOrgList);
        request.setAttribute("wfGroupList",wfGroupList);
        request.setAttribute("wfRoleList",wfRoleList);
        request.setAttribute("wfWorkGroupList",wfWorkGroupList);
        if((wfOrgList!= null && wfOrgList.size()>0) || (wfGroupList != null && wfGroupList.size()>0)
        	|| (wfRoleList != null && wfRoleList.size()>0) || (wfWorkGroupList!= null && wfWorkGroupList.size()>0)) {
        	 request.setAttribute("handleFlag","true");
        	}
        request.setAttribute("filterselectors", WFConfig.getParticipantFilterList());
        request.setAttribute("syscode", syscode);
        request.setAttribute("selectorgtypes",selectorgtypes);
        return mapping.findForward("readroute");  
    }
   
    /**
     * Delegates to orgtreeService.isBelongOrg to test whether the org of the given type belongs to
     * corpid. The read editor uses it both to hide participants outside that corp and to keep them
     * when it saves.
     */
    public boolean orgFilter(String orgid, String orgtype, String corpid) {    	
        return orgtreeService.isBelongOrg(orgid, orgtype, corpid);    	

    }
}
