/*
 * Hibernate DAO for AppRole records. One method builds an HQL where-fragment as text from a filter
 * map, doubling single quotes in quoted values. The lookup methods pass fixed keys to the
 * inherited findBy and keep only the first result. The last two run HQL with named parameters: one
 * bulk-updates a role's team members, the other lists roles linked to an organisation.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppRoleDAO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;
import com.torbedex.components.customtable.filter.BuildFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

public class AppRoleDAOImpl extends CustomBaseHibernateDAOImpl<AppRole> implements AppRoleDAO {
	/**
	 * Doubles each single quote so a value can sit inside an HQL string literal, e.g. O'Neil
	 * becomes O''Neil.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
	@Override
	public String getNoRunFlowWhere(Map filterPropertyMap){
		// Every condition starts with ' and ', so the returned text is only valid HQL when
		// appended after an existing condition, and the alias a set below must match the alias of
		// that query.
		StringBuffer whereHsql = new StringBuffer();
		whereHsql.append(" and flgDeleted = 'N' ");
		BuildFilter buildFilter = BuildFilter.getInstance(filterPropertyMap);
		buildFilter.setPrefix("a");
		whereHsql.append(buildFilter.buildSql());
		
		String roleName = (String) filterPropertyMap.get("isCreateRoleName");
		if(roleName != null && !"".equals(roleName)){
			whereHsql.append(" and a.roleName = '").append(escapeLiteral(roleName)).append("'");
		}
		
		String roleNameSearch = (String) filterPropertyMap.get("roleNameSearch");
		if(roleNameSearch != null && !"".equals(roleNameSearch)){
			// Search terms become substring matches: roleNameSearch adm gives a.roleName like
			// '%adm%'.
			whereHsql.append(" and a.roleName like '%").append(escapeLiteral(roleNameSearch)).append("%'");
		}
		String roleCodeSearch = (String) filterPropertyMap.get("roleCodeSearch");
		if(roleCodeSearch != null && !"".equals(roleCodeSearch)){
			whereHsql.append(" and a.roleCode like '%").append(escapeLiteral(roleCodeSearch)).append("%'");
		}
		
		return whereHsql.toString();
	}
	@Override
	public AppRole getManagerRoleByAppTypeCode(String appTypeCode) {
		// Looks up an active (roleStatus 1) manager role (fixedType M) of one application type
		// through the inherited findBy.
		Map filter = new HashMap(0);
		filter.put("appTypeCode", appTypeCode);
		filter.put("fixedType", "M");
		filter.put("roleStatus", "1");
		List<AppRole> list = findBy(filter);
   		// Returns the first match only, or null when the list is empty; further matches are
   		// ignored.
   		for(AppRole ar : list){
   			return ar;
   		}   		
		return null;
	}
	@Override
	public AppRole getManagerRole() {
		Map filter = new HashMap(0);
		filter.put("fixedType", "M");
		filter.put("roleStatus", "1");
		List<AppRole> list = findBy(filter);
   		for(AppRole ar : list){
   			return ar;
   		}   		
		return null;
	}
    /**
     * Same first-match-or-null lookup as getManagerRole, but for the fixed type passed in.
     */
    public AppRole getSystemFixedRole(String fixedType){
    	Map filter = new HashMap(0);
		filter.put("fixedType", fixedType);
		filter.put("roleStatus", "1");
		List<AppRole> list = findBy(filter);
   		for(AppRole ar : list){
   			return ar;
   		}   		
		return null;
    }
	@Override
	public AppRole getRoleByAppTypeCode(String appTypeCode, String roleCode) {
		Map filter = new HashMap(0);
		filter.put("appTypeCode", appTypeCode);
		filter.put("roleCode", roleCode);
		filter.put("roleStatus", "1");
		List<AppRole> list = findBy(filter);
		for(AppRole ar : list){
   			return ar;
   		}  
		return null;
	}
	@Override
	public void updateAppTeamMember(AppRole appRole) {
		StringBuffer buff = new StringBuffer();
		
		// Bulk HQL update of every AppTeamMember whose parent role has this role's resourceid,
		// copying the role's appTypeCode and status onto them.
		buff.append(" update ").append(AppTeamMember.class.getName()).append(" as a ");
		//设置属性
		if("Y".equals(appRole.getFlgDeleted())){
			buff.append(" set a.roleStatus = '0',");
			buff.append(" a.appTypeCode = :appTypeCode");
		}else{
			buff.append(" set a.roleStatus = :roleStatus,");
			buff.append(" a.appTypeCode = :appTypeCode");
		}
		//设置where条件
		buff.append(" where  a.parentAppRole.resourceid = :resourceid");
		Query q = super.getSession().createQuery(buff.toString());
		// roleStatus is bound only when the query text names it, so this check must stay in step
		// with the branch above.
		if(!"Y".equals(appRole.getFlgDeleted())){
			q.setParameter("roleStatus", appRole.getRoleStatus());
		}
		q.setParameter("appTypeCode", appRole.getAppTypeCode());
		q.setParameter("resourceid", appRole.getResourceid());
		q.executeUpdate();
	}
	@Override
	public List<AppRole> getRolesByOrgId(String appTypeCode, String orgId) {
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append(" select a from ").append(AppRole.class.getName()).append(" as a ");
		sqlBuf.append(" where a.appRoleMembers.memberId = :orgId ");
		sqlBuf.append(" and a.appTypeCode like :appTypeCode ");
		final Session session = getSession();
		Query query = session.createQuery(sqlBuf.toString());
		query.setParameter("orgId", orgId);
		// Wrapped in % for a substring match: appTypeCode HR also matches HR01.
		query.setParameter("appTypeCode", "%" + appTypeCode + "%");
		return query.list();
	}
}
