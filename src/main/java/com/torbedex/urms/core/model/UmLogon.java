/*
 * Serializable holder for one signed-in account's logon state, filled by one of two converting
 * constructors, one from a super-user record and one from an ordinary-user record, or field by
 * field through the setters. The constructors copy identity, organisation, deadline and status
 * data, then derive outofdate and frozen once, at build time. getSelfOrgname and getSelfOrgid pick
 * one entry from the dash-separated parentnames or the comma-separated parentids chain, chosen by
 * a level string. Both of them also trim a leading or trailing separator from the stored field
 * itself.
 */
package com.torbedex.urms.core.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 登录逻辑对象. <br/>
 */
public class UmLogon implements Serializable {

	/**
	 * Fixed serialization version, so serialized instances of this class stay compatible while it
	 * is kept unchanged.
	 */
	private static final long serialVersionUID = 30014016L;

	/** 登录逻辑对象键值,session会话属性值. */
	public static final String LOGONVO = "LOGONVO";

	/** 登录域标识:内网. */
	public static final String LOGONVO_LOGINFROM_I = "I";

	/** 登录域标识:外网. */
	public static final String LOGONVO_LOGINFROM_O = "O";

	/** LAN_MASK 参数键. */
	public static final String F_LANMASK = "LAN_MASK";

	// 会话ID
	private String sessionid;

	// 用户ID
	private String userid;

	// 登录名称
	private String logonid;

	// 组织ID
	private String orgid;

	// 密码
	private String password;

	// 用户姓名
	private String username;

	// 父组织ID
	private String parentids;

	// 父组织名称
	private String parentnames;

	// 父组织类型
	private String parenttypes;

	// 最后期限
	private Calendar deadline;

	// 超级用户
	private boolean spuser;

	// 是否已过最后期限
	private boolean outofdate;

	// 当前系统ID
	private String currsys;

	// 系统框架
	private String framesetid;

	// 快捷菜单快捷图标模板
	private String template;

	// 快捷图标显示方式
	private String stylecode;

	// 登陆域 I=内网 O=外网
	private String loginfrom;

	// 客户机的名称
	private String loginhost;

	// 客户机的地址
	private String loginip;

	// 多重身份标识
	private String mulriple;

	// 创建时间
	private Calendar createdate;

	// 登录类型
	private String logintype;

	// 锁定状态
	private boolean frozen = false;

	// 锁定时间
	private Calendar freezetime;

	// 上次登录
	private Calendar lastlogin;

	// 密码修改时间
	private Calendar pwdupdate;

	// 状态属性
	private String status;

	// 登录次数
	private Integer logintimes;

	// 是否使用Ukey登录
	private String ukeyenabled;
	
	// 用户快捷图标的类型
	private String shortcuttype;
	
	// 图标查看方式
	private Integer shortcutviewnum;
	
	

	/**
	 * 获取快捷菜单图标类型
	 * 
	 * @return 快捷菜单图标类型
	 */
	public String getShortcuttype() {
		return shortcuttype;
	}

	/**
	 * 设置快捷菜单图标类型
	 * 
	 * @param shortcuttype
	 *            快捷菜单图标类型
	 */
	public void setShortcuttype(String shortcuttype) {
		this.shortcuttype = shortcuttype;
	}

	/**
	 * 获取快捷菜单图标查看方式
	 * 
	 * @return 快捷菜单图标查看方式
	 */
	public Integer getShortcutviewnum() {
		return shortcutviewnum;
	}

	/**
	 * 设置快捷菜单查看方式
	 * 
	 * @param shortcutviewnum
	 *            快捷菜单查看方式
	 */
	public void setShortcutviewnum(Integer shortcutviewnum) {
		this.shortcutviewnum = shortcutviewnum;
	}

	/**
	 * Set to 10000 by the super-user constructor, or copied unchanged from the ordinary user, so
	 * it may be null there.
	 */
	public Integer getLogintimes() {
		return logintimes;
	}

	public void setLogintimes(Integer logintimes) {
		this.logintimes = logintimes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLoginhost() {
		return loginhost;
	}

	public void setLoginhost(String loginhost) {
		this.loginhost = loginhost;
	}

	public String getLoginip() {
		return loginip;
	}

	public void setLoginip(String loginip) {
		this.loginip = loginip;
	}

	public String getLoginfrom() {
		return loginfrom;
	}

	public void setLoginfrom(String loginfrom) {
		this.loginfrom = loginfrom;
	}

	public String getStylecode() {
		return stylecode;
	}

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Computed once in a constructor against the clock at that moment; later calls to setDeadline
	 * do not update it.
	 */
	public boolean isOutofdate() {
		return outofdate;
	}

	public void setOutofdate(boolean outofdate) {
		this.outofdate = outofdate;
	}

	/**
	 * 默认构造函数.
	 */
	public UmLogon() {
		// NOOP
	}

	/**
	 * 由超级用户转换.
	 * 
	 * @param usr
	 *            超级用户
	 */
	public UmLogon(UmSpuser usr) {
		this.userid = usr.getSpuserid();
		this.username = usr.getSpusername();
		this.logonid = usr.getLogonid();
		this.deadline = usr.getAge();
		// A null deadline means no expiry, so outofdate is false; otherwise it is true only if the
		// deadline is strictly before the current instant.
		this.outofdate = this.deadline != null ? this.deadline.before(Calendar
				.getInstance()) : false;
		this.framesetid = usr.getFramesetid();
		this.password = usr.getPassword();
		this.spuser = true;
		this.createdate = Calendar.getInstance();
		// Frozen exactly when the super user's status equals "TY"; any other status, including
		// null, leaves it false.
		this.frozen = "TY".equals(usr.getStatus());
		// Super users get a fixed count of 10000 rather than a stored value. orgid and the parent
		// chains stay null, so both getSelf methods return null for them.
		this.logintimes = 10000;
	}

	/**
	 * 由普通用户转换.
	 * 
	 * @param usr
	 *            普通用户
	 */
	public UmLogon(UmUser usr) {

		// Throws NullPointerException if usr is null. Other fields are copied as references, so
		// Calendar values are shared with usr.
		this.userid = usr.getUserid();
		this.username = usr.getUsername();
		this.logonid = usr.getLogonid();
		this.orgid = usr.getOrgid();
		this.parentids = usr.getParentids();
		this.parentnames = usr.getParentnames();
		this.parenttypes = usr.getParenttypes();
		this.deadline = usr.getAge();
		this.outofdate = this.deadline != null ? this.deadline.before(Calendar
				.getInstance()) : false;
		this.spuser = false;
		this.password = usr.getPassword();
		this.mulriple = usr.getMulriple();
		this.createdate = Calendar.getInstance();
		this.logintype = usr.getLogintype(); // 登录类型
		this.ukeyenabled = usr.getUkeyenabled();
		// For ordinary users frozen means status equals "3". The raw status is also kept in the
		// status field.
		this.frozen = "3".equals(usr.getStatus());
		this.lastlogin = usr.getLastlogin();
		this.pwdupdate = usr.getPwdupdate();
		this.status = usr.getStatus();
		this.freezetime = usr.getFreezetime();
		this.logintimes = usr.getLogintimes();
		this.shortcuttype = usr.getShortcuttype();
		this.shortcutviewnum = usr.getShortcutviewnum();
	}

	public String getParentids() {
		return parentids;
	}

	public void setParentids(String parentids) {
		this.parentids = parentids;
	}

	public String getParentnames() {
		return parentnames;
	}

	public void setParentnames(String parentnames) {
		this.parentnames = parentnames;
	}

	public boolean isSpuser() {
		return spuser;
	}

	public void setSpuser(boolean spuser) {
		this.spuser = spuser;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogonid() {
		return logonid;
	}

	public void setLogonid(String logonid) {
		this.logonid = logonid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCurrsys() {
		return currsys;
	}

	public void setCurrsys(String currsys) {
		this.currsys = currsys;
	}

	public String getFramesetid() {
		return framesetid;
	}

	public void setFramesetid(String framesetid) {
		this.framesetid = framesetid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * 获取本级组织机构名称.
	 * 
	 * @param cfgvalue
	 *            层级配置值
	 * @return 本级组织机构名称
	 */
	public String getSelfOrgname(String cfgvalue) {
		// Null or empty config, or an empty parentnames chain, yields null rather than an
		// exception.
		if (cfgvalue == null || cfgvalue.length() == 0) {
			return null;
		}

		if (parentnames == null || parentnames.length() == 0) {
			return null;
		}
		// Stripping one separator at each end avoids empty first or last elements after split. The
		// trimmed value is written back to parentnames, so the field changes on the first call.
		if (parentnames.startsWith("-")) {
			parentnames = parentnames.substring(1);
		}
		if (parentnames.endsWith("-")) {
			parentnames = parentnames.substring(0, parentnames.length() - 1);
		}

		String[] names = parentnames.split("-");
		String orgid = null;
		// A "-" prefix counts from the end: after the prefix, the level is clamped to at least 1
		// and at most length-1. For "A-B-C" with "-1" the index is 3-1=2, giving "C"; "-9" is
		// capped to 2, giving index 1, "B".
		if (cfgvalue.startsWith("-")) { // 以下级组织机构获取
			String lev = cfgvalue.substring(1);
			// A non-numeric level throws NumberFormatException, which is not caught here.
			int ilev = Integer.parseInt(lev);

			if (ilev < 1) {
				ilev = 1;
			} else if (ilev > names.length - 1) {
				ilev = names.length - 1;
			}

			orgid = names[names.length - ilev];
		} else if (cfgvalue.startsWith("+")) { // 以上级组织机构获取
			String lev = cfgvalue.substring(1);
			int ilev = Integer.parseInt(lev);

			if (ilev < 0) {
				ilev = 0;
			} else if (ilev > names.length - 1) {
				ilev = names.length - 1;
			}

			orgid = names[ilev];
		} else {
			// With no prefix, the whole value is parsed as a signed int and handled like the "+"
			// branch; "-" and "+" are tested first, so they never reach here.
			int ilev = Integer.parseInt(cfgvalue);

			if (ilev < 0) {
				ilev = 0;
			} else if (ilev > names.length - 1) {
				ilev = names.length - 1;
			}

			orgid = names[ilev];
		}

		return orgid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 获取本级组织机构ID.
	 * 
	 * @param cfgvalue
	 *            层级配置值
	 * @return 本级组织机构ID
	 */
	public String getSelfOrgid(String cfgvalue) {
		if (cfgvalue == null || cfgvalue.length() == 0) {
			return null;
		}

		if (parentids == null || parentids.length() == 0) {
			return null;
		}
		// Same trimming as for names, but with a comma separator. The trimmed string is stored
		// back into parentids.
		if (parentids.startsWith(",")) {
			parentids = parentids.substring(1);
		}
		if (parentids.endsWith(",")) {
			parentids = parentids.substring(0, parentids.length() - 1);
		}

		String[] ids = parentids.split(",");
		String orgid = null;
		if (cfgvalue.startsWith("-")) { // 以下级组织机构获取
			String lev = cfgvalue.substring(1);
			int ilev = Integer.parseInt(lev);

			// Same end-relative rule as getSelfOrgname: for "10,20,30" with "-1" the index is 2,
			// giving "30".
			if (ilev < 1) {
				ilev = 1;
			} else if (ilev > ids.length - 1) {
				ilev = ids.length - 1;
			}

			orgid = ids[ids.length - ilev];
		} else if (cfgvalue.startsWith("+")) { // 以上级组织机构获取
			String lev = cfgvalue.substring(1);
			int ilev = Integer.parseInt(lev);

			// Unlike getSelfOrgname, levels below 1 are raised to 1 here, so for "10,20,30" "+0"
			// returns "20", not "10".
			if (ilev < 1) {
				ilev = 1;
			} else if (ilev > ids.length - 1) {
				ilev = ids.length - 1;
			}

			orgid = ids[ilev];
		} else {
			int ilev = Integer.parseInt(cfgvalue);

			// The unprefixed form has the same floor of 1: with "10,20,30", "0" or "1" both return
			// "20", and "5" is capped to index 2, giving "30".
			if (ilev < 1) {
				ilev = 1;
			} else if (ilev > ids.length - 1) {
				ilev = ids.length - 1;
			}

			orgid = ids[ilev];
		}

		return orgid;
	}

	/**
	 * 是否多重身份用户.
	 * 
	 * @return the mulriple
	 */
	public String getMulriple() {
		return mulriple;
	}

	/**
	 * @param mulriple
	 *            the mulriple to set
	 */
	public void setMulriple(String mulriple) {
		this.mulriple = mulriple;
	}

	/**
	 * @return the parenttypes
	 */
	public String getParenttypes() {
		return parenttypes;
	}

	/**
	 * @param parenttypes
	 *            the parenttypes to set
	 */
	public void setParenttypes(String parenttypes) {
		this.parenttypes = parenttypes;
	}

	/**
	 * @return the orgid
	 */
	public String getOrgid() {
		return orgid;
	}

	/**
	 * @param orgid
	 *            the orgid to set
	 */
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	/**
	 * 获取登录类型.
	 * 
	 * @return logintype
	 */
	public String getLogintype() {
		return logintype;
	}

	/**
	 * 设置登录类型.
	 * 
	 * @param logintype
	 *            登录类型
	 */
	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public String getUkeyenabled() {
		return ukeyenabled;
	}

	public void setUkeyenabled(String ukeyenabled) {
		this.ukeyenabled = ukeyenabled;
	}

	/**
	 * @return the frozen
	 */
	public boolean isFrozen() {
		// Reflects only the status check made in the constructor, or a later setFrozen call. It is
		// not linked to freezetime.
		return frozen;
	}

	/**
	 * @param frozen
	 *            the frozen to set
	 */
	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	/**
	 * 获取最后期限.
	 * 
	 * @return 最后期限
	 */
	public Calendar getDeadline() {
		// Null when the source record had no deadline, which the constructors treat as never out
		// of date.
		return deadline;
	}

	/**
	 * 设置最后期限.
	 * 
	 * @param deadline
	 *            the deadline to set
	 */
	public void setDeadline(Calendar deadline) {
		this.deadline = deadline;
	}

	public Calendar getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Calendar createdate) {
		this.createdate = createdate;
	}

	/**
	 * Copied only from ordinary users; the super-user constructor leaves it null.
	 */
	public Calendar getFreezetime() {
		return freezetime;
	}

	public void setFreezetime(Calendar freezetime) {
		this.freezetime = freezetime;
	}

	public Calendar getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(Calendar lastlogin) {
		this.lastlogin = lastlogin;
	}

	/**
	 * Like lastlogin and freezetime, only the ordinary-user constructor fills this, so it is null
	 * for super users unless set later.
	 */
	public Calendar getPwdupdate() {
		return pwdupdate;
	}

	public void setPwdupdate(Calendar pwdupdate) {
		this.pwdupdate = pwdupdate;
	}
}
