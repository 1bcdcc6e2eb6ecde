/*
 * Serves AppTeamChangeLog data on top of the generic Hibernate DAO. Its getNoRunFlowWhere override
 * builds an HQL fragment from a filter map that narrows by team id and by role id.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppTeamChangeLogDAO;
import com.torbedex.components.appauth.model.AppTeamChangeLog;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.Map;

public class AppTeamChangeLogDAOImpl extends CustomBaseHibernateDAOImpl<AppTeamChangeLog> implements AppTeamChangeLogDAO {
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		StringBuffer whereHsql = new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0){
			String filterProperty = "appTeamId";
			String filterValue = (String) filterPropertyMap.get(filterProperty);
			if(filterValue != null && !"".equals(filterValue.trim())){
				whereHsql.append(" AND ").append(filterProperty).append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}
			// The two filters are independent, so either, both or neither may add a condition,
			// e.g. t1 and r1 give AND appTeamId = 't1' AND appRoleId = 'r1'.
			filterProperty = "appRoleId";
			filterValue = (String) filterPropertyMap.get(filterProperty);
			if(filterValue != null && !"".equals(filterValue.trim())){
				whereHsql.append(" AND ").append(filterProperty).append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}
		}		
		return whereHsql.toString();
	}
	
}
