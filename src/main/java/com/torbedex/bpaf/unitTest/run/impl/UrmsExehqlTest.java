/*
 * Exercises the adaptor's raw query and update calls against the dictionary entity and reports
 * each outcome as a text line. Three update steps write a fresh random GUID as the memo of one
 * fixed dictionary record: executeDDL, executeUpdate with an inline string, and executeUpdate with
 * positional parameters. After each update, findDictById reads the record back, and the step
 * passes only if the memo matches. Five doFind variants run between them and pass only if they
 * return a non-empty page. Each step catches its own RuntimeException, so one failure does not
 * stop the rest, and any failure leaves result false.
 */
package com.torbedex.bpaf.unitTest.run.impl;

import com.torbedex.bpaf.common.helper.GuidHelper;
import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.service.UrmsAdaptor;
import com.torbedex.bpaf.unitTest.run.TestAdaptor;
import com.torbedex.urms.common.helper.Pagelet;
import com.torbedex.urms.core.model.UmDict;

public class UrmsExehqlTest extends TestAdaptor<String>{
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
		// This dictionary record must already exist, because every update step reads it back and
		// treats a null lookup as failure.
		String dictIdInit="c277c91cfed94512075f5da68414fb91";
		String hql="";
		Pagelet page=null;
		try{
			// A new GUID for each step means the read-back memo can match only if this update
			// wrote it, not a value left by an earlier run or step.
			String memo=GuidHelper.genRandomGUID();
			// Here the memo and id are spliced into quoted HQL text, whereas the last step passes
			// the same values as bound parameters.
			hql=new StringBuilder().append("update UmDict set memo = '").append(memo).append("' where dictid = '").append(dictIdInit).append("'").toString();
			urmsAdaptor.executeDDL(hql);
			UmDict dict=urmsAdaptor.findDictById(dictIdInit);
			if(dict!=null&&memo.equals(dict.getMemo())){
				msg.append("executeDDL(String)执行sql成功。").append(enter);
			}else{
				msg.append("executeDDL(String)执行sql失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("executeDDL(String)执行sql异常。").append(enter);
			result=false;
		}
		
		try{
			hql="from UmDict";
			page=urmsAdaptor.doFind(hql);
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("doFind(String)接口查询成功。").append(enter);
			}else{
				msg.append("doFind(String)接口查询失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("doFind(String)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			hql="from UmDict where dictid like ?";
			// As a LIKE pattern, "%%" matches any dictid, so this passes whenever the table holds
			// at least one row.
			page=urmsAdaptor.doFind(hql,"%%");
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("doFind(String, Object)接口查询成功。").append(enter);
			}else{
				msg.append("doFind(String, Object)接口查询失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("doFind(String, Object)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			hql="from UmDict where dictid like ? or dictcode like ?";
			// There is one pattern per ? placeholder, in order, and both match anything, so the
			// or-query returns every row.
			String[] params={"%%","%%"};
			page=urmsAdaptor.doFind(hql,params);
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("doFind(String, Object[])接口查询成功。").append(enter);
			}else{
				msg.append("doFind(String, Object[])接口查询失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("doFind(String, Object[])接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			hql="from UmDict";
			page=urmsAdaptor.doFind(hql,1,1);
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("doFind(String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("doFind(String, int, int)接口查询失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("doFind(String, int, int)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			String[] params={"%%","%%"};
			hql="from UmDict where dictid like ? or dictcode like ?";
			page=urmsAdaptor.doFind(hql,params,1,1);
			if(page!=null&&page.getPageList()!=null&&page.getPageList().length>0){
				msg.append("doFind(String, String, int, int)接口查询成功。").append(enter);
			}else{
				msg.append("doFind(String, String, int, int)接口查询失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("doFind(String, String, int, int)接口查询异常。").append(enter);
			result=false;
		}
		
		try{
			String memo=GuidHelper.genRandomGUID();
			hql=new StringBuilder().append("update UmDict set memo = '").append(memo).append("' where dictid = '").append(dictIdInit).append("'").toString();
			urmsAdaptor.executeUpdate(hql);
			UmDict dict=urmsAdaptor.findDictById(dictIdInit);
			if(dict!=null&&memo.equals(dict.getMemo())){
				msg.append("executeUpdate(String)接口执行sql成功。").append(enter);
			}else{
				msg.append("executeUpdate(String)接口执行sql失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("executeUpdate(String)接口执行sql异常。").append(enter);
			result=false;
		}
		
		try{
			String memo=GuidHelper.genRandomGUID();
			// The order follows the placeholders: memo fills the set clause and the id fills the
			// where clause.
			String[] params={memo,dictIdInit};
			hql="update UmDict set memo = ? where dictid = ?";
			urmsAdaptor.executeUpdate(hql,params);
			UmDict dict=urmsAdaptor.findDictById(dictIdInit);
			if(dict!=null&&memo.equals(dict.getMemo())){
				msg.append("executeUpdate(String, Object[])接口执行sql成功。").append(enter);
			}else{
				msg.append("executeUpdate(String, Object[])接口执行sql失败。").append(enter);
				result=false;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			msg.append("executeUpdate(String, Object[])接口执行sql异常。").append(enter);
			result=false;
		}
		
		setResultValue(msg.toString());
		return result;
	}
	
}
