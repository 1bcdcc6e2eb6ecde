/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers: the "persist" state, a table's parameters kept in the session.
 */
package com.torbedex.components.customtable.ecside.table.state;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class PersistState implements State {
	private static final String ATTRIBUTE = "_ec_state_";

	public void saveParameters(WebContext context, String tableId, Map parameterMap) {
		context.setSessionAttribute(ATTRIBUTE + tableId, new LinkedHashMap(parameterMap));
	}

	public Map getParameters(WebContext context, String tableId, String stateAttr) {
		return (Map) context.getSessionAttribute(ATTRIBUTE + tableId);
	}
}
