/*
 * Keys naming the main-table query, the other queries, and their result mappings.
 */
package com.torbedex.bpse.common;

public class SqlTypeGlobals {
	//主表数据查询语句
	public static final String MainSql="MainSql";
	//其它查询语句
	public static final String OtherSql="OtherSql";
	//主表数据映射
	public static final String MainReturnMap="MainReturnMap";
	//其它数据映射
	public static final String OtherReturnMap="OtherReturnMap";
}
