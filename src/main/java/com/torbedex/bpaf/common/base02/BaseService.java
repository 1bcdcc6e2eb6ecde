/*
 * Service contract that BaseAction relies on: paged findEntity for list, getEntityById, saveEntity
 * and updateEntity for edit and save, delEntitys for bulk delete by resourceId, and remove for
 * cleanup after a workflow failure.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;

import java.util.List;
import java.util.Map;

/**
 * 业务服务基类
 */
public abstract interface BaseService<T> {

	public abstract Pagelet findEntity(int pageNum,int pagesize,LogonVO logon,Map param,Object... values);
	
	public List<T> findBy(Map param);
	public List<T> findBy(String paramName,Object paramValue);
	
	public List<T> find(String hql, Object... values);
	
	public List<T> getAll();
	
	public void delEntitys(String[] resourceIds);

	public T getEntityById(String resourceId);

	public T saveEntity(T paramT);

	public T updateEntity(T paramT);

	public void remove(T paramT);

	public void remove(String resourceId);
}
