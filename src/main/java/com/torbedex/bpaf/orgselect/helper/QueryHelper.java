/*
 * Reads paging parameters from an HTTP request and turns a list of Actor objects into JavaScript
 * object text. getInstance wraps one request in a new helper, so actors added to one helper are
 * never seen by another. Callers read hql, pageIndex and pageSize, add actors with addActor, then
 * render them as a bare array or as a page object with a total.
 */
package com.torbedex.bpaf.orgselect.helper;

import com.torbedex.bpaf.orgselect.model.Actor;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class QueryHelper {
	Logger logger = Logger.getLogger(QueryHelper.class);
	HttpServletRequest request;
	List<Actor> actorList = new ArrayList<Actor>();
	
	private QueryHelper(HttpServletRequest request) {
		this.request = request;
	}
	
	public static QueryHelper getInstance(HttpServletRequest request){
		return new QueryHelper(request);
	}
	
	/**
	 * Decodes as UTF-8, so "+" becomes a space and %XX escapes become characters; a malformed
	 * escape makes URLDecoder throw IllegalArgumentException.
	 */
	public String decode(String s) throws Exception {
		return URLDecoder.decode(s, "UTF-8");  
	}
	
	/**
	 * A missing parameter reaches decode as null and fails there; any failure is logged and
	 * rethrown unchanged.
	 */
	public String getHQL() throws Exception {
		try {
			return  decode(request.getParameter("hql")) ;
		} catch (Exception e) {
			logger.error("获取前台传递回来的hql的时候出错",e);
			throw e;
		}
	}
	
	/**
	 * For example pageIndex=3 gives 3, while a missing value or pageIndex=abc throws, and the
	 * exception is logged before being rethrown.
	 */
	public int getPageIndex() throws Exception {
		try {
			return Integer.parseInt(decode(request.getParameter("pageIndex"))) ;
		} catch (Exception e) {
			logger.error("获取前台传递回来的pageIndex的时候出错",e);
			throw e;
		}
	}
	
	public int getPageSize() throws Exception {
		try {
			return Integer.parseInt(decode(request.getParameter("pageSize"))) ;
		} catch (Exception e) {
			logger.error("获取前台传递回来的pageSize的时候出错",e);
			throw e;
		}
	}
	
	public void addActor(Actor actor) {
		actorList.add(actor);
	}
	
	/**
	 * Puts commas only between entries: two actors give [a,b], and an empty list gives [].
	 */
	public String getArrayInfo() {
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < actorList.size(); i++) {
			Actor actor = actorList.get(i);
			sb.append(actor.getJson());
			if (i < actorList.size() - 1)
				sb.append(",");
		}
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * Keys are unquoted, so the result is a JavaScript object literal, not strict JSON; one actor
	 * and a total of 5 give {page:[a],total:5}.
	 */
	public String getPageInfo(long total) {
		StringBuffer sb = new StringBuffer("{page:[");
		for (int i = 0; i < actorList.size(); i++) {
			Actor actor = actorList.get(i);
			sb.append(actor.getJson());
			if (i < actorList.size() - 1)
				sb.append(",");
		}
		sb.append("],total:").append(total);
		sb.append("}");
		
		return sb.toString();
	}
}
