/*
 * Persists report parameters through the Hibernate base DAO and runs ad hoc SQL against configured
 * data sources. Create, update and lookup go through the base class, while deletion issues JDBC
 * statements on the session connection, removing detail rows keyed by parameterCode before the
 * parameter row. Both getSqlResult methods open a fresh driver connection chosen by the connect
 * type, wrap it in a Hibernate session and run the caller's SQL. They return either column names
 * with a flat value list, or a map built from two named columns.
 */
package com.torbedex.reportserver.reportmanage.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.reportserver.datasource.DBSource;
import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.reportmanage.dao.IReportParameterDAO;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.web.dto.SqlList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**  
* <p>Description: DAO实现类 - 报表参数</p>
* @see BaseDAOHibernate,ReportParameter
*/
public class ReportParameterDAOImpl extends BaseDAOHibernate implements IReportParameterDAO {

	@Override
	protected Class getModelClass() {
		return ReportParameter.class;
	}

	/** 
	 * 通过Id查询报表参数
	 * @param resourceId 表主键
	 * @return <code>ReportParameter</code> 返回查询的内容的对象
	 * @throws Exception
	 */	
	public ReportParameter findParameterById(String resourceId) throws Exception {

		return (ReportParameter) super.doFindObjectById(resourceId);	
	}

	/**
	 * 参数新增
	 * @param reportParameter 报表参数
	 * @throws Exception
	 */
	public ReportParameter createReportParameter(ReportParameter reportParameter) throws Exception {
		// Returns the same instance that was passed in, after the base class has saved it.
		super.doCreateObject(reportParameter);

		return reportParameter;
	}

	/**
	 * 参数修改
	 * @param reportParameter 报表参数
	 * @return ReportParameter 报表参数
	 * @throws Exception
	 */

	public ReportParameter molReportParameter(ReportParameter reportParameter) throws Exception{

		super.doUpdateObject(reportParameter);
		return reportParameter;
	}


	/**
	 * 删除 参数
	 * @param resourceid 参数ID
	 * @throws Exception
	 */
	public void delReportParameter(String resourceid) throws Exception {
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		// A null or empty id throws here, before the try block, so no statement is prepared.
		if(resourceid==null||resourceid.length()==0){
			throw new Exception("resourceid为空!");
		}
		try {
			// Detail rows that reference the parameter are deleted before the parameter row
			// itself.
			stmt = con.prepareStatement("delete UMReportParameterDetail " +
					" where parameterCode=?");
			stmt.setString(1, resourceid);
			stmt.executeUpdate();
			stmt.close();
			stmt = con.prepareStatement("delete UMReportParameter " +
					"where resourceid =?");
			stmt.setString(1, resourceid);
			stmt.executeUpdate();
			
		} catch(Exception e) {
			throw e;
		} finally{
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				throw e;
			}
		}
	}

	/**
	 * Removes only the detail rows of one parameter and keeps the parameter row; with no catch
	 * block, SQL errors propagate once the finally block has closed the statement and connection.
	 */
	public void delReportParameterDetailById(String resourceid) throws Exception {
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if(resourceid==null||resourceid.length()==0){
			throw new Exception("resourceid为空!");
		}
		try {
			String delSql = "delete UMReportParameterDetail " +
			" where parameterCode=?";

			stmt = con.prepareStatement(delSql);
			stmt.setString(1, resourceid);
			stmt.executeUpdate();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				throw e;
			}
		}
	}
	/**
	 * 根据SQL语句查找数据
	 * @param sql
	 * @return SqlList 列名及数据
	 * @throws Exception
	 */
	public SqlList getSqlResult(String sql,DataSource dataSource) throws Exception
	{
		// Values are collected row by row into one flat list; the column count set below is what
		// splits it back into rows.
		SqlList sqlList = new SqlList();
		List<String> columnList = new ArrayList<String>();
		List<String> resultList = new ArrayList<String>();
		Connection conn = null;
		Session session = null;
		java.sql.Statement st = null;
		ResultSet rs = null;
		try{
			// Connect types Oracle and Sql_Server pick their own drivers; any other value falls
			// back to MySQL.
			if(dataSource.getConnectType().equals("Oracle")){
				conn = DBSource.getOracleConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			else if(dataSource.getConnectType().equals("Sql_Server")){
				conn = DBSource.getMsServerConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			else{
				conn = DBSource.getMySqlConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			// The driver connection is wrapped in a Hibernate session and then read back from it,
			// so both are closed in the finally block.
			session = super.getSessionFactory().openSession(conn);
			conn = session.connection();
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();
			for (int i = 1; i <= numberOfColumns; i++ ) {
				String columnName = rsmd.getColumnName(i);
				columnList.add(columnName);
			}
			while(rs.next()){
				for (String column : columnList){
					// Values are read by column name, so when two columns share a name, the first
					// one's value is used for both; for example, 2 columns and 3 rows give a
					// 6-entry list in which row r, column c sits at index r*2+c.
					String value = rs.getString(column);
					resultList.add(value);
				}
			}
		}
		catch (Exception ex) {
			throw ex;
		}
		finally
		{
			try
			{
				// Close failures are only printed, so a query result is still returned if cleanup
				// fails.
				if(st!=null) st.close();
				if(rs!=null) rs.close();
				if(conn!=null) conn.close();
				session.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// These setters run only after a successful query, since any query exception was rethrown
		// above.
		sqlList.setColumnSize(columnList.size());
		sqlList.setDataList(resultList);
		sqlList.setColumnName(columnList);
		return sqlList;
	}

	/**
	 * 根据SQL语句查找数据
	 * 
	 * @param sql
	 * @return Map<String key, String value>
	 * @throws Exception
	 */
	public Map<String, String> getSqlResult(String sql,DataSource dataSource, String keyColumn, String valueColumn)
	throws Exception
	{
		// A LinkedHashMap keeps keys in result-set order; a repeated key keeps its first position
		// but takes the value from the later row.
		Map<String, String> returnMap = new LinkedHashMap<String, String>();
		Connection conn = null;
		Session session = null;
		java.sql.Statement st = null;
		ResultSet rs = null;
		try{
			if(dataSource.getConnectType().equals("Oracle")){
				 conn = DBSource.getOracleConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			else if(dataSource.getConnectType().equals("Sql_Server")){
				 conn = DBSource.getMsServerConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			else{
				 conn = DBSource.getMySqlConnect(dataSource.getConnectString(), dataSource.getUserName(), dataSource.getPassword());//不用hibernate的连接池
			}
			session = super.getSessionFactory().openSession(conn);
			conn = session.connection();
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				returnMap.put(rs.getString(keyColumn), rs.getString(valueColumn));
			}
		}
		catch (Exception ex) {
			// Any failure, including a missing key or value column, is printed and replaced by a
			// generic exception, so callers see no SQL detail.
			ex.printStackTrace();
			throw new Exception("SQL查询出错");
		}
		finally
		{
			try
			{
				if(st!=null) st.close();
				if(rs!=null) rs.close();
				conn.close();
				session.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		return returnMap;
	}
}
