/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (export "xls"): the column titles and the rows' export text as an Excel sheet.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class XlsView implements View {

	public String getContentType() {
		return "application/vnd.ms-excel";
	}

	public Object render(TableModel model) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		String title = model.getTable().getTitle();
		WritableSheet sheet = workbook.createSheet(title == null || "".equals(title.trim()) ? "Sheet1" : title, 0);
		List columns = model.getColumnHandler().getColumns();
		for (int c = 0; c < columns.size(); c++) {
			sheet.addCell(new Label(c, 0, ECSideUtils.HTMLToTEXT(CsvView.title((Column) columns.get(c)))));
		}
		List rows = model.getRenderedRows();
		for (int r = 0; r < rows.size(); r++) {
			String[] cells = (String[]) rows.get(r);
			for (int c = 0; c < cells.length; c++) {
				sheet.addCell(new Label(c, r + 1, cells[c]));
			}
		}
		workbook.write();
		workbook.close();
		return out.toByteArray();
	}
}
