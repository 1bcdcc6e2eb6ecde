/*
 * Declares persistence operations for report directories: fetching the tree root or one directory
 * by id, and creating, updating and deleting directories.
 */
package com.torbedex.reportserver.reportmanage.dao;

import com.torbedex.reportserver.reportmanage.model.ReportDirectory;

/**  
* <p>Description: DAO操作接口规范 - 报表目录</p>
* @see ReportDirectory
*/
public interface IDirectoryDAO {

	public ReportDirectory findRootReportDirectory() throws Exception;
	
	public ReportDirectory findReportDirectoryById(String id) throws Exception;
	
	/**
	 * Returns the new directory's primary key.
	 */
	public String createReportDirectory(ReportDirectory directory) throws Exception;

	public void modReportDirectory(ReportDirectory directory) throws Exception;

	public void delReportDirectory(ReportDirectory directory) throws Exception;

}
