/*
 * Struts dispatch actions for workday records: list one page, load a record into the form for
 * editing, save it as a new or changed record, and delete selected records. All storage work goes
 * through the injected WfeAdaptor, so setWfeAdaptor must run before any request is handled.
 * Results reach the views as the request attributes "wfworkdays", "wfworkday" and "saveflag".
 */
package com.torbedex.bpaf.wfe.definition.web.struts.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.BeanUtil;
import com.torbedex.bpaf.wfe.definition.web.struts.form.WfWorkdayForm;
import com.torbedex.wfengine.common.helper.Pagelet;
import com.torbedex.wfengine.definition.model.WfWorkday;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action of WfWorkday
 * @struts.action-forward name="wfworkday_list"
 *                name="wfworkday_list"
 * @struts.action-forward name="wfworkday_edit"
 *                name="wfworkday_edit"
 */
public class WfWorkdayAction extends BaseStrutsAction {
	/**
	 * Stays null until setWfeAdaptor is called; every action below dereferences it.
	 */
	private WfeAdaptor wfeAdaptor = null;

	public void setWfeAdaptor(WfeAdaptor wfeAdaptor) {
		this.wfeAdaptor = wfeAdaptor;
	}

	/**
	 * @struts.action-forward name="wfworkday_list"
	 *                name="wfworkday_list"
	 */
	public ActionForward listWfWorkdays(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String currPage;
		int iCurrPage = 1;
		int iPageSize = BPAFConfig.getPageSize();
		currPage = request.getParameter("intCurrPage");
		// A missing parameter or the literal text "null" keeps page 1, while non-numeric text
		// makes parseInt throw. For example, intCurrPage=3 asks the adaptor for page 3 at the
		// configured page size.
		if (currPage != null && !currPage.equals("null")) {
			iCurrPage = Integer.parseInt(currPage);
		}

		// Find all workdays
		Pagelet workdayPage = wfeAdaptor.listAllWfWorkdays(iCurrPage, iPageSize);
		request.setAttribute("wfworkdays", workdayPage);
		return mapping.findForward("wfworkday_list");
	}

	/**
	 * @struts.action-forward name="wfworkday_edit"
	 *                name="wfworkday_edit"
	 */
	public ActionForward editWfWorkday(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfWorkdayForm wfworkdayForm = (WfWorkdayForm) form;
		String todo = wfworkdayForm.getTodo();
		// Find workday
		if ("update".equals(todo)) {
			String workdayid = wfworkdayForm.getResourceid();
			WfWorkday wfworkday = wfeAdaptor.findWfWorkdayById(workdayid);
			BeanUtil.copyProperties(wfworkdayForm, wfworkday);
		}
		request.setAttribute("wfworkday", wfworkdayForm);
		return mapping.findForward("wfworkday_edit");
	}

	/**
	 * @struts.action-forward name="wfworkday_edit" name="wfworkday_edit"
	 */
	public ActionForward saveWfWorkday(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfWorkdayForm wfworkdayForm = (WfWorkdayForm) form;
		String todo = wfworkdayForm.getTodo();
		// Update
		if ("update".equals(todo)) {
			String workdayid = wfworkdayForm.getResourceid();
			WfWorkday wfworkday = wfeAdaptor.findWfWorkdayById(workdayid);
			// The form is copied onto the loaded record rather than a new one, so stored values
			// without a form field survive the update; the copy back refreshes the form with what
			// was saved.
			BeanUtil.copyProperties(wfworkday, wfworkdayForm);
			wfeAdaptor.updateWfWorkday(wfworkday);
			BeanUtil.copyProperties(wfworkdayForm, wfworkday);
		}
		// Create
		else {
			WfWorkday wfworkday = new WfWorkday();
			BeanUtil.copyProperties(wfworkday, wfworkdayForm);
			// The object returned by createWfWorkday replaces the local one, and its values are
			// copied into the form.
			wfworkday = wfeAdaptor.createWfWorkday(wfworkday);
			BeanUtil.copyProperties(wfworkdayForm, wfworkday);
			wfworkdayForm.setTodo("update");
		}
		request.setAttribute("saveflag", "success");
		request.setAttribute("wfworkday", wfworkdayForm);
		return mapping.findForward("wfworkday_edit");
	}

	/**
	 * @struts.action-forward name="wfworkday_list" name="wfworkday_list"
	 */
	public ActionForward deleteWfWorkday(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		WfWorkdayForm wfworkdayForm = (WfWorkdayForm) form;
		String[] ids = wfworkdayForm.getIdArray();
		// If no ids were submitted, nothing is deleted, and the list forward is returned either
		// way.
		if (ids != null) {
			wfeAdaptor.deleteWfWorkdays(ids);
		}
		return mapping.findForward("wfworkday_list");
	}

}
