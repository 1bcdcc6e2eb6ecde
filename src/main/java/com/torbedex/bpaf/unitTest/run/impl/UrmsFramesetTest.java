/*
 * Checks the frameset operations of the adaptor obtained from SpringHelper: lookups by fixed id,
 * code, name and org range value, paged and listing queries, a lookup by a fixed org id, then
 * creating, updating and deleting a frameset. Every call is wrapped in its own try block that
 * appends a success, failure or exception line to one CRLF-separated report and clears a shared
 * result flag on failure, so one broken call does not skip the rest. Create, update and delete all
 * use one generated GUID and depend on that order. The finished report goes to setResultValue and
 * the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmFrameset;

/**
 * 框架测试
 *
 */
public class UrmsFramesetTest extends TestAdaptor<String> {
	/**
	 * Assigned at the start of each validate() call, not at construction, so it is null before
	 * validate runs.
	 */
	UrmsAdaptor urmsAdaptor;

	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		this.urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return plus line feed; StringBuffer.append(char[]) writes both, ending each
		// report line.
		char[] enter = {0x0d, 0x0a};
		String framesetIdInit = "25eb1089f69241ca9dee49c4e9cc3850";
		String orgrangeInit = "F8CA392BD54CC164FDA88B85581C70F6";
		String orgIdInit = "2583F5E0D9A5CB1E03DE65D2F9290FC4";
		String framesetCodeInit = "framesettest";
		String framesetNameInit = "BPAF_DEMO的框架";
		com.torbedex.urms.core.model.UmFrameset frameset = null;
		Pagelet page = null;
		
		// Only RuntimeException is caught in each block; a checked exception escapes through the
		// throws clause and skips setResultValue, so no report is stored.
		try {
			frameset = this.urmsAdaptor.findFramesetById(framesetIdInit);
			if(frameset != null) {
				msg.append("findFramesetById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFramesetById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFramesetById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			frameset = this.urmsAdaptor.findFramesetByFramesetcode(framesetCodeInit);
			if(frameset != null) {
				msg.append("findFramesetByFramesetcode(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFramesetByFramesetcode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFramesetByFramesetcode(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			// A null result is logged as a failure; the message names the method and its parameter
			// types rather than the value looked up.
			frameset = this.urmsAdaptor.findFramesetByFramesetname(framesetNameInit);
			if(frameset != null) {
				msg.append("findFramesetByFramesetname(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFramesetByFramesetname(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFramesetByFramesetname(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			frameset = this.urmsAdaptor.findFrameset(orgrangeInit);
			if(frameset != null) {
				msg.append("findFrameset(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFrameset(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFrameset(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		try {
			// Passes the code and name constants with two arguments of 1; success needs at least
			// one element in the returned page list, so an existing but empty page counts as a
			// failure.
			page = this.urmsAdaptor.queryFramesetByCodeAndName(framesetCodeInit, framesetNameInit, 1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryFramesetByCodeAndName(String, String, int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryFramesetByCodeAndName(String, String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryFramesetByCodeAndName(String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		try {
			page = this.urmsAdaptor.listAllFramesets();
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("listAllFramesets()接口查询成功。").append(enter);
			} else {
				msg.append("listAllFramesets()接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllFramesets()接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		try {
			// Called with the org id constant; as with the other single lookups, only a non-null
			// return counts as success.
			frameset = this.urmsAdaptor.findUserFrameset(orgIdInit);
			if(frameset != null) {
				msg.append("findUserFrameset(String)接口查询成功。").append(enter);
			} else {
				msg.append("findUserFrameset(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findUserFrameset(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		try {
			// This query and the next are checked the same way: each must return a page with at
			// least one element, so both need matching data for the run to pass.
			page = this.urmsAdaptor.queryNotNullFramesets(1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryNotNullFramesets(int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryNotNullFramesets(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryNotNullFramesets(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		try {
			page = this.urmsAdaptor.queryIsNullFramesets(1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryIsNullFramesets(int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryIsNullFramesets(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryIsNullFramesets(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		
		
		//创建一个框架，框架编号为随机字符串的前五位，框架名与框架编号一致
		String framesetId = GuidHelper.genRandomGUID();
		// The first five characters of the GUID become code and name, and a GUID shorter than five
		// characters would throw StringIndexOutOfBoundsException; creation is judged only by
		// reading the record back by its id.
		try {
			frameset = new com.torbedex.urms.core.model.UmFrameset();
			frameset.setFramesetid(framesetId);
			frameset.setFramesetcode(framesetId.substring(0, 5));
			frameset.setFramesetname(framesetId.substring(0, 5));
			this.urmsAdaptor.createFrameset(frameset);
			frameset = this.urmsAdaptor.findFramesetById(framesetId);
			if(frameset != null) {
				msg.append("createFrameset(UmFrameset)接口创建框架成功。").append(enter);
			} else {
				msg.append("createFrameset(UmFrameset)接口创建框架失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("createFrameset(UmFrameset)接口创建框架异常。").append(enter);
			result = false;
		}
		
		
		
		//修改初始化查询到的框架的memo字段，如果修改更新成功说明修改接口没问题
		try {
			// If the seed frameset is missing, frameset is null and setMemo throws
			// NullPointerException, which the catch logs as an update exception rather than a
			// failure.
			frameset = this.urmsAdaptor.findFramesetById(framesetIdInit);
			frameset.setMemo(framesetId);
			this.urmsAdaptor.updateFrameset(frameset);
			frameset = this.urmsAdaptor.findFramesetById(framesetIdInit);
			if(frameset != null && framesetId.equals(frameset.getMemo())) {
				msg.append("updateFrameset(UmFrameset)接口修改框架成功。").append(enter);
			} else {
				msg.append("updateFrameset(UmFrameset)接口修改框架失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("updateFrameset(UmFrameset)接口修改框架异常。").append(enter);
			result = false;
		}
		
		
		
		//删除前面创建的框架，如果再次查询得到的框架对象为null则说明删除成功
		
		try {
			// Runs with the generated id even when the create step failed, so any RuntimeException
			// from deleting an id that was never stored is logged as a delete exception.
			this.urmsAdaptor.deleteFramesetById(framesetId);
			frameset = this.urmsAdaptor.findFramesetById(framesetId);
			if(frameset == null) {
				msg.append("deleteFramesetById(String)接口删除框架成功。").append(enter);
			} else {
				msg.append("deleteFramesetById(String)接口删除框架失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteFramesetById(String)接口删除框架异常。").append(enter);
			result = false;
		}
		
		
		// The report is stored first; the returned flag is true only if no check cleared it.
		this.setResultValue(msg.toString());
		return result;
	}

}
