/*
 * Declares data access for AppTeamMember records: the inherited generic Hibernate operations plus
 * removal of every member of one team.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface AppTeamMemberDAO extends CustomBaseHibernateDAO<AppTeamMember> {
	/**
	 * 根据团队id删除所有成员
	 * @param teamId
	 */
	public void removeMemberByTeamId(String teamId);
	
}
