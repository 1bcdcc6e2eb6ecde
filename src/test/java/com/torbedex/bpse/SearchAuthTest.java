package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/**
 * Per-user search permissions (BpseAuthAction): create, find, edit, delete a user's permissions, and
 * the search that filters by them (BpseSearch with flag auth): entries for the user, his roles or his
 * application types, and the ones not secret.
 */
public class SearchAuthTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		SearchTest.pointAtThisServer();
	}

	static void entry(WebApp.Browser b, String title, String secret, String field, String value) throws Exception {
		b.post("/saveIndexField.do", "todo", "add", "menucode", "MEMOS", "menuname", "Memos", "indexTitle", title,
				"shortExplain", "office memo", "url", "/memo.do", "isSecret", secret, field, value);
	}

	static String found(WebApp.Browser b) throws Exception {
		String page = b.post("/BpseSearch", "keyword", "memo", "classes", "MEMOS", "flag", "auth");
		assertEquals(200, b.status);
		return page.substring(page.indexOf("<p id=\"summary\">") + 16, page.indexOf(" found"));
	}

	@Test
	public void permissionsAndFilteredSearch() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String admin = (String) WebApp.jdbc().queryForObject(
				"select spuserid from UMSPUSER where logonid = 'admin'", String.class);
		entry(b, "for admin", "true", "personIds", "x1," + admin);
		entry(b, "for role R7", "true", "roleIds", "R7");
		entry(b, "for documents", "true", "appType", "DOC");
		entry(b, "for nobody", "true", "personIds", "x2");
		entry(b, "for all", "false", "personIds", "");
		assertEquals("2", found(b));

		b.get("/initAddAuthInfo.do");
		assertEquals(200, b.status);
		b.post("/saveAuthInfo.do", "todo", "add", "personId", admin, "personName", "Administrator", "roleIds", "R7",
				"roleNames", "Readers", "appTypes", "DOC,MAIL", "appChTypes", "Documents,Mail", "orgType", "",
				"orgIds", "");
		String id = (String) WebApp.jdbc().queryForObject(
				"select resourceid from UMSearchAuth where personId = ?", new Object[] { admin }, String.class);
		String page = b.post("/listAuthInfo.do", "apptype", "MAIL", "roleId", "R7", "personName", "Admin");
		assertTrue(page, page.contains("Administrator"));
		assertTrue(!b.post("/listAuthInfo.do", "apptype", "FAX").contains("Administrator"));
		assertEquals("4", found(b));

		assertTrue(b.get("/initEditAuthInfo.do?resourceId=" + id).contains("Documents,Mail"));
		b.post("/saveAuthInfo.do", "todo", "edit", "resourceId", id, "personId", admin, "personName",
				"Administrator", "roleIds", "R8", "appTypes", "DOC", "orgType", "", "orgIds", "");
		assertEquals("3", found(b));

		b.get("/deleteAuthInfo.do?resourceIds=" + id);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from UMSearchAuth"));
		assertEquals("2", found(b));
	}

	/** A new user's permissions over the organisations he manages (orgType 1) keep those organisations. */
	@Test
	public void newPermissionsOfAManager() throws Exception {
		WebApp.Browser b = WebApp.admin();
		WebApp.jdbc().update("insert into UMUSERROLE (orgid, orgrange) values ('MGR1', 'ORG_PORT')");
		try {
			String page = b.post("/saveAuthInfo.do", "todo", "add", "personId", "MGR1", "personName", "Port Manager",
					"roleIds", "", "appTypes", "", "orgType", "1", "orgIds", "");
			assertTrue(page, page.contains("ORG_PORT"));
			assertEquals("ORG_PORT", WebApp.jdbc().queryForObject(
					"select orgIdState from UMSearchAuth where personId = 'MGR1'", String.class));
			assertTrue(b.post("/listAuthInfo.do", "orgId", "ORG_PORT").contains("Port Manager"));
		} finally {
			WebApp.jdbc().update("delete from UMSearchAuth where personId = 'MGR1'");
			WebApp.jdbc().update("delete from UMUSERROLE where orgid = 'MGR1'");
		}
	}
}
