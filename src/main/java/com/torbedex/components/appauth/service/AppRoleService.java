package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.customtable.base.CustomBaseService;

import java.util.List;

/**
 * Role lookups by application type code, member and organisation. getAppRolesByAppRoleMember and
 * getAppRolesByAppTeamMember are overloaded, and the longer forms add orgId and orgParentIds
 * arguments. inManagerRole returns a String, while the isManagerRoleMember methods of the member
 * services return a boolean.
 */
public interface AppRoleService extends CustomBaseService<AppRole> {

	/**
	 * @param appTypeCode
	 * @return
	 */
	List<AppRole> getAppRole(String appTypeCode);

	/**
	 * @param appTypeCode
	 * @param memberId
	 * @return
	 */
	List<AppRole> getAppRolesByAppTeamMember(String appTypeCode, String memberId);

	/**
	 * @param appTypeCode
	 * @return
	 */
	AppRole getAppManagerRole(String appTypeCode);

	/**
	 * @param appTypeCode
	 * @param memberId
	 * @return
	 */
	List<AppRole> getAppRolesByAppRoleMember(String appTypeCode, String memberId);

	/**
	 * 查询某个角色下的所有下级角色
	 * @param parentRoleId
	 * @return
	 */
	List<AppRole> getAppRoleAndFixed(String parentRoleId);

	/**
	 * @param appRole
	 */
	void updateAppTeamMember(AppRole appRole);

	/**
	 * 
	 * @param appTypeCode
	 * @param orgId
	 * @return
	 */
	List<AppRole> getRolesByOrgId(String appTypeCode, String orgId);


	/**
	 * @return
	 */
	List<AppRole> getAllAppRoles();

	/**
	 * 
	 * @param appTypeCode
	 * @param memberId
	 * @param orgId
	 * @param orgParentIds
	 * @return
	 */
	List<AppRole> getAppRolesByAppRoleMember(String appTypeCode,
			String memberId, String orgId, String orgParentIds);

	/**
	 * 
	 * @param appTypeCode
	 * @param memberId
	 * @param orgId
	 * @return
	 */
	List<AppRole> getAppRolesByAppRoleMember(String appTypeCode,
			String memberId, String orgId);
	
	/**
	 * @param appTypeCode
	 * @param memberId
	 * @param orgId
	 * @return
	 */
	List<AppRole> getAppRolesByAppTeamMember(String appTypeCode, String memberId,String orgId);

	/**
	 * @param appCode
	 * @param userId
	 * @return
	 */
	String inManagerRole(String appCode, String userId);


}
