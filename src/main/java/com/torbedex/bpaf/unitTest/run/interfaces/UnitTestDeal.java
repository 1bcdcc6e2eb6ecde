package com.torbedex.bpaf.unitTest.run.interfaces;

import com.torbedex.bpaf.unitTest.run.exception.UnitTestIdNullException;

import java.util.Map;

/**
 * 功能说明：单元测试的抽象方法类。<br>
 */
public interface UnitTestDeal<T>
{
	/**
	 * 初始化处理的内容。
	 * @param testId
	 * @param testType
	 */
	public void init(String testId, String testType) throws UnitTestIdNullException;
	/**
	 * 执行测试，返回测试是否成功。
	 */
	public boolean validate() throws Exception;
	
	/**
	 * @return 测试的基本信息组成Map类。
	 * @throws Exception 
	 */
	public Map<String, String> getMessage() throws Exception;
}
