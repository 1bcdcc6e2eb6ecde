/*
 * Copies entries whose key contains a given substring into request attributes, taken either from
 * any map with an optional name prefix or from the request parameters. A third method removes the
 * attributes named after matching parameters. Matching uses indexOf, so "user" matches "q_user_id"
 * as well as keys that start with it. A null match string skips every entry.
 */
package com.torbedex.components.customtable.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 用于前台请求的数据设置.
 */
public class MapUtil {
	/**
	 * 把键中包含指定字符串的Map项设置为请求属性，可加属性名前缀
	 */
	@SuppressWarnings("unchecked")
	public static void setAttributeuteStartingWith(String startMapKey,Map map,HttpServletRequest request,String startAttributeName){
		Set tempSet = map.entrySet();
		String key = "";
		Iterator i = tempSet.iterator();  
		while (i.hasNext()) {
		   Map.Entry e = (Map.Entry) i.next();
		  
		   if(startMapKey!=null){
		     key = e.getKey().toString();
		     if(key.indexOf(startMapKey)>=0){
				   if(startAttributeName!=null){
				       // With startMapKey "f_" and prefix "p_", the key "f_name" becomes the
				       // attribute "p_f_name".
				       request.setAttribute(startAttributeName+key, e.getValue());
				   }else{
				       request.setAttribute(key, e.getValue());
				   }
		     }
		   }
		}
	}
	
	
	
	/**
	 * 把名称中包含指定字符串的请求参数设置为请求属性
	 */
	@SuppressWarnings("unchecked")
	public static void setAttributeuteStartingWithParameters(HttpServletRequest request,String startName){
		Map map = request.getParameterMap();
		Set tempSet = map.entrySet();
		String key = "";
		Iterator i = tempSet.iterator();  
		while (i.hasNext()) {
		   Map.Entry e = (Map.Entry) i.next();
		  
		   if(startName!=null){
		      key = e.getKey().toString();
		      if(key.indexOf(startName)>=0){
		         // Servlet parameter map values are String arrays, so each attribute holds the
		         // array rather than a single string.
		         request.setAttribute(key, e.getValue());
		      }
		   }
		}
	}
	
	
	/**
	 * Attributes set with a prefix by the first method are not removed here, because this method
	 * looks only at unprefixed parameter names.
	 */
	@SuppressWarnings("unchecked")
	public static void delAttributeuteStartingWithParameters(HttpServletRequest request,String startName){
		Map map = request.getParameterMap();
		Set tempSet = map.entrySet();
		String key = "";
		Iterator i = tempSet.iterator();  
		while (i.hasNext()) {
		   Map.Entry e = (Map.Entry) i.next();
		  
		   if(startName!=null){
		      key = e.getKey().toString();
		      if(key.indexOf(startName)>=0){
		         request.removeAttribute(key);
		      }
		   }
		}
	}
	
}
