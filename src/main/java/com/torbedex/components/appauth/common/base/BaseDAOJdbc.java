/*
 * Base for Spring JDBC DAOs that runs SQL through the inherited JdbcTemplate, passing rows to a
 * caller's RowCallbackHandler or reading one integer, and builds an ORDER BY clause from a
 * column-to-direction map, while subclasses build the WHERE clause.
 */
package com.torbedex.components.appauth.common.base;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * DAO基本基类 针对数据库通用操作的抽象方法定义
 * 
 */
public abstract class BaseDAOJdbc extends JdbcDaoSupport {

	protected Logger logger = Logger.getLogger(this.getClass());
	
	
	/**
	 * 传入sql，执行查询
	 * @param sql
	 * @param rowCallbackHandler
	 * @return
	 */
	public List findEntityWithPage(String sql, RowCallbackHandler rowCallbackHandler){
		// Rows reach the caller only through the handler, since this method returns null.
		getJdbcTemplate().query(sql, rowCallbackHandler);
		return null;
	}
	
	public int getEntityRows(String sql) {
		// The SQL must yield one row with one integer column, such as a count query.
		return getJdbcTemplate().queryForInt(sql);
	}
	
	
	/**
	 * 传入查询条件查询，未实现，总是返回null
	 * @param filterPropertyMap
	 * @return
	 */
	public List findEntityWithPage(Map filterPropertyMap){
		return null;
	}

	
	/**
	 * 
	 * 
	 @Description 构造where语句
	 @param filterMap 查询条件值
	 @return
	 */
	public abstract String getWhere(Map filterMap);
	
	/**
	 * 获得排序条件
	 * @param sortMap
	 * @return
	 */
	public String getOrderBy(Map sortMap) {
		StringBuffer orderBy = new StringBuffer();
		String key = null;
		String value = null;
		int index = 0;
		int size = 0;
		// sortMap must be non-null; an empty map yields an empty string.
		if (sortMap.isEmpty() || sortMap.size() <= 0) {
			//未传入排序属性可以忽略 
		} else {
			size = sortMap.size();

			for (Iterator it = sortMap.keySet().iterator(); it.hasNext(); ) {
				key = (String) it.next();
				// Entries with a blank key or value are skipped without advancing index, so the
				// first kept pair opens the clause; {name=asc, age=desc} gives " order by name
				// asc,age desc" in map iteration order.
				if (key != null && !"".equals(key.trim())) {
					value = (String) sortMap.get(key);
					if (value != null && !"".equals(value.trim())) {
						if (index == 0) {
							orderBy.append(" order by ");
						} else {
							orderBy.append(",");
						}
						index++;
						orderBy.append(key).append(" ").append(value);
					}
				}
			}
		}
		return orderBy.toString();
	}
	
	
	
	
}
