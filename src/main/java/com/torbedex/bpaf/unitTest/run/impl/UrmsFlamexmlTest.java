/*
 * Checks that the adaptor's getFlamexml call returns a non-empty page, recording one success,
 * failure or exception line.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;

public class UrmsFlamexmlTest extends TestAdaptor<String>{
	UrmsAdaptor urmsAdaptor;
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor=SpringHelper.getUrmsAdaptor();
		boolean result=true;
		StringBuffer msg=new StringBuffer();
		char[] enter={13,10};
		try{
			Pagelet page=urmsAdaptor.getFlamexml();
			// A null page, a null list or an empty list all count as failure, and a
			// RuntimeException is printed and recorded as failure instead of propagating.
			if(page==null||page.getPageList()==null||page.getPageList().length<=0){
				msg.append("getFlamexml()接口查询框架结构失败。").append(enter);
				result=false;
			}else{
				msg.append("getFlamexml()接口查询框架结构成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("getFlamexml()接口查询框架结构异常。").append(enter);
			result=false;
		}
		
		setResultValue(msg.toString());
		return result;
	}
	
}
