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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The end user's workflow work through the running application: a two-step process (拟稿 by the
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
		type.setShoworder(Float.valueOf(1));
		urms().createApptype(type);

		WfeAdaptor wfe = wfe();
		WfProcess p = new WfProcess();
		p.setProcessname("请示审批");
		p.setApptype(APPTYPE);
		p.setSystemcode("URMS");
		p.setSystemname("统一用户管理");
		p.setFlowmap("wkflow.png");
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
		// as the route page makes them: the actors are not chosen on the route (NOASSIGN)
		r.setSelectorgtype("NOASSIGN");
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
		// the page's own todo (add for a new document): the save is checked against it
		String page = b.post("/saveBill.do", "formcode", FORM, "todo", find(form, "name=\"todo\" value=\"(\\w*)\""), "resourceId", resourceId, "openSrc", "NEW",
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
	 * The main run: drafted and saved, submitted to the approver, seen in the approver's
	 * pending list, sent back to the drafter, submitted again and finished by the approver, then listed by the
	 * efficiency analysis.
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
		String next = alice.get(alice.location);
		assertTrue(next, next.contains("提交成功") && next.contains("/workitem.do?openSrc=DB"));
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String pending = bob.get("/workitem.do?openSrc=DB");
		assertTrue(pending, pending.contains("采购请示") && pending.contains("审批") && pending.contains("Alice"));
		WebApp.jdbc().update("update UMSYSTEM set host = ? where syscode = 'URMS'", new Object[] { WebApp.url("") });
		com.torbedex.bpaf.cache.FixEhCacheManager.removeAll();
		String portlet = bob.get("/queryPendingMessage.do");
		assertTrue(portlet, portlet.contains("title=\"请示件\""));

		String back = bob.get("/sendBack.do?" + params(doc, "wk_bob") + "&opinion=" + enc("金额不对"));
		assertTrue(back, back.contains("<success code=\"ok\""));
		assertFalse(bob.get("/workitem.do?openSrc=DB").contains("采购请示"));
		String again = alice.get("/workitem.do?openSrc=DB");
		assertTrue(again, again.contains("采购请示") && again.contains("拟稿"));

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "已改");
		Thread.sleep(1000);
		submit(bob, params(doc, "wk_bob"), routes(toEnd, "同意"), "同意");
		assertEquals("JS", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", doc.get("processInstanceId")));
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ?", doc.get("processInstanceId")));
		String done = alice.get("/workitem.do?openSrc=YB");
		assertTrue(done, done.contains("采购请示") && done.contains("结束"));
		// the efficiency analysis of the process: the finished document's activity times, the averages, the Excel file
		WebApp.Browser admin = WebApp.admin();
		String rows = admin.get("/queryEffAnalysisData.do?processid=" + processId + "&start=0&limit=100");
		assertTrue(rows, rows.contains("{title:'采购请示'") && rows.contains("_" + approve + ":'"));
		assertTrue(admin.get("/getEffAnalysisDataStatistics.do?processid=" + processId).contains("{title:'平均时间',_"));
		admin.get("/exportEffAnalysisData.do?processid=" + processId);
		assertTrue(admin.bytes.length > 0);
	}

	/**
	 * The document page (the compiled form) of a pending item shows the workflow tags: the process and
	 * activity, the activity's note, the opinion box with the hidden workflow fields, the route panel, the
	 * to-read choice and the trace; a page of the other gdcn tags shows them for the same item.
	 */
	@Test
	public void documentPageTags() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "用章请示");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String bobParams = params(doc, "wk_bob");
		String workitemId = find(bobParams, "workitemId=(\\w+)");
		String page = bob.get("/editBill.do?formcode=" + FORM + "&" + bobParams);
		assertEquals(page, 200, bob.status);
		assertTrue(page, page.contains("当前流程：</font><font style='font-size:12px'>请示审批") && page.contains("当前环节：</font><font style='font-size:12px'>审批"));
		assertTrue(page, page.contains("请核对金额后审批"));
		assertTrue(page, page.contains("name='workitemId' value='" + workitemId + "'") && page.contains("id='wf_opinion'"));
		assertTrue(page, page.contains("id='DIV_RoutesView'") && page.contains("WFRouteContainer.show(true)"));
		assertTrue(page, page.contains("id='TABLE_toread'") && page.contains("/toread.do?fromSrc=DB&fromId=" + workitemId + "&"));
		assertTrue(page, page.contains("/processTraceView.do?") && page.contains("workitemId=" + workitemId));

		Files.write(new File(WebApp.webRoot(), "wktags.jsp").toPath(), ("<%@ page contentType=\"text/html; charset=UTF-8\" %>"
				+ "<%@ taglib uri=\"/WEB-INF/tld/gdcn.tld\" prefix=\"gdcn\" %>"
				+ "<gdcn:wfInfo /><table id=\"toolBar\"><tr></tr></table><gdcn:wfToolBar />"
				+ "<gdcn:iframe id=\"f1\" name=\"f1\" src=\"/processTraceView.do\" width=\"100%\" height=\"100\" />"
				+ "<gdcn:wfVerifyField appType=\"" + APPTYPE + "\" /><gdcn:verifyField appType=\"" + APPTYPE + "\" />"
				+ "<gdcn:toolBar menuCode=\"URMS_ADMIN\" /><gdcn:cssTool /><gdcn:layoutImage widths=\"10,20\" />"
				+ "<gdcn:wfAttach attachcode=\"a1\" />").getBytes(StandardCharsets.UTF_8));
		String tags = bob.get("/wktags.jsp?" + bobParams);
		assertEquals(tags, 200, bob.status);
		assertTrue(tags, tags.contains("name='openSrc' value='DB'"));
		// the approver's activity allows sendBack but not withdraw; the flow map button is not the engine's to allow
		assertTrue(tags, tags.contains("_newCell.name='sendBack'") && tags.contains("_newCell.name='flowmap'"));
		assertFalse(tags, tags.contains("_newCell.name='withdraw'"));
		assertTrue(tags, tags.contains("<iframe src='/processTraceView.do?a=a") && tags.contains("workitemId=" + workitemId));
		assertTrue(tags, tags.contains("Validator.add({name:'wf_opinion'") && tags.contains("id=\"toolBar\""));
		assertTrue(tags, tags.contains("class=\"imgul\"") && tags.contains("id='fileupLoadTable_a1'"));
		// the attachment buttons call the workflow script of the document pages, which posts to the attachment actions
		assertTrue(tags, tags.contains("onclick=\"uploadFileByExt('") && tags.contains("name='attach_a1'"));
		String js = bob.get("/bpaf/js/wf/workflow.js");
		assertTrue(js, js.contains("function uploadFileByExt(") && js.contains("function batchUploadFiles(")
				&& js.contains("var fileUploadClass = {") && js.contains("delFile: function(")
				&& js.contains("'/uploadAttach.do'") && js.contains("'/delAttach.do?attachid='"));
	}

	/**
	 * The to-do lists of the approver (pending, its portlet, the frames and the groups), the drafter's done
	 * list, the to-read and sent lists, the items delegated to another, and deleting the draft's temp info.
	 */
	@Test
	public void todoLists() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "出差请示");
		String aliceItem = doc.get("workitemId");
		File temp = new File(WebApp.webRoot(), "WF_Temp_Path/wk_alice(wk_alice)/" + aliceItem + ".xml");
		assertTrue(temp.isFile());
		String info = alice.get("/delWfTempInfo.do?ids=");
		assertTrue(info, info.contains(aliceItem + ".xml"));
		alice.get("/delWfTempInfo.do?ids=" + aliceItem + ".xml");
		assertFalse(temp.exists());

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String pending = bob.get("/workitem.do?openSrc=DB");
		assertTrue(pending, pending.contains(">标题</td>") && pending.contains(">到达时间</td>") && pending.contains("出差请示"));
		String portlet = bob.get("/work.do?openSrc=DB");
		assertTrue(portlet, portlet.contains("出差请示") && portlet.contains("审批"));
		String frames = bob.get("/workitemTop.do?openSrc=DB");
		assertTrue(frames, frames.contains("/workitemTree.do?openSrc=DB") && frames.contains("/workitem.do?openSrc=DB"));
		String groups = bob.get("/workitemTree.do?openSrc=DB");
		int n = count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE ownerid = 'wk_bob' AND apptype = ?", APPTYPE);
		assertTrue(groups, groups.contains("统一用户管理 / 请示件 (" + n + ")"));
		String done = alice.get("/workitem.do?openSrc=YB");
		assertTrue(done, done.contains(">本人处理时间</td>") && done.contains("出差请示"));

		String bobParams = params(doc, "wk_bob");
		String sent = bob.get("/toread.do?" + bobParams + "&fromSrc=DB&fromId=" + find(bobParams, "workitemId=(\\w+)") + "&org=wk_carol&urgency=1");
		assertTrue(sent, sent.contains("<success code=\"ok\""));
		String toRead = WebApp.login("wk_carol", PASSWORD).get("/workitem.do?openSrc=CY");
		assertTrue(toRead, toRead.contains("出差请示") && toRead.contains("紧急") && toRead.contains("待阅"));
		String sendList = bob.get("/workitem.do?openSrc=CS");
		assertTrue(sendList, sendList.contains("出差请示") && sendList.contains("Carol"));

		com.torbedex.wfengine.definition.model.WfAccredit grant = new com.torbedex.wfengine.definition.model.WfAccredit();
		grant.setGrantorid("wk_bob");
		grant.setGrantorname("Bob");
		grant.setAcceptorid("wk_carol");
		grant.setAcceptorname("Carol");
		grant.setApptype(APPTYPE);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, -1);
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DATE, 1);
		grant.setGrantdate(from);
		grant.setRecededate(to);
		grant.setIsstartup("Y");
		wfe().createWfAccredit(grant);
		String delegated = WebApp.login("wk_carol", PASSWORD).get("/workitem.do?openSrc=SQ");
		assertTrue(delegated, delegated.contains("出差请示") && delegated.contains("isLogon=Y"));

		// work/wfwork.xml names another page for the pending list
		File config = new File(WebApp.webRoot(), "WEB-INF/classes/work/wfwork.xml");
		byte[] shipped = Files.readAllBytes(config.toPath());
		try {
			Files.write(config.toPath(), new String(shipped, StandardCharsets.UTF_8).replace("<action path=\"/pend\" name=\"pend\" title=\"$sysName待办\" system=\"\" pageIndex=\"1\" pageSize=\"20\" />",
					"<action path=\"/pend\" name=\"pend\" title=\"$sysName待办\" system=\"\" pageIndex=\"1\" pageSize=\"20\"><forward name=\"workitem_content\" path=\"/bpaf/work/work_pend.jsp\" /></action>").getBytes(StandardCharsets.UTF_8));
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
			String other = bob.get("/workitem.do?openSrc=DB");
			assertTrue(other, other.contains("出差请示") && other.contains("条</p>") && !other.contains("<h1>待办</h1>"));
		} finally {
			Files.write(config.toPath(), shipped);
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
		}
	}

	/** The processes the user can start, as the menu page and as the menu of an application type. */
	@Test
	public void startMenu() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		String menu = alice.get("/workTop.do");
		assertTrue(menu, menu.contains("请示审批") && menu.contains("/editBill.do?formcode=" + FORM + "&amp;appType=" + APPTYPE
				+ "&amp;openSrc=NEW&amp;processId=" + processId));
		String sub = alice.get("/subMenuView.do?openSrc=NEW&appType=" + APPTYPE);
		assertTrue(sub, sub.contains("<process id=\"" + processId + "\" name=\"请示审批\" url=\"/editBill.do?formcode=" + FORM
				+ "&amp;appType=" + APPTYPE + "&amp;openSrc=NEW&amp;processId=" + processId + "\" />"));
		assertTrue(alice.get("/subMenuView.do?openSrc=NEW&appType=NOSUCH").contains("<error code=\"1\""));
	}

	/** The user's reminders. */
	@Test
	public void reminders() throws Exception {
		UmMessage m = new UmMessage();
		m.setOwnerid("wk_carol");
		m.setOwnername("Carol");
		m.setOwnertype("YG");
		m.setSenderid("wk_alice");
		m.setSendername("Alice");
		m.setTitle("会议通知");
		m.setMemo("周五开会");
		m.setLinkurl("/workitem.do?openSrc=DB");
		m.setIsread("N");
		m.setStatus("new");
		m.setCreatedate(Calendar.getInstance());
		urms().createMessage(m);
		String page = WebApp.login("wk_carol", PASSWORD).get("/message.do");
		assertTrue(page, page.contains("会议通知") && page.contains("周五开会") && page.contains("Alice") && page.contains("/workitem.do?openSrc=DB"));
	}

	/**
	 * The advanced query of the pending items: the application types to choose from, the query by
	 * condition (kept for the list when asked), the systems of the user and the query of an application type
	 * over its business table (an error, not an empty list, over a column the table lacks).
	 */
	@Test
	public void advancedQuery() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "培训请示");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String select = bob.get("/queryApptypeSelect.do?openSrc=DB");
		assertTrue(select, select.contains("<option value='" + APPTYPE + "' >请示件</option>") && select.contains("/loadWfQuery.do?appType=&amp;status=DB"));

		String found = bob.post("/queryWorkitem.do", "fromquery", "true", "openSrc", "DB", "querytype", "DB", "title", "培训", "savecond", "true");
		assertTrue(found, found.contains("培训请示") && found.contains(">标题</td>"));
		assertFalse(found, found.contains("出差请示"));
		// the condition is kept: the pending list shows what it finds
		String list = bob.get("/workitem.do?openSrc=DB");
		assertTrue(list, list.contains("培训请示") && list.contains("待办查询"));
		bob.post("/queryWorkitem.do", "fromquery", "true", "openSrc", "DB", "querytype", "DB", "title", "培训");
		assertFalse(bob.get("/workitem.do?openSrc=DB").contains("待办查询"));
		String year = bob.get("/workitem.do?openSrc=DB&ytime=" + Calendar.getInstance().get(Calendar.YEAR));
		assertTrue(year, year.contains("培训请示") && year.contains("待办查询"));
		bob.post("/queryWorkitem.do", "fromquery", "true", "openSrc", "DB", "querytype", "DB");
		assertTrue(bob.get("/getViewSysOfUser.do").trim().startsWith("["));
		assertTrue(bob.get("/bpaf/work/work_queryform.jsp?querytype=YB").contains("name=\"doactivity\""));

		Files.write(new File(WebApp.webRoot(), "WEB-INF/classes/work/wfquery.xml").toPath(), ("<root><query apptype=\"" + APPTYPE
				+ "\" tablename=\"TWKDOC\" primarykey=\"resourceid\" databasetype=\"sqlserver\">"
				+ "<field column=\"subject\" aliasname=\"事由\" type=\"text\" number=\"1\" /></query></root>").getBytes(StandardCharsets.UTF_8));
		String form = bob.get("/loadWfQuery.do?appType=" + APPTYPE + "&status=DB");
		assertTrue(form, form.contains("事由") && form.contains("<input name=\"subject\"") && form.contains("/bpaf/js/query/query.js"));
		String rows = bob.get("/loadWfQuery.do?appType=" + APPTYPE + "&status=DB&query=true&subject=" + enc("培训"));
		assertTrue(rows, rows.contains("培训请示") && rows.contains("workitemId="));
		assertFalse(rows, rows.contains("出差请示"));
		// a query over a column the table lacks fails, and is not shown as an empty list
		Files.write(new File(WebApp.webRoot(), "WEB-INF/classes/work/wfquery.xml").toPath(), ("<root><query apptype=\"" + APPTYPE
				+ "\" tablename=\"TWKDOC\" primarykey=\"resourceid\" databasetype=\"sqlserver\">"
				+ "<field column=\"topic\" aliasname=\"主题\" type=\"text\" number=\"1\" /></query></root>").getBytes(StandardCharsets.UTF_8));
		bob.get("/loadWfQuery.do?appType=" + APPTYPE + "&status=DB&query=true&topic=" + enc("培训"));
		assertEquals(500, bob.status);
	}

	/**
	 * The operations on an open document: the routes, lately chosen actors, addresses, next item,
	 * common opinion, trace, to-read and reading, assign, change of handler, assist, jump, going back,
	 * sending to the drafter, withdrawing and aborting, each answered with the code of work/wfoperation.xml;
	 * the to-read item of the aborted document still offers 阅知.
	 */
	@Test
	public void documentOperations() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		WebApp.Browser carol = WebApp.login("wk_carol", PASSWORD);
		Map<String, String> doc = draft(alice, "维修请示");
		String pid = doc.get("processInstanceId");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		String b = params(doc, "wk_bob");

		String routes = bob.get("/routesView.do?" + b);
		assertTrue(routes, routes.contains("WFRouteContainer.addRow(row);") && routes.contains("\"routeid\":\"" + toEnd + "\""));
		String picker = bob.get("/getForRun.do?routeId=" + toApprove + "&processInstanceId=" + pid);
		assertTrue(picker, picker.contains("orgId=\"wk_bob\" orgName=\"Bob\" parentId=\"10000000000000000000000000000001,WK\""));
		String lately = alice.get("/latelyActors.do?openSrc=NEW&processId=" + processId + "&activityId=" + draft + "&routeId=" + toApprove);
		assertTrue(lately, lately.contains("{orgId:'wk_bob',orgName:'Bob',orgType:'YG'}"));
		assertTrue(bob.get("/getWorkitemURL.do?" + b).contains("<data url=\"/editBill.do?formcode=" + FORM + "&amp;appType=" + APPTYPE + "\" />"));
		String next = bob.get("/getNextWorkitem.do?appType=" + APPTYPE);
		assertTrue(next, next.contains("\"workitemId\":\""));
		assertTrue(bob.get("/getFlowMapURL.do?" + b).contains("/wfe/flowmap/URMS/wkflow.png"));
		assertTrue(bob.get("/addCommonOpinion.do?" + b + "&opinion=" + enc("同意报销")).contains("增加意见成功"));
		assertTrue(bob.get("/addCommonOpinion.do?" + b + "&opinion=" + enc("同意报销")).contains("意见已经存在"));
		String trace = bob.get("/processTraceView.do?" + b);
		assertTrue(trace, trace.contains("拟稿") && trace.contains("(提交)->审批(Bob)") && trace.contains("未处理"));

		String bobItem = find(b, "workitemId=(\\w+)");
		assertTrue(bob.get("/toread.do?" + b + "&fromSrc=DB&fromId=" + bobItem + "&org=wk_carol&urgency=0").contains("<success code=\"ok\""));
		String toReadId = str("SELECT toreadid FROM WFC_Wftoread WHERE processinstanceid = ? AND ownerid = 'wk_carol'", pid);
		assertTrue(carol.get("/reading.do?openSrc=CY&toReadId=" + toReadId + "&readMsg=" + enc("已阅知")).contains("<success code=\"ok\""));
		assertEquals("Y", str("SELECT isread FROM WFC_Wftoread WHERE toreadid = ?", toReadId));
		String readView = carol.get("/docToreadView.do?openSrc=CY&toReadId=" + toReadId + "&resourceId=" + doc.get("resourceId"));
		assertTrue(readView, readView.contains("Carol") && readView.contains("已阅") && readView.contains("已阅知"));

		assertTrue(bob.get("/assign.do?" + b + "&org=wk_carol").contains("<success code=\"ok\" desc=\"改派成功\""));
		assertTrue(bob.get("/assign.do?" + b).contains("<error code=\"1\""));
		String c = params(doc, "wk_carol");
		assertTrue(carol.get("/alterOperator.do?" + c + "&org=wk_bob").contains("<success code=\"ok\""));
		b = params(doc, "wk_bob");
		assertTrue(bob.get("/assist.do?" + b + "&org=wk_carol&synFlag=0").contains("<success code=\"ok\""));
		submit(carol, params(doc, "wk_carol"), NO_ROUTE, "内审意见");
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ? AND ownerid = 'wk_carol'", pid));

		assertTrue(bob.get("/jump.do?" + b + "&toActivityId=" + draft + "&org=wk_alice").contains("<success code=\"ok\""));
		assertEquals(draft, str("SELECT activityid FROM WFC_WfWorkitemn WHERE processinstanceid = ? AND ownerid = 'wk_alice'", pid));
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "再审");
		assertTrue(bob.get("/sendBack.do?" + params(doc, "wk_bob")).contains("<success code=\"ok\""));
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "再审");
		assertTrue(bob.get("/toCreator.do?" + params(doc, "wk_bob")).contains("<success code=\"ok\""));
		assertTrue(alice.get("/processTraceView.do?" + params(doc, "wk_alice")).contains("(驳回拟稿人)->拟稿(Alice)"));
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "再审");
		assertTrue(bob.get("/sendDone.do?" + params(doc, "wk_bob") + "&toActivityId=" + draft + "&org=wk_alice").contains("<success code=\"ok\""));
		assertTrue(bob.get("/clone.do?" + params(doc, "wk_alice")).contains("<success code=\"ok\""));

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "再审");
		String doneItem = str("SELECT workitemid FROM WFC_WfWorkitemo WHERE processinstanceid = ? AND ownerid = 'wk_alice' AND lately = 1", pid);
		String back = alice.get("/withdraw.do?openSrc=YB&processInstanceId=" + pid + "&workitemId=" + doneItem);
		assertTrue(back, back.contains("<success code=\"ok\""));
		assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ? AND ownerid = 'wk_bob'", pid));
		assertTrue(alice.get("/abortProcess.do?" + params(doc, "wk_alice")).contains("<success code=\"ok\" desc=\"流程已作废\""));
		assertEquals("ZZ", str("SELECT status FROM WFC_WfProcessInstance WHERE processinstanceid = ?", pid));
		// the to-read item of the ended process, opened from the to-read list, still offers 阅知
		String toRead = carol.get("/editBill.do?formcode=" + FORM + "&appType=" + APPTYPE + "&openSrc=CY&toReadId=" + toReadId
				+ "&processInstanceId=" + pid + "&resourceId=" + doc.get("resourceId"));
		assertTrue(toRead, toRead.contains("_newCell.name='reading'"));
	}

	/**
	 * The trace of a document taken back by its drafter (收回重处理), jumped by the approver (跳转) and finished
	 * (the step to the end, along the route to the end saved from its edit page as shown) shows each step.
	 */
	@Test
	public void processTrace() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		WebApp.Browser carol = WebApp.login("wk_carol", PASSWORD);
		Map<String, String> doc = draft(alice, "差旅请示");
		String pid = doc.get("processInstanceId");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		String done = str("SELECT workitemid FROM WFC_WfWorkitemo WHERE processinstanceid = ? AND ownerid = 'wk_alice'", pid);
		assertTrue(alice.get("/withdraw.do?openSrc=YB&processInstanceId=" + pid + "&workitemId=" + done).contains("<success code=\"ok\""));
		String trace = alice.get("/processTraceView.do?" + params(doc, "wk_alice"));
		assertTrue(trace, trace.contains("(提交)->审批(Bob)") && trace.contains("拟稿(Alice)<-(收回重处理)"));

		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "再审");
		// the approver takes back what he sent back (an activity reached along a route): the trace shows it and his item again
		assertTrue(bob.get("/sendBack.do?" + params(doc, "wk_bob")).contains("<success code=\"ok\""));
		done = str("SELECT workitemid FROM WFC_WfWorkitemo WHERE processinstanceid = ? AND ownerid = 'wk_bob'", pid);
		assertTrue(bob.get("/withdraw.do?openSrc=YB&processInstanceId=" + pid + "&workitemId=" + done).contains("<success code=\"ok\""));
		assertTrue(bob.get("/processTraceView.do?" + params(doc, "wk_bob")).contains("审批(Bob)<-(收回重处理)"));
		assertTrue(bob.get("/jump.do?" + params(doc, "wk_bob") + "&toActivityId=" + approve + "&org=wk_carol").contains("<success code=\"ok\""));
		// the edit page shows the from-activity as the route's to-activity, and the save stores it
		WebApp.Browser admin = WebApp.admin();
		String edit = admin.get("/editWfRoute.do?todo=update&routeid=" + toEnd + "&fromprocessid=" + processId + "&fromactivityid="
				+ approve + "&toprocessid=" + processId);
		Matcher field = Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(edit);
		List<String> form = new ArrayList<String>();
		while (field.find()) {
			form.add(field.group(1));
			form.add(field.group(2));
		}
		admin.post("/saveWfRoute.do", form.toArray(new String[0]));
		assertEquals(approve, str("SELECT toactivityid FROM WFROUTE WHERE routeid = ?", toEnd));
		submit(carol, params(doc, "wk_carol"), routes(toEnd, "同意"), "同意");
		trace = alice.get("/processTraceView.do?openSrc=YB&appType=" + APPTYPE + "&processInstanceId=" + pid + "&resourceId=" + doc.get("resourceId"));
		assertTrue(trace, trace.contains("拟稿(Alice)<-(收回重处理)") && trace.contains("(跳转)->审批(Carol)")
				&& trace.contains("(提交)->结束(Carol)"));
	}

	/**
	 * A submit along an unknown route, or along a route that does not leave the item's activity, is refused before
	 * anything changes: the item stays pending and nobody else gets one.
	 */
	@Test
	public void refusedSubmit() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "报废请示");
		String[][] wrong = { { "NOSUCHROUTE", "送审批" }, { toEnd, "同意" } };
		for (String[] route : wrong) {
			alice.post("/submitBill.do", "formcode", FORM, "todo", "update", "resourceId", doc.get("resourceId"), "openSrc", "DB",
					"processId", processId, "appType", APPTYPE, "workitemId", doc.get("workitemId"), "processInstanceId",
					doc.get("processInstanceId"), "WFRouteContainer", routes(route[0], route[1], "wk_bob", "Bob"), "wf_opinion", "送",
					"_TITLE", "报废请示");
			assertEquals(route[0], 500, alice.status);
			assertEquals(1, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE workitemid = ? AND ownerid = 'wk_alice'", doc.get("workitemId")));
			assertEquals(1, count("SELECT COUNT(*) FROM WFC_WfWorkitemn WHERE processinstanceid = ?", doc.get("processInstanceId")));
			assertEquals(0, count("SELECT COUNT(*) FROM WFC_WfWorkitemo WHERE processinstanceid = ?", doc.get("processInstanceId")));
		}
	}

	/** The columns of the done list, saved and shown in the list once the settings cache is cleared. */
	@Test
	public void columnSettings() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		String list = alice.get("/listWorkItemCfgs.do?status=YB");
		assertTrue(list, list.contains("本人处理时间") && list.contains("历时(分钟)"));
		String cfgs = "[{\"wkcfgid\":\"WKCFG1\",\"fieldname\":\"title\",\"fieldtype\":\"0\",\"title\":\"文件标题\",\"islink\":\"Y\",\"isshow\":\"Y\",\"sort\":\"N\",\"orderby\":\"b.title\",\"status\":\"YB\",\"translate\":\"\"},"
				+ "{\"wkcfgid\":\"WKCFG2\",\"fieldname\":\"duration\",\"fieldtype\":\"0\",\"title\":\"历时\",\"islink\":\"N\",\"isshow\":\"Y\",\"sort\":\"N\",\"orderby\":\"c.duration\",\"status\":\"YB\",\"translate\":\"com.torbedex.bpaf.work.translate.impl.WkMinuteTranslate\"}]";
		try {
			assertEquals("suc", alice.post("/saveWorkItemCfg.do", "status", "YB", "cfgs", cfgs).trim());
			list = alice.get("/listWorkItemCfgs.do?status=YB");
			assertTrue(list, list.contains("文件标题") && !list.contains("本人处理时间"));
			assertEquals(2, count("SELECT COUNT(*) FROM UMWORKITEMCFG WHERE status = 'YB'"));

			Map<String, String> doc = draft(alice, "接待请示");
			submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
			String done = alice.get("/workitem.do?openSrc=YB");
			assertTrue(done, done.contains(">文件标题</td>") && done.contains(">历时</td>") && done.contains("分钟") && done.contains("接待请示"));
		} finally {
			urms().deleteWorkItemCfgs("YB");
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
		}
	}

	/** The workflow developer console on a pending item: the tree, the objects, the memo and a lookup. */
	@Test
	public void developerConsole() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "调试请示");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String b = params(doc, "wk_bob");
		String tree = bob.get("/developTree.do?" + b);
		assertTrue(tree, tree.contains("_tree.addNode({index:'0_CurrentWFWebHelper',text:'流程状态'") && tree.contains("text:'同意'"));
		String init = bob.get("/developContent.do?code=init&" + b);
		assertTrue(init, init.contains("流程调试") && init.contains("请示审批") && init.contains("审批") && init.contains("Bob"));
		String process = bob.get("/developContent.do?code=CurrentProcess&" + b);
		assertTrue(process, process.contains("流程对象") && process.contains(processId) && process.contains("首环节ID"));
		String item = bob.get("/developContent.do?code=CurrentWorkitem&" + b);
		assertTrue(item, item.contains("工作消息对象") && item.contains("Alice"));
		assertTrue(bob.get("/developMemo.do?code=CurrentProcessInstance&" + b).contains("getCurrentProcessInstance()"));
		String found = bob.get("/developSearch.do?method=findWfProcessById&id=" + processId);
		assertTrue(found, found.contains("请示审批"));
	}

	/**
	 * The to-read items found by the query of an application type link the item's own process instance (the
	 * query's duplicated to-read id column no longer shifts the columns after it), also once read with an opinion.
	 */
	@Test
	public void toReadQuery() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "装修请示");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		String b = params(doc, "wk_bob");
		assertTrue(bob.get("/toread.do?" + b + "&fromSrc=DB&fromId=" + find(b, "workitemId=(\\w+)") + "&org=wk_carol&urgency=0").contains("<success code=\"ok\""));
		Files.write(new File(WebApp.webRoot(), "WEB-INF/classes/work/wfquery.xml").toPath(), ("<root><query apptype=\"" + APPTYPE
				+ "\" tablename=\"TWKDOC\" primarykey=\"resourceid\" databasetype=\"sqlserver\">"
				+ "<field column=\"subject\" aliasname=\"事由\" type=\"text\" number=\"1\" /></query></root>").getBytes(StandardCharsets.UTF_8));
		WebApp.Browser carol = WebApp.login("wk_carol", PASSWORD);
		String toReadId = str("SELECT toreadid FROM WFC_Wftoread WHERE processinstanceid = ? AND ownerid = 'wk_carol'", doc.get("processInstanceId"));
		assertTrue(carol.get("/reading.do?openSrc=CY&toReadId=" + toReadId + "&readMsg=" + enc("已阅")).contains("<success code=\"ok\""));
		String rows = carol.get("/loadWfQuery.do?appType=" + APPTYPE + "&status=CY&query=true&subject=" + enc("装修"));
		assertTrue(rows, rows.contains("装修请示") && rows.contains("processInstanceId=" + doc.get("processInstanceId") + "&amp;"));
	}

	/**
	 * The work-item centre lists a document that has no title with the others, and a send-back that the engine
	 * refuses (the first activity) answers only "Exception".
	 */
	@Test
	public void workItemCentre() throws Exception {
		WfeAdaptor wfe = wfe();
		WfProcess p = new WfProcess();
		p.setProcessname("无题流程");
		p.setApptype(APPTYPE);
		p.setSystemcode("URMS");
		p.setSystemname("统一用户管理");
		p.setCorpid("10000000000000000000000000000001");
		p = wfe.createWfProcess(p);
		WfActivity a = new WfActivity();
		a.setProcessid(p.getProcessid());
		a.setActivityname("登记");
		a.setApptype(APPTYPE);
		a.setShoworder(new Integer(1));
		p.setFirstactivityid(wfe.createWfActivity(a).getActivityid());
		wfe.updateWfProcess(p);
		com.torbedex.wfengine.client.model.Org alice = new com.torbedex.wfengine.client.model.Org();
		alice.setOrgid("wk_alice");
		alice.setOrgname("Alice");
		alice.setOrgtype("YG");
		String titled = wfe.startup("WK-CTR-1", p.getProcessid(), "有题文件", alice, new HashMap());
		String untitled = wfe.startup("WK-CTR-2", p.getProcessid(), null, alice, new HashMap());

		WebApp.Browser b = WebApp.login("wk_alice", PASSWORD);
		String grid = b.post("/listItems.do", "corpId", "10000000000000000000000000000001", "processId", p.getProcessid(), "appType", "",
				"activityId", "", "creatorId", "", "executorId", "", "title", "", "status", "DB", "limit", "10", "start", "0", "issuspend", "");
		assertEquals(grid, 200, b.status);
		assertTrue(grid, grid.contains("totalrecord:2,") && grid.contains("workitemid:\"" + titled + "\"")
				&& grid.contains("workitemid:\"" + untitled + "\"") && grid.contains("_title:\"有题文件\""));
		assertEquals("Exception", b.post("/recedeDB.do", "workitemId", untitled, "opinion", "退回").trim());
	}

	/**
	 * The traces show the opinions as text (an opinion with "&" stays a well-formed part of the XML answer),
	 * and the trace of the process-serve page puts an assisting handler's opinion in the opinion column.
	 */
	@Test
	public void opinionsInTheTraces() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		WebApp.Browser bob = WebApp.login("wk_bob", PASSWORD);
		WebApp.Browser carol = WebApp.login("wk_carol", PASSWORD);
		Map<String, String> doc = draft(alice, "刻章请示");
		String pid = doc.get("processInstanceId");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批&盖章");
		String b = params(doc, "wk_bob");
		assertTrue(bob.get("/assist.do?" + b + "&org=wk_carol&synFlag=0").contains("<success code=\"ok\""));
		submit(carol, params(doc, "wk_carol"), NO_ROUTE, "内审&意见");
		String trace = bob.get("/processTraceView.do?" + b);
		assertTrue(trace, trace.contains("请审批&amp;盖章") && !trace.contains("请审批&盖章"));
		String serve = bob.get("/getProcessmessageServe.do?processinstanceid=" + pid);
		assertTrue(serve, serve.contains(" 已审核</td><td class='FormListTableBody'>%====%</td><td class='FormListTableBody'>内审&amp;意见</td></tr>"));

		assertTrue(bob.get("/toread.do?" + b + "&fromSrc=DB&fromId=" + find(b, "workitemId=(\\w+)") + "&org=wk_carol&urgency=0").contains("<success code=\"ok\""));
		String toReadId = str("SELECT toreadid FROM WFC_Wftoread WHERE processinstanceid = ? AND ownerid = 'wk_carol'", pid);
		assertTrue(carol.get("/reading.do?openSrc=CY&toReadId=" + toReadId + "&readMsg=" + enc("R&D已阅")).contains("<success code=\"ok\""));
		String readView = carol.get("/docToreadView.do?openSrc=CY&toReadId=" + toReadId + "&resourceId=" + doc.get("resourceId"));
		assertTrue(readView, readView.contains("R&amp;D已阅"));
	}

	/** The process-serve lookups answer without the application type, and for an activity that does not exist. */
	@Test
	public void processServeLookups() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		assertTrue(alice.get("/findAppdocAddressXml.do").contains("<value>NONE</value>"));
		String operators = alice.get("/getActivityOperatorsHtml.do?activityid=NOSUCH");
		assertEquals(operators, 200, alice.status);
		assertTrue(operators, operators.contains("id='operatemode' value=''"));
	}

	/** The other trace page shows the status (handler, time, 未处理) of a draft not yet submitted. */
	@Test
	public void plainTraceView() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "借车请示");
		String trace = alice.get("/processTraceView_1.do?" + params(doc, "wk_alice"));
		assertTrue(trace, trace.contains("拟稿") && trace.contains("未处理"));
	}

	/**
	 * The query by drafter finds the items of the chosen drafter only, not those of a drafter whose id is part
	 * of the chosen one's.
	 */
	@Test
	public void queryByDrafter() throws Exception {
		addUser("wk_ali", "Ali");
		WebApp.Browser ali = WebApp.login("wk_ali", PASSWORD);
		Map<String, String> other = draft(ali, "核价请示");
		submit(ali, params(other, "wk_ali"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "核量请示");
		submit(alice, params(doc, "wk_alice"), routes(toApprove, "送审批", "wk_bob", "Bob"), "请审批");
		String found = WebApp.login("wk_bob", PASSWORD).post("/queryWorkitem.do", "fromquery", "true", "openSrc", "DB", "querytype", "DB",
				"ownerid", "wk_alice", "title", "核");
		assertTrue(found, found.contains("核量请示"));
		assertFalse(found, found.contains("核价请示"));
	}

	/** The portlet of the to-do list shows its page also where work/wfwork.xml has no entry for /work. */
	@Test
	public void portletWithoutItsSettings() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		File config = new File(WebApp.webRoot(), "WEB-INF/classes/work/wfwork.xml");
		byte[] shipped = Files.readAllBytes(config.toPath());
		try {
			String xml = new String(shipped, StandardCharsets.UTF_8);
			Files.write(config.toPath(), (xml.substring(0, xml.indexOf("<action path=\"/work\""))
					+ xml.substring(xml.indexOf("</action>", xml.indexOf("<action path=\"/work\"")) + "</action>".length())).getBytes(StandardCharsets.UTF_8));
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
			String portlet = alice.get("/work.do?openSrc=DB");
			assertTrue(portlet, portlet.contains("<th>标题</th>") && portlet.contains("条</p>"));
		} finally {
			Files.write(config.toPath(), shipped);
			WebApp.admin().post("/clearCache.do", "cacheFlag", "all");
		}
	}

	/** The work items of a process instance at an activity, of an owner and a status, through the workflow adaptor. */
	@Test
	public void workitemsOfActivity() throws Exception {
		WebApp.Browser alice = WebApp.login("wk_alice", PASSWORD);
		Map<String, String> doc = draft(alice, "用章请示");
		Object[] items = wfe().queryWorkitems(doc.get("processInstanceId"), draft, "wk_alice", "DB").getPageList();
		assertEquals(1, items.length);
		assertEquals(doc.get("workitemId"), ((com.torbedex.wfengine.process.model.WfWorkitem) items[0]).getWorkitemid());
		assertEquals(0, wfe().queryWorkitems(doc.get("processInstanceId"), approve, "wk_alice", "DB").getPageList().length);
	}
}
