/*
 * Exercises the menu operations of the UrmsAdaptor service against fixed seed records and produces
 * a pass/fail flag plus a text report with one CR-LF-terminated line per operation. The read-only
 * lookups and queries run first. A user record is then fetched and its id feeds several of the
 * later queries. After that, one menu with a random id is created, read back, used in the
 * updateMenuChildrens check, and finally deleted, so those steps must keep their order. Each step
 * catches RuntimeException on its own, so a failed step lowers the flag but later steps still run.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmMenu;
import com.torbedex.urms.core.model.UmMenuitem;
import com.torbedex.urms.core.model.UmSpuser;

import java.util.List;

/**
 * The String type argument matches the report text that validate passes to setResultValue at the
 * end.
 */
public class UrmsMenuTest extends TestAdaptor<String>{
	/**
	 * Stays null until validate assigns it from SpringHelper, so only validate can use it.
	 */
	UrmsAdaptor urmsAdaptor;
	
	/**
	 * Tells the TestAdaptor base which service class this test exercises.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}
	
	/**
	 * Returns true only if every step passes; result starts true and is only ever set to false.
	 * Checked exceptions are not caught and propagate out of validate, because the method declares
	 * throws Exception.
	 */
	public boolean validate() throws Exception {
		// The adaptor is looked up each time validate runs, not when the object is built.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return (13) followed by line feed (10); it is appended after every message, so
		// each report line ends with CR LF.
		char [] enter = new char[]{(char)13,(char)10};
		
		// Fixed ids of records that must already exist in the store for the query steps to pass;
		// menuIdInit is also the parent of the menu created below and the target of the update
		// steps.
		String menuIdInit = "2d84f26284a94b319c8b623944895261";
		String roleIdInit = "402893aa270964ae012709807854701b";
		String refMenuIdInit = "66a224c19c984b4f145ac09a31de6017";
		// The same "menutest" literal serves as the menu code, as the object id in findMenuitem,
		// and as the third argument of updateMenuChildrens.
		String menuCodeInit = "menutest";
		String pageTypeInit = "form";
		String objectIdInit = "menutest";
		
		// These are shared across steps; each step overwrites them, so a value left over from an
		// earlier step is never checked.
		UmMenu menu = null;
		Pagelet page = null;
		List list = null;
		
		//findMenuById(String)接口
		try {
			// Every block below follows this pattern: a null result is logged as a failure, a
			// RuntimeException is logged as an exception, and either one clears result.
			menu = urmsAdaptor.findMenuById(menuIdInit);
			if(menu!=null){
				msg.append("findMenuById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findMenuById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findMenuById(String)接口查询异常。").append(enter);
			result = false;
		}

		//findMenusByMenucode(String)接口
		try {
			menu = urmsAdaptor.findMenusByMenucode(menuCodeInit);
			if(menu!=null){
				msg.append("findMenusByMenucode(String)接口查询成功。").append(enter);
			} else {
				msg.append("findMenusByMenucode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findMenusByMenucode(String)接口查询异常。").append(enter);
			result = false;
		}

		//findMenuitem(String, String, String)接口
		try {
			UmMenuitem menuitem = urmsAdaptor.findMenuitem(menuIdInit, pageTypeInit, objectIdInit);
			if(menuitem!=null){
				msg.append("findMenuitem(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("findMenuitem(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findMenuitem(String, String, String)接口查询异常。").append(enter);
			result = false;
		}

		//queryRefMenuitems(String)接口
		try {
			list = urmsAdaptor.queryRefMenuitems(refMenuIdInit);
			// An empty list also counts as a failure, not just null; the step passes only if at
			// least one entry comes back.
			if(list!=null && list.size()>0){
				msg.append("queryRefMenuitems(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryRefMenuitems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryRefMenuitems(String)接口查询异常。").append(enter);
			result = false;
		}

		//queryMenuChildrens(String)接口
		try {
			page = urmsAdaptor.queryMenuChildrens(menuIdInit);
			// Paged results must be non-null and must carry a page list with at least one element;
			// the same check is repeated for every Pagelet step.
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenuChildrens(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenuChildrens(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenuChildrens(String)接口查询异常。").append(enter);
			result = false;
		}

		//queryMenus(int, int)接口
		try {
			page = urmsAdaptor.queryMenus(1, 1);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenus(int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenus(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenus(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		// This call sits outside any try, so it must return at least one user. A RuntimeException
		// here, or an empty page list when index 0 is read, ends validate before the later steps
		// run and before setResultValue is called.
		page = urmsAdaptor.querySpusers(1, 1);
		UmSpuser spuser = (UmSpuser)page.getPageList()[0];

		//queryMenus(String, String, String)接口
		try {
			// The id of the first user returned above is passed to this step and to several steps
			// after it.
			page = urmsAdaptor.queryMenus(menuIdInit, spuser.getSpuserid(), pageTypeInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenus(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenus(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenus(String, String, String)接口查询失败。").append(enter);
			result = false;
		}
		
		//queryAdminMenuItems(String, String, String)接口
		try {
			page = urmsAdaptor.queryAdminMenuItems(spuser.getSpuserid(), roleIdInit, menuIdInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryAdminMenuItems(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryAdminMenuItems(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAdminMenuItems(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryAllAdminMenuitems(String, String, String)接口
		try {
			page = urmsAdaptor.queryAllAdminMenuitems(spuser.getSpuserid(), roleIdInit, menuIdInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryAllAdminMenuitems(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryAllAdminMenuitems(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAllAdminMenuitems(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryMenuitems(String, String, String)接口
		try {
			page = urmsAdaptor.queryMenuitems(spuser.getSpuserid(), menuCodeInit, pageTypeInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenuitems(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenuitems(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenuitems(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryMenuitems(String)接口
		try {
			page = urmsAdaptor.queryMenuitems(menuIdInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenuitems(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenuitems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenuitems(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryMenuitems(String, String)接口
		try {
			page = urmsAdaptor.queryMenuitems(menuCodeInit, pageTypeInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenuitems(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenuitems(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenuitems(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryMenuitemsByUserIdAndMenuId(String, String)接口
		try {
			// Uses a fixed user id literal instead of the spuser fetched earlier.
			page = urmsAdaptor.queryMenuitemsByUserIdAndMenuId("983D4A76238055B909120154C737B987", menuIdInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryMenuitemsByUserIdAndMenuId(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryMenuitemsByUserIdAndMenuId(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryMenuitemsByUserIdAndMenuId(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//listAllMenus()接口
		try {
			page = urmsAdaptor.listAllMenus();
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("listAllMenus()接口查询成功。").append(enter);
			} else {
				msg.append("listAllMenus()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllMenus()接口查询异常。").append(enter);
			result = false;
		}
		
		//queryOthersMenus(String, String, String)接口
		try {
			// "URMS" is passed as a literal first argument, along with the fetched user id and the
			// seed menu id.
			page = urmsAdaptor.queryOthersMenus("URMS", spuser.getSpuserid(), menuIdInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryOthersMenus(String, String, String)接口查询成功。").append(enter);
			} else {
				msg.append("queryOthersMenus(String, String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryOthersMenus(String, String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//createMenu(UmMenu)接口
		String menuId = GuidHelper.genRandomGUID();
		try {
			menu = new UmMenu();
			menu.setMenuid(menuId);
			// The first five characters of the generated id become both the code and the name; for
			// example, an id beginning "3f9a1c" gives "3f9a1".
			menu.setMenucode(menuId.substring(0, 5));
			menu.setMenuname(menuId.substring(0, 5));
			// Making the seed menu both parent and parentids puts the new menu under menuIdInit,
			// which the updateMenuChildrens check depends on.
			menu.setParentid(menuIdInit);
			menu.setParentids(menuIdInit);
			urmsAdaptor.createMenu(menu);
			// Creation is judged only by whether a lookup by the new id finds a record.
			menu = urmsAdaptor.findMenuById(menuId);
			if(menu!=null){
				msg.append("createMenu(UmMenu)接口创建菜单成功。").append(enter);
			} else {
				msg.append("createMenu(UmMenu)接口创建菜单失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createMenu(UmMenu)接口创建菜单异常。").append(enter);
			result = false;
		}
		
		//updateMenu(UmMenu)接口
		try {
			// This updates the seed menu, not the new one. Its processid is set to the fresh
			// random id, so a matching value after re-reading shows the write was stored. The seed
			// record keeps this change after the test. A null lookup causes a NullPointerException
			// on the next line, which is reported as an exception.
			menu = urmsAdaptor.findMenuById(menuIdInit);
			menu.setProcessid(menuId);
			urmsAdaptor.updateMenu(menu);
			menu = urmsAdaptor.findMenuById(menuIdInit);
			if(menu!=null && menuId.equals(menu.getProcessid())){
				msg.append("updateMenu(UmMenu)修改菜单成功。").append(enter);
			} else {
				msg.append("updateMenu(UmMenu)修改菜单失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateMenu(UmMenu)修改菜单异常。").append(enter);
			result = false;
		}
		
		//updateMenuChildrens(String, String, String)接口
		try {
			// A fresh random value is used, so a matching parentids on the created child cannot
			// come from earlier data. This check needs the child from the create step to still
			// exist, which is why it runs before deleteMenu.
			String newParentId = GuidHelper.genRandomGUID();
			urmsAdaptor.updateMenuChildrens(menuIdInit, newParentId, "menutest");
			menu = urmsAdaptor.findMenuById(menuId);
			if(menu!=null && newParentId.equals(menu.getParentids())){
				msg.append("updateMenuChildrens(String, String, String)接口修改菜单成功。").append(enter);
			} else {
				msg.append("updateMenuChildrens(String, String, String)接口修改菜单失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateMenuChildrens(String, String, String)接口修改菜单异常。").append(enter);
			result = false;
		}
		
		//queryPagetypes(String)接口
		try {
			// Looks up page types by menu code rather than by menu id.
			page = urmsAdaptor.queryPagetypes(menuCodeInit);
			if(page!= null && page.getPageList()!=null  && page.getPageList().length>0){
				msg.append("queryPagetypes(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryPagetypes(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryPagetypes(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//deleteMenu(String)接口
		try {
			// Only the menu created above is deleted, and success means a lookup by its id now
			// returns null. The change made to the seed menu's processid is not undone.
			urmsAdaptor.deleteMenu(menuId);
			menu = urmsAdaptor.findMenuById(menuId);
			if(menu==null){
				msg.append("deleteMenu(String)接口删除菜单成功。").append(enter);
			} else {
				msg.append("deleteMenu(String)接口删除菜单失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteMenu(String)接口删除菜单异常。").append(enter);
			result = false;
		}
		
		
		
		// The report is stored only if validate reaches this point; an exception that escapes
		// earlier leaves it unset.
		setResultValue(msg.toString());
		return result;
	}
}
