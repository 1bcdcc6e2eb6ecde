package com.torbedex.bpaf.unitTest.dao;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.unitTest.model.UMTestInfo;

/**
 * 测试信息的DAO接口 
 *
 */
public interface ITestInfoDAO {

	/**
	 * 添加一条记录 
	 * @param model
	 * @throws Exception
	 */
	public void createUMTestInfo(UMTestInfo model) throws Exception; 
	
	
	/**
	 * 修改一条记录 
	 * @param model
	 * @throws Exception
	 */
	public void updateUMTestInfo(UMTestInfo model) throws Exception; 
	
	/**
	 * 删除一条记录 
	 * @param id
	 * @throws Exception
	 */
	public void deleteUMTestInfo(String id) throws Exception; 
	
	/**
	 * 根据信息id查询信息 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public UMTestInfo findUMTestInfo(String id) throws Exception;
	/**
	 * 
	* 分页功能
	* @param pageIndex
	* @param pageSize
	* @return
	* @throws Exception
	 */
	public Pagelet listUMTestInfo(int pageIndex,int pageSize) throws Exception;
	
	/**
	 * 
	* 按用例标题和接口名模糊查询的分页功能
	* @param useCaseTitle
	* @param interfaceName
	* @param pageIndex
	* @param pageSize
	* @return
	* @throws Exception
	 */
	public Pagelet listUMTestInfo(String useCaseTitle,String interfaceName,int pageIndex,int pageSize) throws Exception;
	
	
}
