/*
 * Runs the adaptor's role operations, obtained from Spring, against a live store and builds a text
 * report with one line per operation. Each call sits in its own try block and appends a success,
 * failure or exception line, each ending in CR LF. Some checks depend on a preset role, a preset
 * user and the URMS system code already existing. Others use data made during the run. A role
 * created early provides roleId for the update, user-role, multi-id query and deletion checks. The
 * first service user found feeds the permission checks.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUserRole;

import java.util.List;

/**
 * 角色相关接口
 */
public class UrmsRoleTest extends TestAdaptor<String> {

	/**
	 * Assigned from SpringHelper at the start of validate; every operation under test goes through
	 * it.
	 */
	UrmsAdaptor urmsAdaptor;

	/**
	 * Reports the adaptor type whose operations validate exercises.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/**
	 * result starts true and is only ever set to false, so one failed check makes the method
	 * return false. Only RuntimeException is caught per block, and any other exception leaves the
	 * method before the report is stored.
	 */
	public boolean validate() throws Exception {
		this.urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return then line feed, appended after every report line so each entry sits on
		// its own line.
		char[] enter = { (char) 13, (char) 10 };

		// 预置角色id
		String roleIdInit = "6bd156b9c2301ec4b0fbfe44ce9a08f3";
		// 预置用户id
		String userIdInit = "06711552315C7F995BC1DD08B6222D20";
		// Code and name share one preset value; the code drives findRoleByRolecode and the name
		// filters the paged role queries further down.
		String roleCodeInit = "roletest";
		String roleNameInit = "roletest";
		// 预置管理子系统编号
		String sysCodeInit = "URMS";
		// These locals are reused by later blocks, each overwriting the result of the one before.
		UmRole role = null;
		Pagelet page = null;
		List list = null;

		try {
			// 关于findRoleById接口，首先利用预置的角色id来查询
			role = this.urmsAdaptor.findRoleById(roleIdInit);
			if (role != null) {
				msg.append("findRoleById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findRoleById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findRoleById(String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 利用角色代码进行查询
			role = this.urmsAdaptor.findRoleByRolecode(roleCodeInit);
			if (role != null) {
				msg.append("findRoleByRolecode(String)接口查询成功。").append(enter);
			} else {
				msg.append("findRoleByRolecode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findRoleByRolecode(String)接口查询异常。").append(enter);
			result = false;
		}

		// 创建一个角色，利用接口进行保存，同时保留角色的主键
		role = createRole();

		// The id is kept apart because role is reassigned to lookup results below, while later
		// blocks still need the new role's id.
		String roleId = role.getRoleid();

		// Creation counts as successful only if a fresh lookup by the saved id returns a role.
		try {
			// 保存角色
			this.urmsAdaptor.createRole(role);

			// 查询角色
			role = this.urmsAdaptor.findRoleById(roleId);
			if (role != null) {
				msg.append("createRole(UmRole)接口创建角色成功。").append(enter);
			} else {
				msg.append("createRole(UmRole)接口创建角色失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createRole(UmRole)接口创建角色。").append(enter);
			result = false;
		}

		// If the preset role is absent, role is null and setMemo throws a NullPointerException,
		// which lands in the catch as an exception line.
		try {
			// 修改角色
			role = this.urmsAdaptor.findRoleById(roleIdInit);
			// The memo is set to the new role's random id, so a match after reloading shows this
			// update was stored rather than an older memo.
			role.setMemo(roleId);
			this.urmsAdaptor.updateRole(role);

			// 查询角色
			role = this.urmsAdaptor.findRoleById(roleIdInit);

			// 验证是否修改成功
			if (role != null && roleId.equals(role.getMemo())) {
				msg.append("updateRole(UmRole)接口修改角色成功。").append(enter);
			} else {
				msg.append("updateRole(UmRole)接口修改角色失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateRole(UmRole)接口修改角色异常。").append(enter);
			result = false;
		}

		try {
			// 创建角色用户
			String[] userIds = { GuidHelper.genRandomGUID(),
					GuidHelper.genRandomGUID() };
			// Links two freshly generated user ids to the new role; only the second is looked up,
			// and its role ids must equal roleId exactly.
			this.urmsAdaptor.createRoleUsers(roleId, userIds);

			// 利用角色用户id进行查询
			UmUserRole ur = this.urmsAdaptor.findUserRoleById(userIds[1]);

			// 验证是否创建成功
			if (ur != null && roleId.equals(ur.getRoleids())) {
				msg.append("createRoleUsers(String, String[])接口创建角色用户成功。").append(
						enter);
			} else {
				msg.append("createRoleUsers(String, String[])接口创建角色用户失败。").append(
						enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createRoleUsers(String, String[])接口创建角色用户异常。").append(
					enter);
			result = false;
		}

		// 修改角色用户
		String[] userIdsUpdate = { GuidHelper.genRandomGUID(),
				GuidHelper.genRandomGUID() };
		// userIdsUpdate is declared outside this block because the delete block below removes
		// these same users.
		try {
			// 修改角色用户
			this.urmsAdaptor.updateRoleUsers(roleId, userIdsUpdate);

			// 利用角色用户id查询
			UmUserRole ur = this.urmsAdaptor.findUserRoleById(userIdsUpdate[1]);

			// 验证是否修改成功
			if (ur != null && roleId.equals(ur.getRoleids())) {
				msg.append("updateRoleUsers(String, String[])接口修改角色用户成功。").append(
						enter);
			} else {
				msg.append("updateRoleUsers(String, String[])接口修改角色用户失败。").append(
						enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateRoleUsers(String, String[])接口修改角色用户异常。").append(
					enter);
			result = false;
		}

		// Success here is the absence of the second updated user's record after deletion.
		try {
			// 刪除角色用户
			this.urmsAdaptor.deleteRoleUsers(roleId, userIdsUpdate);

			// 利用角色用户id查询
			UmUserRole ur = this.urmsAdaptor.findUserRoleById(userIdsUpdate[1]);

			// 验证是否删除成功
			if (ur == null) {
				msg.append("deleteRoleUsers(String, String[])接口删除角色用户成功。").append(
						enter);
			} else {
				msg.append("deleteRoleUsers(String, String[])接口删除角色用户失败。").append(
						enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteRoleUsers(String, String[])接口删除角色用户异常。").append(
					enter);
			result = false;
		}

		// A page passes only when it is non-null with a non-null, non-empty page list; the same
		// test is used by all the paged checks below.
		try {
			// 查询所有角色
			page = this.urmsAdaptor.listAllRoles();
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("listAllRoles()接口查询成功。").append(enter);
			} else {
				msg.append("listAllRoles()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllRoles()接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 查询多个角色
			page = this.urmsAdaptor.queryRoles(roleIdInit + "," + roleId);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoles(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryRoles(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRoles(String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 查询多个角色
			page = this.urmsAdaptor.queryRoles(sysCodeInit, roleNameInit, 1, 1);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoles(String, String, int, int)接口查询成功。").append(
						enter);
			} else {
				msg.append("queryRoles(String, String, int, int)接口查询失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRoles(String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 获取管理子系统编号下的所有角色
			list = this.urmsAdaptor.queryRolesBySyscode("URMS");
			if (list != null && list.size() > 0) {
				msg.append("queryRolesBySyscode(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryRolesBySyscode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRolesBySyscode(String)接口查询异常。").append(enter);
			result = false;
		}

		// In this block an exception only prints the stack trace and clears result, so no report
		// line is added for it.
		try {
			// 根据角色id获取关联的用户
			page = this.urmsAdaptor.queryRoleUsers(roleIdInit);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoleUsers(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryRoleUsers(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false;
		}

		// Needs the preset role and preset user to be linked for the page to be non-empty.
		try {
			// 根据角色id和用户id获取关联的用户
			page = this.urmsAdaptor.queryRoleUsers(roleIdInit, userIdInit);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoleUsers(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryRoleUsers(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRoleUsers(String, String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 根据角色id分页查询关联的用户
			page = this.urmsAdaptor.queryRoleUsers(roleIdInit, 1, 1);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoleUsers(String, int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryRoleUsers(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRoleUsers(String, int, int)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 根据角色id和用户id分页查询关联的用户
			page = this.urmsAdaptor.queryRoleUsers(roleIdInit, userIdInit, 1, 1);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryRoleUsers(String, String, int, int)接口查询成功")
						.append(enter);
			} else {
				msg.append("queryRoleUsers(String, String, int, int)接口查询失败")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRoleUsers(String, String, int, int)接口查询异常").append(
					enter);
			result = false;
		}

		// If this lookup throws or returns no user, the failure is recorded and each check below
		// records an exception. The first user on page 1 is the subject of every check below.
		UmSpuser spuser = null;
		try {
			page = this.urmsAdaptor.querySpusers(1, 1);
			// A null page, an empty page list or an element that is not a UmSpuser throws a
			// RuntimeException, which this catch records.
			spuser = (UmSpuser) page.getPageList()[0];
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySpusers(int, int)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 根据用户id查询拥有管理权限的角色
			page = this.urmsAdaptor.queryAdminRoles(spuser.getSpuserid());
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryAdminRoles(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryAdminRoles(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAdminRoles(String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// 根据用户id查询拥有查看权限的角色
			page = this.urmsAdaptor.queryViewRoles(spuser.getSpuserid());
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryViewRoles(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryViewRoles(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryViewRoles(String)接口查询异常。").append(enter);
			result = false;
		}

		// Adds the URMS system code, the preset role name and 1, 1 as filters to the plain
		// view-role lookup above.
		try {
			// 根据用户id查询拥有查看权限的角色
			page = this.urmsAdaptor.queryViewRoles(spuser.getSpuserid(),
					"URMS", roleNameInit, 1, 1);
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg
						.append(
								"queryViewRoles(String, String, String, int, int)接口查询成功。")
						.append(enter);
			} else {
				msg
						.append(
								"queryViewRoles(String, String, String, int, int)接口查询失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append(
					"queryViewRoles(String, String, String, int, int)接口查询异常。")
					.append(enter);
			result = false;
		}

		try {
			// 根据用户id查询拥有编辑权限的角色
			page = this.urmsAdaptor.queryEditRoles(spuser.getSpuserid());
			if (page != null && page.getPageList() != null
					&& page.getPageList().length > 0) {
				msg.append("queryEditRoles(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryEditRoles(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryEditRoles(String)接口查询异常。").append(enter);
			result = false;
		}

		// The permission checks use the preset role, not the created one, so they pass only if the
		// first service user holds that permission on the preset role.
		try {
			// 根据用户id和角色id查询用户是否有查看角色的权限
			boolean check = this.urmsAdaptor.checkViewRole(spuser.getSpuserid(),
					roleIdInit);

			// 验证是否成功
			if (check) {
				msg.append("checkViewRole(String, String)接口检查用户是否有查看角色的权限成功。")
						.append(enter);
			} else {
				msg.append("checkViewRole(String, String)接口检查用户是否有查看角色的权限失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("checkViewRole(String, String)接口检查用户是否有查看角色的权限异常。")
					.append(enter);
			result = false;
		}

		try {
			// 根据用户id和角色id查询用户是否有编辑角色的权限
			boolean check = this.urmsAdaptor.checkEditRole(spuser.getSpuserid(),
					roleIdInit);

			// 验证是否成功
			if (check) {
				msg.append("checkEditRole(String, String)接口检查用户是否有编辑角色的权限成功。")
						.append(enter);
			} else {
				msg.append("checkEditRole(String, String)接口检查用户是否有编辑角色的权限失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("checkEditRole(String, String)接口检查用户是否有编辑角色的权限异常。")
					.append(enter);
			result = false;
		}

		try {
			// 根据用户id和角色id查询用户是否有删除角色的权限
			boolean check = this.urmsAdaptor.checkDelRole(spuser.getSpuserid(),
					roleIdInit);

			// 验证是否成功
			if (check) {
				msg.append("checkDelRole(String, String)接口检查用户是否有删除角色的权限成功。")
						.append(enter);
			} else {
				msg.append("checkDelRole(String, String)接口检查用户是否有删除角色的权限失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("checkDelRole(String, String)接口检查用户是否有删除角色的权限异常。")
					.append(enter);
			result = false;
		}

		// Unlike the three checks above, this one takes only the user id and no role.
		try {
			// 根据用户id查询用户是否有创建角色权限
			boolean check = this.urmsAdaptor.checkCreateRole(spuser
					.getSpuserid());

			// 验证是否成功
			if (check) {
				msg.append("checkCreateRole(String)接口检查用户是否有创建角色的权限成功。")
						.append(enter);
			} else {
				msg.append("checkCreateRole(String)接口检查用户是否有创建角色的权限失败。")
						.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("checkCreateRole(String)接口检查用户是否有创建角色的权限异常。")
					.append(enter);
			result = false;
		}

		// Runs after every other use of roleId, which removes the role created earlier; success is
		// a null lookup afterwards.
		try {
			// 根据角色id,删除角色
			this.urmsAdaptor.deleteRoleById(roleId);

			// 利用角色id查询角色
			role = this.urmsAdaptor.findRoleById(roleId);

			// 验证是否删除成功
			if (role == null) {
				msg.append("deleteRoleById(String)接口删除角色成功。").append(enter);
			} else {
				msg.append("deleteRoleById(String)接口删除角色失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteRoleById(String)接口删除角色异常。").append(enter);
			result = false;
		}

		// Builds two more unsaved roles with random ids so bulk deletion is tried on data the run
		// has just created.
		try {
			// 创建2个角色
			UmRole[] roles = { createRole(), createRole() };
			// Ids are read before saving; only the second is looked up after deleteRoles, so that
			// alone decides the outcome.
			String[] roleIds = { roles[0].getRoleid(), roles[1].getRoleid() };

			// 保存角色
			this.urmsAdaptor.createRole(roles[0]);
			this.urmsAdaptor.createRole(roles[1]);

			// 根据id数组删除角色
			this.urmsAdaptor.deleteRoles(roleIds);

			// 利用id查询角色
			role = this.urmsAdaptor.findRoleById(roleIds[1]);

			// 验证角色是否删除成功
			if (role == null) {
				msg.append("deleteRoles(String[])接口删除角色成功。").append(enter);
			} else {
				msg.append("deleteRoles(String[])接口删除角色失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteRoles(String[])接口删除角色异常。").append(enter);
			result = false;
		}
		// The full report is stored through the base class before the combined result is returned.
		setResultValue(msg.toString());
		return result;

	}

	/**
	 * 创建一个角色
	 */
	private UmRole createRole() {
		String roleId = GuidHelper.genRandomGUID();
		UmRole role = new UmRole();
		role.setRoleid(roleId);
		role.setRolecode(roleId.substring(0, 5));
		role.setRolename(roleId.substring(0, 5));
		role.setSyscode("URMS");
		return role;
	}
}
