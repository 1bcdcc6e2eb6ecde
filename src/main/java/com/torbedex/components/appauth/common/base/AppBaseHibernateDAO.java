package com.torbedex.components.appauth.common.base;

import com.torbedex.bpaf.common.base02.CTBaseHibernateDAO;

/**
 * 子项目基础DAO
 * 
 */
public interface AppBaseHibernateDAO<T> extends CTBaseHibernateDAO<T> {

}
