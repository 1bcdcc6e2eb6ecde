/*
 * Service contract for AppTeamChangeLog entities that adds nothing to the inherited
 * CustomBaseService operations.
 */
package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppTeamChangeLog;
import com.torbedex.components.customtable.base.CustomBaseService;

public interface AppTeamChangeLogService extends CustomBaseService<AppTeamChangeLog> {
	 
}
