/*
 * Stand-in for the NETCA library's Base64 coder used by the UKey login (decode ignores line
 * breaks in the text).
 */
package net.netca.util.encoders;

public class Base64 {

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
