/*
 * Gives subclasses a base service in which every operation forwards to one injected
 * CustomBaseHibernateDAO. setDao_CustomBaseHibernate must be called before any other method,
 * because each one dereferences that field and throws NullPointerException while it is null. Apart
 * from the loop in delEntitys and the returned arguments of saveEntity and updateEntity, each
 * method returns exactly what the DAO returns.
 */
package com.torbedex.components.customtable.base;

import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CustomBaseServiceImpl<T> {

	/**
	 * getClass() returns the runtime subclass, so log entries are filed under the concrete
	 * service's name rather than this abstract class.
	 */
	protected Log logger = LogFactory.getLog(getClass());
	
	private CustomBaseHibernateDAO<T> dao_CustomBaseHibernate;
	
	/**
	 * The parameter is a raw CustomBaseHibernateDAO, so any DAO can be injected without a
	 * compile-time check that its entity type matches this service's T.
	 */
	public void setDao_CustomBaseHibernate(
			CustomBaseHibernateDAO dao_CustomBaseHibernate) {
		this.dao_CustomBaseHibernate = dao_CustomBaseHibernate;
	}
	
    public PageSet findEntity(Limit limit, LogonVO logon,
                                      Object ... values) {
    	return this.dao_CustomBaseHibernate.findEntity(limit, logon, values);
    }
	
	public List<T> findBy(Map map) {
		return this.dao_CustomBaseHibernate.findBy(map);
	}
	
    public List<T> findBy(String name, Object value) {
    	return this.dao_CustomBaseHibernate.findBy(name, value);
    }
    
    public List<T> find(String hsql,Object... value) {
        return this.dao_CustomBaseHibernate.find(hsql,value);
    }
	

	/**
	 * A null or empty array does nothing. Otherwise each id is passed to removeById in array
	 * order, so an exception for one id stops the loop and the later ids are not removed.
	 */
	public void delEntitys(String[] ids) {
		if ((ids != null) && (ids.length > 0)) {
			for (int i = 0; i < ids.length; i++) {
				this.dao_CustomBaseHibernate.removeById(ids[i]);
			}
		}
	}
	
	public T getEntityById(String id) {
		// A String is Serializable, so the id is passed to the DAO's get as it is, without
		// conversion.
		return this.dao_CustomBaseHibernate.get(id);
	}

	public T saveEntity(T o) {
		// Returns the same object it was given, not a copy reloaded from the DAO.
		this.dao_CustomBaseHibernate.save(o);
		return o;
	}

	public T updateEntity(T o) {
		this.dao_CustomBaseHibernate.update(o);
		return o;
	}

	public void remove(T o) {
		this.dao_CustomBaseHibernate.remove(o);
	}

	public void remove(String id) {
		this.dao_CustomBaseHibernate.remove(id);
	}

	public List<T> getAll() {
		return this.dao_CustomBaseHibernate.getAll();
	}
	
	// 分页查询
	public List findEntityWithPage(int rowSize, int startRow,
			Map sortValueMap, Map filterPropertyMap,
			String orgDeptIdStr, String orgIdStr) {
		// rowSize and startRow are passed through unchanged, so any range handling is left to the
		// DAO.
		return this.dao_CustomBaseHibernate.findEntityWithPage(rowSize, startRow, 
				sortValueMap, filterPropertyMap, orgDeptIdStr, orgIdStr);
	}
	// 获取列表总数
	public int getEntityRows(Map filterPropertyMap,
							String orgDeptIdStr, String orgIdStr) {
		return this.dao_CustomBaseHibernate.getEntityRows(filterPropertyMap, 
				orgDeptIdStr, orgIdStr);
	}
	
	public List findNoRunFlowEntityWithPage(int rowSize, int startRow,
			Map sortValueMap, Map filterPropertyMap) {
		return this.dao_CustomBaseHibernate.findNoRunFlowEntityWithPage(rowSize, startRow, 
				sortValueMap, filterPropertyMap);
	}
	// 获取列表总数
	public int getNoRunFlowEntityRows(Map filterPropertyMap) {
		return this.dao_CustomBaseHibernate.getNoRunFlowEntityRows(filterPropertyMap);
	}
	// 获取列表所有页面汇总数
	public Map getNoRunFlowFieldsAllTotal(Map filterPropertyMap){
		return this.dao_CustomBaseHibernate.getNoRunFlowFieldsAllTotal(filterPropertyMap);
	}
	// 获取列表所有页面汇总数
	public Map getFieldsAllTotal(Map filterPropertyMap, String orgDeptIdStr,
								String orgId) {
		// The orgId parameter is passed into the DAO's orgIdStr position.
		return this.dao_CustomBaseHibernate.getFieldsAllTotal(filterPropertyMap, orgDeptIdStr, orgId);
	}

}
