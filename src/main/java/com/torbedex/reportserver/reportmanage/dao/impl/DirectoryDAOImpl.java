package com.torbedex.reportserver.reportmanage.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.reportserver.reportmanage.dao.IDirectoryDAO;
import com.torbedex.reportserver.reportmanage.model.ReportDirectory;

/**  
* <p>Description: DAO实现类 - 报表目录</p>
* @see BaseDAOHibernate,ReportDirectory
*/
public class DirectoryDAOImpl extends BaseDAOHibernate implements IDirectoryDAO {

	@Override
	protected Class getModelClass() {
		return ReportDirectory.class;
	}

	/**
	 * 查找目录树的根目录
	 * @return <code>ReportDirectory</code>
	 * @throws Exception
	 */
	public ReportDirectory findRootReportDirectory() throws Exception {

		return (ReportDirectory) super.doFind("from ReportDirectory a where a.resourceId='root'").get(0);
	}


	/** 
	 * 通过ID查找一个目录 
	 * @param id 表主键
	 * @return <code>ReportDirectory</code>
	 * @throws Exception
	 */
	public ReportDirectory findReportDirectoryById(String id) throws Exception {

		return (ReportDirectory) super.doFindObjectById(id);
	}

	

	/** 
	 * 创建一个目录
	 * @param directory <code>ReportDirectory</code>
	 * @return 返回该条记录的主键
	 * @throws Exception
	 */
	public String createReportDirectory(ReportDirectory directory) throws Exception {

		super.doCreateObject(directory);

		return directory.getResourceId() ;
	}


	/**
	 * 修改一个目录 
	 * @param reportDirectory <code>ReportDirectory</code>
	 * @throws Exception
	 */	
	public void modReportDirectory(ReportDirectory reportDirectory) throws Exception {

		super.doUpdateObject(reportDirectory);

	}

	/** 
	 * 删除一个目录 
	 * @param reportDirectory <code>ReportDirectory</code>
	 * @throws Exception
	 */
	public void delReportDirectory(ReportDirectory reportDirectory) throws Exception {

		super.doDeleteObject(reportDirectory);

	}
}
