package com.torbedex.bpaf.common.helper;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 按主密钥加密字符串。
 * 原来的加密算法不详：这里用JDK自带的AES（密钥取主密钥UTF-8字节的SHA-256前16字节，ECB/PKCS5Padding），
 * 密文以大写十六进制字符串返回。
 */
public class CryptionData {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private SecretKeySpec keySpec;

	public CryptionData(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
			byte[] raw = new byte[16];
			System.arraycopy(digest, 0, raw, 0, 16);
			keySpec = new SecretKeySpec(raw, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String EncryptionStringData(String data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] enc = cipher.doFinal(data.getBytes("UTF-8"));
			char[] chars = new char[enc.length * 2];
			for (int i = 0; i < enc.length; i++) {
				chars[i * 2] = HEX[(enc[i] >> 4) & 0x0f];
				chars[i * 2 + 1] = HEX[enc[i] & 0x0f];
			}
			return new String(chars);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
