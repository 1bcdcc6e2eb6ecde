/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (export "xls"): the column titles and the rows' export text as an Excel sheet. Each data
 * cell goes through the export extensions (bpaf.ext.CustomTableExportExt, type
 * EXT_CUSTOMTABLE_EXCEL_EXPORT) with its text, row, column, cell format and a result map; when they
 * answer 1, the map's "WritableCell" takes the cell's place.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.bpaf.ext.CustomTableExportExt;
import com.torbedex.bpaf.ext.ExtManager;
import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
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
		WritableCellFormat format = new WritableCellFormat();
		for (int r = 0; r < rows.size(); r++) {
			String[] cells = (String[]) rows.get(r);
			for (int c = 0; c < cells.length; c++) {
				HashMap result = new HashMap();
				WritableCell cell = new Label(c, r + 1, cells[c], format);
				if (ExtManager.execute(CustomTableExportExt.EXT_CUSTOMTABLE_EXCEL_EXPORT, cells[c], new Integer(r + 1),
						new Integer(c), format, result) == 1) {
					cell = (WritableCell) result.get("WritableCell");
				}
				sheet.addCell(cell);
			}
		}
		workbook.write();
		workbook.close();
		return out.toByteArray();
	}
}
