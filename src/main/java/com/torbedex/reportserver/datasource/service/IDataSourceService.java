/*
 * Declares the data source operations the web layer calls: lookup by id, create (returning a
 * String), update, delete by id array or by entity, paged listing, connection test, and table and
 * field lookups against a given DataSource. The table and field lookups declare Exception, so
 * callers must handle or propagate checked failures.
 */
package com.torbedex.reportserver.datasource.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpse.field.web.form.FieldVo;
import com.torbedex.reportserver.datasource.model.DataSource;

import java.util.List;

public interface IDataSourceService extends BaseService {

	public DataSource findDataSourceById(String id);

	public String createDataSource(DataSource dataSource);

	public void modDataSource(DataSource dataSource);

	public void delDataSource(String[] resourceids);

	public void delDataSource(DataSource dataSource);

	public Pagelet listAllDataSources(int pageIndex, int pageSize);

	public boolean testDataSource(DataSource dataSource);

	public List<FieldVo> getAllUserTable(DataSource dataSource);

	public List<FieldVo> getFieldNames(DataSource dataSource, String tablename) throws Exception;

	public List<String> getFieldName(DataSource dataSource, String tablename) throws Exception;

	public List<FieldVo> getSelectTableList(String dataSourceId, DataSource ds) throws Exception;

	public List<FieldVo> getSelectFieldList(String dataTables, String fieldOrder, DataSource ds) throws Exception;
}
