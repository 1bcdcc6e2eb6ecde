package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

import java.util.List;

/**
 * Role lookups return the first matching active role (roleStatus "1"), or null when none matches.
 */
public interface AppRoleDAO extends CustomBaseHibernateDAO<AppRole> {
	/**
	 * 获取某应用下的管理者角色
	 * @param appTypeCode
	 * @return
	 */
	public AppRole getManagerRoleByAppTypeCode(String appTypeCode);
	/**
	 * 获取特定应用固定角色类型下的角色
	 * @param fixedType
	 * @return
	 */
	public AppRole getSystemFixedRole(String fixedType);
	/**
	 * 获取系统管理者角色
	 * @return
	 */
	public AppRole getManagerRole();
	/**
	 * Matches on both app type code and role code, and only among active roles.
	 */
	public AppRole getRoleByAppTypeCode(String appTypeCode,String roleCode);
	/**
	 * 当编辑角色时，根据角色修改团队的应用类型属性和状态属性 
	 * @param appRole
	 */	
	public void updateAppTeamMember(AppRole appRole);
	/**
	 * 获取某个机构下的所有角色
	 * @param appTypeCode
	 * @param orgId
	 * @return
	 */
    public List<AppRole> getRolesByOrgId(String appTypeCode,String orgId);
}
