/*
 * Exercises the user-form operations of UrmsAdaptor against a live data set and reports the
 * outcome of each operation. validate fetches the adaptor from SpringHelper and runs read checks
 * against fixed fixture values. It then runs a create, update and delete cycle on freshly
 * generated forms. Each check sits in its own try block, so a failure or RuntimeException in one
 * check does not stop the later ones. Every check appends a success, failure or exception line to
 * a shared buffer and clears a shared result flag on anything but success; the buffer becomes the
 * result value and the flag is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmUserForm;

import java.util.List;

public class UrmsUserformTest extends TestAdaptor<String> {

	/**
	 * Assigned at the start of validate, so it is null until validate runs.
	 */
	UrmsAdaptor urmsAdaptor;
	
	/**
	 * Reports the adaptor interface to the base class as the type under test.
	 */
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}
	
	/**
	 * Returns true only when all fourteen checks succeed; a single failed or throwing check makes
	 * the whole run false.
	 */
	public boolean validate() throws Exception {
		this.urmsAdaptor = SpringHelper.getUrmsAdaptor();
		boolean result = true;
		StringBuffer msg = new StringBuffer();
		// Carriage return plus line feed, appended after each report line so entries come out CRLF
		// separated.
		char[] enter = {13, 10};
		// The read checks pass only if the store already holds a form with this id, and forms
		// whose code, name, creator and type equal "userformtest"; otherwise they report failure.
		String userformIdInit = "dd32c8567e054279a355a872a5d8475e";
		String formCodeInit = "userformtest";
		String formNameInit = "userformtest";
		String creatorInit = "userformtest";
		String formTypeInit = "userformtest";
		UmUserForm userform = null;
		Pagelet page = null;
		List list = null;
		try{
			userform = this.urmsAdaptor.findUserFormById(userformIdInit);
			if(userform != null){
				msg.append("findUserFormById(String)接口查询成功。").append(enter);
			}else{
				msg.append("findUserFormById(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("findUserFormById(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			userform = this.urmsAdaptor.findUserFormByCode(formCodeInit);
			if(userform != null){
				msg.append("findUserFormByCode(String)接口查询成功。").append(enter);
			}else{
				msg.append("findUserFormByCode(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("findUserFormByCode(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			list = this.urmsAdaptor.queryUserForms(creatorInit);
			// A null or empty list counts as failure, so the creator must own at least one form.
			if(list != null && list.size() > 0){
				msg.append("queryUserForms(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserForms(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserForms(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			// The paged queries below pass literal 1, 1 arguments; success needs a non-null
			// Pagelet whose page list array has at least one element.
			page = this.urmsAdaptor.queryUserForms(1, 1, "", true);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserForms(int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserForms(int, int)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserForms(int, int)接口查询异常。").append(enter);
			result = false;
		}
			
		try{
			page = this.urmsAdaptor.queryUserForms(creatorInit, 1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserForms(String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserForms(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserForms(String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			page = this.urmsAdaptor.queryUserForms(formCodeInit, formNameInit, "", true, 1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserForms(String, String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserForms(String, String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserForms(String, String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			page = this.urmsAdaptor.queryUserFormsByFormtype(formTypeInit, "");
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserFormsByFormtype(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserFormsByFormtype(String)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserFormsByFormtype(String)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			page = this.urmsAdaptor.queryUserFormsByFormtype(formTypeInit, "", 1, 1);
			if(page != null && page.getPageList() != null && page.getPageList().length > 0){
				msg.append("queryUserFormsByFormtype(String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryUserFormsByFormtype(String, int, int)接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryUserFormsByFormtype(String, int, int)接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			list = this.urmsAdaptor.listAllUserForm("");
			if(list != null && list.size() > 0){
				msg.append("listAllUserForm()接口查询成功。").append(enter);
			}else{
				msg.append("listAllUserForm()接口查询失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("listAllUserForm()接口查询异常。").append(enter);
			result = false;
		}
		
		try{
			// Passes only when the fixture code is reported as existing; a false answer is treated
			// as failure, not as a neutral result.
			boolean isExist = this.urmsAdaptor.isExistUserForm(formCodeInit);
			if(isExist){
				msg.append("isExistUserForm(String)接口检查是否已存在自定义表单成功。").append(enter);
			}else{
				msg.append("isExistUserForm(String)接口检查是否已存在自定义表单失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("isExistUserForm(String)接口检查是否已存在自定义表单异常。").append(enter);
			result = false;
		}
		
		// Built outside the try because createUserform only sets fields on a new object; its
		// random id is kept so later steps can find and delete this same form.
		userform = this.createUserform();
		String userformId = userform.getUserformid();
		try{
			this.urmsAdaptor.createUserForm(userform);
			// Creation is verified by reading the form back by id, not by anything createUserForm
			// returns.
			userform = this.urmsAdaptor.findUserFormById(userformId);

			if(userform != null){
				msg.append("createUserForm(UmUserForm)接口创建自定义表单成功。").append(enter);
			}else{
				msg.append("createUserForm(UmUserForm)接口创建自定义表单失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("createUserForm(UmUserForm)接口创建自定义表单异常。").append(enter);
			result = false;
		}
		
		try{
			// If the fixture form is missing, setSavepath throws NullPointerException and the
			// catch below reports an exception. Writing the fresh random id into savepath gives a
			// value the reread can compare against to show the update was stored.
			userform = this.urmsAdaptor.findUserFormById(userformIdInit);
			userform.setSavepath(userformId);
			this.urmsAdaptor.updateUserForm(userform);
			userform = this.urmsAdaptor.findUserFormById(userformIdInit);

			if(userform != null && userformId.equals(userform.getSavepath())){
				msg.append("updateUserForm(UmUserForm)接口修改自定义表单成功。").append(enter);
			}else{
				msg.append("updateUserForm(UmUserForm)接口修改自定义表单失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("updateUserForm(UmUserForm)接口修改自定义表单异常。").append(enter);
			result = false;
		}
		
		try{
			// Removes the form created above; success means the lookup by the same id afterwards
			// returns null.
			userform = this.urmsAdaptor.findUserFormById(userformId);
			this.urmsAdaptor.deleteUserForm(userform);
			userform = this.urmsAdaptor.findUserFormById(userformId);
			
			if(userform == null){
				msg.append("deleteUserForm(UmUserForm)接口删除自定义表单成功。").append(enter);
			}else{
				msg.append("deleteUserForm(UmUserForm)接口删除自定义表单失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("deleteUserForm(UmUserForm)接口删除自定义表单异常。").append(enter);
			result = false;
		}
		
		try{
			// Two fresh forms are created and then removed in one deleteUserForms call; success is
			// judged by looking up the second id only.
			UmUserForm[] userforms = {this.createUserform(), this.createUserform()};
			this.urmsAdaptor.createUserForm(userforms[0]);
			this.urmsAdaptor.createUserForm(userforms[1]);
			String[] userformIds = {userforms[0].getUserformid(), userforms[1].getUserformid()};
			this.urmsAdaptor.deleteUserForms(userformIds);
			userform = this.urmsAdaptor.findUserFormById(userformIds[1]);
			
			if(userform == null){
				msg.append("deleteUserForms(String[])接口删除自定义表单成功。").append(enter);
			}else{
				msg.append("deleteUserForms(String[])接口删除自定义表单失败。").append(enter);
				result = false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("deleteUserForms(String[])接口删除自定义表单异常。").append(enter);
			result = false;
		}
		
		// Runs after every check so the stored report holds all lines, whatever the individual
		// outcomes.
		this.setResultValue(msg.toString());
		return result;
	}
	
	/**
	 * Builds an unsaved form with a random GUID as id, the first five characters of that GUID as
	 * form code, and type "GRID"; for example, a GUID starting "abcde" gives code "abcde". No
	 * other fields are set here.
	 */
	private UmUserForm createUserform(){
		String userformId = GuidHelper.genRandomGUID();
		UmUserForm userform = new UmUserForm();
		userform.setUserformid(userformId);
		userform.setFormcode(userformId.substring(0, 5));
		userform.setFormtype("GRID");
		
		return userform;
	}
}
