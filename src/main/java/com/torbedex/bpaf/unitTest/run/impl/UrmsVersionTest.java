/*
 * Checks three version-registry queries of the URMS service proxy, and returns true only when each
 * query gives non-empty data. The steps run independently of one another. If a query returns null
 * or empty data, or throws a RuntimeException, the flag is cleared and a failure or exception line
 * is logged, and the later steps still run.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;

import java.util.List;

/**
 * 测试管理系统版本查询的正确性.
 *
 */
public class UrmsVersionTest extends TestAdaptor<String>{

	UrmsAdaptor urmsAdaptor ;

	@Override
	public Class<UrmsAdaptor> getTestClass(){ return UrmsAdaptor.class; }

	public boolean validate() throws Exception{
		urmsAdaptor = SpringHelper.getUrmsAdaptor();//构建urms的服务代理
		boolean result = true ;
		StringBuffer msg = new StringBuffer();
		// Carriage return and line feed, appended after each message so each step's result sits on
		// its own line.
		char[] enter = {13,10};
		String strVersion = "1.0.12.20081204" ;	////URMS版本号
		List list = null ;
		Pagelet page = null ;

		try {	////测试返回当前版本的注册信息是否正确
			String version = urmsAdaptor.getUrmsVersion() ;
			// A version string made only of whitespace counts as missing, just like null.
			if(version != null && !version.trim().equals("")){
				msg.append("getUrmsVersion()接口查询成功。").append(enter);
			}else{
				msg.append("getUrmsVersion()接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("getUrmsVersion()接口查询异常。").append(enter);
		}

		try {	////测试根据版本号查询此版本及以前的注册信息是否正确
			list = urmsAdaptor.queryVersionsByVersion(strVersion) ;
			if(list != null && list.size() > 0){
				msg.append("queryVersionsByVersion(String)接口查询成功。").append(enter);
			}else{
				msg.append("queryVersionsByVersion(String)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryVersionsByVersion(String)接口查询异常。").append(enter);
		}

		try {	////测试返回所有历史版本的注册信息是否正确
			// Calls with the arguments (1,1) and passes only if the returned page's list holds at
			// least one element, so an empty history fails this step.
			page = urmsAdaptor.queryHistoryVersion(1,1) ;
			if(page != null && page.getPageList() != null && page.getPageList().length>0){
				msg.append("queryHistoryVersion(int, int)接口查询成功。").append(enter);
			}else{
				msg.append("queryHistoryVersion(int, int)接口查询失败。").append(enter);
				result = false ;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false ;
			msg.append("queryHistoryVersion(int, int)接口查询异常。").append(enter);
		}

		// The whole log is stored on the base class before the combined flag is returned.
		setResultValue(msg.toString()) ;	////设置测试结果内容
		return result ;	////返回测试结果
	}



}
