package com.torbedex.bpaf.wfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.test.WebApp;
import com.torbedex.urms.core.model.UmApptype;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The workflow administration (issue 8) through the running application, logged in as the administrator: process
 * definitions, activities, routes, the definition editors and helpers, calendar, delegation, monitor, rights, the
 * document and work-item administration, on an application type and processes of this test's own.
 */
public class WfeAdminTest {

	static final String APPTYPE = "WFADM";

	static final String SYSCODE = "URMS";

	static final String ROOT_ORG = "10000000000000000000000000000001";

	static WebApp.Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		if (admin != null) {
			return;
		}
		UmApptype type = new UmApptype();
		type.setApptype(APPTYPE);
		type.setApptypename("管理测试件");
		type.setSyscode(SYSCODE);
		type.setUrl("/editBill.do?formcode=wfadm");
		type.setShoworder(new Float(1));
		urms().createApptype(type);
		admin = WebApp.admin();
	}

	// ------------------------------------------------------------------ helpers

	static UrmsAdaptor urms() {
		return (UrmsAdaptor) WebApp.spring().getBean("urmsAdaptor");
	}

	static WfeAdaptor wfe() {
		return (WfeAdaptor) WebApp.spring().getBean("wfeAdaptor");
	}

	static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	static void has(String page, String text) {
		assertTrue(page, page.contains(text));
	}

	static int count(String sql, Object... args) {
		return WebApp.jdbc().queryForInt(sql, args);
	}

	/** Posts a multipart form: name/value pairs, and one file (field, file name, bytes). */
	static String upload(WebApp.Browser b, String path, String field, String fileName, byte[] content, String... nameValues)
			throws Exception {
		String boundary = "----wfeadmin" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
					+ nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return b.send("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	/** Creates a process through the process editor; returns its id. */
	static String newProcess(String name) throws Exception {
		String page = admin.post("/saveWfProcess.do", "todo", "create", "processname", name, "systemcode", SYSCODE,
				"systemname", "统一用户管理", "apptype", APPTYPE, "corpid", ROOT_ORG, "showorder", "1", "version", "1");
		assertEquals(page, 200, admin.status);
		assertTrue(page, page.contains("保存成功"));
		return str("SELECT processid FROM WFPROCESS WHERE processname = ?", name);
	}

	// ------------------------------------------------------------------ 1. process definitions

	@Test
	public void processDefinitions() throws Exception {
		String pid = newProcess("管理流程甲");
		assertEquals(APPTYPE, str("SELECT apptype FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals("SY", str("SELECT status FROM WFPROCESS WHERE processid = ?", pid));

		String list = admin.get("/listWfProcesss.do?apptype=" + APPTYPE);
		assertEquals(list, 200, admin.status);
		assertTrue(list, list.contains("管理流程甲"));

		String edit = admin.get("/editWfProcess.do?todo=update&processid=" + pid);
		assertEquals(edit, 200, admin.status);
		assertTrue(edit, edit.contains("value=\"管理流程甲\""));

		// an update keeps the id and stores the changed fields
		String saved = admin.post("/saveWfProcess.do", "todo", "update", "processid", pid, "processname", "管理流程甲",
				"systemcode", SYSCODE, "apptype", APPTYPE, "corpid", ROOT_ORG, "memo", "改过的说明", "showorder", "2");
		assertTrue(saved, saved.contains("保存成功"));
		assertEquals("改过的说明", str("SELECT memo FROM WFPROCESS WHERE processid = ?", pid));

		// copy and full copy
		admin.post("/copyFlw.do", "selectedRow", pid);
		assertEquals(200, admin.status);
		admin.post("/copyFullFlw.do", "selectedRow", pid);
		assertEquals(2, count("SELECT COUNT(*) FROM WFPROCESS WHERE processname = ?", "管理流程甲(复制)"));

		// delete flag, then delete
		String copy = str("SELECT MIN(processid) FROM WFPROCESS WHERE processname = ?", "管理流程甲(复制)");
		admin.post("/delFlgWfProcesss.do", "selectedRow", copy);
		assertEquals("SC", str("SELECT status FROM WFPROCESS WHERE processid = ?", copy));
		assertFalse(admin.get("/listWfProcesss.do?apptype=" + APPTYPE).contains(copy));
		admin.get("/deleteWfProcess.do?id=" + copy);
		assertEquals(200, admin.status);
		assertEquals(0, count("SELECT COUNT(*) FROM WFPROCESS WHERE processid = ?", copy));

		// the tree, the define page and the read settings
		has(admin.get("/flwtree.do?todo=update&processid=" + pid), "管理流程甲");
		has(admin.get("/flwdefine.do?todo=update&processid=" + pid), "value=\"" + pid + "\"");
		String read = admin.post("/saveReadWfProcess.do", "todo", "update", "processid", pid, "corpid", "RD1");
		assertEquals(read, 200, admin.status);
		assertEquals("RD1", str("SELECT corpid FROM WFPROCESS WHERE processid = ?", pid));
		has(admin.get("/listReadWfProcesss.do?apptype=" + APPTYPE), "管理流程甲");
		has(admin.get("/editReadWfProcess.do?todo=update&processid=" + pid), "value=\"RD1\"");
	}
}
