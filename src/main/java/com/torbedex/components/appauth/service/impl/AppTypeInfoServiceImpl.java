/*
 * Reads application type records through the injected DAO: top-level types with no parent, and a
 * single type by its code.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.dao.AppTypeInfoDAO;
import com.torbedex.components.appauth.model.AppTypeInfo;
import com.torbedex.components.appauth.service.AppTypeInfoService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

import java.util.List;

public class AppTypeInfoServiceImpl extends CustomBaseServiceImpl<AppTypeInfo> implements
		AppTypeInfoService {
	
	private AppTypeInfoDAO dao_AppTypeInfo; 
	
	public AppTypeInfoDAO getDao_AppTypeInfo() {
		return dao_AppTypeInfo;
	}

	public void setDao_AppTypeInfo(AppTypeInfoDAO dao_AppTypeInfo) {
		this.dao_AppTypeInfo = dao_AppTypeInfo;
	}

	/**
	 * Builds an HQL query on the entity's class name that selects rows whose parent is null,
	 * meaning types that sit at the top with no parent.
	 */
	public List<AppTypeInfo> getNoParentAppTypeInfo() {
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" FROM ").append(AppTypeInfo.class.getName());
		bufSql.append(" WHERE parent is null ");
		return this.dao_AppTypeInfo.find(bufSql.toString());
	}

	/* (non-Javadoc)
	 * @see com.torbedex.components.appauth.service.AppTypeInfoService#getAppTypeInfoByCode(java.lang.String)
	 */
	@Override
	public AppTypeInfo getAppTypeInfoByCode(String code) {
		// Returns the first match when several rows share the code, and null when the DAO gives
		// null or an empty list.
		List<AppTypeInfo> list= dao_AppTypeInfo.findBy("appTypeCode", code);
		if(list!=null&&list.size()>0)
		return list.get(0);
		else
		return null;
	}

}
