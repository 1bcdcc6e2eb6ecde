/*
 * Declares data access for AppTeam records: the inherited generic Hibernate operations, removal of
 * one member from a team, and lookup of the read role assigned to a team.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface AppTeamDAO extends CustomBaseHibernateDAO<AppTeam> {
	/**
	 * 清除管理者
	 * @param appTeamId
	 * @param memberId
	 */
	public void removeManagerMembers(String appTeamId,String memberId);
	/**
	 * 获取团队分配的读取角色
	 * @param teamId
	 * @return
	 */
	public AppRole getReadRoleByTeamId(String teamId);
}
