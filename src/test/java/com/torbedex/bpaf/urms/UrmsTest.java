package com.torbedex.bpaf.urms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.test.WebApp;

/** The jobs of the login, the session and the portal frame, through the running application. */
public class UrmsTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	/** Log in with the form, see the frame with the user's systems and menus, log out. */
	@Test
	public void loginFrameLogout() throws Exception {
		WebApp.Browser b = WebApp.admin();
		int online = Integer.parseInt(b.get("/getOnlineSize.do").trim());
		assertTrue(online >= 1);
		String top = b.get("/top.do");
		assertTrue(top, top.contains("统一用户管理") && top.contains("系统管理员"));
		String left = b.get("/left.do?flag=0");
		assertTrue(left, left.contains("/listSystems.do") && left.contains("组织机构"));
		String portal = b.get("/showPortlets.do?frameid=main");
		assertTrue(portal, portal.contains("待办事项") && portal.contains("/queryPendingMessage.do"));
		b.get("/loginout.do");
		assertEquals(200, b.status);
		assertEquals(online - 1, Integer.parseInt(new WebApp.Browser().get("/getOnlineSize.do").trim()));
		String again = b.get("/showPortlets.do?frameid=main");
		assertTrue(again, again.contains("会话已经失效") || b.status != 200);
	}
}
