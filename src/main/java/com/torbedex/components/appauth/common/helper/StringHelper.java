/*
 * Repairs request text that was decoded as ISO-8859-1 by re-reading its bytes as GBK.
 */
package com.torbedex.components.appauth.common.helper;

import java.io.UnsupportedEncodingException;

/**
 * 字符串编码处理
 */
public class StringHelper {

	/**
	 * 把按ISO-8859-1解码得到的请求参数重新按GBK解码. 含有ISO-8859-1以外字符的值已是正确解码的, 原样返回.
	 * @param str
	 * @return GBK字符串; 为null时返回null
	 */
	public static String toGBK(String str) {
		if (str == null) {
			return null;
		}
		// A single character above 0xFF is enough to skip the conversion.
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) > 0xFF) {
				return str;
			}
		}
		try {
			return new String(str.getBytes("ISO-8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
