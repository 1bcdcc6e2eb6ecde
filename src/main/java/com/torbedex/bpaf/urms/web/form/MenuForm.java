/*
 * Holds one menu definition: identity, system and app type codes, display style and icons, the
 * target URL and frame, status, parent link, in and out parameters, an optional link to a process,
 * and arrays for child menus and menu item ids. The constructor fills menuid from
 * GuidHelper.genRandomGUID(), children starts as a five-slot array, and every other property keeps
 * its Java default until set. Getters hand back the stored objects directly, so an array read from
 * the form can be changed in place.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.urms.core.model.UmMenu;

public class MenuForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 7671003329273123437L;

	/**
	 * Kept apart from children: setting size does not resize the array, and replacing children
	 * does not update size.
	 */
	private int size;
	private String menuid;
	private String menucode;
	private String syscode;
	private String menuname;
	private String showtype; // 展示样式：文字模式、文字 + 小图标模式、大图标模式
	private String refurl;   // 关联功能URL
	private String status;
	private String parentid;
	private String smallicon;
	private String bigicon;
	private String apptype;
	private Float showorder;
	private String target;
	/**
	 * Five slots, each null, exist before any setter runs, so getChildren on a fresh form returns
	 * an array of length 5 rather than null, and an index of 5 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private UmMenu[] children=new UmMenu[5];
	private String paramin;
	private String paramout;
	private String refsys;    // 关联流程对应的系统编码
	private String processid; // 关联流程编号
	
	public String getParamin() {
		return paramin;
	}
	/**
	 * Reads menutype, which is declared further down the class; instance fields can be used in
	 * methods regardless of their position.
	 */
	public String getMenutype() {
		return menutype;
	}

	public void setMenutype(String menutype) {
		this.menutype = menutype;
	}

	public void setParamin(String paramin) {
		this.paramin = paramin;
	}

	public String getParamout() {
		return paramout;
	}

	public void setParamout(String paramout) {
		this.paramout = paramout;
	}

	/**
	 * Null until setMenuitemid runs; nothing ties its length to children.
	 */
	private String[] menuitemid;
	private String menutype; // 1运行菜单 2管理菜单

	public MenuForm(){
		this.menuid=GuidHelper.genRandomGUID();		
	}
	
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	
	public String getBigicon() {
		return bigicon;
	}

	public void setBigicon(String bigicon) {
		this.bigicon = bigicon;
	}
	
	public UmMenu[] getChildren() {
		return children;
	}

	/**
	 * Replaces the array outright and accepts null, after which getChildren returns null instead
	 * of the five-slot default.
	 */
	public void setChildren(UmMenu[] children) {
		this.children = children;
	}

	public String getMenucode() {
		return menucode;
	}

	public void setMenucode(String menucode) {
		this.menucode = menucode;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}
	
	public String getParentid() {
		return parentid;
	}
	
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getRefurl() {
		return refurl;
	}

	public void setRefurl(String refurl) {
		this.refurl = refurl;
	}

	public Float getShoworder() {
		return showorder;
	}

	public void setShoworder(Float showorder) {
		this.showorder = showorder;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSmallicon() {
		return smallicon;
	}

	public void setSmallicon(String smallicon) {
		this.smallicon = smallicon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String[] getMenuitemid() {
		return menuitemid;
	}

	public void setMenuitemid(String[] menuitemid) {
		this.menuitemid = menuitemid;
	}

	/**
	 * @return the processid
	 */
	public String getProcessid() {
		return processid;
	}

	/**
	 * @param processid the processid to set
	 */
	public void setProcessid(String processid) {
		this.processid = processid;
	}

	/**
	 * @return the refsys
	 */
	public String getRefsys() {
		return refsys;
	}

	/**
	 * @param refsys the refsys to set
	 */
	public void setRefsys(String refsys) {
		this.refsys = refsys;
	}
}
