/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the Limit read from the request parameters of one table (prefix TABLEID_).
 */
package com.torbedex.components.customtable.ecside.table.limit;

import com.torbedex.components.customtable.ecside.core.AbstractRegistry;
import com.torbedex.components.customtable.ecside.core.ECSideContext;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableLimit implements Limit {
	public static final String PAGE = "_p";
	public static final String CURRENT_ROWS_DISPLAYED = "_crd";
	public static final String SORT = "_s_";
	public static final String FILTER = "_f_";
	public static final String TOTAL_ROWS = "_totalrows";
	public static final String EXPORT_VIEW = "_ev";
	public static final String EXPORT_FILE_NAME = "_efn";
	public static final String SEARCH = "SEARCH_";
	public static final String DEFAULT_ROWS_DISPLAYED = "_defaultRowsDisplayed";

	private final String tableId;
	private final FilterSet filterSet;
	private final Sort sort;
	private final Map filterPropertyMap;
	private int page;
	private final int requestedRowsDisplayed;
	private final boolean exported;
	private int currentRowsDisplayed;
	private int rowStart;
	private int rowEnd;
	private int totalRows;

	/**
	 * @param parameterMap request parameters, name -> String[] or String
	 */
	public TableLimit(String tableId, Map parameterMap) {
		this.tableId = tableId;
		this.page = Math.max(1, toInt(first(parameterMap, tableId + PAGE)));
		this.requestedRowsDisplayed = toInt(first(parameterMap, tableId + CURRENT_ROWS_DISPLAYED));
		this.exported = tableId.equals(first(parameterMap, AbstractRegistry.EXPORT_TABLE_ID));

		Map sorts = new LinkedHashMap();
		Map filters = new LinkedHashMap();
		Map search = new LinkedHashMap();
		for (Iterator it = parameterMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = (String) e.getKey();
			String[] values = values(e.getValue());
			if (values.length == 0) {
				continue;
			}
			String value = values[0] == null ? "" : values[0].trim();
			if (name.startsWith(tableId + SORT)) {
				String property = name.substring((tableId + SORT).length());
				if (isPropertyPath(property) && ("asc".equalsIgnoreCase(value) || "desc".equalsIgnoreCase(value))) {
					sorts.put(property, value.toLowerCase());
				}
			} else if (name.startsWith(tableId + FILTER)) {
				String property = name.substring((tableId + FILTER).length());
				if (property.length() > 0 && value.length() > 0) {
					filters.put(property, value);
				}
			} else if (name.startsWith(SEARCH) && name.length() > SEARCH.length()) {
				search.put(name.substring(SEARCH.length()), values.length == 1 ? (Object) values[0] : values);
			}
		}
		this.sort = new Sort(sorts);
		this.filterSet = new FilterSet(filters);
		this.filterPropertyMap = new LinkedHashMap(filters);
		for (Iterator it = filters.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// a column filter searches as the list's search fields do (BuildFilter): the rows whose property contains it
			this.filterPropertyMap.put("CRITERIA_" + e.getKey(), "like");
			this.filterPropertyMap.put("FIELD_" + e.getKey(), e.getValue());
		}
		this.filterPropertyMap.putAll(search);
	}


	public FilterSet getFilterSet() {
		return filterSet;
	}

	public Sort getSort() {
		return sort;
	}

	public Map getSortValueMap() {
		return sort.getSortValueMap();
	}

	public Map getFilterPropertyMap() {
		return filterPropertyMap;
	}

	public int getPage() {
		return page;
	}

	public int getCurrentRowsDisplayed() {
		return currentRowsDisplayed > 0 ? currentRowsDisplayed : requestedRowsDisplayed;
	}

	public int getRowStart() {
		return rowStart;
	}

	public int getRowEnd() {
		return rowEnd;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public int getDefaultRowsDisplayed() {
		Object rows = filterPropertyMap.get(DEFAULT_ROWS_DISPLAYED);
		if (rows instanceof Number && ((Number) rows).intValue() > 0) {
			return ((Number) rows).intValue();
		}
		return ECSideContext.DEFAULT_PAGE_SIZE;
	}

	public void setRowAttributes(int totalRows, int defaultRowsDisplayed) {
		this.totalRows = Math.max(0, totalRows);
		int rows = exported ? 0 : requestedRowsDisplayed > 0 ? requestedRowsDisplayed : defaultRowsDisplayed;
		if (rows <= 0) {
			rows = Math.max(1, this.totalRows);
		}
		this.currentRowsDisplayed = rows;
		long lastPage = Math.max(1, (this.totalRows + (long) rows - 1) / rows);
		if (page > lastPage) {
			page = (int) lastPage;
		}
		long start = (page - 1L) * rows;
		this.rowStart = (int) Math.min(start, this.totalRows);
		this.rowEnd = (int) Math.min(start + rows, this.totalRows);
	}


	private static String first(Map parameterMap, String name) {
		String[] values = values(parameterMap.get(name));
		return values.length == 0 ? null : values[0];
	}

	private static String[] values(Object value) {
		if (value instanceof String[]) {
			return (String[]) value;
		}
		return value == null ? new String[0] : new String[] { value.toString() };
	}

	private static int toInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Sort properties go into ORDER BY clauses: only dotted identifiers are taken. */
	private static boolean isPropertyPath(String property) {
		if (property.length() == 0) {
			return false;
		}
		String[] parts = property.split("\\.", -1);
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int k = 1; k < part.length(); k++) {
				if (!Character.isJavaIdentifierPart(part.charAt(k))) {
					return false;
				}
			}
		}
		return true;
	}
}
