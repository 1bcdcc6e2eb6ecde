package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.common.base.BaseService;
import com.torbedex.components.appauth.common.vo.pager.Pager;
import com.torbedex.components.appauth.model.RigOrgRes;

import java.util.List;

/**
 * Extends BaseService rather than CustomBaseService<T>, so every method names RigOrgRes
 * explicitly. deleteRigOrgRes is overloaded: the array form deletes by ids and declares Exception,
 * and the two-String form deletes by appId and addType. querySysOrgRes has a paged form and an
 * unpaged form.
 */
public interface RigOrgResService extends BaseService {
	/**
	 *查询某机构信息
	 * @param resId
	 * @return RigOrgRes
	 */
	public RigOrgRes findRigOrgResById(String resId);
	/**
	 *查询某机构信息
	 * @param orgId
	 * @param appId
	 * @return RigOrgRes
	 */
	public RigOrgRes findRigOrgRes(String orgId,String appId);
	/**
	 *保存实体
	 * @param orgres
	 * @return RigOrgRes
	 */
	public RigOrgRes saveRigOrgRes(RigOrgRes orgres)  throws Exception;
	/**
	 *删除
	 * @param orgid
	 */
	public void deleteRigOrgRes(String[] orgid)  throws Exception;
	/**
	 * 根据执行的addtype进行删除数据
	 *@param appId
	 *@param addType
	 */
	public void deleteRigOrgRes(String appId,String addType); 
	
	/**
	 * 删除某应用下的所有分级授权
	 * @param appId
	 */
	public void deleteRigOrgResByAppId(String appId) ;
	/**
	 *基本信息的组织机构信息(System.basicData.organization)
	 * @param pager
	 * @param orgId
	 * @return Pager
	 */
	public Pager queryOrgRes(Pager pager, String orgId);
	/**
	 * 查询一个扣管理权限角色的子系统的一级模块
	 * @param pager
	 * @param appId
	 * @param orgId
	 * @return Pager
	 */
	public Pager querySysOrgRes(Pager pager,String appId,String orgId); 
	/**
	 * 查询一个扣管理权限角色的应用的父类型的子类型列表,以及角色已选中列表,以及对应资源下的数据集项目
	 * @param pager
	 * @param appId
	 * @param appTypeId
	 * @param orgId
	 * @return Pager
	 */
	public Pager querySysAndApptypeOrgRes(Pager pager,String appId,String appTypeId,String orgId) ;  
	/**
	 * 查询一个扣管理权限角色的数据集列表,以及角色已选中列表
	 * @param appTypeId
	 * @return List
	 */
	public List querySysOrgRes(String appTypeId);   
	 
}
