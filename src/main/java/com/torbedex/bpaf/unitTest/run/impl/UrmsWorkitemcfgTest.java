/*
 * Checks two work-item configuration operations of the adaptor from Spring: listing by the status
 * "DB", which passes only when at least one row comes back, and batch creation of two configs,
 * verified by a query for the first one's id. Each step catches RuntimeException, records a
 * message and clears the result flag; the joined messages go to setResultValue.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmWorkItemCfg;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：Urms UmWorkItemCfg表的测试类
 */

public class UrmsWorkitemcfgTest extends TestAdaptor<String> {
	
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	
	public boolean validate() throws Exception {
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		char[] enter = { '\r', '\n' }; // 回车加换行
		List list = null;
		Pagelet page = null;
		//1、带参数查询数据
		try
		{
			list = urmsAdaptor.listWorkItemCfgs("DB");

			// A null list throws NullPointerException here, which the catch below reports as an
			// exception.
			if (list.size() > 0)
				msg.append("listAllUmWorkItemCfgs(int, int, HashMap)接口查询成功。").append(enter);
			else
			{
				msg.append("listAllUmWorkItemCfgs(int, int, HashMap)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();

			msg.append("listAllUmWorkItemCfgs(int, int, HashMap)接口查询异常。").append(enter);
			result = false;
		}
		
		//2、保存多个代办项
		try
		{
			ArrayList<UmWorkItemCfg> workitems = new ArrayList<UmWorkItemCfg>();
			workitems.add(createWorkItemCfg());
			workitems.add(createWorkItemCfg());
			
			urmsAdaptor.createWorkItemCfgs(workitems);
			
			// Only the first of the two saved configs is queried; its generated id is embedded in
			// quotes in the query text.
			String hql = "select * from UmWorkItemCfg where wkcfgid = '" + 
					workitems.get(0).getWkcfgid() + "'";
			page = urmsAdaptor.doFind(hql);
			
			// Success needs a non-null page whose page list holds at least one element.
			if (page != null && page.getPageList() != null 
					&& page.getPageList().length > 0)
			{
				msg.append("saveUmWorkItemCfgs(UmWorkItemCfg)接口保存待办项成功。");
			}
			else
			{
				msg.append("saveUmWorkItemCfgs(UmWorkItemCfg)接口保存待办项失败。");
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("saveUmWorkItemCfgs(UmWorkItemCfg)接口保存待办项异常。");
			result = false;
		}
		
		setResultValue(msg.toString());
		
		return result;
	}

	private UmWorkItemCfg createWorkItemCfg() {
		String wkcfgId = GuidHelper.genRandomGUID();
		UmWorkItemCfg workItemCfg = new UmWorkItemCfg();
		workItemCfg.setWkcfgid(wkcfgId);
		// Status "DB" matches the filter used by the listing step, so created configs fall within
		// that listing.
		workItemCfg.setStatus("DB"); 
		
		return workItemCfg;
	}
}
