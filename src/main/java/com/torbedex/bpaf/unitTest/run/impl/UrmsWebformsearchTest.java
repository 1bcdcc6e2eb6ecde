/*
 * Tests the search-definition calls of the URMS service proxy: seven read queries against fixed
 * codes and ids, then create, update and delete round trips on generated records. Each check reads
 * the data back through findWebformSearchById, so success means that the stored state changed as
 * expected. The create, update and delete-by-id steps share one generated id and must run in that
 * order. Delete-by-object builds its own record. Each step catches RuntimeException on its own, so
 * one failure clears the flag without stopping the steps after it.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmWebformSearch;

/**
 * 测试系统查询的定义.
 *
 */
public class UrmsWebformsearchTest extends TestAdaptor<String>{

	UrmsAdaptor urmsAdaptor ;

	@Override
	public Class<UrmsAdaptor> getTestClass(){ return UrmsAdaptor.class; }

	public boolean validate() throws Exception{
		urmsAdaptor = SpringHelper.getUrmsAdaptor();//构建urms的服务代理
		boolean result = true ;
		StringBuffer msg = new StringBuffer();
		char[] enter = {13,10};
		String webformIdInit = "d4c30a25495e4192a5233121e567ca8c" ;	////搜索ID
		String webformNameInit = "webformtest" ;	////搜索名称
		String webformCodeInit = "webformtest" ;	////搜索编码
		String webformTypeInit = "webformtest" ;	////搜索类型
		UmWebformSearch webform = null ;
		Pagelet page = null ;

		// The seven read steps pass only if rows matching these fixed values already exist in the
		// store.
		try {	////测试从数据库根据搜索ID查询某个搜索的定义是否正确
			webform = urmsAdaptor.findWebformSearchById(webformIdInit) ;
			if(webform != null){
				msg.append("findWebformSearchById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findWebformSearchById(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("findWebformSearchById(String)接口查询异常。").append(enter);
		}

		try {	////测试根据搜索编码查询搜索定义是否正确
			webform = urmsAdaptor.findWebformSearchsByCode(webformCodeInit) ;
			if(webform != null){
				msg.append("findWebformSearchsByCode(String)接口查询成功。").append(enter);
			}else{
				msg.append("findWebformSearchsByCode(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("findWebformSearchsByCode(String)接口查询异常。").append(enter);
		}

		try {	////测试根据开始行号和结束行号查询搜索定义是否正确
			// With start row 1 and end row 1, as the existing comment names them, a single
			// matching row is enough to pass.
			page = urmsAdaptor.queryWebformSearch(1,1) ;
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryWebformSearch(int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryWebformSearch(int, int)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryWebformSearch(int, int)接口查询异常。").append(enter);
		}

		try {	////测试根据搜索类型查询搜索定义是否正确
			page = urmsAdaptor.queryWebformSearchs(webformTypeInit) ;
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryWebformSearchs(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryWebformSearchs(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryWebformSearchs(String)接口查询异常。").append(enter);
		}

		try {	////测试根据搜索类型、查询起始行和结束行查询搜索定义是否正确
			page = urmsAdaptor.queryWebformSearchs(1, 1, webformTypeInit) ;
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryWebformSearchs(int, int, String)接口查询成功。").append(enter);
			}else{
				msg.append("queryWebformSearchs(int, int, String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryWebformSearchs(int, int, String)接口查询异常。").append(enter);
		}

		try {	////测试根据搜索编码和搜索名称查询起始和结束搜索定义是否正确
			// Combines code, name, row range and type filters. A page with any element passes.
			page = urmsAdaptor.queryWebformSearchs(webformCodeInit, webformNameInit, 1, 1, webformTypeInit) ;
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryWebformSearchs(String, String, int, int, String)接口查询成功。").append(enter);
			}else{
				msg.append("queryWebformSearchs(String, String, int, int, String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryWebformSearchs(String, String, int, int, String)接口查询异常。").append(enter);
		}

		try {	////测试根据搜索编码，查询出该搜索的全部关联子搜索定义的查询条件定义是否正确
			page = urmsAdaptor.queryWebformSearchitems(webformCodeInit) ;
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryWebformSearchitems(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryWebformSearchitems(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryWebformSearchitems(String)接口查询异常。").append(enter);
		}


		//测试根据UmWebformSearch新增搜索是否正确
		webform = createWebformSearch() ;
		// The id is read before the try, and the helper call above it also sits outside any try,
		// so an exception there propagates out of validate instead of being logged.
		String webformId = webform.getWebformsearchid();
		try {
			urmsAdaptor.createWebformSearch(webform) ;
			webform = urmsAdaptor.findWebformSearchById(webformId) ;
			if(webform != null){
				msg.append("createWebformSearch(UmWebformSearch)接口创建搜索成功。").append(enter);
			}else{
				msg.append("createWebformSearch(UmWebformSearch)接口创建搜索失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("createWebformSearch(UmWebformSearch)接口创建搜索异常。").append(enter);
		}


		//测试根据UmWebformSearch修改搜索是否正确
		try {
			// The record is read from the store again rather than reused. If the create step
			// failed, this returns null, and the setter call throws a NullPointerException that is
			// caught as this step's exception.
			webform = urmsAdaptor.findWebformSearchById(webformId) ;
			// The secret is the first ten characters of the id: for example, an id of
			// "0123456789abcdef" gives "0123456789". The check below compares against that same
			// prefix.
			webform.setWebformsearchsecret(webformId.substring(0,10));	////搜索访问密码
			urmsAdaptor.updateWebformSearch(webform) ;
			webform = urmsAdaptor.findWebformSearchById(webformId) ;
			if(webform != null && webformId.substring(0,10).equals(webform.getWebformsearchsecret())){
				msg.append("updateWebformSearch(UmWebformSearch)接口修改搜索成功。").append(enter);
			}else{
				msg.append("updateWebformSearch(UmWebformSearch)接口修改搜索失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("updateWebformSearch(UmWebformSearch)接口修改搜索异常。").append(enter);
		}

		//测试根据id删除搜索是否正确
		try {
			// Deletes the record that the two steps above created and updated. The step passes
			// only if a lookup by the same id afterwards returns null.
			urmsAdaptor.deleteWebformSearch(webformId) ;
			webform = urmsAdaptor.findWebformSearchById(webformId) ;
			if(webform == null){
				msg.append("deleteWebformSearch(String)接口删除搜索成功。").append(enter);
			}else{
				msg.append("deleteWebformSearch(String)接口删除搜索失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("deleteWebformSearch(String)接口删除搜索异常。").append(enter);
		}

		//测试根据UmWebformSearch删除搜索是否正确
		try {
			// A second generated record gives delete-by-object its own target, separate from the
			// one already removed by id.
			webform = createWebformSearch() ;
			urmsAdaptor.createWebformSearch(webform) ;
			webform = urmsAdaptor.findWebformSearchById(webform.getWebformsearchid()) ;
			urmsAdaptor.deleteWebformSearch(webform) ;
			// The id comes from the object fetched before the delete, so the same key is looked up
			// again.
			webform = urmsAdaptor.findWebformSearchById(webform.getWebformsearchid()) ;
			if(webform == null){
				msg.append("deleteWebformSearch(UmWebformSearch)接口删除搜索成功。").append(enter);
			}else{
				msg.append("deleteWebformSearch(UmWebformSearch)接口删除搜索失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("deleteWebformSearch(UmWebformSearch)接口删除搜索异常。").append(enter);
		}

		// The whole log is stored on the base class, then the flag is returned. It is true only if
		// no step failed.
		setResultValue(msg.toString()) ;
		return result ;
	}


	/**
	 * Builds an unsaved record whose id is a random GUID. Its code, name and type are all set to
	 * the first five characters of that id: for example, an id beginning "abcde" gives "abcde" for
	 * all three. The caller must pass the record to createWebformSearch to store it.
	 */
	private UmWebformSearch createWebformSearch(){
		String webformId = GuidHelper.genRandomGUID();
		UmWebformSearch webform = new UmWebformSearch();
		webform.setWebformsearchid(webformId);
		webform.setWebformsearchcode(webformId.substring(0,5));
		webform.setWebformsearchname(webformId.substring(0,5));
		webform.setWebformtype(webformId.substring(0,5));
		return webform ;
	}



}
