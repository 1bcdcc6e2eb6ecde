/*
 * Converts protocol length headers between a short and two bytes with the high byte first, and
 * converts protocol text to and from bytes in the character encoding that SystemParameter sets.
 */
package com.torbedex.fileserver.common;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Description:协议数据格式转换（长度头为高位在前的2字节，协议内容按系统参数的字符编码）
 * </p>
 */
public class FormatTransfer {

	/**
	 * 高字节在前的2字节转为short
	 */
	public static short hBytesToShort(byte[] b) {
		// The 0xFF masks stop sign extension. For example, {0x01, 0xFF} gives 256 + 255 = 511
		// rather than -1.
		return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
	}

	/**
	 * short转为高字节在前的2字节
	 */
	public static byte[] toHH(short n) {
		byte[] b = new byte[2];
		b[0] = (byte) ((n >> 8) & 0xFF);
		b[1] = (byte) (n & 0xFF);
		return b;
	}

	/**
	 * 字符串按系统字符编码转为字节
	 */
	public static byte[] stringToByte(String s) throws UnsupportedEncodingException {
		return s.getBytes(SystemParameter.characterEncoding);
	}

	/**
	 * 字节按系统字符编码转为字符串
	 */
	public static String AnotherByteToString(byte[] b) throws UnsupportedEncodingException {
		return new String(b, SystemParameter.characterEncoding);
	}
}
