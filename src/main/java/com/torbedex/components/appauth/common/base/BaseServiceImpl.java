package com.torbedex.components.appauth.common.base;

/**
 * Service基本类 针对通用操作的抽象方法定义
 * 
 */
public abstract class BaseServiceImpl implements BaseService {
	
}
