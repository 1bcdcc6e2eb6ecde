package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.customtable.base.CustomBaseService;

import java.util.List;

/**
 * Team member lookups. getAppTeamMember is overloaded, and its three-argument form adds an orgId.
 * getAppTeamMembersByAppRole takes appIds as a single String, not an array.
 */
public interface AppTeamMemberService extends CustomBaseService<AppTeamMember>{

	/**
	 * 获取某个App中的团队角色
	 * @param appTypeCode
	 * @param appUserId
	 * @return
	 */
	AppTeamMember getAppTeamMember(String appTypeCode,String appUserId);
	
	/**
	 * 
	 * @param appIds
	 * @param roleCode
	 * @return
	 */
	List<AppTeamMember> getAppTeamMembersByAppRole(String appIds,String roleCode);
	
	
	/**
	 * 查询某个App中无任何权限的团队成员
	 * @param appId
	 * @return
	 */
	List<AppTeamMember> getNoRoleAppTeamMembers(String appId);

	/**
	 * @param appTypeCode
	 * @param appMemberId
	 * @param orgId
	 * @return
	 */
	AppTeamMember getAppTeamMember(String appTypeCode, String appMemberId,
			String orgId);

	/**
	 * @param appCode
	 * @param userId
	 * @return
	 */
	boolean isManagerRoleMember(String appCode, String userId);
	
}
