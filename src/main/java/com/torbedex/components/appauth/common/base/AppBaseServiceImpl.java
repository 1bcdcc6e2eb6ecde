/*
 * Abstract base service that keeps an AppBaseHibernateDAO; its setter hands the same object to the
 * parent as both the base DAO and the CT DAO, so wiring must go through this setter.
 */
package com.torbedex.components.appauth.common.base;

import com.torbedex.bpaf.common.base02.CTBaseServiceImpl;

/**
 * 子项目基础服务接口实现类
 * 
 */
public abstract class AppBaseServiceImpl<T> extends CTBaseServiceImpl<T> {
	// 子项目基础DAO
	private AppBaseHibernateDAO<T> appBaseHibernateDAO;

	public void setAppBaseHibernateDAO(AppBaseHibernateDAO<T> appBaseHibernateDAO) {
		this.appBaseHibernateDAO = appBaseHibernateDAO;
		super.setBaseHibernateDAO(appBaseHibernateDAO);
		super.setCTBaseHibernateDAO(appBaseHibernateDAO);
	}
  
}
