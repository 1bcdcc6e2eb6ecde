/*
 * Maps request-relative paths to file system paths under the web application's real root
 * directory. Both methods unescape the path with Escape.unescape and join it to the root with
 * exactly one separator. ToPhyPath first drops the leading path segment, while ToPhyPathSub keeps
 * the whole path.
 */
package com.torbedex.bpaf.common.helper;

import javax.servlet.http.HttpServletRequest;

/**
 * 路径工具类.
 */
public final class PathTool {
	
	/**
	 * 相对地址转成系统存储地址，去掉首段路径.
	 * 
	 * @param request
	 * @param path：相对路径
	 * @return String：系统地址
	 */
	public static String ToPhyPath(HttpServletRequest request, String path) {
		// A null path gives an empty string without touching the request or session.
		if (path == null) {
			return "";
		}
		// 取得路径
		String root = request.getSession().getServletContext()
				.getRealPath("/");
		String filesep = "/";
		// Adds a "/" only when the root does not already end in a separator, so no doubled
		// separator appears.
		if (root.endsWith("\\") || root.endsWith("/")) {
			filesep = "";
		}
		// 去除转义字符
		String newPath = Escape.unescape(path);
		// The search starts at index 1, so a leading separator is ignored, and the earlier of "/"
		// and "\" wins; for example, "/upload/a/b.txt" gives position 7 and the result root +
		// "a/b.txt".
		int i1 = newPath.indexOf("/", 1);
		int i2 = newPath.indexOf("\\", 1);
		int ipos = -1;
		if (i1 == -1 && i2 != -1) {
			ipos = i2;
		}
		if (i1 != -1 && i2 == -1) {
			ipos = i1;
		}
		if (i1 != -1 && i2 != -1) {
			ipos = Math.min(i1, i2);
		}
		// 去掉第一个分隔符及其之前的部分
		newPath = newPath.substring(ipos + 1, newPath.length());
		return root + filesep + newPath;
	}

	
	/**
	 * 相对地址直接拼接成系统存储地址.
	 * 
	 * @param request
	 * @param path：相对路径
	 * @return String：系统地址
	 */
	public static String ToPhyPathSub(HttpServletRequest request, String path) {
		if (path == null) {
			return "";
		}
		// 取得路径
		String root = request.getSession().getServletContext()
				.getRealPath("/");
		String filesep = "/";
		if (root.endsWith("\\") || root.endsWith("/")) {
			filesep = "";
		}
		// 去除转义字符
		String newPath = Escape.unescape(path);
		// Joins the unescaped path unchanged, so "upload/a.txt" becomes root + "upload/a.txt".
		return root + filesep + newPath;
	}
	
	
}
