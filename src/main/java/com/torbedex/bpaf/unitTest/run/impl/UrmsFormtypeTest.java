/*
 * Exercises the form-type operations of the adaptor fetched from SpringHelper inside validate():
 * six lookups against fixed seed identifiers and a code, then a create, update and delete round
 * trip. Each call sits in its own try block, so a failing or throwing call adds a line to one
 * CRLF-separated report and clears a shared result flag without stopping the later checks. The
 * create, update and delete steps share one generated GUID, so they depend on running in this
 * order. The report goes to setResultValue and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmFormtype;

/**
 * 自定义表单类型测试
 *
 */
public class UrmsFormtypeTest extends TestAdaptor<String> {
	/**
	 * Assigned at the start of each validate() call rather than at construction, so it stays null
	 * until validate runs.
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
		// Carriage return plus line feed; StringBuffer.append(char[]) adds both characters, ending
		// each report line.
		char[] enter = {0x0d, 0x0a};
		String formtypeIdInit = "1ed0c4926b13460352ea2c7ea79c4f82";
		String parentsIdInit = "1c83315678cc4cbdb48dce1a856edad2";
		String userIdInit = "983D4A76238055B909120154C737B987";
		String formCodeInit = "formtypetest";
		com.torbedex.urms.core.model.UmFormtype formtype = null;
		Pagelet page = null;
		
		
		// Each block catches only RuntimeException; a checked exception leaves validate through
		// its throws clause, and setResultValue is then never reached.
		try {
			formtype = this.urmsAdaptor.findFormtypeById(formtypeIdInit);
			if(formtype != null) {
				msg.append("findFormtypeById(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFormtypeById(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFormtypeById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			formtype = this.urmsAdaptor.findFormtypesByCode(formCodeInit);
			if(formtype != null) {
				msg.append("findFormtypesByCode(String)接口查询成功。").append(enter);
			} else {
				msg.append("findFormtypesByCode(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("findFormtypesByCode(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			page = this.urmsAdaptor.queryFormtype(1, 1);
			// Success needs a non-null page whose page list holds at least one element, so an
			// existing but empty page is logged as a failure, not an exception.
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryFormtype(int, int)接口查询成功。").append(enter);
			} else {
				msg.append("queryFormtype(int, int)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryFormtype(int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			page = this.urmsAdaptor.queryFormtypes(true);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryFormtype()接口查询成功。").append(enter);
			} else {
				msg.append("queryFormtype()接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryFormtype()接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			page = this.urmsAdaptor.queryFormtypes(parentsIdInit, userIdInit);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("queryFormtype(String)接口查询成功。").append(enter);
			} else {
				msg.append("queryFormtype(String)接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("queryFormtype(String)接口查询异常。").append(enter);
			result = false;
		}
		
		
		try {
			page = this.urmsAdaptor.listAllFormtype("", true);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0) {
				msg.append("listAllFormtype()接口查询成功。").append(enter);
			} else {
				msg.append("listAllFormtype()接口查询失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("listAllFormtype()接口查询异常。").append(enter);
			result = false;
		}
		
		
		// This GUID is reused by the create, update and delete steps; its first five characters
		// become both code and name, so a GUID shorter than five characters would throw
		// StringIndexOutOfBoundsException, logged as a create exception.
		String formtypeId = GuidHelper.genRandomGUID();
		try {
			formtype = new com.torbedex.urms.core.model.UmFormtype();
			formtype.setFormtypeid(formtypeId);
			formtype.setFormtypecode(formtypeId.substring(0, 5));
			formtype.setFormtypename(formtypeId.substring(0, 5));
			this.urmsAdaptor.createFormtype(formtype);
			// Creation is judged only by reading the record back by its id.
			formtype = this.urmsAdaptor.findFormtypeById(formtypeId);
			if(formtype != null) {
				msg.append("createFormtype(UmFormtype)接口创建自定义表单类型成功。").append(enter);
			} else {
				msg.append("createFormtype(UmFormtype)接口创建自定义表单类型失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("createFormtype(UmFormtype)接口创建自定义表单类型异常。").append(enter);
			result = false;
		}
		
		
		try {
			// If the seed record is missing, formtype is null and setFormpath throws
			// NullPointerException, which the catch logs as an update exception; writing the new
			// GUID as formpath lets the re-read detect the change.
			formtype = this.urmsAdaptor.findFormtypeById(formtypeIdInit);
			formtype.setFormpath(formtypeId);
			this.urmsAdaptor.updateFormtype(formtype);
			formtype = this.urmsAdaptor.findFormtypeById(formtypeIdInit);
			if(formtype != null && formtypeId.equals(formtype.getFormpath())) {
				msg.append("updateFormtype(UmFormtype)接口修改自定义表单类型成功。").append(enter);
			} else {
				msg.append("updateFormtype(UmFormtype)接口修改自定义表单类型失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("updateFormtype(UmFormtype)接口修改自定义表单类型异常。").append(enter);
			result = false;
		}
		
		
		try {
			// Removes the record made by the create step, and still runs with that id when
			// creation failed.
			this.urmsAdaptor.deleteFormtype(formtypeId);
			formtype = this.urmsAdaptor.findFormtypeById(formtypeId);
			if(formtype == null) {
				msg.append("deleteFormtype(String)接口删除自定义表单类型成功。").append(enter);
			} else {
				msg.append("deleteFormtype(String)接口删除自定义表单类型失败。").append(enter);
				result = false;
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			msg.append("deleteFormtype(String)接口删除自定义表单类型异常。").append(enter);
			result = false;
		}
		
		
		
		// The flag returned is true only if no check cleared it.
		this.setResultValue(msg.toString());
		return result;
	}

}
