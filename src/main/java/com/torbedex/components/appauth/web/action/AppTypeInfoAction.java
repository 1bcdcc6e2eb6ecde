/*
 * Struts handlers for app type info pages; each handler takes the usual mapping, form, request and
 * response and returns the forward named after itself. Only listAppTypeInfoByPage reads data: it
 * asks the injected service for the top-level entries and puts them on the request before
 * forwarding. The other handlers forward straight on without touching the service.
 */
package com.torbedex.components.appauth.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.components.appauth.model.AppTypeInfo;
import com.torbedex.components.appauth.service.AppTypeInfoService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AppTypeInfoAction extends BaseStrutsAction {

	/**
	 * Set only through setService_AppTypeInfo; until then it is null, and listAppTypeInfoByPage
	 * would throw a NullPointerException.
	 */
	private AppTypeInfoService service_AppTypeInfo ;
	
	
	public ActionForward listAppTypeInfoByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		//访问分类页面时只检索一层的栏目树
		List voList = service_AppTypeInfo.getNoParentAppTypeInfo() ;
		// The forwarded view has to read the list under the key customVoList.
		request.setAttribute("customVoList", voList);
		return mapping.findForward("listAppTypeInfoByPage");
	}

	public ActionForward queryAppTypeInfoByPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Reads nothing from the form or request and calls no service, so the outcome depends only
		// on the mapping entry for this name.
		return mapping.findForward("queryAppTypeInfoByPage");
	}

	public ActionForward editAppTypeInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("editAppTypeInfo");
	}

	public ActionForward saveAppTypeInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("saveAppTypeInfo");
	}

	public ActionForward delAppTypeInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		AppTypeInfo appTypeInfo = new AppTypeInfo() ;
		return mapping.findForward("delAppTypeInfo");
	}

	public AppTypeInfoService getService_AppTypeInfo() {
		return service_AppTypeInfo;
	}
	/**
	 * Supplies the service that listAppTypeInfoByPage depends on.
	 */
	public void setService_AppTypeInfo(AppTypeInfoService service) {
		service_AppTypeInfo = service;
	}
	
	
}
