package com.torbedex.components.appauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.SessionFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import com.torbedex.bpaf.common.filter.CASFilter;
import com.torbedex.components.appauth.common.vo.pager.Pager;
import com.torbedex.components.appauth.model.AppTeam;
import com.torbedex.components.appauth.model.ExtFunc;
import com.torbedex.components.appauth.model.Field;
import com.torbedex.components.appauth.model.FieldModule;
import com.torbedex.components.appauth.model.RigOrgRes;
import com.torbedex.components.appauth.service.RigOrgResService;
import com.torbedex.components.appauth.util.AuthCacheManager;
import com.torbedex.components.appauth.util.AuthInitUtil;
import com.torbedex.components.appauth.util.AuthUtil;
import com.torbedex.test.WebApp;

/**
 * The application-rights jobs of components/appauth, driven over HTTP against the running application; the team
 * set-up API and the HQL fragments of AuthUtil are called in its JVM, as the application calls them.
 */
public class AppauthTest {
	private static final String ADMIN = "20000000000000000000000000000001";
	private static final String ROOT_ORG = "10000000000000000000000000000001";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		addUser("aa_user1", "李一");
		addUser("aa_user2", "王二");
	}

	/** A URMS user (password aa123) in a department of its own under the root organisation. */
	private static void addUser(String id, String name) {
		update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) SELECT ?, ?, ?, ?, ?, ?, ?, ?, 'SY' WHERE NOT EXISTS (SELECT 1 FROM UMUSER WHERE userid = ?)",
				id, id, name, name, "a7431f0258c9b308a73d337c20ca9ee6", id.toUpperCase(), ROOT_ORG + "," + id.toUpperCase(), "根组织-" + name + "处", id);
	}

	private static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String sql, Object... args) {
		return WebApp.jdbc().queryForList(sql, args);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(String sql, Object... args) {
		return WebApp.jdbc().queryForMap(sql, args);
	}

	private static int count(String sql, Object... args) {
		return WebApp.jdbc().queryForInt(sql, args);
	}

	private static void update(String sql, Object... args) {
		WebApp.jdbc().update(sql, args);
	}

	private static String newRole(WebApp.Browser b, String name) throws Exception {
		b.post("/saveAppRole.do", "resourceid", "", "roleName", name, "roleCode", name + "_C", "roleStatus", "1",
				"appTypeCode", "DocAdmin", "userIds", "aa_user1");
		assertEquals(200, b.status);
		return str("select resourceid from AppAuth_app_role where role_name = ?", name);
	}

	/** A role is saved with a member picked from URMS, listed by its name, and deleted (flag Y). */
	@Test
	public void applicationRoles() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleId = newRole(b, "审核组");
		Map<String, Object> member = row("select * from AppAuth_app_role_member where app_role_id = ?", roleId);
		assertEquals("aa_user1", member.get("MEMBER_ID"));
		assertEquals("AA_USER1", member.get("SCOPE_INFO1"));
		assertEquals("dept", member.get("SCOPE_TYPE"));
		assertTrue(b.get("/listAppRoleByPage.do?tableCode=AppRole&tableViewCode=AppRole&roleNameSearch=" + java.net.URLEncoder.encode("审核", "UTF-8")).contains("审核组"));
		b.post("/delAppRole.do", "selectedRow", roleId);
		assertEquals("Y", str("select flg_deleted from AppAuth_app_role where resourceid = ?", roleId));
		assertFalse(b.get("/listAppRoleByPage.do?tableCode=AppRole&tableViewCode=AppRole").contains("审核组"));
	}

	/** A role's rights in DocAdmin, from the authxml catalogue: posted field rights, checked functions, defaults. */
	@Test
	public void roleRightsPerApplicationType() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleId = newRole(b, "起草组");
		b.post("/saveAppRoleAuth.do", "appRoleId", roleId, "appTypeCode", "DocAdmin", "title", "0101", "attachRemark", "010101", "extFunc", "printDoc");
		assertEquals(200, b.status);
		List<Map<String, Object>> points = rows("select point_code, oper_type, app_type_code, point_type from AppAuth_app_role_function_point where app_role_id = ? order by point_code", roleId);
		assertEquals(8, points.size());
		assertEquals("attachRemark", points.get(0).get("POINT_CODE"));
		assertEquals("010101", points.get(0).get("OPER_TYPE"));
		assertEquals("DocAdmin/DocAttach", points.get(0).get("APP_TYPE_CODE"));
		assertEquals("01", oper(points, "docNo"));
		assertEquals("0101", oper(points, "title"));
		assertEquals("1", oper(points, "printDoc"));
		assertEquals("0", oper(points, "exportDoc"));
		String page = b.get("/editAppRoleAuth.do?appRoleId=" + roleId + "&appTypeCode=DocAdmin");
		assertTrue(page.contains("value=\"printDoc\" checked=\"checked\""));
	}

	private static String oper(List<Map<String, Object>> points, String code) {
		for (Map<String, Object> p : points) {
			if (code.equals(p.get("POINT_CODE"))) {
				return (String) p.get("OPER_TYPE");
			}
		}
		return null;
	}

	/** The creator of a document team adds a member to a role; the change is logged. */
	@Test
	public void documentTeamMembers() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleId = newRole(b, "会签组");
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id, create_person) VALUES ('team-3', 'DocAdmin', '公文3', ?, '系统管理员')", ADMIN);
		b.post("/saveAppTeamMembers.do", "resourceid", "team-3", "appRoleId", roleId, "deleteIds", "", "childmemberId", "aa_user2", "memberType", "user", "memberName", "王二");
		assertEquals(200, b.status);
		assertEquals("aa_user2", str("select member_id from AppAuth_app_team_member where app_team_id = 'team-3' and app_role_id = ?", roleId));
		assertEquals("aa_user2", str("select add_members_id from AppAuth_app_team_change_log where app_team_id = 'team-3'"));
		assertTrue(b.get("/listAppTeamChangeLog.do?resourceid=team-3&appRoleId=" + roleId).contains("王二"));
	}

	/** A member who does not manage the team opens the member page without a role: it shows the members of his own role. */
	@Test
	public void memberPageWithoutRoleShowsOwnRole() throws Exception {
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id) VALUES ('team-om', 'DocAdmin', '公文om', 'somebody')");
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_name, member_type, app_type_code, role_status) VALUES ('tmom2', 'team-om', 'A0000000000000000000000000000002', 'aa_user2', '王二', 'user', 'DocAdmin', '1')");
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_name, member_type, app_type_code, role_status) VALUES ('tmom1', 'team-om', 'A0000000000000000000000000000002', 'aa_user1', '李一', 'user', 'DocAdmin', '1')");
		WebApp.Browser user = WebApp.login("aa_user2", "aa123");
		String page = user.get("/editAppTeamMembers.do?appTeamId=team-om");
		assertEquals(page, 200, user.status);
		assertTrue(page, page.contains("只读者") && page.contains("aa_user1"));
	}

	/** The paged queries of a person's document resources return the rows of the asked page. */
	@Test
	public void pagedResourceQueriesReturnThePageRows() throws Exception {
		RigOrgResService service = (RigOrgResService) WebApp.spring().getBean("rigOrgResService");
		for (int i = 1; i <= 3; i++) {
			RigOrgRes res = new RigOrgRes();
			res.setOrgid("aa_pager");
			res.setAppid("doc-p" + i);
			res.setSyscode("SYS");
			res.setApptype("DocAdmin");
			service.saveRigOrgRes(res);
		}
		Pager pager = new Pager();
		pager.setPageSize(2);
		assertEquals(2, service.queryOrgRes(pager, "aa_pager").getPageList().size());
		pager.setCurrentPage(2);
		assertEquals(1, service.querySysOrgRes(pager, "SYS", "aa_pager").getPageList().size());
		assertEquals(1, service.querySysAndApptypeOrgRes(pager, "SYS", "DocAdmin", "aa_pager").getPageList().size());
	}

	/** The rights catalogue merged for one role keeps that role's values when another role's rights are merged after it. */
	@Test
	public void roleRightsViewsDoNotShareValues() throws Exception {
		WebApp.Browser b = WebApp.admin();
		final String editor = newRole(b, "拟稿组");
		final String reader = newRole(b, "阅读组");
		b.post("/saveAppRoleAuth.do", "appRoleId", editor, "appTypeCode", "DocAdmin", "title", "0101", "extFunc", "printDoc");
		b.post("/saveAppRoleAuth.do", "appRoleId", reader, "appTypeCode", "DocAdmin", "title", "0");
		new TransactionTemplate((PlatformTransactionManager) WebApp.spring().getBean("transactionManager")).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				List<FieldModule> first = AuthCacheManager.getAppRoleAuth(editor, "DocAdmin");
				AuthCacheManager.getAppRoleAuth(reader, "DocAdmin");
				String seen = "";
				for (FieldModule m : first) {
					for (Field f : m.getChildFields()) {
						seen += "title".equals(f.getName()) ? " title=" + f.getViewValue() : "";
					}
					for (ExtFunc x : m.getChildExtFuncs()) {
						seen += "printDoc".equals(x.getName()) ? " printDoc=" + x.getViewValue() : "";
					}
				}
				assertEquals(" title=0101 printDoc=1", seen);
			}
		});
	}

	/** The catalogue lists the top-level application types. */
	@Test
	public void applicationTypeCatalogue() throws Exception {
		String page = WebApp.admin().get("/listAppTypeInfoByPage.do");
		assertTrue(page.contains("公文管理") && page.contains("DocAdmin"));
	}

	/** Saving a business form sets up its team: the creator under the fixed role M, the handlers under R. */
	@Test
	public void teamSetUpOnFormSave() throws Exception {
		RigOrgResService rigOrgResService = (RigOrgResService) WebApp.spring().getBean("rigOrgResService");
		RigOrgRes res = new RigOrgRes();
		res.setOrgid("aa_user2");
		res.setAppid("doc-5");
		res.setOrgtype("YG");
		rigOrgResService.saveRigOrgRes(res);
		assertTrue(AuthInitUtil.initAppTeam("doc-5", "公文5", "DocAdmin", "公文管理", "d1/d2", "一处/二处", "李一", "aa_user1"));
		assertEquals("/,d1/,d2", str("select manager_dept_id from AppAuth_app_team where resourceid = 'doc-5'"));
		List<Map<String, Object>> members = rows("select m.member_id, r.fixed_type from AppAuth_app_team_member m join AppAuth_app_role r on r.resourceid = m.app_role_id where m.app_team_id = 'doc-5' order by m.member_id");
		assertEquals(2, members.size());
		assertEquals("aa_user1", members.get(0).get("MEMBER_ID"));
		assertEquals("M", members.get(0).get("FIXED_TYPE"));
		assertEquals("aa_user2", members.get(1).get("MEMBER_ID"));
		assertEquals("R", members.get(1).get("FIXED_TYPE"));
	}

	/** A read-only team member gets read-only fields and no functions in the page; AuthUtil's HQL finds the team. */
	@Test
	public void permissionsInPages() throws Exception {
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id) VALUES ('team-6', 'DocAdmin', '公文6', 'somebody')");
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_type, app_type_code, role_status) VALUES ('tm6', 'team-6', 'A0000000000000000000000000000002', 'aa_user2', 'user', 'DocAdmin', '1')");
		Files.write(new File(WebApp.webRoot(), "aaRights.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/appauth.tld\" prefix=\"aa\" %>"
				+ "<aa:buildAuthFieldJs appTeamId=\"team-6\" appTypeCode=\"DocAdmin\" buildJsType=\"all\" />").getBytes(StandardCharsets.UTF_8));
		String page = WebApp.login("aa_user2", "aa123").get("/aaRights.jsp");
		assertTrue(page, page.contains("var pointCode_field = new Array("));
		assertTrue(page, page.contains("var operType_field = new Array('01','01','01','01','01')"));
		assertTrue(page, page.contains("var operType_extFunc = new Array('0','0','0')"));
		HibernateTemplate hql = new HibernateTemplate((SessionFactory) WebApp.spring().getBean("sessionFactory"));
		String query = "select distinct a.resourceid " + AuthUtil.getAuthModelFromSql(AppTeam.class.getName(), "DocAdmin", "aa_user2")
				+ " where 1=1 " + AuthUtil.getAuthWhere("aa_user2", "DocAdmin");
		assertTrue(hql.find(query).contains("team-6"));
		assertFalse(hql.find(query.replace("aa_user2", "aa_nobody")).contains("team-6"));
	}

	/** A role name already in use is reported (Y) by the uniqueness check of the role form, and nothing is saved. */
	@Test
	public void roleNameInUseIsReported() throws Exception {
		WebApp.Browser b = WebApp.admin();
		newRole(b, "归档组");
		assertEquals("Y", b.post("/saveAppRole.do", "isCreateName", "归档组").trim());
		assertEquals(1, count("select count(*) from AppAuth_app_role where role_name = ?", "归档组"));
	}

	/** An ordinary role saved with the fields of its page keeps no fixed type (the team's role list tells fixed roles by it). */
	@Test
	public void ordinaryRoleFromItsPageHasNoFixedType() throws Exception {
		WebApp.Browser b = WebApp.admin();
		List<String> form = new ArrayList<String>(Arrays.asList("roleName", "普通组", "roleStatus", "1", "appTypeCode", "DocAdmin"));
		Matcher m = Pattern.compile("<input type=\"text\" name=\"(\\w+)\" value=\"\"").matcher(b.get("/editAppRole.do"));
		while (m.find()) {
			if (!form.contains(m.group(1))) {
				form.add(m.group(1));
				form.add("");
			}
		}
		b.post("/saveAppRole.do", form.toArray(new String[0]));
		assertNull(str("select fixed_type from AppAuth_app_role where role_name = ?", "普通组"));
	}

	/** A dictionary type whose code is taken is refused and not stored a second time. */
	@Test
	public void dictionaryCodeInUseIsRefused() throws Exception {
		WebApp.Browser b = WebApp.admin();
		b.post("/saveDictionaryType.do", "dictionary_type_id", "", "dictionary_name", "另一个", "dictionary_code", "APPROLE_STATUS", "data_from", "0", "CHILD", "0");
		assertEquals(500, b.status);
		assertEquals(1, count("select count(*) from SYS_DICTIONARY_TYPE where dictionary_code = 'APPROLE_STATUS'"));
	}

	/** In a page, a role's field right raises the read-only right the fixed role R gives; the other fields stay read-only. */
	@Test
	public void roleRightRaisesTheFixedReadOnlyRight() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleId = newRole(b, "编辑组");
		b.post("/saveAppRoleAuth.do", "appRoleId", roleId, "appTypeCode", "DocAdmin", "title", "0101");
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id) VALUES ('team-r', 'DocAdmin', '公文r', ?)", ADMIN);
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_type, app_type_code, role_status) VALUES ('tmr', 'team-r', 'A0000000000000000000000000000002', 'aa_user2', 'user', 'DocAdmin', '1')");
		b.post("/saveAppTeamMembers.do", "resourceid", "team-r", "appRoleId", roleId, "deleteIds", "", "childmemberId", "aa_user2", "memberType", "user", "memberName", "王二");
		Files.write(new File(WebApp.webRoot(), "aaRightsR.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/appauth.tld\" prefix=\"aa\" %>"
				+ "<aa:buildAuthFieldJs appTeamId=\"team-r\" appTypeCode=\"DocAdmin\" childFuncCode=\"DocAdmin\" buildJsType=\"field\" />").getBytes(StandardCharsets.UTF_8));
		String page = WebApp.login("aa_user2", "aa123").get("/aaRightsR.jsp");
		String[] codes = array(page, "pointCode_field");
		String[] opers = array(page, "operType_field");
		assertEquals(codes.length, opers.length);
		for (int i = 0; i < codes.length; i++) {
			assertEquals(page, "title".equals(codes[i]) ? "0101" : "01", opers[i]);
		}
	}

	/** A form saved with no manager department sets up a team whose page rights are those of a team without one: the
	 *  fixed read-only right, not a role its member holds in his own department. */
	@Test
	public void teamWithoutManagerDepartmentGivesNoDepartmentRoleRights() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String roleId = newRole(b, "校对组");
		b.post("/saveAppRoleAuth.do", "appRoleId", roleId, "appTypeCode", "DocAdmin", "title", "0101");
		assertTrue(AuthInitUtil.initAppTeam("doc-nd", "公文nd", "DocAdmin", "公文管理", "", "", "系统管理员", ADMIN));
		assertTrue(AuthInitUtil.saveReadOnlyMembersToTeam("doc-nd", "aa_user1", "李一", "经办人:李一"));
		Files.write(new File(WebApp.webRoot(), "aaRightsNd.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/appauth.tld\" prefix=\"aa\" %>"
				+ "<aa:buildAuthFieldJs appTeamId=\"doc-nd\" appTypeCode=\"DocAdmin\" childFuncCode=\"DocAdmin\" buildJsType=\"field\" />").getBytes(StandardCharsets.UTF_8));
		WebApp.Browser user = WebApp.login("aa_user1", "aa123");
		String page = user.get("/aaRightsNd.jsp");
		assertEquals(page, 200, user.status);
		for (String oper : array(page, "operType_field")) {
			assertEquals(page, "01", oper);
		}
	}

	/** The authenticationon tag shows its body to a team member whose role holds the function point, not to another user. */
	@Test
	public void functionPointTagShowsBodyOnlyToHolder() throws Exception {
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id) VALUES ('team-fp', 'DocAdmin', '公文fp', 'somebody')");
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_type, app_type_code, role_status) VALUES ('tmfp', 'team-fp', 'A0000000000000000000000000000002', 'aa_user2', 'user', 'DocAdmin', '1')");
		update("INSERT INTO AppAuth_function_point (resourceid, point_name, point_code, app_type_code) VALUES ('fp-sign', '签发', 'signDoc', 'DocAdmin')");
		update("INSERT INTO AppAuth_function_point_role (function_point_id, app_role_id) VALUES ('fp-sign', 'A0000000000000000000000000000002')");
		Files.write(new File(WebApp.webRoot(), "aaPoint.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/appauth.tld\" prefix=\"aa\" %>"
				+ "[<aa:authenticationon appTeamId=\"team-fp\" appTypeCode=\"DocAdmin\" functionPointCode=\"signDoc\">sign</aa:authenticationon>]").getBytes(StandardCharsets.UTF_8));
		assertTrue(WebApp.login("aa_user2", "aa123").get("/aaPoint.jsp").contains("[sign]"));
		String page = WebApp.login("aa_user1", "aa123").get("/aaPoint.jsp");
		assertTrue(page, page.contains("[]"));
	}

	/** The rights script of a page, run as a browser runs it, makes every field of a read-only member read-only and
	 *  disables every function he may not use. */
	@Test
	public void rightsScriptAppliesToEveryControl() throws Exception {
		update("INSERT INTO AppAuth_app_team (resourceid, app_type_code, app_team_name, create_person_id) VALUES ('team-js', 'DocAdmin', '公文js', 'somebody')");
		update("INSERT INTO AppAuth_app_team_member (resourceid, app_team_id, app_role_id, member_id, member_type, app_type_code, role_status) VALUES ('tmjs', 'team-js', 'A0000000000000000000000000000002', 'aa_user2', 'user', 'DocAdmin', '1')");
		Files.write(new File(WebApp.webRoot(), "aaRightsJs.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/appauth.tld\" prefix=\"aa\" %>"
				+ "<aa:buildAuthFieldJs appTeamId=\"team-js\" appTypeCode=\"DocAdmin\" buildJsType=\"all\" />").getBytes(StandardCharsets.UTF_8));
		String page = WebApp.login("aa_user2", "aa123").get("/aaRightsJs.jsp");
		Matcher m = Pattern.compile("<script[^>]*>(.*)</script>", Pattern.DOTALL).matcher(page);
		assertTrue(page, m.find());
		String browser = "var controls = {}; var document = { getElementsByName: function(n) { if (!controls[n]) controls[n] = [{ type: 'text', style: {},"
				+ " readOnly: false, disabled: false, insertAdjacentHTML: function() {}, clearAttributes: function() {} }]; return controls[n]; } };";
		String check = "var wrong = ''; _buildAppField(); _buildExtFunc();"
				+ " for (var f = 0; f < pointCode_field.length; f++) if (!controls[pointCode_field[f]][0].readOnly) wrong += pointCode_field[f] + ' ';"
				+ " for (var e = 0; e < pointCode_extFunc.length; e++) if (!controls[pointCode_extFunc[e]][0].disabled) wrong += pointCode_extFunc[e] + ' ';"
				+ " wrong;";
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			org.mozilla.javascript.Scriptable scope = cx.initStandardObjects();
			cx.evaluateString(scope, browser + m.group(1), "page", 1, null);
			assertEquals(page, "", org.mozilla.javascript.Context.toString(cx.evaluateString(scope, check, "check", 1, null)));
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}

	private static String[] array(String page, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("var " + name + " = new Array\\(([^)]*)\\)").matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("'", "").split(",");
	}

	/** A dictionary type with an item is saved, its name is looked up, and it is deleted; the seeded one was read at start. */
	@Test
	public void dataDictionary() throws Exception {
		WebApp.Browser b = WebApp.admin();
		assertEquals("可用", b.get("/getDictionaryType.do?dictionaryType=APPROLE_STATUS&dictionaryValue=1").trim());
		b.post("/saveDictionaryType.do", "dictionary_type_id", "", "dictionary_name", "性别", "dictionary_code", "AA_SEX", "data_from", "0",
				"module_name", "test", "CHILD", "1", "CHILD_dictionaryValue_1", "M", "CHILD_dictionaryName_1", "男", "CHILD_isUseing_1", "0",
				"CHILD_isDefault_1", "1", "CHILD_orderIndex_1", "1");
		assertEquals(200, b.status);
		String typeId = str("select dictionary_type_id from SYS_DICTIONARY_TYPE where dictionary_code = 'AA_SEX'");
		assertEquals("男", str("select dictionary_name from SYS_DICTIONARY where dictionary_type_id = ?", typeId));
		assertEquals("男", b.get("/getDictionaryType.do?dictionaryType=AA_SEX&dictionaryValue=M").trim());
		assertTrue(b.get("/listDictionaryType.do?dictionary_code=AA_").contains("性别"));
		b.post("/delDictionaryType.do", "dictIds", typeId);
		assertEquals(0, count("select count(*) from SYS_DICTIONARY where dictionary_type_id = ?", typeId));
		assertEquals(0, count("select count(*) from SYS_DICTIONARY_TYPE where dictionary_type_id = ?", typeId));
	}

	/** A dictionary item saved with its order left empty is stored with the type. */
	@Test
	public void dictionaryItemWithoutOrderIsKept() throws Exception {
		WebApp.Browser b = WebApp.admin();
		b.post("/saveDictionaryType.do", "dictionary_type_id", "", "dictionary_name", "级别", "dictionary_code", "AA_LEVEL", "data_from", "0",
				"module_name", "test", "CHILD", "1", "CHILD_dictionaryValue_1", "H", "CHILD_dictionaryName_1", "高", "CHILD_isUseing_1", "0",
				"CHILD_isDefault_1", "1", "CHILD_orderIndex_1", "");
		assertEquals(200, b.status);
		String typeId = str("select dictionary_type_id from SYS_DICTIONARY_TYPE where dictionary_code = 'AA_LEVEL'");
		assertEquals("高", str("select dictionary_name from SYS_DICTIONARY where dictionary_type_id = ?", typeId));
		assertEquals("高", b.get("/getDictionaryType.do?dictionaryType=AA_LEVEL&dictionaryValue=H").trim());
	}

	/** An uploaded file's record is saved, listed for its record, and deleted with the file at its path. */
	@Test
	public void uploadRecords() throws Exception {
		WebApp.Browser b = WebApp.admin();
		File stored = new File("target/data/attach/aa-upload.txt");
		stored.getParentFile().mkdirs();
		Files.write(stored.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		String boundary = "----aa" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		part(body, boundary, "desResourceid", null, "rec-8");
		part(body, boundary, "filedescribe", null, "说明");
		part(body, boundary, "desFilePath", null, stored.getPath());
		part(body, boundary, "theFile", "aa-upload.txt", "hello");
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		String page = b.send("POST", "/saveUploadInfoNormal.do", "multipart/form-data; boundary=" + boundary, body.toByteArray());
		assertEquals(200, b.status);
		Map<String, Object> row = row("select * from AppAuth_upload_info where des_resourceid = 'rec-8'");
		assertEquals("aa-upload.txt", row.get("FILENAME"));
		assertEquals("5", row.get("FILESIZE"));
		assertTrue(page.contains((String) row.get("RESOURCEID")));
		assertTrue(b.get("/listUploadInfoByPage.do?desId=rec-8").contains("aa-upload.txt"));
		b.get("/delUploadInfo.do?resourceId=" + row.get("RESOURCEID") + "&path=" + stored.getPath() + "&desId=rec-8");
		assertEquals(0, count("select count(*) from AppAuth_upload_info where des_resourceid = 'rec-8'"));
		assertFalse(stored.exists());
	}

	private static void part(ByteArrayOutputStream out, String boundary, String name, String fileName, String value) throws Exception {
		StringBuilder sb = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(name).append('"');
		if (fileName != null) {
			sb.append("; filename=\"").append(fileName).append("\"\r\nContent-Type: text/plain");
		}
		sb.append("\r\n\r\n").append(value).append("\r\n");
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The attachment helper saves a form's attachments and copies a parent form's files to a new form. */
	@Test
	public void attachmentHelper() throws Exception {
		File parentDir = new File("target/data/attach/attach-parent");
		parentDir.mkdirs();
		Files.write(new File(parentDir, "a.doc").toPath(), "doc".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(WebApp.webRoot(), "aaAttach.jsp").toPath(), ("<%@ page import=\"com.torbedex.components.appauth.common.upload.web.action.AttachComponentAction\" %>"
				+ "<% AttachComponentAction a = new AttachComponentAction(); if (request.getParameter(\"old\") == null) {"
				+ " out.print(\"saved:\" + a.saveAttachComponent(request, request.getParameter(\"formId\"), \"DocAdmin\")); } else {"
				+ " a.createAndCopyAttachComponent(request, request.getParameter(\"formId\"), request.getParameter(\"old\")); }"
				+ " out.print(\" count:\" + a.getAttachComponentByFormId(request.getParameter(\"formId\"), \"DocAdmin\").size()); %>").getBytes(StandardCharsets.UTF_8));
		WebApp.Browser b = WebApp.admin();
		String page = b.post("/aaAttach.jsp", "formId", "form-9a", "attachId", "attach-parent", "addFileName", "a.doc|b.pdf", "addFileSize", "3|7", "listFileName", "a.doc");
		assertTrue(page, page.contains("saved:a.doc，b.pdf count:2"));
		page = b.post("/aaAttach.jsp", "formId", "form-9b", "old", "form-9a", "modulTypeCode", "DocAdmin", "attachId", "attach-child", "addFileName", "", "listFileName", "x");
		assertTrue(page, page.contains("count:1"));
		assertEquals("doc", new String(Files.readAllBytes(new File("target/data/attach/attach-child/a.doc").toPath()), StandardCharsets.UTF_8));
	}

	/** The attachment helper keeps a form's attachments when it is saved again without new files, and copies a form's
	 *  files into the folder of another attachment id. */
	@Test
	public void attachmentsKeptOnResaveAndCopied() throws Exception {
		String source = "aasource000000000000000000000001";
		String target = "aatarget000000000000000000000002";
		File sourceDir = new File("target/data/attach/" + source);
		sourceDir.mkdirs();
		Files.write(new File(sourceDir, "c.doc").toPath(), "copy".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(WebApp.webRoot(), "aaAttach2.jsp").toPath(), ("<%@ page import=\"com.torbedex.components.appauth.common.upload.web.action.AttachComponentAction\" %>"
				+ "<%@ page import=\"com.torbedex.components.appauth.common.upload.service.IAttachComponentService\" %>"
				+ "<%@ page import=\"com.torbedex.bpaf.common.helper.SpringHelper\" %>"
				+ "<% AttachComponentAction a = new AttachComponentAction();"
				+ " a.setAttachComponentService((IAttachComponentService) SpringHelper.getBean(\"Service_AttachComponent\"));"
				+ " if (request.getParameter(\"copyTo\") == null) { a.saveAttachComponent(request, request.getParameter(\"formId\"), \"DocAdmin\"); } else {"
				+ " out.print(\"copied:\" + a.copyAttachComponent(request.getParameter(\"formId\"), \"DocAdmin\", request.getParameter(\"copyTo\"))); }"
				+ " out.print(\" count:\" + a.getAttachComponentByFormId(request.getParameter(\"formId\"), \"DocAdmin\").size()); %>").getBytes(StandardCharsets.UTF_8));
		WebApp.Browser b = WebApp.admin();
		assertTrue(b.post("/aaAttach2.jsp", "formId", "form-k", "attachId", "attach-k", "addFileName", "a.doc|b.pdf", "addFileSize", "3|7", "listFileName", "a.doc").contains("count:2"));
		String page = b.post("/aaAttach2.jsp", "formId", "form-k", "attachId", "attach-k", "addFileName", "", "listFileName", "a.doc|b.pdf");
		assertTrue(page, page.contains("count:2"));
		b.post("/aaAttach2.jsp", "formId", "form-c", "attachId", source, "addFileName", "c.doc", "addFileSize", "4", "listFileName", "c.doc");
		page = b.post("/aaAttach2.jsp", "formId", "form-c", "copyTo", target);
		assertTrue(page, page.contains("copied:true"));
		assertEquals("copy", new String(Files.readAllBytes(new File("target/data/attach/" + target + "/c.doc").toPath()), StandardCharsets.UTF_8));
	}

	/** Logging a user out through WindowAction flags the user for the CAS filter that web.xml deploys. */
	@Test
	public void logoutFlagsTheUser() throws Exception {
		WebApp.admin().get("/windowLogout.do?userid=aa_user1");
		assertTrue(CASFilter.logoutMap.containsKey("aa_user1"));
	}
}
