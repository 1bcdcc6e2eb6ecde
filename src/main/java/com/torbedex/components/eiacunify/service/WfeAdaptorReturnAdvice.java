/*
 * Spring after-returning advice that passes each intercepted call's return value, method,
 * arguments and target to the injected GetProcessInstance after the call succeeds.
 */
package com.torbedex.components.eiacunify.service;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;

public class WfeAdaptorReturnAdvice implements AfterReturningAdvice {
	
	/**
	 * Injected through the setter below; it must be set before the advice first runs.
	 */
	private GetProcessInstance getProcessInstance;

	@Override
	public void afterReturning(Object returnValue, Method method,
			Object[] args, Object target) throws Throwable {
		getProcessInstance.getProcessInstanceIds(returnValue, method, args, target);
	}

	public void setGetProcessInstance(GetProcessInstance getProcessInstance) {
		this.getProcessInstance = getProcessInstance;
	}

	
	
}
