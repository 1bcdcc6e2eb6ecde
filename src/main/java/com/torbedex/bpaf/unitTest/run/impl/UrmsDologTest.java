/*
 * Checks the operation-log and login-log calls of the adaptor taken from the Spring helper, and
 * reports each check as one line of text. validate runs five independent steps: a username query,
 * a time-range query, two login-log queries, and a create that is read back. Each step has its own
 * try block, so an exception is printed and recorded as that step's failure without stopping the
 * later steps. Any failed or throwing step sets result to false. The collected lines go to
 * setResultValue before result is returned.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDolog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UrmsDologTest extends TestAdaptor<String>{
	/**
	 * Assigned at the start of validate rather than at construction, so it stays null until
	 * validate runs.
	 */
	UrmsAdaptor urmsAdaptor;
	
	@Override
	public Class<UrmsAdaptor> getTestClass() {
		return UrmsAdaptor.class;
	}

	public boolean validate() throws Exception {
		urmsAdaptor =SpringHelper.getUrmsAdaptor();
		boolean result=true;
		StringBuffer msg=new StringBuffer();
		// Carriage return and line feed are appended after every message, so each step reports on
		// its own line.
		char[] enter={13,10};
		// The first step expects this username to already have at least one operation log and
		// fails if the page comes back empty.
		String usernameInit="dologtest";
		SimpleDateFormat sdf=new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss");
		// An early lower bound that, with the current time as the upper bound, makes the range
		// cover every stored log.
		Date datStart=sdf.parse("1000-01-01 00:00:00");
		UmDolog log=null;
		Pagelet page=null;
		List list=null;
		
		try{
			page=urmsAdaptor.queryDologsbyUsername(datStart,new Date(),usernameInit,1,1);
			if(page==null||page.getPageList()==null||page.getPageList().length<=0){
				msg.append("queryDologsbyUsername(Date, Date, String, int, int)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("queryDologsbyUsername(Date, Date, String, int, int)接口查询成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryDologsbyUsername(Date, Date, String ,int, int)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			page=urmsAdaptor.queryDologs(datStart,new Date(),1,1);
			if(page==null||page.getPageList()==null||page.getPageList().length<=0){
				msg.append("queryDologs(Date, Date, int, int)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("queryDologs(Date, Date, int, int)接口查询成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryDologs(Date, Date, int, int)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			list=urmsAdaptor.queryLoginlogs(datStart,new Date());
			if(list==null||list.size()<=0){
				msg.append("queryLoginlogs(Date, Date)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("queryLoginlogs(Date, Date)接口查询成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryLoginlogs(Date, Date)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			page=urmsAdaptor.queryLoginLogs(datStart,new Date(),1,1);
			if(page==null||page.getPageList()==null||page.getPageList().length<=0){
				msg.append("queryLoginLogs(Date, Date, int, int)接口查询失败。").append(enter);
				result=false;
			}else{
				msg.append("queryLoginLogs(Date, Date, int, int)接口查询成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("queryLoginLogs(Date, Date, int, int)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			String logId=GuidHelper.genRandomGUID();
			log=new UmDolog();
			log.setLogid(logId);
			log.setLogonid(logId.substring(0,5));
			log.setUserid(logId);
			log.setUsername(logId.substring(0,5));
			log.setCreatedate(Calendar.getInstance());
			urmsAdaptor.createDolog(log);
			// Queries by the five-character username just written, so the step passes only if at
			// least one log with that username is found.
			page=urmsAdaptor.queryDologsbyUsername(datStart,new Date(),logId.substring(0,5),1,1);
			if(page==null||page.getPageList()==null||page.getPageList().length<=0){
				msg.append("createDolog(UmDolog)接口创建日志失败。").append(enter);
				result=false;
			}else{
				msg.append("createDolog(UmDolog)接口创建日志成功。").append(enter);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("createDolog(UmDolog)接口创建日志异常。").append(enter);
			result=false;
		}
		
		
		setResultValue(msg.toString());
		return result;
	}
}
