/*
 * Serves AppTeam data on top of the generic Hibernate DAO. Its getNoRunFlowWhere override builds
 * an HQL fragment filtering by app type code. It also bulk-deletes one member's rows from a team
 * and looks up the read role that belongs to a team.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppTeamDAO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

public class AppTeamDAOImpl extends CustomBaseHibernateDAOImpl<AppTeam> implements AppTeamDAO {
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		StringBuffer whereHsql = new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0){
			String filterProperty = "appTypeCode";
			String filterValue = (String) filterPropertyMap.get(filterProperty);
			// Blank or whitespace-only codes add nothing; the value is quote-escaped before it is
			// placed in the literal.
			if(filterValue != null && !"".equals(filterValue.trim())){
				whereHsql.append(" AND ").append("appTypeCode").append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}
		}		
		return whereHsql.toString();
	}
	@Override
	public void removeManagerMembers(String teamId, String memberId) {
		StringBuffer bufSql = new StringBuffer();		
		bufSql.append(" delete from ").append(AppTeamMember.class.getName())
				.append(" as a");
		bufSql.append(" where a.parentAppTeam.resourceid = :teamId ");
		// Deletes every AppTeamMember row of the team that carries this member id, in one
		// statement without loading them.
		bufSql.append(" and a.memberId = :memberId ");
		final Session session = getSession();
		Query query = session.createQuery(bufSql.toString());
		query.setParameter("teamId", teamId);
		query.setParameter("memberId", memberId);
		query.executeUpdate();
	}
	@Override
	public AppRole getReadRoleByTeamId(String teamId) {
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append(" select distinct(a) from ").append(AppRole.class.getName()).append(" as a , ");
		sqlBuf.append(AppTeam.class.getName()).append(" as b where ");
		// The read role is matched by code: a team with app type code HR matches the role whose
		// code is HR_Read; the first match is returned, or null if none.
		sqlBuf.append(" a.roleCode = b.appTypeCode+'_Read' ");
		sqlBuf.append(" and b.resourceid = :teamId ");
		final Session session = getSession();
		Query query = session.createQuery(sqlBuf.toString());
		query.setParameter("teamId", teamId);
		final List<AppRole> list = query.list();
   		for(AppRole ar : list){
   			return ar;
   		}
		return null;
	}
	
	
}
