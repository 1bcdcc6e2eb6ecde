/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (cell "number"): a number shown in the column's format.
 */
package com.torbedex.components.customtable.ecside.table.cell;

import com.torbedex.components.customtable.ecside.core.MessagesConstants;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberCell extends AbstractCell {

	protected String getCellValue(TableModel model, Column column) {
		Object value = column.getPropertyValue();
		String format = column.getFormat();
		if (value == null || format == null || "".equals(format.trim())) {
			return column.getPropertyValueAsString();
		}
		Number number;
		if (value instanceof Number) {
			number = (Number) value;
		} else {
			try {
				number = new BigDecimal(value.toString().trim());
			} catch (NumberFormatException e) {
				return column.getPropertyValueAsString();
			}
		}
		return format(model, format, number);
	}

	/** The number in the pattern, or in the pattern the messages name column.format.PATTERN. */
	public static String format(TableModel model, String format, Number number) {
		String named = model.getMessages().getMessage(MessagesConstants.COLUMN_FORMAT + format);
		return new DecimalFormat(named != null ? named : format).format(number);
	}
}
