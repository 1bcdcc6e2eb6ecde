/*
 * Declares data access for AppTeamChangeLog records using only the inherited generic Hibernate
 * operations.
 */
package com.torbedex.components.appauth.dao;

import com.torbedex.components.appauth.model.AppTeamChangeLog;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAO;

public interface AppTeamChangeLogDAO  extends CustomBaseHibernateDAO<AppTeamChangeLog> {
	
 
}
