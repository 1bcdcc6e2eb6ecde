/*
 * Stand-in for the SecureURL of the modified CAS client the application was built with (the
 * casclient on Maven Central has no "flag"): retrieves the text at a URL, over HTTPS only when
 * flag is "IPS", plain HTTP too when it is "IP". CASFilter sets flag from its login URL.
 */
package edu.yale.its.tp.cas.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class SecureURL {

	/** "IP": http and https; "IPS": https only. */
	public static String flag = "IPS";

	/** The text the URL answers. */
	public static String retrieve(String url) throws IOException {
		URL u = new URL(url);
		if ("IPS".equals(flag) && !"https".equalsIgnoreCase(u.getProtocol())) {
			throw new IOException("only 'https' URLs are valid for this method");
		}
		URLConnection conn = u.openConnection();
		conn.setRequestProperty("Connection", "close");
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		try {
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line).append("\n");
			}
			return sb.toString();
		} finally {
			in.close();
		}
	}
}
