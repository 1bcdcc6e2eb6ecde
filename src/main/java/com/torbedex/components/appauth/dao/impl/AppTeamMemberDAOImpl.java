/*
 * Serves AppTeamMember data on top of the generic Hibernate DAO. Its getNoRunFlowWhere override
 * builds an HQL fragment filtering by app type code, and it can bulk-delete all members of one
 * team.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppTeamMemberDAO;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.Map;

import org.hibernate.Query;

public class AppTeamMemberDAOImpl extends CustomBaseHibernateDAOImpl<AppTeamMember> implements AppTeamMemberDAO {
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		StringBuffer whereHsql = new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0){
			String filterProperty = "appTypeCode";
			String filterValue = (String) filterPropertyMap.get(filterProperty);
			if(filterValue != null && !"".equals(filterValue.trim())){
				// Only a non-blank value adds a condition, quote-escaped into the literal;
				// otherwise the fragment is a single space.
				whereHsql.append(" AND ").append("appTypeCode").append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}			
		}	
		return whereHsql.toString();
	}
	@Override
	public void removeMemberByTeamId(String teamId) {
		// Matches members through their parent team's id, so every member row of the team is
		// removed in one statement.
		final String  hql = "delete from AppTeamMember where parentAppTeam.resourceid=:appTeamId";
		final Query query = super.getSession().createQuery(hql);

		query.setParameter("appTeamId", teamId);
		
		query.executeUpdate();
	}
	
	
}
