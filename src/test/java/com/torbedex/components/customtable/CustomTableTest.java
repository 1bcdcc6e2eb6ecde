package com.torbedex.components.customtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.torbedex.components.customtable.base.CustomBaseHibernateDAOImpl;
import com.torbedex.components.customtable.ecside.table.limit.Limit;
import com.torbedex.components.customtable.ecside.util.RequestUtils;
import com.torbedex.components.customtable.filter.BuildFilter;
import com.torbedex.components.customtable.model.CustomTableColumn;
import com.torbedex.test.WebApp;

/** The custom tables: definitions, views, filters, dictionary, the customised list and the paged data layer. */
public class CustomTableTest {
	private static final String[] TABLE_COLUMN_FIELDS = { "columnName", "columnCode", "columnType", "columnDataType", "dataTypeExpression",
			"childLinkUrl", "childParameters", "childLinkTarget", "jsFunction", "extFields", "filterProcessingMode", "supportType", "showOrder",
			"dictCode", "columnFilterable", "allTotalType", "childRemark" };
	private static final String[] VIEW_COLUMN_FIELDS = { "childresourceid", "columnCode", "columnName", "columnDataType", "dataTypeExpression",
			"columnWidth", "alignment", "isLink", "linkUrl", "parameters", "linkTarget", "sortType", "columnFilterable", "showOrder", "pageTotal",
			"isNewline", "showLength", "dictCode", "childRemark" };
	private static final String[] FILTER_PROPERTY_FIELDS = { "childresourceid", "propertyName", "propertyCode", "propertyDataType",
			"dataTypeExpression", "filterCriteria", "propertyValue1", "propertyValue2", "jsFunction", "extFields", "showOrder", "childRemark",
			"dictCode", "filterProcessingMode" };

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	private static String str(String sql, Object... args) {
		return (String) WebApp.jdbc().queryForObject(sql, args, String.class);
	}

	private static int num(String sql, Object... args) {
		return WebApp.jdbc().queryForInt(sql, args);
	}

	private static void exec(String sql, Object... args) {
		WebApp.jdbc().update(sql, args);
	}

	/** name, value, ... of the form, then one row of values per column in the order of the field names. */
	private static String[] form(String[] fields, String[][] rows, String... head) {
		List<String> all = new ArrayList<String>();
		for (String s : head) {
			all.add(s);
		}
		for (String[] row : rows) {
			for (int i = 0; i < fields.length; i++) {
				all.add(fields[i]);
				all.add(row[i]);
			}
		}
		return all.toArray(new String[all.size()]);
	}

	private static String saveTable(WebApp.Browser b, String code, String remark) throws Exception {
		b.post("/saveCustomTable.do", form(TABLE_COLUMN_FIELDS, new String[][] {
				{ "Name", "name", "", "string", "", "", "", "", "", "", "0", "all", "1", "", "yes", "manual", "" },
				{ "Amount", "amount", "", "number", "#,##0.00", "", "", "", "", "", "0", "only_filter", "2", "", "yes", "auto", "" },
				{ "Note", "note", "", "string", "", "", "", "", "", "", "0", "only_view", "3", "", "no", "manual", "" } },
				"resourceId", "", "tableName", "Table " + code, "tableCode", code, "linkUrl", "showTable.do", "linkTarget", "_self",
				"parameters", "code=tableCode", "remark", remark));
		assertEquals(200, b.status);
		return str("select RESOURCEID from CT_TABLE where TABLE_CODE = ? and LOGIC_DELETED = 'N'", code);
	}

	@Test
	public void tableDefinitions() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String id = saveTable(b, "CtOrder", "orders");
		assertEquals(3, num("select count(*) from CT_TABLE_COLUMN where TABLE_ID = ?", id));

		// the filter columns (only_filter and all), and their JSON
		String page = b.get("/listCustomTableColumnByPage.do?tableCode=CtOrder&supportType=only_filter&ec_s_columnCode=desc");
		assertTrue(page.indexOf(">name<") > 0 && page.indexOf(">name<") < page.indexOf(">amount<"));
		assertFalse(page.contains(">note<"));
		String json = b.get("/extGetCustomTablePropertys.do?tableCode=CtOrder&supportType=only_filter");
		assertTrue(json.contains("\"columnCode\":\"amount\"") && json.contains("\"columnCode\":\"name\"") && !json.contains("note"));

		// import the columns from a model class, and from an uploaded hbm.xml file
		page = b.post("/parseTableColumn.do", "resourceId", id, "fileType", "java", "javaClassName", CustomTableColumn.class.getName());
		assertTrue(page.contains("value=\"CustomTableColumn\"") && page.contains("value=\"dictCode\""));
		String hbm = "<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\" \"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">"
				+ "<hibernate-mapping><class name=\"a.b.Invoice\"><id name=\"id\"/><property name=\"total\" type=\"double\"/>"
				+ "<property name=\"issued\" type=\"java.util.Date\"/></class></hibernate-mapping>";
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"fileType\"\r\n\r\nhbm.xml\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"hbmFile\"; filename=\"Invoice.hbm.xml\"\r\nContent-Type: text/xml\r\n\r\n" + hbm
				+ "\r\n--XyZ--\r\n";
		page = b.send("POST", "/parseTableColumn.do", "multipart/form-data; boundary=XyZ", body.getBytes(StandardCharsets.UTF_8));
		assertTrue(page.contains("value=\"Invoice\"") && page.contains("value=\"total\"") && page.contains("value=\"yyyy-MM-dd\""));

		// save again with one column: the others go
		b.post("/saveCustomTable.do", form(TABLE_COLUMN_FIELDS, new String[][] {
				{ "Name", "name", "", "string", "", "", "", "", "", "", "0", "all", "1", "", "yes", "manual", "" } },
				"resourceId", id, "tableName", "Orders", "tableCode", "CtOrder", "linkUrl", "", "linkTarget", "", "parameters", "", "remark", ""));
		assertEquals(1, num("select count(*) from CT_TABLE_COLUMN where TABLE_ID = ?", id));
		assertTrue(b.get("/editCustomTable.do?resourceId=" + id).contains("value=\"Orders\""));

		assertEquals("{isAdmin:true}", b.get("/extGetCustomTableAuth.do"));

		b.post("/delCustomTable.do", "selectedRow", id);
		assertEquals("Y", str("select LOGIC_DELETED from CT_TABLE where RESOURCEID = ?", id));
	}

	private static String saveView(WebApp.Browser b, String viewCode, String tableCode, String type, String pageSize, String[][] columns)
			throws Exception {
		b.post("/saveCustomTableView.do", form(VIEW_COLUMN_FIELDS, columns, "resourceId", "", "userId", "", "viewName", "View " + viewCode,
				"viewCode", viewCode, "tableCode", tableCode, "viewType", type, "widthUnits", "px", "pageSize", pageSize, "tableWidth", "800",
				"tableHeight", "300", "toolbarLocation", "bottom", "exportFile", "xls", "exportFile", "csv", "showPrint", "N", "listOrder", "1",
				"remark", ""));
		assertEquals(200, b.status);
		return str("select RESOURCEID from CT_TABLE_VIEW where VIEW_CODE = ? and VIEW_NAME = ?", viewCode, "View " + viewCode);
	}

	@Test
	public void listViews() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String id = saveView(b, "CtView", "CtOrder", "2", "15", new String[][] {
				{ "", "name", "Name", "string", "", "100", "left", "0", "", "", "", "1", "yes", "1", "0", "1", "0", "", "" },
				{ "", "amount", "Amount", "number", "#,##0.00", "80", "right", "0", "", "", "", "1", "no", "2", "1", "1", "0", "", "" } });
		Map<String, Object> view = WebApp.jdbc().queryForMap("select * from CT_TABLE_VIEW where RESOURCEID = ?", new Object[] { id });
		assertEquals("xls,csv,", view.get("EXPORT_FILE"));
		assertEquals(15, ((Number) view.get("PAGE_SIZE")).intValue());
		assertTrue(b.get("/listCustomTableViewByPage.do?viewCode=CtView&tableCode=CtOrder").contains("View CtView"));

		// the widths and the page size saved from the list
		assertEquals("{success:true}", b.post("/extSaveCustomTableView.do", "resourceId", id, "changeRowsDisplayed", "false", "tableWidth", "900",
				"tableHeight", "400", "columnsWidth", "name:120,amount:60"));
		assertEquals(120, num("select COLUMN_WIDTH from CT_TABLE_VIEW_COLUMN where TABLE_VIEW_ID = ? and COLUMN_CODE = 'name'", id));
		b.post("/extSaveCustomTableView.do", "resourceId", id, "changeRowsDisplayed", "true", "pageSize", "30");
		assertEquals(30, num("select PAGE_SIZE from CT_TABLE_VIEW where RESOURCEID = ?", id));

		// the view picker: the default view is the selected one
		String json = b.get("/extListCustomTableView.do?viewCode=CtView");
		assertTrue(json, json.contains("{name:\"View CtView\",selected:\"true\",id:\"" + id + "\",type:\"2\"}"));

		b.post("/delCustomTableView.do", "selectedRow", id, "viewCode", "CtView", "tableCode", "CtOrder");
		assertEquals(0, num("select count(*) from CT_TABLE_VIEW_COLUMN where TABLE_VIEW_ID = ?", id));
		assertEquals("[]", b.get("/extListCustomTableView.do?viewCode=CtView"));
	}

	@Test
	public void savedFilters() throws Exception {
		WebApp.Browser b = WebApp.admin();
		saveTable(b, "CtInvoice", "invoices");
		b.post("/saveCustomFilter.do", form(FILTER_PROPERTY_FIELDS, new String[][] {
				{ "", "Amount", "amount", "number", "", "numberspan", "100", "", "", "", "1", "", "", "0" } },
				"resourceId", "", "userId", "", "filterName", "Big", "filterCode", "CtInvoiceFilter", "tableCode", "CtInvoice", "filterType", "2",
				"combiningCriteria", "AND", "listOrder", "1", "remark", ""));
		String id = str("select RESOURCEID from CT_FILTER where FILTER_CODE = 'CtInvoiceFilter' and FILTER_NAME = 'Big'");
		assertTrue(b.get("/listCustomFilterByPage.do?filterCode=CtInvoiceFilter").contains("Amount numberspan 100"));

		String json = b.get("/extGetCustomFilter.do?filterCode=CtInvoiceFilter&resourceId=" + id);
		assertTrue(json, json.contains("\"filterName\":\"Big\"") && json.contains("\"propertyCode\":\"amount\"")
				&& json.contains("\"filterCriteria\":\"numberspan\""));

		// saved from the search form: the table's filter columns that have a value
		assertEquals("FilterSaver:ok", b.post("/extSaveCustomFilter.do", "filterName", "Quick", "filterCode", "CtInvoiceFilter", "tableCode",
				"CtInvoice", "combiningCriteria", "AND", "SEARCH_FIELD_name", "acme", "SEARCH_FIELD_amount_PropertyValue1", "5"));
		List<Map<String, Object>> props = WebApp.jdbc().queryForList("select p.PROPERTY_CODE, p.FILTER_CRITERIA, p.PROPERTY_VALUE1 from CT_FILTER_PROPERTY p, CT_FILTER f "
				+ "where p.FILTER_ID = f.RESOURCEID and f.FILTER_NAME = 'Quick' and f.FILTER_CODE = 'CtInvoiceFilter' order by p.PROPERTY_CODE");
		assertEquals(2, props.size());
		assertEquals("numberspan", props.get(0).get("FILTER_CRITERIA"));
		assertEquals("like", props.get(1).get("FILTER_CRITERIA"));
		assertEquals("acme", props.get(1).get("PROPERTY_VALUE1"));

		json = b.get("/extListCustomFilter.do?filterCode=CtInvoiceFilter");
		assertTrue(json, json.contains("{name:\"Big\",selected:\"true\",id:\"" + id + "\"}") && json.contains("{name:\"Quick\",selected:\"\""));

		b.post("/delCustomFilter.do", "selectedRow", id, "filterCode", "CtInvoiceFilter", "tableCode", "CtInvoice");
		assertEquals(0, num("select count(*) from CT_FILTER where RESOURCEID = ?", id));
	}

	/** The filter picker of a list: the filter the user picked stays the current one, and a name with quotes is kept whole. */
	@Test
	public void filterPickerKeepsThePickedFilter() throws Exception {
		WebApp.Browser b = WebApp.admin();
		b.post("/saveCustomFilter.do", "resourceId", "", "userId", "", "filterName", "Usual", "filterCode", "CtPickerFilter", "tableCode",
				"AppRole", "filterType", "2", "combiningCriteria", "AND", "listOrder", "1", "remark", "");
		b.post("/saveCustomFilter.do", "resourceId", "", "userId", "", "filterName", "Tom's \"big\" roles", "filterCode", "CtPickerFilter",
				"tableCode", "AppRole", "filterType", "0", "combiningCriteria", "AND", "listOrder", "2", "remark", "");
		String usual = str("select RESOURCEID from CT_FILTER where FILTER_CODE = 'CtPickerFilter' and FILTER_NAME = 'Usual'");
		String picked = str("select RESOURCEID from CT_FILTER where FILTER_CODE = 'CtPickerFilter' and FILTER_NAME <> 'Usual'");
		b.get("/listAppRoleByPage.do?tableCode=AppRole&tableViewCode=AppRole&filterCode=CtPickerFilter");
		assertEquals(200, b.status);
		assertTrue(b.get("/extGetCustomFilter.do?filterCode=CtPickerFilter&resourceId=" + picked).contains("\"filterName\":\"Tom's \\\"big\\\" roles\""));
		String json = b.get("/extListCustomFilter.do?filterCode=CtPickerFilter");
		assertTrue(json, json.contains("{name:\"Usual\",selected:\"\",id:\"" + usual + "\"}")
				&& json.contains("{name:\"Tom's \\\"big\\\" roles\",selected:\"true\",id:\"" + picked + "\"}"));
	}

	/** A search value with an apostrophe finds the rows holding it as typed. */
	@Test
	public void searchValueWithApostrophe() throws Exception {
		WebApp.Browser b = WebApp.admin();
		b.post("/saveAppRole.do", "resourceid", "", "roleName", "O'Brien's clerks", "roleCode", "CtQuoteRole", "roleStatus", "1",
				"appTypeCode", "CtQuote", "userIds", "");
		String page = b.post("/listAppRoleByPage.do", "tableCode", "AppRole", "tableViewCode", "AppRole", "_Change_CurrCustomFilter", "false",
				"SEARCH_CRITERIA_roleName", "equal", "SEARCH_FIELD_roleName", "O'Brien's clerks");
		assertTrue(page, page.contains("CtQuoteRole"));
		page = b.post("/listAppRoleByPage.do", "tableCode", "AppRole", "tableViewCode", "AppRole", "_Change_CurrCustomFilter", "false",
				"SEARCH_CRITERIA_roleName", "like", "SEARCH_FIELD_roleName", "O'Brien");
		assertTrue(page, page.contains("CtQuoteRole"));
		b.post("/delAppRole.do", "selectedRow", str("select resourceid from AppAuth_app_role where role_code = 'CtQuoteRole'"));
	}

	/** Delete pressed with no row ticked goes back to the list, and a page size saved for a view that is gone changes nothing. */
	@Test
	public void deleteWithNoRowTicked() throws Exception {
		WebApp.Browser b = WebApp.admin();
		assertTrue(b.post("/delCustomTable.do").contains("<h1>Custom tables</h1>"));
		assertEquals(200, b.status);
		assertTrue(b.post("/delCustomFilter.do", "filterCode", "CtInvoiceFilter", "tableCode", "CtInvoice").contains("<h1>Filters of"));
		assertEquals(200, b.status);
		b.post("/delCustomTableView.do", "viewCode", "CtView", "tableCode", "CtOrder");
		assertEquals(200, b.status);
		b.post("/extSaveCustomTableView.do", "resourceId", "ct-no-such-view", "changeRowsDisplayed", "true", "pageSize", "30");
		assertEquals(200, b.status);
	}

	private static void dictionary(String code, String... items) {
		exec("insert into UMDICT (dictid, dictcode, dictname, showorder) values (?, ?, ?, 1)", "d-" + code, code, code);
		for (int i = 0; i < items.length; i += 2) {
			exec("insert into UMDICTITEM (dictitemid, dictid, itemcode, itemvalue, showorder) values (?, ?, ?, ?, ?)",
					"di-" + code + i, "d-" + code, items[i], items[i + 1], i);
		}
	}

	@Test
	public void dictionaryLookup() throws Exception {
		WebApp.Browser b = WebApp.admin();
		dictionary("CT_COLOUR", "r", "Red", "g", "Green");
		assertEquals("[{\"itemCode\":\"r\",\"itemValue\":\"Red\"},{\"itemCode\":\"g\",\"itemValue\":\"Green\"}]",
				b.get("/extGetDictionaryByDictCode.do?dictCode=CT_COLOUR"));
		assertEquals("[]", b.get("/extGetDictionaryByDictCode.do?dictCode=CT_NONE"));
	}

	@Test
	public void customisedList() throws Exception {
		WebApp.Browser b = WebApp.admin();
		saveTable(b, "CtListA", "10");
		saveTable(b, "CtListB", "32.5");
		dictionary("CT_TABLENAME", "Table CtListA", "The A list");
		String view = saveView(b, "CustomTable", "CustomTable", "2", "50", new String[][] {
				{ "", "tableCode", "Code", "string", "", "111", "left", "1", "showTable.do", "code=tableCode", "_blank", "1", "yes", "1", "0", "1", "0", "", "" },
				{ "", "remark", "Sum", "number", "#,##0.00", "90", "right", "0", "", "", "", "0", "no", "2", "1", "1", "0", "", "" },
				{ "", "tableName", "Name", "string", "", "200", "left", "0", "", "", "", "0", "no", "3", "0", "1", "0", "CT_TABLENAME", "" } });
		try {
			String page = b.get("/listCustomTableByPage.do");
			assertTrue(page.contains(">Code</a>") && page.contains(">Sum<") && page.contains(">Name<") && !page.contains(">表名<"));
			assertTrue(page.contains("width=\"111\""));
			assertTrue(page.contains("href=\"/showTable.do?code=CtListA\""));
			assertTrue(page.contains("The A list") && page.contains("Table CtListB"));
			assertTrue(page.contains("<b>50</b>"));
			page = b.get("/listCustomTableByPage.do?ec_s_tableCode=desc");
			assertTrue(page.indexOf(">CtListB<") < page.indexOf(">CtListA<"));
			BigDecimal sum = new BigDecimal(0);
			for (Object remark : WebApp.jdbc().queryForList("select REMARK from CT_TABLE where LOGIC_DELETED = 'N'", String.class)) {
				if (remark != null && remark.toString().matches("\\d+(\\.\\d+)?")) {
					sum = sum.add(new BigDecimal(remark.toString()));
				}
			}
			assertTrue(page, page.contains("<td style=\"text-align:right\">" + new java.text.DecimalFormat("###,###,##0.00").format(sum) + "</td>"));

			String csv = b.get("/listCustomTableByPage.do?ec_eti=ec&ec_ev=csv&ec_efn=listExport.csv");
			assertTrue(csv, csv.startsWith("Select,No.,Code,Sum,Name\r\n") && csv.contains(",CtListA,10.00,The A list\r\n"));
			// the Excel export runs each data cell through the export extensions (TestCustomTableExt adds ".......")
			String xls = b.get("/listCustomTableByPage.do?ec_eti=ec&ec_ev=xls&ec_efn=listExport.xls");
			assertTrue(xls.contains("CtListA.......".replaceAll("(.)", "$1\u0000")));
			// the PDF export keeps the Chinese name of the seeded table beside the Latin text
			b.get("/listCustomTableByPage.do?ec_eti=ec&ec_ev=pdf&ec_efn=listExport.pdf");
			String pdf = new PdfTextExtractor(new PdfReader(b.bytes)).getTextFromPage(1);
			assertTrue(pdf, pdf.contains("CustomTable 列定制表") && pdf.contains("CtListA 10.00 The A list"));
		} finally {
			b.post("/delCustomTableView.do", "selectedRow", view, "viewCode", "CustomTable", "tableCode", "CustomTable");
		}
	}

	/**
	 * Links of the customised list: a column's own link carries each of its parameters, URL-encoded, and a column on the
	 * table's default link gets it (with its target) whatever its place.
	 */
	@Test
	public void listLinks() throws Exception {
		WebApp.Browser b = WebApp.admin();
		b.post("/saveCustomTable.do", form(TABLE_COLUMN_FIELDS, new String[][] {
				{ "Name", "name", "", "string", "", "", "", "", "", "", "0", "all", "1", "", "yes", "manual", "" } },
				"resourceId", "", "tableName", "Tom & Ann", "tableCode", "CtLinks", "linkUrl", "view.do", "linkTarget", "_blank",
				"parameters", "code=tableCode", "remark", ""));
		String table = str("select RESOURCEID from CT_TABLE where TABLE_CODE = 'CtLinks' and LOGIC_DELETED = 'N'");
		String view = saveView(b, "CustomTable", "CtLinks", "2", "50", new String[][] {
				{ "", "tableCode", "Code", "string", "", "100", "left", "1", "showTable.do", "code=tableCode,name=tableName", "_self", "1", "no", "1", "0", "1", "0", "", "" },
				{ "", "tableName", "Name", "string", "", "100", "left", "0", "", "", "", "0", "no", "2", "0", "1", "0", "", "" },
				{ "", "remark", "Remark", "string", "", "100", "left", "0", "", "", "", "0", "no", "3", "0", "1", "0", "", "" },
				{ "", "linkUrl", "Link", "string", "", "100", "left", "0", "", "", "", "0", "no", "4", "0", "1", "0", "", "" },
				{ "", "linkTarget", "Target", "string", "", "100", "left", "0", "", "", "", "0", "no", "5", "0", "1", "0", "", "" },
				{ "", "parameters", "Parameters", "string", "", "100", "left", "0", "", "", "", "0", "no", "6", "0", "1", "0", "", "" },
				{ "", "logicDeleted", "Deleted", "string", "", "100", "left", "0", "", "", "", "0", "no", "7", "0", "1", "0", "", "" },
				{ "", "resourceId", "Id", "string", "", "100", "left", "2", "", "", "", "0", "no", "8", "0", "1", "0", "", "" } });
		try {
			String page = b.get("/listCustomTableByPage.do");
			assertTrue(page, page.contains("href=\"/showTable.do?code=CtLinks&name=Tom+%26+Ann\""));
			assertTrue(page, page.contains("href=\"/view.do?code=CtLinks\"  target=\"_blank\" >" + table + "</a>"));
		} finally {
			b.post("/delCustomTableView.do", "selectedRow", view, "viewCode", "CustomTable", "tableCode", "CustomTable");
			b.post("/delCustomTable.do", "selectedRow", table);
		}
	}

	/** A list whose columns come from CustomAutoColumnsByXmlImpl shows the columns of its view, and none without a view. */
	@Test
	public void columnsOfTheViewByXmlImpl() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String view = saveView(b, "CtXmlView", "CustomTable", "2", "20", new String[][] {
				{ "", "tableCode", "Xml code", "string", "", "100", "left", "0", "", "", "", "0", "yes", "1", "0", "1", "0", "", "" } });
		Files.write(new File(WebApp.webRoot(), "ctXmlColumns.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/tld/ecside.tld\" prefix=\"ec\" %>"
				+ "<ec:table items=\"customVoList\" var=\"row\" action=\"ctXmlColumns.jsp\">"
				+ "<ec:attribute name=\"_tableView_Code\" value=\"${param.code}\" />"
				+ "<ec:attribute name=\"_custom_userid_\" value=\"${sessionScope.LOGONVO.userid}\" />"
				+ "<ec:columns autoGenerateColumns=\"com.torbedex.components.customtable.util.CustomAutoColumnsByXmlImpl\" /></ec:table>")
				.getBytes(StandardCharsets.UTF_8));
		try {
			String page = b.get("/ctXmlColumns.jsp?code=CtXmlView");
			assertEquals(200, b.status);
			assertTrue(page, page.contains(">Xml code<"));
			// with no view of the code the list shows no column of a view
			assertFalse(b.get("/ctXmlColumns.jsp?code=CtNoSuchView").contains(">Xml code<"));
			assertEquals(200, b.status);
		} finally {
			b.post("/delCustomTableView.do", "selectedRow", view, "viewCode", "CtXmlView", "tableCode", "CustomTable");
		}
	}

	/** With neither a view of the user nor the public view the customised list shows the columns the page declares. */
	@Test
	public void listWithoutAnyView() throws Exception {
		WebApp.Browser b = WebApp.admin();
		String pub = "ct000000000000000000000000000101";
		exec("create table CT_VIEW_KEPT as select * from CT_TABLE_VIEW where RESOURCEID = ?", pub);
		exec("create table CT_VIEW_COLUMN_KEPT as select * from CT_TABLE_VIEW_COLUMN where TABLE_VIEW_ID = ?", pub);
		try {
			b.post("/delCustomTableView.do", "selectedRow", pub, "viewCode", "CustomTable", "tableCode", "CustomTable");
			assertEquals(0, num("select count(*) from CT_TABLE_VIEW where RESOURCEID = ?", pub));
			String page = b.get("/listCustomTableByPage.do");
			assertEquals(200, b.status);
			assertTrue(page, page.contains(">Select<") && page.contains(">No.<") && !page.contains(">表代码<"));
		} finally {
			exec("insert into CT_TABLE_VIEW select * from CT_VIEW_KEPT");
			exec("insert into CT_TABLE_VIEW_COLUMN select * from CT_VIEW_COLUMN_KEPT");
			exec("drop table CT_VIEW_KEPT");
			exec("drop table CT_VIEW_COLUMN_KEPT");
		}
	}

	/** The paged data layer under the running application's session factory: paging, sorting and search from the request. */
	@Test
	public void pagedDataLayer() throws Exception {
		WebApp.Browser b = WebApp.admin();
		saveTable(b, "CtPaged", "paged");
		CustomBaseHibernateDAOImpl<CustomTableColumn> dao = new CustomBaseHibernateDAOImpl<CustomTableColumn>() {
		};
		dao.setSessionFactory((SessionFactory) WebApp.spring().getBean("sessionFactory"));
		Limit limit = RequestUtils.getLimit(request("ec_p", "2", "ec_crd", "1", "ec_s_columnCode", "asc", "SEARCH_CRITERIA_tableName", "equal",
				"SEARCH_FIELD_tableName", "Table CtPaged", "SEARCH_CRITERIA_showOrder", "numberspan", "SEARCH_FIELD_showOrder_PropertyValue1", "2"));
		List<CustomTableColumn> all = dao.findNoRunFlowEntityWithPage(10, 0, limit.getSortValueMap(), limit.getFilterPropertyMap());
		assertEquals(2, all.size());
		assertEquals("amount", all.get(0).getColumnCode());
		assertEquals("note", all.get(1).getColumnCode());
		limit.setRowAttributes(all.size(), 20);
		List<CustomTableColumn> page = dao.findNoRunFlowEntityWithPage(limit.getRowEnd() - limit.getRowStart(), limit.getRowStart(),
				limit.getSortValueMap(), limit.getFilterPropertyMap());
		assertEquals(1, page.size());
		assertEquals("note", page.get(0).getColumnCode());

		// the filter builds the same SQL each time, and reads a multi-select value given as a list
		BuildFilter filter = BuildFilter.getInstance(limit.getFilterPropertyMap());
		filter.setPrefix("a");
		assertEquals(filter.buildSql(), filter.buildSql());
		Map<String, Object> multi = new HashMap<String, Object>();
		multi.put("CRITERIA_columnType", "_DICT_MultiSelect");
		multi.put("FIELD_columnType", new String[] { "a", "b" });
		assertEquals("_DICT_MultiSelect", BuildFilter.getInstance(multi).getCriteriaMap().get("columnType"));
	}

	private static HttpServletRequest request(String... nameValues) {
		final Map<String, String[]> parameters = new HashMap<String, String[]>();
		for (int i = 0; i < nameValues.length; i += 2) {
			parameters.put(nameValues[i], new String[] { nameValues[i + 1] });
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		return (HttpServletRequest) Proxy.newProxyInstance(CustomTableTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getParameterMap")) {
							return parameters;
						} else if (name.equals("getParameter")) {
							String[] values = parameters.get(args[0]);
							return values == null ? null : values[0];
						} else if (name.equals("getAttribute")) {
							return attributes.get(args[0]);
						} else if (name.equals("setAttribute")) {
							return attributes.put((String) args[0], args[1]);
						}
						throw new UnsupportedOperationException(name);
					}
				});
	}
}
