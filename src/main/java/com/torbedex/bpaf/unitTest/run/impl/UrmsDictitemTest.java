/*
 * Checks creation and two ways of deleting data-dictionary items through the Spring-supplied
 * adaptor. Each item comes from createDictitem with a random GUID. It is confirmed or ruled out by
 * a query string that selects items by that id. Outcomes build a CRLF-terminated report and one
 * pass flag that any failure or RuntimeException clears.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDictitem;

public class UrmsDictitemTest extends TestAdaptor<String> {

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
		
		UmDictitem dictitem = null;
		Pagelet page = null;
		
		/** 
		* createDictitem(UmDictitem dictitem) 
		*/  
		dictitem = createDictitem();
		// Captured so the delete-by-id step targets the item made here.
		String dictitemId = dictitem.getDictitemid();
		
		try {
			this.urmsAdaptor.createDictitem(dictitem);
			
			// Existence is checked by query rather than by a find-by-id call; one or more matching
			// rows means success.
			page = this.urmsAdaptor.doFind("from UmDictitem where dictitemid = '" + dictitemId + "'");
			if(page != null && page.getPageList() != null
					&& page.getPageList().length > 0){
				msg.append("createDictitem(UmDictitem)接口创建数据字典项成功。").append(enter);
			}else{
				msg.append("createDictitem(UmDictitem)接口创建数据字典项失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createDictitem(UmDictitem)接口创建数据字典项异常。").append(enter);
			result = false;
		}
		
		
		
		/** 
		* deleteDictitemById(String dictitemId) 
		*/  
		try {
			this.urmsAdaptor.deleteDictitemById(dictitemId);
			
			page = this.urmsAdaptor.doFind("from UmDictitem where dictitemid = '" + dictitemId + "'");
			// The test is inverted here: any matching row means the delete failed, and a null page
			// or an empty list counts as success.
			if(page != null && page.getPageList() != null
					&& page.getPageList().length >= 1){
				msg.append("deleteDictitemById(String)接口删除数据字典项失败。").append(enter);
				result = false;
			}else{
				msg.append("deleteDictitemById(String)接口删除数据字典项成功。").append(enter);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteDictitemById(String)接口删除数据字典项异常。").append(enter);
			result = false;
		}
		
		
		/** 
		* deleteDictitem(UmDictitem dictItem) 
		*/  
		try {
			// This step makes its own item, so its result does not depend on the earlier steps.
			dictitem = createDictitem();
			this.urmsAdaptor.createDictitem(dictitem);
			
			this.urmsAdaptor.deleteDictitem(dictitem);
						
			String hql = "from UmDictitem where dictitemid = '" + dictitem.getDictitemid() + "'";
			page = this.urmsAdaptor.doFind(hql);
			if(page != null && page.getPageList() != null
					&& page.getPageList().length >= 1){
				msg.append("deleteDictitem(UmDictitem)接口删除数据字典项失败。").append(enter);
				result = false;
			}else{
				msg.append("deleteDictitem(UmDictitem)接口删除数据字典项成功。").append(enter);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteDictitem(UmDictitem)接口删除数据字典项异常。").append(enter);
			result = false;
		}
		
				
		// Stores the report as the result value, while the flag reports whether all three steps
		// passed.
		this.setResultValue(msg.toString());
		return result;
	}
	
	/**
	 * Builds an unsaved item whose id and dictid are the same random GUID, with itemcode set to
	 * the GUID's first five characters.
	 */
	private UmDictitem createDictitem(){
		String dictitemId = GuidHelper.genRandomGUID();
		UmDictitem dictitem = new UmDictitem();
		dictitem.setDictitemid(dictitemId);
		dictitem.setDictid(dictitemId);
		dictitem.setItemcode(dictitemId.substring(0, 5));
		
		return dictitem;
	}
	

}
