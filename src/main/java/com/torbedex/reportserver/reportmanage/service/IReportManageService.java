/*
 * Declares the report-management operations: a directory tree, reports filed in it, report
 * parameters with their key/value details, and lookups that run SQL against the data source a
 * report resolves to. Methods take or return the model entities directly and declare Exception, so
 * failures reach the caller unchanged. Resolving a report's data source is the step shared by both
 * SQL-result methods.
 */
package com.torbedex.reportserver.reportmanage.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.reportmanage.model.ReportDirectory;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.web.dto.SqlList;

import java.util.Map;

public interface IReportManageService extends BaseService {

    public ReportDirectory findRootReportDirectory() throws Exception;

    public ReportDirectory findReportDirectoryById(String id) throws Exception;

    public String createReportDirectory(ReportDirectory reportDirectory)
            throws Exception;

    public void modReportDirectory(ReportDirectory reportDirectory)
            throws Exception;

    public void delReportDirectory(ReportDirectory reportDirectory)
            throws Exception;

    public ReportInfo findReportInfoById(String id) throws Exception;

    public String createReportInfo(ReportInfo reportInfo) throws Exception;

    public void modReportInfo(ReportInfo reportInfo) throws Exception;

    public void delReportInfo(ReportInfo reportInfo) throws Exception;

    /**
     * Bulk variant of the delete above, keyed by the resource ids of the reports to remove.
     */
    public void delReportInfo(String[] resourceids) throws Exception;

    /**
     * Returns one page of the reports filed under the given directory code, selected by pageIndex
     * and pageSize.
     */
    public Pagelet listAllReportInfoes(String directoryCode, int pageIndex,
            int pageSize) throws Exception;
    
    /**
     * 查找全路径
     * @param reportDirectory
     * @return
     * @throws Exception
     */
    public String getAllDir(ReportDirectory reportDirectory) throws Exception;

    /**
     * 根据ID查找报表参数
     * 
     * @param resourceId
     * @return
     * @throws Exception
     */
    public ReportParameter findParameterById(String resourceId)
            throws Exception;

    /**
     * keys and valuess are parallel arrays: entry i of each becomes one detail of the parameter,
     * so valuess must have at least as many entries as keys.
     */
    public ReportParameter createReportParameter(
            ReportParameter reportParameter, String[] keys, String[] valuess)
            throws Exception;

    /**
     * Replaces the parameter's stored details with those built from keys and valuess rather than
     * merging with them.
     */
    public ReportParameter modReportParameter(ReportParameter reportParameter,
            String[] keys, String[] valuess) throws Exception;

    public void delReportParameter(String resourceid) throws Exception;

    /**
     * 获取SQL语句值
     * 
     * @param sql
     * @return
     * @throws Exception
     */
    public SqlList getSqlResult(String sql, String reportid) throws Exception;
    
    /**
     * 获取SQL语句值
     * 
     * @param sql
     * @return
     * @throws Exception
     */
    public Map<String,String> getSqlResult(String sql,String reportid,String keysName,String valuesName) throws Exception;
    
    
    /**
     * 通过报表获取数据源
     * 
     * @param reportId
     * @return
     * @throws Exception
     */
    public DataSource getDataSourceByReportId(String reportId) throws Exception;

}
