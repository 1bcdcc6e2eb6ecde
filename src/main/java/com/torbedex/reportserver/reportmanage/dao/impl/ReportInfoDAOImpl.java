/*
 * Stores, updates, deletes and lists report records through the inherited Hibernate helpers. Batch
 * deletion looks up each report by key and removes its attachment rows and its parameter and
 * parameter-detail rows with plain SQL on the session's JDBC connection before deleting the report
 * itself. Listing filters by directory code, counts the matches, then fetches one page sorted
 * newest-modified first. Parameters are looked up by key and come back as null when none match.
 */
package com.torbedex.reportserver.reportmanage.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.reportserver.reportmanage.dao.IReportInfoDAO;
import com.torbedex.reportserver.reportmanage.model.ReportInfo;
import com.torbedex.reportserver.reportmanage.model.ReportParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**  
* <p>Description: DAO实现类 - 报表管理</p>
* @see BaseDAOHibernate,ReportInfo
*/
public class ReportInfoDAOImpl extends BaseDAOHibernate implements IReportInfoDAO {

	@Override
	protected Class getModelClass() {
		return ReportInfo.class;
	}


	/** 
	 * 通过Id查询报表资料
	 * @param id 表主键
	 * @return <code>ReportInfo</code> 返回查询的内容的对象
	 * @throws Exception
	 */	
	public ReportInfo findReportInfoById(String id) throws Exception {

		return (ReportInfo) super.doFindObjectById(id);
	}

	/** 
	 * 报表新增
	 * @param reportInfo 报表信息
	 * @return 返回该条记录的主键
	 * @throws Exception
	 */
	public String createReportInfo(ReportInfo reportInfo) throws Exception {

		super.doCreateObject(reportInfo);

		// The key is read back from the passed object after the create call, not from a return
		// value.
		return reportInfo.getResourceId();
	}

	/**
	 * 报表修改
	 * @param reportInfo 报表信息
	 * @throws Exception
	 */
	public void modReportInfo(ReportInfo reportInfo) throws Exception {

		super.doUpdateObject(reportInfo);

	}


	/**
	 * 报表删除
	 * @param reportInfo 报表信息
	 * @throws Exception
	 */
	public void delReportInfo(ReportInfo reportInfo) throws Exception {

		super.doDeleteObject(reportInfo);

	}


	/**
	 * A null or empty array does nothing, and keys with no matching report are skipped without
	 * error.
	 */
	public void delReportInfo(String[] resourceids) throws Exception {

		ReportInfo reportInfo = null;

		if (resourceids != null && resourceids.length > 0) {

			for (int i = 0, len = resourceids.length; i < len; i++) {

				String it = resourceids[i];

				reportInfo = findReportInfoById(it);

				// 检索字段，看是否有必要进行删除						

				if (reportInfo != null) {

					//删除附件和参数
					deleteReportAttachByReportId(reportInfo.getResourceId());
					// Attachment and parameter rows are removed before the report row, so no child
					// rows are left pointing at a deleted report.
					deleteReportParameterAndDetail(reportInfo.getResourceId());
					super.doDeleteObject(reportInfo);
				}
			}
		}
	}
	
	/**
	 * 导出报表信息到PageLet
	 * @param directoryCode 目录
	 * @param pageIndex 当前页索引
	 * @param pageSize 页面显示大小
	 * @return Pagelet
	 * @throws Exception
	 */
	public Pagelet listAllReportInfoes(String directoryCode,int pageIndex,int pageSize) throws Exception {
		Pagelet pagelet = new Pagelet();
		
		String subSql = "";
		
		// An empty code lists every report; a null code throws NullPointerException here.
		if(!directoryCode.equals("")){
			// Single quotes are doubled, so a code a'b becomes the literal 'a''b'.
			subSql += "where a.directoryCode='" +directoryCode.replace("'", "''")+"'";
		}
		String hql = "from ReportInfo a "+subSql;
		
		// The count runs before the ordering is appended and covers all matches, not just the
		// requested page.
		int count = super.countRows(hql);
		hql += "  order by a.lastmodifyDate desc" ;

		List pageList = super.doFind(hql,pageIndex,pageSize);

		pagelet.setPageList(pageList) ;
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listAllReportInfoes");
		return pagelet;
	}


	public void deleteReportAttachByReportId(String reportCode) throws Exception {
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		// The connection is already taken from the session before this check, so a blank code
		// still fails with an exception.
		if(reportCode==null||reportCode.length()==0){
			throw new Exception("reportCode为空!");
		}
		try {
			String delSql = "delete UMReportAttach  where reportCode=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, reportCode);
			stmt.executeUpdate();
		} catch(Exception e) {
			throw e;
		} finally{
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				throw e;
			}
		}
	}

	private void deleteReportParameterAndDetail (String reportCode) throws Exception {
		PreparedStatement stmt = null;
		Connection con = super.getSession().connection();
		if(reportCode==null||reportCode.length()==0){
			throw new Exception("reportCode为空!");
		}
		try {
			// Details go first because the subquery finds them through parameter rows that must
			// still exist.
			String delSql = "delete UMreportparameterDetail where parametercode "
				+" in (select resourceid from UMreportparameter where reportcode=?) ";
			String delSql2 = "delete UMreportparameter where reportcode=?";
			stmt = con.prepareStatement(delSql);
			stmt.setString(1, reportCode);
			stmt.executeUpdate();
			// The first statement is closed before the variable is reused, so the finally block
			// only has the second one left to close.
			stmt.close();
			stmt = con.prepareStatement(delSql2);
			stmt.setString(1, reportCode);
			stmt.executeUpdate();
		} catch(Exception e) {
			throw e;
		} finally{
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				throw e;
			}
		}
	}


	public ReportParameter getParameterById(String resourceId) throws Exception {
		String hql = "from ReportParameter where resourceId='" + String.valueOf(resourceId).replace("'", "''") + "'";

		List list = super.doFind(hql);

		// Returns the first match, or null when the query finds nothing.
		return (list == null || list.isEmpty()) ? null : (ReportParameter) list.get(0);
	}
}
