/*
 * Saves a SQL Server data source through the web form, then drives its connection test, rename,
 * listing and deletion. Every later request depends on the resourceid read back from UMDataSource
 * by name after the first save, so the steps must run in this order and the name must match one
 * row only.
 */
package com.torbedex.reportserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * Report data sources (DataSourceAction): create, connection test, edit, delete. A SQL Server data
 * source named after the application's database reaches it through the stand-in driver.
 */
public class DataSourceTest {
	/**
	 * The same string is posted as connectString and compared against the stored row, so it must
	 * be saved unchanged.
	 */
	static final String URL = "jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=bpaf";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	public void createTestEditDelete() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String page = b.post("/saveDataSource.do", "dataSourceName", "app db", "connectType", "Sql_Server",
				"connectString", URL, "userName", "sa", "password", "");
		assertEquals(200, b.status);
		Map<String, Object> row = WebApp.jdbc().queryForMap(
				"select resourceid, connectString from UMDataSource where dataSourceName = 'app db'");
		String id = (String) row.get("resourceid");
		assertEquals(URL, row.get("connectString"));
		// The page returned by the save carries the new record's id.
		assertTrue(page.contains(id));

		// The same settings with an empty password should report success, and with "wrong"
		// failure, so the check depends on the password.
		page = b.post("/testDataSource.do", "connectType", "Sql_Server", "connectString", URL, "userName", "sa",
				"password", "", "editFlag", "edit");
		assertTrue(page, page.contains("连接成功"));
		page = b.post("/testDataSource.do", "connectType", "Sql_Server", "connectString", URL, "userName", "sa",
				"password", "wrong", "editFlag", "edit");
		assertTrue(page, page.contains("连接失败"));

		b.post("/editDataSource.do", "resourceId", id, "dataSourceName", "app database", "connectType",
				"Sql_Server", "connectString", URL, "userName", "sa", "password", "");
		assertEquals(200, b.status);
		assertTrue(b.get("/listDataSource.do").contains("app database"));

		b.get("/delDataSource.do?ids=" + id);
		// A count of zero shows that the row is removed outright.
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMDataSource where resourceid = ?", new Object[] { id }));
	}
}
