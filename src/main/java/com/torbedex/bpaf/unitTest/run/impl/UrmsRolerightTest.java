/*
 * Runs six checks in a fixed order against the UrmsAdaptor taken from SpringHelper. Each check
 * appends one status line to a shared buffer, and any failed or throwing check clears a single
 * result flag. Steps 3 and 4, and steps 5 and 6, are create-then-delete pairs. Each delete step
 * reuses the ids from the step before it, so the steps must keep this order. The collected text is
 * stored through setResultValue before the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmRoleRight;

public class UrmsRolerightTest extends TestAdaptor<String> {
	
	/**
	 * Assigned at the start of validate, so it is null until validate runs.
	 */
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/**
	 * Returns true only if all six checks pass. Each check catches only RuntimeException, so a
	 * failure in one does not skip the ones after it, while checked exceptions leave the method.
	 */
	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// StringBuffer.append(char[]) adds both characters, so every status line ends with CRLF.
		char[] enter = {'\r', '\n'};
		//初始化数据
		String roleIdInit = "98b8d262c5f2018fb8e9bcce7bfea318";
		String menuitemIdInit = "9413D78396F109CBA2F01F306A2BE109";
		String userIdInit = "a8b051e593794dec8bd2568f308b846c";
		String sysCodeInit = "URMS";
		UmRoleRight roleRight = null;
		
		//1、查询角色权限
		try {
			// This check depends on records with these fixed ids already existing, and a null
			// result counts as failure.
			roleRight = urmsAdaptor.findRoleRight(sysCodeInit, roleIdInit, menuitemIdInit);
			if (roleRight != null) {
				msg.append("findRoleRight(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("findRoleRight(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findRoleRight(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//2、检测用户是否有打开指向的连接地址的权限
		try {
			boolean check = urmsAdaptor.checkOpenURL(userIdInit,menuitemIdInit);
			if (check) {
				msg.append("checkOpenURL(String, String)接口检测用户是否有打开指向的连接地址的权限成功。").append(enter);
			} else {
				msg.append("checkOpenURL(String, String)接口检测用户是否有打开指向的连接地址的权限失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("checkOpenURL(String, String)接口检测用户是否有打开指向的连接地址的权限异常。").append(enter);
			result = false;
		}
		
		//3、创建角色权限
		roleRight = this.createRoleRight(sysCodeInit);
		// The id is read before the create call so that steps 3 and 4 can look the record up by
		// the same value.
		String roleRightId = roleRight.getRolerightid();
		try {
			urmsAdaptor.createRoleRight(roleRight);
			// One id serves as both role id and menu item id, because createRoleRight puts the
			// same GUID in both fields.
			roleRight = urmsAdaptor.findRoleRight(sysCodeInit, roleRightId, roleRightId);
			if (roleRight != null) {
				msg.append("createRoleRight(UmRoleRight)接口创建角色权限成功。").append(enter);
			} else {
				msg.append("createRoleRight(UmRoleRight)接口创建角色权限失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createRoleRight(UmRoleRight)接口创建角色权限异常。").append(enter);
			result = false;
		}
		
		//4、删除角色权限
		try {
			// This deletes whatever object the step 3 lookup left in roleRight.
			urmsAdaptor.deleteRoleRight(roleRight);
			roleRight = urmsAdaptor.findRoleRight(sysCodeInit, roleRightId, roleRightId);
			if (roleRight == null) {
				msg.append("deleteRoleRight(UmRoleRight)接口删除角色权限成功。").append(enter);
			} else {
				msg.append("deleteRoleRight(UmRoleRight)接口删除角色权限失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteRoleRight(UmRoleRight)接口删除角色权限异常。").append(enter);
			result = false;
		}
		
		//5、创建角色权限
		String roleId = GuidHelper.genRandomGUID();
		// This substring sits outside any try block, so a GUID shorter than five characters would
		// throw out of validate.
		String sysCode = roleId.substring(0, 5);
		try {
			// The four id arguments all get roleId, which is why the lookup below can pass roleId
			// as both role id and menu item id.
			urmsAdaptor.createRoleRights(sysCode, roleId, roleId, roleId, roleId, "BGS;BBM", "Y");
			roleRight = urmsAdaptor.findRoleRight(sysCode, roleId, roleId);
			if (roleRight != null) {
				msg.append("createRoleRights(String, String, String, String, String, String, String)接口创建角色权限成功。").append(enter);
			} else {
				msg.append("createRoleRights(String, String, String, String, String, String, String)接口创建角色权限失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createRoleRights(String, String, String, String, String, String, String)接口创建角色权限异常。").append(enter);
			result = false;
		}
		
		//6、删除角色权限
		try {
			// This deletes by system code and role id instead of by object.
			urmsAdaptor.deleteRoleRight(sysCode, roleId);
			// Targets the rows created in step 5, whose role id and menu item id are both roleId.
			roleRight = urmsAdaptor.findRoleRight(sysCode, roleId, roleId);
			if (roleRight == null) {
				msg.append("deleteRoleRight(String, String)接口删除角色权限成功。").append(enter);
			} else {
				msg.append("deleteRoleRight(String, String)接口删除角色权限失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteRoleRight(String, String, String)接口删除角色权限异常。").append(enter);
			result = false;
		}
		
		// The text is stored whether or not the checks passed.
		this.setResultValue(msg.toString());
		return result;
	}

	/**
	 * Puts one fresh GUID in the role-right, menu, role and menu-item id fields, so a lookup needs
	 * only that one value.
	 */
	private UmRoleRight createRoleRight(String sysCode) {
		String roleRightId = GuidHelper.genRandomGUID();
		UmRoleRight roleRight = new UmRoleRight();
		roleRight.setRolerightid(roleRightId);
		roleRight.setMenuid(roleRightId);
		roleRight.setSyscode(sysCode);
		roleRight.setRoleid(roleRightId);
		roleRight.setMenuitemid(roleRightId);
		return roleRight;
	}
	
}
