/*
 * Hibernate DAO for AppRoleMember records. One method turns an optional appTypeCode filter into an
 * HQL where-fragment, doubling single quotes. The other builds a query whose number of named
 * parameters depends on a comma-separated list of parent ids, then binds them using the same loop
 * indices.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppRoleMemberDAO;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

public class AppRoleMemberDAOImpl extends CustomBaseHibernateDAOImpl<AppRoleMember> implements AppRoleMemberDAO {
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		// Returns a single space when the map is null or empty or appTypeCode is blank; otherwise
		// ERP gives " AND appTypeCode = 'ERP' ".
		StringBuffer whereHsql = new StringBuffer(" ");
		if(filterPropertyMap != null && filterPropertyMap.size() > 0){
			String filterProperty = "appTypeCode";
			String filterValue = (String) filterPropertyMap.get(filterProperty);
			if(filterValue != null && !"".equals(filterValue.trim())){
				whereHsql.append(" AND ").append(filterProperty).append(" = '").append(escapeLiteral(filterValue)).append("' ");
			}			
		}	
		return whereHsql.toString();
	}
	@Override
	public List<AppRoleMember> getAppRoleMembersByOrgId(String appTypeCode, String orgId, String orgParentIds) {
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append(" select  distinct(a)  FROM  ").append(AppRoleMember.class.getName()).append(" as a ");
		sqlBuf.append(" where (a.memberId = :orgId ");
		String[] parentIds = null;
		if(orgParentIds != null && !"".equals(orgParentIds)){
			// For p1,p2 the query gains :parentId0 and :parentId1; the same array binds them
			// later, so both loops must use the same indices.
			parentIds = orgParentIds.split(",");
			for(int i=0;i<parentIds.length;i++){
				sqlBuf.append(" or a.memberId = :parentId").append(i).append(" ");
			}
		}
		sqlBuf.append(" )");	
		// Only members of undeleted, active (roleStatus 1) roles whose appTypeCode contains the
		// given code are returned; distinct drops repeated members.
		sqlBuf.append(" and a.parentAppRole.appTypeCode like :appTypeCode ");
		sqlBuf.append(" and a.parentAppRole.flgDeleted = 'N'");
		sqlBuf.append(" and a.parentAppRole.roleStatus = '").append("1").append("'");
		final Session session = getSession();
		Query query = session.createQuery(sqlBuf.toString());
		query.setParameter("orgId", orgId);
		if(parentIds != null){
			for(int i=0;i<parentIds.length;i++){
				query.setParameter("parentId" + i, parentIds[i]);
			}
		}
		query.setParameter("appTypeCode", "%" + appTypeCode + "%");
		return query.list();
	}
}
