package com.torbedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.torbedex.bpaf.common.config.BPAFConfig;
import com.torbedex.bpaf.common.helper.EmailCfgHelper;
import com.torbedex.bpaf.common.helper.MD5Helper;
import com.torbedex.test.WebApp;

/**
 * Plug-in packages (packing), the plug-in repository and installer (pluging), attachments of workflow forms
 * (attach) and the scripts compressed at start (compress), through the running application.
 */
public class ComponentsTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	private static WebApp.Browser login() throws Exception {
		return WebApp.admin();
	}

	/**
	 * A package is created, edited, given a file and built into a zip with its two readme files; the file is
	 * listed as modified; the package is deleted with its items, folder and zip.
	 */
	@Test
	public void packageIsBuiltWithItsReadmes() throws Exception {
		WebApp.Browser b = login();
		String title = "pack" + System.nanoTime();
		String id = createPackage(b, title, "packdemo", "1.0");
		b.post("/createPackedFile.do", "packedFileId", id, "title", title, "code", "packdemo", "version", "1.1");
		assertEquals(200, b.status);
		assertEquals("1.1", (String) WebApp.jdbc().queryForObject("select version from packedFile where packedFileId=?",
				new Object[] { id }, String.class));
		addFile(b, id, "demo.js", "var demo = 1;", "plugins/packdemo", "");
		b.post("/packedFileItemUpload.do", "fileFlag", "urlFile", "packedFileId", id, "fileUrl", "bpaf/js/wf/workflow.js",
				"sourcepath", "", "replapath", "bpaf/js/wf", "replatype", "UPDATE");
		assertEquals(200, b.status);
		String page = b.get("/listPackedFileItem.do?packedFileId=" + id);
		assertTrue(page, page.contains("plugins/packdemo"));

		b.get("/packedFile.do?packedFileId=" + id);
		assertEquals(200, b.status);
		ZipFile zip = new ZipFile(new File(BPAFConfig.getProperty("packed_path"), title + ".zip"));
		try {
			String txt = read(zip, "readme.txt");
			assertTrue(txt, txt.contains("<VERSION>\n1.1\n</VERSION>") && txt.contains("<CODE>\npackdemo\n</CODE>"));
			String xml = read(zip, "setup/readme.xml");
			assertTrue(xml, xml.contains("<FILENAME>demo</FILENAME>") && xml.contains("<REPLAPATH>plugins/packdemo</REPLAPATH>"));
			assertEquals("var demo = 1;", read(zip, "setup/demo.js"));
			assertTrue(read(zip, "setup/workflow.js").contains("function AjaxLoader("));
		} finally {
			zip.close();
		}
		File folder = new File(BPAFConfig.getProperty("packed_path"), title);
		page = b.get("/listModifyFiles.do?modifyTime=2000-01-01&fileType=js&packedPath=" + folder.getAbsolutePath());
		assertTrue(page, page.contains("<td>demo.js</td>"));

		b.get("/delPackedFile.do?idArray=" + id);
		assertEquals(200, b.status);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from packedfileitem where packedFileId=?", new Object[] { id }));
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from packedFile where packedFileId=?", new Object[] { id }));
		assertFalse(folder.exists() || new File(folder.getPath() + ".zip").exists());
	}

	/**
	 * A package whose title is changed after a file was added is built under its new title with that file; a file
	 * named without a dot is kept under its whole name and deleted with its item.
	 */
	@Test
	public void renamedPackageIsBuiltWithItsFiles() throws Exception {
		WebApp.Browser b = login();
		String title = "ren" + System.nanoTime();
		String id = createPackage(b, title, "rendemo", "1.0");
		addFile(b, id, "LICENSE", "licence text", "plugins/rendemo", "");
		b.post("/createPackedFile.do", "packedFileId", id, "title", title + " new", "code", "rendemo", "version", "1.0");
		assertEquals(200, b.status);

		b.get("/packedFile.do?packedFileId=" + id);
		assertEquals(200, b.status);
		ZipFile zip = new ZipFile(new File(BPAFConfig.getProperty("packed_path"), title + " new.zip"));
		try {
			assertEquals("licence text", read(zip, "setup/LICENSE"));
			String xml = read(zip, "setup/readme.xml");
			assertTrue(xml, xml.contains("<FILENAME>LICENSE</FILENAME>"));
		} finally {
			zip.close();
		}

		String item = (String) WebApp.jdbc().queryForObject("select fileItemId from packedfileitem where packedFileId=?",
				new Object[] { id }, String.class);
		b.get("/delPackedFileItem.do?idArray=" + item + "&title=" + URLEncoder.encode(title + " new", "UTF-8"));
		assertEquals(200, b.status);
		assertFalse(new File(BPAFConfig.getProperty("packed_path"), title + " new/setup/LICENSE").exists());
	}

	/**
	 * A package built as above is uploaded and set up (its files copied, its SQL run on the URMS stand-in and
	 * through the form designer's service), described, listed for the installer tool and downloaded.
	 */
	@Test
	public void builtPackageIsUploadedAndSetUp() throws Exception {
		WebApp.Browser b = login();
		String title = "inst" + System.nanoTime();
		String code = "instdemo" + System.nanoTime();
		String id = createPackage(b, title, code, "2.0");
		addFile(b, id, "inst.js", "var inst = 2;", "plugins/" + code, "");
		addFile(b, id, "inst.sql", "CREATE TABLE " + code + " (ID VARCHAR(10));", "", "URMS");
		addFile(b, id, "form.sql", "CREATE TABLE F" + code + " (ID VARCHAR(10));", "plugins/" + code, "");
		b.get("/packedFile.do?packedFileId=" + id);
		byte[] zip = Files.readAllBytes(new File(BPAFConfig.getProperty("packed_path"), title + ".zip").toPath());

		String json = upload(b, "/uploadPlugings.do?plugingType=root", "file", title + ".zip", zip);
		assertTrue(json, json.contains("\"success\":true"));
		String plugingid = (String) WebApp.jdbc().queryForObject("select PLUGINGID from UMPLUGING where PLUGINGCODE=?",
				new Object[] { code }, String.class);

		b.get("/setupPluging.do?plugingid=" + plugingid);
		assertEquals(200, b.status);
		assertEquals("var inst = 2;", new String(Files.readAllBytes(
				new File(WebApp.webRoot(), "plugins/" + code + "/inst.js").toPath()), StandardCharsets.UTF_8));
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from " + code));
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from F" + code));
		assertTrue(new File(WebApp.webRoot(), "plugins/" + code + "/form.sql").isFile());
		assertEquals("Y", (String) WebApp.jdbc().queryForObject("select STATE from UMPLUGING where PLUGINGID=?",
				new Object[] { plugingid }, String.class));

		assertEquals("a package of the tests", b.get("/getPlugingMemo.do?plugingid=" + plugingid));
		String list = b.get("/synchronismPluging.do?plugings=");
		assertTrue(list, list.contains("plugingcode='" + code + "'") && list.contains("version='2.0'"));
		assertEquals(new String(zip, StandardCharsets.UTF_8), b.get("/downPluging.do?plugingid=" + plugingid));
	}

	/**
	 * The installer merges a plug-in's Struts and Spring files into web.xml's lists on set-up and takes them out
	 * again on uninstall (each from its own list); the zip stays downloadable after the uninstall.
	 */
	@Test
	public void strutsAndSpringFilesAreMergedAndTakenOutOfWebXml() throws Exception {
		WebApp.Browser b = login();
		String code = "cfgdemo" + System.nanoTime();
		String item = "<PLUGING><FILENAME>%s</FILENAME><FILEPATH></FILEPATH><FILETYPE>%s</FILETYPE><REPLABAGPATH></REPLABAGPATH>"
				+ "<REPLABAG></REPLABAG><REPLAPATH>%s</REPLAPATH><REPLATYPE>%s</REPLATYPE></PLUGING>";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		entry(zip, "readme.txt", "<CODE>\n" + code + "\n</CODE>\n<VERSION>\n1.0\n</VERSION>\n");
		entry(zip, "setup/readme.xml", "<root>" + String.format(item, "struts-" + code, "STRUTS", "WEB-INF/struts", "ADD")
				+ String.format(item, code, "SPRING", "WEB-INF/spring", "ADD") + "</root>");
		entry(zip, "setup/struts-" + code + ".xml", "<struts-config><action-mappings /></struts-config>");
		entry(zip, "setup/" + code + ".xml", "<beans />");
		entry(zip, "uninstall/readme.xml", "<root>" + String.format(item, "struts-" + code, "STRUTS", "WEB-INF/struts", "DEL")
				+ String.format(item, code, "SPRING", "WEB-INF/spring", "DEL") + "</root>");
		zip.close();
		assertTrue(upload(b, "/uploadPlugings.do?plugingType=root", "file", code + ".zip", bytes.toByteArray())
				.contains("\"success\":true"));
		String plugingid = (String) WebApp.jdbc().queryForObject("select PLUGINGID from UMPLUGING where PLUGINGCODE=?",
				new Object[] { code }, String.class);
		File webXml = new File(WebApp.webRoot(), "WEB-INF/web.xml");

		b.get("/setupPluging.do?plugingid=" + plugingid);
		String xml = new String(Files.readAllBytes(webXml.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains(".xml,/WEB-INF/struts/struts-" + code + ".xml</param-value>"));
		assertTrue(xml, xml.contains(".xml,/WEB-INF/spring/" + code + ".xml</param-value>"));
		assertTrue(new File(WebApp.webRoot(), "WEB-INF/struts/struts-" + code + ".xml").isFile());

		b.get("/uninstallPlugings.do?plugingid=" + plugingid);
		xml = new String(Files.readAllBytes(webXml.toPath()), StandardCharsets.UTF_8);
		assertFalse(xml, xml.contains(code));
		assertTrue(xml, xml.contains("/WEB-INF/struts/struts-components.xml</param-value>"));
		assertFalse(new File(WebApp.webRoot(), "WEB-INF/spring/" + code + ".xml").exists());
		assertEquals(new String(bytes.toByteArray(), StandardCharsets.UTF_8), b.get("/downPluging.do?plugingid=" + plugingid));
	}

	/**
	 * A plug-in that updates a Struts file brings its data sources into that file's data-sources, in place of those
	 * with the same key; the other data sources stay there.
	 */
	@Test
	public void strutsDataSourcesAreMergedOnUpdate() throws Exception {
		WebApp.Browser b = login();
		String code = "dsdemo" + System.nanoTime();
		String item = "<PLUGING><FILENAME>%s</FILENAME><FILEPATH></FILEPATH><FILETYPE>%s</FILETYPE><REPLABAGPATH></REPLABAGPATH>"
				+ "<REPLABAG></REPLABAG><REPLAPATH>%s</REPLAPATH><REPLATYPE>%s</REPLATYPE></PLUGING>";
		String source = "<data-source type=\"%s\"><set-property property=\"key\" value=\"%s\" /></data-source>";
		File struts = new File(WebApp.webRoot(), "WEB-INF/struts/struts-" + code + ".xml");
		Files.write(struts.toPath(), ("<struts-config><data-sources>" + String.format(source, "kept.Type", "kept")
				+ String.format(source, "old.Type", "shared") + "</data-sources><global-forwards /></struts-config>")
				.getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		entry(zip, "readme.txt", "<CODE>\n" + code + "\n</CODE>\n<VERSION>\n1.0\n</VERSION>\n");
		entry(zip, "setup/readme.xml", "<root>" + String.format(item, "struts-" + code, "STRUTS", "WEB-INF/struts", "UPDATE")
				+ "</root>");
		entry(zip, "setup/struts-" + code + ".xml", "<struts-config><data-sources>" + String.format(source, "new.Type", "shared")
				+ String.format(source, "added.Type", "added") + "</data-sources></struts-config>");
		zip.close();
		assertTrue(upload(b, "/uploadPlugings.do?plugingType=root", "file", code + ".zip", bytes.toByteArray())
				.contains("\"success\":true"));
		String plugingid = (String) WebApp.jdbc().queryForObject("select PLUGINGID from UMPLUGING where PLUGINGCODE=?",
				new Object[] { code }, String.class);

		b.get("/setupPluging.do?plugingid=" + plugingid);
		assertEquals(200, b.status);
		String xml = new String(Files.readAllBytes(struts.toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<data-sources>(.*)</data-sources>", Pattern.DOTALL).matcher(xml);
		assertTrue(xml, m.find());
		String sources = m.group(1);
		assertTrue(xml, sources.contains("kept.Type") && sources.contains("new.Type") && sources.contains("added.Type"));
		assertFalse(xml, xml.contains("old.Type"));
		assertFalse(xml, xml.replace(sources, "").contains("data-source "));
		struts.delete();
	}

	/**
	 * The installer tool's account of the user logged in: created through the tool's endpoint, then the account file
	 * is written and the user's own account mailed, and the account page shows the account as existing.
	 */
	@Test
	public void installerAccountIsCreatedAndItsFileMailed() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		String pluging = BPAFConfig.getProperty("PLUGING_PATH");
		Properties config = null;
		try {
			EmailCfgHelper.getProperty("PLUGINGMAILSERVERPORT");
			Field f = EmailCfgHelper.class.getDeclaredField("props");
			f.setAccessible(true);
			Properties props = (Properties) f.get(null);
			props.setProperty("PLUGINGMAILSERVERPORT", String.valueOf(port));
			props.setProperty("PLUGINGMAILUSERNAME", "bpaf");
			props.setProperty("PLUGINGMAILPASSWORD", "bpaf");
			f = BPAFConfig.class.getDeclaredField("props");
			f.setAccessible(true);
			config = (Properties) f.get(null);
			config.setProperty("PLUGING_PATH", pluging + "/fresh" + System.nanoTime());
			File accounts = new File(BPAFConfig.getProperty("PLUGING_PATH"), "logonValida.xml");
			WebApp.Browser b = login();
			String page = b.get("/registerPlugingUser.do");
			assertTrue(page, page.contains("value=\"create\""));
			Matcher m = Pattern.compile("<td>Logon</td><td>(.*?)</td>").matcher(page);
			assertTrue(page, m.find());
			String logonid = m.group(1);

			b.get("/getPlugingUserXml.do?logonid=other" + logonid + "&password=other&username=Other&email=other@127.0.0.1&logonvalid=1111");
			String xml = b.get("/getPlugingUserXml.do?logonid=" + logonid + "&password=secret&username=Tool&email=tool@127.0.0.1&logonvalid=7391");
			assertTrue(xml, xml.contains("<USERINFO logonid='" + logonid + "' password='" + MD5Helper.MD5Encode("secret") + "'"));
			assertEquals("true", b.get("/findPlugingByLogonid.do?logonid=" + logonid));
			page = b.post("/saveRegisterPlugingUser.do", "todo", "create", "userinfo",
					"{\"logonid\":\"" + logonid + "\",\"username\":\"Tool\",\"email\":\"tool@127.0.0.1\"}");
			assertTrue(page, page.contains("was written and sent"));
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage message = mail.getReceivedMessages()[0];
			assertEquals("tool@127.0.0.1", message.getAllRecipients()[0].toString());
			MimeMultipart parts = (MimeMultipart) message.getContent();
			assertTrue(String.valueOf(parts.getBodyPart(0).getContent()).contains("【7391】"));
			assertEquals("logonValida.xml", parts.getBodyPart(1).getFileName());
			ByteArrayOutputStream attached = new ByteArrayOutputStream();
			parts.getBodyPart(1).getDataHandler().writeTo(attached);
			String own = new String(attached.toByteArray(), StandardCharsets.UTF_8);
			assertTrue(own, own.contains("logonid=\"" + logonid + "\"") && !own.contains("other" + logonid));
			assertTrue(new String(Files.readAllBytes(accounts.toPath()), StandardCharsets.UTF_8).contains("logonid=\"" + logonid + "\""));
			page = b.get("/registerPlugingUser.do");
			assertTrue(page, page.contains("value=\"update\""));
			b.post("/saveRegisterPlugingUser.do", "todo", "update", "userinfo",
					"{\"logonid\":\"other" + logonid + "\",\"username\":\"Tool\",\"email\":\"tool@127.0.0.1\"}");
			assertTrue(mail.waitForIncomingEmail(10000, 2));
			attached.reset();
			((MimeMultipart) mail.getReceivedMessages()[1].getContent()).getBodyPart(1).getDataHandler().writeTo(attached);
			own = new String(attached.toByteArray(), StandardCharsets.UTF_8);
			assertTrue(own, own.contains("logonid=\"" + logonid + "\"") && !own.contains("other" + logonid));
		} finally {
			if (config != null) config.setProperty("PLUGING_PATH", pluging);
			mail.stop();
		}
	}

	/** A plug-in type's parents, from the root down: ids#_#/names. */
	@Test
	public void typeParentsAreListedFromTheRoot() throws Exception {
		WebApp.jdbc().update("insert into UMPLUGINGTYPE (PLUGINGTYPEID, PLUGINGTYPECODE, PLUGINGTYPENAME, PARENTID) values (?, ?, ?, ?)",
				new Object[] { "tools", "tools", "Tools", "root" });
		assertEquals("root,tools,#_#/插件/Tools/", login().get("/getParentPlugingtype.do?typeid=tools"));
	}

	/** An attachment of a form is uploaded, downloaded through the tag's link and deleted. */
	@Test
	public void attachmentIsUploadedDownloadedAndDeleted() throws Exception {
		WebApp.Browser b = login();
		String appid = "app" + System.nanoTime();
		byte[] content = "attached text".getBytes(StandardCharsets.UTF_8);
		String json = upload(b, "/uploadAttach.do?appid=" + appid + "&attachcode=doc&savepath=/2024/", "uploadfile",
				"系泊 计划.txt", content);
		assertTrue(json, json.contains("\"success\":true"));
		String attachid = (String) WebApp.jdbc().queryForObject("select ATTACHID from WFATTACH where APPID=?",
				new Object[] { appid }, String.class);
		assertEquals(1, WebApp.jdbc().queryForInt("select SHOWORDER from WFATTACH where ATTACHID=?", new Object[] { attachid }));

		assertEquals("attached text", b.get("/downAttach.do?attachid=" + attachid));
		// a Chinese name with a space as the browser reads it (UTF-8, URL-encoded; the space as %20, which '+' is not)
		assertEquals("attachment;filename=\"%E7%B3%BB%E6%B3%8A%20%E8%AE%A1%E5%88%92.txt\"", b.disposition);
		b.get("/delAttach.do?attachid=" + attachid);
		assertEquals(0, WebApp.jdbc().queryForInt("select count(*) from WFATTACH where APPID=?", new Object[] { appid }));
		assertFalse(new File(BPAFConfig.getProperty("ATTACH_PATH") + "/2024/" + attachid + ".txt").exists());
	}

	/** The adaptors' scripts written at start are merged and compressed, and a JSP includes the result. */
	@Test
	public void scriptsAreMergedAndCompressedAtStart() throws Exception {
		File dir = new File(WebApp.webRoot(), "bpaf/js/gdcn");
		String merged = new String(Files.readAllBytes(new File(dir, "gdcn-all.js").toPath()), StandardCharsets.UTF_8);
		assertTrue(merged, merged.startsWith("//tojs(") && merged.contains("gdcn.UrmsAdaptor={js:function(method,args){")
				&& merged.contains("gdcn.WfeAdaptor={js:function(method,args){"));
		assertTrue(merged.length() < new File(dir, "gdcn.UrmsAdaptor.js").length() + new File(dir, "gdcn.WfeAdaptor.js").length());
		assertFalse(new File(dir, "gdcn.UrmsAdaptor-min.js").exists());
		String jsp = new String(Files.readAllBytes(new File(dir, "gdcn-all.jsp").toPath()), StandardCharsets.UTF_8);
		assertTrue(jsp, jsp.contains("/bpaf/js/gdcn/gdcn-all.js\"></script>"));
	}

	private static String createPackage(WebApp.Browser b, String title, String code, String version) throws Exception {
		b.post("/createPackedFile.do", "title", title, "code", code, "version", version, "author", "tester",
				"certification", "Y", "memo", "a package of the tests");
		assertEquals(200, b.status);
		return (String) WebApp.jdbc().queryForObject("select packedFileId from packedFile where title=?", new Object[] { title },
				String.class);
	}

	private static void addFile(WebApp.Browser b, String id, String name, String content, String replapath,
			String replabag) throws Exception {
		upload(b, "/packedFileItemUpload.do?fileFlag=clientFile&packedFileId=" + id + "&sourcepath=&replapath="
				+ replapath + "&replatype=ADD&replabag=" + replabag, "files", name, content.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, b.status);
	}

	private static String upload(WebApp.Browser b, String path, String field, String name, byte[] content)
			throws IOException {
		String boundary = "----components" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return b.send("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}


	private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static String read(ZipFile zip, String name) throws IOException {
		InputStream in = zip.getInputStream(zip.getEntry(name));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
