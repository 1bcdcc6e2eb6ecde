/*
 * Runs a fixed sequence of checks against the recycle-bin methods of the Spring-provided
 * UrmsAdaptor, using seed ids that must already exist in the database. Each check appends a
 * success, failure or exception line to one message buffer and clears the shared result flag on
 * any failure. The message text goes to setResultValue, and the flag is returned as the pass or
 * fail of the whole run.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmRecycleBin;

import java.util.HashMap;
import java.util.List;

/****
 * <p>
 * 描述：urms回收站ServiceAdaptor的功能测试类
 * </p>
 */
public class UrmsRecyclebinTest extends TestAdaptor<String> {
	
	/**
	 * Assigned only at the start of validate, not at construction, so it stays null until validate
	 * runs.
	 */
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/* 测试回收站接口的常用方法 */
	public boolean validate() throws Exception {
		/* 获取AdapterService的对象 */
		urmsAdaptor = SpringHelper.getUrmsAdaptor();

		// Starts true and is only ever set to false, so a single failing or throwing check fails
		// the whole run.
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// A CR LF pair is appended after every message, so each check's outcome lands on its own
		// line of the result text.
		char[] enter = { '\r', '\n' };

		/* 回收站表初始数据 */
		String recycleIdInit = "2103d262c5f8428fb8e9bcce7bfea318";
		// Seed keys are expected to be present already; the lookup, listing and revert checks
		// below report failure if they are absent.
		String dataIdInit = "30215262c5f8428fb8e9bcce7bfea318";
		String tableNameInit = "UM_USER";

		UmRecycleBin recycle = null;
		Pagelet page = null;
		List list = null;
		
		// Each check has its own try, so a RuntimeException is printed and recorded while later
		// checks still run; checked exceptions leave validate.
		try {
			// 根据id获取回收项
			recycle = urmsAdaptor.findRecycleById(recycleIdInit);
			if (recycle != null) {
				msg.append("findRecycleById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findRecycleById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			msg.append("findRecycleById(String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// queryRecyclesByType
			page = urmsAdaptor.queryRecyclesByType(tableNameInit, "a", 1, 1);
			// A null page or a null page list counts as failure, not as an exception; success
			// needs at least one row.
			if (page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryRecyclesByType(String, String, int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryRecyclesByType(String, String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			msg.append("queryRecyclesByType(String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// listTypes
			Object[] objs = urmsAdaptor.listTypes();
			if (objs != null && objs.length > 0) {
				msg.append("listTypes()接口查询成功。").append(enter);
			} else {
				msg.append("listTypes()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			msg.append("listTypes()接口查询异常。").append(enter);
			result = false;
		}

		try {
			// listRubbTablesByIdType
			list = urmsAdaptor.listRubbTablesByIdType(dataIdInit, tableNameInit);
			if (list != null && list.size() > 0) {
				msg.append("listRubbTablesByIdType(String, String)接口查询成功。").append(enter);
			} else {
				msg.append("listRubbTablesByIdType(String, String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			msg.append("listRubbTablesByIdType(String, String)接口查询异常。").append(enter);
			result = false;
		}

		try {
			// A raw HashMap with one entry whose key is the seed data id plus "_error"; success is
			// judged only by a non-blank returned string.
			HashMap map = new HashMap();
			map.put(dataIdInit + "_error", "error");
			String revertReturn = urmsAdaptor.revertRecycles(new String[]{ recycleIdInit }, map);
			if (revertReturn != null && !"".equals(revertReturn.trim())) {
				msg.append("revertRecycles(String[], HashMap)接口批量还原数据成功。").append(enter);
			} else {
				msg.append("revertRecycles(String[], HashMap)接口批量还原数据失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			msg.append("revertRecycles(String[], HashMap)接口批量还原数据异常。").append(enter);
			result = false;
		}

		// This check inserts its own row under a fresh GUID, so deleting it leaves the seed record
		// used above untouched; success means a second lookup finds nothing.
		try {
			// 1. 插入回收项
			String recycleId = GuidHelper.genRandomGUID();
			String strHql = "insert into umrecyclebin(resourceid, dataid, tablename, otherdata, remaintables, deletetables, deleterid, deletername, deletetime, status, relationid, memo) "
					+ "values('" + recycleId + "', '30215262c5f8428fb8e9bcce7bfea318', "
					+ "'UM_USER', '', '', '', '', '', to_date('2010-03-05 17:19:15', 'yyyy-MM-dd hh24:mi:ss'), "
					+ "'', '', '')";
			urmsAdaptor.executeDDL(strHql);
			// 2. 删除回收项
			recycle = urmsAdaptor.findRecycleById(recycleId);
			urmsAdaptor.deleteRecycles(new UmRecycleBin[] { recycle });
			// 3. 查询删除结果
			recycle = urmsAdaptor.findRecycleById(recycleId);
			if (recycle == null) {
				msg.append("deleteRecycles(UmRecycleBin[])接口删除回收项成功。").append(enter);
			} else {
				msg.append("deleteRecycles(UmRecycleBin[])接口删除回收项失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException ex) {
			ex.printStackTrace();
			msg.append("deleteRecycles(UmRecycleBin[])接口删除回收项异常。").append(enter);
			result = false;
		}
		
		// The collected lines are handed to TestAdaptor before the flag is returned.
		this.setResultValue(msg.toString());
		return result;
	}
}
