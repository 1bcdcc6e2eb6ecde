/*
 * Declares the remote operations of a generic data service: running named queries that return a
 * Pagelet, counting the rows of a named query, executing update statements, and one genSerialModel
 * call that takes one instance of each model class. Because the interface extends java.rmi.Remote,
 * every method declares RemoteException alongside UrmsException, so callers handle transport
 * failures and service failures as separate exceptions. The query overloads differ only in how
 * parameters arrive: none, one Object, a positional Object array, or separate name and value
 * arrays, with or without offset and page size.
 */
package com.torbedex.urms.core.service;

import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmCert;
import com.torbedex.urms.core.model.UmConfig;
import com.torbedex.urms.core.model.UmCss;
import com.torbedex.urms.core.model.UmDict;
import com.torbedex.urms.core.model.UmDictitem;
import com.torbedex.urms.core.model.UmDolog;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmFrametp;
import com.torbedex.urms.core.model.UmFramexml;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmItem;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmMessage;
import com.torbedex.urms.core.model.UmMonitor;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmOrgtype;
import com.torbedex.urms.core.model.UmParam;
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
import com.torbedex.urms.core.model.UmUserRep;
import com.torbedex.urms.core.model.UmUserRight;
import com.torbedex.urms.core.model.UmUserRole;
import com.torbedex.urms.core.model.UmWorkItemCfg;

public interface UrmsBase extends java.rmi.Remote {
    /**
     * Takes one argument of each of the 35 imported model classes and returns nothing, so callers
     * get no result beyond the two declared exceptions.
     */
    public void genSerialModel(UmApptype apptype, UmSystem system,
     UmUser user, UmOrgtype orgtype,
     UmOrg org, UmMenu menu,
     UmMenuitem menuitem, UmRole role,
     UmRoleRight roleRight, UmUserRole userRole,
     UmUserRight userRight, UmDict dict,
     UmDictitem dictitem, UmGroup group,
     UmGroupitem groupitem, UmSpuser spuser,
     UmLogon logon, UmConfig config,
     UmFramexml framexml, UmFrametp frametp,
     UmCss css, UmField field,
     UmItem item, UmParam param,
     UmDolog dolog, UmMessage message,
     UmStNav stNav, UmCert cert, UmWorkItemCfg workItemCfg, UmSuperviseCfg superviseCfg, UmSuperviseMsg superviseMsg, UmMonitor monitor, UmShortcutmenu shortcutmenu, UmUserRep userRep, UmReptype reptype) throws UrmsException, java.rmi.RemoteException;

    /**
     * Named-parameter form: the query's parameter names and their values come as two separate
     * arrays rather than as positional values.
     */
    public com.torbedex.urms.common.helper.Pagelet doFindObjectListByParams(java.lang.String queryName, java.lang.String[] paramNames, java.lang.Object[] paramValues) throws UrmsException, java.rmi.RemoteException;

    /**
     * Paged form: offset and pageSize choose the window of rows returned in the Pagelet, and the
     * single parameter is one Object, not an array.
     */
    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, java.lang.Object parameter, int offset, int pageSize) throws UrmsException, java.rmi.RemoteException;

    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, java.lang.Object[] parameters, int offset, int pageSize) throws UrmsException, java.rmi.RemoteException;

    /**
     * Single-name form of doFindObjectListByParams, with no paging arguments.
     */
    public com.torbedex.urms.common.helper.Pagelet doFindObjectListByParam(java.lang.String queryName, java.lang.String paramName, java.lang.Object paramValue) throws UrmsException, java.rmi.RemoteException;

    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName) throws UrmsException, java.rmi.RemoteException;

    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, java.lang.Object parameter) throws UrmsException, java.rmi.RemoteException;

    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, java.lang.Object[] parameters) throws UrmsException, java.rmi.RemoteException;

    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, int offset, int pageSize) throws UrmsException, java.rmi.RemoteException;

    /**
     * Returns an int count for the named query, with overloads for no parameter, one Object or an
     * Object array, matching the doFind parameter forms.
     */
    public int countRows(java.lang.String queryName) throws UrmsException, java.rmi.RemoteException;

    public int countRows(java.lang.String queryName, java.lang.Object parameter) throws UrmsException, java.rmi.RemoteException;

    public int countRows(java.lang.String queryName, java.lang.Object[] parameters) throws UrmsException, java.rmi.RemoteException;

    /**
     * Takes statement text rather than a query name; the next overload adds positional values as
     * an Object array.
     */
    public int executeUpdate(java.lang.String exeSql) throws UrmsException, java.rmi.RemoteException;

    public int executeUpdate(java.lang.String exeSql, java.lang.Object[] parameters) throws UrmsException, java.rmi.RemoteException;

    /**
     * The only doFind overload that takes a sortName and an Object array named expression, plus
     * offset and page size.
     */
    public com.torbedex.urms.common.helper.Pagelet doFind(java.lang.String queryName, java.lang.String sortName, java.lang.Object[] expression, int offset, int pageSize) throws UrmsException, java.rmi.RemoteException;
}
