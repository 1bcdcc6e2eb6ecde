/*
 * Looks up AppTeamMember rows, each linking a member id to an application team and possibly a
 * role, by building HQL strings and running them through the AppTeamMemberDAO set with
 * setDao_AppTeamMember. Caller values go into single-quoted literals after escapeHql doubles their
 * quotes. Lookups that name a role or a fixed type also require that role to be undeleted and
 * active. The team-only lookup and the no-role listing do not check role state.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.AppTeamMemberDAO;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.service.AppTeamMemberService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppTeamMemberServiceImpl extends CustomBaseServiceImpl<AppTeamMember> implements AppTeamMemberService {
	
	private AppTeamMemberDAO dao_AppTeamMember;

	public AppTeamMemberDAO getDao_AppTeamMember() {
		return dao_AppTeamMember;
	}

	public void setDao_AppTeamMember(AppTeamMemberDAO dao_AppTeamMember) {
		this.dao_AppTeamMember = dao_AppTeamMember;
	}

	/**
	 * 转义单引号，使值保留在HQL字符串字面量内
	 */
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取指定应用域的成员
	 * @param memberId 人员ID
	 * @param appTeamId 应用域ID
	 * @return
	 */
	public AppTeamMember getAppTeamMember(String memberId,String appTeamId){
		// Only team and member are constrained, so a member with several rows in the team, one per
		// role for instance, gets the first row in the DAO's order. When no row exists the method
		// returns null.
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" FROM ").append(AppTeamMember.class.getName());
		bufSql.append(" WHERE parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		bufSql.append(" and memberId = '").append(escapeHql(memberId)).append("'");
		List<AppTeamMember> list = dao_AppTeamMember.find(bufSql.toString());
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 获取指定应用域、应用角色的成员
	 * @param memberId 人员ID
	 * @param appTeamId 应用域ID
	 * @param appRoleId 应用角色ID
	 * @return
	 */
	public AppTeamMember getAppTeamMember(String memberId,String appTeamId,String appRoleId){
		// Adds the role id and the role's state to the team-and-member match. A row whose role is
		// deleted or inactive counts as absent, and the method returns null.
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" FROM ").append(AppTeamMember.class.getName());
		bufSql.append(" WHERE parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		bufSql.append(" and memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and parentAppRole.resourceid = '").append(escapeHql(appRoleId)).append("'");
		bufSql.append(" and parentAppRole.flgDeleted = 'N' ");
		bufSql.append(" and parentAppRole.roleStatus = '").append("1").append("'");
		List<AppTeamMember> list = dao_AppTeamMember.find(bufSql.toString());
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 获取指定应用部门没有角色的成员
	 * @param appTeamId 应用域ID
	 * @return
	 */
	public List<AppTeamMember> getNoRoleAppTeamMembers(String appTeamId){
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" FROM ").append(AppTeamMember.class.getName());
		bufSql.append(" WHERE parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		// These are rows with no role attached, so no role state condition applies.
		bufSql.append(" and parentAppRole is null ");
		return dao_AppTeamMember.find(bufSql.toString());
	}
	
	/**
	 * 获取指定应用角色在指定部门下的成员
	 * @param appRoleId 应用角色ID
	 * @param appTeamId 应用部门ID
	 * @return
	 */	
	public List<AppTeamMember> getAppTeamMembersByAppRole(String appRoleId,String appTeamId){
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" FROM ").append(AppTeamMember.class.getName());
		// Returns every member row for the role in the team, or an empty result when the role is
		// deleted or inactive.
		bufSql.append(" WHERE parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		bufSql.append(" and parentAppRole.resourceid = '").append(escapeHql(appRoleId)).append("'");
		bufSql.append(" and parentAppRole.flgDeleted = 'N' ");
		bufSql.append(" and parentAppRole.roleStatus = '").append("1").append("'");
		return dao_AppTeamMember.find(bufSql.toString());
	}
	
	/**
	 * 判断指定人员是否角色维护管理员
	 * @param teamId 应用域 
	 * @param userId 人员 
	 * @return
	 * */
	public boolean isManagerRoleMember(String teamId,String userId){
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" FROM ").append(AppTeamMember.class.getName()).append(" as a ");
		bufSql.append(" where a.parentAppTeam.resourceid = '").append(escapeHql(teamId)).append("'");
		// fixedType M is the same type that getAppManagerRole in AppRoleServiceImpl looks up. The
		// loop returns true on its first pass, so any matching row gives true and an empty list
		// gives false.
		bufSql.append(" and a.parentAppRole.fixedType = '").append("M").append("'");
		bufSql.append(" and a.memberId = '").append(escapeHql(userId)).append("'");
		bufSql.append(" and parentAppRole.flgDeleted = 'N'");
		bufSql.append(" and parentAppRole.roleStatus = '").append("1").append("'");
		List<AppTeamMember> list = dao_AppTeamMember.find(bufSql.toString());
		Iterator ite = list.iterator();
		while(ite.hasNext()){
			AppTeamMember at = (AppTeamMember)ite.next();
			return true;
		}
		return false;
	}

}
