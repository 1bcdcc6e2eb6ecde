/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (cell "date"): a date shown in the column's format, yyyy-MM-dd when it names none.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.MessagesConstants;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCell extends AbstractCell {

	protected String getCellValue(TableModel model, Column column) {
		Object value = column.getPropertyValue();
		if (!(value instanceof Date)) {
			return column.getPropertyValueAsString();
		}
		String format = column.getFormat();
		if (format == null || "".equals(format.trim())) {
			format = "yyyy-MM-dd";
		}
		String named = model.getMessages().getMessage(MessagesConstants.COLUMN_FORMAT + format);
		return new SimpleDateFormat(named != null ? named : format).format((Date) value);
	}
}
