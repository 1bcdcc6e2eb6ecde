/*
 * Struts action for the query page of a business type. loadWfQuery reads the type's configuration
 * from work/wfquery.xml through getWfQuery, sorts its fields, and renders each field as an HTML
 * input paired with its display name. When query=true, it copies the request parameters into a map
 * and asks WfQueryDAO for one page of rows, choosing the DAO method by status. The DAO must be
 * injected through setWfQueryDAO before a query runs. Every result goes back to the page as a
 * request attribute under the wf_query forward.
 */
package com.torbedex.bpaf.work.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.Dom4jHelper;
import com.torbedex.bpaf.common.helper.FileHelper;
import com.torbedex.bpaf.common.helper.WfQueryHelper;
import com.torbedex.bpaf.common.helper.WebHelper;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.work.dao.WfQueryDAO;
import com.torbedex.bpaf.work.model.WfQuery;
import com.torbedex.bpaf.work.model.WfQueryFieldDetail;
import com.torbedex.wfengine.common.helper.Pagelet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 按业务类型的待办/已办/传阅/抄送/授权查询：查询条件来自work/wfquery.xml中该业务类型的配置，
 * 查询结果由WfQueryDAO关联业务表读出（高级查询页面框架中的/loadWfQuery.do）
 */
public class WfQueryAction extends BaseStrutsAction {

	public static final String F_WfQuery = "wf_query";

	/**
	 * Path from the web application root. It is resolved and the file parsed again on every
	 * request, so edits to it apply to the next request.
	 */
	public static final String CONFIG_FILE = "/WEB-INF/classes/work/wfquery.xml";

	private WfQueryDAO wfQueryDAO;

	public void setWfQueryDAO(WfQueryDAO wfQueryDAO) {
		this.wfQueryDAO = wfQueryDAO;
	}

	/**
	 * 显示业务类型的查询条件；带query=true时按条件查询
	 * request参数：appType、status(DB/YB/CY/CS/SQ)、wf_title及配置的字段
	 */
	public ActionForward loadWfQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String appType = request.getParameter("appType");
		String status = request.getParameter("status");
		WfQuery wfQuery = getWfQuery(appType);
		// Set before the null check, so an unknown or blank appType still reaches the page, with
		// wfQuery null and no elements or results.
		request.setAttribute("wfQuery", wfQuery);
		if (wfQuery == null) {
			return mapping.findForward(F_WfQuery);
		}

		List fields = wfQuery.getWfQueryFieldDetails();
		// Sorts the configuration's own list in place, with WfQueryHelper as the Comparator, so
		// the fields are shown in the order that comparator gives.
		Collections.sort(fields, new WfQueryHelper());
		List elements = new ArrayList();
		for (Iterator it = fields.iterator(); it.hasNext();) {
			WfQueryFieldDetail field = (WfQueryFieldDetail) it.next();
			// Each element is a two-string array: the display name first, then the HTML that
			// WfQueryHelper.createHtmlElement builds for the field from the request.
			elements.add(new String[] { field.getAliasName(), WfQueryHelper.createHtmlElement(field, request, "") });
		}
		request.setAttribute("elements", elements);

		if ("true".equals(request.getParameter("query"))) {
			HashMap parameterMap = new HashMap();
			for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
				String name = (String) names.nextElement();
				// getParameter returns only the first value, so a parameter sent several times
				// keeps just its first value in the map.
				parameterMap.put(name, request.getParameter(name));
			}
			// getUserid is called on this logon below, so the query branch requires a logged-in
			// request.
			LogonVO logon = WebHelper.getLogon(request);
			int pageIndex = super.getPageIndex(request);
			int pageSize = super.getPageSize(request);
			Pagelet pagelet;
			// CY and CS both go to the to-read search and SQ goes to the grant search. Every other
			// status, including DB, YB and a missing one, goes to searchWorkitemData, which sees
			// the status only through parameterMap.
			if ("CY".equals(status) || "CS".equals(status)) {
				pagelet = wfQueryDAO.searchToreadData(parameterMap, wfQuery, logon.getUserid(), pageIndex, pageSize);
			} else if ("SQ".equals(status)) {
				pagelet = wfQueryDAO.searchGrantData(parameterMap, wfQuery, logon.getUserid(), pageIndex, pageSize);
			} else {
				pagelet = wfQueryDAO.searchWorkitemData(parameterMap, wfQuery, logon.getUserid(), pageIndex, pageSize);
			}
			// A null page list becomes an empty array, so the page always receives a list. The
			// total is passed as a String.
			Object[] rows = pagelet.getPageList() == null ? new Object[0] : pagelet.getPageList();
			request.setAttribute("workitemList", Arrays.asList(rows));
			request.setAttribute("totalRecord", String.valueOf(pagelet.getTotalRecord()));
		}
		return mapping.findForward(F_WfQuery);
	}

	/**
	 * 读取业务类型的查询配置，未配置时返回null
	 * <pre>
	 * &lt;root&gt;
	 *   &lt;query apptype="" tablename="" primarykey="" databasetype="sqlserver"&gt;
	 *     &lt;field column="" aliasname="" type="text|select|date" number="1"&gt;
	 *       &lt;option name="取值" aliasname="显示文字"/&gt;
	 *     &lt;/field&gt;
	 *   &lt;/query&gt;
	 * &lt;/root&gt;
	 * </pre>
	 */
	private WfQuery getWfQuery(String appType) throws Exception {
		String xmlFile = FileHelper.getFileRealPath(CONFIG_FILE);
		// Returns null without reading the file when appType is null or blank, or when the
		// configuration file does not exist.
		if (appType == null || appType.trim().length() == 0 || !FileHelper.isExist(xmlFile)) {
			return null;
		}
		Document doc = Dom4jHelper.loadXML(new File(xmlFile));
		for (Iterator it = doc.getRootElement().elementIterator("query"); it.hasNext();) {
			Element eQuery = (Element) it.next();
			// The apptype match is exact and case sensitive. The first matching query element
			// wins, and any later element with the same apptype is ignored.
			if (!appType.equals(eQuery.attributeValue("apptype"))) {
				continue;
			}
			WfQuery wfQuery = new WfQuery();
			wfQuery.setAppType(appType);
			wfQuery.setTableName(eQuery.attributeValue("tablename"));
			wfQuery.setPrimaryKey(eQuery.attributeValue("primarykey"));
			wfQuery.setDatabaseType(eQuery.attributeValue("databasetype"));
			for (Iterator fi = eQuery.elementIterator("field"); fi.hasNext();) {
				Element eField = (Element) fi.next();
				WfQueryFieldDetail field = new WfQueryFieldDetail();
				field.setColumn(eField.attributeValue("column"));
				// The name is set to the column, so for a field the two hold the same value. Only
				// options get a name of their own.
				field.setName(eField.attributeValue("column"));
				field.setAliasName(eField.attributeValue("aliasname"));
				field.setType(eField.attributeValue("type"));
				String number = eField.attributeValue("number");
				// A missing number attribute gives 0. A non-numeric value throws
				// NumberFormatException out of the action.
				field.setNumber(number == null ? 0 : Integer.parseInt(number.trim()));
				for (Iterator oi = eField.elementIterator("option"); oi.hasNext();) {
					Element eOption = (Element) oi.next();
					WfQueryFieldDetail option = new WfQueryFieldDetail();
					option.setName(eOption.attributeValue("name"));
					option.setAliasName(eOption.attributeValue("aliasname"));
					// Options carry only name and aliasName; their column, type and number stay
					// unset.
					field.getOtherFields().add(option);
				}
				wfQuery.getWfQueryFieldDetails().add(field);
			}
			return wfQuery;
		}
		// No query element has this apptype.
		return null;
	}
}
