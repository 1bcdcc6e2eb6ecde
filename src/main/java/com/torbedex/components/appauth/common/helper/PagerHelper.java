/*
 * Builds a Pager from request parameters. The page size comes from the request, else the PAGE_SIZE
 * setting, else 20. The current page is then moved by pageMethod and finally clamped by Pager
 * against the row total.
 */
package com.torbedex.components.appauth.common.helper;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.components.appauth.common.vo.pager.Pager;

import javax.servlet.http.HttpServletRequest;

/**
 * 按分页栏(DispartPageHTMLHelper)提交的参数生成分页信息:
 * pageSize 每页行数, currentPage 当前页, pageMethod 翻页动作(first、previous、next、last、go)
 */
public class PagerHelper {

	public static Pager getPager(HttpServletRequest request, int totalRows) {
		// Falls back to 20 when PAGE_SIZE is missing or is not a number.
		int defaultPageSize = toInt(BPAFConfig.getProperty("PAGE_SIZE"), 20);
		int pageSize = toInt(request.getParameter("pageSize"), defaultPageSize);
		int currentPage = toInt(request.getParameter("currentPage"), 1);
		Pager pager = new Pager();
		pager.setPageSize(pageSize);
		// The total is set before the jump, so the "last" branch can read getTotalPages.
		pager.setTotalRows(totalRows);
		String pageMethod = request.getParameter("pageMethod");
		// Any other pageMethod, including "go" or none at all, keeps the submitted page. Example
		// with 4 pages: next from 3 gives 4, and previous from 1 gives 0, which setCurrentPage
		// raises to 1.
		if ("first".equals(pageMethod)) {
			currentPage = 1;
		} else if ("previous".equals(pageMethod)) {
			currentPage = currentPage - 1;
		} else if ("next".equals(pageMethod)) {
			currentPage = currentPage + 1;
		} else if ("last".equals(pageMethod)) {
			currentPage = pager.getTotalPages();
		}
		pager.setCurrentPage(currentPage);
		return pager;
	}

	/**
	 * A null or non-numeric value makes the parse throw, and the default is returned instead.
	 */
	private static int toInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
