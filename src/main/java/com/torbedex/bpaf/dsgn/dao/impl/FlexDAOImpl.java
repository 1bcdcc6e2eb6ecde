/*
 * Abstract Hibernate-backed DAO base that runs plain JDBC on the connection of the current
 * Hibernate session. It turns result set metadata into a FieldSet describing columns, binds Field
 * values to PreparedStatement placeholders by JDBC type, and appends result rows back into each
 * Field's value list. Table operations take their SQL text and parameter FieldSet from the Table,
 * bind, execute, and close the statement and result set in a finally block. It relies on
 * getKeyField, getFieldChName and updateBlobContent for key names, column labels and large-text
 * writes.
 */
package com.torbedex.bpaf.dsgn.dao.impl;

import com.torbedex.bpaf.common.config.URMSConfig;
import com.torbedex.bpaf.common.exception.WebFormException;
import com.torbedex.bpaf.dsgn.dao.FlexDAO;
import com.torbedex.bpaf.dsgn.model.Field;
import com.torbedex.bpaf.dsgn.model.FieldSet;
import com.torbedex.bpaf.dsgn.model.Table;
import com.torbedex.components.pluging.web.action.PlugingAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Every statement comes from getSession().connection(), so all methods run in the session and
 * transaction HibernateDaoSupport provides; code here closes statements and result sets but never
 * the connection.
 */
@SuppressWarnings("unchecked")
public abstract class FlexDAOImpl extends HibernateDaoSupport implements FlexDAO {
	private Logger logger = Logger.getLogger(PlugingAction.class);

	/**
	 * 返回Statement对象
	 */
	protected Statement getStatement(){
			// Any of the caught exceptions is printed and null is returned, so callers such as
			// getFieldSet and executeDDL check for null and throw SQLException themselves.
			try {
				return this.getSession().connection().createStatement();
			} catch (DataAccessResourceFailureException e) {
				e.printStackTrace();
			} catch (HibernateException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return null;
	}
	/**
	 * 返回PreparedStatement对象（可滚动、只读）
	 */
	protected PreparedStatement getStatement(String sql) {
		 // Unlike the no-argument variant, failures are rethrown as
		 // DataAccessResourceFailureException carrying the SQL text, so callers never receive
		 // null.
		 Connection c = null;
		 PreparedStatement ps = null;
		 try{
			 c = getSession().connection();
			 ps = c.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);     
		 }catch(Exception e){
			throw new DataAccessResourceFailureException("创建PreparedStatement失败: " + sql, e);
		}
		return ps;     
	}	
	
	/**
     *  关闭Statement对象和ResultSet对象
     */
    protected void closeQueryStatement(Statement st, ResultSet rs){
        // Each close has its own try, so a failure closing the result set still lets the statement
        // close; either argument may be null, which is why update methods pass null for the result
        // set.
        try {
            if (rs != null)
                rs.close();
            rs = null;
        } catch (SQLException e) {         
            e.printStackTrace();
        }
        try {
            if (st != null) 
            	st.close();
            st = null;
        } catch (SQLException e) {
            e.printStackTrace();       
        }        
    }
	
	/**
	 * 返回数据连接的元数据对象
	 */
	protected DatabaseMetaData getDatabasemetadata(){
			// Returns null after printing the error if the session or connection cannot be
			// reached.
			try {
				return this.getSession().connection().getMetaData();
			} catch (DataAccessResourceFailureException e) {
				e.printStackTrace();
			} catch (HibernateException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return null;
	}
	/**
	 * 返回数据库连接
	 */
	protected Connection getConn(){
		// Same null-on-failure rule as getStatement(); SQLException is not caught because no JDBC
		// call is made here.
		try {
			return this.getSession().connection();
		} catch (DataAccessResourceFailureException e) {			
			e.printStackTrace();
		} catch (HibernateException e) {				
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * Wraps the single field in a one-field FieldSet, so its value binds to placeholder 1 from row
	 * 0.
	 */
	protected void setQueryParam(PreparedStatement ps, Field param) throws SQLException{
		FieldSet fs = new FieldSet();
		fs.addField(param);
		setQueryParams(ps, fs);
	}
	
	protected void setQueryParam(PreparedStatement ps, Field param, int rownum) throws SQLException{
		FieldSet fs = new FieldSet();
		fs.addField(param);
		setQueryParams(ps, fs, rownum);
	}
	
	/**
	 * 从字段对象中取值给PreparedStatement对象
	 * @param ps
	 * @param params
	 * @throws SQLException
	 */
	protected void setQueryParams(PreparedStatement ps, FieldSet params, int rownum) throws SQLException{
		// Field i is bound to placeholder i+1 using its value at rownum, so the FieldSet order
		// must match the placeholder order. A null value uses setNull with the field's JDBC type.
		// Otherwise the value must already have the Java class the type expects, e.g. Integer for
		// INTEGER, or the cast throws ClassCastException. NUMERIC accepts any Number as a double,
		// and date types take a java.util.Date's milliseconds. Example: [name VARCHAR "a", age
		// INTEGER 5] gives setString(1,"a") and setInt(2,5).
		if(params == null || params.size() == 0){
			return;
		}
		for(int i=0;i<params.size();i++){
			Field field = params.getField(i);
			Object o = field.getValue(rownum);
			int datatype = field.getDatatype();
			if(o == null){
				ps.setNull(i+1, datatype);
			}else{
				switch(datatype){
				case Types.CHAR:
				case Types.VARCHAR:
					ps.setString(i+1, (String)o);
					break;
				case Types.INTEGER:
					ps.setInt(i+1, (Integer)o);
					break;
				case Types.BIGINT:
					ps.setLong(i+1, (Long)o);
					break;
				case Types.FLOAT:
					ps.setDouble(i+1, (Double)o);
					break;
				case Types.NUMERIC:
				  	ps.setDouble(i+1, ((Number)o).doubleValue());
					break;
				case Types.DATE:
					long ms = ((Date)o).getTime();
					ps.setDate(i+1, new java.sql.Date(ms));
					break;	
				case Types.TIME:
					ms = ((Date)o).getTime();
					ps.setTime(i+1, new Time(ms));
					break;		
				case Types.TIMESTAMP:
					ms = ((Date)o).getTime();
					ps.setTimestamp(i+1, new Timestamp(ms));
					break;
				default:
					ps.setObject(i+1, o);
					break;
				}				
			}
		}		
	}
	
	/**
	 * Binds the first row, index 0.
	 */
	protected void setQueryParams(PreparedStatement ps, FieldSet params) throws SQLException{
		setQueryParams(ps, params, 0);
	}

	/**
	 * The always-false condition returns no rows, so only the column metadata is read. If the
	 * query fails the error is printed and the initial empty FieldSet is returned.
	 */
	public FieldSet getFieldSet(String tablename){
		Statement st = getStatement();
		ResultSet rs = null;
		FieldSet fieldset = new FieldSet();
		try {
			if(st == null){ throw new SQLException("无法创建Statement"); }
			rs = st.executeQuery("select * from " + tablename + " where 1=2");//获得表的定义
			fieldset = this.getFieldSet(rs, tablename);//字段枚举器
			String key = this.getKeyField(tablename);//主键
			fieldset.setKeyField(key);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			closeQueryStatement(st, rs);
		}		
		return fieldset;	
	}

	/**
	 * flag 0 treats str as a table name and flag 1 as a query; other flags run str unchanged. The
	 * query text, not a table name, is passed on for label lookup.
	 */
	public FieldSet getFieldSet(String str,int flag){
		Statement st = getStatement();
		ResultSet rs = null;
		FieldSet fieldset = new FieldSet();
		if(flag==0){//参数根据表名
			str="select * from " + str + " where 1=2";
		}		
		if(flag==1){//参数根据查询语句
			// A case-insensitive substring search, so a query already containing WHERE runs as
			// written and may return rows, of which only the metadata is used.
			boolean b = Pattern.compile("(where)", Pattern.CASE_INSENSITIVE).matcher(str).find();
			if(!b){
				//查询语句中无where条件时执行
				str+=" where 1=2";
			}
		}           
		try {
			if(st == null){ throw new SQLException("无法创建Statement"); }
			rs = st.executeQuery(str);//获得表的定义
			fieldset = this.getFieldSet(rs, str);//字段枚举器
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			closeQueryStatement(st, rs);
		}		
		return fieldset;		
	}
	
	/**
	 * Builds one Field per column in column order.
	 */
	public FieldSet getFieldSet(ResultSet rs,String tablename) throws SQLException{
		FieldSet fieldset = new FieldSet();
		ResultSetMetaData rm = rs.getMetaData();
		String fieldname;
		for(int i=1;i<=rm.getColumnCount();i++){	
			//读取数据库类型
			String fieldlable;
			fieldname = rm.getColumnName(i);
			// The configuration value is read for each column; for mysql and sybase the column
			// label (the alias) replaces the column name.
			String webformDataType = URMSConfig.getCfgdbValue("WEBFORM_DATA_TYPE");
			if ("mysql".equalsIgnoreCase(webformDataType)) {//mysql数据库
				fieldlable = rm.getColumnLabel(i);
				fieldname = fieldlable;
			}else if("sybase".equalsIgnoreCase(webformDataType)){//sybase数据库
				fieldlable = rm.getColumnLabel(i);
				fieldname = fieldlable;
			}
			Field field = new Field();
			field.setFieldname(fieldname);
			field.setDatatype(rm.getColumnType(i));
			//读取字段描述
			try {				
				String FieldChName = getFieldChName(tablename, fieldname);				
				field.setFieldlabel(FieldChName);
			} catch (IOException e) {				
				e.printStackTrace();
			}
			// String and numeric columns keep precision and scale; on sybase the length comes from
			// syscolumns instead. All other types get length 0.
			if(field.isString() || field.isNumber() || field.isFloat()){
				if("sybase".equalsIgnoreCase(webformDataType)){
					field.setLength(getFieldLen(tablename, fieldname));
				}else{
					field.setLength(rm.getPrecision(i));
				}
				
				field.setDotlength(rm.getScale(i));				
			}else{
				field.setLength(0);
				field.setDotlength(0);
			}			
			// true is stored only when the driver reports columnNoNulls (0); columnNullable (1)
			// and columnNullableUnknown (2) store false.
			field.setNullable((rm.isNullable(i)==0));
			fieldset.addField(field);
		}
		return fieldset;
	}	

	/**
	 * 从ResultSet中把数据读取到字段集对象中
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	protected FieldSet rs2FieldSet(ResultSet rs, FieldSet fieldset) throws SQLException{
		// Each row appends one value to every eligible field, so values accumulate across calls
		// unless the caller clears them first, as findRowById does. Fields with a non-zero
		// fieldtype or operate 1 receive no value. Any read error becomes a WebFormException
		// naming the column.
		while(rs.next()){
			for(int i=0;i<fieldset.size();i++){
				Field field = fieldset.getField(i);
				if(field.getFieldtype()!=0 || field.getOperate()==1){
					continue;
				}	
				
				/*------------------------------------------
				 * 从结果集中得到数据并设置到field对象里面
				 *-------------------------------------*/
				try{
				addFieldValue(rs, field);
				}catch (Exception e) {
					throw new WebFormException("列名【"+field.getFieldlabel()+"("+field.getFieldname()+")】无效!");
				}
			}			
		}
		return fieldset;
	}
	
	/**
	 * 从ResultSet中把数据读取到字段集对象中,只读取指定行数
	 * @param rs
	 * @return 
	 * @throws SQLException
	 */
	protected FieldSet rs2FieldSet(ResultSet rs, FieldSet fieldset, int rows) throws SQLException{
		// rs.next() runs before the count test, so with rows 2 two rows are read and, if a third
		// exists, the cursor is left on it unread; rows 0 reads nothing.
		int loop = 0;
		while(rs.next() && (loop++< rows)){//只取指定行数的值
			for(int i=0;i<fieldset.size();i++){
				Field field = fieldset.getField(i);
				if(field.getFieldtype()!=0 || field.getOperate()==1){
					continue;
				}
				/*------------------------------------------
				 * 从结果集中得到数据并设置到field对象里面
				 *-------------------------------------*/
				try{
				addFieldValue(rs, field);
				}catch (Exception e) {
					throw new WebFormException("列名【"+field.getFieldlabel()+"("+field.getFieldname()+")】无效!");
				}
			}			
		}
		return fieldset;
	}
	
	/**
	 * 由ResultSet的当前行的值根据字段类型添加到field中去
	 * @param rs
	 * @param field
	 * @return
	 * @throws SQLException
	 */	
	protected Field addFieldValue(ResultSet rs, Field field)
		throws SQLException {
		// Values are read by column name, so fieldname must match the result set column label.
		// Primitive getters turn SQL NULL into 0 or 0.0, not null. Types not listed, such as
		// SMALLINT, append nothing.
		switch(field.getDatatype()){
		case Types.CHAR:
		case Types.VARCHAR:
			field.addValue(rs.getString(field.getFieldname()));
			break;
		case Types.BIGINT:
			field.addValue(new Long(rs.getLong(field.getFieldname())));
			break;
		case Types.FLOAT:
			field.addValue(new Double(rs.getDouble(field.getFieldname())));
			break;
		case Types.NUMERIC:
			field.addValue(new Double(rs.getDouble(field.getFieldname())));
			break;
		case Types.DECIMAL:
			field.addValue(new Double(rs.getDouble(field.getFieldname())));
			break;
		case Types.INTEGER:
			field.addValue(new Integer(rs.getInt(field.getFieldname())));
			break;
		case Types.REAL:
			field.addValue(new Float(rs.getFloat(field.getFieldname())));
			break;
		case Types.DATE:
		  // On a read error DATE and TIME append nothing, while TIMESTAMP appends null below so
		  // the value count still grows by one.
		  try{field.addValue(rs.getDate(field.getFieldname()));
		  }catch (Exception e){
			  logger.error(field.getFieldname()+"取值错误!",e);
		  }
		  break;
		case Types.TIME:
			try{
			field.addValue(rs.getTime(field.getFieldname()));}catch (Exception e){
				logger.error(field.getFieldname()+"取值错误!",e);
			}
			break;
		// All binary types are read as Blob objects.
		case Types.BLOB://2004
		  field.addValue(rs.getBlob(field.getFieldname()));
			break;
		case Types.TIMESTAMP:
			try{
		  field.addValue(rs.getTimestamp(field.getFieldname()));
		  }catch (Exception e){
			  logger.error(field.getFieldname()+"取值错误!",e);
			  field.addValue((Timestamp)null);
		  }
			break;
		case Types.LONGVARBINARY://-4
			field.addValue(rs.getBlob(field.getFieldname()));
			break;					
		case Types.BINARY://-2
		  field.addValue(rs.getBlob(field.getFieldname()));
			break;				
		case Types.VARBINARY://-3
		  field.addValue(rs.getBlob(field.getFieldname()));
			break;				
		}
		return field;		
	}	
	
	/**
	 * Binds parameters from row 0 and returns the Table's key string after the insert.
	 */
	public String insertRow(Table table) throws SQLException {
		PreparedStatement ps = null;
		try{
		  ps = getStatement(table.getSQLInsert());
		  setQueryParams(ps,table.getParams());
		  ps.executeUpdate();
		}finally{
    	closeQueryStatement(ps,null);
		}
		return table.getKeyStr();
	}
	
	/*
	 * 根据数主键删除行
	 */
	public void deleteRowsById(Table table) throws SQLException  {
		// The statement is prepared once and rebound for each row index from 0 to rownum-1; with
		// zero rows nothing is executed but the statement is still closed.
		PreparedStatement ps = getStatement(table.getSQLDelete());
		try{
		  //执行N次,N为数据行数，不把N次迭代转化成IN操作
		  int rows = table.getParams().rownum();
		  for(int i=0;i<rows;i++){
			  setQueryParams(ps,table.getParams(),i);
			  ps.executeUpdate();
		  }	
		}finally{
    	  closeQueryStatement(ps,null);
		}    
	}
	/*
	 * 根据主键查询行
	 */
	public Table findRowById(Table table) throws SQLException {
		// Parameters come from row 0; clearData runs before reading so values from an earlier load
		// do not remain.
		String sql = table.getFindRowSQL();
		logger.debug("findRowById: "+sql);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			ps = getStatement(sql);
			setQueryParams(ps,table.getParams());
			rs = ps.executeQuery();
			table.clearData();
			rs2FieldSet(rs,table.getFields());
		}finally{
	      closeQueryStatement(ps,rs);
		}		
		return table;
	}
	
	public void updateRowById(Table table) throws SQLException  {
		String sql = table.getSQLUpdate();	
		logger.debug("updateRowById: "+sql);
		PreparedStatement ps = null;
		try{
		  ps = getStatement(sql);
		  setQueryParams(ps,table.getParams());
		  ps.executeUpdate();
		}finally{
		  closeQueryStatement(ps,null);
		}	
	}

	public void updateTable(Table table) throws SQLException{
		FieldSet fs = table.getFields();
		String sql = null;
		// Insert SQL is built per row, while update and delete SQL are shared and rebound with row
		// i. Rows with any other status run no SQL.
		for(int i=0;i<fs.rownum();i++){
		  sql = null;
		  // 行状态: 1 新增, 2 修改, 4 删除
		  if(fs.getStatus(i)==1){
		    sql = table.getSQLInsert(i);
		  }else if(fs.getStatus(i)==2){
		    sql = table.getSQLUpdate();
		  }else if(fs.getStatus(i)==4){
		    sql = table.getSQLDelete();
		  }
		  logger.debug("updateTable: "+sql);
		  if(sql!=null && sql.length()>1){
			  PreparedStatement ps = null;
			  try{
			    ps = getStatement(sql);
			    setQueryParams(ps,table.getParams(),i);
			    int ii=ps.executeUpdate();
			    logger.debug("update record number: "+ii);
			  }finally{
			    closeQueryStatement(ps,null);
			  }  
		  }
		  
		  // Runs for every row whatever its status. For bigtext and htmleditor fields, the row's
		  // byte array becomes a stream (null when absent) and is written by key. The key value
		  // must be a String, and an IOException is printed without stopping the loop.
		  for(int j=0;j<fs.size();j++){
			  Field field = fs.getField(j);
			  if("bigtext".equalsIgnoreCase(field.getCtrltype()) || "htmleditor".equalsIgnoreCase(field.getCtrltype())){
		
				  byte[] blob = (byte[])field.getValue(i);
				  
				  InputStream is = null;
				  if (blob != null) {
					  is = new ByteArrayInputStream(blob);
				  }
				  String keyfieidname = table.keyField().getFieldname();
				  String keyfieidvalue = (String) table.keyField().getValue(i);
				  String tablename = table.getTablename();
				  String fieidname = field.getFieldname();
				  try {	
					  updateBlobContent(is, tablename, fieidname, keyfieidname, keyfieidvalue);
				  } catch (IOException e) {		
					  e.printStackTrace();
				  }
			  }
		  }	
		}
	}	
	
	/**
	 * 返回TABLE对象
	 */
	public Table doQuery(Table table) throws SQLException {
		// Values are appended to the Table's existing lists because nothing is cleared first.
		String sql = table.getSQLQuery();
		logger.debug("doQuery<Table>: "+sql);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			ps = this.getStatement(sql);
			setQueryParams(ps,table.getParams());
			rs = ps.executeQuery();
			FieldSet fs = table.getFields();
			// A Table with no fields gets them from this query's metadata, so an unprepared Table
			// still returns columns.
			if(fs.size()==0){
				fs = this.getFieldSet(rs, table.getTablename());
				table.setFields(fs);
			}
			rs2FieldSet(rs, fs);
		}finally{
			closeQueryStatement(ps,rs);
		}
		return table;
	}

	/**
	 * Each row becomes its first colnum columns joined by commas. Row (1,"a") with colnum 2 gives
	 * "1,a"; a SQL NULL appears as "null" and colnum 0 gives "".
	 */
	public List<String> queryFieldsString(String sql, int colnum) throws SQLException {
		logger.debug("findFieldString... "+sql);
		PreparedStatement ps = null;
		List<String> list = new ArrayList<String>();
		ResultSet rs = null;
		try{
			
			ps = getStatement(sql);
			rs = ps.executeQuery();
			while(rs.next()){
				StringBuffer buf = new StringBuffer(50);
				for(int i=1;i<=colnum;i++){
					if(i>1){
						buf.append(",");
					}
					buf.append(rs.getString(i));
				}
				list.add(buf.toString());
			}
		}finally{
			closeQueryStatement(ps,rs);
		}
		return list;
	}	
	
	/*------------------------------
	 * 执行带一个参数的查询，返回首行首列的值，无结果返回空串
	 *------------------------------*/
	public String findFieldString(String sql, String param) throws SQLException {
		// A SQL NULL in the first column of the first row returns null rather than the empty
		// string.
		PreparedStatement ps = null;
		String result="";
		ResultSet rs = null;
		try{
			ps = getStatement(sql);
			ps.setString(1, param);
			rs = ps.executeQuery();
			if(rs.next()){
				result = rs.getString(1);
			}
		}finally{
			closeQueryStatement(ps,rs);
		}		
		return result;
	}

	/*
	 * 执行创建表和索引操作
	 */
	public void executeDDL(String ddl) throws SQLException {
		// indexOf must be greater than 0, so text that starts with the separator runs as a single
		// statement. Empty pieces are skipped, e.g. "create table t(a int)#;#create index i on
		// t(a)" gives two batch entries.
		Statement ps = this.getStatement();
		try{
			if(ps == null){ throw new SQLException("无法创建Statement"); }
			// 以 #;# 分隔的多条语句按批处理执行
			if(ddl.indexOf("#;#")>0){
				String[] ss = ddl.split("#;#");
				for(int i=0;i<ss.length;i++){
					if(ss[i].length()!=0){
						ps.addBatch(ss[i]);
					}					
				}
				ps.executeBatch();
			}else{
				ps.execute(ddl);
			}			
		}finally{
			closeQueryStatement(ps,null);
		}
	} 
	
	/*
	 * 执行查询操作 
	 */
	public ResultSet executeQueryDDL(String ddl) throws SQLException {
		// The statement is not closed here; the caller owns the returned ResultSet and its
		// statement. A null statement throws NullPointerException.
		Statement ps = null;
		ps = this.getStatement();
		return ps.executeQuery(ddl);
	} 
	
	/**
	 * 读取输入流的全部内容
	 */
	public byte[] readContent(InputStream is) throws IOException  {	
		// Reads into 2048-byte blocks, filling each until full or read returns 0 or less, and
		// continues while a block comes back full. bufCount ends as the number of full blocks.
		// Example: 5000 bytes gives blocks of 2048, 2048 and 904, bufCount 2, total
		// 2*2048+904=5000; exactly 4096 bytes leaves an empty third block and total 4096. An empty
		// stream returns a zero-length array. The stream is not closed.
		byte[] content = new byte[0];	
		Vector buffers = new Vector();
		int bufCount = -1;
		byte[] buf2k, lastBuf;
		int bytesRead;
		do{
			buf2k = new byte[2048];
			bytesRead = 0;
			int n;
			while(bytesRead < 2048 && (n = is.read(buf2k, bytesRead, 2048 - bytesRead)) > 0){
				bytesRead += n;
			}
			buffers.addElement(buf2k);
			bufCount++;
		} while(2048 == bytesRead);
		lastBuf = buf2k;
		int totalBufferSize = 0;
		if(bytesRead>0){
			totalBufferSize = bufCount * 2048 + bytesRead;
		} else{
			totalBufferSize = bufCount * 2048;
		}
		if(totalBufferSize>0){
			content = new byte[totalBufferSize];
			for(int i=0; i<bufCount; i++) {
				buf2k = (byte[])buffers.elementAt(i);
				System.arraycopy(buf2k, 0, content, i*2048, 2048);
			}
			if(bytesRead>0){
				System.arraycopy(lastBuf, 0, content, bufCount* 2048, 
				bytesRead);
			}
			return content;
		}else{
			return content;
		} 
	}
	/**
	 * sybase 下读取字段长度
	 */
	public int getFieldLen(String tablename, String fieldname) {
		// Looks up the length column of syscolumns by object_id(table) and column name. A null
		// table name, no matching row or an SQLException all return 0.
		if (tablename == null) {
			return 0;
		}
		final String sql = "select length from syscolumns " +
				"where id = object_id(?) and name = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			ps = getStatement(sql);
			ps.setString(1, tablename.trim());
			ps.setString(2, fieldname.trim());
			rs = ps.executeQuery();
			if(rs.next()){
			  return rs.getInt("length");
			}
		}catch (SQLException e) {
			e.printStackTrace();
		} finally{
			closeQueryStatement(ps,rs);
		}	
		return 0;
	}
}
