/*
 * Stand-in for edu.yale.its.tp.cas.util.SecureURL of the CAS client (cas:casclient 2.1.1) in the variant the
 * application's CAS filters were built against, which has the switch `flag` that the stock jar lacks: the filters set
 * it to "IP" when the CAS login address is plain http and to "IPS" when it is https. Placed on the class path before
 * the jar, it serves the jar's ticket validators too, which read the CAS server's answer through retrieve(url).
 */
package edu.yale.its.tp.cas.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class SecureURL {

	/** "IP": plain http addresses are read too; "IPS" (the default): https addresses only. */
	public static String flag = "IPS";

	/**
	 * Reads the document at the address (the CAS server's validation answer), its lines joined by line feeds.
	 */
	public static String retrieve(String url) throws IOException {
		URL u = new URL(url);
		if (!"https".equalsIgnoreCase(u.getProtocol()) && !"IP".equals(flag)) {
			throw new IOException("only https addresses are read: " + url);
		}
		URLConnection connection = u.openConnection();
		connection.setRequestProperty("Connection", "close");
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			StringBuffer answer = new StringBuffer();
			String line;
			while ((line = in.readLine()) != null) {
				answer.append(line).append('\n');
			}
			return answer.toString();
		} finally {
			in.close();
		}
	}
}
