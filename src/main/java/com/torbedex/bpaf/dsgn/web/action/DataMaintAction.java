/*
 * Struts dispatch action for maintaining user tables. It lists tables, creates, renames and drops
 * them, adds, alters and drops columns, and manages the primary key and indexes. It also checks a
 * proposed column name against a keyword table. Every action method calls the injected
 * WebFormService, so the setter must run before any request arrives. Page methods store results in
 * request attributes and return a named forward; the remaining methods write a short text reply
 * (true/false, exist/notexist or an error message) to the response writer and return null, so
 * Struts renders no page. Table and column data arrive as URL-encoded JSON, which JsonUtil turns
 * into form beans.
 */
package com.torbedex.bpaf.dsgn.web.action;

import com.torbedex.bpaf.common.base.BaseStrutsAction;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.service.WebFormService;
import com.torbedex.bpaf.dsgn.web.form.DataMaintForm;
import com.torbedex.bpaf.dsgn.web.form.FieldForm;
import com.torbedex.bpaf.script.json.JsonUtil;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataMaintAction extends BaseStrutsAction {

	/**
	 * Shared by every action method and assigned only through setWebformService; while it is null,
	 * every method fails with a NullPointerException.
	 */
	WebFormService webformService;

	public void setWebformService(WebFormService webformService) {
		this.webformService = webformService;
	}

	public ActionForward listDatamaints(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		List userTables = webformService.getUserTables();
		request.setAttribute("userTables", userTables);
		return mapping.findForward("datamaint_list_child");
	}

	/*
	 * getTableFieldSet()用来查询用户表的字段，返回的Action为应该是jsp。
	 */
	public ActionForward getTableFieldSet(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String tablename = request.getParameter("tablename");
		String todo = request.getParameter("todo");
		FieldSet fieldSet = null;
		// A missing or empty tablename skips the lookup, but the null fieldSet is still stored as
		// the request attribute.
		if (tablename != null && !tablename.equals("")) {
			fieldSet = webformService.getFieldSet(tablename);
		}
		request.setAttribute("fieldSet", fieldSet);

		String forward = "edit_fieldset_list";
		if (todo != null && todo.equals("view")) {
			forward = "view_fieldset_list";
		}

		return mapping.findForward(forward);
	}

	/*
	 * 用来解析从jsp传过来的tablesForm表单对象，其中包含表名，表中文名。
	 */
	public ActionForward saveUserTables(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Every failure inside the try, including decoding or parsing the JSON, is caught and its
		// message written back; on success nothing is written, so the caller gets an empty body.
		PrintWriter out = response.getWriter();
		try {
			String tables = request.getParameter("tablesForm");
			tables = URLDecoder.decode(tables, "UTF-8");
			DataMaintForm tablesForm = (DataMaintForm) JsonUtil
					.getObject4JsonString(tables, DataMaintForm.class);
			String tablename = tablesForm.getTablename();
			String oldtablename = request.getParameter("oldtablename");
			String todo = request.getParameter("todo");
			String tablechname = tablesForm.getTablechname();

			Table table = null;
			table = new Table();
			table.setTablename(tablename);
			table.setTablechname(tablechname);
			// On update only the table name can change: renameTable takes the new name first and
			// the old name second, and it is skipped when the two are equal.
			if (todo != null && todo.equals("update")) {
				if (!tablename.equals(oldtablename)) {
					webformService.renameTable(tablename, oldtablename);
				}
			} else {
				// A new table starts with one RESOURCEID column (datatype code 12, length 32, no
				// decimals, nullable). That column is made the primary key only after createTable,
				// so the table exists first.
				Field field = new Field();
				field.setFieldname("RESOURCEID");
				field.setDatatype(Integer.valueOf(12));
				field.setDotlength(0);
				field.setLength(32);
				field.setNullable(true);

				FieldSet fieldSet = new FieldSet();
				fieldSet.addField(field);
				table.setFields(fieldSet);
				webformService.createTable(table);
				webformService.setPrimaryKey(tablename, "RESOURCEID");
			}
			// Runs in both branches after create or rename, so the comment goes on the table under
			// its current name.
			webformService.addTableComments(table);
		} catch (Exception e) {
			out.print(e.getMessage());
		}
		return null;
	}

	/*
	 * 根据自定义方法deleteUserTables删除用户表。
	 */
	public ActionForward deleteUserTables(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		PrintWriter out = response.getWriter();
		String tablenames = request.getParameter("tablenames");
		// A missing or empty tablenames writes nothing at all, not even false.
		if (tablenames == null || tablenames.equals("")) {
		} else {
			try {
				// Entries are split on commas, and empty ones such as the middle of "a,,b" are
				// skipped. The first failing drop stops the loop and prints false, while tables
				// already dropped stay dropped; true is printed only when every drop succeeds.
				String[] sArr = tablenames.split(",");
				for (int i = 0; i < sArr.length; i++) {
					String tablename = sArr[i];
					if (tablename == null || "".equals(tablename)) {
						continue;
					}
					webformService.dropTable(tablename);
				}
				out.print(true);
			} catch (Exception e) {
				out.print(false);
			}
		}
		return null;
	}

	/*
	 * 用于点击行的编辑按钮时，根据相同表名字段。查询数据库中相应的table表。
	 */
	public ActionForward editUserTables(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String tablename = request.getParameter("tablename");
		FieldSet fieldSet = null;
		if (tablename != null && !tablename.equals("")) {
			fieldSet = webformService.getFieldSet(tablename);
		}
		// The "field" attribute is set only when a field set was found; otherwise the page
		// receives no such attribute.
		if (fieldSet != null) {
			Field[] field = fieldSet.getFields();
			request.setAttribute("field", field);
		}
		return mapping.findForward("table_form_child");
	}

	/*
	 * 判断用户表是否已存在
	 */
	public ActionForward getUserTableNameFlag(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		PrintWriter out = response.getWriter();
		String tablename = request.getParameter("tablename");
		Table table = null;
		// An empty or missing name answers notexist without querying the service.
		if (tablename != null && !tablename.equals("")) {
			table = webformService.findUserTable(tablename);
		}
		if (table != null) {
			out.print("exist");
		} else {
			out.print("notexist");
		}
		return null;
	}

	/*
	 * 用于编辑column时，将已有Field对象的属性填入表单。
	 */
	public ActionForward editTableField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		FieldForm fieldsForm = (FieldForm) form;
		String tablename = request.getParameter("tablename");
		String fieldname = request.getParameter("fieldname");
		String todo = request.getParameter("todo");
		if ("update".equals(todo)) {
			FieldSet fieldSet = webformService.getFieldSet(tablename);
			// The field is looked up by the lower-cased request name; if none matches, the form
			// keeps only the table name.
			Field field = fieldSet.getField(fieldname.toLowerCase());
			if (field != null) {
				// Copies the stored field into the form bean. Length is then set on its own
				// because the form names it fieldlength.
				BeanUtil.copyProperties(fieldsForm, field);
				fieldsForm.setFieldlength(field.getLength());
			}
			fieldsForm.setTablename(tablename);
		} else {
			fieldsForm.setTablename(tablename);
		}
		return mapping.findForward("field_form_child");
	}

	/**
	 * 保存字段（新增或修改）
	 */
	public ActionForward saveTableField(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		// Unlike saveUserTables, decoding and parsing sit outside any try, so a missing or
		// malformed fieldsForm throws out of the action.
		String fields = request.getParameter("fieldsForm");
		fields = URLDecoder.decode(fields, "UTF-8");

		FieldForm fieldsForm = (FieldForm) JsonUtil.getObject4JsonString(
				fields, FieldForm.class);
		Field newfield = new Field();

		BeanUtil.copyProperties(newfield, fieldsForm);
		// The copy does not carry length, because the form calls it fieldlength, so it is moved
		// across by hand.
		newfield.setLength(fieldsForm.getFieldlength());
		/*
		 * 全部传入后，判断是更新还是新增
		 */
		if (isUpdate(request)) {
			// The old column is rebuilt from fname, oldnullable and iskey. Boolean.parseBoolean
			// yields false for anything but "true" in any case, including a missing parameter.
			String fieldname = request.getParameter("fname");
			String nullable = request.getParameter("oldnullable");
			String iskey = request.getParameter("iskey");

			Field oldfield = new Field();
			oldfield.setTablename(fieldsForm.getTablename());
			oldfield.setFieldname(fieldname);
			oldfield.setNullable(Boolean.parseBoolean(nullable));
			oldfield.setKey(Boolean.parseBoolean(iskey));
			try {
				webformService.alterField(newfield, oldfield);
			} catch (Exception e) {
				// On failure only the third colon-separated part of the message is returned; on
				// success the body stays empty.
				out.print(errPart(e, 2));
			}
		} else {
			try {
				webformService.addField(newfield);
			} catch (Exception e) {
				out.print(errPart(e, 2));
			}
		}
		return null;

	}

	/**
	 * Splits the message on colons and returns the part at index, or the whole message when there
	 * are too few parts. For example, "A: B: C" with index 2 gives " C" with its leading space,
	 * while "A: B" gives "A: B". A null message becomes the text "null" through String.valueOf.
	 */
	private String errPart(Exception e, int index) {
		String msg = String.valueOf(e.getMessage());
		String[] parts = msg.split(":");
		return parts.length > index ? parts[index] : msg;
	}

	/**
	 * 删除字段
	 */
	public ActionForward deleteTableField(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String tablename = request.getParameter("tablename");
		String fieldnames = request.getParameter("fieldnames");
		// A missing fieldnames throws here. Empty entries are skipped, and nothing is written to
		// the response either way.
		String[] fieldname = fieldnames.split(",");
		for (int i = 0; i < fieldname.length; i++) {
			if (fieldname[i] != null && !fieldname[i].equals("")) {
				webformService.dropField(tablename, fieldname[i]);
			}
		}
		return null;

	}

	/**
	 * 根据表名获取表主键
	 * 
	 * @return
	 * @throws Exception
	 */
	public ActionForward getPrimaryKey(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();

		String tablename = request.getParameter("tablename");
		String keyField = webformService.getPrimaryKey(tablename);
		// Whatever the service returns is printed as is; a null key prints the text "null".
		out.print(keyField);
		return null;
	}

	/**
	 * 设置主键
	 * 
	 * @return
	 * @throws Exception
	 */
	public ActionForward setPrimaryKey(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();

		String tablename = request.getParameter("tablename");
		String fieldName = request.getParameter("fieldName");
		try {
			// The old key is dropped before the new one is set. If setPrimaryKey then fails, the
			// table is left without a key and the second colon-separated part of the error is
			// printed.
			webformService.deletePrimaryKey(tablename);
			webformService.setPrimaryKey(tablename, fieldName);
			out.print(true);
		} catch (Exception e) {
			out.print(errPart(e, 1));
		}
		return null;
	}

	/**
	 * 删除表主键
	 * 
	 * @return
	 * @throws Exception
	 */
	public ActionForward deletePrimaryKey(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();

		String tablename = request.getParameter("tablename");
		try {
			// Prints true on success and false on any failure, with no message.
			webformService.deletePrimaryKey(tablename);
			out.print(true);
		} catch (Exception e) {
			out.print(false);
		}
		return null;
	}

	/**
	 * 列出表的索引
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward listTabIndexs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String tablename = request.getParameter("tablename");
		try {
			List tabIndexs = webformService.getTabIndexs(tablename);
			request.setAttribute("tabIndexs", tabIndexs);
		} catch (Exception e) {
			// Rethrows unchanged, so errors reach Struts exception handling rather than the
			// response.
			throw e;
		}
		return mapping.findForward("tabindex_list_child");
	}

	/**
	 * 打开索引设置,含当前索引设置情况
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward editTabIndex(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String tablename = request.getParameter("tablename");
		String indexname = request.getParameter("indexname");
		// Current index columns are loaded only when both names are given; for a new index the
		// indexColumns attribute is never set.
		if (indexname != null && tablename != null) {
			try {
				String indexColumn = webformService.getTabIndexColumns(
						tablename, indexname);
				String[] indexColumns = null;
				// A null column string leaves indexColumns null, which is still stored as the
				// attribute.
				if (indexColumn != null)
					indexColumns = indexColumn.split(",");
				request.setAttribute("indexColumns", indexColumns);
			} catch (Exception e) {
				throw e;
			}
		}

		// The table's columns are always loaded so the page can offer them for selection.
		FieldSet tabFieldSet = webformService.getFieldSet(tablename);
		Field[] fields = tabFieldSet.getFields();
		request.setAttribute("fields", fields);

		return mapping.findForward("tabindex_edit");
	}

	/**
	 * 添加或者修改索引
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward saveTabIndex(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Uses GBK rather than the UTF-8 of the other methods; it covers the duplicate-name
		// message printed below.
		response.setContentType("text/html;charset=GBK");
		PrintWriter out = response.getWriter();
		String tablename = request.getParameter("tablename");
		String indexname = request.getParameter("indexname");
		String indextype = request.getParameter("indextype");
		String columnnames = request.getParameter("columnnames");
		String oldindexname = request.getParameter("oldindexname");
		// Always an empty string, passed through to each new TabIndex.
		String primaryKey = "";
		TabIndex tabIndex = null;
		try {
			TabIndex tIndex = null;
			// The duplicate check runs only when the name changes. For example, oldindexname ""
			// with indexname "IDX_A" checks IDX_A, while renaming IDX_A to itself does not.
			if (!oldindexname.equals(indexname)) {
				if (webformService.findTabIndex(indexname, tablename) != null) {
					out.print("对不起，该索引名称已存在。");
					return null;
				}
			}
			// An empty oldindexname means a new index, so there is nothing to delete.
			if (!"".equals(oldindexname)) {
				tIndex = webformService.findTabIndex(oldindexname, tablename);
			}
			// The old index is deleted before the replacement is created. If creation fails, the
			// old index is recreated and the error is rethrown, and its message becomes the reply.
			if (tIndex != null)
				webformService.delTabIndex(tIndex);
			tabIndex = new TabIndex(indexname, indextype, columnnames,
					tablename, primaryKey);
			try {
				webformService.createTabIndex(tabIndex);
			} catch (Exception ce) {
				if (tIndex != null)
					webformService.createTabIndex(tIndex);
				throw ce;
			}
			out.print(true);
		} catch (Exception e) {
			out.print(e.getMessage());
		}
		return null;
	}

	/**
	 * 删除索引
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delTabIndex(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		String indexname = request.getParameter("indexname");
		String tablename = request.getParameter("tablename");
		try {
			// The TabIndex carries only the index and table names; the service works from these
			// two values.
			TabIndex tabIndex = new TabIndex();
			tabIndex.setIndexname(indexname);
			tabIndex.setTablename(tablename);
			webformService.delTabIndex(tabIndex);
			out.print(true);
		} catch (Exception e) {
			out.print(e.getMessage());
		}
		return null;
	}

	/***************************************************************************
	 * 非更新操作时创建索引
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */

	public ActionForward getIndexnameFlag(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String tablename = request.getParameter("tablename");
		String indexname = request.getParameter("indexname");
		String indextype = request.getParameter("indextype");
		String columnnames = request.getParameter("columnnames");
		String primaryKey = "";
		String todo = request.getParameter("todo");
		TabIndex tabIndex = null;
		if (!"update".equals(todo)) {
			tabIndex = new TabIndex(indexname, indextype, columnnames,
					tablename, primaryKey);
			webformService.createTabIndex(tabIndex);
		}

		return null;
	}

	/**
	 * 判断字段与库关键字
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */

	public ActionForward isKeyword(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String fieldnametemp = request.getParameter("fname");
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		Table tempTable = new Table();
		// escape single quotes so the value stays inside the SQL literal
		String safeFieldname = fieldnametemp == null ? null : fieldnametemp
				.replace("'", "''");
		// The escaped name is placed inside a quoted literal and matched against the keyword
		// column.
		String tempSql = "select * from keywordtable where keyword='"
				+ safeFieldname + "'";
		tempTable.setOpensql(tempSql);
		// KEYWORD from the query result holds the matched keyword, if any.
		String resultString = webformService.doQuery(tempTable)
				.getFieldValueStr("KEYWORD");

		// A match writes a warning followed by the keyword; otherwise the body stays empty. Both
		// paths return null.
		if ("" != resultString && null != resultString) {
			out.print("输入字段名与数据库关键字相同 \n     " + resultString);
			return null;
		}
		return null;

	}
}
