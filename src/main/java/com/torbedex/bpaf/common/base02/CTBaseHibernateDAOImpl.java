/*
 * Runs table paging for any entity type: findEntity builds one from clause, counts rows into the
 * limit, fetches one sorted page, and optionally sums requested columns. That from clause is
 * reused by the count, page and sum queries. The where builder and the default sort both use the
 * alias a, so from clauses are expected to alias the entity as a.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;
import com.torbedex.components.customtable.filter.BuildFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

@SuppressWarnings("unchecked")
public abstract class CTBaseHibernateDAOImpl<T> extends BaseHibernateDAOImpl<T>{

	
	/***
	 * 翻页功能全部在这里调用  <br>
	 */
	public PageSet findEntity(
			Limit limit,
			LogonVO logon,
			Object ... params){
		PageSet pageSet = new PageSet();
		//0.1组织Hsql的from部分，并查询总行数
		String fromHsql = getFindEntityFromHsql(limit.getFilterPropertyMap(),logon,params);
		// Runs before the page query, which reads the row start and end back from this same limit.
		limit.setRowAttributes(getTotalRows(fromHsql), limit.getDefaultRowsDisplayed());
		{
			//启动分页查询
			List returnValue = findEntityWithPage(limit,logon,fromHsql);
			pageSet.setPageList(returnValue);
			pageSet.setTotalRecord(limit.getTotalRows());
			// Null when no column totals were requested.
			pageSet.setSumMap(getFieldsAllTotal(limit.getFilterPropertyMap(), logon, fromHsql));
		}

		return pageSet;
	}
	
	/***
	 * 翻页查询  <br>
	 * @param limit
	 * @param logon
	 * @param fromHsql
	 * @return
	 */
	public List findEntityWithPage(
			Limit limit,
			LogonVO logon,
			String fromHsql) {
		logger.info("DAO开始分页查询"+getModelClass()+"表数据，查询起点："+limit.getRowStart()+"   查询行数："+limit.getCurrentRowsDisplayed());
		Session session = super.getSession();
		String findHsql = getSelectHsql(fromHsql);
		{
			Map sortValueMap = limit.getSortValueMap();
			if((sortValueMap != null) && (!sortValueMap.isEmpty())){
				// Defaults the sort prefix to a, the same alias the where builder uses.
				if(!sortValueMap.containsKey("ORDER_PREFIX")){
					sortValueMap.put("ORDER_PREFIX", "a");
				}
				findHsql = findHsql + ECSideUtils.getDefaultSortSQL(sortValueMap);
			}
		}
		//支持根据hsql语句直接翻页查询
		Query query = session.createQuery(findHsql);
		//分页条件转化成起始位置和行数来设置
		query.setFirstResult(limit.getRowStart());
		// For example, rows 20 to 40 give offset 20 and at most 20 results.
		query.setMaxResults(limit.getRowEnd() - limit.getRowStart());
		List returnValue = query.list();
		logger.info("DAO分页查询结束，结果集行数："+returnValue.size());
		return returnValue;
	}
	
	/***
	 * 得WHERE语句   <br>
	 * @param filterPropertyMap
	 * @param logon
	 * @param params
	 */
	@Override
	public String getWhereHsql(
			Map filterPropertyMap,
			LogonVO logon,
			Object ... params){
		StringBuffer whereHsql = new StringBuffer(" ");
		BuildFilter buildFilter = BuildFilter.getInstance(filterPropertyMap);
		// Qualifies filter properties with the alias a, so the clause fits from clauses that alias
		// the entity as a.
		buildFilter.setPrefix("a");
		whereHsql.append(buildFilter.buildSql());
		return whereHsql.toString();
	}
	
	/***
	 * 查询各字段的全部合计。如下：<br>
	 * select  sum(suma.fieldName1),sum(suma.fieldName2), ..
	 * FROM   EntityName as suma
	 * where  suma.resourceId = some( select distinct a.resourceId from ... )
	 * @return
	 */
	private Map getFieldsAllTotal( Map filterPropertyMap,LogonVO logon,String fromHsql){
		// The requested columns arrive as keys of the _count_fields_map entry in the filter map;
		// that same map is filled in place and returned.
		Object obj = filterPropertyMap.get( "_count_fields_map" );
		Map map = null;
		if(  obj != null && obj instanceof Map && ((Map)obj).size() >0  ){
			map = ( Map )obj;
		}else{
			return map;
		}
	
		{
			
			String [] fields = new String[map.size()];
			StringBuffer hsql = new StringBuffer();
			
			hsql .append(" select ");
			Iterator i = map.entrySet().iterator() ;
			int j = 0;
			while (i.hasNext()) {
				Map.Entry entry =  (Map.Entry) i.next();
				hsql .append(" sum(suma.").append(entry.getKey()).append("),");
				// fields keeps the iteration order, so result columns can be matched back to keys
				// by index; for keys amount and qty the query starts select sum(suma.amount),
				// sum(suma.qty).
				fields[j] = (String)entry.getKey(); 
				entry.setValue("0");
				j++;
			}
			// Drops the trailing comma left by the loop.
			hsql  = hsql .delete(hsql .length()-1, hsql .length() );
			hsql .append(" from ").append(getModelClass().getName()).append(" as suma ");
			hsql .append(" where suma.resourceId = some(");
			hsql .append(" select distinct a.resourceId ");
			hsql .append( fromHsql ).append( " ) ");
			
			Session session = super.getSession();
			Query query = null;
			List  l = null;
			query = session.createQuery(hsql.toString());
			l = query.list();
			if( l == null || l.isEmpty() || l.size() <= 0 || l.get(0) == null  ){
				for (int j2 = 0; j2 < fields.length; j2++) {
					map.remove(fields[j2]);
				}
			}else if( l.get(0) instanceof Number ){
				map.put(fields[0], l.get(0));
			}else{//取多个值
				Object[] objT = (Object[])l.get(0);
				for (int j2 = 0; objT != null && j2 < objT.length; j2++) {
					if( objT[j2] != null ){
						map.put(fields[j2], objT[j2] );
					}else{
						// A null sum, such as one over no matching rows, drops its key.
						map.remove(fields[j2]);
					}
				}
			}
			logger.info("DAO合计");
		}
		return map;
		
	}
}
