/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the paging, sorting and filtering state of one table, read from the request.
 */
package com.torbedex.components.customtable.ecside.table.limit;

import java.util.Map;

public interface Limit {

	/** The column filters of the table (parameters TABLEID_f_PROPERTY). */
	public FilterSet getFilterSet();

	/** The column sort of the table (parameters TABLEID_s_PROPERTY=asc|desc). */
	public Sort getSort();

	/** The requested page, starting at 1 (parameter TABLEID_p). */
	public int getPage();

	/** The rows shown on a page: the requested count (TABLEID_crd), else the default given to setRowAttributes. */
	public int getCurrentRowsDisplayed();

	/** Zero-based index of the first row of the page; set by setRowAttributes. */
	public int getRowStart();

	/** Index after the last row of the page; set by setRowAttributes. */
	public int getRowEnd();

	public int getTotalRows();

	/** The page size used when the request names none: "_defaultRowsDisplayed" of the filter map, else the library default. */
	public int getDefaultRowsDisplayed();

	/** Fixes the total row count and works out the page bounds (the page is kept within the last page; an export request, ec_eti naming the table, is one page of every row). */
	public void setRowAttributes(int totalRows, int defaultRowsDisplayed);

	/** The column filters (each also as CRITERIA_x like, FIELD_x) plus the search parameters (SEARCH_ prefix removed); one map per limit, open to additions. */
	public Map getFilterPropertyMap();

	/** Same as getSort().getSortValueMap(). */
	public Map getSortValueMap();
}
