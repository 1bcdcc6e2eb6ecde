/*
 * Struts action behind the file-indexing page: listAllFileField shows a page of file search
 * fields, and fileAnalysis indexes the ones the user ticked. Both methods forward to "list". The
 * two services are injected through setters and must be set before a request arrives.
 */
package com.torbedex.bpse.file.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpse.field.service.ISearchFieldService;
import com.torbedex.bpse.file.service.IFileAnalysisService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FileAnalysisAction extends BaseStrutsAction {
	
	/**
	 * Forward name used by both actions, so indexing returns to the same list view.
	 */
	public static final String F_List = "list";

	public static final String F_Edit = "showEdit";

	public static final String EditFlag = "editFlag";

	public static final String Edit = "edit";

	public static final String Add = "add";
	
	private ISearchFieldService searchFieldService;
	
	private IFileAnalysisService fileAnalysisService;
	
	public ActionForward listAllFileField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Paging values come from the base class and are passed unchanged to the service, whose
		// result supplies both the rows and the total for SplitPage.
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);

		Pagelet pagelet = searchFieldService.listAllFileField(pageIndex, pageSize);

		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		request.setAttribute("list", pagelet.getPageList());
		return mapping.findForward(F_List);
	}
	
	public ActionForward fileAnalysis(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Holds every selected id. When none are sent this is null, the service's loop throws, and
		// the request ends with the failure message below.
		String[] resourceIds=request.getParameterValues("idArray");
		String message="生成索引成功!";
		// Any exception from the service is printed and turned into the failure text rather than
		// propagated, so the list page is shown in both cases.
		try {
			fileAnalysisService.fileAnalysis(resourceIds);
		} catch (Exception e) {
			e.printStackTrace();
			message="生成索引失败，请找管理员联系！";
		}
		request.setAttribute("message", message);
		return mapping.findForward(F_List);
	}

	public ISearchFieldService getSearchFieldService() {
		return searchFieldService;
	}

	public void setSearchFieldService(ISearchFieldService searchFieldService) {
		this.searchFieldService = searchFieldService;
	}

	public IFileAnalysisService getFileAnalysisService() {
		return fileAnalysisService;
	}

	public void setFileAnalysisService(IFileAnalysisService fileAnalysisService) {
		this.fileAnalysisService = fileAnalysisService;
	}

}
