/*
 * Persistence contract for entity type T: lookup by key, full listing, save, update, removal by
 * key or object, HQL queries with positional values, property-based finds, and a paged search that
 * also takes the logon user and a parameter map.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract interface BaseHibernateDAO<T> {
	     public abstract T get(Serializable paramSerializable);

	     public abstract List<T> getAll();

	     public abstract void save(Object paramObject);

	     public abstract void update(Object paramObject);

	     public abstract void removeById(Serializable paramSerializable);

	     public abstract void remove(Object paramObject);		 
		 public List<T> find(String hql, Object... values);
		 public List<T> findBy(Map param);
		 public List<T> findBy(String paramName,Object paramValue);
	     public Pagelet findEntity(int pageNum,int pagesize,LogonVO logon,Map param,Object... values);
	}
