package com.torbedex.bpaf.urms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.test.WebApp;

/**
 * The jobs of the user-rights administration, part 1 (subsystems, application types, configs,
 * dictionaries, styles, portal, menus, shortcuts, versions, account mapping, opinions, recycle bin),
 * through the running application as the administrator.
 */
public class UrmsAdminTest {
	/** The administrator's browser, logged in once (each login queues notices for the one notify thread). */
	private static WebApp.Browser admin;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		admin = WebApp.admin();
	}

	/** A workbook of one sheet; each row an array of cell texts (row 0 the header). */
	static byte[] workbook(String sheet, String[]... rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(out);
		WritableSheet ws = wb.createSheet(sheet, 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				ws.addCell(new Label(c, r, rows[r][c]));
			}
		}
		wb.write();
		wb.close();
		return out.toByteArray();
	}

	/** Posts a file (field "file") and form fields as multipart/form-data. */
	static String upload(WebApp.Browser b, String path, String filename, byte[] data, String... nameValues)
			throws Exception {
		return upload(b, path, "file", filename, data, nameValues);
	}

	static String upload(WebApp.Browser b, String path, String field, String filename, byte[] data,
			String... nameValues) throws Exception {
		String boundary = "----urmsadmin" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i]
					+ "\"\r\n\r\n" + nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + filename
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(data);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return b.send("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	/** The text inputs of a page as name, value pairs (the values unescaped). */
	static List<String> inputs(String page) {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile("<input type=\"(?:text|hidden)\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
		while (m.find()) {
			list.add(unescape(m.group(1)));
			list.add(unescape(m.group(2)));
		}
		return list;
	}

	static String unescape(String s) {
		return s.replace("&#039;", "'").replace("&#034;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/** A user of the root organisation who logs in with the password given. */
	static void user(String userid, String logonid, String name, String password) throws Exception {
		WebApp.jdbc().update("insert into UMUSER (userid, username, logonid, password, orgid, parentids, parentnames, status, showorder)"
				+ " values (?, ?, ?, ?, '10000000000000000000000000000001', '10000000000000000000000000000001', '根组织', '1', 1)",
				new Object[] { userid, name, logonid, MD5Helper.MD5Encode(password) });
	}

	static Map<String, Object> row(String sql, Object... args) {
		return WebApp.jdbc().queryForMap(sql, args);
	}

	static int count(String sql, Object... args) {
		return WebApp.jdbc().queryForInt(sql, args);
	}

	/** Subsystems: create, list, edit, code check, export, delete, and an Excel import of a good and a bad row. */
	@Test
	public void systems() throws Exception {
		WebApp.Browser b = admin;
		String id = "a1000000000000000000000000000001";
		String page = b.get("/editSystems.do?todo=create");
		assertTrue(page, page.contains("name=\"systemid\" value=\"") && page.contains("默认门户"));
		page = b.post("/saveSystems.do", "todo", "create", "systemid", id, "syscode", "T5SYS", "sysname", "测试系统",
				"status", "SY", "cosys", "N", "address1", "http://127.0.0.1:9001", "address2", "", "address3", "",
				"address4", "", "address5", "", "showorder", "7");
		assertTrue(page, page.contains("id=\"saved\""));
		assertEquals("http://127.0.0.1:9001,0,0,0,0,", row("select host from UMSYSTEM where systemid = ?", id).get("HOST"));
		page = b.get("/listSystems.do?syscode=T5SYS");
		assertTrue(page, page.contains("测试系统") && page.contains("systemid=" + id));
		assertEquals("exist", b.get("/getSyscodeFlag.do?syscode=T5SYS"));
		assertEquals("notexist", b.get("/getSyscodeFlag.do?syscode=NOSUCH"));
		page = b.get("/editSystems.do?todo=update&systemid=" + id);
		assertTrue(page, page.contains("value=\"http://127.0.0.1:9001\"") && page.contains("value=\"update\""));
		b.post("/saveSystems.do", "todo", "update", "systemid", id, "syscode", "T5SYS", "sysname", "测试系统二",
				"status", "TY", "cosys", "N", "address1", "", "address2", "http://127.0.0.1:9002", "address3", "",
				"address4", "", "address5", "", "showorder", "7");
		Map<String, Object> r = row("select sysname, status, host from UMSYSTEM where systemid = ?", id);
		assertEquals("测试系统二", r.get("SYSNAME"));
		assertEquals("0,http://127.0.0.1:9002,0,0,0,", r.get("HOST"));

		b.get("/exportSystems.do?idArray=" + id);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("T5SYS", sheet.getCell(0, 1).getContents());
		assertEquals("停用", sheet.getCell(4, 1).getContents());
		assertEquals("http://127.0.0.1:9002", sheet.getCell(7, 1).getContents());

		page = b.get("/deleteSystems.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMSYSTEM where systemid = ?", id));
		assertTrue(page, page.contains("统一用户管理") && !page.contains("T5SYS"));

		String[] header = { "系统编码", "系统名称", "上下文", "SSO登陆链接", "状态", "扩展属性", "地址一", "地址二", "地址三", "地址四",
				"地址五", "服务地址", "框架编码", "虚拟系统", "显示顺序", "备注" };
		String[] good = { "T5IMP", "导入系统", "/imp", "", "使用", "", "http://127.0.0.1:9003", "", "", "", "", "", "DEFAULT",
				"是", "4", "imported" };
		String[] bad = { "", "无编码", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		page = upload(b, "/importSystems.do", "systems.xls", workbook("系统", header, good, bad));
		assertTrue(page, page.contains("1 个系统导入成功") && page.contains("1 个系统导入失败"));
		assertTrue(page, page.contains("第3行第1列：系统编码为空"));
		r = row("select sysname, status, cosys, host, showorder from UMSYSTEM where syscode = ?", "T5IMP");
		assertEquals("导入系统", r.get("SYSNAME"));
		assertEquals("SY", r.get("STATUS"));
		assertEquals("Y", r.get("COSYS"));
		assertEquals("http://127.0.0.1:9003,0,0,0,0", r.get("HOST"));
	}

	/** A system imported from a row whose last cell (the memo) is blank, so the row is one cell short. */
	@Test
	public void systemImportBlankMemo() throws Exception {
		String[] header = { "系统编码", "系统名称", "上下文", "SSO登陆链接", "状态", "扩展属性", "地址一", "地址二", "地址三", "地址四",
				"地址五", "服务地址", "框架编码", "虚拟系统", "显示顺序", "备注" };
		String[] line = { "T5NOMEMO", "无备注系统", "/nm", "", "使用", "", "", "", "", "", "", "", "DEFAULT", "否", "5" };
		String page = upload(admin, "/importSystems.do", "systems.xls", workbook("系统", header, line));
		assertTrue(page, page.contains("1 个系统导入成功"));
		assertEquals("无备注系统", row("select sysname from UMSYSTEM where syscode = ?", "T5NOMEMO").get("SYSNAME"));
	}

	/**
	 * Application types and their fields: create, list, edit, code check, fields (create, list, XML export and
	 * import, delete), Excel export, an Excel import of a good and a bad row, delete.
	 */
	@Test
	public void apptypes() throws Exception {
		WebApp.Browser b = admin;
		String id = "a2000000000000000000000000000001";
		String page = b.get("/editApptypes.do?syscode=URMS");
		assertTrue(page, page.contains("统一用户管理") && page.contains("value=\"create\""));
		page = b.post("/saveApptypes.do", "todo", "create", "apptypeid", id, "syscode", "URMS", "apptype", "T5APP",
				"apptypename", "测试业务", "url", "/t5.do", "hidden", "N", "showorder", "2");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		assertEquals("测试业务", row("select apptypename from UMAPPTYPE where apptypeid = ?", id).get("APPTYPENAME"));
		page = b.get("/listApptypes.do?syscode=URMS");
		assertTrue(page, page.contains("T5APP") && page.contains("apptypeid=" + id));
		assertEquals("exist", b.get("/getApptypeFlag.do?apptype=T5APP"));
		page = b.get("/editApptypes.do?apptypeid=" + id);
		assertTrue(page, page.contains("value=\"/t5.do\""));
		b.post("/saveApptypes.do", "todo", "update", "apptypeid", id, "syscode", "URMS", "apptype", "T5APP",
				"apptypename", "测试业务二", "url", "/t5.do", "hidden", "Y", "showorder", "2");
		Map<String, Object> r = row("select apptypename, hidden from UMAPPTYPE where apptypeid = ?", id);
		assertEquals("测试业务二", r.get("APPTYPENAME"));
		assertEquals("Y", r.get("HIDDEN"));
		assertTrue(b.get("/apptypeSystemTree.do").contains("测试业务二"));

		page = b.get("/editField.do?apptype=T5APP&syscode=URMS");
		assertTrue(page, page.contains("name=\"fieldid\" value=\""));
		b.post("/saveField.do", "todo", "create", "fieldid", "f2000000000000000000000000000001", "apptype", "T5APP",
				"syscode", "URMS", "fieldcode", "title", "fieldname", "标题", "validatetype", "string", "attributes",
				"min=1：max=20", "status", "Y", "showorder", "1");
		assertEquals("min=1#max=20", row("select attributes from UMFIELD where fieldid = ?",
				"f2000000000000000000000000000001").get("ATTRIBUTES"));
		assertTrue(b.get("/listFields.do?apptype=T5APP").contains("标题"));
		b.get("/exportXML.do?apptypeid=" + id);
		String xml = new String(b.bytes, StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("name=\"title\"") && xml.contains("text=\"标题\""));
		upload(b, "/importXML.do", "form.xml", xml.getBytes(StandardCharsets.UTF_8), "apptypeid", id);
		assertEquals("Y", row("select status from UMFIELD where apptype = 'T5APP' and fieldcode = 'title'").get("STATUS"));
		String fields = "<form><field name=\"amount\" text=\"金额\" validateType=\"number\" min=\"0\" max=\"9\" />"
				+ "<field name=\"memo\" text=\"备注\" validateType=\"string\" prefix=\"Y\" /></form>";
		upload(b, "/importXML.do", "form.xml", fields.getBytes(StandardCharsets.UTF_8), "apptypeid", id);
		assertEquals(0, count("select count(*) from UMFIELD where apptype = 'T5APP' and fieldcode = 'title'"));
		assertEquals(" min=0; max=9", row("select attributes from UMFIELD where apptype = 'T5APP' and fieldcode = 'amount'")
				.get("ATTRIBUTES"));
		String memoId = (String) row("select fieldid from UMFIELD where fieldcode = 'memo' and apptype = 'T5APP'").get("FIELDID");
		page = b.get("/deleteFields.do?fieldid=" + memoId + "&apptype=T5APP");
		assertTrue(page, page.contains("金额") && !page.contains("备注"));

		b.get("/exportApptypes.do?idArray=" + id);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("T5APP", sheet.getCell(1, 1).getContents());
		assertEquals("统一用户管理", sheet.getCell(4, 1).getContents());

		String[] header = { "业务名称", "业务编码", "链接地址", "表单地址", "所属系统", "显示顺序", "备注" };
		String[] good = { "导入业务", "T5IMPAPP", "/imp.do", "/doc.do", "统一用户管理", "3", "imported" };
		String[] bad = { "无系统业务", "T5BADAPP", "", "", "无此系统", "1", "" };
		page = upload(b, "/importApptypes.do", "apptypes.xls", workbook("业务类型", header, good, bad));
		assertTrue(page, page.contains("<span id=\"success\">1</span>") && page.contains("<span id=\"failure\">1</span>"));
		assertTrue(page, page.contains("第3行第5列：所属系统不存在"));
		r = row("select apptypename, syscode, url, memo from UMAPPTYPE where apptype = ?", "T5IMPAPP");
		assertEquals("URMS", r.get("SYSCODE"));
		assertEquals("/imp.do", r.get("URL"));
		assertEquals(0, count("select count(*) from UMAPPTYPE where apptype = 'T5BADAPP'"));

		page = b.get("/deleteApptypes.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMAPPTYPE where apptypeid = ?", id));
		assertTrue(page, page.contains("T5IMPAPP") && !page.contains("T5APP<"));
	}

	/** A field attribute whose value holds "=" (a pattern) is exported whole after an XML import. */
	@Test
	public void fieldAttributeWithEquals() throws Exception {
		String id = "a2000000000000000000000000000002";
		admin.post("/saveApptypes.do", "todo", "create", "apptypeid", id, "syscode", "URMS", "apptype", "T6EQ",
				"apptypename", "等号业务", "url", "/t6.do", "hidden", "N", "showorder", "3");
		String fields = "<form><field name=\"code\" text=\"编码\" validateType=\"string\" regexp=\"^k=v$\" /></form>";
		upload(admin, "/importXML.do", "form.xml", fields.getBytes(StandardCharsets.UTF_8), "apptypeid", id);
		admin.get("/exportXML.do?apptypeid=" + id);
		String xml = new String(admin.bytes, StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("regexp=\"^k=v$\""));
	}

	/** Configuration parameters: create, list, edit, code check, export, an Excel import of a good and a bad row, delete. */
	@Test
	public void configs() throws Exception {
		WebApp.Browser b = admin;
		String page = b.get("/editConfigs.do");
		assertTrue(page, page.contains("新建参数") && page.contains("value=\"create\""));
		String id = "a3000000000000000000000000000001";
		page = b.post("/saveConfigs.do", "todo", "create", "configid", id, "cfgcode", "T5_CFG", "cfgname", "测试参数",
				"cfgvalue", "v1", "editable", "Y", "showorder", "99");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		assertEquals("v1", row("select cfgvalue from UMCONFIG where configid = ?", id).get("CFGVALUE"));
		page = b.get("/listConfigs.do?cfgcode=T5_");
		assertTrue(page, page.contains("测试参数") && page.contains("configid=" + id));
		assertEquals("exist", b.get("/getCfgcodeFlag.do?cfgcode=T5_CFG"));
		page = b.get("/editConfigs.do?configid=" + id);
		assertTrue(page, page.contains("value=\"v1\"") && page.contains("value=\"update\""));
		b.post("/saveConfigs.do", "todo", "update", "configid", id, "cfgcode", "T5_CFG", "cfgname", "测试参数",
				"cfgvalue", "v2", "editable", "N", "showorder", "99");
		assertEquals("v2", row("select cfgvalue from UMCONFIG where configid = ?", id).get("CFGVALUE"));

		b.get("/exportConfigs.do?idArray=" + id);
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0);
		assertEquals("T5_CFG", sheet.getCell(0, 1).getContents());
		assertEquals("否", sheet.getCell(4, 1).getContents());

		String[] header = { "配置编码", "配置名称", "配置值", "显示顺序", "可否修改" };
		String[] good = { "T5_IMP", "导入参数", "x", "5", "可" };
		String[] bad = { "T5_BAD", "无值参数", "", "6", "可" };
		page = upload(b, "/importConfigs.do", "configs.xls", workbook("系统参数", header, good, bad));
		assertTrue(page, page.contains("<span id=\"success\">1</span>") && page.contains("<span id=\"failure\">1</span>"));
		assertTrue(page, page.contains("第3行第3列：参数值为空"));
		Map<String, Object> r = row("select cfgvalue, editable from UMCONFIG where cfgcode = ?", "T5_IMP");
		assertEquals("x", r.get("CFGVALUE"));
		assertEquals("Y", r.get("EDITABLE"));
		assertEquals(0, count("select count(*) from UMCONFIG where cfgcode = 'T5_BAD'"));
		page = upload(b, "/importConfigs.do", "configs.xls", workbook("系统参数", new String[] { "配置编码", "配置名称", "配置值" },
				new String[] { "T5_COLS", "三列", "x" }));
		assertTrue(page, page.contains("第1行：列数不对，文件有3列") && page.contains("<span id=\"success\">0</span>"));

		page = b.get("/deleteConfigs.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMCONFIG where configid = ?", id));
		assertTrue(page, page.contains("T5_IMP") && !page.contains("T5_CFG"));
	}

	/** Dictionaries: create with items (the new page has a row for one), list, edit the items, code check, delete. */
	@Test
	public void dicts() throws Exception {
		WebApp.Browser b = admin;
		String id = "a4000000000000000000000000000001";
		String page = b.get("/editDicts.do");
		assertTrue(page, page.contains("value=\"create\"") && page.contains("<input type=\"text\" name=\"itemcode\" value=\"\" />"));
		page = b.post("/saveDicts.do", "todo", "create", "dictid", id, "dictcode", "T5_SEX", "dictname", "性别",
				"showorder", "1", "dictitemid", "", "itemcode", "M", "itemvalue", "男", "itemmemo", "", "itemshoworder", "1",
				"dictitemid", "", "itemcode", "F", "itemvalue", "女", "itemmemo", "", "itemshoworder", "2");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"女\""));
		assertEquals(2, count("select count(*) from UMDICTITEM where dictid = ?", id));
		assertTrue(b.get("/listDicts.do").contains("dictid=" + id));
		assertEquals("exist", b.get("/getDictcodeFlag.do?dictcode=T5_SEX"));
		page = b.get("/editDicts.do?dictid=" + id);
		assertTrue(page, page.contains("value=\"男\"") && page.contains("value=\"update\""));
		String itemId = (String) row("select dictitemid from UMDICTITEM where dictid = ? and itemcode = 'M'", id).get("DICTITEMID");
		b.post("/saveDicts.do", "todo", "update", "dictid", id, "dictcode", "T5_SEX", "dictname", "性别", "showorder", "1",
				"dictitemid", itemId, "itemcode", "M", "itemvalue", "男性", "itemmemo", "", "itemshoworder", "1");
		assertEquals("男性", row("select itemvalue from UMDICTITEM where dictitemid = ?", itemId).get("ITEMVALUE"));
		assertEquals(1, count("select count(*) from UMDICTITEM where dictid = ?", id));
		page = b.get("/deleteDicts.do?idArray=" + id);
		assertEquals(0, count("select count(*) from UMDICT where dictid = ?", id) + count(
				"select count(*) from UMDICTITEM where dictid = ?", id));
		assertTrue(page, page.contains("Dictionaries") && !page.contains("T5_SEX"));
	}

	/**
	 * Styles: create, list, a CSS file turned into definitions, the definitions edited and written as
	 * css/style/CODE/cssfile_CODE.css, stored anew from their CSS, taken over by a second style, delete.
	 */
	@Test
	public void csses() throws Exception {
		WebApp.Browser b = admin;
		assertTrue(b.get("/editCss.do").contains("name=\"csscode\""));
		String page = b.post("/saveCss.do", "cssid", "", "csscode", "T5BLUE", "cssname", "蓝色", "cssdesc", "蓝色风格",
				"cssfilepath", "css/style/T5BLUE", "showorder", "1", "editable", "Y");
		assertTrue(page, page.contains("保存成功"));
		String id = (String) row("select cssid from UMCSS where csscode = 'T5BLUE'").get("CSSID");
		assertTrue(page, page.contains("value=\"" + id + "\""));
		assertTrue(b.get("/listCsses.do").contains("editCssDef.do?cssid=" + id));

		String css = "/* 蓝色 */\n.t5btn { color: red; }\nbody { background: url('../images/bg.png'); }\n";
		page = upload(b, "/css2Xml.do", "theFile", "blue.css", css.getBytes(StandardCharsets.UTF_8), "cssid", id,
				"charset", "UTF-8", "isTran", "true");
		assertTrue(page, page.contains("操作成功"));
		File template = new File(WebApp.webRoot(), "css/xml/template/T5BLUE.xml");
		assertTrue(template.exists());

		page = b.get("/editCssDef.do?cssid=" + id);
		assertTrue(page, page.contains("应用页面样式") && page.contains("url(image/T5BLUE/bg.png)") && page.contains(".listTable"));
		List<String> fields = inputs(page);
		int v = fields.indexOf("classvalue_appPage_pageStyle_.t5btn ");
		assertTrue(fields.toString(), v >= 0);
		fields.set(v + 1, "color: blue;");
		fields.add("flag");
		fields.add("createCss");
		b.post("/saveCssDef.do", fields.toArray(new String[0]));
		String file = new String(Files.readAllBytes(new File(WebApp.webRoot(), "css/style/T5BLUE/cssfile_T5BLUE.css").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(file, file.contains(".t5btn {color: blue;}") && file.contains("body {background: url(image/T5BLUE/bg.png);}")
				&& file.contains(".listTable {border-collapse: collapse; width: 100%;}") && file.contains(".button {"));
		assertTrue(b.get("/editCssDef.do?cssid=" + id).contains("value=\"color: blue;\""));

		fields.remove(fields.size() - 1);
		fields.remove(fields.size() - 1);
		page = b.post("/saveCssDefAs.do", fields.toArray(new String[0]));
		assertTrue(page, page.contains("value=\"color: blue;\"") && page.contains("应用页面样式"));

		page = b.post("/saveCss.do", "todo", "saveAs", "cssid", "", "csscode", "T5RED", "cssname", "红色", "cssdesc", "红色风格",
				"cssfilepath", "css/style/T5RED", "showorder", "2", "editable", "Y");
		String red = (String) row("select cssid from UMCSS where csscode = 'T5RED'").get("CSSID");
		assertTrue(page, page.contains("操作成功") && page.contains(red));
		assertTrue(b.get("/listCsses.do?todo=change&cssid=" + red).contains("value=\"" + id + "\""));
		page = b.get("/useExist.do?cssid=" + red + "&existCssId=" + id);
		assertTrue(page, page.contains("操作成功"));
		page = b.get("/editCssDef.do?cssid=" + red);
		assertTrue(page, page.contains("value=\"cssfile_T5RED.css\"") && page.contains("value=\"color: blue;\""));

		page = b.get("/deleteCss.do?cssids=" + id + "," + red);
		assertEquals(0, count("select count(*) from UMCSS where csscode like 'T5%'"));
		assertTrue(page, page.contains("Styles") && !page.contains("T5RED"));
	}

	/** A CSS whose url has a query ("&") is turned into definitions that open again. */
	@Test
	public void cssWithAmpersand() throws Exception {
		admin.post("/saveCss.do", "cssid", "", "csscode", "T6AMP", "cssname", "查询", "cssdesc", "查询风格",
				"cssfilepath", "css/style/T6AMP", "showorder", "3", "editable", "Y");
		String id = (String) row("select cssid from UMCSS where csscode = 'T6AMP'").get("CSSID");
		String css = "body { background: url('../images/bg.png?v=1&w=2'); }\n";
		upload(admin, "/css2Xml.do", "theFile", "amp.css", css.getBytes(StandardCharsets.UTF_8), "cssid", id,
				"charset", "UTF-8", "isTran", "true");
		String page = admin.get("/editCssDef.do?cssid=" + id);
		assertEquals(page, 200, admin.status);
		assertTrue(page, page.contains("image/T6AMP/bg.png?v=1&amp;w=2"));
	}

	static String saveFrameset(WebApp.Browser b, String todo, String id, String code, String name, String rows)
			throws Exception {
		return b.post("/saveFramesets.do", "todo", todo, "framesetid", id, "framesetcode", code, "framesetname", name,
				"template", "f2r2c", "framesetrows", rows, "framesetcols", "200,*,0", "width", "1024", "height", "768",
				"scale", "100", "stylecode", "", "stylename", "", "orgtype", "", "orgrange", "", "layoutmod", "0",
				"layoutid", "", "showorder", "5", "memo", "");
	}

	/**
	 * Portal framesets: create from the template, list, code check, rows and cols, edit, layout, copy, XML export and
	 * import (a taken code gets _1), the user's own frameset, delete.
	 */
	@Test
	public void framesets() throws Exception {
		WebApp.Browser b = admin;
		String id = "a5000000000000000000000000000001";
		String page = b.get("/editFramesets.do?todo=create");
		assertTrue(page, page.contains("value=\"f2r2c\"") && page.contains("value=\"60,*,24\""));
		page = saveFrameset(b, "create", id, "T5FS", "测试框架", "60,*,24");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("【无组织】"));
		assertEquals("测试框架", row("select framesetname from UMFRAMESET where framesetid = ?", id).get("FRAMESETNAME"));
		assertTrue(b.get("/listFramesets.do").contains("framesetid=" + id));
		assertEquals("exist", b.get("/getFramesetcodeFlag.do?framesetcode=T5FS"));
		assertEquals("200,*,0|**|60,*,24", b.get("/getFramesetcolsandrows.do?framesetcode=T5FS"));
		page = b.get("/editFramesets.do?todo=update&framesetid=" + id);
		assertTrue(page, page.contains("value=\"测试框架\"") && page.contains("value=\"update\""));
		saveFrameset(b, "update", id, "T5FS", "测试框架二", "50,*,20");
		assertEquals("50,*,20", row("select framesetrows from UMFRAMESET where framesetid = ?", id).get("FRAMESETROWS"));
		assertEquals("1", b.get("/saveFrameLayout.do?framesetid=" + id + "&layoutmod=1&layoutid=L1").trim());
		assertEquals(1, ((Number) row("select layoutmod from UMFRAMESET where framesetid = ?", id).get("LAYOUTMOD")).intValue());

		page = b.get("/copyFramesets.do?todo=update&framesetid=" + id);
		assertTrue(page, page.contains("复制  测试框架二"));
		assertEquals(1, count("select count(*) from UMFRAMESET where framesetcode = 'copy_T5FS'"));

		b.get("/exportFramesets.do?idArray=" + id);
		String xml = new String(b.bytes, StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("code=\"T5FS\"") && xml.contains("rows=\"50,*,20\""));
		String other = "a5000000000000000000000000000002";
		xml = "<framesets><frameset id=\"" + other + "\" code=\"T5FS\" name=\"导入框架\" size=\"768,1024,100\" orgRange=\"\""
				+ " orgName=\"\" orgType=\"\" rows=\"60,*,24\" columns=\"200,*,0\" styleCode=\"\" styleName=\"\" template=\"f2r2c\""
				+ " memo=\"\"><portlet id=\"a5000000000000000000000000000003\" code=\"t5p\" name=\"导入栏目\" scrolling=\"auto\""
				+ " syscode=\"\" URL=\"/t5p.do\" layout=\"V\" bound=\"0,0,100%,100px\" frameid=\"main\" /></frameset></framesets>";
		page = upload(b, "/importFramesets.do", "form.xml", xml.getBytes(StandardCharsets.UTF_8));
		assertTrue(page, page.contains("T5FS编码存在,已经修改成T5FS_1导入"));
		assertEquals("T5FS_1", row("select framesetcode from UMFRAMESET where framesetid = ?", other).get("FRAMESETCODE"));
		assertEquals(other, row("select framesetid from UMPORTLET where portletid = 'a5000000000000000000000000000003'")
				.get("FRAMESETID"));

		page = b.get("/userFramesets.do");
		assertTrue(page, page.contains("<td id=\"rows\">60,*,24</td>") && !page.contains("deleteUserFrameset"));

		String copy = (String) row("select framesetid from UMFRAMESET where framesetcode = 'copy_T5FS'").get("FRAMESETID");
		page = b.post("/deleteFramesets.do", "idArray", id, "idArray", copy, "idArray", other);
		assertEquals(0, count("select count(*) from UMFRAMESET where framesetcode like 'T5FS%' or framesetcode = 'copy_T5FS'"));
		assertEquals(0, count("select count(*) from UMPORTLET where framesetid = ?", other));
		assertTrue(page, page.contains("默认门户"));
	}

	/**
	 * Portlets: save one into a frame, list, edit, bounds and the frame's height, the frame's portlets, tree, preview,
	 * scale, templates, clearing the work area, delete.
	 */
	@Test
	public void portlets() throws Exception {
		WebApp.Browser b = admin;
		String fs = "a6000000000000000000000000000001";
		saveFrameset(b, "create", fs, "T5PFS", "栏目框架", "60,*,24");
		b.post("/savePortlets.do", "portletid", "", "framesetid", fs, "frameid", "main", "portletcode", "t5news",
				"portletname", "新闻", "bound", "0,10px,50A,100px", "url", "/news.do?a=1:URL:b=2", "layout", "V",
				"scrolling", "auto", "showorder", "1", "syscode", "", "memo", "", "img", "");
		Map<String, Object> r = row("select portletid, bound, url from UMPORTLET where framesetid = ?", fs);
		String id = (String) r.get("PORTLETID");
		assertEquals("0,10px,50%,100px", r.get("BOUND"));
		assertEquals("/news.do?a=1&b=2", r.get("URL"));

		String page = b.get("/listPortlets.do?pageSize=1000");
		Matcher m = Pattern.compile("href=\"(editPortlets.do\\?portletid=" + id + "[^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		page = b.get("/" + unescape(m.group(1)));
		assertTrue(page, page.contains("value=\"t5news\"") && page.contains("value=\"0,10px,50%,100px\""));

		b.post("/savePortletBound.do", "portletid", id, "bound", "0,20px,50A,200px");
		assertEquals("0,20px,50%,200px", row("select bound from UMPORTLET where portletid = ?", id).get("BOUND"));
		assertEquals("220", b.get("/getPortletMaxHeight.do?frameid=main&framesetid=" + fs));
		page = b.get("/setPorlets.do?frameid=main&name=main&framesetid=" + fs);
		assertTrue(page, page.contains("新闻") && page.contains("deletePortlets.do?portletid=" + id));
		assertTrue(b.get("/porletTree.do?frameid=main&framesetid=" + fs).contains("新闻"));
		assertTrue(b.get("/previewPortlets.do?frameid=main&framesetid=" + fs).contains("新闻"));
		assertTrue(b.get("/preview.do?scale=50&framesetid=" + fs).contains("512x384"));
		assertEquals("50", row("select scale from UMFRAMESET where framesetid = ?", fs).get("SCALE"));
		// the frames offered to a new portlet are those of this session's preview, not of another's
		WebApp.Browser other = WebApp.admin();
		b.get("/preview.do?framesetid=" + fs);
		b.get("/setPorlets.do?frameid=t5left&name=t5Left&framesetid=" + fs);
		other.get("/preview.do?framesetid=" + fs);
		other.get("/setPorlets.do?frameid=t5top&name=t5Top&framesetid=" + fs);
		page = b.get("/editPortlets.do");
		assertTrue(page, page.contains("t5left,t5Left") && !page.contains("t5top"));
		assertTrue(b.get("/listPortletTemplates.do?syscode=URMS&framesetid=" + fs).contains("main_t5news###,"));
		assertEquals(32, b.get("/getPortletRandId.do").length());

		b.post("/savePortlets.do", "portletid", "", "framesetid", fs, "frameid", "contentFrame", "portletcode", "t5work",
				"portletname", "工作区", "bound", "0,0,100A,100A", "url", "/work.do", "layout", "V", "scrolling", "auto",
				"showorder", "2", "syscode", "", "memo", "", "img", "");
		assertEquals(2, count("select count(*) from UMPORTLET where framesetid = ?", fs));
		b.get("/clearallPortlets.do?framesetid=" + fs);
		assertEquals(0, count("select count(*) from UMPORTLET where framesetid = ? and frameid = 'contentFrame'", fs));
		b.get("/deletePortlets.do?portletid=" + id);
		assertEquals(0, count("select count(*) from UMPORTLET where framesetid = ?", fs));
		b.get("/deleteFramesets.do?idArray=" + fs);
	}

	static String saveMenu(WebApp.Browser b, String todo, String id, String parent, String code, String name)
			throws Exception {
		return b.post("/saveMenus.do", "todo", todo, "menuid", id, "syscode", "URMS", "parentid", parent, "menucode",
				code, "menuname", name, "refurl", "/t5.do", "target", "main", "status", "SY", "showtype", "1", "apptype", "",
				"paramin", "[orgid] [orgname]", "paramout", "[userid]", "showorder", "20");
	}

	/**
	 * Menus and menu items: create and move menus (the children follow), the trees, parameters, Excel import of menu
	 * items, item export, menu export, an Excel import of menus and items with a good and a bad row each, parent
	 * updates, delete.
	 */
	@Test
	public void menus() throws Exception {
		WebApp.Browser b = admin;
		String root = "70000000000000000000000000000001", sys = "70000000000000000000000000000002";
		String m5 = "a7000000000000000000000000000005", m6 = "a7000000000000000000000000000006";
		String page = b.get("/editMenus.do?todo=create&syscode=URMS&parentid=" + root);
		assertTrue(page, page.contains("<span id=\"parentname\">系统管理</span>") && page.contains("新建菜单"));
		page = saveMenu(b, "create", m5, root, "T5MENU", "测试菜单");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"update\""));
		assertEquals(root, row("select parentids from UMMENU where menuid = ?", m5).get("PARENTIDS"));
		assertEquals("[orgid] [orgname]", row("select paramin from UMPARAM where menuid = ?", m5).get("PARAMIN"));
		saveMenu(b, "create", m6, m5, "T5CHILD", "子菜单");
		assertEquals(root + "," + m5, row("select parentids from UMMENU where menuid = ?", m6).get("PARENTIDS"));
		assertEquals("exist", b.get("/getMenucodeFlag.do?menucode=T5MENU"));
		page = b.get("/editMenus.do?todo=update&menuid=" + m5);
		assertTrue(page, page.contains("value=\"T5MENU\"") && page.contains("value=\"[userid]\""));
		saveMenu(b, "update", m5, sys, "T5MENU", "测试菜单");
		assertEquals(root + "," + sys + "," + m5, row("select parentids from UMMENU where menuid = ?", m6).get("PARENTIDS"));

		assertTrue(b.get("/menuTree.do?type=tree&syscode=URMS").contains("子菜单"));
		assertTrue(b.get("/menuTree.do").contains("menuTree.do?type=tree&amp;syscode=URMS"));
		assertTrue(b.get("/systemMenus.do").contains("统一用户管理"));
		assertTrue(b.get("/navmenuTree.do?type=tree&syscode=URMS").contains("测试菜单"));
		assertTrue(b.get("/openSysMenus.do?syscode=URMS&todo=update").contains("统一用户管理"));
		assertTrue(b.get("/copyMenuitems.do").contains("<a href=\"menuTree.do?type=tree&amp;flgShow=open"));
		assertTrue(b.get("/listMenus.do?syscode=URMS").contains("系统管理"));
		page = b.get("/getParamList.do?menuid=" + m5);
		assertTrue(page, page.contains("<li>orgname</li>") && page.contains("<ul id=\"out\"><li>userid</li>"));
		assertEquals("orgid,orgname", b.get("/getInParams.do?menuid=" + m5));

		String[] itemHeader = { "序号", "页面类型", "功能点编码", "功能点名称", "方法/URL", "图标", "打开目标", "参数", "显示顺序", "备注" };
		String[] item = { "1", "list", "add", "新增", "add()", "", "", "", "1", "新增一条" };
		page = upload(b, "/importMenuitems.do", "items.xls", workbook("功能点", itemHeader, item), "menuid", m5);
		assertTrue(page, page.contains("成功"));
		String itemId = (String) row("select menuitemid from UMMENUITEM where menuid = ? and objectid = 'add'", m5).get("MENUITEMID");
		assertTrue(b.get("/getMenuitems.do?menuid=" + m5).contains("新增"));
		b.post("/exportMenuitems.do", "menuitemid", itemId);
		assertEquals("新增", Workbook.getWorkbook(new ByteArrayInputStream(b.bytes)).getSheet(0).getCell(3, 1).getContents());
		b.get("/exportMenus.do?menuid=" + m5);
		Workbook exported = Workbook.getWorkbook(new ByteArrayInputStream(b.bytes));
		assertEquals("T5MENU", exported.getSheet(0).getCell(2, 1).getContents());
		assertEquals("T5CHILD", exported.getSheet(0).getCell(2, 2).getContents());
		assertEquals("add", exported.getSheet(1).getCell(2, 1).getContents());

		String m7 = "a7000000000000000000000000000007";
		String[] menuHeader = { "菜单ID", "所属系统", "菜单编码", "菜单名称", "显示类型", "参考链接", "打开目标", "父菜单编号", "小图标", "大图标",
				"关联系统", "业务类型", "流程ID", "全部父菜单编号", "是否为子节点", "输入参数", "输出参数", "显示顺序" };
		String[] goodMenu = { m7, "URMS", "T5IMPMENU", "导入菜单", "1", "/imp.do", "main", root, "", "", "", "", "", root, "Y",
				"[a]", "", "3" };
		String[] badMenu = { "", "URMS", "T5BADMENU", "无ID菜单", "1", "", "", "", "", "", "", "", "", "", "Y", "", "", "4" };
		String[] itemHeader2 = { "序号", "页面类型", "功能点编码", "功能点名称", "菜单编号", "方法/URL", "图标", "打开目标", "参数", "显示顺序", "备注" };
		String[] goodItem = { "1", "list", "imp", "导入功能", m7, "imp()", "", "", "", "1", "" };
		String[] badItem = { "2", "list", "lost", "无菜单功能", "NOMENU", "", "", "", "", "2", "" };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(out);
		String[][][] sheets = { { menuHeader, goodMenu, badMenu }, { itemHeader2, goodItem, badItem } };
		for (int s = 0; s < sheets.length; s++) {
			WritableSheet ws = wb.createSheet(s == 0 ? "菜单" : "功能点", s);
			for (int r = 0; r < sheets[s].length; r++) {
				for (int c = 0; c < sheets[s][r].length; c++) {
					ws.addCell(new Label(c, r, sheets[s][r][c]));
				}
			}
		}
		wb.write();
		wb.close();
		page = upload(b, "/importMenus.do", "menus.xls", out.toByteArray(), "syscode", "URMS");
		assertTrue(page, page.contains("1 条菜单导入成功") && page.contains("1 条菜单导入失败") && page.contains("1 条功能点导入成功")
				&& page.contains("1 条功能点导入失败"));
		assertTrue(page, page.contains("第3行第1列：菜单ID为空") && page.contains("第3行第5列：菜单NOMENU不存在"));
		assertEquals("导入菜单", row("select menuname from UMMENU where menuid = ?", m7).get("MENUNAME"));
		assertEquals("[a]", row("select paramin from UMPARAM where menuid = ?", m7).get("PARAMIN"));
		assertEquals(1, count("select count(*) from UMMENUITEM where menuid = ? and objectid = 'imp'", m7));
		assertEquals(0, count("select count(*) from UMMENU where menucode = 'T5BADMENU'"));

		b.get("/updateMenuParents.do?menucode=T5IMPMENU&syscode=URMS&parentid=" + m5);
		assertEquals(m5, row("select parentid from UMMENU where menuid = ?", m7).get("PARENTID"));
		WebApp.jdbc().update("update UMMENU set parentids = 'x' where menuid in (?, ?)", new Object[] { m6, m7 });
		assertTrue(b.get("/updateMenuParentids.do").contains("up to date"));
		assertEquals(root + "," + sys + "," + m5, row("select parentids from UMMENU where menuid = ?", m7).get("PARENTIDS"));
		assertEquals(root + "," + sys + "," + m5, row("select parentids from UMMENU where menuid = ?", m6).get("PARENTIDS"));

		assertEquals("true", b.get("/deleteMenus.do?menuid=" + m5));
		assertEquals(0, count("select count(*) from UMMENU where menuid in (?, ?, ?)", m5, m6, m7));
		assertEquals(0, count("select count(*) from UMMENUITEM where menuid in (?, ?)", m5, m7));
	}

	/**
	 * Shortcut menus of an ordinary user: the settings page with the user's systems and menus, fixed shortcuts, their
	 * order, the clicks of a menu, the shortcuts shown; the administrator has none.
	 */
	@Test
	public void shortcutMenus() throws Exception {
		String uid = "a8000000000000000000000000000001";
		user(uid, "t5short", "快捷用户", "u5pass");
		String sys = "70000000000000000000000000000002", cfg = "70000000000000000000000000000004";
		String[] menus = { sys, cfg };
		for (int i = 0; i < menus.length; i++) {
			WebApp.jdbc().update("insert into UMUSERRIGHT (userrightid, userid, menuid, syscode, operate, admin) values (?, ?, ?, 'URMS', '1', 'N')",
					new Object[] { "a800000000000000000000000000001" + i, uid, menus[i] });
		}
		WebApp.Browser b = WebApp.login("t5short", "u5pass");
		String page = b.get("/listShortcutMenus.do");
		assertTrue(page, page.contains("统一用户管理") && page.contains("子系统 (" + sys + ")") && page.contains("系统参数"));
		assertEquals("true", b.post("/saveShortcutMenus.do", "shortcuttype", "1", "viewnum", "5", "menuids", sys + "," + cfg + ","));
		assertEquals(2, count("select count(*) from UMSHORTCUTMENU where userid = ? and isfixed = 'Y'", uid));
		Map<String, Object> r = row("select shortcuttype, shortcutviewnum from UMUSER where userid = ?", uid);
		assertEquals("1", r.get("SHORTCUTTYPE"));
		assertEquals(5, ((Number) r.get("SHORTCUTVIEWNUM")).intValue());
		String idSys = (String) row("select shortcutmenuid from UMSHORTCUTMENU where userid = ? and menuid = ?", uid, sys)
				.get("SHORTCUTMENUID");
		String idCfg = (String) row("select shortcutmenuid from UMSHORTCUTMENU where userid = ? and menuid = ?", uid, cfg)
				.get("SHORTCUTMENUID");
		page = b.get("/listShortcutMenuOrders.do");
		assertTrue(page, page.contains(idSys) && page.contains("系统参数"));
		page = b.post("/saveShortcutMenuOrders.do", "data", "[{\"shortcutemenuid\":\"" + idCfg + "\",\"showrtcutemenuorder\":\"1\"},"
				+ "{\"shortcutemenuid\":\"" + idSys + "\",\"showrtcutemenuorder\":\"2\"}]");
		assertTrue(page, page.contains("\"rs\"      :\"suc\""));
		assertEquals(2f, ((Number) row("select showorder from UMSHORTCUTMENU where shortcutmenuid = ?", idSys).get("SHOWORDER"))
				.floatValue(), 0f);
		String dict = "70000000000000000000000000000005";
		b.get("/saveCommonMenus.do?menuid=" + dict);
		assertEquals("true", b.get("/saveCommonMenus.do?menuid=" + dict));
		assertEquals(2, ((Number) row("select clicks from UMSHORTCUTMENU where userid = ? and menuid = ?", uid, dict).get("CLICKS"))
				.intValue());
		page = b.get("/showShortcutMenus.do");
		assertTrue(page, page.indexOf("系统参数") > 0 && page.indexOf("系统参数") < page.indexOf("子系统") && !page.contains("数据字典"));
		assertEquals("", admin.get("/listShortcutMenus.do"));
	}

	/** Navigation shortcuts: the systems, a system's menus, choosing shortcuts, the user's shortcuts. */
	@Test
	public void stNavs() throws Exception {
		WebApp.Browser b = admin;
		assertTrue(b.get("/editStNavs.do").contains("getNavMenuitemList.do?syscode=URMS"));
		String sys = "70000000000000000000000000000002", cfg = "70000000000000000000000000000004";
		assertTrue(b.get("/getNavMenuitemList.do?syscode=URMS").contains("子系统 (" + sys + ")"));
		String page = b.post("/saveStNavs.do", "syscode", "URMS", "menuids", sys + "," + cfg);
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("value=\"" + sys + "," + cfg + ",\""));
		assertEquals(2, count("select count(*) from UMSTNAV where userid = '20000000000000000000000000000001' and syscode = 'URMS'"));
		page = b.get("/queryStNavList.do");
		assertTrue(page, page.contains("统一用户管理: <a href=\"/listSystems.do\">子系统</a>") && page.contains("系统参数"));
		b.post("/saveStNavs.do", "syscode", "URMS", "menuids", cfg);
		assertEquals(cfg, row("select menuid from UMSTNAV where userid = '20000000000000000000000000000001'").get("MENUID"));
	}

	/** Versions: the history with the number of patches of each version, one version with its patches. */
	@Test
	public void versions() throws Exception {
		WebApp.jdbc().update("insert into UMVERSION (version, createdate, memo) values ('1.1', DATEADD('DAY', 1, CURRENT_TIMESTAMP), '补丁版本')");
		for (int i = 1; i <= 2; i++) {
			WebApp.jdbc().update("insert into UMPATCH (patchid, version, patchname, systemcode, systemname, createdate) values (?, '1.1', ?, 'URMS', '统一用户管理', CURRENT_TIMESTAMP)",
					new Object[] { "a900000000000000000000000000000" + i, "补丁" + i });
		}
		WebApp.Browser b = admin;
		String page = b.get("/listHistoryVersion.do");
		assertTrue(page, page.contains("version=1.1\">1.1</a></td><td>") && page.contains("<td class=\"patches\">2</td>")
				&& page.indexOf("1.1") < page.indexOf("version=1.0"));
		page = b.get("/getVersion.do?version=1.1");
		assertTrue(page, page.contains("补丁1") && page.contains("补丁2"));
		page = b.get("/getVersion.do");
		assertTrue(page, page.contains("<span id=\"version\">1.1</span>"));
	}

	/** Account mapping: a user's accounts in an external system, saved, and the signed sign-on parameters. */
	@Test
	public void userMappings() throws Exception {
		WebApp.jdbc().update("insert into UMSYSTEM (systemid, syscode, sysname, status, cosys, host, extprop, showorder)"
				+ " values ('aa000000000000000000000000000001', 'T5EXT', '外部系统', 'SY', 'N', 'http://127.0.0.1:9009,0,0,0,0', 'ExtendSystem', 50)");
		String uid = "aa000000000000000000000000000002";
		user(uid, "t5map", "映射用户", "u5pass");
		WebApp.Browser b = admin;
		String page = b.get("/listUserByOrgId.do?orgid=10000000000000000000000000000001&pageSize=1000");
		assertTrue(page, page.contains("initEditUserMapping.do?userid=" + uid));
		assertTrue(b.get("/listUserByOrgId.do?orgid=10000000000000000000000000000001&logonid=t5map").contains("映射用户"));
		page = b.get("/initEditUserMapping.do?userid=" + uid);
		assertTrue(page, page.contains("外部系统") && page.contains("http://127.0.0.1:9009") && page.contains("value=\"t5map\""));
		page = b.post("/saveUserMapping.do", "userid", uid, "syscode", "T5EXT", "childlogonid", "ext_t5");
		assertTrue(page, page.contains("value=\"ext_t5\""));
		assertEquals("ext_t5", row("select logonid from UMUSERMAPPING where userid = ? and syscode = 'T5EXT'", uid).get("LOGONID"));

		WebApp.Browser u = WebApp.login("t5map", "u5pass");
		long before = System.currentTimeMillis();
		String url = u.get("/getExtendSystemUrl.do?extendSysCode=T5EXT&cdate=2024-01-02%2003:04:05");
		// the token is signed with the server's time, not the one the request names
		long time = Long.parseLong(url.replaceAll(".*&LoginTime=(\\d+)&.*", "$1"));
		assertTrue(url, time >= before && time <= System.currentTimeMillis());
		assertEquals("LoginName=ext_t5&LdapName=映射用户&LoginTime=" + time + "&Md5=" + MD5Helper.MD5Encode("ext_t5" + time + "bpaf")
				+ "&LoginId=" + uid + "&Md52=" + MD5Helper.MD5Encode(uid + time + "bpaf"), url);
	}

	/** Common opinions: create, a repeated text refused, list, edit, delete. */
	@Test
	public void opinions() throws Exception {
		WebApp.Browser b = admin;
		assertTrue(b.get("/initOpinion.do").contains("value=\"create\""));
		String page = b.post("/saveOpinion.do", "todo", "create", "opinioncontent", "同意T5");
		assertTrue(page, page.contains("同意T5") && page.contains("Common opinions"));
		String id = (String) row("select opinionid from UMOPINION where opinioncontent = '同意T5'").get("OPINIONID");
		assertEquals("20000000000000000000000000000001", row("select owner from UMOPINION where opinionid = ?", id).get("OWNER"));
		assertTrue(b.post("/saveOpinion.do", "todo", "create", "opinioncontent", "同意T5").contains("id=\"repeat\""));
		page = b.get("/showOpinion.do?opinionid=" + id);
		assertTrue(page, page.contains("value=\"update\"") && page.contains(">同意T5</textarea>"));
		b.post("/saveOpinion.do", "todo", "update", "opinionid", id, "owner", "20000000000000000000000000000001",
				"opinioncontent", "同意，请办理T5");
		assertEquals("同意，请办理T5", row("select opinioncontent from UMOPINION where opinionid = ?", id).get("OPINIONCONTENT"));
		page = b.get("/delOpinion.do?idArray=" + id);
		assertTrue(page, page.contains("id=\"deleted\"") && !page.contains("请办理T5"));
		assertEquals(0, count("select count(*) from UMOPINION where opinionid = ?", id));
	}

	/**
	 * The recycle bin: a system deleted with its process (the workflow's WF_PRO), listed by type, checked, restored,
	 * deleted again and purged; a user deleted with the process participants naming it (WF_PAR); the related data of
	 * an application type. The lists link into the bin and its menus open its page.
	 */
	@Test
	public void recycleBin() throws Exception {
		String sysid = "ab000000000000000000000000000001";
		WebApp.jdbc().update("insert into UMSYSTEM (systemid, syscode, sysname, status, cosys, host, showorder)"
				+ " values (?, 'T5RSYS', '回收系统', 'SY', 'N', '0,0,0,0,0', 60)", new Object[] { sysid });
		WebApp.jdbc().update("insert into WFPROCESS (processid, processname, systemcode, apptype, status) values ('ab000000000000000000000000000002', '回收流程', 'T5RSYS', 'T5RAPP', 'SY')");
		WebApp.Browser b = admin;
		assertTrue(b.get("/listSystems.do").contains("deleteDataToXml.do?type=UM_SYS&amp;dataid=" + sysid));
		assertTrue(b.get("/listWfProcesss.do?syscode=T5RSYS").contains("deleteDataToXml.do?type=WF_PRO&dataid=ab000000000000000000000000000002"));
		assertEquals(2, count("select count(*) from UMMENU where refurl like '/bpaf/recycle/recycle_bin.jsp?module=%'"));
		assertTrue(b.get("/bpaf/recycle/recycle_bin.jsp?module=wfe").contains("/listTypes.do?module=wfe"));
		String page = b.get("/deleteDataToXml.do?type=UM_SYS&dataid=" + sysid);
		assertTrue(page, page.contains("Moved to the recycle bin"));
		assertEquals(0, count("select count(*) from UMSYSTEM where systemid = ?", sysid));
		assertEquals(0, count("select count(*) from WFPROCESS where systemcode = 'T5RSYS'"));
		Map<String, Object> bin = row("select resourceid, deletetables, otherdata from UMRECYCLEBIN where dataid = ?", sysid);
		assertEquals("WF_PRO", bin.get("DELETETABLES"));
		assertEquals("系统名称：回收系统，编码：T5RSYS", bin.get("OTHERDATA"));
		String binid = (String) bin.get("RESOURCEID");
		assertTrue(b.get("/listTypes.do?module=urms").contains("\"UM_SYS\""));
		page = b.get("/listRecycles.do?type=UM_SYS");
		assertTrue(page, page.contains("\"title\":\"系统\"") && page.contains("\"id\":\"" + binid + "\"")
				&& page.contains("{\"value\":\"WF_PRO\",\"text\":\"流程定义(环节、路由、参与者、策略)\"}"));
		assertEquals("<results></results>", b.get("/validateRevert.do?dataids=" + binid));
		page = b.get("/revertRecycles.do?dataids=" + binid);
		assertTrue(page, page.contains("<existdata></existdata>"));
		assertEquals("回收系统", row("select sysname from UMSYSTEM where systemid = ?", sysid).get("SYSNAME"));
		assertEquals(1, count("select count(*) from WFPROCESS where systemcode = 'T5RSYS'"));
		assertEquals(0, count("select count(*) from UMRECYCLEBIN where resourceid = ?", binid));

		b.get("/deleteDataToXml.do?type=UM_SYS&dataid=" + sysid);
		binid = (String) row("select resourceid from UMRECYCLEBIN where dataid = ?", sysid).get("RESOURCEID");
		assertEquals("删除成功!", b.get("/deleteRecycles.do?type=UM_SYS&dataids=" + binid));
		assertEquals(0, count("select count(*) from UMRECYCLEBIN where resourceid = ?", binid));
		assertEquals(0, count("select count(*) from UMRECYCLEDATA where binid = ?", binid));

		String uid = "ab000000000000000000000000000003";
		user(uid, "t5recycle", "回收\"用户\"", "u5pass");
		assertTrue(b.get("/listOrgs.do?logonid=t5recycle").contains("deleteDataToXml.do?type=UM_USER&amp;dataid=" + uid));
		WebApp.jdbc().update("insert into WFPARTICIPANT (participantid, processid, orgid, orgname, orgtype) values ('ab000000000000000000000000000004', 'x', ?, '回收用户', 'YG')",
				new Object[] { uid });
		b.get("/deleteDataToXml.do?type=UM_USER&dataid=" + uid);
		assertEquals(0, count("select count(*) from UMUSER where userid = ?", uid));
		assertEquals(0, count("select count(*) from WFPARTICIPANT where orgid = ?", uid));
		page = b.get("/listRecycles.do?type=UM_USER");
		assertTrue(page, page.contains("用户名：回收\\\"用户\\\"，登录ID：t5recycle") && page.contains("{\"value\":\"WF_PAR\",\"text\":\"流程环节的参与者\"}"));

		WebApp.jdbc().update("insert into UMAPPTYPE (apptypeid, apptype, apptypename, syscode, showorder) values ('ab000000000000000000000000000005', 'T5RAPP', '回收业务', 'URMS', 1)");
		WebApp.jdbc().update("insert into UMFIELD (fieldid, apptype, fieldcode, fieldname) values ('ab000000000000000000000000000006', 'T5RAPP', 'f', '字段')");
		page = b.get("/listDataRubbTables.do?type=UM_APP&dataid=ab000000000000000000000000000005");
		assertTrue(page, page.contains("业务类型: <span id=\"refdata\">业务名称：回收业务") && page.contains("UM_FIELD: 业务类型的字段"));
	}

	/** A form type with child types is refused the delete (deleteFormtypes asks for the children of its id). */
	@Test
	public void formtypeWithChildren() throws Exception {
		WebApp.jdbc().update("insert into UMFORMTYPE (formtypeid, formtypecode, formtypename, showorder) values ('ad000000000000000000000000000001', 'T5FTP', '上级类型', 1)");
		WebApp.jdbc().update("insert into UMFORMTYPE (formtypeid, formtypecode, formtypename, parentsid, showorder) values ('ad000000000000000000000000000002', 'T5FTC', '下级类型', 'ad000000000000000000000000000001', 2)");
		assertEquals("1", admin.get("/deleteFormtypes.do?formtypeid=ad000000000000000000000000000001&formtypecode=T5FTP"));
		assertEquals("0", admin.get("/deleteFormtypes.do?formtypeid=ad000000000000000000000000000002&formtypecode=T5FTC"));
	}

	/**
	 * The registry DDL of a packed form, from the URMS server and the workflow engine, in the four dialects the packer
	 * keeps (Oracle with TO_DATE, SQL Server, MySQL, Sybase without ";").
	 */
	@Test
	public void packedFormDdl() throws Exception {
		WebApp.jdbc().update("insert into UMUSERFORM (userformid, formcode, formname, apptype, createdate, showorder) values ('ae000000000000000000000000000001', 'T5PACK', '打包表单', 'T5PAPP', '2024-01-02 03:04:05', 1)");
		WebApp.jdbc().update("insert into WFPROCESS (processid, processname, systemcode, apptype) values ('ae000000000000000000000000000002', '打包流程', 'URMS', 'T5PAPP')");
		net.sf.json.JSONArray ddl = net.sf.json.JSONArray.fromObject(admin.get(
				"/packageusrfromBill.do?key=createDDL&fromids=ae000000000000000000000000000001&fromstruts=ADD&tablenames=&tablestruts="));
		assertTrue(ddl.getString(0), ddl.getString(0).contains("'T5PACK'") && ddl.getString(0).contains("TO_DATE('2024-01-02 03:04:05', 'YYYY-MM-DD HH24:MI:SS')"));
		assertTrue(ddl.getString(1), ddl.getString(1).startsWith("INSERT INTO UMUSERFORM(") && ddl.getString(1).contains(",'2024-01-02 03:04:05',"));
		assertEquals(ddl.getString(1), ddl.getString(2));
		assertEquals(ddl.getString(1).replace(";", ""), ddl.getString(3));
		assertTrue(ddl.getString(9), ddl.getString(9).startsWith("INSERT INTO WFPROCESS (") && ddl.getString(9).contains("'打包流程'"));
		assertEquals(ddl.getString(9).replace(";", ""), ddl.getString(11));
	}

	/**
	 * An ordinary user's own frameset: placing a portlet in the common frameset gives the user a copy of it (its
	 * portlets taken along), shown as the user's frameset, which the user can delete to fall back to the default.
	 */
	@Test
	public void userFrameset() throws Exception {
		String uid = "ac000000000000000000000000000001";
		user(uid, "t5frame", "框架用户", "u5pass");
		WebApp.Browser b = WebApp.login("t5frame", "u5pass");
		b.post("/savePortlets.do", "flag", "user", "scale", "90", "portletid", "", "framesetid", "", "frameid", "contentFrame",
				"portletcode", "t5mine", "portletname", "我的栏目", "bound", "0,0,100A,50px", "url", "/mine.do", "layout", "V",
				"scrolling", "auto", "showorder", "1", "syscode", "", "memo", "", "img", "");
		Map<String, Object> fs = row("select framesetid, framesetcode, orgtype, scale from UMFRAMESET where orgrange = ?", uid);
		String fsid = (String) fs.get("FRAMESETID");
		assertEquals("YG", fs.get("ORGTYPE"));
		assertEquals("90", fs.get("SCALE"));
		assertTrue(((String) fs.get("FRAMESETCODE")).startsWith("t5frame_"));
		assertEquals(1, count("select count(*) from UMPORTLET where framesetid = ? and portletcode = 'pending'", fsid));
		assertEquals(1, count("select count(*) from UMPORTLET where framesetid = ? and portletcode = 't5mine'", fsid));
		String page = b.get("/userFramesets.do");
		assertTrue(page, page.contains(fsid) && page.contains("deleteUserFrameset.do"));
		b.get("/deleteUserFrameset.do");
		assertEquals(0, count("select count(*) from UMFRAMESET where orgrange = ?", uid));
		assertEquals(0, count("select count(*) from UMPORTLET where framesetid = ?", fsid));
		assertTrue(b.get("/userFramesets.do").contains("40000000000000000000000000000001"));
	}

	/** A list of more rows than a page: the pager counts the pages, and its 下一页 link answers the next rows, conditions kept. */
	@Test
	public void pager() throws Exception {
		for (int i = 1; i <= 3; i++) {
			admin.post("/saveRoles.do", "todo", "create", "roleid", "af00000000000000000000000000000" + i, "rolecode", "T5PAGE" + i,
					"rolename", "T5PAGE" + i, "syscode", "URMS", "parentids", "", "creator", "20000000000000000000000000000001",
					"showorder", "" + i);
		}
		String page = admin.get("/listRoles.do?syscode=URMS&rolename=T5PAGE&pageSize=2");
		assertTrue(page, page.contains("共3条记录 第1/2页") && page.contains(">T5PAGE2<") && !page.contains(">T5PAGE3<"));
		Matcher next = Pattern.compile("<a href=\"([^\"]*)\">下一页</a>").matcher(page);
		assertTrue(page, next.find() && next.group(1).contains("syscode=URMS"));
		page = admin.get(unescape(next.group(1)));
		assertTrue(page, page.contains("共3条记录 第2/2页") && page.contains(">T5PAGE3<") && !page.contains(">T5PAGE1<"));
	}
}
