/*
 * Small file-name and path helpers: one builds a time-based file name, one checks a directory
 * listing for a name, and a pair swaps backslashes with a text token and back again.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
	/**
	 * 功能： 获取一个新的文件名 规则：日期(yyyyMMdd)+毫秒值+随机数
	 */
	public synchronized String getNextFileName() throws Exception {
		String rFileName = "";

		Date nowDate = new Date();
		// 取时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String sNowDate = sdf.format(nowDate);
		rFileName = rFileName + sNowDate;

		// 取毫秒值
		long lTime = System.currentTimeMillis();
		String sTime = new StringBuilder().append(lTime).toString();

		// 产生随机数（0到10000之间）
		String sRandom = new StringBuilder().append(Math.round(Math.random()*10000)).toString();
		// The parts are joined without separators or padding; Math.round gives 0 to 10000
		// inclusive, so the random part is 1 to 5 digits and names vary in length.
		rFileName = rFileName + sTime + sRandom;
		return rFileName;
	}

	/**
	* 判断文件是否存在，如果当前目录有该文件，则返回true，否则返回false。
	* @param pathStr 要查询的文件所在的目录
	* @param fileName 要查询的文件	 
	* @return boolean 文件存在则返回true，否则返回false
	*/   
	public static boolean isFileExist(String pathStr,String fileName){
		boolean result = false;
		File path = new File(pathStr);
		// list() gives null when the path is not a readable directory, and the loop condition then
		// returns false.
		String[] folders = path.list();
		for (int index = 0; folders!=null && index < folders.length; index++) {
			// Matching ignores case and also matches subdirectory names.
			if(folders[index].equalsIgnoreCase(fileName)){
				result = true;
				break;
			}
		}
		return result;		
	}	        

	/**
	* 编译出路径
	* @param sourcePath 要编译的路径。注意:要编译的路径中不支持包含 split_symbol文本。	
	* @return	编译好的路径。
	*/   	
	public static String buildPathForParameter(String sourcePath){
		String result = null;
		if(null == sourcePath){
			System.out.println("erro:编译路径时出错--传入的路径为空.........");
			return null;
		}
		// The regex \\\\ matches one backslash, so a\b becomes asplit_symbolb; forward slashes are
		// left alone.
		result = sourcePath.replaceAll("\\\\","split_symbol");
		return result;
	}
	
	/**
	* 重构路径
	* @param sourcePath 要重构的路径。	 
	* @return 重构好的路径。
	*/   
	public static String reBuildPath(String sourcePath){
		String realyPath = null;
		if(null == sourcePath){
			System.out.println("erro:重构路径时出错--传入的路径为空.........");
			return null;
		}
		// The replacement \\\\ yields one literal backslash, which reverses buildPathForParameter.
		realyPath = sourcePath.replaceAll("split_symbol","\\\\"); 
		return realyPath;
	}

}
