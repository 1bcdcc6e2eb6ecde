/*
 * Struts dispatch actions that maintain superuser records. They cover a paged list, an edit form,
 * a save that updates, reactivates or creates, a plain-text logon-id check, and bulk delete. Edit
 * and save never send the stored password to the page. They fill both password fields with the
 * SpuserForm.SPUSER_PASSWORD placeholder, and save reads that placeholder as unchanged while
 * hashing any other value with MD5Helper. The form edits the age as the Date field age1, which
 * save turns into the entity's Calendar. Edit and save both load every frameset into
 * "framesetList" for the form view.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.SpuserForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmSpuser;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SpuserAction extends BaseStrutsAction{

	UrmsAdaptor urmsAdaptor;

	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	
	
	/**
	 * 列出所有的超级用户。
	 */
	public ActionForward listSpusers(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
			
			List spusersList = new ArrayList();
			// The page index and size come from the request through the base class; the same size
			// is echoed back to the view below.
			Pagelet spuserPagelet = urmsAdaptor.querySpusers(getPageIndex(request), getPageSize(request));
			Object[] items = spuserPagelet.getPageList();
			if (items != null ) {
				// Arrays.asList wraps the page array in a fixed-size list; with a null array the
				// view gets an empty ArrayList.
				spusersList = Arrays.asList(items);
			}
			
			if(spusersList == null){
				spusersList = new ArrayList();
			}
			request.setAttribute("spusersList", spusersList);
			// Both values are turned into strings by concatenating with "" before being stored as
			// attributes.
			request.setAttribute("pageSize", "" + getPageSize(request));
			request.setAttribute("totalRecord", "" + spuserPagelet.getTotalRecord());
			
			return mapping.findForward("spuser_list_child");
	}
	
		/**
		 * 编辑超级用户信息。
		 */
		public ActionForward editSpusers(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception{
			SpuserForm spusersForm = (SpuserForm) form;
			String spuserId = request.getParameter("spuserid");
			
			UmSpuser umSpuser = null;
			// A missing or empty spuserid skips the lookup and leads to the new-superuser branch.
			if((spuserId != null) && (!spuserId.equals(""))){
				umSpuser = urmsAdaptor.findSpuserById(spuserId);
			}
			if(umSpuser != null){
				BeanUtil.copyProperties(spusersForm,umSpuser);
				
				// The stored hash is replaced by the placeholder in both fields; saveSpusers
				// relies on seeing this exact value to keep the old password.
				spusersForm.setPassword(SpuserForm.SPUSER_PASSWORD);			
				spusersForm.setAgainpassword(SpuserForm.SPUSER_PASSWORD);
				// The age copied from the entity is turned into the Date that the form edits as
				// age1.
				spusersForm.setAge1(spusersForm.getAge().getTime());
				request.setAttribute("action", spusersForm.getSpusername());
				
			}else{
				// New superusers default to status "TY".
				spusersForm.setStatus("TY");
				
				Date date = new Date();
				// getYear() counts years from 1900 and this constructor takes the same offset, so
				// adding 50 gives the same month and day fifty years ahead as the default.
				spusersForm.setAge1(new Date(date.getYear()+50, date.getMonth(), date.getDate()));		
				request.setAttribute("action", "新建超级用户");
			}
			
			
			//列出所有的框架。
			Object[] items = urmsAdaptor.listAllFramesets().getPageList();
			List framesetList = null;
			if (items != null ) {
				framesetList = Arrays.asList(items);
			}
						
			if(framesetList == null){
				framesetList = new ArrayList();
			}
			request.setAttribute("framesetList", framesetList);
			
			request.setAttribute("umSpuser", spusersForm);
			return mapping.findForward("spuser_form_child");	
		}
	
		/**
		 * 保存超级用户信息。
		 */
		public ActionForward saveSpusers(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception{
			SpuserForm spusersForm = (SpuserForm) form;
		 	UmSpuser umSpuser =  null; 
		   
			if(isUpdate(request)){
				String spuserId = spusersForm.getSpuserid();
				umSpuser = urmsAdaptor.findSpuserById(spuserId);

				// If no record matches the submitted id, nothing is saved and no savaUmSpuser
				// result is set.
				if(umSpuser != null){
					// This check must come before the copy below, because copyProperties would
					// otherwise overwrite the entity's hash with the placeholder text.
					if(spusersForm.getPassword().equals(SpuserForm.SPUSER_PASSWORD)){
		                    spusersForm.setPassword(umSpuser.getPassword());
					}else{
		                    spusersForm.setPassword(MD5Helper.MD5Encode(spusersForm.getPassword()));
					}
					BeanUtil.copyProperties(umSpuser,spusersForm);

					// The form's age1 Date is wrapped in a Calendar, because the entity stores its
					// age as a Calendar.
					Calendar cal = Calendar.getInstance();
					cal.setTime(spusersForm.getAge1());
					umSpuser.setAge(cal);
					urmsAdaptor.updateSpuser(umSpuser);
					request.setAttribute("savaUmSpuser", "savaSucceed");
				}
			}else{
				//如果把超级用户从注销状态返回正常状态。
				if(request.getParameter("todo").equals("comeback")){
					String logonid = spusersForm.getLogonid();
					umSpuser = urmsAdaptor.findSpusersByLoginid(logonid);
					if(umSpuser != null){
						umSpuser.setStatus(spusersForm.getStatus());
						urmsAdaptor.updateSpuser(umSpuser);
						
						BeanUtil.copyProperties(spusersForm,umSpuser);					
						spusersForm.setPassword(SpuserForm.SPUSER_PASSWORD);			
						spusersForm.setAgainpassword(SpuserForm.SPUSER_PASSWORD);

						request.setAttribute("savaUmSpuser", "comebackSucceed");						
					}
				}else{
					umSpuser = new UmSpuser();
					BeanUtil.copyProperties(umSpuser,spusersForm);
		
					Calendar cal = Calendar.getInstance();
					cal.setTime(spusersForm.getAge1());
					umSpuser.setAge(cal);
					// The hash is set after the copy so it replaces the plain-text password the
					// copy just placed on the entity.
					umSpuser.setPassword(MD5Helper.MD5Encode(spusersForm.getPassword()));
					urmsAdaptor.createSpuser(umSpuser);
					request.setAttribute("savaUmSpuser", "savaSucceed");
				}
				
				if(umSpuser != null){
					spusersForm.setTodo("update");
					spusersForm.setSpuserid(umSpuser.getSpuserid());
				}
			}
			
			// This runs on every path, so the response carries neither a hash nor the typed
			// password.
			spusersForm.setPassword(SpuserForm.SPUSER_PASSWORD);			
			spusersForm.setAgainpassword(SpuserForm.SPUSER_PASSWORD);
			
			//列出所有的框架。
			Object[] items = urmsAdaptor.listAllFramesets().getPageList();
			List framesetList = null;
			if (items != null ) {
				framesetList = Arrays.asList(items);
			}
			
			if(framesetList == null){
				framesetList = new ArrayList();
			}
			request.setAttribute("framesetList", framesetList);			
			request.setAttribute("action", spusersForm.getSpusername());		
			return mapping.findForward("spuser_form_child");
	}
	
	/**
	 * 取得超级用户的登录ID的状态标记。
	 */
	 public ActionForward getLoginidFlag(
		ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) 
		throws Exception{
		PrintWriter out = response.getWriter();
		
		String flag = "";
		String logonid = request.getParameter("logonid");				
		// The flag is "notexist" when no record matches, "scexist" when the record's status is
		// "SC", and "exist" otherwise.
		UmSpuser umSpuser = urmsAdaptor.findSpusersByLoginid(logonid);
		if(umSpuser == null){
			flag = "notexist";
		}else if(umSpuser.getStatus().equals("SC")){
			flag = "scexist";			
		}else{
			flag = "exist";
		}
		out.print(flag);
		// The flag is written straight to the response, and returning null tells Struts not to
		// forward to any view.
		return null;		
	}
	
	
	/**
	 * 删除超级用户
	 */
	public ActionForward deleteSpusers(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception{
			SpuserForm spusersForm = (SpuserForm) form;
			// Each id is deleted with its own call; a null array deletes nothing. The list view is
			// forwarded to without re-querying, so no spusersList attribute is set here.
			String[] ids = spusersForm.getIdArray();
			if(ids != null){
				for(int i=0;i<ids.length; i++){
					urmsAdaptor.deleteSpuserById(ids[i]);				
				}
			}
			return mapping.findForward("spuser_list_child");
	}
}
