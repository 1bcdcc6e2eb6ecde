/*
 * A manual client that downloads one document with four threads at once. main starts the threads,
 * and each one posts a login to the document URL with credentials in both the query string and the
 * form body. Only a 301 or 302 answer triggers a GET for the document through the same HttpClient.
 * That GET is sent to downurl, and the body is saved to a per-thread file. A 200 answer to the
 * login just prints the response body.
 */
package com.torbedex.fileserver.fileio.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class RequestTest extends Thread {

	/**
	 * The name tells threads apart in the output file name and in the progress lines.
	 */
	private String name = "";

	public RequestTest() {
	}

	public RequestTest(String name) {
		this.name = name;
	}

	public static void main(String[] args) throws Exception {

		RequestTest t1 = new RequestTest("aa11");
		RequestTest t2 = new RequestTest("bbb22");
		RequestTest t3 = new RequestTest("cccc33");
		RequestTest t4 = new RequestTest("ddddd44");
		// There is no join, so main returns at once; the JVM keeps running until these non-daemon
		// threads finish.
		t1.start();
		t2.start();
		t3.start();
		t4.start();
	}

	@Override
	public void run() {
		try {
			// Only an IOException from request is caught here, and it is printed.
			request();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void request() throws IOException {

		// URLEncoder encodes the document name as UTF-8 so it can go into the URL path.
		String downurl = "http://oa.example/docs/$file/"
				+ URLEncoder.encode("DEMO-BI项目介绍及建设安排.ppt", "UTF-8");
		String loginurl = "http://oa.example/docs/$file/"
				+ URLEncoder.encode("DEMO-BI项目介绍及建设安排.ppt","UTF-8")+"?login&username=<USERNAME>&password=<PASSWORD>";
		
		System.out.println(loginurl);

		HttpClient httpClient = new HttpClient();
		PostMethod postMethod = new PostMethod(loginurl);
		NameValuePair[] data = { new NameValuePair("login", ""),
		// 输入用户名
				new NameValuePair("Username", "<USERNAME>"),
				// 输入密码
				new NameValuePair("Password", "<PASSWORD>") };
		postMethod.setRequestBody(data);
		try {
			// The compatibility cookie policy and a single cookie header let the session cookie
			// set by the login travel with the later GET on the same HttpClient.
			httpClient.getParams().setCookiePolicy("compatibility");
			httpClient.getParams().setParameter(
					"http.protocol.single-cookie-header", true);

			int statusCode = httpClient.executeMethod(postMethod);
			System.out.println(statusCode);
			if (statusCode == 200) {
				System.out.println(postMethod.getResponseBodyAsString());
				System.out.println("结束");

			}

			if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_MOVED_PERMANENTLY) {
				// 从头中取出转向的地址
				Header locationHeader = postMethod.getResponseHeader("location");
				String location = null;
				if (locationHeader != null) {
					location = locationHeader.getValue();
					// The redirect location is only printed. The GET that follows targets downurl.
					System.out.println("The page was redirected to:" + location);
					System.out.println("---再次请求下载----");
					GetMethod getMethod = new GetMethod(downurl);
					statusCode = httpClient.executeMethod(getMethod);
					// A GET that does not return 200 releases the connection and ends this
					// thread's work.
					if (statusCode != HttpStatus.SC_OK) {
						System.err.println("Download failed, status: " + statusCode);
						getMethod.releaseConnection();
						return;
					}

					InputStream in = getMethod.getResponseBodyAsStream();
					File dirfile = new File("E:/ddd/");
					// Each thread writes its own file; for example, thread "aa11" writes
					// E:/ddd/test_aa11.ppt.
					File file = new File("E:/ddd/test_" + name + ".ppt");
					if (!dirfile.exists()) {
						dirfile.mkdirs();
					}
					
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							// The buffer holds 40960 bytes. Each chunk prints the thread name and
							// a running count, and is flushed right after it is written.
							byte[] buf = new byte[10240 * 4];
							int readlen = 0;
							int tag = 0;
							while ((readlen = in.read(buf, 0, buf.length)) != -1) {
								tag++;
								System.out.println("-----" + name + "-----" + tag);
								out.write(buf, 0, readlen);
								out.flush();
							}
						} finally {
							// The nested finally blocks close the output file and then the
							// response stream, even if the copy fails.
							out.close();
						}
					} finally {
						in.close();
					}

				} else {
					System.err.println("Location field value is null.");
					return;
				}
			}

		} catch (HttpException e) {

			// HTTP protocol errors and I/O errors are printed, not rethrown.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
