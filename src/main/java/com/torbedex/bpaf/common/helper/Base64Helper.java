package com.torbedex.bpaf.common.helper;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64编码、解码（字符串按UTF-8取字节）。
 */
public class Base64Helper {

	private static final String CHARSET = "UTF-8";

	public static String encode(byte[] data) {
		return new String(Base64.encodeBase64(data));
	}

	public static byte[] decode(String str) {
		return Base64.decodeBase64(str);
	}

	public static String encodeBase64(String str) {
		try {
			return encode(str.getBytes(CHARSET));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decodeBase64(String str) {
		try {
			return new String(decode(str), CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
