/*
 * Runs a fixed sequence of checks against the group methods of the adaptor returned by
 * SpringHelper and builds a text report with one line per check. The lookup and listing checks
 * read a preexisting group id and the first sp user. The create, update and delete checks then run
 * in order on a new GUID-named group, followed by a create-then-delete pair for a group item. Each
 * check appends a success, failure or exception line to a shared buffer and can only clear the
 * shared pass flag, never set it. The finished report is passed to setResultValue and the flag is
 * returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmGroup;
import com.torbedex.urms.core.model.UmGroupitem;
import com.torbedex.urms.core.model.UmSpuser;

public class UrmsGroupTest extends TestAdaptor<String>{
	
	/**
	 * Assigned at the start of each validate call, before any check runs, because every check
	 * calls through this field.
	 */
	UrmsAdaptor urmsAdaptor;
	
	/**
	 * Names UrmsAdaptor as the type under test.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		// Starts true, and any failed or throwing check sets it to false for the rest of the run,
		// so one failure fails the whole validate.
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Appended after every message, so the report holds one CRLF-terminated line per check.
		char[] enter = {'\r','\n'};
		
		// Must name a group that already exists: the lookup, children, items and update checks all
		// read it.
		String groupIdInit = "02cdc459957648449f3f0f16c26e331a";
		String sysCodeInit = "URMS";

		//查询功能接口测试
		UmGroup group = null;
		Pagelet page = null;
		
		// Each check has its own try, so a RuntimeException is printed and recorded as an
		// exception line and the next check still runs.
		try {
			group = this.urmsAdaptor.findGroupById(groupIdInit);
			if(group != null)
				msg.append("findGroupById(String)接口查询成功。").append(enter);
			else{
				msg.append("findGroupById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findGroupById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			page = this.urmsAdaptor.listAllGroups();
			// A page passes only when it is non-null, has a non-null list and holds at least one
			// row, so an empty result counts as a failure.
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("listAllGroups()接口查询成功。").append(enter);
			else{
				msg.append("listAllGroups()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllGroups()接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			page = this.urmsAdaptor.queryGroupChildrens(groupIdInit);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("queryGroupChildrens(String)接口查询成功。").append(enter);
			else{
				msg.append("queryGroupChildrens(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryGroupChildrens(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			page = this.urmsAdaptor.queryGroupitems(groupIdInit);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("queryGroupitems(String)接口查询成功。").append(enter);
			else{
				msg.append("queryGroupitems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryGroupitems(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			// With both arguments set to 1, the call must still return at least one row.
			page = this.urmsAdaptor.queryGroups(1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("queryGroups(int, int)接口查询成功。").append(enter);
			else{
				msg.append("queryGroups(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryGroups(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		// This call sits outside any try, so a null page or an empty list throws out of validate
		// before setResultValue is reached.
		page = this.urmsAdaptor.querySpusers(1, 1);
		// The first sp user's id is used by both the view-group check and the public-group check.
		UmSpuser spuser = (UmSpuser)page.getPageList()[0];
		try {
			page = this.urmsAdaptor.queryViewGroups(sysCodeInit, spuser.getSpuserid());
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("queryViewGroups(String, String)接口查询成功。").append(enter);
			else{
				msg.append("queryViewGroups(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryViewGroups(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			page = this.urmsAdaptor.queryPublicGroups(spuser.getSpuserid());
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("queryPublicGroups(String)接口查询成功。").append(enter);
			else{
				msg.append("queryPublicGroups(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryPublicGroups(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//创建功能接口测试
		String groupId = GuidHelper.genRandomGUID();
		try {
			group = new UmGroup();
			group.setGroupid(groupId);
			group.setGroupname(groupId.substring(0, 5));
			group.setSyscode("URMS");
			this.urmsAdaptor.createGroup(group);
			
			// Creation is judged by reading the group back by its id.
			group = this.urmsAdaptor.findGroupById(groupId);
			if(group != null)
				msg.append("createGroup(UmGroup)接口创建群组成功。").append(enter);
			else{
				msg.append("createGroup(UmGroup)接口创建群组失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createGroup(UmGroup)接口创建群组异常。").append(enter);
			result = false;
		}
		
		//修改功能接口测试
		try {
			// Renames the preexisting group, not the new one; a null lookup throws
			// NullPointerException here, which is recorded as an exception.
			group = this.urmsAdaptor.findGroupById(groupIdInit);
			group.setGroupname(groupId.substring(0, 5));
			this.urmsAdaptor.updateGroup(group);
			
			group = this.urmsAdaptor.findGroupById(groupIdInit);
			// Passes only when the name read back equals the same five-character prefix that was
			// written above.
			if(group != null && groupId.substring(0, 5).equals(group.getGroupname()))
				msg.append("updateGroup(UmGroup)接口修改群组成功。").append(enter);
			else{
				msg.append("updateGroup(UmGroup)接口修改群组失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateGroup(UmGroup)接口修改群组异常。").append(enter);
			result = false;
		}
		
		//删除功能接口测试
		try {
			// Deletes the group created above; success means the lookup afterwards returns null.
			this.urmsAdaptor.deleteGroupById(groupId);
			
			group = this.urmsAdaptor.findGroupById(groupId);
			if(group == null)
				msg.append("deleteGroupById(String)接口删除群组成功。").append(enter);
			else{
				msg.append("deleteGroupById(String)接口删除群组失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteGroupById(String)接口删除群组异常。").append(enter);
			result = false;
		}
		
		String groupItemId = GuidHelper.genRandomGUID();
		// No group is created for this random id, so any item found under it can only be the one
		// created below.
		String groupIdChild = GuidHelper.genRandomGUID();
		UmGroupitem groupItem = new UmGroupitem();
		try {			
			groupItem.setGroupid(groupIdChild);
			groupItem.setGroupitemid(groupItemId);
			this.urmsAdaptor.createGroupitem(groupItem);
			
			page = this.urmsAdaptor.queryGroupitems(groupIdChild);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0)
				msg.append("createGroupitem(UmGroupitem)接口创建群组项成功。").append(enter);
			else{
				msg.append("createGroupitem(UmGroupitem)接口创建群组项失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createGroupitem(UmGroupitem)接口创建群组项异常。").append(enter);
			result = false;
		}
		
		//删除功能接口测试
		try {
			page = this.urmsAdaptor.queryGroupitems(groupIdChild);
			// If creation failed, the page is null or empty and this line throws; the exception is
			// caught and recorded.
			groupItem = (UmGroupitem)page.getPageList()[0];					
			this.urmsAdaptor.deleteGroupitem(groupItem);
			
			page = this.urmsAdaptor.queryGroupitems(groupIdChild);
			// The check is inverted here: any remaining row means the delete failed, while a null
			// page or null list counts as success.
			if(page != null && page.getPageList() != null && page.getPageList().length >= 1){
				msg.append("deleteGroupitem(UmGroupitem)接口创建群组项失败。").append(enter);
				result = false;
			}else
				msg.append("deleteGroupitem(UmGroupitem)接口创建群组项成功。").append(enter);
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteGroupitem(UmGroupitem)接口创建群组项异常。").append(enter);
			result = false;
		}		
		
		
		// The report is handed over once, after every check has run.
		setResultValue(msg.toString());
		return result;
	}

}
