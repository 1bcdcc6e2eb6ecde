package com.torbedex.fileserver.common;

import java.util.List;

public class StringAssist {
	/**
	 * <p>
	 * 功能描述:判断字符串是否存在在指定的一组字符中。 若存在，返回真，否则返回假
	 * </p>
	 * 
	 * @param givenStr	给定的字符串
	 * @param list
	 *            指定的字符列表
	 * @return 返回布尔值
	 */
	public static boolean isStrInList(String givenStr, List<String> list) {
		boolean result = false;
		
		for (String str : list) {
			if (givenStr.equalsIgnoreCase(str)) {
				result = true;
				break;
			} else if (givenStr.equalsIgnoreCase(str + "/")) {
				result = true;
				break;
			} else if ((givenStr + "/").equalsIgnoreCase(str)) {
				result = true;
				break;
			}

		}
		return result;
	}

	/**
	 * <p>
	 * 功能描述:判断字符串（转为小写后）是否以指定的一组字符中的某一个开头。 若是，返回真，否则返回假
	 * </p>
	 * 
	 * @param givenStr
	 *            指定的字符串
	 * @param list
	 *            指定的字符列表
	 * @return 返回布尔值
	 */
	public static boolean isStrBeginWithOneOfList(String givenStr, List<String> list) {
		boolean result = false;

		for (String str : list) {
			if (givenStr.toLowerCase().startsWith(str)) {
				result = true;
			}
		}

		return result;
	}

	public static void main(String[] args) {
		
		
	}

}
