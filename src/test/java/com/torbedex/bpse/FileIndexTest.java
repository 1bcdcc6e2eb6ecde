package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.torbedex.test.WebApp;

/**
 * Indexing files on the server (FileAnalysisAction): a search column of type File naming a PDF file,
 * whose text is read and indexed in the background.
 */
public class FileIndexTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		SearchTest.pointAtThisServer();
	}

	@Test
	public void indexPdf() throws Exception {
		File pdf = new File("target/bpse-files/tender notice.pdf").getAbsoluteFile();
		pdf.getParentFile().mkdirs();
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		doc.add(new Paragraph("Tender for the harbour bridge, closing in May."));
		doc.close();

		WebApp.Browser b = new WebApp.Browser();
		b.post("/fieldSaveField.do", "todo", "add", "menucode", "NOTICES", "menuname", "Notices", "syscode", "BPAF",
				"url", pdf.getPath().replace('\\', '/'), "dataType", "File", "status", "stop", "isSecret", "N",
				"updateMethod", "timing", "shortExplainFieldName", "", "indexContentFieldName", "");
		String field = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchField where menucode = 'NOTICES'", String.class);
		assertTrue(b.get("/listAllFileField.do").contains(field));

		String page = b.post("/fileAnalysis.do", "idArray", field);
		assertTrue(page, page.contains("生成索引成功"));
		IndexConfigTest.waitFor("select count(*) from BPSE_INDEX where resourceid = '" + field + "'", 1);
		assertEquals("tender notice.pdf", WebApp.jdbc().queryForObject(
				"select indexTitle from BPSE_INDEX where resourceid = ?", new Object[] { field }, String.class));
		assertTrue(b.post("/BpseSearch", "keyword", "harbour", "classes", "all").contains("tender notice.pdf"));
	}
}
