package com.torbedex.components.appauth.common.base;

import com.torbedex.bpaf.common.base02.CTBaseHibernateDAOImpl;

/**
 * 子项目基础DAO接口实现类
 * 
 */
public abstract class AppBaseHibernateDAOImpl<T>  extends CTBaseHibernateDAOImpl<T>{

}
