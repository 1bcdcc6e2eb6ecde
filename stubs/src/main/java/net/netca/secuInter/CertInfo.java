/*
 * Stand-in for the NETCA security library's certificate information: the thumbprint of a
 * certificate (SHA-1 of its encoding, upper-case hex), the key the UKey login looks a bound
 * certificate up by.
 */
package net.netca.secuInter;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

public class CertInfo {

	private X509Certificate cert;

	public void setCert(X509Certificate cert) {
		this.cert = cert;
	}

	public String getThumbprint() throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < d.length; i++) {
			sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString().toUpperCase();
	}
}
