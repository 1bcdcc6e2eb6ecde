/*
 * Holds the application's shared caches as public static maps and fields that any code can read
 * and fill directly. getOperationCache builds, once, a descriptor table that pairs twelve of these
 * maps with a display label and descriptions of their keys and values, so they can be listed by
 * name. WfRouteCache, ButtonCache, RoleUserCache, OpinionCache and the dictionary, list-page and
 * assembly maps are not in that table.
 */
package com.torbedex.components.appauth.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统缓存类 
 */
public class SystemCache {
	//数据字典缓存
	public static Map DictionaryCache = new HashMap();
	//数据字典类型缓存
	public static Map DictionaryTypeCache = new HashMap();

	//工作流控制字段可用缓存
	public static Map WF_Field = new HashMap();
	//组织配置信息缓存
	public static Map ORG_CONFIGUE = new HashMap();
	//列表定义缓存
	public static Map ListPageDefineCache = new HashMap();
	//列表监听器缓存
	public static Map ListPageListenerCache = new HashMap();
	//数据组装缓存
	public static Map DataAssemblyCache = new HashMap();
	//操作缓存
	public static Object OperationCache[][] = null;

	// 工作流缓存模块
	public static HashMap WfProcessCache = new HashMap();// 流程缓存
	public static HashMap WfActivityCache = new HashMap();// 活动缓存
	public static HashMap WfFirstActivityCache = new HashMap();// 首活动缓存

	public static HashMap WfRouteCache = new HashMap();// 迁移出去的路由缓存
	public static HashMap WfFieldInfoCache = new HashMap();// 控制字段缓存
	public static HashMap WfSystemCodeCache = new HashMap();// 系统代码缓存

	// 用户
	public static HashMap OrgCache = new HashMap();// 组织缓存
	public static HashMap UserCache = new HashMap();// 用户缓存
	public static HashMap ParentOrgCache = new HashMap();// 父组织缓存
	public static HashMap ChildOrgCache = new HashMap();// 子组织缓存
	public static HashMap ChildUserCache = new HashMap();// 子用户缓存
	public static HashMap FunCache = new HashMap();// 功能缓存
	public static HashMap MenuCache = new HashMap();// 菜单缓存
	public static HashMap ButtonCache = new HashMap();// 按钮缓存
	public static HashMap RoleUserCache = new HashMap();// 角色用户缓存
	public static HashMap OpinionCache = new HashMap();// 常用语句缓存
	public static Object rootOrg;// 根组织

	/**
	 * Builds the table on the first call that finds OperationCache null and returns that same
	 * array on every later call, so changes made to the returned array persist.
	 */
	public static Object[][] getOperationCache() {
		if (OperationCache == null) {
			// Each of the 12 rows describes one cache in 6 columns: 0 the field name, 1 a display
			// label, 2 the map itself, 3 what the key is, 4 the value type as a word ("Object",
			// "String" or "List"), and 5 what the value is.
			Object cacheDetail[][] = new Object[12][6];
			cacheDetail[0][0] = "WfProcessCache";
			cacheDetail[0][1] = "流程定义缓存";
			// Column 2 holds a reference to the live map, so the table shows entries added later
			// without being rebuilt.
			cacheDetail[0][2] = WfProcessCache;
			cacheDetail[0][3] = "流程名称";
			cacheDetail[0][4] = "Object";
			cacheDetail[0][5] = "流程对象";
			cacheDetail[1][0] = "WfActivityCache";
			cacheDetail[1][1] = "活动定义缓存";
			cacheDetail[1][2] = WfActivityCache;
			cacheDetail[1][3] = "活动名称";
			cacheDetail[1][4] = "Object";
			cacheDetail[1][5] = "流程活动对象";
			cacheDetail[2][0] = "WfFirstActivityCache";
			cacheDetail[2][1] = "首活动缓存";
			cacheDetail[2][2] = WfFirstActivityCache;
			cacheDetail[2][3] = "所属流程";
			cacheDetail[2][4] = "Object";
			cacheDetail[2][5] = "流程活动对象";
			cacheDetail[3][0] = "WfFieldInfoCache";
			cacheDetail[3][1] = "控制字段缓存";
			cacheDetail[3][2] = WfFieldInfoCache;
			cacheDetail[3][3] = "业务类型名";
			cacheDetail[3][4] = "String";
			cacheDetail[3][5] = "对应控制字段值";
			cacheDetail[4][0] = "WfSystemCodeCache";
			cacheDetail[4][1] = "缓存系统代码";
			cacheDetail[4][2] = WfSystemCodeCache;
			cacheDetail[4][3] = "业务类型名";
			cacheDetail[4][4] = "String";
			cacheDetail[4][5] = "对应系统代码值";
			cacheDetail[5][0] = "OrgCache";
			cacheDetail[5][1] = "组织缓存";
			cacheDetail[5][2] = OrgCache;
			cacheDetail[5][3] = "组织名称";
			cacheDetail[5][4] = "Object";
			cacheDetail[5][5] = "组织对象";
			cacheDetail[6][0] = "UserCache";
			cacheDetail[6][1] = "用户缓存";
			cacheDetail[6][2] = UserCache;
			cacheDetail[6][3] = "用户姓名";
			cacheDetail[6][4] = "Object";
			cacheDetail[6][5] = "用户对象";
			cacheDetail[7][0] = "ParentOrgCache";
			cacheDetail[7][1] = "父组织缓存";
			cacheDetail[7][2] = ParentOrgCache;
			cacheDetail[7][3] = "组织名称";
			cacheDetail[7][4] = "List";
			cacheDetail[7][5] = "组织对象";
			cacheDetail[8][0] = "ChildOrgCache";
			cacheDetail[8][1] = "子组织缓存";
			cacheDetail[8][2] = ChildOrgCache;
			cacheDetail[8][3] = "组织名称";
			cacheDetail[8][4] = "List";
			cacheDetail[8][5] = "组织对象";
			cacheDetail[9][0] = "ChildUserCache";
			cacheDetail[9][1] = "子用户缓存";
			cacheDetail[9][2] = ChildUserCache;
			cacheDetail[9][3] = "组织名称";
			cacheDetail[9][4] = "List";
			cacheDetail[9][5] = "用户对象";
			cacheDetail[10][0] = "FunCache";
			cacheDetail[10][1] = "菜单缓存";
			cacheDetail[10][2] = FunCache;
			cacheDetail[10][3] = "菜单名称";
			cacheDetail[10][4] = "Object";
			cacheDetail[10][5] = "菜单对象";
			cacheDetail[11][0] = "MenuCache";
			cacheDetail[11][1] = "子菜单缓存";
			cacheDetail[11][2] = MenuCache;
			// This key description names two parts, a user name and a menu name, unlike the
			// single-part keys of the other rows.
			cacheDetail[11][3] = "用户名称,菜单名称";
			cacheDetail[11][4] = "List";
			cacheDetail[11][5] = "子菜单对象";
			// Assigned only after every row is filled, so later calls get the complete table.
			OperationCache = cacheDetail;
		}
		return OperationCache;
	}
};
