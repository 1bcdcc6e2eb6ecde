/*
 * Stand-in for the Microsoft SQL Server 2000 JDBC driver (com.microsoft.jdbc.sqlserver.SQLServerDriver),
 * which cannot be had, nor can a SQL Server. The report data sources (reportserver DBSource,
 * DataSourceDAOImpl, ReportParameterDAOImpl, SearchFieldDAOImpl) load it by this name and connect with
 * URLs jdbc:microsoft:sqlserver://HOST:PORT;DatabaseName=NAME. This driver takes those URLs and hands each
 * connection on to H2 in SQL Server mode (the H2 driver does the work); host and port are not used, so
 * nothing is reached over the network.
 *
 * The database NAME picks the H2 database (settings: sqlserver-standin.properties, each key overridable
 * by a system property "sqlserver." + key):
 *  - database.NAME=H2 URL   that H2 database;
 *  - appDatabase=NAME       the name that is the application's own database (its jdbc.url, the system
 *                           property or jdbc.properties), so reports can read the application's tables;
 *  - any other name         an H2 database of that name beside the application's own (same folder, or
 *                           in memory when the application's is, same settings).
 * The user name and password are handed on to H2 as given.
 */
package com.microsoft.jdbc.sqlserver;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {

	private static final String PREFIX = "jdbc:microsoft:sqlserver:";

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.toLowerCase().startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String name = info == null ? null : info.getProperty("DatabaseName");
		String[] parts = url.substring(PREFIX.length()).split(";");
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0 && "databasename".equalsIgnoreCase(parts[i].substring(0, eq).trim())) {
				name = parts[i].substring(eq + 1).trim();
			}
		}
		if (name == null || name.length() == 0) {
			throw new SQLException("no DatabaseName in " + url);
		}
		return new org.h2.Driver().connect(h2Url(name), info);
	}

	/** The H2 URL the database name stands for. */
	static String h2Url(String name) throws SQLException {
		Properties settings = load("sqlserver-standin.properties");
		String url = setting(settings, "database." + name);
		if (url != null && url.length() > 0) {
			return url;
		}
		String appUrl = System.getProperty("jdbc.url");
		if (appUrl == null) {
			appUrl = load("jdbc.properties").getProperty("jdbc.url");
		}
		if (appUrl == null) {
			throw new SQLException("the application's jdbc.url is not set");
		}
		if (name.equalsIgnoreCase(setting(settings, "appDatabase"))) {
			return appUrl;
		}
		// the same URL with the last part of the database path replaced by the name
		int end = appUrl.indexOf(';') < 0 ? appUrl.length() : appUrl.indexOf(';');
		String path = appUrl.substring(0, end);
		int start = Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1;
		return path.substring(0, start) + name + appUrl.substring(end);
	}

	private static String setting(Properties settings, String key) {
		return System.getProperty("sqlserver." + key, settings.getProperty(key));
	}

	private static Properties load(String resource) throws SQLException {
		Properties p = new Properties();
		InputStream in = SQLServerDriver.class.getClassLoader().getResourceAsStream(resource);
		if (in != null) {
			try {
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new SQLException("cannot read " + resource + ": " + e);
			}
		}
		return p;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		throw new UnsupportedOperationException("SQLServerDriver.getPropertyInfo");
	}

	public int getMajorVersion() {
		throw new UnsupportedOperationException("SQLServerDriver.getMajorVersion");
	}

	public int getMinorVersion() {
		throw new UnsupportedOperationException("SQLServerDriver.getMinorVersion");
	}

	public boolean jdbcCompliant() {
		throw new UnsupportedOperationException("SQLServerDriver.jdbcCompliant");
	}

	public Logger getParentLogger() {
		throw new UnsupportedOperationException("SQLServerDriver.getParentLogger");
	}
}
