/*
 * Oracle-specific data access: it pages queries with nested rownum wrapping, reads tables,
 * comments, keys and indexes from the current schema's data dictionary, and builds DDL strings
 * that all go through the inherited executeDDL. Reads use the inherited
 * getStatement/closeQueryStatement pair, and each method closes its own statements in a finally
 * block. Key changes are chained: addField and alterField call deletePrimaryKey, which looks up
 * the constraint name through getPrimaryKey, before setPrimaryKey adds the new key. Blob helpers
 * read the first column of a query as a stream, or write a whole stream into one row selected by a
 * key column.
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

import org.apache.log4j.Logger;

public class OracleDAOImpl extends FlexDAOImpl implements FlexDAO{

	public OracleDAOImpl() {
	}
	/**
	 * Created through getClass(), so a subclass logs under its own class name rather than this
	 * one.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * Only rows pagestart..pageend, both inclusive, are loaded into the table, and total is set
	 * from a separate count. For pagestart 11 and pageend 20, the inner query keeps rownum <= 20
	 * and the outer query keeps rownum_ >= 11, which gives rows 11 to 20. The lower bound is
	 * applied to the aliased rownum_ in an outer query because Oracle numbers rows as it returns
	 * them, so a direct "rownum >= 11" would match nothing.
	 */
	public Table queryPage(Table table) throws SQLException {
        StringBuffer buf = new StringBuffer(100);
        int posBegin=table.getPagestart();
        int posEnd=table.getPageend();
        String tabsql=table.getSQLQuery();
        String sort=table.getSort();
        if(sort!=null && !"".equalsIgnoreCase(sort)){
        	String dir=table.getDir();
        	// A missing direction defaults to ASC, and any given one is trimmed and uppercased, so
        	// " desc " becomes DESC before the whitelist check.
        	dir=(dir==null || "".equalsIgnoreCase(dir)) ?"ASC":dir.trim().toUpperCase();
        	if (!"ASC".equals(dir) && !"DESC".equals(dir)){
        		throw new SQLException("invalid sort direction: "+dir);
        	}
        	sort=sort.trim();
        	// ORDER BY cannot take a bind parameter, so the column text is concatenated into the
        	// SQL and must pass isSortColumn first.
        	if (!isSortColumn(sort)){
        		throw new SQLException("invalid sort column: "+sort);
        	}
	        // The sort wraps the original query so that the ordering is fixed before rownum
	        // numbers the rows; otherwise a page would be cut from unsorted rows.
	        tabsql="select * from("+tabsql+") ORDER BY "+sort+" "+dir;
        }

        buf.append("select * from ( select row_.*, rownum rownum_ from ");
        buf.append("(").append(tabsql).append(")");
        buf.append(" row_ where rownum <= ").append(posEnd).append(") where rownum_ >= ").append(posBegin);
    	
        // Logs only the possibly sorted inner query, not the paged statement that actually runs.
        logger.debug("OracleDAOImpl.queryPage(Table table) --"+" sql : "+tabsql);
        PreparedStatement ps =getStatement(buf.toString());		   		
        ResultSet rs =null;
		int totalRecord ;
		try {
			table.clearData();
	        setQueryParams(ps,table.getParams());	       	    		
	        rs = ps.executeQuery();
	        FieldSet fs=table.getFields();
	        // Field metadata is built from the result set only while the table has no fields, so
	        // later pages reuse the first page's field set.
	        if (fs.size()==0){
		        fs = getFieldSet(rs,table.getTablename());
		        table.setFields(fs);
	        }
	        rs2FieldSet(rs,table.getFields());
	        // The paging statement is closed here because ps and rs are reassigned for the count
	        // query; the finally block closes only the second pair.
	        closeQueryStatement(ps,rs);

	        buf = new StringBuffer(100);
	        buf.append("select count(*) from  ");
	        // The count runs over the unsorted original query, since ordering cannot change the
	        // count, and the same parameters are bound again.
	        buf.append("(").append(table.getSQLQuery()).append(")");
	       	ps =getStatement(buf.toString());		   		
	        setQueryParams(ps,table.getParams());	       	    		
	        rs = ps.executeQuery();
	   		// If the count returns no row, the table's previous total is left as it was.
	   		if (rs.next()){
	   			totalRecord =rs.getInt(1);
			 	table.setTotal(totalRecord);
	   		}
		} catch (SQLException e) {
			// At this point buf holds whichever SQL was last built: the paged query if the first
			// part failed, otherwise the count query.
			throw new SQLException("doQuery error: "+buf+", "+e.getMessage());
		} finally {
			closeQueryStatement(ps,rs);
		}
	   	return table;
	}
	
	/**
	 * Lists the schema's tables with their comments, sorted by name, and skips names starting with
	 * BIN$, which Oracle uses for recycle-bin objects. A null comment becomes an empty string.
	 */
	public List getUserTables() throws SQLException {
		List<Table> tables  = new ArrayList<Table>();
		String sql = "select table_name,comments from user_tab_comments where table_name not like 'BIN$%' order by table_name ";

		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			while(rs.next()){
				String tname=rs.getString("table_name");
				String tchname =rs.getString("comments");
				tchname=(tchname==null)? "":tchname;
				Table tb=new Table(tname);
				tb.setTablechname(tchname);
				tables.add(tb);
			}
			return tables;
		} finally {
			closeQueryStatement(ps,rs);
		}
	}

	/**
	 * A null part name becomes an empty string, so the pattern is %% and matches every table.
	 * Input is uppercased to match how Oracle stores unquoted names, so "ord" becomes %ORD%.
	 */
	public List getUserTables(String partName) throws SQLException {
		String _partName=partName;
		if (_partName==null){
			_partName="";
		}
		List<Table> tables  = new ArrayList<Table>();
		String sql = "select table_name,comments from user_tab_comments where table_name like ? and table_name not like 'BIN$%' order by table_name ";

		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			ps.setString(1, "%"+_partName.toUpperCase()+"%");
			rs = ps.executeQuery();
			while(rs.next()){
				String tname=rs.getString("table_name");
				String tchname =rs.getString("comments");
				tchname=(tchname==null)? "":tchname;
				Table tb=new Table(tname);
				tb.setTablechname(tchname);
				tables.add(tb);
			}
			return tables;
		} finally {
			closeQueryStatement(ps,rs);
		}
	}
	/**
	 * Adds one column, then its comment, then, if the field is a key, moves the primary key onto
	 * it.
	 */
	public  void addField(Field field) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
        buf.append("alter table ").append(field.getTablename()).append(" add ");
        buf.append(field.getFieldname()).append(" ").append(field.getOraType());
        if (field.isNullable()){
        	buf.append(" NOT NULL");
        }
        executeDDL(buf.toString());
        addFieldComments(field);
        if (field.isKey()){
        	// The old key is dropped first because a table holds at most one primary key, and
        	// adding a second would fail.
        	deletePrimaryKey(field.getTablename());
        	setPrimaryKey(field.getTablename(),field.getFieldname());
        }
	}
	/**
	 * Adds every field in one ALTER TABLE ... ADD (...) statement, with the table name taken from
	 * the first field. Nullability, comments and keys are not applied here.
	 */
	public  void addFields(FieldSet fields) throws SQLException{
		StringBuffer buf = new StringBuffer(200);
		String tname=fields.getField(0).getTablename();
        
        buf.append("alter table ").append(tname).append(" add (");        
        for (int i=0;i<fields.size();i++){
        	Field field=fields.getField(i);
            buf.append(field.getFieldname()).append(" ").append(field.getOraType());
            // A comma goes after every column except the last, so two fields A and B yield "add (A
            // type,B type)".
            if (i<fields.size()-1){
            	buf.append(",");
            }
        }
        buf.append(")");
        System.out.println("addFields : "+buf.toString());
        executeDDL(buf.toString());
	}
	/**
	 * The steps run in a fixed order. MODIFY uses the old column name because the rename comes
	 * after it, and the comment and key steps use the new name because by then the rename has
	 * happened.
	 */
	public  void alterField(Field newfield, Field oldfield) throws SQLException{//更改字段
		StringBuffer buf = new StringBuffer(100);
        buf.append("alter table ").append(newfield.getTablename()).append(" modify ");
        buf.append(oldfield.getFieldname()).append(" ").append(newfield.getOraType());
        // Nullability is written only when it actually changes and the old column is not a key,
        // since Oracle rejects setting a column to the nullability it already has.
        if (!oldfield.isKey() && newfield.isNullable()!=oldfield.isNullable()){
	        if (newfield.isNullable()){
	        	buf.append(" NOT NULL");
	        }else{
	        	buf.append(" NULL");
	        }        	
        }
        executeDDL(buf.toString());
        if (!newfield.getFieldname().equals(oldfield.getFieldname())){
        	buf = new StringBuffer(100);
            buf.append("alter table ").append(newfield.getTablename()).append(" rename column ");
            buf.append(oldfield.getFieldname()).append(" to ").append(newfield.getFieldname());
            executeDDL(buf.toString());
        }
        addFieldComments(newfield);  
        // A field that becomes or stays a key gets its key rebuilt on the new name; a field that
        // stops being a key only has the key dropped.
        if (newfield.isKey()){        	
        	deletePrimaryKey(newfield.getTablename());
        	setPrimaryKey(newfield.getTablename(),newfield.getFieldname());
        }else if (oldfield.isKey()){
        	deletePrimaryKey(newfield.getTablename());
        }
	}
	/**
	 * Builds CREATE TABLE from the table's fields in order, with the same per-column text and
	 * comma rule as addFields; no key or comments are created.
	 */
	public  void createTable(Table table) throws SQLException{	
		StringBuffer buf = new StringBuffer(200);
        buf.append("create table ").append(table.getTablename()).append("(");
        FieldSet fields=table.getFields();
        for (int i=0;i<fields.size();i++){
        	Field field=fields.getField(i);
            buf.append(field.getFieldname()).append(" ").append(field.getOraType());
            if (field.isNullable()){
            	buf.append(" NOT NULL");
            }
            if (i<fields.size()-1){
            	buf.append(",");
            }
        }
        buf.append(")");
        System.out.println("create table: "+buf.toString());
        executeDDL(buf.toString());
	}
	public  void dropField(Field field) throws SQLException{//删除字段
		dropField(field.getTablename(),field.getFieldname());
	}
	/**
	 * Drops one column by name through plain DDL.
	 */
	public  void dropField(String tname, String fieldname) throws SQLException{//删除字段
		StringBuffer buf = new StringBuffer(100);
		buf.append(" alter table ").append(tname).append(" drop column ").append(fieldname);
		executeDDL(buf.toString());	
	}
	public  void dropTable(String tname) throws SQLException{//删除表
		StringBuffer buf = new StringBuffer(50);
		buf.append("drop table ").append(tname);
		executeDDL(buf.toString());		
	}
	/**
	 * Note the argument order: the new name comes first and the old name second.
	 */
	public  void renameTable(String newname, String oldname) throws SQLException{//改表名
		StringBuffer buf = new StringBuffer(50);
		buf.append("ALTER TABLE ").append(oldname).append(" RENAME TO ").append(newname);
		executeDDL(buf.toString());
	}
	
	/**
	 * Builds a three-column table named test (CHAR(20), TIMESTAMP, and FLOAT with length 10 and 3
	 * decimals) and passes it to createTable, printing any SQL error.
	 */
	public static void main(String[] args){
		OracleDAOImpl impl = new OracleDAOImpl();
		Table tb = new Table("test");
		Field field = new Field();
		field.setFieldname("column_A");
		field.setDatatype(Types.CHAR);
		field.setLength(20);
		FieldSet fs = new FieldSet();
		fs.addField(field);
		field = new Field("column_B",Types.TIMESTAMP);
		fs.addField(field);
		field = new Field("column_C",Types.FLOAT);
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
	 * Returns the column of the first primary-key row, or "" if the table has none. For a
	 * composite key, only one column comes back, and with no ORDER BY which one is not fixed. The
	 * table name is bound exactly, so its case must match the stored name.
	 */
	public String getKeyField(String tablename) throws SQLException {
		String key ="";
		 StringBuffer buf = new StringBuffer(150);
		 buf.append(" select distinct c.CONSTRAINT_name, l.COLUMN_NAME, l.position ")
		 	.append(" from sys.USER_CONSTRAINTS c,sys.USER_CONS_COLUMNS l ")		 	
			.append(" where c.CONSTRAINT_name=l.CONSTRAINT_name ")
			.append(" and c.CONSTRAINT_TYPE='P' and  c.Table_NAME=?");    
		 PreparedStatement ps = getStatement(buf.toString());
		 ResultSet rs = null;
		 try {
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			if (rs.next()) {
				key =rs.getString("COLUMN_NAME");
			}
		} finally {
			closeQueryStatement(ps, rs);
		}
		return key;
	}

	/**
	 * 为某表设置主键
	 */
	public void setPrimaryKey(String tablename, String fieldName)
			throws SQLException {
		 // Constraint names follow PK_<table>_<field>, so table ORDERS with key ID gives
		 // PK_ORDERS_ID.
		 StringBuffer buf = new StringBuffer(150);
		 buf.append("alter table ").append(tablename).append(" add constraint ")
		 	.append("PK_"+tablename+"_"+fieldName).append(" primary key ") 
		 	.append("(").append(fieldName).append(")");    
		 executeDDL(buf.toString());
	}
	   /**
     * 删除主键
     */
    public void deletePrimaryKey(String tablename) throws SQLException {
 		// An empty name from getPrimaryKey means no key exists, so nothing is dropped. CASCADE
 		// also drops foreign keys that reference this key.
 		String keyName=getPrimaryKey(tablename);
 		if (!keyName.equals("")){
 		    String str = "alter table "+tablename+" drop constraint "+keyName+ " cascade";
 		    executeDDL(str); 			
 		}
    }

    /**
     * Runs the same dictionary join as getKeyField but returns the constraint name, or "" when the
     * table has no primary key.
     */
    public String getPrimaryKey(String tablename) throws SQLException {
        String keyName ="";
        StringBuffer buf = new StringBuffer(150);
        buf.append(" select distinct c.CONSTRAINT_name, l.COLUMN_NAME, l.position ")
           .append(" from sys.USER_CONSTRAINTS c,sys.USER_CONS_COLUMNS l ")          
           .append(" where c.CONSTRAINT_name=l.CONSTRAINT_name ")
           .append(" and c.CONSTRAINT_TYPE='P' and  c.Table_NAME=?");
        PreparedStatement ps = getStatement(buf.toString());
        ResultSet rs = null;
		try {
			ps.setString(1, tablename);
			rs = ps.executeQuery();
			if (rs.next()) {
				keyName =rs.getString("CONSTRAINT_name");
			}
	 	    return keyName;
		} finally {
			closeQueryStatement(ps, rs);
		}
    }

    /**
     * One TabIndex is built per index on the table. A UNIQUE uniqueness overrides the reported
     * index type, and the index's columns come from a second query joined with commas, so an index
     * on A and B yields "A,B".
     */
    public List getTabIndexs(String tablename) throws SQLException {
    	String sql = "select index_name,index_type,uniqueness from user_indexes where table_name = upper(?) ";    		
    	List<TabIndex> tabIndexs = new ArrayList<TabIndex>();

    	PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		try {
			// The primary key name is looked up once, before the loop, and is passed to every
			// TabIndex.
			String primaryKey = getPrimaryKey(tablename);
			ps.setString(1, tablename);
			rs = ps.executeQuery();			
			while(rs.next()){				
				String columnnames = "";
				String indexname=rs.getString("index_name");
				String indextype =rs.getString("index_type");
				String uniqueness = rs.getString("uniqueness");
				if (uniqueness.toUpperCase().equals("UNIQUE")){
					indextype="UNIQUE";
				}
				
				String sql1 = "select column_name from user_ind_columns where index_name = upper(?) ";    		
				PreparedStatement ps1 = getStatement(sql1);
				ResultSet rs1 = null;
				try {
					ps1.setString(1, indexname);
					rs1 = ps1.executeQuery();
					while(rs1.next()){
						String columnname=rs1.getString("column_name");
						if (columnnames.equals("")){
							columnnames = columnname;
						}else{
							columnnames +=","+columnname;
						}
					}
				} finally {
					closeQueryStatement(ps1,rs1);
				}	    
				TabIndex tabIndex = new TabIndex(indexname, indextype, columnnames,tablename,primaryKey);
				tabIndexs.add(tabIndex);
			}
			return tabIndexs;
		} finally {
			closeQueryStatement(ps,rs);
		}    		
	}

	/**
	 * Loads all of the table's indexes and keeps the columns of the last one whose name matches
	 * exactly, or "" if none matches.
	 */
	public String getTabIndexColumns(String tablename, String indexname)
			throws SQLException {
		String tabIndexColumns="";
		List tabIndexs = getTabIndexs(tablename);
		for (int i=0;i<tabIndexs.size();i++){
			TabIndex tabIndex = (TabIndex)tabIndexs.get(i);
			if (tabIndex !=null && indexname.equals(tabIndex.getIndexname())){
				tabIndexColumns=tabIndex.getColumnnames();
			}
		}
		return tabIndexColumns;
	}
	public void createTabIndex(TabIndex tabIndex) throws SQLException {
		String indextype =tabIndex.getIndextype();
		String indexname =tabIndex.getIndexname();
		String tabname =tabIndex.getTablename();
		String columnnames =tabIndex.getColumnnames();
		// NORMAL maps to no keyword, while other types such as UNIQUE are inserted as-is, so
		// UNIQUE, IDX_A, T, "A,B" gives "create UNIQUE index IDX_A on T (A,B)".
		if ("NORMAL".equals(indextype)){
			indextype="";
		}
		String sql = "create "+indextype+" index "+indexname+" on "+tabname+" ("+columnnames+")";
		executeDDL(sql);

	}
	public void delTabIndex(TabIndex tabIndex) throws SQLException {
		String indexname =tabIndex.getIndexname();
		String sql = "drop index "+indexname;
		executeDDL(sql);

	}
	/**
	 * Looks up the index by name alone and returns it only when exactly one row matches; otherwise
	 * it returns null. The result's table name and primary key are left empty.
	 */
	public TabIndex findTabIndex(String indexname,String tablename)
		throws SQLException {
		String sql = "select index_name,index_type,uniqueness from user_indexes where index_name = upper(?) ";    		
		List<TabIndex> tabIndexs = new ArrayList<TabIndex>();
		PreparedStatement ps = getStatement(sql);
		ResultSet rs = null;
		TabIndex tableIndex=null;
		try {			
			ps.setString(1, indexname);
			rs = ps.executeQuery();			
			while(rs.next()){				
				String columnnames = "";
				String indextype =rs.getString("index_type");
				String uniqueness = rs.getString("uniqueness");
				if (uniqueness.toUpperCase().equals("UNIQUE")){
					indextype="UNIQUE";
				}
				
				String sql1 = "select column_name from user_ind_columns where index_name = upper(?) ";    		
				PreparedStatement ps1 = getStatement(sql1);
				ResultSet rs1 = null;
				try {
					ps1.setString(1, indexname);
					rs1 = ps1.executeQuery();
					while(rs1.next()){
						String columnname=rs1.getString("column_name");
						if (columnnames.equals("")){
							columnnames = columnname;
						}else{
							columnnames +=","+columnname;
						}
					}
				} finally {
					closeQueryStatement(ps1,rs1);
				}	    
				TabIndex tabIndex = new TabIndex(indexname, indextype, columnnames,"","");
				tabIndexs.add(tabIndex);
			}
			if (tabIndexs !=null && tabIndexs.size()==1){
				tableIndex = tabIndexs.get(0);
			}
			return tableIndex;
		} finally {
			closeQueryStatement(ps,rs);
		}    		
	}
	
	/**
	 * Matches table names case-insensitively against the full table list and returns the last
	 * match, or null if none matches.
	 */
	public Table findUserTable(String tablename) throws SQLException {
		List list = getUserTables();
		Table table = null;
		if (list!=null){
			for (int i=0; i<list.size();i++){
				Table tab=(Table) list.get(i);
				if (tab!=null && tablename.toUpperCase().equals(tab.getTablename().toUpperCase())){
					table=tab;
				}
			}
			return table;
		}else{
			return table;
		}
	}
	/**
	 * Runs the given SQL and returns a stream over the blob in the first column of the first row,
	 * or null if there is no row or the value is SQL NULL.
	 */
	public InputStream getBlobContent(String sql) throws SQLException,IOException {
		InputStream result = null;
		PreparedStatement ps =getStatement(sql);
		ResultSet rs = null;
		try {
		rs = ps.executeQuery();
		if (rs.next()) {
			Blob blob = rs.getBlob(1); 
			if (blob != null) {
				result = blob.getBinaryStream();
			}
		}
		} finally {
			closeQueryStatement(ps, rs);
		}
		return result;
	}
	
	public int updateBlobContent(InputStream is, String table, String blobfield,String keyfield, String keyvalue) throws SQLException,IOException{		
		PreparedStatement ps=null;
		StringBuffer buf=new StringBuffer(50); 
		int cnt = 0;
		try {
		// A null stream resets the column to an empty blob, not to SQL NULL. Otherwise the whole
		// stream is read into memory and bound with setBytes. The return value is the number of
		// rows updated.
		if (is==null){
			buf.append("update ").append(table).append(" set ").append(blobfield).append("=empty_blob() where ")
			.append(keyfield).append("=?");
			ps=getStatement(buf.toString()); 
			ps.setString(1, keyvalue);
			cnt=ps.executeUpdate();
		}else{
 		    buf=new StringBuffer(50); 
			buf.append("update ").append(table).append(" set ").append(blobfield).append("=? where ")
			.append(keyfield).append("=?");
			byte [] content =readContent(is);
            ps=getStatement(buf.toString());  
		    ps.setBytes(1, content);
		    ps.setString(2, keyvalue);
		    cnt=ps.executeUpdate();
		}		    		
		} finally {
			closeQueryStatement(ps,null);
		}
		return cnt;
	}
	
	/**
	 * Returns the column's comment, or the column name itself if the comment is null, or "" if the
	 * column is not found. Both names are bound exactly.
	 */
	public String getFieldChName(String tablename, String fieldname)
	throws SQLException, IOException {
		String sql = "select comments from user_col_comments  where table_name=? and column_name=?";
		PreparedStatement ps = getStatement(sql);
		String fieldChName ="";
		ResultSet rs = null;
		try {
			ps.setString(1, tablename);
			ps.setString(2, fieldname);
			rs = ps.executeQuery();
			while(rs.next()){
				fieldChName=rs.getString("comments");
				fieldChName=(fieldChName==null)? fieldname:fieldChName;
			}
			return fieldChName;
		} finally {
			closeQueryStatement(ps,rs);
		}
	}
	
	/**
	 * Accepts a letter or underscore followed by letters, digits, _, $ or #, or any double-quoted
	 * name without an embedded quote. So ORDER_DATE passes, while "a desc" (it has a space) and
	 * 1col (it starts with a digit) fail.
	 */
	private static boolean isSortColumn(String column){
		return column.matches("[\\p{L}_][\\p{L}\\p{N}_$#]*") || column.matches("\"[^\"]+\"");
	}

	/**
	 * Doubles single quotes so the text stays inside one SQL string literal; it's becomes it''s.
	 */
	private static String quoteLiteral(String value){
		return value.replace("'", "''");
	}

	public void addFieldComments(Field field) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
		// A comment is written only when a label exists and differs from the column name.
		if (!(field.getFieldlabel()==null) &&!field.getFieldlabel().equals(field.getFieldname())){
	        buf.append(" comment on column ").append(field.getTablename()).append(".").append(field.getFieldname())
	           .append(" is '").append(quoteLiteral(field.getFieldlabel())).append("'");
		}
        executeDDL(buf.toString());
	}

	public void addTableComments(Table table) throws SQLException{
		StringBuffer buf = new StringBuffer(100);
		// The comment text is built only when the table's display name is non-null and non-empty,
		// with quotes escaped by quoteLiteral.
		if (table.getTablechname()!=null && !"".equals(table.getTablechname())){
	        buf.append(" comment on table ").append(table.getTablename())
	           .append(" is '").append(quoteLiteral(table.getTablechname())).append("'");
		}
        executeDDL(buf.toString());
	}
}
