package com.torbedex.bpaf.urms;

import static com.torbedex.bpaf.urms.UrmsAdminTest.count;
import static com.torbedex.bpaf.urms.UrmsAdminTest.row;
import static com.torbedex.bpaf.urms.UrmsAdminTest.upload;
import static com.torbedex.bpaf.urms.UrmsAdminTest.workbook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.test.WebApp;

/**
 * The jobs of the user-rights administration, part 2 (organisations, users, roles, rights, logs,
 * personal pages, supervision, workflow statistics, pickers), through the running application as the
 * administrator, on organisations, users and roles of their own (ids and codes starting with u2/U2).
 */
public class UrmsAdmin2Test {
	/** The seeded root organisation. */
	static final String ROOT = "10000000000000000000000000000001";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	/**
	 * Organisation tree: a department created under the root, its code check, an Excel import of
	 * organisations and users (initial password USER_INIT_PASS for those without one, a bad row of each), a user
	 * of the import logging in, the tree XML, the search, the export, the order, the user's own organisations,
	 * and the delete, which hands the department's users to its parent.
	 */
	@Test
	public void organisations() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String page = b.get("/editOrgs.do?todo=create&parentid=" + ROOT);
		assertTrue(page, page.contains("新建组织") && page.contains("<span id=\"parentName\">根组织</span>"));
		page = b.post("/saveOrgs.do", "todo", "create", "parentid", ROOT, "orgname", "U2财务部", "shortname", "财务",
				"orgcode", "U2FIN", "orgtype", "BM", "showorder", "5", "leaf", "YY", "deleted", "N", "createdate1",
				"2024-01-02 03:04:05");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		Map<String, Object> r = row("select orgid, parentids, parentnames, leaf, createdate from UMORG where orgcode = 'U2FIN'");
		String fin = (String) r.get("ORGID");
		assertEquals(ROOT, r.get("PARENTIDS"));
		assertEquals("根组织", r.get("PARENTNAMES"));
		assertEquals("YY", r.get("LEAF"));
		assertEquals("N", str("select substring(leaf, 1, 1) from UMORG where orgid = ?", ROOT));
		assertEquals("exist", b.get("/getOrgCodeFlag.do?orgCode=U2FIN"));
		assertEquals("notexist", b.get("/getOrgCodeFlag.do?orgCode=U2NONE"));
		page = b.get("/editOrgs.do?todo=update&orgid=" + fin);
		assertTrue(page, page.contains("value=\"U2财务部\"") && page.contains("value=\"2024-01-02 03:04:05\""));

		String[] orgHeader = { "组织ID", "简称", "全称", "上层组织ID", "类型", "编码", "属性", "序号", "SAPID", "创建日期", "备注" };
		String imp = "u2o00000000000000000000000000001";
		String[] org = { imp, "导入", "U2导入部", fin, "BM", "U2IMP", "", "3", "", "2020-05-06 07:08:09", "imported" };
		String[] orgBad = { "", "无编号", "U2无编号部", fin, "BM", "U2BAD", "", "1", "", "", "" };
		String[] userHeader = new String[18];
		for (int i = 0; i < 18; i++) {
			userHeader[i] = "c" + i;
		}
		String[] u1 = { "u2u00000000000000000000000000001", "u2imp1", "U2导入甲", "导入甲", "", imp, "020-1", "139", "", "a@u2",
				"", "2021-01-01", "1", "", "", "", "科员", "" };
		String[] u2 = { "u2u00000000000000000000000000002", "u2imp2", "U2导入乙", "导入乙", "", imp, "020-2", "138", "", "b@u2",
				"", "2021-01-01", "2", "", "", "", "科员", "pw2" };
		String[] again = u1.clone();
		again[1] = "u2imp3";
		page = upload(b, "/importOrg.do", "orgs.xls", twoSheets(orgHeader, new String[][] { org, orgBad }, userHeader,
				new String[][] { u1, u2, again }), "importtype", "0");
		assertTrue(page, page.contains("1 条组织记录导入成功") && page.contains("1 条组织记录导入失败"));
		assertTrue(page, page.contains("2 条用户记录导入成功") && page.contains("1 条用户记录导入失败"));
		assertEquals(2, page.split("class=\"error\"").length - 1);
		r = row("select password, unencpassword, parentids, parentnames, fullname from UMUSER where userid = ?", u1[0]);
		assertEquals("导入甲", r.get("FULLNAME"));
		assertEquals(MD5Helper.MD5Encode("111111"), r.get("PASSWORD"));
		assertEquals("111111", r.get("UNENCPASSWORD"));
		assertEquals(ROOT + "," + fin + "," + imp, r.get("PARENTIDS"));
		assertEquals("根组织-U2财务部-U2导入部", r.get("PARENTNAMES"));
		assertEquals(MD5Helper.MD5Encode("pw2"), str("select password from UMUSER where userid = ?", u2[0]));
		assertTrue(str("select leaf from UMORG where orgid = ?", fin).startsWith("N"));
		WebApp.login("u2imp1", "111111");
		WebApp.login("u2imp2", "pw2");
		String xml = b.get("/getOrgNodesXML.do?flgShow=orguser&orgid=" + fin);
		assertTrue(xml, xml.contains("text=\"U2导入部\"") && xml.contains("openSrc('" + imp + "','" + fin + "','org','BM'"));
		xml = b.get("/getOrgNodesXML.do?flgShow=onlyuser&orgid=" + imp);
		assertTrue(xml, xml.contains("text=\"U2导入甲\"") && xml.contains("openSrc('" + u1[0] + "','" + imp + "','user','YG'"));

		page = b.get("/searchUser.do?searchUserParams=" + java.net.URLEncoder.encode("{\"logonid\":\"u2imp\"}", "UTF-8"));
		assertTrue(page, page.contains("U2导入甲") && page.contains("U2导入乙") && page.contains("<span id=\"total\">2</span>"));
		page = b.get("/listOrgs.do?username=U2导入乙");
		assertTrue(page, page.contains("u2imp2") && !page.contains("u2imp1"));

		b.get("/exportOrg.do?corpid=" + fin);
		Workbook wb = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes));
		Sheet orgs = wb.getSheet(0), users = wb.getSheet(1);
		assertEquals(3, orgs.getRows());
		assertEquals("U2财务部", orgs.getCell(2, 1).getContents());
		assertEquals("U2导入部", orgs.getCell(2, 2).getContents());
		assertEquals(fin, orgs.getCell(3, 2).getContents());
		assertEquals(3, users.getRows());
		assertEquals("u2imp1", users.getCell(1, 1).getContents());
		assertEquals("111111", users.getCell(17, 1).getContents());

		b.get("/orderOrgs.do?flag=save&orgid=" + imp + "&index=7");
		assertEquals(1007f, ((Number) row("select showorder from UMORG where orgid = ?", imp).get("SHOWORDER")).floatValue(), 0f);
		page = b.get("/orderOrgs.do?orgid=" + fin);
		assertTrue(page, page.contains("U2导入部"));
		page = b.get("/selectOrgTree.do?userid=" + u1[0]);
		assertTrue(page, page.contains("<span id=\"bgs\">U2财务部</span>") && page.contains("<span id=\"bbm\">U2导入部</span>"));
		assertTrue(b.get("/updateOrgData.do").contains("id=\"updated\""));

		page = b.get("/deleteOrgs.do?orgid=" + imp);
		assertTrue(page, page.contains("id=\"head\""));
		assertEquals(0, count("select count(*) from UMORG where orgid = ?", imp));
		r = row("select orgid, parentnames from UMUSER where userid = ?", u1[0]);
		assertEquals(fin, r.get("ORGID"));
		assertEquals("根组织-U2财务部", r.get("PARENTNAMES"));
	}

	/** A department of the test's own under the root, made through the organisation form; returns its id. */
	static String department(WebApp.Browser b, String code, String name) throws Exception {
		b.post("/saveOrgs.do", "todo", "create", "parentid", ROOT, "orgname", name, "shortname", name, "orgcode", code,
				"orgtype", "BM", "showorder", "9", "leaf", "YY", "deleted", "N", "createdate1", "2024-01-01");
		return str("select orgid from UMORG where orgcode = ?", code);
	}

	/** A user of the organisation made through the user form (valid till 2070); returns its id. */
	static String user(WebApp.Browser b, String orgid, String logonid, String name, String password) throws Exception {
		String page = b.post("/saveUsers.do", "todo", "create", "orgid", orgid, "logonid", logonid, "username", name,
				"password", password, "againpassword", password, "status", "1", "showorder", "1", "age1", "2070-01-01",
				"createdate1", "2024-01-01 08:00:00");
		assertTrue(page, page.contains("id=\"saved\""));
		return str("select userid from UMUSER where logonid = ?", logonid);
	}

	/** Organisation types: create, list, code check, edit, delete. */
	@Test
	public void organisationTypes() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String page = b.get("/editOrgtypes.do?todo=create");
		assertTrue(page, page.contains("name=\"typeid\" value=\""));
		String id = "u2t00000000000000000000000000001";
		page = b.post("/saveOrgtypes.do", "todo", "create", "typeid", id, "typecode", "U2CS", "typename", "U2处室",
				"smallicon", "/img/cs.gif", "showorder", "7");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		assertEquals("U2处室", str("select typename from UMORGTYPE where typeid = ?", id));
		assertTrue(b.get("/listOrgtypes.do").contains("typeid=" + id));
		assertEquals("exist", b.get("/getTypecodeFlag.do?typecode=U2CS"));
		assertEquals("notexist", b.get("/getTypecodeFlag.do?typecode=U2NONE"));
		page = b.get("/editOrgtypes.do?todo=update&typeid=" + id);
		assertTrue(page, page.contains("value=\"/img/cs.gif\""));
		b.post("/saveOrgtypes.do", "todo", "update", "typeid", id, "typecode", "U2CS", "typename", "U2处", "showorder", "8");
		assertEquals("U2处", str("select typename from UMORGTYPE where typeid = ?", id));
		page = b.get("/deleteOrgtypes.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMORGTYPE where typeid = ?", id));
		assertTrue(page, page.contains("部门") && !page.contains("U2处"));
	}

	/**
	 * Users: created in a department (the password stored as MD5, the user logs in; a second user of the
	 * same logon id logs in with its own password), edited with the password left as shown (kept), moved to another
	 * department (the parent lists follow), the logon and password check, the leaders set and shown, deleted;
	 * the old export imported again (the usage limit kept), an old import row below a childless department refused.
	 */
	@Test
	public void users() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2USR", "U2用户部");
		String other = department(b, "U2USR2", "U2二部");
		String page = b.get("/editUsers.do?todo=create&orgid=" + dept);
		assertTrue(page, page.contains("新建员工") && page.contains("<span id=\"orgName\">U2用户部</span>"));
		String id = user(b, dept, "u2user1", "U2员工甲", "pw1");
		Map<String, Object> r = row("select password, unencpassword, logintimes, parentnames from UMUSER where userid = ?", id);
		assertEquals(MD5Helper.MD5Encode("pw1"), r.get("PASSWORD"));
		assertEquals("pw1", r.get("UNENCPASSWORD"));
		assertEquals(-1, ((Number) r.get("LOGINTIMES")).intValue());
		assertEquals("根组织-U2用户部", r.get("PARENTNAMES"));
		WebApp.login("u2user1", "pw1");
		String leader = user(b, dept, "u2lead", "U2领导", "pw1");
		UrmsAdminTest.user("u2twin00000000000000000000000001", "u2user1", "U2员工乙", "pw2");
		WebApp.login("u2user1", "pw2");

		page = b.get("/editUsers.do?todo=update&userid=" + id);
		assertTrue(page, page.contains("value=\"u2user1\"") && !page.contains(MD5Helper.MD5Encode("pw1"))
				&& page.contains("value=\"2070-01-01\""));
		page = b.post("/saveUsers.do", form(page, "title", "科长", "orgid", other));
		assertTrue(page, page.contains("id=\"saved\""));
		r = row("select password, title, orgid, parentnames from UMUSER where userid = ?", id);
		assertEquals(MD5Helper.MD5Encode("pw1"), r.get("PASSWORD"));
		assertEquals("科长", r.get("TITLE"));
		assertEquals("根组织-U2二部", r.get("PARENTNAMES"));

		assertEquals("isUser", b.get("/checkUsers.do?userid=&logonid=u2user1&password=pw1"));
		assertEquals("notUser", b.get("/checkUsers.do?userid=" + id + "&logonid=u2user1&password=pw1"));
		assertEquals("isSpuser", b.get("/checkUsers.do?userid=&logonid=admin&password=admin"));
		assertEquals("notUser", b.get("/checkUsers.do?userid=&logonid=u2user1&password=wrong"));

		assertEquals("true", b.get("/saveUsersLeader.do?userids=" + id + "&leader=" + leader + "&title=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode("处长", "UTF-8"), "UTF-8")));
		assertEquals(leader, str("select leader from UMUSER where userid = ?", id));
		String json = b.get("/showUsersLeader.do?userids=" + id);
		assertTrue(json, json.contains("\"leader\":\"U2领导\"") && json.contains("\"title\":\"处长\""));
		// a title with quotes comes back whole in the JSON
		b.get("/saveUsersLeader.do?userids=" + id + "&title=" + enc(enc("处长\"代\"")));
		json = b.get("/showUsersLeader.do?userids=" + id);
		assertEquals(json, "处长\"代\"", net.sf.json.JSONArray.fromObject(json).getJSONObject(0).getString("title"));
		// a user stored without an age opens in the edit page
		UrmsAdminTest.user("u2noage0000000000000000000000001", "u2noage", "U2无龄", "pw3");
		page = b.get("/editUsers.do?todo=update&userid=u2noage0000000000000000000000001");
		assertTrue(page, page.contains("value=\"u2noage\"") && page.contains("name=\"age1\" value=\"\""));

		page = b.get("/deleteUsers.do?userid=" + id);
		assertTrue(page, page.contains("id=\"head\""));
		assertEquals(0, count("select count(*) from UMUSER where userid = ?", id));

		// the old export writes the usage limit as stored, and importing that sheet again keeps it
		b.get("/oldExportOrg.do?corpid=" + dept);
		byte[] old = b.bytes;
		Sheet users = Workbook.getWorkbook(new ByteArrayInputStream(old)).getSheet(1);
		assertEquals("u2lead", users.getCell(3, 1).getContents());
		assertEquals("2070-1-1", users.getCell(12, 1).getContents());
		b.get("/deleteUsers.do?userid=" + leader);
		page = upload(b, "/importOrg.do", "old.xls", old, "importtype", "0");
		assertTrue(page, page.contains("1 条用户记录导入成功"));
		assertTrue(row("select age from UMUSER where logonid = 'u2lead'").get("AGE").toString().startsWith("2070-01-01"));
		// an old import row whose parent path goes on below a department without children is refused
		String[] oldOrgHeader = { "简称", "全称", "类型", "编码", "上层组织", "属性", "序号", "备注", "SAPID" };
		String[] below = { "新", "U2新部", "BM", "U2NEW", "根组织-U2用户部-U2无此部", "", "1", "", "" };
		String[] oldUserHeader = new String[16];
		java.util.Arrays.fill(oldUserHeader, "列");
		page = upload(b, "/importOrg.do", "old.xls", twoSheets(oldOrgHeader, new String[][] { below }, oldUserHeader,
				new String[0][]), "importtype", "0");
		assertTrue(page, page.contains("1 条组织记录导入失败"));
		assertEquals(0, count("select count(*) from UMORG where orgname = 'U2新部'"));
	}

	/**
	 * The fields of the page's form (text, hidden and password inputs) as name, value pairs, with those given
	 * after it put in place of the form's own.
	 */
	static String[] form(String page, String... changes) {
		Map<String, String> m = new java.util.LinkedHashMap<String, String>();
		java.util.regex.Matcher x = java.util.regex.Pattern.compile(
				"<input type=\"(?:text|hidden|password)\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
		while (x.find()) {
			m.put(UrmsAdminTest.unescape(x.group(1)), UrmsAdminTest.unescape(x.group(2)));
		}
		for (int i = 0; i < changes.length; i += 2) {
			m.put(changes[i], changes[i + 1]);
		}
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (Map.Entry<String, String> e : m.entrySet()) {
			out.add(e.getKey());
			out.add(e.getValue());
		}
		return out.toArray(new String[0]);
	}

	/**
	 * Super users: created (logs in), the logon check, edited with the password left as shown, cancelled
	 * (SC: no longer logs in) and restored through the comeback save, deleted.
	 */
	@Test
	public void superUsers() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String page = b.get("/editSpusers.do");
		assertTrue(page, page.contains("新建超级用户") && page.contains("value=\"TY\""));
		page = b.post("/saveSpusers.do", "todo", "create", "logonid", "u2sp", "spusername", "U2超管", "password", "sp1",
				"againpassword", "sp1", "status", "SY", "showorder", "5", "age1", "2070-01-01");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		String id = str("select spuserid from UMSPUSER where logonid = 'u2sp'");
		assertEquals(MD5Helper.MD5Encode("sp1"), str("select password from UMSPUSER where spuserid = ?", id));
		WebApp.login("u2sp", "sp1");
		assertTrue(b.get("/listSpusers.do").contains("spuserid=" + id));
		assertEquals("exist", b.get("/getLoginidFlag.do?logonid=u2sp"));
		assertEquals("notexist", b.get("/getLoginidFlag.do?logonid=u2none"));

		page = b.get("/editSpusers.do?todo=update&spuserid=" + id);
		assertTrue(page, page.contains("<h1>U2超管</h1>") && page.contains("value=\"2070-01-01\""));
		b.post("/saveSpusers.do", form(page, "status", "SC"));
		assertEquals(MD5Helper.MD5Encode("sp1"), str("select password from UMSPUSER where spuserid = ?", id));
		assertEquals("scexist", b.get("/getLoginidFlag.do?logonid=u2sp"));
		assertTrue(new WebApp.Browser().post("/login.do", "username", "u2sp", "password", "sp1").contains("用户名或者密码错误"));
		page = b.post("/saveSpusers.do", "todo", "comeback", "logonid", "u2sp", "status", "SY", "age1", "2070-01-01");
		assertTrue(page, page.contains("Restored."));
		assertEquals("SY", str("select status from UMSPUSER where spuserid = ?", id));

		page = b.get("/deleteSpusers.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMSPUSER where spuserid = ?", id));
		assertTrue(page, page.contains("admin") && !page.contains("u2sp"));
	}

	static com.torbedex.bpaf.service.UrmsAdaptor urms() {
		return (com.torbedex.bpaf.service.UrmsAdaptor) WebApp.spring().getBean("urmsAdaptor");
	}

	/** A role of the system URMS made through the role form; returns its id. */
	static String role(WebApp.Browser b, String code, String name, String parentids) throws Exception {
		String id = "u2r" + code.toLowerCase() + "00000000000000000000000000000".substring(code.length());
		String page = b.post("/saveRoles.do", "todo", "create", "roleid", id, "rolecode", code, "rolename", name, "syscode",
				"URMS", "parentids", parentids, "creator", "20000000000000000000000000000001", "showorder", "3");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		return id;
	}

	/**
	 * Roles: created (code check, edit and create checks), a child role with its parent list, the lists
	 * and pickers, the tree XML, edited, deleted; a user without an administration scope is refused the delete.
	 */
	@Test
	public void roles() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String page = b.get("/editRoles.do");
		assertTrue(page, page.contains("新建角色") && page.contains("统一用户管理") && page.contains("name=\"roleid\" value=\""));
		String parent = role(b, "U2BOSS", "U2主管", "");
		String child = role(b, "U2CLERK", "U2办事员", parent);
		assertEquals("U2主管", str("select rolename from UMROLE where roleid = ?", parent));
		assertEquals("exist", b.get("/getRolecodeFlag.do?rolecode=U2BOSS"));
		assertEquals("notexist", b.get("/getRolecodeFlag.do?rolecode=U2NONE"));
		assertEquals("true", b.get("/checkEditRole.do?roleid=" + parent));
		assertEquals("true", b.get("/checkCreateRole.do"));
		assertTrue(b.get("/editRolesForm.do?roleid=" + parent).contains("<span id=\"editFalg\">true</span>"));
		assertTrue(b.get("/getParentRoleList.do?parentids=" + parent).contains("U2BOSS: U2主管"));

		page = b.get("/listRoles.do?syscode=URMS&rolename=U2");
		assertTrue(page, page.contains("U2主管") && page.contains("U2办事员") && page.contains("roleid=" + child));
		assertTrue(b.get("/listRoles.do?flag=many&rolename=U2").contains("type=\"checkbox\" name=\"roleid\" value=\"" + parent));
		assertTrue(b.get("/listRoles.do?flag=onlyone&rolename=U2").contains("type=\"radio\" name=\"roleid\" value=\"" + parent));
		assertTrue(b.get("/listRoles.do?from=right&rolename=U2").contains("editRoleRights.do?roleid=" + parent));
		String xml = b.get("/roleTree.do");
		assertTrue(xml, xml.contains("<item text=\"统一用户管理\" id=\"URMS\" >") && xml.contains("<item text=\"U2办事员\" id=\"" + child));

		page = b.get("/editRoles.do?roleid=" + child);
		assertTrue(page, page.contains("value=\"U2CLERK\"") && page.contains("value=\"update\""));
		b.post("/saveRoles.do", form(page, "rolename", "U2科员"));
		assertEquals("U2科员", str("select rolename from UMROLE where roleid = ?", child));

		String dept = department(b, "U2ROLE", "U2角色部");
		user(b, dept, "u2norole", "U2无权", "pw1");
		WebApp.Browser plain = WebApp.login("u2norole", "pw1");
		page = plain.post("/deleteRoles.do", "idArray", child + ":U2科员");
		assertTrue(page, page.contains("您无权删除角色U2科员"));
		assertEquals(1, count("select count(*) from UMROLE where roleid = ?", child));
		page = b.post("/deleteRoles.do", "idArray", child + ":U2科员");
		assertTrue(page, page.contains("删除角色U2科员成功") && page.contains("U2主管"));
		assertEquals(0, count("select count(*) from UMROLE where roleid = ?", child));
	}

	/**
	 * Role members: users added to a role and removed, the role's members listed, exported to Excel, and
	 * imported from Excel (a row of an unknown user refused).
	 */
	@Test
	public void roleMembers() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleid = role(b, "U2MEMBER", "U2成员角色", "");
		String dept = department(b, "U2MEM", "U2成员部");
		String u1 = user(b, dept, "u2mem1", "U2成员甲", "pw1");
		String u2 = user(b, dept, "u2mem2", "U2成员乙", "pw1");
		assertEquals("true", b.get("/addRoleUsers.do?roleid=" + roleid + "&userids=" + u1 + "," + u2));
		assertEquals(roleid, str("select roleids from UMUSERROLE where orgid = ?", u2));
		String page = b.get("/editRoleUsers.do?roleid=" + roleid);
		assertTrue(page, page.contains("<h1>U2成员角色</h1>") && page.contains("u2mem1") && page.contains("u2mem2")
				&& page.contains("<span id=\"total\">2</span>"));
		assertTrue(b.get("/listRoleUsers.do?rolename=U2成员").contains("editRoleUsers.do?roleid=" + roleid));

		b.get("/exportRoleUsers.do?roleid=" + roleid + "&rolename=U2成员角色");
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("U2成员角色", sheet.getName());
		assertEquals(3, sheet.getRows());
		assertEquals("【根组织-U2成员部】", sheet.getCell(1, 1).getContents());

		assertEquals("true", b.get("/deleteRoleUsers.do?roleid=" + roleid + "&userids=" + u2));
		assertEquals("", str("select roleids from UMUSERROLE where orgid = ?", u2));
		page = upload(b, "/importRoleUsers.do?roleid=" + roleid, "members.xls", workbook("角色人员",
				new String[] { "用户ID", "部门", "用户名", "登录ID" }, new String[] { u2, "", "U2成员乙", "u2mem2" },
				new String[] { "u2nobody", "", "U2无此人", "nobody" }));
		assertTrue(page, page.contains("1 条用户记录导入成功") && page.contains("1 条用户记录导入失败") && page.contains("U2无此人"));
		assertTrue(b.get("/editRoleUsers.do?roleid=" + roleid).contains("<span id=\"total\">2</span>"));
	}

	/**
	 * Role rights and user rights: a menu of two items; the role is granted one item and the user, who
	 * holds the role, the other as its own right (with admin and operate); the user's rights, all rights (the
	 * role's and its own, by menu) and their Excel export.
	 */
	@Test
	public void rights() throws Exception {
		WebApp.Browser b = WebApp.admin();
		com.torbedex.urms.core.model.UmMenu menu = new com.torbedex.urms.core.model.UmMenu();
		menu.setMenuid("u2m00000000000000000000000000001");
		menu.setSyscode("URMS");
		menu.setMenucode("U2MENU");
		menu.setMenuname("U2报表");
		menu.setParentid("");
		menu.setLeaf("Y");
		urms().createMenu(menu);
		String[] items = { "u2i00000000000000000000000000001", "u2i00000000000000000000000000002" };
		String[] captions = { "U2查看", "U2导出" };
		for (int i = 0; i < 2; i++) {
			com.torbedex.urms.core.model.UmMenuitem item = new com.torbedex.urms.core.model.UmMenuitem();
			item.setMenuitemid(items[i]);
			item.setMenuid(menu.getMenuid());
			item.setCaption(captions[i]);
			item.setShoworder(new Float(i));
			urms().createMenuitem(item);
		}
		String roleid = role(b, "U2RIGHT", "U2权限角色", "");
		String dept = department(b, "U2RGT", "U2权限部");
		String userid = user(b, dept, "u2right", "U2权限人", "pw1");

		String page = b.get("/editRoleRights.do?roleid=" + roleid);
		assertTrue(page, page.contains("U2权限角色") && page.contains("统一用户管理"));
		page = b.post("/saveRoleRights.do", "syscode", "URMS", "roleid", roleid, "menuitemids", items[0]);
		assertTrue(page, page.contains("id=\"saved\""));
		assertEquals(1, count("select count(*) from UMROLERIGHT where roleid = ? and menuitemid = ?", roleid, items[0]));
		page = b.get("/getMenuitemList.do?roleid=" + roleid + "&menuid=" + menu.getMenuid());
		assertTrue(page, page.matches("(?s).*U2查看</td><td>granted.*") && page.matches("(?s).*U2导出</td><td></td>.*"));

		page = b.post("/saveUserRights.do", "userid", userid, "roleids", roleid, "itemIdArray", items[1], "admins", "Y",
				"operates", "BBM;SELF");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("U2导出"));
		assertEquals(roleid, str("select roleids from UMUSERROLE where orgid = ?", userid));
		Map<String, Object> r = row("select admin, operate from UMUSERRIGHT where userid = ? and menuitemid = ?", userid, items[1]);
		assertEquals("Y", r.get("ADMIN"));
		assertEquals("BBM;SELF", r.get("OPERATE"));
		assertTrue(b.get("/editUserRights.do?userid=" + userid).contains("U2导出"));
		assertTrue(b.get("/getMenuitem.do?userid=" + userid).contains("U2导出"));
		assertTrue(b.get("/getRoleList.do?userid=" + userid).contains("U2RIGHT: U2权限角色"));
		assertTrue(b.get("/listUserRights.do?logonid=u2right").contains("editUserRights.do?userid=" + userid));
		assertTrue(b.get("/openMenuitems.do?userid=" + userid).contains("统一用户管理"));
		page = b.get("/getUserRightMenuitemList.do?userid=" + userid + "&menuid=" + menu.getMenuid());
		assertTrue(page, page.contains("U2查看") && page.contains("U2导出"));
		page = b.get("/viewUserAllRights.do?userid=" + userid);
		assertTrue(page, page.contains("<td>U2报表</td><td>U2查看</td>") && page.contains("<td>U2报表</td><td>U2导出</td><td>Y</td>"));

		b.get("/exportUserAllRights.do?userid=" + userid + "&username=U2权限人");
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("U2权限人(0)", sheet.getName());
		assertEquals(3, sheet.getRows());
		assertEquals("U2报表", sheet.getCell(0, 1).getContents());
		assertEquals("U2查看", sheet.getCell(1, 1).getContents());
		assertEquals("否", sheet.getCell(2, 1).getContents());
		assertEquals("U2导出", sheet.getCell(1, 2).getContents());
		assertEquals("是", sheet.getCell(2, 2).getContents());
		assertEquals("本部门数据,本人数据", sheet.getCell(3, 2).getContents());
	}

	/**
	 * Administration scope: a user's scope saved (rights on the roles of URMS, a range and an included
	 * department) and shown again; logged in, the user sees the roles of URMS, the users of its department only
	 * and the tree's root level;
	 * with two departments in the scope, its user search finds the users of either.
	 */
	@Test
	public void administrationScope() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2SCOPE", "U2辖区部");
		String other = department(b, "U2OUT", "U2区外部");
		String admin = user(b, dept, "u2scope", "U2分管员", "pw1");
		user(b, dept, "u2inside", "U2区内人", "pw1");
		user(b, other, "u2outside", "U2区外人", "pw1");
		String roleid = role(b, "U2SCOPED", "U2辖区角色", "");
		assertTrue(b.get("/listWarrants.do?logonid=u2scope").contains("editWarrants.do?userid=" + admin));
		String page = b.get("/editWarrants.do?userid=" + admin);
		assertTrue(page, page.contains("name=\"admself\" value=\"00000\"") && page.contains("统一用户管理"));
		page = b.post("/saveWarrants.do", "userid", admin, "admself", "11000", "admglobal", "00000", "admsystem", "110000",
				"systemidArray", "URMS", "orgrange", dept, "includeorg", dept);
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("<span id=\"orgname\">U2辖区部</span>")
				&& page.contains("<span id=\"includeorgname\">U2辖区部</span>"));
		Map<String, Object> r = row("select admsystem, systems, orgrange, includeorg, orgtype from UMUSERROLE where orgid = ?", admin);
		assertEquals("110000", r.get("ADMSYSTEM"));
		assertEquals("URMS", r.get("SYSTEMS"));
		assertEquals(dept, r.get("ORGRANGE"));
		assertEquals("YG", r.get("ORGTYPE"));
		page = b.get("/editWarrants.do?userid=" + admin);
		assertTrue(page, page.contains("name=\"admsystem\" value=\"110000\"") && page.contains("value=\"URMS\" checked=\"checked\""));

		WebApp.Browser scoped = WebApp.login("u2scope", "pw1");
		page = scoped.get("/listRoles.do?rolename=U2辖区");
		assertTrue(page, page.contains("roleid=" + roleid));
		page = scoped.get("/listOrgs.do?logonid=u2");
		assertTrue(page, page.contains("u2inside") && !page.contains("u2outside"));
		String xml = scoped.get("/getOrgNodesXML.do?flgShow=orguser&orgid=");
		assertTrue(xml, xml.contains("text=\"根组织\"") && !xml.contains("U2区内人"));

		// a scope of two departments: the user search finds the users of either
		String third = department(b, "U2OUT3", "U2另部");
		user(b, third, "u2elsewhere", "U2另部人", "pw1");
		b.post("/saveWarrants.do", "userid", admin, "admself", "11000", "admglobal", "00000", "admsystem", "110000",
				"systemidArray", "URMS", "orgrange", dept, "includeorg", dept + "," + other);
		page = scoped.get("/searchUser.do?searchUserParams=" + enc("{\"logonid\":\"u2\"}"));
		assertTrue(page, page.contains("u2inside") && page.contains("u2outside") && !page.contains("u2elsewhere"));

		// the whole organisation as the range is kept
		b.post("/saveWarrants.do", "userid", admin, "admself", "11000", "admglobal", "00000", "admsystem", "110000",
				"systemidArray", "URMS", "orgrange", "FULLORG", "includeorg", "");
		assertEquals("FULLORG", row("select orgrange from UMUSERROLE where orgid = ?", admin).get("ORGRANGE"));
		page = b.get("/editWarrants.do?userid=" + admin);
		assertTrue(page, page.contains("<span id=\"orgname\">全部组织</span>"));
	}

	/**
	 * Groups and their members: a group of URMS with a user and a department as members and a group below
	 * it; the lists, the systems page and the tree with its XML; the members replaced; the child deleted.
	 */
	@Test
	public void groups() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2GRP", "U2群组部");
		String member = user(b, dept, "u2grp", "U2组员", "pw1");
		String page = b.get("/editGroups.do?todo=create&syscode=URMS");
		assertTrue(page, page.contains("新建群组") && page.contains("name=\"owner\" value=\"20000000000000000000000000000001\""));
		page = b.post("/saveGroups.do", "todo", "create", "groupid", form(page)[3], "groupname", "U2群组", "syscode", "URMS", "owner", dept,
				"showorder", "1", "itemorgid", member, "itemorgname", "U2组员", "itemorgtype", "YG", "itemorgid", dept,
				"itemorgname", "U2群组部", "itemorgtype", "BM");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("<span id=\"ownerName\">U2群组部</span>"));
		String group = str("select groupid from UMGROUP where groupname = 'U2群组'");
		assertEquals(2, count("select count(*) from UMGROUPITEM where groupid = ?", group));
		b.post("/saveGroups.do", "todo", "create", "groupname", "U2子群组", "syscode", "URMS", "parentid", group, "showorder", "2");
		String child = str("select groupid from UMGROUP where groupname = 'U2子群组'");

		page = b.get("/listGroups.do?syscode=URMS");
		assertTrue(page, page.contains("U2群组") && page.contains("U2子群组"));
		assertTrue(b.get("/groupTree.do").contains("groupTree.do?type=tree&amp;syscode=URMS"));
		assertTrue(b.get("/groupTree.do?type=tree&syscode=URMS").contains("groupid=" + group));
		String xml = b.get("/getGroupNodesXML.do?groupid=" + group);
		assertTrue(xml, xml.contains("text=\"U2子群组\"") && xml.contains("openSrc('" + child + "','" + group + "')"));

		page = b.get("/editGroups.do?todo=update&groupid=" + child);
		assertTrue(page, page.contains("<span id=\"parentName\">U2群组</span>"));
		page = b.get("/editGroups.do?todo=update&groupid=" + group);
		assertTrue(page, page.contains("value=\"U2组员\"") && page.contains("value=\"U2群组部\""));
		b.post("/saveGroups.do", "todo", "update", "groupid", group, "groupname", "U2群组", "syscode", "URMS", "owner", dept,
				"showorder", "1", "itemorgid", member, "itemorgname", "U2组员", "itemorgtype", "YG");
		assertEquals(1, count("select count(*) from UMGROUPITEM where groupid = ?", group));

		page = b.get("/deleteGroups.do?groupid=" + child + "&syscode=URMS");
		assertTrue(page, page.contains("U2群组") && !page.contains("U2子群组"));
		assertEquals(0, count("select count(*) from UMGROUP where groupid = ?", child));
	}

	/**
	 * UKey certificates: a certificate created for a user, listed and queried by its validity, moved to
	 * another user (the first one's UKey mark cleared), freed, bound and deleted; a user's own certificate saved,
	 * freed, bound and deleted through the self pages.
	 */
	@Test
	public void certificates() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2CERT", "U2证书部");
		String u1 = user(b, dept, "u2cert1", "U2持证甲", "pw1");
		String u2 = user(b, dept, "u2cert2", "U2持证乙", "pw1");
		WebApp.jdbc().update("update UMUSER set ukeyenabled = 'Y' where userid = ?", new Object[] { u1 });
		String page = b.post("/saveCert.do", "userid", u1, "logonid", "u2cert1", "username", "U2持证甲", "certthumbprint",
				"U2THUMB1", "certtitle", "U2证书", "fromdate", "2024-01-01", "todate", "2025-12-31");
		assertTrue(page, page.contains("保存成功"));
		Map<String, Object> r = row("select certid, bindstatus from UMCERT where certthumbprint = 'U2THUMB1'");
		String certid = (String) r.get("CERTID");
		assertEquals("Y", r.get("BINDSTATUS"));
		assertTrue(b.get("/listCerts.do").contains("editCert.do?certid=" + certid));
		page = b.post("/queryCerts.do", "logonid", "u2cert", "fromdate", "2024-01-01", "todate", "2025-12-31");
		assertTrue(page, page.contains("U2THUMB1") && page.contains("<span id=\"total\">1</span>"));
		page = b.post("/queryCerts.do", "logonid", "u2cert", "fromdate", "2024-06-01", "todate", "2025-12-31");
		assertTrue(page, !page.contains("U2THUMB1") && page.contains("<span id=\"total\">0</span>"));

		page = b.get("/editCert.do?certid=" + certid);
		assertTrue(page, page.contains("value=\"2024-01-01\"") && page.contains("name=\"olduserid\" value=\"" + u1));
		b.post("/saveCert.do", form(page, "userid", u2, "logonid", "u2cert2", "username", "U2持证乙"));
		assertEquals(u2, str("select userid from UMCERT where certid = ?", certid));
		assertEquals("", str("select ukeyenabled from UMUSER where userid = ?", u1));
		b.get("/freeCerts.do?ids=" + certid);
		assertEquals("N", str("select bindstatus from UMCERT where certid = ?", certid));
		page = b.get("/bindCerts.do?ids=" + certid);
		assertEquals("Y", str("select bindstatus from UMCERT where certid = ?", certid));
		assertTrue(page, page.contains("U2THUMB1"));
		b.get("/delCerts.do?ids=" + certid);
		assertEquals(0, count("select count(*) from UMCERT where certid = ?", certid));

		WebApp.Browser self = WebApp.login("u2cert1", "pw1");
		page = self.get("/editSelfCert.do");
		assertTrue(page, page.contains("u2cert1 U2持证甲"));
		page = self.post("/saveSelfCert.do", "certtitle", "U2自有证书", "certthumbprint", "U2THUMB2", "fromdate", "2024-01-01",
				"todate", "2026-01-01");
		assertTrue(page, page.contains("保存成功"));
		assertEquals(u1, str("select userid from UMCERT where certthumbprint = 'U2THUMB2'"));
		assertTrue(self.get("/freeSelfCert.do").contains("成功解除绑定"));
		assertEquals("N", str("select bindstatus from UMCERT where certthumbprint = 'U2THUMB2'"));
		assertTrue(self.get("/bindSelfCert.do").contains("成功绑定证书"));
		assertTrue(self.get("/delSelfCert.do").contains("删除成功"));
		assertEquals(0, count("select count(*) from UMCERT where userid = ?", u1));
		assertTrue(self.get("/freeSelfCert.do").contains("对不起，您尚未拥有任何证书"));
	}

	/** An operation log of the user at the time given (yyyy-MM-dd HH:mm:ss), written through the URMS adaptor. */
	static void dolog(String userid, String logonid, String name, String type, String module, String time) throws Exception {
		com.torbedex.urms.core.model.UmDolog log = new com.torbedex.urms.core.model.UmDolog();
		log.setUserid(userid);
		log.setLogonid(logonid);
		log.setUsername(name);
		log.setDeptname("U2日志部");
		log.setLogtype(type);
		log.setDoctitle(module);
		log.setExtinfo(module == null ? null : "U2扩展");
		log.setSyscode("URMS");
		log.setIpaddr("127.0.0.1");
		log.setCreatedate(com.torbedex.bpaf.common.helper.DateHelper.converStrToCalendar(time));
		urms().createDolog(log);
	}

	/**
	 * Operation and login logs: a day's logs of two users of a department: the operation log by user,
	 * module and department and its export; the logins by department and their export; the logins by user of the
	 * department (first, last, count) and their export.
	 */
	@Test
	public void logs() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2LOG", "U2日志部");
		String u1 = user(b, dept, "u2log1", "U2记录甲", "pw1");
		String u2 = user(b, dept, "u2log2", "U2记录乙", "pw1");
		dolog(u1, "u2log1", "U2记录甲", "LOGIN", null, "2023-03-03 08:00:00");
		dolog(u1, "u2log1", "U2记录甲", "LOGIN", null, "2023-03-03 09:30:00");
		dolog(u2, "u2log2", "U2记录乙", "LOGIN", null, "2023-03-03 10:00:00");
		dolog(u1, "u2log1", "U2记录甲", "OPERATE", "U2模块", "2023-03-03 09:40:00");
		String day = "&startTime=2023-03-03 00:00:00&endTime=2023-03-03 23:59:59";

		String page = b.get("/listDologs.do?userid=" + u1 + day.replace(" ", "%20"));
		assertTrue(page, page.contains("<span id=\"total\">3</span>") && page.contains("2023-03-03 09:40:00"));
		page = b.get("/listDologs.do?userid=" + u1 + "&startTime=2023-03-03%2009:00:00");
		assertTrue(page, page.contains("<span id=\"total\">2</span>"));
		page = b.get("/listDologs.do?modulename=U2模块" + day.replace(" ", "%20"));
		assertTrue(page, page.contains("<span id=\"total\">1</span>") && page.contains("U2扩展"));
		page = b.get("/listDologs.do?deptid=" + dept + "&logtype=LOGIN" + day.replace(" ", "%20"));
		assertTrue(page, page.contains("<span id=\"total\">3</span>") && page.contains("u2log2"));
		b.get("/exportDologs.do?userid=" + u1 + day.replace(" ", "%20"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals(4, sheet.getRows());
		assertEquals("U2模块", sheet.getCell(5, 1).getContents());
		assertEquals("2023-03-03 09:40:00", sheet.getCell(3, 1).getContents());

		page = b.get("/listLoginlogs.do?" + day.substring(1).replace(" ", "%20"));
		assertTrue(page, page.contains("<td>U2日志部</td><td>2</td><td>3</td>"));
		b.get("/exportLoginlogs.do?" + day.substring(1).replace(" ", "%20"));
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("U2日志部", sheet.getCell(0, 1).getContents());
		assertEquals("3", sheet.getCell(2, 1).getContents());

		page = b.get("/queryUserLoginlogs.do?orgId=" + dept + day.replace(" ", "%20"));
		assertTrue(page, page.contains("<span id=\"total\">2</span>")
				&& page.contains("<td>U2记录甲</td><td>2023-03-03 08:00:00</td><td>2023-03-03 09:30:00</td><td>2</td>")
				&& page.contains("<td>U2记录乙</td><td>2023-03-03 10:00:00</td><td>2023-03-03 10:00:00</td><td>1</td>"));
		b.get("/exportQueryDologs.do?orgId=" + dept + day.replace(" ", "%20"));
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals(3, sheet.getRows());
		assertEquals("U2记录乙", sheet.getCell(1, 1).getContents());
		assertEquals("U2记录甲", sheet.getCell(1, 2).getContents());
		assertEquals("2023-03-03 08:00:00", sheet.getCell(2, 2).getContents());
		assertEquals("2023-03-03 09:30:00", sheet.getCell(3, 2).getContents());
		assertEquals("2", sheet.getCell(4, 2).getContents());
	}

	/**
	 * Personal pages: the address book (by name, by organisation, its export), the password changed
	 * (a wrong old one refused) and the forced change of an initial password, the personal information shown
	 * (with the logon id) and saved with the password left as shown.
	 */
	@Test
	public void personalPages() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2TXL", "U2通讯部");
		String u1 = user(b, dept, "u2txl1", "U2通讯甲", "pw1");
		user(b, dept, "u2txl2", "U2通讯乙", "pw1");
		WebApp.jdbc().update("update UMUSER set mobile = '13900000001' where userid = ?", new Object[] { u1 });
		WebApp.Browser me = WebApp.login("u2txl1", "pw1");
		String page = me.get("/listAddresses.do?username=U2通讯");
		assertTrue(page, page.contains("13900000001") && page.contains("U2通讯乙") && page.contains("<span id=\"total\">2</span>"));
		assertTrue(me.get("/listPartAddresses.do?orgid=" + dept).contains("U2通讯乙"));
		assertTrue(me.get("/initExpAddress.do").contains("exportAddress.do?orgid=" + dept));
		me.get("/exportAddress.do?orgid=" + dept);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(me.bytes)).getSheet(0);
		assertEquals(3, sheet.getRows());
		assertEquals("U2通讯甲", sheet.getCell(0, 1).getContents());
		assertEquals("13900000001", sheet.getCell(2, 1).getContents());
		assertEquals("根组织-U2通讯部", sheet.getCell(4, 1).getContents());

		page = me.post("/savePassword.do", "oldPassword", "wrong", "newPassword", "pw2", "confirmPassword", "pw2");
		assertTrue(page, page.contains("修改失败，旧密码输入错误!"));
		page = me.post("/savePassword.do", "oldPassword", "pw1", "newPassword", "pw2", "confirmPassword", "pw2");
		assertTrue(page, page.contains("密码修改成功!"));
		assertEquals(MD5Helper.MD5Encode("pw2"), str("select password from UMUSER where userid = ?", u1));
		page = me.post("/savePassword.do", "oldPassword", "pw2", "newPassword", "pw3", "confirmPassword", "pw3", "foremodpwd", "Y");
		assertTrue(page, page.contains("您使用的是初始密码"));
		assertEquals("alert('修改失败，新密码不能和旧密码一致！');",
				me.post("/saveInitPassword.do", "userid", u1, "oldPassword", "pw3", "newPassword", "pw3", "confirmPassword", "pw3"));
		assertTrue(me.post("/saveInitPassword.do", "userid", u1, "oldPassword", "pw3", "newPassword", "pw4", "confirmPassword", "pw4")
				.startsWith("alert('修改成功，请重新登录！');"));
		assertEquals(0, ((Number) row("select logintimes from UMUSER where userid = ?", u1).get("LOGINTIMES")).intValue());
		WebApp.login("u2txl1", "pw4");

		page = me.get("/showgrinfo.do");
		assertTrue(page, page.contains("<span id=\"logonid\">u2txl1</span>") && page.contains("value=\"13900000001\""));
		page = me.post("/savegrinfo.do", form(page, "email", "me@u2", "mobile", "13900000002"));
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("<span id=\"logonid\">u2txl1</span>"));
		Map<String, Object> r = row("select email, mobile, password from UMUSER where userid = ?", u1);
		assertEquals("me@u2", r.get("EMAIL"));
		assertEquals("13900000002", r.get("MOBILE"));
		assertEquals(MD5Helper.MD5Encode("pw4"), r.get("PASSWORD"));
		// the seeded administrator, a super user, sees his own information with its validity date
		page = b.get("/showgrinfo.do");
		assertTrue(page, page.contains("<span id=\"logonid\">admin</span>") && page.contains("2099-12-31"));
	}

	/**
	 * Password reset: the tree's head, the reset page of a department, the reset of its users' passwords
	 * (they log in with the new one) and of one user's.
	 */
	@Test
	public void passwordReset() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2PWD", "U2重置部");
		String u1 = user(b, dept, "u2pwd1", "U2重置甲", "pw1");
		user(b, dept, "u2pwd2", "U2重置乙", "pw1");
		assertTrue(b.get("/initOrgTree.do").contains("id=\"head\""));
		String page = b.get("/showInit.do?orgid=" + dept + "&orgname=U2重置部&updatetype=org");
		assertTrue(page, page.contains("name=\"orgId\" value=\"" + dept + "\"") && page.contains("value=\"org\""));
		page = b.post("/initUsersPwd.do", "orgId", dept, "orgName", "U2重置部", "updatetype", "org", "password", "np1");
		assertTrue(page, page.contains("初始化组织 U2重置部 及其下属组织下的所有用户密码成功！"));
		assertEquals(2, count("select count(*) from UMUSER where orgid = ? and password = ? and logintimes = -1", dept,
				MD5Helper.MD5Encode("np1")));
		WebApp.login("u2pwd2", "np1");
		page = b.post("/initUsersPwd.do", "orgId", u1, "orgName", "U2重置甲", "updatetype", "yg", "password", "np2");
		assertTrue(page, page.contains("初始化用户 U2重置甲 的密码成功!"));
		WebApp.login("u2pwd1", "np2");
	}

	/** Whether this run queued the supervision message (the notify thread queues it again after each pass). */
	static boolean superviseQueued;

	/**
	 * Supervision: a mandator configures the supervision of a process instance (a principal, a reminder
	 * by mail at a time already past); the notify thread's pass (message 170, queued at the start when
	 * SUPERVISE_OPEN=Y) mails the reminder through the ESB to the work item's owner, the mandator and the
	 * principal, records a message for each and ends the configuration; the mandator sees the tips and the list,
	 * reads the content and closes the message.
	 */
	@Test
	public void supervision() throws Exception {
		WebApp.Browser admin = WebApp.admin();
		String dept = department(admin, "U2SV", "U2督办部");
		String mandator = user(admin, dept, "u2svm", "U2督办人", "pw1");
		String principal = user(admin, dept, "u2svp", "U2负责人", "pw1");
		String owner = user(admin, dept, "u2svo", "U2承办人", "pw1");
		String[][] mails = { { mandator, "m@u2sv.test" }, { principal, "p@u2sv.test" }, { owner, "o@u2sv.test" } };
		for (String[] m : mails) {
			WebApp.jdbc().update("update UMUSER set email = ? where userid = ?", new Object[] { m[1], m[0] });
		}
		String pi = "u2pi0000000000000000000000000001";
		WebApp.jdbc().update("insert into WFC_WfProcessInstance (processinstanceid, processid, title, status, createdate) values (?, 'u2p', 'U2督办件', 'LZ', CURRENT_TIMESTAMP)",
				new Object[] { pi });
		WebApp.jdbc().update("insert into WFC_WfWorkitemn (workitemid, processinstanceid, activityid, activityname, ownerid, ownername, isread, createdate) values ('u2wi0000000000000000000000000001', ?, 'u2a', 'U2审批', ?, 'U2承办人', 'N', CURRENT_TIMESTAMP)",
				new Object[] { pi, owner });

		WebApp.Browser b = WebApp.login("u2svm", "pw1");
		String page = b.get("/editSuperviseCfg.do?processinstanceid=" + pi);
		assertTrue(page, page.contains("<span id=\"mandator\">U2督办人</span>"));
		String umsvid = page.replaceAll("(?s).*\"umsvid\":\"(\\w+)\".*", "$1");
		String cfg = "{\"umsvid\":\"" + umsvid + "\",\"processinstanceid\":\"" + pi + "\",\"mandatorid\":\"" + mandator
				+ "\",\"mandatorname\":\"U2督办人\",\"principalid\":\"" + principal + "\",\"principalname\":\"U2负责人\","
				+ "\"anticipanttime\":\"2030-01-01 00:00:00\",\"msgcontent\":\"请尽快办理\",\"msgtype\":\"MAIL\","
				+ "\"pointtimetype\":\"AT\",\"pointtime\":\"2020-01-01 15:30:00\",\"svnum\":\"\",\"isover\":\"N\"}";
		assertEquals("suc", b.post("/saveSuperviseCfg.do", "cfg", cfg));
		page = b.get("/editSuperviseCfg.do?processinstanceid=" + pi);
		assertTrue(page, page.contains("\"pointtime\":\"2020-01-01 15:30:00\"") && page.contains(umsvid));

		// a configuration stored with no reminder count yet is reminded and ended like the others
		String pi2 = "u2pi0000000000000000000000000002", umsvid2 = "u2sv0000000000000000000000000002";
		WebApp.jdbc().update("insert into WFC_WfProcessInstance (processinstanceid, processid, title, status, createdate) values (?, 'u2p', 'U2督办件二', 'LZ', CURRENT_TIMESTAMP)",
				new Object[] { pi2 });
		WebApp.jdbc().update("insert into UMSUPERVISECFG (umsvid, processinstanceid, mandatorid, mandatorname, msgtype, pointtimetype, pointtime, isover) values (?, ?, ?, 'U2督办人', 'MSG', 'AT', CURRENT_TIMESTAMP, 'N')",
				new Object[] { umsvid2, pi2, mandator });

		java.net.ServerSocket socket = new java.net.ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		com.icegreen.greenmail.util.GreenMail smtp = new com.icegreen.greenmail.util.GreenMail(
				new com.icegreen.greenmail.util.ServerSetup(port, "127.0.0.1", com.icegreen.greenmail.util.ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			System.setProperty("MAIL_SMTP_PORT", String.valueOf(port));
			if (!superviseQueued) {
				superviseQueued = true;
				com.torbedex.bpaf.common.config.BPAFConfig.offerNotifyQueue(new com.torbedex.bpaf.common.base.BpafMessage(170, null));
			}
			long until = System.currentTimeMillis() + 60000;
			while (count("select count(*) from UMSUPERVISECFG where umsvid in (?, ?) and isover = 'Y'", umsvid, umsvid2) < 2
					&& System.currentTimeMillis() < until) {
				Thread.sleep(200);
			}
			assertTrue(smtp.waitForIncomingEmail(10000, 3));
			java.util.Set<String> to = new java.util.TreeSet<String>();
			for (javax.mail.internet.MimeMessage m : smtp.getReceivedMessages()) {
				to.add(m.getAllRecipients()[0].toString());
				assertEquals("U2督办件", m.getSubject());
				String text = String.valueOf(((javax.mail.Multipart) m.getContent()).getBodyPart(0).getContent());
				assertTrue(text, text.contains("U2督办件-请尽快办理,下达人:U2督办人") && text.contains("U2承办人在 U2审批环节未处理"));
			}
			assertEquals("[m@u2sv.test, o@u2sv.test, p@u2sv.test]", to.toString());
		} finally {
			System.clearProperty("MAIL_SMTP_PORT");
			smtp.stop();
		}
		assertEquals(1, ((Number) row("select svnum from UMSUPERVISECFG where umsvid = ?", umsvid).get("SVNUM")).intValue());
		assertEquals(1, ((Number) row("select svnum from UMSUPERVISECFG where umsvid = ? and isover = 'Y'", umsvid2).get("SVNUM")).intValue());
		assertEquals(3, count("select count(*) from UMSUPERVISEMSG where umsvid = ? and umsvmsgstatus = 'O'", umsvid));
		assertEquals(3, count("select count(*) from ESB_MESSAGE where service = 'YJ' and content like ?", "%请尽快办理%"));

		assertEquals("Y", b.get("/hasTips.do"));
		page = b.get("/listSuperviseMsgTips.do");
		assertTrue(page, page.contains("U2督办件-请尽快办理,下达人：U2督办人   当前状态:U2承办人 在U2审批活动未处理"));
		page = b.get("/listSuperviseListMsg.do");
		assertTrue(page, page.contains("<td>U2督办件</td><td>U2督办人</td><td>U2负责人</td><td>U2承办人</td><td>2030-01-01 00:00</td>"));
		String msgid = str("select umsvmsgid from UMSUPERVISEMSG where umsvid = ? and umsvcfguserid = ?", umsvid, mandator);
		assertEquals("请尽快办理", b.get("/getUrsvCfgContent.do?umsvmsgid=" + msgid));
		assertEquals("suc", b.get("/handleSuperviseMsg.do?operatype=C&ursvmsgid=" + msgid));
		assertEquals("C", str("select umsvmsgstatus from UMSUPERVISEMSG where umsvmsgid = ?", msgid));
		assertEquals("N", b.get("/hasTips.do"));
		assertTrue(b.get("/listSuperviseMsgTips.do").contains("id=\"none\""));
	}

	static com.torbedex.bpaf.service.WfeAdaptor wfe() {
		return (com.torbedex.bpaf.service.WfeAdaptor) WebApp.spring().getBean("wfeAdaptor");
	}

	/** An activity of the process made through the workflow adaptor; returns its id. */
	static String activity(String processId, String name, int order) throws Exception {
		com.torbedex.wfengine.definition.model.WfActivity a = new com.torbedex.wfengine.definition.model.WfActivity();
		a.setProcessid(processId);
		a.setActivityname(name);
		a.setOperatemode("XOR");
		a.setSplitmode("XOR");
		a.setShoworder(new Integer(order));
		return wfe().createWfActivity(a).getActivityid();
	}

	/** A process instance of the process, created at the time given (yyyy-MM-dd HH:mm:ss). */
	static void instance(String id, String processId, String title, String created) {
		WebApp.jdbc().update("insert into WFC_WfProcessInstance (processinstanceid, processid, processname, systemcode, title, status, apptype, appid, createdate) values (?, ?, 'U2效率流程', 'URMS', ?, 'LZ', 'u2app', ?, ?)",
				new Object[] { id, processId, title, id, java.sql.Timestamp.valueOf(created) });
	}

	/**
	 * An activity instance of the instance (its duration in seconds, its due time) with a work item of its owner:
	 * done (WfWorkitemo, completed) or pending (WfWorkitemn).
	 */
	static void step(String id, String instance, String processId, String activityId, String name, Integer duration,
			String due, String ownerid, String owner, boolean done) {
		WebApp.jdbc().update("insert into WFC_WfActivityInstance (activityinstanceid, processinstanceid, processid, activityid, activityname, executorid, duration, overtime, createdate, status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { id, instance, processId, activityId, name, ownerid, duration, java.sql.Timestamp.valueOf(due),
						java.sql.Timestamp.valueOf("2023-04-01 09:00:00"), done ? "YB" : "DB" });
		WebApp.jdbc().update("insert into " + (done ? "WFC_WfWorkitemo" : "WFC_WfWorkitemn")
				+ " (workitemid, processinstanceid, activityinstanceid, activityid, activityname, ownerid, ownername, ownerdept, status, createdate, completedate, lately) values (?, ?, ?, ?, ?, ?, ?, 'U2效率部', ?, ?, ?, 1)",
				new Object[] { "w" + id.substring(1), instance, id, activityId, name, ownerid, owner, done ? "YB" : "DB",
						java.sql.Timestamp.valueOf("2023-04-01 09:00:00"), done ? java.sql.Timestamp.valueOf("2023-04-05 09:00:00") : null });
	}

	/**
	 * Workflow overdue monitor and efficiency statistics: a process of two activities with two instances
	 * of two users; the pending overdue item in the monitor and its export; the efficiency analysis (columns,
	 * rows, averages, export); the work efficiency by person, a person's instances, the export.
	 */
	@Test
	public void workflowStatistics() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2EFF", "U2效率部");
		String u1 = user(b, dept, "u2eff1", "U2效率甲", "pw1");
		String u2 = user(b, dept, "u2eff2", "U2效率乙", "pw1");
		com.torbedex.wfengine.definition.model.WfProcess p = new com.torbedex.wfengine.definition.model.WfProcess();
		p.setProcessname("U2效率流程");
		p.setSystemcode("URMS");
		p.setSystemname("统一用户管理");
		p.setStatus("SY");
		String pid = wfe().createWfProcess(p).getProcessid();
		String a1 = activity(pid, "U2起草", 1);
		String a2 = activity(pid, "U2审核", 2);
		instance("u2ei00000000000000000000000000001", pid, "U2效率一", "2023-04-01 10:00:00");
		instance("u2ei00000000000000000000000000002", pid, "U2效率二", "2023-04-02 10:00:00");
		step("u2ea00000000000000000000000000011", "u2ei00000000000000000000000000001", pid, a1, "U2起草", 3600, "2023-04-09 00:00:00", u1, "U2效率甲", true);
		step("u2ea00000000000000000000000000012", "u2ei00000000000000000000000000001", pid, a2, "U2审核", 7200, "2023-04-09 00:00:00", u2, "U2效率乙", true);
		step("u2ea00000000000000000000000000021", "u2ei00000000000000000000000000002", pid, a1, "U2起草", 1800, "2023-04-09 00:00:00", u1, "U2效率甲", true);
		step("u2ea00000000000000000000000000022", "u2ei00000000000000000000000000002", pid, a2, "U2审核", null, "2023-04-03 00:00:00", u2, "U2效率乙", false);

		String page = b.get("/listMonitor.do?dtype=DB&systemcode=URMS&processid=" + pid + "&fromtime=2023-04-01&endtime=2023-04-30");
		assertTrue(page, page.contains("<span id=\"total\">1</span>") && page.contains("<td>U2效率二</td><td>U2效率流程</td><td>U2审核</td><td>U2效率乙</td><td>2023-04-03 00:00:00</td>")
				&& page.contains(">U2效率流程</option>") && page.contains(">U2审核</option>"));
		page = b.get("/listMonitor.do?dtype=DB&processid=" + pid + "&orgid=" + dept + "&orgtype=BM");
		assertTrue(page, page.contains("<td>U2效率二</td>"));
		page = b.get("/listMonitor.do?dtype=ALL&processid=" + pid + "&fromtime=2023-04-01&endtime=2023-04-30");
		assertTrue(page, page.contains("<span id=\"total\">1</span>") && page.contains("<td>U2效率二</td>"));
		b.get("/exportMonitor.do?dtype=DB&processid=" + pid + "&fromtime=2023-04-01&endtime=2023-04-30");
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("超时待办统计报表", sheet.getName());
		assertEquals(2, sheet.getRows());
		assertEquals("U2效率二", sheet.getCell(0, 1).getContents());
		assertEquals("U2效率部", sheet.getCell(3, 1).getContents());
		assertEquals("2023-04-03 00:00:00", sheet.getCell(6, 1).getContents());

		assertTrue(b.get("/listEffAnalysis.do").contains("URMS: 统一用户管理"));
		String head = b.get("/queryEffAnalysisHead.do?processid=" + pid);
		assertTrue(head, head.contains("{header:'U2起草',dataIndex:'_" + a1 + "',width:'150'},{header:'U2审核',dataIndex:'_" + a2
				+ "',width:'150'},{header:'总历时',dataIndex:'totaltime',width:'150'}]"));
		String data = b.get("/queryEffAnalysisData.do?processid=" + pid + "&start=0&limit=20");
		assertTrue(data, data.startsWith("{totalrecord:2,root:[{title:'U2效率二'")
				&& data.contains("title:'U2效率一',apptype:'u2app',appid:'u2ei00000000000000000000000000001',_" + a1 + ":'1.0',_" + a2 + ":'2.0',totaltime:'3.0'}"));
		String avg = b.get("/getEffAnalysisDataStatistics.do?processid=" + pid + "&fromtime=2023-04-01&endtime=2023-04-30");
		assertEquals("{title:'平均时间',_" + a1 + ":'0.75',_" + a2 + ":'2.0',totaltime:'1.75'}", avg.trim());
		b.get("/exportEffAnalysisData.do?processid=" + pid);
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertTrue(sheet.getRows() >= 3);

		assertTrue(b.get("/listWorkEfficiency.do").contains("URMS: 统一用户管理"));
		data = b.get("/queryWorkEfficiencyData.do?processid=" + pid + "&orgid=" + dept + "&orgtype=BM&start=0&limit=20");
		assertTrue(data, data.startsWith("{totalrecord:2,root:[")
				&& data.contains("{department:'U2效率部',ownerid:'" + u1 + "',ownername:'U2效率甲',processid:'" + pid
						+ "',processinstancecount:'2',durationsum:'1.5',durationavg:'0.75'}"));
		data = b.get("/queryParticularData.do?processid=" + pid + "&ownerid=" + u1 + "&department="
				+ java.net.URLEncoder.encode(java.net.URLEncoder.encode("U2效率部", "UTF-8"), "UTF-8") + "&start=0&limit=20");
		assertTrue(data, data.startsWith("{totalrecord:2,root:[") && data.contains("{title:'U2效率二',processinstanceid:'u2ei00000000000000000000000000002',apptype:'u2app',appid:'u2ei00000000000000000000000000002',durationsum:'0.5'}"));
		b.get("/exportWorkEfficiencyData.do?processid=" + pid);
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertTrue(sheet.getRows() >= 3);

		// a title with a quote stays inside its literal
		instance("u2ei00000000000000000000000000003", pid, "U2效率'三", "2023-04-03 10:00:00");
		step("u2ea00000000000000000000000000031", "u2ei00000000000000000000000000003", pid, a1, "U2起草", 900, "2023-04-09 00:00:00", u2, "U2效率乙", true);
		data = b.get("/queryParticularData.do?processid=" + pid + "&ownerid=" + u2 + "&department=" + enc(enc("U2效率部")) + "&start=0&limit=20");
		assertTrue(data, data.contains("{title:'U2效率\\'三',processinstanceid:'u2ei00000000000000000000000000003'"));
	}

	/** A route of the process made through the workflow adaptor (toEnd Y: it ends the process); returns its id. */
	static String route(String processId, String name, String from, String to, String toEnd) throws Exception {
		com.torbedex.wfengine.definition.model.WfRoute r = new com.torbedex.wfengine.definition.model.WfRoute();
		r.setFromprocessid(processId);
		r.setRoutename(name);
		r.setFromactivityid(from);
		r.setToactivityid(to);
		r.setIspointtoend(toEnd);
		r.setIsdefaultroute("Y");
		return wfe().createWfRoute(r).getRouteid();
	}

	static String enc(String s) throws Exception {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * Organisation and actor pickers: the configuration trees (organisations with their users, the search,
	 * the roles with their members, the empty group trees), the run-time trees and search, the choices of a route
	 * (its participant; the end), and the actor picker's organisations, users, role members, the document's route
	 * with its default actor, a route's actors as data, and the opinions added and deleted.
	 */
	@Test
	public void pickers() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2PICK", "U2选人部");
		String u = user(b, dept, "u2pick", "U2选人甲", "pw1");
		String roleid = role(b, "U2PICKER", "U2选人角色", "");
		b.get("/addRoleUsers.do?roleid=" + roleid + "&userids=" + u);

		String xml = b.get("/getOrgTreeForConfig.do?id=tree&orgIds=" + ROOT);
		assertTrue(xml, xml.contains("<item id=\"" + ROOT + "\" text=\"根组织\""));
		xml = b.get("/getOrgTreeForConfig.do?id=" + dept);
		assertTrue(xml, xml.contains("<item id=\"" + u + "\" text=\"U2选人甲\"  child=\"0\" im0=\"YG.gif\""));
		xml = b.get("/getOrgBySearchForConfig.do?orgName=" + enc("U2选人") + "&loginId=");
		assertTrue(xml, xml.contains("<org orgId=\"" + u + "\" orgName=\"U2选人甲\""));
		xml = b.get("/getRoleForConfig.do?id=tree&sysCode=URMS");
		assertTrue(xml, xml.contains("<item id=\"" + roleid + "\" text=\"U2选人角色\""));
		xml = b.get("/getRoleForConfig.do?id=" + roleid);
		assertTrue(xml, xml.contains("text=\"U2选人甲 - U2选人部\""));
		assertEquals("<tree id=\"g1\">\n</tree>\n", b.get("/getSystemGroupForConfig.do?id=g1"));
		assertTrue(b.get("/getPersonGroupForConfig.do?id=g2").endsWith("<tree id=\"g2\">\n</tree>\n"));

		xml = b.get("/getOrgTreeForRun.do?id=tree&orgIds=" + ROOT);
		assertTrue(xml, xml.contains("<item id=\"" + ROOT + "\" text=\"根组织\""));
		xml = b.get("/getOrgTreeForRun.do?id=" + dept);
		assertTrue(xml, xml.contains("<item id=\"" + u + "\" text=\"U2选人甲\""));
		xml = b.get("/getOrgBySearchForRun.do?orgName=&loginId=u2pick&orgIds=" + dept);
		assertTrue(xml, xml.contains("<org orgId=\"" + u + "\" orgName=\"U2选人甲\"") && xml.contains("orgType=\"YG\""));
		xml = b.get("/getOrgBySearchForRun.do?orgName=&loginId=&orgIds=" + dept);
		assertTrue(xml, xml.contains("<org orgId=\"" + u + "\" orgName=\"U2选人甲\""));
		xml = b.get("/getRoleForRun.do?id=tree&roleIds=" + roleid);
		assertTrue(xml, xml.contains("<item id=\"" + roleid + "\" text=\"U2选人角色\""));
		xml = b.get("/getRoleForRun.do?id=" + roleid);
		assertTrue(xml, xml.contains("<item id=\"" + u + "\" text=\"U2选人甲 - U2选人部\""));
		String js = b.get("/getRoleForRun_.do?init=true&rootId=" + roleid + "&treeId=t1");
		assertEquals("gdcn.getComp('t1').addNode('0_" + roleid + "',{id:'" + roleid + "',text:'U2选人角色',isLeaf:false,isLoad:false,select:true});", js);
		js = b.get("/getRoleForRun_.do?parentId=" + roleid + "&treeId=t1");
		assertTrue(js, js.contains("addNode('" + roleid + ROOT + "_" + roleid + dept + "',{id:'" + dept + "',text:'U2选人部'")
				&& js.contains("addNode('" + roleid + dept + "_" + u + "',{id:'" + u + "',text:'U2选人甲',isLeaf:true,select:true});"));
		assertTrue(b.get("/getSystemGroupForRun.do?id=g3").contains("<tree id=\"g3\">"));
		assertTrue(b.get("/getPersonGroupForRun.do?id=g4").contains("<tree id=\"g4\">"));

		com.torbedex.wfengine.definition.model.WfProcess p = new com.torbedex.wfengine.definition.model.WfProcess();
		p.setProcessname("U2选人流程");
		p.setSystemcode("URMS");
		p.setStatus("SY");
		p = wfe().createWfProcess(p);
		String draft = activity(p.getProcessid(), "U2拟稿", 1);
		String check = activity(p.getProcessid(), "U2核稿", 2);
		p.setFirstactivityid(draft);
		wfe().updateWfProcess(p);
		String toCheck = route(p.getProcessid(), "U2送核稿", draft, check, "N");
		String toEnd = route(p.getProcessid(), "U2办结", check, null, "Y");
		com.torbedex.wfengine.definition.model.WfParticipant pt = new com.torbedex.wfengine.definition.model.WfParticipant();
		pt.setProcessid(p.getProcessid());
		pt.setActivityid(check);
		pt.setOrgid(u);
		pt.setOrgname("U2选人甲");
		pt.setOrgtype("YG");
		pt.setShoworder(new Integer(1));
		wfe().createWfParticipant(pt);
		xml = b.get("/getForRun.do?processInstanceId=&routeId=" + toCheck);
		assertTrue(xml, xml.contains("<org orgId=\"" + u + "\" orgName=\"U2选人甲\"") && xml.contains("<map key=\"M_singleSelect\" value=\"Y\" />")
				&& xml.contains("<map key=\"M_tabCodes\" value=\"operator\" />") && xml.contains("<map key=\"M_init_userIds\" value=\"" + u + "\" />"));
		assertTrue(b.get("/getForRun.do?processInstanceId=&routeId=" + toEnd).contains("<map key=\"M_end\" value=\"Y\" />"));

		js = b.get("/getOrgTree.do?parentId=" + ROOT + "&parentIndex=0&treeId=t2");
		assertTrue(js, js.contains("gdcn.getComp('t2').addNode('0_" + dept + "',{id:'" + dept + "',text:'U2选人部',isLeaf:true,childUsers:[],canGetUsers:true},true);"));
		String json = b.get("/getOrgUsers.do?orgId=" + dept);
		assertTrue(json, json.startsWith("[{") && json.contains("\"actorId\":\"" + u + "\"") && json.contains("\"actorName\":\"U2选人甲\"")
				&& json.contains("\"parentIds\":\"" + ROOT + "," + dept + "\""));
		json = b.get("/getRoleUsers.do?roleId=" + roleid);
		assertTrue(json, json.contains("\"actorId\":\"" + u + "\"") && json.contains("\"parentNames\":\"根组织-U2选人部\""));
		js = b.get("/initData.do?openSrc=NEW&processId=" + p.getProcessid());
		assertTrue(js, js.contains("EiacOpt.splitMode='XOR';EiacOpt.isSingleSelect= true;") && js.contains("\"activityname\":\"U2拟稿\"")
				&& js.contains("EiacOpt.defaultActorMaps.push({route:{") && js.contains("\"actorName\":\"U2选人甲\""));
		js = b.get("/getActors.do?openSrc=NEW&processId=" + p.getProcessid() + "&routeId=" + toCheck);
		assertTrue(js, js.startsWith("data.org={};data.org['0_" + ROOT + "']={id:'" + ROOT + "',text:'根组织',isLeaf:false")
				&& js.contains("data.org['" + ROOT + "_" + dept + "'].childUsers.push({") && js.contains("\"actorId\":\"" + u + "\""));

		WebApp.Browser me = WebApp.login("u2pick", "pw1");
		assertEquals("T", me.get("/addOpinion.do?opinion=" + enc(enc("U2同意"))).trim());
		assertEquals("F", me.get("/addOpinion.do?opinion=" + enc(enc("U2同意"))).trim());
		assertEquals(1, count("select count(*) from UMOPINION where owner = ? and opinioncontent = 'U2同意'", u));
		assertTrue(me.get("/initData.do?openSrc=NEW&processId=" + p.getProcessid()).contains("EiacOpt.opinions.push('U2同意');"));
		assertEquals("T", me.get("/eiacDelOpinion.do?opinions=" + enc(enc("U2同意"))).trim());
		assertEquals(0, count("select count(*) from UMOPINION where owner = ?", u));
	}

	/** The configuration tree of the pickers sends a name holding an ampersand as well-formed XML. */
	@Test
	public void pickerTreeWithAmpersandName() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String dept = department(b, "U2PICKRD", "U2研发&测试部");
		String xml = b.get("/getOrgTreeForConfig.do?id=tree&orgIds=" + dept);
		assertTrue(xml, xml.contains("<item id=\"" + dept + "\" text=\"U2研发&amp;测试部\""));
	}

	/** A workbook of two sheets, each a header row and the rows given. */
	static byte[] twoSheets(String[] header1, String[][] rows1, String[] header2, String[][] rows2) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		jxl.write.WritableWorkbook wb = Workbook.createWorkbook(out);
		String[][][] sheets = { prepend(header1, rows1), prepend(header2, rows2) };
		for (int s = 0; s < 2; s++) {
			jxl.write.WritableSheet ws = wb.createSheet("s" + s, s);
			for (int r = 0; r < sheets[s].length; r++) {
				for (int c = 0; c < sheets[s][r].length; c++) {
					ws.addCell(new jxl.write.Label(c, r, sheets[s][r][c]));
				}
			}
		}
		wb.write();
		wb.close();
		return out.toByteArray();
	}

	static String[][] prepend(String[] header, String[][] rows) {
		String[][] all = new String[rows.length + 1][];
		all[0] = header;
		System.arraycopy(rows, 0, all, 1, rows.length);
		return all;
	}
}
