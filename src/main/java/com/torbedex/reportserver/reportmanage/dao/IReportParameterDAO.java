package com.torbedex.reportserver.reportmanage.dao;

import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.web.dto.SqlList;

import java.util.Map;

/**  
* <p>Description: DAO操作接口规范 - 报表参数</p>
* @see ReportParameter
*/
public interface IReportParameterDAO {

	public ReportParameter findParameterById(String resourceId) throws Exception ;

	public ReportParameter createReportParameter(ReportParameter reportInfo) throws Exception ;

	public ReportParameter molReportParameter(ReportParameter reportInfo) throws Exception ;

	public void delReportParameter(String resourceid) throws Exception;

	public void delReportParameterDetailById(String resourceid) throws Exception ;

	/**
	 * 根据SQL语句查找数据
	 * 
	 * @param sql
	 * @return SqlList 列名及数据
	 * @throws Exception
	 */
	public SqlList getSqlResult(String sql,DataSource dataSource) throws Exception;

	/**
	 *  根据SQL语句查找数据
	 * 
	 * @param sql
	 * @return Map<String key, String value>
	 * @throws Exception
	 */
	public Map<String,String> getSqlResult(String sql,DataSource dataSource, String keyColumn, String valueColumn) throws Exception;

}
