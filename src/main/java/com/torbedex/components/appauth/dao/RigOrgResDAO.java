/*
 * Declares access to RigOrgRes records on top of BaseDAO. It covers lookup by id, or by id
 * together with an organization id, plus create and update. It also offers several ways to delete,
 * and organization queries that fill a Pager or, in one overload, return a plain list.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.common.base.BaseDAO;
import com.torbedex.components.appauth.common.vo.pager.Pager;
import com.torbedex.components.appauth.model.RigOrgRes;

import java.util.List;

public interface RigOrgResDAO extends BaseDAO {

	public RigOrgRes findRigOrgResById(String id) ;

	public RigOrgRes findRigOrgRes(String id, String orgid);

	public void createRigOrgRes(RigOrgRes rigOrgRes);

	public void updateRigOrgRes(RigOrgRes rigOrgRes);

	/**
	 * The three deleteRigOrgRes overloads remove by id, by entity, or by application id and
	 * organization id together.
	 */
	public void deleteRigOrgRes(String id);

	public void deleteRigOrgRes(RigOrgRes rigOrgRes);
	/**
	 * 根据应用id和机构删除所有对应的记录表
	 * @param appId
	 * @param orgId
	 */
	public void deleteRigOrgRes(String appId,String orgId);
	public void deleteRigOrgResByAppId(String appId);
	
	public Pager queryOrgRes(Pager pager , String orgid);

	public Pager querySysOrgRes(Pager pager , String sysid , String orgid);
	//根据应用系统ID和应用编码

	public Pager querySysAndApptypeOrgRes(Pager pager , String sysId , String apptype,String orgid);

	//不分页
	public List querySysOrgRes(String orgid);
}
