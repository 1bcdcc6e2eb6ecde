/*
 * Holds process-wide settings as mutable static fields. They are filled by
 * XMLAssist.initializeSystemParameter and read by FileOprate and XMLAssist, and until that call
 * they hold only null, zero and empty lists.
 */
package com.torbedex.fileserver.common;

import com.torbedex.fileserver.fileio.IFileIO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:系统参数
 * </p>
 */
public class SystemParameter {
	
	public static String characterEncoding;
	
	/**
	 * 缓冲大小
	 */
	public static int bufferSize;
	
	/**
	 * 服务器监听地址、端口
	 */
	public static String[] listen = new String[2];
	
	/**
	 * The loader stores directory entries with forward slashes and in lower case; both lists are
	 * only ever appended to, never cleared.
	 */
	public static List<String> allAccessDiirectoryList = new ArrayList<String>();
	
	public static List<String> forfendFileTypeList = new ArrayList<String>();
	
	 /**     
	 * 管理各种文件的io  
	 */
	public static IFileIO fileIO; 
}
