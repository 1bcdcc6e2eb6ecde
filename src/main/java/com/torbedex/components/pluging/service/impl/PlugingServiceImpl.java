/*
 * Exposes plugin, plugin version, plugin type and plugin user records through one service by
 * passing each call straight to one of four DAOs and returning that DAO's result unchanged. Each
 * non-setter method makes exactly one DAO call, with no validation, caching or combining of DAOs
 * here, so null arguments and empty results behave however the DAO handles them. The DAOs arrive
 * through setter injection and are held in fields, so the matching setter must run before any
 * method that uses that DAO.
 */
package com.torbedex.components.pluging.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.components.pluging.dao.PlugingDAO;
import com.torbedex.components.pluging.dao.PlugingTypeDAO;
import com.torbedex.components.pluging.dao.PlugingUserDAO;
import com.torbedex.components.pluging.dao.PlugingVersionDAO;
import com.torbedex.components.pluging.model.UmPluging;
import com.torbedex.components.pluging.model.UmPlugingType;
import com.torbedex.components.pluging.model.UmPlugingUser;
import com.torbedex.components.pluging.model.UmPlugingVersion;
import com.torbedex.components.pluging.service.PlugingService;

public class PlugingServiceImpl implements PlugingService {
	// ------定义Dao区
	private PlugingDAO plugingDAO;
	/**
	 * Backs only the version methods; it stays null until setPlugingVersionDAO runs, and a version
	 * call before then throws NullPointerException.
	 */
	private PlugingVersionDAO plugingVersionDAO;
	private PlugingTypeDAO plugingTypeDAO;
	private PlugingUserDAO plugingUserDAO;

	public UmPluging findPlugingById(String plugingId) {
		return plugingDAO.findPlugingById(plugingId);
	}

	/**
	 * Paged listing: pageIndex and pageSize reach the DAO as given, so their base and bounds are
	 * the DAO's rules, while the String overload filters by plugin code and takes no paging
	 * values.
	 */
	public Pagelet queryPlugings(int pageIndex, int pageSize) {
		return plugingDAO.queryPlugings(pageIndex, pageSize);
	}

	public void createPluging(UmPluging pluging) {
		plugingDAO.createPluging(pluging);
	}

	public void deletePluging(String plugingid) {
		plugingDAO.deletePluging(plugingid);
	}

	/**
	 * Must run before any plugin method; until then plugingDAO is null and those calls throw
	 * NullPointerException, and passing null here has the same effect.
	 */
	public void setPlugingDAO(PlugingDAO plugingDAO) {
		this.plugingDAO = plugingDAO;
	}

	public void updatePluging(UmPluging pluging) {
		plugingDAO.updatePluging(pluging);
	}

	/**
	 * Looks a plugin up by code plus version and returns a UmPluging, unlike findPlugingVersion,
	 * which takes the same two arguments but returns a UmPlugingVersion from plugingVersionDAO.
	 */
	public UmPluging findPluging(String plugingCode, String version) {
		return plugingDAO.findPluging(plugingCode, version);
	}

	public Pagelet queryPlugings(String plugingCode) {
		return plugingDAO.queryPlugings(plugingCode);
	}

	/**
	 * Returns a String from plugingDAO rather than an entity, in whatever form the DAO produces.
	 */
	public String findPlugingNewVersion(String plugingCode) {
		return plugingDAO.findPlugingNewVersion(plugingCode);
	}

	public void createPlugingVersion(UmPlugingVersion plugingVersion) {
		plugingVersionDAO.createPlugingVersion(plugingVersion);
	}

	public void deletePlugingVersion(String plugingVersionid) {
		plugingVersionDAO.deletePlugingVersion(plugingVersionid);
	}

	public void updatePlugingVersion(UmPlugingVersion plugingVersion) {
		plugingVersionDAO.updatePlugingVersion(plugingVersion);
	}

	public void setPlugingVersionDAO(PlugingVersionDAO plugingVersionDAO) {
		this.plugingVersionDAO = plugingVersionDAO;
	}

	public Pagelet queryPlugingVersionByCode(String plugingCode) {
		return plugingVersionDAO.queryPlugingVersionByCode(plugingCode);
	}

	public UmPlugingVersion findPlugingVersion(String plugingCode,
			String version) {
		return plugingVersionDAO.findPlugingVersion(plugingCode, version);
	}

	public Pagelet queryPlugingVersion(String enpend) {
		return plugingVersionDAO.queryPlugingVersion(enpend);
	}

	public Pagelet queryRegisterPlugings() {
		return plugingDAO.queryRegisterPlugings();
	}

	// -------------------插件类型
	public void createPlugingType(UmPlugingType plugingType) {
		plugingTypeDAO.createPlugingType(plugingType);

	}

	public void deletePlugingType(String plugingTypeid) {
		plugingTypeDAO.deletePlugingType(plugingTypeid);

	}

	public UmPlugingType findPlugingType(String plugingtypecode) {
		return plugingTypeDAO.findPlugingType(plugingtypecode);
	}

	public UmPlugingType findPlugingTypeById(String plugingTypeId) {
		return plugingTypeDAO.findPlugingTypeById(plugingTypeId);
	}

	public Pagelet queryPlugingTypeByParentid(String parentid) {
		return plugingTypeDAO.queryPlugingTypeByParentid(parentid);
	}

	public Pagelet queryPlugingTypes(int pageIndex, int pageSize) {
		return plugingTypeDAO.queryPlugingTypes(pageIndex, pageSize);
	}

	public void updatePlugingType(UmPlugingType plugingType) {
		plugingTypeDAO.updatePlugingType(plugingType);
	}

	public void setPlugingTypeDAO(PlugingTypeDAO plugingTypeDAO) {
		this.plugingTypeDAO = plugingTypeDAO;
	}

	public void createPlugingUser(UmPlugingUser plugingUser) {
		plugingUserDAO.createPlugingUser(plugingUser);

	}

	public void deletePlugingUser(String plugingUserid) {
		plugingUserDAO.deletePlugingUser(plugingUserid);

	}

	public UmPlugingUser findPlugingUserById(String plugingUserId) {
		return plugingUserDAO.findPlugingUserById(plugingUserId);
	}

	public UmPlugingUser findPlugingUserByLogonid(String logonId) {
		return plugingUserDAO.findPlugingUserByLogonid(logonId);
	}

	/**
	 * Takes no arguments, so unlike queryPlugings(int, int) no page index or size reaches the DAO.
	 */
	public Pagelet queryPlugingUsers() {
		return plugingUserDAO.queryPlugingUsers();
	}

	public void updatePlugingUser(UmPlugingUser plugingUser) {
		plugingUserDAO.updatePlugingUser(plugingUser);
	}

	/**
	 * The user methods throw NullPointerException until this setter runs.
	 */
	public void setPlugingUserDAO(PlugingUserDAO plugingUserDAO) {
		this.plugingUserDAO = plugingUserDAO;
	}

}
