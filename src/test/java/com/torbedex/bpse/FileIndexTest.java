package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.torbedex.test.WebApp;

/**
 * Indexing files on the server (FileAnalysisAction): a search column of type File naming a PDF or Excel file,
 * whose text is read and indexed in the background.
 */
public class FileIndexTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		SearchTest.pointAtThisServer();
	}

	/** A search column of type File naming the file, analysed from the file column list; waits for its index entry. */
	private static String indexFile(WebApp.Browser b, String menucode, File file) throws Exception {
		b.post("/fieldSaveField.do", "todo", "add", "menucode", menucode, "menuname", "Notices", "syscode", "BPAF",
				"url", file.getPath().replace('\\', '/'), "dataType", "File", "status", "stop", "isSecret", "N",
				"updateMethod", "timing", "shortExplainFieldName", "", "indexContentFieldName", "");
		String field = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchField where menucode = ?", new Object[] { menucode }, String.class);
		assertTrue(b.get("/listAllFileField.do").contains(field));

		String page = b.post("/fileAnalysis.do", "idArray", field);
		assertTrue(page, page.contains("生成索引成功"));
		IndexConfigTest.waitFor("select count(*) from BPSE_INDEX where resourceid = '" + field + "'", 1);
		return field;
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
		String field = indexFile(b, "NOTICES", pdf);
		assertEquals("tender notice.pdf", WebApp.jdbc().queryForObject(
				"select indexTitle from BPSE_INDEX where resourceid = ?", new Object[] { field }, String.class));
		assertTrue(b.post("/BpseSearch", "keyword", "harbour", "classes", "all").contains("tender notice.pdf"));
	}

	/** A file that is gone when analysed again reports the failure and keeps the entry it had. */
	@Test
	public void fileGoneKeepsItsEntry() throws Exception {
		File pdf = new File("target/bpse-files/tide table.pdf").getAbsoluteFile();
		pdf.getParentFile().mkdirs();
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(pdf));
		doc.open();
		doc.add(new Paragraph("Tide table of the outer anchorage."));
		doc.close();

		WebApp.Browser b = new WebApp.Browser();
		String field = indexFile(b, "TIDES", pdf);
		assertTrue(pdf.delete());
		String page = b.post("/fileAnalysis.do", "idArray", field);
		assertTrue(page, page.contains("生成索引失败"));
		String content = (String) WebApp.jdbc().queryForObject("select indexContent from BPSE_INDEX where resourceid = ?",
				new Object[] { field }, String.class);
		assertTrue(content, content.contains("Tide table of the outer anchorage."));
	}

	/** The text of an Excel file's sheets is indexed too. */
	@Test
	public void indexXls() throws Exception {
		File xls = new File("target/bpse-files/quayside.xls").getAbsoluteFile();
		xls.getParentFile().mkdirs();
		HSSFWorkbook book = new HSSFWorkbook();
		book.createSheet("预算").createRow(2).createCell(1).setCellValue("灯塔维修 lighthouse repairs");
		FileOutputStream out = new FileOutputStream(xls);
		book.write(out);
		out.close();

		WebApp.Browser b = new WebApp.Browser();
		indexFile(b, "QUAYS", xls);
		assertTrue(b.post("/BpseSearch", "keyword", "lighthouse", "classes", "all").contains("quayside.xls"));
		assertTrue(b.post("/BpseSearch", "keyword", "灯塔维修", "classes", "all").contains("quayside.xls"));
	}
}
