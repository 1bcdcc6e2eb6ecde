/*
 * Declares the service contract for test-info records: create, update and delete records, look one
 * up by id, and page through records either unfiltered or filtered by use-case name and interface
 * name, with each listing returning a Pagelet for the requested page.
 */
package com.torbedex.bpaf.unitTest.service;

import com.torbedex.bpaf.common.base.BaseService;
import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.unitTest.model.UMTestInfo;

public interface ITestInfoService extends BaseService {
	public void createUMTestInfo(UMTestInfo testInfo) throws Exception;	
	public void updateUMTestInfo(UMTestInfo testInfo) throws Exception;	
	public void deleteUMTestInfo(String fieldid) throws Exception;	
	public com.torbedex.bpaf.unitTest.model.UMTestInfo findUMTestInfo(String id) throws Exception;	
	
	public Pagelet listUMTestInfo(int pageIndex,int pageSize) throws Exception; 
	
	/**
	 * 按用例名和接口名分页查询TestInfo
	 */
	public Pagelet listTestInfo(String usecaseName,String interfaceName,int pageIndex,int pageSize) throws Exception; 
}
