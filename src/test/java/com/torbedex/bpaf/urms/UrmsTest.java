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

	/**
	 * Single sign-on: a guarded page sends the browser to the sign-on login, the login comes back with a ticket,
	 * the filter has it validated (user string userid#spuser#logonid) and the frame opens; the ticket is good once.
	 */
	@Test
	public void signOnTicketRoundTrip() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		b.get("/logon.do");
		assertEquals(302, b.status);
		assertTrue(b.location, b.location.startsWith(WebApp.url("/urlogin?service=")));
		String service = java.net.URLDecoder.decode(b.location.substring(b.location.indexOf("service=") + 8), "UTF-8");
		String form = b.get(b.location);
		assertTrue(form, form.contains("/urlogin") && form.contains("name=\"service\""));
		b.post("/urlogin", "service", service, "username", "admin", "password", "admin");
		assertEquals(302, b.status);
		String back = b.location;
		assertTrue(back, back.startsWith(service + "?ticket=ST-"));
		String ticket = back.substring(back.indexOf("ticket=") + 7);
		String frame = b.get(back);
		assertEquals(200, b.status);
		assertTrue(frame, frame.contains("<frameset"));
		String again = new WebApp.Browser().get("/serviceValidate?service=" + java.net.URLEncoder.encode(service, "UTF-8")
				+ "&ticket=" + ticket);
		assertTrue(again, again.contains("INVALID_TICKET"));
	}
}
