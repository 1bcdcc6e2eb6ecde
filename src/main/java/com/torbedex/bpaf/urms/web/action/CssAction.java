/*
 * Struts actions for stylesheet records (UmCss) and their stored XML definition. They cover a
 * paged list, metadata editing and saving, deletion, importing an uploaded CSS file, reusing
 * another record's content, and editing or saving the definition. The definition actions bind a
 * fresh CssDefHelper to the loaded UmCss and feed it request parameters by prefix (css, style,
 * class). The helper's XML string is then stored with createCssContent under the record's id. The
 * adaptor is set by setter injection and used by every action.
 */
package com.torbedex.bpaf.urms.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.CssDefHelper;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.XMLHelper;
import com.torbedex.bpaf.common.taglib.SplitPage;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.urms.web.form.CssForm;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmCss;

import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.jdom.Document;

/**
 * 样式文件（CSS）管理
 */
public class CssAction extends BaseStrutsAction {
	private UrmsAdaptor urmsAdaptor;

	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	/**
	 * 样式文件（CSS）列表
	 */
	public ActionForward listCsses(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String todo = request.getParameter("todo");
		String forward = "css_list_child";
		if ("change".equalsIgnoreCase(todo)) {
			forward = "css_change_child";
		}
		int pageIndex = super.getPageIndex(request);
		int pageSize = super.getPageSize(request);
		Pagelet cssesList = urmsAdaptor.listAllCsses(pageIndex, pageSize);
		// The total count goes through SplitPage for the paging tag; the page array is passed to
		// the view as returned.
		SplitPage.setTotalRecord(request, cssesList.getTotalRecord());
		request.setAttribute("cssesList", cssesList.getPageList());
		return mapping.findForward(forward);
	}

	/**
	 * 编辑样式文件信息
	 */
	public ActionForward editCss(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("cssid");
		CssForm cssForm = new CssForm();
		// A blank id, or the literal text "null", leaves an empty form for a new entry.
		if (id != null && !id.trim().equals("") && !id.trim().equals("null")) {
			UmCss css = urmsAdaptor.findCssById(id);
			BeanUtil.copyProperties(cssForm, css);
		}
		request.setAttribute("cssForm", cssForm);
		return mapping.findForward("css_form_child");
	}

	/**
	 * 保存样式文件信息
	 */
	public ActionForward saveCss(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CssForm cssForm = (CssForm) form;
		String id = cssForm.getCssid();

		// A blank cssid means create: the new GUID is written to the form first, so the copied
		// entity and the redisplayed form share one id.
		if (id != null && !id.trim().equals("")) {
			UmCss css = urmsAdaptor.findCssById(id);
			BeanUtil.copyProperties(css, cssForm);
			urmsAdaptor.updateCss(css);
		} else {
			UmCss css = new UmCss();
			id = GuidHelper.genRandomGUID();
			cssForm.setCssid(id);
			BeanUtil.copyProperties(css, cssForm);
			urmsAdaptor.createCss(css);
		}
		String todo = request.getParameter("todo");
		// A save-as request goes to its own view with the id; a plain save redisplays the form
		// with a tip.
		if ("saveAs".equals(todo)) {
			request.setAttribute("cssid", cssForm.getCssid());
			request.setAttribute("actionInfo", "操作成功");
			return mapping.findForward("css_save_as");
		}

		request.setAttribute("tip", "保存成功!");
		request.setAttribute("cssForm", cssForm);
		return mapping.findForward("css_form_child");
	}

	/**
	 * 删除样式文件信息
	 */
	public ActionForward deleteCss(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String ids = request.getParameter("cssids");
		// Ids arrive comma-separated; blank input deletes nothing. The list shown afterwards is
		// paged like listCsses.
		if (ids != null && ids.trim().length() > 0) {
			String[] idArr = ids.split(",");
			urmsAdaptor.deleteCsses(idArr);
		}
		return listCsses(mapping, form, request, response);
	}

	/**
	 * 导入CSS
	 * 
	 * 
	 */
	public ActionForward css2Xml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("cssid");
		String charset = request.getParameter("charset");
		String isTran = request.getParameter("isTran");
		CssForm cssForm = (CssForm) form;
		FormFile theFile = cssForm.getTheFile();
		InputStream in = theFile.getInputStream();
		UmCss css = urmsAdaptor.findCssById(id);
		// 生成
		CssDefHelper cssHelper = new CssDefHelper();
		cssHelper.setUmCss(css);
		// Boolean.valueOf is true only for "true", ignoring case, so a missing isTran parameter
		// means false.
		String xmlStr = cssHelper.getXmlFromCss(in, charset, Boolean.valueOf(
				isTran));
		// The XML generated from the upload is stored as the content of the record named by cssid.
		urmsAdaptor.createCssContent(id, xmlStr);
		request.setAttribute("actionInfo", "操作成功");
		return mapping.findForward("css_import_css");
	}
	
	/**
	 * 使用已有CSS文件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	public ActionForward useExist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String id = request.getParameter("cssid");
		String existCssId = request.getParameter("existCssId");
		// Passes the target id and the source id to the adaptor; the target id is echoed back to
		// the view.
		urmsAdaptor.useExistCss(id, existCssId);
		request.setAttribute("actionInfo", "操作成功");
		request.setAttribute("cssid", id);
		return mapping.findForward("css_import_used");
	}

	/**
	 * 另存为
	 * 
	 */
	public ActionForward saveCssDefAs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String asCssId = request.getParameter("asCssId");
		UmCss css = urmsAdaptor.findCssById(asCssId);
		// The content is stored under the loaded record's own id, taken from asCssId.
		String id = css.getCssid();
		CssDefHelper cssHelper = new CssDefHelper();
		cssHelper.setUmCss(css);

		Enumeration enu = request.getParameterNames();
		while (enu.hasMoreElements()) {
			String paraName = (String) enu.nextElement();
			String paraValue = request.getParameter(paraName);
			// Null, blank or "null" values are all stored as "".
			paraValue = paraValue != null && !"".equals(paraValue.trim())
					&& !"null".equals(paraValue.trim()) ? paraValue : "";
			// Only names containing both "appPage" and "_" are used here, so "css_appPage1" is
			// kept and "css_main" is skipped.
			if (paraName == null || "".equals(paraName)
					|| !(paraName.indexOf("appPage") > -1
							&& paraName.indexOf("_") > -1))
				continue;
			// The name's prefix picks the helper map; a matching name with any other prefix is
			// ignored.
			if (paraName.startsWith("css")) {
				cssHelper.putCss(paraName, paraValue);
			} else if (paraName.startsWith("style")) {
				cssHelper.putStyle(paraName, paraValue);
			} else if (paraName.startsWith("class")) {
				cssHelper.putClass(paraName, paraValue);
			}
		}
		// The saved XML is parsed again so the definition view shows the new content.
		String xmlStr = cssHelper.saveAs();
		urmsAdaptor.createCssContent(id, xmlStr);
		String cssContent = xmlStr;
		// 载入文件（确定有）
		Document css_doc = XMLHelper.loadXML(cssContent);
		CssForm cssForm = new CssForm();
		BeanUtil.copyProperties(cssForm, css);
		request.setAttribute("cssForm", cssForm);
		request.setAttribute("css_doc", css_doc);
		return mapping.findForward("css_def_child");
	}

	/**
	 * 编辑样式定义信息
	 */
	public ActionForward editCssDef(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("cssid");
		UmCss css = urmsAdaptor.findCssById(id);
		String cssContent = urmsAdaptor.findCssContentById(id);
		// The stored XML is loaded as a JDOM document for the definition view.
		Document css_doc = XMLHelper.loadXML(cssContent);
		CssForm cssForm = new CssForm();
		BeanUtil.copyProperties(cssForm, css);
		request.setAttribute("cssForm", cssForm);
		request.setAttribute("css_doc", css_doc);
		return mapping.findForward("css_def_child");
	}

	/**
	 * 保存样式文件适用页面定义信息
	 */
	public ActionForward saveCssDef(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String id = request.getParameter("cssid");
		String flag = request.getParameter("flag");
		UmCss css = urmsAdaptor.findCssById(id);

		CssDefHelper cssHelper = new CssDefHelper();
		cssHelper.setUmCss(css);

		Enumeration enu = request.getParameterNames();
		while (enu.hasMoreElements()) {
			String paraName = (String) enu.nextElement();
			String paraValue = request.getParameter(paraName);

			paraValue = paraValue != null && !"".equals(paraValue.trim())
					&& !"null".equals(paraValue.trim()) ? paraValue : "";

			// Looser filter than saveCssDefAs: any name containing "_" is used.
			if (paraName == null || "".equals(paraName)
					|| !(paraName.indexOf("_") > -1))
				continue;

			if (paraName.startsWith("css")) {
				cssHelper.putCss(paraName, paraValue);
			} else if (paraName.startsWith("style")) {
				cssHelper.putStyle(paraName, paraValue);
			} else if (paraName.startsWith("class")) {
				cssHelper.putClass(paraName, paraValue);
			}
		}

		String xmlStr = cssHelper.getXMLStr();
		urmsAdaptor.createCssContent(id, xmlStr);

		// flag "createCss" also has the helper produce a CSS file, after the XML content is
		// stored.
		if ("createCss".equals(flag)) {
			cssHelper.createCssFile();
		}

		return mapping.findForward("css_def_child");
	}
}
