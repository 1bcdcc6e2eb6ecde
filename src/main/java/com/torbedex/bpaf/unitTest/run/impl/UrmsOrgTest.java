/*
 * Runs the organization operations of the adaptor fetched from SpringHelper one after another and
 * writes one line of text per check. The first checks are read-only calls on fixed ids, codes and
 * names, so they pass only if matching records already exist in the backing store. A find call
 * counts as success on a non-null result, and a list or page call counts only if it is also
 * non-empty. Then it creates an org with random ids, renames it, moves its parent ids, creates a
 * user and a child org under it, and deletes it, reading each change back through the find calls.
 * The later steps reuse the org from the earlier ones, so the order of the blocks matters. A
 * failure or exception clears the result flag but never stops the run, and the collected text
 * becomes the test's result value.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUser;

import java.util.List;

public class UrmsOrgTest extends TestAdaptor<String> {

	/**
	 * Set at the start of validate and not in a constructor, so it is null until validate has run.
	 */
	UrmsAdaptor urmsAdaptor;

	/**
	 * Returns the adaptor type that this test exercises.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/**
	 * Returns true only if no block sets the flag to false. A missing record and a thrown runtime
	 * exception both count as failures, but each gets its own message.
	 */
	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		// Starts true, and any failing or throwing block sets it to false. No block sets it back,
		// so a single failure makes the whole run fail while later blocks still run.
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Appending this char array writes both characters, so each message line ends in CR LF.
		char[] enter = { '\r', '\n' };

		String orgIdInit = "C6FC2FB62397119D70A0E051B0C42880";
		String orgIdChildInit = "6431158F96FD9A1995DACF04255ADAEF";
		String userIdInit = "23CF6EAB054BC31FD041EEBBBC1C3829";
		String sapIdInit = "0A0E051B0C42880";
		String orgCodeInit = "orgtest";
		String orgNameInit = "系统维护部";
		String orgTypeInit = "BM";
		String orgAttri = "orgtest";
		// 用于接收返回值
		UmOrg org = null;
		// Shared across blocks, so each result overwrites the last. Only the create, update, move
		// and read-back blocks read the org left by the block before them.
		List list = null;
		Pagelet page = null;

		// **************************查询**************************
		// -----findOrgById-----
		try {
			// Only this block catches every Exception. The later blocks catch only
			// RuntimeException, so a checked exception from one of their calls leaves validate
			// before setResultValue runs.
			org = urmsAdaptor.findOrgById(orgIdInit);
			if (org != null) {
				msg.append("findOrgById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findOrgById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.append("findOrgById(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----findOrgByCode-----
		try {
			org = urmsAdaptor.findOrgByCode(orgCodeInit);
			if (org != null) {
				msg.append("findOrgByCode(String)接口查询成功。").append(enter);
			} else {
				msg.append("findOrgByCode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findOrgByCode(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----findOrgBySapid-----
		try {
			org = urmsAdaptor.findOrgBySapid(sapIdInit);
			if (org != null) {
				msg.append("findOrgBySapid(String)接口查询成功。").append(enter);
			} else {
				msg.append("findOrgBySapid(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findOrgBySapid(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----listAllOrgs-----
		try {
			page = urmsAdaptor.listAllOrgs();
			// All three tests are needed: a null page, a null array or an array of length zero
			// each count as failure rather than throwing.
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("listAllOrgs()接口查询成功。").append(enter);
			} else {
				msg.append("listAllOrgs()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllOrgs()接口查询异常。").append(enter);
			result = false;
		}
		// -----queryAllUsers-----
		try {
			page = urmsAdaptor.queryAllUsers(orgIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryAllUsers(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryAllUsers(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAllUsers(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrg-----
		try {
			list = urmsAdaptor.queryOrg(orgTypeInit);
			if (list != null && list.size() > 0) {
				msg.append("queryOrg(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrg(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrg(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrg-----
		try {
			list = urmsAdaptor.queryOrg(orgNameInit, orgTypeInit);
			if (list != null && list.size() > 0) {
				msg.append("queryOrg(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrg(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrg(String, String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrgAllUsers-----
		try {
			// Passes 1 and 10 as the two int arguments and needs at least one row back.
			page = urmsAdaptor.queryOrgAllUsers(orgIdInit, 1, 10);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgAllUsers(String, int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgAllUsers(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgAllUsers(String, int, int)查询异常。").append(enter);
			result = false;
		}
		// -----queryOrgByAttribute-----
		try {
			list = urmsAdaptor.queryOrgByAttribute(orgAttri);
			if (list != null && list.size() > 0) {
				msg.append("queryOrgByAttribute(String)接口查询成功").append(enter);
			} else {
				msg.append("queryOrgByAttribute(String)接口查询失败").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgByAttribute(String)接口查询异常").append(enter);
			result = false;
		}
		// -----queryOrgChildrens-----
		try {
			page = urmsAdaptor.queryOrgChildrens(orgIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgChildrens(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgChildrens(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgChildrens(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrgChildrens-----
		try {
			// Same call as the block above, with the fixed user id added as a second argument. Its
			// success test is the same.
			page = urmsAdaptor.queryOrgChildrens(orgIdInit, userIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgChildrens(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgChildrens(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgChildrens(String, String)接口查询异常。").append(enter);
			result = false;
		}
		// ---------queryOrgTree---------
		try {
			page = urmsAdaptor.queryOrgTree(orgIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgTree(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgTree(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgTree(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrgUsers-----
		try {
			page = urmsAdaptor.queryOrgUsers(orgIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgUsers(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgUsers(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgUsers(String)接口查询异常。").append(enter);
			result = false;
		}
		// -----queryOrgUsers-----
		try {
			page = urmsAdaptor.queryOrgUsers(orgIdInit, 1, 10);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryOrgUsers(String, int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryOrgUsers(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOrgUsers(String, int, int)接口查询异常。").append(enter);
			result = false;
		}

		// The parent id is only written into the new org's fields. No org with this id is created
		// here, and the move block later searches by this value.
		String orgParentId = GuidHelper.genRandomGUID();
		String orgId = GuidHelper.genRandomGUID();

		// -----createOrg-----
		try {
			org = new UmOrg();
			org.setOrgid(orgId);
			// Code and name are both the first five characters of the generated id. An id shorter
			// than five characters would throw StringIndexOutOfBoundsException, which is logged as
			// an exception.
			org.setOrgcode(orgId.substring(0, 5));
			org.setOrgname(orgId.substring(0, 5));
			org.setParentid(orgParentId);
			org.setParentids(orgParentId);
			urmsAdaptor.createOrg(org);
			// Success is a read-back through findOrgById, not the create call returning normally.
			org = urmsAdaptor.findOrgById(orgId);
			if (org != null) {
				msg.append("createOrg(UmOrg)接口创建组织成功。").append(enter);
			} else {
				msg.append("createOrg(UmOrg)接口创建组织失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createOrg(UmOrg)接口创建组织异常。").append(enter);
			result = false;
		}

		// -----updateOrg-----
		try {
			// If the create block's read-back returned null, org is null here. The
			// NullPointerException is then caught and logged as an update exception rather than a
			// failure.
			org.setOrgname(org.getOrgid().substring(2, 6));
			urmsAdaptor.updateOrg(org);
			org = urmsAdaptor.findOrgById(org.getOrgid());
			// The name must equal characters 2 to 5 of the id. For example, an id starting
			// "A1B2C3" expects the name "B2C3".
			if (org != null && org.getOrgname().equals(org.getOrgid().substring(2, 6))) {
				msg.append("updateOrg(UmOrg)接口修改组织成功。").append(enter);
			} else {
				msg.append("updateOrg(UmOrg)接口修改组织失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateOrg(UmOrg)接口更新组织异常。").append(enter);
			result = false;
		}
		// -----updateOrgChildrens-----
		try {
			String parentId = GuidHelper.genRandomGUID();
			// Moves every org whose parent ids equal the original random parent to a fresh random
			// id. It passes empty strings for the last four arguments. The org from the create
			// step must then carry exactly the new id in its parent ids.
			urmsAdaptor.updateOrgChildrens(orgParentId, parentId, "", "", "", "");
			org = urmsAdaptor.findOrgById(org.getOrgid());
			if (org != null && parentId.equals(org.getParentids())) {
				msg.append("updateOrgChildrens(String, String, String, String, String, String)接口修改组织成功。");
				msg.append(enter);
			} else {
				msg.append("updateOrgChildrens(String, String, String, String, String, String)接口修改组织失败。");
				msg.append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateOrgChildrens(String, String, String, String, String, String)接口修改组织异常。");
			msg.append(enter);
			result = false;
		}
		// -----updateOrgChildrensUser-----
		try {
			UmUser user = new UmUser();
			String userId = GuidHelper.genRandomGUID();
			user.setUserid(userId);
			user.setLogonid(userId.substring(0, 5));
			user.setUsername(userId.substring(1, 6));
			// The new user hangs under the org from the create step, so the rename below touches
			// only a user this step controls. No step here removes this user.
			user.setParentids(orgId);
			// The user is created under orgId. The rename below passes that same id, and the
			// read-back expects the literal "updatechildren" as the user's parent ids.
			urmsAdaptor.createUser(user);
			urmsAdaptor.updateOrgChildrensUser(orgId, "updatechildren", "", "", "", "");
			user = urmsAdaptor.findUserById(userId);
			if (user != null && "updatechildren".equals(user.getParentids())) {
				msg.append("updateOrgChildrensUser(String, String, String, String, String, String,)");
				msg.append("接口修改组织子用户成功。").append(enter);
			} else {
				msg.append("updateOrgChildrensUser(String, String, String, String, String, String,)");
				msg.append("接口修改组织子用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateOrgChildrensUser(String, String, String, String, String, String,)");
			msg.append("接口修改组织子用户异常。").append(enter);
			result = false;
		}
		// -----updateOrgRefData-----
		try {
			// A second org hangs directly under the first one, with its parent ids set to just the
			// parent's id. updateOrgRefData is expected to rebuild that value from the stored
			// parent.
			org = new UmOrg();
			org.setOrgid(GuidHelper.genRandomGUID());
			org.setOrgcode(orgId.substring(0, 5));
			org.setOrgname(orgId.substring(0, 5));
			org.setParentid(orgId);
			org.setParentids(orgId);
			urmsAdaptor.createOrg(org);
			urmsAdaptor.updateOrgRefData(org.getOrgid());
			org = urmsAdaptor.findOrgById(org.getOrgid());
			UmOrg orgParent = urmsAdaptor.findOrgById(org.getParentid());
			// The expected value is the parent's parent ids, a comma, then the parent's own id.
			// For example, a parent with parent ids "X" and id "Y" gives "X,Y". This line and the
			// one above dereference org and orgParent before the null check below, so a missing
			// record ends up as an exception entry.
			String targetParents = orgParent.getParentids() + "," + orgParent.getOrgid();
			if (org != null && targetParents.equals(org.getParentids())) {
				msg.append("updateOrgRefData(String)接口修改组织成功。").append(enter);
			} else {
				msg.append("updateOrgRefData(String)接口修改组织失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateOrgRefData(String)接口修改组织异常。").append(enter);
			result = false;
		}
		// -----isExistUser-----
		try {
			// Both ids are the fixed values from the top of validate. The check passes only on a
			// non-null true, so null and false both count as failure.
			Boolean exists = urmsAdaptor.isExistUser(orgIdInit, userIdInit);
			if (exists != null && exists) {
				msg.append("isExistUser(String, String)接口检查组织是否存在用户成功。").append(enter);
			} else {
				msg.append("isExistUser(String, String)接口检查组织是否存在用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("isExistUser(String, String)接口检查组织是否存在用户异常。").append(enter);
			result = false;
		}
		// -----isExistOrg-----
		try {
			// The check passes only if the fixed child org id is reported under the fixed org id.
			Boolean exists = urmsAdaptor.isExistOrg(orgIdInit, orgIdChildInit);
			if (exists != null && exists) {
				msg.append("isExistOrg(String, String)接口检查组织是否存在子组织成功。").append(enter);
			} else {
				msg.append("isExistOrg(String, String)接口检查组织是否存在子组织失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("isExistOrg(String, String)接口检查组织是否存在子组织异常。").append(enter);
			result = false;
		}
		// -----deleteOrgById-----
		try {
			// Deletes the org from the create step. Success means findOrgById returns null
			// afterwards, and the child org and user created under it are not checked.
			urmsAdaptor.deleteOrgById(orgId);
			org = urmsAdaptor.findOrgById(orgId);
			if (org == null) {
				msg.append("deleteOrgById(String)接口删除组织成功。").append(enter);
			} else {
				msg.append("deleteOrgById(String)接口删除组织失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteOrgById(String)接口删除组织异常。").append(enter);
			result = false;
		}
		// -----getOrgRoot-----
		try {
			page = urmsAdaptor.getOrgRoot();
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("getOrgRoot()接口查询成功。").append(enter);
			} else {
				msg.append("getOrgRoot()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getOrgRoot()接口查询异常。").append(enter);
			result = false;
		}
		// -----getOrgRoot-----
		try {
			// Takes the first entry of the 1, 10 page of special users as the argument for
			// getOrgRoot. A null page, an empty array or an entry that is not a UmSpuser throws a
			// runtime exception, which is logged as a getOrgRoot(String) exception.
			page = urmsAdaptor.querySpusers(1, 10);
			UmSpuser spuser = (UmSpuser) page.getPageList()[0];
			page = urmsAdaptor.getOrgRoot(spuser.getSpuserid());
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("getOrgRoot(String)接口查询成功。").append(enter);
			} else {
				msg.append("getOrgRoot(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getOrgRoot(String)接口查询异常。").append(enter);
			result = false;
		}
		// The collected CR LF separated messages become the String result value declared by the
		// TestAdaptor type argument. This happens only when validate gets this far without
		// throwing.
		this.setResultValue(msg.toString());
		return result;
	}
}
