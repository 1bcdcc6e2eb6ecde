/*
 * Base Struts action that holds an AppBaseService; injecting it also passes the same instance up
 * as both the CT service and the base service.
 */
package com.torbedex.components.appauth.common.base;

import com.torbedex.bpaf.common.base02.CTBaseAction;

/**
 * 子项目基础Action
 * 
 */
public class AppBaseAction<T, F> extends CTBaseAction<T, F> {
	public AppBaseService<T> appBaseService;

	public void setAppBaseService(AppBaseService<T> appBaseService) {
		this.appBaseService = appBaseService;
		super.setCTBaseService(appBaseService);
		super.setBaseService(appBaseService);
	}

}
