/*
 * Builds HQL fragments that limit a query to the records a user may see, and answers
 * role-membership checks from a shared OSCache store. Role members for each application type are
 * loaded through the Spring bean appRoleMemberService and kept in authCache until
 * clearRoleMembersByAppType flushes them. Each FROM builder pairs with a WHERE builder: the FROM
 * part adds the AppTeamMember alias atm that its WHERE part joins on, so callers should give both
 * the same user. User ids, codes and department ids are placed inside string literals through
 * escapeHql.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeamMember;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.urms.core.service.UrmsException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 *	权限辅助类
 */
public class AuthUtil {
	/**
	 * Shared by all methods here; keys are application type codes and values are the role member
	 * lists loaded for them.
	 */
	static GeneralCacheAdministrator authCache = CacheManager.getCache("AuthCache");
	 /**
	  * 获得角色成员，并放入到缓存中
	  * @param appTypeCode
	  * @return List<AppRoleMember>
	  */
	 public static List getRoleMembersByAppType(String appTypeCode){
		 List roleMembers = null;
		 try{
			 // OSCache's getFromCache throws on a missing or stale entry; the exception is
			 // swallowed so roleMembers stays null and the reload below runs.
			 roleMembers = (List) authCache.getFromCache(appTypeCode);
		 }catch(Exception e){
			 
		 }
		 if(roleMembers == null){
		 	// After getFromCache fails, OSCache expects putInCache or cancelUpdate for that key;
		 	// the flag makes cancelUpdate run when the bean lookup or the load throws, so the
		 	// pending update on the key is released.
		 	boolean updated = false;
		 	try{
		 		AppRoleMemberService appRoleMemberService = (AppRoleMemberService)SpringHelper.getBean("appRoleMemberService");
		 		roleMembers =  appRoleMemberService.getRoleMembersByAppType(appTypeCode);
		 		authCache.putInCache(appTypeCode, roleMembers);
		 		updated = true;
		 	}finally{
		 		if(!updated){
		 			authCache.cancelUpdate(appTypeCode);
		 		}
		 	}
		 }
		 return roleMembers;
	 }
	
	 /**
	  * 清空已经缓存的角色成员列表
	  * @param appTypeCode
	  */
	 public static void clearRoleMembersByAppType(String appTypeCode){
	 	authCache.flushEntry(appTypeCode);
	 }
	 
	 /**
	  * 判断用户是否是应用系统的角色成员
	  * @param appTypeCode
	  * @param userId
	  * @return boolean
	  */
	 public static boolean isInAppRole(String appTypeCode , String userId){
	 	// Membership is an exact equals match of each memberId against userId, and the first hit
	 	// returns true.
	 	List<AppRoleMember> list = getRoleMembersByAppType(appTypeCode);
		for(AppRoleMember appRoleMember : list){
		 	if(appRoleMember.getMemberId().equals(userId)){
		 		return true;
		 	}
		}
		return false;
	 }
	 
	 /**
	  * 从IModel集合中获取是否存在属于本用户的记录的HSQL
	  * @param className 数据Model对象名
	  * @param appTypeCode 应用系统类型编码
	  * @param userId 当前登录用户ID
	  * @return String
	  */
	 public static String getAuthModelFromSql(String className , String appTypeCode , String userId){
	 	StringBuffer bufSql = new  StringBuffer();
	 	bufSql.append(" FROM ").append(className).append(" as a ");
	 	// Members of the application role see every row, so the team-member join is added only for
	 	// users outside the role.
	 	if(!isInAppRole(appTypeCode , userId)){
	 		bufSql.append(",").append(AppTeamMember.class.getName()).append(" as atm ");
	 	}
	 	return bufSql.toString();
	 }
	 
	 /**
	  * 从IModel集合中获取是否存在属于本用户的记录的HSQL
	  * @param viewPersonId 当前登录用户ID
	  * @param appTypeCode 应用系统类型编码
	  * @return String
	  */
	 public static String getAuthWhere(String viewPersonId , String appTypeCode)
	 {
	 	StringBuffer whereHsql=new StringBuffer(" ");
	 	// A null or empty viewer id returns just " ", so no restriction is added.
	 	if(viewPersonId!=null && viewPersonId.length()>0  ){
	 		if(!isInAppRole(appTypeCode , viewPersonId)){
				// A user outside the role sees a row that they created, or one linked through
				// parentAppTeam to an active (roleStatus '1') team entry for this application that
				// names them.
				whereHsql.append(" and ( a.createPersonId='"+escapeHql(viewPersonId)+"' ");
				whereHsql.append(" or ( atm.appTypeCode = '").append(escapeHql(appTypeCode)).append("'");
				whereHsql.append(" and atm.roleStatus = '").append("1").append("'");
				whereHsql.append(" and atm.parentAppTeam.resourceid = a.resourceid ");
				whereHsql.append(" and atm.memberId = '").append(escapeHql(viewPersonId)).append("'))");
			}
	 	}
		return whereHsql.toString();
	 }
	 
	 	/**
	  * 从FieldModule集合中获取是否存在属于本用户的记录的HSQL
	  * @param className 数据Model对象名
	  * @param filterPropertyMap  查询过滤条件
	  * @param logon  用户对象
	  * @return String
	  */
	 public static String getAuthFrom(String className, Map filterPropertyMap, LogonVO logon){
		 StringBuffer bufSql = new  StringBuffer();
		 bufSql.append(" FROM ").append(className).append(" as a ");
		 
	 	String memberId = logon.getUserid();
	 	// A blank user id leaves out the atm alias; getAuthWhere(Map, LogonVO) then adds no
	 	// condition either.
	 	if(memberId != null && !"".equals(memberId.trim())){
			bufSql.append(",").append(AppTeamMember.class.getName()).append(" as atm ");
	 	}
		return bufSql.toString();
	 }
	 
	 /**
	  * 从FieldModule集合中获取是否存在属于本用户的记录的HSQL
	  * @param filterPropertyMap  查询过滤条件
	  * @param logon  用户对象
	  * @return String
	  */
	 public static String getAuthWhere(Map filterPropertyMap, LogonVO logon){
		 StringBuffer bufSql = new  StringBuffer();
		 String memberId = logon.getUserid();
		 String parentIds = logon.getParentids();
		 if(memberId != null && !"".equals(memberId.trim())){
			 String appTypeCode = (String) filterPropertyMap.get("_auth_appTypeCode");
			 //构建hosl
			 bufSql.append(" and atm.parentAppTeam.resourceid = a.resourceId and atm.appTypeCode = '").append(escapeHql(appTypeCode)).append("' ");
			 bufSql.append(" and (  atm.memberId = '").append(escapeHql(memberId)).append("' ");
			 // Besides direct membership, a row matches when managerDeptId contains ",<dept>" for
			 // a department the user manages; for example, {D1, D2} appends " or atm.managerDeptId
			 // like '%,D1%' or atm.managerDeptId like '%,D2%' ".
			 Set<String> deptSet = AuthCacheManager.getManagerDeptByOrgId(appTypeCode, memberId, parentIds);
			 if(deptSet != null && deptSet.size() > 0){
				 HashMap existsDeptMap = new HashMap();
				 for(String deptId : deptSet){
					 if(!existsDeptMap.containsKey(deptId)){
						 bufSql.append(" or atm.managerDeptId like '%,").append(escapeHql(deptId)).append("%' ");
						 existsDeptMap.put(deptId, deptId);
					 }
				 }
			 }
			 // Closes the parenthesis opened before the memberId test, so the or-terms stay
			 // grouped with it.
			 bufSql.append(")");
		 }

		return bufSql.toString();
	 }
	 
	 /**
	  * 转义HSQL字符串常量中的单引号
	  */
	 private static String escapeHql(String value){
		 // Doubling single quotes keeps a value inside its literal; for example, a'b becomes a''b.
		 return value == null ? null : value.replace("'", "''");
	 }
	 
	 /**
	  * 获得文档管理员的管理范围机构
	  * @return String
	  */
	public static String getDocManageDept(HttpServletRequest request) throws UrmsException, RemoteException{
		LogonVO logon=WebHelper.getLogon(request);
		String userId = logon.getUserid();
		UrmsAdaptor urmsAdaptor = SpringHelper.getUrmsAdaptor();  	
		// A holder of this right gets the right code itself back instead of a department list.
		boolean isRole = urmsAdaptor.isExistUserRight("GDCNXXHADMIN", userId);
		if(isRole){
			return "GDCNXXHADMIN";
		}
		String manageDepts = "";
		// Otherwise the departments the user manages under "DocAdmin" are joined with commas. For
		// example, {A, B} builds "A,B," and the trailing comma is cut to give "A,B", in the set's
		// iteration order. A null or empty set gives "".
		Set<String> deptSet = AuthCacheManager.getManagerDeptByOrgId("DocAdmin", userId, logon.getParentids());
		if(deptSet != null && deptSet.size() > 0){
			 HashMap existsDeptMap = new HashMap();
			 for(String deptId : deptSet){
				 if(!existsDeptMap.containsKey(deptId)){
					 manageDepts = manageDepts + deptId + ",";
					 existsDeptMap.put(deptId, deptId);
				 }
			 }
		}
		if(manageDepts.length() > 0){
			manageDepts = manageDepts.substring(0, manageDepts.length()-1);
		}
		
		return manageDepts;
		
	}
}
