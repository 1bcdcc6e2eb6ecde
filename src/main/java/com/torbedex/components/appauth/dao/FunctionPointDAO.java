/*
 * Declares data access for FunctionPoint records using only the inherited generic Hibernate
 * operations.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.FunctionPoint;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface FunctionPointDAO extends CustomBaseHibernateDAO<FunctionPoint> {
}
