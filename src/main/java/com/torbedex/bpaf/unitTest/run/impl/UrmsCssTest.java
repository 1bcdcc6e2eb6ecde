/*
 * Runs the style operations of the adaptor obtained from SpringHelper one block at a time. Each
 * block appends a success, failure or exception line to a buffer and clears the shared result flag
 * when its check fails. Lookups by fixed id and code, two list calls and a code-existence check
 * come first, and they pass only if those fixed records exist. Then a style with a random GUID is
 * created, a fixed record's description is updated to that GUID, the created style is deleted, and
 * two more are created and deleted in one batch call. The buffer text becomes the result value,
 * and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCss;

/**
 * The String type argument matches the buffered message text passed to setResultValue at the end
 * of validate.
 */
public class UrmsCssTest extends TestAdaptor<String> {

	/**
	 * 权限系统接口
	 */
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	/**
	 * Each block catches only RuntimeException, so a later block still runs after an earlier one
	 * fails. Any checked exception from the adaptor leaves validate at once and skips the
	 * remaining blocks.
	 */
	public boolean validate() throws Exception {
		
		
		// The adaptor is looked up on every validate call, not kept from construction.
		urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		
		//存储测试返回值
		StringBuffer msg = new StringBuffer();
		
		//回车符
		char enter[] = new char[]{'\r', '\n'};
		
		
		/** 
		* findCssById(String id) : UmCss 
		*/  
		String cssIdInit = "17d2f7afe50a422deeabd8c930bbf7be";
		// This id is used only by the content lookup, and that lookup needs non-blank text to
		// pass.
		String cssIdInternal = "17d2f7afe50a422d8483d8c930bbf7be";
		String cssCodeInit = "csstest";

		UmCss css = null;
		Pagelet page = null;
		try {
			css = this.urmsAdaptor.findCssById(cssIdInit);
			if(css != null){
				msg.append("findCssById(String)查询成功。").append(enter);
			}else{
				msg.append("findCssById(String)查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findCssById(String)查询异常。").append(enter);
			result = false;
		}
		
		/** 
		* findCssByCode(String csscode) : UmCss 
		*/  
		try {
			css = this.urmsAdaptor.findCssByCode(cssCodeInit);
			if(css != null){
				msg.append("findCssByCode(String)查询成功。").append(enter);				
			}else{
				msg.append("findCssByCode(String)查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findCssByCode(String)查询异常。").append(enter);
			result = false;
		}
		
		/** 
		* findCssContentById(String id) : String 
		*/  
		try {
			String xml = this.urmsAdaptor.findCssContentById(cssIdInternal);
			// Content that is null, empty or only whitespace counts as a failure.
			if(xml != null && !xml.trim().equals("")){
				msg.append("findCssContentById(String)接口查询成功。").append(enter);				
			}else{
				msg.append("findCssContentById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("findCssContentById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		/** 
		* listAllCsses() : Pagelet 
		*/  
		try {
			page = this.urmsAdaptor.listAllCsses();
			if(page != null && page.getPageList() != null
					&& page.getPageList().length > 0){
				msg.append("listAllCsses()接口查询成功。").append(enter);				
			}else{
				msg.append("listAllCsses()接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllCsses()接口查询异常。").append(enter);
			result = false;
		}
		
		/** 
		* listAllCsses(int pageNum, int pageSize) 
		*/  
		try {
			// Page 1 with page size 1 passes only if that page holds at least one entry.
			page = this.urmsAdaptor.listAllCsses(1, 1);
			if(page != null && page.getPageList() != null
					&& page.getPageList().length > 0){
				msg.append("listAllCsses(int, int)接口查询成功。").append(enter);				
			}else{
				msg.append("listAllCsses(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllCsses(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		/** 
		* isExistCssCode(String, String) : boolean 
		*/  
		try {
			// The check passes only when the call returns true for the fixed code, with the first
			// argument passed as it stands.
			boolean exists = this.urmsAdaptor.isExistCssCode("54", cssCodeInit);
			if(exists){				
				msg.append("isExistCssCode(String, String)接口检查样式编码是否已存在成功。").append(enter);
			}else{
				msg.append("isExistCssCode(String, String)接口检查样式编码是否已存在失败。").append(enter);
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("isExistCssCode(String, String)接口检查样式编码是否已存在异常。").append(enter);
			result = false;
		}
		
		/** 
		* createCss(UmCss css) 
		*/  
		css = createCss();
		// The generated id is saved before the create call because css is reassigned from the
		// lookup below, and the update and delete blocks reuse this id.
		String cssId = css.getCssid();
		try {
			this.urmsAdaptor.createCss(css);
			
			css = this.urmsAdaptor.findCssById(cssId);
			if(css != null){				
				msg.append("createCss(UmCss)接口创建样式成功。").append(enter);		
			}else{
				msg.append("createCss(UmCss)接口创建样式失败。").append(enter);		
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("createCss(UmCss)接口创建样式异常。").append(enter);		
			result = false;
		}
		
		/** 
		* updateCss(UmCss css) 
		*/  
		try {
			//修改css描述等于cssId，验证是否修改成功
			css = this.urmsAdaptor.findCssById(cssIdInit);
			// Setting the description to this run's fresh GUID gives a value no earlier run could
			// have left, so the equality check below proves that this update was stored. A null
			// lookup result here raises a NullPointerException, which is handled by the exception
			// branch.
			css.setCssdesc(cssId);
			this.urmsAdaptor.updateCss(css);
			
			css = this.urmsAdaptor.findCssById(cssIdInit);
			if(css != null && cssId.equals(css.getCssdesc())){				
				msg.append("updateCss(UmCss)接口修改样式成功。").append(enter);		
			}else{
				msg.append("updateCss(UmCss)接口修改样式失败。").append(enter);		
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("updateCss(UmCss)接口修改样式异常。").append(enter);		
			result = false;
		}
		
		/** 
		* deleteCss(UmCss css) 
		*/  
		try {
			css = this.urmsAdaptor.findCssById(cssId);
			this.urmsAdaptor.deleteCss(css);
			
			// Deletion counts as successful only when the same id lookup now returns null.
			css = this.urmsAdaptor.findCssById(cssId);
			if(css == null){				
				msg.append("deleteCss(UmCss)接口删除样式成功。").append(enter);		
			}else{
				msg.append("deleteCss(UmCss)接口删除样式失败。").append(enter);		
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteCss(UmCss)接口删除样式异常。").append(enter);		
			result = false;
		}
		
		/** 
		* deleteCsses(String[] cssIds) 
		*/  
		try {
			UmCss cssFirst = createCss();
			UmCss cssSecond = createCss();
			this.urmsAdaptor.createCss(cssFirst);
			this.urmsAdaptor.createCss(cssSecond);
			String cssIds[] = new String[]{ cssFirst.getCssid(), cssSecond.getCssid() };
			
			this.urmsAdaptor.deleteCsses(cssIds);
			
			// Only the second id is looked up again; the first one's removal is not checked.
			css = this.urmsAdaptor.findCssById(cssIds[1]);
			if(css == null){				
				msg.append("deleteCsses(String[])接口删除样式成功。").append(enter);		
			}else{
				msg.append("deleteCsses(String[])接口删除样式失败。").append(enter);		
				result = false;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteCsses(String[])接口删除样式异常。").append(enter);		
			result = false;
		}
				
		this.setResultValue(msg.toString());
		return result;
	}
	
	/**
	 * Both the code and the name are the first five characters of the GUID, so a 32-character GUID
	 * yields a five-character code. Only the id is certain to differ between calls.
	 */
	private UmCss createCss(){
		String cssId = GuidHelper.genRandomGUID();
		UmCss css = new UmCss();
		css.setCssid(cssId);
		css.setCsscode(cssId.substring(0, 5));
		css.setCssname(cssId.substring(0, 5));
		return css;
	}

}
