/*
 * Stores UMTestInfo records through the inherited Hibernate helpers and serves two paged listings.
 * Create, update and find hand the call straight to the base class, while delete first loads the
 * entity by id and then removes it. Both listings fill a Pagelet with the page's rows, the total
 * count for the same query, and the page name "listUMTestInfo".
 */
package com.torbedex.bpaf.unitTest.dao.impl;

import com.torbedex.bpaf.common.base.BaseDAOHibernate;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.unitTest.dao.ITestInfoDAO;
import com.torbedex.bpaf.unitTest.model.UMTestInfo;

import java.util.List;

/**
 * 测试信息DAO的实现 
 * 
 *
 */
public class TestInfoDAOImpl extends BaseDAOHibernate implements ITestInfoDAO {

	
	@Override
	protected Class  getModelClass (){
		return UMTestInfo.class;
	}
	
	/**
	 * 添加一条记录 
	 */
	public void createUMTestInfo(UMTestInfo model) throws Exception {
		super.doCreateObject(model);
	}
	
	/**
	 * 修改一条记录 
	 */
	public void updateUMTestInfo(UMTestInfo model) throws Exception {
		super.doUpdateObject(model);
	}
	
	/**
	 * 删除一条记录 
	 */
	public void deleteUMTestInfo(String fieldid) throws Exception {
		super.doDeleteObject(findUMTestInfo(fieldid));
	}
	
	/**
	 * 根据主键,查找实体信息 
	 */
	public UMTestInfo findUMTestInfo(String fieldid) throws Exception {
		return (UMTestInfo)super.doFindObjectById(fieldid);
	}
	
	/**
	 * 
	* 分页功能
	* @param pageIndex
	* @param pageSize
	* @return
	* @throws Exception
	 */
	public Pagelet listUMTestInfo(int pageIndex,int pageSize) throws Exception{
		Pagelet pagelet = new Pagelet();
		String hql = "from UMTestInfo a ";
		// The count runs before the order by is appended, since ordering does not change how many
		// rows match.
		int count = super.countRows(hql);
		hql =hql + " order by a.lastmodified desc ";
		List pageList = super.doFind(hql, pageIndex, pageSize);
		pagelet.setPageList(pageList);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listUMTestInfo");
	   return pagelet;
	}
	
	
	/**
	 * 
	* 按用例标题和接口名模糊查询的分页功能
	* @param usecaseName
	* @param interfaceName
	* @param pageIndex
	* @param pageSize
	* @return
	* @throws Exception
	 */
	public Pagelet listUMTestInfo(String usecaseName,String interfaceName,int pageIndex,int pageSize) throws Exception{
		Pagelet pagelet = new Pagelet();
		Object[] params=new Object[2];
		// A null or whitespace-only filter becomes "%%", which matches any non-null value.
		// Trimming only decides whether a filter is blank: " ab " is searched as "% ab %".
		// Example: usecaseName "login" with a null interfaceName gives the params "%login%" and
		// "%%".
		if(usecaseName!=null && !usecaseName.trim().equals("")){
			params[0] = "%"+usecaseName+"%";
		}else{
			params[0]="%%";
		}
		if(interfaceName!=null && !interfaceName.trim().equals("")){
			params[1] = "%"+interfaceName+"%";
		}else{
			params[1]="%%";
		}
		String hql = "from UMTestInfo a where title like ? and interfaceName like ? ";
		
		List list = super.doFind(hql,params, pageIndex, pageSize);
		
		// The count uses the same HQL and parameters as the page query, so the total reflects the
		// filter.
		int count = super.countRows(hql,params);
		pagelet.setPageList(list);
		pagelet.setTotalRecord(count);
		pagelet.setPageName("listUMTestInfo");
		return pagelet;
	}
}
