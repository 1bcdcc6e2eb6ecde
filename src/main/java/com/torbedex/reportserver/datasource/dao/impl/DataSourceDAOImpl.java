/*
 * Stores DataSource records through the Hibernate base DAO, with lookup, create, update, delete
 * and a paged listing. It also connects to the database a record describes, either to test that
 * record or to read its tables and columns as FieldVo name/comment pairs. The live-database
 * methods branch on the connect type "Oracle", "Sql_Server", "MYSQL" or "Sybase" and get a JDBC
 * connection from DBSource. They then run a catalog query for that database, and most of them bind
 * names through prepare with markers built by placeholders. Each call opens its own connection and
 * closes it in finally, so no connection is shared between calls.
 */
package com.torbedex.reportserver.datasource.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.reportserver.datasource.DBSource;
import com.torbedex.reportserver.datasource.dao.IDataSourceDAO;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

// 数据源操作类实现
public class DataSourceDAOImpl extends BaseDAOHibernate implements IDataSourceDAO{
	
	/**
	 * Tells the base DAO which mapped entity its generic find, create, update, delete and count
	 * methods act on.
	 */
	@Override
	protected Class getModelClass() {
		return DataSource.class;
	}
	
	/**
	 * findDataSourceById：根据ID查找对象 <br>
	 * */
	public DataSource findDataSourceById(String id) {
		return (DataSource) super.doFindObjectById(id);
	}
	
	/**
	 * createDataSource：创建对象 <br>
	 * */
	public String createDataSource(DataSource datasource) {
		super.doCreateObject(datasource);
		// The resource id is read only after doCreateObject has returned.
		return datasource.getResourceId();
	}
	
	/**
	 * modDataSource：修改数据源<br>
	 * */
	public void modDataSource(DataSource datasource) {
		super.doUpdateObject(datasource);
	}
	
	/**
	 * delDataSource：根据ID删除对象 <br>
	 * */
	public void delDataSource(String[] resourceids) {
		// A null or empty array does nothing. Ids with no stored record are skipped without error,
		// so a mix of valid and stale ids deletes only the valid ones.
		if(resourceids == null || resourceids.length <= 0){
			return;
		}
		for (int i = 0; i < resourceids.length; i++) {
			String id = resourceids[i];
			DataSource dataSource = this.findDataSourceById(id);
			if(dataSource != null){
				super.doDeleteObject(dataSource);
			}
		}
	}
	
	/**
	 * delDataSource：删除对象 <br>
	 * */
	public void delDataSource(DataSource datasource) {
		super.doDeleteObject(datasource);
	}
	
	/**
	 * listAllDataSources：列表查询，分页查询<br>
	 * */
	public Pagelet listAllDataSources(int pageIndex,int pageSize) {
		Pagelet pagelet = new Pagelet();
		String hql = "from DataSource a ";
		// The count runs on the HQL before "order by" is appended. The page query then uses the
		// sorted form, with the newest lastmodifyDate first.
		int count = super.countRows(hql);
		hql += "order by lastmodifyDate desc";
		List pageList = super.doFind(hql, pageIndex, pageSize);
		pagelet.setPageList(pageList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listAllDataSources");
		return pagelet;
	}
	
	/**
	 * MethodName : testDataSource <br>
	 * Description : 测试数据源是否可用

	 * @param dataSource
	 * @return
	 * boolean
	 *
	 */
	public boolean testDataSource(DataSource dataSource){
		Connection conn=null;
		boolean boo=false;
		try {
			// An unrecognised connect type leaves conn null, and the result is false with no
			// error. Any exception from loading the driver or connecting is printed and also gives
			// false.
			if(dataSource.getConnectType().equals("Oracle")){
				conn=DBSource.getOracleConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
			}else if(dataSource.getConnectType().equals("Sql_Server")){
				conn=DBSource.getMsServerConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
			}else if(dataSource.getConnectType().equals("MYSQL")){
				conn=DBSource.getMySqlConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
			}else if(dataSource.getConnectType().equals("Sybase")){
				conn=DBSource.getSybaseConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
			}
			if(conn!=null){ // 如果连接成功，则返回true
				boo=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{ // 如果连接成功，关闭连接
			// The connection is opened only to prove that it can be, so it is closed at once.
			if(conn!=null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return boo;
	}
	
	/**
	 * MethodName : getAllUserTable <br>
	 * Description : 根据数据源获取数据源下面的所有的表格

	 * @param dataSource
	 * @return
	 * List<FieldVo>
	 *
	 */
	public List<FieldVo> getAllUserTable(DataSource dataSource){// 根据数据源获取数据源下面的所有的表格
		List<FieldVo> returnList=new ArrayList<FieldVo>() ;
		
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		String sql = "";
		try {
			// An unrecognised connect type leaves conn null and sql empty. conn.createStatement
			// then throws, the catch prints the error, and the caller gets an empty list.
			if(dataSource.getConnectType().equals("Oracle")){// oracle 数据库连接
				conn = DBSource.getOracleConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
				// Lists the connecting user's tables with their comments. Names beginning with
				// BIN$ are left out.
				sql = " select table_name,comments   from user_tab_comments where table_name not like 'BIN$%' order by table_name ";
			}else if(dataSource.getConnectType().equals("Sql_Server")){// sqlserver连接
				conn = DBSource.getMsServerConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
				// Joins user tables (type 'U') to their columns, which is why distinct is needed.
				// It left-joins the table-level MS_Description property (minor_id 0) as the
				// comment, which is an empty string when the property is missing.
				sql = " select * from  (select distinct  obj.name as table_name  ,cast(isnull(tableRemark.[value],'')as   varchar) as comments  "+
					  "from sysobjects obj   inner join syscolumns c   on c.id=obj.id and obj.type='U'  inner join systypes t  on c.xusertype=t.xusertype  "+
					  "left outer join syscomments m  on c.cdefault=m.id   left outer join sys.extended_properties tableRemark  on tableRemark.class=1 "+
					  "and obj.id=tableRemark.major_id  and tableRemark.minor_id=0 and tableRemark.name='MS_Description')_objtab  where 1=1 order by table_name";
			}else if(dataSource.getConnectType().equals("MYSQL")){// mysql 数据库连接
				conn = DBSource.getMySqlConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
				// Has no schema filter and no ordering, so every table in
				// information_schema.TABLES visible to the user is returned in database order.
				sql = " select table_name,table_comment as comments from information_schema.TABLES   ";
			}else if(dataSource.getConnectType().equals("Sybase")){// Sybase 数据库连接
				conn = DBSource.getSybaseConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
				// Sybase rows carry the same fixed text as their comment.
				sql = " select name as table_name,'SYBASE暂不支持中文表名' as comments from sysobjects where type='U' and name<>'dtproperties'order by table_name";
			}
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				FieldVo vo=new FieldVo();
				vo.setFieldName(StringHelper.convertStringNull(rs.getString("table_name")).trim());
				vo.setFieldChName(StringHelper.convertStringNull(rs.getString("comments")).trim());
				returnList.add(vo);
			}
		} catch (Exception e) {
			// A failure is only printed. The caller gets the rows read before it, which may be
			// none.
			e.printStackTrace();
		}finally{
			if(conn!=null){
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return returnList;
	}
	
	/**
	 * MethodName : getFieldNames <br>
	 * Description : 根据表名tableName获取表格下面的字段

	 * @param dataSource
	 * @param tableName
	 * @return
	 * @throws Exception
	 * List<FieldVo>
	 *
	 */
	public List<FieldVo>  getFieldNames(DataSource dataSource,String tableName) throws Exception{
		List<FieldVo> columnList = new ArrayList<FieldVo>();
		Connection conn = null;
		Session session = null;
		Statement st = null;
		ResultSet rs = null;
		String sql="";
		try {
			// Unlike getAllUserTable, this method rethrows failures to the caller.
			conn = getConnection(dataSource);
			List<String> params = new ArrayList<String>();
			if(dataSource.getConnectType().equals("Oracle")){ // 如果是oracle类型
				// The table name is bound unchanged, so it must match the case stored in
				// user_col_comments.
				sql = "select column_name ,comments  from user_col_comments  where table_name=?";
				params.add(tableName);
			}else if(dataSource.getConnectType().equals("Sql_Server")){//如果是sqlserver类型，只获取表的字段，注释
				// Also computes key, identity, type, length and default columns, but the loop
				// below reads only column_name and comments. The filter c.status <> '1' is applied
				// to the type join.
				sql = new StringBuilder("SELECT CASE WHEN EXISTS (SELECT 1 FROM  sysobjects WHERE ")
			     .append("xtype = 'PK' AND parent_obj = a.id AND name IN  (SELECT name FROM  sysindexes  WHERE indid IN   ")
			     .append("(SELECT indid FROM sysindexkeys WHERE id = a.id AND colid = a.colid)))  THEN '1' ELSE '0' END AS 'key', ")
			     .append("CASE WHEN COLUMNPROPERTY(a.id, a.name,  'IsIdentity') = 1  THEN '1' ELSE '0' END AS 'identity',   a.name AS column_name, c.name AS TypeName, ")
			     .append("a.length AS 'byte',  COLUMNPROPERTY(a.id, a.name, 'PRECISION') AS 'length',   a.xscale, a.isnullable, ISNULL(e.text, '') AS 'default',  ")
			     .append("cast(isnull(p.[value],'')as   varchar) AS 'comments' FROM sys.syscolumns AS a INNER JOIN ")
			     .append(" sys.sysobjects AS b ON a.id = b.id INNER JOIN sys.systypes AS c ON a.xtype = c.xtype LEFT OUTER JOIN ")
			     .append(" sys.syscomments AS e ON a.cdefault = e.id LEFT OUTER JOIN sys.extended_properties AS p  ")
			     .append("ON a.id = p.major_id AND a.colid = p.minor_id   WHERE (b.name = ?) AND (c.status <> '1')").toString();
				params.add(tableName);
			}else if(dataSource.getConnectType().equals("MYSQL")){// 如果是MYSQL
				sql = "select distinct column_name ,column_comment as comments FROM  information_schema.COLUMNS WHERE TABLE_NAME= ?";
				// MySQL and Sybase bind the lower-cased name, so "ORDERS" is looked up as
				// "orders".
				params.add(tableName.toLowerCase());
			}else if(dataSource.getConnectType().equals("Sybase")){// 如果是Sybase
				sql = "select a.name as column_name,'SYBASE暂不支持中文表名' as comments FROM syscolumns as a inner join sysobjects d on a.id=d.id and d.type='U' and d.name<>'dtproperties' where d.name = ? ";
				params.add(tableName.toLowerCase());
			}
			// An unrecognised connect type leaves conn null, so prepare throws and the exception
			// reaches the caller.
			PreparedStatement ps = prepare(conn, sql, params);
			// st holds the prepared statement so that the finally block can close it.
			st = ps;
			rs = ps.executeQuery();
			while (rs.next()) {
				FieldVo vo=new FieldVo();
				vo.setFieldName(StringHelper.convertStringNull(rs.getString("column_name")).trim());
				vo.setFieldChName(StringHelper.convertStringNull(rs.getString("comments")).trim());
				columnList.add(vo);
				}
		} catch (Exception ex) {
			throw ex;
		}finally{
			try {
				if (st != null) {
					st.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return columnList;
	}
	
	/**
	 * MethodName : getConnection <br>
	 * Description : 根据数据源生成连接 

	 * @param dataSource
	 * @return
	 * @throws Exception
	 * Connection
	 *
	 */
	private Connection  getConnection(DataSource dataSource) throws Exception{
		Connection conn = null;
		if(dataSource.getConnectType().equals("Oracle")){// oracle 数据库连接
			conn = DBSource.getOracleConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
		}else if(dataSource.getConnectType().equals("Sql_Server")){// sqlserver连接
			conn = DBSource.getMsServerConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
		}else if(dataSource.getConnectType().equals("MYSQL")){// mysql 数据库连接
			conn = DBSource.getMySqlConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
		}else if(dataSource.getConnectType().equals("Sybase")){// Sybase 数据库连接
			conn = DBSource.getSybaseConnect(dataSource.getConnectString(),dataSource.getUserName(),dataSource.getPassword());
		}
		return conn;
	}
	
	/**
	 * MethodName : getSelectTableList <br>
	 * Description : 根据表集合获获取表列表

	 * @param ds
	 * @return
	 * @throws Exception
	 * List<FieldVo>
	 *
	 */
	public List<FieldVo>  getSelectTableList(String dataTables,DataSource ds) throws Exception{
		List<FieldVo> returnList=new ArrayList<FieldVo>() ;
		// The limit -1 keeps trailing empty entries, so "A,B," gives three names, the last one "",
		// and three markers.
		String[] tableNames=dataTables.split(",", -1);
		// One marker per name, so three names give "?,?,?".
		String tableParams=placeholders(tableNames.length);
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection(ds);
			if(ds.getConnectType().equals("Oracle")){// oracle 数据库连接
				// Same catalog query as getAllUserTable, narrowed to the requested names.
				sql = " select table_name,comments from user_tab_comments where table_name not like 'BIN$%' and  table_name in ("+tableParams+") order by table_name";
			}else if(ds.getConnectType().equals("Sql_Server")){// sqlserver连接
				sql = " select * from (select distinct obj.name as table_name ,cast(isnull(tableRemark.[value],'')as   varchar)  as comments    "+
					  " from sysobjects obj    inner join syscolumns c    on c.id=obj.id and obj.type='U'   inner join systypes t   on c.xusertype=t.xusertype  "+
					  " left outer join syscomments m   on c.cdefault=m.id    left outer join sys.extended_properties tableRemark   on tableRemark.class=1 "+
					  "and obj.id=tableRemark.major_id    and tableRemark.minor_id=0 and tableRemark.name='MS_Description')_objtab  where 1=1 and table_name in ("+tableParams+") order by table_name";
			}else if(ds.getConnectType().equals("MYSQL")){// mysql 数据库连接
				// distinct collapses a table name that appears in several schemas into one row.
				sql = " select distinct table_name,table_comment as comments from information_schema.TABLES where  table_name in ("+tableParams+") order by table_name";
			}else if(ds.getConnectType().equals("Sybase")){// Sybase 数据库连接
				// The Sybase query has no order by, unlike the other three.
				sql = "select name as table_name,'SYBASE暂不支持中文表名' as comments from sysobjects where type='U' and name<>'dtproperties' and name in ("+tableParams+") ";
			}
			List<String> params = new ArrayList<String>();
			// Names are bound in split order, which matches the order of the markers in the IN
			// list.
			for (String name : tableNames) {
				params.add(name);
			}
			PreparedStatement ps = prepare(conn, sql, params);
			st = ps;
			rs = ps.executeQuery();
			while (rs.next()) {
				FieldVo vo=new FieldVo();
				// The table name is stored as returned, without null conversion or trimming,
				// unlike the comment.
				vo.setFieldName(rs.getString("table_name"));
				vo.setFieldChName(StringHelper.convertStringNull(rs.getString("comments")).trim());
				returnList.add(vo);
			}
		} catch (Exception e) {
			throw e;
		}finally{
			try {
				if (st != null) {
					st.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnList;
	}
	
	/**
	 * MethodName : getFieldName <br>
	 * Description : 获取数据库表字段名集合

	 * @param ds
	 * @param tableName
	 * @return
	 * @throws Exception
	 * List<String>
	 *
	 */
	public List<String>  getFieldName(DataSource ds,String tableName) throws Exception{
		List<String> columnList = new ArrayList<String>();
		Connection conn = null;
		Session session = null;
		Statement st = null;
		ResultSet rs = null;
		String sql="";
		try {
			conn = getConnection(ds);
			if(conn == null){
            if(ds.getConnectType().equals("Oracle")){// oracle 数据库连接
    			conn = DBSource.getOracleConnect(ds.getConnectString(),ds.getUserName(),ds.getPassword());
			}else if(ds.getConnectType().equals("Sql_Server")){// sqlserver连接
				conn = DBSource.getMsServerConnect(ds.getConnectString(),ds.getUserName(),ds.getPassword());
			}else if(ds.getConnectType().equals("MYSQL")){// mysql 数据库连接
				conn = DBSource.getMySqlConnect(ds.getConnectString(),ds.getUserName(),ds.getPassword());
			}
			if(ds.getConnectType().equals("Sybase")){// Sybase 数据库连接
				conn = DBSource.getSybaseConnect(ds.getConnectString(),ds.getUserName(),ds.getPassword());
			}
			}
			// Opens a Hibernate session over the JDBC connection and takes the connection back
			// from it, so the query runs on the connection the session wraps. Both the session and
			// the connection are closed in finally.
			session = getSessionFactory().openSession(conn);
			conn = session.connection();
			st = conn.createStatement();
			// Quotes the name with the driver's identifier quote string. Only the result metadata
			// is used, and no rows are read.
			rs = st.executeQuery("select * from "+quoteIdentifier(conn, tableName));
			ResultSetMetaData rsmd = rs.getMetaData();
            int numberOfColumns =rsmd.getColumnCount();
            // ResultSetMetaData indexes start at 1, so the loop runs from 1 to the column count
            // inclusive.
            for(int i = 1; i <= numberOfColumns; i++) {
            	String columnName = rsmd.getColumnName(i);
            	columnList.add(columnName);
            }
		} catch (Exception ex) {
			throw ex;
		}finally{
			try {
				if (st != null) {
					st.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (session != null) {
					session.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return columnList;
	}
	
/**
 * MethodName : getSelectFieldList <br>
 * Description : 根据表，字段集合，数据源获取字段列表

 * @param dataTables
 * @param fields
 * @param ds
 * @return
 * @throws Exception
 * List<FieldVo>
 *
 */
public List<FieldVo> getSelectFieldList(String dataTables,String fields,DataSource ds) throws Exception{
	 // Each field is expected as "table.column", and only the part after the first dot is kept, so
	 // "ORDERS.AMOUNT" gives "AMOUNT". An entry with no dot throws ArrayIndexOutOfBoundsException
	 // before any connection is opened. Fields are split without -1, so trailing empty entries are
	 // dropped, unlike the table names.
	 String[] fieldNames=fields.split(",");
	 String[] tableNames=dataTables.split(",", -1);
	 List<String> columnNames=new ArrayList<String>();
	 for (String fieldName:fieldNames) {
		columnNames.add(fieldName.split("\\.")[1]);
	 }
	 String tableParams=placeholders(tableNames.length);
	 String columnParams=placeholders(columnNames.size());
	 // All table names are bound first and then all column names. This matches every query below,
	 // where the table IN list comes before the column IN list.
	 List<String> params = new ArrayList<String>();
	 for (String name : tableNames) {
		params.add(name);
	 }
	 params.addAll(columnNames);
	 List<FieldVo> columnList = new ArrayList<FieldVo>();
	Connection conn = null;
	Statement st = null;
	ResultSet rs = null;
	String sql="";
	try {
		conn = getConnection(ds);
		if(ds.getConnectType().equals("Oracle")){// oracle 数据库连接
			// For example, tables "A,B" and fields "A.X" give "table_name in (?,?) and column_name
			// in (?)" with the parameters A, B, X.
			sql = new StringBuilder("select table_name, column_name ,comments  from user_col_comments  where table_name in (").append(tableParams).append(") and column_name in (").append(columnParams).append(")").toString(); 
		}else if(ds.getConnectType().equals("Sql_Server")){// sqlserver连接
			sql = new StringBuilder("SELECT CASE WHEN EXISTS (SELECT 1 FROM  sysobjects WHERE ")
			     .append("xtype = 'PK' AND parent_obj = a.id AND name IN  (SELECT name FROM  sysindexes  WHERE indid IN   ")
			     .append("(SELECT indid FROM sysindexkeys WHERE id = a.id AND colid = a.colid)))  THEN '1' ELSE '0' END AS 'key', ")
			     .append("CASE WHEN COLUMNPROPERTY(a.id, a.name,  'IsIdentity') = 1  THEN '1' ELSE '0' END AS 'identity',   a.name AS column_name, c.name AS TypeName, ")
			     .append("a.length AS 'byte', b.name as 'table_name', COLUMNPROPERTY(a.id, a.name, 'PRECISION') AS 'length',   a.xscale, a.isnullable, ISNULL(e.text, '') AS 'default',  ")
			     .append("cast(isnull(p.[value],'')as   varchar) AS 'comments' FROM sys.syscolumns AS a INNER JOIN ")
			     .append(" sys.sysobjects AS b ON a.id = b.id INNER JOIN sys.systypes AS c ON a.xtype = c.xtype LEFT OUTER JOIN ")
			     .append(" sys.syscomments AS e ON a.cdefault = e.id LEFT OUTER JOIN sys.extended_properties AS p  ")
			     .append("ON a.id = p.major_id AND a.colid = p.minor_id   WHERE (b.name in (").append(tableParams).append(")) AND (c.status <> '1')  AND (a.name in (").append(columnParams).append("))").toString(); 
		}else if(ds.getConnectType().equals("MYSQL")){// mysql 数据库连接
			sql = new StringBuilder("select distinct column_name ,column_comment as comments FROM  information_schema.COLUMNS WHERE TABLE_NAME in (").append(tableParams).append(") and column_name in (").append(columnParams).append(")").toString();
		}else if(ds.getConnectType().equals("Sybase")){// Sybase 数据库连接
			sql = new StringBuilder("select d.name as table_name ,a.name as column_name,'SYBASE暂不支持中文表名' as comments FROM syscolumns as a inner join sysobjects d on a.id=d.id and d.type='U' and d.name<>'dtproperties' where d.name in (").append(tableParams).append(") and a.name in (").append(columnParams).append(") ").toString();
		}
		PreparedStatement ps = prepare(conn, sql, params);
		st = ps;
		System.out.println("sql ->"+sql);
		rs = ps.executeQuery();
		while (rs.next()) {
			String table_name=StringHelper.convertStringNull(rs.getString("table_name"));
			String column_name=StringHelper.convertStringNull(rs.getString("column_name"));
			String comments=StringHelper.convertStringNull(rs.getString("comments"));
			FieldVo vo=new FieldVo();
			// The name is rebuilt in the same "table.column" form as the input fields, so "ORDERS"
			// and "AMOUNT" give "ORDERS.AMOUNT".
			vo.setFieldName(table_name+"."+column_name);
			vo.setFieldChName(comments);
			columnList.add(vo);
			}
	} catch (Exception ex) {
		throw ex;
	}finally{
		try {
			if (st != null) {
				st.close();
			}
			if (rs != null) {
				rs.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	return columnList;
}

/**
 * MethodName : getFieldName <br>
 * Description : 根据字段名集合获取字段的名称

 * @param fieldNames
 * @return
 * String
 *
 */
private String getFieldName(String[] fieldNames){
	// Joins the column parts with "','" and strips the last three characters. For example,
	// {"T.A","T.B"} gives "A','B", and an empty array gives "".
	StringBuffer str=new StringBuffer("");
	for (String fieldName:fieldNames) {
		String[] fields=fieldName.split("\\.");
		str.append(fields[1]).append("','");
	}
	if(str.toString().length()>0){
		return str.toString().substring(0,str.toString().length()-3);
	}
	return str.toString();
}

/**
 * Builds a comma-separated list of ? markers, so 3 gives "?,?,?" and 0 gives an empty string.
 */
private static String placeholders(int count){
	StringBuilder sb=new StringBuilder();
	for (int i = 0; i < count; i++) {
		if (i > 0) {
			sb.append(",");
		}
		sb.append("?");
	}
	return sb.toString();
}

/**
 * Binds each value as a string at its 1-based list position, in list order. The caller owns the
 * returned statement and must close it.
 */
private static PreparedStatement prepare(Connection conn, String sql, List<String> params) throws SQLException{
	PreparedStatement ps=conn.prepareStatement(sql);
	for (int i = 0; i < params.size(); i++) {
		ps.setString(i + 1, params.get(i));
	}
	return ps;
}

/**
 * JDBC reports a space when the database does not support identifier quoting, which is why the
 * trimmed check returns the name unquoted.
 */
private static String quoteIdentifier(Connection conn, String name) throws SQLException{
	String quote=conn.getMetaData().getIdentifierQuoteString();
	if (quote == null || quote.trim().length() == 0) {
		return name;
	}
	// Any quote character inside the name is doubled. With the quote " the name my"tab becomes
	// "my""tab".
	return quote + name.replace(quote, quote + quote) + quote;
}
}
