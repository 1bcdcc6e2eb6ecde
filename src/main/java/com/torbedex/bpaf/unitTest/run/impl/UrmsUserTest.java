/*
 * Runs one fixed sequence of calls against the user-management adaptor fetched from Spring and
 * reports each call's outcome. Read-only lookups run against user, menu and system identifiers
 * that must already exist. The write checks then create, update and delete a throwaway user,
 * reading it back each time. Every check appends a success, failure or exception line to a shared
 * buffer and may clear a shared pass flag, so one failing call does not stop the later ones. The
 * buffered text becomes the test's result value and the flag is the return value.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUser;

import java.util.List;

/**
 * The String type argument matches the report text passed to setResultValue at the end of
 * validate.
 */
public class UrmsUserTest extends TestAdaptor<String> {

	/**
	 * Set at the start of validate, so it is null until validate has run.
	 */
	UrmsAdaptor urmsAdaptor;

	/**
	 * Names the adaptor type that validate exercises.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		
		return UrmsAdaptor.class;
		
	}

	/**
	 * Returns true only when no check below set result to false; every check runs even after an
	 * earlier one fails or throws.
	 */
	public boolean validate() throws Exception {

		// Fetched on each run rather than injected, so validate works outside Spring wiring.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		
		StringBuffer msg = new StringBuffer();
		
		Pagelet page = null;
		
		List list = null;
		
		UmUser user = null;
		
		// These three identifiers must name records already in the store; the lookup and menu
		// checks that use them fail otherwise.
		String menuIdInit = "0536c68d11e44f8c97d791f8c0005517";
		
		String userIdInit = "29640fb5aa9046c985b0ab9a125127be";
		
		String sysCodeInit = "URMS";
		
		// Carriage return plus line feed, appended as characters so each message ends its own
		// line.
		char[] enter = {13,10};
		
		//findUserById(String)
		try {
			user = urmsAdaptor.findUserById(userIdInit);
			if (user == null) {
				msg.append("findUserById(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("findUserById(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("findUserById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//findUser(String, String)
		try {
			// Looks up by login name and the MD5 hash of the password, so the stored password must
			// be that hash.
			user = urmsAdaptor.findUser("usertest", MD5Helper.MD5Encode("usertest"));
			if (user == null) {
				msg.append("findUser(String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("findUser(String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("findUser(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//findUserByFullName(String)
		try {
			user = urmsAdaptor.findUserByFullName("usertest");
			if (user == null) {
				msg.append("findUserByFullName(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("findUserByFullName(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("findUserByFullName(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//findUserBySapid(String)
		try {
			// The identifier is passed as is; a null answer counts as failure.
			user = urmsAdaptor.findUserBySapid("29640fb5aa9046c985b0ab9a125187be");
			if (user == null) {
				msg.append("findUserBySapid(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("findUserBySapid(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("findUserBySapid(String)接口查询异常。").append(enter);
			result = false;
		}
		
		// Fresh GUIDs give each run a user that cannot clash with earlier runs; orgId is stored as
		// the new user's parentids.
		String userId = GuidHelper.genRandomGUID();
		
		String orgId = GuidHelper.genRandomGUID();
		
		//createUser(UmUser)
		try {
			user = new UmUser();
			user.setUserid(userId);
			// The logon id is the first five characters of the GUID, so it varies per run.
			user.setLogonid(userId.substring(0, 5));
			user.setUsername("createuser");
			user.setParentids(orgId);
			urmsAdaptor.createUser(user);
			// Creation is judged only by reading the user back, not by anything createUser
			// returns.
			user = urmsAdaptor.findUserById(userId);
			if (user == null) {
				msg.append("createUser(UmUser)接口创建用户失败。").append(enter);
				result = false;
			} else {
				msg.append("createUser(UmUser)接口创建用户成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("createUser(UmUser)接口创建用户异常。").append(enter);
			result = false;
		}
		
		//updateUser(UmUser)
		try {
			// Reuses the object read back after creation; if that read gave null, this line throws
			// and the update is reported as an exception.
			user.setUsername(userId.substring(0, 6));
			urmsAdaptor.updateUser(user);
			user = urmsAdaptor.findUserById(userId);
			// The null test runs first so getUsername is never called on a missing user; the name
			// must equal the six characters just set.
			if (user == null || !user.getUsername().equals(userId.substring(0, 6))) {
				msg.append("updateUser(UmUser)接口修改用户失败。").append(enter);
				result = false;
			} else {
				msg.append("updateUser(UmUser)接口修改用户成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("updateUser(UmUser)接口修改用户异常。").append(enter);
			result = false;
		}
		
		//queryUsers(String)
		try {
			// Both ids are joined with a comma into one argument; any non-empty page counts as
			// success.
			page = urmsAdaptor.queryUsers(userId + "," + userIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUsers(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsers(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsers(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUsers(String, int, int)
		try {
			// Same id list as above with the two extra int arguments 1 and 10.
			page = urmsAdaptor.queryUsers(userId + "," + userIdInit, 1, 10);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUsers(String, int, int)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsers(String, int, int)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsers(String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUsers(String, String, String)
		try {
			// Empty first argument with name-like values in the other two.
			page = urmsAdaptor.queryUsers("", "usertest", "usertest");
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUsers(String, String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsers(String, String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsers(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUsers(String, String)
		try {
			// The hexadecimal literal is passed unchanged as the second argument; an empty or null
			// list is failure.
			list = urmsAdaptor.queryUsers("usertest", "47B4C17B17FDFDA3117414F3B45DE210");
			if (list == null || list.size() == 0) {
				msg.append("queryUsers(String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsers(String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsers(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUsers(String, String, String, int, int)
		try {
			// All three string filters empty, with the ints 1 and 1.
			page = urmsAdaptor.queryUsers("", "", "", 1, 1);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUsers(String, String, String, int, int)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsers(String, String, String, int, int)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsers(String, String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUsersByName(String)
		try {
			page = urmsAdaptor.queryUsersByName("usertest");
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUsersByName(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUsersByName(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUsersByName(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserAllRights(String)
		try {
			// The rights, roles and menu checks below all key on the pre-existing user id, not the
			// throwaway user.
			page = urmsAdaptor.queryUserAllRights(userIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserAllRights(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserAllRights(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserAllRights(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserAllRoles(String)
		try {
			page = urmsAdaptor.queryUserAllRoles(userIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserAllRoles(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserAllRoles(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserAllRoles(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserByLogonId(String)
		try {
			// Uses the logon id of whatever user the update step left; if that was null, the call
			// throws and is reported as an exception.
			list = urmsAdaptor.queryUserByLogonId(user.getLogonid());
			if (list == null || list.size() == 0) {
				msg.append("queryUserByLogonId(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserByLogonId(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserByLogonId(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserMenuitems(String, String)
		try {
			page = urmsAdaptor.queryUserMenuitems(userIdInit, menuIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserMenuitems(String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserMenuitems(String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserMenuitems(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserMenus(String, String)
		try {
			page = urmsAdaptor.queryUserMenus(sysCodeInit, userIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserMenus(String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserMenus(String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserMenus(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserMenus(String, String, String)
		try {
			// Same call as above with an extra "0" argument.
			page = urmsAdaptor.queryUserMenus(sysCodeInit, userIdInit, "0");
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserMenus(String, String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserMenus(String, String, String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserMenus(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryUserRights(String)
		try {
			page = urmsAdaptor.queryUserRights(userIdInit);
			if (page == null || page.getPageList() == null || page.getPageList().length < 1) {
				msg.append("queryUserRights(String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryUserRights(String)接口查询成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("queryUserRights(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//initUmUserPassword(String, String)
		try {
			// A six-character password cut from a fresh GUID, so it differs on each run.
			String password = GuidHelper.genRandomGUID().substring(0, 6);
			// Called with orgId, the value stored as the created user's parentids; the check then
			// reads the user back by userId.
			urmsAdaptor.initUmUserPassword(orgId, password);
			user = urmsAdaptor.findUserById(userId);
			// A null user makes getPassword throw a NullPointerException, which the
			// RuntimeException handler below reports as an exception.
			if (password.equals(user.getPassword())) {
				msg.append("initUmUserPassword(String, String)接口初始化密码成功。").append(enter);
			} else {
				msg.append("initUmUserPassword(String, String)接口初始化密码失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("initUmUserPassword(String, String)接口初始化密码异常。").append(enter);
			result = false;
		}
		
		//queryAdminMenus(String, String)
		try {
			page = urmsAdaptor.queryAdminMenus(sysCodeInit, userIdInit);
			// "<= 0" is the same test as the "< 1" used in the other page checks.
			if (page == null || page.getPageList() == null || page.getPageList().length <= 0) {
				msg.append("queryAdminMenus(String, String)接口查询失败。").append(enter);
				result = false;
			} else {
				msg.append("queryAdminMenus(String, String)接口查询成功。").append(enter);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAdminMenus(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//deleteUserById(String)
		try {
			// Deletion is judged by the read-back returning null; a user still found counts as
			// failure.
			urmsAdaptor.deleteUserById(userId);
			user = urmsAdaptor.findUserById(userId);
			if (user != null) {
				msg.append("deleteUserById(String)接口删除用户失败。").append(enter);
				result = false;
			} else {
				msg.append("deleteUserById(String)接口删除用户成功。").append(enter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("deleteUserById(String)接口删除用户异常。").append(enter);
			result = false;
		}
		
		//deleteUser(UmUser)
		try {
			// A second user with a new id but the same five-character logon id as the user deleted
			// just above.
			user = new UmUser();
			user.setUserid(GuidHelper.genRandomGUID());
			user.setLogonid(userId.substring(0, 5));
			user.setUsername("createuser");
			user.setParentids(orgId);
			urmsAdaptor.createUser(user);
			// Deletes by passing the whole object just created, not an id.
			urmsAdaptor.deleteUser(user);
			// The argument user.getUserid() is evaluated before user is reassigned, so the
			// read-back uses the second user's id.
			user = urmsAdaptor.findUserById(user.getUserid());
			if (user == null) {
				msg.append("deleteUser(UmUser)接口删除用户成功。").append(enter);
			} else {
				msg.append("deleteUser(UmUser)接口删除用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteUser(UmUser)接口删除用户异常。").append(enter);
			result = false;
		}
		
		// The report is stored whether or not any check failed; only the return value carries pass
		// or fail.
		setResultValue(msg.toString());
		
		return result;
	}

}
