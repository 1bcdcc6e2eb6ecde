/*
 * Declares data access for AppAuthOrgRes records: the inherited generic Hibernate operations plus
 * bulk removal of all records for one application id.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppAuthOrgRes;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface AppAuthOrgResDAO extends CustomBaseHibernateDAO<AppAuthOrgRes> {
	/**
	 * 根据应用id删除所对应的机构
	 * @param appId
	 * @return
	 */
	public boolean deleteRigOrgResByAppId(final String appId); 
}
