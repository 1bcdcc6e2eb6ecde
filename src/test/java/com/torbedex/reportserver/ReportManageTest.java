package com.torbedex.reportserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * Report directories, reports and their parameters (ReportManageAction), over a data source on the
 * application's own database (through the stand-in SQL Server driver).
 */
public class ReportManageTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	static String dataSource(WebApp.Browser b, String name) throws Exception {
		b.post("/saveDataSource.do", "dataSourceName", name, "connectType", "Sql_Server", "connectString",
				"jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=bpaf", "userName", "sa", "password", "");
		return (String) WebApp.jdbc().queryForObject("select resourceid from UMDataSource where dataSourceName = ?",
				new Object[] { name }, String.class);
	}

	static String id(String table, String column, String value) {
		return (String) WebApp.jdbc().queryForObject("select resourceid from " + table + " where " + column + " = ?",
				new Object[] { value }, String.class);
	}

	@Test
	public void directoriesReportsParameters() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String ds = dataSource(b, "reports db");

		assertTrue(b.get("/initDirectoryTree.do").contains("root"));
		b.post("/saveReportDirectory.do", "parentId", "root", "entityName", "Sales", "directoryDataSourceCode", ds);
		String dir = id("UMReportDirectory", "entityName", "Sales");
		b.post("/saveReportDirectory.do", "parentId", dir, "entityName", "Monthly");
		String sub = id("UMReportDirectory", "entityName", "Monthly");
		String tree = b.get("/getSubDirectoryTree.do?parentId=root");
		assertTrue(tree, tree.contains("text=\"Sales\"") && tree.contains("parentId=" + dir));

		String page = b.get("/initAddReportInfo.do?directoryCode=" + sub);
		assertTrue(page, page.contains("root/Sales/Monthly"));
		page = b.post("/saveReportInfo.do", "directoryCode", sub, "reportDirecory", "root/Sales/Monthly",
				"reportName", "Data sources", "fileName", "sources", "filePath", "root/Sales/Monthly/sources.jasper",
				"fileSize", "1.5", "uploadUser", "admin", "fileExt", "jasper");
		String report = id("UMReportInfo", "reportName", "Data sources");
		assertEquals("root/Sales/Monthly/sources", (String) WebApp.jdbc().queryForObject(
				"select reporturl from UMReportInfo where resourceid = ?", new Object[] { report }, String.class));
		assertEquals(1, WebApp.jdbc().queryForInt("select count(*) from UMReportAttach where reportCode = ?",
				new Object[] { report }));
		assertTrue(b.get("/listReportInfo.do?directoryCode=" + sub).contains("Data sources"));

		b.post("/addParameter.do", "reportinfoId", report, "parameter", "NAME", "showView", "Name",
				"controlType", "select", "isSql", "0", "orders", "1", "keys", "a", "values", "first", "keys", "b",
				"values", "second");
		String parameter = id("UMReportParameter", "parameter", "NAME");
		assertEquals(2, WebApp.jdbc().queryForInt(
				"select count(*) from UMReportParameterDetail where parameterCode = ?", new Object[] { parameter }));
		assertTrue(b.get("/getParameterDetailById.do?parameterId=" + report).contains("NAME"));
		// an edit, posted from the edit page (which carries no report), keeps the parameter on its report
		b.post("/updateParameter.do", "resourceId", parameter, "reportinfoId", "", "parameter", "NAME", "showView", "Full name",
				"controlType", "select", "isSql", "0", "orders", "1", "keys", "a", "values", "first");
		assertTrue(b.get("/getParameterDetailById.do?parameterId=" + report).contains("Full name"));

		// the SQL test page runs on the data source the report inherits from directory Sales
		page = b.post("/getSqlResult.do", "reportid", report, "sqls",
				"select dataSourceName from UMDataSource where dataSourceName = 'reports db'");
		assertTrue(page, page.contains("<td>reports db</td>"));
		// an ordinary user's SQL is not run (password aa123)
		WebApp.jdbc().update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) VALUES ('rm_ed', 'rm_ed', 'Ed', 'Ed', 'a7431f0258c9b308a73d337c20ca9ee6', 'EX', '10000000000000000000000000000001,EX', '根组织-示例', 'SY')");
		page = WebApp.login("rm_ed", "aa123").post("/getSqlResult.do", "reportid", report, "sqls",
				"select dataSourceName from UMDataSource where dataSourceName = 'reports db'");
		assertTrue(page, !page.contains("<td>reports db</td>") && page.contains("id=\"error\""));

		b.get("/delParameter.do?resourceId=" + parameter);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMReportParameterDetail"));
		b.get("/delReportInfo.do?ids=" + report);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMReportInfo where resourceid = ?",
				new Object[] { report }));
		// a directory with a sub-directory stays
		b.get("/delReportDirectory.do?resourceId=" + dir);
		assertEquals(2, WebApp.jdbc().queryForInt("select count(*) from UMReportDirectory where resourceid in (?, ?)",
				new Object[] { dir, sub }));
		b.get("/delReportDirectory.do?resourceId=" + sub);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMReportDirectory where resourceid = ?",
				new Object[] { sub }));
	}

	/** The page of a report whose only parameter shown is a check box builds its search from the check box alone. */
	@Test
	public void reportPageWithOnlyACheckBox() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		b.post("/saveReportDirectory.do", "parentId", "root", "entityName", "Checks");
		String dir = id("UMReportDirectory", "entityName", "Checks");
		b.post("/saveReportInfo.do", "directoryCode", dir, "reportDirecory", "root/Checks", "reportName", "Checked",
				"fileName", "checked", "filePath", "root/Checks/checked.jasper", "fileSize", "1", "uploadUser", "admin",
				"fileExt", "jasper");
		String report = id("UMReportInfo", "reportName", "Checked");
		b.post("/addParameter.do", "reportinfoId", report, "parameter", "KIND", "showView", "Kind", "controlType",
				"checkBox", "isSql", "N", "orders", "1", "keys", "a", "values", "first", "keys", "b", "values", "second");

		try {
			String page = b.get("/showReport.do?reportid=" + report);
			assertEquals(200, b.status);
			assertTrue(page, page.contains("value='a' id='KIND' name='KIND'") && page.contains("var parameter=checkParameter;"));
		} finally {
			b.get("/delParameter.do?resourceId=" + id("UMReportParameter", "parameter", "KIND"));
			b.get("/delReportInfo.do?ids=" + report);
			b.get("/delReportDirectory.do?resourceId=" + dir);
		}
	}
}
