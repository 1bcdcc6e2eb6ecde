/*
 * Data access for RigOrgRes records through the Hibernate base DAO, mostly keyed by an orgid and
 * appid pair. Every HQL string here is built from the entity name that getModelClass returns.
 * Creation first checks findRigOrgRes, so a second record with the same pair is never inserted,
 * and the bulk deletes fetch the matching records and remove each through the single-object
 * delete. The paged queries fill a caller-supplied Pager with a total row count and the page
 * starting at its start row, newest createdate first.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.common.base.BaseDAOHibernate;
import com.torbedex.components.appauth.common.vo.pager.Pager;
import com.torbedex.components.appauth.dao.RigOrgResDAO;
import com.torbedex.components.appauth.model.RigOrgRes;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 文档资源信息表基础信息 DAO 默认实现
 *
 */
public class RigOrgResDAOHibernate extends BaseDAOHibernate implements
		RigOrgResDAO {
	/**
	 * PO 类
	 * @return PO 类
	 */
	@Override
	protected Class getModelClass() {
		// Also supplies the entity name used in every HQL string in this class.
		return RigOrgRes.class;
	}
	/**
	 * 按id查询文档资源信息
	 * @param id
	 * @return 文档资源实体类 
	 */
	@SuppressWarnings("unchecked")
	public RigOrgRes findRigOrgResById(String id) {
		logger.debug("DAO按id查询文档资源信息id为："+id);
		return (RigOrgRes) super.doFindObjectById(id);
	}
	/**
	 * 根据应用id和人员ID查询文档
	 * @param orgid
	 * @param appid
	 * @return 文档资源实体类，不存在时为 null
	 */
	public RigOrgRes findRigOrgRes(String orgid, String appid){
		String hql = "from " + getModelClass().getName()
		+ " where appid=? and orgid=?";
		// The array must follow the placeholder order, appid then orgid, which is the reverse of
		// this method's argument order.
		Object paras[] = {appid,orgid};
		List list = super.doFind(hql, paras);
		// If several rows share the pair, only the first is returned, and the HQL sets no
		// ordering, so which row comes first is not fixed.
		if(list != null && list.size() > 0){
			return (RigOrgRes)list.get(0);
		}else{
			return null;
		}
	}
	/**
	 * 增加文档资源信息
	 * @param rigOrgRes
	 */
	public void createRigOrgRes(RigOrgRes rigOrgRes) {
		RigOrgRes existRigOrgRes = findRigOrgRes(rigOrgRes.getOrgid(),rigOrgRes.getAppid());
		// When a record with the same orgid and appid already exists, the call returns without
		// inserting or reporting anything, so the caller cannot tell the two outcomes apart.
		if(existRigOrgRes == null)
		{
			super.doCreateObject(rigOrgRes);
			logger.debug("DAO增加文档资源信息成功，id为: "+ rigOrgRes.getOrgresid());
		}
	}
	/**
	 * 更新文档资源信息
	 * @param rigOrgRes
	 */
	public void updateRigOrgRes(RigOrgRes rigOrgRes) {
		super.doUpdateObject(rigOrgRes);
		logger.debug("DAO更新文档资源信息成功，id为: "+ rigOrgRes.getOrgresid());	
	}
	/**
	 * 删除文档资源信息
	 * @param orgResId
	 */
	public void deleteRigOrgRes(String orgResId) {
		// Loads the entity first so the object-based overload can delete it and log its id.
		RigOrgRes rigOrgRes = findRigOrgResById(orgResId);
		deleteRigOrgRes(rigOrgRes);
	}
	/**
	 * 删除文档资源信息
	 * @param rigOrgRes
	 */
	public void deleteRigOrgRes(RigOrgRes rigOrgRes) {
    	super.doDeleteObject(rigOrgRes);
    	logger.debug("DAO删除文档资源信息成功，id为："+ rigOrgRes.getOrgresid());
	}
	/**
	 * 按orgid和appid删除文档资源信息
	 * @param orgid
	 * @param appid
	 */
	@SuppressWarnings("unchecked")
	public void deleteRigOrgRes(String orgid, String appid) {
		String hql = "from " + getModelClass().getName()
		+ " where appid=? and orgid=?";
        // Bound in placeholder order, appid first, as in findRigOrgRes.
        Object paras[] = {appid,orgid};
		List list = super.doFind(hql, paras);
        if(list != null && list.size() > 0) {
        	// Unlike findRigOrgRes, which returns only the first match, this deletes every match,
        	// each through the single-object delete so each removal is logged.
        	for (int i = 0; i < list.size(); i++) {
        		RigOrgRes rigOrgRes = (RigOrgRes)list.get(i);
        		deleteRigOrgRes(rigOrgRes);
			}
        }
	}
	/**
	 * 按appid删除文档资源信息
	 * @param appid
	 */
	@SuppressWarnings("unchecked")
	public void deleteRigOrgResByAppId(String appid){
		String hql = "from " + getModelClass().getName()
		+ " where appid=? ";
        Object paras[] = {appid};
		List list = super.doFind(hql, paras);
        if(list != null && list.size() > 0) {
        	// Removes every record for the application, whatever its orgid.
        	for(int i=0;i<list.size();i++){
        		RigOrgRes rigOrgRes = (RigOrgRes)list.get(i);
        		deleteRigOrgRes(rigOrgRes);
        	}
        }
	}
	/**
	 * 根据人员ID查询文档资源信息
	 * @param pager
	 * @param orgId
	 * @return Pager
	 */
	public Pager queryOrgRes(Pager pager,String orgId) {
		Session session = super.getSession();
		// 转义单引号，防止 HQL 注入
		String safeOrgId = String.valueOf(orgId).replace("'", "''");
		String query = " from "+ getModelClass().getName() +" where orgid='"+safeOrgId+"' order by createdate desc ";
		// The count uses the same filter without the ordering, and it sets totalRows before the
		// page itself is fetched.
		int total = this.getRowsByHQL("select count(*) from "+ getModelClass().getName() +" where orgid='"+safeOrgId+"'");
		pager.setTotalRows(total);
		
		Query q = session.createQuery(query);
		// Example: with startRow 20 and pageSize 10, rows 21 to 30 of the createdate-descending
		// result go into the page list.
		q.setFirstResult(pager.getStartRow());
		q.setMaxResults(pager.getPageSize());
		pager.setPageList(q.list());
		logger.debug("DAO根据人员ID查询文档资源信息成功，人员ID为："+orgId);
		return pager;
	}
	/**
	 * 根据系统编码和人员ID查询文档资源信息查询
	 * @param pager
	 * @param syscode
	 * @param orgId
	 * @return Pager
	 */
	public Pager querySysOrgRes(Pager pager,String syscode,String orgId) {
		String sql =  " from "+ getModelClass().getName() +" where syscode=:syscode and orgid=:orgid order by createdate desc";
		
		Session session = super.getSession();
		Query q = session.createQuery(sql);
		q.setParameter("syscode", syscode);
		q.setParameter("orgid", orgId);
		// The total is the size of the whole unpaged result, so the query runs once in full here
		// and again below with paging limits.
		pager.setTotalRows(q.list().size());
		//设置分页
		q.setFirstResult(pager.getStartRow());
		q.setMaxResults(pager.getPageSize());
		pager.setPageList(q.list());
		logger.debug("DAO根据系统编码和人员ID查询文档资源信息成功，系统编码为："+syscode+" -人员ID-为："+orgId);
		return pager;
	}
	/**
	 * 根据系统编码、业务类型和人员ID查询文档资源信息查询
	 * @param pager
	 * @param syscode
	 * @param apptype
	 * @param orgId
	 * @return Pager
	 */
	public Pager querySysAndApptypeOrgRes(Pager pager,String syscode,String apptype,String orgId) {
		String sql =  " from "+ getModelClass().getName() +" where syscode=:syscode and apptype=:apptype and orgid=:orgid order by createdate desc";
		
		Session session = super.getSession();
		Query q = session.createQuery(sql);
		q.setParameter("syscode", syscode);
		q.setParameter("apptype", apptype);
		q.setParameter("orgid", orgId);
		// As in querySysOrgRes, the total comes from running the full unpaged query once before
		// the paged run.
		pager.setTotalRows(q.list().size());
		//设置分页
		q.setFirstResult(pager.getStartRow());
		q.setMaxResults(pager.getPageSize());
		pager.setPageList(q.list());
		logger.debug("DAO根据系统编码、业务类型和人员ID查询文档资源信息成功，系统编码为："+syscode+" -业务编码-为："+apptype+" -人员ID-为："+orgId);
		return pager;
	}
	/**
	 * 根据文档资源查询经办人信息
	 * @param appid
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List querySysOrgRes(String appid) {
		// Unlike the Pager methods, this returns every matching row with no paging.
		String sql =  " from "+ getModelClass().getName() +" where appid=:appid order by createdate desc";
		
		Session session = super.getSession();
		Query q = session.createQuery(sql);
		q.setParameter("appid", appid);
		logger.debug("DAO根据文档资源id查询经办人信息成功，文档资源id："+appid);
		return  q.list();
	}
}
