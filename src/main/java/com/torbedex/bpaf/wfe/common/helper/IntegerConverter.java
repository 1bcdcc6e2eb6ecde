/*
 * Copies one property into an Integer setter; null or blank sources are skipped, an Integer passes
 * through, and other values are parsed from toString.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class IntegerConverter implements Converter{

	public void convert(Object scrOb, Object desOb, Method getMethod,
			Method setMethod, String format) throws ConvertException {
		try {
			Object returnObject = getMethod.invoke(scrOb,null);
			if(ObjectConvertUtil.isEmptyObject(returnObject))
				return;
			if(returnObject.getClass().equals(Integer.class)){
				setMethod.invoke(desOb,returnObject);
			}else{
				// Parsing needs a whole number: Long 7 gives 7, but "7.0" throws
				// NumberFormatException out of this method.
				setMethod.invoke(desOb,new Integer(returnObject.toString()));
			}
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

}
