/*
 * Turns a filter map into an HQL condition fragment: a non-blank "parent" entry yields " AND
 * parent = '<value>' " with single quotes doubled, and any other input yields a blank string that
 * can be appended after an existing WHERE clause without effect.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.FunctionPointDAO;
import com.torbedex.components.appauth.model.FunctionPoint;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.Map;

public class FunctionPointDAOImpl extends CustomBaseHibernateDAOImpl<FunctionPoint> implements FunctionPointDAO {

	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap) {
		StringBuffer whereHsql =new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0) {
			String filterProperty = "parent";
			// The entry is cast to String, so a non-string value stored under "parent" throws
			// ClassCastException instead of being skipped.
			String filterValue = (String)filterPropertyMap.get(filterProperty);
			if(filterValue != null && !"".equals(filterValue.trim())) {
				// 转义单引号，防止 HQL 注入
				whereHsql.append(" AND ").append("parent").append(" = '").append(filterValue.replace("'", "''")).append("' ");
			}
		}
		return whereHsql.toString();
	}
}
