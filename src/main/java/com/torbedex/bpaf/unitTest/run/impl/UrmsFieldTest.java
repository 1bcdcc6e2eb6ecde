/*
 * Tests the adaptor's field operations in a chain where later steps reuse what earlier ones
 * created. First an existing field is looked up by id. A generated field is then created, renamed
 * and read back, and fields are listed by an application type. Two generated fields are created in
 * bulk, checked, deleted by id and confirmed gone, and a final step deletes fields by application
 * type. The field and fields variables carry over between steps, so a failed create makes a later
 * step throw, and that step's catch records the failure. Any failure or caught Exception sets
 * result to false.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmField;

public class UrmsFieldTest extends TestAdaptor<String>{
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor=SpringHelper.getUrmsAdaptor();
		boolean result=true;
		StringBuffer msg=new StringBuffer();
		// Must name an existing field, since the first step fails if findFieldById returns null.
		String fieldIdInit="a3079bbf6db24e89a6dc7d9b99f3f656";
		// The listing step expects this application type to already have at least one field.
		String apptypeInit="BPAF_DEMO_LEAVE";
		char[] enter={13,10};
		UmField field=null;
		
		try{
			field=urmsAdaptor.findFieldById(fieldIdInit);
			if(field==null){
				msg.append("findFieldById(String)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("findFieldById(String)接口查询成功。").append(enter);
			}
		}catch(Exception e){
			e.printStackTrace();
			msg.append("findFieldById(String)接口查询异常。").append(enter);
			result=false;
		}
		
		String fieldId="";
		try{
			field=ceateField("createfield");
			fieldId=field.getFieldid();
			urmsAdaptor.createField(field);
			field=urmsAdaptor.findFieldById(fieldId);
			if(field==null){
				msg.append("createField(UmField)接口新建域失败。").append(enter);
				result=false;
			}else{
				msg.append("createField(UmField)接口新建域成功。").append(enter);
			}
		}catch(Exception e){
			e.printStackTrace();
			msg.append("createField(UmField)接口新建域异常。").append(enter);
			result=false;
		}
		
		try{
			// The new name is the first three characters of the id, so the read-back check can
			// recompute the expected name from the stored id alone.
			field.setFieldname(field.getFieldid().substring(0,3));
			urmsAdaptor.updateField(field);
			field=urmsAdaptor.findFieldById(fieldId);
			if(field==null||!field.getFieldname().equals(field.getFieldid().substring(0,3))){
				msg.append("updateField(UmField)接口修改域失败。").append(enter);
				result=false;
			}else{
				msg.append("updateField(UmField)接口修改域成功。").append(enter);
			}
		}catch(Exception e){
			e.printStackTrace();
			msg.append("updateField(UmField)接口修改域异常。").append(enter);
			result=false;
		}
		
		Pagelet page=null;
		try{
			page=urmsAdaptor.queryFieldsByApptype(apptypeInit);
			if(page==null||page.getPageList()==null||page.getPageList().length<1){
				msg.append("queryFieldsByApptype(String)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("queryFieldsByApptype(String)接口查询成功。").append(enter);
			}
		}catch(Exception e){
			e.printStackTrace();
			msg.append("queryFieldsByApptype(String)接口查询异常。").append(enter);
			result=false;
		}
		
		// Declared outside the try so the delete step can take the ids of these same two fields.
		UmField[] fields = new UmField[2];
		try{
			fields[0]=ceateField("createfields");
			fields[1]=ceateField("createfields");
			urmsAdaptor.createFields("createfield", fields);
			page=urmsAdaptor.queryFieldsByApptype("createfields");
			if(page==null||page.getPageList()==null||page.getPageList().length<2){
				msg.append("createFields(UmField[])接口新建域失败。").append(enter);
				result=false;
			}else{
				msg.append("createFields(UmField[])接口新建域成功。").append(enter);
			}
		}catch(Exception e){
			e.printStackTrace();
			msg.append("createFields(UmField[])接口新建域异常。").append(enter);
			result=false;
		}
		
		try{
			String[] fieldIds=new String[2];
			fieldIds[0]=fields[0].getFieldid();
			fieldIds[1]=fields[1].getFieldid();
			urmsAdaptor.deleteFields(fieldIds);
			page=urmsAdaptor.queryFieldsByApptype("createfields");
			// Success here means the query found nothing left under that type after the delete.
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("deleteFields(String[])接口删除域失败。").append(enter);
				result=false;
			}else{
				msg.append("deleteFields(String[])接口删除域成功。").append(enter);
			}	
		}catch(Exception e){
			e.printStackTrace();
			msg.append("deleteFields(String[])接口删除域异常。").append(enter);
			result=false;
		}
		
		try{
			urmsAdaptor.deleteFieldsByApptype("createfield");
			page=urmsAdaptor.queryFieldsByApptype("createfield");
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("deleteFieldsByApptype(String)接口删除域失败。").append(enter);
				result=false;
			}else{
				msg.append("deleteFieldsByApptype(String)接口删除域成功。").append(enter);
			}	
		}catch(Exception e){
			e.printStackTrace();
			msg.append("deleteFieldsByApptype(String)接口删除域异常。").append(enter);
			result=false;
		}
		
		setResultValue(msg.toString());
		return result;
	}
	
	/**
	 * Builds an unsaved field with a random GUID id, a name from the id's first five characters
	 * and a code from the characters at indices 2 through 6. The GUID must therefore be at least
	 * seven characters long.
	 */
	private UmField ceateField(String appType) throws Exception {
		UmField field=new UmField();
		String fieldId=GuidHelper.genRandomGUID();
		field.setFieldid(fieldId);
		field.setFieldname(fieldId.substring(0,5));
		field.setApptype(appType);
		field.setFieldcode(fieldId.substring(2,7));
		return field;
	}
	
}
