/*
 * Declares the service-level operations for an entity type T, mirroring the paged and lookup
 * queries of the DAO contract. It also adds id-based helpers that take ids as Strings. The save
 * and update methods return the entity.
 */
package com.torbedex.components.customtable.base;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

import java.util.List;
import java.util.Map;

public interface CustomBaseService<T> {
	/**
	 * limit - 排序，分页信息
	 * logon - 当前登录用户
	 * value - 查询限制条件
	 */
	public PageSet findEntity(Limit limit, LogonVO logon,
			Object ... values);
	public List<T> findBy(Map map);
	public List<T> findBy(String paramString, Object paramObject);
	public List<T> find(String paramString, Object... paramObject);
	public List<T> getAll();
	/**
	 * Takes an array of String ids, so several records can be deleted in one call.
	 */
	public void delEntitys(String[] paramArray);
	/**
	 * Takes the id as a String, whereas the DAO's get accepts any Serializable.
	 */
	public T getEntityById(String paramString);
	/**
	 * Both return T, so callers can chain on the entity they passed in.
	 */
	public T saveEntity(T paramT);
	public T updateEntity(T paramT);
	/**
	 * Overloaded by argument type: this one receives the entity itself, and the next one receives
	 * a String id.
	 */
	public void remove(T paramT);
	public void remove(String paramString);
	// 分页查询
	public List findEntityWithPage(int rowSize, int startRow,
			Map sortValueMap, Map filterPropertyMap,
			String orgDeptIdStr, String orgIdStr);
	// 获取列表总数
	public int getEntityRows(Map filterPropertyMap,
							String orgDeptIdStr, String orgIdStr);

	public List findNoRunFlowEntityWithPage(int rowSize, int startRow,
			Map sortValueMap, Map filterPropertyMap);
	// 获取列表总数
	public int getNoRunFlowEntityRows(Map filterPropertyMap);
	// 获取列表所有页面汇总数
	public Map getNoRunFlowFieldsAllTotal(Map filterPropertyMap);
	// 获取列表所有页面汇总数
	public Map getFieldsAllTotal(Map filterPropertyMap, String orgDeptIdStr,
								String orgId);

}
