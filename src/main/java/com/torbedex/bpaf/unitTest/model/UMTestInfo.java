/*
 * Holds one test case: its title, the interface and implementation class under test, the result
 * and its expected value, a memo, and the last-modified time. Each accessor only reads or writes
 * its field.
 */
package com.torbedex.bpaf.unitTest.model;

import com.torbedex.bpaf.common.base.BaseModel;

import java.util.Date;

/**
 * 该类用于保存测试用例信息。 
 *
 */
public class UMTestInfo extends BaseModel {
	
	/**
	 * 测试标题 
	 */
	private String title;
	
	/**
	 * 测试接口 
	 */
	private String interfaceName;
	
	/**
	 * 测试实现类 
	 */
	private String impClassName;
	
	/**
	 * 测试结果 
	 */
	private String testResult;
	
	/**
	 * 上次修改时间 
	 */
	private Date lastmodified;
	
	/**
	 * 测试结果期望值 
	 */
	private String resultValue;
	
	/**
	 * 备注
	 */
	private String memo;


	/**
	 * 
	* 备注
	* @return
	 */
	public String getMemo() {
		return memo;
	}

	
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 
	* 上次修改时间 
	* @return
	 */
	public Date getLastmodified() {
		return lastmodified;
	}

	
	/**
	 * TestInfoDAOImpl sorts its unfiltered listing by this value, newest first; nothing in this
	 * class sets it on its own.
	 */
	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}

	/**
	 * 
	* 测试实现类 
	* @return
	 */
	public String getImpClassName() {
		return impClassName;
	}

	
	public void setImpClassName(String impClassName) {
		this.impClassName = impClassName;
	}

	/**
	 * 
	* 测试接口 
	* @return
	 */
	public String getInterfaceName() {
		return interfaceName;
	}

	
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	/**
	 * 
	* 测试结果 
	* @return
	 */
	public String getTestResult() {
		return testResult;
	}

	
	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	/**
	 * 
	* 测试标题 
	* @return
	 */
	public String getTitle() {
		return title;
	}

	
	/**
	 * The filtered listing in TestInfoDAOImpl matches this value with LIKE, and matches
	 * interfaceName the same way.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	
	public String getResultValue() {
		return resultValue;
	}

	
	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	

}
