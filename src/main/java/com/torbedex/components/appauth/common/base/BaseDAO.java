package com.torbedex.components.appauth.common.base;

/**
 * DAO基本类 针对数据库通用操作的抽象方法定义
 * 
 */
public interface BaseDAO {

}
