package com.torbedex.urms.core.model;

import java.io.Serializable;

/**
 * 菜单对象. <br/>
 */
public class UmMenu implements Serializable {

	/**
	 * Keep this value fixed so serialized menus stay readable.
	 */
	private static final long serialVersionUID = 30015016L;

	/**
	 * This is the number of filled slots in children. The array may be longer, with null slots
	 * after this count.
	 */
	private int size;

	/**
	 * This is the number of filled slots in menuitems, kept the same way as size.
	 */
	private int sizeitem;

	// 菜单ID
	private String menuid;

	// 叶子节点
	private String leaf;

	// 菜单编号
	private String menucode;

	// 系统代码
	private String syscode;

	// 菜单名称
	private String menuname;

	// 显示类型
	private String showtype;

	// 引用地址
	private String refurl;

	// 父节点ID
	private String parentid;

	// 父节点IDS
	private String parentids;

	// 小图标
	private String smallicon;

	// 大图标
	private String bigicon;

	// 应用类型
	private String apptype;

	// 显示顺序
	private Float showorder;

	// 目标
	private String target;

	// 下级菜单列表
	private UmMenu[] children = new UmMenu[0];

	// 下级菜单合法性列表
	private UmMenuitem[] menuitems = new UmMenuitem[0];

	// 流程引用
	private String processid;

	// 应用系统的标识
	private String refsys;

	// 输入参数
	private String paramin;

	// 返回参数
	private String paramout;

	// 菜单合法性控制
	private String menutype;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * 获取子菜单个数.
	 * 
	 * @return 子菜单个数
	 */
	public int size() {
		return size;
	}

	/**
	 * 获取子菜单合法性个数.
	 * 
	 * @return 子菜单合法性个数
	 */
	public int sizeItem() {
		return sizeitem;
	}

	/**
	 * 获取子菜单.
	 * 
	 * @return 子菜单
	 */
	public UmMenu[] getChildren() {
		return children;
	}

	/**
	 * 设置子菜单.
	 * 
	 * @param children
	 *            子菜单
	 */
	public void setChildren(UmMenu[] children) {
		// The caller's array is stored and size is not reset. Later addChild calls write into this
		// array while it has room.
		this.children = children;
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
	 *            菜单ID
	 */
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	/**
	 * 获取系统代码.
	 * 
	 * @return 系统代码
	 */
	public String getSyscode() {
		return syscode;
	}

	/**
	 * 设置系统代码.
	 * 
	 * @param syscode
	 *            系统代码
	 */
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	/**
	 * 获取菜单名称.
	 * 
	 * @return 菜单名称
	 */
	public String getMenuname() {
		return menuname;
	}

	/**
	 * 设置菜单名称.
	 * 
	 * @param menuname
	 *            菜单名称
	 */
	public void setMenuname(String menuname) {
		this.menuname = menuname;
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
	 *            显示类型
	 */
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	/**
	 * 获取引用地址.
	 * 
	 * @return 引用地址
	 */
	public String getRefurl() {
		return refurl;
	}

	/**
	 * 设置引用地址.
	 * 
	 * @param refurl
	 *            引用地址
	 */
	public void setRefurl(String refurl) {
		this.refurl = refurl;
	}

	/**
	 * 获取父节点id.
	 * 
	 * @return 父节点id
	 */
	public String getParentid() {
		return parentid;
	}

	/**
	 * 设置父节点id.
	 * 
	 * @param parentid
	 *            父节点id
	 */
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	/**
	 * 获取小图标.
	 * 
	 * @return 小图标
	 */
	public String getSmallicon() {
		return smallicon;
	}

	/**
	 * 设置小图标.
	 * 
	 * @param smallicon
	 *            小图标
	 */
	public void setSmallicon(String smallicon) {
		this.smallicon = smallicon;
	}

	/**
	 * 获取大图标.
	 * 
	 * @return 大图标
	 */
	public String getBigicon() {
		return bigicon;
	}

	/**
	 * 设置大图标.
	 * 
	 * @param bigicon
	 *            大图标
	 */
	public void setBigicon(String bigicon) {
		this.bigicon = bigicon;
	}

	/**
	 * 获取应用类型.
	 * 
	 * @return 应用类型
	 */
	public String getApptype() {
		return apptype;
	}

	/**
	 * 设置应用类型.
	 * 
	 * @param apptype
	 *            应用类型
	 */
	public void setApptype(String apptype) {
		this.apptype = apptype;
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
	 *            显示顺序
	 */
	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	/**
	 * 添加子菜单.
	 * 
	 * @param o
	 *            子菜单
	 * @return true/false
	 */
	public boolean addChild(UmMenu o) {
		// Always returns true. children[0..size) stay filled in the order the children were added.
		ensureCapacity(size + 1);
		children[size++] = o;
		return true;
	}

	/**
	 * 确保长度.
	 * 
	 * @param minCapacity
	 *            最小长度
	 */
	public void ensureCapacity(int minCapacity) {
		int oldCapacity = children.length;
		if (minCapacity > oldCapacity) {
			Object[] oldData = children;
			// Capacity grows by half plus one: 0 -> 1, 1 -> 2, 2 -> 4, 4 -> 7, 10 -> 16. A larger
			// request wins.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			children = new UmMenu[newCapacity];
			// Only the first size entries are copied; nothing past size is carried over.
			System.arraycopy(oldData, 0, children, 0, size);
		}
	}

	/**
	 * 按实际个数收缩子菜单数组.
	 */
	public void curtate() {
		// With no children the array is left as it is, which for a new menu is the empty array.
		if (size == 0) {
			return;
		}
		Object[] oldData = children;
		// This drops the null tail so getChildren returns exactly size entries. menuitems has no
		// such trim, so readers must stop at sizeItem().
		children = new UmMenu[size];
		System.arraycopy(oldData, 0, children, 0, size);
	}

	/**
	 * 添加子菜单合法性.
	 * 
	 * @param o
	 *            子菜单合法性
	 * @return true/false
	 */
	public boolean addItems(UmMenuitem o) {
		ensureCapacity1(sizeitem + 1);
		menuitems[sizeitem++] = o;
		return true;
	}

	/**
	 * 确保长度.
	 * 
	 * @param minCapacity
	 *            the mincapacity
	 */
	public void ensureCapacity1(int minCapacity) {
		int oldCapacity = menuitems.length;
		if (minCapacity > oldCapacity) {
			Object[] oldData = menuitems;
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			menuitems = new UmMenuitem[newCapacity];
			System.arraycopy(oldData, 0, menuitems, 0, sizeitem);
		}
	}

	/**
	 * 获取菜单编号.
	 * 
	 * @return 菜单编号
	 */
	public String getMenucode() {
		return menucode;
	}

	/**
	 * 设置菜单编号.
	 * 
	 * @param menucode
	 *            the menucode to set
	 */
	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	/**
	 * 获取父节点IDS.
	 * 
	 * @return 父节点IDS
	 */
	public String getParentids() {
		return parentids;
	}

	/**
	 * 设置父节点IDS.
	 * 
	 * @param parentids
	 *            父节点IDS
	 */
	public void setParentids(String parentids) {
		this.parentids = parentids;
	}

	/**
	 * 获取子菜单合法性.
	 * 
	 * @return 子菜单合法性
	 */
	public UmMenuitem[] getMenuitems() {
		return menuitems;
	}

	/**
	 * 设置子菜单合法性.
	 * 
	 * @param menuitems
	 *            the menuitems to set
	 */
	public void setMenuitems(UmMenuitem[] menuitems) {
		// Like setChildren, this does not reset sizeitem.
		this.menuitems = menuitems;
	}

	/**
	 * 获取叶子.
	 * 
	 * @return 叶子
	 */
	public String getLeaf() {
		return leaf;
	}

	/**
	 * 设置叶子.
	 * 
	 * @param leaf
	 *            叶子节点
	 */
	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	/**
	 * 获取菜单个数.
	 * 
	 * @return 菜单个数
	 */
	public int getSize() {
		return size;
	}

	/**
	 * 设置菜单个数.
	 * 
	 * @param size
	 *            菜单个数
	 */
	public void setSize(int size) {
		// Only the counter changes; the array is neither resized nor cleared.
		this.size = size;
	}

	/**
	 * 获取菜单合法性个数.
	 * 
	 * @return 菜单合法性个数
	 */
	public int getSizeitem() {
		return sizeitem;
	}

	/**
	 * 获取流程引用ID.
	 * 
	 * @return 流程引用ID
	 */
	public String getProcessid() {
		return processid;
	}

	/**
	 * 设置流程引用ID.
	 * 
	 * @param processid
	 *            流程引用ID
	 */
	public void setProcessid(String processid) {
		this.processid = processid;
	}

	/**
	 * 获取应用系统标识.
	 * 
	 * @return 应用系统标识
	 */
	public String getRefsys() {
		return refsys;
	}

	/**
	 * 设置应用系统标识.
	 * 
	 * @param refsys
	 *            应用系统标识
	 */
	public void setRefsys(String refsys) {
		this.refsys = refsys;
	}

	/**
	 * 获取输入参数.
	 * 
	 * @return 输入参数
	 */
	public String getParamin() {
		return paramin;
	}

	/**
	 * 设置输入参数.
	 * 
	 * @param paramin
	 *            输入参数
	 */
	public void setParamin(String paramin) {
		this.paramin = paramin;
	}

	/**
	 * 获返回参数.
	 * 
	 * @return 返回参数
	 */
	public String getParamout() {
		return paramout;
	}

	/**
	 * 设置返回参数.
	 * 
	 * @param paramout
	 *            返回参数
	 */
	public void setParamout(String paramout) {
		this.paramout = paramout;
	}

	/**
	 * @return the menutype
	 */
	public String getMenutype() {
		return menutype;
	}

	/**
	 * @param menutype
	 *            the menutype to set
	 */
	public void setMenutype(String menutype) {
		this.menutype = menutype;
	}

	/**
	 * 设置菜单合法性个数.
	 * 
	 * @param sizeitem 菜单合法性个数
	 */
	public void setSizeitem(int sizeitem) {
		this.sizeitem = sizeitem;
	}

	
}
