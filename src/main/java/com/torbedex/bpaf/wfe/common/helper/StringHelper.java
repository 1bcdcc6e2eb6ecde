/*
 * String helpers for the workflow pages. Null handling and splitting are passed to the common
 * StringHelper, while the number check and the two encoding conversions are done here.
 */
package com.torbedex.bpaf.wfe.common.helper;

import java.io.UnsupportedEncodingException;

/**
 * 工作流界面用的字符串辅助类；空值处理与拆分交给bpaf.common.helper.StringHelper。
 */
public class StringHelper {

	public static String convertStringNull(String str) {
		return com.torbedex.bpaf.common.helper.StringHelper.convertStringNull(str);
	}

	/**
	 * 按字面分隔符拆分，null时返回空数组
	 */
	public static String[] split(String str, String mark) {
		return com.torbedex.bpaf.common.helper.StringHelper.split(str, mark);
	}

	public static String object2Str(Object obj) {
		return com.torbedex.bpaf.common.helper.StringHelper.doWithNull(obj);
	}

	/**
	 * 是否为数字（可带小数点和正负号）
	 */
	public static boolean isNumber(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		try {
			// Anything Double.parseDouble accepts counts as a number, including exponent forms
			// such as 1e3 and the words NaN and Infinity.
			Double.parseDouble(str.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 把按ISO8859-1读进来的请求参数还原为中文(GBK)；null时为""
	 */
	public static String toChineseStr(String str) {
		if (str == null) {
			return "";
		}
		try {
			// Turns each char back into its single ISO8859-1 byte, then decodes those bytes again
			// as GBK.
			return new String(str.getBytes("ISO8859_1"), "GBK");
		} catch (UnsupportedEncodingException e) {
			// If either charset is unavailable, the input is returned unchanged.
			return str;
		}
	}

	/**
	 * 把非ASCII字符按UTF-8字节编码成%XX（用于URL和下载文件名），ASCII字符不变
	 */
	public static String toUtf8String(String str) {
		if (str == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = String.valueOf(c).getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// & 0xff turns the signed byte into 0 to 255. For example, byte -28 becomes
					// 228 and is written %E4. Bytes of a non-ASCII char in UTF-8 are all at least
					// 0x80, so toHexString always gives two digits and needs no padding.
					int k = b[j] & 0xff;
					sb.append("%").append(Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}
}
