package com.torbedex.bpaf.esb;

import static com.torbedex.bpaf.wfe.WfeAdminTest.count;
import static com.torbedex.bpaf.wfe.WfeAdminTest.definedProcess;
import static com.torbedex.bpaf.wfe.WfeAdminTest.enc;
import static com.torbedex.bpaf.wfe.WfeAdminTest.has;
import static com.torbedex.bpaf.wfe.WfeAdminTest.str;
import static org.junit.Assert.assertEquals;

import com.torbedex.bpaf.wfe.WfeAdminTest;
import com.torbedex.test.WebApp;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ESB notification settings through the running application, logged in as the administrator,
 * on processes of the workflow administration test's application type: urging and alert strategies per activity,
 * quick advice per process, report-to-leader settings, message templates and the send time window.
 */
public class EsbAdminTest {

	static final String SYSCODE = WfeAdminTest.SYSCODE;

	static WebApp.Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		WfeAdminTest.start();
		admin = WfeAdminTest.admin;
	}

	@Test
	public void adviceStrategies() throws Exception {
		String[] def = definedProcess("通知流程甲");
		String pid = def[0];
		has(admin.get("/editAdvice.do?activityId=" + def[1] + "&sysCode=" + SYSCODE + "&sysName=" + enc("统一用户管理")
				+ "&processId=" + pid + "&processName=" + enc("通知流程甲") + "&activityName=" + enc("通知流程甲-拟稿")),
				"name=\"todo\" value=\"create\"");

		// urging to two people and the handler of the first activity, one of the two left out; alerts every 2 hours
		String page = admin.post("/saveAdvice.do", "todo", "create", "sysCode", SYSCODE, "sysName", "统一用户管理",
				"processId", pid, "processName", "通知流程甲", "activeId", def[1], "activeName", "通知流程甲-拟稿", "strategy",
				"DEFAULT,EXECUTOR", "adviceMode", "SMS", "status", "SY", "message", "请及时处理", "alarmPerTime", "2",
				"overPerTime", "", "HIDDEN_YG_ID", "wfa_ann,wfa_ben", "HIDDEN_YG_NAME", "Ann,Ben", "HIDDEN_EXECUTOR_ID",
				def[1], "HIDDEN_EXECUTOR_NAME", "拟稿", "HIDDEN_EXCEPT_ID", "wfa_ben", "HIDDEN_EXCEPT_NAME", "Ben");
		has(page, "增加成功");
		String adviceId = str("SELECT adviceId FROM ESB_ADVICE WHERE activeId = ?", def[1]);
		has(page, "<input name=\"adviceId\" value=\"" + adviceId + "\"");
		assertEquals(120, count("SELECT alarmPerTime FROM ESB_ADVICE WHERE adviceId = ?", adviceId));
		assertEquals(0, count("SELECT overPerTime FROM ESB_ADVICE WHERE adviceId = ?", adviceId));
		assertEquals(def[1], str("SELECT activityId FROM ESB_ACTIVITY WHERE adviceId = ?", adviceId));
		assertEquals(2, count("SELECT COUNT(*) FROM ESB_ADPARTICIPANT WHERE adviceId = ? AND actorType = 'YG'", adviceId));
		assertEquals(1, count("SELECT COUNT(*) FROM ESB_ADPARTICIPANT WHERE adviceId = ? AND actorType = 'HD'", adviceId));
		assertEquals("Ben", str("SELECT actorName FROM ESB_NONADPARTICIPANT WHERE adviceId = ?", adviceId));

		String edit = admin.get("/editAdvice.do?flag=fromList&adviceId=" + adviceId);
		has(edit, "value=\"请及时处理\"");
		has(edit, "<td>YG</td><td>wfa_ann</td><td>Ann</td>");

		// an update replaces the participants
		page = admin.post("/saveAdvice.do", "todo", "update", "adviceId", adviceId, "sysCode", SYSCODE, "sysName",
				"统一用户管理", "processId", pid, "processName", "通知流程甲", "activeId", def[1], "activeName", "通知流程甲-拟稿",
				"strategy", "DEFAULT", "adviceMode", "MAIL", "status", "SY", "alarmPerTime", "", "overPerTime", "1.5",
				"HIDDEN_YG_ID", "wfa_ben", "HIDDEN_YG_NAME", "Ben");
		has(page, "修改成功");
		assertEquals("MAIL", str("SELECT adviceMode FROM ESB_ADVICE WHERE adviceId = ?", adviceId));
		assertEquals(90, count("SELECT overPerTime FROM ESB_ADVICE WHERE adviceId = ?", adviceId));
		assertEquals("wfa_ben", str("SELECT actorId FROM ESB_ADPARTICIPANT WHERE adviceId = ?", adviceId));
		assertEquals(1, count("SELECT COUNT(*) FROM ESB_ACTIVITY WHERE adviceId = ?", adviceId));

		// lists and trees
		has(admin.get("/listAdvice.do?syscode=" + SYSCODE + "&processId=" + pid), "通知流程甲-拟稿");
		has(admin.get("/getAdviceTree.do"), "id=&#034;" + pid + "&#034;");
		has(admin.get("/getProcessTree.do?processId=" + pid + "&sysCode=" + SYSCODE + "&sysName=x"), "通知流程甲-审核");
		has(admin.get("/getStrategyData.do?flag=EXECUTOR&processId=" + pid), "<item id=\"" + def[2] + "\" name=\"通知流程甲-审核\"/>");
		has(admin.get("/getNotAdviceProcesses.do?flag=process&sysCode=" + SYSCODE), "<item id=\"" + pid + "\" name=\"通知流程甲\"/>");

		has(admin.post("/delAdvice.do", "ids", adviceId), "删除成功");
		assertEquals(0, count("SELECT COUNT(*) FROM ESB_ADVICE WHERE adviceId = ?", adviceId));
		assertEquals(0, count("SELECT COUNT(*) FROM ESB_ADPARTICIPANT WHERE adviceId = ?", adviceId));
	}

	@Test
	public void quickAdvice() throws Exception {
		String[] def = definedProcess("通知流程乙");
		String pid = def[0];
		String tree = admin.get("/processGetProcessList.do?syscode=" + SYSCODE);
		has(tree, "id=&#034;" + WfeAdminTest.APPTYPE + "&#034;");
		has(tree, "id=&#034;" + pid + "&#034;");
		has(admin.get("/getActivitys.do?type=process&syscode=" + SYSCODE + "&id=" + pid), "<td>通知流程乙-审核</td><td>false</td>");

		String cfg = "{\"syscode\":\"" + SYSCODE + "\",\"sysname\":\"统一用户管理\",\"message\":\"快速配置\",\"mode\":\"SMS\","
				+ "\"state\":\"SY\",\"cfgtype\":\"APART\",\"actadvice\":[{\"isexist\":\"N\",\"adviceid\":\"\",\"activeid\":\""
				+ def[2] + "\",\"activename\":\"通知流程乙-审核\",\"processid\":\"" + pid + "\",\"processname\":\"通知流程乙\"}]}";
		assertEquals("配置成功", admin.post("/saveActAdivce.do", "quickcfg", cfg).trim());
		assertEquals("快速配置", str("SELECT message FROM ESB_ADVICE WHERE activeId = ?", def[2]));
		has(admin.get("/getActivitys.do?type=apptype&syscode=" + SYSCODE + "&id=" + WfeAdminTest.APPTYPE),
				"<td>通知流程乙-审核</td><td>true</td>");

		// all of the system stopped at once
		assertEquals("配置成功", admin.post("/saveActAdivce.do", "quickcfg", "{\"syscode\":\"" + SYSCODE
				+ "\",\"sysname\":\"\",\"message\":\"\",\"mode\":\"\",\"state\":\"TY\",\"cfgtype\":\"ALL\"}").trim());
		assertEquals("TY", str("SELECT status FROM ESB_ADVICE WHERE activeId = ?", def[2]));
	}

	static String leaders(String... ids) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < 3; i++) {
			sb.append(i > 0 ? "," : "").append("{\"leaderid\":\"").append(ids[i]).append("\",\"isownleader\":\"")
					.append(i == 0 ? "Y" : "N").append("\",\"leaderalarmtime\":\"").append(i == 0 ? "2" : "")
					.append("\",\"orglevel\":\"").append(i + 1).append("\",\"reportnum\":\"").append(i == 0 ? "3" : "")
					.append("\",\"stoptime\":\"\",\"userids\":\"").append(i == 0 ? "wfa_ann,wfa_ben" : "")
					.append("\",\"showorder\":").append(i).append("}");
		}
		return sb.append("]").toString();
	}

	@Test
	public void reportToLeader() throws Exception {
		String[] def = definedProcess("通知流程丙");
		String activity = def[2];
		String blank = admin.get("/getReportCfg.do?activeid=" + activity);
		assertEquals(3, blank.split("<tr><td>").length - 1);

		String json = "{\"reportmode\":\"SMS\",\"activeid\":\"" + activity + "\",\"status\":\"SY\",\"syscode\":\"" + SYSCODE
				+ "\",\"leaders\":" + leaders("x1", "x2", "x3") + "}";
		assertEquals("新增成功", admin.post("/modReportCfg.do", "reportCfgJsonStr", json).trim());
		String reportId = str("SELECT reportid FROM ESB_REPORT WHERE activeid = ?", activity);
		assertEquals(3, count("SELECT COUNT(*) FROM ESB_LEADER WHERE reportid = ?", reportId));
		// an activity without a strategy gets one (stopped) with the report
		assertEquals("TY", str("SELECT status FROM ESB_ADVICE WHERE activeId = ?", activity));
		has(admin.get("/getReportCfg.do?activeid=" + activity), "Ann,Ben,");

		String first = str("SELECT leaderid FROM ESB_LEADER WHERE reportid = ? AND showorder = 0", reportId);
		String second = str("SELECT leaderid FROM ESB_LEADER WHERE reportid = ? AND showorder = 1", reportId);
		String third = str("SELECT leaderid FROM ESB_LEADER WHERE reportid = ? AND showorder = 2", reportId);
		json = "{\"reportmode\":\"MAIL\",\"activeid\":\"" + activity + "\",\"status\":\"TY\",\"leaders\":"
				+ leaders(first, second, third) + "}";
		assertEquals("修改成功", admin.post("/modReportCfg.do", "reportCfgJsonStr", json).trim());
		assertEquals("MAIL", str("SELECT reportmode FROM ESB_REPORT WHERE reportid = ?", reportId));
		assertEquals(3, count("SELECT COUNT(*) FROM ESB_LEADER WHERE reportid = ?", reportId));
	}

	@Test
	public void messageTemplates() throws Exception {
		has(admin.get("/getContentConfigs.do"), "<td>OVER_HASTEN</td><td>超时通知</td>");
		String cfgs = "[{\"msgtype\":\"TODO\",\"mailcfg\":\"您有待办：{title}\",\"smscfg\":\"待办{title}\"},"
				+ "{\"msgtype\":\"DONE\",\"mailcfg\":\"已办结\",\"smscfg\":\"\"}]";
		assertEquals("{res:'suc'}", admin.post("/upDateContentConfigs.do", "cfgs", enc(cfgs)).trim());
		assertEquals("您有待办：{title}", str("SELECT cfgVal FROM ESB_CONTENTCFG WHERE cfgKey = 'TODO_MAILFORMAT'"));
		String page = admin.get("/getContentConfigs.do");
		has(page, "<td>TODO</td><td>待办通知</td><td>待办{title}</td><td>您有待办：{title}</td>");
		has(page, "&#034;mailcfg&#034;:&#034;您有待办：{title}&#034;"); // the form posts the templates back as they are
		// URL-encoded, as the save decodes them (posted plain, '+' was stored as a space and '%' answered a 500)
		has(page, "onsubmit=\"this.cfgs.value = encodeURIComponent(this.templates.value)\"");
	}

	@Test
	public void sendTimeWindow() throws Exception {
		admin.post("/setTimeRange.do", "cfgs", "{\"MIN_HOUR\":\"8\",\"MIN_MIN\":\"30\",\"MAX_HOUR\":\"18\",\"MAX_MIN\":\"0\"}");
		assertEquals("8", str("SELECT i.itemvalue FROM UMDICTITEM i, UMDICT d WHERE i.dictid = d.dictid AND d.dictcode = 'esbtimerange' AND i.itemcode = 'MIN_HOUR'"));
		admin.post("/setTimeRange.do", "cfgs", "{\"MIN_HOUR\":\"9\",\"MIN_MIN\":\"0\",\"MAX_HOUR\":\"17\",\"MAX_MIN\":\"30\"}");
		assertEquals(4, count("SELECT COUNT(*) FROM UMDICTITEM i, UMDICT d WHERE i.dictid = d.dictid AND d.dictcode = 'esbtimerange'"));
		String page = admin.get("/getTimeRange.do");
		has(page, "&#034;MIN_HOUR&#034;:&#034;9&#034;");
		has(page, "&#034;MAX_MIN&#034;:&#034;30&#034;");
	}

	/** The strategy data of a system lists its processes that have no advice yet. */
	@Test
	public void processesWithoutAdvice() throws Exception {
		String pid = definedProcess("通知流程丁")[0];
		has(admin.get("/getStrategyData.do?sysCode=" + SYSCODE), "<item id=\"" + pid + "\" name=\"通知流程丁\"/>");
		WebApp.jdbc().update("INSERT INTO ESB_ADVICE (adviceId, processId, sysCode, showOrder) VALUES ('AD46', ?, ?, 1)", new Object[] { pid, SYSCODE });
		String data = admin.get("/getStrategyData.do?sysCode=" + SYSCODE);
		WebApp.jdbc().update("DELETE FROM ESB_ADVICE WHERE adviceId = 'AD46'");
		admin.get("/deleteWfProcess.do?id=" + pid);
		assertEquals(data, -1, data.indexOf(pid));
	}
}
