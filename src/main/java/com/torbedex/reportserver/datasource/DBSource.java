/*
 * Opens JDBC connections to SQL Server, Oracle, MySQL and Sybase databases. Each opener loads its
 * driver class by reflection and then asks DriverManager for a connection. Two dispatchers choose
 * the opener: one takes a fixed type keyword and uses built-in connection settings, and the other
 * takes a DataSource record's connect type and passes on its URL, user name and password. Every
 * call opens a new connection, and the caller must close it.
 */
package com.torbedex.reportserver.datasource;

import com.torbedex.reportserver.datasource.model.DataSource;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 类描述：   连接数据库源
 */

public class DBSource {
	/**
	 * Only the exact strings "MSSERVER" and "ORACLE" are accepted. The literal is compared first,
	 * so a null type reaches the exception instead of a NullPointerException.
	 */
	public static Connection getConnect(String type) throws Exception {
		if ("MSSERVER".equals(type)) {
			return getMsServerConnect();
		} else if ("ORACLE".equals(type)) {
			return getOracleConnect();
		} else
			throw new Exception("input type Error! ");
	}

	private static Connection getMsServerConnect() throws Exception {
		// Loading and instantiating the driver class registers it with DriverManager, so the
		// getConnection call below can find a driver for the URL. A driver missing from the
		// classpath fails here with ClassNotFoundException.
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver")
				.newInstance();

		return DriverManager
				.getConnection(
						"jdbc:microsoft:sqlserver://172.18.8.75:1433;DatabaseName=GCJL",
						"GCJL", "YOUR_PASSWORD");
	}

	private static Connection getOracleConnect() throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();

		return DriverManager.getConnection(
				"jdbc:oracle:thin:@10.16.6.72:1521:kpitestdb", "kpi_sc", "YOUR_PASSWORD");
	}

	public static Connection getMsServerConnect(String sqlserverUrl,
			String username, String password) throws Exception {
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver")
				.newInstance();

		return DriverManager.getConnection(sqlserverUrl, username,
				password);
	}

	public static Connection getMySqlConnect(String sqlserverUrl,
			String username, String password) throws Exception {
		Class.forName("com.mysql.jdbc.Driver").newInstance();

		return DriverManager.getConnection(sqlserverUrl, username,
				password);
	}
	
	public static Connection getSybaseConnect(String sybaseUrl,
			String username, String password) throws Exception {
		Class.forName("com.sybase.jdbc3.jdbc.SybDriver").newInstance();

		return DriverManager.getConnection(sybaseUrl, username,
				password);
	}

	public static Connection getOracleConnect(String oracleUrl,
			String username, String password) throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();

		return DriverManager.getConnection(oracleUrl, username,
				password);
	}

	/**
	 * 
	 * MethodName : getConnect <br>
	 * Description : 根据数据源，获取不同数据库的连接，目前支持 oracle, sqlserver,mysql数据库

	 * @param datasource
	 * @return
	 * @throws Exception
	 * Connection
	 *
	 */
	public static Connection getConnect(DataSource datasource) throws Exception {

		// Only "Sql_Server" and "Oracle" are matched. Every other connect type, including "MYSQL"
		// and "Sybase", falls through to the MySQL driver. A null connect type throws
		// NullPointerException at the first equals.
		Connection connection = null;
		// sqlsever 数据库连接
		if (datasource.getConnectType().equals("Sql_Server")) {
			connection = getMsServerConnect(datasource.getConnectString(),
					datasource.getUserName(), datasource.getPassword());
		} else if (datasource.getConnectType().equals("Oracle")) {// oracle 数据库
																	// 方式
			connection = getOracleConnect(datasource.getConnectString(),
					datasource.getUserName(), datasource.getPassword());
		}else{
		// MYSQL数据库
		connection = getMySqlConnect(datasource.getConnectString(),
				datasource.getUserName(), datasource.getPassword());
		}
		return connection;
	}

}
