/*
 * Contract for deriving the set of process instance IDs touched by an intercepted method call.
 */
package com.torbedex.components.eiacunify.service;

import java.lang.reflect.Method;
import java.util.Set;

public interface GetProcessInstance {

	/**
	 * 获取被拦截方法涉及的流程实例ID
	 */
	Set<String> getProcessInstanceIds(Object returnValue, Method method, Object[] args, Object target);
}
