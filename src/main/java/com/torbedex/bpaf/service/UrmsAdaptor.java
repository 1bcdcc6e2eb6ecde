/*
 * Declares one stateless contract through which callers create, update, delete, find and query the
 * imported Um* model records, plus a few lookups of the workflow WfSyscode and WfApptype records.
 * Every method declares both java.rmi.RemoteException and UrmsException, so each call site must
 * catch or rethrow both, and a call can fail in transport as well as in the backend. Single-record
 * finders return one model object. Queries mostly return the urms Pagelet, but some return a raw
 * List, Map, Object[] or String, or, for the workflow lookups including findWfApptypeBySyscodeid,
 * the wfengine Pagelet. Many operations come as overloads that add pageNo and pageSize ints or
 * extra filter Strings.
 */
package com.torbedex.bpaf.service;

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
import com.torbedex.wfengine.definition.model.WfApptype;
import com.torbedex.wfengine.definition.model.WfSyscode;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only abstract declarations, so any implementing class must give a body for every method
 * listed here. Adding a method breaks compilation of each implementor until it does the same. The
 * public modifier on each member is implied for interface methods, so dropping it changes nothing.
 */
public interface UrmsAdaptor {
	/**
	 * Hands back the UrmsService object itself instead of forwarding one call. Calls a caller then
	 * makes on that service go to it directly and do not pass through any of the methods declared
	 * here.
	 */
	public UrmsService getService() throws RemoteException, UrmsException; 
	public void createUser(UmUser user) throws RemoteException, UrmsException; 
    public void updateUser(UmUser user) throws RemoteException, UrmsException; 
    /**
     * These user finders all take one String and differ only by name. Passing a logon id to
     * findUserById, or a user id to findUserByLogonid, still compiles, so the caller must pick the
     * method that matches the key it holds.
     */
    public UmUser findUserById(String userId) throws RemoteException, UrmsException; 
    public UmUser findUserByLogonid(String logonid) throws RemoteException, UrmsException; 
    public UmUser findUserByFullName(String userName)  throws UrmsException,RemoteException;
    public UmUser findUserBySapid(String sapid) throws UrmsException,RemoteException;
    /**
     * Takes the logon id first and the user id second. Both are Strings, so swapped arguments
     * compile without complaint. The primitive boolean result can never be null.
     */
    public boolean isExistUser(String logonid,String userId) throws UrmsException,RemoteException;
    /**
     * Takes the code before the name. As with isExistUser, two String parameters give no
     * compile-time guard against passing them in the wrong order.
     */
    public boolean isExistOrg(String orgCode,String orgName) throws UrmsException,RemoteException;
	/**
	 * Returns a raw List rather than a Pagelet, so elements come back as Object and must be cast.
	 * A wrong cast fails only at run time, with ClassCastException. The two-String overload
	 * further down also returns a raw List.
	 */
	public List queryOrg(String queryWord) throws UrmsException, RemoteException;
    public Pagelet listAllOrgs() throws RemoteException, UrmsException; 
    public void deleteUserById(String userId) throws RemoteException, UrmsException; 
    /**
     * This overload takes no page arguments. The next one adds pageNo and pageSize, and Java picks
     * between them by argument count alone.
     */
    public Pagelet queryOrgUsers(String orgId) throws RemoteException, UrmsException; 
    public Pagelet queryOrgUsers(String orgId,int pageNo,int pageSize) throws RemoteException, UrmsException; 
    /**
     * Overloads of queryUsers split by parameter list. The one-String, the String-int-int, the
     * three-String and the five-argument forms return Pagelet, but the two-String form returns a
     * raw List. For example, queryUsers("a", "b") binds to the List version, while queryUsers("a",
     * "b", "c") binds to a Pagelet version.
     */
    public Pagelet queryUsers(String queryWord) throws RemoteException, UrmsException;
    public Pagelet queryUsersByName(String userName)throws RemoteException, UrmsException; 
    public Pagelet queryUsers(String queryWord,int pageNo,int pageSize) throws RemoteException, UrmsException;
    public Pagelet queryAllUsers(String CONDITIONSTR) throws RemoteException, UrmsException;
    public void createOrg(UmOrg org) throws RemoteException, UrmsException; 
    public void updateOrg(UmOrg org) throws RemoteException, UrmsException; 
    /**
     * Exists both with and without a trailing boolean. The signatures do not say which boolean
     * value the one-argument form corresponds to, so code switching between the two forms should
     * not assume they are equivalent.
     */
    public void updateOrgRefData(String orgId) throws RemoteException, UrmsException; 
	public void updateOrgRefData(String orgId, boolean isorgs) throws RemoteException, UrmsException;
	/**
	 * Takes six Strings, and the next method takes the same six in the same order. Any two
	 * arguments can be swapped without a compile error, so the position of each value has to be
	 * checked by hand.
	 */
	public void updateOrgChildrens(String orgId,String sysCode,String xmlData,String sequence,String queryWord,String parentId) throws RemoteException, UrmsException; 
	public void updateOrgChildrensUser(String orgId,String sysCode,String xmlData,String sequence,String queryWord,String parentId) throws RemoteException, UrmsException; 	
	public UmOrg findOrgById(String orgId) throws RemoteException, UrmsException; 
    public UmOrg findOrgByCode(String orgCode) throws RemoteException, UrmsException;
    public UmOrg findOrgBySapid(String sapid) throws RemoteException, UrmsException;
    public void deleteOrgById(String orgId) throws RemoteException, UrmsException; 
    /**
     * Returns a Pagelet, not a single UmOrg, even though the name reads as one root. The overload
     * below narrows the root by an organization code.
     */
    public Pagelet getOrgRoot() throws RemoteException, UrmsException; 
    public Pagelet getFlamexml() throws RemoteException, UrmsException; 
    public Pagelet getOrgRoot(String orgCode) throws RemoteException, UrmsException; 
    public Pagelet queryOrgChildrens(String orgId) throws RemoteException, UrmsException; 
    /**
     * Adds an orderBy String to the one-argument form. Its content is passed through as given, and
     * the signature puts no constraint on it.
     */
    public Pagelet queryOrgChildrens(String orgId,String orderBy) throws RemoteException, UrmsException; 
    public Pagelet queryOrgTree(String userId) throws RemoteException, UrmsException;
	public void createSystem(UmSystem system) throws RemoteException, UrmsException; 
    public void updateSystem(UmSystem system) throws RemoteException, UrmsException; 
	public void deleteSystemById(String systemId) throws RemoteException, UrmsException; 
    public UmSystem findSystemById(String systemId) throws RemoteException, UrmsException; 
    public UmSystem findSystemsBySyscode(String systemCode) throws RemoteException, UrmsException; 
    /**
     * querySystems is overloaded on int and String. Java resolves by static type: querySystems(3)
     * binds the int orgId form, querySystems("3") the queryWord form, and querySystems(3, 20) the
     * pageNo and pageSize form. Changing a literal's type therefore changes which query runs.
     */
    public Pagelet querySystems(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet querySystems(String queryWord) throws RemoteException, UrmsException; 
    public Pagelet querySystems(int orgId) throws RemoteException, UrmsException;
    public Pagelet queryAllSystems() throws RemoteException, UrmsException;
    /**
     * Combines a keyword, a system code, an int organization id and a page number, with no
     * pageSize argument, unlike the other paged forms.
     */
    public Pagelet querySystems(String queryWord,String sCode,int orgId,int pageNo) throws RemoteException, UrmsException;
	public void createApptype(UmApptype apptype) throws RemoteException, UrmsException; 
    public void updateApptype(UmApptype apptype) throws RemoteException, UrmsException; 
    public void deleteApptypeById(String apptypeId) throws RemoteException, UrmsException;
    public UmApptype findApptypeById(String appTypeId) throws RemoteException, UrmsException; 
    /**
     * queryApptypes is overloaded on int paging, String filters and a single String. In the six-
     * and five-argument forms, attributeId and status are primitive ints, so they cannot be left
     * null. The six-argument form differs from the five only by a trailing sequence String.
     */
    public Pagelet queryApptypes(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet queryApptypes(int pageNo,int pageSize,String sysCode) throws RemoteException, UrmsException; 
    public Pagelet queryApptypes(String appType,String appTypeName,int attributeId,int status,String sysCode,String sequence) throws RemoteException, UrmsException; 
    public Pagelet queryApptypes(String appType,String appTypeName,int attributeId,int status,String sysCode) throws RemoteException, UrmsException; 
    /**
     * Both the input values and the result are Object[], so the compiler checks no element types.
     * The caller owns the meaning of each element and must cast what comes back.
     */
    public Object[] filterBelongGroup(Object[] values,String sysCode, String CONDITIONSTR, int pageNo)throws RemoteException, UrmsException;
    public UmApptype findApptypeByApptype(String appType) throws RemoteException, UrmsException; 
    public void createRole(UmRole role) throws RemoteException, UrmsException; 
    public void updateRole(UmRole role) throws RemoteException, UrmsException; 
    public void deleteRoleById(String roleId) throws RemoteException, UrmsException; 
    /**
     * Takes an array of ids, whereas deleteRoleById takes one. Which form a caller uses decides
     * whether one call or several goes across the remote boundary.
     */
    public void deleteRoles(String[] roleIds) throws RemoteException, UrmsException; 
    public UmRole findRoleById(String roleId) throws RemoteException, UrmsException; 
	public UmRole findRoleByRolecode(String roleCode) throws RemoteException, UrmsException; 
    public Pagelet queryRoles(String roleName,String roleCode,int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet queryRoles(String queryWord) throws RemoteException, UrmsException; 
    public Pagelet listAllRoles() throws RemoteException, UrmsException; 
    /**
     * Takes the user id first and the role id second, while isExistUserRight below takes the role
     * id first. Since all four parameters are Strings, copying a call from one method to the other
     * compiles but swaps the meaning of the arguments.
     */
    public boolean isExistUserRole(String userId,String roleId) throws UrmsException, RemoteException;
    public boolean isExistUserRight(String roleId,String userId)throws UrmsException, RemoteException;
    public void createDict(UmDict dict) throws RemoteException, UrmsException; 
    public void updateDict(UmDict dict) throws RemoteException, UrmsException; 
    /**
     * The parameter is named dict but is a String, and it is passed as the dictionary's id, not as
     * a UmDict object.
     */
    public void deleteDictById(String dict) throws RemoteException, UrmsException; 
    public UmDict findDictById(String dictId) throws RemoteException, UrmsException; 
    public Pagelet queryDicts(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public UmDict findDictsByDictcode(String dictCode) throws RemoteException, UrmsException;
    public void createDictitem(UmDictitem dictitem) throws RemoteException, UrmsException; 
    public void updateDictitem(UmDictitem dictitem) throws RemoteException, UrmsException; 
    public void deleteDictitemById(String dictitemId) throws RemoteException, UrmsException; 
    /**
     * Deletes by passing the model object, whereas deleteDictitemById deletes by passing its id
     * String.
     */
    public void deleteDictitem(UmDictitem umDictitem) throws RemoteException, UrmsException;
    public UmDictitem findDictitemById(String dictitemId) throws RemoteException, UrmsException; 
    /**
     * Despite the find prefix, returns a Pagelet of results rather than a single UmDictitem.
     */
    public Pagelet findDictitemByDictId(String dictId) throws RemoteException, UrmsException; 
    /**
     * Returns a raw List, so the element type has to be known and cast by the caller.
     */
    public List listAllDictsWithItems() throws RemoteException, UrmsException;
    public Pagelet queryDictitems(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public void createMenu(UmMenu menu) throws RemoteException, UrmsException; 
    public void updateMenu(UmMenu menu) throws RemoteException, UrmsException; 
    public void deleteMenu(String menuId) throws RemoteException, UrmsException;
    public Pagelet listAllMenus() throws RemoteException, UrmsException; 
    public UmMenu findMenuById(String menuId) throws RemoteException, UrmsException; 
	public UmMenu findMenusByMenucode(String menuCode) throws RemoteException, UrmsException; 
    public Pagelet queryMenus(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    /**
     * In the two-argument overload, userId comes first and pushes systemCode to the second
     * position. A call that adds a user id must therefore insert it in front, not append it.
     */
    public Pagelet querySystemMenus(String systemCode) throws RemoteException, UrmsException; 
    public Pagelet querySystemMenus(String userId,String systemCode) throws RemoteException, UrmsException; 
    public void createMenuitem(UmMenuitem menuitem) throws RemoteException, UrmsException; 
    public void updateMenuitem(UmMenuitem menuitem) throws RemoteException, UrmsException; 
    public void deleteMenuitem(UmMenuitem menuitem) throws RemoteException, UrmsException; 
    public UmMenuitem findMenuitemById(String menuitemId) throws RemoteException, UrmsException; 
    public Pagelet queryMenuitems(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet queryMenuChildrens(String userId) throws RemoteException, UrmsException; 
    public void updateMenuChildrens(String menuId,String queryWord,String menuCode) throws RemoteException, UrmsException;
    public void createUserRole(UmUserRole userRole) throws RemoteException, UrmsException; 
    public void updateUserRole(UmUserRole userRole) throws RemoteException, UrmsException; 
    /**
     * These three methods share the same parameter list: a role id and a String array. They differ
     * only in the operation their names give.
     */
    public void createRoleUsers(String roleId,String[] sysCodes) throws RemoteException, UrmsException; 
    public void updateRoleUsers(String roleId,String[] sysCodes) throws RemoteException, UrmsException; 
    public void deleteRoleUsers(String roleId,String[] sysCodes) throws RemoteException, UrmsException; 
    public Pagelet queryLoginSystems(String userId) throws RemoteException, UrmsException; 
    /**
     * Adds an int flag to the one-argument form. The signature does not fix its allowed values.
     */
    public Pagelet queryLoginSystems(String userId,int flag) throws RemoteException, UrmsException; 
    public Pagelet queryViewRoleSystems(String userId) throws RemoteException, UrmsException; 
    public Pagelet queryAddRoleSystems(String userId) throws RemoteException, UrmsException; 
    public Pagelet queryEditRoleSystems(String userId) throws RemoteException, UrmsException;
    public Pagelet queryAdminSystems(String userId) throws RemoteException, UrmsException; 
    /**
     * The three-argument overload adds a menu item code after the system code. queryOthersMenus
     * takes the same three Strings in the same order.
     */
    public Pagelet queryUserMenus(String userId,String systemCode) throws RemoteException, UrmsException;
    public Pagelet queryUserMenus(String userId,String systemCode,String menuitemCode) throws RemoteException, UrmsException;
    public Pagelet queryAdminMenus(String userId,String systemCode) throws RemoteException, UrmsException;
    public Pagelet queryOthersMenus(String userId,String systemCode,String menuitemCode) throws RemoteException, UrmsException;
    public Pagelet queryAdminRoles(String systemCode) throws RemoteException, UrmsException;
    public Pagelet queryViewRoles(String systemCode) throws RemoteException, UrmsException;
    /**
     * Extends the one-argument form with a user id, an orderBy String and two primitive ints,
     * attributeId and status.
     */
    public Pagelet queryViewRoles(String systemCode,String userId,String orderBy,int attributeId,int status) throws RemoteException, UrmsException;
    public Pagelet queryEditRoles(String sCode) throws RemoteException, UrmsException;
    /**
     * The first String means different things across the queryRoleUsers overloads. It is a query
     * word in the one-, two- and four-argument forms, but a role id in the String-int-int form.
     * For example, queryRoleUsers(x, 1, 10) reads x as a role id.
     */
    public Pagelet queryRoleUsers(String queryWord) throws RemoteException, UrmsException;
    public Pagelet queryRoleUsers(String queryWord,String userId) throws RemoteException, UrmsException;
    public Pagelet queryUserAllRoles(String userId) throws RemoteException, UrmsException;
    /**
     * getLogonInfo is overloaded by the type of its second argument. getLogonInfo(id, true) binds
     * to the boolean isMobile form, while getLogonInfo(id, "true") binds to the String keyword
     * form. A third form takes only the logon id.
     */
    public UmLogon getLogonInfo(String logonid, String keyword) throws RemoteException, UrmsException; 
    public UmLogon getLogonInfo(String logonid, boolean isMobile) throws RemoteException, UrmsException;
    public UmUserRole findUserRoleById(String userRoleId) throws RemoteException, UrmsException; 
    public Pagelet queryRoleUsers(String roleId,int pageNo,int pageSize) throws RemoteException, UrmsException; 
    /**
     * queryMenuitems is overloaded with one String, two Strings, three Strings, and a pair of
     * paging ints. A call's argument count and types alone decide which filter applies.
     */
    public Pagelet queryMenuitems(String menuId) throws RemoteException, UrmsException;
    public Pagelet queryMenuitems(String xmlData,String sysCode) throws RemoteException, UrmsException;
    public Pagelet queryMenuitems(String menuId,String menuCode,String menuName) throws RemoteException, UrmsException; 
    public void createSpuser(UmSpuser spuser) throws RemoteException, UrmsException; 
    public void updateSpuser(UmSpuser spuser) throws RemoteException, UrmsException; 
    public void deleteSpuserById(String spuserId) throws RemoteException, UrmsException; 
    public UmSpuser findSpuserById(String spuserId) throws RemoteException, UrmsException; 
    /**
     * Returns one UmSpuser despite the plural in its name.
     */
    public UmSpuser findSpusersByLoginid(String loginid) throws RemoteException, UrmsException;
    public Pagelet querySpusers(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet querySpusers(String queryWord) throws RemoteException, UrmsException;
    public void createConfig(UmConfig config) throws RemoteException, UrmsException; 
    public void updateConfig(UmConfig config) throws RemoteException, UrmsException; 
    public void deleteConfigById(String configId) throws RemoteException, UrmsException; 
    public UmConfig findConfigById(String configId) throws RemoteException, UrmsException; 
    public UmConfig findConfigsByCfgcode(String cfgcode) throws RemoteException, UrmsException; 
    /**
     * Takes two String filters before the paging ints.
     */
    public Pagelet queryConfigs(String cfgcode,String cfgname,int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public Pagelet listAllApptypes() throws RemoteException, UrmsException; 
    /**
     * Both this method and findUser take the system code before the logon id. The one-argument
     * finders above take only the logon id.
     */
    public UmSpuser findSpusers(String sysCode,String logonid) throws RemoteException, UrmsException;
    public UmUser findUser(String sysCode,String logonid) throws RemoteException, UrmsException;
    public void createRoleRight(UmRoleRight roleRight) throws RemoteException, UrmsException; 
    /**
     * Takes roleId before menuId, while the two-String deleteRoleRight takes menuId before roleId.
     * All are Strings, so reusing one call's argument order in the other compiles but passes the
     * values to the wrong parameters.
     */
    public UmRoleRight findRoleRight(String roleId,String menuId, String userId) throws RemoteException, UrmsException; 
    public void deleteRoleRight(UmRoleRight roleRight) throws RemoteException, UrmsException; 
    public void deleteRoleRight(String menuId,String roleId) throws RemoteException, UrmsException; 
    /**
     * Takes seven String parameters. containTree and tree are Strings, not booleans, so the caller
     * must pass whatever text form the implementation expects, and any reordering of arguments
     * still compiles.
     */
    public void createRoleRights(String sysCode, String orgId, String menuItemCode, String roleId, String userId,String containTree, String tree) throws UrmsException,RemoteException;
    /**
     * Returns a primitive boolean for the given menu id and user id, in that order.
     */
    public boolean checkOpenURL(String menuId,String userId) throws RemoteException, UrmsException;
    public Pagelet queryAdminMenuItems(String sysCode,String userId,String menuItemCode) throws RemoteException, UrmsException;
    /**
     * Takes a condition String and a second query String as plain text, with no bound values.
     */
    public Pagelet queryUserMenuitems(String CONDITIONSTR,String HQLstr) throws RemoteException, UrmsException;
    /**
     * Returns a raw List that needs a cast on each element.
     */
    public List queryRefMenuitems(String menuItemId)throws UrmsException,RemoteException;
	public void createOrgtype(UmOrgtype orgType) throws RemoteException, UrmsException; 
    public void updateOrgtype(UmOrgtype orgType) throws RemoteException, UrmsException; 
    public void deleteOrgtypeById(String orgTypeId) throws RemoteException, UrmsException;
    public UmOrgtype findOrgtypeById(String orgTypeId) throws RemoteException, UrmsException; 
    public Pagelet queryOrgtypes(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    public UmOrgtype findOrgtypesByTypecode(String typeCode) throws RemoteException, UrmsException;
    public Pagelet queryAllOrgtypes() throws RemoteException, UrmsException;
	/**
	 * Organization types and groups follow the same pattern as the other records: create, update
	 * and delete by object or id, a single finder, and paged or full Pagelet listings.
	 */
	public void createGroup(UmGroup group) throws RemoteException, UrmsException; 
    public void updateGroup(UmGroup group) throws RemoteException, UrmsException; 
    public void deleteGroupById(String groupId) throws RemoteException, UrmsException;
    public Pagelet listAllGroups() throws RemoteException, UrmsException; 
    public Pagelet listAllConfigs() throws RemoteException, UrmsException; 
	public UmGroup findGroupById(String groupId) throws RemoteException, UrmsException; 
    public Pagelet queryGroups(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    /**
     * Takes the system code before the user id, while queryPublicGroups takes only the user id.
     */
    public Pagelet queryViewGroups(String sysCode, String userId) throws RemoteException, UrmsException; 
    public Pagelet queryPublicGroups(String userId) throws RemoteException, UrmsException; 
    public void createGroupitem(UmGroupitem groupitem) throws RemoteException, UrmsException; 
    public void deleteGroupitem(UmGroupitem groupitem) throws RemoteException, UrmsException; 
    public Pagelet queryGroupitems(String groupId) throws RemoteException, UrmsException; 
    public Pagelet queryGroupChildrens(String queryString) throws RemoteException, UrmsException; 
    public Pagelet queryUserRights(String userId) throws RemoteException, UrmsException; 
    public void deleteUserRights(String userId) throws RemoteException, UrmsException; 
    /**
     * Passes the right codes as an array, together with a system code and an organization id.
     * createUserRight below adds a single UmUserRight object instead.
     */
    public void createUserRights(String userId, String[] rightCodes, String sysCode, String orgId) throws UrmsException,RemoteException;
    public void createUserRight(UmUserRight userRight) throws RemoteException, UrmsException; 
    /**
     * The first parameter is one String named roleIds, not an array. These three checks share the
     * same parameter list and return a primitive boolean.
     */
    public boolean checkViewRole(String roleIds,String roleId) throws RemoteException, UrmsException;
    public boolean checkEditRole(String roleIds,String roleId) throws RemoteException, UrmsException;
    public boolean checkDelRole(String roleIds,String roleId) throws RemoteException, UrmsException;
    /**
     * Unlike the three checks above, takes only a system code, and no role ids.
     */
    public boolean checkCreateRole(String sysCode) throws RemoteException, UrmsException;
    /**
     * The five-argument form adds the primitive ints attributeId and status to the three Strings
     * of the next one. Both return a Pagelet.
     */
    public Pagelet queryUsers(String sysCode,String orgId,String CONDITIONSTR,int attributeId,int status) throws RemoteException, UrmsException;
	public Pagelet queryUsers(String sysCode,String orgId,String CONDITIONSTR) throws RemoteException, UrmsException;
	public void createFrameset(UmFrameset frameset) throws RemoteException, UrmsException; 
    public void updateFrameset(UmFrameset frameset) throws RemoteException, UrmsException; 
    public void deleteFramesetById(String frameSetId) throws RemoteException, UrmsException; 
    public UmFrameset findFramesetById(String frameSetId) throws RemoteException, UrmsException;
    public UmFrameset findFramesetByFramesetcode(String framesetCode) throws RemoteException, UrmsException;
    public UmFrameset findFramesetByFramesetname(String framesetName) throws RemoteException, UrmsException; 
    /**
     * Takes orderBy before whereCondition, both as Strings, followed by the paging ints.
     */
    public Pagelet queryFramesetByCodeAndName(String orderBy,String whereCondition,int pageNo,int pageSize) throws RemoteException, UrmsException; 
	public void createPortlet(UmPortlet portlet) throws RemoteException, UrmsException; 
    public void updatePortlet(UmPortlet portlet) throws RemoteException, UrmsException; 
    public void deletePortletById(String portletId) throws RemoteException, UrmsException; 
    public UmPortlet findPortletById(String portletId) throws RemoteException, UrmsException; 
    public Pagelet queryPortlets(int pageNo,int pageSize) throws RemoteException, UrmsException; 
    /**
     * Returns a String, not a model object. A caller that needs structured data must interpret
     * that text itself.
     */
    public String getPortalFrame(String frameSetCode,String framesetType,String userId) throws RemoteException, UrmsException; 
    public String getForwardURL(String sysCode,String loginId,String portletCode) throws RemoteException, UrmsException; 
    /**
     * queryPortlets is overloaded with paging ints, two Strings, or a single frameset id String.
     */
    public Pagelet queryPortlets(String sCode,String userCode) throws RemoteException, UrmsException; 
	/**
	 * Paged and unpaged forms of the CSS listing. The unpaged form takes no arguments.
	 */
	public Pagelet listAllCsses(int pageNo, int pageSize) throws RemoteException, UrmsException;
	public Pagelet listAllCsses() throws RemoteException, UrmsException;
	public UmCss findCssById(String cssId) throws RemoteException, UrmsException;
	public UmCss findCssByCode(String cssCode) throws RemoteException, UrmsException;
	public void createCss(UmCss css) throws RemoteException, UrmsException;
	public void updateCss(UmCss css) throws RemoteException, UrmsException;
	public void deleteCss(UmCss css) throws RemoteException, UrmsException;
	public void deleteCsses(String[] cssIds) throws RemoteException, UrmsException;
	/**
	 * Takes the CSS code first and the id second. The result is a primitive boolean.
	 */
	public boolean isExistCssCode(String cssCode, String cssId)throws RemoteException, UrmsException;
	/**
	 * The CSS content methods are keyed inconsistently. hasCssContent, findCssContentById and
	 * createCssContent take a frameset id, deleteCssContent takes a css id, and useExistCss takes
	 * both, css id first.
	 */
	public boolean hasCssContent(String framesetId)throws RemoteException, UrmsException;
	public String findCssContentById(String framesetId)throws RemoteException, UrmsException;
	public void createCssContent(String framesetId, String cssContent)throws RemoteException, UrmsException;
	public void deleteCssContent(String cssId)throws RemoteException, UrmsException;
	public void useExistCss(String cssId, String framesetId)throws RemoteException, UrmsException;
	/**
	 * Returns a raw List for a system code, while most role queries above return a Pagelet.
	 */
	public List queryRolesBySyscode(String sCode) throws RemoteException, UrmsException; 
	public Pagelet querySpusersByFramesetid(String fid) throws UrmsException,RemoteException;
	public Pagelet queryPortlets(String fid) throws UrmsException,RemoteException;
	/**
	 * Takes one condition String and returns a single UmFrameset.
	 */
	public UmFrameset findFrameset(String CONDITIONSTR) throws UrmsException,RemoteException;
	public UmFrameset findUserFrameset(String loginid) throws UrmsException,RemoteException;
	/**
	 * This one-String overload of queryApptypes sits apart from the int and multi-String forms
	 * declared earlier.
	 */
	public Pagelet queryApptypes(String sysCode) throws UrmsException,RemoteException;
        public Pagelet queryAllApptypes() throws UrmsException,RemoteException;
        /**
         * The three-String form of queryMenus, unlike the paging-int form above.
         */
        public Pagelet queryMenus(String menuCode,String menuName,String sysCode) throws UrmsException,RemoteException;
	public Pagelet listAllFramesets() throws UrmsException,RemoteException;
	public UmParam findParamById(String id) throws UrmsException,RemoteException;
	public Pagelet queryFieldsByApptype(String apptype) throws UrmsException,RemoteException;
	public void createParam(UmParam param) throws UrmsException,RemoteException;
	public void updateParam(UmParam param) throws UrmsException,RemoteException;
	/**
	 * Deletes by passing the UmUser object, whereas deleteUserById takes an id String.
	 */
	public void deleteUser(UmUser user) throws UrmsException,RemoteException;
	public UmParam findParamByMenuid(String menuid) throws UrmsException,RemoteException;
	public void updateField(UmField field) throws UrmsException,RemoteException;
	public void createField(UmField field) throws UrmsException,RemoteException;
	/**
	 * Takes an apptype String and an array of UmField. deleteFieldsByApptype and
	 * queryFieldsByApptype are keyed by the same apptype String.
	 */
	public void createFields(String apptype, UmField[] fields) throws UrmsException,RemoteException;
	public UmField findFieldById(String fieldId) throws UrmsException,RemoteException;
	public void deleteFields(String[] fieldsId) throws UrmsException,RemoteException;
	public void deleteFieldsByApptype(String apptype) throws UrmsException,RemoteException;
	
	/**
	 * Both frameset queries take only pageNo and pageSize and return a Pagelet.
	 */
	public Pagelet queryNotNullFramesets(int pageNo, int pageSize) throws RemoteException, UrmsException;
	public Pagelet queryIsNullFramesets(int pageNo, int pageSize) throws RemoteException, UrmsException;
	public void createMonitor(UmMonitor monitor) throws UrmsException,RemoteException;     
	/**
	 * createMonitors and createDologs take Object[], so the compiler accepts an array of any
	 * element type. Only the implementation can reject a wrong element.
	 */
	public void createMonitors(Object[] monitors) throws UrmsException,RemoteException;
	/**
	 * The filter parameter is typed HashMap, not Map, so a caller holding a TreeMap or another Map
	 * must copy it into a HashMap first. The raw type leaves keys and values unchecked.
	 */
	public Pagelet queryMonitors(HashMap paramsMap, int pageNo, int pageSize) throws UrmsException,RemoteException;
	public void createDolog(UmDolog dolog) throws UrmsException,RemoteException;
	public void createDologs(Object[] dologs) throws UrmsException,RemoteException;
	/**
	 * The second overload inserts an int lvl between the user id and the system code.
	 * getSelfOrg(u, s) and getSelfOrg(u, 2, s) therefore differ by more than one appended
	 * argument.
	 */
	public UmOrg getSelfOrg(String userId,String sysCode) throws UrmsException, RemoteException; 
	public UmOrg getSelfOrg(String userId,int lvl,String sysCode) throws UrmsException, RemoteException;  

	/**
	 * These two methods share the same three String parameters, in the same order as
	 * queryAdminMenuItems.
	 */
	public Pagelet queryAllAdminMenuitems(String sysCode,String userId,String menuItemCode) throws UrmsException,RemoteException;
	public Pagelet querySystemAdminMenuitems(String sysCode,String userId,String menuItemCode) throws UrmsException,RemoteException;
	public Pagelet queryAllOpinion() throws UrmsException,RemoteException;
	public UmOpinion findOpinionById(String opinionId) throws UrmsException,RemoteException;
	/**
	 * The paged form sits next to queryOpinionRows, which returns a primitive int for the same
	 * user id. A one-argument form of queryOpinionByUserId is declared further down.
	 */
	public Pagelet queryOpinionByUserId(String userId,int pageNo,int pageSize) throws UrmsException,RemoteException;
	public int queryOpinionRows(String userId)  throws UrmsException,RemoteException;

	public UmMessage findMessageById(String msgId) throws UrmsException,RemoteException;
	public void createMessage(UmMessage message) throws UrmsException,RemoteException;
	/**
	 * Takes an array for a bulk create. updateMessages below pairs a message id with an array and,
	 * unlike the other update methods, returns a raw List.
	 */
	public void createMessages(UmMessage[] messages) throws UrmsException,RemoteException;
	public void updateMessage(UmMessage message) throws UrmsException,RemoteException;
	public List updateMessages(String msgId,UmMessage[] messages) throws UrmsException,RemoteException;
	public void deleteMessage(UmMessage message) throws UrmsException,RemoteException;
	public void deleteMessagesByAppId(String appId) throws UrmsException,RemoteException;
	public Pagelet queryMessagesByAppId(String appId) throws UrmsException,RemoteException;
	/**
	 * The queryMessages overloads differ in what the first String means. With one or three
	 * arguments it is noUmUrl, and with two or four it is a user id followed by an app id. For
	 * example, queryMessages(s, 1, 10) treats s as noUmUrl, not as a user id.
	 */
	public Pagelet queryMessages(String noUmUrl) throws UrmsException,RemoteException;
	public Pagelet queryMessages(String userId,String appId) throws UrmsException,RemoteException;
	public Pagelet queryMessages(String noUmUrl,int pageNo,int pageSize) throws UrmsException,RemoteException;
	public Pagelet queryMessages(String userId,String appId,int pageNo,int pageSize) throws UrmsException,RemoteException;

	/**
	 * Returns a raw List for a user id, while the queryUserForms overloads below mostly return a
	 * Pagelet.
	 */
	public List listAllUserForm(String userId)throws RemoteException, UrmsException; 
    public UmUserForm findUserFormById(String userFormId)throws RemoteException, UrmsException; 
    public UmUserForm findUserFormByCode(String formCode)throws RemoteException, UrmsException; 
    public boolean isExistUserForm(String formCode)throws RemoteException, UrmsException;
    public void createUserForm(UmUserForm userForm)throws RemoteException, UrmsException; 
    public void updateUserForm(UmUserForm userForm)throws RemoteException, UrmsException; 
    public void deleteUserForm(UmUserForm userForm)throws RemoteException, UrmsException; 
    public void deleteUserForms(String[] userForms)throws RemoteException, UrmsException; 
	/**
	 * queryUserForms overloads: this one takes the paging ints first, then a query word and a
	 * boolean. The String-int-int form is keyed by user id. The one-String form returns a raw
	 * List, and a six-argument form is declared further down.
	 */
	public Pagelet queryUserForms(int pageNo,int pageSize, String queryWord, boolean isFinished)throws RemoteException, UrmsException; 
	public Pagelet queryUserForms(String userId, int pageNo, int pageSize)throws RemoteException, UrmsException; 
	public List queryUserForms(String queryWord)throws RemoteException, UrmsException; 
    
	/**
	 * Takes the menu code, the system code and the menu name, in that order, all as Strings.
	 */
	public UmMenuitem findMenuitem(String menuCode,String sysCode,String menuName)throws RemoteException, UrmsException; 
	
	public Pagelet queryUserAllRights(String userId) throws RemoteException, UrmsException; 
	/**
	 * The parameter is named queryWords but is used as a single String lookup key for one
	 * UmSystem.
	 */
	public UmSystem findSystemBySysname(String queryWords) throws RemoteException, UrmsException;
	public void createStNav(UmStNav umStNav) throws RemoteException, UrmsException; 
	/**
	 * Both deleteUmStNavs and getUmStnavs take the system code before the user id. queryStNavList
	 * takes only the user id and returns a raw List.
	 */
	public void deleteUmStNavs(String sysCode, String userId) throws RemoteException, UrmsException; 
	public List getUmStnavs(String sysCode, String userId) throws RemoteException, UrmsException; 
	public List queryStNavList(String userId) throws RemoteException, UrmsException; 	
	/**
	 * Updates and creates an opinion by passing a UmOpinion object. deleteOpinionByIds removes
	 * several opinions by passing an array of ids.
	 */
	public void updateOpinion(UmOpinion llr_Opinion) throws UrmsException,RemoteException;
	public void createOpinion(UmOpinion llr_Opinion) throws UrmsException,RemoteException;
	public Pagelet queryOpinionByUserId(String userId) throws UrmsException, RemoteException;
	public void deleteOpinionByIds(String[] ids) throws UrmsException, RemoteException;
	/**
	 * Returns a primitive boolean for an opinion id together with a second system code String.
	 */
	public boolean isExistOpinion(String opinionId,String dessyscode)throws UrmsException,RemoteException;
	/*
	 * 查询综合日志(operationlog,loginlog)表
	 */
	public Pagelet queryDologs(Date beginDate,Date endDate,int start,int end) throws UrmsException, RemoteException;
	/**
	 * Adds a user name between the dates and the range ints. start and end are ints here, unlike
	 * the pageNo and pageSize used elsewhere. The Date arguments are mutable java.util.Date
	 * objects.
	 */
	public Pagelet queryDologsbyUsername(Date beginDate,Date endDate,String uname,int start,int end) throws UrmsException, RemoteException;
	/**
	 * Differs from queryLoginLogs further down only in the case of one letter. Java treats the two
	 * names as distinct methods: this one returns a raw List, the other a paged Pagelet.
	 */
	public List queryLoginlogs(Date beginDate,Date endDate)throws UrmsException,RemoteException;
	
	/**
	 * Returns a String, so the caller parses or displays it as text.
	 */
	public String getUrmsVersion() throws UrmsException,RemoteException;
	
	//synchonize from Wf<ApplicationType> and Syscode
	public com.torbedex.wfengine.common.helper.Pagelet findWfApptypeBySyscodeid(String syscodeid) throws UrmsException,RemoteException;
	/**
	 * The three WfSyscode finders each take one String key (code, id or name) and return a single
	 * workflow record, not a Pagelet.
	 */
	public WfSyscode findWfSyscodeByCode(String syscode)  throws UrmsException,RemoteException;
	public WfSyscode findWfSyscodeById(String syscodeid)  throws UrmsException,RemoteException;
	public WfSyscode findWfSyscodeByName(String name)  throws UrmsException,RemoteException;
	/**
	 * This returns the Pagelet from the wfengine helper package, which is a different class from
	 * the imported com.torbedex.urms.common.helper.Pagelet. Only one type can be imported under the
	 * simple name, so these workflow lookups spell out the full name. Callers must do the same, or
	 * the result cannot be assigned to their Pagelet variable. The same holds for
	 * listAllWfSyscodes and findWfApptypeBySyscode.
	 */
	public com.torbedex.wfengine.common.helper.Pagelet getAllApptypes() throws UrmsException,RemoteException;
	/**
	 * getApptypeName and getSyscodeByApptype take an apptype String, whereas getUrlByApptype takes
	 * an apptype id. All three return a String.
	 */
	public String getApptypeName(String apptype) throws UrmsException,RemoteException;
	public String getSyscodeByApptype(String apptype) throws UrmsException,RemoteException;
	public WfApptype findWfApptypeById(String wfApptypeId) throws UrmsException,RemoteException;
	public String getUrlByApptype(String apptypeId) throws UrmsException,RemoteException;
	public com.torbedex.wfengine.common.helper.Pagelet listAllWfSyscodes() throws UrmsException,RemoteException;
	/**
	 * Takes a String named actionUrl and returns an Object[] whose elements the caller must cast.
	 */
	public Object[] queryWfApptypeByType(String actionUrl) throws UrmsException,RemoteException;
	public com.torbedex.wfengine.common.helper.Pagelet findWfApptypeBySyscode(String sysCode) throws UrmsException,RemoteException;
	
	public UmLogon getLogonInfo(String logonId) throws RemoteException, UrmsException; 
	//查询编辑状态的表单
	public Pagelet queryUserFormsByFormtype(String userId,String formType) throws RemoteException, UrmsException; 
	/**
	 * Adds paging to the two-String form declared just above it.
	 */
	public Pagelet queryUserFormsByFormtype(String userId,String formType,int pageNo,int pageSize) throws RemoteException, UrmsException;
	/**
	 * Takes a single system code and returns a Pagelet.
	 */
	public Pagelet queryPagetypes(String sCode)throws RemoteException, UrmsException;
	/**
	 * Takes three Strings and returns one UmPortlet.
	 */
	public UmPortlet findPortletByCode(String sCode,String userCode,String portletCode)throws RemoteException, UrmsException;
	/**
	 * Returns a primitive int. The query text and its positional values are passed separately in
	 * the second overload, not joined into one String.
	 */
	public int executeUpdate(String hql) throws RemoteException, UrmsException;
	public int executeUpdate(String hql,Object[] values) throws RemoteException, UrmsException;
	/**
	 * doFind overloads pick on the second argument's static type. doFind(q, someArray) binds to
	 * the Object[] form because Object[] is more specific than Object. A bare null also binds
	 * there. To pass one array as a single value, cast it to Object.
	 */
	public Pagelet doFind(String hql) throws RemoteException, UrmsException;
	public Pagelet doFind(String hql,int pageNo ,int pageSize)throws RemoteException, UrmsException;
	public Pagelet doFind(String hql,Object value)throws RemoteException, UrmsException;
	public Pagelet doFind(String hql,Object[] values)throws RemoteException, UrmsException;
	public Pagelet doFind(String hql,Object[] values,int pageNo,int pageSize)throws RemoteException, UrmsException;
	
	/**
	 * Takes a type code and a boolean. queryFormtypes(boolean) and the two-String queryFormtypes
	 * below are separate overloads.
	 */
	public Pagelet listAllFormtype(String typeCode,boolean flag) throws RemoteException, UrmsException; 
	/**
	 * The parameter is named orgTypeId but is the id of a UmFormtype, as in deleteFormtype.
	 */
	public UmFormtype findFormtypeById(String orgTypeId) throws RemoteException, UrmsException; 
	public void createFormtype(UmFormtype formType) throws RemoteException, UrmsException; 
	public void updateFormtype(UmFormtype formType) throws RemoteException, UrmsException; 
	public Pagelet queryFormtype(int pageNo,int pageSize) throws RemoteException, UrmsException; 
	public void deleteFormtype(String orgTypeId) throws RemoteException, UrmsException; 
	public UmFormtype findFormtypesByCode(String typeCode) throws RemoteException, UrmsException; 
	public Pagelet queryFormtypes(String sCode,String uId) throws RemoteException, UrmsException; 
	public Pagelet queryFormtypes(boolean flag) throws RemoteException, UrmsException;
	
	/**
	 * Paged login log query. The similarly named queryLoginlogs above returns an unpaged raw List,
	 * and listAllLoginLogs returns everything as a raw List.
	 */
	public Pagelet queryLoginLogs(Date beginDate,Date endDate,int pageNo,int pageSize)  throws RemoteException, UrmsException;
	public List listAllLoginLogs()  throws RemoteException, UrmsException;	
	
	/**
	 * Certificates can be deleted by passing an object, an id array or a user id. They are found
	 * by id, by thumbprint or by user id.
	 */
	public void createCert(UmCert cert)  throws RemoteException, UrmsException;	
	public void updateCert(UmCert cert)  throws RemoteException, UrmsException;	
	public void deleteCert(UmCert cert)  throws RemoteException, UrmsException;	
	public void deleteCerts(String[] certIds)  throws RemoteException, UrmsException;	
	public void deleteCertByUserId(String userId)  throws RemoteException, UrmsException;	
	
	public UmCert findCertById(String certId)  throws RemoteException, UrmsException;	
	public UmCert getCertByThumbPrint(String thumbPrint)  throws RemoteException, UrmsException;	
	public UmCert getCertByUserid(String userId)  throws RemoteException, UrmsException;	
	
	/**
	 * Returns a primitive boolean for the given certificate id.
	 */
	public boolean isExistCert(String certId)  throws RemoteException, UrmsException;	
	
	public Pagelet queryAllCerts(int pageNo,int pageSize)  throws RemoteException, UrmsException; 	
	/**
	 * Uses a UmCert object as the filter, plus paging ints, instead of separate String filters.
	 */
	public Pagelet queryCerts(UmCert cert,int pageNo,int pageSize)  throws RemoteException, UrmsException; 	
	
	/**
	 * bindCerts and freeCerts each take an id array and return a primitive boolean, not void, so
	 * callers can inspect the outcome of the batch.
	 */
	public boolean bindCerts(String[] certIds)  throws RemoteException, UrmsException; 	
	public boolean freeCerts(String[] certIds)  throws RemoteException, UrmsException; 	
	
	/**
	 * Takes the user id and the new password as plain Strings and returns a primitive boolean.
	 */
	public boolean initUmUserPassword(String userId,String password) throws RemoteException, UrmsException; 	
  
	//layout setting
	public void createLayout(UmLayout layout) throws RemoteException, UrmsException;	
	
	/**
	 * Takes a String array even though the parameter name is singular, so one id must be wrapped
	 * as new String[]{id}.
	 */
	public void deleteLayout(String[] layoutId) throws RemoteException, UrmsException;	
	
	public void updateLayout(UmLayout layout) throws RemoteException, UrmsException;	
	
	public UmLayout findLayoutById(String layoutId) throws RemoteException, UrmsException;	
	
	/**
	 * Returns every layout as a raw List, with no paging.
	 */
	public List queryAllLayout() throws RemoteException, UrmsException; 

	/**
	 * Only this version query is paged. The two queries below return raw Lists keyed by a version
	 * String.
	 */
	public Pagelet queryHistoryVersion(int pageNo,int pageSize) throws RemoteException, UrmsException; 
	
	public List queryVersionsByVersion(String version) throws RemoteException, UrmsException; 
	
	public List queryPatchByVersion(String version) throws RemoteException, UrmsException; 
	
	/**
	 * Returns a raw List for a logon id, whereas findUserByLogonid returns a single UmUser.
	 */
	public List queryUserByLogonId(String logonId) throws RemoteException, UrmsException; 
	
	public Pagelet queryRoleUsers(String queryWord,String userId,int pageNo,int pageSize) throws RemoteException, UrmsException;
	
	/**
	 * Returns an Object[] with no declared element type.
	 */
	public Object[] queryPatchNum() throws RemoteException, UrmsException;
	
	/**
	 * Takes a user id, a system code, a form code and a boolean before the paging ints. It is the
	 * widest of the queryUserForms overloads.
	 */
	public Pagelet queryUserForms(String userId,String sCode,String formCode,boolean isFinished,int pageNo,int pageSize) throws RemoteException, UrmsException;
	
	/**
	 * Takes one user id and two separate String arrays. Nothing in the signature ties the lengths
	 * of sysCode and loginId together, so callers keep them consistent themselves.
	 */
	public void createUserMapping(String userId,String[] sysCode,String[] loginId) throws RemoteException, UrmsException; 
	
	public void deleteUserMappingByUserId(String userId) throws RemoteException, UrmsException;
	
	public List queryUserMappingByUserId(String userId) throws RemoteException, UrmsException;
	
	/**
	 * Takes the user id before the system code and returns one UmUserMapping.
	 */
	public UmUserMapping findUserMappingByUserIdAndSysCode(String userId, String sysCode) throws RemoteException, UrmsException;
	
	/**
	 * Keyed by a user id, unlike queryOrgUsers, which is keyed by an organization id.
	 */
	public Pagelet queryOrgAllUsers(String userId,int pageNo,int pageSize) throws RemoteException, UrmsException;
	
	/**
	 * Takes a file name String, and getUrmsDDL at the end takes a code and a system code id and
	 * returns a String.
	 */
	public void executeDDL(String fileName) throws RemoteException, UrmsException;
	
	/**
	 * Takes the user id before the menu id.
	 */
	public Pagelet queryMenuitemsByUserIdAndMenuId(String userId,String menuId) throws RemoteException, UrmsException;
	/**
	 * Takes two String ids and returns a raw List.
	 */
	public List listRubbTablesByIdType(String moduleSysId,String tableSysId) throws RemoteException, UrmsException;
	/**
	 * Takes a UmRecycleBin object and returns nothing, so any failure shows up only through the
	 * declared exceptions.
	 */
	public void deleteDataToXml(UmRecycleBin urb) throws RemoteException, UrmsException;
	
	/**
	 * retrive recycles type
	 * 
	 * @return the tyes name and its value
	 * 
	 */
	public Object[] listTypes() throws RemoteException, UrmsException; 
	
	/**
	 * retrive recycles by type
	 * 
	 * @param moduleId
	 * @param keyWord is keyword
	 * @param page is page number
	 * @param pageSize is page size
	 * @return the pagelet
	 * 
	 */
	public Pagelet queryRecyclesByType(String moduleId,String keyWord, int page, int pageSize) throws RemoteException, UrmsException;
	
	/**
	 * if recordIds is not null,then it's sign the upper hand picks up some one,so according to one or few records.
	 * the revertDatas 's type is array.if not,then it's sign the below picks up some one,so according to  HashMap.
	 * the revertDatas 's type is HashMap.
	 */
	public String revertRecycles(String[] recordId, HashMap revertDatas) throws RemoteException, UrmsException;
	
	/**
	 * Takes UmRecycleBin objects, though the parameter is named recordId. revertRecycles and
	 * validateRevertData take String id arrays instead.
	 */
	public void deleteRecycles(UmRecycleBin[] recordId) throws RemoteException, UrmsException;
	
	/**
	 * Takes the same String id array as revertRecycles and returns a String.
	 */
	public String validateRevertData(String[] recordId) throws RemoteException, UrmsException;
	
	public UmRecycleBin findRecycleById(String recycleBinId) throws RemoteException, UrmsException;
	
    /**
     * Webform search records and their items follow the same pattern: a finder by id, create,
     * update, delete by object or by id String, paged listings, and a finder by code.
     */
    public UmWebformSearch findWebformSearchById(String webformSearchId) throws RemoteException, UrmsException;
    
    public void createWebformSearch(UmWebformSearch webformSearch) throws RemoteException, UrmsException;
    
    public void updateWebformSearch(UmWebformSearch webformSearch) throws RemoteException, UrmsException;
    
    public void deleteWebformSearch(UmWebformSearch webformSearch) throws RemoteException, UrmsException;
    
    public void deleteWebformSearch(String webformSearchId) throws RemoteException, UrmsException;
    
    public Pagelet queryWebformSearch(int pageNo,int pageSize) throws RemoteException, UrmsException;
    
    public Pagelet queryWebformSearchs(int pageNo,int pageSize,String queryStr) throws RemoteException, UrmsException;
    
    /**
     * Puts pageNo and pageSize between the Strings, and the search code comes last. This ordering
     * differs from the other paged overloads, where the ints come first or last.
     */
    public Pagelet queryWebformSearchs(String sysCode,String queryStr,int pageNo,int pageSize,String WebformSearchCode) throws RemoteException, UrmsException;
    
    /**
     * The one-String overload of queryWebformSearchs, taking a key String with no paging.
     */
    public Pagelet queryWebformSearchs(String keyStr) throws RemoteException, UrmsException;
    
    public UmWebformSearch findWebformSearchsByCode(String WebformSearchCode) throws RemoteException, UrmsException;
    
    public UmWebformSearchitem findWebformSearchitemById(String webformSearchitemId) throws RemoteException, UrmsException;
    
    public void createWebformSearchitem(UmWebformSearchitem webformSearchitem) throws RemoteException, UrmsException;
    
    public void updateWebformSearchitem(UmWebformSearchitem webformSearchitem) throws RemoteException, UrmsException;
    
    public void deleteWebformSearchitem(UmWebformSearchitem webformSearchitem) throws RemoteException, UrmsException;
    
    public void deleteWebformSearchitem(String webformSearchItemId) throws RemoteException, UrmsException;
    
    public Pagelet queryWebformSearchitem(int pageNo,int pageSize) throws RemoteException, UrmsException;
    
    /**
     * The paged item query puts the paging ints before the search id. The one-String overload
     * below takes only the search id.
     */
    public Pagelet queryWebformSearchitems(int pageNo,int pageSize,String searchId) throws RemoteException, UrmsException;
    
    public Pagelet queryWebformSearchitems(String searchId) throws RemoteException, UrmsException;
    
    public UmWebformSearchitem findWebformSearchitemsByCode(String menuitemCode) throws RemoteException, UrmsException;
    
    /**
     * Takes a search id and an array of UmWebformSearchitem, named refMenuitems, for a bulk
     * create.
     */
    public void createWebformSearchitems(String searchId,UmWebformSearchitem[] refMenuitems) throws RemoteException, UrmsException;
	/**
	 * The two-String overload of queryOrg takes a code and a name. Like the one-String form, it
	 * returns a raw List.
	 */
	public List queryOrg(String orgCode, String orgName) throws RemoteException, UrmsException; 

	public List queryOrgByAttribute(String queryWord) throws RemoteException, UrmsException;
	
	/**
	 * This is the queryUsers overload that returns a raw List instead of a Pagelet.
	 */
	public List queryUsers(String queryWord,String userWord) throws RemoteException, UrmsException;
	
	/**
	 * The one-String and two-String forms of listWorkItemCfgs both return raw Lists. The second
	 * adds an activity definition id.
	 */
	public List listWorkItemCfgs(String apptype) throws RemoteException, UrmsException;
	
	public List listWorkItemCfgs(String apptype, String activitydefid) throws RemoteException, UrmsException;
	
	public void createWorkItemCfg(UmWorkItemCfg umWorkItemCfg) throws RemoteException, UrmsException;
	
	/**
	 * Takes a raw List, so the compiler accepts elements of any type. deleteWorkItemCfgs below is
	 * keyed by a user id, not by apptype.
	 */
	public void createWorkItemCfgs(List workItemCfgs) throws RemoteException, UrmsException;
	
	public void deleteWorkItemCfgs(String userId) throws RemoteException, UrmsException;
	/**
	 * Supervision configs are created, deleted and updated by passing the object. They are found
	 * by their own id or by a process instance id.
	 */
	public void createSuperviseCfg(UmSuperviseCfg umSuperviseCfg) throws RemoteException, UrmsException;
	
	public void deleteSuperviseCfg(UmSuperviseCfg umSuperviseCfg) throws RemoteException, UrmsException;
	
	public void updateSuperviseCfg(UmSuperviseCfg umSuperviseCfg) throws RemoteException, UrmsException;
	
	public UmSuperviseCfg findSuperviseCfgByUmsvid(String umSvId) throws RemoteException, UrmsException;
	public UmSuperviseCfg findSuperviseCfgByProcessinstanceid(String processinstanceid) throws RemoteException, UrmsException;
	/**
	 * Takes no arguments and returns a raw List.
	 */
	public List querySuperviseCfgsMature() throws RemoteException, UrmsException;
	
	/**
	 * Creates and updates a UmSuperviseMsg. The query below lists messages by the id of their
	 * supervision config.
	 */
	public void createSupervisMsg(UmSuperviseMsg umSuperviseMsg) throws RemoteException, UrmsException;
	
	public void updateSuperviseMsg(UmSuperviseMsg umSuperviseMsg) throws RemoteException, UrmsException;
	
	public List querySuperviseMsgByCfgId(String umSvCfgId) throws RemoteException, UrmsException;
	
	/**
	 * Unlike the other doFind overloads, takes a separate count query String in addition to the
	 * object query, plus values and paging.
	 */
	public Pagelet doFind(String objectHqlStr,String countHqlStr,Object[] values,int pageNo ,int pageSize) throws UrmsException, RemoteException;	
	
	/**
	 * The one-String overload's parameter is named queryWord, while the two-String overload names
	 * it roleCode and adds a user id.
	 */
	public Pagelet queryRoleUsersByRolecode(String queryWord) throws UrmsException, RemoteException; 
	
	public Pagelet queryRoleUsersByRolecode(String roleCode,String userId) throws UrmsException, RemoteException;	
	
	/**
	 * Shortcut menus are deleted by passing the object or its id String. They are also found by a
	 * user id plus a menu item id pair.
	 */
	public UmShortcutmenu findShortcutmenuById(String shortcutmenuId) throws UrmsException, RemoteException;
	
	public void createShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException;
	
	public void updateShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException;
	
	public void deleteShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException;
	
	public void deleteShortcutmenu(String shortcutmenuId) throws UrmsException, RemoteException;
	
	public UmShortcutmenu findShortcutmenu(String userId, String menuItemId) throws UrmsException, RemoteException;
	
	public Pagelet queryShortcutmenus(String sysCode, String userId) throws UrmsException, RemoteException;
	
	/**
	 * Takes a raw List of ids and returns a raw Map, so both the key and value types are left to
	 * the caller to cast.
	 */
	public Map queryLeafMenus(String sysCode, List userItemId) throws UrmsException, RemoteException;
	
	/**
	 * Here userId is a primitive int, while the other queryShortcutmenus takes it as a String. A
	 * caller holding a String id must convert it, and the int cannot be null.
	 */
	public Pagelet queryShortcutmenus(String queryWord, String sysCode, int userId, List menuItemId) throws UrmsException, RemoteException;
    /**
     * The no-argument form of queryReptypes. The overload below takes a system code and a user id.
     */
    public Pagelet queryReptypes() throws RemoteException, UrmsException;
    
    public UmReptype findReptypeById(String reptypeId) throws UrmsException, RemoteException;
    
    public Pagelet queryReptypes(String sysCode,String userId) throws UrmsException, RemoteException;
    
    public void updateReptype(UmReptype reptype) throws UrmsException, RemoteException;
    
    public void createReptype(UmReptype reptype) throws UrmsException, RemoteException;
    
    public void deleteReptype(String reptypeId) throws UrmsException, RemoteException;
    
    /**
     * Takes a single condition String and returns a Pagelet.
     */
    public Pagelet listAllReptype(String CONDITIONSTR) throws UrmsException, RemoteException;
    
    public UmReptype findReptypesByCode(String repTypeCode) throws UrmsException, RemoteException;
    
    /**
     * Takes a user id, a condition String and a report type code before the paging ints. The other
     * overload puts the paging ints first, then the condition.
     */
    public Pagelet queryUserReps(String userId, String CONDITIONSTR, String repTypeCode,int pageNo,int pageSize) throws UrmsException, RemoteException;

  public Pagelet  queryUserReps(int pageNo,int pageSize, String CONDITIONSTR) throws UrmsException, RemoteException;
   
    public UmUserRep findUserRepById(String userRepId) throws UrmsException, RemoteException;
    
    public void updateUserRep(UmUserRep userRep) throws UrmsException, RemoteException;
    
    public void createUserRep(UmUserRep userRep) throws UrmsException, RemoteException;
    
    /**
     * Takes an array even though the parameter name is singular.
     */
    public void deleteUserReps(String[] userRepId) throws UrmsException, RemoteException;
    
    /**
     * Takes a query word and a report type id before the paging ints.
     */
    public Pagelet queryUserRepsByReptype(String queryWord, String repTypeId, int pageNo,int pageSize) throws UrmsException, RemoteException;
    
    public UmUserRep findUserRepByCode(String idCode) throws UrmsException, RemoteException;
    
	/**
	 * Takes a code and a system code id, both Strings, and returns a String.
	 */
	public String getUrmsDDL(String DDLCode,String sysCodeId) throws UrmsException, RemoteException;

}
