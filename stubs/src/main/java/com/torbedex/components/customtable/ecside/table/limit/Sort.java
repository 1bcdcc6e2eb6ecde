/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the column sort of a table, property -> "asc" or "desc", in request order.
 */
package com.torbedex.components.customtable.ecside.table.limit;

import java.util.Map;

public class Sort {
	private final Map sortValueMap;

	public Sort(Map sortValueMap) {
		this.sortValueMap = sortValueMap;
	}

	public Map getSortValueMap() {
		return sortValueMap;
	}


	/** The order ("asc"/"desc") the given property is sorted in, or null. */
	public String getSortOrder(String property) {
		return (String) sortValueMap.get(property);
	}
}
