/*
 * Stores one menu item: its own id, the owning menu id, display and page type, a script function
 * name, an object id, an icon, a caption, a URL, a parameter string, a display order, a target, an
 * optional related menu id and name, and a memo. Only menuitemid is filled at construction, from
 * GuidHelper.genRandomGUID(). Every other getter returns exactly what was set, null by default,
 * with no checks or conversions.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

public class MenuitemForm extends BaseStrutsForm {
	
	private static final long serialVersionUID = 7671003329273123437L;

	private String menuitemid;
	/**
	 * Not generated: a new item belongs to no menu until setMenuid is called, even though
	 * menuitemid already has a value.
	 */
	private String menuid;
	private String showtype;
	private String pagetype;
	private String jsfunction;
	private String objectid;
	private String iconfile;
	private String caption;
	private String url;
	private String paramap;
	/**
	 * Boxed Float, so an unset order reads back as null, not 0.
	 */
	private Float showorder;
	private String target;
	/**
	 * This id and refmenuname are stored independently; setting one never updates the other, so a
	 * caller that changes one must set the other as well.
	 */
	private String refmenuid; // 关联功能id
	private String refmenuname; // 关联功能name

	private String memo;
	
	public String getRefmenuname() {
		return refmenuname;
	}

	public void setRefmenuname(String refmenuname) {
		this.refmenuname = refmenuname;
	}

	public String getRefmenuid() {
		return refmenuid;
	}

	public void setRefmenuid(String refmenuid) {
		this.refmenuid = refmenuid;
	}

	public MenuitemForm(){
		this.menuitemid=GuidHelper.genRandomGUID();
	}
	
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIconfile() {
		return iconfile;
	}

	public void setIconfile(String iconfile) {
		this.iconfile = iconfile;
	}

	public String getJsfunction() {
		return jsfunction;
	}

	public void setJsfunction(String jsfunction) {
		this.jsfunction = jsfunction;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuitemid() {
		return menuitemid;
	}

	public void setMenuitemid(String menuitemid) {
		this.menuitemid = menuitemid;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getPagetype() {
		return pagetype;
	}

	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	public String getParamap() {
		return paramap;
	}

	public void setParamap(String paramap) {
		this.paramap = paramap;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}	
	
}
