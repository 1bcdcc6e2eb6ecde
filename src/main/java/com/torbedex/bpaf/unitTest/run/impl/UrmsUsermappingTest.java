/*
 * Checks UrmsAdaptor's user-mapping operations: two lookups against a fixed user id with system
 * code "URMS", then a create and a delete of a mapping for a freshly generated user id. Each check
 * runs in its own try block and appends a success, failure or exception line to a shared
 * CRLF-separated buffer. It also clears a shared flag unless the check succeeds. The buffer is
 * stored via setResultValue and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmUserMapping;

import java.util.List;

public class UrmsUsermappingTest extends TestAdaptor<String> {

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
		// Both lookups pass only if mappings for this user id, including one under system "URMS",
		// already exist in the store.
		String userIdInit = "2547E285C2FE1CC08D7F15DEA85A93D4";
		String sysCodeInit = "URMS";
		UmUserMapping usermapping = null;
		List list = null;
		
		try{
			usermapping = this.urmsAdaptor.findUserMappingByUserIdAndSysCode(userIdInit, sysCodeInit);
			if(usermapping != null){
				msg.append("findUserMappingByUserIdAndSysCode(String, String)接口查询成功。").append(enter);
			}else{
				msg.append("findUserMappingByUserIdAndSysCode(String, String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("findUserMappingByUserIdAndSysCode(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			list = this.urmsAdaptor.queryUserMappingByUserId(userIdInit);
			if(list != null && list.size() > 0){
				msg.append("queryUserMappingByUserId(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserMappingByUserId(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserMappingByUserId(String)接口查询异常。").append(enter);
			result = false;
		}
		
		// A random user id keeps the create and delete steps apart from existing mappings; the
		// logon id is the GUID's first five characters, and both arrays hold one element.
		String userId = GuidHelper.genRandomGUID();
		String[] logonIds = {userId.substring(0, 5)};
		String[] sysCodes = {"URMS"};
		try{
			this.urmsAdaptor.createUserMapping(userId, logonIds, sysCodes);
			// Creation is confirmed by finding the new mapping with the same user id and system
			// code.
			usermapping = this.urmsAdaptor.findUserMappingByUserIdAndSysCode(userId, sysCodes[0]);
			if(usermapping != null){
				msg.append("createUserMapping(String, String[], String[])接口查询成功。").append(enter);
			}else{
				msg.append("createUserMapping(String, String[], String[])接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("createUserMapping(String, String[], String[])接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			// Depends on the create step above having used the same userId; success means the
			// lookup afterwards returns null.
			this.urmsAdaptor.deleteUserMappingByUserId(userId);
			usermapping = this.urmsAdaptor.findUserMappingByUserIdAndSysCode(userId, sysCodes[0]);
			if(usermapping == null){
				msg.append("deleteUserMappingByUserId(String)接口查询成功。").append(enter);
			}else{
				msg.append("deleteUserMappingByUserId(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("deleteUserMappingByUserId(String)接口查询异常。").append(enter);
			result = false;
		}
		
		this.setResultValue(msg.toString());
		return result;
	}

	
}
