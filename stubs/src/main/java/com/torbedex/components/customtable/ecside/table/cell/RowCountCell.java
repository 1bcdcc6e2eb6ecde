/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (the serial number column the custom columns are placed after): the row's number.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

public class RowCountCell extends AbstractCell {

	protected String getCellValue(TableModel model, Column column) {
		return String.valueOf(model.getRowCount());
	}
}
