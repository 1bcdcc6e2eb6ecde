/*
 * Adds nothing to CustomBaseServiceImpl; AppTeamChangeLog handling comes entirely from that
 * inherited generic implementation.
 */
package com.torbedex.components.appauth.service.impl;

import com.torbedex.components.appauth.model.AppTeamChangeLog;
import com.torbedex.components.appauth.service.AppTeamChangeLogService;
import com.torbedex.components.customtable.base.CustomBaseServiceImpl;

public class AppTeamChangeLogServiceImpl extends CustomBaseServiceImpl<AppTeamChangeLog> 
																implements AppTeamChangeLogService {
}
