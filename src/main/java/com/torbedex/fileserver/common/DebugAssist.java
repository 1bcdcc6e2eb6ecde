/*
 * Formats debug messages as a level prefix, an optional title joined to the text with '=', and a
 * trailing "......". It prints them to standard output or standard error and keeps no state beyond
 * the shared logger.
 */
package com.torbedex.fileserver.common;

import org.apache.log4j.Logger;

public class DebugAssist {

	// 日志
	private static Logger logger = Logger.getLogger(DebugAssist.class.getName());

	public static void info(String title, String context){
		// For example, info("port", "8080") prints "info: port=8080......" to standard output.
		String content = "info: " + title + "=" + context + "......";
		System.out.println(content);
		showAtWindow(content);
	}
	
	public static void err(String title,String context){
		String content ="err: " + title + "=" + context + "......";
		// Titled errors and warnings go to standard error, while the single-argument warng prints
		// to standard output.
		System.err.println(content);
		showAtWindow(content);
	}
	
	public static void warng(String title,String context){
		String content ="warng: " + title + "=" + context + "......";
		System.err.println(content);
		showAtWindow(content);
	}
	
	private static void showAtWindow(String content){
	}
	
	public static void info(String context){
		context ="info: " + context + "......";
		System.out.println(context);
	}
	public static void err(String context){
		context ="err: " + context + "......";
		System.err.println(context);
		showAtWindow(context);
	}
	public static void warng(String context){
		context ="warng: " + context + "......";
		System.out.println(context);
		showAtWindow(context);
	}
	public static void info(String title, String context,Object ob){
		// Only the runtime class of ob is printed; ob must not be null, because getClass on null
		// throws NullPointerException.
		info(ob.getClass().toString());
	}
}
