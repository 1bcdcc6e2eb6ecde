package com.torbedex.fileserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torbedex.domino.stub.DominoWebServer;
import com.torbedex.fileserver.common.SystemParameter;
import com.torbedex.fileserver.fileio.IFileIO;
import com.torbedex.fileserver.fileio.impl.ZjtfDominoIO;
import com.torbedex.fileserver.server.FileOperateServer;

import lotus.domino.NotesFactory;

/**
 * The file server, started as its own program (FileOperateServer.main) on the loopback address and port of
 * ServerConfig.xml, driven by a small client sending the frames its codec reads: a 2-byte big-endian length,
 * then the command XML in the configured encoding (GBK), then for an upload the file's bytes.
 */
public class FileServerTest {
	private static final Charset GBK = Charset.forName("GBK");
	private static final File DIR = new File("target/data/fileserver");

	private static int port;

	/**
	 * Starts the server on a free port: the settings it reads from the class path (ServerConfig.xml) are
	 * copied ahead of the main ones, into the test classes, with that port (builds side by side on one
	 * machine would otherwise meet on the configured one).
	 */
	@BeforeClass
	public static void start() throws Exception {
		DIR.mkdirs();
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		String config = new String(Files.readAllBytes(new File("src/main/resources/ServerConfig.xml").toPath()), "UTF-8");
		Files.write(new File("target/test-classes/ServerConfig.xml").toPath(),
				config.replaceFirst("<Port>\\d+</Port>", "<Port>" + port + "</Port>").getBytes("UTF-8"));
		FileOperateServer.main(new String[0]);
	}

	private static String command(String command, String fileName, long offset, long size) {
		return "<root><Version>1</Version><Command>" + command + "</Command><Code></Code><FileName>" + fileName
				+ "</FileName><SrvFileName>" + fileName + "</SrvFileName><Offset>" + offset + "</Offset>"
				+ "<FileAttribute><FileName>" + fileName + "</FileName><FileSize>" + size + "</FileSize>"
				+ "<CreationTime>0</CreationTime><LastAccessTime>0</LastAccessTime><LastWriteTime>0</LastWriteTime>"
				+ "</FileAttribute></root>";
	}

	/** Sends one frame (and the bytes after it); the server closes the connection when done. */
	private static Socket send(String xml, byte[] data) throws Exception {
		Socket s = new Socket("127.0.0.1", port);
		byte[] body = xml.getBytes(GBK);
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(body.length >> 8);
		frame.write(body.length & 0xFF);
		frame.write(body);
		if (data != null) {
			frame.write(data);
		}
		OutputStream out = s.getOutputStream();
		out.write(frame.toByteArray());
		out.flush();
		return s;
	}

	private static String readReply(InputStream in) throws Exception {
		DataInputStream din = new DataInputStream(in);
		byte[] body = new byte[din.readUnsignedShort()];
		din.readFully(body);
		return new String(body, GBK);
	}

	/** What the server sends until it closes the connection (a download). */
	private static byte[] readAll(Socket s) throws Exception {
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		InputStream in = s.getInputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) > 0;) {
			got.write(b, 0, n);
		}
		s.close();
		return got.toByteArray();
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		assertTrue(name + " in " + xml, m.find());
		return m.group(1);
	}

	@Test
	public void uploadThenQueryThenDownload() throws Exception {
		byte[] content = "file server content\r\n第二行".getBytes(GBK);
		String name = DIR.getPath().replace('\\', '/') + "/up.txt";
		new File(name).delete();

		Socket s = send(command("1002", name, 0, content.length), content);
		String reply = readReply(s.getInputStream());
		s.shutdownOutput();
		s.close();
		assertEquals("0", element(reply, "Code"));
		assertArrayEquals(content, Files.readAllBytes(new File(name).toPath()));

		s = send(command("1000", name, 0, 0), null);
		reply = readReply(s.getInputStream());
		s.close();
		assertEquals("0", element(reply, "Code"));
		assertEquals(String.valueOf(content.length), element(reply, "FileSize"));

		assertEquals(new String(content, 5, content.length - 5, GBK), new String(readAll(send(command("1001", name, 5, 0), null)), GBK));
	}

	@Test
	public void rightsFollowTheDirectoryAndTypeFilters() throws Exception {
		String allowed = DIR.getPath().replace('\\', '/') + "/doc.txt";
		Socket s = send(command("1003", allowed, 0, 0), null);
		assertEquals("0", element(readReply(s.getInputStream()), "Code"));
		s.close();

		s = send(command("1003", DIR.getPath().replace('\\', '/') + "/run.exe", 0, 0), null);
		assertEquals("-5130", element(readReply(s.getInputStream()), "Code"));
		s.close();

		s = send(command("1003", "target/other/doc.txt", 0, 0), null);
		assertEquals("-5130", element(readReply(s.getInputStream()), "Code"));
		s.close();
	}

	/** A file whose name has no extension is uploaded, allowed and downloaded like any other. */
	@Test
	public void nameWithoutAnExtension() throws Exception {
		byte[] content = "no extension".getBytes(GBK);
		String name = DIR.getPath().replace('\\', '/') + "/README";
		new File(name).delete();

		Socket s = send(command("1002", name, 0, content.length), content);
		String reply = readReply(s.getInputStream());
		s.close();
		assertEquals("0", element(reply, "Code"));
		assertArrayEquals(content, Files.readAllBytes(new File(name).toPath()));

		s = send(command("1003", name, 0, 0), null);
		assertEquals("0", element(readReply(s.getInputStream()), "Code"));
		s.close();

		assertArrayEquals(content, readAll(send(command("1001", name, 0, 0), null)));
	}

	/** An upload into a directory the filter does not allow is answered with the deny code and writes nothing. */
	@Test
	public void uploadOutsideTheAllowedDirectoriesIsAnswered() throws Exception {
		byte[] content = "elsewhere".getBytes(GBK);
		Socket s = send(command("1002", "target/other/up.txt", 0, content.length), content);
		s.setSoTimeout(10000);
		String reply = readReply(s.getInputStream());
		s.close();
		assertEquals("-5130", element(reply, "Code"));
		assertFalse(new File("target/other/up.txt").exists());
	}

	/** A download of a file that is not there ends the connection (the server does not leave it open). */
	@Test
	public void downloadOfAMissingFileEndsTheConnection() throws Exception {
		Socket s = send(command("1001", DIR.getPath().replace('\\', '/') + "/missing.txt", 0, 0), null);
		s.setSoTimeout(10000);
		assertEquals(0, readAll(s).length);
	}

	/**
	 * The commands over ZjtfDominoIO: a Domino attachment named by its web address is fetched from the Domino web
	 * server (here the stand-in, on a free port) after its login, then its attributes, bytes and rights are answered.
	 */
	@Test
	public void dominoAttachmentOverHttp() throws Exception {
		File doc = new File(NotesFactory.dataDir(), "files/attach.nsf/0A1B2C3D4E5F60718293A4B5C6D7E8F9");
		doc.mkdirs();
		byte[] content = "Domino attachment\r\n附件".getBytes(GBK);
		Files.write(new File(doc, "memo 1.txt").toPath(), content);
		ServerSocket free = new ServerSocket(0);
		System.setProperty("DOMINO_HTTP_PORT", String.valueOf(free.getLocalPort()));
		free.close();
		DominoWebServer web = new DominoWebServer();
		web.start();
		IFileIO io = SystemParameter.fileIO;
		SystemParameter.fileIO = new ZjtfDominoIO();
		try {
			String name = "http://127.0.0.1:" + System.getProperty("DOMINO_HTTP_PORT")
					+ "/files/attach.nsf/0/0A1B2C3D4E5F60718293A4B5C6D7E8F9/$FILE/memo 1.txt";
			Socket s = send(command("1000", name, 0, 0), null);
			String reply = readReply(s.getInputStream());
			s.close();
			assertEquals("0", element(reply, "Code"));
			assertEquals(String.valueOf(content.length), element(reply, "FileSize"));

			assertArrayEquals(content, readAll(send(command("1001", name, 0, 0), null)));

			s = send(command("1003", name, 0, 0), null);
			assertEquals("0", element(readReply(s.getInputStream()), "Code"));
			s.close();
		} finally {
			SystemParameter.fileIO = io;
			web.stop();
			System.clearProperty("DOMINO_HTTP_PORT");
		}
	}
}
