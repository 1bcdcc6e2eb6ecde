/*
 * Stand-in for the workflow engine server (the maker's WfService), which the application reaches
 * through bpaf.service.WfeAdaptor and which cannot be had. This part is the run time: a plain
 * engine that starts process instances, moves work items along the routes the submitter chose,
 * and keeps the instance, activity instance, route instance, pending (WfWorkitemn) and done
 * (WfWorkitemo) rows, the delegations' and the to-read rows that the application's lists and
 * HQL queries read.
 */
package com.torbedex.wfengine.stub;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfLastSubmitLog;
import com.torbedex.wfengine.process.model.WfLatelyActor;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemn;
import com.torbedex.wfengine.process.model.WfWorkitemo;
import com.torbedex.wfengine.process.service.WfeConst;
import com.torbedex.wfengine.process.service.WfeException;

public abstract class WfeRunnerStandIn extends WfeDefinitionStandIn {

	// ------------------------------------------------------------------ generic HQL

	public Pagelet doFind(String hql) throws RemoteException, WfeException {
		return page(hql, null, 0, 0);
	}

	public Pagelet doFind(String hql, Object[] params) throws RemoteException, WfeException {
		return page(hql, params, 0, 0);
	}

	public Pagelet doFind(String hql, int pageIndex, int pageSize) throws RemoteException, WfeException {
		return page(hql, null, pageIndex, pageSize);
	}

	public Pagelet doFind(String hql, Object[] params, int pageIndex, int pageSize) throws RemoteException,
			WfeException {
		return page(hql, params, pageIndex, pageSize);
	}

	/** The number of rows of "from ... where ..." (or of a query with its own select list). */
	public int countRows(String hql, Object[] params) throws RemoteException, WfeException {
		if (hql.trim().toLowerCase().startsWith("select ")) {
			return find(hql, params).size();
		}
		return count(hql, params);
	}

	/**
	 * The rows a plain SQL query selects, as INSERT statements for its table (one a line) in the
	 * four dialects Oracle (dates through TO_DATE), SQL Server, MySQL and Sybase (no ";"), joined
	 * by #DDLSPLIT# as the plug-in packer takes them apart; empty when it selects none. The other
	 * kinds of script are not made.
	 */
	public String getWfcsvcDDL(String sql, String type) throws RemoteException, WfeException {
		if (!"insert".equalsIgnoreCase(type)) {
			throw error("getWfcsvcDDL: " + type);
		}
		String lower = sql.toLowerCase();
		int from = lower.indexOf(" from ");
		String table = sql.substring(from + 6).trim().split("\\s+")[0];
		List names = new ArrayList();
		List rows = findSql(sql, names);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List lines = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			StringBuffer sb = new StringBuffer("INSERT INTO ").append(table).append(" (");
			for (int i = 0; i < names.size(); i++) {
				sb.append(i > 0 ? "," : "").append(names.get(i));
			}
			sb.append(") VALUES (");
			StringBuffer vals = new StringBuffer(), ovals = new StringBuffer();
			for (int i = 0; i < row.length; i++) {
				boolean date = row[i] instanceof java.util.Date;
				String v = date ? "'" + time.format(row[i]) + "'" : sqlLiteral(row[i]);
				vals.append(i > 0 ? "," : "").append(v);
				ovals.append(i > 0 ? "," : "").append(date ? "TO_DATE(" + v + ", 'YYYY-MM-DD HH24:MI:SS')" : v);
			}
			lines.add(new String[] { sb + vals.toString() + ")", sb + ovals.toString() + ")" });
		}
		return com.torbedex.urms.stub.LocalUrmsService.dialects(lines);
	}

	private String sqlLiteral(Object v) {
		if (v == null) {
			return "NULL";
		}
		if (v instanceof Number) {
			return v.toString();
		}
		if (v instanceof java.sql.Clob) {
			try {
				java.sql.Clob c = (java.sql.Clob) v;
				v = c.getSubString(1, (int) c.length());
			} catch (java.sql.SQLException e) {
				throw new IllegalStateException(e.getMessage());
			}
		}
		return "'" + v.toString().replace("'", "''") + "'";
	}

	// ------------------------------------------------------------------ definitions at run time

	/** The processes in use that can be started: of an application type, or all when none is given. */
	public Pagelet getProcessDefineList(String apptype, String userid) throws RemoteException, WfeException {
		if (isEmpty(apptype)) {
			return pagelet(find("from WfProcess p where p.status = 'SY' order by p.showorder, p.processname"));
		}
		return pagelet(find("from WfProcess p where p.apptype = ? and p.status = 'SY' order by p.showorder,"
				+ " p.processname", apptype));
	}

	/** The routes leaving an activity (given by its id or by a work item in it). */
	public Pagelet getRouteList(String id) throws RemoteException, WfeException {
		WfWorkitem item = (WfWorkitem) get(WfWorkitemn.class, id);
		return pagelet(routesFrom(item == null ? id : item.getActivityid()));
	}

	/** The routes leaving the activity of a pending work item. */
	public Pagelet getRouteList(String workitemId, Object[] refData) throws RemoteException, WfeException {
		return getRouteList(workitemId);
	}

	public WfActorProperty getActivityParticipants(String activityid, Object[] refData) throws RemoteException,
			WfeException {
		WfActivity act = findWfActivityById(activityid);
		WfActorProperty p = new WfActorProperty();
		p.setOwnerOrgs(orgs(participants(activityid)));
		p.setOperateMode(act == null || isEmpty(act.getOperatemode()) ? "XOR" : act.getOperatemode());
		return p;
	}

	public WfActorProperty getActivityParticipants(String processInstanceId, String routeId) throws RemoteException,
			WfeException {
		return getActivityParticipants(processInstanceId, routeId, (Object[]) null);
	}

	/**
	 * Who can be chosen on a route: the route's own participants, else those of the activity it
	 * leads to; the instance's creator where the route or activity says CREATOR; with _LATELYUSE
	 * the actors that user chose most on the route's activity.
	 */
	public WfActorProperty getActivityParticipants(String processInstanceId, String routeId, Object[] refData)
			throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfRoute route = findWfRouteById(routeId);
		if (route == null) {
			throw error("路由不存在:" + routeId);
		}
		WfActivity to = findWfActivityById(route.getToactivityid());
		WfProcessInstance pi = (WfProcessInstance) get(WfProcessInstance.class, processInstanceId);
		WfActorProperty p = new WfActorProperty();
		p.setRouteId(route.getRouteid());
		p.setRouteName(route.getRoutename());
		p.setOperateMode(to == null || isEmpty(to.getOperatemode()) ? "XOR" : to.getOperatemode());
		p.setSelectOrgType(route.getSelectorgtype());
		p.setShowOrgtree(route.getIsshoworgtree());
		p.setOvertime(route.getOvertime());
		if (pi != null) {
			p.setAppid(pi.getAppid());
			p.setTitle(pi.getTitle());
		}
		String lately = str(ref, WfeConst.ID_LATELYUSE);
		if (lately != null) {
			List rows = find("from WfLatelyActor l where l.activityid = ? and l.ownerid = ? order by l.times desc,"
					+ " l.lastupdate desc", new Object[] { route.getFromactivityid(), lately });
			List orgs = new ArrayList();
			for (Iterator it = rows.iterator(); it.hasNext();) {
				WfLatelyActor l = (WfLatelyActor) it.next();
				orgs.add(org(l.getOrgid(), orgName(l.getOrgid(), l.getOrgtype()), l.getOrgtype()));
			}
			p.setOwnerOrgs(orgs.toArray());
			return p;
		}
		String select = "NOASSIGN".equals(route.getSelectorgtype()) && to != null ? to.getSelectorgtype() : route
				.getSelectorgtype();
		if (WfActivity.ACTIVITY_SELORG_CREATOR.equals(select) && pi != null) {
			p.setOwnerOrgs(new Object[] { org(pi.getCreatorid(), pi.getCreator(), "YG") });
			return p;
		}
		List list = participants(route.getRouteid());
		if (list.isEmpty() && to != null) {
			list = participants(to.getActivityid());
		}
		p.setOwnerOrgs(orgs(list));
		return p;
	}

	private Object[] orgs(List participants) {
		List orgs = new ArrayList();
		for (Iterator it = participants.iterator(); it.hasNext();) {
			WfParticipant pt = (WfParticipant) it.next();
			Org o = org(pt.getOrgid(), pt.getOrgname(), pt.getOrgtype());
			o.setParentnames(pt.getParentnames());
			o.setParentid(parentId(pt.getOrgid(), pt.getOrgtype()));
			orgs.add(o);
		}
		return orgs.toArray();
	}

	/** A user's parents (its parentids) or an organisation's parent, as the user server keeps them. */
	private String parentId(String orgid, String orgtype) {
		return (String) first("YG".equals(orgtype) ? "select u.parentids from UmUser u where u.userid = ?"
				: "select o.parentid from UmOrg o where o.orgid = ?", orgid);
	}

	protected Org org(String id, String name, String type) {
		Org o = new Org();
		o.setOrgid(id);
		o.setOrgname(name);
		o.setOrgtype(type);
		return o;
	}

	// ------------------------------------------------------------------ starting

	/**
	 * Starts the process for a document: the instance, its first activity instance and the
	 * starter's pending work item, whose id is returned.
	 */
	public String startup(String appId, String processId, String title, Org operator, Object[] refData)
			throws RemoteException, WfeException {
		return start(operator, appId, processId, title, toMap(refData)).getWorkitemid();
	}

	public WfWorkitem startup(Org operator, String appId, String processId, String title) throws RemoteException,
			WfeException {
		return start(operator, appId, processId, title, toMap(null));
	}

	private WfWorkitem start(Org operator, String appId, String processId, String title, Map ref)
			throws WfeException {
		WfProcess process = (WfProcess) get(WfProcess.class, processId);
		if (process == null) {
			throw error("流程不存在:" + processId);
		}
		WfActivity first;
		try {
			first = getFirstActivity(processId);
		} catch (RemoteException e) {
			throw error(e.getMessage());
		}
		if (first == null) {
			throw error("流程没有环节:" + process.getProcessname());
		}
		WfProcessInstance pi = new WfProcessInstance(operator.getOrgid(), processId, str(ref,
				WfeConst.ID_PARENTPROCESSINSTID), process.getProcessname(), appId, process.getApptype(), title,
				process.getSystemcode(), process.getSystemname(), str(ref, WfeConst.ID_URGENTGRADE));
		pi.setCreator(operator.getOrgname());
		pi.setDocstatus(pi.getStatus());
		insert(pi);
		WfActivityInstance ai = newActivityInstance(pi, first, null, operator);
		WfWorkitemn item = newWorkitem(pi, ai, first, operator, operator, null);
		item.setIsread("Y");
		insert(item);
		refresh(pi.getProcessinstanceid());
		return item;
	}

	private WfActivityInstance newActivityInstance(WfProcessInstance pi, WfActivity act, String parent, Org operator) {
		WfActivityInstance ai = new WfActivityInstance(pi.getProcessinstanceid(), pi.getProcessid(),
				act.getActivityid(), act.getActivityname(), pi.getAppid(), operator == null ? null : operator.getOrgid(),
				operator == null ? null : operator.getOrgname(), parent);
		ai.setStatus(WfActivityInstance.WFACTIVITY_STATUS_DB);
		ai.setTitle(pi.getTitle());
		ai.setControlMsg(isEmpty(act.getOperatemode()) ? "XOR" : act.getOperatemode(), 1);
		ai.setUrgentgrade(urgency(pi.getUrgency()));
		insert(ai);
		return ai;
	}

	private Integer urgency(String s) {
		try {
			return isEmpty(s) ? null : new Integer(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private WfWorkitemn newWorkitem(WfProcessInstance pi, WfActivityInstance ai, WfActivity act, Org sender,
			Org owner, String parentActivityInstanceId) {
		WfApptype type = apptype(pi.getApptype());
		WfWorkitemn item = new WfWorkitemn();
		item.setWorkitemid(newId());
		item.setProcessinstanceid(pi.getProcessinstanceid());
		item.setActivityinstanceid(ai.getActivityinstanceid());
		item.setParentactivityinstid(parentActivityInstanceId);
		item.setActivityid(ai.getActivityid());
		item.setActivityname(ai.getActivityname());
		item.setApptype(pi.getApptype());
		item.setApptypename(type == null ? null : type.getAppname());
		item.setAppid(pi.getAppid());
		item.setWorkitemtype(WfWorkitem.WFWORKITEM_TYPE_PT);
		item.setSenderid(sender.getOrgid());
		item.setSendername(sender.getOrgname());
		item.setSenderdept(sender.getParentnames());
		item.setOwnerid(owner.getOrgid());
		item.setOwnername(owner.getOrgname());
		item.setOwnerdept(owner.getParentnames());
		item.setCreatedate(now());
		item.setStatus(WfWorkitem.WFWORKITEM_STATUS_DB);
		item.setIsread("N");
		item.setUrgetimes(new Integer(0));
		item.setLately(new Integer(0));
		return item;
	}

	// ------------------------------------------------------------------ running

	/**
	 * Completes a pending work item and sends the document on along the chosen routes to the
	 * actors sent with them; a route to the end (or none) ends the instance once nothing is
	 * pending. In an AND (co-sign) activity the instance moves on with the last of its items.
	 */
	public void run(String workitemId, String processMsg, String hintInfo, Org operator, Object[] actors,
			Object[] refData) throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		// the chosen routes (leaving this activity) and their actors are checked before anything changes
		List routes = new ArrayList();
		List ownerLists = new ArrayList();
		for (int i = 0; actors != null && i < actors.length; i++) {
			WfActorProperty actor = (WfActorProperty) actors[i];
			WfRoute route = findWfRouteById(actor.getRouteId());
			if (route == null || !item.getActivityid().equals(route.getFromactivityid())) {
				throw error("路由不存在:" + actor.getRouteId());
			}
			List owners = new ArrayList();
			if (!toEnd(route)) {
				addAll(owners, actor.getKeyOrgs());
				addAll(owners, actor.getOwnerOrgs());
				if (owners.isEmpty()) {
					addAll(owners, getActivityParticipants(pi.getProcessinstanceid(), route.getRouteid(),
							(Object[]) null).getOwnerOrgs());
				}
				if (owners.isEmpty()) {
					throw error("没有选择处理人:" + route.getRoutename());
				}
			}
			routes.add(route);
			ownerLists.add(owners);
		}
		String msg = opinion(processMsg, ref);
		complete(item, operator, msg, hintInfo);
		ai.setExecutorid(operator.getOrgid());
		ai.setExecutorname(operator.getOrgname());
		ai.addExecutemsg(msg);
		if (!isEmpty(str(ref, WfeConst.ID_TITLE)) && !str(ref, WfeConst.ID_TITLE).equals(pi.getTitle())) {
			updateTitle(pi, str(ref, WfeConst.ID_TITLE));
		}
		if (assisting(ai)) {
			// an assisting item goes back to the activity instance that asked for it
			finishActivity(ai);
			insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), ai
					.getParentactivityinstid(), "_ASSIST1", "内审提交"));
			refresh(pi.getProcessinstanceid());
			return;
		}
		List others = pendingOf(ai.getActivityinstanceid());
		if (!others.isEmpty() && WfActivity.ACTIVITY_OPERATEMODE_AND.equals(ai.getOperateMode())) {
			store(ai);
			refresh(pi.getProcessinstanceid());
			return;
		}
		removeItems(others);
		finishActivity(ai);
		WfActivity act = findWfActivityById(ai.getActivityid());
		for (int i = 0; i < routes.size(); i++) {
			WfActorProperty actor = (WfActorProperty) actors[i];
			WfRoute route = (WfRoute) routes.get(i);
			List owners = (List) ownerLists.get(i);
			WfActivity to = route.getToActivity();
			if (toEnd(route)) {
				// the end node is passed at once by the submitter
				WfActivityInstance end = newActivityInstance(pi, to, ai.getActivityinstanceid(), operator);
				end.setExecutorid(operator.getOrgid());
				end.setExecutorname(operator.getOrgname());
				finishActivity(end);
				insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), end
						.getActivityinstanceid(), route.getRouteid(), route.getRoutename()));
				continue;
			}
			WfActivityInstance next = newActivityInstance(pi, to, ai.getActivityinstanceid(), operator);
			next.setOvertime(overtime(actor.getOvertime()));
			notify(next, owners.toArray());
			store(next);
			insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), next
					.getActivityinstanceid(), route.getRouteid(), route.getRoutename()));
			for (Iterator it = owners.iterator(); it.hasNext();) {
				Org owner = (Org) it.next();
				insert(newWorkitem(pi, next, to, operator, owner, ai.getActivityinstanceid()));
				remember(act == null ? route.getFromactivityid() : act.getActivityid(), operator, owner);
			}
		}
		refresh(pi.getProcessinstanceid());
	}

	/** A route to the end of the process (a route found by findWfRouteById). */
	private boolean toEnd(WfRoute route) {
		return END_ACTIVITY.equals(route.getToActivity().getActivityid());
	}

	/** An activity instance made by assist for helpers (its assist flag is a ready one: SY0, SY1, AS1). */
	private boolean assisting(WfActivityInstance ai) {
		String msg = ai.getAssistMsg();
		return msg != null && (msg.startsWith("SY") || msg.startsWith(WfActivityInstance.WFACTIVITY_ASSIST_AS1));
	}

	private void addAll(List list, Object[] orgs) {
		Set ids = new LinkedHashSet();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ids.add(((Org) it.next()).getOrgid());
		}
		for (int i = 0; orgs != null && i < orgs.length; i++) {
			Org o = (Org) orgs[i];
			if (o != null && ids.add(o.getOrgid())) {
				list.add(o);
			}
		}
	}

	private Calendar overtime(String s) {
		if (isEmpty(s) || "0".equals(s.trim())) {
			return null;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (int i = 0; i < patterns.length; i++) {
			try {
				Calendar c = Calendar.getInstance();
				c.setTime(new SimpleDateFormat(patterns[i]).parse(s.trim()));
				return c;
			} catch (ParseException e) {
				// try the next form
			}
		}
		try {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(s.trim()));
			return c;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Counts the user's choice of an actor on an activity (the lately used actors). */
	private void remember(String activityid, Org user, Org actor) {
		WfLatelyActor l = (WfLatelyActor) first(
				"from WfLatelyActor l where l.activityid = ? and l.ownerid = ? and l.orgid = ?", new Object[] {
						activityid, user.getOrgid(), actor.getOrgid() });
		if (l == null) {
			insert(new WfLatelyActor(activityid, user.getOrgid(), actor.getOrgid(), actor.getOrgtype()));
		} else {
			l.setTimes(l.getTimes() + 1);
			l.setLastupdate(now());
			store(l);
		}
	}

	public void deleteLatelyActors(String activityid, String userid, String actorIds) throws RemoteException,
			WfeException {
		List ids = split(actorIds);
		for (Iterator it = ids.iterator(); it.hasNext();) {
			execute("delete from WfLatelyActor l where l.activityid = ? and l.ownerid = ? and l.orgid = ?",
					new Object[] { activityid, userid, it.next() });
		}
	}

	private String opinion(String processMsg, Map ref) {
		String msg = isEmpty(processMsg) ? str(ref, WfeConst.ID_PROCESSMSG) : processMsg;
		return msg == null ? "" : msg;
	}

	protected WfWorkitemn pending(String workitemId) throws WfeException {
		WfWorkitemn item = (WfWorkitemn) get(WfWorkitemn.class, workitemId);
		if (item == null) {
			throw error("待办不存在或已处理:" + workitemId);
		}
		return item;
	}

	protected WfProcessInstance instance(String id) throws WfeException {
		WfProcessInstance pi = (WfProcessInstance) get(WfProcessInstance.class, id);
		if (pi == null) {
			throw error("流程实例不存在:" + id);
		}
		return pi;
	}

	private void checkRunning(WfProcessInstance pi) throws WfeException {
		if (!WfProcessInstance.WFPROCESS_STATUS_LZ.equals(pi.getStatus())) {
			throw error("流程实例不在流转中:" + pi.getTitle() + "(" + pi.getStatus() + ")");
		}
	}

	/** Moves a pending item to the done items. */
	private WfWorkitemo complete(WfWorkitemn item, Org operator, String msg, String hintInfo) {
		WfWorkitemo done = item.toWfWorkitemo();
		done.setStatus(WfWorkitem.WFWORKITEM_STATUS_YB);
		done.setCompletedate(now());
		done.setHintinfo(isEmpty(hintInfo) ? msg : hintInfo);
		done.setIsread("Y");
		done.setLately(new Integer(1));
		execute("update WfWorkitemo o set o.lately = 0 where o.processinstanceid = ? and o.ownerid = ?", new Object[] {
				item.getProcessinstanceid(), item.getOwnerid() });
		remove(WfWorkitemn.class, item.getWorkitemid());
		insert(done);
		insert(new WfLastSubmitLog(item.getProcessinstanceid(), item.getOwnerid(), item.getAppid(), item
				.getWorkitemid()));
		return done;
	}

	private void finishActivity(WfActivityInstance ai) {
		ai.setStatus(WfActivityInstance.WFACTIVITY_STATUS_YB);
		ai.setCompletedate(now());
		ai.setControlMsg("Y", 0);
		long seconds = (ai.getCompletedate().getTimeInMillis() - orNow(ai.getCreatedate()).getTimeInMillis()) / 1000;
		ai.setDuration(new Integer((int) seconds));
		if (ai.getOvertime() != null && ai.getCompletedate().after(ai.getOvertime())) {
			ai.setOverlen(new Integer((int) ((ai.getCompletedate().getTimeInMillis() - ai.getOvertime()
					.getTimeInMillis()) / 1000)));
		}
		store(ai);
	}

	protected List pendingOf(String activityInstanceId) {
		return find("from WfWorkitemn n where n.activityinstanceid = ?", activityInstanceId);
	}

	private void removeItems(List items) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			remove(WfWorkitemn.class, ((WfWorkitem) it.next()).getWorkitemid());
		}
	}

	/**
	 * Brings the instance's current nodes and handlers up to date, and ends it when nothing is
	 * pending any more.
	 */
	protected void refresh(String processInstanceId) throws WfeException {
		WfProcessInstance pi = instance(processInstanceId);
		List items = find("from WfWorkitemn n where n.processinstanceid = ? order by n.createdate",
				processInstanceId);
		Set nodes = new LinkedHashSet();
		Set owners = new LinkedHashSet();
		for (Iterator it = items.iterator(); it.hasNext();) {
			WfWorkitem w = (WfWorkitem) it.next();
			nodes.add(w.getActivityname());
			owners.add(w.getOwnername());
		}
		pi.setCurnodes(join(nodes));
		pi.setExecutors(join(owners));
		if (items.isEmpty() && WfProcessInstance.WFPROCESS_STATUS_LZ.equals(pi.getStatus())) {
			pi.setStatus(WfProcessInstance.WFPROCESS_STATUS_JS);
			pi.setCompletedate(now());
			pi.setCurnodes("结束");
		}
		pi.setDocstatus(pi.getStatus());
		store(pi);
	}

	private String join(Set values) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = values.iterator(); it.hasNext();) {
			Object v = it.next();
			if (v != null) {
				sb.append(sb.length() > 0 ? "," : "").append(v);
			}
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ other operations on items

	/** Hands a pending item over to other owners (改派); the item is done for the one who hands it on. */
	public void assign(Org operator, Object[] owners, String workitemId, Object[] refData) throws RemoteException,
			WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		complete(item, operator, opinion(null, ref), null);
		WfActivityInstance next = cloneActivity(ai, ai.getActivityinstanceid());
		next.setAssign(isEmpty(str(ref, WfeConst.ID_OPERMODE)) ? "0.N" : "1." + str(ref, WfeConst.ID_OPERMODE));
		store(next);
		if (pendingOf(ai.getActivityinstanceid()).isEmpty()) {
			ai.setExecutorid(operator.getOrgid());
			ai.setExecutorname(operator.getOrgname());
			ai.addExecutemsg(opinion(null, ref));
			finishActivity(ai);
		}
		insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), next.getActivityinstanceid(),
				"_ASSIGN", "改派"));
		addItems(pi, next, operator, owners, ai.getActivityinstanceid());
		refresh(pi.getProcessinstanceid());
	}

	/**
	 * Asks others to work on a pending item alongside (内审): they get items in an activity instance
	 * of the same activity that goes back to this one when they submit; the item itself stays.
	 */
	public void assist(Org operator, Object[] owners, String workitemId, int synflag, Object[] refData)
			throws RemoteException, WfeException {
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		WfActivityInstance next = cloneActivity(ai, ai.getActivityinstanceid());
		next.setAssist(ai.getAssistReadyFlag(synflag));
		store(next);
		ai.setAssist(ai.getAssistWaitFlag(synflag));
		store(ai);
		insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), next.getActivityinstanceid(),
				"_ASSIST0", "内审"));
		addItems(pi, next, operator, owners, ai.getActivityinstanceid());
		refresh(pi.getProcessinstanceid());
	}

	private WfActivityInstance cloneActivity(WfActivityInstance ai, String parent) {
		WfActivityInstance next = new WfActivityInstance(ai);
		next.setParentactivityinstid(parent);
		next.setStatus(WfActivityInstance.WFACTIVITY_STATUS_DB);
		next.setTitle(ai.getTitle());
		next.setOvertime(ai.getOvertime());
		next.setAlarmtime(ai.getAlarmtime());
		next.setUrgentgrade(ai.getUrgentgrade());
		next.setCtrlmsg(ai.getCtrlmsg());
		next.setAssist("");
		next.setAssign("");
		insert(next);
		return next;
	}

	private void addItems(WfProcessInstance pi, WfActivityInstance ai, Org sender, Object[] owners, String parent)
			throws WfeException {
		if (owners == null || owners.length == 0) {
			throw error("没有选择处理人");
		}
		WfActivity act = (WfActivity) get(WfActivity.class, ai.getActivityid());
		for (int i = 0; i < owners.length; i++) {
			insert(newWorkitem(pi, ai, act, sender, (Org) owners[i], parent));
		}
		notify(ai, owners);
		store(ai);
	}

	/** The handlers an activity instance was sent to (its notified organisations). */
	private void notify(WfActivityInstance ai, Object[] owners) {
		StringBuffer ids = new StringBuffer();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < owners.length; i++) {
			Org o = (Org) owners[i];
			ids.append(i > 0 ? "," : "").append(o.getOrgid());
			names.append(i > 0 ? "," : "").append(o.getOrgname());
		}
		ai.setNotifyorgids(ids.toString());
		ai.setNotifyorgnames(names.toString());
	}

	/** Sends a pending item back to the activity and handler it came from (退回). */
	public void sendback(Org operator, String workitemId, Object[] refData) throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		WfActivityInstance from = (WfActivityInstance) get(WfActivityInstance.class, isEmpty(item
				.getParentactivityinstid()) ? ai.getParentactivityinstid() : item.getParentactivityinstid());
		if (from == null) {
			throw error("已是第一个环节，不能退回");
		}
		Org back = org(isEmpty(from.getExecutorid()) ? item.getSenderid() : from.getExecutorid(),
				isEmpty(from.getExecutorname()) ? item.getSendername() : from.getExecutorname(), "YG");
		back.setParentnames(item.getSenderdept());
		moveTo(pi, item, ai, operator, findWfActivityById(from.getActivityid()), new Object[] { back }, "_SENDBACK",
				"退回", opinion(null, ref), "GB");
	}

	/** Sends a pending item back to a chosen earlier activity and handler (回退). */
	public void goback(Org operator, Org owner, String workitemId, String toActivityId, Object[] refData)
			throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		moveTo(pi, item, ai, operator, activity(toActivityId), new Object[] { owner }, "_GOBACK", "回退", opinion(
				null, ref), "GB");
	}

	/** Sends a pending item straight back to the instance's creator at the first activity. */
	public void jumptoCreator(String processInstanceId, String workitemId, Org operator, Object[] refData)
			throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(isEmpty(processInstanceId) ? item.getProcessinstanceid() : processInstanceId);
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		Org creator = org(pi.getCreatorid(), pi.getCreator(), "YG");
		moveTo(pi, item, ai, operator, getFirstActivity(pi.getProcessid()), new Object[] { creator }, isEmpty(str(ref,
				WfeConst.ID_ROUTEID)) ? "_SENDBACK" : routeId(ref), "返回拟稿人", opinion(null, ref), "GB");
	}

	/** Moves a pending item on to any activity of the process. */
	public void jumptoActivity(Org operator, String workitemId, String toActivityId, Object[] owners,
			Object[] refData) throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfWorkitemn item = pending(workitemId);
		WfProcessInstance pi = instance(item.getProcessinstanceid());
		checkRunning(pi);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		moveTo(pi, item, ai, operator, activity(toActivityId), owners, routeId(ref), routeName(ref), opinion(null,
				ref), null);
	}

	/** Moves the whole instance on to any activity: its pending items are withdrawn. */
	public void jumptoActivity(String processInstanceId, Org operator, String toActivityId, Object[] owners,
			Object[] refData) throws RemoteException, WfeException {
		Map ref = toMap(refData);
		WfProcessInstance pi = instance(processInstanceId);
		checkRunning(pi);
		WfActivity to = activity(toActivityId);
		List items = find("from WfWorkitemn n where n.processinstanceid = ?", processInstanceId);
		Set closed = new LinkedHashSet();
		for (Iterator it = items.iterator(); it.hasNext();) {
			WfWorkitemn n = (WfWorkitemn) it.next();
			remove(WfWorkitemn.class, n.getWorkitemid());
			closed.add(n.getActivityinstanceid());
		}
		String parent = null;
		List closedAis = new ArrayList();
		for (Iterator it = closed.iterator(); it.hasNext();) {
			WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, (String) it.next());
			if (ai != null) {
				ai.setExecutorid(operator.getOrgid());
				ai.setExecutorname(operator.getOrgname());
				ai.addExecutemsg(opinion(null, ref));
				finishActivity(ai);
				closedAis.add(ai);
				parent = ai.getActivityinstanceid();
			}
		}
		WfActivityInstance next = newActivityInstance(pi, to, parent, operator);
		for (Iterator it = closedAis.iterator(); it.hasNext();) {
			insert(new WfRouteInstance(pi.getProcessinstanceid(), ((WfActivityInstance) it.next())
					.getActivityinstanceid(), next.getActivityinstanceid(), routeId(ref), routeName(ref)));
		}
		addItems(pi, next, operator, owners, parent);
		refresh(pi.getProcessinstanceid());
	}

	private String routeId(Map ref) {
		return isEmpty(str(ref, WfeConst.ID_ROUTEID)) ? "NA" : str(ref, WfeConst.ID_ROUTEID);
	}

	private String routeName(Map ref) {
		return isEmpty(str(ref, WfeConst.NM_ROUTENAME)) ? "跳转" : str(ref, WfeConst.NM_ROUTENAME);
	}

	private WfActivity activity(String id) throws WfeException {
		WfActivity act = (WfActivity) get(WfActivity.class, id);
		if (act == null) {
			throw error("环节不存在:" + id);
		}
		return act;
	}

	/** Completes the item, closes its activity instance and opens one at the target for the owners. */
	private void moveTo(WfProcessInstance pi, WfWorkitemn item, WfActivityInstance ai, Org operator, WfActivity to,
			Object[] owners, String routeId, String routeName, String msg, String assist) throws WfeException {
		complete(item, operator, msg, null);
		removeItems(pendingOf(ai.getActivityinstanceid()));
		ai.setExecutorid(operator.getOrgid());
		ai.setExecutorname(operator.getOrgname());
		ai.addExecutemsg(msg);
		finishActivity(ai);
		WfActivityInstance next = newActivityInstance(pi, to, ai.getActivityinstanceid(), operator);
		if (assist != null) {
			next.setAssist(assist);
			store(next);
		}
		insert(new WfRouteInstance(pi.getProcessinstanceid(), ai.getActivityinstanceid(), next.getActivityinstanceid(),
				routeId, routeName));
		addItems(pi, next, operator, owners, ai.getActivityinstanceid());
		refresh(pi.getProcessinstanceid());
	}

	/**
	 * Takes back what the handler of a done item sent on, as long as nobody has handled it yet:
	 * the item is pending again, in a new activity instance. Returns 0 when done, 5 when the next step was already handled.
	 */
	public int withdraw(String workitemId, Org operator, Object[] refData) throws RemoteException, WfeException {
		WfWorkitemo done = (WfWorkitemo) get(WfWorkitemo.class, workitemId);
		if (done == null) {
			WfWorkitemn open = (WfWorkitemn) get(WfWorkitemn.class, workitemId);
			if (open == null) {
				throw error("工作项不存在:" + workitemId);
			}
			done = (WfWorkitemo) first("from WfWorkitemo o where o.processinstanceid = ? and o.ownerid = ?"
					+ " order by o.completedate desc", new Object[] { open.getProcessinstanceid(), operator.getOrgid() });
			if (done == null) {
				return 5;
			}
		}
		WfProcessInstance pi = instance(done.getProcessinstanceid());
		if (!WfProcessInstance.WFPROCESS_STATUS_LZ.equals(pi.getStatus())) {
			return 5;
		}
		List routes = find("from WfRouteInstance r where r.fromactivityinstid = ?", done.getActivityinstanceid());
		List targets = new ArrayList();
		for (Iterator it = routes.iterator(); it.hasNext();) {
			WfRouteInstance r = (WfRouteInstance) it.next();
			WfActivityInstance t = (WfActivityInstance) get(WfActivityInstance.class, r.getToactivityinstid());
			if (t != null) {
				if (!WfActivityInstance.WFACTIVITY_STATUS_DB.equals(t.getStatus())
						|| count("from WfWorkitemo o where o.activityinstanceid = ?", new Object[] { t
								.getActivityinstanceid() }) > 0) {
					return 5;
				}
				targets.add(t);
			}
		}
		for (Iterator it = targets.iterator(); it.hasNext();) {
			WfActivityInstance t = (WfActivityInstance) it.next();
			execute("delete from WfWorkitemn n where n.activityinstanceid = ?", t.getActivityinstanceid());
			finishActivity(t);
		}
		// the steps taken back stay in the trace (收回重处理): the withdrawn activity instance is
		// cancelled and the item is pending again in a new one, which takes over the route that led to it
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, done.getActivityinstanceid());
		ai.setCancel("Y");
		store(ai);
		WfActivityInstance reopened = newActivityInstance(pi, activity(ai.getActivityid()), ai
				.getParentactivityinstid(), operator);
		execute("update WfRouteInstance r set r.toactivityinstid = ? where r.toactivityinstid = ?", new Object[] {
				reopened.getActivityinstanceid(), ai.getActivityinstanceid() });
		WfWorkitemn again = done.toWfWorkitemn();
		again.setActivityinstanceid(reopened.getActivityinstanceid());
		again.setStatus(WfWorkitem.WFWORKITEM_STATUS_DB);
		again.setCompletedate(null);
		again.setLately(new Integer(0));
		remove(WfWorkitemo.class, done.getWorkitemid());
		execute("delete from WfLastSubmitLog l where l.workitemid = ?", done.getWorkitemid());
		insert(again);
		refresh(pi.getProcessinstanceid());
		return 0;
	}

	/** Whether somebody has opened one of the instance's pending items already. */
	public boolean isOpenedWorkitem(String processInstanceId) throws RemoteException, WfeException {
		return count("from WfWorkitemn n where n.processinstanceid = ? and n.isread = 'Y' and n.senderid <> n.ownerid",
				new Object[] { processInstanceId }) > 0;
	}

	/** Gives a pending item to another handler. */
	public void alterOperator(String workitemId, Org newOperator, String executeMsg, String memoInfo)
			throws RemoteException, WfeException {
		WfWorkitemn item = pending(workitemId);
		item.setOwnerid(newOperator.getOrgid());
		item.setOwnername(newOperator.getOrgname());
		item.setOwnerdept(newOperator.getParentnames());
		item.setIsread("N");
		store(item);
		WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, item.getActivityinstanceid());
		if (ai != null) {
			ai.addMemo(memoInfo);
			store(ai);
		}
		refresh(item.getProcessinstanceid());
	}

	public void suspendProcessInst(String processInstanceId, Org operator, Object[] refData) throws RemoteException,
			WfeException {
		WfProcessInstance pi = instance(processInstanceId);
		checkRunning(pi);
		pi.setStatus(WfProcessInstance.WFPROCESS_STATUS_GQ);
		pi.setDocstatus(pi.getStatus());
		store(pi);
		execute("update WfWorkitemn n set n.status = ? where n.processinstanceid = ?", new Object[] {
				WfWorkitem.WFWORKITEM_STATUS_WT, processInstanceId });
	}

	public void resumeProcessInst(String processInstanceId, Org operator, Object[] refData) throws RemoteException,
			WfeException {
		WfProcessInstance pi = instance(processInstanceId);
		if (!WfProcessInstance.WFPROCESS_STATUS_GQ.equals(pi.getStatus())) {
			throw error("流程实例未挂起:" + pi.getTitle());
		}
		pi.setStatus(WfProcessInstance.WFPROCESS_STATUS_LZ);
		store(pi);
		execute("update WfWorkitemn n set n.status = ? where n.processinstanceid = ?", new Object[] {
				WfWorkitem.WFWORKITEM_STATUS_DB, processInstanceId });
		refresh(processInstanceId);
	}

	/** Ends an instance for good (终止): its pending items go away. */
	public void abortProcessInstance(Org operator, String processInstanceId) throws RemoteException, WfeException {
		abort(instance(processInstanceId), operator, null);
	}

	public void abortProcessInstance(Org operator, String appid, String apptype, String executeMsg)
			throws RemoteException, WfeException {
		List list = find("from WfProcessInstance p where p.appid = ? and p.apptype = ? and p.status in ('LZ','GQ')",
				new Object[] { appid, apptype });
		if (list.isEmpty()) {
			throw error("没有流转中的流程实例:" + appid);
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			abort((WfProcessInstance) it.next(), operator, executeMsg);
		}
	}

	private void abort(WfProcessInstance pi, Org operator, String msg) throws WfeException {
		List items = find("from WfWorkitemn n where n.processinstanceid = ?", pi.getProcessinstanceid());
		for (Iterator it = items.iterator(); it.hasNext();) {
			WfWorkitemn n = (WfWorkitemn) it.next();
			remove(WfWorkitemn.class, n.getWorkitemid());
			WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, n.getActivityinstanceid());
			if (ai != null && !WfActivityInstance.WFACTIVITY_STATUS_YB.equals(ai.getStatus())) {
				ai.setExecutorid(operator == null ? null : operator.getOrgid());
				ai.setExecutorname(operator == null ? null : operator.getOrgname());
				ai.setCancel("Y");
				ai.addExecutemsg(msg);
				finishActivity(ai);
			}
		}
		pi.setStatus(WfProcessInstance.WFPROCESS_STATUS_ZZ);
		pi.setDocstatus(pi.getStatus());
		pi.setCompletedate(now());
		pi.setCurnodes("终止");
		pi.setExecutors("");
		if (!isEmpty(msg)) {
			pi.setMemo(msg);
		}
		store(pi);
	}

	/** Deletes every workflow row of a document. */
	public void deleteWorkflowInfo(String appid, Object[] refData) throws RemoteException, WfeException {
		List ids = find("select p.processinstanceid from WfProcessInstance p where p.appid = ?", appid);
		for (Iterator it = ids.iterator(); it.hasNext();) {
			String id = (String) it.next();
			execute("delete from WfWorkitemn n where n.processinstanceid = ?", id);
			execute("delete from WfWorkitemo o where o.processinstanceid = ?", id);
			execute("delete from WfRouteInstance r where r.processinstanceid = ?", id);
			execute("delete from WfActivityInstance a where a.processinstanceid = ?", id);
			execute("delete from WfLastSubmitLog l where l.processinstanceid = ?", id);
			execute("delete from WfToread t where t.processinstid = ?", id);
			remove(WfProcessInstance.class, id);
		}
	}

	/** Deletes work items (pending or done). */
	public void deleteWorkitem(String[] ids, Object[] refData) throws RemoteException, WfeException {
		Set instances = new LinkedHashSet();
		for (int i = 0; ids != null && i < ids.length; i++) {
			WfWorkitem w = (WfWorkitem) get(WfWorkitemn.class, ids[i]);
			if (w != null) {
				instances.add(w.getProcessinstanceid());
				remove(WfWorkitemn.class, ids[i]);
			}
			remove(WfWorkitemo.class, ids[i]);
		}
		for (Iterator it = instances.iterator(); it.hasNext();) {
			refresh((String) it.next());
		}
	}

	public void updateProcessTitle(String processInstanceId, String title, Object[] refData) throws RemoteException,
			WfeException {
		updateTitle(instance(processInstanceId), title);
	}

	private void updateTitle(WfProcessInstance pi, String title) {
		pi.setTitle(title);
		store(pi);
		execute("update WfActivityInstance a set a.title = ? where a.processinstanceid = ?", new Object[] { title,
				pi.getProcessinstanceid() });
		execute("update WfToread t set t.title = ? where t.processinstid = ?", new Object[] { title,
				pi.getProcessinstanceid() });
	}

	/**
	 * Copies an instance for another document: the copy stands where the original stands, with
	 * the same pending items. Returns the new instance's id.
	 */
	public String cloneWorkflowInstance(String processInstanceId, String appId, Object[] refData)
			throws RemoteException, WfeException {
		WfProcessInstance pi = instance(processInstanceId);
		WfProcessInstance copy = (WfProcessInstance) pi.clone();
		copy.setProcessinstanceid(newId());
		copy.setAppid(appId);
		copy.setCreatedate(now());
		insert(copy);
		List items = find("from WfWorkitemn n where n.processinstanceid = ?", processInstanceId);
		Map ais = new LinkedHashMap();
		for (Iterator it = items.iterator(); it.hasNext();) {
			WfWorkitemn n = (WfWorkitemn) it.next();
			String aid = (String) ais.get(n.getActivityinstanceid());
			if (aid == null) {
				WfActivityInstance ai = (WfActivityInstance) get(WfActivityInstance.class, n.getActivityinstanceid());
				WfActivityInstance c = new WfActivityInstance(ai);
				c.setProcessinstanceid(copy.getProcessinstanceid());
				c.setAppid(appId);
				c.setStatus(ai.getStatus());
				c.setTitle(ai.getTitle());
				insert(c);
				aid = c.getActivityinstanceid();
				ais.put(n.getActivityinstanceid(), aid);
			}
			WfWorkitemn c = new WfWorkitemn();
			BeanUtil.copyProperties(c, n);
			c.setWorkitemid(newId());
			c.setProcessinstanceid(copy.getProcessinstanceid());
			c.setActivityinstanceid(aid);
			c.setAppid(appId);
			insert(c);
		}
		refresh(copy.getProcessinstanceid());
		return copy.getProcessinstanceid();
	}

	// ------------------------------------------------------------------ to-read (传阅, 抄送)

	/**
	 * Sends a document to others to read. The source is a work item (pending or done), a to-read
	 * row (when _TOREADFROM is CY or CS) or a process instance.
	 */
	public void createWfToread(Org sender, Object[] owners, String fromId, Object[] refData) throws RemoteException,
			WfeException {
		Map ref = toMap(refData);
		String fromSrc = str(ref, WfeConst.ID_TOREADFROM);
		WfToread base = new WfToread();
		if ("CY".equals(fromSrc) || "CS".equals(fromSrc)) {
			WfToread t = (WfToread) get(WfToread.class, fromId);
			if (t == null) {
				throw error("待阅不存在:" + fromId);
			}
			BeanUtil.copyProperties(base, t);
			base.setParenttype(WfToread.PARENT_TYPE_T);
		} else {
			WfWorkitem w = (WfWorkitem) get(WfWorkitemn.class, fromId);
			if (w == null) {
				w = (WfWorkitem) get(WfWorkitemo.class, fromId);
			}
			WfProcessInstance pi;
			if (w != null) {
				pi = instance(w.getProcessinstanceid());
				base.setActivityinstid(w.getActivityinstanceid());
				base.setActivityid(w.getActivityid());
				base.setActivityname(w.getActivityname());
				base.setParenttype(WfToread.PARENT_TYPE_W);
			} else {
				pi = instance(fromId);
				base.setParenttype(WfToread.PARENT_TYPE_R);
			}
			base.setProcessinstid(pi.getProcessinstanceid());
			base.setSyscode(pi.getSystemcode());
			base.setApptype(pi.getApptype());
			base.setAppid(pi.getAppid());
			base.setTitle(pi.getTitle());
		}
		base.setParentid(fromId);
		base.setSenderid(sender.getOrgid());
		base.setSendername(sender.getOrgname());
		base.setSenderdept(sender.getParentnames());
		base.setHintinfo(opinion(null, ref));
		base.setIsread("N");
		base.setExecutemsg(null);
		base.setCreatedate(now());
		base.setCompletedate(null);
		base.setIsdeleted("N");
		Integer urgency = urgency(str(ref, WfeConst.ID_URGENTGRADE));
		base.setUrgency(urgency == null ? new Long(0) : new Long(urgency.longValue()));
		for (int i = 0; owners != null && i < owners.length; i++) {
			Org owner = (Org) owners[i];
			WfToread t = new WfToread();
			BeanUtil.copyProperties(t, base);
			t.setToreadid(newId());
			t.setOwnerid(owner.getOrgid());
			t.setOwnername(owner.getOrgname());
			t.setOwnerdept(owner.getParentnames());
			insert(t);
		}
	}

	/** Marks a to-read row read with the reader's remark. */
	public void updateToreadMsg(String toreadId, String msg, Object[] refData) throws RemoteException, WfeException {
		WfToread t = (WfToread) get(WfToread.class, toreadId);
		if (t == null) {
			throw error("待阅不存在:" + toreadId);
		}
		t.setIsread("Y");
		t.setExecutemsg(msg);
		t.setCompletedate(now());
		store(t);
	}

	public WfToread findWfToreadById(String id) throws RemoteException, WfeException {
		return (WfToread) get(WfToread.class, id);
	}

	// ------------------------------------------------------------------ finding run-time rows

	/** A work item, pending or done. */
	public WfWorkitem findWfWorkitemById(String id) throws RemoteException, WfeException {
		WfWorkitem w = (WfWorkitem) get(WfWorkitemn.class, id);
		return w != null ? w : (WfWorkitem) get(WfWorkitemo.class, id);
	}

	public WfActivityInstance findWfActivityInstanceById(String id) throws RemoteException, WfeException {
		return (WfActivityInstance) get(WfActivityInstance.class, id);
	}

	public WfProcessInstance findWfProcessInstanceById(String id) throws RemoteException, WfeException {
		return (WfProcessInstance) get(WfProcessInstance.class, id);
	}

	public WfRouteInstance findWfRouteInstanceById(String id) throws RemoteException, WfeException {
		return (WfRouteInstance) get(WfRouteInstance.class, id);
	}

	/** The latest instance of a document. */
	public WfProcessInstance findWfProcessInstanceByAppId(String appId) throws RemoteException, WfeException {
		return (WfProcessInstance) first("from WfProcessInstance p where p.appid = ? order by p.createdate desc",
				appId);
	}

	public Object[] findWfProcessInstanceByAppIdAppType(String appId, String appType) throws RemoteException,
			WfeException {
		return find("from WfProcessInstance p where p.appid = ? and p.apptype = ? order by p.createdate desc",
				new Object[] { appId, appType }).toArray();
	}

	/** The instance's creator, as an Org in a one-row page. */
	public Pagelet findProcessCreator(String processInstanceId) throws RemoteException, WfeException {
		WfProcessInstance pi = instance(processInstanceId);
		List list = new ArrayList();
		list.add(org(pi.getCreatorid(), pi.getCreator(), "YG"));
		return pagelet(list);
	}

	/**
	 * The instance's trace: its activity instances and route instances in order (the model makes
	 * the "fromIds#toIds" steps from the route instances), and the pending items.
	 */
	public WfProcessTrace findWfProcessTraceById(String processInstanceId) throws RemoteException, WfeException {
		WfProcessTrace trace = new WfProcessTrace();
		List ais = find("from WfActivityInstance a where a.processinstanceid = ? order by a.createdate",
				processInstanceId);
		List ris = find("from WfRouteInstance r where r.processinstanceid = ? order by r.createdate", processInstanceId);
		trace.setActivityInstanceList(ais.toArray());
		trace.setRouteInstanceList(ris.toArray());
		trace.setWorkitemnList(find("from WfWorkitemn n where n.processinstanceid = ? order by n.createdate",
				processInstanceId).toArray());
		return trace;
	}
}
