/*
 * Runs a fixed sequence of live checks against the search-item operations of the adaptor fetched
 * from Spring: lookup of a preset record, single create, update, batch create, delete by id and
 * delete by object. Each step sits in its own try block, so a RuntimeException in one step is
 * printed, marks the run failed and lets the next step still run. Steps two, three and five share
 * the id created in step two, so the later two only pass if that create worked. A CRLF-separated
 * report line per step is handed to setResultValue, and the returned boolean is true only when
 * every step passed.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.core.model.UmWebformSearchitem;

/**
 * 功能说明：Urms UmWebformsearchitem表的测试类
 */

public class UrmsWebformsearchitemTest extends TestAdaptor<String> {

	/**
	 * Assigned at the start of each validate call, not at construction.
	 */
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	
	public boolean validate() throws Exception {
		// Fetched per run, so the test works on whatever adaptor the Spring helper returns at that
		// moment.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Appended as a char array, so each report line ends with carriage return plus line feed.
		char[] enter = { '\r', '\n' }; // 回车加换行
		
		// The lookup step passes only when a record with this fixed id already exists in the
		// store.
		String itemIdInit = "d4c30a25495e4192a5527821e567ca8c";
		UmWebformSearchitem webformItem = null;
		
		//1、查询测试
		try
		{
			webformItem = urmsAdaptor.findWebformSearchitemById(itemIdInit);
			
			if(webformItem != null)
				msg.append("findWebformSearchitemById(String)接口查询成功。").append(enter);
			else
			{
				msg.append("findWebformSearchitemById(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("findWebformSearchitemById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		//2、新建测试
		webformItem = createWebformItem();
		// Read before the try so steps three and five can reuse this id even if the create below
		// throws.
		String webformItemId = webformItem.getWebformsearchitemid();
		try
		{
			urmsAdaptor.createWebformSearchitem(webformItem);
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItemId);
			
			if(webformItem != null)
				msg.append("createWebformSearchitem(UmWebformSearchitem)接口创建搜索项成功。").append(enter);
			else
			{
				msg.append("createWebformSearchitem(UmWebformSearchitem)接口创建搜索项失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("createWebformSearchitem(UmWebformSearchitem)接口创建搜索项异常。").append(enter);
			result = false;
		}
		
		//3、修改测试
		try
		{
			//使用表id作表名，这样有点奇怪，但在新建或删除测试方法中用不同的表名没关系。
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItemId);
			// substring(0, 8) needs an id of at least eight characters; if the lookup returned
			// null, the NullPointerException thrown here is caught below and reported as an
			// exception.
			webformItem.setTablename(webformItemId.substring(0, 8));
			
			urmsAdaptor.updateWebformSearchitem(webformItem);
			
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItemId);
			
			// The update counts as saved only if a fresh lookup returns the new table name, the
			// first eight characters of the id.
			if(webformItem != null && webformItemId.substring(0, 8).equals(webformItem.getTablename()))
				msg.append("updateWebformSearchitem(UmWebformSearchitem)接口修改搜索项成功。").append(enter);
			else
			{
				msg.append("updateWebformSearchitem(UmWebformSearchitem)接口修改搜索项失败。").append(enter); 
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("updateWebformSearchitem(UmWebformSearchitem)接口修改搜索项异常。").append(enter);
			result = false;
		}
		
		//4、批量新建测试
		try
		{
			UmWebformSearchitem[] webformItems = new UmWebformSearchitem[2];
			
			webformItems[0] = createWebformItem();
			webformItems[1] = createWebformItem();
			
			// Only the second element is looked up afterwards, so this step reports success once
			// that one is stored.
			urmsAdaptor.createWebformSearchitems("itemtest", webformItems);
			
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItems[1].getWebformsearchitemid());
			if(webformItem != null)
				msg.append("createWebformSearchitems(String, UmWebformSearchitem[])接口创建搜索项成功。").append(enter);
			else
			{
				msg.append("createWebformSearchitems(String, UmWebformSearchitem[])接口创建搜索项失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("createWebformSearchitems(String, UmWebformSearchitem[])接口创建搜索项异常。").append(enter);
			result = false;
		}
		
		//5、根据ID删除测试
		try
		{
			// Removes the item created in step two; success is judged by the following lookup
			// returning null.
			urmsAdaptor.deleteWebformSearchitem(webformItemId);
			
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItemId);
			
			if(webformItem == null)
				msg.append("deleteWebformSearchitem(String)接口删除搜索项成功。").append(enter);
			else
			{
				msg.append("deleteWebformSearchitem(String)接口删除搜索项失败。").append(enter); 
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("deleteWebformSearchitem(String)接口删除搜索项异常。").append(enter);
			result = false;
		}
		
		//6、根据对象删除测试
		try
		{
			webformItem = createWebformItem();
			urmsAdaptor.createWebformSearchitem(webformItem);
			
			// Deletion by object is given the stored copy fetched here, not the locally built
			// instance.
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItem.getWebformsearchitemid());
			
			urmsAdaptor.deleteWebformSearchitem(webformItem);
			
			// The argument is evaluated before the assignment, so the id is still read from the
			// fetched object.
			webformItem = urmsAdaptor.findWebformSearchitemById(webformItem.getWebformsearchitemid());
			
			if(webformItem == null)
				msg.append("deleteWebformSearchitem(UmWebformSearchitem)接口删除搜索项成功。").append(enter);
			else
			{
				msg.append("deleteWebformSearchitem(UmWebformSearchitem)接口删除搜索项失败。").append(enter); 
				result = false;
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();

			msg.append("deleteWebformSearchitem(UmWebformSearchitem)接口删除搜索项异常。").append(enter);
			result = false;
		}
		
		setResultValue(msg.toString());
		
		return result;
	}
	
	/**
	 * 创建搜索项
	 */
	private UmWebformSearchitem createWebformItem() {
		// Each created item gets a fresh random id, and its code, name and search code all reuse
		// the id's first five characters, so the id needs at least five.
		String webformItemId = GuidHelper.genRandomGUID();
		UmWebformSearchitem webformItem = new UmWebformSearchitem();
		
		webformItem.setWebformsearchitemid(webformItemId);
		webformItem.setWebformsearchitemcode(webformItemId.substring(0, 5));
		webformItem.setWebformsearchitemname(webformItemId.substring(0, 5));
		webformItem.setWebformsearchcode(webformItemId.substring(0, 5));
		
		return webformItem;
	}
}
