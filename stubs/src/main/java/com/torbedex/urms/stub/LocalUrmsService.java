/*
 * Stand-in for the URMS server (the maker's user, organisation, role, menu and rights server),
 * which the application reaches through bpaf.service.UrmsAdaptor and which cannot be had.
 * It implements the remote interface com.torbedex.urms.core.service.UrmsService in process, on
 * the application's own Hibernate session factory (mappings in hbm/urms), and UrmsAdaptorImpl
 * gets it through setUrmsService. The members the application calls do the work their callers
 * expect, with the arguments in the order the callers pass them; the others throw
 * UnsupportedOperationException naming themselves.
 */
package com.torbedex.urms.stub;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import com.torbedex.urms.core.model.UmFrametp;
import com.torbedex.urms.core.model.UmFramexml;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmItem;
import com.torbedex.urms.core.model.UmLayout;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmMapItem;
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
import com.torbedex.urms.core.model.UmRecycleData;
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
import com.torbedex.urms.core.service.UrmsException;
import com.torbedex.urms.core.service.UrmsService;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class LocalUrmsService extends UrmsStandInSupport implements UrmsService {

	/** 状态:使用. */
	private static final String STATUS_SY = "SY";

	/** 用户状态:冻结. */
	private static final String USER_FROZEN = "3";

	/** 版本号. */
	private static final String VERSION = "1.0";

	private static final Comparator SHOWORDER = new Comparator() {
		public int compare(Object a, Object b) {
			float x = order(a), y = order(b);
			return x < y ? -1 : (x > y ? 1 : 0);
		}

		private float order(Object o) {
			Float f = null;
			if (o instanceof UmMenu) {
				f = ((UmMenu) o).getShoworder();
			} else if (o instanceof UmMenuitem) {
				f = ((UmMenuitem) o).getShoworder();
			} else if (o instanceof UmSystem) {
				f = ((UmSystem) o).getShoworder();
			}
			return f == null ? 0f : f.floatValue();
		}
	};

	// ------------------------------------------------------------------ service and generic HQL

	public boolean checkService() throws UrmsException, RemoteException {
		return true;
	}

	public Pagelet doFind(String queryName) throws UrmsException, RemoteException {
		return pagelet(counts(find(queryName)));
	}

	public Pagelet doFind(String queryName, Object parameter) throws UrmsException, RemoteException {
		return pagelet(counts(find(queryName, parameter)));
	}

	public Pagelet doFind(String queryName, Object[] parameters) throws UrmsException, RemoteException {
		return pagelet(counts(find(queryName, parameters)));
	}

	/**
	 * The server answers count and sum results as Integer (the callers cast them so); this
	 * Hibernate gives Long.
	 */
	private List counts(List rows) {
		for (int i = 0; i < rows.size(); i++) {
			Object o = rows.get(i);
			if (o instanceof Long) {
				rows.set(i, new Integer(((Long) o).intValue()));
			} else if (o instanceof Object[]) {
				Object[] row = (Object[]) o;
				for (int j = 0; j < row.length; j++) {
					if (row[j] instanceof Long) {
						row[j] = new Integer(((Long) row[j]).intValue());
					}
				}
			}
		}
		return rows;
	}

	public Pagelet doFind(String queryName, Object parameter, int offset, int pageSize) throws UrmsException,
			RemoteException {
		throw new UnsupportedOperationException("doFind(String,Object,int,int)");
	}

	public Pagelet doFind(String queryName, Object[] parameters, int offset, int pageSize) throws UrmsException,
			RemoteException {
		return pagelet(counts(find(queryName, parameters)), offset, pageSize);
	}

	public Pagelet doFind(String queryName, int offset, int pageSize) throws UrmsException, RemoteException {
		return pagelet(counts(find(queryName)), offset, pageSize);
	}

	public int countRows(String queryName) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("countRows(String)");
	}

	public int countRows(String queryName, Object parameter) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("countRows(String,Object)");
	}

	public int countRows(String queryName, Object[] parameters) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("countRows(String,Object[])");
	}

	public int executeUpdate(String exeSql) throws UrmsException, RemoteException {
		return execute(exeSql, null);
	}

	public int executeUpdate(String exeSql, Object[] parameters) throws UrmsException, RemoteException {
		return execute(exeSql, parameters);
	}

	/** The statement comes as text: HQL over the mapped models, else plain SQL. */
	public void executeDDL(String exceuteDDL) throws UrmsException, RemoteException {
		String s = exceuteDDL.trim();
		String word = s.split("\\s+")[0].toLowerCase();
		boolean hql = ("update".equals(word) || "delete".equals(word)) && s.matches("(?is)\\w+\\s+(from\\s+)?Um[A-Z]\\w*\\b.*");
		if (hql) {
			execute(s, null);
		} else {
			executeSql(s);
		}
	}

	/**
	 * SQL text for moving rows between databases. With type DELETE the name is
	 * "TABLE,COLUMN,VALUE" and the result is one delete statement; with INSERT it is a select
	 * statement and the result holds one insert statement per row it gives (none: empty).
	 */
	public String getUrmsDDL(String name, String dbType) throws UrmsException, RemoteException {
		final List lines = new ArrayList();
		if ("DELETE".equalsIgnoreCase(dbType)) {
			String[] p = name.split(",", 3);
			String del = "DELETE FROM " + p[0] + " WHERE " + p[1] + "='" + p[2].replace("'", "''") + "'";
			lines.add(new String[] { del, del });
			return dialects(lines);
		}
		final String sql = name;
		final java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		getHibernateTemplate().execute(new org.springframework.orm.hibernate3.HibernateCallback() {
			public Object doInHibernate(org.hibernate.Session session) throws org.hibernate.HibernateException,
					java.sql.SQLException {
				java.sql.Statement st = session.connection().createStatement();
				try {
					java.sql.ResultSet rs = st.executeQuery(sql);
					java.sql.ResultSetMetaData md = rs.getMetaData();
					String table = md.getTableName(1);
					while (rs.next()) {
						StringBuffer cols = new StringBuffer(), vals = new StringBuffer(), oracle = new StringBuffer();
						for (int i = 1; i <= md.getColumnCount(); i++) {
							Object v = rs.getObject(i);
							String lit = v == null ? "NULL" : v instanceof Number ? String.valueOf(v) : "'"
									+ (v instanceof java.util.Date ? time.format(v) : String.valueOf(v).replace("'", "''")) + "'";
							String comma = i > 1 ? "," : "";
							cols.append(comma).append(md.getColumnName(i));
							vals.append(comma).append(lit);
							oracle.append(comma).append(v instanceof java.util.Date ? "TO_DATE(" + lit + ", 'YYYY-MM-DD HH24:MI:SS')" : lit);
						}
						String insert = "INSERT INTO " + table + "(" + cols + ") VALUES(";
						lines.add(new String[] { insert + vals + ")", insert + oracle + ")" });
					}
				} finally {
					st.close();
				}
				return null;
			}
		});
		return dialects(lines);
	}

	/**
	 * The statements (each its text and its Oracle text) in the four dialects the callers take
	 * apart: Oracle, SQL Server, MySQL and Sybase (no ";"), joined by #DDLSPLIT#; empty for none.
	 * The workflow stand-in's getWfcsvcDDL answers the same way.
	 */
	public static String dialects(List lines) {
		StringBuffer plain = new StringBuffer(), oracle = new StringBuffer(), sybase = new StringBuffer();
		for (Iterator it = lines.iterator(); it.hasNext();) {
			String[] line = (String[]) it.next();
			plain.append(line[0]).append(";\n");
			oracle.append(line[1]).append(";\n");
			sybase.append(line[0]).append("\n");
		}
		return lines.isEmpty() ? "" : oracle + "#DDLSPLIT#" + plain + "#DDLSPLIT#" + plain + "#DDLSPLIT#" + sybase;
	}

	// ------------------------------------------------------------------ users

	public void createUser(UmUser user) throws UrmsException, RemoteException {
		if (user.getCreatedate() == null) {
			user.setCreatedate(Calendar.getInstance());
		}
		insert(user);
	}

	public void updateUser(UmUser user) throws UrmsException, RemoteException {
		store(user);
	}

	/** The user's chain of organisations, from the root down to its own, as ids, names and types. */
	private void fillUserOrgPath(UmUser user) {
		List chain = orgChain(user.getOrgid());
		if (chain.isEmpty()) {
			return;
		}
		user.setParentids(joinOrgs(chain, 0, ","));
		user.setParentnames(joinOrgs(chain, 1, "-"));
		user.setParenttypes(joinOrgs(chain, 2, ","));
	}

	public UmUser findUserById(String userId) throws UrmsException, RemoteException {
		return (UmUser) get(UmUser.class, userId);
	}

	public UmUser findUserByLogonid(String logonId) throws UrmsException, RemoteException {
		return (UmUser) first("from UmUser u where u.logonid = ?", logonId);
	}

	public UmUser findUserByFullName(String fullName) throws UrmsException, RemoteException {
		return (UmUser) first("from UmUser u where u.fullname = ?", fullName);
	}

	public UmUser findUserBySapid(String sapId) throws UrmsException, RemoteException {
		return (UmUser) first("from UmUser u where u.sapid = ?", sapId);
	}

	/** The user of the logon id whose stored (MD5) password is the one given. */
	public UmUser findUser(String logonId, String password) throws UrmsException, RemoteException {
		return (UmUser) first("from UmUser u where u.logonid = ? and u.password = ?", new Object[] { logonId,
				password });
	}

	public Object[] queryUserByLogonId(String loginId) throws UrmsException, RemoteException {
		return find("from UmUser u where u.logonid = ?", loginId).toArray();
	}

	public Pagelet queryUsersByName(String userName) throws UrmsException, RemoteException {
		return pagelet(find("from UmUser u where u.username like ? order by u.showorder", "%" + userName + "%"));
	}

	public void deleteUser(UmUser umuser) throws UrmsException, RemoteException {
		deleteUserById(umuser.getUserid());
	}

	/** Deletes the user with its role assignment, rights and account mappings. */
	public void deleteUserById(String userId) throws UrmsException, RemoteException {
		remove(UmUser.class, userId);
		remove(UmUserRole.class, userId);
		execute("delete from UmUserRight r where r.userid = ?", userId);
		execute("delete from UmUserMapping m where m.userid = ?", userId);
	}

	/** The users of the comma separated ids. */
	public Pagelet queryUsers(String userIds) throws UrmsException, RemoteException {
		List ids = split(userIds);
		List users = new ArrayList();
		for (Iterator it = ids.iterator(); it.hasNext();) {
			Object u = get(UmUser.class, (String) it.next());
			if (u != null && !users.contains(u)) {
				users.add(u);
			}
		}
		return pagelet(users);
	}

	/** The users of the organisation (its own members) whose name contains userName. */
	public Object[] queryUsers(String orgId, String userName) throws UrmsException, RemoteException {
		return find("from UmUser u where u.orgid = ? and u.username like ? order by u.showorder",
				new Object[] { orgId, "%" + (userName == null ? "" : userName) + "%" }).toArray();
	}

	public Pagelet queryUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return queryOrgUsers(orgId, pageIndex, pageSize);
	}

	/**
	 * Users by logon id and name (parts of them), within a range: the callers pass the operator's
	 * user id (its administration range applies), or an organisation id (its subtree), or null.
	 */
	public Pagelet queryUsers(String range, String logonId, String userName, int pageIndex, int pageSize)
			throws UrmsException, RemoteException {
		StringBuffer hql = new StringBuffer("from UmUser u where 1=1");
		List params = new ArrayList();
		if (!isEmpty(logonId)) {
			hql.append(" and u.logonid like ?");
			params.add("%" + logonId.trim() + "%");
		}
		if (!isEmpty(userName)) {
			hql.append(" and u.username like ?");
			params.add("%" + userName.trim() + "%");
		}
		String rootOrg = rangeOrg(range);
		if (rootOrg != null) {
			hql.append(" and (u.orgid = ? or ','||u.parentids||',' like ?)");
			params.add(rootOrg);
			params.add("%," + rootOrg + ",%");
		}
		hql.append(" order by u.showorder, u.logonid");
		return pagelet(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	public Pagelet queryUsers(String range, String logonId, String userName) throws UrmsException, RemoteException {
		return queryUsers(range, logonId, userName, 0, 0);
	}

	/**
	 * The organisation a range argument stands for: the organisation of that id, or for a user
	 * with an administration range its included organisation (else its range); null for no limit.
	 */
	private String rangeOrg(String range) {
		if (isEmpty(range)) {
			return null;
		}
		if (get(UmOrg.class, range) != null) {
			return range;
		}
		UmUserRole role = (UmUserRole) get(UmUserRole.class, range);
		if (role != null) {
			if (!isEmpty(role.getIncludeorg())) {
				return role.getIncludeorg();
			}
			if (!isEmpty(role.getOrgrange())) {
				return role.getOrgrange();
			}
		}
		return null;
	}

	public Pagelet queryOrgUsers(String orgId) throws UrmsException, RemoteException {
		return queryOrgUsers(orgId, 0, 0);
	}

	/** The members of the organisation itself. */
	public Pagelet queryOrgUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmUser u where u.orgid = ? order by u.showorder, u.logonid", new Object[] { orgId },
				pageIndex, pageSize);
	}

	public Pagelet queryOrgAllUsers(String orgId) throws UrmsException, RemoteException {
		return queryOrgAllUsers(orgId, 0, 0);
	}

	/** The members of the organisation and of all organisations below it. */
	public Pagelet queryOrgAllUsers(String orgId, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmUser u where u.orgid = ? or ','||u.parentids||',' like ? order by u.showorder, u.logonid",
				new Object[] { orgId, "%," + orgId + ",%" }, pageIndex, pageSize);
	}

	/**
	 * Keeps the users that belong to the organisation of type groupType at the given level of the
	 * operator's own chain (the callers pass the operator's user id).
	 */
	public Object[] filterBelongGroup(Object[] users, String userId, String groupType, int level)
			throws UrmsException, RemoteException {
		UmOrg org = getSelfOrg(userId, level, groupType);
		List kept = new ArrayList();
		for (int i = 0; users != null && i < users.length; i++) {
			UmUser u = (UmUser) users[i];
			if (org == null || org.getOrgid().equals(u.getOrgid())
					|| ("," + u.getParentids() + ",").indexOf("," + org.getOrgid() + ",") != -1) {
				kept.add(u);
			}
		}
		return kept.toArray();
	}

	/** Sets the (MD5) password of every user of the organisation subtree, or of all users for null. */
	public boolean initUmUserPassword(String orgId, String password) throws UrmsException, RemoteException {
		List users = orgId == null ? find("from UmUser") : queryOrgAllUsersList(orgId);
		for (Iterator it = users.iterator(); it.hasNext();) {
			UmUser u = (UmUser) it.next();
			u.setPassword(password);
			u.setLogintimes(new Integer(-1));
			u.setPwdupdate(Calendar.getInstance());
			store(u);
		}
		return true;
	}

	private List queryOrgAllUsersList(String orgId) {
		return find("from UmUser u where u.orgid = ? or ','||u.parentids||',' like ?", new Object[] { orgId,
				"%," + orgId + ",%" });
	}

	/** Whether the user may use the system (holds a right in it). */
	public boolean isExistUser(String userId, String sysCode) throws UrmsException, RemoteException {
		for (Iterator it = userSystems(userId).iterator(); it.hasNext();) {
			if (((UmSystem) it.next()).getSyscode().equals(sysCode)) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ logon

	/**
	 * Logon by logon id and the password as typed: super users first (a cancelled one, status SC,
	 * is no account), then the organisation user of that logon id whose password it is (a logon id
	 * may repeat). Null when there is no such account or the password is wrong. A frozen account
	 * is returned (marked frozen), the callers refuse it.
	 */
	public UmLogon getLogonInfo(String logonId, String password) throws UrmsException, RemoteException {
		UmSpuser sp = logonSpuser(logonId);
		if (sp != null) {
			return passwordMatches(password, sp.getPassword()) ? spuserLogon(sp) : null;
		}
		for (Iterator it = find("from UmUser u where u.logonid = ?", logonId).iterator(); it.hasNext();) {
			UmUser user = (UmUser) it.next();
			if (passwordMatches(password, user.getPassword())) {
				return userLogon(user);
			}
		}
		return null;
	}

	/** The super user of the logon id that is not cancelled (status SC). */
	private UmSpuser logonSpuser(String logonId) {
		return (UmSpuser) first("from UmSpuser s where s.logonid = ? and (s.status is null or s.status <> ?)",
				new Object[] { logonId, UmSpuser.SPUSER_STATUS_SC });
	}

	/** Logon by logon id alone (the password was checked elsewhere). */
	public UmLogon getLogonInfo(String logonId) throws UrmsException, RemoteException {
		UmSpuser sp = logonSpuser(logonId);
		if (sp != null) {
			return spuserLogon(sp);
		}
		UmUser user = findUserByLogonid(logonId);
		return user == null ? null : userLogon(user);
	}

	/** Logon by user id; the callers pass whether the id is a super user's. */
	public UmLogon getLogonInfo(String userId, boolean spuser) throws UrmsException, RemoteException {
		if (spuser) {
			UmSpuser sp = findSpuserById(userId);
			return sp == null ? null : spuserLogon(sp);
		}
		UmUser user = findUserById(userId);
		return user == null ? null : userLogon(user);
	}

	private UmLogon spuserLogon(UmSpuser sp) {
		UmLogon logon = new UmLogon(sp);
		if (isEmpty(logon.getFramesetid())) {
			logon.setFramesetid(defaultFramesetId());
		}
		return logon;
	}

	private UmLogon userLogon(UmUser user) throws UrmsException, RemoteException {
		UmLogon logon = new UmLogon(user);
		UmFrameset fs = loginFrameset(user);
		if (fs != null) {
			logon.setFramesetid(fs.getFramesetid());
			logon.setTemplate(fs.getTemplate());
			logon.setStylecode(fs.getStylecode());
		}
		return logon;
	}

	/**
	 * The user's portal frameset: its own, else the default one of its roles, else the one of the
	 * nearest organisation of its chain, else the configured DEFAULT_PORTAL_ID.
	 */
	private UmFrameset loginFrameset(UmUser user) throws UrmsException, RemoteException {
		UmFrameset fs = findUserFrameset(user.getUserid());
		if (fs != null) {
			return fs;
		}
		List roles = userRoles(user.getUserid());
		UmRole any = null;
		for (Iterator it = roles.iterator(); it.hasNext();) {
			UmRole r = (UmRole) it.next();
			if (!isEmpty(r.getFramesetid())) {
				if ("Y".equals(r.getIsdefault())) {
					any = r;
					break;
				}
				if (any == null) {
					any = r;
				}
			}
		}
		if (any != null && (fs = findFramesetById(any.getFramesetid())) != null) {
			return fs;
		}
		List chain = orgChain(user.getOrgid());
		for (int i = chain.size() - 1; i >= 0; i--) {
			fs = (UmFrameset) first("from UmFrameset f where f.orgrange = ?", ((UmOrg) chain.get(i)).getOrgid());
			if (fs != null) {
				return fs;
			}
		}
		String id = defaultFramesetId();
		return id == null ? null : findFramesetById(id);
	}

	private String defaultFramesetId() {
		UmConfig c = (UmConfig) first("from UmConfig c where c.cfgcode = ?", "DEFAULT_PORTAL_ID");
		return c == null || isEmpty(c.getCfgvalue()) ? null : c.getCfgvalue().trim();
	}

	// ------------------------------------------------------------------ organisations

	/** The organisation and its ancestors, from the root down. */
	private List orgChain(String orgId) {
		List chain = new ArrayList();
		Set seen = new HashSet();
		String id = orgId;
		while (!isEmpty(id) && seen.add(id)) {
			UmOrg o = (UmOrg) get(UmOrg.class, id);
			if (o == null) {
				break;
			}
			chain.add(0, o);
			id = o.getParentid();
		}
		return chain;
	}

	/** Joins ids (0), names (1) or types (2) of the organisations. */
	private String joinOrgs(List orgs, int what, String sep) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = orgs.iterator(); it.hasNext();) {
			UmOrg o = (UmOrg) it.next();
			if (sb.length() > 0) {
				sb.append(sep);
			}
			sb.append(what == 0 ? o.getOrgid() : (what == 1 ? o.getOrgname() : o.getOrgtype()));
		}
		return sb.toString();
	}

	/** Fills the ancestor fields of an organisation from its parent. */
	private void fillOrgPath(UmOrg org) {
		List chain = orgChain(org.getParentid());
		org.setParentids(joinOrgs(chain, 0, ","));
		org.setParentnames(joinOrgs(chain, 1, "-"));
		org.setParenttypes(joinOrgs(chain, 2, ","));
		org.setOrglevel(new Integer(chain.size() + 1));
	}

	public void createOrg(UmOrg org) throws UrmsException, RemoteException {
		if (org.getCreatedate() == null) {
			org.setCreatedate(Calendar.getInstance());
		}
		insert(org);
	}

	public void updateOrg(UmOrg org) throws UrmsException, RemoteException {
		store(org);
	}

	public UmOrg findOrgById(String id) throws UrmsException, RemoteException {
		return (UmOrg) get(UmOrg.class, id);
	}

	public UmOrg findOrgByCode(String orgCode) throws UrmsException, RemoteException {
		return (UmOrg) first("from UmOrg o where o.orgcode = ?", orgCode);
	}

	public UmOrg findOrgBySapid(String sapOrgId) throws UrmsException, RemoteException {
		return (UmOrg) first("from UmOrg o where o.sapid = ?", sapOrgId);
	}

	/** Deletes the organisation, its role assignment and everything below it. */
	public void deleteOrgById(String id) throws UrmsException, RemoteException {
		List children = find("from UmOrg o where o.parentid = ?", id);
		for (Iterator it = children.iterator(); it.hasNext();) {
			deleteOrgById(((UmOrg) it.next()).getOrgid());
		}
		List users = find("from UmUser u where u.orgid = ?", id);
		for (Iterator it = users.iterator(); it.hasNext();) {
			deleteUserById(((UmUser) it.next()).getUserid());
		}
		remove(UmOrg.class, id);
		remove(UmUserRole.class, id);
	}

	public void deleteOrg(UmOrg umorg) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteOrg(UmOrg)");
	}

	public Pagelet listAllOrgs() throws UrmsException, RemoteException {
		return pagelet(find("from UmOrg o order by o.orglevel, o.showorder"));
	}

	/** The root organisations (no parent). */
	public Pagelet getOrgRoot() throws UrmsException, RemoteException {
		return pagelet(find("from UmOrg o where o.parentid is null or o.parentid = '' order by o.showorder"));
	}

	/** The root of what the user administers: its included organisation, else its range, else the roots. */
	public Pagelet getOrgRoot(String userId) throws UrmsException, RemoteException {
		if (get(UmSpuser.class, userId) == null) {
			UmUserRole role = (UmUserRole) get(UmUserRole.class, userId);
			if (role != null) {
				String id = !isEmpty(role.getIncludeorg()) ? role.getIncludeorg() : role.getOrgrange();
				List roots = new ArrayList();
				for (Iterator it = split(id).iterator(); it.hasNext();) {
					Object o = get(UmOrg.class, (String) it.next());
					if (o != null) {
						roots.add(o);
					}
				}
				if (!roots.isEmpty()) {
					return pagelet(roots);
				}
			}
		}
		return getOrgRoot();
	}

	/** The organisations directly below the one given. */
	public Pagelet queryOrgChildrens(String orgId) throws UrmsException, RemoteException {
		return pagelet(find("from UmOrg o where o.parentid = ? order by o.showorder", orgId));
	}

	/** The organisations directly below the one given that lie within the user's administration range. */
	public Pagelet queryOrgChildrens(String orgId, String userId) throws UrmsException, RemoteException {
		List children = find("from UmOrg o where o.parentid = ? order by o.showorder", orgId);
		String root = get(UmSpuser.class, userId) == null ? rangeOrg(userId) : null;
		if (root == null) {
			return pagelet(children);
		}
		List kept = new ArrayList();
		for (Iterator it = children.iterator(); it.hasNext();) {
			UmOrg o = (UmOrg) it.next();
			if (o.getOrgid().equals(root) || ("," + o.getParentids() + ",").indexOf("," + root + ",") != -1
					|| (("," + root + ",").indexOf("," + o.getOrgid() + ",") != -1)
					|| isAncestor(o.getOrgid(), root)) {
				kept.add(o);
			}
		}
		return pagelet(kept);
	}

	private boolean isAncestor(String orgId, String ofOrgId) {
		List chain = orgChain(ofOrgId);
		for (Iterator it = chain.iterator(); it.hasNext();) {
			if (((UmOrg) it.next()).getOrgid().equals(orgId)) {
				return true;
			}
		}
		return false;
	}

	/** The organisation and all organisations below it. */
	public Pagelet queryOrgTree(String orgId) throws UrmsException, RemoteException {
		return pagelet(find("from UmOrg o where o.orgid = ? or ','||o.parentids||',' like ? order by o.orglevel, o.showorder",
				new Object[] { orgId, "%," + orgId + ",%" }));
	}

	public Object[] queryOrg(String orgName) throws UrmsException, RemoteException {
		return find("from UmOrg o where o.orgname like ? order by o.showorder", "%" + orgName + "%").toArray();
	}

	public Object[] queryOrg(String orgCode, String orgName) throws UrmsException, RemoteException {
		return find("from UmOrg o where o.orgcode like ? and o.orgname like ? order by o.showorder",
				new Object[] { "%" + (orgCode == null ? "" : orgCode) + "%", "%" + (orgName == null ? "" : orgName) + "%" })
				.toArray();
	}

	public Object[] queryOrgByAttribute(String condition) throws UrmsException, RemoteException {
		return find("from UmOrg o where o.orgattribute = ? order by o.showorder", condition).toArray();
	}

	/** Whether an organisation of that code exists below the parent. */
	public boolean isExistOrg(String parentId, String orgCode) throws UrmsException, RemoteException {
		return !find("from UmOrg o where o.parentid = ? and o.orgcode = ?", new Object[] { parentId, orgCode }).isEmpty();
	}

	/**
	 * Recomputes the ancestor ids, names and types of the organisation's subtree and its users
	 * (all organisations for null).
	 */
	public void updateOrgRefData(String orgId) throws UrmsException, RemoteException {
		List orgs;
		if (orgId == null) {
			orgs = getOrgRootList();
		} else {
			orgs = new ArrayList();
			Object o = get(UmOrg.class, orgId);
			if (o != null) {
				orgs.add(o);
			}
		}
		for (Iterator it = orgs.iterator(); it.hasNext();) {
			refreshOrg((UmOrg) it.next());
		}
	}

	/**
	 * Replaces the start of the ancestor ids (and names, and types, when given) of the
	 * organisations below: the old value first, then the new, for each of the three.
	 */
	public void updateOrgChildrens(String oldIds, String newIds, String oldNames, String newNames, String oldTypes,
			String newTypes) throws UrmsException, RemoteException {
		List orgs = find("from UmOrg o where o.parentids = ? or o.parentids like ?", new Object[] { oldIds, oldIds + ",%" });
		for (Iterator it = orgs.iterator(); it.hasNext();) {
			UmOrg o = (UmOrg) it.next();
			o.setParentids(replaceStart(o.getParentids(), oldIds, newIds));
			o.setParentnames(replaceStart(o.getParentnames(), oldNames, newNames));
			o.setParenttypes(replaceStart(o.getParenttypes(), oldTypes, newTypes));
			store(o);
		}
	}

	/** As updateOrgChildrens, for the users below. */
	public void updateOrgChildrensUser(String oldIds, String newIds, String oldNames, String newNames,
			String oldTypes, String newTypes) throws UrmsException, RemoteException {
		List users = find("from UmUser u where u.parentids = ? or u.parentids like ?", new Object[] { oldIds, oldIds + ",%" });
		for (Iterator it = users.iterator(); it.hasNext();) {
			UmUser u = (UmUser) it.next();
			u.setParentids(replaceStart(u.getParentids(), oldIds, newIds));
			u.setParentnames(replaceStart(u.getParentnames(), oldNames, newNames));
			u.setParenttypes(replaceStart(u.getParenttypes(), oldTypes, newTypes));
			store(u);
		}
	}

	/** The value with its start old replaced by new (unchanged when old is empty or not its start). */
	private String replaceStart(String value, String oldStart, String newStart) {
		if (value == null || isEmpty(oldStart) || !value.startsWith(oldStart)) {
			return value;
		}
		return (newStart == null ? "" : newStart) + value.substring(oldStart.length());
	}

	private List getOrgRootList() {
		return find("from UmOrg o where o.parentid is null or o.parentid = ''");
	}

	private void refreshOrg(UmOrg org) throws UrmsException, RemoteException {
		fillOrgPath(org);
		List children = find("from UmOrg o where o.parentid = ?", org.getOrgid());
		String leaf = org.getLeaf() != null && org.getLeaf().length() > 1 ? org.getLeaf().substring(1) : "Y";
		org.setLeaf((children.isEmpty() ? "Y" : "N") + leaf);
		store(org);
		List users = find("from UmUser u where u.orgid = ?", org.getOrgid());
		for (Iterator it = users.iterator(); it.hasNext();) {
			UmUser u = (UmUser) it.next();
			fillUserOrgPath(u);
			store(u);
		}
		for (Iterator it = children.iterator(); it.hasNext();) {
			refreshOrg((UmOrg) it.next());
		}
	}

	/**
	 * The organisation a configured level points to in the user's chain: cfgcode names a config
	 * whose value is the level ("+n" from the top, "-n" from the user's own organisation).
	 */
	public UmOrg getSelfOrg(String userId, String cfgcode) throws UrmsException, RemoteException {
		UmUser user = findUserById(userId);
		UmConfig cfg = findConfigsByCfgcode(cfgcode);
		if (user == null || cfg == null || isEmpty(cfg.getCfgvalue())) {
			return null;
		}
		fillUserOrgPath(user);
		String orgid = new UmLogon(user).getSelfOrgid(cfg.getCfgvalue().trim());
		return orgid == null ? null : findOrgById(orgid);
	}

	public UmOrg getSelfOrg(String userId, int type) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("getSelfOrg(String,int)");
	}

	/**
	 * Among the organisations of the given type in the user's chain, the one at the level
	 * (1 the topmost, -1 the nearest to the user).
	 */
	public UmOrg getSelfOrg(String userId, int type, String orgType) throws UrmsException, RemoteException {
		UmUser user = findUserById(userId);
		if (user == null || type == 0) {
			return null;
		}
		List chain = orgChain(user.getOrgid());
		List ofType = new ArrayList();
		for (Iterator it = chain.iterator(); it.hasNext();) {
			UmOrg o = (UmOrg) it.next();
			if (orgType == null || orgType.equals(o.getOrgtype())) {
				ofType.add(o);
			}
		}
		int i = type > 0 ? type - 1 : ofType.size() + type;
		return i >= 0 && i < ofType.size() ? (UmOrg) ofType.get(i) : null;
	}

	// ------------------------------------------------------------------ organisation types

	public void createOrgtype(UmOrgtype orgType) throws UrmsException, RemoteException {
		insert(orgType);
	}

	public void updateOrgtype(UmOrgtype orgType) throws UrmsException, RemoteException {
		store(orgType);
	}

	public void deleteOrgtypeById(String id) throws UrmsException, RemoteException {
		remove(UmOrgtype.class, id);
	}

	public UmOrgtype findOrgtypeById(String id) throws UrmsException, RemoteException {
		return (UmOrgtype) get(UmOrgtype.class, id);
	}

	public UmOrgtype findOrgtypesByTypecode(String typecode) throws UrmsException, RemoteException {
		return (UmOrgtype) first("from UmOrgtype t where t.typecode = ?", typecode);
	}

	public Pagelet queryOrgtypes(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmOrgtype t order by t.showorder", null, pageIndex, pageSize);
	}

	public Pagelet queryAllOrgtypes() throws UrmsException, RemoteException {
		return pagelet(find("from UmOrgtype t order by t.showorder"));
	}

	// ------------------------------------------------------------------ systems

	public void createSystem(UmSystem system) throws UrmsException, RemoteException {
		insert(system);
	}

	public void updateSystem(UmSystem system) throws UrmsException, RemoteException {
		store(system);
	}

	public void deleteSystemById(String systemId) throws UrmsException, RemoteException {
		remove(UmSystem.class, systemId);
	}

	public UmSystem findSystemById(String id) throws UrmsException, RemoteException {
		return (UmSystem) get(UmSystem.class, id);
	}

	public UmSystem findSystemsBySyscode(String syscode) throws UrmsException, RemoteException {
		return (UmSystem) first("from UmSystem s where s.syscode = ?", syscode);
	}

	public UmSystem findSystemBySysname(String sysName) throws UrmsException, RemoteException {
		return (UmSystem) first("from UmSystem s where s.sysname = ?", sysName);
	}

	public Pagelet querySystems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmSystem s order by s.showorder", null, pageIndex, pageSize);
	}

	/** The systems with the given status (SY in use, TY stopped). */
	public Pagelet querySystems(String status) throws UrmsException, RemoteException {
		return pagelet(find("from UmSystem s where s.status = ? order by s.showorder", status));
	}

	/** The systems in use that are (1) or are not (0) virtual systems. */
	public Pagelet querySystems(int isDefault) throws UrmsException, RemoteException {
		return pagelet(find("from UmSystem s where s.status = ? and "
				+ (isDefault == 1 ? "s.cosys = 'Y'" : "(s.cosys is null or s.cosys <> 'Y')") + " order by s.showorder",
				STATUS_SY));
	}

	public Pagelet queryAllSystems() throws UrmsException, RemoteException {
		return pagelet(find("from UmSystem s order by s.showorder"));
	}

	public Object[] listAllSystem() throws UrmsException, RemoteException {
		return find("from UmSystem s order by s.showorder").toArray();
	}

	public Pagelet querySystems(String syscode, String sysname, int pageIndex, int pageSize) throws UrmsException,
			RemoteException {
		return pagelet("from UmSystem s where s.syscode like ? and s.sysname like ? order by s.showorder", new Object[] {
				like(syscode), like(sysname) }, pageIndex, pageSize);
	}

	/** "%text%" for a like filter; "%" for an empty one. */
	private String like(String s) {
		return "%" + (s == null ? "" : s.trim()) + "%";
	}

	/** The systems in use in which the user holds a right (a super user: all systems in use). */
	private List userSystems(String userId) {
		List systems = find("from UmSystem s where s.status = ? order by s.showorder", STATUS_SY);
		if (get(UmSpuser.class, userId) != null) {
			return systems;
		}
		Set codes = new HashSet();
		for (Iterator it = userRights(userId).iterator(); it.hasNext();) {
			codes.add(((Object[]) it.next())[0]);
		}
		List kept = new ArrayList();
		for (Iterator it = systems.iterator(); it.hasNext();) {
			UmSystem s = (UmSystem) it.next();
			if (codes.contains(s.getSyscode())) {
				kept.add(s);
			}
		}
		return kept;
	}

	public Pagelet queryLoginSystems(String userId) throws UrmsException, RemoteException {
		return pagelet(userSystems(userId));
	}

	/** As queryLoginSystems, only the virtual (1) or the real (0) systems. */
	public Pagelet queryLoginSystems(String userId, int isDefault) throws UrmsException, RemoteException {
		List kept = new ArrayList();
		for (Iterator it = userSystems(userId).iterator(); it.hasNext();) {
			UmSystem s = (UmSystem) it.next();
			if ((isDefault == 1) == "Y".equals(s.getCosys())) {
				kept.add(s);
			}
		}
		return pagelet(kept);
	}

	/** The systems whose roles the user may administer with the given right (0 view, 2 add, 3 edit). */
	private List adminSystems(String userId, int right) {
		List all = find("from UmSystem s order by s.showorder");
		if (get(UmSpuser.class, userId) != null) {
			return all;
		}
		UmUserRole ur = (UmUserRole) get(UmUserRole.class, userId);
		if (ur == null) {
			return new ArrayList();
		}
		if (hasRight(ur.getAdmglobal(), right)) {
			return all;
		}
		if (!hasRight(ur.getAdmsystem(), right) && !hasRight(ur.getAdmself(), right)) {
			return new ArrayList();
		}
		String systems = "," + (ur.getSystems() == null ? "" : ur.getSystems()) + ",";
		List kept = new ArrayList();
		for (Iterator it = all.iterator(); it.hasNext();) {
			UmSystem s = (UmSystem) it.next();
			if (systems.indexOf("," + UmUserRole.ALL_SYS_FLAG + ",") != -1 || systems.indexOf("," + s.getSyscode() + ",") != -1) {
				kept.add(s);
			}
		}
		return kept;
	}

	/** Position i of a right string such as "11010" is "1" (position 0 holds all rights). */
	private boolean hasRight(String rights, int i) {
		return rights != null && ((rights.length() > 0 && rights.charAt(0) == '1') || (rights.length() > i && rights.charAt(i) == '1'));
	}

	public Pagelet queryViewRoleSystems(String userId) throws UrmsException, RemoteException {
		return pagelet(adminSystems(userId, 1));
	}

	public Pagelet queryAddRoleSystems(String userId) throws UrmsException, RemoteException {
		return pagelet(adminSystems(userId, 2));
	}

	public Pagelet queryEditRoleSystems(String userId) throws UrmsException, RemoteException {
		return pagelet(adminSystems(userId, 3));
	}

	public Pagelet queryAdminSystems(String userId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryAdminSystems(String)");
	}

	// ------------------------------------------------------------------ application types and fields

	public void createApptype(UmApptype apptype) throws UrmsException, RemoteException {
		insert(apptype);
	}

	public void updateApptype(UmApptype apptype) throws UrmsException, RemoteException {
		store(apptype);
	}

	public void deleteApptypeById(String id) throws UrmsException, RemoteException {
		remove(UmApptype.class, id);
	}

	public UmApptype findApptypeById(String id) throws UrmsException, RemoteException {
		return (UmApptype) get(UmApptype.class, id);
	}

	public UmApptype findApptypeByApptype(String apptypeCode) throws UrmsException, RemoteException {
		return (UmApptype) first("from UmApptype a where a.apptype = ?", apptypeCode);
	}

	public Pagelet queryApptypes(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmApptype a order by a.showorder", null, pageIndex, pageSize);
	}

	/** Paged, the hidden ones left out unless flag is "Y". */
	public Pagelet queryApptypes(int pageIndex, int pageSize, String flag) throws UrmsException, RemoteException {
		if ("Y".equals(flag)) {
			return queryApptypes(pageIndex, pageSize);
		}
		return pagelet("from UmApptype a where a.hidden is null or a.hidden <> 'Y' order by a.showorder", null, pageIndex,
				pageSize);
	}

	/** By code and name (parts), paged; the callers pass the system code and their user id last. */
	public Pagelet queryApptypes(String apptypecode, String apptypename, int pageIndex, int pageSize, String syscode,
			String userId) throws UrmsException, RemoteException {
		StringBuffer hql = new StringBuffer("from UmApptype a where a.apptype like ? and a.apptypename like ?");
		List params = new ArrayList();
		params.add(like(apptypecode));
		params.add(like(apptypename));
		if (!isEmpty(syscode)) {
			hql.append(" and a.syscode = ?");
			params.add(syscode.trim());
		}
		hql.append(" order by a.showorder");
		return pagelet(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	public Pagelet queryAllApptypes() throws UrmsException, RemoteException {
		return pagelet(find("from UmApptype a order by a.showorder"));
	}

	/** The application types of a system. */
	public Pagelet queryApptypes(String syscode) throws UrmsException, RemoteException {
		return pagelet(find("from UmApptype a where a.syscode = ? order by a.showorder", syscode));
	}

	public Object[] listAllApptype() throws UrmsException, RemoteException {
		return find("from UmApptype a order by a.showorder").toArray();
	}

	public Pagelet queryFieldsByApptype(String apptype) throws UrmsException, RemoteException {
		return pagelet(find("from UmField f where f.apptype = ? order by f.showorder", apptype));
	}

	public UmField findFieldById(String id) throws UrmsException, RemoteException {
		return (UmField) get(UmField.class, id);
	}

	public void updateField(UmField objfield) throws UrmsException, RemoteException {
		store(objfield);
	}

	public void createField(UmField objfield) throws UrmsException, RemoteException {
		insert(objfield);
	}

	/** Stores the fields of the application type, replacing one of the same field code. */
	public void createFields(String apptypeCode, UmField[] fields) throws UrmsException, RemoteException {
		for (int i = 0; fields != null && i < fields.length; i++) {
			UmField f = fields[i];
			f.setApptype(apptypeCode);
			execute("delete from UmField f where f.apptype = ? and f.fieldcode = ?", new Object[] { apptypeCode,
					f.getFieldcode() });
			f.setFieldid(null);
			insert(f);
		}
	}

	public void deleteFields(String[] fieldIds) throws UrmsException, RemoteException {
		remove(UmField.class, fieldIds);
	}

	public void deleteFieldsByApptype(String apptypeId) throws UrmsException, RemoteException {
		execute("delete from UmField f where f.apptype = ?", apptypeId);
	}

	// ------------------------------------------------------------------ roles

	public void createRole(UmRole role) throws UrmsException, RemoteException {
		insert(role);
	}

	public void updateRole(UmRole role) throws UrmsException, RemoteException {
		store(role);
	}

	/** Deletes the role, its rights and its assignments. */
	public void deleteRoleById(String roleId) throws UrmsException, RemoteException {
		remove(UmRole.class, roleId);
		execute("delete from UmRoleRight r where r.roleid = ?", roleId);
		List holders = find("from UmUserRole r where ','||r.roleids||',' like ?", "%," + roleId + ",%");
		for (Iterator it = holders.iterator(); it.hasNext();) {
			UmUserRole ur = (UmUserRole) it.next();
			ur.setRoleids(without(ur.getRoleids(), roleId));
			store(ur);
		}
	}

	public void deleteRoles(String[] roleIds) throws UrmsException, RemoteException {
		for (int i = 0; roleIds != null && i < roleIds.length; i++) {
			deleteRoleById(roleIds[i]);
		}
	}

	/** The comma list without the id. */
	private String without(String ids, String id) {
		List list = split(ids);
		list.remove(id);
		return join(list);
	}

	private String join(List list) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = list.iterator(); it.hasNext();) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(it.next());
		}
		return sb.toString();
	}

	public UmRole findRoleById(String id) throws UrmsException, RemoteException {
		return (UmRole) get(UmRole.class, id);
	}

	public UmRole findRoleByRolecode(String rolecode) throws UrmsException, RemoteException {
		return (UmRole) first("from UmRole r where r.rolecode = ?", rolecode);
	}

	public Pagelet queryRoles(String rolecode, String rolename, int pageIndex, int pageSize) throws UrmsException,
			RemoteException {
		return pagelet("from UmRole r where r.rolecode like ? and r.rolename like ? order by r.showorder", new Object[] {
				like(rolecode), like(rolename) }, pageIndex, pageSize);
	}

	/** The roles of the comma separated role ids (the callers pass a user's or a role's role ids). */
	public Pagelet queryRoles(String roleIds) throws UrmsException, RemoteException {
		List roles = new ArrayList();
		for (Iterator it = split(roleIds).iterator(); it.hasNext();) {
			Object r = get(UmRole.class, (String) it.next());
			if (r != null) {
				roles.add(r);
			}
		}
		return pagelet(roles);
	}

	public Pagelet queryRolesBySyscode(String syscode) throws UrmsException, RemoteException {
		return pagelet(find("from UmRole r where r.syscode = ? order by r.showorder", syscode));
	}

	public Pagelet listAllRoles() throws UrmsException, RemoteException {
		return pagelet(find("from UmRole r order by r.showorder"));
	}

	/** The roles the user may see with the given right: all, those of its systems, or its own. */
	private List adminRoles(String userId, int right) {
		List all = find("from UmRole r order by r.showorder");
		if (get(UmSpuser.class, userId) != null) {
			return all;
		}
		UmUserRole ur = (UmUserRole) get(UmUserRole.class, userId);
		if (ur == null) {
			return new ArrayList();
		}
		if (hasRight(ur.getAdmglobal(), right)) {
			return all;
		}
		List kept = new ArrayList();
		String systems = "," + (ur.getSystems() == null ? "" : ur.getSystems()) + ",";
		for (Iterator it = all.iterator(); it.hasNext();) {
			UmRole r = (UmRole) it.next();
			boolean own = userId.equals(r.getCreator()) && hasRight(ur.getAdmself(), right);
			boolean sys = hasRight(ur.getAdmsystem(), right)
					&& (systems.indexOf("," + UmUserRole.ALL_SYS_FLAG + ",") != -1 || systems.indexOf("," + r.getSyscode() + ",") != -1);
			if (own || sys) {
				kept.add(r);
			}
		}
		return kept;
	}

	public Pagelet queryViewRoles(String userId) throws UrmsException, RemoteException {
		return pagelet(adminRoles(userId, 1));
	}

	/** The roles the user may see, of a system and by name (the callers pass the system code second). */
	public Pagelet queryViewRoles(String userId, String syscode, String rolename, int pageIndex, int pageSize)
			throws UrmsException, RemoteException {
		List kept = new ArrayList();
		for (Iterator it = adminRoles(userId, 1).iterator(); it.hasNext();) {
			UmRole r = (UmRole) it.next();
			if ((isEmpty(syscode) || syscode.trim().equals(r.getSyscode()))
					&& (isEmpty(rolename) || (r.getRolename() != null && r.getRolename().indexOf(rolename.trim()) != -1))) {
				kept.add(r);
			}
		}
		return pagelet(kept, pageIndex, pageSize);
	}

	public Pagelet queryEditRoles(String userId) throws UrmsException, RemoteException {
		return pagelet(adminRoles(userId, 3));
	}

	public Pagelet queryAdminRoles(String userId) throws UrmsException, RemoteException {
		return pagelet(adminRoles(userId, 0));
	}

	/** The user's roles with the roles they derive from (parentids). */
	private List userRoles(String userId) {
		Set ids = new LinkedHashSet();
		UmUserRole ur = (UmUserRole) get(UmUserRole.class, userId);
		if (ur != null) {
			ids.addAll(split(ur.getRoleids()));
		}
		UmUser user = (UmUser) get(UmUser.class, userId);
		if (user != null) {
			for (Iterator it = orgChain(user.getOrgid()).iterator(); it.hasNext();) {
				UmUserRole or = (UmUserRole) get(UmUserRole.class, ((UmOrg) it.next()).getOrgid());
				if (or != null) {
					ids.addAll(split(or.getRoleids()));
				}
			}
		}
		List roles = new ArrayList();
		List queue = new ArrayList(ids);
		Set seen = new HashSet();
		while (!queue.isEmpty()) {
			String id = (String) queue.remove(0);
			if (!seen.add(id)) {
				continue;
			}
			UmRole r = (UmRole) get(UmRole.class, id);
			if (r != null) {
				roles.add(r);
				queue.addAll(split(r.getParentids()));
			}
		}
		return roles;
	}

	public Pagelet queryUserAllRoles(String userId) throws UrmsException, RemoteException {
		return pagelet(userRoles(userId));
	}

	/** Whether the user holds the role of that code (the callers pass the role code first). */
	public boolean isExistUserRight(String rolecode, String userId) throws UrmsException, RemoteException {
		for (Iterator it = userRoles(userId).iterator(); it.hasNext();) {
			if (rolecode.equals(((UmRole) it.next()).getRolecode())) {
				return true;
			}
		}
		return false;
	}

	public boolean isExistUserRole(String userId, String roleId) throws UrmsException, RemoteException {
		UmUserRole ur = (UmUserRole) get(UmUserRole.class, userId);
		return ur != null && split(ur.getRoleids()).contains(roleId);
	}

	public boolean checkCreateRole(String userId) throws UrmsException, RemoteException {
		return !adminSystems(userId, 2).isEmpty();
	}

	public boolean checkViewRole(String userId, String syscode) throws UrmsException, RemoteException {
		for (Iterator it = adminSystems(userId, 1).iterator(); it.hasNext();) {
			if (((UmSystem) it.next()).getSyscode().equals(syscode)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the user may edit the role (the callers pass the role id). */
	public boolean checkEditRole(String userId, String roleId) throws UrmsException, RemoteException {
		return containsRole(adminRoles(userId, 3), roleId);
	}

	public boolean checkDelRole(String userId, String roleId) throws UrmsException, RemoteException {
		return containsRole(adminRoles(userId, 4), roleId);
	}

	private boolean containsRole(List roles, String roleId) {
		for (Iterator it = roles.iterator(); it.hasNext();) {
			UmRole r = (UmRole) it.next();
			if (r.getRoleid().equals(roleId) || r.getRolecode().equals(roleId)) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ role members

	public void createUserRole(UmUserRole userrole) throws UrmsException, RemoteException {
		insert(userrole);
	}

	public void updateUserRole(UmUserRole userrole) throws UrmsException, RemoteException {
		store(userrole);
	}

	/** The role assignment (and administration range) of a user or organisation. */
	public UmUserRole findUserRoleById(String id) throws UrmsException, RemoteException {
		return (UmUserRole) get(UmUserRole.class, id);
	}

	private UmUserRole userRoleFor(String id) {
		UmUserRole ur = (UmUserRole) get(UmUserRole.class, id);
		if (ur == null) {
			ur = new UmUserRole();
			ur.setOrgid(id);
			UmOrg org = (UmOrg) get(UmOrg.class, id);
			ur.setOrgtype(org != null ? org.getOrgtype() : "YG");
		}
		return ur;
	}

	/** Gives the role to the users (or organisations). */
	public void createRoleUsers(String roleid, String[] userIds) throws UrmsException, RemoteException {
		for (int i = 0; userIds != null && i < userIds.length; i++) {
			if (isEmpty(userIds[i])) {
				continue;
			}
			UmUserRole ur = userRoleFor(userIds[i]);
			List ids = split(ur.getRoleids());
			if (!ids.contains(roleid)) {
				ids.add(roleid);
			}
			ur.setRoleids(join(ids));
			store(ur);
		}
	}

	/** Sets the roles (a comma list) of the users, replacing what they held. */
	public void updateRoleUsers(String roleids, String[] userIds) throws UrmsException, RemoteException {
		for (int i = 0; userIds != null && i < userIds.length; i++) {
			if (isEmpty(userIds[i])) {
				continue;
			}
			UmUserRole ur = userRoleFor(userIds[i]);
			ur.setRoleids(join(split(roleids)));
			store(ur);
		}
	}

	public void deleteRoleUsers(String roleid, String[] userIds) throws UrmsException, RemoteException {
		for (int i = 0; userIds != null && i < userIds.length; i++) {
			UmUserRole ur = (UmUserRole) get(UmUserRole.class, userIds[i]);
			if (ur != null) {
				ur.setRoleids(without(ur.getRoleids(), roleid));
				store(ur);
			}
		}
	}

	/** The users that hold the role (by id). */
	public Pagelet queryRoleUsers(String roleid) throws UrmsException, RemoteException {
		return pagelet(find("select u from UmUser u, UmUserRole r where u.userid = r.orgid and ','||r.roleids||',' like ? order by u.showorder",
				"%," + roleid + ",%"));
	}

	/** The holders of the role (id) within the operator's administration range (the callers pass their user id); paged. */
	public Pagelet queryRoleUsers(String roleid, String userId, int pageIndex, int pageSize) throws UrmsException,
			RemoteException {
		List all = find("select u from UmUser u, UmUserRole r where u.userid = r.orgid and ','||r.roleids||',' like ? order by u.showorder",
				"%," + roleid + ",%");
		String root = get(UmSpuser.class, userId) == null ? rangeOrg(userId) : null;
		if (root != null) {
			List kept = new ArrayList();
			for (Iterator it = all.iterator(); it.hasNext();) {
				UmUser u = (UmUser) it.next();
				if (root.equals(u.getOrgid()) || ("," + u.getParentids() + ",").indexOf("," + root + ",") != -1) {
					kept.add(u);
				}
			}
			all = kept;
		}
		return pagelet(all, pageIndex, pageSize);
	}

	public Pagelet queryRoleUsers(String roleCode, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		UmRole role = findRoleByRolecode(roleCode);
		List all = role == null ? new ArrayList() : Arrays.asList(queryRoleUsers(role.getRoleid()).getPageList());
		return pagelet(all, pageIndex, pageSize);
	}

	public Pagelet queryRoleUsers(String sysCode, String roleId) throws UrmsException, RemoteException {
		return queryRoleUsers(roleId);
	}

	// ------------------------------------------------------------------ rights

	/**
	 * The user's rights: those of its roles and its own, each as {syscode, menuid, menuitemid,
	 * operate, admin}; a null menuitemid is a right on the whole menu.
	 */
	private List userRights(String userId) {
		List rights = new ArrayList();
		List roles = userRoles(userId);
		for (Iterator it = roles.iterator(); it.hasNext();) {
			UmRole role = (UmRole) it.next();
			List rr = find("from UmRoleRight r where r.roleid = ?", role.getRoleid());
			for (Iterator i2 = rr.iterator(); i2.hasNext();) {
				UmRoleRight r = (UmRoleRight) i2.next();
				rights.add(new String[] { rightSyscode(r.getSyscode(), r.getMenuid()), r.getMenuid(), r.getMenuitemid(),
						r.getOperate(), r.getAdmin() });
			}
		}
		List ur = find("from UmUserRight r where r.userid = ?", userId);
		for (Iterator it = ur.iterator(); it.hasNext();) {
			UmUserRight r = (UmUserRight) it.next();
			rights.add(new String[] { rightSyscode(r.getSyscode(), r.getMenuid()), r.getMenuid(), r.getMenuitemid(),
					r.getOperate(), r.getAdmin() });
		}
		return rights;
	}

	private String rightSyscode(String syscode, String menuid) {
		if (!isEmpty(syscode)) {
			return syscode;
		}
		UmMenu m = (UmMenu) get(UmMenu.class, menuid);
		return m == null ? null : m.getSyscode();
	}

	/** The menu ids the user holds a right on (admin only: an administration right). */
	private Set rightMenuids(String userId, boolean adminOnly) {
		Set ids = new HashSet();
		for (Iterator it = userRights(userId).iterator(); it.hasNext();) {
			String[] r = (String[]) it.next();
			if (!adminOnly || "Y".equals(r[4]) || "1".equals(r[4])) {
				ids.add(r[1]);
			}
		}
		return ids;
	}

	/** The menu item ids the user holds a right on; null for a super user (all). */
	private Set rightMenuitemids(String userId) {
		if (get(UmSpuser.class, userId) != null) {
			return null;
		}
		Set ids = new HashSet();
		for (Iterator it = userRights(userId).iterator(); it.hasNext();) {
			String[] r = (String[]) it.next();
			if (r[2] != null) {
				ids.add(r[2]);
			}
		}
		return ids;
	}

	/**
	 * The user's rights as menu items (with the right's operate and admin), its own rights only.
	 */
	public Pagelet queryUserRights(String userId) throws UrmsException, RemoteException {
		List items = new ArrayList();
		List ur = find("from UmUserRight r where r.userid = ?", userId);
		for (Iterator it = ur.iterator(); it.hasNext();) {
			UmUserRight r = (UmUserRight) it.next();
			UmMenuitem item = (UmMenuitem) get(UmMenuitem.class, r.getMenuitemid());
			if (item != null) {
				item.setUserid(userId);
				item.setAdmin(r.getAdmin());
				item.setOperate(r.getOperate());
				items.add(item);
			}
		}
		return pagelet(items);
	}

	/**
	 * All the user's rights (roles' and own) as menus, each holding the items the user has a right
	 * on (with the right's operate and admin).
	 */
	public Pagelet queryUserAllRights(String userId) throws UrmsException, RemoteException {
		Map menus = new LinkedHashMap();
		Set seen = new HashSet();
		for (Iterator it = userRights(userId).iterator(); it.hasNext();) {
			String[] r = (String[]) it.next();
			if (r[2] == null || !seen.add(r[2])) {
				continue;
			}
			UmMenuitem item = (UmMenuitem) get(UmMenuitem.class, r[2]);
			if (item == null) {
				continue;
			}
			UmMenu menu = (UmMenu) menus.get(item.getMenuid());
			if (menu == null) {
				menu = (UmMenu) get(UmMenu.class, item.getMenuid());
				if (menu == null) {
					continue;
				}
				menus.put(item.getMenuid(), menu);
			}
			item.setUserid(userId);
			item.setOperate(r[3]);
			item.setAdmin(r[4]);
			menu.addItems(item);
		}
		return pagelet(new ArrayList(menus.values()));
	}

	public void createUserRight(UmUserRight userRight) throws UrmsException, RemoteException {
		insert(userRight);
	}

	public void deleteUserRights(String userId) throws UrmsException, RemoteException {
		execute("delete from UmUserRight r where r.userid = ?", userId);
	}

	/**
	 * Sets the user's own rights to the menu items given; admins and operates are comma lists
	 * that go with the items in order.
	 */
	public void createUserRights(String userId, String[] menuitemIds, String admins, String operates)
			throws UrmsException, RemoteException {
		deleteUserRights(userId);
		String[] adm = admins == null ? new String[0] : admins.split(",", -1);
		String[] ops = operates == null ? new String[0] : operates.split(",", -1);
		for (int i = 0; menuitemIds != null && i < menuitemIds.length; i++) {
			UmMenuitem item = (UmMenuitem) get(UmMenuitem.class, menuitemIds[i]);
			if (item == null) {
				continue;
			}
			UmUserRight r = new UmUserRight();
			r.setUserid(userId);
			r.setMenuid(item.getMenuid());
			r.setMenuitemid(item.getMenuitemid());
			r.setSyscode(rightSyscode(null, item.getMenuid()));
			r.setAdmin(i < adm.length ? adm[i] : null);
			r.setOperate(i < ops.length ? ops[i] : null);
			insert(r);
		}
	}

	public void createRoleRight(UmRoleRight roleRight) throws UrmsException, RemoteException {
		insert(roleRight);
	}

	public void deleteRoleRight(UmRoleRight roleRight) throws UrmsException, RemoteException {
		remove(UmRoleRight.class, roleRight.getRolerightid());
	}

	/** Deletes the role's right on a menu (the callers pass role id and menu id). */
	public void deleteRoleRight(String roleId, String menuId) throws UrmsException, RemoteException {
		execute("delete from UmRoleRight r where r.roleid = ? and r.menuid = ?", new Object[] { roleId, menuId });
	}

	public UmRoleRight findRoleRight(String roleId, String menuId, String menuitemId) throws UrmsException,
			RemoteException {
		return (UmRoleRight) first("from UmRoleRight r where r.roleid = ? and r.menuid = ? and r.menuitemid = ?",
				new Object[] { roleId, menuId, menuitemId });
	}

	/**
	 * Saves a role's rights in a system (the callers pass syscode, roleid, then comma lists):
	 * the rights on the menus of delmenuids are dropped, then each menu of menuids gets a right
	 * on the whole menu (operate and admin from the lists of the same order), and each menu item
	 * of menuitemids a right on the item.
	 */
	public void createRoleRights(String syscode, String roleid, String delmenuids, String menuids,
			String menuitemids, String operates, String admins) throws UrmsException, RemoteException {
		for (Iterator it = split(delmenuids).iterator(); it.hasNext();) {
			deleteRoleRight(roleid, (String) it.next());
		}
		List menus = split(menuids);
		String[] ops = operates == null ? new String[0] : operates.split(",", -1);
		String[] adm = admins == null ? new String[0] : admins.split(",", -1);
		for (int i = 0; i < menus.size(); i++) {
			String menuid = (String) menus.get(i);
			execute("delete from UmRoleRight r where r.roleid = ? and r.menuid = ? and r.menuitemid is null",
					new Object[] { roleid, menuid });
			UmRoleRight r = new UmRoleRight();
			r.setRoleid(roleid);
			r.setSyscode(rightSyscode(syscode, menuid));
			r.setMenuid(menuid);
			r.setOperate(i < ops.length ? ops[i] : null);
			r.setAdmin(i < adm.length ? adm[i] : null);
			insert(r);
		}
		for (Iterator it = split(menuitemids).iterator(); it.hasNext();) {
			UmMenuitem item = (UmMenuitem) get(UmMenuitem.class, (String) it.next());
			if (item == null) {
				continue;
			}
			execute("delete from UmRoleRight r where r.roleid = ? and r.menuitemid = ?", new Object[] { roleid,
					item.getMenuitemid() });
			UmRoleRight r = new UmRoleRight();
			r.setRoleid(roleid);
			r.setSyscode(rightSyscode(syscode, item.getMenuid()));
			r.setMenuid(item.getMenuid());
			r.setMenuitemid(item.getMenuitemid());
			insert(r);
		}
	}

	/** Whether the user may open the menu (a right on it or on one of its items). */
	public boolean checkOpenURL(String userId, String menuId) throws UrmsException, RemoteException {
		return get(UmSpuser.class, userId) != null || rightMenuids(userId, false).contains(menuId);
	}

	// ------------------------------------------------------------------ menus

	public void createMenu(UmMenu menu) throws UrmsException, RemoteException {
		insert(menu);
	}

	public void updateMenu(UmMenu menu) throws UrmsException, RemoteException {
		store(menu);
	}

	/** Deletes the menu with its menus below, their items, parameters and rights. */
	public void deleteMenu(String id) throws UrmsException, RemoteException {
		List children = find("from UmMenu m where m.parentid = ?", id);
		for (Iterator it = children.iterator(); it.hasNext();) {
			deleteMenu(((UmMenu) it.next()).getMenuid());
		}
		execute("delete from UmMenuitem i where i.menuid = ?", id);
		execute("delete from UmRoleRight r where r.menuid = ?", id);
		execute("delete from UmUserRight r where r.menuid = ?", id);
		remove(UmParam.class, id);
		remove(UmMenu.class, id);
	}

	public Pagelet listAllMenus() throws UrmsException, RemoteException {
		return pagelet(find("from UmMenu m order by m.syscode, m.showorder"));
	}

	public UmMenu findMenuById(String id) throws UrmsException, RemoteException {
		return (UmMenu) get(UmMenu.class, id);
	}

	public UmMenu findMenusByMenucode(String menucode) throws UrmsException, RemoteException {
		return (UmMenu) first("from UmMenu m where m.menucode = ?", menucode);
	}

	public Pagelet queryMenus(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmMenu m order by m.syscode, m.showorder", null, pageIndex, pageSize);
	}

	/**
	 * Menus for export: with flag "Y" the id is a system code (all its menus), else a menu id (the
	 * menu and the menus below it); only what the user may administer.
	 */
	public Pagelet queryMenus(String id, String userId, String flag) throws UrmsException, RemoteException {
		List menus;
		if ("Y".equals(flag)) {
			menus = find("from UmMenu m where m.syscode = ? order by m.showorder", id);
		} else {
			menus = find("from UmMenu m where m.menuid = ? or ','||m.parentids||',' like ? order by m.showorder",
					new Object[] { id, "%," + id + ",%" });
		}
		return pagelet(adminFilter(menus, userId));
	}

	/** Keeps the menus the user administers (all of them for a super user). */
	private List adminFilter(List menus, String userId) {
		if (get(UmSpuser.class, userId) != null) {
			return menus;
		}
		Set ids = rightMenuids(userId, true);
		List kept = new ArrayList();
		for (Iterator it = menus.iterator(); it.hasNext();) {
			UmMenu m = (UmMenu) it.next();
			if (ids.contains(m.getMenuid())) {
				kept.add(m);
			}
		}
		return kept;
	}

	public Pagelet querySystemMenus(String syscode) throws UrmsException, RemoteException {
		return pagelet(find("from UmMenu m where m.syscode = ? order by m.showorder", syscode));
	}

	public Pagelet querySystemMenus(String syscode, String userId) throws UrmsException, RemoteException {
		return queryUserMenus(syscode, userId, "0");
	}

	/** The menus below the one given. */
	public Pagelet queryMenuChildrens(String menuId) throws UrmsException, RemoteException {
		return pagelet(find("from UmMenu m where m.parentid = ? order by m.showorder", menuId));
	}

	/**
	 * Moves a menu's subtree: the callers pass the old and the new ancestor list of the children
	 * and the system code; every menu of the system below gets the new list in place of the old.
	 */
	public void updateMenuChildrens(String oldParentids, String newParentids, String syscode) throws UrmsException,
			RemoteException {
		List menus = find("from UmMenu m where m.syscode = ? and (m.parentids = ? or m.parentids like ?)", new Object[] {
				syscode, oldParentids, oldParentids + ",%" });
		for (Iterator it = menus.iterator(); it.hasNext();) {
			UmMenu m = (UmMenu) it.next();
			m.setParentids(newParentids + m.getParentids().substring(oldParentids.length()));
			store(m);
		}
	}

	/**
	 * The user's menus of a system as a tree: the top menus (no parent), each with its children,
	 * holding the menus the user has a right on and the menus above them. Unless sysType is "0",
	 * each menu also carries the menu items the user may use.
	 */
	public Pagelet queryUserMenus(String syscode, String userId, String sysType) throws UrmsException, RemoteException {
		List menus = find("from UmMenu m where m.syscode = ? order by m.showorder", syscode);
		Map byId = new LinkedHashMap();
		for (Iterator it = menus.iterator(); it.hasNext();) {
			UmMenu m = (UmMenu) it.next();
			byId.put(m.getMenuid(), m);
		}
		Set visible;
		if (get(UmSpuser.class, userId) != null) {
			visible = new HashSet(byId.keySet());
		} else {
			visible = new HashSet();
			for (Iterator it = rightMenuids(userId, false).iterator(); it.hasNext();) {
				String id = (String) it.next();
				while (id != null && byId.containsKey(id) && visible.add(id)) {
					id = ((UmMenu) byId.get(id)).getParentid();
				}
			}
		}
		return pagelet(Arrays.asList(menuTree(byId, visible, "0".equals(sysType) ? null : userId)));
	}

	public Pagelet queryUserMenus(String syscode, String userId) throws UrmsException, RemoteException {
		return queryUserMenus(syscode, userId, null);
	}

	/** Links the visible menus into trees; returns the tops. Items are added for itemsOf unless null. */
	private UmMenu[] menuTree(Map byId, Set visible, String itemsOf) {
		List tops = new ArrayList();
		List all = new ArrayList(byId.values());
		Collections.sort(all, SHOWORDER);
		Set itemIds = itemsOf == null ? null : rightMenuitemids(itemsOf);
		for (Iterator it = all.iterator(); it.hasNext();) {
			UmMenu m = (UmMenu) it.next();
			if (!visible.contains(m.getMenuid())) {
				continue;
			}
			if (itemsOf != null) {
				List items = find("from UmMenuitem i where i.menuid = ? order by i.showorder", m.getMenuid());
				for (Iterator i2 = items.iterator(); i2.hasNext();) {
					UmMenuitem item = (UmMenuitem) i2.next();
					if (itemIds == null || itemIds.contains(item.getMenuitemid())) {
						m.addItems(item);
					}
				}
			}
			UmMenu parent = isEmpty(m.getParentid()) ? null : (UmMenu) byId.get(m.getParentid());
			if (parent == null || !visible.contains(parent.getMenuid())) {
				tops.add(m);
			} else {
				parent.addChild(m);
			}
		}
		for (Iterator it = all.iterator(); it.hasNext();) {
			((UmMenu) it.next()).curtate();
		}
		return (UmMenu[]) tops.toArray(new UmMenu[tops.size()]);
	}

	/** The menus of a system the user administers, as a flat list. */
	public Pagelet queryAdminMenus(String syscode, String userId) throws UrmsException, RemoteException {
		return pagelet(adminFilter(find("from UmMenu m where m.syscode = ? order by m.showorder", syscode), userId));
	}

	public Pagelet queryAdminMenus(String syscode, String userId, String sysType) throws UrmsException,
			RemoteException {
		throw new UnsupportedOperationException("queryAdminMenus(String,String,String)");
	}

	/**
	 * The menus of the system the user administers other than the one given and those below it
	 * (the places the menu may move to).
	 */
	public Pagelet queryOthersMenus(String syscode, String userId, String menuId) throws UrmsException,
			RemoteException {
		List kept = new ArrayList();
		for (Iterator it = adminFilter(find("from UmMenu m where m.syscode = ? order by m.showorder", syscode), userId)
				.iterator(); it.hasNext();) {
			UmMenu m = (UmMenu) it.next();
			if (!m.getMenuid().equals(menuId) && ("," + m.getParentids() + ",").indexOf("," + menuId + ",") == -1) {
				kept.add(m);
			}
		}
		return pagelet(kept);
	}

	// ------------------------------------------------------------------ menu items

	public void createMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		insert(menuitem);
	}

	public void updateMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		store(menuitem);
	}

	public void deleteMenuitem(UmMenuitem menuitem) throws UrmsException, RemoteException {
		execute("delete from UmRoleRight r where r.menuitemid = ?", menuitem.getMenuitemid());
		execute("delete from UmUserRight r where r.menuitemid = ?", menuitem.getMenuitemid());
		remove(UmMenuitem.class, menuitem.getMenuitemid());
	}

	public UmMenuitem findMenuitemById(String id) throws UrmsException, RemoteException {
		return (UmMenuitem) get(UmMenuitem.class, id);
	}

	/** The item of a menu by page type and object id (the callers pass them in that order). */
	public UmMenuitem findMenuitem(String menuId, String pagetype, String objectid) throws UrmsException,
			RemoteException {
		return (UmMenuitem) first("from UmMenuitem i where i.menuid = ? and i.pagetype = ? and i.objectid = ?",
				new Object[] { menuId, pagetype, objectid });
	}

	public Pagelet queryMenuitems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryMenuitems(int,int)");
	}

	/** The items of a menu. */
	public Pagelet queryMenuitems(String menuId) throws UrmsException, RemoteException {
		return pagelet(find("from UmMenuitem i where i.menuid = ? order by i.showorder", menuId));
	}

	public Pagelet queryMenuitems(String sysCode, String menuCode) throws UrmsException, RemoteException {
		return pagelet(find("select i from UmMenuitem i, UmMenu m where i.menuid = m.menuid and m.syscode = ? and m.menucode = ? order by i.showorder",
				new Object[] { sysCode, menuCode }));
	}

	/**
	 * The items the user may use on a menu (given by code) and page type; the callers pass user
	 * id, menu code and page type.
	 */
	public Pagelet queryMenuitems(String userId, String menuCode, String pagetype) throws UrmsException,
			RemoteException {
		List items = find("select i from UmMenuitem i, UmMenu m where i.menuid = m.menuid and m.menucode = ? and i.pagetype = ? order by i.showorder",
				new Object[] { menuCode, pagetype });
		return pagelet(userItems(items, userId));
	}

	private List userItems(List items, String userId) {
		Set ids = rightMenuitemids(userId);
		if (ids == null) {
			return items;
		}
		List kept = new ArrayList();
		for (Iterator it = items.iterator(); it.hasNext();) {
			UmMenuitem i = (UmMenuitem) it.next();
			if (ids.contains(i.getMenuitemid())) {
				kept.add(i);
			}
		}
		return kept;
	}

	/** The items of a menu the user may use (the callers pass the user id first). */
	public Pagelet queryUserMenuitems(String userId, String menuId) throws UrmsException, RemoteException {
		return pagelet(userItems(find("from UmMenuitem i where i.menuid = ? order by i.showorder", menuId), userId));
	}

	public Pagelet queryMenuitemsByUserIdAndMenuId(String userId, String menuId) throws UrmsException,
			RemoteException {
		return queryUserMenuitems(userId, menuId);
	}

	/**
	 * The items of a menu the operator administers, each marked with the role's right on it
	 * (roleid, operate and admin set when the role holds it). The callers pass the operator's
	 * user id, the role id and the menu id.
	 */
	public Pagelet queryAllAdminMenuitems(String userId, String roleId, String menuId) throws UrmsException,
			RemoteException {
		List items = userItems(find("from UmMenuitem i where i.menuid = ? order by i.showorder", menuId), userId);
		return pagelet(markRole(items, roleId));
	}

	/** As queryAllAdminMenuitems, for all menus of a system (the callers pass the system code last). */
	public Pagelet querySystemAdminMenuitems(String userId, String roleId, String syscode) throws UrmsException,
			RemoteException {
		List items = userItems(find("select i from UmMenuitem i, UmMenu m where i.menuid = m.menuid and m.syscode = ? order by m.showorder, i.showorder",
				syscode), userId);
		return pagelet(markRole(items, roleId));
	}

	public Pagelet queryAdminMenuItems(String userId, String roleId, String menuId) throws UrmsException,
			RemoteException {
		return queryAllAdminMenuitems(userId, roleId, menuId);
	}

	private List markRole(List items, String roleId) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			UmMenuitem i = (UmMenuitem) it.next();
			UmRoleRight r = (UmRoleRight) first("from UmRoleRight r where r.roleid = ? and r.menuitemid = ?", new Object[] {
					roleId, i.getMenuitemid() });
			if (r != null) {
				i.setRoleid(roleId);
				i.setOperate(r.getOperate());
				i.setAdmin(r.getAdmin());
			}
		}
		return items;
	}

	/** The items that refer to the menu of the code (refmenuid). */
	public Object[] queryRefMenuitems(String code) throws UrmsException, RemoteException {
		UmMenu m = findMenusByMenucode(code);
		return m == null ? new Object[0] : find("from UmMenuitem i where i.refmenuid = ? order by i.showorder",
				m.getMenuid()).toArray();
	}

	/** The page types used by the menu items of a system. */
	public Pagelet queryPagetypes(String syscode) throws UrmsException, RemoteException {
		return pagelet(find("select distinct i.pagetype from UmMenuitem i, UmMenu m where i.menuid = m.menuid and m.syscode = ?",
				syscode));
	}

	// ------------------------------------------------------------------ menu parameters

	public void createParam(UmParam param) throws UrmsException, RemoteException {
		insert(param);
	}

	public void updateParam(UmParam param) throws UrmsException, RemoteException {
		store(param);
	}

	public UmParam findParamById(String id) throws UrmsException, RemoteException {
		return (UmParam) get(UmParam.class, id);
	}

	public UmParam findParamByMenuid(String menuId) throws UrmsException, RemoteException {
		return (UmParam) get(UmParam.class, menuId);
	}

	// ------------------------------------------------------------------ shortcut menus and navigation

	public UmShortcutmenu findShortcutmenuById(String id) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("findShortcutmenuById(String)");
	}

	public void createShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		insert(shortcutmenu);
	}

	public void updateShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		store(shortcutmenu);
	}

	public void deleteShortcutmenu(UmShortcutmenu shortcutmenu) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteShortcutmenu(UmShortcutmenu)");
	}

	public void deleteShortcutmenu(String id) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteShortcutmenu(String)");
	}

	/** The user's shortcut on a menu (menu id first). */
	public UmShortcutmenu findShortcutmenu(String menuid, String userid) throws UrmsException, RemoteException {
		return (UmShortcutmenu) first("from UmShortcutmenu s where s.menuid = ? and s.userid = ?", new Object[] { menuid,
				userid });
	}

	/**
	 * The user's shortcut menus: type "ALL" all of them, "1" the fixed ones in their order, any
	 * other the most used first.
	 */
	public Pagelet queryShortcutmenus(String userId, String type) throws UrmsException, RemoteException {
		if ("ALL".equalsIgnoreCase(type)) {
			return pagelet(find("from UmShortcutmenu s where s.userid = ? order by s.showorder", userId));
		}
		if ("1".equals(type)) {
			return pagelet(find("from UmShortcutmenu s where s.userid = ? and s.isfixed = 'Y' order by s.showorder", userId));
		}
		return pagelet(find("from UmShortcutmenu s where s.userid = ? order by s.clicks desc, s.clickstime desc", userId));
	}

	public void createStNav(UmStNav stNav) throws UrmsException, RemoteException {
		insert(stNav);
	}

	/** Deletes the user's navigation entries of a system (system code first). */
	public void deleteUmStNavs(String syscode, String userId) throws UrmsException, RemoteException {
		execute("delete from UmStNav n where n.syscode = ? and n.userid = ?", new Object[] { syscode, userId });
	}

	/** The user's navigation entries of a system (system code first), each with its menu. */
	public Object[] getUmStnavs(String syscode, String userId) throws UrmsException, RemoteException {
		return withMenus(find("from UmStNav n where n.syscode = ? and n.userid = ? order by n.showorder", new Object[] {
				syscode, userId })).toArray();
	}

	/** All the user's navigation entries, each with its menu and system. */
	public Object[] queryStNavList(String userId) throws UrmsException, RemoteException {
		return withMenus(find("from UmStNav n where n.userid = ? order by n.syscode, n.showorder", userId)).toArray();
	}

	private List withMenus(List navs) {
		for (Iterator it = navs.iterator(); it.hasNext();) {
			UmStNav n = (UmStNav) it.next();
			n.setUmmenu((UmMenu) get(UmMenu.class, n.getMenuid()));
			n.setUmSystem((UmSystem) first("from UmSystem s where s.syscode = ?", n.getSyscode()));
		}
		return navs;
	}

	// ------------------------------------------------------------------ dictionaries

	public void createDict(UmDict dict) throws UrmsException, RemoteException {
		insert(dict);
	}

	public void updateDict(UmDict dict) throws UrmsException, RemoteException {
		store(dict);
	}

	/** Deletes the dictionary with its items. */
	public void deleteDictById(String id) throws UrmsException, RemoteException {
		execute("delete from UmDictitem i where i.dictid = ?", id);
		remove(UmDict.class, id);
	}

	public UmDict findDictById(String id) throws UrmsException, RemoteException {
		return (UmDict) get(UmDict.class, id);
	}

	public Pagelet queryDicts(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmDict d order by d.showorder", null, pageIndex, pageSize);
	}

	/** All dictionaries, each with its items. */
	public Object[] listAllDictsWithItems() throws UrmsException, RemoteException {
		List dicts = find("from UmDict d order by d.showorder");
		for (Iterator it = dicts.iterator(); it.hasNext();) {
			UmDict d = (UmDict) it.next();
			List items = find("from UmDictitem i where i.dictid = ? order by i.showorder", d.getDictid());
			d.setDictitems((UmDictitem[]) items.toArray(new UmDictitem[items.size()]));
		}
		return dicts.toArray();
	}

	public UmDict findDictsByDictcode(String dictcode) throws UrmsException, RemoteException {
		return (UmDict) first("from UmDict d where d.dictcode = ?", dictcode);
	}

	public void createDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		insert(dictitem);
	}

	public void updateDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		store(dictitem);
	}

	public void deleteDictitemById(String id) throws UrmsException, RemoteException {
		remove(UmDictitem.class, id);
	}

	public void deleteDictitem(UmDictitem dictitem) throws UrmsException, RemoteException {
		remove(UmDictitem.class, dictitem.getDictitemid());
	}

	/** The items of a dictionary. */
	public Pagelet findDictitemByDictId(String id) throws UrmsException, RemoteException {
		return pagelet(find("from UmDictitem i where i.dictid = ? order by i.showorder", id));
	}

	// ------------------------------------------------------------------ configuration

	public void createConfig(UmConfig config) throws UrmsException, RemoteException {
		insert(config);
	}

	public void updateConfig(UmConfig config) throws UrmsException, RemoteException {
		store(config);
	}

	public void deleteConfigById(String id) throws UrmsException, RemoteException {
		remove(UmConfig.class, id);
	}

	public UmConfig findConfigById(String id) throws UrmsException, RemoteException {
		return (UmConfig) get(UmConfig.class, id);
	}

	public Pagelet queryConfigs(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryConfigs(int,int)");
	}

	/** By code and name (parts); the callers pass the name second. */
	public Pagelet queryConfigs(String cfgcode, String cfgname, int pageIndex, int pageSize) throws UrmsException,
			RemoteException {
		return pagelet("from UmConfig c where c.cfgcode like ? and c.cfgname like ? order by c.showorder", new Object[] {
				like(cfgcode), like(cfgname) }, pageIndex, pageSize);
	}

	public UmConfig findConfigsByCfgcode(String cfgcode) throws UrmsException, RemoteException {
		return (UmConfig) first("from UmConfig c where c.cfgcode = ?", cfgcode);
	}

	public Pagelet listAllConfigs() throws UrmsException, RemoteException {
		return pagelet(find("from UmConfig c order by c.showorder"));
	}

	// ------------------------------------------------------------------ framesets, portlets and the portal page

	public Pagelet listAllFramesets() throws UrmsException, RemoteException {
		return pagelet(find("from UmFrameset f order by f.showorder"));
	}

	public void createFrameset(UmFrameset frameset) throws UrmsException, RemoteException {
		insert(frameset);
	}

	public void updateFrameset(UmFrameset frameset) throws UrmsException, RemoteException {
		store(frameset);
	}

	public void deleteFramesetById(String id) throws UrmsException, RemoteException {
		remove(UmFrameset.class, id);
	}

	public UmFrameset findFramesetById(String id) throws UrmsException, RemoteException {
		return (UmFrameset) get(UmFrameset.class, id);
	}

	/** The user's own frameset (a frameset whose range is the user). */
	public UmFrameset findUserFrameset(String userId) throws UrmsException, RemoteException {
		return (UmFrameset) first("from UmFrameset f where f.orgrange = ?", userId);
	}

	/** The frameset whose range is the given user or organisation (the callers pass their user id). */
	public UmFrameset findFrameset(String rangeId) throws UrmsException, RemoteException {
		return (UmFrameset) first("from UmFrameset f where f.orgrange = ?", rangeId);
	}

	/** The framesets given to a user or organisation (range set), paged. */
	public Pagelet queryNotNullFramesets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmFrameset f where f.orgrange is not null and f.orgrange <> '' order by f.showorder", null,
				pageIndex, pageSize);
	}

	/** The common framesets (no range), paged. */
	public Pagelet queryIsNullFramesets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmFrameset f where f.orgrange is null or f.orgrange = '' order by f.showorder", null,
				pageIndex, pageSize);
	}

	public UmFrameset findFramesetByFramesetcode(String code) throws UrmsException, RemoteException {
		return (UmFrameset) first("from UmFrameset f where f.framesetcode = ?", code);
	}

	public UmFrameset findFramesetByFramesetname(String name) throws UrmsException, RemoteException {
		return (UmFrameset) first("from UmFrameset f where f.framesetname = ?", name);
	}

	public Pagelet queryFramesetByCodeAndName(String code, String name, int index, int size) throws UrmsException,
			RemoteException {
		return pagelet("from UmFrameset f where f.framesetcode like ? and f.framesetname like ? order by f.showorder",
				new Object[] { like(code), like(name) }, index, size);
	}

	/** The frame templates (their rows and cols). */
	public Pagelet getFlamexml() throws UrmsException, RemoteException {
		return pagelet(find("from UmFramexml x order by x.template"));
	}

	public void createPortlet(UmPortlet portlet) throws UrmsException, RemoteException {
		insert(portlet);
	}

	public void updatePortlet(UmPortlet portlet) throws UrmsException, RemoteException {
		store(portlet);
	}

	public void deletePortletById(String id) throws UrmsException, RemoteException {
		remove(UmPortlet.class, id);
	}

	public UmPortlet findPortletById(String id) throws UrmsException, RemoteException {
		return (UmPortlet) get(UmPortlet.class, id);
	}

	public Pagelet queryPortlets(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmPortlet p order by p.framesetid, p.frameid, p.showorder", null, pageIndex, pageSize);
	}

	/** The portlets of a frameset (the callers pass the frameset id). */
	public Pagelet queryPortlets(String framesetId) throws UrmsException, RemoteException {
		return pagelet(find("from UmPortlet p where p.framesetid = ? order by p.frameid, p.showorder", framesetId));
	}

	/** The portlets of one frame of a frameset (frame id first). */
	public Pagelet queryPortlets(String frameId, String framesetId) throws UrmsException, RemoteException {
		return pagelet(framePortlets(frameId, framesetId));
	}

	private List framePortlets(String frameId, String framesetId) {
		if (isEmpty(frameId)) {
			return find("from UmPortlet p where p.framesetid = ? order by p.showorder", framesetId);
		}
		return find("from UmPortlet p where p.frameid = ? and p.framesetid = ? order by p.showorder", new Object[] {
				frameId, framesetId });
	}

	/** The portlet of that code in a frame of a frameset (code, frame id, frameset id). */
	public UmPortlet findPortletByCode(String code, String frameId, String framesetId) throws UrmsException,
			RemoteException {
		return (UmPortlet) first("from UmPortlet p where p.portletcode = ? and p.frameid = ? and p.framesetid = ?",
				new Object[] { code, frameId, framesetId });
	}

	/**
	 * The address of a portlet: as given when absolute; for a portlet of a system, that system's
	 * host for the login place (the index loginfrom into its comma list of hosts) and context;
	 * else within this application's context path.
	 */
	private String portletUrl(UmPortlet p, String loginfrom, String contextPath) {
		String url = p.getUrl() == null ? "" : p.getUrl().trim();
		if (url.toLowerCase().startsWith("http")) {
			return url;
		}
		if (!isEmpty(p.getSyscode())) {
			UmSystem sys = (UmSystem) first("from UmSystem s where s.syscode = ?", p.getSyscode());
			if (sys != null && !isEmpty(sys.getHost())) {
				String[] hosts = sys.getHost().split(",");
				int i = 0;
				try {
					i = Integer.parseInt(loginfrom);
				} catch (NumberFormatException e) {
					i = 0;
				}
				String host = (i >= 0 && i < hosts.length ? hosts[i] : hosts[0]).trim();
				if (!"0".equals(host) && host.length() > 0) {
					String ctx = sys.getContext() == null || "/".equals(sys.getContext()) ? "" : sys.getContext();
					return host + ctx + url;
				}
			}
		}
		return contextPath + url;
	}

	/**
	 * The portal page of one frame of a frameset: the frame's portlets in order, each a titled box
	 * holding its address in an inline frame, side by side for layout H and one under the other
	 * otherwise. The callers pass "loginfrom#contextPath" first.
	 */
	public String getPortalFrame(String contextPath, String frameId, String framesetId) throws UrmsException,
			RemoteException {
		String[] ctx = splitContext(contextPath);
		List portlets = framePortlets(frameId, framesetId);
		boolean horizontal = false;
		for (Iterator it = portlets.iterator(); it.hasNext();) {
			if (UmPortlet.PORTLET_LAYOUT_H.equals(((UmPortlet) it.next()).getLayout())) {
				horizontal = true;
			}
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<html>\n<head><title>").append(escape(frameId)).append("</title></head>\n<body>\n");
		sb.append("<table class=\"portal\" width=\"100%\">\n");
		if (horizontal) {
			sb.append("<tr>\n");
		}
		for (Iterator it = portlets.iterator(); it.hasNext();) {
			UmPortlet p = (UmPortlet) it.next();
			if (!horizontal) {
				sb.append("<tr>\n");
			}
			String border = isEmpty(p.getBound()) ? "0" : "1";
			sb.append("<td valign=\"top\"><div class=\"portlet\" id=\"").append(escape(p.getPortletcode())).append("\">\n");
			sb.append("<table border=\"").append(border).append("\" width=\"100%\"><tr><th align=\"left\">");
			if (!isEmpty(p.getImg())) {
				sb.append("<img src=\"").append(escape(p.getImg())).append("\" /> ");
			}
			sb.append(escape(p.getPortletname())).append("</th></tr>\n");
			sb.append("<tr><td><iframe name=\"").append(escape(p.getPortletcode())).append("\" src=\"")
					.append(escape(portletUrl(p, ctx[0], ctx[1]))).append("\" width=\"100%\" frameborder=\"0\" scrolling=\"")
					.append(isEmpty(p.getScrolling()) ? "auto" : escape(p.getScrolling())).append("\"></iframe></td></tr>\n");
			sb.append("</table></div></td>\n");
			if (!horizontal) {
				sb.append("</tr>\n");
			}
		}
		if (horizontal) {
			sb.append("</tr>\n");
		}
		sb.append("</table>\n</body>\n</html>\n");
		return sb.toString();
	}

	/** "loginfrom#contextPath" as its two parts. */
	private String[] splitContext(String contextPath) {
		String s = contextPath == null ? "" : contextPath;
		int i = s.indexOf('#');
		return i == -1 ? new String[] { "0", s } : new String[] { s.substring(0, i), s.substring(i + 1) };
	}

	private String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * The address a frame forwards to: its first portlet's, when that lies within this
	 * application; "" otherwise. The callers pass "loginfrom#contextPath" first.
	 */
	public String getForwardURL(String contextPath, String frameId, String framesetId) throws UrmsException,
			RemoteException {
		List portlets = framePortlets(frameId, framesetId);
		if (portlets.isEmpty()) {
			return "";
		}
		UmPortlet p = (UmPortlet) portlets.get(0);
		String url = p.getUrl() == null ? "" : p.getUrl().trim();
		return url.startsWith("/") && isEmpty(p.getSyscode()) ? url : "";
	}

	public void createLayout(UmLayout layout) throws UrmsException, RemoteException {
		insert(layout);
	}

	public void deleteLayout(String[] layoutIds) throws UrmsException, RemoteException {
		remove(UmLayout.class, layoutIds);
	}

	public void updateLayout(UmLayout layout) throws UrmsException, RemoteException {
		store(layout);
	}

	public UmLayout findLayoutById(String layoutId) throws UrmsException, RemoteException {
		return (UmLayout) get(UmLayout.class, layoutId);
	}

	public Object[] queryAllLayout() throws UrmsException, RemoteException {
		return find("from UmLayout l order by l.layname").toArray();
	}

	// ------------------------------------------------------------------ styles

	public Pagelet listAllCsses() throws UrmsException, RemoteException {
		return pagelet(find("from UmCss c order by c.showorder"));
	}

	/** Paged (the callers pass page index and size). */
	public Pagelet listAllCsses(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmCss c order by c.showorder", null, pageIndex, pageSize);
	}

	public UmCss findCssById(String id) throws UrmsException, RemoteException {
		return (UmCss) get(UmCss.class, id);
	}

	public UmCss findCssByCode(String cssCode) throws UrmsException, RemoteException {
		return (UmCss) first("from UmCss c where c.csscode = ?", cssCode);
	}

	public void createCss(UmCss css) throws UrmsException, RemoteException {
		insert(css);
	}

	public void updateCss(UmCss css) throws UrmsException, RemoteException {
		store(css);
	}

	public void deleteCss(UmCss css) throws UrmsException, RemoteException {
		remove(UmCss.class, css.getCssid());
	}

	public void deleteCsses(String[] ids) throws UrmsException, RemoteException {
		remove(UmCss.class, ids);
	}

	/** Whether a style other than the one of that id uses the code (id first). */
	public boolean isExistCssCode(String cssid, String code) throws UrmsException, RemoteException {
		return !find("from UmCss c where c.csscode = ? and c.cssid <> ?", new Object[] { code, cssid == null ? "" : cssid })
				.isEmpty();
	}

	// ------------------------------------------------------------------ groups

	public void createGroup(UmGroup group) throws UrmsException, RemoteException {
		insert(group);
	}

	public void updateGroup(UmGroup group) throws UrmsException, RemoteException {
		store(group);
	}

	/** Deletes the group with its members. */
	public void deleteGroupById(String id) throws UrmsException, RemoteException {
		execute("delete from UmGroupitem i where i.groupid = ?", id);
		remove(UmGroup.class, id);
	}

	public Pagelet listAllGroups() throws UrmsException, RemoteException {
		return pagelet(find("from UmGroup g order by g.showorder"));
	}

	public UmGroup findGroupById(String id) throws UrmsException, RemoteException {
		return (UmGroup) get(UmGroup.class, id);
	}

	public Pagelet queryGroups(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmGroup g order by g.showorder", null, pageIndex, pageSize);
	}

	/** The groups of a system (the callers pass the system code and their user id). */
	public Pagelet queryViewGroups(String syscode, String userId) throws UrmsException, RemoteException {
		return pagelet(find("from UmGroup g where g.syscode = ? order by g.showorder", syscode));
	}

	/** The groups of no system. */
	public Pagelet queryPublicGroups(String userId) throws UrmsException, RemoteException {
		return pagelet(find("from UmGroup g where g.syscode is null or g.syscode = '' order by g.showorder"));
	}

	public void createGroupitem(UmGroupitem groupitem) throws UrmsException, RemoteException {
		insert(groupitem);
	}

	public void deleteGroupitem(UmGroupitem groupitem) throws UrmsException, RemoteException {
		remove(UmGroupitem.class, groupitem.getGroupitemid());
	}

	/** The members of a group. */
	public Pagelet queryGroupitems(String groupId) throws UrmsException, RemoteException {
		return pagelet(find("from UmGroupitem i where i.groupid = ? order by i.showorder", groupId));
	}

	/** The groups below a group. */
	public Pagelet queryGroupChildrens(String groupId) throws UrmsException, RemoteException {
		return pagelet(find("from UmGroup g where g.parentid = ? order by g.showorder", groupId));
	}

	// ------------------------------------------------------------------ super users and account mapping

	public void createSpuser(UmSpuser spuser) throws UrmsException, RemoteException {
		insert(spuser);
	}

	public void updateSpuser(UmSpuser spuser) throws UrmsException, RemoteException {
		store(spuser);
	}

	public void deleteSpuserById(String id) throws UrmsException, RemoteException {
		remove(UmSpuser.class, id);
	}

	public UmSpuser findSpuserById(String id) throws UrmsException, RemoteException {
		return (UmSpuser) get(UmSpuser.class, id);
	}

	public UmSpuser findSpusersByLoginid(String loginid) throws UrmsException, RemoteException {
		return (UmSpuser) first("from UmSpuser s where s.logonid = ?", loginid);
	}

	public Pagelet querySpusers(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmSpuser s order by s.showorder", null, pageIndex, pageSize);
	}

	/** The super users of a status. */
	public Pagelet querySpusers(String status) throws UrmsException, RemoteException {
		return pagelet(find("from UmSpuser s where s.status = ? order by s.showorder", status));
	}

	public Pagelet querySpusersByFramesetid(String framesetId) throws UrmsException, RemoteException {
		return pagelet(find("from UmSpuser s where s.framesetid = ? order by s.showorder", framesetId));
	}

	/** The super user of the logon id whose stored (MD5) password is the one given. */
	public UmSpuser findSpusers(String loginid, String password) throws UrmsException, RemoteException {
		return (UmSpuser) first("from UmSpuser s where s.logonid = ? and s.password = ?", new Object[] { loginid, password });
	}

	/**
	 * Maps the user to its accounts in other systems: the callers (UserMappingAction, the unit test
	 * UrmsUsermappingTest) pass the logon ids first and the system codes second, in the same order.
	 */
	public void createUserMapping(String userId, String[] sysUserIds, String[] sysCodes) throws UrmsException,
			RemoteException {
		deleteUserMappingByUserId(userId);
		for (int i = 0; sysCodes != null && i < sysCodes.length; i++) {
			UmUserMapping m = new UmUserMapping();
			m.setUserid(userId);
			m.setSyscode(sysCodes[i]);
			m.setLogonid(sysUserIds != null && i < sysUserIds.length ? sysUserIds[i] : null);
			insert(m);
		}
	}

	public void deleteUserMappingByUserId(String userId) throws UrmsException, RemoteException {
		execute("delete from UmUserMapping m where m.userid = ?", userId);
	}

	/** The user's account mappings, each with its system's name and address. */
	public Object[] queryUserMappingByUserId(String userId) throws UrmsException, RemoteException {
		List maps = find("from UmUserMapping m where m.userid = ?", userId);
		for (Iterator it = maps.iterator(); it.hasNext();) {
			mappingSystem((UmUserMapping) it.next());
		}
		return maps.toArray();
	}

	private void mappingSystem(UmUserMapping m) {
		UmSystem s = (UmSystem) first("from UmSystem s where s.syscode = ?", m.getSyscode());
		if (s != null) {
			m.setSysShowName(s.getSysname());
			m.setSysUrl(s.getHost());
		}
	}

	public UmUserMapping findUserMappingByUserIdAndSysCode(String userId, String sysCode) throws UrmsException,
			RemoteException {
		UmUserMapping m = (UmUserMapping) first("from UmUserMapping m where m.userid = ? and m.syscode = ?", new Object[] {
				userId, sysCode });
		if (m != null) {
			mappingSystem(m);
		}
		return m;
	}

	// ------------------------------------------------------------------ certificates

	public Object[] listAllCerts() throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("listAllCerts()");
	}

	public UmCert findCertById(String id) throws UrmsException, RemoteException {
		return (UmCert) get(UmCert.class, id);
	}

	public void createCert(UmCert cert) throws UrmsException, RemoteException {
		if (cert.getCreatedate() == null) {
			cert.setCreatedate(Calendar.getInstance());
		}
		insert(cert);
	}

	public void updateCert(UmCert cert) throws UrmsException, RemoteException {
		store(cert);
	}

	public void deleteCert(UmCert cert) throws UrmsException, RemoteException {
		remove(UmCert.class, cert.getCertid());
	}

	public void deleteCerts(String[] certIds) throws UrmsException, RemoteException {
		remove(UmCert.class, certIds);
	}

	public UmCert getCertByThumbPrint(String thumbPrint) throws UrmsException, RemoteException {
		return (UmCert) first("from UmCert c where c.certthumbprint = ?", thumbPrint);
	}

	public UmCert getCertByUserid(String userId) throws UrmsException, RemoteException {
		return (UmCert) first("from UmCert c where c.userid = ?", userId);
	}

	public boolean isExistCert(String userId) throws UrmsException, RemoteException {
		return getCertByUserid(userId) != null;
	}

	public Pagelet queryAllCerts(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		return pagelet("from UmCert c order by c.createdate desc", null, pageIndex, pageSize);
	}

	/**
	 * Certificates like the example: its user name, logon id and title (parts), its binding status,
	 * valid after its from date and before its to date (the callers widen both by a day).
	 */
	public Pagelet queryCerts(UmCert cert, int pageIndex, int pageSize) throws UrmsException, RemoteException {
		StringBuffer hql = new StringBuffer("from UmCert c where 1=1");
		List params = new ArrayList();
		if (cert != null) {
			if (!isEmpty(cert.getUsername())) {
				hql.append(" and c.username like ?");
				params.add(like(cert.getUsername()));
			}
			if (!isEmpty(cert.getLogonid())) {
				hql.append(" and c.logonid like ?");
				params.add(like(cert.getLogonid()));
			}
			if (!isEmpty(cert.getCerttitle())) {
				hql.append(" and c.certtitle like ?");
				params.add(like(cert.getCerttitle()));
			}
			if (!isEmpty(cert.getBindstatus())) {
				hql.append(" and c.bindstatus = ?");
				params.add(cert.getBindstatus().trim());
			}
			if (cert.getFromdate() != null) {
				hql.append(" and c.fromdate > ?");
				params.add(cert.getFromdate());
			}
			if (cert.getTodate() != null) {
				hql.append(" and c.todate < ?");
				params.add(cert.getTodate());
			}
		}
		hql.append(" order by c.createdate desc");
		return pagelet(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	public boolean bindCerts(String[] certIds) throws UrmsException, RemoteException {
		return setBindstatus(certIds, "Y");
	}

	public boolean freeCerts(String[] certIds) throws UrmsException, RemoteException {
		return setBindstatus(certIds, "N");
	}

	private boolean setBindstatus(String[] certIds, String status) {
		for (int i = 0; certIds != null && i < certIds.length; i++) {
			execute("update UmCert c set c.bindstatus = ? where c.certid = ?", new Object[] { status, certIds[i] });
		}
		return true;
	}

	// ------------------------------------------------------------------ operation logs, monitors, messages

	public void createDolog(UmDolog umDolog) throws UrmsException, RemoteException {
		if (umDolog.getCreatedate() == null) {
			umDolog.setCreatedate(Calendar.getInstance());
		}
		insert(umDolog);
	}

	public void createDologs(Object[] dologs) throws UrmsException, RemoteException {
		for (int i = 0; dologs != null && i < dologs.length; i++) {
			createDolog((UmDolog) dologs[i]);
		}
	}

	private void insertMonitor(UmMonitor umonitor) {
		if (umonitor.getCreatedate() == null) {
			umonitor.setCreatedate(Calendar.getInstance());
		}
		insert(umonitor);
	}

	public void createMonitors(Object[] umonitor) throws UrmsException, RemoteException {
		for (int i = 0; umonitor != null && i < umonitor.length; i++) {
			insertMonitor((UmMonitor) umonitor[i]);
		}
	}

	public Pagelet queryDologs(Calendar startdate, Calendar enddate, int pageindex, int pagesize) throws UrmsException,
			RemoteException {
		return pagelet("from UmDolog l where l.createdate between ? and ? order by l.createdate desc", new Object[] {
				startdate, enddate }, pageindex, pagesize);
	}

	public Pagelet queryDologsbyUsername(Calendar startdate, Calendar enddate, String username, int pageindex,
			int pagesize) throws UrmsException, RemoteException {
		return pagelet("from UmDolog l where l.createdate between ? and ? and l.username like ? order by l.createdate desc",
				new Object[] { startdate, enddate, like(username) }, pageindex, pagesize);
	}

	/**
	 * Logins between the two times per department: rows of {department name, number of users,
	 * number of logins} (each a List).
	 */
	public Object[] queryLoginlogs(Calendar startdate, Calendar enddate) throws UrmsException, RemoteException {
		List logs = find("from UmDolog l where l.logtype = 'LOGIN' and l.createdate between ? and ? order by l.deptname",
				new Object[] { startdate, enddate });
		Map users = new LinkedHashMap(), times = new LinkedHashMap();
		for (Iterator it = logs.iterator(); it.hasNext();) {
			UmDolog l = (UmDolog) it.next();
			String dept = l.getDeptname() == null ? "" : l.getDeptname();
			if (!users.containsKey(dept)) {
				users.put(dept, new HashSet());
				times.put(dept, new Integer(0));
			}
			((Set) users.get(dept)).add(l.getUserid());
			times.put(dept, new Integer(((Integer) times.get(dept)).intValue() + 1));
		}
		List rows = new ArrayList();
		for (Iterator it = users.keySet().iterator(); it.hasNext();) {
			String dept = (String) it.next();
			List row = new ArrayList();
			row.add(dept);
			row.add(new Integer(((Set) users.get(dept)).size()));
			row.add(times.get(dept));
			rows.add(row);
		}
		return rows.toArray();
	}

	public Pagelet queryLoginLogs(Calendar startDate, Calendar endDate, int pageindex, int pagesize)
			throws UrmsException, RemoteException {
		return pagelet(Arrays.asList(queryLoginlogs(startDate, endDate)), pageindex, pagesize);
	}

	public Object[] listAllLoginLogs() throws UrmsException, RemoteException {
		return find("from UmDolog l where l.logtype = 'LOGIN' order by l.createdate desc").toArray();
	}

	public UmMessage findMessageById(String id) throws UrmsException, RemoteException {
		return (UmMessage) get(UmMessage.class, id);
	}

	public void createMessage(UmMessage message) throws UrmsException, RemoteException {
		if (message.getCreatedate() == null) {
			message.setCreatedate(Calendar.getInstance());
		}
		insert(message);
	}

	public void createMessages(UmMessage[] messages) throws UrmsException, RemoteException {
		for (int i = 0; messages != null && i < messages.length; i++) {
			createMessage(messages[i]);
		}
	}

	public void updateMessage(UmMessage message) throws UrmsException, RemoteException {
		store(message);
	}

	/** Replaces the messages of a business record by those given; returns them. */
	public Object[] updateMessages(String appId, UmMessage[] messages) throws UrmsException, RemoteException {
		deleteMessagesByAppId(appId);
		for (int i = 0; messages != null && i < messages.length; i++) {
			messages[i].setAppid(appId);
			createMessage(messages[i]);
		}
		return messages == null ? new Object[0] : messages;
	}

	public void deleteMessage(UmMessage message) throws UrmsException, RemoteException {
		remove(UmMessage.class, message.getMessageid());
	}

	public void deleteMessagesByAppId(String appId) throws UrmsException, RemoteException {
		execute("delete from UmMessage m where m.appid = ?", appId);
	}

	public Pagelet queryMessagesByAppId(String appId) throws UrmsException, RemoteException {
		return pagelet(find("from UmMessage m where m.appid = ? order by m.createdate desc", appId));
	}

	/** The messages sent to the user (newest first). */
	public Pagelet queryMessages(String userId) throws UrmsException, RemoteException {
		return queryMessages(userId, null, 0, 0);
	}

	/** The user's messages of an application type. */
	public Pagelet queryMessages(String userId, String type) throws UrmsException, RemoteException {
		return queryMessages(userId, type, 0, 0);
	}

	public Pagelet queryMessages(String userId, int index, int size) throws UrmsException, RemoteException {
		return queryMessages(userId, null, index, size);
	}

	public Pagelet queryMessages(String userId, String type, int index, int size) throws UrmsException,
			RemoteException {
		if (isEmpty(type)) {
			return pagelet("from UmMessage m where m.ownerid = ? order by m.createdate desc", new Object[] { userId }, index,
					size);
		}
		return pagelet("from UmMessage m where m.ownerid = ? and m.apptype = ? order by m.createdate desc", new Object[] {
				userId, type }, index, size);
	}

	// ------------------------------------------------------------------ opinions

	public Pagelet queryAllOpinion() throws UrmsException, RemoteException {
		return pagelet(find("from UmOpinion o"));
	}

	public UmOpinion findOpinionById(String id) throws UrmsException, RemoteException {
		return (UmOpinion) get(UmOpinion.class, id);
	}

	public Pagelet queryOpinionByUserId(String userId, int pageindex, int pagesize) throws UrmsException,
			RemoteException {
		return pagelet("from UmOpinion o where o.owner = ?", new Object[] { userId }, pageindex, pagesize);
	}

	public Pagelet queryOpinionByUserId(String userId) throws UrmsException, RemoteException {
		return pagelet(find("from UmOpinion o where o.owner = ?", userId));
	}

	public int queryOpinionRows(String userId) throws UrmsException, RemoteException {
		return find("from UmOpinion o where o.owner = ?", userId).size();
	}

	public void updateOpinion(UmOpinion opinion) throws UrmsException, RemoteException {
		store(opinion);
	}

	public void createOpinion(UmOpinion opinion) throws UrmsException, RemoteException {
		insert(opinion);
	}

	public void deleteOpinionByIds(String[] ids) throws UrmsException, RemoteException {
		remove(UmOpinion.class, ids);
	}

	/** Whether the user already has this opinion text (the callers pass the text first). */
	public boolean isExistOpinion(String opinionContent, String userId) throws UrmsException, RemoteException {
		return !find("from UmOpinion o where o.opinioncontent = ? and o.owner = ?", new Object[] { opinionContent, userId })
				.isEmpty();
	}

	// ------------------------------------------------------------------ supervision

	public void createSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		insert(superviseCfg);
	}

	public void deleteSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteSuperviseCfg(UmSuperviseCfg)");
	}

	public void updateSuperviseCfg(UmSuperviseCfg superviseCfg) throws UrmsException, RemoteException {
		store(superviseCfg);
	}

	public UmSuperviseCfg findSuperviseCfgByUmsvid(String umsvid) throws UrmsException, RemoteException {
		return (UmSuperviseCfg) get(UmSuperviseCfg.class, umsvid);
	}

	public UmSuperviseCfg findSuperviseCfgByProcessinstanceid(String processid) throws UrmsException,
			RemoteException {
		return (UmSuperviseCfg) first("from UmSuperviseCfg c where c.processinstanceid = ?", processid);
	}

	/** The open supervision settings whose reminder time has come. */
	public Object[] querySuperviseCfgsMature() throws UrmsException, RemoteException {
		return find("from UmSuperviseCfg c where (c.isover is null or c.isover <> 'Y') and c.pointtime <= ?",
				Calendar.getInstance()).toArray();
	}

	public void createSupervisMsg(UmSuperviseMsg superviseMsg) throws UrmsException, RemoteException {
		insert(superviseMsg);
	}

	public void updateSuperviseMsg(UmSuperviseMsg superviseMsg) throws UrmsException, RemoteException {
		store(superviseMsg);
	}

	public Object[] querySuperviseMsgByCfgId(String cfgId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("querySuperviseMsgByCfgId(String)");
	}

	// ------------------------------------------------------------------ to-do list settings

	/** The settings of a list (DB to do, YB done). */
	public Object[] listWorkItemCfgs(String status) throws UrmsException, RemoteException {
		return find("from UmWorkItemCfg c where c.status = ? order by c.showorder", status).toArray();
	}

	/** The settings of a list that are (Y) or are not (N) shown. */
	public Object[] listWorkItemCfgs(String status, String isshow) throws UrmsException, RemoteException {
		return find("from UmWorkItemCfg c where c.status = ? and c.isshow = ? order by c.showorder",
				new Object[] { status, isshow }).toArray();
	}

	public void createWorkItemCfg(UmWorkItemCfg workItemCfg) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("createWorkItemCfg(UmWorkItemCfg)");
	}

	public void createWorkItemCfgs(Object[] workItemCfgs) throws UrmsException, RemoteException {
		for (int i = 0; workItemCfgs != null && i < workItemCfgs.length; i++) {
			store(workItemCfgs[i]);
		}
	}

	/** Deletes the settings of a list (the callers pass the status). */
	public void deleteWorkItemCfgs(String status) throws UrmsException, RemoteException {
		execute("delete from UmWorkItemCfg c where c.status = ?", status);
	}

	// ------------------------------------------------------------------ versions and patches

	public String getUrmsVersion() throws UrmsException, RemoteException {
		List v = find("from UmVersion v order by v.createdate desc");
		return v.isEmpty() ? VERSION : ((UmVersion) v.get(0)).getVersion();
	}

	public Pagelet queryHistoryVersion(int pageindex, int pagesize) throws UrmsException, RemoteException {
		return pagelet("from UmVersion v order by v.createdate desc", null, pageindex, pagesize);
	}

	/** The version of that number, or the newest for an empty one. */
	public Object[] queryVersionsByVersion(String version) throws UrmsException, RemoteException {
		if (isEmpty(version)) {
			List v = find("from UmVersion v order by v.createdate desc");
			return v.isEmpty() ? new Object[0] : new Object[] { v.get(0) };
		}
		return find("from UmVersion v where v.version = ?", version).toArray();
	}

	public Object[] queryPatchByVersion(String version) throws UrmsException, RemoteException {
		return find("from UmPatch p where p.version = ? order by p.createdate", version).toArray();
	}

	/** Rows of {version, number of patches}. */
	public Object[] queryPatchNum() throws UrmsException, RemoteException {
		return counts(find("select p.version, count(p.patchid) from UmPatch p group by p.version")).toArray();
	}

	public void createVersion(UmVersion version) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("createVersion(UmVersion)");
	}

	public void createPatch(UmPatch patch) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("createPatch(UmPatch)");
	}

	// ------------------------------------------------------------------ designer forms and their types

	public Object[] listAllUserForm(String userId) throws UrmsException, RemoteException {
		return find("from UmUserForm f order by f.showorder").toArray();
	}

	public UmUserForm findUserFormById(String id) throws UrmsException, RemoteException {
		return (UmUserForm) get(UmUserForm.class, id);
	}

	public UmUserForm findUserFormByCode(String formCode) throws UrmsException, RemoteException {
		return (UmUserForm) first("from UmUserForm f where f.formcode = ?", formCode);
	}

	public boolean isExistUserForm(String formCode) throws UrmsException, RemoteException {
		return findUserFormByCode(formCode) != null;
	}

	public void createUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		if (userForm.getCreatedate() == null) {
			userForm.setCreatedate(Calendar.getInstance());
		}
		insert(userForm);
	}

	public void updateUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		store(userForm);
	}

	public void deleteUserForm(UmUserForm userForm) throws UrmsException, RemoteException {
		remove(UmUserForm.class, userForm.getUserformid());
	}

	public void deleteUserForms(String[] ids) throws UrmsException, RemoteException {
		remove(UmUserForm.class, ids);
	}

	/** The form type codes for map forms (isMap) or for the others. */
	private String formtypeFilter(boolean isMap) {
		return isMap ? " and f.formtype in (select t.formtypecode from UmFormtype t where t.isformap = 'Y')"
				: " and (f.formtype is null or f.formtype not in (select t.formtypecode from UmFormtype t where t.isformap = 'Y'))";
	}

	/** Paged forms, the map forms or the others (the callers pass page, size, user id, isMap). */
	public Pagelet queryUserForms(int index, int size, String userId, boolean isMap) throws UrmsException,
			RemoteException {
		return pagelet("from UmUserForm f where 1=1" + formtypeFilter(isMap) + " order by f.showorder", null, index, size);
	}

	public Pagelet queryUserForms(String userId, int index, int size) throws UrmsException, RemoteException {
		return pagelet("from UmUserForm f order by f.showorder", null, index, size);
	}

	public Object[] queryUserForms(String userId) throws UrmsException, RemoteException {
		return find("from UmUserForm f order by f.showorder").toArray();
	}

	/** The forms of a form type (the callers pass the type code first). */
	public Pagelet queryUserFormsByFormtype(String typeCode, String userId) throws UrmsException, RemoteException {
		return queryUserFormsByFormtype(typeCode, userId, 0, 0);
	}

	public Pagelet queryUserFormsByFormtype(String typeCode, String userId, int index, int size) throws UrmsException,
			RemoteException {
		return pagelet("from UmUserForm f where f.formtype = ? order by f.showorder", new Object[] { typeCode }, index, size);
	}

	/** Forms by code and name (parts), the map forms or the others (code, name, user id, isMap, page, size). */
	public Pagelet queryUserForms(String formCode, String formName, String userId, boolean isMap, int index, int size)
			throws UrmsException, RemoteException {
		return pagelet("from UmUserForm f where f.formcode like ? and f.formname like ?" + formtypeFilter(isMap)
				+ " order by f.showorder", new Object[] { like(formCode), like(formName) }, index, size);
	}

	/** The form types for map forms (true) or the others (the callers pass their user id first). */
	public Pagelet listAllFormtype(String userId, boolean isMap) throws UrmsException, RemoteException {
		return queryFormtypes(isMap);
	}

	public UmFormtype findFormtypeById(String id) throws UrmsException, RemoteException {
		return (UmFormtype) get(UmFormtype.class, id);
	}

	public void createFormtype(UmFormtype formtype) throws UrmsException, RemoteException {
		insert(formtype);
	}

	public void updateFormtype(UmFormtype formtype) throws UrmsException, RemoteException {
		store(formtype);
	}

	public Pagelet queryFormtype(int index, int size) throws UrmsException, RemoteException {
		return pagelet("from UmFormtype t order by t.showorder", null, index, size);
	}

	public void deleteFormtype(String id) throws UrmsException, RemoteException {
		remove(UmFormtype.class, id);
	}

	public UmFormtype findFormtypesByCode(String code) throws UrmsException, RemoteException {
		return (UmFormtype) first("from UmFormtype t where t.formtypecode = ?", code);
	}

	/** The form types below the one of the id given (all of them for an empty id); the callers pass their user id second. */
	public Pagelet queryFormtypes(String parentId, String userId) throws UrmsException, RemoteException {
		if (isEmpty(parentId)) {
			return pagelet(find("from UmFormtype t order by t.showorder"));
		}
		return pagelet(find("from UmFormtype t where t.parentsid = ? order by t.showorder", parentId));
	}

	/** The form types for map forms (true) or the others. */
	public Pagelet queryFormtypes(boolean isMap) throws UrmsException, RemoteException {
		return pagelet(find(isMap ? "from UmFormtype t where t.isformap = 'Y' order by t.showorder"
				: "from UmFormtype t where t.isformap is null or t.isformap <> 'Y' order by t.showorder"));
	}

	// ------------------------------------------------------------------ designer reports and their types

	public Object[] listAllUserRep() throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("listAllUserRep()");
	}

	public UmUserRep findUserRepById(String id) throws UrmsException, RemoteException {
		return (UmUserRep) get(UmUserRep.class, id);
	}

	public UmUserRep findUserRepByCode(String repCode) throws UrmsException, RemoteException {
		return (UmUserRep) first("from UmUserRep r where r.repcode = ?", repCode);
	}

	public boolean isExistUserRep(String repCode) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("isExistUserRep(String)");
	}

	public void createUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		if (userRep.getCreatedate() == null) {
			userRep.setCreatedate(Calendar.getInstance());
		}
		insert(userRep);
	}

	public void updateUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		store(userRep);
	}

	public void deleteUserRep(UmUserRep userRep) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteUserRep(UmUserRep)");
	}

	public void deleteUserReps(String[] ids) throws UrmsException, RemoteException {
		remove(UmUserRep.class, ids);
	}

	/** Paged reports (the callers pass page, size and their user id). */
	public Pagelet queryUserReps(int index, int size, String userId) throws UrmsException, RemoteException {
		return pagelet("from UmUserRep r order by r.showorder", null, index, size);
	}

	public Pagelet queryUserReps(String userId, int index, int size) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryUserReps(String,int,int)");
	}

	public Object[] queryUserReps(String userId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryUserReps(String)");
	}

	public Pagelet queryUserRepsByReptype(String typeCode, String userId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryUserRepsByReptype(String,String)");
	}

	public Pagelet queryUserRepsByReptype(String typeCode, String userId, int index, int size) throws UrmsException,
			RemoteException {
		return pagelet("from UmUserRep r where r.reptype = ? order by r.showorder", new Object[] { typeCode }, index, size);
	}

	/** Reports by code and name (parts) (code, name, user id, page, size). */
	public Pagelet queryUserReps(String repCode, String repName, String userId, int index, int size)
			throws UrmsException, RemoteException {
		return pagelet("from UmUserRep r where r.repcode like ? and r.repname like ? order by r.showorder", new Object[] {
				like(repCode), like(repName) }, index, size);
	}

	/** All report types (the callers pass their user id). */
	public Pagelet listAllReptype(String userId) throws UrmsException, RemoteException {
		return pagelet(find("from UmReptype t order by t.showorder"));
	}

	public UmReptype findReptypeById(String id) throws UrmsException, RemoteException {
		return (UmReptype) get(UmReptype.class, id);
	}

	public void createReptype(UmReptype reptype) throws UrmsException, RemoteException {
		insert(reptype);
	}

	public void updateReptype(UmReptype reptype) throws UrmsException, RemoteException {
		store(reptype);
	}

	public Pagelet queryReptype(int index, int size) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryReptype(int,int)");
	}

	public void deleteReptype(String id) throws UrmsException, RemoteException {
		remove(UmReptype.class, id);
	}

	public UmReptype findReptypesByCode(String code) throws UrmsException, RemoteException {
		return (UmReptype) first("from UmReptype t where t.reptypecode = ?", code);
	}

	/**
	 * The report types below the one of the id given (all of them for an empty id), whose name
	 * contains the name when one is given.
	 */
	public Pagelet queryReptypes(String parentId, String name) throws UrmsException, RemoteException {
		StringBuffer hql = new StringBuffer("from UmReptype t where 1=1");
		List params = new ArrayList();
		if (!isEmpty(parentId)) {
			hql.append(" and t.parentsid = ?");
			params.add(parentId);
		}
		if (!isEmpty(name)) {
			hql.append(" and t.reptypename like ?");
			params.add(like(name));
		}
		hql.append(" order by t.showorder");
		return pagelet(find(hql.toString(), params.toArray()));
	}

	public Pagelet queryReptypes() throws UrmsException, RemoteException {
		return pagelet(find("from UmReptype t order by t.showorder"));
	}

	// ------------------------------------------------------------------ form search settings

	public UmWebformSearch findWebformSearchById(String id) throws UrmsException, RemoteException {
		return (UmWebformSearch) get(UmWebformSearch.class, id);
	}

	public void createWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		insert(umsearch);
	}

	public void updateWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		store(umsearch);
	}

	public void deleteWebformSearch(UmWebformSearch umsearch) throws UrmsException, RemoteException {
		deleteWebformSearch(umsearch.getWebformsearchid());
	}

	/** Deletes the search setting with its items. */
	public void deleteWebformSearch(String umsearchid) throws UrmsException, RemoteException {
		UmWebformSearch s = findWebformSearchById(umsearchid);
		if (s != null) {
			execute("delete from UmWebformSearchitem i where i.webformsearchcode = ?", s.getWebformsearchcode());
		}
		remove(UmWebformSearch.class, umsearchid);
	}

	public Pagelet queryWebformSearch(int ipagenum, int ipagesize) throws UrmsException, RemoteException {
		return pagelet("from UmWebformSearch s order by s.showorder", null, ipagenum, ipagesize);
	}

	/** Paged settings of a form type (page, size, type). */
	public Pagelet queryWebformSearchs(int pageIndex, int pageSize, String webformtype) throws UrmsException,
			RemoteException {
		return queryWebformSearchs(null, null, pageIndex, pageSize, webformtype);
	}

	/** Settings by code and name (parts) of a form type (code, name, page, size, type). */
	public Pagelet queryWebformSearchs(String code, String name, int pageIndex, int pageSize, String webformtype)
			throws UrmsException, RemoteException {
		StringBuffer hql = new StringBuffer("from UmWebformSearch s where s.webformsearchcode like ? and s.webformsearchname like ?");
		List params = new ArrayList();
		params.add(like(code));
		params.add(like(name));
		if (!isEmpty(webformtype)) {
			hql.append(" and s.webformtype = ?");
			params.add(webformtype.trim());
		}
		hql.append(" order by s.showorder");
		return pagelet(hql.toString(), params.toArray(), pageIndex, pageSize);
	}

	/** The settings of a form type. */
	public Pagelet queryWebformSearchs(String webformtype) throws UrmsException, RemoteException {
		return pagelet(find("from UmWebformSearch s where s.webformtype = ? order by s.showorder", webformtype));
	}

	public UmWebformSearch findWebformSearchsByCode(String searchcode) throws UrmsException, RemoteException {
		return (UmWebformSearch) first("from UmWebformSearch s where s.webformsearchcode = ?", searchcode);
	}

	public UmWebformSearchitem findWebformSearchitemById(String id) throws UrmsException, RemoteException {
		return (UmWebformSearchitem) get(UmWebformSearchitem.class, id);
	}

	public void createWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		insert(webformitem);
	}

	public void updateWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		store(webformitem);
	}

	public void deleteWebformSearchitem(UmWebformSearchitem webformitem) throws UrmsException, RemoteException {
		remove(UmWebformSearchitem.class, webformitem.getWebformsearchitemid());
	}

	public void deleteWebformSearchitem(String webformitemid) throws UrmsException, RemoteException {
		remove(UmWebformSearchitem.class, webformitemid);
	}

	/** The items of a search setting (by its code). */
	public Pagelet queryWebformSearchitems(String searchCode) throws UrmsException, RemoteException {
		return pagelet(find("from UmWebformSearchitem i where i.webformsearchcode = ? order by i.showorder", searchCode));
	}

	/** Replaces the items of a search setting (its code first) by those given. */
	public void createWebformSearchitems(String searchCode, UmWebformSearchitem[] webformitems) throws UrmsException,
			RemoteException {
		execute("delete from UmWebformSearchitem i where i.webformsearchcode = ?", searchCode);
		for (int i = 0; webformitems != null && i < webformitems.length; i++) {
			webformitems[i].setWebformsearchcode(searchCode);
			insert(webformitems[i]);
		}
	}

	// ------------------------------------------------------------------ recycle bin

	/**
	 * What a deletion of each type takes along: for each table code the model and the property
	 * that holds the deleted row's key ("=" prefix: the key is the row's apptype code).
	 */
	private static final Object[][] RECYCLE = new Object[][] {
			{ "UM_USER", UmUser.class, "userid" }, { "UM_USER", UmUserRole.class, "orgid", "UM_USERROLE" },
			{ "UM_USER", UmUserRight.class, "userid", "UM_USERRIGHT" }, { "UM_USER", UmUserMapping.class, "userid", "UM_USERMAPPING" },
			{ "UM_USER", UmCert.class, "userid", "UM_CERT" }, { "UM_USER", UmOpinion.class, "owner", "UM_OPINION" },
			{ "UM_USER", UmFrameset.class, "orgrange", "UM_FRAMESET" },
			{ "UM_ORG", UmOrg.class, "orgid" }, { "UM_ORG", UmUserRole.class, "orgid", "UM_USERROLE" },
			{ "UM_ORG", UmFrameset.class, "orgrange", "UM_FRAMESET" },
			{ "UM_SYS", UmSystem.class, "systemid" },
			{ "UM_APP", UmApptype.class, "apptypeid" }, { "UM_APP", UmField.class, "=apptype", "UM_FIELD" },
			{ "UM_MENU", UmMenu.class, "menuid" }, { "UM_MENU", UmMenuitem.class, "menuid", "UM_MITEM" },
			{ "UM_MENU", UmRoleRight.class, "menuid", "UM_ROLERIGHT" }, { "UM_MENU", UmUserRight.class, "menuid", "UM_USERRIGHT" },
			{ "UM_MITEM", UmMenuitem.class, "menuitemid" }, { "UM_MITEM", UmRoleRight.class, "menuitemid", "UM_ROLERIGHT" },
			{ "UM_MITEM", UmUserRight.class, "menuitemid", "UM_USERRIGHT" },
			{ "UM_ROLE", UmRole.class, "roleid" }, { "UM_ROLE", UmRoleRight.class, "roleid", "UM_ROLERIGHT" } };

	/** The rows a deletion of the type takes along, by table code (the main row under the type). */
	private Map recycleRows(String dataId, String type) {
		Map rows = new LinkedHashMap();
		String key = dataId;
		for (int i = 0; i < RECYCLE.length; i++) {
			if (!RECYCLE[i][0].equals(type)) {
				continue;
			}
			Class cls = (Class) RECYCLE[i][1];
			String prop = (String) RECYCLE[i][2];
			String code = RECYCLE[i].length > 3 ? (String) RECYCLE[i][3] : type;
			if (prop.startsWith("=")) {
				UmApptype app = (UmApptype) get(UmApptype.class, dataId);
				key = app == null ? dataId : app.getApptype();
				prop = prop.substring(1);
			}
			List found = find("from " + entityName(cls) + " x where x." + prop + " = ?", key);
			if (!found.isEmpty()) {
				rows.put(code, found);
			}
		}
		return rows;
	}

	/** The related tables (codes) a deletion of the row would take along. */
	public Object[] listRubbTablesByIdType(String dataId, String type) throws UrmsException, RemoteException {
		Map rows = recycleRows(dataId, type);
		rows.remove(type);
		return rows.keySet().toArray();
	}

	/** The table codes present in the recycle bin. */
	public Object[] listTypes() throws UrmsException, RemoteException {
		return find("select distinct b.tablename from UmRecycleBin b").toArray();
	}

	/**
	 * Moves the row named by the bin entry (dataid, tablename) and what it takes along into the
	 * recycle bin: each row is kept as XML in a UmRecycleData of the entry, then deleted.
	 */
	public void deleteDataToXml(UmRecycleBin recycleBin) throws UrmsException, RemoteException {
		Map rows = recycleRows(recycleBin.getDataid(), recycleBin.getTablename());
		if (isEmpty(recycleBin.getResourceid())) {
			recycleBin.setResourceid(newId());
		}
		StringBuffer remain = new StringBuffer();
		for (Iterator it = rows.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (!e.getKey().equals(recycleBin.getTablename())) {
				remain.append(remain.length() > 0 ? "," : "").append(e.getKey());
			}
			for (Iterator i2 = ((List) e.getValue()).iterator(); i2.hasNext();) {
				Object row = i2.next();
				UmRecycleData d = new UmRecycleData();
				d.setResourceid(newId());
				d.setBinid(recycleBin.getResourceid());
				d.setTablename((String) e.getKey());
				d.setReldata(toXml(row));
				insert(d);
				remove(row.getClass(), idOf(row));
			}
		}
		recycleBin.setRemaintables(remain.toString());
		if (recycleBin.getDeletetime() == null) {
			recycleBin.setDeletetime(Calendar.getInstance());
		}
		recycleBin.setStatus("D");
		insert(recycleBin);
	}

	/** A mapped row as XML: its class and each property, dates as milliseconds. */
	private String toXml(Object bean) {
		org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(bean.getClass());
		org.dom4j.Element row = org.dom4j.DocumentHelper.createElement("row");
		row.addAttribute("class", bean.getClass().getName());
		row.addElement("p").addAttribute("name", md.getIdentifierPropertyName()).setText(String.valueOf(idOf(bean)));
		String[] names = md.getPropertyNames();
		Object[] values = md.getPropertyValues(bean, org.hibernate.EntityMode.POJO);
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				Object v = values[i] instanceof Calendar ? new Long(((Calendar) values[i]).getTimeInMillis()) : values[i];
				row.addElement("p").addAttribute("name", names[i]).setText(String.valueOf(v));
			}
		}
		return row.asXML();
	}

	private Object fromXml(String xml) {
		try {
			org.dom4j.Element row = org.dom4j.DocumentHelper.parseText(xml).getRootElement();
			Class cls = Class.forName(row.attributeValue("class"));
			org.hibernate.metadata.ClassMetadata md = getSessionFactory().getClassMetadata(cls);
			Object bean = cls.newInstance();
			for (Iterator it = row.elementIterator("p"); it.hasNext();) {
				org.dom4j.Element p = (org.dom4j.Element) it.next();
				String name = p.attributeValue("name");
				String text = p.getText();
				if (name.equals(md.getIdentifierPropertyName())) {
					md.setIdentifier(bean, text, org.hibernate.EntityMode.POJO);
					continue;
				}
				Class type = md.getPropertyType(name).getReturnedClass();
				Object v = text;
				if (Calendar.class.isAssignableFrom(type)) {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(Long.parseLong(text));
					v = c;
				} else if (type == Float.class || type == float.class) {
					v = Float.valueOf(text);
				} else if (type == Integer.class || type == int.class) {
					v = Integer.valueOf(text);
				}
				md.setPropertyValue(bean, name, v, org.hibernate.EntityMode.POJO);
			}
			return bean;
		} catch (Exception e) {
			throw new IllegalStateException("recycle data: " + e.getMessage());
		}
	}

	/** The bin entries of a table code whose description contains the condition; newest first. */
	public Pagelet queryRecyclesByType(String type, String condition, int index, int size) throws UrmsException,
			RemoteException {
		return pagelet("from UmRecycleBin b where b.tablename = ? and (b.otherdata like ? or b.deletername like ?) order by b.deletetime desc",
				new Object[] { type, like(condition), like(condition) }, index, size);
	}

	public UmRecycleBin findRecycleById(String value) throws UrmsException, RemoteException {
		return (UmRecycleBin) get(UmRecycleBin.class, value);
	}

	/**
	 * Puts the rows of the bin entries back. The map (as key/value items) holds "override" (put
	 * back over a row of the same id) and "ID_error" for entries to leave alone. Returns
	 * &lt;results&gt; with an &lt;error&gt; per entry that failed and &lt;existdata&gt; listing
	 * the entries whose row exists again.
	 */
	public String revertRecycles(String[] dataId, Object[] xmlData) throws UrmsException, RemoteException {
		Map params = new HashMap();
		for (int i = 0; xmlData != null && i < xmlData.length; i++) {
			UmMapItem item = (UmMapItem) xmlData[i];
			params.put(item.getKey(), item.getValue());
		}
		boolean override = Boolean.TRUE.equals(params.get("override")) || "true".equals(String.valueOf(params.get("override")));
		StringBuffer errors = new StringBuffer();
		StringBuffer exist = new StringBuffer();
		for (int i = 0; dataId != null && i < dataId.length; i++) {
			UmRecycleBin bin = findRecycleById(dataId[i]);
			if (bin == null || params.containsKey(dataId[i] + "_error") || params.containsKey(bin.getDataid() + "_error")) {
				errors.append("<error><dataid>").append(escape(dataId[i])).append("</dataid><messages><message>")
						.append(bin == null ? "回收记录不存在" : "关联数据不能还原").append("</message></messages></error>");
				continue;
			}
			List data = find("from UmRecycleData d where d.binid = ?", bin.getResourceid());
			boolean exists = false;
			for (Iterator it = data.iterator(); it.hasNext();) {
				UmRecycleData d = (UmRecycleData) it.next();
				if (d.getTablename().equals(bin.getTablename())) {
					Object row = fromXml(d.getReldata());
					exists = get(row.getClass(), idOf(row)) != null;
				}
			}
			if (exists && !override) {
				exist.append(dataId[i]).append(",");
				continue;
			}
			for (Iterator it = data.iterator(); it.hasNext();) {
				store(fromXml(((UmRecycleData) it.next()).getReldata()));
			}
			execute("delete from UmRecycleData d where d.binid = ?", bin.getResourceid());
			remove(UmRecycleBin.class, bin.getResourceid());
		}
		return "<results>" + errors + "<existdata>" + exist + "</existdata></results>";
	}

	/** Deletes the bin entries (by resourceid) and the rows they keep, for good. */
	public void deleteRecycles(UmRecycleBin[] obj) throws UrmsException, RemoteException {
		for (int i = 0; obj != null && i < obj.length; i++) {
			execute("delete from UmRecycleData d where d.binid = ?", obj[i].getResourceid());
			remove(UmRecycleBin.class, obj[i].getResourceid());
		}
	}

	/**
	 * Whether the entries can be put back: a user needs its organisation, an organisation its
	 * parent, a menu its parent menu and a menu item its menu. Returns &lt;results&gt; with a
	 * &lt;failure&gt; per entry that cannot.
	 */
	public String validateRevertData(String[] dataId) throws UrmsException, RemoteException {
		StringBuffer sb = new StringBuffer("<results>");
		for (int i = 0; dataId != null && i < dataId.length; i++) {
			UmRecycleBin bin = findRecycleById(dataId[i]);
			if (bin == null) {
				sb.append("<failure>回收记录不存在:").append(escape(dataId[i])).append("</failure>");
				continue;
			}
			UmRecycleData main = (UmRecycleData) first("from UmRecycleData d where d.binid = ? and d.tablename = ?",
					new Object[] { bin.getResourceid(), bin.getTablename() });
			if (main == null) {
				continue;
			}
			Object row = fromXml(main.getReldata());
			String missing = null;
			if (row instanceof UmUser && get(UmOrg.class, ((UmUser) row).getOrgid()) == null) {
				missing = "所属组织不存在";
			} else if (row instanceof UmOrg && !isEmpty(((UmOrg) row).getParentid())
					&& get(UmOrg.class, ((UmOrg) row).getParentid()) == null) {
				missing = "上级组织不存在";
			} else if (row instanceof UmMenu && !isEmpty(((UmMenu) row).getParentid())
					&& get(UmMenu.class, ((UmMenu) row).getParentid()) == null) {
				missing = "上级菜单不存在";
			} else if (row instanceof UmMenuitem && get(UmMenu.class, ((UmMenuitem) row).getMenuid()) == null) {
				missing = "所属菜单不存在";
			}
			if (missing != null) {
				sb.append("<failure>【").append(escape(bin.getOtherdata())).append("】").append(missing).append("</failure>");
			}
		}
		return sb.append("</results>").toString();
	}

	// ------------------------------------------------------------------ members nothing in the application calls

	public Pagelet doFind(String queryName, String sortName, Object[] expression, int offset, int pageSize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("doFind(String,String,Object[],int,int)");
	}

	public Pagelet doFindObjectListByParam(String queryName, String paramName, Object paramValue) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("doFindObjectListByParam(String,String,Object)");
	}

	public Pagelet doFindObjectListByParams(String queryName, String[] paramNames, Object[] paramValues) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("doFindObjectListByParams(String,String[],Object[])");
	}

	public Pagelet queryAllUsers(String id) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryAllUsers(String)");
	}

	public Pagelet queryDictitems(int pageIndex, int pageSize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryDictitems(int,int)");
	}

	public Pagelet queryMonitors(Object[] obj, int pageindexi, int pagesize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryMonitors(Object[],int,int)");
	}

	public Pagelet queryRoleUsersByRolecode(String roleCode) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryRoleUsersByRolecode(String)");
	}

	public Pagelet queryRoleUsersByRolecode(String roleCode, String flag) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryRoleUsersByRolecode(String,String)");
	}

	public Pagelet queryWebformSearchitem(int ipagenum, int ipagesize) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryWebformSearchitem(int,int)");
	}

	public Pagelet queryWebformSearchitems(int pageSize, int pageIndex, String flag) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("queryWebformSearchitems(int,int,String)");
	}

	public UmDictitem findDictitemById(String id) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("findDictitemById(String)");
	}

	public UmWebformSearchitem findWebformSearchitemsByCode(String webformitemcode) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("findWebformSearchitemsByCode(String)");
	}

	public Object[] findApptypesByCodes(Object[] apptypeCodes) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("findApptypesByCodes(Object[])");
	}

	public String updateUserRoleids(Object[] objs) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("updateUserRoleids(Object[])");
	}

	public void genSerialModel(UmApptype apptype, UmSystem system, UmUser user, UmOrgtype orgtype, UmOrg org, UmMenu menu, UmMenuitem menuitem, UmRole role, UmRoleRight roleRight, UmUserRole userRole, UmUserRight userRight, UmDict dict, UmDictitem dictitem, UmGroup group, UmGroupitem groupitem, UmSpuser spuser, UmLogon logon, UmConfig config, UmFramexml framexml, UmFrametp frametp, UmCss css, UmField field, UmItem item, UmParam param, UmDolog dolog, UmMessage message, UmStNav stNav, UmCert cert, UmWorkItemCfg workItemCfg, UmSuperviseCfg superviseCfg, UmSuperviseMsg superviseMsg, UmMonitor monitor, UmShortcutmenu shortcutmenu, UmUserRep userRep, UmReptype reptype) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("genSerialModel(UmApptype,UmSystem,UmUser,UmOrgtype,UmOrg,UmMenu,UmMenuitem,UmRole,UmRoleRight,UmUserRole,UmUserRight,UmDict,UmDictitem,UmGroup,UmGroupitem,UmSpuser,UmLogon,UmConfig,UmFramexml,UmFrametp,UmCss,UmField,UmItem,UmParam,UmDolog,UmMessage,UmStNav,UmCert,UmWorkItemCfg,UmSuperviseCfg,UmSuperviseMsg,UmMonitor,UmShortcutmenu,UmUserRep,UmReptype)");
	}

	public void createDolog(int opresult, UmDolog dolog) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("createDolog(int,UmDolog)");
	}

	public void createMonitor(UmMonitor umonitor) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("createMonitor(UmMonitor)");
	}

	public void deleteCertByUserId(String userId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteCertByUserId(String)");
	}

	public void deleteFieldById(String FieldId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteFieldById(String)");
	}

	public void deleteUserRoleByUserId(String userId) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("deleteUserRoleByUserId(String)");
	}

	public void repairUnfitOrgs(Object[] orgs) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("repairUnfitOrgs(Object[])");
	}

	public void updateOrgRefData(String orgId, boolean flag) throws UrmsException, RemoteException {
		throw new UnsupportedOperationException("updateOrgRefData(String,boolean)");
	}
}
