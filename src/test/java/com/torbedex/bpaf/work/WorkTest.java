package com.torbedex.bpaf.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.test.WebApp;
import com.torbedex.urms.core.model.UmApptype;
import com.torbedex.urms.core.model.UmMessage;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfActivityNote;
import com.torbedex.wfengine.definition.model.WfParticipant;
import com.torbedex.wfengine.definition.model.WfProcess;
import com.torbedex.wfengine.definition.model.WfRoute;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The end user's workflow work (issue 7) through the running application: a two-step process (拟稿 by the
 * drafter, 审批 by the approver, then the end) defined through the workflow engine stand-in, a designed form
 * bound to it (the document page), and the drafter and approver logged in as URMS users.
 */
public class WorkTest {

	static final String APPTYPE = "WKDOC";

	static final String FORM = "wkdoc";

	static final String PASSWORD = "aa123";

	static String processId;

	static String draft;

	static String approve;

	static String toApprove;

	static String toEnd;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		if (processId != null) {
			return;
		}
		addUser("wk_alice", "Alice");
		addUser("wk_bob", "Bob");
		addUser("wk_carol", "Carol");
		UmApptype type = new UmApptype();
		type.setApptype(APPTYPE);
		type.setApptypename("请示件");
		type.setSyscode("URMS");
		type.setUrl("/editBill.do?formcode=" + FORM);
		urms().createApptype(type);

		WfeAdaptor wfe = wfe();
		WfProcess p = new WfProcess();
		p.setProcessname("请示审批");
		p.setApptype(APPTYPE);
		p.setSystemcode("URMS");
		p.setSystemname("统一用户管理");
		p = wfe.createWfProcess(p);
		processId = p.getProcessid();
		draft = activity("拟稿", 1, "toread;withdraw;abortProcess");
		approve = activity("审批", 2, "assign;jump;assit1;toread;goBack;sendBack;senddone;toCreator;alteroperator");
		p.setFirstactivityid(draft);
		wfe.updateWfProcess(p);
		toApprove = route("送审批", draft, approve, "N");
		toEnd = route("同意", approve, null, "Y");
		participant(approve, "wk_bob", "Bob");
		WfActivityNote note = new WfActivityNote();
		note.setProcessid(processId);
		note.setActivityid(approve);
		note.setNote("请核对金额后审批");
		wfe.createWfActivityNote(note);

		// the document of the process: a designed form with its table, the workflow controls and the gdcn tags
		WebApp.jdbc().execute("CREATE TABLE TWKDOC (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, SUBJECT VARCHAR(50) NULL)");
		File dir = new File(WebApp.webRoot(), "usrform/" + FORM);
		dir.mkdirs();
		String fields = fieldRow("resourceid", "ID", "32", "否", "是") + fieldRow("subject", "Subject", "50", "是", "否");
		String dj = "<div controltype=\"SKbillsheet\" id=\"sheet\" toolbar=\"default\" dj_sn=\"" + FORM + "\" caption=\"请示件\" savepath=\"/usrform/" + FORM + "\"></div>\n"
				+ "<img controltype=\"dataset\" id=\"ds1\" saveastable=\"TWKDOC\" opensql=\"select * from TWKDOC\" formatxml=\"" + fields + "\">\n"
				+ "<input controltype=\"input\" id=\"subject1\" dataset=\"ds1\" field=\"subject\" type=\"text\">\n"
				+ "<div controltype=\"node\" id=\"node1\" style=\"width:100%\"></div>\n"
				+ "<div controltype=\"activitynote\" id=\"note1\" style=\"width:100%\"></div>\n"
				+ "<div controltype=\"opinion\" id=\"opinion1\" style=\"width:100%\"></div>\n"
				+ "<div controltype=\"route\" id=\"route1\" style=\"width:100%\"></div>\n"
				+ "<div controltype=\"toread\" id=\"toread1\" style=\"width:100%\"></div>\n"
				+ "<div controltype=\"flowtrace\" id=\"trace1\" style=\"width:100%\"></div>\n";
		Files.write(new File(dir, FORM + ".dj").toPath(), dj.getBytes(Charset.forName("GBK")));
		WebApp.Browser admin = WebApp.admin();
		admin.post("/saveUserform.do", "todo", "create", "formcode", FORM, "formname", "请示件", "savepath", "/usrform/" + FORM,
				"formurl", "/usrform/" + FORM + "/" + FORM + ".jsp", "dosqlArray", "[]", "objArray", "[]");
		String id = (String) WebApp.jdbc().queryForObject("SELECT userformid FROM UMUSERFORM WHERE formcode = ?", new Object[] { FORM }, String.class);
		admin.post("/compileUserform.do", "idArray", id);
		assertEquals(200, admin.status);
	}

	// ------------------------------------------------------------------ the definitions

	/** A field row of the form designer: name, label, type, length, decimals, kind, ..., nullable (12), ..., key (15), ..., read/write (24). */
	static String fieldRow(String name, String label, String length, String nullable, String key) {
		String[] cols = new String[24];
		cols[0] = name;
		cols[1] = label;
		cols[2] = "字符";
		cols[3] = length;
		cols[4] = "0";
		cols[5] = "数据项";
		cols[11] = nullable;
		cols[14] = key;
		cols[23] = "rw";
		StringBuilder row = new StringBuilder("<tr>");
		for (String c : cols) {
			row.append("<td>").append(c == null ? "" : c).append("</td>");
		}
		return row.append("</tr>").toString();
	}

	static UrmsAdaptor urms() {
		return (UrmsAdaptor) WebApp.spring().getBean("urmsAdaptor");
	}

	static WfeAdaptor wfe() {
		return (WfeAdaptor) WebApp.spring().getBean("wfeAdaptor");
	}

	/** A URMS user (password aa123) in a department of its own under the root organisation. */
	static void addUser(String id, String name) {
		WebApp.jdbc().update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'SY')",
				new Object[] { id, id, name, name, "a7431f0258c9b308a73d337c20ca9ee6", "WK", "10000000000000000000000000000001,WK", "根组织-办公室" });
	}

	static String activity(String name, int order, String operation) throws Exception {
		WfActivity a = new WfActivity();
		a.setProcessid(processId);
		a.setActivityname(name);
		a.setApptype(APPTYPE);
		a.setOperatemode("XOR");
		a.setSplitmode("XOR");
		a.setShoworder(new Integer(order));
		a.setOperation(operation);
		return wfe().createWfActivity(a).getActivityid();
	}

	static String route(String name, String from, String to, String toEnd) throws Exception {
		WfRoute r = new WfRoute();
		r.setFromprocessid(processId);
		r.setRoutename(name);
		r.setFromactivityid(from);
		r.setToactivityid(to);
		r.setIspointtoend(toEnd);
		r.setIsdefaultroute("Y");
		return wfe().createWfRoute(r).getRouteid();
	}

	static void participant(String activityId, String userId, String name) throws Exception {
		WfParticipant pt = new WfParticipant();
		pt.setProcessid(processId);
		pt.setActivityid(activityId);
		pt.setOrgid(userId);
		pt.setOrgname(name);
		pt.setOrgtype("YG");
		pt.setShoworder(new Integer(1));
		wfe().createWfParticipant(pt);
	}

	// ------------------------------------------------------------------ the document

	/** The route choice the submit page posts: one route and the actors chosen on it. */
	static String routes(String routeId, String routeName, String... actorIdNames) {
		StringBuilder sb = new StringBuilder("{\"rowInfos\":[{\"overTime\":\"\",\"route\":{\"routeid\":\"" + routeId
				+ "\",\"routename\":\"" + routeName + "\"},\"seltedActors\":[");
		for (int i = 0; i < actorIdNames.length; i += 2) {
			sb.append(i > 0 ? "," : "").append("{\"orgId\":\"").append(actorIdNames[i]).append("\",\"orgName\":\"")
					.append(actorIdNames[i + 1]).append("\",\"orgType\":\"YG\"}");
		}
		return sb.append("]}]}").toString();
	}

	static final String NO_ROUTE = "{\"rowInfos\":[]}";

	static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	static int count(String sql, Object... args) {
		return WebApp.jdbc().queryForInt(sql, args);
	}

	/**
	 * The drafter opens a new document of the process from the start menu's address and saves it: the
	 * process starts and the draft is the drafter's pending item. Returns the page after the save.
	 */
	static Map<String, String> draft(WebApp.Browser b, String title) throws Exception {
		String form = b.get("/editBill.do?formcode=" + FORM + "&appType=" + APPTYPE + "&openSrc=NEW&processId=" + processId);
		assertEquals(form, 200, b.status);
		String resourceId = find(form, "name=\"resourceId\" value=\"(\\w+)\"");
		String page = b.post("/saveBill.do", "formcode", FORM, "todo", "add", "resourceId", resourceId, "openSrc", "NEW",
				"processId", processId, "appType", APPTYPE, "_TITLE", title, "WFRouteContainer", NO_ROUTE, "wf_opinion", "草拟",
				"ds1", "[{\"_flag\":\"1\",\"resourceid\":\"" + resourceId + "\",\"subject\":\"" + title + "\"}]");
		assertEquals(page, 200, b.status);
		Map<String, String> doc = new HashMap<String, String>();
		doc.put("resourceId", resourceId);
		doc.put("workitemId", str("SELECT workitemid FROM WFC_WfWorkitemn WHERE appid = ?", resourceId));
		doc.put("processInstanceId", str("SELECT processinstanceid FROM WFC_WfProcessInstance WHERE appid = ?", resourceId));
		doc.put("page", page);
		return doc;
	}

	/** The workflow parameters of the document's pending item of a user, as the lists link them. */
	static String params(Map<String, String> doc, String owner) {
		String workitemId = str("SELECT workitemid FROM WFC_WfWorkitemn WHERE processinstanceid = ? AND ownerid = ?",
				doc.get("processInstanceId"), owner);
		return "openSrc=DB&appType=" + APPTYPE + "&processId=" + processId + "&resourceId=" + doc.get("resourceId")
				+ "&processInstanceId=" + doc.get("processInstanceId") + "&workitemId=" + workitemId;
	}

	/** Submits the document from its pending item: the route choice and the opinion go with it. */
	static void submit(WebApp.Browser b, String params, String routes, String opinion) throws Exception {
		submit(b, params, routes, opinion, null);
	}

	static void submit(WebApp.Browser b, String params, String routes, String opinion, String title) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : params.split("&")) {
			p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		b.post("/submitBill.do", "formcode", FORM, "todo", "update", "resourceId", p.get("resourceId"), "openSrc", "DB",
				"processId", processId, "appType", APPTYPE, "workitemId", p.get("workitemId"), "processInstanceId",
				p.get("processInstanceId"), "WFRouteContainer", routes, "wf_opinion", opinion, "_TITLE",
				title == null ? str("SELECT title FROM WFC_WfProcessInstance WHERE processinstanceid = ?", p.get("processInstanceId")) : title);
		assertEquals(302, b.status);
		assertTrue(b.location, b.location.contains("/bpaf/work/to_next.jsp"));
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	// ------------------------------------------------------------------ the jobs

	/**
	 * The main run (job 5): drafted and saved, submitted to the approver, seen in the approver's
	 * pending list, sent back to the drafter, submitted again and finished by the approver.
	 */
	@Test
	public void documentThroughTheProcess() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "采购请示");
		assertTrue(doc.get("page"), doc.get("page").contains("当前环节"));
		assertEquals("LZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", doc.get("processInstanceId")));
		assertEquals("wk_alice", str("SELECT ownerid FROM WFC_WfWorkitemn WHERE workitemid = ?", doc.get("workitemId")));
		assertEquals("采购请示", str("SELECT subject FROM TWKDOC WHERE resourceid = ?", doc.get("resourceId")));

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String pending = bob.get("/workitem.do?openSrc=DB");
		assertTrue(pending, pending.contains("采购请示") && pending.contains("审批") && pending.contains("Alice"));

		String back = bob.get("/sendBack.do?" + params(doc, "wk_bob") + "&opinion=" + enc("金额不对"));
		assertTrue(back, back.contains("<success code=\"ok\""));
		assertFalse(bob.get("/workitem.do?openSrc=DB").contains("采购请示"));
		String again = alice.get("/workitem.do?openSrc=DB");
		assertTrue(again, again.contains("采购请示") && again.contains("拟稿"));

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "已改");
		submit(bob, params(doc, "wk_bob"), routes(toEnd, "同意"), "同意");
		assertEquals("JS", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", doc.get("processInstanceId")));
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ?", doc.get("processInstanceId")));
		String done = alice.get("/workitem.do?openSrc=YB");
		assertTrue(done, done.contains("采购请示") && done.contains("结束"));
	}
}
