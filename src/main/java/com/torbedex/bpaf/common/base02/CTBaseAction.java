/*
 * Serves a paginated list request: exeList takes the logged-on user and the table limit from the
 * request, asks the CTBaseService for one page, and puts the rows and the column totals into
 * request attributes. The service must be injected through setCTBaseService before exeList runs.
 */
package com.torbedex.bpaf.common.base02;

import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.components.customtable.common.PageSet;
import com.torbedex.components.customtable.ecside.table.limit.TableLimit;
import com.torbedex.components.customtable.ecside.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/** 分页Action。     <br>
 */
public class CTBaseAction<T,F> extends BaseAction<T,F>{

	public CTBaseService<T> cTBaseService;

	@Override
	public void exeList(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LogonVO logon = WebHelper.getLogon(request);
		TableLimit limit = (TableLimit) RequestUtils.getLimit( request );

		PageSet pageSet = cTBaseService.findEntity( limit,logon);
		request.setAttribute("customVoList", pageSet.getPageList());
		request.setAttribute("_count_fields_map", pageSet.getSumMap());
	}


	/**
	 * Passes the same instance to the superclass, so inherited actions and exeList share one
	 * service.
	 */
	public void setCTBaseService(CTBaseService<T> baseService) {
		this.cTBaseService = baseService;
		super.setBaseService(baseService);
	}

}
