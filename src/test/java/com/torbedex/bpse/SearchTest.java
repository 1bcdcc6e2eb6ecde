package com.torbedex.bpse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.test.WebApp;

/**
 * Full-text search (BpseSearch): keywords joined by or / and, narrowed to one class (menu code),
 * paged; over entries saved by hand (IndexAction) in the search server stand-in.
 */
public class SearchTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		pointAtThisServer();
	}

	/** The search server is this application (its select service) on the test server's port. */
	static void pointAtThisServer() {
		BPAFConfig.getProperty("BPSE_SERVICE_URL");
		BPAFConfig.getConfigInfoProps().setProperty("BPSE_SERVICE_URL", WebApp.url("/bpse"));
	}

	static void entry(WebApp.Browser b, String menucode, String title, String summary) throws Exception {
		b.post("/saveIndexField.do", "todo", "add", "menucode", menucode, "menuname", menucode, "syscode", "BPAF",
				"indexTitle", title, "shortExplain", summary, "indexContent", summary, "url", "/show.do?a=1&b=2",
				"isSecret", "N", "dataType", "Table");
		assertEquals(200, b.status);
	}

	@Test
	public void keywordsClassesPaging() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		entry(b, "PLAN", "Budget plan", "annual budget for roads");
		entry(b, "WORKS", "Road repairs", "repairs of city roads");
		entry(b, "PLAN", "Budget review", "review of the budget");
		assertEquals("/show.do?a=1&amp;b=2", WebApp.jdbc().queryForObject(
				"select url from BPSE_INDEX where indexTitle = 'Road repairs'", String.class));

		String page = b.post("/BpseSearch", "keyword", "budget roads", "or_and", "or", "classes", "all");
		assertTrue(page, page.contains("<p id=\"summary\">3 found"));
		page = b.post("/BpseSearch", "keyword", "budget roads", "or_and", "and", "classes", "all");
		assertTrue(page, page.contains("<p id=\"summary\">1 found") && page.contains("<em>Budget</em> plan"));
		page = b.post("/BpseSearch", "keyword", "roads", "or_and", "or", "classes", "WORKS");
		assertTrue(page, page.contains("<p id=\"summary\">1 found") && page.contains("Road repairs"));
		// the stored url is XML-escaped already, and the hit links to it as it is
		assertTrue(page, page.contains("/show.do?a=1&amp;b=2\">"));

		String size = BPAFConfig.getProperty("BPSE_PAGE_SIZE");
		BPAFConfig.getConfigInfoProps().setProperty("BPSE_PAGE_SIZE", "2");
		try {
			page = b.post("/BpseSearch", "keyword", "budget roads", "or_and", "or", "classes", "all", "pageIndex", "1");
			assertTrue(page, page.contains("<p id=\"summary\">3 found") && page.contains("第2页/共2页"));
			assertEquals(1, page.split("class=\"hit\"").length - 1);
		} finally {
			BPAFConfig.getConfigInfoProps().setProperty("BPSE_PAGE_SIZE", size);
		}
	}
}
