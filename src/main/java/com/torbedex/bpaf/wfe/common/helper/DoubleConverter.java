/*
 * Copies one property into a Double setter: a null or blank source is skipped, a Double passes
 * through, and anything else is parsed from toString, e.g. "2.5" gives 2.5 and Integer 3 gives
 * 3.0.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DoubleConverter implements Converter{

	public void convert(Object scrOb, Object desOb, Method getMethod,
			Method setMethod, String format) throws ConvertException {
		try {
			Object returnObject = getMethod.invoke(scrOb,null);
			if(ObjectConvertUtil.isEmptyObject(returnObject))
				return;
			if(returnObject.getClass().equals(Double.class)){
				setMethod.invoke(desOb,returnObject);
			}else{
				setMethod.invoke(desOb,new Double(returnObject.toString()));
			}
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

	
	
}
