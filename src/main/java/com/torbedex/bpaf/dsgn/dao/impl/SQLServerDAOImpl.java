/*
 * Builds and runs SQL Server-specific catalog queries and DDL to read and change table structure.
 * It covers listing user tables, adding, altering and dropping columns, primary keys, indexes,
 * column and table descriptions, paged queries and BLOB columns. Statements come from getStatement
 * and are closed with closeQueryStatement, and DDL text goes to executeDDL, all inherited from
 * FlexDAOImpl. Column changes run the column DDL and write the description through
 * addFieldComments. When a key is involved, the current primary key found by getPrimaryKey is
 * dropped before setPrimaryKey adds a new one. Index lookups join sys.indexes with
 * sys.sysindexkeys and sys.columns to rebuild comma-joined column lists held in TabIndex objects.
 */
package com.torbedex.bpaf.dsgn.dao.impl;

import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SQLServerDAOImpl extends FlexDAOImpl implements FlexDAO {
	/**
	 * Named after the runtime class, so a subclass logs under its own class name.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());

	public List getUserTables() throws SQLException {
		List tables = new ArrayList();
		// xtype 'U' selects user tables in sysobjects, and dtproperties is left out by name; each
		// row becomes a Table carrying only its name.
		String sql = "select *  from sysobjects where xtype='U' and name<>'dtproperties'";

		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();

			while (rs.next()) {
				String tname = rs.getString("name");
				Table tb = new Table(tname);
				tables.add(tb);
			}
			return tables;

		} finally {
			// Runs even when executeQuery throws, in which case rs is still null when handed over
			// for closing.
			closeQueryStatement(ps, rs);
		}
	}

	/**
	 * 获取用户表，支持表名模糊查询
	 * 
	 * @param partName
	 *            表名或部分表名
	 * @throws SQLException
	 */
	public List getUserTables(String partName) throws SQLException {
		// A null partName becomes empty, so the pattern is "%%" and every user table matches.
		String _partName = partName;
		if (_partName == null)
			_partName = "";

		List tables = new ArrayList();
		String sql = "select *  from sysobjects where xtype='U' and name<>'dtproperties' and name like ?";

		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;

		try {
			// Wrapping in % gives a substring match; any % or _ inside partName still acts as a
			// LIKE wildcard.
			ps.setString(1, "%" + _partName + "%");
			rs = ps.executeQuery();

			while (rs.next()) {
				String tname = rs.getString("name");
				Table tb = new Table(tname);
				tables.add(tb);
			}
			return tables;

		} finally {
			closeQueryStatement(ps, rs);
		}
	}

	/**
	 * 增加一个字段
	 *
	 * @param field
	 *            Field
	 * @throws SQLException
	 */
	public void addField(Field field) throws SQLException {

		StringBuffer buf = new StringBuffer(100);
		buf.append("alter table ").append(field.getTablename()).append(" add ")
				.append(field.getFieldname()).append(" ")
				.append(field.getSqlType());
		if (field.isNullable()) {
			buf.append(" NOT NULL");
		}

		executeDDL(buf.toString());
		// The description is written only after the column exists, because the extended property
		// is attached to that column.
		addFieldComments(field);

		// A table can hold only one primary key, so the old one is dropped first; the new key
		// covers this single column only.
		if (field.isKey()) {
			deletePrimaryKey(field.getTablename());
			setPrimaryKey(field.getTablename(), field.getFieldname());
		}

	}

	/**
	 * Adds every field in one ALTER TABLE statement, taking the table name from the first field;
	 * nullability, keys and descriptions are not applied here, unlike addField.
	 */
	public void addFields(FieldSet fields) throws SQLException {

		StringBuffer buf = new StringBuffer(200);
		String tname = fields.getField(0).getTablename();
		buf.append("alter table ").append(tname).append(" add ");
		// For fields a int and b char(20) on table T this yields "alter table T add a int,b
		// char(20)"; the comma is skipped after the last field.
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.getField(i);
			buf.append(field.getFieldname()).append(" ")
					.append(field.getSqlType());
			if (i < fields.size() - 1) {
				buf.append(",");
			}
		}
		System.out.println(new StringBuilder("addFields : ").append(
				buf.toString()));

		executeDDL(buf.toString());
	}

	/**
	 * 修改一个字段
	 *
	 * @param newfield
	 *            Field
	 * @param oldfield
	 *            Field
	 */
	public void alterField(Field newfield, Field oldfield) throws SQLException {

		// ALTER COLUMN still uses the old name because the rename only happens afterwards.
		StringBuffer buf = new StringBuffer(100);
		/**
		 * 必须分开修改 ， 修改类型 修改名称 修改允许空 修改约束 ，添加注释
		 */
		buf.append("alter table ").append(newfield.getTablename()).append(
				" alter column ").append(oldfield.getFieldname()).append(" ")
				.append(newfield.getSqlType());
		if (newfield.isNullable()) {
			buf.append(" NOT NULL");
		} else{
			buf.append(" NULL");
		}
		executeDDL(buf.toString());

		// sp_rename runs only when the name changes, e.g. table T, old a, new b gives "sp_rename
		// 'T.a',b,'column'".
		if (!newfield.getFieldname().equals(oldfield.getFieldname())) {
			buf = new StringBuffer(100);
			buf.append("sp_rename '").append(newfield.getTablename()).append(".")
					.append(oldfield.getFieldname()).append("',").append(
							newfield.getFieldname()).append(",'column'");

			executeDDL(buf.toString());

		}
		// 修改主键约束
		if (newfield.isKey()) {
			deletePrimaryKey(newfield.getTablename());
			setPrimaryKey(newfield.getTablename(), newfield.getFieldname());
		} else if (oldfield.isKey()) {
			deletePrimaryKey(newfield.getTablename());
		}
		// Runs after any rename so the description is attached under the new column name.
		addFieldComments(newfield);

	}

	/**
	 * Builds a single CREATE TABLE with a nullability clause on each column; keys and descriptions
	 * are not set here.
	 */
	public void createTable(Table table) throws SQLException {

		StringBuffer buf = new StringBuffer(200);
		buf.append("create table ").append(table.getTablename()).append("(");
		FieldSet fields = table.getFields();
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.getField(i);
			buf.append(field.getFieldname()).append(" ")
					.append(field.getSqlType());
			if (field.isNullable()) {
				buf.append(" NOT NULL");
			} else{
				buf.append("  NULL");
			}
			if (i < fields.size() - 1) {
				buf.append(",");
			}
		}
		buf.append(")");
		System.out.println(new StringBuilder("create table: ").append(
				buf.toString()));
		executeDDL(buf.toString());
	}

	public void dropField(Field field) throws SQLException {
		dropField(field.getTablename(), field.getFieldname());
	}

	/**
	 * 删除一个字段
	 *
	 * @param tname
	 *            String
	 * @param fieldname
	 *            String
	 * @throws SQLException
	 */
	public void dropField(String tname, String fieldname) throws SQLException {

		StringBuffer buf = new StringBuffer(100);
		// SQL Server refuses to drop a column still used by a constraint or index, so such
		// dependents must be removed first.
		buf.append(" alter table ").append(tname).append(" drop column ")
				.append(fieldname);

		executeDDL(buf.toString());
	}

	/**
	 * 删除表
	 *
	 * @param tname
	 *            String
	 * @throws SQLException
	 */
	public void dropTable(String tname) throws SQLException {
		StringBuffer buf = new StringBuffer(50);
		buf.append("drop table ").append(tname);
		executeDDL(buf.toString());
	}

	/**
	 * 表重命名
	 *
	 * @param newname
	 *            String
	 * @param oldname
	 *            String
	 */
	public void renameTable(String newname, String oldname)
			throws SQLException {

		StringBuffer buf = new StringBuffer(50);
		// sp_rename takes the old name first, the reverse of this method's parameters:
		// renameTable("B","A") gives "EXEC sp_rename  'A','B'".
		buf.append("EXEC sp_rename  '").append(oldname).append("','").append(
				newname).append("'");
		executeDDL(buf.toString());
	}

	public static void main(String[] args) {
		// Manual run that builds a table named test with a CHAR(20), a TIMESTAMP and a FLOAT of
		// length 10 and scale 3, printing any SQLException.
		SQLServerDAOImpl impl = new SQLServerDAOImpl();
		Table tb = new Table("test");
		Field field = new Field();

		field.setFieldname("column_A");
		field.setDatatype(Types.CHAR);
		field.setLength(20);
		FieldSet fs = new FieldSet();
		fs.addField(field);
		field = new Field("column_B", Types.TIMESTAMP);
		fs.addField(field);
		field = new Field("column_C", Types.FLOAT);
		field.setLength(10);
		field.setDotlength(3);
		fs.addField(field);
		tb.setFields(fs);
		try {
			impl.createTable(tb);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取表上约束的第一个字段，可作为关联表Key的候选字段
	 *
	 * @param tablename
	 *            String
	 * @throws SQLException
	 */
	public String getKeyField(String tablename) throws SQLException {
		// Stays empty when the table has no key-usage rows, and the empty string is then returned.
		String key = "";

		StringBuffer buf = new StringBuffer(150);
		// KEY_COLUMN_USAGE lists columns of primary, unique and foreign key constraints alike, and
		// there is no ORDER BY, so which column comes first depends on the row order the server
		// returns.
		buf.append(" select distinct c.CONSTRAINT_name, c.COLUMN_NAME ")
				.append(" from INFORMATION_SCHEMA.KEY_COLUMN_USAGE c ")
				.append(" where  c.Table_NAME=?");

		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try {
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			while (rs.next()) {
				key = rs.getString("COLUMN_NAME");
				break;
			}

		} finally {
			closeQueryStatement(ps, rs);
		}
		return key;
	}

	/**
	 * 设置主键约束
	 *
	 * @param tablename
	 *            String
	 * @param fieldName
	 *            String
	 * @throws SQLException
	 */
	public void setPrimaryKey(String tablename, String fieldName)
			throws SQLException {

		StringBuffer buf = new StringBuffer(150);

		// The constraint is named PK_<table>_<field>, e.g. table T, field id gives "alter table T
		// add constraint PK_T_id primary key (id)".
		buf.append("alter table ").append(tablename).append(" add constraint ")
				.append(new StringBuilder("PK_").append(tablename).append("_")
						.append(fieldName).toString()).append(" primary key ")
				.append("(").append(fieldName).append(")");

		executeDDL(buf.toString());
	}

	/**
	 * 删除主键约束
	 *
	 * @param tablename
	 *            String
	 * @throws SQLException
	 */
	public void deletePrimaryKey(String tablename) throws java.sql.SQLException {
		String keyName = getPrimaryKey(tablename);
		// getPrimaryKey returns "" when no key exists, so on a table without a primary key nothing
		// is executed.
		if (!keyName.equals("")) {

			String str = new StringBuilder("alter table ").append(tablename)
					.append(" drop constraint ").append(keyName).append(" ")
					.toString();

			executeDDL(str);
		}
	}

	/**
	 * 获取主键约束的名称
	 *
	 * @param tablename
	 *            String
	 * @throws SQLException
	 */
	public String getPrimaryKey(String tablename) throws SQLException {
		String keyName = "";
		StringBuffer buf = new StringBuffer(150);
		// The join to TABLE_CONSTRAINTS keeps only PRIMARY KEY constraints; a multi-column key
		// yields one row per column, all with the same constraint name, and only the first is
		// read.
		buf.append(" select distinct c.CONSTRAINT_name, c.COLUMN_NAME ")
				.append(" from INFORMATION_SCHEMA.KEY_COLUMN_USAGE c ")
				.append(" inner join INFORMATION_SCHEMA.TABLE_CONSTRAINTS t ")
				.append(" on c.CONSTRAINT_NAME=t.CONSTRAINT_NAME and c.CONSTRAINT_SCHEMA=t.CONSTRAINT_SCHEMA ")
				.append(" where  c.Table_NAME=? and t.CONSTRAINT_TYPE='PRIMARY KEY'");

		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try {
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			while (rs.next()) {
				keyName = rs.getString("CONSTRAINT_name");
				break;
			}
			return keyName;

		} finally {
			closeQueryStatement(ps, rs);
		}

	}

	/**
	 * 根据Schema对象获得其索引
	 *
	 * @param tablename
	 *            String
	 * @throws SQLException
	 */
	public List getTabIndexs(String tablename) throws SQLException {
		// Reads every sys.indexes row of the table resolved through OBJECT_ID, including the heap
		// row that is skipped below.
		String sql = new StringBuilder("SELECT name,type,is_unique,index_id") // @@SPLIDX
								// -0-- name:索引名 @@-1- type:索引类型
								// @@-2 is_unique:索引唯一性 @@-3 index_id：索引id值
				.append(" FROM  sys.indexes").append(" WHERE object_id = ")
				.append("OBJECT_ID(?)")
				.toString();
		List tabIndexs = new ArrayList();
		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			// The primary key name is fetched once and stored in each TabIndex built for this
			// table.
			String primaryKey = getPrimaryKey(tablename);
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			while (rs.next()) {
				String columnnames = ""; // @@0-- 索引字段
				String indexname = rs.getString("name");// @@1-- 索引名
				String indextype = rs.getString("type");// @@2-- 索引类型
				String uniqueness = rs.getString("is_unique");// @@3-- 索引唯一性
				String indexid = rs.getString("index_id");// @@3-- 索引id值
				// type为0表示堆，不是索引
				if ("0".equals(indextype)) {
					continue;
				}

				// is_unique is tested first, so a unique index is labeled UNIQUE whatever its
				// type; only a non-unique type 1 (clustered) index gets PrimaryKey, and every
				// other index gets Normal.
				if (uniqueness.equals("1")) {
					indextype = "UNIQUE";
				} else if (indextype.equals("1")) {
					indextype = "PrimaryKey";
				} else {
					indextype = "Normal";
				}

				// 根据索引字段序号，获得其字段名
				String sql1 = new StringBuilder("select name from sys.columns")
						.append("  WHERE object_id = ").append("OBJECT_ID(?)")
						.append(" and column_id in")
						.append("(SELECT colid FROM  sys.sysindexkeys WHERE indid=")
						.append(indexid).append(" and ")
						.append("id=OBJECT_ID(?) )")
						.toString();

				// A nested statement is opened per index and closed in its own finally before the
				// next index row is read.
				PreparedStatement ps1 = getStatement(sql1);
				ResultSet rs1 = null;
				try {
					ps1.setString(1, tablename);
					ps1.setString(2, tablename);
					rs1 = ps1.executeQuery();
					while (rs1.next()) {
						String columnname = rs1.getString("name");// @@0--字段名

						// Joins names with commas, e.g. columns a then b give "a,b"; an index with
						// no matching columns keeps "".
						if (columnnames.equals("")) {
							columnnames = columnname;
						} else {
							columnnames = columnnames + "," + columnname;
						}
					}
				} finally {
					closeQueryStatement(ps1, rs1);
				}

				TabIndex tabIndex = new TabIndex(indexname, indextype,
						columnnames, tablename, primaryKey);

				tabIndexs.add(tabIndex);
			}
			return tabIndexs;
		} finally {
			closeQueryStatement(ps, rs);
		}

	}

	/**
	 * 根据索引名称获取该表上索引的字段名
	 *
	 * @param tablename
	 *            String
	 * @param indexname
	 *            String
	 * @throws SQLException
	 */
	public String getTabIndexColumns(String tablename, String indexname)
			throws SQLException {

		String tabIndexColumns = "";

		// Reloads all indexes of the table on every call, including a second catalog query per
		// index.
		List tabIndexs = this.getTabIndexs(tablename);
		TabIndex tabIndex;
		for (int i = 0; i < tabIndexs.size(); i++) {
			tabIndex = (TabIndex) tabIndexs.get(i);
			// The loop does not break, so if several entries share the name the last one wins; ""
			// is returned when none match.
			if (tabIndex != null && indexname.equals(tabIndex.getIndexname())) {
				tabIndexColumns = tabIndex.getColumnnames();
			}
		}
		return tabIndexColumns;
	}

	/**
	 * 在表上创建索引
	 *
	 * @param tabIndex
	 *            TabIndex
	 * @throws SQLException
	 */
	public void createTabIndex(TabIndex tabIndex) throws SQLException {
		String indextype = tabIndex.getIndextype();// @@2-- 索引类型
		String indexname = tabIndex.getIndexname();
		String tabname = tabIndex.getTablename();
		String columnnames = tabIndex.getColumnnames();

		// NORMAL and UNIQUE are matched ignoring case and mapped to nonclustered forms; any other
		// type text, such as PrimaryKey, is inserted unchanged.
		if ("NORMAL".equalsIgnoreCase(indextype)) {
			indextype = "NONCLUSTERED";
		} else if ("UNIQUE".equalsIgnoreCase(indextype)) {
			indextype = "UNIQUE NONCLUSTERED";
		}
		// E.g. type UNIQUE, name idx_a, table T, columns "a,b" gives "create UNIQUE NONCLUSTERED
		// index idx_a on T (a,b)".
		String sql = new StringBuilder("create ").append(indextype).append(
				" index ").append(indexname).append(" on ").append(tabname)
				.append(" (").append(columnnames).append(")").toString();
		executeDDL(sql);
	}

	public void delTabIndex(TabIndex tabIndex) throws SQLException {
		String indexname = tabIndex.getIndexname();// @@0-- 索引名
		String tablename = tabIndex.getTablename();
		String sql = new StringBuilder("drop index ").append(indexname).append(
				" ON  ").append(tablename).toString();
		executeDDL(sql);
	}

	/**
	 * 根据索引名称及对象名称查询其索引信息
	 *
	 * @param indexname
	 *            String
	 * @param tablename
	 *            String
	 */
	public TabIndex findTabIndex(String indexname, String tablename)
			throws SQLException {

		// Filters sys.indexes by index name and table, so at most one row is expected.
		String sql = new StringBuilder(
				"SELECT name,type,is_unique,index_id")// @@SPLIDX
				// -0-- name:索引名
				// @@-1- type:索引类型
				// @@-2 is_unique:索引唯一性
				// @@-3 index_id：索引id值
				.append("  FROM  sys.indexes").append(" WHERE name = ? AND object_id = OBJECT_ID(?)")
				.toString();
		List tabIndexs = new ArrayList();
		PreparedStatement ps = getStatement(sql);

		ResultSet rs = null;
		TabIndex tableIndex = null;
		try {
			ps.setString(1, indexname);
			ps.setString(2, tablename);
			rs = ps.executeQuery();
			while (rs.next()) {
				String columnnames = ""; // @@0-- 索引字段
				String indextype = rs.getString("type");// @@2-- 索引类型
				String uniqueness = rs.getString("is_unique");// @@3-- 索引唯一性
				String indexid = rs.getString("index_id");// @@3-- 索引id值

				// Unlike getTabIndexs, a non-unique index that is not type 1 becomes NORMAL in
				// upper case, and type 1 keeps the raw value "1".
				if (uniqueness.equals("1")) {
					indextype = "UNIQUE";
				} else if ("1".equals(indextype)) {
					// 类型为1时保留原值
				} else {
					indextype = "NORMAL";
				}

				// 根据索引字段序号，获得其字段名
				String sql1 = new StringBuilder("select name from sys.columns")
						.append("  WHERE object_id = ").append("OBJECT_ID(?)")
						.append(" and column_id in")
						.append(
								"(SELECT colid FROM  sys.sysindexkeys WHERE indid='")
						.append(indexid).append("' and ").append(
								"id=OBJECT_ID(?) )").toString();

				PreparedStatement ps1 = getStatement(sql1);

				ResultSet rs1 = null;
				try {
					ps1.setString(1, tablename);
					ps1.setString(2, tablename);
					rs1 = ps1.executeQuery();
					while (rs1.next()) {
						String columnname = rs1.getString("name");// @@0--字段名
						if (columnnames.equals("")) {
							columnnames = columnname;
						} else {
							columnnames = columnnames + "," + columnname;
						}
					}
				} finally {
					closeQueryStatement(ps1, rs1);
				}

				// The primary key name is passed as "" here, unlike getTabIndexs.
				TabIndex tabIndex = new TabIndex(indexname, indextype,
						columnnames, tablename, "");

				tabIndexs.add(tabIndex);
			}

			// Returns null unless exactly one matching index row was found.
			if (tabIndexs != null && tabIndexs.size() == 1) {
				tableIndex = (TabIndex) tabIndexs.get(0);
			}
			return tableIndex;
		} finally {
			closeQueryStatement(ps, rs);
		}
	}

	/**
	 * Scans the full user table list and compares names ignoring case; a null tablename throws
	 * NullPointerException, and the last match wins.
	 */
	public Table findUserTable(String tablename) throws SQLException {

		List list = this.getUserTables();
		Table table = null;
		if (list != null) {

			Table tab;
			for (int i = 0; i < list.size(); i++) {
				tab = (Table) list.get(i);
				if (tab != null && tablename.toUpperCase().equals(tab.getTablename().toUpperCase())) {
					table = tab;
				}
			}
			return table;
		} else {
			return table;
		}

	}

	/**
	 * 具体查询数据
	 *
	 * @param table
	 *            Table
	 * @throws SQLException
	 */
	public Table queryPage(Table table) throws SQLException {
		StringBuffer buf = new StringBuffer(100);
		int posBegin = table.getPagestart();
		int pagesize = table.getPagesize();
		String tabSql = table.getSQLQuery();
		String sort = table.getSort();
		// With no sort the caller's SQL runs as given; otherwise it is wrapped and ordered.
		if (sort == null || "".equalsIgnoreCase(sort)) {
			buf.append(tabSql);
		} else {
			String tabSqlStor = null;
			String dir = table.getDir();
			// Any direction other than DESC, after trimming and ignoring case, including null,
			// becomes ASC.
			if (dir != null && "DESC".equalsIgnoreCase(dir.trim())) {
				dir = "DESC";
			} else {
				dir = "ASC";
			}
			// E.g. sort "name", dir "desc" gives "select * from(<sql>)_MAINTAB_ ORDER BY [name]
			// DESC"; quoteIdentifier brackets the sort column.
			tabSqlStor = new StringBuilder("select * from(").append(tabSql)
					.append(")_MAINTAB_ ORDER BY ").append(quoteIdentifier(sort)).append(" ").append(dir)
					.toString();

			buf.append(tabSqlStor);
		}

		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try {
			table.clearData();
			setQueryParams(ps, table.getParams());
			rs = ps.executeQuery();
			// 根据当前页，每页记录数．设置游标位置
			rs.absolute(posBegin - 1);

			FieldSet fs = table.getFields();
			// When the table has no field definitions yet, they are derived from the result set
			// and stored on the table before rows are copied.
			if (fs.size() == 0) {
				fs = getFieldSet(rs, table.getTablename());
				table.setFields(fs);
			}
			// Copies up to pagesize rows from the current cursor position into the table's fields.
			rs2FieldSet(rs, table.getFields(), pagesize);

			// The page statement is closed here because ps and rs are reused for the count query,
			// which the finally block closes.
			closeQueryStatement(ps, rs);

			// 获取记录总数
			buf = new StringBuffer(100);

			// 去除排序部分后再作为子查询统计
			buf.append("select count(*) from  ");
			// The loop keeps the start of the last ORDER BY, and everything from there on is cut,
			// e.g. "select * from t where x=? order by a" becomes "select * from t where x=? ".
			int indexOrder = -1;
			Matcher orderMatcher = Pattern.compile("\\bORDER\\s+BY\\b",
					Pattern.CASE_INSENSITIVE).matcher(tabSql);
			while (orderMatcher.find()) {
				indexOrder = orderMatcher.start();
			}
			if (indexOrder != -1) {
				tabSql = tabSql.substring(0, indexOrder);
			}

			// The trimmed query is counted as a derived table named _tab_.
			buf.append("(").append(tabSql).append(") _tab_");

			ps = getStatement(buf.toString());
			// The count query keeps the same placeholders as the page query, so the same
			// parameters are bound again.
			setQueryParams(ps, table.getParams());
			rs = ps.executeQuery();
			if (rs.next()) {
				int totalRecord = rs.getInt(1);

				table.setTotal(totalRecord);
			}

		} catch (SQLException e) {
			// The message includes buf, which holds the page SQL if the failure came before the
			// count query was built, and the count SQL afterwards.
			throw new SQLException(new StringBuilder("doQuery error: ").append(
					buf).append(", ").append(e.getMessage()).toString());
		} finally {
			closeQueryStatement(ps, rs);
		}
		return table;

	}

	/**
	 * 获取BLOB字段内容
	 *
	 * @param sql
	 *            String
	 * @throws SQLException
	 * @throws IOException
	 */
	public InputStream getBlobContent(String sql) throws SQLException,
			IOException {
		// Stays null when the query returns no row or the first column is SQL NULL.
		InputStream result = null;
		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			if (rs.next()) {
				Blob blob = rs.getBlob(1);
				if (blob != null)
					result = new ByteArrayInputStream(blob.getBytes(1,
							(int) blob.length()));
			}
		} finally {
			closeQueryStatement(ps, rs);
		}
		return result;
	}

	/**
	 * Returns the update count from executeUpdate, 0 when no row has the given key value.
	 */
	public int updateBlobContent(InputStream is, String table,
			String blobfield, String keyfield, String keyvalue)
			throws SQLException, IOException {
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer(50);
		int cnt = 0;
		try {
			// A null stream clears the BLOB column instead of writing empty content.
			if (is == null) {
				// 若没有内容，则置为空
				buf.append("update ").append(table).append(" set ").append(
						blobfield).append("=null where ").append(keyfield).append(
						"=?");
				ps = getStatement(buf.toString());
				ps.setString(1, keyvalue);
				cnt = ps.executeUpdate();

			} else {
				buf = new StringBuffer(50);
				buf.append("update ").append(table).append(" set ").append(
						blobfield).append("=").append("? where ").append(keyfield)
						.append("=?");
				// readContent, inherited, turns the stream into a byte array that is bound as the
				// first parameter.
				byte[] content = this.readContent(is);
				ps = getStatement(buf.toString());
				ps.setBytes(1, content);
				ps.setString(2, keyvalue);
				cnt = ps.executeUpdate();

			}
		} finally {
			if (ps != null) {
				closeQueryStatement(ps, null);
			}
		}
		return cnt;
	}

	/**
	 * 根据表名和列名，获得字段的中文注释
	 *
	 * @param tablename
	 *            String
	 * @param fieldname
	 *            String
	 * @return String
	 * @throws SQLException
	 * @throws IOException
	 */
	public String getFieldChName(String tablename, String fieldname)
			throws SQLException, IOException {

		// 获得所有的列信息（包括是否主键，列名，类型，长度，精度，是否NULL，缺省值，中文注释）
		String sql = new StringBuilder(
				"SELECT CASE WHEN EXISTS (SELECT 1 FROM  sysobjects WHERE ")
				.append("xtype = 'PK' AND parent_obj = a.id AND name IN  (SELECT")
				.append(" name FROM  sysindexes  WHERE indid IN (SELECT indid FROM")
				.append(" sysindexkeys ")
				.append("WHERE id = a.id AND colid = a.colid)))  THEN '1' ELSE '0' END AS 'key',")
				.append(" CASE WHEN COLUMNPROPERTY(a.id, a.name,")
				.append("  'IsIdentity') = 1 THEN '1' ELSE '0' END AS 'identity',")
				.append("  a.name AS ColName, c.name AS TypeName, a.length AS 'byte', COLUMNPROPERTY(a.id, a.name, 'PRECISION') AS 'length',")
				.append("  a.xscale, a.isnullable, ISNULL(e.text, '') AS 'default',")
				.append(" cast(isnull(p.[value],'')as   nvarchar(max)) AS 'comment'")
				.append(" FROM sys.syscolumns")
				.append(" AS a INNER JOIN  sys.sysobjects AS b ON a.id = b.id INNER JOIN")
				.append(" sys.systypes AS c ON a.xtype = c.xtype")
				.append(" LEFT OUTER JOIN  sys.syscomments AS e ON a.cdefault = e.id")
				.append(" LEFT OUTER JOIN")
				.append(" sys.extended_properties AS p ON a.id = p.major_id AND a.colid = p.minor_id  WHERE (b.name = ?")
				.append(") AND (c.status <> '1')")
				.append(" AND (a.name=?")
				.append(")")
				.toString();

		// The query returns key, identity, type, length and default information too, but only the
		// comment column is read; comments come from extended properties matched on table id and
		// column id.
		PreparedStatement ps = null;
		String fieldChName = "";
		ResultSet rs = null;
		try {
			ps = getStatement(sql);
			ps.setString(1, tablename);
			ps.setString(2, fieldname);
			rs = ps.executeQuery();
			// If a column has several extended properties, several rows come back and the last
			// row's value is kept.
			while (rs.next()) {
				fieldChName = rs.getString("comment");
				fieldChName = (fieldChName == null ? "" : fieldChName);
			}
			return fieldChName;
		} catch (Exception e) {
			fieldChName = fieldname;
			e.printStackTrace();
			return fieldChName;
		} finally {
			closeQueryStatement(ps, rs);
		}
	}

	public void addFieldComments(Field field) throws SQLException {

		StringBuffer buf = new StringBuffer(100);

		String chName = field.getFieldlabel();
		// A null label becomes empty, and an empty label leaves only the drop step, which removes
		// the description.
		chName = (chName == null ? "" : chName.trim());

		// MS_Description is dropped first so the add step never meets an existing property; the
		// schema is fixed to dbo.
		buf
				.append(
						" EXEC sys.sp_dropextendedproperty @name=N'MS_Description',@level0type=N'SCHEMA', @level0name=N'dbo', @level1type=N'TABLE', @level1name=N'")
				.append(quoteLiteral(field.getTablename())).append(
						"', @level2type=N'COLUMN', @level2name=N'").append(
						quoteLiteral(field.getFieldname())).append("' ");
		// The #;# marker separates the drop and add EXEC statements inside the single string
		// passed to executeDDL.
		buf.append("#;#");
		if (!"".equals(chName)) {

			buf
					.append(
							" EXEC sys.sp_addextendedproperty @name=N'MS_Description', @value=N'")
					.append(quoteLiteral(chName))
					.append(
							"' ,@level0type=N'SCHEMA', @level0name=N'dbo', @level1type=N'TABLE', @level1name=N'")
					.append(quoteLiteral(field.getTablename())).append(
							"', @level2type=N'COLUMN', @level2name=N'").append(
							quoteLiteral(field.getFieldname())).append("' ");
		}
		// Any exception is discarded, so a failure such as dropping a description that does not
		// exist yet reports nothing to the caller.
		try {
			executeDDL(buf.toString());
		} catch (Exception e) { }
	}

	/**
	 * Same drop-then-add sequence as addFieldComments, applied to MS_Description at table level
	 * with no column argument.
	 */
	public void addTableComments(Table table) throws SQLException {

		StringBuffer buf = new StringBuffer(100);

		String chName = table.getTablechname();
		chName = (chName == null ? "" : chName.trim());

		buf
				.append(
						" EXEC sys.sp_dropextendedproperty @name=N'MS_Description',@level0type=N'SCHEMA', @level0name=N'dbo', @level1type=N'TABLE', @level1name=N'")
				.append(quoteLiteral(table.getTablename())).append("' ");
		buf.append("#;#");
		if (!"".equals(chName)) {

			buf
					.append(
							" EXEC sys.sp_addextendedproperty @name=N'MS_Description', @value=N'")
					.append(quoteLiteral(chName))
					.append(
							"' ,@level0type=N'SCHEMA', @level0name=N'dbo', @level1type=N'TABLE', @level1name=N'")
					.append(quoteLiteral(table.getTablename())).append("' ");
		}
		try {
			executeDDL(buf.toString());
		} catch (Exception e) { }
	}

	private static String quoteLiteral(String value) {
		// Doubles single quotes for use inside N'...' literals, e.g. it's becomes it''s; null
		// passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	private static String quoteIdentifier(String name) {
		// Trims the name, doubles any closing bracket and wraps it in brackets, e.g. "a]b" becomes
		// "[a]]b]"; a null name throws NullPointerException.
		return "[" + name.trim().replace("]", "]]") + "]";
	}

}
