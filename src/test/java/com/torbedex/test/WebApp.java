package com.torbedex.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The test harness: starts the web application once per JVM in an embedded Jetty on a free loopback
 * port, serving a copy of src/main/webapp and the Ext JS files the build unpacks under target/it-webapp (the
 * program writes into its web root) with an in-memory H2 database, and drives it over HTTP as a browser would.
 */
public final class WebApp {
	private static Server server;
	private static WebAppContext context;
	private static String base;

	private WebApp() {
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		Path root = Paths.get("target/it-webapp");
		copy(Paths.get("src/main/webapp"), root);
		copy(Paths.get("target/extjs/META-INF/resources"), root);
		copy(Paths.get("target/classes"), root.resolve("WEB-INF/classes"));
		System.setProperty("jdbc.url", "jdbc:h2:mem:bpaf;MODE=MSSQLServer;DB_CLOSE_DELAY=-1");
		// the start serves on port 8080 and web.xml names that port (the sign-on filter); the test server
		// takes a free port, put in the copy's web.xml in its place
		int port;
		java.net.ServerSocket free = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
		try {
			port = free.getLocalPort();
		} finally {
			free.close();
		}
		Path webXml = root.resolve("WEB-INF/web.xml");
		Files.write(webXml, new String(Files.readAllBytes(webXml), StandardCharsets.UTF_8)
				.replace(":8080", ":" + port).getBytes(StandardCharsets.UTF_8));
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		context = new WebAppContext();
		context.setContextPath("/");
		context.setResourceBase(root.toAbsolutePath().toString());
		context.setParentLoaderPriority(true);
		context.setThrowUnavailableOnStartupException(true);
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/(jstl|struts-taglib|apache-jstl|taglibs-standard)[^/]*\\.jar$");
		context.setConfigurations(new Configuration[] { new ClassesFromTestClasspath(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new FragmentConfiguration(), new AnnotationConfiguration(),
				new JettyWebXmlConfiguration() });
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	/** The classes and resources come from the test's class path, so WEB-INF/classes is only read as files. */
	public static class ClassesFromTestClasspath extends WebInfConfiguration {
		@Override
		public void configure(WebAppContext context) {
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path dest = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(dest);
				} else {
					Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	public static String url(String path) {
		return base + path;
	}

	public static WebApplicationContext spring() {
		return WebApplicationContextUtils.getRequiredWebApplicationContext(context.getServletContext());
	}

	public static JdbcTemplate jdbc() {
		return new JdbcTemplate((DataSource) spring().getBean("dataSource"));
	}

	public static File webRoot() {
		return new File(context.getResourceBase().replace("file:", ""));
	}

	/** The seeded administrator (db/seed-urms.sql). */
	public static final String ADMIN_LOGONID = "admin";

	public static final String ADMIN_PASSWORD = "admin";

	/** A browser logged in through the login form (/login.do) as the seeded administrator. */
	public static Browser admin() throws IOException {
		return login(ADMIN_LOGONID, ADMIN_PASSWORD);
	}

	/** A browser logged in through the login form (/login.do); fails unless the portal frame came back. */
	public static Browser login(String logonid, String password) throws IOException {
		Browser b = new Browser();
		String page = b.post("/login.do", "username", logonid, "password", password);
		if (b.status != 200 || !page.contains("<frameset")) {
			throw new IllegalStateException("login of " + logonid + " failed: " + b.status + " " + page);
		}
		return b;
	}

	/** A browser: keeps its cookies (the session) across requests and follows no redirects by itself. */
	public static class Browser {
		private final Map<String, String> cookies = new HashMap<String, String>();
		/** Request headers sent with every request (e.g. Device: Mobile). */
		public final Map<String, String> headers = new HashMap<String, String>();
		public int status;
		public String location;
		/** The Content-Disposition of the last response (the name a download is saved under). */
		public String disposition;
		/** The bytes of the last response (for downloads such as Excel or XML exports). */
		public byte[] bytes;

		public String get(String path) throws IOException {
			return send("GET", path, null, null);
		}

		public String post(String path, String... nameValues) throws IOException {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < nameValues.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			}
			return send("POST", path, "application/x-www-form-urlencoded; charset=UTF-8",
					body.toString().getBytes(StandardCharsets.UTF_8));
		}

		public String send(String method, String path, String contentType, byte[] body) throws IOException {
			HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : url(path)).openConnection();
			c.setInstanceFollowRedirects(false);
			c.setRequestMethod(method);
			for (Map.Entry<String, String> h : headers.entrySet()) {
				c.setRequestProperty(h.getKey(), h.getValue());
			}
			if (!cookies.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> e : cookies.entrySet()) {
					sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
				}
				c.setRequestProperty("Cookie", sb.toString());
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", contentType);
				OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			status = c.getResponseCode();
			location = c.getHeaderField("Location");
			disposition = c.getHeaderField("Content-Disposition");
			for (Map.Entry<String, java.util.List<String>> h : c.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
					for (String v : h.getValue()) {
						String pair = v.split(";", 2)[0];
						int eq = pair.indexOf('=');
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			bytes = buf.toByteArray();
			String charset = "UTF-8";
			String type = c.getContentType();
			if (type != null && type.toLowerCase().contains("charset=")) {
				charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
			}
			return new String(buf.toByteArray(), charset);
		}
	}
}
