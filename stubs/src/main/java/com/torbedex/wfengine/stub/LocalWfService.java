/*
 * Stand-in for the workflow engine server (the maker's WfService: WfeRunner, WfeDef, WfeAdmin,
 * WfeBase), which the application reaches through bpaf.service.WfeAdaptor and which cannot be
 * had. It implements the remote interface in process, on the application's own Hibernate session
 * factory (mappings in hbm/wfe), and WfeAdaptorImpl gets it through setWfService. The members the
 * application calls do the work their callers expect, with the arguments in the order the
 * callers pass them (definitions in WfeDefinitionStandIn, the run time in WfeRunnerStandIn, the
 * work lists here); the others throw UnsupportedOperationException naming themselves.
 */
package com.torbedex.wfengine.stub;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.torbedex.wfengine.client.model.Org;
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
import com.torbedex.wfengine.process.model.WfActivityInstance;
import com.torbedex.wfengine.process.model.WfActorProperty;
import com.torbedex.wfengine.process.model.WfClientData;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.model.WfProcessInstance;
import com.torbedex.wfengine.process.model.WfProcessPath;
import com.torbedex.wfengine.process.model.WfProcessTrace;
import com.torbedex.wfengine.process.model.WfRouteInstance;
import com.torbedex.wfengine.process.model.WfToread;
import com.torbedex.wfengine.process.model.WfToreadGroup;
import com.torbedex.wfengine.process.model.WfWorkitem;
import com.torbedex.wfengine.process.model.WfWorkitemGroup;
import com.torbedex.wfengine.process.service.WfService;
import com.torbedex.wfengine.process.service.WfeConst;
import com.torbedex.wfengine.process.service.WfeException;

public class LocalWfService extends WfeRunnerStandIn implements WfService {

	// ------------------------------------------------------------------ work lists

	/**
	 * Pending (DB) or done (YB) items of the owners (a comma list of ids), as rows [item, process
	 * instance, activity instance]; done rows add the instance's current pending item. others may
	 * hold _ORDERBY (an " order by" on alias a) and OVER_FLAG (1: ended instances, 0: running).
	 */
	public Pagelet queryWorkitemList(String syscode, String apptype, String ownerIds, String status, int pageIndex,
			int pageSize, Object[] others) throws RemoteException, WfeException {
		Map map = toMap(others);
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer hql = new StringBuffer("select a, b, c from " + (done ? "WfWorkitemo" : "WfWorkitemn")
				+ " a, WfProcessInstance b, WfActivityInstance c where a.processinstanceid = b.processinstanceid"
				+ " and a.activityinstanceid = c.activityinstanceid");
		List params = new ArrayList();
		if (done) {
			hql.append(" and a.status = 'YB' and a.lately = 1");
			String over = str(map, WfeConst.OVER_FLAG);
			if ("1".equals(over)) {
				hql.append(" and b.status = 'JS'");
			} else if ("0".equals(over)) {
				hql.append(" and b.status <> 'JS'");
			}
		} else {
			hql.append(" and a.status = 'DB'");
		}
		in(hql, params, "a.ownerid", ownerIds);
		eq(hql, params, "b.systemcode", syscode);
		eq(hql, params, "a.apptype", apptype);
		String order = str(map, WfeConst.ON_ORDERBY);
		hql.append(isEmpty(order) ? " order by a.createdate desc" : " " + order.trim());
		return rowsWithCurrent(page(hql.toString(), params.toArray(), pageIndex, pageSize), done);
	}

	public Pagelet queryWorkitemList(String syscode, String apptype, String ownerIds, String status, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return queryWorkitemList(syscode, apptype, ownerIds, status, pageIndex, pageSize, null);
	}

	/** Pending items of the owner in the application types (a comma list), rows as lists. */
	public Pagelet getWorkitemListByApptype(String apptypes, String ownerIds, String status, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		StringBuffer hql = new StringBuffer("select a, b, c from WfWorkitemn a, WfProcessInstance b,"
				+ " WfActivityInstance c where a.processinstanceid = b.processinstanceid"
				+ " and a.activityinstanceid = c.activityinstanceid and a.status = 'DB'");
		List params = new ArrayList();
		in(hql, params, "a.ownerid", ownerIds);
		in(hql, params, "a.apptype", apptypes);
		hql.append(" order by a.createdate desc");
		return rowsWithCurrent(page(hql.toString(), params.toArray(), pageIndex, pageSize), false);
	}

	private Pagelet rowsWithCurrent(Pagelet p, boolean done) {
		Object[] rows = p.getPageList();
		Object[] out = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			Object[] row = (Object[]) rows[i];
			List l = new ArrayList();
			for (int k = 0; k < row.length; k++) {
				l.add(row[k]);
			}
			if (done) {
				l.add(first("from WfWorkitemn n where n.processinstanceid = ? order by n.createdate desc",
						((WfWorkitem) row[0]).getProcessinstanceid()));
			}
			out[i] = l;
		}
		p.setPageList(out);
		return p;
	}

	/** Items of a work list query as rows [item, process instance, activity instance]. */
	private List itemRows(boolean done, String where, List params) {
		return find("select a, b, c from " + (done ? "WfWorkitemo" : "WfWorkitemn")
				+ " a, WfProcessInstance b, WfActivityInstance c where a.processinstanceid = b.processinstanceid"
				+ " and a.activityinstanceid = c.activityinstanceid" + where + " order by a.createdate desc", params
				.toArray());
	}

	private void in(StringBuffer hql, List params, String property, String commaList) {
		List values = split(commaList);
		if (values.isEmpty()) {
			return;
		}
		hql.append(" and ").append(property).append(" in (");
		for (int i = 0; i < values.size(); i++) {
			hql.append(i > 0 ? ",?" : "?");
			params.add(values.get(i));
		}
		hql.append(")");
	}

	private void eq(StringBuffer hql, List params, String property, String value) {
		if (!isEmpty(value)) {
			hql.append(" and ").append(property).append(" = ?");
			params.add(value);
		}
	}

	/** Items in the history of a process definition (DB: pending, YB: done), rows as lists. */
	public Pagelet queryAllWorkitemsByProcess(String processid, String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return queryAllWorkitemsByProcess(null, processid, status, pageIndex, pageSize);
	}

	public Pagelet queryAllWorkitemsByProcess(String corpid, String processid, String status, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return adminItems(corpid, "b.processid", processid, status, pageIndex, pageSize);
	}

	public Pagelet queryAllWorkitemsByActivity(String activityid, String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return queryAllWorkitemsByActivity(null, activityid, status, pageIndex, pageSize);
	}

	public Pagelet queryAllWorkitemsByActivity(String corpid, String activityid, String status, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return adminItems(corpid, "a.activityid", activityid, status, pageIndex, pageSize);
	}

	public Pagelet queryAllWorkitemsByTitle(String title, String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return adminItems(null, "b.title like", isEmpty(title) ? null : "%" + title + "%", status, pageIndex, pageSize);
	}

	private Pagelet adminItems(String corpid, String property, String value, String status, int pageIndex,
			int pageSize) {
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer where = new StringBuffer();
		List params = new ArrayList();
		if (!isEmpty(value)) {
			where.append(" and ").append(property).append(property.endsWith(" like") ? " ?" : " = ?");
			params.add(value);
		}
		if (!isEmpty(corpid)) {
			where.append(" and b.processid in (select p.processid from WfProcess p where p.corpid = ?)");
			params.add(corpid);
		}
		return pagelet(asLists(itemRows(done, where.toString(), params)), pageIndex, pageSize);
	}

	/**
	 * The work-item centre's query: pending (DB) or done (YB) items filtered by processid, apptype,
	 * activityid, creatorid, executorid (the owner), title, corpid and issuspend (Y: suspended
	 * instances only), rows as lists.
	 */
	public Pagelet queryWorkitemsByCondition(Object[] conditions, String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		Map map = toMap(conditions);
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer where = new StringBuffer();
		List params = new ArrayList();
		if ("Y".equals(str(map, "issuspend"))) {
			where.append(" and b.status = 'GQ'");
		} else if (!done) {
			where.append(" and a.status = 'DB'");
		}
		StringBuffer hql = where;
		eq(hql, params, "b.processid", str(map, "processid"));
		eq(hql, params, "b.apptype", str(map, "apptype"));
		eq(hql, params, "a.activityid", str(map, "activityid"));
		eq(hql, params, "b.creatorid", str(map, "creatorid"));
		in(hql, params, "a.ownerid", str(map, "executorid"));
		if (!isEmpty(str(map, "title"))) {
			hql.append(" and b.title like ?");
			params.add("%" + str(map, "title") + "%");
		}
		List corps = split(str(map, "corpid"));
		if (!corps.isEmpty()) {
			hql.append(" and b.processid in (select p.processid from WfProcess p where p.corpid in (");
			for (int i = 0; i < corps.size(); i++) {
				hql.append(i > 0 ? ",?" : "?");
				params.add(corps.get(i));
			}
			hql.append("))");
		}
		return pagelet(asLists(itemRows(done, hql.toString(), params)), pageIndex, pageSize);
	}

	/**
	 * Items past their due time: pending ones (DB) due before now, done ones (YB) finished after
	 * it; filtered by orgid (owners), processid, activityid, syscode and the creation dates
	 * fromtime/endtime (yyyy-MM-dd). Rows [item, process instance, activity instance].
	 */
	public Pagelet queryOverTimeByCondition(Object[] conditions, String status, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return pagelet(overtime(conditions, status), pageIndex, pageSize);
	}

	public Object[] queryOverTimeByCondition(Object[] conditions, String status) throws RemoteException,
			WfeException {
		return overtime(conditions, status).toArray();
	}

	private List overtime(Object[] conditions, String status) {
		Map map = toMap(conditions);
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer where = new StringBuffer(done ? " and c.overtime < a.completedate" : " and c.overtime < ?");
		List params = new ArrayList();
		if (!done) {
			params.add(now());
		}
		in(where, params, "a.ownerid", str(map, "orgid"));
		eq(where, params, "b.processid", str(map, "processid"));
		eq(where, params, "a.activityid", str(map, "activityid"));
		eq(where, params, "b.systemcode", str(map, "syscode"));
		Calendar fromtime = day(str(map, "fromtime"), 0);
		if (fromtime != null) {
			where.append(" and a.createdate >= ?");
			params.add(fromtime);
		}
		Calendar endtime = day(str(map, "endtime"), 1);
		if (endtime != null) {
			where.append(" and a.createdate < ?");
			params.add(endtime);
		}
		return itemRows(done, where.toString(), params);
	}

	private Calendar day(String s, int add) {
		if (isEmpty(s)) {
			return null;
		}
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(s.trim()));
			c.add(Calendar.DATE, add);
			return c;
		} catch (ParseException e) {
			return null;
		}
	}

	/** The items (DB: pending, YB: done) of a document, optionally of one owner. */
	public Pagelet queryWorkitemsByAppIdAppType(String appId, String apptype, String ownerId, String status)
			throws RemoteException, WfeException {
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer hql = new StringBuffer("from " + (done ? "WfWorkitemo" : "WfWorkitemn") + " a where a.appid = ?");
		List params = new ArrayList();
		params.add(appId);
		eq(hql, params, "a.apptype", apptype);
		in(hql, params, "a.ownerid", ownerId);
		hql.append(" order by a.createdate desc");
		return pagelet(find(hql.toString(), params.toArray()));
	}

	/** The items (DB: pending, YB: done) of a process instance, optionally at one activity and of some owners (a comma list). */
	public Pagelet queryWorkitems(String processInstanceId, String activityId, String ownerIds, String status)
			throws RemoteException, WfeException {
		boolean done = WfWorkitem.WFWORKITEM_STATUS_YB.equals(status);
		StringBuffer hql = new StringBuffer("from " + (done ? "WfWorkitemo" : "WfWorkitemn") + " a where a.processinstanceid = ?");
		List params = new ArrayList();
		params.add(processInstanceId);
		eq(hql, params, "a.activityid", activityId);
		in(hql, params, "a.ownerid", ownerIds);
		eq(hql, params, "a.status", status);
		hql.append(" order by a.createdate desc");
		return pagelet(find(hql.toString(), params.toArray()));
	}

	/** The ids of everybody who has or had an item of the document. */
	public Pagelet queryWorkitemOwnerIds(String appId) throws RemoteException, WfeException {
		Set ids = new LinkedHashSet();
		ids.addAll(find("select distinct n.ownerid from WfWorkitemn n where n.appid = ?", appId));
		ids.addAll(find("select distinct o.ownerid from WfWorkitemo o where o.appid = ?", appId));
		return pagelet(new ArrayList(ids));
	}

	/** Pending (true) or done items of the users (a comma list) grouped by application type and system. */
	public Pagelet queryWorkitemGroup(String userIds, boolean pending) throws RemoteException, WfeException {
		return queryWorkitemGroupBySystem(userIds, null, pending);
	}

	public Pagelet queryWorkitemGroupBySystem(String userIds, String syscode, boolean pending)
			throws RemoteException, WfeException {
		StringBuffer hql = new StringBuffer("select a.apptype, b.systemcode, count(*) from "
				+ (pending ? "WfWorkitemn a, WfProcessInstance b where a.status = 'DB'"
						: "WfWorkitemo a, WfProcessInstance b where a.status = 'YB' and a.lately = 1")
				+ " and a.processinstanceid = b.processinstanceid");
		List params = new ArrayList();
		in(hql, params, "a.ownerid", userIds);
		eq(hql, params, "b.systemcode", syscode);
		hql.append(" group by a.apptype, b.systemcode");
		List rows = find(hql.toString(), params.toArray());
		List groups = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			groups.add(workitemGroup((String) row[0], (String) row[1], ((Number) row[2]).intValue()));
		}
		return pagelet(groups);
	}

	private WfWorkitemGroup workitemGroup(String apptype, String syscode, int total) {
		WfWorkitemGroup g = new WfWorkitemGroup();
		g.setApptype(apptype);
		WfApptype t = apptype(apptype);
		g.setApptypename(t == null ? apptype : t.getAppname());
		g.setSyscode(syscode);
		try {
			WfSyscode s = isEmpty(syscode) ? null : findWfSyscodeByCode(syscode);
			g.setSysname(s == null ? syscode : s.getSysname());
		} catch (Exception e) {
			g.setSysname(syscode);
		}
		g.setTotal(new Integer(total));
		return g;
	}

	// ------------------------------------------------------------------ delegated items

	/** The delegations to the acceptors that are switched on and in their period now. */
	private List activeAccredits(String acceptorIds, String grantorId) {
		StringBuffer hql = new StringBuffer("from WfAccredit a where a.isstartup = 'Y'"
				+ " and (a.grantdate is null or a.grantdate <= ?) and (a.recededate is null or a.recededate >= ?)");
		List params = new ArrayList();
		params.add(now());
		params.add(now());
		in(hql, params, "a.acceptorid", acceptorIds);
		eq(hql, params, "a.grantorid", grantorId);
		return find(hql.toString(), params.toArray());
	}

	/** Pending items of the grantors that delegated them to the acceptors, rows [item, instance, activity]. */
	private List grantedRows(String syscode, String apptype, String grantorId, String acceptorIds) {
		List accredits = activeAccredits(acceptorIds, grantorId);
		Map rows = new LinkedHashMap();
		for (Iterator it = accredits.iterator(); it.hasNext();) {
			WfAccredit acc = (WfAccredit) it.next();
			StringBuffer where = new StringBuffer(" and a.status = 'DB' and a.ownerid = ?");
			List params = new ArrayList();
			params.add(acc.getGrantorid());
			eq(where, params, "a.apptype", acc.getApptype());
			eq(where, params, "a.apptype", apptype);
			eq(where, params, "b.systemcode", syscode);
			List list = itemRows(false, where.toString(), params);
			for (Iterator r = list.iterator(); r.hasNext();) {
				Object[] row = (Object[]) r.next();
				rows.put(((WfWorkitem) row[0]).getWorkitemid(), row);
			}
		}
		List result = new ArrayList(rows.values());
		Collections.sort(result, new Comparator() {
			public int compare(Object o1, Object o2) {
				Calendar c1 = ((WfWorkitem) ((Object[]) o1)[0]).getCreatedate();
				Calendar c2 = ((WfWorkitem) ((Object[]) o2)[0]).getCreatedate();
				return c2.compareTo(c1);
			}
		});
		return result;
	}

	public Pagelet queryGrantedWorkitemListByApptype(String syscode, String apptype, String grantorId,
			String acceptorIds, String status, int pageIndex, int pageSize) throws RemoteException, WfeException {
		return pagelet(asLists(grantedRows(syscode, apptype, grantorId, acceptorIds)), pageIndex, pageSize);
	}

	/**
	 * The items a grantor delegated to an acceptor; the page holds three arrays: the items, their
	 * process instances and their activity instances.
	 */
	public Pagelet queryGrantedWorkitemList(String grantorId, String acceptorId, String status, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		Pagelet p = pagelet(grantedRows(null, null, grantorId, acceptorId), pageIndex, pageSize);
		Object[] rows = p.getPageList();
		WfWorkitem[] items = new WfWorkitem[rows.length];
		WfProcessInstance[] instances = new WfProcessInstance[rows.length];
		WfActivityInstance[] activities = new WfActivityInstance[rows.length];
		for (int i = 0; i < rows.length; i++) {
			Object[] row = (Object[]) rows[i];
			items[i] = (WfWorkitem) row[0];
			instances[i] = (WfProcessInstance) row[1];
			activities[i] = (WfActivityInstance) row[2];
		}
		p.setPageList(new Object[] { items, instances, activities });
		return p;
	}

	/** The delegated pending items of the acceptors grouped by application type and system. */
	public Pagelet getGrantedApptypeGroup(String acceptorIds, String status) throws RemoteException, WfeException {
		Map counts = new LinkedHashMap();
		List rows = grantedRows(null, null, null, acceptorIds);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			String key = ((WfWorkitem) row[0]).getApptype() + "\n" + ((WfProcessInstance) row[1]).getSystemcode();
			Integer n = (Integer) counts.get(key);
			counts.put(key, new Integer(n == null ? 1 : n.intValue() + 1));
		}
		List groups = new ArrayList();
		for (Iterator it = counts.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String[] parts = key.split("\n", -1);
			groups.add(workitemGroup("null".equals(parts[0]) ? null : parts[0], "null".equals(parts[1]) ? null
					: parts[1], ((Integer) counts.get(key)).intValue()));
		}
		return pagelet(groups);
	}

	// ------------------------------------------------------------------ to-read lists

	/** To-read rows the owners (a comma list) received; flag 0: unread, 1: read, otherwise all. */
	public Pagelet queryToreads(String syscode, String apptype, String ownerIds, int flag, int pageIndex, int pageSize)
			throws RemoteException, WfeException {
		return toreads("t.ownerid", syscode, apptype, ownerIds, flag, pageIndex, pageSize);
	}

	/** To-read rows the senders (a comma list) sent (抄送); flag as in queryToreads. */
	public Pagelet querySendtos(String syscode, String apptype, String senderIds, int flag, int pageIndex,
			int pageSize) throws RemoteException, WfeException {
		return toreads("t.senderid", syscode, apptype, senderIds, flag, pageIndex, pageSize);
	}

	private Pagelet toreads(String who, String syscode, String apptype, String ids, int flag, int pageIndex,
			int pageSize) {
		StringBuffer hql = new StringBuffer("from WfToread t where (t.isdeleted is null or t.isdeleted <> 'Y')");
		List params = new ArrayList();
		in(hql, params, who, ids);
		eq(hql, params, "t.syscode", syscode);
		eq(hql, params, "t.apptype", apptype);
		readFlag(hql, flag);
		hql.append(" order by t.createdate desc");
		return page(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	private void readFlag(StringBuffer hql, int flag) {
		if (flag == 0) {
			hql.append(" and t.isread = 'N'");
		} else if (flag == 1) {
			hql.append(" and t.isread = 'Y'");
		}
	}

	public Pagelet queryToreadGroup(String ownerIds, String syscode, int flag) throws RemoteException, WfeException {
		return toreadGroups("t.ownerid", ownerIds, syscode, flag);
	}

	public Pagelet querySendtoGroup(String senderIds, String syscode, int flag) throws RemoteException,
			WfeException {
		return toreadGroups("t.senderid", senderIds, syscode, flag);
	}

	public Pagelet querySendtoGroup(String senderIds, String syscode) throws RemoteException, WfeException {
		return toreadGroups("t.senderid", senderIds, syscode, 2);
	}

	private Pagelet toreadGroups(String who, String ids, String syscode, int flag) {
		StringBuffer hql = new StringBuffer("select t.apptype, count(*) from WfToread t"
				+ " where (t.isdeleted is null or t.isdeleted <> 'Y')");
		List params = new ArrayList();
		in(hql, params, who, ids);
		eq(hql, params, "t.syscode", syscode);
		readFlag(hql, flag);
		hql.append(" group by t.apptype");
		List rows = find(hql.toString(), params.toArray());
		List groups = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WfToreadGroup g = new WfToreadGroup();
			g.setApptype((String) row[0]);
			WfApptype t = apptype((String) row[0]);
			g.setApptypename(t == null ? (String) row[0] : t.getAppname());
			g.setTotal(new Integer(((Number) row[1]).intValue()));
			groups.add(g);
		}
		return pagelet(groups);
	}

	/** The to-read rows of a document. */
	public Pagelet queryDocToread(String appId, int pageIndex, int pageSize) throws RemoteException, WfeException {
		return page("from WfToread t where t.appid = ? and (t.isdeleted is null or t.isdeleted <> 'Y')"
				+ " order by t.createdate", new Object[] { appId }, pageIndex, pageSize);
	}

	// ------------------------------------------------------------------ recycle bin

	/**
	 * The engine's rows that belong to data of the user server or to a process: for a system
	 * (UM_SYS, by its code) or an application type (UM_APP, by its code) its processes (WF_PRO);
	 * for a process (WF_PRO) the process; for anything else, by id, the participants naming it
	 * (WF_PAR) and the delegations from or to it (WF_ACC). Each process takes its activities,
	 * routes, participants, strategies and notes along.
	 */
	private Map recycleRows(String dataid, String type) {
		Map rows = new LinkedHashMap();
		List processes;
		if ("UM_SYS".equals(type)) {
			processes = find("from WfProcess p where p.systemcode = ?", dataid);
		} else if ("UM_APP".equals(type)) {
			processes = find("from WfProcess p where p.apptype = ?", dataid);
		} else if ("WF_PRO".equals(type)) {
			processes = find("from WfProcess p where p.processid = ?", dataid);
		} else {
			processes = new ArrayList();
			List par = find("from WfParticipant p where p.orgid = ?", dataid);
			if (!par.isEmpty()) {
				rows.put("WF_PAR", par);
			}
			List acc = find("from WfAccredit a where a.grantorid = ? or a.acceptorid = ?", new Object[] { dataid,
					dataid });
			if (!acc.isEmpty()) {
				rows.put("WF_ACC", acc);
			}
		}
		if (!processes.isEmpty()) {
			List all = new ArrayList();
			for (Iterator it = processes.iterator(); it.hasNext();) {
				WfProcess p = (WfProcess) it.next();
				String pid = p.getProcessid();
				all.add(p);
				all.addAll(find("from WfActivity a where a.processid = ?", pid));
				List routes = find("from WfRoute r where r.fromprocessid = ?", pid);
				all.addAll(routes);
				all.addAll(find("from WfParticipant t where t.processid = ?", pid));
				all.addAll(find("from WfActivityNote n where n.processid = ?", pid));
				for (Iterator r = routes.iterator(); r.hasNext();) {
					String rid = ((WfRoute) r.next()).getRouteid();
					all.addAll(find("from WfShowStrategy s where s.routeid = ?", rid));
					all.addAll(find("from WfJSStrategy s where s.routeid = ?", rid));
					all.addAll(find("from WfEXPStrategy s where s.routeid = ?", rid));
					all.addAll(find("from WfOrgStrategy s where s.routeid = ?", rid));
					all.addAll(find("from WfSelectStrategy s where s.routeid = ?", rid));
				}
			}
			rows.put("WF_PRO", all);
		}
		return rows;
	}

	public Object[] listRubbTablesByIdType(String dataid, String type) throws RemoteException, WfeException {
		Map rows = recycleRows(dataid, type);
		rows.remove(type);
		return rows.keySet().toArray();
	}

	/** Moves the engine's rows of the data into the recycle bin under the bin entry's id. */
	public String deleteDateToRecycle(String binid, String dataid, String type, String tables)
			throws RemoteException, WfeException {
		Map rows = recycleRows(dataid, type);
		StringBuffer moved = new StringBuffer();
		for (Iterator it = rows.keySet().iterator(); it.hasNext();) {
			String code = (String) it.next();
			for (Iterator r = ((List) rows.get(code)).iterator(); r.hasNext();) {
				Object row = r.next();
				WfRecycleData d = new WfRecycleData();
				d.setBinid(binid);
				d.setTablename(code);
				d.setReldata(toXml(row));
				insert(d);
				remove(row.getClass(), (String) idOf(row));
			}
			moved.append(moved.length() > 0 ? "," : "").append(code);
		}
		return moved.toString();
	}

	/**
	 * Puts the rows of the bin entries back. An entry whose rows exist again is left (its id is
	 * listed in existdata) unless override is true. Returns
	 * "<results><existdata>ids</existdata></results>".
	 */
	public String revertRecycle(String[] binids, Object[] refData) throws RemoteException, WfeException {
		Map ref = toMap(refData);
		boolean override = "true".equals(String.valueOf(ref.get("override")));
		StringBuffer exist = new StringBuffer();
		for (int i = 0; binids != null && i < binids.length; i++) {
			List data = find("from WfRecycleData d where d.binid = ?", binids[i]);
			List rows = new ArrayList();
			boolean exists = false;
			for (Iterator it = data.iterator(); it.hasNext();) {
				Object row = fromXml(((WfRecycleData) it.next()).getReldata());
				exists |= get(row.getClass(), (String) idOf(row)) != null;
				rows.add(row);
			}
			if (exists && !override) {
				exist.append(binids[i]).append(",");
				continue;
			}
			for (Iterator it = rows.iterator(); it.hasNext();) {
				store(it.next());
			}
			execute("delete from WfRecycleData d where d.binid = ?", binids[i]);
		}
		return "<results><existdata>" + exist + "</existdata></results>";
	}

	/** Deletes the rows of the bin entries for good. */
	public void deleteReycle(String[] binids) throws RemoteException, WfeException {
		for (int i = 0; binids != null && i < binids.length; i++) {
			execute("delete from WfRecycleData d where d.binid = ?", binids[i]);
		}
	}

	/** A mapped row as XML: its class and each property, dates as milliseconds. */
	private String toXml(Object bean) {
		org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(bean.getClass());
		org.dom4j.Element row = org.dom4j.DocumentHelper.createElement("row");
		row.addAttribute("class", bean.getClass().getName());
		row.addElement("p").addAttribute("name", md.getIdentifierPropertyName()).setText(String.valueOf(idOf(bean)));
		String[] names = md.getPropertyNames();
		for (int i = 0; i < names.length; i++) {
			Object v = md.getPropertyValue(bean, names[i], org.hibernate.EntityMode.POJO);
			if (v != null) {
				if (v instanceof Calendar) {
					v = new Long(((Calendar) v).getTimeInMillis());
				}
				row.addElement("p").addAttribute("name", names[i]).setText(v.toString());
			}
		}
		return row.asXML();
	}

	private Object fromXml(String xml) throws WfeException {
		try {
			org.dom4j.Element row = org.dom4j.DocumentHelper.parseText(xml).getRootElement();
			Class cls = Class.forName(row.attributeValue("class"));
			Object bean = cls.newInstance();
			org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(cls);
			for (Iterator it = row.elementIterator("p"); it.hasNext();) {
				org.dom4j.Element p = (org.dom4j.Element) it.next();
				String name = p.attributeValue("name");
				String text = p.getText();
				if (name.equals(md.getIdentifierPropertyName())) {
					md.setIdentifier(bean, text, org.hibernate.EntityMode.POJO);
					continue;
				}
				org.hibernate.type.Type t = md.getPropertyType(name);
				Object v = text;
				if (t.getReturnedClass() == Calendar.class) {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(Long.parseLong(text));
					v = c;
				} else if (t.getReturnedClass() == Integer.class) {
					v = new Integer(text);
				} else if (t.getReturnedClass() == Long.class || t.getReturnedClass() == long.class) {
					v = new Long(text);
				}
				md.setPropertyValue(bean, name, v, org.hibernate.EntityMode.POJO);
			}
			return bean;
		} catch (Exception e) {
			throw error("回收数据无法还原:" + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ members nothing in the application calls

	public void abortProcessInstance(Org arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("abortProcessInstance(Org,String,String)");
	}

	public void assign(Org arg0, Org arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("assign(Org,Org,String,Object[])");
	}

	public void assist(Org arg0, Org arg1, String arg2, int arg3, Object[] arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("assist(Org,Org,String,int,Object[])");
	}

	public void batchUpdateToreadDel(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("batchUpdateToreadDel(String,String)");
	}

	public void batchUpdateToreadMsg(String arg0, String arg1, String arg2, String arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("batchUpdateToreadMsg(String,String,String,String)");
	}

	public Calendar calPathCost(Calendar arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("calPathCost(Calendar,Object[])");
	}

	public long calculateWorktime(Calendar arg0, Calendar arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("calculateWorktime(Calendar,Calendar,String)");
	}

	public String cloneWorkflowInstance(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("cloneWorkflowInstance(String,String)");
	}

	public String cloneWorkflowInstance(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("cloneWorkflowInstance(String,String,String)");
	}

	public String cloneWorkflowInstance(String arg0, String arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("cloneWorkflowInstance(String,String,String,Object[])");
	}

	public String computeOvertime(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("computeOvertime(String,String)");
	}

	public String computeOvertime(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("computeOvertime(String,String,String)");
	}

	public Calendar computeOvertime(Calendar arg0, WfActivity arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("computeOvertime(Calendar,WfActivity)");
	}

	public void copyXpdlProcess(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("copyXpdlProcess(String)");
	}

	public int countRows(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("countRows(String)");
	}

	public int countRows(String arg0, Object arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("countRows(String,Object)");
	}

	public void createLatelyActors(WfClientData arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createLatelyActors(WfClientData)");
	}

	public WfApptype createWfApptype(WfApptype arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfApptype(WfApptype)");
	}

	public WfExpression createWfExpression(WfExpression arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfExpression(WfExpression)");
	}

	public WfSyscode createWfSyscode(WfSyscode arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfSyscode(WfSyscode)");
	}

	public void createWfToread(Org arg0, Org arg1, String arg2, Object[] arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfToread(Org,Org,String,Object[])");
	}

	public void createWfToread(Org arg0, Object[] arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfToread(Org,Object[],String)");
	}

	public void createWfToread(WfClientData arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfToread(WfClientData)");
	}

	public void createWfToread(String arg0, Org arg1, Org arg2, Object[] arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("createWfToread(String,Org,Org,Object[])");
	}

	public int deleteActorInfo(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteActorInfo(String,String)");
	}

	public void deleteAllRouteInstances(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteAllRouteInstances(String)");
	}

	public void deleteWfApptype(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfApptype(String)");
	}

	public void deleteWfEXPStrategy(WfEXPStrategy arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfEXPStrategy(WfEXPStrategy)");
	}

	public void deleteWfEXPStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfEXPStrategy(String,String)");
	}

	public void deleteWfJSStrategy(WfJSStrategy arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfJSStrategy(WfJSStrategy)");
	}

	public void deleteWfJSStrategy(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfJSStrategy(String,String)");
	}

	public void deleteWfOrgStrategy(WfOrgStrategy arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfOrgStrategy(WfOrgStrategy)");
	}

	public void deleteWfParticipant(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfParticipant(String,String)");
	}

	public void deleteWfSelectStrategy(WfSelectStrategy arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfSelectStrategy(WfSelectStrategy)");
	}

	public void deleteWfShowStrategy(WfShowStrategy arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfShowStrategy(WfShowStrategy)");
	}

	public String deleteWfSyscodes(String[] arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfSyscodes(String[])");
	}

	public void deleteWfToread(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfToread(String)");
	}

	public void deleteWfToread(String[] arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfToread(String[])");
	}

	public void deleteWfactivityNoteByProcessid(String[] arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWfactivityNoteByProcessid(String[])");
	}

	public void deleteWorkflowInfo(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("deleteWorkflowInfo(String,String,Object[])");
	}

	public void delflagActivity(String[] arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("delflagActivity(String[])");
	}

	public void delflagExpression(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("delflagExpression(String)");
	}

	public void delflagRoute(String[] arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("delflagRoute(String[])");
	}

	public Pagelet doFind(String arg0, Object arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("doFind(String,Object)");
	}

	public Pagelet doFindObjectListByParam(String arg0, String arg1, Object arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("doFindObjectListByParam(String,String,Object)");
	}

	public Pagelet doFindObjectListByParams(String arg0, String[] arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("doFindObjectListByParams(String,String[],Object[])");
	}

	public void executeActivity(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("executeActivity(String)");
	}

	public void executeActivity(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("executeActivity(String,Object[])");
	}

	public int executeUpdate(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("executeUpdate(String)");
	}

	public int executeUpdate(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("executeUpdate(String,Object[])");
	}

	public WfActivity findNotDelWfActivityById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findNotDelWfActivityById(String)");
	}

	public WfRoute findNotDelWfRouteById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findNotDelWfRouteById(String)");
	}

	public WfApptype findWfApptypeById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfApptypeById(String)");
	}

	public Pagelet findWfApptypeBySyscodeid(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfApptypeBySyscodeid(String)");
	}

	public WfEXPStrategy findWfEXPStrategyById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfEXPStrategyById(String)");
	}

	public WfExpression findWfExpressionById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfExpressionById(String)");
	}

	public WfJSStrategy findWfJSStrategyById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfJSStrategyById(String)");
	}

	public WfOrgStrategy findWfOrgStrategyById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfOrgStrategyById(String)");
	}

	public WfParticipant findWfParticipantById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfParticipantById(String)");
	}

	public WfProcessTrace findWfProcessTrace(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfProcessTrace(String,String)");
	}

	public WfProcessTrace findWfProcessTraceByAppId(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfProcessTraceByAppId(String)");
	}

	public WfSelectStrategy findWfSelectStrategyById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfSelectStrategyById(String)");
	}

	public WfShowStrategy findWfShowStrategyById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfShowStrategyById(String)");
	}

	public WfSyscode findWfSyscodeById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfSyscodeById(String)");
	}

	public WfSyscode findWfSyscodeByName(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("findWfSyscodeByName(String)");
	}

	public void genSerialModel(Org arg0, Pagelet arg1, WfProcess arg2, WfActivity arg3, WfRoute arg4, WfExpression arg5, WfActivityInstance arg6, WfProcessInstance arg7, WfRouteInstance arg8, WfWorkitem arg9, WfProcessTrace arg10, WfActorProperty arg11, WfParticipant arg12, WfWorkday arg13, WfSyscode arg14, WfApptype arg15, WfAccredit arg16, WfAccreditLog arg17, WfToreadGroup arg18, WfWorkitemGroup arg19, WfMapItem arg20, WfClientData arg21, WfActivityNote arg22, WfShowStrategy arg23, WfJSStrategy arg24, WfEXPStrategy arg25, WfSelectStrategy arg26, WfProcessPath arg27) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("genSerialModel(Org,Pagelet,WfProcess,WfActivity,WfRoute,WfExpression,WfActivityInstance,WfProcessInstance,WfRouteInstance,WfWorkitem,WfProcessTrace,WfActorProperty,WfParticipant,WfWorkday,WfSyscode,WfApptype,WfAccredit,WfAccreditLog,WfToreadGroup,WfWorkitemGroup,WfMapItem,WfClientData,WfActivityNote,WfShowStrategy,WfJSStrategy,WfEXPStrategy,WfSelectStrategy,WfProcessPath)");
	}

	public WfActorProperty getActivityParticipants(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getActivityParticipants(String)");
	}

	public Pagelet getAllApptypes() throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getAllApptypes()");
	}

	public Pagelet getAppProcessList(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getAppProcessList(String,String)");
	}

	public String getApptypeName(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getApptypeName(String)");
	}

	public String getFieldsInfo(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getFieldsInfo(String)");
	}

	public Object[] getGrantWorkitemByApptypeGroup(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getGrantWorkitemByApptypeGroup(String,String,int,int)");
	}

	public Pagelet getGrantedWorkitemByApptype(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getGrantedWorkitemByApptype(String,String,String,int,int)");
	}

	public WfProcess getNotDelWfProcessById(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getNotDelWfProcessById(String)");
	}

	public Object[] getParticipantFilterList() throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getParticipantFilterList()");
	}

	public Pagelet getProcessDefineList(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getProcessDefineList(String,String,Object[])");
	}

	public WfProcessPath getProcessPath(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getProcessPath(String)");
	}

	public String getSyscodeByApptype(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getSyscodeByApptype(String)");
	}

	public Pagelet getSystemProcessList(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getSystemProcessList(String)");
	}

	public String getUrlByApptype(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getUrlByApptype(String)");
	}

	public String getWfeVersion() throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getWfeVersion()");
	}

	public Object[] getWorkitemByApptypeGroup(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getWorkitemByApptypeGroup(String,String,int,int)");
	}

	public Pagelet getWorkitemList(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getWorkitemList(String,String,int,int)");
	}

	public Pagelet getWorkitemList(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getWorkitemList(String,String,String,int,int)");
	}

	public Pagelet getWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("getWorkitemList(String,String,String,String,int,int)");
	}

	public boolean isControlFileExist(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isControlFileExist(String,String)");
	}

	public boolean isFlowMapExist(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isFlowMapExist(String,String)");
	}

	public boolean isToReadExist(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isToReadExist(String,String,String)");
	}

	public boolean isToreadExist(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isToreadExist(String,String)");
	}

	public boolean isToreadOwner(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isToreadOwner(String,String)");
	}

	public boolean isToreadSender(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("isToreadSender(String,String)");
	}

	public Object[] listAllWfActivitys() throws RemoteException, WfeException {
		throw new UnsupportedOperationException("listAllWfActivitys()");
	}

	public Object[] listAllWfRoutes() throws RemoteException, WfeException {
		throw new UnsupportedOperationException("listAllWfRoutes()");
	}

	public Pagelet listAllWfSyscodes(int arg0, int arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("listAllWfSyscodes(int,int)");
	}

	public String lockResource(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("lockResource(String,String,String)");
	}

	public Pagelet queryAcceptAccredits(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAcceptAccredits(String,String)");
	}

	public Pagelet queryAccreditApptype(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditApptype(String,String)");
	}

	public Pagelet queryAccreditApptype(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditApptype(String,String,String)");
	}

	public Pagelet queryAccreditGrantor(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditGrantor(String)");
	}

	public Pagelet queryAccreditGrantor(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditGrantor(String,String)");
	}

	public Pagelet queryAccreditsByIsStartup(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditsByIsStartup(String,String,String)");
	}

	public Pagelet queryAccreditsLog(int arg0, int arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditsLog(int,int)");
	}

	public Pagelet queryAccreditsLog(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAccreditsLog(String,String,int,int)");
	}

	public Pagelet queryActivityInstances(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryActivityInstances(String)");
	}

	public Pagelet queryAllAccredits(int arg0, int arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAllAccredits(int,int)");
	}

	public Pagelet queryAllSendto(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAllSendto(String,int,int)");
	}

	public Pagelet queryAllToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAllToread(String,int,int)");
	}

	public Pagelet queryAllToread(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryAllToread(String,String,int,int)");
	}

	public Object[] queryApptypeByCorp(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryApptypeByCorp(String,String)");
	}

	public Pagelet queryDocToread(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryDocToread(String,String,int,int)");
	}

	public Pagelet queryExprByApptypeId(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryExprByApptypeId(String)");
	}

	public Object[] queryFromRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryFromRouteInstances(String,String)");
	}

	public Pagelet queryGrantedWorkitemList(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryGrantedWorkitemList(String,String,String,String,int,int)");
	}

	public Object[] queryLatelyActors(int arg0, int arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryLatelyActors(int,int)");
	}

	public Pagelet queryNotifyOrgs(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryNotifyOrgs(String)");
	}

	public Pagelet queryOverToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryOverToread(String,int,int)");
	}

	public Pagelet queryPendingToread(String arg0, int arg1, int arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryPendingToread(String,int,int)");
	}

	public Pagelet queryPendingToreadBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryPendingToreadBySys(String,String,int,int)");
	}

	public Object[] queryProcess(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryProcess(String,String)");
	}

	public Object[] queryProcessByAlias(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryProcessByAlias(String)");
	}

	public Object[] queryProcessParticipants(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryProcessParticipants(String)");
	}

	public Pagelet queryRouteInstances(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryRouteInstances(String)");
	}

	public Pagelet queryRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryRouteInstances(String,String)");
	}

	public Pagelet querySendtoBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("querySendtoBySys(String,String,int,int)");
	}

	public Object[] queryToRouteInstances(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryToRouteInstances(String,String)");
	}

	public Pagelet queryToreadBySys(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryToreadBySys(String,String,int,int)");
	}

	public Object[] queryWfApptypeByType(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfApptypeByType(String)");
	}

	public Object[] queryWfEXPStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfEXPStrategyByRouteid(String)");
	}

	public Object[] queryWfJSStrategyByRouteid(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfJSStrategyByRouteid(String)");
	}

	public Pagelet queryWfSendto(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfSendto(String,String)");
	}

	public Pagelet queryWfSendto(String arg0, String arg1, int arg2, int arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfSendto(String,String,int,int)");
	}

	public Pagelet queryWfToreads(String arg0, String arg1, int arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfToreads(String,String,int)");
	}

	public Pagelet queryWfToreads(String arg0, String arg1, int arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWfToreads(String,String,int,int,int)");
	}

	public Pagelet queryWorkitemGroup(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemGroup(String,String,String)");
	}

	public Pagelet queryWorkitemGroupByApptype(String arg0, String arg1, boolean arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemGroupByApptype(String,String,boolean)");
	}

	public Pagelet queryWorkitemListByFlow(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemListByFlow(String,String,String,int,int)");
	}

	public Pagelet queryWorkitemListByNode(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemListByNode(String,String,String,int,int)");
	}

	public Pagelet queryWorkitemListOverTime(String arg0, String arg1, String arg2, int arg3, int arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemListOverTime(String,String,String,int,int)");
	}

	public Pagelet queryWorkitemnApptype(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemnApptype(String)");
	}

	public Pagelet queryWorkitemoApptype(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemoApptype(String)");
	}

	public Pagelet queryWorkitems(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitems(String,String,String)");
	}

	public Pagelet queryWorkitemsByAppId(String arg0, String arg1, String arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("queryWorkitemsByAppId(String,String,String)");
	}

	public void run(WfClientData arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("run(WfClientData)");
	}

	public void run(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("run(String)");
	}

	public void run(String arg0, Org arg1, Object[] arg2, Object[] arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("run(String,Org,Object[],Object[])");
	}

	public void run(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("run(String,Object[])");
	}

	public void run(String arg0, String arg1, String arg2, Org arg3, Object[] arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("run(String,String,String,Org,Object[])");
	}

	public void startActivity(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("startActivity(String)");
	}

	public void startActivity(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("startActivity(String,Object[])");
	}

	public WfWorkitem startup(Org arg0, String arg1, String arg2, String arg3, Object[] arg4) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("startup(Org,String,String,String,Object[])");
	}

	public String startup(WfClientData arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("startup(WfClientData)");
	}

	public String startup(String arg0, String arg1, String arg2, Org arg3) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("startup(String,String,String,Org)");
	}

	public void suspendProcessInst(Org arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("suspendProcessInst(Org,String,Object[])");
	}

	public void terminateProcessInstance(Org arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("terminateProcessInstance(Org,String)");
	}

	public int unlockResource(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("unlockResource(String)");
	}

	public boolean updateActivityExemsg(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateActivityExemsg(String,String,Object[])");
	}

	public int updateActivityInstance(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateActivityInstance(String,Object[])");
	}

	public int updateProcessInstance(String arg0, Object[] arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateProcessInstance(String,Object[])");
	}

	public void updateProcessTitle(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateProcessTitle(String,String)");
	}

	public void updateToreadMsg(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateToreadMsg(String,String)");
	}

	public void updateToreadStatus(String arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateToreadStatus(String)");
	}

	public void updateUrgeTimes(String arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateUrgeTimes(String,String)");
	}

	public void updateWfApptype(WfApptype arg0, String arg1) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateWfApptype(WfApptype,String)");
	}

	public void updateWfExpression(WfExpression arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateWfExpression(WfExpression)");
	}

	public void updateWfParticipant(Org arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateWfParticipant(Org)");
	}

	public void updateWfSyscode(WfSyscode arg0) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateWfSyscode(WfSyscode)");
	}

	public int updateWorkitem(String arg0, String arg1, Object[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("updateWorkitem(String,String,Object[])");
	}

	public void uploadControlFile(String arg0, String arg1, byte[] arg2) throws RemoteException, WfeException {
		throw new UnsupportedOperationException("uploadControlFile(String,String,byte[])");
	}
}
