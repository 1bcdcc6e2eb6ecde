package com.torbedex.bpaf.urms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.bpaf.common.filter.CASFilter;
import com.torbedex.test.WebApp;

/** The jobs of the login, the session and the portal frame, through the running application. */
public class UrmsTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	/** A user of a new department below the root organisation; password "123". */
	private static void user(String userid, String logonid, String username, String mulriple) {
		WebApp.jdbc().update("insert into UMORG(orgid, orgname, orgtype, parentid, parentids, parentnames, parenttypes, orglevel, leaf, showorder)"
				+ " select 'DEPT" + userid + "', '部门" + userid + "', 'BM', '10000000000000000000000000000001', '10000000000000000000000000000001', '根组织', 'GS', 2, 'YY', 1");
		WebApp.jdbc().update("insert into UMUSER(userid, logonid, username, password, orgid, parentids, parentnames, parenttypes, status, logintimes, mulriple)"
				+ " values(?, ?, ?, '202cb962ac59075b964b07152d234b70', ?, ?, ?, 'GS,BM', '1', 0, ?)", new Object[] { userid, logonid, username,
				"DEPT" + userid, "10000000000000000000000000000001,DEPT" + userid, "根组织-部门" + userid, mulriple });
	}

	/**
	 * Waits until the notify thread has done its work (the query gives a row); it handles one message per pause
	 * (NOTIFY_SLEEP_TIME), so what other tests queued comes first.
	 */
	private static Map<String, Object> await(String sql, Object... args) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			java.util.List<Map<String, Object>> rows = WebApp.jdbc().queryForList(sql, args);
			if (!rows.isEmpty()) {
				return rows.get(0);
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no row for " + sql);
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
		String frame = b.get("/frame/templateFrame.jsp");
		assertTrue(frame, frame.contains("src=\"/showPortlets.do?frameid=main\""));
		assertTrue(b.get("/logon.do").contains("<frameset")); // the portal address opens the frame of the form's login too
		b.get("/loginout.do");
		assertEquals(200, b.status);
		assertEquals(online - 1, Integer.parseInt(new WebApp.Browser().get("/getOnlineSize.do").trim()));
		String again = b.get("/showPortlets.do?frameid=main");
		assertTrue(again, again.contains("会话已经失效") || b.status != 200);
	}

	/**
	 * Single sign-on: a guarded page sends the browser to the sign-on login, the login comes back with a ticket,
	 * the filter has it validated (user string userid#spuser#logonid#loginMode) and the frame opens; the ticket is
	 * good once.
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

	/** The sign-on filter lets a path of its exclude list pass unchecked, but not a part of an entry nor an empty path. */
	@Test
	public void signOnExcludesOnlyWholeEntries() throws Exception {
		CASFilter filter = new CASFilter();
		filter.init(stub(FilterConfig.class, null));
		assertTrue(passes(filter, "/checkOn.do"));
		assertFalse(passes(filter, "/check"));
		assertFalse(passes(filter, ""));
	}

	private static boolean passes(CASFilter filter, String path) throws Exception {
		final boolean[] passed = { false };
		try {
			filter.doFilter(stub(HttpServletRequest.class, path), stub(HttpServletResponse.class, null), new FilterChain() {
				public void doFilter(ServletRequest request, ServletResponse response) {
					passed[0] = true;
				}
			});
		} catch (ServletException e) {
			// checked: no ticket, and no sign-on host for this stand-in request
		}
		return passed[0];
	}

	/**
	 * A stand-in whose servlet path is the given one; its init parameters are an exclude list and the login address of
	 * web.xml (init sets the shared SecureURL mode from it).
	 */
	private static <T> T stub(Class<T> type, final String path) {
		return type.cast(Proxy.newProxyInstance(UrmsTest.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if ("getInitParameter".equals(m.getName())) {
					return args[0].equals("edu.yale.its.tp.cas.client.filter.excludeUrl") ? "/getRand.do,/checkOn.do"
							: args[0].equals("edu.yale.its.tp.cas.client.filter.loginUrl") ? "http://cashost/urlogin" : null;
				}
				return "getServletPath".equals(m.getName()) ? path : null;
			}
		}));
	}

	/**
	 * Login policy: each wrong password at the sign-on login, where the welcome page posts, is counted down
	 * (PASSWORD_ERROR_COUNT 5); the fifth freezes the account, which then is refused with the right password too.
	 */
	@Test
	public void wrongPasswordsFreezeTheAccount() throws Exception {
		user("F1", "frozen1", "冻结", null);
		WebApp.Browser b = new WebApp.Browser();
		assertTrue(b.get("/").contains("action=\"/urlogin"));
		String page = b.post("/urlogin", "username", "frozen1", "password", "bad");
		assertTrue(page, page.contains("您还有4次机会"));
		for (int i = 0; i < 3; i++) {
			b.post("/urlogin", "username", "frozen1", "password", "bad");
		}
		page = b.post("/urlogin", "username", "frozen1", "password", "bad");
		assertTrue(page, page.contains("帐号已被冻结"));
		await("select userid from UMUSER where userid = 'F1' and status = '3' and freezetime is not null");
		page = b.post("/urlogin", "username", "frozen1", "password", "123");
		assertTrue(page, page.contains("帐号已被冻结"));
	}

	/**
	 * Login policies at the sign-on login: a password inside its warning time (PASSWORD_UPDATE_TIME 10 days, warned
	 * 20 days ahead) lets the user in with the warning on the frame page, and a visit with the cookies of the
	 * automatic login (OPEN_AUTO_LOGIN) logs the user in.
	 */
	@Test
	public void passwordWarningAndAutomaticLogin() throws Exception {
		user("W1", "warned1", "预警", null);
		WebApp.jdbc().update("update UMUSER set pwdupdate = DATEADD('HOUR', -1, CURRENT_TIMESTAMP) where userid = 'W1'");
		config("PASSWORD_UPDATE_TIME", "10");
		config("PASSWORD_WARN_TIME", "20");
		config("OPEN_AUTO_LOGIN", "Y");
		try {
			WebApp.Browser b = new WebApp.Browser();
			String frame = b.post("/urlogin", "username", "warned1", "password", "123");
			assertTrue(frame, frame.contains("<frameset") && frame.contains("对不起，您的密码还有10天到期，请及时修改!"));
			assertTrue(b.get("/grpassword.do").contains("savePassword.do")); // the page the warning offers
			b = new WebApp.Browser();
			java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
			b.headers.put("Cookie", "autoLogin=Y; umUser=" + base64.encodeToString("warned1".getBytes("UTF-8")) + "; umPwd="
					+ base64.encodeToString("123".getBytes("UTF-8")));
			frame = b.get("/urlogin");
			assertTrue(frame, frame.contains("<frameset"));
		} finally {
			config("PASSWORD_UPDATE_TIME", "0");
			config("PASSWORD_WARN_TIME", "0");
			config("OPEN_AUTO_LOGIN", "N");
		}
	}

	/**
	 * The welcome page, opened with the cookies of the automatic login (OPEN_AUTO_LOGIN), goes on to the sign-on
	 * login, which logs the user in; cookies with a password no longer right get the login form there, no loop.
	 */
	@Test
	public void welcomePageLogsInAutomatically() throws Exception {
		user("A1", "auto1", "自动", null);
		config("OPEN_AUTO_LOGIN", "Y");
		try {
			String frame = welcomeWithCookies("123");
			assertTrue(frame, frame.contains("<frameset"));
			String form = welcomeWithCookies("bad");
			assertTrue(form, form.contains("action=\"/urlogin") && !form.contains("<frameset"));
		} finally {
			config("OPEN_AUTO_LOGIN", "N");
		}
	}

	/** Opens / holding auto1's cookies of the automatic login and follows its redirect to /urlogin. */
	private static String welcomeWithCookies(String password) throws Exception {
		java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
		String cookies = "autoLogin=Y; umUser=" + base64.encodeToString("auto1".getBytes("UTF-8")) + "; umPwd="
				+ base64.encodeToString(password.getBytes("UTF-8"));
		WebApp.Browser b = new WebApp.Browser();
		b.headers.put("Cookie", cookies);
		b.get("/");
		assertEquals(302, b.status);
		assertTrue(b.location, b.location.startsWith(WebApp.url("/urlogin")));
		WebApp.Browser next = new WebApp.Browser(); // without the session cookie, which would replace the header
		next.headers.put("Cookie", cookies);
		String page = next.get(b.location);
		assertEquals(200, next.status);
		return page;
	}

	private static void config(String cfgcode, String cfgvalue) {
		WebApp.jdbc().update("update UMCONFIG set cfgvalue = ? where cfgcode = ?", new Object[] { cfgvalue, cfgcode });
		com.torbedex.bpaf.cache.FixEhCacheManager.removeAll();
	}

	/** A user with several identities chooses one after the login and gets the frame as that identity. */
	@Test
	public void severalIdentitiesChooseOne() throws Exception {
		user("I2", "ident2", "身份二", null);
		user("I1", "ident1", "身份一", "I2");
		WebApp.Browser b = new WebApp.Browser();
		String page = b.post("/login.do", "username", "ident1", "password", "123");
		assertTrue(page, page.contains("身份一") && page.contains("身份二") && page.contains("value=\"I2\""));
		page = b.post("/login.do", "userid", "I2");
		assertTrue(page, page.contains("<frameset"));
		assertTrue(b.get("/top.do").contains("身份二"));
	}

	/**
	 * At the sign-on login a userid alone logs in only as an identity offered to this browser after its password login
	 * (the identity page posts it there).
	 */
	@Test
	public void signOnIdentityChoice() throws Exception {
		user("J2", "identj2", "身份J二", null);
		user("J1", "identj1", "身份J一", "J2");
		String refused = new WebApp.Browser().post("/urlogin", "userid", "J2");
		assertTrue(refused, refused.contains("没有这个用户") && !refused.contains("<frameset"));
		WebApp.Browser b = new WebApp.Browser();
		String page = b.post("/urlogin", "username", "identj1", "password", "123");
		assertTrue(page, page.contains("action=\"/urlogin") && page.contains("value=\"J2\""));
		page = b.post("/urlogin", "loginMode", "IDENTITY", "primaryUserid", "J1", "userid", "J2");
		assertTrue(page, page.contains("<frameset"));
		assertTrue(b.get("/top.do").contains("身份J二"));
	}

	/** The portal frame: the page of a frame from the frameset's portlets, and the subsystem feeds answered as XML. */
	@Test
	public void portalPagesAndFeeds() throws Exception {
		WebApp.Browser b = WebApp.admin();
		assertEquals("1", b.get("/havePortlets.do?frameId=main&framesetCode=DEFAULT").trim());
		assertEquals("0", b.get("/havePortlets.do?frameId=right&framesetCode=DEFAULT").trim());
		String menu = b.get("/leftMenu.do?syscode=URMS&menuId=70000000000000000000000000000001");
		assertTrue(menu, menu.contains("子系统") && menu.contains("/listSystems.do"));
		assertTrue(b.get("/bpaf/js/loadtree/loadtree.js").contains("function doChangeMain("));
		b.get("/bpaf/js/loadtree/loadtree.css");
		assertEquals(200, b.status);
		WebApp.jdbc().update("update UMSYSTEM set host = ? where syscode = 'URMS'", new Object[] { WebApp.url("") });
		com.torbedex.bpaf.cache.FixEhCacheManager.removeAll();
		String feed = b.get("/queryPendingMessage.do");
		assertEquals(200, b.status);
		org.dom4j.Document doc = org.dom4j.DocumentHelper.parseText(feed.substring(feed.indexOf("<?xml")));
		assertTrue(feed, feed.contains("/bpaf/portal/recmsg.xsl"));
		assertTrue(feed, doc.getRootElement().element("config") != null);
		assertEquals(0, doc.getRootElement().elements("apptype").size());
	}

	/**
	 * Request log and notices: the configured log of the portal's first page (logger/URMS/URMS_ADMIN/logs.xml) is
	 * written by the notify thread, and a login's time is stored.
	 */
	@Test
	public void requestLogAndLoginNotice() throws Exception {
		user("L1", "logged1", "日志", null);
		WebApp.Browser b = WebApp.login("logged1", "123");
		await("select userid from UMUSER where userid = 'L1' and lastlogin is not null");
		assertEquals(1, ((Number) WebApp.jdbc().queryForMap("select logintimes from UMUSER where userid = 'L1'").get("LOGINTIMES")).intValue());
		b.get("/showPortlets.do?frameid=main");
		Map<String, Object> log = await("select * from UMDOLOG where userid = 'L1' and logtype = 'VIEW'");
		assertEquals("打开门户首页", log.get("EXTINFO"));
		assertEquals("系统管理", log.get("DOCTITLE"));
		assertEquals("浏览", log.get("OPERATE"));
		b.get("/showPortlets.do?frameid=right");
		Thread.sleep(1500);
		assertEquals(1, WebApp.jdbc().queryForList("select logid from UMDOLOG where userid = 'L1' and logtype = 'VIEW'").size());
	}

	/**
	 * A mobile client (header Device: Mobile) logs in through its envelope of base64 XML and gets the login's answer;
	 * its next request is answered in the login's session, the GBK answer of MobileAction coming back intact, and a file
	 * its request carries is uploaded as an attachment.
	 */
	@Test
	public void mobileLogin() throws Exception {
		WebApp.Browser b = new WebApp.Browser();
		b.headers.put("Device", "Mobile");
		String page = mobile(b, "/waplogin.do", "<parameter name=\"username\">admin</parameter><parameter name=\"password\">admin</parameter>");
		assertTrue(page, page.contains("code=1") && page.contains("msg=登录成功。") && page.contains("userid=20000000000000000000000000000001"));
		assertEquals("[]", body(mobile(b, "/queryPendingGroup.do", "")));
		assertEquals("打开表单错误。", body(mobile(b, "/editMapForm.do", "")));
		// a file of the request (base64) reaches the action as an upload
		String appid = "mob" + System.nanoTime();
		String json = body(mobile(b, "/uploadAttach.do", "<parameter name=\"appid\">" + appid + "</parameter>",
				"<file name=\"uploadfile\" filename=\"现场 照片.txt\">" + java.util.Base64.getEncoder().encodeToString(
				"photo".getBytes("UTF-8")) + "</file>"));
		assertTrue(json, json.contains("\"success\":true") && json.contains("\"attachname\":\"现场 照片\"") && json.contains("\"attachsize\":5"));
		mobile(b, "/delAttach.do", "<parameter name=\"attachid\">" + json.replaceAll(".*\"attachid\":\"(\\w+)\".*", "$1") + "</parameter>");
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from WFATTACH where APPID=?", new Object[] { appid }));
	}

	/** The answer in the envelope of MobileFilter (base64 of UTF-8). */
	private static String body(String page) throws Exception {
		page = page.substring(page.indexOf("<encrypted_body>") + 16, page.indexOf("</encrypted_body>"));
		return new String(java.util.Base64.getDecoder().decode(page), "UTF-8");
	}

	private static String mobile(WebApp.Browser b, String path, String parameters) throws Exception {
		return mobile(b, path, parameters, "");
	}

	private static String mobile(WebApp.Browser b, String path, String parameters, String files) throws Exception {
		String inner = "<request><parameters>" + parameters + "</parameters><files>" + files + "</files></request>";
		return b.send("POST", path, "text/xml; charset=UTF-8", ("<gdcn_map_client><encrypted_body>"
				+ java.util.Base64.getEncoder().encodeToString(inner.getBytes("UTF-8")) + "</encrypted_body></gdcn_map_client>")
				.getBytes("UTF-8"));
	}

	/**
	 * UKey login: the welcome page's login of a key user answers the UKEY mode, which gives the sign data (good once)
	 * and posts to the sign-on login; the key's PKCS#7 signature of it is checked (secuLogin; altered content fails),
	 * its certificate found bound to the account by thumbprint, and the answer logs the user in at the sign-on login
	 * (loginMode UKEY) of the same browser, whose ticket opens the frame at the guarded /logon.do.
	 */
	@Test
	public void ukeyLogin() throws Exception {
		user("K1", "ukey1", "密钥", null);
		WebApp.jdbc().update("update UMUSER set ukeyenabled = 'Y' where userid = 'K1'");
		java.security.KeyPairGenerator gen = java.security.KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		java.security.KeyPair keys = gen.generateKeyPair();
		org.bouncycastle.asn1.x500.X500Name name = new org.bouncycastle.asn1.x500.X500Name("CN=ukey1");
		org.bouncycastle.operator.ContentSigner signer = new org.bouncycastle.operator.jcajce.JcaContentSignerBuilder(
				"SHA256withRSA").build(keys.getPrivate());
		java.security.cert.X509Certificate cert = new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter()
				.getCertificate(new org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder(name, java.math.BigInteger.ONE,
						new java.util.Date(), new java.util.Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
						.build(signer));
		byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
		StringBuilder thumb = new StringBuilder();
		for (byte d : digest) {
			thumb.append(String.format("%02X", d));
		}
		WebApp.jdbc().update("insert into UMCERT(certid, userid, logonid, certthumbprint, bindstatus, loginmode)"
				+ " values('CK1', 'K1', 'ukey1', ?, 'Y', 'UKEY')", new Object[] { thumb.toString() });
		org.bouncycastle.cms.CMSSignedDataGenerator cms = new org.bouncycastle.cms.CMSSignedDataGenerator();
		cms.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
				new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().build()).build(
				new org.bouncycastle.operator.jcajce.JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), cert));
		cms.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.Collections.singletonList(cert)));
		WebApp.Browser b = new WebApp.Browser();
		String ukeyPage = b.post("/urlogin", "username", "ukey1", "password", "123");
		assertTrue(ukeyPage, ukeyPage.contains("action=\"/urlogin") && ukeyPage.contains("name=\"loginMode\" value=\"UKEY\""));
		String signData = ukeyPage.replaceAll("(?s).*id=\"signData\" value=\"([^\"]*)\".*", "$1").replace("&lt;", "<").replace("&gt;", ">");
		byte[] signed = cms.generate(new org.bouncycastle.cms.CMSProcessableByteArray(signData.getBytes("UTF-16LE")), true).getEncoded();
		String altered = new String(signed, "ISO-8859-1").replace(new String("bpaf".getBytes("UTF-16LE"), "ISO-8859-1"),
				new String("bpaF".getBytes("UTF-16LE"), "ISO-8859-1"));
		String refused = b.post("/secuLogin.do", "result", java.net.URLEncoder.encode(
				java.util.Base64.getEncoder().encodeToString(altered.getBytes("ISO-8859-1")), "UTF-8"));
		assertTrue(refused, refused.contains("密钥验证不通过!"));
		String answer = b.post("/secuLogin.do", "result", java.net.URLEncoder.encode(
				java.util.Base64.getEncoder().encodeToString(signed), "UTF-8"));
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("msg:\"\",logonid:\"([^\"]+)\",s:\"([^\"]+)\"").matcher(answer);
		assertTrue(answer, m.find());
		String replayed = new WebApp.Browser().post("/secuLogin.do", "result", java.net.URLEncoder.encode(
				java.util.Base64.getEncoder().encodeToString(signed), "UTF-8"));
		assertTrue(replayed, replayed.contains("签名信息和原文不一致"));
		String logonid = java.util.Base64.getEncoder().encodeToString("ukey1".getBytes("UTF-8"));
		String unsigned = new WebApp.Browser().post("/urlogin", "loginMode", "UKEY", "logonid", logonid, "md5id",
				com.torbedex.bpaf.common.helper.MD5Helper.MD5Encode(logonid), "logintype", "0");
		assertTrue(unsigned, unsigned.contains("密钥验证不正确") && !unsigned.contains("<frameset"));
		b.post("/urlogin", "service", WebApp.url("/logon.do"), "loginMode", "UKEY", "logonid", m.group(1), "md5id", m.group(2),
				"logintype", "0");
		String page = b.get(b.location);
		assertTrue(page, page.contains("<frameset"));
		assertTrue(b.get("/top.do").contains("密钥"));
		String forged = new WebApp.Browser().post("/urlogin", "loginMode", "UKEY", "logonid", m.group(1), "md5id", "x",
				"logintype", "0");
		assertTrue(forged, forged.contains("密钥验证不正确"));
	}

	/** An account whose age (validity) has passed is refused at the login form, the right password notwithstanding. */
	@Test
	public void expiredAccountIsRefused() throws Exception {
		user("E1", "expired1", "过期", null);
		WebApp.jdbc().update("update UMUSER set age = DATEADD('DAY', -1, CURRENT_TIMESTAMP) where userid = 'E1'");
		String page = new WebApp.Browser().post("/login.do", "username", "expired1", "password", "123");
		assertTrue(page, page.contains("用户帐号已经过期") && !page.contains("<frameset"));
	}
}
