/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (preference table.filterRowsCallback.limit): the row callbacks of a table whose action
 * filtered, sorted and paged the rows in the database by the request's Limit - the items are the
 * page, shown as they come.
 */
package com.torbedex.components.customtable.ecside.table.callback;

import com.torbedex.components.customtable.ecside.core.TableModel;

import java.util.Collection;

public class LimitCallback extends ProcessRowsCallback {

	public Collection filterRows(TableModel model, Collection rows) throws Exception {
		return rows;
	}

	public Collection sortRows(TableModel model, Collection rows) throws Exception {
		return rows;
	}
}
