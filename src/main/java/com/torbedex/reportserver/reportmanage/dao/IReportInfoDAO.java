/*
 * Declares persistence operations for report records: lookup by id, create, update, delete one
 * report or a batch, remove a report's attachments, list a directory's reports one page at a time,
 * and look up a report parameter by id.
 */
package com.torbedex.reportserver.reportmanage.dao;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;

/**  
* <p>Description: DAO操作接口规范 - 报表管理</p>
* @see ReportInfo
*/
public interface IReportInfoDAO {

	public ReportInfo findReportInfoById(String id) throws Exception;

	public String createReportInfo(ReportInfo reportInfo) throws Exception;

	public void modReportInfo(ReportInfo reportInfo) throws Exception;

	public void delReportInfo(ReportInfo reportInfo) throws Exception;

	/**
	 * Batch variant that takes report primary keys instead of loaded objects.
	 */
	public void delReportInfo(String[] resourceids) throws Exception;
	
	public void deleteReportAttachByReportId (String reportCode) throws Exception;

	public Pagelet listAllReportInfoes(String directoryCode,int pageIndex,int pageSize) throws Exception;

	public ReportParameter getParameterById(String resourceId) throws Exception;

}
