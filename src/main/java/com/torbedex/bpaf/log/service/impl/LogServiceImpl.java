/*
 * Runs the queries of log templates against this system's database. HQL calls pass straight to the
 * inherited DAO methods. Native SQL goes through one method that binds positional parameters
 * inside a Hibernate callback. The no-argument and one-argument SQL overloads wrap their input in
 * an array and delegate, so every SQL path shares the same binding and error wrapping.
 */
package com.torbedex.bpaf.log.service.impl;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.torbedex.bpaf.log.LogException;
import com.torbedex.bpaf.log.dao.impl.LogDAOImpl;
import com.torbedex.bpaf.log.service.LogService;

/**
 * 日志模板取数服务(bean _logService)：在本系统数据库上执行日志配置中的HQL和SQL.
 */
public class LogServiceImpl extends LogDAOImpl implements LogService {

	private static final long serialVersionUID = 1L;

	public List doFind(String query) {
		return super.doFind(query);
	}

	public List doFind(String query, Object param) {
		return super.doFind(query, param);
	}

	public List doFind(String query, Object[] params) {
		return super.doFind(query, params);
	}

	public List doSQL(String query) throws LogException {
		// An empty array makes the binding loop run zero times, so the query runs without
		// parameters.
		return doSQL(query, new Object[0]);
	}

	public List doSQL(String query, Object param) throws LogException {
		// A single value, even null, becomes a one-element array and is bound at position 0.
		return doSQL(query, new Object[] { param });
	}

	public List doSQL(final String query, final Object[] params) throws LogException {
		try {
			return (List) getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query q = session.createSQLQuery(query);
					// Parameters are bound by zero-based position in array order. A null array is
					// treated the same as an empty one.
					for (int i = 0; params != null && i < params.length; i++) {
						q.setParameter(i, params[i]);
					}
					return q.list();
				}
			});
		} catch (RuntimeException e) {
			// Any runtime exception raised during execution is rethrown as a LogException that
			// carries the query text. This includes the data-access exceptions that
			// HibernateTemplate translates from Hibernate errors.
			throw new LogException("日志SQL查询出错:" + query, e);
		}
	}
}
