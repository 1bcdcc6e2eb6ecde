/*
 * Static string helpers: literal substring replacement, XML escaping built on it, and a split on a
 * literal marker that keeps empty pieces. None of them use regular expressions, so marker
 * characters need no quoting.
 */
package com.torbedex.bpaf.common.helper;

/**
 * 字符串工具类
 * 
 */
public class StringTools {
	/**
	 * 替换xml字符串中的特殊字符
	 * 
	 * @param string
	 * @return
	 */
	public static String repXml(String string) {
		// The ampersand is replaced first; doing it after the other two would turn "&lt;" into
		// "&amp;lt;".
		string = replace(string, "&", "&amp;");
		string = replace(string, "<", "&lt;");
		string = replace(string, ">", "&gt;");

		return string;
	}

	/**
	 * 字符串中间替换
	 * 
	 * @param string
	 *            字符串
	 * @param fromString
	 *            需要替换的字符串
	 * @param toString
	 *            替换的字符串
	 * @return String 替换后的字符串
	 */
	public static String replace(final String string, final String fromString,
			final String toString) {
		// Null or empty input, a null or empty search string, or a null replacement all return the
		// input unchanged.
		if (string == null) {
			return string;
		}

		final int length1 = string.length();

		if (length1 == 0) {
			return string;
		}

		if (fromString == null) {
			return string;
		}

		final int length2 = fromString.length();

		if (length2 == 0) {
			return string;
		}

		if (toString == null) {
			return string;
		}

		int position1 = 0;
		StringBuffer newString = null;

		// Matches are found left to right without overlap. The buffer is created only on the first
		// match, so input with no match is returned as the same instance. For example,
		// replace("aaa", "aa", "b") matches at 0, resumes at 2, copies the tail and gives "ba".
		while (true) {
			final int index = string.indexOf(fromString, position1);
			if (index < 0) {
				if (newString != null) {
					while (position1 < length1) {
						newString.append(string.charAt(position1++));
					}
				}

				if (newString != null) {
					return newString.toString();
				}

				return string;
			}

			if (newString == null) {
				newString = new StringBuffer(length1 + 100);
			}

			while (position1 < index) {
				newString.append(string.charAt(position1++));
			}

			newString.append(toString);
			position1 = index + length2;
		}
	}

	/**
	 * 按分割标记拆分字符串
	 * 
	 * @param str
	 *            字符串
	 * @param mark
	 *            分割标记
	 * @return String[] 使用标记分割好的字符串
	 */
	public static String[] split(String str, String mark) {
		String part;
		boolean flag1 = false;
		boolean flag2 = false;
		int markLength = mark.length();
		int pos;
		int num = 0;
		// The first pass counts the pieces as markers plus one, and an empty string gives zero
		// pieces and an empty array. str and mark must be non-null.
		if (str.compareTo("") != 0) {
			if (str.indexOf(mark) != -1) {
				int i = 2;
				pos = str.indexOf(mark);
				int j = 1;
				while (str.indexOf(mark, pos + markLength) != -1) {
					pos = str.indexOf(mark, pos + markLength);
					num = j;
					j += 1;
				}
				num = i + num;
			} else {
				num = 1;
			}
		} else {
			num = 0;
		}// -----------------得到分离的字符串的个数
		flag1 = false;
		flag2 = false;
		String result[] = new String[num];

		// Leading, trailing and adjacent markers yield empty pieces. For example, split("a,b,,c",
		// ",") gives "a", "b", "", "c", and "a," gives "a" and "".
		if (str.compareTo("") != 0) {
			if (str.indexOf(mark) != -1) {
				pos = str.indexOf(mark);
				int k = 1;
				result[0] = str.substring(0, pos);
				while (str.indexOf(mark, pos + markLength) != -1) {
					part = str.substring(pos + markLength, str.indexOf(mark, pos + markLength));
					result[k] = part;
					pos = str.indexOf(mark, pos + markLength);
					k++;
				}
				part = str.substring(pos + markLength, str.length());
				result[k] = part;
			} else {
				part = str.substring(0, str.length());
				result[0] = part;
			}
		}
		return result;
	}
}
