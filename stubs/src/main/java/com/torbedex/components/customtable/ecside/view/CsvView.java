/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (export "csv"): the column titles and the rows' export text as comma separated values.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.ECSideContext;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

import java.util.Iterator;
import java.util.List;

public class CsvView implements View {

	public String getContentType() {
		return "text/csv;charset=" + ECSideContext.ENCODING;
	}

	public Object render(TableModel model) throws Exception {
		StringBuffer csv = new StringBuffer();
		List columns = model.getColumnHandler().getColumns();
		for (int c = 0; c < columns.size(); c++) {
			csv.append(c > 0 ? "," : "").append(quote(ECSideUtils.HTMLToTEXT(title((Column) columns.get(c)))));
		}
		csv.append("\r\n");
		for (Iterator it = model.getRenderedRows().iterator(); it.hasNext();) {
			String[] cells = (String[]) it.next();
			for (int c = 0; c < cells.length; c++) {
				csv.append(c > 0 ? "," : "").append(quote(cells[c]));
			}
			csv.append("\r\n");
		}
		return csv.toString().getBytes(ECSideContext.ENCODING);
	}

	static String title(Column column) {
		return column.getTitle() != null ? column.getTitle() : column.getProperty();
	}

	private static String quote(String value) {
		if (value == null) {
			return "";
		}
		if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
			return '"' + value.replace("\"", "\"\"") + '"';
		}
		return value;
	}
}
