/*
 * Wraps an Active Directory server reached over LDAP v3 on port 389 through the Novell JLDAP
 * client. The static fields are read once from ADConfig when the class loads, and the static block
 * builds the search base from the admin account's domain and the configured OU. Each query method
 * opens its own connection, binds, searches or reads, and disconnects in finally; errors are
 * printed and turned into null, an empty string or a negative code instead of being thrown. Group
 * lookup by name chains getDnByName, getPersonsFromGroupByDn and getPersonByDn, and each of these
 * opens a separate connection.
 */
package com.torbedex.bpaf.security.yale;

import com.torbedex.bpaf.common.config.ADConfig;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * AD查询
 * 
 */
public class ADMisUtil {
	private static String adServer = ADConfig.getProperty("ADSERVER");

	private static String adminDn = ADConfig.getProperty("ADMINDN"); // domainRoot

	private static String adminPwd = ADConfig.getProperty("EIPADLOGIN");

	private static String baseOu = ADConfig.getProperty("MISIII");

	private static int ldapPort = 389;

	private static int ldapVersion = LDAPConnection.LDAP_V3;

	/**
	 * The domain suffix is the text after the first '@' in adminDn, so ADMINDN must hold an '@' or
	 * class initialisation fails with an index error.
	 */
	private static String baseDnSuffix = adminDn.split("@")[1];

	private static String baseDn = "";
	static {
		// Each dot-separated label becomes a dc component; e.g. suffix "corp.local" with baseOu
		// "Staff" gives baseDn "ou=Staff,dc=corp,dc=local".
		String[] dcs = baseDnSuffix.split("\\.");
		for (int i = 0; i < dcs.length; i++) {
			baseDn += ",dc=" + dcs[i];
		}
		baseDn = "ou=" + baseOu + baseDn;
	}

	/**
	 * 获取域根目录用户名
	 */

	public static String getAdminDn() {
		return adminDn;
	}

	/**
	 * 获取域根目录用户密码
	 */
	public static String getAdminPwd() {
		return adminPwd;
	}

	/**
	 * 获取域服务器地址
	 */
	public static String getAdServer() {
		return adServer;
	}

	/**
	 * 获取子目录
	 */
	public static String getBaseOu() {
		return baseOu;
	}

	/**
	 * 获取域目录后缀
	 */
	public static String getBaseDnSuffix() {
		return baseDnSuffix;
	}

	/**
	 * 获取基础DN目录
	 */
	public static String getBaseDn() {
		return baseDn;
	}

	/**
	 * 转义LDAP过滤条件中的特殊字符
	 */
	private static String escapeFilter(String value) {
		// A null value passes through as null.
		if (value == null)
			return null;
		// Each character is visited once, so the escapes for backslash, '*', '(', ')' and NUL are
		// never escaped again; e.g. "a*(b)" becomes "a\2a\28b\29".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 验证域密码
	 * 
	 * @param cn
	 * @param loginPwd
	 * @return 0处理成功 否则返回错误码
	 */
	public static int VerifyPassword(String cn, String loginPwd) {
		// 空密码会被当作匿名绑定而成功
		if (loginPwd != null && loginPwd.length() == 0)
			return -1;
		// Binds as the user in the cn@suffix form and returns 0 on success, -1 for invalid
		// credentials, -2 for any other LDAP error and -100 for anything else, including a null
		// password, which fails at getBytes.
		LDAPConnection lc = null;
		try {
			String loginDn = cn + "@" + baseDnSuffix;
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, loginDn, loginPwd.getBytes("UTF-8"));
		} catch (LDAPException le) {
			System.out.println(le.resultCodeToString());
			// LDAP result code 0x31 (49) is invalidCredentials.
			if (le.getResultCode() == 0x31)
				return -1;
			else
				return -2;
		} catch (Exception e) {
			System.out.println(e.toString());
			return -100;
		} finally {
			// Disconnect is tried only on a connected connection; its errors are printed, not thrown.
			if (lc.isConnected()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return 0;
	}

	/**
	 * 查询用户信息
	 * @param cn 用户sAMAccountName
	 * @param loginPwd 密码
	 * @return 正确返回entry，否则null
	 */
	public static LDAPEntry login(String cn, String loginPwd) {
		// 空密码会被当作匿名绑定而成功
		if (loginPwd != null && loginPwd.length() == 0)
			return null;
		// Returns null for an empty password, a failed bind or any other error, and also when the
		// search finds no match.
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		try {
			String loginDn = cn + "@" + baseDnSuffix;
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, loginDn, loginPwd.getBytes("UTF-8"));
			// The second bind on the same connection replaces the user identity with the admin
			// one, so the search runs with admin rights; it is reached only if the user bind
			// succeeded.
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));

			String searchBase = baseDn;
			int searchScope = LDAPConnection.SCOPE_SUB;
			// 过滤调件
			String searchFilter = "(&(sAMAccountName=" + escapeFilter(cn) + ")(objectclass=person))";
			// Only the first matching entry is kept, carrying these six attributes.
			String[] attrs = { "distinguishedName", "sAMAccountName", "name", "description", "memberOf",
					"mail" };

			LDAPSearchResults searchResults = lc.search(searchBase, searchScope, searchFilter, attrs, false);

			if (searchResults.hasMore()) {
				entry = searchResults.next();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isConnected()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return entry;
	}

	/**
	 * 根据名字查询DN
	 * 
	 * @param name
	 * @return 返回名字为name的DN或空串
	 */
	public static String getDnByName(String name) {
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		String dn = "";

		// The name is escaped so it cannot change the filter's structure; objectclass=* lets any
		// entry type match, a group or an OU alike.
		String searchFilter = "(&(name=" + escapeFilter(name) + ")(objectclass=*))";
		String[] attrs = { "" };
		String searchBase = baseDn;
		int searchScope = LDAPConnection.SCOPE_SUB;
		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));

			// Only the DN of the first match is used; the last argument asks for attribute types
			// only.
			LDAPSearchResults searchResults = lc.search(searchBase, searchScope, searchFilter,
					attrs, true);
			if (searchResults.hasMore()) {
				entry = searchResults.next();
				dn = entry.getDN();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			// An empty string means either no match or an error, and callers cannot tell these
			// apart.
			return "";
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return dn;

	}

	/**
	 * 根据指定组名称获取用户信息
	 * @param name 组名称
	 * @return 用户列表
	 */
	public static List getPersonsFromGroupByName(String name) {
		String dn = getDnByName(name);
		// An unknown group name, or a lookup error, yields null rather than an empty list.
		if (dn.length() <= 0)
			return null;
		return getPersonsFromGroupByDn(dn);
	}

	/**
	 * 根据dn获取组信息
	 * @param dn 组对应的dn
	 * @return 用户列表
	 */
	public static List getPersonsFromGroupByDn(String dn) {
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		// 过滤的属性
		String[] returnAttrs = { "member" };
		List list = new ArrayList();
		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));
			// Reads the group entry itself, asking only for its member attribute, whose values are
			// member DNs.
			entry = lc.read(dn, returnAttrs);
			LDAPAttributeSet attributeSet = entry.getAttributeSet();
			Iterator allAttributes = attributeSet.iterator();
			if (allAttributes.hasNext()) {
				LDAPAttribute attribute = (LDAPAttribute) allAttributes.next();
				Enumeration allValues = attribute.getStringValues();
				while (allValues.hasMoreElements()) {
					String attrValue = (String) allValues.nextElement();
					list.add(attrValue);
				}
			} else {
				// A group with no member attribute returns null, not an empty list.
				return null;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}

		}
		// Runs after the finally block has closed this connection; getPersonByDn then opens a
		// second one to read each member.
		return getPersonByDn(list);
	}

	/**
	 * 获取组列表
	 * @return 组列表（name,description）描述
	 */
	public static TreeMap getGroups() {
		// Returns group names mapped to descriptions, sorted by name because of the TreeMap, or
		// null on any error.
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		String mapKey = "";
		String mapValue = "";
		TreeMap treeMap = new TreeMap();
		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));

			String searchBase = baseDn;
			int searchScope = LDAPConnection.SCOPE_SUB;
			// 过滤调件
			String searchFilter = "(objectclass=group)";
			String[] attrs = { "name", "description" };

			LDAPSearchResults searchResults = lc.search(searchBase, searchScope, searchFilter, attrs, false);
			while (searchResults.hasMore()) {
				entry = searchResults.next();
				mapKey = "";
				mapValue = "";
				LDAPAttributeSet attributeSet = entry.getAttributeSet();
				Iterator allAttributes = attributeSet.iterator();
				// Only the first value of each attribute is used; name sets the key, description
				// the value, and any other attribute clears the key so the entry is skipped.
				while (allAttributes.hasNext()) {
					LDAPAttribute attribute = (LDAPAttribute) allAttributes.next();
					Enumeration allValues = attribute.getStringValues();
					String attrName = attribute.getName();
					if (allValues.hasMoreElements()) {
						String attrValue = (String) allValues.nextElement();
						if (attrName.equalsIgnoreCase(attrs[0])) {
							mapKey = attrValue;

						} else if (attrName.equalsIgnoreCase(attrs[1])) {
							mapValue = attrValue;
						} else {
							mapKey = "";
						}
					}

				}
				// Groups without a name are dropped, a group without a description maps to "", and
				// a repeated name overwrites the earlier description.
				if (mapKey.length() > 0)
					treeMap.put(mapKey, mapValue);
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return treeMap;
	}

	/**
	 * 获取部门用户
	 * @param dn 部门dn
	 * @return 用户列表，LDAPEntry列表
	 */
	public static List getPersonsFromOuByDn(String dn) {
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		List list = new ArrayList();
		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));

			// Searches under the given DN rather than baseDn, returning every person entry beneath
			// it, an empty list if none, or null on error.
			String searchBase = dn;
			int searchScope = LDAPConnection.SCOPE_SUB;
			// 过滤调件
			String searchFilter = "(objectclass=person)";
			String[] attrs = { "distinguishedName", "sAMAccountName", "name", "description", "memberOf" };

			LDAPSearchResults searchResults = lc.search(searchBase, searchScope, searchFilter, attrs, false);
			while (searchResults.hasMore()) {
				entry = searchResults.next();
				list.add(entry);
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return list;
	}

	/**
	 * 获取部门用户
	 * @param name 部门名称
	 * @return 用户列表，LDAPEntry列表
	 */
	public static List getPersonsFromOuByName(String name) {
		// The name goes into the DN unescaped, so only a direct child OU of baseDn is reached;
		// e.g. "Sales" gives "OU=Sales,ou=Staff,dc=corp,dc=local". A null or empty name returns
		// null.
		if (name != null && name.length() > 0)
			return getPersonsFromOuByDn("OU=" + name + "," + baseDn);
		return null;
	}

	/**
	 * 获取组织结构
	 * @return 部门列表
	 */
	public static TreeMap getOus() {
		// Same scheme as getGroups, but for organizationalUnit entries: OU name mapped to
		// description, null on error.
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		String mapKey = "";
		String mapValue = "";
		TreeMap treeMap = new TreeMap();

		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));

			String searchBase = baseDn;
			int searchScope = LDAPConnection.SCOPE_SUB;
			// 过滤调件
			String searchFilter = "(objectclass=organizationalUnit)";
			String[] attrs = { "name", "description" };

			LDAPSearchResults searchResults = lc.search(searchBase, searchScope, searchFilter, attrs, false);
			while (searchResults.hasMore()) {
				entry = searchResults.next();
				mapKey = "";
				mapValue = "";
				LDAPAttributeSet attributeSet = entry.getAttributeSet();
				Iterator allAttributes = attributeSet.iterator();
				while (allAttributes.hasNext()) {
					LDAPAttribute attribute = (LDAPAttribute) allAttributes.next();
					Enumeration allValues = attribute.getStringValues();
					String attrName = attribute.getName();
					if (allValues.hasMoreElements()) {
						String attrValue = (String) allValues.nextElement();
						if (attrName.equalsIgnoreCase(attrs[0])) {
							mapKey = attrValue;

						} else if (attrName.equalsIgnoreCase(attrs[1])) {
							mapValue = attrValue;
						} else {
							mapKey = "";
						}
					}

				}
				if (mapKey.length() > 0)
					treeMap.put(mapKey, mapValue);
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return treeMap;
	}

	/**
	 * 通过dn来的到用户信息
	 * @param dn 传入为字符串列表，列表都为待获取用户的dn（distinguishedName）
	 * @return 返回LDAPEntry列表，含姓名、账号、部门、组
	 */
	public static List getPersonByDn(List dn) {
		// One admin connection serves every read, and entries keep the order of the input DNs.
		LDAPConnection lc = null;
		LDAPEntry entry = null;
		String dnName;
		String[] returnAttrs = { "distinguishedName", "sAMAccountName", "name", "description", "memberOf" };
		List list = new ArrayList();
		try {
			lc = new LDAPConnection();
			lc.connect(adServer, ldapPort);
			lc.bind(ldapVersion, adminDn, adminPwd.getBytes("UTF-8"));
			for (Iterator it = dn.iterator(); it.hasNext();) {
				dnName = (String) it.next();
				// A DN that cannot be read throws, so the whole call returns null and the entries
				// already read are lost; a null list fails the same way.
				entry = lc.read(dnName, returnAttrs);
				list.add(entry);
			}

		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		} finally {
			if (lc.isBound()) {
				try {
					lc.disconnect();
				} catch (Exception err) {
					System.out.println(err.toString());
				}
			}
		}
		return list;
	}

}
