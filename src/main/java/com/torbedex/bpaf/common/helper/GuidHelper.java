package com.torbedex.bpaf.common.helper;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成主键用的GUID：32位十六进制字符（大写），不带"-"。
 */
public class GuidHelper {

	private static final SecureRandom SECURE_RANDOM = new SecureRandom();

	private static final Random RANDOM = new Random(SECURE_RANDOM.nextLong());

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String genRandomGUID() {
		return genRandomGUID(false);
	}

	/**
	 * @param secure 是否用SecureRandom生成
	 * @return 32位十六进制GUID
	 */
	public static String genRandomGUID(boolean secure) {
		byte[] bytes = new byte[16];
		if (secure) {
			SECURE_RANDOM.nextBytes(bytes);
		} else {
			synchronized (RANDOM) {
				RANDOM.nextBytes(bytes);
			}
		}
		// 版本4（随机）UUID的版本位和变体位
		bytes[6] = (byte) ((bytes[6] & 0x0f) | 0x40);
		bytes[8] = (byte) ((bytes[8] & 0x3f) | 0x80);
		char[] chars = new char[32];
		for (int i = 0; i < 16; i++) {
			chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(chars);
	}

	public static String getUuidStr() {
		return genRandomGUID(true);
	}
}
