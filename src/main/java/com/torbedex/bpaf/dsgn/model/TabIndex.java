/*
 * Holds the description of one database index: owning table, index name, uniqueness, type, column
 * names and a primary key marker, all as strings.
 */
package com.torbedex.bpaf.dsgn.model;

public class TabIndex {
	private String tablename;
	private String indexname;
	private String uniqueness;
	private String indextype;
	private String columnnames;
	private String primaryKey;//是否主键的索引
	
	public String getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	/**
	 * Leaves every field null until the setters are called.
	 */
	public TabIndex(){}
	/**
	 * Takes five values in an order different from the field declarations and leaves uniqueness
	 * null, so callers must pass the arguments in this parameter order.
	 */
	public TabIndex(String indexname,String indextype,String columnnames,String tablename,String primaryKey){
		this.indexname=indexname;
		this.indextype=indextype;
		this.columnnames=columnnames;
		this.tablename=tablename;
		this.primaryKey = primaryKey;
	}
	public String getColumnnames() {
		return columnnames;
	}
	public void setColumnnames(String columnnames) {
		this.columnnames = columnnames;
	}
	public String getIndexname() {
		return indexname;
	}
	public void setIndexname(String indexname) {
		this.indexname = indexname;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getUniqueness() {
		return uniqueness;
	}
	public void setUniqueness(String uniqueness) {
		this.uniqueness = uniqueness;
	}
	public String getIndextype() {
		return indextype;
	}
	public void setIndextype(String indextype) {
		this.indextype = indextype;
	}
}
