/*
 * Holds one role right, linking a role and a system to a menu, a menu item, an operation and an
 * administrable flag. It also has plural string fields (menuids, menuids1, menuitemids, admins,
 * operates) alongside the single-value ones. All accessors store or return fields unchanged, so
 * any relation between the single and plural values is up to callers.
 */
package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.bpaf.common.helper.GuidHelper;

//UmRoleRight

public class RoleRightForm extends BaseStrutsForm
{
	private static final long serialVersionUID = 1964707193653884583L;
	
	public String getAdmins() {
		return admins;
	}

	public void setAdmins(String admins) {
		this.admins = admins;
	}

	public String getMenuids() {
		return menuids;
	}

	public void setMenuids(String menuids) {
		this.menuids = menuids;
	}

	public String getMenuids1() {
		return menuids1;
	}

	public void setMenuids1(String menuids1) {
		this.menuids1 = menuids1;
	}

	public String getMenuitemids() {
		return menuitemids;
	}

	public void setMenuitemids(String menuitemids) {
		this.menuitemids = menuitemids;
	}

	public String getOperates() {
		return operates;
	}

	public void setOperates(String operates) {
		this.operates = operates;
	}

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	/**
	 * Given the value of GuidHelper.genRandomGUID() when the form is built; setRolerightid
	 * replaces it.
	 */
	private String rolerightid = GuidHelper.genRandomGUID(); // RoleRightId

	private String syscode; // 系统代码

	private String roleid; // 角色Id

	private String menuitemid; // 菜单项Id

	private String administrable; // 是否可管理

	private String operate; // 操作

	private String menuid; // 菜单Id
	
	/**
	 * Each plural field is one String with no parsing here, so whatever fills it decides the
	 * separator format and the number of entries. menuids1 is kept apart from menuids, and this
	 * class has no link between the two.
	 */
	private String menuids;
	private String menuids1;
	private String menuitemids;
	private String admins;
	private String operates;

	public String getAdministrable()
	{
		return administrable;
	}

	public void setAdministrable(String administrable)
	{
		this.administrable = administrable;
	}

	public String getMenuitemid()
	{
		return menuitemid;
	}

	public void setMenuitemid(String menuitemid)
	{
		this.menuitemid = menuitemid;
	}

	public String getRoleid()
	{
		return roleid;
	}

	public void setRoleid(String roleid)
	{
		this.roleid = roleid;
	}

	public String getRolerightid()
	{
		return rolerightid;
	}

	public void setRolerightid(String rolerightid)
	{
		this.rolerightid = rolerightid;
	}

	public String getSyscode()
	{
		return syscode;
	}

	public void setSyscode(String syscode)
	{
		this.syscode = syscode;
	}

	public String getOperate()
	{
		return operate;
	}

	public void setOperate(String operate)
	{
		this.operate = operate;
	}

}
