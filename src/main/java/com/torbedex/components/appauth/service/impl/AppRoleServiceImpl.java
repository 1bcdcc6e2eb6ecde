/*
 * Builds HQL query strings for undeleted, active AppRole rows and runs them through the injected
 * AppRoleDAO, which must be set with setDao_AppRole before any query method is called. Caller
 * values that go into the query text pass through escapeHql and sit inside single-quoted literals,
 * and every query built here requires flgDeleted = 'N' and roleStatus = '1'. Roles are chosen by
 * application type, by fixed type M or R, by team membership through AppTeam and AppTeamMember, or
 * by role membership and department scope through AppRoleMember. The last two methods hand their
 * arguments straight to DAO methods.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.AppRoleDAO;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.service.AppRoleService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AppRoleServiceImpl extends CustomBaseServiceImpl<AppRole> implements AppRoleService {
	
	/**
	 * Every method here uses this DAO, and it stays null until setDao_AppRole is called.
	 */
	private AppRoleDAO dao_AppRole;

	public AppRoleDAO getDao_AppRole() {
		return dao_AppRole;
	}

	public void setDao_AppRole(AppRoleDAO dao_AppRole) {
		this.dao_AppRole = dao_AppRole;
	}
	
	/**
	 * 转义单引号，使值保留在HQL字符串字面量内
	 */
	private static String escapeHql(String value) {
		// Doubling quotes turns O'Neil into O''Neil, which HQL reads back as the single literal
		// O'Neil. A null passes through, and StringBuffer then appends the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 查询全部未删除的应用类型的角色信息
	 * @param appTypeCode 应用类型
	 * @return
	 */
	public List<AppRole> getAppRole(String appTypeCode){
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a");
		// appTypeCode is matched as a substring, so a stored code AB also matches a requested code
		// A.
		bufSql.append(" WHERE a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return dao_AppRole.find(bufSql.toString());
	}
	
	/**
	 * 获取未删除的所有角色，包括固定角色（管理员与相关人）
	 * @param appTypeCode 应用类型
	 * @return
	 */
	public List<AppRole> getAppRoleAndFixed(String appTypeCode){
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a");
		bufSql.append(" WHERE a.flgDeleted = 'N' and a.roleStatus = '1'");
		bufSql.append(" and ( a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		// The OR is enclosed in parentheses. Any undeleted, active role with a non-null fixedType
		// is returned whatever its appTypeCode.
		bufSql.append(" or a.fixedType is not null )");
		return dao_AppRole.find(bufSql.toString());
	}

	/**
	 * @describe：获取指定应用类型的维护管理员
	 * @param appTypeCode 应用类型代码
	 * @return AppRole
	 * */
	public AppRole getAppManagerRole(String appTypeCode){
		// Unlike the string queries, this one passes the criteria as a field-to-value map to the
		// DAO's findBy and filters on fixedType M.
		Map filter= new HashMap();
		filter.put("flgDeleted", "N");
		filter.put("appTypeCode", appTypeCode);
		filter.put("fixedType", "M");
		filter.put("roleStatus", "1");
		List<AppRole> list = dao_AppRole.findBy(filter);
		Iterator ite = list.iterator();
		// The loop returns on its first pass, so the result is the first row the DAO gives back,
		// or null when nothing matches. If several rows match, the row returned depends on the
		// DAO's order.
		while(ite.hasNext()){
			return (AppRole)ite.next();
		}
		return null;
	}
	
	/**
	 * 获取指定部门下人员拥有的应用角色
	 * @param appTeamId 应用域
	 * @param memberId 人员ID
	 * @return
	 */	
	public List<AppRole> getAppRolesByAppTeamMember(String appTeamId,String memberId){
		StringBuffer	bufSql=new StringBuffer();
		// Lists three entities with no join clause, so the WHERE clause narrows their cross
		// product, and distinct(a) collapses the repeated roles this produces.
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppTeam.class.getName()).append(" as b ,");
		bufSql.append(AppTeamMember.class.getName()).append(" as c ");
		bufSql.append(" WHERE b.resourceid = '").append(escapeHql(appTeamId)).append("'");
		// A member who created team b gets every active role whose appTypeCode equals the team's,
		// and this branch puts no condition on c. Anyone else must hold the role in that team
		// through an AppTeamMember row.
		bufSql.append(" and (b.createPersonId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" or ( c.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and ( c.parentAppTeam.resourceid = b.resourceid and c.parentAppRole.resourceid = a.resourceid )))");
		// This is exact equality, not the substring like that the other queries use.
		bufSql.append(" and b.appTypeCode =  a.appTypeCode");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return this.dao_AppRole.find(bufSql.toString());
	}
	
	/**
	 * 获取指定部门下人员拥有的应用角色
	 * @param appTeamId 应用域
	 * @param appTypeCode 应用类型
	 * @param memberId 人员ID
	 * @return
	 */	
	public List<AppRole> getAppRolesByAppTeamMember(String appTeamId,String appTypeCode,String memberId){
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppTeamMember.class.getName()).append(" as atm ");
		// Only AppTeamMember rows count here, so team creation grants nothing, and the type is
		// matched as a substring.
		bufSql.append(" WHERE atm.parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		bufSql.append(" and atm.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and atm.parentAppRole.resourceid = a.resourceid ");
		bufSql.append(" and a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return dao_AppRole.find(bufSql.toString());
	}
	
	/**
	 * 获取指定部门下人员拥有的应用角色类型
	 * @param appTeamId 应用域
	 * @param memberId 人员ID
	 * @return
	 */	
	public String inManagerRole(String appTeamId,String memberId){
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppTeamMember.class.getName()).append(" as atm ");
		bufSql.append(" WHERE atm.parentAppTeam.resourceid = '").append(escapeHql(appTeamId)).append("'");
		bufSql.append(" and atm.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and atm.parentAppRole.resourceid = a.resourceid ");
		// Only roles of fixed type M or R are selected, so getFixedType is not null in the loops
		// below.
		bufSql.append(" and ( atm.parentAppRole.fixedType = '").append("M").append("'");
		bufSql.append(" or atm.parentAppRole.fixedType = '").append("R").append("' )");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		List<AppRole> list = this.dao_AppRole.find(bufSql.toString());
		// Two passes give M priority over R whatever the row order. A member holding both gets M,
		// and null means neither.
		Iterator ite = list.iterator();
		while(ite.hasNext()){
			AppRole appRole = (AppRole)ite.next();
			if(appRole.getFixedType().equals("M")){
				return "M";
			}
		}
		ite = list.iterator();
		while(ite.hasNext()){
			AppRole appRole = (AppRole)ite.next();
			if(appRole.getFixedType().equals("R")){
				return "R";
			}
		}
		return null;
	}
	
	/**
	 * 获取指定角色成员所属的应用角色
	 * @param appTypeCode 应用类型
	 * @param memberId 人员Id
	 * @return List AppRole集合
	 * */
	public List<AppRole> getAppRolesByAppRoleMember(String appTypeCode,String memberId) {
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppRoleMember.class.getName()).append(" as c ");
		// No team or department scope applies here. Any AppRoleMember row of the member on a role
		// of matching type selects that role.
		bufSql.append(" WHERE c.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and c.parentAppRole.resourceid = a.resourceid");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return dao_AppRole.find(bufSql.toString());
	}

	/**
	 * 获取指定角色成员所属的应用角色
	 * @param appTypeCode 应用类型
	 * @param memberId 人员Id
	 * @param managerDeptId 管理部门ID
	 * @param teamId 应用域ID
	 * @return List AppRole集合
	 * */
	public List<AppRole> getAppRolesByAppRoleMember(String appTypeCode,String memberId,String managerDeptId, String teamId) {
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppRoleMember.class.getName()).append(" as arm ,");
		bufSql.append(AppTeamMember.class.getName()).append(" as atm ");
		bufSql.append(" WHERE arm.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and ( ");
		// managerDeptId must not be null. Each comma-separated id becomes a substring match on
		// scopeInfo1, ORed together. For a,b the group reads arm.scopeInfo1 like '%a%' or
		// arm.scopeInfo1 like '%b%'. An empty string splits into one empty id, which gives like
		// '%%'.
		String [] deptIds = managerDeptId.split(",");
		for(String f:deptIds){
			bufSql.append(" arm.scopeInfo1 like '%").append(escapeHql(f)).append("%' or");
		}
		// 去掉末尾多余的 "or"
		if(deptIds.length>0){
			// Cuts the two characters or that follow the last id.
			bufSql.delete(bufSql.length()-2,bufSql.length());
		}
		bufSql.append(" ) ");
		bufSql.append(" and a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and arm.parentAppRole.resourceid = a.resourceid");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		
		
		// This is appended after the AND chain without enclosing parentheses, so it repeats the
		// appTypeCode, flgDeleted and roleStatus conditions; a member of teamId holding the role
		// selects it without the department scope.
		bufSql.append(" or ( atm.memberId = '").append(escapeHql(memberId)).append("'");
		bufSql.append(" and atm.parentAppRole.resourceid = a.resourceid");
		bufSql.append(" and atm.parentAppTeam.resourceid = '").append(escapeHql(teamId)).append("'");
		bufSql.append(" and a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("')");
		return dao_AppRole.find(bufSql.toString());
	}

	/**
	 * 获取指定角色成员所属的应用角色
	 * @param appTypeCode 应用类型
	 * @param memberId 人员Id
	 * @param managerDeptId 管理部门ID
	 * @return List AppRole集合
	 * */
	public List<AppRole> getAppRolesByAppRoleMember(String appTypeCode,String memberId,String managerDeptId) {
		StringBuffer bufSql=new StringBuffer();
		bufSql.append(" select distinct(a) FROM ").append(AppRole.class.getName()).append(" as a ,"); 
		bufSql.append(AppRoleMember.class.getName()).append(" as arm ");
		bufSql.append(" WHERE 1=1");
		// A null or empty memberId leaves out the member filter, so roles of any member within the
		// department scope are returned. Otherwise the ids are ORed inside parentheses: u1,u2
		// gives arm.memberId = 'u1' or arm.memberId = 'u2'.
		if(memberId!=null&&!"".equals(memberId)){
			String[] userId = memberId.split(",");
			bufSql.append(" and( arm.memberId = '").append(escapeHql(userId[0])).append("'");
			for(int i=1;i<userId.length;i++){
				bufSql.append(" or arm.memberId = '").append(escapeHql(userId[i])).append("'");
			}
			bufSql.append(")");
		}
		bufSql.append(" and ( ");
		// Slashes count as separators, and the map drops repeated and blank ids. For example,
		// d1/d2,d1 yields one match for d1 and one for d2.
		String rpmanagerDeptId = managerDeptId.replaceAll("/", ",");
		String [] deptIds = rpmanagerDeptId.split(",");
		Map exsitDeptIdMap = new HashMap();
		for(String f:deptIds){
			if(!exsitDeptIdMap.containsKey(f)&&f.trim().length()>0){
				bufSql.append(" arm.scopeInfo1 like '%").append(escapeHql(f)).append("%' or");
				exsitDeptIdMap.put(f, f);
			}
		}
		// 去掉末尾多余的 "or"
		if(!exsitDeptIdMap.isEmpty()){
			bufSql.delete(bufSql.length()-2,bufSql.length());
		}else{
			// When no usable id remains, the group becomes ( 1=0 ), so the query returns no roles
			// and the parentheses stay valid HQL.
			bufSql.append(" 1=0");
		}
		bufSql.append(" ) ");
		bufSql.append(" and a.appTypeCode like '%").append(escapeHql(appTypeCode)).append("%'");
		bufSql.append(" and arm.parentAppRole.resourceid = a.resourceid");
		bufSql.append(" and a.flgDeleted = 'N' ");
		bufSql.append(" and a.roleStatus = '").append("1").append("'");
		return dao_AppRole.find(bufSql.toString());
	}
	
	/**
	 * 获取所有的角色信息
	 * @return
	 */
	public List<AppRole> getAllAppRoles(){
		StringBuffer sqlBuf=new StringBuffer();
		// Selects from AppRole alone, so there is no join to deduplicate and no type filter.
		sqlBuf.append(" select a from ").append(AppRole.class.getName()).append(" as a ");
		sqlBuf.append(" where a.flgDeleted =  'N' ");
		sqlBuf.append(" and a.roleStatus = '1' ");
		return dao_AppRole.find(sqlBuf.toString());
	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppRoleService#updateAppTeamMember(com.torbedex.components.appauth.model.AppRole)
	 */
	public void updateAppTeamMember(AppRole appRole) {
		// Delegates to the DAO, and this class adds no query or filtering of its own.
		dao_AppRole.updateAppTeamMember(appRole);

	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppRoleService#getRolesByOrgId(java.lang.String, java.lang.String)
	 */
	public List<AppRole> getRolesByOrgId(String appTypeCode, String orgId) {
	
		return dao_AppRole.getRolesByOrgId(appTypeCode,orgId);
	}
}
