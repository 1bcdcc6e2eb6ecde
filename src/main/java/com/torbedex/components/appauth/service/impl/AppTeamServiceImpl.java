/*
 * Keeps application teams and the members they hold under each role. Team records are written
 * through the team DAO, and role definitions are read through the role DAO. Team saves look the
 * team up by id, create it when it is absent, copy the given fields onto it and then persist it.
 * Member saves load an existing team, then find or build an AppTeamMember for each user and role
 * pair, stamp it with team and role data, and update the team with its member set.
 * saveAppTeamAndMembers instead rebuilds the whole member set from the members of the matching
 * roles of the team's app type. Deletion removes the team and then its members by team id.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.common.helper.BeanUtil;
import com.torbedex.components.appauth.dao.AppRoleDAO;
import com.torbedex.components.appauth.dao.AppTeamDAO;
import com.torbedex.components.appauth.dao.AppTeamMemberDAO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.service.AppTeamService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppTeamServiceImpl extends CustomBaseServiceImpl<AppTeam>
		implements AppTeamService {

	/**
	 * Team DAO used for lookups, saves, updates and manager removal; every public method here
	 * calls it, so it must be injected before use.
	 */
	private AppTeamDAO dao_AppTeam;
	private AppRoleDAO dao_AppRole;
	private AppTeamMemberDAO dao_AppTeamMember;
	
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#saveAppTeam(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public AppTeam saveAppTeam(String resourceid, String appTeamName,
			String appTypeCode, String appTypeName,String managerDeptId,
	        String managerDeptName, String createPerson, String createPersonId) {
		// The create time is set only when no team exists with this id, so updating an existing
		// team keeps its original time; resourceid always comes from the argument, so the caller
		// chooses the id of a new team.
		AppTeam appTeam = dao_AppTeam.get(resourceid);
		boolean isNew = false;
		if(appTeam==null){
			appTeam = new AppTeam();
			appTeam.setCreateTime(new Date());
			isNew = true;
		}
		appTeam.setResourceid(resourceid);
		appTeam.setAppTeamName(appTeamName);
		appTeam.setAppTypeCode(appTypeCode);
		appTeam.setAppTypeName(appTypeName);
		appTeam.setCreatePerson(createPerson);
		appTeam.setCreatePersonId(createPersonId);
		appTeam.setManagerDeptId(managerDeptId);
		appTeam.setManagerDeptName(managerDeptName);
		// A new team is saved first and then updated like an existing one, so both paths end with
		// the same update call.
		if(isNew){
			this.dao_AppTeam.save(appTeam);
		}
		this.dao_AppTeam.update(appTeam);
		return appTeam;
	}
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#saveMembersToTeam(java.lang.String, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String)
	 */
	@Override
	public AppTeam saveMembersToTeam(String teamId, String[] userId,
			String[] userName, String[] fullName, String roleCode) {
		// teamId must name an existing team, because the loaded team is dereferenced at once.
		AppTeam appTeam = this.dao_AppTeam.get(teamId);
		Set<AppTeamMember> appTeamMembers = appTeam.getAppTeamMembers();
		if(appTeamMembers==null){
			appTeamMembers = new HashSet<AppTeamMember>(0);
		}
		// The role is found by the team's app type and the given role code; without such a role
		// nothing is changed or persisted, and the team is returned as loaded.
		AppRole readRole = this.dao_AppRole.getRoleByAppTypeCode(appTeam.getAppTypeCode(),roleCode);
		if(readRole==null) return appTeam;
		// userName and fullName are read at the same index as userId, so they must be at least as
		// long; null or blank ids are skipped, but their slots in the other arrays are still
		// consumed.
		for(int i=0;i<userId.length;i++){
			if(userId[i]==null || "".equals(userId[i].trim())){
				continue;
			}
			AppTeamMember appTeamMember = null;
			// A member matches only when both its id and its parent role id equal this user and
			// role, and the loop does not break, so the last match wins. Example: user u1 already
			// under role R is updated in place, while u1 added under role S gets a second entry.
			for(AppTeamMember atm : appTeamMembers){
				if(atm.getMemberId().equals(userId[i]) && atm.getParentAppRole()!=null && atm.getParentAppRole().getResourceid().equals(readRole.getResourceid())){
					appTeamMember = atm;
				}
			}
			if(appTeamMember==null){
				appTeamMember = new AppTeamMember();
			}
			appTeamMember.setParentAppRole(readRole);
			appTeamMember.setParentAppTeam(appTeam);
			appTeamMember.setAppRoleName(readRole.getRoleName());
			appTeamMember.setAppTeamName(appTeam.getAppTeamName());
			appTeamMember.setMemberType("user");//默认为用户
			appTeamMember.setMemberId(userId[i]);
			appTeamMember.setMemberName(userName[i]);
			appTeamMember.setMemberFullName(fullName[i]);
			appTeamMember.setAppTypeCode(appTeam.getAppTypeCode());
			appTeamMember.setRoleStatus(readRole.getRoleStatus());
			appTeamMember.setManagerDeptId(appTeam.getManagerDeptId());
			appTeamMember.setManagerDeptName(appTeam.getManagerDeptName());
			// An entry found in the set stays there once; a newly built one joins the set, which
			// is then stored back on the team.
			appTeamMembers.add(appTeamMember);
		}
		appTeam.setAppTeamMembers(appTeamMembers);
		this.dao_AppTeam.update(appTeam);
		return appTeam;
	}
	
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#saveAppTeamAndMembers(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public AppTeam saveAppTeamAndMembers(String resourceid, String appTeamName,
			String appTypeCode, String appTypeName, String createPerson,
			String createPersonId) {
		AppTeam appTeam = dao_AppTeam.get(resourceid);
		boolean isNew = false;
		if(appTeam==null){
			appTeam = new AppTeam();
			isNew = true;
		}
		appTeam.setResourceid(resourceid);
		appTeam.setAppTeamName(appTeamName);
		appTeam.setAppTypeCode(appTypeCode);
		appTeam.setAppTypeName(appTypeName);
		appTeam.setCreatePerson(createPerson);
		appTeam.setCreatePersonId(createPersonId);
		// Unlike saveAppTeam, the create time is reset on every call, and the manager department
		// fields are never set here, so members copy whatever the loaded team already holds, which
		// is nothing for a new team.
		appTeam.setCreateTime(new Date());
		//获取业务角色中的权限成员
		Set<AppTeamMember> appTeamMembers = appTeam.getAppTeamMembers();
		if(appTeamMembers==null){
			appTeamMembers = new HashSet<AppTeamMember>(0);
		}else{
			// Existing entries are dropped from the team's own set, so after this call the team
			// holds only members derived from the roles found below.
			appTeamMembers.clear();
		}
		// Selects the roles of this app type whose flgDeleted is "N" and roleStatus is "1".
		Map filter = new HashMap(0);
		filter.put("appTypeCode", appTypeCode);
		filter.put("flgDeleted", "N");
		filter.put("roleStatus", "1");
		//需要加载出业务角色
		List<AppRole> appRoleSet = this.dao_AppRole.findBy(filter);
		for(AppRole appRole : appRoleSet){
			Set<AppRoleMember> appRoleMembers = appRole.getAppRoleMembers();
			for(AppRoleMember arm : appRoleMembers){
				AppTeamMember appTeamMember = new AppTeamMember();
				// The setters below run after the bean copy, so their values win over any copied
				// ones; resourceid is cleared so the new member does not carry an id over from the
				// copy.
				BeanUtil.copyBeanProperties(appTeamMember, arm);
				appTeamMember.setParentAppTeam(appTeam);
				appTeamMember.setAppRoleName(appRole.getRoleName());
				appTeamMember.setAppTeamName(appTeamName);
				appTeamMember.setMemberId(arm.getMemberId());
				appTeamMember.setMemberName(arm.getMemberName());
				appTeamMember.setMemberFullName(arm.getMemberFullName());
				appTeamMember.setResourceid(null);
				appTeamMember.setAppTypeCode(appTypeCode);
				appTeamMember.setRoleStatus(appRole.getRoleStatus());
				appTeamMember.setManagerDeptId(appTeam.getManagerDeptId());
				appTeamMember.setManagerDeptName(appTeam.getManagerDeptName());
				appTeamMembers.add(appTeamMember);
			}
		}
		appTeam.setAppTeamMembers(appTeamMembers);
		if(isNew){
			this.dao_AppTeam.save(appTeam);
		}
		this.dao_AppTeam.update(appTeam);
		return appTeam;
	}
	
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#saveSystemFixedRoleMemberToTeam(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public AppTeam saveSystemFixedRoleMemberToTeam(String resourceid,
			String userId, String userName, String fullName, String fixedType) {
		// Uses the same find-or-create pattern as saveMembersToTeam, but for a single user, with
		// the role chosen by getSystemFixedRole(fixedType) instead of app type and role code.
		AppTeam appTeam = this.dao_AppTeam.get(resourceid);
		Set<AppTeamMember> appTeamMembers = appTeam.getAppTeamMembers();
		if(appTeamMembers==null){
			appTeamMembers = new HashSet<AppTeamMember>(0);
		}
		AppRole fixedRole = this.dao_AppRole.getSystemFixedRole(fixedType);
		if(fixedRole==null) return appTeam;
		// Starts as a fresh member and is replaced by an existing entry that matches both the user
		// id and the fixed role id; the last such entry found wins.
		AppTeamMember appTeamMember = new AppTeamMember();
		for(AppTeamMember atm : appTeamMembers){
			if(atm.getMemberId().equals(userId) && atm.getParentAppRole()!=null && atm.getParentAppRole().getResourceid().equals(fixedRole.getResourceid())){
				appTeamMember = atm;
			}
		}
		appTeamMember.setParentAppRole(fixedRole);
		appTeamMember.setParentAppTeam(appTeam);
		appTeamMember.setAppRoleName(fixedRole.getRoleName());
		appTeamMember.setAppTeamName(appTeam.getAppTeamName());
		appTeamMember.setMemberType("user");//默认为用户
		appTeamMember.setMemberId(userId);
		appTeamMember.setMemberName(userName);
		appTeamMember.setMemberFullName(fullName);
		appTeamMember.setAppTypeCode(appTeam.getAppTypeCode());
		appTeamMember.setRoleStatus(fixedRole.getRoleStatus());
		appTeamMember.setManagerDeptId(appTeam.getManagerDeptId());
		appTeamMember.setManagerDeptName(appTeam.getManagerDeptName());
		appTeamMembers.add(appTeamMember);
		appTeam.setAppTeamMembers(appTeamMembers);
		this.dao_AppTeam.update(appTeam);
		return appTeam;
	}
	
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#removeManagerMembers(java.lang.String, java.lang.String)
	 */
	@Override
	public void removeManagerMembers(String teamId,String memberId) {
		// Delegates entirely to the team DAO, which decides which member rows are removed.
		this.dao_AppTeam.removeManagerMembers(teamId,memberId);
	}
	
	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTeamService#removeTeamAndMembers(java.lang.String)
	 */
	@Override
	public void removeTeamAndMembers(String teamId) {
		// Members are removed by team id even when no team with that id is found, so entries under
		// a missing team are still cleared.
		AppTeam appTeam = this.dao_AppTeam.get(teamId);
		if(appTeam!=null){
			this.dao_AppTeam.remove(appTeam);
		}
		this.dao_AppTeamMember.removeMemberByTeamId(teamId);
	}
	
	public AppTeamDAO getDao_AppTeam() {
		return dao_AppTeam;
	}
	public void setDao_AppTeam(AppTeamDAO dao_AppTeam) {
		this.dao_AppTeam = dao_AppTeam;
	}
	public AppRoleDAO getDao_AppRole() {
		return dao_AppRole;
	}
	public void setDao_AppRole(AppRoleDAO dao_AppRole) {
		this.dao_AppRole = dao_AppRole;
	}

	/**
	 * No getter exists for this DAO, and only removeTeamAndMembers uses it.
	 */
	public void setDao_AppTeamMember(AppTeamMemberDAO daoAppTeamMember) {
		dao_AppTeamMember = daoAppTeamMember;
	}
	
}
