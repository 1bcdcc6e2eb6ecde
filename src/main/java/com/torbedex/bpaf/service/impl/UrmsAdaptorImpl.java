/*
 * Adapts the URMS remote service to the UrmsAdaptor interface. Almost every public method fetches
 * the connected UrmsService through getService, forwards its arguments unchanged and returns the
 * result as is. getService finds the service lazily through the RMI, Hessian or default locator,
 * chosen by the SERVICE_TYPE property. It tries up to three times and caches the stub in the
 * urmsService field that every delegating call shares. A smaller set of methods work locally: they
 * read, write and remove CSS template files under the configured template directory, convert UM
 * apptype and system records into wfengine objects, turn Date arguments into Calendar values, turn
 * returned arrays into Lists, and gather shortcut and leaf menus by walking each system's menu
 * tree.
 */
package com.torbedex.bpaf.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.helper.MapItemHelper;
import com.torbedex.bpaf.common.helper.XMLHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.remote.HessianServiceLocator;
import com.torbedex.bpaf.service.remote.RmiServiceLocator;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmCert;
import com.torbedex.urms.core.model.UmConfig;
import com.torbedex.urms.core.model.UmCss;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmFormtype;
import com.torbedex.urms.core.model.UmFrameset;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmLayout;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmMessage;
import com.torbedex.urms.core.model.UmMonitor;
import com.torbedex.urms.core.model.UmOpinion;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmOrgtype;
import com.torbedex.urms.core.model.UmParam;
import com.torbedex.urms.core.model.UmPortlet;
import com.torbedex.urms.core.model.UmRecycleBin;
import com.torbedex.urms.core.model.UmReptype;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmRoleRight;
import com.torbedex.urms.core.model.UmShortcutmenu;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmStNav;
import com.torbedex.urms.core.model.UmSuperviseCfg;
import com.torbedex.urms.core.model.UmSuperviseMsg;
import com.torbedex.urms.core.model.UmSystem;
import com.torbedex.urms.core.model.UmUser;
import com.torbedex.urms.core.model.UmUserForm;
import com.torbedex.urms.core.model.UmUserMapping;
import com.torbedex.urms.core.model.UmUserRep;
import com.torbedex.urms.core.model.UmUserRight;
import com.torbedex.urms.core.model.UmUserRole;
import com.torbedex.urms.core.model.UmWebformSearch;
import com.torbedex.urms.core.model.UmWebformSearchitem;
import com.torbedex.urms.core.model.UmWorkItemCfg;
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.urms.core.service.UrmsService;
import com.torbedex.urms.core.service.UrmsServiceServiceLocator;
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfSyscode;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Holds no state besides the logger and the cached stub, so each instance keeps one service
 * reference across all of its calls. A ready stub can be set with setUrmsService, which skips the
 * lookup.
 */
public class UrmsAdaptorImpl implements UrmsAdaptor {
	/**
	 * Bound to getClass(), so a subclass logs under its own class name. Here it records failed
	 * connection attempts and interrupts in getService.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * Read once, when the class loads, and shared by every instance. getService compares it
	 * case-insensitively with rmi and hessian, and any other value, null included, selects
	 * UrmsServiceServiceLocator.
	 */
	private static String serviceType = null;
	/**
	 * Pause in milliseconds after each failed connection attempt. The initial 5 is replaced in the
	 * static block by BPAFConfig.getServiceSleepTime().
	 */
	private static long sleeptime=5;
	static {
		// Both settings are read only here, once per class load, and every later getService call
		// reuses them.
		serviceType = BPAFConfig.getProperty("SERVICE_TYPE");
		sleeptime = BPAFConfig.getServiceSleepTime();
		// Goes to standard output rather than the logger. String concatenation prints the word
		// null when the property is absent.
		System.out.println("serviceType :" + serviceType);
	}

	/**
	 * Cached stub used by every delegating method. It is null until getService connects, is reset
	 * to null when a connection attempt throws, and can be replaced through setUrmsService.
	 */
	protected UrmsService urmsService = null;

	/**
	 * Does no work: the connection is made lazily by the first getService call on this instance.
	 */
	public UrmsAdaptorImpl() {
		
	}

	/**
	 * Returns the cached stub when there is one. Otherwise it tries up to three times to locate a
	 * stub and keeps the first one whose checkService returns true.
	 */
	public UrmsService getService() throws RemoteException, UrmsException {
	  // Once the field is non-null it is returned with no new check. A stub that stops answering
	  // keeps being used until setUrmsService replaces it.
	  if(urmsService==null){
		// n is incremented inside the loop test, so the body runs with n equal to 1, 2 and 3 and
		// the log numbers attempts from 1. For example, the third failure logs attempt 3, and then
		// the loop ends.
		for(int n=0;n++<3;) {
			try {
				// The constant comes first, so a null serviceType compares as false instead of
				// throwing NullPointerException. Because equalsIgnoreCase is used, values such as
				// RMI or Rmi still select the RMI locator.
				if ("rmi".equalsIgnoreCase(serviceType)) {
					urmsService = new RmiServiceLocator().getUrmsService();
				} else if ("hessian".equalsIgnoreCase(serviceType)) {
					urmsService = new HessianServiceLocator().getUrmsService();
				} else {
					urmsService = new UrmsServiceServiceLocator().getUrmsService();
				}
				// A true check ends the loop at once. A false check neither breaks nor clears the
				// field, so the next attempt runs; after the third attempt the last located stub
				// is kept and returned.
				if (urmsService.checkService()) break;
			} catch (Exception e) {
				// Clearing the field makes the null test after the loop throw when every attempt
				// failed. It also makes the next getService call start the lookup over.
				urmsService=null;
				// The message holds the service type (the text null when unset), the attempt
				// number and the configured URMS_SERVICE_URL property. The exception itself goes
				// to the logger as the cause.
				String msg=new StringBuilder(String.valueOf(serviceType)).append("第").append(n).append("次连接失败，无法获取服务连接:").append(BPAFConfig.getProperty("URMS_SERVICE_URL")).toString();
				logger.error(msg, e);
				// The pause runs after every failed attempt, the third included, so all three
				// attempts failing wait three times sleeptime in total. With the default of 5 that
				// is 15 ms, plus the time the attempts themselves take.
				synchronized(this) {
					try {
						Thread.sleep(sleeptime);
					} catch (InterruptedException e1) {
						// An interrupt restores the thread's interrupted flag and stops retrying.
						// The field is still null at this point, so the caller gets the
						// RemoteException below.
						logger.debug(e1);
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
		  }
		}
		// When all three attempts throw, this throws RemoteException.
		if (urmsService == null) {
			// The message carries only the service type, for example hessian service unavailable.
			// The individual causes were already logged inside the loop.
			throw new RemoteException(String.valueOf(serviceType) + " service unavailable");
		}
		return urmsService;
	}

	/**
	 * Lets a caller or test supply a ready stub, which getService then returns without calling
	 * checkService. Passing null makes the next getService call connect again.
	 */
	public void setUrmsService(UrmsService urmsService) {
		this.urmsService = urmsService;
	}

	/**
	 * Like every pass-through in this class, it calls getService first. On a fresh instance the
	 * first call may therefore connect with retries, and UrmsException or RemoteException from the
	 * remote side reaches the caller unchanged.
	 */
	public boolean checkCreateRole(String userId) throws RemoteException,
			UrmsException {

		return getService().checkCreateRole(userId);

	}

	public boolean checkDelRole(String userId, String roleId)
			throws RemoteException, UrmsException {

		return getService().checkDelRole(userId, roleId);

	}

	public boolean checkEditRole(String userId, String roleId)
			throws RemoteException, UrmsException {

		return getService().checkEditRole(userId, roleId);

	}

	public boolean checkOpenURL(String userId, String menuId)
			throws RemoteException, UrmsException {

		return getService().checkOpenURL(userId, menuId);

	}

	public boolean checkViewRole(String userId, String roleId)
			throws RemoteException, UrmsException {

		return getService().checkViewRole(userId, roleId);

	}

	/**
	 * The create, delete and update methods return nothing. Their only effect is the remote call,
	 * and a failure shows up only as a thrown exception.
	 */
	public void createApptype(UmApptype apptype) throws RemoteException,
			UrmsException {

		getService().createApptype(apptype);

	}

	public void createConfig(UmConfig config) throws RemoteException,
			UrmsException {

		getService().createConfig(config);

	}

	public void createDict(UmDict dict) throws RemoteException, UrmsException {

		getService().createDict(dict);

	}

	public void createDictitem(UmDictitem dictitem) throws RemoteException,
			UrmsException {

		getService().createDictitem(dictitem);

	}

	public void createGroup(UmGroup group) throws RemoteException,
			UrmsException {
		getService().createGroup(group);
	}

	public void createGroupitem(UmGroupitem groupitem) throws RemoteException,
			UrmsException {
		getService().createGroupitem(groupitem);
	}

	public void createMenu(UmMenu menu) throws RemoteException, UrmsException {

		getService().createMenu(menu);

	}

	public void createMenuitem(UmMenuitem menuitem) throws RemoteException,
			UrmsException {

		getService().createMenuitem(menuitem);

	}

	public void createOrg(UmOrg umorg) throws RemoteException, UrmsException {
		getService().createOrg(umorg);

	}

	public void createOrgtype(UmOrgtype orgtype) throws RemoteException,
			UrmsException {

		getService().createOrgtype(orgtype);

	}

	public void createRole(UmRole role) throws RemoteException, UrmsException {

		getService().createRole(role);

	}

	public void createRoleRight(UmRoleRight roleRight) throws RemoteException,
			UrmsException {

		getService().createRoleRight(roleRight);

	}

	/**
	 * The role id and the user id array are forwarded as given. No local checks are made for an
	 * empty array or duplicate ids.
	 */
	public void createRoleUsers(String roleId, String[] userIds)
			throws RemoteException, UrmsException {

		getService().createRoleUsers(roleId, userIds);

	}

	public void createSpuser(UmSpuser spuser) throws RemoteException,
			UrmsException {

		getService().createSpuser(spuser);

	}

	public void createSystem(UmSystem system) throws RemoteException,
			UrmsException {

		getService().createSystem(system);

	}

	public void createUser(UmUser user) throws RemoteException, UrmsException {

		getService().createUser(user);

	}

	public void createUserRight(UmUserRight userRight) throws RemoteException,
			UrmsException {

		getService().createUserRight(userRight);

	}

	public void createUserRole(UmUserRole userRole) throws RemoteException,
			UrmsException {

		getService().createUserRole(userRole);

	}

	/**
	 * Deletions in this class come in two forms, by id string or by model object. Both are
	 * forwarded as given, with no local lookup first.
	 */
	public void deleteApptypeById(String apptypeId) throws RemoteException,
			UrmsException {

		getService().deleteApptypeById(apptypeId);

	}

	public void deleteConfigById(String configId) throws RemoteException,
			UrmsException {

		getService().deleteConfigById(configId);

	}

	public void deleteDictById(String dictId) throws RemoteException,
			UrmsException {

		getService().deleteDictById(dictId);

	}

	public void deleteDictitem(UmDictitem dictitem) throws RemoteException,
			UrmsException {

		getService().deleteDictitem(dictitem);

	}

	public void deleteDictitemById(String dictitemId) throws RemoteException,
			UrmsException {

		getService().deleteDictitemById(dictitemId);

	}

	public void deleteGroupById(String groupid) throws RemoteException,
			UrmsException {
		getService().deleteGroupById(groupid);
	}

	public void deleteGroupitem(UmGroupitem groupitem) throws RemoteException,
			UrmsException {
		getService().deleteGroupitem(groupitem);
	}

	public void deleteMenu(String menuid) throws RemoteException, UrmsException {

		getService().deleteMenu(menuid);

	}

	public void deleteMenuitem(UmMenuitem menuitem) throws RemoteException,
			UrmsException {

		getService().deleteMenuitem(menuitem);

	}

	public void deleteOrgById(String orgId) throws RemoteException,
			UrmsException {

		getService().deleteOrgById(orgId);

	}

	public void deleteOrgtypeById(String orgtypeId) throws RemoteException,
			UrmsException {

		getService().deleteOrgtypeById(orgtypeId);

	}

	public void deleteRoleById(String roleId) throws RemoteException,
			UrmsException {

		getService().deleteRoleById(roleId);

	}

	public void deleteRoleRight(UmRoleRight roleRight) throws RemoteException,
			UrmsException {

		getService().deleteRoleRight(roleRight);

	}

	public void deleteRoleRight(String roleId, String menuId)
			throws RemoteException, UrmsException {

		// This overload forwards roleId and menuId to the two-string remote deleteRoleRight. The
		// overload above sends a UmRoleRight object instead.
		getService().deleteRoleRight(roleId, menuId);

	}

	/**
	 * Takes the role ids as a single string but the user ids as an array, matching the remote
	 * deleteRoleUsers signature. The same split appears in updateRoleUsers.
	 */
	public void deleteRoleUsers(String roleIds, String[] userIds)
			throws RemoteException, UrmsException {

		getService().deleteRoleUsers(roleIds, userIds);

	}

	public void deleteRoles(String[] roleIds) throws RemoteException,
			UrmsException {

		getService().deleteRoles(roleIds);

	}

	public void deleteSpuserById(String spuserId) throws RemoteException,
			UrmsException {

		getService().deleteSpuserById(spuserId);

	}

	public void deleteSystemById(String systemId) throws RemoteException,
			UrmsException {

		getService().deleteSystemById(systemId);

	}

	public void deleteUserById(String userId) throws RemoteException,
			UrmsException {

		getService().deleteUserById(userId);

	}

	public void deleteUserRights(String userId) throws RemoteException,
			UrmsException {

		getService().deleteUserRights(userId);

	}

	/**
	 * Finders return the remote result as is. Nothing is cached here, so each call is a new remote
	 * request.
	 */
	public UmApptype findApptypeById(String apptypeId) throws RemoteException,
			UrmsException {

		return getService().findApptypeById(apptypeId);

	}

	public UmApptype findApptypeByApptype(String apptype)
			throws RemoteException, UrmsException {

		return getService().findApptypeByApptype(apptype);

	}

	public UmConfig findConfigById(String configId) throws RemoteException,
			UrmsException {

		return getService().findConfigById(configId);

	}

	public UmConfig findConfigsByCfgcode(String cfgcode)
			throws RemoteException, UrmsException {

		return getService().findConfigsByCfgcode(cfgcode);

	}

	public UmDict findDictById(String dictId) throws RemoteException,
			UrmsException {

		return getService().findDictById(dictId);

	}

	public Pagelet findDictitemByDictId(String dictId) throws RemoteException,
			UrmsException {

		return getService().findDictitemByDictId(dictId);

	}

	public UmDictitem findDictitemById(String dictitemId)
			throws RemoteException, UrmsException {

		return getService().findDictitemById(dictitemId);

	}

	public UmDict findDictsByDictcode(String dictcode) throws RemoteException,
			UrmsException {

		return getService().findDictsByDictcode(dictcode);

	}

	public UmGroup findGroupById(String groupId) throws RemoteException,
			UrmsException {
		return getService().findGroupById(groupId);
	}

	public UmMenu findMenuById(String menuId) throws RemoteException,
			UrmsException {

		return getService().findMenuById(menuId);

	}

	public UmMenuitem findMenuitemById(String menuitemId)
			throws RemoteException, UrmsException {

		return getService().findMenuitemById(menuitemId);

	}

	public UmMenu findMenusByMenucode(String menucode) throws RemoteException,
			UrmsException {

		return getService().findMenusByMenucode(menucode);

	}

	public UmOrg findOrgById(String orgId) throws RemoteException,
			UrmsException {

		return getService().findOrgById(orgId);

	}

	public UmOrg findOrgByCode(String orgcode) throws RemoteException,
			UrmsException {

		return getService().findOrgByCode(orgcode);

	}

	public UmOrg findOrgBySapid(String sapid) throws RemoteException,
			UrmsException {

		return getService().findOrgBySapid(sapid);

	}

	public UmOrgtype findOrgtypeById(String orgtypeId) throws RemoteException,
			UrmsException {

		return getService().findOrgtypeById(orgtypeId);

	}

	public UmOrgtype findOrgtypesByTypecode(String typecode)
			throws RemoteException, UrmsException {

		return getService().findOrgtypesByTypecode(typecode);

	}

	public UmRole findRoleById(String roleId) throws RemoteException,
			UrmsException {

		return getService().findRoleById(roleId);

	}

	public UmRole findRoleByRolecode(String rolecode) throws RemoteException,
			UrmsException {

		return getService().findRoleByRolecode(rolecode);

	}

	public UmRoleRight findRoleRight(String syscode, String roleid,
			String menuitemid) throws RemoteException, UrmsException {

		return getService().findRoleRight(syscode, roleid, menuitemid);

	}

	public UmSpuser findSpuserById(String spuserId) throws RemoteException,
			UrmsException {

		return getService().findSpuserById(spuserId);

	}

	public UmSpuser findSpusers(String logonid, String password)
			throws RemoteException, UrmsException {

		// Both credentials are forwarded exactly as received; this method does no hashing or
		// comparison itself.
		return getService().findSpusers(logonid, password);

	}

	public UmSpuser findSpusersByLoginid(String logonid)
			throws RemoteException, UrmsException {

		return getService().findSpusersByLoginid(logonid);

	}

	public UmSystem findSystemById(String systemId) throws RemoteException,
			UrmsException {

		return getService().findSystemById(systemId);

	}

	public UmSystem findSystemsBySyscode(String syscode)
			throws RemoteException, UrmsException {

		return getService().findSystemsBySyscode(syscode);

	}

	public UmUser findUser(String logonid, String password)
			throws RemoteException, UrmsException {

		// Like findSpusers, it passes the logon id and password through unchanged. It returns a
		// UmUser instead of a UmSpuser.
		return getService().findUser(logonid, password);

	}

	public UmUser findUserById(String userId) throws RemoteException,
			UrmsException {

		return getService().findUserById(userId);

	}

	public UmUser findUserByLogonid(String logonid) throws RemoteException,
			UrmsException {

		return getService().findUserByLogonid(logonid);

	}
	
	public UmUser findUserBySapid(String sapid) throws UrmsException, RemoteException {
		return getService().findUserBySapid(sapid);
	}

	public UmUserRole findUserRoleById(String id) throws RemoteException,
			UrmsException {

		return getService().findUserRoleById(id);

	}

	public UmLogon getLogonInfo(String loginId, String password)
			throws RemoteException, UrmsException {

		// There are three getLogonInfo overloads: login id with password, user id with an isSpuser
		// flag, and login id alone. Each maps to the remote overload with the same parameter
		// types.
		return getService().getLogonInfo(loginId, password);

	}

	public UmLogon getLogonInfo(String userId, boolean isSpuser)
			throws RemoteException, UrmsException {

		return getService().getLogonInfo(userId, isSpuser);

	}

	public Pagelet getOrgRoot() throws RemoteException, UrmsException {

		return getService().getOrgRoot();

	}

	public Pagelet getOrgRoot(String userId) throws RemoteException,
			UrmsException {

		return getService().getOrgRoot(userId);

	}

	public Pagelet listAllApptypes() throws RemoteException, UrmsException {

		// Calls the remote queryAllApptypes, not a method named listAllApptypes. It therefore
		// returns the same result as this class's queryAllApptypes.
		return getService().queryAllApptypes();

	}

	public Pagelet listAllGroups() throws RemoteException, UrmsException {
		return getService().listAllGroups();
	}

	public Pagelet listAllMenus() throws RemoteException, UrmsException {

		return getService().listAllMenus();

	}

	public Pagelet listAllOrgs() throws RemoteException, UrmsException {

		return getService().listAllOrgs();

	}

	public Pagelet listAllRoles() throws RemoteException, UrmsException {

		return getService().listAllRoles();

	}

	public Pagelet queryAddRoleSystems(String userId) throws RemoteException,
			UrmsException {

		return getService().queryAddRoleSystems(userId);

	}

	public Pagelet queryAdminMenuItems(String userId, String roleid,
			String menuid) throws RemoteException, UrmsException {

		return getService().queryAdminMenuItems(userId, roleid, menuid);

	}

	public Pagelet queryAdminMenus(String sysCode, String userId)
			throws RemoteException, UrmsException {

		return getService().queryAdminMenus(sysCode, userId);

	}

	public Pagelet queryAdminRoles(String userId) throws RemoteException,
			UrmsException {

		return getService().queryAdminRoles(userId);

	}

	public Pagelet queryAdminSystems(String userId) throws RemoteException,
			UrmsException {

		return getService().queryAdminSystems(userId);

	}

	public Pagelet queryAllOrgtypes() throws RemoteException, UrmsException {

		return getService().queryAllOrgtypes();

	}

	public Pagelet queryAllSystems() throws RemoteException, UrmsException {

		return getService().queryAllSystems();

	}

	public Pagelet queryAllUsers(String orgId) throws RemoteException,
			UrmsException {

		// Maps to the remote queryOrgAllUsers with only the org id. The paged form is
		// queryOrgAllUsers(orgid, pageIndex, pageSize) further down.
		return getService().queryOrgAllUsers(orgId);

	}

	public Pagelet queryApptypes(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		// pageIndex and pageSize are forwarded without range checks, as in every paged method
		// here. How zero or negative values behave is decided by the remote side.
		return getService().queryApptypes(pageIndex, pageSize);

	}
	
	public Pagelet queryAllApptypes() throws UrmsException, RemoteException {
		return getService().queryAllApptypes();
	}

	public Pagelet queryApptypes(int pageIndex, int pageSize, String syscode)
			throws RemoteException, UrmsException {

		return getService().queryApptypes(pageIndex, pageSize, syscode);
	}

	public Pagelet queryApptypes(String apptype, String apptypename,
			int pageIndex, int pageSize, String syscode, String userId)
			throws RemoteException, UrmsException {

		return getService().queryApptypes(apptype, apptypename, pageIndex,
				pageSize, syscode, userId);

	}

	public Pagelet queryApptypes(String apptype, String apptypename,
			int pageIndex, int pageSize, String syscode)
			throws RemoteException, UrmsException {

		// Supplies null as the userId of the six-argument remote queryApptypes. The request is the
		// same as calling the overload above with userId null.
		return getService().queryApptypes(apptype, apptypename, pageIndex,
				pageSize, syscode, null);

	}

	public Pagelet queryConfigs(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryConfigs(pageIndex, pageSize);

	}

	public Pagelet queryDictitems(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryDictitems(pageIndex, pageSize);

	}

	public Pagelet queryDicts(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryDicts(pageIndex, pageSize);

	}

	public Pagelet queryEditRoleSystems(String userId) throws RemoteException,
			UrmsException {

		return getService().queryEditRoleSystems(userId);

	}

	public Pagelet queryEditRoles(String userId) throws RemoteException,
			UrmsException {

		return getService().queryEditRoles(userId);

	}

	public Pagelet queryGroupChildrens(String groupId) throws RemoteException,
			UrmsException {
		return getService().queryGroupChildrens(groupId);
	}

	public Pagelet queryGroupitems(String groupid) throws RemoteException,
			UrmsException {
		return getService().queryGroupitems(groupid);
	}

	public Pagelet queryGroups(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryGroups(pageIndex, pageSize);
	}

	public Pagelet queryLoginSystems(String userId) throws RemoteException,
			UrmsException {

		// This call supplies the default system list that queryShortcutmenus and queryLeafMenus
		// build when the caller passes none.
		return getService().queryLoginSystems(userId);

	}

	public Pagelet queryLoginSystems(String userId, int cosys)
			throws RemoteException, UrmsException {

		return getService().queryLoginSystems(userId, cosys);

	}

	public Pagelet queryMenuChildrens(String menuId) throws RemoteException,
			UrmsException {

		return getService().queryMenuChildrens(menuId);

	}

	public Pagelet queryMenuitems(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryMenuitems(pageIndex, pageSize);

	}

	public Pagelet queryMenuitems(String menuId) throws RemoteException,
			UrmsException {
		return getService().queryMenuitems(menuId);
	}

	public Pagelet queryMenuitems(String menuCode, String pageType)
			throws RemoteException, UrmsException {
		return getService().queryMenuitems(menuCode, pageType);
	}

	public Pagelet queryMenuitems(String userId, String menuCode,
			String pageType) throws RemoteException, UrmsException {
		return getService().queryMenuitems(userId, menuCode, pageType);
	}

	public Pagelet queryMenus(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryMenus(pageIndex, pageSize);

	}

	public Pagelet queryOrgChildrens(String orgId) throws RemoteException,
			UrmsException {

		return getService().queryOrgChildrens(orgId);

	}

	public Pagelet queryOrgChildrens(String orgId, String userId)
			throws RemoteException, UrmsException {

		return getService().queryOrgChildrens(orgId, userId);

	}

	public Pagelet queryOrgTree(String orgId) throws RemoteException,
			UrmsException {

		return getService().queryOrgTree(orgId);

	}

	public Pagelet queryOrgUsers(String orgId) throws RemoteException,
			UrmsException {

		return getService().queryOrgUsers(orgId);

	}

	public Pagelet queryOrgUsers(String orgid, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryOrgUsers(orgid, pageIndex, pageSize);

	}

	public Pagelet queryOrgtypes(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryOrgtypes(pageIndex, pageSize);

	}

	public Pagelet queryOthersMenus(String syscode, String userid, String menuid)
			throws RemoteException, UrmsException {

		return getService().queryOthersMenus(syscode, userid, menuid);

	}

	public Pagelet queryPublicGroups(String userId) throws RemoteException,
			UrmsException {
		return getService().queryPublicGroups(userId);
	}

	public Pagelet queryRoleUsers(String roleId) throws RemoteException,
			UrmsException {

		return getService().queryRoleUsers(roleId);

	}

	public Pagelet queryRoleUsers(String roleId, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryRoleUsers(roleId, pageIndex, pageSize);

	}

	public Pagelet queryRoles(String syscode, String rolename, int pageIndex,
			int pageSize) throws RemoteException, UrmsException {

		return getService().queryRoles(syscode, rolename, pageIndex, pageSize);

	}

	public Pagelet queryRoles(String roleids) throws RemoteException,
			UrmsException {

		return getService().queryRoles(roleids);

	}

	public Pagelet querySpusers(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().querySpusers(pageIndex, pageSize);

	}

	public Pagelet querySpusers(String logonid) throws RemoteException,
			UrmsException {

		return getService().querySpusers(logonid);

	}

	public Pagelet querySystemMenus(String sysCode) throws RemoteException,
			UrmsException {
		return getService().querySystemMenus(sysCode);
	}

	public Pagelet querySystemMenus(String sysCode, String userId)
			throws RemoteException, UrmsException {

		return getService().querySystemMenus(sysCode, userId);

	}

	public Pagelet querySystems(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().querySystems(pageIndex, pageSize);

	}

	public Pagelet querySystems(String syscodes) throws RemoteException,
			UrmsException {

		return getService().querySystems(syscodes);

	}

	public Pagelet querySystems(int cosys) throws RemoteException,
			UrmsException {

		return getService().querySystems(cosys);

	}

	public Pagelet querySystems(String syscode, String sysname, int pageIndex,
			int pageSize) throws RemoteException, UrmsException {

		return getService().querySystems(syscode, sysname, pageIndex, pageSize);

	}

	public Pagelet queryUserAllRoles(String userId) throws RemoteException,
			UrmsException {

		return getService().queryUserAllRoles(userId);

	}

	public Pagelet queryUserMenuitems(String userId, String menuid)
			throws RemoteException, UrmsException {

		return getService().queryUserMenuitems(userId, menuid);

	}

	public Pagelet queryUserMenus(String sysCode, String userId)
			throws RemoteException, UrmsException {

		return getService().queryUserMenus(sysCode, userId);

	}

	public Pagelet queryUserMenus(String sysCode, String userId, String showtype)
			throws RemoteException, UrmsException {

		return getService().queryUserMenus(sysCode, userId, showtype);

	}

	public Pagelet queryUserRights(String userId) throws RemoteException,
			UrmsException {

		return getService().queryUserRights(userId);

	}

	public Pagelet queryUsers(String userids) throws RemoteException,
			UrmsException {

		// The ids travel as one string, not an array. Other queryUsers overloads take paging
		// values, search fields, or a role code with an org id; each maps by parameter count and
		// type.
		return getService().queryUsers(userids);

	}

	public Pagelet queryUsers(String userIds, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryUsers(userIds, pageIndex, pageSize);

	}

	public Pagelet queryUsers(String userId, String logonid, String username,
			int pageIndex, int pageSize) throws RemoteException, UrmsException {

		return getService().queryUsers(userId, logonid, username, pageIndex,
				pageSize);

	}

	public Pagelet queryUsers(String orgId, String logonId, String userName)
			throws RemoteException, UrmsException {
		return getService().queryUsers(orgId, logonId, userName);
	}

	public Pagelet queryViewGroups(String sysCode, String userId)
			throws RemoteException, UrmsException {
		return getService().queryViewGroups(sysCode, userId);
	}

	public Pagelet queryViewRoleSystems(String userId) throws RemoteException,
			UrmsException {

		return getService().queryViewRoleSystems(userId);

	}

	public Pagelet queryViewRoles(String userId) throws RemoteException,
			UrmsException {

		return getService().queryViewRoles(userId);

	}

	public Pagelet queryViewRoles(String userId, String syscode,
			String rolename, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryViewRoles(userId, syscode, rolename,
				pageIndex, pageSize);

	}

	public void updateApptype(UmApptype apptype) throws RemoteException,
			UrmsException {

		getService().updateApptype(apptype);

	}

	public void updateConfig(UmConfig config) throws RemoteException,
			UrmsException {

		getService().updateConfig(config);

	}

	public void updateDict(UmDict dict) throws RemoteException, UrmsException {

		getService().updateDict(dict);

	}

	public void updateDictitem(UmDictitem dictitem) throws RemoteException,
			UrmsException {

		getService().updateDictitem(dictitem);

	}

	public void updateGroup(UmGroup group) throws RemoteException,
			UrmsException {
		getService().updateGroup(group);
	}

	public void updateMenu(UmMenu menu) throws RemoteException, UrmsException {

		getService().updateMenu(menu);

	}

	public void updateMenuChildrens(String oldparentids, String newparentids,
			String syscode) throws RemoteException, UrmsException {

		// The old and new parent id strings and the syscode are forwarded positionally, so their
		// order must match the remote updateMenuChildrens.
		getService().updateMenuChildrens(oldparentids, newparentids, syscode);

	}

	public void updateMenuitem(UmMenuitem menuitem) throws RemoteException,
			UrmsException {
		getService().updateMenuitem(menuitem);
	}

	public void updateOrg(UmOrg umorg) throws RemoteException, UrmsException {
		getService().updateOrg(umorg);
	}

	public void updateOrgRefData(String orgid) throws RemoteException,
			UrmsException {

		getService().updateOrgRefData(orgid);

	}

	public void updateOrgRefData(String orgid, boolean sync)
			throws RemoteException, UrmsException {

		// The sync flag is forwarded as given. The one-argument overload above calls a different
		// remote overload instead of supplying a value for the flag.
		getService().updateOrgRefData(orgid, sync);

	}

	public void updateOrgChildrens(String oldparentids, String newparentids,
			String oldparentnames, String newparentnames,
			String oldparenttypes, String newparenttypes)
			throws RemoteException, UrmsException {

		// The six strings pair old and new values for ids, names and types. They are forwarded in
		// this order, so callers must keep each pair aligned.
		getService().updateOrgChildrens(oldparentids, newparentids,
				oldparentnames, newparentnames, oldparenttypes, newparenttypes);

	}

	public void updateOrgChildrensUser(String oldparentids,
			String newparentids, String oldparentnames, String newparentnames,
			String oldparenttypes, String newparenttypes)
			throws RemoteException, UrmsException {

		getService().updateOrgChildrensUser(oldparentids, newparentids,
				oldparentnames, newparentnames, oldparenttypes, newparenttypes);

	}

	public void updateOrgtype(UmOrgtype orgtype) throws RemoteException,
			UrmsException {

		getService().updateOrgtype(orgtype);

	}

	public void updateRole(UmRole role) throws RemoteException, UrmsException {

		getService().updateRole(role);

	}

	public void updateRoleUsers(String roleIds, String[] userIds)
			throws RemoteException, UrmsException {

		getService().updateRoleUsers(roleIds, userIds);

	}

	public void updateSpuser(UmSpuser spuser) throws RemoteException,
			UrmsException {

		getService().updateSpuser(spuser);

	}

	public void updateSystem(UmSystem system) throws RemoteException,
			UrmsException {

		getService().updateSystem(system);

	}

	public void updateUser(UmUser user) throws RemoteException, UrmsException {

		getService().updateUser(user);

	}

	public void updateUserRole(UmUserRole userRole) throws RemoteException,
			UrmsException {

		getService().updateUserRole(userRole);

	}

	public int countRows(String queryString) throws RemoteException,
			UrmsException {

		// The query text and any bound values are forwarded unchanged. The single-value and array
		// overloads map to the remote overloads of the same shape.
		return getService().countRows(queryString);

	}

	public int countRows(String queryString, Object value)
			throws RemoteException, UrmsException {

		return getService().countRows(queryString, value);

	}

	public int countRows(String queryString, Object[] values)
			throws RemoteException, UrmsException {

		return getService().countRows(queryString, values);

	}

	public Pagelet doFind(String queryString, Object[] values, int pageIndex,
			int pageSize) throws RemoteException, UrmsException {

		// Five doFind overloads here (and a sixth, with a separate count query, near the end)
		// choose the remote overload purely by argument list. Each returns the service's Pagelet
		// without reading it.
		return getService().doFind(queryString, values, pageIndex, pageSize);

	}

	public int executeUpdate(String updateHql) throws RemoteException,
			UrmsException {

		// Returns the int the remote executeUpdate returns; this method neither reads nor changes
		// that value.
		return getService().executeUpdate(updateHql);

	}

	public int executeUpdate(String updateHql, Object[] values)
			throws RemoteException, UrmsException {

		return getService().executeUpdate(updateHql, values);

	}

	public Pagelet doFind(String queryString) throws RemoteException,
			UrmsException {

		return getService().doFind(queryString);

	}

	public Pagelet doFind(String queryString, Object value)
			throws RemoteException, UrmsException {

		return getService().doFind(queryString, value);

	}

	public Pagelet doFind(String queryString, Object[] values)
			throws RemoteException, UrmsException {

		return getService().doFind(queryString, values);

	}

	public Pagelet doFind(String queryString, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().doFind(queryString, pageIndex, pageSize);

	}

	public void createFrameset(UmFrameset frameset) throws RemoteException,
			UrmsException {

		getService().createFrameset(frameset);

	}

	public void createPortlet(UmPortlet portlet) throws RemoteException,
			UrmsException {

		getService().createPortlet(portlet);

	}

	public void deleteFramesetById(String framesetId) throws RemoteException,
			UrmsException {

		getService().deleteFramesetById(framesetId);

	}

	public void deletePortletById(String portletId) throws RemoteException,
			UrmsException {

		getService().deletePortletById(portletId);

	}

	public UmFrameset findFramesetByFramesetcode(String framesetcode)
			throws RemoteException, UrmsException {

		return getService().findFramesetByFramesetcode(framesetcode);

	}

	public UmFrameset findFramesetById(String framesetId)
			throws RemoteException, UrmsException {

		return getService().findFramesetById(framesetId);

	}

	public UmPortlet findPortletById(String portletId) throws RemoteException,
			UrmsException {

		return getService().findPortletById(portletId);

	}

	public Pagelet queryPortlets(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {

		return getService().queryPortlets(pageIndex, pageSize);

	}

	public void updateFrameset(UmFrameset frameset) throws RemoteException,
			UrmsException {

		getService().updateFrameset(frameset);

	}

	public void updatePortlet(UmPortlet portlet) throws RemoteException,
			UrmsException {

		getService().updatePortlet(portlet);

	}

	public Pagelet queryPortlets(String frameid, String framesetid)
			throws RemoteException, UrmsException {
		return getService().queryPortlets(frameid, framesetid);
	}

	public Pagelet listAllConfigs() throws RemoteException, UrmsException {
		return getService().listAllConfigs();
	}

	
	public void createCss(UmCss umCss) throws RemoteException, UrmsException {
		// The CSS record methods act only on the remote store. The template file kept beside each
		// record is handled separately by the content methods below.
		getService().createCss(umCss);
	}

	public void deleteCss(UmCss umCss) throws RemoteException, UrmsException {
		getService().deleteCss(umCss);
	}
	
	public void deleteCsses(String[] ids) throws RemoteException, UrmsException {
		getService().deleteCsses(ids);
	}
	
	public UmCss findCssByCode(String cssCode) throws RemoteException,
			UrmsException {
			return getService().findCssByCode(cssCode);
	}

	public UmCss findCssById(String id) throws RemoteException, UrmsException {
			return getService().findCssById(id);
	}

	/**
	 * Builds the template file path for a css code and rejects any code whose file would resolve
	 * outside the directory that basePath points into.
	 */
	private String getCssTemplateFilePath(String basePath, String csscode) throws UrmsException {
		// basePath is used as a raw prefix, so it needs a trailing separator to name a directory.
		// For example, /tpl/ and the code blue give /tpl/blue.xml.
		String filePath = basePath + csscode + ".xml";
		// Appending x and taking the parent gives the directory basePath points into, whether
		// basePath ends with a separator or a file-name prefix. For example, /tpl/ gives /tpl, and
		// /tpl/css_ also gives /tpl.
		File dir = new File(basePath + "x").getAbsoluteFile().getParentFile();
		try {
			String dirPath = dir.getCanonicalPath();
			// The trailing separator makes the prefix test exact, so a sibling path such as
			// /tplx/a.xml does not count as inside /tpl.
			if (!dirPath.endsWith(File.separator)) dirPath += File.separator;
			// Canonical paths resolve dot segments and symbolic links. A code such as ../other
			// resolves to /other.xml here and is rejected before any file is touched.
			if (!new File(filePath).getCanonicalPath().startsWith(dirPath)) {
				throw new UrmsException("Invalid css code: " + csscode);
			}
		} catch (IOException e) {
			// Only the IOException's message is carried into the UrmsException; the cause is not
			// attached.
			throw new UrmsException(e.getMessage());
		}
		return filePath;
	}

	/**
	 * Looks up the record remotely to get its csscode, then reads the file named after that code,
	 * not after the id.
	 */
	public String findCssContentById(String id) throws RemoteException, UrmsException{
		UmCss umCss = findCssById(id);
		String basePath = BPAFConfig.getBaseCssTemplatePath();
		// A code that resolves outside the template directory throws UrmsException here, before
		// any file access.
		String filePath = getCssTemplateFilePath(basePath, umCss.getCsscode());
		File temp = new File(filePath);
		if (temp.exists()){
			// The file is read as GBK, the encoding that useExistCss writes with.
			return XMLHelper.readXML(temp,"GBK");
		} else {
			// A missing file gives the empty string rather than null; hasCssContent treats that as
			// no content.
			return "";
		}
	}
	
	public void createCssContent(String id, String content) throws RemoteException,
			UrmsException {
			// Both argument checks run before any remote call. A null or blank id or content
			// returns silently and nothing is written.
			if (id == null || id.trim().equals("")) return;
			if (content == null || content.trim().equals("")) return;
			String basePath = BPAFConfig.getBaseCssTemplatePath();
			// The record is fetched only for its csscode, which names the target file.
			UmCss umCss = findCssById(id);
			String filePath = getCssTemplateFilePath(basePath, umCss.getCsscode());
			try{
				XMLHelper.createXML(filePath, content);
			} catch (Exception e){
				// Any failure from createXML becomes a UrmsException carrying only the original
				// message.
				throw new UrmsException(e.getMessage());
			}
	}

	/**
	 * Copies another record's template to this record's file, rewriting the attributes that name
	 * and describe the copy.
	 */
	public void useExistCss(String id, String existId) throws RemoteException, UrmsException{
		// The source content is read before this record is fetched. When existId has no template
		// file, the empty string is what gets passed to loadXML.
		String existCssContent = findCssContentById(existId);
		UmCss umCss = findCssById(id);
		String basePath = BPAFConfig.getBaseCssTemplatePath();
		String filePath = getCssTemplateFilePath(basePath, umCss.getCsscode());
		try{
			Document doc = XMLHelper.loadXML(existCssContent);
			Element root = doc.getRootElement();
			// The root element's name attribute becomes this record's cssname.
			root.setAttribute("name", umCss.getCssname());
			Element ele = root.getChild("css");
			// A null description is replaced by the empty string on the fetched object, so both
			// desc attributes receive a string. This method does not send that change back to the
			// service.
			if(umCss.getCssdesc() == null) umCss.setCssdesc("");
			if (ele != null) {
				ele.setAttribute("desc", umCss.getCssdesc());
				// The file attribute is derived from the code: the code blue gives
				// cssfile_blue.css.
				ele.setAttribute("file", "cssfile_"+umCss.getCsscode()+".css");
			}
			
			// style is looked up only under the css element. When the document has no css child,
			// no style attribute is changed.
			ele = ele == null ? null : ele.getChild("style");
			if (ele != null) {
				ele.setAttribute("desc", umCss.getCssdesc());
			}
			
			// Written as GBK to this record's path, the same encoding findCssContentById reads
			// with.
			XMLHelper.createXML(filePath, doc,"GBK");
		} catch (Exception e){
			// A failure in loading, editing or writing ends here as a UrmsException carrying only
			// the message.
			throw new UrmsException(e.getMessage());
		}
	}
	
	public void deleteCssContent(String id) throws RemoteException, UrmsException{
		UmCss umCss = findCssById(id);
		String basePath = BPAFConfig.getBaseCssTemplatePath();
		String filePath = getCssTemplateFilePath(basePath, umCss.getCsscode());
		File temp = new File(filePath);
		if (temp.exists()){
			// The return value of File.delete is not checked, so the method returns normally
			// whether or not the file was removed. A missing file does nothing.
			temp.delete();
		}
	}
	
	public boolean hasCssContent(String id) throws RemoteException, UrmsException{
		// Reads the whole template just to decide. The result is true only when the file exists
		// and holds at least one non-whitespace character.
		String cssContent = findCssContentById(id);
		if (cssContent == null || cssContent.trim().equals("")){
			return false;
		} else {
			return true;
		}
	}
	
	public boolean isExistCssCode(String cssCode, String cssName)
			throws RemoteException, UrmsException {
		return getService().isExistCssCode(cssCode, cssName);
	}

	public Pagelet listAllCsses(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().listAllCsses(pageIndex, pageSize);
	}

	public void updateCss(UmCss umCss) throws RemoteException, UrmsException {
		getService().updateCss(umCss);
	}

	public String getPortalFrame(String contextPath, String frameId,
			String framesetId) throws RemoteException, UrmsException {
		return getService().getPortalFrame(contextPath, frameId, framesetId);
	}

	public String getForwardURL(String contextPath, String frameId,
			String framesetId) throws RemoteException, UrmsException {
		return getService().getForwardURL(contextPath, frameId, framesetId);
	}

	public void createRoleRights(String syscode, String roleid,
			String delmenuids, String menuids, String menuitemids,
			String operates, String admins) throws RemoteException,
			UrmsException {

		// The five menu and rights lists travel as single strings, not arrays, and are forwarded
		// positionally to the remote createRoleRights.
		getService().createRoleRights(syscode, roleid, delmenuids, menuids , menuitemids, operates, admins);
	}

	public void createUserRights(String userId, String[] items, String admins, String operates) throws RemoteException, UrmsException{
		// items, admins and operates go to the remote call in the same order as this signature.
		getService().createUserRights(userId, items,admins, operates);
	}
	
	public List queryRefMenuitems(String refMenuid) throws RemoteException, UrmsException{
		// Returns null, not an empty list, when the service returns null. Otherwise Arrays.asList
		// gives a fixed-size list backed by the returned array, so add and remove throw
		// UnsupportedOperationException.
		Object[] result = getService().queryRefMenuitems(refMenuid);
		if (result != null )
			return Arrays.asList(result);
		else
			return null;
	}

	public Pagelet getFlamexml() throws RemoteException, UrmsException {
		return getService().getFlamexml();
	}

	public Pagelet listAllCsses() throws RemoteException, UrmsException {
		return getService().listAllCsses();
	}

	public String getForwarURL(String contextPath, String frameId,
			String framesetId) throws RemoteException, UrmsException {
		// Forwards to the same remote getForwardURL as the method above, so both return equal
		// results for equal arguments.
		return getService().getForwardURL(contextPath, frameId, framesetId);
	}

	public List queryRolesBySyscode(String syscode)
			throws RemoteException, UrmsException {
		List result = null;
		// Only the page array of the returned Pagelet is kept; its other fields are dropped.
		Pagelet pagelet = getService().queryRolesBySyscode(syscode);
		// A null Pagelet or a null page list gives null. A non-null array gives a fixed-size list
		// view of it.
		if (pagelet != null && pagelet.getPageList() != null) {
			result = Arrays.asList(pagelet.getPageList());
		}
		return result;

	}

	public UmFrameset findFrameset(String userid) throws UrmsException,
			RemoteException {
		return getService().findFrameset(userid);
	}

	public UmFrameset findUserFrameset(String userid) throws UrmsException,
			RemoteException {
		return getService().findUserFrameset(userid);
	}

	public Pagelet queryPortlets(String framesetid) throws UrmsException,
			RemoteException {

		return getService().queryPortlets(framesetid);
	}

	public Pagelet querySpusersByFramesetid(String framesetid)
			throws UrmsException, RemoteException {
		return getService().querySpusersByFramesetid(framesetid);
	}

	public Pagelet queryApptypes(String syscode) throws UrmsException,
			RemoteException {
		return getService().queryApptypes(syscode);
	}

	public Pagelet queryMenus(String menuid, String userid, String flag)
			throws UrmsException, RemoteException {
		return getService().queryMenus(menuid, userid, flag);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#listAllFramesets()
	 */
	public Pagelet listAllFramesets() throws UrmsException, RemoteException {
		return getService().listAllFramesets();
	}

	public void createParam(UmParam para) throws UrmsException, RemoteException {
		getService().createParam(para);
	}

	public UmParam findParamById(String menuid) throws UrmsException,
			RemoteException {
		return getService().findParamById(menuid);
	}

	public void updateParam(UmParam para) throws UrmsException, RemoteException {
		getService().updateParam(para);
	}

	public void deleteUser(UmUser umUser) throws UrmsException, RemoteException {
		// Deletes by passing the UmUser object. deleteUserById above passes only the id string to
		// a different remote method.
		getService().deleteUser(umUser);
	}

	public UmParam findParamByMenuid(String menuid) throws UrmsException,RemoteException {
		return getService().findParamByMenuid(menuid);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryFieldsByApptype(java.lang.String)
	 */
	public Pagelet queryFieldsByApptype(String appType) throws UrmsException, RemoteException {
		return getService().queryFieldsByApptype(appType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createField(com.torbedex.urms.core.model.UmField)
	 */
	public void createField(UmField field) throws UrmsException, RemoteException {
		getService().createField(field);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createFields(java.lang.String, com.torbedex.urms.core.model.UmField[])
	 */
	public void createFields(String apptype, UmField[] fields) throws UrmsException, RemoteException {
		getService().createFields(apptype, fields);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#deleteFields(java.lang.String[])
	 */
	public void deleteFields(String[] fieldids) throws UrmsException, RemoteException {
		getService().deleteFields(fieldids);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#deleteFieldsByApptype(java.lang.String)
	 */
	public void deleteFieldsByApptype(String apptype) throws UrmsException, RemoteException {
		getService().deleteFieldsByApptype(apptype);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#findFieldById(java.lang.String)
	 */
	public UmField findFieldById(String fieldid) throws UrmsException, RemoteException {
		return getService().findFieldById(fieldid);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#updateField(com.torbedex.urms.core.model.UmField)
	 */
	public void updateField(UmField field) throws UrmsException, RemoteException {
		getService().updateField(field);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createMonitor(com.torbedex.urms.core.model.UmMonitor)
	 */
	public void createMonitor(UmMonitor monitor) throws UrmsException, RemoteException {
		getService().createMonitor(monitor);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createMonitors(java.lang.Object[])
	 */
	public void createMonitors(Object[] monitors) throws UrmsException, RemoteException {
		getService().createMonitors(monitors);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryMonitors(java.util.HashMap, int, int)
	 */
	public Pagelet queryMonitors(HashMap map, int pageIndex, int pageSize) throws UrmsException,RemoteException {
		// The raw HashMap is converted with MapItemHelper.toUmMapItem before the remote call, so
		// the service receives the converted form, not the map.
		return getService().queryMonitors(MapItemHelper.toUmMapItem(map), pageIndex, pageSize);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createDolog(com.torbedex.urms.core.model.UmDolog)
	 */
	public void createDolog(UmDolog log) throws UrmsException, RemoteException {
		getService().createDolog(log);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createDologs(java.lang.Object[])
	 */
	public void createDologs(Object[] logs) throws UrmsException, RemoteException {
		getService().createDologs(logs);
	}
	
	public UmOrg getSelfOrg(String userid, String cfgOrg) throws UrmsException, RemoteException{
		// Two getSelfOrg overloads exist: one takes a cfgOrg string, the other a level and an org
		// type. Each maps to the remote overload with the same parameter types.
		return getService().getSelfOrg(userid, cfgOrg);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#getSelfOrg(java.lang.String, int, java.lang.String)
	 */
	public UmOrg getSelfOrg(String userId, int lev, String orgtype) throws UrmsException, RemoteException{
		return getService().getSelfOrg(userId, lev, orgtype);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryAllAdminMenuitems(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Pagelet queryAllAdminMenuitems(String userid, String roleid, String menuid) throws UrmsException,RemoteException {
		return getService().queryAllAdminMenuitems(userid, roleid, menuid);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#querySystemAdminMenuitems(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Pagelet querySystemAdminMenuitems(String userid, String roleid, String syscode) throws UrmsException, RemoteException {
		return getService().querySystemAdminMenuitems(userid, roleid, syscode);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#createOpinion(com.torbedex.urms.core.model.UmOpinion)
	 */
	public void createOpinion(UmOpinion umOpinion) throws UrmsException, RemoteException {
		getService().createOpinion(umOpinion);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#deleteOpinionByIds(java.lang.String[])
	 */
	public void deleteOpinionByIds(String[] ids) throws UrmsException, RemoteException {
		getService().deleteOpinionByIds(ids);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#findOpinionById(java.lang.String)
	 */
	public UmOpinion findOpinionById(String id) throws UrmsException, RemoteException {
		return getService().findOpinionById(id);
	}

	/**
	 * 验证是否存在相同的审批处理意见
	 * @param opinionContent 审批意见内容
	 * @param userId 用户ID
	 * @return boolean
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public boolean isExistOpinion(String opinionContent, String userId) throws UrmsException, RemoteException {
		return getService().isExistOpinion(opinionContent, userId);
	}

	/**
	 * 查询所有审批处理意见
	 * @return Pagelet
	 */
	public Pagelet queryAllOpinion() throws UrmsException, RemoteException {
		return getService().queryAllOpinion();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryOpinionByUserId(java.lang.String, int, int)
	 */
	public Pagelet queryOpinionByUserId(String userId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return getService().queryOpinionByUserId(userId, pageIndex, pageSize);
	}

	public Pagelet queryOpinionByUserId(String userId) throws UrmsException,
			RemoteException {
		return getService().queryOpinionByUserId(userId);
	}
	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryOpinionRows(java.lang.String)
	 */
	public int queryOpinionRows(String userId) throws UrmsException, RemoteException {
		return getService().queryOpinionRows(userId);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#updateOpinion(com.torbedex.urms.core.model.UmOpinion)
	 */
	public void updateOpinion(UmOpinion umOpinion) throws UrmsException, RemoteException {
		getService().updateOpinion(umOpinion);
	}

	public Pagelet queryDologs(Date startTime,Date endTime,int pageIndex, int pageSize) throws UrmsException, RemoteException{
		// Each Date is copied into a Calendar in the default time zone and locale. A null start or
		// end makes Calendar.setTime throw NullPointerException before any request is sent.
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(startTime);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endTime);
		return getService().queryDologs(startCal,endCal,pageIndex,pageSize);
	}

	public List queryLoginlogs(Date startTime,Date endTime) throws UrmsException, RemoteException{
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(startTime);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endTime);
		// The array is read without a null test, so a null result throws NullPointerException.
		// Otherwise the entries are copied in order into a new, mutable ArrayList.
		Object[] objs = getService().queryLoginlogs(startCal,endCal);
		List list = new ArrayList();
		for (int i=0;i<objs.length;i++){
			list.add(objs[i]);
		}
		return list;
	}

	public String getUrmsVersion() throws UrmsException, RemoteException {
		return getService().getUrmsVersion();
	}

	public Pagelet queryDologsbyUsername(Date startTime, Date endTime,
			String username, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		// Uses the same Date-to-Calendar conversion as queryDologs and adds the username filter.
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(startTime);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endTime);
		return getService().queryDologsbyUsername(startCal,endCal,username,pageIndex,pageSize);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torbedex.bpaf.service.UrmsAdaptor#queryConfigs(java.lang.String, java.lang.String, int, int)
	 */
	public Pagelet queryConfigs(String cfgcode, String cfgname, int pageIndex, int pageSize) throws RemoteException, UrmsException {
		return getService().queryConfigs(cfgcode, cfgname, pageIndex, pageSize);
	}
	
	public UmMenuitem findMenuitem(String menuid,String pagetype,String objectid) throws RemoteException, UrmsException {
		return getService().findMenuitem(menuid,pagetype,objectid);
	}

	public Pagelet queryUserAllRights(String userid) throws RemoteException,
			UrmsException {
		
		return getService().queryUserAllRights(userid);
	}

	public void createMessage(UmMessage message) throws UrmsException, RemoteException {
		getService().createMessage(message);
	}

	public void deleteMessage(UmMessage message) throws UrmsException, RemoteException {
		getService().deleteMessage(message);
	}

	public void deleteMessagesByAppId(String appId) throws UrmsException, RemoteException {
		getService().deleteMessagesByAppId(appId);
	}

	public UmMessage findMessageById(String id) throws UrmsException, RemoteException {
		return getService().findMessageById(id);
	}

	public Pagelet queryMessages(String ownerid) throws UrmsException, RemoteException {
		return getService().queryMessages(ownerid);
	}

	public Pagelet queryMessages(String ownerid, String isread) throws UrmsException, RemoteException {
		return getService().queryMessages(ownerid, isread);
	}

	public Pagelet queryMessages(String ownerid, int pageIndex, int pageSize)throws UrmsException, RemoteException {
		return getService().queryMessages(ownerid, pageIndex, pageSize);
	}

	public Pagelet queryMessages(String ownerid, String messageType,int pageIndex, int pageSize) throws UrmsException,RemoteException {
		return getService().queryMessages(ownerid, messageType, pageIndex, pageSize);
	}

	public Pagelet queryMessagesByAppId(String appId) throws UrmsException,RemoteException {
		return getService().queryMessagesByAppId(appId);
	}

	public void updateMessage(UmMessage message) throws UrmsException, RemoteException {
		getService().updateMessage(message);
	}

	public UmSystem findSystemBySysname(String sysname) throws RemoteException,UrmsException {
		return getService().findSystemBySysname(sysname);
	}

	public void createStNav(UmStNav umStNav) throws UrmsException, RemoteException {
		getService().createStNav(umStNav);
	}

	public void deleteUmStNavs(String syscode, String userId) throws UrmsException, RemoteException {
		getService().deleteUmStNavs(syscode, userId);
	}

	public List getUmStnavs(String syscode, String userId) throws UrmsException, RemoteException {
		// Copies into a mutable list just as queryLoginlogs does. It likewise has no null test on
		// the array.
		Object[] objs = getService().getUmStnavs(syscode, userId);
		List list = new ArrayList();
		for (int i=0;i<objs.length;i++){
			list.add(objs[i]);
		}
		return list;
	}
	
	public List queryStNavList(String userId) throws UrmsException, RemoteException{
		Object[]objs= getService().queryStNavList(userId);
		List list = new ArrayList();
		// Unlike getUmStnavs, a null result gives an empty mutable list; both branches return the
		// same list object.
		if(objs!=null){
		for (int i=0;i<objs.length;i++){
			list.add(objs[i]);
		}
		return list;
		}else {
			return list;
		}
	}

	public UmFrameset findFramesetByFramesetname(String framesetname)
		throws RemoteException, UrmsException {
		return getService().findFramesetByFramesetname(framesetname);
	}
	/*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfApptypeById(String)
	 */
	public WfApptype findWfApptypeById(String id) throws UrmsException, RemoteException{
	    // A missing apptype and a hidden one (hidden flag Y) both come back as null, because the
	    // conversion filters out hidden records.
	    return Umapptype2WfApptype(getService().findApptypeById(id));	
	}

	/*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfApptypeBySyscode(String)
	 */
   public com.torbedex.wfengine.common.helper.Pagelet findWfApptypeBySyscode(String syscode) throws UrmsException, RemoteException{
	   com.torbedex.wfengine.common.helper.Pagelet  result = new com.torbedex.wfengine.common.helper.Pagelet();
	   // Fetches the UM apptypes of the system, converts them and wraps them in a wfengine
	   // Pagelet. When the page list is null, the fresh Pagelet is returned with its defaults.
	   Pagelet pagelet = getService().queryApptypes(syscode);
	   if(pagelet!=null&&pagelet.getPageList()!=null){
		   Object[] wfList = Umapplist2Wfapplist(pagelet.getPageList());
		   result.setPageList(wfList);
		   // totalRecord counts converted entries, not the remote total; for example, five records
		   // with two hidden give 3. An empty page list makes the converter return null, so the
		   // page list is set to null and totalRecord to 0.
		   result.setTotalRecord(wfList == null ? 0 : wfList.length);
	   }
	   return result;
	   
   }
   /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfApptypeBySyscodeid(String)
	 */
   public com.torbedex.wfengine.common.helper.Pagelet  findWfApptypeBySyscodeid(String syscodeid) throws UrmsException, RemoteException{
	   com.torbedex.wfengine.common.helper.Pagelet    result = new com.torbedex.wfengine.common.helper.Pagelet();
	   // Takes two remote calls: one resolves the system id to its syscode, and one fetches that
	   // system's apptypes. An unknown id returns an empty Pagelet.
	   UmSystem   umsystem =   getService().findSystemById(syscodeid);
	   if(umsystem!=null){
		   Pagelet  pagelet =getService().queryApptypes(umsystem.getSyscode());
		   if(pagelet!=null&&pagelet.getPageList()!=null){
			   Object[] wfList = Umapplist2Wfapplist(pagelet.getPageList());
			   result.setPageList(wfList);
			   result.setTotalRecord(wfList == null ? 0 : wfList.length);
		   }
	   }
	   return result;
	   
   }
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfSyscodeByCode(String)
	 */
   public WfSyscode findWfSyscodeByCode(String code) throws UrmsException, RemoteException{
	    UmSystem   umsystem = getService().findSystemsBySyscode(code);
	   // Returns null when no system matches, since the converter maps null to null.
	   return UmSystem2WfSyscode(umsystem);
	}
   
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfSyscodeById(String)
	 */
   public WfSyscode findWfSyscodeById(String id) throws UrmsException, RemoteException{
	    UmSystem umsyscode =getService().findSystemById(id);
		// Looks up by system id; otherwise the same as findWfSyscodeByCode.
		return UmSystem2WfSyscode(umsyscode);
	}
   
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#findWfSyscodeByName(String)
	 */
   public WfSyscode findWfSyscodeByName(String name) throws UrmsException, RemoteException{
	    UmSystem    umsystem =  getService().findSystemBySysname(name);
	   // Looks up by sysname; otherwise the same as findWfSyscodeByCode.
	   return UmSystem2WfSyscode(umsystem);
	}
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#getAllApptypes()
	 */
    public com.torbedex.wfengine.common.helper.Pagelet  getAllApptypes() throws UrmsException, RemoteException{
    	// Uses the remote listAllApptype, which returns an array rather than a Pagelet. Hidden
    	// entries are dropped, and totalRecord is the count of converted entries.
    	Object[] result=Umapplist2Wfapplist(getService().listAllApptype());
    	com.torbedex.wfengine.common.helper.Pagelet  pagelet = new com.torbedex.wfengine.common.helper.Pagelet();
    	// A null or empty array from the service leaves the Pagelet with its default fields.
    	if(result!=null){
    	pagelet.setPageList(result);
    	pagelet.setTotalRecord(result.length);
    	}
		return pagelet;
	}
  
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#listAllWfSyscodes()
	 */
    public com.torbedex.wfengine.common.helper.Pagelet  listAllWfSyscodes() throws UrmsException, RemoteException{
      // Converts every system. Unlike the apptype conversion there is no hidden filter; only null
      // elements are dropped.
      Object[] result= Umsystem2Wfsyscodelist(getService().listAllSystem());
      com.torbedex.wfengine.common.helper.Pagelet  pagelet = new com.torbedex.wfengine.common.helper.Pagelet();
      if(result!=null){
      pagelet.setPageList(result);
      pagelet.setTotalRecord(result.length);
      }
		return  pagelet;
	}
    
    /*
	 *@see com.torbedex.bpaf.service.UrmsAdaptor#queryWfApptypeByType(String)
     */
    public Object[] queryWfApptypeByType(String type) throws UrmsException, RemoteException{
    	UmApptype umapptype=getService().findApptypeByApptype(type);
		// The result has length 0 or 1. It is empty when the apptype is missing or hidden.
		WfApptype wfapptype=Umapptype2WfApptype(umapptype);
		List list=new ArrayList();
		if(wfapptype!=null)
			list.add(wfapptype);
		return list.toArray();
    }
    /**
     * 把UmApptype数组转换为WfApptype数组,空数组时返回null
     * @param umapplist
     * @return
     */
    private Object[] Umapplist2Wfapplist(Object[] umapplist){
    	if(umapplist==null||umapplist.length==0){
    		return null;
    	}
    	List result=new ArrayList();
    	for(int i=0;i<umapplist.length;i++){
    		// Each element must be a UmApptype; any other type throws ClassCastException.
    		UmApptype umapptype=(UmApptype)umapplist[i];
    		//不予显示的业务类型的直接过滤掉
    		if("Y".equals(umapptype.getHidden())){
    			continue;
    		}
    		WfApptype wfapptype=Umapptype2WfApptype(umapptype);
    		if(wfapptype!=null){
    			result.add(wfapptype);
    		}
    	}
    	// When every entry is hidden the result is an empty array, not null. Null is returned only
    	// for null or empty input.
    	return result.toArray();
    }
    /**
     * umsystemlist2Wfsyscodelist
     * @param umsystemlist
     * @return
     */
    private Object[] Umsystem2Wfsyscodelist(Object[] umsystemlist){
    	if(umsystemlist==null||umsystemlist.length==0){
    		return null;
    	}
    	List result=new ArrayList();
    	for(int i=0;i<umsystemlist.length;i++){
    		// A null element converts to null and is skipped, so the result can be shorter than
    		// the input.
    		UmSystem  umsystem=(UmSystem)umsystemlist[i]; 
    		WfSyscode  wfsyscode= UmSystem2WfSyscode(umsystem);
    		if(wfsyscode!=null){
    			result.add(wfsyscode);
    		}
    		
    	}
    	
    	return result.toArray();
    }
    /**
     * 把Umapptype转换为WfApptype对象
     * @param umapptype
     * @return
     */
    private WfApptype Umapptype2WfApptype(UmApptype umapptype){
    	if(umapptype==null){
    	   return null;
    	 }
    	//不予显示的业务类型的直接过滤掉
		if("Y".equals(umapptype.getHidden())){
			// Hidden records are filtered here too, so every caller of this conversion gets null
			// for a hidden apptype.
			return null;
		}

    	WfApptype wfapptype=new WfApptype();
    	wfapptype.setApptypeid(umapptype.getApptypeid());
    	// apptypename is copied as appname and syscode as systemcode; the other fields keep their
    	// names.
    	wfapptype.setAppname(umapptype.getApptypename());
    	wfapptype.setApptype(umapptype.getApptype());
    	wfapptype.setDocurl(umapptype.getDocurl());
    	// showorder is unboxed with intValue, so a record whose showorder is null throws
    	// NullPointerException.
    	wfapptype.setShoworder(umapptype.getShoworder().intValue());
    	wfapptype.setSystemcode(umapptype.getSyscode());
    	wfapptype.setUrl(umapptype.getUrl());
    	return wfapptype;
    }
    /*
  	 *把UmSystem转换为WfSyscode对象
  	 */
    private WfSyscode UmSystem2WfSyscode(UmSystem    umsystem){
    	if(umsystem==null){
    		return null;
    	}
    	WfSyscode wfsyscode = new WfSyscode();
 	    // The system's systemid becomes the syscodeid; sysname and syscode are copied under their
 	    // own names.
 	    wfsyscode.setSyscodeid(umsystem.getSystemid());
		wfsyscode.setSysname(umsystem.getSysname());
		wfsyscode.setSyscode(umsystem.getSyscode());
		return wfsyscode;
    }

    /**
     * 根据业务类型的代码取出对应的业务URL
     * @param type 业务类型的代码
     * @return 业务URL
     * @throws UrmsException
     * @throws RemoteException 
     */
	public String getUrlByApptype(String type) throws UrmsException,RemoteException {
		// Reads the UM record directly, so unlike getApptypeName it returns the URL of a hidden
		// apptype too. The result is null when no record is found or its url is null.
		UmApptype umapptype=getService().findApptypeByApptype(type);
		String appurl=null;
		if(umapptype!=null){
			appurl=umapptype.getUrl();
		}
		return appurl;
	}
	
	
	/**
     * 根据业务类型的代码取出业务所属的系统代码
     * @param type 业务类型的代码
     * @return 业务所属的系统代码
     * @throws UrmsException
     * @throws RemoteException
     */
	public String getSyscodeByApptype(String type) throws UrmsException,RemoteException {
		// Like getUrlByApptype, this ignores the hidden flag and returns null only when no record
		// is found or its syscode is null.
		UmApptype umapptype=getService().findApptypeByApptype(type);
		String syscode=null;
		if(umapptype!=null){
			syscode=umapptype.getSyscode();
		}
		return syscode;
	}
	
	
	 /**
     * 根据业务类型的代码取出业务的中文名称
     * @param type 业务类型的代码
     * @return 业务的中文名称
     * @throws UrmsException
     * @throws RemoteException
     */
	public String getApptypeName(String type) throws UrmsException,RemoteException {
		UmApptype umapptype=getService().findApptypeByApptype(type);
		// Goes through the WfApptype conversion, so a hidden apptype yields null here even though
		// getUrlByApptype returns its URL.
		WfApptype wfapptype=Umapptype2WfApptype(umapptype);
		String apptypename=null;
		if(wfapptype!=null){
			apptypename=wfapptype.getAppname();
		}
		return apptypename;
	}
	
	
	/**
	 * 分页查找门户代码为空的门户
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws UrmsException, RemoteException
	 */
	public  Pagelet queryIsNullFramesets(int pageIndex, int pageSize) throws RemoteException, UrmsException{
		return getService().queryIsNullFramesets(pageIndex, pageSize);
	}
	
	
	/**
	 * 分页查找门户代码不为空的门户
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws UrmsException, RemoteException
	 */
	public  Pagelet queryNotNullFramesets(int pageIndex, int pageSize) throws RemoteException, UrmsException{
		return getService().queryNotNullFramesets(pageIndex,pageSize);
	}
	
	
	/**
	 * 根据门户代码和门户名称查询门户
	 * @param framesetcode
	 * @param framesetname
	 * @param pageindex
	 * @param pagesize
	 * @return Pagelet
	 * @throws UrmsException, RemoteException
	 */
	public  Pagelet queryFramesetByCodeAndName(String framesetcode, String framesetname, int pageindex, int  pagesize) throws RemoteException, UrmsException{
		return getService().queryFramesetByCodeAndName(framesetcode,framesetname,pageindex,pagesize);
	}
	
	public List listAllDictsWithItems() throws RemoteException, UrmsException {
		// A null array from the service makes Arrays.asList throw NullPointerException. Otherwise
		// the list is fixed-size and backed by that array, the same as for each Arrays.asList
		// return below.
		return Arrays.asList(getService().listAllDictsWithItems());
	}

	public void createMessages(UmMessage[] messages) throws UrmsException,RemoteException {
		getService().createMessages(messages);
	}
	
	public List updateMessages(String appId, UmMessage[] messages) throws UrmsException, RemoteException{
		// Returns a fixed-size list over the array the remote updateMessages returns for the given
		// appId and messages.
		return Arrays.asList(getService().updateMessages(appId, messages));
	}
	
	/**
	 * 按员工的姓名查找员工信息
	 * 
	 * @param fullName
	 *            员工姓名
	 * 
	 * @return UmUser
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmUser findUserByFullName(String fullName) throws UrmsException,
	RemoteException{
		return getService().findUserByFullName(fullName);
	}

	
	public boolean isExistOrg(String parentId, String childId)
			throws UrmsException, RemoteException {
		return getService().isExistOrg(parentId,childId);
	}

	public boolean isExistUser(String orgId, String userId)
			throws UrmsException, RemoteException {
		return getService().isExistUser(orgId,userId);
	}

	public boolean isExistUserRight(String roleCode, String userId)
			throws UrmsException, RemoteException {
		return getService().isExistUserRight(roleCode,userId);
	}

	public boolean isExistUserRole(String roleCode, String userId)
			throws UrmsException, RemoteException {
		return getService().isExistUserRole(roleCode,userId);
	}

	public List queryOrg(String orgType) throws UrmsException, RemoteException {
		// Wraps the array with no null test; the two-argument queryOrg further down returns a
		// mutable, possibly empty list instead.
		return Arrays.asList(getService().queryOrg(orgType));
	}

	/**
	 * 新增的常用表格，保存Form的信息
	 * 
	 * @param umUserForm
	 *            常用表格对象
	 * 
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void createUserForm(UmUserForm umUserForm)
			throws RemoteException, UrmsException{
		getService().createUserForm(umUserForm);
	}

	/**
	 * 删除指定的表单(常用表格)
	 * 
	 * @param umUserForm
	 *            常用表格对象
	 * 
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteUserForm(UmUserForm umUserForm)
			throws RemoteException, UrmsException{
		getService().deleteUserForm(umUserForm);
	}

	/**
	 * 根据表单(常用表格)的ID，删除数据
	 * 
	 * @param ids
	 *            常用表格的的主键
	 * 
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteUserForms(String[] ids)
			throws RemoteException, UrmsException {
		getService().deleteUserForms(ids);
	}

	/**
	 * 根据主键查找表单(常用表格)数据
	 * 
	 * @param id 常用表格的的主键
	 * 
	 * @return UmUserForm
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmUserForm findUserFormById(String id) throws RemoteException,
			UrmsException {
		return getService().findUserFormById(id);
	}

	/**
	 * 查询所有的表格信息
	 * 
	 * @param userId
	 *            用户ID
	 * 
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List listAllUserForm(String userId)
	throws RemoteException, UrmsException{
		// Same fixed-size wrapping as listAllDictsWithItems, over the user's forms.
		return Arrays.asList(getService().listAllUserForm(userId));
	}

	/**
	 * 查找所有的Form信息
	 * 
	 * @param pageIndex
	 *            当前页(为空则取默认,不分页则为0)
	 * 
	 * @param pageSize
	 *            每页记录数(为空则取默认,不分页则为0)
	 * 
	 * @param userId
	 *            用户ID
	 * @param isMap
	 *            是否查找映射
	 * @return Pagelet 分页对象
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUserForms(int pageIndex, int pageSize, String userId,
			boolean isMap) throws RemoteException, UrmsException {
		return getService().queryUserForms(pageIndex,pageSize,userId,isMap);
	}

	/**
	 * 根据用户ID分页查找表格数据
	 * 
	 * @param userid
	 *            用户ID
	 * @param pageIndex
	 *            当前页(为空则取默认,不分页则为0)
	 * 
	 * @param pageSize
	 *            每页记录数(为空则取默认,不分页则为0)
	 * @return Pagelet
	 * 
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUserForms(String userid, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryUserForms(userid,pageIndex,pageSize);
	}

	/**
	 * 根据用户ID查找表格数据
	 * 
	 * @param userid
	 *            用户ID
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryUserForms(String userid) throws RemoteException,
			UrmsException {
		return Arrays.asList(getService().queryUserForms(userid));

	}

	/**
	 * 编辑 常用表格 信息
	 * 
	 * @param umUserForm
	 *            常用表格
	 * @return void
	 * 
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void updateUserForm(UmUserForm umUserForm)
			throws RemoteException, UrmsException{
		getService().updateUserForm(umUserForm);

	}

	/**
	 * 根据表单代码FormCode查找UserForm对象
	 * 
	 * @param code
	 *            常用表格的业务代码
	 * @return UmUserForm
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmUserForm findUserFormByCode(String code)
			throws RemoteException, UrmsException {
		return getService().findUserFormByCode(code);
	}

	/**
	 * 验证指定的代码，在常用表格中的唯一性
	 * 
	 * @param code  要验证是否存在的代码
	 * @return boolean  表示唯一性
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public boolean isExistUserForm(String code)
			throws RemoteException, UrmsException{
		return getService().isExistUserForm(code);
	}

	/**
	 * 根据登录名查找用户的信息，并返回UmLogon对象的信息
	 * @param logonId 用户登录名
	 * @return UmLogon
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmLogon getLogonInfo(String logonId)
			throws RemoteException, UrmsException{
		// The login id alone selects the one-argument remote getLogonInfo.
		return getService().getLogonInfo(logonId);
	}

	/**
	 * 获得格式形式的结果 --筛选常用表格显示
	 * 
	 * @param formType
	 *            类型号
	 * 
	 * @param userId
	 *            用户ID
	 * 
	 * @return Pagelet
	 * 
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUserFormsByFormtype(String formType, String userId)
			throws RemoteException, UrmsException {
		return getService().queryUserFormsByFormtype(formType,userId);
	}

	/**
	 * 在菜单表中查询指定菜单的所有页面类型
	 * @param menucode 菜单代码
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryPagetypes(String menucode)
			throws RemoteException, UrmsException {
		return getService().queryPagetypes(menucode);
	}

	/**
	 * 查询门户框架中的portlet，根据portletcode/frameid/framesetid
	 * 
	 * @param portletcode
	 * @param frameid
	 * @param framesetid
	 * @return UmPortlet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public  UmPortlet findPortletByCode(String portletcode, String frameid, String framesetid) 
		throws RemoteException, UrmsException{
		return getService().findPortletByCode(portletcode,frameid,framesetid);
	}
	
	/**
	 * 新增表格类型
	 * 
	 * @param umFormtype
	 *            表格类型对象
	 * 
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void createFormtype(UmFormtype umFormtype)
			throws RemoteException, UrmsException{
		getService().createFormtype(umFormtype);
	}

	/**
	 * 更新 表格类型
	 * 
	 * @param umFormtype
	 *            表格类型
	 * @return void
	 * 
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void updateFormtype(UmFormtype umFormtype)
			throws RemoteException, UrmsException{
		getService().updateFormtype(umFormtype);
	}

	/**
	 * 删除表格类型
	 * 
	 * @param idFormtype
	 *            表格类型ID编号
	 * @return void
	 * 
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteFormtype(String idFormtype)
			throws RemoteException, UrmsException{
		getService().deleteFormtype(idFormtype);
	}

	/**
	 * 根据ID编号查找 表格类型的信息
	 * 
	 * @param id
	 *            表格类型ID编号
	 * 
	 * @return UmFormtype
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmFormtype findFormtypeById(String id) throws RemoteException,
			UrmsException {
		return getService().findFormtypeById(id);
	}

	/**
	 * 根据表格类型代码Code查找 FormType的信息
	 * 
	 * @param formtypecode
	 *            表格已有的类型代码
	 * 
	 * @return UmFormtype
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmFormtype findFormtypesByCode(String formtypecode)
			throws RemoteException, UrmsException {
		return getService().findFormtypesByCode(formtypecode);
	}

	/**
	 * 查找所有的FormType
	 * 
	 * @param userId
	 *            用户ID
	 * @param isMap
	 *            是否查找映射
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet listAllFormtype(String userId, boolean isMap)
			throws RemoteException, UrmsException {
		return getService().listAllFormtype(userId,isMap);
	}

	/**
	 * 根据ID号查询FormType信息
	 * 
	 * @param formtypeid
	 *            表格类型编号
	 * @param userId
	 *            用户ID
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryFormtypes(String formtypeid, String userId)
			throws RemoteException, UrmsException {
		return getService().queryFormtypes(formtypeid,userId);
	}

	/**
	 * 格式化所有的FormTypes
	 * 
	 * @param isMap
	 *            是否查找映射
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryFormtypes(boolean isMap) throws RemoteException,
			UrmsException {
		return getService().queryFormtypes(isMap);
	}

	/**
	 * 查找所有的FormTypes信息，并在分页中显示格式
	 * 
	 * @param pageIndex
	 *            当前页(为空则取默认,不分页则为0)
	 * 
	 * @param pageSize
	 *            每页记录数(为空则取默认,不分页则为0)
	 * 
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryFormtype(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryFormtype(pageIndex,pageSize);
	}

	/**
	 * 查询所有的登录日志信息
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List listAllLoginLogs() throws RemoteException, UrmsException{
		// Both branches return the same list, so a null result gives an empty mutable list rather
		// than null.
		Object[] objs = getService().listAllLoginLogs();
		List list = new ArrayList();
		if(objs != null){
			for (int i=0;i<objs.length;i++){
				list.add(objs[i]);
			}
			return list;
		}
		else
			return list;
	}

	/**
	 * 根据开始时间和截止时间查询登录日志信息
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param pageIndex 显示页
	 * @param pageSize 每页记录数
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryLoginLogs(Date startTime, Date endTime,int pageIndex,int pageSize) throws RemoteException, UrmsException{
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(startTime);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endTime);
		// Uses the same Date-to-Calendar conversion and null behaviour as queryDologs, with paging
		// added.
		return getService().queryLoginLogs(startCal,endCal,pageIndex,pageSize);
	}

	/**
	 * 根据表格类型和用户ID分页查找表格数据
	 * @param formType
	 * @param userId
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUserFormsByFormtype(String formType, String userId,int pageIndex,int pageSize) throws RemoteException, UrmsException{
		return getService().queryUserFormsByFormtype(formType,userId,pageIndex,pageSize);
	}
	
	/**
	 * 根据roleId, userId查询UmRoleUser中的对象
	 * @param roleId
	 * @param userId
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryRoleUsers(String roleId, String userId) throws RemoteException, UrmsException {
		return getService().queryRoleUsers(roleId,userId);
	}

	/**
	 * 绑定证书
	 * @param ids
	 * @return boolean
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public boolean bindCerts(String[] ids) throws RemoteException,
			UrmsException {
		return getService().bindCerts(ids);
	}

	/**
	 * 根据ID号查找证书数据
	 * @param id
	 * @return UmCert
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmCert findCertById(String id) throws RemoteException,
			UrmsException {
		return getService().findCertById(id);
	}

	/**
	 * 新增证书
	 * @param umCert
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void createCert(UmCert umCert) throws RemoteException,
			UrmsException {
		getService().createCert(umCert);
	}

	/**
	 * 释放证书的绑定
	 * @param ids
	 * @return boolean
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public boolean freeCerts(String[] ids) throws RemoteException,
			UrmsException {
		return getService().freeCerts(ids);
	}

	/**
	 * 删除证书
	 * @param umCert 证书对象
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteCert(UmCert umCert) throws RemoteException,
			UrmsException {
		getService().deleteCert(umCert);
	}

	/**
	 * 根据用户ID删除证书对象
	 * @param userId 用户ID
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteCertByUserId(String userId) throws RemoteException,
			UrmsException {
		getService().deleteCertByUserId(userId);
	}
	
	/**
	 * 根据证书ID批量删除证书对象
	 * @param ids 证书的主键ID
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteCerts(String[] ids) throws RemoteException,
	UrmsException {
		getService().deleteCerts(ids);
	}

	/**
	 * 按证书唯一标识查找证书
	 * @param thumbPrint
	 * @return UmCert
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmCert getCertByThumbPrint(String thumbPrint)
			throws RemoteException, UrmsException {
		return getService().getCertByThumbPrint(thumbPrint);
	}

	/**
	 * 根据用户ID查找证书
	 * @param thumbPrint 用户ID
	 * @return UmCert
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmCert getCertByUserid(String thumbPrint)
			throws RemoteException, UrmsException {
		return getService().getCertByUserid(thumbPrint);
	}

	/**
	 * 根据证书ID验证是否存在证书表中
	 * @param userid 证书ID
	 * @return boolean
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public boolean isExistCert(String userid) throws RemoteException,
			UrmsException {
		return getService().isExistCert(userid);
	}

	/**
	 * 查询所有的证书
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryAllCerts(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryAllCerts(pageIndex,pageSize);
	}

	/**
	 * 根据查询条件查找证书，返回分页信息
	 * @param umCert 证书对象
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryCerts(UmCert umCert, int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryCerts(umCert,pageIndex,pageSize);
	}

	/**
	 * 更新证书的数据
	 * @param umcert
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void updateCert(UmCert umcert) throws RemoteException, UrmsException {
		getService().updateCert(umcert);

	}

	/**
	 * 将指定机构范围内用户的登录密码初始化
	 * @param orgid  初始化范围机构
	 * @param password  初始化密码
	 * @return boolean
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public boolean initUmUserPassword(String orgid, String password)
			throws RemoteException, UrmsException {
		// The org id and the new password are forwarded as received. The boolean comes straight
		// from the remote call.
		return getService().initUmUserPassword(orgid,password);
	}

	/**
	 * 新增布局信息表
	 * @param layout 布局信息对象
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void createLayout(UmLayout layout) throws RemoteException,
			UrmsException {
		getService().createLayout(layout);
	}

	/**
	 * 删除布局信息
	 * @param ids 布局信息表的ID值
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteLayout(String[] ids) throws RemoteException,
			UrmsException {
		getService().deleteLayout(ids);
	}

	/**
	 * 根据ID号查找布局信息表UmLayout的内容
	 * @param id 布局信息表ID
	 * @return UmLayout
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmLayout findLayoutById(String id) throws RemoteException,
			UrmsException {
		return getService().findLayoutById(id);
	}

	/**
	 * 查询所有的布局信息
	 * @return List 所有布局信息
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryAllLayout() throws RemoteException, UrmsException {
		// Fixed-size view of the returned layouts, with no null test on the array.
		return Arrays.asList(getService().queryAllLayout());
	}

	/**
	 * 更新布局信息
	 * @param layout 布局信息对象
	 * @return void
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void updateLayout(UmLayout layout) throws RemoteException,
			UrmsException {
		getService().updateLayout(layout);
	}

	/**
	 * 查询所有历史版本信息包括补丁信息,分页显示
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryHistoryVersion(int pageIndex, int pageSize)
			throws RemoteException, UrmsException {
		return getService().queryHistoryVersion(pageIndex,pageSize);
	}

	/**
	 * 查询所有历史版本已经发布的补丁
	 * @param version
	 * @return List 所有历史版本已经发布的补丁
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryPatchByVersion(String version) throws RemoteException,
			UrmsException {
		return Arrays.asList(getService().queryPatchByVersion(version));
	}

	/**
	 * 根据版本查询所有相关的升级数据
	 * @param version
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryVersionsByVersion(String version) throws RemoteException,
			UrmsException {
		return Arrays.asList(getService().queryVersionsByVersion(version));
	}

	/**
	 * 根据用户的登录ID查询用户管理员表中相关信息
	 * @param logonId 用户登录名
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryUserByLogonId(String logonId) throws RemoteException,
			UrmsException {
		// Fixed-size view as above; a null array throws NullPointerException.
		return Arrays.asList(getService().queryUserByLogonId(logonId));
	}

	/**
	 * 分页查询指定角色中的用户
	 * @param roleId
	 * @param userId
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryRoleUsers(String roleId, String userId, int pageIndex,
			int pageSize) throws RemoteException, UrmsException {
		return getService().queryRoleUsers(roleId,userId,pageIndex,pageSize);
	}

	/**
	 * 查询所有发布的补丁的ID数组
	 * @return Object[]
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Object[] queryPatchNum() throws RemoteException, UrmsException {
		return getService().queryPatchNum();
	}

	/**
	 * 根据用户表单代码、用户表单名称分页查找表格数据
	 * @param formCode
	 * @param formName
	 * @param userId
	 * @param isMap
	 * @param pageIndex
	 * @param pageSize
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUserForms(String formCode, String formName,String userId, boolean isMap,int pageIndex,int pageSize) throws RemoteException, UrmsException {
		return getService().queryUserForms(formCode,formName,userId, isMap,pageIndex,pageSize);
	}

	/**
	 * 按用户的姓名查找用户
	 * @param userName 用户名
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryUsersByName(String userName) throws RemoteException,
			UrmsException {
		return getService().queryUsersByName(userName);
	}

	/**
	 * 创建用户映射关系
	 * @param userid  用户id
	 * @param logonid 所要映射的用户id
	 * @param syscode 所属系统
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void createUserMapping(String userid, String[] logonid,String[] syscode) throws RemoteException, UrmsException{
		getService().createUserMapping(userid, logonid, syscode);
	}

	/**
	 * 根据userId删除对应用户映射信息。
	 * @param userId 用户id
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteUserMappingByUserId(String userId) throws RemoteException, UrmsException{
		getService().deleteUserMappingByUserId(userId);
	}

	/**
	 * 根据userId查询用户映射表中对应数据
	 * @param userId
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryUserMappingByUserId(String userId) throws RemoteException, UrmsException{
		// Fixed-size view of the user's mappings; the array from the service must not be null.
		return Arrays.asList(getService().queryUserMappingByUserId(userId));
	}

	/**
	 * 根据userId和syscode查询用户映射表中对应数据
	 * @param userId
	 * @param sysCode
	 * @return UmUserMapping
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmUserMapping findUserMappingByUserIdAndSysCode(String userId, String sysCode) throws RemoteException, UrmsException{
		return getService().findUserMappingByUserIdAndSysCode(userId, sysCode);
	}

	/**
	 * 根据组织机构id查询所有用户(包括虚岗用户),按姓名排序
	 * @param orgid 组织机构ID
	 * @param pageIndex 当前页
	 * @param pageSize 每页记录数
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryOrgAllUsers(String orgid, int pageIndex, int pageSize)
	throws RemoteException, UrmsException{
		return getService().queryOrgAllUsers(orgid,pageIndex,pageSize);
	}

	/**
	 * 执行数据ddl，修改表结构或者更新建表文件解析sql，函数
	 * @param ddl 更新DDL的字符串
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void executeDDL(String ddl) throws RemoteException, UrmsException{
		// The DDL string is forwarded unchanged; nothing here parses it.
		getService().executeDDL(ddl);
	}

	/**
	 * 根据userid和menuid得到相关联的menuitem runtree左树
	 * @param userId 用户ID
	 * @param menuId 菜单ID
	 * @return Pagelet
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public Pagelet queryMenuitemsByUserIdAndMenuId(String userId, String menuId) throws RemoteException, UrmsException{
		return getService().queryMenuitemsByUserIdAndMenuId(userId,menuId);
	}

	/**
	 * 通过对应查询条件获取当前删除信息
	 *@param id
	 *@param type
	 *@return List 
	 *@throws RemoteException
	 *@throws UrmsException
	 */
	public List listRubbTablesByIdType(String id,String type) throws RemoteException, UrmsException{
		Object[] obj = getService().listRubbTablesByIdType(id,type);
		// A null result gives Collections.EMPTY_LIST, which is immutable and shared, so callers
		// must not add to it. Otherwise the result is a fixed-size view of the array.
		if(obj!=null)
			return Arrays.asList(obj);
		else
			return Collections.EMPTY_LIST;
	}

	/**
	 * 把配置文件中信息通过回收站中信息获取
	 *@param recycle 回收站对象
	 *@throws RemoteException
	 *@throws UrmsException
	 */
	public void deleteDataToXml(UmRecycleBin recycle) throws RemoteException, UrmsException{
		getService().deleteDataToXml(recycle);
	}

	/**
	 * 对应业务回收站查询条件的获取
	 *@return Object[]
	 *@throws RemoteException
	 *@throws UrmsException
	 */
	public Object[] listTypes() throws RemoteException, UrmsException{
		return getService().listTypes();
	}

	/**
	 * 对应查询条件获得回收站信息
	 *@param pageIndex
	 *@param pageSize
	 *@throws RemoteException
	 *@throws UrmsException
	 */
	public Pagelet queryRecyclesByType(String type,String quickOrder,int pageIndex,int pageSize) throws RemoteException, UrmsException{
		return getService().queryRecyclesByType(type,quickOrder,pageIndex,pageSize);
	}

	/**
	 * 回收站对象的恢复功能
	 *@param idArray
	 *@param paraMap 参数
	 *@throws RemoteException
	 *@throws UrmsException
	 */
	public String revertRecycles(String[] idArray,HashMap paraMap) throws RemoteException, UrmsException{
		// paraMap is converted with MapItemHelper.toUmMapItem before the call, as in
		// queryMonitors. The returned string comes straight from the service.
		return getService().revertRecycles(idArray,MapItemHelper.toUmMapItem(paraMap));
	}

	/**
	 * 批量删除回收站功能
	 * @param recArr 回收站对象数组
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public void deleteRecycles(UmRecycleBin[] recArr)throws RemoteException, UrmsException{
		getService().deleteRecycles(recArr);
	}

	/**
	 * 恢复回收功能
	 * @param dataids 恢复数组
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public String validateRevertData(String[] dataids)throws RemoteException, UrmsException{
		return getService().validateRevertData(dataids);
	}

	/**
	 * 根据业务回收站id值得到业务回收站对象。
	 * @param id 业务回收站id值
	 * @return UmRecycleBin
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public UmRecycleBin findRecycleById(String id)throws RemoteException, UrmsException{
		return getService().findRecycleById(id);
	}

	/**
	 * 新增UmWebformSearch对象
	 */
	public void createWebformSearch(UmWebformSearch webformSearch)throws RemoteException, UrmsException{
		getService().createWebformSearch(webformSearch);
	}

	/**
	 * 新增UmWebformSearchitem对象
	 */
	public void createWebformSearchitem(UmWebformSearchitem webformSearchitem)throws RemoteException, UrmsException{
		getService().createWebformSearchitem(webformSearchitem);
	}

	/**
	 * 删除UmWebformSearch对象
	 */
	public void deleteWebformSearch(UmWebformSearch webformSearch)throws RemoteException, UrmsException{
		getService().deleteWebformSearch(webformSearch);
	}
	/**
	 * 根据ID删除UmWebformSearch对象
	 */
	public void deleteWebformSearch(String webformSearchId)throws RemoteException, UrmsException{
		getService().deleteWebformSearch(webformSearchId);
	}
	
	/**
	 * 删除UmWebformSearchitem对象
	 */
	public void deleteWebformSearchitem(UmWebformSearchitem webformSearchitem)throws RemoteException, UrmsException{
		getService().deleteWebformSearchitem(webformSearchitem);
	}
	/**
	 * 根据ID删除UmWebformSearchitem对象
	 */
	public void deleteWebformSearchitem(String webformSearchitemId)throws RemoteException, UrmsException{
		getService().deleteWebformSearchitem(webformSearchitemId);
	}
	
	
	/**
	 * 根据ID查询UmWebformSearch对象
	 */
	public UmWebformSearch findWebformSearchById(String id)throws RemoteException, UrmsException{
		return getService().findWebformSearchById(id);
	}
	
	
	/**
	 * 根据ID查询UmWebformSearchitem对象
	 */
	public UmWebformSearchitem findWebformSearchitemById(String id)throws RemoteException, UrmsException{
		return getService().findWebformSearchitemById(id);
	}
	
	
	/**
	 * 根据CODE查询UmWebformSearchitem对象
	 */
	public UmWebformSearchitem findWebformSearchitemsByCode(String webformSearchitemCode)throws RemoteException, UrmsException{
		return getService().findWebformSearchitemsByCode(webformSearchitemCode);
	}
	
	
	/**
	 * 根据CODE查询UmWebformSearch对象
	 */
	public UmWebformSearch  findWebformSearchsByCode(String webformSearch)throws RemoteException, UrmsException{
		return getService().findWebformSearchsByCode(webformSearch);
	}
	
	
	
	/**
	 * 分页显示UmWebformSearch
	 */
    public Pagelet queryWebformSearch(int pageIndex, int pageSize) throws RemoteException, UrmsException{
    	return getService().queryWebformSearch(pageIndex, pageSize);
    }
	
    
    
    /**
	 * 分页显示UmWebformSearchitem
	 */
    public Pagelet queryWebformSearchitem(int pageIndex, int pageSize) throws RemoteException, UrmsException{
    	return getService().queryWebformSearchitem(pageIndex, pageSize);
    }
		
    
    
    /**
	 * 分页显示UmWebformSearchitem
	 */
	public Pagelet queryWebformSearchitems(int pageIndex, int pageSize, String webformSearchitemCode) throws RemoteException, UrmsException{
		return getService().queryWebformSearchitems(pageIndex, pageSize, webformSearchitemCode);
	}
    
	
	
	 /**
	 * 根据UmWebformSearch代码查询UmWebformSearchitem
	 */
	public Pagelet queryWebformSearchitems(String webformSearchCode) throws RemoteException, UrmsException{
		return getService().queryWebformSearchitems(webformSearchCode);
	}

	
	
	/**
	 * 分页显示UmWebformSearch
	 */
	 public Pagelet queryWebformSearchs(int pageIndex, int pageSize, String webformtype) throws RemoteException, UrmsException{
		 return getService().queryWebformSearchs(pageIndex, pageSize, webformtype);
	 }
	 
	 
	 
	 /**
	 * 分页显示UmWebformSearch
	 */
	public Pagelet queryWebformSearchs(String webformSearch, String webformSearchname, int pageIndex, int pageSize, String webformtype) throws RemoteException, UrmsException{
		return getService().queryWebformSearchs(webformSearch, webformSearchname, pageIndex, pageSize, webformtype);
	}
	
	
	 /**
	 * 根据类型查询UmWebformSearch
	 */
	public Pagelet queryWebformSearchs(String webformtype) throws RemoteException, UrmsException{
		return getService().queryWebformSearchs(webformtype);
	}

	
	
	/**
	 * 更新UmWebformSearch对象
	 */
	 public void updateWebformSearch(UmWebformSearch webformSearch) throws RemoteException, UrmsException{
		 getService().updateWebformSearch(webformSearch);
	 }
	 
	 
	 /**
	 * 更新UmWebformSearchitem对象
	 */
	public void updateWebformSearchitem(UmWebformSearchitem webformSearchitem) throws RemoteException, UrmsException{
		getService().updateWebformSearchitem(webformSearchitem);
	}
	
	
	
	/**
	 * 批量新增UmWebformSearchitem对象
	 */
	public void createWebformSearchitems(String webformsearchcode, UmWebformSearchitem[] webformSearchitems) throws RemoteException, UrmsException{
		getService().createWebformSearchitems(webformsearchcode, webformSearchitems);
	}
	
	/**
	 * 根据机构名称和机构类型查询组织机构
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryOrg(String orgname,String orgtype) throws RemoteException, UrmsException{
		// Copies into a new ArrayList, so the list is mutable and empty when the service returns
		// null or an empty array.
		Object[] objs=getService().queryOrg(orgname,orgtype);
		List list=new ArrayList();
		if(objs!=null&& objs.length >0){
			list.addAll(Arrays.asList(objs));
		}
		return list;	
	}
	
	/**
	 * 根据扩展属性值查询组织机构
	 *@param attribute 扩展属性
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryOrgByAttribute(String attribute) throws RemoteException, UrmsException{
		Object[] objs=getService().queryOrgByAttribute(attribute);
		List list=new ArrayList();
		if(objs!=null&&objs.length > 0){
			list.addAll(Arrays.asList(objs));
		}
		return list;	
	}
	
	/**
	 * 按角色代码和部门ID查找员工
	 * @param rolecode 角色代码
	 * @param orgid 部门ID
	 * @return List
	 * @throws RemoteException
	 * @throws UrmsException
	 */
	public List queryUsers(String rolecode,String orgid) throws RemoteException,UrmsException{
		// Returns a List, unlike the Pagelet-returning queryUsers overloads, and builds it the
		// same way as queryOrg above.
		Object[] objs=getService().queryUsers(rolecode, orgid);
		List list=new ArrayList();
		if(objs!=null&&objs.length > 0){
			list.addAll(Arrays.asList(objs));
		}
		return list;	
	}
	
	public void deleteWorkItemCfgs(String status) throws RemoteException, UrmsException{
		 getService().deleteWorkItemCfgs(status);
	}
	
	public List listWorkItemCfgs(String status) throws RemoteException, UrmsException {
		// Both listWorkItemCfgs overloads wrap the remote array with Arrays.asList and have no
		// null test.
		return Arrays.asList(getService().listWorkItemCfgs(status));
	}
	
	public List listWorkItemCfgs(String status,String isshow) throws RemoteException, UrmsException {
		return Arrays.asList(getService().listWorkItemCfgs(status,isshow));
	}
	
	public void createWorkItemCfg(UmWorkItemCfg umworkitemcfg) throws RemoteException, UrmsException{
		getService().createWorkItemCfg(umworkitemcfg);
	}
	
	public void createWorkItemCfgs(List umworkitemcfgs) throws RemoteException, UrmsException{
		// The list becomes an Object[] through toArray for the remote call; a null list throws
		// NullPointerException here.
		getService().createWorkItemCfgs(umworkitemcfgs.toArray());
	}
	
	public void createSuperviseCfg(UmSuperviseCfg umsupervisecfg) throws RemoteException, UrmsException{
		getService().createSuperviseCfg(umsupervisecfg);
	}
	
	public void deleteSuperviseCfg(UmSuperviseCfg umsupervisecfg) throws RemoteException, UrmsException{
		getService().deleteSuperviseCfg(umsupervisecfg);
	}
	
	public UmSuperviseCfg findSuperviseCfgByUmsvid(String umsvid) throws RemoteException, UrmsException{
		return getService().findSuperviseCfgByUmsvid(umsvid);
	}
	
	public void updateSuperviseCfg(UmSuperviseCfg umsupervisecfg) throws RemoteException, UrmsException{
		getService().updateSuperviseCfg(umsupervisecfg);
	}
	

	public UmSuperviseCfg findSuperviseCfgByProcessinstanceid(String processinstanceid) throws RemoteException, UrmsException{
		return getService().findSuperviseCfgByProcessinstanceid(processinstanceid);
	}
	
	public List querySuperviseCfgsMature() throws RemoteException, UrmsException{
		// Fixed-size view of the returned configs, with no null test on the array.
		return Arrays.asList(getService().querySuperviseCfgsMature());
	}
	
	public void createSupervisMsg(UmSuperviseMsg umsupervisemsg) throws RemoteException, UrmsException{
		getService().createSupervisMsg(umsupervisemsg);
	}
	
	public List querySuperviseMsgByCfgId(String umsupervisecfgid) throws RemoteException, UrmsException{
		return Arrays.asList(getService().querySuperviseMsgByCfgId(umsupervisecfgid));
	}
	
	public void updateSuperviseMsg(UmSuperviseMsg umsupervisemsg) throws RemoteException, UrmsException{
		getService().updateSuperviseMsg(umsupervisemsg);
	}
	
	public Object[] filterBelongGroup(Object []participants,String executorid,String filterExp,int level) throws RemoteException, UrmsException{
		return getService().filterBelongGroup(participants,executorid,filterExp,level);
	}
	public Pagelet doFind(String hql,String countHQL,Object[]values,int pageIndex,int pageSize) throws UrmsException,RemoteException{
		// Sends both the data query and a separate count query with the shared values and paging.
		return getService().doFind(hql, countHQL,values, pageIndex, pageSize);
	}

	public Pagelet queryRoleUsersByRolecode(String rolecode) throws UrmsException,
			RemoteException {
		return getService().queryRoleUsersByRolecode(rolecode);
	}

	public Pagelet queryRoleUsersByRolecode(String rolecode, String userid)
			throws UrmsException, RemoteException {
		return getService().queryRoleUsersByRolecode(rolecode, userid);
	}

	public void createShortcutmenu(UmShortcutmenu umShortcutmenu)
	throws UrmsException, RemoteException {
		getService().createShortcutmenu(umShortcutmenu);
	}

	public void deleteShortcutmenu(UmShortcutmenu umShortcutmenu)
	throws UrmsException, RemoteException {
		getService().deleteShortcutmenu(umShortcutmenu);
	}

	public void deleteShortcutmenu(String shortcutmenuId)
			throws UrmsException, RemoteException {
		getService().deleteShortcutmenu(shortcutmenuId);
	}

	public UmShortcutmenu findShortcutmenu(String menuid, String userid) throws UrmsException, RemoteException{
		return getService().findShortcutmenu(menuid,userid);
	}

	public UmShortcutmenu findShortcutmenuById(String id) throws UrmsException, RemoteException{
		return getService().findShortcutmenuById(id);
	}

	public Pagelet queryShortcutmenus(String userid, String type) throws UrmsException, RemoteException{
		// This two-argument form fetches the stored shortcuts that the four-argument overload
		// below filters.
		return getService().queryShortcutmenus(userid,type);
	}

	public void updateShortcutmenu(UmShortcutmenu umShortcutmenu) throws UrmsException, RemoteException{
		getService().updateShortcutmenu(umShortcutmenu);
	}

	/**
	 * Returns up to number of the user's stored shortcut menus, each resolved to a leaf menu
	 * reachable through the user's menus in the given systems.
	 */
	public Pagelet queryShortcutmenus(String userid, String type,int number, List systemList) throws UrmsException, RemoteException{
		
		// With no systemList given, the user's login systems are used, minus any whose extprop
		// contains WORK=ALL. A list passed in by the caller is used as is, with no filtering.
		if(systemList==null){
			systemList= new ArrayList();
			List sysList = new ArrayList();
			// sysPagelet is used without a null test, so the remote queryLoginSystems must return
			// a Pagelet.
			Pagelet sysPagelet=queryLoginSystems(userid);
			Object[]objsys=sysPagelet.getPageList();
			if(objsys!=null){
				sysList=Arrays.asList(objsys);
			}
			if(sysList==null)sysList= new ArrayList();

			// The loop runs from the end, so the derived list holds the systems in reverse of the
			// service's order. For example, [A, B, C] with B marked WORK=ALL gives [C, A].
			for(int i=sysList.size()-1;i>=0;i--){
			UmSystem sys=(UmSystem)sysList.get(i);
				String ext=sys.getExtprop();
				// A null extprop counts as empty, so that system is kept.
				ext=ext==null?"":ext;
			if(ext.indexOf("WORK=ALL")==-1){
			systemList.add(sys);
			}
			}
		}
		Map menuMap = new HashMap();
		for (int i = 0; i < systemList.size(); i++) {
		List childrenListtemp = new ArrayList();
		UmSystem sys = (UmSystem) systemList.get(i);
		if(sys!=null){
		String sysCode = sys.getSyscode();
		// Menus come from URMSConfig.getUserMenus for each system code, not from this adaptor's
		// remote queries.
		UmMenu[] menus = URMSConfig.getUserMenus(sysCode, userid);
		if(menus!=null){
		for(int j=0;j<menus.length;j++){
		childrenListtemp=new ArrayList();
		UmMenu menu = menus[j];
		String menuid=menu.getMenuid();
		UmMenu[] menuchild = menu.getChildren();
		// getChildren must not return null, because its length is read without a test.
		int length = menuchild.length;
		for (int k=0;k<length;k++) {
		UmMenu children = menuchild[k];
		if (children != null) {
		// Top-level menus never enter the map, only their descendants, and of those only leaves,
		// meaning children whose getSize is 0. Deeper levels are walked by setChildrenMap.
		if (children.getSize() > 0) {
		setChildrenMap(children,menuMap);
		} else {
			String childrenmenuid = children.getMenuid();
			// Keyed by menuid. A leaf id met again in a later system or branch replaces the
			// earlier menu.
			menuMap.put(childrenmenuid, children);
		}
		}
		}

		}
		}
		}
		}
		Pagelet shortcutmenuPagelet = new Pagelet();
		List shortcutmenuList = new ArrayList();
		// The user's stored shortcuts of the given type are matched against the leaf map in the
		// order the service returns them.
		Pagelet fiexpagelet=queryShortcutmenus(userid, type);
		Object[]fiexobj=fiexpagelet.getPageList();
		List fiexlist=null;
		if(fiexobj!=null){
		fiexlist=Arrays.asList(fiexobj);
		}
		if(fiexlist==null)fiexlist= new ArrayList();
		// num starts at 1 and grows with each match, so at most number menus are kept; a number of
		// 0 or less keeps none.
		int num=1;
		for(int i=0;i<fiexlist.size();i++){
		if(num<=number){
		UmShortcutmenu shortcutmenu=(UmShortcutmenu)fiexlist.get(i);
		String menuid=shortcutmenu.getMenuid();
		UmMenu menu=(UmMenu) menuMap.get(menuid);
		// Shortcuts whose menu is not a reachable leaf are skipped and do not count toward number.
		// For example, number 2 and shortcuts [A, B, C] with B absent give [A, C].
		if(menu!=null){
		num++;
		shortcutmenuList.add(menu);
		}
		}
		}
		// Only the page list is set on the returned Pagelet; its other fields keep their defaults.
		shortcutmenuPagelet.setPageList(shortcutmenuList.toArray());
		return shortcutmenuPagelet;
	}
	  /**
	   * Maps each top-level menuid to the leaf menus beneath it, collected depth-first. The system
	   * list is chosen by the same rules as in queryShortcutmenus.
	   */
	  public Map queryLeafMenus(String userid,List systemList) throws UrmsException, RemoteException{
		    Map childrenMap=new HashMap();
		    if(systemList==null){
				systemList= new ArrayList();
				List sysList = new ArrayList();
				Pagelet sysPagelet=queryLoginSystems(userid);
				Object[]objsys=sysPagelet.getPageList();
				if(objsys!=null){
					sysList=Arrays.asList(objsys);
				}
				if(sysList==null)sysList= new ArrayList();

				for(int i=sysList.size()-1;i>=0;i--){
				UmSystem sys=(UmSystem)sysList.get(i);
					String ext=sys.getExtprop();
					ext=ext==null?"":ext;
				if(ext.indexOf("WORK=ALL")==-1){
				systemList.add(sys);
				}
				}
			}

			for (int i = 0; i < systemList.size(); i++) {
			List childrenListtemp = new ArrayList();
			UmSystem sys = (UmSystem) systemList.get(i);
			if(sys!=null){
			String sysCode = sys.getSyscode();
			UmMenu[] menus = URMSConfig.getUserMenus(sysCode, userid);
			if(menus!=null){
			for(int j=0;j<menus.length;j++){
			// Each top-level menu gets a fresh list, so one with no children maps to an empty
			// list.
			childrenListtemp=new ArrayList();
			UmMenu menu = menus[j];
			String menuid=menu.getMenuid();
			UmMenu[] menuchild = menu.getChildren();
			int length = menuchild.length;
			for (int k=0;k<length;k++) {
			UmMenu children = menuchild[k];
			if (children != null) {
			if (children.getSize() > 0) {
			// Subtrees are flattened by setChildrenList, so direct and deeper leaves mix in
			// visiting order. For example, a child X with leaves x1 and x2 followed by a leaf Y
			// gives [x1, x2, Y].
			setChildrenList(children,childrenListtemp);
			} else {
				String childrenmenuid = children.getMenuid();
				childrenListtemp.add(children);
			}
			}
			}
			// Keyed by the top-level menuid. If the same id appears in two systems, only the later
			// system's list is kept.
			childrenMap.put(menuid,childrenListtemp);
			}
			}
			}
			}
	  	return childrenMap;
		  
	  }
	  // 递归方法截取最叶子节点
			private void setChildrenList(UmMenu unmenu,List childrenListtemp){
				UmMenu[] menuchild = unmenu.getChildren();
				int length = menuchild.length;
				for (int k=0;k<length;k++) {
				UmMenu children = menuchild[k];
				if (children != null) {
				if (children.getSize() > 0) {
				setChildrenList(children,childrenListtemp);
				} else {
					childrenListtemp.add(children);
				}
				}
				}
				
			}
			// 递归方法截取最叶子节点
			private void setChildrenMap(UmMenu unmenu,Map menuMap){
			// Same walk as setChildrenList, but it stores each leaf in menuMap under its menuid,
			// overwriting any earlier entry with that id.
			UmMenu[] menuchild = unmenu.getChildren();
			int length = menuchild.length;
			for (int k=0;k<length;k++) {
			UmMenu children = menuchild[k];
			if (children != null) {
			if (children.getSize() > 0) {
			setChildrenMap(children,menuMap);
			} else {
			String childrenmenuid = children.getMenuid();
			menuMap.put(childrenmenuid, children);
			}
			}
			}

		     	
			}

			public Pagelet queryReptypes() throws RemoteException, UrmsException {
				return getService().queryReptypes();
			}

			public UmReptype findReptypeById(String id) throws UrmsException,
					RemoteException {
				return getService().findReptypeById(id);
			}

			public Pagelet queryReptypes(String reptypeid, String userId)
					throws UrmsException, RemoteException {
				// The reptype id and user id are forwarded together; the no-argument overload
				// above calls a different remote method.
				return getService().queryReptypes(reptypeid,userId);
			}

			public void updateReptype(UmReptype umReptype) throws UrmsException,
					RemoteException {
				getService().updateReptype(umReptype);
			}

			public void createReptype(UmReptype umReptype) throws UrmsException,
					RemoteException {
				getService().createReptype(umReptype);
			}

			public void deleteReptype(String idReptype) throws UrmsException,
					RemoteException {
				getService().deleteReptype(idReptype);
			}

			public Pagelet listAllReptype(String userId) throws UrmsException,
					RemoteException {
				return getService().listAllReptype(userId);
			}

			public UmReptype findReptypesByCode(String reptypecode)
					throws UrmsException, RemoteException {
				return getService().findReptypesByCode(reptypecode);
			}

			public Pagelet queryUserReps(String repCode, String repName,
					String userId, int pageIndex, int pageSize)
					throws UrmsException, RemoteException {
				// The code and name filters come before userId and the paging values, in the order
				// the remote call expects.
				return getService().queryUserReps(repCode,repName,userId,pageIndex,pageSize);
			}

			public UmUserRep findUserRepById(String id) throws UrmsException,
					RemoteException {
				
				return getService().findUserRepById(id);
			}

			public void updateUserRep(UmUserRep umUserRep) throws UrmsException,
					RemoteException {
				getService().updateUserRep(umUserRep);
			}

			public void createUserRep(UmUserRep umUserRep) throws UrmsException,
					RemoteException {
				getService().createUserRep(umUserRep);

			}

			public void deleteUserReps(String[] ids) throws UrmsException,
					RemoteException {
				getService().deleteUserReps(ids);

			}

			public Pagelet queryUserReps(int pageIndex, int pageSize,
					String userId) throws UrmsException, RemoteException {
				// Here pageIndex and pageSize come before userId, unlike the filtered overload
				// above. Each is forwarded in its own order.
				return getService().queryUserReps(pageIndex,pageSize,userId);
			}

			public Pagelet queryUserRepsByReptype(String repType, String userId,
					int pageIndex, int pageSize) throws UrmsException,
					RemoteException {
				return getService().queryUserRepsByReptype(repType,userId,pageIndex,pageSize);
			}

			public UmUserRep findUserRepByCode(String code) throws UrmsException,
					RemoteException {
				return getService().findUserRepByCode(code);
			}
			
			public String getUrmsDDL(String clazzName,String type) throws UrmsException,
					RemoteException {
				// clazzName and type are forwarded unchanged, and the DDL text is returned exactly
				// as the service produces it.
				return getService().getUrmsDDL(clazzName, type);
			}
}
