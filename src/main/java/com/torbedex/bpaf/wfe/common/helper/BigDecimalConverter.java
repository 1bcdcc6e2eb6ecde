/*
 * Copies one property into a BigDecimal setter: a BigDecimal value passes through unchanged, and
 * any other non-blank value is parsed from its toString, e.g. Integer 5 becomes BigDecimal 5.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

class BigDecimalConverter implements Converter{

	public void convert(Object scrOb, Object desOb, Method getMethod,
			Method setMethod, String format) throws ConvertException {
		try {
			Object returnObject = getMethod.invoke(scrOb,null);
			if(ObjectConvertUtil.isEmptyObject(returnObject))
				return;
			if(returnObject.getClass().equals(BigDecimal.class)){
				setMethod.invoke(desOb,returnObject);
			}else{
				// Unparsable text such as "abc" throws NumberFormatException, which neither catch
				// here handles, so it reaches the caller.
				setMethod.invoke(desOb,new BigDecimal(returnObject.toString()));
			}
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

	
	
}
