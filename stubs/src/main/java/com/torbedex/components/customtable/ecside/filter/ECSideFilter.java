/*
 * Stand-in for a class missing from the partial copy of the list-rendering (table) library that
 * the project carries under com.torbedex.components.customtable.ecside. Written from the project's
 * callers (CustomTableWebFilter): the servlet filter that sends a table's export. On a request
 * carrying the export marker (ec_eti) it holds back the page the request renders; if a table tag
 * left an export file in the request, that file is sent instead, else the page.
 */
package com.torbedex.components.customtable.ecside.filter;

import com.torbedex.components.customtable.ecside.core.AbstractRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ECSideFilter implements Filter {
	/** Request attribute a table tag leaves its export in: {content type, file name, byte[]}. */
	public static final String EXPORT_ATTRIBUTE = "_ec_export_";

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		if (request.getParameter(AbstractRegistry.EXPORT_TABLE_ID) == null) {
			chain.doFilter(request, response);
			return;
		}
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		HeldBackResponse held = new HeldBackResponse(httpResponse);
		chain.doFilter(request, held);
		Object[] export = (Object[]) ((HttpServletRequest) request).getAttribute(EXPORT_ATTRIBUTE);
		if (export == null) {
			held.release();
			return;
		}
		byte[] file = (byte[]) export[2];
		String contentType = (String) export[0];
		httpResponse.reset();
		httpResponse.setContentType(contentType);
		if (!contentType.startsWith("text/html")) {
			httpResponse.setHeader("Content-Disposition", "attachment; filename=\"" + fileName((String) export[1]) + "\"");
		}
		httpResponse.setContentLength(file.length);
		httpResponse.getOutputStream().write(file);
	}

	private static String fileName(String name) throws UnsupportedEncodingException {
		return URLEncoder.encode(name == null ? "export" : name, "UTF-8").replace("+", "%20");
	}

	/** Keeps what the page writes, to be sent later or dropped. */
	private static class HeldBackResponse extends HttpServletResponseWrapper {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private PrintWriter writer;
		private ServletOutputStream stream;

		HeldBackResponse(HttpServletResponse response) {
			super(response);
		}

		public ServletOutputStream getOutputStream() {
			if (stream == null) {
				stream = new ServletOutputStream() {
					public void write(int b) {
						bytes.write(b);
					}
				};
			}
			return stream;
		}

		public PrintWriter getWriter() throws UnsupportedEncodingException {
			if (writer == null) {
				writer = new PrintWriter(new OutputStreamWriter(bytes, getCharacterEncoding()));
			}
			return writer;
		}

		public void flushBuffer() {
		}

		public void resetBuffer() {
			bytes.reset();
		}

		public void reset() {
			super.reset();
			bytes.reset();
		}

		/** Sends the page as written. */
		void release() throws IOException {
			if (writer != null) {
				writer.flush();
			}
			if (bytes.size() > 0 && !isCommitted()) {
				getResponse().getOutputStream().write(bytes.toByteArray());
			}
		}
	}
}
