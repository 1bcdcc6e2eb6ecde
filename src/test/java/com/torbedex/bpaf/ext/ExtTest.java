package com.torbedex.bpaf.ext;

import static com.torbedex.bpaf.wfe.WfeAdminTest.count;
import static com.torbedex.bpaf.wfe.WfeAdminTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.wfe.WfeAdminTest;
import com.torbedex.test.WebApp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jxl.write.Label;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The extension framework in the running application: the Ext beans of the tree run by type, by
 * bean name and by class name, and switched off and on again through /controlExt.do as the administrator.
 */
public class ExtTest {

	static final String TEST_EXT = TestCustomTableExt.class.getName();

	@BeforeClass
	public static void start() throws Exception {
		WfeAdminTest.start();
	}

	/** An export cell through TestCustomTableExt: [value, row, column, format, result map]. */
	static Object[] cell(String value, Map result) {
		return new Object[] { value, new Integer(3), new Integer(2), null, result };
	}

	@Test
	public void runAndSwitchOff() throws Exception {
		Map cells = new HashMap();
		assertEquals(1, ExtManager.execute(CustomTableExportExt.EXT_CUSTOMTABLE_EXCEL_EXPORT, cell("金额", cells)));
		Label label = (Label) cells.get("WritableCell");
		assertEquals("金额.......", label.getContents());
		assertEquals(2, label.getColumn());
		assertEquals(3, label.getRow());
		cells.clear();
		assertEquals(1, ExtManager.exeExts("testCustomTableExt", cell("名称", cells)));
		assertEquals("名称.......", ((Label) cells.get("WritableCell")).getContents());
		cells.clear();
		assertEquals(1, ExtManager.runExts(TEST_EXT, cell("编号", cells)));
		assertEquals("编号.......", ((Label) cells.get("WritableCell")).getContents());

		// switched off: neither by type nor by bean name does it run; a new instance by class name still does
		WebApp.Browser admin = WfeAdminTest.admin;
		admin.get("/controlExt.do?className=" + TEST_EXT + "&status=N");
		assertEquals(200, admin.status);
		try {
			cells.clear();
			assertEquals(0, ExtManager.execute(CustomTableExportExt.EXT_CUSTOMTABLE_EXCEL_EXPORT, cell("金额", cells)));
			assertEquals(0, ExtManager.exeExts("testCustomTableExt", cell("名称", cells)));
			assertTrue(cells.isEmpty());
			assertEquals(1, ExtManager.runExts(TEST_EXT, cell("编号", cells)));
		} finally {
			admin.get("/controlExt.do?className=" + TEST_EXT + "&status=Y");
		}
		cells.clear();
		assertEquals(1, ExtManager.execute(CustomTableExportExt.EXT_CUSTOMTABLE_EXCEL_EXPORT, cell("金额", cells)));
	}

	/** A request of a logged-in user with the given parameters, as a saved form hands it to its extensions. */
	static HttpServletRequest request(final Map<String, String> params, final LogonVO logon) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(ExtTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return "getAttribute".equals(m.getName()) && "LOGONVO".equals(args[0]) ? logon : null;
					}
				});
		return (HttpServletRequest) Proxy.newProxyInstance(ExtTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						String n = m.getName();
						if ("getParameter".equals(n)) {
							return params.get(args[0]);
						} else if ("getSession".equals(n)) {
							return session;
						} else if ("setAttribute".equals(n)) {
							attributes.put((String) args[0], args[1]);
						} else if ("getAttribute".equals(n)) {
							return attributes.get(args[0]);
						}
						return null;
					}
				});
	}

	@Test
	public void formExtensions() throws Exception {
		LogonVO logon = new LogonVO(new com.torbedex.urms.core.model.UmLogon());
		logon.setUserid("wfa_ann");
		logon.setUsername("Ann");
		logon.setOrgid(WfeAdminTest.ROOT_ORG);
		logon.setParentids(WfeAdminTest.ROOT_ORG);
		Map<String, String> params = new HashMap<String, String>();
		params.put("resourceId", "WFA-EXT-1");
		params.put("APP_MANAGERPERSONS", "wfa_ben");
		HttpServletRequest request = request(params, logon);
		WebPage page = new WebPage();
		page.setFormcode("wfaext");
		page.setApptype(WfeAdminTest.APPTYPE);
		page.setTitle("扩展测试单");
		page.setBindflow(false);

		// a form naming both (EXT_SAVEDATA_AFTER): the search extension finds no search set up for the form (1),
		// the application rights extension sets up the document's team
		assertEquals(1, ExtManager.exeExts("webformSearchExt", request, null, page, null));
		assertEquals(0, ExtManager.exeExts("webformSearchExt,appauthExt", request, null, page, null));
		assertEquals("wfaext", str("SELECT app_team_name FROM AppAuth_app_team WHERE resourceid = 'WFA-EXT-1'"));
		assertEquals("Ann", str("SELECT create_person FROM AppAuth_app_team WHERE resourceid = 'WFA-EXT-1'"));
		assertEquals(1, count("SELECT COUNT(*) FROM AppAuth_app_team_member WHERE app_team_id = 'WFA-EXT-1' AND member_id = 'wfa_ben'"));

		// the mobile form's select list extension, by bean name and by its class name in the app package
		assertEquals(0, ExtManager.exeExts("loadSelectExt", request));
		assertEquals("", request.getAttribute("jsonstr"));
		assertEquals(0, ExtManager.runExts("LoadSelectExt", request));
		assertNull(request.getAttribute("dataset"));
	}
}
