/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the Limit of a request's table, shared between the action that pages the data and the
 * table tag that renders it.
 */
package com.torbedex.components.customtable.ecside.util;

import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.table.limit.TableLimit;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequestUtils {
	/** The table id of a table tag that names none. */
	public static final String DEFAULT_TABLE_ID = "ec";

	private static final String LIMIT_ATTRIBUTE = "_ec_limit_";

	private RequestUtils() {
	}

	public static Limit getLimit(HttpServletRequest request) {
		return getLimit(request, DEFAULT_TABLE_ID);
	}

	/**
	 * The Limit of the table, made from the request parameters on the first call and kept in the
	 * request, so the row bounds an action sets are those the table tag shows.
	 */
	public static Limit getLimit(HttpServletRequest request, String tableId) {
		return getLimit(request, tableId, request.getParameterMap());
	}

	/** As getLimit(request, tableId), made from the given parameters (name -> String[]) when the request has none yet. */
	public static Limit getLimit(HttpServletRequest request, String tableId, Map parameterMap) {
		Object limit = request.getAttribute(LIMIT_ATTRIBUTE + tableId);
		if (limit instanceof Limit) {
			return (Limit) limit;
		}
		TableLimit tableLimit = new TableLimit(tableId, parameterMap);
		request.setAttribute(LIMIT_ATTRIBUTE + tableId, tableLimit);
		return tableLimit;
	}

	/** The total row count the page sent back (parameter ec_totalrows), 0 when absent. */
	public static int getTotalRowsFromRequest(HttpServletRequest request) {
		String value = request.getParameter(DEFAULT_TABLE_ID + TableLimit.TOTAL_ROWS);
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
