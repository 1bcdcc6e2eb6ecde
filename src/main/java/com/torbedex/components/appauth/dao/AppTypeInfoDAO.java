/*
 * Declares data access for AppTypeInfo records using only the inherited generic Hibernate
 * operations.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppTypeInfo;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface AppTypeInfoDAO extends CustomBaseHibernateDAO<AppTypeInfo> {
}
