/*
 * Serves the app-permission module configuration from an OSCache region, loading it from the
 * "authxml" configuration through ParseFormAuthXml whenever the cached entry is absent, and the
 * static block fills the cache when the class loads. The role and organisation lookups fetch
 * Spring service beans through SpringHelper on each call and hold no state of their own.
 * getAppRoleAuth takes a serialized copy of the cached modules and passes it to
 * mergeIsCheckedAuth, which writes each matching function point's operation type into the copy's
 * view values. The getFixedFunctionPoint methods turn cached fields and extended functions into
 * new function points that carry a fixed operation type.
 */
package com.torbedex.components.appauth.util;

import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.components.appauth.model.AppRole;
import com.torbedex.components.appauth.model.AppRoleFunctionPoint;
import com.torbedex.components.appauth.model.AppRoleMember;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.ExtFunc;
import com.torbedex.components.appauth.model.Field;
import com.torbedex.components.appauth.model.FieldModule;
import com.torbedex.components.appauth.service.AppRoleMemberService;
import com.torbedex.components.appauth.service.AppRoleService;
import com.torbedex.components.appauth.service.AppTeamService;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthCacheManager {

	private static final Log log = LogFactory.getLog(ParseFormAuthXml.class);
	
	/**
	 * Static initializers run in textual order, so this field must stay above the static block,
	 * which reads it through getAllFieldModule.
	 */
	private static GeneralCacheAdministrator cache = CacheManager.getCache("_AppAuth_Cache");
	
	private static final String _AppAuth_Cache = "_AppAuth_Cache";  //权限缓存
	
	private static final String _AppAuth_FieldModule = "_AppAuth_FieldModule";  //fieldmodule缓存key
	
	//启动的时候就把系统所有的功能权限模块信息加载到缓存
	static{
		getAllFieldModule();
	}
	
	/**
	 * 从缓存中取出所有的功能权限模块信息
	 * @return
	 */
	public static List<FieldModule> getAllFieldModule(){
		List<FieldModule> list = null;
		try{
			// In OSCache, getFromCache throws NeedsRefreshException when the entry is missing or
			// stale, and that call also holds the key's update lock.
			list = (List<FieldModule>)cache.getFromCache(_AppAuth_FieldModule);
			log.info("从缓存中取出所有功能模块的配置信息数据......");
			
		}catch(Exception e){
			// Releases the update lock taken by the failed read so that other threads reading this
			// key are not left waiting.
			cache.cancelUpdate(_AppAuth_FieldModule);
		}
		// Either a miss or a null entry reparses the XML, and the fresh list is stored under the
		// same key for later calls.
		if(list == null){
			ParseFormAuthXml parseFormAuthXml = new ParseFormAuthXml();
			list = parseFormAuthXml.loadParseFormAuthXml("authxml");
			cache.putInCache(_AppAuth_FieldModule, list);
		}
		return list;
	}
	
	
	/**
	 * 从缓存中取出指定业务类型的功能模块配置信息
	 * @param funcCode
	 * @return
	 */
	public static List<FieldModule> getAllFieldModule(String funcCode){
		List<FieldModule> list = null;
		try{
			list = (List<FieldModule>)cache.getFromCache(_AppAuth_FieldModule);
			// Only a null entry falls through to the loading method; a thrown read skips to the
			// catch below, so list stays null and null is returned.
			if(list == null)
				list = AuthCacheManager.getAllFieldModule();
			//取回功能模块
			FieldModule fieldModule = ParseFormAuthXml.getFieldModuleByCode(list,funcCode);
			//放在一个列表中返回权限
			if(fieldModule!=null){
				// When no module matches funcCode, the full cached list is returned unchanged.
				list = ParseFormAuthXml.getListFieldModuleByCode(fieldModule);
			}
			
			log.info("从缓存中取出指定业务类型的功能模块配置信息......");
		}catch(Exception e){
			cache.cancelUpdate(_AppAuth_FieldModule);
		}
		return list;
	}
	
	
	
	/**
	 * 获取该角色的在指定业务功能 的权限列表（包括二次改造角色）
	 * @param appRoleId
	 * @param appTypeCode
	 * @return
	 */
	public static List<FieldModule> getAppRoleAuth(String appRoleId,String appTypeCode){
		List<FieldModule> appAuthlist = null;
		//从缓存中获取指定业务类型的功能权限模块
		List<FieldModule> list = AuthCacheManager.getAllFieldModule(appTypeCode);
		
		//取出指定的角色
		AppRoleService appRoleService = (AppRoleService) SpringHelper.getBean("appRoleService");
		AppRole appRole = appRoleService.getEntityById(appRoleId);
		
		//将缓存中取回的权限与角色拥有的权限进行合并,取出被选中后的权限(视图显示用)
		//合并在缓存中对象的副本上进行,各请求的视图值互不影响,缓存中的对象保持不变
		list = (List<FieldModule>) SerializationUtils.clone((Serializable) list);
		// The view values are written onto the serialized copy, so the cached list keeps its
		// original values; the cast on the clone fails if the cached list is not Serializable.
		appAuthlist = AuthCacheManager.mergeIsCheckedAuth(list, appRole.getAppRoleFunctionPoints(appTypeCode));
		return appAuthlist;
	}
	
	
	/**
	 * 通过组织机构和业务编码, 查询所有角色成员所关联的角色的管理范围信息,最后返回合并后的管理范围
	 * @param appTypeCode
	 * @param orgId
	 * @return
	 */
	public static Set<String> getManagerDeptByOrgId(String appTypeCode,String orgId, String orgParentIds){
		
		AppRoleMemberService appRoleMemberService = (AppRoleMemberService) SpringHelper.getBean("appRoleMemberService");
		
		List<AppRoleMember> list = appRoleMemberService.getAppRoleMembersByOrgId(appTypeCode, orgId, orgParentIds);
		Set<String> set = new HashSet<String>();
		for(AppRoleMember appRoleMember: list){
			
			// Each member's scopeInfo1 is a comma-separated list, and the set merges every
			// member's entries; for example "a,b" and "b,c" give {a, b, c}.
			String[] scopeInfos = appRoleMember.getScopeInfo1().split(",");
			for(String scope: scopeInfos){
				set.add(scope);
			}
		}
		return set;
	}
	
	
	public static List<AppRole> getAppRoleSByOrgId(String appTypeCode,String orgId){
		List<AppRole> list = new ArrayList<AppRole>();
		AppRoleService appRoleService = (AppRoleService) SpringHelper.getBean("appRoleService");
		
		//find appRole for member's directly
		list = appRoleService.getAppRolesByAppRoleMember(appTypeCode,orgId);
		
		return list;
	}
	
	
	public static Set<AppRole> getAppRoleSByOrgId(String appTypeCode,String orgId ,String teamId ,String orgParentIds){
		List<AppRole> list = new ArrayList<AppRole>();
		Set<AppRole> set = new HashSet<AppRole>();
		AppRoleService appRoleService = (AppRoleService) SpringHelper.getBean("appRoleService");
		AppTeamService appTeamService = (AppTeamService) SpringHelper.getBean("appTeamService");
		
		AppTeam appTeam = appTeamService.getEntityById(teamId);
		
		//find appRole from appTeam member
		list = appRoleService.getAppRolesByAppTeamMember(teamId, appTypeCode, orgId);
		// Roles found through team membership are always included; duplicates are collapsed
		// according to AppRole's equals and hashCode.
		for(AppRole appRole: list){
			set.add(appRole);
		}
		
		// The second lookup runs only when the team exists and has a non-empty manager department.
		if(appTeam != null && appTeam.getManagerDeptId()!=null && !"".equals(appTeam.getManagerDeptId())){
			
			// Builds the full organisation path with this org last: orgParentIds "1,2" and orgId
			// "3" give "1,2,3", and an empty orgParentIds gives just "3".
			orgId = (("".equals(orgParentIds)? "": orgParentIds + ",") + orgId);
			//find appRole for member's directly with manager dept
			list = appRoleService.getAppRolesByAppRoleMember(appTypeCode,orgId,appTeam.getManagerDeptId());
			//do not repeat
			for(AppRole appRole: list){
				set.add(appRole);
			}
			return set;
		}else{
			return set;
		}
	}
	
	
	
	/**
	 * 判断是否是管理角色
	 * @param orgId
	 * @param teamId
	 * @return
	 */
	public static String inManagerRole(String orgId, String teamId){
		AppRoleService appRoleService = (AppRoleService) SpringHelper.getBean("appRoleService");
		// The arguments are passed in reverse order, team first and org second, to match the
		// service method.
		return appRoleService.inManagerRole(teamId,orgId);
	}
	
	public static List<AppRole> getAllAppRoles(){
		List<AppRole> list = new ArrayList<AppRole>();
		AppRoleService appRoleService = (AppRoleService) SpringHelper.getBean("appRoleService");
		list = appRoleService.getAllAppRoles();
		Map<String,AppRole> rolesMap = new HashMap<String,AppRole>();
		for(AppRole appRole:list){
			rolesMap.put(appRole.getResourceid(), appRole);
		}
		return list;
	}
	
	
	/**
	 * 清除指定角色，指定业务类型的权限信息 -- 这个应该与 getAppRoleAuth联系起来 
	 * @param appRoleId
	 * @param appTypeCode
	 */
	public static void clearCachedAppRoleAuth(String appRoleId,String appTypeCode){
		// The key is the role id joined directly to the type code with no separator, for example
		// "r1" and "hr" give "r1hr".
		String key = appRoleId+appTypeCode;
		cache.flushEntry(key);
		log.info("清除缓存中取出指定角色指定业务类型的权限域数据......");
	}
	
	
	/**
	 * (有修改后的操作类型处理)将缓存中取回的权限与角色拥有的权限进行合并,取出被选中后的权限(视图显示用)
	 * @param list 功能模块对象(从xml配置文件中读入的)
	 * @param appRoleFunctionPoints  该角色的在指定业务功能 的权限列表（包括二次改造角色）
	 * @return List<FieldModule>
	 */
	public static List<FieldModule> mergeIsCheckedAuth(List<FieldModule> list,Set<AppRoleFunctionPoint> appRoleFunctionPoints){

		// Works on the list it is given in place and returns that same list, so callers should
		// pass a copy when the list is shared through the cache.
		for(FieldModule fieldModule : list){
				List<ExtFunc> extFunclist = fieldModule.getChildExtFuncs();
				List<Field> fieldList = fieldModule.getChildFields();
				
				for(ExtFunc extFunc:extFunclist){
					// Reset first, so an ext function with no matching point shows "" and does not
					// keep an earlier value.
					extFunc.setViewValue("");
					// A linear scan for each item; when several points share a code, the first one
					// the set iterates to wins.
					for(AppRoleFunctionPoint ap:appRoleFunctionPoints){
						if(ap.getPointCode().equals(extFunc.getName())){
							//处理权限赋值Value对照表,用于jsp权限控制页面的显示
							extFunc.setViewValue(ap.getOperType());
							break;
						}
					}
				}
				
				for(Field field:fieldList){
					// Fields get the same reset-then-match treatment as ext functions, matched by
					// name against pointCode.
					field.setViewValue("");
					for(AppRoleFunctionPoint ap:appRoleFunctionPoints){
						if(ap.getPointCode().equals(field.getName())){
							//处理权限赋值Value对照表,用于jsp权限控制页面的显示
							field.setViewValue(ap.getOperType());
							break;
						}
					}
				}
				
		}
		return list;
	}
	
	//指定某些操作默认必须加上某操作类型 
	//针对某一实体模块(appTypeCode + "/" + childFuncCode)
	public static Set<AppRoleFunctionPoint> getFixedFunctionPointField(String appTypeCode,String childFuncCode, String fixedType){
		Set<AppRoleFunctionPoint>  fieldsSet = new HashSet<AppRoleFunctionPoint>();
		// "M" gives "0101", "R" gives "01", and any other value, including null, leaves "0".
		String fieldOperType = "0";
		if(fixedType != null && "M".equals(fixedType)){
			fieldOperType = "0101";
		}
		else if(fixedType != null && "R".equals(fixedType)){
			fieldOperType = "01";
		}
		
		List<FieldModule> list = AuthCacheManager.getAllFieldModule(appTypeCode);
		for(FieldModule fieldModule : list){
			// A null or empty childFuncCode keeps every module of the type; otherwise only the
			// module whose funcCode equals it is used.
			if(childFuncCode!=null && !"".equals(childFuncCode)){
				//在指定权限模块下获取权限列表
				if(!fieldModule.getFuncCode().equals(childFuncCode)){
					continue;
				}
			}
			
			List<Field> flist = fieldModule.getChildFields();
			for(Field field: flist){
				AppRoleFunctionPoint appRoleFunctionPoint = new AppRoleFunctionPoint();
				// Copies the shared properties from the field first; the setters below then
				// override the code, name, type and operation type.
				BeanUtil.copyProperties(appRoleFunctionPoint, field);
				
				// Qualifies the type code by module, for example appTypeCode "hr" and funcCode
				// "emp" give "hr/emp".
				appRoleFunctionPoint.setAppTypeCode(appTypeCode + "/" + fieldModule.getFuncCode());
				appRoleFunctionPoint.setPointCode(field.getName());
				appRoleFunctionPoint.setPointName(field.getAlias());
				appRoleFunctionPoint.setOperType(fieldOperType);
				appRoleFunctionPoint.setPointType(AuthConstants.POINT_TYPE_FIELD);
				
				fieldsSet.add(appRoleFunctionPoint);
			}
		}
		return fieldsSet;
	}
	
	
	//指定某些操作默认必须加上某操作类型 
	//针对某一实体模块(appTypeCode + "/" + childFuncCode)
	public static Set<AppRoleFunctionPoint> getFixedFunctionPointExtFunc(String appTypeCode,String childFuncCode, String fixedType){
		Set<AppRoleFunctionPoint>  extFuncsSet = new HashSet<AppRoleFunctionPoint>();
		
		String extFuncOperType = "0";
		// Unlike the field version, only "M" changes the default here: "R" and all other values
		// leave ext functions at "0".
		if(fixedType != null && "M".equals(fixedType)){
			extFuncOperType = "1";
		}
		
		List<FieldModule> list = AuthCacheManager.getAllFieldModule(appTypeCode);
		for(FieldModule fieldModule : list){
			if(childFuncCode!=null && !"".equals(childFuncCode)){
				//在指定权限模块下获取权限列表
				if(!fieldModule.getFuncCode().equals(childFuncCode)){
					continue;
				}
			}
			
			List<ExtFunc> extFuncList = fieldModule.getChildExtFuncs();
			
			for(ExtFunc extFunc: extFuncList){
				AppRoleFunctionPoint appRoleFunctionPoint = new AppRoleFunctionPoint();
				// Copies the ext function's properties first, and the setters below then override
				// the fields that define the point.
				BeanUtil.copyProperties(appRoleFunctionPoint, extFunc);
				
				appRoleFunctionPoint.setAppTypeCode(appTypeCode + "/" + fieldModule.getFuncCode());
				appRoleFunctionPoint.setPointName(extFunc.getAlias());
				appRoleFunctionPoint.setPointCode(extFunc.getName());
				appRoleFunctionPoint.setPointType(AuthConstants.POINT_TYPE_ExtFunc);
				appRoleFunctionPoint.setOperType(extFuncOperType);
				
				extFuncsSet.add(appRoleFunctionPoint);
			}
		}
		return extFuncsSet;
	}
	
	
	
	

}
