/*
 * Serves the web-form designer and runtime by wrapping FlexDAO: it changes table structure
 * (tables, fields, keys, indexes, comments, raw DDL), reads and writes rows and BLOBs, and turns
 * query results into XML, JavaScript-style literals or a key map for pages. It also derives
 * validation metadata and client scripts from a WebPage's tables, and pushes field and search-item
 * definitions to the UrmsAdaptor. It can forward named calls to the workflow or URMS adaptor, and
 * it exports a table as DDL or INSERT scripts for four dialects. Nearly every method logs a
 * failure with its stack trace and rethrows it as a WebFormException carrying a prefixed message.
 * Row, key, index and BLOB writes run between startTransaction and commit or rollback, which share
 * the txManager field that startTransaction reloads on each call.
 */
package com.torbedex.bpaf.dsgn.service.impl;

import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.common.helper.BeanUtil;
import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.bpaf.dsgn.model.WebPage;
import com.torbedex.bpaf.dsgn.service.FormService;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.components.attach.service.WfAttachService;
import com.torbedex.urms.core.model.UmField;
import com.torbedex.urms.core.model.UmWebformSearch;
import com.torbedex.urms.core.model.UmWebformSearchitem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.output.Format;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class FormServiceImpl implements FormService {
	/**
	 * Created from the runtime class, so a subclass logs under its own name rather than this one.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Injected by setTxManager, but startTransaction replaces it with the Spring bean named
	 * transactionManager on every call; commit and rollback use whatever the latest
	 * startTransaction stored.
	 */
	protected HibernateTransactionManager txManager;
	/**
	 * Performs all database work for this class; it must be injected through setFlexDAO before any
	 * DAO-backed method runs, otherwise the first DAO call fails with a NullPointerException that
	 * the catch blocks rethrow as a WebFormException.
	 */
	protected FlexDAO flexDAO;
	/**
	 * Receives the generated validation fields and web-form search records, and is one of the two
	 * targets that doWebService can call by method name.
	 */
	protected UrmsAdaptor urmsAdaptor;
	/**
	 * Used by destroyWfInfo and as the wfe target of doWebService; it is set only through
	 * setWfeAdaptor.
	 */
	protected WfeAdaptor wfeAdaptor;
	protected WfAttachService attachService;

	
	public void setUrmsAdaptor(UrmsAdaptor urmsAdaptor) {
		this.urmsAdaptor = urmsAdaptor;
	}

	public void setFlexDAO(FlexDAO flexDAO) {
		this.flexDAO = flexDAO;
	}

	/**
	 * A null status is ignored, so callers need no null check; otherwise the commit goes through
	 * the manager stored by the latest startTransaction.
	 */
	protected void commit(TransactionStatus status) {
		if (status == null)
			return;
		txManager.commit(status);
	}

	/**
	 * Mirrors commit: null is a no-op, and anything else is rolled back on the manager that
	 * startTransaction stored.
	 */
	protected void rollback(TransactionStatus status) {
		if (status == null)
			return;
		txManager.rollback(status);
	}
	 
	/**
	 * Delegates straight to the DAO without opening a transaction here, unlike the row, key and
	 * index writes further down. On failure the cause is logged with its stack trace, and the
	 * thrown WebFormException holds only the text, for example addField error: followed by the
	 * cause's message.
	 */
	public void addField(Field field) throws WebFormException {
		try {
			logger.debug("addField ...");
			flexDAO.addField(field);
		} catch (Exception e) {
			String errmsg = "addField error:" + e.getMessage();
			logger.error(errmsg,e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Arguments reach the DAO in the same order, new definition first and old second, so callers
	 * must keep that order.
	 */
	public void alterField(Field newfield, Field oldfield)
			throws WebFormException {
		try {
			logger.debug("alterField ...");
			flexDAO.alterField(newfield, oldfield);
		} catch (Exception e) {
			String errmsg = "alterField error:" + e.getMessage();
			logger.error(errmsg,e);
			throw new WebFormException(errmsg);
		}
	}

	public void createTable(Table table) throws WebFormException {
		try {
			logger.debug("createTable ...");
			flexDAO.createTable(table);
		} catch (Exception e) {
			String errmsg = "createTable error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	public void dropField(Field field) throws WebFormException {
		try {
			logger.debug("dropField ...");
			flexDAO.dropField(field);
		} catch (Exception e) {
			String errmsg = "dropField error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Name-based overload of dropField for callers that have no Field object; it uses the same
	 * logging and rethrow pattern.
	 */
	public void dropField(String tname, String fieldname)
			throws WebFormException {
		try {
			logger.debug("dropField ...");
			flexDAO.dropField(tname, fieldname);
		} catch (Exception e) {
			String errmsg = "dropField error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	public void dropTable(String tname) throws WebFormException {
		try {
			logger.debug("dropTable ...");
			flexDAO.dropTable(tname);
		} catch (Exception e) {
			String errmsg = "dropTable error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	public FieldSet getFieldSet(String tablename) throws WebFormException {
		try {
			logger.debug("getFieldSet ...");
			return flexDAO.getFieldSet(tablename);
		} catch (Exception e) {
			String errmsg = "getFieldSet error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * The flag is passed to the DAO unchanged; this layer gives it no meaning of its own.
	 */
	public FieldSet getFieldSet(String tablename, int flag)
			throws WebFormException {
		try {
			logger.debug("getFieldSet ...");
			return flexDAO.getFieldSet(tablename, flag);
		} catch (Exception e) {
			String errmsg = "getFieldSet error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	public java.util.List getUserTables() throws WebFormException {
		try {
			logger.debug("getUserTables ...");
			return flexDAO.getUserTables();
		} catch (Exception e) {
			String errmsg = "getUserTables error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Same as getUserTables() but passes a table name to the DAO; the log and error texts say by
	 * tableName so the two overloads can be told apart in logs.
	 */
	public List getUserTables(String tname) throws WebFormException {
		try {
			logger.debug("getUserTables by tableName...");
			return flexDAO.getUserTables(tname);
		} catch (Exception e) {
			String errmsg = "getUserTables by tableName error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * The new name comes first and the old name second, and both go to the DAO in that order.
	 */
	public void renameTable(String newname, String oldname)
			throws WebFormException {
		try {
			logger.debug("renameTable ...");
			flexDAO.renameTable(newname, oldname);
		} catch (Exception e) {
			String errmsg = "renameTable error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	public void setTxManager(HibernateTransactionManager txManager) {
		this.txManager = txManager;
	}

	/**
	 * Builds a definition with PROPAGATION_REQUIRED, so a call made while a transaction is already
	 * active joins it instead of opening a new one. The manager is fetched from the Spring context
	 * on each call and stored in txManager, which is where commit and rollback later look.
	 */
	protected TransactionStatus startTransaction() {
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		txManager = (HibernateTransactionManager) SpringHelper.getBean("transactionManager");
		return txManager.getTransaction(def);
	}

	/**
	 * Plain query with no result conversion; the queryTable and queryPage variants below add XML
	 * or JSON-style rendering on top of the same DAO calls.
	 */
	public Table doQuery(Table table) throws WebFormException {
		try {
			logger.debug("queryTable ..." + table);
			return flexDAO.doQuery(table);
		} catch (Exception e) {
			String errmsg = "queryTable error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Renders every loaded row as an XML document declared as gb2312. The document holds a
	 * totalrecords element from table.getTotal(), then one tr element per row with one child
	 * element per field, named after the field. totalrecords is the table's total, which may
	 * differ from the number of tr elements written. Values are escaped with
	 * escapeAttributeEntitiesByXml, but field names are inserted as they are, so they must already
	 * be valid XML element names.
	 */
	public String table2Xml(Table table) throws java.sql.SQLException {
		StringBuffer buf = new StringBuffer(100);
		buf.append("<?xml version=\"1.0\" encoding=\"gb2312\" ?>\n<root>\n");
		buf.append("<totalrecords>").append(table.getTotal()).append(
				"</totalrecords>\n");
		FieldSet fs = table.getFields();
		for (int j = 0; j < fs.rownum(); j++) {
			buf.append("<tr>\n");
			for (int i = 0; i < fs.size(); i++) {
				Field field = fs.getField(i);
				String n = field.getFieldname();
				// 如果字段值是null，则采用字段的缺省值。否则，原样输出字段值。
				String defaultvalue = field.getDefaultvalue();
				// Empty and null values both fall back to the trimmed default. Example: value null
				// and default " 1 " give <f>1</f>, while value abc is written unchanged even when
				// a default exists.
				defaultvalue = (defaultvalue == null) ? "" : defaultvalue.trim();
				String value = field.getValueStr(j);
				value = (value == null) ? "" : value; 
				if ("".equalsIgnoreCase(value)) {
					value = defaultvalue;
				}
				Format format = Format.getPrettyFormat();
				format.setEncoding("GB2312");
				buf.append("<").append(n).append(">").append(
						this.escapeAttributeEntitiesByXml(value))
						.append("</").append(n).append(">\n");
				// Fields with a translator get a second element whose name is the field name
				// prefixed by an underscore, holding the translated text for the same row, so
				// <status> is followed by <_status>.
				if (field.getTranslator() != null) {
					n = "_" + n;
					value = field.getTransStr(j);
					buf.append("<").append(n).append(">");
					buf.append(this.escapeAttributeEntitiesByXml(value));
					buf.append("</").append(n).append(">\n");
				}
			}
			buf.append("</tr>\n");
		}
		buf.append("</root>");
		return buf.toString();
	}
	/**
	 * return json string
	 */
	public String trans2Json(String translatorId) throws WebFormException {
		// Turns a configured translator's key map into a JavaScript-style object literal for
		// client lists. Returns null when no translator is registered under the id, or when its
		// map is null or empty; other failures in the map handling are rethrown as
		// WebFormException.
		Translator trans = BPAFConfig.getTranslator(translatorId);
		if (trans == null)
			return null;
		StringBuffer buf = null;
		try {
			HashMap<String, String> keymap = trans.getKeymap();
			if (keymap == null || keymap.size() == 0)
				return null;
			buf = new StringBuffer(100);
			// The _showorder entry lists the keys to emit, separated by semicolons, and fixes
			// their order. Example: _showorder 1;2 with 1 mapped to Yes and 2 to No yields
			// {translator:[{value:'1',text:'Yes'},{value:'2',text:'No'}]}. A listed key missing
			// from the map is written as text:'null'.
			String showorder = keymap.get("_showorder");
			String[] strTemp = showorder.split(";");
			buf.append("{translator:[");
			for (int i=0;i<strTemp.length;i++){
				String val = strTemp[i];
				if(i>0)
					buf.append(",");
				String txt = keymap.get(val);
				buf.append("{value:'").append(val).append("',text:'").append(txt).append("'}");			
			}
			if (buf.length() > 0) {
				buf.append("]}");
			}
		} catch (Exception e) {
			throw new WebFormException("trans2Json error:" + e.getMessage());
		}
		return buf.toString();
	}
	
	/**
	 * Produces a JavaScript array literal with one object per loaded row, or null rather than an
	 * empty array when the field set has no rows. Keys are unquoted field names, so the output is
	 * a JavaScript literal and not strict JSON; string values go through escapeAttributeEntities.
	 */
	public String table2Json(Table table) throws java.sql.SQLException {
		StringBuffer buf = new StringBuffer(500);
		FieldSet fs = table.getFields();
		int rownum = fs.rownum();
		if (rownum==0)
			return null;
		buf.append("[");
		for (int j = 0; j < fs.rownum(); j++) {
			if(j>0)
				buf.append(",");
			buf.append("{");
			for (int i = 0; i < fs.size(); i++) {
				if(i>0)
					buf.append(",");
				Field field = fs.getField(i);
				String n = field.getFieldname();
				String value = field.getValueStr(j);
				value = (value == null) ? "" : value; 
				buf.append(n).append(":");
				// JSON 字段格式规则:数值型不加引号，字符类型加引号
				if (field.isNumber()||field.isFloat()||field.isBoolean()){
					if("".equals(value))
						value="0";
					buf.append(value);
				}
				else
					buf.append("\"").append(escapeAttributeEntities(value)).append("\"");
				// The translated text follows under an underscore-prefixed key. Only number and
				// float fields write it bare here, so a boolean field's translation is quoted even
				// though its raw value above is bare.
				if (field.getTranslator() != null) {
					n = "_" + n;
					value = field.getTransStr(j);
					buf.append(",").append(n).append(":");
					if (field.isNumber()||field.isFloat()){
						if("".equals(value))
							value="0";
						buf.append(value);
					}
					else
						buf.append("\"").append(escapeAttributeEntities(value)).append("\"");
				}
			}
			buf.append("}");
		}
		buf.append("]");
		return buf.toString();
	}
	/**
	 * 返回含total和records的JSON列表格式
	 * @param table
	 * @return
	 * @throws java.sql.SQLException
	 */
	public String table2Json2(Table table) throws java.sql.SQLException {
		// Renders rows the same way as table2Json, but wraps them as {total:N,records:[...]} where
		// N is table.getTotal(), so a pager can show the full count while records holds only the
		// loaded page. It also returns null, not an empty wrapper, when there are no rows.
		StringBuffer buf = new StringBuffer(500);
		FieldSet fs = table.getFields();
		int rownum = fs.rownum();
		if (rownum==0)
			return null;
		
		buf.append("{total:").append(table.getTotal());
		buf.append(",records:[");
		
		for (int j = 0; j < fs.rownum(); j++) {
			if(j>0)
				buf.append(",");
			buf.append("{");
			for (int i = 0; i < fs.size(); i++) {
				if(i>0)
					buf.append(",");
				Field field = fs.getField(i);
				String n = field.getFieldname();
				String value = field.getValueStr(j);
				value = (value == null) ? "" : value; 
				buf.append(n).append(":");
				// JSON 字段格式规则:数值型不加引号，字符类型加引号
				if (field.isNumber()||field.isFloat()||field.isBoolean()){
					if("".equals(value))
						value="0";
					buf.append(value);
				}
				else
					buf.append("\"").append(escapeAttributeEntities(value)).append("\"");
				if (field.getTranslator() != null) {
					n = "_" + n;
					value = field.getTransStr(j);
					buf.append(",").append(n).append(":");
					if (field.isNumber()||field.isFloat()){
						if("".equals(value))
							value="0";
						buf.append(value);
					}
					else
						buf.append("\"").append(escapeAttributeEntities(value)).append("\"");
				}
			}
			buf.append("}");
		}
		buf.append("]}");
		return buf.toString();
	}
	
	/**
	 * Flattens only the first row into a map keyed by dataset id and field name, with values
	 * escaped by escapeAttributeEntities. Example: dsid ds1 and field name give the key ds1.name,
	 * and a translated field also gets ds1._name with its translated text. Later rows are ignored,
	 * and zero rows yield null rather than an empty map.
	 */
	@SuppressWarnings("unchecked")
	public HashMap table2Map(Table table) throws java.sql.SQLException {
		FieldSet fs = table.getFields();
		int rownum = fs.rownum();
		if (rownum==0)
			return null;
		HashMap map = new HashMap();
		for (int i = 0; i < fs.size(); i++) {
			Field field = fs.getField(i);
			StringBuffer key = new StringBuffer(table.getDsid()).append(".").append(field.getFieldname());
			String value = escapeAttributeEntities(field.getValueStr(0));
			map.put(key.toString(), value);
			if (field.getTranslator() != null) {
				key = new StringBuffer(table.getDsid()).append("._").append(field.getFieldname());
				value = escapeAttributeEntities(field.getTransStr(0));
				map.put(key.toString(), value);
			}
		}
		return map;
	}

	/**
	 * Escapes text for XML content: &, <, > and the double quote become named entities, and tab,
	 * carriage return and line feed become numeric character references so they survive as data. A
	 * backslash maps to itself, which is the same as leaving it alone. text must not be null,
	 * since its length is read at once.
	 */
	public String escapeAttributeEntitiesByXml(String text) {
		StringBuffer buffer = null;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			String entity;
			switch (ch) {
			case '&':
				entity = "&amp;";
				break;
			case '<':
				entity = "&lt;";
				break;
			case '>':
				entity = "&gt;";
				break;
			case '"':
				entity = "&quot;";
				break;
			case '\\':
				entity = "\\";
				break;
			case '\t':
				entity = "&#x9;";
				break;
			case '\r':
				entity = "&#xD;";
				break;
			case '\n':
				entity = "&#xA;";
				break;
			default:
				entity = null;
			}
			// No buffer is allocated until the first character that needs escaping, so text
			// without any is returned as the same String object. Example: a<b allocates at index
			// 1, copies a, appends &lt;, then copies b, giving a&lt;b.
			if (buffer == null) {
				if (entity != null) {
					// An entity occurred, so we'll have to use StringBuffer
					// (allocate room for it plus a few more entities).
					buffer = new StringBuffer(text.length() + 20);
					// Copy previous skipped characters and fall through
					// to pickup current character
					buffer.append(text.substring(0, i));
					buffer.append(entity);
				}
			} else {
				if (entity == null) {
					buffer.append(ch);
				} else {
					buffer.append(entity);
				}
			}
		}
		return (buffer == null) ? text : buffer.toString();
	}

	/**
	 * Escapes text for use inside a double-quoted JavaScript string: the double quote and the
	 * backslash get a backslash in front, and tab, carriage return and line feed become
	 * backslash-t, backslash-r and backslash-n. Example: a"b becomes a\"b. It uses the same
	 * lazy-buffer scheme as escapeAttributeEntitiesByXml, and text must not be null.
	 */
	public String escapeAttributeEntities(String text) {
		StringBuffer buffer = null;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			String entity = null;
			// 下面的语句是文本格式防止JSON解析错误
			switch (ch) {
			// An ampersand is replaced by itself and so stays unchanged; only the characters that
			// would break a quoted literal are altered.
			case '&':
				entity = "&";
				break;
			case '"':
				entity = "\\\"";
				break;
			case '\\':
				entity = "\\\\";
				break;
			case '\t':
				entity = "\\t";
				break;
			case '\r':
				entity = "\\r";
				break;
			case '\n':
				entity = "\\n";
				break;
			default:
				entity = null;
			}
			if (buffer == null) {
				if (entity != null) {
					// An entity occurred, so we'll have to use StringBuffer
					// (allocate room for it plus a few more entities).
					buffer = new StringBuffer(text.length() + 20);
					// Copy previous skipped characters and fall through
					// to pickup current character
					buffer.append(text.substring(0, i));
					buffer.append(entity);
				}
			} else {
				if (entity == null) {
					buffer.append(ch);
				} else {
					buffer.append(entity);
				}
			}
		}
		return (buffer == null) ? text : buffer.toString();
	}

	public Table findRowById(Table table) throws WebFormException {
		try {
			logger.debug("findRowById ..."+table);
			return flexDAO.findRowById(table);
		} catch (Exception e) {
			String errmsg = "findRowById error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Resets rowidx on the caller's Table to 0 before delegating, so the passed object is changed
	 * even when the query then fails. The queryPagex, queryPagej and queryPageJson variants call
	 * the DAO directly and keep whatever rowidx the caller set.
	 */
	public Table queryPage(Table table) throws WebFormException {
		try {
			table.setRowidx(0);
			logger.debug("queryPage ..."+table);
			return flexDAO.queryPage(table);
		} catch (Exception e) {
			String errmsg = "queryPage error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Runs the full query through doQuery and returns it as XML from table2Xml; an SQLException
	 * from the conversion is wrapped the same way as a DAO error.
	 */
	public String queryTablex(Table table) throws WebFormException {
		try {
			logger.debug("queryTable page ..."+table);
			Table tb = flexDAO.doQuery(table);
			return table2Xml(tb);
		} catch (Exception e) {
			String errmsg = "queryTable page error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * XML form of a paged query, rendered by table2Xml with the total in totalrecords.
	 */
	public String queryPagex(Table table) throws WebFormException {
		try {
			logger.debug("queryPagex ..."+table);
			Table tb = flexDAO.queryPage(table);
			return table2Xml(tb);
		} catch (Exception e) {
			String errmsg = "queryPagex error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Paged query rendered as a bare array by table2Json, so an empty page gives null.
	 */
	public String queryPagej(Table table) throws WebFormException {
		try {
			logger.debug("queryPagej ..."+table);
			Table tb = flexDAO.queryPage(table);
			return table2Json(tb);
		} catch (Exception e) {
			String errmsg = "queryPagej error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Paged query rendered by table2Json2 as total plus records.
	 */
	public String queryPageJson(Table table) throws WebFormException {
		try {
			logger.debug("queryPageJson ..."+table);
			Table tb = flexDAO.queryPage(table);
			return table2Json2(tb);
		} catch (Exception e) {
			String errmsg = "queryPagej error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Full query rendered as a bare array by table2Json.
	 */
	public String queryTablej(Table table) throws WebFormException {
		try {
			logger.debug("queryTableJson ..."+table);
			Table tb = flexDAO.doQuery(table);
			return table2Json(tb);
		} catch (Exception e) {
			String errmsg = "queryTablej error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	/**
	 * Full query rendered by table2Json2, so the total comes back together with the rows.
	 */
	public String queryTableJson(Table table) throws WebFormException {
		try {
			logger.debug("queryTableJson ..."+table);
			Table tb = flexDAO.doQuery(table);
			return table2Json2(tb);
		} catch (Exception e) {
			String errmsg = "queryTablej error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	/**
	 * Builds one UmField validation entry per eligible field of the page and hands the whole batch
	 * to urmsAdaptor.createFields under apptype. It does nothing when apptype is null, the page
	 * has no tables or noFieldValidate() is true. Read-only tables, fields whose fieldtype is not
	 * 0 and fields without a control name are skipped, and each entry gets a fresh random GUID as
	 * its id.
	 */
	public void createValidateFields(String apptype, String syscode, WebPage epage)
			throws WebFormException {
		if (apptype == null || epage.tbsize()==0 || epage.noFieldValidate())
			return;
		int lp = 0;
		try {
			List<UmField> list = new ArrayList<UmField>();
			// lp is advanced inside getTable(lp++), so the continue for read-only tables still
			// moves on to the next table.
			while (lp < epage.tbsize()) {
				Table table = epage.getTable(lp++);
				if (table.isReadonly())
					continue;
				FieldSet fs = table.getFields();
				for (int i = 0; i < fs.size(); i++) {
					Field field = fs.getField(i);
					// 忽略fieldtype不为0的字段
					if (field.getFieldtype()!=0)
						continue;
					if (field.getCtrlname() != null) { 
						UmField umfield = new UmField();
						umfield.setFieldid(GuidHelper.genRandomGUID());
						String ctrlname = field.getCtrlname();
						String ctrltype = field.getCtrltype();
						// Radio and checkbox lists get a type prefix on the code; for example
						// control sex of type radiolist is registered as radiosex. The type match
						// ignores case.
						if ("radiolist".equalsIgnoreCase(ctrltype)){
							ctrlname = "radio" + ctrlname;
						}
						else if ("checkboxlist".equalsIgnoreCase(ctrltype)){
							ctrlname = "checkbox" + ctrlname;
						}
							
						umfield.setFieldcode(ctrlname);
						// The label is preferred for the display name, and a null or empty label
						// falls back to the column name.
						if (field.getFieldlabel() != null && field.getFieldlabel().length()!=0)
							umfield.setFieldname(field.getFieldlabel());
						else
							umfield.setFieldname(field.getFieldname());
						umfield.setApptype(apptype);
						// showorder is the field's index within its own table's field set, so it
						// restarts at 0 for each table and entries from different tables can share
						// a value.
						umfield.setShoworder((float) i);
						umfield.setSyscode(syscode);
						String valtype = "";
						// The date kind is chosen from the display format length: null or exactly
						// 10 characters gives Date, longer gives DateTime and shorter gives Time.
						// Example: yyyy-MM-dd (10) gives Date, yyyy-MM-dd HH:mm:ss (19) gives
						// DateTime and HH:mm (5) gives Time. The attribute then holds the format
						// text, which reads format=null when none is set.
						if (field.isDate()) {
							String format = field.getDisplayformat();
							if(format == null || format.length() == 10){
								valtype = "Date";
							}
							else if (format.length() > 10) {
								// Date,Time,DateTime
								valtype = "DateTime";
							}
							else if (format.length() < 10){								
								valtype = "Time";
							}
							
							umfield.setAttributes("format="+ field.getDisplayformat());
						}
						else if (field.isString()) {
							// limit
							valtype = "Limit";
							// String fields are validated by length, and the attribute carries the
							// column length, for example max=50.
							umfield.setAttributes("max=" + field.getLength());
						} 
						else if (field.isNumber()) {
							// Integer
							valtype = "Integer";
						} 
						else if (field.isFloat()) {
							// Double
							valtype = "Double";
							// When both length and decimal length are positive, a mask is built
							// from that many # characters, a dot, and as many # characters as
							// there are decimals. Example: length 5 and dotlength 2 give
							// precise=#####.##.
							String strPrecise = "";
							if(field.getLength() > 0 && field.getDotlength() > 0){
								String precise = "";
								for(int j=0 ; j < field.getLength() ; j++){
									precise = precise + "#";
								}
								precise = precise + ".";
								for(int j=0 ; j < field.getDotlength() ; j++){
									precise = precise + "#";
								}
								umfield.setAttributes("precise="+ precise);
								strPrecise = "precise="+ precise + ";";
							}
							// setAttributes replaces the earlier value, so when a display format
							// exists both parts are kept by prefixing strPrecise, for example
							// precise=#####.##;format=#,##0.00; without a mask the attribute is
							// just the format.
							if(field.getDisplayformat() != null && field.getDisplayformat().length() > 0){
								umfield.setAttributes(strPrecise + "format=" + field.getDisplayformat());
							}				
						}
						// Non-nullable fields add Require to whatever type was chosen, so Integer
						// becomes Integer,Require, while a field of no matched type gets Require
						// alone.
						if (!field.isNullable()) {
							// notNull
							if (valtype == null || valtype.length() == 0)
								valtype = "Require";
							else
								valtype = valtype + ",Require";
						}
						umfield.setValidatetype(valtype);
						// Hidden fields are still registered and are only marked with status
						// hidden.
						if (field.isHidden()) {
							umfield.setStatus("hidden");
						}
						list.add(umfield);
					}
				}
			}
			// The list is copied into an array because the adaptor takes UmField[]; a page with no
			// eligible fields still leads to a call with a zero-length array.
			UmField[] ufa = new UmField[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ufa[i] = list.get(i);
			}
			urmsAdaptor.createFields(apptype, ufa);
		} catch (Exception e) {
			String errmsg = "createValidateFields error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * Generates the JavaScript function loadValidator, which appends each eligible field's
	 * validation script followed by Validator.add(vdf_obj); and ends by calling Validator.load().
	 * The emitted code refers to vdf_obj right after each field's fragment, so each fragment and
	 * that call stay paired in that order. With no eligible fields the function body only calls
	 * Validator.load().
	 */
	public String createValidateScript(WebPage epage) throws WebFormException {
		StringBuffer buf = new StringBuffer(500);
		int lp = 0;
		try {
			buf.append("function loadValidator(){\n");
			while (lp < epage.tbsize()) {
				Table table = epage.getTable(lp++);
				// 只读表不生成验证脚本
				if (table.isReadonly())
					continue;
				FieldSet fs = table.getFields();
				for (int i = 0; i < fs.size(); i++) {
					Field field = fs.getField(i);
					// Same filter as createValidateFields apart from noFieldValidate: a control
					// name and fieldtype 0 are required, and read-only tables were already skipped
					// above.
					if (field.getCtrlname() == null || field.getFieldtype()!=0)
						continue;
					String vd = field.getValidateScript();
					buf.append(vd).append("Validator.add(vdf_obj);\n");
				}
			}
			buf.append("\n Validator.load();}\n");
		} catch (Exception e) {
			String errmsg = "createValidateScript error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return buf.toString();
	}

	/**
	 * Creates or updates the search header for the page, keyed by its resource id, then sends one
	 * search item per eligible field to urmsAdaptor.createWebformSearchitems under the form code.
	 * A page without tables returns before the header is touched.
	 */
	public void createWebformSearchFields(WebPage epage) throws WebFormException {
		if(epage.tbsize()==0)
			return;
		int lp = 0;
		try {
			UmWebformSearch webformSearch = 
				urmsAdaptor.findWebformSearchById(epage.getResourceid());
			// An existing header has only its code, name and form type refreshed; a new one also
			// gets the resource id as its id, the secret flag "false" and show order 0.
			if(webformSearch!=null){
				webformSearch.setWebformsearchcode(epage.getFormcode());
				webformSearch.setWebformsearchname(epage.getTitle());
				webformSearch.setWebformtype(epage.getFormtype());
				urmsAdaptor.updateWebformSearch(webformSearch);
			}
			else{
				webformSearch = new UmWebformSearch();
				webformSearch.setWebformsearchid(epage.getResourceid());
				webformSearch.setWebformsearchcode(epage.getFormcode());
				webformSearch.setWebformsearchname(epage.getTitle());
				webformSearch.setWebformtype(epage.getFormtype());
				webformSearch.setWebformsearchsecret("false");
				webformSearch.setShoworder((float)0.0);
				urmsAdaptor.createWebformSearch(webformSearch);
			}
			List<UmWebformSearchitem> list = new ArrayList<UmWebformSearchitem>();
			while (lp < epage.tbsize()) {
				Table table = epage.getTable(lp++);
				if (table.isReadonly())
					continue;
				FieldSet fs = table.getFields();
				for (int i = 0; i < fs.size(); i++) {
					Field field = fs.getField(i);
					// 忽略fieldtype不为0的字段
					if (field.getFieldtype()!=0)
						continue;
					if (field.getCtrlname() != null) {
						UmWebformSearchitem webformSearchitem = new UmWebformSearchitem();
						webformSearchitem.setDatasetid(table.getDsid());
						// The table's tablechname is shown when it is non-empty, otherwise
						// getTablename() is used.
						String tabname = table.getTablechname();
						if(tabname == null || "".equalsIgnoreCase(tabname))
							tabname = table.getTablename();
						webformSearchitem.setTablename(tabname);
						webformSearchitem.setWebformsearchitemid(GuidHelper.genRandomGUID());
						// The item code is the column name, not the control name that
						// createValidateFields registers, and showorder is again the index within
						// the table.
						webformSearchitem.setWebformsearchitemcode(field.getFieldname());
						webformSearchitem.setWebformsearchcode(epage.getFormcode());
						if (field.getFieldlabel() != null && field.getFieldlabel().length()!=0)
							webformSearchitem.setWebformsearchitemname(field.getFieldlabel());
						else
							webformSearchitem.setWebformsearchitemname(field.getFieldname());
						webformSearchitem.setShoworder((float) i);
						list.add(webformSearchitem);
					}
				}
			}
			UmWebformSearchitem[] ufa = new UmWebformSearchitem[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ufa[i] = list.get(i);
			}
			urmsAdaptor.createWebformSearchitems(epage.getFormcode(), ufa);
		} catch (Exception e) {
			String errmsg = "createWebformSearchFields error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}


	/**
	 * Concatenates each eligible field's getFormatDouble("-1") output into one string. Unlike the
	 * validation builders it does not skip read-only tables; only fields without a control name or
	 * with a fieldtype other than 0 are left out.
	 */
	public String createFormatDouble(WebPage epage) throws WebFormException {
		StringBuffer buf = new StringBuffer(500);
		int lp = 0;
		try {
			while (lp < epage.tbsize()) {
				Table table = epage.getTable(lp++);
				FieldSet fs = table.getFields();
				for (int i = 0; i < fs.size(); i++) {
					Field field = fs.getField(i);
					if (field.getCtrlname() == null || field.getFieldtype()!=0)
						continue;
					String format = field.getFormatDouble("-1");
					buf.append(format);
				}
			}
		} catch (Exception e) {
			String errmsg = "createValidateScript error:" + e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return buf.toString();
	}

	/**
	 * Builds the template folder path under the web application's real root as root, bpaf, webform
	 * and template, each followed by the platform separator, so the result ends with a separator
	 * and a file name can be appended directly.
	 */
	protected String getTemplatePath() {
		StringBuffer dir = new StringBuffer(SpringHelper.getServletContext()
				.getRealPath(java.io.File.separator)).append(java.io.File.separator).append("bpaf").append(java.io.File.separator)
				.append("webform").append(java.io.File.separator).append("template").append(java.io.File.separator);
		return dir.toString();
	}

	@Override
	public void deleteRowsById(Table table) throws WebFormException {
		// Row writes share one pattern: start or join a transaction, call the DAO, then commit; on
		// any exception they roll back first, then log and rethrow. startTransaction runs before
		// the try, so a failure to obtain a transaction propagates directly instead of becoming a
		// WebFormException.
		TransactionStatus status = startTransaction();
		try {
			logger.debug("deleteRowsById ...");
			flexDAO.deleteRowsById(table);
			commit(status);
		} catch (Exception e) {
			rollback(status);
			String errmsg = "deleteRowsById error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	@Override
	public String insertRow(Table table) throws WebFormException {
		TransactionStatus status = startTransaction();
		//插入数据的键值
		String key = null;
		try {
			// The key the DAO returns for the new row is handed back only after a successful
			// commit; on failure the method throws instead.
			key = flexDAO.insertRow(table);
			commit(status);
		} catch (Exception e) {
			rollback(status);
			String errmsg = "insertRow error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return key;
	}

	@Override
	public void updateRowById(Table table) throws WebFormException {
		TransactionStatus status = startTransaction();
		try {
			flexDAO.updateRowById(table);
			commit(status);
		} catch (Exception e) {
			rollback(status);
			String errmsg = "updateRowById error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	/**
	 * 更新页面上的数据表。
	 * 数据集为空、只读或没有数据时，程序略过。
	 */
	public void updateTables(Table[] tables) throws WebFormException {
		// All tables are written inside one transaction, so a failure on any table also rolls back
		// the tables already updated in it.
		TransactionStatus status = startTransaction();
		try {
			for (int i = 0; i < tables.length; i++) {
				Table tb = tables[i];
				if(tb==null || tb.isReadonly() || tb.rownum()==0)
					continue;
				flexDAO.updateTable(tb);
			}
			commit(status);
		} catch (Exception e) {
			rollback(status);
			String errmsg = "updateTables error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	@Override
	public String getPrimaryKey(String tablename) throws WebFormException {
		// A read with no transaction wrapper; the log and error texts use the DAO method's name
		// getKeyField.
		logger.debug("getKeyField ...");
		String keyField = "";
		try {
			keyField = flexDAO.getKeyField(tablename);
		} catch (Exception e) {
			String errmsg = "getKeyField error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return keyField;
	}
	
	@Override
	public void deletePrimaryKey(String tablename)throws WebFormException{
		logger.debug("deletePrimaryKey ...");
		// Key changes alter table structure but run through the same transaction wrapper as the
		// row writes.
		TransactionStatus status = startTransaction();
		try{
			flexDAO.deletePrimaryKey(tablename);
			commit(status);
		}catch(Exception e){
			rollback(status);
			String errmsg = "deletePrimaryKey error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	
	public void setPrimaryKey(String tablename,String fieldName)throws WebFormException{
		logger.debug("setPrimaryKey...");
		TransactionStatus status = startTransaction();
		try{
			flexDAO.setPrimaryKey(tablename, fieldName);
			commit(status);
		}catch(Exception e){
			rollback(status);
			String errmsg = "setPrimaryKey error:"+e.getMessage();
			logger.error(errmsg,e);
			throw new WebFormException(errmsg);
		}
	}

	public void createFields(String apptype, String syscode, Table table)
			throws WebFormException {
	}

	/**
	 * 以GBK编码读取文件内容
	 */
	public StringBuffer loadFileContent(String filename) throws IOException {
		return loadFileContent(filename, "GBK");
	}

	/**
	 * Reads the file line by line in the given encoding and re-adds a line feed after each line,
	 * so CR, LF and CRLF endings all come back as LF and a non-empty result always ends with a
	 * newline. An unknown coding name makes the reader constructor throw
	 * UnsupportedEncodingException.
	 */
	public StringBuffer loadFileContent(String filename,String coding) throws IOException {
		StringBuffer buf = new StringBuffer(2000);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(filename), coding));
		String line;
		while ((line = reader.readLine()) != null)
			buf.append(line).append("\n");
		reader.close();
		return buf;
	}

	@Override
	public List getTabIndexs(String tablename) throws WebFormException {
		logger.debug("getTabIndexs ...");
		List tabindexs = null;
		try {
			tabindexs =  flexDAO.getTabIndexs(tablename);
			return tabindexs ;
		} catch (Exception e) {
			String errmsg = "getTabIndexs error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	@Override
	public String getTabIndexColumns(String tablename, String indexname) throws WebFormException {
		logger.debug("getTabIndexColumns ...");
		String indexColumns = null;
		try {
			indexColumns =  flexDAO.getTabIndexColumns(tablename,indexname);
			return indexColumns ;
		} catch (Exception e) {
			String errmsg = "getTabIndexColumns error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	@Override
	public void createTabIndex(TabIndex tabIndex) throws WebFormException {
		logger.debug("createTabIndex...");
		// Index creation and removal use the same transaction wrapper as the row writes.
		TransactionStatus status = startTransaction();
		try{
			flexDAO.createTabIndex(tabIndex);
			commit(status);
		}catch(Exception e){
			rollback(status);
			String errmsg = "createTabIndex error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}

	@Override
	public void delTabIndex(TabIndex tabIndex) throws WebFormException {
		logger.debug("delTabIndex...");
		TransactionStatus status = startTransaction();
		try{
			flexDAO.delTabIndex(tabIndex);
			commit(status);
		}catch(Exception e){
			rollback(status);
			String errmsg = "delTabIndex error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}			
	}
	
	public TabIndex findTabIndex(String indexname,String tablename) throws WebFormException{
		logger.debug("findTabIndex ...");
		try {
			return flexDAO.findTabIndex(indexname,tablename);
		} catch (Exception e) {
			String errmsg = "findTabIndex error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		} 
	}		

	public Table findUserTable(String tablename) throws WebFormException {
		logger.debug("findUserTable ...");
		try {
			return flexDAO.findUserTable(tablename);
		} catch (Exception e) {
			String errmsg = "findUserTable error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	
	public InputStream getBlobContent(String sql) throws SQLException,IOException{
		// Returns the stream that the DAO produces for the query; getBlobString closes the stream
		// it gets from here in its finally block.
		logger.debug("getBlobContent ..."+sql);
		try {
			return flexDAO.getBlobContent(sql);
		} catch (Exception e) {
			String errmsg = "getBlobContent error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	
	/**
	 * 以GBK编码读取BLOB内容为字符串
	 */
	public String getBlobString(String sql) throws SQLException,IOException{
		logger.debug("getBlobString ..."+sql);
		StringBuffer buf = new StringBuffer(200);
		InputStream stream = null;
		try {
			// Goes through getBlobContent, so a DAO failure arrives already wrapped and is wrapped
			// again here, giving a message such as getBlobString error:getBlobContent error:
			// followed by the cause.
			stream = getBlobContent(sql);
			// A null stream yields an empty string rather than null.
			if(stream==null)
				return "";
			// Bytes are decoded as GBK and read up to 1024 characters at a time; the final trim
			// means leading and trailing whitespace in the stored text is lost.
			InputStreamReader reader = new InputStreamReader(stream, "GBK");
			char[] b = new char[1024];
			int len;
			while ((len = reader.read(b)) != -1) {
				buf.append(b, 0, len);
			} 
		} catch (Exception e) {
			String errmsg = "getBlobString error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		} finally {
			// The stream is closed whether or not decoding succeeded, and a failure while closing
			// surfaces as IOException.
			if(stream!=null)
				stream.close();
		}
		return buf.toString().trim();
	}
	
	/**
	 * 更新BLOB字段
	 */
	public int updateBlobContent(InputStream is,String table,String blobfield,String keyfield,String keyvalue)
	throws SQLException,IOException{
		logger.debug("updateBlobContent ...");
		int cnt = 0;
		// Arguments go to the DAO in this method's order: stream, table, BLOB column, key column,
		// key value. The count from the DAO is returned only after a successful commit.
		TransactionStatus status = startTransaction();
		try{
			cnt = flexDAO.updateBlobContent(is, table, blobfield, keyfield, keyvalue);
			commit(status);			
		}catch (Exception e) {
			rollback(status);
			String errmsg = "updateBlobContent error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return cnt;
	}
	public void setWfeAdaptor(WfeAdaptor wfeAdaptor){
		this.wfeAdaptor = wfeAdaptor;
	}
	/**
	 * 执行DDL语句
	 * @param ddl
	 * @throws SQLException
	 */
	public void executeDDL(String ddl) throws SQLException{
		// Runs the given statement through the DAO with no transaction wrapper, and writes the
		// full ddl text to the debug log.
		logger.debug("executeDDL ..."+ddl);
		try {
			flexDAO.executeDDL(ddl);
		} catch (Exception e) {
			String errmsg = "executeDDL error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	/**
	 * 更新字段的注释
	 * @param field
	 * @throws SQLException
	 */
	public void addFieldComments(Field field)throws SQLException {
		logger.debug("addFieldComments ...");
		try {
			flexDAO.addFieldComments(field);
		} catch (Exception e) {
			String errmsg = "addFieldComments error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}
	/**
	 * 更新表注释
	 * @param table
	 * @throws SQLException
	 */
	public void addTableComments(Table table) throws SQLException{
		logger.debug("addTableComments ...");
		try {
			flexDAO.addTableComments(table);
		} catch (Exception e) {
			String errmsg = "addTableComments error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
	}	
	public void destroyWfInfo(String appid)throws WebFormException{
		logger.debug("destroyWfInfo ...");
		try {
			// Passes an empty HashMap as the second argument, so only the application id carries
			// information into the adaptor call.
			wfeAdaptor.deleteWorkflowInfo(appid, new HashMap());
		} catch (Exception e) {
			String errmsg = "deleteWorkflowInfo error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}		
	}
	
	/**
	 * Calls a method by name on one of two adaptors chosen by serv: wfe selects the workflow
	 * adaptor and urms the URMS adaptor. The result is converted by BeanUtil.bean2Json. Any other
	 * serv, including null, is only logged and yields null, as does a method that returns null.
	 */
	public String doWebService(String serv,String methodName, Object[] args)throws WebFormException{
		Object obj = null;
		try{
			// the type letter i stands for the adaptors' int parameters
			Class[] cls = new Class[args.length];
			// Parameter types come from the arguments' runtime classes, except that Integer maps
			// to primitive int so methods declared with int parameters can be matched. Example:
			// args ["abc", 5] give the types [String, int]. Every element of args must be
			// non-null, because getClass is called on it.
			for(int i=0;i<args.length;i++)
				cls[i] = args[i] instanceof Integer ? int.class : args[i].getClass();
			if("wfe".equals(serv)){
				obj = BeanUtil.invokeMethod(wfeAdaptor, methodName, args, cls);
			}
			else if("urms".equals(serv)){
				obj = BeanUtil.invokeMethod(urmsAdaptor, methodName, args, cls);				
			} 
			else{
				// For a null serv the logged name is replaced by a hint naming the two accepted
				// service names.
				if(serv==null)
					serv = "（服务名必须为[wfe]或者[urms]）";
				logger.error("没有注册该项服务："+serv);
			}
		}catch(Exception e){
			String err = "doWebService error: " + e.getMessage();
			logger.error(err,e);
			throw new WebFormException(err,e);
		}
		if(obj!=null){
			return BeanUtil.bean2Json(obj);
		}
		else
			return null;
	}
	
	public UrmsAdaptor getUrmsAdaptor() {
		return urmsAdaptor;
	}

	public WfeAdaptor getWfeAdaptor() {
		return wfeAdaptor;
	}

	/**
	 * Looks the translator up in BPAFConfig on every call; trans2Json uses the same lookup.
	 */
	public Translator getTranslator(String code)throws WebFormException {
		return BPAFConfig.getTranslator(code);
	}		
	
	/**
	 * 获取指定表的建表、删表或插入数据语句
	 */
	public String getBpafDDL(String ddl,String type)throws WebFormException {
		ResultSet rs = null;
		ResultSetMetaData classMetadate = null;
		StringBuffer returnDDL = new StringBuffer();
		StringBuffer returnDDL_sqserver = new StringBuffer();
		StringBuffer returnDDL_mysql = new StringBuffer();
		StringBuffer returnDDL_oracle = new StringBuffer();
		StringBuffer returnDDL_sybase = new StringBuffer();
		try {
			// Runs the given query and scripts the table named in its column metadata. type
			// chooses the output, matched ignoring case: ADDTABLE gives CREATE TABLE plus an
			// optional primary key, DELTABLE gives DROP TABLE, and insert gives one INSERT per
			// result row. Each script is built in four parallel buffers and joined by #DDLSPLIT#.
			// Any other type returns only the three separators, #DDLSPLIT##DDLSPLIT##DDLSPLIT#.
			rs = flexDAO.executeQueryDDL(ddl);
			classMetadate = rs.getMetaData();
			
			// The table name is taken from the first column's metadata only, so every scripted
			// column is placed under the table that owns column 1.
			String tablename = classMetadate.getTableName(1);
			int colcount = classMetadate.getColumnCount();
			if("ADDTABLE".equalsIgnoreCase(type)){
				StringBuffer createDDL_start = new StringBuffer("CREATE TABLE ");
				// All four CREATE statements share this head, including IF NOT EXISTS.
				createDDL_start.append("IF NOT EXISTS "+tablename+"(\n\t");
				
				StringBuffer createDDL_sqserver = new StringBuffer();
				StringBuffer createDDL_mysql = new StringBuffer();
				StringBuffer createDDL_oracle = new StringBuffer();
				StringBuffer createDDL_sybase = new StringBuffer();
				
				// Each column is mapped by its java.sql.Types code. Character types keep the
				// precision as their length (VARCHAR2 in the oracle buffer); integer types and
				// NUMERIC become INT(precision), or NUMBER(precision) for oracle. FLOAT, DECIMAL
				// and DOUBLE become NUMBER(precision,scale) for oracle, FLOAT(precision,scale) for
				// mysql and plain FLOAT for the other two. Date and time types become DATE for
				// oracle and DATETIME elsewhere. Any other type falls back to a VARCHAR of its
				// precision.
				for(int i=1;i<=colcount;i++){
					String colname = classMetadate.getColumnName(i);//字段名称
					int datatype = classMetadate.getColumnType(i);//字段类型
					int precision = classMetadate.getPrecision(i);//字段长度
					int scale = classMetadate.getScale(i);//小数位数
					
					int isnull = classMetadate.isNullable(i);//是否可以为null 0是不可以为null
					String nulltype = "";
					// isNullable returns 0, ResultSetMetaData.columnNoNulls, only for columns
					// known to reject null; a column whose nullability is unknown is also scripted
					// as nullable.
					if(isnull == 0){
						nulltype = "NOT NULL";
					}
					
					//这里要开始进行转换了，
					if(datatype==Types.VARCHAR||datatype==Types.CHAR||datatype==Types.LONGVARCHAR){
//						CHAR 1 
//						VARCHAR 12 
//						LONGVARCHAR -1
						createDDL_sqserver.append("["+colname+"]  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
							createDDL_mysql.append("`"+colname+"`  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
							createDDL_oracle.append(colname+"  VARCHAR2("+precision+")"+" "+nulltype+",\n\t");
							createDDL_sybase.append("["+colname+"]  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
					}else if(datatype==Types.BIGINT||datatype==Types.INTEGER||datatype==Types.SMALLINT||datatype==Types.NUMERIC){
//						BIGINT -5 
//						INTEGER 4 
//						SMALLINT 5 
//						NUMERIC 2
						createDDL_sqserver.append("["+colname+"]  INT("+precision+")"+" "+nulltype+",\n\t");
							createDDL_mysql.append("`"+colname+"`  INT("+precision+")"+" "+nulltype+",\n\t");
							createDDL_oracle.append(colname+"  NUMBER("+precision+")"+" "+nulltype+",\n\t");
							createDDL_sybase.append("["+colname+"]  INT("+precision+")"+" "+nulltype+",\n\t");
					}else if(datatype==Types.FLOAT||datatype==Types.DECIMAL||datatype==Types.DOUBLE){
						//FLOAT 6 
						//DECIMAL 3 
						//DOUBLE 8
						createDDL_sqserver.append("["+colname+"]  FLOAT "+nulltype+",\n\t");
							// Example: a DECIMAL column amt with precision 10 and scale 2 becomes
							// `amt` FLOAT(10,2) in mysql, amt NUMBER(10,2) in oracle, and [amt]
							// FLOAT in the sqserver and sybase buffers.
							createDDL_mysql.append("`"+colname+"`  FLOAT("+precision+","+scale+")"+" "+nulltype+",\n\t");
							createDDL_oracle.append(colname+"  NUMBER("+precision+","+scale+")"+" "+nulltype+",\n\t");
							createDDL_sybase.append("["+colname+"]  FLOAT "+nulltype+",\n\t");
					}else if(datatype==Types.DATE||datatype==Types.TIME||datatype==Types.TIMESTAMP){
//						DATE 91 
//						TIME 92 
//						TIMESTAMP 93 
						createDDL_sqserver.append("["+colname+"]  DATETIME "+nulltype+",\n\t");
							createDDL_mysql.append("`"+colname+"`  DATETIME "+nulltype+",\n\t");
							createDDL_oracle.append(colname+"  DATE "+nulltype+",\n\t");
							createDDL_sybase.append("["+colname+"]  DATETIME "+nulltype+",\n\t");
					}else{
						//其余数据类型统一为VARCHAR类型
//						BINARY -2 
//						BIT -7 
//						LONGVARBINARY -4 
//						NULL 0 
//						OTHER 1111 
//						VARBINARY -3
						createDDL_sqserver.append("["+colname+"]  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
							createDDL_mysql.append("`"+colname+"`  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
							createDDL_oracle.append(colname+"  VARCHAR2("+precision+")"+" "+nulltype+",\n\t");
							createDDL_sybase.append("["+colname+"]  VARCHAR("+precision+")"+" "+nulltype+",\n\t");
					}
				}
			
				
				// Every column definition ends with a comma, newline and tab, so cutting at the
				// last comma removes the trailing separator before the closing parenthesis. The
				// mysql statement adds an InnoDB engine and gbk charset clause, and the sybase
				// statements end without semicolons.
				returnDDL_oracle.append(createDDL_start).append(createDDL_oracle.substring(0,createDDL_oracle.lastIndexOf(","))).append("\n);\n");
				returnDDL_sqserver.append(createDDL_start).append(createDDL_sqserver.substring(0,createDDL_sqserver.lastIndexOf(","))).append("\n);\n");
				returnDDL_mysql.append(createDDL_start).append(createDDL_mysql.substring(0,createDDL_mysql.lastIndexOf(","))).append("\n)ENGINE=InnoDB  DEFAULT CHARSET=gbk;\n");
				returnDDL_sybase.append(createDDL_start).append(createDDL_sybase.substring(0,createDDL_sybase.lastIndexOf(","))).append("\n)\n");
				
				//对于添加主键脚本的支持
				String keyname = flexDAO.getKeyField(tablename);
				// A primary-key statement is added only when the DAO reports a non-empty key
				// field. The constraint is named PK_ followed by the table and key, for example
				// PK_orders_id, except in mysql, which uses an unnamed add primary key.
				if(keyname!=null &&keyname.length()>0){
					
					returnDDL_oracle.append("alter table ").append(tablename).append(" add constraint ").append("PK_"+tablename+"_"+keyname).append(" primary key ("+keyname+")").append(";\n");
					returnDDL_sqserver.append("alter table ").append(tablename).append(" add constraint ").append("PK_"+tablename+"_"+keyname).append(" primary key ("+keyname+")").append(";\n");
					returnDDL_mysql.append("alter table `").append(tablename).append("` add primary key(`"+keyname+"`)").append(";\n");
					returnDDL_sybase.append("alter table ").append(tablename).append(" add constraint ").append("PK_"+tablename+"_"+keyname).append(" primary key ("+keyname+")").append("\n");
				}
				
					
			}else if("DELTABLE".equalsIgnoreCase(type)){
				// DROP statements need nothing from the metadata beyond the table name, and
				// identifiers are bracketed or backquoted per dialect as in the CREATE scripts.
				returnDDL_oracle.append("DROP TABLE IF EXISTS "+tablename).append(";\n");
				returnDDL_sqserver.append("DROP TABLE IF EXISTS "+"["+tablename+"]").append(";\n");
				returnDDL_mysql.append("DROP TABLE IF EXISTS "+"`"+tablename+"`").append(";\n");
				returnDDL_sybase.append("DROP TABLE IF EXISTS "+"["+tablename+"]").append("\n");
			}else if("insert".equalsIgnoreCase(type)){
				//因为生成INSERT语句的时候，需要先根据ddl语句取出数据库中的值
				while(rs.next()){
					// One INSERT is built per row of the result set; column names and values are
					// each collected with a leading comma, which is cut off before assembly.
					String	insertDDL_start ="INSERT INTO ";
						//构造语句
				 		insertDDL_start = insertDDL_start+tablename+"(";

				 		String insertDDL_sqserver ="";
				 		String insertDDL_mysql ="";
				 		String insertDDL_oracle ="";
						String insertDDL_sybase ="";
						
						String colnames = "";
						String colvalues = "";
				 		for(int i=1;i<=colcount;i++){
							String colname = classMetadate.getColumnName(i);//字段名称
							
							colnames = colnames+","+colname;
							Object colvalue = rs.getObject(i);//字段值
							colvalue = (colvalue==null)?"":colvalue;
							// 单引号转义，避免生成的脚本被字段值破坏
							colvalue = colvalue.toString().replace("'", "''");
							// Single quotes in values were doubled just above, so a text value
							// O'Neil is written as 'O''Neil', and a null value becomes an empty
							// quoted string. Character values, and any type not matched below, are
							// quoted in all four dialects.
							int datatype = classMetadate.getColumnType(i);//字段类型
							if(datatype==Types.VARCHAR||datatype==Types.CHAR||datatype==Types.LONGVARCHAR){
								insertDDL_sqserver += ",'"+colvalue+"'";
								insertDDL_mysql += ",'"+colvalue+"'";
								insertDDL_oracle += ",'"+colvalue+"'";
								insertDDL_sybase += ",'"+colvalue+"'";
							}else if(datatype==Types.BIGINT||datatype==Types.INTEGER||datatype==Types.SMALLINT||datatype==Types.NUMERIC||datatype==Types.FLOAT||datatype==Types.DECIMAL||datatype==Types.DOUBLE){
								// A null numeric value, already turned into an empty string, is
								// written as NULL rather than as an empty literal; a null price
								// gives NULL, while 12.5 is written as 12.5 unquoted.
								if("".equals(colvalue))
									colvalue = "NULL";
								insertDDL_sqserver += ","+colvalue;
								insertDDL_mysql += ","+colvalue;
								insertDDL_oracle += ","+colvalue;
								insertDDL_sybase += ","+colvalue;
							}else if(datatype==Types.DATE||datatype==Types.TIME||datatype==Types.TIMESTAMP){
//								DATE 91 
//								TIME 92 
//								TIMESTAMP 93 
								insertDDL_sqserver += ",'"+colvalue+"'";
								insertDDL_mysql += ",'"+colvalue+"'";
								// Only the oracle buffer wraps date values in TO_DATE with a fixed
								// pattern; the other buffers use a quoted literal of the value's
								// toString() text.
								insertDDL_oracle += ",TO_DATE('"+colvalue+"', 'YYYY-MM-DD HH24:MI:SS')";
								insertDDL_sybase += ",'"+colvalue+"'";
							}else{
								insertDDL_sqserver += ",'"+colvalue+"'";
								insertDDL_mysql += ",'"+colvalue+"'";
								insertDDL_oracle += ",'"+colvalue+"'";
								insertDDL_sybase += ",'"+colvalue+"'";
							}
				 		}
				 		if(colnames!=null && colnames.length()>0){
				 			// Each piece began with a comma, so substring(1) drops it. Example:
				 			// columns a and b collect as ,a,b and are trimmed to a,b, producing
				 			// INSERT INTO t(a,b)VALUES(...).
				 			colnames = colnames.substring(1);
				 			if(insertDDL_oracle !=null && insertDDL_oracle.length()>0)
				 			insertDDL_oracle = insertDDL_oracle.substring(1);
				 			
				 			if(insertDDL_sqserver !=null && insertDDL_sqserver.length()>0)
				 			insertDDL_sqserver = insertDDL_sqserver.substring(1);
				 			
				 			if(insertDDL_mysql !=null && insertDDL_mysql.length()>0)
				 			insertDDL_mysql = insertDDL_mysql.substring(1);
				 			
				 			if(insertDDL_sybase !=null && insertDDL_sybase.length()>0)
							insertDDL_sybase = insertDDL_sybase.substring(1);
				 			
				 			insertDDL_start = insertDDL_start +colnames+")VALUES(";
				 			//把所有字符串都拼起来了
				 			insertDDL_oracle = insertDDL_start +insertDDL_oracle +");\n";
				 			insertDDL_sqserver = insertDDL_start +insertDDL_sqserver +");\n";
				 			insertDDL_mysql = insertDDL_start +insertDDL_mysql +");\n";
				 			insertDDL_sybase = insertDDL_start +insertDDL_sybase +")\n";
				 			
			 				returnDDL_oracle.append(insertDDL_oracle);
						 	returnDDL_sqserver.append(insertDDL_sqserver);
						 	returnDDL_mysql.append(insertDDL_mysql);
						 	returnDDL_sybase.append(insertDDL_sybase);
				 		}
					}
				}
				// The buffers are joined in a fixed order, oracle, sqserver, mysql, then sybase,
				// with #DDLSPLIT# between them, so callers split on that marker and pick each
				// script by position.
				returnDDL.append(returnDDL_oracle).append("#DDLSPLIT#").
				append(returnDDL_sqserver).append("#DDLSPLIT#").
				append(returnDDL_mysql).append("#DDLSPLIT#").
				append(returnDDL_sybase);
		} catch (SQLException e) {
			// Only SQLException is converted here; a runtime exception from the string building
			// propagates unchanged.
			String errmsg = "getBpafDDL error:"+e.getMessage();
			logger.error(errmsg, e);
			throw new WebFormException(errmsg);
		}
		return returnDDL.toString();
	}		
}
