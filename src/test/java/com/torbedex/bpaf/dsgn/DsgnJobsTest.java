package com.torbedex.bpaf.dsgn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedex.bpaf.dsgn.model.Cell;
import com.torbedex.bpaf.dsgn.model.CellSet;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.RepPage;
import com.torbedex.bpaf.dsgn.service.FormService;
import com.torbedex.bpaf.dsgn.service.repimpl.ReportServiceImpl;
import com.torbedex.test.WebApp;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.Advised;

/**
 * The jobs of the form and report designer, driven over HTTP against the running application.
 */
public class DsgnJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	private static WebApp.Browser admin;

	/** The administrator's browser, logged in once for all the jobs (each login queues notices for the notify thread). */
	static WebApp.Browser login() throws Exception {
		if (admin == null) {
			admin = WebApp.admin();
		}
		return admin;
	}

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

	static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	/** The text of a page's textarea as the browser posts it. */
	static String textarea(String page, String name) {
		return find(page, "<textarea name=\"" + name + "\">([^<]*)</textarea>").replace("&#034;", "\"");
	}

	/**
	 * A form type is saved through the URMS stand-in, listed, and its code then counts as taken; saved again
	 * from the page the save returns, it (and a report type) stays one record.
	 */
	@Test
	public void formTypes() throws Exception {
		WebApp.Browser b = login();
		String page = b.post("/saveFormtypes.do", "todo", "create", "formtypecode", "FT_JOB1", "formtypename",
				"Job one", "formpath", "/usrform/job1", "showorder", "3");
		assertEquals(200, b.status);
		assertTrue(page, page.contains("id=\"saved\""));
		b.post("/saveFormtypes.do", "todo", find(page, "name=\"todo\" value=\"(\\w+)\""), "formtypeid",
				find(page, "name=\"formtypeid\" value=\"(\\w+)\""), "formtypecode", "FT_JOB1", "formtypename", "Job one");
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMFORMTYPE WHERE formtypecode = 'FT_JOB1'"));
		page = b.get("/listFormtypes.do");
		assertTrue(page, page.contains("FT_JOB1"));
		assertEquals("exist", b.post("/getFormtypeFlag.do", "formtypecode", "FT_JOB1").trim());
		assertEquals("notexist", b.post("/getFormtypeFlag.do", "formtypecode", "FT_NONE").trim());
		page = b.post("/saveReptypes.do", "todo", "", "reptypecode", "RT_JOB1", "reptypename", "Job one");
		b.post("/saveReptypes.do", "todo", find(page, "name=\"todo\" value=\"(\\w+)\""), "reptypeid",
				find(page, "name=\"reptypeid\" value=\"(\\w+)\""), "reptypecode", "RT_JOB1", "reptypename", "Job one");
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMREPTYPE WHERE reptypecode = 'RT_JOB1'"));
	}

	/**
	 * Jobs 2 and 4: a form definition (.dj) of a table is registered, compiled into its JSP through the
	 * template, opened by BillAction, and a row saved through the form lands in the table.
	 */
	@Test
	public void designedFormCompiledAndRun() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB2 (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, NAME VARCHAR(50) NULL)");
		File dir = new File(WebApp.webRoot(), "usrform/job2");
		dir.mkdirs();
		// a field row of the designer: name, label, type, length, decimals, kind, ..., nullable (12), ..., key (15), ...,
		// read/write (24)
		String fields = fieldRow("resourceid", "ID", "32", "否", "是") + fieldRow("name", "Name", "50", "是", "否");
		String dj = "<div controltype=\"SKbillsheet\" id=\"sheet\" toolbar=\"default\" dj_sn=\"job2\" caption=\"Job two\" savepath=\"/usrform/job2\"></div>\n"
				+ "<img controltype=\"dataset\" id=\"ds1\" saveastable=\"TJOB2\" opensql=\"select * from TJOB2\" formatxml=\""
				+ fields + "\">\n"
				+ "<input controltype=\"input\" id=\"name1\" dataset=\"ds1\" field=\"name\" type=\"text\">\n"
				+ "<div controltype=\"customquery\" id=\"cq1\" dataset=\"ds1\" grid=\"g1\"></div><div controltype=\"tree\" id=\"t1\" sourcetype=\"1\" sql=\"s\"></div>\n"
				+ "<div controltype=\"grid\" id=\"g1\" dataset=\"ds1\" pagination=\"是\" style=\"width:300px\"></div>\n";
		Files.write(new File(dir, "job2.dj").toPath(), dj.getBytes(Charset.forName("GBK")));

		WebApp.Browser b = login();
		b.post("/saveUserform.do", "todo", "create", "formcode", "job2", "formname", "Job two", "savepath",
				"/usrform/job2", "formurl", "/usrform/job2/job2.jsp", "dosqlArray", "[]", "objArray", "[]");
		assertEquals(200, b.status);
		String id = (String) WebApp.jdbc().queryForObject("SELECT userformid FROM UMUSERFORM WHERE formcode = 'job2'", String.class);
		String list = b.post("/compileUserform.do", "idArray", id);
		assertEquals(200, b.status);
		assertTrue(list, list.contains("job2"));
		String jsp = new String(Files.readAllBytes(new File(dir, "job2.jsp").toPath()), "UTF-8");
		// the field is bound to its control (the definition is read as GBK, so its field kinds are understood)
		assertTrue(jsp, jsp.contains("id=\"name1\"") && jsp.contains("<title>default</title>") && jsp.contains("name:$val(\"name1\",\"input\")"));
		// the sheet's onload hooks, which the page calls, are written though no script came before the sheet
		assertTrue(jsp, jsp.contains("function  _afterBodyLoad(){"));
		// the record is saved under the page's resourceId and, in update mode, loaded back by it
		assertTrue(jsp, jsp.contains("resourceid:$val(\"resourceId\")") && jsp.contains("fetchData('ds1',{where:'where resourceid=?',params:$val('resourceId')})"));
		// the custom query's buttons do not submit the form; the tree reads its sql attribute as browsers expose it
		assertTrue(jsp, !jsp.contains("<BUTTON class") && jsp.contains("sql=t1.getAttribute('sql')"));
		// the paged grid without a page size pages by the 18 rows its store loads
		assertTrue(jsp, jsp.contains("pageSize: 18,"));

		String form = b.get("/editBill.do?formcode=job2");
		assertEquals(200, b.status);
		assertTrue(form, form.contains("id=\"name1\""));
		// the page loads the Ext JS its generated script calls, and the server serves it
		b.get(find(form, "src=\"([^\"]*/ext-all\\.js)\""));
		assertEquals(200, b.status);
		String resourceId = find(form, "name=\"resourceId\" value=\"(\\w+)\"");
		b.post("/saveBill.do", "formcode", "job2", "todo", "add", "resourceId", resourceId, "ds1",
				"[{\"_flag\":\"1\",\"resourceid\":\"" + resourceId + "\",\"name\":\"Alice\"}]");
		assertEquals(200, b.status);
		assertEquals("Alice", WebApp.jdbc().queryForObject("SELECT NAME FROM TJOB2 WHERE RESOURCEID = ?", new Object[] { resourceId }, String.class));
		// a new row saved ahead of the unchanged one is inserted once, and the unchanged row is left alone
		b.post("/saveBill.do", "formcode", "job2", "todo", "update", "resourceId", resourceId, "ds1", "[{\"_flag\":\"1\",\"resourceid\":\"B2\",\"name\":\"Bob\"},"
				+ "{\"_flag\":\"0\",\"resourceid\":\"" + resourceId + "\",\"name\":\"Alice\"}]");
		assertEquals(2, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM TJOB2"));
		String json = b.post("/loadJsonData.do", "sql", "select NAME from TJOB2");
		assertTrue(json, json.contains("Alice"));
		// the form's grid exported to Excel (jxl keeps the cell text in UTF-16)
		String xls = b.get("/expGridData.do?formcode=job2&dataset=ds1");
		assertEquals(200, b.status);
		assertTrue(xls.contains("A\u0000l\u0000i\u0000c\u0000e\u0000"));
	}

	/** Grid paging: a form's grid whose SQL names a column with ORDER in it and is sorted is paged with its total. */
	@Test
	public void designedFormGridPaged() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB2P (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, ORDERNO VARCHAR(10) NULL)");
		WebApp.jdbc().update("INSERT INTO TJOB2P (RESOURCEID, ORDERNO) VALUES ('P1', 'A-2')");
		WebApp.jdbc().update("INSERT INTO TJOB2P (RESOURCEID, ORDERNO) VALUES ('P2', 'A-1')");
		File dir = new File(WebApp.webRoot(), "usrform/job2p");
		dir.mkdirs();
		String dj = "<img controltype=\"dataset\" id=\"ds1\" saveastable=\"TJOB2P\" opensql=\"select RESOURCEID, ORDERNO from TJOB2P order by ORDERNO\" formatxml=\""
				+ fieldRow("resourceid", "ID", "32", "否", "是") + fieldRow("orderno", "Order", "10", "是", "否") + "\">\n";
		Files.write(new File(dir, "job2p.dj").toPath(), dj.getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserform.do", "todo", "create", "formcode", "job2p", "formname", "Job two paged", "savepath",
				"/usrform/job2p", "formurl", "/usrform/job2p/job2p.jsp", "dosqlArray", "[]", "objArray", "[]");
		String xml = b.post("/loadGridData.do", "formcode", "job2p", "dataset", "ds1", "start", "0", "limit", "10");
		assertEquals(200, b.status);
		assertTrue(xml, xml.contains("<totalrecords>2</totalrecords>") && xml.indexOf("A-1") < xml.indexOf("A-2"));
		// sorted from the grid's status column, which is no field of the table: paged as the SQL orders
		xml = b.post("/loadGridData.do", "formcode", "job2p", "dataset", "ds1", "start", "0", "limit", "10", "sort", "_flag", "dir", "ASC");
		assertEquals(200, b.status);
		assertTrue(xml, xml.contains("<totalrecords>2</totalrecords>") && xml.indexOf("A-1") < xml.indexOf("A-2"));
	}

	/** Compiling a form whose definition (.dj) is missing keeps its compiled page and does not mark it compiled. */
	@Test
	public void designedFormWithoutDefinitionKeptUncompiled() throws Exception {
		File dir = new File(WebApp.webRoot(), "usrform/job2n");
		dir.mkdirs();
		Files.write(new File(dir, "job2n.jsp").toPath(), "<html>kept</html>".getBytes("UTF-8"));
		WebApp.Browser b = login();
		b.post("/saveUserform.do", "todo", "create", "formcode", "job2n", "formname", "Job two n", "savepath",
				"/usrform/job2n", "formurl", "/usrform/job2n/job2n.jsp", "dosqlArray", "[]", "objArray", "[]");
		String id = (String) WebApp.jdbc().queryForObject("SELECT userformid FROM UMUSERFORM WHERE formcode = 'job2n'", String.class);
		b.post("/compileUserform.do", "idArray", id);
		assertEquals(200, b.status);
		assertEquals("<html>kept</html>", new String(Files.readAllBytes(new File(dir, "job2n.jsp").toPath()), "UTF-8"));
		assertEquals(0, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMUSERFORM WHERE formcode = 'job2n' AND compiledate IS NOT NULL"));
	}

	/** Web services: the typed arguments of doWebService reach the adaptor's method as their types (d: Date, i: int). */
	@Test
	public void webServiceTypedArguments() throws Exception {
		WebApp.Browser b = login();
		b.get("/doWebService.do?service=urms&method=queryLoginlogs&argsize=2&argtype=d,d&arg0=2000-01-01&arg1=2100-01-01");
		assertEquals(200, b.status);
		assertTrue(b.get("/doWebService.do?service=urms&method=querySystems&argsize=2&argtype=i,i&arg0=1&arg1=10").contains("totalrecord"));
	}

	/**
	 * A designed report is registered and its list-page definition written under its save path; saved again
	 * from its edit page, it stays one record and its SQL, table, link URLs and events stay in the definition.
	 */
	@Test
	public void designedReport() throws Exception {
		WebApp.Browser b = login();
		FileUtils.deleteDirectory(new File(WebApp.webRoot(), "usrrep/job3")); // a save path whose folder is not there yet
		String page = b.post("/saveUserrep.do", "repcode", "job3", "repname", "Job three", "savepath", "/usrrep/job3",
				"showorder", "1", "dosqlArray", "[{\"dosqlcode\":\"s1\",\"dosql\":\"delete from TJOB3\"}]", "objArray", "[]",
				"tablename", "TJOB3", "addlinkurl", "/add3.do", "events", "onLoad3()");
		assertEquals(200, b.status);
		assertTrue(page, page.contains("id=\"saved\""));
		assertTrue(new File(WebApp.webRoot(), "usrrep/job3/job3.xml").isFile());
		assertTrue(b.get("/listUserreps.do").contains("job3"));
		page = b.get("/editUserrep.do?todo=update&userrepid=" + find(page, "name=\"userrepid\" value=\"(\\w+)\""));
		b.post("/saveUserrep.do", "todo", find(page, "name=\"todo\" value=\"(\\w+)\""), "userrepid",
				find(page, "name=\"userrepid\" value=\"(\\w+)\""), "repcode", "job3", "repname", "Job three", "savepath",
				"/usrrep/job3", "dosqlArray", textarea(page, "dosqlArray"), "objArray", textarea(page, "objArray"), "tablename",
				find(page, "name=\"tablename\" value=\"(\\w*)\""), "addlinkurl", find(page, "name=\"addlinkurl\" value=\"([^\"]*)\""),
				"events", textarea(page, "events"));
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMUSERREP WHERE repcode = 'job3'"));
		String xml = new String(Files.readAllBytes(new File(WebApp.webRoot(), "usrrep/job3/job3.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("delete from TJOB3") && xml.contains("<table>TJOB3</table>") && xml.contains("<add>/add3.do</add>")
				&& xml.contains("onLoad3()"));
	}

	/**
	 * Registry: a form saved with an order keeps its code, path and URL; edited from the page its save
	 * returns, it stays one record and the SQL and fields of its list page stay in <formcode>.xml.
	 */
	@Test
	public void designedFormEdited() throws Exception {
		FileUtils.deleteDirectory(new File(WebApp.webRoot(), "usrform/job2e")); // a save path whose folder is not there yet
		WebApp.Browser b = login();
		String page = b.post("/saveUserform.do", "todo", "create", "formcode", "job2e", "formname", "Edited", "savepath",
				"/usrform/job2e", "formurl", "/usrform/job2e/job2e.jsp", "showorder", "3", "dosqlArray",
				"[{\"dosqlcode\":\"s1\",\"dosql\":\"delete from TJOB2E\"}]", "objArray",
				"[{\"fieldname\":\"NAME\",\"label\":\"Name\",\"datatype\":\"12\",\"sum\":\"N\",\"hidden\":\"N\",\"iskey\":\"N\"}]");
		assertEquals("/usrform/job2e/job2e.jsp", WebApp.jdbc().queryForObject("SELECT formurl FROM UMUSERFORM WHERE formcode = 'job2e'", String.class));
		page = b.get("/editUserform.do?todo=update&userformid=" + find(page, "name=\"userformid\" value=\"(\\w+)\""));
		b.post("/saveUserform.do", "todo", find(page, "name=\"todo\" value=\"(\\w+)\""), "userformid",
				find(page, "name=\"userformid\" value=\"(\\w+)\""), "formcode", "job2e", "formname", "Edited again",
				"savepath", "/usrform/job2e", "formurl", "/usrform/job2e/job2e.jsp", "dosqlArray", textarea(page, "dosqlArray"),
				"objArray", textarea(page, "objArray"));
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMUSERFORM WHERE formcode = 'job2e'"));
		String xml = new String(Files.readAllBytes(new File(WebApp.webRoot(), "usrform/job2e/job2e.xml").toPath()), "UTF-8");
		assertTrue(xml, xml.contains("delete from TJOB2E") && xml.contains(">NAME</field>"));
	}

	/** A form table is created, a field added, its primary key read, and a reserved word refused. */
	@Test
	public void tableMaintenance() throws Exception {
		WebApp.Browser b = login();
		assertEquals("", b.post("/saveUserTables.do", "tablesForm", "{tablename:'TJOB5',tablechname:'Job five'}").trim());
		assertTrue(b.get("/listDatamaints.do").contains("TJOB5"));
		assertEquals("exist", b.post("/getUserTableNameFlag.do", "tablename", "TJOB5").trim());
		b.post("/saveTableField.do", "fieldsForm",
				"{tablename:'TJOB5',fieldname:'AMOUNT',datatype:4,fieldlength:10,dotlength:0,nullable:false}");
		List columns = WebApp.jdbc().queryForList(
				"SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'TJOB5'", String.class);
		assertTrue(columns.toString(), columns.contains("AMOUNT") && columns.contains("RESOURCEID"));
		assertEquals("RESOURCEID", b.post("/getPrimaryKey.do", "tablename", "TJOB5").trim());
		// the fields page lists the two fields, each leading to its edit page
		String page = b.get("/getTableFieldSet.do?tablename=TJOB5");
		assertTrue(page, page.split("<tr>").length == 4 && page.contains("tablename=TJOB5&fieldname=amount"));
		assertTrue(b.post("/isKeyword.do", "fname", "SELECT").contains("SELECT"));
		assertEquals("", b.post("/isKeyword.do", "fname", "AMOUNT").trim());
		// a field dropped through the form service leaves the table
		Field amount = new Field("amount", Types.INTEGER);
		amount.setTablename("TJOB5");
		((FormService) WebApp.spring().getBean("webformService")).dropField(amount);
		columns = WebApp.jdbc().queryForList("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'TJOB5'", String.class);
		assertEquals("[RESOURCEID]", columns.toString());
	}

	/** A saved filter with one item, then its query page saved with the values entered. */
	@Test
	public void savedFilter() throws Exception {
		WebApp.Browser b = login();
		String page = b.post("/saveFilter.do", "todo", "create", "filterid", "FJOB6", "formcode", "job6",
				"filtername", "Mine", "andor", "A", "showorder", "1", "filterItemId", "FIJOB6", "itemFilterId", "FJOB6",
				"fieldName", "NAME", "fieldTitle", "Name", "dataType", "12", "dictCode", "", "dispFormat", "",
				"comparetype", "like", "jsFunction", "", "value1", "", "value2", "", "itemMemo", "", "itemshowOrder", "1");
		assertTrue(page, page.contains("id=\"saved\"") && page.contains("NAME"));
		assertTrue(b.get("/listFormFilters.do?formcode=job6").contains("Mine"));
		page = b.post("/queryPageSave.do", "filterid", "FJOB6", "value1", "Ali", "value2", "");
		assertTrue(page, page.contains("包含") && page.contains("value='Ali'") && page.contains("/bpaf/js/query/query.js"));
		// the script of the query pages defines what their date, range and script boxes call
		String js = b.get("/bpaf/js/query/query.js");
		assertTrue(js, js.contains("function setday(") && js.contains("function onelttwo(") && js.contains("function runJs("));
		assertEquals("Ali", WebApp.jdbc().queryForObject("SELECT value1 FROM UMFILTERITEM WHERE filterid = 'FJOB6'", String.class));
	}

	/** A filter of a text item and a number range saved as a copy (另存为) from its query page. */
	@Test
	public void savedFilterSaveAs() throws Exception {
		WebApp.Browser b = login();
		String[] item = { "itemFilterId", "FJOB38", "dictCode", "", "dispFormat", "", "jsFunction", "", "value1", "",
				"value2", "", "itemMemo", "" };
		String[] filter = { "todo", "create", "filterid", "FJOB38", "formcode", "job38", "filtername", "Orig", "andor", "A",
				"filterItemId", "FI38A", "fieldName", "NAME", "fieldTitle", "Name", "dataType", "12", "comparetype", "like",
				"itemshowOrder", "1", "filterItemId", "FI38B", "fieldName", "AMOUNT", "fieldTitle", "Amount", "dataType", "4",
				"comparetype", "numspan", "itemshowOrder", "2" };
		String[] both = new String[filter.length + 2 * item.length];
		System.arraycopy(filter, 0, both, 0, filter.length);
		System.arraycopy(item, 0, both, filter.length, item.length);
		System.arraycopy(item, 0, both, filter.length + item.length, item.length);
		b.post("/saveFilter.do", both);
		String page = b.get("/queryPage.do?filterid=FJOB38");
		assertTrue(page, page.contains("name=\"filtername\"") && page.contains("value=\"另存为\" formaction=\"queryPageSaveAs.do\""));
		page = b.post("/queryPageSaveAs.do", "filterid", "FJOB38", "value1", "Ali", "value2", "", "value1", "10", "value2", "20",
				"filtername", "Copy A");
		assertTrue(page, page.contains("Query Copy A") && page.contains("value='Ali'") && page.contains("value='20'"));
		List rows = WebApp.jdbc().queryForList("SELECT i.value1, i.value2 FROM UMFILTER f JOIN UMFILTERITEM i ON i.filterid = f.filterid"
				+ " WHERE f.formcode = 'job38' AND f.filtername = 'Copy A' ORDER BY i.showorder");
		assertEquals("[{VALUE1=Ali, VALUE2=}, {VALUE1=10, VALUE2=20}]", rows.toString());
		assertEquals(2, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMFILTERITEM WHERE filterid = 'FJOB38' AND value1 = ''"));
		page = b.get("/listFormFilters.do?formcode=job38");
		assertTrue(page, page.contains("Orig") && page.contains("Copy A"));
	}

	/** The mobile client's version check and terminal file download (logged in UMTermLog). */
	@Test
	public void mobileVersionAndDownload() throws Exception {
		WebApp.Browser b = login();
		String v = b.get("/checkVersion.do?sys=android&ver=0.9");
		assertTrue(v, v.contains("version:'1.0.0'") && v.contains("filename:'gdcn.apk'"));
		assertEquals("", b.get("/checkVersion.do?sys=android&ver=1.0.0").trim());
		String file = b.get("/downTermFile.do?attachid=version.xml&imei=IMEI9&sys=android&logonid=admin&ver=1.0.0");
		assertTrue(file, file.contains("<ver>1.0.0</ver>"));
		// the download is logged after the file has gone out
		int logged = 0;
		for (int i = 0; i < 50 && logged == 0; i++) {
			Thread.sleep(100);
			logged = WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMTermLog WHERE imei = 'IMEI9'");
		}
		assertEquals(1, logged);
	}

	/** The mobile client's department choice, opened without an organisation, lists the root's departments. */
	@Test
	public void mobileDepartmentChoice() throws Exception {
		WebApp.jdbc().update("insert into UMORG(orgid, orgname, orgtype, parentid, parentids, parentnames, parenttypes, orglevel, leaf, showorder)"
				+ " values ('DEPT9', 'Sales', 'BM', '10000000000000000000000000000001', '10000000000000000000000000000001', '根组织', 'GS', 2, 'YY', 1)");
		WebApp.Browser b = login();
		String json = b.get("/queryMoreParticipants.do?flag=BM");
		assertEquals(json, 200, b.status);
		assertTrue(json, json.contains("orgid:'DEPT9'"));
	}

	/** Switching a cache off and on, and clearing single keys and whole caches. */
	@Test
	public void cacheAdministration() throws Exception {
		WebApp.Browser b = login();
		assertEquals("true", b.post("/controlCache.do", "cacheFlag", "instantCache", "status", "N").trim());
		assertEquals("false", b.post("/controlCache.do", "cacheFlag", "instantCache", "status", "Y").trim());
		String page = b.post("/clearCache.do", "cacheFlag", "fixCache", "keys", "a,b");
		assertTrue(page, page.contains("The keys a,b were removed from fixCache"));
		page = b.post("/clearCache.do", "cacheFlag", "all");
		assertTrue(page, page.contains("The caches were cleared"));
	}

	/**
	 * Jobs 10 and 11: the designer's server side (eformService) called through the script bridge, the JavaScript
	 * proxy of a bean, the proxies Java2Js wrote at start, and the role-user count of AjaxAction.
	 */
	@Test
	public void scriptBridgeAndDesignerService() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB10A (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY)");
		WebApp.Browser b = login();
		String tables = b.post("/script.do", "type", "bean", "name", "eformService", "method", "getAllTables", "hasArgs",
				"true", "args", "[{\"arg\":\"option\",\"argType\":\"string\"},{\"arg\":\"TJOB10\",\"argType\":\"string\"}]");
		assertEquals("'<option value=\"TJOB10A\">TJOB10A</option>'", tables.trim());
		assertEquals("'filter.sqlserver'", b.post("/script.do", "type", "static", "name", "com.torbedex.components.customtable.common.SysProperties",
				"method", "getPropertie", "hasArgs", "true", "args", "[{\"arg\":\"filter.dataBaseInterface\",\"argType\":\"string\"}]").trim());
		String js = b.get("/getJs.do?beanName=eformService&jsName=gdcn.EFormService");
		assertTrue(js, js.contains("gdcn.EFormService") && js.contains("getAllTables"));
		// a dataset whose text holds ::: and is no select is not queried: no fields and no rows
		assertEquals("'<root><set><pages>0</pages><fields></fields></set></root>'", b.post("/script.do", "type", "bean", "name", "eformService",
				"method", "selectDataset", "hasArgs", "true", "args", "[{\"arg\":\"urms:::querySystems\",\"argType\":\"string\"},"
				+ "{\"arg\":\"1\",\"argType\":\"string\"},{\"arg\":\"10\",\"argType\":\"string\"},{\"arg\":\"\",\"argType\":\"string\"},"
				+ "{\"arg\":\"\",\"argType\":\"string\"}]").trim());
		File generated = new File(WebApp.webRoot(), "bpaf/js/gdcn/gdcn.UrmsAdaptor.js");
		assertTrue(generated.isFile());
		assertEquals("0", b.get("/ajax.do?method=getRoleuserCount&roleid=NOROLE").trim());
	}

	/** Workflow from a script: a start, then a run naming an actor of the route by id and type, reaches that actor. */
	@Test
	public void scriptRunsWorkflowToActors() throws Exception {
		com.torbedex.bpaf.wfe.WfeAdminTest.start();
		String[] def = com.torbedex.bpaf.wfe.WfeAdminTest.definedProcess("脚本流程");
		WebApp.Browser b = login();
		String item = b.post("/startupWf.do", "postVars", "{resourceId:'SCRIPT10',processId:'" + def[0] + "',title:'Script',operatorId:''}");
		b.post("/runWf.do", "postVars", "{workitemId:'" + item + "',wfOpinion:'ok',wfHintInfo:'',operatorId:'',actors:[{overTime:'',routeId:'"
				+ def[3] + "',comActorIds:'wfa_ann',comActorTypes:'YG',keyActorIds:'',keyActorTypes:''}]}");
		assertEquals(200, b.status);
		assertEquals("wfa_ann", WebApp.jdbc().queryForObject("SELECT ownerid FROM WFC_WfWorkitemn WHERE appid = 'SCRIPT10'", String.class));
	}

	/** A form search setting is edited and saved with its items. */
	@Test
	public void formSearchSettings() throws Exception {
		WebApp.jdbc().update("INSERT INTO UMWEBFORMSEARCH (webformsearchid, webformsearchcode, webformsearchname, showorder) VALUES ('WS8', 'WSJOB8', 'Job eight', 1)");
		WebApp.Browser b = login();
		String page = b.get("/editWebformSearch.do?webformSearchid=WS8");
		assertTrue(page, page.contains("Job eight"));
		page = b.post("/saveWebformSearch.do", "todo", "update", "webformsearchid", "WS8", "webformsearchcode", "WSJOB8",
				"webformsearchname", "Job eight", "showorder", "2", "datasetids", "ds1", "searchitemcodes", "NAME",
				"searchitemnames", "Name", "indexcontents", "Y", "shortexplains", "N");
		assertTrue(page, page.contains("id=\"saved\""));
		// the page posts the items it shows
		assertTrue(page, page.contains("name=\"searchitemcodes\" value=\"NAME\"") && page.contains("name=\"datasetids\" value=\"ds1\""));
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMWEBFORMSEARCHITEM WHERE webformsearchcode = 'WSJOB8'"));
		assertTrue(b.get("/listWebformSearchs.do").contains("WSJOB8"));
	}

	/** The designed forms, reports and form search settings searched by name and by code from their lists. */
	@Test
	public void designerListsSearched() throws Exception {
		WebApp.Browser b = login();
		for (String name : new String[] { "Alpha1", "Alpha2", "Beta" }) {
			b.post("/saveUserform.do", "todo", "create", "formcode", "f41" + name, "formname", name, "savepath", "/usrform/s41",
					"formurl", "/usrform/s41/f41" + name + ".jsp", "dosqlArray", "[]", "objArray", "[]");
			b.post("/saveUserrep.do", "repcode", "r41" + name, "repname", name, "savepath", "/usrrep/s41", "showorder", "1",
					"dosqlArray", "[]", "objArray", "[]");
			WebApp.jdbc().update("INSERT INTO UMWEBFORMSEARCH (webformsearchid, webformsearchcode, webformsearchname, showorder)"
					+ " VALUES (?, ?, ?, 1)", new Object[] { "W41" + name, "w41" + name, name });
		}
		for (String list : new String[] { "/listUserforms.do?type=query&formname=Alpha&formcode=",
				"/listUserreps.do?type=query&repname=Alpha&repcode=", "/listWebformSearchs.do?webformSearchname=Alpha&webformSearchcode=" }) {
			String page = b.get(list);
			assertTrue(page, page.contains(">Alpha1<") && page.contains(">Alpha2<") && !page.contains(">Beta<")
					&& page.contains("value=\"Alpha\""));
			page = b.get(list + "NONE41");
			assertTrue(page, page.contains("Total: 0") && page.contains("value=\"NONE41\""));
		}
	}

	/** A designed report of a table run as HTML with a chart, and exported to Excel, Word and PDF. */
	@Test
	public void reportRunAndExports() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB7 (NAME VARCHAR(20), AMOUNT INT)");
		WebApp.jdbc().update("INSERT INTO TJOB7 (NAME, AMOUNT) VALUES ('apples', 3)");
		WebApp.jdbc().update("INSERT INTO TJOB7 (NAME, AMOUNT) VALUES ('pears', 5)");
		File dir = new File(WebApp.webRoot(), "usrrep/job7");
		dir.mkdirs();
		String dataset = java.net.URLEncoder.encode("<tr><td>ds1</td><td>Fruit</td><td>select NAME,AMOUNT from TJOB7</td></tr>", "UTF-8").replace("+", "%20");
		String rep = "<TABLE dataset=\"" + dataset + "\" rows_per_page=\"20\">\n"
				+ "<COLGROUP><COL style=\"width: 100px\"></COLGROUP>\n"
				+ "<TR><TD style=\"TEXT-ALIGN: center\">Fruit</TD></TR>\n"
				+ "<TR><TD>=ds1.get(name)</TD></TR>\n"
				+ "<TR><TD>=chart(\"chart=bar&chartTitle=Fruit&sampleLabels=ds1.name&sampleValues=ds1.amount\")</TD></TR>\n</TABLE>\n";
		Files.write(new File(dir, "job7.rep").toPath(), rep.getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserrep.do", "repcode", "job7", "repname", "Job seven", "savepath", "/usrrep/job7", "showorder", "1",
				"dosqlArray", "[]", "objArray", "[]");
		String html = b.get("/runReport.do?reportcode=job7");
		assertEquals(200, b.status);
		assertTrue(html, html.contains("apples") && html.contains("pears") && html.contains("Fruit"));
		// the run-time bar the page calls (page numbers, exports)
		assertTrue(b.get("/bpaf/webrep/webrepform/ereport/js/webrepruntb.js").contains("function ev_setPageData("));
		// the chart of the third row, drawn when the report ran
		assertTrue(html, html.contains("showChart.do?reportcode=job7&_cid=3_0"));
		String png = b.get("/showChart.do?reportcode=job7&_cid=3_0");
		assertEquals(200, b.status);
		assertTrue(png.length() > 100 && png.substring(1, 4).equals("PNG"));
		String xls = b.get("/runReport.do?reportcode=job7&_export=excel");
		assertEquals(200, b.status);
		assertTrue(xls.length() > 0);
		// the Word export works in ATTACH_PATH (bpaf.properties), a folder a fresh start has not made
		new File("target/data/attach/_TempExtWordTemplate.doc").delete();
		new File("target/data/attach").delete();
		String doc = b.get("/runReport.do?reportcode=job7&_export=word");
		assertEquals(200, b.status);
		assertTrue(doc, doc.startsWith("PK"));
		String pdf = b.get("/runReport.do?reportcode=job7&_export=pdf");
		assertEquals(200, b.status);
		assertTrue(pdf.startsWith("%PDF"));
		// the font draws the Latin text too
		String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(b.bytes)).getTextFromPage(1);
		assertTrue(text, text.contains("Fruit") && text.contains("apples"));
	}

	/** The example module on bpaf.common.base02: a notice with a line saved, listed, edited and deleted. */
	@Test
	public void base02ExampleModule() throws Exception {
		WebApp.Browser b = login();
		String page = b.post("/noticeSave.do", "title", "Holiday", "content", "Closed on Monday", "amount", "12.5", "lineId", "",
				"lineText", "first line");
		assertEquals(200, b.status);
		String id = find(page, "name=\"resourceId\" value=\"(\\w+)\"");
		assertEquals("first line", WebApp.jdbc().queryForObject("SELECT text FROM EX_NOTICELINE WHERE noticeId = ?",
				new Object[] { id }, String.class));
		// the customised list (view Notice) with the database total of the amounts
		String list = b.get("/noticeList.do");
		Double total = (Double) WebApp.jdbc().queryForObject("SELECT SUM(amount) FROM EX_NOTICE", Double.class);
		assertTrue(list, list.contains(">Holiday<") && list.contains("全局合计:</td><td style=\"text-align:right\">"
				+ new java.text.DecimalFormat("###,###,##0.00").format(total) + "</td>"));
		// a column filter of the list searches
		assertTrue(!b.get("/noticeList.do?ec_f_title=Nothing").contains(">Holiday<"));
		page = b.get("/noticeEdit.do?resourceId=" + id);
		assertTrue(page, page.contains("Closed on Monday") && page.contains("first line"));
		b.post("/noticeSave.do", "resourceId", id, "title", "Holiday 2", "content", "Closed", "lineId", "", "lineText", "");
		assertEquals("Holiday 2", WebApp.jdbc().queryForObject("SELECT title FROM EX_NOTICE WHERE resourceId = ?",
				new Object[] { id }, String.class));
		page = b.post("/noticeDel.do", "selectedRow", id);
		assertTrue(page, !page.contains("Holiday 2"));
		assertEquals(0, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM EX_NOTICE"));
	}

	/** The notices list's export holds every row of the filtered list, not the page shown (here 2 rows). */
	@Test
	public void base02ExampleListExported() throws Exception {
		WebApp.Browser b = login();
		for (String title : new String[] { "Export 1", "Export 2", "Export 3", "Kept out" }) {
			b.post("/noticeSave.do", "title", title, "content", "c", "lineId", "", "lineText", "");
		}
		String csv = b.get("/noticeList.do?ec_crd=2&ec_f_title=Export&ec_eti=ec&ec_ev=csv&ec_efn=listExport.csv");
		for (Object id : WebApp.jdbc().queryForList("SELECT resourceId FROM EX_NOTICE WHERE title LIKE 'Export _' OR title = 'Kept out'", String.class)) {
			b.post("/noticeDel.do", "selectedRow", (String) id);
		}
		assertTrue(csv, csv.contains(",Export 1,") && csv.contains(",Export 2,") && csv.contains(",Export 3,") && !csv.contains("Kept out"));
	}

	/** Mail: a form sends a mail through the SMTP server its mail settings name, here one on this machine. */
	@Test
	public void formSendsMail() throws Exception {
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		com.icegreen.greenmail.util.GreenMail smtp = new com.icegreen.greenmail.util.GreenMail(
				new com.icegreen.greenmail.util.ServerSetup(port, "127.0.0.1", "smtp"));
		smtp.setUser("sender@localhost", "sender", "secret");
		smtp.start();
		try {
			WebApp.Browser b = login();
			String result = b.post("/sendEmail.do", "mailsendType", "TEXT", "mailInfo", "{mailServerPort:'" + port
					+ "',userName:'sender',password:'secret',fromAddress:'sender@localhost',toAddress:'to@localhost',"
					+ "subject:'Job four',content:'A form mail'}");
			assertEquals("true", result.trim());
			javax.mail.internet.MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Job four", got[0].getSubject());
			assertEquals("to@localhost", got[0].getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}

	/** BLOB text: the text of a BLOB column comes back as stored, without the rest of the read buffer. */
	@Test
	public void blobText() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB4B (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, BODY BLOB)");
		WebApp.jdbc().update("INSERT INTO TJOB4B (RESOURCEID, BODY) VALUES ('B1', ?)", new Object[] { "short text".getBytes("GBK") });
		WebApp.Browser b = login();
		assertEquals("short text", b.post("/getBlobText.do", "sql", "select BODY from TJOB4B where RESOURCEID='B1'"));
	}

	/** A form's image and BLOB text read by the record's key; a column that is not a field of the form's table reads nothing. */
	@Test
	public void formImageByKey() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB4I (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, BODY BLOB, NAME VARCHAR(20) NULL)");
		WebApp.jdbc().update("INSERT INTO TJOB4I (RESOURCEID, BODY, NAME) VALUES ('I1', ?, 'hidden')", new Object[] { "image bytes".getBytes("GBK") });
		File dir = new File(WebApp.webRoot(), "usrform/job4i");
		dir.mkdirs();
		String dj = "<img controltype=\"dataset\" id=\"ds1\" saveastable=\"TJOB4I\" opensql=\"select RESOURCEID, BODY from TJOB4I\" formatxml=\""
				+ fieldRow("resourceid", "ID", "32", "否", "是") + fieldRow("body", "Body", "0", "是", "否").replace("字符", "图像") + "\">\n";
		Files.write(new File(dir, "job4i.dj").toPath(), dj.getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserform.do", "todo", "create", "formcode", "job4i", "formname", "Job four images", "savepath",
				"/usrform/job4i", "formurl", "/usrform/job4i/job4i.jsp", "dosqlArray", "[]", "objArray", "[]");
		assertEquals("image bytes", b.post("/showImage.do", "formcode", "job4i", "dsid", "ds1", "fieldname", "body", "appid", "I1"));
		assertEquals("image bytes", b.post("/getBlobText.do", "formcode", "job4i", "dsid", "ds1", "fieldname", "body", "appid", "I1"));
		assertEquals("", b.post("/showImage.do", "formcode", "job4i", "dsid", "ds1", "fieldname", "name", "appid", "I1"));
		assertEquals("", b.post("/getBlobText.do", "formcode", "job4i", "dsid", "ds1", "fieldname", "name", "appid", "I1"));
	}

	/** DDL from a form page: the administrator's statement runs; an ordinary user's is answered false and not run. */
	@Test
	public void ddlBySuperUserOnly() throws Exception {
		assertEquals("true", login().post("/executeDDL.do", "sql", "CREATE TABLE TJOB4D (ID INT)"));
		// an ordinary user of an organisation: password aa123
		WebApp.jdbc().update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) VALUES ('ddl_ed', 'ddl_ed', 'Ed', 'Ed', 'a7431f0258c9b308a73d337c20ca9ee6', 'EX', '10000000000000000000000000000001,EX', '根组织-示例', 'SY')");
		assertEquals("false", WebApp.login("ddl_ed", "aa123").post("/executeDDL.do", "sql", "DROP TABLE TJOB4D"));
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'TJOB4D'"));
	}

	/** Translators: a translator and its map rows (UMTRANSLATOR, UMTRANSLATEMAP) listed and served as JSON to forms. */
	@Test
	public void translators() throws Exception {
		WebApp.jdbc().update("INSERT INTO UMTRANSLATOR (TRANSLATORID, TRANSLATORCODE, TRANSLATORNAME, ISCACHE, SHOWORDER) VALUES ('T1', 'YESNO', 'Yes or no', '0', 1)");
		WebApp.jdbc().update("INSERT INTO UMTRANSLATEMAP (TRANSLATEMAPID, TRANSLATORCODE, MAPCODE, MAPVALUE, SHOWORDER) VALUES ('M1', 'YESNO', 'Y', 'yes', 1)");
		WebApp.jdbc().update("INSERT INTO UMTRANSLATEMAP (TRANSLATEMAPID, TRANSLATORCODE, MAPCODE, MAPVALUE, SHOWORDER) VALUES ('M2', 'YESNO', 'N', 'no', 2)");
		WebApp.Browser b = login();
		b.post("/clearCache.do", "cacheFlag", "instantCache");
		assertTrue(b.get("/userformListTranslators.do").contains("YESNO"));
		assertEquals("{translator:[{value:'Y',text:'yes'},{value:'N',text:'no'}]}", b.get("/getTransJson.do?translator=YESNO").trim());
		// saved from the form and the report designer into cfg/bpaf/translator.xml
		File xml = new File(WebApp.webRoot(), "WEB-INF/classes/cfg/bpaf/translator.xml");
		b.post("/userformSaveTranslators.do", "translatorArray", "[{\"name\":\"FORMYN\",\"keymap\":\"{Y=yes}\"}]");
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("<FORMYN name=\"FORMYN\""));
		b.post("/userrepSaveTranslators.do", "translatorArray", "[{\"name\":\"REPYN\",\"keymap\":\"{Y=yes}\"}]");
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("<REPYN name=\"REPYN\""));
	}

	/** Translators: a cached translator read by its SQL keeps a text that holds a comma. */
	@Test
	public void cachedTranslatorBySql() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TCITY (CODE VARCHAR(10), NAME VARCHAR(50))");
		WebApp.jdbc().update("INSERT INTO TCITY (CODE, NAME) VALUES ('BJ', 'Beijing, China')");
		WebApp.jdbc().update("INSERT INTO UMTRANSLATOR (TRANSLATORID, TRANSLATORCODE, TRANSLATORNAME, ISCACHE, TRANSLATORSQL, SHOWORDER) VALUES ('T2', 'CITY', 'City', '1', 'SELECT CODE, NAME FROM TCITY', 2)");
		WebApp.Browser b = login();
		b.post("/clearCache.do", "cacheFlag", "instantCache");
		assertEquals("{translator:[{value:'BJ',text:'Beijing, China'}]}", b.get("/getTransJson.do?translator=CITY").trim());
	}

	/** Packaging: a form packed as a plug-in zip with its DDL for BPAF on SQL Server and a file of the form. */
	@Test
	public void formPackedAsPlugin() throws Exception {
		File dir = new File(WebApp.webRoot(), "usrform/pkg2");
		dir.mkdirs();
		Files.write(new File(dir, "pkg2.jsp").toPath(), "<html></html>".getBytes("UTF-8"));
		StringBuilder ddls = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			ddls.append(i > 0 ? "," : "").append(i == 5 ? "'create table TPKG2 (ID int)'" : "''");
		}
		WebApp.Browser b = login();
		String zip = b.post("/packageUserform.do", "packageobj", "{plugingcode:'PKG2',plugingname:'demo',author:'me',version:'1.0',"
				+ "depend:'',reminder:'',title:'demo',memo:'demo',ddls:[" + ddls + "],"
				+ "files:[['pkg2','usrform/pkg2','usrform/pkg2','ADDFROM','BPAF','jsp']]}");
		assertEquals(200, b.status);
		assertTrue(zip.startsWith("PK"));
		assertTrue(zip, zip.contains("readme.txt") && zip.contains("PKG2_bpaf_sqlserver.sql") && zip.contains("pkg2.jsp"));
	}

	/** Packaging: the DDL of a form's table with a date column that is not nullable, as the package takes it. */
	@Test
	public void formTableDdlForPackage() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TPKGD (NAME VARCHAR(20) NULL, DUE DATE NOT NULL)");
		WebApp.Browser b = login();
		String ddls = b.post("/packageusrfromBill.do", "key", "createDDL", "tablenames", "TPKGD", "tablestruts", "ADDTABLE");
		assertTrue(ddls, ddls.contains("[DUE]  DATETIME NOT NULL\\n)"));
	}

	/** Workflow: a notice of the example module submitted into a one-step process, which ends, and its trace on the mobile client. */
	@Test
	public void base02ExampleSubmittedIntoWorkflow() throws Exception {
		com.torbedex.bpaf.service.UrmsAdaptor urms = (com.torbedex.bpaf.service.UrmsAdaptor) WebApp.spring().getBean("urmsAdaptor");
		com.torbedex.bpaf.service.WfeAdaptor wfe = (com.torbedex.bpaf.service.WfeAdaptor) WebApp.spring().getBean("wfeAdaptor");
		com.torbedex.urms.core.model.UmApptype type = new com.torbedex.urms.core.model.UmApptype();
		type.setApptype("EXNOTICE");
		type.setApptypename("Notice");
		type.setSyscode("URMS");
		type.setUrl("/noticeEdit.do");
		type.setShoworder(Float.valueOf(1));
		urms.createApptype(type);
		com.torbedex.wfengine.definition.model.WfProcess p = new com.torbedex.wfengine.definition.model.WfProcess();
		p.setProcessname("Notice");
		p.setApptype("EXNOTICE");
		p.setSystemcode("URMS");
		p = wfe.createWfProcess(p);
		com.torbedex.wfengine.definition.model.WfActivity draft = new com.torbedex.wfengine.definition.model.WfActivity();
		draft.setProcessid(p.getProcessid());
		draft.setActivityname("Draft");
		draft.setApptype("EXNOTICE");
		draft.setOperatemode("XOR");
		draft.setSplitmode("XOR");
		draft.setShoworder(Integer.valueOf(1));
		String draftId = wfe.createWfActivity(draft).getActivityid();
		p.setFirstactivityid(draftId);
		wfe.updateWfProcess(p);
		com.torbedex.wfengine.definition.model.WfRoute end = new com.torbedex.wfengine.definition.model.WfRoute();
		end.setFromprocessid(p.getProcessid());
		end.setRoutename("Publish");
		end.setFromactivityid(draftId);
		end.setIspointtoend("Y");
		end.setIsdefaultroute("Y");
		String endId = wfe.createWfRoute(end).getRouteid();

		// a user of an organisation (the administrator has none) drafts the notice: password aa123
		WebApp.jdbc().update("INSERT INTO UMUSER (userid, logonid, username, fullname, password, orgid, parentids, parentnames, status) VALUES ('ex_dora', 'ex_dora', 'Dora', 'Dora', 'a7431f0258c9b308a73d337c20ca9ee6', 'EX', '10000000000000000000000000000001,EX', '根组织-示例', 'SY')");
		WebApp.Browser b = WebApp.login("ex_dora", "aa123");
		b.post("/noticeSave.do", "title", "Flowing", "content", "c", "runFlow", "Y", "submit", "Y", "openSrc", "NEW",
				"processId", p.getProcessid(), "appType", "EXNOTICE", "wf_opinion", "ok", "WFRouteContainer",
				"{\"rowInfos\":[{\"overTime\":\"\",\"route\":{\"routeid\":\"" + endId + "\",\"routename\":\"Publish\"},\"seltedActors\":[]}]}");
		assertTrue(String.valueOf(b.status), b.status == 200 || b.status == 302);
		String id = (String) WebApp.jdbc().queryForObject("SELECT resourceId FROM EX_NOTICE WHERE title = 'Flowing'", String.class);
		assertEquals("JS", WebApp.jdbc().queryForObject("SELECT status FROM WFC_WfProcessInstance WHERE appid = ?",
				new Object[] { id }, String.class));
		// the mobile client's trace of the same process (through the explain bean)
		String instance = (String) WebApp.jdbc().queryForObject("SELECT processinstanceid FROM WFC_WfProcessInstance WHERE appid = ?",
				new Object[] { id }, String.class);
		String trace = b.get("/showProcessTrace.do?processInstanceId=" + instance);
		assertTrue(trace, trace.contains("<col>Draft</col>") && trace.contains("Dora"));
		// a new notice opened from the start menu posts todo=add, so a submit WFOperator refuses (a chosen actor that
		// does not exist) takes the notice and its process away again
		String todo = find(b.get("/noticeEdit.do?appType=EXNOTICE&openSrc=NEW&processId=" + p.getProcessid()), "name=\"todo\" value=\"(\\w+)\"");
		b.post("/noticeSave.do", "todo", todo, "title", "Refused", "content", "c", "runFlow", "Y", "submit", "Y", "openSrc", "NEW",
				"processId", p.getProcessid(), "appType", "EXNOTICE", "wf_opinion", "ok", "WFRouteContainer",
				"{\"rowInfos\":[{\"overTime\":\"\",\"route\":{\"routeid\":\"" + endId + "\",\"routename\":\"Publish\"},"
				+ "\"seltedActors\":[{\"orgId\":\"nobody\",\"orgName\":\"Nobody\",\"orgType\":\"YG\"}]}]}");
		assertEquals(500, b.status);
		assertEquals(0, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM EX_NOTICE WHERE title = 'Refused'"));
		assertEquals(0, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM WFC_WfProcessInstance WHERE title = 'Refused'"));
	}

	/** A mobile (map) form compiled from its definition, opened by the mobile client and saved into its table. */
	@Test
	public void mobileMapForm() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB9 (RESOURCEID VARCHAR(32) NOT NULL PRIMARY KEY, NAME VARCHAR(50) NULL)");
		File dir = new File(WebApp.webRoot(), "usrform/job9");
		dir.mkdirs();
		String fields = fieldRow("resourceid", "ID", "32", "否", "是") + fieldRow("name", "Name", "50", "是", "否");
		String dm = "<DIV>\n<div controltype=\"SKbillsheet\" id=\"sheet\" toolbar=\"default\" dj_sn=\"job9\" caption=\"Job nine\"></div>\n"
				+ "<img controltype=\"dataset\" id=\"ds9\" saveastable=\"TJOB9\" opensql=\"select * from TJOB9\" formatxml=\"" + fields + "\">\n"
				+ "<input controltype=\"text\" id=\"rid\" datatype=\"0\" dataset=\"ds9\" field=\"resourceid\" style=\"DISPLAY: none\">\n"
				+ "<input controltype=\"text\" id=\"name9\" datatype=\"0\" dataset=\"ds9\" field=\"name\" style=\"width:100px\">\n"
				+ "<input controltype=\"combobox\" id=\"kind9\" temptext=\"Apple&#13;&#10;Pear\" style=\"width:100px\">\n"
				+ "<input controltype=\"radiogroup\" id=\"size9\" temptext=\"Small&#13;&#10;Large\" tempvalue=\"\" style=\"width:100px\">\n</DIV>\n";
		// the registry compiles the .dj beside the form's page; the running form is loaded from <savepath>/<formcode>.dm
		Files.write(new File(dir, "job9.dj").toPath(), dm.getBytes(Charset.forName("GBK")));
		Files.write(new File(dir, "job9.dm").toPath(), dm.getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserform.do", "todo", "create", "formcode", "job9", "formname", "Job nine", "savepath", "/usrform/job9",
				"formurl", "/usrform/job9/job9.jsp", "dosqlArray", "[]", "objArray", "[]");
		String id = (String) WebApp.jdbc().queryForObject("SELECT userformid FROM UMUSERFORM WHERE formcode = 'job9'", String.class);
		b.post("/compileUserform.do", "idArray", id, "isMap", "true");
		assertTrue(new File(dir, "job9.jsp").isFile());
		String form = b.get("/editMapForm.do?formcode=job9");
		assertEquals(form, 200, b.status);
		assertTrue(form, form.contains("name=\"name9\"") && form.contains("<hidden name=\"formcode\" value=\"job9\""));
		// option texts without option values: each text is also its option's value
		assertTrue(form, form.contains("<option value=\"Apple\">Apple</option><option value=\"Pear\">Pear</option>"));
		assertTrue(form, form.contains("<option value=\"Small\">Small</option><option value=\"Large\">Large</option>"));
		b.post("/saveMapForm.do", "formcode", "job9", "todo", "create", "rid", "M9", "name9", "Mobile");
		assertEquals("Mobile", WebApp.jdbc().queryForObject("SELECT NAME FROM TJOB9 WHERE RESOURCEID = 'M9'", String.class));
		// a process started with an extension class that does not exist: the client gets the code's error
		assertEquals("错误码：1003", b.post("/saveMapForm.do", "formcode", "job9", "todo", "add", "rid", "M9B", "name9", "Mobile",
				"processId", "NOPROCESS01", "EXT_BINDFLOW_BEFORE", "NoSuchExt"));
	}

	/** VM forms: the page template and child template of a template code (cfg/bpaf/formvm.xml). */
	@Test
	public void vmFormAndChild() throws Exception {
		WebApp.Browser b = login();
		assertEquals("webform_template.jsp##::::##", b.get("/userformGetVmFormAndChild.do?templateCode=default").trim());
	}

	/** A report whose cells past column Z take the ids AA, AB, ...: a query's parameter names cell AA1. */
	@Test
	public void reportCellIdsPastZ() throws Exception {
		WebApp.jdbc().execute("CREATE TABLE TJOB44 (NAME VARCHAR(20), AMOUNT INT)");
		WebApp.jdbc().update("INSERT INTO TJOB44 (NAME, AMOUNT) VALUES ('plums', 4471)");
		File dir = new File(WebApp.webRoot(), "usrrep/job44");
		dir.mkdirs();
		String dataset = java.net.URLEncoder.encode("<tr><td>ds1</td><td>Names</td><td>select NAME from TJOB44</td></tr>"
				+ "<tr><td>ds2</td><td>Amounts</td><td>select AMOUNT from TJOB44 where NAME = ?</td></tr>", "UTF-8").replace("+", "%20");
		StringBuilder cols = new StringBuilder("<COLGROUP>");
		StringBuilder row = new StringBuilder("<TR>");
		for (int i = 0; i < 28; i++) {
			cols.append("<COL style=\"width: 40px\">");
			row.append(i < 26 ? "<TD>" + (char) ('A' + i) + "</TD>" : "");
		}
		String rep = "<TABLE dataset=\"" + dataset + "\" rows_per_page=\"20\">\n" + cols + "</COLGROUP>\n" + row
				+ "<TD>=ds1.get(name)</TD><TD>=ds2.get(amount,AA1)</TD></TR>\n</TABLE>\n";
		Files.write(new File(dir, "job44.rep").toPath(), rep.getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserrep.do", "repcode", "job44", "repname", "Job 44", "savepath", "/usrrep/job44", "showorder", "1",
				"dosqlArray", "[]", "objArray", "[]");
		String html = b.get("/runReport.do?reportcode=job44");
		assertEquals(html, 200, b.status);
		assertTrue(html, html.contains("plums") && html.contains("4471"));
	}

	/** Report code's definition, its rows over ds1 (the numbers 1 to 5), saved and run. */
	static String runReport(String code, String attributes, String rows) throws Exception {
		File dir = new File(WebApp.webRoot(), "usrrep/" + code);
		dir.mkdirs();
		String dataset = java.net.URLEncoder.encode("<tr><td>ds1</td><td>Numbers</td><td>select X as NAME from SYSTEM_RANGE(1,5) order by X</td></tr>", "UTF-8").replace("+", "%20");
		Files.write(new File(dir, code + ".rep").toPath(), ("<TABLE dataset=\"" + dataset + "\" " + attributes + ">\n<COLGROUP><COL style=\"width: 40px\">"
				+ "<COL style=\"width: 40px\"><COL style=\"width: 40px\"></COLGROUP>\n" + rows + "</TABLE>\n").getBytes(Charset.forName("GBK")));
		WebApp.Browser b = login();
		b.post("/saveUserrep.do", "repcode", code, "repname", code, "savepath", "/usrrep/" + code, "showorder", "1", "dosqlArray", "[]", "objArray", "[]");
		String html = b.get("/runReport.do?reportcode=" + code);
		assertEquals(html, 200, b.status);
		return html;
	}

	/**
	 * Reports that grow: a row extended in the first row, or beside a cell merged from the row above, widens its own
	 * row's label; a column extended above a label over two rows reaches both rows; pages keep to their height; and
	 * equal detail rows are merged in each column.
	 */
	@Test
	public void reportExtendedAndPaged() throws Exception {
		String html = runReport("job63a", "", "<TR><TD>T</TD><TD rowSpan=2>G</TD><TD>X</TD></TR>\n<TR><TD>L</TD><TD>=ds1.get(name)</TD></TR>\n");
		assertTrue(html, html.contains("<td>T</td>") && html.contains("<td rowspan=5>L</td>"));
		assertTrue(runReport("job63d", "", "<TR><TD>L</TD><TD>=ds1.get(name)</TD></TR>\n").contains("<td rowspan=5>L</td>"));
		html = runReport("job63b", "", "<TR><TD>Item</TD><TD extensible=2>=ds1.get(name)</TD></TR>\n<TR><TD rowSpan=2>Stats</TD><TD>x</TD></TR>\n<TR><TD>y</TD></TR>\n");
		assertEquals(html, 5, html.split("<td>y</td>").length - 1);
		// an A8 page (279 px) holds two rows of 100 px, so five rows make three pages
		html = runReport("job63c", "page_size=\"18\"", "<TR style=\"HEIGHT: 100px\"><TD>=ds1.get(name)</TD></TR>\n");
		assertTrue(html, html.contains("ev_setPageData(3,1)"));
		// two equal detail rows merged in each of their columns
		ReportServiceImpl service = (ReportServiceImpl) ((Advised) WebApp.spring().getBean("reportService")).getTargetSource().getTarget();
		RepPage page = new RepPage();
		page.setSegments(new int[] { 0, 0, 0, 0, 2, 0, 0 });
		List<CellSet> rows = new ArrayList<CellSet>();
		for (int r = 0; r < 2; r++) {
			rows.add(new CellSet());
			for (String id : new String[] { "A1", "B1" }) {
				Cell cell = new Cell();
				cell.setCellid(id);
				cell.setValue("v");
				rows.get(r).addCell(cell);
			}
		}
		service.cellMerge(rows, page);
		assertEquals(2, rows.get(0).getCell(1).getRowspan());
		assertEquals(0, rows.get(1).size());
	}

	/** A new form search setting saved from the empty edit page is stored; saved again it is updated. */
	@Test
	public void newFormSearchSetting() throws Exception {
		WebApp.Browser b = login();
		String page = b.get("/editWebformSearch.do");
		page = b.post("/saveWebformSearch.do", "todo", find(page, "name=\"todo\" value=\"(\\w*)\""), "webformsearchid", "",
				"webformsearchcode", "WSJOB45", "webformsearchname", "Job 45", "showorder", "1");
		assertTrue(page, page.contains("id=\"saved\""));
		String id = (String) WebApp.jdbc().queryForObject("SELECT webformsearchid FROM UMWEBFORMSEARCH WHERE webformsearchcode = 'WSJOB45'", String.class);
		b.post("/saveWebformSearch.do", "todo", find(page, "name=\"todo\" value=\"(\\w*)\""), "webformsearchid",
				find(page, "name=\"webformsearchid\" value=\"([^\"]*)\""), "webformsearchcode", "WSJOB45", "webformsearchname", "Job 45b");
		assertEquals("Job 45b", WebApp.jdbc().queryForObject("SELECT webformsearchname FROM UMWEBFORMSEARCH WHERE webformsearchid = ?",
				new Object[] { id }, String.class));
		assertEquals(1, WebApp.jdbc().queryForInt("SELECT COUNT(*) FROM UMWEBFORMSEARCH WHERE webformsearchcode = 'WSJOB45'"));
	}

}
