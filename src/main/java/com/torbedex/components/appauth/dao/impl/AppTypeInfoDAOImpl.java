/*
 * Serves AppTypeInfo data on top of the generic Hibernate DAO. Its getNoRunFlowWhere override
 * builds an HQL fragment that narrows to entries with a given parent value.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppTypeInfoDAO;
import com.torbedex.components.appauth.model.AppTypeInfo;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.Map;

public class AppTypeInfoDAOImpl extends CustomBaseHibernateDAOImpl<AppTypeInfo> implements AppTypeInfoDAO {
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		StringBuffer whereHsql = new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0){
			String filterProperty = "parent";
			String filterValue = (String) filterPropertyMap.get(filterProperty);
			// A missing or blank parent adds nothing; otherwise it adds AND parent = 'x', with any
			// quote in x doubled.
			if(filterValue != null && !"".equals(filterValue.trim())){
				whereHsql.append(" AND ").append(filterProperty).append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}
		}		
		return whereHsql.toString();
	}
	
}
