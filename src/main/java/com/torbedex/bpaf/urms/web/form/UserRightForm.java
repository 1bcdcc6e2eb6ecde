/*
 * Struts form carrying the inputs for a user-rights record: the user, role ids as one string,
 * organisation type and range, the right's own id, system code, menu and menu item ids, an admin
 * value, and an array of item ids. Every member is a plain field with a getter and setter, with no
 * validation, defaults or derived values.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

public class UserRightForm extends BaseStrutsForm {
	private static final long serialVersionUID = 7671003329273123437L;

	private String userid;
	private String roleids;
	private String orgtype;
	private String orgrange;
	private String userrightid;
	
	private String syscode;
	private String menuid;
	private String menuitemid;
	private String admin;
	/**
	 * The setter keeps the caller's array reference and the getter returns that same reference, so
	 * changes made to the array after setting are visible through this form.
	 */
	private String []itemIdArray;
	
	public String[] getItemIdArray() {
		return itemIdArray;
	}


	public void setItemIdArray(String[] itemIdArray) {
		this.itemIdArray = itemIdArray;
	}


	public String getUserid() {
		return userid;
	}

	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	public String getOrgtype() {
		return orgtype;
	}

	
	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	
	public String getRoleids() {
		return roleids;
	}

	
	public void setRoleids(String roleids) {
		this.roleids = roleids;
	}

	public String getOrgrange() {
		return orgrange;
	}

	
	public void setOrgrange(String orgrange) {
		this.orgrange = orgrange;
	}
	
	public String getMenuitemid() {
		return menuitemid;
	}

	
	public void setMenuitemid(String menuitemid) {
		this.menuitemid = menuitemid;
	}
	

	public String getSyscode() {
		return syscode;
	}

	
	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	
	public String getUserrightid() {
		return userrightid;
	}

	
	public void setUserrightid(String userrightid) {
		this.userrightid = userrightid;
	}


	
	
	public String getAdmin() {
		return admin;
	}


	
	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getMenuid() {
		return menuid;
	}


	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

}
