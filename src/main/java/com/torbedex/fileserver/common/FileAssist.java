/*
 * Splits a slash-separated path at its last '/' into a directory part and a file name.
 */
package com.torbedex.fileserver.common;

/**
 * <p>
 * Description:文件处理助手类
 * </p>
 */
public class FileAssist {

	/**
	 * 
	 * <p>
	 * 说明：分析文件绝对路径，返回对应路径和文件名
	 * </p>
	 * 
	 * @param fullFileName
	 * @return
	 */
	public static String[] analyzeFileFullPath2PathAndFileName(
			String fullFileName) {
		int pathIndex = 0;
		String filePath = "", fileName = "";
		String[] result = new String[2];

		// With no '/' in the path, lastIndexOf returns -1, so pathIndex becomes 0. Thus
		// "a/b/c.txt" gives ["a/b/", "c.txt"], "c.txt" gives ["", "c.txt"], and "a/b/" gives an
		// empty name; backslashes are not split points.
		pathIndex = fullFileName.lastIndexOf("/") + 1;

		filePath = fullFileName.substring(0, pathIndex);
		fileName = fullFileName.substring(pathIndex);
		result[0] = filePath;
		result[1] = fileName;
		return result;
	}

}
