package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * Index configuration (FieldAction, IndexAction): a search column on a menu indexing rows of the
 * application's own tables through a report data source; its index built in the background, browsed,
 * edited and deleted by hand; the column deleted with its entries.
 */
public class IndexConfigTest {
	/** The seeded URMS menu 系统参数 (leaf, code URMS_CONFIG). */
	static final String MENU = "70000000000000000000000000000004";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		SearchTest.pointAtThisServer();
	}

	static int indexed(String menucode) {
		return WebApp.jdbc().queryForInt("select count(*) from BPSE_INDEX where menucode = '" + menucode + "'");
	}

	/** Waits for the background indexing (its thread looks at the queue every 10 s) to give count. */
	static void waitFor(String countSql, int count) throws Exception {
		for (int i = 0; i < 60 && WebApp.jdbc().queryForInt(countSql) != count; i++) {
			Thread.sleep(500);
		}
		assertEquals(count, WebApp.jdbc().queryForInt(countSql));
	}

	static String dataSource(WebApp.Browser b, String name, String memo) throws Exception {
		b.post("/saveDataSource.do", "dataSourceName", name, "connectType", "Sql_Server", "connectString",
				"jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=bpaf", "userName", "sa", "password", "",
				"memo", memo);
		return (String) WebApp.jdbc().queryForObject("select resourceid from UMDataSource where dataSourceName = ?",
				new Object[] { name }, String.class);
	}

	@Test
	public void columnIndexBrowseEditDelete() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String ds = dataSource(b, "config db", "settings of the portal");
		dataSource(b, "config archive", "old settings");
		int rows = WebApp.jdbc().queryForInt("select count(*) from UMDataSource");

		String page = b.get("/initEditField.do?menuid=" + MENU);
		assertTrue(page, page.contains("URMS_CONFIG"));
		page = b.post("/fieldSaveField.do", "todo", "add", "dataSourceCode", ds, "syscode", "URMS",
				"menucode", "URMS_CONFIG", "menuname", "系统参数", "otherName", "Settings", "isPutOut", "true",
				"url", "/initUpdateDataSource.do?resourceId=${UMDataSource.resourceid}", "isSecret", "N",
				"dataType", "Table", "status", "stop", "updateMethod", "timing", "updateType", "allupdate",
				"dataTables", "UMDataSource", "resourceidFieldName", "UMDataSource.resourceid",
				"indexTitleFieldName", "UMDataSource.dataSourceName", "shortExplainFieldName", "UMDataSource.memo",
				"indexContentFieldName", "UMDataSource.memo,UMDataSource.connectType",
				"lastmodifyDateFieldName", "UMDataSource.lastmodifyDate", "creatorFieldName", "",
				"creatorCodeFieldName", "");
		String field = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchField where menucode = 'URMS_CONFIG'", String.class);
		assertEquals(6, WebApp.jdbc().queryForInt("select count(*) from UMSearchFieldSetting where fieldId = ?",
				new Object[] { field }));
		assertTrue(page, page.contains(field));
		assertTrue(b.get("/listIndexUpdateInfo.do").contains("URMS_CONFIG"));

		page = b.get("/commitFieldToBpse.do?resourceId=" + field);
		assertTrue(page, page.contains("生成索引成功") && page.contains("系统参数") && page.contains("UMDataSource.dataSourceName"));
		waitFor("select count(*) from BPSE_INDEX where menucode = 'URMS_CONFIG'", rows);
		String id = (String) WebApp.jdbc().queryForObject("select resourceid from BPSE_INDEX where indexTitle = ?",
				new Object[] { "config db" }, String.class);
		assertEquals(ds, id);
		assertEquals("/initUpdateDataSource.do?resourceId=" + ds, WebApp.jdbc().queryForObject(
				"select url from BPSE_INDEX where resourceid = ?", new Object[] { id }, String.class));

		// browse the menu's entries, edit one and delete it by hand
		page = b.get("/listIndexField.do?menuid=" + MENU);
		assertTrue(page, page.contains("config archive") && page.contains("config db"));
		page = b.get("/initUpdateIndexField.do?resourceid=" + id);
		assertTrue(page, page.contains("settings of the portal"));
		b.post("/saveIndexField.do", "todo", "update", "resourceid", id, "menucode", "URMS_CONFIG", "menuname",
				"系统参数", "indexTitle", "portal settings", "shortExplain", "edited", "url", "/x.do");
		assertEquals("portal settings", WebApp.jdbc().queryForObject(
				"select indexTitle from BPSE_INDEX where resourceid = ?", new Object[] { id }, String.class));
		b.post("/deleteIndexField.do", "menuid", MENU, "idArray", id);
		assertEquals(rows - 1, indexed("URMS_CONFIG"));

		// deleting the column takes its entries out of the index
		b.get("/deleteFieldToBpse.do?resourceIds=" + field);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMSearchField where resourceid = ?",
				new Object[] { field }));
		waitFor("select count(*) from BPSE_INDEX where menucode = 'URMS_CONFIG'", 0);
	}

	/** A column held up to date ("hold") from 06:00 to 18:00 of one day, every 5 minutes: a cron string Quartz takes. */
	@Test
	public void holdScheduleOfOneDay() throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		String page = new WebApp.Browser().post("/fieldSaveField.do", "todo", "add", "menucode", "HELD", "menuname", "Held", "syscode",
				"BPAF", "dataType", "Table", "status", "start", "isSecret", "N", "updateMethod", "hold", "beginDate", date + " 06:00",
				"endDate", date + " 18:00", "minuteFrequency", "5", "shortExplainFieldName", "", "indexContentFieldName", "");
		int d = day.get(Calendar.DATE), m = day.get(Calendar.MONTH) + 1;
		assertTrue(page, page.contains("value=\" 0 0/5 6-18 " + d + "-" + d + " " + m + "-" + m + " ? " + day.get(Calendar.YEAR) + "\""));

		// with no minute frequency the column is held up to date every minute of those hours
		page = new WebApp.Browser().post("/fieldSaveField.do", "todo", "add", "menucode", "HELD_EVERY", "menuname", "Held", "syscode",
				"BPAF", "dataType", "Table", "status", "start", "isSecret", "N", "updateMethod", "hold", "beginDate", date + " 06:00",
				"endDate", date + " 18:00", "minuteFrequency", "", "shortExplainFieldName", "", "indexContentFieldName", "");
		assertTrue(page, page.contains("value=\" 0 * 6-18 " + d + "-" + d + " " + m + "-" + m + " ? " + day.get(Calendar.YEAR) + "\""));
	}

	/** The entries' creator code and creator name come from the columns the search column names for them. */
	@Test
	public void creatorOfEntries() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String ds = dataSource(b, "owners db", "kept by the port office");
		b.post("/fieldSaveField.do", "todo", "add", "dataSourceCode", ds, "syscode", "BPAF", "menucode", "OWNERS",
				"menuname", "Owners", "url", "/initUpdateDataSource.do?resourceId=${UMDataSource.resourceid}",
				"isSecret", "N", "dataType", "Table", "status", "stop", "updateMethod", "timing", "updateType", "allupdate",
				"dataTables", "UMDataSource", "resourceidFieldName", "UMDataSource.resourceid",
				"indexTitleFieldName", "UMDataSource.dataSourceName", "shortExplainFieldName", "UMDataSource.memo",
				"indexContentFieldName", "UMDataSource.memo", "creatorFieldName", "UMDataSource.memo",
				"creatorCodeFieldName", "UMDataSource.userName");
		String field = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchField where menucode = 'OWNERS'", String.class);
		String page = b.get("/initEditFieldByResourceid.do?resourceId=" + field);
		assertTrue(page, page.contains("name=\"creatorFieldName\" value=\"UMDataSource.memo\""));
		assertTrue(page, page.contains("name=\"creatorCodeFieldName\" value=\"UMDataSource.userName\""));

		b.get("/commitFieldToBpse.do?resourceId=" + field);
		waitFor("select count(*) from BPSE_INDEX where menucode = 'OWNERS' and resourceid = '" + ds + "'", 1);
		assertEquals("sa", WebApp.jdbc().queryForObject("select ownerId from BPSE_INDEX where resourceid = ?",
				new Object[] { ds }, String.class));
		assertEquals("kept by the port office", WebApp.jdbc().queryForObject(
				"select ownername from BPSE_INDEX where resourceid = ?", new Object[] { ds }, String.class));
		b.get("/deleteFieldToBpse.do?resourceIds=" + field);
		waitFor("select count(*) from BPSE_INDEX where menucode = 'OWNERS'", 0);
	}

	/** Deleting entries with none checked lists the column's entries again. */
	@Test
	public void deleteNoneChecked() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		String page = b.post("/deleteIndexField.do", "menuid", MENU);
		assertEquals(200, b.status);
		assertTrue(page, page.contains("Index entries"));
	}
}
