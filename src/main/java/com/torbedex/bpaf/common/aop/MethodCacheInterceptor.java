/*
 * Around-advice that memoises method results in the MethodEhCacheManager store. Each call that is
 * not excluded is looked up by a key built from the target class, the method name and the
 * arguments. Only on a miss is the real method run and its result stored. MethodCacheAfterAdvice
 * removes entries from the same store by class-name prefix.
 */
package com.torbedex.bpaf.common.aop;

import com.torbedex.bpaf.cache.MethodEhCacheManager;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**  
 * 系统中间件类
 * 封装方法缓存功能
 */
public class MethodCacheInterceptor implements MethodInterceptor, InitializingBean {
	
	private static Logger logger = Logger.getLogger(MethodCacheInterceptor.class);
	
	/**
	 * 不拦截的方法名,多个方法名用","分隔
	 */
	private String excludeMethods = "";

	/** 
	 * 取不拦截的方法名,多个方法名用","分隔
	 * @return
	 */
	public String getExcludeMethods() {
		return excludeMethods;
	}

	/** 
	 * 设置不拦截的方法名
	 * @param excludeMethods
	 */
	public void setExcludeMethods(String excludeMethods) {
		this.excludeMethods = excludeMethods;
	}

	/* (non-Javadoc)
	 * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {

		String methodName = invocation.getMethod().getName();
		Object[] arguments = invocation.getArguments();

		// 判断是否要拦截该方法
		if (excludeMethods.indexOf(methodName) > -1) {
			// Same substring test as in the after advice: an excluded method runs directly and
			// neither reads nor writes the cache.
			return invocation.proceed();
		}

		// 构造缓存Key
		String cacheKey = MethodEhCacheManager.getCacheKey(invocation.getThis().getClass(), methodName, arguments);
		// 尝试从缓存获取
		Object value = MethodEhCacheManager.get(cacheKey);
		// A null result counts as a miss, so a method that returns null is invoked again on every
		// call.
		if (value == null) {
			value = invocation.proceed();
			// 将结果对象放置到缓存
			MethodEhCacheManager.put(cacheKey, value);
		}
		return value;
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
	}
}
