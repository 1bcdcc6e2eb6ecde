package com.torbedex.bpaf.common.helper;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 描述：
 *   客户端Cookie的操作类
 */
public class CookieHelper {
	 /**
     * 根据cookie名称取相关值
     * @param name cookie名称
     * @return String
     */
	public static String getCookie(HttpServletRequest request,String name){
		if(name==null||request==null)return "";
		Cookie cookies[] = request.getCookies();
		if(cookies==null)return "";
		for(int i=0;i<cookies.length;i++){
			String cname = cookies[i].getName();
			String cvalue = cookies[i].getValue();
			if(cname.equals(name) && (cvalue!=null)&&(cvalue.trim().length()>0))
                return cookies[i].getValue();
		}
		return "";
	}
	
	/**
	 * 添加cookie信息到客户端
	 * @param response javax.servlet.http.HttpServletResponse
	 * @param name cookie名称
	 * @param value cookie值
	 * @param maxAge cookie有效时长
	 * @param domain cookie所在域
	 * @param path cookie所在路径
	 */
	public static void setCookie(HttpServletResponse response,String name,String value,int maxAge,String domain,String path,boolean secure){
		if (response==null||name==null) return;
		if(value==null)value = "";
		Cookie c = new Cookie(name,value);
		c.setMaxAge(maxAge);
		if(domain!=null && !"".equals(domain)){
			c.setDomain(domain);
		}
		if(path!=null && !"".equals(path)){
			c.setPath(path);
		}
		c.setSecure(secure);
		response.addCookie(c);
	}
	
	/**
	 * 清除cookie中相关客户信息
	 * @param response javax.servlet.http.HttpServletResponse
	 * @param name cookie名称
	 */
	public static void  delCookie(HttpServletResponse response,String name){
	    setCookie(response,name,null,0,null,null,false);
	}
	
	/**
	 * 清除cookie中相关客户信息
	 * @param response javax.servlet.http.HttpServletResponse
	 * @param name cookie名称
	 * @param domain cookie所在域
	 * @param path cookie所在路径
	 */
	public static void  delCookie(HttpServletResponse response,String name,String domain,String path,boolean secure){
		setCookie(response,name,null,0,domain,path,secure);
	}
}
