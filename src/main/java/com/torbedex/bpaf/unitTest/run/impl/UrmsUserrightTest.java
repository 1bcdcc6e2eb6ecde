/*
 * Checks UrmsAdaptor's user-right operations. It runs a page query and an existence check against
 * fixed fixture values, creates rights for generated user ids through the single and bulk create
 * calls, then deletes the rights made by the single create. Each check sits in its own try block
 * and appends a success, failure or exception line to a shared CRLF-separated buffer. It also
 * clears a shared flag unless the check succeeds. The buffer goes to setResultValue and the flag
 * is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUserRight;

public class UrmsUserrightTest extends TestAdaptor<String> {

	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		this.urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		char[] enter = {13, 10};
		// The first two checks pass only if the store already has rights for this user id and one
		// matching this role code; the menu ids are reused for every right created below.
		String userIdInit = "29640fb5aa9046c985b0ab9a749127be";
		String menuIdInit = "c62cd64058985bd1971c5b6ec9b26fc2";
		String menuItemIdInit = "499b98b7a96b4ad0b7e98b9946811fa8";
		String roleCodeInit = "userright";
		UmUserRight userRight = null;
		Pagelet page = null;
		
		try{
			page = this.urmsAdaptor.queryUserRights(userIdInit);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserRights(String)接口查询成功。").append(enter);
				
			}else{
				msg.append("queryUserRights(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserRights(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			Boolean exists = this.urmsAdaptor.isExistUserRight(roleCodeInit, userIdInit);
			// isExistUserRight returns a boxed Boolean, so null is checked before unboxing, which
			// avoids a NullPointerException, and null counts as failure.
			if(exists != null && exists){
				msg.append("isExistUserRight(String, String)接口检查是否存在用户权限成功。").append(enter);
			}else{
				msg.append("isExistUserRight(String, String)接口检查是否存在用户权限失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("isExistUserRight(String, String)接口检查是否存在用户权限异常。").append(enter);
			result = false;
		}
		
		// Built outside the try; its random user id is kept so the query and the later delete
		// target only this right.
		userRight = createUserRight(menuIdInit, menuItemIdInit);
		String userId = userRight.getUserid();
		try{
			this.urmsAdaptor.createUserRight(userRight);
			page = this.urmsAdaptor.queryUserRights(userId);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("createUserRight(UmUserRight)接口创建用户权限成功。").append(enter);
			}else{
				msg.append("createUserRight(UmUserRight)接口创建用户权限失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("createUserRight(UmUserRight)接口创建用户权限异常。").append(enter);
			result = false;
		}
		
		try{
			String userIds = GuidHelper.genRandomGUID();
			// Each item is a single comma-joined string of "URMS", the menu id and the menu item
			// id; "Y" and "1" are passed through as given.
			String[] items = {"URMS,"+menuIdInit+","+menuItemIdInit};
			this.urmsAdaptor.createUserRights(userIds, items, "Y", "1");
			// The delete step below targets userId only, not this second generated id.
			page = this.urmsAdaptor.queryUserRights(userIds);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("createUserRights(String, String[], String, String)接口创建用户权限成功。").append(enter);
			}else{
				msg.append("createUserRights(String, String[], String, String)接口创建用户权限失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("createUserRights(String, String[], String, String)接口创建用户权限异常。").append(enter);
			result = false;
		}
		
		try{
			this.urmsAdaptor.deleteUserRights(userId);
			page = this.urmsAdaptor.queryUserRights(userId);
			// Inverted compared with the other checks: a non-empty page after deletion is failure,
			// and a null or empty page is success.
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("deleteUserRights(String)接口删除用户权限失败。").append(enter);
				result = false;
			}else{
				msg.append("deleteUserRights(String)接口删除用户权限成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("deleteUserRights(String)接口删除用户权限异常。").append(enter);
			result = false;
		}
		
		this.setResultValue(msg.toString());
		return result;
	}
	
	/**
	 * Builds an unsaved right with fresh random GUIDs for both its own id and its user id, linked
	 * to the given menu and menu item; no other fields are set here.
	 */
	private UmUserRight createUserRight(String menuId, String menuItemId){
		String userRightId = GuidHelper.genRandomGUID();
		String userId = GuidHelper.genRandomGUID();
		UmUserRight userRight = new UmUserRight();
		userRight.setUserrightid(userRightId);
		userRight.setUserid(userId);
		userRight.setMenuid(menuId);
		userRight.setMenuitemid(menuItemId);
		return userRight;
	}
}
