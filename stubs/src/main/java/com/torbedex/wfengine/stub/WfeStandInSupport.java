/*
 * Stand-in for the workflow engine server (the maker's WfService: WfeRunner, WfeDef, WfeAdmin,
 * WfeBase), which the application reaches through bpaf.service.WfeAdaptor and which cannot be
 * had. This class holds the Hibernate plumbing the stand-in's classes (and those of the ESB
 * stand-in, com.torbedex.esb.stub) share: it works on the application's own session factory
 * (mappings in hbm/wfe and hbm/esb) and, like the remote servers, hands out and takes in detached
 * copies only.
 */
package com.torbedex.wfengine.stub;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.torbedex.wfengine.common.helper.GuidHelper;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.process.model.WfMapItem;
import com.torbedex.wfengine.process.service.WfeException;

public abstract class WfeStandInSupport extends HibernateDaoSupport {

	protected String newId() {
		return GuidHelper.genRandomGUID();
	}

	protected boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	protected String nvl(String s) {
		return s == null ? "" : s;
	}

	protected WfeException error(String msg) {
		return new WfeException(msg);
	}

	/** The entries of the WfMapItem[] the adaptors send as a map (null gives an empty map). */
	protected Map toMap(Object[] items) {
		Map map = new HashMap();
		for (int i = 0; items != null && i < items.length; i++) {
			WfMapItem item = (WfMapItem) items[i];
			if (item != null) {
				map.put(item.getKey(), item.getValue());
			}
		}
		return map;
	}

	protected String str(Map map, String key) {
		Object o = map.get(key);
		return o == null ? null : o.toString();
	}

	/** Splits a comma list, dropping empty parts. */
	protected List split(String s) {
		List list = new ArrayList();
		if (s != null) {
			String[] parts = s.split(",");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().length() > 0) {
					list.add(parts[i].trim());
				}
			}
		}
		return list;
	}

	/** The entity name for HQL (the class name, which also works where short names are not imported). */
	protected String entityName(Class cls) {
		return cls.getName();
	}

	protected String idName(Class cls) {
		return getSessionFactory().getClassMetadata(cls).getIdentifierPropertyName();
	}

	protected Serializable idOf(Object o) {
		return getSessionFactory().getClassMetadata(o.getClass()).getIdentifier(o, EntityMode.POJO);
	}

	private void detach(Session session, Collection list) {
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Object[]) {
				Object[] row = (Object[]) o;
				for (int i = 0; i < row.length; i++) {
					if (row[i] != null && session.contains(row[i])) {
						session.evict(row[i]);
					}
				}
			} else if (o != null && session.contains(o)) {
				session.evict(o);
			}
		}
	}

	/** Loads one row by id; null for a missing row or an empty id. */
	protected Object get(final Class cls, final String id) {
		if (isEmpty(id)) {
			return null;
		}
		return getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Object o = session.get(cls, id);
				if (o != null) {
					session.evict(o);
				}
				return o;
			}
		});
	}

	/**
	 * Runs an HQL query with positional parameters; rows from firstRow, at most maxRows of them
	 * (maxRows 0 or less: all). The counts and sums of a select list come back as Integer, as the
	 * callers read them.
	 */
	protected List find(final String hql, final Object[] params, final int firstRow, final int maxRows) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				Query q = session.createQuery(withoutOrderOfOneRow(hql));
				for (int i = 0; params != null && i < params.length; i++) {
					bind(q, i, params[i]);
				}
				if (maxRows > 0) {
					q.setFirstResult(firstRow);
					q.setMaxResults(maxRows);
				}
				List list = q.list();
				detach(session, list);
				return integerAggregates(hql, list);
			}
		});
	}

	protected List find(String hql, Object[] params) {
		return find(hql, params, 0, 0);
	}

	protected List find(String hql) {
		return find(hql, null, 0, 0);
	}

	protected List find(String hql, Object param) {
		return find(hql, new Object[] { param }, 0, 0);
	}

	protected Object first(String hql, Object[] params) {
		List list = find(hql, params, 0, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	protected Object first(String hql, Object param) {
		return first(hql, new Object[] { param });
	}

	/** Number of rows of "from ... where ..." (a query without select list). */
	protected int count(String fromHql, Object[] params) {
		String hql = fromHql.trim();
		int order = hql.toLowerCase().lastIndexOf(" order by ");
		if (order > 0) {
			hql = hql.substring(0, order);
		}
		List list = find("select count(*) " + hql, params);
		return list.isEmpty() ? 0 : ((Number) list.get(0)).intValue();
	}

	/** One page of a query: pageIndex counts from 1; a page size of 0 or less gives all rows. */
	protected Pagelet page(String hql, Object[] params, int pageIndex, int pageSize) {
		Pagelet p = new Pagelet();
		if (pageSize <= 0) {
			List list = find(hql, params);
			p.setPageList(list.toArray());
			p.setTotalRecord(list.size());
			return p;
		}
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		p.setPageList(find(hql, params, (pageIndex - 1) * pageSize, pageSize).toArray());
		p.setTotalRecord(hql.trim().toLowerCase().startsWith("from ") ? count(hql, params) : find(hql, params).size());
		return p;
	}

	protected Pagelet pagelet(List list) {
		Pagelet p = new Pagelet();
		p.setPageList(list.toArray());
		p.setTotalRecord(list.size());
		return p;
	}

	/** One page of rows already read: pageIndex counts from 1; a page size of 0 or less gives all. */
	protected Pagelet pagelet(List list, int pageIndex, int pageSize) {
		if (pageSize <= 0) {
			return pagelet(list);
		}
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		int from = Math.min((pageIndex - 1) * pageSize, list.size());
		int to = Math.min(from + pageSize, list.size());
		Pagelet p = new Pagelet();
		p.setPageList(new ArrayList(list.subList(from, to)).toArray());
		p.setTotalRecord(list.size());
		return p;
	}

	/** Stores a new row; an empty id gets a new one. Returns the object with its id. */
	protected Object insert(final Object o) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Object id = idOf(o);
				if (id == null || "".equals(id)) {
					session.getSessionFactory().getClassMetadata(o.getClass()).setIdentifier(o, newId(),
							EntityMode.POJO);
				}
				session.save(o);
				session.flush();
				session.evict(o);
				return null;
			}
		});
		return o;
	}

	/** Stores the object's state over the row of the same id (adds the row when there is none). */
	protected void store(final Object o) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Object merged = session.merge(o);
				session.flush();
				session.evict(merged);
				return null;
			}
		});
	}

	/**
	 * Binds a parameter; dates and calendars as timestamps, so that a java.util.Date the callers
	 * send compares with the Calendar properties of the models.
	 */
	private void bind(Query q, int i, Object value) {
		if (value instanceof java.util.Date) {
			q.setParameter(i, value, Hibernate.TIMESTAMP);
		} else if (value instanceof Calendar) {
			q.setParameter(i, value, Hibernate.CALENDAR);
		} else {
			q.setParameter(i, value);
		}
	}

	/** Runs an HQL update or delete with positional parameters; returns the row count. */
	protected int execute(final String hql, final Object[] params) {
		Integer n = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				Query q = session.createQuery(hql);
				for (int i = 0; params != null && i < params.length; i++) {
					bind(q, i, params[i]);
				}
				return new Integer(q.executeUpdate());
			}
		});
		return n.intValue();
	}

	protected int execute(String hql, Object param) {
		return execute(hql, new Object[] { param });
	}

	/** Deletes the row of the given id. */
	protected void remove(Class cls, String id) {
		if (id != null) {
			execute("delete from " + entityName(cls) + " where " + idName(cls) + " = ?", id);
		}
	}

	protected void remove(Class cls, Object[] ids) {
		for (int i = 0; ids != null && i < ids.length; i++) {
			remove(cls, (String) ids[i]);
		}
	}

	/** Runs a plain SQL query; rows as Object[] (or single values), with the column names in names. */
	protected List findSql(final String sql, final List names) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				java.sql.Statement st = session.connection().createStatement();
				try {
					java.sql.ResultSet rs = st.executeQuery(sql);
					java.sql.ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						names.add(md.getColumnName(i));
					}
					List rows = new ArrayList();
					while (rs.next()) {
						Object[] row = new Object[md.getColumnCount()];
						for (int i = 0; i < row.length; i++) {
							row[i] = rs.getObject(i + 1);
						}
						rows.add(row);
					}
					return rows;
				} finally {
					st.close();
				}
			}
		});
	}

	/**
	 * Counts and sums in a select list: the engine's callers cast them to Integer, so the Long the
	 * query returns for them is handed back as Integer.
	 */
	private List integerAggregates(String hql, List rows) {
		String h = hql.trim();
		String lower = h.toLowerCase();
		if (!lower.startsWith("select ")) {
			return rows;
		}
		int from = topLevelIndex(lower, " from ", 7);
		if (from < 0) {
			return rows;
		}
		List items = splitTopLevel(h.substring(7, from));
		boolean[] agg = new boolean[items.size()];
		boolean any = false;
		for (int i = 0; i < agg.length; i++) {
			String item = ((String) items.get(i)).trim().toLowerCase();
			if (item.startsWith("distinct ")) {
				item = item.substring(9).trim();
			}
			agg[i] = item.startsWith("count(") || item.startsWith("count (") || item.startsWith("sum(")
					|| item.startsWith("sum (");
			any |= agg[i];
		}
		if (!any) {
			return rows;
		}
		List out = new ArrayList(rows.size());
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object row = it.next();
			if (row instanceof Object[]) {
				Object[] r = (Object[]) row;
				for (int i = 0; i < r.length && i < agg.length; i++) {
					if (agg[i] && r[i] instanceof Long) {
						r[i] = new Integer(((Long) r[i]).intValue());
					}
				}
				out.add(r);
			} else if (agg[0] && row instanceof Long) {
				out.add(new Integer(((Long) row).intValue()));
			} else {
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * A query whose select list holds only counts and sums, without group by, gives one row; an
	 * order by at its end orders nothing and is left out (the database refuses to order an
	 * aggregate by a column).
	 */
	private String withoutOrderOfOneRow(String hql) {
		String lower = hql.toLowerCase();
		if (!lower.trim().startsWith("select ")) {
			return hql;
		}
		int start = lower.indexOf("select ");
		int from = topLevelIndex(lower, " from ", start + 7);
		int order = topLevelIndex(lower, " order by ", start + 7);
		if (from < 0 || order < 0 || topLevelIndex(lower, " group by ", start + 7) >= 0) {
			return hql;
		}
		List items = splitTopLevel(lower.substring(start + 7, from));
		for (Iterator it = items.iterator(); it.hasNext();) {
			String item = ((String) it.next()).trim();
			if (!(item.startsWith("count(") || item.startsWith("count (") || item.startsWith("sum(") || item
					.startsWith("sum ("))) {
				return hql;
			}
		}
		return hql.substring(0, order);
	}

	private int topLevelIndex(String s, String what, int start) {
		int depth = 0;
		for (int i = start; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0 && s.startsWith(what, i)) {
				return i;
			}
		}
		return -1;
	}

	private List splitTopLevel(String s) {
		List parts = new ArrayList();
		int depth = 0;
		int begin = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				parts.add(s.substring(begin, i));
				begin = i + 1;
			}
		}
		parts.add(s.substring(begin));
		return parts;
	}

	protected Calendar now() {
		return Calendar.getInstance();
	}
}
