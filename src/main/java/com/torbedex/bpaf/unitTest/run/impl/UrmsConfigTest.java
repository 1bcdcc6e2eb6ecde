/*
 * Checks the system-parameter (UmConfig) operations of the UrmsAdaptor that SpringHelper supplies.
 * Lookups and queries run against a fixed id, code and name that must already exist. A config with
 * a random id is then created and later deleted, while the update step edits the pre-existing
 * record. Each step runs in its own try block, appends one line to a shared message buffer and
 * clears the result flag on a null or empty answer or a RuntimeException. The log goes to
 * setResultValue and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmConfig;

public class UrmsConfigTest extends TestAdaptor<String>{

	/**
	 * Assigned at the start of every validate call rather than injected.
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
		// Carriage return and line feed, appended after every message line.
		char[] enter = {13,10};
		
		//以下为黑盒测试用例
		String configIdInit = "2cbca3e9e772417ab3e9e49f81b65414";
		// The code is used by both findConfigsByCfgcode and queryConfigs, and the name by
		// queryConfigs, so existing records must match them.
		String configCodeInit = "configtest";
		String configNameInit = "开启自动登陆";
		UmConfig config = null;
		Pagelet page = null;

		//testfindConfigById
		try {
			config = urmsAdaptor.findConfigById(configIdInit);
			if (config != null) {
				msg.append("findConfigById(String)接口查询成功。").append(enter);
			}
			else {
				msg.append("findConfigById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findConfigById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//testfindConfigsByCfgcode
		try {
			config = urmsAdaptor.findConfigsByCfgcode(configCodeInit);
			if (config != null) {
				msg.append("findConfigsByCfgcode(String)接口查询成功。").append(enter);
			}
			else {
				msg.append("findConfigsByCfgcode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findConfigsByCfgcode(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//testqueryConfigs
		try {
			page = urmsAdaptor.queryConfigs(configCodeInit, configNameInit, 1, 1);
			if (page != null && page.getPageList() != null && page.getPageList().length>0) {
				msg.append("queryConfigs(String, String, int, int)接口查询成功。").append(enter);
			}
			else {
				msg.append("queryConfigs(String, String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryConfigs(String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		//testlistAllConfigs
		try {
			// Takes no paging arguments; the step passes only when the returned page holds at
			// least one row.
			page = urmsAdaptor.listAllConfigs();
			if (page != null && page.getPageList() != null && page.getPageList().length>0) {
				msg.append("listAllConfigs()接口查询成功。").append(enter);
			}
			else {
				msg.append("listAllConfigs()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllConfigs()接口查询异常。").append(enter);
			result = false;
		}
		
		//testcreateConfig
		String configId = GuidHelper.genRandomGUID();
		try {
			config = new UmConfig();
			config.setConfigid(configId);
			// Code, name and value all take the first five characters of the generated id, so
			// substring throws if the id is shorter.
			config.setCfgcode(configId.substring(0, 5));
			config.setCfgname(configId.substring(0, 5));
			config.setCfgvalue(configId.substring(0, 5));
			urmsAdaptor.createConfig(config);
			config =urmsAdaptor.findConfigById(configId);
			if (config != null) {
				msg.append("createConfig(UmConfig)接口创建系统参数成功。").append(enter);
			}
			else {
				msg.append("createConfig(UmConfig)接口创建系统参数失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createConfig(UmConfig)接口创建系统参数异常。").append(enter);
			result = false;
		}
		
		//testupdateConfig
		try {
			// Updates the pre-existing configIdInit record, not the one just created, and writes
			// this run's configId into its memo, so each run leaves a different memo there.
			config =urmsAdaptor.findConfigById(configIdInit);
			config.setMemo(configId);
			urmsAdaptor.updateConfig(config);
			config =urmsAdaptor.findConfigById(configIdInit);
			if (config != null && configId.equals(config.getMemo())) {
				msg.append("updateConfig(UmConfig)接口修改系统参数成功。").append(enter);
			}
			else {
				msg.append("updateConfig(UmConfig)接口修改系统参数失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateConfig(UmConfig)接口修改系统参数异常。").append(enter);
			result = false;
		}
		
		//testdeleteConfigById
		try {
			// The check passes whenever the read-back is null, so it confirms only that no config
			// with this id remains.
			urmsAdaptor.deleteConfigById(configId);
			config =urmsAdaptor.findConfigById(configId);
			if (config == null) {
				msg.append("deleteConfigById(String)接口删除系统参数成功。").append(enter);
			}
			else {
				msg.append("deleteConfigById(String)接口删除系统参数失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteConfigById(String)接口删除系统参数异常。").append(enter);
			result = false;
		}
		
		
		// The log is stored whether the run passed or failed.
		setResultValue(msg.toString());
		return result;
	}

}
