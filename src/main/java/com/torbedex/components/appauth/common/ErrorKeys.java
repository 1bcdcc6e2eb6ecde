package com.torbedex.components.appauth.common;

/**
 * 错误代码国际化key关键字定义
 */
public interface ErrorKeys {
	//不存在相匹配的用户帐户信息，不符合条件
	public static final String ERROR_USER_ACCOUNT_DOESNOTEXIST = "error.user.account.doesnotexist";
	
	//用户密码不正确
	public static final String ERROR_USER_PASSWORD_DOESNOTCORRECT = "error.user.password.doesnotcorrect";
	
	//ITBS系统接口调用异常
	public static final String ERROR_ITBS_SERVICE_UNUSEABLELESS = "error.itbs.service.unuseableless"; 
	
	//ITBS系统不可用或网路异常，用户不能访问
	public static final String ERROR_USER_CANNOT_ACCESSIBLE = "error.itbs.service.unaccessible";
	
	//WorkFlow工作流接口调用异常
	public static final String ERROR_WORKFLOW_SERVICE_UNUSEABLELESS = "error.workflow.service.unuseableless";

	
}
