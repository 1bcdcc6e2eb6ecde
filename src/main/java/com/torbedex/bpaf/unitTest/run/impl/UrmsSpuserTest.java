/*
 * Runs nine checks against the super-user operations of UrmsAdaptor. First come lookups by id, by
 * logon id, and by logon id plus MD5 password, then three paged queries, then create, update and
 * delete. Each check writes a status line to a shared buffer and sets the result false on a failed
 * assertion or caught RuntimeException, while later checks still run. The delete check depends on
 * the create check through logonId, which is built before either runs. The update check edits the
 * seeded super user, not the newly created one.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmSpuser;

import java.util.Random;

public class UrmsSpuserTest extends TestAdaptor<String> {
	
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		char[] enter = {'\r', '\n'};
		//初始化数据
		String spuserIdInit = "2c9288991937229405874799ad2c0002";
		String framesetIdInit = "37101089f69241ca9dee49c4e9cc3850";
		String logonIdInit = "spusertest";
		// Encoded once with MD5Helper so the login lookup and the created user use the same
		// encoded password value.
		String passwordInit = MD5Helper.MD5Encode("p");
		UmSpuser spuser = null;
		Pagelet page = null;
		
		//1、查询超级用户
		try {
			spuser = urmsAdaptor.findSpuserById(spuserIdInit);
			if (spuser != null) {
				msg.append("findSpuserById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findSpuserById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSpuserById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//2、根据登录名查询超级用户
		try {
			spuser = urmsAdaptor.findSpusersByLoginid(logonIdInit);
			if (spuser != null) {
				msg.append("findSpusersByLoginid(String)接口查询成功。").append(enter);
			} else {
				msg.append("findSpusersByLoginid(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSpusersByLoginid(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//3、检测登录名和密码是否为超级用户
		try {
			spuser = urmsAdaptor.findSpusers(logonIdInit,passwordInit);
			if (spuser != null) {
				msg.append("findSpusers(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("findSpusers(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findSpusers(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//4、查询超级用户
		try {
			page = urmsAdaptor.querySpusers(logonIdInit);
			// A page counts as found only when it and its page list are non-null and the list
			// holds at least one entry.
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("querySpusers(String)接口查询成功。").append(enter);
			} else {
				msg.append("querySpusers(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySpusers(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//5、分页查询超级用户
		try {
			// Calls the (int, int) overload with 1 and 1; the check needs at least one row back.
			page = urmsAdaptor.querySpusers(1, 1);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("querySpusers(int, int)接口查询成功。").append(enter);
			} else {
				msg.append("querySpusers(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySpusers(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//6、查询超级用户
		try {
			page = urmsAdaptor.querySpusersByFramesetid(framesetIdInit);
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("querySpusersByFramesetid(String)接口查询成功。").append(enter);
			} else {
				msg.append("querySpusersByFramesetid(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("querySpusersByFramesetid(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//7、插入超级用户
		String spuserId = GuidHelper.genRandomGUID();
		// Computed outside the try so step 9 can reuse it. A GUID shorter than 20 characters would
		// make substring throw straight out of validate instead of being recorded as a failed
		// step.
		String logonId = spuserId.substring(0, 20);
		try {
			spuser = new UmSpuser();
			spuser.setSpuserid(spuserId);
			spuser.setSpusername(spuserId.substring(0, 5));
			spuser.setLogonid(logonId);
			spuser.setPassword(passwordInit);
			urmsAdaptor.createSpuser(spuser);
			// Reads the user back by logon id rather than by id, so the check also shows the logon
			// id was stored.
			spuser = urmsAdaptor.findSpusersByLoginid(logonId);
			if (spuser != null) {
				msg.append("createSpuser(UmSpuser)创建超级用户成功。").append(enter);
			} else {
				msg.append("createSpuser(UmSpuser)创建超级用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createSpuser(UmSpuser)创建超级用户异常。").append(enter);
			result = false;
		}
		
		//8、修改超级用户
		try {
			// If the seeded user is missing, setShoworder below throws NullPointerException, which
			// is caught and reported as an update exception.
			spuser = urmsAdaptor.findSpuserById(spuserIdInit);
			// intRand lies in 0..49. strRand is its Float text, for example 17 gives "17.0", which
			// must equal the reloaded showorder's toString exactly.
			Integer intRand = new Random().nextInt(50);
			String strRand = new Float(intRand).toString();
			spuser.setShoworder(Float.valueOf(intRand));
			urmsAdaptor.updateSpuser(spuser);
			spuser = urmsAdaptor.findSpuserById(spuserIdInit);
			if (spuser != null && strRand.equals(spuser.getShoworder().toString())) {
				msg.append("updateSpuser(UmSpuser)接口修改超级用户成功。").append(enter);
			} else {
				msg.append("updateSpuser(UmSpuser)接口修改超级用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateSpuser(UmSpuser)接口修改超级用户异常。").append(enter);
			result = false;
		}
		
		//9、删除超级用户
		try {
			spuser = urmsAdaptor.findSpusersByLoginid(logonId);
			// If step 7 created nothing, the lookup returns null and this line throws
			// NullPointerException, which is caught and reported as a delete exception.
			urmsAdaptor.deleteSpuserById(spuser.getSpuserid());
			spuser = urmsAdaptor.findSpusersByLoginid(logonId);
			// Passes only when the user can still be found with status "SC", so this check counts
			// deletion as a status change rather than removal of the row.
			if (spuser != null && "SC".equals(spuser.getStatus())) {
				msg.append("deleteSpuserById(String)接口删除超级用户成功。").append(enter);
			} else {
				msg.append("deleteSpuserById(String)接口删除超级用户失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteSpuserById(String)接口删除超级用户异常。").append(enter);
			result = false;
		}
		
		// Publishes the report; the method returns true only if all nine checks passed.
		this.setResultValue(msg.toString());
		return result;
	}
	
}
