/*
 * Builds and runs Sybase-style SQL for a schema designer. It reads the sysobjects and sysindexes
 * catalog tables to list tables, keys and indexes, and it builds DDL strings for tables, columns,
 * keys and indexes. It also runs paged queries and blob updates. Inherited helpers create
 * statements, run DDL, bind parameters, turn result sets into FieldSets and close resources, so
 * each public method opens a statement, uses it and closes it in a finally block. When a key
 * column is added or altered, the code drops the primary-key constraint that getPrimaryKey finds,
 * then setPrimaryKey adds a new one named PK_<table>_<column>.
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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * DDL text is built by joining the names held in Field, Table and TabIndex, while data values and
 * lookup names are passed as bound parameters.
 */
public class SybaseDAOImpl extends FlexDAOImpl implements FlexDAO {
	
	/**
	 * getClass() gives the runtime class, so a subclass logs under its own name.
	 */
	protected Logger	logger = Logger.getLogger(getClass());
	/**
	 * Returns user tables (sysobjects type 'U') except dtproperties, each as a Table holding only
	 * its name. The list is empty when nothing matches, and the finally block closes the statement
	 * even if the query throws.
	 */
	public List getUserTables() throws SQLException {
		List<Table> tables = new ArrayList<Table>();
		String sql = "select *  from sysobjects where type='U' and name<>'dtproperties'";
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
			closeQueryStatement(ps, rs);
		}
	}
	
	/**
	 * A null partName becomes "", so the pattern is "%%" and matches every table. Any % or _
	 * inside partName keeps its LIKE meaning.
	 */
	public List getUserTables(String partName) throws SQLException{
		if (partName == null)
			partName = "";
		List<Table> tables = new ArrayList<Table>();
		String sql = "select *  from sysobjects where type='U' and name<>'dtproperties' and name like ?";
		PreparedStatement ps = getStatement(sql);
		// Example: partName "ord" gives the pattern "%ord%", which matches both orders and
		// vendor_ord.
		ps.setString(1, "%" + partName + "%");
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
			closeQueryStatement(ps, rs);
		}
	}
	
	/**
	 * Adds one column, then runs addFieldComments, then, for a key field, moves the primary key to
	 * this column. The ALTER runs first because the constraint can only name a column that already
	 * exists.
	 */
	public void addField(Field field) throws SQLException {
		StringBuffer buf = new StringBuffer(100);
		buf.append("alter table ").append(field.getTablename()).append(" add ")
		.append(field.getFieldname()).append(" ").append(
				field.getSyBaseType());
		// When isNullable() is true, the column gets a default based on its type and no NULL
		// clause: '' for any type containing varchar, 0 for decimal, none otherwise. When it is
		// false, the column is declared NULL. Because indexOf is used, nvarchar(20) also counts as
		// varchar.
		if (field.isNullable()){
				if (field.getSyBaseType().indexOf("varchar")>-1)
				buf.append(" default ''");	
				else if (field.getSyBaseType().indexOf("decimal")>-1)
				buf.append(" default 0");
		}else{
			buf.append(" NULL");
		}
		executeDDL(buf.toString());
		//给新添加的字段加上注释
		addFieldComments(field);
		// deletePrimaryKey does nothing when the table has no key. Calling it first keeps
		// setPrimaryKey from adding a second primary-key constraint.
		if (field.isKey()) {
			deletePrimaryKey(field.getTablename());
			setPrimaryKey(field.getTablename(), field.getFieldname());
		}
	}
	
	//将所有字段一次性添加进去，不需要反复提交操作
	public void addFields(FieldSet fields) throws SQLException{
		// Builds one ALTER with every column. Example: a varchar(10) with isNullable() true and b
		// int with it false give "alter table t add a varchar(10) default '' not null,b int null".
		// The table name comes from the first field only, and unlike addField, no comments or keys
		// are set here.
		StringBuffer buf = new StringBuffer(200);
		String tname = fields.getField(0).getTablename();
		buf.append("alter table ").append(tname).append(" add ");
		for(int i=0;i<fields.size();i++){
			Field field = fields.getField(i);
			buf.append(field.getFieldname()).append(" ").append(field.getSyBaseType());
			if(field.isNullable()){
				if (field.getSyBaseType().indexOf("varchar")>-1)
					buf.append(" default ''");
				else if (field.getSyBaseType().indexOf("decimal")>-1)
					buf.append(" default 0");
				buf.append(" not null");
			}else
				buf.append(" null");
			//判断字段是否是最后一个，是的话就不需要加逗号了。
			if(i<fields.size()-1)
				buf.append(",");
		}
		System.out.println("addFields : "+buf.toString());
		executeDDL(buf.toString());
	}

	/**
	 * Changes the type and nullability first, still under oldfield's name, and only then renames
	 * the column. Later steps therefore use newfield's name.
	 */
	public void alterField(Field newfield, Field oldfield) throws SQLException {
			StringBuffer buf = new StringBuffer(100);
			buf.append("alter table ").append(newfield.getTablename())
					.append(" modify ").append(oldfield.getFieldname())
					.append(" ").append(newfield.getSyBaseType());
			// Uses the same flag mapping as createTable: isNullable() true gives NOT NULL, false
			// gives NULL.
			if (newfield.isNullable()){
				buf.append(" NOT NULL");	
			}else{
				buf.append(" NULL");
			}
			executeDDL(buf.toString());
			
			if (!newfield.getFieldname().equals(oldfield.getFieldname())) {
				buf =new StringBuffer(100);
				// Example: table t, old column a, new column b gives "sp_rename 't.a',b,'column'".
				buf .append("sp_rename '")
					.append(newfield.getTablename()).append(".")
					.append(oldfield.getFieldname()).append("',")
					.append(newfield.getFieldname()).append(",'column'");
				executeDDL(buf.toString());
			}
			// A key field becomes the only primary key. A field that was key and no longer is has
			// its constraint dropped, which leaves the table with no primary key.
			if (newfield.isKey()) {
				deletePrimaryKey(newfield.getTablename());
				setPrimaryKey(newfield.getTablename(), newfield.getFieldname());
			}else if (oldfield.isKey()) {	
				deletePrimaryKey(newfield.getTablename());
			}
			
			//给字段加上注释
			addFieldComments(newfield);
	}

	/**
	 * Emits one CREATE TABLE with the columns in FieldSet order; no key or comments are added
	 * here. Example: id int (isNullable true) and name varchar(20) (false) give "create table t(id
	 * int NOT NULL,name varchar(20)  NULL)".
	 */
	public void createTable(Table table) throws SQLException {
		StringBuffer buf = new StringBuffer(200);
		buf.append("create table ").append(table.getTablename()).append("(");
		 
		FieldSet fields = table.getFields();
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.getField(i);
			buf.append(field.getFieldname()).append(" ").append(
					field.getSyBaseType());
			if (field.isNullable())
				buf.append(" NOT NULL");
			else
				buf.append("  NULL");
			// A comma goes only between columns, never after the last one.
			if (i < fields.size() - 1)
				buf.append(",");
		}
		buf.append(")");
		System.out.println("create table: "+buf.toString());
		executeDDL(buf.toString());
	}
	
	public void addFieldComments(Field field)  throws SQLException {
	}
	
	public void addTableComments(Table table) throws SQLException {
	}

	/**
	 * Delegates to the name-based overload, using the field's table and column names.
	 */
	public void dropField(Field field) throws SQLException {
		dropField(field.getTablename(), field.getFieldname());
	}

	public void dropField(String tname, String fieldname) throws SQLException {
		// alter table table_75 drop quantity
		StringBuffer buf = new StringBuffer(100);
		// Produces, for example, " alter table t drop qty"; the leading space does not change the
		// statement.
		buf.append(" alter table ").append(tname).append(" drop ").append(
				fieldname);
		executeDDL(buf.toString());
	}

	public void dropTable(String tname) throws SQLException {
		StringBuffer buf = new StringBuffer(50);
		buf.append("drop table ").append(tname);
		executeDDL(buf.toString());
	}

	/**
	 * The new name comes first and the old name second, while sp_rename takes them the other way
	 * round. renameTable("b","a") runs "EXEC sp_rename  'a','b'".
	 */
	public void renameTable(String newname, String oldname) throws SQLException {
		StringBuffer buf = new StringBuffer(50);
		buf.append("EXEC sp_rename  '").append(oldname).append("','").append(
				newname).append("'");
		executeDDL(buf.toString());		
	}

	public static void main(String[] args) {

	}
	/**
	 * Finds the primary-key index (status bit 2048) and reads key position 1 with index_col. A
	 * composite key therefore reports only its leading column, and the result is "" when the table
	 * has no key.
	 */
	public String getKeyField(String tablename) throws SQLException {
		String key = "";
	    StringBuffer buf = new StringBuffer(150);
	    buf .append("select name,index_col(?, indid, 1) as COLUMN_NAME ")
	    	.append("from sysindexes where status & 2048=2048 ")
	    	.append("and id=object_id(?)");
	    PreparedStatement ps = getStatement(buf.toString());
	    ps.setString(1, tablename);
	    ps.setString(2, tablename);
	    ResultSet rs = null;
	    try{
		    rs = ps.executeQuery();
		    if (rs.next()) {
		      key = rs.getString("COLUMN_NAME");
		    }
	    }
	    finally{
	    	closeQueryStatement(ps, rs);
	    }
	    return key;
	}
	
	/**
	 * The constraint name is PK_<table>_<field>, for example PK_orders_id. Callers run
	 * deletePrimaryKey first because a table can hold only one primary key.
	 */
	public void setPrimaryKey(String tablename, String fieldName)throws SQLException {
	    StringBuffer buf = new StringBuffer(150);
	    buf .append("alter table ").append(tablename)
	    	.append(" add constraint ")
	    	.append("PK_" + tablename + "_" + fieldName)
	    	.append(" primary key (")
	    	.append(fieldName).append(")");
	    executeDDL(buf.toString());
	}
	
	/**
	 * Relies on getPrimaryKey returning "" when no key row exists, so a table without a key gets
	 * no DDL at all.
	 */
	public void deletePrimaryKey(String tablename)throws SQLException {
	    String keyName = getPrimaryKey(tablename);
	    if (!keyName.equals("")){
		    String str = ("alter table "+tablename+" drop constraint "+keyName+" ");
				executeDDL(str);
	    }
  }
	
  /**
   * Uses the same catalog query as getKeyField but returns the index name from the first row. drop
   * constraint needs this name; the result is "" when no row matches.
   */
  public String getPrimaryKey(String tablename) throws SQLException {
	    String keyName = "";
	    StringBuffer buf = new StringBuffer(150);
	    buf .append("select name as CONSTRAINT_name, index_col(?, indid, 1) as COLUMN_NAME ")
	    	.append("from sysindexes where status & 2048=2048 ")
	    	.append("and id=object_id(?)");
	    PreparedStatement ps = getStatement(buf.toString());
	    ps.setString(1, tablename);
	    ps.setString(2, tablename);
	    ResultSet rs = null;
	    try{
		    rs = ps.executeQuery();
		    if (rs.next()) {
		      keyName = rs.getString("CONSTRAINT_name");
		    }
		    return keyName;
	    }finally{
	    	closeQueryStatement(ps, rs);
	    }
  }

	//查询表的所有索引
    public  List  getTabIndexs(String tablename) throws SQLException {
		// Lists the table's indexes with indid > 0, sorts each one into a type by its status, and
		// collects its columns. Any row whose status matches none of the tested values is skipped.
		String sql =
			  "select name, status, indid from sysindexes where indid > 0 and id = object_id(?)";
	    List<TabIndex>  tabIndexs =new ArrayList<TabIndex>() ;
	     
	    
	    PreparedStatement ps = null;
	    ps = getStatement(sql);
	    ps.setString(1, tablename);
	    ResultSet rs = null;
	    try {
	    	    // Fetches the primary-key name once, before the loop, and stores it on every
	    	    // TabIndex so callers can tell which index is the key.
	    	    String primaryKey =getPrimaryKey(tablename);
			    rs = ps.executeQuery();
			    
			    while (rs.next()) {
			    	String columnnames ="";
			    	String indexname =rs.getString("name");
			    	int type =rs.getInt("status");
			    	String indexid =rs.getString("indid");
			    	String indextype ="";
					// The 2048 bit is checked first, so it wins over any other bits. Normal and
					// UNIQUE match only the exact status values listed here.
					if ((type&2048) == 2048)   { //sp_helpindex   表1
			    		indextype ="PrimaryKey";
			    	} else if ((type==0)||(type==2097152))   {
			    		indextype ="Normal";
			    	}else if ((type==2)||(type==2097154)){
			    		indextype ="UNIQUE";
			    	}else{//其它索引类型
			    		continue;
			    	}
					
					 
					  // Creates one statement per index and reuses it for every key position.
					  String sqlIndex ="SELECT index_col(?, ?, ?) as indCol";//找出指定的索引
					  PreparedStatement psIndex = null;
					  psIndex = getStatement(sqlIndex);	
					  ResultSet rsIndex = null;
					  try{
							
							// Key positions 1 to 9 are tried, so only the first nine columns of an
							// index are collected. The loop ends early when index_col gives null,
							// "" or no row.
							for (int i=1;i<10;i++){ //0默认是0，从1开始有效索引，(暂取为10，保证一个索引中不会同时包含10个以上的字段)
								 
								psIndex.setString(1, tablename);
								// indid was read as a string, so it is parsed back to an int for
								// binding.
								psIndex.setInt(2, Integer.parseInt(indexid));
								psIndex.setInt(3, i);
							    rsIndex = psIndex.executeQuery();
							    if(rsIndex.next()){//若有值
							    	String columnname =rsIndex.getString(1);//列名
							    	// Example: for an index on (a,b), position 1 gives "a",
							    	// position 2 gives "a,b", and position 3 gives null, which
							    	// ends the loop.
							    	if(columnname ==null || "".equals(columnname)){ break; }
							    	if("".equals(columnnames)){
							    		columnnames =columnname;
							    	}else{
							    		columnnames =columnnames +","+columnname;
							    	}
							    }else{
							    	break;//跳出循环
							    }
							    
							}
							
					  }finally{
					    	// Only the last rsIndex is closed here. Under JDBC, running the
					    	// statement again closes the result set it returned before.
					    	closeQueryStatement(psIndex, rsIndex);
					    }

					
			    	TabIndex tabIndex =new TabIndex(indexname,indextype,columnnames,tablename,primaryKey);
			    	tabIndexs.add(tabIndex);
			    }
			    
			    return tabIndexs;
		    } 
		    finally {
		      closeQueryStatement(ps, rs);
		    }
    }
        
    //根据tablename和indexname获得columnnames
    public String  getTabIndexColumns(String tablename, String indexname) throws SQLException {
    	
    	// Builds the full index list and scans it. If two indexes share the name, the last match
    	// wins; a name that is missing or was skipped by type gives "".
    	String tabIndexColumns ="";
     	 
     List  tabIndexs =getTabIndexs(tablename);
     TabIndex tabIndex ;
     for(int i=0;i<tabIndexs.size();i++){
	    	 tabIndex =(TabIndex)tabIndexs.get(i);
	    	 if(tabIndex !=null&& indexname.equals(tabIndex.getIndexname())){
	    		 tabIndexColumns =tabIndex.getColumnnames();
	    	 }
     }
    	 
 		return tabIndexColumns;
		    
    }
    
    /**
     * NORMAL in any case becomes NONCLUSTERED and UNIQUE in exact case becomes UNIQUE
     * NONCLUSTERED; any other type, such as PrimaryKey, is used unchanged. Example: Normal, ix1,
     * t, "a,b" gives "create NONCLUSTERED index ix1 on t (a,b)".
     */
    public void createTabIndex(TabIndex tabIndex) throws SQLException {
    	//create	{NORMAL,UNIQUE}  index indname   on tabname (column,column,column)
    	String indextype=tabIndex.getIndextype();
    	String indexname =tabIndex.getIndexname();
    	String tabname =tabIndex.getTablename();
    	String columnnames =tabIndex.getColumnnames();
    	     
    	if("NORMAL".equalsIgnoreCase(indextype)){indextype ="NONCLUSTERED";}
        else if("UNIQUE".equals(indextype)){indextype ="UNIQUE NONCLUSTERED";}
    	 
    	String sql ="create "+indextype+" index "+indexname+" on "+tabname+" ("+columnnames+")";
	    executeDDL(sql);
    
    }
    
    public void delTabIndex(TabIndex tabIndex)throws SQLException {
    	String indexname =tabIndex.getIndexname();
    	String tablename =tabIndex.getTablename();
    	// Sybase names the index as table.index here, for example "drop index t.ix1".
    	String sql ="drop index "+tablename+"."+indexname+"";
    	executeDDL(sql);
    }
    
    //根据tableName,indexName获得索引信息
	public TabIndex findTabIndex(String indexname, String tablename) throws SQLException {
		
		// Works like getTabIndexs but for one index name. It returns null unless exactly one row
		// passes the type check, and it leaves the primary-key field of the result empty.
		String sqlSybase="select name, status, indid from sysindexes where id = object_id(?) and name = ?";
	    List<TabIndex> tabIndexs =new ArrayList<TabIndex>() ;
	     
	    PreparedStatement ps = null;
	    ps = getStatement(sqlSybase);
	    ps.setString(1, tablename);
	    ps.setString(2, indexname);
	    ResultSet rs = null;
	    TabIndex tableIndex =null;
	    try {
			    rs = ps.executeQuery();
			    
			    while (rs.next()) {
			    	String columnnames ="";
			    	String indextype ="";
			    	String indexid =rs.getString("indid");
			    	int type =rs.getInt("status");
					if ((type&2048) == 2048)   { //sp_helpindex   表1
			    		indextype ="PrimaryKey";
			    	} else if ((type==0)||(type==2097152))   {
			    		indextype ="Normal";
			    	}else if ((type==2)||(type==2097154)){
			    		indextype ="UNIQUE";
			    	}else{//其它索引类型
			    		continue;
			    	}
					
					 
					  String sqlIndex ="SELECT index_col(?, ?, ?) as indCol";//找出指定的索引
					  PreparedStatement psIndex = null;
					  psIndex = getStatement(sqlIndex);	
					  ResultSet rsIndex = null;
					  try{
							
							for (int i=1;i<10;i++){ //0默认是0，从1开始有效索引，(暂取为10，保证一个索引中不会同时包含10个以上的字段)
								 
								psIndex.setString(1, tablename);
								psIndex.setInt(2, Integer.parseInt(indexid));
								psIndex.setInt(3, i);
							    rsIndex = psIndex.executeQuery();
							    if(rsIndex.next()){//若有值
							    	// Reads the column by its indCol label, where getTabIndexs
							    	// reads position 1; both refer to the same single column.
							    	String columnname =rsIndex.getString("indCol");//列名
							    	if(columnname ==null || "".equals(columnname)){ break; }
							    	if("".equals(columnnames)){
							    		columnnames =columnname;
							    	}else{
							    		columnnames =columnnames +","+columnname;
							    	}
							    }else{
							    	break;//跳出循环
							    }
							    
							}
							
					  }finally{
					    	closeQueryStatement(psIndex, rsIndex);
					    }

			    	TabIndex tabIndex =new TabIndex(indexname,indextype,columnnames,tablename,"");
			    	tabIndexs.add(tabIndex);
			    }
			    if(tabIndexs !=null && tabIndexs.size()==1){
				    tableIndex =tabIndexs.get(0);
				 }
			    return tableIndex;
		    } 
		    finally {
		      closeQueryStatement(ps, rs);
		    }
	}
	
	//传入的参数只有tableName查询当前所有表中包含表指定Table的值
	public Table findUserTable(String tablename) throws SQLException {
		
		// Loads every user table and compares names case-insensitively by upper-casing both. The
		// result is null when nothing matches, and if several match, the last one wins.
		List list =getUserTables();
		Table table =null;
		if(list !=null){
			for(int i=0;i<list.size();i++){
				Table tab =(Table)list.get(i);
				if(tab !=null && tablename.toUpperCase().equals(tab.getTablename().toUpperCase())){
					table =tab;
				}
			}
		}
		return table;
		
	}
	
	/**
	 * Fetches one page of rows, then a total count. The page query adds an optional ORDER BY,
	 * binds the table's params, moves the cursor and lets rs2FieldSet read up to pagesize rows.
	 * The count query strips the last ORDER BY and wraps the SQL in select count(*).
	 */
	public Table queryPage(Table table) throws SQLException {
		  
		StringBuffer buf = new StringBuffer(100);   
		int posBegin =table.getPagestart();  
		int pagesize =table.getPagesize();  
		
	
		String tabSql =table.getSQLQuery();
		
		String sort =table.getSort();
		if(sort==null||"".equalsIgnoreCase(sort)){
			buf.append(tabSql);		
		}else{
			String dir = table.getDir();
			dir=(dir==null||"".equalsIgnoreCase(dir))?"ASC":dir.trim();
			sort = sort.trim();
			// The sort column is joined straight into the SQL, so only names made of letters,
			// digits, _, $, # and @ are accepted. The direction must be ASC or DESC in any case.
			if (!isColumnName(sort)) {
				throw new SQLException("invalid sort column: " + sort);
			}
			if ("ASC".equalsIgnoreCase(dir)) {
				dir = "ASC";
			} else if ("DESC".equalsIgnoreCase(dir)) {
				dir = "DESC";
			} else {
				throw new SQLException("invalid sort direction: " + dir);
			}
			// Example: sort "id" with dir "desc" gives "select * from(<sql>)_MAINTAB_ ORDER BY id
			// DESC".
			String tabSqlStor ="select * from("+tabSql+")_MAINTAB_ ORDER BY "+sort+" "+ dir ;
			buf.append(tabSqlStor);	
		}
	

    
	    // Logs tabSql without the added ORDER BY, not the text that actually runs.
	    logger.debug("SybaseDAOImpl.queryPage(Table table) -- sql : "+tabSql);
	    
	    PreparedStatement ps = getStatement(buf.toString());
	    ResultSet rs = null;
	     
	    try {
		      // Clears any rows from an earlier call before loading this page.
		      table.clearData();
		      setQueryParams(ps, table.getParams());
		      rs = ps.executeQuery();
		      // pagestart counts from 1. posBegin 21 calls absolute(20), which leaves the cursor
		      // on the row before the page; for posBegin 1 or less the cursor stays before the
		      // first row.
		      if(posBegin > 1)
		    	  rs.absolute(posBegin -1);
		      FieldSet fs = table.getFields();
		      // Field metadata is read from the result set only when the Table has no fields yet.
		      if(fs.size() == 0){
		    	  fs = this.getFieldSet(rs, table.getTablename());
		    	  table.setFields(fs);
		      }
		      rs2FieldSet(rs, table.getFields(), pagesize); 
		      // The page statement is closed here so that ps and rs can be reused for the count;
		      // the finally block then closes the count pair.
		      closeQueryStatement(ps, rs);
		      
		      
		      buf = new StringBuffer(100);   
		      buf.append("select count(*) from  ");		      
		   			 	//拼接SQL语句
		      int indexOrder =-1;
		      // Finds the start of the last ORDER BY phrase in an upper-cased copy. Example:
		      // "select * from t order by id" is cut to "select * from t ", giving "select
		      // count(*) from  (select * from t ) _tab_".
		      Matcher orderMatcher =Pattern.compile("\\bORDER\\s+BY\\b").matcher(tabSql.toUpperCase());
		      while(orderMatcher.find()){ indexOrder =orderMatcher.start(); }
		 	  int indexBy =indexOrder;
		 	  
		 	  // indexBy always equals indexOrder, so this only tests whether an ORDER BY was
		 	  // found.
		 	  if(indexOrder!=-1 && indexBy!=-1){//找到排列顺序代码块，则将将此代码块去掉
		 		 tabSql =tabSql.substring(0, indexOrder);
		 	  }
		      buf.append("(").append(tabSql).append(") _tab_");
		      
		      ps = getStatement(buf.toString());
		      setQueryParams(ps, table.getParams());
		      rs = ps.executeQuery();

			  if(rs.next()){
			  		int totalRecord = rs.getInt(1);
			  		table.setTotal(totalRecord);
			  }
	    } catch (SQLException e) {
	      // The message includes whatever SQL buf held when the error happened, either the page
	      // query or the count query.
	      throw new SQLException("doQuery error: " + buf + ", "
	          + e.getMessage());
	    } finally {
	      closeQueryStatement(ps, rs);
	    }

	    return table;
  }
	
	/**
	 * Empty names fail, and so does any character other than a letter, a digit, _, $, # or @.
	 * "name" passes, while "a.b" and "id desc" fail.
	 */
	private static boolean isColumnName(String name) {
		if (name.length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#' && c != '@')
				return false;
		}
		return true;
	}
	
	/**
	 * Reads column 1 of the first row as a blob and copies its bytes into memory, so the stream
	 * stays readable after the statement closes. The result is null when there is no row or the
	 * blob is null.
	 */
	public InputStream getBlobContent(String sql) throws SQLException, IOException{
		InputStream result = null;
		PreparedStatement ps = getStatement(sql);
		 ResultSet rs = null;
		 try{
			 rs =ps.executeQuery();
			 if(rs.next()){
				 Blob blob = rs.getBlob(1);
				 if(blob !=null)
					 result = new ByteArrayInputStream(blob.getBytes(1, (int) blob.length()));
			 }
		 }finally{
			 closeQueryStatement(ps, rs);
		 }
		 return result;
	}

	/**
	 * A null stream sets the column to NULL. Otherwise readContent turns the stream into bytes
	 * that are bound as parameter 1. The key value is bound as a string, and the method returns
	 * the number of rows updated.
	 */
	public int updateBlobContent(InputStream is, String table,
			String blobfield, String keyfield, String keyvalue)
			throws SQLException, IOException {
		PreparedStatement ps = null;
		StringBuffer buf = new StringBuffer(50);
		int cnt = 0;
		
		try{
		if(is == null){
			buf.append("update ").append(table).append(" set ").append(blobfield).append("=null where ")
				.append(keyfield).append("=?");
			ps = getStatement(buf.toString());
			ps.setString(1, keyvalue);
			cnt = ps.executeUpdate();
		}else{
			buf = new StringBuffer(50);
			buf.append("update ").append(table).append(" set ").append(blobfield).append("=? where ")
				.append(keyfield).append("=?");
			byte [] content = readContent(is);
			ps = getStatement(buf.toString());
			ps.setBytes(1, content);
			ps.setString(2, keyvalue);
			cnt = ps.executeUpdate();
		}
		}finally{
			if(ps != null)
				closeQueryStatement(ps, null);
		}
		return cnt;
	}

	/**
	 * The field name itself is returned as its display name.
	 */
	public String getFieldChName(String tablename, String fieldname) throws SQLException, IOException{
		return fieldname;
	}
	
}
