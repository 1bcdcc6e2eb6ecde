package com.torbedex.bpaf.log.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import com.torbedex.bpaf.log.LogException;

/**
 * 日志用请求包装. <br/>
 * Keeps the request body so that the log filter can read the parameters, attributes and session
 * values before the action runs and the action can still read the body (reset replays it).
 * A form post's parameters are read from the kept body; a multipart body is left to the request, and so
 * is a body already read (a wrapper made after the action).
 */
public class LogRequestWrapper extends HttpServletRequestWrapper {

	private byte[] body = new byte[0];

	private ByteArrayInputStream bodyIn;

	private Map<String, String[]> parameters;

	public LogRequestWrapper(HttpServletRequest request) throws LogException {
		super(request);
		String contentType = request.getContentType();
		boolean multipart = contentType != null && contentType.toLowerCase().startsWith("multipart/");
		if (multipart) {
			parameters = new LinkedHashMap<String, String[]>(request.getParameterMap());
		} else {
			try {
				InputStream in = request.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				body = out.toByteArray();
				parameters = new LinkedHashMap<String, String[]>();
				String enc = request.getCharacterEncoding() == null ? "UTF-8" : request.getCharacterEncoding();
				parse(request.getQueryString(), enc);
				if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
					if (body.length > 0) {
						parse(new String(body, "ISO-8859-1"), enc);
					} else {
						// made after the action (BpseFilter): the body is read, the request holds its parameters
						parameters = new LinkedHashMap<String, String[]>(request.getParameterMap());
					}
				}
			} catch (IOException e) {
				throw new LogException("读取请求内容出错", e);
			}
		}
		reset();
	}

	private void parse(String query, String enc) throws UnsupportedEncodingException {
		if (query == null || query.length() == 0) {
			return;
		}
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].length() == 0) {
				continue;
			}
			int eq = pairs[i].indexOf('=');
			String name = URLDecoder.decode(eq == -1 ? pairs[i] : pairs[i].substring(0, eq), enc);
			String value = eq == -1 ? "" : URLDecoder.decode(pairs[i].substring(eq + 1), enc);
			String[] old = parameters.get(name);
			String[] values;
			if (old == null) {
				values = new String[] { value };
			} else {
				values = new String[old.length + 1];
				System.arraycopy(old, 0, values, 0, old.length);
				values[old.length] = value;
			}
			parameters.put(name, values);
		}
	}

	/** Reads the kept body again from its start. */
	public void reset() {
		bodyIn = new ByteArrayInputStream(body);
	}

	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(parameters);
	}

	public String getParameter(String name) {
		String[] v = parameters.get(name);
		return v == null || v.length == 0 ? null : v[0];
	}

	public String[] getParameterValues(String name) {
		return parameters.get(name);
	}

	public Enumeration getParameterNames() {
		return Collections.enumeration(parameters.keySet());
	}

	/** The request's attributes now. */
	public Map<String, Object> getAttributeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Enumeration e = getAttributeNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			map.put(name, getAttribute(name));
		}
		return map;
	}

	/** The session's attributes now (none without a session). */
	public Map<String, Object> getSessionAttributeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		HttpSession session = getSession(false);
		if (session != null) {
			List<String> names = new ArrayList<String>();
			for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();) {
				names.add((String) e.nextElement());
			}
			for (String name : names) {
				map.put(name, session.getAttribute(name));
			}
		}
		return map;
	}

	public ServletInputStream getInputStream() throws IOException {
		final ByteArrayInputStream in = bodyIn;
		return new ServletInputStream() {
			public int read() throws IOException {
				return in.read();
			}
		};
	}

	public BufferedReader getReader() throws IOException {
		String enc = getCharacterEncoding() == null ? "UTF-8" : getCharacterEncoding();
		return new BufferedReader(new InputStreamReader(getInputStream(), enc));
	}
}
