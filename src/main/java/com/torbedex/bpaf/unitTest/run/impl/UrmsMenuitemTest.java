/*
 * Checks the menu-item operations of UrmsAdaptor in the same way as the menu test: one item lookup
 * and one admin query against seed ids, then create, update and delete of an item with a random
 * id. Each step records a success, failure or exception line, ending in CR LF, into a report that
 * is stored through setResultValue. The create, update and delete steps share the generated id and
 * must run in that order.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmSpuser;

public class UrmsMenuitemTest extends TestAdaptor<String>{
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}
	
	/**
	 * Returns true only if all five steps pass; each step catches RuntimeException on its own, so
	 * a failure does not stop the steps after it.
	 */
	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		char [] enter = new char[]{(char)13,(char)10};

		// Fixed ids of records that must already exist; menuIdInit becomes the owner menu of the
		// item created below.
		String menuitemIdInit = "ed40963debab4cfd8054a794a62e609d";  
		String menuIdInit = "8E7BEAF2EEBBB2A8B140D329E75DDFFB";  
		String roleIdInit = "401257aa270964ae012709807854701b";   
		String sysCodeInit = "URMS";  
		UmMenuitem menuItem = null;
		Pagelet page = null;
		
		//findMenuitemById()接口
		try {
			menuItem = urmsAdaptor.findMenuitemById(menuitemIdInit);
			if(menuItem!=null){
				msg.append("findMenuitemById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findMenuitemById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findMenuitemById(String)接口查询异常。").append(enter);
			result = false;
		}
		//querySystemAdminMenuitems()接口
		try {
			// Unlike the menu test, the user lookup here is inside this step's try, so an empty
			// result or an error is reported as an exception of this step.
			page = urmsAdaptor.querySpusers(1, 1);
			UmSpuser spuser = (UmSpuser)page.getPageList()[0];
			page = urmsAdaptor.querySystemAdminMenuitems(spuser.getSpuserid(), roleIdInit, sysCodeInit);
			if(page!=null && page.getPageList()!=null && page.getPageList().length>0){
				msg.append("querySystemAdminMenuitems(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("querySystemAdminMenuitems(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
			
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystemAdminMenuitems(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//createMenuitem(UmMenuItem)接口
		String menuItemId = GuidHelper.genRandomGUID();
		try {
			// Only the item id and its menu id are set before the item is created.
			menuItem = new UmMenuitem();
			menuItem.setMenuitemid(menuItemId);
			menuItem.setMenuid(menuIdInit);
			urmsAdaptor.createMenuitem(menuItem);
			menuItem = urmsAdaptor.findMenuitemById(menuItemId);
			if(menuItem!=null){
				msg.append("createMenuitem(UmMenuItem)接口创建菜单功能点成功。").append(enter);
			} else {
				msg.append("createMenuitem(UmMenuItem)接口创建菜单功能点失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("createMenuitem(UmMenuItem)接口创建菜单功能点异常。").append(enter);
			result = false;
		}
		
		//updateMenuitem(UmMenuitem)接口
		try {
			// The item's own id is written into memo as a distinct value, so a matching memo after
			// re-reading shows the update was stored.
			menuItem = urmsAdaptor.findMenuitemById(menuItemId);
			menuItem.setMemo(menuItemId);
			urmsAdaptor.updateMenuitem(menuItem);
			menuItem = urmsAdaptor.findMenuitemById(menuItemId);
			if(menuItem!=null && menuItemId.equals(menuItem.getMemo())){
				msg.append("updateMenuitem(UmMenuitem)接口修改菜单功能点成功。").append(enter);
			} else {
				msg.append("updateMenuitem(UmMenuitem)接口修改菜单功能点失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("updateMenuitem(UmMenuitem)接口修改菜单功能点异常。").append(enter);
			result = false;
		}
		
		//deleteMenuitem(UmMenuitem)接口
		try {
			// Deletes whatever object the update step left in menuItem, normally the record
			// re-read there; success means a lookup by the id then returns null.
			urmsAdaptor.deleteMenuitem(menuItem);
			menuItem = urmsAdaptor.findMenuitemById(menuItemId);
			if(menuItem == null){
				msg.append("deleteMenuitem(UmMenuitem)接口删除菜单功能点成功。").append(enter);
			} else {
				msg.append("deleteMenuitem(UmMenuitem)接口删除菜单功能点失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteMenuitem(UmMenuitem)接口删除菜单功能点异常。").append(enter);
			result = false;
		}
		
		// The CR-LF-separated report becomes this test's result value.
		setResultValue(msg.toString());
		return result;
	}
}
