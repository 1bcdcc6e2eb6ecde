/*
 * Sets up the permission team for a newly created business entity and fills it with members
 * through AppTeamService. initAppTeam saves the team, adds its creator as manager, then runs
 * saveRigOrgResToTeam, which turns each organization-resource row for the entity into a manager
 * member when it is the creator and a read-only member otherwise. The remaining methods add one
 * member with a fixed marker or remove a team together with its members.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.RigOrgRes;
import com.torbedex.components.appauth.service.AppTeamService;
import com.torbedex.components.appauth.service.RigOrgResService;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.service.UrmsException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * appteam表、appRoleMember成员表初始化工具类
 */
public class AuthInitUtil {
	
	/**
	 * 初始化一条appteam表数据
	 * @param resourceid
	 * @param appTeamName
	 * @param appTypeCode
	 * @param appTypeName
	 * @param managerDeptId
	 * @param managerDeptName
	 * @return
	 * @throws UrmsException 
	 * @throws RemoteException 
	 */
	public static boolean initAppTeam(String resourceid,String appTeamName,String appTypeCode,String appTypeName,
			String managerDeptId,String managerDeptName,String createPerson,String createPersonId) throws UrmsException, RemoteException{
		AppTeamService appTeamService = (AppTeamService) SpringHelper.getBean("appTeamService");
		boolean ret = false;
		
		// A leading "/" is added and each "/" then gets a comma after it, e.g. "a/b" becomes
		// "/,a/,b"; replaceAll reads "/" as a regular expression, which matches the plain
		// character.
		String changeManagerDeptId = "/"+managerDeptId;
		changeManagerDeptId = changeManagerDeptId.replaceAll("/", "/,");
		String changeManagerDeptName = "/"+managerDeptName;
		changeManagerDeptName = changeManagerDeptName.replaceAll("/", "/,");
		
		// Members are added only when saveAppTeam returns a team; on null nothing else happens and
		// false is returned.
		if(appTeamService.saveAppTeam(resourceid,appTeamName,appTypeCode,appTypeName,changeManagerDeptId,changeManagerDeptName,createPerson,createPersonId)!=null){
			ret = true;
			//初始化创建人为administrator（管理角色）
			appTeamService.saveSystemFixedRoleMemberToTeam(resourceid,createPersonId,createPerson,"创建人-"+createPerson,AuthConstants.ISMANAGER_YES);
			saveRigOrgResToTeam(resourceid);
		}
		return ret;
	}
	
	/**
	 * 保存组员（管理成员）
	 * @param resourceid
	 * @return
	 */
	public static boolean saveManagerMembersToTeam(String resourceid,String userId,String userName,String fullName){
		AppTeamService appTeamService = (AppTeamService) SpringHelper.getBean("appTeamService");
		AppTeam appTeam = appTeamService.saveSystemFixedRoleMemberToTeam(resourceid,userId,userName,fullName,AuthConstants.ISMANAGER_YES);
		// Success here means only that the service returned a team.
		if(appTeam!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 保存组员（只读成员）
	 * @param resourceid
	 * @return
	 */
	public static boolean saveReadOnlyMembersToTeam(String resourceid,String userId,String userName,String fullName){
		AppTeamService appTeamService = (AppTeamService) SpringHelper.getBean("appTeamService");
		AppTeam appTeam = appTeamService.saveSystemFixedRoleMemberToTeam(resourceid,userId,userName,fullName,AuthConstants.ISREADONLY_YES);
		if(appTeam!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 该方法使用时机(在服务层)：主要在创建该实体的时候初始化权限调用
	 * @param appId AppTeam对象中的实体ID, rigOrgRes对象中的appid
	 * @throws UrmsException 
	 * @throws RemoteException 
	 */
	public static void saveRigOrgResToTeam(String appId) throws UrmsException, RemoteException{
		RigOrgResService rigOrgResService = (RigOrgResService)SpringHelper.getBean("rigOrgResService");
		AppTeamService appTeamService = (AppTeamService)SpringHelper.getBean("appTeamService");
		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();
		// The team's resourceid and the rows' appid are the same value, so the team is looked up
		// by appId inside the loop for each row.
		List<RigOrgRes> list = rigOrgResService.querySysOrgRes(appId);
		for(int i=0;i<list.size();i++){
			RigOrgRes rigOrg = list.get(i);
			
			// A row with both orgid and orgname non-blank is used as is; a row with only orgid set
			// has the user's id and name fetched from URMS; a row with a null or blank orgid is
			// skipped.
			if(rigOrg.getOrgid()!=null&&!"".equals(rigOrg.getOrgid().trim())&&rigOrg.getOrgname()!=null&&!"".equals(rigOrg.getOrgname().trim())){
				
				AppTeam appTeam = appTeamService.getEntityById(appId);
				// appId must name an existing team, since its creator id is read without a null
				// check.
				if(rigOrg.getOrgid().equals(appTeam.getCreatePersonId())){
					
					//创建人自动拥有管理角色权限
					appTeamService.saveSystemFixedRoleMemberToTeam(appId,rigOrg.getOrgid(),rigOrg.getOrgname(),"创建人:"+rigOrg.getOrgname(),AuthConstants.ISMANAGER_YES);
				}else{
					//经办人自动拥有只读角色权限权限
					appTeamService.saveSystemFixedRoleMemberToTeam(appId,rigOrg.getOrgid(),rigOrg.getOrgname(),"经办人:"+rigOrg.getOrgname(),AuthConstants.ISREADONLY_YES);
				}
				
			}else if(rigOrg.getOrgid()!=null && !"".equals(rigOrg.getOrgid().trim())){
				UmUser umUser;
				// findUserById must return a user for the id; that user's userid, not the row's
				// orgid, is compared with the team creator.
				umUser = urmsAdaptor.findUserById(rigOrg.getOrgid());
				AppTeam appTeam = appTeamService.getEntityById(appId);
				if(umUser.getUserid().equals(appTeam.getCreatePersonId())){
					//创建人自动拥有管理角色权限
					appTeamService.saveSystemFixedRoleMemberToTeam(appId,umUser.getUserid(),umUser.getUsername(),"创建人:"+umUser.getUsername(),AuthConstants.ISMANAGER_YES);
				}else{
					//经办人自动拥有只读角色权限权限
					appTeamService.saveSystemFixedRoleMemberToTeam(appId,umUser.getUserid(),umUser.getUsername(),"经办人:"+umUser.getUsername(),AuthConstants.ISREADONLY_YES);
				}
				}
		}
	}
	
	
	
	/**
	 * 移除指定的appTeam以及相关联的appRoleMember
	 * @param teamId
	 */
	public static void removeTeamAndMembers(String teamId){
		AppTeamService appTeamService = (AppTeamService) SpringHelper.getBean("appTeamService");
		appTeamService.removeTeamAndMembers(teamId);
	}

}
