package com.torbedex.bpaf.unitTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * The interface self-test tool (TestInfoAction): register test cases, pick their classes, run them in
 * a batch (the URMS one calls the URMS stand-in) and see the results stored.
 */
public class SelfTestToolTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	static String register(WebApp.Browser b, String title, String method, String impl) throws Exception {
		b.post("/saveEditTestInfo.do", "editFlag", "add", "title", title, "interfaceName", method, "impClassName",
				impl);
		return (String) WebApp.jdbc().queryForObject("select resourceid from UMTestInfo where title = ?",
				new Object[] { title }, String.class);
	}

	@Test
	public void registerRunAndSeeResults() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		assertTrue(b.get("/listTestTable.do").contains("UrmsOrgtypeTest.class"));
		String sum = register(b, "sum of nothing", "add", "CczTest.class");
		String orgtypes = register(b, "org types", "queryOrgtypes", "UrmsOrgtypeTest.class");
		assertTrue(b.get("/listTestInfo.do").contains("org types"));

		b.post("/runTest.do", "resourceId", sum + "," + orgtypes);
		Map<String, Object> row = WebApp.jdbc().queryForMap(
				"select testResult, resultValue from UMTestInfo where resourceid = ?", new Object[] { sum });
		assertEquals("true", row.get("testResult"));
		assertEquals("0.0", row.get("resultValue"));
		row = WebApp.jdbc().queryForMap("select testResult, resultValue from UMTestInfo where resourceid = ?",
				new Object[] { orgtypes });
		// the seeded organisation types are found; the case's fixed ids are not in this database
		String result = (String) row.get("resultValue");
		assertTrue(result, result.contains("queryAllOrgtypes()接口查询成功"));
		assertTrue(result, result.contains("findOrgtypeById(String)接口查询失败"));
		assertTrue(result, result.contains("createOrgtype(UmOrgtype)创建组织类型成功"));
		assertEquals("false", row.get("testResult"));

		b.get("/delTestInfo.do?ids=" + sum + "," + orgtypes);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMTestInfo"));
	}
}
