/*
 * Service contract for AppAuthOrgRes entities, adding a delete of every record for one application
 * id.
 */
package com.torbedex.components.appauth.service;

import com.torbedex.components.appauth.model.AppAuthOrgRes;
import com.torbedex.components.customtable.base.CustomBaseService;

public interface AppAuthOrgResService extends CustomBaseService<AppAuthOrgRes>{

	boolean deleteRigOrgResByAppId(String appId);

}
