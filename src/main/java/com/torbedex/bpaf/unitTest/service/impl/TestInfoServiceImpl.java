/*
 * Implements the test-info service by passing each call unchanged to an injected DAO, adding no
 * logic of its own. The DAO must be set through setTestInfoDAO before any service method is used.
 */
package com.torbedex.bpaf.unitTest.service.impl;

import com.torbedex.bpaf.common.helper.Pagelet;
import com.torbedex.bpaf.unitTest.dao.ITestInfoDAO;
import com.torbedex.bpaf.unitTest.model.UMTestInfo;
import com.torbedex.bpaf.unitTest.service.ITestInfoService;

public class TestInfoServiceImpl implements ITestInfoService {

	/**
	 * Set only through the setter. Every service method uses it without a null check, so a call
	 * made before injection throws NullPointerException.
	 */
	private ITestInfoDAO testInfoDAO;
	public void createUMTestInfo(UMTestInfo testInfo) throws Exception {
		testInfoDAO.createUMTestInfo(testInfo);
		
	}

	public void updateUMTestInfo(UMTestInfo testInfo) throws Exception {
		testInfoDAO.updateUMTestInfo(testInfo);
		
	}

	public void deleteUMTestInfo(String fieldid) throws Exception {
		testInfoDAO.deleteUMTestInfo(fieldid);
		
	}

	public UMTestInfo findUMTestInfo(String id) throws Exception {
		return testInfoDAO.findUMTestInfo(id);
	}

	public Pagelet listUMTestInfo(int pageIndex, int pageSize) throws Exception {
		return testInfoDAO.listUMTestInfo(pageIndex, pageSize);
	}

	public ITestInfoDAO getTestInfoDAO() {
		return testInfoDAO;
	}

	public void setTestInfoDAO(ITestInfoDAO testInfoDAO) {
		this.testInfoDAO = testInfoDAO;
	}

	/**
	 * 按用例名和接口名分页查询TestInfo
	 */
	public Pagelet listTestInfo(String usecaseName, String interfaceName,
			int pageIndex, int pageSize) throws Exception {
		// The filtered query maps onto the DAO's four-argument listUMTestInfo overload. The name
		// filters are passed through as given, including null.
		return testInfoDAO.listUMTestInfo(usecaseName, interfaceName, pageIndex, pageSize);
	}

}
