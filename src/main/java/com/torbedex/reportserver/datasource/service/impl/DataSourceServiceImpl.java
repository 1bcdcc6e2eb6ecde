/*
 * Implements IDataSourceService by forwarding each call unchanged to an IDataSourceDAO, with no
 * validation, caching or transaction code of its own, so results and exceptions come straight from
 * the DAO.
 */
package com.torbedex.reportserver.datasource.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.reportserver.datasource.dao.IDataSourceDAO;
import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.datasource.service.IDataSourceService;

import java.util.List;

public class DataSourceServiceImpl implements IDataSourceService {
	/**
	 * Set only through setDataSourceDAO; until that setter runs, every service method throws
	 * NullPointerException when it dereferences this field.
	 */
	IDataSourceDAO dataSourceDAO;

	public DataSource findDataSourceById(String id) {
		return dataSourceDAO.findDataSourceById(id);
	}

	/**
	 * Returns whatever String the DAO's create yields; DataSourceAction.saveDataSource ignores it.
	 */
	public String createDataSource(DataSource dataSource) {
		return dataSourceDAO.createDataSource(dataSource);
	}

	

	/**
	 * Each array element is passed on as one id; the action builds this array by splitting a
	 * comma-separated request parameter.
	 */
	public void delDataSource(String[] resourceids) {
		dataSourceDAO.delDataSource(resourceids);
		
	}

	

	public Pagelet listAllDataSources(int pageIndex, int pageSize) {
		return dataSourceDAO.listAllDataSources(pageIndex, pageSize);
	}

	public IDataSourceDAO getDataSourceDAO() {
		return dataSourceDAO;
	}

	public void setDataSourceDAO(IDataSourceDAO dataSourceDAO) {
		this.dataSourceDAO = dataSourceDAO;
	}

	public void delDataSource(DataSource dataSource) {
		dataSourceDAO.delDataSource(dataSource);
		
	}

	public void modDataSource(DataSource dataSource) {
		dataSourceDAO.modDataSource(dataSource);
		
	}

	/**
	 * Nothing is stored; the action calls this with a transient DataSource holding only type,
	 * user, password and connect string.
	 */
	public boolean testDataSource(DataSource dataSource) {
		return dataSourceDAO.testDataSource(dataSource);
	}

	public List<FieldVo> getAllUserTable(DataSource dataSource) {
		return dataSourceDAO.getAllUserTable(dataSource);
	}

	public List<FieldVo> getFieldNames(DataSource dataSource, String tablename) throws Exception {
		return dataSourceDAO.getFieldNames(dataSource,tablename);
	}

	public List<String> getFieldName(DataSource dataSource, String tablename) throws Exception {
		return dataSourceDAO.getFieldName(dataSource,tablename);
	}

	public List<FieldVo> getSelectTableList(String dataSourceId, DataSource ds) throws Exception {
		return dataSourceDAO.getSelectTableList(dataSourceId, ds);
	}

	public List<FieldVo> getSelectFieldList(String dataTables, String fieldOrder, DataSource ds) throws Exception {
		return dataSourceDAO.getSelectFieldList(dataTables, fieldOrder, ds);
	}

}
