/*
 * Declares the persistence and catalog operations for DataSource records. The CRUD methods work on
 * the stored records, while the lookups connect to the database a record describes and return its
 * table and column names with their comments.
 */
package com.torbedex.reportserver.datasource.dao;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.util.List;

public interface IDataSourceDAO {
	public DataSource findDataSourceById(String id);
	
	public String createDataSource(DataSource datasource);
	
	public void modDataSource(DataSource datasource);
	
	public void delDataSource(String[] resourceids);
	
	/**
	 * MethodName : delDataSource <br>
	 * Description : 删除数据源对象

	 * Return : void
	 * Exception :
	 */
	public void delDataSource(DataSource datasource);
	
	public Pagelet listAllDataSources(int pageIndex,int pageSize);
	
	public boolean testDataSource(DataSource datasource);
	
	public List<FieldVo> getAllUserTable(DataSource datasource);
	
	public List<FieldVo> getFieldNames(DataSource datasource,String tableName) throws Exception;

	public List<FieldVo> getSelectTableList(String dataTables,DataSource ds) throws Exception;

	/**
	 * Returns bare column names read from query metadata, while the other catalog lookups return
	 * FieldVo objects that also carry comments.
	 */
	public List<String> getFieldName(DataSource datasource,	String selectValue) throws Exception;

	public List<FieldVo> getSelectFieldList(String dataTables, String fields,
			DataSource ds) throws Exception;
}
