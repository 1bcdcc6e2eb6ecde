/*
 * Declares the generic data-access contract for an entity type T: loading by id or by property,
 * listing, saving, updating and removing, HQL queries with positional values, and paged queries.
 * The paged queries come in pairs, one returning a page of rows and one returning a row count or a
 * map of totals for the same filter. One pair also takes department and organisation id strings,
 * and a "NoRunFlow" pair takes only the filter.
 */
package com.torbedex.components.customtable.base;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface CustomBaseHibernateDAO <T> {
	public T get(Serializable id);

	public List<T> getAll();

	/**
	 * The write methods take Object rather than T, so the compiler does not restrict them to the
	 * DAO's entity type.
	 */
	public void save(Object paramObject);

	public void update(Object paramObject);

	public void removeById(Serializable id);

	public void remove(Object paramObject);

	/**
	 * The trailing values are passed as varargs alongside the HQL string.
	 */
	public List<T> find(String hsql, Object... value);

	public List<T> findBy(Map map);
	
	public List<T> findBy(String paramString, Object paramObject);
	 /**
     * limit - 排序，分页信息
     * logon - 当前登录用户
     * value - 查询限制条件
     */
    public PageSet findEntity(Limit limit, LogonVO logon,
                                      Object ... values);
	
	
	/**
	 * Takes the same filter map and organisation strings as getEntityRows and getFieldsAllTotal,
	 * so a page, its total count and its totals can be requested with matching criteria.
	 */
	public List findEntityWithPage(int rowSize, int startRow,
                                   Map sortValueMap, Map filterPropertyMap,
                                   String orgDeptIdStr, String orgIdStr);
	
	public int getEntityRows(Map filterPropertyMap,
						    String orgDeptIdStr, String orgIdStr);

	public T findUniqueBy(String paramString, Object paramObject);

	public List<T> findByLike(String paramString1, String paramString2);

	public boolean isNotUnique(Object paramObject, String paramString);

	/**
	 * These variants take no department or organisation arguments, only the filter map and, for
	 * the page query, sort and paging values.
	 */
	public List findNoRunFlowEntityWithPage(int rowSize, int startRow,
			Map sortValueMap, Map filterPropertyMap);
	
	public int getNoRunFlowEntityRows(Map filterPropertyMap);
	
	public Map getNoRunFlowFieldsAllTotal(Map filterPropertyMap);
	
	public Map getFieldsAllTotal(Map filterPropertyMap, String orgDeptIdStr,
							String orgIdStr);
}
