/*
 * Stand-in for the URMS server (users, organisations, roles, menus and rights), which this
 * application reaches through bpaf.service.UrmsAdaptor and which cannot be had. This class holds
 * the Hibernate plumbing of LocalUrmsService: it works on the application's own session factory,
 * and like the remote server it hands out and takes in detached copies only, so that what a
 * caller does to an object it holds is never stored unless it sends it back.
 */
package com.torbedex.urms.stub;

import java.io.Serializable;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.torbedex.urms.common.helper.Pagelet;

public abstract class UrmsStandInSupport extends HibernateDaoSupport {

	/** 生成32位主键. */
	protected String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	protected boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** MD5 of the text as 32 hex digits, the form the stored passwords take. */
	protected String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(text.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < b.length; i++) {
				sb.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** Whether the plain password matches the stored MD5 (either hex case). */
	protected boolean passwordMatches(String plain, String stored) {
		if (plain == null || stored == null) {
			return false;
		}
		return md5(plain).equalsIgnoreCase(stored);
	}

	/** The entity's identifier property name. */
	protected String idName(Class cls) {
		return getSessionFactory().getClassMetadata(cls).getIdentifierPropertyName();
	}

	protected String entityName(Class cls) {
		String n = cls.getName();
		return n.substring(n.lastIndexOf('.') + 1);
	}

	/** Detaches what a query returned: entities alone or inside Object[] rows. */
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

	/** Loads one row by id; null for a missing row or a null id. */
	protected Object get(final Class cls, final Serializable id) {
		if (id == null) {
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
	 * Runs an HQL query with positional parameters. A java.util.Date is bound as a timestamp, also
	 * where the query compares it with a Calendar property (the callers pass dates for those).
	 */
	protected List find(final String hql, final Object[] params) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query q = session.createQuery(hql);
				for (int i = 0; params != null && i < params.length; i++) {
					if (params[i] instanceof java.util.Date) {
						q.setTimestamp(i, (java.util.Date) params[i]);
					} else {
						q.setParameter(i, params[i]);
					}
				}
				List list = q.list();
				detach(session, list);
				return list;
			}
		});
	}

	protected List find(String hql) {
		return find(hql, null);
	}

	protected List find(String hql, Object param) {
		return find(hql, new Object[] { param });
	}

	/** The first row of a query, or null. */
	protected Object first(String hql, Object[] params) {
		List list = find(hql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	protected Object first(String hql, Object param) {
		return first(hql, new Object[] { param });
	}

	/** All rows as a Pagelet; no rows give an empty page list. */
	protected Pagelet pagelet(List list) {
		Pagelet p = new Pagelet();
		p.setPageList(list.toArray());
		p.setTotalRecord(list.size());
		return p;
	}

	/**
	 * One page of the rows: pageIndex counts from 1, and a page size of 0 or less gives all rows.
	 * totalRecord is the number of rows of the whole query.
	 */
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

	protected Pagelet pagelet(String hql, Object[] params, int pageIndex, int pageSize) {
		return pagelet(find(hql, params), pageIndex, pageSize);
	}

	/** Stores a new row; an empty id gets a new one. */
	protected void insert(final Object o) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Object id = session.getSessionFactory().getClassMetadata(o.getClass()).getIdentifier(o,
						org.hibernate.EntityMode.POJO);
				if (id == null || "".equals(id)) {
					session.getSessionFactory().getClassMetadata(o.getClass()).setIdentifier(o, newId(),
							org.hibernate.EntityMode.POJO);
				}
				session.save(o);
				session.flush();
				session.evict(o);
				return null;
			}
		});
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

	/** Runs an HQL update or delete with positional parameters; returns the row count. */
	protected int execute(final String hql, final Object[] params) {
		Integer n = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				Query q = session.createQuery(hql);
				for (int i = 0; params != null && i < params.length; i++) {
					q.setParameter(i, params[i]);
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
	protected void remove(Class cls, Serializable id) {
		if (id != null) {
			execute("delete from " + entityName(cls) + " where " + idName(cls) + " = ?", id);
		}
	}

	/** Deletes the rows of the given ids. */
	protected void remove(Class cls, Object[] ids) {
		for (int i = 0; ids != null && i < ids.length; i++) {
			remove(cls, (Serializable) ids[i]);
		}
	}

	/** The id of a mapped object. */
	protected Serializable idOf(Object o) {
		return getSessionFactory().getClassMetadata(o.getClass()).getIdentifier(o, org.hibernate.EntityMode.POJO);
	}

	/** Runs plain SQL (statements the callers send as text); returns the row count. */
	protected int executeSql(final String sql) {
		Integer n = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				return new Integer(session.createSQLQuery(sql).executeUpdate());
			}
		});
		return n.intValue();
	}

	/** Runs a plain SQL query; rows as Object[]. */
	protected List findSql(final String sql) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				session.flush();
				return session.createSQLQuery(sql).list();
			}
		});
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
}
