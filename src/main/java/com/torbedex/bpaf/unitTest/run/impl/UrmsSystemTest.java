/*
 * Checks the system-related operations of the URMS adaptor obtained from Spring by calling each
 * one in a fixed order and recording the outcome. Every call sits in its own try block, so a
 * failure or RuntimeException in one step is written to the message and the later steps still run.
 * All steps share `system`, `page`, `msg` and `result`: each step appends one line to `msg` and
 * sets `result` to false when it fails. A system is created under a fresh GUID, the preset
 * system's memo is updated, and the created system is deleted last, so create must run before the
 * final delete.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmSystem;

/**
 * 测试系统接口
 */
public class UrmsSystemTest extends TestAdaptor<String>{

	/**
	 * Stays null until validate() fetches it from SpringHelper, so any use before validate() runs
	 * sees null.
	 */
	UrmsAdaptor urmsAdaptor;
	
	/**
	 * Reports UrmsAdaptor as the class this test targets.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/**
	 * Returns true only if no step cleared `result`. The per-step text is stored through
	 * setResultValue before returning.
	 */
	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return and line feed, appended after each message so each result sits on its
		// own line.
		char[] enter = {13, 10};
		
		//initData
		String systemIdInit = "6744604b59e366688cb486e23c09cbe0";
		String sysCodeInit = "systemtest";
		String sysNameInit = "systemtest";
		
		// Reused by every system step and overwritten each time, so a value is never carried from
		// one check into the next.
		UmSystem system = null;
		// Shared by the user lookup and all the paged queries below, and overwritten by each of
		// them.
		Pagelet page = null;
		//findSystemById(String)  根据ID获取系统数据
		try {
			// A null return counts as a failure, while an exception is reported separately as an
			// error. The same split between the two appears in every step below.
			system = urmsAdaptor.findSystemById(systemIdInit);
			if(system != null){
				msg.append("findSystemById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findSystemById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSystemById(String)接口查询异常。").append(enter);
			result = false;
		}	
		
		//findSystemsBySyscode(String)  根据CODE获取系统数据
		try {
			system = urmsAdaptor.findSystemsBySyscode(sysCodeInit);
			if(system != null){
				msg.append("findSystemsBySyscode(String)接口查询成功。").append(enter);
			}else{
				msg.append("findSystemsBySyscode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSystemsBySyscode(String)接口查询异常。").append(enter);
			result = false;
		}		
		
		//findSystemBySysname(String)  根据名称获取系统数据
		try {
			system = urmsAdaptor.findSystemBySysname(sysNameInit);
			if(system != null){
				msg.append("findSystemBySysname(String)接口查询成功。").append(enter);
			}else{
				msg.append("findSystemBySysname(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSystemBySysname(String)接口查询异常。").append(enter);
			result = false;
		}	
		
		// The new ID serves three purposes: it is the created system's key, the source of its code
		// and name, and the memo value written by the update step.
		String systemId = GuidHelper.genRandomGUID();
		//createSystem(UmSystem)  保存系统数据
		try {
			system = new UmSystem();
			system.setSystemid(systemId);
			// Code and name are both the first five characters of the GUID, so the GUID must be at
			// least five characters long or substring throws. That exception is caught below and
			// reported as a create error.
			system.setSyscode(systemId.substring(0, 5));
			system.setSysname(systemId.substring(0, 5));
			urmsAdaptor.createSystem(system);
			// Success is judged by reading the record back by ID, not by anything createSystem
			// returns.
			system  = urmsAdaptor.findSystemById(systemId);
			if(system != null){
				msg.append("createSystem(UmSystem)接口创建系统成功。").append(enter);
			}else{
				msg.append("createSystem(UmSystem)接口创建系统失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createSystem(UmSystem)接口创建系统异常。").append(enter);
			result = false;
		}	
		
		//updateSystem(UmSystem)  修改系统数据
		try {
			// If the preset system is missing, setMemo throws NullPointerException, which the
			// catch reports as an update error. The update changes the preset record itself and is
			// not reverted.
			system = urmsAdaptor.findSystemById(systemIdInit);
			system.setMemo(systemId);
			urmsAdaptor.updateSystem(system);
			
			system = urmsAdaptor.findSystemById(systemIdInit);
			// Re-reading after the update and comparing with the ID just generated shows that the
			// memo write was actually saved.
			if(system != null && systemId.equals(system.getMemo())){
				msg.append("updateSystem(UmSystem)接口修改系统成功。").append(enter);
			}else{
				msg.append("updateSystem(UmSystem)接口修改系统失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateSystem(UmSystem)接口修改系统异常。").append(enter);
			result = false;
		}	
		
		//取第一个用户，用于按用户查询的接口
		UmSpuser spuser = null;
		try {
			// Takes the first entry of the returned page as the user for the per-user queries. If
			// the page is null or empty, the exception is only printed: nothing goes into `msg`,
			// `result` is unchanged, and `spuser` stays null.
			page = urmsAdaptor.querySpusers(1,1);
			spuser = (UmSpuser) page.getPageList()[0];
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		//querySystemMenus(String)  获取系统菜单
		try {
			page = urmsAdaptor.querySystemMenus("URMS");
			// A query passes only when the page is non-null and its list is non-null and has at
			// least one entry. The same rule applies to every paged query that follows.
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystemMenus(String)接口查询成功。").append(enter);
			}else{
				msg.append("querySystemMenus(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystemMenus(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//querySystemMenus(String, String)  获取指定用户对应的指定系统菜单数据
		try {
			// If no user was fetched, spuser is null here and the call throws
			// NullPointerException. The catch then reports an error, and this happens in every
			// step that uses spuser.
			page = urmsAdaptor.querySystemMenus("URMS",spuser.getSpuserid());
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystemMenus(String, String)接口查询成功。").append(enter);
			}else{
				msg.append("querySystemMenus(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystemMenus(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//querySystems(int)
		try {
			page = urmsAdaptor.querySystems(0);
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystems(int)接口查询成功。").append(enter);
			}else{
				msg.append("querySystems(int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystems(int)接口查询异常。").append(enter);
			result = false;
		}	
		
		//querySystems(String)
		try {
			page = urmsAdaptor.querySystems(sysCodeInit);
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystems(String)接口查询成功。").append(enter);
			}else{
				msg.append("querySystems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystems(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//querySystems(int, int)
		try {
			page = urmsAdaptor.querySystems(1, 1);
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystems(int, int)接口查询成功。").append(enter);
			}else{
				msg.append("querySystems(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystems(int, int)接口查询异常。").append(enter);
			result = false;
		}	
		
		//querySystems(String, String, int, int)  根据系统编码和系统名称查询
		try {
			// Code and name are the same values used by the single-record lookups above. The
			// result therefore depends on that preset system existing.
			page = urmsAdaptor.querySystems(sysCodeInit, sysNameInit, 1, 1);
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("querySystems(String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("querySystems(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySystems(String, int, int)接口查询异常。").append(enter);
			result = false;
		}	
		
		//queryAllSystems()  查询所有系统数据
		try {
			page = urmsAdaptor.queryAllSystems();
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryAllSystems()接口查询成功。").append(enter);
			}else{
				msg.append("queryAllSystems()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAllSystems()接口查询异常。").append(enter);
			result = false;
		}	
		
		//queryLoginSystems(String)  查询指定用户的登入系统数据
		try {
			// Like the other per-user queries, this passes only if the first fetched user has at
			// least one matching system.
			page = urmsAdaptor.queryLoginSystems(spuser.getSpuserid());
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryLoginSystems(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryLoginSystems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryLoginSystems(String)接口查询异常。").append(enter);
			result = false;
		}			
		
		//queryLoginSystems(String, int)  查询指定用户的登入系统数据
		try {
			page = urmsAdaptor.queryLoginSystems(spuser.getSpuserid(), 0);
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryLoginSystems(String, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryLoginSystems(String, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryLoginSystems(String, int)接口查询异常。").append(enter);
			result = false;
		}	
		
		//queryViewRoleSystems(String)  查询用户有权查看的系统数据
		try {
			page = urmsAdaptor.queryViewRoleSystems(spuser.getSpuserid());
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryViewRoleSystems(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryViewRoleSystems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryViewRoleSystems(String)接口查询异常。").append(enter);
			result = false;
		}	
		
		//queryAddRoleSystems(String)  查询指定用户能够关联的系统数据
		try {
			page = urmsAdaptor.queryAddRoleSystems(spuser.getSpuserid());
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryAddRoleSystems(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryAddRoleSystems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryAddRoleSystems(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//queryEditRoleSystems(String)  查询指定用户能够编辑的系统数据
		try {
			page = urmsAdaptor.queryEditRoleSystems(spuser.getSpuserid());
			if(page != null  && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryEditRoleSystems(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryEditRoleSystems(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryEditRoleSystems(String)接口查询异常。").append(enter);
			result = false;
		}	
		
		//deleteSystemById(String)  根据系统ID删除系统
		try {
			// Removes the system created earlier. This step runs even if creation failed, and it
			// passes whenever the lookup afterwards returns null.
			urmsAdaptor.deleteSystemById(systemId);
			system = urmsAdaptor.findSystemById(systemId);
			if(system == null){
				msg.append("deleteSystemById(String)接口删除系统成功").append(enter);
			}else{
				msg.append("deleteSystemById(String)接口删除系统失败").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteSystemById(String)接口删除系统异常").append(enter);
			result = false;
		}		
		
		// The combined message is handed over before `result` is returned, so the text is recorded
		// whatever the outcome.
		setResultValue(msg.toString());
		return result;
	}

}
