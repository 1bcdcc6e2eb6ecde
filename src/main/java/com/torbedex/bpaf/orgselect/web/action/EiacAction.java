/*
 * Serves the workflow dialog for choosing the next route, handler and opinion. Each public handler
 * writes a text body directly to the response: JavaScript assignments to client objects such as
 * EiacOpt, data.org, data.role or a tree component, a JSON array, or the single letter T or F. The
 * private helpers build HQL strings, run them through urmsAdaptor, and memoize results in
 * MethodEhCacheManager under keys made from the class, a method label and the arguments. initData
 * describes the current activity and its routes. getActors expands one route's actors into an org
 * tree and a role list, getOrgTree, getOrgUsers and getRoleUsers load nodes on demand, and
 * addOpinion and delOpinion maintain the user's saved opinion phrases. A route filter reaches the
 * handlers as a request parameter holding "code_level", which OrgSelectHelper turns into a filter
 * org id.
 */
package com.torbedex.bpaf.orgselect.web.action;

import com.torbedex.bpaf.cache.MethodEhCacheManager;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.common.helper.WFWebHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.orgselect.common.OrgSelectHelper;
import com.torbedex.bpaf.orgselect.common.UserComparator;
import com.torbedex.bpaf.orgselect.model.Actor;
import com.torbedex.bpaf.script.json.JsonUtil;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOpinion;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.struts.MappingDispatchActionSupport;

/**
 * Struts action whose public methods are each bound to their own mapping through
 * MappingDispatchActionSupport. Every handler returns null because it has already written the
 * whole response itself, so no forward is resolved.
 */
public class EiacAction extends MappingDispatchActionSupport{
	
	Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Injected through the setter below and used by every query in this class, so it must be set
	 * before any handler runs.
	 */
	private UrmsAdaptor urmsAdaptor;
	
    public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
    
    /**
     * String.valueOf turns null into "null". Backslashes are doubled first so that the backslashes
     * added by the later replacements are not doubled again; for example it's becomes it\'s. Angle
     * brackets become \x3C and \x3E, so the value can sit inside a single-quoted script literal
     * without closing it or forming a tag.
     */
    private static String escapeJsString(String value) {
    	return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
    		.replace("\"", "\\\"").replace("<", "\\x3C").replace(">", "\\x3E");
    }
	
	/**
     * 判断该组织是否为叶子节点。
     * @param orgid 待判断的组织id。
     * @return 该节点为叶子节点返回true，否则返回false。
     * @throws Exception 如果判断出错，抛出异常。
     */
    private boolean isLeaf(String orgid) throws Exception {
    	// The finished HQL text also serves as the cache key input, so each distinct orgid gets
    	// its own cached count.
    	StringBuffer hql = new StringBuffer("select count(*) from UmOrg where parentid='");
    	hql.append(orgid).append("'");
    	
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "isLeaf", hql);
    	// A null from the cache means a miss. On a hit the query is skipped entirely; on a miss
    	// the count is read as the first element of the page list and stored.
    	Integer count = (Integer)MethodEhCacheManager.get(key);
    	if(count==null){
    		Pagelet let = urmsAdaptor.doFind(hql.toString());
        	count = (Integer)let.getPageList()[0];
        	MethodEhCacheManager.put(key, count);
    	}
    	
    	// The org is a leaf exactly when no UmOrg names it as parentid; any positive count means
    	// it has children.
    	int childOrgSize = count.intValue();
        if(childOrgSize==0){
        	return true;
        }
        return false;
    }
    
    /**
     * 根据批量用户ID，加载用户列表。
     * @param userIds 用户ID。
     * @return 用户。
     */
    @SuppressWarnings("unchecked")
	private List queryUsers(String userIds) throws Exception{
    	// Each HQL query matches at most this many ids, so large id lists are split across several
    	// queries.
    	final int BATCH_USER_SIZE = 100;//批量查询用户数
    	
    	if(userIds==null||userIds.length()==0){
    		return new ArrayList();
    	}
    	// The key uses the raw id string, so "u1,u2" and "u2,u1" are cached separately even though
    	// they would yield the same users.
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "queryUsers", userIds);
    	List list = (List)MethodEhCacheManager.get(key);
    	if(list==null){
    		
    		// getActors passes ids with a trailing comma, such as "u1,u2,". String.split drops the
    		// trailing empty element, giving ["u1","u2"].
    		String[] userId = userIds.split(",");
    		
    		int userNum = userId.length;
    		// Worked example: 250 ids give timesToFind 2, userLeft 50 and totalBatches 3; 200 ids
    		// give 2, 0 and 2, with no partial batch.
    		int timesToFind = userNum/BATCH_USER_SIZE;
    		int userLeft = userNum%BATCH_USER_SIZE;
    		
    		int totalBatches = 0;
    		
    		if(userLeft==0){
    			totalBatches = timesToFind;
    		}else{
    			totalBatches = timesToFind+1;
    		}
    		
    		String[] userLine = new String[totalBatches];
    		
    		StringBuffer sb = null;
    		// Each full batch becomes ",id1,id2,...,id100,". Because the string starts and ends
    		// with a comma, the LIKE pattern '%,'||userid||',%' matches whole ids only, so u1 does
    		// not match inside ,u10,.
    		for(int m=0;m<timesToFind;m++){
    			sb = new StringBuffer();
    			
    			sb.append(",");
    			
    			for(int n=0;n<BATCH_USER_SIZE;n++){
    				sb.append(userId[m*BATCH_USER_SIZE+n]);
    				sb.append(",");
    			}
    			userLine[m] = sb.toString();
    		}
    		
    		// The remainder string is always built but is stored only when there is a remainder;
    		// otherwise userLine has no slot for it.
    		StringBuffer stringBuffer = new StringBuffer();
    		stringBuffer.append(",");
    		for(int p=0;p<userLeft;p++){
    			stringBuffer.append(userId[timesToFind*BATCH_USER_SIZE+p] );
    			stringBuffer.append(",");
    		}
    		
    		if(userLeft!=0){
    			userLine[timesToFind] = stringBuffer.toString();
    		}
    		
    		String hql = new String();
    		
    		List temp = new ArrayList();
    		for(int l=0;l<totalBatches;l++){
    			// One query per batch; the results of all batches are appended in batch order
    			// before the final sort.
    			hql = "from UmUser where '"+userLine[l]+"' like '%,'||userid||',%' order by parentnames desc";
    			temp.addAll(java.util.Arrays.asList(urmsAdaptor.doFind(hql).getPageList()));
    		}
    		list = temp;	    	
    		UserComparator uc = new UserComparator();
    		// The combined list is re-sorted with UserComparator, so the database order from the
    		// per-batch queries does not survive; the sorted list is what gets cached.
    		java.util.Collections.sort(list,uc);
    		
    		MethodEhCacheManager.put(key, list);
        }
        
        return list;
    }
    
    /**
     * 根据批量组织ID，加载组织列表。
     * @param orgIds 组织ID。
     * @return 组织。
     */
    @SuppressWarnings("unchecked")
	private List queryOrgs(String orgIds) throws Exception{
    	if(orgIds==null||orgIds.length()==0){
    		return new ArrayList();
    	}
        
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "queryOrgs", orgIds);
    	List list = (List)MethodEhCacheManager.get(key);
    	if(list==null){
    		// Brackets the ids with commas for the whole-id LIKE match, e.g. "o1,o2," becomes
    		// ",o1,o2,". Input already bracketed is left alone. The cache key was computed earlier
    		// from the unbracketed argument.
    		if(!orgIds.startsWith(",")){
    			orgIds = new StringBuilder(",").append(orgIds).toString();
    		}
    		
    		if(!orgIds.endsWith(",")){
    			orgIds = new StringBuilder(orgIds).append(",").toString();
    		}
    		
    		String hql = "from UmOrg where '"+orgIds+"' like '%,'||orgid||',%'";
        	Pagelet let = urmsAdaptor.doFind(hql);
        	// Arrays.asList gives a fixed-size list backed by the page array; this list is what is
        	// cached and returned.
        	list = Arrays.asList(let.getPageList());
        	MethodEhCacheManager.put(key, list);
    	}
    	
        return list;
    }
    
    /**
     * 根据批量角色ID，加载角色列表。
     * @param roleIds 角色ID。
     * @return 角色列表。
     */
    @SuppressWarnings("unchecked")
	private List queryRoles(String roleIds) throws Exception{
    	if(roleIds==null||roleIds.length()==0){
    		return new ArrayList();
    	}
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "queryRoles", roleIds);
    	List list = (List)MethodEhCacheManager.get(key);
    	if(list==null){
    		// Same comma bracketing and whole-id LIKE match as queryOrgs, applied to
    		// UmRole.roleid.
    		if(!roleIds.startsWith(",")){
    			roleIds = new StringBuilder(",").append(roleIds).toString();
    		}
    		
    		if(!roleIds.endsWith(",")){
    			roleIds = new StringBuilder(roleIds).append(",").toString();
    		}
    		
    		String hql = "from UmRole where '"+roleIds+"' like '%,'||roleid||',%'";
        	Pagelet let = urmsAdaptor.doFind(hql);
        	list = Arrays.asList(let.getPageList());
        	MethodEhCacheManager.put(key, list);
    	}
        return list;
    }
    
    /**
     * 根据角色ID查询用户列表。
     * @param roleId 待查询的角色ID
     * @param filterId 过滤组织id。
     * @return 该角色对应的用户列表。
     * @throws Exception 如果查询用户出错，抛出异常。
     */
    @SuppressWarnings("unchecked")
	private List queryRoleUsers(String roleId, String filterId) throws Exception{
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "queryRoleUsers", roleId, filterId);
    	List list = (List)MethodEhCacheManager.get(key);
    	if(list==null){
    		// Joins users to their role rows on a.userid = b.orgid and keeps rows whose roleids
    		// text contains the role id; single quotes in the id are doubled. When filterId is
    		// given, the user's parentids must also contain it.
    		StringBuffer sb = new StringBuffer("select a from UmUser a, UmUserRole b where a.userid=b.orgid and b.roleids like '%");
    		sb.append(String.valueOf(roleId).replace("'", "''")).append("%' ");
    		
    		if(filterId!=null&&!"".equals(filterId)){
    			//获取所有父亲节点中的指定id的用户
    			sb.append(" and a.parentids like '%").append(filterId.replace("'", "''")).append("%' ");
    		}
    		
    		// Orders by ancestry names first, so users of the same branch come out together in
    		// getRoleUsers.
    		sb.append(" order by a.parentnames,a.username,a.showorder");
    		Pagelet let = urmsAdaptor.doFind(sb.toString());
    		list = java.util.Arrays.asList(let.getPageList());
    		MethodEhCacheManager.put(key, list);
    	}

        return list;
    }
    
    /**
     * 判断某个角色是否完全不在指定组织id下的人员中。
     * @param roleId 指定角色ID。
     * @param filterId 指定组织id。
     * @return 如果该角色完全不在此组织id下的人员中返回true，否则返回false。
     * @throws Exception 如果判断过程出错，抛出异常。
     */
    private boolean isFilterRole(String roleId, String filterId) throws Exception {
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "isFilterRole", roleId, filterId);
    	Boolean isFilter = (Boolean)MethodEhCacheManager.get(key);
    	if(isFilter==null){
    		// Uses the same join and filter as queryRoleUsers but only counts rows, so it answers
    		// whether queryRoleUsers would return an empty list without loading users.
    		StringBuffer sb = new StringBuffer("select count(a.showorder) from UmUser a, UmUserRole b where a.userid=b.orgid and b.roleids like '%");
    		sb.append(String.valueOf(roleId).replace("'", "''")).append("%' ");
    		
    		if(filterId!=null&&!"".equals(filterId)){
    			//获取所有父亲节点中的指定id的用户
    			sb.append(" and a.parentids like '%").append(filterId.replace("'", "''")).append("%' ");
    		}
    		Pagelet let = urmsAdaptor.doFind(sb.toString());
    		Object[] counts = let.getPageList();
    		
    		Integer count = (Integer)counts[0];
    		
    		// True means no user matches; getActors then leaves the role out of data.role.
    		isFilter = count.intValue()==0;
    		MethodEhCacheManager.put(key, isFilter);
    	}
        return isFilter;
    }
    
    /**
     * 根据组织ID查询该组织下级组织。
     * @param orgId 待查询的组织ID。
     * @param filterId 过滤组织id。
     * @return 该组织的直接下级组织列表。
     * @throws Exception 如果查询组织时出现异常，抛出异常。
     */
    @SuppressWarnings("unchecked")
	private List queryOrgChildren(String orgId, String filterId) throws Exception{
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "queryOrgUsers", orgId, filterId);
    	List list = (List)MethodEhCacheManager.get(key);
    	if(list==null){
    		list = new ArrayList();
    		// Selects only the direct children of orgId, narrowed to those whose parentids contain
    		// filterId when one is given. Unlike the other helpers, the result is copied into a
    		// new ArrayList rather than wrapped with Arrays.asList.
    		StringBuffer sb = new StringBuffer("select a from UmOrg a where a.parentid ='");
    		sb.append(String.valueOf(orgId).replace("'", "''")).append("' ");
    		if(filterId!=null&&!"".equals(filterId)){
    			//获取所有父亲节点中包含指定id的组织
    			sb.append(" and a.parentids like '%").append(filterId.replace("'", "''")).append("%' ");
    		}
    		
    		sb.append(" order by a.parentnames,a.orgname,a.showorder");
    		
    		Pagelet let = urmsAdaptor.doFind(sb.toString());
        	list.addAll(java.util.Arrays.asList(let.getPageList()));
        	MethodEhCacheManager.put(key, list);
    	}
        return list;
    }
    
    /**
     * 判断某个组织下是否没有位于指定组织id下的下级组织。
     * @param orgId 指定组织id。
     * @param filterId 过滤组织id。
     * @return 如果该组织没有位于过滤组织id下的下级组织返回true，否则返回false。
     * @throws Exception 如果判断过程出错，抛出异常。
     */
    private boolean isFilterOrg(String orgId, String filterId) throws Exception {
    	String key = MethodEhCacheManager.getCacheKey(this.getClass(), "isFilterOrg", orgId, filterId);
    	Boolean isFilter = (Boolean)MethodEhCacheManager.get(key);
    	if(isFilter==null){
    		// Counts the same set of rows that queryOrgChildren returns for the same arguments;
    		// zero gives true.
    		StringBuffer sb = new StringBuffer("select count(a.showorder) from UmOrg a where a.parentid ='");
    		sb.append(String.valueOf(orgId).replace("'", "''")).append("' ");
    		
    		if(filterId!=null&&!"".equals(filterId)){
    			//获取所有父亲节点中包含指定id的组织
    			sb.append(" and a.parentids like '%").append(filterId.replace("'", "''")).append("%' ");
    		}
    		
    		Pagelet let = urmsAdaptor.doFind(sb.toString());
    		Object[] counts = let.getPageList();
    		
    		Integer count = (Integer)counts[0];
    		
    		isFilter = count.intValue()==0;
    		MethodEhCacheManager.put(key, isFilter);
    	}
        return isFilter;
    }
    
    /**
     * 加载根据路由过滤字段的值对应的过滤组织ID。
     * @param request HttpServletRequest对象。
     * @return 过滤组织ID，没有时返回null。
     */
    private String getFilterId(HttpServletRequest request) throws Exception{
    	// Two-step lookup: the routeId parameter names another request parameter whose value is
    	// "code_level". For example, routeId=r7 and r7=X_2 give code X and level 2 for
    	// OrgSelectHelper.getFilterId.
    	String filterId = null;
    	LogonVO logon = WebHelper.getLogon(request);
    	String routeId = com.torbedex.bpaf.common.helper.StringHelper.convertStringNull(request.getParameter("routeId"));
    	
        // With no route id, or with an empty value for it, no filter applies and null is returned.
        if("".equals(routeId)){
        	return filterId;
        }else{
        	//解析routeId对应的路由过滤组织和路由过滤层级
        	String filterCode_filterLevel = com.torbedex.bpaf.common.helper.StringHelper.convertStringNull(request.getParameter(routeId));
        	if(!"".equals(filterCode_filterLevel)){
        		// There is no fallback here: a value without "_" or with a non-numeric level
        		// throws, whereas initData defaults the level to 1.
        		String[] filter = filterCode_filterLevel.split("_");
        		
        		String filterCode = filter[0];
        		String filterLevel = filter[1];
        		
        		filterId = OrgSelectHelper.getFilterId(logon, filterCode, Integer.parseInt(filterLevel));
        	}
        }
        
        return filterId;
    }
	
    /**
     * Builds the dialog's initial state as one line of script: activity JSON, whether an opinion
     * is required, the user's saved opinions, split mode, single-select flag, and either
     * canNoRoute or the route lists split into defaultActorMaps, defaultRouteMaps and routeMaps.
     */
    @SuppressWarnings("unchecked")
	public ActionForward initData(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)throws Exception{
    	
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	// Declared as XML, but the body written below is a run of JavaScript statements.
    	response.setContentType("text/xml;charset=GBK"); 
    	
    	PrintWriter out = response.getWriter();
    	
    	WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
        WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
        LogonVO logon = WebHelper.getLogon(request);
    	
        StringBuffer sb = new StringBuffer("");
        
        // Both values come from the workflow operator built for this request; either may be null,
        // and each later use checks for that.
        WfActivity wfActivity = wfOperator.getCurrentActivity();
        List<WfRoute> routeList = wfOperator.getCurrentRoutes();
        
        String splitmode = "";
        if(wfActivity!=null){
        	//获取节点
        	String activityJson = JsonUtil.getJsonString4JavaPOJO(wfActivity, new String[0], "yyyy-MM-dd");
            sb.append("EiacOpt.activity=").append(activityJson).append(";");
        	// With no activity, or a null split mode, splitMode is written as an empty string and
        	// isSingleSelect becomes false.
        	if(wfActivity.getSplitmode()!=null){
        		splitmode = wfActivity.getSplitmode();
        	}
        	
        	String operation = StringHelper.convertStringNull(wfActivity.getOperation());
        	//判断意见是否必填
        	if(operation.indexOf("BV_BTCLYJ")>-1){
        		sb.append("EiacOpt.opinionNotNull=true;");
        	}
        }
		
        //加载意见
        Pagelet let = urmsAdaptor.queryOpinionByUserId(logon.getUserid());
        // Opinions are free text, so each one goes through escapeJsString before being placed in a
        // single-quoted literal.
        Object[] pageList = let.getPageList();
        for(int i=0;i<pageList.length;i++){
	        	UmOpinion op = (UmOpinion)pageList[i];
	        	sb.append("EiacOpt.opinions.push('").append(escapeJsString(op.getOpinioncontent())).append("');");
        }
        
        sb.append(new StringBuilder("EiacOpt.splitMode='").append(splitmode).append("';").toString());
        //是否单选
        sb.append("EiacOpt.isSingleSelect= ").append("XOR".equals(splitmode)).append(";");
        // canNoRoute is written only when there are no routes. It is true for AND or LOOP operate
        // modes or for an assisting activity instance, and false otherwise.
        if(routeList==null||routeList.size()==0){
        	WfActivityInstance wfaInstance = wfOperator.getCurrentActivityInstance();
        	if(wfActivity!=null&&("AND".equals(wfActivity.getOperatemode())||"LOOP".equals(wfActivity.getOperatemode()))){
            	sb.append("EiacOpt.canNoRoute=true;");
            }else if(wfaInstance!=null&&wfaInstance.isAssist()){
            	sb.append("EiacOpt.canNoRoute=true;");
            }else{
            	sb.append("EiacOpt.canNoRoute=false;");
            }
        }else{
        	// If any route alias occurs as a substring of showRoutes, only the matching routes are
        	// listed; if none matches, or the parameter is absent, all routes are listed. Example:
        	// aliases a1, a2, a3 with showRoutes "a1,a3" list a1 and a3.
        	String showRoutes = request.getParameter("showRoutes");
            boolean showAllRoutes = true;
            
            if(showRoutes!=null&&!"".equals(showRoutes)){
            	for(int i=0;i<routeList.size();i++){
            		WfRoute route = routeList.get(i);
            		
            		String alias = route.getRoutealias();
            		
            		if(alias!=null&&!"".equals(alias)&&showRoutes.indexOf(alias)>-1){
            			showAllRoutes = false;
            			break;
            		}
            	}
            }
            
        	for(int i=0;i<routeList.size();i++){
        		WfRoute route = routeList.get(i);
        		String routeId = route.getRouteid();
        		String alias = com.torbedex.bpaf.common.helper.StringHelper.convertStringNull(route.getRoutealias());
        		
        		// When showAllRoutes is false, showRoutes is known to be non-null. An empty alias
        		// still passes, because indexOf("") returns 0.
        		if(showAllRoutes||(showRoutes.indexOf(alias)>-1)){
        			HashMap refData = new HashMap();
        			
        			String[] filter = null;
        			String filterCode_filterLevel = null;
        			// A request parameter named after the alias overrides the route's own filter;
        			// without an alias, the route definition is always used.
        			if(!"".equals(alias)){
                		filterCode_filterLevel = com.torbedex.bpaf.common.helper.StringHelper.convertStringNull(request.getParameter(alias));
                	}
					if(filterCode_filterLevel==null||"".equals(filterCode_filterLevel)){
						filter = OrgSelectHelper.getFilters(route);
						String filterCode =null;
				        if(filter!=null){
				        	filterCode = filter[0];
				        	
				        	// These three codes lose their leading B before lookup, e.g. BGS
				        	// becomes GS. Other codes pass through unchanged.
				        	if("BGS".equals(filterCode)||"BBM".equals(filterCode)||"BKS".equals(filterCode)){
				        		filterCode = filterCode.substring(1);
				        	}
				        	
				        	// The level defaults to 1 when filter[1] is absent or not a number,
				        	// since catching Exception also covers the out-of-bounds index.
				        	int filterLevel = 1;
				        	try{
				        		filterLevel = Integer.parseInt(filter[1]);
				        	}catch(Exception e){
				        		filterLevel = 1;
				        	}
				        	String filterId = OrgSelectHelper.getFilterId(logon, filterCode, filterLevel);
				        	
				        	// With a filter id, refData carries it as _FILTERDEP into
				        	// getCurrentWfActors below, and the code and level are recorded under
				        	// the route id in routeFilterHash. A null filter id records nothing
				        	// for this route.
				        	if(filterId!=null){
			        			refData.put("_FILTERDEP", filterId);
			        			sb.append("EiacOpt.routeFilterHash['").append(routeId).append("']={code:'")
			        			.append(filterCode).append("',level:").append(filterLevel).append("};");
			        		}
				        }
					}else{
						if(!"".equals(filterCode_filterLevel)){
		            		filter = filterCode_filterLevel.split("_");
		            		String filterCode = filter[0];
		            		int filterLevel = 1;
				        	try{
				        		filterLevel = Integer.parseInt(filter[1]);
				        	}catch(Exception e){
				        		filterLevel = 1;
				        	}
		            		
		            		String filterId = OrgSelectHelper.getFilterId(logon, filterCode, filterLevel);
		            		
		            		if(filterId!=null){
		            			refData.put("_FILTERDEP", filterId);
		            			sb.append("EiacOpt.routeFilterHash['").append(routeId).append("']={code:'")
		            			.append(filterCode).append("',level:").append(filterLevel).append("};");
		            		}
		            	}
					}
	            	
		            //判断指向是否结束节点
		            boolean isEnd = "S".equals(route.getIspointtoend())||"Y".equals(route.getIspointtoend());
		            
		            //默认路由或默认处理人
		            if("Y".equals(route.getIsdefaultroute())){
		            	// A default route to the end goes into defaultActorMaps with isEnd and no
		            	// actor.
		            	if(isEnd){
			            	//设置指向末节点默认路由
			            	sb.append("EiacOpt.defaultActorMaps.push({");
			            	sb.append("route:").append(JsonUtil.getJsonString4JavaPOJO(route, new String[0], "yyyy-MM-dd"));
			        		sb.append(",isEnd:true,isDefaultActor:true");
			        		sb.append("});");
			            }else{
			            	//判断后继节点处理人是否是默认处理人
			            	WfActorProperty actor = wfOperator.getCurrentWfActors(routeId, refData);
			            	// A default actor exists only when the route resolves to exactly one
			            	// owner of type YG. That owner's org id is then looked up as a user
			            	// id.
			            	Object[] at = actor.getOwnerOrgs();
			            	Org defaultOrg = null;
			            	if(at!=null&&at.length==1){
			            		Org t = (Org)at[0];
			            		if("YG".equals(t.getOrgtype())){
			            			defaultOrg = t;
			            		}
			            	}
			            	
			            	if(defaultOrg!=null){
			            		// If the user lookup returns null, only a warning is logged, and
			            		// this route ends up in none of the three lists.
			            		UmUser user = urmsAdaptor.findUserById(defaultOrg.getOrgid());
			            		
			            		if(user!=null){
			            			//设置默认处理人
			                    	sb.append("EiacOpt.defaultActorMaps.push({");
			                    	sb.append("route:").append(JsonUtil.getJsonString4JavaPOJO(route, new String[0], "yyyy-MM-dd"));
			                		
			                		sb.append(",actor:").append(JsonUtil.getJsonString4JavaPOJO(new Actor(user), new String[0], "yyyy-MM-dd"));
			                		
			                		sb.append(",isDefaultActor:true");
			                		sb.append("});");
			            		}else{
			            			//未在URMS中找到该用户
			            			logger.warn("默认处理人的路由："+route.getRoutename()+" 的默认处理人("+defaultOrg.getOrgname()+")在URMS中查找不到。");
			            		}
			            	}else{
			            		//设置默认路由但处理人不是默认的
			            		sb.append("EiacOpt.defaultRouteMaps.push({");
			                	sb.append("route:").append(JsonUtil.getJsonString4JavaPOJO(route, new String[0], "yyyy-MM-dd"));
			                	sb.append(",isDefaultRoute:true");
			                	sb.append("});");
			            	}
			            }
		            }else{
		            	//将路由信息放到MAP中
		            	sb.append("EiacOpt.routeMaps.push({");
			            // Non-default routes always go into routeMaps, whether or not they end the
			            // process.
			            sb.append("route:").append(JsonUtil.getJsonString4JavaPOJO(route, new String[0], "yyyy-MM-dd"));
			            sb.append(",isEnd:").append(isEnd);
		            	sb.append("});");
		            }
        		}
            	
            }
        }
        // CR and LF are stripped so the script arrives as a single line; println then adds one
        // trailing line separator.
        out.println(sb.toString().replaceAll("\n|\r", ""));
        return null;
    }
	
    /**
     * Resolves the actors of the route given by routeId, using the request's filter, and sorts the
     * owners into users (YG), roles (JS) and orgs (everything else). It emits data.org nodes keyed
     * "previousId_id", with "0_" at the top, plus data.role entries.
     */
    @SuppressWarnings("unchecked")
	public ActionForward getActors(ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)throws Exception{
    	// Must run before the first getParameter call, or parameters are already decoded with the
    	// container's default charset.
    	request.setCharacterEncoding("UTF-8");
    	
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	response.setContentType("text/xml;charset=GBK"); 
    	
    	PrintWriter out = response.getWriter();
    	
    	WFWebHelper wfWebHelper = WFWebHelper.getInstance(request);
        WFOperator wfOperator = WFOperator.getInstance(wfWebHelper);
        
        String routeId = request.getParameter("routeId");
        
        HashMap refData = new HashMap();
        
        String filterId = getFilterId(request);
        if(filterId!=null){
        	refData.put("_FILTERDEP", filterId);
        }
        
        StringBuffer sb = new StringBuffer("");
        
        WfActorProperty wfActor = wfOperator.getCurrentWfActors(routeId, refData);
        
        Object[] at = wfActor.getOwnerOrgs();
        
        // Ids collect with a trailing comma, e.g. "u1,u2,", a form that queryUsers and queryOrgs
        // both accept.
        StringBuffer userIds = new StringBuffer();
        StringBuffer orgIds = new StringBuffer();
        
        List roleList = new ArrayList();
        
        for(int i=0;at!=null&&i<at.length;i++){
        	Org org = (Org)at[i];
        	if("YG".equals(org.getOrgtype())){
        		userIds.append(org.getOrgid()).append(",");
        	}else if("JS".equals(org.getOrgtype())){
        		roleList.add(org);
        	}else{
        		orgIds.append(org.getOrgid()).append(",");
        	}
        }
        
        // Creates data.org or data.role only when something will be assigned into it; with no
        // actors at all the body is empty.
        if(userIds.length()>0||orgIds.length()>0){
        	sb.append("data.org={};");
        }
        
        if(roleList.size()>0){
        	sb.append("data.role={};");
        }
        
        //如果有处理人员则加载处理人员
        List userList = queryUsers(userIds.toString());
        
        HashMap userMap = new HashMap();
        // For each user, every ancestor in parentIds is emitted once, with userMap preventing
        // repeats. Example: parentIds A,B,C give keys 0_A, A_B and B_C, only B_C is marked leaf,
        // and the user is pushed into B_C's childUsers.
        for(Object object : userList){
        	UmUser user = (UmUser)object;
        	Actor actor = new Actor(user);
        	String[] parentIds = actor.getParentIdArray(",");
        	String[] parentNames = actor.getParentNameArray("-");
        	String index = "";
        	for(int j=0;j<parentIds.length;j++){
        		String parentId = parentIds[j];
        		if(!userMap.containsKey(parentId)){
        			userMap.put(parentId, parentId);
        			String parentName = parentNames[j];
        			// parentNames[j] is taken to belong to parentIds[j], so both arrays from Actor
        			// must line up one-to-one.
        			String parentIndex = j==0?"0":parentIds[j-1];
        			index = new StringBuilder(parentIndex).append("_").append(parentId).toString();
        			sb.append("data.org['").append(index).append("']={id:'").append(parentId).append("',text:'");
        			sb.append(parentName).append("',isLeaf:").append(j==(parentIds.length-1));
        			sb.append(",isLoad:true,childUsers:[],hasGetUsers:true};");
        		}
        	}
        	
        	// Each user needs at least one parent id; the key is rebuilt from the last two
        	// ancestors so it matches the node emitted above.
        	index = new StringBuilder(parentIds.length>1?parentIds[parentIds.length-2]:"0")
        	.append("_").append(parentIds[parentIds.length-1]).toString();
        	
        	sb.append("data.org['").append(index).append("'].childUsers.push(");
        	sb.append(JsonUtil.getJsonString4JavaPOJO(actor, new String[0], "yyyy-MM-dd")).append(");");
        }
        
        //如果有组织则加载组织
        List orgList = queryOrgs(orgIds.toString());
        
        // The root org, the first element from getOrgRoot, is used so that a selected root gets
        // the key prefix "0" instead of a parent id.
        Pagelet let = urmsAdaptor.getOrgRoot();
        UmOrg root = (UmOrg)let.getPageList()[0];
        
        boolean isLeaf = false;
        HashMap orgMap = new HashMap();
        for(Object object : orgList){
        	UmOrg org = (UmOrg)object;
        	Actor actor = new Actor(org);
        	String[] parentIds = actor.getParentIdArray(",");
        	String[] parentNames = actor.getParentNameArray("-");
        	String index = "";
        	for(int j=0;j<parentIds.length;j++){
        		String parentId = parentIds[j];
        		// Skips ancestors already emitted for users or earlier orgs. Ancestor nodes here
        		// are always non-leaf with hasGetUsers.
        		if(!orgMap.containsKey(parentId)&&!userMap.containsKey(parentId)){
        			orgMap.put(parentId, parentId);
        			String parentName = parentNames[j];
        			String parentIndex = j==0?"0":parentIds[j-1];
        			index = new StringBuilder(parentIndex).append("_").append(parentId).toString();
        			sb.append("data.org['").append(index).append("']={id:'").append(parentId).append("',text:'");
        			sb.append(parentName).append("',isLeaf:false,isLoad:true,childUsers:[],hasGetUsers:true};");
        		}
        	}
        	
        	// Unlike the ancestors, the selected org's own node uses the real child count for
        	// isLeaf and is marked canGetUsers, so its users are not included in this response.
        	isLeaf = this.isLeaf(org.getOrgid());
        	
        	index = new StringBuilder(org.getOrgid().equals(root.getOrgid())?"0":actor.getParentId())
        	.append("_").append(actor.getActorId()).toString();
        	
        	sb.append("data.org['").append(index).append("']={id:'").append(actor.getActorId()).append("',text:'")
        	.append(actor.getActorName()).append("',isLeaf:").append(isLeaf).append(",childUsers:[],canGetUsers:true};");
        }
        
        //加载组织角色
        HashMap roleMap = new HashMap();
        for(Object object : roleList){
        	Org org = (Org)object;
        	String id = org.getOrgid();
        	String name = org.getOrgname();
        	
        	// roleMap drops duplicate role ids. Roles with no users under filterId are hidden, and
        	// the rest are listed flat under "0_id" as leaves.
        	if(roleMap.containsKey(id)) continue;
        	
        	roleMap.put(id, id);
        	
        	boolean isFilter = isFilterRole(id, filterId);
        	if(isFilter) continue;
        	sb.append("data.role['0_").append(id).append("']={id:'").append(id).append("',text:'").append(name).append("',isLeaf:true};");
        }
    	
        out.println(sb.toString().replaceAll("\n|\r", ""));
        return null;
    }
    
    /**
     * Saves one opinion phrase for the current user and answers T when it is created, or F when it
     * already exists or any call fails. A missing opinion parameter makes URLDecoder throw before
     * the try block, so that error propagates instead of producing F.
     */
    public ActionForward addOpinion(
    		ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)throws Exception{
    	request.setCharacterEncoding("UTF-8");
    	
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	response.setContentType("text/xml;charset=GBK"); 
    	
    	PrintWriter out = response.getWriter();
    	
    	LogonVO logon = WebHelper.getLogon(request);
    	
    	String opinion = request.getParameter("opinion");
    	// The value is URL-decoded once more after the container's own decoding, so any "+" in it
    	// becomes a space.
    	opinion = URLDecoder.decode(opinion, "UTF-8");
    	
    	String responseText = "";
    	
    	UmOpinion umOpinion = new UmOpinion();
        umOpinion.setOpinioncontent(opinion);
        umOpinion.setOwner(logon.getUserid());

        try{
        	boolean isExist = urmsAdaptor.isExistOpinion(opinion, logon.getUserid());
        	if(!isExist){
        		urmsAdaptor.createOpinion(umOpinion);
        		responseText = "T";
        	}else{
        		responseText = "F";
        	}
        }catch(Exception e){
        	responseText = "F";
        }
        
        out.println(responseText);
        return null;
    }
    
    @SuppressWarnings("unchecked")
	public ActionForward delOpinion(
    		ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)throws Exception{
    	
    	request.setCharacterEncoding("UTF-8");
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache"); 
    	response.setContentType("text/xml;charset=GBK");
    	
    	PrintWriter out = response.getWriter();
    	LogonVO logon = WebHelper.getLogon(request);
    	
    	String opinions = request.getParameter("opinions");
    	opinions = URLDecoder.decode(opinions, "UTF-8");
    	String responseText = "";
    	
    	try{
    		String[] opinionArr = opinions.split(",");
    		
    		StringBuffer hql = new StringBuffer("select opinionid from UmOpinion where opinioncontent in (");
    		for(int k=0;k<opinionArr.length;k++){
    			//转义单引号，避免拼接的HQL被篡改
    			hql.append("'").append(opinionArr[k].replace("'", "''")).append("'");
    			if(k<opinionArr.length-1) hql.append(",");
    		}
    		
    		// The owner condition limits the lookup, and so the deletion, to the logged-in user's
    		// opinions.
    		hql.append(") and owner = '").append(logon.getUserid()).append("'");
    		
    		Pagelet let = urmsAdaptor.doFind(hql.toString());
    		Object[] pageList = let.getPageList();
    		// Each page entry is a selected opinionid, cast to String. With no matches, an empty
    		// array is passed to the delete and the reply is still T.
    		String[] ids = new String[pageList.length];
    		for(int i=0;i<pageList.length;i++){
    			ids[i] = (String)pageList[i];
    		}
    		
    		urmsAdaptor.deleteOpinionByIds(ids);
    		responseText = "T";
    	}catch(Exception e){
    		responseText = "F";
    	}
    	
        out.println(responseText);
        return null;
    }
    
    /**
     * Lazy-loads the direct children of parentId into the tree named by treeId, one addNode call
     * per child. Node keys grow by appending: parentIndex 0_A with child B gives 0_A_B. A missing
     * parentIndex becomes "null".
     */
    public ActionForward getOrgTree(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)throws Exception{
    	// This handler reads parameters as GBK, while getActors and the opinion handlers use
    	// UTF-8.
    	request.setCharacterEncoding("GBK");
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	response.setContentType("text/xml;charset=GBK");
    	
    	String treeId = request.getParameter("treeId");
    	String parentIndex = request.getParameter("parentIndex");
    	
    	String orgId = request.getParameter("parentId");
    	
    	String filterId = getFilterId(request);
        
        StringBuffer sb = new StringBuffer();
        
        List list = queryOrgChildren(orgId, filterId);
        
        for(int i=0;i<list.size();i++){
        	UmOrg org = (UmOrg)list.get(i);
        	String index = new StringBuilder(String.valueOf(parentIndex)).append("_").append(org.getOrgid()).toString();
        	boolean isLeaf = this.isLeaf(org.getOrgid());
        	sb.append("gdcn.getComp('").append(escapeJsString(treeId)).append("').addNode('").append(escapeJsString(index)).append("',{id:'").append(org.getOrgid());
        	sb.append("',text:'").append(org.getOrgname()).append("',isLeaf:").append(isLeaf).append(",childUsers:[],canGetUsers:true},true);");
        }
        
        // Written with write rather than println, so no trailing line separator follows.
        response.getWriter().write(sb.toString().replaceAll("\n|\r", ""));
    	return null;
    }
    
    /**
     * Returns the users of orgId as a JSON array of Actor objects, comma-separated; an org without
     * users yields "[]".
     */
    public ActionForward getOrgUsers(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)throws Exception{
    	request.setCharacterEncoding("GBK");
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	response.setContentType("text/xml;charset=GBK");
    	
    	String orgId = request.getParameter("orgId");
    	
        StringBuffer sb = new StringBuffer();
        
        Pagelet let = urmsAdaptor.queryOrgUsers(orgId);
        Object[] users = let.getPageList();
        
        sb.append("[");
        for(int j=0;j<users.length;j++){
        	UmUser user = (UmUser)users[j];
        	
        	Actor actor = new Actor(user);
        	sb.append(JsonUtil.getJsonString4JavaPOJO(actor, new String[0], "yyyy-MM-dd"));
        	
        	if(j<users.length-1){
        		sb.append(",");
        	}
        }
        sb.append("]");
        response.getWriter().write(sb.toString().replaceAll("\n|\r", ""));
    	return null;
    }
    
    /**
     * Same array format as getOrgUsers, but the users come from queryRoleUsers, narrowed by the
     * request's route filter and ordered by ancestry names, user name and showorder.
     */
    public ActionForward getRoleUsers(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)throws Exception{
    	request.setCharacterEncoding("GBK");
    	//response不缓存
    	response.setHeader("Cache-Control","no-cache");
    	response.setContentType("text/xml;charset=GBK");
    	
    	String roleId = request.getParameter("roleId");
    	
    	String filterId = getFilterId(request);
    	
        StringBuffer sb = new StringBuffer();
        
        List users = queryRoleUsers(roleId, filterId);
        
        sb.append("[");
        for(int j=0;j<users.size();j++){
        	UmUser user = (UmUser)users.get(j);
        	
        	Actor actor = new Actor(user);
        	sb.append(JsonUtil.getJsonString4JavaPOJO(actor, new String[0], "yyyy-MM-dd"));
        	
        	if(j<users.size()-1){
        		sb.append(",");
        	}
        }
        sb.append("]");
        response.getWriter().write(sb.toString().replaceAll("\n|\r", ""));
    	return null;
    }
}
