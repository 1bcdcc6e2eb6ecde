package com.torbedex.components.appauth.common;

/**
 * 常量类
 */
public class Constants {
	// 每页面显示的记录条数
	public static final int PAGE_NUMBER = 2;
	// 提示语句 ，值：名字
	public static final String SAVE_PROMPT_KEY = "SAVE_PROMPT_KEY";
	// 用户实体Vo
	public static final String GLOBAL_USER = "USER";
	// 权限系统Stub
	public static final String UIA_SERVICE = "uimsServiceFacade";
	// 应用系统名称
	public static final String UIMS_APPLICATION = "UIMS_APPLICATION";
	// 系统管理员名称
	public static final String GDCNXXHADMIN = "GDCNXXHADMIN";
	// 人员类型值
	public static final String ORG_TYPE_PERSON = "YG";
	// 部门类型值
	public static final String ORG_TYPE_DEPT = "BM";
	// 公司类型值
	public static final String ORG_TYPE_COMP = "GS";
	// 角色类型值
	public static final String ORG_TYPE_ROLE = "JS";
	// 工作组类型值
	public static final String ORG_TYPE_GROUP = "WG";
}
