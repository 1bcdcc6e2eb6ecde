/*
 * Builds a 32-character uppercase hexadecimal identifier from 16 random bytes. The bytes come from
 * a shared Random or, on request, a shared SecureRandom, and each generator is guarded by its own
 * lock.
 */
package com.torbedex.wfengine.common.helper;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成32位十六进制(不含连字符)的随机GUID
 * 
 */
public class GuidHelper {

	private static final Random random = new Random();

	private static final SecureRandom secureRandom = new SecureRandom();

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 生成随机GUID
	 * 
	 * @return 32位十六进制字符串
	 */
	public static String genRandomGUID() {
		return genRandomGUID(false);
	}

	/**
	 * 生成随机GUID
	 * 
	 * @param secure
	 *            为true时使用SecureRandom
	 * @return 32位十六进制字符串
	 */
	public static String genRandomGUID(boolean secure) {
		byte[] bytes = new byte[16];
		if (secure) {
			synchronized (secureRandom) {
				secureRandom.nextBytes(bytes);
			}
		} else {
			synchronized (random) {
				random.nextBytes(bytes);
			}
		}
		char[] chars = new char[32];
		for (int i = 0; i < bytes.length; i++) {
			// The high nibble goes first, so byte 0x3C gives '3' then 'C'; the mask drops sign
			// bits, so a negative byte such as -1 gives 'F','F'.
			chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(chars);
	}
}
