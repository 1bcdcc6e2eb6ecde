package com.torbedex.reportserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jxl.Sheet;
import jxl.Workbook;
import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * Running a report (ReportEngineServlet at /ReportServer): a compiled report file under
 * /WEB-INF/reports/DIRECTORY PATH/ filled over the data source the report inherits from its directory,
 * as HTML, PDF, Excel and multi-sheet Excel.
 */
public class ReportRunTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();

	}

	static byte[] bytes(String path) throws Exception {
		InputStream in = new URL(WebApp.url(path)).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static boolean has(byte[] xls, String text) throws Exception {
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		return sheet.findCell(text) != null;
	}

	@Test
	public void htmlPdfExcelManySheet() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String ds = ReportManageTest.dataSource(b, "finance db");
		b.post("/saveDataSource.do", "dataSourceName", "other db", "connectType", "MYSQL", "connectString",
				"jdbc:mysql://127.0.0.1/none", "userName", "u", "password", "p");
		b.post("/saveReportDirectory.do", "parentId", "root", "entityName", "Finance", "directoryDataSourceCode", ds);
		String dir = ReportManageTest.id("UMReportDirectory", "entityName", "Finance");
		b.post("/saveReportInfo.do", "directoryCode", dir, "reportDirecory", "root/Finance", "reportName", "Sources",
				"fileName", "sources", "filePath", "root/Finance/sources.jasper", "fileSize", "1", "uploadUser",
				"admin", "fileExt", "jasper");
		String report = ReportManageTest.id("UMReportInfo", "reportName", "Sources");
		File jasper = new File(WebApp.webRoot(), "WEB-INF/reports/root/Finance/sources.jasper");
		jasper.getParentFile().mkdirs();
		JasperCompileManager.compileReportToFile(new File("src/test/resources/reports/sources.jrxml").getPath(),
				jasper.getPath());

		// the report page offers the parameter's choices from its SQL over the report's data source
		b.post("/addParameter.do", "reportinfoId", report, "parameter", "TYPE", "showView", "Type", "controlType",
				"selectBox", "isSql", "Y", "sqlString", "select distinct connectType k, connectType v from UMDataSource",
				"sqlKeyColumn", "k", "sqlValueColumn", "v", "orders", "1");
		String page = b.get("/showReport.do?reportid=" + report);
		assertTrue(page, page.contains("<option value='Sql_Server'>Sql_Server</option>") && page.contains("/bpaf/js/query/query.js"));

		String run = "/ReportServer?reportid=" + report + "&parameter=TYPE@Sql_Server:";
		String html = b.get(run);
		assertEquals(200, b.status);
		assertTrue(html, html.contains("finance db") && !html.contains("other db"));

		byte[] pdf = bytes(run + "&action=pdf");
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));

		byte[] xls = bytes(run + "&action=excel");
		assertTrue(has(xls, "finance db") && !has(xls, "other db"));

		// the sheets of the multi-sheet export get no parameters: every data source
		xls = bytes("/ReportServer?reportid=" + report + "&action=manySheet");
		assertTrue(has(xls, "finance db") && has(xls, "other db"));
	}

	/** The Excel and the multi-sheet Excel exports are sent with the spreadsheet content type. */
	@Test
	public void excelExportsAreTypedAsSpreadsheets() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String ds = ReportManageTest.dataSource(b, "typed db");
		b.post("/saveReportDirectory.do", "parentId", "root", "entityName", "Typed", "directoryDataSourceCode", ds);
		String dir = ReportManageTest.id("UMReportDirectory", "entityName", "Typed");
		b.post("/saveReportInfo.do", "directoryCode", dir, "reportDirecory", "root/Typed", "reportName", "Typed sources",
				"fileName", "sources", "filePath", "root/Typed/sources.jasper", "fileSize", "1", "uploadUser",
				"admin", "fileExt", "jasper");
		String report = ReportManageTest.id("UMReportInfo", "reportName", "Typed sources");
		File jasper = new File(WebApp.webRoot(), "WEB-INF/reports/root/Typed/sources.jasper");
		jasper.getParentFile().mkdirs();
		JasperCompileManager.compileReportToFile(new File("src/test/resources/reports/sources.jrxml").getPath(),
				jasper.getPath());

		for (String action : new String[] { "excel", "manySheet" }) {
			HttpURLConnection c = (HttpURLConnection) new URL(WebApp.url("/ReportServer?reportid=" + report + "&action="
					+ action)).openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals(action, "application/vnd.ms-excel", c.getContentType());
			c.getInputStream().close();
		}
	}
}
