/*
 * Builds HQL queries over AppRoleMember records and runs them through the injected
 * AppRoleMemberDAO, which must be set before any query method runs. Exact-match values are escaped
 * by doubling their single quotes, while values used in like patterns have their quotes removed by
 * convertSqlString. getRoleMembers adds each condition only when its map entry is a non-empty
 * string.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.AppRoleMemberDAO;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 存储具体的角色数据项
 */
public class AppRoleMemberServiceImpl extends CustomBaseServiceImpl<AppRoleMember> implements AppRoleMemberService {

	private AppRoleMemberDAO dao_AppRoleMember;
	public AppRoleMemberDAO getDao_AppRoleMember() {
		return dao_AppRoleMember;
	}
	public void setDao_AppRoleMember(AppRoleMemberDAO dao_AppRoleMember) {
		this.dao_AppRoleMember = dao_AppRoleMember;
	}
	
	/**
	 * 是否是分级授权管理角色成员
	 * @param appCode
	 * @param userId
	 * @return
	 */
	public boolean isManagerRoleMember(String appCode, String userId) {
		
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppRoleMember.class.getName()).append(" as a ");
		bufSql.append(" where ");
		// Matches members of roles whose fixedType is 'M', limited to the given app type and user,
		// to roles not flagged deleted, and to role status '1'.
		bufSql.append(" a.parentAppRole.fixedType = '").append("M").append("'");
		bufSql.append(" and a.parentAppRole.appTypeCode = '").append(escapeHql(appCode)).append("'");
		bufSql.append(" and a.memberId = '").append(escapeHql(userId)).append("'");
		bufSql.append(" and a.parentAppRole.flgDeleted = 'N'");
		bufSql.append(" and a.parentAppRole.roleStatus = '").append("1").append("'");
		
		List<AppRoleMember> list = dao_AppRoleMember.find(bufSql.toString());
		
		// The loop body returns on the first element, so the result is true when the query yields
		// at least one row and false for an empty list.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			AppRoleMember ar = (AppRoleMember) iterator.next();
			return true;
		}
		
		return false;
	}
 
	public List<AppRoleMember> getRoleMembersByAppType(String appTypeCode) {
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppRoleMember.class.getName()).append(" as a ");
		bufSql.append(" where ");
		// Unlike isManagerRoleMember, these filters test the member's own appTypeCode and
		// roleStatus fields rather than its parent role.
		bufSql.append(" a.appTypeCode = '").append(escapeHql(appTypeCode)).append("'");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		
		return dao_AppRoleMember.find(bufSql.toString());
	}
	
	/**
	 * 查询角色成员
	 */
	public List<AppRoleMember> getRoleMembers(Map map) {
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppRoleMember.class.getName()).append(" as a ");
		// The always-true 1=1 lets every optional filter below begin with and, whether or not an
		// earlier filter was added.
		bufSql.append(" where 1=1 ");
		String mapValue = null;
		mapValue = (String)map.get("appRoleId");
		if(mapValue != null && !"".equals(mapValue)) {
			bufSql.append(" and a.parentAppRole.resourceid = '").append(escapeHql(mapValue)).append("'");
		}
		
		mapValue = (String)map.get("deptName");
		if(mapValue != null && !"".equals(mapValue)) {
			// The value is wrapped in % wildcards for a contains match. For example, a deptName of
			// O'Neil becomes like '%ONeil%'.
			bufSql.append(" and a.scopeInfo2 like '%").append(convertSqlString(mapValue)).append("%'");
		}
		
		mapValue = (String)map.get("memberName");
		if(mapValue != null && !"".equals(mapValue)) {
			bufSql.append(" and a.memberName like '%").append(convertSqlString(mapValue)).append("%'");
		}
		return dao_AppRoleMember.find(bufSql.toString());
	}
	
	public List<AppRoleMember> getAppRoleMembersByOrgId(String appTypeCode, String orgId,String orgParentIds) {
		return dao_AppRoleMember.getAppRoleMembersByOrgId(appTypeCode, orgId, orgParentIds);
	}
	
	public String convertSqlString(String sqlVar){
		//排除条件查询时出现非法字符
		char[] illegalityString = "'".toCharArray();
		for(int i =0; i<illegalityString.length; i++){
			if(sqlVar.indexOf(illegalityString[i])>=0){
				// replaceAll reads the quote as a regex that matches it literally, so every quote
				// is removed: O'Neil becomes ONeil.
				sqlVar=sqlVar.replaceAll(String.valueOf(illegalityString[i]), "");
			}
		}
		
		return sqlVar;
	}
	
	// 转义查询字面量中的单引号
	private static String escapeHql(String value) {
		// A null value passes through unchanged, so the query text gets the literal 'null'.
		return value == null ? null : value.replace("'", "''");
	}
}
