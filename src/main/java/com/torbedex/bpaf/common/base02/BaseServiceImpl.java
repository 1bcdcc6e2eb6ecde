package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.security.model.LogonVO;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseServiceImpl<T> {
	protected Log   logger =LogFactory.getLog(getClass());

	private BaseHibernateDAO<T> baseHibernateDAO;

	/** 通用查询功能，该查询条件为，属性名和操作符之间默认用英文句点"."分割。如( WHERE status = 1 and location.managerId = :managerId) <br>
	 * 如：
	 * Map map = new HashMap();
	 * map.put( "status.EQ",  1);
	 * map.put( "score.GE",  100);
	 * map.put( "location.managerId.EQ" ,  id );
	 * findBy(map);
	 * */
	public List<T> findBy(Map filter ){
		return baseHibernateDAO.findBy( filter );
	}

	/** 
	 * 可以动态根据页面传回的查询条件分页查询           <br>
	 * @param pageIndex 页号
	 * @param pageSize 每页行数
	 * @param logon 当前用户
	 * @param filterPropertyMap 查询的参数
	 * @param params  查询参数
	 * */
	public Pagelet findEntity(
			int pageIndex, int pageSize,
			LogonVO logon,
			Map filterPropertyMap,
			Object ... params){
		return baseHibernateDAO.findEntity(pageIndex,pageSize,logon,filterPropertyMap,params);
	}
	/*** 通用查询功能，用单个属性名查询。如 Product findByCode( String code )
	 * 可以调用示例为  List<ProductDO> l = (List<ProductDO>) findBy("code", code );<br>
	 * */
	public List<T> findBy(String name,Object value) {
		return baseHibernateDAO.findBy( name, value );
	}

	/**
	 * <li>说明：对DAO的find的封装
	 * <li>返回类型：List
	 * */
	public List<T> find(String sql, Object... params) {
		return baseHibernateDAO.find(sql,params);
	}

	/** 根据Id批量删除实体。*/
	public void delEntitys(String[] ids) {
		if (ids!=null && ids.length>0) {
			for (int i = 0; i < ids.length; i++) {
				baseHibernateDAO.removeById(ids[i]);
			}
		}

	}


	public void setBaseHibernateDAO(BaseHibernateDAO<T> baseHibernateDAO) {
		this.baseHibernateDAO = baseHibernateDAO;
	}


	/** 根据实体类的Id查询实体  。*/
	public T getEntityById(String id) {
		return baseHibernateDAO.get(id);
	}

	/** 保存实体。*/
	public T saveEntity(T user) {
		baseHibernateDAO.save(user);
		return user;
	}

	/** 更新实体。*/
	public T updateEntity(T user) {
		baseHibernateDAO.update(user);
		return user;
	}

	/** 删除实体。*/
	public void remove(T user) {
		baseHibernateDAO.remove(user);
	}

	/** 根据实体类的Id删除实体。*/
	public void remove(String id) {
		baseHibernateDAO.remove(id);
	}

	/** 查询该实体的所有数据。*/
	public List<T> getAll() {
		return baseHibernateDAO.getAll();
	}


}
