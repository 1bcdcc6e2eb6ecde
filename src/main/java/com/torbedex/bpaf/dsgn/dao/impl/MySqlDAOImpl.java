/*
 * Creates, alters and inspects MySQL tables, columns, primary keys and indexes, and runs paged
 * queries for a table designer. Read methods query SHOW TABLES or information_schema and turn the
 * rows into Table, TabIndex or plain strings. Write methods build backtick-quoted DDL text and
 * pass it to the inherited executeDDL. Statements come from getStatement and are closed through
 * closeQueryStatement in finally blocks. Primary-key changes follow a fixed order: first drop the
 * existing key, only when getPrimaryKey finds one, then add the new key.
 */
package com.torbedex.bpaf.dsgn.dao.impl;

import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.TabIndex;
import com.torbedex.bpaf.dsgn.model.Table;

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

/**
 * 用于MySql数据库 数据库对象操作的数据访问类，提供用户表，数据字典表等操作功能。
 * 
 */
public class MySqlDAOImpl extends FlexDAOImpl implements FlexDAO{
	 /**
	  * Bound to the runtime class, so subclasses log under their own name; only queryPage writes
	  * to it.
	  */
	 protected  Logger logger = Logger.getLogger(this.getClass());

	 /**
		 * 读取用户的MYSQL数据表
		 * @throws SQLException 
		 */
		public List getUserTables() throws SQLException{
			List<Table> tables = new ArrayList<Table>();
			// SHOW TABLES returns one column per row holding a table name of the current database;
			// each name becomes a Table with only its name set, and an empty database yields an
			// empty list.
			String sql = "show tables";

			PreparedStatement ps = getStatement(sql);
			ResultSet rs = null;
			try{
				rs = ps.executeQuery();
				while(rs.next()){
					String tname = rs.getString(1);
					Table tb = new Table(tname);
					tables.add(tb);
				}
			}
			finally{
				closeQueryStatement(ps,rs);
			}

			return tables;
		}

		 /**
		 * 读取用户的MYSQL数据表
		 * @throws SQLException 
		 */
		public List getUserTables(String partName) throws SQLException{
			String _partName = partName;
			// A null part is treated as empty, so the pattern becomes "%%" and matches every
			// table.
			if(_partName == null)
				_partName = "";
			List<Table> tables = new ArrayList<Table>();
			String sql = "show tables like ?";

			PreparedStatement ps = getStatement(sql);
			ResultSet rs = null;
			try{
				// The part is wrapped in wildcards on both sides, e.g. "user" becomes "%user%" and
				// matches "sys_user_role"; any % or _ inside the part keeps its LIKE meaning.
				ps.setString(1, new StringBuilder("%").append(_partName).append("%").toString());
				rs = ps.executeQuery();
				while(rs.next()){
					String tname = rs.getString(1);
					Table tb = new Table(tname);
					tables.add(tb);
				}
			}
			finally{
				closeQueryStatement(ps,rs);
			}

			return tables;
		}
	/**
	 * 增加数据表字段
	 * @param field
	 * @throws SQLException 
	 */
	public void addField(Field field) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
		buf.append("alter table `").append(field.getTablename())
				.append("` add `")
				.append(field.getFieldname())
				.append("` ")
				.append(field.getMySqlType());
		// NOT NULL is appended when isNullable() is true; createTable and alterField use the same
		// test, so all three stay consistent with each other.
		if(field.isNullable()){
			buf.append(" NOT NULL");
		}
		String comment = field.getFieldlabel();
		if(comment != null && !"".equals(comment)){
			// Backslashes are doubled and single quotes doubled so the label stays inside the
			// quoted literal, e.g. it's becomes 'it''s'.
			buf.append(" comment '").append(comment.replace("\\", "\\\\").replace("'", "''")).append("'");
		}
	
		// The column has to exist before a key can reference it, and a table holds only one
		// primary key, so the column is added first, then any old key is dropped, then the new one
		// is set.
		executeDDL(buf.toString());
		//若为主键
		if(field.isKey()){
			//在增加主键之前删除已经存在的主键
			deletePrimaryKey(field.getTablename());
			//设置主键
			setPrimaryKey(field.getTablename(),field.getFieldname());
		}
		
	}
	/**
	 * 批量增加数据表字段
	 * @param fields  FieldSet相同表的字段
	 * @throws SQLException 
	 */
	public void addFields(FieldSet fields) throws SQLException{
		StringBuffer buf = new StringBuffer(200);
		// The whole batch goes to the table of the first field; each field contributes only its
		// name and type, with no nullability, comment or key.
		String tname = fields.getField(0).getTablename();
		buf.append("alter table `").append(tname).append("` add ");
		for(int i=0; i<fields.size(); i++){
			Field field = fields.getField(i);
			buf.append("`").append(field.getFieldname()).append("` ").append(field.getMySqlType());
			// A comma goes only between items, so two fields a and b give "add `a` <type>,`b`
			// <type>".
			if(i < fields.size()-1){
				buf.append(",");
			}
		}
		
		System.out.println(new StringBuilder("addFields : ").append(buf.toString()).toString());
		executeDDL(buf.toString());
	}
	
	
	/**
	 * 修改数据表字段
	 * @param newfield
	 * @param oldfield 
	 * @throws SQLException 
	 */
	public void alterField(Field newfield, Field oldfield) throws SQLException{
		// A MODIFY statement is built first; when the name changed it is thrown away and replaced
		// by CHANGE old new, which renames and retypes in one statement.
		StringBuffer buf = new StringBuffer(100);

		//单独修改类型
		buf.append("alter table `").append(newfield.getTablename())
				.append("` modify `")
				.append(oldfield.getFieldname())
				.append("` ")
				.append(newfield.getMySqlType());

		//若修改了字段名
		if(!newfield.getFieldname().equals(oldfield.getFieldname())){
			buf = new StringBuffer(100);
			buf.append("alter table `").append(newfield.getTablename())
				.append("` change `")
				.append(oldfield.getFieldname())
				.append("` `")
				.append(newfield.getFieldname())
				.append("` ")
				.append(newfield.getMySqlType());
		}

		// MODIFY and CHANGE redefine the whole column, so both branches write an explicit
		// nullability clause.
		if(newfield.isNullable()){
			buf.append(" NOT NULL");
		}
		else{
			buf.append(" NULL" );
		}
		// With an empty label no COMMENT clause is written into the redefined column.
		String comment = newfield.getFieldlabel();
		if(comment != null && !"".equals(comment)){
			buf.append(" comment '").append(comment).append("'");
		}
		executeDDL(buf.toString());
		//若为主键
		if(newfield.isKey()){
			//在增加主键之前删除已经存在的主键
			deletePrimaryKey(newfield.getTablename());
			//设置主键
			setPrimaryKey(newfield.getTablename(),newfield.getFieldname());
		}
		else{
			//若修改后不为主键,而以前原来是主键,则取消主键
			if(oldfield.isKey()){
				deletePrimaryKey(newfield.getTablename());
			}
		}
	}

	/**
	 * 创建数据表
	 * @param table
	 */
	public void createTable(Table table) throws SQLException{
		StringBuffer buf = new StringBuffer(200);
		// Only names, types and NOT NULL go into the statement, e.g. fields id (nullable flag
		// true) and name give create table `t`(`id` <type> NOT NULL,`name` <type>); keys and
		// comments are not set here.
		buf.append("create table `").append(table.getTablename()).append("`(");
		
		FieldSet fields = table.getFields();
		for(int i=0; i<fields.size(); i++){
			Field field = fields.getField(i);
			buf.append("`").append(field.getFieldname()).append("` ").append(field.getMySqlType());
			if(field.isNullable()){
				buf.append(" NOT NULL");
			}
			if(i < fields.size()-1){
				buf.append(",");
			}
		}
		
		buf.append(")");
		System.out.println(new StringBuilder("create table: ").append(buf.toString()).toString());
		executeDDL(buf.toString());
	}

	public void dropField(Field field) throws SQLException{
		// Delegates with the field's table and column name.
		dropField(field.getTablename(), field.getFieldname());
	}

	/**
	 * 删除数据表字段
	 * @param tname
	 * @param fieldname
	 * @throws SQLException 
	 */
	public void dropField(String tname, String fieldname) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
		buf.append(" alter table `").append(tname).append("` drop column `").append(fieldname).append("`");
		executeDDL(buf.toString());
	}

	/**
	 * 删除数据表
	 * @throws SQLException 
	 */
	public void dropTable(String tname) throws SQLException{
		StringBuffer buf = new StringBuffer(50);
		buf.append("drop table `").append(tname).append("`");
		executeDDL(buf.toString());
	}

	/**
	 * 重新命名数据表的名称
	 * @param newname 新名称  
	 * @param oldname 旧名称
	 * @throws SQLException 
	 */
	public void renameTable(String newname, String oldname) throws SQLException{
		StringBuffer buf = new StringBuffer(50);
		// The new name is the first argument and the old name the second, so swapped arguments
		// rename in the opposite direction.
		buf.append("ALTER  TABLE  `").append(oldname).append("` RENAME TO `").append(newname).append("`");
		executeDDL(buf.toString());
	}

	/**
	 * 测试用
	 */
	public static void main(String[] args) {
		// Builds a table "test" with a CHAR(20), a TIMESTAMP and a FLOAT length 10 scale 3 column
		// and passes it to createTable on an OracleDAOImpl, printing any SQLException.
		OracleDAOImpl impl = new OracleDAOImpl();

		//创建数据表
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
	 * 读取表key字段
	 * @param tablename 表名
	 * @return
	 * @throws SQLException
	 */
	public String getKeyField(String tablename) throws SQLException{
		// Returns the key column name, or "" when the table has no primary key; for a multi-column
		// key only the first row returned is read, and the query sets no row order.
		String key = "";
		StringBuffer buf = new StringBuffer(150);
		//取主字段
		buf.append(" select distinct c.CONSTRAINT_name, c.COLUMN_NAME ")
			.append(" from INFORMATION_SCHEMA.KEY_COLUMN_USAGE c ")
			.append(" where  c.Table_NAME=? and c.CONSTRAINT_NAME='PRIMARY'");
		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try{
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			if(rs.next()){
				key = rs.getString("COLUMN_NAME");
			}
		}
		finally{
			closeQueryStatement(ps,rs);
		}


		return key;
	}

	/**
	 * 设置表主键
	 * @param tablename 表名
	 * @param fieldName 字段名称
	 * @throws SQLException
	 */
	public void setPrimaryKey(String tablename, String fieldName) throws SQLException{
		StringBuffer buf = new StringBuffer(150);
		// MySQL rejects a second primary key, which is why callers run deletePrimaryKey before
		// this.
		buf.append("alter table `").append(tablename)
			.append("` add primary key(`").append(fieldName).append("`)");
		executeDDL(buf.toString());
	}

	/**
	 * 删除表主键
	 * @param tablename 表名
	 * @throws SQLException
	 */
	public void deletePrimaryKey(String tablename) throws SQLException{
		String keyName = getPrimaryKey(tablename);
		// The DROP is issued only when a key was found, so calling this on a table without a key
		// does nothing instead of failing.
		if(!keyName.equals("")){
			String str = new StringBuilder("alter table `")
				.append(tablename).append("` DROP PRIMARY KEY ").toString();
			executeDDL(str);
		}
	}

	/**
	 * 读取表主键
	 * @param tablename 表名
	 * @return
	 * @throws SQLException
	 */
	public String getPrimaryKey(String tablename) throws SQLException{
		// MySQL names every primary key constraint PRIMARY, so this returns either "PRIMARY" or ""
		// and callers use it as a presence test.
		String keyName = "";
		StringBuffer buf = new StringBuffer(150);
		//取主字段
		buf.append(" select distinct c.CONSTRAINT_name, c.COLUMN_NAME ")
			.append(" from INFORMATION_SCHEMA.KEY_COLUMN_USAGE c ")
			.append(" where  c.Table_NAME=? and c.CONSTRAINT_NAME='PRIMARY'");
		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try{
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			if(rs.next()){
				keyName = rs.getString("CONSTRAINT_name");
			}
		}
		finally{
			closeQueryStatement(ps,rs);
		}
		
		return keyName;
	}

	/**
	 * 根据表名获取索引
	 * @param tablename 表名
	 * @return
	 * @throws SQLException
	 */
	public List getTabIndexs(String tablename) throws SQLException{
		// STATISTICS has one row per indexed column; DISTINCT over name, type and non_unique folds
		// a multi-column index into one row, and the primary key is looked up once for all of
		// them.
		String sql = "SELECT distinct index_name,index_type,non_unique  FROM  information_schema.STATISTICS WHERE TABLE_NAME = ?";
		List<TabIndex> tabIndexs = new ArrayList<TabIndex>();
		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try{
			//获取主键
			String primaryKey = getPrimaryKey(tablename);
			
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			while(rs.next()){
				String indexname = rs.getString("index_name");	//索引名称
				String indextype = rs.getString("index_type");	//索引类型
				String uniqueness = rs.getString("non_unique");	// 唯一
				if("0".equals(indextype))
					continue;
					
				// The storage type read from the row is replaced by a category: name PRIMARY gives
				// "PrimaryKey", non_unique "0" gives "UNIQUE", anything else "Normal".
				if("PRIMARY".equals(indexname)){
					indextype = "PrimaryKey";
				}
				else if(uniqueness.equals("0")){
					indextype = "UNIQUE";
				}
				else{
					indextype = "Normal";
				}
				
				//查找索引对应的字段名
				String sql1 = "select column_name FROM  information_schema.STATISTICS WHERE TABLE_NAME = ? && index_name=?";
				PreparedStatement ps1 = getStatement(sql1);
				ResultSet rs1 = null;
				String columnnames = "";
				try{
					ps1.setString(1, tablename);
					ps1.setString(2, indexname);
					rs1 = ps1.executeQuery();
					while(rs1.next()){
						String columnname = rs1.getString("column_name");

						if(columnnames.equals("")){
							columnnames = columnname;
						}
						else{
							columnnames = new StringBuilder(columnnames).append(",").append(columnname).toString();
						}
					}
					
				}finally{
					// The inner statement is closed before the next outer row is read, so only two
					// statements are open at a time.
					closeQueryStatement(ps1,rs1);
				}

				TabIndex tabIndex = new TabIndex(indexname, indextype, columnnames,tablename,primaryKey);
				tabIndexs.add(tabIndex);
			}//while
		}
		finally{
			closeQueryStatement(ps,rs);
		}

		return tabIndexs;
	}

	/**
	 *  取索引所属的字段名
	 * @param tablename
	 * @param indexname
	 * @return
	 * @throws SQLException
	 */
	public String getTabIndexColumns(String tablename,String indexname) throws SQLException{
		String tabIndexColumns = "";
		// Reloads every index of the table and scans for the name; the last match wins and "" is
		// returned when none matches.
		List tabIndexs = getTabIndexs(tablename);
		for(int i=0; i<tabIndexs.size(); i++){
			TabIndex tabIndex = (TabIndex)tabIndexs.get(i);
			if(tabIndex != null && indexname.equals(tabIndex.getIndexname()))
				tabIndexColumns = tabIndex.getColumnnames();
		}
		return tabIndexColumns;
	}

	public void createTabIndex(TabIndex tabIndex)throws SQLException{
		String indextype = tabIndex.getIndextype();
		String indexname = tabIndex.getIndexname();
		String tabname = tabIndex.getTablename();
		String columnnames = tabIndex.getColumnnames();
		//判断索引的类型
		if("NORMAL".equals(indextype)){
			indextype = "";
		}else if("UNIQUE".equals(indextype)){
			indextype = "UNIQUE";
		}
		// The column list goes in unquoted so it can hold several comma-separated names, e.g.
		// UNIQUE idx on "a,b" gives alter table `t` add UNIQUE  index `idx` (a,b).
		String sql = new StringBuilder("alter table `").append(tabname).append("` add ").append(indextype)
		.append("  index `").append(indexname).append("` (").append(columnnames).append(")").toString();
		executeDDL(sql);
	}

	public void delTabIndex(TabIndex tabIndex)throws SQLException{
		
		String indexname = tabIndex.getIndexname();
		String tablename = tabIndex.getTablename();
		// Only the index name and table name are used.
		String sql = new StringBuilder("drop index `").append(indexname).append("` ON  `").append(tablename).append("`").toString();
		executeDDL(sql);
	}

	public TabIndex findTabIndex(String indexname, String tablename)throws SQLException{
		String columnnames = "";
		PreparedStatement ps = null;
		String sql = "select column_name FROM  information_schema.STATISTICS WHERE TABLE_NAME = ? and index_name=?";
				ps = getStatement(sql);
		ResultSet rs = null;
		try{
			ps.setString(1, tablename);
			ps.setString(2, indexname);
			rs = ps.executeQuery();
			while(rs.next()){
				String columnname = rs.getString("column_name");

				if(columnnames.equals("")){
					columnnames = columnname;
				}
				else{
					columnnames = new StringBuilder(columnnames).append(",").append(columnname).toString();
				}
			}
		}
		finally{
			closeQueryStatement(ps,rs);
		}
		TabIndex tabIndex = null;
		// An index with no columns is treated as absent and null is returned; a found index
		// carries a null type and an empty key name.
		if(!"".equals(columnnames))
			tabIndex = new TabIndex(indexname,null, columnnames,tablename,"");
		return tabIndex;
	}

	public Table findUserTable(String tablename)throws SQLException{
		// Lists all tables and compares names case-insensitively; the last match wins and null is
		// returned when none matches.
		List list = getUserTables();
		Table table = null;
		if(list != null){
			for(int i=0; i<list.size(); i++){
				Table tab = (Table)list.get(i);
				if(tab != null){
					if(tablename.toUpperCase().equals(tab.getTablename().toUpperCase()))
						table = tab;
				}
			}
		}
		return table;
	}

	public Table queryPage(Table table) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
		//-------------------Mysql分页查询---------------------
		int posBegin = table.getPagestart();
		// When the start is above 1 the cursor moves to the row before it, so a start of 21 calls
		// absolute(20) and reading begins at row 21; a start of 0 or 1 reads from the first row.
		int pagesize = table.getPagesize();	//每页记录数

		String tabSql = table.getSQLQuery();

		//Sort参数
		String sort = table.getSort();
		if(sort != null && !"".equalsIgnoreCase(sort)){
			//Dir参数
			String dir = table.getDir();
			// Only "desc" in any case, after trimming, gives DESC; anything else, including null,
			// gives ASC.
			dir = (dir != null && "DESC".equalsIgnoreCase(dir.trim())) ? "DESC" : "ASC";

			//构造排序sql
			String tabSqlStor =new StringBuilder("select * from(")
				.append(tabSql)
				.append(")_MAINTAB_ ORDER BY ").append(quoteIdentifier(sort)).append(" ").append(dir).toString();

			buf.append(tabSqlStor);
		}
		else
			buf.append(tabSql);

		
		// Logs the caller's SQL without the sort wrapper.
		logger.debug(new StringBuilder("MySqlDAOImpl.queryPage(Table table) -- sql : ").append(tabSql).toString());
		PreparedStatement ps = getStatement(buf.toString());
		ResultSet rs = null;
		try{
			//清空原有的数据(ColValue处理)
			table.clearData();
			setQueryParams(ps,table.getParams());
			rs = ps.executeQuery();
			//移动到开始取数的位置处
			if((posBegin-1)>0)
			rs.absolute(posBegin-1);
			FieldSet fs = table.getFields();
			//为Table对象设入数据表的字段
			if(fs.size() == 0){
				fs = getFieldSet(rs,table.getTablename());
				table.setFields(fs);
			}
			//访问rs结果界面取记录集,并添入table对象
			rs2FieldSet(rs,table.getFields(),pagesize);

			//关闭连接
			closeQueryStatement(ps,rs);

			buf = new StringBuffer(100);
			buf.append("select count(*) from  ");

			int indexOrder = -1;
			// The count runs on the caller's SQL cut at its last ORDER BY, e.g. "select * from t
			// where x=? order by a" becomes "select count(*) from  (select * from t where x=? )
			// _tab_", bound with the same parameters.
			Matcher orderMatcher = Pattern.compile("\\bORDER\\s+BY\\b", Pattern.CASE_INSENSITIVE).matcher(tabSql);
			while(orderMatcher.find()){
				indexOrder = orderMatcher.start();
			}
			if(indexOrder !=(-1)){
				tabSql = tabSql.substring(0, indexOrder);
			}
			buf.append("(").append(tabSql).append(") _tab_");

			ps = getStatement(buf.toString());
			setQueryParams(ps,table.getParams());
			rs = ps.executeQuery();
			if(rs.next()){
				int totalRecord = rs.getInt(1);
				table.setTotal(totalRecord);
			}
		}
		catch(SQLException e){
			// The new message carries the SQL text held in buf when the failure happened.
			throw new SQLException(new StringBuilder("doQuery error: ").append(buf).append(", ").append(e.getMessage()).toString());
		}
		finally{
			closeQueryStatement(ps,rs);
		}
		return table;
	}

	private static String quoteIdentifier(String name){
		// Inner backticks are doubled before wrapping, so a`b becomes `a``b`.
		return new StringBuilder("`").append(name.replace("`", "``")).append("`").toString();
	}

	/**
	 * Runs the given SQL and returns a stream over the first column of the first row, or null when
	 * there is no row or the value is SQL NULL.
	 */
	public InputStream getBlobContent(String sql) throws SQLException, IOException{
		InputStream result = null;
		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try{
			rs = ps.executeQuery();
			if(rs.next()){
				Blob blob = rs.getBlob(1);
				if(blob != null){
					result = blob.getBinaryStream();
				}
			}
		}
		finally{
			closeQueryStatement(ps,rs);
		}
		return result;
	}

/**
	 * 保存blob字段内容
	 * @param table
	 * @param blobfield
	 * @param keyfield
	 * @param keyvalue
	 * @return
	 * @throws SQLException
	 * @throws IOException
	 */
	public int updateBlobContent(InputStream is, String table, String blobfield, String keyfield, String keyvalue) throws SQLException, IOException{
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer(50);
		int cnt = 0;
		try{
			// A null stream sets the column to NULL; otherwise the stream is read into bytes and
			// bound. Table, column and key names are inserted unquoted, and the result is the
			// affected row count.
			if(is == null){
				buf.append("update ").append(table).append(" set ")
					.append(blobfield).append("=null where ")
					.append(keyfield).append("=?");
				ps = getStatement(buf.toString());
				ps.setString(1,keyvalue);
				cnt = ps.executeUpdate();
			}
			else{
				buf = new StringBuffer(50);
				buf.append("update ").append(table).append(" set ")
					.append(blobfield).append("=? where ")
					.append(keyfield).append("=?");
				byte[] content = readContent(is);
				ps = getStatement(buf.toString());
				ps.setBytes(1,content);
				ps.setString(2,keyvalue);
				cnt = ps.executeUpdate();
			}
		}
		finally{
			if(ps != null)
				closeQueryStatement(ps,null);
		}
		return cnt;
	}



	public String getFieldChName(String tablename,String fieldname) throws SQLException, IOException{
		String sql = "select COLUMN_COMMENT as comments from  information_schema.COLUMNS  where table_name=? and column_name=?";
		PreparedStatement ps = getStatement(sql);
		String fieldChName = "";
		ResultSet rs = null;
		try{
			ps.setString(1, tablename);
			ps.setString(2, fieldname);
			rs = ps.executeQuery();
			// The last returned row wins; only a null comment falls back to the field name, an
			// empty comment is returned as is, and "" is returned when no row matches.
			while(rs.next()){
				fieldChName = rs.getString("comments");
				//若字段中文名称为null 默认为字段名称 fieldname
				fieldChName = (fieldChName == null) ? fieldname : fieldChName;
			}
		}
		finally{
			closeQueryStatement(ps,rs);
		}
		return fieldChName;
	}
	/**
	 * Does nothing here; column comments are written by addField and alterField.
	 */
	public void addFieldComments(Field field)throws SQLException, IOException{
		
	}
	public void addTableComments(Table table)throws SQLException, IOException{
		//数据表 Comment：
		StringBuffer buf = new StringBuffer(100);
		// The table comment is written only for a non-empty display name; the trailing semicolon
		// is part of the statement text.
		if(table.getTablechname()!=null && !"".equals(table.getTablechname())){
			buf.append("ALTER TABLE `").append(table.getTablename())
				.append("` COMMENT = '")
				.append(table.getTablechname())
				.append("';");
			executeDDL(buf.toString());
		}
	}
}
