/*
 * Loads a class by its fully qualified name and creates instances through its no-argument
 * constructor; the unchecked cast means a wrong type argument only shows up as a
 * ClassCastException where the instance is used.
 */
package com.torbedex.bpaf.unitTest.run.util;

import com.torbedex.bpaf.unitTest.model.UMTestInfo;

public class UnitTestFactory<T>
{
	private Class<T> cls;
	public String testabc = "";
	
	@SuppressWarnings("unchecked")
	public UnitTestFactory(String clsName) throws ClassNotFoundException
	{
		cls = (Class<T>)Class.forName(clsName);
	}
	
	public T getInstance() throws InstantiationException, IllegalAccessException
	{
		return cls.newInstance();
	}
	
	public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		UnitTestFactory<UMTestInfo> tf = new UnitTestFactory<UMTestInfo>("com.torbedex.bpaf.unitTest.model.UMTestInfo");
		
		UMTestInfo aa = tf.getInstance();
	}
}
