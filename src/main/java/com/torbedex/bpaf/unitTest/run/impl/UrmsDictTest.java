/*
 * Checks the data-dictionary operations on the Spring-supplied adaptor in a fixed order. It first
 * reads a fixture dictionary by id and by code, and lists dictionaries and their items. It then
 * creates a dictionary with a fresh GUID, updates the fixture's memo and deletes the created
 * dictionary. Each step adds a CRLF-terminated line to a shared report and clears the shared pass
 * flag on failure or on a caught RuntimeException.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;

import java.util.List;

public class UrmsDictTest extends TestAdaptor<String> {

	/**
	 * 权限系统数据字典接口
	 */
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		
		//存储测试返回值
		StringBuffer msg = new StringBuffer();
		
		//回车符
		char enter[] = new char[]{'\r', '\n'};
		
		
		/** 
		* findDictById(String id) : UmDict 
		*/  
		String dictIdInit = "8c05EBB54ba34292a87ccdb98117024e";
		// The fixture dictionary must exist under both dictIdInit and this code for the first two
		// steps to pass.
		String dictCodeInit = "dicttest";
		
		UmDict dict = null;
		Pagelet page = null;
		// Raw List, because only its size is inspected.
		List list = null;
		
		try {
			dict = this.urmsAdaptor.findDictById(dictIdInit);
			if(dict != null){
				msg.append("findDictById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findDictById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findDictById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		/** 
		* findDictsByDictcode(String code) : UmDict 
		*/  
		try {
			dict = this.urmsAdaptor.findDictsByDictcode(dictCodeInit);
			if(dict != null){
				msg.append("findDictsByDictcode(String)接口查询成功。").append(enter);				
			}else{
				msg.append("findDictsByDictcode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findDictsByDictcode(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		/** 
		* queryDicts(int pageNum, int pageSize) : Pagelet 
		*/  
		try {
			// Asks for page 1 with page size 1, so it passes when at least one dictionary exists.
			page = this.urmsAdaptor.queryDicts(1, 1);
			if(page != null && page.getPageList() != null
					&& page.getPageList().length > 0){
				msg.append("queryDicts(int, int)接口查询成功。").append(enter);				
			}else{
				msg.append("queryDicts(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("queryDicts(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		
		/** 
		* findDictitemByDictId(String dictId) : Pagelet 
		*/  
		try {
			// Passes only if the fixture dictionary has at least one item.
			page = this.urmsAdaptor.findDictitemByDictId(dictIdInit);
			if(page != null && page.getPageList() != null
					&& page.getPageList().length > 0){
				msg.append("findDictitemByDictId(String)接口查询成功。").append(enter);				
			}else{
				msg.append("findDictitemByDictId(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findDictitemByDictId(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		/** 
		* listAllDictsWithItems() : List 
		*/  
		try {
			list = this.urmsAdaptor.listAllDictsWithItems();
			if(list != null && list.size() > 0){
				msg.append("listAllDictsWithItems()接口查询成功。").append(enter);				
			}else{
				msg.append("listAllDictsWithItems()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllDictsWithItems()接口查询异常。").append(enter);
			result = false;
		}
				
				
		
		/** 
		* createDict(UmDict dict) 
		*/  
		String dictId = GuidHelper.genRandomGUID();
		try {
			dict = new UmDict();
			dict.setDictid(dictId);
			// Code and name are the first five characters of the GUID, and the substring throws if
			// the GUID is shorter than five.
			dict.setDictcode(dictId.substring(0, 5));
			dict.setDictname(dictId.substring(0, 5));
			
			this.urmsAdaptor.createDict(dict);
			
			dict = this.urmsAdaptor.findDictById(dictId);
			if(dict != null){
				msg.append("createDict(UmDict)接口创建数据字典成功。").append(enter);
			}else{
				msg.append("createDict(UmDict)接口创建数据字典失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createDict(UmDict)接口创建数据字典异常。").append(enter);
			result = false;
		}
		
		
		
		/** 
		* updateDict(UmDict dict) 
		*/  
		try {
			dict = this.urmsAdaptor.findDictById(dictIdInit);
			// The memo gets the new GUID, so a matching read-back proves the update was stored;
			// the fixture keeps this memo afterwards.
			dict.setMemo(dictId);
			this.urmsAdaptor.updateDict(dict);
			
			dict = this.urmsAdaptor.findDictById(dictIdInit);
			if(dict != null && dictId.equals(dict.getMemo())){
				msg.append("updateDict(UmDict)接口修改数据字典成功。").append(enter);
			}else{
				msg.append("updateDict(UmDict)接口修改数据字典失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateDict(UmDict)接口修改数据字典异常。").append(enter);
			result = false;
		}
				
		
		/** 
		* deleteDictById(String dictId) 
		*/  
		try {
			// Deletes the dictionary created above and passes when a lookup by its id returns
			// null.
			this.urmsAdaptor.deleteDictById(dictId);
			
			dict = this.urmsAdaptor.findDictById(dictId);
			if(dict == null){
				msg.append("deleteDictById(String)接口删除数据字典成功。").append(enter);
			}else{
				msg.append("deleteDictById(String)接口删除数据字典失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteDictById(String)接口删除数据字典异常。").append(enter);
			result = false;
		}
		
		// Stores the report as the result value, while the flag says whether all steps passed.
		this.setResultValue(msg.toString());
		return result;
	}

}
