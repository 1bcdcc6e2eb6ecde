/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the settings of one rendered table and its named attributes.
 */
package com.torbedex.components.customtable.ecside.core.bean;

import java.util.HashMap;
import java.util.Map;

public class Table {
	private final Map attributes = new HashMap();
	private String tableId;
	private Object items;
	private String var;
	private String action;
	private String title;
	private String state;
	private String stateAttr;
	private boolean autoIncludeParameters = true;
	private String useCustomType;
	private String toolbarLocation;
	private boolean resizeColWidth;
	private boolean doPreload;
	private boolean useAjax;
	private boolean classic = true;
	private boolean filterable;
	private boolean sortable = true;
	private String retrieveRowsCallback;
	private String filterRowsCallback;
	private String sortRowsCallback;
	private String pageSizeList;
	private int rowsDisplayed;
	private String listWidth;
	private String width;
	private String height;

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	/** A collection, an array, or the name of a page/request/session attribute holding one. */
	public Object getItems() {
		return items;
	}

	public void setItems(Object items) {
		this.items = items;
	}

	/** The page attribute that holds the current row while the body is evaluated. */
	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	/** The URL the paging, sorting, filter and export links go to. */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** How the table keeps its paging between visits: null/"default" (not kept) or "persist" or a State class. */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/** A request parameter that, when present, asks for the kept state. */
	public String getStateAttr() {
		return stateAttr;
	}

	public void setStateAttr(String stateAttr) {
		this.stateAttr = stateAttr;
	}

	/** Whether the links carry all request parameters, or only the table's own. */
	public boolean isAutoIncludeParameters() {
		return autoIncludeParameters;
	}

	public void setAutoIncludeParameters(boolean autoIncludeParameters) {
		this.autoIncludeParameters = autoIncludeParameters;
	}

	public String getUseCustomType() {
		return useCustomType;
	}

	public void setUseCustomType(String useCustomType) {
		this.useCustomType = useCustomType;
	}

	/** "top" or "bottom" (the default). */
	public String getToolbarLocation() {
		return toolbarLocation;
	}

	public void setToolbarLocation(String toolbarLocation) {
		this.toolbarLocation = toolbarLocation;
	}


	public void setResizeColWidth(boolean resizeColWidth) {
		this.resizeColWidth = resizeColWidth;
	}


	public void setDoPreload(boolean doPreload) {
		this.doPreload = doPreload;
	}


	public void setUseAjax(boolean useAjax) {
		this.useAjax = useAjax;
	}


	public void setClassic(boolean classic) {
		this.classic = classic;
	}

	/** Whether the header has a filter row (columns may say otherwise). */
	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	/** Whether the column titles sort (columns may say otherwise). */
	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	/** A callback alias of the preferences (table.retrieveRowsCallback.ALIAS) or a class name. */
	public String getRetrieveRowsCallback() {
		return retrieveRowsCallback;
	}

	public void setRetrieveRowsCallback(String retrieveRowsCallback) {
		this.retrieveRowsCallback = retrieveRowsCallback;
	}

	public String getFilterRowsCallback() {
		return filterRowsCallback;
	}

	public void setFilterRowsCallback(String filterRowsCallback) {
		this.filterRowsCallback = filterRowsCallback;
	}

	public String getSortRowsCallback() {
		return sortRowsCallback;
	}

	public void setSortRowsCallback(String sortRowsCallback) {
		this.sortRowsCallback = sortRowsCallback;
	}

	/** The page sizes offered in the toolbar, comma separated. */
	public String getPageSizeList() {
		return pageSizeList;
	}

	public void setPageSizeList(String pageSizeList) {
		this.pageSizeList = pageSizeList;
	}

	public int getRowsDisplayed() {
		return rowsDisplayed;
	}

	public void setRowsDisplayed(int rowsDisplayed) {
		this.rowsDisplayed = rowsDisplayed;
	}

	public String getListWidth() {
		return listWidth;
	}

	public void setListWidth(String listWidth) {
		this.listWidth = listWidth;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}


	public void setHeight(String height) {
		this.height = height;
	}
}
