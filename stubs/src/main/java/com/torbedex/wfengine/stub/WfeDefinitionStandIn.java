/*
 * Stand-in for the workflow engine server (the maker's WfService), which the application reaches
 * through bpaf.service.WfeAdaptor and which cannot be had. This part keeps the definitions:
 * processes, activities, routes, participants, route strategies, activity notes, process
 * attachments, the work calendar and the delegations, stored through the application's own
 * Hibernate session factory (hbm/wfe). Systems, application types and form fields are the ones
 * the user server (URMS) keeps in the same database, read from its rows.
 */
package com.torbedex.wfengine.stub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.web.context.ServletContextAware;

import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.common.helper.BeanUtil;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfAccredit;
import com.torbedex.wfengine.definition.model.WfAccreditLog;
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
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.service.WfeException;

/**
 * Answers the engine's definition calls by reading and writing mapped rows through inherited
 * query, insert, store and remove helpers, and turns user server rows into engine models through
 * Hibernate class metadata. The participants and strategy rows of a route carry the route's id, so
 * deleteRouteRows, the full copy and the exports find them by that id. The delete methods remove
 * rows outright, while delFlgWfProcess, delflagActivity and delflagRoute only set the SC or
 * isdeleted markers that the listings filter out. A copy maps every old process, activity and
 * route id to a new one before it rewrites any row, so the copied routes point at the copied
 * activities.
 */
public abstract class WfeDefinitionStandIn extends WfeStandInSupport implements ServletContextAware {

	/**
	 * The flow maps are kept under the web root in wfe/flowmap and handed out relative to the
	 * engine's address (WORKFLOW_SERVICE_URL, which names this application's /wfe).
	 */
	protected static final String FLOWMAP_DIR = "wfe/flowmap";

	protected static final String FLOWMAP_URL = "flowmap";

	/** The id of a process's end (the activity 结束), which its step to the end carries as every step does. */
	protected static final String END_ACTIVITY = "END";

	/** The separator of the process text export (the one WfClientIOServiceImpl.handleTxt splits on). */
	private static final String SEP = "\uFF5C";

	private ServletContext servletContext;

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public boolean checkService() throws RemoteException, WfeException {
		return true;
	}

	// ------------------------------------------------------------------ processes

	public WfProcess createWfProcess(WfProcess process) throws RemoteException, WfeException {
		if (process.getStatus() == null) {
			process.setStatus(WfProcess.PROCESS_STATUS_SY);
		}
		return (WfProcess) insert(process);
	}

	public void updateWfProcess(WfProcess process) throws RemoteException, WfeException {
		store(process);
	}

	public WfProcess findWfProcessById(String processid) throws RemoteException, WfeException {
		return (WfProcess) get(WfProcess.class, processid);
	}

	public WfProcess findProcessById(String processid) throws RemoteException, WfeException {
		return findWfProcessById(processid);
	}

	/** Deletes the process with everything defined under it. */
	public void deleteWfProcess(WfProcess process) throws RemoteException, WfeException {
		String pid = process.getProcessid();
		List routes = find("from WfRoute r where r.fromprocessid = ?", pid);
		for (Iterator it = routes.iterator(); it.hasNext();) {
			deleteRouteRows(((WfRoute) it.next()).getRouteid());
		}
		execute("delete from WfParticipant p where p.processid = ?", pid);
		execute("delete from WfActivityNote n where n.processid = ?", pid);
		execute("delete from WfProcessAttach a where a.processid = ?", pid);
		execute("delete from WfActivity a where a.processid = ?", pid);
		remove(WfProcess.class, pid);
	}

	/** Marks processes deleted (status SC). */
	public void delFlgWfProcess(String[] ids) throws RemoteException, WfeException {
		for (int i = 0; ids != null && i < ids.length; i++) {
			execute("update WfProcess p set p.status = ? where p.processid = ?", new Object[] {
					WfProcess.PROCESS_STATUS_SC, ids[i] });
		}
	}

	public boolean flushActivitesApptype(String processid, String apptype) throws RemoteException, WfeException {
		execute("update WfActivity a set a.apptype = ? where a.processid = ?", new Object[] { apptype, processid });
		return true;
	}

	/** Copies processes with their activities and routes. */
	public void copyProcess(String[] ids) throws RemoteException, WfeException {
		for (int i = 0; ids != null && i < ids.length; i++) {
			copyDefinition(ids[i], false);
		}
	}

	/** Copies processes with everything defined under them. */
	public void copyFullProcess(String[] ids) throws RemoteException, WfeException {
		for (int i = 0; ids != null && i < ids.length; i++) {
			copyDefinition(ids[i], true);
		}
	}

	private void copyDefinition(String processid, boolean full) throws WfeException {
		WfProcess process = (WfProcess) get(WfProcess.class, processid);
		if (process == null) {
			throw error("流程不存在:" + processid);
		}
		Map ids = new HashMap();
		String newPid = newId();
		ids.put(processid, newPid);
		List acts = find("from WfActivity a where a.processid = ?", processid);
		for (Iterator it = acts.iterator(); it.hasNext();) {
			ids.put(((WfActivity) it.next()).getActivityid(), newId());
		}
		List routes = find("from WfRoute r where r.fromprocessid = ?", processid);
		for (Iterator it = routes.iterator(); it.hasNext();) {
			ids.put(((WfRoute) it.next()).getRouteid(), newId());
		}
		process.setProcessid(newPid);
		process.setProcessname(process.getProcessname() + "(复制)");
		process.setFirstactivityid(mapped(ids, process.getFirstactivityid()));
		insert(process);
		for (Iterator it = acts.iterator(); it.hasNext();) {
			WfActivity a = (WfActivity) it.next();
			String oldId = a.getActivityid();
			a.setActivityid(mapped(ids, oldId));
			a.setProcessid(newPid);
			insert(a);
			if (full) {
				copyRows(find("from WfParticipant p where p.processid = ? and p.activityid = ?", new Object[] {
						processid, oldId }), ids, newPid);
				WfActivityNote note = (WfActivityNote) first("from WfActivityNote n where n.activityid = ?", oldId);
				if (note != null) {
					note.setNoteid(newId());
					note.setActivityid(a.getActivityid());
					note.setProcessid(newPid);
					insert(note);
				}
			}
		}
		for (Iterator it = routes.iterator(); it.hasNext();) {
			WfRoute r = (WfRoute) it.next();
			String oldId = r.getRouteid();
			r.setRouteid(mapped(ids, oldId));
			r.setFromprocessid(newPid);
			r.setFromactivityid(mapped(ids, r.getFromactivityid()));
			if (processid.equals(r.getToprocessid())) {
				r.setToprocessid(newPid);
			}
			r.setToactivityid(mapped(ids, r.getToactivityid()));
			insert(r);
			if (full) {
				copyRows(find("from WfParticipant p where p.activityid = ?", oldId), ids, newPid);
				Class[] kinds = { WfShowStrategy.class, WfJSStrategy.class, WfEXPStrategy.class, WfOrgStrategy.class,
						WfSelectStrategy.class };
				for (int k = 0; k < kinds.length; k++) {
					List rows = find("from " + entityName(kinds[k]) + " s where s.routeid = ?", oldId);
					for (Iterator rit = rows.iterator(); rit.hasNext();) {
						Object s = rit.next();
						getSessionFactory().getClassMetadata(kinds[k]).setIdentifier(s, newId(),
								org.hibernate.EntityMode.POJO);
						getSessionFactory().getClassMetadata(kinds[k]).setPropertyValue(s, "routeid", r.getRouteid(),
								org.hibernate.EntityMode.POJO);
						insert(s);
					}
				}
			}
		}
	}

	private void copyRows(List participants, Map ids, String newPid) {
		for (Iterator it = participants.iterator(); it.hasNext();) {
			WfParticipant p = (WfParticipant) it.next();
			p.setParticipantid(newId());
			p.setProcessid(newPid);
			p.setActivityid(mapped(ids, p.getActivityid()));
			insert(p);
		}
	}

	private String mapped(Map ids, String id) {
		String m = id == null ? null : (String) ids.get(id);
		return m == null ? id : m;
	}

	public Pagelet listNotDelWfProcesses() throws RemoteException, WfeException {
		return processes(null, null, null, null, 0, 0);
	}

	public Pagelet listNotDelWfProcesses(String apptype, int pageIndex, int pageSize) throws RemoteException,
			WfeException {
		return processes(null, null, apptype, null, pageIndex, pageSize);
	}

	public Pagelet listNotDelWfProcesses(String corpid, String apptype, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return processes(corpid, null, apptype, null, pageIndex, pageSize);
	}

	public Pagelet queryProcessNotDeleteBySystem(String syscode) throws RemoteException, WfeException {
		return processes(null, syscode, null, null, 0, 0);
	}

	public Pagelet queryProcessNotDeleteBySystem(String syscode, String apptype, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return processes(null, syscode, apptype, null, pageIndex, pageSize);
	}

	public Pagelet queryProcessNotDeleteBySystem(String corpid, String syscode, String apptype, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return processes(corpid, syscode, apptype, null, pageIndex, pageSize);
	}

	/**
	 * With isshow the rows are lists of [process, application type name]; isshow "Y" keeps only the
	 * processes in use (status SY).
	 */
	public Pagelet queryProcessNotDeleteBySystem(String corpid, String syscode, String apptype, String isshow,
			int pageIndex, int pageSize) throws RemoteException, WfeException {
		return withApptypeNames(processes(corpid, syscode, apptype, null, isshow, pageIndex, pageSize));
	}

	public Pagelet queryProcessNotDeleteByName(String apptype, String processname, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return processes(null, null, apptype, processname, pageIndex, pageSize);
	}

	public Pagelet queryProcessNotDeleteByName(String syscode, String apptype, String processname, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return processes(null, syscode, apptype, processname, pageIndex, pageSize);
	}

	public Pagelet queryProcessNotDeleteByCorp(String corpid, String apptype, String processname, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return processes(corpid, null, apptype, processname, pageIndex, pageSize);
	}

	public Pagelet queryProcessNotDeleteByCorp(String corpid, String syscode, String apptype, String processname,
			int pageIndex, int pageSize) throws RemoteException, WfeException {
		return processes(corpid, syscode, apptype, processname, pageIndex, pageSize);
	}

	public Pagelet queryNotDeleteProcessByCorp(String corpid, String syscode, String apptype, String processname,
			String isshow, int pageIndex, int pageSize) throws RemoteException, WfeException {
		return withApptypeNames(processes(corpid, syscode, apptype, processname, isshow, pageIndex, pageSize));
	}

	public Object[] queryProcessNotDeleteByApptype(String syscode, String apptype) throws RemoteException,
			WfeException {
		return processes(null, syscode, apptype, null, 0, 0).getPageList();
	}

	/** The processes in use of an application type. */
	public Object[] queryProcessByApptype(String apptype) throws RemoteException, WfeException {
		return find("from WfProcess p where p.apptype = ? and p.status = 'SY' order by p.showorder, p.processname",
				apptype).toArray();
	}

	/** The companies that own processes. */
	public Object[] queryAllCorpByProcess() throws RemoteException, WfeException {
		return find("select distinct p.corpid from WfProcess p where p.corpid is not null and p.status <> 'SC'")
				.toArray();
	}

	/** The application types of a company's processes. */
	public Object[] queryApptypeByCorp(String corpid) throws RemoteException, WfeException {
		List types = find("select distinct p.apptype from WfProcess p where p.corpid = ? and p.status <> 'SC'", corpid);
		List result = new ArrayList();
		for (Iterator it = types.iterator(); it.hasNext();) {
			WfApptype t = apptype((String) it.next());
			if (t != null) {
				result.add(t);
			}
		}
		return result.toArray();
	}

	private Pagelet processes(String corpid, String syscode, String apptype, String name, int pageIndex, int pageSize) {
		return processes(corpid, syscode, apptype, name, null, pageIndex, pageSize);
	}

	/** Processes not deleted, filtered by the arguments that are not empty. */
	private Pagelet processes(String corpid, String syscode, String apptype, String name, String isshow,
			int pageIndex, int pageSize) {
		StringBuffer hql = new StringBuffer("from WfProcess p where p.status <> 'SC'");
		List params = new ArrayList();
		if (!isEmpty(corpid)) {
			hql.append(" and p.corpid = ?");
			params.add(corpid);
		}
		if (!isEmpty(syscode)) {
			hql.append(" and p.systemcode = ?");
			params.add(syscode);
		}
		if (!isEmpty(apptype)) {
			hql.append(" and p.apptype = ?");
			params.add(apptype);
		}
		if (!isEmpty(name)) {
			hql.append(" and p.processname like ?");
			params.add("%" + name + "%");
		}
		if ("Y".equals(isshow)) {
			hql.append(" and p.status = 'SY'");
		}
		hql.append(" order by p.systemcode, p.apptype, p.showorder, p.processname");
		return page(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	private Pagelet withApptypeNames(Pagelet p) {
		Object[] rows = p.getPageList();
		Object[] out = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			WfProcess process = (WfProcess) rows[i];
			WfApptype t = apptype(process.getApptype());
			List row = new ArrayList();
			row.add(process);
			row.add(t == null ? process.getApptype() : t.getAppname());
			out[i] = row;
		}
		p.setPageList(out);
		return p;
	}

	// ------------------------------------------------------------------ activities

	public WfActivity createWfActivity(WfActivity activity) throws RemoteException, WfeException {
		if (activity.getIsdeleted() == null) {
			activity.setIsdeleted("N");
		}
		return (WfActivity) insert(activity);
	}

	public void updateWfActivity(WfActivity activity) throws RemoteException, WfeException {
		store(activity);
	}

	public WfActivity findWfActivityById(String activityid) throws RemoteException, WfeException {
		return (WfActivity) get(WfActivity.class, activityid);
	}

	/** Deletes the activity with its participants, note and the routes from or to it. */
	public void deleteWfActivity(WfActivity activity) throws RemoteException, WfeException {
		String aid = activity.getActivityid();
		List routes = find("from WfRoute r where r.fromactivityid = ? or r.toactivityid = ?", new Object[] { aid, aid });
		for (Iterator it = routes.iterator(); it.hasNext();) {
			deleteRouteRows(((WfRoute) it.next()).getRouteid());
		}
		execute("delete from WfParticipant p where p.activityid = ?", aid);
		execute("delete from WfActivityNote n where n.activityid = ?", aid);
		remove(WfActivity.class, aid);
	}

	public void delflagActivity(String activityid) throws RemoteException, WfeException {
		execute("update WfActivity a set a.isdeleted = 'Y' where a.activityid = ?", activityid);
		execute("update WfRoute r set r.isdeleted = 'Y' where r.fromactivityid = ? or r.toactivityid = ?",
				new Object[] { activityid, activityid });
	}

	public Pagelet findWfActivityByprocessid(String processid) throws RemoteException, WfeException {
		return pagelet(activities(processid));
	}

	public Pagelet getAllActivityByProcessid(String processid) throws RemoteException, WfeException {
		return pagelet(activities(processid));
	}

	protected List activities(String processid) {
		return find("from WfActivity a where a.processid = ? and (a.isdeleted is null or a.isdeleted <> 'Y')"
				+ " order by a.showorder, a.activityname", processid);
	}

	/** The process's first activity (the one it names, else the first by show order). */
	public WfActivity getFirstActivity(String processid) throws RemoteException, WfeException {
		WfProcess process = findWfProcessById(processid);
		if (process == null) {
			throw error("流程不存在:" + processid);
		}
		WfActivity first = findWfActivityById(process.getFirstactivityid());
		if (first == null) {
			List list = activities(processid);
			if (!list.isEmpty()) {
				first = (WfActivity) list.get(0);
			}
		}
		return first;
	}

	// ------------------------------------------------------------------ routes

	public WfRoute createWfRoute(WfRoute route) throws RemoteException, WfeException {
		if (route.getIsdeleted() == null) {
			route.setIsdeleted("N");
		}
		return (WfRoute) insert(route);
	}

	public void updateWfRoute(WfRoute route) throws RemoteException, WfeException {
		store(route);
	}

	/**
	 * A route with its target activity; a route to the end of the process (ispointtoend Y or S,
	 * whatever its to-activity, or no target activity) leads to the process's end, an activity
	 * 结束 that no row holds.
	 */
	public WfRoute findWfRouteById(String routeid) throws RemoteException, WfeException {
		WfRoute r = (WfRoute) get(WfRoute.class, routeid);
		if (r != null) {
			WfActivity to = WfRoute.ROUTE_TOEND_Y.equals(r.getIspointtoend()) || WfRoute.ROUTE_TOEND_S.equals(r
					.getIspointtoend()) ? null : (WfActivity) get(WfActivity.class, r.getToactivityid());
			if (to == null) {
				to = new WfActivity();
				to.setActivityid(END_ACTIVITY);
				to.setProcessid(r.getFromprocessid());
				to.setActivityname("结束");
			}
			r.setToActivity(to);
		}
		return r;
	}

	public void deleteWfRoute(WfRoute route) throws RemoteException, WfeException {
		deleteRouteRows(route.getRouteid());
	}

	private void deleteRouteRows(String routeid) {
		execute("delete from WfParticipant p where p.activityid = ?", routeid);
		execute("delete from WfShowStrategy s where s.routeid = ?", routeid);
		execute("delete from WfJSStrategy s where s.routeid = ?", routeid);
		execute("delete from WfEXPStrategy s where s.routeid = ?", routeid);
		execute("delete from WfOrgStrategy s where s.routeid = ?", routeid);
		execute("delete from WfSelectStrategy s where s.routeid = ?", routeid);
		remove(WfRoute.class, routeid);
	}

	public void delflagRoute(String routeid) throws RemoteException, WfeException {
		execute("update WfRoute r set r.isdeleted = 'Y' where r.routeid = ?", routeid);
	}

	public Pagelet queryRoutesByActivityId(String activityid) throws RemoteException, WfeException {
		return pagelet(routesFrom(activityid));
	}

	public Pagelet queryWfRouteByProcess(String processid) throws RemoteException, WfeException {
		return pagelet(find("from WfRoute r where r.fromprocessid = ? and (r.isdeleted is null or r.isdeleted <> 'Y')"
				+ " order by r.fromactivityid, r.showorder", processid));
	}

	/** The routes leaving an activity, each with its target activity filled in. */
	protected List routesFrom(String activityid) {
		List routes = find("from WfRoute r where r.fromactivityid = ? and (r.isdeleted is null or r.isdeleted <> 'Y')"
				+ " order by r.showorder, r.routename", activityid);
		for (Iterator it = routes.iterator(); it.hasNext();) {
			WfRoute r = (WfRoute) it.next();
			r.setToActivity((WfActivity) get(WfActivity.class, r.getToactivityid()));
		}
		return routes;
	}

	/**
	 * Stores what the graphical designer sends: the process, its activities, routes and (when
	 * given) participants; activities and routes of the process that the designer no longer has are
	 * deleted.
	 */
	public void uploadProcessForDesigner(WfProcess process, Object[] activities, Object[] routes,
			Object[] participants) throws RemoteException, WfeException {
		if (isEmpty(process.getProcessid()) || get(WfProcess.class, process.getProcessid()) == null) {
			createWfProcess(process);
		} else {
			store(process);
		}
		String pid = process.getProcessid();
		Set keepActs = new LinkedHashSet();
		for (int i = 0; activities != null && i < activities.length; i++) {
			WfActivity a = (WfActivity) activities[i];
			if (a == null) {
				continue;
			}
			a.setProcessid(pid);
			if (a.getIsdeleted() == null) {
				a.setIsdeleted("N");
			}
			if (isEmpty(a.getActivityid())) {
				insert(a);
			} else {
				store(a);
			}
			keepActs.add(a.getActivityid());
		}
		Set keepRoutes = new LinkedHashSet();
		for (int i = 0; routes != null && i < routes.length; i++) {
			WfRoute r = (WfRoute) routes[i];
			if (r == null) {
				continue;
			}
			r.setFromprocessid(pid);
			if (r.getIsdeleted() == null) {
				r.setIsdeleted("N");
			}
			if (isEmpty(r.getRouteid())) {
				insert(r);
			} else {
				store(r);
			}
			keepRoutes.add(r.getRouteid());
		}
		List oldRoutes = find("from WfRoute r where r.fromprocessid = ?", pid);
		for (Iterator it = oldRoutes.iterator(); it.hasNext();) {
			String rid = ((WfRoute) it.next()).getRouteid();
			if (!keepRoutes.contains(rid)) {
				deleteRouteRows(rid);
			}
		}
		List oldActs = find("from WfActivity a where a.processid = ?", pid);
		for (Iterator it = oldActs.iterator(); it.hasNext();) {
			WfActivity a = (WfActivity) it.next();
			if (!keepActs.contains(a.getActivityid())) {
				deleteWfActivity(a);
			}
		}
		if (participants != null) {
			execute("delete from WfParticipant p where p.processid = ?", pid);
			for (int i = 0; i < participants.length; i++) {
				WfParticipant p = (WfParticipant) participants[i];
				if (p != null) {
					p.setProcessid(pid);
					p.setParticipantid(null);
					insert(p);
				}
			}
		}
	}

	// ------------------------------------------------------------------ participants

	public void createWfParticipant(WfParticipant participant) throws RemoteException, WfeException {
		insert(participant);
	}

	public void createWfParticipants(Object[] participants) throws RemoteException, WfeException {
		for (int i = 0; participants != null && i < participants.length; i++) {
			if (participants[i] != null) {
				insert(participants[i]);
			}
		}
	}

	public void delWfParticipantProcessActivityId(String processid, String activityid) throws RemoteException,
			WfeException {
		execute("delete from WfParticipant p where p.processid = ? and p.activityid = ?", new Object[] { processid,
				activityid });
	}

	/** The participants of an activity (or of a route, whose participants carry its id). */
	public Pagelet queryWfParticipants(String activityid) throws RemoteException, WfeException {
		return pagelet(participants(activityid));
	}

	protected List participants(String activityid) {
		return find("from WfParticipant p where p.activityid = ? order by p.showorder", activityid);
	}

	/** The processes in which the organisation (user, role, department) takes part. */
	public Object[] queryWfProcessByOrg(String orgid, String orgtype) throws RemoteException, WfeException {
		return find(
				"from WfProcess p where p.status <> 'SC' and p.processid in (select t.processid from WfParticipant t"
						+ " where t.orgid = ? and t.orgtype = ?) order by p.systemcode, p.processname",
				new Object[] { orgid, orgtype }).toArray();
	}

	/** Rows [activity, process] of the activities in which the organisation takes part. */
	public Pagelet queryWfActivityByOrg(String orgid, String orgtype) throws RemoteException, WfeException {
		List rows = find("select a, p from WfActivity a, WfProcess p, WfParticipant t where a.processid = p.processid"
				+ " and t.activityid = a.activityid and t.orgid = ? and t.orgtype = ?"
				+ " and (a.isdeleted is null or a.isdeleted <> 'Y') order by p.processname, a.showorder", new Object[] {
				orgid, orgtype });
		return pagelet(asLists(rows));
	}

	/** Rows [route, process, from-activity] of the routes in which the organisation takes part. */
	public Pagelet queryWfRouteByOrg(String orgid, String orgtype) throws RemoteException, WfeException {
		List rows = find("select r, p, a from WfRoute r, WfProcess p, WfActivity a, WfParticipant t"
				+ " where r.fromprocessid = p.processid and r.fromactivityid = a.activityid and t.activityid = r.routeid"
				+ " and t.orgid = ? and t.orgtype = ? and (r.isdeleted is null or r.isdeleted <> 'Y')"
				+ " order by p.processname, r.showorder", new Object[] { orgid, orgtype });
		return pagelet(asLists(rows));
	}

	protected List asLists(List rows) {
		List out = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			List l = new ArrayList();
			for (int i = 0; i < row.length; i++) {
				l.add(row[i]);
			}
			out.add(l);
		}
		return out;
	}

	// ------------------------------------------------------------------ route strategies

	public void createWfShowStrategy(WfShowStrategy s) throws RemoteException, WfeException {
		insert(s);
	}

	public void createWfShowStrategys(Object[] list) throws RemoteException, WfeException {
		createWfParticipants(list);
	}

	public void deleteWfShowStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		execute("delete from WfShowStrategy s where s.routeid = ?", routeid);
	}

	public Object[] queryWfShowStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		return find("from WfShowStrategy s where s.routeid = ? order by s.showorder", routeid).toArray();
	}

	public void createWfJSStrategy(WfJSStrategy s) throws RemoteException, WfeException {
		insert(s);
	}

	public void deleteWfJSStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		execute("delete from WfJSStrategy s where s.routeid = ?", routeid);
	}

	public WfJSStrategy findWfJSStrategy(String routeid, String strategytype) throws RemoteException, WfeException {
		return (WfJSStrategy) first("from WfJSStrategy s where s.routeid = ? and s.strategytype = ?", new Object[] {
				routeid, strategytype });
	}

	public void createWfEXPStrategy(WfEXPStrategy s) throws RemoteException, WfeException {
		insert(s);
	}

	public void deleteWfEXPStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		execute("delete from WfEXPStrategy s where s.routeid = ?", routeid);
	}

	public WfEXPStrategy findWfEXPStrategy(String routeid, String strategytype) throws RemoteException,
			WfeException {
		return (WfEXPStrategy) first("from WfEXPStrategy s where s.routeid = ? and s.strategytype = ?", new Object[] {
				routeid, strategytype });
	}

	public void createWfOrgStrategy(WfOrgStrategy s) throws RemoteException, WfeException {
		insert(s);
	}

	public void createWfOrgStrategys(Object[] list) throws RemoteException, WfeException {
		createWfParticipants(list);
	}

	public void deleteWfOrgStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		execute("delete from WfOrgStrategy s where s.routeid = ?", routeid);
	}

	public Object[] queryWfOrgStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		return find("from WfOrgStrategy s where s.routeid = ? order by s.showorder", routeid).toArray();
	}

	public void createWfSelectStrategy(WfSelectStrategy s) throws RemoteException, WfeException {
		insert(s);
	}

	public void createWfSelectStrategys(Object[] list) throws RemoteException, WfeException {
		createWfParticipants(list);
	}

	public void deleteWfSelectStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		execute("delete from WfSelectStrategy s where s.routeid = ?", routeid);
	}

	public Object[] queryWfSelectStrategyByRouteid(String routeid) throws RemoteException, WfeException {
		return find("from WfSelectStrategy s where s.routeid = ? order by s.showorder", routeid).toArray();
	}

	// ------------------------------------------------------------------ notes, attachments, expressions

	public void createWfActivityNote(WfActivityNote note) throws RemoteException, WfeException {
		insert(note);
	}

	public void updateWfActivityNote(WfActivityNote note) throws RemoteException, WfeException {
		store(note);
	}

	public WfActivityNote findWfActivityNoteByActivityid(String activityid) throws RemoteException, WfeException {
		return (WfActivityNote) first("from WfActivityNote n where n.activityid = ?", activityid);
	}

	public void deleteWfactivityNoteByActivityid(String activityid) throws RemoteException, WfeException {
		execute("delete from WfActivityNote n where n.activityid = ?", activityid);
	}

	public void createWfProcessAttach(WfProcessAttach attach) throws RemoteException, WfeException {
		if (attach.getCreatedate() == null) {
			attach.setCreatedate(now());
		}
		insert(attach);
	}

	public void deleteWfProcessAttach(String resourceid) throws RemoteException, WfeException {
		remove(WfProcessAttach.class, resourceid);
	}

	public WfProcessAttach findWfProcessAttachById(String resourceid) throws RemoteException, WfeException {
		return (WfProcessAttach) get(WfProcessAttach.class, resourceid);
	}

	public Object[] listWfProcessAttachByAttactivityid(String processid, String activityid) throws RemoteException,
			WfeException {
		return find("from WfProcessAttach a where a.processid = ? and a.activityid = ? order by a.showorder, a.createdate",
				new Object[] { processid, activityid }).toArray();
	}

	/** The expressions kept for an application type. */
	public Pagelet queryExprByApptype(String apptype) throws RemoteException, WfeException {
		return pagelet(find("from WfExpression e where e.apptypeid = ? and (e.isdeleted is null or e.isdeleted <> 'Y')"
				+ " order by e.expressionname", apptype));
	}

	// ------------------------------------------------------------------ work calendar

	public WfWorkday createWfWorkday(WfWorkday workday) throws RemoteException, WfeException {
		return (WfWorkday) insert(workday);
	}

	public void updateWfWorkday(WfWorkday workday) throws RemoteException, WfeException {
		store(workday);
	}

	public void deleteWfWorkdays(String[] ids) throws RemoteException, WfeException {
		remove(WfWorkday.class, ids);
	}

	public WfWorkday findWfWorkdayById(String id) throws RemoteException, WfeException {
		return (WfWorkday) get(WfWorkday.class, id);
	}

	public Pagelet listAllWfWorkdays() throws RemoteException, WfeException {
		return page("from WfWorkday w order by w.shortname", null, 0, 0);
	}

	public Pagelet listAllWfWorkdays(int pageIndex, int pageSize) throws RemoteException, WfeException {
		return page("from WfWorkday w order by w.shortname", null, pageIndex, pageSize);
	}

	// ------------------------------------------------------------------ delegation

	/** Stores a delegation and logs it. */
	public WfAccredit createWfAccredit(WfAccredit accredit) throws RemoteException, WfeException {
		if (accredit.getCreatedate() == null) {
			accredit.setCreatedate(now());
		}
		insert(accredit);
		log(accredit);
		return accredit;
	}

	public void updateWfAccredit(WfAccredit accredit) throws RemoteException, WfeException {
		store(accredit);
		log(accredit);
	}

	/** Switches delegations on (Y) or off (N). */
	public void updateWfAccredits(String[] ids, String isstartup) throws RemoteException, WfeException {
		for (int i = 0; ids != null && i < ids.length; i++) {
			WfAccredit a = (WfAccredit) get(WfAccredit.class, ids[i]);
			if (a != null) {
				a.setIsstartup(isstartup);
				store(a);
				log(a);
			}
		}
	}

	public void deleteWfAccredits(String[] ids) throws RemoteException, WfeException {
		remove(WfAccredit.class, ids);
	}

	public WfAccredit findWfAccreditById(String id) throws RemoteException, WfeException {
		return (WfAccredit) get(WfAccredit.class, id);
	}

	/** The delegations made to someone that are switched on. */
	public Pagelet queryAcceptAccredits(String acceptorid) throws RemoteException, WfeException {
		return pagelet(find("from WfAccredit a where a.acceptorid = ? and a.isstartup = 'Y' order by a.grantdate desc",
				acceptorid));
	}

	/** The delegations someone made, switched on (Y) or off (N). */
	public Pagelet queryAccreditsByIsStartup(String grantorid, String isstartup) throws RemoteException,
			WfeException {
		return pagelet(find("from WfAccredit a where a.grantorid = ? and a.isstartup = ? order by a.grantdate desc",
				new Object[] { grantorid, isstartup }));
	}

	public Pagelet queryAccreditsLog(String grantorid, int pageIndex, int pageSize) throws RemoteException,
			WfeException {
		return page("from WfAccreditLog l where l.grantorid = ? order by l.createdate desc", new Object[] { grantorid },
				pageIndex, pageSize);
	}

	private void log(WfAccredit accredit) {
		WfAccreditLog log = new WfAccreditLog();
		BeanUtil.copyProperties(log, accredit);
		log.setAccreditlogid(newId());
		log.setCreatedate(now());
		insert(log);
	}

	// ------------------------------------------------------------------ systems, application types, fields

	/** The systems of the user server. */
	public Pagelet listAllWfSyscodes() throws RemoteException, WfeException {
		List systems = find("from UmSystem s order by s.showorder, s.syscode");
		List result = new ArrayList();
		for (Iterator it = systems.iterator(); it.hasNext();) {
			result.add(syscode(it.next()));
		}
		return pagelet(result);
	}

	public WfSyscode findWfSyscodeByCode(String syscode) throws RemoteException, WfeException {
		Object s = first("from UmSystem s where s.syscode = ?", syscode);
		return s == null ? null : syscode(s);
	}

	/** The application types of a system (all of them when the code is empty). */
	public Pagelet findWfApptypeBySyscode(String syscode) throws RemoteException, WfeException {
		List types = isEmpty(syscode) ? find("from UmApptype t order by t.showorder") : find(
				"from UmApptype t where t.syscode = ? order by t.showorder", syscode);
		List result = new ArrayList();
		for (Iterator it = types.iterator(); it.hasNext();) {
			result.add(apptype(it.next()));
		}
		return pagelet(result);
	}

	private WfSyscode syscode(Object umSystem) {
		WfSyscode s = new WfSyscode();
		s.setSyscodeid((String) property(umSystem, "systemid"));
		s.setSyscode((String) property(umSystem, "syscode"));
		s.setSysname((String) property(umSystem, "sysname"));
		return s;
	}

	protected WfApptype apptype(String code) {
		Object t = isEmpty(code) ? null : first("from UmApptype t where t.apptype = ?", code);
		return t == null ? null : apptype(t);
	}

	private WfApptype apptype(Object umApptype) {
		WfApptype t = new WfApptype();
		t.setApptypeid((String) property(umApptype, "apptypeid"));
		t.setApptype((String) property(umApptype, "apptype"));
		t.setAppname((String) property(umApptype, "apptypename"));
		t.setSystemcode((String) property(umApptype, "syscode"));
		t.setSyscodeid((String) property(umApptype, "syscode"));
		t.setUrl((String) property(umApptype, "url"));
		t.setDocurl((String) property(umApptype, "docurl"));
		Object order = property(umApptype, "showorder");
		t.setShoworder(order instanceof Number ? ((Number) order).intValue() : 0);
		return t;
	}

	/** A property (or the id) of a mapped object. */
	protected Object property(Object o, String name) {
		org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(o.getClass());
		if (name.equals(md.getIdentifierPropertyName())) {
			return md.getIdentifier(o, org.hibernate.EntityMode.POJO);
		}
		return md.getPropertyValue(o, name, org.hibernate.EntityMode.POJO);
	}

	/** The form fields of an application type that activities can control: [name, code]. */
	public Pagelet getAllControllFields(String apptype) throws RemoteException, WfeException {
		return pagelet(fields(apptype, false));
	}

	/** The form fields of an application type that take an electronic signature. */
	public Object[] getEsignControllFields(String apptype) throws RemoteException, WfeException {
		return fields(apptype, true).toArray();
	}

	private List fields(String apptype, boolean signed) {
		List rows = find("from UmField f where f.apptype = ? order by f.showorder", apptype);
		List result = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object f = it.next();
			if (!signed || "Y".equals(property(f, "signed"))) {
				result.add(new WfMapItem(property(f, "fieldname"), property(f, "fieldcode")));
			}
		}
		return result;
	}

	/**
	 * The operations an activity can allow: those of work/wfoperation.xml that the engine controls
	 * (bywf), as [name, code], plus the engine's own switches.
	 */
	public Object[] getOperations() throws RemoteException, WfeException {
		List result = new ArrayList();
		InputStream in = getClass().getClassLoader().getResourceAsStream("work/wfoperation.xml");
		if (in != null) {
			try {
				Document doc = new org.dom4j.io.SAXReader().read(in);
				for (Iterator it = doc.getRootElement().element("activity").elementIterator("operation"); it.hasNext();) {
					Element op = (Element) it.next();
					if ("true".equalsIgnoreCase(op.attributeValue("bywf"))) {
						result.add(new WfMapItem(op.attributeValue("name"), op.attributeValue("code")));
					}
				}
			} catch (Exception e) {
				throw error("work/wfoperation.xml: " + e.getMessage());
			} finally {
				close(in);
			}
		}
		result.add(new WfMapItem("隐藏处理意见", "BV_HIDECLYJ"));
		return result.toArray();
	}

	/** The operations a route can allow, as [name, code]. */
	public Object[] getRouteOperations() throws RemoteException, WfeException {
		return new Object[] { new WfMapItem("显示部门负责人", "V_DEPTMANAGER"),
				new WfMapItem("显示部门收发员", "V_DEPTACCEPTSEND") };
	}

	/** The organisations and users directly under an organisation of the user server. */
	public Object[] getLevelChildrenOrgs(String orgid, String orgtype) throws RemoteException, WfeException {
		List result = new ArrayList();
		List orgs = find("from UmOrg o where o.parentid = ? order by o.showorder", orgid);
		for (Iterator it = orgs.iterator(); it.hasNext();) {
			Object o = it.next();
			Org org = new Org();
			org.setOrgid((String) property(o, "orgid"));
			org.setOrgname((String) property(o, "orgname"));
			org.setOrgtype((String) property(o, "orgtype"));
			org.setParentid(orgid);
			org.setParentnames((String) property(o, "parentnames"));
			result.add(org);
		}
		List users = find("from UmUser u where u.orgid = ? order by u.showorder", orgid);
		for (Iterator it = users.iterator(); it.hasNext();) {
			Object u = it.next();
			Org org = new Org();
			org.setOrgid((String) property(u, "userid"));
			org.setOrgname((String) property(u, "username"));
			org.setOrgtype("YG");
			org.setParentid(orgid);
			org.setParentnames((String) property(u, "parentnames"));
			result.add(org);
		}
		return result.toArray();
	}

	/** The name the user server gives an organisation, role or user. */
	protected String orgName(String orgid, String orgtype) {
		Object name;
		if ("YG".equals(orgtype)) {
			name = first("select u.username from UmUser u where u.userid = ?", orgid);
		} else if ("JS".equals(orgtype)) {
			name = first("select r.rolename from UmRole r where r.roleid = ?", orgid);
		} else {
			name = first("select o.orgname from UmOrg o where o.orgid = ?", orgid);
		}
		return name == null ? orgid : name.toString();
	}

	// ------------------------------------------------------------------ flow maps

	/** Stores a flow map under the web root, where getFlowMapURL points. */
	public void uploadFlowMap(String syscode, String filename, byte[] bytes) throws RemoteException, WfeException {
		File file = new File(flowMapRoot(), nvl(syscode) + File.separator + new File(filename).getName());
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw error("流程图保存失败:" + e.getMessage());
		}
	}

	/** The path of the process's flow map, relative to the engine's address. */
	public String getFlowMapURL(String processid) throws RemoteException, WfeException {
		WfProcess p = findWfProcessById(processid);
		if (p == null || isEmpty(p.getFlowmap())) {
			return null;
		}
		return FLOWMAP_URL + "/" + nvl(p.getSystemcode()) + "/" + new File(p.getFlowmap()).getName();
	}

	private File flowMapRoot() {
		String root = servletContext == null ? null : servletContext.getRealPath("/");
		if (root == null) {
			root = System.getProperty("java.io.tmpdir");
		}
		return new File(root, FLOWMAP_DIR);
	}

	// ------------------------------------------------------------------ export and import

	/** The processes in the text form WfClientIOServiceImpl reads (one "｜" separated line a row). */
	public String getExpProcessInfo(String[] ids) throws RemoteException, WfeException {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; ids != null && i < ids.length; i++) {
			WfProcess p = findWfProcessById(ids[i]);
			if (p == null) {
				continue;
			}
			line(sb, "process", new Object[] { p.getApptype(), p.getMemo(), p.getOncompleteevent(), p.getOnstartevent(),
					p.getProcessalias(), p.getProcessid(), p.getProcessname(), p.getShoworder(), p.getStatus(),
					p.getSystemcode(), p.getSystemname(), p.getVersion(), p.getFirstactivityid(), p.getCorpid() });
			List acts = find("from WfActivity a where a.processid = ? order by a.showorder", p.getProcessid());
			for (Iterator it = acts.iterator(); it.hasNext();) {
				WfActivity a = (WfActivity) it.next();
				line(sb, "activity", new Object[] { a.getActivityalias(), a.getActivityid(), a.getActivityname(),
						a.getEditfields(), a.getInstancenum(), a.getIsdeleted(), a.getApptype(), a.getBound(),
						a.getJoinid(), a.getJoinmode(), a.getJoinstrategy(), a.getMemo(), a.getNotnullfields(),
						a.getOncompleteevent(), a.getOnstartevent(), a.getOperatemode(), a.getOperatestrategy(),
						a.getOperation(), a.getProcessid(), a.getSelectorgstrategy(), a.getSelectorgtype(),
						a.getShoworder(), a.getSplitid(), a.getSplitmode(), a.getSplitstrategy(), a.getTimelimittype(),
						a.getTimelimitvalue(), encodeParticipants(participants(a.getActivityid())), a.getEsignfields(),
						a.getOrglevel(), a.getAlarmtime(), a.getExtendwork(), a.getWorkdayid(), a.getRoutepriority() });
				List routes = find("from WfRoute r where r.fromactivityid = ? order by r.showorder", a.getActivityid());
				for (Iterator rit = routes.iterator(); rit.hasNext();) {
					WfRoute r = (WfRoute) rit.next();
					String rid = r.getRouteid();
					line(sb, "route", new Object[] { r.getAndRoute(), r.getFliterexpr(), r.getFromactivityid(),
							r.getFromprocessid(), r.getIsdefaultroute(), r.getIsdeleted(), r.getIspointtoend(),
							r.getIsrejectroute(), r.getMemo(), r.getOnexecuteevent(), r.getRoutealias(), rid,
							r.getRoutename(), r.getShoworder(), r.getToactivityid(), r.getToactivitytype(),
							r.getToprocessid(), r.getXorRoute(), r.getSelectorgtype(), r.getSelectorgstrategy(),
							r.getBound(), r.getIsshoworgtree(), r.getRoutetype(), r.getOrgrootid(),
							encodeParticipants(participants(rid)), r.getIsshow(), r.getShowstrategytype(),
							r.getOrgstrategytype(), r.getSelectstrategytype(),
							encodeRows(find("from WfShowStrategy s where s.routeid = ?", rid), SHOW_FIELDS),
							encodeRows(find("from WfOrgStrategy s where s.routeid = ?", rid), ORG_FIELDS),
							encodeRows(find("from WfSelectStrategy s where s.routeid = ?", rid), SELECT_FIELDS) });
				}
			}
		}
		return sb.toString();
	}

	/** Stores the processes of the text form; a process of the same id is replaced. */
	public void importProcess(String text) throws RemoteException, WfeException {
		String[] lines = text == null ? new String[0] : text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length() == 0) {
				continue;
			}
			String[] f = lines[i].split(SEP, -1);
			for (int k = 0; k < f.length; k++) {
				f[k] = f[k].trim();
			}
			if ("process".equals(f[0])) {
				WfProcess p = new WfProcess();
				p.setApptype(f[1]);
				p.setMemo(f[2]);
				p.setOncompleteevent(f[3]);
				p.setOnstartevent(f[4]);
				p.setProcessalias(f[5]);
				p.setProcessid(f[6]);
				p.setProcessname(f[7]);
				p.setShoworder(integer(f[8]));
				p.setStatus(f[9]);
				p.setSystemcode(f[10]);
				p.setSystemname(f[11]);
				p.setVersion(f[12]);
				p.setFirstactivityid(f[13]);
				p.setCorpid(f[14]);
				if (get(WfProcess.class, p.getProcessid()) != null) {
					deleteWfProcess(p);
				}
				insert(p);
			} else if ("activity".equals(f[0])) {
				WfActivity a = new WfActivity();
				a.setActivityalias(f[1]);
				a.setActivityid(f[2]);
				a.setActivityname(f[3]);
				a.setEditfields(f[4]);
				a.setInstancenum(integer(f[5]));
				a.setIsdeleted(f[6]);
				a.setApptype(f[7]);
				a.setBound(f[8]);
				a.setJoinid(f[9]);
				a.setJoinmode(f[10]);
				a.setJoinstrategy(f[11]);
				a.setMemo(f[12]);
				a.setNotnullfields(f[13]);
				a.setOncompleteevent(f[14]);
				a.setOnstartevent(f[15]);
				a.setOperatemode(f[16]);
				a.setOperatestrategy(f[17]);
				a.setOperation(f[18]);
				a.setProcessid(f[19]);
				a.setSelectorgstrategy(f[20]);
				a.setSelectorgtype(f[21]);
				a.setShoworder(integer(f[22]));
				a.setSplitid(f[23]);
				a.setSplitmode(f[24]);
				a.setSplitstrategy(f[25]);
				a.setTimelimittype(f[26]);
				a.setTimelimitvalue(f[27]);
				a.setEsignfields(f[29]);
				a.setOrglevel(f[30]);
				a.setAlarmtime(integer(f[31]));
				a.setExtendwork(f[32]);
				a.setWorkdayid(f[33]);
				a.setRoutepriority(f[34]);
				insert(a);
				storeParticipants(f[28], a.getProcessid(), a.getActivityid());
			} else if ("route".equals(f[0])) {
				WfRoute r = new WfRoute();
				r.setAndRoute(f[1]);
				r.setFliterexpr(f[2]);
				r.setFromactivityid(f[3]);
				r.setFromprocessid(f[4]);
				r.setIsdefaultroute(f[5]);
				r.setIsdeleted(f[6]);
				r.setIspointtoend(f[7]);
				r.setIsrejectroute(f[8]);
				r.setMemo(f[9]);
				r.setOnexecuteevent(f[10]);
				r.setRoutealias(f[11]);
				r.setRouteid(f[12]);
				r.setRoutename(f[13]);
				r.setShoworder(integer(f[14]));
				r.setToactivityid(f[15]);
				r.setToactivitytype(f[16]);
				r.setToprocessid(f[17]);
				r.setXorRoute(f[18]);
				r.setSelectorgtype(f[19]);
				r.setSelectorgstrategy(f[20]);
				r.setBound(f[21]);
				r.setIsshoworgtree(f[22]);
				r.setRoutetype(f[23]);
				r.setOrgrootid(f[24]);
				r.setIsshow(f[26]);
				r.setShowstrategytype(f[27]);
				r.setOrgstrategytype(f[28]);
				r.setSelectstrategytype(f[29]);
				insert(r);
				storeParticipants(f[25], r.getFromprocessid(), r.getRouteid());
				storeRows(f[30], WfShowStrategy.class, SHOW_FIELDS, r.getRouteid());
				storeRows(f[31], WfOrgStrategy.class, ORG_FIELDS, r.getRouteid());
				storeRows(f[32], WfSelectStrategy.class, SELECT_FIELDS, r.getRouteid());
			}
		}
	}

	private static final String[] PARTICIPANT_FIELDS = { "orgid", "orgname", "orgtype", "showorder", "parentnames" };

	private static final String[] SHOW_FIELDS = { "showfield", "showname", "showopt", "showvalue", "showvtype",
			"showorder" };

	private static final String[] ORG_FIELDS = { "orgfield", "orgname", "orgtype", "orgvtype", "showorder" };

	private static final String[] SELECT_FIELDS = { "selectfield", "selectname", "selectopt", "selectvalue",
			"selectvtype", "showorder" };

	private void line(StringBuffer sb, String kind, Object[] values) {
		sb.append(kind);
		for (int i = 0; i < values.length; i++) {
			String v = values[i] == null ? "" : values[i].toString();
			sb.append(SEP).append(v.replace('\n', ' ').replace('\r', ' ').replace(SEP.charAt(0), '|')).append(' ');
		}
		sb.append('\n');
	}

	private String encodeParticipants(List participants) {
		return encodeRows(participants, PARTICIPANT_FIELDS);
	}

	/** Rows as "a,b,c;a,b,c" with each value URL-encoded. */
	private String encodeRows(List rows, String[] fields) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object row = it.next();
			if (sb.length() > 0) {
				sb.append(';');
			}
			for (int i = 0; i < fields.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				Object v = property(row, fields[i]);
				sb.append(encode(v == null ? "" : v.toString()));
			}
		}
		return sb.toString();
	}

	private void storeParticipants(String text, String processid, String activityid) {
		List rows = decodeRows(text, WfParticipant.class, PARTICIPANT_FIELDS);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			WfParticipant p = (WfParticipant) it.next();
			p.setProcessid(processid);
			p.setActivityid(activityid);
			insert(p);
		}
	}

	private void storeRows(String text, Class cls, String[] fields, String routeid) {
		List rows = decodeRows(text, cls, fields);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object s = it.next();
			getSessionFactory().getClassMetadata(cls).setPropertyValue(s, "routeid", routeid,
					org.hibernate.EntityMode.POJO);
			insert(s);
		}
	}

	private List decodeRows(String text, Class cls, String[] fields) {
		List result = new ArrayList();
		if (isEmpty(text)) {
			return result;
		}
		String[] rows = text.split(";");
		for (int i = 0; i < rows.length; i++) {
			String[] values = rows[i].split(",", -1);
			try {
				Object o = cls.newInstance();
				for (int k = 0; k < fields.length && k < values.length; k++) {
					String v = decode(values[k]);
					Object value = "showorder".equals(fields[k]) ? integer(v) : v;
					getSessionFactory().getClassMetadata(cls).setPropertyValue(o, fields[k], value,
							org.hibernate.EntityMode.POJO);
				}
				result.add(o);
			} catch (InstantiationException e) {
				throw new IllegalStateException(e.getMessage());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e.getMessage());
			}
		}
		return result;
	}

	private String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	private String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	protected Integer integer(String s) {
		if (s == null || s.trim().length() == 0 || "null".equals(s.trim())) {
			return new Integer(0);
		}
		return new Integer(s.trim());
	}

	/**
	 * The processes as an XPDL 1.0 package: activities and transitions, the fields of this engine
	 * as extended attributes, participants of activities and routes as Performer elements.
	 */
	public String getExpProcessXPDLInfo(String[] ids) throws RemoteException, WfeException {
		Document doc = DocumentHelper.createDocument();
		Element pkg = doc.addElement("Package", XPDL_NS);
		pkg.addAttribute("Id", "wfengine");
		pkg.addAttribute("Name", "wfengine");
		Element processes = pkg.addElement("WorkflowProcesses", XPDL_NS);
		for (int i = 0; ids != null && i < ids.length; i++) {
			WfProcess p = findWfProcessById(ids[i]);
			if (p == null) {
				continue;
			}
			Element wp = processes.addElement("WorkflowProcess", XPDL_NS);
			wp.addAttribute("Id", p.getProcessid());
			wp.addAttribute("Name", p.getProcessname());
			attributes(wp, p, new String[] { "processid", "processname" });
			Element acts = wp.addElement("Activities", XPDL_NS);
			Element trans = wp.addElement("Transitions", XPDL_NS);
			List activities = find("from WfActivity a where a.processid = ? order by a.showorder", p.getProcessid());
			for (Iterator it = activities.iterator(); it.hasNext();) {
				WfActivity a = (WfActivity) it.next();
				Element ae = acts.addElement("Activity", XPDL_NS);
				ae.addAttribute("Id", a.getActivityid());
				ae.addAttribute("Name", a.getActivityname());
				performers(ae, participants(a.getActivityid()));
				attributes(ae, a, new String[] { "activityid", "activityname" });
				List routes = find("from WfRoute r where r.fromactivityid = ? order by r.showorder", a.getActivityid());
				for (Iterator rit = routes.iterator(); rit.hasNext();) {
					WfRoute r = (WfRoute) rit.next();
					Element te = trans.addElement("Transition", XPDL_NS);
					te.addAttribute("Id", r.getRouteid());
					te.addAttribute("Name", r.getRoutename());
					te.addAttribute("From", r.getFromactivityid());
					te.addAttribute("To", nvl(r.getToactivityid()));
					performers(te, participants(r.getRouteid()));
					attributes(te, r, new String[] { "routeid", "routename", "fromactivityid", "toactivityid",
							"toActivity", "latelyActors" });
				}
			}
		}
		return doc.asXML();
	}

	/** Stores the processes of an XPDL package as getExpProcessXPDLInfo writes it. */
	public void importXpdlProcess(String xml) throws RemoteException, WfeException {
		Document doc;
		try {
			doc = DocumentHelper.parseText(xml);
		} catch (Exception e) {
			throw error("XPDL解析失败:" + e.getMessage());
		}
		Element processes = child(doc.getRootElement(), "WorkflowProcesses");
		if (processes == null) {
			return;
		}
		for (Iterator it = children(processes, "WorkflowProcess").iterator(); it.hasNext();) {
			Element wp = (Element) it.next();
			WfProcess p = new WfProcess();
			readAttributes(wp, p);
			p.setProcessid(wp.attributeValue("Id"));
			p.setProcessname(wp.attributeValue("Name"));
			if (get(WfProcess.class, p.getProcessid()) != null) {
				deleteWfProcess(p);
			}
			insert(p);
			Element acts = child(wp, "Activities");
			for (Iterator ait = children(acts, "Activity").iterator(); ait.hasNext();) {
				Element ae = (Element) ait.next();
				WfActivity a = new WfActivity();
				readAttributes(ae, a);
				a.setActivityid(ae.attributeValue("Id"));
				a.setActivityname(ae.attributeValue("Name"));
				a.setProcessid(p.getProcessid());
				insert(a);
				readPerformers(ae, p.getProcessid(), a.getActivityid());
			}
			Element trans = child(wp, "Transitions");
			for (Iterator tit = children(trans, "Transition").iterator(); tit.hasNext();) {
				Element te = (Element) tit.next();
				WfRoute r = new WfRoute();
				readAttributes(te, r);
				r.setRouteid(te.attributeValue("Id"));
				r.setRoutename(te.attributeValue("Name"));
				r.setFromactivityid(te.attributeValue("From"));
				r.setToactivityid(te.attributeValue("To"));
				r.setFromprocessid(p.getProcessid());
				insert(r);
				readPerformers(te, p.getProcessid(), r.getRouteid());
			}
		}
	}

	private static final String XPDL_NS = "http://www.wfmc.org/2002/XPDL1.0";

	private void attributes(Element e, Object bean, String[] skip) {
		Element ext = e.addElement("ExtendedAttributes", XPDL_NS);
		Map values = new HashMap();
		values = describe(bean);
		for (Iterator it = values.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			boolean skipped = false;
			for (int i = 0; i < skip.length; i++) {
				skipped |= skip[i].equals(name);
			}
			Object v = values.get(name);
			if (!skipped && v != null) {
				Element a = ext.addElement("ExtendedAttribute", XPDL_NS);
				a.addAttribute("Name", name);
				a.addAttribute("Value", v.toString());
			}
		}
	}

	private Map describe(Object bean) {
		Map map = new HashMap();
		org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(bean.getClass());
		String[] names = md.getPropertyNames();
		for (int i = 0; i < names.length; i++) {
			map.put(names[i], md.getPropertyValue(bean, names[i], org.hibernate.EntityMode.POJO));
		}
		return map;
	}

	private void readAttributes(Element e, Object bean) {
		Element ext = child(e, "ExtendedAttributes");
		if (ext == null) {
			return;
		}
		org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(bean.getClass());
		for (Iterator it = children(ext, "ExtendedAttribute").iterator(); it.hasNext();) {
			Element a = (Element) it.next();
			String name = a.attributeValue("Name");
			String value = a.attributeValue("Value");
			org.hibernate.type.Type type;
			try {
				type = md.getPropertyType(name);
			} catch (Exception ex) {
				continue;
			}
			Object v = value;
			if (type instanceof org.hibernate.type.IntegerType) {
				v = integer(value);
			} else if (!(type instanceof org.hibernate.type.StringType)) {
				continue;
			}
			md.setPropertyValue(bean, name, v, org.hibernate.EntityMode.POJO);
		}
	}

	private void performers(Element e, List participants) {
		if (participants.isEmpty()) {
			return;
		}
		Element ps = e.addElement("Performers", XPDL_NS);
		for (Iterator it = participants.iterator(); it.hasNext();) {
			WfParticipant p = (WfParticipant) it.next();
			Element pe = ps.addElement("Performer", XPDL_NS);
			pe.addAttribute("Type", nvl(p.getOrgtype()));
			pe.addAttribute("Name", nvl(p.getOrgname()));
			pe.setText(nvl(p.getOrgid()));
		}
	}

	private void readPerformers(Element e, String processid, String activityid) {
		Element ps = child(e, "Performers");
		if (ps == null) {
			return;
		}
		int order = 0;
		for (Iterator it = children(ps, "Performer").iterator(); it.hasNext();) {
			Element pe = (Element) it.next();
			WfParticipant p = new WfParticipant();
			p.setProcessid(processid);
			p.setActivityid(activityid);
			p.setOrgid(pe.getTextTrim());
			p.setOrgname(pe.attributeValue("Name"));
			p.setOrgtype(pe.attributeValue("Type"));
			p.setShoworder(new Integer(order++));
			insert(p);
		}
	}

	private Element child(Element e, String name) {
		if (e == null) {
			return null;
		}
		for (Iterator it = e.elementIterator(); it.hasNext();) {
			Element c = (Element) it.next();
			if (name.equals(c.getName())) {
				return c;
			}
		}
		return null;
	}

	private List children(Element e, String name) {
		List list = new ArrayList();
		if (e == null) {
			return list;
		}
		for (Iterator it = e.elementIterator(); it.hasNext();) {
			Element c = (Element) it.next();
			if (name.equals(c.getName())) {
				list.add(c);
			}
		}
		return list;
	}

	protected void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing to do
		}
	}

	/** The calendar time of the given Calendar, or now for null. */
	protected Calendar orNow(Calendar c) {
		return c == null ? now() : c;
	}
}
