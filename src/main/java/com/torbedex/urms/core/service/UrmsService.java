package com.torbedex.urms.core.service;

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
import com.torbedex.urms.core.model.UmPatch;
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
import com.torbedex.urms.core.model.UmVersion;
import com.torbedex.urms.core.model.UmWebformSearch;
import com.torbedex.urms.core.model.UmWebformSearchitem;
import com.torbedex.urms.core.model.UmWorkItemCfg;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * 项目:urms_core 描述:接口类
 */
public abstract interface UrmsService extends UrmsBase {

	/**
	 * 检测服务是否已经启动
	 * 
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public boolean checkService() throws UrmsException, RemoteException;

	/**
	 * 创建用户
	 * 
	 * @param user
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void createUser(UmUser user) throws UrmsException, RemoteException;

	/**
	 * 更新用户
	 * 
	 * @param user
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void updateUser(UmUser user) throws UrmsException, RemoteException;

	/**
	 * 查找用户
	 * 
	 * @param userId
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmUser findUserById(String userId) throws UrmsException,
			RemoteException;
	
	/**
	 * Users go in and results come back as Object[], so the compiler checks neither side's element
	 * type and callers cast each element. groupId, groupType and the int status are passed
	 * alongside.
	 */
	public Object[] filterBelongGroup(Object[] users,String groupId,String groupType,int status) throws UrmsException,
			RemoteException;

	/**
	 * 根据真实姓名查找用户
	 * 
	 * @param fullName
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmUser findUserByFullName(String fullName) throws UrmsException,
			RemoteException;

	/**
	 * 根据登录名查找用户
	 * 
	 * @param logonId
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmUser findUserByLogonid(String logonId) throws UrmsException,
			RemoteException;

	/**
	 * 创建表单字段
	 * 
	 * @param apptypeCode
	 * @param fields
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void createFields(String apptypeCode, UmField[] fields)
			throws UrmsException, RemoteException;

	public UmUser findUserBySapid(String sapId) throws UrmsException,
			RemoteException;

    /**
     *
     * 查找机构树
     *
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */

	public Pagelet listAllOrgs() throws UrmsException, RemoteException;

    /**
     *
     * 机构查询
     *
     * @param orgName
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
	public Object[] queryOrg(String orgName) throws UrmsException,
			RemoteException;

        /**
     * Description:
     * 机构查询
     *
     * @param orgCode
     * @param orgName
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] queryOrg(String orgCode, String orgName) throws UrmsException, RemoteException;

    /**
     * @param condition
     * @return Object[]
     *
     */
    public Object[] queryOrgByAttribute( String condition ) throws UrmsException,RemoteException ;
	
	/**
	 * 根据用户ID删除用户信息
	 * 
	 * @param userId
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void deleteUserById(String userId) throws UrmsException,
			RemoteException;

	/**
	 * 机构查询
	 * 
	 * @param orgId
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet queryOrgUsers(String orgId) throws UrmsException,
			RemoteException;

	/**
	 * 机构查询
	 * 
	 * @param orgId
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet queryOrgUsers(String orgId, int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

    /**
     * @param orgId
     * @param pageIndex
     * @param pageSize
     * @return Pagelet
     *
     */
    public Pagelet queryOrgAllUsers( String orgId, int pageIndex, int pageSize ) throws UrmsException,RemoteException ;

	/**
     *
     * 查询机构
     *
     * @param orgId
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
	public Pagelet queryOrgAllUsers(String orgId) throws UrmsException,
			RemoteException;

	/**
	 * 查询指定的用户列表
	 * 
	 * @param userIds
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet queryUsers(String userIds) throws UrmsException,
			RemoteException;

	/**
	 * 查询指定机构下的用户
	 * 
	 * @param orgId
	 * @param userName
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Object[] queryUsers(String orgId, String userName)
			throws UrmsException, RemoteException;

	
	/**
	 * The two ints are page index then size. Called with a String instead of the ints, the call
	 * binds to queryUsers(String orgId, String userName), which returns Object[] rather than
	 * Pagelet.
	 */
	public Pagelet queryUsers(String orgId, int pageIndex, int pageSize)
			throws UrmsException, RemoteException;


	public boolean isExistUser(String userId, String sysCode)
			throws UrmsException, RemoteException;


	/**
	 * Keyed by parentId and orgCode together, in that order.
	 */
	public boolean isExistOrg(String parentId, String orgCode)
			throws UrmsException, RemoteException;

	public boolean isExistUserRole(String userId, String roleId)
			throws UrmsException, RemoteException;
	
	public boolean isExistUserRight(String userId, String roleId)
			throws UrmsException, RemoteException;

	public Pagelet queryAllUsers(String id) throws UrmsException,
			RemoteException;


	public void createOrg(UmOrg org) throws UrmsException, RemoteException;


	public void updateOrg(UmOrg org) throws UrmsException, RemoteException;

    /**
     *
     *
     * 刷新机构相关信息
     *
     * @param orgId
     * @throws UrmsException
     * @throws RemoteException
     */
	public void updateOrgRefData( String orgId ) throws UrmsException, RemoteException;

    /**
     *
     * 刷新机构相关信息
     *
     * @param orgId
     * @param flag  是否递归刷新子节点信息，true表示需要刷新
     * @throws UrmsException
     * @throws RemoteException
     */
	public void updateOrgRefData( String orgId , boolean flag ) throws UrmsException, RemoteException;

    /**
     * 批量修改指定的机构关联的信息
     *
     * @throws UrmsException
     * @throws RemoteException
     */
	public void updateOrgChildrens(String orgId,String refCode,String refName,String refUserCode,String refUserName,String ancestor) throws UrmsException, RemoteException;

    /**
     * 批量修改指定的机构关联用户的信息
     *
     * @throws UrmsException
     * @throws RemoteException
     */
	public void updateOrgChildrensUser(String orgId,String refCode,String refName,String refUserCode,String refUserName,String ancestor) throws UrmsException, RemoteException;

	/**
	 * findOrgById
	 * 
	 * @param id
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmOrg findOrgById(String id) throws UrmsException, RemoteException;

	/**
	 * deleteOrgById
	 * 
	 * @param id
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void deleteOrgById(String id) throws UrmsException, RemoteException;

	/**
	 * getOrgRoot
	 * 
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet getOrgRoot() throws UrmsException, RemoteException;

	/**
	 * 获取自定义登录机构级别
	 * @param userId
	 * @param logonId
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmOrg getSelfOrg(String userId, String logonId)
			throws UrmsException, RemoteException;

	/**
	 * 获取自定义登录机构级别
	 * @param userId
	 * @param type
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmOrg getSelfOrg(String userId, int type) throws UrmsException,
			RemoteException;
	
	/**
	 * 获取自定义登录机构级别
	 * @param userId
	 * @param type
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmOrg getSelfOrg(String userId, int type,String orgType) throws UrmsException,
			RemoteException;

	/**
	 * getFlamexml
	 * 
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet getFlamexml() throws UrmsException, RemoteException;

	/**
	 * getOrgRootById
	 * 
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet getOrgRoot(String orgId) throws UrmsException,
			RemoteException;

	/**
	 * queryOrgChildrens
	 * 
	 * @param orgCode
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet queryOrgChildrens(String orgCode) throws UrmsException,
			RemoteException;

	/**
	 * queryOrgTree
	 * 
	 * @param orgCode
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public Pagelet queryOrgTree(String orgCode) throws UrmsException,
			RemoteException;

	/**
	 * findOrgByCode
	 * 
	 * @param orgCode
	 * @return
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public UmOrg findOrgByCode(String orgCode) throws UrmsException,
			RemoteException;

	public UmOrg findOrgBySapid(String sapOrgId) throws UrmsException,
			RemoteException;

	/**
	 * Returns a boolean where the create, update and delete methods here return void. Callers that
	 * discard it lose that outcome.
	 */
	public boolean initUmUserPassword(String userId, String password)
			throws UrmsException, RemoteException;

	public void createSystem(UmSystem system) throws UrmsException,
			RemoteException;

	public void updateSystem(UmSystem system) throws UrmsException,
			RemoteException;

	public void deleteSystemById(String systemId) throws UrmsException,
			RemoteException;

	public UmSystem findSystemById(String id) throws UrmsException,
			RemoteException;

	public UmSystem findSystemsBySyscode(String syscode) throws UrmsException,
			RemoteException;

	public Pagelet querySystems(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * A single String argument selects this overload. An int selects querySystems(int isDefault).
	 */
	public Pagelet querySystems(String table) throws UrmsException,
			RemoteException;

	/**
	 * One int argument selects this isDefault overload. Two ints select querySystems(int
	 * pageIndex, int pageSize), and a single String selects querySystems(String table).
	 */
	public Pagelet querySystems(int isDefault) throws UrmsException,
			RemoteException;

	public Pagelet queryAllSystems() throws UrmsException, RemoteException;

	/**
	 * The syscode and sysname filters come first, then page index and size.
	 */
	public Pagelet querySystems(String syscode, String sysname, int pageIndex,
			int pageSize) throws UrmsException, RemoteException;

	/*
	 * 模块管理接口
	 */
	public void createApptype(UmApptype apptype) throws UrmsException,
			RemoteException;

	public void updateApptype(UmApptype apptype) throws UrmsException,
			RemoteException;

	public void deleteApptypeById(String id) throws UrmsException,
			RemoteException;

	public UmApptype findApptypeById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryApptypes(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * The String flag follows the paging ints. The two-int overload above has no flag.
	 */
	public Pagelet queryApptypes(int pageIndex, int pageSize, String flag)
			throws UrmsException, RemoteException;

	/**
	 * Two filter Strings come first, then page index and size, then order and by last.
	 */
	public Pagelet queryApptypes(String apptypecode, String apptypename,
			int pageIndex, int pageSize, String order, String by)
			throws UrmsException, RemoteException;

	public Pagelet queryAllApptypes() throws UrmsException, RemoteException;

	/**
	 * A single String selects this table overload. Two ints select the paging overload.
	 */
	public Pagelet queryApptypes(String table) throws UrmsException,
			RemoteException;

	/*
	 * 角色相关接口
	 */
	public void createRole(UmRole role) throws UrmsException, RemoteException;

	public void createMonitor(UmMonitor umonitor) throws UrmsException,
			RemoteException;

	/**
	 * Takes an Object[] rather than UmMonitor[], so the compiler does not check the element type.
	 * createMonitor above takes a single typed UmMonitor.
	 */
	public void createMonitors(Object[] umonitor) throws UrmsException,
			RemoteException;

	/**
	 * The filter arrives as an untyped Object[] followed by page index and size. The compiler
	 * accepts any element type in obj.
	 */
	public Pagelet queryMonitors(Object[] obj, int pageindexi, int pagesize)
			throws UrmsException, RemoteException;

	public void createDolog(UmDolog umDolog) throws UrmsException,
			RemoteException;

	/**
	 * Takes an Object[] rather than UmDolog[], so the compiler does not check the element type.
	 */
	public void createDologs(Object[] dologs) throws UrmsException,
			RemoteException;
	
    /**
     * Differs from createDolog(UmDolog) only by the leading int opresult.
     */
    public void createDolog( int opresult, UmDolog dolog ) throws UrmsException,RemoteException ;

	public void updateRole(UmRole role) throws UrmsException, RemoteException;

	public void deleteRoleById(String roleId) throws UrmsException,
			RemoteException;

	/**
	 * This takes an array of role ids. deleteRoleById takes a single id.
	 */
	public void deleteRoles(String[] roleIds) throws UrmsException,
			RemoteException;

	public UmRole findRoleById(String id) throws UrmsException, RemoteException;

	public UmRole findRoleByRolecode(String rolecode) throws UrmsException,
			RemoteException;

	/**
	 * The rolecode and rolename filters come first, then page index and size.
	 */
	public Pagelet queryRoles(String rolecode, String rolename, int pageIndex,
			int pageSize) throws UrmsException, RemoteException;

	public Pagelet queryRolesBySyscode(String syscode) throws UrmsException,
			RemoteException;

	/**
	 * The one-String form takes a logonId, while the four-argument overload filters by rolecode
	 * and rolename before the paging ints. A rolecode passed here is read as a logonId.
	 */
	public Pagelet queryRoles(String logonId) throws UrmsException,
			RemoteException;

	public Pagelet listAllRoles() throws UrmsException, RemoteException;

	/*
	 * 字典相关接口
	 */
	public void createDict(UmDict dict) throws UrmsException, RemoteException;

	public void createParam(UmParam param) throws UrmsException, RemoteException;

	public void updateDict(UmDict dict) throws UrmsException, RemoteException;

	public void deleteDictById(String id) throws UrmsException, RemoteException;

	public UmDict findDictById(String id) throws UrmsException, RemoteException;

	public Pagelet queryDicts(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public Object[] listAllDictsWithItems() throws UrmsException,
			RemoteException;

	public UmDict findDictsByDictcode(String dictcode) throws UrmsException,
			RemoteException;

	// dictitem

	public void createDictitem(UmDictitem dictitem) throws UrmsException,
			RemoteException;

	public void updateDictitem(UmDictitem dictitem) throws UrmsException,
			RemoteException;

	public void deleteDictitemById(String id) throws UrmsException,
			RemoteException;

	/**
	 * This takes the UmDictitem object. deleteDictitemById above takes only its id.
	 */
	public void deleteDictitem(UmDictitem dictitem) throws UrmsException,RemoteException;
	
	public UmDictitem findDictitemById(String id) throws UrmsException,
			RemoteException;

	/**
	 * Despite the find prefix, returns a Pagelet. Other find methods in this interface return a
	 * single object.
	 */
	public Pagelet findDictitemByDictId(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryDictitems(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/*
	 * 菜单相关接口
	 */
	public void createMenu(UmMenu menu) throws UrmsException, RemoteException;

	public void updateMenu(UmMenu menu) throws UrmsException, RemoteException;

	public void updateParam(UmParam param) throws UrmsException, RemoteException;

	public void deleteMenu(String id) throws UrmsException, RemoteException;

	public Pagelet listAllMenus() throws UrmsException, RemoteException;

	public UmMenu findMenuById(String id) throws UrmsException, RemoteException;

	public UmParam findParamById(String id) throws UrmsException,
			RemoteException;

	public UmMenu findMenusByMenucode(String menucode) throws UrmsException,
			RemoteException;

	public Pagelet queryMenus(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * syscode stays first when userId is added. The one-argument querySystemMenus(String syscode)
	 * takes syscode alone.
	 */
	public Pagelet querySystemMenus(String syscode, String userId)
			throws UrmsException, RemoteException;

	public Pagelet queryMenus(String syscode, String menucode, String menuname)
			throws UrmsException, RemoteException;

	public void createMenuitem(UmMenuitem menuitem) throws UrmsException,
			RemoteException;

	public void updateMenuitem(UmMenuitem menuitem) throws UrmsException,
			RemoteException;

	public void deleteMenuitem(UmMenuitem menuitem) throws UrmsException,
			RemoteException;

	public UmMenuitem findMenuitemById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryMenuitems(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public Pagelet queryMenuChildrens(String orgCode) throws UrmsException,
			RemoteException;

	/**
	 * Three Strings in the order system, orgId, ancestor. All are Strings, so the order is not
	 * checked.
	 */
	public void updateMenuChildrens(String system, String orgId, String ancestor)
			throws UrmsException, RemoteException;

	public void createUserRole(UmUserRole userrole) throws UrmsException,
			RemoteException;

	public void updateUserRole(UmUserRole userrole) throws UrmsException,
			RemoteException;

	/**
	 * roleid is a single String and userIds an array. The same shape is used by updateRoleUsers
	 * and deleteRoleUsers below.
	 */
	public void createRoleUsers(String roleid, String[] userIds)
			throws UrmsException, RemoteException;

	public void updateRoleUsers(String roleid, String[] userIds)
			throws UrmsException, RemoteException;

	public void deleteRoleUsers(String roleid, String[] userIds)
			throws UrmsException, RemoteException;

	public Pagelet queryLoginSystems(String userId) throws UrmsException,
			RemoteException;

	/**
	 * The int isDefault follows userId. The one-argument overload takes userId alone.
	 */
	public Pagelet queryLoginSystems(String userId, int isDefault)
			throws UrmsException, RemoteException;

	public Pagelet queryViewRoleSystems(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryAddRoleSystems(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryEditRoleSystems(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryAdminSystems(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryUserMenus(String userId, String syscode)
			throws UrmsException, RemoteException;

	/**
	 * This adds sysType as a third String after userId and syscode.
	 */
	public Pagelet queryUserMenus(String userId, String syscode, String sysType)
			throws UrmsException, RemoteException;

	public Pagelet querySystemMenus(String syscode) throws UrmsException,
			RemoteException;

	public Pagelet queryAdminMenus(String userId, String syscode)
			throws UrmsException, RemoteException;

	public Pagelet queryAdminMenus(String userId, String syscode, String sysType)
			throws UrmsException, RemoteException;

	/**
	 * This has the same (userId, syscode, sysType) shape as queryAdminMenus and queryUserMenus, so
	 * calling the wrong one of the three compiles unnoticed.
	 */
	public Pagelet queryOthersMenus(String userId, String syscode,
			String sysType) throws UrmsException, RemoteException;

	public Pagelet queryAdminRoles(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryViewRoles(String userId) throws UrmsException,
			RemoteException;

    /**
     *
     * @param userId
     * @param rolecode
     * @param rolename
     * @param pageIndex
     * @param pageSize
     * @return Pagelet
     *
     */
    public Pagelet queryViewRoles( String userId , String rolecode , String rolename , int pageIndex , int pageSize ) throws UrmsException,RemoteException;

	public Pagelet queryEditRoles(String userId) throws UrmsException,
			RemoteException;

	public Pagelet queryRoleUsers(String roleid) throws UrmsException,
			RemoteException;

	/**
	 * With two Strings the first is sysCode and the second roleId. A call like
	 * queryRoleUsers(roleCode, condition) without paging ints compiles and lands here, with
	 * roleCode read as sysCode. To filter by condition, pass the page index and size so the
	 * four-argument overload is chosen.
	 */
	public Pagelet queryRoleUsers(String sysCode, String roleId)
			throws UrmsException, RemoteException;

	public Pagelet queryUserAllRoles(String userId) throws UrmsException,
			RemoteException;

	/**
	 * A null second argument resolves to this password overload, because the boolean checkOnly
	 * overload cannot take null. Pass a boolean literal to reach that overload instead.
	 */
	public UmLogon getLogonInfo(String logonId, String password)
			throws UrmsException, RemoteException;

    /**
     * @param logonId
     * @param checkOnly
     * @return UmLogon
     *
     */
    public UmLogon getLogonInfo( String logonId, boolean checkOnly ) throws UrmsException,
        RemoteException;
    
	public UmUserRole findUserRoleById(String id) throws UrmsException,
			RemoteException;

	/**
	 * The leading String is roleCode, followed by page index and size. The single-String overload
	 * queryRoleUsers(String roleid) takes an id instead.
	 */
	public Pagelet queryRoleUsers(String roleCode, int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * A single String is a menuId. With two Strings the first becomes sysCode and the second
	 * menuCode, so adding an argument changes what the first one means.
	 */
	public Pagelet queryMenuitems(String menuId) throws UrmsException,
			RemoteException;

	public Pagelet queryMenuitems(String sysCode, String menuCode)
			throws UrmsException, RemoteException;

	/**
	 * This has the same sysCode and menuCode as the two-String overload, with userId appended as a
	 * third String.
	 */
	public Pagelet queryMenuitems(String sysCode, String menuCode,
			String userId) throws UrmsException, RemoteException;

	public void createSpuser(UmSpuser spuser) throws UrmsException,
			RemoteException;

	public void updateSpuser(UmSpuser spuser) throws UrmsException,
			RemoteException;

	public void deleteSpuserById(String id) throws UrmsException,
			RemoteException;

	public UmSpuser findSpuserById(String id) throws UrmsException,
			RemoteException;

	public UmSpuser findSpusersByLoginid(String loginid) throws UrmsException,
			RemoteException;

	public Pagelet querySpusers(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public Pagelet querySpusers(String table) throws UrmsException,
			RemoteException;

	public Pagelet querySpusersByFramesetid(String table)
			throws UrmsException, RemoteException;

	/**
	 * loginid comes before password, the same order as findUser below, but this one returns
	 * UmSpuser.
	 */
	public UmSpuser findSpusers(String loginid, String password)
			throws UrmsException, RemoteException;

	/**
	 * logonId comes before password, and the result is a UmUser. findSpusers above takes the same
	 * order but returns UmSpuser.
	 */
	public UmUser findUser(String logonId, String password)
			throws UrmsException, RemoteException;

	public void createRoleRight(UmRoleRight roleRight) throws UrmsException,
			RemoteException;

	/**
	 * This takes seven Strings in the order roleCode, operLevel, menuId, menuItemId, menuCode,
	 * msgCode, orgLevel. Any misplaced argument still compiles, so match positions by name.
	 */
	public void createRoleRights(String roleCode, String operLevel,
			String menuId, String menuItemId, String menuCode,
			String msgCode, String orgLevel) throws UrmsException,
			RemoteException;

	/**
	 * The key is roleCode, operLevel, menuId: the first three arguments of createRoleRights, in
	 * the same order.
	 */
	public UmRoleRight findRoleRight(String roleCode, String operLevel,
			String menuId) throws UrmsException, RemoteException;

	public void deleteRoleRight(UmRoleRight roleRight) throws UrmsException,
			RemoteException;

	/**
	 * This overload is keyed by operLevel then orgLevel, with no roleCode or menuId. It takes
	 * different arguments from deleteRoleRight(UmRoleRight) above.
	 */
	public void deleteRoleRight(String operLevel, String orgLevel)
			throws UrmsException, RemoteException;

	public void createConfig(UmConfig config) throws UrmsException,
			RemoteException;

	public void updateConfig(UmConfig config) throws UrmsException,
			RemoteException;
	public void deleteConfigById(String id) throws UrmsException,
			RemoteException;

	public UmConfig findConfigById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryConfigs(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * cfgcode and cfgtype come first, then page index and size.
	 */
	public Pagelet queryConfigs(String cfgcode, String cfgtype, int pageIndex,
			int pageSize) throws UrmsException, RemoteException;

	public UmConfig findConfigsByCfgcode(String cfgcode) throws UrmsException,
			RemoteException;

	public boolean checkOpenURL(String userid, String url)
			throws UrmsException, RemoteException;

	/**
	 * querySystemAdminMenuitems and queryAllAdminMenuitems below take the same three Strings in
	 * the same order: menuItemCode, menuCode, syscode.
	 */
	public Pagelet queryAdminMenuItems(String menuItemCode, String menuCode,
			String syscode) throws UrmsException, RemoteException;

	public Pagelet querySystemAdminMenuitems(String menuItemCode,
			String menuCode, String syscode) throws UrmsException,
			RemoteException;

	public Pagelet queryAllAdminMenuitems(String menuItemCode,
			String menuCode, String syscode) throws UrmsException,
			RemoteException;

	/**
	 * menuCode comes before userId, the reverse of queryUserMenus(String userId, String syscode).
	 * Both are Strings, so swapped arguments compile.
	 */
	public Pagelet queryUserMenuitems(String menuCode, String userId)
			throws UrmsException, RemoteException;

	public void createOrgtype(UmOrgtype orgType) throws UrmsException,
			RemoteException;

	public void updateOrgtype(UmOrgtype orgType) throws UrmsException,
			RemoteException;

	public void deleteOrgtypeById(String id) throws UrmsException,
			RemoteException;

	public UmOrgtype findOrgtypeById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryOrgtypes(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public UmOrgtype findOrgtypesByTypecode(String typecode)
			throws UrmsException, RemoteException;

	public Pagelet queryAllOrgtypes() throws UrmsException, RemoteException;

	public void createGroup(UmGroup group) throws UrmsException,
			RemoteException;

	public void updateGroup(UmGroup group) throws UrmsException,
			RemoteException;

	public void deleteGroupById(String id) throws UrmsException,
			RemoteException;

	public Pagelet listAllGroups() throws UrmsException, RemoteException;

	/**
	 * Returns Object[], while the queryMenuitems overloads return Pagelet.
	 */
	public Object[] queryRefMenuitems(String code) throws UrmsException,
			RemoteException;

	public Pagelet listAllConfigs() throws UrmsException, RemoteException;

	public UmGroup findGroupById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryGroups(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	// queryViewGroups
	public Pagelet queryViewGroups(String groupId, String userJson)
			throws UrmsException, RemoteException;

	// queryPublicGroups
	public Pagelet queryPublicGroups(String userId) throws UrmsException,
			RemoteException;

	// GroupItem
	public void createGroupitem(UmGroupitem groupitem) throws UrmsException,
			RemoteException;

	public void deleteGroupitem(UmGroupitem groupitem) throws UrmsException,
			RemoteException;

	public Pagelet queryGroupitems(String code) throws UrmsException,
			RemoteException;

	public Pagelet queryGroupChildrens(String menuCode) throws UrmsException,
			RemoteException;

	public Pagelet queryUserRights(String user) throws UrmsException,
			RemoteException;

	public Pagelet queryUserAllRights(String user) throws UrmsException,
			RemoteException;

	public void deleteUserRights(String roleCode) throws UrmsException,
			RemoteException;

	public void createUserRight(UmUserRight userRight) throws UrmsException,
			RemoteException;

	/**
	 * menuItemCode is a String array, while userIds is a single String. Callers holding several
	 * user ids must pack them into one String, in whatever form the implementation reads.
	 */
	public void createUserRights(String roleCode, String[] menuItemCode,
			String menuCode, String userIds) throws UrmsException,
			RemoteException;

	/**
	 * The second argument is syscode here. checkEditRole and checkDelRole take a rolecode in the
	 * same position, and all three are (String, String), so mixing them compiles.
	 */
	public boolean checkViewRole(String userId, String syscode)
			throws UrmsException, RemoteException;

	/**
	 * userId comes first and rolecode second, the same shape as checkDelRole below.
	 */
	public boolean checkEditRole(String userId, String rolecode)
			throws UrmsException, RemoteException;

	public boolean checkDelRole(String userId, String rolecode)
			throws UrmsException, RemoteException;

	/**
	 * Takes only userId, unlike the other check methods, which also take a code.
	 */
	public boolean checkCreateRole(String userId) throws UrmsException,
			RemoteException;
	/**
	 * Three Strings come first (opale_flag, flag, userName), then page index and size. The
	 * three-String overload below takes the same filters without paging.
	 */
	public Pagelet queryUsers(String opale_flag, String flag, String userName,
			int pageIndex, int pageSize) throws UrmsException, RemoteException;

	public Pagelet queryUsers(String opale_flag, String flag, String userName)
			throws UrmsException, RemoteException;

	public Pagelet listAllFramesets() throws UrmsException, RemoteException;

	public void createFrameset(UmFrameset frameset) throws UrmsException,
			RemoteException;

	public void updateFrameset(UmFrameset frameset) throws UrmsException,
			RemoteException;

	public void deleteFramesetById(String id) throws UrmsException,
			RemoteException;

	public UmFrameset findFramesetById(String id) throws UrmsException,
			RemoteException;

	public UmFrameset findUserFrameset(String userId) throws UrmsException,
			RemoteException;

	public UmFrameset findFrameset(String layoutCode) throws UrmsException,
			RemoteException;

	/**
	 * Same signature as queryIsNullFramesets below, so the name alone tells the two apart.
	 */
	public Pagelet queryNotNullFramesets(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public Pagelet queryIsNullFramesets(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	public UmFrameset findFramesetByFramesetcode(String code)
			throws UrmsException, RemoteException;

	public UmFrameset findFramesetByFramesetname(String name)
			throws UrmsException, RemoteException;

	/**
	 * code and name come first, then index and size.
	 */
	public Pagelet queryFramesetByCodeAndName(String code, String name,
			int index, int size) throws UrmsException, RemoteException;

	// Portlet
	public void createPortlet(UmPortlet portlet) throws UrmsException,
			RemoteException;

	public void updatePortlet(UmPortlet portlet) throws UrmsException,
			RemoteException;

	public void deletePortletById(String id) throws UrmsException,
			RemoteException;

	public UmPortlet findPortletById(String id) throws UrmsException,
			RemoteException;

	public Pagelet queryPortlets(int pageIndex, int pageSize)
			throws UrmsException, RemoteException;

	/**
	 * Three Strings in the order syscode, logonId, orgid. The result is a String.
	 */
	public String getPortalFrame(String syscode, String logonId, String orgid)
			throws UrmsException, RemoteException;

	public String getForwardURL(String reftablekey, String system,
			String portalTarget) throws UrmsException, RemoteException;

	// queryPortlets(String,String)
	public Pagelet queryPortlets(String layout, String role)
			throws UrmsException, RemoteException;

	/**
	 * A single String is role. The two-String overload takes layout first and role second, so role
	 * moves to the second slot.
	 */
	public Pagelet queryPortlets(String role) throws UrmsException,
			RemoteException;

	public Pagelet listAllCsses() throws UrmsException, RemoteException;

	/**
	 * isdefault comes before isdisplay. Both are ints, so swapping them compiles without warning.
	 */
	public Pagelet listAllCsses(int isdefault, int isdisplay)
			throws UrmsException, RemoteException;

	public UmCss findCssById(String id) throws UrmsException, RemoteException;

	public UmCss findCssByCode(String cssCode) throws UrmsException,
			RemoteException;

	public void createCss(UmCss css) throws UrmsException, RemoteException;

	public void updateCss(UmCss css) throws UrmsException, RemoteException;

	public void deleteCss(UmCss css) throws UrmsException, RemoteException;

	public void deleteCsses(String[] obj) throws UrmsException, RemoteException;

	/**
	 * Keyed by apptype and itemname together, returning a boolean.
	 */
	public boolean isExistCssCode(String apptype, String itemname)
			throws UrmsException, RemoteException;

	public Pagelet queryFieldsByApptype(String table) throws UrmsException,
			RemoteException;

	public UmField findFieldById(String id) throws UrmsException,
			RemoteException;

	public void updateField(UmField objfield) throws UrmsException,
			RemoteException;

	public void createField(UmField objfield) throws UrmsException,
			RemoteException;

	public void deleteFieldById(String FieldId) throws UrmsException,
			RemoteException;

	public void deleteFields(String[] fieldIds) throws UrmsException,
			RemoteException;

	/**
	 * 删除应用表单下所有的字段
	 * 
	 * @param apptypeId
	 * @throws UrmsException
	 * @throws RemoteException
	 */
	public void deleteFieldsByApptype(String apptypeId) throws UrmsException,
			RemoteException;

	/**
	 * This takes the UmUser object, while deleteUserById takes a String id.
	 */
	public void deleteUser(UmUser umuser) throws UrmsException, RemoteException;

	public void deleteOrg(UmOrg umorg) throws UrmsException, RemoteException;
    /**
     * @param menuId
     * @return UmParam
     *
     */
    public UmParam findParamByMenuid( String menuId ) throws UrmsException,RemoteException;
    /**
     * @param apptypeCode
     * @return UmApptype
     *
     */
    public UmApptype findApptypeByApptype( String apptypeCode )
        throws UrmsException, RemoteException;
    /**
     * @return Object[]
     *
     */
    public Object[] listAllApptype() throws UrmsException,RemoteException;
    /**
     * @param apptypeCodes
     * @return Object[]
     *
     */
    public Object[] findApptypesByCodes( Object[] apptypeCodes ) throws UrmsException, RemoteException;

    /**
     * @return Object[]
     *
     */
    public Object[] listAllSystem() throws UrmsException, RemoteException;
    /**
     * @param sysName
     * @return UmSystem
     *
     */
    public UmSystem findSystemBySysname( String sysName ) throws UrmsException,RemoteException ;
    /**
     * @return Pagelet
     *
     */
    public Pagelet queryAllOpinion() throws UrmsException,RemoteException;
    /**
     * @param id
     * @return UmOpinion
     *
     */
    public UmOpinion findOpinionById( String id ) throws UrmsException, RemoteException;
    /**
     * @param startdate
     * @param enddate
     * @param pageindex
     * @param pagesize
     * @return Pagelet
     *
     */
    public Pagelet queryDologs( Calendar startdate, Calendar enddate, int pageindex, int pagesize ) throws UrmsException,RemoteException;
    /**
     * @param startdate
     * @param enddate
     * @param username
     * @param pageindex
     * @param pagesize
     * @return Pagelet
     *
     */
    public Pagelet queryDologsbyUsername( Calendar startdate, Calendar enddate, String username, int pageindex, int pagesize )
        throws UrmsException, RemoteException;

    /**
     * @param startdate
     * @param enddate
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] queryLoginlogs( Calendar startdate, Calendar enddate ) throws UrmsException, RemoteException;
    /**
     * @param userId
     * @param pageindex
     * @param pagesize
     * @return Pagelet
     *
     */
    public Pagelet queryOpinionByUserId( String userId, int pageindex, int pagesize ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @return int
     *
     */
    public int queryOpinionRows( String userId ) throws UrmsException,  RemoteException;
    /**
     * @return void
     *
     */
    public void updateOpinion( UmOpinion opinion ) throws UrmsException,RemoteException;
    /**
     * @param opinion
     * @return void
     *
     */
    public void createOpinion( UmOpinion opinion ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @return Pagelet
     *
     */
    public Pagelet queryOpinionByUserId( String userId ) throws UrmsException,RemoteException;
    /**
     * @param ids
     * @return void
     *
     */
    public void deleteOpinionByIds( String[] ids ) throws UrmsException, RemoteException;
    /**
     * @param userId
     * @param id
     * @return boolean
     *
     */
    public boolean isExistOpinion( String userId, String id ) throws UrmsException,RemoteException;
    /**
     * @param id
     * @return UmMessage
     *
     */
    public UmMessage findMessageById( String id ) throws UrmsException,RemoteException;
    /**
     * @param message
     * @return void
     *
     */
    public void createMessage( UmMessage message ) throws UrmsException,RemoteException;
    /**
     * @param message
     * @return void
     *
     */
    public void createMessages( UmMessage[] message ) throws UrmsException,RemoteException;
    /**
     * @param message
     * @return void
     *
     */
    public void updateMessage( UmMessage message ) throws UrmsException,RemoteException;

    /**
     *
     * @param appId
     * @param messages
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] updateMessages( String appId , UmMessage[] messages ) throws UrmsException,RemoteException;
    /**
     * @param message
     * @return void
     *
     */
    public void deleteMessage( UmMessage message ) throws UrmsException,RemoteException;
    /**
     * @param appId
     * @return void
     *
     */
    public void deleteMessagesByAppId( String appId ) throws UrmsException,RemoteException;
    /**
     * @param appId
     * @return Pagelet
     *
     */
    public Pagelet queryMessagesByAppId( String appId ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @return Pagelet
     *
     */
    public Pagelet queryMessages( String userId ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @param type
     * @return Pagelet
     *
     */
    public Pagelet queryMessages( String userId, String type ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @param index
     * @param size
     * @return Pagelet
     *
     */
    public Pagelet queryMessages( String userId, int index, int size ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @param type
     * @param index
     * @param size
     * @return Pagelet
     *
     */
    public Pagelet queryMessages( String userId, String type, int index, int size ) throws UrmsException,RemoteException;
    /**
     * @param userId
     * @return Object[]
     *
     */
    public Object[] listAllUserForm( String userId ) throws UrmsException,RemoteException;
    /**
     * @param id
     * @return UmUserForm
     *
     */
    public UmUserForm findUserFormById( String id ) throws UrmsException,RemoteException;
    /**
     * @param formCode
     * @return UmUserForm
     *
     */
    public UmUserForm findUserFormByCode( String formCode ) throws UrmsException,RemoteException;
    /**
     * @param formCode
     * @return boolean
     *
     */
    public boolean isExistUserForm( String formCode ) throws UrmsException,RemoteException;
    /**
     * @param userForm
     * @return void
     *
     */
    public void createUserForm( UmUserForm userForm ) throws UrmsException,RemoteException;
    /**
     * @param userForm
     * @return void
     *
     */
    public void updateUserForm( UmUserForm userForm ) throws UrmsException,RemoteException;
    /**
     * @param userForm
     * @return void
     *
     */
    public void deleteUserForm( UmUserForm userForm ) throws UrmsException,RemoteException;
    /**
     * @param ids
     * @return void
     *
     */
    public void deleteUserForms( String[] ids ) throws UrmsException,RemoteException;
    /**
     * @param index
     * @param size
     * @param formtype
     * @param isdefault
     * @return Pagelet
     *
     */
    public Pagelet queryUserForms( int index, int size, String formtype, boolean isdefault )
        throws UrmsException, RemoteException;
    /**
     * @param userId
     * @param index
     * @param size
     * @return Pagelet
     *
     */
    public Pagelet queryUserForms( String userId, int index, int size ) throws UrmsException,RemoteException;

    /**
     * @param userId
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] queryUserForms( String userId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param typeId
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryUserFormsByFormtype( String userId, String typeId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param typeId
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryUserFormsByFormtype( String userId, String typeId, int index, int size )
        throws UrmsException, RemoteException;

    /**
     * @param val
     * @param isOthers
     * @return Pagelet
     *
     */
    public Pagelet listAllFormtype( String val , boolean isOthers ) throws UrmsException,RemoteException;
    /**
     * @param id
     * @return UmFormtype
     *
     */
    public UmFormtype findFormtypeById( String id ) throws UrmsException,RemoteException;
    /**
     * @param formtype
     * @return void
     *
     */
    public void createFormtype( UmFormtype formtype ) throws UrmsException,RemoteException;
    /**
     * @param formtype
     * @return void
     *
     */
    public void updateFormtype( UmFormtype formtype ) throws UrmsException,RemoteException;
    /**
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryFormtype( int index, int size ) throws UrmsException,RemoteException;
    /**
     * @param id
     * @return void
     *
     */
    public void deleteFormtype( String id ) throws UrmsException,RemoteException;
    /**
     * @param code
     * @return UmFormtype
     *
     */
    public UmFormtype findFormtypesByCode( String code ) throws UrmsException, RemoteException;
    /**
     * @param code
     * @param name
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryFormtypes( String code, String name ) throws UrmsException,RemoteException;
    /**
     * @param isOthers
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryFormtypes( boolean isOthers ) throws UrmsException,RemoteException;
    /**
     * @return String
     *
     */
    public String getUrmsVersion() throws UrmsException,RemoteException;
    /**
     * @param menuId
     * @param menuItemId
     * @param system
     * @return UmMenuitem
     *
     */
    public UmMenuitem findMenuitem( String menuId, String menuItemId, String system )
        throws UrmsException,RemoteException;
    /**
     * @return void
     *
     */
    public void createStNav( UmStNav stNav ) throws UrmsException,RemoteException;
    /**
     * @param toUserId
     * @param createUser
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void deleteUmStNavs( String toUserId , String createUser ) throws UrmsException, RemoteException;
    /**
     * @param userid
     * @param sys_code
     * @return Object[]
     *
     */
    public Object[] getUmStnavs( String userid, String sys_code )
        throws UrmsException, RemoteException;

    /**
     * 查询常用的操作
     *
     * @param userId
     * @return
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] queryStNavList( String userId ) throws UrmsException,RemoteException;

    /* 修复 不正确 的 机构 */
    void repairUnfitOrgs( Object[] orgs ) throws UrmsException, RemoteException;
    /**
     * @param logonId
     * @return UmLogon
     * @throws RemoteException
     * @throws UrmsException
     */
    public UmLogon getLogonInfo( String logonId ) throws UrmsException, RemoteException;
    /**
     * @param systemId
     * @return Pagelet
     *@throws RemoteException
     *@throws UrmsException
     */
    public Pagelet queryPagetypes( String systemId ) throws UrmsException,RemoteException;
    /**
     * @param code
     * @param layoutId
     * @param system
     * @return UmPortlet
     * @throws RemoteException
     * @throws UrmsException
     */
    public UmPortlet findPortletByCode( String code, String layoutId, String system )
        throws UrmsException, RemoteException;
    /**
     * @param startDate
     * @param endDate
     * @param pageindex
     * @param pagesize
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     */
    public Pagelet queryLoginLogs( Calendar startDate, Calendar endDate, int pageindex, int pagesize )
        throws UrmsException, RemoteException;
    /**
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] listAllLoginLogs() throws UrmsException, RemoteException;
    /**
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     */
    public Object[] listAllCerts() throws UrmsException, RemoteException;

    /**
     * @param id
     * @return UmCert
     * @throws RemoteException
     * @throws UrmsException
     */
    public UmCert findCertById( String id ) throws UrmsException, RemoteException;

    /**
     * @param cert
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void createCert( UmCert cert ) throws UrmsException, RemoteException;

    /**
     * @param cert
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void updateCert( UmCert cert ) throws UrmsException, RemoteException;

    /**
     * @param cert
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void deleteCert( UmCert cert ) throws UrmsException, RemoteException;

    /**
     * @param certIds
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void deleteCerts( String[] certIds ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @return void
     * @throws RemoteException
     * @throws UrmsException
     */
    public void deleteCertByUserId( String userId ) throws UrmsException, RemoteException;

    /**
     * @param thumbPrint
     * @return UmCert
     * @throws RemoteException
     * @throws UrmsException
     */
    public UmCert getCertByThumbPrint( String thumbPrint ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @return UmCert
     * @throws RemoteException
     * @throws UrmsException
     */
    public UmCert getCertByUserid( String userId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @return boolean
     * @throws RemoteException
     * @throws UrmsException
     */
    public boolean isExistCert( String userId ) throws UrmsException, RemoteException;

    /**
     * Paging only, index then size. queryCerts below adds a UmCert in front.
     */
    public Pagelet queryAllCerts( int pageindex, int pagesize ) throws UrmsException, RemoteException;

    /**
     * A UmCert is passed ahead of page index and size.
     */
    public Pagelet queryCerts( UmCert cert, int pageindex, int pagesize ) throws UrmsException, RemoteException;

    /**
     * @param certIds
     * @return boolean
     * @throws RemoteException
     * @throws UrmsException
     */
    public boolean bindCerts( String[] certIds ) throws UrmsException, RemoteException;

    /**
     * @param certIds
     * @return boolean
     * @throws RemoteException
     * @throws UrmsException
     */
    public boolean freeCerts( String[] certIds ) throws UrmsException, RemoteException;

    /**
     * createLayout
     *
     * @param layout
     * @throws UrmsException
     * @throws RemoteException
     */
    public void createLayout( UmLayout layout ) throws UrmsException, RemoteException;

    /**
     * deleteLayout
     *
     * @param layoutIds
     * @throws UrmsException
     * @throws RemoteException
     */
    public void deleteLayout( String[] layoutIds ) throws UrmsException, RemoteException;

    /**
     * updateLayout
     *
     * @param layout
     * @throws UrmsException
     * @throws RemoteException
     */
    public void updateLayout( UmLayout layout ) throws UrmsException, RemoteException;

    /**
     * findLayoutById
     *
     * @param layoutId
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public UmLayout findLayoutById( String layoutId ) throws UrmsException, RemoteException;

    /**
     * queryAllLayout
     *
     * @return Object[]
     * @throws UrmsException
     * @throws RemoteException
     */
    public Object[] queryAllLayout() throws UrmsException, RemoteException;

    public Pagelet queryHistoryVersion( int pageindex, int pagesize ) throws UrmsException, RemoteException;

    /**
     * Keyed by a version String. queryPatchByVersion below takes the same key.
     */
    public Object[] queryVersionsByVersion( String version ) throws UrmsException, RemoteException;

    public Object[] queryPatchByVersion( String version ) throws UrmsException, RemoteException;

    public void createVersion( UmVersion version ) throws UrmsException, RemoteException;

    public void createPatch( UmPatch patch ) throws UrmsException, RemoteException;

    public void deleteUserRoleByUserId( String userId ) throws UrmsException, RemoteException;

    /**
     * @param loginId
     * @return Object[]
     * @throws UrmsException
     * @throws RemoteException
     */
    public Object[] queryUserByLogonId( String loginId ) throws UrmsException, RemoteException;

    /**
     * @param roleCode
     * @param condition
     * @param pageindex
     * @param pagesize
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public Pagelet queryRoleUsers( String roleCode, String condition, int pageindex, int pagesize )
        throws UrmsException, RemoteException;

    /**
     * @param orgCode
     * @param condition
     * @return Pagelet
     * @throws UrmsException
     * @throws RemoteException
     */
    public Pagelet queryOrgChildrens( String orgCode, String condition ) throws UrmsException, RemoteException;

    /**
     * @return Object[]
     * @throws UrmsException
     * @throws RemoteException
     */
    public Object[] queryPatchNum() throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param typeId
     * @param valName
     * @param valCode
     * @param index
     * @param size
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public Pagelet queryUserForms( String userId, String typeId, String valName, boolean valCode, int index, int size )
        throws UrmsException, RemoteException;

    /**
     * @param userName
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public Pagelet queryUsersByName( String userName ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param sysCodes
     * @param sysUserIds
     * @throws UrmsException
     * @throws RemoteException
     */
    public void createUserMapping( String userId, String sysCodes[], String sysUserIds[] )
        throws UrmsException, RemoteException;

    /**
     * @param userId
     * @throws UrmsException
     * @throws RemoteException
     */
    public void deleteUserMappingByUserId( String userId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public Object[] queryUserMappingByUserId( String userId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param sysCode
     * @throws UrmsException
     * @throws RemoteException
     */
    public UmUserMapping findUserMappingByUserIdAndSysCode( String userId, String sysCode )
        throws UrmsException, RemoteException;

    /**
     * @param exceuteDDL
     * @throws UrmsException
     * @throws RemoteException
     */
    public void executeDDL( String exceuteDDL ) throws UrmsException, RemoteException;

    public Pagelet queryMenuitemsByUserIdAndMenuId( String userId, String menuId ) throws UrmsException, RemoteException;

    /**
     * createUser comes first and type second, both Strings.
     */
    public Object[] listRubbTablesByIdType( String createUser, String type ) throws UrmsException, RemoteException;

    public void deleteDataToXml( UmRecycleBin recycleBin ) throws UrmsException, RemoteException;

    public Object[] listTypes() throws UrmsException, RemoteException;

    /**
     * type and createId come first, then index and size.
     */
    public Pagelet queryRecyclesByType( String type, String createId, int index, int size ) throws UrmsException,
        RemoteException;

    public UmRecycleBin findRecycleById( String value ) throws UrmsException, RemoteException;

    /**
     * dataId and xmlData are separate arrays. Nothing in the signature ties their lengths or order
     * to each other. The outcome comes back as a String.
     */
    public String revertRecycles( String[] dataId, Object[] xmlData ) throws UrmsException, RemoteException;

    public void deleteRecycles( UmRecycleBin[] obj ) throws UrmsException, RemoteException;
    
    /**
     * @param dataId
     * @return String
     *
     */
    public String validateRevertData( String[] dataId ) throws UrmsException,RemoteException;

    public UmWebformSearch findWebformSearchById( String id ) throws UrmsException, RemoteException;

    public void createWebformSearch( UmWebformSearch umsearch ) throws UrmsException, RemoteException;

    public void updateWebformSearch( UmWebformSearch umsearch ) throws UrmsException, RemoteException;

    public void deleteWebformSearch( UmWebformSearch umsearch ) throws UrmsException, RemoteException;

    /**
     * A bare deleteWebformSearch(null) does not compile. Both the UmWebformSearch overload and
     * this String overload accept null, and neither type is more specific, so a null argument
     * needs a cast.
     */
    public void deleteWebformSearch( String umsearchid ) throws UrmsException, RemoteException;

    public Pagelet queryWebformSearch( int ipagenum, int ipagesize ) throws UrmsException, RemoteException;

    /**
     * pageSize comes before pageIndex here, the reverse of queryWebformSearch(int ipagenum, int
     * ipagesize) just above. Both are ints, so swapped arguments still compile; check the order at
     * every call.
     */
    public Pagelet queryWebformSearchs( int pageSize, int pageIndex, String flag )
        throws UrmsException, RemoteException;

    /**
     * The order and by Strings come first, then pageSize before pageIndex, then flag.
     * queryApptypes puts order and by after the paging ints instead.
     */
    public Pagelet queryWebformSearchs( String order, String by, int pageSize, int pageIndex, String flag )
        throws UrmsException, RemoteException;

    public Pagelet queryWebformSearchs( String flag ) throws UrmsException, RemoteException;

    public UmWebformSearch findWebformSearchsByCode( String searchcode ) throws UrmsException, RemoteException;

    public UmWebformSearchitem findWebformSearchitemById( String id ) throws UrmsException, RemoteException;

    public void createWebformSearchitem( UmWebformSearchitem webformitem ) throws UrmsException, RemoteException;

    public void updateWebformSearchitem( UmWebformSearchitem webformitem ) throws UrmsException, RemoteException;

    public void deleteWebformSearchitem( UmWebformSearchitem webformitem ) throws UrmsException, RemoteException;

    /**
     * A bare null argument is ambiguous between this String overload and the UmWebformSearchitem
     * one above, so it needs a cast.
     */
    public void deleteWebformSearchitem( String webformitemid ) throws UrmsException, RemoteException;

    /**
     * The page number comes first and the size second, the opposite of queryWebformSearchitems(int
     * pageSize, int pageIndex, String flag) below.
     */
    public Pagelet queryWebformSearchitem( int ipagenum, int ipagesize ) throws UrmsException, RemoteException;

    /**
     * pageSize precedes pageIndex, as in queryWebformSearchs and unlike queryWebformSearchitem(int
     * ipagenum, int ipagesize) just above.
     */
    public Pagelet queryWebformSearchitems( int pageSize, int pageIndex, String flag )
        throws UrmsException, RemoteException;

    public Pagelet queryWebformSearchitems( String flag ) throws UrmsException, RemoteException;

    public UmWebformSearchitem findWebformSearchitemsByCode( String webformitemcode )
        throws UrmsException, RemoteException;

    /**
     * flag comes first, then the UmWebformSearchitem array.
     */
    public void createWebformSearchitems( String flag, UmWebformSearchitem[] webformitems )
        throws UrmsException, RemoteException;

    /*****************************************************************************
         *************************** 批量修改用户的角色 ***************************
         ****************************************************************************/
    public String updateUserRoleids( Object[] objs ) throws UrmsException, RemoteException;

    /** * 待办个性化设置 ** */

    /* 查询待办个性化设置 */
    Object[] listWorkItemCfgs( String userId ) throws UrmsException, RemoteException;

    /* 根据分类查询待办个性化设置 */
    Object[] listWorkItemCfgs( String userId, String category ) throws UrmsException, RemoteException;

    /* 创建待办个性化配置 */
    void createWorkItemCfg( UmWorkItemCfg workItemCfg ) throws UrmsException, RemoteException;

    /* 批量保存待办个性化配置 */
    void createWorkItemCfgs( Object[] workItemCfgs ) throws UrmsException, RemoteException;

    /* 根据id删除待办个性化配置 */
    void deleteWorkItemCfgs( String id ) throws UrmsException, RemoteException;

    // 创建督办配置
    public void createSuperviseCfg( UmSuperviseCfg superviseCfg ) throws UrmsException, RemoteException;

    // 删除督办配置
    public void deleteSuperviseCfg( UmSuperviseCfg superviseCfg ) throws UrmsException, RemoteException;

    // 更新督办配置
    public void updateSuperviseCfg( UmSuperviseCfg superviseCfg ) throws UrmsException, RemoteException;

    // 根据督办ID查询督办记录
    public UmSuperviseCfg findSuperviseCfgByUmsvid( String umsvid ) throws UrmsException, RemoteException;

    // 根据流程实例ID查询督办记录
    public UmSuperviseCfg findSuperviseCfgByProcessinstanceid( String processid )
        throws UrmsException, RemoteException;

    // 查询当前时间已经开始执行的督办配置记录
    public Object[] querySuperviseCfgsMature() throws UrmsException, RemoteException;

    // 保存督办任务执行信息
    public void createSupervisMsg( UmSuperviseMsg superviseMsg ) throws UrmsException, RemoteException;

    // 更新督办任务执行信息
    public void updateSuperviseMsg( UmSuperviseMsg superviseMsg ) throws UrmsException, RemoteException;

    /**
     * Returns Object[] keyed by cfgId, with no paging.
     */
    public Object[] querySuperviseMsgByCfgId( String cfgId ) throws UrmsException, RemoteException;

    /**
     * @param roleCode
     * @return Pagelet
     *
     */
    public Pagelet queryRoleUsersByRolecode( String roleCode ) throws UrmsException, RemoteException;

    /**
     * @param roleCode
     * @param flag
     * @return Pagelet
     *
     */
    public Pagelet queryRoleUsersByRolecode( String roleCode, String flag ) throws UrmsException, RemoteException;

    public UmShortcutmenu findShortcutmenuById( String id ) throws UrmsException, RemoteException;

    public void createShortcutmenu( UmShortcutmenu shortcutmenu ) throws UrmsException, RemoteException;

    public void updateShortcutmenu( UmShortcutmenu shortcutmenu ) throws UrmsException, RemoteException;

    public void deleteShortcutmenu( UmShortcutmenu shortcutmenu ) throws UrmsException, RemoteException;

    /**
     * deleteShortcutmenu(null) is ambiguous between this String overload and the UmShortcutmenu
     * one, so a null argument needs a cast.
     */
    public void deleteShortcutmenu( String id ) throws UrmsException, RemoteException;

    /**
     * menuid comes first and userid second, the reverse of queryShortcutmenus(String userId,
     * String sysCode) below.
     */
    public UmShortcutmenu findShortcutmenu( String menuid, String userid ) throws UrmsException, RemoteException;

    public Pagelet queryShortcutmenus( String userId, String sysCode ) throws UrmsException, RemoteException;
    /**
     * @return
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public Object[] listAllUserRep() throws UrmsException, RemoteException;

    /**
     * @param id
     * @return UmUserRep
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public UmUserRep findUserRepById( String id ) throws UrmsException, RemoteException;

    /**
     * @param repCode
     * @return UmUserRep
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public UmUserRep findUserRepByCode( String repCode ) throws UrmsException, RemoteException;

    /**
     * @param repCode
     * @return boolean
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public boolean isExistUserRep( String repCode ) throws UrmsException, RemoteException;

    /**
     * @param userRep
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void createUserRep( UmUserRep userRep ) throws UrmsException, RemoteException;

    /**
     * @param userRep
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void updateUserRep( UmUserRep userRep ) throws UrmsException, RemoteException;

    /**
     * @param userRep
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void deleteUserRep( UmUserRep userRep ) throws UrmsException, RemoteException;

    /**
     * @param ids
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void deleteUserReps( String[] ids ) throws UrmsException, RemoteException;

    /**
     * @param index
     * @param size
     * @param formtype
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryUserReps( int index, int size, String formtype ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryUserReps( String userId, int index, int size ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @return Object[]
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Object[] queryUserReps( String userId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param typeId
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryUserRepsByReptype( String userId, String typeId ) throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param typeId
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryUserRepsByReptype( String userId, String typeId, int index, int size )
        throws UrmsException, RemoteException;

    /**
     * @param userId
     * @param valName
     * @param valCode
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryUserReps( String userId, String valName, String valCode, int index, int size )
        throws UrmsException, RemoteException;

    /**
     * @param val
     * @return Pagelet
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public Pagelet listAllReptype( String val ) throws UrmsException, RemoteException;

    /**
     * @param id
     * @return UmReptype
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public UmReptype findReptypeById( String id ) throws UrmsException, RemoteException;

    /**
     * @param reptype
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void createReptype( UmReptype reptype ) throws UrmsException, RemoteException;

    /**
     * @param reptype
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void updateReptype( UmReptype reptype ) throws UrmsException, RemoteException;

    /**
     * @param index
     * @param size
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryReptype( int index, int size ) throws UrmsException, RemoteException;

    /**
     * @param id
     * @return void
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public void deleteReptype( String id ) throws UrmsException, RemoteException;

    /**
     * @param code
     * @return UmReptype
     * @throws UrmsException
     * @throws RemoteException
     *
     */
    public UmReptype findReptypesByCode( String code ) throws UrmsException, RemoteException;

    /**
     * @param code
     * @param name
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryReptypes( String code, String name ) throws UrmsException, RemoteException;

    /**
     * @return Pagelet
     * @throws RemoteException
     * @throws UrmsException
     *
     */
    public Pagelet queryReptypes() throws UrmsException, RemoteException;

    /**
     * getUrmsDDL
     * @param name
     * @param dbType
     * @return
     * @throws UrmsException
     * @throws RemoteException
     */
    public String getUrmsDDL( String name, String dbType )
        throws UrmsException, RemoteException;
}
