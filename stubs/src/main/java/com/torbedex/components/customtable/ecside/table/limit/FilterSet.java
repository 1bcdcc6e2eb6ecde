/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the column filter values of a table, property -> value.
 */
package com.torbedex.components.customtable.ecside.table.limit;

import java.util.Map;

public class FilterSet {
	private final Map propertyValueMap;

	public FilterSet(Map propertyValueMap) {
		this.propertyValueMap = propertyValueMap;
	}

	public Map getPropertyValueMap() {
		return propertyValueMap;
	}


}
