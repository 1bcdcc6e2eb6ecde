/*
 * Service contract for AppTypeInfo entities, adding a list lookup of entries without a parent and
 * a single lookup by application code.
 */
package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppTypeInfo;
import com.torbedex.components.customtable.base.CustomBaseService;

import java.util.List;

public interface AppTypeInfoService extends CustomBaseService<AppTypeInfo> {

	/**
	 * 查询父应用信息
	 * @return
	 */
	List<AppTypeInfo> getNoParentAppTypeInfo();
	
	/**
	 * 根据应用编码查询app
	 * @param appCode
	 * @return
	 */
	public AppTypeInfo getAppTypeInfoByCode(String appCode);
}
