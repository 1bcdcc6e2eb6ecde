/*
 * Narrows a set of workflow submission targets (Org entries) to those inside an organisation taken
 * from the operator's ancestor chain, and builds display rows that trace a process instance.
 * filter() asks getFilterId for an org id picked by type and level from the user's parentids and
 * parenttypes, then splits the targets into users, orgs and roles. For the four post codes it
 * keeps only the holder of that post through HQL run by urmsAdaptor; for any other code it calls
 * filterUsers, filterOrgs and filterRoles. getProcessTrace reads the trace, the instance and the
 * process definition through wfeAdaptor, orders the activity instances, adds synthetic routes and
 * emits one row per source activity, then pending workitems and a closing status row. Both
 * adaptors are injected through setters and must be set before these methods run.
 */
package com.torbedex.bpaf.wfe.engine;

import com.torbedex.bpaf.common.helper.DateHelper;
import com.torbedex.bpaf.common.helper.WFOperator;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.work.web.form.ProcessTraceForm;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfWorkitem;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * 提交对象过滤及流程节点执行结果查询
 * </p>
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Explain implements Serializable {
	private static final long serialVersionUID = -5964408678902337911L;
	private Logger logger = Logger.getLogger(getClass());
	/**
	 * URMS系统服务适配器
	 */
	private UrmsAdaptor urmsAdaptor;
	// Used only by getProcessTrace and injected through setWfeAdaptor.
	private WfeAdaptor wfeAdaptor;

	/**
	 * 设置URMS系统服务适配器
	 * 
	 * @param urmsAdaptor
	 *            URMS系统服务适配器
	 */
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 提交过滤功能
	 * 
	 * @param orgs
	 *            合法的提交对象
	 * @param userId
	 *            操作者用户ID
	 * @param filterCode
	 *            过滤组织类型
	 * @param filterLevel
	 *            过滤组织级别 1 表示最高级别 -1表示最低级别
	 * @param others
	 *            扩展
	 * @return 符合过滤条件的提交对象
	 */
	public Object[] filter(Object[] orgs, String userId, String filterCode,
			String filterLevel, String others) throws Exception {
		// A null array comes back as null and an empty one as the same empty array.
		if (orgs == null || orgs.length == 0) {
			return orgs;
		}
		// Without a filter code nothing is filtered, and the caller's own array is returned
		// unchanged.
		if (filterCode == null || filterCode.trim().length() == 0) {
			return orgs;
		}
		if (filterLevel == null || filterLevel.trim().length() == 0) {
			// A missing level defaults to -1, which makes getFilterId take the last matching
			// ancestor in the user's parent list.
			filterLevel = "-1";
		}
		// 得到过滤的组织ID
		String filterIds = this.getFilterId(userId, filterCode, filterLevel);
		// 不符合过滤的要求,返回空提交对象
		if (filterIds == null || filterIds.trim().length() == 0) {
			// An unresolved filter id (unknown user, bad parent data, no ancestor of the type,
			// level 0) removes every target. This is unlike the early returns above, which keep
			// every target.
			return new Org[0];
		}
		// 下面进行具体的过滤操作
		List<Org> userOrgs = new ArrayList<Org>();// 用户组织
		List<Org> orgOrgs = new ArrayList<Org>();// 其他组织如:BBM-部办共同类型，部门类型等
		List<Org> roleOrgs = new ArrayList<Org>();// 角色组
		// 首先我们得到要过滤的组织
		for (int i = 0; i < orgs.length; i++) {
			// Every element must be an Org, or the cast throws ClassCastException.
			Org org = (Org) orgs[i];
			String orgType = org.getOrgtype();
			// Entries of type WG are added to no list, so they do not appear in the returned
			// array.
			if ("YG".equals(orgType)) {
				userOrgs.add(org);
			} else if ("JS".equals(orgType)) {
				roleOrgs.add(org);
			} else if ("WG".equals(orgType)) {
				// 外部人员不过滤
				// 其余的作为组织来过滤
			} else {
				orgOrgs.add(org);
			}
		}
		// Set only for the four post codes. When it is non-null, all three groups take the special
		// branch and are reduced to individual persons.
		String specialFilterId = null;
		if ("FZR".equals(filterCode) || "LDR".equals(filterCode)
				|| "SFY".equals(filterCode) || "MS".equals(filterCode)) {
			UmOrg umOrg = null;
			// For these codes getFilterId picks from all ancestors regardless of type, so
			// filterIds is one org id chosen by level.
			umOrg = urmsAdaptor.findOrgById(filterIds);
			// 取该组织的负责人/领导/收发员/秘书
			if (umOrg != null) {
				// FZR maps to the principal, LDR to the leader, SFY to the incomeman and MS to the
				// secretary. The value may list several user ids.
				specialFilterId = "FZR".equals(filterCode) ? umOrg
						.getPrincipal()
						: ("LDR".equals(filterCode) ? umOrg.getLeader()
								: ("SFY".equals(filterCode) ? umOrg
										.getIncomeman() : umOrg.getSecretary()));
			}
			if (specialFilterId == null) {
				// A non-null placeholder keeps the special branch active even when the org has no
				// such person or was not found.
				specialFilterId = "__";
			}
		}
		// 用于去掉重复的处理人
		Map<String, Org> map = new HashMap<String, Org>();
		if (userOrgs.size() > 0) {
			if (specialFilterId != null) {
				// 说明要特殊过滤了
				List<Org> temp = new ArrayList<Org>();
				for (Org org : userOrgs) {
					// 只保留ID包含在specialFilterId中的用户，并过滤掉重复的处理人
					if (specialFilterId.indexOf(org.getOrgid()) > -1
							&& !map.containsKey(org.getOrgid())) {
						temp.add(org);
						map.put(org.getOrgid(), org);
					}
				}
				userOrgs = temp;
			} else {
				// 一般过滤
				userOrgs = filterUsers(filterIds, userOrgs);
			}
		}
		if (orgOrgs.size() > 0) {
			if (specialFilterId != null) {
				// 说明要特殊过滤了
				StringBuffer pHQL = new StringBuffer();
				// params[0] binds the first placeholder, which tests that the user id appears in
				// the post value. Each later slot is a like pattern for one target org.
				Object[] params = new Object[orgOrgs.size() + 1];
				params[0] = specialFilterId;
				for (int i = 0; i < orgOrgs.size(); i++) {
					Org org = orgOrgs.get(i);
					pHQL.append(" u.parentids like ? ");
					params[i + 1] = "%" + org.getOrgid() + "%";
					if (i < orgOrgs.size() - 1) {
						pHQL.append(" or ");
					}
				}
				// With targets A and B the params are [special, "%A%", "%B%"]. Users whose
				// parentids contain either org and whose id occurs in the post value are selected.
				String hql = 
					new StringBuilder("select distinct u from UmUser u where ? like '%'||u.userid||'%' and (")
									  .append(pHQL.toString())
									  .append(")").toString();
				// 还原成人员查找
				Object[] pageList = urmsAdaptor.doFind(hql, params)
						.getPageList();
				if (pageList.length > 0) {
					for (Object object : pageList) {
						UmUser user = (UmUser) object;
						// 还原成处理人
						Org org = WFOperator.getWfOrg(user);
						if (!map.containsKey(org.getOrgid())) {
							map.put(org.getOrgid(), org);
							userOrgs.add(org);
						}
					}
				}
				// 将其他的组织过滤完成后，不需要再进行过滤了
				orgOrgs.clear();
			} else {
				// 一般过滤
				orgOrgs = filterOrgs(filterIds, orgOrgs);
			}
		}
		if (roleOrgs.size() > 0) {
			if (specialFilterId != null) {
				// 说明要特殊过滤了
				StringBuffer pHQL = new StringBuffer();
				// Same parameter layout as the org branch, but matched against UmUserRole.roleids.
				// The join u.userid = ur.orgid ties each role record to its user.
				Object[] params = new Object[roleOrgs.size() + 1];
				params[0] = specialFilterId;
				for (int i = 0; i < roleOrgs.size(); i++) {
					Org org = roleOrgs.get(i);
					pHQL.append(" ur.roleids like ? ");
					params[i + 1] = "%" + org.getOrgid() + "%";
					if (i < roleOrgs.size() - 1) {
						pHQL.append(" or ");
					}
				}
				// 此处要用角色均涵盖的人才能拥有该角色
				String hql = 
					new StringBuilder("select distinct u from UmUser u,UmUserRole ur where ? like '%'||u.userid||'%' and (")
									  .append(pHQL.toString())
				  					  .append(") and u.userid = ur.orgid").toString();
				Object[] pageList = urmsAdaptor.doFind(hql, params)
						.getPageList();
				if (pageList.length > 0) {
					for (Object object : pageList) {
						UmUser user = (UmUser) object;
						// 还原成处理人
						Org org = WFOperator.getWfOrg(user);
						if (!map.containsKey(org.getOrgid())) {
							map.put(org.getOrgid(), org);
							userOrgs.add(org);
						}
					}
				}
				// 合并到人员中
				// 将其他的组织过滤完成后，不需要再进行过滤了
				roleOrgs.clear();
			} else {
				// 一般过滤
				roleOrgs = filterRoles(filterIds, roleOrgs);
			}
		}
		// Result order is user targets (including persons derived from orgs and roles), then the
		// remaining orgs, then the remaining roles.
		List<Org> list = new ArrayList<Org>();
		// 添加所有提交对象
		list.addAll(userOrgs);
		list.addAll(orgOrgs);
		list.addAll(roleOrgs);
		Org[] temp = new Org[list.size()];
		list.toArray(temp);
		return temp;
	}

	/**
	 * 根据条件得到过滤ID
	 * 
	 * @param userId
	 *            操作者用户ID
	 * @param filterCode
	 *            过滤组织类型
	 * @param filterLevel
	 *            过滤组织级别 1 表示最高级别 -1表示最低级别
	 * @return 过滤ID 是组织 ID
	 */
	public String getFilterId(String userId, String filterCode,
			String filterLevel) {
		// Returns null for any null argument, and filter treats null as no match.
		if (userId == null || filterCode == null || filterLevel == null) {
			return null;
		}

		String filterId = "";
		int level = -1;
		try {
			if ("BGS".equals(filterCode) || "BBM".equals(filterCode)
					|| "BKS".equals(filterCode)) {
				// The three codes drop their first character, so "BBM" is compared against parent
				// types as "BM".
				filterCode = filterCode.substring(1);
			}
			// A level that is not an integer falls back to -1, the last matching ancestor.
			level = Integer.parseInt(filterLevel);
		} catch (Exception ex) {
			// ignore this exception
			level = -1;
		}
		UmUser user = null;
		try {
			// A lookup failure is logged and yields null rather than propagating.
			user = urmsAdaptor.findUserById(userId);
		} catch (Exception e) {
			logger.error("urmsAdaptor.findUserById(userId)调用错误:userId="+userId);
			return null;
		}
		if (user == null) {
			logger.error("过滤用户id无效(注意如果是超级用户id也一样无效):userId="+userId);
			return null;
		}
		String _pids = user.getParentids();
		String _ptypes = user.getParenttypes();
		if (_pids == null || _pids.trim().length() == 0 || _ptypes == null
				|| _ptypes.trim().length() == 0) {
			logger.error("过滤用户的父组织信息不正确，请执行更新组织数据功能（组织管理-更新组织数据）:userId="+userId);
			return null;
		}
		// pids and ptypes are parallel: index i of each describes the same ancestor, so their
		// lengths must match.
		String[] pids = _pids.split(",");
		String[] ptypes = _ptypes.split(",");
		if (pids.length != ptypes.length) {
			logger.error("过滤用户的父组织id和类型不匹配，请执行更新组织数据功能（组织管理-更新组织数据）:userId="+userId);
			return null;
		}
		String[] temp = null;
		if ("FZR".equals(filterCode) || "LDR".equals(filterCode)
				|| "SFY".equals(filterCode) || "MS".equals(filterCode)) {
			// Post codes consider every ancestor; other codes keep only ancestors whose type
			// equals the code, in their original order.
			temp = pids;
		} else {
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < ptypes.length; i++) {
				String ptype = ptypes[i];
				if (ptype.equals(filterCode)) {
					list.add(pids[i]);
				}
			}
			// 得到了所有类型符合的父组织
			temp = new String[list.size()];
			list.toArray(temp);
		}
		// Returns "" when nothing matches or when the level is 0.
		if (temp.length == 0 || level == 0) {
			return filterId;
		}
		// With temp [A,B,C]: level -1 gives C and -2 gives B, while -5 exceeds the length, is
		// forced to 1 and gives C. Level 2 gives B and level 9 is clamped to 3, giving C.
		boolean fs = level < 0;
		int n = Math.abs(level);
		if (fs) {
			if (n > temp.length) {
				n = 1;// 强制为1
			}
			// 从末尾往前取第n个
			filterId = temp[temp.length - n];
		} else {
			if (n > temp.length) {
				n = temp.length;// 强制为最大值
			}
			// 从开头往后取第n个
			filterId = temp[n - 1];
		}
		return filterId;
	}

	/**
	 * 过滤用户
	 * 
	 * @param filterIds
	 * @param orgs
	 * @return
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	private List<Org> filterUsers(String filterIds, List<Org> orgs)
			throws RemoteException, UrmsException {
		// Keeps user targets whose parentids contain any comma-separated filter id. The query
		// returns matching ids, and those ids are mapped back to the caller's Org objects.
		List<Org> temp = new ArrayList<Org>();
		Map<String, Org> map = new HashMap<String, Org>();

		// 首先构造查询的用户ID
		StringBuffer where = new StringBuffer();
		List<Object> whereParams = new ArrayList<Object>();
		for (int i = 0; i < orgs.size(); i++) {
			Org org = orgs.get(i);
			// If a user id appears twice in the input, the later Org replaces the earlier one in
			// the map.
			map.put(org.getOrgid(), org);

			where.append(" u.userid = ? ");
			whereParams.add(org.getOrgid());

			if (i < orgs.size() - 1) {
				where.append(" or ");
			}
		}

		StringBuffer filterWhere = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		String[] filterIdArray = filterIds.split(",");
		for (int i = 0; i < filterIdArray.length; i++) {
			
			filterWhere.append(" u.parentids like ? ");
			params.add("%" + filterIdArray[i] + "%");

			if (i < filterIdArray.length - 1) {
				filterWhere.append(" or ");
			}
		}
		// Filter patterns must come before the target ids, because the HQL puts the filter group
		// before the id group.
		params.addAll(whereParams);

		String hql = new StringBuilder("select u.userid from UmUser u where (")
										.append(filterWhere.toString())
										.append(") and (")
										.append(where.toString())
										.append(")")
										.toString();

		// 转化成处理人到范围
		Object[] pageList = urmsAdaptor.doFind(hql, params.toArray()).getPageList();
		// Result order follows the query, not the input. Ids missing from the map are dropped.
		if (pageList.length > 0) {
			for (Object object : pageList) {
				String id = (String) object;
				// 得到原来的处理人
				Org org = map.get(id);
				if (org != null) {
					temp.add(org);
				}
			}

			return temp;
		}
		return temp;
	}

	/**
	 * 过滤组织
	 * 
	 * @param filterIds
	 * @param orgs
	 * @return
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	private List<Org> filterOrgs(String filterIds, List<Org> orgs)
			throws RemoteException, UrmsException {
		// Keeps org targets on the same branch as a filter org. Either the filter org is an
		// ancestor or the org itself (pcount), or the target is an ancestor or the org itself of
		// the filter org (scount).
		List<Org> temp = new ArrayList<Org>();
		Map<String, Org> map = new HashMap<String, Org>();

		// 首先构造查询的组织ID
		StringBuffer where = new StringBuffer();
		List<Object> whereParams = new ArrayList<Object>();
		for (int i = 0; i < orgs.size(); i++) {
			Org org = orgs.get(i);
			map.put(org.getOrgid(), org);

			where.append(" u.orgid = ? ");
			whereParams.add(org.getOrgid());

			if (i < orgs.size() - 1) {
				where.append(" or ");
			}
		}

		StringBuffer filterWhere = new StringBuffer();
		List<Object> filterParams = new ArrayList<Object>();
		String[] filterIdArray = filterIds.split(",");
		for (int i = 0; i < filterIdArray.length; i++) {
			
			filterWhere.append(" p.orgid = ? ");
			filterParams.add(filterIdArray[i]);

			if (i < filterIdArray.length - 1) {
				filterWhere.append(" or ");
			}
		}
		// Filter ids are bound twice because filterWhere appears in both subqueries. The target
		// ids follow for the final group, matching placeholder order.
		List<Object> params = new ArrayList<Object>();
		params.addAll(filterParams);
		params.addAll(filterParams);
		params.addAll(whereParams);
		// Target u with parentids "R,D" and orgid "T" has path "R,D,T". With filter id D the path
		// contains D, so T is kept.
		String pcount = new StringBuilder("(select count(p.orgid) from UmOrg p where u.parentids||','||u.orgid like '%'||p.orgid||'%' and (" )
											   	        .append(filterWhere.toString())
											   	        .append("))>0")
											   	        .toString();
		// Reverse case: if the filter org's path "R,T,D" contains target id T, then T, an ancestor
		// of D, is kept.
		String scount = new StringBuilder("(select count(p.orgid) from UmOrg p where p.parentids||','||p.orgid like '%'||u.orgid||'%' and (" )
											   	        .append(filterWhere.toString())
											   	        .append("))>0")
											   	        .toString();

		String hql = new StringBuilder("select u.orgid from UmOrg u where ( " )
											  	        .append(pcount)
											  	        .append(" or ")
											  	        .append(scount)
											  	        .append(" ) and (")
											  	        .append(where.toString())
											  	        .append(")")
											  	        .toString();

		// 转化成处理人到范围
		Object[] pageList = urmsAdaptor.doFind(hql, params.toArray()).getPageList();
		if (pageList.length > 0) {
			for (Object object : pageList) {
				String id = (String) object;
				// 得到原来的处理人
				Org org = map.get(id);
				if (org != null) {
					temp.add(org);
				}
			}

			return temp;
		}
		return temp;
	}

	/**
	 * 过滤角色组
	 * 
	 * @param filterIds
	 * @param orgs
	 * @return
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	private List<Org> filterRoles(String filterIds, List<Org> orgs)
			throws RemoteException, UrmsException {
		// Keeps a role target only when at least one user holding that role sits under a filter
		// org.
		List<Org> temp = new ArrayList<Org>();
		Map<String, Org> map = new HashMap<String, Org>();

		// 首先构造查询的角色ID
		StringBuffer where = new StringBuffer();
		List<Object> whereParams = new ArrayList<Object>();
		for (int i = 0; i < orgs.size(); i++) {
			Org org = orgs.get(i);
			map.put(org.getOrgid(), org);

			where.append(" u.roleid = ? ");
			whereParams.add(org.getOrgid());

			if (i < orgs.size() - 1) {
				where.append(" or ");
			}
		}

		StringBuffer filterWhere = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		String[] filterIdArray = filterIds.split(",");
		for (int i = 0; i < filterIdArray.length; i++) {
			// Wrapping parentids and the pattern in commas makes the match hit a whole id. For
			// example ",R,D," matches "%,D,%", but ",R,DX," does not.
			filterWhere.append(" ','||s.parentids||',' like ? ");
			params.add("%," + filterIdArray[i] + ",%");

			if (i < filterIdArray.length - 1) {
				filterWhere.append(" or ");
			}
		}
		// Filter patterns first, then role ids, in placeholder order.
		params.addAll(whereParams);

		// 查询角色之前先确定是否有子级部门在其中
		String count = new StringBuilder(" (select count(s.userid) from UmUser s where s.userid=r.orgid and (" )
						  								 .append(filterWhere.toString())
						  								 .append("))>0 ")
						  								 .toString();
		// 一定有在部门的人拥有当前的角色时该角色才能满足当前的属性
		String hql = new StringBuilder("select distinct(u.roleid) from UmRole u,UmUserRole r where " )
										 .append(count)
					  					 .append(" and r.roleids like '%'||u.roleid||'%' and (")
					  					 .append(where.toString())
					  					 .toString();

		// Closes the parenthesis opened before the role id group.
		hql = new StringBuilder(hql).append(")").toString();
		// 转化成处理人到范围(可能有重复)
		// 所以加了一个DISTINCT,去掉重复的
		Object[] pageList = urmsAdaptor.doFind(hql, params.toArray()).getPageList();
		if (pageList.length > 0) {
			for (Object object : pageList) {
				String id = (String) object;
				// 得到原来的处理人
				Org org = map.get(id);
				if (org != null) {
					temp.add(org);
				}
			}
			return temp;
		}
		return temp;
	}
	
	// Builds one ProcessTraceForm per source activity instance describing where it was sent,
	// followed by rows for pending workitems and a closing row for a finished, stopped or
	// suspended instance. Synthetic routes (_SEND, _GQ, _ZEND, _WITHDRAW) are inserted to show
	// outcomes that have no real route.
	public List<ProcessTraceForm> getProcessTrace(String processInstanceId) throws Exception {
		List<ProcessTraceForm> processTraces = new ArrayList<ProcessTraceForm>();
		// Both lookups use the same id. The trace supplies activity instances, routes and
		// workitems.
		WfProcessTrace processTrace = wfeAdaptor.findWfProcessTraceById(processInstanceId);
		WfProcessInstance processInstance = wfeAdaptor.findWfProcessInstanceById(processInstanceId);
		
		Object[] activityInsts = processTrace.getActivityInstanceList();
		Object[] routeInsts = processTrace.getRouteInstanceList();
		Object[] workitemns = processTrace.getWorkitemnList();
		
		ProcessTraceForm form = null;
		// No activity instance yet, so a single message row is returned.
		if(activityInsts.length==0){
			//尚未有节点实例
			form = new ProcessTraceForm();
			form.setOthers("尚未绑定流程");
			processTraces.add(form);
			return processTraces;
		}else if("JS".equals(processInstance.getStatus()) && activityInsts.length==1){
			//流程开始后，第一个业务节点完成后就传到结束节点了
			WfActivityInstance from = (WfActivityInstance)activityInsts[0];
			// A JS instance with exactly one activity gets a row for it plus an end row. It
			// returns early without any route processing.
			form = new ProcessTraceForm();
			form.setSplitmsg(from.getSplitmsg());
			form.setActivityname(from.getActivityname());
			form.setExecutorname(from.getExecutorname());
			form.setCreatedate(DateHelper.converDateToLongStr(from.getCreatedate(),16));
			form.setCompletedate(DateHelper.converDateToLongStr(from.getCompletedate(),16));
			form.setStatus("(提交)->归档/结束");
			form.setExecutemsg(from.getExecutemsg());
			
			processTraces.add(form);
			//流程结束
			form = new ProcessTraceForm();
			form.setOthers("流程已经正常结束");
			processTraces.add(form);
			
			return processTraces;
		}
		
		// Each route map holds one route per activity instance id, so a later route with the same
		// endpoint overwrites an earlier one.
		Map activityInstMap = new HashMap();
		Map toRouteInstMap = new HashMap();
		Map fromRouteInstMap = new HashMap();
		Map workitemnMap = new HashMap();
		
		// Copied into an ArrayList because synthetic routes are inserted in place, which the
		// fixed-size Arrays.asList view would reject.
		List routeList = new ArrayList();
		routeList.addAll(Arrays.asList(routeInsts));
		//ctrlmsg=S(送出),Z(直接送到结束节点),Y(程序判断有待分发节点)
		for(int i=0;i<routeList.size();i++){
			WfRouteInstance o = (WfRouteInstance)routeList.get(i);
			fromRouteInstMap.put(o.getFromactivityinstid(),o);
			toRouteInstMap.put(o.getToactivityinstid(),o);
		}
		
		// The process definition is needed only for its first activity id, which is used as a
		// tie-breaker in the sort.
		WfProcess process = wfeAdaptor.findProcessById(processInstance.getProcessid());
		String firstActivityId = process.getFirstactivityid();
		//对节点进行排序
		Arrays.sort(activityInsts,new Comparator(){
			public int compare(Object o1, Object o2) {
				WfActivityInstance a1 = (WfActivityInstance)o1;
				WfActivityInstance a2 = (WfActivityInstance)o2;
				if(a1.getCreatedate().compareTo(a2.getCreatedate())==0){
					if(firstActivityId.equals(a1.getActivityid())&&firstActivityId.equals(a2.getActivityid())){
						return a1.getCreatedate().compareTo(a2.getCreatedate());
					}else if(firstActivityId.equals(a1.getActivityid())){
						return -1;
					}else if(firstActivityId.equals(a2.getActivityid())){
						return 1;
					}else{
						return a1.getCreatedate().compareTo(a2.getCreatedate());
					}
				}
				return a1.getCreatedate().compareTo(a2.getCreatedate());
			}
		});
		
		// Walks instances in sorted order and registers each one. Its ctrlmsg then selects which
		// synthetic route to insert.
		for(int i=0;i<activityInsts.length;i++){
			WfActivityInstance o = (WfActivityInstance)activityInsts[i];
			activityInstMap.put(o.getActivityinstanceid(),o);
			if(o.getCtrlmsg()!=null){
				// Checks run in order: a ctrlmsg starting with S gives _SEND; otherwise status GQ
				// gives _GQ; otherwise the comma-separated fields are examined.
				if(o.getCtrlmsg().startsWith("S")){
					//交给一个虚拟的发送节点
					WfRouteInstance r = new WfRouteInstance();
					r.setRouteid("_SEND");
					r.setFromactivityinstid(o.getActivityinstanceid());
					// No break, so index ends at the last route entering this instance. The
					// synthetic route goes right after it, and nothing is inserted if no route
					// enters.
					int index = -1;
					for(int j=0;j<routeList.size();j++){
						WfRouteInstance route = (WfRouteInstance)routeList.get(j);
						if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
							index = j;
						}
					}
					if(index!=-1){
						routeList.add(index+1,r);
					}
				}else if("GQ".equalsIgnoreCase(o.getStatus())){
					//被挂起
					WfRouteInstance r = new WfRouteInstance();
					r.setRouteid("_GQ");
					r.setFromactivityinstid(o.getActivityinstanceid());
					int index = -1;
					for(int j=0;j<routeList.size();j++){
						WfRouteInstance route = (WfRouteInstance)routeList.get(j);
						if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
							index = j;
						}
					}
					if(index!=-1){
						routeList.add(index+1,r);
					}
				}else{
					// For a value like "a,Z,b" the second field is Z and _ZEND is added. The
					// fourth field Y leads to the rework reconstruction below.
					String[] ctrlmsgs = o.getCtrlmsg().split(",");
					if(ctrlmsgs.length>=2 && "Z".equals(ctrlmsgs[1])){
						//传入了结束节点
						WfRouteInstance r = new WfRouteInstance();
						r.setRouteid("_ZEND");
						r.setFromactivityinstid(o.getActivityinstanceid());
						int index = -1;
						for(int j=0;j<routeList.size();j++){
							WfRouteInstance route = (WfRouteInstance)routeList.get(j);
							if(o.getActivityinstanceid().equals(route.getToactivityinstid())){
								index = j;
							}
						}
						if(index!=-1){
							routeList.add(index+1,r);
						}
					}else if(i<activityInsts.length-2 && ctrlmsgs.length>3 && "Y".equals(ctrlmsgs[3])){
						
						//加签退回 撤回 驳回 取回 退回后----------------
						WfRouteInstance toroute = (WfRouteInstance)toRouteInstMap.get(o.getActivityinstanceid());
						if(toroute!=null){
						continue;
					}
						int nextnextIndex = -1;
						// Searches from the end for the latest instance whose incoming route
						// starts at o. That instance is next, and the one after it in sort order
						// is nextnext.
						for(int k=activityInsts.length-1;k>i;k--){
							WfActivityInstance t = (WfActivityInstance)activityInsts[k];
							WfRouteInstance tempRoute = (WfRouteInstance)toRouteInstMap.get(t.getActivityinstanceid());
							if(tempRoute!=null && tempRoute.getFromactivityinstid().equals(o.getActivityinstanceid())){
								nextnextIndex = k;
								break;
							}
						}
						WfActivityInstance next=null;
						WfActivityInstance nextnext=null;
						if(nextnextIndex!=-1 && nextnextIndex+1<activityInsts.length){
							next = (WfActivityInstance)activityInsts[nextnextIndex];
							nextnext = (WfActivityInstance)activityInsts[nextnextIndex+1];
						}else{
							//没有找到由当前节点流出的后续节点,只显示原来的执行结果
							continue;
						}
						if(next==null||nextnext==null){
							continue;
						}
						//退回----------------
						WfRouteInstance tonextroute = (WfRouteInstance)fromRouteInstMap.get(next.getActivityinstanceid());
						// If next already has an outgoing route it is left as it is.
						if(tonextroute!=null){
							//表明退回的下个节点有流程，但是也包括加签的也一样，所以可能有误
							continue;
						}
						WfRouteInstance tonextnextroute = (WfRouteInstance)toRouteInstMap.get(nextnext.getActivityinstanceid());
						//退回的节点是被驳回或者是撤回的
						//具体移动
						next.setExecutorname(next.getNotifyorgnames());
						WfRouteInstance r = new WfRouteInstance();
						// Links next to nextnext and is inserted right after the route entering
						// next. If that route is not in the list, indexOf gives -1 and the route
						// goes to position 0.
						r.setRouteid("_WITHDRAW");
						r.setFromactivityinstid(next.getActivityinstanceid());
						r.setToactivityinstid(nextnext.getActivityinstanceid());
						
						WfRouteInstance nextroute = (WfRouteInstance)toRouteInstMap.get(next.getActivityinstanceid());
						routeList.add(routeList.indexOf(nextroute)+1,r);
						if(tonextnextroute!=null){
							// Redirects nextnext's incoming route to o. The same route object is
							// also held in routeList and the maps.
							tonextnextroute.setToactivityinstid(o.getActivityinstanceid());
						}
					}
				}
			}
		}
		// From here routeInsts includes the synthetic routes in their display order.
		routeInsts = routeList.toArray();
		
		// Groups workitems by activity instance id, keeping their original order within each
		// group.
		for(int i=0;i<workitemns.length;i++){
			WfWorkitem o = (WfWorkitem)workitemns[i];
			List list = (List)workitemnMap.get(o.getActivityinstanceid());
			if(list==null){
				list = new ArrayList();
			}
			list.add(o);
			workitemnMap.put(o.getActivityinstanceid(),list);
		}
		
		// With no routes at all, each workitem of the earliest instance becomes a pending row.
		// Workitems are expected to exist for that instance.
		if(routeInsts.length==0){
			WfActivityInstance first = (WfActivityInstance)activityInsts[0];
			List list = (List)workitemnMap.get(first.getActivityinstanceid());
			
			Iterator it = list.iterator();
			for(;it.hasNext();){
				WfWorkitem w = (WfWorkitem)it.next();
				form = new ProcessTraceForm();
				form.setSplitmsg(first.getSplitmsg());
				form.setActivityname(w.getActivityname());
				form.setExecutorname(w.getOwnername());
				form.setCreatedate(DateHelper.converDateToLongStr(w.getCreatedate(),19));
				form.setStatus("未处理");
				form.setExecutemsg(first.getExecutemsg());
				
				processTraces.add(form);
			}
		}else{
			// Records routes already folded into an earlier row, so each source activity yields
			// one row.
			Map map = new HashMap();
			for(int i=0;i<routeInsts.length;i++){
				WfRouteInstance o = (WfRouteInstance)routeInsts[i];
				if(map.containsKey(o)){
					continue;
				}
				String fromId = o.getFromactivityinstid();
				WfActivityInstance from = (WfActivityInstance)activityInstMap.get(fromId);
				// For statuses DB and DD the notified org names are shown instead of the executor.
				String executorname = ("DB".equals(from.getStatus())|"DD".equals(from.getStatus()))?from.getNotifyorgnames():from.getExecutorname();
				form = new ProcessTraceForm();
				form.setSplitmsg(from.getSplitmsg());
				form.setActivityname(from.getActivityname());
				form.setExecutorname(executorname);
				form.setCreatedate(DateHelper.converDateToLongStr(from.getCreatedate(),16));
				form.setCompletedate(DateHelper.converDateToLongStr(from.getCompletedate(),16));
				form.setExecutemsg(from.getExecutemsg());
				
				// Collects the current route plus every other route leaving the same source
				// instance, so all of them appear in one status text.
				List list = new ArrayList();
				list.add(o);
					
				for(int j=0;j<routeInsts.length;j++){
					WfRouteInstance r = (WfRouteInstance)routeInsts[j];
					if(r==o){
						continue;
					}
					if(r.getFromactivityinstid().equals(fromId)){
						list.add(r);
						map.put(r,r);
					}
				}
				StringBuffer status = new StringBuffer();
				for(int j=0;j<list.size();j++){
					WfRouteInstance r = (WfRouteInstance)list.get(j);
					String toId = r.getToactivityinstid();
					WfActivityInstance to = (WfActivityInstance)activityInstMap.get(toId);
					// Each route adds one status fragment, either a fixed label or a submit label
					// followed by the target's name and notified orgs.
					if("_XAND".equals(r.getRouteid())){
						status.append("协办提交");
					}else if("_SEND".equals(r.getRouteid())){
						status.append("提交结束");
					}else if("_ZEND".equals(r.getRouteid())){
						status.append("被系统自动提交完成");
					}else if("_GQ".equals(r.getRouteid())){
						status.append("挂起");
					}else if("_WITHDRAW".equals(r.getRouteid())){
						status.append(to.getActivityname()+"("+to.getNotifyorgnames()+")")
							  .append("<-(收回重处理)");
					}else{
						//提交
						String routeId = r.getRouteid();
						String submitInfo = "";
						if("AND".equals(routeId)){
							submitInfo = "(并行会签-非最后处理人提交)";
						}else if("_ASSIST1".equals(routeId)){
							submitInfo = "(内审提交)";
						}else if("_ASSIST0".equals(routeId)){
							submitInfo = "(发起内审提交)";
						}else if("_GOBACK".equals(routeId)){
							submitInfo = "(退回修改)";
						}else if("_GOBACKRET".equals(routeId)){
							submitInfo = "(修改提交)";
						}else if("_SENDBACK".equals(routeId)){
							submitInfo = "(驳回上一环节)";
						}else if("_ASSIGN".equals(routeId)){
							submitInfo = "(改派提交)";
						}else if("_XAND".equals(routeId)){
							submitInfo = "(协办提交)";
						}else if("NA".equals(routeId)){
							submitInfo = "(跳转)";
						}else if("TH".equals(routeId)){
							submitInfo = "(驳回重走)";
						}else if("CT".equals(routeId)){
							submitInfo = "(驳回拟稿人)";
						}else{
							submitInfo = "(提交)";
						}
						status.append(submitInfo+"->")
							  .append(to.getActivityname()+"("+to.getNotifyorgnames()+")");
					}
					// Fragments are joined with " ; ".
					if(j<list.size()-1){
						status.append(" ; ");
					}
				}
				form.setStatus(status.toString());
				processTraces.add(form);
				
				// Runs in reverse route order and adds pending rows for each target whose status
				// is DB. The workitems are removed afterwards so a later row cannot repeat them.
				for(int j=list.size()-1;j>=0;j--){
					WfRouteInstance r = (WfRouteInstance)list.get(j);
					String toId = r.getToactivityinstid();
					WfActivityInstance to = (WfActivityInstance)activityInstMap.get(toId);
					if(to!=null && "DB".equals(to.getStatus())){
						List workList = (List)workitemnMap.get(to.getActivityinstanceid());
						if(workList!=null){
							for(Object obj:workList){
								WfWorkitem w = (WfWorkitem)obj;
								form = new ProcessTraceForm();
								form.setSplitmsg(from.getSplitmsg());
								form.setActivityname(w.getActivityname());
								form.setExecutorname(w.getOwnername());
								form.setCreatedate(DateHelper.converDateToLongStr(w.getCreatedate(),16));
								form.setStatus("未处理");
								form.setExecutemsg(to.getExecutemsg());
								
								processTraces.add(form);
							}
							workitemnMap.remove(to.getActivityinstanceid());
						}
					}
				}
			}
		}
		
		// Adds a closing row only for JS, ZZ and GQ; any other status adds nothing.
		String status = processInstance.getStatus();
		if("JS".equals(status)){
			//流程结束
			form = new ProcessTraceForm();
			form.setOthers("流程已经正常结束");
			processTraces.add(form);
		}else if("ZZ".equals(status)){
			//中止
			form = new ProcessTraceForm();
			form.setOthers("流程已经被终止");
			processTraces.add(form);
		}else if("GQ".equals(status)){
			//被挂起
			form = new ProcessTraceForm();
			form.setOthers("流程已经被挂起");
			processTraces.add(form);
		}
		
		return processTraces;
	}

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

}
