/*
 * Struts action that lists, shows, saves and deletes per-person search authorization records
 * (UMSearchAuth) through authService. For display, each record's managed organization names are
 * resolved by looking up the person's org ids with BpseRequestUtil and querying those orgs through
 * urmsAdaptor. The list and edit pages share initForm for this, and the add and edit pages also
 * receive, through validateUserDual, the ids of every person who already has a record. Both
 * services arrive through setters and must be set before any action method runs.
 */
package com.torbedex.bpse.auth.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.bpse.auth.model.UMSearchAuth;
import com.torbedex.bpse.auth.service.IAuthService;
import com.torbedex.bpse.auth.web.form.AuthSearchForm;
import com.torbedex.bpse.auth.web.form.UMSearchAuthForm;
import com.torbedex.bpse.field.web.form.FieldForm;
import com.torbedex.bpse.util.BpseRequestUtil;
import com.torbedex.urms.core.model.UmOrg;
import com.torbedex.urms.core.service.UrmsException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BpseAuthAction extends BaseStrutsAction {
	public static final String Edit="edit";
	public static final String Add="add";
	public static final String F_List="list";
	public static final String F_Edit="showEdit";
	private IAuthService authService;
	private UrmsAdaptor urmsAdaptor;//urmsAdaptor服务
	/**
	 * Method getUrmsAdaptor.
	 * @return UrmsAdaptor
	 */
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}
	/**
	 * The base class reads the page index and size from the request, and the total count goes to
	 * SplitPage so the paging tag can render.
	 */
	public ActionForward listAuthInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception 
	{
		AuthSearchForm authSearchForm=(AuthSearchForm)form;
		int pageIndex=super.getPageIndex(request);
		int pageSize=super.getPageSize(request);
		Pagelet pagelet=authService.listUMSearchAuth(authSearchForm, pageIndex, pageSize);
		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		List<UMSearchAuth> formlist=pagelet.getPageList();
		// Fills the org names in place on each row of the current page, running one urms query per
		// row.
		initForm(formlist);
		request.setAttribute("list",formlist);
		request.setAttribute("AuthSearchForm",authSearchForm);
		return mapping.findForward(F_List);
	}
	/**
	 * The org ids come back comma separated. Single quotes are doubled before the commas become
	 * quoted separators, so the added quotes are not doubled. For example, "a,b" becomes "a','b"
	 * and then in ('a','b').
	 */
	private void initForm(UMSearchAuth searchAuthForm )
	{
		String authChName="";
		String orgid=StringHelper.convertStringNull(BpseRequestUtil.getOrgIdbyUserId(searchAuthForm.getPersonId())).replace("'", "''").replace(",", "','");
		com.torbedex.urms.common.helper.Pagelet pagelets = null;
		try {
			pagelets = urmsAdaptor.doFind("from UmOrg where orgid in ('"+orgid+"')");
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (UrmsException e) {
			e.printStackTrace();
		} 
		if (pagelets != null && pagelets.getTotalRecord() > 0) {
			Object orgObj[] = pagelets.getPageList();
			if(orgObj!=null && orgObj.length > 0){
				for(int i=0;i<orgObj.length;i++){
					UmOrg org = (UmOrg)orgObj[i];
					authChName+=org.getOrgname()+",";
				}
			}
			// Drops the trailing comma, so "HR,IT," becomes "HR,IT".
			if(authChName.length()>0)
		    {
				authChName=authChName.substring(0,authChName.length()-1);
		    }
			searchAuthForm.setMyManigerOrgShow(authChName);
		}
	}
	private void initForm(List<UMSearchAuth> formlist )
	{
		for(UMSearchAuth form:formlist)
		{
			initForm(form);
		}
	}
	public ActionForward initEditAuthInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception 
	{
		UMSearchAuthForm searchAuthForm=(UMSearchAuthForm)form;
		String resourceId=StringHelper.convertStringNull(request.getParameter("resourceId"));
		UMSearchAuth searchAuth=authService.findUMSearchAuthById(resourceId);
		// Org names are filled on the entity before it is copied into the form, so the edit page
		// shows them.
		initForm(searchAuth);
		BeanUtil.copyProperties(searchAuthForm, searchAuth);
		request.setAttribute("todo",Edit);
		request.setAttribute("UMSearchAuthForm",searchAuthForm);
		// Gives the page the selected person and all persons already holding a record, so the two
		// can be compared.
		validateUserDual(request,searchAuthForm);
		return mapping.findForward(F_Edit);
	}
	public ActionForward initAddAuthInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception
	{
		UMSearchAuthForm searchAuthForm=new UMSearchAuthForm();
		request.setAttribute("todo",Add);
		request.setAttribute("UMSearchAuthForm",searchAuthForm);
		validateUserDual(request,searchAuthForm);
		return mapping.findForward(F_Edit);
	}
	
	private void validateUserDual(HttpServletRequest request,UMSearchAuthForm searchAuthForm)
	{
		StringBuffer userid=new StringBuffer("");
		try
		{
		 // Reads every record as one page of Integer.MAX_VALUE rows with no search criteria. On
		 // any exception, neither attribute is set.
		 Pagelet pagelet=authService.listUMSearchAuth(null,1,Integer.MAX_VALUE);
		 List<UMSearchAuth> list=pagelet.getPageList();
		 for(UMSearchAuth auth:list)
		 {
			 // Each id is followed by a comma, for example "u1,u2,".
			 userid.append(auth.getPersonId()).append(",");
		 }
		 request.setAttribute("MyUserId", StringHelper.convertStringNull(searchAuthForm.getPersonId()));
		 request.setAttribute("AllUserId", userid.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public ActionForward saveAuthInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception 
	{
		UMSearchAuthForm searchAuthForm=(UMSearchAuthForm)form;
		String todo=StringHelper.convertStringNull(request.getParameter("todo"));
		// An add for a person who already has a record updates that record instead of creating a
		// second one.
		if(todo.equals(Add))
		{
			String personId=searchAuthForm.getPersonId();
			UMSearchAuth searchAuth=null;
			searchAuth=authService.findUMSearchAuthByPsersonId(personId);
			if(searchAuth!=null)
			{
				// The managed org ids are always recomputed on the server from the person and
				// replace whatever the form posted, before the form is copied.
				String myManiorgid = StringHelper.convertStringNull(BpseRequestUtil
						.getOrgIdbyUserId(searchAuthForm.getPersonId()));
				searchAuthForm.setMyManigerOrgId(myManiorgid);
				updateUMSearchAuth(searchAuth,searchAuthForm);
			}
			else
			{
				searchAuth=new UMSearchAuth();
				String myManiorgid = StringHelper.convertStringNull(BpseRequestUtil
						.getOrgIdbyUserId(searchAuthForm.getPersonId()));
				searchAuthForm.setMyManigerOrgId(myManiorgid);
				BeanUtil.copyProperties(searchAuth, searchAuthForm);
				searchAuth.setLastmodified(new Date());
				searchAuth.setCreatetime(new Date());
				authService.saveUMSearchAuth(searchAuth);
				// Copies the stored entity back into the form so the redisplayed page reflects
				// what was saved.
				BeanUtil.copyProperties(searchAuthForm, searchAuth);
			}
			
		}
		else
		{
			String resourcId=searchAuthForm.getResourceId();
			UMSearchAuth searchAuth=authService.findUMSearchAuthById(resourcId);
			String myManiorgid = StringHelper.convertStringNull(BpseRequestUtil
					.getOrgIdbyUserId(searchAuthForm.getPersonId()));
			searchAuthForm.setMyManigerOrgId(myManiorgid);
			updateUMSearchAuth(searchAuth,searchAuthForm);
		}
		// After a save, the page always returns to the edit view in edit mode.
		request.setAttribute("todo",Edit);
		request.setAttribute("UMSearchAuthForm",searchAuthForm);
		return mapping.findForward(F_Edit);
	}
	private void updateUMSearchAuth(UMSearchAuth searchAuth,UMSearchAuthForm searchAuthForm)throws Exception
	{
		// Form values overwrite the entity's properties, and only lastmodified is stamped, so
		// createtime keeps its stored value.
		BeanUtil.copyProperties(searchAuth, searchAuthForm);
		searchAuth.setLastmodified(new Date());
		authService.updateUMSearchAuth(searchAuth);
	}
	
	public ActionForward deleteAuthInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception 
	{
		// The resourceIds parameter is comma separated, so "r1,r2" deletes r1 and r2. An empty
		// value deletes nothing, and the forward to the list sets no list attributes.
		String ids=StringHelper.convertStringNull(request.getParameter("resourceIds"));
		if(!ids.equals(""))
		{
			String idss[]=ids.split(",");
			authService.deleteUMSearchAuth(idss);
		}
		return mapping.findForward(F_List);
	}
	public ActionForward showAppType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)throws Exception 
	{
		FieldForm fieldForm=(FieldForm)form;
		StringHelper.convertStringNull(request
				.getParameter("menuid"));
		com.torbedex.urms.common.helper.Pagelet pagelet=urmsAdaptor.queryApptypes(1,Integer.MAX_VALUE);
		pagelet.getPageList();
		
		
		return null;
	}
	/**
	 * @return the authService
	 */
	public IAuthService getAuthService() {
		return authService;
	}
	/**
	 * @param authService the authService to set
	 */
	public void setAuthService(IAuthService authService) {
		this.authService = authService;
	}
	
	
	
}
