/*
 * Removes an application's AppAuthOrgRes rows with one bulk HQL delete bound to the app id,
 * without loading the entities first.
 */
package com.torbedex.components.appauth.dao.impl;

import com.torbedex.components.appauth.dao.AppAuthOrgResDAO;
import com.torbedex.components.appauth.model.AppAuthOrgRes;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;

import org.hibernate.Query;

public class AppAuthOrgResDAOImpl extends CustomBaseHibernateDAOImpl<AppAuthOrgRes> implements AppAuthOrgResDAO {
	public boolean deleteRigOrgResByAppId(final String appId){
		StringBuffer bufSql = new StringBuffer();
		bufSql.append(" delete FROM ").append(AppAuthOrgRes.class.getName())
				.append(" as a ");
		
		bufSql.append(" where a.appId = :appId");
		Query q = super.getSession().createQuery(bufSql.toString());
		q.setParameter("appId", appId);
		// The affected row count is discarded, so the method reports true even when nothing
		// matched.
		q.executeUpdate();
		return true;
	}
}
