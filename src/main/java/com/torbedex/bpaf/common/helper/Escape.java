package com.torbedex.bpaf.common.helper;

/**
 * JavaScript escape()的逆操作：%XX与%uXXXX还原成字符，其余（含不完整的%序列）原样保留。
 */
public class Escape {

	public static String unescape(String src) {
		if (src == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(src.length());
		int i = 0;
		int len = src.length();
		while (i < len) {
			char c = src.charAt(i);
			if (c == '%') {
				if (i + 5 < len && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				}
				if (i + 2 < len && isHex(src, i + 1, 2)) {
					sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int start, int count) {
		for (int k = start; k < start + count; k++) {
			if (Character.digit(s.charAt(k), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
