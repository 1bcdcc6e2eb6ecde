/*
 * Builds an Ext from a class name by reflection, returning a new instance on each call.
 */
package com.torbedex.bpaf.ext;

import com.torbedex.bpaf.common.exception.WebFormException;

public class ExtFactory {
	
	private static final String BASE_PACKAGE="com.torbedex.bpaf.ext.app.";

	/**
	 * Null or empty name throws code 1002. A name not starting with "com." is prefixed, so "Foo"
	 * loads com.torbedex.bpaf.ext.app.Foo. A missing class gives 1003 and instantiation or access
	 * failures give 1004. extType is set to the simple class name.
	 */
	public static Ext createExt(String extcls) throws WebFormException{
		try {
			if(extcls==null||extcls.length()==0) throw new WebFormException(1002);
			if(!extcls.startsWith("com."))
				extcls=BASE_PACKAGE+extcls;
			Ext ext=(Ext) Class.forName(extcls).newInstance();
			ext.setExtType(ext.getClass().getSimpleName());
			return ext;
		} catch (ClassNotFoundException e) {
			throw new WebFormException(1003);
		} catch (InstantiationException e) {
			throw new WebFormException(1004);
		} catch (IllegalAccessException e) {
			throw new WebFormException(1004);
		}
	}
	
}
