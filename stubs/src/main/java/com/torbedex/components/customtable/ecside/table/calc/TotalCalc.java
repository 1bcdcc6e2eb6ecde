/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (calc "total"): the sum of the column over the rows of the page.
 */
package com.torbedex.components.customtable.ecside.table.calc;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.table.callback.ProcessRowsCallback;

import java.math.BigDecimal;
import java.util.Iterator;

public class TotalCalc implements Calc {

	public Number getCalcResult(TableModel model, Column column) {
		BigDecimal total = new BigDecimal(0);
		for (Iterator it = model.getPageRows().iterator(); it.hasNext();) {
			Object value = ProcessRowsCallback.getProperty(it.next(), column.getProperty());
			if (value == null) {
				continue;
			}
			try {
				total = total.add(new BigDecimal(value.toString().trim()));
			} catch (NumberFormatException e) {
				// not a number: left out of the sum
			}
		}
		return total;
	}
}
