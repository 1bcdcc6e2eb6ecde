/*
 * Handles the data source pages as Struts actions: paged listing, a blank or loaded edit form,
 * create, update, delete and connection test. Each handler talks only to IDataSourceService and
 * passes results through request attributes, "list" for the list page and "DataSourceForm",
 * "editFlag" and sometimes "message" for the shared edit page. The editFlag value, add or edit,
 * sets that page's mode; create and update both leave it at edit so the page reopens on the stored
 * record. Deletion writes a script to the response itself instead of forwarding.
 */
package com.torbedex.reportserver.datasource.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.service.BpseAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.datasource.service.IDataSourceService;
import com.torbedex.reportserver.datasource.web.form.DataSourceForm;

import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataSourceAction extends BaseStrutsAction {
	/**
	 * Forward names looked up in the Struts mapping; EditFlag is the request attribute key and
	 * Edit and Add are its two values.
	 */
	public static final String F_List = "list";
	public static final String F_Edit = "showEdit";
	public static final String EditFlag = "editFlag";
	public static final String Edit = "edit";
	public static final String Add = "add";

	private IDataSourceService dataSourceService;

	private BpseAdaptor bpseAdaptor;

	public BpseAdaptor getBpseAdaptor() {
		return bpseAdaptor;
	}

	public void setBpseAdaptor(BpseAdaptor bpseAdaptor) {
		this.bpseAdaptor = bpseAdaptor;
	}

	public IDataSourceService getDataSourceService() {
		return dataSourceService;
	}

	public void setDataSourceService(IDataSourceService dataSourceService) {
		this.dataSourceService = dataSourceService;
	}

	public ActionForward listDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);

		// SplitPage gets the total record count for the pager, while only the current page's rows
		// go into "list".
		Pagelet pagelet = dataSourceService.listAllDataSources(pageIndex, pageSize);
		SplitPage.setTotalRecord(request, pagelet.getTotalRecord());
		request.setAttribute("list", pagelet.getPageList());
		return mapping.findForward(F_List);
	}

	public ActionForward editDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataSourceForm dataSourceForm = (DataSourceForm) form;
		// The stored record is loaded first so that the copied form values update an existing row
		// rather than build a new one.
		DataSource datasource = dataSourceService.findDataSourceById(dataSourceForm.getResourceId());
		BeanUtil.copyProperties(datasource, dataSourceForm);
		// Set after the copy so any date coming from the form is replaced by the current time.
		datasource.setLastmodifyDate(new Date());
		dataSourceService.modDataSource(datasource);
		request.setAttribute("DataSourceForm", dataSourceForm);
		request.setAttribute(EditFlag, "edit");
		return mapping.findForward(F_Edit);
	}

    

    public ActionForward delDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String ids = request.getParameter("ids");
        // A null or blank ids parameter skips deletion but still writes the reply script.
        if (ids != null && ids.trim().length() > 0) {
            // String.split drops trailing empty strings, so "a,b," yields ["a","b"], but spaces
            // are kept, so "a, b" passes " b" as an id.
            String[] idArr = ids.split(",");
            dataSourceService.delDataSource(idArr);
        }
        PrintWriter out = response.getWriter();
        out.println("<script>");
        out.println("window.history.back();");
        out.println("window.location.reload();");
        out.println("</script>");
        out.flush();
        out.close();
        // Returning null tells Struts not to forward, since the response was already written and
        // closed above.
        return null;
    }

	public ActionForward saveDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataSourceForm dataSourceForm = (DataSourceForm) form;
		DataSource dataSource = new DataSource();
		BeanUtil.copyProperties(dataSource, dataSourceForm);
		dataSource.setLastmodifyDate(new Date());
		// The String returned here is ignored; copying the entity back into the form afterwards
		// carries the new lastmodifyDate onto the page.
		dataSourceService.createDataSource(dataSource);
		BeanUtil.copyProperties(dataSourceForm, dataSource);
		request.setAttribute(EditFlag, "edit");
		request.setAttribute("DataSourceForm", dataSourceForm);
		return mapping.findForward(F_Edit);
	}

	public ActionForward initAddDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataSourceForm dataSourceForm = new DataSourceForm();
		request.setAttribute(EditFlag, Add);
		request.setAttribute("DataSourceForm", dataSourceForm);
		return mapping.findForward(F_Edit);
	}

	public ActionForward initUpdateDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataSourceForm dataSourceForm = new DataSourceForm();
		// resourceId is read from the request, matching the placeholder in the edit URL template
		// on DataSource.
		String resourceid = StringHelper.convertStringNull(request.getParameter("resourceId"));
		DataSource dataSource = dataSourceService.findDataSourceById(resourceid);
		BeanUtil.copyProperties(dataSourceForm, dataSource);
		request.setAttribute(EditFlag, Edit);
		request.setAttribute("DataSourceForm", dataSourceForm);
		return mapping.findForward(F_Edit);

	}

	public ActionForward testDataSource(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DataSourceForm dataSourceForm = (DataSourceForm) form;
		// The test DataSource is built from four request parameters only, not from the bound form;
		// nothing is saved, and ipAddress and databaseName stay null.
		String connectType = StringHelper.convertStringNull(request.getParameter("connectType"));
		String userName = StringHelper.convertStringNull(request.getParameter("userName"));
		String password = StringHelper.convertStringNull(request.getParameter("password"));
		String connectString = StringHelper.convertStringNull(request.getParameter("connectString"));
		boolean boo = false;
		String message = "";
		DataSource dataSource = new DataSource();
		dataSource.setConnectType(connectType);
		dataSource.setUserName(userName);
		dataSource.setPassword(password);
		dataSource.setConnectString(connectString);
		boo = dataSourceService.testDataSource(dataSource);
		if (boo) {
			message = "连接成功！ ";
		} else {
			message = "连接失败！ ";
		}
		// Echoes the incoming editFlag parameter so the edit page keeps its add or edit mode after
		// the test.
		request.setAttribute(EditFlag, request.getParameter(EditFlag));
		request.setAttribute("message", message);
		request.setAttribute("DataSourceForm", dataSourceForm);
		return mapping.findForward(F_Edit);
	}

}
