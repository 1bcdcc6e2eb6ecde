/*
 * Holds string constants for map keys describing a test, such as its target class and method,
 * implementation class, id, type, message, input, result and validation values; each constant's
 * value equals its own name.
 */
package com.torbedex.bpaf.unitTest.run.util;

public class UnitTestGlobalKey
{
	public static final String TestTargetClassName = "TestTargetClassName";
	public static final String TestTargetClassMehtod = "TestTargetClassMehtod";
	public static final String TestImplClassName = "TestImplClassName";
	
	public static final String TargetValue = "TargetValue";
	public static final String ResultValue = "ResultValue";
	public static final String TestId = "TestId";
	public static final String TestType = "TestType";
	public static final String TestMessage = "TestMessage";
	public static final String ValidateValue = "ValidateValue";
	public static final String InputValue = "InputValue";
}
