/*
 * Gives report directories, report definitions and report parameters their service operations,
 * mostly by passing each call straight to one of four injected DAOs. Logic of its own appears in a
 * few places. It builds a slash-separated directory path by walking parent links, and it rebuilds
 * a parameter's key/value detail rows from parallel arrays. It clears a report's stored
 * attachments before updating it, and it finds a report's data source, climbing the directory tree
 * when the report has none of its own. The DAOs are shared fields set through setters, so each
 * must be set before any method that uses it is called.
 */
package com.torbedex.reportserver.reportmanage.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.common.helper.StringHelper;
import com.torbedex.reportserver.datasource.dao.IDataSourceDAO;
import com.torbedex.reportserver.datasource.model.DataSource;
import com.torbedex.reportserver.reportmanage.dao.IDirectoryDAO;
import com.torbedex.reportserver.reportmanage.dao.IReportInfoDAO;
import com.torbedex.reportserver.reportmanage.dao.IReportParameterDAO;
import com.torbedex.reportserver.reportmanage.model.ReportDirectory;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;
import com.torbedex.reportserver.reportmanage.model.ReportParameterDetail;
import com.torbedex.reportserver.reportmanage.service.IReportManageService;
import com.torbedex.reportserver.reportmanage.web.dto.SqlList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReportManageServiceImpl implements IReportManageService {

    /**
     * Each DAO field stays null until its setter runs, and a method that reaches an unset DAO
     * fails with a NullPointerException.
     */
    private IDirectoryDAO              directoryDAO;

    private IReportInfoDAO             reportInfoDAO;

    private IReportParameterDAO        reportParameterDAO;

    private IDataSourceDAO             dataSourceDAO;

    /**
     * @return Returns the directoryDAO.
     */
    public IDirectoryDAO getDirectoryDAO() {
        return directoryDAO;
    }

    /**
     * @param directoryDAO
     *            The directoryDAO to set.
     */
    public void setDirectoryDAO(IDirectoryDAO directoryDAO) {
        this.directoryDAO = directoryDAO;
    }

    /**
     * @return Returns the reportInfoDAO.
     */
    public IReportInfoDAO getReportInfoDAO() {
        return reportInfoDAO;
    }

    /**
     * @param reportInfoDAO
     *            The reportInfoDAO to set.
     */
    public void setReportInfoDAO(IReportInfoDAO reportInfoDAO) {
        this.reportInfoDAO = reportInfoDAO;
    }

    /**
     * @return Returns the reportParameterDAO.
     */
    public IReportParameterDAO getReportParameterDAO() {
        return reportParameterDAO;
    }

    /**
     * @param reportParameterDAO
     *            The reportParameterDAO to set.
     */
    public void setReportParameterDAO(IReportParameterDAO reportParameterDAO) {
        this.reportParameterDAO = reportParameterDAO;
    }

    /**
     * @return Returns the dataSourceDAO.
     */
    public IDataSourceDAO getDataSourceDAO() {
        return dataSourceDAO;
    }

    /**
     * @param dataSourceDAO
     *            The dataSourceDAO to set.
     */
    public void setDataSourceDAO(IDataSourceDAO dataSourceDAO) {
        this.dataSourceDAO = dataSourceDAO;
    }

    /**
     * Like the other plain find, create, modify and delete methods here, this adds no checks and
     * returns whatever the DAO returns.
     */
    public ReportDirectory findRootReportDirectory() throws Exception {
        return directoryDAO.findRootReportDirectory();
    }

    public ReportDirectory findReportDirectoryById(String id) throws Exception {
        return directoryDAO.findReportDirectoryById(id);
    }

    public String createReportDirectory(ReportDirectory reportDirectory)
            throws Exception {
        return directoryDAO.createReportDirectory(reportDirectory);
    }

    public void modReportDirectory(ReportDirectory reportDirectory)
            throws Exception {
        directoryDAO.modReportDirectory(reportDirectory);
    }

    public void delReportDirectory(ReportDirectory reportDirectory)
            throws Exception {
        directoryDAO.delReportDirectory(reportDirectory);
    }

    public ReportInfo findReportInfoById(String id) throws Exception {
        return reportInfoDAO.findReportInfoById(id);
    }

    public String createReportInfo(ReportInfo reportInfo) throws Exception {
        return reportInfoDAO.createReportInfo(reportInfo);
    }

    public void modReportInfo(ReportInfo reportInfo) throws Exception {
        // Attachment records stored under the report's resource id are deleted first, and only
        // then is the report itself updated.
        reportInfoDAO.deleteReportAttachByReportId(reportInfo.getResourceId());
        reportInfoDAO.modReportInfo(reportInfo);
    }

    public void delReportInfo(ReportInfo reportInfo) throws Exception {
        reportInfoDAO.delReportInfo(reportInfo);
    }

    public void delReportInfo(String[] resourceids) throws Exception {
        // The bulk delete passes the whole id array to the DAO in one call.
        reportInfoDAO.delReportInfo(resourceids);
    }

    public Pagelet listAllReportInfoes(String directoryCode, int pageIndex,
            int pageSize) throws Exception {
        // The page index and page size go to the DAO unchanged, and the DAO builds the Pagelet.
        return reportInfoDAO.listAllReportInfoes(directoryCode, pageIndex,
                pageSize);
    }

    public String getAllDir(ReportDirectory reportDirectory) throws Exception{
    	// Any exception from getDir is printed and then rethrown, so callers can tell a failure
    	// from a null directory.
    	String dir = "";
    	try {
    		dir = getDir(reportDirectory);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return dir;
    	
    }
    
    /**
     * Walks from the given directory up through getParentDirectory until it reaches null,
     * collecting entity names child first, then joins them root first. For example, a directory
     * "Sales" whose parent "Reports" has no parent gives the list [Sales, Reports] and returns
     * "Reports/Sales". A null directory returns an empty string, and the parent chain must end in
     * null or the loop never stops.
     */
    private String getDir(ReportDirectory reportDirectory) throws Exception {
		List<String> list = new ArrayList<String>();
		while(reportDirectory!=null){
				list.add(reportDirectory.getEntityName());
				reportDirectory = reportDirectory.getParentDirectory();
		}
		StringBuffer temp = new StringBuffer();
		// The index is decremented inside the append, so the loop header has no update step.
		for(int i = list.size() -1 ; i >= 0;){
			temp.append("/").append(list.get(i--));
		}
		// Every name gets a leading slash, so the first character is dropped to remove the slash
		// before the root name.
		return temp.length() > 0 ? temp.substring(1) : "";
	}
    
        
    /**
     * 根据ID获取报表参数
     * 
     * @param resourceId
     * @return
     * @throws Exception
     */
    public ReportParameter getParameterById(String resourceId) throws Exception {
        // This lookup goes through the report info DAO, while findParameterById below uses the
        // parameter DAO.
        return reportInfoDAO.getParameterById(resourceId);
    }

    public ReportParameter findParameterById(String resourceId)
            throws Exception {
        return reportParameterDAO.findParameterById(resourceId);
    }

    public ReportParameter createReportParameter(
            ReportParameter reportParameter, String[] keys, String[] valuess)
            throws Exception {
        // For each index i, keys[i] and valuess[i] become one detail that points back to the
        // parameter and is added to its child set before the save. valuess must be at least as
        // long as keys, or the loop throws an index error. The child set must already exist, and
        // null or empty keys saves the parameter with only the children it already had.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = valuess[i];
                ReportParameterDetail detail = new ReportParameterDetail();
                detail.setKeys(key);
                detail.setValuess(value);
                detail.setReportParameter(reportParameter);
                reportParameter.getParameterChild().add(detail);
            }
        }
        return reportParameterDAO.createReportParameter(reportParameter);
    }

    public ReportParameter modReportParameter(ReportParameter reportParameter,
            String[] keys, String[] valuess) throws Exception {
        // The in-memory child set is replaced and the stored details for this resource id are
        // deleted before rebuilding. The saved parameter therefore holds exactly the submitted
        // pairs, or none when keys is null or empty.
        reportParameter.setParameterChild(new HashSet());
        reportParameterDAO.delReportParameterDetailById(reportParameter
                .getResourceId());
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = valuess[i];
                ReportParameterDetail detail = new ReportParameterDetail();
                detail.setKeys(key);
                detail.setValuess(value);
                detail.setReportParameter(reportParameter);
                reportParameter.getParameterChild().add(detail);
            }
        }
        return reportParameterDAO.molReportParameter(reportParameter);
    }

    public void delReportParameter(String resourceid) throws Exception {
        reportParameterDAO.delReportParameter(resourceid);
    }

    /**
     * 获取SQL语句值
     * 
     * @param sql
     * @return
     * @throws Exception
     */
    public SqlList getSqlResult(String sql, String reportid) throws Exception {
        // The SQL runs against the data source resolved for the given report, not against a fixed
        // connection.
        DataSource datasource = getDataSourceByReportId(reportid);
        return reportParameterDAO.getSqlResult(sql, datasource);
    }
    
    /**
     * 获取SQL语句值
     * 
     * @param sql
     * @return
     * @throws Exception
     */
    public Map<String,String> getSqlResult(String sql,String reportid,String keysName,String valuesName) throws Exception{
    	   DataSource datasource = getDataSourceByReportId(reportid);
    	   // keysName and valuesName go to the DAO along with the SQL and the resolved data
    	   // source, and the DAO builds the returned map.
    	   return reportParameterDAO.getSqlResult(sql, datasource, keysName, valuesName);
    }

    /**
     * 通过报表获取数据源
     * 
     * @param reportId
     * @return
     * @throws Exception
     */
    public DataSource getDataSourceByReportId(String reportId)
            throws Exception {
        DataSource dataSource = null;
        // The report must exist, because a null result fails on the next line.
        ReportInfo reportInfo = reportInfoDAO.findReportInfoById(reportId);
        // A report's own data source code, when it is non-empty after convertStringNull, takes
        // priority over anything set on its directories.
        if (StringHelper.convertStringNull(
                reportInfo.getReportDataSourceCode()).equals("")) {
            // Without a report-level code, the search starts at the report's own directory.
            ReportDirectory reportDirectory = directoryDAO
                    .findReportDirectoryById(reportInfo.getDirectoryCode());
            String datasourcode = StringHelper.convertStringNull(reportDirectory
                    .getDirectoryDataSourceCode());
            // 向上查找，直到有数据源的目录或根目录
            while (datasourcode.equals("")
                    && !reportDirectory.getResourceId().equals("root")) {
                // Each step moves one level up. For example, a report in directory A with no code,
                // whose parent B has code "ds1", stops after one step and uses "ds1". The loop
                // also stops at the directory whose resource id is "root", even if that directory
                // has no code.
                reportDirectory = reportDirectory.getParentDirectory();
                datasourcode = StringHelper
                        .convertStringNull(reportDirectory
                                .getDirectoryDataSourceCode());
            }
            // The code is read raw again, so the check below catches a root directory that still
            // has no data source.
            String dataSourceId = reportDirectory.getDirectoryDataSourceCode();
            if (StringHelper.convertStringNull(dataSourceId).equals(""))
                throw new Exception("找不到报表的数据源");
            dataSource = dataSourceDAO.findDataSourceById(dataSourceId);
        } else {
            String dataSourceId = reportInfo.getReportDataSourceCode();
            // The report-level code is used directly as the data source id.
            dataSource = dataSourceDAO.findDataSourceById(dataSourceId);
        }
        return dataSource;

    }

}
