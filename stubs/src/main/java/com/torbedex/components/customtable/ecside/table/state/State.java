/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * caller TableRegistry: keeps a table's parameters between requests.
 */
package com.torbedex.components.customtable.ecside.table.state;

import com.torbedex.components.customtable.ecside.core.context.WebContext;

import java.util.Map;

public interface State {

	public void saveParameters(WebContext context, String tableId, Map parameterMap);

	/** The kept parameters (name -> String[]), or null. */
	public Map getParameters(WebContext context, String tableId, String stateAttr);
}
