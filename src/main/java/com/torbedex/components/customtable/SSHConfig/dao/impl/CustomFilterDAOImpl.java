/*
 * Reads and writes custom filter records through Hibernate sessions, using HQL built from the
 * entity name that getModelClass returns. Plain, paged, filtered and counting queries differ only
 * in their where clause. buildWhere writes named placeholders and fills a parameter map that
 * bindParameters sets on the query afterwards, while getWhere(Map) puts escaped literals straight
 * into the text. Map filters match filterCode exactly, match filterType against a comma-separated
 * list, and match userId against the given user or the shared value 'pub'. Create, update, delete
 * and id lookup go through the base class helpers, and child property rows are removed by a bulk
 * HQL delete.
 */
package com.torbedex.components.customtable.SSHConfig.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.components.customtable.SSHConfig.dao.CustomFilterDAO;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.model.CustomFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;

public class CustomFilterDAOImpl extends BaseDAOHibernate implements CustomFilterDAO {
	private static final Log log = LogFactory.getLog(CustomFilterDAOImpl.class);

	/**
	 * Its fully qualified name is the entity name in every HQL string built in this class.
	 */
	protected Class getModelClass() {
		return CustomFilter.class;
	}

	public void delCustomFilter(CustomFilter customFilter) {
		log.info("DAO开始删除过滤器：" + customFilter.getResourceId());
		super.doDeleteObject(customFilter);
		log.info("DAO删除过滤器成功");
	}

	/**
	 * setFirstResult takes a zero-based offset, so startRow 20 with rowSize 10 returns the 21st to
	 * 30th records; there is no order by, so row order is whatever the database gives.
	 */
	public List findCustomFilterWithPage(int rowSize, int startRow){
		log.info("DAO开始分页查询过滤器，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		String query = " from " + getModelClass().getName() + " as a";
		Query q = session.createQuery(query);
		//设置记录起点
		q.setFirstResult(startRow);
		//设置返回的记录数
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}
	
	/**
	 * getWhere(CustomFilter) always returns " where 1=1 ", so this matches the same rows as the
	 * unfiltered overload.
	 */
	public List findCustomFilterWithPage(int rowSize, int startRow, CustomFilter customFilter){
		log.info("DAO开始分页查询过滤器，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		
		String query = " from " + getModelClass().getName() + " as a" + this.getWhere(customFilter);
		Query q = session.createQuery(query);
		//设置记录起点
		q.setFirstResult(startRow);
		//设置返回的记录数
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}
	
	public List findCustomFilterWithPage(int rowSize, int startRow, Map sortValueMap, Map filterPropertyMap){
		log.info("DAO开始分页查询过滤器，查询起点：" + startRow + "   查询行数：" + rowSize);
		Session session = super.getSession();
		List returnValue = new ArrayList();
		StringBuffer bufSql= new StringBuffer();
		Map params = new HashMap();
		// buildWhere only fills params here; the values are set after createQuery, because binding
		// needs the Query object.
		String whereHSql = buildWhere(filterPropertyMap, params);
		bufSql.append(" FROM ").append(getModelClass().getName()).append(" ");
		bufSql.append(whereHSql);
		// Extra sort text is added only for a non-empty sort map.
		if(sortValueMap!=null&&!sortValueMap.isEmpty()){
		bufSql.append(ECSideUtils.getDefaultSortSQL(sortValueMap));
		}
		// Ascending listOrder is always appended last, whatever sortValueMap holds.
		bufSql.append(" order by listOrder asc ");
		Query q = session.createQuery(bufSql.toString());
		bindParameters(q, params);
		//设置记录起点
		q.setFirstResult(startRow);
		//设置返回的记录数
		q.setMaxResults(rowSize);
		returnValue = q.list();
		log.info("DAO分页查询结束，结果集行数：" + returnValue.size());
		return returnValue;
	}
	public CustomFilter getCustomFilterById(String id) {
		CustomFilter customFilter =(CustomFilter) super.doFindObjectById(id);
		log.info("DAO按id查询过滤器结束id为：" + id);
		return customFilter;
	}
	
	/**
	 * Uses the same filter rules as the map-based paged query and getCustomFilterRows(Map), so its
	 * size matches their count.
	 */
	public List getCustomFilter(Map filterPropertyMap) {
		Map params = new HashMap();
		String sql = " from " + getModelClass().getName() + " as a " + this.buildWhere(filterPropertyMap, params);
		sql += " order by listOrder asc ";
		Session session = super.getSession();
		Query query = session.createQuery(sql);
		bindParameters(query, params);
		List results = query.list();
		log.info("DAO查询过滤器所有记录结束：记录数：" + results.size());
		return results;
	}
	
	
	/**
	 * Ignores its argument and returns a clause that every row satisfies.
	 */
	public String getWhere(CustomFilter customFilter) {
		return " where 1=1 ";
	}

	/**
	 * Writes named placeholders and puts their values in params; it returns the clause text, which
	 * is only complete once those values are bound.
	 */
	private String buildWhere(Map filterPropertyMap, Map params) {
		StringBuffer whereHsql = new StringBuffer(" WHERE 1=1 ");
		// A null or empty map yields just " WHERE 1=1 " and adds nothing to params.
		if (filterPropertyMap != null && !filterPropertyMap.isEmpty()) {
			String filterValue = (String) filterPropertyMap.get("filterCode");
			if (filterValue != null) {
				whereHsql.append(" AND filterCode = :filterCode ");
				params.put("filterCode", filterValue);
			}
			filterValue = (String) filterPropertyMap.get("filterType");
			if (filterValue != null) {
				whereHsql.append(" AND  filterType  in (:filterType) ");
				// "1,3" becomes the list ["1", "3"], which bindParameters expands into the IN
				// list.
				params.put("filterType", Arrays.asList(filterValue.split(",")));
			}
			// The userId condition is added whenever the map is non-empty, even without a userId
			// key; String.valueOf turns a missing value into the text "null", so only rows whose
			// userId is 'pub' or literally "null" match.
			filterValue = (String) filterPropertyMap.get("userId");
			whereHsql.append(" AND (userId = :userId ");
			whereHsql.append(" or userId = 'pub' )");
			params.put("userId", String.valueOf((Object) filterValue));
		}
		return whereHsql.toString();
	}

	/**
	 * Collection values go through setParameterList so an IN placeholder expands to one value per
	 * element; all other values bind as single parameters.
	 */
	private void bindParameters(Query query, Map params) {
		for (Object o : params.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (entry.getValue() instanceof Collection) {
				query.setParameterList((String) entry.getKey(), (Collection) entry.getValue());
			} else {
				query.setParameter((String) entry.getKey(), entry.getValue());
			}
		}
	}
	
	/**
	 * Applies the same conditions as buildWhere but puts the values into the text as quoted
	 * literals, escaped with escapeSql, which doubles single quotes.
	 */
	public String getWhere(Map filterPropertyMap){
		StringBuffer whereHsql = new StringBuffer(" WHERE 1=1 ");
		if (filterPropertyMap != null && !filterPropertyMap.isEmpty()) {
		    String filterProperty = "filterCode";
		    String filterValue = (String) filterPropertyMap.get(filterProperty);
		    if (filterValue != null) {
		    	whereHsql.append(" AND ").append(filterProperty).append(" = '").append(StringEscapeUtils.escapeSql(filterValue)).append("' ");
		    }
		    filterProperty = "filterType";
		    filterValue = (String) filterPropertyMap.get(filterProperty);
		    if (filterValue != null) {
		    	String filtervitem[] = filterValue.split(",");
		    	StringBuffer filterValueBuf = new StringBuffer();
		    	for (int i = 0 ;i<filtervitem.length ;i++) {
		    		filterValueBuf.append("'").append(StringEscapeUtils.escapeSql(filtervitem[i])).append("',");
		    	}
		    	// Drops the trailing comma, so "1,3" becomes "'1','3'".
		    	filterValue = filterValueBuf.substring(0, filterValueBuf.length()-1);
		    	whereHsql.append(" AND  ").append(filterProperty).append("  in ("+filterValue+") ");
		    }
		    
		    filterProperty = "userId";
		    filterValue = (String) filterPropertyMap.get(filterProperty);
		    // A missing userId reaches escapeSql as null and is appended as the text null inside
		    // the quotes.
		    whereHsql.append(" AND (").append(filterProperty).append(" = '").append(StringEscapeUtils.escapeSql(filterValue)).append("' ");
		    whereHsql.append(" or ").append(filterProperty).append(" = '").append("pub").append("' )");
		}
		return whereHsql.toString();
	}

	/**
	 * Returns 0 when the count query gives back no row.
	 */
	public int getCustomFilterRows() {
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a ";

		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;

		query = session.createQuery(sql);
		l = query.list();
		if (l != null && !l.isEmpty()) {
			// Read through Number so that whatever integer type Hibernate returns for count(*) is
			// accepted.
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询过滤器总行数结束，记录数为：" + returnValue);
		return returnValue;
	}

	/**
	 * Same filter and binding as the map-based list queries, so the total agrees with the rows
	 * they page through.
	 */
	public int getCustomFilterRows(Map filterPropertyMap) {
		Map params = new HashMap();
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a " + this.buildWhere(filterPropertyMap, params);

		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;

		query = session.createQuery(sql);
		bindParameters(query, params);
		l = query.list();
		if (l != null && !l.isEmpty()) {
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询过滤器总行数结束，记录数为：" + returnValue);
		return returnValue;
	}

	/**
	 * Counts every row, because getWhere(CustomFilter) adds no real condition.
	 */
	public int getCustomFilterRows(CustomFilter CustomFilter) {
		String sql = "select count(*) from " + getModelClass().getName()
				+ " as a " + this.getWhere(CustomFilter);

		Session session = super.getSession();
		Query query = null;
		List l = null;
		int returnValue = 0;

		query = session.createQuery(sql);
		l = query.list();
		if (l != null && !l.isEmpty()) {
			returnValue = ((Number) l.get(0)).intValue();
		}
		log.info("DAO查询过滤器总行数结束，记录数为：" + returnValue);
		return returnValue;
	}
	
	
	public List qryAllCustomFilter() {
		// 查询出所有的结果后返回
		List list = super.doListAllObject();
		log.info("DAO查询过滤器所有记录结束：记录数：" + list.size());
		return list;
	}

	/**
	 * Returns every record, because the example object does not affect the where clause.
	 */
	public List qryCustomFiltersByExample(CustomFilter CustomFilter) {
		Session session = super.getSession();
		String sql = " from " + getModelClass().getName() + " as a "
				+ this.getWhere(CustomFilter);
		Query query = session.createQuery(sql);
		List results = query.list();
		log.info("DAO查询过滤器所有记录结束：记录数：" + results.size());
		return results;
	}

	public void addCustomFilter(CustomFilter CustomFilter) {
		// 保存对象
		super.doCreateObject(CustomFilter);
		log.info("DAO保存过滤器信息成功，id:"+ CustomFilter.getResourceId());
	}

	public void modCustomFilter(CustomFilter CustomFilter) {
		// 更新对象
		super.doUpdateObject(CustomFilter);
		log.info("DAO更新过滤器信息成功,id:"+CustomFilter.getResourceId());
	}

	/**
	 * A bulk HQL delete removes every CustomFilterProperty row with this resourceId in one
	 * statement, without loading those rows into the session.
	 */
	public void delChildCustomFilterDetail(String customFilterId) {
		log.info("DAO开始删子表明细信息：" + customFilterId);
		String sql = "delete CustomFilterProperty  where resourceId = :resourceId";
		Session session = super.getSession();
		int i = session.createQuery(sql).setString("resourceId", customFilterId).executeUpdate();
		
		// executeUpdate returns the number of deleted rows; zero only logs the failure message and
		// raises nothing.
		if(i>0){
			log.info("DAO删除子表明细信息成功!");
		}else{
			log.info("DAO删除子表明细信息失败!");
		}
		
	}

	/**
	 * Looks only at shared records whose filterType is '3' and whose userId is 'pub'.
	 */
	public CustomFilter getCommonCustomFilter(String filterCode) {
		Session session = super.getSession();
		String sql = " from " + getModelClass().getName() + " as a where a.filterCode = :filterCode";
		sql += " and a.filterType = '3'";
		sql += " and a.userId = 'pub'";
		Query query = session.createQuery(sql);
		query.setString("filterCode", filterCode);
		List results = query.list();
		log.info("DAO查询公共列定制视图所有记录结束：记录数：" + results.size());
		CustomFilter customFilter = null;
		// Returns null when nothing matches; with several matches only the first is kept, and with
		// no order by that choice is not fixed.
		if(results.size() >0){
			customFilter= (CustomFilter)results.get(0);
		}
		return customFilter;
	}

}
