package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.customtable.base.CustomBaseService;

import java.util.List;
import java.util.Map;

/**
 * Role member queries added to the generic CustomBaseService operations. In the implementation,
 * getRoleMembers reads only the map keys appRoleId, deptName and memberName.
 */
public interface AppRoleMemberService extends CustomBaseService<AppRoleMember> {

	/**
	 * 是否是分级授权管理角色成员
	 * @param appCode
	 * @param userId
	 * @return
	 */
	boolean isManagerRoleMember(String appCode, String userId);

	/**
	 * 查询应用下的角色成员
	 * @param appTypeCode
	 * @return
	 */
	List getRoleMembersByAppType(String appTypeCode);
	
	/**
	 * 查询应用下角色组织基础的范围人员
	 * @param appTypeCode
	 * @param orgId
	 * @param orgParentIds
	 * @return
	 */
	List<AppRoleMember> getAppRoleMembersByOrgId(String appTypeCode, String orgId,String orgParentIds);

	/**
	 * 查询角色成员
	 * @param mapQc
	 * @return
	 */
	List<AppRoleMember> getRoleMembers(Map mapQc);
}
