/*
 * Runs a pass/fail check of the URMS adaptor's logon-info and login-log queries. It finds an
 * existing service user and a newly created test user, queries logon info several ways, then lists
 * login logs. Each check has its own try block, so one failure does not skip the rest. Every
 * outcome appends a message line and may clear the overall flag.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmLogon;
import com.torbedex.urms.core.model.UmSpuser;
import com.torbedex.urms.core.model.UmUser;

import java.util.List;

/**
 * The String type argument is the result value: the joined check messages passed to
 * setResultValue.
 */
public class UrmsLogoninfoTest extends TestAdaptor<String>{

	/**
	 * Reassigned from Spring at the start of every validate call.
	 */
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Appending this char array adds a CRLF after each message.
		char[] enter = {'\r','\n'};
		
		//查询功能接口测试
		UmLogon logon = null;
		Pagelet page = null;
		List list = null;
		
		// If this lookup throws or returns no user, the failure is recorded and the check below
		// records an exception.
		UmSpuser spuser = null;
		try {
			page = this.urmsAdaptor.querySpusers(1, 1);
			// The first element of the returned page list supplies the logon id for the next
			// lookup.
			spuser = (UmSpuser)page.getPageList()[0];
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySpusers(int, int)接口查询异常。").append(enter);
			result = false;
		}
		try {
			logon = this.urmsAdaptor.getLogonInfo(spuser.getLogonid());
			if(logon != null)
				msg.append("getLogonInfo(String)接口查询成功。").append(enter);
			else{
				msg.append("getLogonInfo(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getLogonInfo(String)接口查询异常。").append(enter);
			result = false;
		}
		
		String userId = GuidHelper.genRandomGUID();//构造一个测试用户供后续接口测试使用
		try {
			UmUser user = new UmUser();
			user.setUserid(userId);
			// The logon id is the GUID's first five characters, reused below when logging in.
			user.setLogonid(userId.substring(0, 5));
			// The stored password is the MD5 of the literal, while the lookup below passes the
			// plain literal.
			user.setPassword(MD5Helper.MD5Encode("logoninfotest"));
			this.urmsAdaptor.createUser(user);
			
			logon = this.urmsAdaptor.getLogonInfo(userId.substring(0, 5), "logoninfotest");
			if(logon != null)
				msg.append("getLogonInfo(String, String)接口查询成功。").append(enter);
			else{
				msg.append("getLogonInfo(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getLogonInfo(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			// Looks up by user id, not logon id, with the flag set to false.
			logon = this.urmsAdaptor.getLogonInfo(userId, false);
			if(logon != null)
				msg.append("getLogonInfo(String, boolean)接口查询成功。").append(enter);
			else{
				msg.append("getLogonInfo(String, boolean)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getLogonInfo(String, boolean)接口查询异常。").append(enter);
			result = false;
		}
		
		try {
			list = this.urmsAdaptor.listAllLoginLogs();
			// An empty log list counts as a failure, the same as null.
			if(list != null && list.size() > 0)
				msg.append("listAllLoginLogs()接口查询成功。").append(enter);
			else{
				msg.append("listAllLoginLogs()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllLoginLogs()接口查询异常。").append(enter);
			result = false;
		}
		
		
		setResultValue(msg.toString());
		return result;
	}

}
