/*
 * Stand-in for the web (HTTP) side of the Domino server that the file server's ZjtfDominoIO reaches:
 * a session login posted to any URL with "?login" (form fields Username and Password, checked against
 * the account of domino-standin.properties), answered as Domino answers it, by a redirect that sets
 * the session cookie DomAuthSessId, or by the login page again; and, for a logged-in session, the
 * attachments of documents at /DB.nsf/0/UNID/$file/NAME, read from the data folder of the lotus.domino
 * stand-in (NotesFactory.dataDir(): DB.nsf/UNID/NAME). It answers on DOMINO_HTTP_HOST:DOMINO_HTTP_PORT
 * of domino-standin.properties (a system property of the same name comes first), started with the
 * application (spring/fileserver.xml).
 */
package com.torbedex.domino.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.NotesFactory;

import org.apache.log4j.Logger;

public class DominoWebServer implements HttpHandler {

	private static Logger logger = Logger.getLogger(DominoWebServer.class);

	private static final String COOKIE = "DomAuthSessId";

	private static final Pattern ATTACHMENT = Pattern.compile("/(.+\\.nsf)/0/([^/]+)/\\$file/([^/]+)", Pattern.CASE_INSENSITIVE);

	private final Properties settings = new Properties();

	private final Set sessions = Collections.synchronizedSet(new HashSet());

	private HttpServer server;

	public DominoWebServer() throws IOException {
		InputStream in = getClass().getClassLoader().getResourceAsStream("domino-standin.properties");
		if (in != null) {
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		}
	}

	private String setting(String name) {
		return System.getProperty(name, settings.getProperty(name, ""));
	}

	/** Answers on the configured address; when it cannot (the port is taken), says so and leaves the application running. */
	public void start() {
		String address = setting("DOMINO_HTTP_HOST") + ":" + setting("DOMINO_HTTP_PORT");
		try {
			server = HttpServer.create(new InetSocketAddress(setting("DOMINO_HTTP_HOST"), Integer.parseInt(setting("DOMINO_HTTP_PORT"))), 0);
			server.createContext("/", this);
			server.start();
			logger.info("Domino web server stand-in on http://" + address + "/, serving " + NotesFactory.dataDir().getAbsolutePath());
		} catch (IOException e) {
			server = null;
			logger.error("Domino web server stand-in cannot answer on " + address + ": " + e);
		}
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String query = exchange.getRequestURI().getRawQuery();
			if ("POST".equals(exchange.getRequestMethod()) && query != null && query.toLowerCase().matches("login(&.*)?")) {
				login(exchange);
			} else {
				attachment(exchange);
			}
		} finally {
			exchange.close();
		}
	}

	private void login(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		String user = null;
		String password = null;
		String[] fields = body.toString("ISO-8859-1").split("&");
		for (int i = 0; i < fields.length; i++) {
			int eq = fields[i].indexOf('=');
			String name = eq < 0 ? fields[i] : fields[i].substring(0, eq);
			String value = eq < 0 ? "" : URLDecoder.decode(fields[i].substring(eq + 1), "ISO-8859-1");
			if ("Username".equalsIgnoreCase(name)) {
				user = value;
			} else if ("Password".equalsIgnoreCase(name)) {
				password = value;
			}
		}
		if (setting("DOMINO_HTTP_USER").equals(user) && setting("DOMINO_HTTP_PASSWORD").equals(password)) {
			String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sessions.add(id);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; path=/");
			exchange.getResponseHeaders().add("Location", exchange.getRequestURI().getRawPath());
			exchange.sendResponseHeaders(302, -1);
		} else {
			loginPage(exchange, 200);
		}
	}

	private void attachment(HttpExchange exchange) throws IOException {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		Matcher session = Pattern.compile(COOKIE + "=([0-9A-F]+)").matcher(cookies == null ? "" : cookies);
		if (!session.find() || !sessions.contains(session.group(1))) {
			loginPage(exchange, 401);
			return;
		}
		Matcher m = ATTACHMENT.matcher(exchange.getRequestURI().getRawPath());
		File data = NotesFactory.dataDir();
		File file = m.matches() ? new File(new File(new File(data, m.group(1)), m.group(2)), URLDecoder.decode(m.group(3), "UTF-8")) : null;
		if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, file.length());
		OutputStream out = exchange.getResponseBody();
		Files.copy(file.toPath(), out);
		out.flush();
	}

	private static void loginPage(HttpExchange exchange, int status) throws IOException {
		byte[] page = ("<html><body><form method=\"post\" action=\"?login\">"
				+ "<input name=\"Username\"><input name=\"Password\" type=\"password\"><input type=\"submit\"></form></body></html>")
				.getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, page.length);
		exchange.getResponseBody().write(page);
	}
}
