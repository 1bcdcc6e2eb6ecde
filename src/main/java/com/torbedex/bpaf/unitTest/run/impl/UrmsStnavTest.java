/*
 * Checks the quick-navigation operations of UrmsAdaptor in four steps: two lookups for a seeded
 * user, then a create and a delete for a random user. The create and delete steps share userId and
 * stnav, and both verify the change through getUmStnavs with the "URMS" sys code. Each step
 * appends a status line to a shared buffer. A failure or a caught RuntimeException sets the result
 * false without stopping the later steps.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmStNav;

import java.util.List;

public class UrmsStnavTest extends TestAdaptor<String> {
	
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
		String sysCodeInit = "URMS";
		String userIdInit = "2c9288991937229401193799ad2c0002";
		List list = null;
		UmStNav stnav = null;
		
		//1、获取快捷导航信息
		try {
			list = urmsAdaptor.getUmStnavs(sysCodeInit, userIdInit);
			// A lookup passes only when the list is non-null and has at least one entry.
			if (list != null && list.size() > 0) {
				msg.append("getUmStnavs(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("getUmStnavs(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("getUmStnavs(String, String)接口查询异常。").append(enter);
			result = false;
		}
		
		//2、查询快捷导航
		try {
			list = urmsAdaptor.queryStNavList(userIdInit);
			if (list != null && list.size() > 0) {
				msg.append("queryStNavList(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryStNavList(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryStNavList(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//3、新增快捷导航
		String navId = GuidHelper.genRandomGUID();
		// A fresh user id means the lookup after create can only see the row just added, so a
		// non-empty list proves the create worked.
		String userId = GuidHelper.genRandomGUID();
		try {
			stnav = new UmStNav();
			stnav.setNavid(navId);
			stnav.setSyscode("URMS");
			stnav.setUserid(userId);
			urmsAdaptor.createStNav(stnav);
			list = urmsAdaptor.getUmStnavs(stnav.getSyscode(), userId);
			if (list != null && list.size() > 0) {
				msg.append("createStNav(UmStNav)接口创建快捷导航成功。").append(enter);
			} else {
				msg.append("createStNav(UmStNav)接口创建快捷导航失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createStNav(UmStNav)接口创建快捷导航异常。").append(enter);
			result = false;
		}
		
		//4、移除快捷导航
		try {
			// Relies on stnav and userId from step 3; stnav is set there as the first statement of
			// its try.
			urmsAdaptor.deleteUmStNavs("URMS", userId);
			list = urmsAdaptor.getUmStnavs(stnav.getSyscode(), userId);
			// Inverted test: the step fails if any row remains, and passes when the list is null
			// or empty.
			if (list != null && list.size() >= 1) {
				msg.append("deleteUmStNavs(String, String)接口删除快捷导航失败。").append(enter);
				result = false;
			} else {
				msg.append("deleteUmStNavs(String, String)接口删除快捷导航成功。").append(enter);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteUmStNavs(String, String)接口删除快捷导航异常。").append(enter);
			result = false;
		}
		
		// Publishes the report; the result is true only if all four steps passed.
		this.setResultValue(msg.toString());
		return result;
	}
	
}
