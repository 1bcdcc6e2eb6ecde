/*
 * Holds shared string constants: yes/no flags, workflow status and route keys, organization type
 * codes, map keys, dictionary and right codes, and settings read through ConfigInfoVO.getProperty.
 * The config-backed fields are static final, so each is read once when the class is first
 * initialized, and a later change to the configuration is not seen by them. Most other fields are
 * public static but not final, so any class can reassign them and every reader then sees the new
 * value. Several values repeat across groups, such as "Y" for yes and activeToEndRoute, and "S"
 * for flowToEndRoute and statusStart, so a value alone does not tell which group it came from.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.components.appauth.common.vo.ConfigInfoVO;

/**
 * 常用常量定义类
 * 
 * 
 */
public class AppConstants {
	/**
	 * 系统目录根节点ID
	 */
	public static String sysCatalogRootId = "SYSCATALOGROOTID";
	/**
	 * 系统目录根节点显示
	 */
	public static String sysCatalogRootName = "系统目录";
	
	
	/**
	 * 是
	 */
	public static String yes = "Y";
	/**
	 * 否
	 */
	public static String no = "N";
	/**
	 * 流程处理状态 ====已处理待发
	 */
	public static String todo = "todo";
	/**
	 * 流程处理状态 ====已启动/新增状态
	 */
	public static String addFlg = "create";
	/**
	 * 流程处理状态 ====被退回/修改状态
	 */
	public static String modFlg = "mod";
	/**
	 * 流程处理状态 ====显示/查看状态
	 */
	public static String showFlg = "show";
	/**
	 * 流程处理状态 ====已删除状态
	 */
	public static String delFlg = "del";

	// 流程状态，判断当前活动是否有主动流向结束节点
	/**
	 * 当前活动有可主动流向结束节点
	 */
	public static String activeToEndRoute = "Y";
	/**
	 * 当前活动只可被动流向结束节点
	 */
	public static String flowToEndRoute = "S";
	/**
	 * 当前活动没有流向结束节点的可能
	 */
	public static String normalRoute = "N";

	/**
	 * 当前流程状态信息存储
	 */
	public static String route_Data = "route_datas";

	/**
	 * 在上面信息中，参与者的标识
	 */
	public static String route_actorKey = "actor";
	/**
	 * 在上面信息中，参与者的alias
	 */
	public static String route_aliasKey = "alias";
	/**
	 * 在上面信息中，存储是否可驳回到结束节点的信息
	 */
	public static String route_isPointToEndKey = "pointend";

	/**
	 * 在上面信息中，存储是否可驳回的信息
	 */
	public static String route_isRejectRouteKey = "reject";
	/**
	 * 进入结束节点的情况
	 */
	public static String route_aliasEnd = "end";

	// 流程状态定义
	/**
	 * 流程为开始状态
	 */
	public static String statusStart = "S";
	/**
	 * 流程为活动状态
	 */
	public static String statusActivy = "A";
	/**
	 * 流程为结束状态
	 */
	public static String statusEnd = "E";

	// 组织机构的类型
	public static String ORGTYPE_TOPCOMP = "0"; // 整体(数据库中的xt_org类型)
	/**
	 * The numeric type codes run from ORGTYPE_TOPCOMP "0" to ORGTYPE_PERSON "6" and are strings,
	 * so compare them with equals, not as numbers.
	 */
	public static String ORGTYPE_COMP = "1"; // 公司
	public static String ORGTYPE_DEPT = "2"; // 部门
	public static String ORGTYPE_UNIT = "3"; // 室组
	public static String ORGTYPE_TECOFF = "4"; // 技术办
	public static String ORGTYPE_CENTRAL = "5"; // 集团
	public static String ORGTYPE_PERSON = "6"; // 人员

	/**
	 * These two-letter codes form a separate, final set, and none equals any of the numeric
	 * ORGTYPE_ codes above, so a value from one set never matches a check against the other.
	 */
	public static final String ORG_TYPE_PERSON = "YG";
	public static final String ORG_TYPE_DEPT = "BM";
	public static final String ORG_TYPE_COMP = "GS";
	public static final String ORG_TYPE_ROLE = "JS";
	public static final String ORG_TYPE_GROUP = "WG";

	// map 数据对象
	/**
	 * 返回前页缓存数据
	 */
	public static final String RETURN_BACK_MAP = "RETURN_BACK_MAP";

	/**
	 * 紧急程度 字典ID
	 */

	public static final String ID_URGENTGRADE = "_URGENTGRADE";
	/**
	 * 提示信息服务
	 */
	public static final String ID_HINTINFO = "_HINTINFO";

	/**
	 * 管理维护组织机构权限 代码
	 */
	public static final String CMP_ADMIN_RIGHT_CODE = "org_right";
	/**
	 * 查阅组织机构权限 代码
	 */
	public static final String CMP_USER_RIGHT_CODE = "select_right";

	/**
	 * 待办公文转阅来源 代码
	 */
	public static final String _TOREADFROM = "_TOREADFROM";

	/**
	 * 转阅的公司代码
	 */
	public static final String TOREAD_COMPANY = ConfigInfoVO
			.getProperty("TOREAD_COMPANY");

	/**
	 * 审核的公司代码
	 */
	public static final String EXAMINE_COMPANY = ConfigInfoVO
			.getProperty("EXAMINE_COMPANY");

	/**
	 * 分派的公司代码
	 */
	public static final String ASSIGN_COMPANY = ConfigInfoVO
			.getProperty("ASSIGN_COMPANY");


	/**
	 * 部署UIMS的服务器地址
	 */
	public static final String UIMS_SERVER_IP = ConfigInfoVO.getProperty("UIMS_SERVER_IP");
	
	/**
	 * 流程服务器地址
	 */
	public static final String WORKFLOW_SERVER_IP = ConfigInfoVO.getProperty("WORKFLOW_SERVER_IP");
	
	/**
	 * 用电子签章系统否
	 */
	public static final String USE_ESIGN = ConfigInfoVO.getProperty("USE_ESIGN");
	
	
	/**
	 * 部署类型
	 */
	public static final String APPCOMTYPE = ConfigInfoVO.getProperty("appComType");
	
	
}
