package com.torbedex.bpaf.wfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.test.WebApp;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmRole;
import com.torbedex.wfengine.client.model.Org;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The workflow administration through the running application, logged in as the administrator: process
 * definitions, activities, routes, the definition editors and helpers, calendar, delegation, monitor, rights, the
 * document and work-item administration, on an application type and processes of this test's own.
 */
public class WfeAdminTest {

	public static final String APPTYPE = "WFADM";

	public static final String SYSCODE = "URMS";

	public static final String ROOT_ORG = "10000000000000000000000000000001";

	public static WebApp.Browser admin;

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
		type.setDocurl("bpaf/wfadm/doc.jsp");
		urms().createApptype(type);
		addUser("wfa_ann", "Ann");
		addUser("wfa_ben", "Ben");
		UmRole role = new UmRole();
		role.setRolename("流程审核岗");
		role.setRolecode("WFA_CHECK");
		role.setSyscode(SYSCODE);
		role.setShoworder(new Float(1));
		urms().createRole(role);
		UmField amount = new UmField();
		amount.setFieldcode("amount");
		amount.setFieldname("金额");
		amount.setApptype(APPTYPE);
		amount.setSyscode(SYSCODE);
		amount.setSigned("N");
		urms().createField(amount);
		UmField sign = new UmField();
		sign.setFieldcode("signature");
		sign.setFieldname("签名");
		sign.setApptype(APPTYPE);
		sign.setSyscode(SYSCODE);
		sign.setSigned("Y");
		urms().createField(sign);
		WebApp.jdbc().update("INSERT INTO WFEXPRESSION (expressionid, expressionname, isdeleted, content, apptypeid) VALUES (?, ?, 'N', ?, ?)",
				new Object[] { "WFA_EXPR1", "金额超限", "amount > 10000", APPTYPE });
		admin = WebApp.admin();
	}

	/** A URMS user (password aa123) in the root organisation. */
	static void addUser(String id, String name) {
		WebApp.jdbc().update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'SY')",
				new Object[] { id, id, name, name, "a7431f0258c9b308a73d337c20ca9ee6", ROOT_ORG, ROOT_ORG, "根组织" });
	}

	static String roleId() {
		return str("SELECT roleid FROM UMROLE WHERE rolecode = ?", "WFA_CHECK");
	}

	// ------------------------------------------------------------------ helpers

	static UrmsAdaptor urms() {
		return (UrmsAdaptor) WebApp.spring().getBean("urmsAdaptor");
	}

	public static WfeAdaptor wfe() {
		return (WfeAdaptor) WebApp.spring().getBean("wfeAdaptor");
	}

	static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	public static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	public static void has(String page, String text) {
		assertTrue(page, page.contains(text));
	}

	public static String enc(String s) throws Exception {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	public static int count(String sql, Object... args) {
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
		// 删除 with no process chosen answers the list
		String none = admin.post("/delFlgWfProcesss.do");
		assertEquals(none, 200, admin.status);

		// a flow map left in the upload folder goes to the engine with the save
		String flowmap = "flow-" + System.currentTimeMillis() + ".png";
		File upload = new File(WebApp.webRoot(), "WEB-INF/wfupload/" + SYSCODE + "/" + flowmap);
		upload.getParentFile().mkdirs();
		java.nio.file.Files.write(upload.toPath(), new byte[] { 1, 2, 3 });
		saved = admin.post("/saveWfProcess.do", "todo", "update", "processid", pid, "processname", "管理流程甲",
				"systemcode", SYSCODE, "apptype", APPTYPE, "corpid", ROOT_ORG, "flowmap", flowmap);
		assertTrue(saved, saved.contains("保存成功"));
		String map = wfe().getFlowMapURL(pid);
		assertTrue(map, new File(WebApp.webRoot(), "wfe/" + map).isFile());
		assertFalse(upload.exists());

		// the tree, the define page and the read settings
		has(admin.get("/flwtree.do?todo=update&processid=" + pid), "管理流程甲");
		has(admin.get("/flwdefine.do?todo=update&processid=" + pid), "value=\"" + pid + "\"");
		String read = admin.post("/saveReadWfProcess.do", "todo", "update", "processid", pid, "corpid", "RD1");
		assertEquals(read, 200, admin.status);
		assertEquals("RD1", str("SELECT corpid FROM WFPROCESS WHERE processid = ?", pid));
		has(admin.get("/listReadWfProcesss.do?apptype=" + APPTYPE), "管理流程甲");
		has(admin.get("/editReadWfProcess.do?todo=update&processid=" + pid), "value=\"RD1\"");
	}

	/** More processes than a page (of an application type of their own): the list's 下一页 link answers the next rows, the conditions kept. */
	@Test
	public void processListPages() throws Exception {
		for (int i = 10; i <= 30; i++) {
			admin.post("/saveWfProcess.do", "todo", "create", "processname", "分页流程" + i, "systemcode", "WFPG", "apptype",
					"WFPAGE", "showorder", "1", "version", "1");
		}
		String list = admin.get("/listWfProcesss.do?syscode=WFPG&apptype=WFPAGE&processname=" + enc("分页流程"));
		has(list, "共21条记录 第1/2页");
		String next = find(list, "<a href=\"([^\"]*)\">下一页</a>").replace("&amp;", "&");
		has(next, "apptype=WFPAGE");
		String page = admin.get(next);
		has(page, "共21条记录 第2/2页");
		has(page, ">分页流程30</a>");
		assertFalse(page, page.contains(">分页流程29</a>"));
	}

	/** 复制 on the (found by name) process list answers that list loaded again: one more in the total, the copy shown beside the original. */
	@Test
	public void copyAnswersList() throws Exception {
		String pid = newProcess("复制应答流程");
		has(admin.get("/listWfProcesss.do?processname=" + enc("复制应答流程")), "共1条记录");
		String page = admin.post("/copyFlw.do", "selectedRow", pid, "processname", "复制应答流程");
		has(page, "共2条记录 第1/1页");
		has(page, ">复制应答流程</a>");
		has(page, ">复制应答流程(复制)</a>");
	}

	/** A process with two activities and a route between them, defined through the adaptor; returns its id. */
	public static String[] definedProcess(String name) throws Exception {
		String pid = newProcess(name);
		WfActivity a = new WfActivity();
		a.setProcessid(pid);
		a.setActivityname(name + "-拟稿");
		a.setApptype(APPTYPE);
		a.setShoworder(new Integer(1));
		String first = wfe().createWfActivity(a).getActivityid();
		WfActivity b = new WfActivity();
		b.setProcessid(pid);
		b.setActivityname(name + "-审核");
		b.setApptype(APPTYPE);
		b.setShoworder(new Integer(2));
		String second = wfe().createWfActivity(b).getActivityid();
		WfRoute r = new WfRoute();
		r.setFromprocessid(pid);
		r.setToprocessid(pid);
		r.setRoutename(name + "-送审");
		r.setFromactivityid(first);
		r.setToactivityid(second);
		r.setIspointtoend("N");
		r.setIsdefaultroute("Y");
		String route = wfe().createWfRoute(r).getRouteid();
		WfProcess p = wfe().findWfProcessById(pid);
		p.setFirstactivityid(first);
		wfe().updateWfProcess(p);
		return new String[] { pid, first, second, route };
	}

	/** Deletes the process (with its definition) through the list page and imports the file back. */
	static void reimport(String pid, String fileType, byte[] file) throws Exception {
		admin.get("/deleteWfProcess.do?id=" + pid);
		assertEquals(0, count("SELECT COUNT(*) FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals(0, count("SELECT COUNT(*) FROM WFACTIVITY WHERE processid = ?", pid));
		String checked = upload(admin, "/importFlwCheck.do", "theFile", "flow." + fileType, file, "fileType", fileType);
		has(checked, "checkSuccess");
		String page = upload(admin, "/importFlw.do", "theFile", "flow." + fileType, file, "fileType", fileType);
		has(page, "importSuccess");
		assertEquals(1, count("SELECT COUNT(*) FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals(2, count("SELECT COUNT(*) FROM WFACTIVITY WHERE processid = ?", pid));
		assertEquals(1, count("SELECT COUNT(*) FROM WFROUTE WHERE fromprocessid = ?", pid));
	}

	@Test
	public void processImportExport() throws Exception {
		String[] def = definedProcess("管理流程乙");
		String pid = def[0];

		// text: the ｜-separated layout, then back in
		admin.post("/exportFlw.do", "menuItem", "txt", "selectedRow", pid);
		assertEquals(200, admin.status);
		byte[] txt = admin.bytes;
		String text = new String(txt, Charset.defaultCharset());
		has(text, "process｜");
		has(text, "管理流程乙-审核");
		reimport(pid, "txt", txt);
		assertEquals(def[1], str("SELECT firstactivityid FROM WFPROCESS WHERE processid = ?", pid));

		// Excel: one sheet in the layout readExcel reads
		admin.post("/exportFlw.do", "menuItem", "excel", "selectedRow", pid);
		byte[] xls = admin.bytes;
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(xls));
		has(book.getSheet(0).getCell(0, 0).getContents(), "流程信息表头");
		reimport(pid, "xls", xls);

		// XPDL
		admin.post("/exportFlw.do", "menuItem", "xpdl", "selectedRow", pid);
		byte[] xpdl = admin.bytes;
		has(new String(xpdl, "GBK"), "管理流程乙-送审");
		reimport(pid, "xpdl", xpdl);
		assertEquals("管理流程乙", str("SELECT processname FROM WFPROCESS WHERE processid = ?", pid));
	}

	@Test
	public void processAttachments() throws Exception {
		String pid = newProcess("管理流程丙");
		String page = upload(admin, "/addProcessAttach.do", "attachfile", "说明.txt", "附件内容".getBytes("UTF-8"),
				"processid", pid, "activityid", pid);
		has(page, "上传成功");
		File file = new File("target/data/attach/wfprocessattach/管理流程丙/说明.txt");
		assertTrue(file.getAbsolutePath(), file.isFile());
		String resid = str("SELECT resourceid FROM WFPROCESSATTACH WHERE processid = ?", pid);
		has(admin.get("/listProcessAttach.do?processid=" + pid + "&activityid=" + pid), "说明.txt");
		has(admin.get("/editWfProcess.do?todo=update&processid=" + pid), "说明.txt");

		admin.get("/getProcessAttach.do?resid=" + resid);
		assertEquals("附件内容", new String(admin.bytes, "UTF-8"));
		// the list asked for by activity alone (no process named) opens
		String byActivity = admin.get("/listProcessAttach.do?activityid=" + pid);
		assertEquals(byActivity, 200, admin.status);
		has(byActivity, "<h1>流程附件 </h1>");

		assertEquals("1", admin.get("/deleteProcessAttach.do?resid=" + resid).trim());
		// deleting it again (a second click) answers as before
		assertEquals("1", admin.get("/deleteProcessAttach.do?resid=" + resid).trim());
		assertFalse(file.exists());
		assertEquals(0, count("SELECT COUNT(*) FROM WFPROCESSATTACH WHERE processid = ?", pid));
		has(admin.get("/listProcessAttach.do"), "流程ID不能为空");
	}

	// ------------------------------------------------------------------ 2. activities

	/** The fields the activity page posts (all of them, as the page does), with the given values over empty ones. */
	static String[] activityForm(String... values) {
		String[] names = { "activityid", "processid", "activityname", "activityalias", "apptype", "showorder", "isfirstnode",
				"selectorgtype", "selectorgstrategy", "userdefine", "filterselector", "otherfiltervalue", "handleorg",
				"handlegroup", "handlerole", "handlewg", "operation", "operationname", "preoperationname", "editfields",
				"editfieldsname", "preeditfieldsname", "notnullfields", "notnullfieldsname", "prenotnullfieldsname",
				"esignfields", "esignfieldsname", "preesignfieldsname", "timelimittype", "timelimit_rule",
				"timelimit_rulehours", "note", "memo", "todo" };
		java.util.Map<String, String> m = new java.util.LinkedHashMap<String, String>();
		for (String n : names) {
			m.put(n, "");
		}
		for (int i = 0; i < values.length; i += 2) {
			m.put(values[i], values[i + 1]);
		}
		String[] out = new String[m.size() * 2];
		int i = 0;
		for (java.util.Map.Entry<String, String> e : m.entrySet()) {
			out[i++] = e.getKey();
			out[i++] = e.getValue();
		}
		return out;
	}

	@Test
	public void activities() throws Exception {
		String pid = newProcess("管理流程丁");
		has(admin.get("/editWfActivity.do?todo=create&processid=" + pid), "name=\"activityname\"");

		String page = admin.post("/saveWfActivity.do", activityForm("todo", "create", "processid", pid, "activityname",
				"起草", "apptype", APPTYPE, "showorder", "1", "isfirstnode", "Y", "selectorgtype", "DEFAULT", "handleorg",
				"wfa_ann,nobody", "handlegroup", ROOT_ORG, "handlerole", roleId(), "note", "请写明事由", "timelimittype",
				"RULE", "timelimit_rule", "R1", "timelimit_rulehours", "8"));
		has(page, "保存成功");
		String aid = str("SELECT activityid FROM WFACTIVITY WHERE processid = ? AND activityname = ?", pid, "起草");
		assertEquals(aid, str("SELECT firstactivityid FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals("R1:8", str("SELECT timelimitvalue FROM WFACTIVITY WHERE activityid = ?", aid));
		assertEquals("请写明事由", str("SELECT note FROM WFACTIVITYNOTE WHERE activityid = ?", aid));
		// participants: the user (the unknown id is left out), the organisation and the role
		assertEquals(3, count("SELECT COUNT(*) FROM WFPARTICIPANT WHERE activityid = ?", aid));
		assertEquals("Ann", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ? AND orgtype = 'YG'", aid));
		assertEquals("流程审核岗", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ? AND orgtype = 'JS'", aid));

		// the edit page shows them; an update with operations and fields by name stores their codes
		String edit = admin.get("/editWfActivity.do?todo=update&processid=" + pid + "&activityid=" + aid);
		has(edit, "请写明事由");
		has(edit, "流程审核岗");
		has(admin.get("/getOperations.do?apptype=" + APPTYPE), "改派");
		has(admin.get("/getAllFields.do?businessType=" + APPTYPE), "金额");
		String esign = admin.get("/getEsignFields.do?businessType=" + APPTYPE);
		has(esign, "签名");
		assertFalse(esign.contains("金额"));
		page = admin.post("/saveWfActivity.do", activityForm("todo", "update", "processid", pid, "activityid", aid,
				"activityname", "起草", "apptype", APPTYPE, "isfirstnode", "Y", "selectorgtype", "DEFAULT", "handleorg",
				"wfa_ben", "operationname", "改派;跳转", "editfieldsname", "金额", "esignfieldsname", "签名", "note", ""));
		has(page, "保存成功");
		assertEquals("assign;jump", str("SELECT operation FROM WFACTIVITY WHERE activityid = ?", aid));
		assertEquals("amount", str("SELECT editfields FROM WFACTIVITY WHERE activityid = ?", aid));
		assertEquals("signature", str("SELECT esignfields FROM WFACTIVITY WHERE activityid = ?", aid));
		assertEquals(0, count("SELECT COUNT(*) FROM WFACTIVITYNOTE WHERE activityid = ?", aid));
		assertEquals("Ben", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ?", aid));

		// the read variant changes only the participants
		page = admin.post("/saveReadWfActivity.do", "todo", "update", "processid", pid, "activityid", aid, "handleorg",
				"wfa_ann", "handlegroup", "", "handlerole", "", "handlewg", "");
		has(page, "Ann");
		assertEquals("Ann", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ?", aid));
		has(admin.get("/editReadWfActivity.do?todo=update&processid=" + pid + "&activityid=" + aid), "Ann");

		// a named-date limit with no month or day chosen: the saved page and the edit page open, the limit shown as none
		page = admin.post("/saveWfActivity.do", activityForm("todo", "create", "processid", pid, "activityname", "无期环节",
				"apptype", APPTYPE, "isfirstnode", "N", "selectorgtype", "CREATOR", "timelimittype", "NAMEDATE"));
		has(page, "保存成功");
		has(page, "name=\"timelimittype\" value=\"NONE\"");
		String undated = str("SELECT activityid FROM WFACTIVITY WHERE processid = ? AND activityname = ?", pid, "无期环节");
		has(admin.get("/editWfActivity.do?todo=update&processid=" + pid + "&activityid=" + undated),
				"name=\"timelimittype\" value=\"NONE\"");

		// a second activity: delete flag, then delete
		admin.post("/saveWfActivity.do", activityForm("todo", "create", "processid", pid, "activityname", "作废环节",
				"apptype", APPTYPE, "isfirstnode", "N", "selectorgtype", "CREATOR"));
		String other = str("SELECT activityid FROM WFACTIVITY WHERE processid = ? AND activityname = ?", pid, "作废环节");
		has(admin.get("/delflagActivity.do?activityid=" + other + "&processid=" + pid), "流程编辑");
		assertEquals("Y", str("SELECT isdeleted FROM WFACTIVITY WHERE activityid = ?", other));
		admin.get("/deleteWfActivity.do?id=" + other + "&processid=" + pid);
		assertEquals(200, admin.status);
		assertEquals(0, count("SELECT COUNT(*) FROM WFACTIVITY WHERE activityid = ?", other));
	}

	// ------------------------------------------------------------------ 3. routes and their strategies

	static String[] routeForm(String... values) {
		String[] names = { "routeid", "fromprocessid", "fromactivityid", "toprocessid", "toactivityid", "routename",
				"routealias", "ispointtoend", "isdefaultroute", "isrejectroute", "selectorgtype", "filterselector",
				"otherfiltervalue", "userdefine", "handleorg", "handlegroup", "handlerole", "handlewg", "operation",
				"operationname", "preoperationname", "isshow", "showstrategytype", "orgstrategytype", "selectstrategytype",
				"showfieldStrategy", "showjsStrategy", "showexpressionStrategy", "orgfieldStrategy", "orgjsStrategy",
				"selectfieldStrategy", "selectjsStrategy", "todo" };
		java.util.Map<String, String> m = new java.util.LinkedHashMap<String, String>();
		for (String n : names) {
			m.put(n, "");
		}
		for (int i = 0; i < values.length; i += 2) {
			m.put(values[i], values[i + 1]);
		}
		String[] out = new String[m.size() * 2];
		int i = 0;
		for (java.util.Map.Entry<String, String> e : m.entrySet()) {
			out[i++] = e.getKey();
			out[i++] = e.getValue();
		}
		return out;
	}

	@Test
	public void routes() throws Exception {
		String[] def = definedProcess("管理流程戊");
		String pid = def[0];
		has(admin.get("/editWfRoute.do?todo=create&fromprocessid=" + pid + "&fromactivityid=" + def[2]), "name=\"routename\"");

		String page = admin.post("/saveWfRoute.do", routeForm("todo", "create", "fromprocessid", pid, "toprocessid", pid,
				"fromactivityid", def[2], "toactivityid", def[1], "routename", "退回起草", "routealias", "back",
				"ispointtoend", "N", "isdefaultroute", "N", "isrejectroute", "Y", "selectorgtype", "DEFAULT", "handleorg",
				"wfa_ann", "handlerole", roleId(), "operationname", "显示部门负责人", "showstrategytype", "1",
				"showfieldStrategy", "[{\"showfield\":\"amount\",\"showname\":\"金额\",\"showopt\":\">\",\"showvalue\":\"100\",\"showvtype\":\"N\",\"showorder\":1}]",
				"orgstrategytype", "2", "orgjsStrategy", "return 'G1';", "selectstrategytype", "1", "selectfieldStrategy",
				"[{\"selectfield\":\"kind\",\"selectname\":\"类别\",\"selectopt\":\"=\",\"selectvalue\":\"A\",\"selectvtype\":\"S\",\"showorder\":1}]"));
		has(page, "保存成功");
		String rid = str("SELECT routeid FROM WFROUTE WHERE routename = ?", "退回起草");
		assertEquals("V_DEPTMANAGER", str("SELECT operation FROM WFROUTE WHERE routeid = ?", rid));
		assertEquals(2, count("SELECT COUNT(*) FROM WFPARTICIPANT WHERE activityid = ?", rid));
		assertEquals("金额", str("SELECT showname FROM WFSHOWSTRATEGY WHERE routeid = ?", rid));
		assertEquals("return 'G1';", str("SELECT js FROM WFJSSTRATEGY WHERE routeid = ? AND strategytype = '1'", rid));
		assertEquals("A", str("SELECT selectvalue FROM WFSELECTSTRATEGY WHERE routeid = ?", rid));

		// the read variant sets only the participants (of a route with chosen participants)
		admin.post("/saveReadWfRoute.do", "todo", "update", "routeid", rid, "fromprocessid", pid, "fromactivityid", def[2],
				"toprocessid", pid, "selectorgtype", "DEFAULT", "handleorg", "wfa_ben", "handlegroup", "", "handlerole", "",
				"handlewg", "");
		assertEquals(200, admin.status);
		// the person is replaced; the role, which the read page does not offer, is kept
		assertEquals("Ben", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ? AND orgtype = 'YG'", rid));
		assertEquals(2, count("SELECT COUNT(*) FROM WFPARTICIPANT WHERE activityid = ?", rid));
		has(admin.get("/editReadWfRoute.do?todo=update&routeid=" + rid + "&fromprocessid=" + pid + "&toprocessid=" + pid), "Ben");

		// the edit page gives the strategies back; a save with other strategy kinds replaces them
		String edit = admin.get("/editWfRoute.do?todo=update&routeid=" + rid + "&fromprocessid=" + pid
				+ "&fromactivityid=" + def[2] + "&toprocessid=" + pid);
		has(edit, "showfield");
		has(edit, "return &#039;G1&#039;;");
		has(edit, "Ben");
		page = admin.post("/saveWfRoute.do", routeForm("todo", "update", "routeid", rid, "fromprocessid", pid,
				"toprocessid", pid, "fromactivityid", def[2], "toactivityid", def[1], "routename", "退回起草",
				"routealias", "back", "selectorgtype", "NOASSIGN", "operationname", "显示部门负责人", "preoperationname",
				"显示部门负责人", "showstrategytype", "3", "showexpressionStrategy", "amount > 100", "orgstrategytype", "0",
				"selectstrategytype", "2", "selectjsStrategy", "return [];"));
		has(page, "保存成功");
		assertEquals(0, count("SELECT COUNT(*) FROM WFSHOWSTRATEGY WHERE routeid = ?", rid));
		assertEquals(0, count("SELECT COUNT(*) FROM WFSELECTSTRATEGY WHERE routeid = ?", rid));
		assertEquals(0, count("SELECT COUNT(*) FROM WFPARTICIPANT WHERE activityid = ?", rid));
		assertEquals("amount > 100", str("SELECT expression FROM WFEXPSTRATEGY WHERE routeid = ?", rid));
		assertEquals("return [];", str("SELECT js FROM WFJSSTRATEGY WHERE routeid = ?", rid));
		has(admin.get("/getRouteOperations.do?processid=" + pid), "显示部门收发员");

		// delete flag, then delete
		admin.get("/delflagRoute.do?routeid=" + rid);
		assertEquals("Y", str("SELECT isdeleted FROM WFROUTE WHERE routeid = ?", rid));
		admin.get("/deleteWfRoute.do?id=" + rid + "&fromprocessid=" + pid);
		assertEquals(200, admin.status);
		assertEquals(0, count("SELECT COUNT(*) FROM WFROUTE WHERE routeid = ?", rid));
	}

	// ------------------------------------------------------------------ 4. the tree-based editor and the designer

	@Test
	public void treeEditor() throws Exception {
		String[] def = definedProcess("管理流程己");
		has(admin.get("/wfeAllTree.do"), "管理流程己");
		// a process name with a quote stays a node of the tree (an object with its text)
		String quoted = newProcess("管理'引号流程");
		has(admin.get("/wfeAllTree.do"), "&#034;text&#034;:&#034;管理&#039;引号流程&#034;");
		has(admin.get("/wfeProcessTree.do?processid=" + quoted), "&#034;text&#034;:&#034;管理&#039;引号流程&#034;");
		has(admin.get("/listWfProcess.do?apptype=" + APPTYPE + "&processname=" + enc("流程己")), "管理流程己");
		String tree = admin.get("/wfeProcessTree.do?processid=" + def[0]);
		has(tree, "管理流程己-审核");
		has(tree, "管理流程己-送审");
		has(admin.get("/wfDefEditWfProcess.do?processid=" + def[0]), "value=\"管理流程己\"");

		// a new process with its flow map
		String page = upload(admin, "/wfDefSaveWfProcess.do", "flowmapFile", "tree.png", new byte[] { 1, 2, 3 },
				"processid", "", "processname", "树编辑流程", "systemcode", SYSCODE, "apptype", APPTYPE, "flowmap", "tree.png");
		has(page, "保存成功");
		String pid = str("SELECT processid FROM WFPROCESS WHERE processname = ?", "树编辑流程");
		String url = wfe().getFlowMapURL(pid);
		// the engine serves it under its address (WORKFLOW_SERVICE_URL, /wfe of this application)
		assertTrue(url, new File(WebApp.webRoot(), "wfe/" + url).isFile());

		// an activity with a participant and a note, first of the process
		page = admin.post("/wfDefSaveWfActivity.do", "activityid", "", "processid", pid, "activityname", "树环节",
				"apptype", APPTYPE, "showorder", "1", "isfirstnode", "Y", "note", "先填写",
				"actorMap", "{\"selectorgtype\":\"DEFAULT\",\"actor\":[{\"actorId\":\"wfa_ann\",\"actorName\":\"Ann\",\"actorType\":\"YG\"}]}");
		has(page, "保存成功");
		String aid = str("SELECT activityid FROM WFACTIVITY WHERE processid = ?", pid);
		assertEquals(aid, str("SELECT firstactivityid FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals("DEFAULT", str("SELECT selectorgtype FROM WFACTIVITY WHERE activityid = ?", aid));
		assertEquals("Ann", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ?", aid));
		assertEquals("先填写", str("SELECT note FROM WFACTIVITYNOTE WHERE activityid = ?", aid));
		has(admin.get("/wfDefEditWfActivity.do?activityid=" + aid), "value=\"树环节\"");

		// a route to the end with a script show strategy and an organisation field strategy
		page = admin.post("/wfDefSaveWfRoute.do", "routeid", "", "fromprocessid", pid, "toprocessid", pid,
				"fromactivityid", aid, "toactivityid", "", "routename", "办结", "ispointtoend", "Y", "actorMap",
				"{\"selectorgtype\":\"NOASSIGN\"}", "showStrategy", "{\"isshow\":\"Y\",\"type\":\"2\",\"value\":\"return true;\"}",
				"orgStrategy", "{\"type\":\"1\",\"value\":[{\"orgfield\":\"dept\",\"orgname\":\"部门\",\"orgtype\":\"BM\",\"orgvtype\":\"S\"}]}",
				"selectStrategy", "{\"type\":\"0\"}");
		has(page, "保存成功");
		String rid = str("SELECT routeid FROM WFROUTE WHERE fromprocessid = ?", pid);
		assertEquals("2", str("SELECT showstrategytype FROM WFROUTE WHERE routeid = ?", rid));
		assertEquals("return true;", str("SELECT js FROM WFJSSTRATEGY WHERE routeid = ?", rid));
		assertEquals("部门", str("SELECT orgname FROM WFORGSTRATEGY WHERE routeid = ?", rid));
		has(admin.get("/wfDefEditWfRoute.do?routeid=" + rid), "value=\"办结\"");
		has(admin.get("/wfeProcessTree.do?processid=" + pid), "办结");
	}

	@Test
	public void designer() throws Exception {
		String[] def = definedProcess("管理流程庚");
		has(admin.get("/wfDefineProcess.do"), "processValue");
		String graph = admin.get("/wfDefineProcess.do?processId=" + def[0]);
		has(graph, "graph.insertVertex(parent,'" + def[1] + "','管理流程庚-拟稿'");
		has(graph, "graph.insertRoute(parent,'" + def[3] + "'");
		has(admin.get("/listWfdefineProcess.do?apptype=" + APPTYPE), "管理流程庚");
		has(admin.get("/getWfdefineMenu.do?type=system"), "this." + SYSCODE + " = ");
		has(admin.get("/getWfdefineMenu.do?type=process"), "insertSysWfProcess(library, graph, '" + def[0] + "'");
		has(admin.get("/getFlowInfoByAjax.do?type=getApptypeOption&syscode=" + SYSCODE), "value='" + APPTYPE + "'");
		assertEquals("改派;跳转", admin.get("/getFlowInfoByAjax.do?type=getOperationname&operation=assign;jump"));
		assertEquals("true", admin.get("/getFlowInfoByAjax.do?type=findWfProcessById&processid=" + def[0]));
		has(admin.get("/getFlowInfoByAjax.do?type=addParticipants&orgtype=YG&orgid=wfa_ann"), "participant.orgname='Ann';");
		has(admin.get("/editFlowProcess.do"), SYSCODE);
		has(admin.get("/editFlowActivity.do"), "THISMONTH");
		has(admin.get("/editFlowRoute.do?type=getProcessOption&syscode=" + SYSCODE), def[0]);

		// a process drawn in the designer: two activities and a route, the second activity's participant
		String pid = admin.get("/getFlowInfoByAjax.do?type=getRandomGUID").trim();
		String a1 = admin.get("/getFlowInfoByAjax.do?type=getRandomGUID").trim();
		String a2 = admin.get("/getFlowInfoByAjax.do?type=getRandomGUID").trim();
		String process = "{\"processid\":\"" + pid + "\",\"processname\":\"设计器流程\",\"apptype\":\"" + APPTYPE
				+ "\",\"systemcode\":\"" + SYSCODE + "\",\"firstactivityid\":\"" + a1 + "\",\"showorder\":1}";
		String acts = "[{\"activityid\":\"" + a1 + "\",\"activityname\":\"画的起草\",\"showorder\":1,\"bound\":\"40,40\"},"
				+ "{\"activityid\":\"" + a2 + "\",\"activityname\":\"画的审批\",\"showorder\":2,\"selectorgtype\":\"DEFAULT\"}]";
		String routes = "[{\"routeid\":\"\",\"routename\":\"画的路由\",\"fromactivityid\":\"" + a1 + "\",\"toactivityid\":\"" + a2 + "\"}]";
		String parts = "[{\"activityid\":\"" + a2 + "\",\"orgid\":\"wfa_ben\",\"orgname\":\"Ben\",\"orgtype\":\"YG\",\"showorder\":0}]";
		assertEquals("true", admin.post("/saveFlowProcess.do", "processValue", enc(process), "activityValue", enc(acts),
				"routeValue", enc(routes), "participantValue", enc(parts)).trim());
		assertEquals("设计器流程", str("SELECT processname FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals(2, count("SELECT COUNT(*) FROM WFACTIVITY WHERE processid = ?", pid));
		assertEquals(a2, str("SELECT toactivityid FROM WFROUTE WHERE fromprocessid = ?", pid));
		assertEquals("Ben", str("SELECT orgname FROM WFPARTICIPANT WHERE activityid = ?", a2));
		has(admin.get("/wfDefineProcess.do?processId=" + pid), "画的审批");

		admin.get("/deleteFlowProcess.do?processid=" + pid);
		assertEquals(200, admin.status);
		assertEquals(0, count("SELECT COUNT(*) FROM WFPROCESS WHERE processid = ?", pid));
		assertEquals(0, count("SELECT COUNT(*) FROM WFACTIVITY WHERE processid = ?", pid));
	}

	// ------------------------------------------------------------------ 5. definition helpers (XML)

	@Test
	public void definitionHelpers() throws Exception {
		String[] def = definedProcess("管理流程辛");
		String pid = def[0];
		String orgs = admin.get("/getWfOrgNodesXML.do?flgShow=1&orgid=" + ROOT_ORG + "&parentid=&orgtype=GS");
		has(orgs, "text=\"Ann\"");
		has(orgs, "openSrc('wfa_ann','YG'");
		has(admin.get("/getLevelOrgNodesXML.do?flgShow=1&orgid=" + ROOT_ORG + "&orgtype=GS"), "text=\"Ben\"");
		has(admin.get("/getRoleNodesXML.do?syscode=" + SYSCODE), "text=\"流程审核岗\"");
		WebApp.jdbc().update("INSERT INTO UMGROUP (groupid, groupname, showorder) VALUES ('wfa_group', '管理专业组', 1)");
		has(admin.get("/getWorkGroupNodesXML.do?flgShow=1&orgid="), "openSrc('wfa_group','WG','wfa_group','管理专业组')");

		String acts = "<value>" + def[2] + "</value><text>管理流程辛-审核</text>";
		has(admin.get("/getActivityRouteXml.do?id=" + pid), acts);
		has(admin.get("/getActivityRouteCfgXml.do?id=" + pid), acts);
		has(admin.get("/getSyscodeApptypeXml.do?syscode=" + SYSCODE), "<select1><value>" + APPTYPE + "</value><text>管理测试件</text></select1>");
		has(admin.get("/getApptypeExprXml.do?type=" + APPTYPE), "<select2><value>WFA_EXPR1</value><text>金额超限</text></select2>");
		has(admin.get("/checkApptypeXml.do?id=&type=" + APPTYPE), "<value>0</value>");
		has(admin.get("/checkApptypeXml.do?id=&type=WFA_NO_SUCH_TYPE"), "<value>1</value>");
		has(admin.get("/getCorpApptypeXml.do?corpid=" + ROOT_ORG), "<value>" + APPTYPE + "</value>");
		has(admin.get("/getApptypeProcessXml.do?apptype=" + APPTYPE), "<value>" + pid + "</value><text>管理流程辛</text>");
		has(admin.get("/getProcessBySyscodeXml.do?syscode=" + SYSCODE), "<value>" + pid + "</value>");
		has(admin.get("/getAccreditApptypeXml.do?syscode=" + SYSCODE), "<value>ALLAPP</value><text>全部业务</text>");
		has(admin.get("/showSelectOrgtypeXml.do?selectorgtype=EXECUTOR&processid=" + pid + "&selectorgstrategy=" + def[1]),
				"<option value='" + def[1] + "' selected>管理流程辛-拟稿</option>");
		has(admin.get("/showSelectOrgtypeXml.do?selectorgtype=USERDEFINE&processid=" + pid + "&userdefine=WFA_EXPR1"),
				"<option value='WFA_EXPR1' selected>金额超限</option>");
		has(admin.get("/showReadSelectOrgtypeXml.do?selectorgtype=NOASSIGN"), "不指定");

		// names with "&" stay well-formed in the drop-down answers
		String amp = newProcess("收&发流程");
		WfActivity check = new WfActivity();
		check.setProcessid(amp);
		check.setActivityname("核对&签收");
		check.setApptype(APPTYPE);
		check.setShoworder(new Integer(1));
		wfe().createWfActivity(check);
		has(admin.get("/getActivityRouteXml.do?id=" + amp), "<text>核对&amp;签收</text>");
		has(admin.get("/getApptypeProcessXml.do?apptype=" + APPTYPE), "<text>收&amp;发流程</text>");

		// the application type of all activities of a process changes in one go
		has(admin.get("/flushActivityApptypeXml.do?processid=" + pid + "&apptype=WFADM2"), "<value>1</value>");
		assertEquals(2, count("SELECT COUNT(*) FROM WFACTIVITY WHERE processid = ? AND apptype = 'WFADM2'", pid));
	}

	// ------------------------------------------------------------------ 6. work calendar

	@Test
	public void workCalendar() throws Exception {
		String page = admin.post("/saveWfWorkday.do", "todo", "create", "shortname", "管理日历", "worktime",
				"08:30-17:30", "workday", "1,2,3,4,5", "holiday", "2024-10-01", "memo", "");
		has(page, "保存成功");
		String id = str("SELECT resourceid FROM WFWORKDAY WHERE shortname = ?", "管理日历");
		has(page, "value=\"" + id + "\"");
		has(admin.get("/listWfWorkdays.do"), "管理日历");
		has(admin.get("/editWfWorkday.do?todo=update&resourceid=" + id), "value=\"08:30-17:30\"");
		// an update with a blank field keeps the stored value (blank values are not copied)
		admin.post("/saveWfWorkday.do", "todo", "update", "resourceid", id, "shortname", "管理日历", "worktime", "09:00-18:00",
				"workday", "", "holiday", "2024-10-01,2024-10-02");
		assertEquals("09:00-18:00", str("SELECT worktime FROM WFWORKDAY WHERE resourceid = ?", id));
		assertEquals("1,2,3,4,5", str("SELECT workday FROM WFWORKDAY WHERE resourceid = ?", id));
		assertEquals("2024-10-01,2024-10-02", str("SELECT holiday FROM WFWORKDAY WHERE resourceid = ?", id));
		has(admin.get("/editWfActivity.do?todo=create&processid=" + newProcess("管理流程壬")), id + "=管理日历");
		admin.post("/deleteWfWorkday.do", "idArray", id);
		assertEquals(0, count("SELECT COUNT(*) FROM WFWORKDAY WHERE resourceid = ?", id));
	}

	// ------------------------------------------------------------------ 7. delegation

	@Test
	public void delegation() throws Exception {
		String admins = str("SELECT spuserid FROM UMSPUSER WHERE logonid = ?", WebApp.ADMIN_LOGONID);
		has(admin.get("/editWfAccredit.do?todo=create"), "value=\"" + admins + "\"");
		// one delegation to two people for one application type
		String page = admin.post("/saveWfAccredit.do", "todo", "create", "grantorid", admins, "grantorname", "系统管理员",
				"acceptorid", "wfa_ann,wfa_ben", "syscode", SYSCODE, "apptype", APPTYPE, "grantdate", "2024-01-01 08:00",
				"recededate", "2030-12-31 18:00", "isstartup", "Y");
		has(page, "保存成功");
		assertEquals(2, count("SELECT COUNT(*) FROM WFC_WfAccredit WHERE grantorid = ? AND apptype = ?", admins, APPTYPE));
		assertEquals("Ann", str("SELECT acceptorname FROM WFC_WfAccredit WHERE acceptorid = 'wfa_ann' AND apptype = ?", APPTYPE));
		String ann = str("SELECT accreditid FROM WFC_WfAccredit WHERE acceptorid = 'wfa_ann' AND apptype = ?", APPTYPE);
		String ben = str("SELECT accreditid FROM WFC_WfAccredit WHERE acceptorid = 'wfa_ben' AND apptype = ?", APPTYPE);
		String list = admin.get("/listWfAccredits.do");
		has(list, "<th>授权人</th>");
		has(list, "Ann");
		has(list, "Ben");
		has(admin.get("/editWfAccredit.do?todo=update&accreditid=" + ann), "value=\"2030-12-31 18:00\"");

		// the same people again: the delegation is changed, not doubled
		admin.post("/saveWfAccredit.do", "todo", "update", "accreditid", ann, "grantorid", admins, "grantorname",
				"系统管理员", "acceptorid", "wfa_ann", "syscode", SYSCODE, "apptype", APPTYPE, "grantdate", "2024-02-01 08:00",
				"recededate", "2031-01-31 18:00", "isstartup", "Y");
		assertEquals(2, count("SELECT COUNT(*) FROM WFC_WfAccredit WHERE grantorid = ? AND apptype = ?", admins, APPTYPE));

		// stop one, delete the other; the log keeps every change
		admin.post("/changeWfAccreditStatus.do", "checkboxname", "accreditid", "accreditid", ben, "isstartup", "N");
		assertEquals("N", str("SELECT isstartup FROM WFC_WfAccredit WHERE accreditid = ?", ben));
		admin.post("/deleteWfAccredit.do", "checkboxname", "accreditid", "accreditid", ben);
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfAccredit WHERE accreditid = ?", ben));
		assertTrue(count("SELECT COUNT(*) FROM WFC_WfAccreditLog WHERE grantorid = ?", admins) >= 3);
		has(admin.get("/viewAccreditLog.do"), "Ben");
	}

	// ------------------------------------------------------------------ 8. process monitor

	static Org org(String id, String name) {
		Org o = new Org();
		o.setOrgid(id);
		o.setOrgname(name);
		o.setOrgtype("YG");
		return o;
	}

	@Test
	public void processMonitor() throws Exception {
		String[] def = definedProcess("管理流程癸");
		String workitem = wfe().startup("WFA-MON-1", def[0], "监控文件", org("wfa_ann", "Ann"), new java.util.HashMap());
		String instance = str("SELECT processinstanceid FROM WFC_WfWorkitemn WHERE workitemid = ?", workitem);
		has(admin.get("/listWfmonitorProcess.do?apptype=" + APPTYPE + "&processname=" + enc("流程癸")), "管理流程癸");
		String form = admin.get("/editWfmonitorProcess.do?processInstanceId=" + instance);
		has(form, "管理流程癸-拟稿");
		has(form, "管理流程癸-送审");
		// the first activity's instance is pending (DB), the second has none yet
		has(form, "<tr><td>管理流程癸-拟稿</td><td class=\"status\">DB</td>");
		has(form, "<tr><td>管理流程癸-审核</td><td class=\"status\"></td>");
	}

	// ------------------------------------------------------------------ 9. who takes part where

	@Test
	public void orgRights() throws Exception {
		String[] def = definedProcess("管理流程子");
		WfParticipant p = new WfParticipant();
		p.setProcessid(def[0]);
		p.setActivityid(def[2]);
		p.setOrgid(roleId());
		p.setOrgname("流程审核岗");
		p.setOrgtype("JS");
		p.setShoworder(new Integer(0));
		wfe().createWfParticipant(p);
		WfParticipant onRoute = new WfParticipant();
		onRoute.setProcessid(def[0]);
		onRoute.setActivityid(def[3]);
		onRoute.setOrgid(roleId());
		onRoute.setOrgname("流程审核岗");
		onRoute.setOrgtype("JS");
		onRoute.setShoworder(new Integer(0));
		wfe().createWfParticipant(onRoute);

		String list = admin.get("/listWfRight.do?orgtype=JS&id=" + roleId());
		has(list, "流程审核岗");
		has(list, "管理流程子-审核");
		has(list, "(起始活动:管理流程子-拟稿-&gt;)管理流程子-送审");

		admin.get("/exportWfRight.do?orgtype=JS&id=" + roleId());
		assertEquals(200, admin.status);
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(admin.bytes));
		StringBuilder cells = new StringBuilder();
		for (int r = 0; r < book.getSheet(0).getRows(); r++) {
			for (jxl.Cell c : book.getSheet(0).getRow(r)) {
				cells.append(c.getContents()).append('|');
			}
		}
		has(cells.toString(), "管理流程子|");
		has(cells.toString(), "管理流程子-审核");
	}

	// ------------------------------------------------------------------ 10. document and work-item administration

	static String instanceOf(String workitem) {
		return str("SELECT processinstanceid FROM WFC_WfWorkitemn WHERE workitemid = ?", workitem);
	}

	static String pendingOf(String instance) {
		return str("SELECT workitemid FROM WFC_WfWorkitemn WHERE processinstanceid = ?", instance);
	}

	static String[] processWithApprover(String name) throws Exception {
		String[] def = definedProcess(name);
		WfParticipant p = new WfParticipant();
		p.setProcessid(def[0]);
		p.setActivityid(def[2]);
		p.setOrgid("wfa_ben");
		p.setOrgname("Ben");
		p.setOrgtype("YG");
		p.setShoworder(new Integer(0));
		wfe().createWfParticipant(p);
		return def;
	}

	@Test
	public void documentAdministration() throws Exception {
		String[] def = processWithApprover("管理流程丑");
		String pid = def[0];
		String w1 = wfe().startup("WFA-DOC-1", pid, "文件一", org("wfa_ann", "Ann"), new java.util.HashMap());
		String inst = instanceOf(w1);

		has(admin.get("/showDocTop.do"), "管理测试件");
		String list = admin.get("/showDocWorkitemList.do?status=DB&processid=" + pid);
		has(list, "文件一");
		has(list, "Ann");
		has(admin.get("/showDocWorkitemList.do?status=DB&activityid=" + def[1]), "文件一");
		has(admin.get("/queryDocWorkitemList.do?status=DB&title=" + enc("文件一")), "文件一");
		String detail = admin.get("/showDocDetail.do?workitemid=" + w1 + "&appid=WFA-DOC-1&activityid=" + def[1]
				+ "&appType=" + APPTYPE + "&processid=" + pid + "&processinstid=" + inst + "&activityinstid=");
		has(detail, "/bpaf/wfadm/doc.jsp?workitemId=" + w1 + "&amp;resourceId=WFA-DOC-1");

		// suspend and restore; the list is shown again after each operation
		has(admin.get("/handleProcessInst.do?oper=suspend&instid=" + inst + "&status=DB&processid=" + pid), "文件一");
		assertEquals("GQ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));
		admin.get("/handleProcessInst.do?oper=restore&instid=" + inst + "&status=DB&processid=" + pid);
		assertEquals("LZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));

		// another handler, a jump to the approval, and back again
		admin.post("/changeOperator.do", "workitemid", w1, "personcode", "wfa_ben", "personname", "Ben", "orgtype", "YG",
				"prompt", "请代办", "status", "DB", "processid", pid);
		assertEquals("wfa_ben", str("SELECT ownerid FROM WFC_WfWorkitemn WHERE workitemid = ?", w1));
		has(admin.post("/activityJump.do", "processinstid", inst, "selectNode", def[2], "selectOperator", "wfa_ann"), "环节跳转已完成");
		String w2 = pendingOf(inst);
		assertEquals(def[2], str("SELECT activityid FROM WFC_WfWorkitemn WHERE workitemid = ?", w2));
		assertEquals("wfa_ann", str("SELECT ownerid FROM WFC_WfWorkitemn WHERE workitemid = ?", w2));
		admin.post("/withdrawFlw.do", "workitemid", w2, "status", "DB", "processid", pid);
		assertEquals(def[1], str("SELECT activityid FROM WFC_WfWorkitemn WHERE processinstanceid = ?", inst));

		// to read, for Ben, from the pending item
		String sent = admin.post("/sendToOther.do", "resourceID", pendingOf(inst), "resourceIdType", "WD", "msg", "请阅",
				"urgency", "1", "opCode", "send", "person", "wfa_ben|Ben");
		assertEquals(sent, 302, admin.status);
		assertTrue(admin.location, admin.location.contains("/bpaf/wfe/sendToOther.jsp?haveSend=Y&opCode=send"));
		assertEquals(1, count("SELECT COUNT(*) FROM WFC_Wftoread WHERE ownerid = 'wfa_ben' AND appid = 'WFA-DOC-1'"));

		// the trace, the participants of an activity, the document address
		has(admin.get("/getProcessmessageServe.do?processinstanceid=" + inst), "管理流程丑-拟稿");
		has(admin.get("/getActivityOperatorsHtml.do?activityid=" + def[2]), "value='wfa_ben'");
		has(admin.get("/findAppdocAddressXml.do?apptype=" + APPTYPE), "<value>bpaf/wfadm/doc.jsp</value>");

		// terminate; delete a pending item; delete a document's workflow data
		admin.get("/handleProcessInst.do?oper=terminate&instid=" + inst);
		assertEquals("ZZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));
		String other = wfe().startup("WFA-DOC-2", pid, "文件二", org("wfa_ann", "Ann"), new java.util.HashMap());
		String otherInst = instanceOf(other);
		admin.post("/deleteWorkitem.do", "selectedRow", other, "status", "DB", "processid", pid);
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ?", otherInst));
		admin.post("/deleteWorkflowInfo.do", "appid", "WFA-DOC-2", "status", "DB", "processid", pid);
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfProcessInstance WHERE processinstanceid = ?", otherInst));
	}

	@Test
	public void workItemCentre() throws Exception {
		String[] def = processWithApprover("管理流程寅");
		String pid = def[0];
		String w1 = wfe().startup("WFA-CTR-1", pid, "中心文件", org("wfa_ann", "Ann"), new java.util.HashMap());
		String inst = instanceOf(w1);
		// the super user manages no organisation; the centre is for a user who manages one
		has(admin.get("/workItemPage.do"), "超级管理员不能使用此功能");
		if (count("SELECT COUNT(*) FROM UMUSERROLE WHERE orgid = 'wfa_mgr'") == 0) {
			addUser("wfa_mgr", "Mia");
			WebApp.jdbc().update("INSERT INTO UMUSERROLE (orgid, orgrange, orgtype) VALUES ('wfa_mgr', ?, 'YG')", new Object[] { ROOT_ORG });
		}
		WebApp.Browser mgr = WebApp.login("wfa_mgr", "aa123");
		has(mgr.get("/workItemPage.do"), "<option value=\"" + ROOT_ORG + "\">");

		String grid = mgr.post("/listItems.do", "processId", pid, "appType", APPTYPE, "activityId", "",
				"creatorId", "", "executorId", "", "title", "", "status", "DB", "limit", "10", "start", "0", "issuspend", "");
		has(grid, "totalrecord:1,");
		has(grid, "_title:\"中心文件\"");
		has(grid, "workitemid:\"" + w1 + "\"");
		has(grid, "activityname:\"管理流程寅-拟稿\"");

		mgr.post("/listItems.do", "isexport", "true", "manageOrgId_text", "", "flowname_cb", pid, "apptype_cb", "",
				"doctype_radio", "DB", "creatorid_text", "", "ownerid_text", "", "doctitle_text", "");
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(mgr.bytes));
		assertEquals("中心文件", book.getSheet(0).getCell(0, 1).getContents());
		assertEquals("管理测试件", book.getSheet(0).getCell(1, 1).getContents());

		// the lists that fill the choices
		has(mgr.get("/getActivityList.do?processid=" + pid), "<option value='" + def[2] + "'>管理流程寅-审核</option>");
		has(mgr.get("/getProcessList.do?processinstenceid=" + inst), "<option value='" + pid + "'>管理流程寅</option>");
		has(mgr.get("/getFlowList.do?apptype=" + APPTYPE + "&orgid=" + ROOT_ORG), "<option value='" + pid + "'>管理流程寅</option>");
		has(mgr.get("/isActivityOperator.do?activity=" + def[1] + "&processinstanceid=" + inst), "false");

		// transfer to the approval (Ben), send back, change the handler
		mgr.post("/transferItem.do", "fromWorkitemId", w1, "toActivityId", def[2], "ownersId", "wfa_ben", "opinion", "转审批");
		String w2 = pendingOf(inst);
		assertEquals("wfa_ben", str("SELECT ownerid FROM WFC_WfWorkitemn WHERE workitemid = ?", w2));
		has(mgr.get("/getParentActivity.do?parentactivityinstid="
				+ str("SELECT parentactivityinstid FROM WFC_WfWorkitemn WHERE workitemid = ?", w2)), "管理流程寅-拟稿");
		assertEquals("Success", mgr.post("/recedeDB.do", "workitemId", w2, "opinion", "退回").trim());
		String w3 = pendingOf(inst);
		assertEquals(def[1], str("SELECT activityid FROM WFC_WfWorkitemn WHERE workitemid = ?", w3));
		mgr.post("/changeDBsOperator.do", "fromWorkitemId", w3, "ownersId", "wfa_ben,", "opinion", "换人");
		assertEquals("wfa_ben", str("SELECT ownerid FROM WFC_WfWorkitemn WHERE workitemid = ?", w3));

		// suspend, resume and terminate the instance
		assertEquals("Success", mgr.post("/manageProcessInst.do", "processInstanceId", inst, "appType", APPTYPE,
				"operateType", "suspend", "opinion", "暂停").trim());
		assertEquals("GQ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));
		mgr.post("/manageProcessInst.do", "processInstanceId", inst, "appType", APPTYPE, "operateType", "resume", "opinion", "继续");
		assertEquals("LZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));
		assertEquals("Success", mgr.post("/manageProcessInst.do", "processInstanceId", inst, "appType", APPTYPE,
				"operateType", "terminate", "opinion", "作废").trim());
		assertEquals("ZZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", inst));

		// delete an item, then the document's workflow data
		String other = wfe().startup("WFA-CTR-2", pid, "中心文件二", org("wfa_ann", "Ann"), new java.util.HashMap());
		String otherInst = instanceOf(other);
		assertEquals("Success", mgr.post("/deleteItem.do", "workitemids", other, "opinion", "删除").trim());
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ?", otherInst));
		assertEquals("Success", mgr.post("/delProcessInst.do", "appid", "WFA-CTR-2", "opinion", "删除").trim());
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfProcessInstance WHERE processinstanceid = ?", otherInst));

		// common opinions of the user
		assertEquals("增加意见成功", mgr.post("/workItemAddCommonOpinion.do", "opinion", "同意办理").trim());
		assertEquals("意见已经存在", mgr.post("/workItemAddCommonOpinion.do", "opinion", "同意办理").trim());
		has(mgr.get("/getOpinionList.do"), "<option value='同意办理'>");
	}
}
