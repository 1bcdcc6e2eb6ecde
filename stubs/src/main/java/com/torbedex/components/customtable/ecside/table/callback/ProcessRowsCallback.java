/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the default row callbacks - all rows come from the table's items, and the table filters
 * and sorts them itself by the column filters and sort of its Limit.
 */
package com.torbedex.components.customtable.ecside.table.callback;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.table.limit.Limit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class ProcessRowsCallback implements RetrieveRowsCallback, FilterRowsCallback, SortRowsCallback {

	public Collection retrieveRows(TableModel model) throws Exception {
		Object items = model.getTable().getItems();
		if (items instanceof String) {
			items = model.getContext().getPageContext().findAttribute((String) items);
		}
		if (items == null) {
			return new ArrayList();
		}
		if (items instanceof Collection) {
			return new ArrayList((Collection) items);
		}
		if (items instanceof Object[]) {
			return new ArrayList(Arrays.asList((Object[]) items));
		}
		if (items instanceof Map) {
			return new ArrayList(((Map) items).values());
		}
		throw new IllegalArgumentException("The items of table " + model.getTable().getTableId() + " are no collection: " + items.getClass().getName());
	}

	/** Keeps the rows whose property text contains each column filter value, ignoring case. */
	public Collection filterRows(TableModel model, Collection rows) throws Exception {
		Map filters = model.getLimit().getFilterSet().getPropertyValueMap();
		if (filters.isEmpty()) {
			return rows;
		}
		List kept = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object row = it.next();
			boolean match = true;
			for (Iterator f = filters.entrySet().iterator(); match && f.hasNext();) {
				Map.Entry e = (Map.Entry) f.next();
				Object value = getProperty(row, (String) e.getKey());
				match = value != null && value.toString().toLowerCase().indexOf(e.getValue().toString().toLowerCase()) >= 0;
			}
			if (match) {
				kept.add(row);
			}
		}
		return kept;
	}

	/** Sorts the rows by the sorted properties of the Limit, in their order; empty values first. */
	public Collection sortRows(TableModel model, Collection rows) throws Exception {
		Limit limit = model.getLimit();
		final Map sorts = limit.getSort().getSortValueMap();
		if (sorts.isEmpty()) {
			return rows;
		}
		List sorted = new ArrayList(rows);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				for (Iterator it = sorts.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					int c = compareValues(getProperty(a, (String) e.getKey()), getProperty(b, (String) e.getKey()));
					if (c != 0) {
						return "desc".equals(e.getValue()) ? -c : c;
					}
				}
				return 0;
			}
		});
		return sorted;
	}

	private static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}

	/** The property of a bean or the entry of a Map; null when the row has none. */
	public static Object getProperty(Object row, String property) {
		if (row == null || property == null) {
			return null;
		}
		try {
			return PropertyUtils.getProperty(row, property);
		} catch (Exception e) {
			return null;
		}
	}
}
