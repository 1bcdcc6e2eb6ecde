/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (export "pdf"): the column titles and the rows' export text as a PDF table.
 */
package com.torbedex.components.customtable.ecside.view;

import com.torbedex.components.customtable.ecside.core.TableModel;
import com.torbedex.components.customtable.ecside.core.bean.Column;
import com.torbedex.components.customtable.ecside.util.ECSideUtils;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class PdfView implements View {

	public String getContentType() {
		return "application/pdf";
	}

	public Object render(TableModel model) throws Exception {
		List columns = model.getColumnHandler().getColumns();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document(PageSize.A4.rotate());
		PdfWriter.getInstance(document, out);
		document.open();
		// Latin text in Helvetica, the rest in the CJK font the report export names
		FontSelector font = new FontSelector();
		font.addFont(new Font(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED), 9));
		String fontFile = model.getContext().getServletContext().getRealPath("/WEB-INF/lib/simfang.ttf");
		font.addFont(new Font(BaseFont.createFont(fontFile, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 9));
		PdfPTable table = new PdfPTable(Math.max(1, columns.size()));
		table.setWidthPercentage(100);
		table.setHeaderRows(1);
		for (int c = 0; c < columns.size(); c++) {
			table.addCell(font.process(ECSideUtils.HTMLToTEXT(CsvView.title((Column) columns.get(c)))));
		}
		for (Iterator it = model.getRenderedRows().iterator(); it.hasNext();) {
			String[] cells = (String[]) it.next();
			for (int c = 0; c < cells.length; c++) {
				table.addCell(font.process(cells[c]));
			}
		}
		if (columns.isEmpty()) {
			table.addCell("");
		}
		document.add(table);
		document.close();
		return out.toByteArray();
	}
}
