package com.torbedex.fileserver.common;

import java.io.UnsupportedEncodingException;

/**
 * 协议数据的格式转换：两字节长度(高位在前)与协议文本(GBK)的字节.
 */
public class FormatTransfer {

	private static final String CHARSET = "GBK";

	/** 高位在前的两个字节转为short. */
	public static short hBytesToShort(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	/** short转为高位在前的两个字节. */
	public static byte[] toHH(short n) {
		return new byte[] { (byte) ((n >> 8) & 0xff), (byte) (n & 0xff) };
	}

	/** 字符串转为字节. */
	public static byte[] stringToByte(String s) {
		try {
			return s.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** 字节转为字符串. */
	public static String AnotherByteToString(byte[] b) {
		try {
			return new String(b, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
