package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;

import com.torbedex.test.WebApp;

/**
 * Background indexing: a search column's hooks on the application's own actions (BpseFilter on *.do
 * indexes the record an update posts and un-indexes the ones a delete names), and its schedule (a
 * started column gets a Quartz job that rebuilds its index); the queue drained into the search server
 * by BpseSearch's thread.
 */
public class BackgroundIndexTest {
	static final String COUNT = "select count(*) from BPSE_INDEX where menucode = 'HOOKS'";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		SearchTest.pointAtThisServer();
	}

	@Test
	public void hooksAndSchedule() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String connection = IndexConfigTest.dataSource(b, "hook connection", "the column reads through it");
		String ds = IndexConfigTest.dataSource(b, "hook db", "first words");
		String[] column = { "dataSourceCode", connection, "syscode", "BPAF", "menucode", "HOOKS", "menuname", "Hooks",
				"url", "/initUpdateDataSource.do?resourceId=${UMDataSource.resourceid}", "isSecret", "N",
				"dataType", "Table", "updateMethod", "timing", "beginHour", "3", "beginDay", "", "beginMonth", "",
				"updateType", "allupdate", "dataTables", "UMDataSource",
				"resourceidFieldName", "UMDataSource.resourceid", "indexTitleFieldName", "UMDataSource.dataSourceName",
				"shortExplainFieldName", "UMDataSource.memo", "indexContentFieldName", "UMDataSource.memo",
				"creatorFieldName", "", "creatorCodeFieldName", "", "resourceidFormParameter", "resourceId",
				"indexTitleFormParameter", "dataSourceName", "shortExplainFormParameter", "memo",
				"indexContentFormParameter", "memo" };
		b.post("/fieldSaveField.do", concat(column, "todo", "add", "status", "stop"));
		String field = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchField where menucode = 'HOOKS'", String.class);

		// the hooks: updates of data sources index the posted record, deletes take the named ones out
		List<String> form = new ArrayList<String>();
		for (Object o : WebApp.jdbc().queryForList(
				"select resourceid, formParameter from UMSearchFieldSetting where fieldId = ?", new Object[] { field })) {
			Map<?, ?> setting = (Map<?, ?>) o;
			form.add(setting.get("resourceid") + "_form");
			form.add((String) setting.get("formParameter"));
		}
		b.post("/saveFormParameter.do", concat(form.toArray(new String[0]), "resourceId", field, "updateDo",
				"/editDataSource.do", "deleteDo", "/delDataSource.do", "deletekey", "ids"));
		// the hooks are on while the URMS setting BPSESTART is not N (seeded N): on, and the cached settings cleared
		WebApp.jdbc().update("update UMCONFIG set cfgvalue = 'Y' where cfgcode = 'BPSESTART'");
		b.get("/clearCache.do");
		b.post("/editDataSource.do", "resourceId", ds, "dataSourceName", "hook database", "connectType", "Sql_Server",
				"connectString", "jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=bpaf", "userName", "sa",
				"password", "", "memo", "harbour works");
		IndexConfigTest.waitFor(COUNT, 1);
		assertEquals("hook database", WebApp.jdbc().queryForObject(
				"select indexTitle from BPSE_INDEX where resourceid = ?", new Object[] { ds }, String.class));
		assertTrue(b.post("/BpseSearch", "keyword", "harbour", "classes", "HOOKS").contains("hook database"));
		b.get("/delDataSource.do?ids=" + ds);
		IndexConfigTest.waitFor(COUNT, 0);
		WebApp.jdbc().update("update UMCONFIG set cfgvalue = 'N' where cfgcode = 'BPSESTART'");
		b.get("/clearCache.do");

		// started, the column is scheduled daily at 03:00; run now, its job indexes every data source
		b.post("/fieldSaveField.do", concat(column, "todo", "update", "resourceId", field, "status", "start"));
		Scheduler scheduler = SchedulerRepository.getInstance().lookup("BpseScheduler");
		CronTrigger trigger = (CronTrigger) scheduler.getTrigger(field, "BPSE_TRIGGER_GROUP");
		assertEquals("0 0 3 * * ?", trigger.getCronExpression());
		scheduler.triggerJob(field, "BPSE_JOB_GROUP");
		int rows = WebApp.jdbc().queryForInt("select count(*) from UMDataSource");
		assertTrue(rows > 0);
		IndexConfigTest.waitFor(COUNT, rows);
	}

	static String[] concat(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
