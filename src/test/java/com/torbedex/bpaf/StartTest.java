/*
 * Starts the web application once, then requests the root page and checks it answers with status
 * 200 and mentions BPAF.
 */
package com.torbedex.bpaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/** The application starts and answers its welcome page. */
public class StartTest {
	/**
	 * Runs once, before any test in this class.
	 */
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	public void welcomePageAnswers() throws Exception {
		WebApp.Browser browser = new WebApp.Browser();
		String page = browser.get("/");
		assertEquals(200, browser.status);
		assertTrue(page.contains("BPAF"));
	}
}
