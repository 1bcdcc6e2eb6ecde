/*
 * Holds the string codes shared by the permission code: business type keys for the permission
 * configuration, the two function point kinds, the manager and read-only member markers, and the
 * operation values stored on fields and extended functions.
 */
package com.torbedex.components.appauth.util;

/**
 * 权限中用到的常量
 */
public class AuthConstants {
	
	public static final String APPTYPE_CODE = "_auth_appTypeCode"; //业务模块的编码(用于在权限配置文件中查取到相应的功能模块集合项目)
	
	/**
	 * Stored as pointType on the AppRoleFunctionPoint objects that AuthCacheManager builds for
	 * fields and for extended functions respectively.
	 */
	public static final String POINT_TYPE_FIELD = "_field";  //业务实体属性类型 (例: _field)
	public static final String POINT_TYPE_ExtFunc = "_extfunc";  //业务实体扩展功能类型 (例: _extfunc)
	/**
	 * 这里写一些常用的业务类型字符串常量
	 */
	public static final String APPTYPE_CHILDPROJECTINFO = "ChildProjectInfo";  //分包项目
	public static final String APPTYPE_PROJECTINFO = "ProjectInfo_Manager";  //项目
	public static final String APPTYPE_MISSIONINFO = "MissionInfoManager";  //任务
	public static final String APPTYPE_FrameContractInfoMT = "FrameContractInfoMT";  //框架合同
	public static final String APPTYPE_ProjContractInfoMT = "ProjContractInfoMT";  //收款合同
	public static final String APPTYPE_SubContractInfoMT = "SubContractInfoMT";  //付款合同
	public static final String APPTYPE_BidCensorMT = "BidCensorMT";  //投标审查（信息登记）
	public static final String APPTYPE_CoagentMT = "CoagentMT";  //合作协议(纯商务台帐)登记
	public static final String APPTYPE_InvoiceInfoMT = "InvoiceInfoMT";  //合同发票(纯商务台帐)信息登记
	public static final String APPTYPE_ClientInfoMT = "ClientInfoMT";  //客户合同台帐
	public static final String APPTYPE_DesignManageMT = "DesignManageMT";  //设计及其它
	public static final String APPTYPE_DocAdmin = "DocAdmin";  //公文管理
	
	//指定当前角色是管理员
	public static final String ISMANAGER_YES 				= "M";
	//指定当前角色是只读成员角色
	public static final String ISREADONLY_YES 				= "R";
	
	public static final String APPROLE_Status_IsUSE = "1";  //只有1表示可用
	
	public static final String APPTEAM_MEMBERTYPE_USER = "user";  //用户类型的机构
	
/*********************************************************************************************/
	/**
	 * 配置文件中的业务权限
	 */
	public static final String AUTH_FIELD_READONLY = "01";  //表单控制(可读)功能
	/**
	 * Field codes lengthen by "01" per level: read "01", edit "0101", required "010101", while "0"
	 * hides the field.
	 */
	public static final String AUTH_FIELD_EDIT = "0101";  //表单控制(编辑)功能
	public static final String AUTH_FIELD_REQUIRED = "010101";  //表单控制(必填)功能
	public static final String AUTH_FIELD_NOSHOW = "0";  //表单控制(不显示)功能
	public static final String AUTH_EXTFUNC_N = "0";  //扩展功能点不可用
	public static final String AUTH_EXTFUNC_Y = "1";  //扩展功能点可用

}
