package com.torbedex.components.pluging.service;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.model.UmPluging;
import com.torbedex.components.pluging.model.UmPlugingType;
import com.torbedex.components.pluging.model.UmPlugingUser;
import com.torbedex.components.pluging.model.UmPlugingVersion;

/**
 * Covers plugins, their types, versions and users. A plugin is reached either by plugingid or by
 * plugingcode with version.
 */
public interface PlugingService
{
	UmPluging findPlugingById(String plugingid);

	/**
	 * Paged listing. The overload taking plugingtypeid lists plugins by type and takes no page
	 * arguments.
	 */
	Pagelet queryPlugings(int pageIndex, int pageSize);

	void createPluging(UmPluging pluging);

	void updatePluging(UmPluging pluging);

	void deletePluging(String plugingid);

	UmPluging findPluging(String plugingcode, String version);

	/**
	 * Returns the version as a String, not a UmPluging record.
	 */
	String findPlugingNewVersion(String plugingcode);

	Pagelet queryPlugings(String plugingtypeid);

	void createPlugingVersion(UmPlugingVersion plugingVersion);

	void updatePlugingVersion(UmPlugingVersion plugingVersion);

	void deletePlugingVersion(String plugingversionid);

	Pagelet queryPlugingVersionByCode(String plugingcode);

	UmPlugingVersion findPlugingVersion(String plugingcode, String plugingversion);
	
	Pagelet queryPlugingVersion(String plugingcode);
	
	Pagelet queryRegisterPlugings();

	void createPlugingType(UmPlugingType plugingType);

	void updatePlugingType(UmPlugingType plugingType);

	void deletePlugingType(String plugingtypeid);

	Pagelet queryPlugingTypes(int pageIndex, int pageSize);

	UmPlugingType findPlugingTypeById(String plugingtypeid);

	Pagelet queryPlugingTypeByParentid(String parentid);

	UmPlugingType findPlugingType(String plugingtypecode);

	void createPlugingUser(UmPlugingUser plugingUser);

	void updatePlugingUser(UmPlugingUser plugingUser);

	void deletePlugingUser(String userid);

	Pagelet queryPlugingUsers();

	UmPlugingUser findPlugingUserById(String userid);

	/**
	 * Users can be found either by userid or by logonid.
	 */
	UmPlugingUser findPlugingUserByLogonid(String logonid);
}
