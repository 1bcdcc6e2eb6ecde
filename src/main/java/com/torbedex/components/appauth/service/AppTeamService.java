package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.customtable.base.CustomBaseService;

/**
 * Team persistence. saveAppTeam takes userIds and roleCodes as single Strings, while
 * saveMembersToTeam takes arrays. The notes below record that granting a manager role moves the
 * member to position M, and removing it moves the member to E.
 */
public interface AppTeamService extends CustomBaseService<AppTeam> {
 
	/**
	 * 保存业务访问团队
	 * @param appTeamCode
	 * @param appTypeCode
	 * @param appTeamName
	 * @param detailInfo
	 * @param userIds
	 * @param roleCodes
	 * @param orgId
	 * @param remark
	 */
	AppTeam saveAppTeam(String appTeamCode, String appTypeCode,
			String appTeamName, String detailInfo, String userIds,
			String roleCodes, String orgId,String remark); 
	
	/**
	 * Unlike saveAppTeam, this takes no appTypeCode or remark, and it takes orgIds instead of a
	 * single orgId.
	 */
	AppTeam saveAppTeamAndMembers(String appTeamCode,String appTeamName, String detailInfo, String userIds,
			String roleCodes, String orgIds) ;
	
	/**
	 * 增加成员到某个应用里
	 * @param appTypeCode 应用
	 * @param memberIds 人员
	 * @param roleCodes 角色
	 * @param orgIds 处室
	 * @param remark
	 * @return
	 */
	AppTeam saveMembersToTeam(String appTypeCode,
			String[] memberIds, String[] roleCodes, String[] orgIds,String remark);
	
	/**
	 * 保存管理角色用户团队关系
	 * 用户在某个应用上的管理角色赋予，则把位置同时设置为最高(升级团队，保存升级调整记录)
	 * 对应在表中的位置为“M”
	 * @param teamId
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param fixedType
	 * @return AppTeam
	 */
	AppTeam saveSystemFixedRoleMemberToTeam(String teamId, String userId, String userName, String fullName, String fixedType);

	
	/**
	 * 删除管理角色用户
	 * 用户在某个应用上的管理角色删除，则把位置同时设置为段-1(降级团队，保存升级调整记录)
	 * 对应在表中的位置为“E”
	 * @param appTypeCode
	 * @param userId
	 */
	void removeManagerMembers(String appTypeCode, String userId);

	/**
	 * 删除团队和下面的成员进行升级的(角色：成员自带;)
	 * 
	 * @param appTeamId
	 */
	void removeTeamAndMembers(String appTeamId);
}
