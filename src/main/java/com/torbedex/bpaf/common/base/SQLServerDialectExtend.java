/*
 * SQL Server dialect reporting no limit support, so Hibernate pages by skipping rows in the JDBC
 * result rather than in SQL.
 */
package com.torbedex.bpaf.common.base;

import org.hibernate.dialect.SQLServerDialect;

public class SQLServerDialectExtend extends SQLServerDialect
{

	public boolean supportsLimit() {
		return false;
	}
}
