package com.torbedex.bpaf.common.base;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

/**
 * Runs SQL scripts at start (tables that only raw SQL names, seed rows), in the order of their file
 * names. A statement ends with a semicolon at the end of a line; the scripts must be safe to run
 * again on a database that already holds them.
 */
public class DbScriptRunner implements InitializingBean {
	private static Logger logger = Logger.getLogger(DbScriptRunner.class);

	private DataSource dataSource;

	private Resource[] scripts;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setScripts(Resource[] scripts) {
		this.scripts = scripts;
	}

	public void afterPropertiesSet() throws Exception {
		Arrays.sort(scripts, new Comparator<Resource>() {
			public int compare(Resource a, Resource b) {
				return a.getFilename().compareTo(b.getFilename());
			}
		});
		Connection conn = dataSource.getConnection();
		try {
			Statement stmt = conn.createStatement();
			for (Resource script : scripts) {
				logger.info("run " + script.getDescription());
				InputStream in = script.getInputStream();
				String text = IOUtils.toString(in, "UTF-8");
				in.close();
				for (String sql : text.split(";\\s*(\r?\n|$)")) {
					if (sql.trim().length() > 0) {
						stmt.execute(sql);
					}
				}
			}
			stmt.close();
		} finally {
			conn.close();
		}
	}
}
