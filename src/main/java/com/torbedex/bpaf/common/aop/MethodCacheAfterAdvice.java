/*
 * Runs after a proxied method returns normally and evicts cached method results for the target's
 * class. It reads every key from MethodEhCacheManager and removes those beginning with
 * "methodCache_" plus the target's class name and a dot. Methods named in the comma-separated
 * exclusion list leave the cache untouched.
 */
package com.torbedex.bpaf.common.aop;

import com.torbedex.bpaf.cache.MethodEhCacheManager;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.beans.factory.InitializingBean;

/**  
 * 系统中间件类
 * 封装AFTER型方法缓存
 */
public class MethodCacheAfterAdvice implements AfterReturningAdvice, InitializingBean {

	private static Logger logger = Logger.getLogger(MethodCacheAfterAdvice.class);
	
	/**
	 * 不拦截的方法名,多个方法名用","分隔
	 */
	private String excludeMethods = "";

	/**	
	 * 构造函数
	 */
	public MethodCacheAfterAdvice() {
	}
	
	/** 
	 * 取不缓存方法名,多个用","分隔
	 * @return
	 */
	public String getExcludeMethods() {
		return excludeMethods;
	}

	/** 
	 * 设置不缓存方法,多个方法名用","分隔
	 * @param excludeMethods
	 */
	public void setExcludeMethods(String excludeMethods) {
		this.excludeMethods = excludeMethods;
	}


	/* (non-Javadoc)
	 * @see org.springframework.aop.AfterReturningAdvice#afterReturning(java.lang.Object, java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
	 */
	public void afterReturning(Object returnValue, Method method, Object[] args, Object target) throws Throwable {
		String className = target.getClass().getName();
		// Both sides are wrapped in commas and all whitespace is removed, so only whole names
		// match: "get, list" becomes ",get,list," and method "lis" looks for ",lis," and is not
		// excluded.
		if (("," + excludeMethods.replaceAll("\\s", "") + ",").indexOf("," + method.getName() + ",") > -1) {
			return;
		}
		// Keys are fetched once and then removed one at a time; keys of other classes are left
		// alone.
		List list = MethodEhCacheManager.getKeys();
		for (int i = 0; i < list.size(); i++) {
			String cacheKey = String.valueOf(list.get(i));
			// The trailing dot keeps class "a.B" from also clearing keys of class "a.BC".
			if (cacheKey.startsWith("methodCache_" + className + ".")) {
				MethodEhCacheManager.remove(cacheKey);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
	}
}
