/*
 * Handles dictionary-type requests in a Struts action: listing by page, showing one type with its
 * child entries, saving a type together with child entries read from the request, deleting types
 * by id, and returning a display name for a code. Submitted forms are copied into model objects by
 * ObjectHelper.objectCopy using a class name. The injected service does the reads and writes.
 * Results go back as request attributes and a named forward, or are written straight to the
 * response. The service must be injected before any method that calls it runs.
 */
package com.torbedex.components.appauth.common.dictionary.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType;
import com.torbedex.components.appauth.common.dictionary.service.IDictionaryTypeService;
import com.torbedex.components.appauth.common.dictionary.web.form.DictionaryTypeForm;
import com.torbedex.components.appauth.common.helper.CombineListFormPageHelper;
import com.torbedex.components.appauth.common.helper.DictionaryHelper;
import com.torbedex.components.appauth.common.helper.ObjectHelper;
import com.torbedex.components.appauth.common.helper.PagerHelper;
import com.torbedex.components.appauth.common.helper.SystemCacheHelper;
import com.torbedex.components.appauth.common.vo.pager.Pager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DictionaryTypeAction extends BaseStrutsAction {

	/**
	 * Each forward name is looked up with mapping.findForward, so it must match a forward defined
	 * for this action's mapping.
	 */
	private static final String FORWARD_DictionaryTypeList = "dictionaryTypeList";

	private static final String FORWARD_DictionaryTypeEdit = "dictionaryTypeEdit";

	private static final String FORWARD_SaveToDictionaryTypeList = "saveToDictionaryTypeList";

	private static final String FORWARD_DelToDictionaryTypeList = "delToDictionaryTypeList";

	/**
	 * Fully qualified class names passed to ObjectHelper.objectCopy as the target type of a copy.
	 */
	private static final String ActionFormClass = "com.torbedex.components.appauth.common.dictionary.web.form.DictionaryTypeForm";

	private static final String PoClass = "com.torbedex.components.appauth.common.dictionary.model.BPAFDictionaryType";

	private static final String ActionFormClass_Sub = "com.torbedex.common.dictionary.web.form.DictionaryForm";

	private static final String PoClass_Sub = "com.torbedex.components.appauth.common.dictionary.model.BPAFDictionary";

	/**
	 * Set through the setter below; listDictionaryType, showDictionaryType, saveDictionaryType and
	 * delDictionaryType all dereference it.
	 */
	private IDictionaryTypeService service_DictionaryType;

	public IDictionaryTypeService getService_DictionaryType() {
		return service_DictionaryType;
	}

	public void setService_DictionaryType(
			IDictionaryTypeService service_DictionaryType) {
		this.service_DictionaryType = service_DictionaryType;
	}

	public ActionForward listDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DictionaryTypeForm dictionaryTypeForm = (DictionaryTypeForm) form;

		BPAFDictionaryType dictionaryTypePo = (BPAFDictionaryType) formToModel(
				dictionaryTypeForm, PoClass);
		// The total row count is fetched first so the pager can work out page size and start row;
		// the page query then reuses the same filter model.
		int rowsDictionaryType = this.service_DictionaryType
				.getDictionaryTypeRows(dictionaryTypePo);

		// Built from the request together with the total row count.
		Pager pager = PagerHelper.getPager(request, rowsDictionaryType);

		List voList = service_DictionaryType.findDictionaryTypeWithPage(pager
				.getPageSize(), pager.getStartRow(), dictionaryTypePo);

		request.setAttribute("pager", pager);
		request.setAttribute("pagerData", voList);
		return mapping.findForward(FORWARD_DictionaryTypeList);
	}

	public ActionForward showDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DictionaryTypeForm dictionaryTypeForm = (DictionaryTypeForm) form;
		String dictionary_type_id = dictionaryTypeForm
				.getDictionary_type_id();

		BPAFDictionaryType dictionaryTypePo = service_DictionaryType
				.getDictionaryTypePoByCode(dictionary_type_id);

		// The form is rebuilt from the loaded model rather than reusing the submitted one, so the
		// edit page under "DictionaryTypeForm" shows the stored values.
		dictionaryTypeForm = (DictionaryTypeForm) ModelToForm(dictionaryTypePo,
				ActionFormClass);

		request.setAttribute("DictionaryTypeForm", dictionaryTypeForm);
		request.setAttribute("childList", dictionaryTypePo.getChildList());
		return mapping.findForward(FORWARD_DictionaryTypeEdit);
	}

	public ActionForward saveDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DictionaryTypeForm dictionaryTypeForm = (DictionaryTypeForm) form;
		BPAFDictionaryType dictionaryTypePo = (BPAFDictionaryType) formToModel(
				dictionaryTypeForm, PoClass);
		// 获取PAGE中的子字典信息
		List listPo = getChildList("CHILD", "dictionaryValue", request,
				PoClass_Sub);
		// Children are attached before saving so the service receives the type and its entries in
		// one call; the same list is then exposed as "childList" for the edit page.
		dictionaryTypePo.setChildList(listPo);
		service_DictionaryType.saveDictionaryTypePo(dictionaryTypePo);
		request.setAttribute("childList", listPo);
		// The cache for this dictionary code is refreshed only after the save, so later
		// code-to-name lookups see the new entries.
		SystemCacheHelper.updateDictCache(dictionaryTypeForm
				.getDictionary_code());

		return mapping.findForward(FORWARD_DictionaryTypeEdit);
	}

	public ActionForward initDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Forwards to the edit page with no loaded data, which gives an empty form for a new type.
		return mapping.findForward(FORWARD_DictionaryTypeEdit);
	}

	public ActionForward delDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// getParameterValues yields null when the request has no dictIds parameter, and that value
		// is passed on to the service unchanged.
		String[] dictIds = request.getParameterValues("dictIds");

		this.service_DictionaryType.delDictionaryTypes(dictIds);

		return mapping.findForward(FORWARD_DelToDictionaryTypeList);
	}

	/**
	 * 删除字典项目
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delDictionary(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return null;
	}

	/**
	 * Model-to-form conversion below uses the same copy helper; only the target class name
	 * differs.
	 */
	protected Object formToModel(Object srcObject, String targetClassName) {
		return ObjectHelper.objectCopy(srcObject, targetClassName);
	}

	protected Object ModelToForm(Object srcObject, String targetClassName) {
		return ObjectHelper.objectCopy(srcObject, targetClassName);
	}

	/**
	 * The two flags are passed straight through to the helper, and className sets the type of each
	 * list element. Checked failures are printed and rethrown as RuntimeException, so callers need
	 * no exception handling.
	 */
	protected List getChildList(String numberFlag, String nullFlag,
			HttpServletRequest request, String className) {
		try {
			return CombineListFormPageHelper
					.CombinationListFromPage(numberFlag, nullFlag, request,
							className);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}
	
	/**
	 * 从字典表中取出dictionaryType对应的字典名称
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getDictionaryType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String dictionaryType = request.getParameter("dictionaryType");
		String dictionaryValue =  request.getParameter("dictionaryValue");
		// Maps the value within the given dictionary type to its display name.
		String dictionaryName = DictionaryHelper.CodeToName(dictionaryType, dictionaryValue);
		// The charset is set before getWriter is called, so the writer encodes the name in GBK.
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(dictionaryName);
		
		// Returning null tells Struts the response has already been written and no forward is
		// needed.
		return null;
	}

}
