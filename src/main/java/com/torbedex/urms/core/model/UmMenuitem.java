package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 菜单合法性对象. <br/>
 */
public class UmMenuitem implements Serializable {

	/**
	 * Keep this value fixed so serialized menu items stay readable.
	 */
	private static final long serialVersionUID = 30016016L;

	/** 合法性的显示类型:工具条. */
	public static final String SHOWTYPE_COOLBUTTON = "CoolButton";

	/** 合法性的显示类型:Button. */
	public static final String SHOWTYPE_BUTTON = "Button";

	/** 合法性的显示类型:特殊引用. */
	public static final String SHOWTYPE_HREF = "Href";

	// 菜单合法性ID
	private String menuitemid;

	// 菜单ID
	private String menuid;

	// 显示类型
	private String showtype;

	// 页面属性
	private String pagetype;

	// JS的函数名
	private String jsfunction;

	// 引用对象ID
	private String objectid;

	// 图标文件名
	private String iconfile;

	// 显示顺序
	private Float showorder;

	// 名称
	private String caption;

	// 角色ID
	private String roleid;

	// 管理标识
	private String admin;

	// 操作列表(逗号分隔)
	private String operate;

	private String userid;

	// 内网地址
	private String netinaddr;

	// 外网地址
	private String netoutaddr;

	// 参数映射
	private String paramap;

	// 参照菜单
	private String refmenuid;

	// 目标
	private String target;

	// 说明
	private String memo;

	
	/**
	 * @return the refmenuid
	 */
	public String getRefmenuid() {
		return refmenuid;
	}

	/**
	 * @param refmenuid
	 *            the refmenuid to set
	 */
	public void setRefmenuid(String refmenuid) {
		this.refmenuid = refmenuid;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getParamap() {
		return paramap;
	}

	public void setParamap(String paramap) {
		this.paramap = paramap;
	}

	/**
	 * 获取内网地址.
	 * 
	 * @return 内网地址
	 */
	public String getNetinaddr() {
		return netinaddr;
	}

	/**
	 * 设置内网地址.
	 * 
	 * @param netinaddr
	 *            the netinaddr to set
	 */
	public void setNetinaddr(String netinaddr) {
		this.netinaddr = netinaddr;
	}

	/**
	 * 获取外网地址.
	 * 
	 * @return 外网地址
	 */
	public String getNetoutaddr() {
		return netoutaddr;
	}

	/**
	 * 设置外网地址.
	 * 
	 * @param netoutaddr
	 *            the netoutaddr to set
	 */
	public void setNetoutaddr(String netoutaddr) {
		this.netoutaddr = netoutaddr;
	}

	/**
	 * 获取是否管理标识.
	 * 
	 * @return 是否管理标识
	 */
	public String getAdmin() {
		return admin;
	}

	/**
	 * 设置管理标识.
	 * 
	 * @param admin
	 *            the admin to set
	 */
	public void setAdmin(String admin) {
		this.admin = admin;
	}

	/**
	 * 获取操作.
	 * 
	 * @return 操作
	 */
	public String getOperate() {
		return operate;
	}

	/**
	 * 设置操作.
	 * 
	 * @param operate
	 *            the operate to set
	 */
	public void setOperate(String operate) {
		// This replaces the whole list, unlike addOperate, which merges into it.
		this.operate = operate;
	}

	/**
	 * 添加操作.
	 * 
	 * @param operate
	 *            操作
	 */
	public void addOperate(String operate) {
		// Null or empty operations are ignored.
		if (operate == null || operate.length() == 0) {
			return;
		}
		if (this.operate == null) {
			this.operate = operate;
		} else {
			// New operations go in front and duplicates are kept. Adding "edit" then "add" gives
			// "add,edit".
			this.operate = operate + "," + this.operate;
		}
	}

	/**
	 * 添加管理标识.
	 * 
	 * @param admin
	 *            管理标识
	 */
	public void addAdmin(String admin) {
		// Once the flag is "Y" it stays "Y"; later calls cannot clear it.
		if ("Y".equals(this.admin)) {
			return;
		}
		// Only "Y" is taken, so null or any other value never overwrites the current flag. Merging
		// several grants yields "Y" if any one of them grants it.
		if ("Y".equals(admin)) {
			this.admin = "Y";
		}
	}

	/**
	 * 获取名称.
	 * 
	 * @return 名称
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * 设置名称.
	 * 
	 * @param caption
	 *            the caption to set
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * 获取合法性ID.
	 * 
	 * @return 合法性ID
	 */
	public String getMenuitemid() {
		return menuitemid;
	}

	/**
	 * 设置合法性ID.
	 * 
	 * @param menuitemid
	 *            the menuitemid to set
	 */
	public void setMenuitemid(String menuitemid) {
		this.menuitemid = menuitemid;
	}

	/**
	 * 获取菜单ID.
	 * 
	 * @return 菜单ID
	 */
	public String getMenuid() {
		return menuid;
	}

	/**
	 * 设置菜单ID.
	 * 
	 * @param menuid
	 *            the menuid to set
	 */
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	/**
	 * 获取显示类型.
	 * 
	 * @return 显示类型
	 */
	public String getShowtype() {
		return showtype;
	}

	/**
	 * 设置显示类型.
	 * 
	 * @param showtype
	 *            the showtype to set
	 */
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	/**
	 * 获取页面属性.
	 * 
	 * @return 页面属性
	 */
	public String getPagetype() {
		return pagetype;
	}

	/**
	 * 设置页面属性.
	 * 
	 * @param pagetype
	 *            the pagetype to set
	 */
	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	/**
	 * 获取JS函数名.
	 * 
	 * @return JS的函数名
	 */
	public String getJsfunction() {
		return jsfunction;
	}

	/**
	 * 设置JS函数名.
	 * 
	 * @param jsfunction
	 *            the jsfunction to set
	 */
	public void setJsfunction(String jsfunction) {
		this.jsfunction = jsfunction;
	}

	/**
	 * 获取引用对象ID.
	 * 
	 * @return 引用对象ID
	 */
	public String getObjectid() {
		return objectid;
	}

	/**
	 * 设置引用对象ID.
	 * 
	 * @param objectid
	 *            the objectid to set
	 */
	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	/**
	 * 获取图标文件.
	 * 
	 * @return 图标文件名
	 */
	public String getIconfile() {
		return iconfile;
	}

	/**
	 * 设置图标文件.
	 * 
	 * @param iconfile
	 *            the iconfile to set
	 */
	public void setIconfile(String iconfile) {
		this.iconfile = iconfile;
	}

	/**
	 * 获取显示顺序.
	 * 
	 * @return 显示顺序
	 */
	public Float getShoworder() {
		return showorder;
	}

	/**
	 * 设置显示顺序.
	 * 
	 * @param showorder
	 *            the showorder to set
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	/**
	 * 获取角色ID.
	 * 
	 * @return 角色ID
	 */
	public String getRoleid() {
		return roleid;
	}

	/**
	 * 设置角色ID.
	 * 
	 * @param roleid
	 *            the roleid to set
	 */
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	/**
	 * 获取用户ID.
	 * 
	 * @return 用户ID
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * 设置用户ID.
	 * 
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 获取说明.
	 * 
	 * @return 说明
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * 设置说明.
	 * 
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
}
